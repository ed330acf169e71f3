/*
 * Wraps a JDBC Statement and passes every SQL text through traduzir before it reaches the driver,
 * turning SQL Server constructs into Firebird ones. Lock hints and dbo. prefixes are dropped,
 * bracketed and overlong names are fixed, and LEN, date parts, TOP, string concatenation,
 * SUBSTRING, CONCAT, IDENT_CURRENT and UNION ordering are rewritten. A SELECT without FROM gets
 * FROM RDB$DATABASE. Several steps track single quotes so they can skip quoted text. SET
 * IDENTITY_INSERT commands are dropped by execute and executeUpdate. The remaining Statement
 * methods delegate to the wrapped statement, except getConnection, which returns the wrapper
 * connection.
 */
package componente;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.regex.Pattern;

/**
 * Statement do programa: antes de executar, reescreve para o Firebird as formas do SQL Server
 * que o código usa (o código escreve o mesmo SQL para os dois bancos).
 */
public class EddyStatement implements Statement {

    /**
     * Removes WITH (NOLOCK) or (NOLOCK) together with the spaces before it. For example, FROM t
     * WITH (NOLOCK) WHERE becomes FROM t WHERE.
     */
    private static final Pattern NOLOCK = Pattern.compile("(?i)\\s*(with\\s*)?\\(\\s*nolock\\s*\\)");
    private static final Pattern GETDATE = Pattern.compile("(?i)\\bgetdate\\s*\\(\\s*\\)");
    private static final Pattern LEN = Pattern.compile("(?i)\\bLEN\\s*\\(");
    // year(x)/month(x)/day(x) do SQL Server: EXTRACT(YEAR FROM x), para um argumento sem parênteses
    private static final Pattern PARTE_DATA = Pattern.compile("(?i)\\b(YEAR|MONTH|DAY)\\s*\\(([^()']+)\\)");
    /**
     * SELECT TOP 10 becomes SELECT FIRST 10; it matches only when TOP, followed by a literal
     * number, comes right after SELECT.
     */
    private static final Pattern TOP_N = Pattern.compile("(?i)\\bSELECT\\s+TOP\\s+(\\d+)\\b");
    /**
     * A single-quoted alias such as AS 'total' becomes AS total; only aliases shaped like
     * identifiers match.
     */
    private static final Pattern ALIAS_ASPAS = Pattern.compile("(?i)\\bAS\\s+'([A-Za-z_][A-Za-z0-9_]*)'");
    /**
     * The lookahead keeps the name that follows, so dbo.PESSOA becomes PESSOA.
     */
    private static final Pattern DBO = Pattern.compile("(?i)\\bdbo\\.(?=[A-Za-z_])");
    // CAST(x AS VARCHAR) sem tamanho: o SQL Server entende 30
    private static final Pattern VARCHAR_SEM_TAMANHO = Pattern.compile("(?i)\\bAS\\s+VARCHAR\\s*\\)");
    /**
     * ignorar tests this against the untranslated text, and the whole command must begin with SET
     * IDENTITY_INSERT.
     */
    private static final Pattern IDENTITY_INSERT = Pattern.compile("(?i)^\\s*SET\\s+IDENTITY_INSERT\\b.*");
    // IDENT_CURRENT('T') do SQL Server: o generator GEN_T (o esquema o mantém como a identity de T)
    private static final Pattern IDENT_CURRENT = Pattern.compile("(?i)\\bIDENT_CURRENT\\s*\\(\\s*'(\\w+)'\\s*\\)");
    // SELECT sem FROM (SQL Server) lê do RDB$DATABASE no Firebird
    private static final Pattern SELECT = Pattern.compile("(?i)^\\s*SELECT\\b");
    private static final Pattern FROM = Pattern.compile("(?i)\\bFROM\\b");
    // um texto entre aspas, ou um nome com mais de 31 caracteres (o limite do Firebird 3)
    private static final Pattern NOME_LONGO = Pattern.compile("'(?:[^']|'')*'|\\b([A-Za-z_][A-Za-z0-9_$]{31,})\\b");
    // um texto entre aspas, ou um nome entre colchetes do SQL Server ([data])
    private static final Pattern COLCHETES = Pattern.compile("'(?:[^']|'')*'|\\[([A-Za-z_][A-Za-z0-9_]*)\\]");
    private final Statement st;
    /**
     * Returned by getConnection instead of the driver's connection, so callers stay on the
     * wrapper.
     */
    private final EddyConnection conexao;

