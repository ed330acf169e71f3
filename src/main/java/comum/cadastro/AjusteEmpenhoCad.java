/*
 * A window that shows and adds the people responsible for the contractor of one commitment. The
 * constructor parses the commitment text, builds the form, then calls preencher. preencher looks
 * up the commitment's ID_REGEMPENHO and loads its contractor rows into the table model. incluir
 * validates the form and makes sure an AJUSTE_EMPENHO row exists for the commitment number and
 * year. It then inserts the contractor row under ID_REGEMPENHO, commits, and reloads. The two
 * tables use different keys, so preencher must set id_regempenho before incluir runs.
 */
package comum.cadastro;

import componente.Acesso;
import componente.EddyConnection;
import componente.Util;
import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Ajuste de um empenho sem contrato (Syriria): o registro em AJUSTE_EMPENHO e os responsáveis do contratante
 * (AJUSTE_EMPENHO_CONTRATANTE, ligados ao ID_REGEMPENHO do empenho).
 */
public class AjusteEmpenhoCad extends JFrame {

    private final Acesso acesso;
    private final EddyConnection conexao;
    private final String orgao;
    private final int id_empenho;
    private final int ano;
    /**
     * Not final because preencher sets it from the database; it stays 0 until a matching
     * commitment is found.
     */
    private int id_regempenho;
    /**
     * The column order matches the select list in preencher, so each result row maps into the
     * table by position.
     */
    private final DefaultTableModel mdl = new DefaultTableModel(new Object[]{"CPF", "Nome", "E-mail profissional", "E-mail pessoal", "Assinou"}, 0);
    private JTextField txtCpf, txtNome, txtEmailProfissional, txtEmailPessoal, txtAssinou;

    /** empenho: "id_empenho/ano". */
    public AjusteEmpenhoCad(Acesso acesso, EddyConnection conexao, String orgao, int id_exercicio, String empenho) {
        super("Ajuste do Empenho " + empenho);
        this.acesso = acesso;
        this.conexao = conexao;
        this.orgao = orgao;
        // Splits on "/" and trims both parts, so "45 / 7" gives id_empenho 45 and ano 7. Text
        // without "/" throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        this.id_empenho = Integer.parseInt(empenho.split("/")[0].trim());
        this.ano = Integer.parseInt(empenho.split("/")[1].trim());
        initComponents();
        preencher();
        setSize(700, 400);
    }

    private void initComponents() {
        JPanel pnlCampos = new JPanel();
        GroupLayout layout = new GroupLayout(pnlCampos);
        pnlCampos.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Each pair is a component name and its label. Their order must match the index
        // assignments to txtCpf through txtAssinou below.
        String[][] campos = {{"CPF", "CPF:"}, {"NOME", "Nome:"}, {"EMAIL_PROFISSIONAL", "E-mail profissional:"}, {"EMAIL_PESSOAL", "E-mail pessoal:"}, {"ASSINOU_CONTRATO", "Assinou (S/N):"}};
        JTextField[] txts = new JTextField[campos.length];
        GroupLayout.ParallelGroup rot = layout.createParallelGroup(), cps = layout.createParallelGroup();
        GroupLayout.SequentialGroup linhas = layout.createSequentialGroup();
        for (int i = 0; i < campos.length; i++) {
            JLabel lbl = new JLabel(campos[i][1]);
            txts[i] = new JTextField(30);
            txts[i].setName(campos[i][0]);
            rot.addComponent(lbl);
            cps.addComponent(txts[i]);
            // Each label and field share a baseline group, so they line up in one row. The rot and
            // cps groups stack them into two columns.
            linhas.addGroup(layout.createBaselineGroup(false, false).addComponent(lbl).addComponent(txts[i]));
        }
        txtCpf = txts[0];
        txtNome = txts[1];
        txtEmailProfissional = txts[2];
        txtEmailPessoal = txts[3];
        txtAssinou = txts[4];
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(rot).addGroup(cps));
        layout.setVerticalGroup(linhas);

