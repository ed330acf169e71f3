/*
 * These tests drive the SIOPS model screen, a tree of blocks. They check inserting and editing
 * blocks, refusing removal while a commitment points at a block, saving the yearly block balance,
 * editing budgeted and allocated values by double-click, and printing the revenue list. Setup
 * empties CONTABIL_SIOPS, removes commitment 7001, and seeds root block 601 with child 602, which
 * carries orçado 100, dotado 50 and annual value 0. abrirTela builds a new main window and opens
 * the screen, and tests call it again to reload the tree after database changes. Nodes are reached
 * by an index path through selecionar, and editar types into the tree's inline fields and presses
 * F7.
 */
package comum.cadastro;

import static comum.cadastro.FichaReceitaTest.tecla;
import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.EddyTextField;
import contabil.Principal;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import org.junit.Before;
import org.junit.Test;

public class ModeloSiopsTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // The whole table is emptied, so the tree holds only the seeded blocks and any a test
        // adds.
        acesso.executarSQL("DELETE FROM CONTABIL_SIOPS");
        acesso.executarSQL("DELETE FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = 7001");
        acesso.executarSQL("INSERT INTO CONTABIL_SIOPS (ID_SIOPS, ID_BLOCO, DESCRICAO, ID_EXERCICIO, ID_PARENTE, NIVEL) VALUES (601, '10301000', 'Atenção Básica', 2026, 0, 0)");
        acesso.executarSQL("INSERT INTO CONTABIL_SIOPS (ID_SIOPS, ID_BLOCO, DESCRICAO, ID_EXERCICIO, ID_PARENTE, NIVEL, VL_ORCADO, VL_DOTADO, VALOR_ANUAL) "
                + "VALUES (602, '10301001', 'Agentes', 2026, 601, 1, 100, 50, 0)");
        limparMensagens();
        responder(null);
        abrirTela();
    }

    /**
     * A fresh main window is built each time, so the tree is read again from the database.
     */
    private void abrirTela() {
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Modelo SIOPS");
        });
    }

    private ModeloSiops tela() {
        return (ModeloSiops) principal.getTela();
    }

    /** Seleciona o nó pelo caminho de índices (0 = o 1º bloco), abrindo os pais. */
    private JTree selecionar(int... indices) {
        JTree arv = achar(tela(), JTree.class);
        naEdt(() -> {
            // Starts at the root, so the first index picks a top-level block. For example, (0, 1)
            // expands the root, takes block 601, expands it, and takes its second child.
            DefaultMutableTreeNode no = (DefaultMutableTreeNode) arv.getModel().getRoot();
            for (int i : indices) {
                // Each parent is expanded before descending so the selected node is visible in the
                // tree.
                arv.expandPath(new TreePath(no.getPath()));
                no = (DefaultMutableTreeNode) no.getChildAt(i);
            }
            arv.setSelectionPath(new TreePath(no.getPath()));
        });
        return arv;
    }

    private void editar(JTree arv, String bloco, String descricao) {
        naEdt(() -> {
            // Gathers the tree's EddyTextField children in component order, the first being the
            // code and the second the description. At least two must exist, or get throws
            // IndexOutOfBoundsException.
            java.util.List<EddyTextField> eds = new java.util.ArrayList<>();
            for (Component c : arv.getComponents()) {
                if (c instanceof EddyTextField) {
                    eds.add((EddyTextField) c);
                }
            }
            // A null code leaves the code field as it is.
            if (bloco != null) {
                eds.get(0).setText(bloco);
            }
            eds.get(1).setText(descricao);
            tecla(tela(), KeyEvent.VK_F7);
        });
    }

    @Test
    public void incluiEAlteraBlocos() {
        // With block 601 selected, F3 adds a child, which must be stored with parent 601, level 1
        // and year 2026.
        JTree arv = selecionar(0);
        naEdt(() -> tecla(tela(), KeyEvent.VK_F3));
        editar(arv, "10301002", "Saúde da família");
        assertArrayEquals(new Object[]{"10301002", 601, 1, 2026}, acesso.getVector(
                "SELECT ID_BLOCO, ID_PARENTE, NIVEL, ID_EXERCICIO FROM CONTABIL_SIOPS WHERE DESCRICAO = 'Saúde da família'").get(0));

        abrirTela();
        arv = selecionar(0, 1); // os filhos vêm por ID_SIOPS: o novo (do gerador) e o 602
        naEdt(() -> tecla(tela(), KeyEvent.VK_F4));
        editar(arv, "1.0.3.0.10.0.3", "Agentes comunitários"); // o código com a máscara do editor
        // The masked "1.0.3.0.10.0.3" is stored as the plain digits 10301003.
        assertArrayEquals(new Object[]{"10301003", "Agentes comunitários"}, acesso.getVector("SELECT ID_BLOCO, DESCRICAO FROM CONTABIL_SIOPS WHERE ID_SIOPS = 602").get(0));
    }

    @Test
    public void removeSoSemEmpenho() {
        // Commitment 7001 points at 602, the only child of 601, so selecionar(0, 0) picks that
        // block.
        acesso.executarSQL("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_SIOPS, ID_EXERCICIO, ID_ORGAO) VALUES (7001, 602, 2026, '020000')");
        selecionar(0, 0);
        naEdt(() -> tecla(tela(), KeyEvent.VK_F5));
        esperarMensagem("Existem empenhos relacionados");
        // The refused removal must leave block 602 in the table.
        assertEquals(1, acesso.nItens("CONTABIL_SIOPS", "ID_SIOPS = 602"));

        acesso.executarSQL("DELETE FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = 7001");
        // The tree is reloaded after the commitment is gone, and F5 then removes 602.
        abrirTela();
        selecionar(0, 0);
        naEdt(() -> tecla(tela(), KeyEvent.VK_F5));
        assertEquals(0, acesso.nItens("CONTABIL_SIOPS", "ID_SIOPS = 602"));
    }

    @Test
    public void salvaSaldoTotalDosBlocos() {
        acesso.executarSQL("DELETE FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 801");
        acesso.executarSQL("DELETE FROM CONTABIL_LANCTO_RECEITA WHERE ID_LANCTO = 801");
        // Record 801 and posting 801 are cleared first and then seeded, with the posting's 1000
        // assigned to SIOPS 602.
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_RECEITA (ID_EXERCICIO, ID_ORGAO, ID_FICHA, ID_RECURSO) VALUES (2026, '020000', 801, '050000000')");
        acesso.executarSQL("INSERT INTO CONTABIL_LANCTO_RECEITA (ID_LANCTO, TIPO, ID_ORGAO, ID_FICHA, ID_EXERCICIO, VALOR, ID_SIOPS) VALUES (801, 'REO', '020000', 801, 2026, 1000, 602)");
        naEdt(() -> clicar(tela(), "Salvar Saldo Total Blocos"));
        esperarMensagem("Informações atualizadas");
        // receitas 1000 - (orçado 100 + dotado 50)
        assertEquals(850.0, acesso.getVector("SELECT VALOR_ANUAL FROM CONTABIL_SIOPS WHERE ID_SIOPS = 602").get(0)[0]);
        limparMensagens();
        naEdt(() -> clicar(tela(), "Salvar Saldo Total Blocos")); // de novo: o saldo gravado não entra na soma
        esperarMensagem("Informações atualizadas");
        assertEquals(850.0, acesso.getVector("SELECT VALOR_ANUAL FROM CONTABIL_SIOPS WHERE ID_SIOPS = 602").get(0)[0]);
        // These rows fall outside setup's deletions, so the test removes them itself.
        acesso.executarSQL("DELETE FROM CONTABIL_LANCTO_RECEITA WHERE ID_LANCTO = 801");
        acesso.executarSQL("DELETE FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 801");
    }

    @Test
    public void gravaOrcadoEDotadoComDuploClique() {
        JTree arv = selecionar(0, 0);
        // A MOUSE_CLICKED event with click count 2 at (5, 5) is posted with invokeLater, because
        // the dialog it opens is modal and would block this thread.
        SwingUtilities.invokeLater(() -> arv.dispatchEvent(new MouseEvent(arv, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false)));
        DlgVlOrcadoDotado dlg = null;
        // Polls open windows up to 100 times, 50 ms apart, until a showing DlgVlOrcadoDotado is
        // found.
        for (int i = 0; i < 100 && dlg == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DlgVlOrcadoDotado && w.isShowing()) {
                    dlg = (DlgVlOrcadoDotado) w;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertNotNull(dlg);
        DlgVlOrcadoDotado d = dlg;
        naEdt(() -> {
            // The dialog must show 602's stored orçado 100 as "100,00".
            assertEquals("100,00", ((JTextField) campo(d.getContentPane(), "VL_ORCADO")).getText());
            ((JTextField) campo(d.getContentPane(), "VL_ORCADO")).setText("1.234,50");
            ((JTextField) campo(d.getContentPane(), "VL_DOTADO")).setText("99,00");
            clicar(d.getContentPane(), "Salvar");
        });
        // "1.234,50" and "99,00" must be stored as 1234.5 and 99.0.
        assertArrayEquals(new Object[]{1234.5, 99.0}, acesso.getVector("SELECT VL_ORCADO, VL_DOTADO FROM CONTABIL_SIOPS WHERE ID_SIOPS = 602").get(0));
    }

    @Test
    public void imprimeAListaDeReceitas() {
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA WHERE ID_REGRECEITA = 9201");
        // The revenue is seeded at level 1 so that its level appears in the printed row.
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (9201, '19990000000', 'Outras receitas', 1, 2026)");
        naEdt(() -> tecla(tela(), KeyEvent.VK_F6));
        StringBuilder texto = new StringBuilder();
        for (JRPrintElement e : relatorioAberto().getPages().get(0).getElements()) {
            if (e instanceof JRPrintText) {
                texto.append(((JRPrintText) e).getFullText()).append('|');
            }
        }
        // The printed row must show code, name and level as consecutive fields.
        assertTrue(texto.toString(), texto.toString().contains("|19990000000|Outras receitas|1|"));
    }
}
