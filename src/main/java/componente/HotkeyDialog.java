/*
 * Dialog that binds F1 to F12 on its root pane while its window has focus. Each key calls the
 * matching protected eventoF1..eventoF12 hook, which does nothing until a subclass overrides it.
 */
package componente;

import java.awt.Frame;
import java.awt.Window;
import javax.swing.JComponent;
import javax.swing.JDialog;

/** Diálogo que entrega as teclas F1..F12 aos métodos eventoF1..eventoF12. */
public class HotkeyDialog extends JDialog {

    public HotkeyDialog() {
        // No owner, and modal.
        this((Frame) null, true);
    }

    public HotkeyDialog(Frame dono, boolean modal) {
        super(dono, modal);
        HotkeyPanel.ligarTeclas(getRootPane(), JComponent.WHEN_IN_FOCUSED_WINDOW, this);
    }

    public HotkeyDialog(Window dono, boolean modal) {
        // The boolean maps to application-wide modality or to none.
        super(dono, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        HotkeyPanel.ligarTeclas(getRootPane(), JComponent.WHEN_IN_FOCUSED_WINDOW, this);
    }

    protected void centralizar() {
        // Centers over the owner; with no owner it centers on the screen.
        setLocationRelativeTo(getOwner());
    }

    protected void eventoF1() {
    }

    protected void eventoF2() {
    }

    protected void eventoF3() {
    }

    protected void eventoF4() {
    }

    protected void eventoF5() {
    }

    protected void eventoF6() {
    }

    protected void eventoF7() {
    }

    protected void eventoF8() {
    }

    protected void eventoF9() {
    }

    protected void eventoF10() {
    }

    protected void eventoF11() {
    }

    protected void eventoF12() {
    }
}
