/*
 * Holds a validity period as start and end dates in text form; nothing checks that the start comes
 * before the end.
 */
package syriria.ajuste.xml;

public class VigenciaPorData {

    private String inicioVigenciaDt;
    private String fimVigenciaDt;

    public void setInicioVigenciaDt(String inicioVigenciaDt) {
        this.inicioVigenciaDt = inicioVigenciaDt;
    }

    public void setFimVigenciaDt(String fimVigenciaDt) {
        this.fimVigenciaDt = fimVigenciaDt;
    }
}
