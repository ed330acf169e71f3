/*
 * Plain data holder for one expense record: each private field has one getter that returns it and
 * one setter that stores the argument as given, with no check, copy or conversion. Primitive
 * fields start at 0 or 0.0 and the others at null until set, so a reader cannot tell an unset
 * number from a stored zero.
 */
package entidades.ficha;

/** Ficha de despesa copiada de um exercício para outro (comum.contabil.abertura.DlgImportarOrcamento). */
public class FichaDespesa {

    /**
     * Integer identifiers; 0 when never set.
     */
    private int id_ficha;
    private int id_exercicio;
    /**
     * References to the related objects are stored as given, so changes made to those objects
     * after setting also show through these getters.
     */
    private Programa programa;
    private Projeto projeto;
    /**
     * Codes are kept as String, so leading zeros and non-numeric codes survive; no format is
     * checked.
     */
    private String id_unidade;
    private String unidade_nome;
    private String id_despesa;
    private String id_aplicacao;
    private String id_recurso;
    /**
     * Amounts are doubles, so decimal values such as 0.1 are not held exactly and sums of many
     * amounts can drift by small fractions.
     */
    private double vl_orcada;
    private String tipo_ficha;
    private String convenio;
    private String consorcio;
    /**
     * A flag kept as text; no set of allowed values is enforced.
     */
    private String controlarCota;
    private double vl_cota;
    /**
     * ensino and saude are ints, not booleans, and any value is accepted.
     */
    private int ensino;
    private int saude;
    /**
     * Further text fields, stored and returned unchanged; null is allowed.
     */
    private String id_unidade_parente;
    private String nome_parente;
    private String campo_atuacao;
    private String legislacao;
    private String id_tribunal;
    private String fonte_recurso_siconfi;
    private String id_subfuncao_siope;
    private String id_subcla_siope;

    /**
     * Getters return the field itself; for the String and object fields this is the same reference
     * that was set.
     */
    public int getId_ficha() {
        return id_ficha;
    }

    public void setId_ficha(int id_ficha) {
        this.id_ficha = id_ficha;
    }

    public int getId_exercicio() {
        return id_exercicio;
    }

    public void setId_exercicio(int id_exercicio) {
        this.id_exercicio = id_exercicio;
    }

    public Programa getPrograma() {
        return programa;
    }

    public void setPrograma(Programa programa) {
        this.programa = programa;
    }

    public Projeto getProjeto() {
        return projeto;
    }

    public void setProjeto(Projeto projeto) {
        this.projeto = projeto;
    }

    public String getId_unidade() {
        return id_unidade;
    }

    public void setId_unidade(String id_unidade) {
        this.id_unidade = id_unidade;
    }

    public String getUnidade_nome() {
        return unidade_nome;
    }

    public void setUnidade_nome(String unidade_nome) {
        this.unidade_nome = unidade_nome;
    }

    public String getId_despesa() {
        return id_despesa;
    }

    public void setId_despesa(String id_despesa) {
        this.id_despesa = id_despesa;
    }

    public String getId_aplicacao() {
        return id_aplicacao;
    }

    public void setId_aplicacao(String id_aplicacao) {
        this.id_aplicacao = id_aplicacao;
    }

    public String getId_recurso() {
        return id_recurso;
    }

    public void setId_recurso(String id_recurso) {
        this.id_recurso = id_recurso;
    }

    public double getVl_orcada() {
        return vl_orcada;
    }

    /**
     * Negative values and NaN are accepted without complaint; the same holds for setVl_cota.
     */
    public void setVl_orcada(double vl_orcada) {
        this.vl_orcada = vl_orcada;
    }

    public String getTipo_ficha() {
        return tipo_ficha;
    }

    public void setTipo_ficha(String tipo_ficha) {
        this.tipo_ficha = tipo_ficha;
    }

    public String getConvenio() {
        return convenio;
    }

    public void setConvenio(String convenio) {
        this.convenio = convenio;
    }

    public String getConsorcio() {
        return consorcio;
    }

    public void setConsorcio(String consorcio) {
        this.consorcio = consorcio;
    }

    public String getControlarCota() {
        return controlarCota;
    }

    public void setControlarCota(String controlarCota) {
        this.controlarCota = controlarCota;
    }

    public double getVl_cota() {
        return vl_cota;
    }

    public void setVl_cota(double vl_cota) {
        this.vl_cota = vl_cota;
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

    public String getId_unidade_parente() {
        return id_unidade_parente;
    }

    public void setId_unidade_parente(String id_unidade_parente) {
        this.id_unidade_parente = id_unidade_parente;
    }

    public String getNome_parente() {
        return nome_parente;
    }

    public void setNome_parente(String nome_parente) {
        this.nome_parente = nome_parente;
    }

    public String getCampo_atuacao() {
        return campo_atuacao;
    }

    public void setCampo_atuacao(String campo_atuacao) {
        this.campo_atuacao = campo_atuacao;
    }

    public String getLegislacao() {
        return legislacao;
    }

    public void setLegislacao(String legislacao) {
        this.legislacao = legislacao;
    }

    public String getId_tribunal() {
        return id_tribunal;
    }

    public void setId_tribunal(String id_tribunal) {
        this.id_tribunal = id_tribunal;
    }

    public String getFonte_recurso_siconfi() {
        return fonte_recurso_siconfi;
    }

    public void setFonte_recurso_siconfi(String fonte_recurso_siconfi) {
        this.fonte_recurso_siconfi = fonte_recurso_siconfi;
    }

    public String getId_subfuncao_siope() {
        return id_subfuncao_siope;
    }

    public void setId_subfuncao_siope(String id_subfuncao_siope) {
        this.id_subfuncao_siope = id_subfuncao_siope;
    }

    public String getId_subcla_siope() {
        return id_subcla_siope;
    }

    public void setId_subcla_siope(String id_subcla_siope) {
        this.id_subcla_siope = id_subcla_siope;
    }
}