    /**
     * Package-private, so these statements can only be created from inside package componente.
     */
    EddyStatement(Statement st, EddyConnection conexao) {
        this.st = st;
        this.conexao = conexao;
    }

    /** Reescreve as formas do SQL Server para o Firebird. */
    public static String traduzir(String sql) {
        // A null SQL text is returned as null without running any rewrite step.
        if (sql == null) {
            return null;
        }
        sql = NOLOCK.matcher(sql).replaceAll("");
        sql = DBO.matcher(sql).replaceAll(""); // o esquema dbo. do SQL Server
        // quoteReplacement stops a $ or backslash inside the matched text from being read as a
        // group reference.
        sql = COLCHETES.matcher(sql).replaceAll(r -> java.util.regex.Matcher.quoteReplacement(r.group(1) == null ? r.group() : "\"" + r.group(1).toUpperCase() + "\""));
        // o esquema guarda os 31 primeiros caracteres de um nome mais longo
        sql = NOME_LONGO.matcher(sql).replaceAll(r -> java.util.regex.Matcher.quoteReplacement(r.group(1) == null ? r.group() : r.group(1).substring(0, 31)));
        // Decided before the rewrites below, because EXTRACT(YEAR FROM x) and SUBSTRING(x FROM a
        // FOR b) insert a FROM that would hide a SELECT without one. The search covers the whole
        // text, including quoted text and subqueries.
        boolean semFrom = SELECT.matcher(sql).find() && !FROM.matcher(sql).find();
        // For example, 'A' + SUBSTRING(nome, 1, 2) becomes 'A' || SUBSTRING(nome FROM 1 FOR 2).
        sql = substringFirebird(concatenacao(sql));
        sql = LEN.matcher(sql).replaceAll("CHAR_LENGTH(");
        // Only arguments without parentheses or quotes match. YEAR(t.data) becomes EXTRACT(YEAR
        // FROM t.data), while YEAR(getdate()) is left as it is.
        sql = PARTE_DATA.matcher(sql).replaceAll("EXTRACT($1 FROM $2)");
        sql = TOP_N.matcher(sql).replaceAll("SELECT FIRST $1");
        sql = ALIAS_ASPAS.matcher(sql).replaceAll("AS $1"); // apelido entre aspas simples do SQL Server
        sql = VARCHAR_SEM_TAMANHO.matcher(sql).replaceAll("AS VARCHAR(30))");
        sql = concatFirebird(sql);
        // Runs after the other rewrites, so the select list it parses is already in Firebird form.
        sql = ordemDaUniao(sql);
        // Step 0 reads the generator's current value without advancing it; for example,
        // IDENT_CURRENT('PESSOA') becomes GEN_ID(GEN_PESSOA, 0).
        sql = IDENT_CURRENT.matcher(sql).replaceAll("GEN_ID(GEN_$1, 0)");
        if (semFrom) {
            // The trailing semicolon and spaces are dropped and the clause goes at the very end.
            // For example, SELECT getdate() ends as SELECT CURRENT_TIMESTAMP FROM RDB$DATABASE.
            // The $ is escaped because replaceFirst reads it as a group reference.
            sql = sql.replaceFirst("\\s*;?\\s*$", " FROM RDB\\$DATABASE");
        }
        return GETDATE.matcher(sql).replaceAll("CURRENT_TIMESTAMP");
    }

    private static final Pattern CONCAT = Pattern.compile("(?i)\\bCONCAT\\s*\\(");

    /** CONCAT(a, b, ...) do SQL Server vira (a || b || ...). */
    private static String concatFirebird(String sql) {
        // Text between matches is copied into b; inicio marks the first input character not yet
        // copied.
        java.util.regex.Matcher m = CONCAT.matcher(sql);
        int inicio = 0;
        StringBuilder b = new StringBuilder();
        while (m.find(inicio)) {
            java.util.List<String> args = new java.util.ArrayList<>();
            int fim = argumentos(sql, m.end(), args);
            // An unclosed call, or a CONCAT inside quoted text, is copied as it is, and the search
            // resumes after its opening parenthesis.
            if (fim < 0 || dentroDeTexto(sql, m.start())) {
                b.append(sql, inicio, m.end());
                inicio = m.end();
                continue;
            }
            // Each argument is translated recursively, so CONCAT(a, CONCAT(b, c)) becomes (a || (b
            // || c)).
            args.replaceAll(a -> concatFirebird(a.trim()));
            b.append(sql, inicio, m.start()).append('(').append(String.join(" || ", args)).append(')');
            // Resumes after the closing parenthesis that argumentos returned, so that parenthesis
            // is not copied again.
            inicio = fim + 1;
        }
        return b.append(sql.substring(inicio)).toString();
    }

