/*
 * Caps the document at tamanho characters. A DocumentFilter cuts every insert or replacement to
 * the room left, so pasted text is truncated instead of rejected.
 */
package componente;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** Campo de texto com tamanho máximo. */
public class EddyTextField extends JTextField {

    public EddyTextField(int tamanho) {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass fb, int pos, int n, String s, AttributeSet a) throws BadLocationException {
                // Room is the limit minus the current length plus the n characters being replaced.
                // With limit 10, length 8 and 2 replaced, 4 characters fit. Math.max keeps the cut
                // at zero when nothing fits.
                int livre = tamanho - fb.getDocument().getLength() + n;
                if (s != null && s.length() > livre) {
                    s = s.substring(0, Math.max(livre, 0));
                }
                super.replace(fb, pos, n, s, a);
            }

            @Override
            public void insertString(FilterBypass fb, int pos, String s, AttributeSet a) throws BadLocationException {
                // Inserts go through replace, so both paths share the same cut.
                replace(fb, pos, 0, s, a);
            }
        });
    }
}
