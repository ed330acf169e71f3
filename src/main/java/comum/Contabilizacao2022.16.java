package comum;
import componente.EddyConnection;
import componente.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;

public class Contabilizacao2022 {

  public static void concomitanteIpc011(
          EddyConnection transacao,
          LanctoEscriturar lancto,
          String sgbd,
          int mes,
          int contaCredito,
          double valorRetencao,
          String tipo
  ) throws Exception {
    /* tipos
      - E é Extra
      - O é Orçamentário
    */

    String tipoEvento = "IPO";
    if (tipo.equals("E")) {
      tipoEvento = "IPE";
    }

    int mes_anulacao = lancto.evento.equals("LOA") || lancto.evento.equals("LEA") || lancto.evento.equals("PLA")
            ? Util.getMes(lancto.dt_previsao2)
            : Util.getMes(Util.parseBrStrToDate(lancto.data))
            ;

    if (tipo.equals("O")) {

      boolean porcentagem = false;
      double saude = 0.0;
      double educacao = 0.0;
      double assistencia = 0.0;
      String aplicacao = "";
      boolean contaCaixa = false;
      boolean passouContaCaixa = false;

      String sqlFicha = "SELECT \n" +
              "   SAUDE\n" +
              "   ,ENSINO\n" +
              "FROM CONTABIL_FICHA_RECEITA R (NOLOCK)\n" +
              "WHERE R.ID_FICHA = " + lancto.id_ficha_variacao + "\n" +
              "   AND R.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n" +
              "   AND R.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
              "   AND TIPO_FICHA = 'O' ";
      ResultSet qryFicha = transacao.createEddyStatement().executeQuery(sqlFicha, false);

      if (qryFicha.next()) { // Contabiliza 4 linhas somente qdo contem para saude ou ensino
        if (qryFicha.getDouble("SAUDE") > 0 || qryFicha.getInt("ENSINO") > 0) {
          String sqlAliquota = "SELECT \n" +
                  "   SAUDE\n" +
                  "   ,EDUCACAO\n" +
                  "   ,ASSISTENCIA \n" +
                  "FROM CONTABIL_RECEITA_ALIQUOTA_ITENS I (nolock) \n" +
                  "\n" +
                  "INNER JOIN CONTABIL_RECEITA_ALIQUOTA A (nolock)\n" +
                  "   ON A.ID = I.ID_ALIQUOTA\n" +
                  "\n" +
                  "WHERE  A.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n" +
                  "   AND A.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
                  "   AND I.MES = " + mes_anulacao;
          ResultSet rsAliquota = transacao.createEddyStatement().executeQuery(sqlAliquota, false);

          if (rsAliquota.next()) {
            if (qryFicha.getInt("ENSINO") == 5 ){ educacao = 5;    }
            else{                                 educacao = rsAliquota.getDouble("EDUCACAO"); }

            saude         = rsAliquota.getDouble("SAUDE");
            assistencia   = rsAliquota.getDouble("ASSISTENCIA");
            porcentagem = true;
          }
        }
      }

      int qnt = porcentagem ? 4 : 1;
      BigDecimal valorTotal = new BigDecimal(0);
      double valorRetencaoAux = valorRetencao;

      for (int i=0; i<qnt; i++) {
        double porcents = 0;
        switch (i) {
          case 0: porcents = porcentagem ? saude        : 100;
                  aplicacao ="3000000";
            break;

          case 1: porcents = porcentagem ? educacao     : 100;
                  aplicacao ="2000000";
            break;

          case 2: porcents = porcentagem ? assistencia  : 100;
                  aplicacao ="5000000" ;
            break;

          case 3: porcents = porcentagem ? (100 - (educacao + saude + assistencia)) : 100;
                  aplicacao ="1100000";
                  break;

          default:
                   break;
        }
        BigDecimal valorParcial = new BigDecimal(valorRetencaoAux * porcents / 100).setScale(2, RoundingMode.HALF_EVEN);
        // Não haverá diferença entre o valor do lançamento original e do lançamento concomitante, pois no ultimo periodo pegue a diferença.
        if (i == 3) valorRetencao = Util.extrairDouble(BigDecimal.valueOf(valorRetencaoAux - Util.extrairDouble(valorTotal)).setScale(2, RoundingMode.HALF_UP));

        else {
          valorRetencao = Util.extrairDouble(valorParcial);
          valorTotal = BigDecimal.valueOf(Util.extrairDouble(valorTotal) + Util.extrairDouble(valorParcial)); // valor total das aplicações
        }
        if (porcentagem) lancto.id_aplicacao2 = lancto.id_aplicacao2.substring(0, 2) + aplicacao;

        String sql = "SELECT \n" +
                "   I.ID_DEBITO\n" +
                "   ,I.ID_CREDITO\n" +
                "   ,PD.ID_PLANO\n" +
                "   ,PC.ID_PLANO\n" +
                "FROM CONTABIL_EVENTO E (NOLOCK)\n" +
                "INNER JOIN CONTABIL_EVENTO_ITEM I \n" +
                "   ON I.ID_EVENTO = E.ID_EVENTO \n" +
                "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PD (NOLOCK)\n" +
                "   ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PC (NOLOCK)\n" +
                "   ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
                "   and E.TIPO_EVENTO = " + Util.quotarStr(tipoEvento);
        ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);

        while (qry.next()) {
          contaCaixa = false;

          if (porcentagem) lancto.id_aplicacao2 = lancto.id_aplicacao2.substring(0, 2) + aplicacao;

          int id_debito = qry.getInt(1);
          int id_credito = qry.getInt(2);

          if (qry.getInt(4) == 0) id_credito = contaCredito;

          if (lancto.tipo_evento.endsWith("A") && valorRetencao < 0) {
            int idContaAux = id_debito;
            id_debito = id_credito;
            id_credito = idContaAux;
          }

          if (Funcao.getPlanoConta(transacao, id_debito, lancto.id_exercicio).equals("0") ||
                  Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio).equals("0")) {
            if (qry.getInt(4) == 0) // ID_PLANO = id da conta de lançamento
              throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
            else if (id_credito == 0)
              throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));
          }

          processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, contaCaixa ? valorRetencaoAux : valorRetencao);
          processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, contaCaixa ? valorRetencaoAux : valorRetencao);

          processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipoEvento, id_credito, id_debito, contaCaixa ? valorRetencaoAux : valorRetencao, lancto.data, lancto,
                  sgbd);
        }
      }
    }

    if (tipo.equals("E")) {
      String id_rec = lancto.id_recurso;
      String id_apl = lancto.id_aplicacao;
      lancto.id_recurso = "19000000";
      lancto.id_aplicacao = "191900000";

      String sql = "SELECT \n" +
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
              "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
              "   and E.TIPO_EVENTO = " + Util.quotarStr(tipoEvento);
      ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);

      while (qry.next()) {
        int id_debito = qry.getInt(1);
        int id_credito = qry.getInt(2);

        if (qry.getInt(4) == 0) id_credito = contaCredito;

        if (lancto.tipo_evento.endsWith("A") && (valorRetencao < 0  || lancto.vl_retencao <0)) {
          int idContaAux = id_debito;
          id_debito = id_credito;
          id_credito = idContaAux;
        }

        if (Funcao.getPlanoConta(transacao, id_debito, lancto.id_exercicio).equals("0") && Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio).equals("0")) {
          if (qry.getInt(4) == 0) // ID_PLANO = id da conta de lançamento
            throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
          else if (id_credito == 0)
            throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));
        }

        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false,  valorRetencao);
        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true,  valorRetencao);

        processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipoEvento, id_credito, id_debito,  valorRetencao, lancto.data, lancto, sgbd);
      }

      lancto.id_recurso = id_rec;
      lancto.id_aplicacao = id_apl;
    }
  }

  public static void escriturarConcomitanteRetencaoOrcamentaria(EddyConnection transacao, LanctoEscriturar lancto, int conta_credito, int mes, String sgbd, String tipoEvento) throws Exception {
    String sql = "SELECT \n" +
            "   I.ID_DEBITO\n" +
            "   ,I.ID_CREDITO\n" +
            "   ,PD.ID_PLANO\n" +
            "   ,PC.ID_PLANO\n" +
            "FROM CONTABIL_EVENTO E (NOLOCK)\n" +
            "INNER JOIN CONTABIL_EVENTO_ITEM I (NOLOCK)\n" +
            "   ON I.ID_EVENTO = E.ID_EVENTO \n" +
            "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
            "INNER JOIN CONTABIL_PLANO_CONTA PD (NOLOCK)\n" +
            "   ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
            "INNER JOIN CONTABIL_PLANO_CONTA PC (NOLOCK)\n" +
            "   ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
            "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
            "   and E.TIPO_EVENTO = " + Util.quotarStr(tipoEvento);
    ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);

    while (qry.next()) {

      double valor = (lancto.vl_retencao >= 0) ? lancto.vl_retencao : (lancto.vl_retencao * -1);
      int id_debito;
      int id_credito;

      if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("PLO")) {
        id_debito = qry.getInt(1);
        id_credito = qry.getInt(2);
      } else {
        id_debito = qry.getInt(2);
        id_credito = qry.getInt(1);
      }

      if (id_debito == 0) // plano de contas (débito) do lançamento
        throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
      else if (id_credito == 0) // plano de contas (crédito) do lançamento
        throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));

			 processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
			 processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
			 processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipoEvento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
    }
  }

  public static void escriturarRetencaoOrcamentaria(EddyConnection transacao, LanctoEscriturar lancto, int conta_credito, int mes, String sgbd) throws Exception {
    String sql = "select \n" +
            "   coalesce(fh.ID_REGPLANO, p.ID_REGPLANO)\n" +
            "   ,SUM(r.VALOR)\n" +
            "   ,fh.TIPO_FICHA\n" +
            "   ,pe.ID_PLANO as PLANO_EXTRA\n" +
            "from CONTABIL_RETENCAO r (NOLOCK)\n" +
            "inner join CONTABIL_FICHA_EXTRA fh \n" +
            "   on fh.ID_EXTRA = r.ID_EXTRA \n" +
            "       and fh.ID_EXERCICIO = r.ID_EXERCICIO \n" +
            "       and fh.ID_ORGAO = r.ID_ORGAO \n" +
            "       and fh.TIPO_FICHA = r.TIPO_FICHA\n" +
            "left join CONTABIL_FICHA_RECEITA fo (NOLOCK)\n" +
            "   on fo.ID_FICHA = fh.ID_EXTRA \n" +
            "       and fo.ID_EXERCICIO = fh.ID_EXERCICIO \n" +
            "       and fo.ID_ORGAO = fh.ID_ORGAO\n" +
            "left join CONTABIL_RECEITA re (NOLOCK)\n" +
            "   on re.ID_REGRECEITA = fo.ID_REGRECEITA\n" +
            "left join CONTABIL_PLANO_CONTA p (NOLOCK)\n" +
            "   on p.ID_REGPLANO = re.ID_REGPLANO\n" +
            "left join CONTABIL_PLANO_CONTA pe (NOLOCK)\n" +
            "   on pe.ID_REGPLANO = fh.ID_REGPLANO\n" +
            "where r.ID_REGEMPENHO = " + lancto.id_lancto + "\n" +
            "group by 1, 3, 4";

    try {
      ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);

      while (qry.next()) {
        sql = "SELECT \n" +
                "   I.ID_DEBITO\n" +
                "   ,I.ID_CREDITO\n" +
                "   ,PD.ID_PLANO\n" +
                "   ,PC.ID_PLANO\n" +
                "FROM CONTABIL_EVENTO E (NOLOCK)\n" +
                "INNER JOIN CONTABIL_EVENTO_ITEM I (NOLOCK)\n" +
                "   ON I.ID_EVENTO = E.ID_EVENTO \n" +
                "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PD (NOLOCK)\n" +
                "   ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PC (NOLOCK)\n" +
                "   ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
                "   and E.TIPO_EVENTO = " + Util.quotarStr("ROE");
        ResultSet qry_evento = transacao.createEddyStatement().executeQuery(sql, false);

        while (qry_evento.next()) {
          lancto.vl_retencao = qry.getDouble(2);
          double valor = (lancto.vl_retencao >= 0) ? lancto.vl_retencao : (lancto.vl_retencao * -1);
          int id_debito;
          int id_credito;

          if (lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("SEE")) {
            id_debito = qry_evento.getInt(1);
            id_credito = qry_evento.getInt(2);
          } else {
            id_debito = qry_evento.getInt(2);
            id_credito = qry_evento.getInt(1);
          }

          if (qry_evento.getInt(3) == 0 && qry_evento.getInt(4) == 0) { // id_regplano = plano de contas do extra/receita orçada
            if (lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("SEE")) {
              id_debito = conta_credito;
              id_credito = qry.getInt(1);
            } else {
              id_debito = qry.getInt(1);
              id_credito = conta_credito;
            }
          }
          if (id_debito == 0) // plano de contas do lançamento
            throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
          else if (id_credito == 0)
            throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));

          processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
          processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
          processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, "RET", id_credito, id_debito, valor, lancto.data, lancto, sgbd);
        }
      }
      qry.getStatement().close();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void escriturarTransfereDispExtra(EddyConnection transacao, LanctoEscriturar lancto, String sgbd) throws Exception {
    try {
      String sql = "SELECT \n" +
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
              "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
              "   and E.TIPO_EVENTO = 'TDE'";

      ResultSet qry_evento = transacao.createEddyStatement().executeQuery(sql, false);

      String id_recurso_original = lancto.id_recurso;
      String id_aplicacao_original = lancto.id_aplicacao;
      lancto.id_recurso = "06" + lancto.id_recurso.substring(2);
      lancto.id_aplicacao = "06" + lancto.id_aplicacao.substring(2);

      while (qry_evento.next()) {
        double valor = (lancto.valor >= 0) ? lancto.valor : (lancto.valor * -1);
        int id_debito;
        int id_credito;

        if (lancto.valor > 0) {
          id_debito = qry_evento.getInt(1);
          id_credito = qry_evento.getInt(2);
        } else {
          id_debito = qry_evento.getInt(2);
          id_credito = qry_evento.getInt(1);
        }

        if (id_debito == 0) // plano de contas do lançamento
          throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry_evento.getInt(1), lancto.id_exercicio));
        else if (id_credito == 0)
          throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry_evento.getInt(2), lancto.id_exercicio));

        processarRazao(transacao, lancto.id_orgao, lancto.mes, lancto.id_exercicio, id_debito, false, valor);
        processarRazao(transacao, lancto.id_orgao, lancto.mes, lancto.id_exercicio, id_credito, true, valor);
        processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, "TDE", id_credito, id_debito, valor, lancto.data, lancto, sgbd);
      }
      lancto.id_aplicacao = id_aplicacao_original;
      lancto.id_recurso = id_recurso_original;

      qry_evento.getStatement().close();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

}