    /** Os argumentos da chamada cujo '(' acaba antes de inicio, em args; devolve a posição do ')' que a fecha, ou -1. */
    private static int argumentos(String sql, int inicio, java.util.List<String> args) {
        // nivel counts parentheses opened inside the call, and arg is where the current argument
        // starts.
        int nivel = 0, arg = inicio;
        boolean texto = false;
        for (int i = inicio; i < sql.length(); i++) {
            char ch = sql.charAt(i);
            if (ch == '\'') {
                // Each quote flips the state, so a doubled quote inside a string flips it twice
                // and leaves it unchanged.
                texto = !texto;
            } else if (!texto && ch == '(') {
                nivel++;
            } else if (!texto && ch == ')' && nivel-- == 0) {
                args.add(sql.substring(arg, i));
                return i;
            } else if (!texto && ch == ',' && nivel == 0) {
                args.add(sql.substring(arg, i));
                arg = i + 1;
            }
        }
        // Reached when the text ends before the call is closed.
        return -1;
    }

    /** '+' junto de um texto entre aspas ('a' + x, x + 'a') é a concatenação do SQL Server: vira '||'. */
    private static String concatenacao(String sql) {
        StringBuilder b = new StringBuilder(sql.length());
        boolean texto = false;
        for (int i = 0; i < sql.length(); i++) {
            char ch = sql.charAt(i);
            if (ch == '\'') {
                texto = !texto;
            } else if (ch == '+' && !texto) {
                // a looks back over what has already been written and d looks forward over the
                // input; each skips whitespace to find the nearest character on its side of the
                // plus.
                int a = b.length() - 1;
                while (a >= 0 && Character.isWhitespace(b.charAt(a))) {
                    a--;
                }
                int d = i + 1;
                while (d < sql.length() && Character.isWhitespace(sql.charAt(d))) {
                    d++;
                }
                // One neighbouring quote is enough: 'A' + nome and nome + 'A' both become ||,
                // while 1 + 2 keeps its plus. The spaces around the plus are kept.
                if (a >= 0 && b.charAt(a) == '\'' || d < sql.length() && sql.charAt(d) == '\'') {
                    b.append("||");
                    continue;
                }
            }
            b.append(ch);
        }
        return b.toString();
    }

    private static final Pattern SUBSTRING = Pattern.compile("(?i)\\bSUBSTRING\\s*\\(");

    /** SUBSTRING(x, a, b) do SQL Server vira SUBSTRING(x FROM a FOR b). */
    private static String substringFirebird(String sql) {
        java.util.regex.Matcher m = SUBSTRING.matcher(sql);
        int inicio = 0;
        StringBuilder b = new StringBuilder();
        while (m.find(inicio)) {
            // A SUBSTRING inside quoted text is copied unchanged, and so is any call whose
            // parenthesis never closes or that does not have exactly three arguments.
            if (dentroDeTexto(sql, m.start())) {
                b.append(sql, inicio, m.end());
                inicio = m.end();
                continue;
            }
            java.util.List<String> args = new java.util.ArrayList<>();
            int fim = argumentos(sql, m.end(), args);
            // The Firebird form SUBSTRING(x FROM 1 FOR 3) has only one argument and so passes
            // through unchanged, which makes translating the same text twice harmless.
            if (fim < 0 || args.size() != 3) {
                b.append(sql, inicio, m.end());
                inicio = m.end();
                continue;
            }
            // Each argument is translated recursively. For example, SUBSTRING(nome, 1, 3) becomes
            // SUBSTRING(nome FROM 1 FOR 3).
            b.append(sql, inicio, m.start()).append("SUBSTRING(").append(substringFirebird(args.get(0).trim()))
                    .append(" FROM ").append(substringFirebird(args.get(1).trim()))
                    .append(" FOR ").append(substringFirebird(args.get(2).trim())).append(')');
            inicio = fim + 1;
        }
        return b.append(sql.substring(inicio)).toString();
    }

    private static final Pattern UNION = Pattern.compile("(?i)\\bUNION\\b");
    /**
     * The final ORDER BY must run to the end of the text without parentheses or quotes; otherwise
     * nothing is rewritten.
     */
    private static final Pattern ORDER_FINAL = Pattern.compile("(?is)\\bORDER\\s+BY\\s+([^()']*)$");
    /**
     * Splits an item such as t.valor AS total into its expression and its alias.
     */
    private static final Pattern ITEM_COM_ALIAS = Pattern.compile("(?is)^(.*?)\\s+AS\\s+(\\w+)$");

