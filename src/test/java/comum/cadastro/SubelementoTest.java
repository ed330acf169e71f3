/*
 * Tests the subelement register, whose codes sit one level under an expense element. Before each
 * test, setup removes the 2026 expense rows and seeds one element row, 9001 with code 339030 at
 * NIVEL 3, plus a CO 901 entry. It then opens the list screen through Principal's menu. One test
 * includes, alters and deletes a subelement through that list, checking the CONTABIL_DESPESA rows
 * after each step. The other test checks that invalid saves show their messages and write nothing.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.CampoValor;
import contabil.Principal;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.Before;
import org.junit.Test;

public class SubelementoTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // Removes what earlier runs left for exercise 2026 and row 9001, so the inserts below
        // never meet existing rows and the NIVEL 5 counts start at zero.
        acesso.executarSQL("DELETE FROM CONTABIL_DESPESA WHERE ID_EXERCICIO = 2026 OR ID_REGDESPESA = 9001");
        acesso.executarSQL("DELETE FROM CONTABIL_SICONFI_CF WHERE ID_SICONFI_CF = '901'");
        // CO 901 must exist before the form opens, because preencher selects it in the CF_SICONFI
        // combo.
        acesso.executarSQL("INSERT INTO CONTABIL_SICONFI_CF (ID_SICONFI_CF, NOME_SICONFI_CF) VALUES ('901', 'CO de teste')");
        acesso.executarSQL("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO) VALUES (9001, '339030', 'MATERIAL DE CONSUMO', 3, 2026)");
        limparMensagens();
        responder(null);
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Subelementos");
        });
    }

    /**
     * Opens the form with the named list button and types the dotted code and the name. When
     * elemento is true it picks parent index 0, which is element 9001 as seeded in abrir. It
     * always selects CO 901 through a CampoValor carrying "901", then returns the form so the
     * caller can save it or change fields.
     */
    private SubelementoCad preencher(Subelemento lista, String botao, String codigo, String nome, boolean elemento) {
        naEdt(() -> clicar(lista, botao));
        SubelementoCad cad = achar(lista, SubelementoCad.class);
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_DESPESA")).setText(codigo);
            ((JTextField) campo(cad, "NOME")).setText(nome);
            if (elemento) {
                ((JComboBox<?>) campo(cad, "ID_PARENTE")).setSelectedIndex(0);
            }
            ((JComboBox<?>) campo(cad, "CF_SICONFI")).setSelectedItem(new CampoValor("", "901"));
        });
        return cad;
    }

    @Test
    public void incluiAlteraEExcluiPelaLista() {
        Subelemento lista = (Subelemento) principal.getTela();
        SubelementoCad cad = preencher(lista, "Incluir", "3.3.90.30.01", "COMBUSTÍVEIS", true);
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        // The code is stored without dots, so "3.3.90.30.01" becomes '33903001' at NIVEL 5.
        // ID_REGDESPESA is read as well, so the alteration check below can find the same row.
        Object[] s = acesso.getVector("SELECT NOME, NIVEL, ID_PARENTE, CF_SICONFI, ATIVO, ID_REGDESPESA FROM CONTABIL_DESPESA WHERE ID_DESPESA = '33903001' AND NIVEL = 5").get(0);
        // copyOf keeps the first five columns and drops the generated ID_REGDESPESA, whose value
        // the test cannot know. The stored parent is the element's 9001, and ATIVO is stored as
        // "N".
        assertArrayEquals(new Object[]{"COMBUSTÍVEIS", 5, 9001, "901", "N"}, java.util.Arrays.copyOf(s, 5));
        // o CO vale para todo o elemento
        assertEquals("901", acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT CF_SICONFI FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = 9001"));

        JTable tbl = achar(lista, JTable.class);
        // The list shows the single new row with its code in dotted form in column 0.
        assertEquals(1, tbl.getRowCount());
        assertEquals("3.3.90.30.01", tbl.getValueAt(0, 0));
        naEdt(() -> tbl.setRowSelectionInterval(0, 0));
        naEdt(() -> clicar(lista, "Alterar"));
        SubelementoCad alt = achar(lista, SubelementoCad.class);
        naEdt(() -> {
            assertEquals("COMBUSTÍVEIS", ((JTextField) campo(alt, "NOME")).getText());
            ((JTextField) campo(alt, "NOME")).setText("COMBUSTÍVEIS E LUBRIFICANTES");
            clicar(alt, "Salvar & Fechar");
        });
        // s[5] is the ID_REGDESPESA read after the first save, so the check also proves the
        // alteration updated that row and did not insert a new one.
        assertEquals("COMBUSTÍVEIS E LUBRIFICANTES", acesso.getPrimeiroValorStr(acesso.getEddyConexao(),
                "SELECT NOME FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + s[5]));

        naEdt(() -> tbl.setRowSelectionInterval(0, 0));
        naEdt(() -> clicar(lista, "Excluir"));
        esperarMensagem("Deseja remover");
        naEdt(() -> { });
        // Zero NIVEL 5 rows for 2026 after confirming "Deseja remover" means the row was deleted.
        assertEquals(0, acesso.nItens("CONTABIL_DESPESA", "NIVEL = 5 AND ID_EXERCICIO = 2026"));
    }

    @Test
    public void recusaCodigoForaDoElementoECamposVazios() {
        Subelemento lista = (Subelemento) principal.getTela();
        // "3.3.90.39.01" does not begin with the selected element's 339030, so the first save is
        // refused with that prefix message.
        SubelementoCad cad = preencher(lista, "Incluir", "3.3.90.39.01", "SERVIÇOS", true);
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        esperarMensagem("deve começar com 339030");
        // Each following block restores the field that made the previous save fail and empties
        // another one, so each save breaks exactly one rule.
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_DESPESA")).setText("3.3.90.30.01");
            ((JTextField) campo(cad, "NOME")).setText("");
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("É necessário digitar um código");
        naEdt(() -> {
            ((JTextField) campo(cad, "NOME")).setText("COMBUSTÍVEIS");
            ((JTextField) campo(cad, "ID_DESPESA")).setText("");
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("digitar uma discriminação");
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_DESPESA")).setText("3.3.90.30.01");
            ((JComboBox<?>) campo(cad, "ID_PARENTE")).setSelectedIndex(-1);
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("selecionar um plano de contas");
        // No refused save wrote a subelement row.
        assertEquals(0, acesso.nItens("CONTABIL_DESPESA", "NIVEL = 5 AND ID_EXERCICIO = 2026"));
        // The element's CF_SICONFI is still null, unlike after the successful save in the first
        // test.
        assertNull(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT CF_SICONFI FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = 9001"));
    }
}
