package componente;

import java.awt.Color;
import java.awt.Cursor;

/** Rótulo que se comporta como link: cursor de mão e texto azul. */
public class EddyLinkLabel extends javax.swing.JLabel {

    public EddyLinkLabel() {
        setForeground(new Color(0, 0, 204));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
