/*
 * Modal dialog that asks for two codes, for the municipality and for the entity. GroupLayout
 * places two label-and-field rows above right-aligned buttons. Ok passes both codes, trimmed, to
 * the callback only when neither is blank, then closes. Cancel closes without calling the
 * callback.
 */
package comum;

import java.awt.Frame;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Pede os códigos do município e da entidade (o órgão gerenciador de um processo com participantes). */
public class DlgCodigosEntidades extends JDialog {

    public interface Callback {
        void acao(String codigo_cidade, String codigo_entidade);
    }

    private final Callback callback;
    private JTextField txtMunicipio;
    private JTextField txtEntidade;

    public DlgCodigosEntidades(Frame owner, Callback callback) {
        super(owner, "Códigos do Município e da Entidade", true);
        this.callback = callback;
        // Components are built before pack so pack can size the window to them. Centering comes
        // after pack so it uses the final size.
        initComponents();
        pack();
        setLocationRelativeTo(owner);
    }

    private void initComponents() {
        JLabel lblMunicipio = new JLabel("Código do Município:");
        JLabel lblEntidade = new JLabel("Código da Entidade:");
        txtMunicipio = new JTextField(12);
        txtMunicipio.setName("MUNICIPIO");
        txtEntidade = new JTextField(12);
        txtEntidade.setName("ENTIDADE");
        JButton btnOk = new JButton("Ok");
        btnOk.addActionListener(e -> confirmar());
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.addActionListener(e -> dispose());
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, a column of labels sits beside a column of fields, with the two buttons
        // pushed to the trailing edge beneath them.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup().addComponent(lblMunicipio).addComponent(lblEntidade))
                        .addGroup(layout.createParallelGroup().addComponent(txtMunicipio).addComponent(txtEntidade)))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnOk).addComponent(btnCancelar)));
        // Vertically, each label, field or button pair is aligned on its text baseline.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createBaselineGroup(false, false).addComponent(lblMunicipio).addComponent(txtMunicipio))
                .addGroup(layout.createBaselineGroup(false, false).addComponent(lblEntidade).addComponent(txtEntidade))
                .addGroup(layout.createBaselineGroup(false, false).addComponent(btnOk).addComponent(btnCancelar)));
    }

    private void confirmar() {
        // Both codes are required, and a code of only spaces counts as blank. The dialog then
        // stays open with a warning.
        if (txtMunicipio.getText().trim().isEmpty() || txtEntidade.getText().trim().isEmpty()) {
            componente.Util.mensagemAlerta("Informe os dois códigos.");
            return;
        }
        // Unlike the search dialogs, the callback runs while this dialog is still showing; it is
        // disposed only afterwards.
        callback.acao(txtMunicipio.getText().trim(), txtEntidade.getText().trim());
        dispose();
    }
}
