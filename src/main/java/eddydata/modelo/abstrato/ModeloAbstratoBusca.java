/*
 * Builds a search screen around a read-only JTable: a subclass supplies the SELECT, the grid
 * columns, the filter and order options and the primary key, and getSql() joins these with the
 * text typed in the filter box. preencherGrid() runs that SQL, fills eddyModel and keeps two lists
 * in step with the model rows: chaves, the key of each row as SQL literals, and extras, every
 * SELECT column by upper-case label. Excluir uses the selected key to build a DELETE, between the
 * antesRemover, remover and aposRemover hooks; Incluir, Alterar and Fechar only call the subclass.
 * An optional CalcularGrid runs after each fill.
 */
package eddydata.modelo.abstrato;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyLinkLabel;
import componente.Util;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Base das telas de busca: a grade de getGridSql() com filtro e ordem, e os links Incluir, Alterar, Excluir e Fechar.
 * As colunas da grade são as primeiras getGridColunas().length do SELECT; as demais levam a chave e dados extras.
 */
public abstract class ModeloAbstratoBusca extends JPanel {

    /** Cálculo feito sobre a grade depois de preenchida (cores, totais). */
    public abstract class CalcularGrid {

        /**
         * Called after every preencherGrid(), also after a failed query; chaves holds one String[]
         * per model row, in the same order as the rows.
         */
        public abstract void calcular(EddyTableModel modelo, List chaves);

        /**
         * Reads any SELECT column of model row linha, shown in the grid or not; the name is
         * upper-cased to match the keys stored by preencher, so "nome" and "NOME" find the same
         * value, and a column absent from the SELECT gives null.
         */
        protected Object getExtraSqlData(int linha, String coluna) {
            return extras.get(linha).get(coluna.toUpperCase());
        }
    }

