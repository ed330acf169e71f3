/*
 * Seeds a seven-level revenue chain for exercise 2026, seventeen more level-7 siblings, one
 * resource, ficha 901 and two postings, then opens the "Pesquisar ficha de receita" screen through
 * Principal and its menu. The test types 901 into the code field found by codigo and clicks
 * Exibir. textos then reads every text field of the screen into one '|'-joined string, which must
 * hold parts of the chain, the resource and the three amounts. Ficha 902 has no row and must bring
 * the "Ficha não existe" message. Both helpers walk the component tree of the open screen, so they
 * need abrir to have set principal.
 */
package comum;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import javax.swing.JTextField;
import org.junit.Before;
import org.junit.Test;

public class PesquisarReceitaTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // Deleting first lets every run start from the same rows; the range 9301–9324 covers both
        // insert loops below.
        acesso.executarSQL("DELETE FROM CONTABIL_RECEITA WHERE ID_REGRECEITA BETWEEN 9301 AND 9324");
        acesso.executarSQL("DELETE FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 901");
        acesso.executarSQL("DELETE FROM CONTABIL_LANCTO_RECEITA WHERE ID_FICHA = 901");
        acesso.executarSQL("DELETE FROM CONTABIL_RECURSO WHERE ID_RECURSO = '011900000'");
        String[][] cadeia = {{"1", "Receitas correntes"}, {"11", "Impostos"}, {"111", "Impostos"}, {"1112", "Patrimônio"},
            {"11125", "Propriedade"}, {"1112500", "IPTU"}, {"11125001000", "IPTU principal"}};
        for (int i = 0; i < cadeia.length; i++) {
            // Row i gets ID 9301+i, level i+1 and parent 9300+i, which is the previous row (i=1
            // gives parent 9301); the first row has parent 0. Row 9307, '11125001000', is the leaf
            // that ficha 901 points to.
            acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO, ID_PARENTE) VALUES ("
                    + (9301 + i) + ", '" + cadeia[i][0] + "', '" + cadeia[i][1] + "', " + (i + 1) + ", 2026, " + (i == 0 ? 0 : 9300 + i) + ")");
        }
        // These are seventeen rows, 9308–9324, all children of 9306; with the seven above they
        // fill 9301–9324.
        for (int i = 9308; i <= 9324; i++) { // duas dúzias de receitas no exercício
            acesso.executarSQL("INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO, ID_PARENTE) VALUES ("
                    + i + ", '1112500" + i + "', 'Outra', 7, 2026, 9306)");
        }
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL) VALUES ('011900000', 'Próprio', 1)");
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_RECEITA (ID_EXERCICIO, ID_ORGAO, ID_FICHA, ID_REGRECEITA, VL_ORCADA, ID_APLICACAO, IS_ATIVO) "
                + "VALUES (2026, '020000', 901, 9307, 1000, '011900000', 'S')");
        // Postings of 300 and 100 on ficha 901 give the expected 400,00, and against the 1000
        // budgeted they leave the expected 600,00.
        acesso.executarSQL("INSERT INTO CONTABIL_LANCTO_RECEITA (ID_LANCTO, TIPO, ID_ORGAO, ID_FICHA, ID_EXERCICIO, VALOR) VALUES (901, 'REO', '020000', 901, 2026, 300)");
        acesso.executarSQL("INSERT INTO CONTABIL_LANCTO_RECEITA (ID_LANCTO, TIPO, ID_ORGAO, ID_FICHA, ID_EXERCICIO, VALOR) VALUES (902, 'ROA', '020000', 901, 2026, 100)");
        limparMensagens();
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Pesquisar ficha de receita");
        });
    }

    /** Os textos dos campos da tela, na ordem em que aparecem. */
    private String textos() {
        // Depth-first walk with an explicit stack: a JTextField is collected and not entered, and
        // any other container is pushed. Each text is followed by '|', so fields "a" and "b" give
        // "a|b|".
        StringBuilder b = new StringBuilder();
        java.util.List<java.awt.Component> cs = new java.util.ArrayList<>();
        java.util.Deque<java.awt.Container> pilha = new java.util.ArrayDeque<>();
        pilha.push((java.awt.Container) principal.getTela());
        while (!pilha.isEmpty()) {
            for (java.awt.Component c : pilha.pop().getComponents()) {
                if (c instanceof JTextField) {
                    cs.add(c);
                } else if (c instanceof java.awt.Container) {
                    pilha.push((java.awt.Container) c);
                }
            }
        }
        for (java.awt.Component c : cs) {
            b.append(((JTextField) c).getText()).append('|');
        }
        return b.toString();
    }

    /** O campo do código da ficha: o único texto editável que não é valor. */
    private JTextField codigo(java.awt.Container raiz) {
        // Recursive depth-first search that returns the first editable JTextField that is not an
        // EddyNumericField. Text fields are not searched inside. When nothing matches it returns
        // null, and the callers' setText would then throw.
        for (java.awt.Component c : raiz.getComponents()) {
            if (c instanceof JTextField && ((JTextField) c).isEditable() && !(c instanceof componente.EddyNumericField)) {
                return (JTextField) c;
            }
            if (c instanceof java.awt.Container && !(c instanceof JTextField)) {
                JTextField t = codigo((java.awt.Container) c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test(timeout = 60000) // sem o índice de CONTABIL_RECEITA (ID_EXERCICIO, NIVEL) a consulta passa de minutos
    public void exibeACadeiaEOsValoresDaFicha() {
        PesquisarReceita tela = (PesquisarReceita) principal.getTela();
        naEdt(() -> {
            codigo(tela).setText("901");
            clicar(tela, "Exibir");
        });
        String t = textos();
        for (String s : new String[]{"1 Receitas correntes", "11 Impostos", "1112 Patrimônio", "1112500 IPTU", "11125001000 IPTU principal",
            "011900000 Próprio", "1.000,00", "400,00", "600,00"}) {
            // Matching "|s|" or a leading "s|" needs a whole field text equal to s, so "11
            // Impostos" is not satisfied by a field holding "111 Impostos".
            assertTrue(s + " em " + t, t.contains("|" + s + "|") || t.startsWith(s + "|"));
        }

        naEdt(() -> {
            // No ficha 902 is seeded, so the same steps must end in the not-found message instead
            // of values.
            codigo(tela).setText("902");
            clicar(tela, "Exibir");
        });
        esperarMensagem("Ficha não existe");
    }
}
