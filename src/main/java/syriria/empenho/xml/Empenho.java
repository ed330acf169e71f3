package syriria.empenho.xml;

/** Nota de empenho de um ajuste (ns1:NotaEmpenho). Os campos estão na ordem do XML. */
public class Empenho {

    private String numNotaEmpenho;
    private String notaEmpenhoDt;
    private String notaEmpenhoValor;
    private Integer fonteRecursos;

    public void setNumNotaEmpenho(String numNotaEmpenho) {
        this.numNotaEmpenho = numNotaEmpenho;
    }

    public void setNotaEmpenhoDt(String notaEmpenhoDt) {
        this.notaEmpenhoDt = notaEmpenhoDt;
    }

    public void setNotaEmpenhoValor(String notaEmpenhoValor) {
        this.notaEmpenhoValor = notaEmpenhoValor;
    }

    public void setFonteRecursos(Integer fonteRecursos) {
        this.fonteRecursos = fonteRecursos;
    }
}
