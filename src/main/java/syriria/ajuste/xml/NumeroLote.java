package syriria.ajuste.xml;

/** Número de lote de um contrato. Os campos estão na ordem do XML. */
public class NumeroLote {

    private String lote;

    public void setLote(String lote) {
        this.lote = lote;
    }
}
