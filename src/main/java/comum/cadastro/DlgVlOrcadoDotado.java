/*
 * Edits the orçado and dotado values of one CONTABIL_SIOPS row. The caller creates the modal
 * dialog with the row id, fills the current values through setVlOrcado and setVlDotado, then shows
 * it. Salvar writes both values in one UPDATE and closes, and Cancelar closes without writing.
 */
package comum.cadastro;

import componente.Acesso;
import componente.EddyNumericField;
import componente.Util;
import java.awt.Frame;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/** Valores orçado e dotado de um bloco do modelo SIOPS (CONTABIL_SIOPS.VL_ORCADO / VL_DOTADO). */
public class DlgVlOrcadoDotado extends JDialog {

    private final Acesso acesso;
    private final int idSiops;
    private final EddyNumericField txtOrcado = new EddyNumericField();
    private final EddyNumericField txtDotado = new EddyNumericField();

    public DlgVlOrcadoDotado(Frame dono, Acesso acesso, int idSiops) {
        super(dono, "Valor orçado e dotado", true);
        this.acesso = acesso;
        this.idSiops = idSiops;
        initComponents();
    }

    /**
     * Call before setVisible, since the modal dialog blocks the caller until it closes.
     */
    public void setVlOrcado(double valor) {
        txtOrcado.setValue(valor);
    }

    public void setVlDotado(double valor) {
        txtDotado.setValue(valor);
    }

    private void initComponents() {
        JLabel lblOrcado = new JLabel("Valor orçado:");
        JLabel lblDotado = new JLabel("Valor dotado:");
        JButton btnSalvar = new JButton("Salvar");
        JButton btnCancelar = new JButton("Cancelar");
        txtOrcado.setName("VL_ORCADO");
        txtDotado.setName("VL_DOTADO");
        btnSalvar.addActionListener(e -> salvar());
        btnCancelar.addActionListener(e -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Both fields have a fixed width of 150, and the buttons align to the trailing edge below
        // them.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup().addComponent(lblOrcado).addComponent(lblDotado))
                        .addGroup(layout.createParallelGroup().addComponent(txtOrcado, 150, 150, 150).addComponent(txtDotado, 150, 150, 150)))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnSalvar).addComponent(btnCancelar)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblOrcado).addComponent(txtOrcado))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblDotado).addComponent(txtDotado))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnSalvar).addComponent(btnCancelar)));
        // pack runs after the layout is set so the size fits the components; a null argument
        // centres the dialog on screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void salvar() {
        // The values and id are bound as parameters, so the numbers are sent without text
        // formatting. On an SQL error, or a field that fails to parse, the error is shown and the
        // dialog stays open. Try-with-resources closes the statement but not the connection.
        try (PreparedStatement ps = acesso.getEddyConexao().prepareStatement(
                "UPDATE CONTABIL_SIOPS SET VL_ORCADO = ?, VL_DOTADO = ? WHERE ID_SIOPS = ?")) {
            ps.setDouble(1, txtOrcado.getDoubleValue());
            ps.setDouble(2, txtDotado.getDoubleValue());
            ps.setInt(3, idSiops);
            ps.executeUpdate();
            dispose();
        } catch (SQLException | ParseException e) {
            Util.erro("Falha ao salvar os valores.", e);
        }
    }
}
