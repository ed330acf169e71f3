/*
 * Holds one adjustment entry as five fields that can only be set, with no getters or checks. It
 * carries the own-agency bidding answer, either as text or as a LicitacaoProprioOrgaoNao object,
 * along with the bidding code, a ContratoSyriria and a NotaEmpenhoDocSimilar. The setters just
 * store the references they are given.
 */
package syriria.ajuste.xml;

/** Um ajuste do documento AJUSTE. Os campos estão na ordem do XML. */
public class ArrayAjuste {

    /**
     * Nothing stops both this and licitacaoProprioOrgaoNao from being set, or both from being left
     * null.
     */
    private String licitacaoProprioOrgaoSim;
    private LicitacaoProprioOrgaoNao licitacaoProprioOrgaoNao;
    private String codigoLicitacao;
    private ContratoSyriria contrato;
    private NotaEmpenhoDocSimilar notaEmpenhoDocSimilar;

    public void setLicitacaoProprioOrgaoSim(String licitacaoProprioOrgaoSim) {
        this.licitacaoProprioOrgaoSim = licitacaoProprioOrgaoSim;
    }

    public void setLicitacaoProprioOrgaoNao(LicitacaoProprioOrgaoNao licitacaoProprioOrgaoNao) {
        this.licitacaoProprioOrgaoNao = licitacaoProprioOrgaoNao;
    }

    public void setCodigoLicitacao(String codigoLicitacao) {
        this.codigoLicitacao = codigoLicitacao;
    }

    public void setContrato(ContratoSyriria contrato) {
        this.contrato = contrato;
    }

    public void setNotaEmpenhoDocSimilar(NotaEmpenhoDocSimilar notaEmpenhoDocSimilar) {
        this.notaEmpenhoDocSimilar = notaEmpenhoDocSimilar;
    }
}
