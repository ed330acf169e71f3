/*
 * Lists dotation reservation items of one orgão and exercício, ordered by ficha, date and
 * reservation. The query is built from fixed joins plus caller-supplied extra conditions. A flag
 * chooses the monthly or the total amount. The title and subtitle get defaults and suffixes before
 * being sent to the template.
 */
package relatorio;

import componente.Acesso;
import componente.Util;
import comum.DlgImprimirReserva;
import java.util.Map;

/** Reservas de dotação do exercício por ficha, com as condições do DlgImprimirReserva (RD = item, FD = ficha). */
public class RptReservaDotacao extends Relatorio {

    /**
     * Appended right after the exercício filter, so it is either empty or begins with a connective
     * such as AND, and can use the aliases RD, R, FD and D.
     */
    private final String condicoes;
    private final String orgao;
    private final int exercicio;
    private final String titulo;
    private final String subtitulo;
    private final String nomeRecurso;
    /**
     * When true, the VALOR column is taken from RD.VL_MES instead of RD.VALOR, and the subtitle
     * says so.
     */
    private final boolean valorMes;

    public RptReservaDotacao(Acesso acesso, String condicoes, boolean visualizar, String orgao, int exercicio, String titulo,
            String subtitulo, DlgImprimirReserva dlg, String nomeRecurso, boolean valorMes) {
        super(acesso, visualizar);
        this.condicoes = condicoes;
        this.orgao = orgao;
        this.exercicio = exercicio;
        this.titulo = titulo;
        this.subtitulo = subtitulo;
        this.nomeRecurso = nomeRecurso;
        this.valorMes = valorMes;
    }

    @Override
    protected String getJrxml() {
        return "RptReservaDotacao";
    }

    @Override
    protected String getSql() {
        // The INNER JOINs drop any item whose reservation, ficha or expense row is missing;
        // matching the ficha on orgão and exercício keeps fichas of other years out.
        return "SELECT R.ID_RESERVA, R.PROCESSO, RD.DATA, FD.ID_FICHA, D.ID_DESPESA, D.NOME AS DESPESA, FD.ID_APLICACAO,\n"
                + (valorMes ? "RD.VL_MES" : "RD.VALOR") + " AS VALOR, RD.VL_EMPENHADO, RD.ATIVO\n"
                + "FROM CONTABIL_RESERVA2_ITEM RD\n"
                + "INNER JOIN CONTABIL_RESERVA2 R ON R.ID_RESERVA = RD.ID_RESERVA\n"
                + "INNER JOIN CONTABIL_FICHA_DESPESA FD ON FD.ID_FICHA = RD.ID_FICHA AND FD.ID_ORGAO = RD.ID_ORGAO AND FD.ID_EXERCICIO = RD.ID_EXERCICIO\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "WHERE RD.ID_ORGAO = " + Util.quotarStr(orgao) + " AND RD.ID_EXERCICIO = " + exercicio + condicoes + "\n"
                + "ORDER BY FD.ID_FICHA, RD.DATA, R.ID_RESERVA";
    }

    @Override
    protected Map<String, Object> getParametros() {
        Map<String, Object> p = super.getParametros();
        // An empty titulo falls back to a fixed heading followed by the exercício number.
        p.put("TITULO", titulo.isEmpty() ? "RESERVAS DE DOTAÇÃO - EXERCÍCIO " + exercicio : titulo);
        // trim removes the space when either part is empty: subtitulo "" and nomeRecurso "Saúde"
        // give "Saúde", and with valorMes true "Saúde (valor mês)".
        p.put("SUBTITULO", (subtitulo + " " + nomeRecurso).trim() + (valorMes ? " (valor mês)" : ""));
        return p;
    }
}
