/*
 * Holds one revenue ficha record in memory: an integer id, a double budgeted amount, two integer
 * fields and fifteen text fields, each read and written through a plain getter and setter pair.
 * The class has no constructor of its own, no validation and no logic that links one field to
 * another. Until a setter runs, the int fields read 0, vl_orcada reads 0.0 and every String reads
 * null. The record is only as consistent as the caller that fills it.
 */
package entidades.ficha;

/** Ficha de receita copiada de um exercício para outro (comum.contabil.abertura.DlgImportarOrcamento). */
public class FichaReceita {

    /**
     * Stays 0 until setId_ficha is called, so a freshly built object can't be told apart from one
     * whose id really is 0.
     */
    private int id_ficha;
    private String tipo_ficha;
    private String id_recurso;
    private String id_aplicacao;
    private String id_receita;
    /**
     * A binary double, so a decimal amount such as 0.10 is held only approximately, and a sum of
     * many of these values can drift in its last digits.
     */
    private double vl_orcada;
    /**
     * A plain int with no range check; whatever integer the caller passes is stored unchanged,
     * including negatives.
     */
    private int ensino;
    private int saude;
    private String fonte_recurso_siconfi;
    private String redutor;
    private String convenio;
    /**
     * Held as a String rather than a boolean, so the accepted values are whatever the writer and
     * reader of this field agree on; the setter accepts any text, and null too.
     */
    private String is_ativo;
    private String artigo_162;
    private String retencao;
    private String exige_credor;
    private String id_convenio;
    private String is_siope;
    private String is_siops;

    public int getId_ficha() {
        return id_ficha;
    }

    /**
     * Overwrites the id without checking that it is positive or unique among other fichas.
     */
    public void setId_ficha(int id_ficha) {
        this.id_ficha = id_ficha;
    }

    public String getTipo_ficha() {
        return tipo_ficha;
    }

    public void setTipo_ficha(String tipo_ficha) {
        this.tipo_ficha = tipo_ficha;
    }

    public String getId_recurso() {
        return id_recurso;
    }

    public void setId_recurso(String id_recurso) {
        this.id_recurso = id_recurso;
    }

    public String getId_aplicacao() {
        return id_aplicacao;
    }

    public void setId_aplicacao(String id_aplicacao) {
        this.id_aplicacao = id_aplicacao;
    }

    public String getId_receita() {
        return id_receita;
    }

    public void setId_receita(String id_receita) {
        this.id_receita = id_receita;
    }

    public double getVl_orcada() {
        return vl_orcada;
    }

    /**
     * Stores the value exactly as given; negative, NaN or infinite amounts are not rejected.
     */
    public void setVl_orcada(double vl_orcada) {
        this.vl_orcada = vl_orcada;
    }

    public int getEnsino() {
        return ensino;
    }

    public void setEnsino(int ensino) {
        this.ensino = ensino;
    }

    public int getSaude() {
        return saude;
    }

    public void setSaude(int saude) {
        this.saude = saude;
    }

    public String getFonte_recurso_siconfi() {
        return fonte_recurso_siconfi;
    }

    public void setFonte_recurso_siconfi(String fonte_recurso_siconfi) {
        this.fonte_recurso_siconfi = fonte_recurso_siconfi;
    }

    public String getRedutor() {
        return redutor;
    }

    public void setRedutor(String redutor) {
        this.redutor = redutor;
    }

    public String getConvenio() {
        return convenio;
    }

    public void setConvenio(String convenio) {
        this.convenio = convenio;
    }

    public String getIs_ativo() {
        return is_ativo;
    }

    public void setIs_ativo(String is_ativo) {
        this.is_ativo = is_ativo;
    }

    public String getArtigo_162() {
        return artigo_162;
    }

    public void setArtigo_162(String artigo_162) {
        this.artigo_162 = artigo_162;
    }

    public String getRetencao() {
        return retencao;
    }

    public void setRetencao(String retencao) {
        this.retencao = retencao;
    }

    public String getExige_credor() {
        return exige_credor;
    }

    public void setExige_credor(String exige_credor) {
        this.exige_credor = exige_credor;
    }

    public String getId_convenio() {
        return id_convenio;
    }

    public void setId_convenio(String id_convenio) {
        this.id_convenio = id_convenio;
    }

    public String getIs_siope() {
        return is_siope;
    }

    public void setIs_siope(String is_siope) {
        this.is_siope = is_siope;
    }

    public String getIs_siops() {
        return is_siops;
    }

    public void setIs_siops(String is_siops) {
        this.is_siops = is_siops;
    }
}
