/*
 * Drives the budget import dialog end to end and checks what it copies. It seeds exercise 2025
 * with one LOA legislation row, opens the main window for exercise 2026 and picks "Importar
 * orçamento" from the menu. It then chooses 2025, ticks the five parts and imports. The dialog is
 * opened through invokeLater and found by polling the open windows, not taken from the menu call.
 * fechar clears the seeded data and the preset answer after each test, and disposes every window.
 */
package comum.contabil.abertura;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import java.awt.Window;
import java.util.Arrays;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

public class DlgImportarOrcamentoTest {

    /**
     * Runs after each test, even a failing one, so the seeded rows, the answer set through
     * responder and any leftover dialog do not carry into the next test.
     */
    @After
    public void fechar() {
        DlgAberturaTest.limpar(acesso());
        responder(null);
        naEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    @Test
    public void importaOOrcamentoDoAnoEscolhido() throws Exception {
        Acesso acesso = acesso();
        DlgAberturaTest.limpar(acesso);
        DlgAberturaTest.anoAnterior(acesso);
        DlgAberturaTest.sql(acesso, "UPDATE OR INSERT INTO EXERCICIO (ID_EXERCICIO) VALUES (2025) MATCHING (ID_EXERCICIO)",
                "INSERT INTO ORCAMENTO_LEGISLACAO (ID_LEGISLACAO, ID_EXERCICIO, ID_ORGAO, DESCRICAO, LEGISLACAO) VALUES (17301, 2025, '020000', 'LOA', 'Lei 100/2024')");
        SwingUtilities.invokeLater(() -> menu(new Principal(acesso, "020000", 2026, "ADMIN"), "Importar orçamento"));
        DlgImportarOrcamento dlg = null;
        // Polls up to 100 times at 50 ms, about 5 s, and stops at the first showing
        // DlgImportarOrcamento; if none appears, dlg stays null and the steps below fail.
        for (int i = 0; i < 100 && dlg == null; i++) {
            Thread.sleep(50);
            dlg = (DlgImportarOrcamento) Arrays.stream(Window.getWindows()).filter(w -> w instanceof DlgImportarOrcamento && w.isShowing()).findFirst().orElse(null);
        }
        // Effectively final copy, so the lambda below can capture it.
        DlgImportarOrcamento d = dlg;
        responder("Não"); // todas as fichas, não só as com movimento
        naEdt(() -> {
            achar(d, JComboBox.class).setSelectedItem("2025");
            for (String parte : new String[]{"Receitas orçamentárias", "Despesas orçamentárias", "Ficha de despesa", "Ficha de receita", "Legislação da receita"}) {
                clicar(d, parte);
            }
            clicar(d, "Importar");
        });
        esperarMensagem("Dados importados!");
        // Expected rows for exercise 2026: three receitas, three despesas, and one ficha of each
        // kind; the ficha filters count only rows linked to their register.
        assertEquals(Arrays.asList(3, 3, 1, 1), Arrays.asList(acesso.nItens("CONTABIL_RECEITA", "ID_EXERCICIO = 2026"), acesso.nItens("CONTABIL_DESPESA", "ID_EXERCICIO = 2026"),
                acesso.nItens("CONTABIL_FICHA_DESPESA", "ID_EXERCICIO = 2026 AND ID_REGDESPESA IS NOT NULL"), acesso.nItens("CONTABIL_FICHA_RECEITA", "ID_EXERCICIO = 2026 AND ID_REGRECEITA > 0")));
        // The legislation row comes back under the new id 17302, one above the seeded 17301, with
        // órgão, description and law text kept.
        assertArrayEquals(new Object[]{17302, "020000", "LOA", "Lei 100/2024"},
                acesso.getVector("SELECT ID_LEGISLACAO, ID_ORGAO, DESCRICAO, LEGISLACAO FROM ORCAMENTO_LEGISLACAO WHERE ID_EXERCICIO = 2026").get(0));
    }
}
