package comum;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;

// Posts accounting entries (escrituracao and escrituracaoABE2020) into the ledger and the journal.
public class Contabilizacao2022
{   
    public static void escrituracao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception
    {
        EddyStatement stmt = null;
        int id_debito = 0, id_credito = 0, id_regplano_conta = 0, mes = 0;
        
        if(lancto.data.equals("01/01/"+lancto.id_exercicio) == false){
            mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        }
        try {
            stmt = transacao.createEddyStatement();
            
            if (lancto.id_conta != -1) {
                String sql = "SELECT \n"
                        + "   ID_REGPLANO \n"
                        + "FROM CONTABIL_CONTA_PLANO (nolock)\n"
                        + "WHERE ID_CONTA = " + lancto.id_conta + "\n"
                        + "   AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
                        + "   AND ID_EXERCICIO = " + lancto.id_exercicio;

                ResultSet qry = stmt.executeQuery(sql, false);

                if (!qry.next()) {
                    throw new RuntimeException("Conta bancária não existe. "
                            + "Tipo evento: " + lancto.tipo_evento + " Lançamento n.º " + lancto.id_lancto
                            + " Ficha No." + lancto.id_conta);
                }

                id_regplano_conta = qry.getInt(1);
            }
            String sql = "SELECT \n"
                    + "   I.ID_DEBITO\n"
                    + "   ,I.ID_CREDITO\n"
                    + "   ,I.ID_EVENTO\n"
                    + "FROM CONTABIL_EVENTO E (nolock)\n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
                    + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
                    + "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.ID_REGPLANO = " + lancto.id_regplano + "\n"
                    + "   AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            ResultSet qry = stmt.executeQuery(sql, false);

            double valor = 0.0;
            double vl_lancto =  lancto.valor;
            int i = 0;
            String id_rec = lancto.id_recurso;
            String id_apl = lancto.id_aplicacao;
            int id_conta_anterior = lancto.id_conta_origem;

            while (qry.next()) {                
                valor = lancto.valor >= 0.0 ? vl_lancto : vl_lancto * -1.0;
                
                int id_evento = qry.getInt(3);
                
                int id_conta = 0;
               
                if (lancto.tipo_evento.charAt(0) == 'R' || lancto.tipo_evento.charAt(0) == 'P') {
                    id_conta = id_regplano_conta;

                    if (lancto.id_receita == null) {
                        lancto.id_receita = "0";
                    }
                } else if (lancto.tipo_evento.charAt(0) == 'L') {
                    id_conta = lancto.aplicacao_liquidacao;
                }
                
                if(i == 0){
                    concomitante(transacao, lancto, remover, sgbd);
                }
                
                if (qry.getInt(1) == 0 && qry.getInt(2) == 0) {
                    if(lancto.vl_retencao != 0.0){                    
                    }
                    
                    if (lancto.tipo_evento.charAt(0) == 'P' && lancto.vl_retencao > 0.0) {                        
                        valor -= lancto.vl_retencao;
                    }

                    if (lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 && valor > 0.0) {
                        id_debito = lancto.aplicacao_liquidacao;
                        id_credito = id_conta;
                    } else {
                        id_debito = id_conta;
                        id_credito = lancto.aplicacao_liquidacao;
                    }
                } else if (qry.getInt(1) == 0) {
                    id_debito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? id_conta : qry.getInt(2);
                    id_credito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? qry.getInt(2) : id_conta;
                } else if (qry.getInt(2) == 0) {
                    if (lancto.tipo_evento.equals("REO") && lancto.valor < 0.0) {
                       id_debito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor <= 0.0 ? qry.getInt(1) : id_conta;
                       id_credito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor <= 0.0 ? id_conta : qry.getInt(1);
                    } else if (lancto.tipo_evento.equals("REO") && lancto.id_receita_contabilizar.substring(0, 1).equals("9") && lancto.valor > 0.0) {
                       id_debito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor <= 0.0 ? qry.getInt(1) : id_conta;
                       id_credito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor <= 0.0 ? id_conta : qry.getInt(1);
                    } else {
                       id_debito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? qry.getInt(1) : id_conta;
                       id_credito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? id_conta : qry.getInt(1);
                    }
                    
                    if (lancto.tipo_evento.charAt(2) != 'A' && lancto.tipo_evento.charAt(0) == 'P' && lancto.valor >= 0.0) {              
                        valor -= lancto.vl_retencao;
                    }
                } else {
                    if(lancto.tipo_evento.equals("REO") && lancto.valor <= 0.0){
                        id_debito = lancto.id_receita_contabilizar.substring(0, 1).equals("9") ? qry.getInt(1) : qry.getInt(2);
                        id_credito = lancto.id_receita_contabilizar.substring(0, 1).equals("9") ? qry.getInt(2) : qry.getInt(1);                                
                    } else if(lancto.tipo_evento.equals("REO") && lancto.id_receita_contabilizar.substring(0, 1).equals("9") && lancto.valor > 0.0){
                        id_debito = qry.getInt(2);
                        id_credito = qry.getInt(1);                                
                    } else if (lancto.tipo_evento.equals("ABE")) {
                        if(lancto.id_exercicio >= 2011){
                            String conta_plano = Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio);
                            String conta_plano2 = Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio);
                            int exercicio_anterior = lancto.id_exercicio -1;
                            int conta_devedora = 0;
                            int conta_credora = 0;

                            if((conta_plano.equals("531200000") || conta_plano.equals("532200000")) && lancto.historico.equals("RESTOS")){
                                conta_credora = qry.getInt(2);

                                if(id_conta_anterior == 212160203){
                                    if(lancto.id_exercicio_ficha == exercicio_anterior) {
                                        conta_devedora = Funcao.getIdPlanoConta(transacao, "532700000", lancto.id_exercicio);
                                    } else {
                                        conta_devedora = Funcao.getIdPlanoConta(transacao, "531200000", lancto.id_exercicio);
                                    }

                                    conta_credora = Funcao.getIdPlanoConta(transacao, "631300000", lancto.id_exercicio);
                                } else {
                                    if(lancto.id_exercicio_ficha == exercicio_anterior){
                                        conta_devedora = Funcao.getIdPlanoConta(transacao, conta_plano.equals("531200000") ? "531700000" : "532700000", lancto.id_exercicio);
                                    } else {
                                        conta_devedora = Funcao.getIdPlanoConta(transacao, conta_plano, lancto.id_exercicio);
                                    }
                                }

                               id_debito = conta_devedora;
                               id_credito = conta_credora;
                            } else if(conta_plano2.equals("891220100") && lancto.historico.equals("RESTOS")){
                                conta_devedora = qry.getInt(1);
                                conta_credora = qry.getInt(2);

                                if(id_conta_anterior == 212160203){
                                    if(lancto.id_exercicio_ficha == exercicio_anterior) {
                                        conta_devedora = Funcao.getIdPlanoConta(transacao, "532700000", lancto.id_exercicio);
                                    } else {
                                        conta_devedora = Funcao.getIdPlanoConta(transacao, "531200000", lancto.id_exercicio);
                                    }

                                    conta_credora = Funcao.getIdPlanoConta(transacao, "631300000", lancto.id_exercicio);
                                }

                               id_debito = conta_devedora;
                               id_credito = conta_credora;
                            } else if(conta_plano2.equals("632100000") && !conta_plano.equals("531200000")){
                                if(lancto.id_exercicio_ficha == exercicio_anterior) {
                                    conta_devedora = Funcao.getIdPlanoConta(transacao, "532700000", lancto.id_exercicio);
                                } else {
                                    conta_devedora = Funcao.getIdPlanoConta(transacao, "532200000", lancto.id_exercicio);
                                }

                                conta_credora = Funcao.getIdPlanoConta(transacao, "632100000", lancto.id_exercicio);

                                id_debito = conta_devedora;
                                id_credito = conta_credora;
                            } else if(conta_plano2.equals("631100000")){
                                if(lancto.id_exercicio_ficha == exercicio_anterior) {
                                    conta_devedora = Funcao.getIdPlanoConta(transacao, "531700000", lancto.id_exercicio);
                                } else {
                                    conta_devedora = Funcao.getIdPlanoConta(transacao, "531200000", lancto.id_exercicio);
                                }

                                conta_credora = Funcao.getIdPlanoConta(transacao, "631100000", lancto.id_exercicio);

                                id_debito = conta_devedora;
                                id_credito = conta_credora;
                            } else {
                               id_debito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? qry.getInt(1) : qry.getInt(2);
                               id_credito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? qry.getInt(2) : qry.getInt(1);
                            }
                        } else {
                            id_debito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? qry.getInt(1) : qry.getInt(2);
                            id_credito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? qry.getInt(2) : qry.getInt(1);
                        }
                    } else {
                        id_debito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? qry.getInt(1) : qry.getInt(2);
                        id_credito = lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0 ? qry.getInt(2) : qry.getInt(1);
                    }
                }
                
                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito
                            + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }

