/*
 * Exercises the RCMS purchase requisition screen end to end against the test database. preparar
 * empties and reseeds, for the current year, the fixtures every test uses: a despesa tree with a
 * material subelement, two fichas, modalities, a deadline, destinations, two suppliers, three
 * materials and a precatório. The private helpers mirror user steps: abrir opens the form,
 * cabecalho fills the header, fornecedor adds a supplier row, aba switches tabs, item edits the
 * items table and cotar types a unit price. novaRequisicao and concluir chain these into a saved
 * RCMS, which later tests reopen with alterar. Unnamed widgets are reached by reflection through
 * componente.
 */
package comum.rcms;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.time.LocalDate;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Test;

public class RCMSCadTest {

    /**
     * The current year keeps the fixtures, the PPA years and the opened exercise in step whatever
     * day the test runs.
     */
    private static final int ANO = LocalDate.now().getYear();
    private Acesso acesso;
    private RCMSCad cad;
    private Principal principal;

    @Before
    public void preparar() {
        acesso = acesso();
        String ficha = "INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGDESPESA, ID_UNIDADE, CONTROLAR_COTA, ID_APLICACAO, ID_RECURSO, VL_ORCADA, GASTO_FIXO, CONVENIO, TERCEIRO_SETOR, IS_ATIVO) VALUES (";
        // Fixture highlights: despesa 8811 > 8812 > 8813, where 8813 is the material subelement
        // tied to stock group 88; fichas 8821 (orçada 1000) and 8822 (orçada 100, with an empenho
        // of 150 already on it); a dispensa limit of 17600; modalities 5 (dispensa) and 6 (pregão,
        // requiring licitação); destinations 1 and 2; suppliers 881 and 882; and material 0010003
        // without a unit.
        for (String sql : new String[]{"DELETE FROM RCMS", "DELETE FROM RCMS_ITEM", "DELETE FROM RCMS_FORNECEDOR", "DELETE FROM RCMS_FORNECE_ITEM",
            "DELETE FROM CONTABIL_FICHA_DESPESA", "DELETE FROM CONTABIL_DESPESA WHERE ID_REGDESPESA IN (8811, 8812, 8813)",
            "DELETE FROM CONTABIL_UNIDADE WHERE ID_UNIDADE IN ('88', '8801')", "DELETE FROM LICITACAO_MODALIDADE",
            "DELETE FROM CONTABIL_CONTRATO_PRAZO", "DELETE FROM RCMS_PARAMETRO",
            "INSERT INTO RCMS_PARAMETRO (ID_ORGAO, ID_EXERCICIO, LIMITE_DISPENSA) VALUES ('020000', " + ANO + ", 17600)", "DELETE FROM ESTOQUE_DESTINO", "DELETE FROM ESTOQUE_DESTINO_ALMOXARIFADO",
            "DELETE FROM FORNECEDOR WHERE ID_FORNECEDOR IN (881, 882) OR CPF_CNPJ IN ('11222333000181', '11444777000161')", "DELETE FROM PPA WHERE ID_PPA = 88",
            "INSERT INTO PPA (ID_PPA, ANO1, ANO2, ANO3, ANO4) VALUES (88, " + ANO + ", " + (ANO + 1) + ", " + (ANO + 2) + ", " + (ANO + 3) + ")",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ATIVO, ID_EXERCICIO) VALUES (8811, '33900000', 'APLICAÇÕES DIRETAS', 3, 'S', " + ANO + ")",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ATIVO, ID_PARENTE, ID_EXERCICIO) VALUES (8812, '33903000', 'MATERIAL DE CONSUMO', 4, 'S', 8811, " + ANO + ")",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ATIVO, ID_PARENTE, MATERIAL, ID_EXERCICIO) VALUES (8813, '33903016000', 'MATERIAL DE EXPEDIENTE', 6, 'S', 8812, 'S', " + ANO + ")",
            "INSERT INTO CONTABIL_UNIDADE (ID_EXERCICIO, ID_UNIDADE, NOME) VALUES (" + ANO + ", '88', 'SECRETARIA')",
            "INSERT INTO CONTABIL_UNIDADE (ID_EXERCICIO, ID_UNIDADE, NOME, ID_PARENTE) VALUES (" + ANO + ", '8801', 'DEPARTAMENTO', '88')",
            ficha + "8821, " + ANO + ", '020000', 8812, '8801', 'N', '088100000', '01', 1000, 'N', 'N', 'N', 'S')",
            ficha + "8822, " + ANO + ", '020000', 8812, '8801', 'N', '088100000', '01', 100, 'N', 'N', 'N', 'S')",
            "DELETE FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = 8831",
            "INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, ID_EXERCICIO, ID_ORGAO, ID_FICHA, VALOR, TIPO_DESPESA, DATA) VALUES (8831, 8831, " + ANO + ", '020000', 8822, 150, 'EMO', " + "'" + ANO + "-01-02')",
            "DELETE FROM CONTABIL_RECURSO WHERE ID_RECURSO = '088100000'",
            "INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, IS_ATIVO, VINCULO_CONVENIO) VALUES ('088100000', 'TESOURO', 1, 'S', 'N')",
            "INSERT INTO LICITACAO_MODALIDADE (ID_MODALIDADE, NOME) VALUES (5, 'DISPENSA')",
            "INSERT INTO LICITACAO_MODALIDADE (ID_MODALIDADE, NOME, EXIGE_LICITACAO) VALUES (6, 'PREGÃO', 'S')",
            "INSERT INTO CONTABIL_CONTRATO_PRAZO (ID_PRAZO, ID_ORGAO, DESCRICAO) VALUES (1, '020000', 'IMEDIATO')",
            "INSERT INTO ESTOQUE_DESTINO (ID_DESTINO, NOME) VALUES (1, 'ALMOXARIFADO CENTRAL')",
            "INSERT INTO ESTOQUE_DESTINO (ID_DESTINO, NOME) VALUES (2, 'ALMOXARIFADO DA SAÚDE')",
            "INSERT INTO ESTOQUE_DESTINO_ALMOXARIFADO (ID_DESTINO, ID_ESTOQUE) VALUES (1, 1)",
            "INSERT INTO ESTOQUE_DESTINO_ALMOXARIFADO (ID_DESTINO, ID_ESTOQUE) VALUES (2, 1)",
            "DELETE FROM CONTABIL_PRECATORIO", "DELETE FROM COMPRA WHERE ID_COMPRA = 8841",
            "INSERT INTO CONTABIL_PRECATORIO (NUM_ACAO, NUM_PRECATORIO, ID_ORGAO, HISTORICO) VALUES ('1002345-67', '0001/2025', '020000', 'DESAPROPRIAÇÃO')",
            "INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME, ID_TIPO, CPF_CNPJ) VALUES (881, '020000', 'PAPELARIA CENTRAL LTDA', 1, '11222333000181')",
            "INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME, ID_TIPO, CPF_CNPJ) VALUES (882, '020000', 'LIVRARIA BOA VISTA LTDA', 1, '11444777000161')",
            "DELETE FROM FORNECEDOR_PENALIDADE WHERE ID_FORNECEDOR = 882",
            "DELETE FROM ESTOQUE_MATERIAL", "DELETE FROM ESTOQUE_SALDO", "DELETE FROM ESTOQUE_GRUPO_SUBELEMENTO", "DELETE FROM ESTOQUE",
            "INSERT INTO ESTOQUE (ID_ESTOQUE, LOCAL_ENTREGA) VALUES (1, 'ALMOXARIFADO CENTRAL')",
            "INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE, ID_GRUPO) VALUES ('0010001', 'PAPEL A4', 'RES', 88)",
            "INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE, ID_GRUPO) VALUES ('0010002', 'CANETA AZUL', 'CX', 88)",
            "INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, ID_GRUPO) VALUES ('0010003', 'CLIPS', 88)",
            "INSERT INTO ESTOQUE_SALDO (ID_MATERIAL, ID_ESTOQUE) VALUES ('0010001', 1)", "INSERT INTO ESTOQUE_SALDO (ID_MATERIAL, ID_ESTOQUE) VALUES ('0010002', 1)",
            "INSERT INTO ESTOQUE_SALDO (ID_MATERIAL, ID_ESTOQUE) VALUES ('0010003', 1)",
            "INSERT INTO ESTOQUE_GRUPO_SUBELEMENTO (ID_GRUPO, ID_REGDESPESA) VALUES (88, 8813)"}) {
            // Every statement must succeed; the failure text names the SQL and the last message
            // from the database.
            assertTrue(sql + ": " + acesso.getUltimaMensagem(), acesso.executarSQL(sql));
        }
        limparMensagens();
        responder(null);
    }

    /**
     * Always opened as ADMIN; cad is read from principal right after the menu call, so it is the
     * screen the menu just opened.
     */
    private void abrir() {
        naEdt(() -> {
            principal = new Principal(acesso, "020000", ANO, "ADMIN");
            menu(principal, "Requisição (RCMS)");
            cad = (RCMSCad) principal.getTela();
        });
    }

    /** The form's private component of that field name (for the fields the screen leaves unnamed). */
    private static <T> T componente(Object tela, String nome) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses, so
            // the field must be declared on the concrete form class.
            java.lang.reflect.Field f = tela.getClass().getDeclaredField(nome);
            // Needed because the fields are private; without it, get throws
            // IllegalAccessException.
            f.setAccessible(true);
            // Unchecked cast: T comes from the caller's variable, so a wrong type only fails at
            // the caller with ClassCastException.
            return (T) f.get(tela);
        } catch (ReflectiveOperationException e) {
            // Wrapped unchecked, so a misspelt field name fails the test at once without a throws
            // clause on every helper.
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills the header the way every saving test needs it; the destination code and name are set
     * separately, the name through its unnamed field.
     */
    private void cabecalho(String requerente) {
        naEdt(() -> {
            for (String combo : new String[]{"ID_FICHA", "ID_SUBELEMENTO", "ID_MODALIDADE", "TIPO_RCMS", "ID_PRAZO"}) {
                ((JComboBox) campo(cad, combo)).setSelectedIndex(0); // a ficha 8821 e seu subelemento, dispensa, ordinário, imediato
            }
            ((JTextField) campo(cad, "REQUERENTE")).setText(requerente);
            ((JTextField) campo(cad, "ID_DESTINO")).setText("1");
            ((JTextField) componente(cad, "txtDestino")).setText("ALMOXARIFADO CENTRAL");
            // The metas combo's focus-gained listeners are called by hand, as a real focus change
            // would call them, because the test never moves keyboard focus.
            JComboBox metas = componente(cad, "txtMetasFisicas");
            for (FocusListener l : metas.getFocusListeners()) {
                l.focusGained(new FocusEvent(metas, FocusEvent.FOCUS_GAINED));
            }
        });
    }

    /** F5 and the new supplier's name (or, with cnpj, its CPF/CNPJ) typed and left, as the user does. */
    private void fornecedor(String texto, boolean cnpj) {
        naEdt(() -> {
            JPanel lista = componente(cad, "pnlFornecedores");
            // n is the count before the click, so the new supplier row is the component at index
            // n.
            int n = lista.getComponentCount();
            clicar(cad, "F5 - Adicionar fornecedor");
            // The messages in the failure text show why no row was added, for example a header
            // refusal.
            assertEquals(mensagens().toString(), n + 1, lista.getComponentCount());
            // cnpj picks whether the text goes to the public CNPJ field of the Fornecedor row or
            // to its private name field.
            JTextField campo = cnpj ? ((Fornecedor) lista.getComponent(n)).txtCNPJ : componente(lista.getComponent(n), "txtRazaoSocial");
            campo.setText(texto);
            // Focus-lost listeners are called directly, so whatever the row does on leaving the
            // field runs without real focus.
            for (FocusListener l : campo.getFocusListeners()) {
                l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
            }
        });
    }

    private void fornecedor(String nome) {
        fornecedor(nome, false);
    }

    private void aba(int indice) {
        // Index 0 is the header, 1 the items and 2 the quotes, as the tests use them; 3 holds the
        // licitação import panel.
        naEdt(() -> ((JTabbedPane) componente(cad, "tabPrincipal")).setSelectedIndex(indice));
        naEdt(() -> { }); // the tabs' shown/hidden events come after
    }

    /**
     * Column 0 takes the quantity and column 1 the material code; each editor is stopped so its
     * value is committed before Salvar. A null material leaves column 1 as it is, for example
     * after the F9 search filled it.
     */
    private void item(int linha, String quantidade, String material) {
        naEdt(() -> {
            JTable t = cad.itens.tblItem;
            t.editCellAt(linha, 0);
            ((JTextField) t.getEditorComponent()).setText(quantidade);
            t.getCellEditor().stopCellEditing();
            if (material != null) {
                t.editCellAt(linha, 1);
                ((JTextField) t.getEditorComponent()).setText(material);
                t.getCellEditor().stopCellEditing();
            }
            clicar(cad.itens, "Salvar");
        });
    }

    private void cotar(int fornecedor, String unitario) {
        naEdt(() -> {
            // The unit price field is named per supplier id, e.g. UNITARIO_881.
            JTextField f = (JTextField) campo(cad, "UNITARIO_" + fornecedor);
            f.setText(unitario);
            // postActionEvent fires the field's action listeners as Enter would, so the price is
            // taken without a key event.
            f.postActionEvent();
        });
    }

    @Test
    public void criaRequisicao() {
        int id = novaRequisicao();
        assertTrue(id > 0);
        // The first entry of each header combo gives ficha 8821, subelemento 8813, modalidade 5,
        // tipo 'O' and prazo 1; destination 1 was typed in. The saved RCMS is neither deleted nor
        // blocked.
        assertArrayEquals(new Object[]{"N", "Secretaria de Administração", 8821, 8813, 5, 1, "O", 1, "N"},
                acesso.getVector("SELECT EXCLUIDA, REQUERENTE, ID_FICHA, ID_SUBELEMENTO, ID_MODALIDADE, ID_DESTINO, TIPO_RCMS, ID_PRAZO, BLOQUEADO FROM RCMS").get(0));
        // Typed as 001.0001, the material is stored as 0010001, with its unit and name copied from
        // ESTOQUE_MATERIAL.
        assertArrayEquals(new Object[]{10.0, "0010001", "RES", "PAPEL A4"},
                acesso.getVector("SELECT QUANTIDADE, ID_MATERIAL, UNIDADE, DESCRICAO FROM RCMS_ITEM WHERE ID_RCMS = " + id).get(0));
        // 10 units at 2,50 give 25,00 for supplier 881, the only quote and so the winner.
        assertArrayEquals(new Object[]{881, 25.0, "S"}, acesso.getVector("SELECT ID_FORNECEDOR, VALOR, VENCEDOR FROM RCMS_FORNECE_ITEM WHERE ID_RCMS = " + id).get(0));
        assertEquals(1, acesso.nItens("RCMS_FORNECEDOR", "ID_RCMS = " + id + " AND ID_FORNECEDOR = 881"));
        // Salvar & Fechar leaves no screen open in principal.
        assertNull(principal.getTela());
    }

    /**
     * Each case changes one field, presses the add-supplier button so the header is checked, waits
     * for the message and then undoes the change, so only one fault is present at a time.
     */
    private void recusa(Runnable mudar, String mensagem, Runnable desfazer) {
        limparMensagens();
        naEdt(() -> {
            mudar.run();
            clicar(cad, "F5 - Adicionar fornecedor");
        });
        esperarMensagem(mensagem);
        naEdt(desfazer);
    }

    @Test
    public void recusaRequisicaoInvalida() {
        abrir();
        cabecalho("Secretaria de Administração");
        JComboBox ficha = (JComboBox) campo(cad, "ID_FICHA");
        JComboBox modalidade = (JComboBox) campo(cad, "ID_MODALIDADE");
        JTextField data = (JTextField) campo(cad, "DATA");
        JTextField requerente = (JTextField) campo(cad, "REQUERENTE");
        JTextField destino = (JTextField) campo(cad, "ID_DESTINO");
        JTextField licitacao = (JTextField) campo(cad, "ID_LICITACAO");
        // The date the form filled in, kept so the date case can put it back.
        String hoje = data.getText();
        recusa(() -> ficha.setSelectedIndex(1), "Saldo da ficha insuficiente", () -> ficha.setSelectedIndex(0));
        recusa(() -> data.setText("31/13/" + ANO), "digitar uma data válida", () -> data.setText(hoje));
        recusa(() -> modalidade.setSelectedIndex(-1), "Selecione uma modalidade", () -> modalidade.setSelectedIndex(0));
        // The second modality with an unknown licitação number; undoing also reselects the first
        // subelement besides clearing the number.
        recusa(() -> {
            modalidade.setSelectedIndex(1);
            licitacao.setText("0123/" + ANO);
        }, "A licitação digitada não está cadastrada", () -> {
            modalidade.setSelectedIndex(0);
            licitacao.setText("");
            ((JComboBox) campo(cad, "ID_SUBELEMENTO")).setSelectedIndex(0);
        });
        recusa(() -> requerente.setText("Compras"), "requerente digitado deve ter mais caracteres", () -> requerente.setText("Secretaria de Administração"));
        recusa(() -> destino.setText(""), "selecionar um destino", () -> destino.setText("1"));
        // None of the refused cases may have saved an RCMS.
        assertEquals(0, acesso.nItens("RCMS", null));
        // The penalty on 882 blocks empenho and runs to the end of next year, so it is in force on
        // any day of the current one.
        acesso.executarSQL("INSERT INTO FORNECEDOR_PENALIDADE (ID_FORNECEDOR, ID_ORGAO, MOTIVO, DT_VENCIMENTO, BLOQUEIO_EMPENHO) VALUES (882, '020000', 'ATRASO NA ENTREGA', '" + (ANO + 1) + "-12-31', 'S')");
        fornecedor("LIVRARIA");
        limparMensagens();
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        esperarMensagem("penalizado");
        // Only rows with EXCLUIDA = 'N' are counted, so the check holds for any row marked
        // EXCLUIDA.
        assertEquals(0, acesso.nItens("RCMS", "EXCLUIDA = 'N'"));
    }

    /**
     * Clears earlier messages first, so esperarMensagem can only be satisfied by this attempt.
     */
    private void itemRecusado(int linha, String quantidade, String material, String mensagem) {
        limparMensagens();
        item(linha, quantidade, material);
        esperarMensagem(mensagem);
    }

    @Test
    public void insereAlteraERemoveItens() {
        abrir();
        cabecalho("Secretaria de Administração");
        fornecedor("PAPELARIA");
        aba(1);
        // Row 0 takes 10 of 001.0001; Inserir then opens row 1 for the cases below.
        item(0, "10", "001.0001");
        naEdt(() -> clicar(cad.itens, "Inserir"));
        // Row 1 is refused for a zero quantity, for material 0010003 which has no unit, and for
        // repeating row 0's material.
        itemRecusado(1, "0", "001.0002", "digitar uma quantidade");
        itemRecusado(1, "5", "001.0003", "digitar uma unidade");
        itemRecusado(1, "5", "001.0001", "Esse item já está na RCMS");
        // F9: busca do material
        SwingUtilities.invokeLater(() -> {
            JTable t = cad.itens.tblItem;
            for (KeyListener l : t.getKeyListeners()) {
                l.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED));
            }
        });
        comum.DlgBuscaMaterial busca = janela(comum.DlgBuscaMaterial.class);
        naEdt(() -> {
            JTable t = achar(busca, JTable.class);
            // The first row of the search is 0010002, as the assertion below shows.
            t.setRowSelectionInterval(0, 0);
            clicar(busca, "Selecionar");
        });
        // Material null: the search already put 0010002 in column 1.
        item(1, "5", null);
        // ID_REGRCMS 2 is the second item saved, with the unit and name taken from the material.
        assertArrayEquals(new Object[]{"0010002", "CX", "CANETA AZUL", 5.0},
                acesso.getVector("SELECT ID_MATERIAL, UNIDADE, DESCRICAO, QUANTIDADE FROM RCMS_ITEM WHERE ID_REGRCMS = 2").get(0));
        // altera a quantidade do primeiro e remove o segundo
        naEdt(() -> {
            cad.itens.tblItem.setRowSelectionInterval(0, 0);
            clicar(cad.itens, "Alterar");
        });
        // The quantity of row 0 goes from 10 to 20 before row 1 is removed.
        item(0, "20", null);
        naEdt(() -> {
            cad.itens.tblItem.setRowSelectionInterval(1, 1);
            clicar(cad.itens, "Remover");
        });
        assertEquals(1, acesso.nItens("RCMS_ITEM", null));
        assertEquals(20.0, acesso.getVector("SELECT QUANTIDADE FROM RCMS_ITEM WHERE ID_REGRCMS = 1").get(0)[0]);
        // cotado, o item não pode passar da dotação da ficha (1.000,00)
        aba(2);
        cotar(881, "2,50");
        aba(1);
        naEdt(() -> {
            cad.itens.tblItem.setRowSelectionInterval(0, 0);
            clicar(cad.itens, "Alterar");
        });
        itemRecusado(0, "500", null, "ultrapassa a dotação disponível");
        assertEquals(20.0, acesso.getVector("SELECT QUANTIDADE FROM RCMS_ITEM WHERE ID_REGRCMS = 1").get(0)[0]);
    }

    /** The showing window of that class, waiting up to 5 s. */
    private static <T extends java.awt.Window> T janela(Class<T> tipo) {
        // 100 rounds of 50 ms between scans of every open window.
        for (int i = 0; i < 100; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return tipo.cast(w);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails the test naming the class that never showed.
        throw new AssertionError("sem janela " + tipo.getSimpleName());
    }

    @Test
    public void adicionaERemoveFornecedores() {
        abrir();
        cabecalho("Secretaria de Administração");
        // 881 is added by CNPJ and 882 by name, so both ways of adding are covered.
        fornecedor("11222333000181", true);
        fornecedor("LIVRARIA");
        aba(1);
        assertEquals(2, acesso.nItens("RCMS_FORNECEDOR", "ID_FORNECEDOR IN (881, 882)"));
        aba(0);
        // Component 1 is the second supplier row, 882; removing it leaves only 881.
        naEdt(() -> clicar((Fornecedor) ((JPanel) componente(cad, "pnlFornecedores")).getComponent(1), "Remover"));
        aba(1);
        assertEquals(1, acesso.nItens("RCMS_FORNECEDOR", null));
        assertEquals(881, acesso.getVector("SELECT ID_FORNECEDOR FROM RCMS_FORNECEDOR").get(0)[0]);
    }

    @Test
    public void cotacaoEscolheOMenorValor() {
        abrir();
        cabecalho("Secretaria de Administração");
        fornecedor("PAPELARIA");
        fornecedor("LIVRARIA");
        aba(1);
        item(0, "10", "001.0001");
        aba(2);
        // 881 at 3,00 and 882 at 2,50 make 882 the winner; raising 882 to 4,00 hands the win to
        // 881.
        cotar(881, "3,00");
        cotar(882, "2,50");
        assertArrayEquals(new Object[]{"N", "S"}, new Object[]{vencedor(881), vencedor(882)});
        cotar(882, "4,00");
        assertArrayEquals(new Object[]{"S", "N"}, new Object[]{vencedor(881), vencedor(882)});
        // Each VALOR is quantity times unit price: 10 x 4,00 = 40,00 for 882.
        assertEquals(40.0, acesso.getVector("SELECT VALOR FROM RCMS_FORNECE_ITEM WHERE ID_FORNECEDOR = 882").get(0)[0]);
        // The total follows the winner only: 10 x 3,00 = 30,00, not the 70,00 of both quotes.
        assertEquals("30,00", ((JTextField) campo(cad, "TOTAL_GERAL")).getText());
    }

    private Object vencedor(int fornecedor) {
        // Takes the first item row of that supplier; the tests that call it have a single item.
        return acesso.getVector("SELECT VENCEDOR FROM RCMS_FORNECE_ITEM WHERE ID_FORNECEDOR = " + fornecedor).get(0)[0];
    }

    /** The number of the one RCMS saved. */
    private int numero() {
        // Throws if no undeleted RCMS exists; with several, returns the first row the query
        // yields.
        return (Integer) acesso.getVector("SELECT ID_RCMS FROM RCMS WHERE EXCLUIDA = 'N'").get(0)[0];
    }

    private void alterar(int numero) {
        // digitar supplies the number before the change menu is opened, and cad then points at the
        // change screen.
        digitar(String.valueOf(numero));
        naEdt(() -> {
            menu(principal, "Alterar requisição (RCMS)");
            cad = (RCMSCad) principal.getTela();
        });
    }

    @Test
    public void bloqueiaPeloLimiteDeDispensaEDesbloqueia() {
        // A limit of 20 is below the 25,00 that novaRequisicao quotes, so saving marks the RCMS
        // blocked.
        acesso.executarSQL("UPDATE RCMS_PARAMETRO SET LIMITE_DISPENSA = 20");
        int id = novaRequisicao();
        esperarMensagem("supera o limite de dispensa");
        assertEquals("S", acesso.getVector("SELECT BLOQUEADO FROM RCMS").get(0)[0]);
        alterar(id);
        limparMensagens();
        naEdt(() -> clicar(cad, "Desbloquear RCMS"));
        esperarMensagem("desbloqueada com sucesso");
        assertEquals("N", acesso.getVector("SELECT BLOQUEADO FROM RCMS").get(0)[0]);
    }

    /** A new RCMS saved through the screen: 10 x 001.0001 quoted by 881 at 2,50; its number. */
    private int novaRequisicao() {
        abrir();
        cabecalho("Secretaria de Administração");
        return concluir();
    }

    private int concluir() {
        // The shared tail of every saving test: one supplier, one item and one winning quote, then
        // the save.
        fornecedor("PAPELARIA");
        aba(1);
        item(0, "10", "001.0001");
        aba(2);
        cotar(881, "2,50");
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        // The save must open a report of exactly one page before the number is read.
        assertEquals(1, relatorioAberto().getPages().size());
        return numero();
    }

    @Test
    public void alteraECancelaRestaurandoItensECotacoes() {
        int id = novaRequisicao();
        alterar(id);
        aba(1);
        naEdt(() -> {
            cad.itens.tblItem.setRowSelectionInterval(0, 0);
            clicar(cad.itens, "Alterar");
        });
        // 30 units at 2,50 = 75,00; the change is in the database before Cancelar.
        item(0, "30", null);
        assertArrayEquals(new Object[]{30.0, 75.0}, acesso.getVector("SELECT I.QUANTIDADE, F.VALOR FROM RCMS_ITEM I JOIN RCMS_FORNECE_ITEM F ON F.ID_REGRCMS = I.ID_REGRCMS").get(0));
        aba(0);
        // Cancelar puts back 10 units, 25,00 and the win, and closes the screen.
        naEdt(() -> clicar(cad, "Cancelar"));
        assertArrayEquals(new Object[]{10.0, 25.0, "S"}, acesso.getVector("SELECT I.QUANTIDADE, F.VALOR, F.VENCEDOR FROM RCMS_ITEM I JOIN RCMS_FORNECE_ITEM F ON F.ID_REGRCMS = I.ID_REGRCMS").get(0));
        assertNull(principal.getTela());
    }

    @Test
    public void buscaDestinoAnexaPrecatorioEMarcaEntrega() {
        abrir();
        cabecalho("Secretaria de Administração");
        // Sent through invokeLater so this thread can wait with janela for the list dialog that
        // leaving the field opens.
        SwingUtilities.invokeLater(() -> {
            JTextField destino = componente(cad, "txtDestino");
            destino.setText("ALMOX");
            for (FocusListener l : destino.getFocusListeners()) {
                l.focusLost(new FocusEvent(destino, FocusEvent.FOCUS_LOST));
            }
        });
        eddydata.modelo.janela.DlgLista lista = janela(eddydata.modelo.janela.DlgLista.class);
        naEdt(() -> {
            // Index 1 picks destination 2, as the saved ID_DESTINO shows.
            achar(lista, JList.class).setSelectedIndex(1);
            clicar(lista, "OK");
        });
        // The precatório search dialog is also awaited with janela, so the click goes through
        // invokeLater.
        SwingUtilities.invokeLater(() -> clicar(cad, "Anexar Precatório"));
        comum.DlgBuscaPrecatorio busca = janela(comum.DlgBuscaPrecatorio.class);
        naEdt(() -> {
            achar(busca, JTable.class).setRowSelectionInterval(0, 0);
            clicar(busca, "Selecionar");
        });
        int id = concluir();
        assertArrayEquals(new Object[]{2, "1002345-67", "0001/2025"}, acesso.getVector("SELECT ID_DESTINO, NUM_ACAO, NUM_PRECATORIO FROM RCMS").get(0));
        // A compra linked to the saved RCMS, for the "Entregue ao fornecedor" button to mark.
        acesso.executarSQL("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, ID_RCMS) VALUES (8841, " + ANO + ", '020000', " + id + ")");
        alterar(id);
        naEdt(() -> clicar(cad, "Entregue ao fornecedor"));
        assertEquals("S", acesso.getVector("SELECT PASSADO_FORNE FROM COMPRA WHERE ID_COMPRA = 8841").get(0)[0]);
    }

    @Test
    public void ligaAReservaDeDotacaoEADesativa() {
        // A homologated process 00452026 with reservation 8851 and its item 8852 of 100 on ficha
        // 8821, both active.
        for (String sql : new String[]{"DELETE FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA = 8851", "DELETE FROM CONTABIL_RESERVA2 WHERE ID_RESERVA = 8851",
            "DELETE FROM LICITACAO_PROCESSO WHERE PROCESSO = '00452026'",
            "INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_EXERCICIO, ID_ORGAO, ID_MODALIDADE, DT_HOMOLOGACAO) VALUES ('00452026', " + ANO + ", '020000', 5, CURRENT_DATE)",
            "INSERT INTO CONTABIL_RESERVA2 (ID_RESERVA, ID_EXERCICIO, ID_ORGAO, TIPO, PROCESSO, DT_ADJUDICA, VL_ADJUDICA, ATIVO) VALUES (8851, " + ANO + ", '020000', '0', '00452026', CURRENT_DATE, 100, 'S')",
            "INSERT INTO CONTABIL_RESERVA2_ITEM (ID_RESERVA_ITEM, ID_RESERVA, ID_EXERCICIO, ID_ORGAO, ID_FICHA, DATA, VALOR, VL_ADJUDICA, VL_EMPENHADO, ADITAMENTO, ATIVO)"
            + " VALUES (8852, 8851, " + ANO + ", '020000', 8821, CURRENT_DATE, 100, 100, 0, 'N', 'S')"}) {
            assertTrue(sql + ": " + acesso.getUltimaMensagem(), acesso.executarSQL(sql));
        }
        abrir();
        cabecalho("Secretaria de Administração");
        naEdt(() -> {
            JTextField processo = (JTextField) campo(cad, "ID_PROCESSO");
            processo.setText("00452026");
            // Leaving the process field is what loads its reservation items into ID_RESERVA_ITEM,
            // checked on the next line.
            for (FocusListener l : processo.getFocusListeners()) {
                l.focusLost(new FocusEvent(processo, FocusEvent.FOCUS_LOST));
            }
            assertEquals("8852", ((componente.CampoValor) ((JComboBox) campo(cad, "ID_RESERVA_ITEM")).getSelectedItem()).getId());
        });
        int id = concluir();
        // The saved RCMS keeps the reservation item selected from the process.
        assertEquals(8852, acesso.getVector("SELECT ID_RESERVA_ITEM FROM RCMS WHERE ID_RCMS = " + id).get(0)[0]);
        // the last RCMS of the process for the ficha: the reservation takes the RCMS's value and is deactivated
        assertArrayEquals(new Object[]{25.0, "N"}, acesso.getVector("SELECT VL_ADJUDICA, ATIVO FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA_ITEM = 8852").get(0));
    }

    @Test
    public void importaItensDoContratoDaLicitacao() {
        // Process 00462026 with item 8861 (100 CX of 0010002), quoted by winner 881 at 1,50, and
        // contract 88012026 with 881.
        for (String sql : new String[]{"DELETE FROM LICITACAO_PROCESSO WHERE PROCESSO = '00462026'", "DELETE FROM LICITACAO_PROCESSO_ITEM WHERE ID_PROCESSO_ITEM = 8861",
            "DELETE FROM LICITACAO_COTACAO WHERE ID_PROCESSO_ITEM = 8861", "DELETE FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = '88012026'",
            "INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_PROCESSO, ID_EXERCICIO, ID_ORGAO, ID_MODALIDADE, DT_HOMOLOGACAO) VALUES ('00462026', '00102026', " + ANO + ", '020000', 5, CURRENT_DATE)",
            "INSERT INTO LICITACAO_PROCESSO_ITEM (ID_PROCESSO_ITEM, ID_PROCESSO, ID_EXERCICIO, ID_MODALIDADE, ID_ORGAO, ORDEM, ID_MATERIAL, QUANTIDADE, UNIDADE)"
            + " VALUES (8861, '00102026', " + ANO + ", 5, '020000', 1, '0010002', 100, 'CX')",
            "INSERT INTO LICITACAO_COTACAO (ID_PROCESSO_ITEM, ID_FORNECEDOR, ID_ORGAO, ID_PROCESSO, ID_MODALIDADE, ID_EXERCICIO, VL_UNITARIO, VENCEDOR)"
            + " VALUES (8861, 881, '020000', '00102026', 5, " + ANO + ", 1.5, 2)",
            // contratação 13: o saldo do contrato é o do material (VALOR2), não o do serviço (VALOR3) nem o total
            "INSERT INTO CONTABIL_CONTRATO (ID_CONTRATO, ID_ORGAO, ANO, ID_FORNECEDOR, VALOR, VALOR2, VALOR3, DT_INICIO, DT_TERMINO, ID_PROCESSO, ID_MODALIDADE, ID_CONTRATACAO, ID_PRAZO)"
            + " VALUES ('88012026', '020000', " + ANO + ", 881, 1000, 100, 900, CURRENT_DATE, '" + (ANO + 1) + "-12-31', '00462026', 5, 13, 1)"}) {
            assertTrue(sql + ": " + acesso.getUltimaMensagem(), acesso.executarSQL(sql));
        }
        abrir();
        cabecalho("Secretaria de Administração");
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_PROCESSO")).setText("00462026");
            ((JTextField) campo(cad, "ID_CONTRATO")).setText("88012026");
            // With process and contract filled, the add-supplier button brings in the contract's
            // supplier itself.
            clicar(cad, "F5 - Adicionar fornecedor");
        });
        esperarMensagem("O fornecedor foi importado automaticamente");
        assertEquals(881, acesso.getVector("SELECT ID_FORNECEDOR FROM RCMS_FORNECEDOR").get(0)[0]);
        aba(3);
        // Tab 3 holds the import panel, taken from cad once the tab is shown.
        RCMSImportarLicitacao importar = achar(cad, RCMSImportarLicitacao.class);
        naEdt(() -> {
            clicar(importar, "Importar tudo");
            clicar(importar, "Importar registros selecionados");
        });
        esperarMensagem("Importação realizada com sucesso");
        // The item keeps the process item id, 8861, and its quantity of 100.
        assertArrayEquals(new Object[]{100.0, "0010002", 8861}, acesso.getVector("SELECT QUANTIDADE, ID_MATERIAL, ID_PROCESSO_ITEM FROM RCMS_ITEM").get(0));
        // 100 x 1,50 = 150,00, quoted by 881 as winner.
        assertArrayEquals(new Object[]{881, 150.0, "S"}, acesso.getVector("SELECT ID_FORNECEDOR, VALOR, VENCEDOR FROM RCMS_FORNECE_ITEM").get(0));
        limparMensagens();
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        esperarMensagem("ultrapassa o valor total do contrato"); // 150,00 de material > 100,00
        // Raising the contract's material value to 150 lets the same save pass.
        acesso.executarSQL("UPDATE CONTABIL_CONTRATO SET VALOR2 = 150 WHERE ID_CONTRATO = '88012026'");
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        // Waits for the report the successful save opens before the RCMS is read.
        relatorioAberto();
        assertEquals("88012026", acesso.getVector("SELECT ID_CONTRATO FROM RCMS WHERE ID_RCMS = " + numero()).get(0)[0]);
    }

    @Test
    public void adicionaConvenioNovo() {
        // The id is stored without the slash that the form shows, so the convenio typed below is
        // deleted first.
        acesso.executarSQL("DELETE FROM CONTABIL_CONVENIO WHERE ID_CONVENIO = '0009" + ANO + "'");
        abrir();
        cabecalho("Secretaria de Administração");
        SwingUtilities.invokeLater(() -> clicar(cad, "Adicionar convênio"));
        // The convenio form sits inside a JDialog that the click opens, so the dialog is awaited
        // first.
        comum.cadastro.ConvenioCad convenio = achar(janela(javax.swing.JDialog.class), comum.cadastro.ConvenioCad.class);
        naEdt(() -> {
            ((JTextField) campo(convenio, "ID_CONVENIO")).setText("0009/" + ANO);
            ((JTextField) campo(convenio, "DT_VIGENCIA_FINAL")).setText("31/12/" + ANO);
            clicar(convenio, "Salvar & Fechar");
        });
        // Saving the convenio writes its number back into the RCMS form, slash included.
        assertEquals("0009/" + ANO, ((JTextField) campo(cad, "ID_CONVENIO")).getText());
        int id = concluir();
        // The RCMS stores the convenio id without the slash.
        assertEquals("0009" + ANO, acesso.getVector("SELECT ID_CONVENIO FROM RCMS WHERE ID_RCMS = " + id).get(0)[0]);
    }
}
