/*
 * Base panel for supplier tabs that each edit one table. A subclass gives the table, columns,
 * headers and column types, and the constructor builds the grid with Inserir and Remover links.
 * setId_fornecedor loads the rows for that supplier and organ, converting each value for the grid
 * by column type. salvar deletes the stored rows and inserts the grid rows converted back.
 * id_fornecedor is null until setId_fornecedor and again after limpar, and salvar writes nothing
 * while it is null.
 */
package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyLinkLabel;
import componente.Util;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Aba do cadastro de fornecedores: a grade das linhas de uma tabela do fornecedor (ID_FORNECEDOR, ID_ORGAO).
 * Tipos das colunas: String, Integer, Boolean (S/N), Date (texto dd/MM/yyyy na grade) e CampoValor (combo, grava o id).
 */
abstract class GradeFornecedor extends JPanel {

    protected final Acesso acesso;
    protected final String id_orgao;
    /**
     * Integer rather than int so that null can mean no supplier has been loaded yet.
     */
    protected Integer id_fornecedor;
    private final String tabela;
    private final String[] colunas;
    /**
     * Parallel by index to colunas and to the grid columns; the type at each index picks the
     * conversion in paraGrade and paraBanco.
     */
    private final Class<?>[] tipos;
    protected final DefaultTableModel modelo;
    protected final JTable tabelaGrade;
    protected final JPanel pnlAcoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
    protected JComboBox<CampoValor> combo;

    GradeFornecedor(Acesso acesso, String id_orgao, final boolean consulta, String tabela, String[] colunas, String[] titulos, final Class<?>[] tipos) {
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.tabela = tabela;
        this.colunas = colunas;
        this.tipos = tipos;
        modelo = new DefaultTableModel(titulos, 0) {
            @Override
            public Class<?> getColumnClass(int c) {
                // Only Boolean columns report their class, so JTable draws them as check boxes;
                // every other column is shown and edited as plain text.
                return tipos[c] == Boolean.class ? Boolean.class : Object.class;
            }

            @Override
            public boolean isCellEditable(int l, int c) {
                // In consulta mode no cell is editable, and the action links are hidden as well.
                return !consulta;
            }
        };
        tabelaGrade = new JTable(modelo);
        setLayout(new BorderLayout());
        setBackground(Color.WHITE);
        pnlAcoes.setBackground(Color.WHITE);
        add(pnlAcoes, BorderLayout.NORTH);
        add(new JScrollPane(tabelaGrade), BorderLayout.CENTER);
        pnlAcoes.setVisible(!consulta);
        // A new row has null in every column; salvar skips it unless some non-Boolean column gets
        // a value.
        link("Inserir", () -> modelo.addRow(new Object[colunas.length]));
        link("Remover", () -> {
            if (tabelaGrade.getSelectedRow() >= 0) {
                // Commits any open editor before the row goes away, so the editor does not stay
                // attached to an index that the removal shifts.
                pararEdicao();
                modelo.removeRow(tabelaGrade.getSelectedRow());
            }
        });
    }