    /** Com UNION o Firebird só ordena pela posição: cada item do ORDER BY final vira a posição da sua coluna no primeiro SELECT. */
    private static String ordemDaUniao(String sql) {
        java.util.regex.Matcher m = ORDER_FINAL.matcher(sql);
        if (!UNION.matcher(sql).find() || !m.find()) {
            return sql;
        }
        java.util.List<String[]> colunas = new java.util.ArrayList<>(); // {expressão, alias}
        // The scan starts after the first SELECT, which belongs to the first query of the union.
        // nivel and texto keep commas and FROM inside parentheses or quotes from ending an item.
        int inicio = sql.toUpperCase().indexOf("SELECT") + 6, nivel = 0;
        boolean texto = false;
        for (int i = inicio; i < sql.length(); i++) {
            char ch = sql.charAt(i);
            texto ^= ch == '\'';
            nivel += texto ? 0 : ch == '(' ? 1 : ch == ')' ? -1 : 0;
            // FROM counts only as a whole word at depth 0 outside quotes, which is checked by
            // looking at the characters on both sides.
            boolean from = !texto && nivel == 0 && sql.regionMatches(true, i, "FROM", 0, 4)
                    && !Character.isLetterOrDigit(sql.charAt(i - 1)) && !Character.isLetterOrDigit(sql.charAt(i + 4));
            if (from || !texto && nivel == 0 && ch == ',') {
                String item = sql.substring(inicio, i).trim();
                java.util.regex.Matcher a = ITEM_COM_ALIAS.matcher(item);
                // Without AS, the alias is the part after the last dot, so t.codigo can be matched
                // either as t.codigo or as codigo.
                colunas.add(a.matches() ? new String[]{a.group(1).trim(), a.group(2)} : new String[]{item, item.replaceAll(".*\\.", "")});
                inicio = i + 1;
                if (from) {
                    break;
                }
            }
        }
        java.util.List<String> ordem = new java.util.ArrayList<>();
        for (String item : m.group(1).split(",")) {
            // Each ORDER BY item is split into its first word and the rest, such as DESC; the rest
            // is kept after the replaced term.
            String[] partes = item.trim().split("\\s+", 2);
            String termo = partes[0];
            for (int i = 0; i < colunas.size(); i++) {
                // The first column whose expression or alias equals the term gives the term's
                // 1-based position. For SELECT a.id, nome AS n FROM x UNION ... ORDER BY n DESC,
                // the item becomes 2 DESC. A term that matches no column is kept as written.
                if (colunas.get(i)[0].equalsIgnoreCase(termo) || colunas.get(i)[1].equalsIgnoreCase(termo)) {
                    termo = String.valueOf(i + 1);
                    break;
                }
            }
            ordem.add(partes.length > 1 ? termo + " " + partes[1] : termo);
        }
        // Everything before the ORDER BY list is kept and only the list is replaced; nothing
        // follows the list, because the pattern is anchored at the end.
        return sql.substring(0, m.start(1)) + String.join(", ", ordem);
    }

    /**
     * Counts the quotes before pos; an odd count means pos lies inside a string.
     */
    private static boolean dentroDeTexto(String sql, int pos) {
        boolean texto = false;
        for (int i = 0; i < pos; i++) {
            if (sql.charAt(i) == '\'') {
                texto = !texto;
            }
        }
        return texto;
    }

    private static boolean ignorar(String sql) {
        return IDENTITY_INSERT.matcher(sql).matches();
    }

    public ResultSet executeQuery(String sql, boolean b) throws SQLException {
        return executeQuery(sql);
    }

    public int executeUpdate(String sql, boolean b) throws SQLException {
        return executeUpdate(sql);
    }

    public boolean execute(String sql, boolean b) throws SQLException {
        return execute(sql);
    }

    /** Executa o INSERT e devolve a chave gerada pelo banco (coluna identity). */
    public Object executeInsertGetValueAutoIncrement(String sql) throws SQLException {
        // Asks the driver for generated keys and reads the first key column as an int, or returns
        // null when the driver gives back no row.
        st.executeUpdate(traduzir(sql), RETURN_GENERATED_KEYS);
        try (ResultSet rs = st.getGeneratedKeys()) {
            return rs.next() ? rs.getInt(1) : null;
        }
    }

