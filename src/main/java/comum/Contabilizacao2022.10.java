package comum;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Contabilizacao2022 {

    private static String getNivel4Receita(String receitaNivel6, EddyConnection c, int idExercicio) {
        try {
            Statement st = c.createEddyStatement();
            String sql = "select r2.ID_RECEITA\n"
                    + "from CONTABIL_RECEITA r\n"
                    + "inner join CONTABIL_RECEITA r1 on r1.ID_REGRECEITA = r.ID_PARENTE\n"
                    + "inner join CONTABIL_RECEITA r2 on r2.ID_REGRECEITA = r1.ID_PARENTE\n"
                    + "where r.ID_EXERCICIO = " + idExercicio + "\n"
                    + "and r.ID_RECEITA = " + Util.quotarStr(receitaNivel6);
            ResultSet rs = st.executeQuery(sql);

            if (rs.next()) {
                return rs.getString("ID_RECEITA");
            } else {
                return null;
            }

        } catch (Exception ex) {
            throw new RuntimeException("Não foi encontrado receita nível 4 para o Lançamento - " + receitaNivel6);
        }
    }

    private static String getNivel4Receita(String receitaNivel6, EddyConnection c, int idExercicio, boolean restituicao) {

        if (restituicao) {
            String retorno = "";
            try {
                Statement st = c.createEddyStatement();
                String sql = "select r2.ID_RECEITA\n"
                        + "from CONTABIL_RECEITA r\n"
                        + "inner join CONTABIL_RECEITA r1 on r1.ID_REGRECEITA = r.ID_PARENTE\n"
                        + "inner join CONTABIL_RECEITA r2 on r2.ID_REGRECEITA = r1.ID_PARENTE\n"
                        + "where r.ID_EXERCICIO = " + idExercicio + "\n"
                        + "and r.ID_RECEITA = " + Util.quotarStr(receitaNivel6);
                ResultSet rs = st.executeQuery(sql);

                while (rs.next()) {
                    if (!rs.getString("ID_RECEITA").contains("92")) {
                        return rs.getString("ID_RECEITA");
                    } else {
                        retorno = rs.getString("ID_RECEITA");
                    }
                }
                return retorno;

            } catch (Exception ex) {
                throw new RuntimeException("Não foi encontrado receita nível 4 para o Lançamento - " + receitaNivel6);
            }
        } else {
            return getNivel4Receita(receitaNivel6, c, idExercicio);
        }
    }

    private static void processarConcomitante(EddyStatement stmt, ResultSet rs, String sql, String where, int id_debito, int id_credito, int id_conta, int mes, String despesa, int id_regemp, int id_ficha, double vl_concomitante, String tipo_evento, String historico, String evento_concomitante, EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws SQLException {

        if (where != null) {
            if (where.equals("")) {
                System.out.println();
            };

            sql = "SELECT \n"
                    + "   I.ID_DEBITO\n"
                    + "   ,I.ID_CREDITO\n"
                    + "   ,PD.ID_PLANO\n"
                    + "   ,PC.ID_PLANO\n"
                    + "FROM CONTABIL_EVENTO E (NOLOCK)\n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I (NOLOCK)\n"
                    + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
                    + "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PD (NOLOCK)\n"
                    + "   ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PC (NOLOCK)\n"
                    + "   ON PC.ID_REGPLANO = I.ID_CREDITO" + where + " and E.ID_EXERCICIO = " + lancto.id_exercicio;

            rs = stmt.executeQuery(sql, false);
            double valor;
            int conte = 0;
            while (rs.next()) {
                conte++;

                if (!remover) {
                    valor = vl_concomitante >= 0 ? vl_concomitante : vl_concomitante * -1;
                } else {
                    valor = vl_concomitante;
                }

                if (lancto.id_receita_contabilizar != null && lancto.id_receita_contabilizar.substring(0, 1).equals("9") && vl_concomitante > 0) {

                    if (lancto.id_receita_contabilizar.substring(0, 2).equals("12") && lancto.fichaReceitaRedutora) {
                        lancto.historico = "CANCELAMENTO RESTITUIÇÃO DE RECEITA";
                    } else if (lancto.id_receita_contabilizar.substring(0, 2).equals("15") && lancto.fichaReceitaRedutora) {
                        lancto.historico = "CANCELAMENTO DEDUÇÃO DE RECEITA";
                    }

                    if (rs.getInt(3) == 0 && rs.getInt(4) == 0) {
                        id_debito = lancto.id_regplano;
                        id_credito = lancto.id_credito;
                    } else if (rs.getInt(3) == 0) {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? rs.getInt(2) : id_conta;
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? id_conta : rs.getInt(2);

                    } else if (rs.getInt(4) == 0) {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? id_conta : rs.getInt(1);
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? rs.getInt(1) : id_conta;

                    } else {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? rs.getInt(2) : rs.getInt(1);
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? rs.getInt(1) : rs.getInt(2);
                    }
                } else {
                    if (lancto.id_receita_contabilizar != null && lancto.id_receita_contabilizar.substring(0, 2).equals("12") && lancto.fichaReceitaRedutora) {
                        lancto.historico = "RESTITUIÇÃO DE RECEITA";
                    }

                    if ((tipo_evento.equals("EOA") && evento_concomitante.equals("RDA")) || tipo_evento.equals("RPA") || tipo_evento.equals("CRE")) {
                        id_debito = rs.getInt(1);
                        id_credito = rs.getInt(2);
                    } else if (tipo_evento.equals("POA") && lancto.tipo.equals("S")) {
                        id_debito = rs.getInt(2);
                        id_credito = rs.getInt(1);
                    } else if (rs.getInt(3) == 0 && rs.getInt(4) == 0) {
                        id_debito = lancto.id_regplano;
                        id_credito = lancto.id_credito;
                    } else if (rs.getInt(3) == 0) {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? id_conta : rs.getInt(2);
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? rs.getInt(2) : id_conta;

                    } else if (rs.getInt(4) == 0) {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? rs.getInt(1) : id_conta;
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? id_conta : rs.getInt(1);

                    } else {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? rs.getInt(1) : rs.getInt(2);
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? rs.getInt(2) : rs.getInt(1);
                    }
                }

                if (tipo_evento.equals("ROA")) {
                    id_credito = rs.getInt("ID_DEBITO");
                    id_debito = rs.getInt("ID_CREDITO");
                }

                if (tipo_evento.equals("RET") && lancto.evento.equals("PLA")) {
                    id_credito = rs.getInt("ID_DEBITO");
                    id_debito = rs.getInt("ID_CREDITO");
                }

                if (tipo_evento.equals("EEA") && evento_concomitante.equals("COS")) {
                    if (rs.getInt(3) == 0 && rs.getInt(4) == 0) {
                        id_credito = lancto.id_regplano;
                        id_debito = lancto.id_credito;
                    } else {
                        id_credito = rs.getInt("ID_DEBITO");
                        id_debito = rs.getInt("ID_CREDITO");
                    }
                }

                if (tipo_evento.equals("LOA") && evento_concomitante.equals("RCA")) {
                    id_debito = rs.getInt(2);
                    id_credito = rs.getInt(1);
                }

                if (tipo_evento.equals("ROA") && evento_concomitante.equals("ADN") && lancto.id_receita_contabilizar != null && lancto.id_receita_contabilizar.substring(0, 2).equals("12") && lancto.fichaReceitaRedutora) {
                    id_debito = rs.getInt(1);
                    id_credito = rs.getInt(2);
                }

                if (tipo_evento.equals("RPA") && evento_concomitante.equals("RPA") && vl_concomitante < 0) {
                    id_debito = rs.getInt(2);
                    id_credito = rs.getInt(1);
                }

                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                }
                if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                }
                // Classificar conta de pagamento de acordo com a existencia do recurso
                if (lancto.id_recurso != null && !lancto.id_recurso.equals("")) {
                    if ((lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGR")) && lancto.id_recurso.startsWith("9")) {
                        //se for DARE de restituição, a fonte de recurso permanece contabilisticca
                    } else {
                        if (lancto.id_recurso.substring(0, 1).equals("0") || lancto.id_recurso.substring(0, 1).equals("9")) {
                            lancto.id_recurso = ("0" + lancto.id_recurso.substring(1));
                            lancto.id_aplicacao = ("0" + lancto.id_aplicacao.substring(1));
                        } else {
                            lancto.id_recurso = ("1" + lancto.id_recurso.substring(1));
                            lancto.id_aplicacao = ("1" + lancto.id_aplicacao.substring(1));
                        }
                    }
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, evento_concomitante, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
            }

            if (conte == 0 && !evento_concomitante.equals("")) {
                System.out.println("Verifique se o evento concomitante " + lancto.tipo_evento + " " + evento_concomitante + " esta cadastrado! Id: " + lancto.id_lancto);
                throw new RuntimeException("Verifique se o evento " + tipo_evento + " esta cadastrado! Id: " + lancto.id_lancto);
            }

            lancto.id_regempenho = id_regemp;
            lancto.id_ficha = id_ficha;
            lancto.historico = historico;

        }
    }
    
    public static void concomitanteContrato(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception {
        EddyStatement stmt = null;
        String sql;
        String where = null;
        int id_debito;
        int id_credito;
        double valor;

        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        int id_conta = 0;
        double vl_concomitante;
        String tipo_evento;
        vl_concomitante = lancto.valor;

        tipo_evento = lancto.tipo_evento;

        if (lancto.id_rubrica == null || lancto.id_rubrica.equals("RET") || lancto.id_rubrica.equals("RTA") || lancto.id_rubrica.equals("RER") || lancto.id_rubrica.trim().length() == 0 || lancto.id_contrato == null || lancto.id_contrato.length() == 0) {
            return;
        }

        //Descobrindo o id_contratacao do subitem de acordo com o tipo de contrato preenchido
        if (lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("PEA") || lancto.tipoFicha.equals("E")) {
            lancto.idContratacao = Funcao.getIdContratacaoPeloContrato(transacao, lancto.id_contrato, lancto.id_orgao);
        } else if (lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRA")) {
            String despesa2 = lancto.id_despesa;
            if (lancto.id_despesa_aux != null) {
                despesa2 = lancto.id_despesa_aux;
            }
            lancto.idContratacao = Funcao.getIdContratacaoPeloDesdobramento(transacao, despesa2, lancto.id_exercicio_emp);
        } else {
            lancto.idContratacao = Funcao.getIdContratacaoPeloDesdobramento(transacao, lancto.id_despesa, lancto.id_exercicio);
        }

        if (lancto.id_contrato != null && !lancto.id_contrato.equals("") && lancto.idContratacao == 0 && !lancto.tipo_evento.equals("PGE")) {
            throw new RuntimeException("Campo de Contrato preenchido no empenho: " + Funcao.getIdEmpenhoPeloRegempenho(transacao, lancto.id_regempenho) + ", subelemento: " + lancto.id_despesa + ", porém desdobramento de subelemento não possui classificação do tipo de contratação! ");
        }

        try {
            stmt = transacao.createEddyStatement();

            // O id de contratação define o evento concomitante
            if (lancto.idContratacao == 1) {
                where = " where E.TIPO_EVENTO = 'CTB'";

            } else if (lancto.idContratacao == 2 || lancto.idContratacao == 3 || lancto.idContratacao == 95) {
                where = " where E.TIPO_EVENTO = 'CTS'";

            } else if (lancto.idContratacao == 4) {
                where = " where E.TIPO_EVENTO = 'CTA'";

            } else if (lancto.idContratacao == 96) {
                where = " where E.TIPO_EVENTO = 'CSS'";

            } else if (lancto.idContratacao == 98) {
                where = " where E.TIPO_EVENTO = 'CTE'";

            } else if (lancto.idContratacao == 97) {
                where = " where E.TIPO_EVENTO = 'CTP'";

            } else if (lancto.idContratacao == 94) {
                where = " where E.TIPO_EVENTO = 'RCA'";

            } else {
                throw new RuntimeException("Evento não encontrado para este id de contrataç²ão. Id contratação: " + lancto.idContratacao + ". Lançamento: " + lancto.id_lancto);
            }

            if (where != null) {
                sql = "SELECT \n"
                        + "   I.ID_DEBITO\n"
                        + "   ,I.ID_CREDITO\n"
                        + "   ,PD.ID_PLANO\n"
                        + "   ,PC.ID_PLANO\n"
                        + "FROM CONTABIL_EVENTO E (nolock)\n"
                        + "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
                        + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
                        + "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                        + "INNER JOIN CONTABIL_PLANO_CONTA PD \n"
                        + "   ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                        + "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n"
                        + "   ON PC.ID_REGPLANO = I.ID_CREDITO" + where + " and E.ID_EXERCICIO = " + lancto.id_exercicio;
                ResultSet qry = stmt.executeQuery(sql, false);

                valor = 0;

                while (qry.next()) {
                    if (!remover) {
                        valor = vl_concomitante >= 0 ? vl_concomitante : vl_concomitante * -1;
                    } else {
                        valor = vl_concomitante;
                    }

                    if (qry.getInt(3) == 0) {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? id_conta : qry.getInt(2);
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? qry.getInt(2) : id_conta;

                    } else if (qry.getInt(4) == 0) {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? qry.getInt(1) : id_conta;
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? id_conta : qry.getInt(1);

                    } else {
                        id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? qry.getInt(1) : qry.getInt(2);
                        id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0 ? qry.getInt(2) : qry.getInt(1);
                    }

                    if (id_debito == 0) {
                        throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                    }
                    if (id_credito == 0) {
                        throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                    }
                    //Classificar conta de pagamento de acordo com a existencia do recurso
                    if (lancto.id_recurso != null && !lancto.id_recurso.equals("")) {
                        if (lancto.id_recurso.substring(0, 1).equals("0") || lancto.id_recurso.substring(0, 1).equals("9")) {
                            lancto.id_recurso = ("0" + lancto.id_recurso.substring(1));
                            lancto.id_aplicacao = ("0" + lancto.id_aplicacao.substring(1));
                        } else {
                            lancto.id_recurso = ("1" + lancto.id_recurso.substring(1));
                            lancto.id_aplicacao = ("1" + lancto.id_aplicacao.substring(1));
                        }
                    }

                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
                }
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }

}
