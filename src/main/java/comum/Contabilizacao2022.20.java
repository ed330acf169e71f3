package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Contabilizacao2022 {

    public static int getCompetencia(byte mes, int ano) {
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("00");
        String smes = format.format(mes);
        format.applyPattern("0000");
        String sano = format.format(ano);
        return Integer.parseInt(sano + smes);
    }

    public static class MovimentoBancarioNaoEncontradoException extends RuntimeException {

        public MovimentoBancarioNaoEncontradoException() {
        }
    }

    public static class ContabilizacaoException extends RuntimeException {

        public ContabilizacaoException(Exception e) {
            super(e);
        }
    }

    private static int getTransferenciaRecurso(EddyConnection transacao, LanctoEscriturar lancamento) {
        String sql = "SELECT \n"
                + "   TR.ID_TRANSFERE\n"
                + "   ,TR.ID_CONTA_ORIGEM\n"
                + "   ,TR.ID_CONTA_DESTINO\n"
                + "   ,TR.DATA\n"
                + "   ,SUM(TRI.VALOR)\n"
                + "FROM CONTABIL_TRANSF_RECURSO TR (nolock)\n"
                + "INNER JOIN CONTABIL_TRANSF_RECURSO_ITEM TRI (nolock)\n"
                + "   ON TR.ID_TRANSFERE = TRI.ID_TRANSFERE\n"
                + "       AND TR.ID_ORGAO = TRI.ID_ORGAO \n"
                + "       AND TR.ID_EXERCICIO = TRI.ID_EXERCICIO\n"
                + "WHERE TR.ID_EXERCICIO = " + lancamento.id_exercicio + "\n"
                + "   AND TR.ID_ORGAO = " + Util.quotarStr(lancamento.id_orgao) + "\n"
                + "   AND TR.DATA = " + Util.parseSqlDate(lancamento.data, transacao.getSgbd()) + "\n"
                + "   AND TR.ID_CONTA_ORIGEM = " + lancamento.id_conta_origem + "\n"
                + "   AND TR.ID_CONTA_DESTINO = " + lancamento.id_conta_destino + "\n"
                + "GROUP BY TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO, TR.DATA\n"
                + "HAVING SUM(TRI.VALOR) = " + lancamento.valor;

        try {
            ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);
            if (qry.next()) {
                return qry.getInt("ID_TRANSFERE");
            }
            qry.getStatement().close();
            return 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void escriturarEducacao(EddyConnection transacao, LanctoEscriturar lancto, String sgdb) throws Exception {

        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        String sql = null;
        EddyStatement stmt = null;
        ResultSet qry = null;
        int id_debito;
        int id_credito;

        try {
            //grabando diário
            stmt = transacao.createEddyStatement();
            sql = "SELECT \n"
                    + "   I.ID_DEBITO\n"
                    + "   ,I.ID_CREDITO\n"
                    + "   ,PD.ID_PLANO\n"
                    + "   ,PC.ID_PLANO\n"
                    + "FROM CONTABIL_EVENTO E (nolock)\n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
                    + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
                    + "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)\n"
                    + "   ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n"
                    + "   ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                    + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                    + "   and E.TIPO_EVENTO = " + Util.quotarStr(lancto.tipo_evento);

            qry = stmt.executeQuery(sql, false);

            double valor = lancto.valor;

            while (qry.next()) {
                if (lancto.valor > 0) {

                    if (lancto.tipo.equals("ESTORNO EDUCAÇÃO")) {
                        id_debito = (qry.getInt(3) >= 0) ? qry.getInt(2) : qry.getInt(1);
                        id_credito = (qry.getInt(4) >= 0) ? qry.getInt(1) : qry.getInt(2);
                    } else {
                        id_debito = (qry.getInt(3) >= 0) ? qry.getInt(1) : qry.getInt(2);
                        id_credito = (qry.getInt(4) >= 0) ? qry.getInt(2) : qry.getInt(1);
                    }

                } else {
                    valor = lancto.valor * -1;
                    id_debito = (qry.getInt(3) >= 0) ? qry.getInt(2) : qry.getInt(1);
                    id_credito = (qry.getInt(4) >= 0) ? qry.getInt(1) : qry.getInt(2);
                }

                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                }

                if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);

                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    public static void escriturarPagto_inserir(Acesso acesso, LanctoEscriturar lancto) {
        EddyDataSource.Query qry = null;
        String sql = "";
        double valor = 0;
        String tipo;
        String campo = "";
        String ficha = "";
        String id_conta;
        String id_fornece;

        String data_ = Util.parseSqlDate(lancto.data, acesso.getSgbd());
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        String especie;

        if (lancto.tipo_evento.charAt(2) == 'A') {
            especie = "'D'";

            if (lancto.reforco.equals("N")) {
                valor = lancto.valor * -1;
            } else {
                valor = (lancto.valor * -1) - lancto.vl_retencao;
            }

            incluirRetencao(acesso, lancto);
        } else {
            especie = "'R'";

            valor = lancto.valor - lancto.vl_retencao;

            //Só vai entrar aqui se o vl de retenção for diferente de zero
            if (lancto.vl_retencao != 0) {

                String where_sql = "";

                //fora do PGE, filtra as retenções pela liquidação
                if (!lancto.tipo_evento.equals("PGE")) {
                    where_sql = " and (R.ID_LIQUIDACAO >= coalesce((select max(LL.ID_LIQUIDACAO) from CONTABIL_LIQUIDACAO LL where LL.ID_REGEMPENHO = R.ID_REGEMPENHO and LL.ANULACAO = 'S'), R.ID_LIQUIDACAO) or R.ID_LIQUIDACAO is null)";
                }

                sql = "SELECT \n"
                        + "   R.ID_EXTRA\n"
                        + "   ,R.TIPO_FICHA\n"
                        + "   ,R.VALOR\n"
                        + "   ,C.ID_CAIXA\n"
                        + "   ,E.ID_EMPENHO\n"
                        + "   ,C.ID_CONTA\n"
                        + "   ,C.CAIXA\n"
                        + "   ,F.ID_FORNECEDOR\n"
                        + "   ,R.ID_CONTRATO \n"
                        + "FROM CONTABIL_RETENCAO R (nolock)\n"
                        + "INNER JOIN CONTABIL_PAGAMENTO P (nolock)\n"
                        + "   ON P.ID_REGEMPENHO = R.ID_REGEMPENHO\n"
                        + "INNER JOIN CONTABIL_CONTA C (nolock)\n"
                        + "   ON C.ID_CONTA = P.ID_CONTA \n"
                        + "       AND C.ID_ORGAO = P.ID_ORGAO\n"
                        + "INNER JOIN CONTABIL_EMPENHO E (nolock)\n"
                        + "   ON E.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                        + "LEFT JOIN CONTABIL_FICHA_EXTRA F (nolock)\n"
                        + "   ON F.ID_EXTRA = R.ID_EXTRA \n"
                        + "       AND F.ID_EXERCICIO = R.ID_EXERCICIO \n"
                        + "       AND F.ID_ORGAO = R.ID_ORGAO \n"
                        + "       AND F.TIPO_FICHA = R.TIPO_FICHA\n"
                        + "WHERE P.ID_PAGTO = " + lancto.id_lancto + where_sql;

                qry = acesso.newQuery(sql, false);

                while (qry.next()) {
                    if (qry.getString("TIPO_FICHA").equals("E")) {
                        tipo = "REE";
                        campo = "ID_EXTRA, TIPO_FICHA";
                        ficha = Util.parseSqlStr(qry.getString("ID_EXTRA")) + ", 'E'";
                    } else {
                        tipo = "REO";
                        campo = "ID_FICHA";
                        ficha = Util.parseSqlStr(qry.getString("ID_EXTRA"));
                    }

                    id_fornece = "null";
                    if (qry.getString("ID_FORNECEDOR").length() > 0) {
                        id_fornece = qry.getString("ID_FORNECEDOR");
                    }

                    int chave = 0;
                    if (!acesso.getSgbd().equals("sqlserver")) {
                        chave = Acesso.generator(acesso.novaTransacao(), "GEN_LANCTO_RECEITA");
                    }

                    if (qry.getString("CAIXA").equals("N")) {
                        if (qry.getObject("ID_CAIXA") == null) {
                            throw new RuntimeException("Conta bancária não está vinculada a uma conta caixa. Entre no cadastro de contas bancárias e faça a vinculação! Cód. conta: " + qry.getInt("ID_CONTA"));
                        } else {
                            id_conta = Util.parseSqlInt(qry.getObject("ID_CAIXA"));
                        }
                    } else {
                        id_conta = Util.parseSqlInt(qry.getObject("ID_CONTA"));
                    }

                    sql = "INSERT INTO CONTABIL_LANCTO_RECEITA (TIPO, "
                            + ((acesso.getSgbd().equals("sqlserver") ? "" : "ID_LANCTO, "))
                            + "COMP_CADASTRO, ID_EXERCICIO, ID_ORGAO, "
                            + campo + ", ID_CONTA, DATA, VALOR, HISTORICO, ID_FORNECEDOR, ID_REGEMPENHO, ID_CONTRATO) VALUES ("
                            + Util.quotarStr(tipo) + ", "
                            + ((acesso.getSgbd().equals("sqlserver") ? "" : chave + ", "))
                            + getCompetencia((byte) mes, lancto.id_exercicio) + ", "
                            + lancto.id_exercicio + ", "
                            + Util.quotarStr(lancto.id_orgao) + ", "
                            + ficha + ", "
                            + id_conta + ", "
                            + Util.parseSqlDate(lancto.data, acesso.getSgbd()) + ", "
                            + qry.getDouble("VALOR") + ", 'RETENÇÃO EMP. No. "
                            + qry.getString("ID_EMPENHO")
                            + " - " + lancto.nguia + "', " + id_fornece
                            + ", " + lancto.id_regempenho + ", "
                            + ((qry.getObject("ID_CONTRATO") == null) ? "null" : Util.quotarStr(qry.getString("ID_CONTRATO")))
                            + ")";

                    if (!acesso.executarSQL(sql)) {
                        System.out.println(sql);
                        throw new RuntimeException("Falha ao lançar receita: " + acesso.getUltimaMensagem());
                    }

                    LanctoEscriturar lanc = new LanctoEscriturar();
                    lanc.data = lancto.data;
                    lanc.id_conta = Integer.parseInt(id_conta);
                    lanc.historico = "RETENÇÃO EMP. No. " + qry.getString("ID_EMPENHO");
                    lanc.id_ficha = qry.getInt("ID_EXTRA");
                    lanc.valor = lancto.vl_retencao;
                    lanc.tipo_evento = tipo;
                    lanc.evento = tipo;
                    lanc.id_fornecedor = qry.getInt("ID_FORNECEDOR");
                    lanc.id_orgao = lancto.id_orgao;
                    lanc.id_exercicio = lancto.id_exercicio;
                    lanc.id_regplano = Funcao.getIdPlanoExtra(acesso.getEddyConexao(), qry.getInt("ID_EXTRA"), lancto.id_exercicio, lancto.id_orgao);
                    lanc.mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
                }

            }

        }

        int chave = 0;
        if (!acesso.getSgbd().equals("sqlserver")) {
            chave = Acesso.generator(acesso.novaTransacao(), "GEN_MOVIMENTO_BANCO");
        }
        sql = "INSERT INTO CONTABIL_MOVIMENTO_BANCO (DATA, ID_CONTA, HISTORICO, ID_EXERCICIO, "
                + "TIPO, ID_ORGAO, COMPETENCIA, ID_LANCTO"
                + ((acesso.getSgbd().equals("sqlserver") ? "" : ", ID_REGBANCO "))
                + ", ESPECIE, "
                + "VALOR, DOCUMENTO, TRANSF_ANTERIOR) VALUES ("
                + data_ + ", "
                + lancto.id_conta + ", "
                + Util.quotarStr(lancto.historico_banco) + ", "
                + lancto.id_exercicio + ", "
                + Util.quotarStr(lancto.tipo_evento) + ", "
                + Util.quotarStr(lancto.id_orgao) + ", "
                + getCompetencia((byte) mes, lancto.id_exercicio) + ", "
                + lancto.id_lancto + ""
                + ((acesso.getSgbd().equals("sqlserver") ? "" : ", " + chave)) + ", " + especie + ", "
                + valor + ", " + Util.quotarStr(lancto.documento) + ", 'N')";

        if (!acesso.executarSQL(sql)) {
            throw new RuntimeException("Falha ao gerar movimento bancário: " + acesso.getUltimaMensagem());
        }
        // atualiza saldo caixa
        sql = null;
        try {
            atualizarCaixa(acesso, lancto.data, lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio);
            if (lancto.vl_retencao > 0) {
                atualizarCaixa(acesso, lancto.data, "REO", lancto.id_orgao, lancto.id_exercicio);
                atualizarCaixa(acesso, lancto.data, "REE", lancto.id_orgao, lancto.id_exercicio);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Falha ao atualizar caixa.");
        }
    }

    private static void incluirRetencao(Acesso acesso, LanctoEscriturar lancto) {
        String sql = "";
        String campo = "";
        String tipo = "";
        String ficha = "";
        String id_fornece = "";
        String id_conta = "";
        double valor = 0;
        int chave = 0;

        String where_sql = "";
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        //fora do PGE, filtra as retenções pela liquidação
        if (!lancto.tipo_evento.equals("PGE")) {
            where_sql = " and (R.ID_LIQUIDACAO >= coalesce((select max(LL.ID_LIQUIDACAO) from CONTABIL_LIQUIDACAO LL where LL.ID_REGEMPENHO = R.ID_REGEMPENHO and LL.ANULACAO <> 'S'), R.ID_LIQUIDACAO) or R.ID_LIQUIDACAO is null)";
        }

        //verifica se o total das retenções é o mesmo do lançamento para inserir as receitas;

        sql = "SELECT \n"
                + " SUM(R.VALOR) AS TOTAL\n"
                + "FROM CONTABIL_RETENCAO R (nolock)\n"
                + "INNER JOIN CONTABIL_PAGAMENTO P (nolock) \n"
                + "   ON P.ID_REGEMPENHO = R.ID_REGEMPENHO\n"
                + "INNER JOIN CONTABIL_CONTA C (nolock) \n"
                + "   ON C.ID_CONTA = P.ID_CONTA \n"
                + "       AND C.ID_ORGAO = P.ID_ORGAO\n"
                + "INNER JOIN CONTABIL_EMPENHO E (nolock) \n"
                + "   ON E.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                + "LEFT JOIN CONTABIL_FICHA_EXTRA F (nolock) \n"
                + "   ON F.ID_EXTRA = R.ID_EXTRA \n"
                + "       AND F.ID_EXERCICIO = R.ID_EXERCICIO \n"
                + "       AND F.ID_ORGAO = R.ID_ORGAO \n"
                + "       AND F.TIPO_FICHA = R.TIPO_FICHA\n"
                + "WHERE P.ID_PAGTO = "
                + lancto.id_lancto + where_sql;

        EddyDataSource.Query qry = acesso.newQuery(sql, false);

        double total_retencao;
        qry.next();

        total_retencao = qry.getDouble("TOTAL");

        //caso o vl da retencao seja diferente do total do lancamento, nao vamos gerar a receita das retencoes.
        if (Util.truncarValor(total_retencao, 2) != Util.truncarValor(lancto.vl_retencao, 2)) {
            return;
        }

        sql = "SELECT \n"
                + "   R.ID_EXTRA\n"
                + "   ,R.TIPO_FICHA\n"
                + "   ,R.VALOR\n"
                + "   ,C.ID_CAIXA\n"
                + "   ,E.ID_EMPENHO \n"
                + "   ,C.ID_CONTA\n"
                + "   ,C.CAIXA\n"
                + "   ,F.ID_FORNECEDOR\n"
                + "   ,R.ID_CONTRATO\n"
                + "   ,e.ID_REGEMPENHO \n"
                + "FROM CONTABIL_RETENCAO R (nolock)\n"
                + "INNER JOIN CONTABIL_PAGAMENTO P (nolock)\n"
                + "   ON P.ID_REGEMPENHO = R.ID_REGEMPENHO\n"
                + "INNER JOIN CONTABIL_CONTA C (nolock)\n"
                + "   ON C.ID_CONTA = P.ID_CONTA \n"
                + "       AND C.ID_ORGAO = P.ID_ORGAO\n"
                + "INNER JOIN CONTABIL_EMPENHO E (nolock)\n"
                + "   ON E.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                + "LEFT JOIN CONTABIL_FICHA_EXTRA F (nolock)\n"
                + "   ON F.ID_EXTRA = R.ID_EXTRA \n"
                + "       AND F.ID_EXERCICIO = R.ID_EXERCICIO \n"
                + "       AND F.ID_ORGAO = R.ID_ORGAO \n"
                + "       AND F.TIPO_FICHA = R.TIPO_FICHA\n"
                + "WHERE P.ID_PAGTO = " + lancto.id_lancto + where_sql;

        qry = acesso.newQuery(sql, false);

        while (qry.next()) {
            if (qry.getString("TIPO_FICHA").equals("E")) {
                tipo = "REA";
                campo = "ID_EXTRA, TIPO_FICHA";
                ficha = Util.parseSqlStr(qry.getString("ID_EXTRA")) + ", 'E'";
            } else {
                tipo = "ROA";
                campo = "ID_FICHA";
                ficha = Util.parseSqlStr(qry.getString("ID_EXTRA"));
            }

            id_fornece = "null";
            if (qry.getString("ID_FORNECEDOR").length() > 0) {
                id_fornece = qry.getString("ID_FORNECEDOR");
            }

            // sem empenho no lançamento, usa o da retenção
            if (lancto.id_regempenho == 0) {
                lancto.id_regempenho = qry.getInt("ID_REGEMPENHO");
            }

            chave = 0;
            if (!acesso.getSgbd().equals("sqlserver")) {
                chave = Acesso.generator(acesso.novaTransacao(), "GEN_LANCTO_RECEITA");
            }

            if (qry.getString("CAIXA").equals("N")) {
                if (qry.getObject("ID_CAIXA") == null) {
                    throw new RuntimeException("Conta bancária não está vinculada a uma conta caixa. Entre no cadastro de contas bancárias e faça a vinculação! Cód. conta: " + qry.getInt("ID_CONTA"));
                } else {
                    id_conta = Util.parseSqlInt(qry.getObject("ID_CAIXA"));
                }
            } else {
                id_conta = Util.parseSqlInt(qry.getObject("ID_CONTA"));
            }

            valor = (qry.getDouble("VALOR") * -1);

            sql = "INSERT INTO CONTABIL_LANCTO_RECEITA (TIPO, "
                    + ((acesso.getSgbd().equals("sqlserver") ? "" : "ID_LANCTO, "))
                    + "COMP_CADASTRO, ID_EXERCICIO, ID_ORGAO, "
                    + campo + ", ID_CONTA, DATA, VALOR, HISTORICO, ID_FORNECEDOR, ID_REGEMPENHO, ID_CONTRATO) VALUES ("
                    + Util.quotarStr(tipo) + ", "
                    + ((acesso.getSgbd().equals("sqlserver") ? "" : chave + ", "))
                    + getCompetencia((byte) mes, lancto.id_exercicio) + ", "
                    + lancto.id_exercicio + ", "
                    + Util.quotarStr(lancto.id_orgao) + ", "
                    + ficha + ", "
                    + id_conta + ", "
                    + Util.parseSqlDate(lancto.data, acesso.getSgbd()) + ", "
                    + valor + ", 'RETENÇÃO EMP. No. "
                    + qry.getString("ID_EMPENHO")
                    + " - " + lancto.nguia + "', " + id_fornece
                    + ", " + lancto.id_regempenho + ", "
                    + ((qry.getObject("ID_CONTRATO") == null) ? "null" : Util.quotarStr(qry.getString("ID_CONTRATO")))
                    + ")";

            if (!acesso.executarSQL(sql)) {
                System.out.println(sql);
                throw new RuntimeException("Falha ao lançar receita: " + acesso.getUltimaMensagem());
            }
        }
    }

    @Deprecated
    public static void escriturarPagto_remover(Acesso acesso, LanctoEscriturar lancto) {
        EddyConnection trans = acesso.novaTransacao();
        try {
            escriturarPagto_remover(trans, lancto, acesso.getSgbd());
        } catch (MovimentoBancarioNaoEncontradoException ex) {
            throw ex;
        } catch (ContabilizacaoException ex) {
            throw ex;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                trans.commit();
                trans.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

}
