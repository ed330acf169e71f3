/*
 * Implements the insert and remove keys over the table's DefaultTableModel and installs the key
 * bindings as soon as it is built. Three hooks let a subclass refuse a new row, fill it in, or
 * refuse a removal. Both actions always return NAVEGACAO, so these keys never put the grid into an
 * edit status.
 */
package eddydata.modelo.tabela;

import java.util.Vector;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Teclas de uma grade de DefaultTableModel: inserir acrescenta uma linha em branco no fim, depois que a última
 * linha passa em podeInserirNovaLinha; remover tira a linha selecionada se podeRemoverLinha deixar.
 */
public class ModeloTeclasPadrao extends ModeloTeclas {

    private final JTable tabela;

    public ModeloTeclasPadrao(JTable tabela) {
        this.tabela = tabela;
        instalar(tabela);
    }

    /**
     * The cast requires the table's model to be a DefaultTableModel; any other model fails on the
     * first insert or removal.
     */
    private DefaultTableModel modelo() {
        return (DefaultTableModel) tabela.getModel();
    }

    public boolean podeInserirNovaLinha(Vector linha) {
        return true;
    }

    public void aposInserirNovaLinha(Vector linha, int linhaInserida) {
    }

    public boolean podeRemoverLinha(Vector linha) {
        return true;
    }

    @Override
    public StatusTabela inserir() {
        if (tabela.isEditing()) {
            tabela.getCellEditor().stopCellEditing();
        }
        DefaultTableModel m = modelo();
        int n = m.getRowCount();
        // Only the last row is checked, and an empty table skips the check. With 3 rows, row 2 is
        // checked and the new row gets index 3 (n).
        if (n > 0 && !podeInserirNovaLinha((Vector) m.getDataVector().get(n - 1))) {
            return StatusTabela.NAVEGACAO;
        }
        // DefaultTableModel pads the empty Vector with nulls up to the column count.
        m.addRow(new Vector());
        // Reads the row back from the data vector, so changes the hook makes land in the model
        // itself. The update event then repaints them.
        Vector nova = (Vector) m.getDataVector().get(n);
        aposInserirNovaLinha(nova, n);
        m.fireTableRowsUpdated(n, n);
        // Converts to a view index because the view may be sorted. The new row is then selected at
        // column 1.
        tabela.changeSelection(tabela.convertRowIndexToView(n), 1, false, false);
        return StatusTabela.NAVEGACAO;
    }

    @Override
    public StatusTabela remover() {
        int linha = tabela.getSelectedRow();
        if (linha < 0) {
            return StatusTabela.NAVEGACAO;
        }
        // The selection is a view index; it must be converted before indexing the model's data.
        int l = tabela.convertRowIndexToModel(linha);
        if (podeRemoverLinha((Vector) modelo().getDataVector().get(l))) {
            modelo().removeRow(l);
        }
        return StatusTabela.NAVEGACAO;
    }
}
