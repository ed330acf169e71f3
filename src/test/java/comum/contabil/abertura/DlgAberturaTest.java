/*
 * Exercises the year-opening dialog DlgAbertura, which copies revenue and expense classifications
 * and their fichas from the previous exercise into the current one and updates classifications for
 * 2022. Each test seeds rows with the static helpers, opens the dialog through a new Principal for
 * the target year, clicks its buttons and reads the tables back, mostly as code<parent pairs from
 * arvore. limpar runs both before and after each test. fechar also disposes every window and
 * clears the preset dialog answer.
 */
package comum.contabil.abertura;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.JButton;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DlgAberturaTest {

    private Acesso acesso;

    @Before
    public void limpar() {
        acesso = acesso();
        // The same static limpar runs in fechar, so the seeded years are empty both before and
        // after every test.
        limpar(acesso);
    }

    /** Tira as linhas dos exercícios que os testes usam. */
    static void limpar(Acesso acesso) {
        for (String t : new String[]{"CONTABIL_FICHA_RECEITA", "CONTABIL_FICHA_DESPESA", "CONTABIL_RECEITA", "CONTABIL_DESPESA",
            "CONTABIL_PROGRAMA", "CONTABIL_PROJETO", "CONTABIL_UNIDADE", "ORCAMENTO_LEGISLACAO"}) {
            // Only the exercises used here are deleted, leaving other years of these tables
            // untouched.
            acesso.executarSQL("DELETE FROM " + t + " WHERE ID_EXERCICIO IN (2021, 2022, 2025, 2026)");
        }
        // Function and resource rows carry no exercise, so the seeded ids are removed one by one;
        // the resource ids are those the fichas of anoAnterior reference.
        acesso.executarSQL("DELETE FROM CONTABIL_FUNCAO WHERE ID_REGFUNCAO = 17201");
        acesso.executarSQL("DELETE FROM CONTABIL_RECURSO WHERE ID_RECURSO IN ('R17', 'A17000')");
        limparMensagens();
    }

    @After
    public void fechar() {
        limpar(acesso);
        // Clears the preset answer so a "Não" from one test does not answer a question in the
        // next.
        responder(null);
        // Each test opens the dialog through a new Principal, so every window is disposed to keep
        // abrir from finding a dialog left by an earlier test.
        naEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    /** O exercício de 2025 que se copia: árvores de receita e despesa, a ficha de cada uma, programa, projeto e unidades. */
    static void anoAnterior(Acesso acesso) {
        // Revenue roots use ID_PARENTE 0 and expense roots NULL, and both render as "null" through
        // arvore because no row has id 0. The despesa ficha points at programa 0001, projeto 2001
        // and unidade 02.01, whose parent is 02, so the copy must bring all of these for the joins
        // of the first test to find them.
        sql(acesso, "INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17001, '10000000000', 'Receitas correntes', 0, 2025, 'S', 0)",
                "INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17002, '11000000000', 'Impostos', 1, 2025, 'S', 17001)",
                "INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17003, '11125001001', 'IPTU', 7, 2025, 'S', 17002)",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17101, '3', 'Despesas correntes', 0, 2025, 'S', NULL)",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17102, '33', 'Outras despesas correntes', 1, 2025, 'S', 17101)",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17103, '33903000', 'Material de consumo', 4, 2025, 'S', 17102)",
                "INSERT INTO CONTABIL_FUNCAO (ID_REGFUNCAO, ID_FUNCAO, NIVEL) VALUES (17201, '04122', 1)",
                "INSERT INTO CONTABIL_PROGRAMA (ID_EXERCICIO, ID_PROGRAMA, ID_REGFUNCAO, NOME) VALUES (2025, '0001', 17201, 'Gestão')",
                "INSERT INTO CONTABIL_PROJETO (ID_EXERCICIO, ID_ORGAO, ID_PROJETO, NOME) VALUES (2025, '020000', '2001', 'Manutenção')",
                "INSERT INTO CONTABIL_UNIDADE (ID_EXERCICIO, ID_UNIDADE, NOME, TIPO_UNIDADE, ID_PARENTE) VALUES (2025, '02', 'Secretaria', 'U', '020000')",
                "INSERT INTO CONTABIL_UNIDADE (ID_EXERCICIO, ID_UNIDADE, NOME, TIPO_UNIDADE, ID_PARENTE) VALUES (2025, '02.01', 'Gabinete', 'E', '02')",
                "INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGDESPESA, ID_PROGRAMA, ID_REGFUNCAO, ID_UNIDADE, ID_PROJETO, ID_RECURSO, ID_APLICACAO, VL_ORCADA, TIPO_FICHA) "
                + "VALUES (1, 2025, '020000', 17103, '0001', 17201, '02.01', '2001', 'R17', 'A17000', 1000, 'O')",
                "INSERT INTO CONTABIL_FICHA_RECEITA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGRECEITA, ID_RECURSO, ID_APLICACAO, VL_ORCADA, TIPO_FICHA) "
                + "VALUES (1, 2025, '020000', 17003, 'R17', 'A17000', 500, 'O')");
    }

    static void sql(Acesso acesso, String... comandos) {
        for (String c : comandos) {
            // Fails on the first statement that returns false, showing the connection's last
            // message.
            assertTrue(acesso.getUltimaMensagem(), acesso.executarSQL(c));
        }
    }

    /** Linhas do exercício: código e código do pai (do mesmo exercício). */
    static List<String> arvore(Acesso acesso, String tabela, String id, String codigo, int exercicio) {
        // A self left join within the same exercise, so a root, or a parent missing in that year,
        // shows as null; the 2025 Impostos row, for example, gives "11000000000<10000000000". Rows
        // are sorted by code so the list compares in a stable order.
        return acesso.getVector("SELECT r." + codigo + ", p." + codigo + " FROM " + tabela + " r LEFT JOIN " + tabela + " p ON p." + id + " = r.ID_PARENTE AND p.ID_EXERCICIO = r.ID_EXERCICIO"
                + " WHERE r.ID_EXERCICIO = " + exercicio + " ORDER BY r." + codigo).stream().map(l -> l[0] + "<" + l[1]).collect(Collectors.toList());
    }

    private DlgAbertura abrir(int exercicio) {
        // After the menu runs, the dialog is found among the showing windows; get() throws if the
        // menu opened none.
        naEdt(() -> menu(new Principal(acesso, "020000", exercicio, "ADMIN"), "Abertura de exercício"));
        return (DlgAbertura) Arrays.stream(Window.getWindows()).filter(w -> w instanceof DlgAbertura && w.isShowing()).findFirst().get();
    }

    private boolean habilitado(DlgAbertura dlg, String texto) {
        // Only direct children of the content pane are searched, so a button nested deeper makes
        // this throw.
        for (java.awt.Component c : dlg.getContentPane().getComponents()) {
            if (c instanceof JButton && texto.equals(((JButton) c).getText())) {
                return c.isEnabled();
            }
        }
        throw new AssertionError("sem botão " + texto);
    }

    @Test
    public void copiaClassificacoesEFichasDoAnoAnterior() {
        anoAnterior(acesso);
        DlgAbertura dlg = abrir(2026);
        // Despesa fichas can only be imported once the classifications exist.
        assertFalse(habilitado(dlg, "Importar Fichas Despesas"));
        naEdt(() -> clicar(dlg, "Importar Classificação Receita"));
        naEdt(() -> clicar(dlg, "Importar Classificação Despesa"));
        assertTrue(habilitado(dlg, "Importar Fichas Despesas"));
        // The 2026 copies keep the tree shape, with each parent link pointing at the 2026 copy of
        // the parent.
        assertEquals(Arrays.asList("10000000000<null", "11000000000<10000000000", "11125001001<11000000000"),
                arvore(acesso, "CONTABIL_RECEITA", "ID_REGRECEITA", "ID_RECEITA", 2026));
        assertEquals(Arrays.asList("3<null", "33<3", "33903000<33"), arvore(acesso, "CONTABIL_DESPESA", "ID_REGDESPESA", "ID_DESPESA", 2026));

        responder("Não"); // todas as fichas, não só as com movimento
        naEdt(() -> clicar(dlg, "Importar Fichas Receitas"));
        naEdt(() -> clicar(dlg, "Importar Fichas Despesas"));
        Object[] fr = acesso.getVector("SELECT f.ID_FICHA, r.ID_RECEITA, r.ID_EXERCICIO, f.VL_ORCADA FROM CONTABIL_FICHA_RECEITA f "
                + "JOIN CONTABIL_RECEITA r ON r.ID_REGRECEITA = f.ID_REGRECEITA WHERE f.ID_EXERCICIO = 2026").get(0);
        // The copied receita ficha points at the 2026 IPTU row and keeps its 500 budgeted.
        assertArrayEquals(new Object[]{1, "11125001001", 2026, 500.0}, fr);
        Object[] fd = acesso.getVector("SELECT f.ID_FICHA, d.ID_DESPESA, d.ID_EXERCICIO, f.VL_ORCADA, pr.NOME, pj.NOME, u.NOME, up.NOME FROM CONTABIL_FICHA_DESPESA f "
                + "JOIN CONTABIL_DESPESA d ON d.ID_REGDESPESA = f.ID_REGDESPESA "
                + "JOIN CONTABIL_PROGRAMA pr ON pr.ID_PROGRAMA = f.ID_PROGRAMA AND pr.ID_EXERCICIO = f.ID_EXERCICIO "
                + "JOIN CONTABIL_PROJETO pj ON pj.ID_PROJETO = f.ID_PROJETO AND pj.ID_EXERCICIO = f.ID_EXERCICIO "
                + "JOIN CONTABIL_UNIDADE u ON u.ID_UNIDADE = f.ID_UNIDADE AND u.ID_EXERCICIO = f.ID_EXERCICIO "
                + "JOIN CONTABIL_UNIDADE up ON up.ID_UNIDADE = u.ID_PARENTE AND up.ID_EXERCICIO = f.ID_EXERCICIO WHERE f.ID_EXERCICIO = 2026").get(0);
        // Programa, projeto, unidade and the parent unidade all resolve in 2026, so they were
        // copied along with the ficha.
        assertArrayEquals(new Object[]{1, "33903000", 2026, 1000.0, "Gestão", "Manutenção", "Gabinete", "Secretaria"}, fd);
    }

    @Test
    public void recusaQuandoOAnoJaTemAsClassificacoesEFichas() {
        anoAnterior(acesso);
        sql(acesso, "INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17011, '10000000000', 'Receitas correntes', 0, 2026, 'S', 0)",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO, ATIVO) VALUES (17111, '3', 'Despesas correntes', 0, 2026, 'S')",
                "INSERT INTO CONTABIL_FICHA_RECEITA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGRECEITA, VL_ORCADA) VALUES (9, 2026, '020000', 17011, 1)",
                "INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGDESPESA, VL_ORCADA) VALUES (9, 2026, '020000', 17111, 1)");
        DlgAbertura dlg = abrir(2026);
        naEdt(() -> clicar(dlg, "Importar Classificação Receita"));
        naEdt(() -> clicar(dlg, "Importar Classificação Despesa"));
        responder("Não");
        naEdt(() -> clicar(dlg, "Importar Fichas Receitas"));
        esperarMensagem("Já existem fichas de receita");
        naEdt(() -> clicar(dlg, "Importar Fichas Despesas"));
        esperarMensagem("Já existem fichas de despesas");
        assertEquals(Arrays.asList("10000000000<null"), arvore(acesso, "CONTABIL_RECEITA", "ID_REGRECEITA", "ID_RECEITA", 2026));
        assertEquals(Arrays.asList("3<null"), arvore(acesso, "CONTABIL_DESPESA", "ID_REGDESPESA", "ID_DESPESA", 2026));
        assertEquals("9", acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT LIST(ID_FICHA) FROM CONTABIL_FICHA_RECEITA WHERE ID_EXERCICIO = 2026"));
        assertEquals("9", acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT LIST(ID_FICHA) FROM CONTABIL_FICHA_DESPESA WHERE ID_EXERCICIO = 2026"));
    }

    @Test
    public void atualizaAsClassificacoesPeloAnexoIIDe2022() {
        sql(acesso, "INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17021, '20000000000', 'Receitas de capital', 0, 2022, 'S', 0)",
                "INSERT INTO CONTABIL_RECEITA (ID_REGRECEITA, ID_RECEITA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17022, '21000000000', 'Operações de crédito', 1, 2022, 'S', 17021)",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO, ATIVO) VALUES (17131, '3390', 'Aplicações diretas', 2, 2022, 'S')",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO, ATIVO) VALUES (17121, '33903200', 'Material de distribuição gratuita', 3, 2021, 'S')",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17122, '33903200', 'Material de distribuição gratuita', 4, 2021, 'S', 17121)",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO, ATIVO, ID_PARENTE) VALUES (17123, '33903202', 'Distribuição', 5, 2021, 'S', 17122)");
        DlgAbertura dlg = abrir(2022);
        naEdt(() -> clicar(dlg, "Atualizar Classificação Receita"));
        // a receita 21 já existia: a 22 recebe ainda assim o seu nome do Anexo II, com o pai de nível 0
        assertEquals("Alienação de Bens|20000000000", acesso.getPrimeiroValorStr(acesso.getEddyConexao(),
                "SELECT r.NOME || '|' || p.ID_RECEITA FROM CONTABIL_RECEITA r JOIN CONTABIL_RECEITA p ON p.ID_REGRECEITA = r.ID_PARENTE "
                + "WHERE r.ID_EXERCICIO = 2022 AND r.ID_RECEITA = '22000000000' AND r.NIVEL = 1"));
        naEdt(() -> clicar(dlg, "Atualizar Classificação Despesa")); // e "somente o sub-elemento 339032?" Sim
        assertEquals(Arrays.asList("3390<null", "33903200<3390", "33903200<33903200", "33903202<33903200"),
                arvore(acesso, "CONTABIL_DESPESA", "ID_REGDESPESA", "ID_DESPESA", 2022));
    }
}
