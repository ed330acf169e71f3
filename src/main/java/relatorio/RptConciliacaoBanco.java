/*
 * Builds a per-account bank statement report without using the base class's result-set source.
 * gerar calls linhas, which groups the rows of the supplied SQL by account id. It then adds any
 * extra accounts chosen by id_conta and the CAIXA/ATIVO flags of CONTABIL_CONTA. Next it walks
 * each account's movements, starting from the opening balance returned by saldosAnteriores and
 * carrying a running SALDO. The resulting list of maps feeds a JRMapCollectionDataSource, while
 * the parameters come from the base locale plus the title, subtitle, entity, footer and user
 * fields.
 */
package relatorio;

import componente.Acesso;
import componente.Util;
import java.awt.Dialog;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Extrato das contas bancárias (DlgConciliacaoBanco): por conta, o saldo anterior ao período, os movimentos do SQL dado
 * (colunas 1 DATA, 2 ID_CONTA, 7 ESPECIE D/R, 8 DOCUMENTO, 9 HISTORICO, 10 VALOR) e o saldo final.
 * id_conta: a conta escolhida; -1 as contas com movimentação; -2 também as com saldo; -3 todas.
 */
public class RptConciliacaoBanco extends Relatorio {

    /**
     * linhas runs this text unchanged through getSql and reads its columns by position (1, 2, 7,
     * 8, 9, 10), so any replacement query must keep that column order.
     */
    private final String sql;
    private final String titulo;
    private final String subtitulo;
    private final boolean mensal;
    /**
     * Spliced into the opening-balance SQL as-is, so it must already be a valid SQL date literal;
     * null, empty or the text NULL means no movement before the period is counted.
     */
    private final String data1;
    private final int mes;
    private final boolean naoImprimirSemMov;
    /**
     * Any id other than -2 or -3 adds at most that one account beyond those in the SQL rows. With
     * -1, no account matches, so only accounts that came back from the query are shown.
     */
    private final int id_conta;
    private final String orgao;
    private final int exercicio;
    private final String entidade;
    private final String rodape;
    private final String usuario;
    /**
     * When true, each line's text is replaced by RETIRADA or DEPÓSITO instead of column 9 of the
     * query.
     */
    private final boolean historico;
    /**
     * Lets accounts with ATIVO = 'N' count as listed accounts for the -2 and -3 choices.
     */
    private final boolean inativas;

    /** outro: o diálogo passa null. */
    public RptConciliacaoBanco(Dialog dono, Acesso acesso, boolean visualizar, String sql, String titulo, String subtitulo,
            boolean mensal, String data1, String data2, int mes, boolean naoImprimirSemMov, int id_conta, String orgao,
            int exercicio, String entidade, String rodape, String usuario, boolean historico, Object outro, boolean inativas) {
        super(acesso, visualizar);
        this.sql = sql;
        this.titulo = titulo;
        this.subtitulo = subtitulo;
        this.mensal = mensal;
        this.data1 = data1;
        this.mes = mes;
        this.naoImprimirSemMov = naoImprimirSemMov;
        this.id_conta = id_conta;
        this.orgao = orgao;
        this.exercicio = exercicio;
        this.entidade = entidade;
        this.rodape = rodape;
        this.usuario = usuario;
        this.historico = historico;
        this.inativas = inativas;
    }

    @Override
    protected String getJrxml() {
        return "RptConciliacaoBanco";
    }

    @Override
    protected String getSql() {
        return sql;
    }

    @Override
    protected Map<String, Object> getParametros() {
        // The base map already carries the pt-BR locale, so these five entries are added on top of
        // it.
        Map<String, Object> p = super.getParametros();
        p.put("TITULO", titulo);
        p.put("SUBTITULO", subtitulo);
        p.put("ENTIDADE", entidade);
        p.put("RODAPE", rodape);
        p.put("USUARIO", usuario);
        return p;
    }

    @Override
    public JasperPrint gerar() throws Exception {
        // Replaces the base gerar, so the SQL runs inside linhas instead of being streamed to
        // Jasper, and each template field is read as a map key.
        return JasperFillManager.fillReport(modelo(), getParametros(), new JRMapCollectionDataSource(new ArrayList<>(linhas())));
    }

