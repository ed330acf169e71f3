package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Contabilizacao2021 {

    public static void escriturarPagamento(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception {
        String sql;
        ResultSet qry;

        int mes = Util.getMes(lancto.data, sgbd);

        EddyStatement stmt = null;
        try {
            stmt = transacao.createEddyStatement();
            EddyStatement stmt_tmp = transacao.createEddyStatement();
            //obtem a conta de origem bancária
            int id_regplano_conta = 0;
            String id_conta_banco = "";
            String id_aplicacao_conta = "";
            if (lancto.id_conta != -1) {
                sql = "select \n   cp.id_regplano\n   ,p.ID_PLANO\n   ,c.id_recurso \n"
                        + "from CONTABIL_CONTA c (nolock) inner join contabil_conta_plano cp (nolock) on cp.id_orgao = c.id_orgao \n"
                        + "       and cp.id_conta = c.id_conta \n       and cp.id_exercicio = " + lancto.id_exercicio + "\n"
                        + "inner join CONTABIL_PLANO_CONTA p (nolock)  on p.ID_REGPLANO = cp.id_regplano\n"
                        + "where c.ID_CONTA = " + lancto.id_conta + "\n   and c.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);

                qry = stmt.executeQuery(sql, false);
                if (!qry.next()) {
                    throw new RuntimeException("Conta bancária não existe. Tipo evento: " + lancto.tipo_evento + " Lançamento n.º " + lancto.id_lancto + " Ficha No." + lancto.id_conta);
                }

                id_aplicacao_conta = qry.getString("ID_RECURSO");

                sql = "select \n   p.ID_REGPLANO\n   ,p.ID_PLANO \n"
                        + "from CONTABIL_PLANO_CONTA p (nolock)\n"
                        + "where p.NIVEL = 6 \n   and p.ID_PLANO = " + Util.quotarStr(qry.getString("ID_PLANO")) + "\n   and p.ID_EXERCICIO = " + lancto.id_exercicio;
                qry = stmt.executeQuery(sql, false);
                if (!qry.next()) {
                    throw new RuntimeException("Conta bancária não existe. Tipo evento: " + lancto.tipo_evento + " Lançamento n.º " + lancto.id_lancto + " Ficha No." + lancto.id_conta);
                }
                id_regplano_conta = qry.getInt("ID_REGPLANO");
                id_conta_banco = qry.getString("ID_PLANO");
            }

            if (lancto.adiantamento != null && lancto.adiantamento.equals("S") && lancto.tipo_evento.equals("POA") && !lancto.tipo.equals("S")) {
                lancto.historico = "ADIANTAMENTO - VALOR DEVOLVIDO";
                lancto.evento = "ADD";
            }

            String sql_credito = "SELECT \n" +
                "   D.ID_CONTRAPARTIDA\n" +
                "FROM CONTABIL_DESPESA D (nolock)\n" +
                "WHERE d.NIVEL = 6 \n" +
                "   and D.ID_DESPESA = " + Util.quotarStr(lancto.id_despesa) + "\n" +
                    "   AND D.ID_EXERCICIO = " + lancto.id_exercicio;

            sql = "SELECT \n" +
                "   I.ID_DEBITO\n" +
                "   ,I.ID_CREDITO\n" +
                "   ,PD.ID_PLANO\n" +
                "   ,PC.ID_PLANO\n" +
                "FROM CONTABIL_EVENTO E (nolock)\n" +
                "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n" +
                "   ON I.ID_EVENTO = E.ID_EVENTO \n" +
                "   AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)\n" +
                "   ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n" +
                "   ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                    "WHERE E.ID_EXERCICIO = "+lancto.id_exercicio+"\n" +
                    "   and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            qry = stmt.executeQuery(sql, false);
            double vl_lancto = lancto.valor;
            int i = 0;
            String id_recurso_original = lancto.id_recurso;
            String id_aplicacao_original = lancto.id_aplicacao;
            if (lancto.id_conta == 0) {
                lancto.id_recurso3 = id_recurso_original;
                lancto.id_aplicacao3 = id_aplicacao_original;
            }
            String[] aplicacoes_origem = null;
            boolean passou = false;
            boolean passouPGE = false;
            boolean anulacaoTotal;
            
            while (qry.next()) {

                double valor;
                int      id_debito,
                         id_credito,
                         id_fornecedor_original = lancto.id_fornecedor;

                i++;
                valor = (lancto.valor >= 0) ? vl_lancto: vl_lancto * -1;

                boolean isVlLiquido =  false;
                // Pagamento de Retenção considerando valor bruto
                if(lancto.pagamento_retencao && lancto.tipo_evento.equals("POA") && (qry.getString(3).equals("896120200"))){
                    continue;
                }
                if (qry.getString(3).equals("892110000") || qry.getString(4).equals("892110000") || qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100")
                        || qry.getString(3).equals("821130300") || qry.getString(4).equals("821130300") || qry.getString(3).equals("891110000") || qry.getString(4).equals("891110000")
                        || qry.getString(3).equals("622130300") || qry.getString(4).equals("622130300") || qry.getString(3).equals("622920104") || qry.getString(4).equals("622920104")
                        || qry.getString(3).equals("891120000") || qry.getString(4).equals("891120000") || (qry.getString(3).equals("896110100")) || (qry.getString(4).equals("896110100"))
                        || qry.getString(3).equals("892210000") || qry.getString(4).equals("892210000") || qry.getString(3).equals("896120100") || qry.getString(4).equals("896120100")
                        || lancto.evento.equals("PRN") ) {
                    if( !isVlLiquido ){
                        valor -= lancto.vl_retencao;
                        isVlLiquido =  true;
                    }
                    
                    if (valor == 0) {
                        continue;
                    }
                    
                } else if (qry.getString(3).equals("821130200") || qry.getString(4).equals("821130200") || qry.getString(3).equals("895510000") || qry.getString(4).equals("895510000") && lancto.id_origem.equals("S")) {
                    valor -= lancto.vl_retencao;
                    isVlLiquido =  true;
                }

                if(lancto.evento.equals("PGE") && lancto.id_origem_extra > 0 && !passou){
                    if(!empenhoOrigemVinculadoTransferencia(transacao, lancto.id_origem_extra, lancto.id_exercicio, lancto.id_orgao)){
                        aplicacoes_origem = getAplicacoesEmpenhoOrigem(transacao, lancto.id_origem_extra, lancto.id_conta);
                    }
                }

                if(!(qry.getString(3).startsWith("8921") || qry.getString(4).startsWith("8921") || qry.getString(3).startsWith("8922") || qry.getString(4).startsWith("8922"))
                        && (lancto.id_aplicacao.startsWith("9") && !qry.getString(3).equals("111111900") && !qry.getString(4).equals("111111900")
                        && (qry.getInt(3) != 0 || qry.getInt(4) != 0
                        || !Funcao.getPlanoConta(transacao, id_regplano_conta, lancto.id_exercicio).equals("111111900")))){
                    if (!lancto.id_recurso.substring(0, 1).equals("0") && !lancto.id_recurso.substring(0, 1).equals("9")) {
                        lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
                        lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                    } else {
                        lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
                        lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                    }
                    if(aplicacoes_origem != null){
                        if (!aplicacoes_origem[0].equals("0") && !aplicacoes_origem[0].equals("9")) {
                            aplicacoes_origem[0] = "1" + aplicacoes_origem[0].substring(1);
                            aplicacoes_origem[1] = "1" + aplicacoes_origem[1].substring(1);
                        } else {
                            aplicacoes_origem[0] = "0" + aplicacoes_origem[0].substring(1);
                            aplicacoes_origem[1] = "0" + aplicacoes_origem[1].substring(1);
                        }
                    }
                    
                }
                
                //Rateio entre a aplicação do lançamento e a aplicação secundária
                if(lancto.id_aplicacao2 != null && !lancto.id_aplicacao2.equals("") && lancto.id_aplicacao2.startsWith("0") && lancto.id_aplicacao.startsWith("9")) {
                    if (qry.getString(3).equals("622130300") || qry.getString(4).equals("622130400")) {
                        if (!lancto.id_aplicacao.substring(0, 1).equals("0") && !lancto.id_aplicacao.substring(0, 1).equals("9")) {
                            lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                        } else {
                            lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                        }
                        if(aplicacoes_origem != null){
                            if (!aplicacoes_origem[0].equals("0") && !aplicacoes_origem[0].equals("9")) {
                                aplicacoes_origem[0] = "1" + aplicacoes_origem[0].substring(1);
                                aplicacoes_origem[1] = "1" + aplicacoes_origem[1].substring(1);
                            } else {
                                aplicacoes_origem[0] = "0" + aplicacoes_origem[0].substring(1);
                                aplicacoes_origem[1] = "0" + aplicacoes_origem[1].substring(1);
                            }
                        }
                    } else if (qry.getString(3).equals("111111900") || qry.getString(4).equals("111111900")) {
                        lancto.id_recurso = lancto.id_recurso2;
                        lancto.id_aplicacao = lancto.id_aplicacao2;
                        if(aplicacoes_origem != null){
                            aplicacoes_origem[0] = aplicacoes_origem[2];
                            aplicacoes_origem[1] = aplicacoes_origem[3];
                        }
                    }
                }
                
                if(lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PGR") || lancto.evento.equals("ADD") || lancto.tipo_evento.equals("POA")){
                    id_debito = qry.getInt(1);
                    id_credito = qry.getInt(2);
                }else{
                    id_debito = qry.getInt(2);
                    id_credito = qry.getInt(1);                    
                }
                
                if (qry.getInt(3) == 0 && qry.getInt(4) == 0) {
                    if (id_conta_banco.substring(0, 5).equals("11111") || id_conta_banco.equals("11111")) {
                        if( !isVlLiquido ){
                            valor -= lancto.vl_retencao;
                            isVlLiquido =  true;
                        }
                        
                        id_conta_banco = "00000";
                    }
                    if (lancto.tipo_evento.charAt(2) != 'A') {
                        id_credito = id_regplano_conta;
                    } else {
                        id_debito = id_regplano_conta;
                    }
                    if (lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA")) {
                        if (lancto.tipo_evento.charAt(2) != 'A') {
                            id_debito = lancto.id_regplano;
                        }else{
                            id_credito = lancto.id_regplano;
                        }
                    } else if (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA")) {
                        if (lancto.tipo_evento.charAt(2)!='A')
                            id_debito = lancto.aplicacao_liquidacao;
                        else
                            id_credito = lancto.aplicacao_liquidacao;
                    } else {
                        ResultSet qry_despesa = stmt_tmp.executeQuery(sql_credito, false);
                        if (qry_despesa.next()) {
                            if (lancto.tipo_evento.charAt(2) != 'A') {
                                id_debito = qry_despesa.getInt(1);
                            } else {
                                id_credito = qry_despesa.getInt(1);
                            }
                        }
                    }

                    anulacaoTotal = lancto.valor - Funcao.getVlPago(transacao, lancto.id_lancto) == 0;

                    if (lancto.vl_retencao != 0 && lancto.evento.equals("PGR")) {
                        escriturarRetencaoPagto(transacao, lancto, id_debito, id_credito, mes, sgbd);
                    }

                    String origem = lancto.id_origem;
                    concomitante(transacao, lancto, remover, sgbd);
                    lancto.id_origem = origem;
                } else if (qry.getInt(4) == 0) {
                    if (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA")) {
                        if (lancto.tipo_evento.charAt(2) != 'A') {
                            id_credito = id_regplano_conta;
                        } else {
                            id_debito = id_regplano_conta;
                        }
                        if (id_conta_banco.substring(0, 5).equals("11111") || id_conta_banco.equals("11111")) {
                            if( !isVlLiquido ){
                                valor -= lancto.vl_retencao;
                                isVlLiquido =  true;
                            }
                            id_conta_banco = "00000";
                        }
                        concomitante(transacao, lancto, remover, sgbd);
                    } else {
                        ResultSet qry_despesa = stmt_tmp.executeQuery(sql_credito, false);
                        if (qry_despesa.next()) {
                            if(lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGE")){
                                id_credito = qry_despesa.getInt(1);
                            } else {
                                id_debito = qry_despesa.getInt(1);
                            }
                        }
                    }
                }

                if(!passou){
                    if ((lancto.tipo_evento.equals("PGO") ||
                        lancto.tipo_evento.equals("PGR") ||
                        lancto.tipo_evento.equals("POA") ||
                        lancto.tipo_evento.equals("PRA")) && lancto.id_conta != 0) {
                        if (lancto.id_aplicacao != null && !lancto.id_aplicacao.equals("") && lancto.id_aplicacao2 != null && !lancto.id_aplicacao2.equals("") && (Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao) || Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao2))) {
                            if(!lancto.id_aplicacao.substring(1, 9).equals(lancto.id_aplicacao2.substring(1, 9))){
                                if(lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGR")){
                                    concomitanteDomicilio(transacao, sgbd, lancto.valor, lancto, lancto.id_aplicacao3, lancto.id_aplicacao2, id_credito, id_debito);
                                }else{
                                    concomitanteDomicilio(transacao, sgbd, lancto.valor, lancto, lancto.id_aplicacao2, lancto.id_aplicacao3, id_debito, id_credito);
                                }
                            }
                        }
                        passou = true;
                    }
                }

                //rateio do concomitante de domicilio para a contabilizacao dos restos a pagar nao processados
                if(!passouPGE){
                    if((lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA")) && lancto.id_conta != 0) {
                        if(aplicacoes_origem != null && lancto.id_conta == Util.extrairInteiro(aplicacoes_origem[4]) && !lancto.id_aplicacao.equals(aplicacoes_origem[1])){
                            if(lancto.tipo_evento.equals("PGE")){
                                concomitanteDomicilio(transacao, sgbd, lancto.valor, lancto, lancto.id_aplicacao, aplicacoes_origem[1], id_credito, id_debito);
                            }else{
                                concomitanteDomicilio(transacao, sgbd, lancto.valor, lancto, aplicacoes_origem[1], lancto.id_aplicacao, id_debito, id_credito);
                            }
                        }
                        passouPGE = true;
                    }
                }
   
                if (id_credito == 0 || id_credito==-1) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao,qry.getInt(1),lancto.id_exercicio) );
                }
                if (id_debito == 0|| id_debito==-1) {
                    throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao,qry.getInt(2),lancto.id_exercicio));
                }

                if(lancto.transfere != null && lancto.nguia != null){
                    if(lancto.nguia.equals("113810800") || lancto.nguia.equals("113810800") || lancto.nguia.equals("113810900") || lancto.nguia.equals("113810900")){
                        lancto.id_fornecedor = Util.extrairInteiro(lancto.transfere);
                    }
                }
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true,valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);

                lancto.id_fornecedor = id_fornecedor_original;
            }
            if (i == 0) {
                throw new RuntimeException("Evento não encontrado."+lancto.tipo_evento);
            }
        }  finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    static void escriturarCredito(Acesso acesso, LanctoEscriturar lancto, boolean remover) throws Exception {
        EddyConnection trans = acesso.novaTransacao();
        try {
            escriturarCredito(trans, lancto, remover, acesso.getSgbd());
        } finally {
            try {
                trans.commit();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            try {
                trans.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void escriturarCredito(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgdb) throws Exception {
        String sql;
        ResultSet qry;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        int conte = 0;
        EddyStatement stmt = null;
        double valorAux = lancto.valor;
        try {
            stmt = transacao.createEddyStatement();

            //corrige valor de receita negativo
            if (lancto.valor < 0) {
                lancto.valor *= -1;
                if (lancto.id_credito == 1) {
                    lancto.id_credito = 4;
                } else if (lancto.id_credito == 2) {
                    lancto.id_credito = 5;
                }
            }
            double valor = lancto.valor;
            if (valorAux < 0 && lancto.id_credito == 3 && lancto.id_ocorrencia == 1) {
                lancto.id_ocorrencia = 1;
                lancto.id_credito = 6;
            }
            String where;
            if (lancto.tipo_evento.equals("QDD") || lancto.tipo_evento.equals("QDA")) {
                where = " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.tipo_evento);
            } else {
                where = " and E.ID_OCORRENCIA = " + lancto.id_ocorrencia + "\n and E.ID_CREDITO = " + lancto.id_credito;
            }
            sql = "SELECT \n" +
                    "   I.ID_DEBITO\n" +
                    "   ,I.ID_CREDITO\n" +
                    "   ,PD.ID_PLANO\n" +
                    "   ,PC.ID_PLANO\n" +
                    "FROM CONTABIL_EVENTO E (nolock)\n" +
                    "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n" +
                    "   ON I.ID_EVENTO = E.ID_EVENTO \n" +
                    "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                    "INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)\n" +
                    "   ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                    "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n" +
                    "   ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                    "WHERE E.ID_EXERCICIO = "+lancto.id_exercicio+"\n" +
                    where;

            qry = stmt.executeQuery(sql, false);
            while (qry.next()) {

                int id_debito  = qry.getInt(1),
                    id_credito = qry.getInt(2);

                conte++;
                if (qry.getInt(3) == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                }
                if (qry.getInt(4) == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);

            }
            if(conte == 0){
                System.out.println("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    public static void escriturarTransferencia(Acesso acesso, LanctoEscriturar lancto, boolean remover) throws Exception {
        EddyConnection trans = acesso.novaTransacao();
        try {
            escriturarTransferencia(trans, lancto, remover, acesso.getSgbd());
        } finally {
            try {
                trans.commit();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            try {
                trans.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

    }

    public static double ajustarCasasDecimais(double value, int places) {

        if (places < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();

    }

}
