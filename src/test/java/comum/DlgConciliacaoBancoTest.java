/*
 * Runs the bank reconciliation dialog end to end against seeded accounting tables and checks the
 * texts of the report it produces. Before each test, abrir empties and refills the bank, account
 * and movement tables, opens the dialog through the menu entry "Conciliação de banco" and finds
 * the showing window. Each test sets options on the dialog on the event thread. visualizar then
 * presses F7 and flattens the report into a single string for the assertions. fechar disposes of
 * the dialog after each test.
 */
package comum;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.Util;
import contabil.Principal;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JRadioButton;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DlgConciliacaoBancoTest {

    private Acesso acesso;
    private DlgConciliacaoBanco dlg;

    @Before
    public void abrir() {
        acesso = acesso();
        // Tables are emptied movements first, then accounts, then banks, so rows that point at an
        // account or bank go before it.
        for (String t : new String[]{"CONTABIL_MOVIMENTO_BANCO", "CONTABIL_CONTA", "CONTABIL_BANCO"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        acesso.executarSQL("INSERT INTO CONTABIL_BANCO (ID_BANCO, NOME) VALUES (1, 'BANCO DO BRASIL')");
        // Accounts 101 to 103 get numbers 10100 to 10300. Account 103 gets no movements, so it
        // tests accounts that have neither balance nor movement.
        for (int c = 101; c <= 103; c++) {
            acesso.executarSQL("INSERT INTO CONTABIL_CONTA (ID_CONTA, ID_ORGAO, ID_BANCO, NOME, NUMERO, DIGITO_CONTA, AGENCIA_NOME, CAIXA, ATIVO) "
                    + "VALUES (" + c + ", '020000', 1, 'MOVIMENTO " + c + "', '" + c + "00', '1', 'CENTRO', 'N', 'S')");
        }
        // Account 101 starts January with 1.000,00 flagged as carried over ("S"). It then gains
        // 500,00 and loses 200,00, ending January at 1.300,00. The February row must stay out of
        // the January reports.
        mov(101, "2026-01-01", "D", 1000, "", "SALDO", "S");
        mov(101, "2026-01-10", "D", 500, "DOC1", "RECEITA IPTU", "N");
        mov(101, "2026-01-20", "R", 200, "CHQ2", "PAGAMENTO FORNECEDOR", "N");
        mov(101, "2026-02-05", "D", 50, "DOC3", "RECEITA FEVEREIRO", "N");
        // Account 102 has only an opening balance, so it has a balance but no movement.
        mov(102, "2026-01-01", "D", 300, "", "SALDO", "S");
        limparMensagens();
        naEdt(() -> menu(new Principal(acesso, "020000", 2026, "ADMIN"), "Conciliação de banco"));
        // If several dialogs of this type are showing, the last one found wins. If none is
        // showing, the assertion fails the setup.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof DlgConciliacaoBanco) {
                dlg = (DlgConciliacaoBanco) w;
            }
        }
        assertNotNull(dlg);
    }

    @After
    public void fechar() {
        naEdt(() -> dlg.dispose());
    }

    private void mov(int conta, String data, String especie, double valor, String doc, String hist, String anterior) {
        // Every row gets TIPO 'REO' and ID_LANCTO 1. The double is concatenated as written by
        // Java, for example 1000.0.
        acesso.executarSQL("INSERT INTO CONTABIL_MOVIMENTO_BANCO (DATA, ID_CONTA, ID_ORGAO, ID_EXERCICIO, HISTORICO, TIPO, ID_LANCTO, ESPECIE, VALOR, DOCUMENTO, TRANSF_ANTERIOR) "
                + "VALUES ('" + data + "', " + conta + ", '020000', 2026, '" + hist + "', 'REO', 1, '" + especie + "', " + valor + ", '" + doc + "', '" + anterior + "')");
    }

    /** Presses the buttons named, then F7 - Visualizar, and returns the texts of the report shown. */
    private String visualizar(String... opcoes) {
        // All clicks run in one event-thread task, in the order given, so the options are set
        // before F7 builds the report.
        naEdt(() -> {
            for (String o : opcoes) {
                clicar(dlg, o);
            }
            clicar(dlg, "F7 - Visualizar");
        });
        JasperPrint p = relatorioAberto();
        List<String> textos = new ArrayList<>();
        for (JRPrintPage pg : p.getPages()) {
            for (JRPrintElement e : pg.getElements()) {
                if (e instanceof JRPrintText) {
                    textos.add(((JRPrintText) e).getFullText());
                }
            }
        }
        // Joining with "|" keeps adjacent cells together, so a blank debit or credit cell shows up
        // as "||" in the expected strings.
        return String.join("|", textos);
    }

    @Test
    public void extratoContabilDaContaComSaldos() {
        naEdt(() -> Util.selecionarItemCombo("101", dlg.txtConta));
        String r = visualizar("Somente a conta selecionada");
        assertTrue(r, r.contains("EXTRATO CONTÁBIL|REFERÊNCIA: JANEIRO/2026"));
        assertTrue(r, r.contains("Conta 101 - BANCO DO BRASIL MOVIMENTO 101   Nº 10100 1   Agência CENTRO"));
        assertTrue(r, r.contains("Saldo anterior|1.000,00"));
        // The running balance is 1.000,00 + 500,00 = 1.500,00, then 1.500,00 − 200,00 = 1.300,00
        // on the next line.
        assertTrue(r, r.contains("10/01/2026|D|DOC1|RECEITA IPTU|500,00||1.500,00"));
        assertTrue(r, r.contains("20/01/2026|R|CHQ2|PAGAMENTO FORNECEDOR||200,00|1.300,00"));
        assertTrue(r, r.contains("Totais / saldo final|500,00|200,00|1.300,00"));
        // The movement dated 2026-02-05 falls outside the JANEIRO/2026 reference.
        assertFalse(r, r.contains("FEVEREIRO|"));
    }

    @Test
    public void contasComSaldoOuSemMovimentacao() {
        String r = visualizar("Contas com movimentação e/ou com saldo");
        // Account 102 is listed for its 300,00 balance, while 103, with no balance and no
        // movement, is left out.
        assertTrue(r, r.contains("Conta 102") && r.contains("Saldo anterior|300,00|"));
        assertFalse(r, r.contains("Conta 103"));
        r = visualizar("Todas as contas");
        assertTrue(r, r.contains("Conta 101") && r.contains("Conta 102") && r.contains("Conta 103"));
        // This option keeps only 101, dropping 102 even though it has a balance.
        r = visualizar("Não Imprimir contas sem movimentação");
        assertTrue(r, r.contains("Conta 101"));
        assertFalse(r, r.contains("Conta 102") || r.contains("Conta 103"));
    }

    @Test
    public void sinteticaNaOrdemDeValorEContaPorEscolher() {
        naEdt(() -> {
            clicar(dlg, "Somente a conta selecionada");
            clicar(dlg, "F7 - Visualizar");
        });
        // Asking for a single account before choosing one must raise this message instead of a
        // report.
        esperarMensagem("Selecione uma conta");
        naEdt(() -> Util.selecionarItemCombo("101", dlg.txtConta));
        String r = visualizar("Sintética", "Ordem de Valor");
        assertTrue(r, r.contains("Conta 101") && r.contains("1.300,00"));
    }

    private static JRadioButton radio(java.awt.Container c, String texto) {
        // Searches depth-first through nested containers and returns the first radio button whose
        // text matches exactly, or null if none does.
        for (java.awt.Component f : c.getComponents()) {
            JRadioButton r = f instanceof JRadioButton && texto.equals(((JRadioButton) f).getText()) ? (JRadioButton) f
                    : f instanceof java.awt.Container ? radio((java.awt.Container) f, texto) : null;
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void extratoConciliadoNaOrdemDeDocumento() {
        // "Conciliação bancária" is created disabled; the test enables it to reach its report
        naEdt(() -> radio(dlg.getContentPane(), "Conciliação bancária").setEnabled(true));
        String r = visualizar("Conciliação bancária", "Ordem de documento");
        assertTrue(r, r.contains("EXTRATO CONCILIADO|REFERÊNCIA: JANEIRO/2026"));
        assertTrue(r, r.contains("Saldo anterior|1.000,00"));
        // In document order CHQ2 comes before DOC1, so the balance goes 1.000,00 − 200,00 = 800,00
        // and then + 500,00 = 1.300,00.
        assertTrue(r, r.contains("20/01/2026|R|CHQ2|PAGAMENTO FORNECEDOR||200,00|800,00|10/01/2026|D|DOC1|RECEITA IPTU|500,00||1.300,00"));
        assertFalse(r, r.contains("Conta 102") || r.contains("FEVEREIRO|"));
    }
}
