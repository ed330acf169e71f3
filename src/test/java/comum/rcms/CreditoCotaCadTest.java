/*
 * Tests the quota credit form, which moves cota from one despesa ficha to another. preparar
 * rebuilds the fixtures for the current year: one despesa element, a unit with its sub-unit, and
 * three quota-controlled fichas. Fichas 7721 (cota 1000) and 7722 (cota 500) are on recurso '01',
 * and 7723 (cota 100) is on '02'. abrir opens the screen for a given user, and preencher fills
 * both fichas, the two values and the history, then presses Salvar & Fechar. One test saves a
 * valid credit and checks both the stored row and the reduced cota. The other walks through each
 * refusal in turn.
 */
package comum.rcms;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import eddydata.sql.Valor;
import java.time.LocalDate;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import org.junit.Before;
import org.junit.Test;

public class CreditoCotaCadTest {

    /**
     * Fixtures, the opened exercise and the expected ID_EXERCICIO all use the current year, so
     * they agree on whatever day the test runs.
     */
    private static final int ANO = LocalDate.now().getYear();
    private static final String HISTORICO = "Remanejamento de cota para aquisição de material";
    private Acesso acesso;
    private CreditoCotaCad cad;
    private Principal principal;

    @Before
    public void preparar() {
        acesso = acesso();
        String ficha = "INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGDESPESA, ID_UNIDADE, CONTROLAR_COTA, ID_RECURSO, VL_COTA) VALUES (";
        // Deletes come before inserts, so the fixed ids can be inserted again on every run.
        for (String sql : new String[]{"DELETE FROM CONTABIL_CREDITO_COTA",
            "DELETE FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA IN (7721, 7722, 7723)", "DELETE FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = 7712",
            "DELETE FROM CONTABIL_UNIDADE WHERE ID_UNIDADE IN ('77', '7701')",

            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ATIVO) VALUES (7712, '33903000', 'MATERIAL DE CONSUMO', 4, 'S')",
            "INSERT INTO CONTABIL_UNIDADE (ID_EXERCICIO, ID_UNIDADE, NOME) VALUES (" + ANO + ", '77', 'SECRETARIA')",
            "INSERT INTO CONTABIL_UNIDADE (ID_EXERCICIO, ID_UNIDADE, NOME, ID_PARENTE) VALUES (" + ANO + ", '7701', 'DEPARTAMENTO', '77')",
            ficha + "7721, " + ANO + ", '020000', 7712, '7701', 'S', '01', 1000)",
            ficha + "7722, " + ANO + ", '020000', 7712, '7701', 'S', '01', 500)",
            ficha + "7723, " + ANO + ", '020000', 7712, '7701', 'S', '02', 100)"}) {
            // Every statement must succeed; the failure text names the SQL and the last message
            // from the database.
            assertTrue(sql + ": " + acesso.getUltimaMensagem(), acesso.executarSQL(sql));
        }
        limparMensagens();
        responder(null);
    }

    private void abrir(String usuario) {
        naEdt(() -> {
            principal = new Principal(acesso, "020000", ANO, usuario);
            menu(principal, "Manutenção de cotas");
            cad = (CreditoCotaCad) principal.getTela();
        });
    }

    /**
     * ampliar is the ficha that receives the credit and reduzir the one it is taken from, as the
     * cota check after the valid save shows.
     */
    private void preencher(int ampliar, int reduzir, String valor, String anulado, String historico) {
        naEdt(() -> {
            ((JComboBox) campo(cad, "ID_FICHA")).setSelectedItem(new Valor(ampliar, null));
            ((JComboBox) campo(cad, "ID_FICHA1")).setSelectedItem(new Valor(reduzir, null));
            ((JTextField) campo(cad, "VALOR")).setText(valor);
            ((JTextField) campo(cad, "VALOR_ANULADO")).setText(anulado);
            ((JTextComponent) campo(cad, "HISTORICO")).setText(historico);
            clicar(cad, "Salvar & Fechar");
        });
    }

    @Test
    public void gravaCreditoEntreFichas() {
        abrir("ADMIN");
        // Values use the comma decimal format; the annulled amount is the credit with its sign
        // flipped, 150,00 and -150,00.
        preencher(7721, 7722, "150,00", "-150,00", HISTORICO);
        Object[] r = acesso.getVector("SELECT ID_FICHA, ID_FICHA1, VALOR, VALOR_ANULADO, HISTORICO, DATA, ID_ORGAO, ID_EXERCICIO, ID_ORGAO1, ID_EXERCICIO1"
                + " FROM CONTABIL_CREDITO_COTA").get(0);
        assertArrayEquals(new Object[]{7721, 7722, 150.0, -150.0, HISTORICO, java.sql.Date.valueOf(LocalDate.now()), "020000", ANO, "020000", ANO}, r);
        // A successful Salvar & Fechar closes the screen, so principal has none left.
        assertNull(principal.getTela());
        // a cota da ficha 7722 ficou 500 - 150
        assertEquals(350.0, comum.Funcao.getCotaRcms(acesso.getEddyConexao(), "020000", ANO, 7722, 12, true, null, "firebird")[0], 0.001);
    }

    @Test
    public void recusaFichasRecursoHistoricoValoresESaldo() {
        // Opened as a user other than ADMIN; every attempt below must be refused.
        abrir("JOAO");
        // Refusals in order: the same ficha on both sides; 7723 on recurso '02' against 7721 on
        // '01'; a history under 30 characters; 20 annulled against 10 credited; and 600 taken from
        // 7722, whose cota is only 500.
        preencher(7721, 7721, "10,00", "-10,00", HISTORICO);
        esperarMensagem("selecionar fichas diferentes");
        preencher(7721, 7723, "10,00", "-10,00", HISTORICO);
        esperarMensagem("Recurso da ficha a ser creditada não é igual");
        preencher(7721, 7722, "10,00", "-10,00", "curto");
        esperarMensagem("no minimo 30 caracteres");
        preencher(7721, 7722, "10,00", "-20,00", HISTORICO);
        esperarMensagem("tem que ser igual ao da ficha ampliada");
        preencher(7721, 7722, "600,00", "-600,00", HISTORICO);
        esperarMensagem("A ficha não possui saldo para reduzir!");
        // No refusal writes a row, and the form stays open for the next attempt.
        assertEquals(0, acesso.nItens("CONTABIL_CREDITO_COTA", null));
        assertSame(cad, principal.getTela());
    }
}
