package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;

public class Contabilizacao2021 {

    public static class ContabilizacaoException extends RuntimeException {

        public ContabilizacaoException(Exception e) {
            super(e);
        }
    }

    public static class MovimentoBancarioNaoEncontradoException extends RuntimeException {
    }

    public static void concomitanteBaixaEstoque(EddyConnection transacao, LanctoEscriturar lancto, int conta_debito, String sgbd) throws Exception {
        int conta_credito = 0;

        String id_conta = Funcao.getPlanoConta(transacao, conta_debito, lancto.id_exercicio);
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        double vl_concomitante = lancto.valor;
        String tipo_evento = lancto.tipo_evento;

        if (id_conta == null
                && lancto.id_despesa.substring(4, 6).equals("30")) {
            return;
        }

        // contas de despesa que levam a debito da conta 115610100
        HashSet contasConsumo = new HashSet();
        contasConsumo.add(33111_0100);
        contasConsumo.add(33111_0300);
        contasConsumo.add(33111_0400);
        contasConsumo.add(33111_0500);
        contasConsumo.add(33111_0600);
        contasConsumo.add(33111_0800);
        contasConsumo.add(33111_1200);
        contasConsumo.add(33111_1300);
        contasConsumo.add(33111_1400);
        contasConsumo.add(33111_1500);
        contasConsumo.add(33111_1700);
        contasConsumo.add(33111_1900);
        contasConsumo.add(33111_2000);
        contasConsumo.add(33111_2100);
        contasConsumo.add(33111_2200);
        contasConsumo.add(33111_2300);
        contasConsumo.add(33111_2500);
        contasConsumo.add(33111_2600);
        contasConsumo.add(33111_2700);
        contasConsumo.add(33111_2800);
        contasConsumo.add(33111_2900);
        contasConsumo.add(33111_3000);
        contasConsumo.add(33111_3100);
        contasConsumo.add(33111_3200);
        contasConsumo.add(33111_3600);
        contasConsumo.add(33111_3800);
        contasConsumo.add(33111_4000);
        contasConsumo.add(33111_4100);
        contasConsumo.add(33111_4200);
        contasConsumo.add(33111_4300);
        contasConsumo.add(33111_4400);
        contasConsumo.add(33111_4500);
        contasConsumo.add(33111_4600);
        contasConsumo.add(33111_4700);
        contasConsumo.add(33111_9900);


        int conta = Util.extrairInteiro(id_conta);
        conta_credito = Funcao.getIdPlanoConta(transacao, id_conta, lancto.id_exercicio);
        conta_debito = 0;
        if (conta == 0) {
            System.out.println("");
        }
        if (contasConsumo.contains(conta)) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610100", lancto.id_exercicio);
        } else if (conta == 33111_0700) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610200", lancto.id_exercicio);
        } else if (conta == 33111_2400) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610300", lancto.id_exercicio);
        } else if (conta == 33111_3300
                || conta == 33111_3900) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610400", lancto.id_exercicio);
        } else if (conta == 33111_0900
                || conta == 33111_1000
                || conta == 33111_1800
                || conta == 33111_3400
                || conta == 33111_3500) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610500", lancto.id_exercicio);
        } else if (conta == 33111_3700) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610600", lancto.id_exercicio);
        } else if (conta == 33111_1600) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610800", lancto.id_exercicio);
        } else if (Util.extrairStr(conta).substring(0, 5).equals("12311")) {
            conta_debito = conta_credito;
            conta_credito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
    }

        if (conta_debito == 0) {
            return;
        }

        double valor = (vl_concomitante >= 0 ? vl_concomitante : vl_concomitante * -1);
        int id_debito = (tipo_evento.charAt(2) == 'A' || vl_concomitante < 0 ? conta_credito : conta_debito);
        int id_credito = (tipo_evento.charAt(2) == 'A' || vl_concomitante < 0 ? conta_debito : conta_credito);

        if (id_debito == 0) {
            throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
        }

        if (id_credito == 0) {
            throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
        }

        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
        processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
    }

    public static void escriturarBaixaPreEmpenho(EddyConnection transacao, LanctoEscriturar lancto, String sgbd) throws Exception {
        Statement stmt = null;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        try {
            stmt = transacao.createEddyStatement();

            String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n"
                    + "FROM CONTABIL_EVENTO E \n"
                    + "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                    + "where E.ID_EXERCICIO = " + lancto.id_exercicio
                    + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.tipo_evento);

            ResultSet qry = stmt.executeQuery(sql);

            String id_aplicacao = lancto.id_aplicacao;
            while (qry.next()) {
                double valor = (lancto.valor < 0d ? lancto.valor * -1d : lancto.valor);
                int id_debito = qry.getInt(1);
                int id_credito = qry.getInt(2);

                if (lancto.valor > 0d) {
                    lancto.historico = "COMPLEMENTO PRÉ EMPENHO";
                } else {
                    lancto.historico = "ESTORNO PRÉ EMPENHO";
                }

                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                }

                if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                }

                if (lancto.id_recurso == null
                        || lancto.id_recurso.equals("")) {
                } else if (lancto.id_recurso.substring(0, 1).equals("0")
                        || lancto.id_recurso.substring(0, 1).equals("9")) {
                    lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
                    lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                } else {
                    lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
                    lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
            }

            lancto.id_aplicacao = id_aplicacao;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    public static void adiantamentoGasto(EddyConnection transacao, LanctoEscriturar lancto, double vl_devolucao, String sgbd) throws Exception {
        Statement stmt = null;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        try {
            stmt = transacao.createEddyStatement();
            double vl_pago = lancto.valor;

            double vl_gasto = vl_pago + vl_devolucao;

            if ("ACA".equals(lancto.evento) && lancto.tipo.endsWith("N")) {
                vl_gasto = vl_pago;
            } else if ("ACA".equals(lancto.evento) && lancto.tipo.endsWith("S")) {
                vl_gasto = lancto.vl_original;
            }

            lancto.historico = "ADIANTAMENTO - VALOR UTILIZADO";
            int id_conta = lancto.id_regplano;

            if (vl_gasto > 0d) {
                String tipEve = "ACA".equals(lancto.evento) ? "ACA" : "ADU"; // diferencia se é aplicacao ou adiantamento
                String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n"
                        + "FROM CONTABIL_EVENTO E \n"
                        + "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                        + "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                        + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                        + "where E.ID_EXERCICIO = " + lancto.id_exercicio
                        + " and E.TIPO_EVENTO = " + Util.quotarStr(tipEve);

                ResultSet qry = stmt.executeQuery(sql);

                while (qry.next()) {
                    double valor = vl_gasto;
                    int id_debito, id_credito;

                    if (qry.getInt(3) == 0) {
                        int id_conta_credito;

                        if (lancto.aplicacao_liquidacao > 0) {
                            id_conta_credito = lancto.aplicacao_liquidacao;
                        } else {
                            id_conta_credito = qry.getInt(2);
                        }

                        id_debito = (vl_gasto >= 0 ? id_conta : id_conta_credito);
                        id_credito = (vl_gasto >= 0 ? id_conta_credito : id_conta);
                    } else if (qry.getInt(4) == 0) {
                        int id_conta_debito;

                        if (lancto.aplicacao_liquidacao > 0) {
                            id_conta_debito = lancto.aplicacao_liquidacao;
                        } else {
                            id_conta_debito = qry.getInt(1);
                        }

                        id_debito = (vl_gasto >= 0 ? id_conta_debito : id_conta);

                        id_credito = (vl_gasto >= 0 ? id_conta : id_conta_debito);
                    } else {
                        id_debito = (vl_gasto >= 0 ? qry.getInt(1) : qry.getInt(2));
                        id_credito = (vl_gasto >= 0 ? qry.getInt(2) : qry.getInt(1));
                    }

                    if (id_debito == 0) {
                        throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                    }

                    if (id_credito == 0) {
                        throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                    }

                    if (lancto.id_recurso == null
                            || lancto.id_recurso.equals("")) {
                    } else if (lancto.id_recurso.substring(0, 1).equals("0")
                            || lancto.id_recurso.substring(0, 1).equals("9")) {
                        lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
                        lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                    } else {
                        lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
                        lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                    }

                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
                }
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    public static void removerEscrituracao(Acesso acesso, LanctoEscriturar lancto, String evento) throws Exception {

        lancto.valor *= -1d;

        if (evento.equals("EMO")) {
            escriturarEmpenho(acesso, lancto, true);
        } else {
            escrituracao(acesso, lancto, true);
        }

        String sql = "DELETE FROM CONTABIL_DIARIO WHERE ID_LANCTO = " + lancto.id_lancto
                + " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao)
                + " AND ID_EXERCICIO = " + lancto.id_exercicio
                + " AND TIPO = " + Util.quotarStr(lancto.tipo_evento);

        acesso.executarSQLDireto(sql);
    }

    public static void escriturarReceita_inserir(Acesso acesso, LanctoEscriturar lancto) {
        EddyConnection trans = acesso.novaTransacao();

        try {
            escriturarReceita_inserir(trans, lancto, acesso.getSgbd());
        } finally {
            try {
                trans.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                trans.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void escriturarReceita_inserir(EddyConnection transacao, LanctoEscriturar lancto, String sgbd) {
        Statement stmt = null;

        try {
            String data_ = Util.parseSqlDate(lancto.data, sgbd);
            double valor = 0d;

            stmt = transacao.createEddyStatement();
            String especie;
            if (lancto.tipo_evento.charAt(2) == 'A') {
                if (lancto.previsao_especie.equals("S")) {
                    especie = "'D'";
                } else {
                    especie = "'R'";
                }
                valor = (lancto.valor < 0 ? lancto.valor * -1 : lancto.valor);
            } else {
                especie = "'D'";
                valor = lancto.valor;
            }

            int chave = Acesso.generator(transacao, "GEN_MOVIMENTO_BANCO");

            String sql = "INSERT INTO CONTABIL_MOVIMENTO_BANCO (DATA, ID_CONTA, HISTORICO, ID_EXERCICIO, TIPO, ID_ORGAO, COMPETENCIA, ID_LANCTO, ID_REGBANCO, ESPECIE, VALOR, DOCUMENTO, TRANSF_ANTERIOR) "
                    + "VALUES (" + data_ + ", " + lancto.id_conta + ", " + Util.quotarStr(lancto.historico) + ", " + lancto.id_exercicio + ", " + Util.quotarStr(lancto.tipo_evento) + ", " + Util.quotarStr(lancto.id_orgao) + ", " + lancto.mes + ", " + lancto.id_lancto + ", " + Util.quotarStr(chave + "") + ", " + especie + ", " + valor + ", " + Util.quotarStr(lancto.nguia) + ", 'N')";

            stmt.executeUpdate(sql);

            atualizarCaixa(transacao, lancto.data, lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio, sgbd);
        } catch (ContabilizacaoException ex) {
            throw ex;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static void escriturarReceita_remover(Acesso acesso, LanctoEscriturar lancto) {
        EddyConnection trans = acesso.novaTransacao();

        try {
            escriturarReceita_remover(trans, lancto, acesso.getSgbd());
        } finally {
            try {
                trans.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                trans.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void escriturarReceita_remover(EddyConnection transacao, LanctoEscriturar lancto, String sgbd) {
        Statement stmt = null;

        try {
            stmt = transacao.createEddyStatement();
            String sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto + " AND TIPO = " + Util.quotarStr(lancto.tipo_evento) + " AND ID_EXERCICIO = " + lancto.id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);

            if (stmt.executeUpdate(sql) != 1) {
                throw new MovimentoBancarioNaoEncontradoException();
            }

            lancto.valor *= -1d;

            sql = "DELETE FROM CONTABIL_DIARIO WHERE ID_LANCTO = " + lancto.id_lancto
                    + " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao)
                    + " AND ID_EXERCICIO = " + lancto.id_exercicio
                    + " AND TIPO = " + Util.quotarStr(lancto.tipo_evento);

            stmt.executeUpdate(sql);

            atualizarCaixa(transacao, lancto.data, lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio, sgbd);
        } catch (ContabilizacaoException ex) {
            throw ex;
        } catch (MovimentoBancarioNaoEncontradoException ex) {
            throw ex;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void escriturarReceita_alterar(Acesso acesso, LanctoEscriturar lancto, double val_anterior) {
        EddyConnection trans = acesso.novaTransacao();

        try {
            escriturarReceita_alterar(trans, lancto, val_anterior, acesso.getSgbd());
        } finally {
            try {
                trans.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                trans.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
