/*
 * These tests exercise the revenue record list and its entry form end to end: insert, edit and
 * delete with renumbering, reorder by classification, import from the PPA, update SIOPS on revenue
 * postings, print the list, and reject a missing revenue, resource or agreement. Setup empties
 * every table the tests write to and seeds year 2026, revenues 9001 to 9003 and two resources,
 * then opens the screen from the main window. Tests act as a user, with keys sent through tecla
 * (which the SIOPS tests import too) and fields reached by name through campo. Results are read
 * back from the database, often as the compact string built by numeros.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.Util;
import contabil.Principal;
import java.awt.event.KeyEvent;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import org.junit.Before;
import org.junit.Test;

public class FichaReceitaTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // Emptying these tables makes record numbers start at 1 in each test, which the expected
        // strings such as "1=9001 2=9002" rely on.
        for (String t : new String[]{"CONTABIL_FICHA_RECEITA", "CONTABIL_FICHA_RECEITA_SIOPS", "CONTABIL_LANCTO_RECEITA", "CONTABIL_CONVENIO",
            "PPA", "PPA_FONTE", "EXERCICIO"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA WHERE ID_REGRECEITA BETWEEN 9001 AND 9003");
        acesso.executarSQL("DELETE FROM CONTABIL_RECURSO WHERE ID_RECURSO IN ('010000000', '011200000')");
        acesso.executarSQL("INSERT INTO EXERCICIO (ID_EXERCICIO, ORCAMENTO_APROVADO) VALUES (2026, 'N')");
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (9001, '11125001000', 'IPTU', 7, 2026)");
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (9002, '11125002000', 'ITBI', 7, 2026)");
        // Revenue 9003's code begins with 1761, and recusaReceitaRecursoEConvenio relies on that
        // to make the form demand an agreement.
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (9003, '17610000000', 'Convênio', 7, 2026)");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, ID_PARENTE) VALUES ('010000000', 'Tesouro', 0, 0)");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, ID_PARENTE) VALUES ('011200000', 'Geral', 1, 0)");
        limparMensagens();
        responder(null);
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Fichas de receita");
        });
    }

    /**
     * Casts whatever screen the main window now shows, so it throws ClassCastException if another
     * screen was opened.
     */
    private FichaReceita lista() {
        return (FichaReceita) principal.getTela();
    }

    /** Aperta a tecla em c como o usuário: a ação ligada a ela no componente. */
    static void tecla(JComponent c, int vk) {
        // Modifiers are 0, so only the plain key binding matches, never Shift or Ctrl variants.
        KeyStroke ks = KeyStroke.getKeyStroke(vk, 0);
        // The three input maps are searched in order (focused, ancestor of focused, whole window),
        // and the first binding that has an action wins.
        for (int cond : new int[]{JComponent.WHEN_FOCUSED, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, JComponent.WHEN_IN_FOCUSED_WINDOW}) {
            Object nome = c.getInputMap(cond).get(ks);
            if (nome != null && c.getActionMap().get(nome) != null) {
                // notifyAction runs the action with a synthetic KEY_PRESSED event, so the key
                // works without the component holding focus.
                SwingUtilities.notifyAction(c.getActionMap().get(nome), ks,
                        new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, vk, KeyEvent.CHAR_UNDEFINED), c, 0);
                return;
            }
        }
        // A key with no bound action in any map fails the test and is not silently ignored.
        throw new AssertionError("tecla sem ação");
    }

    /**
     * Inserts a record straight into the database, bypassing the form, with fixed resource,
     * application, organ 020000 and type 'O'. The double is concatenated, so 20 goes into the SQL
     * as 20.0.
     */
    private void ficha(int n, int regReceita, double orcada) {
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_RECEITA (ID_EXERCICIO, ID_ORGAO, ID_FICHA, ID_REGRECEITA, VL_ORCADA, ID_RECURSO, ID_APLICACAO, TIPO_FICHA) "
                + "VALUES (2026, '020000', " + n + ", " + regReceita + ", " + orcada + ", '010000000', '011200000', 'O')");
    }

    /**
     * F3 on the list opens the inclusion form, which achar then finds inside the list.
     */
    private FichaReceitaCad incluir() {
        naEdt(() -> tecla(lista(), KeyEvent.VK_F3));
        return achar(lista(), FichaReceitaCad.class);
    }

    /**
     * Values use the Brazilian format, so "1.500,00" is one thousand five hundred.
     */
    private void preencher(FichaReceitaCad cad, String receita, String orcada) {
        naEdt(() -> {
            Util.selecionarItemCombo(receita, (JComboBox<?>) campo(cad, "ID_REGRECEITA"));
            Util.selecionarItemCombo("010000000", (JComboBox<?>) campo(cad, "ID_RECURSO"));
            Util.selecionarItemCombo("011200000", (JComboBox<?>) campo(cad, "ID_APLICACAO"));
            ((JTextField) campo(cad, "VL_ORCADA")).setText(orcada);
        });
    }

    /** Marca "Ativo" como o usuário: só clica se ainda não estiver marcado. */
    private static void marcarAtivo(FichaReceitaCad cad) {
        // doClick is used so the checkbox's listeners run as for a real click, and every box
        // labelled Ativo is handled.
        for (javax.swing.JCheckBox ck : todos(cad, javax.swing.JCheckBox.class)) {
            if ("Ativo".equals(ck.getText()) && !ck.isSelected()) {
                ck.doClick();
            }
        }
    }

    /**
     * Lists records by number, for example records 1 and 2 with revenues 9001 and 9002 give
     * "1=9001 2=9002". trim drops the trailing space, and an empty table gives an empty string.
     */
    private String numeros() {
        StringBuilder b = new StringBuilder();
        for (Object[] l : acesso.getVector("SELECT ID_FICHA, ID_REGRECEITA FROM CONTABIL_FICHA_RECEITA ORDER BY ID_FICHA")) {
            b.append(l[0]).append('=').append(l[1]).append(' ');
        }
        return b.toString().trim();
    }

    private void selecionar(int linha) {
        naEdt(() -> achar(lista(), JTable.class).setRowSelectionInterval(linha, linha));
    }

    @Test
    public void incluiAlteraERemoveComRenumeracao() {
        FichaReceitaCad cad = incluir();
        preencher(cad, "9001", "1.500,00");
        naEdt(() -> {
            marcarAtivo(cad);
            clicar(cad, "Salvar & Novo");
        });
        preencher(cad, "9002", "10,00"); // depois do Salvar & Novo, a ficha seguinte tem o seu próprio número
        naEdt(() -> {
            marcarAtivo(cad);
            clicar(cad, "Salvar & Fechar");
        });
        assertEquals("1=9001 2=9002", numeros());
        // Neither save may produce a message mentioning renumbering.
        assertFalse(mensagens().toString(), mensagens().toString().contains("renumeradas"));
        // Record 1 must hold 1.500,00 parsed to 1500.0, type O, and IS_ATIVO 'S' from the ticked
        // box.
        assertArrayEquals(new Object[]{1, 9001, 1500.0, "010000000", "011200000", "O", "S"}, acesso.getVector(
                "SELECT ID_FICHA, ID_REGRECEITA, VL_ORCADA, ID_RECURSO, ID_APLICACAO, TIPO_FICHA, IS_ATIVO FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 1").get(0));

        // A third record is inserted behind the screen, so Buscar must reload the grid to three
        // rows.
        ficha(3, 9002, 20);
        naEdt(() -> clicar(lista(), "Buscar"));
        JTable grade = achar(lista(), JTable.class);
        assertEquals(3, grade.getRowCount());
        // Column 3 of row 0 must render the value back in Brazilian format.
        naEdt(() -> assertEquals("1.500,00", ((javax.swing.JLabel) grade.prepareRenderer(grade.getCellRenderer(0, 3), 0, 3)).getText()));
        selecionar(0);
        // F4 on the list opens the edit form for the selected row 0, record 1.
        naEdt(() -> tecla(lista(), KeyEvent.VK_F4));
        FichaReceitaCad alt = achar(lista(), FichaReceitaCad.class);
        javax.swing.JTabbedPane abas = achar(alt, javax.swing.JTabbedPane.class);
        // The tab is chosen by its title, not by position.
        naEdt(() -> abas.setSelectedIndex(abas.indexOfTab("Grupos PASEP Vinculados")));
        naEdt(() -> {
            // a receita da ficha (1.1.1.2.50.0.1.000) com a máscara do PASEP
            assertEquals("1112.50.01.000", achar((java.awt.Container) abas.getSelectedComponent(), componente.EddyFormattedTextField.class).getText());
            abas.setSelectedIndex(0);
            assertEquals("1.500,00", ((JTextField) campo(alt, "VL_ORCADA")).getText());
            ((JTextField) campo(alt, "VL_ORCADA")).setText("2.000,00");
            clicar(alt, "Salvar & Fechar");
        });
        // The edited text "2.000,00" must be stored as 2000.0.
        assertEquals(2000.0, acesso.getVector("SELECT VL_ORCADA FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 1").get(0)[0]);

        // Deleting row 1 (record 2, revenue 9002, value 10) renumbers record 3 into 2, so the
        // numbers stay "1=9001 2=9002" and record 2 now holds record 3's value 20.0.
        selecionar(1);
        naEdt(() -> tecla(lista(), KeyEvent.VK_F5));
        assertEquals("1=9001 2=9002", numeros());
        assertEquals(20.0, acesso.getVector("SELECT VL_ORCADA FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 2").get(0)[0]);
    }

    @Test
    public void reordenaPelaClassificacao() {
        // The records are seeded in reverse, and reordering puts 9001 (11125001000) before 9002
        // (11125002000).
        ficha(1, 9002, 10);
        ficha(2, 9001, 20);
        naEdt(() -> clicar(lista(), "<html>Reordenar fichas pela <br>classificação</html>"));
        assertEquals("1=9001 2=9002", numeros());
    }

    @Test
    public void importaDoPpa() {
        // PPA 1 spans 2025 to 2028, and each PPA_FONTE row gives one amount per year in DIRETA1 to
        // DIRETA4.
        acesso.executarSQL("INSERT INTO PPA (ID_PPA, ANO1, ANO2, ANO3, ANO4) VALUES (1, 2025, 2026, 2027, 2028)");
        acesso.executarSQL("INSERT INTO PPA_FONTE (ID_PPA, ID_REGRECEITA, DIRETA1, DIRETA2, DIRETA3, DIRETA4) VALUES (1, 9002, 1, 2, 3, 4)");
        acesso.executarSQL("INSERT INTO PPA_FONTE (ID_PPA, ID_REGRECEITA, DIRETA1, DIRETA2, DIRETA3, DIRETA4) VALUES (1, 9001, 10, 20, 30, 40)");
        naEdt(() -> menu(principal, "Fichas de receita")); // a tela lê os PPAs ao abrir
        naEdt(() -> {
            for (JComboBox<?> c : todos(lista(), JComboBox.class)) {
                // Only the combo whose first item is 2025 is the PPA year list, so other combos
                // keep their selection.
                if (c.getItemCount() > 0 && "2025".equals(String.valueOf(c.getItemAt(0)))) {
                    c.setSelectedIndex(1); // o 2º ano do PPA: DIRETA2
                }
            }
            clicar(lista(), "Importar");
        });
        // With the second year chosen, revenue 9001 gets its DIRETA2 value of 20. It is numbered 1
        // even though 9002 was inserted first.
        assertArrayEquals(new Object[]{1, 9001, 20.0, "0"}, acesso.getVector(
                "SELECT ID_FICHA, ID_REGRECEITA, VL_ORCADA, TIPO_FICHA FROM CONTABIL_FICHA_RECEITA ORDER BY ID_FICHA").get(0));
        assertEquals("1=9001 2=9002", numeros());

        // a ficha importada, sem aplicação, abre para ser completada
        naEdt(() -> clicar(lista(), "Buscar"));
        selecionar(0);
        naEdt(() -> tecla(lista(), KeyEvent.VK_F4));
        FichaReceitaCad alt = achar(lista(), FichaReceitaCad.class);
        // The imported value 20 must show as "20,00" in the edit form.
        naEdt(() -> assertEquals("20,00", ((JTextField) campo(alt, "VL_ORCADA")).getText()));
    }

    @Test
    public void atualizaSiopsDosLancamentos() {
        ficha(1, 9001, 10);
        // The link row ties record 1 to SIOPS id 77, and posting 1 on record 1 is inserted without
        // an ID_SIOPS.
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_RECEITA_SIOPS (ID_FICHA_SIOPS, ID_SIOPS, DOTACAO, ID_FICHA_RECEITA, ID_EXERCICIO, ID_ORGAO) VALUES (1, 77, 0, 1, 2026, '020000')");
        acesso.executarSQL("INSERT INTO CONTABIL_LANCTO_RECEITA (ID_LANCTO, TIPO, ID_ORGAO, ID_FICHA, ID_EXERCICIO, VALOR) VALUES (1, 'REO', '020000', 1, 2026, 5)");
        naEdt(() -> clicar(lista(), "Update SIOPS"));
        esperarMensagem("atualizadas com Sucesso");
        // Update SIOPS must copy 77 from the link row into the posting.
        assertEquals(77, acesso.getVector("SELECT ID_SIOPS FROM CONTABIL_LANCTO_RECEITA WHERE ID_LANCTO = 1").get(0)[0]);
    }

    @Test
    public void imprimeALista() {
        ficha(1, 9001, 10);
        naEdt(() -> clicar(lista(), "Imprimir listagem receitas"));
        JasperPrint p = relatorioAberto();
        StringBuilder texto = new StringBuilder();
        // Joins the text of every text element on page 1 with '|', so the check below can match a
        // whole row as consecutive fields.
        for (JRPrintElement e : p.getPages().get(0).getElements()) {
            if (e instanceof JRPrintText) {
                texto.append(((JRPrintText) e).getFullText()).append('|');
            }
        }
        // The row is expected as zero-padded record number, revenue code, name, application
        // resource and value.
        assertTrue(texto.toString(), texto.toString().contains("|001|11125001000|IPTU|011200000|10,00|"));
    }

    @Test
    public void recusaReceitaRecursoEConvenio() {
        FichaReceitaCad cad = incluir();
        preencher(cad, "9001", "1,00");
        naEdt(() -> {
            ((JComboBox<?>) campo(cad, "ID_REGRECEITA")).setSelectedIndex(-1);
            tecla(cad, KeyEvent.VK_F3);
        });
        esperarMensagem("selecionar uma receita");
        naEdt(() -> {
            Util.selecionarItemCombo("9001", (JComboBox<?>) campo(cad, "ID_REGRECEITA"));
            ((JComboBox<?>) campo(cad, "ID_RECURSO")).setSelectedIndex(-1);
            tecla(cad, KeyEvent.VK_F3);
        });
        esperarMensagem("selecionar um recurso");

        preencher(cad, "9003", "1,00"); // 1761...: receita de convênio
        naEdt(() -> tecla(cad, KeyEvent.VK_F3));
        esperarMensagem("Digite um convênio");
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_CONVENIO")).setText("0001/2026");
            tecla(cad, KeyEvent.VK_F3);
        });
        esperarMensagem("não está cadastrado");
        // The agreement is inserted as 00012026, the digits of the typed value, with ATIVO 'N', so
        // the next save fails on it being inactive.
        acesso.executarSQL("INSERT INTO CONTABIL_CONVENIO (ID_CONVENIO, ATIVO) VALUES ('00012026', 'N')");
        naEdt(() -> tecla(cad, KeyEvent.VK_F3));
        esperarMensagem("não está ativo");
        // None of the attempts may have stored a record.
        assertEquals(0, acesso.nItens("CONTABIL_FICHA_RECEITA", null));
    }
}
