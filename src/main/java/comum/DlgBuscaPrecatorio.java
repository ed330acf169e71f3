/*
 * Modal search for the organ's precatórios. It reuses DlgBuscaMaterial.montarBusca for the screen.
 * Each search filters by organ and looks for the typed text inside the action number, the
 * precatório number or the history. It fills the grid and the parallel list in one pass, and the
 * chosen row goes to the callback after the dialog is disposed.
 */
package comum;

import componente.EddyConnection;
import componente.Util;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/** Busca de precatórios do órgão (CONTABIL_PRECATORIO) pelo número da ação, do precatório ou pelo histórico. */
public class DlgBuscaPrecatorio extends JDialog {

    public interface Callback {

        void acao(Precatorio precatorio);
    }

    /**
     * Keeps only the two numbers; the history appears only in the grid.
     */
    public static class Precatorio {

        public String num_acao;
        public String num_precatorio;
    }

    private final EddyConnection conexao;
    private final String id_orgao;
    private final Callback callback;
    private final JTextField txtBusca = new JTextField(30);
    private final DefaultTableModel modelo = new DefaultTableModel(new String[]{"Ação", "Precatório", "Histórico"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable tabela = new JTable(modelo);
    private final List<Precatorio> precatorios = new ArrayList<>();

    public DlgBuscaPrecatorio(Window dono, EddyConnection conexao, String id_orgao, Callback callback, Object filtro, String titulo) {
        // Blocks the whole application, under the title the caller gives.
        super(dono, titulo, ModalityType.APPLICATION_MODAL);
        this.conexao = conexao;
        this.id_orgao = id_orgao;
        this.callback = callback;
        DlgBuscaMaterial.montarBusca(this, "Ação, precatório ou histórico:", txtBusca, tabela, this::buscar, this::escolher);
        setSize(600, 400);
        setLocationRelativeTo(dono);
        // The first search runs with empty text, which lists every precatório of the organ.
        buscar();
    }

    private void buscar() {
        modelo.setRowCount(0);
        precatorios.clear();
        // " 12/a " becomes '%12/A%', matched against the uppercased columns.
        String t = Util.quotarStr("%" + txtBusca.getText().trim().toUpperCase() + "%");
        // Ordered by action and then by number, and the list is filled in that same order.
        String sql = "SELECT NUM_ACAO, NUM_PRECATORIO, HISTORICO FROM CONTABIL_PRECATORIO WHERE ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " AND (UPPER(NUM_ACAO) LIKE " + t + " OR UPPER(NUM_PRECATORIO) LIKE " + t + " OR UPPER(HISTORICO) LIKE " + t + ")"
                + " ORDER BY NUM_ACAO, NUM_PRECATORIO";
        try (Statement st = conexao.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                Precatorio p = new Precatorio();
                p.num_acao = rs.getString(1);
                p.num_precatorio = rs.getString(2);
                precatorios.add(p);
                modelo.addRow(new Object[]{p.num_acao, p.num_precatorio, rs.getString(3)});
            }
        } catch (SQLException e) {
            Util.erro("Falha ao buscar precatórios.", e);
        }
    }

    private void escolher() {
        int linha = tabela.getSelectedRow();
        // With no selection only a warning appears, and the dialog stays open.
        if (linha == -1) {
            Util.mensagemAlerta("Selecione um precatório.");
            return;
        }
        // Disposed before the callback runs, as in the material search.
        dispose();
        callback.acao(precatorios.get(linha));
    }
}
