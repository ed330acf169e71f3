package comum;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;

/**
* Contabilizacao no Eddy
*
*/
public class Contabilizacao2022
{
    public static void escriturarRetencaoLiquidacao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, boolean darBaixa, String sgbd) throws Exception
    {
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        EddyStatement stmt = null;
        try
        {
            stmt = transacao.createEddyStatement(true);
            EddyStatement stmt_temp = transacao.createEddyStatement(true);

            String sql_debito = "SELECT \n"
            + "D.ID_REGPLANO\n"
            + "FROM CONTABIL_DESPESA D (nolock)\n"
            + "WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + "\n"
            + "AND D.NIVEL = 6";

            String sql_credito = "SELECT D.ID_CONTRAPARTIDA\n"
            + "FROM CONTABIL_DESPESA D (nolock)\n"
            + "WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + "\n"
            + "AND D.NIVEL = 6";

            String sql = "SELECT \n"
            + "   I.ID_DEBITO\n"
            + "   ,I.ID_CREDITO\n"
            + "   ,PD.ID_PLANO\n"
            + "   ,PC.ID_PLANO\n"
            + "from CONTABIL_EVENTO E (nolock)\n"
            + "inner join CONTABIL_EVENTO_ITEM I (nolock)\n"
            + "   on I.ID_EVENTO = E.ID_EVENTO \n"
            + "       and I.TIPO_EVENTO = E.TIPO_EVENTO\n"
            + "inner join CONTABIL_PLANO_CONTA PD (nolock)\n"
            + "   on PD.ID_REGPLANO = I.ID_DEBITO\n"
            + "inner join CONTABIL_PLANO_CONTA PC (nolock)\n"
            + "   on PC.ID_REGPLANO = I.ID_CREDITO\n"
            + "where E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
            + "   and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
            ResultSet qry = stmt.executeQuery(sql, false);

            double valor;

            double vl_lancto = lancto.valor;
            int id_credito;
            int id_debito;
            int conta_debito = 0;
            int conta_credito = 0;
            int conte = 0;
            String conta = "";
            double retencao_orcamentaria;

            concomitante(transacao, lancto, false, sgbd);
            while (qry.next())
            {
                conte++;
                valor = lancto.valor >= 0 ? vl_lancto : vl_lancto * -1;

                /* Na conta 821130100 o valor e ajustado pelas retencoes */
                if (qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100"))
                {
                    valor = lancto.vl_retencao > 0 ? valor - lancto.vl_retencao : valor + lancto.vl_retencao;
                }
                if (qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100"))
                {
                    retencao_orcamentaria = somarRetencaoOrcamentria(transacao, lancto);
                    valor = lancto.vl_retencao > 0 ? valor + retencao_orcamentaria : valor - retencao_orcamentaria;
                }

                if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLR")
                    || lancto.tipo_evento.equals("LOA") || (lancto.tipo_evento.equals("PLA")))
                {
                    id_debito = qry.getInt(1);
                    id_credito = qry.getInt(2);
                }
                else
                {
                    id_debito = qry.getInt(2);
                    id_credito = qry.getInt(1);
                }
                if (qry.getInt(3) == 0 && qry.getInt(4) == 0)
                {
                    ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
                    if (qry_despesa.next())
                    {
                        if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLO")
                            || lancto.tipo_evento.equals("PLR"))
                        {
                            conta_debito = qry_despesa.getInt(1);
                            conta = Funcao.getPlanoConta(transacao, conta_debito, lancto.id_exercicio);
                            if (conta == null || conta.equals("0"))
                            {
                                throw new RuntimeException("Plano de contas do débito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
                            }
                            if (darBaixa)
                            {
                                if (conta != null && Util.extrairStr(conta).substring(0, 5).equals("12311"))
                                {
                                    id_debito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio); // '115610700'
                                }
                                else
                                {
                                    id_debito = conta_debito;
                                }
                            }
                            else
                            {
                                id_debito = conta_debito;
                            }
                        }
                        else
                        {
                            if ((lancto.id_exercicio == 2013 && (lancto.tipo_evento.equals("LEO"))) || (lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("LRA"))
                                || (lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLA")))
                            {
                                conta_credito = qry_despesa.getInt(1);
                                id_credito = qry_despesa.getInt(1);
                            }
                            else
                            {
                                if (lancto.aplicacao_liquidacao == -1)
                                {
                                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                                }
                                conta_credito = lancto.aplicacao_liquidacao;
                                id_credito = lancto.aplicacao_liquidacao;
                            }

                            conta = Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio);
                            if (darBaixa)
                            {
                                if (conta.trim().isEmpty())
                                {
                                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                                }

                                if (conta != null && Util.extrairStr(conta).substring(0, 5).equals("12311"))
                                {
                                    id_credito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio); // '115610700'
                                }
                                else
                                {
                                    id_credito = conta_credito;
                                }
                            }
                            else
                            {
                                id_credito = qry_despesa.getInt(1);
                            }

                        }
                    }

                    qry_despesa = stmt_temp.executeQuery(sql_credito, false);
                    if (qry_despesa.next())
                    {
                        if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLO")
                            || lancto.tipo_evento.equals("PLR"))
                        {
                            if ((lancto.id_exercicio == 2013 && (lancto.tipo_evento.equals("LEO"))) || (lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("PLO")
                                || (lancto.tipo_evento.equals("PLA"))))
                            {
                                id_credito = qry_despesa.getInt(1);
                            }
                            else
                            {
                                if (lancto.aplicacao_liquidacao == -1)
                                {
                                    throw new RuntimeException("Plano de contas do crédito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
                                }
                                id_credito = lancto.aplicacao_liquidacao;
                            }
                        }
                        else
                        {
                            if ((lancto.id_exercicio == 2013 && (lancto.tipo_evento.equals("LEO"))) || (lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("LRA"))
                                || (lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLA")))
                            {
                                if (lancto.aplicacao_liquidacao == -1)
                                {
                                    throw new RuntimeException("Plano de contas não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
                                }
                                id_debito = lancto.aplicacao_liquidacao;
                                conta_debito = lancto.aplicacao_liquidacao;
                            }
                            else
                            {
                                id_debito = qry_despesa.getInt(1);
                                conta_debito = qry_despesa.getInt(1);
                            }
                        }
                    }

                    /* Lanca as retencoes da liquidacao */
                    if (lancto.vl_retencao != 0)
                    {
                        lancto.id_origem = "S";
                        escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
                    }
                }
                else if (qry.getInt(3) == 0)
                {
                    ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
                    if (qry_despesa.next())
                    {
                        if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLO")
                            || lancto.tipo_evento.equals("PLR"))
                        {
                            id_debito = qry_despesa.getInt(1);
                        }
                        else
                        {
                            id_credito = qry_despesa.getInt(1);
                        }

                        if ((lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLR")) && lancto.vl_retencao != 0)
                        {
                            escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
                            lancto.vl_retencao = 0;
                        }
                    }

                }
                else if (qry.getInt(4) == 0)
                {
                    ResultSet qry_despesa = stmt_temp.executeQuery(sql_credito, false);
                    if (qry_despesa.next())
                    {
                        if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLO")
                            || lancto.tipo_evento.equals("PLR"))
                        {
                            if ((lancto.id_exercicio == 2013 && (lancto.tipo_evento.equals("LEO"))) || (lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("PLO")
                                || (lancto.tipo_evento.equals("PLA"))))
                            {
                                id_credito = qry_despesa.getInt(1);
                            }
                            else
                            {
                                if (lancto.aplicacao_liquidacao == -1)
                                {
                                    throw new RuntimeException("Plano de contas credito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
                                }
                                id_credito = lancto.aplicacao_liquidacao;
                            }
                        }
                        else
                        {
                            id_debito = qry_despesa.getInt(1);
                        }
                    }

                }

                if (lancto.vl_retencao != 0 && (lancto.tipo_evento.equals("PLR") || lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLA") || lancto.tipo_evento.equals("PRA"))
                    && conte == 1)
                {
                    escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
                }
            }
            if (conte == 0)
            {
                throw new RuntimeException("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);

            }
        }
        finally
        {
            if (stmt != null)
            {
                stmt.close();
            }
        }
    }

    public static void escriturarPreLiquidacao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, int idExercicio, String sgbd) throws Exception
    {
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        EddyStatement stmt = null;
        try
        {
            stmt = transacao.createEddyStatement();
            EddyStatement stmt_temp = transacao.createEddyStatement();

            String sql_debito = "SELECT D.ID_REGPLANO\n"
                + "FROM CONTABIL_DESPESA D (nolock)\n"
                + "WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + " AND D.ID_EXERCICIO = " + lancto.id_exercicio;

            String sql_credito = "SELECT D.ID_CONTRAPARTIDA\n"
                + "FROM CONTABIL_DESPESA D (nolock)\n"
                + "WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + " AND D.ID_EXERCICIO = " + lancto.id_exercicio;

            String sql = "select I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n"
            + "from CONTABIL_EVENTO E (nolock)\n"
            + "inner join CONTABIL_EVENTO_ITEM I (nolock)\n"
            + "   on I.ID_EVENTO = E.ID_EVENTO \n"
            + "       and I.TIPO_EVENTO = E.TIPO_EVENTO\n"
            + "inner join CONTABIL_PLANO_CONTA PD (nolock)\n"
            + "   on PD.ID_REGPLANO = I.ID_DEBITO\n"
            + "inner join CONTABIL_PLANO_CONTA PC (nolock)\n"
            + "   on PC.ID_REGPLANO = I.ID_CREDITO\n"
            + "where E.ID_EXERCICIO = " + idExercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
            ResultSet qry = stmt.executeQuery(sql, false);

            double vl_lancto = lancto.valor;
            int conte = 0;
            while (qry.next())
            {
                conte++;
                double valor = lancto.valor >= 0 ? vl_lancto : vl_lancto * -1;
                int id_debito;
                int id_credito;

                if (lancto.tipo_evento.equals("ELO") || lancto.tipo_evento.equals("ELR") || lancto.tipo_evento.equals("ELA") || lancto.tipo_evento.equals("EAP"))
                {
                    id_debito = qry.getInt(1);
                    id_credito = qry.getInt(2);
                }
                else
                {
                    id_credito = qry.getInt(1);
                    id_debito = qry.getInt(2);
                }
                if (qry.getInt(3) == 0 && qry.getInt(4) == 0)
                {
                    ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
                    if (qry_despesa.next())
                    {
                        if (lancto.tipo_evento.equals("ELO") || lancto.tipo_evento.equals("ELR"))
                        {
                            id_debito = qry_despesa.getInt(1);
                        }
                        else
                        {
                            id_credito = qry_despesa.getInt(1);
                        }
                    }
                    qry_despesa = stmt_temp.executeQuery(sql_credito, false);
                    if (qry_despesa.next())
                    {
                        if (lancto.tipo_evento.equals("ELO") || lancto.tipo_evento.equals("ELR"))
                        {
                            id_credito = qry_despesa.getInt(1);
                        }
                        else
                        {
                            id_debito = qry_despesa.getInt(1);
                        }
                    }
                }
                else if (qry.getInt(3) == 0)
                {
                    ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
                    if (qry_despesa.next())
                    {
                        if (lancto.tipo_evento.equals("ELO") || lancto.tipo_evento.equals("ELR") || lancto.tipo_evento.equals("ELA"))
                        {
                            id_debito = qry_despesa.getInt(1);
                        }
                        else
                        {
                            if (lancto.tipo_evento.equals("EAP"))
                            {
                                qry_despesa = stmt_temp.executeQuery(sql_credito, false);
                                if (qry_despesa.next())
                                {
                                    id_debito = qry_despesa.getInt(1);
                                }
                            }
                            else
                            {
                                id_credito = qry_despesa.getInt(1);
                            }
                        }
                    }
                }
                else if (qry.getInt(4) == 0)
                {
                    ResultSet qry_despesa = stmt_temp.executeQuery(sql_credito, false);
                    if (qry_despesa.next())
                    {
                        if (lancto.tipo_evento.equals("ELO") || lancto.tipo_evento.equals("ELR") || lancto.tipo_evento.equals("ELA") || lancto.tipo_evento.equals("EAP"))
                        {
                            id_credito = qry_despesa.getInt(1);
                        }
                        else
                        {
                            id_debito = qry_despesa.getInt(1);
                        }
                    }
                }

                if (id_credito == 0)
                {
                    throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
                }
                if (id_debito == 0)
                {
                    throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);

                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
            }
            if (conte == 0)
            {
                System.out.println("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);
            }
        }
        finally
        {
            if (stmt != null)
            {
                stmt.close();
            }
        }
    }

    public static double somarRetencaoOrcamentria(EddyConnection transacao, LanctoEscriturar lancto)
    {
        double total = 0;
        String sql = "select SUM(r.VALOR)\n"
        + "from CONTABIL_RETENCAO r \n"
        + "inner join CONTABIL_FICHA_EXTRA fh on fh.ID_EXTRA = r.ID_EXTRA and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"
        + "and fh.ID_ORGAO = r.ID_ORGAO and fh.TIPO_FICHA = r.TIPO_FICHA\n"
        + "left join CONTABIL_FICHA_RECEITA fo on fo.ID_FICHA = fh.ID_EXTRA and fo.ID_EXERCICIO = fh.ID_EXERCICIO and fo.ID_ORGAO = fh.ID_ORGAO\n"
        + "left join CONTABIL_RECEITA re on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"
        + "left join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = re.ID_REGPLANO\n"
        + "left join CONTABIL_PLANO_CONTA pe on pe.ID_REGPLANO = fh.ID_REGPLANO\n"
        + "left join CONTABIL_CONTRATO c on c.ID_CONTRATO = r.ID_CONTRATO and c.ID_ORGAO = r.ID_ORGAO\n"
        + "where fh.TIPO_FICHA = 'O' and r.ID_LIQUIDACAO = " + lancto.id_lancto;

        try
        {
            ResultSet qry = transacao.createEddyStatement().executeQuery(sql);
            if (qry.next())
            {
                total = qry.getDouble(1);
            }
            qry.getStatement().close();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

        return total;
    }

}