    /** Uma linha por movimento (a conta sem movimento tem uma linha só com a conta e o saldo). */
    private List<Map<String, ?>> linhas() throws SQLException {
        // A TreeMap keeps accounts in ascending id order, while each list keeps the movements in
        // the order the SQL returned them.
        Map<Integer, List<Object[]>> movimentos = new TreeMap<>();
        try (Statement st = acesso.getEddyConexao().createStatement(); ResultSet rs = st.executeQuery(getSql())) {
            while (rs.next()) {
                // The account is registered before the null check, so a row with a null VALOR
                // still makes its account appear, with no movement line.
                List<Object[]> l = movimentos.computeIfAbsent(rs.getInt(2), k -> new ArrayList<>());
                // Checked with getObject because getDouble returns 0 for SQL NULL, which would
                // otherwise produce a movement of zero.
                if (rs.getObject(10) != null) {
                    l.add(new Object[]{rs.getDate(1), rs.getString(7), rs.getString(8), rs.getString(9), rs.getDouble(10)});
                }
            }
        }
        Map<Integer, Double> anterior = saldosAnteriores();
        Map<Integer, Object[]> contas = new HashMap<>();
        // Loads every account of the orgão: index 0 id, 1 bank and name, 2 number and digit, 3
        // agency, 4 resource, 5 CAIXA, 6 ATIVO.
        for (Object[] c : acesso.getVector("SELECT C.ID_CONTA, B.NOME||' '||C.NOME, C.NUMERO||' '||C.DIGITO_CONTA, C.AGENCIA_NOME,\n"
                + "R.ID_RECURSO||' - '||R.NOME, C.CAIXA, C.ATIVO\n"
                + "FROM CONTABIL_CONTA C\n"
                + "LEFT JOIN CONTABIL_BANCO B ON B.ID_BANCO = C.ID_BANCO\n"
                + "LEFT JOIN CONTABIL_RECURSO R ON R.ID_RECURSO = C.ID_RECURSO\n"
                + "WHERE C.ID_ORGAO = " + Util.quotarStr(orgao))) {
            int id = Util.extrairInteiro(c[0]);
            contas.put(id, c);
            // Operator precedence makes this read as not CAIXA and (ATIVO 'S' or (inativas and
            // ATIVO 'N')). For example, CAIXA 'N' and ATIVO 'N' with inativas false gives false.
            boolean listada = !"S".equals(c[5]) && ("S".equals(c[6]) || inativas && "N".equals(c[6]));
            // The chosen account is added even if it is a cash account or inactive. Otherwise, -3
            // adds every listed account and -2 only those with a nonzero opening balance. For
            // example, with -2, an account whose opening balance is 150.0 is added, and one whose
            // balance is 0 is not.
            if (id == id_conta || listada && (id_conta == -3 || id_conta == -2 && anterior.getOrDefault(id, 0d) != 0)) {
                // putIfAbsent leaves the movements already collected for an account untouched.
                movimentos.putIfAbsent(id, new ArrayList<>());
            }
        }
        List<Map<String, ?>> out = new ArrayList<>();
        for (Map.Entry<Integer, List<Object[]>> e : movimentos.entrySet()) {
            if (naoImprimirSemMov && e.getValue().isEmpty()) {
                continue;
            }
            // An id missing from this orgão's accounts gets seven nulls, so CONTA, NUMERO, AGENCIA
            // and RECURSO come out null instead of throwing.
            Object[] c = contas.getOrDefault(e.getKey(), new Object[7]);
            double saldo = anterior.getOrDefault(e.getKey(), 0d);
            Map<String, Object> conta = new HashMap<>();
            conta.put("ID_CONTA", e.getKey());
            conta.put("CONTA", c[1]);
            conta.put("NUMERO", c[2]);
            conta.put("AGENCIA", c[3]);
            conta.put("RECURSO", c[4]);
            conta.put("SALDO_ANTERIOR", saldo);
            // An account with no movements gets a single line with SALDO equal to its opening
            // balance and no DATA.
            if (e.getValue().isEmpty()) {
                conta.put("SALDO", saldo);
                out.add(conta);
            }
            for (Object[] m : e.getValue()) {
                boolean retirada = "R".equals(m[1]);
                double valor = (Double) m[4];
                // Running balance: opening 100.0, then D 50.0 gives 150.0, then R 30.0 gives
                // 120.0.
                saldo += retirada ? -valor : valor;
                // Each movement line copies the account fields; the bare conta map is added only
                // for an account with no movements.
                Map<String, Object> l = new LinkedHashMap<>(conta);
                l.put("DATA", m[0]);
                l.put("ESPECIE", m[1]);
                l.put("DOCUMENTO", m[2]);
                l.put("HISTORICO", historico ? (retirada ? "RETIRADA" : "DEPÓSITO") : m[3]);
                // Only one of SAIDA and ENTRADA is set on each line, so the other is absent and
                // the template reads it as null.
                l.put(retirada ? "SAIDA" : "ENTRADA", valor);
                l.put("SALDO", saldo);
                out.add(l);
            }
        }
        return out;
    }

    /** Por conta: o saldo trazido do exercício anterior mais os depósitos menos as retiradas antes do período. */
    private Map<Integer, Double> saldosAnteriores() {
        // Monthly mode counts the months before mes, so mes 3 takes in January and February.
        // Otherwise it uses dates before data1, and "1 = 0" leaves only the TRANSF_ANTERIOR rows.
        String antes = mensal ? "EXTRACT(MONTH FROM M.DATA) < " + mes
                : data1 == null || data1.isEmpty() || data1.equals("NULL") ? "1 = 0" : "M.DATA < " + data1;
        Map<Integer, Double> m = new HashMap<>();
        // Rows marked TRANSF_ANTERIOR 'S' are added as positive whatever their ESPECIE; otherwise
        // R subtracts and any other species adds.
        for (Object[] l : acesso.getVector("SELECT M.ID_CONTA,\n"
                + "SUM(CASE WHEN M.TRANSF_ANTERIOR = 'S' THEN M.VALOR WHEN M.ESPECIE = 'R' THEN -M.VALOR ELSE M.VALOR END)\n"
                + "FROM CONTABIL_MOVIMENTO_BANCO M\n"
                + "WHERE M.ID_ORGAO = " + Util.quotarStr(orgao) + " AND M.ID_EXERCICIO = " + exercicio + "\n"
                + "AND (M.TRANSF_ANTERIOR = 'S' OR " + antes + ")\n"
                + "GROUP BY M.ID_CONTA")) {
            // Accounts with no qualifying rows are left out, and callers read them as 0 through
            // getOrDefault.
            m.put(Util.extrairInteiro(l[0]), Util.extrairDouble(l[1]));
        }
        return m;
    }
}
