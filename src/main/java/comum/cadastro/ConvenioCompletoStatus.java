/*
 * Swing panel that lists, inserts, edits and deletes the status rows of one convenio stored in
 * contabil_convenio_status, filtered by organ and convenio id. Rows come from SQL through
 * ModeloAbstratoBusca.preencherGrid into a seven-column EddyTableModel, are reformatted as
 * Brazilian date and number strings, edited in place through per-column cell editors, and written
 * back by salvarItem as an INSERT or UPDATE built from those strings. statusGrid and posicaoEdicao
 * track which row is being edited and which action links are enabled, and chaveValorItem keeps one
 * key entry per table row in the same order. setIdConvenio must be called before the panel is
 * shown, because the table only loads in formComponentShown once that id is set.
 */
package comum.cadastro;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.EddyStatement;
import componente.Util;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.EddyTableModel.Column;
import eddydata.modelo.tabela.EddyTableModel.Row;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class ConvenioCompletoStatus extends javax.swing.JPanel {

	/**
	 * Database access used for every query, the sequence generator and the DBMS check in
	 * salvarItem.
	 */
	private final Acesso acesso;
	private final String idOrgao;
	private final String usuario;
	private final int idExercicio;
	
	/**
	 * Stays null until setIdConvenio is called; formComponentShown and totaisConvenio do nothing
	 * while it is null.
	 */
	private String idConvenio;
	/**
	 * Created in iniciarTabela. Columns by index: 0 id, 1 type, 2 accounting date, 3 organ date, 4
	 * prestação date, 5 value, 6 prestação accounting date; every method and listener addresses
	 * cells by these numbers.
	 */
	private EddyTableModel eddyModel;
	/**
	 * Changed only through alterarStatusGrid, so the enabled state of the action links always
	 * matches it.
	 */
	private StatusGrid statusGrid;
	/**
	 * Index of the row being inserted, edited or removed; the cell-editor listeners also read it
	 * to find the row they validate.
	 */
	private int posicaoEdicao;
	/**
	 * Cell-by-cell copy of the row taken by alterarItem; cancelarItem writes it back when an edit
	 * in ALTERACAO is cancelled.
	 */
	private Row linhaAntiga;
	
	/**
	 * One String[] per table row, in row order, built from the columns named in chave. salvarItem
	 * adds an entry after an insert and removerItem drops one after a delete, so indexes keep
	 * matching model rows.
	 */
	private Vector chaveValorItem = new Vector();
	/**
	 * Column names passed to preencherGrid; each entry stored in chaveValorItem holds their values
	 * in this order.
	 */
	private final String[] chave = { "ID_CONVENIO_STATUS", "TIPO" }; // alterarItem lê o tipo em chave[1]
	
	/**
	 * Made non-editable in iniciarTabela, so the id column cannot be typed into.
	 */
	private final JTextField editorId = new JTextField() ;
    /**
     * Filled with CampoValor options in iniciarTabela; preencherTabela also uses it to turn the
     * stored type number into the item shown in column 1.
     */
    private final JComboBox editorTipo = new JComboBox() ;
    /**
     * Editable only for the user names checked in iniciarTabela.
     */
    private final EddyFormattedTextField editorDtCont = new EddyFormattedTextField() ;
	private final EddyFormattedTextField editorDtOrgao = new EddyFormattedTextField();
    /**
     * Set non-editable in iniciarTabela; column 4 is filled by the import dialog in
     * lblImportarPrestacaoMouseClicked.
     */
    private final EddyFormattedTextField editorDtPrest = new EddyFormattedTextField() ;
    private final EddyFormattedTextField editorDtContPrest = new EddyFormattedTextField();
    private final EddyNumericField editorVl = new EddyNumericField() ;

    /**
     * Action links whose enabled state alterarStatusGrid sets from the grid status.
     */
    public EddyLinkLabel labAlterar;
    public EddyLinkLabel labCancelar;
    public EddyLinkLabel labInserir;
    public EddyLinkLabel labRemover;
    public EddyLinkLabel labSalvar;

    /**
     * Totals and deadline labels; totaisConvenio rewrites their text after each load.
     */
    private JLabel lblAditivo;
    private JLabel lblAprovado;
    public EddyLinkLabel lblImportarPrestacao;
    private JLabel lblPrazo;
    private JLabel lblQuitacao;

    private JScrollPane scrlHistorico;
    private JTable tblPrincipal;
	
    /**
     * Creates new form ConvenioCompletoStatus
     */
    public ConvenioCompletoStatus(Acesso acesso, String idOrgao, int idExercicio, String usuario) {
    	// Fields are set before initComponents and iniciarTabela because iniciarTabela reads
    	// usuario; initComponents must run first since it creates tblPrincipal and the links
    	// iniciarTabela configures.
    	this.acesso = acesso;
    	this.idOrgao = idOrgao;
    	this.idExercicio = idExercicio;
    	this.usuario = usuario;
        initComponents();
        iniciarTabela();
    }
    
	/**
	 * INSERCAO is an unsaved new row, ALTERACAO an existing row under edit, NAVEGACAO plain
	 * browsing with no row open.
	 */
	enum StatusGrid { INSERCAO, ALTERACAO, NAVEGACAO }

	/**
	 * A pending insert or edit is discarded first, so at most one row is open at a time. The new
	 * row is appended at the end, given today's date in column 2, and highlighted in blue as
	 * editable.
	 */
	private void inserirItem() {
		if (statusGrid != StatusGrid.NAVEGACAO) {
			cancelarItem();
		}
		Row row = eddyModel.addRow();
		// The new row is always the last one, so its index is the row count minus one.
		posicaoEdicao = eddyModel.getRowCount() - 1;
		eddyModel.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
		eddyModel.setValueAt(Util.parseSqlToBrDate(new java.util.Date()), posicaoEdicao, 2);
		row.setRowEditable(true);
		row.setRowBackground(Color.BLUE);
		tblPrincipal.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
		tblPrincipal.setEditingRow(posicaoEdicao);
		alterarStatusGrid(StatusGrid.INSERCAO);
        editorTipo.requestFocus();
		tblPrincipal.requestFocus();
	}

	/**
	 * Refuses to edit when the month of the row's column 2 date is closed for accounting.
	 * Otherwise it snapshots the row into linhaAntiga, opens it for editing and aligns the type
	 * combo with the stored type.
	 */
	private void alterarItem() {
		if (tblPrincipal.getSelectedRow() != -1) {
			posicaoEdicao = tblPrincipal.getSelectedRow();
			Row linha = eddyModel.getRow(posicaoEdicao);
			if(comum.Funcao.mesEncerradoContabil(acesso, idOrgao, idExercicio, Util.getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 2))))){
				Util.mensagemAlerta("Mês contábil encerrado!");
				return;
			}
			// Values are copied one by one into a new Row, so later edits to the live row do not
			// change the snapshot cancelarItem restores.
			linhaAntiga = new Row(linha.getCellCount());
			for(int i = 0; i < linha.getCellCount(); i++){
				linhaAntiga.setCellData(i, linha.getCell(i).getData());
			}
			linha.setRowEditable(true);
			linha.setRowBackground(Color.BLUE);
			
			// Column 6 becomes editable only for these two user names, a shorter list than the one
			// iniciarTabela uses for column 2.
			if (usuario.equals("SUPERVISOR") || usuario.equals("EDDYDATA")) {
				linha.getCell(6).setEditable(true);
			} else {
				linha.getCell(6).setEditable(false);
			}
			tblPrincipal.setEditingRow(posicaoEdicao);
			alterarStatusGrid(StatusGrid.ALTERACAO);

			tblPrincipal.requestFocus();
			
			// The entry's second element is the TIPO value as a string; selecting it makes the
			// combo editor open on the row's current type.
			String[] chave = (String[]) chaveValorItem.get(posicaoEdicao);
			Util.selecionarItemCombo(chave[1], editorTipo);
			
		} else {
			Util.mensagemAlerta("Selecione um item!");
		}
	}

	/**
	 * Checks columns 1, 2, 3, 5 and 6 in that order and shows the message of the first one that
	 * fails; column 4 is optional. Any exception during the checks shows a generic alert and
	 * yields false.
	 */
	private boolean podeSalvarItem() {
		try{
			if(eddyModel.getValueAt(posicaoEdicao, 1) == null || editorTipo.getSelectedIndex() == -1) {
			Util.mensagemAlerta("Selecione um sub-elemento!");
			return false;
			} else if(eddyModel.getValueAt(posicaoEdicao, 2) == null || Util.desmascarar("##/##/###", (String) eddyModel.getValueAt(posicaoEdicao, 2)).trim().isEmpty()){
				Util.mensagemAlerta("Verifique a data!");
				return false;
			} else if(eddyModel.getValueAt(posicaoEdicao, 3) == null || Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 3)).equals("")){
				Util.mensagemAlerta("Data órgão não pode ser vazia!");
				return false;	
			} else if(eddyModel.getValueAt(posicaoEdicao, 5) == null){
				Util.mensagemAlerta("Valor não pode ser vazio!");
				return false;
			} else if(eddyModel.getValueAt(posicaoEdicao, 6) == null || Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 6)).equals("")){
				Util.mensagemAlerta("Data contabilização prestação não pode ser vazia!");
				return false;
			}
		
			return true;
		}catch(Exception ex){
			Util.mensagemAlerta("Falha ao validar!");
		}
		return false;
	}

	/**
	 * Reloads all rows of the current organ and convenio and converts each raw cell into its
	 * display form.
	 */
	private void preencherTabela() {
		String sql = "select ID_CONVENIO_STATUS, TIPO, DATA, DT_ORGAO, DT_PRESTACAO, VALOR, DATA_PREST_REFERENCIA\n"
				+"from contabil_convenio_status s\n"
                + "where s.id_orgao = " + Util.quotarStr(idOrgao) + "\n"
                + "and s.id_convenio = " + Util.quotarStr(idConvenio);
		// A fresh Vector is passed in so the key entries rebuilt by preencherGrid line up with the
		// newly loaded rows from index 0.
		chaveValorItem = new Vector();
		ModeloAbstratoBusca.preencherGrid(acesso, eddyModel, sql, chave, chaveValorItem);
		for(int i = 0; i < eddyModel.getRowCount(); i++){
			// The stored type is an Integer; it is wrapped in a CampoValor and selected in the
			// combo, and the combo's selected item is written back so the cell shows the option
			// label. This relies on the combo matching the new CampoValor to one of its items.
			CampoValor cv = new CampoValor(null, "" + (Integer)eddyModel.getRow(i).getCell(1).getData());
			editorTipo.setSelectedItem(cv);

			eddyModel.setValueAt(editorTipo.getSelectedItem(), i, 1);
			eddyModel.setValueAt(Util.parseSqlToBrDate(eddyModel.getRow(i).getCell(2).getData()), i, 2);
			eddyModel.setValueAt(Util.parseSqlToBrDate(eddyModel.getRow(i).getCell(3).getData()), i, 3);
			eddyModel.setValueAt(Util.parseSqlToBrDate(eddyModel.getRow(i).getCell(4).getData()), i, 4);
			eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getRow(i).getCell(5).getData()), i, 5);
			eddyModel.setValueAt(Util.parseSqlToBrDate(eddyModel.getRow(i).getCell(6).getData()), i, 6);
			// Rows with a negative value are drawn in red, the same rule salvarItem applies after
			// saving.
			if(Util.parseBrStrToDouble(eddyModel.getValueAt(i, 5).toString()) < 0) {
				eddyModel.getRow(i).setRowForeground(Color.red);
			}
		}
		// Totals are refreshed after every reload so the labels match the rows just read.
		totaisConvenio();
	}

	/**
	 * Validates the open row, builds an INSERT or UPDATE from its cell strings, runs it, then
	 * closes the row and returns to NAVEGACAO. On failure the row stays open so the user can
	 * correct it or cancel.
	 */
	private void salvarItem() {
		try {
			// Commits any value still in an open cell editor to the model before the cells are
			// read. When no cell is being edited getCellEditor returns null, and the resulting
			// exception is ignored.
			tblPrincipal.getCellEditor().stopCellEditing();
		}catch(Exception e){
			
		}
		if(!podeSalvarItem()){
			return;
		}
		String sql = "";
		// The type comes from the combo item's id string, parsed to the int stored in TIPO.
		int tipo = Integer.parseInt(((CampoValor) editorTipo.getSelectedItem()).getId());
		int idStatus = Util.extrairInteiro(eddyModel.getValueAt(posicaoEdicao, 0)); //0 Id status
		// Dates are turned from the Brazilian day/month/year form into the format
		// Util.brToJavaDate produces, then quoted. The optional dates below become the literal
		// null when their cell is null or empty.
		String dt = Util.quotarStr(Util.brToJavaDate((String) eddyModel.getValueAt(posicaoEdicao, 2)));
		String dtOrgao = (eddyModel.getValueAt(posicaoEdicao, 3) != null && !eddyModel.getValueAt(posicaoEdicao, 3).toString().isEmpty()) ? Util.quotarStr(Util.brToJavaDate((String) eddyModel.getValueAt(posicaoEdicao, 3))) : "null";
		String dtPrest = (eddyModel.getValueAt(posicaoEdicao, 4) != null && !eddyModel.getValueAt(posicaoEdicao, 4).toString().isEmpty()) ? Util.quotarStr(Util.brToJavaDate((String) eddyModel.getValueAt(posicaoEdicao, 4))) : "null";
		double vl = Util.parseBrStrToDouble(eddyModel.getValueAt(posicaoEdicao, 5).toString());
		String dtPrestReferencia = (eddyModel.getValueAt(posicaoEdicao, 6) != null && !eddyModel.getValueAt(posicaoEdicao, 6).toString().isEmpty()) ? Util.quotarStr(Util.brToJavaDate((String) eddyModel.getValueAt(posicaoEdicao, 6))) : "null";
		if (statusGrid == StatusGrid.INSERCAO) {
			int idConvenioStatus = 0;
			// Outside SQL Server the id is taken from the generator and included in the INSERT. On
			// SQL Server the id column is left out of the column list, and the model's column 0 is
			// not filled here.
			if (!acesso.getSgbd().equals("sqlserver")) {
			    idConvenioStatus = Acesso.generator(acesso.getEddyConexao(), "GEN_CONTABIL_CONVENIO_STATUS_ID");
			}
			sql = "INSERT INTO contabil_convenio_status ( " + (acesso.getSgbd().equals("sqlserver") ? "" : "\nID_CONVENIO_STATUS,") + "\nDATA,\nDT_ORGAO,\nDT_PRESTACAO,\nTIPO,\nVALOR,\nID_CONVENIO,\nID_ORGAO,DATA_PREST_REFERENCIA) VALUES ("
			+ (acesso.getSgbd().equals("sqlserver") ? "" : "\n" + idConvenioStatus + "\n,")
			+ dt + "\n,"+dtOrgao+"\n," + (dtPrest.contains("  ") ? "null" : dtPrest) + "\n," + tipo + "\n," + vl + "\n," + Util.quotarStr(idConvenio) + "\n," + Util.quotarStr(idOrgao) + "\n," + dtPrestReferencia + "\n)";
			if (!acesso.getSgbd().equals("sqlserver")) {
			    eddyModel.setValueAt(idConvenioStatus, posicaoEdicao, 0);
			}
		} else if (statusGrid == StatusGrid.ALTERACAO) {
			String[] chave_item = (String[]) chaveValorItem.get(posicaoEdicao);
			// The UPDATE targets the id held in column 0 of the edited row.
			sql = "UPDATE contabil_convenio_status SET \nDATA = "+dt+"\n,DT_ORGAO = "+dtOrgao+"\n,DT_PRESTACAO = " + (dtPrest.contains("  ") ? "null" : dtPrest) + "\n,TIPO = "+tipo+"\n,VALOR = "+vl
				+ "\n,DATA_PREST_REFERENCIA = " + dtPrestReferencia
				+ "\n WHERE ID_CONVENIO_STATUS = "+ idStatus; 
		}
		// A failed statement leaves statusGrid and the open row unchanged, so Salvar and Cancelar
		// stay usable.
		if (!acesso.executarSQL(sql)) {
			Util.erro("Falha ao salvar item.", acesso.getUltimaMensagem());
			return;
		}
		// The new key entry goes in at posicaoEdicao, which for an insert is the last row, keeping
		// chaveValorItem parallel to the model.
		if (statusGrid == StatusGrid.INSERCAO) {
			String[] idx = new String[chave.length];
			idx[0] = Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0));
			idx[1] = tipo + "";
			chaveValorItem.add(posicaoEdicao, idx);
		}
		
		// Colours are reset before the negative check, so a row edited from a negative to a
		// positive value loses its red text.
		Row row = eddyModel.getRow(posicaoEdicao);
		row.setRowEditable(false);
		row.setRowBackground(null);
		row.setRowForeground(null);
		if(vl < 0) {
			row.setRowForeground(Color.red);
		}
		eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
		alterarStatusGrid(StatusGrid.NAVEGACAO);
	}

	/**
	 * In ALTERACAO the row gets back the values saved in linhaAntiga. In any other status, the row
	 * at posicaoEdicao is treated as an unsaved insert and removed. Nothing happens when the table
	 * is empty.
	 */
	private void cancelarItem() {
		// Passing invalid coordinates ends the current cell edit, because JTable stops the active
		// editor before it rejects the position.
		tblPrincipal.editCellAt(-1, -1);
		if (eddyModel.getRowCount() > 0) {
			if (statusGrid != StatusGrid.ALTERACAO) {
				eddyModel.removeRow(posicaoEdicao);
			} else {
				Row row = eddyModel.getRow(posicaoEdicao);
				for(int i = 0; i < linhaAntiga.getCellCount(); i++){
					row.setCellData(i, linhaAntiga.getCell(i).getData());
				}
				// fireTableDataChanged repaints the restored values; the row is then closed and
				// its colours cleared.
				eddyModel.fireTableDataChanged();
				row.setRowEditable(false);
				row.setRowBackground(null);
				row.setRowForeground(null);
				eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
			}
			alterarStatusGrid(StatusGrid.NAVEGACAO);
		}
	}
	
	/**
	 * Deletes the selected saved row from the database and then from the grid, after checking the
	 * selection, the closed-month rule and a confirmation. While a row is open for insert or edit,
	 * it returns without doing anything.
	 */
	private void removerItem() {
		if(statusGrid == StatusGrid.NAVEGACAO && tblPrincipal.getSelectedRow() == -1){
			Util.mensagemAlerta("Selecione um item!");
			return;
		}
		if(statusGrid == StatusGrid.NAVEGACAO && eddyModel.getRowCount() > 0){
			posicaoEdicao = tblPrincipal.getSelectedRow();
			// The row's column 2 date decides the month; a closed month blocks removal just as it
			// blocks editing in alterarItem.
			if(comum.Funcao.mesEncerradoContabil(acesso, idOrgao, idExercicio, Util.getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 2))))){
				Util.mensagemAlerta("Mês contábil encerrado!");
				return;
			}	
		}	
		if (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) {
			return;
		} else if (!Util.confirmado("Tem certeza que deseja excluir esse item?")) {
			return;
		}
		posicaoEdicao = tblPrincipal.getSelectedRow();
		// The row's key entry supplies the id used in the DELETE.
		String[] chave = (String[]) chaveValorItem.get(posicaoEdicao);
		String sql = "DELETE FROM CONTABIL_CONVENIO_STATUS WHERE ID_CONVENIO_STATUS = " + chave[0];
		if (acesso.executarSQL(sql)){
			// The key entry is removed only after the DELETE succeeds, so a failure leaves grid
			// and keys unchanged.
			chaveValorItem.remove(posicaoEdicao);
		}else{
			Util.erro("Falha ao remover item.", acesso.getUltimaMensagem());
			return;
		}
		tblPrincipal.editCellAt(-1, -1);
		if (statusGrid != StatusGrid.ALTERACAO) {
			eddyModel.removeRow(posicaoEdicao);
		} else {
			Row row = eddyModel.getRow(posicaoEdicao);
			for(int i = 0; i < linhaAntiga.getCellCount(); i++){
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

	/*
	 * Habilita/desabilita os componentes da grid dependendo do status
	 */
	private void alterarStatusGrid(StatusGrid statusGrid) {
		// The type combo is re-enabled on every status change, undoing the disabling done by the
		// status import.
		editorTipo.setEnabled(true);
		this.statusGrid = statusGrid;
		switch (statusGrid) {
		// INSERCAO has no break and falls into ALTERACAO; both statuses set the same links.
		case INSERCAO:
			labInserir.setEnabled(false);
			labAlterar.setEnabled(false);
			labSalvar.setEnabled(true);
			labCancelar.setEnabled(true);
			labRemover.setEnabled(false);
		case ALTERACAO:
			labInserir.setEnabled(false);
			labAlterar.setEnabled(false);
			labSalvar.setEnabled(true);
			labCancelar.setEnabled(true);
			labRemover.setEnabled(false);
			break;
		case NAVEGACAO:
			labInserir.setEnabled(true);
			labAlterar.setEnabled(true);
			labSalvar.setEnabled(false);
			labCancelar.setEnabled(false);
			labRemover.setEnabled(true);
			break;
		}
	}

	/*
	 * Inicia a configuração da tabela
	 */
	private void iniciarTabela() {
		// Starting in NAVEGACAO enables Inserir, Alterar and Remover and disables Salvar and
		// Cancelar before any row is loaded.
		alterarStatusGrid(StatusGrid.NAVEGACAO);
		editorId.setFont(tblPrincipal.getFont());
        editorId.setEditable(false);
        editorDtPrest.setEditable(false);
        // The accounting-date editor stays editable only for these three user names.
        if (!(usuario.equals("SUPERVISOR") || usuario.equals("ADMIN") || usuario.equals("EDDYDATA"))) {
            editorDtCont.setEditable(false);
        }
        editorTipo.setFont(tblPrincipal.getFont());
        // Each option pairs a label with an id string; salvarItem parses the id into TIPO, and
        // preencherTabela matches stored TIPO values back to these items.
        editorTipo.addItem(new CampoValor("Aprovado", "0"));
        editorTipo.addItem(new CampoValor("Impugnado", "1"));
        editorTipo.addItem(new CampoValor("Inadimplência efetiva", "2"));
        editorTipo.addItem(new CampoValor("Inadimplência suspensa", "3"));
        editorTipo.addItem(new CampoValor("Homologado", "4"));
        editorTipo.addItem(new CampoValor("Cancelado", "5"));
        editorTipo.addItem(new CampoValor("Arquivado", "6"));
        editorTipo.addItem(new CampoValor("Não recebido/Liberado", "7"));
        editorTipo.addItem(new CampoValor("Concluido", "8"));
        editorDtCont.setFont(tblPrincipal.getFont());
        editorDtCont.setMask("##/##/####");
        editorDtOrgao.setFont(tblPrincipal.getFont());
        editorDtOrgao.setMask("##/##/####");
        editorDtPrest.setFont(tblPrincipal.getFont());
		editorDtPrest.setMask("##/##/####");
        
        editorDtContPrest.setFont(tblPrincipal.getFont());
        editorDtContPrest.setMask("##/##/####");
        editorVl.setFont(tblPrincipal.getFont());
        // Columns are added in the order that fixes the indexes 0 to 6 used everywhere else in the
        // class.
        eddyModel = new EddyTableModel();
        tblPrincipal.setModel(eddyModel);
        Column c = new Column();
        c.setColumn("Id");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.INTEGER);
        eddyModel.addColumn(c);
        c = new Column();
        c.setColumn("Tipo");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.INTEGER);
        eddyModel.addColumn(c);
        c = new Column();
        c.setColumn("Data Contab.");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);
        c = new Column();
        c.setColumn("Data Órgão");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);
        c = new Column();
        c.setColumn("Data Prestação");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);
        c = new Column();
        c.setColumn("Valor");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.DECIMAL);
        eddyModel.addColumn(c);
        
        c = new Column();
        c.setColumn("Data Cont. Prest.");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);
        tblPrincipal.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(editorId));
        tblPrincipal.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(editorTipo));
        tblPrincipal.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(editorDtCont));
        tblPrincipal.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(editorDtOrgao));
        tblPrincipal.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(editorDtPrest));
        tblPrincipal.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(editorVl));
        tblPrincipal.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(editorDtContPrest));
        // One preferred width per column, in column order; the loop below indexes this array by
        // column number, so it needs an entry for each of the seven columns.
        int[] tamanhoColunas = { 30, 100, 70, 70, 70, 80, 70};
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
        // Must run after the editors above are installed, since it casts each column's editor to
        // DefaultCellEditor to attach listeners.
        instalarListenersEditores();
	}

	
	/**
	 * Attaches validation to the editors of columns 2, 3, 5 and 6. Each check runs when editing
	 * stops, reads the cell at posicaoEdicao and, for the date checks, clears the cell and
	 * repaints the row when the check fails.
	 */
	private void instalarListenersEditores() {
		DefaultCellEditor ed2 = (DefaultCellEditor) tblPrincipal.getColumnModel().getColumn(2).getCellEditor();
		ed2.addCellEditorListener(new CellEditorListener(){
			public void editingStopped(ChangeEvent e) {
				try{
				    // The year must equal the exercise; with idExercicio 2024, entering 15/03/2023
				    // gives year 2023, so the cell is cleared.
				    if(Util.getAno(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 2))) != idExercicio){
					   Util.mensagemAlerta("O exercicío deve ser " + idExercicio);
					   eddyModel.setValueAt("", posicaoEdicao, 2);
                       eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                       return;
				    } 
					// A date that falls in a month closed for accounting is rejected and cleared.
					if(comum.Funcao.mesEncerradoContabil(acesso, idOrgao, idExercicio, Util.getMes(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 2))))){
						Util.mensagemAlerta("Mês encerrado!");
						eddyModel.setValueAt("", posicaoEdicao, 2);
                        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                        return;
					}
					// When column 6 holds a date, column 2 may not come before it: column 6 =
					// 10/05/2024 and column 2 = 01/05/2024 clears column 2.
					if(!Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 6)).equals("") && Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 2)).before(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 6)))){
						Util.mensagemAlerta("Data de contabilização da situação não pode ser anterior à data de contabilização da prestação de contas!");
						eddyModel.setValueAt("", posicaoEdicao, 2);
                        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                        return;
					}
					// Uses the row's value from column 5 to find a prestação and rejects a date
					// earlier than that prestação's accounting date.
					if(dataSituacaoAnteriorDataPrestacao(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 2)), Util.parseBrStrToDouble(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 5))))){
						Util.mensagemAlerta("Data de contabilização da situação não pode ser inferior a data de contabilização da prestação de contas!");
						eddyModel.setValueAt("", posicaoEdicao, 2);
                        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                        return;
					}
				}catch(Exception ex){
					// Any exception from parsing or the checks above lands here and clears the
					// cell.
					Util.mensagemAlerta("Data inválida!");
					eddyModel.setValueAt("", posicaoEdicao, 2);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
				}
			}
			
			public void editingCanceled(ChangeEvent e) {
				
			}
			
		});
		
		DefaultCellEditor ed3 = (DefaultCellEditor) tblPrincipal.getColumnModel().getColumn(3).getCellEditor();
		ed3.addCellEditorListener(new CellEditorListener(){
			public void editingStopped(ChangeEvent e) {
				try{
					// Only years before 2000 are rejected; 01/01/1999 clears the cell, 01/01/2000
					// is kept.
					if(Util.getAno(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 3))) < 2000){
						Util.mensagemAlerta("O exercicío inválido!");
						eddyModel.setValueAt("", posicaoEdicao, 3);
                        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
                       
					}
				}catch(Exception ex){
					Util.mensagemAlerta("Data inválida!");
					eddyModel.setValueAt("", posicaoEdicao, 3);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
				}
			}
			
			public void editingCanceled(ChangeEvent e) {
				
			}
			
		});
		
		DefaultCellEditor ed5 = (DefaultCellEditor) tblPrincipal.getColumnModel().getColumn(5).getCellEditor();
		ed5.addCellEditorListener(new CellEditorListener(){
			public void editingStopped(ChangeEvent e) {
				// A value typed without a comma is passed through Util.parseSqlToBrFloat so the
				// cell holds the Brazilian-formatted number; a value with a comma is left as
				// typed.
				if(!((String) eddyModel.getValueAt(posicaoEdicao, 5)).contains(",")){
					eddyModel.setValueAt(Util.parseSqlToBrFloat(eddyModel.getValueAt(posicaoEdicao, 5)), posicaoEdicao, 5);
					eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
				}
			}
			
			public void editingCanceled(ChangeEvent e) {
				
			}
			
		});

		DefaultCellEditor ed6 = (DefaultCellEditor) tblPrincipal.getColumnModel().getColumn(6).getCellEditor();
		ed6.addCellEditorListener(new CellEditorListener(){
			public void editingStopped(ChangeEvent e) {
				// Column 6 may not be later than column 2: with column 2 = 01/05/2024, entering
				// 10/05/2024 clears column 6. An empty column 6 is accepted.
				if(!Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 6)).equals("") && Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 2)).before(Util.parseBrStrToDate((String) eddyModel.getValueAt(posicaoEdicao, 6)))){
					Util.mensagemAlerta("Data de contabilização da prestação de contas não pode ser superior à data de contabilização!");
					eddyModel.setValueAt("", posicaoEdicao, 6);
                    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
				}
			}
			
			public void editingCanceled(ChangeEvent e) {
				
			}
			
		});
	}

	/**
	 * Looks up the first prestação, lowest ID_PREST, of this convenio and organ whose value equals
	 * valor, and answers whether dataSituacao is before its accounting date. It returns false when
	 * no prestação matches or when any error occurs, which is logged as a warning.
	 */
	private boolean dataSituacaoAnteriorDataPrestacao(java.util.Date dataSituacao, Double valor) {
		String sql = "SELECT P.DT_CONTABILIZACAO\n"
				+ "FROM CONTABIL_CONVENIO_PREST P\n"
				+ "WHERE P.ID_CONVENIO = "+Util.quotarStr(idConvenio)+"\n"
				+ "AND P.ID_ORGAO = "+Util.quotarStr(idOrgao)+"\n"
				+ "AND P.VL_PRESTACAO = "+valor+"\n"
				+ "ORDER BY P.ID_PREST";
		// try-with-resources closes the result set, the statement and the transaction connection
		// in reverse order, on success and on error.
		try(EddyConnection c = acesso.novaTransacao();
				EddyStatement stm = c.createEddyStatement();
				ResultSet rs = stm.executeQuery(sql)) {
			if (rs.next()) {
				java.util.Date dataPrestacao = rs.getDate(1);
				// A null DT_CONTABILIZACAO makes Date.before throw, which the catch below turns
				// into false.
				return dataSituacao.before(dataPrestacao);
			}
		} catch (Exception e) {
			Logger.getLogger(ConvenioCompletoStatus.class.getName()).log(Level.WARNING, "Falha ao verificar datas de situação e prestação!\n{0}", e.getMessage());
		}
		return false;
	}

    /**
     * Builds the action links, the scrolling table, the total labels and the GroupLayout: the
     * table fills the top, with totals on the left and links on the right in one row below it.
     */
    private void initComponents() {
    	labCancelar = new EddyLinkLabel();
		labSalvar = new EddyLinkLabel();
		labRemover = new EddyLinkLabel();
		labAlterar = new EddyLinkLabel();
		labInserir = new EddyLinkLabel();
		scrlHistorico = new JScrollPane();
		tblPrincipal = new JTable();
		lblImportarPrestacao = new EddyLinkLabel();
		lblAprovado = new JLabel();
		lblQuitacao = new JLabel();
		lblAditivo = new JLabel();
		lblPrazo = new JLabel();

		setBackground(new java.awt.Color(255, 255, 255));
		// The table and totals load each time the panel becomes visible, not in the constructor.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		labCancelar.setBackground(new java.awt.Color(255, 255, 255));
		labCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
		labCancelar.setText("Cancelar");
		labCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
		labCancelar.setName("");
		labCancelar.setOpaque(false);
		labCancelar.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				labCancelarMouseClicked(evt);
			}
		});

		labSalvar.setBackground(new java.awt.Color(255, 255, 255));
		labSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
		labSalvar.setText("Salvar");
		labSalvar.setFont(new java.awt.Font("Dialog", 0, 11));
		labSalvar.setName("");
		labSalvar.setOpaque(false);
		labSalvar.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				labSalvarMouseClicked(evt);
			}
		});

		labRemover.setBackground(new java.awt.Color(255, 255, 255));
		labRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
		labRemover.setText("Remover");
		labRemover.setFont(new java.awt.Font("Dialog", 0, 11));
		labRemover.setName("");
		labRemover.setOpaque(false);
		labRemover.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				labRemoverMouseClicked(evt);
			}
		});

		labAlterar.setBackground(new java.awt.Color(255, 255, 255));
		labAlterar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
		labAlterar.setText("Alterar");
		labAlterar.setFont(new java.awt.Font("Dialog", 0, 11));
		labAlterar.setName("");
		labAlterar.setOpaque(false);
		labAlterar.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				labAlterarMouseClicked(evt);
			}
		});

		labInserir.setBackground(new java.awt.Color(255, 255, 255));
		labInserir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
		labInserir.setText("Inserir");
		labInserir.setFont(new java.awt.Font("Dialog", 0, 11));
		labInserir.setName("");
		labInserir.setOpaque(false);
		labInserir.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				labInserirMouseClicked(evt);
			}
		});

		scrlHistorico.setFont(new java.awt.Font("Dialog", 0, 11));
		tblPrincipal.setFont(new java.awt.Font("Dialog", 0, 11));
		scrlHistorico.setViewportView(tblPrincipal);

		lblImportarPrestacao.setBackground(new java.awt.Color(255, 255, 255));
		lblImportarPrestacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/mark.png")));
		lblImportarPrestacao.setText("Importar status");
		lblImportarPrestacao.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/img/atencao_16.png")));
		lblImportarPrestacao.setFont(new java.awt.Font("Dialog", 0, 11));
		// This component name is set here and not read anywhere in this class.
		lblImportarPrestacao.setName("FORNECEDOR");
		lblImportarPrestacao.setOpaque(false);
		lblImportarPrestacao.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblImportarPrestacaoMouseClicked(evt);
			}
		});

		lblAprovado.setFont(new java.awt.Font("Dialog", 0, 11));
		lblAprovado.setText("Aprovação: 0,00");

		lblQuitacao.setFont(new java.awt.Font("Dialog", 0, 11));
		lblQuitacao.setText("Quitação: 0,00");

		lblAditivo.setFont(new java.awt.Font("Dialog", 0, 11));
		lblAditivo.setText("Aditivo: 0,00");

		lblPrazo.setFont(new java.awt.Font("Dialog", 0, 11));
		lblPrazo.setText("Prazo: /  /");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(lblAprovado)
							.addGap(55)
							.addComponent(lblQuitacao)
							.addGap(54)
							.addComponent(lblAditivo)
							.addGap(39)
							.addComponent(lblPrazo)
							.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(lblImportarPrestacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(labInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(labAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(labSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(labCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(labRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addComponent(scrlHistorico, GroupLayout.DEFAULT_SIZE, 1097, Short.MAX_VALUE))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(scrlHistorico, GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblAprovado)
						.addComponent(lblQuitacao)
						.addComponent(lblAditivo)
						.addComponent(lblPrazo))
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(labRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(labCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(labSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(labAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(labInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblImportarPrestacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
	}

	/**
	 * Runs on every show, so reopening the panel reloads the rows from the database.
	 */
	private void formComponentShown(java.awt.event.ComponentEvent evt) {
		if(idConvenio == null){
			return;	
		}	
        preencherTabela();
	}

	private void labCancelarMouseClicked(java.awt.event.MouseEvent evt) {
		cancelarItem();
	}

	private void labSalvarMouseClicked(java.awt.event.MouseEvent evt) {
		salvarItem();
	}

	private void labRemoverMouseClicked(java.awt.event.MouseEvent evt) {
		removerItem();
	}

	private void labAlterarMouseClicked(java.awt.event.MouseEvent evt) {
		alterarItem();
	}

	private void labInserirMouseClicked(java.awt.event.MouseEvent evt) {
		inserirItem();
	}

	/**
	 * Opens a modal dialog, so execution waits here until it closes. If the dialog reports an
	 * update, a new row is inserted and filled from its values: type set to the option with id
	 * "0", today's date, the selected prestação date, the value and the prestação accounting date.
	 * The type combo is then disabled so this type stays; it is re-enabled on the next status
	 * change.
	 */
	private void lblImportarPrestacaoMouseClicked(java.awt.event.MouseEvent evt) {
		DlgImportarStatus dlgImportarStatus = new DlgImportarStatus(null, idOrgao, idConvenio, acesso);
    	dlgImportarStatus.setModal(true);
    	dlgImportarStatus.setVisible(true);
    	if(dlgImportarStatus.isAtualizar()){
    		// An enabled Cancelar means a row is still open for insert or edit; it is discarded
    		// before the new one is added.
    		if(labCancelar.isEnabled()){
    			cancelarItem();
    		}
    		inserirItem();
    		eddyModel.setValueAt(new CampoValor("Aprovado", "0"), posicaoEdicao, 1);
    		eddyModel.setValueAt(Util.parseSqlToBrDate(new java.util.Date()), posicaoEdicao, 2);
    		// Column 4 receives the id string of the item chosen in the dialog's date combo.
    		eddyModel.setValueAt(((CampoValor)dlgImportarStatus.getComboDt().getSelectedItem()).getId(), posicaoEdicao, 4);
    	    eddyModel.setValueAt(Util.parseSqlToBrFloat(dlgImportarStatus.getValor()), posicaoEdicao, 5);
    	    eddyModel.setValueAt(dlgImportarStatus.getDataContPrest(), posicaoEdicao, 6);
    	    editorTipo.setEnabled(false);
    	    eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
    	}	
	}
	
	/**
	 * Must be called before the panel is shown; the value feeds every query filtered by convenio.
	 */
	public void setIdConvenio(String idConvenio){
		this.idConvenio = idConvenio;
	}
	
	
	/**
	 * Sums vl_prestacao for this convenio and organ on the given date. It returns 0 when no row
	 * exists, when SUM is SQL NULL (getDouble yields 0), or when an SQLException occurs, which is
	 * only printed.
	 */
	private double getValorDataPrestacaoContas(String idConvenio, String data){
		double somaPrestacao = 0;
		try{
			String sql = "select sum(vl_prestacao) as valor from contabil_convenio_prest pr where pr.id_convenio = " + Util.quotarStr(idConvenio)
			+"\nand pr.dt_prest = " + Util.parseSqlDate(data, acesso.getSgbd())
			+"\nand pr.id_orgao = " + Util.quotarStr(idOrgao);
			ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
			if(rs.next()){
				somaPrestacao = rs.getDouble("valor");
			}	
		}catch(SQLException ex){
			ex.printStackTrace();
		}	
		return somaPrestacao;
	}
	
	/**
	 * Runs one query that returns a single row with six subselect totals for the convenio and
	 * shows four of them in the labels. It returns early while idConvenio is null.
	 */
	private void totaisConvenio(){
		try{
			if(idConvenio == null){
				return;
			}
			String sql = "select\n"
		            +"(select max(a.dt_prazo_final)\n"
		            +"from\n"
		            +"contabil_convenio_adit a\n"
		            +"where a.id_convenio = c.id_convenio and a.id_orgao = c.id_orgao ) as 'prazo',\n"
		            +"(select sum( a.vl_transf)\n"
		            +"from\n"
		            +"contabil_convenio_adit a\n"
		            +"where a.id_convenio = c.id_convenio and a.id_orgao = c.id_orgao ) as 'aditivo',\n"
		            +"(select sum( s.valor)\n"
		            +"from\n"
		            +"contabil_convenio_status s\n"
		            +"where s.id_convenio = c.id_convenio  and s.id_orgao = c.id_orgao ) as 'aprovacao',\n"
		            +"(select sum( ap.vl_prestacao)\n"
		            +"from\n"
		            +"contabil_convenio_prest ap\n"
		            +"where ap.id_convenio = c.id_convenio and ap.id_orgao = c.id_orgao) as 'quitacao',\n"
		            +"(select sum( r.valor)\n"
		            +"from\n"
		            +"contabil_convenio_reajuste r\n"
		            +"where r.id_convenio = c.id_convenio and r.id_orgao = c.id_orgao   ) as 'reajuste',\n"
		            +"(select sum( es.valor)\n"
		            +"from\n"
		            +"contabil_convenio_estorno es\n"
		            +"where es.id_convenio = c.id_convenio and es.id_orgao = c.id_orgao ) as 'estorno'\n"
		            +"from contabil_convenio c\n"
		            + " WHERE C.ID_CONVENIO = "+ Util.quotarStr(Util.desmascarar("####/####", idConvenio))
		            + "\n AND C.ID_ORGAO = "+ Util.quotarStr(idOrgao);
			ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
			if(rs.next()){
				// getDouble returns 0 for a NULL sum, so a convenio with no rows in a subtable
				// shows zero for that total.
				lblAprovado.setText("Aprovação: " + Util.parseSqlToBrFloat(rs.getDouble("aprovacao")));
				lblQuitacao.setText("Quitação: " + Util.parseSqlToBrFloat(rs.getDouble("quitacao")));
				lblAditivo.setText("Aditivo: " + Util.parseSqlToBrFloat(rs.getDouble("aditivo")));
				// A NULL latest deadline leaves only the "Prazo: " prefix.
				lblPrazo.setText(rs.getDate("prazo") != null ? "Prazo: " + Util.parseSqlToBrDate(rs.getDate("prazo")) : "Prazo: ");
			}
			// The statement that produced the result set is closed only on this success path.
			rs.getStatement().close();
		}catch(SQLException ex){
			Util.erro("Erro ao carregar reajuste: ",ex);
		}
	}
}
