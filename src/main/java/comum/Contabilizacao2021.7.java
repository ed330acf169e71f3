package comum;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Contabilizacao2021 {

    /**
     * Escrituração dos lançamentos pelos eventos contábeis do plano do lançamento.
     *
     * @param remover: repassado à escrituração concomitante.
     */
    public static void escrituracaoABE(EddyConnection transacao, Contabilizacao2021.LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception {

        EddyStatement stmt = null;
        int id_debito = 0;
        int id_credito = 0;
        int id_regplano_conta = 0;
        int mes = 0;

        if (!lancto.data.equals("01/01/" + String.valueOf(lancto.id_exercicio))) {
            mes = Util.getMes(lancto.data, sgbd);
        }
       if (lancto.tipo_evento.equals("VAR") && lancto.evento.equals("ABE")) {
            mes = lancto.mes;
        }                

        try {
            stmt = transacao.createEddyStatement();

            if (lancto.id_conta != -1) {
                String sql = "SELECT cp.id_regplano \n"
                        + "FROM CONTABIL_CONTA C (nolock)\n"
                        + "inner join contabil_conta_plano cp (nolock)\n"
                        + "   on cp.id_orgao = c.id_orgao \n"
                        + "       and cp.id_conta = c.id_conta \n"
                        + "       and cp.id_exercicio = " + lancto.id_exercicio + "\n"
                        + "WHERE C.ID_CONTA = " + lancto.id_conta + "\n"
                        + "   AND C.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);

                ResultSet qry = stmt.executeQuery(sql, false);
                if (!qry.next()) {
                    throw new RuntimeException("Conta bancária não existe."
                            + " Tipo evento: " + lancto.tipo_evento
                            + " Lançamento n.º " + lancto.id_lancto
                            + " Ficha No." + lancto.id_conta);
                } else {
                    id_regplano_conta = qry.getInt(1);
                }
            }

            //Buscando os eventos contábeis do plano do lançamento.
            String sql = "SELECT \n"
                    + "   I.ID_DEBITO\n"
                    + "   ,I.ID_CREDITO\n"
                    + "   ,I.ID_EVENTO\n"
                    + "FROM CONTABIL_EVENTO E (nolock)\n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
                    + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
                    + "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                    + "    and E.ID_REGPLANO = " + lancto.id_regplano + "\n"
                    + "   AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            ResultSet qry = stmt.executeQuery(sql, false);

            double valor = 0;
            double vl_lancto = lancto.valor;
            int i = 0;
            String id_rec = lancto.id_recurso;
            String id_apl = lancto.id_aplicacao;
            int id_conta_anterior = lancto.id_conta_origem;


            while (qry.next()) {
                valor = (lancto.valor >= 0) ? vl_lancto : (vl_lancto * -1); //valor absoluto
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


                if (i == 0){
                    concomitante(transacao, lancto, remover, sgbd);
                }

                if (qry.getInt(1) == 0 && qry.getInt(2) == 0) { //Evento sem débito nem crédito cadastrados
                    if (lancto.vl_retencao != 0) {
                    }
                    if (lancto.tipo_evento.charAt(0) == 'P' && lancto.vl_retencao > 0) {
                        valor -= lancto.vl_retencao;
                    }
                    if (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0 && valor > 0)) {
                        id_debito = lancto.aplicacao_liquidacao;
                        id_credito = id_conta;
                    } else {
                        id_debito = id_conta;
                        id_credito = lancto.aplicacao_liquidacao;
                    }
                } else if (qry.getInt(1) == 0) {
                    id_debito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0)) ? id_conta : qry.getInt(2);
                    id_credito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0)) ? qry.getInt(2) : id_conta;
                } else if (qry.getInt(2) == 0) {
                    if (lancto.tipo_evento.equals("REO") && (lancto.valor < 0)) {                        
                        id_debito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor <= 0)) ? qry.getInt(1) : id_conta;                        
                        id_credito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor <= 0)) ? id_conta : qry.getInt(1);
                     } else if (lancto.tipo_evento.equals("REO") 
                            && (lancto.id_receita_contabilizar.substring(0,1).equals("9")) 
                            && (lancto.valor > 0)) {
                        id_debito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor <= 0)) ? qry.getInt(1) : id_conta;
                        id_credito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor <= 0)) ? id_conta : qry.getInt(1);
                   } else {
                        id_debito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0)) ? qry.getInt(1) : id_conta;                        
                        id_credito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0)) ? id_conta : qry.getInt(1);
                    }
                    if (lancto.tipo_evento.charAt(2) != 'A' && lancto.tipo_evento.charAt(0) == 'P' && lancto.valor >= 0) {
                        valor -= lancto.vl_retencao;
                    }
                } else {
                    if (lancto.tipo_evento.equals("REO") && (lancto.valor <= 0)) {
                        id_debito = lancto.id_receita_contabilizar.substring(0,1).equals("9") ? qry.getInt(1) : qry.getInt(2);
                        id_credito = lancto.id_receita_contabilizar.substring(0,1).equals("9") ? qry.getInt(2) : qry.getInt(1);
                    } else if (lancto.tipo_evento.equals("REO") 
                            && (lancto.id_receita_contabilizar.substring(0,1).equals("9")) 
                            && (lancto.valor > 0)) {
                        id_debito = qry.getInt(2);
                        id_credito = qry.getInt(1);
                   } else {
                        id_debito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0)) ? qry.getInt(1) : qry.getInt(2);
                        id_credito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0)) ? qry.getInt(2) : qry.getInt(1);
                    }
                }

                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                } else if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }

                String conta_debito = Funcao.getPlanoConta(transacao, id_debito, lancto.id_exercicio);
                String conta_credito = Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio);
                if ((conta_debito.equals("892110000") || conta_credito.equals("892110000") || conta_debito.equals("892210000") || conta_credito.equals("892210000"))
                        && (lancto.id_recurso != null && !lancto.id_recurso.equals(""))) {
                    lancto.id_recurso = id_rec;
                    lancto.id_aplicacao = id_apl;
                } else if (lancto.id_recurso != null && !lancto.id_recurso.equals("")) {
                    if (!lancto.tipo_evento.equals("ABE")) {
                        if (!lancto.id_recurso.substring(0, 1).equals("0") && !lancto.id_recurso.substring(0, 1).equals("9")) {
                            lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                        } else {
                            lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                        }
                    }
                }

                try {
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                    if (lancto.tipo_evento.equals("VAR") && lancto.evento.equals("ABE")) {
                        processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, mes, sgbd);
                    } else {
                        processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
                    }
                } catch (RuntimeException e) {
                    System.out.println("EVENTO: " + id_evento);
                    throw e;
                }

                i++;
            }
            if (i == 0) {
                throw new RuntimeException("Não foi encontrado evento para o "
                        + "Lançamento -> id do empenho: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
            }

        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }

    /**
     * Escrituração dos lançamentos de convênio pelos eventos contábeis do
     * tipo de evento do lançamento.
     */
    public static void escrituracaoCON(EddyConnection transacao, Contabilizacao2021.LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception {

        EddyStatement stmt = null;
        int id_debito = 0;
        int id_credito = 0;
        int mes = 0;

        if (!lancto.data.equals("01/01/" + String.valueOf(lancto.id_exercicio))) {
            mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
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
                    + "   AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            ResultSet qry = stmt.executeQuery(sql, false);
            double valor = 0;
            double vl_lancto = lancto.valor;
            int i = 0;
            while (qry.next()) {
                valor = (lancto.valor >= 0) ? vl_lancto : (vl_lancto * -1); //valor absoluto
                int id_evento = qry.getInt(3);
                if (lancto.finalidadeAdit != 1) {
                    id_debito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0)) ? qry.getInt(1) : qry.getInt(2);
                    id_credito = (lancto.tipo_evento.charAt(2) != 'A' && (lancto.valor >= 0)) ? qry.getInt(2) : qry.getInt(1);
                } else {
                    id_debito = qry.getInt(1);
                    id_credito = qry.getInt(2);
                }

                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                } else if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }

                try {
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
                    i++;
                } catch (RuntimeException e) {
                    System.out.println("EVENTO: " + id_evento);
                    throw e;
                }

            }

            if (i == 0) {
                throw new RuntimeException("Não foi encontrado evento para o "
                        + "Lançamento - nº convênio: " + lancto.id_convenio
                        + " - tipo evento: " + lancto.tipo_evento);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }

    /**
     * Escrituração dos lançamentos pelos eventos contábeis do tipo de evento
     * do lançamento.
     */
    public static void escrituracaoSCO(EddyConnection transacao, Contabilizacao2021.LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception {

        EddyStatement stmt = null;
        int id_debito = 0;
        int id_credito = 0;
        int mes = 0;

        if (!lancto.data.equals("01/01/" + String.valueOf(lancto.id_exercicio))) {
            mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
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
                    + " AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            ResultSet qry = stmt.executeQuery(sql, false);

            double valor = 0;
            double vl_lancto = lancto.valor;
            int i = 0;
            while (qry.next()) {
                valor = (lancto.valor >= 0) ? vl_lancto : (vl_lancto * -1); //valor absoluto
                int id_evento = qry.getInt(3);
                id_debito = ((lancto.tipo_evento.charAt(2) == 'A' && !lancto.tipo_evento.equals("TFA")) || !(lancto.valor >= 0)) ? qry.getInt(2) : qry.getInt(1);
                id_credito = ((lancto.tipo_evento.charAt(2) == 'A' && !lancto.tipo_evento.equals("TFA")) || !(lancto.valor >= 0)) ? qry.getInt(1) : qry.getInt(2);

                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                } else if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }
                try {
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
                    i++;
                } catch (RuntimeException e) {
                    System.out.println("EVENTO: " + id_evento);
                    throw e;
                }

            }

            if (i == 0) {
                throw new RuntimeException("Não foi encontrado evento " + lancto.evento + " para o "
                        + "Lançamento - nº convênio: " + lancto.id_convenio);
            }

        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }

    public static String retornaErro(EddyConnection transacao, int id_regempenho, String tipo) throws Exception {
        String out = "";
        EddyStatement stmt = null;
        try {
            stmt = transacao.createEddyStatement();

            if (tipo.equals("EMO") || tipo.equals("EOA") || tipo.equals("LEO") || tipo.equals("LOA")
                    || tipo.equals("PGO") || tipo.equals("POA") || tipo.equals("EMR") || tipo.equals("PGR")
                    || tipo.equals("LRP") || tipo.equals("LRA")) {

                String sql = "SELECT \n"
                        + "   E.ID_EMPENHO\n"
                        + "   ,D.ID_DESPESA\n"
                        + "FROM CONTABIL_EMPENHO E (nolock)\n"
                        + "INNER JOIN CONTABIL_DESPESA D (nolock)\n"
                        + "   ON D.ID_REGDESPESA = E.ID_SUBELEMENTO\n"
                        + "WHERE ID_REGEMPENHO = " + id_regempenho;

                ResultSet qry = stmt.executeQuery(sql, false);
                if (qry.next()) {
                    out = "EMPENHO No.: " + qry.getString("ID_EMPENHO") + " SUB-ELEMENTO: " + qry.getString("ID_DESPESA");
                }

            } else if (tipo.equals("EME") || tipo.equals("EEA") || tipo.equals("PGE") || tipo.equals("PEA")) {

                String sql = "SELECT \n"
                        + "   E.ID_EMPENHO\n"
                        + "   ,FH.ID_EXTRA\n"
                        + "   ,P.ID_PLANO\n"
                        + "FROM CONTABIL_EMPENHO E (nolock)\n"
                        + "INNER JOIN CONTABIL_FICHA_EXTRA FH (nolock)\n"
                        + "   ON FH.ID_EXTRA = E.ID_EXTRA \n"
                        + "       AND FH.ID_EXERCICIO = E.ID_EXERCICIO \n"
                        + "       AND FH.ID_ORGAO = E.ID_ORGAO \n"
                        + "       AND FH.TIPO_FICHA = E.TIPO_FICHA\n"
                        + "INNER JOIN CONTABIL_PLANO_CONTA P (nolock)\n"
                        + "   ON P.ID_REGPLANO = E.ID_REGPLANO\n"
                        + "WHERE ID_REGEMPENHO = " + id_regempenho;

                ResultSet qry = stmt.executeQuery(sql, false);
                if (qry.next()) {
                    out = "EMPENHO No.: " + qry.getString("ID_EMPENHO") + " FICHA: " + qry.getString("ID_EXTRA") + " CONTA : " + qry.getString("ID_PLANO");
                }
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return out;
    }

    public static int[] getFichaEmpenho(EddyConnection transacao, int id_regempenho) throws Exception {
        int[] out = new int[2];
        EddyStatement stmt = null;
        try {
            stmt = transacao.createEddyStatement();

            String sql = "SELECT \n"
                    + "   E.ID_FICHA\n"
                    + "   ,e.ID_EXERCICIO\n"
                    + "FROM CONTABIL_EMPENHO E (nolock)\n"
                    + "INNER JOIN CONTABIL_DESPESA D (nolock)\n"
                    + "   ON D.ID_REGDESPESA = E.ID_SUBELEMENTO\n"
                    + "WHERE ID_REGEMPENHO = " + id_regempenho;

            ResultSet qry = stmt.executeQuery(sql, false);
            if (qry.next()) {
                out[0] = qry.getInt("ID_FICHA");
                out[1] = qry.getInt("ID_EXERCICIO");
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return out;
    }

}
