/*
 * Applies a '#' mask through a Swing MaskFormatter. The shown text is rebuilt from only the
 * value's digits, so a value stored with other punctuation still fits the mask. A null mask
 * removes the formatter.
 */
package componente;

import java.text.ParseException;
import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/** Campo com máscara ('#' = dígito, demais caracteres literais). */
public class EddyFormattedTextField extends JFormattedTextField {

    private String mask;

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
        try {
            // o valor (de outra máscara ou com outra pontuação): seus dígitos postos na máscara
            MaskFormatter f = mask == null ? null : new MaskFormatter(mask) {
                @Override
                public String valueToString(Object v) throws ParseException {
                    return super.valueToString(v instanceof String ? Util.mascarar(mask, ((String) v).replaceAll("\\D", "")) : v);
                }
            };
            if (f != null) {
                // Blanks mark missing digits, and the value keeps the mask's literal characters
                // rather than the digits alone.
                f.setPlaceholderCharacter(' ');
                f.setValueContainsLiteralCharacters(true);
            }
            setFormatterFactory(f == null ? null : new DefaultFormatterFactory(f));
            // On focus loss a valid edit is committed; an invalid one stays as typed instead of
            // reverting.
            setFocusLostBehavior(COMMIT);
        } catch (ParseException e) {
            // A mask that MaskFormatter rejects becomes an unchecked exception carrying the mask
            // text.
            throw new IllegalArgumentException(mask, e);
        }
    }
}
