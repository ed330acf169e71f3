/*
 * Manages the item grid of a requisition form held by RCMSCad: it loads the RCMS_ITEM rows of the
 * current requisition, lets the user insert, edit, remove or cancel a row from the keyboard or the
 * link labels, checks the row and writes it to the database with INSERT, UPDATE or DELETE. A state
 * machine in statusTabela (navigation, insertion, alteration) decides which keys and labels act,
 * and posicaoEdicao marks the one row being edited. chavesItens runs parallel to the model rows,
 * holding each row's ID_REGRCMS at the same index, so every row added or removed must be matched
 * there. Material lookups, balance checks and the quotation refresh go through the parent form.
 */
package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.Funcao;
import comum.rcms.RCMSCad.StatusTabela;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.EddyTableModel.Row;

import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Panel embedded in the RCMSCad form; it reads that form's fields (exercise, organ, stock,
 * subelement, read-only flag) on almost every action, so it cannot work without its parent.
 */
public class RCMSItens extends javax.swing.JPanel {

    /**
     * Parent form; supplies the requisition keys, the database access in rcms.acesso and the
     * quotation panel refreshed after each save or removal.
     */
    private RCMSCad rcms;
    /**
     * Current mode of the grid; teclaPrecionada, salvarItem, removerItem and cancelarItem all
     * branch on it, and alterarStatusTabela is the only shown place that also syncs the link
     * labels with it.
     */
    RCMSCad.StatusTabela statusTabela = RCMSCad.StatusTabela.NAVEGACAO;
    JTable tblItem;
    EddyTableModel eddyModel;
    /**
     * Query head for loading the grid; preencherTabelaItem appends the WHERE and ORDER BY clauses
     * to it.
     */
    private String grid_sql =
            "SELECT IR.QUANTIDADE, IR.ID_MATERIAL, IR.UNIDADE, IR.DESCRICAO, IR.ID_REGRCMS, IR.ID_RCMS, IR.ID_EXERCICIO, IR.ID_ORGAO FROM RCMS_ITEM IR\n";
    /**
     * Key column name handed to the grid filler together with chavesItens; its length also sizes
     * the key array built for each new row.
     */
    private String nomeChaveItem[] = new String[] {"ID_REGRCMS"};
    /**
     * One String array per model row, in the same order as the rows, with ID_REGRCMS at index 0;
     * getOrdemItens, salvarItem, removerItem and getVlRcmsAberto all index it by row position.
     */
    List<String[]> chavesItens = new ArrayList<>();
    /**
     * The four editors below are bound to columns 0 to 3 in iniciarTabela; alterarItem preloads
     * their text from the row being edited.
     */
    private final EddyNumericField edtQuant = new EddyNumericField();
    private final EddyFormattedTextField edtMaterial = new EddyFormattedTextField();
    private final JTextField edtUnidade = new JTextField();
    private final JTextField edtDescricao = new JTextField();
    /**
     * Index of the row in insertion or alteration; -1 until a row is first inserted or edited, and
     * definirCamposEditaveis does nothing while it is -1.
     */
    private int posicaoEdicao = -1;
    /**
     * Snapshot of the edited row taken by alterarItem, copied back into the row when an alteration
     * is cancelled or discarded.
     */
    private EddyTableModel.Row linhaAntiga;
    /**
     * precoUnico and saida are written by getVlRcmsAberto and then read by the contract balance
     * check in podeSalvarItem.
     */
    private double precoUnico = 0;
    private double saida = 0;
    private double totalCotacao = 0;
    private double qtdAntiga;
    private String orgao;
    private int exercicio;
    /**
     * When true, podeSalvarItem also requires the material to appear in the price registration
     * items of the form's ata.
     */
    private boolean verificarItensLicitacao;
    /**
     * Access object used for key generation and for detecting SQL Server in salvarItem; other
     * queries use rcms.acesso.
     */
    private Acesso acesso; 

    /**
     * initComponents must run before iniciarTabela, because the table setup puts the JTable into
     * scrlItem and toggles the link labels created there.
     */
    public RCMSItens(RCMSCad rcms, Acesso acesso) {
        this.rcms = rcms;
        this.acesso = acesso;
        initComponents();

        /* Inicializa a tabela */
        iniciarTabela();
    }

    /**
     * Returns the stored item ids in grid order, e.g. chavesItens [["12"], ["7"]] gives [12, 7]; a
     * non-numeric key would throw NumberFormatException.
     */
    ArrayList<Integer> getOrdemItens() {
        ArrayList<Integer> out = new ArrayList<Integer>();
        for (String[] ss : chavesItens) {
            out.add(Integer.parseInt(ss[0]));
        }
        return out;
    }

    /**
     * Editing modes disable Inserir, Alterar and Remover and enable Salvar and Cancelar;
     * navigation does the reverse, so only one row can be pending at a time through the labels.
     */
    void alterarStatusTabela(StatusTabela statusTabela) {
        this.statusTabela = statusTabela;
        scrlItem.setEnabled(true);
        switch (statusTabela) {
            case INSERCAO:
            case ALTERACAO:
                lblInserir.setEnabled(false);
                lblAlterar.setEnabled(false);
                lblRemover.setEnabled(false);
                lblCancelar.setEnabled(true);
                lblSalvar.setEnabled(true);
                break;
            case NAVEGACAO:
                lblInserir.setEnabled(true);
                lblAlterar.setEnabled(true);
                lblRemover.setEnabled(true);
                lblCancelar.setEnabled(false);
                lblSalvar.setEnabled(false);
                break;
        }
    }