    /**
     * Links are added to the action panel in call order, and each one runs its action on a mouse
     * click.
     */
    protected void link(String texto, Runnable acao) {
        EddyLinkLabel l = new EddyLinkLabel();
        l.setText(texto);
        l.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                acao.run();
            }
        });
        pnlAcoes.add(l);
    }

    /** O combo editor das colunas CampoValor, com os itens {id, nome} do SQL. */
    protected void preencherCombo(String sql) {
        // Each call replaces the combo, and the same combo becomes the editor of every CampoValor
        // column.
        combo = new JComboBox<>();
        for (Object[] l : acesso.getVector(sql)) {
            combo.addItem(new CampoValor(Util.extrairStr(l[1]), Util.extrairStr(l[0])));
        }
        for (int i = 0; i < tipos.length; i++) {
            if (tipos[i] == CampoValor.class) {
                tabelaGrade.getColumnModel().getColumn(i).setCellEditor(new javax.swing.DefaultCellEditor(combo));
            }
        }
    }

    protected void pararEdicao() {
        // Pushes the value being typed into the model, so reads and saves see what the user
        // entered.
        if (tabelaGrade.getCellEditor() != null) {
            tabelaGrade.getCellEditor().stopCellEditing();
        }
    }

    public void setId_fornecedor(int id_fornecedor) {
        this.id_fornecedor = id_fornecedor;
        // Clears the grid first, so rows of the previously loaded supplier do not stay.
        modelo.setRowCount(0);
        // Columns are selected in colunas order, so index i of each result row matches tipos[i].
        String sql = "SELECT " + String.join(", ", colunas) + " FROM " + tabela + " WHERE ID_FORNECEDOR = " + id_fornecedor
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        for (Object[] l : acesso.getVector(sql)) {
            Object[] linha = new Object[l.length];
            for (int i = 0; i < l.length; i++) {
                linha[i] = paraGrade(l[i], i);
            }
            modelo.addRow(linha);
        }
    }

    private Object paraGrade(Object v, int i) {
        if (tipos[i] == Boolean.class) {
            // Stored as "S"/"N"; any other value, null included, becomes unchecked.
            return "S".equals(v);
        } else if (tipos[i] == Date.class) {
            return v == null ? null : Util.parseSqlToBrDate(v);
        } else if (tipos[i] == CampoValor.class) {
            // Finds the combo item whose id equals the stored value; with no combo filled or no
            // match the cell is blank.
            for (int k = 0; combo != null && k < combo.getItemCount(); k++) {
                if (combo.getItemAt(k).getId().equals(Util.extrairStr(v))) {
                    return combo.getItemAt(k);
                }
            }
            return null;
        }
        // Strings are trimmed; all other values pass through unchanged.
        return v instanceof String ? ((String) v).trim() : v;
    }

    private Object paraBanco(Object v, int i) {
        if (tipos[i] == Boolean.class) {
            // Null or unchecked both save as "N".
            return Boolean.TRUE.equals(v) ? "S" : "N";
        } else if (tipos[i] == Date.class) {
            // The cell holds dd/MM/yyyy text; blank text saves as null.
            return Util.extrairStr(v).trim().isEmpty() ? null : Util.parseBrStrToSqlDate(Util.extrairStr(v).trim());
        } else if (tipos[i] == CampoValor.class) {
            // A cell without a chosen item, such as one left blank on load, saves as null.
            return v instanceof CampoValor ? Integer.valueOf(Util.extrairInteiro(((CampoValor) v).getId())) : null;
        } else if (tipos[i] == Integer.class) {
            return Util.extrairStr(v).trim().isEmpty() ? null : Integer.valueOf(Util.extrairInteiro(v));
        }
        // Remaining columns save trimmed text, with blank turned into null.
        return Util.extrairStr(v).trim().isEmpty() ? null : Util.extrairStr(v).trim();
    }

    /** Grava as linhas da grade como as linhas do fornecedor na tabela (nada antes de o fornecedor ter código). */
    public void salvar(EddyConnection c) throws SQLException {
        // Without a supplier code there is no key to write under, so nothing is written.
        if (id_fornecedor == null) {
            return;
        }
        pararEdicao();
        // The table's rows for this supplier and organ are replaced wholesale on the caller's
        // connection; this method never commits.
        try (PreparedStatement del = c.prepareStatement("DELETE FROM " + tabela + " WHERE ID_FORNECEDOR = ? AND ID_ORGAO = ?")) {
            del.setInt(1, id_fornecedor);
            del.setString(2, id_orgao);
            del.executeUpdate();
        }
        String sql = "INSERT INTO " + tabela + " (ID_FORNECEDOR, ID_ORGAO, " + String.join(", ", colunas) + ") VALUES (?, ?"
                + ", ?".repeat(colunas.length) + ")";
        try (PreparedStatement ins = c.prepareStatement(sql)) {
            for (int l = 0; l < modelo.getRowCount(); l++) {
                Object[] v = new Object[colunas.length];
                boolean vazia = true;
                for (int i = 0; i < v.length; i++) {
                    v[i] = paraBanco(modelo.getValueAt(l, i), i);
                    // A Boolean column always converts to "S" or "N" and is left out of the
                    // emptiness test, so a CNAE row with only Principal checked is skipped.
                    vazia &= v[i] == null || tipos[i] == Boolean.class;
                }
                if (vazia) {
                    continue;
                }
                ins.setInt(1, id_fornecedor);
                ins.setString(2, id_orgao);
                for (int i = 0; i < v.length; i++) {
                    // Parameters from 3 on follow colunas order.
                    ins.setObject(i + 3, v[i]);
                }
                ins.executeUpdate();
            }
        }
    }

    /** Esvazia a grade para um novo fornecedor. */
    public void limpar() {
        pararEdicao();
        id_fornecedor = null;
        modelo.setRowCount(0);
    }
}