                if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito
                            + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }
                
                String conta_debito = Funcao.getPlanoConta(transacao, id_debito, lancto.id_exercicio);
                String conta_credito = Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio);
                
                if ((conta_debito.equals("892110000") || conta_credito.equals("892110000") || conta_debito.equals("892210000") || conta_credito.equals("892210000")) 
                        && lancto.id_recurso != null && !lancto.id_recurso.equals("")) {
                    lancto.id_recurso = id_rec;
                    lancto.id_aplicacao = id_apl;
                } else {
                    if (lancto.id_recurso != null && !lancto.id_recurso.equals("") && !lancto.tipo_evento.equals("ABE")) {
                        if (!lancto.id_recurso.substring(0, 1).equals("0") && !lancto.id_recurso.substring(0, 1).equals("9")) {
                            lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                        } else {
                            lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                        }
                    }
                }

                try{
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);

                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);

                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto,
                                    lancto.tipo_evento, id_credito, id_debito, valor, lancto.data,lancto,sgbd);
    
                    i++;
                }catch(RuntimeException e){
                    System.out.println("EVENTO: "+id_evento);
                    throw e;
                
                }   
                
             
            }

            if (i == 0) {
                throw new RuntimeException("Não foi encontrado evento para o Lançamento -> id do empenho: "
                        + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    
    public static void escrituracaoABE2020(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception
    {
        EddyStatement stmt = null;
        int id_debito = 0, id_credito = 0, id_regplano_conta = 0, mes = 0;
               
        if(lancto.data.equals("01/01/"+lancto.id_exercicio) == false){
             mes = Util.getMes(lancto.data, sgbd);
        }
        
        if(lancto.tipo_evento.equals("VAR") && lancto.evento.equals("ABE")){
            mes = lancto.mes;
        }
        
        try {
            stmt = transacao.createEddyStatement();

            String sql = "SELECT \n"
                    + "   I.ID_DEBITO\n"
                    + "   ,I.ID_CREDITO\n"
                    + "   ,I.ID_EVENTO\n"
                    + "FROM CONTABIL_EVENTO E (nolock)\n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
                    + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
                    + "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                    + "    and E.ID_REGPLANO = " + lancto.id_regplano  + "\n"
                    + "   AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            ResultSet qry = stmt.executeQuery(sql, false);

            double valor = 0.0;
            double vl_lancto =  lancto.valor;
            int i = 0;
            String id_apl = lancto.id_aplicacao;
            boolean passou = false;
            
            while (qry.next()) {
                passou = true;
                
                id_debito = qry.getInt(1);
                id_credito = qry.getInt(2);
                
                if(lancto.valor < 0){
                    id_debito = qry.getInt(2);
                    id_credito = qry.getInt(1);
                }
                
                valor = lancto.valor >= 0.0 ? vl_lancto : vl_lancto * -1.0;
                
                if(Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio).equals("0")){
                    String id_plano = Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio);

                    if(id_plano.equals("631100000") || id_plano.equals("631200000") || id_plano.equals("631300000")){
                            if(lancto.id_exercicio_ficha == lancto.id_exercicio -1) {
                                 id_debito = Funcao.getIdPlanoConta(transacao, "531700000", lancto.id_exercicio);
                            } else {
                                 id_debito = Funcao.getIdPlanoConta(transacao, "531200000", lancto.id_exercicio);
                            }
                    }            

                    if(id_plano.equals("632100000")){
                        if(lancto.id_exercicio_ficha == lancto.id_exercicio -1) {
                             id_debito = Funcao.getIdPlanoConta(transacao, "532700000", lancto.id_exercicio);
                        } else {
                             id_debito = Funcao.getIdPlanoConta(transacao, "532200000", lancto.id_exercicio);
                        }
                    }
                } else if(Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio).equals("0")) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito
                            + ". Lançamento: " + lancto.id_lancto);
                }
                
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);

                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, 
                        lancto.tipo_evento, id_credito, id_debito, valor, lancto.data,lancto,sgbd);
            }

            if (!passou) {
                throw new RuntimeException("Plano de contas não encontrado: " +
                        Funcao.getPlanoConta(transacao, lancto.id_regplano, lancto.id_exercicio)+ ". Lançamento: " + lancto.id_lancto);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }
}
