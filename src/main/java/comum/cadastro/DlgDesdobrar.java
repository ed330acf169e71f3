/*
 * Moves one despesa's diário entries of one exercise from an old counter account to a new one and
 * shifts their amounts in the monthly razão. The constructor builds the shared where filter once,
 * loads the affected entries and shows them for confirmation. F6 or Transferir then works in one
 * transaction: it moves each entry's value in CONTABIL_RAZAO through moverRazao, then rewrites
 * ID_DEVEDORA and ID_CREDORA in CONTABIL_DIARIO with the same filter. The commit happens only
 * after every update succeeds; any exception rolls back and leaves the dialog open.
 */
package comum.cadastro;

import componente.Acesso;
import componente.EddyConnection;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/**
 * Troca de contrapartida de um desdobramento: passa os lançamentos do diário do exercício já feitos com a
 * conta antiga (para o desdobramento; restos: fichas de exercícios anteriores) para a conta nova, e move
 * os valores no razão.
 */
public class DlgDesdobrar extends HotkeyDialog {

    private final Acesso acesso;
    private final int idContraNova;
    private final int idContraAntiga;
    private final int exercicio;
    /**
     * Shared by the entry query and both diário UPDATEs, so the rows moved in the razão and the
     * rows rewritten are chosen by the same conditions.
     */
    private final String where;
    /**
     * Loaded once at construction. Each row is ID_DIARIO, DATA, TIPO, HISTORICO, VALOR,
     * ID_DEVEDORA, ID_CREDORA, ID_ORGAO, MES, and eventoF6 reads these positions.
     */
    private final Vector<Object[]> lancamentos;

