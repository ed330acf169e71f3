package syriria.ajuste.xml;

/** Órgão e entidade gerenciadores do processo com participantes. Os campos estão na ordem do XML. */
public class LicitacaoProprioOrgaoNao {

    private String municipio;
    private String entidade;

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }
}
