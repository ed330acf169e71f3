package comum.cadastro;

import componente.Acesso;
import componente.Util;

/**
 * Saldos de uma aplicação (código de recurso) num exercício: restos a pagar abertos, restos cancelados e o saldo livre.
 * A aplicação é comparada sem o primeiro dígito (o recurso e o seu gêmeo '9').
 */
public class CalcularValorItensAplicacao {

    /** Restos a pagar cancelados no exercício; recurso é o código entre aspas, fim o fim da aplicação nele. */
    public double getCancelado(String recurso, Acesso acesso, int exercicio, String id_orgao, int fim) {
        String conta;
        if (exercicio >= 2017) {
            conta = comum.Funcao.getListaContaCorrente(acesso.getEddyConexao(), "17", exercicio);
        } else {
            conta = "'631990000', '632910100'";
        }
        String aplicacao = recurso.substring(2, fim);
        String sql = "select sum(E.VALOR) * -1\n"
                + "from CONTABIL_VARIACAO E\n"
                + "inner join CONTABIL_EMPENHO EMR on EMR.ID_EMPENHO = E.ID_EMPENHO and EMR.ID_EXERCICIO = E.ANO and EMR.ID_ORGAO = E.ID_ORGAO and EMR.TIPO_DESPESA = 'EMR' and EMR.NUMERO = 0\n"
                + "inner join CONTABIL_FICHA_DESPESA FD on FD.ID_FICHA = EMR.ID_FICHA and FD.ID_ORGAO = EMR.ID_ORGAO and FD.ID_EXERCICIO = EMR.ID_EXERCICIO\n"
                + "inner join CONTABIL_EVENTO EV on EV.ID_FICHA = E.ID_FICHA and EV.ID_EXERCICIO = E.ID_EXERCICIO\n"
                + "inner join CONTABIL_PLANO_CONTA P on P.ID_REGPLANO = EV.ID_REGPLANO\n"
                + "where E.ID_EXERCICIO = " + exercicio + " and E.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and (E.ID_FICHA in (8, 50, 53, 54) or P.ID_PLANO in (" + conta + "))\n"
                + "and extract(year from E.DATA) = " + exercicio + "\n"
                + "and (substring(FD.ID_APLICACAO from 2 for 8) = " + Util.quotarStr(aplicacao)
                + " or substring(E.ID_RECURSO from 2 for 8) = " + Util.quotarStr(aplicacao) + ")";
        return Util.extrairDouble(acesso.getVector(sql).get(0)[0]);
    }

    /** Restos a pagar da aplicação inscritos em exercícios anteriores e ainda não pagos até o início do exercício. */
    public double getRestosAbertos(Acesso acesso, String recurso, int exercicio, String id_orgao) {
        String aplicacao = Util.quotarStr(recurso.substring(1));
        String sql = "select\n"
                + "(select sum(EMR.VALOR) from CONTABIL_EMPENHO EMR\n"
                + " inner join CONTABIL_FICHA_DESPESA FD on FD.ID_FICHA = EMR.ID_FICHA and FD.ID_ORGAO = EMR.ID_ORGAO and FD.ID_EXERCICIO = EMR.ID_EXERCICIO\n"
                + " where EMR.TIPO_DESPESA = 'EMR' and EMR.NUMERO = 0 and EMR.ID_EXERCICIO < " + exercicio + "\n"
                + " and EMR.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and substring(FD.ID_APLICACAO from 2) = " + aplicacao + "),\n"
                + "(select sum(PG.VALOR) from CONTABIL_PAGAMENTO PG\n"
                + " inner join CONTABIL_EMPENHO E on E.ID_REGEMPENHO = PG.ID_REGEMPENHO and E.TIPO_DESPESA in ('EMR', 'SER')\n"
                + " inner join CONTABIL_FICHA_DESPESA FD on FD.ID_FICHA = E.ID_FICHA and FD.ID_ORGAO = E.ID_ORGAO and FD.ID_EXERCICIO = E.ID_EXERCICIO\n"
                + " where E.ID_EXERCICIO < " + exercicio + " and extract(year from PG.DATA) < " + exercicio + "\n"
                + " and E.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and substring(FD.ID_APLICACAO from 2) = " + aplicacao + ")\n"
                + "from RDB$DATABASE";
        Object[] l = acesso.getVector(sql).get(0);
        return Util.extrairDouble(l[0]) - Util.extrairDouble(l[1]);
    }

    /** O saldo livre: o saldo menos os restos ainda abertos (os cancelados no exercício deixam de pesar). */
    public double calcular(double resto, double saldo, String recurso, Acesso acesso, int exercicio, String id_orgao, int fim) {
        return saldo - (resto - getCancelado(recurso, acesso, exercicio, id_orgao, fim));
    }
}
