package syriria.xml;

/** Cabeçalho comum dos documentos Syriria. Os campos estão na ordem do XML. */
public class Descritor {

    private String anoExercicio;
    private String tipoDocumento;
    private String entidade;
    private String municipio;
    private String dataCriacao;

    public void setAnoExercicio(String anoExercicio) {
        this.anoExercicio = anoExercicio;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setDataCriacao(String dataCriacao) {
        this.dataCriacao = dataCriacao;
    }
}
