/*
 * Pairs a shown text (valor) with a key (campo). Combos display toString, which turns a null text
 * into "". Equality and hashing look only at the key, so two items with the same key but different
 * texts are equal.
 */
package componente;

/** Par valor/campo: item de combo (texto mostrado, id) ou campo extra de um cadastro (valor, coluna). */
public class CampoValor {

    private String valor;
    private String campo;
    private Object multId;

    public CampoValor() {
        this("", "");
    }

    public CampoValor(String valor, String campo) {
        this.valor = valor;
        this.campo = campo;
    }

    /**
     * Multi-key item: the first key becomes campo, or null when the array is null or empty, and
     * the whole array stays in multId. For example, {"3", "2024"} gives getId() "3".
     */
    public CampoValor(String valor, String[] multId) {
        this(valor, multId == null || multId.length == 0 ? null : multId[0]);
        this.multId = multId;
    }

    /**
     * Same field as getCampo.
     */
    public String getId() {
        return campo;
    }

    public String getCampo() {
        return campo;
    }

    public String getValor() {
        return valor;
    }

    public Object getMultId() {
        return multId;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public void setCampoValor(String campo, String valor) {
        this.campo = campo;
        this.valor = valor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CampoValor && java.util.Objects.equals(campo, ((CampoValor) o).campo);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(campo);
    }

    @Override
    public String toString() {
        return valor == null ? "" : valor;
    }
}
