/*
 * Holds the data of one contract adjustment, with text, nested objects and lists, set through
 * setters that just store what they receive. The only getter is getNomeRazaoSocial. Several paired
 * fields ending in Sim and Nao split a yes/no answer into a text form and, for garantia and
 * gestor, an object form. The lists refer to lot, empenho, publication and acknowledgement types,
 * and the empenho type comes from syriria.empenho.xml.
 */
package syriria.ajuste.xml;

import java.util.List;
import syriria.empenho.xml.Empenho;

/** Ajuste por contrato. Os campos estão na ordem do XML. */
public class ContratoSyriria {

    private String codigoAjuste;
    /**
     * Like every List field here, the setter stores the caller's reference, so later changes to
     * that list show through this object.
     */
    private List<NumeroLote> lotes;
    private String numContrato;
    private String anoContrato;
    private String identificacaoAjusteFls;
    /**
     * Kept as text, so any number formatting is done by whoever calls the setter.
     */
    private String valorContrato;
    private String objetoContrato;
    private String quantidade;
    private String unidadeMedida;
    /**
     * cnpj, cpf and outroDoc are three separate fields; no code here limits how many of them are
     * filled.
     */
    private String cnpj;
    private String cpf;
    private String outroDoc;
    private String nomeRazaoSocial;
    private String clausulasFinanceira;
    private ClassificacaoEconomica classificacaoEconomica;
    /**
     * Only one of each Sim/Nao pair is meant to carry the answer, but nothing here clears the
     * other half when one is set.
     */
    private String exigenciaGarantiaNao;
    private ExigenciaGarantiaSim exigenciaGarantiaSim;
    private String clausulasPenaisNao;
    private String clausulasPenaisSim;
    private String gestorDoContratoNao;
    private GestorDoContratoSim gestorDoContratoSim;
    private String termoCienciaNotificacaoFls;
    private String cadastroResponsavelFls;
    /**
     * A String, so the date format is whatever the caller passes in.
     */
    private String assinaturaDt;
    private VigenciaPorData vigenciaPorData;
    private List<Empenho> empenhos;
    private List<PublicacaoExtratoContrato> publicacaoExtrato;
    private List<TermoCienciaContratante> contratantes;
    private List<TermoCienciaContratado> contratados;

    public void setCodigoAjuste(String codigoAjuste) {
        this.codigoAjuste = codigoAjuste;
    }

    public void setLotes(List<NumeroLote> lotes) {
        this.lotes = lotes;
    }

    public void setNumContrato(String numContrato) {
        this.numContrato = numContrato;
    }

    public void setAnoContrato(String anoContrato) {
        this.anoContrato = anoContrato;
    }

    public void setValorContrato(String valorContrato) {
        this.valorContrato = valorContrato;
    }

    public void setObjetoContrato(String objetoContrato) {
        this.objetoContrato = objetoContrato;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setOutroDoc(String outroDoc) {
        this.outroDoc = outroDoc;
    }

    public void setNomeRazaoSocial(String nomeRazaoSocial) {
        this.nomeRazaoSocial = nomeRazaoSocial;
    }

    /**
     * The only field that can be read back through this class.
     */
    public String getNomeRazaoSocial() {
        return nomeRazaoSocial;
    }

    public void setClausulasFinanceira(String clausulasFinanceira) {
        this.clausulasFinanceira = clausulasFinanceira;
    }

    public void setClassificacaoEconomica(ClassificacaoEconomica classificacaoEconomica) {
        this.classificacaoEconomica = classificacaoEconomica;
    }

    public void setExigenciaGarantiaNao(String exigenciaGarantiaNao) {
        this.exigenciaGarantiaNao = exigenciaGarantiaNao;
    }

    public void setExigenciaGarantiaSim(ExigenciaGarantiaSim exigenciaGarantiaSim) {
        this.exigenciaGarantiaSim = exigenciaGarantiaSim;
    }

    public void setClausulasPenaisNao(String clausulasPenaisNao) {
        this.clausulasPenaisNao = clausulasPenaisNao;
    }

    public void setClausulasPenaisSim(String clausulasPenaisSim) {
        this.clausulasPenaisSim = clausulasPenaisSim;
    }

    public void setGestorDoContratoNao(String gestorDoContratoNao) {
        this.gestorDoContratoNao = gestorDoContratoNao;
    }

    public void setGestorDoContratoSim(GestorDoContratoSim gestorDoContratoSim) {
        this.gestorDoContratoSim = gestorDoContratoSim;
    }

    public void setAssinaturaDt(String assinaturaDt) {
        this.assinaturaDt = assinaturaDt;
    }

    public void setVigenciaPorData(VigenciaPorData vigenciaPorData) {
        this.vigenciaPorData = vigenciaPorData;
    }

    public void setEmpenhos(List<Empenho> empenhos) {
        this.empenhos = empenhos;
    }

    public void setPublicacaoExtrato(List<PublicacaoExtratoContrato> publicacaoExtrato) {
        this.publicacaoExtrato = publicacaoExtrato;
    }

    public void setContratantes(List<TermoCienciaContratante> contratantes) {
        this.contratantes = contratantes;
    }

    public void setContratados(List<TermoCienciaContratado> contratados) {
        this.contratados = contratados;
    }
}
