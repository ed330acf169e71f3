/*
 * Wraps JDBC access to one Firebird database in two kinds of connection: a single auto-commit
 * connection that most helpers share and open on first use, and new connections handed to callers
 * who then own them (novaTransacao, novaConexao). Query helpers open a statement and result set
 * and turn the rows into a Vector<Object[]> or a single value. On failure they store the driver's
 * message in ultimaMensagem and rethrow it as IllegalStateException. executarSQL and its aliases
 * are the only path that returns false instead of throwing. The static generator helpers increment
 * a named generator with GEN_ID, first creating it when RDB$GENERATORS does not list it.
 */
package componente;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/** Acesso ao banco do programa (Firebird, pelo Jaybird). */
public class Acesso {

    /**
     * JDBC URL passed unchanged to DriverManager on every connect, so shared and per-caller
     * connections reach the same database.
     */
    private final String url;
    /**
     * Credentials and driver options, reused for every connection this instance opens.
     */
    private final Properties propriedades = new Properties();
    /**
     * Shared auto-commit connection; null until the first getEddyConexao call, and replaced
     * whenever it is found closed.
     */
    private EddyConnection conexao;
    /**
     * Message of the most recent SQLException caught by a helper; it is only ever overwritten,
     * never reset, so it can still hold an earlier failure after later successful calls.
     */
    private String ultimaMensagem;

    public Acesso(String url, String usuario, String senha) {
        this.url = url;
        propriedades.setProperty("user", usuario);
        propriedades.setProperty("password", senha);
        // cursores sobrevivem ao commit automático de outros comandos na mesma conexão
        propriedades.setProperty("defaultResultSetHoldable", "true");
    }

    public String getSgbd() {
        return "firebird";
    }

    public boolean isSqlServer() {
        return false;
    }

    /**
     * Opens a new connection on every call and sets its commit mode before wrapping it; a failed
     * connect surfaces as an unchecked IllegalStateException, so callers need no SQLException
     * handling.
     */
    private EddyConnection conectar(boolean autoCommit) {
        try {
            Connection c = DriverManager.getConnection(url, propriedades);
            c.setAutoCommit(autoCommit);
            return new EddyConnection(c, getSgbd());
        } catch (SQLException e) {
            throw new IllegalStateException("Não foi possível conectar ao banco: " + e.getMessage(), e);
        }
    }

    /** A conexão compartilhada, em auto-commit. */
    public synchronized EddyConnection getEddyConexao() {
        try {
            // Reconnects on first use and whenever the shared connection has been closed.
            if (conexao == null || conexao.isClosed()) {
                conexao = conectar(true);
            }
        } catch (SQLException e) {
            // If isClosed itself throws, the state of the connection is unknown, so a new one
            // replaces it instead of reusing it.
            conexao = conectar(true);
        }
        return conexao;
    }

    /** Uma nova conexão numa transação, que o chamador confirma ou desfaz. */
    public EddyConnection novaTransacao() {
        // Auto-commit is off, so nothing written through this connection is seen by other
        // connections until the caller commits.
        return conectar(false);
    }

    /** Uma nova conexão em auto-commit, que o chamador fecha. */
    public EddyConnection novaConexao() {
        return conectar(true);
    }

    public EddyStatement createEddyStatement() throws SQLException {
        return getEddyConexao().createEddyStatement();
    }

    public String getUltimaMensagem() {
        return ultimaMensagem;
    }

    public ResultSet getQuery(String sql) {
        return getQuery(getEddyConexao(), sql);
    }

    /** Um SELECT na conexão dada, como a transação própria de uma tela. */
    public ResultSet getQuery(Connection c, String sql) {
        try {
            // The statement stays open here; passing the result to getMatrizPura closes it through
            // rs.getStatement() after all rows are read.
            return c.createStatement().executeQuery(sql);
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            throw new IllegalStateException(e.getMessage() + "\n" + sql, e);
        }
    }

    public EddyDataSource.Query newQuery(String sql) {
        return newQuery(getEddyConexao(), sql);
    }

