/*
 * Holds a value, a percentage and a clause as plain strings, each filled by its own setter;
 * nothing converts or checks them, so numbers arrive already formatted as text.
 */
package syriria.ajuste.xml;

public class ExigenciaGarantiaSim {

    private String valor;
    private String percentual;
    private String clausula;

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setPercentual(String percentual) {
        this.percentual = percentual;
    }

    public void setClausula(String clausula) {
        this.clausula = clausula;
    }
}
