/*
 * Static helpers used by the screens: message dialogs, builders of SQL literals from loose values,
 * parsers and formatters for Brazilian dates and numbers, mask handling, CPF/CNPJ check digits,
 * and form and grid plumbing. Forms work in two directions. obterCampos_valores walks a
 * container's named input components, reads each one through valorCampo, and pairs the column name
 * with a literal typed by the ResultSet metadata; montarInsert and montarUpdate join those pairs
 * into SQL. inserirCampos_valores reads the current row of a ResultSet back into the same
 * components, matching trimmed, upper-cased names. Unreadable numbers and dates give null, 0 or
 * the text NULL rather than an exception.
 */
package componente;

import eddydata.sql.Valor;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class Util {

    /**
     * Locale that gives formatoBr Brazilian symbols: '.' for thousands and ',' for decimals.
     */
    private static final Locale BR = new Locale("pt", "BR");
    /**
     * Mask of date fields. valorCampo and inserirCampos_valores compare against it so that dates
     * stay as dd/MM/yyyy text instead of bare digits.
     */
    private static final String DATA_MASK = "##/##/####";
    private static final String[] MESES = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho",
        "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};

    // ---- dialogs
    public static void mensagemAlerta(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Atenção", JOptionPane.WARNING_MESSAGE);
    }

    public static void mensagemErro(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public static void mensagemInformacao(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }

    public static boolean confirmado(String msg) {
        Object[] op = {"Sim", "Não"};
        // Custom Sim/Não buttons, with Sim at index 0, so closing the dialog, which returns -1,
        // counts as not confirmed.
        return JOptionPane.showOptionDialog(null, msg, "Confirmação", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, op, op[0]) == 0;
    }

    public static void erro(String msg, Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
        // The message shown is the exception message, or toString when the message is null; a null
        // exception shows msg alone.
        erro(msg, e == null ? "" : e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public static void erro(String msg, String detalhe) {
        System.err.println(msg + " " + extrairStr(detalhe));
        // A null or empty detail leaves only msg in the dialog.
        mensagemErro(detalhe == null || detalhe.isEmpty() ? msg : msg + "\n" + detalhe);
    }

    public static void abrirURL(String url) {
        try {
            URL u = new URL(url);
            // The multi-argument URI constructor quotes characters such as spaces that new
            // URI(url) would reject.
            URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(uri);
            } else {
                System.err.println("Navegador indisponível: " + url);
            }
        } catch (Throwable e) {
            // Any failure, including a malformed URL, is only printed.
            e.printStackTrace();
        }
    }

    // ---- SQL literals
    public static String quotarStr(Object x) {
        // Single quotes are doubled, so it's becomes 'it''s'; null becomes an unquoted NULL.
        return x == null ? "NULL" : "'" + extrairStr(x).replace("'", "''") + "'";
    }

    public static String parseSqlStr(Object x) {
        String s = extrairStr(x).trim();
        // Text that is blank after trimming becomes NULL instead of ''.
        return s.isEmpty() ? "NULL" : quotarStr(s);
    }

    public static String parseSqlInt(Object x) {
        String s = extrairStr(x).trim();
        try {
            // Any decimal part is dropped, so 12.7 gives 12; text that is not a plain number, such
            // as 1.234,5, gives NULL.
            return s.isEmpty() ? "NULL" : String.valueOf(new BigDecimal(s).longValue());
        } catch (NumberFormatException e) {
            return "NULL";
        }
    }

    public static String parseSqlDate(Object data, String sgbd) {
        return parseSqlDate(data);
    }

    public static String parseSqlDate(Object data) {
        Date d = extrairDate(data);
        // Accepts a Date, a LocalDate, or dd/MM/yyyy or yyyy-MM-dd text, and writes an ISO
        // literal: 05/03/2021 gives '2021-03-05'.
        return d == null ? "NULL" : "'" + fmt("yyyy-MM-dd", d) + "'";
    }

    public static String brToJavaDate(String br) {
        Date d = extrairDate(br);
        return d == null ? null : fmt("yyyy-MM-dd", d);
    }

    public static String parseDateToXML(Date d) {
        return d == null ? null : fmt("yyyy-MM-dd", d);
    }

    public static String parseDoubleToXML(double v) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.345 rounds half up to
        // 2.35; NaN and infinities give 0.00.
        return Double.isFinite(v) ? BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString() : "0.00";
    }

    // ---- extractors
    public static String extrairStr(Object x) {
        if (x == null) {
            return "";
        }
        if (x instanceof Double && Double.isFinite((Double) x)) {
            String s = BigDecimal.valueOf((Double) x).toPlainString();
            // A whole double loses its .0, so 12.0 gives 12 while 1.5 stays 1.5; toPlainString
            // avoids exponent notation, so 1.0E7 gives 10000000.
            return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
        }
        return x instanceof BigDecimal ? ((BigDecimal) x).toPlainString() : String.valueOf(x);
    }

    public static int extrairInteiro(Object x) {
        if (x instanceof Number) {
            return ((Number) x).intValue();
        }
        try {
            // Text is parsed as a decimal and truncated, so 7.9 gives 7; null, blank or unreadable
            // text gives 0.
            return new BigDecimal(extrairStr(x).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double extrairDouble(Object x) {
        if (x instanceof Number) {
            return ((Number) x).doubleValue();
        }
        // Values that are not numbers go through numeroBr, so unreadable text gives 0.
        return tentarExtrairDouble(extrairStr(x)); // "12,50", "1.234,56" e "12.5"
    }

    public static double tentarExtrairDouble(String s) {
        BigDecimal b = numeroBr(s, false);
        return b == null ? 0 : b.doubleValue();
    }

    public static boolean isInteger(String s) {
        // Accepts only an optional sign followed by digits, with surrounding spaces allowed.
        return s != null && s.trim().matches("[-+]?\\d+");
    }

    public static boolean isDate(String s, String sgbd) {
        // Day and month must have two digits each and the date must exist, so 31/02/2021 is
        // rejected.
        return s != null && s.trim().matches("\\d{2}/\\d{2}/\\d{4}") && extrairDate(s) != null;
    }

    public static Date extrairDate(Object x, String sgbd) {
        return extrairDate(x);
    }

    public static Date extrairDate(Object x) {
        if (x instanceof Date) {
            return (Date) x;
        }
        if (x instanceof LocalDate) {
            // Converted at midnight in the system default time zone.
            return Date.from(((LocalDate) x).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        // Any time part after a space or a T is dropped before matching.
        String s = extrairStr(x).trim().split("[ T]")[0];
        // Only the d/M/yyyy and yyyy-M-d shapes are tried; any other text gives null.
        String p = s.matches("\\d{1,2}/\\d{1,2}/\\d{4}") ? "dd/MM/yyyy" : s.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? "yyyy-MM-dd" : null;
        if (p == null) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat(p);
            // Strict parsing rejects a date such as 31/02/2021 instead of rolling it over into
            // March.
            f.setLenient(false);
            return f.parse(s);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    // ---- dates and numbers
    public static Date parseBrStrToDate(String s) {
        return extrairDate(s);
    }

    public static java.sql.Date parseBrStrToSqlDate(String s) {
        Date d = extrairDate(s);
        return d == null ? null : new java.sql.Date(d.getTime());
    }

    public static String parseSqlToBrDate(Object x) {
        if (x == null) {
            return null;
        }
        Date d = extrairDate(x);
        // A value that cannot be read as a date is returned as its trimmed text.
        return d != null ? fmt("dd/MM/yyyy", d) : extrairStr(x).trim();
    }

    public static String hoje() {
        return fmt("dd/MM/yyyy", new Date());
    }

    private static String fmt(String p, Date d) {
        return new SimpleDateFormat(p).format(d);
    }

    private static int campo(Date d, int c) {
        if (d == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Calendar months start at 0, hence the +1 for MONTH. A null date gives 0 for every field.
        return cal.get(c) + (c == Calendar.MONTH ? 1 : 0);
    }

    public static int getAno(Date d) {
        return campo(d, Calendar.YEAR);
    }

    public static int getMes(Date d) {
        return campo(d, Calendar.MONTH);
    }

    public static int getMes(String data, String sgbd) {
        return getMes(extrairDate(data));
    }

    public static int getDia(Date d) {
        return campo(d, Calendar.DAY_OF_MONTH);
    }

    public static String getNomeMes(byte mes) {
        // A month outside 1 to 12 gives an empty string.
        return mes >= 1 && mes <= 12 ? MESES[mes - 1] : "";
    }

    /** "1.234,56" (Brazilian) or "1234.56" (plain; a single '.' is taken as decimal point); br forces Brazilian. */
    private static BigDecimal numeroBr(Object x, boolean br) {
        if (x instanceof Number) {
            // BigDecimal and BigInteger keep their precision; other numbers go through their
            // double value, and a non-finite double gives null.
            return x instanceof BigDecimal ? (BigDecimal) x : x instanceof BigInteger ? new BigDecimal((BigInteger) x)
                    : Double.isFinite(((Number) x).doubleValue()) ? BigDecimal.valueOf(((Number) x).doubleValue()) : null;
        }
        String s = extrairStr(x).trim().replace(" ", "");
        // The Brazilian reading drops dots and turns the comma into the decimal point. It is used
        // when br is set, when the text has a comma, or when it has more than one dot: 1.234,56
        // gives 1234.56 and 1.234.567 gives 1234567, while 12.5 stays 12.5, and 1.234 on its own
        // is read as 1.234 unless br is true.
        if (br || s.contains(",") || s.indexOf('.') != s.lastIndexOf('.')) {
            s = s.replace(".", "").replace(",", ".");
        }
        try {
            // Empty text, or text that is still not a number, gives null.
            return s.isEmpty() ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double parseBrStrToDouble(String s) {
        return tentarExtrairDouble(s);
    }

    public static String parseSqlToBrFloat(Object x) {
        BigDecimal b = numeroBr(x, false);
        b = (b == null ? BigDecimal.ZERO : b).setScale(2, RoundingMode.HALF_UP);
        // Always shows two decimals rounded half up, so 1234.5 gives 1.234,50; unreadable input
        // shows 0,00.
        return formatoBr("#,##0.00").format(b.signum() == 0 ? BigDecimal.ZERO : b);
    }

    private static DecimalFormat formatoBr(String p) {
        DecimalFormat f = new DecimalFormat(p, new DecimalFormatSymbols(BR));
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f;
    }

    public static double truncarValor(double v, int casas) {
        // Digits beyond casas are cut toward zero, not rounded: 2.999 with 2 gives 2.99 and -2.999
        // gives -2.99. NaN and infinities are returned as they are.
        return Double.isFinite(v) ? BigDecimal.valueOf(v).setScale(casas, RoundingMode.DOWN).doubleValue() : v;
    }

    public static String formatar(String pattern, int n) {
        return new DecimalFormat(pattern).format(n);
    }

    public static String formatarDecimal(String pattern, Object v) {
        return formatoBr(pattern).format(extrairDouble(v));
    }

    /** Only the literal: callers write " LIKE " / " = " and the '%' themselves. */
    public static String formatarValor(int tipo, String valor) {
        // The number reading is the one numeroBr picks by itself, without forcing the Brazilian
        // form.
        return literalSql(valor, tipo, false);
    }

    public static class Texto {

        public static String strZero(int n, int tamanho) {
            // Pads on the left with zeros, so 7 with 3 gives 007; a number already longer than
            // tamanho is returned whole.
            StringBuilder s = new StringBuilder(String.valueOf(n));
            while (s.length() < tamanho) {
                s.insert(0, '0');
            }
            return s.toString();
        }

        public static String strZeroDireita(String s, int tamanho) {
            // Pads on the right with zeros; null counts as empty text, so it gives tamanho zeros.
            StringBuilder b = new StringBuilder(extrairStr(s));
            while (b.length() < tamanho) {
                b.append('0');
            }
            return b.toString();
        }
    }

    // ---- masks and validation
    public static String mascarar(String mask, String raw) {
        if (raw == null || mask == null) {
            return extrairStr(raw);
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        // A mask with no '#' uses '0' as its position marker, so 0.0.00 applied to 1203 gives
        // 1.2.03.
        boolean zero = mask.indexOf('#') < 0; // máscaras como "0.0.00.00": '0' marca a posição
        for (char m : mask.toCharArray()) {
            // Stops as soon as the raw text runs out, so no trailing literals are added:
            // ##/##/#### with 0102 gives 01/02.
            if (i >= raw.length()) {
                break;
            }
            if (m == '*') { // '*': o resto do texto como está
                out.append(raw.substring(i));
                i = raw.length();
                break;
            }
            // Literal mask characters are inserted without consuming raw text; raw characters are
            // copied whatever they are, and raw characters left over past the end of the mask are
            // dropped.
            out.append(m == '#' || zero && m == '0' ? raw.charAt(i++) : m);
        }
        return out.toString();
    }

    public static String desmascarar(String chars, String text) {
        if (text == null) {
            return "";
        }
        if (chars == null) {
            return text;
        }
        // chars is normally the field mask; when it contains '#' or '0', those characters are
        // placeholders rather than literals.
        boolean mask = chars.indexOf('#') >= 0 || chars.indexOf('0') >= 0; // em "0.0.00" o '0' marca a posição
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Drops every character that appears in chars, except '#' and '0' when they are
            // placeholders, and also drops spaces when there is a mask. With ##/##/####, the text
            // 01/02/2021 gives 01022021.
            if ((chars.indexOf(c) < 0 || (c == '#' || c == '0') && mask) && !(mask && c == ' ')) {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static int[] digitos(String s, int n) {
        String d = extrairStr(s).replaceAll("\\D", "");
        // Keeps only the digits; a wrong length, or the same digit repeated throughout such as
        // 11111111111, gives null.
        if (d.length() != n || d.chars().distinct().count() == 1) {
            return null;
        }
        return d.chars().map(c -> c - '0').toArray();
    }

    private static int dv(int[] d, int len, int[] pesos) {
        int soma = 0;
        for (int i = 0; i < len; i++) {
            soma += d[i] * pesos[i];
        }
        int r = soma % 11;
        // A remainder of 0 or 1 gives the digit 0, otherwise 11 minus the remainder; a weighted
        // sum of 105 leaves 6 and gives 5.
        return r < 2 ? 0 : 11 - r;
    }

    public static boolean cpfValido(String cpf) {
        int[] d = digitos(cpf, 11);
        // The first check digit is computed from the first nine digits, and the second from ten
        // digits, which include the first check digit.
        return d != null && dv(d, 9, new int[]{10, 9, 8, 7, 6, 5, 4, 3, 2}) == d[9]
                && dv(d, 10, new int[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2}) == d[10];
    }

    public static boolean cnpjValido(String cnpj) {
        int[] d = digitos(cnpj, 14);
        // Same rule using the CNPJ weight sequences, over twelve digits and then thirteen.
        return d != null && dv(d, 12, new int[]{5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}) == d[12]
                && dv(d, 13, new int[]{6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}) == d[13];
    }

    public static boolean cgcValido(String s) {
        // Eleven digits are checked as a CPF; any other length goes to the CNPJ check, which fails
        // unless there are fourteen digits.
        return extrairStr(s).replaceAll("\\D", "").length() == 11 ? cpfValido(s) : cnpjValido(s);
    }

    public static boolean gramaticaConfere(String regex, String texto) {
        // The regex must match the whole text; a null text gives false.
        return texto != null && texto.matches(regex);
    }

    // ---- forms
    private static boolean tipoCampo(Component c) {
        return c instanceof JTextComponent || c instanceof JComboBox || c instanceof JCheckBox
                || c instanceof JSpinner || c instanceof CampoInvisivel;
    }

    private static void campos(Container p, List<Component> out) {
        for (Component c : p.getComponents()) {
            // A field is never searched for nested fields, and a field without a non-blank name is
            // skipped, since its name is used as the column name.
            if (tipoCampo(c)) {
                if (c.getName() != null && !c.getName().trim().isEmpty()) {
                    out.add(c);
                }
            } else if (c instanceof Container) {
                // Depth-first in component order, so the list follows the layout order.
                campos((Container) c, out);
            }
        }
    }

    private static List<Component> campos(Container p) {
        List<Component> l = new ArrayList<>();
        if (p != null) {
            campos(p, l);
        }
        return l;
    }

    public static void limparCampos(Container pnl) {
        for (Component c : campos(pnl)) {
            // Spinners and CampoInvisivel fields are not reset.
            if (c instanceof JTextComponent) {
                ((JTextComponent) c).setText("");
            } else if (c instanceof JComboBox) {
                ((JComboBox<?>) c).setSelectedIndex(-1);
            } else if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(false);
            }
        }
    }

    public static Vector<String> obterCampos_nomes(Container pnl) {
        // The LinkedHashSet drops repeated names while keeping the order in which they were first
        // seen.
        LinkedHashSet<String> s = new LinkedHashSet<>();
        for (Component c : campos(pnl)) {
            s.add(c.getName().trim());
        }
        return new Vector<>(s);
    }

    public static String colocarVirgula(Vector<?> v) {
        return juntar(v, ", ");
    }

    public static String colocarAnd(Vector<?> v) {
        return juntar(v, " AND ");
    }

    private static String juntar(List<?> l, String sep) {
        StringBuilder b = new StringBuilder();
        for (Object o : l) {
            // A separator is added only once b already has text, so an empty list gives empty
            // text.
            b.append(b.length() > 0 ? sep : "").append(o);
        }
        return b.toString();
    }

    public static Object valorCampo(Component c) {
        String s = null;
        if (c instanceof CampoInvisivel) {
            // The hidden value is returned as it is, even when it is blank.
            return ((CampoInvisivel) c).getInfo();
        } else if (c instanceof JTextComponent) {
            s = ((JTextComponent) c).getText();
            String mask = c instanceof EddyFormattedTextField ? ((EddyFormattedTextField) c).getMask() : null;
            if (mask != null && !mask.isEmpty()) {
                String raw = desmascarar(mask, s);
                // Masked fields give their characters without the mask literals, except date
                // fields, which give the trimmed dd/MM/yyyy text for literalSql to parse. A field
                // holding only literals and spaces gives null.
                return raw.trim().isEmpty() ? null : mask.equals(DATA_MASK) ? s.trim() : raw;
            }
        } else if (c instanceof JComboBox) {
            Object o = ((JComboBox<?>) c).getSelectedItem();
            if (o == null || o.toString().trim().isEmpty()) {
                return null;
            }
            // A combo item gives its id: getId for a CampoValor, the value for a Valor, or the
            // text of any other item.
            s = o instanceof CampoValor ? ((CampoValor) o).getId() : o instanceof Valor ? extrairStr(((Valor) o).getValor()) : o.toString();
        } else if (c instanceof JCheckBox) {
            // Check boxes give S or N, never null.
            return ((JCheckBox) c).isSelected() ? "S" : "N";
        } else if (c instanceof JSpinner) {
            // A spinner gives its value as text, and a null value gives an empty string rather
            // than null.
            return extrairStr(((JSpinner) c).getValue());
        }
        // Blank text becomes null, which literalSql writes as NULL.
        return s == null || s.trim().isEmpty() ? null : s;
    }

    /**
     * tipo is a java.sql.Types code. numericoBr forces the Brazilian number reading, so 1.234
     * becomes 1234 instead of 1.234.
     */
    public static String literalSql(Object valor, int tipo, boolean numericoBr) {
        if (valor == null) {
            return "NULL";
        }
        switch (tipo) {
            case Types.DATE:
                return parseSqlDate(valor);
            case Types.TIMESTAMP:
                return timestampSql(valor);
            case Types.TIME:
                // A Date is written as its time of day; any other value is quoted as text, with
                // blank text giving NULL.
                return valor instanceof Date ? "'" + fmt("HH:mm:ss", (Date) valor) + "'" : parseSqlStr(valor);
            default:
                // Numbers are written unquoted in plain notation, and unreadable text gives NULL;
                // every other type is quoted as text.
                if (numerico(tipo)) {
                    BigDecimal b = numeroBr(valor, numericoBr);
                    return b == null ? "NULL" : b.toPlainString();
                }
                return quotarStr(valor);
        }
    }

    private static String timestampSql(Object valor) {
        if (valor instanceof Date) {
            // A Date carries its own time. For text, the date part is parsed and the time part is
            // copied as written, so 05/03/2021 10:30 gives '2021-03-05 10:30'.
            return "'" + fmt("yyyy-MM-dd HH:mm:ss", (Date) valor) + "'";
        }
        Date d = extrairDate(valor);
        if (d == null) {
            return "NULL";
        }
        String[] p = extrairStr(valor).trim().split("[ T]", 2);
        return "'" + fmt("yyyy-MM-dd", d) + (p.length > 1 ? " " + p[1].trim().replace("'", "''") : "") + "'";
    }

    private static boolean numerico(int t) {
        return t == Types.INTEGER || t == Types.SMALLINT || t == Types.TINYINT || t == Types.BIGINT || t == Types.NUMERIC
                || t == Types.DECIMAL || t == Types.DOUBLE || t == Types.FLOAT || t == Types.REAL;
    }

    private static Map<String, Integer> colunas(ResultSet rs) throws SQLException {
        Map<String, Integer> m = new LinkedHashMap<>();
        ResultSetMetaData md = rs.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            // Both the column name and its label are stored as upper-cased keys, so a field can
            // match either one; a later column with the same key overwrites the earlier type.
            m.put(md.getColumnName(i).trim().toUpperCase(), md.getColumnType(i));
            m.put(md.getColumnLabel(i).trim().toUpperCase(), md.getColumnType(i));
        }
        return m;
    }

    public static Vector<String[]> obterCampos_valores(Container pnl, ResultSet rs, String sgbd) {
        Map<String, String[]> out = new LinkedHashMap<>();
        try {
            Map<String, Integer> cols = colunas(rs);
            for (Component c : campos(pnl)) {
                String n = c.getName().trim().toUpperCase();
                if (cols.containsKey(n)) {
                    // Numeric fields get the Brazilian number reading. Because values are keyed by
                    // name, a repeated field name keeps its first position but takes the last
                    // field's value.
                    out.put(n, new String[]{n, literalSql(valorCampo(c), cols.get(n), c instanceof EddyNumericField)});
                }
            }
        } catch (SQLException e) {
            // After a metadata error, the result is whatever was collected up to that point, which
            // may be nothing.
            e.printStackTrace();
        }
        return new Vector<>(out.values());
    }

    public static String montarInsert(List<?> l, String tabela) {
        List<String> c = new ArrayList<>(), v = new ArrayList<>();
        for (Object o : l) {
            // Each element must be a String[] holding a column name and an SQL literal, as built
            // by obterCampos_valores; the literal is inserted as it is.
            c.add(((String[]) o)[0]);
            v.add(((String[]) o)[1]);
        }
        return "INSERT INTO " + tabela + " (" + juntar(c, ", ") + ") VALUES (" + juntar(v, ", ") + ")";
    }

    public static String montarUpdate(List<?> l, String tabela, String where) {
        List<String> s = new ArrayList<>();
        for (Object o : l) {
            s.add(((String[]) o)[0] + " = " + ((String[]) o)[1]);
        }
        // A null or blank where leaves out the WHERE clause, so the update covers every row.
        return "UPDATE " + tabela + " SET " + juntar(s, ", ") + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where);
    }

    private static String texto(Object v) {
        // Dates are shown as dd/MM/yyyy, other values as trimmed text, and null as an empty
        // string.
        return v instanceof Date ? fmt("dd/MM/yyyy", (Date) v) : extrairStr(v).trim();
    }

    public static void inserirCampos_valores(Container pnl, ResultSet rs) {
        Map<String, Integer> cols;
        try {
            cols = colunas(rs);
        } catch (SQLException e) {
            e.printStackTrace();
            // Without metadata, no field is filled.
            return;
        }
        for (Component c : campos(pnl)) {
            String n = c.getName().trim().toUpperCase();
            if (!cols.containsKey(n)) {
                continue;
            }
            try {
                // Reads the current row, so the caller must already have positioned rs with
                // next().
                Object v = rs.getObject(n);
                // Binary and large-object values are read again as text.
                if (v instanceof byte[] || v instanceof java.sql.Clob || v instanceof java.sql.Blob) {
                    v = rs.getString(n);
                }
                String t = texto(v);
                if (c instanceof CampoInvisivel) {
                    ((CampoInvisivel) c).setInfo(v == null ? null : t);
                } else if (c instanceof EddyNumericField) {
                    // Whole-number types, and a BigDecimal with no decimal places, are set as
                    // text; other numbers go through setValue as a double.
                    boolean inteiro = v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte
                            || v instanceof BigInteger || v instanceof BigDecimal && ((BigDecimal) v).scale() <= 0;
                    if (v instanceof Number && !inteiro) {
                        ((EddyNumericField) c).setValue(((Number) v).doubleValue());
                    } else {
                        ((EddyNumericField) c).setText(t);
                    }
                } else if (c instanceof EddyFormattedTextField && ((EddyFormattedTextField) c).getMask() != null
                        && !((EddyFormattedTextField) c).getMask().isEmpty()) {
                    // Date fields show dd/MM/yyyy. Other masks strip and then reapply the mask, so
                    // stored digits come out formatted: 1203 with 0.0.00 shows 1.2.03.
                    String mask = ((EddyFormattedTextField) c).getMask();
                    ((JTextComponent) c).setText(mask.equals(DATA_MASK) ? parseSqlToBrDate(v) : mascarar(mask, desmascarar(mask, t)));
                } else if (c instanceof JTextComponent) {
                    ((JTextComponent) c).setText(t);
                } else if (c instanceof JComboBox) {
                    // Selects the item whose id matches, and clears the selection when none does.
                    selecionar((JComboBox<?>) c, t);
                } else if (c instanceof JCheckBox) {
                    ((JCheckBox) c).setSelected(t.toUpperCase().matches("S|1|T|TRUE"));
                } else if (c instanceof JSpinner && v != null) {
                    JSpinner sp = (JSpinner) c;
                    // When the spinner currently holds an Integer, a numeric value is narrowed to
                    // int, so a Long or BigDecimal from the database is stored as an Integer.
                    sp.setValue(v instanceof Number && sp.getValue() instanceof Integer ? (Object) ((Number) v).intValue() : v);
                }
            } catch (Exception e) {
                // A field that fails is reported and skipped, and the remaining fields are still
                // filled.
                System.err.println("Campo " + n + ": " + e);
            }
        }
    }

    // ---- combos
    private static void selecionar(JComboBox<?> cb, String id) {
        // Ids are compared after trimming, and the first equal item wins.
        String alvo = extrairStr(id).trim();
        for (int i = 0; i < cb.getItemCount(); i++) {
            Object o = cb.getItemAt(i);
            String s = o instanceof CampoValor ? ((CampoValor) o).getId() : o instanceof Valor ? extrairStr(((Valor) o).getValor()) : extrairStr(o);
            if (extrairStr(s).trim().equals(alvo)) {
                cb.setSelectedIndex(i);
                return;
            }
        }
        cb.setSelectedIndex(-1);
    }

    public static void selecionarItemCombo(String id, JComboBox<?> cb) {
        selecionar(cb, id);
    }

    public static void selecionarItemCombo(String[] ids, JComboBox<?> cb) {
        // Only the first id is used; a null or empty array clears the selection.
        selecionar(cb, ids == null || ids.length == 0 ? null : ids[0]);
    }

    public static void buscarItemCombo(String texto, JComboBox<?> cb) {
        buscarItemCombo(0, texto, cb);
    }

    /** inicio: character position in the item text where texto must start (e.g. 7 skips "04.122."). */
    public static void buscarItemCombo(int inicio, String texto, JComboBox<?> cb) {
        String t = extrairStr(texto);
        for (int i = 0; i < cb.getItemCount(); i++) {
            // texto must start at position inicio of the item text; an empty texto selects the
            // first item whose text is at least inicio characters long.
            if (extrairStr(cb.getItemAt(i)).startsWith(t, inicio)) {
                cb.setSelectedIndex(i);
                return;
            }
        }
        cb.setSelectedIndex(-1);
    }

    public static void flipBorder(JComponent c, boolean erro) {
        if (erro) {
            // The original border is saved only on the first error, so repeated calls keep the
            // real one; an empty string records that there was no border.
            if (c.getClientProperty("Util.borda") == null) {
                c.putClientProperty("Util.borda", c.getBorder() == null ? "" : c.getBorder());
            }
            c.setBorder(new LineBorder(Color.RED));
        } else {
            Object b = c.getClientProperty("Util.borda");
            // Restores the saved border. The empty-string marker restores no border, and a
            // component that was never flagged gets the look-and-feel text field border. The saved
            // property is not removed.
            c.setBorder(b instanceof Border ? (Border) b : b != null ? null : UIManager.getBorder("TextField.border"));
        }
    }

    // ---- grids
    public static void addOnColumnEddyDoubleEditor(Font f, TableColumn col) {
        JTextField tf = new JTextField();
        tf.setFont(f);
        tf.setHorizontalAlignment(SwingConstants.RIGHT);
        col.setCellEditor(new DefaultCellEditor(tf) {
            @Override
            public Component getTableCellEditorComponent(JTable t, Object v, boolean sel, int r, int c) {
                Component comp = super.getTableCellEditorComponent(t, v, sel, r, c);
                if (v instanceof Number) {
                    // Numbers are shown Brazilian-style with at least two and at most twelve
                    // decimals, so 1234.5 shows as 1.234,50.
                    tf.setText(formatoBr("#,##0.00##########").format(((Number) v).doubleValue()));
                }
                return comp;
            }

            @Override
            public Object getCellEditorValue() {
                // The edited text is parsed back into a double, and unreadable text gives 0.
                return parseBrStrToDouble(tf.getText());
            }
        });
    }

    public static void addOnColumnEddyFormattedEditor(String mask, Font f, TableColumn col) {
        MaskFormatter mf = null;
        try {
            mf = new MaskFormatter(mask);
            // Empty positions show as spaces. If the mask is invalid, mf stays null and the field
            // is created without a formatter.
            mf.setPlaceholderCharacter(' ');
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        JFormattedTextField tf = new JFormattedTextField(mf);
        tf.setFont(f);
        col.setCellEditor(new DefaultCellEditor(tf));
    }

    public static void limparGrid(JTable t) {
        // A DefaultTableModel is emptied; any other AbstractTableModel is only told that its data
        // changed.
        if (t.getModel() instanceof DefaultTableModel) {
            ((DefaultTableModel) t.getModel()).setRowCount(0);
        } else if (t.getModel() instanceof AbstractTableModel) {
            ((AbstractTableModel) t.getModel()).fireTableDataChanged();
        }
    }

    public static void preencherGrid(JTable t, String[] cols, String[] extras, Vector<?> linhas) {
        Vector<String> nomes = new Vector<>(Arrays.asList(cols));
        if (extras != null) {
            nomes.addAll(Arrays.asList(extras));
        }
        DefaultTableModel m = new DefaultTableModel(nomes, 0) {
            @Override
            public boolean isCellEditable(int r, int c) {
                return false;
            }
        };
        if (linhas != null) {
            for (Object l : linhas) {
                // Rows may be Object[] or Vector; other elements are skipped.
                if (l instanceof Object[]) {
                    m.addRow((Object[]) l);
                } else if (l instanceof Vector) {
                    m.addRow((Vector<?>) l);
                }
            }
        }
        t.setModel(m);
        // Extra columns stay in the model, so their values can still be read through getModel(),
        // but they are removed from the view, starting from the right.
        for (int i = t.getColumnCount() - 1; i >= cols.length; i--) {
            t.removeColumn(t.getColumnModel().getColumn(i));
        }
    }

    public static void ajustarTamanhoColunas(int[] larguras, JTable t) {
        // Widths past the column count are ignored, and columns past the end of the array keep
        // their current width.
        for (int i = 0; i < Math.min(larguras.length, t.getColumnCount()); i++) {
            t.getColumnModel().getColumn(i).setPreferredWidth(larguras[i]);
        }
    }

    /** The first n columns whose SQL type is numeric are right-aligned. */
    public static void alinharColunas(JTable t, int n, ResultSet rs) {
        try {
            ResultSetMetaData md = rs.getMetaData();
            DefaultTableCellRenderer dir = new DefaultTableCellRenderer() {
                @Override
                protected void setValue(Object v) { // valores com casas decimais no formato 1.234,56
                    // Double, Float and BigDecimal values are shown with two decimals in Brazilian
                    // format; integers are shown as they are.
                    super.setValue(v instanceof Double || v instanceof Float || v instanceof BigDecimal ? parseSqlToBrFloat(v) : v);
                }
            };
            dir.setHorizontalAlignment(SwingConstants.RIGHT);
            // Columns are compared by position, view column i against result column i + 1, up to
            // the smallest of n and the two column counts.
            for (int i = 0; i < Math.min(Math.min(n, md.getColumnCount()), t.getColumnCount()); i++) {
                if (numerico(md.getColumnType(i + 1))) {
                    t.getColumnModel().getColumn(i).setCellRenderer(dir);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