    /** O cursor de um SELECT na conexão dada, como a transação própria de uma tela. */
    public EddyDataSource.Query newQuery(Connection c, String sql) {
        // Both the statement and the result set close when the method returns, so the Query is
        // built while rs is still open.
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return new EddyDataSource.Query(rs);
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            throw new IllegalStateException(e.getMessage() + "\n" + sql, e);
        }
    }

    /**
     * The flag is ignored; the call is the same as newQuery(sql).
     */
    public EddyDataSource.Query newQuery(String sql, boolean b) {
        return newQuery(sql);
    }

    /** As linhas como Object[]; inteiros longos (COUNT, SUM) voltam como Integer. */
    public Vector getMatrizPura(ResultSet rs) {
        // The column count from the metadata sets the width of each array, one Object[] per row in
        // cursor order; a query with no rows gives an empty Vector.
        Vector<Object[]> out = new Vector<>();
        try {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Object[] l = new Object[md.getColumnCount()];
                for (int i = 0; i < l.length; i++) {
                    Object o = rs.getObject(i + 1);
                    // The range check keeps values that do not fit an int as Long: a COUNT of 3
                    // becomes Integer 3, while 5000000000 stays a Long.
                    if (o instanceof Long && (Long) o <= Integer.MAX_VALUE && (Long) o >= Integer.MIN_VALUE) {
                        o = ((Long) o).intValue();
                    }
                    l[i] = o;
                }
                out.add(l);
            }
            // Closing the statement also releases the result set it produced.
            rs.getStatement().close();
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            throw new IllegalStateException(e.getMessage(), e);
        }
        return out;
    }

    /**
     * As linhas de uma grade: nCols + nExtras células, cada uma passada por fmt; em chaveValores, por linha,
     * os valores das colunas chave como literais SQL.
     */
    public Vector getMatriz(ResultSet rs, int nCols, CallbackMatriz fmt, int nExtras, String[] chave, Vector chaveValores) {
        // Unlike getMatrizPura, this method does not narrow values and does not close the
        // statement.
        Vector<Object[]> out = new Vector<>();
        try {
            while (rs.next()) {
                Object[] l = new Object[nCols + nExtras];
                for (int i = 0; i < l.length; i++) {
                    // Cells past nCols have no column behind them, yet fmt still sees them with
                    // null so it can fill the extras; for example nCols 3 and nExtras 1 give four
                    // cells, and index 3 reaches fmt as null.
                    Object o = i < nCols ? rs.getObject(i + 1) : null;
                    l[i] = fmt == null ? o : fmt.Callback(rs, i, o);
                }
                out.add(l);
                // Keys are collected only when both the key names and the target vector are given,
                // one String[] per row, in the same order as out.
                if (chave != null && chaveValores != null) {
                    String[] k = new String[chave.length];
                    for (int i = 0; i < chave.length; i++) {
                        Object o = rs.getObject(chave[i]);
                        // Numbers go in as their plain text and every other value through
                        // Util.quotarStr, so each entry can be placed into a WHERE clause.
                        k[i] = o instanceof Number ? o.toString() : Util.quotarStr(o);
                    }
                    chaveValores.add(k);
                }
            }
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            throw new IllegalStateException(e.getMessage(), e);
        }
        return out;
    }

    /**
     * Runs on the shared connection; the statement is closed inside getMatrizPura.
     */
    public Vector getMatrizPura(String sql) {
        return getMatrizPura(getQuery(sql));
    }

    /**
     * The flag is ignored.
     */
    public Vector getMatrizPura(String sql, boolean b) {
        return getMatrizPura(sql);
    }

    /**
     * Appends to the caller's list instead of returning a new Vector.
     */
    public void getMatrizPura(String sql, List out) {
        out.addAll(getMatrizPura(sql));
    }

    /**
     * Both getVector overloads that take no connection are aliases of getMatrizPura(sql); the
     * boolean is ignored.
     */
    public Vector<Object[]> getVector(String sql) {
        return getMatrizPura(sql);
    }

    public Vector<Object[]> getVector(String sql, boolean b) {
        return getMatrizPura(sql);
    }

    /**
     * Reads through the given connection, so a screen sees its own uncommitted changes.
     */
    public Vector<Object[]> getVector(Connection c, String sql) {
        return getMatrizPura(getQuery(c, sql));
    }

    /**
     * Reads only the first column of the first row and returns null when there is no row; the
     * statement and result set close on return.
     */
    private Object primeiroValor(Connection c, String sql) {
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            throw new IllegalStateException(e.getMessage() + "\n" + sql, e);
        }
    }

    public Integer getPrimeiroValorInt(Connection c, String sql) {
        // Conversion to Integer is left to Util.extrairInteiro.
        return Util.extrairInteiro(primeiroValor(c, sql));
    }

    public String getPrimeiroValorStr(Connection c, String sql) {
        Object o = primeiroValor(c, sql);
        // A SQL NULL and an empty result both give null.
        return o == null ? null : o.toString();
    }

    /** Executa um comando na conexão compartilhada; a falha fica em getUltimaMensagem(). */
    public boolean executarSQL(String sql) {
        // Runs on the shared auto-commit connection, so each successful command is committed at
        // once.
        try (Statement st = createEddyStatement()) {
            st.execute(sql);
            return true;
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            // The failure is printed and recorded, not thrown; callers have to check the returned
            // boolean.
            System.err.println(e.getMessage() + "\n" + sql);
            return false;
        }
    }

    /**
     * Like the two executarSQLDireto overloads below, a plain alias of executarSQL.
     */
    public boolean executarSQLbd(String sql) {
        return executarSQL(sql);
    }

    public boolean executarSQLDireto(String sql) {
        return executarSQL(sql);
    }

    public boolean executarSQLDireto(String sql, boolean b) {
        return executarSQL(sql);
    }

    /** O número de linhas afetadas; a falha sobe como IllegalStateException. */
    public int executarUpdate(EddyConnection c, String sql) {
        // Runs on the caller's connection, so under novaTransacao the change commits or rolls back
        // with that transaction.
        try (Statement st = c.createStatement()) {
            return st.executeUpdate(sql);
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            throw new IllegalStateException(e.getMessage() + "\n" + sql, e);
        }
    }

    public int nItens(String tabela, String where) {
        // A null or blank filter counts the whole table; otherwise the filter is appended verbatim
        // after WHERE, so nItens("T", "A = 1") runs SELECT COUNT(*) FROM T WHERE A = 1.
        return getPrimeiroValorInt(getEddyConexao(), "SELECT COUNT(*) FROM " + tabela
                + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where));
    }

    /** O próximo valor do campo: o maior existente (com o filtro) mais um. */
    public int gerarChave(String tabela, String campo, String where) {
        // COALESCE makes an empty set start at 1; with a current maximum of 41 the result is 42.
        return getPrimeiroValorInt(getEddyConexao(), "SELECT COALESCE(MAX(" + campo + "), 0) + 1 FROM " + tabela
                + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where));
    }

    public boolean tabelaExiste(String tabela) {
        // The name is upper-cased to match how Firebird stores unquoted identifiers in
        // RDB$RELATIONS.
        return getPrimeiroValorInt(getEddyConexao(), "SELECT COUNT(*) FROM RDB$RELATIONS WHERE RDB$RELATION_NAME = "
                + Util.quotarStr(tabela.toUpperCase())) > 0;
    }

    /** O próximo valor do generator; um generator por órgão/exercício (GEN_RCMS_<orgao>_<ano>) é criado no primeiro uso. */
    public static int generatorFirebird(EddyConnection c, String gen) {
        // The lookup upper-cases the name because Firebird stores unquoted identifiers that way;
        // CREATE GENERATOR uses the name as given.
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RDB$GENERATORS WHERE RDB$GENERATOR_NAME = "
                + Util.quotarStr(gen.toUpperCase()))) {
            rs.next();
            // COUNT(*) always returns exactly one row, so the result of rs.next() needs no check.
            if (rs.getInt(1) == 0) {
                try (Statement ddl = c.createStatement()) {
                    ddl.execute("CREATE GENERATOR " + gen);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        // Runs after the existence check and any creation, so a generator created here returns 1
        // on its first use.
        return generator(c, gen);
    }

    /**
     * The flag is ignored.
     */
    public Vector getMatriz(ResultSet rs, int nCols, CallbackMatriz fmt, int nExtras, String[] pk, Vector chaves, boolean b) {
        return getMatriz(rs, nCols, fmt, nExtras, pk, chaves);
    }

    /** O próximo valor do sequenciador (no Firebird, o generator de mesmo nome, criado no primeiro uso como o sequenciador criava a sua chave). */
    public static int sequenciadorSqlServer(EddyConnection c, String gen) {
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RDB$GENERATORS WHERE RDB$GENERATOR_NAME = " + Util.quotarStr(gen.toUpperCase()))) {
            rs.next();
            if (rs.getInt(1) == 0) {
                try (Statement ddl = c.createStatement()) {
                    ddl.execute("CREATE SEQUENCE " + gen);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return generator(c, gen);
    }

    /** O próximo valor do generator do Firebird. */
    public static int generator(EddyConnection c, String gen) {
        // GEN_ID adds 1 and returns the new value outside any transaction, so the value is used up
        // even if the caller later rolls back.
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT GEN_ID(" + gen + ", 1) FROM RDB$DATABASE")) {
            rs.next();
            return rs.getInt(1);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
