/*
 * Exercises the contract list (Contrato), its register form (ContratoCad) and the readjustment
 * grid (ContratoCadReajuste) for órgão 020000 in the current year. abrir clears that órgão's rows
 * and adds supplier 7. contrato inserts contracts or amendments directly, each ending a given
 * number of days from today, and abrirLista opens the list through Principal and the Contratos
 * menu. After a list button is clicked, achar finds the form inside the list, and rows are picked
 * by their object text in column 4. Each test then checks what the list shows or what was written
 * to CONTABIL_CONTRATO and its child tables.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import java.awt.Color;
import java.util.Calendar;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import org.junit.Before;
import org.junit.Test;

public class ContratoTest {

    /**
     * Taken from the clock, so the IDs and dates built from it follow the year in which the tests
     * run.
     */
    private static final int ANO = Calendar.getInstance().get(Calendar.YEAR);
    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // Only rows of órgão 020000 are deleted from each table.
        for (String t : new String[]{"CONTABIL_CONTRATO_REAJUSTE", "CONTABIL_CONTRATO_RESP", "CONTABIL_CONTRATO", "CONTABIL_EMPENHO",
            "CONTABIL_ENCERRAMENTO", "RCMS", "FORNECEDOR"}) {
            acesso.executarSQL("DELETE FROM " + t + " WHERE ID_ORGAO = '020000'");
        }
        // Supplier 7 is the one every inserted contract uses, and the form's supplier combo at
        // index 0 is expected to store it.
        acesso.executarSQL("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (7, '020000', 'Construtora Alfa')");
        limparMensagens();
        responder(null);
    }

    private Contrato abrirLista() {
        naEdt(() -> {
            principal = new Principal(acesso, "020000", ANO, "ADMIN");
            menu(principal, "Contratos");
        });
        return (Contrato) principal.getTela();
    }

    /** Contrato (ou aditivo, com pai) terminando daqui a dias. */
    private void contrato(String id, String pai, String objeto, int dias) {
        // IDs are stored without the slash that the list and form show, so '0001'+ANO displays as
        // "0001/"+ANO. Amendments pass their parent's ID. Every contract is worth 1000, starts on
        // ANO-01-10 and ends dias days after today through DATEADD.
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO (ID_CONTRATO, ID_ORGAO, ID_PARENTE, ANO, ID_FORNECEDOR, OBJETO, VALOR, DT_INICIO, DT_TERMINO) VALUES ('"
                + id + "', '020000', " + (pai == null ? "NULL" : "'" + pai + "'") + ", " + ANO + ", 7, '" + objeto + "', 1000, '"
                + ANO + "-01-10', DATEADD(" + dias + " DAY TO CURRENT_DATE))");
    }

    private void selecionar(Contrato lista, String objeto) {
        naEdt(() -> {
            // Scans the object column (4) and selects each match in turn. With duplicate objects
            // the last one stays selected, and with no match the selection is unchanged.
            for (int i = 0; i < lista.getEddyTableModel().getRowCount(); i++) {
                if (objeto.equals(lista.getEddyTableModel().getValueAt(i, 4))) {
                    lista.getTabelaListagem().setRowSelectionInterval(i, i);
                }
            }
        });
    }

    private void filtrar(Contrato lista, int filtro, String texto) {
        naEdt(() -> {
            // The first combo and the first text field that achar finds in the list serve as the
            // filter kind and the filter text.
            achar(lista, JComboBox.class).setSelectedIndex(filtro);
            achar(lista, JTextField.class).setText(texto);
            clicar(lista, "Filtrar");
        });
    }

    @Test
    public void listaFiltraEDestacaVencimento() {
        contrato("0001" + ANO, null, "Obra da escola", 10);
        contrato("0001" + ANO + "1", "0001" + ANO, "Aditivo da obra", 20);
        contrato("0002" + ANO, null, "Limpeza urbana", 400);
        Contrato lista = abrirLista();
        // The amendment is hidden until the show-amendments box is ticked, so only the two base
        // contracts are listed.
        assertEquals(2, lista.getEddyTableModel().getRowCount());
        assertEquals("0001/" + ANO, lista.getEddyTableModel().getValueAt(0, 0));
        String[] valor = new String[1];
        // Reads the cell (0, 5) text as the table's renderer prepares it, so the check covers the
        // displayed format.
        naEdt(() -> valor[0] = ((javax.swing.JLabel) lista.getTabelaListagem().prepareRenderer(lista.getTabelaListagem().getCellRenderer(0, 5), 0, 5)).getText());
        assertEquals("1.000,00", valor[0]);
        // The contract ending in 10 days gets this background; the one ending in 400 days does
        // not.
        assertEquals(new Color(153, 153, 0), lista.getEddyTableModel().getRow(0).getRowBackground());
        assertNotEquals(new Color(153, 153, 0), lista.getEddyTableModel().getRow(1).getRowBackground());

        // ContratoMnu is looked up inside the list to reach its show-amendments checkbox.
        naEdt(() -> achar(lista, ContratoMnu.class).getCkMostrarAditivo().doClick());
        assertEquals(3, lista.getEddyTableModel().getRowCount());
        // Filter 7 with "S" leaves only the amendment row.
        filtrar(lista, 7, "S");
        assertEquals(1, lista.getEddyTableModel().getRowCount());
        assertEquals("Aditivo da obra", lista.getEddyTableModel().getValueAt(0, 4));
        // Filter 8 with "30" keeps two of the three rows, whose end dates are 10, 20 and 400 days
        // away.
        filtrar(lista, 8, "30");
        assertEquals(2, lista.getEddyTableModel().getRowCount());
        // Any value other than S or N for filter 7 is refused with a message.
        filtrar(lista, 7, "X");
        esperarMensagem("apenas os valores 'S' ou 'N'");
    }

    @Test
    public void cadastraEAlteraContrato() {
        Contrato lista = abrirLista();
        // Incluir opens the form inside the list, so achar finds it from lista.
        naEdt(() -> clicar(lista, "Incluir"));
        ContratoCad cad = achar(lista, ContratoCad.class);
        naEdt(() -> {
            ((JTextField) campo(cad, "ID_CONTRATO")).setText("0005/" + ANO);
            ((JComboBox) campo(cad, "ID_FORNECEDOR")).setSelectedIndex(0);
            ((JTextField) campo(cad, "OBJETO")).setText("Reforma do posto");
            ((JTextField) campo(cad, "VALOR")).setText("12.500,50");
            ((JTextField) campo(cad, "DT_INICIO")).setText("02/01/" + ANO);
            ((JTextField) campo(cad, "DT_TERMINO")).setText("31/12/" + ANO);
            ((JComboBox) campo(cad, "POSSUI_GESTOR")).setSelectedItem("Sim");
            ((JTextField) campo(cad, "VALOR2")).setText("2.500,50");
            ((JTextField) campo(cad, "VALOR3")).setText("10.000,00");
            // Adds an empty responsible row. Its values are then set on the model directly, at row
            // 0, columns 0, 1 and 3.
            clicar(cad, "Inserir responsável");
            DefaultTableModel resp = (DefaultTableModel) achar(cad, JTable.class).getModel();
            resp.setValueAt("CE", 0, 0);
            resp.setValueAt("Maria Prefeita", 0, 1);
            resp.setValueAt("maria@prefeitura.gov.br", 0, 3);
            clicar(cad, "Salvar & Fechar");
        });
        // The stored ID is '0005'+ANO, because the slash typed in the form is dropped.
        Object[] c = acesso.getVector("SELECT ID_FORNECEDOR, OBJETO, VALOR, DT_TERMINO, ANO, POSSUI_GESTOR, VALOR2, VALOR3 FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = '0005" + ANO + "'").get(0);
        assertEquals(7, c[0]);
        assertEquals("Reforma do posto", c[1]);
        // "12.500,50" is read in Brazilian format as 12500.5, which equals VALOR2 2500.5 plus
        // VALOR3 10000.
        assertEquals(12500.5, (Double) c[2], 0.001);
        assertEquals(java.sql.Date.valueOf(ANO + "-12-31"), c[3]);
        assertArrayEquals(new Object[]{ANO, "Sim", 2500.5, 10000.0}, new Object[]{c[4], c[5], c[6], c[7]});
        assertArrayEquals(new Object[]{"CE", "maria@prefeitura.gov.br"}, acesso.getVector(
                "SELECT TIPO, EMAIL_PROFISSIONAL FROM CONTABIL_CONTRATO_RESP WHERE ID_CONTRATO = '0005" + ANO + "'").get(0));

        selecionar(lista, "Reforma do posto");
        naEdt(() -> clicar(lista, "Alterar"));
        ContratoCad alt = achar(lista, ContratoCad.class);
        naEdt(() -> {
            // The responsible saved earlier is loaded back into the form's grid.
            assertEquals("Maria Prefeita", achar(alt, JTable.class).getValueAt(0, 1));
            ((JTextField) campo(alt, "OBJETO")).setText("Reforma do posto central");
            clicar(alt, "Salvar & Fechar");
        });
        assertEquals("Reforma do posto central", acesso.getPrimeiroValorStr(acesso.getEddyConexao(),
                "SELECT OBJETO FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = '0005" + ANO + "'"));
    }

    @Test
    public void excluiOuRecusaContratoEmUsoOuDeMesEncerrado() {
        // Three contracts ending in 300 days, each later blocked or freed by a different link.
        contrato("0001" + ANO, null, "Com empenho", 300);
        contrato("0002" + ANO, null, "Mes encerrado", 300);
        contrato("0003" + ANO, null, "Livre", 300);
        // Empenho number 15 references the first contract, so its deletion is refused with that
        // number in the message.
        acesso.executarSQL("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, NUMERO, ID_EXERCICIO, TIPO_DESPESA, ID_CONTRATO, ID_ORGAO) VALUES (1, 15, 0, " + ANO + ", 'EMO', '0001" + ANO + "', '020000')");
        // The second contract now starts in February, the month closed by the next insert.
        acesso.executarSQL("UPDATE CONTABIL_CONTRATO SET DT_INICIO = '" + ANO + "-02-10' WHERE ID_CONTRATO = '0002" + ANO + "'");
        acesso.executarSQL("INSERT INTO CONTABIL_ENCERRAMENTO (ID_ORGAO, ID_EXERCICIO, MES) VALUES ('020000', " + ANO + ", 2)");
        // RCMS -5 is the only link to the third contract; deleting the contract removes this RCMS
        // row as well.
        acesso.executarSQL("INSERT INTO RCMS (ID_RCMS, ID_EXERCICIO, ID_ORGAO, ID_CONTRATO) VALUES (-5, " + ANO + ", '020000', '0003" + ANO + "')");
        Contrato lista = abrirLista();

        selecionar(lista, "Com empenho");
        naEdt(() -> clicar(lista, "Excluir"));
        esperarMensagem("Empenho: 15");
        selecionar(lista, "Mes encerrado");
        naEdt(() -> clicar(lista, "Excluir"));
        esperarMensagem("Mês encerrado!");
        // Both refusals left all three contracts in place.
        assertEquals(3, acesso.nItens("CONTABIL_CONTRATO", "ID_ORGAO = '020000'"));

        selecionar(lista, "Livre");
        naEdt(() -> clicar(lista, "Excluir"));
        assertEquals(0, acesso.nItens("CONTABIL_CONTRATO", "ID_CONTRATO = '0003" + ANO + "'"));
        assertEquals(0, acesso.nItens("RCMS", "ID_ORGAO = '020000'")); // RCMS provisória apagada
        // The deleted contract also disappears from the list.
        assertEquals(2, lista.getEddyTableModel().getRowCount());
    }

    /**
     * Opens the form of a base contract that has one amendment, then the readjustment panel inside
     * that form. The amendment is what combo item 1 refers to in insereAlteraERemoveReajuste.
     */
    private ContratoCadReajuste abrirReajustes() {
        contrato("0001" + ANO, null, "Obra da escola", 300);
        contrato("0001" + ANO + "1", "0001" + ANO, "Aditivo da obra", 300);
        Contrato lista = abrirLista();
        selecionar(lista, "Obra da escola");
        naEdt(() -> clicar(lista, "Alterar"));
        return achar(achar(lista, ContratoCad.class), ContratoCadReajuste.class);
    }

    /** Preenche a última linha da grade de reajustes: data, observação, valor, referência (índice no combo, -1 nenhuma), data de contabilização. */
    private void linha(ContratoCadReajuste reaj, String data, String obs, Double valor, int ref, String dtCont) {
        naEdt(() -> {
            JTable t = achar(reaj, JTable.class);
            // Always writes the last row, so the grid needs at least one row; column 0 is never
            // set.
            int l = t.getRowCount() - 1;
            // The reference items come from the combo inside column 4's DefaultCellEditor; a ref
            // of -1 puts null in the cell instead.
            JComboBox refs = (JComboBox) ((DefaultCellEditor) t.getColumnModel().getColumn(4).getCellEditor()).getComponent();
            t.setValueAt(data, l, 1);
            t.setValueAt(obs, l, 2);
            t.setValueAt(valor, l, 3);
            t.setValueAt(ref < 0 ? null : refs.getItemAt(ref), l, 4);
            t.setValueAt(dtCont, l, 5);
        });
    }

    @Test
    public void insereAlteraERemoveReajuste() {
        ContratoCadReajuste reaj = abrirReajustes();
        // Item 1 of the reference combo is stored as CONTRATO_REFERENCIA '0001'+ANO+'1', the
        // amendment.
        linha(reaj, "05/03/" + ANO, "Reajuste IPCA", 100.0, 1, "06/03/" + ANO);
        naEdt(() -> clicar(reaj, "Salvar"));
        esperarMensagem("Reajuste salvo!");
        Object[] r = acesso.getVector("SELECT ID_CONTRATO, CONTRATO_REFERENCIA, VL_REAJUSTE, OBSERVACAO, DT_REAJUSTE, DT_CONTABILIZACAO FROM CONTABIL_CONTRATO_REAJUSTE").get(0);
        assertArrayEquals(new Object[]{"0001" + ANO, "0001" + ANO + "1", 100.0, "Reajuste IPCA", java.sql.Date.valueOf(ANO + "-03-05"),
            java.sql.Date.valueOf(ANO + "-03-06")}, r);

        naEdt(() -> {
            // Changing column 3 of the saved row to 150 and saving again updates VL_REAJUSTE of
            // the stored row.
            achar(reaj, JTable.class).setValueAt(150.0, 0, 3);
            clicar(reaj, "Salvar");
        });
        assertEquals(150.0, (Double) acesso.getVector("SELECT VL_REAJUSTE FROM CONTABIL_CONTRATO_REAJUSTE").get(0)[0], 0.001);

        naEdt(() -> {
            achar(reaj, JTable.class).setRowSelectionInterval(0, 0);
            clicar(reaj, "Remover");
        });
        assertEquals(0, acesso.nItens("CONTABIL_CONTRATO_REAJUSTE", null));
    }

    @Test
    public void recusaReajusteInvalido() {
        ContratoCadReajuste reaj = abrirReajustes();
        // Month 4 is closed, for the April case below.
        acesso.executarSQL("INSERT INTO CONTABIL_ENCERRAMENTO (ID_ORGAO, ID_EXERCICIO, MES) VALUES ('020000', " + ANO + ", 4)");
        // Each case changes one field of an otherwise valid row: an impossible date (31/02), an
        // accounting date in the previous year, a date in the closed April, an empty observation
        // and a zero value. The expected message comes last in each case.
        String[][] casos = {
            {"10/03/" + ANO, "Reajuste", "50", "31/02/" + ANO, "Digite uma data válida!"},
            {"10/03/" + ANO, "Reajuste", "50", "10/03/" + (ANO - 1), "diferente do exercicio"},
            {"10/04/" + ANO, "Reajuste", "50", "10/04/" + ANO, "O mês digitado está encerrado"},
            {"10/03/" + ANO, "", "50", "10/03/" + ANO, "Digite uma observação!"},
            {"10/03/" + ANO, "Reajuste", "0", "10/03/" + ANO, "Digite um valor válido!"}};
        for (String[] c : casos) {
            // Each pass rewrites the last row, and the row count of 1 at the end shows that no
            // refused attempt added a row.
            linha(reaj, c[0], c[1], Double.valueOf(c[2]), 0, c[3]);
            naEdt(() -> clicar(reaj, "Inserir"));
            esperarMensagem(c[4]);
        }
        // A row that is valid except for having no reference (ref -1) is refused on Salvar.
        linha(reaj, "10/03/" + ANO, "Reajuste", 50.0, -1, "10/03/" + ANO);
        naEdt(() -> clicar(reaj, "Salvar"));
        esperarMensagem("Selecione uma referência!");
        assertEquals(1, achar(reaj, JTable.class).getRowCount());
        // None of the six attempts was stored.
        assertEquals(0, acesso.nItens("CONTABIL_CONTRATO_REAJUSTE", null));
    }
}
