/*
 * Fills one table cell with the average unit price of a material across the organ's purchases for
 * one fiscal year. Organ and year are fixed when the object is built. Material and stock id are
 * given on each call, along with the target model, row and column.
 */
package comum.compra;

import componente.EddyConnection;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** O preço médio de um material nas OFs do órgão e exercício (média de COMPRA_ITEM.VL_UNITARIO), posto numa célula da grade. */
public class ValorMedioMaterial {

    private final String id_orgao;
    private final int id_exercicio;

    public ValorMedioMaterial(String id_orgao, int id_exercicio) {
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
    }

    /**
     * The id is passed through Util.desmascarar with "." before quoting, and only purchases with
     * EXCLUIDA = 'N' count.
     */
    public void preencherValorMedio(EddyConnection c, String id_material, int id_estoque, EddyTableModel modelo, int linha, int coluna) {
        String sql = "SELECT AVG(I.VL_UNITARIO) FROM COMPRA_ITEM I JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA AND C.ID_EXERCICIO = I.ID_EXERCICIO"
                + " AND C.ID_ORGAO = I.ID_ORGAO WHERE C.EXCLUIDA = 'N' AND I.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar(".", id_material))
                + " AND I.ID_ESTOQUE = " + id_estoque + " AND I.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND I.ID_EXERCICIO = " + id_exercicio;
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // AVG without GROUP BY always returns exactly one row, so next() needs no check; if no
            // items match, that row holds NULL.
            rs.next();
            // A NULL average clears the cell, and the update event makes the grid redraw only that
            // cell. On SQLException the cell keeps its old value.
            modelo.getCellAt(linha, coluna).setData(rs.getObject(1) == null ? null : Util.parseSqlToBrFloat(rs.getDouble(1)));
            modelo.fireTableCellUpdated(linha, coluna);
        } catch (SQLException e) {
            Util.erro("Falha ao calcular o valor médio do material.", e);
        }
    }
}
