/*
 * Lists every revenue line of one exercício, with its code, name and level, ordered by code; the
 * exercício also goes to the template as a parameter.
 */
package relatorio;

import componente.Acesso;
import java.util.Map;

/** Lista das receitas (CONTABIL_RECEITA) do exercício, pela classificação (ModeloSiops). */
public class RptListaReceita extends Relatorio {

    private final int exercicio;

    public RptListaReceita(Acesso acesso, boolean visualizar, int exercicio) {
        super(acesso, visualizar);
        this.exercicio = exercicio;
    }

    @Override
    protected String getJrxml() {
        return "RptListaReceita";
    }

    @Override
    protected String getSql() {
        // ID_RECEITA is ordered as the database orders that column's type, so the sequence follows
        // the classification codes as stored.
        return "SELECT ID_RECEITA, NOME, NIVEL FROM CONTABIL_RECEITA WHERE ID_EXERCICIO = " + exercicio + " ORDER BY ID_RECEITA";
    }

    @Override
    protected Map<String, Object> getParametros() {
        Map<String, Object> p = super.getParametros();
        p.put("EXERCICIO", exercicio);
        return p;
    }
}
