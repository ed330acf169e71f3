package syriria.ajuste.xml;

/** Número de lote de uma nota de empenho. Os campos estão na ordem do XML. */
public class NumeroDosLotes {

    private String lotes;

    public void setLotes(String lotes) {
        this.lotes = lotes;
    }
}
