/*
 * Table model holding columns, rows and cells as plain objects: a Column carries a title, an
 * alignment and a java.sql.Types code, a Row a fixed array of Cells, and each Cell its value,
 * editable flag and colours. getValueAt passes the stored value through each ExternalFilter in
 * order before JTable sees it, while setValueAt stores raw values. Adding a column fires a
 * structure change; addRow fires nothing, so callers fire an event after adding rows.
 */
package eddydata.modelo.tabela;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/** Modelo de grade do programa: colunas com título, alinhamento e tipo; linhas e células com cor e edição. */
public class EddyTableModel extends AbstractTableModel {

    /**
     * The position in this list is the model column index, which is also the index into each Row's
     * cell array.
     */
    private final List<Column> colunas = new ArrayList<>();
    private final List<Row> linhas = new ArrayList<>();
    private final List<ExternalFilter> filtros = new ArrayList<>();

    /** Troca o valor mostrado de uma célula (por exemplo, mascarar um número). */
    public interface ExternalFilter {

        /**
         * Receives the value returned by the previous filter, which is the stored value only for
         * the first filter.
         */
        Object filter(EddyTableModel modelo, Object valor, int linha, int coluna);
    }

    public static class Column {

        private String titulo = "";
        private int alinhamento = SwingConstants.LEFT;
        /**
         * VARCHAR is the default; the search grid treats it as "no type set" and replaces it with
         * the query's type.
         */
        private int tipo = java.sql.Types.VARCHAR;

        public void setColumn(String titulo) {
            this.titulo = titulo;
        }

        public void setAlign(int alinhamento) {
            this.alinhamento = alinhamento;
        }

        public int getAlign() {
            return alinhamento;
        }

        public void setDataType(int tipo) {
            this.tipo = tipo;
        }

        public int getDataType() {
            return tipo;
        }
    }

    public static class Cell {

        private Object data;
        /**
         * New cells are editable until setEditable or Row.setRowEditable says otherwise.
         */
        private boolean editable = true;
        private Color foreground;
        private Color background;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public void setForeground(Color foreground) {
            this.foreground = foreground;
        }

        public void setBackground(Color background) {
            this.background = background;
        }

        public Color getForeground() {
            return foreground;
        }

        public Color getBackground() {
            return background;
        }
    }

    public static class Row {

        private final Cell[] cells;
        private Color background;
        private Color foreground;

        /**
         * The cell count is fixed here; columns added afterwards have no cell in existing rows,
         * and getCellAt on them throws.
         */
        public Row(int nCells) {
            cells = new Cell[nCells];
            for (int i = 0; i < nCells; i++) {
                cells[i] = new Cell();
            }
        }

        public Cell getCell(int i) {
            return cells[i];
        }

        public int getCellCount() {
            return cells.length;
        }

        public void setCellData(int i, Object data) {
            cells[i].setData(data);
        }

        public void setRowBackground(Color c) {
            background = c;
        }

        public void setRowForeground(Color c) {
            foreground = c;
        }

        /** Marca todas as células; as que a tela marcar depois (getCell(i).setEditable) decidem por si. */
        public void setRowEditable(boolean editable) {
            for (Cell c : cells) {
                c.setEditable(editable);
            }
        }

        public Color getRowBackground() {
            return background;
        }

        public Color getRowForeground() {
            return foreground;
        }
    }

    /**
     * JTable rebuilds its columns on a structure change, so widths set on its column model before
     * this call are lost.
     */
    public void addColumn(Column c) {
        colunas.add(c);
        fireTableStructureChanged();
    }

    public Column getColumn(int i) {
        return colunas.get(i);
    }

    public void addExternalFilter(ExternalFilter f) {
        filtros.add(f);
    }

    /**
     * Appends at the end; no event is fired, so call fireTableDataChanged or a similar method
     * after adding rows.
     */
    public Row addRow() {
        return addRow(linhas.size());
    }

    public Row addRow(int pos) {
        // The row gets as many cells as there are columns at this moment.
        Row r = new Row(colunas.size());
        linhas.add(pos, r);
        return r;
    }

    public void clearRows() {
        clearRows(true);
    }

    /**
     * Pass false when new rows follow and a single event will be fired after them.
     */
    public void clearRows(boolean avisar) {
        linhas.clear();
        if (avisar) {
            fireTableDataChanged();
        }
    }

    public Row getRow(int i) {
        return linhas.get(i);
    }

    /**
     * Row does not override equals, so this finds the same instance, or returns -1.
     */
    public int getRowIndex(Row r) {
        return linhas.indexOf(r);
    }

    public Cell getCellAt(int linha, int coluna) {
        return linhas.get(linha).getCell(coluna);
    }

    public boolean isEmpty() {
        return linhas.isEmpty();
    }

    public void removeRow(int i) {
        // An out-of-range index removes nothing and fires no event.
        if (i < 0 || i >= linhas.size()) {
            return; // nenhuma linha em edição (cancelar antes de inserir)
        }
        linhas.remove(i);
        fireTableRowsDeleted(i, i);
    }

    @Override
    public int getRowCount() {
        return linhas.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.size();
    }

    @Override
    public String getColumnName(int coluna) {
        return colunas.get(coluna).titulo;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        Object v = getCellAt(linha, coluna).getData();
        // Filters run in the order they were added, each on the previous result: with a masking
        // filter followed by an upper-casing one, the second sees the masked text.
        for (ExternalFilter f : filtros) {
            v = f.filter(this, v, linha, coluna);
        }
        return v;
    }

    @Override
    public void setValueAt(Object valor, int linha, int coluna) {
        // Stores the raw value; the filters act only when values are read.
        getCellAt(linha, coluna).setData(valor);
        fireTableCellUpdated(linha, coluna);
    }

    @Override
    public boolean isCellEditable(int linha, int coluna) {
        // Reads the cell's own flag, so one cell can differ from the rest of its row.
        return getCellAt(linha, coluna).editable;
    }
}
