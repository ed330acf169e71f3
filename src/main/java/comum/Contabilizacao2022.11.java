package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;

public class Contabilizacao2022 {

    public static class ContabilizacaoException extends RuntimeException {
        public ContabilizacaoException(Exception e) {
            super(e);
        }
    }
    
    public static class MovimentoBancarioNaoEncontradoException extends RuntimeException {
        
    }

    // lançamento concomitante à baixa de estoque.
    // parâmetros:
    //   lancto: lançamento da baixa
    //   conta_debito: conta de débito original na despesa do lançamento de baixa
    public static void concomitanteBaixaEstoque(EddyConnection transacao,
                                           LanctoEscriturar lancto,
                                           int conta_debito,
                                           String sgbd) throws Exception {
        int mes, id_debito, id_credito;
        int conta_credito = 0;
        String id_conta;
        double valor, vl_concomitante;
        String tipo_evento;

        id_conta = Funcao.getPlanoConta(transacao, conta_debito, lancto.id_exercicio);
        mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        vl_concomitante = lancto.valor;
        tipo_evento = lancto.tipo_evento;
        if (id_conta == null) {
            // elemento de despesa (posições 5 e 6) igual a 30
            if(lancto.id_despesa.substring(4,6).equals("30")) {
                return;
            }
        }        

        HashSet contasConsumo = new HashSet<Integer>(); // contas de materiais de consumo
        contasConsumo.add(331110100);
        contasConsumo.add(331110300);
        contasConsumo.add(331110400);
        contasConsumo.add(331110500);
        contasConsumo.add(331110600);
        contasConsumo.add(331110800);
        contasConsumo.add(331111200);
        contasConsumo.add(331111300);
        contasConsumo.add(331111400);
        contasConsumo.add(331111500);
        contasConsumo.add(331111700);
        contasConsumo.add(331111900);
        contasConsumo.add(331112000);
        contasConsumo.add(331112100);
        contasConsumo.add(331112200);
        contasConsumo.add(331112300);
        contasConsumo.add(331112500);
        contasConsumo.add(331112600);
        contasConsumo.add(331112700);
        contasConsumo.add(331112800);
        contasConsumo.add(331112900);
        contasConsumo.add(331113000);
        contasConsumo.add(331113100);
        contasConsumo.add(331113200);
        contasConsumo.add(331113600);
        contasConsumo.add(331113800);
        contasConsumo.add(331114000);
        contasConsumo.add(331114100);
        contasConsumo.add(331114200);
        contasConsumo.add(331114300);
        contasConsumo.add(331114400);
        contasConsumo.add(331114500);
        contasConsumo.add(331114600);
        contasConsumo.add(331114700);
        contasConsumo.add(331119900);

        int conta = Util.extrairInteiro(id_conta);
        conta_credito = Funcao.getIdPlanoConta(transacao, id_conta, lancto.id_exercicio);
        conta_debito = 0;
        if (conta == 0) System.out.println("");
        if (contasConsumo.contains(conta)) { // se for consumo
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610100", lancto.id_exercicio);        
        } else if (conta == 331110700) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610200", lancto.id_exercicio);
        } else if (conta == 331112400) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610300", lancto.id_exercicio);
        } else if (conta == 331113300 || conta == 331113900) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610400", lancto.id_exercicio);
        } else if (conta == 331110900 || conta == 331111000 || conta == 331111800|| 
                   conta == 331113400 || conta == 331113500) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610500", lancto.id_exercicio);
        } else if (conta == 331113700) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610600", lancto.id_exercicio);
        } else if (conta == 331111600) {
            conta_debito = Funcao.getIdPlanoConta(transacao, "115610800", lancto.id_exercicio); 
        } else  {
           if (Util.extrairStr(conta).substring(0,5).equals("12311")) { // contas 12311: débito e crédito se invertem
               conta_debito = conta_credito;
               conta_credito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
           }
        }    
        if (conta_debito == 0)
            return;

        valor = vl_concomitante >= 0.0 ? vl_concomitante : vl_concomitante * -1.0;
        id_debito = (tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0.0 ? conta_debito : conta_credito);
        id_credito = (tipo_evento.charAt(2) != 'A' && vl_concomitante >= 0.0 ? conta_credito : conta_debito);

        if (id_debito == 0) {
            throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
        } else if (id_credito == 0) {
            throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
        }
        
        // débito no razão
        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);

        // crédito no razão
        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor); 
        // registra no diário
        processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);        
    }

    // estonar a pré-empenho
    public static void escriturarBaixaPreEmpenho(EddyConnection transacao, LanctoEscriturar lancto, String sgbd) throws Exception {
        Statement stmt = null;
        double valor;
        ResultSet qry;
        int id_debito, id_credito, mes;
        
        mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        try {
            stmt = transacao.createEddyStatement();
            String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n" +
                         "FROM CONTABIL_EVENTO E \n"+
                         "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"+
                         "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"+
                         "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"+
                         "where E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.TIPO_EVENTO = "+Util.quotarStr(lancto.tipo_evento);
            qry = stmt.executeQuery(sql);
            String id_aplicacao_orig = lancto.id_aplicacao;
            while (qry.next()) {
                valor = lancto.valor < 0.0 ? lancto.valor * -1.0 : lancto.valor;
                id_debito = qry.getInt(1);
                id_credito = qry.getInt(2);
                if (lancto.valor > 0.0) {//se for complemento
                    lancto.historico = "COMPLEMENTO PRÉ EMPENHO"; // escreve o hitórico
                } else { // se for estorno
                    lancto.historico = "ESTORNO PRÉ EMPENHO"; // escreve o hitórico
                }                   
                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                } else if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                }
                if (lancto.id_recurso != null && !lancto.id_recurso.equals("")) {
                    if (lancto.id_recurso.substring(0, 1).equals("0") ||  lancto.id_recurso.substring(0, 1).equals("9")) {
                      lancto.id_recurso =  "0" + lancto.id_recurso.substring(1);
                      lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                    } else {
                        lancto.id_recurso =  "1" + lancto.id_recurso.substring(1);
                        lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                    }
                }                    
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor); 
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
            }
            lancto.id_aplicacao = id_aplicacao_orig;
        } finally {
            if (stmt != null)
                stmt.close();
        } 
    }
    
    
    public static void adiantamentoGasto(EddyConnection transacao, LanctoEscriturar lancto, double vl_devolucao, String sgbd) throws Exception {
        Statement stmt = null;
        double valor, vl_pago, vl_gasto;
        ResultSet qry;
        int id_debito, id_credito, mes, id_conta;

        mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        try {
            stmt = transacao.createEddyStatement();            
            vl_pago = lancto.valor;
            vl_gasto = vl_pago + vl_devolucao;
            if ("ACA".equals(lancto.evento) && lancto.tipo.endsWith("N")) {
                vl_gasto = vl_pago;
            } else if ("ACA".equals(lancto.evento) && lancto.tipo.endsWith("S")) {
                vl_gasto = lancto.vl_original;
            }
            lancto.historico = "ADIANTAMENTO - VALOR UTILIZADO";
            id_conta = lancto.id_regplano;   
            if (vl_gasto > 0) {
                String tipEve = "ACA".equals(lancto.evento) ? "ACA" : "ADU";
                String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n" +
                             "FROM CONTABIL_EVENTO E \n"+
                             "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"+
                             "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"+
                             "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"+
                             "where E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.TIPO_EVENTO = "+Util.quotarStr(tipEve);
                qry = stmt.executeQuery(sql);             
                while (qry.next()) {
                    valor = vl_gasto;
                    if (qry.getInt(3)==0) {  
                        int id_conta_credito;
                        if (lancto.aplicacao_liquidacao > 0) {
                            id_conta_credito = lancto.aplicacao_liquidacao;
                        } else {
                            id_conta_credito = qry.getInt(2);
                        }                        
                        id_debito = vl_gasto >= 0 ? id_conta : id_conta_credito;
                        id_credito = vl_gasto >= 0 ? id_conta_credito : id_conta;                        
                    } else if (qry.getInt(4)==0) {
                        int id_conta_debito;
                        if (lancto.aplicacao_liquidacao > 0) {
                            id_conta_debito = lancto.aplicacao_liquidacao;
                        } else {
                            id_conta_debito = qry.getInt(1);
                        }                        
                        id_debito = vl_gasto >= 0 ? id_conta_debito : id_conta;
                        id_credito = vl_gasto >= 0 ? id_conta : id_conta_debito;                           
                    } else {
                        id_debito = vl_gasto >= 0 ? qry.getInt(1) : qry.getInt(2); // valor negativo inverte a ordem da conta de débito e crédito.
                        id_credito = vl_gasto >= 0 ? qry.getInt(2) : qry.getInt(1); // valor negativo inverte a ordem da conta de débito e crédito.
                    }

                    if (id_debito == 0) {
                        throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                    } else if (id_credito == 0) {
                        throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                    }
                    if (lancto.id_recurso != null && !lancto.id_recurso.equals("")) {
                        if (lancto.id_recurso.substring(0, 1).equals("0") ||  lancto.id_recurso.substring(0, 1).equals("9")) {
                          lancto.id_recurso =  "0" + lancto.id_recurso.substring(1);
                          lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                        } else {
                            lancto.id_recurso =  "1" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                        }
                    }                    
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
                }
            }
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }
    
    public static void removerEscrituracao(Acesso acesso, LanctoEscriturar lancto, String evento) throws Exception {
        lancto.valor = lancto.valor * -1.0; //inverte
        if (evento.equals("EMO")) {
            escriturarEmpenho(acesso, lancto, true);
        } else {
            escrituracao(acesso, lancto, true);
        }
        String sql = "DELETE FROM CONTABIL_DIARIO WHERE ID_LANCTO = " + lancto.id_lancto + " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + " AND ID_EXERCICIO = " + lancto.id_exercicio + " AND TIPO = " + Util.quotarStr(lancto.tipo_evento);
        acesso.executarSQLDireto(sql);
    }
    
    /**
     * Deve ser chamado apenas fora de transação
     * ATENÇÃO:Este método trabalha em outra transaçao interna
     * @param acesso
     * @param lancto
     */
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
    
    /**
     * Atualiza escrituracao, criando o movimento bancário
     * @param transacao
     * @param lancto
     * @param sgbd
     */
    public static void escriturarReceita_inserir(EddyConnection transacao, LanctoEscriturar lancto, String sgbd) {
        Statement stmt = null;
        try {
            String data_ = Util.parseSqlDate(lancto.data, sgbd);
            double valor = 0.0;
            String especie;

            stmt = transacao.createEddyStatement();

            if (lancto.tipo_evento.charAt(2) == 'A') {
                if (lancto.previsao_especie.equals("S")) {
                    especie = "'D'";
                } else {
                    especie = "'R'";
                }
                valor = lancto.valor < 0.0 ? lancto.valor * -1.0 : lancto.valor; // passa o valor absoluto.
            } else {
                especie = "'D'";
                valor = lancto.valor;
            }

            int chave = Acesso.generator(transacao, "GEN_MOVIMENTO_BANCO");
            String sql = "INSERT INTO CONTABIL_MOVIMENTO_BANCO " +
                         "(DATA, ID_CONTA, HISTORICO, ID_EXERCICIO, TIPO, ID_ORGAO, COMPETENCIA, "+
                         "ID_LANCTO, ID_REGBANCO, ESPECIE, VALOR, DOCUMENTO, TRANSF_ANTERIOR) " +
                         "VALUES ("+
                         data_ + ", " + lancto.id_conta + ", " +//Data, Id_conta
                         Util.quotarStr(lancto.historico) + ", " + lancto.id_exercicio + ", " +//historico, Exercicio
                         Util.quotarStr(lancto.tipo_evento) + ", " + Util.quotarStr(lancto.id_orgao) + ", " + lancto.mes + ", " +//tipo, orgao, competencia
                         lancto.id_lancto + ", " + Util.quotarStr(chave + "") + ", " + especie + ", " + //idlancto, idreg, especie
                         valor + ", " + Util.quotarStr(lancto.nguia) + ", " + "'N')";//Valor,guia,transf_anterior
            stmt.executeUpdate(sql);            
            atualizarCaixa(transacao, lancto.data , lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio, sgbd);            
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

    
    /**
     * Método chamado fora de transação. <br/>
     * Adiciona uma operação à uma transação nova e nao usa a atual em uso <br> 
     * @param acesso
     * @param lancto
     */
    public static void escriturarReceita_remover(Acesso acesso, LanctoEscriturar lancto) {
        EddyConnection trans = acesso.novaTransacao();
        try {
            escriturarReceita_remover(trans,lancto,acesso.getSgbd());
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
            String sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto +
                         " AND TIPO = " + Util.quotarStr(lancto.tipo_evento) + 
                         " AND ID_EXERCICIO = " + lancto.id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);
            if (stmt.executeUpdate(sql) != 1) {
                throw new MovimentoBancarioNaoEncontradoException();
            }                                   
            lancto.valor = lancto.valor * -1.0; /*inverte para excluir*/
            sql = "DELETE FROM CONTABIL_DIARIO WHERE ID_LANCTO = " + lancto.id_lancto + " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) +
                  " AND ID_EXERCICIO = " + lancto.id_exercicio + " AND TIPO = " + Util.quotarStr(lancto.tipo_evento);
            stmt.executeUpdate(sql);               
            atualizarCaixa(transacao, lancto.data , lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio, sgbd);       
        } catch (ContabilizacaoException ex) {
            throw ex;
        } catch (MovimentoBancarioNaoEncontradoException ex) {
            throw ex;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (stmt!=null)
                    stmt.close();
            } catch (Exception e1) {
                throw new RuntimeException(e1);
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
    
    public static void escriturarReceita_alterar(EddyConnection transacao, LanctoEscriturar lancto, double val_anterior, String sgbd) {
        Statement stmt = null;
        ResultSet qry;
        String sql;
        try {
            stmt = transacao.createEddyStatement();
            String data_ = Util.parseSqlDate(lancto.data, sgbd);
            String especie;
            double valor = 0.0;
            if (lancto.tipo_evento.charAt(2) == 'A') {
                especie = "'R'";
                valor = lancto.valor < 0.0 ? lancto.valor * -1.0 : lancto.valor; 
            } else {
                especie = "'D'";
                valor = lancto.valor;
            }
            sql = "SELECT ID_REGBANCO FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto + " AND ID_EXERCICIO = " + lancto.id_exercicio +
                  " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) +
                  " AND TIPO = " + Util.quotarStr(lancto.tipo_evento);
            qry = stmt.executeQuery(sql);
            if (qry.next()) {
                
            } else { // se não encontrou, procura movimento REO ou REE
                sql = "SELECT ID_REGBANCO FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto + " AND ID_EXERCICIO = " + lancto.id_exercicio +
                  " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) +
                  " AND VALOR = " + lancto.valor + " AND TIPO in ('REO', 'REE')";
                qry = stmt.executeQuery(sql);
                if (!qry.next()) {
                    throw new MovimentoBancarioNaoEncontradoException();  
                }                                                 
            }
            int id_regbanco = qry.getInt(1);
            qry.close();
            
            sql = "UPDATE CONTABIL_MOVIMENTO_BANCO SET DATA = " + data_ + ", ID_CONTA = " + lancto.id_conta +
                    ", HISTORICO = " + Util.quotarStr(lancto.historico) + ", ID_EXERCICIO = " + lancto.id_exercicio + ", TIPO = " + Util.quotarStr(lancto.tipo_evento) +
                    ", ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + ", COMPETENCIA = " + lancto.mes + ", ESPECIE = " + especie + ", VALOR = " + lancto.valor +
                    ", DOCUMENTO = " + Util.quotarStr(lancto.nguia) +
                    " WHERE ID_REGBANCO = " + id_regbanco; 
            
            if (stmt.executeUpdate(sql) != 1) {
                throw new Exception("Falha ao atualizar movimento bancário. Nenhum registro afetado.");
            }            
            lancto.valor = lancto.valor - val_anterior;
            atualizarCaixa(transacao, lancto.data , lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio, sgbd);           
        } catch (MovimentoBancarioNaoEncontradoException e) {
            throw e;
        } catch (ContabilizacaoException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (stmt!=null) {
                    stmt.close();
                }
            } catch (Exception e1) {
                throw new RuntimeException(e1);
            }
        }
    }    
}