    public DlgDesdobrar(Acesso acesso, int idContraNova, int idContraAntiga, int exercicio, boolean restos, String idDespesa) {
        // Modal dialog with no owner frame.
        super((java.awt.Frame) null, true);
        this.acesso = acesso;
        this.idContraNova = idContraNova;
        this.idContraAntiga = idContraAntiga;
        this.exercicio = exercicio;
        where = "WHERE ID_EXERCICIO = " + exercicio + " AND ID_DESPESA = " + Util.quotarStr(idDespesa)
                + " AND ID_EXERCICIO_FICHA " + (restos ? "< " : "= ") + exercicio;
        // With restos the filter takes fichas of earlier exercises (ID_EXERCICIO_FICHA below the
        // exercise); otherwise it takes only the exercise's own fichas. Only entries that use the
        // old account on either side are loaded.
        lancamentos = acesso.getVector("SELECT ID_DIARIO, DATA, TIPO, HISTORICO, VALOR, ID_DEVEDORA, ID_CREDORA, ID_ORGAO, MES\n"
                + "FROM CONTABIL_DIARIO " + where + " AND (ID_DEVEDORA = " + idContraAntiga + " OR ID_CREDORA = " + idContraAntiga + ")\n"
                + "ORDER BY DATA, ID_DIARIO");

        setTitle("Contrapartida " + (restos ? "de restos a pagar " : "") + "alterada - desdobramento " + idDespesa);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JLabel lblContas = new JLabel("<html>Conta antiga: " + nomeConta(idContraAntiga) + "<br>Conta nova: " + nomeConta(idContraNova)
                + "<br>Lançamentos feitos com a conta antiga: " + lancamentos.size() + "</html>");
        Vector<Object[]> linhas = new Vector<>();
        for (Object[] l : lancamentos) {
            // Shows D when the old account is the debit side and C otherwise; an entry with the
            // old account on both sides is shown as D.
            linhas.add(new Object[]{Util.parseSqlToBrDate(l[1]), l[2], l[3], Util.parseSqlToBrFloat(l[4]),
                Util.extrairInteiro(l[5]) == idContraAntiga ? "D" : "C"});
        }
        JTable tbl = new JTable();
        Util.preencherGrid(tbl, new String[]{"Data", "Tipo", "Histórico", "Valor", "D/C"}, null, linhas);
        JButton btnTransferir = new JButton("Transferir");
        btnTransferir.setToolTipText("F6");
        // With nothing to move the button stays disabled, and eventoF6 also returns early.
        btnTransferir.setEnabled(!lancamentos.isEmpty());
        btnTransferir.addActionListener(e -> eventoF6());
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.setToolTipText("F5");
        btnCancelar.addActionListener(e -> eventoF5());
        JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotoes.add(btnTransferir);
        pnlBotoes.add(btnCancelar);
        getContentPane().add(lblContas, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tbl), BorderLayout.CENTER);
        getContentPane().add(pnlBotoes, BorderLayout.SOUTH);
        setSize(640, 360);
        centralizar();
    }

    private String nomeConta(int idRegplano) {
        Vector<Object[]> v = acesso.getVector("SELECT ID_PLANO, NOME FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO = " + idRegplano);
        // Falls back to the bare registration id when the chart of accounts has no row for it.
        return v.isEmpty() ? String.valueOf(idRegplano) : v.get(0)[0] + " - " + v.get(0)[1];
    }

    @Override
    protected void eventoF5() {
        dispose();
    }

    @Override
    protected void eventoF6() {
        if (lancamentos.isEmpty()) {
            return;
        }
        EddyConnection c = acesso.novaTransacao();
        try (Statement st = c.createStatement()) {
            for (Object[] l : lancamentos) {
                // The absolute value is used because the column being moved already gives the
                // direction. Adding 0.005 before cutting to two places rounds the value: 12.345
                // gives 12.35.
                double valor = Util.truncarValor(Math.abs(Util.extrairDouble(l[4])) + 0.005, 2);
                String orgao = Util.quotarStr(l[7]);
                int mes = Util.extrairInteiro(l[8]);
                // The two checks are independent, so an entry with the old account on both sides
                // moves its value in both the debit and the credit column.
                if (Util.extrairInteiro(l[5]) == idContraAntiga) {
                    moverRazao(st, orgao, mes, "VL_DEBITO", valor);
                }
                if (Util.extrairInteiro(l[6]) == idContraAntiga) {
                    moverRazao(st, orgao, mes, "VL_CREDITO", valor);
                }
            }
            // The diário is rewritten only after the razão loop. Both statements reuse where, so
            // only entries of this despesa and exercise change.
            st.executeUpdate("UPDATE CONTABIL_DIARIO SET ID_DEVEDORA = " + idContraNova + " " + where + " AND ID_DEVEDORA = " + idContraAntiga);
            st.executeUpdate("UPDATE CONTABIL_DIARIO SET ID_CREDORA = " + idContraNova + " " + where + " AND ID_CREDORA = " + idContraAntiga);
            c.commit();
            Util.mensagemInformacao("Lançamentos transferidos para a nova conta: " + lancamentos.size());
            dispose();
        } catch (Exception e) {
            try {
                c.rollback();
            } catch (Exception ex) {
                // a transação é descartada ao fechar
            }
            Util.erro("Falha ao transferir os lançamentos.", e);
        } finally {
            try {
                c.close();
            } catch (Exception ex) {
                // nada a fazer
            }
        }
    }

    /** Tira o valor da conta antiga e põe na nova, na coluna (VL_DEBITO/VL_CREDITO) do razão do mês. */
    private void moverRazao(Statement st, String orgao, int mes, String coluna, double valor) throws java.sql.SQLException {
        // Selects the razão row of one órgão, exercise and month; each statement appends its own
        // account id.
        String chave = " WHERE ID_ORGAO = " + orgao + " AND ID_EXERCICIO = " + exercicio + " AND MES = " + mes + " AND ID_REGPLANO = ";
        st.executeUpdate("UPDATE CONTABIL_RAZAO SET " + coluna + " = " + coluna + " - " + valor + chave + idContraAntiga);
        // When the new account has no razão row for that month, zero rows update and a row is
        // inserted with the value in this column and 0 in the other.
        if (st.executeUpdate("UPDATE CONTABIL_RAZAO SET " + coluna + " = " + coluna + " + " + valor + chave + idContraNova) == 0) {
            String outra = coluna.equals("VL_DEBITO") ? "VL_CREDITO" : "VL_DEBITO";
            st.executeUpdate("INSERT INTO CONTABIL_RAZAO (ID_ORGAO, ID_EXERCICIO, MES, ID_REGPLANO, " + coluna + ", " + outra + ") VALUES ("
                    + orgao + ", " + exercicio + ", " + mes + ", " + idContraNova + ", " + valor + ", 0)");
        }
    }
}
