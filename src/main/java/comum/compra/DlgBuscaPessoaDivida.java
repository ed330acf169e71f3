/*
 * Modal dialog that lists unpaid debt records read-only, matching a name prefix or an exact
 * document number. The constructor fills the search field, lays out the window and shows it, so it
 * returns only after the dialog is closed. A search runs only when the user presses Buscar or
 * Enter, never on the initial text. Each search opens and closes its own JDBC connection using the
 * configured URL, user and password.
 */
package comum.compra;

import componente.Util;
import java.awt.BorderLayout;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Consulta das dívidas ativas em aberto (DIVIDA_ATIVA, PAGO <> 'S') de uma pessoa, pelo nome ou CPF/CNPJ. Quem a abre não
 * lhe passa conexão: ela se liga ao banco das configurações (contabil.properties) e se mostra ao ser criada.
 */
public class DlgBuscaPessoaDivida extends JDialog {

    private final JTextField txtBusca = new JTextField(30);
    private final DefaultTableModel modelo = new DefaultTableModel(new String[]{"CPF/CNPJ", "Nome", "Exercício", "Valor"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public DlgBuscaPessoaDivida(Window dono, String cpfCnpj, String nome, String titulo) {
        super(dono, titulo, ModalityType.APPLICATION_MODAL);
        // A given CPF/CNPJ takes precedence over the name.
        txtBusca.setText(cpfCnpj != null ? cpfCnpj : Util.extrairStr(nome));
        JPanel topo = new JPanel();
        topo.add(new JLabel("Nome ou CPF/CNPJ:"));
        topo.add(txtBusca);
        JButton btnBuscar = new JButton("Buscar");
        topo.add(btnBuscar);
        btnBuscar.addActionListener(e -> buscar());
        txtBusca.addActionListener(e -> buscar());
        JButton btnFechar = new JButton("Fechar");
        btnFechar.addActionListener(e -> dispose());
        JPanel botoes = new JPanel();
        botoes.add(btnFechar);
        getContentPane().add(topo, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(modelo)), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(650, 400);
        setLocationRelativeTo(dono);
        // Showing a modal dialog blocks here, so the constructor returns only after the dialog is
        // closed.
        setVisible(true);
    }

    private void buscar() {
        modelo.setRowCount(0);
        // Uppercased to match UPPER(NOME); e.g. "silva" becomes "SILVA%" for the name test. The
        // same text must equal CPF_CNPJ exactly, so a document number must be typed in its stored
        // form.
        String busca = txtBusca.getText().trim().toUpperCase();
        if (busca.isEmpty()) {
            // An empty search clears the table and runs no query.
            return;
        }
        Properties p = contabil.Principal.configuracao();
        // COALESCE makes a null PAGO count as unpaid.
        try (Connection c = DriverManager.getConnection(p.getProperty("banco.url"), p.getProperty("banco.usuario"), p.getProperty("banco.senha"));
                PreparedStatement ps = c.prepareStatement("SELECT CPF_CNPJ, NOME, EXERCICIO, VALOR FROM DIVIDA_ATIVA"
                        + " WHERE COALESCE(PAGO, 'N') <> 'S' AND (UPPER(NOME) LIKE ? OR CPF_CNPJ = ?) ORDER BY NOME, EXERCICIO")) {
            ps.setString(1, busca + "%");
            ps.setString(2, busca);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    modelo.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getInt(3), Util.parseSqlToBrFloat(rs.getDouble(4))});
                }
            }
        } catch (SQLException e) {
            // The error is shown, and any rows read before the failure stay in the table.
            Util.erro("Falha ao consultar as dívidas ativas.", e);
        }
    }
}
