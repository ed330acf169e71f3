/*
 * Lists the revenue fichas of one orgão and exercício in ficha order, with their revenue code,
 * name, application and budgeted value. The report always opens in the viewer, and the filter
 * values are also passed as report parameters.
 */
package relatorio;

import componente.Acesso;
import componente.Util;
import java.util.Map;

/** Lista das fichas de receita do órgão no exercício (FichaReceita, "Imprimir listagem receitas"). */
public class RptListaFichaReceita extends Relatorio {

    private final String orgao;
    private final String exercicio;
    private final String subtitulo;
    private final String rodape;

    public RptListaFichaReceita(Acesso acesso, String orgao, String exercicio, String subtitulo, String rodape) {
        // Passes true as visualizar, so exibirRelatorio always opens the viewer and never prints
        // directly.
        super(acesso, true);
        this.orgao = orgao;
        this.exercicio = exercicio;
        this.subtitulo = subtitulo;
        this.rodape = rodape;
    }

    @Override
    protected String getJrxml() {
        return "RptListaFichaReceita";
    }

    @Override
    protected String getSql() {
        // orgao is quoted by Util.quotarStr, but exercicio is spliced in unquoted, so it must hold
        // a numeric year. The LEFT JOIN keeps a ficha with no matching revenue, leaving ID_RECEITA
        // and NOME null.
        return "SELECT F.ID_FICHA, R.ID_RECEITA, R.NOME, F.ID_APLICACAO, F.VL_ORCADA\n"
                + "FROM CONTABIL_FICHA_RECEITA F\n"
                + "LEFT JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = F.ID_REGRECEITA\n"
                + "WHERE F.ID_ORGAO = " + Util.quotarStr(orgao) + " AND F.ID_EXERCICIO = " + exercicio + "\n"
                + "ORDER BY F.ID_FICHA";
    }

    @Override
    protected Map<String, Object> getParametros() {
        Map<String, Object> p = super.getParametros();
        p.put("ORGAO", orgao);
        p.put("EXERCICIO", exercicio);
        p.put("SUBTITULO", subtitulo);
        p.put("RODAPE", rodape);
        return p;
    }
}
