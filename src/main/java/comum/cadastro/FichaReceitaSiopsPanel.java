/*
 * Edits the list of SIOPS blocks linked to one revenue record (idFicha) in
 * CONTABIL_FICHA_RECEITA_SIOPS. The list is shown as a one-column table whose cell editor is a
 * combo of blocks loaded from CONTABIL_SIOPS. The constructor opens one transaction, con, and
 * every insert, update and delete made by the row actions runs on it, so the grid, which is
 * reloaded through con, shows pending changes before they are committed. A ModeloTeclas subclass
 * maps insert, save, cancel, remove and alter to the private row methods, and statusGrid tells
 * salvarItem whether to update or insert. The Salvar button commits and calls acaoFechar; Fechar,
 * or removal of the panel from its parent, rolls back and closes the transaction.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.EddyStatement;
import componente.HotkeyPanel;
import componente.Util;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

/**
 * Holds one open transaction for its whole lifetime, so each instance must end through
 * salvarBlocoSiops, fechar or removeNotify to release it.
 */
public class FichaReceitaSiopsPanel extends HotkeyPanel {

    private Acesso acesso;
    private EddyTableModel mdlSiops;
    private JTable tblSiops;
    private JComboBox edtSiops;
    private EddyNumericField edtValor;
    /**
     * Filled by preencherSiops with one CampoValor per combo entry, keyed by the ID_SIOPS column
     * of the query.
     */
    private Map<Integer, CampoValor> mapaOrigem;
    private ModeloTeclas modeloTeclas;
    /**
     * Row currently being inserted; cancelar removes it while it is still a draft, and salvarItem
     * sets it back to null once the row is persisted.
     */
    private EddyTableModel.Row linhaEdicao;
    /**
     * Snapshot of the cell values taken by alterarBloco before editing, which desfazerEdicaoLinha
     * copies back when an alteration is cancelled.
     */
    private EddyTableModel.Row linhaAntiga;
    /**
     * Transaction opened in the constructor; all writes go through it, and only salvarBlocoSiops
     * commits it.
     */
    private EddyConnection con = null;
    /**
     * ID_FICHA_SIOPS of the record being altered, set by alterarBloco and used as the WHERE key of
     * the update in salvarItem.
     */
    private String idFichaReceitaSiops = "";

    /**
     * Key column name handed to ModeloAbstratoBusca.preencherGrid; its length sizes the key arrays
     * stored in chaveValor.
     */
    private String[] chave = {"ID_FICHA_SIOPS"};
    /**
     * Parallel to the table rows: index i holds a String[] whose first element is the
     * ID_FICHA_SIOPS of row i, so every row removal must remove the same index here.
     */
    private Vector chaveValor = new Vector();

    private Callback acaoFechar;
    private int id_exercicio;
    private String id_orgao;
    /**
     * Index of the row chosen by alterarBloco, kept so later refreshes target the same row.
     */
    private int posicaoEdicao = -1;
    private int idFicha;
    /**
     * Chooses the write made by salvarItem: ALTERACAO runs an update, and any other value runs an
     * insert.
     */
    private StatusGrid statusGrid;
    private String id_receita;
    private JButton btnFechar;
    private JButton btnRetencao;
    private JSeparator jSeparator1;
    public EddyLinkLabel lblAlterar;
    public EddyLinkLabel lblCancelar;
    public EddyLinkLabel lblInserir;
    public EddyLinkLabel lblRemover;
    public EddyLinkLabel lblSalvar;
    JPanel pnlTopo;
    private JScrollPane scrlItem;

    public String getId_receita() {
        return id_receita;
    }

    public void setId_receita(String id_receita) {
        this.id_receita = id_receita;
    }

    /**
     * Stores the key as a string because it comes straight from the String[] entries of
     * chaveValor.
     */
    public void setIdFichaReceitaSiops(String idFichaReceiraSiops) {
        this.idFichaReceitaSiops = idFichaReceiraSiops;
    }

