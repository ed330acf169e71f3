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

public class FornecedorCad extends ModeloCadastro
{   
    private Acesso acesso;
    private String id_orgao;
    private String[] chave_primaria_valor;
    
        /**
     * SQL usado para preencher o grid de dados complementares
     */
    private String gridDadosComp_sql = "select fd.complemento, fd.tipo, fd.id_dados   \n" +
        "from fornecedor_dados_complementares fd"; 
     private String[] keyCEI = {"ID_CEI"};

       /**
     * Chave dos itens do grid de dados complementares
     */
    private String[] keyDadosComp = {"id_dados"};
    
    private EddyTableModel eddyModel;
    private EddyTableModel eddyModelDadosComp;
    private JTable tblCEI;
    private JTable tblDadosComplementares;
    private Vector keyValCEI = new Vector();
    private Vector keyValDadosComp = new Vector();
    private final JComboBox editorAtivo = new JComboBox();
    private final JComboBox editorTipoDadosC = new JComboBox();
    private final JTextField editorCEI = new JTextField();
    private final JTextField editorDadosComp = new JTextField();
    private int posicaoEdicao = -1;
    private int posicaoEdicaoDadosComp = -1;
    private StatusGrid statusGrid;
    private EddyTableModel.Row linhaAntiga;
    private JScrollPane scrlDadosComp ;



     enum StatusGrid
    {
        INSERCAO, ALTERACAO, NAVEGACAO
    } 

        private void inserirCEI()
    {
        if (statusGrid != StatusGrid.NAVEGACAO)
        {
            cancelarCEI();
        }
        
        EddyTableModel.Row row = eddyModel.addRow();
        posicaoEdicao = eddyModel.getRowCount() - 1;
        eddyModel.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
        row.setRowEditable(true);
        row.setRowForeground(CorTabela.CorInsercao);
        
        tblCEI.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
        tblCEI.setEditingRow(posicaoEdicao);
        alterarStatusGrid(StatusGrid.INSERCAO);
        editorCEI.requestFocus();
        tblCEI.requestFocus();
    }

