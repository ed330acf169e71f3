package comum;

import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Contabilizacao2021 {

    public static class ContabilizacaoException extends RuntimeException {

        public ContabilizacaoException(Exception e) {
            super(e);
        }
    }

    public static class MovimentoBancarioNaoEncontradoException extends RuntimeException {
    }

    public static void escriturarReceita_alterar(
            EddyConnection transacao,
            LanctoEscriturar lancto,
            double val_anterior,
            String sgbd) {

        Statement stmt = null;
        try {

            stmt = transacao.createEddyStatement();

            String data_ = Util.parseSqlDate(lancto.data, sgbd);

            double valor;
            String especie;
            if (lancto.tipo_evento.charAt(2) == 'A') {
                especie = "'R'";
                valor = lancto.valor < 0 ? lancto.valor * -1 : lancto.valor;
            } else {
                especie = "'D'";
                valor = lancto.valor;
            }

            //consultar id_regbanco pelo id_lancto, id_exercicio e id_orgao
            String sql = "SELECT ID_REGBANCO FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = "
                    + lancto.id_lancto + " AND ID_EXERCICIO = "
                    + lancto.id_exercicio + " AND ID_ORGAO = "
                    + Util.quotarStr(lancto.id_orgao) + " AND TIPO = " + Util.quotarStr(lancto.tipo_evento);

            ResultSet rs = stmt.executeQuery(sql);
            int registro;

            if (rs.next()) {
                // já existe
                registro = rs.getInt(1);
            } else {
                sql = "SELECT ID_REGBANCO FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = "
                        + lancto.id_lancto + " AND ID_EXERCICIO = "
                        + lancto.id_exercicio + " AND ID_ORGAO = "
                        + Util.quotarStr(lancto.id_orgao) + " AND VALOR = "
                        + lancto.valor + " AND TIPO in ('REO', 'REE')";

                rs = stmt.executeQuery(sql);

                if (!rs.next()) {
                    throw new MovimentoBancarioNaoEncontradoException();
                }
                registro = rs.getInt(1);
            }

            rs.close();

            sql = "UPDATE CONTABIL_MOVIMENTO_BANCO SET "
                    + "DATA = " + data_
                    + ", ID_CONTA = " + lancto.id_conta
                    + ", HISTORICO = " + Util.quotarStr(lancto.historico)
                    + ", ID_EXERCICIO = " + lancto.id_exercicio
                    + ", TIPO = " + Util.quotarStr(lancto.tipo_evento)
                    + ", ID_ORGAO = " + Util.quotarStr(lancto.id_orgao)
                    + ", COMPETENCIA = " + lancto.mes
                    + ", ESPECIE = " + especie
                    + ", VALOR = " + lancto.valor
                    + ", DOCUMENTO = " + Util.quotarStr(lancto.nguia)
                    + " WHERE ID_REGBANCO = " + registro;

            //vai atualizar o movimento bancario usando o ID_REGBANCO
            if (stmt.executeUpdate(sql) != 1) {
                throw new Exception("Falha ao atualizar movimento bancário. Nenhum registro afetado.");
            }

            lancto.valor -= val_anterior;

            atualizarCaixa(transacao, lancto.data, lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio, sgbd);

        } catch (ContabilizacaoException e) {
            throw e;
        } catch (MovimentoBancarioNaoEncontradoException e) {
            throw e;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    public static void escriturarReceita2013(
            EddyConnection transacao,
            LanctoEscriturar lancto,
            String sgbd,
            boolean porcentagem) throws Exception {

        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        List<String> ContasCredorFornecedor = ContasCredorFornecedor(transacao, lancto.id_exercicio);
        int id_debito;
        int id_credito;
        id_debito = 0;
        id_credito = 0;

        Statement stmt = null;
        try {
            stmt = transacao.createEddyStatement();

            if (lancto.tipo_evento.equals("REO")) {
                if (lancto.reforco.equals("S")) {
                    lancto.evento = "ROC";
                } else {
                    lancto.evento = "REO";
                }
            } else if (lancto.tipo_evento.equals("REE")) {
                if (lancto.evento.equals("REA")) {
                    String id = Funcao.getPlanoConta(transacao, lancto.id_regplano, lancto.id_exercicio);
                    if (id.equals("218810401")) {
                        lancto.evento = "DDC";
                    }
                } else {
                    lancto.evento = "REE";
                }
            } else if (lancto.tipo_evento.equals("REA") && lancto.transfere != null && lancto.transfere.equals("S")) {
                lancto.evento = "REA";
            }

            if (lancto.fichaReceitaRedutora) {
                if (!lancto.id_receita.substring(0, 6).equals("171810")
                        && !lancto.id_receita.substring(0, 6).equals("172810")
                        && !lancto.id_receita.substring(0, 6).equals("241810")
                        && !lancto.id_receita.substring(0, 6).equals("242810")
                        && !lancto.id_receita.substring(0, 2).equals("22")) {
                    lancto.evento = "RES";
                } else {
                    lancto.evento = "RRV";
                }
            }

            if (lancto.id_receita != null && (lancto.id_receita.substring(0, 6).equals("171810") || lancto.id_receita.substring(0, 6).equals("172810") || lancto.id_receita.substring(0, 6).equals("241810") || lancto.id_receita.substring(0, 6).equals("242810") || lancto.id_receita.substring(0, 2).equals("22"))) {
                if (!lancto.fichaReceitaRedutora) {
                    lancto.evento = "REV";
                }
            }

            if (lancto.id_convenio != null && !lancto.id_convenio.equals("") && lancto.id_receita != null && (lancto.id_receita.substring(0, 8).equals("13210051") || lancto.id_receita.substring(0, 8).equals("13210011"))) {
                if (lancto.fichaReceitaRedutora) {
                    lancto.evento = "RRV";
                } else {
                    lancto.evento = "REV";
                }
            }

            if (lancto.fichaRedutoraFundeb) {
                lancto.evento = "ROR";
            }

            int id_regplano_conta;
            String id_aplicacao_conta;
            id_regplano_conta = 0;
            id_aplicacao_conta = "";

            if (lancto.id_conta != -1) {
                String sql = "select cp.id_regplano, p.ID_PLANO, c.id_recurso \n"
                        + "from CONTABIL_CONTA c \n"
                        + "inner join contabil_conta_plano cp on cp.id_orgao = c.id_orgao and cp.id_conta = c.id_conta and cp.id_exercicio = " + lancto.id_exercicio + "\n"
                        + "inner join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = cp.id_regplano\n"
                        + "where c.ID_CONTA = " + lancto.id_conta + " and c.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);

                ResultSet isCalc = stmt.executeQuery(sql);

                if (isCalc.next()) {
                    id_regplano_conta = isCalc.getInt(1);
                    id_aplicacao_conta = isCalc.getString(3);
                } else {

                    throw new RuntimeException("Conta bancária não existe. Tipo evento: " + lancto.tipo_evento + " Lançamento n.º " + lancto.id_lancto + " Ficha No." + lancto.id_conta);
                }
            }

            String sql = "SELECT I.ID_DEBITO"
                    + ", I.ID_CREDITO"
                    + ", PD.ID_PLANO"
                    + ", PC.ID_PLANO\n"
                    + "FROM CONTABIL_EVENTO E \n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                    + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            ResultSet planoDeEvento = stmt.executeQuery(sql);
            int i = 0;
            boolean passou = false;
            while (planoDeEvento.next()) {
                i++;
                double valor = lancto.valor >= 0 ? lancto.valor : lancto.valor * -1;

                if (lancto.tipo_evento.charAt(2) != 'A') {

                    if ((planoDeEvento.getInt(3) == 0) && (planoDeEvento.getInt(4) == 0)) {
                        if (lancto.id_origem.equals("RRE")) {
                            continue;
                        }

                        if (lancto.id_receita_contabilizar != null && (lancto.fichaReceitaRedutora || lancto.fichaRedutoraFundeb)) {
                            id_debito = lancto.id_regplano;
                            id_credito = id_regplano_conta;
                        } else {
                            id_debito = id_regplano_conta;
                            id_credito = lancto.id_regplano;
                        }

                        concomitante(transacao, lancto, false, sgbd);
                    } else if (planoDeEvento.getInt(3) == 0) {
                        id_debito = id_regplano_conta;
                        id_credito = (int) planoDeEvento.getInt(2);

                        if (lancto.reforco.equals("S")) // ROC
                        {
                            concomitante(transacao, lancto, false, sgbd);
                        }
                    } else if (planoDeEvento.getInt(4) == 0) {
                        id_debito = (int) planoDeEvento.getInt(1);
                        id_credito = id_regplano_conta;
                    } else {
                        id_debito = (int) planoDeEvento.getInt(1);
                        id_credito = (int) planoDeEvento.getInt(2);
                    }
                } else {
                    if ((planoDeEvento.getInt(3) == 0) && (planoDeEvento.getInt(4) == 0)) {
                        if (lancto.id_origem.equals("RRE")) {
                            continue;
                        }

                        if (lancto.fichaReceitaRedutora || lancto.fichaRedutoraFundeb) {
                            id_debito = id_regplano_conta;
                            id_credito = lancto.id_regplano;
                        } else {
                            id_debito = lancto.id_regplano;
                            id_credito = id_regplano_conta;
                        }

                        concomitante(transacao, lancto, false, sgbd);
                    } else if (planoDeEvento.getInt(3) == 0) {
                        id_debito = (int) planoDeEvento.getInt(2);
                        id_credito = id_regplano_conta;
                    } else if (planoDeEvento.getInt(4) == 0) {
                        id_debito = id_regplano_conta;
                        id_credito = (int) planoDeEvento.getInt(1);

                    } else {
                        id_debito = (int) planoDeEvento.getInt(2);
                        System.out.println("Debito " + (String) planoDeEvento.getString(3));
                        id_credito = (int) planoDeEvento.getInt(1);
                        System.out.println("Credito " + (String) planoDeEvento.getString(4));
                    }
                }

                if (lancto.tipo_evento.equals("ARR")) {
                    sql = "SELECT FH.ID_REGPLANO, PE.ID_PLANO\n"
                            + "FROM CONTABIL_FICHA_EXTRA FH\n"
                            + "INNER JOIN CONTABIL_PLANO_CONTA PE ON PE.ID_REGPLANO = FH.ID_REGPLANO\n"
                            + "WHERE FH.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
                            + "AND FH.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                            + "AND FH.TIPO_FICHA = 'E'\n"
                            + "AND FH.ID_EXTRA = " + lancto.id_ficha;

                    planoDeEvento = stmt.executeQuery(sql);

                    if (!planoDeEvento.next()) {
                        throw new RuntimeException("Fucha extra não possui plano de contas vinculado. Tipo evento: " + lancto.tipo_evento + " Lançamento n.º " + lancto.id_lancto + " Ficha No." + lancto.id_ficha);
                    }

                    if (lancto.valor > 0) {
                        id_credito = planoDeEvento.getInt(1);
                        id_debito = id_regplano_conta;
                    } else {
                        id_credito = id_regplano_conta;
                        id_debito = planoDeEvento.getInt(1);
                    }
                }

                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                } else if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                }

                if (lancto.tipo_evento.equals("ROA") && (planoDeEvento.getInt(3) != 0 || planoDeEvento.getInt(4) != 0)) {
                    id_credito = (int) planoDeEvento.getInt("ID_DEBITO");
                    id_debito = (int) planoDeEvento.getInt("ID_CREDITO");
                }

                if (lancto.id_fornecedor == 0 && (ContasCredorFornecedor.contains(Funcao.getPlanoConta(transacao, (int) id_credito, lancto.id_exercicio)) || ContasCredorFornecedor.contains(Funcao.getPlanoConta(transacao, (int) id_debito, lancto.id_exercicio)))) {
                    throw new RuntimeException("Receita Orçamentaria, Conta: " + Funcao.getPlanoConta(transacao, (int) id_credito, lancto.id_exercicio) + " Problema na Identificação do fornecedor Id.: " + lancto.id_lancto);
                }

                String idAplicacaoAux = lancto.id_aplicacao;

                if (((Funcao.getPlanoConta(transacao, (int) id_debito, lancto.id_exercicio).equals("111111900")) || ((Funcao.getPlanoConta(transacao, (int) id_credito, lancto.id_exercicio).equals("111111900")))) && lancto.id_origem.equals("REO") && porcentagem) {
                    lancto.id_aplicacao = "011100000";
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto,
                        lancto.evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);

                lancto.id_aplicacao = idAplicacaoAux;
            }

            if (i == 0) {
                throw new RuntimeException("Evento não encontrado." + lancto.evento + " " + lancto.id_lancto);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    private static boolean getTemReserva(EddyConnection transacao, String id, int ano) {
        double out = 0;
        String sql = "SELECT count(*) FROM CONTABIL_RESERVA2 r inner join CONTABIL_RESERVA2_ITEM2 ri on ri.ID_RESERVA = r.ID_RESERVA WHERE ri.ID_EXERCICIO = " + ano + " and r.PROCESSO = " + Util.quotarStr(id);

        try {
            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);

            rs.next();
            out = rs.getInt(1);
            rs.getStatement().close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return out > 0;
    }

    // Verifica se o empenho possui item de reserva vinculado pela compra/RCMS
    private static boolean getTemReserva(EddyConnection transacao, int idRegempenho) {
        String sql = "select i.id_reserva_item\n"
                + "\n"
                + "from contabil_empenho e\n"
                + "\n"
                + "inner join compra c on c.id_compra =  e.id_compra and c.id_exercicio = e.id_exercicio and c.id_orgao = e.id_orgao\n"
                + "\n"
                + "inner join rcms r on r.id_rcms = c.id_rcms  and r.id_exercicio = c.id_exercicio and r.id_orgao = c.id_orgao\n"
                + "\n"
                + "inner join contabil_reserva2_item i on i.id_reserva_item = r.id_reserva_item\n"
                + "and e.id_regempenho = " + idRegempenho;

        try {
            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
            boolean out = rs.next();
            rs.getStatement().close();
            return out;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void escriturarEmpenho(
            EddyConnection transacao,
            LanctoEscriturar lancto,
            boolean remover,
            String sgbd) throws Exception {

        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        EddyStatement stmt = null;
        try {
            stmt = transacao.createEddyStatement(true);
            // Classifica empenho pelo tipo de evento
            if (lancto.id_processo != null && lancto.id_detalhe > 0) {
                if (lancto.tipo_evento.equals("EMO")) {
                    lancto.evento = "EMP";
                } else {
                    lancto.evento = "EPA";
                }
            } else {
                if (lancto.tipo_evento.equals("EMO")) {
                    lancto.evento = "EMO";
                } else if (lancto.tipo_evento.equals("EOA")) {
                    lancto.evento = "EOA";
                } else {
                    System.out.println(lancto.tipo_evento);
                }
            }

            // Disponibilidade de dotação de exercícios anteriores
            if (lancto.disponibilidadeAnterior && lancto.tipo_evento.equals("EMO") && lancto.evento.equals("EMP")) {
                lancto.evento = "EDP";
            } else if (lancto.disponibilidadeAnterior && lancto.tipo_evento.equals("EMO") && lancto.evento.equals("EMO")) {
                lancto.evento = "EMD";
            } else if (lancto.disponibilidadeAnterior && lancto.evento.equals("EOA")) {
                lancto.evento = "EMA";
            } else if (lancto.disponibilidadeAnterior && lancto.evento.equals("EPA")) {
                lancto.evento = "EDA";
            }

            String sql
                    = "SELECT \n"
                    //MsSQL
                    + " I.ID_DEBITO\n"
                    + " ,I.ID_CREDITO\n"
                    + " ,PD.ID_PLANO\n"
                    + " ,PC.ID_PLANO\n"
                    + "FROM CONTABIL_EVENTO E (nolock)\n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
                    + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
                    + "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)\n"
                    + "   ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n"
                    + "   ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                    + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                    + "   and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            ResultSet planoDeEvento = stmt.executeQuery(sql, false);

            int conte = 0;
            double valor = lancto.valor;

            while (planoDeEvento.next()) {
                conte++;

                int id_debito = planoDeEvento.getInt(1);

                int id_credito = planoDeEvento.getInt(2);

                if (planoDeEvento.getInt(3) == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                } else if (planoDeEvento.getInt(4) == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                }

                String id_aplicacao_original = lancto.id_aplicacao;

                if ((lancto.evento.equals("EMA") || (lancto.evento.equals("EDA")))
                        && planoDeEvento.getString(4).equals("821110200")) {
                    String idAplicacaoAux = getDisponibilidadeRecurso(transacao, lancto.id_aplicacao);
                    lancto.id_aplicacao2 = idAplicacaoAux;
                } else {
                    lancto.id_aplicacao2 = id_aplicacao_original;
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio,
                        id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio,
                        id_credito, true, valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto,
                        lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
            }

            concomitante(transacao, lancto, remover, sgbd);

            if (conte == 0) {
                throw new RuntimeException("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    private static String getDisponibilidadeRecurso(EddyConnection transacao, String id_recurso) {
        String sql = "SELECT ID_RECURSO_RECEITA \n"
                + "FROM CONTABIL_DISPONIBILIDADE_RECURSO p (nolock)\n"
                + "where p.ID_RECURSO_DESPESA = " + Util.quotarStr(id_recurso);

        try {
            ResultSet qtd = transacao.createEddyStatement().executeQuery(sql, false);

            if (qtd.next()) {
                return qtd.getString(1);
            } else {
                return null;
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    // id_regplano da conta no nível mais alto cadastrado para o exercício
    private static int getIdPlanoConta(EddyConnection transacao, String planoConta, int exercicio) {
        int id_plano = 0;
        String sql = " select id_regplano from contabil_plano_conta cpc \n"
                + " where cpc.id_plano = " + Util.quotarStr(planoConta) + " \n"
                + " and id_exercicio = " + exercicio + " \n"
                + " and nivel = (select max(nivel) from contabil_plano_conta pc \n"
                + " where pc.id_plano = " + Util.quotarStr(planoConta) + " and pc.id_exercicio = " + exercicio + ")";

        try {
            ResultSet qtd = transacao.createEddyStatement().executeQuery(sql, false);

            if (qtd.next()) {
                id_plano = qtd.getInt(1);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Contabilizacao2021.class.getName()).log(Level.SEVERE, null, ex);
        }

        return id_plano;
    }
}
