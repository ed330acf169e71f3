/*
 * Holds a type and a code for an economic classification as two strings that can only be set;
 * ContratoSyriria embeds one.
 */
package syriria.ajuste.xml;

public class ClassificacaoEconomica {

    private String tipoClassificacaoEconomica;
    private String codigoClassificacaoEconomica;

    public void setTipoClassificacaoEconomica(String tipoClassificacaoEconomica) {
        this.tipoClassificacaoEconomica = tipoClassificacaoEconomica;
    }

    public void setCodigoClassificacaoEconomica(String codigoClassificacaoEconomica) {
        this.codigoClassificacaoEconomica = codigoClassificacaoEconomica;
    }
}
