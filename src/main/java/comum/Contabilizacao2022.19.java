package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Contabilizacao2022 {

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


  /**
   * Arredonda o valor para a quantidade de casas decimais informada
   *
   * @param value representa o valor
   * @param places representa a quantidade de casas decimais
   * @return o valor arredondado
   */
  public static double ajustarCasasDecimais(double value, int places) {
    if (places < 0) throw new IllegalArgumentException();
    BigDecimal bd = new BigDecimal(value);
    bd = bd.setScale(places, RoundingMode.HALF_UP);
    return bd.doubleValue();
  }

  public static void escriturarTransferencia(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgdb) throws Exception {

    int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
    String sqlTeste = "";
    EddyStatement stmt = null;
    try {

      stmt = transacao.createEddyStatement();

      String id_evento = "";
      switch (Integer.parseInt(lancto.evento)) {
        case 1:
          if (lancto.id_origem.substring(0, 2).equals(lancto.id_destino.substring(0, 2))) {
            id_evento = "TRF";
          } else if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
            id_evento = "TIP";
          } else {
            id_evento = "TIA";
          }
          break;
        case 2:
          if (lancto.incorporar.equals("DEVOLUÇÃO") || lancto.incorporar.equals("ESTORNODUO")) {
            if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
              id_evento = "DRP";
            } else {
              id_evento = "DRC";
            }
          } else if (lancto.incorporar.equals("DEVOLUÇÃOANT")) {
            if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
              id_evento = "TPR";
            } else {
              id_evento = "TCR";
            }
          } else if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
            id_evento = "TDP";
          } else {
            id_evento = "TDC";
          }
          break;
        case 3:
          if (lancto.id_orgao.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
            id_evento = "TPI";
          } else {
            id_evento = "TRP";
          }
          break;
        case 4:
          id_evento = "TRI";
          break;
        case 5:
          if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
            id_evento = "TIP";
          } else {
            id_evento = "TIA";
          }
          break;
        case 6:
          if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
            id_evento = "TIP";
          } else if (lancto.incorporar.equals("INCORPORAÇÃO")) {
            id_evento = "TRD";
          } else {
            id_evento = "TIA";
          }
          break;
        default:
          throw new RuntimeException("Tipo de lançamento desconhecido.");
      }

      if (lancto.reforco.equals("S")) {
        id_evento = "TRR";
      }

      String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n"
        + "FROM CONTABIL_EVENTO E \n"
        + "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
        + "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"
        + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"
        + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(id_evento);

      ResultSet qry = stmt.executeQuery(sql, false);

      int i = 0;

      double valor = lancto.valor;

      while (qry.next()) {

        int id_debito, id_credito;

        if (lancto.incorporar.equals("ESTORNODUO")) { // ESTORNODUO
          id_debito = (qry.getInt(4) == 0) ? lancto.id_plano_origem : qry.getInt(2);
          id_credito = (qry.getInt(3) == 0) ? lancto.id_plano_destino : qry.getInt(1);
        } else {
          id_debito = (qry.getInt(3) == 0) ? lancto.id_plano_destino : qry.getInt(1);
          id_credito = (qry.getInt(4) == 0) ? lancto.id_plano_origem : qry.getInt(2);
          if (Integer.parseInt(lancto.evento) == 2 && lancto.incorporar.equals("DEVOLUÇÃOANT") && Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio).equals("0")) {
            id_debito = buscaPlanoContaBancaria(transacao, lancto.id_conta_destino, lancto.id_destino, lancto.id_exercicio);
          }
        }

        if (id_debito == 0) {
          throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
        }
        if (id_credito == 0) {
          throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
        }

        boolean passou = false;

        // Transferência automática (em reforço) de recursos
        if (lancto.reforco.equals("S")) {

          int id_transf_recurso;

          if (lancto.id_detalhe > 0) {
            id_transf_recurso = lancto.id_detalhe;
          } else {
            id_transf_recurso = getTransferenciaRecurso(transacao, lancto);
          }

          if (id_transf_recurso > 0) {

            String sql2 = "SELECT T.ID_RECURSO, T.ID_TRANSFERE, T.ID_CONTA_ORIGEM, T.ID_CONTA_DESTINO, SUM(T.VALOR_BRUTO) AS VL_BRUTO, SUM(T.VALOR_LIQUIDO) AS VL_LIQUIDO, SUM(T.VALOR_RETENCAO) AS VL_RETENCAO FROM\n"
              + "(	SELECT L.ID_LIQUIDACAO, L.ID_REGEMPENHO, COALESCE(P.ID_RECURSO, OI.ID_RECURSO, D.ID_APLICACAO) AS ID_RECURSO, TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO,\n"
              + "		SUM(TRI.VALOR) AS VALOR_BRUTO,\n\n"
              + "		(SUM(TRI.VALOR) - (SELECT COALESCE(SUM(R.VALOR), 0.00) FROM CONTABIL_RETENCAO R\n"
              + "		WHERE R.ID_REGEMPENHO = L.ID_REGEMPENHO\n"
              + "		AND R.ID_LIQUIDACAO IS NULL)) AS VALOR_LIQUIDO,\n\n"
              + "		(SELECT COALESCE(SUM(R.VALOR), 0.00) FROM CONTABIL_RETENCAO R\n"
              + "		WHERE R.ID_REGEMPENHO = L.ID_REGEMPENHO\n"
              + "		AND R.ID_LIQUIDACAO IS NULL) AS VALOR_RETENCAO\n\n"
              + "	FROM CONTABIL_TRANSF_RECURSO TR\n"
              + "	INNER JOIN CONTABIL_TRANSF_RECURSO_ITEM TRI ON TR.ID_TRANSFERE = TRI.ID_TRANSFERE\n"
              + "	INNER JOIN CONTABIL_EMPENHO E ON TRI.ID_REGEMPENHO = E.ID_REGEMPENHO\n"
              + "	LEFT JOIN CONTABIL_ORDEM_PAGTO OP ON TR.ID_ORDEM = OP.ID_ORDEM AND TR.ID_EXERCICIO = OP.ID_EXERCICIO AND TR.ID_ORGAO = OP.ID_ORGAO\n"
              + "	LEFT JOIN CONTABIL_ORDEM_ITEM OI ON OP.ID_ORDEM = OI.ID_ORDEM AND OP.ID_EXERCICIO = OI.ID_EXERCICIO AND OP.ID_ORGAO = OI.ID_ORGAO AND OI.ID_REGEMPENHO = TRI.ID_REGEMPENHO\n"
              + "	LEFT JOIN CONTABIL_LIQUIDACAO L ON E.ID_REGEMPENHO = L.ID_REGEMPENHO AND L.ID_LIQUIDACAO = \n"
              + "	(SELECT MAX(CL.ID_LIQUIDACAO) FROM CONTABIL_LIQUIDACAO CL WHERE CL.ID_REGEMPENHO = E.ID_REGEMPENHO)\n"
              + "	INNER JOIN CONTABIL_FICHA_DESPESA D ON D.ID_FICHA = E.ID_FICHA AND D.ID_EXERCICIO = E.ID_EXERCICIO AND E.ID_ORGAO = D.ID_ORGAO\n"
              + "	AND TR.ID_ORGAO = TRI.ID_ORGAO AND TR.ID_EXERCICIO = TRI.ID_EXERCICIO\n"
              + "   LEFT JOIN CONTABIL_PAGAMENTO P ON P.ID_REGEMPENHO = E.ID_REGEMPENHO AND P.ID_PAGTO = \n"
              + "   (SELECT MAX(CP.ID_PAGTO) FROM CONTABIL_PAGAMENTO CP WHERE CP.ID_REGEMPENHO = E.ID_REGEMPENHO)\n"
              + "   WHERE TR.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
              + "	AND TR.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
              + "	AND TR.ID_TRANSFERE = " + id_transf_recurso + "\n"
              + "	GROUP BY L.ID_LIQUIDACAO, L.ID_REGEMPENHO, COALESCE(P.ID_RECURSO, OI.ID_RECURSO, D.ID_APLICACAO), TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO\n"
              + ") AS T\n"
              + "GROUP BY T.ID_RECURSO, T.ID_TRANSFERE, T.ID_CONTA_ORIGEM, T.ID_CONTA_DESTINO";

            try {

              //PRIMEIRO FAZ CONFERÊNCIA DOS LANÇAMENTOS 
              ResultSet qry2 = transacao.createEddyStatement().executeQuery(sql2, false);
              sqlTeste = sql2;

              double totalConferencia = 0;
              while (qry2.next()) {
                totalConferencia = totalConferencia + qry2.getDouble("VL_BRUTO");
              }

              /* COMPARA OS TOTAIS DA TRANSFERÊNCIA E DO LANÇAMENTO */
              totalConferencia = ajustarCasasDecimais(totalConferencia, 2);
              if (totalConferencia != lancto.valor) {
                System.out.println("Verificar transferência " + lancto.id_lancto + " Total Conferência = " + totalConferencia + "   Total lancto: " + lancto.valor);
                throw new RuntimeException("Verificar transferência " + lancto.id_lancto + " Total Conferência = " + totalConferencia + "   Total lancto: " + lancto.valor);
              }

              qry2 = transacao.createEddyStatement().executeQuery(sql2, false);
              while (qry2.next()) {
                LanctoEscriturar lanctoAux = new LanctoEscriturar();
                LanctoEscriturar lanctoAut = new LanctoEscriturar();
                LanctoEscriturar lanctoReten = new LanctoEscriturar();

                lanctoAux = (LanctoEscriturar) lancto.clone();
                lanctoAut = (LanctoEscriturar) lancto.clone();
                lanctoReten = (LanctoEscriturar) lancto.clone();
                lanctoAux.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000";
                lanctoAux.id_aplicacao = qry2.getString("ID_RECURSO");
                double valor_aplicacao = qry2.getDouble("VL_BRUTO");

                /* Nesse bloco de escrituração caem as transferências de domicílio:
                 * cada aplicação está com a ficha diferente da ficha de transferência.
                 * No fluxo normal este IF não é acionado.
                 */
                if ((Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao2) || Funcao.acionarConcomitanteDomicilio(transacao, lanctoAux.id_aplicacao))
                  && !lanctoAux.id_aplicacao.substring(1, 9).equals(lancto.id_aplicacao2.substring(1, 9))) {

                  //se a aplicação começa com 9
                  if (lanctoAux.id_aplicacao.startsWith("9")) {
                    lanctoAux.id_aplicacao2 = "9" + lancto.id_aplicacao2.substring(1, 9);
                  }

                  concomitanteDomicilio(transacao, sgdb, valor_aplicacao, lanctoAux, lanctoAux.id_aplicacao, lanctoAux.id_aplicacao2, id_credito, id_debito);
                }

                lanctoAut.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000";
                lanctoAut.id_aplicacao = qry2.getString("ID_RECURSO");
                lanctoAut.id_recurso2 = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000";
                lanctoAut.id_aplicacao2 = qry2.getString("ID_RECURSO");
                lanctoAut.valor = qry2.getDouble("VL_LIQUIDO");

                if (qry.getString(3).equals("821110100") || qry.getString(4).equals("821110100") && qry2.getString("ID_RECURSO").startsWith("9")) {
                  lanctoAut.id_recurso = "0" + qry2.getString("ID_RECURSO").substring(1, 2) + "0000000";
                  lanctoAut.id_aplicacao = "0" + qry2.getString("ID_RECURSO").substring(1, 9);
                  lanctoAut.id_recurso2 = "0" + lancto.id_aplicacao3.substring(1, 2) + "000000";
                  lanctoAut.id_aplicacao2 = "0" + lancto.id_aplicacao3.substring(1, 9);
                }

                processarRazao(transacao, lanctoAut.id_orgao, mes, lanctoAut.id_exercicio, id_debito, false, lanctoAut.valor);
                processarRazao(transacao, lanctoAut.id_orgao, mes, lanctoAut.id_exercicio, id_credito, true, lanctoAut.valor);
                processarDiario(transacao, lanctoAut.id_orgao, lanctoAut.id_exercicio, lanctoAut.id_lancto, lanctoAut.tipo_evento, id_credito, id_debito, lanctoAut.valor, lanctoAut.data, lanctoAut, sgdb);

                if (qry2.getDouble("VL_RETENCAO") > 0) {
                  lanctoReten.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000";
                  lanctoReten.id_aplicacao = qry2.getString("ID_RECURSO");
                  lanctoReten.id_recurso2 = lancto.id_aplicacao3.substring(0, 2) + "000000";
                  lanctoReten.id_aplicacao2 = lancto.id_aplicacao3;
                  lanctoReten.valor = qry2.getDouble("VL_RETENCAO");
                  lanctoReten.transferencia_manual = "S";

                  if (qry.getString(3).equals("821110100") || qry.getString(4).equals("821110100") && qry2.getString("ID_RECURSO").startsWith("9")) {
                    lanctoReten.id_recurso = "0" + qry2.getString("ID_RECURSO").substring(1, 2) + "0000000";
                    lanctoReten.id_aplicacao = "0" + qry2.getString("ID_RECURSO").substring(1, 9);
                    lanctoReten.id_recurso2 = "0" + lancto.id_aplicacao3.substring(1, 2) + "000000";
                    lanctoReten.id_aplicacao2 = "0" + lancto.id_aplicacao3.substring(1, 9);
                  }

                  processarRazao(transacao, lanctoReten.id_orgao, mes, lanctoReten.id_exercicio, id_debito, false, lanctoReten.valor);
                  processarRazao(transacao, lanctoReten.id_orgao, mes, lanctoReten.id_exercicio, id_credito, true, lanctoReten.valor);
                  processarDiario(transacao, lanctoReten.id_orgao, lanctoReten.id_exercicio, lanctoReten.id_lancto, lanctoReten.tipo_evento, id_credito, id_debito, lanctoReten.valor, lanctoReten.data, lanctoReten, sgdb);
                }
                i++;
                passou = true;
              }
              qry2.getStatement().close();
            } catch (Exception e) {
              throw new RuntimeException(e);
            }
          }
        }

        if (!passou) //Transferência Manual de recursos
        {
          LanctoEscriturar lanctoAux = lancto;
          String sql3 = "SELECT \n"
            + "   TB.ID_TRANSFERE,\n"
            + "   TA.ID_APLIC_ORIGEM1,\n"
            + "   TA.VL_APLIC_ORIGEM1,\n"
            + "   TA.ID_APLIC_ORIGEM2,\n"
            + "   TA.VL_APLIC_ORIGEM2,\n"
            + "   TA.ID_APLIC_ORIGEM3,\n"
            + "   TA.VL_APLIC_ORIGEM3,\n"
            + "   TA.ID_APLIC_ORIGEM4,\n"
            + "   TA.VL_APLIC_ORIGEM4,\n"
            + "   TA.ID_APLIC_ORIGEM5,\n"
            + "   TA.VL_APLIC_ORIGEM5,\n"
            + "   TA.ID_APLIC_ORIGEM6,\n"
            + "   TA.VL_APLIC_ORIGEM6,\n"
            + "   TA.ID_APLIC_DESTINO1,\n"
            + "   TA.VL_APLIC_DESTINO1,\n"
            + "   TA.ID_APLIC_DESTINO2,\n"
            + "   TA.VL_APLIC_DESTINO2,\n"
            + "   TA.ID_APLIC_DESTINO3,\n"
            + "   TA.VL_APLIC_DESTINO3,\n"
            + "   TA.ID_APLIC_DESTINO4,\n"
            + "   TA.VL_APLIC_DESTINO4,\n"
            + "   TA.ID_APLIC_DESTINO5,\n"
            + "   TA.VL_APLIC_DESTINO5,\n"
            + "   TA.ID_APLIC_DESTINO6,\n"
            + "   TA.VL_APLIC_DESTINO6\n"
            + "FROM CONTABIL_TRANSF_BANCARIA TB (nolock)\n"
            + "INNER JOIN CONTABIL_TRANSF_BANCARIA_APLICACAO TA (nolock)\n"
            + "   ON TA.ID_TRANSFERE = TB.ID_TRANSFERE\n"
            + "       AND TA.ID_ORGAO = TB.ID_ORGAO \n"
            + "       AND TA.ID_EXERCICIO = TB.ID_EXERCICIO\n"
            + "WHERE TB.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
            + "   AND TB.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
            + "   AND TB.ID_TRANSFERE = " + lancto.id_lancto;

          try {
            sqlTeste = sql3;
            ResultSet qry3 = transacao.createEddyStatement().executeQuery(sql3, false);
            double valor_aplic_manual = 0, valor_aplic_manual2 = 0;
            String aplic_manual = "", aplic_manual2 = "";

            if (qry3.next()) {
              for (int j = 1; j <= 6; j++) {
                aplic_manual = qry3.getString("ID_APLIC_ORIGEM" + j);
                valor_aplic_manual = qry3.getDouble("VL_APLIC_ORIGEM" + j);
                aplic_manual2 = qry3.getString("ID_APLIC_DESTINO" + j);
                valor_aplic_manual2 = qry3.getDouble("VL_APLIC_DESTINO" + j);

                if (valor_aplic_manual > 0 && !aplic_manual.equals("") && valor_aplic_manual2 > 0 && !aplic_manual2.equals("")) {
                  lanctoAux.id_recurso = aplic_manual.substring(0, 2) + "0000000";
                  lanctoAux.id_aplicacao = aplic_manual;
                  lanctoAux.id_recurso2 = aplic_manual2.substring(0, 2) + "0000000";
                  lanctoAux.id_aplicacao2 = aplic_manual2;
                  lanctoAux.transferencia_manual = "S";

                  /* Nesse bloco de escrituração caem as transferências de domicílio:
                   * cada aplicação está com a ficha diferente da ficha de transferência.
                   * No fluxo normal este IF não é acionado.
                   */
                  if ((Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao2) || Funcao.acionarConcomitanteDomicilio(transacao, lanctoAux.id_aplicacao))
                    && !lanctoAux.id_aplicacao.substring(1, 9).equals(lancto.id_aplicacao2.substring(1, 9))) {
                    concomitanteDomicilio(transacao, sgdb, valor_aplic_manual, lancto, lanctoAux.id_aplicacao2, lanctoAux.id_aplicacao, id_credito, id_debito);
                  }

                  processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio, id_debito, false, valor_aplic_manual);
                  processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio, id_credito, true, valor_aplic_manual);
                  processarDiario(transacao, lanctoAux.id_orgao, lanctoAux.id_exercicio, lanctoAux.id_lancto, lanctoAux.tipo_evento, id_credito, id_debito, valor_aplic_manual, lanctoAux.data, lancto, sgdb);
                  i++;
                  passou = true;
                }
              }
            }
          } catch (Exception e) {
            System.out.println(sqlTeste);
            throw new RuntimeException(e);
          }
        }

        if (!passou) {
          processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
          processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);

          // Registra no diário
          processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);
          i++;
        }
      }

      if (i == 0) {
        throw new RuntimeException("Evento não encontrado." + lancto.id_lancto + " Conta: " + lancto.id_ficha);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {

      if (stmt != null) {
        stmt.close();
      }
    }
  }
}