    /**
     * Panel-level edit mode, kept apart from the ModeloTeclas StatusTabela that drives the action
     * labels.
     */
    enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    };

    public StatusGrid getStatusGrid() {
        return statusGrid;
    }

    public String getIdFichaReceitaSiops() {
        return idFichaReceitaSiops;
    }

    public void setStatusGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
    }

    /**
     * The order matters: initComponents must create scrlItem before iniciarTabela places the table
     * in it, con must be open before iniciarTabela reloads the grid through it, and preencherSiops
     * needs the combo that iniciarTabela creates. The closing insert/cancel pair runs through the
     * key model's overrides below.
     */
    public FichaReceitaSiopsPanel(Callback acaoFechar, Acesso acesso, int id_exercicio, int idFicha, String id_orgao, String id_receita) {
        initComponents();
        this.id_exercicio = id_exercicio;
        this.idFicha = idFicha;
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.acaoFechar = acaoFechar;
        this.id_receita = id_receita;
        mapaOrigem = new HashMap<>();
        con = acesso.novaTransacao();
        iniciarTabela();
        preencherSiops();
        modeloTeclas.invocarInserir();
        modeloTeclas.invocarCancelar();
    }

    /**
     * Walks the component tree recursively, descending into nested JPanels and into the viewport
     * of scroll panes, and toggles every leaf except btnFechar, so the Fechar button is never
     * disabled by this method.
     */
    private void ativarComponentes(Container container, boolean ativar) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (c instanceof JPanel) {
                ativarComponentes((Container) c, ativar);
            } else if (c instanceof JScrollPane) {
                ativarComponentes(((JScrollPane) c).getViewport(), ativar);
            } else if (c != btnFechar) {
                c.setEnabled(ativar);
            }
        }
    }

    /**
     * After a blanket enable, re-applies the current table status so the action labels return to
     * the state that status defines.
     */
    public void setEnabled(boolean b) {
        ativarComponentes(this, b);
        if (b) {
            modeloTeclas.setStatusTabela(modeloTeclas.getStatusTabela());
        }
    }

    /**
     * Clears the keys together with the rows so chaveValor stays aligned, then cancels any pending
     * edit and leaves one blank row for input if the grid ended up empty.
     */
    void limpar() {
        chaveValor.removeAllElements();
        mdlSiops.clearRows(true);
        modeloTeclas.invocarCancelar();
        if (mdlSiops.getRowCount() == 0) {
            inserirItem();
        }
    }

    /**
     * Loads the combo choices. From 2021 on, only blocks whose first seven ID_BLOCO characters
     * equal id_receita are listed; earlier years list every block with an ID_BLOCO. If the query
     * finds nothing, the fallback lists all blocks with nivel above zero for the year.
     */
    private void preencherSiops() {
        String sql = "";
        if (id_exercicio >= 2021) {
            sql = "select ID_SIOPS, ID_BLOCO, DESCRICAO \n"
                    + "from CONTABIL_SIOPS where nivel >= 0 \n"
                    + "and substring(ID_BLOCO,1,7) = " + Util.quotarStr(id_receita) + "\n"
                    + "and id_exercicio = " + id_exercicio;
        } else {
            sql = "select ID_SIOPS, ID_BLOCO, DESCRICAO \n"
                    + "from CONTABIL_SIOPS where nivel >= 0 \n"
                    + "and id_bloco IS NOT NULL \n"
                    + "and id_exercicio = " + id_exercicio + "\n"
                    + "ORDER BY ID_BLOCO";
        }
        Vector<Object[]> v = acesso.getVector(sql);
        if (v.isEmpty()) {
            sql = "select ID_SIOPS, ID_BLOCO, DESCRICAO \n"
                    + "from CONTABIL_SIOPS where nivel > 0 \n"
                    + "and id_bloco is not null \n"
                    + "and id_exercicio = " + id_exercicio + "\n"
                    + "ORDER BY ID_BLOCO";
            v = acesso.getVector(sql);
        }

        // Each entry is shown as "bloco - descricao"; for example, bloco 1234567 with description
        // X becomes "1234567 - X", or " 1234567 - X" when the block has a parent. That leading
        // space is the marker salvarItem checks to accept only subitems.
        for (Object[] o : v) {
            CampoValor valor = new CampoValor(Util.extrairStr(o[1]), Util.extrairStr(o[1]) + " - " + Util.extrairStr(o[2]));
            String retorno = "";
            if (ehFilho(valor.getValor())) {
                retorno = " " + valor.getCampo();
            } else {
                retorno = valor.getCampo();
            }
            edtSiops.addItem(retorno);
            mapaOrigem.put((Integer) o[0], valor);
        }
    }

    /**
     * A block counts as a child when its ID_PARENTE, trimmed, is anything other than "0". A
     * missing row or an SQLException gives false. Each call opens and closes its own transaction,
     * once per combo entry loaded.
     */
    private boolean ehFilho(String valor) {
        String sql = "SELECT ID_PARENTE FROM CONTABIL_SIOPS\n"
                + " WHERE ID_BLOCO = " + Util.quotarStr(valor) + "\n"
                + " AND ID_EXERCICIO = " + id_exercicio;
        boolean filho = false;
        try (Connection c = acesso.novaTransacao()) {
            ResultSet rs = c.createStatement().executeQuery(sql);
            if (rs.next()) {
                filho = !rs.getString("id_parente").trim().equals("0");
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return filho;
    }

    /**
     * Blocks saving only when a row is being inserted and its single cell is still empty; with no
     * draft row, saving is allowed.
     */
    private boolean permitirSalvarItem() {
        if (linhaEdicao == null) {
            return true;
        }
        String vl = "";
        if (!Util.extrairStr(linhaEdicao.getCell(0).getData()).equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Commits every pending insert, update and delete on con. acaoFechar runs whether or not the
     * commit succeeded.
     */
    private void salvarBlocoSiops() {
        try {
            con.commit();
        } catch (Exception e) {
        }
        acaoFechar.acao();
    }

    private StatusTabela salvarItem() {
        // Se estiver editando, tenta encerrar a edição da célula
        try {
            // Pushes the combo choice into the cell before it is read; when no cell is being
            // edited, getCellEditor returns null and the exception is caught.
            tblSiops.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }

        if (!permitirSalvarItem()) {
            return modeloTeclas.getStatusTabela();
        }

        // The write uses the selected row, not linhaEdicao, so the row being saved must still be
        // selected.
        int idx_edicao = tblSiops.getSelectedRow();

        EddyTableModel.Row row = mdlSiops.getRow(idx_edicao);

        int idBloco = 0;
        // Itens filhos são exibidos com um espaço à esquerda
        if (!row.getCell(0).getData().toString().substring(0, 1).equals(" ")) {
            JOptionPane.showMessageDialog(this, "Selecione um subitem deste bloco!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return StatusTabela.ALTERACAO;
        }
        // Takes the first nine characters and trims them, so " 1234567 - X" gives " 1234567 " and
        // then 1234567. If the trimmed text is not purely numeric, parseLong throws.
        long idBlocoLong = Long.parseLong(row.getCell(0).getData().toString().substring(0, 9).trim());
        String vlSair = Util.extrairStr(mdlSiops.getRow(idx_edicao).getCell(0).getData());
        String auxId = Util.extrairStr(mdlSiops.getRow(idx_edicao).getCell(0).getData());

        // Resolves the block code to its ID_SIOPS for the current exercise. Only the first row is
        // read, and no match leaves idSiops at 0, which is refused below.
        String sql = "select id_siops from contabil_siops \n"
                + "WHERE ID_BLOCO = " + Util.quotarStr(Long.valueOf(idBlocoLong)) + "\n"
                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND nivel > 0\n"
                + "ORDER BY ID_EXERCICIO DESC";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        int idSiops;
        if (qry.next()) {
            idSiops = qry.getInt("id_siops");
        } else {
            idSiops = 0;
        }

        if (row.getCell(0).getData().equals(null)) {
            JOptionPane.showMessageDialog(this, "Selecione um bloco!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return StatusTabela.NAVEGACAO;
        }
        if (idSiops == 0) {
            JOptionPane.showMessageDialog(this, "Selecione um subitem deste bloco!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return StatusTabela.NAVEGACAO;
        }
        sql = "select id_ficha_siops from CONTABIL_FICHA_RECEITA_SIOPS  \n"
                + "where id_ficha_receita = " + idFicha + "\n"
                + " and id_siops = " + idSiops;
        qry = acesso.newQuery(sql);

        // Alteration rewrites the record chosen in alterarBloco, pointing it at the new block and
        // resetting dotacao to 0. The key added to chaveValor here is replaced when
        // preencherGridSiops rebuilds the vector below.
        if (statusGrid == StatusGrid.ALTERACAO) {
            try {
                sql = "update CONTABIL_FICHA_RECEITA_SIOPS  set id_siops = ?, dotacao = ?\n"
                        + "where id_ficha_siops = " + getIdFichaReceitaSiops();
                PreparedStatement ps = con.prepareStatement(sql);
                ps.setInt(1, idSiops);
                ps.setDouble(2, 0d);
                ps.executeUpdate();
                ps.close();
                String[] chave_primaria = new String[chave.length];
                chave_primaria[0] = getIdFichaReceitaSiops() + "";
                chaveValor.add(idx_edicao, chave_primaria);

            } catch (SQLException ex) {
                Util.erro("Falha ao adicionar.", ex);
            }
        } else { // inserção
            try {
                // The new id comes from comum.Funcao.getMaxId, called on the same transaction. The
                // row is inserted with dotacao 0 under the panel's exercise and orgao.
                int idFichaSiops = comum.Funcao.getMaxId(con, "CONTABIL_FICHA_RECEITA_SIOPS", "id_ficha_siops");
                sql = "insert into CONTABIL_FICHA_RECEITA_SIOPS  ( "
                        + "id_ficha_siops, ID_SIOPS, dotacao, id_ficha_receita, id_exercicio, id_orgao) VALUES ("
                        + idFichaSiops + ", "
                        + idSiops + ", "
                        + 0 + ", "
                        + idFicha + ", "
                        + id_exercicio + ", "
                        + Util.quotarStr(id_orgao) + ") ";
                EddyStatement s = con.createEddyStatement();
                s.executeUpdate(sql);
                s.close();
                String[] chave_primaria = new String[chave.length];
                chave_primaria[0] = idFichaSiops + "";
                chaveValor.add(idx_edicao, chave_primaria);

            } catch (SQLException ex) {
                Util.erro("Falha ao adicionar.", ex);
            }

        }

        // Reloads through con, so the still-uncommitted write appears in the grid along with its
        // key in chaveValor. A failed write was already reported by Util.erro and simply does not
        // appear.
        preencherGridSiops();
        row.setRowEditable(true);
        row.setRowForeground(null);
        mdlSiops.fireTableRowsUpdated(idx_edicao, idx_edicao);
        // Clearing the draft reference makes a later cancel a no-op for this row.
        linhaEdicao = null;

        return StatusTabela.NAVEGACAO;
    }

    /**
     * Deletes the record behind the selected row using the key at the same index in chaveValor.
     * The delete stays pending in con until Salvar commits it. Declining the confirmation returns
     * the current status unchanged.
     */
    private StatusTabela removerItem() {
        if (tblSiops.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return modeloTeclas.getStatusTabela();
        }

        if (Util.confirmado("Tem certeza que deseja remover o item selecionado?")) {
            int idx_edicao = tblSiops.getSelectedRow();

            String[] chave = (String[]) chaveValor.get(idx_edicao);
            int idFichaSiops = Util.extrairInteiro(chave[0]);

            String sql = "delete from CONTABIL_FICHA_RECEITA_SIOPS  where id_ficha_siops = " + idFichaSiops;

            try {
                EddyStatement s = con.createEddyStatement();
                s.executeUpdate(sql);
                s.close();
            } catch (SQLException ex) {
                Util.erro("falha ao deletar.", ex);
            }
            System.out.println(" sql de delete ->" + sql);

            // Removes the row and its key at the same index so chaveValor stays aligned with the
            // table.
            mdlSiops.removeRow(idx_edicao);
            chaveValor.remove(idx_edicao);
            mdlSiops.fireTableRowsDeleted(idx_edicao, idx_edicao);

            return modeloTeclas.getStatusTabela();
        }
        return modeloTeclas.getStatusTabela();
    }

    /**
     * Appends a blank row coloured as an insertion, selects it and makes its only cell editable.
     * Setting statusGrid to INSERCAO makes the next salvarItem run an insert.
     */
    private StatusTabela inserirItem() {
        linhaEdicao = mdlSiops.addRow();

        int posicao = mdlSiops.getRowIndex(linhaEdicao);
        for (int i = 0; i < linhaEdicao.getCellCount(); i++) {
            linhaEdicao.getCell(i).setForeground(CorTabela.CorInsercao);
        }
        mdlSiops.fireTableRowsInserted(posicao, posicao);
        tblSiops.setRowSelectionInterval(posicao, posicao);
        tblSiops.setEditingRow(posicao);

        linhaEdicao.getCell(0).setEditable(true);
        setStatusGrid(StatusGrid.INSERCAO);
        return StatusTabela.INSERCAO;
    }

    /**
     * Snapshots the selected row into linhaAntiga so a cancel can restore it, then loads the
     * linked record through con. The record must exist there, because v.get(0) is read without a
     * check. It stores the record's key for the update and marks the row as being altered.
     */
    private StatusTabela alterarBloco() {
        if (tblSiops.getSelectedRow() != -1) {
            EddyTableModel.Row row = mdlSiops.getRow(posicaoEdicao = tblSiops.getSelectedRow());
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }

            String[] chave = (String[]) chaveValor.get(posicaoEdicao);

            String sql = "select cfs.ID_FICHA_SIOPS, cfs.dotacao, cs.descricao from CONTABIL_FICHA_RECEITA_SIOPS cfs \n"
                    + "inner join contabil_siops cs on cs.id_siops = cfs.id_siops \n"
                    + "where id_ficha_receita = " + idFicha + "\n"
                    + "and cfs.ID_FICHA_SIOPS = " + Util.extrairInteiro(chave[0]);
            Vector<Object[]> v = acesso.getVector(con, sql);

            setIdFichaReceitaSiops(chave[0]);

            Util.selecionarItemCombo(new String[]{String.valueOf(v.get(0)[0]), String.valueOf(v.get(0)[1])}, edtSiops);

            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);
            tblSiops.setEditingRow(posicaoEdicao);
            mdlSiops.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
            setStatusGrid(StatusGrid.ALTERACAO);
            tblSiops.requestFocus();
            return StatusTabela.ALTERACAO;
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
            setStatusGrid(StatusGrid.INSERCAO);
            return StatusTabela.NAVEGACAO;
        }
    }

    /**
     * Rebuilds the grid and chaveValor from the records of idFicha with exercise 2018 or later,
     * ordered by block. statusGrid is set to NAVEGACAO, so a later save inserts unless
     * alterarBloco runs first.
     */
    private StatusTabela preencherGridSiops() {
        mdlSiops.clearRows();

        StatusGrid statusGrid = this.statusGrid;
        this.statusGrid = StatusGrid.NAVEGACAO;

        String sql = "select cs.ID_BLOCO, cs.descricao, cfs.dotacao, cfs.ID_FICHA_SIOPS from CONTABIL_FICHA_RECEITA_SIOPS cfs \n"
                + "inner join contabil_siops cs on cs.id_siops = cfs.id_siops \n"
                + "where id_ficha_receita =  " + idFicha + "\n"
                + "and cfs.id_exercicio >= 2018\n"
                + "ORDER BY cs.ID_BLOCO";
        EddyDataSource.Query qry = acesso.newQuery(con, sql);

        chaveValor = new Vector();
        // Hands a fresh chaveValor to the generic grid filler together with the key column name,
        // so the keys line up with the rows it adds.
        ModeloAbstratoBusca.preencherGrid(con, mdlSiops, sql, chave, null, chaveValor, acesso.getSgbd());

        // Overwrites column 0 with "ID_BLOCO - DESCRICAO". Row i of this query matches grid row i
        // because both run the same ordered SQL on the same transaction. Reloaded rows carry no
        // leading space.
        while (qry.next()) {
            System.out.println(" \n sql GRID SIOPS-> \n" + sql + "\n");
            mdlSiops.setValueAt(qry.getString("ID_BLOCO") + " - " + qry.getString("DESCRICAO"), qry.getCurrentRowIndex(), 0);
        }
        aposPreencherGrid();
        return StatusTabela.NAVEGACAO;
    }

    private void aposPreencherGrid() {
        for (int i = 0; i < mdlSiops.getRowCount(); i++) {
        }
    }

    /**
     * Builds the table with a single "Bloco SIOPS" column, 400 wide, edited through the edtSiops
     * combo. It wires the key model to the row methods and ends in navigation with the grid loaded
     * from the database.
     */
    private void iniciarTabela() {
        edtSiops = new JComboBox();
        edtValor = new EddyNumericField();

        tblSiops = new JTable();
        tblSiops.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N

        scrlItem.setViewportView(tblSiops);

        mdlSiops = new EddyTableModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Bloco SIOPS");
        c.setAlign(2);
        mdlSiops.addColumn(c);
        tblSiops.setModel(mdlSiops);
        int[] tamanhoColunas = new int[]{400};
        for (int i = 0; i < tblSiops.getColumnModel().getColumnCount(); i++) {
            tblSiops.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblSiops.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        modeloTeclas = new ModeloTeclas() {
            @Override
            public StatusTabela inserir() {
                return inserirItem();
            }

            @Override
            public StatusTabela salvar() {
                return salvarItem();
            }

            // Cancelling a draft insert drops its row. Cancelling an alteration restores the
            // snapshot, locks the row and clears its colours. In both cases the draft reference is
            // cleared, and a new blank row is added if the grid is left empty.
            @Override
            public StatusTabela cancelar() {
                if (linhaEdicao != null) {
                    // editCellAt(-1, -1) ends any active cell editing before the row is removed or
                    // restored.
                    tblSiops.editCellAt(-1, -1);
                    if (modeloTeclas.getStatusTabela() != StatusTabela.ALTERACAO) {
                        int idx = mdlSiops.getRowIndex(linhaEdicao);
                        if (idx != -1) {
                            mdlSiops.removeRow(idx);
                        }
                    } else {
                        desfazerEdicaoLinha();
                        mdlSiops.fireTableDataChanged();
                        linhaEdicao.setRowEditable(false);
                        for (int i = 0; i < linhaEdicao.getCellCount(); i++) {
                            linhaEdicao.getCell(i).setForeground(null);
                        }
                        int idx_edicao = mdlSiops.getRowIndex(linhaEdicao);
                        mdlSiops.fireTableRowsUpdated(idx_edicao, idx_edicao);
                    }
                    linhaEdicao = null;
                    if (mdlSiops.getRowCount() == 0) {
                        return inserirItem();
                    }
                }
                return StatusTabela.NAVEGACAO;
            }

            @Override
            public StatusTabela remover() {
                return removerItem();
            }

            @Override
            public StatusTabela alterar() {
                return alterarBloco();
            }

            // Each status hides and disables all five action labels; INSERCAO continues into the
            // ALTERACAO case with the same effect. The Salvar and Fechar buttons are not touched
            // here.
            @Override
            public void setStatusTabela(StatusTabela statusTabela) {
                switch (statusTabela) {
                    case INSERCAO:
                        lblInserir.setVisible(false);
                        lblRemover.setVisible(false);
                        lblAlterar.setVisible(false);
                        lblCancelar.setVisible(false);
                        lblSalvar.setVisible(false);
                        lblInserir.setEnabled(false);
                        lblRemover.setEnabled(false);
                        lblAlterar.setEnabled(false);
                        lblCancelar.setEnabled(false);
                        lblSalvar.setEnabled(false);
                    case ALTERACAO:
                        lblInserir.setVisible(false);
                        lblRemover.setVisible(false);
                        lblAlterar.setVisible(false);
                        lblCancelar.setVisible(false);
                        lblSalvar.setVisible(false);
                        lblInserir.setEnabled(false);
                        lblRemover.setEnabled(false);
                        lblAlterar.setEnabled(false);
                        lblCancelar.setEnabled(false);
                        lblSalvar.setEnabled(false);

                        break;
                    case NAVEGACAO:
                        lblInserir.setVisible(false);
                        lblRemover.setVisible(false);
                        lblAlterar.setVisible(false);
                        lblCancelar.setVisible(false);
                        lblSalvar.setVisible(false);
                        lblInserir.setEnabled(false);
                        lblRemover.setEnabled(false);
                        lblAlterar.setEnabled(false);
                        lblCancelar.setEnabled(false);
                        lblSalvar.setEnabled(false);
                        break;
                }
                super.setStatusTabela(statusTabela);
            }
        };

        // The combo is the cell editor, so the cell text is always one of the strings built by
        // preencherSiops until the grid is reloaded.
        tblSiops.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtSiops));

        modeloTeclas.instalar(tblSiops);
        // The blank row added by inserirItem is discarded right away, because preencherGridSiops
        // clears all rows before loading the saved ones.
        modeloTeclas.setStatusTabela(inserirItem());
        modeloTeclas.setStatusTabela(preencherGridSiops());
    }

    /**
     * Copies the snapshot back cell by cell; it expects linhaAntiga and linhaEdicao to both be set
     * and to have the same cell count.
     */
    private void desfazerEdicaoLinha() {
        for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
            linhaEdicao.setCellData(i, linhaAntiga.getCell(i).getData());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the transaction if the panel is garbage collected before being closed another
        // way.
        con.close();
        super.finalize();
    }

    /** O diálogo fechado sem Salvar nem Fechar desfaz e fecha a transação do painel. */
    @Override
    public void removeNotify() {
        super.removeNotify();
        try {
            // The isClosed check skips the work after fechar has already closed con. After
            // salvarBlocoSiops the commit has already run, so the rollback discards only changes
            // made since then before closing.
            if (!con.isClosed()) {
                con.rollback();
                con.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Discards every insert, update and delete since the last commit, closes the transaction and
     * then notifies the caller.
     */
    private void fechar() {
        try {
            con.rollback();
            con.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        acaoFechar.acao();
    }

    /**
     * Builds the action labels, the Salvar and Fechar buttons and the group layout. The table
     * itself is added later, in iniciarTabela.
     */
    private void initComponents() {

        jSeparator1 = new JSeparator();
        scrlItem = new JScrollPane();
        lblInserir = new EddyLinkLabel();
        lblSalvar = new EddyLinkLabel();
        lblCancelar = new EddyLinkLabel();
        lblRemover = new EddyLinkLabel();
        btnFechar = new JButton();
        btnRetencao = new JButton();
        pnlTopo = new JPanel();
        lblAlterar = new EddyLinkLabel();

        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        lblInserir.setBackground(new Color(255, 255, 255));
        lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserir.setToolTipText("Incluir");
        lblInserir.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblInserir.setName(""); // NOI18N
        lblInserir.setOpaque(false);
        lblInserir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblInserirMouseClicked(evt);
            }
        });

        lblSalvar.setBackground(new Color(255, 255, 255));
        lblSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvar.setToolTipText("Salvar");
        lblSalvar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblSalvar.setName(""); // NOI18N
        lblSalvar.setOpaque(false);
        lblSalvar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblSalvarMouseClicked(evt);
            }
        });

        lblCancelar.setBackground(new Color(255, 255, 255));
        lblCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelar.setToolTipText("Cancelar");
        lblCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblCancelar.setName(""); // NOI18N
        lblCancelar.setOpaque(false);
        lblCancelar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblCancelarMouseClicked(evt);
            }
        });

        lblRemover.setBackground(new Color(255, 255, 255));
        lblRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemover.setToolTipText("Remover");
        lblRemover.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblRemover.setName(""); // NOI18N
        lblRemover.setOpaque(false);
        lblRemover.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblRemoverMouseClicked(evt);
            }
        });

        btnFechar.setBackground(new Color(204, 204, 204));
        btnFechar.setFont(new Font("Dialog", 0, 12)); // NOI18N
        btnFechar.setMnemonic('F');
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // This button is labelled Salvar and commits the whole transaction, unlike lblSalvar,
        // which persists only the current row.
        btnRetencao.setBackground(new Color(204, 204, 204));
        btnRetencao.setFont(new Font("Dialog", 0, 12)); // NOI18N
        btnRetencao.setMnemonic('r');
        btnRetencao.setText("Salvar");
        btnRetencao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRetencaoActionPerformed(evt);
            }
        });

        pnlTopo.setLayout(new BorderLayout());

        lblAlterar.setBackground(new Color(255, 255, 255));
        lblAlterar.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterar.setToolTipText("Alterar");
        lblAlterar.setName(""); // NOI18N
        lblAlterar.setOpaque(false);
        lblAlterar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblAlterarMouseClicked(evt);
            }
        });

        // Stacks the top panel, the separator and a 205-pixel table area. Below them one row holds
        // the two buttons on the left and the action labels, pushed to the right by a flexible
        // gap.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlTopo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRetencao, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnFechar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14)
                .addComponent(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(254, 254, 254))
            .addComponent(scrlItem)
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlTopo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrlItem, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnFechar)
                        .addComponent(btnRetencao)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Each label handler goes through modeloTeclas, which calls back into the matching row method
     * overridden in iniciarTabela.
     */
    private void lblInserirMouseClicked(MouseEvent evt) {
        modeloTeclas.invocarInserir();
    }

    private void lblSalvarMouseClicked(MouseEvent evt) {
        modeloTeclas.invocarSalvar();
    }

    private void lblCancelarMouseClicked(MouseEvent evt) {
        modeloTeclas.invocarCancelar();
    }

    private void lblRemoverMouseClicked(MouseEvent evt) {
        modeloTeclas.invocarRemover();
    }

    /**
     * Fechar discards all pending changes; see fechar.
     */
    private void btnFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Commits and closes through salvarBlocoSiops.
     */
    private void btnRetencaoActionPerformed(ActionEvent evt) {
        salvarBlocoSiops();
    }

    private void formFocusGained(FocusEvent evt) {
    }

    private void lblAlterarMouseClicked(MouseEvent evt) {
        modeloTeclas.invocarAlterar();
    }
}
