/*
 * Exercises the SIOPS block dialog that opens when a new revenue record is saved. abrir resets the
 * record tables and the exercise, then seeds revenue 9101 ('17180310000'), two resources and a
 * three-node SIOPS tree: block 501 with children 502 and 503. It then opens the revenue records
 * list. novaFichaSiops fills a new record and queues Salvar & Fechar, so the modal dialog opens
 * while dialogo waits for it on the test thread. The tests edit the dialog's table by writing to
 * its model and pressing keys, then check what was stored.
 */
package comum.cadastro;

import static comum.cadastro.FichaReceitaTest.tecla;
import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.Util;
import contabil.Principal;
import java.awt.Window;
import java.awt.event.KeyEvent;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Test;

public class FichaReceitaSiopsTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // EXERCICIO is emptied as well and re-created with a single 2026 row whose
        // ORCAMENTO_APROVADO is 'N'.
        for (String t : new String[]{"CONTABIL_FICHA_RECEITA", "CONTABIL_FICHA_RECEITA_SIOPS", "EXERCICIO"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        acesso.executarSQL("DELETE FROM CONTABIL_SIOPS WHERE ID_SIOPS BETWEEN 501 AND 503");
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA WHERE ID_REGRECEITA = 9101");
        acesso.executarSQL("DELETE FROM CONTABIL_RECURSO WHERE ID_RECURSO IN ('020000000', '023000000')");
        acesso.executarSQL("INSERT INTO EXERCICIO (ID_EXERCICIO, ORCAMENTO_APROVADO) VALUES (2026, 'N')");
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (9101, '17180310000', 'SUS', 7, 2026)");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, ID_PARENTE) VALUES ('020000000', 'Estado', 0, 0)");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, ID_PARENTE) VALUES ('023000000', 'Saúde', 1, 0)");
        // Block 501's code '17180310' is the start of the revenue code '17180310000'; 502 and 503
        // are its level-1 children.
        acesso.executarSQL("INSERT INTO CONTABIL_SIOPS (ID_SIOPS, ID_BLOCO, DESCRICAO, ID_EXERCICIO, ID_PARENTE, NIVEL) VALUES (501, '17180310', 'Bloco atenção', 2026, 0, 0)");
        acesso.executarSQL("INSERT INTO CONTABIL_SIOPS (ID_SIOPS, ID_BLOCO, DESCRICAO, ID_EXERCICIO, ID_PARENTE, NIVEL) VALUES (502, '17180311', 'Atenção básica', 2026, 501, 1)");
        acesso.executarSQL("INSERT INTO CONTABIL_SIOPS (ID_SIOPS, ID_BLOCO, DESCRICAO, ID_EXERCICIO, ID_PARENTE, NIVEL) VALUES (503, '17180312', 'Média complexidade', 2026, 501, 1)");
        limparMensagens();
        responder(null);
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Fichas de receita");
        });
    }

    /**
     * Checks the open windows every 50 ms, up to 100 times (about 5 s), for the showing dialog.
     */
    private DlgFichaReceitaSiops dialogo() {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DlgFichaReceitaSiops && w.isShowing()) {
                    return (DlgFichaReceitaSiops) w;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("o diálogo do SIOPS não abriu");
    }

    private void bloco(JTable t, String texto, int tecla) {
        naEdt(() -> {
            // Writes the text into column 0 of the selected row through the model, bypassing the
            // cell editor, then sends the key to the table.
            t.getModel().setValueAt(texto, t.getSelectedRow(), 0);
            tecla(t, tecla);
        });
    }

    /** Uma ficha nova da receita SUS, com SIOPS, em Salvar & Fechar: o diálogo dos blocos. */
    private DlgFichaReceitaSiops novaFichaSiops() {
        FichaReceita lista = (FichaReceita) principal.getTela();
        naEdt(() -> tecla(lista, KeyEvent.VK_F3));
        FichaReceitaCad cad = achar(lista, FichaReceitaCad.class);
        naEdt(() -> {
            Util.selecionarItemCombo("9101", (JComboBox<?>) campo(cad, "ID_REGRECEITA"));
            Util.selecionarItemCombo("020000000", (JComboBox<?>) campo(cad, "ID_RECURSO"));
            Util.selecionarItemCombo("023000000", (JComboBox<?>) campo(cad, "ID_APLICACAO"));
            ((JTextField) campo(cad, "VL_ORCADA")).setText("100,00");
            clicar(cad, "Ativo");
        });
        SwingUtilities.invokeLater(() -> clicar(cad, "Salvar & Fechar")); // abre o diálogo modal antes de gravar
        return dialogo();
    }

    @Test
    public void fichaSiopsGuardaSoBlocosFilhos() throws InterruptedException {
        DlgFichaReceitaSiops dlg = novaFichaSiops();
        FichaReceitaSiopsPanel pnl = achar(dlg.getContentPane(), FichaReceitaSiopsPanel.class);
        JTable t = achar(pnl, JTable.class);
        // The first row shows block 501, whose code is the start of the revenue code.
        assertEquals("17180310 - Bloco atenção", t.getValueAt(0, 0)); // o bloco da receita, ligado ao gravar

        naEdt(() -> tecla(t, KeyEvent.VK_INSERT));
        // Choosing the block itself is refused; only its children can be stored.
        bloco(t, "17180310 - Bloco atenção", KeyEvent.VK_ENTER);
        esperarMensagem("Selecione um subitem deste bloco");
        bloco(t, " 17180311 - Atenção básica", KeyEvent.VK_ENTER);
        assertEquals(2, t.getRowCount());

        naEdt(() -> {
            t.setRowSelectionInterval(1, 1);
            // F2 edits the selected second row, which replaces 502 with 503.
            tecla(t, KeyEvent.VK_F2);
        });
        bloco(t, " 17180312 - Média complexidade", KeyEvent.VK_ENTER);
        naEdt(() -> {
            t.setRowSelectionInterval(0, 0);
            // Deleting row 0 removes the block row and leaves only child 503.
            tecla(t, KeyEvent.VK_DELETE);
        });
        naEdt(() -> clicar(pnl, "Salvar"));
        assertFalse(dlg.isShowing());
        // Checks every 50 ms, for up to about 5 s, until the record row appears.
        for (int i = 0; i < 100 && acesso.nItens("CONTABIL_FICHA_RECEITA", null) == 0; i++) {
            Thread.sleep(50); // depois do diálogo o botão grava a ficha
        }

        // Only 503 is stored, because the block row was deleted and 502 was replaced;
        // ID_FICHA_RECEITA 1 is the first record after abrir emptied the table.
        assertEquals("[503]", java.util.Arrays.toString(acesso.getVector(
                "SELECT ID_SIOPS FROM CONTABIL_FICHA_RECEITA_SIOPS WHERE ID_FICHA_RECEITA = 1 AND ID_EXERCICIO = 2026").stream().map(l -> l[0]).toArray()));
        assertEquals(1, acesso.nItens("CONTABIL_FICHA_RECEITA", "ID_FICHA = 1 AND ID_REGRECEITA = 9101"));
    }

    @Test
    public void fecharDesfazOBlocoIncluido() {
        DlgFichaReceitaSiops dlg = novaFichaSiops();
        FichaReceitaSiopsPanel pnl = achar(dlg.getContentPane(), FichaReceitaSiopsPanel.class);
        JTable t = achar(pnl, JTable.class);
        naEdt(() -> tecla(t, KeyEvent.VK_INSERT));
        bloco(t, " 17180311 - Atenção básica", KeyEvent.VK_ENTER);
        assertEquals(2, t.getRowCount());
        naEdt(() -> clicar(pnl, "Fechar"));
        // After Fechar, the child 502 added in the dialog is not stored.
        assertEquals(0, acesso.nItens("CONTABIL_FICHA_RECEITA_SIOPS", "ID_SIOPS = 502"));
    }
}
