/*
 * Modal editor for a purchase-order note. It starts with the given text, or empty when that is
 * null, and passes the edited text to the callback only on Confirmar. Cancelar or closing the
 * window discards the edit. The caller must make it visible.
 */
package comum.compra;

import java.awt.BorderLayout;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Edita a observação da OF; Confirmar a entrega ao callback. */
public class DlgObservacao extends JDialog {

    public interface Callback {

        void acao(String observacao);
    }

    public DlgObservacao(Window dono, Callback callback, String observacao) {
        super(dono, "Observação", ModalityType.APPLICATION_MODAL);
        JTextArea txtObservacao = new JTextArea(observacao == null ? "" : observacao, 8, 50);
        txtObservacao.setName("OBSERVACAO");
        txtObservacao.setLineWrap(true);
        txtObservacao.setWrapStyleWord(true);
        JButton btnOk = new JButton("Confirmar");
        btnOk.addActionListener(e -> {
            // Disposes first, so the dialog is already closed when the callback runs.
            dispose();
            callback.acao(txtObservacao.getText());
        });
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.addActionListener(e -> dispose());
        JPanel botoes = new JPanel();
        botoes.add(btnOk);
        botoes.add(btnCancelar);
        getContentPane().add(new JScrollPane(txtObservacao), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(dono);
    }
}