    /**
     * Builds the four-column model (quantity, material, unit, description), its renderers and
     * editors, then installs the editor listeners; the listeners cast each column's editor to
     * DefaultCellEditor, so editors must be set first or the listener setup fails.
     */
    private void iniciarTabela() {
        alterarStatusTabela(StatusTabela.NAVEGACAO);

        /* Defini a tabela de itens */
        tblItem = new JTable();
        scrlItem.setViewportView(tblItem);

        /* Cria o modelo de dados */
        eddyModel = new EddyTableModel();
        EddyTableModel.Column c;

        c = new EddyTableModel.Column();
        c.setColumn("Quantidade");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Material");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Unid.");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Descrição");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        /* Define o modelo de dados */
        tblItem.setModel(eddyModel);

        /* Define a largura das colunas */
        int tamanhoColunas[] = new int[] {100, 75, 45, 570};
        // tamanhoColunas must have one width per model column; a fifth column without a fifth
        // width would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
            tblItem.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        edtQuant.setSelectAllOnFocus(false);
        // The line borders make the inline editors look like plain cells inside the grid.
        edtQuant.setBorder(new LineBorder(null));
        edtMaterial.setBorder(new LineBorder(null));
        edtUnidade.setBorder(new LineBorder(null));
        edtDescricao.setBorder(new LineBorder(null));

