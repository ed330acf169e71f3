package comum.cadastro.reservadotacao2;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import comum.DlgImprimirReserva;
import componente.Acesso;
import componente.CampoValor;
import componente.Util;
import contabil.Principal;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.util.Calendar;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import org.junit.Before;
import org.junit.Test;

public class ReservaDotacao2Test {

    /**
     * The current year is the exercise of every seeded row and of Principal, so fixtures and
     * screen share one exercise.
     */
    private static final int ANO = LocalDate.now().getYear();
    private Acesso acesso;
    private Principal principal;
    private ReservaDotacao2 lista;

    @Before
    public void abrir() {
        acesso = acesso();
        // RCMS rows are removed only when they point to a reservation item.
        for (String sql : new String[]{"DELETE FROM CONTABIL_RESERVA2_ITEM", "DELETE FROM CONTABIL_RESERVA2", "DELETE FROM RCMS WHERE ID_RESERVA_ITEM IS NOT NULL",
            "DELETE FROM LICITACAO_PROCESSO", "DELETE FROM CONTABIL_ENCERRAMENTO", "DELETE FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA IN (7701, 7702)",
            "DELETE FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = 7711",
            "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NOME, NIVEL, ATIVO) VALUES (7711, '33903000', 'MATERIAL DE CONSUMO', 4, 'S')",
            "INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGDESPESA, VL_ORCADA, ID_APLICACAO) VALUES (7701, " + ANO + ", '020000', 7711, 10000, '11000000')",
            "INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_REGDESPESA, VL_ORCADA, ID_APLICACAO) VALUES (7702, " + ANO + ", '020000', 7711, 500, '11000000')",
            "INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_EXERCICIO, OBJETO, VL_LICITADO) VALUES ('P001/" + ANO + "', " + ANO + ", 'Compra de papel', 5000)",
            "INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_EXERCICIO, OBJETO, VL_LICITADO) VALUES ('P002/" + ANO + "', " + ANO + ", 'Compra de toner', 3000)"}) {
            // Every statement must succeed; the failure text carries the SQL and the last database
            // message.
            assertTrue(sql + ": " + acesso.getUltimaMensagem(), acesso.executarSQL(sql));
        }
        limparMensagens();
        responder(null);
    }

    private void abrirLista() {
        abrirLista("ADMIN");
    }

    /**
     * Permissions follow the given user; abrirLista() opens the list as ADMIN.
     */
    private void abrirLista(String usuario) {
        naEdt(() -> {
            principal = new Principal(acesso, "020000", ANO, usuario);
            menu(principal, "Reserva de dotação");
            lista = (ReservaDotacao2) principal.getTela();
        });
    }

    /** Uma reserva com um item (ficha, valor, ativo, adjudicado), escrita como as telas a escrevem. */
    private void reserva(int id, String processo, int idItem, int ficha, double valor, String ativo, double vlAdjudica) {
        id += 1000; // longe dos geradores
        idItem += idItem > 0 ? 1000 : 0;
        acesso.executarSQL("INSERT INTO CONTABIL_RESERVA2 (ID_RESERVA, ID_EXERCICIO, ID_ORGAO, TIPO, PROCESSO) VALUES (" + id + ", " + ANO
                + ", '020000', '0', " + Util.quotarStr(processo) + ")");
        if (idItem > 0) {
            // Each item is dated today with DEDUZ and ADITAMENTO 'N' and the given value,
            // adjudicated value and active flag.
            acesso.executarSQL("INSERT INTO CONTABIL_RESERVA2_ITEM (ID_RESERVA_ITEM, ID_RESERVA, ID_EXERCICIO, ID_ORGAO, ID_FICHA, DATA, VALOR, VL_ADJUDICA,"
                    + " DEDUZ, VL_MES, OBS, VL_EMPENHADO, ADITAMENTO, ATIVO) VALUES (" + idItem + ", " + id + ", " + ANO + ", '020000', " + (7700 + ficha) + ", '"
                    + LocalDate.now() + "', " + valor + ", " + vlAdjudica + ", 'N', 0, '', 0, 'N', '" + ativo + "')");
        }
    }

