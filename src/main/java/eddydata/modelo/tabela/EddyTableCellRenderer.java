/*
 * Renders cells of an EddyTableModel: it takes the alignment from the column, formats dates and
 * decimal numbers through Util, and paints the cell's own colours, or else the row's, when the row
 * is not selected. Tables with any other model get the plain DefaultTableCellRenderer look with
 * the table's colours.
 */
package eddydata.modelo.tabela;

import componente.Util;
import java.awt.Color;
import java.awt.Component;
import java.sql.Types;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Mostra as células de um EddyTableModel com o alinhamento, o tipo e as cores da coluna, linha e célula. */
public class EddyTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Color fundo = null;
        Color frente = null;
        if (table.getModel() instanceof EddyTableModel) {
            EddyTableModel m = (EddyTableModel) table.getModel();
            // View indices are turned into model indices so that sorting or moved columns do not
            // mix up rows and columns.
            int linha = table.convertRowIndexToModel(row);
            int coluna = table.convertColumnIndexToModel(column);
            EddyTableModel.Column c = m.getColumn(coluna);
            EddyTableModel.Cell cel = m.getCellAt(linha, coluna);
            setHorizontalAlignment(c.getAlign());
            if (value instanceof java.util.Date) {
                value = Util.parseSqlToBrDate(value);
            } else if (value instanceof Number && (c.getDataType() == Types.DOUBLE || c.getDataType() == Types.NUMERIC
                    || c.getDataType() == Types.DECIMAL || c.getDataType() == Types.FLOAT)) {
                // Only DOUBLE, NUMERIC, DECIMAL and FLOAT columns are formatted; integer columns
                // keep their raw value.
                value = Util.parseSqlToBrFloat(value);
            }
            fundo = cel.getBackground() != null ? cel.getBackground() : m.getRow(linha).getRowBackground();
            frente = cel.getForeground() != null ? cel.getForeground() : m.getRow(linha).getRowForeground();
        }
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            // One component paints every cell, so the colours are reset on each call; without this
            // a coloured row would tint the cells painted after it.
            setBackground(fundo != null ? fundo : table.getBackground());
            setForeground(frente != null ? frente : table.getForeground());
        }
        return this;
    }
}
