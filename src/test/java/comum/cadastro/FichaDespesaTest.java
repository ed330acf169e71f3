/*
 * Drives the expense record list FichaDespesa and its form FichaDespesaCad. Every table in TABELAS
 * is emptied before each test, and dados(ano) seeds one chain of PPA, unit, program, action,
 * expense, resource and SIOPS rows for a year. The helpers fill the form as a user would, using
 * reflection for fields without column names and firing key and focus listeners by hand. The tests
 * check the saved columns through ficha(n) after including, altering and excluding; the
 * renumbering of a taken manual number; the SIOPS dialog for a 2017 record; and each refusal in
 * turn.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.CampoValor;
import contabil.Principal;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Test;

public class FichaDespesaTest {

    /**
     * EXERCICIO and ORCAMENTO_PARAMETRO are emptied too, so each test must seed its own year and
     * parameters.
     */
    private static final String[] TABELAS = {"CONTABIL_FICHA_DESPESA", "EXERCICIO", "PPA", "PPA_UNIDADE", "PPA_PROGRAMA", "PPA_META",
        "PPA_PROJETO", "PPA_ACAO", "PPA_INDICADOR", "CONTABIL_UNIDADE", "CONTABIL_FUNCAO", "CONTABIL_PROGRAMA", "CONTABIL_PROJETO",
        "CONTABIL_DESPESA", "CONTABIL_RECURSO", "CONTABIL_SICONFI", "CONTABIL_SICONFI_CF", "CONTABIL_SUBFUNCAO_SIOPE",
        "CONTABIL_SUBCLA_SIOPE", "CONTABIL_SIOPS", "ORCAMENTO_PARAMETRO"};

    private Acesso acesso;
    private Principal principal;

    @Before
    public void limpar() {
        acesso = acesso();
        for (String t : TABELAS) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        limparMensagens();
        responder(null);
    }

    /** PPA, unidade, programa 10.301.0001, ação 20001, despesa 3.3.90.30.01, recurso 01 / aplicação 011100000 do ano. */
    private void dados(int ano) {
        // Everything uses the year ano, and the PPA spans ano to ano+3. The expense chain runs
        // from level 0 to COMBUSTIVEIS (id 5, CF_SICONFI 1001). Resource 010000000 has application
        // 011100000, whose SICONFI source 15000000 is what the saved record carries.
        String[] sql = {
            "INSERT INTO EXERCICIO (ID_EXERCICIO, ORCAMENTO_APROVADO) VALUES (" + ano + ", 'N')",
            "INSERT INTO PPA (ID_PPA, ANO1, ANO2, ANO3, ANO4) VALUES (1, " + ano + ", " + (ano + 1) + ", " + (ano + 2) + ", " + (ano + 3) + ")",
            "INSERT INTO CONTABIL_UNIDADE (ID_EXERCICIO, ID_UNIDADE, NOME, TIPO_UNIDADE) VALUES (" + ano + ", '020100', 'SECRETARIA DE SAUDE', 'E')",
            "INSERT INTO PPA_UNIDADE (ID_PPA, ID_UNIDADE) VALUES (1, '020100')",
            "INSERT INTO CONTABIL_FUNCAO (ID_REGFUNCAO, ID_FUNCAO, NIVEL, ID_PARENTE) VALUES (1, '10', 0, 0)",
            "INSERT INTO CONTABIL_FUNCAO (ID_REGFUNCAO, ID_FUNCAO, NIVEL, ID_PARENTE) VALUES (2, '301', 1, 1)",
            "INSERT INTO PPA_PROGRAMA (ID_PPA, ID_PROGRAMA, ID_REGFUNCAO, NOME) VALUES (1, '0001', 2, 'ATENCAO BASICA')",
            "INSERT INTO PPA_META (ID_META, ID_PPA, ID_PROGRAMA, ID_REGFUNCAO) VALUES (11, 1, '0001', 2)",
            "INSERT INTO PPA_PROJETO (ID_PPA, ID_ORGAO, ID_PROJETO, NOME) VALUES (1, '020000', '20001', 'MANUTENCAO DA UBS')",
            "INSERT INTO PPA_ACAO (ID_PPA, ID_META, ID_ORGAO, ID_UNIDADE, ID_PROJETO) VALUES (1, 11, '020000', '020100', '20001')",
            "INSERT INTO PPA_INDICADOR (ID_PPA, ID_META, ID_INDICADOR, NOME, META_ANO1, META_ANO2, META_ANO3, META_ANO4) VALUES (1, 11, '0001', 'CONSULTAS REALIZADAS', 100, 100, 100, 100)",
            "INSERT INTO CONTABIL_PROGRAMA (ID_EXERCICIO, ID_PROGRAMA, ID_REGFUNCAO) VALUES (" + ano + ", '0001', 2)",
            "INSERT INTO CONTABIL_PROJETO (ID_EXERCICIO, ID_ORGAO, ID_PROJETO) VALUES (" + ano + ", '020000', '20001')",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_PARENTE, ID_EXERCICIO, ATIVO) VALUES (1, '30000000', 'DESPESAS CORRENTES', 0, 0, " + ano + ", 'S')",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_PARENTE, ID_EXERCICIO, ATIVO) VALUES (2, '33000000', 'OUTRAS DESPESAS CORRENTES', 1, 1, " + ano + ", 'S')",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_PARENTE, ID_EXERCICIO, ATIVO) VALUES (3, '33900000', 'APLICACOES DIRETAS', 2, 2, " + ano + ", 'S')",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_PARENTE, ID_EXERCICIO, ATIVO) VALUES (4, '33903000', 'MATERIAL DE CONSUMO', 3, 3, " + ano + ", 'S')",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_PARENTE, ID_EXERCICIO, ATIVO, CF_SICONFI) VALUES (5, '33903001', 'COMBUSTIVEIS', 4, 4, " + ano + ", 'S', '1001')",
            "INSERT INTO CONTABIL_SICONFI_CF (ID_SICONFI_CF, NOME_SICONFI_CF) VALUES ('1001', 'SAUDE')",
            "INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, ID_PARENTE) VALUES ('010000000', 'TESOURO', 0, 0)",
            "INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, IS_ATIVO, FONTE_RECURSO_SICONFI) VALUES ('011100000', 'GERAL', 1, 'S', '15000000')",
            "INSERT INTO CONTABIL_SICONFI (ID_SICONFI, SICONFI, EXERCICIO) VALUES ('15000000', 'Recursos livres', " + ano + ")",
            "INSERT INTO CONTABIL_SUBFUNCAO_SIOPE (ID_SUBFUNCAO_SIOPE, NOME) VALUES ('361000', 'ENSINO FUNDAMENTAL')",
            "INSERT INTO CONTABIL_SUBCLA_SIOPE (ID_SUBCLA_SIOPE, NOME) VALUES ('01', 'MANUTENCAO')",
            "INSERT INTO CONTABIL_SIOPS (ID_SIOPS, ID_BLOCO, DESCRICAO, ID_EXERCICIO, ID_PARENTE, NIVEL) VALUES (1, '10301', 'ATENCAO BASICA', " + ano + ", 0, 0)",
            "INSERT INTO CONTABIL_SIOPS (ID_SIOPS, ID_BLOCO, DESCRICAO, ID_EXERCICIO, ID_PARENTE, NIVEL) VALUES (2, '1030101', 'PESSOAL', " + ano + ", 1, 1)",
            "INSERT INTO CONTABIL_SIOPS (ID_SIOPS, ID_BLOCO, DESCRICAO, ID_EXERCICIO, ID_PARENTE, NIVEL) VALUES (3, '1030102', 'MATERIAL', " + ano + ", 1, 1)"};
        for (String s : sql) {
            // Each insert must succeed. The failure message holds the statement and the last
            // database message.
            assertTrue(s + ": " + acesso.getUltimaMensagem(), acesso.executarSQL(s));
        }
    }

    private FichaDespesa abrirLista(int ano) {
        naEdt(() -> {
            principal = new Principal(acesso, "020000", ano, "ADMIN");
            menu(principal, "Fichas de despesa");
        });
        // After the menu call, the current screen is the list.
        return (FichaDespesa) principal.getTela();
    }

    private FichaDespesaCad incluir(FichaDespesa lista) {
        naEdt(() -> clicar(lista, "Incluir"));
        // "Incluir" opens a FichaDespesaCad, which is then found inside the list.
        return achar(lista, FichaDespesaCad.class);
    }

    /** Um campo sem nome de coluna da tela. */
    private static Object privado(Object o, String nome) {
        // Looks the field up in the object's own class only, so a field declared in a superclass
        // is not found. Any failure becomes an AssertionError.
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(nome);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Escolhe no combo o item de id dado, como o usuário. */
    private static void escolher(Component combo, String id) {
        // Selects the first CampoValor item whose getId equals id. Items of other types are
        // skipped, and no match throws.
        JComboBox cb = (JComboBox) combo;
        for (int i = 0; i < cb.getItemCount(); i++) {
            if (cb.getItemAt(i) instanceof CampoValor && id.equals(((CampoValor) cb.getItemAt(i)).getId())) {
                cb.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("sem item " + id);
    }

    /** Digita o texto no campo (tecla solta). */
    private static void digitar(Object campo, String texto) {
        // setText alone sends no key event, so each key listener gets a KEY_RELEASED event after
        // the text is already set.
        JTextField t = (JTextField) campo;
        t.setText(texto);
        KeyEvent e = new KeyEvent(t, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0');
        for (java.awt.event.KeyListener l : t.getKeyListeners()) { // sem foco na tela de teste, entregue ao campo
            l.keyReleased(e);
        }
    }

    /** Tipo, unidade, programa, ação, meta, despesa, recurso e aplicação, como um usuário os escolhe. */
    private void preencher(FichaDespesaCad cad, String orcada) {
        naEdt(() -> {
            // Type "O" is chosen first. The program combo takes index 1, the entry after the
            // first, before the project and goal are chosen.
            escolher(campo(cad, "TIPO_FICHA"), "O");
            escolher(campo(cad, "ID_UNIDADE"), "020100");
            ((JComboBox) privado(cad, "txtProgramaDescricao")).setSelectedIndex(1);
            escolher(campo(cad, "ID_PROJETO"), "20001");
            escolher((Component) privado(cad, "txtMetasFisicas"), "0001");
            escolher(campo(cad, "ID_REGDESPESA"), "5");
            escolher(campo(cad, "ID_RECURSO"), "010000000");
            Component aplicacao = campo(cad, "ID_APLICACAO");
            escolher(aplicacao, "011100000");
            // Focus-lost is fired on the application combo after the choice, and only then is the
            // budgeted value set.
            for (java.awt.event.FocusListener l : aplicacao.getFocusListeners()) { // sem foco na tela de teste, entregue ao combo
                l.focusLost(new FocusEvent(aplicacao, FocusEvent.FOCUS_LOST));
            }
            ((JTextField) campo(cad, "VL_ORCADA")).setText(orcada);
        });
    }

    /**
     * Column order is what the tests index into: 0 is VL_ORCADA and 14 is ID_SIOPS.
     */
    private Object[] ficha(int n) {
        return acesso.getVector("SELECT VL_ORCADA, ID_UNIDADE, ID_PROGRAMA, ID_REGFUNCAO, ID_PROJETO, METAS, ID_REGDESPESA, ID_RECURSO,"
                + " ID_APLICACAO, TIPO_FICHA, FONTE_RECURSO_SICONFI, CF_SICONFI, CRIANCA, VL_EXCLUSIVO, ID_SIOPS, ID_SUBFUNCAO_SIOPE, ID_SUBCLA_SIOPE, IS_ATIVO"
                + " FROM CONTABIL_FICHA_DESPESA WHERE ID_ORGAO = '020000' AND ID_FICHA = " + n).get(0);
    }

    @Test
    public void incluiAlteraEExcluiPelaLista() {
        dados(2026);
        FichaDespesa lista = abrirLista(2026);
        FichaDespesaCad cad = incluir(lista);
        preencher(cad, "1.500,00");
        naEdt(() -> {
            // Criança with Não Exclusivo asks for a percentage. 12,50 is saved as VL_EXCLUSIVO
            // 12.5 with CRIANCA "S".
            clicar(cad, "Orçamento Criança");
            clicar(cad, "Não Exclusivo");
            ((JTextField) privado(cad, "txtExclusivo")).setText("12,50");
            clicar(cad, "Salvar & Fechar");
        });
        // SIOPS e SIOPE não escolhidos: nada gravado
        assertArrayEquals(new Object[]{1500.0, "020100", "0001", 2, "20001", "0001", 5, "010000000", "011100000", "O", "15000000",
            "1001", "S", 12.5, null, null, null, "S"}, ficha(1));
        // The list model shows the new record.
        assertEquals(1, lista.getEddyTableModel().getRowCount());

        naEdt(() -> {
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Alterar");
        });
        FichaDespesaCad alt = achar(lista, FichaDespesaCad.class);
        naEdt(() -> {
            // The alteration form shows the expense with id 5 as code 3.3.90.30.01.
            assertEquals("3.3.90.30.01", ((JTextField) privado(alt, "txtDespesa")).getText());
            ((JTextField) campo(alt, "VL_ORCADA")).setText("2.000,00");
            clicar(alt, "Salvar & Fechar");
        });
        assertArrayEquals(new Object[]{2000.0, "020100", "0001", 2, "20001", "0001", 5, "010000000", "011100000", "O", "15000000",
            "1001", "S", 12.5, null, null, null, "S"}, ficha(1));

        naEdt(() -> {
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Excluir");
        });
        // The deletion waits for the "Confirma a exclusão" question, after which the table is
        // empty.
        esperarMensagem("Confirma a exclusão");
        assertEquals(0, acesso.nItens("CONTABIL_FICHA_DESPESA", null));
    }

    @Test
    public void numeroTomadoRenumeraAsSeguintes() {
        dados(2026);
        // Manual numbering is on, and records 1 and 2 already exist with VL_ORCADA 1 and 2.
        acesso.executarSQL("INSERT INTO ORCAMENTO_PARAMETRO (ID_EXERCICIO, ID_ORGAO, FICHA_DESPESA_EH_MANUAL) VALUES (2026, '020000', 'S')");
        for (int n = 1; n <= 2; n++) {
            acesso.executarSQL("INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, VL_ORCADA) VALUES (" + n + ", 2026, '020000', " + n + ")");
        }
        FichaDespesaCad cad = incluir(abrirLista(2026));
        preencher(cad, "3,00");
        naEdt(() -> {
            ((JTextField) privado(cad, "txtFicha")).setText("1");
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("A ficha digitada já existe");
        assertEquals(3.0, (Double) ficha(1)[0], 0);
        assertEquals(1.0, (Double) ficha(2)[0], 0);
        assertEquals(2.0, (Double) ficha(3)[0], 0);
    }

    @Test
    public void fichaDeSaudeAntesDe2018EscolheOBlocoSiops() {
        // In 2017 the save asks for a SIOPS block in DlgFichaDespesaSiops.
        dados(2017);
        FichaDespesaCad cad = incluir(abrirLista(2017));
        preencher(cad, "10,00");
        // The save is queued with invokeLater so this thread can poll for the dialog up to 100
        // times, 50 ms apart, while the save is under way.
        SwingUtilities.invokeLater(() -> clicar(cad, "Salvar & Fechar"));
        DlgFichaDespesaSiops dlg = null;
        for (int i = 0; i < 100 && dlg == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DlgFichaDespesaSiops && w.isShowing()) {
                    dlg = (DlgFichaDespesaSiops) w;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("o diálogo SIOPS não abriu", dlg);
        DlgFichaDespesaSiops d = dlg;
        naEdt(() -> {
            // Block 3 (1030102) is chosen, so the record's ID_SIOPS becomes 3.
            escolher(campo(d, "ID_SIOPS"), "3");
            clicar(d, "Salvar");
        });
        naEdt(() -> { }); // o Salvar & Fechar termina depois do diálogo
        assertEquals(3, ficha(1)[14]);
    }

    @Test
    public void recusas() {
        dados(2026);
        FichaDespesaCad cad = incluir(abrirLista(2026));
        preencher(cad, "1,00");
        // esperadas[i], erros[i] and acertos[i] form one round: break one field, save, await that
        // message, then restore the field. Earlier rounds leave the form valid, so each save fails
        // only on the check under test.
        String[] esperadas = {"selecionar uma unidade", "selecionar uma despesa", "tipo da ficha", "selecionar um projeto",
            "selecionar um recurso", "preencher a orçada", "Fonte de recurso 9", "porcentagem do orçamento criança",
            "selecione uma subfunção e uma classificação"};
        Runnable[] erros = {
            () -> digitar(privado(cad, "txtUnidade"), "99.99.99"),
            () -> digitar(privado(cad, "txtDespesa"), "9.9.99.99.99"),
            () -> ((JComboBox) campo(cad, "TIPO_FICHA")).setSelectedIndex(-1),
            () -> digitar(privado(cad, "txtProjeto"), "9.9999"),
            () -> digitar(privado(cad, "txtRecurso"), "77"),
            () -> ((JTextField) campo(cad, "VL_ORCADA")).setText(""),
            // a lista de recursos não traz os de código 9: só um recurso posto no combo chega a esta recusa
            () -> {
                // Adds a CampoValor with id 900000000 at the end of the list and selects it.
                JComboBox r = (JComboBox) campo(cad, "ID_RECURSO");
                r.addItem(new CampoValor("900000000 - EXTRA", "900000000"));
                r.setSelectedIndex(r.getItemCount() - 1);
            },
            () -> {
                // Criança with Não Exclusivo but an empty percentage field, which preencher never
                // fills.
                clicar(cad, "Orçamento Criança");
                clicar(cad, "Não Exclusivo");
            },
            () -> {
                // SIOPE is switched on but the subfunction is cleared. The matching acerto is
                // empty because no round follows.
                clicar(cad, "SIOPE");
                ((JComboBox) campo(cad, "ID_SUBFUNCAO_SIOPE")).setSelectedIndex(-1);
            }};
        Runnable[] acertos = {
            () -> escolher(campo(cad, "ID_UNIDADE"), "020100"),
            () -> escolher(campo(cad, "ID_REGDESPESA"), "5"),
            () -> ((JComboBox) campo(cad, "TIPO_FICHA")).setSelectedIndex(0),
            () -> {
                ((JComboBox) privado(cad, "txtProgramaDescricao")).setSelectedIndex(1);
                // Reselects program index 1 before the project, the same order preencher uses.
                escolher(campo(cad, "ID_PROJETO"), "20001");
            },
            () -> escolher(campo(cad, "ID_RECURSO"), "010000000"),
            () -> ((JTextField) campo(cad, "VL_ORCADA")).setText("1,00"),
            () -> escolher(campo(cad, "ID_RECURSO"), "010000000"),
            () -> ((JTextField) privado(cad, "txtExclusivo")).setText("10,00"),
            () -> { }};
        for (int i = 0; i < esperadas.length; i++) {
            // Effectively final copy of i for the lambdas.
            int k = i;
            naEdt(() -> {
                erros[k].run();
                clicar(cad, "Salvar & Fechar");
            });
            esperarMensagem(esperadas[k]);
            naEdt(acertos[k]);
        }
        // None of the nine saves wrote a record.
        assertEquals(0, acesso.nItens("CONTABIL_FICHA_DESPESA", null));
    }
}
