package comum.compra;

import componente.Acesso;
import componente.Callback;
import componente.EddyConnection;
import componente.Util;
import eddydata.modelo.ModeloCadastro;
import java.awt.FlowLayout;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dados SYRIRIA da OF (COMPRA_SYRIRIA): o código da compra no sistema do tribunal. Na aba da OF é gravado por CompraCad
 * (salvarCompraSyriria); aberto sozinho (comBotao, DlgControleFaseIV) tem seu botão Salvar e fecha pelo callback.
 * Pedir que o código seja gerado deixa CODIGO_SYRIRIA vazio: a compra fica pendente para a Fase IV.
 */
public class CompraSyriria extends JPanel {

    private final Acesso acesso;
    private final EddyConnection transacao;
    private final String orgao;
    private final int exercicio;
    private final String idCompra;
    private final JTextField txtCodigo = new JTextField(20);
    private Callback callback;

    public CompraSyriria(Acesso acesso, EddyConnection transacao, String[] chave, String orgao, int exercicio, ModeloCadastro.TipoOperacao operacao,
            String login, boolean comBotao) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.acesso = acesso;
        this.transacao = transacao;
        this.orgao = orgao;
        this.exercicio = exercicio;
        // Trimmed so the string comparison with ID_COMPRA in permiteSalvar matches; null when
        // there is no key, as for a new OF.
        this.idCompra = chave == null ? null : chave[0].trim();
        txtCodigo.setName("CODIGO_SYRIRIA");
        add(new JLabel("Código SYRIRIA:"));
        add(txtCodigo);
        if (chave != null) {
            txtCodigo.setText(Util.extrairStr(acesso.getPrimeiroValorStr(transacao, "SELECT CODIGO_SYRIRIA FROM COMPRA_SYRIRIA WHERE ID_COMPRA = "
                    + chave[0] + " AND ID_EXERCICIO = " + chave[1] + " AND ID_ORGAO = " + Util.quotarStr(orgao))).trim());
        }
        if (comBotao) {
            // The standalone button needs a key: with chave null, idCompra is null and parseInt
            // throws here.
            int id_compra = Integer.parseInt(idCompra);
            JButton btnSalvar = new JButton("Salvar");
            btnSalvar.addActionListener(e -> {
                if (permiteSalvar()) {
                    // salvarCompraSyriria has already shown the error, so nothing is committed.
                    if (!salvarCompraSyriria(id_compra, false)) {
                        return;
                    }
                    try {
                        // salvarCompraSyriria never commits, so the standalone panel commits the
                        // shared transaction itself.
                        transacao.commit();
                    } catch (SQLException ex) {
                        Util.erro("Falha ao salvar os dados SYRIRIA.", ex);
                        return;
                    }
                    if (callback != null) {
                        callback.acao();
                    }
                }
            });
            add(btnSalvar);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** O código informado não pode ser o de outra compra. */
    public boolean permiteSalvar() {
        String codigo = txtCodigo.getText().trim();
        // An empty code means it will be generated, so there is nothing to check for duplicates.
        if (codigo.isEmpty()) {
            return true;
        }
        Vector<Object[]> v = acesso.getVector("SELECT ID_COMPRA FROM COMPRA_SYRIRIA WHERE CODIGO_SYRIRIA = " + Util.quotarStr(codigo)
                + " AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + Util.quotarStr(orgao));
        // Only the first matching row is checked. A match on this same OF passes, so re-saving an
        // unchanged code works; with no OF id, any match blocks.
        if (!v.isEmpty() && !v.get(0)[0].toString().equals(idCompra)) {
            Util.mensagemAlerta("O código SYRIRIA " + codigo + " já é da OF " + v.get(0)[0] + ".");
            return false;
        }
        return true;
    }

    /** Grava (na transação da OF, sem commit) o código da compra; vazio quando gerarCodigo. Diz se gravou. */
    public boolean salvarCompraSyriria(int id_compra, boolean gerarCodigo) {
        // gerarCodigo ignores whatever was typed, leaving the purchase pending.
        String codigo = gerarCodigo ? "" : txtCodigo.getText().trim();
        String filtro = " WHERE ID_COMPRA = " + id_compra + " AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + Util.quotarStr(orgao);
        try (Statement st = transacao.createStatement()) {
            // Delete then insert keeps a single row per purchase, exercise and organ; saving again
            // replaces it.
            st.executeUpdate("DELETE FROM COMPRA_SYRIRIA" + filtro);
            // An empty code is stored as NULL, not as an empty string.
            st.executeUpdate("INSERT INTO COMPRA_SYRIRIA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, CODIGO_SYRIRIA) VALUES (" + id_compra + ", " + exercicio
                    + ", " + Util.quotarStr(orgao) + ", " + (codigo.isEmpty() ? "NULL" : Util.quotarStr(codigo)) + ")");
            txtCodigo.setText(""); // gravado com esta OF: a próxima (Salvar & Novo) começa sem ele
            return true;
        } catch (SQLException e) {
            Util.erro("Falha ao salvar os dados SYRIRIA.", e);
            return false;
        }
    }
}
