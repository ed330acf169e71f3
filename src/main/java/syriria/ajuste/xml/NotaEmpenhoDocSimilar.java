/*
 * Gathers, for one adjustment made by a commitment note, its code, lot numbers, the supplier's
 * identifiers and name, the commitment notes and the acknowledgement terms of both parties. Every
 * setter stores its argument as given, so each list field holds the caller's own list rather than
 * a copy.
 */
package syriria.ajuste.xml;

import java.util.List;
import syriria.empenho.xml.Empenho;

/** Ajuste por nota de empenho (sem contrato). Os campos estão na ordem do XML. */
public class NotaEmpenhoDocSimilar {

    private String codigoAjuste;
    private List<NumeroDosLotes> lotes;
    /**
     * cnpj, cpf and OutroDoc are three separate fields for the supplier's document, and nothing
     * here requires exactly one of them to be filled.
     */
    private String cnpj;
    private String cpf;
    private String OutroDoc;
    private String nomeRazaoSocial;
    private List<Empenho> empenhos;
    private List<TermoCienciaContratante> contratantes;
    private List<TermoCienciaContratado> contratados;

    public void setCodigoAjuste(String codigoAjuste) {
        this.codigoAjuste = codigoAjuste;
    }

    public void setLotes(List<NumeroDosLotes> lotes) {
        this.lotes = lotes;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setOutroDoc(String OutroDoc) {
        this.OutroDoc = OutroDoc;
    }

    public void setNomeRazaoSocial(String nomeRazaoSocial) {
        this.nomeRazaoSocial = nomeRazaoSocial;
    }

    public void setEmpenhos(List<Empenho> empenhos) {
        this.empenhos = empenhos;
    }

    public void setContratantes(List<TermoCienciaContratante> contratantes) {
        this.contratantes = contratantes;
    }

    public void setContratados(List<TermoCienciaContratado> contratados) {
        this.contratados = contratados;
    }
}
