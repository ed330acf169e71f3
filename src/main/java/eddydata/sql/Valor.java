/*
 * Combo item pairing a stored value with the text shown for it; equality and hash depend only on
 * the value.
 */
package eddydata.sql;

/** Item de combo: o valor guardado e o texto (alias) mostrado. */
public class Valor {

    private Object valor;
    private String alias;

    public Valor() {
    }

    public Valor(Object valor, String alias) {
        this.valor = valor;
        this.alias = alias;
    }

    public Object getValor() {
        return valor;
    }

    public void setValor(Object valor) {
        this.valor = valor;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public boolean equals(Object o) {
        // Values are compared as text, so Integer 5 equals String "5" and two null values are
        // equal; the alias is ignored.
        return o instanceof Valor && String.valueOf(valor).equals(String.valueOf(((Valor) o).valor));
    }

    @Override
    public int hashCode() {
        return String.valueOf(valor).hashCode();
    }

    @Override
    public String toString() {
        // A null alias shows as an empty item.
        return alias == null ? "" : alias;
    }
}