        JButton btnIncluir = new JButton("Incluir Contratante");
        btnIncluir.addActionListener(e -> incluir());
        JButton btnFechar = new JButton("Fechar");
        btnFechar.addActionListener(e -> dispose());
        JPanel pnlBotoes = new JPanel();
        pnlBotoes.add(btnIncluir);
        pnlBotoes.add(btnFechar);
        JPanel pnlSul = new JPanel(new BorderLayout());
        pnlSul.add(pnlCampos, BorderLayout.CENTER);
        pnlSul.add(pnlBotoes, BorderLayout.SOUTH);
        getContentPane().add(new JScrollPane(new JTable(mdl)), BorderLayout.CENTER);
        getContentPane().add(pnlSul, BorderLayout.SOUTH);
    }

    private void preencher() {
        // Clearing first lets incluir call this again without duplicating rows.
        mdl.setRowCount(0);
        try (Statement st = conexao.createStatement()) {
            // Only a commitment of type 'EMO' for this number, year and body is matched.
            ResultSet rs = st.executeQuery("select ID_REGEMPENHO from CONTABIL_EMPENHO where ID_EMPENHO = " + id_empenho + " and ID_EXERCICIO = " + ano
                    + " and ID_ORGAO = " + Util.quotarStr(orgao) + " and TIPO_DESPESA = 'EMO'");
            // If no row matches, id_regempenho keeps its previous value, which is 0 on the first
            // load. The contractor query below then runs with that value.
            if (rs.next())
                id_regempenho = rs.getInt(1);
            // Executing a second query on the same Statement closes the first ResultSet under JDBC
            // rules.
            rs = st.executeQuery("select CPF, NOME, EMAIL_PROFISSIONAL, EMAIL_PESSOAL, ASSINOU_CONTRATO from AJUSTE_EMPENHO_CONTRATANTE where ID_EMPENHO = "
                    + id_regempenho + " and ID_EXERCICIO = " + ano + " and ID_ORGAO = " + Util.quotarStr(orgao));
            while (rs.next())
                mdl.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)});
        } catch (SQLException ex) {
            Util.erro("Falha ao ler o ajuste.", ex);
        }
    }

    private void incluir() {
        // The name must have at least 3 characters after trimming. CPF validity is decided by
        // Util.cpfValido.
        if (txtNome.getText().trim().length() < 3 || !Util.cpfValido(txtCpf.getText())) {
            Util.mensagemAlerta("Informe um CPF válido e o nome do responsável.");
            return;
        }
        try (Statement st = conexao.createStatement()) {
            // The header row is keyed by the commitment number and year only. It is inserted once
            // and reused on later inclusions.
            ResultSet rs = st.executeQuery("select count(*) from AJUSTE_EMPENHO where ID_EMPENHO = " + id_empenho + " and EXERCICIO_EMPENHO = " + ano);
            rs.next();
            if (rs.getInt(1) == 0)
                st.executeUpdate("insert into AJUSTE_EMPENHO (ID_EMPENHO, EXERCICIO_EMPENHO) values (" + id_empenho + ", " + ano + ")");
            // The contractor row stores id_regempenho in ID_EMPENHO. The Assinou text is saved as
            // typed, with no S/N check.
            st.executeUpdate("insert into AJUSTE_EMPENHO_CONTRATANTE (ID_EMPENHO, ID_EXERCICIO, ID_ORGAO, CPF, NOME, EMAIL_PROFISSIONAL, EMAIL_PESSOAL, ASSINOU_CONTRATO) values ("
                    + id_regempenho + ", " + ano + ", " + Util.quotarStr(orgao) + ", " + Util.quotarStr(txtCpf.getText().trim()) + ", "
                    + Util.quotarStr(txtNome.getText().trim()) + ", " + Util.quotarStr(txtEmailProfissional.getText().trim()) + ", "
                    + Util.quotarStr(txtEmailPessoal.getText().trim()) + ", " + Util.quotarStr(txtAssinou.getText().trim()) + ")");
            // Both inserts are committed together here. On SQLException this line is skipped and
            // the error is shown.
            conexao.commit();
        } catch (SQLException ex) {
            Util.erro("Falha ao gravar o contratante.", ex);
        }
        // Reloads whether or not the insert succeeded.
        preencher();
    }
}