        /* Define os editores */
        tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtQuant));
        tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtMaterial));
        tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtUnidade));
        tblItem.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(edtDescricao));

        /* Instala os listeners dos editores */
        instalarListenersEditores();

        /* Aplica a máscara no material */
        edtMaterial.setMask("###.####");

        /* Aplica o formato a quantidade */
        edtQuant.setDecimalFormat("#,##0.0000");
        edtQuant.setMaximumFractionDigits(3);
    }

    /**
     * Looks up unit and name of a material that is active and has a saldo row in the form's stock;
     * returns {unit, name}, or {"", ""} when nothing matches, and takes only the first row when
     * several match.
     */
    private String[] buscarMaterial(String id) {
        String out[] = new String[2];
        String sql =
                "SELECT M.UNIDADE, M.NOME FROM ESTOQUE_MATERIAL M " +
                "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " +
                "WHERE S.ID_MATERIAL = " + Util.quotarStr(id) + " AND (M.INATIVO <> 'S' or M.INATIVO is null)  AND S.ID_ESTOQUE = " + rcms.getIdEstoque() + " " +
                "ORDER BY M.NOME";
        Vector tb = rcms.acesso.getMatrizPura(sql);
        try {
            if (tb.size() > 0) {
                out[0] = Util.extrairStr(((Object[]) tb.get(0))[0]);
                out[1] = Util.extrairStr(((Object[]) tb.get(0))[1]);
            } else {
                out[0] = "";
                out[1] = "";
            }
        } finally {
            // Focus goes back to the table in a finally block, so keyboard handling resumes even
            // if reading the result throws.
            tblItem.requestFocus();
        }
        return out;
    }

    /**
     * Wires keyboard handling and the per-column editor listeners; only the material editor's stop
     * event does work, the other listeners are empty.
     */
    private void instalarListenersEditores() {
        /* Listener principal da tabela */
        tblItem.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                try {
                    teclaPrecionada(evt);
                }
                catch (SQLException ex) {
                    Logger.getLogger(RCMSItens.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        /* Listener da quantidade */
        DefaultCellEditor ed0 = (DefaultCellEditor) tblItem.getColumnModel().getColumn(0).getCellEditor();
        ed0.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        /* Listener do material */
        DefaultCellEditor ed1 = (DefaultCellEditor) tblItem.getColumnModel().getColumn(1).getCellEditor();
        ed1.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                // Reads the material cell of posicaoEdicao, not of the cell that was edited, so
                // this relies on editing happening only in the row currently being inserted or
                // altered.
                String material = Util.desmascarar("###.####", Util.extrairStr(eddyModel.getRow(posicaoEdicao).getCell(1).getData())).trim();
                // A blank code leaves unit and description as they were; a code not found clears
                // both, since buscarMaterial then returns empty strings.
                if (material.length() != 0) {
                    String dados[] = buscarMaterial(material);
                    eddyModel.getRow(posicaoEdicao).getCell(2).setData(dados[0]);
                    eddyModel.getRow(posicaoEdicao).getCell(3).setData(dados[1]);
                }
                eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        /* Listener da unidade */
        DefaultCellEditor ed2 = (DefaultCellEditor) tblItem.getColumnModel().getColumn(2).getCellEditor();
        ed2.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        /* Listener da descrição */
        edtDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                try {
                    teclaPrecionada(evt);
                }
                catch (SQLException ex) {
                    Logger.getLogger(RCMSItens.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        DefaultCellEditor ed3 = (DefaultCellEditor) tblItem.getColumnModel().getColumn(3).getCellEditor();
        ed3.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });
    }

    /**
     * Validates the row at posicaoEdicao and inserts or updates it in RCMS_ITEM according to
     * statusTabela; any failed check shows a message and returns, leaving the row in edit mode for
     * correction.
     */
    void salvarItem() throws SQLException {
        // A read-only requisition ignores the save entirely, without any message.
        if (rcms.somenteLeitura) {
            return;
        }

        try {
            // Stopping the active editor commits typed text into the model before it is read; when
            // no cell is being edited getCellEditor returns null and the resulting exception is
            // swallowed.
            tblItem.getCellEditor().stopCellEditing();
        } catch(Exception E) {};

        if (!podeSalvarItem()) {
            return;
        }
        
        String sql = null;
        int id_itemrcms = 0;
        // Queried before the row is read, so the import-item check below uses the form's state at
        // save time.
        boolean fichaMaterial = rcms.verificaFichaMaterial();

        /* Obtém os dados dos campos */
        double quantidade = Util.parseBrStrToDouble(eddyModel.getValueAt(posicaoEdicao, 0).toString());
        String material = Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 1));
        String estoque;
        
        // A blank material becomes the SQL literal NULL for both the material and the stock
        // columns; every other value is quoted for direct concatenation into the statement.
        if (material.trim().length() == 0) {
            material = "NULL";
            estoque = "NULL";
        } else {
            material = Util.quotarStr(Util.desmascarar("###.####", material));
            estoque = rcms.getIdEstoque() + "";
            // A stock id of 0 means the form has no linked stock; with a material and a positive
            // quantity the save stops here.
            if (estoque == null || estoque.equals("0")) {
                if (quantidade > 0) {
                    Util.mensagemAlerta("Não foi encontrado estoque vinculado à RCMS. Não é possível salvar item!");
                    return;
                }
            }
        }
        
        /* Valida o item contra os itens de importação do contrato */
        if ((rcms.contratoPossuiItensImportacao()) && (fichaMaterial)) {
            // material is already quoted or the literal NULL at this point, so the comparison with
            // "NULL" detects a blank code and the quoted form is what verificarItemImportacao
            // receives.
            if (material.equals("NULL")) {
                Util.mensagemAlerta("Preencha o código do material");
                return;
            } else{
                if (!rcms.verificarItemImportacao(material, quantidade)) {
                    return;
                }
            }
        }

        /* Unidade */
        String unidade = Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 2));
        // The unit is limited to three characters, e.g. "UN" passes and "CAIXA" is rejected.
        if (unidade.length() > 3) {
            Util.mensagemAlerta("A unidade deve ser de até 3 caracteres!");
            return;
        }

        /* Descrição */
        String descricao = Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 3));

        if (statusTabela == StatusTabela.INSERCAO) {

            // Outside SQL Server the key comes from acesso.gerarChave; both branches build the
            // same INSERT and differ only in how ID_REGRCMS is obtained.
            if (!acesso.isSqlServer()) {
                /* Gera a chave para inserção */
                id_itemrcms = acesso.gerarChave("RCMS_ITEM", "ID_REGRCMS", null);

                sql = "INSERT INTO RCMS_ITEM (ID_REGRCMS, QUANTIDADE, ID_MATERIAL, UNIDADE, DESCRICAO, ID_RCMS, ID_EXERCICIO, ID_ORGAO, ID_ESTOQUE) VALUES (" +
                        id_itemrcms + ", " +
                        quantidade + ", " +
                        material + ", " +
                        Util.quotarStr(unidade) + ", " +
                        Util.quotarStr(descricao) + ", " +
                        rcms.getId_rcms() + ", " +
                        rcms.id_exercicio + ", " +
                        Util.quotarStr(rcms.id_orgao) + ", " +
                        estoque + ")";
                
                System.out.println("SQL para inserir item: " + sql);
                String chave[] = new String[nomeChaveItem.length];
                chave[0] = id_itemrcms + "";
                // For an inserted row posicaoEdicao is the last model index, so adding the key
                // there keeps chavesItens aligned with the rows; the key is added before the
                // INSERT runs and taken back below if it fails.
                chavesItens.add(posicaoEdicao, chave);
            } else {
                /* Gera a chave para inserção */
                int id_regrcms = 0;
                // On SQL Server the next id is the table maximum plus one, so an empty table
                // yields 1 and a table whose highest ID_REGRCMS is 41 yields 42.
                String sqlMax = "select coalesce (max(ID_REGRCMS), 0) + 1 as ID_REGRCMS from RCMS_ITEM";
                ResultSet rsMax = acesso.getEddyConexao().createEddyStatement().executeQuery(sqlMax);
                if(rsMax.next()){
                    id_regrcms = rsMax.getInt("ID_REGRCMS");
                }

                sql = "INSERT INTO RCMS_ITEM (ID_REGRCMS, QUANTIDADE, ID_MATERIAL, UNIDADE, DESCRICAO, ID_RCMS, ID_EXERCICIO, ID_ORGAO, ID_ESTOQUE) VALUES (" +
                        id_regrcms + ", " +
                        quantidade + ", " +
                        material + ", " +
                        Util.quotarStr(unidade) + ", " +
                        Util.quotarStr(descricao) + ", " +
                        rcms.getId_rcms() + ", " +
                        rcms.id_exercicio + ", " +
                        Util.quotarStr(rcms.id_orgao) + ", " +
                        estoque + ")";
                
                System.out.println("SQL para inserir item: " + sql);
                String chave[] = new String[nomeChaveItem.length];
                chave[0] = id_regrcms + "";
                chavesItens.add(posicaoEdicao, chave);
            }
        } 

        else if (statusTabela == StatusTabela.ALTERACAO){
            String chave_item[] = chavesItens.get(posicaoEdicao);
            id_itemrcms = Integer.parseInt(chave_item[0]);
            // Runs before the UPDATE below, so the join in normalizarValorItem still sees the old
            // quantity and can derive each supplier's unit price from it.
            normalizarValorItem(Integer.parseInt(chave_item[0]), rcms.getId_rcms(), quantidade);
            
            sql = "UPDATE RCMS_ITEM SET ID_MATERIAL = " + material + ", " +
                    "QUANTIDADE = " + quantidade + ", " +
                    "UNIDADE = " + Util.quotarStr(unidade) + ", " +
                    "DESCRICAO = " + Util.quotarStr(descricao) + ", " +
                    "ID_ESTOQUE = " + estoque + " " +
                    "WHERE ID_REGRCMS = " + chave_item[0];
            
            chave_item[0] = id_itemrcms + "";
            chavesItens.set(posicaoEdicao, chave_item);

            System.out.println("SQL para alterar ITEM: " + sql);
        }

        /* Executa o comando */
        if (!rcms.acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar item.", rcms.acesso.getUltimaMensagem());
            if (statusTabela == StatusTabela.INSERCAO) {
                chavesItens.remove(posicaoEdicao);
            }
            return;
        }

        /* Define o cores da linha */
        Row row = eddyModel.getRow(posicaoEdicao);
        row.setRowEditable(false);
        row.setRowForeground(null);
        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);

        alterarStatusTabela(StatusTabela.NAVEGACAO);
        // The quotation panel is recomputed because quantities and item set changed.
        rcms.cotacao.atualizarCotacao();
    }

    /* Recalcula o valor cotado de cada fornecedor do item para a nova quantidade */
    private void normalizarValorItem(int id_regrcms, int id_rcms, double quantidade) {
        // Pairs each supplier's quoted VALOR for this item with the item's current stored
        // QUANTIDADE, limited to the form's exercise and organ.
        String sql = "select FI.VALOR, I.QUANTIDADE, FI.ID_FORNECEDOR from RCMS_FORNECE_ITEM FI\n" +
                        "inner join RCMS_ITEM I on I.ID_REGRCMS = FI.ID_REGRCMS\n" +
                        "where FI.ID_REGRCMS = " + id_regrcms + " and FI.ID_RCMS = " + id_rcms + " and FI.ID_EXERCICIO = " + rcms.id_exercicio + " and FI.ID_ORGAO = " + Util.quotarStr(rcms.id_orgao);
        
        EddyDataSource.Query qry = rcms.acesso.newQuery(sql);
        
        while (qry.next()) {
            // Unit price comes from the old total and old quantity, then scales to the new
            // quantity: VALOR 50 over quantity 10 gives 5, and a new quantity of 12 stores 60.
            double vl_unitario = qry.getDouble(1) / qry.getDouble(2);
            sql = "update RCMS_FORNECE_ITEM set VALOR = " + (vl_unitario * quantidade) + " where ID_REGRCMS = " + id_regrcms + " and ID_RCMS = " + id_rcms + " and ID_FORNECEDOR = " + qry.getInt(3) + " and ID_EXERCICIO = " + rcms.id_exercicio + " and ID_ORGAO = " + Util.quotarStr(rcms.id_orgao);
            rcms.acesso.executarSQL(sql);
        }
    }
    
    /**
     * Dispatches a key on the table or description editor; the else-if chain is ordered, so the
     * first matching branch wins and later branches never see that key.
     */
    private void teclaPrecionada(KeyEvent evt) throws SQLException {
        /* Trata as teclas */
        if ((evt.getKeyCode() == KeyEvent.VK_F1) || (evt.getKeyCode() == KeyEvent.VK_F2) || (evt.getKeyCode() == KeyEvent.VK_F3)) {
            return;
        }

        /* Tecla [seta_abaixo] na última linha insere um novo item na tabela */
        else if ((evt.getKeyCode() == KeyEvent.VK_DOWN)
                && (eddyModel.getRowCount() == tblItem.getSelectedRow() + 1)
                && (statusTabela == StatusTabela.NAVEGACAO)) {
            inserirItem();
        }

        /* Tecla [seta_abaixo] ou [seta_acima] confirma a edição */
        else if (((evt.getKeyCode() == KeyEvent.VK_DOWN)
                || (evt.getKeyCode() == KeyEvent.VK_UP))
                && ((statusTabela == StatusTabela.INSERCAO)
                || (statusTabela == StatusTabela.ALTERACAO))
                && (posicaoEdicao == tblItem.getSelectedRow())) {
                salvarItem();
        } /* Tecla [ESC] cancela a edição */ else if ((evt.getKeyCode() == KeyEvent.VK_ESCAPE)
                && (statusTabela != StatusTabela.NAVEGACAO)) {
            cancelarItem();
        } /* Tecla [delete] remove o registro */ else if ((statusTabela == StatusTabela.NAVEGACAO)
                && (evt.getKeyCode() == KeyEvent.VK_DELETE)
                && (eddyModel.getRowCount() > 0)) {
            removerItem();
        } /* Demais teclas, exceto navegação, alteram o registro */ else if ((statusTabela == StatusTabela.NAVEGACAO)
                && (eddyModel.getRowCount() > 0)
                && (evt.getKeyCode() != KeyEvent.VK_TAB)
                && (evt.getKeyCode() != KeyEvent.VK_UP)
                && (evt.getKeyCode() != KeyEvent.VK_DOWN)
                && (evt.getKeyCode() != KeyEvent.VK_ESCAPE)
                && (evt.getKeyCode() != KeyEvent.VK_LEFT)
                && (evt.getKeyCode() != KeyEvent.VK_RIGHT)) {
            alterarItem();
        } /* Bucar material */ else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            /* Cria e exibe a tela de selecionar material */
            pesquisarMaterial();
        }

    }

    /**
     * Opens the material search dialog and, through the callback, writes the chosen material's
     * masked code, unit and name into row posicaoEdicao; service requisitions skip it, as they
     * carry no material code.
     */
    private void pesquisarMaterial() {
        if (rcms.isServico()) {
            return;
        }
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
            @Override
            public void acao(DlgBuscaMaterial.Material material) {
                if (material != null) {
                    eddyModel.setValueAt(Util.mascarar("###.####", material.getId_material()), posicaoEdicao, 1);
                    eddyModel.fireTableCellUpdated(posicaoEdicao, 1);
                    eddyModel.setValueAt(material.getUnidade(), posicaoEdicao, 2);
                    eddyModel.fireTableCellUpdated(posicaoEdicao, 2);
                    eddyModel.setValueAt(material.getNome(), posicaoEdicao, 3);
                    eddyModel.fireTableCellUpdated(posicaoEdicao, 3);
                }
                // The callback returns focus to the table whether or not a material was chosen, so
                // a closed dialog leaves keyboard control intact.
                tblItem.requestFocus();
            }
        };
        DlgBuscaMaterial dlg;
        // With expense-record mode the dialog is filtered by the selected subelement id and the
        // first eight characters of its text with dots removed; otherwise -1 and an empty string
        // are passed.
        if (rcms.usarFichaDespesa) {
            String id_despesa = Util.desmascarar(".", rcms.txtSubelemento.getSelectedItem().toString()).substring(0, 8);
            dlg = new DlgBuscaMaterial((Frame) this.getTopLevelAncestor(), rcms.acesso, rcms.getIdEstoque(), rcms.getIdSubelemento(), callback, rcms.id_exercicio, rcms.id_orgao, rcms.exibirSaldo, id_despesa, false, false);
        } else {
            dlg = new DlgBuscaMaterial((Frame) this.getTopLevelAncestor(), rcms.acesso, rcms.getIdEstoque(), -1, callback, rcms.id_exercicio, rcms.id_orgao, rcms.exibirSaldo, "", false, false);
        }
        dlg.requestFocus();
        dlg.setVisible(true);
    }

    private void inserirItem() {
        inserirItem(false);
    }

    /**
     * Appends a blank row, makes it the edited row and puts the grid in insertion mode with the
     * caret in the quantity column; the boolean parameter is not read in the body shown.
     */
    void inserirItem(boolean forcado) {
        if (rcms.somenteLeitura) {
            return;
        }

        Row row = eddyModel.addRow();
        // The new row is always the last one, so its index is the row count minus one.
        posicaoEdicao = eddyModel.getRowCount() - 1;
        eddyModel.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);

        definirCamposEditaveis();

        /* Define o cores da linha */
        row.setRowForeground(CorTabela.CorInsercao);
        tblItem.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);

        // Selection, editing row and column 0 are set so the next keystrokes go into the quantity
        // cell of the new row.
        tblItem.setEditingRow(posicaoEdicao);
        alterarStatusTabela(StatusTabela.INSERCAO);
        scrlItem.requestFocus();
        tblItem.requestFocus();
        edtQuant.requestFocus();
        tblItem.setColumnSelectionInterval(0, 0);

    }

    @SuppressWarnings("OverridableMethodCallInConstructor")
    void preencherTabelaItem() {
        alterarStatusTabela(StatusTabela.NAVEGACAO);
        String orderby = rcms.itemOrdenarNome ? "ORDER BY IR.DESCRICAO" : "ORDER BY IR.ID_REGRCMS";
        String sql = grid_sql + " WHERE IR.ID_RCMS = " + rcms.getId_rcms() + " AND IR.ID_EXERCICIO = " +
                rcms.id_exercicio + " AND IR.ID_ORGAO = " + Util.quotarStr(rcms.id_orgao) + " " + orderby;

        /* Executa a consulta e preenche a linha de itens */
        chavesItens = new Vector<String[]>();
        ModeloAbstratoBusca.preencherGrid(rcms.acesso, eddyModel, sql, nomeChaveItem, chavesItens);

        aposPreencherGrid();
    }

    /**
     * Converts each loaded quantity from SQL form to Brazilian text and masks each material code,
     * matching what the editors and podeSalvarItem expect; an empty result opens a new row in
     * insertion mode.
     */
    private void aposPreencherGrid() {
        /* Formata quantidade e material */
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            Object oldValue = eddyModel.getCellAt(i, 0).getData();
            eddyModel.setValueAt(Util.parseSqlToBrFloat(oldValue), i, 0);
            oldValue = eddyModel.getCellAt(i, 1).getData();
            eddyModel.setValueAt(Util.mascarar("###.####", Util.extrairStr(oldValue)), i, 1);
        }
        eddyModel.fireTableDataChanged();

        /* Se não houverem itens insere o primeiro registro em modo de edição */
        if (eddyModel.getRowCount() == 0) {
            inserirItem();
        }
    }

    /**
     * Reports whether another row already has the same masked material code as the edited row;
     * services always return false, since their rows carry no code to compare.
     */
    private boolean isItemJaCadastradoNaRcms() {
        if (rcms.isServico()) {
            return false;
        }
        EddyTableModel.Row linhaEdicao = eddyModel.getRow(posicaoEdicao);
        String material_edicao = Util.extrairStr(linhaEdicao.getCell(1).getData()).trim();
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            if (i != posicaoEdicao) {
                String material = Util.extrairStr(eddyModel.getValueAt(i, 1)).trim();
                // Comparison is on trimmed masked text, so "123.4567" in rows 0 and 2 is a
                // duplicate when row 2 is being edited, while the row itself is skipped.
                if (material.equals(material_edicao)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the row checks in a fixed order and stops at the first failure, showing its message; a
     * completely blank row returns false with no message, so saving an untouched new row does
     * nothing.
     */
    private boolean podeSalvarItem() {
        boolean out = true;
        int id_regdespesa;
        // The subelement id is read only in expense-record mode with a selection; otherwise -1 is
        // used in the pre-2013 material check.
        if (rcms.usarFichaDespesa && rcms.txtSubelemento.getSelectedIndex() != -1) {
            id_regdespesa = Integer.parseInt(((CampoValor) rcms.txtSubelemento.getSelectedItem()).getId());
        } else {
            id_regdespesa = -1;
        }

        boolean branco = true;
        for (int i = 0; i < eddyModel.getColumnCount(); i++) {
            if (Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, i)).trim().length() != 0) {
                branco = false;
                break;
            }
        }

        // Contract balances are fetched on every call, even when the contract check below is never
        // reached.
        double[] saldos = rcms.retornaSaldosContrato();

        if (branco) {
            out = false;
        } else if (Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0)).length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma quantidade!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (Double.parseDouble(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0)).replace(".", "").replace(",", ".")) <= 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma quantidade!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!rcms.isServico() && Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 1)).length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar um material!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!rcms.isServico() && Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 2)).length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma unidade!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 3)).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar descrição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        }
        else if (!rcms.cotacao.txtTotalGeral.getText().equals("0,00") && rcms.usarFichaDespesa && statusTabela == StatusTabela.ALTERACAO && rcms.Alteracao()
                && getVlRcmsAberto(rcms.getAcesso().getEddyConexao(), rcms.getOrgao(), rcms.getExercicio(), rcms.getFicha(), rcms.getData(), true, rcms.getId_rcms())) {
            // With a reserve user and a reserve item, the reserve balance decides the message;
            // without a reserve item, or for other users, the dotation message is shown.
            if (rcms.usuarioReserva && rcms.getId_reserva_item() > 0 && !Funcao.temSaldoReserva(acesso, rcms.getId_reserva_item(), rcms.getOrgao(), rcms.getExercicio())) {
                Util.mensagemAlerta("O valor ultrapassa a reserva da ficha disponível!");
                out = false;
            } else if (rcms.usuarioReserva && rcms.getId_reserva_item() == 0 || !rcms.usuarioReserva) {
                Util.mensagemAlerta("O valor ultrapassa a dotação disponível!");
                out = false;
            }
        } else if (rcms.usarFichaDespesa && statusTabela == StatusTabela.ALTERACAO && rcms.Alteracao()
                && saldos[1] - saida + precoUnico * Util.parseBrStrToDouble((String) tblItem.getValueAt(posicaoEdicao, 0)) > saldos[0]) {
            Util.mensagemAlerta("O valor ultrapassa o saldo disponível do contrato!");
            out = false;
        } else if (isItemJaCadastradoNaRcms()) {
            Util.mensagemAlerta("Esse item já está na RCMS!");
            out = false;
        } else if (rcms.usarFichaDespesa && !rcms.isServico()) {
            // Exercises before 2013 check the material against the subelement id; later ones use
            // the first eight characters of the subelement text with dots removed, in a new
            // transaction.
            if(rcms.id_exercicio < 2013){
                if (!Funcao.isMaterialSubelemento(rcms.acesso, rcms.getIdEstoque(), Util.desmascarar(".", Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 1))), id_regdespesa)) {
                    Util.mensagemAlerta("Esse material não pertence ao sub-elemento selecionado para esta RCMS!");
                    out = false;
                }
            }
            else {
                String id_despesa = Util.desmascarar(".", rcms.txtSubelemento.getSelectedItem().toString()).substring(0, 8);
                if (!Funcao.isMaterialSubelemento2013(rcms.acesso.novaTransacao(), rcms.getIdEstoque(), Util.desmascarar(".", Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 1))), id_despesa)) {
                    Util.mensagemAlerta("Esse material não pertence ao sub-elemento selecionado para esta RCMS!");
                    out = false;
                }
            }
        } else if (verificarItensLicitacao && verificaItemAta(rcms.getAcesso().getEddyConexao())) {
            Util.mensagemAlerta("Esse item não está na ata!");
            out = false;
        }
        return out;
    }
    
    /**
     * Returns true only when ata, process, bidding and material are all filled and no ata item row
     * matches organ and material; any blank field returns false, so the caller's check passes.
     */
    private boolean verificaItemAta(EddyConnection transacao) {
        String ata = Util.desmascarar(rcms.txtAta.getMask(), rcms.txtAta.getText()).trim();
        String processo = rcms.txtProcesso.getText().trim();
        String licitacao = Util.desmascarar(rcms.txtLicitacao.getMask(), rcms.txtLicitacao.getText());
        String material = Util.desmascarar("###.####", Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 1))).trim();
        if (ata.equals("") || processo.equals("") || licitacao.equals("") || material.equals("")) {
            return false;
        }

        try {
            String sql =
                    "SELECT * FROM LICITACAO_ATAREGISTRO_ITEM AI \n" +
                    "WHERE AI.ID_ATAREGISTRO = " + ata + "\n" +
                    "AND AI.ID_ORGAO = " + Util.quotarStr(rcms.getOrgao()) + "\n" +
                    "AND AI.ID_MATERIAL = " + Util.quotarStr(material);

            ResultSet qry = transacao.createStatement().executeQuery(sql);
            
            return !qry.next();
        } catch (SQLException ex) {
            // A database error is rethrown unchecked, so it escapes podeSalvarItem instead of
            // showing a message.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Goods rows allow editing the material code while unit and description come from the lookup;
     * service rows allow unit and description but no code; the quantity cell is left to the
     * row-level setting.
     */
    void definirCamposEditaveis() {
        if (posicaoEdicao > -1) {
            boolean servico = rcms.isServico();
            eddyModel.getRow(posicaoEdicao).setRowEditable(true);
            eddyModel.getRow(posicaoEdicao).getCell(1).setEditable(!servico);
            eddyModel.getRow(posicaoEdicao).getCell(2).setEditable(servico);
            eddyModel.getRow(posicaoEdicao).getCell(3).setEditable(servico);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
    }

    /**
     * Deletes the given item id and, on success, drops the key at posicaoEdicao, so posicaoEdicao
     * must already point at that item's row.
     */
    private void removerItem(int id_item) {
        String sql = "DELETE FROM RCMS_ITEM WHERE ID_REGRCMS = " + id_item;

        /* Exclui o item da tabela */
        if (rcms.acesso.executarSQL(sql)) {
            chavesItens.remove(posicaoEdicao);
            Util.mensagemAlerta("O valor ultrapassa a cotação disponível!");
        } else {
            Util.erro("Falha ao remover item.", rcms.acesso.getUltimaMensagem());
        }
    }

    /**
     * In navigation it confirms with the user, deletes the selected item from RCMS_ITEM and drops
     * its key; in insertion or alteration it skips the database and only discards the pending row,
     * restoring the snapshot for an alteration.
     */
    private void removerItem() {
        if (rcms.somenteLeitura) {
            return;
        }

        if (statusTabela != StatusTabela.INSERCAO && statusTabela != StatusTabela.ALTERACAO) {
            if (tblItem.getSelectedRow() == -1) {
                Util.mensagemAlerta("Selecione um item!");
                return;
            }

            /* Pede confirmação ao usuário */
            String[] opcoes = new String[] {"Sim", "Não"};
            if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) != JOptionPane.YES_OPTION) {
                return;
            }

            // The selected row becomes posicaoEdicao so the model removal further down targets the
            // same index as the key removal.
            posicaoEdicao = tblItem.getSelectedRow();
            String chave[] = chavesItens.get(posicaoEdicao);
            String sql = "DELETE FROM RCMS_ITEM WHERE ID_REGRCMS = " + chave[0];

            System.out.println("SQL para remover item da RCMS: "+sql);
            /* Exclui o item da tabela */
            if (rcms.acesso.executarSQL(sql)) {
                chavesItens.remove(posicaoEdicao);
            } else {
                Util.erro("Falha ao remover item.", rcms.acesso.getUltimaMensagem());
                return;
            }
        }
        // editCellAt with -1 first stops any active editor, so a pending edit is not written into
        // a row that is about to be removed or restored.
        tblItem.editCellAt(-1, -1);
        if (statusTabela != StatusTabela.ALTERACAO) {
            eddyModel.removeRow(posicaoEdicao);
        } else {
            Row row = eddyModel.getRow(posicaoEdicao);
            for (int i = 0; i < this.linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, this.linhaAntiga.getCell(i).getData());
            }
            eddyModel.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
        // A grid left empty gets a new blank row at once, so there is always a row to type into.
        if (eddyModel.getRowCount() == 0) {
            inserirItem(true);
        }
        rcms.cotacao.atualizarCotacao();
    }

    /**
     * Discards the pending edit: an inserted row is removed from the model, whose key was never
     * added, while an altered row gets back the values saved by alterarItem; the grid then returns
     * to navigation.
     */
    private void cancelarItem() {
        tblItem.editCellAt(-1, -1);
        if (statusTabela != StatusTabela.ALTERACAO) {
            eddyModel.removeRow(posicaoEdicao);
        } else {
            Row row = eddyModel.getRow(posicaoEdicao);
            for (int i = 0; i < this.linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, this.linhaAntiga.getCell(i).getData());
            }
            eddyModel.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
        alterarStatusTabela(StatusTabela.NAVEGACAO);
        if (eddyModel.getRowCount() == 0) {
            inserirItem(true);
        }
    }

    /**
     * Puts the selected row into alteration: snapshots its cells into linhaAntiga for cancelling,
     * preloads the editors, colours the row and switches the labels.
     */
    private void alterarItem() {
        if (rcms.somenteLeitura) {
            return;
        }

        /* item não selecionado */
        if (tblItem.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        posicaoEdicao = tblItem.getSelectedRow();
        Row row = eddyModel.getRow(posicaoEdicao);
        // The snapshot copies each cell's data into a separate Row, so later edits to the model
        // row leave linhaAntiga unchanged.
        linhaAntiga = new Row(row.getCellCount());
        for (int i = 0; i < row.getCellCount(); i++) {
            linhaAntiga.setCellData(i, row.getCell(i).getData());
        }
        

        /* Define os campos de edição com os valores da tabela */
        edtQuant.setText(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0)));
        // qtdAntiga keeps the quantity as it was before the edit, parsed from the Brazilian text.
        qtdAntiga = Util.parseBrStrToDouble(edtQuant.getText());
        edtUnidade.setText(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 1)));
        edtUnidade.setText(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 2)));
        edtDescricao.setText(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 3)));

        /* Define os editáveis da linha */
        row.setRowForeground(CorTabela.CorAlteracao);
        tblItem.setEditingRow(posicaoEdicao);
        definirCamposEditaveis();

        /* Altera o status da tabela */
        alterarStatusTabela(StatusTabela.ALTERACAO);

        edtQuant.requestFocus();
        tblItem.requestFocus();

    }

    /**
     * Reads the winning quote of the edited item in open requisitions on the same record up to
     * ateData, plus the given requisition, keeping the first row's VALOR in saida and its unit
     * price in precoUnico; returns true when the record balance cannot hold the new quantity.
     */
    public boolean getVlRcmsAberto(EddyConnection transacao, String id_orgao, int id_exercicio,
            int id_ficha, String ateData, boolean somarComprasEmAberto, Integer id_rcms_incluir) {
        try {
            String sql =
                    "select RFI.VALOR, RI.QUANTIDADE from RCMS R\n" +
                    "left join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and RFI.ID_EXERCICIO = R.ID_EXERCICIO and RFI.ID_ORGAO = R.ID_ORGAO\n" +
                    "left join RCMS_ITEM RI ON RFI.ID_REGRCMS = RI.ID_REGRCMS\n" +
                    "where (RFI.VENCEDOR = 'S' and RFI.ID_COMPRA is NULL and R.ID_FICHA = " + id_ficha +
                    " and R.ID_EXERCICIO = " + id_exercicio +
                    " and R.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and R.EXCLUIDA = 'N' and RFI.ID_REGRCMS = " +
                    chavesItens.get(posicaoEdicao)[0] +
                    "\nAND R.DATA <= " + Util.parseSqlDate(ateData, rcms.acesso.getSgbd()) +
                    " and (select count(*) from COMPRA C where C.ID_RCMS = R.ID_RCMS and C.ID_EXERCICIO = R.ID_EXERCICIO and C.ID_ORGAO = R.ID_ORGAO) = 0" +
                    (id_rcms_incluir == null ? ")" : (") or (RFI.VENCEDOR = 'S' and R.ID_RCMS = " + id_rcms_incluir + " and R.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " and R.ID_EXERCICIO = " + id_exercicio + " and RFI.ID_REGRCMS = " + chavesItens.get(posicaoEdicao)[0] + ")"));

            ResultSet qry = transacao.createEddyStatement().executeQuery(sql);
            if (qry.next()) {
                saida = qry.getDouble(1);
                // Unit price is the quoted total over the item quantity, e.g. 40 over 10 gives 4.
                precoUnico = saida / qry.getDouble(2);
            } else {
                saida = 0;
                precoUnico = 0;
            }
            qry.getStatement().close();

            // Example: record balance 100, saida 40, precoUnico 4; quantity 20 gives 100 + 40 - 80
            // = 60, so false, and quantity 40 gives -20, so true and the save is refused.
            if (rcms.getSaldoFicha() + saida - (precoUnico * Util.parseBrStrToDouble((String) tblItem.getValueAt(posicaoEdicao, 0))) <= 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the unit price last computed by getVlRcmsAberto or set through the setter.
     */
    public double getPrecoUnico() {
        return precoUnico;
    }

    public void setPrecoUnico(double precoUnico) {
        this.precoUnico = precoUnico;
    }

    public double getTotalCotacao() {
        return totalCotacao;
    }

    public void setTotalCotacao(double totalCotacao) {
        this.totalCotacao = totalCotacao;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrlItem = new JScrollPane();
        jLabel1 = new javax.swing.JLabel();
        lblSalvar = new componente.EddyLinkLabel();
        lblCancelar = new componente.EddyLinkLabel();
        lblRemover = new componente.EddyLinkLabel();
        lblInserir = new componente.EddyLinkLabel();
        lblRemover1 = new componente.EddyLinkLabel();
        lblAlterar = new componente.EddyLinkLabel();

        setOpaque(false);

        // The scroll pane's key handler is empty; the keys that matter are handled by the table
        // listener from instalarListenersEditores.
        scrlItem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                scrlItemKeyPressed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Dialog", 0, 9)); // NOI18N
        jLabel1.setText("Pressione F9 para buscar material");

        lblSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvar.setText("Salvar");
        lblSalvar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblSalvar.setName(""); // NOI18N
        lblSalvar.setOpaque(false);
        lblSalvar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblSalvarMouseClicked(evt);
            }
        });

        lblCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelar.setText("Cancelar");
        lblCancelar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblCancelar.setName(""); // NOI18N
        lblCancelar.setOpaque(false);
        lblCancelar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblCancelarMouseClicked(evt);
            }
        });

        lblRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemover.setText("Remover");
        lblRemover.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblRemover.setName(""); // NOI18N
        lblRemover.setOpaque(false);
        lblRemover.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblRemoverMouseClicked(evt);
            }
        });

        lblInserir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserir.setText("Inserir");
        lblInserir.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblInserir.setName(""); // NOI18N
        lblInserir.setOpaque(false);
        lblInserir.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblInserirMouseClicked(evt);
            }
        });

        // lblRemover1 is the link that opens the material search, the same action as F9.
        lblRemover1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/binoculo_16.png"))); // NOI18N
        lblRemover1.setText("Pesquisar material");
        lblRemover1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblRemover1.setName(""); // NOI18N
        lblRemover1.setOpaque(false);
        lblRemover1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblRemover1MouseClicked(evt);
            }
        });

        lblAlterar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterar.setText("Alterar");
        lblAlterar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAlterar.setName(""); // NOI18N
        lblAlterar.setOpaque(false);
        lblAlterar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAlterarMouseClicked(evt);
            }
        });

        // The layout stacks the grid above a single row of links, with the F9 hint label pushed to
        // the right edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 623, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(scrlItem, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblInserir, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblAlterar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblSalvar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblCancelar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblRemover, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblRemover1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                        .addComponent(jLabel1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 336, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrlItem, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(lblInserir, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblAlterar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSalvar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCancelar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRemover, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRemover1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void scrlItemKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_scrlItemKeyPressed
    {//GEN-HEADEREND:event_scrlItemKeyPressed
}//GEN-LAST:event_scrlItemKeyPressed

    /**
     * Save link; a database error from key generation is only logged, and the row stays in edit
     * mode.
     */
    private void lblSalvarMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_lblSalvarMouseClicked
    {//GEN-HEADEREND:event_lblSalvarMouseClicked
        try {
            salvarItem();
        }
        catch (SQLException ex) {
            Logger.getLogger(RCMSItens.class.getName()).log(Level.SEVERE, null, ex);
        }
}//GEN-LAST:event_lblSalvarMouseClicked

    private void lblCancelarMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_lblCancelarMouseClicked
    {//GEN-HEADEREND:event_lblCancelarMouseClicked
        cancelarItem();
}//GEN-LAST:event_lblCancelarMouseClicked

    private void lblRemoverMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_lblRemoverMouseClicked
    {//GEN-HEADEREND:event_lblRemoverMouseClicked
        removerItem();
}//GEN-LAST:event_lblRemoverMouseClicked

    private void lblInserirMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_lblInserirMouseClicked
    {//GEN-HEADEREND:event_lblInserirMouseClicked
        inserirItem();
}//GEN-LAST:event_lblInserirMouseClicked

    /**
     * Opens the material search for row posicaoEdicao, which is the edited row in insertion or
     * alteration mode.
     */
    private void lblRemover1MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_lblRemover1MouseClicked
    {//GEN-HEADEREND:event_lblRemover1MouseClicked
        pesquisarMaterial();
}//GEN-LAST:event_lblRemover1MouseClicked

    private void lblAlterarMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_lblAlterarMouseClicked
    {//GEN-HEADEREND:event_lblAlterarMouseClicked
        alterarItem();
}//GEN-LAST:event_lblAlterarMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    public componente.EddyLinkLabel lblAlterar;
    public componente.EddyLinkLabel lblCancelar;
    public componente.EddyLinkLabel lblInserir;
    public componente.EddyLinkLabel lblRemover;
    public componente.EddyLinkLabel lblRemover1;
    public componente.EddyLinkLabel lblSalvar;
    private JScrollPane scrlItem;
    // End of variables declaration//GEN-END:variables

    void limpar() {
        eddyModel.clearRows(true);
        chavesItens.clear();
    }

    /**
     * Counts rows through the JTable, which matches the model row count since no sorter is
     * installed here.
     */
    int getRowCount() {
        return tblItem.getRowCount();
    }

    /**
     * Turns on the ata membership check run at the end of podeSalvarItem.
     */
    public void setVerificarItensLicitacao(boolean verificarItensLicitacao) {
        this.verificarItensLicitacao = verificarItensLicitacao;
    }
}
