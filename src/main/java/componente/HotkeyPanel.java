/*
 * Binds F1 to F12 so each key runs the target's eventoFn method by reflection. A panel binds
 * itself while focus is inside it, and HotkeyDialog reuses the static binder on its root pane. The
 * empty hooks here are the fallback that subclasses override.
 */
package componente;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/** Painel que entrega as teclas F1..F12 aos métodos eventoF1..eventoF12. */
public class HotkeyPanel extends JPanel {

    public HotkeyPanel() {
        ligarTeclas(this, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, this);
    }

    /** Liga F1..F12 de c ao método eventoFn de alvo (o mais específico da sua classe). */
    static void ligarTeclas(JComponent c, int quando, Object alvo) {
        for (int i = 1; i <= 12; i++) {
            final String nome = "eventoF" + i;
            // Key i is VK_F1 + i - 1, because the F1 to F12 codes are consecutive. The action name
            // is also the name of the method that is called.
            c.getInputMap(quando).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1 + i - 1, 0), nome);
            c.getActionMap().put(nome, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Searches from the runtime class upward, so the most specific declaration
                    // wins even if it is private. If no class declares the method, the key does
                    // nothing.
                    for (Class<?> k = alvo.getClass(); k != null; k = k.getSuperclass()) {
                        try {
                            Method m = k.getDeclaredMethod(nome);
                            // Needed to invoke hooks that are protected or private in a subclass.
                            m.setAccessible(true);
                            m.invoke(alvo);
                            return;
                        } catch (NoSuchMethodException ex) {
                            // segue para a superclasse
                        } catch (ReflectiveOperationException ex) {
                            // For an exception thrown inside the hook, getCause is the hook's own
                            // exception, and it is rethrown unchecked.
                            throw new IllegalStateException(ex.getCause());
                        }
                    }
                }
            });
        }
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
