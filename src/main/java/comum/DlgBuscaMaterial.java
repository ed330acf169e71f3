/*
 * Modal search for stock materials. Each search builds SQL from the typed text, the stock, an
 * optional subelement and the year. It then fills the read-only grid and the list materiais in the
 * same order. Choosing a row disposes the dialog and hands the matching Material to the callback.
 * Both public constructors lead to a private one, which builds the screen with the shared
 * montarBusca and runs a first search with empty text.
 */
package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.Util;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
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
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Busca de materiais ativos do estoque (ESTOQUE_MATERIAL com saldo em ESTOQUE_SALDO) pelo nome ou código; com subelemento
 * (idSubelemento != -1), só os dos grupos do subelemento (ESTOQUE_GRUPO_SUBELEMENTO; desde 2013 pelo código da despesa).
 */
public class DlgBuscaMaterial extends JDialog {

    /**
     * Receives the chosen material once the dialog has been disposed.
     */
    public interface Callback {

        void acao(Material material);
    }

    /**
     * Filled only by buscar; id_estoque is copied from the dialog, not read from the query.
     */
    public static class Material {

        private String id_material;
        private int id_estoque;
        private String unidade;
        private String nome;
        private String descricao;

        public String getId_material() {
            return id_material;
        }

        public int getId_estoque() {
            return id_estoque;
        }

        public String getUnidade() {
            return unidade;
        }

        public String getNome() {
            return nome;
        }

        public String getDescricao() {
            return descricao;
        }
    }

