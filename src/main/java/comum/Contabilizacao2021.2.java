package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public class Contabilizacao2021
{

  private static Map<String, String> mapaDiario = null;

    /**
     *
     * @param credor id_regplano, ou -1 se null
     * @param devedor id_regplano, ou -1 se null
     * @param mes Se -1, o mes eh obtido de data
     */
    public static void processarDiario(EddyConnection transacao, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int devedor, double valor
      , String data, LanctoEscriturar corrente, int mes, String sgbd)
    {

      id_orgao = Util.quotarStr(id_orgao);
      tipo = Util.quotarStr(tipo);
      String data_ = Util.parseSqlDate(data, sgbd);
      String credor_str = (credor == -1) ? (" NULL") : (credor + "");
      String devedor_str = (devedor == -1) ? ("NULL") : (devedor + "");
      ResultSet qry = null;
      int mes_ = (mes == -1) ? Util.getMes(data, sgbd) : mes;
      String id_conta;
      String id_regempenho;
      String id_ficha;
      String id_fornecedor;
      Integer id_fornecedor2;
      String id_recurso;
      String id_recurso2;
      String id_recurso3;
      String id_aplicacao;
      String id_aplicacao2;
      String id_aplicacao3;
      int id_liquidacao;
      int id_pagto;
      String id_receita;
      String id_despesa;
      String id_exercicio_ficha;
      String previsao_especie;
      String id_orgao_conta;
      String id_conta_dest;
      String id_convenio;
      String id_credito;
      String dt_previsao;
      String dt_previsao2;
      String id_contrato;
      String transf_manual;
      Integer id_fornecedor_extra;
      String id_orgao_recebedor;

      if (corrente != null) {
        id_conta = Util.parseSqlInt(corrente.id_conta);
        id_regempenho = Util.parseSqlInt(corrente.id_regempenho);
        id_ficha = Util.parseSqlInt(corrente.id_ficha);
        id_fornecedor = Util.parseSqlInt(corrente.id_fornecedor);
        id_fornecedor2 = corrente.id_fornecedor2;
        id_recurso = corrente.id_recurso;
        id_recurso2 = corrente.id_recurso2;
        id_recurso3 = corrente.id_recurso3;
        id_aplicacao = corrente.id_aplicacao;
        id_aplicacao2 = corrente.id_aplicacao2;
        id_aplicacao3 = corrente.id_aplicacao3;
        id_liquidacao = corrente.id_liquidacao;
        id_pagto = corrente.id_pagto;
        if (id_recurso == null && id_aplicacao != null) {
          id_recurso = id_aplicacao.substring(0, 2) + "000000";
        }
        if (id_recurso2 == null && id_aplicacao2 != null) {
          id_recurso2 = id_aplicacao2.substring(0, 2) + "000000";
        }
        id_receita = corrente.id_receita;
        id_despesa = corrente.id_despesa;
        id_exercicio_ficha = Util.parseSqlInt(corrente.id_exercicio_ficha);
        previsao_especie = corrente.previsao_especie;
        id_orgao_conta = Util.parseSqlStr(corrente.id_orgao_conta);
        id_conta_dest = (corrente.id_destino == null) ? ("NULL") : (Util.parseSqlInt(corrente.id_conta_destino));
        id_convenio = (corrente.id_convenio == null) ? ("NULL") : (Util.parseSqlStr(corrente.id_convenio));
        id_credito = Util.parseSqlInt(corrente.id_credito_id);
        dt_previsao = Util.parseSqlDate(corrente.dt_previsao, sgbd);
        dt_previsao2 = Util.parseSqlDate(corrente.dt_previsao2, sgbd);
        id_contrato = Util.parseSqlStr(corrente.id_contrato);
        transf_manual = (corrente.transferencia_manual == null) ? ("NULL") : (Util.parseSqlStr(corrente.transferencia_manual));
        id_fornecedor_extra = corrente.id_fornecedor_extra;
        id_orgao_recebedor = (corrente.id_orgao_recebedor == null) ? (
                corrente.id_destino == null ? "NULL"  : Util.parseSqlStr(corrente.id_destino))
                : (Util.quotarStr(corrente.id_orgao_recebedor));
      } else {
        id_conta = id_regempenho = id_ficha = id_fornecedor = null;
        id_fornecedor2 = id_fornecedor_extra = null;
        id_recurso = id_recurso2 = id_recurso3 = id_aplicacao = id_aplicacao2 = id_aplicacao3 = id_receita = id_despesa =
                id_exercicio_ficha = previsao_especie = id_orgao_conta = id_conta_dest = id_convenio = id_credito = dt_previsao = dt_previsao2 = id_contrato = transf_manual
                = null;
                id_liquidacao = 	id_pagto = 0;
                id_orgao_recebedor = null;
      }
      int chave = 0;
      double val;
      if (valor < 0.0) {
        val = Util.truncarValor((valor * -1) + 0.005, 2);
      } else {
        val = Util.truncarValor(valor + 0.005, 2);
      }
      if ((tipo.charAt(3) == 'A') && (!tipo.equals("'TFA'"))) {
        val = (val < 0) ? (val * -1) : val;
      }
      if (!sgbd.equals("sqlserver")) {
        chave = Acesso.generator(transacao, "GEN_DIARIO");
      }
      iniciarMapaDiario();
      String historico = mapaDiario.get(tipo.replace("'", ""));
      if (tipo.equals("'ABE'")) {
        if (corrente.id_regplano > 0) {
          historico = "TRANSF. " + Funcao.getNomeConta(transacao, corrente.id_regplano);
        } else {
          historico = mapaDiario.get(tipo);
        }
      } else if (tipo.equals("'QCO'")) {
        historico = corrente.historico;
      } else if (tipo.equals("'DOM'")) {
        historico = mapaDiario.get(tipo)+" BCO:"+corrente.id_conta+" REC:"+corrente.id_recurso+" APLIC:"+corrente.id_aplicacao;
      } else if (tipo.equals("'PRR'") || tipo.equals("'QDA'") || tipo.equals("'QDD'")) {
        historico = mapaDiario.get(tipo);
      } else {
        if (corrente != null && corrente.historico != null && !corrente.historico.trim().isEmpty())
        {
          if (corrente.valor < 0.0) {
            if (corrente.evento.equals("AAC")) {
              historico = "ESTORNO " + corrente.historico;
            } else if (corrente.evento.equals("RPE")) {
              historico = "ANULACAO " + corrente.historico.replace("RESTITUIÇÃO ", "");
            } else if (tipo.equals("'REO'")) {
              historico = corrente.historico;
            } else {
              if (!corrente.historico.contains("ANULAÇÃO") && !corrente.historico.contains("ANULACAO"))
                historico = "ANULACAO ";
              historico += corrente.historico;
            }
          } else {
            historico = corrente.historico;
          }
        } else {
          historico = mapaDiario.get(tipo);
          if (Util.extrairInteiro(id_regempenho) != 0 &&
              ( (historico == null) || (! historico.contains("EMP.")) ) ) {
            try {
              historico = historico + " EMP. " + Funcao.getIdEmpenhoPeloRegempenho(transacao, Util.extrairInteiro(id_regempenho)) + " ";
            } catch (SQLException e) {
              System.out.println("Erro - "+e);
            }
          }
          if ( (historico == null) || (historico.length() == 0) ) {
            if (corrente != null) {
              historico = corrente.historico;
            }
            else {
              historico = "ENCERRAMENTO";
            }
          }
        }
      }
      if ( (historico != null) && (historico.equals("ABERTURA DE CRÉDITO")) ) {
        if (corrente.id_ocorrencia == 1 && (corrente.id_credito == 1 || corrente.id_credito == 2)) {
          historico = "ABERTURA DE CRÉDITO ADICIONAL FICHA " + corrente.id_ficha;
        }
        if (corrente.id_ocorrencia == 1 &&  (corrente.id_credito == 4 || corrente.id_credito == 5)) {
          historico = "ABERTURA DE CRÉDITO REDUÇÃO FICHA " + corrente.id_ficha;
        }
      }
      if (tipo.equals("'TOP'")) {
        historico = "TRANSFERÊNCIA RESULTADO - PATROMONIAL";
      } else if (tipo.equals("'TOF'")) {
        historico = "TRANSFERÊNCIA RESULTADO - FINANCEIRA";
      } else if (tipo.equals("'TAE'")) {
        historico = "TRANSFERÊNCIA RESULTADO - DEMAIS AJUSTES DE EXERCÍCIO ANTERIOR";
      }
      historico = Util.quotarStr(historico);
      if (historico == null || historico.trim().equals("")) {
        historico = mapaDiario.get(tipo);
      }
      historico = historico
              .replace("null", "");
      String sql = "INSERT INTO CONTABIL_DIARIO (ID_ORGAO, ID_EXERCICIO, ID_CREDORA, ID_DEVEDORA, VALOR, DATA, TIPO, ID_LANCTO, " +
              (sgbd.equals("sqlserver") ? "" : "ID_DIARIO, ") +
              "HISTORICO, ID_CONTA, ID_REGEMPENHO, ID_FICHA, ID_FORNECEDOR, ID_RECURSO, ID_RECURSO2, ID_APLICACAO, ID_APLICACAO2, ID_RECEITA, ID_DESPESA, ID_EXERCICIO_FICHA, MES, " +
           "PREVISAO_ESPECIE, ID_ORGAO_CONTA, ID_CONTA_DEST, ID_ORGAO_CONTA_DEST, ID_CONVENIO, ID_CREDITO, DT_PREVISAO, ID_CONTRATO, ID_FORNECEDOR2, DT_PREVISAO2, TRANSF_MANUAL"
          + ", ID_RECURSO3, ID_APLICACAO3, ID_LIQUIDACAO, ID_PAGTO, ID_FORNECEDOR_EXTRA" +
          " ) VALUES (" + id_orgao + ", " + id_exercicio + ", " + credor_str + ", " + devedor_str + ", " + (val) + ", " + data_ + ", " + tipo + ", " + lancto + ", " +
              (sgbd.equals("sqlserver") ? "" : chave+", ") + historico + ", " + id_conta + ", " + id_regempenho + ", " + id_ficha + ", " + id_fornecedor + ", " + Util.parseSqlStr(id_recurso) + ", " + Util.parseSqlStr(id_recurso2) + ", "
                + Util.parseSqlStr(id_aplicacao) + ", " + Util.parseSqlStr(id_aplicacao2) + ", " + Util.parseSqlStr(id_receita) + ", " + Util.parseSqlStr(id_despesa) + ", " + id_exercicio_ficha + ", "
                + mes_ + "," + Util.parseSqlStr(previsao_especie) + ","
                + id_orgao_conta + ", " + id_conta_dest + ", " + id_orgao_recebedor  + ", " + id_convenio + ", " + id_credito + ", " + dt_previsao + ", " + id_contrato + ", " + id_fornecedor2 + ", "
                + dt_previsao2 + ", " + transf_manual
                + ", "+ Util.parseSqlStr(id_recurso3) + ", " + Util.parseSqlStr(id_aplicacao3) +", " + id_liquidacao + ", " + id_pagto + ", " + id_fornecedor_extra + ")";


      try {
        Statement stmt = transacao.createEddyStatement();
        stmt.executeUpdate(sql);
        stmt.close();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

  @Deprecated
  private static void processarRazao(Acesso acesso, String id_orgao, int mes, int id_exercicio,  int id_regplano, boolean credito, double valor) {
    EddyConnection trans = acesso.novaTransacao();
    try {
      processarRazao(trans, id_orgao, mes, id_exercicio, id_regplano, credito, valor);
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
    /**
     * Gera um update na tabela CONTABIL_RAZAO. Se nao encontrar, gera um insert
     * @param valor O sinal nao importa, usa-se o valor absoluto
     */
    public static void processarRazao(EddyConnection transacao,
            String id_orgao,
            int mes,
            int id_exercicio,
            int id_regplano,
            boolean credito,
            double valor
            ) {
        if (id_regplano == -1) {
            return;
        }
        id_orgao = Util.quotarStr(id_orgao);
        String col = null;
        String col2 = null;
        if (credito) {
            col = "VL_CREDITO";
            col2 = "VL_DEBITO";
        } else {
            col2 = "VL_CREDITO";
            col = "VL_DEBITO";
        }

        double val;
        if (valor < 0.0) {
            val = Util.truncarValor((valor * -1) + 0.005, 2);
        } else {
            val = Util.truncarValor(valor + 0.005, 2);
        }
        String sql = "UPDATE CONTABIL_RAZAO SET " +
                col + " = " + (val) + " + " + col +
                " WHERE ID_ORGAO = " + id_orgao + " AND ID_EXERCICIO = " + id_exercicio + " AND MES = " + mes +
                " AND ID_REGPLANO = " + id_regplano;

        try {
          EddyStatement stmt = transacao.createEddyStatement();

          if (stmt.executeUpdate(sql, false) == 0) {
            //Nao encontrei o update
            sql = "INSERT INTO CONTABIL_RAZAO (ID_ORGAO, ID_EXERCICIO, MES, ID_REGPLANO, " + col + ", " + col2 +
                    ") VALUES (" + id_orgao + ", " + id_exercicio + ", " + mes + ", " +
                    id_regplano + ", " + (val) + ", 0)";
            stmt.executeUpdate(sql, false);
          }
          stmt.close();
        } catch (Exception ex) {
          System.out.println(id_regplano);
          throw new RuntimeException(ex);
        }
      }

  public static void processarPrevisaoReceita2013(EddyConnection transacao, LanctoEscriturar lancto, String tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd)
      throws Exception {
    int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
    Statement stmt = transacao.createEddyStatement();
      String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO AS PLANO_DEBITO, PC.ID_PLANO AS PLANO_CREDITO\n" +
          "FROM CONTABIL_EVENTO E \n" +
          "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
          "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
          "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
          "WHERE E.ID_EXERCICIO = " + id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
      ResultSet qry = stmt.executeQuery(sql);
      int i = 0;
      double valor = 0.0;
      while(qry.next()) {
        int debito, credito;
        i++;
        if (!(tipo.trim().equals("E"))) {
          if (((qry.getString("PLANO_DEBITO").equals ("621110000") &&
              (qry.getString("PLANO_CREDITO").equals ("521110000")))) ||
              (qry.getString("PLANO_DEBITO").equals ("521110000") &&
                  (qry.getString("PLANO_CREDITO").equals ("621110000")) && lancto.valor<0) ) {
            debito = qry.getInt(2);
            credito = qry.getInt(1);
            valor = lancto.valor;
            if (lancto.valor < 0) {
              valor = lancto.valor * -1;
            } else {
              valor = lancto.valor;
            }
          } else {
            debito = qry.getInt(1);
            credito = qry.getInt(2);
            if (lancto.valor < 0) {
              valor = lancto.valor * -1;
            } else {
              valor = lancto.valor;
            }
          }
        } else {
            credito = qry.getInt(2);
            debito = qry.getInt(1);
            if (lancto.valor < 0) {
              valor = lancto.valor * -1;
            } else {
              valor = lancto.valor;
            }
          }
        if (qry.getInt(4) == 0) throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
        if (qry.getInt(5) == 0) throw new RuntimeException("Plano de contas do  crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
          processarRazao(transacao, id_orgao, mes, id_exercicio,
              credito, true, valor);
          processarRazao(transacao, id_orgao, mes, id_exercicio,
              debito, false, valor);
          processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, valor, lancto.data, lancto
              , sgbd);
        }
      if (i == 0) throw new RuntimeException("Evento não encontrado." + lancto.id_lancto + " Ficha: " + lancto.id_ficha);
      }
  public static void processarPrevisaoDespesa2013(EddyConnection transacao, LanctoEscriturar lancto, char tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd)
      throws Exception {
    int mes;
    mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
    int debito, credito;
    Statement stmt = transacao.createEddyStatement();
    String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO, PC.ID_PLANO\n" +
            "FROM CONTABIL_EVENTO E \n" +
            "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
            "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
            "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
            "\nWHERE E.ID_EXERCICIO = " + id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
    ResultSet qry = stmt.executeQuery(sql);
    double valor = 0.0;
    // a aplicacao original eh restaurada ao final
    String id_aplicacao = lancto.id_aplicacao;
    while(qry.next())
    {
      if (qry.getString(4).startsWith("62211") || qry.getString(5).startsWith("62211") ||
              qry.getString(4).startsWith("52212") || qry.getString(5).startsWith("52212") ||
              qry.getString(4).startsWith("52211") || qry.getString(5).startsWith("52211") ||
              qry.getString(3).startsWith("82211") || qry.getString(4).startsWith("82211")) {
        lancto.id_aplicacao = lancto.id_aplicacao.substring(0, 5) + "0000";
      }
      if (lancto.valor >= 0.0) {
              debito = qry.getInt(1);
              credito = qry.getInt(2);
              valor = lancto.valor;
            } else {
              credito = qry.getInt(1);
              debito = qry.getInt(2);
              valor = lancto.valor*(-1);
            }
        if (debito == 0) throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
        if (credito == 0) throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
        processarRazao(transacao, id_orgao, mes, id_exercicio,
            credito, true, valor);
        processarRazao(transacao, id_orgao, mes, id_exercicio,
            debito, false, valor);
        processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, valor, lancto.data, lancto
            , sgbd);
        }
    lancto.id_aplicacao = id_aplicacao;
      }
}
