/*
 * Copies a whole JDBC result into memory when built, so the ResultSet is no longer needed
 * afterwards. Query then walks that copy with next() like a cursor. It reads columns by 1-based
 * position or by label in any letter case. Util helpers convert the values, so no checked
 * exceptions reach the caller.
 */
package componente;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Fonte de dados do programa; Query é o cursor lido de uma vez, sem exceções verificadas. */
public class EddyDataSource {

    public static class Query {

        private final List<String> colunas = new ArrayList<>();
        private final List<Object[]> linhas = new ArrayList<>();
        /**
         * Starts at -1, so the first next() moves to row 0; reads made before that return null.
         */
        private int atual = -1;

        Query(ResultSet rs) throws SQLException {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                // Labels are stored uppercased so getObject(String) matches them in any case.
                colunas.add(md.getColumnLabel(i).toUpperCase());
            }
            while (rs.next()) {
                Object[] l = new Object[colunas.size()];
                for (int i = 0; i < l.length; i++) {
                    l[i] = rs.getObject(i + 1);
                }
                linhas.add(l);
            }
        }

        public boolean next() {
            // Advances even past the end. With 2 rows, the third call sets atual to 2 and returns
            // false, and later reads return null.
            return ++atual < linhas.size();
        }

        public int getRowCount() {
            return linhas.size();
        }

        public int getCurrentRowIndex() {
            return atual;
        }

        public Object getObject(int coluna) {
            if (atual < 0 || atual >= linhas.size()) {
                return null; // fora de uma linha (consulta vazia): os chamadores leem nulo/zero
            }
            // The position is 1-based, so column 1 is index 0 of the row array.
            return linhas.get(atual)[coluna - 1];
        }

        public Object getObject(String coluna) {
            // An unknown label throws, while a read outside any row only returns null.
            int i = colunas.indexOf(coluna.toUpperCase());
            if (i < 0) {
                throw new IllegalArgumentException("Coluna inexistente: " + coluna);
            }
            return getObject(i + 1);
        }

        public String getString(int coluna) {
            Object o = getObject(coluna);
            return o == null ? null : o.toString();
        }

        public String getString(String coluna) {
            Object o = getObject(coluna);
            return o == null ? null : o.toString();
        }

        public int getInt(int coluna) {
            // A null from outside a row goes to Util.extrairInteiro, which decides what value it
            // reads as.
            return Util.extrairInteiro(getObject(coluna));
        }

        public int getInt(String coluna) {
            return Util.extrairInteiro(getObject(coluna));
        }

        public double getDouble(int coluna) {
            return Util.extrairDouble(getObject(coluna));
        }

        public double getDouble(String coluna) {
            return Util.extrairDouble(getObject(coluna));
        }

        public java.util.Date getDate(String coluna) {
            return (java.util.Date) getObject(coluna);
        }
    }
}
