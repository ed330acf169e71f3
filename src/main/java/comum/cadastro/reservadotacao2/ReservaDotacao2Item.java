/*
 * Manages the editable grid of items for one budget reservation, loaded from
 * CONTABIL_RESERVA2_ITEM by the reservation id and drawn into the table, buttons and total fields
 * owned by a ReservaDotacao2Cad screen. inserir or alterar opens one row for editing and switches
 * statusGrid. Cell-editor listeners then check closed accounting months and available balance as
 * each cell is committed. salvar validates the row, writes an INSERT or UPDATE and reloads
 * everything, cancelar drops or restores the row, and remover deletes the selected item. The
 * methods share posicaoEdicao (the row being worked on), chaveValor (primary keys kept in row
 * order) and linhaAntiga (the pre-edit snapshot).
 */
package comum.cadastro.reservadotacao2;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.EddyStatement;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.EddyTableModel.Column;
import eddydata.modelo.tabela.EddyTableModel.Row;

import java.awt.Font;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import static componente.Util.brToJavaDate;
import static componente.Util.confirmado;
import static componente.Util.erro;
import static componente.Util.extrairStr;
import static componente.Util.formatarDecimal;
import static componente.Util.getAno;
import static componente.Util.getMes;
import static componente.Util.mascarar;
import static componente.Util.mensagemAlerta;
import static componente.Util.mensagemInformacao;
import static componente.Util.parseSqlDate;
import static componente.Util.quotarStr;
import static comum.Funcao.mesEncerradoContabil;

/**
 * This class is not a Swing component: it drives widgets taken from the ReservaDotacao2Cad passed
 * to the constructor, so that screen must create its table, scroll pane, labels and text fields
 * before this object is built.
 */
public class ReservaDotacao2Item {

