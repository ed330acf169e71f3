/*
 * Tests the agreement (convênio) screens opened from the Convênios menu: the list, its register
 * form ConvenioCad, and the payments and status tabs inside that form. abrir empties the
 * agreement, contract, empenho, payment and closing tables and opens the list. convenio and
 * empenho insert rows directly, and abrirConvenio refreshes the list, opens row 0 and shows a tab.
 * Dialogs opened by actions are started with invokeLater and found with janela, which polls the
 * open windows. editar works grid cells through their editors as a user would, and each test
 * checks the stored rows or the grid afterwards.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import java.awt.Window;
import java.util.Calendar;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Test;

public class ConvenioTest {

    private static final int ANO = Calendar.getInstance().get(Calendar.YEAR);
    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        for (String t : new String[]{"CONTABIL_CONVENIO_STATUS", "CONTABIL_CONVENIO_PREST", "CONTABIL_CONVENIO", "CONTABIL_CONTRATO",
            "CONTABIL_EMPENHO", "CONTABIL_PAGAMENTO", "CONTABIL_ENCERRAMENTO"}) {
            // Every row of these tables is deleted, not only órgão 020000's, so whole-table counts
            // later see only this test's data.
            acesso.executarSQL("DELETE FROM " + t);
        }
        limparMensagens();
        responder(null);
        naEdt(() -> {
            principal = new Principal(acesso, "020000", ANO, "ADMIN");
            menu(principal, "Convênios");
        });
    }

    private void convenio(String id, String contrato) {
        // Every agreement is active, worth 10000 with 2000 of counterpart, in the current
        // exercise; contrato may be null.
        acesso.executarSQL("INSERT INTO CONTABIL_CONVENIO (ID_CONVENIO, ID_ORGAO, ID_EXERCICIO, ATIVO, VALOR, VALOR_CONTRA, ID_CONTRATO) VALUES ('"
                + id + "', '020000', " + ANO + ", 'S', 10000, 2000, " + (contrato == null ? "NULL" : "'" + contrato + "'") + ")");
    }

    private void empenho(int reg, int numero, String contrato, String convenio, double valor) {
        // Empenhos are type EMO, with NUMERO 0 and dated ANO-03-01. Each is linked to a contract,
        // an agreement or both, and either link may be null.
        acesso.executarSQL("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, NUMERO, ID_EXERCICIO, TIPO_DESPESA, ID_CONTRATO, ID_CONVENIO, ID_ORGAO, VALOR, DATA) VALUES ("
                + reg + ", " + numero + ", 0, " + ANO + ", 'EMO', " + (contrato == null ? "NULL" : "'" + contrato + "'") + ", "
                + (convenio == null ? "NULL" : "'" + convenio + "'") + ", '020000', " + valor + ", '" + ANO + "-03-01')");
    }

    /** Abre o convênio da lista e mostra a aba dada (1 pagamentos, 2 situação). */
    private ConvenioCad abrirConvenio(int aba) {
        Convenio lista = (Convenio) principal.getTela();
        // Refreshing first makes the list show rows inserted straight into the database. Row 0
        // must then exist, or setRowSelectionInterval throws.
        naEdt(() -> lista.preencherGrid());
        naEdt(() -> {
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Alterar");
        });
        ConvenioCad cad = achar(lista, ConvenioCad.class);
        naEdt(() -> achar(cad, JTabbedPane.class).setSelectedIndex(aba));
        naEdt(() -> { }); // o componentShown da aba
        return cad;
    }

    @Test
    public void cadastraConvenioPeloMenuEPeloCallback() {
        Convenio lista = (Convenio) principal.getTela();
        naEdt(() -> clicar(lista, "Incluir"));
        ConvenioCad cad = achar(lista, ConvenioCad.class);
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_CONVENIO")).setText("0004/" + ANO);
            ((JTextField) campo(cad, "ID_APLICACAO")).setText("011000000");
            ((JComboBox) campo(cad, "TIPO_FORNECEDOR")).setSelectedIndex(1);
            ((JTextField) campo(cad, "CPF_CNPJ")).setText("12345678000190");
            ((JTextField) campo(cad, "VALOR")).setText("50.000,00");
            ((JTextField) campo(cad, "DT_VIGENCIA_FINAL")).setText("31/12/" + ANO);
            clicar(cad, "Salvar & Fechar");
        });
        // TIPO_FORNECEDOR index 1 is stored as "J" and "50.000,00" as 50000. The new agreement is
        // active in the current exercise.
        assertArrayEquals(new Object[]{"011000000", "J", 50000.0, java.sql.Date.valueOf(ANO + "-12-31"), "S", ANO},
                acesso.getVector("SELECT ID_APLICACAO, TIPO_FORNECEDOR, VALOR, DT_VIGENCIA_FINAL, ATIVO, ID_EXERCICIO FROM CONTABIL_CONVENIO WHERE ID_CONVENIO = '0004" + ANO + "' AND ID_ORGAO = '020000'").get(0));
        assertEquals(1, lista.getEddyTableModel().getRowCount());

        // "Adicionar convênio" das RCMS e OFs: a janela do cadastro devolve a chave nova
        String[][] chave = new String[1][];
        // Runs through invokeLater so the test thread can go on to find and fill the dialog while
        // it is open. The callback keeps the key array it receives.
        SwingUtilities.invokeLater(() -> comum.Funcao.cadastrarConvenio(acesso, "020000", c -> chave[0] = c, "022000000", 202603, ANO));
        ConvenioCad novo = achar(janela(), ConvenioCad.class);
        naEdt(() -> {
            assertEquals("022000000", ((JTextField) campo(novo, "ID_APLICACAO")).getText());
            ((JTextField) campo(novo, "ID_CONVENIO")).setText("0005/" + ANO);
            clicar(novo, "Salvar & Fechar");
        });
        // The key comes back quoted and without the slash, as "'0005"+ANO+"'".
        assertEquals("'0005" + ANO + "'", chave[0][0]);
        // The application passed to cadastrarConvenio was prefilled in the form and stored with
        // the new agreement.
        assertEquals(1, acesso.nItens("CONTABIL_CONVENIO", "ID_CONVENIO = '0005" + ANO + "' AND ID_APLICACAO = '022000000'"));
    }

    /** O botão Cancelar do cadastro (os links da situação também se chamam Cancelar). */
    private static void cancelar(ConvenioCad cad) {
        naEdt(() -> {
            // Breadth-first walk from the form that collects every Cancelar button in visit order,
            // so bs.get(0) is the shallowest one. If there is none, get(0) throws.
            java.util.List<JButton> bs = new java.util.ArrayList<>();
            java.util.Deque<java.awt.Component> fila = new java.util.ArrayDeque<>(java.util.List.of(cad));
            while (!fila.isEmpty()) {
                java.awt.Component c = fila.poll();
                if (c instanceof JButton && "Cancelar".equals(((JButton) c).getText())) {
                    bs.add((JButton) c);
                }
                if (c instanceof java.awt.Container) {
                    fila.addAll(java.util.List.of(((java.awt.Container) c).getComponents()));
                }
            }
            bs.get(0).doClick();
        });
    }

    /** O diálogo modal aberto agora (até 5 s). */
    private static JDialog janela() {
        // Returns the first showing JDialog whose content pane's first child is not a JOptionPane,
        // which skips message boxes. The scan repeats every 50 ms and ends in the AssertionError
        // after 100 tries.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && !(((JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane)) {
                    return (JDialog) w;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interruption ends the search as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("nenhuma janela aberta");
    }

    @Test
    public void listaEmpenhosEPagamentos() {
        // Agreement 0003 is tied to contract 0001, so both empenhos are listed: number 10 through
        // the contract and number 11 through the agreement itself.
        convenio("0003" + ANO, "0001" + ANO);
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO (ID_CONTRATO, ID_ORGAO, OBJETO, VALOR) VALUES ('0001" + ANO + "', '020000', 'Obra', 12000)");
        empenho(1, 10, "0001" + ANO, null, 3000);
        empenho(2, 11, null, "0003" + ANO, 500);
        // A payment of 1000 on empenho 1 fills the payment columns of that first row.
        acesso.executarSQL("INSERT INTO CONTABIL_PAGAMENTO (ID_PAGTO, ID_REGEMPENHO, VALOR, DATA, ANULACAO) VALUES (1, 1, 1000, '" + ANO + "-03-10', 'N')");
        ConvenioCad cad = abrirConvenio(1);
        ConvenioCompletoPagto pagto = achar(cad, ConvenioCompletoPagto.class);
        naEdt(() -> {
            JTable t = achar(pagto, JTable.class);
            assertEquals(2, t.getRowCount());
            // Column 0 shows the empenho number and year as "10/"+ANO, column 2 its 3000, and
            // columns 3 and 4 the payment date and value.
            assertArrayEquals(new Object[]{"10/" + ANO, "3.000,00", "10/03/" + ANO, "1.000,00"},
                    new Object[]{t.getValueAt(0, 0), t.getValueAt(0, 2), t.getValueAt(0, 3), t.getValueAt(0, 4)});
            assertArrayEquals(new Object[]{"11/" + ANO, "500,00"}, new Object[]{t.getValueAt(1, 0), t.getValueAt(1, 2)});
        });
        // When a contract is linked, no message is raised.
        assertTrue(mensagens().isEmpty());

        // sem contrato: avisa e lista só os empenhos do convênio sem licitação
        cancelar(cad);
        acesso.executarSQL("UPDATE CONTABIL_CONVENIO SET ID_CONTRATO = NULL");
        JTable semContrato = achar(achar(abrirConvenio(1), ConvenioCompletoPagto.class), JTable.class);
        esperarMensagem("favor selecioná-la");
        // The grid may still be empty when the warning arrives, so the loop gives the event queue
        // up to 100 rounds until a row appears.
        for (int i = 0; i < 100 && semContrato.getRowCount() == 0; i++) {
            naEdt(() -> { });
        }
        assertEquals(1, semContrato.getRowCount());
        // The warning is the only message.
        assertEquals(1, mensagens().size());
    }

    /** Edita a célula como o usuário: abre o editor, digita (ou escolhe o item do combo) e confirma. */
    private static void editar(JTable t, int linha, int coluna, String texto) {
        naEdt(() -> {
            // editCellAt must succeed; if the cell is not editable the test fails here.
            assertTrue(t.editCellAt(linha, coluna));
            // A combo editor takes texto as an item index, and a text editor takes it as typed.
            if (t.getEditorComponent() instanceof JComboBox) {
                ((JComboBox) t.getEditorComponent()).setSelectedIndex(Integer.parseInt(texto));
            } else {
                ((JTextField) t.getEditorComponent()).setText(texto);
            }
            // Picking a combo item may already have ended the edit, and getCellEditor is then
            // null, so the edit is stopped only while it is still going on.
            if (t.isEditing()) {
                t.getCellEditor().stopCellEditing();
            }
        });
    }

    @Test
    public void registraAlteraERemoveSituacao() {
        convenio("0003" + ANO, null);
        // Prestação 1, of 800, dated ANO-05-02 and accounted on ANO-05-03, is what the import
        // copies into the status row.
        acesso.executarSQL("INSERT INTO CONTABIL_CONVENIO_PREST (ID_PREST, ID_CONVENIO, ID_ORGAO, DT_PREST, VL_PRESTACAO, DT_CONTABILIZACAO) VALUES (1, '0003"
                + ANO + "', '020000', '" + ANO + "-05-02', 800, '" + ANO + "-05-03')");
        ConvenioCompletoStatus status = achar(abrirConvenio(2), ConvenioCompletoStatus.class);
        JTable t = achar(status, JTable.class);

        // Runs through invokeLater because the click opens the import dialog that janela then
        // finds.
        SwingUtilities.invokeLater(() -> clicar(status, "Importar status"));
        DlgImportarStatus dlg = (DlgImportarStatus) janela();
        naEdt(() -> {
            dlg.getComboDt().setSelectedIndex(0);
            clicar(dlg, "Importar");
        });
        // Lets the events queued by the import run before the grid is edited.
        naEdt(() -> { });
        // Column 2 gets the date and column 3 the órgão date.
        editar(t, 0, 2, "20/05/" + ANO);
        editar(t, 0, 3, "15/05/" + ANO);
        // The saved row holds TIPO 0 and the two typed dates, then the date, the value 800 and the
        // accounting date copied from the prestação.
        naEdt(() -> clicar(status, "Salvar"));
        assertArrayEquals(new Object[]{0, java.sql.Date.valueOf(ANO + "-05-20"), java.sql.Date.valueOf(ANO + "-05-15"), java.sql.Date.valueOf(ANO + "-05-02"),
            800.0, java.sql.Date.valueOf(ANO + "-05-03")},
                acesso.getVector("SELECT TIPO, DATA, DT_ORGAO, DT_PRESTACAO, VALOR, DATA_PREST_REFERENCIA FROM CONTABIL_CONVENIO_STATUS WHERE ID_CONVENIO = '0003" + ANO + "'").get(0));

        // Closing the form and reopening it proves the row is read back from the database.
        cancelar(achar((Convenio) principal.getTela(), ConvenioCad.class));
        ConvenioCompletoStatus reaberto = achar(abrirConvenio(2), ConvenioCompletoStatus.class);
        JTable t2 = achar(reaberto, JTable.class);
        naEdt(() -> {
            t2.setRowSelectionInterval(0, 0);
            clicar(reaberto, "Alterar");
        });
        // Combo index 4 becomes TIPO 4, and column 5 becomes the value 750.
        editar(t2, 0, 1, "4");
        editar(t2, 0, 5, "750");
        naEdt(() -> clicar(reaberto, "Salvar"));
        assertArrayEquals(new Object[]{4, 750.0}, acesso.getVector("SELECT TIPO, VALOR FROM CONTABIL_CONVENIO_STATUS").get(0));

        naEdt(() -> {
            t2.setRowSelectionInterval(0, 0);
            clicar(reaberto, "Remover");
        });
        // Removing the only status row empties the table.
        assertEquals(0, acesso.nItens("CONTABIL_CONVENIO_STATUS", null));
    }

    @Test
    public void recusaSituacaoInvalida() {
        convenio("0003" + ANO, null);
        // April is closed, for the closed-month refusal below.
        acesso.executarSQL("INSERT INTO CONTABIL_ENCERRAMENTO (ID_ORGAO, ID_EXERCICIO, MES) VALUES ('020000', " + ANO + ", 4)");
        ConvenioCompletoStatus status = achar(abrirConvenio(2), ConvenioCompletoStatus.class);
        JTable t = achar(status, JTable.class);
        // Inserir adds a blank status row 0.
        naEdt(() -> clicar(status, "Inserir"));

        // Each Salvar is refused at the first empty field in turn: the sub-element, the date, the
        // órgão date, then the accounting date of the prestação.
        naEdt(() -> clicar(status, "Salvar"));
        esperarMensagem("Selecione um sub-elemento!");
        editar(t, 0, 1, "1");
        // setValueAt bypasses the editor to clear the date, so only Salvar reports it.
        naEdt(() -> t.setValueAt("", 0, 2));
        naEdt(() -> clicar(status, "Salvar"));
        esperarMensagem("Verifique a data!");
        editar(t, 0, 2, "20/03/" + ANO);
        naEdt(() -> clicar(status, "Salvar"));
        esperarMensagem("Data órgão não pode ser vazia!");
        editar(t, 0, 3, "15/03/" + ANO);
        editar(t, 0, 5, "100");
        naEdt(() -> clicar(status, "Salvar"));
        esperarMensagem("Data contabilização prestação não pode ser vazia!");

        // From here the date column is checked as it is edited, without Salvar: first a wrong
        // year, then a closed month.
        editar(t, 0, 2, "20/03/" + (ANO - 1));
        esperarMensagem("O exercicío deve ser " + ANO);
        editar(t, 0, 2, "20/04/" + ANO);
        esperarMensagem("Mês encerrado!");
        editar(t, 0, 2, "20/03/" + ANO);
        // With an accounting date of 10/03 in column 6, a status date of 05/03 is earlier and is
        // refused.
        editar(t, 0, 6, "10/03/" + ANO);
        editar(t, 0, 2, "05/03/" + ANO);
        esperarMensagem("não pode ser anterior à data de contabilização da prestação");
        // The refused date is cleared from the cell rather than kept.
        naEdt(() -> assertEquals("", t.getValueAt(0, 2)));
        // None of the attempts was saved.
        assertEquals(0, acesso.nItens("CONTABIL_CONVENIO_STATUS", null));
    }
}
