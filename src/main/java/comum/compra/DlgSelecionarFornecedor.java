/*
 * Modal dialog that lists the winning suppliers of one requisition. On Importar it copies that
 * requisition into a new purchase row with a negative id and copies in the items the chosen
 * supplier won. The constructor runs a grouped query and keeps the supplier codes in fornecedores,
 * in the same order as the table rows. importar inserts the header and items on the shared
 * connection, commits, then points the purchase screen at the new row and refills it. On an SQL
 * failure it rolls back, and the dialog stays open.
 */
package comum.compra;

import componente.Acesso;
import componente.EddyConnection;
import componente.Util;
import java.awt.BorderLayout;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Importa uma RCMS para a OF: lista os fornecedores vencedores de seus itens (RCMS_FORNECE_ITEM.VENCEDOR = 'S'); o escolhido
 * vira o fornecedor de uma OF provisória (id negativo) com os dados da RCMS e os itens que ele venceu, que a tela então exibe.
 */
public class DlgSelecionarFornecedor extends JDialog {

    private final EddyConnection conexao;
    private final CompraCad compra;
    private final int idRcms;
    private final String orgao;
    private final int exercicio;
    private final String login;
    private final DefaultTableModel modelo = new DefaultTableModel(new String[]{"Código", "Fornecedor", "Itens", "Valor"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable tabela = new JTable(modelo);
    /**
     * Index i holds the code of table row i; the table has no sorter, so the selected view row is
     * also the model row.
     */
    private final List<Integer> fornecedores = new ArrayList<>();

    public DlgSelecionarFornecedor(Window dono, EddyConnection conexao, CompraCad compra, int idRcms, Acesso acesso, String orgao, int exercicio, String login) {
        super(dono, "Fornecedores vencedores da RCMS " + idRcms, ModalityType.APPLICATION_MODAL);
        this.conexao = conexao;
        this.compra = compra;
        this.idRcms = idRcms;
        this.orgao = orgao;
        this.exercicio = exercicio;
        this.login = login;
        // One row per supplier: code, name, number of winning items and the sum of their values.
        String sql = "SELECT F.ID_FORNECEDOR, F.NOME, COUNT(*), SUM(FI.VALOR) FROM RCMS_FORNECE_ITEM FI\n"
                + "INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = FI.ID_FORNECEDOR AND F.ID_ORGAO = FI.ID_ORGAO\n"
                + "WHERE FI.VENCEDOR = 'S' AND FI.ID_RCMS = " + idRcms + " AND FI.ID_ORGAO = " + Util.quotarStr(orgao) + " AND FI.ID_EXERCICIO = " + exercicio + "\n"
                + "GROUP BY F.ID_FORNECEDOR, F.NOME ORDER BY F.NOME";
        try (Statement st = conexao.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                fornecedores.add(rs.getInt(1));
                modelo.addRow(new Object[]{rs.getInt(1), rs.getString(2), rs.getInt(3), Util.parseSqlToBrFloat(rs.getDouble(4))});
            }
        } catch (SQLException e) {
            Util.erro("Falha ao ler os fornecedores da RCMS.", e);
        }
        if (!fornecedores.isEmpty()) {
            // Preselects the first supplier so Importar works without a click; with none, nothing
            // is selected and importar warns.
            tabela.setRowSelectionInterval(0, 0);
        }
        JButton btnOk = new JButton("Importar");
        btnOk.addActionListener(e -> importar());
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.addActionListener(e -> dispose());
        JPanel botoes = new JPanel();
        botoes.add(btnOk);
        botoes.add(btnCancelar);
        getContentPane().add(new JLabel(" Escolha o fornecedor da OF:"), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tabela), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(600, 300);
        setLocationRelativeTo(dono);
    }

    private void importar() {
        int linha = tabela.getSelectedRow();
        if (linha == -1) {
            Util.mensagemAlerta("Selecione um fornecedor.");
            return;
        }
        int id_fornecedor = fornecedores.get(linha);
        String filtro = " AND ID_ORGAO = " + Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio;
        try (Statement st = conexao.createStatement()) {
            int id_compra;
            // The new id is one below the smallest id for this organ and exercise, capped at -1.
            // With ids 5 and 12: 5 - 1 = 4, capped to -1. With a smallest id of -3 it gives -4.
            // With no rows, COALESCE gives 0 - 1 = -1.
            try (ResultSet rs = st.executeQuery("SELECT COALESCE(MIN(ID_COMPRA), 0) - 1 FROM COMPRA WHERE 1 = 1" + filtro)) {
                rs.next();
                id_compra = Math.min(rs.getInt(1), -1);
            }
            // Copies the requisition's header fields and adds the date from the purchase screen,
            // the chosen supplier, EXCLUIDA 'N' and the login as operator.
            st.executeUpdate("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, ID_RCMS, DATA, ID_FORNECEDOR, EXCLUIDA, OPERADOR, ID_FICHA,"
                    + " ID_SUBELEMENTO, ID_MODALIDADE, ID_LICITACAO, ID_PROCESSO, ID_CONVENIO, ID_CONTRATO, ATA_REGISTRO, ID_PRAZO, NUM_ACAO, NUM_PRECATORIO)\n"
                    + "SELECT " + id_compra + ", ID_EXERCICIO, ID_ORGAO, ID_RCMS, " + Util.parseSqlDate(compra.getData()) + ", " + id_fornecedor + ", 'N', "
                    + Util.quotarStr(login) + ", ID_FICHA, ID_SUBELEMENTO, ID_MODALIDADE, ID_LICITACAO, ID_PROCESSO, ID_CONVENIO, ID_CONTRATO, ATA_REGISTRO,"
                    + " ID_PRAZO, NUM_ACAO, NUM_PRECATORIO FROM RCMS WHERE ID_RCMS = " + idRcms + filtro);
            // One item for each requisition item this supplier won. The unit price is the winning
            // value divided by the quantity, so 150 for quantity 3 gives 50, and quantity 0 gives
            // 0. ID_ESTOQUE is set only for items with a material.
            st.executeUpdate("INSERT INTO COMPRA_ITEM (ID_ITEMCOMPRA, QUANTIDADE, ID_MATERIAL, UNIDADE, DESCRICAO, VL_UNITARIO, VALOR, ID_COMPRA,"
                    + " ID_EXERCICIO, ID_ORGAO, ID_ESTOQUE)\n"
                    + "SELECT GEN_ID(GEN_ID_ITEMCOMPRA, 1), I.QUANTIDADE, I.ID_MATERIAL, I.UNIDADE, I.DESCRICAO,"
                    + " CASE WHEN I.QUANTIDADE = 0 THEN 0 ELSE FI.VALOR / I.QUANTIDADE END, FI.VALOR, " + id_compra + ", I.ID_EXERCICIO, I.ID_ORGAO,"
                    + " CASE WHEN I.ID_MATERIAL IS NULL THEN NULL ELSE R.ID_ESTOQUE END\n"
                    + "FROM RCMS_ITEM I\n"
                    + "INNER JOIN RCMS R ON R.ID_RCMS = I.ID_RCMS AND R.ID_ORGAO = I.ID_ORGAO AND R.ID_EXERCICIO = I.ID_EXERCICIO\n"
                    + "INNER JOIN RCMS_FORNECE_ITEM FI ON FI.ID_REGRCMS = I.ID_REGRCMS AND FI.VENCEDOR = 'S' AND FI.ID_FORNECEDOR = " + id_fornecedor + "\n"
                    + "WHERE I.ID_RCMS = " + idRcms + " AND I.ID_ORGAO = " + Util.quotarStr(orgao) + " AND I.ID_EXERCICIO = " + exercicio);
            // Both inserts are committed together; a failure in either reaches the catch, which
            // rolls both back.
            conexao.commit();
            dispose();
            // The key of the new row (id, exercise, quoted organ) is handed to the screen before
            // it reloads its fields.
            compra.setValor(new String[]{String.valueOf(id_compra), String.valueOf(exercicio), Util.quotarStr(orgao)});
            compra.preencherCampos(true);
            compra.setStatusTabela(eddydata.modelo.tabela.StatusTabela.NAVEGACAO); // a linha em branco da OF nova saiu com os itens importados
        } catch (SQLException e) {
            try {
                // A failed rollback is only printed, and the import error is still shown to the
                // user.
                conexao.rollback();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao importar a RCMS.", e);
        }
    }
}