    private void salvarCEI()
    {      
       if (!permitirCadastroCEI()) {
            return;
        }  
       
               try
        {
            if (tblCEI.getCellEditor() != null)
            {
                tblCEI.getCellEditor().stopCellEditing();
            }
        }
        catch (Exception e)
        {
            System.out.println("Erro ->" + e);
        }
        
        if (editorAtivo.getSelectedIndex() == -1)
        {
            JOptionPane.showMessageDialog(this, "Selecione se a CEI esta ativa ou não.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0)).equals(""))
        {
            JOptionPane.showMessageDialog(this, "Informe o número do CEI.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        String sql = null;
        String ativo = ((CampoValor) editorAtivo.getSelectedItem()).getId();
        String cei = Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0));
        if (cei.length() > 25) {
            Util.mensagemAlerta("Tamanho do campo CEI aceita somente 25 characteres ");
            return;
        }
         if (acesso.isSqlServer())
        {
            acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR_CEI ON", false);
        }
           
        if (statusGrid == StatusGrid.INSERCAO)
        {        
            int id_cei = acesso.gerarChave("FORNECEDOR_CEI","ID_CEI" ,""); 
             sql = "INSERT INTO FORNECEDOR_CEI (ID_CEI, ID_FORNECEDOR, ID_ORGAO, CEI, ATIVO) VALUES (" +  id_cei + ", " +
                    Integer.parseInt(chave_primaria_valor[0]) + ", " + Util.quotarStr(id_orgao)+ ", " +
                    Util.quotarStr(cei) + ", " + Util.quotarStr(ativo) + ")";
            System.out.println("SQL para inserir: " + sql);
            String[] chave = new String[keyCEI.length];
            chave[0] = id_cei+"";         
            keyValCEI.add(posicaoEdicao, chave);            
        }
        else if (statusGrid == StatusGrid.ALTERACAO)
        {
            String[] chave = (String[]) keyValCEI.get(posicaoEdicao);
            sql = "update FORNECEDOR_CEI SET ATIVO = " + Util.quotarStr(ativo) + ", CEI = " + Util.quotarStr(cei) +
                    " WHERE ID_CEI = "+ chave[0]; 
            keyValCEI.set(posicaoEdicao, chave);
            System.out.println("SQL para alterar: " + sql);
        }
        
        if (!acesso.executarSQL(sql))
        {
            Util.erro("Falha ao salvar retenção.", acesso.getUltimaMensagem());
        }
         if (acesso.isSqlServer())
        {
            acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR_CEI OFF", false);
        }
        
        EddyTableModel.Row row = eddyModel.getRow(posicaoEdicao);
        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);
        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
      
        /**
     * Inicializa o grid de dados complementares
     */
    private void iniciarTabelaDadosComplementares()
    {
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        tblDadosComplementares = new JTable();    
         // Configurações da tabela
        tblDadosComplementares.setFont(new java.awt.Font("Dialog", 0, 11));
        tblDadosComplementares.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrlDadosComp.setViewportView(tblDadosComplementares);//colocar na tela
        // Configurações do modelo
        eddyModelDadosComp = new EddyTableModel();
        
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Dados");
        c.setAlign(2);
        c.setDataType(Types.VARCHAR);
        eddyModelDadosComp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Email/Telefone");
        c.setAlign(2);
        c.setDataType(Types.VARCHAR); 
        eddyModelDadosComp.addColumn(c);
        
        tblDadosComplementares.setModel(eddyModelDadosComp);
        
        int[] tamanhoColunas =
        {   200,150
        };

        for (int i = 0; i < tblDadosComplementares.getColumnModel().getColumnCount(); i++)
        {
            tblDadosComplementares.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());            
            tblDadosComplementares.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);           
        }
        
        // Configurações dos editores
        tblDadosComplementares.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(editorDadosComp));    
        tblDadosComplementares.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(editorTipoDadosC));
        
        editorDadosComp.setFont(tblDadosComplementares.getFont());
        editorTipoDadosC.setFont(tblDadosComplementares.getFont());

        preencherComboDadosComplementares();
        
        tblDadosComplementares.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                teclaPrecionadaDadosComp(e);
            }
        });
        
        if (isInsercao()){
            inserirDadosCompl();
        }
    }
    
     private void preencherComboDadosComplementares(){
        editorTipoDadosC.removeAllItems();
        CampoValor cv = new CampoValor("Telefone", "T");
        editorTipoDadosC.addItem(cv);
        cv = new CampoValor("Email", "E");
        editorTipoDadosC.addItem(cv);
    }
   
    /**
     * Preenche o grid de dados complementares
     */
    private void preencherGridDadosComp()
    {
        eddyModelDadosComp.clearRows();
        StatusGrid statusGrid = this.statusGrid;
        this.statusGrid = StatusGrid.NAVEGACAO;
        posicaoEdicaoDadosComp = -1;        
        String sql = gridDadosComp_sql +
            "\nwhere fd.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND fd.ID_FORNECEDOR = " + chave_primaria_valor[0];
        Vector qry = acesso.getVector(sql);
        if (qry.size() > 0)
        {
            keyValDadosComp = new Vector();
            ModeloAbstratoBusca.preencherGrid(acesso, eddyModelDadosComp, sql, keyDadosComp, keyValDadosComp);
        }
        aposPreencherGridDadosComp();
    }
    
    /**
     * Troca o código do tipo pela descrição após o preenchimento do grid de dados complementares
     */
    private void aposPreencherGridDadosComp()
    {
        for (int i = 0; i < eddyModelDadosComp.getRowCount(); i++)
        {
            String val = Util.extrairStr(eddyModelDadosComp.getCellAt(i, 1).getData());
            String out;
            if(val.equals("E")){
                 out = "Email";
             } else{
                 out = "Telefone";
           }
            eddyModelDadosComp.setValueAt(out, i, 1);
        }
        eddyModelDadosComp.fireTableDataChanged();
    }
    
    /**
     * Insere uma nova linha no grid de dados complementares
     */
    private void inserirDadosCompl()
    {
        if (statusGrid != StatusGrid.NAVEGACAO)
        {
            cancelarDadosComp();
        }
        
        EddyTableModel.Row row = eddyModelDadosComp.addRow();
        posicaoEdicaoDadosComp = eddyModelDadosComp.getRowCount() - 1;
        eddyModelDadosComp.fireTableRowsInserted(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
        row.setRowEditable(true);
        row.setRowForeground(CorTabela.CorInsercao);
        
        tblDadosComplementares.setRowSelectionInterval(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
        tblDadosComplementares.setEditingRow(posicaoEdicaoDadosComp);
        alterarStatusGrid(StatusGrid.INSERCAO);
        editorDadosComp.requestFocus();
        tblDadosComplementares.requestFocus();
    }
    
    /**
     * Salva a alteração ou inserção de um dado complementar
     */
    private void salvarDadosComp()
    {
        try
        {
            if (tblDadosComplementares.getCellEditor() != null)
            {
                tblDadosComplementares.getCellEditor().stopCellEditing();                
            }
        }
        catch (Exception e)
        {
            System.out.println("Erro ->" + e);
        }
        
        if (editorTipoDadosC.getSelectedIndex() == -1)
        {
            JOptionPane.showMessageDialog(this, "Selecione se é email ou telefone.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (Util.extrairStr(eddyModelDadosComp.getValueAt(posicaoEdicaoDadosComp, 0)).equals(""))
        {
            JOptionPane.showMessageDialog(this, "Informe o email ou telefone.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String sql = null;
        String tipo = ((CampoValor) editorTipoDadosC.getSelectedItem()).getId();
        String complemento = Util.extrairStr(eddyModelDadosComp.getValueAt(posicaoEdicaoDadosComp, 0));
        if (complemento.length() > 25) {
            Util.mensagemAlerta("Tamanho do campo dados aceita somente 25 characteres ");
            return;
        }
        if (acesso.isSqlServer())
        {
            acesso.executarSQLDireto("SET IDENTITY_INSERT fornecedor_dados_complementares ON", false);
        }
        
        if (statusGrid == StatusGrid.INSERCAO)
        {
 
            int id_dados = acesso.gerarChave("fornecedor_dados_complementares","id_dados" ,"");
            sql = "INSERT INTO fornecedor_dados_complementares (id_dados, ID_FORNECEDOR, ID_ORGAO, complemento, tipo) VALUES (" +  id_dados + ", " +
                    Integer.parseInt(chave_primaria_valor[0]) + ", " + Util.quotarStr(id_orgao)+ ", " +
                    Util.quotarStr(complemento) + ", " + Util.quotarStr(tipo) + ")";
            System.out.println("SQL para inserir: " + sql);
            String[] chave = new String[keyDadosComp.length];
            chave[0] = id_dados+"";        
            keyValDadosComp.add(posicaoEdicaoDadosComp, chave);
            
        }
        else if (statusGrid == StatusGrid.ALTERACAO)
        {
            String[] chave = (String[]) keyValDadosComp.get(posicaoEdicaoDadosComp);
            sql = "update fornecedor_dados_complementares SET tipo = " + Util.quotarStr(tipo) + ", complemento = " + Util.quotarStr(complemento) +
                    " WHERE id_dados = "+ chave[0]; 
            keyValDadosComp.set(posicaoEdicaoDadosComp, chave);
            System.out.println("SQL para alterar: " + sql);
        }
        
        if (!acesso.executarSQL(sql))
        {
            Util.erro("Falha ao salvar retenção.", acesso.getUltimaMensagem());
        }
         if (acesso.isSqlServer())
        {
            acesso.executarSQLDireto("SET IDENTITY_INSERT fornecedor_dados_complementares OFF", false);
        }
        
        EddyTableModel.Row row = eddyModelDadosComp.getRow(posicaoEdicaoDadosComp);
        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);
        eddyModelDadosComp.fireTableRowsUpdated(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
        
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
    
    /**
     * Cancela a alteração ou inserção de um dado complementar
     */
    private void cancelarDadosComp()
    {
        tblDadosComplementares.editCellAt(-1, -1);

        if (statusGrid != StatusGrid.ALTERACAO)
        {
            eddyModelDadosComp.removeRow(posicaoEdicaoDadosComp);
        }
        else
        {            
            EddyTableModel.Row row = eddyModelDadosComp.getRow(posicaoEdicaoDadosComp);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++)
            {
                row.setCellData(i, linhaAntiga.getCell(i).getData());  
            }

            eddyModelDadosComp.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModelDadosComp.fireTableRowsUpdated(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
        }
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        
        if (eddyModelDadosComp.getRowCount() == 0) {
            inserirDadosCompl();
        }
    }

    /**
     * Coloca o dado complementar selecionado em edição
     */
    private void alterarDadosComp()
    {
        if (tblDadosComplementares.getSelectedRow() != -1)
        {            
            EddyTableModel.Row row = eddyModelDadosComp.getRow(posicaoEdicaoDadosComp = tblDadosComplementares.getSelectedRow());
            // Salva a linha antiga
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++)
            {
                linhaAntiga.setCellData(i, row.getCell(i).getData());  
            }

            Util.selecionarItemCombo(Util.extrairStr(eddyModelDadosComp.getValueAt(posicaoEdicaoDadosComp, 1)).substring(0, 1), editorTipoDadosC);
            editorDadosComp.setText(Util.extrairStr(eddyModelDadosComp.getValueAt(posicaoEdicaoDadosComp, 0)));
            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);     
            tblDadosComplementares.setEditingRow(posicaoEdicaoDadosComp);
            alterarStatusGrid(StatusGrid.ALTERACAO);
            tblDadosComplementares.requestFocus();
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }
    
     /**
     * Remove um item do grid de dados complementares
     */
    private void removerDadosComp()
    {
        if (tblDadosComplementares.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
        else       
        {
            if (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO)
            {            
                final String[] opcoes = {"Sim", "Não"};
                if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) != 0)
                {
                    return;
                }
                                               
                String[] chave = (String[]) keyValDadosComp.get(posicaoEdicaoDadosComp = tblDadosComplementares.getSelectedRow());
                String sql = "DELETE FROM fornecedor_dados_complementares WHERE id_dados = " + chave[0];
               
                System.out.println("SQL para remover retencao: " + sql);
                
                if (acesso.executarSQL(sql))
                {
                    keyValDadosComp.remove(posicaoEdicaoDadosComp);
                    
                }
                else
                {
                    Util.erro("Falha ao remover: ", acesso.getUltimaMensagem());
                }
            
            }
        
       
            
            tblDadosComplementares.editCellAt(-1, -1);

                if (statusGrid != StatusGrid.ALTERACAO)
                {
                   eddyModelDadosComp.removeRow(posicaoEdicaoDadosComp);
                }
                else
                {            
                    EddyTableModel.Row row = eddyModelDadosComp.getRow(posicaoEdicaoDadosComp);
                    for (int i = 0; i < linhaAntiga.getCellCount(); i++)
                    {
                        row.setCellData(i, linhaAntiga.getCell(i).getData());  
                    }

                    eddyModelDadosComp.fireTableDataChanged();
                    row.setRowEditable(false);
                    row.setRowForeground(null);
                    eddyModelDadosComp.fireTableRowsUpdated(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
                }
                alterarStatusGrid(StatusGrid.NAVEGACAO);

                
            }   
    }  
    
    /**
     * Teclas de atalho para o grid de dados complementares
     */
    private void teclaPrecionadaDadosComp(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_DOWN && eddyModelDadosComp.getRowCount() == this.tblDadosComplementares.getSelectedRow() + 1 && statusGrid == StatusGrid.NAVEGACAO)
        {
            // Insere mais uma linha na tabela de dados complementares
            inserirDadosCompl();
        }
        else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && this.posicaoEdicaoDadosComp == tblDadosComplementares.getSelectedRow())
        {
            salvarDadosComp();
        }
        else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO)
        {
            cancelarDadosComp();
        }
        else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModelDadosComp.getRowCount() > 0)
        {
            removerDadosComp();
        }
        else if (statusGrid == StatusGrid.NAVEGACAO && eddyModelDadosComp.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB &&
                evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN &&
                evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT &&
                evt.getKeyCode() != KeyEvent.VK_RIGHT)
        {
            alterarDadosComp();
        }
    }


}
