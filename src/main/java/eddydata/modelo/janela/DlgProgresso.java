/*
 * A small dialog with a message label above a progress bar that paints its percentage; callers
 * move the bar and change the message through the setters and getLabel().
 */
package eddydata.modelo.janela;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** Janela de progresso de um processo longo: uma mensagem e uma barra. */
public class DlgProgresso extends JDialog {

    private final JLabel label = new JLabel(" ");
    private final JProgressBar barra = new JProgressBar();

    public DlgProgresso(Window dono) {
        this(dono, 0, 100);
    }

    /**
     * Leaves the JProgressBar default range of 0 to 100.
     */
    public DlgProgresso(Frame dono, boolean modal) {
        super(dono, modal);
        montar();
    }

    public DlgProgresso(Window dono, int minimo, int maximo) {
        super(dono);
        barra.setMinimum(minimo);
        barra.setMaximum(maximo);
        montar();
    }

    /**
     * Shared by every constructor; centres the dialog over its owner, or on the screen when the
     * owner is null.
     */
    private void montar() {
        setTitle("Aguarde...");
        JPanel p = new JPanel(new BorderLayout(5, 5));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(label, BorderLayout.NORTH);
        p.add(barra, BorderLayout.CENTER);
        barra.setStringPainted(true);
        setContentPane(p);
        setSize(420, 110);
        setLocationRelativeTo(getOwner());
    }

    /**
     * Returns the label itself, so callers set the message text directly.
     */
    public JLabel getLabel() {
        return label;
    }

    public void setMaxProgress(int max) {
        barra.setMaximum(max);
    }

    public void setMinProgress(int min) {
        barra.setMinimum(min);
    }

    public void setProgress(int valor) {
        barra.setValue(valor);
    }

    public int getProgress() {
        return barra.getValue();
    }

    /**
     * An indeterminate bar animates instead of showing the value.
     */
    public void setIndeterminado(boolean indeterminado) {
        barra.setIndeterminate(indeterminado);
    }
}
