/*
 * Exercises the entity/party form opened from the "Entidades/Partidos" menu, with
 * CONTABIL_ENTIDADE_PARTIDO emptied before each test. One test saves two records and checks the
 * generated key and the organ and exercise taken from Principal. The other checks that a blank
 * name or e-mail is refused and nothing is written.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import javax.swing.JTextField;
import org.junit.Before;
import org.junit.Test;

public class EntidadePartidoCadTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        acesso.executarSQL("DELETE FROM CONTABIL_ENTIDADE_PARTIDO");
        limparMensagens();
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Entidades/Partidos");
        });
    }

    /**
     * Reads getTela() on each call, so after "Salvar & Novo" the same form is still the current
     * screen and can be filled again.
     */
    private void preencher(String nome, String email, String botao) {
        EntidadePartidoCad cad = (EntidadePartidoCad) principal.getTela();
        naEdt(() -> {
            ((JTextField) campo(cad, "NOME")).setText(nome);
            ((JTextField) campo(cad, "EMAIL")).setText(email);
            clicar(cad, botao);
        });
    }

    @Test
    public void gravaComChaveGerada() {
        preencher("Partido A", "a@partido.org", "Salvar & Novo");
        preencher("Entidade B", "b@entidade.org", "Salvar & Fechar");
        assertEquals(2, acesso.getVector("SELECT * FROM CONTABIL_ENTIDADE_PARTIDO").size());
        Object[] b = acesso.getVector("SELECT REGENTIDADE, EMAIL, ID_EXERCICIO, ID_ORGAO FROM CONTABIL_ENTIDADE_PARTIDO WHERE NOME = 'Entidade B'").get(0);
        // On an emptied table the second record gets REGENTIDADE 2. The values 2026 and "020000"
        // come from the Principal constructor.
        assertArrayEquals(new Object[]{2, "b@entidade.org", 2026, "020000"}, b);
        // After Salvar & Fechar, Principal has no current screen.
        assertNull(principal.getTela());
    }

    @Test
    public void recusaNomeOuEmailVazio() {
        preencher("", "a@partido.org", "Salvar & Fechar");
        esperarMensagem("Informe o nome");
        preencher("Partido A", "", "Salvar & Fechar");
        esperarMensagem("Informe o e-mail");
        // A null filter counts every row, so neither refused attempt wrote anything.
        assertEquals(0, acesso.nItens("CONTABIL_ENTIDADE_PARTIDO", null));
    }
}
