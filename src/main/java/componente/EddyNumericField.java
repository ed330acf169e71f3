/*
 * Text field for a Brazilian-formatted number. On focus loss the text is parsed with the current
 * DecimalFormat and rewritten, so "1234,5" becomes "1.234,50"; text that cannot be parsed is
 * cleared. The format can be replaced by a pattern, or limited to integers or to a number of
 * decimals. Values read back as Double, and empty text reads as 0.
 */
package componente;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** Campo numérico no formato brasileiro (1.234,56). */
public class EddyNumericField extends JTextField {

    private static final DecimalFormatSymbols BR = new DecimalFormatSymbols(new Locale("pt", "BR"));
    /**
     * The default pattern gives grouping and two decimals, with pt-BR symbols: dot for thousands,
     * comma for decimals.
     */
    private DecimalFormat formato = new DecimalFormat("#,##0.00", BR);
    private boolean integerOnly;
    private boolean selectAllOnFocus;

    public EddyNumericField() {
        super(8);
        setHorizontalAlignment(SwingConstants.RIGHT);
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (selectAllOnFocus) {
                    selectAll();
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (getText().trim().length() > 0) {
                    try {
                        setValue(getDoubleValue());
                    } catch (ParseException ex) {
                        setText("");
                    }
                }
            }
        });
    }

    public void setDecimalFormat(String pattern) {
        // Builds a new format, which drops any earlier integer or decimal limit, so call this
        // before setIntegerOnly or setMaximumFractionDigits. A null or empty pattern falls back to
        // "0".
        formato = new DecimalFormat(pattern == null || pattern.isEmpty() ? "0" : pattern, BR);
    }

    public void setIntegerOnly(boolean integerOnly) {
        this.integerOnly = integerOnly;
        if (integerOnly) {
            formato.setMaximumFractionDigits(0);
        }
    }

    public void setMaximumFractionDigits(int n) {
        formato.setMaximumFractionDigits(n);
    }

    public void setSelectAllOnFocus(boolean b) {
        selectAllOnFocus = b;
    }

    public void setValue(double valor) {
        // In integer mode the value is rounded first, so 2.5 shows as "3".
        setText(formato.format(integerOnly ? Math.round(valor) : valor));
    }

    public void setValue(Object valor) {
        if (valor == null) {
            setText("");
        } else {
            // Values that are not Numbers are read as Brazilian text by Util.parseBrStrToDouble.
            setValue(valor instanceof Number ? ((Number) valor).doubleValue() : Util.parseBrStrToDouble(valor.toString()));
        }
    }

    public Double getDoubleValue() throws ParseException {
        String t = getText().trim();
        // DecimalFormat.parse reads from the start of the text and stops at the first character it
        // cannot use, so "12,5x" gives 12.5.
        return t.isEmpty() ? 0d : formato.parse(t).doubleValue();
    }

    public Number getNumberValue() {
        try {
            return getDoubleValue();
        } catch (ParseException e) {
            // Any parse failure reads as the Integer 0.
            return 0;
        }
    }
}