    private final Connection conexao;
    private final int id_estoque;
    private final int idSubelemento;
    private final int id_exercicio;
    private final String id_despesa;
    private final Callback callback;
    private final JTextField txtBusca = new JTextField(30);
    /**
     * Cells are read-only, so a double click chooses the row instead of opening an editor.
     */
    private final DefaultTableModel modelo = new DefaultTableModel(new String[]{"Código", "Unidade", "Nome"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable tabela = new JTable(modelo);
    /**
     * Kept index-aligned with the rows of modelo. The table has no sorter, so the selected view
     * row is also the index escolher reads here.
     */
    private final List<Material> materiais = new ArrayList<>();

    public DlgBuscaMaterial(Frame dono, Acesso acesso, int id_estoque, int idSubelemento, Callback callback, int id_exercicio, String id_orgao,
            boolean exibirSaldo, String id_despesa, boolean b1, boolean b2) {
        // Uses the Acesso's connection, with dono as the owner.
        this(dono, acesso.getEddyConexao(), id_estoque, idSubelemento, callback, id_exercicio, id_despesa);
    }

    public DlgBuscaMaterial(EddyConnection conexao, int id_estoque, int idSubelemento, Callback callback, int id_exercicio, String id_orgao,
            boolean exibirSaldo, String id_despesa, boolean b1, boolean b2) {
        // Same search with no owner window.
        this(null, conexao, id_estoque, idSubelemento, callback, id_exercicio, id_despesa);
    }

    private DlgBuscaMaterial(Frame dono, Connection conexao, int id_estoque, int idSubelemento, Callback callback, int id_exercicio, String id_despesa) {
        super(dono, "Busca de materiais", true);
        this.conexao = conexao;
        this.id_estoque = id_estoque;
        this.idSubelemento = idSubelemento;
        this.id_exercicio = id_exercicio;
        this.id_despesa = id_despesa;
        this.callback = callback;
        // Builds the screen before the first search so the results appear in a grid that is
        // already laid out.
        montarBusca(this, "Nome ou código:", txtBusca, tabela, this::buscar, this::escolher);
        setSize(650, 420);
        setLocationRelativeTo(dono);
        // With empty text the pattern is '%%', which lists every active material that has a
        // balance row in the stock.
        buscar();
    }

    /** A busca (rótulo, campo e Buscar) no alto, a grade no meio (duplo clique escolhe), Selecionar e Cancelar embaixo. */
    static void montarBusca(JDialog d, String rotulo, JTextField txtBusca, JTable tabela, Runnable buscar, Runnable escolher) {
        JPanel topo = new JPanel();
        topo.add(new JLabel(rotulo));
        topo.add(txtBusca);
        JButton btnBuscar = new JButton("Buscar");
        topo.add(btnBuscar);
        // The Buscar button and Enter in the text field both run the same search.
        btnBuscar.addActionListener(e -> buscar.run());
        txtBusca.addActionListener(e -> buscar.run());
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a double click chooses; a single click just selects the row.
                if (e.getClickCount() == 2) {
                    escolher.run();
                }
            }
        });
        JButton btnOk = new JButton("Selecionar");
        btnOk.addActionListener(e -> escolher.run());
        JButton btnCancelar = new JButton("Cancelar");
        // Cancel closes the dialog without calling the callback.
        btnCancelar.addActionListener(e -> d.dispose());
        JPanel botoes = new JPanel();
        botoes.add(btnOk);
        botoes.add(btnCancelar);
        d.getContentPane().add(topo, BorderLayout.NORTH);
        d.getContentPane().add(new JScrollPane(tabela), BorderLayout.CENTER);
        d.getContentPane().add(botoes, BorderLayout.SOUTH);
        // Closing the window also disposes it without any callback.
        d.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    private void buscar() {
        // The grid and the list are cleared together so they stay aligned.
        modelo.setRowCount(0);
        materiais.clear();
        // The text is trimmed, uppercased and wrapped in %, so " cad " becomes '%CAD%'. The name
        // is compared uppercased, and the code as stored.
        String t = Util.quotarStr("%" + txtBusca.getText().trim().toUpperCase() + "%");
        // The inner join to ESTOQUE_SALDO keeps only materials with a balance row, and DISTINCT
        // collapses rows repeated by the joins. The left joins let materials with no group through
        // while no subelement filter is added.
        String sql = "SELECT DISTINCT M.ID_MATERIAL, M.UNIDADE, M.NOME, M.DESCRICAO FROM ESTOQUE_MATERIAL M\n"
                + "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL\n"
                + "LEFT JOIN ESTOQUE_GRUPO_SUBELEMENTO G ON G.ID_GRUPO = M.ID_GRUPO\n"
                + "LEFT JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = G.ID_REGDESPESA\n"
                + "WHERE S.ID_ESTOQUE = " + id_estoque + " AND (M.INATIVO <> 'S' OR M.INATIVO IS NULL)\n"
                + "AND (UPPER(M.NOME) LIKE " + t + " OR M.ID_MATERIAL LIKE " + t + ")";
        if (idSubelemento != -1) {
            // A filter on G or D drops materials with no matching group. Before 2013 it compares
            // the subelement id; from 2013 on it matches despesa codes that start with id_despesa,
            // so "12345" gives LIKE '12345%'.
            sql += id_exercicio < 2013 ? "\nAND G.ID_REGDESPESA = " + idSubelemento : "\nAND D.ID_DESPESA LIKE " + Util.quotarStr(id_despesa + "%");
        }
        sql += "\nORDER BY M.NOME";
        try (Statement st = conexao.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                Material m = new Material();
                m.id_material = rs.getString(1);
                m.id_estoque = id_estoque;
                m.unidade = rs.getString(2);
                m.nome = rs.getString(3);
                m.descricao = rs.getString(4);
                materiais.add(m);
                // The grid shows the code through the mask "###.####", while the Material keeps
                // the code as stored.
                modelo.addRow(new Object[]{Util.mascarar("###.####", m.id_material), m.unidade, m.nome});
            }
        } catch (SQLException e) {
            // Rows read before a failure stay in both the grid and the list, which remain aligned.
            Util.erro("Falha ao buscar materiais.", e);
        }
    }

    private void escolher() {
        int linha = tabela.getSelectedRow();
        // With no selection only a warning appears, and the dialog stays open.
        if (linha == -1) {
            Util.mensagemAlerta("Selecione um material.");
            return;
        }
        // The dialog is disposed first, so the callback runs after it has closed.
        dispose();
        callback.acao(materiais.get(linha));
    }
}
