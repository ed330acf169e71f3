/*
 * Tests the Siconfi listing screen and its registration form. Before each test the table is
 * emptied and the "Siconfi" menu is opened as ADMIN for exercise 2026. novo opens a fresh form
 * through the listing's Incluir button and fills the code and name, leaving the save to the
 * caller. That lets one test save and then edit two valid records, and the other try each empty
 * field in turn.
 */
package comum.licitacao;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import javax.swing.JTextField;
import org.junit.Before;
import org.junit.Test;

public class SiconfiTest {

    private Acesso acesso;
    private Principal principal;

    /**
     * The table is emptied before the screen is built, so the listing starts with no rows and
     * principal is set before any test calls getTela.
     */
    @Before
    public void abrir() {
        acesso = acesso();
        acesso.executarSQL("DELETE FROM CONTABIL_SICONFI");
        limparMensagens();
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Siconfi");
        });
    }

    private SiconfiCad novo(String codigo, String siconfi) {
        // The listing is whatever screen the menu left in principal; the cast throws
        // ClassCastException if that is any other kind of screen.
        ModeloAbstratoBusca lista = (ModeloAbstratoBusca) principal.getTela();
        naEdt(() -> clicar(lista, "Incluir"));
        SiconfiCad cad = achar(lista, SiconfiCad.class);
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_SICONFI")).setText(codigo);
            ((JTextField) campo(cad, "SICONFI")).setText(siconfi);
        });
        return cad;
    }

    @Test
    public void incluiEAlteraPelaLista() {
        SiconfiCad cad = novo("1.1", "Receita corrente");
        // Salvar & Novo leaves the same form open, so the same cad is filled again for the second
        // record.
        naEdt(() -> clicar(cad, "Salvar & Novo"));
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_SICONFI")).setText("1.2");
            ((JTextField) campo(cad, "SICONFI")).setText("Receita de capital");
            clicar(cad, "Salvar & Fechar");
        });
        // Both records land in exercise 2026, the one principal was opened with.
        assertEquals(2, acesso.getVector("SELECT * FROM CONTABIL_SICONFI WHERE EXERCICIO = 2026").size());

        ModeloAbstratoBusca lista = (ModeloAbstratoBusca) principal.getTela();
        assertEquals(2, lista.getEddyTableModel().getRowCount());
        naEdt(() -> {
            // Row 0 is expected to be code 1.1, since its name is read back as "Receita corrente"
            // below.
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Alterar");
        });
        SiconfiCad alt = achar(lista, SiconfiCad.class);
        naEdt(() -> {
            assertEquals("Receita corrente", ((JTextField) campo(alt, "SICONFI")).getText());
            ((JTextField) campo(alt, "SICONFI")).setText("Receita corrente alterada");
            clicar(alt, "Salvar & Fechar");
        });
        assertEquals("Receita corrente alterada", acesso.getPrimeiroValorStr(acesso.getEddyConexao(),
                "SELECT SICONFI FROM CONTABIL_SICONFI WHERE ID_SICONFI = '1.1'"));
    }

    @Test
    public void recusaSiconfiOuCodigoVazio() {
        // Code filled and name empty gives the first refusal; then the code is emptied and the
        // name filled for the second. Neither attempt may write a row.
        SiconfiCad cad = novo("1.1", "");
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        esperarMensagem("digitar um Siconfi");
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_SICONFI")).setText("");
            ((JTextField) campo(cad, "SICONFI")).setText("Receita corrente");
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("codigo para o Siconfi");
        assertEquals(0, acesso.nItens("CONTABIL_SICONFI", null));
    }
}
