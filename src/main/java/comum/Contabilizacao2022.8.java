package comum;

import componente.EddyConnection;
import componente.Util;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Contabilizacao2022 {

    public static void concomitanteDomicilio(EddyConnection transacao, String sgbd, double valor, LanctoEscriturar lancto,
            String idAplicacaoCredito, String idAplicacaoDebito,
            int id_credito_lancto, int id_debito_lancto) throws Exception {
        ResultSet qry;
        Statement stmt = null;
        String sql;
        int id_debito = 0;
        int id_credito = 0;
        int id_evento;
        int mes = 0;
        LanctoEscriturar lanctoAux = (LanctoEscriturar) lancto.clone();
        if (!lancto.data.equals("01/01/" + lancto.id_exercicio)) {
            mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        }
        try {
            stmt = transacao.createEddyStatement();
            String tipo_evento = "DOM";
            sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n"
                    + "FROM CONTABIL_EVENTO E \n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                    + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(tipo_evento);
            qry = stmt.executeQuery(sql);
            double vl_lancto = valor;
            int i = 0;
            while (qry.next()) {
                valor = valor >= 0 ? vl_lancto : vl_lancto * -1;
                id_evento = qry.getInt(3);
                if (qry.getInt(3) > 0) {
                    id_debito = (lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0 ? qry.getInt(1) : qry.getInt(2));
                } else {
                    id_debito = id_debito_lancto;
                }
                if (qry.getInt(4) > 0) {
                    id_credito = (lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0 ? qry.getInt(2) : qry.getInt(1));
                } else {
                    id_credito = id_credito_lancto;
                }
                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito
                            + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }
                if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito
                            + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }
                try {
                    lanctoAux.id_aplicacao = idAplicacaoCredito;
                    lanctoAux.id_recurso = idAplicacaoCredito.substring(0, 2) + "0000000";
                    lanctoAux.id_aplicacao2 = idAplicacaoDebito;
                    lanctoAux.id_recurso2 = idAplicacaoDebito.substring(0, 2) + "0000000";
                    lanctoAux.transferencia_manual = null;
                    lanctoAux.valor = valor;
                    Contabilizacao2022.processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio, id_debito, false, valor);
                    Contabilizacao2022.processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio, id_credito, true, valor);
                    Contabilizacao2022.processarDiario(transacao, lanctoAux.id_orgao, lanctoAux.id_exercicio, lanctoAux.id_lancto, tipo_evento, id_credito, id_debito, valor, lanctoAux.data, lanctoAux, sgbd);
                    i++;
                } catch (RuntimeException e) {
                    System.out.println("EVENTO: " + id_evento);
                    throw e;
                }
            }
            if (i == 0) {
                throw new RuntimeException("Não foi encontrado evento " + tipo_evento + " para o Lançamento - nº: " + lancto.id_lancto);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    public static void concomitanteDomicilioTransferencia(EddyConnection transacao, String sgbd, String id_aplicacao_conta, LanctoEscriturar lancto, int id_regplano_conta) {
        Statement stmt;
        ResultSet qry;
        String sql;
        LanctoEscriturar lanctoAux = lancto;
        stmt = null;
        String id_aplicacao_conta_destino;
        try {
            id_aplicacao_conta_destino = "";
            stmt = transacao.createStatement();
            sql = "select cp.id_regplano, p.ID_PLANO, c.id_recurso \n"
                    + "from CONTABIL_CONTA c \n"
                    + "inner join contabil_conta_plano cp on cp.id_orgao = c.id_orgao and cp.id_conta = c.id_conta and cp.id_exercicio = " + lancto.id_exercicio + "\n"
                    + "inner join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = cp.id_regplano\n"
                    + "where c.ID_CONTA = " + lancto.id_conta_destino + " and c.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);
            qry = stmt.executeQuery(sql);
            if (qry.next()) {
                id_aplicacao_conta_destino = qry.getString(3);
                if (id_aplicacao_conta.equals("") || id_aplicacao_conta.equals(id_aplicacao_conta_destino)) {
                    return;
                }

                Contabilizacao2022.processarRazao(transacao, lancto.id_orgao, lancto.mes, lancto.id_exercicio, id_regplano_conta, false, lancto.valor);
                Contabilizacao2022.processarRazao(transacao, lancto.id_orgao, lancto.mes, lancto.id_exercicio, id_regplano_conta, true, lancto.valor);
                Contabilizacao2022.processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, "DOM", id_regplano_conta, id_regplano_conta, lancto.valor, lancto.data, lancto, sgbd);

                lanctoAux.id_aplicacao = id_aplicacao_conta_destino;
                lanctoAux.id_recurso = id_aplicacao_conta.substring(0, 2) + "0000000";
                Contabilizacao2022.processarRazao(transacao, lanctoAux.id_orgao, lanctoAux.mes, lanctoAux.id_exercicio, id_regplano_conta, false, lanctoAux.valor);
                Contabilizacao2022.processarRazao(transacao, lanctoAux.id_orgao, lanctoAux.mes, lanctoAux.id_exercicio, id_regplano_conta, true, lanctoAux.valor);
                Contabilizacao2022.processarDiario(transacao, lanctoAux.id_orgao, lanctoAux.id_exercicio, lanctoAux.id_lancto, "DOM", id_regplano_conta, id_regplano_conta, lanctoAux.valor, lanctoAux.data, lanctoAux, sgbd);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

}
