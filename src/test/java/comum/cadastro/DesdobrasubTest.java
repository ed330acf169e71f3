/*
 * Exercises the screen that splits expense sub-elements into level-6 entries, through its list and
 * its form windows. Before each test, abrir clears and seeds the test data for exercise 2026: an
 * element (9101), a sub-element under it (9102), four plan accounts (9201–9204) and one SIOPE
 * code. It then opens the screen from the main menu. Helpers trigger list actions through the
 * action map, fill the form and find combos by their item text. The assertions read the stored
 * rows back through Acesso.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.CampoValor;
import contabil.Principal;
import java.awt.Window;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Test;

public class DesdobrasubTest {

    /**
     * Database access shared by setup, helpers and assertions.
     */
    private Acesso acesso;
    /**
     * Main window opened in abrir; its current screen is the list under test.
     */
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // Deletes by exercise and by id range, so rows left by an earlier run, including level-6
        // entries the screen created, do not change the counts below.
        acesso.executarSQL("DELETE FROM CONTABIL_DESPESA WHERE ID_EXERCICIO = 2026 OR ID_REGDESPESA BETWEEN 9101 AND 9103");
        acesso.executarSQL("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO) VALUES (9101, '339030', 'MATERIAL DE CONSUMO', 4, 2026)");
        acesso.executarSQL("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_PARENTE, ID_EXERCICIO) VALUES (9102, '33903001', 'COMBUSTÍVEIS', 5, 9101, 2026)");
        acesso.executarSQL("DELETE FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO BETWEEN 9201 AND 9204");
        String plano = "INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, NIVEL, ID_EXERCICIO) VALUES ";
        acesso.executarSQL(plano + "(9201, '331110100', 'VPD DE TESTE', 6, 2026)");
        acesso.executarSQL(plano + "(9202, '213110100', 'FORNECEDORES', 6, 2026)");
        acesso.executarSQL(plano + "(9203, '213110200', 'FORNECEDORES RP', 6, 2026)");
        acesso.executarSQL(plano + "(9204, '218910100', 'OUTROS FORNECEDORES', 6, 2026)");
        acesso.executarSQL("DELETE FROM CONTABIL_DESPESA_SIOPE WHERE ID_EXERCICIO = 2026");
        acesso.executarSQL("INSERT INTO CONTABIL_DESPESA_SIOPE (ID_DESPESA_SIOPE, ID_EXERCICIO, ID_ORGAO, NOME, TOTALIZADOR) VALUES ('3390300000', 2026, '020000', 'MATERIAL DE CONSUMO', 'N')");
        limparMensagens();
        responder(null);
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Desdobramento de subelementos");
        });
    }

    /**
     * Runs the list action bound to the key name f (F3 include, F4 edit, F5 remove in these tests)
     * straight from the action map, with a null event and no key press.
     */
    private static void tecla(Desdobrasub lista, String f) {
        naEdt(() -> lista.getActionMap().get(f).actionPerformed(null));
    }

    /** O combo sem nome de coluna que tem um item com esse texto. */
    private static JComboBox<?> comboCom(java.awt.Container raiz, String texto) {
        // Searches the component tree depth-first; the first combo in component order with an item
        // whose text contains texto is returned.
        for (java.awt.Component c : raiz.getComponents()) {
            // A combo is matched before the Container branch, so the search never descends into a
            // combo's own children.
            if (c instanceof JComboBox) {
                JComboBox<?> cb = (JComboBox<?>) c;
                for (int j = 0; j < cb.getItemCount(); j++) {
                    if (String.valueOf(cb.getItemAt(j)).contains(texto)) {
                        return cb;
                    }
                }
            } else if (c instanceof java.awt.Container) {
                // A subtree without a match throws, and catching that lets the search go on with
                // the next sibling; only the outermost call lets the AssertionError escape.
                try {
                    return comboCom((java.awt.Container) c, texto);
                } catch (AssertionError e) {
                    // segue
                }
            }
        }
        throw new AssertionError("sem combo com " + texto);
    }

    /**
     * Opens the form with F3 on the current list and fills it; nothing is saved until the caller
     * clicks a button.
     */
    private DesdobrarsubCad incluir(String codigo, String nome) {
        Desdobrasub lista = (Desdobrasub) principal.getTela();
        tecla(lista, "F3");
        DesdobrarsubCad cad = achar(lista, DesdobrarsubCad.class);
        preencher(cad, codigo, nome);
        return cad;
    }

    /**
     * Sets every field on each call, so it can refill the same form after Salvar & Novo.
     */
    private static void preencher(DesdobrarsubCad cad, String codigo, String nome) {
        naEdt(() -> {
            ((JTextField) campo(cad, "NOME")).setText(nome);
            ((JTextField) campo(cad, "ID_DESPESA")).setText(codigo);
            ((JComboBox<?>) campo(cad, "ID_PARENTE")).setSelectedIndex(0);
            ((JComboBox<?>) campo(cad, "ID_PARENTE_2")).setSelectedIndex(0);
            ((JComboBox<?>) campo(cad, "ID_REGPLANO")).setSelectedItem(new CampoValor("", "9201"));
            ((JComboBox<?>) campo(cad, "ID_CONTRAPARTIDA")).setSelectedItem(new CampoValor("", "9202"));
            ((JComboBox<?>) campo(cad, "ID_CONTRAPARTIDA_RESTO")).setSelectedItem(new CampoValor("", "9203"));
            ((JComboBox<?>) campo(cad, "ID_CONTRATACAO")).setSelectedItem(new CampoValor("", "1"));
            // This combo has no column name, so it is found by its item text; index 1 picks the
            // entry after the first.
            comboCom(cad, "3.3.90.30.00.00 - ").setSelectedIndex(1);
        });
    }

    @Test
    public void incluiBuscaAlteraContrapartidaEExclui() throws Exception {
        // Clears rows from earlier runs so that the transfer count awaited later is exactly 1.
        acesso.executarSQL("DELETE FROM CONTABIL_DIARIO WHERE ID_DESPESA = '33903001001'");
        acesso.executarSQL("DELETE FROM CONTABIL_RAZAO WHERE ID_REGPLANO BETWEEN 9201 AND 9204");
        // One diary entry crediting account 9202 with 100, plus a matching ledger credit, gives
        // the change of contrapartida something to move.
        acesso.executarSQL("INSERT INTO CONTABIL_DIARIO (ID_DIARIO, ID_ORGAO, ID_EXERCICIO, ID_EXERCICIO_FICHA, ID_DESPESA, MES, DATA, TIPO, HISTORICO, VALOR, ID_DEVEDORA, ID_CREDORA)"
                + " VALUES (9301, '020000', 2026, 2026, '33903001001', 3, '2026-03-10', 'LEO', 'LIQUIDAÇÃO', 100, 9201, 9202)");
        acesso.executarSQL("INSERT INTO CONTABIL_RAZAO (ID_ORGAO, ID_EXERCICIO, MES, ID_REGPLANO, VL_DEBITO, VL_CREDITO) VALUES ('020000', 2026, 3, 9202, 0, 100)");
        // Stock group 91 is linked to exercise 2026, so the edit form can offer it for this entry.
        acesso.executarSQL("DELETE FROM ESTOQUE_GRUPO_SYRIRIA WHERE ID_GRUPO = 91");
        acesso.executarSQL("DELETE FROM ESTOQUE_GRUPO WHERE ID_GRUPO = 91");
        acesso.executarSQL("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, NOME) VALUES (91, 'LUBRIFICANTES')");
        acesso.executarSQL("INSERT INTO ESTOQUE_GRUPO_SYRIRIA (ID_GRUPO, ID_EXERCICIO) VALUES (91, 2026)");

        Desdobrasub lista = (Desdobrasub) principal.getTela();
        // The code is typed with dots and stored as '33903001001', which is the form the query
        // below uses.
        DesdobrarsubCad cad = incluir("3.3.90.30.01.001", "GASOLINA");
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        Object[] d = acesso.getVector("SELECT NIVEL, ID_PARENTE, ID_PARENTE_2, ID_REGPLANO, ID_CONTRAPARTIDA, ID_CONTRAPARTIDA_RESTO,"
                + " ID_CONTRATACAO, ID_DESPESA_SIOPE, NOME, ID_REGDESPESA FROM CONTABIL_DESPESA WHERE ID_DESPESA = '33903001001' AND NIVEL = 6").get(0);
        // ID_REGDESPESA, the tenth column, is assigned by the screen, so only the first nine
        // columns are compared and d[9] is kept to find the row later; the expected parents 9101
        // and 9102 are the seeded element and sub-element.
        assertArrayEquals(new Object[]{6, 9101, 9102, 9201, 9202, 9203, 1, "3390300000", "GASOLINA"}, java.util.Arrays.copyOf(d, 9));

        JTable tbl = achar(lista, JTable.class);
        assertEquals(1, tbl.getRowCount());
        assertEquals("3.3.90.30.01.001", tbl.getValueAt(0, 0));
        naEdt(() -> {
            // '3390309' is not part of the stored '33903001001', so nothing is listed; '3390300'
            // is, so the row comes back.
            achar(lista, JTextField.class).setText("3390309");
            clicar(lista, "Buscar");
        });
        assertEquals(0, tbl.getRowCount());
        naEdt(() -> {
            achar(lista, JTextField.class).setText("3390300");
            clicar(lista, "Buscar");
        });
        assertEquals(1, tbl.getRowCount());

        // alterar: um grupo de estoque e a contrapartida, que leva os lançamentos do diário à conta nova
        naEdt(() -> tbl.setRowSelectionInterval(0, 0));
        tecla(lista, "F4");
        DesdobrarsubCad alt = achar(lista, DesdobrarsubCad.class);
        naEdt(() -> {
            assertEquals("GASOLINA", ((JTextField) campo(alt, "NOME")).getText());
            comboCom(alt, "LUBRIFICANTES").setSelectedIndex(0);
            clicar(alt, "Adicionar");
            ((JComboBox<?>) campo(alt, "ID_CONTRAPARTIDA")).setSelectedItem(new CampoValor("", "9204"));
        });
        // Saving now opens the modal DlgDesdobrar; queuing the click with invokeLater leaves the
        // test thread free to look for the dialog.
        SwingUtilities.invokeLater(() -> clicar(alt, "Salvar & Fechar"));
        DlgDesdobrar dlg = null;
        // Polls every 50 ms, up to 100 times (about 5 s), for the dialog to show.
        for (int i = 0; i < 100 && dlg == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof DlgDesdobrar && w.isShowing()) {
                    dlg = (DlgDesdobrar) w;
                }
            }
        }
        assertNotNull("DlgDesdobrar não abriu", dlg);
        DlgDesdobrar aberto = dlg;
        naEdt(() -> clicar(aberto, "Transferir"));
        esperarMensagem("transferidos para a nova conta: 1");
        naEdt(() -> { });
        // After the transfer, both the saved contrapartida and the credit account of diary entry
        // 9301 are 9204.
        assertEquals(9204, (int) acesso.getPrimeiroValorInt(acesso.getEddyConexao(), "SELECT ID_CONTRAPARTIDA FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + d[9]));
        assertEquals(9204, (int) acesso.getPrimeiroValorInt(acesso.getEddyConexao(), "SELECT ID_CREDORA FROM CONTABIL_DIARIO WHERE ID_DIARIO = 9301"));
        // Ordered by account, the credit of 100 has moved from 9202 (now 0.0) to 9204 (now 100.0).
        assertArrayEquals(new Object[]{0.0, 100.0}, acesso.getVector("SELECT VL_CREDITO FROM CONTABIL_RAZAO WHERE ID_REGPLANO IN (9202, 9204) ORDER BY ID_REGPLANO")
                .stream().map(l -> l[0]).toArray());
        // The stock group added in the edit form is recorded against the entry's generated id.
        assertEquals(d[9], acesso.getPrimeiroValorInt(acesso.getEddyConexao(), "SELECT DESDOBRAMENTO FROM ESTOQUE_GRUPO_SYRIRIA WHERE ID_GRUPO = 91"));

        naEdt(() -> tbl.setRowSelectionInterval(0, 0));
        // F5 removes the selected row after the confirmation whose text is awaited below.
        tecla(lista, "F5");
        esperarMensagem("Deseja remover");
        naEdt(() -> { });
        // Only level-6 entries are counted, so the seeded levels 4 and 5 do not affect the result.
        assertEquals(0, acesso.nItens("CONTABIL_DESPESA", "NIVEL = 6 AND ID_EXERCICIO = 2026"));
    }

    @Test
    public void recusaCodigoForaDoSubelementoDuplicadoOuSemDescricao() {
        DesdobrarsubCad cad = incluir("3.3.90.39.01.001", "GASOLINA");
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        esperarMensagem("deve começar com 3.3.90.30.01");
        // Inserted directly so that the next save hits an existing code; this is the single row
        // counted below.
        acesso.executarSQL("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO) VALUES (9103, '33903001001', 'GASOLINA', 6, 2026)");
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_DESPESA")).setText("3.3.90.30.01.001");
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("Código do desdobramento já existente");
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_DESPESA")).setText("3.3.90.30.01.002");
            ((JTextField) campo(cad, "NOME")).setText("");
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("É necessário digitar uma Descrição");
        // Only the direct insert exists, since all three refused saves wrote nothing.
        assertEquals(1, acesso.nItens("CONTABIL_DESPESA", "NIVEL = 6 AND ID_EXERCICIO = 2026"));

        // Salvar & Novo, e o desdobramento seguinte, sem código SIOPS
        preencher(cad, "3.3.90.30.01.002", "ETANOL");
        // Salvar & Novo keeps the form open, so preencher refills the same instance; the total
        // becomes the direct row plus 002 and 003.
        naEdt(() -> clicar(cad, "Salvar & Novo"));
        preencher(cad, "3.3.90.30.01.003", "DIESEL");
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        assertEquals(3, acesso.nItens("CONTABIL_DESPESA", "NIVEL = 6 AND ID_EXERCICIO = 2026"));
    }

    @Test
    public void inclusaoSemOrgaoNoConstrutorListaOsCodigosSiopeDoOrgaoDaLista() {
        Desdobrasub lista = (Desdobrasub) principal.getTela();
        // Built with a null órgão; comboCom throws if the seeded SIOPE entry is missing, and that
        // throw is the whole assertion.
        naEdt(() -> comboCom(new DesdobrarsubCad(lista, () -> { }, acesso, null, 2026), "3.3.90.30.00.00 - "));
    }
}