    protected Acesso acesso;
    protected JComboBox txtFiltrar = new JComboBox();
    protected JTextField txtBuscar = new JTextField(15);
    protected JComboBox txtOrdenar = new JComboBox();
    protected JPanel pnlMenuPrincipal = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 4));
    protected EddyLinkLabel lblIncluir = link("Incluir");
    protected EddyLinkLabel lblAlterar = link("Alterar");
    protected EddyLinkLabel lblExcluir = link("Excluir");
    protected EddyLinkLabel lblFechar = link("Fechar");
    /**
     * Shared with tblListagem; montar() adds its columns once and each fill replaces its rows.
     */
    protected EddyTableModel eddyModel = new EddyTableModel();
    private final JTable tblListagem = new JTable(eddyModel);
    private final JScrollPane pnlGrid = new JScrollPane(tblListagem);
    private final JPanel pnlFiltro = new JPanel(new FlowLayout(FlowLayout.LEFT));
    /**
     * One key per model row, filled in step with the rows; getChaveSelecao() and excluir() read
     * it.
     */
    private final List<String[]> chaves = new ArrayList<>();
    /**
     * One map per model row holding every SELECT column, read through
     * CalcularGrid.getExtraSqlData.
     */
    private final List<java.util.Map<String, Object>> extras = new ArrayList<>();
    private CalcularGrid calcularGrid;

    public ModeloAbstratoBusca(Acesso acesso, String titulo) {
        this.acesso = acesso;
        setLayout(new BorderLayout());
        setBackground(Color.WHITE);
        JLabel lblTitulo = new JLabel(titulo);
        lblTitulo.setFont(new Font("Dialog", Font.BOLD, 14));
        lblTitulo.setForeground(new Color(0, 102, 204));
        JButton btnFiltrar = new JButton("Filtrar");
        // Both the button and Enter in the text box rebuild the SQL and refill the grid.
        btnFiltrar.addActionListener(e -> preencherGrid());
        txtBuscar.addActionListener(e -> preencherGrid());
        pnlFiltro.add(new JLabel("Filtrar por:"));
        pnlFiltro.add(txtFiltrar);
        pnlFiltro.add(txtBuscar);
        pnlFiltro.add(new JLabel("Ordenar por:"));
        pnlFiltro.add(txtOrdenar);
        pnlFiltro.add(btnFiltrar);
        pnlMenuPrincipal.add(lblIncluir);
        pnlMenuPrincipal.add(lblAlterar);
        pnlMenuPrincipal.add(lblExcluir);
        pnlMenuPrincipal.add(lblFechar);
        JPanel pnlTopo = new JPanel(new BorderLayout());
        pnlTopo.add(lblTitulo, BorderLayout.NORTH);
        pnlTopo.add(pnlFiltro, BorderLayout.CENTER);
        pnlTopo.add(pnlMenuPrincipal, BorderLayout.SOUTH);
        add(pnlTopo, BorderLayout.NORTH);
        add(pnlGrid, BorderLayout.CENTER);
        tblListagem.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // EddyTableModel keeps the AbstractTableModel getColumnClass, which returns Object, so
        // this renderer paints every column.
        tblListagem.setDefaultRenderer(Object.class, new EddyTableCellRenderer());
        tblListagem.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click does what the Alterar link does, and is blocked the same way when
                // that link is disabled.
                if (e.getClickCount() == 2 && lblAlterar.isEnabled()) {
                    alterar();
                }
            }
        });
        ligar(lblIncluir, this::inserir);
        ligar(lblAlterar, this::alterar);
        ligar(lblExcluir, this::excluir);
        ligar(lblFechar, this::aoFechar);
    }

    private static EddyLinkLabel link(String texto) {
        EddyLinkLabel l = new EddyLinkLabel();
        l.setText(texto);
        return l;
    }

    /**
     * Clicks on a disabled link are ignored, so enabling or disabling a label is enough to allow
     * or block its action.
     */
    private static void ligar(EddyLinkLabel l, Runnable acao) {
        l.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (l.isEnabled()) {
                    acao.run();
                }
            }
        });
    }

    protected abstract String getTabela();

    protected abstract String[] getGridColunas();

    protected abstract String getGridSql();

    protected abstract int[] getGridColunasTamanho();

    protected abstract String[] getFiltrarNomes();

    protected abstract String[] getFiltrarCampos();

    protected abstract int[] getFiltrarTipo();

    protected abstract String[] getOrdenarNomes();

    protected abstract String[] getOrdenarCampos();

    protected abstract String[] getChavePrimaria();

    protected abstract String condicoesSqlGrid();

    protected abstract void inserir();

    protected abstract void alterar();

    protected abstract boolean remover(String[] chave);

    protected abstract void aoFechar();

    protected String[] getGridColunasExtras() {
        return null;
    }

    /**
     * Text placed after the WHERE and before ORDER BY, such as a GROUP BY; null or blank adds
     * nothing.
     */
    protected String getOrderGroupBy() {
        return null;
    }

    /**
     * Runs after the user confirms and before remover(), even when remover() then returns false.
     */
    protected void antesRemover(String[] chave) {
    }

    /**
     * Runs only after the DELETE succeeded, before the grid is refilled.
     */
    protected void aposRemover(String[] chave) {
    }

    /** Monta as colunas e os combos de filtro e ordem na primeira vez. */
    private void montar() {
        // Having columns marks the work as done, so later calls do not fill the combos a second
        // time.
        if (eddyModel.getColumnCount() > 0) {
            return;
        }
        for (String c : getGridColunas()) {
            EddyTableModel.Column col = new EddyTableModel.Column();
            col.setColumn(c);
            eddyModel.addColumn(col);
        }
        int[] tamanhos = getGridColunasTamanho();
        // Widths apply only up to the shorter of the array and the table columns; null leaves the
        // defaults.
        for (int i = 0; tamanhos != null && i < tamanhos.length && i < tblListagem.getColumnCount(); i++) {
            tblListagem.getColumnModel().getColumn(i).setPreferredWidth(tamanhos[i]);
        }
        for (String n : getFiltrarNomes()) {
            txtFiltrar.addItem(n);
        }
        for (String n : getOrdenarNomes()) {
            txtOrdenar.addItem(n);
        }
    }

    /** O SELECT da grade com as condições, o filtro digitado e a ordem escolhida. */
    protected String getSql() {
        // Builds the columns and combo items first, so the combo indices read below are valid.
        montar();
        List<String> cond = new ArrayList<>();
        String c = condicoesSqlGrid();
        if (c != null && !c.trim().isEmpty()) {
            cond.add(c);
        }
        String texto = txtBuscar.getText().trim();
        int i = txtFiltrar.getSelectedIndex();
        String[] campos = getFiltrarCampos();
        // A filter applies only with text typed and a field chosen; an index beyond
        // getFiltrarCampos() is ignored.
        if (!texto.isEmpty() && i >= 0 && i < campos.length) {
            int[] tipos = getFiltrarTipo();
            // A null or short getFiltrarTipo() falls back to VARCHAR, which means a text match.
            int tipo = tipos == null || i >= tipos.length ? Types.VARCHAR : tipos[i];
            boolean like = tipo == Types.VARCHAR || tipo == Types.CHAR || tipo == Types.LONGVARCHAR;
            // Text types match by prefix, other types by equality: with field NOME and text "jo"
            // the condition is NOME LIKE plus Util.formatarValor(VARCHAR, "jo%"); with an INTEGER
            // field and "12" it is the field = plus formatarValor(INTEGER, "12").
            cond.add(campos[i] + (like ? " LIKE " + Util.formatarValor(tipo, texto + "%") : " = " + Util.formatarValor(tipo, texto)));
        }
        // Fixed conditions come first and are joined to the filter with AND; with none, no WHERE
        // is written, so getGridSql() must not hold its own WHERE clause.
        String sql = getGridSql() + (cond.isEmpty() ? "" : " WHERE " + String.join(" AND ", cond));
        String grupo = getOrderGroupBy();
        if (grupo != null && !grupo.trim().isEmpty()) {
            sql += " " + grupo;
        }
        int o = txtOrdenar.getSelectedIndex();
        // With nothing chosen the index is -1 and the first order field is used, so
        // getOrdenarCampos() needs at least one entry.
        return sql + " ORDER BY " + getOrdenarCampos()[Math.max(o, 0)];
    }

    public void preencherGrid() {
        String sql = getSql();
        // Cleared before the query, so after a failure the lists hold only the rows read before
        // the error.
        chaves.clear();
        extras.clear();
        // Statement and ResultSet are closed by try-with-resources even when reading fails; errors
        // are reported through Util.erro, not thrown.
        try (Statement st = acesso.getEddyConexao().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            preencher(rs, eddyModel, getChavePrimaria(), chaves, extras);
        } catch (SQLException e) {
            Util.erro("Falha ao preencher a grade.", e);
        }
        // Outside the try, so it also runs after a failed query.
        if (calcularGrid != null) {
            calcularGrid.calcular(eddyModel, chaves);
        }
    }

    /**
     * Shared by the instance fill and the static helpers; a null colsChave or chavesOut skips the
     * keys, and a null extrasOut skips the extras.
     */
    private static void preencher(ResultSet rs, EddyTableModel m, String[] colsChave, List chavesOut, List<java.util.Map<String, Object>> extrasOut) throws SQLException {
        // Rows are cleared without an event; the single fireTableDataChanged() at the end covers
        // both the clear and the new rows.
        m.clearRows(false);
        int n = rs.getMetaData().getColumnCount();
        for (int i = 0; i < m.getColumnCount() && i < n; i++) {
            // The test runs on every fill; once a column has taken a non-VARCHAR type from the
            // query it keeps that type.
            if (m.getColumn(i).getDataType() == Types.VARCHAR) { // sem tipo dado pela tela: o da consulta
                m.getColumn(i).setDataType(rs.getMetaData().getColumnType(i + 1));
            }
        }
        while (rs.next()) {
            EddyTableModel.Row r = m.addRow();
            r.setRowEditable(false);
            // Only the first min(model columns, SELECT columns) values go into the row; the later
            // SELECT columns reach only the key and the extras.
            for (int i = 0; i < m.getColumnCount() && i < n; i++) {
                r.setCellData(i, rs.getObject(i + 1));
            }
            if (colsChave != null && chavesOut != null) {
                String[] k = new String[colsChave.length];
                for (int i = 0; i < k.length; i++) {
                    // Key columns are read by name, so they need not be among the shown columns.
                    Object v = rs.getObject(colsChave[i]);
                    // Strings are trimmed and passed to Util.quotarStr; other values go through
                    // String.valueOf, so 7 becomes "7" and a null key part becomes the text
                    // "null".
                    k[i] = v instanceof String ? Util.quotarStr(((String) v).trim()) : String.valueOf(v);
                }
                chavesOut.add(k);
            }
            if (extrasOut != null) {
                java.util.Map<String, Object> e = new java.util.HashMap<>();
                for (int i = 1; i <= n; i++) {
                    // Labels are upper-cased; two columns with the same label keep only the later
                    // value.
                    e.put(rs.getMetaData().getColumnLabel(i).toUpperCase(), rs.getObject(i));
                }
                extrasOut.add(e);
            }
        }
        m.fireTableDataChanged();
    }

    /** Preenche um modelo com o SQL e acrescenta a chave de cada linha (literais SQL) a chaveValores. */
    public static void preencherGrid(Acesso acesso, EddyTableModel m, String sql, String[] colsChave, List chaveValores) {
        // No extras are kept, and chaveValores is appended to, not cleared, so the caller empties
        // it before refilling; the model's rows are replaced.
        preencherGrid(acesso.getEddyConexao(), m, sql, colsChave, null, chaveValores, acesso.getSgbd());
    }

    /**
     * Same fill as the instance method but without extras; errors are shown, not thrown.
     */
    public static void preencherGrid(EddyConnection c, EddyTableModel m, String sql, String[] colsChave, Object nulo, List chaveValores, String sgbd) {
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            preencher(rs, m, colsChave, chaveValores, null);
        } catch (SQLException e) {
            Util.erro("Falha ao preencher a grade.", e);
        }
    }

    /** A chave da linha selecionada (literais SQL), ou null. */
    public String[] getChaveSelecao() {
        // The view index is converted so the key matches the row even when the table is sorted;
        // the array returned is the one held in chaves.
        int l = tblListagem.getSelectedRow();
        return l < 0 ? null : chaves.get(tblListagem.convertRowIndexToModel(l));
    }

    private void excluir() {
        String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
            return;
        }
        if (!Util.confirmado("Confirma a exclusão do registro selecionado?")) {
            return;
        }
        antesRemover(chave);
        // When remover() returns false the method stops here: nothing is deleted and the grid is
        // not refreshed.
        if (remover(chave)) {
            List<String> w = new ArrayList<>();
            for (int i = 0; i < chave.length; i++) {
                // One equality per key column, in getChavePrimaria() order: keys ID_A and ID_B
                // with values 12 and 7 give DELETE FROM <table> WHERE ID_A = 12 AND ID_B = 7.
                w.add(getChavePrimaria()[i] + " = " + chave[i]);
            }
            // On failure the message from acesso is shown, and aposRemover and the refresh are
            // skipped.
            if (!acesso.executarSQL("DELETE FROM " + getTabela() + " WHERE " + String.join(" AND ", w))) {
                Util.erro("Falha ao excluir.", acesso.getUltimaMensagem());
                return;
            }
            aposRemover(chave);
            preencherGrid();
        }
    }

    /**
     * Adding and removing go through addImpl and remove below, which revalidate and repaint.
     */
    public void exibirGrid(boolean exibir) {
        if (exibir) {
            add(pnlGrid, BorderLayout.CENTER);
        } else {
            remove(pnlGrid);
        }
    }

    /**
     * Only the filter row is hidden or shown; the link menu stays.
     */
    public void exibirMenuPadrao(boolean exibir) {
        pnlFiltro.setVisible(exibir);
    }

    /**
     * Added after the four links, on the same left-aligned row.
     */
    public void addSubmenu(Component menu) {
        pnlMenuPrincipal.add(menu);
    }

    /**
     * Filters change the shown values through EddyTableModel.getValueAt; chaves and extras keep
     * the raw data.
     */
    public void addExternalFilter(EddyTableModel.ExternalFilter f) {
        eddyModel.addExternalFilter(f);
    }

    /**
     * Takes effect from the next preencherGrid(); null turns the step off.
     */
    public void setCalcularGrid(CalcularGrid c) {
        calcularGrid = c;
    }

    public EddyTableModel getEddyTableModel() {
        return eddyModel;
    }

    public JTable getTabelaListagem() {
        return tblListagem;
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // Revalidating here makes components added after the panel is shown, such as by
        // exibirGrid(true), appear at once.
        super.addImpl(comp, constraints, index);
        revalidate();
        repaint();
    }

    @Override
    public void remove(Component comp) {
        super.remove(comp);
        revalidate();
        repaint();
    }
}
