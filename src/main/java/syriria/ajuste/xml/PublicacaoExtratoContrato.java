/*
 * Holds the publication data of a contract extract: the outlet, the date, a description and the
 * publicacaoOficial value. All four are unparsed strings, each set by its own setter.
 */
package syriria.ajuste.xml;

public class PublicacaoExtratoContrato {

    private String veiculoPublicacao;
    private String publicacaoData;
    private String publicacaoDescr;
    private String publicacaoOficial;

    public void setVeiculoPublicacao(String veiculoPublicacao) {
        this.veiculoPublicacao = veiculoPublicacao;
    }

    public void setPublicacaoData(String publicacaoData) {
        this.publicacaoData = publicacaoData;
    }

    public void setPublicacaoDescr(String publicacaoDescr) {
        this.publicacaoDescr = publicacaoDescr;
    }

    public void setPublicacaoOficial(String publicacaoOficial) {
        this.publicacaoOficial = publicacaoOficial;
    }
}