    @Override public ResultSet executeQuery(String sql) throws SQLException { return st.executeQuery(traduzir(sql)); }
    /**
     * An ignored command is not sent to the driver and counts as 0 rows.
     */
    @Override public int executeUpdate(String sql) throws SQLException { return ignorar(sql) ? 0 : st.executeUpdate(traduzir(sql)); }
    /**
     * An ignored command is not sent to the driver and reports false.
     */
    @Override public boolean execute(String sql) throws SQLException { return !ignorar(sql) && st.execute(traduzir(sql)); }
    @Override public void close() throws SQLException { st.close(); }
    @Override public int getMaxFieldSize() throws SQLException { return st.getMaxFieldSize(); }
    @Override public void setMaxFieldSize(int max) throws SQLException { st.setMaxFieldSize(max); }
    @Override public int getMaxRows() throws SQLException { return st.getMaxRows(); }
    @Override public void setMaxRows(int max) throws SQLException { st.setMaxRows(max); }
    @Override public void setEscapeProcessing(boolean enable) throws SQLException { st.setEscapeProcessing(enable); }
    @Override public int getQueryTimeout() throws SQLException { return st.getQueryTimeout(); }
    @Override public void setQueryTimeout(int seconds) throws SQLException { st.setQueryTimeout(seconds); }
    @Override public void cancel() throws SQLException { st.cancel(); }
    @Override public SQLWarning getWarnings() throws SQLException { return st.getWarnings(); }
    @Override public void clearWarnings() throws SQLException { st.clearWarnings(); }
    @Override public void setCursorName(String name) throws SQLException { st.setCursorName(name); }
    @Override public ResultSet getResultSet() throws SQLException { return st.getResultSet(); }
    @Override public int getUpdateCount() throws SQLException { return st.getUpdateCount(); }
    @Override public boolean getMoreResults() throws SQLException { return st.getMoreResults(); }
    @Override public void setFetchDirection(int direction) throws SQLException { st.setFetchDirection(direction); }
    @Override public int getFetchDirection() throws SQLException { return st.getFetchDirection(); }
    @Override public void setFetchSize(int rows) throws SQLException { st.setFetchSize(rows); }
    @Override public int getFetchSize() throws SQLException { return st.getFetchSize(); }
    @Override public int getResultSetConcurrency() throws SQLException { return st.getResultSetConcurrency(); }
    @Override public int getResultSetType() throws SQLException { return st.getResultSetType(); }
    /**
     * The SQL is translated when it is added, so executeBatch sends commands that are already
     * rewritten.
     */
    @Override public void addBatch(String sql) throws SQLException { st.addBatch(traduzir(sql)); }
    @Override public void clearBatch() throws SQLException { st.clearBatch(); }
    @Override public int[] executeBatch() throws SQLException { return st.executeBatch(); }
    @Override public Connection getConnection() { return conexao; }
    @Override public boolean getMoreResults(int current) throws SQLException { return st.getMoreResults(current); }
    @Override public ResultSet getGeneratedKeys() throws SQLException { return st.getGeneratedKeys(); }
    @Override public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException { return st.executeUpdate(traduzir(sql), autoGeneratedKeys); }
    @Override public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { return st.executeUpdate(traduzir(sql), columnIndexes); }
    @Override public int executeUpdate(String sql, String[] columnNames) throws SQLException { return st.executeUpdate(traduzir(sql), columnNames); }
    @Override public boolean execute(String sql, int autoGeneratedKeys) throws SQLException { return st.execute(traduzir(sql), autoGeneratedKeys); }
    @Override public boolean execute(String sql, int[] columnIndexes) throws SQLException { return st.execute(traduzir(sql), columnIndexes); }
    @Override public boolean execute(String sql, String[] columnNames) throws SQLException { return st.execute(traduzir(sql), columnNames); }
    @Override public int getResultSetHoldability() throws SQLException { return st.getResultSetHoldability(); }
    @Override public boolean isClosed() throws SQLException { return st.isClosed(); }
    @Override public void setPoolable(boolean poolable) throws SQLException { st.setPoolable(poolable); }
    @Override public boolean isPoolable() throws SQLException { return st.isPoolable(); }
    @Override public void closeOnCompletion() throws SQLException { st.closeOnCompletion(); }
    @Override public boolean isCloseOnCompletion() throws SQLException { return st.isCloseOnCompletion(); }
    @Override public <T> T unwrap(Class<T> iface) throws SQLException { return st.unwrap(iface); }
    @Override public boolean isWrapperFor(Class<?> iface) throws SQLException { return st.isWrapperFor(iface); }
}