    /**
     * Edit mode of the grid. alterarStatusGrid is the only place that assigns it. INSERCAO means a
     * new unsaved row is open, ALTERACAO means an existing row is open with its old values held in
     * linhaAntiga, and NAVEGACAO means no row is open.
     */
    enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    }

    /**
     * Created in iniciarTabela with fifteen columns. From left to right they are: date, ficha,
     * subelement, deduz flag, month value, available balance, value, adjudica value, committed
     * value, note, aditamento flag, ativo flag, id, reversal date and accounting date. The code
     * addresses every cell by these indexes.
     */
    private EddyTableModel eddyModel;
    /**
     * One String[] per table row in the same order, each holding that row's ID_RESERVA_ITEM. It is
     * filled by preencherGrid and later read with the row index. Any insert or removal of a row
     * must touch this vector at the same index, or UPDATE and DELETE will hit the wrong item.
     */
    private Vector chaveValor;
    private StatusGrid statusGrid;
    /**
     * Index of the row being inserted, edited or removed. It starts at -1. getSaldo,
     * getSaldoAtual, verificaSaldo, remover and possuiRCMSvinculada reassign it from
     * tblMain.getSelectedRow() as a side effect.
     */
    private int posicaoEdicao = -1;
    private String idProcesso;
    private String usuario;
    /**
     * Copy of the row's cell values taken by alterar before editing. cancelar uses it to restore
     * the row, and salvar and the value listeners use it for comparisons. Only alterar assigns it,
     * so it keeps the last edited row's values afterwards.
     */
    private Row linhaAntiga;    
    private final Acesso acesso;
    /**
     * The single key column, so each chaveValor entry is a one-element array.
     */
    private final String[] chave = {"ID_RESERVA_ITEM"};
    /**
     * Item date editor for column 0. It gets its dd/MM/yyyy mask in iniciarTabela, and an empty
     * field reads back as the mask placeholder text.
     */
    private final EddyFormattedTextField edtData = new EddyFormattedTextField();
    private final EddyFormattedTextField edtDataEstorno = new EddyFormattedTextField();
    private final EddyFormattedTextField edtDataContabil = new EddyFormattedTextField();
    
    /**
     * Shared editor for column 1. preencherFichas fills it with CampoValor items, and
     * preencherTabela also uses it to turn stored ficha ids into those items.
     */
    private final JComboBox edtFicha = new JComboBox();
    /**
     * Shared editor for column 2. preencherSubElemento empties and refills it every time a ficha
     * is chosen or a row is loaded.
     */
    private final JComboBox edtSubelmento = new JComboBox();
    private final EddyNumericField edtValorMes = new EddyNumericField();
    private final EddyNumericField edtSaldoDisp = new EddyNumericField();
    private final EddyNumericField edtValor = new EddyNumericField();
    private final EddyNumericField edtValorAdj = new EddyNumericField();
    private final EddyNumericField edtValorEmp = new EddyNumericField();
    private final JTextField edtObs = new JTextField();
    private TableCellEditor editorDeduz;

    private final String idReserva;
    private final int idExercicio;
    private final String idOrgao;
    private final JTable tblMain;
    private final JScrollPane scrlPlano;    
    private final JLabel btnAlterar, btnInserir, btnSalvar, btnExcluir, btnCancelar;
    private final JTextField txtTotalReserva;
    private final JTextField txtTotalAdjudica;
    private final JTextField txtTotalAdjudicaSemAd;
    private final ReservaDotacao2Cad reservaDotacao2Cad;
    private EddyConnection connection;
    private boolean aditamento;
    /**
     * Set to true by preencherFichas when the organ and exercise have no fichas at all.
     */
    private boolean semFicha;
    /**
     * Tells which balance rule failed in the last verificaSaldo call. True means the value fits
     * the balance on the item date but not today's balance. The listeners read it right after
     * verificaSaldo to pick the alert text.
     */
    private boolean fichaSemSaldoAtual = false;
    

    public boolean isSemFicha() {
        return semFicha;
    }

    public void setSemFicha(boolean semFicha) {
        this.semFicha = semFicha;
    }

    public JComboBox getEdtFicha() {
        return edtFicha;
    }

    /**
     * Copies the screen's widgets into final fields, then builds the columns and loads the data.
     * usuario must be set before iniciarTabela runs, because that method compares it against fixed
     * user names. The process number is read only once, here, for the duplicate check in
     * existeReserva.
     */
    public ReservaDotacao2Item(String idReserva, Acesso acesso, int idExercicio, String idOrgao, ReservaDotacao2Cad reservaDotacao2Cad, EddyConnection connection, String usuario) {
        this.idReserva = idReserva;
        this.acesso = acesso;
        this.idExercicio = idExercicio;
        this.idOrgao = idOrgao;
        this.idProcesso = reservaDotacao2Cad.getNumProcesso();
        this.reservaDotacao2Cad = reservaDotacao2Cad;
        this.tblMain = reservaDotacao2Cad.getTblMain();
        this.scrlPlano = reservaDotacao2Cad.getScrlTbl();
        this.btnAlterar = reservaDotacao2Cad.lblAlterarHist;
        this.btnInserir = reservaDotacao2Cad.getLblInserirHist();
        this.btnSalvar = reservaDotacao2Cad.getLblSalvarHist();
        this.btnExcluir = reservaDotacao2Cad.getLblRemoverHist();
        this.btnCancelar = reservaDotacao2Cad.lblCancelarHist;
        this.connection = connection;
        this.txtTotalReserva = reservaDotacao2Cad.getTxtTotalReserva();
        this.txtTotalAdjudica = reservaDotacao2Cad.getTxtTotalAdjudica();        
        this.txtTotalAdjudicaSemAd = reservaDotacao2Cad.getTxtTotalAdjudicaSemAd();
        this.usuario = usuario;
        // Column setup must come before loading, since preencherTabela writes into the model that
        // iniciarTabela creates.
        iniciarTabela();
        preencherTabela();
    }

    /**
     * Reloads every item of the reservation. It then converts the raw database values in place
     * into the forms the editors and parsers expect: dd/MM/yyyy strings, decimal-comma strings,
     * booleans and combo items. Finally it recomputes the totals. Any exception is reported
     * through erro and leaves the table partly filled.
     */
    private void preencherTabela() {

        try {
            eddyModel.clearRows();
            // The constant 0 in sixth position only reserves column 5. The loop below overwrites
            // it with the ficha's balance on the item date.
            String sql = "SELECT DATA, ID_FICHA, ID_REGDESPESA, DEDUZ, VL_MES, 0,VALOR, \n"
                    + "VL_ADJUDICA, VL_EMPENHADO, OBS, ADITAMENTO, ATIVO,ID_RESERVA_ITEM, DATA_ESTORNO, DT_CONTABILIZACAO\n"
                    + "FROM CONTABIL_RESERVA2_ITEM \n"
                    + "WHERE ID_RESERVA = " + idReserva + "\n ORDER BY ID_RESERVA_ITEM";
            // The key vector is rebuilt together with the rows, so indexes stay aligned after
            // every reload.
            chaveValor = new Vector();
            ModeloAbstratoBusca.preencherGrid(acesso, eddyModel, sql, chave, chaveValor);

            for (int i = 0; i < eddyModel.getRowCount(); i++) {
                // The date must become a dd/MM/yyyy string first, because the balance lookup two
                // lines below parses column 0 with parseBrStrToDate.
                eddyModel.setValueAt(Util.parseSqlToBrDate(((EddyTableModel.Row) eddyModel.getRow(i)).getCell(0).getData()), i, 0);

                // The subelement combo is refilled for this row's ficha before the balance is
                // read. getSaldo(int, Date) returns 0 when that combo has no selection, and the
                // refill gives it a blank first item. The combo also has to hold this ficha's
                // subelements before the stored one is selected below.
                preencherSubElemento("" + (Integer) eddyModel.getRow(i).getCell(1).getData());
                // Balance for the row's own ficha and date, i.e. budgeted minus used as returned
                // by Funcao.getOrcadaDespesaRcms, written into column 5 as a decimal-comma string.
                eddyModel.setValueAt(Util.parseSqlToBrFloat(getSaldo((int) eddyModel.getRow(i).getCell(1).getData(), Util.parseBrStrToDate((String) eddyModel.getRow(i).getCell(0).getData()))), i, 5);

                // The stored ficha id is wrapped in a CampoValor and selected in the combo. The
                // combo's selected item is then written back to the cell, so the cell holds the
                // combo's labelled entry that the editor shows.
                CampoValor cv = new CampoValor(null, "" + (Integer) eddyModel.getRow(i).getCell(1).getData());
                edtFicha.setSelectedItem(cv);
                eddyModel.setValueAt(edtFicha.getSelectedItem(), i, 1);

                // Same round trip through the subelement combo for the stored ID_REGDESPESA, which
                // must match one of the items just loaded by preencherSubElemento.
                CampoValor cv2 = new CampoValor("", "" + (Integer) eddyModel.getRow(i).getCell(2).getData());
                edtSubelmento.setSelectedItem(cv2);
                eddyModel.setValueAt(edtSubelmento.getSelectedItem(), i, 2);

                // Flags are stored as 'S' or 'N'. Anything other than "S", including null, becomes
                // false.
                boolean b = (Util.extrairStr(eddyModel.getRow(i).getCell(3).getData()).equals("S"));
                eddyModel.setValueAt(b, i, 3);

                // Numeric columns become decimal-comma strings. The editor listeners only reformat
                // a value that lacks a comma, and calcularTotal parses these strings back.
                eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getRow(i).getCell(4).getData()), i, 4);
                eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getRow(i).getCell(6).getData()), i, 6);
                eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getRow(i).getCell(7).getData()), i, 7);
                eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getRow(i).getCell(8).getData()), i, 8);
                b = (Util.extrairStr(eddyModel.getRow(i).getCell(10).getData()).equals("S"));
                eddyModel.setValueAt(b, i, 10);
                b = (Util.extrairStr(eddyModel.getRow(i).getCell(11).getData()).equals("S"));
                eddyModel.setValueAt(b, i, 11); 
                
                eddyModel.setValueAt(Util.parseSqlToBrDate(((EddyTableModel.Row) eddyModel.getRow(i)).getCell(13).getData()), i, 13);
                eddyModel.setValueAt(Util.parseSqlToBrDate(((EddyTableModel.Row) eddyModel.getRow(i)).getCell(14).getData()), i, 14);
            }
            // Totals are recomputed after every reload, so the three total fields always match
            // what the grid shows.
            calcularTotal();
        } catch (Exception ex) {
            erro("Falha ao preencher tabela!", ex);
        }
    }

    /**
     * Every editor is re-enabled first, so a row locked by an earlier ALTERACAO does not stay
     * locked. Each mode then sets which buttons work. INSERCAO and ALTERACAO allow only Save and
     * Cancel, and NAVEGACAO allows Alter, Insert and Remove.
     */
    private void alterarStatusGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
        edtData.setEnabled(true);
        edtFicha.setEnabled(true);
        edtSubelmento.setEnabled(true);
        edtSaldoDisp.setEnabled(true);
        edtValor.setEnabled(true);
        edtObs.setEnabled(true);

        switch (statusGrid) {
            case INSERCAO:
                btnAlterar.setEnabled(false);
                btnInserir.setEnabled(false);
                btnSalvar.setEnabled(true);
                btnExcluir.setEnabled(false);
                btnCancelar.setEnabled(true);
                statusDtContabilizacao();
                break;
            case ALTERACAO:
                btnAlterar.setEnabled(false);
                btnInserir.setEnabled(false);
                btnSalvar.setEnabled(true);
                btnExcluir.setEnabled(false);
                btnCancelar.setEnabled(true);

                // When the edited item's month is closed in accounting, the main editors are
                // disabled. The reversal date (and the adjudica value) may still be edited, unless
                // the reversal date already typed also falls in a closed month. Here posicaoEdicao
                // must already point at the row, which alterar sets before calling this.
                if (mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 0))))) {
                    edtData.setEnabled(false);
                    edtFicha.setEnabled(false);
                    edtSubelmento.setEnabled(false);
                    edtSaldoDisp.setEnabled(false);
                    edtValor.setEnabled(false);
                    edtObs.setEnabled(false);
                    // The text "  /  /    " is how the masked editor shows an empty date, so this
                    // test means a reversal date has been typed.
                    if (!edtDataEstorno.getText().equals("  /  /    ")
                            && (mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate(edtDataEstorno.getText()))))) {
                        edtDataEstorno.setEditable(false);
                        mensagemAlerta("Mês encerrado!");
                    } else {
                        edtDataEstorno.setEditable(true);
                        edtValorAdj.setEditable(true);
                        mensagemInformacao("Mês do Item encerrado, únicas célula editáveis são a data de estorno, Valor de Adjudica e Ativo.");
                        
                    }
                }
                statusDtContabilizacao();
                break;

            case NAVEGACAO:
                btnAlterar.setEnabled(true);
                btnInserir.setEnabled(true);
                btnSalvar.setEnabled(false);
                btnExcluir.setEnabled(true);
                btnCancelar.setEnabled(false);
                break;
        }
    }
    
    /**
     * Makes the accounting date editable only for the three hard-coded privileged user names. Even
     * for them it also needs the screen's adjudication date filled in, or the row marked as
     * aditamento. It reads posicaoEdicao, so it is called only after a row has been opened.
     */
    public void statusDtContabilizacao() {
        boolean isAditamento = eddyModel.getValueAt(posicaoEdicao, 10) != null && (boolean) eddyModel.getValueAt(posicaoEdicao, 10);
        // The adjudication date is unmasked and trimmed, so an untouched masked field counts as
        // empty.
        if ((usuario.equals("ADMIN")|| usuario.equals("SUPERVISOR") || usuario.equals("EDDYDATA"))
                && (!Util.desmascarar(reservaDotacao2Cad.getTxtDtAdjudica().getMask(), reservaDotacao2Cad.getTxtDtAdjudica().getText()).trim().isEmpty() || isAditamento)) {
            edtDataContabil.setEditable(true);
        } else {
            edtDataContabil.setEditable(false);
        }
    }

    /**
     * Sets up the fifteen columns, their renderers and editors, the date masks, the editor
     * listeners and the ficha list. The constructor runs it once, before any data is loaded.
     */
    private void iniciarTabela() {

        edtData.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtFicha.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtSubelmento.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtValorMes.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtSaldoDisp.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtSaldoDisp.setEditable(false);
        edtValor.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtValorAdj.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtValorEmp.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtDataEstorno.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtDataContabil.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Only the privileged user names may edit the committed value and the accounting date.
        // statusDtContabilizacao narrows the accounting-date rule further when a row is opened.
        if (usuario.equals("ADMIN") || usuario.equals("SUPERVISOR") || usuario.equals("EDDYDATA")) {
            edtValorEmp.setEditable(true);
            edtDataContabil.setEditable(true);
        } else {            
            edtValorEmp.setEditable(false);
            edtDataContabil.setEditable(false);
        }        
        edtObs.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Called while eddyModel is still null. This works only because the NAVEGACAO branch
        // touches buttons and never the model.
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        scrlPlano.setViewportView(tblMain);
        // The model is built before the columns are added, and it is set on the table again after
        // the columns exist so the table creates matching TableColumns.
        eddyModel = new EddyTableModel();
        tblMain.setModel(eddyModel);

        Column c = new Column();
        c.setColumn("Data");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Ficha");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Subelemento");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Deduz");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.BOOLEAN);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Valor Mês");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Saldo Disponível");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Valor");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Vl. Adjudica");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Vl. Empenhado");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Observação");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Aditamento");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.BOOLEAN);
        eddyModel.addColumn(c);
        
        c = new Column();
        c.setColumn("Ativo");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.BOOLEAN);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Id.");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Data estorno");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Data contab.");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        
        tblMain.setModel(eddyModel);

        // One preferred width per column in model order. Its length must match the column count,
        // or the loop below goes out of bounds.
        int[] tamanhoColunas = {70, 150, 80, 40, 100, 95, 95, 95, 95, 95, 50, 50, 50, 60, 60};
        for (int i = 0; i < tblMain.getColumnModel().getColumnCount(); i++) {
            // Columns 3, 10 and 11 hold booleans and use the table's check-box renderer. All other
            // columns use EddyTableCellRenderer.
            if (i != 3 && i != 10 && i != 11) {
                tblMain.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            } else {
                tblMain.getColumnModel().getColumn(i).setCellRenderer(tblMain.getDefaultRenderer(Boolean.class));
            }
            tblMain.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        // Each editable column gets its own editor around the shared field widgets. Column 12, the
        // item id, gets no editor.
        tblMain.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtData));
        tblMain.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtFicha));
        tblMain.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtSubelmento));
        tblMain.getColumnModel().getColumn(3).setCellEditor(editorDeduz = tblMain.getDefaultEditor(Boolean.class));
        tblMain.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(edtValorMes));
        tblMain.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(edtSaldoDisp));
        tblMain.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(edtValor));
        tblMain.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(edtValorAdj));
        tblMain.getColumnModel().getColumn(8).setCellEditor(new DefaultCellEditor(edtValorEmp));
        tblMain.getColumnModel().getColumn(9).setCellEditor(new DefaultCellEditor(edtObs));
        tblMain.getColumnModel().getColumn(10).setCellEditor(editorDeduz = tblMain.getDefaultEditor(Boolean.class));
        tblMain.getColumnModel().getColumn(11).setCellEditor(editorDeduz = tblMain.getDefaultEditor(Boolean.class));
        tblMain.getColumnModel().getColumn(13).setCellEditor(new DefaultCellEditor(edtDataEstorno));
        tblMain.getColumnModel().getColumn(14).setCellEditor(new DefaultCellEditor(edtDataContabil));

        // Masks are applied after the editors are wrapped. An empty masked date therefore reads "
        // /  /    ", the value tested throughout the class.
        edtData.setMask("##/##/####");
        edtDataEstorno.setMask("##/##/####");
        edtDataContabil.setMask("##/##/####");
        
        // Listeners are installed only after the editors exist, because each one is found by
        // casting a column's editor to DefaultCellEditor.
        instalarListenersEditores();
        preencherFichas();
    }

    /**
     * Attaches commit-time checks to the editors of date (0), month value (4), ficha (1), value
     * (6), adjudica (7), committed value (8) and aditamento (10). Every handler works on row
     * posicaoEdicao, so it relies on inserir or alterar having set that index.
     */
    private void instalarListenersEditores() {

        // Date editor: when a new row's date falls in a closed accounting month, the date is
        // blanked. The balance is then re-checked on every commit, since the saldo depends on the
        // date.
        DefaultCellEditor ed0 = ((DefaultCellEditor) tblMain.getColumnModel().getColumn(0).getCellEditor());
        ed0.addCellEditorListener(new CellEditorListener() {

            @Override
            public void editingStopped(ChangeEvent e) {
                if (statusGrid == StatusGrid.INSERCAO
                        && mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 0))))) {
                    mensagemAlerta("Mês encerrado!");
                    eddyModel.setValueAt("", posicaoEdicao, 0);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                }
                eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                // verificaSaldo also refreshes column 5. It returns true when the value exceeds
                // the balance on the item date, or when it exceeds today's balance, and
                // fichaSemSaldoAtual tells which.
                if (verificaSaldo()) {
                    if(fichaSemSaldoAtual) {
                        mensagemAlerta("A ficha não possui saldo na data atual. Verifique!");
                    } else {
                        mensagemAlerta("O valor digitado não pode ultrapassar o saldo disponível!");
                    }
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        // Month value editor. A value typed without a comma, such as 1500, is passed through
        // parseSqlToBrFloat. It then has the decimal-comma form that parseBrStrToDouble reads
        // later.
        DefaultCellEditor ed4 = ((DefaultCellEditor) tblMain.getColumnModel().getColumn(4).getCellEditor());
        ed4.addCellEditorListener(new CellEditorListener() {

            @Override
            public void editingStopped(ChangeEvent e) {

                // FORMATA VALOR MES
                if (!((String) eddyModel.getValueAt(posicaoEdicao, 4)).contains(",")) {
                    eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getValueAt(posicaoEdicao, 4)), posicaoEdicao, 4);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        // Editor of column 1, the ficha, despite the variable name.
        DefaultCellEditor ed5 = ((DefaultCellEditor) tblMain.getColumnModel().getColumn(1).getCellEditor());
        ed5.addCellEditorListener(new CellEditorListener() {

            @Override
            public void editingStopped(ChangeEvent e) {

                // Carrega os subelementos da ficha escolhida e atualiza o saldo
                if (edtFicha.getSelectedItem() != null) {
                    // The subelement list depends on the ficha. It is reloaded here so the
                    // subelement editor offers only that ficha's children.
                    preencherSubElemento(((CampoValor) edtFicha.getSelectedItem()).getCampo());
                    // The balance is refreshed only when a table row is selected, since getSaldo
                    // reads the selected row.
                    if (tblMain.getSelectedRow() != -1) {
                        eddyModel.setValueAt(Util.parseSqlToBrFloat(getSaldo()), posicaoEdicao, 5);
                        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                    }
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });


        // Value editor. It normalises the number, mirrors it into adjudica for aditamento rows,
        // rejects amounts above the balance by resetting them to zero, and otherwise shows the
        // balance left after this item in column 5.
        DefaultCellEditor ed6 = ((DefaultCellEditor) tblMain.getColumnModel().getColumn(6).getCellEditor());
        ed6.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {

                // FORMATA VALOR
                if (!((String) eddyModel.getValueAt(posicaoEdicao, 6)).contains(",")) {
                    eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getValueAt(posicaoEdicao, 6)), posicaoEdicao, 6);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                }
                
                // This cast expects a Boolean. inserir sets column 10 to false on new rows, and
                // loaded rows get a boolean in preencherTabela.
                if ((boolean) eddyModel.getValueAt(posicaoEdicao, 10)) {
                    eddyModel.setValueAt(eddyModel.getValueAt(posicaoEdicao, 6), posicaoEdicao, 7);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                }

                // Without a ficha there is no balance to compare against, so the check stops at
                // the alert.
                if (edtFicha.getSelectedItem() == null) {
                    mensagemAlerta("Selecione uma ficha!");

                } else if (verificaSaldo()) {
                    if(fichaSemSaldoAtual) {
                        mensagemAlerta("A ficha não possui saldo na data atual. Verifique!");
                    } else {
                        mensagemAlerta("O valor digitado não pode ultrapassar o saldo disponível!");
                    }                    
                    eddyModel.setValueAt(Util.parseSqlToBrFloat("0"), posicaoEdicao, 6);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                } else if (statusGrid == StatusGrid.ALTERACAO) {
                    String[] idx = ((String[]) chaveValor.get(posicaoEdicao));
                    double valor = Util.parseBrStrToDouble(eddyModel.getValueAt(posicaoEdicao, 6).toString());
                    chaveValor.set(posicaoEdicao, idx);

                    // When editing, the old value of the row is added back before the new one is
                    // subtracted. For example, a balance of 1000 with an old value of 200 and a
                    // new one of 300 shows 1000 + 200 - 300 = 900.
                    double valorAnterior = linhaAntiga.getCell(6).getData() != null ? Util.parseBrStrToDouble((String) linhaAntiga.getCell(6).getData()) : 0;
                    eddyModel.setValueAt(Util.parseSqlToBrFloat(getSaldo() + valorAnterior - valor), posicaoEdicao, 5);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                } else {
                    // New row: the remaining balance shown is just the balance minus the typed
                    // value. For example, 1000 - 300 gives 700.
                    double valor = Util.parseBrStrToDouble(eddyModel.getValueAt(posicaoEdicao, 6).toString());
                    eddyModel.setValueAt(Util.parseSqlToBrFloat(getSaldo() - valor), posicaoEdicao, 5);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        // Adjudica editor. It applies the closed-month and missing-date rules, reformats the
        // value, and may stamp the accounting date through preencherDataContabilizacao.
        DefaultCellEditor ed7 = ((DefaultCellEditor) tblMain.getColumnModel().getColumn(7).getCellEditor());

        ed7.addCellEditorListener(new CellEditorListener() {

            @Override
            public void editingStopped(ChangeEvent e) {  
                // An untouched masked field unmasks to blanks, so it counts as empty.
                boolean dtAdjudicaVazia = Util.desmascarar(reservaDotacao2Cad.getTxtDtAdjudica().getMask(), reservaDotacao2Cad.getTxtDtAdjudica().getText()).trim().isEmpty();
                int idFicha = 0;
                boolean fichaTerceiroSetor = false;
                // With no ficha in the row, idFicha stays 0 and the third-sector lookup simply
                // finds nothing.
                if (eddyModel.getValueAt(posicaoEdicao, 1) != null && eddyModel.getValueAt(posicaoEdicao, 1) != null) {
                    idFicha = Integer.parseInt(((CampoValor) eddyModel.getValueAt(posicaoEdicao, 1)).getCampo());
                }
                fichaTerceiroSetor = verificarTerceiroSetor(idFicha);
                // verifica se o mes a ser preenchida a data de adjudica está encerrado contabilmente                
                if (eddyModel.getValueAt(posicaoEdicao, 10) != null && !(boolean)eddyModel.getValueAt(posicaoEdicao, 10) 
                        && reservaDotacao2Cad.getTipo() != 1) {
                    // The rules below apply only to non-aditamento rows on screens whose getTipo()
                    // is not 1. The adjudica is reset to zero when the header adjudication date is
                    // empty and the ficha is not third-sector. It is also reset when that date's
                    // month is closed and the row has no accounting date, or when the row's
                    // accounting date falls in a closed month.
                    if(dtAdjudicaVazia && !fichaTerceiroSetor) {
                        eddyModel.setValueAt(Util.parseSqlToBrFloat("0"), posicaoEdicao, 7);
                        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                        mensagemAlerta("Data Adjudica não está preenchida!");
                        
                    } else if (!dtAdjudicaVazia
                            && mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate(reservaDotacao2Cad.getTxtDtAdjudica().getText())))
                            && eddyModel.getValueAt(posicaoEdicao, 14) == null) {
                        eddyModel.setValueAt(Util.parseSqlToBrFloat("0"), posicaoEdicao, 7);
                        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                        mensagemAlerta("Mês da Data Adjudica encerrado!");                        
                    } else if(!dtAdjudicaVazia && eddyModel.getValueAt(posicaoEdicao, 14) != null                             
                            && mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 14))))) {
                        eddyModel.setValueAt(Util.parseSqlToBrFloat("0"), posicaoEdicao, 7);
                        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                        mensagemAlerta("Mês da Data de Contabilização encerrado!");
                    }
                }
                
                // FORMATA VALOR ADJUDICA
                if (!((String) eddyModel.getValueAt(posicaoEdicao, 7)).contains(",")) {
                    // Same comma rule as the other numeric editors, so 250 is rewritten through
                    // parseSqlToBrFloat.
                    eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getValueAt(posicaoEdicao, 7)), posicaoEdicao, 7);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                }
                // Runs after formatting, because preencherDataContabilizacao parses column 7 as a
                // decimal-comma string.
                preencherDataContabilizacao();
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });
        
        // Committed-value editor. It normalises the number and only warns when it exceeds the
        // adjudica value. The value itself is kept.
        DefaultCellEditor ed8 = ((DefaultCellEditor) tblMain.getColumnModel().getColumn(8).getCellEditor());
        
        ed8.addCellEditorListener(new CellEditorListener() {

            @Override
            public void editingStopped(ChangeEvent e) {

                // FORMATA VALOR EMPENHADO
                if (!((String) eddyModel.getValueAt(posicaoEdicao, 8)).contains(",")) {
                    eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getValueAt(posicaoEdicao, 8)), posicaoEdicao, 8);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                }
                                
                // The comparison parses both columns as decimal-comma strings. For example,
                // committed 120,00 against adjudica 100,00 raises the alert.
                if (eddyModel.getValueAt(posicaoEdicao, 7) != null && eddyModel.getValueAt(posicaoEdicao, 7) != null) {
                    if (Util.parseBrStrToDouble((String) eddyModel.getValueAt(posicaoEdicao, 8)) > Util.parseBrStrToDouble((String) eddyModel.getValueAt(posicaoEdicao, 7))) {
                        mensagemAlerta("Valor empenhado não pode ser maior que o valor adjudica!");
                    }
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });
        
        // Listener on the aditamento column, column 10. Both handlers are empty.
        DefaultCellEditor ed9 = ((DefaultCellEditor) tblMain.getColumnModel().getColumn(10).getCellEditor());
        
        ed9.addCellEditorListener(new CellEditorListener() {

            @Override
            public void editingStopped(ChangeEvent e) {                
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });
    }
    
    /**
     * Stamps today's date as the accounting date when four things hold: an existing row is being
     * edited, its adjudica is positive, it has no accounting date yet, and its ficha is
     * third-sector.
     */
    private void preencherDataContabilizacao() {  
        boolean fichaTerceiroSetor = false;      
        int idFicha = 0;
        if(eddyModel.getValueAt(posicaoEdicao, 1) != null && eddyModel.getValueAt(posicaoEdicao, 1) != null) {
            idFicha = Integer.parseInt(((CampoValor) eddyModel.getValueAt(posicaoEdicao, 1)).getCampo());
        }
        fichaTerceiroSetor = verificarTerceiroSetor(idFicha);
        // Column 7 must already be a decimal-comma string here. The adjudica listener formats it
        // just before calling this method.
        if ((statusGrid == StatusGrid.ALTERACAO && (Util.parseBrStrToDouble((String) eddyModel.getValueAt(posicaoEdicao, 7)) > 0))
                && (eddyModel.getValueAt(posicaoEdicao, 14) == null || eddyModel.getValueAt(posicaoEdicao, 14).equals(""))
                && fichaTerceiroSetor) {
            eddyModel.setValueAt(Util.parseSqlToBrDate(new Date()), posicaoEdicao, 14);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
    }

    /**
     * Sums column 6 into the reserve total and column 7 into the adjudica total. Column 7 is also
     * summed into a third total for rows explicitly marked as not aditamento. For example, rows
     * (100, 80, not aditamento) and (50, 50, aditamento) give 150, 130 and 80.
     */
    private void calcularTotal() {
        double totalReserva = 0;
        double totalAdjudica = 0;
        double totalAdjudicaSemAd = 0;
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            Double vl = Util.parseBrStrToDouble((String) eddyModel.getValueAt(i, 6));
            Double vl2 = Util.parseBrStrToDouble((String) eddyModel.getValueAt(i, 7));
            totalReserva += vl;
            totalAdjudica += vl2;
            // A row whose aditamento cell is null is left out of the third total but still counted
            // in the first two.
            if(eddyModel.getValueAt(i, 10) != null && !(boolean) eddyModel.getValueAt(i, 10)) {
                totalAdjudicaSemAd += vl2;
            }
        }
        txtTotalReserva.setText(Util.parseSqlToBrFloat(totalReserva));
        txtTotalAdjudica.setText(Util.parseSqlToBrFloat(totalAdjudica));
        txtTotalAdjudicaSemAd.setText(Util.parseSqlToBrFloat(totalAdjudicaSemAd));
    }

    /**
     * Ends any open edit, then either drops the row (insertion) or puts the snapshot values back
     * (alteration). It always returns to NAVEGACAO.
     */
    public void cancelar() {
        // editCellAt with -1, -1 stops the table's current editing, so no editor writes a value
        // back after the row is changed.
        tblMain.editCellAt(-1, -1);
        // Any mode other than ALTERACAO is treated as an insertion, so the row at posicaoEdicao is
        // removed from the model.
        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModel.removeRow(posicaoEdicao);
        } else {
            Row row = eddyModel.getRow(posicaoEdicao);

            // Restores each cell from linhaAntiga, which alterar filled from this same row.
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            eddyModel.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowBackground(null);
            row.setRowForeground(null);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }

    /**
     * Commits the row at posicaoEdicao. The sequence is: finish the active cell edit, run the
     * validations in order (any failure shows a message and returns without writing), build the
     * column values and then one INSERT or UPDATE. It executes and commits that statement, and
     * finally reloads the whole grid.
     */
    public void salvar() {
        try {
            // Forces the active editor to commit, so the typed value reaches the model and its
            // listener runs. When no cell is being edited getCellEditor returns null, and the
            // exception that causes is caught and printed.
            tblMain.getCellEditor().stopCellEditing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {                                     
            // Computed once here and reused by the contabilization rules further down.
            boolean dtAdjudicaVazia = Util.desmascarar(reservaDotacao2Cad.getTxtDtAdjudica().getMask(), reservaDotacao2Cad.getTxtDtAdjudica().getText()).trim().isEmpty();
            int id_ficha = 0;
            boolean fichaTerceiroSetor = false;            
            if(eddyModel.getValueAt(posicaoEdicao, 1) != null && eddyModel.getValueAt(posicaoEdicao, 1) != null) {
                id_ficha = Integer.parseInt(((CampoValor) eddyModel.getValueAt(posicaoEdicao, 1)).getCampo());
            }
            fichaTerceiroSetor = verificarTerceiroSetor(id_ficha);
            
            // VERIFICA SE A DATA FOI INFORMADA
            if (eddyModel.getValueAt(posicaoEdicao, 0) == null || Util.desmascarar("##/##/####", (String) eddyModel.getValueAt(posicaoEdicao, 0)).trim().isEmpty()) {
                mensagemAlerta("Digite uma data!");
                return;
            }
            
            // VERIFICA SE ESTA INSERCAO ESTA DUPLICADA
            if (statusGrid == StatusGrid.INSERCAO && existeReserva()) {
                mensagemAlerta("Já existe uma reserva ativa para esta ficha neste processo!");
                return;
            }
            
            // An untouched masked date is turned into null, so the later null checks and the SQL
            // treat it as "no date".
            if (eddyModel.getValueAt(posicaoEdicao, 13) == null || eddyModel.getValueAt(posicaoEdicao, 13).equals("  /  /    ")) {
                eddyModel.setValueAt(null, posicaoEdicao, 13);
            }
            
            if (eddyModel.getValueAt(posicaoEdicao, 14) == null || eddyModel.getValueAt(posicaoEdicao, 14).equals("  /  /    ")) {
                eddyModel.setValueAt(null, posicaoEdicao, 14);
            }
            
            //VERIFICA SE DATA TEM 8 DIGITOS
            if (Util.desmascarar("##/##/####", (String) eddyModel.getValueAt(posicaoEdicao, 0)).trim().length() != 8) {
                mensagemAlerta("Digite uma data válida!");
                return;
            }
            
            // CONFIRMA A DATA DE ESTORNO EM ADITAMENTO COM EMPENHO VINCULADO
            if(eddyModel.getValueAt(posicaoEdicao, 10).equals(true) 
                && eddyModel.getValueAt(posicaoEdicao, 13) != null && eddyModel.getValueAt(posicaoEdicao, 8) != null) {
                // Applies to aditamento rows that have a reversal date and a committed value. The
                // user must confirm, because the save may reverse the balance.
                if(!confirmado("A reserva possui empenho vinculado, se uma data de estorno for inserida poderá ocorrer inversao no saldo. Deseja continuar?")) {
                    return;
                }
            }
           
            // VERIFICA SE A DATA DE CANCELAMENTO OU DE ADJUDICA FOI PREENCHIDA ANTES DE ESTORNAR
            if (!eddyModel.getValueAt(posicaoEdicao, 10).equals(true)) {
                // Outside aditamento, a reversal date is accepted only while both header dates,
                // adjudication and cancellation, are still blank.
                if ((!reservaDotacao2Cad.getTxtDtAdjudica().getText().equals("  /  /    ")
                    || !reservaDotacao2Cad.getTxtDtCancela().getText().equals("  /  /    "))
                    && eddyModel.getValueAt(posicaoEdicao, 13) != null) {
                    mensagemAlerta("Data de cancelamento ou Data de adjudica preenchida! A data de estorno só poderá ser preenchida caso as duas primeiras estiverem em branco");
                    return;
                }
            }
                      
            // SE O MÊS FOR MODIFICADO NA ALTERACÃO VERIFICA SE O MÊS ESTÁ ENCERRADO CONTABILMENTE
            if (statusGrid == StatusGrid.ALTERACAO
                    && !linhaAntiga.getCell(0).getData().equals(eddyModel.getValueAt(posicaoEdicao, 0))
                    && mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 0))))
                    && eddyModel.getValueAt(posicaoEdicao, 14) == null){
                // Changing the date of an existing item into a closed month blocks the save and
                // unlocks the reversal-date cell of this row instead.
                eddyModel.getRow(posicaoEdicao).getCell(13).setEditable(true);
                mensagemInformacao("Mês do item alterado encerrado!");
                return;
            } else if(eddyModel.getValueAt(posicaoEdicao, 13) != null
                    && mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 13))))) {
                // A reversal date cannot fall in a closed month.
                mensagemAlerta("Mês da data de estorno encerrado!");
                return;
            }  else if(linhaAntiga != null && ((eddyModel.getValueAt(posicaoEdicao, 7) == null) 
                    || !linhaAntiga.getCell(7).getData().equals(eddyModel.getValueAt(posicaoEdicao, 7))
                    || (eddyModel.getValueAt(posicaoEdicao, 14) == null 
                        || linhaAntiga.getCell(14).getData() == null
                        || !linhaAntiga.getCell(14).getData().equals(eddyModel.getValueAt(posicaoEdicao, 14))))
                    && (eddyModel.getValueAt(posicaoEdicao, 14) != null 
                    && mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 14)))))) {
                // The accounting date is checked against closed months when adjudica or the
                // accounting date has changed from the snapshot, or when either accounting date is
                // missing.
                mensagemAlerta("Mês da Data de Contabilização encerrado!");
                return;            
            }
            
            // VERIFICA SE O ANO É O MESMO DO LOGADO
            if (getAno(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 0))) != idExercicio) {
                // The item date's year must equal the exercise the screen works in. For example,
                // 15/03/2023 is rejected while working in 2024.
                mensagemAlerta("Exercício inválido!");
                return;
            }
            
            // VERIFICA SE A FICHA FOI SELECIONADA
            if (eddyModel.getValueAt(posicaoEdicao, 1) == null) {
                mensagemAlerta("Selecione uma ficha!");
                return;
            }
            
            // VERIFICA SE O SUBELEMENTO FOI SELECIONADO
            if (eddyModel.getValueAt(posicaoEdicao, 2) == null && !confirmado("Subelemento não selecionado deseja continuar?")) {
                return;
            }
            
            // VERIFICA SE O VALOR É ZERO
            if (Util.parseBrStrToDouble(extrairStr(eddyModel.getValueAt(posicaoEdicao, 6))) == 0 || extrairStr(eddyModel.getValueAt(posicaoEdicao, 6)).trim().isEmpty()) {
                // Both a value that parses to 0 and an empty cell are rejected.
                mensagemAlerta("O valor da reserva deve ser maior que zero!");
                return;
            }
            
            // For aditamento rows adjudica should equal the reserve value. A mismatch only shows a
            // warning, and saving continues.
            if(eddyModel.getValueAt(posicaoEdicao, 10) != null && (boolean)eddyModel.getValueAt(posicaoEdicao, 10)) {
                if(Util.parseBrStrToDouble(extrairStr(eddyModel.getValueAt(posicaoEdicao, 6)))
                        != Util.parseBrStrToDouble(extrairStr(eddyModel.getValueAt(posicaoEdicao, 7)))) {
                    mensagemAlerta("O adjudica deve ser igual ao valor da reserva!");
                }
            }
            
            // VERIFICA SE A DATA DE ADJUDICA E PREENCHIDA
            if (eddyModel.getValueAt(posicaoEdicao, 10) != null && !(boolean)eddyModel.getValueAt(posicaoEdicao, 10) 
                    && reservaDotacao2Cad.getTipo() != 1) {
                // This applies to existing non-aditamento items on screens whose tipo is not 1,
                // unless the ficha is third-sector. They need at least one of the header
                // adjudication date, the header cancellation date or the row's reversal date.
                if(statusGrid != StatusGrid.INSERCAO && Util.desmascarar(reservaDotacao2Cad.getTxtDtAdjudica().getMask(), reservaDotacao2Cad.getTxtDtAdjudica().getText()).trim().isEmpty()
                    && Util.desmascarar(reservaDotacao2Cad.getTxtDtCancela().getMask(), reservaDotacao2Cad.getTxtDtCancela().getText()).trim().isEmpty()
                    && eddyModel.getValueAt(posicaoEdicao, 13) == null && !fichaTerceiroSetor) {
                    mensagemAlerta("Data Adjudica, Data de Cancelamento ou de Estorno não preenchidas!");
                    return;                    
                }
                // verifica se o mes a ser preenchida a data de adjudica está encerrado contabilmente
                if(eddyModel.getValueAt(posicaoEdicao, 14) == null && !dtAdjudicaVazia
                        && mesEncerradoContabil(acesso, idOrgao, idExercicio, getMes(Util.parseBrStrToDate(reservaDotacao2Cad.getTxtDtAdjudica().getText())))) {
                    // A header adjudication date in a closed month blocks saving while the row has
                    // no accounting date of its own.
                    mensagemAlerta("Mês da Data Adjudica encerrado!");
                    return;
                }
            }
            
            // From here on each column becomes an SQL literal. Dates are converted from dd/MM/yyyy
            // and quoted, and flags become 'S' or 'N'.
            String sql = null;
            String data = quotarStr(brToJavaDate((String) eddyModel.getValueAt(posicaoEdicao, 0)));
            String idFicha = ((CampoValor) eddyModel.getValueAt(posicaoEdicao, 1)).getId();
            // Stays null when the blank subelement is chosen. String concatenation then writes the
            // word null, which stores SQL NULL in ID_REGDESPESA.
            String subelmento = null;
            if(eddyModel.getValueAt(posicaoEdicao, 2) != null && !((CampoValor) eddyModel.getValueAt(posicaoEdicao, 2)).getId().isEmpty()) {
                subelmento = ((CampoValor) eddyModel.getValueAt(posicaoEdicao, 2)).getId();
            } 
            // A null check box counts as unchecked, so it is written as 'N'.
            String deduz = eddyModel.getValueAt(posicaoEdicao, 3) != null && (boolean) eddyModel.getValueAt(posicaoEdicao, 3) ? "'S'" : "'N'";
            String aditamento = eddyModel.getValueAt(posicaoEdicao, 10) != null && (boolean) eddyModel.getValueAt(posicaoEdicao, 10) ? "'S'" : "'N'";
            String ativo = eddyModel.getValueAt(posicaoEdicao, 11) != null && (boolean) eddyModel.getValueAt(posicaoEdicao, 11) ? "'S'" : "'N'";
            double valorMes = 0;
            if (eddyModel.getValueAt(posicaoEdicao, 4) != null) {
                valorMes = Util.parseBrStrToDouble(eddyModel.getValueAt(posicaoEdicao, 4) + "");
            }
            double valor = Util.parseBrStrToDouble(eddyModel.getValueAt(posicaoEdicao, 6).toString());
            double valorAdj = Util.parseBrStrToDouble(eddyModel.getValueAt(posicaoEdicao, 7).toString());
            String obs = extrairStr(eddyModel.getValueAt(posicaoEdicao, 9));
            double valorEmp = 0;
            if(eddyModel.getValueAt(posicaoEdicao, 8) != null) {
                valorEmp = Util.parseBrStrToDouble(eddyModel.getValueAt(posicaoEdicao, 8) + "");
            }
            
            // The reversal date may be on the item date or later, but not before. For example, an
            // item on 10/03 with a reversal on 05/03 is rejected.
            String dataEstorno = null;
            if(eddyModel.getValueAt(posicaoEdicao, 13) != null) {                
                dataEstorno = quotarStr(brToJavaDate((String)eddyModel.getValueAt(posicaoEdicao, 13)));
                Date dataAuxEstorno = Util.extrairDate(eddyModel.getValueAt(posicaoEdicao, 13));
                Date dataItem = Util.extrairDate(eddyModel.getValueAt(posicaoEdicao, 0)); 
                if(dataAuxEstorno != null && dataItem.after(dataAuxEstorno)) {   
                    mensagemAlerta("Data estorno anterior a data da reserva. Reveja uma das datas!");    
                    return;
                }
            }
            
            // Choosing the accounting date: when editing with the header adjudication date filled,
            // the row's own date is kept. When adjudica equals the snapshot, or the header date is
            // empty, the row's date is kept if any, otherwise null. In every other case today's
            // date is used. Third-sector fichas being edited always keep the row's date.
            String dataContabilizacao = null;
            if(eddyModel.getValueAt(posicaoEdicao, 14) != null && !dtAdjudicaVazia && statusGrid == StatusGrid.ALTERACAO) { 
                dataContabilizacao = quotarStr(brToJavaDate((String) eddyModel.getValueAt(posicaoEdicao, 14)));
            } else if ((eddyModel.getValueAt(posicaoEdicao, 7) != null 
                    && (linhaAntiga != null && linhaAntiga.getCell(7).getData().equals(eddyModel.getValueAt(posicaoEdicao, 7))))
                    || dtAdjudicaVazia){
                if(eddyModel.getValueAt(posicaoEdicao, 14) != null) {
                    dataContabilizacao = quotarStr(brToJavaDate((String) eddyModel.getValueAt(posicaoEdicao, 14)));
                }                
            } else {                
                // Reached when the header adjudication date is filled and adjudica changed or has
                // no snapshot to compare, for example a new row with a header date. The item is
                // then contabilized today.
                dataContabilizacao = parseSqlDate(new Date());
            }
            if(eddyModel.getValueAt(posicaoEdicao, 14) != null && statusGrid == StatusGrid.ALTERACAO
                    && fichaTerceiroSetor) {
                dataContabilizacao = quotarStr(brToJavaDate((String) eddyModel.getValueAt(posicaoEdicao, 14)));                
            }           
            // SQL Server fills ID_RESERVA_ITEM itself, and its value is read back after the
            // insert. Other databases take the next value from the GEN_CONTABIL_RESERVA2_ITEM
            // generator and put it in the INSERT.
            if (statusGrid == StatusGrid.INSERCAO) {
                    int idReservaItem = 0;
                    if (acesso.isSqlServer()) {
                        sql = "INSERT INTO CONTABIL_RESERVA2_ITEM (ID_RESERVA, ID_EXERCICIO, ID_ORGAO, ID_FICHA, ID_REGDESPESA,\n"
                                + "DATA, VALOR, VL_ADJUDICA, DEDUZ, VL_MES, OBS, VL_EMPENHADO, ADITAMENTO, ATIVO, DATA_ESTORNO, DT_CONTABILIZACAO) VALUES ("
                                + idReserva + ", "
                                + idExercicio + ", "
                                + quotarStr(idOrgao) + ", "
                                + idFicha + ", "
                                + subelmento + ", "
                                + data + ", "
                                + valor + ", "
                                + valorAdj + ", "
                                + deduz + ", "
                                + valorMes + ", "
                                + quotarStr(obs) + ", "
                                + valorEmp + ", "
                                + aditamento + ", "
                                + ativo + ", "
                                + dataEstorno + ", "
                                + dataContabilizacao + ")";

                    } else {
                        idReservaItem = Acesso.generator(acesso.getEddyConexao(), "GEN_CONTABIL_RESERVA2_ITEM");
                        sql = "INSERT INTO CONTABIL_RESERVA2_ITEM (ID_RESERVA_ITEM, ID_RESERVA, ID_EXERCICIO, ID_ORGAO, ID_FICHA, ID_REGDESPESA,\n"
                                + "DATA, VALOR, VL_ADJUDICA, DEDUZ, VL_MES, OBS, VL_EMPENHADO, ADITAMENTO, ATIVO, DATA_ESTORNO, DT_CONTABILIZACAO) VALUES ("
                                + idReservaItem + ", "
                                + idReserva + ", "
                                + idExercicio + ", "
                                + quotarStr(idOrgao) + ", "
                                + idFicha + ", "
                                + subelmento + ", "
                                + data + ", "
                                + valor + ", "
                                + valorAdj + ", "
                                + deduz + ", "
                                + valorMes + ", "
                                + quotarStr(obs) + ", "
                                + valorEmp + ", "
                                + aditamento + ", "
                                + ativo + ", "
                                + dataEstorno + ", "
                                + dataContabilizacao + ")";
                        // The new key goes into chaveValor at the same index as the inserted row,
                        // keeping the two in step.
                        String[] idx = new String[chave.length];
                        idx[0] = idReservaItem + "";
                        chaveValor.add(posicaoEdicao, idx);
                        System.out.println("SQL para inserir reserva: " + sql);
                    }
            } else if (statusGrid == StatusGrid.ALTERACAO) {
                // The row's key, taken at the same index, selects the database record to update.
                String[] idx = ((String[]) chaveValor.get(posicaoEdicao));
                String where = " WHERE ID_RESERVA_ITEM = " + idx[0];

                sql = "UPDATE CONTABIL_RESERVA2_ITEM SET \n"
                        + "DATA = " + data + "\n"
                        + ", ID_FICHA = " + idFicha + "\n"
                        + ", ID_REGDESPESA = " + subelmento + "\n"
                        + ", VALOR = " + valor + "\n"
                        + ", VL_ADJUDICA = " + valorAdj + "\n"
                        + ", VL_MES = " + valorMes + "\n"
                        + ", DEDUZ = " + deduz + "\n"
                        + ", OBS = " + quotarStr(obs) + "\n"
                        + ", VL_EMPENHADO = " + valorEmp + "\n"
                        + ", ADITAMENTO = " + aditamento + "\n"
                        + ", ATIVO = " + ativo + "\n"
                        + ", data_estorno = " + dataEstorno + "\n"
                        + ", dt_contabilizacao = " + dataContabilizacao + "\n "                                              
                        + where;
                chaveValor.set(posicaoEdicao, idx);
                System.out.println("SQL para alterar reserva: " + sql);
            }

            // SQL Server inserts run on the connection passed to the constructor and commit it.
            // The generated key then goes into chaveValor. Every other statement runs through a
            // new statement from acesso and commits that statement's connection.
            if (acesso.isSqlServer() && (statusGrid == StatusGrid.INSERCAO)) {
                Integer autoIncrement = (Integer) connection.createEddyStatement().executeInsertGetValueAutoIncrement(sql);
                connection.commit();
                System.out.println("Valor AutoIncrement: " + autoIncrement);

                String[] idx = new String[chave.length];
                idx[0] = autoIncrement + "";
                chaveValor.add(posicaoEdicao, idx);
            } else {
                EddyStatement b = acesso.createEddyStatement();
                b.executeUpdate(sql);
                b.getConnection().commit();
                b.close();
            }
            // The row is reset to read-only and default colours, and the grid returns to
            // navigation mode. The reload then rebuilds both the rows and chaveValor from the
            // database.
            calcularTotal();
            Row row = eddyModel.getRow(posicaoEdicao);
            row.setRowEditable(false);
            row.setRowBackground(null);
            row.setRowForeground(null);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
            alterarStatusGrid(StatusGrid.NAVEGACAO);
            // Only SQLException is caught. Other exceptions thrown while saving reach the caller.
            preencherTabela();
        } catch (SQLException ex) {
            erro("Falha ao salvar reserva.", ex);
        }
    }
    
    /**
     * Returns true when the ficha of the edited row already has an active, unreversed item in any
     * reservation with the same process number, organ and exercise, this one included.
     */
    public boolean existeReserva() {
        String idFicha = ((CampoValor) eddyModel.getValueAt(posicaoEdicao, 1)).getId();
        String sql = " SELECT R.DT_ADJUDICA, I.VL_ADJUDICA, I.ID_RESERVA_ITEM, I.ID_FICHA, I.ATIVO, I.ADITAMENTO, I.DATA_ESTORNO \n"
                + " FROM CONTABIL_RESERVA2 R \n"
                + " INNER JOIN CONTABIL_RESERVA2_ITEM I ON I.ID_RESERVA = R.ID_RESERVA \n"
                + " WHERE R.PROCESSO = " + quotarStr(idProcesso)
                + "\n AND R.ID_ORGAO = " + idOrgao
                + "\n AND R.ID_EXERCICIO = " + idExercicio
                + "\n AND I.ID_FICHA = " + idFicha
                + "\n AND I.DATA_ESTORNO IS NULL \n"
                + " AND I.ATIVO = 'S' ";
        // Any returned row counts as a duplicate, so a second insertion for the same ficha is
        // blocked until the first is reversed or deactivated.
        Vector matriz = acesso.getMatrizPura(sql);        
        if(matriz.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Opens a new row for input. An edit still open is cancelled first. The new row goes in at the
     * selected row's position, or at the end when nothing is selected. Its text is coloured for
     * insertion and the grid is put in INSERCAO mode.
     */
    public void inserir(boolean aditamento) {
        this.aditamento = aditamento;
        // Any pending insertion or alteration is discarded, so only one row is ever open.
        if (statusGrid != StatusGrid.NAVEGACAO) {
            cancelar();
        }
        // A new row is placed at the selected row's index and pushes that row down.
        posicaoEdicao = tblMain.getSelectedRow();

        Row row;
        // With no selection, the row is appended and posicaoEdicao becomes the old row count. For
        // example, with 4 rows it becomes 4.
        if (posicaoEdicao == -1) {
            posicaoEdicao = eddyModel.getRowCount();
            row = eddyModel.addRow();
        } else {
            row = eddyModel.addRow(posicaoEdicao);
        }

        eddyModel.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
        row.setRowEditable(true);
        // Rows being inserted get CorTabela.CorInsercao. alterar uses CorAlteracao, and save or
        // cancel clears both.
        row.setRowForeground(CorTabela.CorInsercao);
        tblMain.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
        tblMain.setEditingRow(posicaoEdicao);
        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        alterarStatusGrid(StatusGrid.INSERCAO);

        tblMain.requestFocus();
        if (tblMain.getRowCount() > 0) {
            // The empty adjudica cell is passed through parseSqlToBrFloat, so it holds that
            // method's formatted form rather than null when the listeners and salvar parse it.
            eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getValueAt(posicaoEdicao, 7)), posicaoEdicao, 7);
        }
        // Column 10 starts as false, so the boolean casts in the value listener and in salvar have
        // a value for new rows.
        eddyModel.setValueAt(false, posicaoEdicao, 10);
    }

    /**
     * Opens the selected row for editing. It first copies the row's values into linhaAntiga, then
     * makes the row editable and coloured, and switches to ALTERACAO. With nothing selected it
     * only shows an alert.
     */
    public void alterar() {
        if (tblMain.getSelectedRow() != -1) {
            Row row = eddyModel.getRow(posicaoEdicao = tblMain.getSelectedRow());

            // The snapshot is a separate Row holding the same cell values. Later edits to the
            // table therefore leave it unchanged, and cancelar can copy it back.
            linhaAntiga = new Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }

            String[] idx = ((String[]) chaveValor.get(posicaoEdicao));

            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);
            // alterarStatusGrid is called after posicaoEdicao is set, because the ALTERACAO branch
            // reads that row's date.
            tblMain.setEditingRow(posicaoEdicao);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
            alterarStatusGrid(StatusGrid.ALTERACAO);

            tblMain.requestFocus();
        } else {
            mensagemAlerta("Selecione um item!");
        }
    }

    /**
     * Deletes the selected item after three checks: no RCMS may be linked, the item's month must
     * be open, and its accounting month must be open. The user must also confirm the removal.
     */
    public void remover() {
        // A non-empty result lists the linked RCMS ids, and the item cannot be removed while any
        // exist.
        String rcms = possuiRCMSvinculada();
        if (!rcms.equals("")) {
            mensagemAlerta("A reserva não pode ser excluída por possuir RCMS vinculada: " + rcms);
            return;
        }
        // A null cell and the empty mask text both count as no date. Only a real date is checked
        // against closed months.
        boolean dtReserva = eddyModel.getValueAt(posicaoEdicao = tblMain.getSelectedRow(), 0) == null 
                || eddyModel.getValueAt(posicaoEdicao = tblMain.getSelectedRow(), 0).equals("  /  /    ");
        boolean dtContabilVazia = eddyModel.getValueAt(posicaoEdicao = tblMain.getSelectedRow(), 14) == null
                || eddyModel.getValueAt(posicaoEdicao = tblMain.getSelectedRow(), 14).equals("  /  /    ");
        
        // VERIFICA SE O MES DA RESERVA ESTÁ ENCERRADO
        if (!dtReserva && mesEncerradoContabil(acesso, idOrgao, idExercicio, 
                getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao = tblMain.getSelectedRow(), 0))))) {
            mensagemAlerta("Mês da Reserva encerrado!");
            return;
            
        // VERIFICA SE O MES DA DATA DE CONTABILIZAÇÃO ESTÁ ENCERRADO
        } else if (!dtContabilVazia && mesEncerradoContabil(acesso, idOrgao, idExercicio, 
                getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao = tblMain.getSelectedRow(), 14))))) {
            mensagemAlerta("Mês da Data de Contabilização encerrado!");
            return;
        }
        
        // APAGA O ITEM SELECIONADO
        if (confirmado("Deseja remover o item selecionado?")) {
            // The database delete runs first. The key and model row are dropped only if it
            // succeeds, so grid and database stay in step when it fails.
            try {
                String[] idx = ((String[]) chaveValor.get(posicaoEdicao = tblMain.getSelectedRow()));
                String sql = "DELETE FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA_ITEM = " + idx[0];
                System.out.println("SQL para remover reserva: " + sql);
                EddyStatement s = connection.createEddyStatement();
                s.executeUpdate(sql);
                // The key and the model row are removed at the same index, keeping chaveValor
                // aligned with the rows.
                chaveValor.remove(posicaoEdicao);
                calcularTotal();
            } catch (SQLException ex) {
                erro("Falha ao remover reserva.", ex);
                return;
            }
            // Any open cell edit is stopped before the row disappears, so an editor does not write
            // into a row that no longer exists.
            tblMain.editCellAt(-1, -1);
            eddyModel.removeRow(posicaoEdicao);
            calcularTotal();
        }
    }
    
    /**
     * Returns the ids of every RCMS that references the selected item, joined with ", ". For
     * example, two RCMS 12 and 15 give "12, 15", and none gives "".
     */
    private String possuiRCMSvinculada() {
        String[] idx = ((String[]) chaveValor.get(posicaoEdicao = tblMain.getSelectedRow()));
        String rcms = "";
        String sql = "SELECT ID_RCMS FROM RCMS R\n"
                + " INNER JOIN CONTABIL_RESERVA2_ITEM I ON R.ID_RESERVA_ITEM = I.ID_RESERVA_ITEM\n"
                + " WHERE I.ID_RESERVA_ITEM = " + idx[0];
        Vector matriz = acesso.getMatrizPura(sql);
        
        // The first id starts the string and each later id is appended after a comma.
        if(matriz.size() > 0) {
            for (int i = 0; i < matriz.size(); i++) {
                Object[] lin = (Object[]) matriz.get(i);
                if(rcms.trim().equals("")) {
                    rcms = extrairStr(lin[0]);
                } else {
                    rcms += ", " + extrairStr(lin[0]);
                }
            }
        }
        return rcms;
    }

    /**
     * Fills the ficha combo with every ficha of the organ and exercise, in ficha order. If none
     * exist it sets semFicha.
     */
    private void preencherFichas() {
        String sql = "SELECT F.ID_FICHA, D.ID_DESPESA, D.NOME FROM CONTABIL_FICHA_DESPESA F\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA\n"
                + "WHERE f.ID_ORGAO = " + quotarStr(idOrgao)
                + " AND f.ID_EXERCICIO = " + idExercicio
                + " ORDER BY F.ID_FICHA";
        Vector matriz = acesso.getMatrizPura(sql);
        if(matriz.size() == 0) {
            semFicha = true;
        }
        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            // Each label is the ficha id padded to three digits (7 becomes "007"), then the
            // expense code through the #.#.##.## mask, then the expense name. The item value is
            // the plain ficha id.
            edtFicha.addItem(new CampoValor(formatarDecimal("000", lin[0])
                    + " - " + Util.mascarar("#.#.##.##", extrairStr(lin[1])) + " " + lin[2], extrairStr(lin[0])));
        }
    }

    /**
     * Replaces the subelement choices with the active level-6 expenses whose parent is the ficha's
     * expense, ordered by expense id.
     */
    private void preencherSubElemento(String id_ficha) {
        edtSubelmento.removeAllItems();
        String sql = "SELECT de.ID_DESPESA, de.NOME, de.ID_REGDESPESA FROM CONTABIL_FICHA_DESPESA F"
                + " INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA"
                + " INNER JOIN CONTABIL_DESPESA de ON de.ID_PARENTE = d.ID_REGDESPESA"
                + " WHERE F.ID_FICHA = " + id_ficha + " AND F.ID_ORGAO = " + quotarStr(idOrgao) + " AND F.ID_EXERCICIO = " + idExercicio + " AND de.NIVEL = 6 AND de.ATIVO = 'S' "
                + "ORDER BY de.ID_DESPESA";
        Vector matriz = acesso.getMatrizPura(sql);
        // A blank CampoValor is added first, giving an empty choice. After the refill the combo
        // has a selection, which the saldo methods test.
        edtSubelmento.addItem(new CampoValor());
        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            CampoValor cv = new CampoValor(mascarar("###########", extrairStr(lin[0])) + " - " + lin[1], extrairStr(lin[2]));
            edtSubelmento.addItem(cv);
        }
    }
    
    /**
     * Returns true when the ficha is flagged TERCEIRO_SETOR = 'S' for this organ and exercise.
     * Third-sector fichas relax the adjudication-date rules and are contabilized with their own
     * dates.
     */
    private boolean verificarTerceiroSetor(int idFicha) {
        String sql = "SELECT * FROM CONTABIL_FICHA_DESPESA\n"
                + "WHERE TERCEIRO_SETOR = 'S'\n"
                + "AND ID_EXERCICIO = " + idExercicio + "\n"
                + "AND ID_ORGAO = " + quotarStr(idOrgao) + "\n"
                + "AND ID_FICHA = " + idFicha;
        Vector matriz = acesso.getMatrizPura(sql);
        if(matriz.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Balance of the selected row's ficha on the row's date, or today's date when the date is
     * empty. It returns 0 when the subelement combo has no selection or the row has no ficha.
     */
    private double getSaldo() {
        if (edtSubelmento.getSelectedItem() == null) {
            return 0;
        }
        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
        Date data = new java.util.Date();
        // Also moves posicaoEdicao to the selected row. Callers that pass posicaoEdicao afterwards
        // therefore use the selected row.
        Row row = eddyModel.getRow(posicaoEdicao = tblMain.getSelectedRow());
        if (row != null && row.getCell(0).getData() != null && !row.getCell(0).getData().equals("  /  /    ")) {
            data = Util.parseBrStrToDate((String) row.getCell(0).getData());

        }
        if (row != null && row.getCell(1).getData() != null) {
            int idFicha = Integer.parseInt(((CampoValor) row.getCell(1).getData()).getCampo());
            // Funcao.getOrcadaDespesaRcms returns two amounts, and the balance is the first minus
            // the second. For example, {5000, 1200} gives 3800.
            double total[] = Funcao.getOrcadaDespesaRcms(acesso, idOrgao, idExercicio, idFicha, sd.format(data), 0);
            return total[0] - total[1];
        }
        return 0;
    }
    
    /**
     * Same balance as getSaldo, but always for today's date. verificaSaldo uses it to catch items
     * dated on another day.
     */
    private double getSaldoAtual() {
        if (edtSubelmento.getSelectedItem() == null) {
            return 0;
        }
        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
        Row row = eddyModel.getRow(posicaoEdicao = tblMain.getSelectedRow());
        if (row.getCell(1).getData() != null) {
            int idFicha = Integer.parseInt(((CampoValor) row.getCell(1).getData()).getCampo());            
            double total[] = Funcao.getOrcadaDespesaRcms(acesso, idOrgao, idExercicio, idFicha, sd.format(new java.util.Date()), 0);
            return total[0] - total[1];
        }
        return 0;
    }

    /**
     * Variant for preencherTabela, which passes the ficha and date directly instead of reading the
     * selected row.
     */
    private double getSaldo(int idFicha, java.util.Date data) {
        if (edtSubelmento.getSelectedItem() == null) {
            return 0;
        }
        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
        double total[] = Funcao.getOrcadaDespesaRcms(acesso, idOrgao, idExercicio, idFicha, sd.format(data), 0);
        return total[0] - total[1];
    }

    /**
     * Refreshes column 5 and returns true when the typed value does not fit. It does not fit when
     * it is more than the balance on the item date plus the row's old value, or when the item is
     * dated on another day and the value is more than today's balance. Any exception is reported
     * and gives false.
     */
    private boolean verificaSaldo() {
        try {
            // Cleared on every call, so a flag left by an earlier check cannot choose the wrong
            // alert.
            fichaSemSaldoAtual = false;
            eddyModel.setValueAt(Util.parseSqlToBrFloat(getSaldo()), posicaoEdicao, 5);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
            double vl = Util.parseBrStrToDouble((String) eddyModel.getValueAt(posicaoEdicao, 6));
            Date dataLinha = null;
            Row row = eddyModel.getRow(posicaoEdicao = tblMain.getSelectedRow());
            if (row != null && row.getCell(0).getData() != null && !row.getCell(0).getData().equals("  /  /    ")) {
                dataLinha = Util.parseBrStrToDate((String) row.getCell(0).getData());
            }
            Date dataAtual = new Date();
            // Dates are compared as yyyyMMdd text, so the time of day is ignored and only the
            // calendar day counts.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            double valorAnterior = 0;
            // When editing, the row's old value is added back to the balance. For example, with a
            // balance of 900 and an old value of 200, a new value of 1000 passes (1000 ≤ 1100) and
            // 1200 fails.
            if(statusGrid == StatusGrid.ALTERACAO && linhaAntiga.getCell(6).getData() != null) {
                valorAnterior = Util.parseBrStrToDouble((String) linhaAntiga.getCell(6).getData());
            }
            if (vl > (getSaldo() + valorAnterior)) {
                return true;
            } else if (dataLinha != null && !sdf.format(dataLinha).equals(sdf.format(dataAtual)) && vl > getSaldoAtual()) {
                // The value fits on the item date but not today. For example, an item dated last
                // month for 500 fails when today's balance is 300.
                fichaSemSaldoAtual = true;
                return true;
            }
            return false;
        } catch (Exception ex) {
            // The error is shown to the user, and the method then returns false, so the caller
            // does not raise a balance alert.
            erro("Falha ao calcular saldo!", ex);
        }
        return false;
    }

    /**
     * Only later permission checks in statusDtContabilizacao see the new name. The editability set
     * in iniciarTabela for the committed value and accounting date is not recomputed.
     */
    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
