/*
 * Plain holder for one item brought into a purchase order: id, unit, description, quantity,
 * available balance and unit value, each set and read through accessors. The display text has a
 * setter but no getter, so it is read only through toString, which the grid shows. toString gives
 * an empty string when no display text was set. Quantities and values are float.
 */
package comum.compra;

/** Um item de licitação, contrato ou ata trazido para a OF (OFImportarLicitacao); toString é o que a grade mostra. */
public class Material {

    private String idMaterial;
    private String exibicao;
    private String unidade;
    private String descricao;
    private float quantidade;
    private float saldoDisponivel;
    private float valorUnitario;

    public String getIdMaterial() {
        return idMaterial;
    }

    public void setIdMaterial(String idMaterial) {
        this.idMaterial = idMaterial;
    }

    public void setExibicao(String exibicao) {
        this.exibicao = exibicao;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public float getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(float quantidade) {
        this.quantidade = quantidade;
    }

    public float getSaldoDisponivel() {
        return saldoDisponivel;
    }

    public void setSaldoDisponivel(float saldoDisponivel) {
        this.saldoDisponivel = saldoDisponivel;
    }

    public float getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(float valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    @Override
    public String toString() {
        // Null falls back to "" so the grid never shows the word null.
        return exibicao == null ? "" : exibicao;
    }
}
