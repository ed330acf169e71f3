/*
 * Looks up a company registration number over HTTP and exposes the JSON reply through read-only
 * getters. consulta appends the given number to the configured URL prefix and reads the response
 * body, whatever the HTTP status. It returns null when the reply's status is "ERROR" and otherwise
 * wraps the parsed object in a FornecedorConsultado. Each getter of FornecedorConsultado reads its
 * key from that object on every call, and the activity getters build Atividade objects from its
 * arrays.
 */
package comum.cadastro.fornecedor;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consulta de um CNPJ no cadastro da Receita Federal: GET do endereço da configuração cnpj.url seguido dos 14 dígitos,
 * resposta JSON no formato do ReceitaWS ({"status":"OK", "nome", "fantasia", ..., "atividade_principal":[{"code","text"}]}).
 * Um CNPJ que o serviço não conhece ({"status":"ERROR"}) dá null.
 */
public class ConsultaCnjp {

    /**
     * One activity entry copied out of an array element; a missing "code" or "text" key becomes an
     * empty string, not null.
     */
    public static class Atividade {

        private final String code;
        private final String text;

        Atividade(JSONObject o) {
            code = o.optString("code");
            text = o.optString("text");
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }

    public static class FornecedorConsultado {

        /**
         * The whole parsed reply, kept as received; every getter reads its key here on each call,
         * so a missing key yields "" rather than an exception.
         */
        private final JSONObject json;

        FornecedorConsultado(JSONObject json) {
            this.json = json;
        }

        public String getNome() {
            return json.optString("nome");
        }

        public String getFantasia() {
            return json.optString("fantasia");
        }

        public String getCep() {
            return json.optString("cep");
        }

        public String getLogradouro() {
            return json.optString("logradouro");
        }

        public String getMunicipio() {
            return json.optString("municipio");
        }

        public String getBairro() {
            return json.optString("bairro");
        }

        public String getEmail() {
            return json.optString("email");
        }

        public String getTelefone() {
            return json.optString("telefone");
        }

        public String getUf() {
            return json.optString("uf");
        }

        /** O número do endereço; 0 quando não é numérico (S/N). */
        public int getNumero() {
            try {
                // The text is trimmed before parsing, so " 123 " gives 123; "S/N", or "" from a
                // missing key, throws and falls to 0.
                return Integer.parseInt(json.optString("numero").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public Atividade getAtividadePrincipal() {
            List<Atividade> l = atividades("atividade_principal");
            // Only the first element is used; a missing or empty array gives null.
            return l.isEmpty() ? null : l.get(0);
        }

        public List<Atividade> getAtividadeSecundaria() {
            // A missing key gives an empty list, never null.
            return atividades("atividades_secundarias");
        }

        private List<Atividade> atividades(String chave) {
            List<Atividade> l = new ArrayList<>();
            JSONArray a = json.optJSONArray(chave);
            // The null check in the loop condition covers a missing key; an element that is not a
            // JSON object makes getJSONObject throw JSONException.
            for (int i = 0; a != null && i < a.length(); i++) {
                l.add(new Atividade(a.getJSONObject(i)));
            }
            return l;
        }
    }

    public FornecedorConsultado consulta(String cnpj) throws JSONException, IOException {
        String endereco = contabil.Principal.configuracao().getProperty("cnpj.url");
        // The number is appended with no separator or encoding, so the configured value must
        // already end where the digits belong; a missing property makes the text start with
        // "null", which new URL rejects with an IOException.
        HttpURLConnection c = (HttpURLConnection) new URL(endereco + cnpj).openConnection();
        c.setConnectTimeout(5000);
        // Five seconds to connect and twenty to read; going past either throws a timeout
        // IOException.
        c.setReadTimeout(20000);
        c.setRequestProperty("Accept", "application/json");
        // Statuses of 400 and up are read from the error stream, so an error reply with a JSON
        // body is still parsed and can reach the status test.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // The body is decoded as UTF-8; a body that is not a JSON object throws JSONException
            // to the caller.
            JSONObject o = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Only an explicit "ERROR" gives null; any other status, or none, produces a result
            // object.
            return "ERROR".equals(o.optString("status")) ? null : new FornecedorConsultado(o);
        } finally {
            // Runs even when reading or parsing throws, so the connection is always released.
            c.disconnect();
        }
    }
}
