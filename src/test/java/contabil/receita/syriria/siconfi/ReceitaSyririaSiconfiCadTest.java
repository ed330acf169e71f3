/*
 * Drives the screen that pairs syriria revenues with siconfi revenue natures and checks what
 * reaches CONTABIL_RECEITA_SYRIRIA_SICONFI. abrir clears the pair table and the ID ranges the
 * tests use, seeds three revenues and three natures, and opens the screen through Principal. Each
 * test then calls par to fill both combos and press a button, and reads the table back through
 * acesso to see which pairs were saved or refused.
 */
package contabil.receita.syriria.siconfi;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.Util;
import contabil.Principal;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import org.junit.Before;
import org.junit.Test;

public class ReceitaSyririaSiconfiCadTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // Only rows in the 3001-3099 and 3101-3199 ranges are removed from the source tables, so
        // other data stays while every test starts from the same seeded rows.
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA_SYRIRIA_SICONFI");
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA WHERE ID_REGRECEITA BETWEEN 3001 AND 3099");
        acesso.executarSQL("DELETE FROM CONTABIL_NAT_REC_SICONFI WHERE ID_REGRECEITA BETWEEN 3101 AND 3199");
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3001, '11125001', 'IPTU', 7, 2031)");
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3002, '11125002', 'IPTU multas', 7, 2031)");
        // Rows 3009 and 3109 repeat the codes of 3001 and 3101 but with exercise 0; the refusal
        // test selects them after setting the exercise spinner to 0.
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3009, '11125001', 'IPTU', 7, 0)");
        acesso.executarSQL("INSERT INTO CONTABIL_NAT_REC_SICONFI (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3101, '111250010', 'IPTU principal', 7, 2031)");
        acesso.executarSQL("INSERT INTO CONTABIL_NAT_REC_SICONFI (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3102, '111250020', 'IPTU multas e juros', 7, 2031)");
        acesso.executarSQL("INSERT INTO CONTABIL_NAT_REC_SICONFI (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO) VALUES (3109, '111250010', 'IPTU principal', 7, 0)");
        // Messages are cleared before the screen opens, so later esperarMensagem calls are checked
        // against what this test produces.
        limparMensagens();
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2031, "ADMIN");
            menu(principal, "De-Para Receita Syriria/Siconfi");
        });
    }

    /**
     * Selects both combo keys and clicks the button inside one naEdt block, so the click sees both
     * selections; a null key is passed through unchanged, which the refusal test uses to leave a
     * combo without a choice.
     */
    private void par(String syriria, String siconfi, String botao) {
        ReceitaSyririaSiconfiCad cad = (ReceitaSyririaSiconfiCad) principal.getTela();
        naEdt(() -> {
            JComboBox<?> a = (JComboBox<?>) campo(cad, "id_regreceita_syriria"), b = (JComboBox<?>) campo(cad, "id_regreceita_siconfi");
            Util.selecionarItemCombo(syriria, a);
            Util.selecionarItemCombo(siconfi, b);
            clicar(cad, botao);
        });
    }

    /**
     * Counts every row in the pair table, because the condition is null.
     */
    private int pares() {
        return acesso.nItens("CONTABIL_RECEITA_SYRIRIA_SICONFI", null);
    }

    @Test
    public void gravaOsPares() {
        // Salvar & Novo keeps the screen open for the second pair, and Salvar & Fechar then saves
        // and closes it, which is why getTela() is null at the end.
        par("3001", "3101", "Salvar & Novo");
        par("3002", "3102", "Salvar & Fechar");
        // Both rows must carry the exercise that Principal was opened with.
        assertEquals(2, acesso.nItens("CONTABIL_RECEITA_SYRIRIA_SICONFI", "ID_EXERCICIO = 2031"));
        assertEquals(1, acesso.nItens("CONTABIL_RECEITA_SYRIRIA_SICONFI", "ID_REGRECEITA_SYRIRIA = 3002 AND ID_REGRECEITA_SICONFI = 3102"));
        assertNull(principal.getTela());
    }

    @Test
    public void recusaComboVazioParRepetidoEAnoZero() {
        par(null, "3101", "Salvar & Fechar");
        esperarMensagem("Selecione uma receita syriria");
        par("3001", null, "Salvar & Fechar");
        esperarMensagem("Selecione uma receita siconfi");
        acesso.executarSQL("INSERT INTO CONTABIL_RECEITA_SYRIRIA_SICONFI (ID_REGRECEITA_SYRIRIA, ID_REGRECEITA_SICONFI, ID_EXERCICIO) VALUES (3001, 3101, 2031)");
        par("3001", "3101", "Salvar & Fechar");
        esperarMensagem("já utilizada");
        // The exercise spinner is set to 0 so that the 3009/3109 pair, whose rows have exercise 0,
        // reaches the exercise check.
        naEdt(() -> achar((ReceitaSyririaSiconfiCad) principal.getTela(), JSpinner.class).setValue(0));
        par("3009", "3109", "Salvar & Fechar");
        esperarMensagem("Informar um exercício");
        // Only the row inserted by SQL remains, because the empty-combo, duplicate and
        // exercise-zero saves are all refused; the screen also stays open.
        assertEquals(1, pares());
        assertNotNull(principal.getTela());
    }
}
