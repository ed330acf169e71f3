/*
 * Drives the CompraCad purchase-order screen end to end against a live database, using the static
 * helpers of TesteBanco. Before each test, abrir empties the purchase, stock, RCMS and bidding
 * tables, seeds one organ for exercise 2026 and opens the screen from the main menu. After each
 * test, cancelar closes whatever is still open. Tests fill the header with cabecalho and texto and
 * the item grid with item, then press buttons and check either the message shown or the rows
 * written. Modal dialogs are answered from a background thread by noDialogo, or fetched by polling
 * with dialogo when the event that opens them was posted with invokeLater.
 */
package comum.compra;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import eddydata.modelo.tabela.EddyTableModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CompraCadTest {

    /**
     * Kept with its single quotes so it can be concatenated straight into SQL literals; Principal
     * gets the bare "020000" instead.
     */
    private static final String ORGAO = "'020000'";
    private Acesso acesso;
    private Principal principal;
    /**
     * Screen under test; alteraOfPeloMenu replaces it with the screen reopened through the alter
     * menu, so later clicks and cancelar act on the current screen.
     */
    private CompraCad cad;

    @Before
    public void abrir() {
        acesso = acesso();
        // Whole tables are emptied, so every test starts with no OF at all; the assertions that
        // expect ID_COMPRA 1 for the first saved OF and 2 for the next rest on this.
        for (String t : new String[]{"COMPRA", "COMPRA_ITEM", "COMPRA_SYRIRIA", "COMPRA_PARAMETRO", "CONTABIL_FICHA_DESPESA", "FORNECEDOR",
            "ESTOQUE", "ESTOQUE_GRUPO", "ESTOQUE_MATERIAL", "ESTOQUE_SALDO", "ESTOQUE_GRUPO_SUBELEMENTO", "RCMS", "RCMS_ITEM", "RCMS_FORNECE_ITEM",
            "CONTABIL_CONTRATO_PRAZO", "CONTABIL_PRECATORIO", "LICITACAO_MODALIDADE", "LICITACAO_PROCESSO", "LICITACAO_PROCESSO_ITEM", "LICITACAO_COTACAO"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        // Expense classifications are removed only by these ids, leaving other rows of the table
        // in place, so the three rows inserted below cannot collide with leftovers.
        acesso.executarSQL("DELETE FROM CONTABIL_DESPESA WHERE ID_REGDESPESA IN (901, 902, 903)");
        // In this seed, 902 is the only subelement tied to stock group 3 through
        // ESTOQUE_GRUPO_SUBELEMENTO, so material 1010001 fits 902 but not 903. Ficha 7 has 1000
        // budgeted and no quota control, while ficha 8 has the same budget but CONTROLAR_COTA 'S'
        // with VL_COTA 10. Modality 2 is the only one with EXIGE_LICITACAO 'S'. The material code
        // is stored without the dot that tests type, as in "101.0001".
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_EXERCICIO) VALUES (901, '33903000', 'MATERIAL DE CONSUMO', 4, 2026)",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_PARENTE, ATIVO, MATERIAL, ID_EXERCICIO) VALUES (902, '33903016001', 'EXPEDIENTE', 6, 901, 'S', 'S', 2026)",
                "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ID_PARENTE, ATIVO, MATERIAL, ID_EXERCICIO) VALUES (903, '33903017001', 'INFORMATICA', 6, 901, 'S', 'S', 2026)",
                "INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGDESPESA, VL_ORCADA, CONTROLAR_COTA, CONVENIO) VALUES (7, 2026, " + ORGAO + ", 901, 1000, 'N', 'N')",
                "INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGDESPESA, VL_ORCADA, CONTROLAR_COTA, CONVENIO, VL_COTA) VALUES (8, 2026, " + ORGAO + ", 901, 1000, 'S', 'N', 10)",
                "INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME, ID_TIPO, CPF_CNPJ, AUTORIZADO) VALUES (5, " + ORGAO + ", 'PAPELARIA CENTRAL', 1, '11222333000181', 'S')",
                "INSERT INTO LICITACAO_MODALIDADE (ID_MODALIDADE, NOME, EXIGE_LICITACAO, EXIGE_CONTRATO) VALUES (1, 'DISPENSA', 'N', 'N')",
                "INSERT INTO LICITACAO_MODALIDADE (ID_MODALIDADE, NOME, EXIGE_LICITACAO, EXIGE_CONTRATO) VALUES (2, 'PREGAO', 'S', 'N')",
                "INSERT INTO LICITACAO_MODALIDADE (ID_MODALIDADE, NOME, EXIGE_LICITACAO, EXIGE_CONTRATO) VALUES (3, 'CONCORRENCIA', 'N', 'N')",
                "INSERT INTO LICITACAO_MODALIDADE (ID_MODALIDADE, NOME, EXIGE_LICITACAO, EXIGE_CONTRATO) VALUES (5, 'CONVITE', 'N', 'N')",
                "INSERT INTO COMPRA_PARAMETRO (ID_ORGAO, ID_EXERCICIO, VALOR_UFESP) VALUES (" + ORGAO + ", 2026, 0.1)",
                "INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, NOME) VALUES (3, 'EXPEDIENTE')",
                "INSERT INTO ESTOQUE (ID_ESTOQUE, LOCAL_ENTREGA) VALUES (1, 'ALMOXARIFADO')",
                "INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, DESCRICAO, UNIDADE, ID_GRUPO) VALUES ('1010001', 'CANETA AZUL', 'CANETA ESFEROGRAFICA AZUL', 'UN', 3)",
                "INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '1010001')",
                "INSERT INTO ESTOQUE_GRUPO_SUBELEMENTO (ID_GRUPO, ID_REGDESPESA) VALUES (3, 902)");
        // Cleared before the screen opens so a message left from setup or an earlier test cannot
        // satisfy a later esperarMensagem.
        limparMensagens();
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Ordem de fornecimento");
            cad = (CompraCad) principal.getTela();
        });
    }

    @After
    public void cancelar() {
        naEdt(() -> {
            // Tests that end with Salvar & Fechar leave no screen, as they assert with assertNull,
            // so only a screen still open is cancelled.
            if (principal.getTela() != null) {
                clicar(cad, "Cancelar"); // desfaz a transação da tela, que prenderia as linhas do próximo teste
            }
        });
        acesso.executarSQL("DELETE FROM COMPRA_PARAMETRO"); // a linha sem CPF_SOCIO_OBRIGATORIO não serve ao cadastro de fornecedores
    }

    /**
     * Runs each statement and fails the test on the first one that returns false, showing the
     * statement together with the connection's last message.
     */
    private void sql(String... comandos) {
        for (String c : comandos) {
            assertTrue(c + "\n" + acesso.getUltimaMensagem(), acesso.executarSQL(c));
        }
    }

    /**
     * setText alone fires no focus events, so focusLost is sent by hand to every listener of the
     * field. This runs whatever the screen does when the user leaves it, such as loading supplier
     * 5 or opening the RCMS dialog.
     */
    private void texto(String campo, String valor) {
        JTextField t = (JTextField) campo(cad, campo);
        t.setText(valor);
        for (java.awt.event.FocusListener l : t.getFocusListeners()) {
            l.focusLost(new java.awt.event.FocusEvent(t, java.awt.event.FocusEvent.FOCUS_LOST));
        }
    }

    /**
     * Header with ficha and modality at index 0; in gravaOfComItensEImprime this yields ficha 7
     * and modality 1 in the saved row.
     */
    private void cabecalho(String data) {
        cabecalho(data, 0, 0);
    }

    /** Data, a ficha e a modalidade (01, 02, 03, 05) de índices dados nos combos, o primeiro subelemento, tipo ordinário e o fornecedor 5. */
    private void cabecalho(String data, int ficha, int modalidade) {
        // Passing -1 as ficha clears the selection, which recusaCabecalhoInvalido uses to get the
        // missing-ficha message; modality index 1 picks 02, the only seeded modality that demands
        // a bidding.
        naEdt(() -> {
            texto("DATA", data);
            ((JComboBox) campo(cad, "ID_FICHA")).setSelectedIndex(ficha);
            ((JComboBox) campo(cad, "ID_SUBELEMENTO")).setSelectedIndex(0);
            ((JComboBox) campo(cad, "TIPO_COMPRA")).setSelectedIndex(0);
            ((JComboBox) campo(cad, "ID_MODALIDADE")).setSelectedIndex(modalidade);
            texto("ID_FORNECEDOR", "5");
        });
    }

    /** Preenche a linha em edição da grade (quantidade, material, preço unitário; null deixa a célula) e a salva. */
    private void item(String qtde, String material, String unitario) {
        // Only the last model row, the one still being typed, is touched. Column 0 is quantity, 1
        // is material and 4 is unit price, and values use a comma as decimal separator, as in
        // "2,50".
        naEdt(() -> {
            EddyTableModel m = cad.getEddyTableModel();
            int l = m.getRowCount() - 1;
            if (qtde != null) {
                m.setValueAt(qtde, l, 0);
            }
            if (material != null) {
                m.setValueAt(material, l, 1);
            }
            if (unitario != null) {
                m.setValueAt(unitario, l, 4);
            }
            clicar(cad, "Salvar");
        });
    }

    /**
     * Messages are cleared first so esperarMensagem can only match what this click produced.
     */
    private void salvarFechar(String mensagem) {
        limparMensagens();
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        esperarMensagem(mensagem);
    }

    /** Age no diálogo modal de título dado, quando ele aparecer (o clique que o abre fica esperando). */
    private static void noDialogo(String titulo, java.util.function.Consumer<javax.swing.JDialog> acao) {
        // Has to be registered before the click that opens the dialog, because a modal dialog
        // blocks the thread that opened it. The thread polls every 50 ms up to 200 times, about 10
        // s, for a showing dialog whose title matches exactly, and hands the action to the event
        // thread with invokeLater. If no such dialog shows in that time, it exits without acting.
        new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog && w.isShowing() && titulo.equals(((javax.swing.JDialog) w).getTitle())) {
                        javax.swing.SwingUtilities.invokeLater(() -> acao.accept((javax.swing.JDialog) w));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    /**
     * Saves one item, edits it through the cell editors to 12,00 × 3,00 = 36,00, then checks the
     * header, the item row and a one-page printed OF.
     */
    @Test
    public void gravaOfComItensEImprime() {
        cabecalho("10/03/2026");
        item("10,00", "101.0001", "2,50");
        naEdt(() -> { // o item gravado é alterado: Alterar, nova quantidade e preço, Salvar
            javax.swing.JTable t = tabelaItens();
            t.setRowSelectionInterval(0, 0);
            clicar(cad, "Alterar");
            // Each pair is a column and its new text. stopCellEditing commits the typed text into
            // the model, the same path a user edit takes.
            for (String[] celula : new String[][]{{"0", "12,00"}, {"4", "3,00"}}) {
                assertTrue(t.editCellAt(0, Integer.parseInt(celula[0])));
                ((JTextField) t.getEditorComponent()).setText(celula[1]);
                t.getCellEditor().stopCellEditing();
            }
            clicar(cad, "Salvar");
            assertEquals("36,00", cad.getEddyTableModel().getValueAt(0, 5));
        });
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        // Index 0 of every combo in cabecalho yields ficha 7, subelement 902 and TIPO_COMPRA "O";
        // OPERADOR is the user given to Principal.
        assertArrayEquals(new Object[]{1, 7, 902, 5, 1, "O", "N", "ADMIN"}, acesso.getVector("SELECT ID_COMPRA, ID_FICHA, ID_SUBELEMENTO, ID_FORNECEDOR,"
                + " ID_MODALIDADE, TIPO_COMPRA, EXCLUIDA, OPERADOR FROM COMPRA").get(0));
        assertArrayEquals(new Object[]{1, "1010001", 12.0, 3.0, 36.0, 1}, acesso.getVector("SELECT ID_COMPRA, ID_MATERIAL, QUANTIDADE, VL_UNITARIO, VALOR,"
                + " ID_ESTOQUE FROM COMPRA_ITEM").get(0));
        // relatorioAberto returns the report the save opened; one OF with one item fits on one
        // page.
        net.sf.jasperreports.engine.JasperPrint of = relatorioAberto();
        assertEquals(1, of.getPages().size());
        assertNull(principal.getTela());
    }

    /**
     * Each step corrects the previous error and exposes the next check, so the order of messages
     * matters. OF 9 dated 20/03/2026 makes 10/03 earlier than the last purchase, and 31/02 is not
     * a date. Ficha -1 leaves no ficha, modality index 1 needs a bidding, and a unit price of
     * -5,00 makes the total negative.
     */
    @Test
    public void recusaCabecalhoInvalido() {
        sql("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, DATA, EXCLUIDA) VALUES (9, 2026, " + ORGAO + ", '2026-03-20', 'N')");
        naEdt(() -> texto("DATA", "31/02/2026"));
        salvarFechar("Data digitada inválida");
        cabecalho("10/03/2026");
        salvarFechar("Data inferior à útima data de compra: 20/03/2026");
        cabecalho("25/03/2026", -1, 0);
        salvarFechar("É necessário digitar uma ficha");
        cabecalho("25/03/2026", 0, 1);
        salvarFechar("Digite uma licitação");
        cabecalho("25/03/2026", 0, 0);
        item("1,00", "101.0001", "-5,00");
        salvarFechar("O valor da Compra é negativo");
        // Only the seeded OF 9 may exist, since none of the rejected attempts reached COMPRA.
        assertEquals(0, acesso.nItens("COMPRA", "ID_COMPRA > 0 AND ID_COMPRA <> 9"));
    }

    @Test
    public void recusaItensInvalidos() {
        cabecalho("10/03/2026");
        item(null, "101.0001", "2,00");
        esperarMensagem("É necessário digitar uma quantidade");
        // The material from the first attempt is cleared so the next save stops at the missing
        // material.
        naEdt(() -> cad.getEddyTableModel().setValueAt(null, 0, 1));
        item("3,00", null, null);
        esperarMensagem("É necessário digitar um material");
        naEdt(() -> cad.getEddyTableModel().setValueAt("101.0001", 0, 1));
        // The unit cell, column 2, is emptied straight in the row data instead of through
        // setValueAt, leaving the material in place.
        naEdt(() -> cad.getEddyTableModel().getRow(0).setCellData(2, null));
        item(null, null, null);
        esperarMensagem("É necessário digitar uma unidade");
        naEdt(() -> {
            cad.getEddyTableModel().setValueAt("101.0001", 0, 1);
            ((JComboBox) campo(cad, "ID_SUBELEMENTO")).setSelectedIndex(1);
        });
        item(null, null, null);
        esperarMensagem("Esse material não pertence ao sub-elemento");
        naEdt(() -> ((JComboBox) campo(cad, "ID_SUBELEMENTO")).setSelectedIndex(0));
        item("3,00", null, "400,00");
        esperarMensagem("Dotação da ficha insuficiente para OF");
        naEdt(() -> ((JComboBox) campo(cad, "ID_FICHA")).setSelectedIndex(1));
        naEdt(() -> ((JComboBox) campo(cad, "ID_SUBELEMENTO")).setSelectedIndex(0));
        item("3,00", "101.0001", "5,00");
        esperarMensagem("Não há saldo de cota para OF");
        // Every attempt was refused, so no item row was written.
        assertEquals(0, acesso.nItens("COMPRA_ITEM", null));
    }

    @Test
    public void importaRcmsComFornecedorVencedor() {
        sql("INSERT INTO RCMS (ID_RCMS, ID_EXERCICIO, ID_ORGAO, DATA, REQUERENTE, AUTORIZADO, BAIXA, EXCLUIDA, ID_FICHA, ID_SUBELEMENTO, ID_MODALIDADE, ID_ESTOQUE)"
                + " VALUES (3, 2026, " + ORGAO + ", '2026-03-05', 'SAUDE', 'S', 'N', 'N', 7, 902, 1, 1)",
                "INSERT INTO RCMS_ITEM (ID_REGRCMS, ID_RCMS, ID_EXERCICIO, ID_ORGAO, ID_MATERIAL, QUANTIDADE, UNIDADE, DESCRICAO) VALUES (31, 3, 2026, " + ORGAO + ", '1010001', 4, 'UN', 'CANETA')",
                "INSERT INTO RCMS_FORNECE_ITEM (ID_REGRCMS, ID_EXERCICIO, ID_ORGAO, ID_RCMS, ID_FORNECEDOR, VALOR, VENCEDOR) VALUES (31, 2026, " + ORGAO + ", 3, 5, 12, 'S')");
        naEdt(() -> texto("DATA", "10/03/2026"));
        // Registered before texto, because leaving the RCMS field opens this modal dialog and
        // blocks until Importar is clicked.
        noDialogo("Fornecedores vencedores da RCMS 3", d -> clicar(d, "Importar"));
        naEdt(() -> texto("ID_RCMS", "3"));
        naEdt(() -> ((JComboBox) campo(cad, "TIPO_COMPRA")).setSelectedIndex(0));
        limparMensagens();
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        relatorioAberto();
        assertEquals("[]", mensagens().toString()); // sem "É necessário digitar uma quantidade!" da linha em branco
        assertArrayEquals(new Object[]{1, 3, 5, 7}, acesso.getVector("SELECT ID_COMPRA, ID_RCMS, ID_FORNECEDOR, ID_FICHA FROM COMPRA").get(0));
        assertArrayEquals(new Object[]{1, "1010001", 4.0, 3.0, 12.0}, acesso.getVector("SELECT ID_COMPRA, ID_MATERIAL, QUANTIDADE, VL_UNITARIO, VALOR FROM COMPRA_ITEM").get(0));
        // Saving the OF built from the RCMS marks the RCMS as closed, with BAIXA 'S'.
        assertEquals("S", acesso.getVector("SELECT BAIXA FROM RCMS WHERE ID_RCMS = 3").get(0)[0]);
    }

    @Test
    public void gravaCodigoSyriria() {
        cabecalho("10/03/2026", 0, 3);
        item("10,00", "101.0001", "2,50"); // 25,00 = 250 UFESPs de 0,10
        naEdt(() -> ((JTextField) campo(cad, "CODIGO_SYRIRIA")).setText("SYR-77"));
        naEdt(() -> clicar(cad, "Salvar & Novo"));
        relatorioAberto();
        // a OF seguinte começa com a aba SYRIRIA vazia e grava a sua linha
        assertEquals("", ((JTextField) campo(cad, "CODIGO_SYRIRIA")).getText());
        cabecalho("10/03/2026", 0, 3);
        item("10,00", "101.0001", "2,50");
        naEdt(() -> ((JTextField) campo(cad, "CODIGO_SYRIRIA")).setText("SYR-78"));
        limparMensagens();
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        relatorioAberto();
        assertEquals("[]", mensagens().toString());
        assertEquals("[[1, SYR-77], [2, SYR-78]]", acesso.getVector("SELECT ID_COMPRA, CODIGO_SYRIRIA FROM COMPRA_SYRIRIA ORDER BY ID_COMPRA").stream()
                .map(java.util.Arrays::toString).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void alteraOfPeloMenu() {
        cabecalho("10/03/2026");
        item("10,00", "101.0001", "2,50");
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        relatorioAberto();
        // The answer "1", the number of the OF just saved, is set up before the menu call that
        // asks for it.
        digitar("1");
        naEdt(() -> {
            menu(principal, "Alterar ordem de fornecimento");
            // The reopened screen replaces cad so the Salvar & Fechar below and cancelar act on
            // it.
            cad = (CompraCad) principal.getTela();
            assertEquals("10,00", cad.getEddyTableModel().getValueAt(0, 0));
            ((JTextField) campo(cad, "DOCUMENTO")).setText("NF 321");
            clicar(cad, "Salvar & Fechar");
        });
        assertNull(principal.getTela());
        assertArrayEquals(new Object[]{1, "NF 321", 5}, acesso.getVector("SELECT ID_COMPRA, DOCUMENTO, ID_FORNECEDOR FROM COMPRA").get(0));
    }

    @Test
    public void gravaObservacaoPrazosPrecatorioEEntrega() {
        sql("INSERT INTO CONTABIL_CONTRATO_PRAZO (ID_PRAZO, ID_ORGAO, DESCRICAO) VALUES (4, " + ORGAO + ", '10 DIAS')",
                "INSERT INTO CONTABIL_PRECATORIO (NUM_ACAO, NUM_PRECATORIO, ID_ORGAO, HISTORICO) VALUES ('0001/2020', 'P-12', " + ORGAO + ", 'DESAPROPRIACAO')");
        cabecalho("10/03/2026");
        item("10,00", "101.0001", "2,50");
        noDialogo("Observação", d -> {
            ((javax.swing.JTextArea) campo(d, "OBSERVACAO")).setText("Entregar na escola");
            clicar(d, "Confirmar");
        });
        naEdt(() -> clicar(cad, "Observação"));
        noDialogo("Prazos de entrega e pagamento", d -> {
            ((JComboBox) campo(d, "ID_PRAZO")).setSelectedIndex(1);
            ((JTextField) campo(d, "PREV_PGTO")).setText("30");
            clicar(d, "Confirmar");
        });
        naEdt(() -> clicar(cad, "Alterar o prazo de Entrega"));
        noDialogo("Busca de precatórios", d -> {
            achar(d, javax.swing.JTable.class).setRowSelectionInterval(0, 0);
            clicar(d, "Selecionar");
        });
        naEdt(() -> clicar(cad, "Anexar Precatório"));
        naEdt(() -> clicar(cad, "Entregue ao fornecedor"));
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        relatorioAberto();
        assertArrayEquals(new Object[]{"Entregar na escola", 4, 30, "0001/2020", "P-12", "S"}, acesso.getVector("SELECT OBSERVACAO, ID_PRAZO, PREV_PGTO,"
                + " NUM_ACAO, NUM_PRECATORIO, PASSADO_FORNE FROM COMPRA").get(0));
    }

    @Test
    public void importaItensDoContrato() {
        // CONTABIL_CONTRATO is not in the wipe list of abrir, so the contract row is removed here,
        // keeping the insert below from failing on a leftover.
        acesso.executarSQL("DELETE FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = '00012026'");
        sql("INSERT INTO CONTABIL_CONTRATO_PRAZO (ID_PRAZO, ID_ORGAO, DESCRICAO) VALUES (4, " + ORGAO + ", '10 DIAS')",
                "INSERT INTO CONTABIL_CONTRATO (ID_CONTRATO, ID_ORGAO, ID_FORNECEDOR, ID_PROCESSO, ID_LICITACAO, ID_MODALIDADE, ID_CONTRATACAO, ID_PRAZO, PREV_PGTO)"
                + " VALUES ('00012026', " + ORGAO + ", 5, '123/2026', '00012026', 3, 1, 4, 30)",
                "INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_PROCESSO, ID_MODALIDADE, ID_EXERCICIO, ID_ORGAO) VALUES ('123/2026', '00012026', 3, 2026, " + ORGAO + ")",
                "INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE, ID_GRUPO) VALUES ('0010003', 'LAPIS PRETO', 'UN', 3)",
                "INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '0010003')",
                "INSERT INTO LICITACAO_PROCESSO_ITEM (ID_PROCESSO_ITEM, ID_PROCESSO, ID_EXERCICIO, ID_MODALIDADE, ID_ORGAO, ORDEM, ID_MATERIAL, QUANTIDADE)"
                + " VALUES (61, '00012026', 2026, 3, " + ORGAO + ", 1, '0010003', 100)",
                "INSERT INTO LICITACAO_COTACAO (ID_PROCESSO_ITEM, ID_FORNECEDOR, ID_ORGAO, ID_PROCESSO, ID_MODALIDADE, ID_EXERCICIO, VENCEDOR, VL_UNITARIO)"
                + " VALUES (61, 5, " + ORGAO + ", '00012026', 3, 2026, 2, 3)");
        cabecalho("10/03/2026");
        naEdt(() -> texto("ID_CONTRATO", "0001/2026"));
        // The import panel is looked up inside the screen after the contract field was left.
        OFImportarLicitacao aba = achar(cad, OFImportarLicitacao.class);
        naEdt(() -> {
            javax.swing.JTable t = achar(aba, javax.swing.JTable.class);
            assertEquals(1, t.getRowCount());
            assertEquals("001.0003", t.getModel().getValueAt(0, 2).toString());
            t.getModel().setValueAt(true, 0, 0);
            t.getModel().setValueAt("10,00", 0, 4);
            clicar(aba, "Importar registros selecionados");
        });
        esperarMensagem("Importação realizada com sucesso");
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        relatorioAberto();
        assertArrayEquals(new Object[]{1, "00012026", 4}, acesso.getVector("SELECT ID_COMPRA, ID_CONTRATO, ID_PRAZO FROM COMPRA").get(0));
        assertArrayEquals(new Object[]{1, "0010003", 10.0, 3.0, 30.0}, acesso.getVector("SELECT ID_COMPRA, ID_MATERIAL, QUANTIDADE, VL_UNITARIO, VALOR FROM COMPRA_ITEM").get(0));
    }

    /** O diálogo de título dado, quando aparecer (até 10 s). */
    private static javax.swing.JDialog dialogo(String titulo) {
        for (int i = 0; i < 200; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing() && titulo.equals(((javax.swing.JDialog) w).getTitle())) {
                    return (javax.swing.JDialog) w;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("sem diálogo " + titulo);
    }

    /** A grade de itens da OF. */
    private javax.swing.JTable tabelaItens() {
        try {
            java.lang.reflect.Field f = CompraCad.class.getDeclaredField("tblItem");
            f.setAccessible(true);
            return (javax.swing.JTable) f.get(cad);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void pesquisaMaterialFornecedorEConvenioNovo() {
        // CONTABIL_CONVENIO is not emptied in abrir, so the convênio this test creates is removed
        // first.
        acesso.executarSQL("DELETE FROM CONTABIL_CONVENIO WHERE ID_CONVENIO = '00072026'");
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME, ID_TIPO, CPF_CNPJ, AUTORIZADO) VALUES (6, " + ORGAO + ", 'ATACADO ABC', 1, '11444777000161', 'S')");
        cabecalho("10/03/2026");
        // F9 na grade: o material escolhido na busca vai à linha
        javax.swing.SwingUtilities.invokeLater(() -> {
            // The key event is sent from the event queue, because F9 opens a modal search that
            // would otherwise block this thread; dialogo below waits for it.
            javax.swing.JTable t = tabelaItens();
            for (java.awt.event.KeyListener l : t.getKeyListeners()) {
                l.keyPressed(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_F9, java.awt.event.KeyEvent.CHAR_UNDEFINED));
            }
        });
        javax.swing.JDialog busca = dialogo("Busca de materiais");
        naEdt(() -> {
            achar(busca, javax.swing.JTable.class).setRowSelectionInterval(0, 0);
            clicar(busca, "Selecionar");
        });
        // Material is left null because the search already put it on the row.
        item("10,00", null, "2,50");
        // a lista de fornecedores responde com o primeiro (ATACADO ABC)
        naEdt(() -> clicar(cad, "Pesquisar fornecedor"));
        // Posted rather than run through naEdt because the new convênio dialog is modal; dialogo
        // waits for it on this thread.
        javax.swing.SwingUtilities.invokeLater(() -> clicar(cad, "Novo convênio"));
        javax.swing.JDialog convenio = dialogo("Novo convênio");
        naEdt(() -> {
            ((JTextField) campo(convenio, "ID_CONVENIO")).setText("0007/2026");
            ((JTextField) campo(convenio, "DT_VIGENCIA_FINAL")).setText("31/12/2026");
            clicar(convenio, "Salvar & Fechar");
        });
        // The convênio comes back to the screen field as typed, with the slash, while COMPRA
        // stores it without the slash.
        assertEquals("0007/2026", ((JTextField) campo(cad, "ID_CONVENIO")).getText());
        naEdt(() -> clicar(cad, "Salvar & Fechar"));
        relatorioAberto();
        assertArrayEquals(new Object[]{6, "00072026"}, acesso.getVector("SELECT ID_FORNECEDOR, ID_CONVENIO FROM COMPRA").get(0));
        assertArrayEquals(new Object[]{"1010001", 10.0, 25.0}, acesso.getVector("SELECT ID_MATERIAL, QUANTIDADE, VALOR FROM COMPRA_ITEM").get(0));
    }
}
