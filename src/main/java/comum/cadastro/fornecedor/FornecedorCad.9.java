package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.CampoValor;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Types;
import java.util.Vector;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FornecedorCad extends ModeloCadastro {

	private Acesso acesso;
	private String id_orgao;
	private String[] chave_primaria_valor;

	// GRID CODIGO DE BARRAS
	// FAT (Fornecedor tb
	// gera fatura)
	// <editor-fold defaultstate="collapsed" desc="INICIO GRID CODIGO DE BARRAS FATURA">
	private String gridCodBarrFat_sql = 	"SELECT fc.COD_BARRA_FAT, fc.ORIGEM, fc.id \n"
			+ " FROM FORNECEDOR_COD_BARRA_FAT fc";
	private String[] keyCodBarrFat = { "id" };
	private EddyTableModel eddyModel;
	private EddyTableModel eddyModelCodBarrFatura;
	private JTable tblCEI;
	private JTable tblCodBarrFatura;
	private Vector  keyValCodBarrFat = new Vector();
	private final JComboBox editorOrigemCodBarr = new JComboBox();
	private final JTextField editorCodBarrFat = new JTextField();
	private int posicaoEdicaoCodBarrFat = -1;
	private StatusGrid statusGrid;
	private JScrollPane scrlCodBarFat;
	private void iniciarTabelaCodBarrFatura() {
		alterarStatusCodBarraGrid( StatusGrid.NAVEGACAO );
		tblCodBarrFatura = new JTable();

		// Opções para exibicao na tabela
		tblCodBarrFatura.setFont( new Font( "Dialog", 0, 11 ) );
		tblCodBarrFatura.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		scrlCodBarFat.setViewportView( tblCodBarrFatura );


		// Define objetos da model e das colunas
		eddyModelCodBarrFatura = new EddyTableModel();
		EddyTableModel.Column c = new EddyTableModel.Column();
		c.setColumn( "Cod. Barra" );
		c.setAlign( SwingConstants.LEFT );
		c.setDataType( Types.VARCHAR );
		eddyModelCodBarrFatura.addColumn( c );
		c = new EddyTableModel.Column();
		c.setColumn( "Origem" );
		c.setAlign( SwingConstants.LEFT );
		c.setDataType( Types.VARCHAR );
		eddyModelCodBarrFatura.addColumn( c );

		// Define modelo para a tabela e colunas
		tblCodBarrFatura.setModel( eddyModelCodBarrFatura );
		int[] tamanhoColunas = { 200, 150 };
		for ( int i = 0; i < tblCodBarrFatura.getColumnModel().getColumnCount(); i++ ){
			tblCodBarrFatura.getColumnModel().getColumn( i ).setCellRenderer( new EddyTableCellRenderer() );
			tblCodBarrFatura.getColumnModel().getColumn( i ).setPreferredWidth( tamanhoColunas[ i ] );
		}
		// Define campos de editção
		tblCodBarrFatura.getColumnModel().getColumn( 0 ).setCellEditor( new javax.swing.DefaultCellEditor( editorCodBarrFat ) );
		tblCodBarrFatura.getColumnModel().getColumn( 1 ).setCellEditor( new DefaultCellEditor( editorOrigemCodBarr ) );

		// Define dados aos compoentes de edicao
		editorCodBarrFat.setFont( tblCodBarrFatura.getFont() );
		editorOrigemCodBarr.setFont( tblCodBarrFatura.getFont() );
		preencherComboOrigemCodBarr();

		tblCodBarrFatura.addKeyListener( new KeyAdapter(){
			@Override
			public void keyPressed( KeyEvent e ){
			}
		});

		// Insere um primeiro item se esta na ionsercao
		if (isInsercao()){
			inserirCodBarrFatura();
		}
	}

	private void preencherComboOrigemCodBarr(){
		editorOrigemCodBarr.removeAllItems();
		CampoValor cv = new CampoValor("Correio", "C");
		editorOrigemCodBarr.addItem(cv);
		cv = new CampoValor("Internet", "I");
		editorOrigemCodBarr.addItem(cv);
		cv = new CampoValor("Email", "E");
		editorOrigemCodBarr.addItem(cv);
	}

	private void preencherGridCodBarrFat() {
		eddyModelCodBarrFatura.clearRows();
		StatusGrid tmp = statusGrid;
		statusGrid = StatusGrid.NAVEGACAO;
		posicaoEdicaoCodBarrFat = -1;

		// Executa a pesquisa
		String sql = gridCodBarrFat_sql +
		"\n where fc.ID_ORGAO = " + Util.quotarStr(id_orgao) +
		" AND fc.ID_FORNECEDOR = " +  chave_primaria_valor[0];
		Vector qry = acesso.getVector( sql );

		// Executa a query (carrega o resultado na model
		if ( qry.size() > 0 ){
			keyValCodBarrFat = new Vector();
			ModeloAbstratoBusca.preencherGrid(acesso, eddyModelCodBarrFatura, sql, keyCodBarrFat, keyValCodBarrFat);
		}
		aposPreencherGridCodBarrFat();
	}

	private void aposPreencherGridCodBarrFat(){
		// Troca o codigo da origem pela descricao exibida na grid
		String val;
		for ( int i = 0; i < eddyModelCodBarrFatura.getRowCount(); i++ ){
			String out;
			val = Util.extrairStr( eddyModelCodBarrFatura.getCellAt( i, 1 ).getData() );
			if ( val.equals( "E" ) ){out = "Email";} else if ( val.equals( "I" ) ){out = "Internet";} else{out = "Correio";}
			eddyModelCodBarrFatura.setValueAt( out, i, 1 );
		}
		eddyModelCodBarrFatura.fireTableDataChanged();

	}

	private void inserirCodBarrFatura() {
		if ( statusGrid != StatusGrid.NAVEGACAO ){
			cancelarCodBarrFatura();
		}
		EddyTableModel.Row row = eddyModelCodBarrFatura.addRow();
		posicaoEdicaoCodBarrFat = eddyModelCodBarrFatura.getRowCount() - 1;
		eddyModelCodBarrFatura.fireTableRowsInserted( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );
		row.setRowEditable( true );
		row.setRowForeground( CorTabela.CorInsercao );
		tblCodBarrFatura.setRowSelectionInterval( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );
		tblCodBarrFatura.setEditingRow( posicaoEdicaoCodBarrFat );
		// Acoes para habilitar
		alterarStatusCodBarraGrid( StatusGrid.INSERCAO );
		editorCodBarrFat.requestFocus();
		tblCodBarrFatura.requestFocus();
	}

	private EddyTableModel.Row linhaAntiga;
	private void salvarCodBarrFatura() {
		// Encerra a edicao da celula para que o valor digitado chegue a model
		try{
			if ( tblCodBarrFatura.getCellEditor() != null ){
				tblCodBarrFatura.getCellEditor().stopCellEditing();
			}
		}
		catch ( Exception e ){
			System.out.println( "Erro ->" + e );
		}
		// Valida campos
		if ( editorOrigemCodBarr.getSelectedIndex() == -1 ){ Util.mensagemAlerta( "Selecione a origem da fatura!" ); return; }
		if ( Util.extrairStr( eddyModelCodBarrFatura.getValueAt( posicaoEdicaoCodBarrFat, 0 ) ).equals( "" ) ){ Util.mensagemAlerta( "Informe a origem da fatura!" ); return; }
		String sql = null;
		// Coleta dados ( sempre necessario apos a validacao )
		String origem = ( ( CampoValor ) ( editorOrigemCodBarr.getSelectedItem() ) ).getId();
		String codBarraFat = Util.extrairStr( eddyModelCodBarrFatura.getValueAt( posicaoEdicaoCodBarrFat, 0 ) );

		// Verifica se extrapolou o tamanho do campo
		if(codBarraFat.length() > 25){
			Util.mensagemAlerta( "Tamanho do campo dados aceita somente 25 characteres " );
			return;
		}

		// Montar sql de acordo com o status ( inserir ou alterar )
		if ( statusGrid == StatusGrid.INSERCAO ){
			int id_dados = acesso.gerarChave("fornecedor_dados_complementares", "id_dados", "");
			sql = "INSERT INTO FORNECEDOR_COD_BARRA_FAT (ID_ORGAO, ID_FORNECEDOR, COD_BARRA_FAT, ORIGEM) VALUES (" +
			Util.quotarStr(id_orgao) + ", " + Integer.parseInt( chave_primaria_valor[0] ) + ", " +
			Util.quotarStr(codBarraFat) + ", " + Util.quotarStr(origem)+")";

			System.out.println("SQL para inserir: "+sql);
			String[] chave = new String[keyCodBarrFat.length];
			chave[0] =  id_dados+"";
			keyValCodBarrFat.add( posicaoEdicaoCodBarrFat, chave );
		}
		else if ( statusGrid == StatusGrid.ALTERACAO ){
			String[] chave = (String[]) keyValCodBarrFat.get( posicaoEdicaoCodBarrFat );
			sql = "UPDATE FORNECEDOR_COD_BARRA_FAT SET "
				+ "COD_BARRA_FAT = " + Util.quotarStr( codBarraFat )+ ", "
				+ "ORIGEM = " + Util.quotarStr( origem )
				+ "\n WHERE ID = "+chave [0] 
				+ "\n AND ID_ORGAO = "+Util.quotarStr(id_orgao);
			keyValCodBarrFat.set( posicaoEdicaoCodBarrFat, chave );
			System.out.println("SQL para alterar: "+sql);
		}

		// Executa o sql
		if ( !acesso.executarSQL( sql ) ){
			Util.erro( "Falha ao salvar retenção.", acesso.getUltimaMensagem() );
		}

		// Desabilitar linha que foi acabada de inserir
		EddyTableModel.Row row = eddyModelCodBarrFatura.getRow( posicaoEdicaoCodBarrFat );
		row.setRowEditable( false );
		row.setRowBackground( null );
		row.setRowForeground( null );
		eddyModelCodBarrFatura.fireTableRowsUpdated( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );

		// Gerenciar estilos de incercao e alteracao
		alterarStatusCodBarraGrid( StatusGrid.NAVEGACAO );
	}

	private void cancelarCodBarrFatura() {
		tblCodBarrFatura.editCellAt( -1, -1 );
		if ( statusGrid != StatusGrid.ALTERACAO ){
			eddyModelCodBarrFatura.removeRow( posicaoEdicaoCodBarrFat );
		}
		else{
			EddyTableModel.Row row = eddyModelCodBarrFatura.getRow( posicaoEdicaoCodBarrFat );
			// Retorna os dados da linha antiga pra edicao
			for ( int i = 0; i < linhaAntiga.getCellCount(); i++ ){
				row.setCellData( i, linhaAntiga.getCell( i ).getData() );
			}
			eddyModelCodBarrFatura.fireTableDataChanged();
			// Libera a linha da edicao
			row.setRowEditable( false );
			row.setRowForeground( null );
			eddyModelCodBarrFatura.fireTableRowsUpdated( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );
		}
		alterarStatusCodBarraGrid( StatusGrid.NAVEGACAO );
		// Se nao restou nenhuma linha, insere outra pra ficar pronto pra incercao
		if(eddyModelCodBarrFatura.getRowCount() == 0){
			inserirCodBarrFatura();
		}

	}

	private void alterarCodBarrFatura() {
		if ( tblCodBarrFatura.getSelectedRow() != -1 ){
			EddyTableModel.Row row = eddyModelCodBarrFatura.getRow( posicaoEdicaoCodBarrFat = tblCodBarrFatura.getSelectedRow() );
			// Copiar linha antiga
			linhaAntiga = new EddyTableModel.Row( row.getCellCount() );
			for ( int i = 0; i < row.getCellCount(); i++ ){
				linhaAntiga.setCellData( i, row.getCell( i ).getData() );
			}
			// Seleciona a origem no combo pela primeira letra da descricao exibida
			Util.selecionarItemCombo(Util.extrairStr( eddyModelCodBarrFatura.getValueAt( posicaoEdicaoCodBarrFat, 1 ) ).substring(0, 1) , editorOrigemCodBarr);
			editorCodBarrFat.setText(Util.extrairStr( eddyModelCodBarrFatura.getValueAt( posicaoEdicaoCodBarrFat, 0 ) ));

			row.setRowEditable( true );
			row.setRowForeground( CorTabela.CorAlteracao );
			tblCodBarrFatura.setEditingRow( posicaoEdicaoCodBarrFat );
			// Acoes para dabilitar
			alterarStatusCodBarraGrid( StatusGrid.ALTERACAO );
			tblCodBarrFatura.requestFocus();
		}
		else{
			Util.mensagemAlerta( "Selecione um item!" );
		}
	}

	private void removerCodBarrFatura() {
		// Valida atributos
		if ( tblCodBarrFatura.getSelectedRow() == -1 ){
			Util.mensagemAlerta( "Selecione um item!" );
			return;
		}

		// Pergunta so' se estiver salvo no banco de dados
		if ( statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO ){
			// Validar
			String[] opcoes = { "Sim", "Não" };
			if ( JOptionPane.showOptionDialog( this, "Deseja remover o item selecionado?", "Confirmação",
											  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[ 0 ] ) != JOptionPane.YES_OPTION ){
				return;
			}
			// Deletar registro
			String[] chave = (String[]) keyValCodBarrFat.get( posicaoEdicaoCodBarrFat = tblCodBarrFatura.getSelectedRow() );
			String sql = "DELETE FROM FORNECEDOR_COD_BARRA_FAT WHERE ID = " + chave[ 0 ];
			System.out.println( "SQL para remover retencao: " + sql );
			if ( acesso.executarSQL( sql ) ){
				keyValCodBarrFat.remove( posicaoEdicaoCodBarrFat );
			}
			else{
				Util.erro( "Falha ao remover: ", acesso.getUltimaMensagem() );
			}
		}

		// Remove o item
		tblCodBarrFatura.editCellAt( -1, -1 );
		if ( statusGrid != StatusGrid.ALTERACAO ){
			eddyModelCodBarrFatura.removeRow( posicaoEdicaoCodBarrFat );
		}
		else{
			EddyTableModel.Row row = eddyModelCodBarrFatura.getRow( posicaoEdicaoCodBarrFat );
			for ( int i = 0; i < linhaAntiga.getCellCount(); i++ ){
				row.setCellData( i, linhaAntiga.getCell( i ).getData() );
			}
			eddyModelCodBarrFatura.fireTableDataChanged();
			row.setRowEditable( false );
			row.setRowForeground( null );
			eddyModelCodBarrFatura.fireTableRowsUpdated( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );
		}

		alterarStatusCodBarraGrid( StatusGrid.NAVEGACAO );

	}

	//<editor-fold defaultstate="collapsed" desc="Teclas de atalho">
	private void teclaPrecionadaCodBarrFat(KeyEvent evt) {
		// Seta para baixo na ultima linha - Inserir
		if ( evt.getKeyCode() == KeyEvent.VK_DOWN && eddyModel.getRowCount() == tblCEI.getSelectedRow() + 1 && statusGrid == StatusGrid.NAVEGACAO ){
			inserirCodBarrFatura();
		}
		// Salvar ao navegar pra CIMA ou BAIXO
		else if ( (evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP ) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && posicaoEdicao == tblCEI.getSelectedRow() ){
			salvarDadosComp();
		}
		// Escape - Cancelar dados complementares
		else if ( evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO ){
			cancelarDadosComp();
		}
		// DEL - Remover dados complementares
		else if ( statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModel.getRowCount() > 0 ){
			removerDadosComp();
		}
		// Demais teclas entram em modo de edicao automaticamente
		else if ( statusGrid == StatusGrid.NAVEGACAO && eddyModel.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT ){
			alterarDadosComp();
		}
	}

	enum StatusGrid {INSERCAO, ALTERACAO, NAVEGACAO};
	private int posicaoEdicao = -1;

	// </editor-fold>
	// </editor-fold>

}