    private static void clicarLink(Component link) {
        link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    /** Digita na célula pelo editor da coluna, como o usuário. */
    private static void editar(JTable t, int linha, int coluna, Object valor) {
        // Starts an edit so the column's own editor takes the value: a combo editor gets the item,
        // and otherwise the editor must be a JTextField given a String.
        t.editCellAt(linha, coluna);
        Component ed = t.getEditorComponent();
        if (ed instanceof JComboBox) {
            ((JComboBox) ed).setSelectedItem(valor);
        } else {
            ((JTextField) ed).setText((String) valor);
        }
        if (t.isEditing()) {
            // Stopping the edit commits the value, which triggers the refusals that recusaItens
            // waits for.
            t.getCellEditor().stopCellEditing();
        }
    }

    private ReservaDotacao2Cad novaReserva() {
        naEdt(() -> clicar(lista, "Incluir"));
        // Incluir opens the edit screen inside the list, where achar finds it.
        return achar(lista, ReservaDotacao2Cad.class);
    }

    @Test
    public void incluiReservaComItem() {
        abrirLista();
        ReservaDotacao2Cad cad = novaReserva();
        JTable t = cad.getTblMain();
        naEdt(() -> {
            ((JComboBox) campo(cad, "TIPO")).setSelectedIndex(0);
            ((JTextField) campo(cad, "PROCESSO")).setText("P001/" + ANO);
            // The insert link opens row 0; columns 0, 1 and 6 take date, budget line and value,
            // and column 11 is set to true directly.
            clicarLink(cad.lblInserirHist);
            editar(t, 0, 0, Util.hoje());
            editar(t, 0, 1, new CampoValor(null, "7701"));
            editar(t, 0, 6, "1.000,00");
            t.setValueAt(true, 0, 11);
            clicarLink(cad.lblSalvarHist);
            clicar(cad, "Salvar & Fechar");
        });
        Object[] r = acesso.getVector("SELECT ID_RESERVA, TIPO, PROCESSO, VL_ADJUDICA FROM CONTABIL_RESERVA2").get(0);
        assertEquals("0", r[1]);
        assertEquals("P001/" + ANO, r[2]);
        // 5000 comes from process P001.
        assertEquals(5000.0, (Double) r[3], 0.001);
        Object[] i = acesso.getVector("SELECT ID_RESERVA, ID_FICHA, VALOR, ATIVO, DATA, ID_EXERCICIO, ID_ORGAO FROM CONTABIL_RESERVA2_ITEM").get(0);
        assertArrayEquals(new Object[]{r[0], 7701, 1000.0, "S", java.sql.Date.valueOf(LocalDate.now()), ANO, "020000"}, i);
        assertSame(lista, principal.getTela());
        assertEquals(1, lista.getEddyTableModel().getRowCount());
        assertEquals("Preempenho - 0", lista.getEddyTableModel().getValueAt(0, 1));
    }

    @Test
    public void alteraReserva() {
        reserva(1, "P001/" + ANO, 1, 1, 200, "S", 0);
        abrirLista();
        naEdt(() -> {
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Alterar");
        });
        ReservaDotacao2Cad cad = achar(lista, ReservaDotacao2Cad.class);
        naEdt(() -> {
            assertEquals(1, cad.getTblMain().getRowCount());
            // adjudica o item gravado: Dt. Adjudica, Alterar, Vl. Adjudica, Salvar
            ((JTextField) campo(cad, "DT_ADJUDICA")).setText(Util.hoje());
            cad.getTblMain().setRowSelectionInterval(0, 0);
            clicarLink(cad.lblAlterarHist);
            // Column 7 is the adjudicated value; 150,00 is stored as 150.0, and the item is
            // asserted with today as DT_CONTABILIZACAO.
            editar(cad.getTblMain(), 0, 7, "150,00");
            clicarLink(cad.lblSalvarHist);
            ((JTextField) campo(cad, "PROCESSO")).setText("P002/" + ANO);
            ((JComboBox) campo(cad, "TIPO")).setSelectedIndex(1);
            clicar(cad, "Salvar & Fechar");
        });
        // Changing the process to P002 brings VL_ADJUDICA to 3000.
        assertArrayEquals(new Object[]{"P002/" + ANO, "1", 3000.0}, acesso.getVector("SELECT PROCESSO, TIPO, VL_ADJUDICA FROM CONTABIL_RESERVA2 WHERE ID_RESERVA = 1001").get(0));
        assertArrayEquals(new Object[]{150.0, java.sql.Date.valueOf(LocalDate.now())},
                acesso.getVector("SELECT VL_ADJUDICA, DT_CONTABILIZACAO FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA_ITEM = 1001").get(0));
    }

    @Test
    public void soUsuarioPrivilegiadoAlteraAdjudicacao() {
        reserva(1, "P001/" + ANO, 1, 1, 200, "S", 0);
        // The ADMINISTRATIVO user opens the same reservation, and DT_ADJUDICA must not be editable
        // for that user.
        abrirLista("ADMINISTRATIVO");
        naEdt(() -> {
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Alterar");
        });
        ReservaDotacao2Cad cad = achar(lista, ReservaDotacao2Cad.class);
        assertFalse(((JTextField) campo(cad, "DT_ADJUDICA")).isEditable());
    }

    @Test
    public void recusaCabecalhoECancelarRemoveANova() {
        // A header-only reservation on P001 makes that process a duplicate below.
        reserva(1, "P001/" + ANO, 0, 0, 0, "S", 0);
        abrirLista();
        ReservaDotacao2Cad cad = novaReserva();
        JTextField processo = (JTextField) campo(cad, "PROCESSO");
        JComboBox tipo = (JComboBox) campo(cad, "TIPO");
        // Incluir has already written a new header row, so two rows exist before any save, and
        // Cancelar must bring the count back to one.
        assertEquals(2, acesso.nItens("CONTABIL_RESERVA2", null));
        naEdt(() -> {
            tipo.setSelectedIndex(-1);
            clicar(cad, "Salvar & Fechar");
        });
        // Checks come in this order: type, unknown process, empty process, duplicate process.
        esperarMensagem("Selecione um tipo!");
        naEdt(() -> {
            tipo.setSelectedIndex(0);
            processo.setText("X9");
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("Processo não encontrado");
        naEdt(() -> {
            processo.setText("");
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("Informe um processo!");
        naEdt(() -> {
            processo.setText("P001/" + ANO);
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem("Processo já cadastrado!");
        naEdt(() -> clicar(cad, "Cancelar"));
        assertEquals(1, acesso.nItens("CONTABIL_RESERVA2", null));
    }

    @Test
    public void recusaItens() {
        reserva(1, "P001/" + ANO, 1, 2, 100, "S", 0);
        acesso.executarSQL("INSERT INTO RCMS (ID_RCMS, ID_EXERCICIO, ID_ORGAO, ID_RESERVA_ITEM) VALUES (77, " + ANO + ", '020000', 1001)");
        // Closes a month other than the current one: February in January, otherwise January.
        // Example: in March, month 1 is closed and 15/01 is refused.
        int mes = LocalDate.now().getMonthValue() == 1 ? 2 : 1;
        acesso.executarSQL("INSERT INTO CONTABIL_ENCERRAMENTO (ID_ORGAO, ID_EXERCICIO, MES) VALUES ('020000', " + ANO + ", " + mes + ")");
        abrirLista();
        naEdt(() -> {
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Alterar");
        });
        ReservaDotacao2Cad cad = achar(lista, ReservaDotacao2Cad.class);
        JTable t = cad.getTblMain();
        naEdt(() -> {
            t.setRowSelectionInterval(0, 0);
            clicarLink(cad.lblRemoverHist);
        });
        esperarMensagem("possuir RCMS vinculada: 77");
        naEdt(() -> {
            t.clearSelection();
            clicarLink(cad.lblInserirHist);
            editar(t, 1, 0, Util.hoje());
            editar(t, 1, 1, new CampoValor(null, "7701")); // dotação 10.000,00
            editar(t, 1, 6, "10.000,01");
        });
        esperarMensagem("não pode ultrapassar o saldo disponível");
        assertEquals("0,00", t.getValueAt(1, 6));
        naEdt(() -> editar(t, 1, 0, String.format("15/%02d/%d", mes, ANO)));
        esperarMensagem("Mês encerrado!");
        naEdt(() -> {
            // A date in the previous year passes the cell checks but is refused on save as outside
            // the exercise.
            editar(t, 1, 0, "10/03/" + (ANO - 1));
            editar(t, 1, 6, "50,00");
            clicarLink(cad.lblSalvarHist);
        });
        esperarMensagem("Exercício inválido!");
        // Only the seeded item remains after every refusal.
        assertEquals(1, acesso.nItens("CONTABIL_RESERVA2_ITEM", null));
    }

    @Test
    public void filtraPorFichaERemoveSemItens() {
        reserva(1, "P001/" + ANO, 1, 1, 100, "S", 0);
        reserva(2, "P002/" + ANO, 2, 2, 100, "S", 0);
        // Header 1003 has neither items nor process.
        reserva(3, null, 0, 0, 0, "S", 0);
        abrirLista();
        assertEquals(3, lista.getEddyTableModel().getRowCount());
        naEdt(() -> {
            // With filter index 4, the text 7702 leaves only reservation 1002, whose item uses
            // that line.
            achar(lista, JComboBox.class).setSelectedIndex(4);
            achar(lista, JTextField.class).setText("7702");
            clicar(lista, "Filtrar");
        });
        assertEquals(1, lista.getEddyTableModel().getRowCount());
        assertEquals(1002, lista.getEddyTableModel().getValueAt(0, 0));
        naEdt(() -> {
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Excluir");
        });
        // A reservation that still has items cannot be deleted.
        esperarMensagem("Remova os itens antes!");
        naEdt(() -> {
            // Index 0 with 1003 selects the header-only reservation, which deletes without a
            // message.
            achar(lista, JComboBox.class).setSelectedIndex(0);
            achar(lista, JTextField.class).setText("1003");
            clicar(lista, "Filtrar");
            lista.getTabelaListagem().setRowSelectionInterval(0, 0);
            clicar(lista, "Excluir");
        });
        assertEquals(0, acesso.nItens("CONTABIL_RESERVA2", "ID_RESERVA = 1003"));
        assertEquals(2, acesso.nItens("CONTABIL_RESERVA2", null));
    }

    @Test
    public void estornaNoUltimoDiaUtil() {
        // Item 1001 has nothing adjudicated, while item 1002 is fully adjudicated (100 of 100);
        // only the first is reversed.
        reserva(1, null, 1, 1, 100, "S", 0);
        reserva(2, null, 2, 1, 100, "S", 100);
        abrirLista();
        naEdt(() -> clicar(lista, "Estorno"));
        esperarMensagem("Estorno feito");
        Calendar c = Calendar.getInstance();
        c.set(ANO, Calendar.DECEMBER, 31);
        // Last weekday of December: a Saturday 31 moves to the 30th, a Sunday 31 to the 29th,
        // which is a Friday.
        int dia = c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 30 : c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 29 : 31;
        assertEquals(java.sql.Date.valueOf(LocalDate.of(ANO, 12, dia)),
                acesso.getVector("SELECT DATA_ESTORNO FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA_ITEM = 1001").get(0)[0]);
        assertNull(acesso.getVector("SELECT DATA_ESTORNO FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA_ITEM = 1002").get(0)[0]);
    }

    @Test
    public void abrirSomaOsEmpenhosDeCadaItem() {
        // @Before does not clear these tables, so rows 7791 and 7792 are removed before and after
        // the test.
        String[] limpar = {"DELETE FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO IN (7791, 7792)", "DELETE FROM COMPRA WHERE ID_COMPRA IN (7791, 7792)"};
        try {
            for (String sql : limpar) {
                acesso.executarSQL(sql);
            }
            for (int i = 1; i <= 2; i++) {
                reserva(i, "P00" + i + "/" + ANO, i, i, 100, "S", 0);
                for (String sql : new String[]{
                    "INSERT INTO RCMS (ID_RCMS, ID_EXERCICIO, ID_ORGAO, ID_RESERVA_ITEM) VALUES (779" + i + ", " + ANO + ", '020000', 100" + i + ")",
                    "INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, ID_RCMS) VALUES (779" + i + ", " + ANO + ", '020000', 779" + i + ")",
                    "INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, NUMERO, ID_EXERCICIO, ID_ORGAO, ID_PROCESSO, ID_FICHA, ID_COMPRA, TIPO_DESPESA, VALOR)"
                    + " VALUES (779" + i + ", 0, " + ANO + ", '020000', 'P00" + i + "/" + ANO + "', 770" + i + ", 779" + i + ", 'EMO', " + 10 * i + ")"}) {
                    assertTrue(sql + ": " + acesso.getUltimaMensagem(), acesso.executarSQL(sql));
                }
            }
            abrirLista(); // a lista grava o empenhado de cada item ao abrir
            assertEquals(10.0, acesso.getVector("SELECT VL_EMPENHADO FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA_ITEM = 1001").get(0)[0]);
            assertEquals(20.0, acesso.getVector("SELECT VL_EMPENHADO FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA_ITEM = 1002").get(0)[0]);
        } finally {
            for (String sql : limpar) {
                acesso.executarSQL(sql);
            }
        }
    }

    @Test
    public void imprimeReservas() {
        reserva(1, "P001/" + ANO, 1, 1, 150, "S", 0);
        reserva(2, "P002/" + ANO, 2, 2, 250, "N", 0);
        abrirLista();
        // The click is queued with invokeLater rather than run through naEdt, so this thread keeps
        // running while the dialog is shown.
        SwingUtilities.invokeLater(() -> clicar(lista, "Imprimir"));
        DlgImprimirReserva dlg = null;
        // Polls the windows up to 100 times every 50 ms for a showing DlgImprimirReserva.
        for (int i = 0; i < 100 && dlg == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DlgImprimirReserva && w.isShowing()) {
                    dlg = (DlgImprimirReserva) w;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertNotNull(dlg);
        // Effectively final copy for use in the lambda.
        DlgImprimirReserva d = dlg;
        naEdt(() -> clicar(d, "F7 - Vizualizar"));
        JasperPrint p = relatorioAberto();
        StringBuilder texto = new StringBuilder();
        // Joins the text of every text element on every page with '|' between them.
        for (JRPrintPage pg : p.getPages()) {
            for (JRPrintElement e : pg.getElements()) {
                if (e instanceof JRPrintText) {
                    texto.append(((JRPrintText) e).getFullText()).append('|');
                }
            }
        }
        // 400,00 is 150 + 250, so the total includes the inactive item as well.
        assertTrue(texto.toString(), texto.indexOf("P001/" + ANO) >= 0 && texto.indexOf("P002/" + ANO) >= 0 && texto.indexOf("400,00") >= 0);
    }
}
