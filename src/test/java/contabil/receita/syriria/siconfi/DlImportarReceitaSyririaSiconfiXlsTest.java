/*
 * Drives the receipt-mapping import end to end through the UI, against the shared test database.
 * It seeds local receipts, Siconfi natures and existing mappings for exercise 2031, writes a
 * two-column .xls, opens the dialog from the main menu, picks the file in the chooser and presses
 * import. TesteBanco's responder answers the confirmation, and the test then checks which mapping
 * rows exist for 2031 and that the 2030 row is untouched.
 */
package contabil.receita.syriria.siconfi;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class DlImportarReceitaSyririaSiconfiXlsTest {

    /** A planilha: cabeçalho, depois coluna A (receita local) e B (natureza Siconfi); null deixa a célula vazia. */
    private static File planilha(String[][] linhas) throws Exception {
        File f = File.createTempFile("depara", ".xls");
        f.deleteOnExit();
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            HSSFSheet s = wb.createSheet();
            for (int i = 0; i < linhas.length; i++) {
                HSSFRow r = s.createRow(i);
                for (int j = 0; j < 2; j++) {
                    if (linhas[i][j] != null) {
                        r.createCell(j).setCellValue(linhas[i][j]);
                    }
                }
            }
            wb.write(out);
        }
        return f;
    }

    /** The showing window (or the component inside one) of that class, waiting up to 10 s. */
    private static <T> T janela(Class<T> tipo) {
        // Searches every showing window on each of 200 passes, 50 ms apart. achar's AssertionError
        // only means "not here" and is swallowed.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    try {
                        return achar(w, tipo);
                    } catch (AssertionError e) {
                        // not in this window
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("nenhuma janela com " + tipo.getSimpleName());
    }

    @Test
    public void importaAPlanilhaDoAno() throws Exception {
        Acesso acesso = acesso();
        // The database is shared by the whole JVM run, so rows in this test's id ranges are
        // deleted first, making reruns and test order irrelevant.
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA_SYRIRIA_SICONFI");
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA WHERE ID_REGRECEITA BETWEEN 3001 AND 3099");
        acesso.executarSQL("DELETE FROM CONTABIL_NAT_REC_SICONFI WHERE ID_REGRECEITA BETWEEN 3101 AND 3199");
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA_ANTERIOR WHERE ID_REGRECEITA BETWEEN 3001 AND 3099");
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3001, '11125001', 'IPTU', 7, 2031)");
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3002, '11125002', 'IPTU multas', 7, 2031)");
        // Gives receipt 3002 a former code, 1112020001, for exercise 2031.
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA_ANTERIOR (ID_RECEITA, ID_REGRECEITA, ID_EXERCICIO) VALUES ('1112020001', 3002, 2031)");
        acesso.executarSQL("INSERT INTO CONTABIL_NAT_REC_SICONFI (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3101, '111250010', 'IPTU principal', 7, 2031)");
        acesso.executarSQL("INSERT INTO CONTABIL_NAT_REC_SICONFI (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3102, '111250020', 'IPTU multas e juros', 7, 2031)");
        // This existing 2031 mapping (3002 to 3101) is expected to be gone after the import: the
        // row count below is 3 and this pair is not among them.
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA_SYRIRIA_SICONFI (ID_REGRECEITA_SYRIRIA, ID_REGRECEITA_SICONFI, ID_EXERCICIO) VALUES (3002, 3101, 2031)");
        // This mapping belongs to exercise 2030 and must survive the import.
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA_SYRIRIA_SICONFI (ID_REGRECEITA_SYRIRIA, ID_REGRECEITA_SICONFI, ID_EXERCICIO) VALUES (3901, 3902, 2030)");
        // The expected rows imply that dots are ignored and a blank cell repeats the value above.
        // "1.1.1.2.50.0.1" gives 11125001, receipt 3001, and "1.1.1.2.50.01.0" gives 111250010,
        // nature 3101. The blank A cell repeats 3001 with nature 3102. The former code 1112020001
        // gives 3002, and its blank B cell repeats 3102. The row with 99999 and 88888 matches
        // nothing.
        File xls = planilha(new String[][]{
            {"Receita", "Siconfi"},
            {"1.1.1.2.50.0.1", "1.1.1.2.50.01.0"},
            {null, "1.1.1.2.50.02.0"},
            {"1112020001", null},
            {"99999", "88888"}});
        limparMensagens();
        responder(null); // "Sim" to the confirmation
        Principal principal = new Principal(acesso, "020000", 2031, "ADMIN");
        // invokeLater keeps the test thread free to wait for the dialog while the click runs on
        // the EDT.
        SwingUtilities.invokeLater(() -> menu(principal, "Importar De-Para Receita Syriria/Siconfi"));
        DlImportarReceitaSyririaSiconfiXls dlg = janela(DlImportarReceitaSyririaSiconfiXls.class);
        SwingUtilities.invokeLater(() -> clicar(dlg, "Navegar"));
        JFileChooser chooser = janela(JFileChooser.class);
        naEdt(() -> {
            chooser.setSelectedFile(xls);
            chooser.approveSelection();
        });
        naEdt(() -> clicar(dlg, "F6 - Importar"));
        // The "irreversível" confirmation comes first and is answered "Sim"; the completion
        // message follows.
        esperarMensagem("irreversível");
        esperarMensagem("Importação finalizada");
        // Three 2031 rows, checked pair by pair below, are expected.
        assertEquals(3, acesso.nItens("CONTABIL_RECEITA_SYRIRIA_SICONFI", "ID_EXERCICIO = 2031"));
        for (String par : new String[]{"3001 AND ID_REGRECEITA_SICONFI = 3101", "3001 AND ID_REGRECEITA_SICONFI = 3102", "3002 AND ID_REGRECEITA_SICONFI = 3102"}) {
            assertEquals(par, 1, acesso.nItens("CONTABIL_RECEITA_SYRIRIA_SICONFI", "ID_EXERCICIO = 2031 AND ID_REGRECEITA_SYRIRIA = " + par));
        }
        assertEquals(1, acesso.nItens("CONTABIL_RECEITA_SYRIRIA_SICONFI", "ID_EXERCICIO = 2030"));
        // Cancel must close the dialog.
        naEdt(() -> clicar(dlg, "F5 - Cancelar"));
        assertFalse(dlg.isShowing());
    }
}
