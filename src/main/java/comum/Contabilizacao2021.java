package comum;

import componente.Acesso;
import componente.EddyConnection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;
import componente.EddyDataSource;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.ArrayList;

public class Contabilizacao2021 {

    public static class ContabilizacaoException extends RuntimeException {

        public ContabilizacaoException(Exception e) {
            super(e);
        }
    }
    
    public static class RegistroNaoEncontradoException extends RuntimeException {
        public RegistroNaoEncontradoException (String msg) {
            super(msg);
        }
        
    }
    
    public static class MovimentoBancarioNaoEncontradoException extends RuntimeException {
        
    }

    public static class LanctoAbertura {

        public String data;
        public String especie;
        public int id_regplano;
        public int id_lancto;
        public int conta;
        public String tipo;
        public double valor;
        public int id_ficha;
        public String id_aplicacao;
        public String previsao_especie;
        public String id_receita;
    }

    @Deprecated
    private static void processarDiario(Acesso acesso, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int devedor, double valor, String data) {
        EddyConnection trans = acesso.novaTransacao();
        try {
            processarDiario(trans, id_orgao, id_exercicio, lancto, tipo, credor, devedor, valor, data, acesso.getSgbd());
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

    @Deprecated
    private static void processarDiario(Acesso acesso, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int devedor, double valor, String data, LanctoEscriturar corrente) {
        EddyConnection trans = acesso.novaTransacao();
        try {
            processarDiario(trans, id_orgao, id_exercicio, lancto, tipo, credor, devedor, valor, data, corrente, acesso.getSgbd());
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

    private static void processarDiario(EddyConnection transacao, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int devedor, double valor, String data, String sgbd) {
        processarDiario(transacao, id_orgao, id_exercicio, lancto, tipo, credor, devedor, valor, data, null, sgbd);
    }

    public static void processarDiario(EddyConnection transacao, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int devedor, double valor, String data, LanctoEscriturar corrente, String sgbd) {
        // mês -1: não informado
        processarDiario(transacao, id_orgao, id_exercicio, lancto, tipo, credor, devedor, valor, data, corrente, -1, sgbd);
    }

    
    private static Map<String, String> mapaDiario = null;

    // descrições do diário por tipo de lançamento (chave já entre aspas simples)
    private static void iniciarMapaDiario() {
        if (mapaDiario == null) {
            mapaDiario = new HashMap<String, String>();
            mapaDiario.put("'REO'", "RECEITA ARRECADADA ");
            mapaDiario.put("'ROA'", "RECEITA ANULADA ");
            mapaDiario.put("'REE'", "RECEITA EXTRA ARRECADADA ");
            mapaDiario.put("'REA'", "RECEITA EXTRA ANULADA ");
            mapaDiario.put("'TRS'", "TRANSFERENCIA DE SALDO BANCARIO");

            mapaDiario.put("'LEO'", "EMPENHO LIQUIDADO ");
            mapaDiario.put("'LOA'", "LIQUIDAÇÃO ANULADA ");
            mapaDiario.put("'LRP'", "RESTO A PAGAR LIQUIDADO ");

            mapaDiario.put("'PGO'", "EMPENHO PAGO ");
            mapaDiario.put("'PGE'", "DESPESA EXTRA PAGA  - RETENÇÕES");
            mapaDiario.put("'PEE'", "DESPESA EXTRA PAGA ");
            mapaDiario.put("'PGR'", "RESTO A PAGAR PAGO ");
            mapaDiario.put("'PRA'", "PAGTO RESTO A PAGAR ANULADO ");
            mapaDiario.put("'POA'", "PAGTO ORCAMENTARIO ANULADO ");
            mapaDiario.put("'PEA'", "PAGTO EXTRA ANULADO ");

            mapaDiario.put("'VAR'", "VARIAÇÃO PATRIMONIAL LANÇADO ");

            mapaDiario.put("'EMO'", "EMPENHO ORÇAMENTARIO");
            mapaDiario.put("'SEO'", "SUB-EMPENHO ORÇAMENTARIO");
            mapaDiario.put("'EOA'", "EMPENHO ORÇAMENTARIO ANULADO ");
            mapaDiario.put("'EMR'", "EMPENHO DE RESTOS A PAGAR INSCRITO");
            mapaDiario.put("'SER'", "SUB-EMPENHO DE RESTOS A PAGAR INSCRITO");

            mapaDiario.put("'FOD'", "FIXAÇÃO ORÇAMENTARIA DA DESPESA");
            mapaDiario.put("'CRE'", "ABERTURA DE CRÉDITO");
            mapaDiario.put("'TRB'", "TRANSFERENCIA BANCÁRIA");
            mapaDiario.put("'TRE'", "TRANSFERENCIA BANCÁRIA - EDUCAÇÃO");
            mapaDiario.put("'TRR'", "TRANSFERENCIA BANCÁRIA - RECURSO");
            mapaDiario.put("'RPE'", "RESTITUIÇÕES - EDUCAÇÃO");
            mapaDiario.put("'RET'", "RETENÇÃO ");
            mapaDiario.put("'RSP'", "TRANSF. DA RECEITA ORC. PARA O SISTEMA PATRIMONIAL");
            mapaDiario.put("'DSP'", "TRANSF. DA DESPESA ORC. PARA O SISTEMA PATRIMONIAL");
            mapaDiario.put("'M14'", "ENCERRAMENTO DO EXERCÍCIO MÊS 14");

            mapaDiario.put("'PTC'", "PREVISÃO DE TRANSFERÊNCIA A TRANSFERIR");
            mapaDiario.put("'PCA'", "PREVISÃO ADICIONAL DE TRANSFERÊNCIA A TRANSFERIR");
            mapaDiario.put("'PTR'", "PREVISÃO DE TRANSFERÊNCIA A RECEBER");
            mapaDiario.put("'PTA'", "PREVISÃO ADICIONAL DE TRANSFERÊNCIA A RECEBER");
            mapaDiario.put("'PIR'", "PREVISÃO DE INICIAL DA RECEITA");
            mapaDiario.put("'PAR'", "PREVISÃO DE ADICIONAL DE RECEITA");
            mapaDiario.put("'PAD'", "PREVISÃO DE ADICIONAL DE DESPESA");
            mapaDiario.put("'LRA'", "LIQUIDAÇÃO ANULADA ");
            (mapaDiario).put("'LRP'", "LIQUIDAÇÃO RESTOS A PAGAR");
           
            mapaDiario.put("'MBA'", "MOVIMENTO BANCÁRIO LANÇADO ");
            mapaDiario.put("'IDS'", "INCORPORAÇÃO/DESINCORPORAÇÃO DE SALDOS FINANCEIROS");
            mapaDiario.put("'ADU'", "ADIANTAMENTO - VALOR UTILIZADO");
            mapaDiario.put("'ADD'", "ADIANTAMENTO - VALOR DEVOLVIDO");
            mapaDiario.put("'QCO'", "QUITAÇÃO DE CONVÊNIOS");
            mapaDiario.put("'M13'", "ENCERRAMENTO MES 13");
            mapaDiario.put("'E14'", "ENCERRAMENTO CONTAS DE AJUSTE");
            mapaDiario.put("'COT'", "CONTRATOS INSCRIÇÃO POR VARIAÇÃO");
            mapaDiario.put("'DRC'", "DEVOLUÇÃO DE DUODÉCIMO - CÂMARA");
            mapaDiario.put("'DRP'", "DEVOLUÇÃO DE DUODÉCIMO - PREFEITURA");
            mapaDiario.put("'FRP'", "FECHAMENTO DE RESTOS INSCRITOS");

            mapaDiario.put("'ABE'", "ABERTURA DE EXERCÍCIO");
            mapaDiario.put("'CRT'", "RETENÇÃO");
            mapaDiario.put("'DIS'", "ABERTURA DISPONBILIDADE");
            mapaDiario.put("'ATR'", "ABERTURA E TRANSFERÊNCIA DE RESTOS A PAGAR");
            mapaDiario.put("'RDO'", "RESERVA DE DOTAÇÃO ORÇAMENTARIA");
            mapaDiario.put("'RDA'", "CANCELAMENTO RESERVA DE DOTAÇÃO");
            mapaDiario.put("'TDE'", "TRANSFERÊNCIA DISPONIBILIDADE EXTRA PARA ORÇAMENTÁRIA");
            mapaDiario.put("'DPA'", "DEPRECIAÇÃO PATRIMONIAL AUTOMÁTICA");
            mapaDiario.put("'TRC'", "TRANSFERÊNCIA RESULTADO EXERCICIO - CONSOLIDAÇÃO");
            mapaDiario.put("'TRI'", "TRANSFERÊNCIA RESULTADO EXERCICIO - INTRA");
            mapaDiario.put("'TER'", "TRANSFERÊNCIA RESULTADO EXERCICIO - ESTADO");
            mapaDiario.put("'TRU'", "TRANSFERÊNCIA RESULTADO EXERCICIO - UNIÃO");
            mapaDiario.put("'TOP'", "TRANSFERÊNCIA RESULTADO - PATROMONIAL");
            mapaDiario.put("'TOF'", "TRANSFERÊNCIA RESULTADO - FINANCEIRA");
            mapaDiario.put("'TAE'", "TRANSFERÊNCIA RESULTADO - DEMAIS AJUSTES DE EXERCÍCIO ANTERIOR");
            mapaDiario.put("'ACC'", "ASSINATURA DE CONVÊNIO AUXÍLIO, SUBVENÇÃO E CONTRIBUIÇÃO CONCESSÃO");
            mapaDiario.put("'ASC'", "ASSINATURA DE CONVÊNIO AUXÍLIO, SUBVENÇÃO E CONTRIBUIÇÃO RECEBIDO");
            mapaDiario.put("'OCC'", "ASSINATURA DE CONVÊNIO OUTROS CONVÊNIOS CONCEDIDOS");
            mapaDiario.put("'OCR'", "ASSINATURA DE CONVÊNIO OUTROS CONVÊNIOS RECEBIDO");

            mapaDiario.put("'PRS'", "PREVISÃO RESTITUIÇÃO DE RECEITA");
            mapaDiario.put("'PRE'", "PREVISÃO TRANSFERÊNCIA A RECEBER - REDUÇÃO");
            mapaDiario.put("'PCE'", "PREVISÃO TRANSFERÊNCIA A CONCEDER - REDUÇÃO");
            mapaDiario.put("'ELO'", "PRÉ-LIQUIDAÇÃO");
            mapaDiario.put("'PLO'", "LIQUIDAÇÃO DE PRÉ-LIQUIDAÇÃO");
            mapaDiario.put("'PLA'", "ANULAÇÃO DE PRÉ-LIQUIDAÇÃO");
            mapaDiario.put("'PLR'", "LIQUIDAÇÃO DE PRÉ-LIQUIDAÇÃO DE RESTO");
            mapaDiario.put("'PRR'", "PREVISÃO INICIAL REDUTOR");
            mapaDiario.put("'QDA'", "CRONOGRAMA DESEMBOLSO MENSAL - ADICIONAL");
            mapaDiario.put("'QDD'", "CRONOGRAMA DESEMBOLSO MENSAL - REDUÇÃO");
            mapaDiario.put("'ELA'", "ANULAÇÃO DE PRÉ-LIQUIDAÇÃO");
            mapaDiario.put("'DOM'", "DOMIC. BANCÁRIO");
            mapaDiario.put("'IPO'", "RETENÇÃO ORÇAMENTÁRIA NO CAIXA");
            mapaDiario.put("'IPE'", "RETENÇÃO EXTRA NO CAIXA");
            mapaDiario.put("'APD'", "AJUSTE PREVISÃO INICIAL DA DESPESA");
        }
    }
    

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

    public static void processarAjustePrevisaoInicialDespesa(EddyConnection transacao, LanctoEscriturar lancto, int tipo, int id_exercicio, String id_orgao, String sgbd) throws Exception{

        Statement stmt = transacao.createEddyStatement();

        String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO, PC.ID_PLANO\n"+
                     "FROM CONTABIL_EVENTO E \n"+
                     "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"+
                     "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"+
                     "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"+
                     "WHERE E.ID_EXERCICIO = "+id_exercicio+" and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

        ResultSet qry = stmt.executeQuery(sql);

        int debito = 0;
        int credito = 0;
        double valor = 0;

        while(qry.next()){

            // tipo 0 inverte débito e crédito do evento; tipo 1 usa o evento como cadastrado
            if(tipo == 0){
                credito = qry.getInt(1);
                debito = qry.getInt(2);
            }else if(tipo == 1){
                debito = qry.getInt(1);
                credito = qry.getInt(2);
            }

            if(lancto.valor < 0){
                valor = lancto.valor * -1;
            }else {
                valor = lancto.valor;
            }

            if(debito == 0){
                throw new RuntimeException("Plano de contas do crédito não encontrado."+Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
            }else if(credito == 0){
                throw new RuntimeException("Plano de contas do débito não encontrado."+Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
            }else{
                processarRazao(transacao, id_orgao,lancto.mes, id_exercicio, credito, true, valor);
                processarRazao(transacao, id_orgao, lancto.mes,id_exercicio, debito, false, valor);
                processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, valor, lancto.data, lancto, sgbd);
            }
        }
    }

    public static void processarTransferencia2013(EddyConnection transacao, LanctoEscriturar lancto, char tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd) throws Exception {

        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        Statement stmt = transacao.createEddyStatement();

        String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO\n" +
            "FROM CONTABIL_EVENTO E \n" +
            "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
            "WHERE E.ID_EXERCICIO = " + id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

        ResultSet qry = stmt.executeQuery(sql);

        int i = 0;

        while (qry.next()) {

            int debito;
            int credito;

            i++;

            if (lancto.valor >= 0) {
                debito = qry.getInt(1);
                credito = qry.getInt(2);
            } else {
                credito = qry.getInt(1);
                debito = qry.getInt(2);
                lancto.valor = lancto.valor * -1;
            }

            if (debito == 0) {
                throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
            } else if (credito == 0) {
                throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
            } else {
                processarRazao(transacao, id_orgao, mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao, mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, mes, sgbd);

            }
        }
        if (i == 0){
            throw new RuntimeException("Evento não cadastrado - "+lancto.evento);
        }
    }

    public static void escriturarCredito(EddyConnection transacao, LanctoEscriturar lancto, char tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd) throws Exception {

        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        Statement stmt = transacao.createEddyStatement();

        String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO\n" +
            "FROM CONTABIL_EVENTO E \n" +
            "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
            "WHERE E.ID_EXERCICIO = " + id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

        ResultSet qry = stmt.executeQuery(sql);

        while (qry.next()) {

            int debito;
            int credito;

            if (lancto.valor >= 0) {
                debito = qry.getInt(1);
                credito = qry.getInt(2);
            } else {
                credito = qry.getInt(1);
                debito = qry.getInt(2);
                lancto.valor = lancto.valor * -1;
            }

            if (debito == 0) {
                throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
            } else if (credito == 0) {
                throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
            } else {
                processarRazao(transacao, id_orgao, mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao, mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
            }
        }
    }

    public static void processarFixacaoDespesa(EddyConnection transacao, LanctoEscriturar lancto, char tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd) {
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;

        switch (tipo) {

            case 'I': {

                debito_v = new String[]{"193110102","192110000"};
                credito_v = new String[]{"293110101", "292110000"};
                break;
            }
            case 'A': {
                debito_v = new String[]{"193110102"};
                credito_v = new String[]{"293110102"};
                break;
            }
            case 'E': {
                credito_v = new String[]{"293110101"};
                debito_v = new String[]{"193110102"};
                break;
            }
            case 'R': {
                debito_v = new String[]{"193110102"};
                credito_v = new String[]{"293110101"};
                break;
            }
            default: {
                throw new RuntimeException("Tipo de fixação desconhecido: " + tipo);
            }
        }

        switch (state) {
            case 'I':
            case 'A':
            case 'E': {
                for (int i = 0; i < credito_v.length; i++) {

                    String debito__;
                    String credito__;

                    if (lancto.valor >= 0) {
                        debito__ = debito_v[i];
                        credito__ = credito_v[i];
                    } else {
                        // Inverte
                        credito__ = debito_v[i];
                        debito__ = credito_v[i];
                        lancto.valor = lancto.valor * -1;
                    }

                    int debito = Funcao.getIdPlanoConta(transacao, debito__, id_exercicio);
                    int credito = Funcao.getIdPlanoConta(transacao, credito__, id_exercicio);

                    if (debito == -1) {
                        throw new RuntimeException("Plano de contas do crédito não encontrado: " + debito__);
                    } else if (credito == -1) {
                        throw new RuntimeException("Plano de contas do débito não encontrado: " + credito__);
                    } else {
                        lancto.id_exercicio_ficha = id_exercicio;
                        processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
                        processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
                        processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
                    }
                }
                break;
            }
            default: {
                throw new RuntimeException("Tipo de previsão desconhecido: " + state);
                }
            }
        }

    public static void processarDisponibilidade(EddyConnection transacao, LanctoEscriturar lancto, char tipo,int id_exercicio, String id_orgao, String sgbd) {


        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;

        switch (tipo) {
            case '1': {
                debito_v = new String[]{"721130000"};
                credito_v = new String[]{"821130300"};
                break;
            }
            case '2': {
                debito_v = new String[]{"721110000"};
                credito_v = new String[]{"821110000"};
                break;
            }
            case '3': {
                debito_v = new String[]{"721110000"};
                credito_v = new String[]{"821120000"};
                break;
            }
            default: {
                throw new RuntimeException("Tipo desconhecido: " + tipo);
            }
        }

        for (int i = 0; i < credito_v.length; i++) {

            String debito__;
            String credito__;

            if (lancto.valor >= 0) {
                debito__ = debito_v[i];
                credito__ = credito_v[i];
            } else {
                // Inverte
                credito__ = debito_v[i];
                debito__ = credito_v[i];
                lancto.valor = lancto.valor * -1;
            }

            int debito = Funcao.getIdPlanoConta(transacao, debito__, id_exercicio);
            int credito = Funcao.getIdPlanoConta(transacao, credito__, id_exercicio);

            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado: " + debito__);
            } else if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado: " + credito__);
            } else {
                processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
            }
        }
    }

    public static void processarDisponibilidadeABE(EddyConnection transacao, LanctoEscriturar lancto, String tipo, int id_exercicio, String id_orgao, String sgbd) {


        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;

        if(lancto.id_origem.startsWith("23711")){
            debito_v  = new String[]{"237110100"};
            credito_v = new String[]{"237110200"};
        }else if(lancto.id_origem.startsWith("23712")){
            debito_v  = new String[]{"237120100"};
            credito_v = new String[]{"237120200"};
        }else if(lancto.id_origem.startsWith("23714")){
            debito_v  = new String[]{"237140100"};
            credito_v = new String[]{"237140200"};
        }else if(lancto.id_origem.startsWith("23713")){
            debito_v  = new String[]{"237130100"};
            credito_v = new String[]{"237130200"};
        }else if(lancto.id_origem.startsWith("23715")){
            debito_v  = new String[]{"237150100"};
            credito_v = new String[]{"237150200"};
        }else {
            throw new RuntimeException("Conta não prevista : "+lancto.id_origem);
        }

        for (int i = 0; i < credito_v.length; i++) {

            String debito__;
            String credito__;

            if(tipo.equals("C")){
                debito__  = debito_v[i];
                credito__ = credito_v[i];
            }else{
                // Inverte
                credito__ = debito_v[i];
                debito__  = credito_v[i];
            }

            int debito = Funcao.getIdPlanoConta(transacao, debito__, id_exercicio);
            int credito = Funcao.getIdPlanoConta(transacao, credito__, id_exercicio);

            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado: " + debito__);
            } else if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado: " + credito__);
            } else {

                processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
            }
        }
    }

    public static void processarFechamentoResto(EddyConnection transacao, LanctoEscriturar lancto,  char tipo, int id_exercicio, String id_orgao, String sgbd) {
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;

        switch (tipo) {

            case 'N': {
                debito_v = new String[]{"531200000"};
                credito_v = new String[]{"531100000"};
                break;
            }

            case 'P': {
                debito_v = new String[]{"532200000"};
                credito_v = new String[]{"532100000"};
                break;
            }

            default: {
                throw new RuntimeException("Tipo desconhecido: " + tipo);
            }
        }

        for (int i = 0; i < credito_v.length; i++) {

            String debito__;
            String credito__;

            if (lancto.valor >= 0) {
                debito__ = debito_v[i];
                credito__ = credito_v[i];
            } else {
                // Inverte
                credito__ = debito_v[i];
                debito__ = credito_v[i];
                lancto.valor = lancto.valor * -1;
            }

            int debito = Funcao.getIdPlanoConta(transacao, debito__, id_exercicio);
            int credito = Funcao.getIdPlanoConta(transacao, credito__, id_exercicio);

            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado: " + debito__);
            } else if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado: " + credito__);
            } else {

                processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
            }
        }
    }

    public static void processarFechamentoPagtoResto(EddyConnection transacao, LanctoEscriturar lancto, int id_exercicio, String id_orgao,String conta_credito,String conta_debito,int mes, String sgbd){

        int debito = Funcao.getIdPlanoConta(transacao, conta_debito, id_exercicio);
        int credito = Funcao.getIdPlanoConta(transacao, conta_credito, id_exercicio);

        if (debito == -1) {
            throw new RuntimeException("Plano de contas do crédito não encontrado: " + conta_debito);
        } else if (credito == -1) {
            throw new RuntimeException("Plano de contas do débito não encontrado: " + conta_credito);
        } else {

            processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
            processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
            processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, mes, sgbd);
        }
    }

    public static void processarQuitacaoConvenio(EddyConnection transacao, LanctoEscriturar lancto, char tipo, int id_exercicio, String id_orgao, String sgbd) throws Exception{


        Statement stmt = null;
        int id_debito = 0;
        int id_credito = 0;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        boolean entrou = false;

        try{

            stmt = transacao.createStatement();

            String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO AS DEBITO, PC.ID_PLANO AS CREDITO\n" +
                "FROM CONTABIL_EVENTO E \n" +
                "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                "WHERE E.ID_EXERCICIO = "+lancto.id_exercicio+"\n" +
                "AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
            ResultSet qry = stmt.executeQuery(sql);

            double valor   = 0;
            double vl_lancto = lancto.valor;

            int i =0;

            while(qry.next()){

                entrou = true;

                if(lancto.evento.equals("QUF") && lancto.valor < 0){
                    id_debito  = qry.getInt(2);
                    id_credito = qry.getInt(1);
                }else{
                    id_debito  = qry.getInt(1);
                    id_credito = qry.getInt(2);
                }

                valor = lancto.valor >= 0 ? vl_lancto : vl_lancto * -1;


                if(qry.getString("DEBITO").startsWith("3") && Util.getAno(lancto.dt_previsao) < 2015){
                   continue;
                }

                if(qry.getString("CREDITO").startsWith("4") && Util.getAno(lancto.dt_previsao) < 2015){
                    continue;
                }

                if(id_debito == 0){
                    throw new RuntimeException("Plano de contas do débito não encontrado: "+id_debito+". Lançamento: "+retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }else if(id_credito == 0){
                    throw new RuntimeException("Plano de contas do crédito não encontrado: "+id_credito+". Lançamento: "+retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }else{

                    try{
                        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                        processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
                        i++;

                    }catch(RuntimeException str){
                        throw str;
                    }
                }
            }

            if(i == 0 && !entrou){
                throw new RuntimeException("Não foi encontrado evento para o Lançamento - nº convênio: "+lancto.id_convenio+" - evento : "+lancto.evento);
            }

        }finally{
            if(stmt != null)
               stmt.close();
        }
    }

    /**
     * Escritura a transferência de restos a partir dos eventos TR1/TR2 do exercício.
     * @param transacao
     * @param lancto
     * @param tipo
     * @param id_exercicio
     * @param id_orgao
     * @param sgbd
     * @throws Exception
     */
    public static void processarTransferenciaRestos(EddyConnection transacao, LanctoEscriturar lancto, String tipo, int id_exercicio, String id_orgao, String sgbd) throws Exception {
        Statement stmt = null;
        boolean entrou = false;
        lancto.data = "31/01/"+id_exercicio;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO AS DEBITO, PC.ID_PLANO AS CREDITO\n" +
                     "FROM CONTABIL_EVENTO E \n" +
                     "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                     "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                     "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                     "WHERE E.ID_EXERCICIO = "+lancto.id_exercicio;
        String where_sql;
        if(tipo.equals("631100000") || tipo.equals("631200000") || tipo.equals("631300000")){
            where_sql = "\nAND E.TIPO_EVENTO = 'TR1'";        
        }else{
            where_sql = "\nAND E.TIPO_EVENTO = 'TR2'";        
        }
        ResultSet qry;
        try{
            stmt = transacao.createStatement();
            sql+=where_sql;
                qry = stmt.executeQuery(sql);
               
            lancto.tipo_evento = "ATR";
            lancto.evento = "ATR";
            double valor = lancto.valor>0?lancto.valor:lancto.valor*(-1);
            int debito;
            int credito;
            int i = 0;
            
            while(qry.next()){
                entrou = true;
                if(lancto.valor>=0){
                    debito = qry.getInt(1);
                    credito = qry.getInt(2);
                }
                else{
                    credito = qry.getInt(1);
                    debito = qry.getInt(2);
                }
				if(debito == 0){
					throw new RuntimeException("Plano de contas do crédito não encontrado: "+debito);
				}
				if(credito == 0){
					throw new RuntimeException("Plano de contas do débito não encontrado: "+credito);
				}
				processarRazao(transacao,id_orgao,mes,id_exercicio,credito,true,valor);
				processarRazao(transacao,id_orgao,mes,id_exercicio,debito,false,valor);
				processarDiario(transacao,id_orgao,id_exercicio,lancto.id_lancto,lancto.tipo_evento,credito,debito,valor,lancto.data,lancto,sgbd);
                                i++;
			}
                        
            if(i==0 && !entrou){
                throw new RuntimeException("Não foi encontrado evento para o Lançamento - nº registro de empenho: "+lancto.id_regempenho);
            }
        }
        finally{
            if(stmt!=null){
                stmt.close();
            }
        }
    }

	@Deprecated
	public static void processarTransferencia(Acesso acesso, LanctoEscriturar lancto, char tipo, double val_anterior,  char state, int id_exercicio, String id_orgao) {
        EddyConnection trans = acesso.novaTransacao();
        try {
            processarTransferencia(trans, lancto, tipo, val_anterior, state, id_exercicio, id_orgao, acesso.getSgbd());
        } finally {
            try { trans.commit();  } catch (SQLException ex) { ex.printStackTrace();  }
            try { trans.close();  } catch (SQLException ex) { ex.printStackTrace();  } 
        }
    }    

	/**
	 * @param transacao transação aberta
	 * @param lancto objeto lançamento
	 * @param tipo tipo de lançamento
	 * @param val_anterior valor anterior
	 * @param state estado
	 * @param id_exercicio ano do exercicio
	 * @param id_orgao orgao do fundo
	 * @param sgbd
	 */
	public static void processarTransferencia(EddyConnection transacao,LanctoEscriturar lancto, char tipo, double val_anterior,  char state, int id_exercicio, String id_orgao, String sgbd) {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
                
                String conta_debito,conta_credito;
                if(lancto.tipo_evento.equals("PTC") || lancto.tipo_evento.equals("PCA")){                    
                    switch(tipo) {
                        case 'A'://Alteracao
                           conta_debito = "193110332";
                           conta_credito= "293110310";
                           break;
                        case 'I'://Inclusao
                           conta_debito = "193110331";
                           conta_credito= "293110310";
                           break;
                        case 'E':
                           conta_debito = "193110339";
                           conta_credito= "293110310";
                           break;
                        default:
                           throw new RuntimeException("Tipo de fixaão desconhecido: " + tipo);
                    }
                }else{
                    switch(tipo) {
                        case 'A'://Alteracao
                           conta_debito = "193110210";
                           conta_credito= "293110212";
                           break;
                        case 'I'://Inclusao
                           conta_debito = "193110210";
                           conta_credito= "293110211";
                           break;
                        case 'E':
                           conta_debito = "193110210";
                           conta_credito= "293110219";
                           break;
                        default:
                           throw new RuntimeException("Tipo de fixaão desconhecido: " + tipo);
                    }  
                }    
                
                String[] debito_v  = {conta_debito};//Débito
		String[] credito_v = {conta_credito};//Crédito	
		
		switch(state) {
		case 'A':
			lancto.valor = lancto.valor - val_anterior;
			break;
		case 'E':
			lancto.valor = lancto.valor * (-1);
			break;
		case 'I':
			break;
		default:
			throw new RuntimeException("Tipo de previsão desconhecido: " + state);
		}                
		for(int i = 0; i < credito_v.length; i++){
			int debito = Funcao.getIdPlanoConta(transacao, debito_v[i], id_exercicio);
			int credito = Funcao.getIdPlanoConta(transacao, credito_v[i], id_exercicio);

			if(debito == -1) {
				throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
			}
			if(credito == -1) {
				throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
			}
			
			processarRazao(transacao,id_orgao,mes,id_exercicio,credito,true,lancto.valor);
			processarRazao(transacao,id_orgao,mes,id_exercicio,debito,false,lancto.valor);
			processarDiario(transacao,id_orgao,id_exercicio,lancto.id_lancto,lancto.tipo_evento,credito,debito,lancto.valor,lancto.data,lancto,sgbd);
		}
	}

	 /**
	 * @param transacao
	 * @param lancto
	 * @param id_exercicio
	 * @param id_orgao
	 * @param sgbd
	 */
	public static void processarMovimentoAvulso(EddyConnection transacao,LanctoEscriturar lancto, int id_exercicio, String id_orgao, String sgbd) {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		String conta_debito  = "111120100";
		String conta_credito = "111110000";
		
		String[] debito_v,credito_v;
		switch(lancto.previsao_especie.charAt(0)) {
                    case 'D':
                            debito_v  = new String[]{conta_debito};//Débito
                            credito_v = new String[]{conta_credito};//Crédito
                            break;
                    case 'R':
                            debito_v =  new String[]{conta_credito};//Débito
                            credito_v = new String[]{conta_debito};//Crédito
                            break;
                    default:
                            throw new RuntimeException("Espécie desconhecida");
		}

		for(int i = 0; i < credito_v.length; i++){
			int debito = Funcao.getIdPlanoConta(transacao, debito_v[i], id_exercicio);
			int credito = Funcao.getIdPlanoConta(transacao, credito_v[i], id_exercicio);

			if(debito == -1) {
				throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
			}
			if(credito == -1) {
				throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
			}
			
			processarRazao(transacao,id_orgao,mes,id_exercicio,credito,true,lancto.valor);
			processarRazao(transacao,id_orgao,mes,id_exercicio,debito,false,lancto.valor);
			processarDiario(transacao,id_orgao,id_exercicio,lancto.id_lancto,lancto.tipo_evento,credito,debito,lancto.valor,lancto.data,lancto,sgbd);	
		}        
	}	

        /**
	 * @param acesso
	 * @param lancto
	 * @param val_anterior
	 * @param state
	 * @param exercicio
	 * @param orgao
	 */
	public static void processarSaldoAnterior(Acesso acesso,LanctoAbertura lancto, double val_anterior,  char state, int exercicio, String orgao) {
		int debito = 0;
		int credito = 0;
		int mes = 1;
		String[] debito_v  = {"193290100"};//Débito
		String[] credito_v = {"293200000"};//Crédito

		switch(state) {
		case 'A'://Alteracao
			lancto.valor = lancto.valor - val_anterior;
			break;
		case 'E'://Exclusao
			lancto.valor = lancto.valor * (-1);
			break;
		case 'I'://Inclusao
			break;
		default:
			throw new RuntimeException("Tipo de previsão desconhecido: " + state);
		}
		
		String sql = "SELECT \n" +
					 "   ID_REGPLANO \n" +
					 "FROM CONTABIL_CONTA_PLANO (nolock)\n" +
					 "WHERE ID_CONTA = "+lancto.conta+"\n" +
					 "AND ID_ORGAO = "+Util.quotarStr(orgao)+"\n" +
					 "AND ID_EXERCICIO = "+exercicio;

		EddyDataSource.Query qry = acesso.newQuery(sql,false);

		if(!qry.next()) {
			throw new RuntimeException("Conta não existe.");
		}
		int id_regplano_conta = qry.getInt(1);
		
		processarRazao(acesso,orgao,mes,exercicio,id_regplano_conta,false,lancto.valor);
		processarDiario(acesso,orgao,exercicio,lancto.id_lancto,"TRS",-1,id_regplano_conta,lancto.valor,"01/01/"+exercicio);
		
		debito = Funcao.getIdPlanoConta(acesso, debito_v[0], exercicio);

		if(debito == -1) {
			throw new RuntimeException("Plano de contas do débito não encontrado.");
		}
		
		processarRazao(acesso,orgao,mes,exercicio,debito,false,lancto.valor);
		processarDiario(acesso,orgao,exercicio,lancto.id_lancto,"TRS",-1,debito,lancto.valor,"01/01/"+exercicio);
		
		credito = Funcao.getIdPlanoConta(acesso, credito_v[0], exercicio);

		if(credito == -1) {
			throw new RuntimeException("Plano de contas do crédito não encontrado.");
		}
		
		processarRazao(acesso,orgao,mes,exercicio,credito,true,lancto.valor);
		processarDiario(acesso,orgao,exercicio,lancto.id_lancto,"TRS",credito,-1,lancto.valor,"01/01/"+exercicio);
	}

	/**
	 * Escritura a previsão de transferência de um lançamento de abertura.
	 * @param acesso
	 * @param lancto
	 * @param tipo
	 * @param val_anterior
	 * @param state
	 * @param receber se for transferência de Contas a receber
	 * @param previdencia "N" para contas não previdenciárias
	 * @param exercicio
	 * @param orgao
	 */
	public static void processarPrevisaoTransferencia(Acesso acesso, LanctoAbertura lancto, char tipo, double val_anterior,  char state, boolean receber, String previdencia, int exercicio, String orgao) {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
                
		String[] debito_v,credito_v;
                if (receber){
                    if(previdencia.equals("N")) {
                        debito_v  = new String[]{"193110210"};//Débito
           		credito_v = new String[]{"293110211"};//Crédito
                    }
                    else {
                        debito_v  = new String[]{"193110410"};//Débito
                        credito_v = new String[]{"293110411"};//Crédito
                    }
                }
                else {
			switch(tipo) {
                            case 'A'://Alteracao
                                    if(previdencia.equals("N")) {
                                        debito_v  = new String[]{"193110332"};//Débito
                                        credito_v = new String[]{"293110212"};//Crédito
                                    }
                                    else {
                                        debito_v  = new String[]{"193110532"};//Débito
                                        credito_v = new String[]{"293110412"};//Crédito
                                    }
                                    break;
                            case 'I'://Inclusao
                                    if(previdencia.equals("N")) {
                                        debito_v  = new String[]{"193110331"};//Débito
                                        credito_v = new String[]{"293110310"};//Crédito
                                    }
                                    else {
                                        debito_v  = new String[]{"193110531"};//Débito
                                        credito_v = new String[]{"293110510"};//Crédito
                                    }
                                    break;
                            case 'R'://Reducao
                                    if(previdencia.equals("N")) {
                                        debito_v  = new String[]{"193110339"};//Débito
                                        credito_v = new String[]{"293110219"};//Crédito
                                    }
                                    else {
                                        debito_v  = new String[]{"193110539"};//Débito
                                        credito_v = new String[]{"293110419"};//Crédito
                                    }
                                    break;
                            default:
                                    throw new RuntimeException("Tipo de previsão desconhecido: " + tipo);
			}
                }

		switch(state) {
		case 'A'://Alteracao
			lancto.valor = lancto.valor - val_anterior;
			break;
		case 'E'://Exclusao
			lancto.valor = lancto.valor * (-1);
			break;
		case 'I'://Inclusao
			break;
		default:
			throw new RuntimeException("Tipo de previsão desconhecido: " + state);
		}
		

		for(int i = 0; i < credito_v.length; i++){
			int debito = Funcao.getIdPlanoConta(acesso, debito_v[i], exercicio);
			int credito = Funcao.getIdPlanoConta(acesso, credito_v[i], exercicio);

			if(debito == -1) {
				throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
			}
			if(credito == -1) {
				throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
			}
			
			processarRazao(acesso,orgao,mes,exercicio,credito,true,lancto.valor);
			processarRazao(acesso,orgao,mes,exercicio,debito,false,lancto.valor);
			processarDiario(acesso,orgao,exercicio,lancto.id_lancto,lancto.tipo,credito,debito,lancto.valor,lancto.data);
		}
	}

	private static boolean isCaixaAberto(Acesso acesso,String data,String id_orgao, int id_exercicio) {
		String sql = "SELECT COUNT(1) AS QTDE \n" +
					 " FROM CONTABIL_CAIXA (nolock)\n" +
					 "WHERE ID_EXERCICIO = "+id_exercicio+"\n" +
					 "AND ID_ORGAO = "+Util.quotarStr(id_orgao)+"\n" +
					 " AND DATA = "+Util.parseSqlDate(data,acesso.getSgbd());

		int qtde = 0;

		EddyDataSource.Query qry = acesso.newQuery(sql,false);

		if(qry.next()) {
			qtde = qry.getInt(1);
		}

		// Cria o registro de caixa da data quando ainda não existe
		if(qtde == 0) {
			sql = "INSERT INTO CONTABIL_CAIXA (ID_CAIXA, ID_EXERCICIO, ID_ORGAO, DATA, FECHADO)" +
				  "VALUES (0,"+id_exercicio+", " +
					         Util.quotarStr(id_orgao) + ", " +
					         Util.parseSqlDate(data, acesso.getSgbd()) + ", " +
					"'S')";

			if(!acesso.executarSQLDireto(sql)) {
				throw new RuntimeException("Falha ao abrir caixa para o órgão de destino. " + acesso.getUltimaMensagem());
			}
                        return true;
		}

		return true;
	}

        /**
         * @param acesso
         * @param data
         * @param tipo
         * @param id_orgao
         * @param id_exercicio
         * @throws Exception 
         */
        @Deprecated
        public static void atualizarCaixa(Acesso acesso, String data, String tipo, String id_orgao, int id_exercicio) throws Exception {
            EddyConnection trans=  acesso.novaTransacao();
            try {
                atualizarCaixa(trans, data, tipo, id_orgao, id_exercicio, acesso.getSgbd());
            } finally {
                try { trans.commit();  } catch (SQLException ex) { ex.printStackTrace();  }
                try { trans.close();  } catch (SQLException ex) { ex.printStackTrace();  } 
            }
            
        }

	public static void atualizarCaixa(EddyConnection transacao, String data, String tipo, String id_orgao, int id_exercicio, String sgbd) throws Exception {
		EddyStatement stmt = null;
		try {
			stmt = transacao.createEddyStatement();
			id_orgao = Util.quotarStr(id_orgao);
			tipo = Util.quotarStr(tipo);
			String data_ = Util.parseSqlDate(data, sgbd);
			String where = " WHERE DATA = " + data_ + " AND ID_ORGAO = "
					+ id_orgao + " AND ID_EXERCICIO = " + id_exercicio;
			String sql = "SELECT \n"
					+ "   VL_RECEITA\n"
					+ "   ,VL_RECEITA_EXTRA\n"
					+ "   ,VL_DEPOSITO\n"
					+ "   ,VL_RETIRADA\n"
					+ "   ,VL_ANULA_RECEITA\n"
					+ "   ,VL_ANULA_PAGTO\n"
					+ "   ,VL_PAGTO_EXTRA\n"
					+ "   ,VL_PAGTO\n"
					+ "   ,VL_INTER_PASSIVA\n"
					+ "   ,VL_INTER_ATIVA\n"
					+ "   ,SALDO_ANTERIOR\n"
					+ "   ,SALDO_ATUAL\n"
					+ "   ,SALDO_BANCO_ANTERIOR \n"
					+ "FROM CONTABIL_CAIXA (nolock)" + where;
			ResultSet qry = stmt.executeQuery(sql, false);
			String val_cx = null;
			if(!qry.next())
				throw new Exception("Caixa não encontrado.");
			double vl_receita = qry.getDouble(1);
			double vl_receita_extra = qry.getDouble(2);
			double vl_deposito = qry.getDouble(3);
			double vl_retirada = qry.getDouble(4);
			double vl_anula_receita = qry.getDouble(5);
			double vl_anula_pagto = qry.getDouble(6);
			double vl_pagto_extra = qry.getDouble(7);
			double vl_pagto = qry.getDouble(8);
			double vl_saldo_anterior = qry.getDouble(11);
			double vl_saldo_atual = qry.getDouble(12);
			double vl_banco_anterior = qry.getDouble(13);
			double vl_pagto_resto = 0;
			qry.close();
			if (tipo.charAt(1) == 'R') {
				sql = "SELECT SUM(VALOR) AS TOTAL_RECEITA"
						+ " FROM CONTABIL_LANCTO_RECEITA (nolock)";
				if (tipo.equals("'REO'")) {
					sql += '\n' + "WHERE TIPO = 'REO' AND ID_ORGAO = " + id_orgao
							+ " AND ID_EXERCICIO = " + id_exercicio
							+ " AND DATA = " + data_;
					qry = stmt.executeQuery(sql, false);
					qry.next();
					vl_receita = qry.getDouble(1);
					val_cx = "VL_RECEITA = " + vl_receita;
					qry.close();
				} else if (tipo.equals("'ROA'") || tipo.equals("'REA'")) {
					sql += '\n' + "WHERE ID_ORGAO = " + id_orgao + '\n'
							+ " AND ID_EXERCICIO = " + id_exercicio + '\n'
							+ " AND DATA = " + data_ + '\n'
							+ " AND (TIPO = 'ROA' OR TIPO =  'REA')";
					qry = stmt.executeQuery(sql, false);
					qry.next();
					vl_anula_receita = qry.getDouble(1) * -1;
					val_cx = "VL_ANULA_RECEITA = " + vl_anula_receita;
					qry.close();
				} else if (tipo.equals("'REE'")) {
					sql += '\n' + "WHERE TIPO = 'REE' AND ID_ORGAO = " + id_orgao
							+ " AND ID_EXERCICIO = " + id_exercicio
							+ " AND DATA = " + data_;
					qry = stmt.executeQuery(sql);
					qry.next();
					vl_receita_extra = qry.getDouble(1);
					val_cx = "VL_RECEITA_EXTRA = " + vl_receita_extra;
					qry.close();
				}
			} else if (tipo.charAt(1) == 'P') {
				sql = "SELECT SUM(P.VALOR) AS TOTAL_DESPESA "
						+ "\nFROM CONTABIL_PAGAMENTO P (nolock)"
						+ "\nINNER JOIN CONTABIL_EMPENHO E (nolock)"
						+ "\n   ON E.ID_REGEMPENHO = P.ID_REGEMPENHO";
				if (tipo.equals("'PGO'")) {
					sql += '\n' + "WHERE  P.ID_ORGAO = " + id_orgao
							+ "\n AND P.ID_EXERCICIO = " + id_exercicio
							+ "\n AND P.DATA = " + data_
							+ "\n AND P.ANULACAO = 'N'"
							+ "\n AND (E.TIPO_DESPESA = 'EMO' OR E.TIPO_DESPESA = 'SEO')";
					qry = stmt.executeQuery(sql, false);
					qry.next();
					vl_pagto = qry.getDouble(1);
					val_cx = "VL_PAGTO = " + vl_pagto;
					qry.close();
				} else if (tipo.equals("'PGE'") || tipo.equals("'PGR'")) {
					sql += "\nWHERE  "
						+ " P.ID_ORGAO = " + id_orgao + "\n"
						+ " AND P.ID_EXERCICIO = " + id_exercicio + "\n"
						+ " AND P.DATA = " + data_ + "\n"
						+ " AND P.ANULACAO = 'N'" + "\n"
						+ " AND (E.TIPO_DESPESA = 'EME' "
						+ "\n           OR E.TIPO_DESPESA = 'EMR' "
						+ "\n           OR E.TIPO_DESPESA = 'SER' "
						+ "\n           OR E.TIPO_DESPESA = 'SEE') ";
					qry = stmt.executeQuery(sql, false);
					qry.next();
					vl_pagto_extra = qry.getDouble(1);
					val_cx = "VL_PAGTO_EXTRA = " + vl_pagto_extra;
					qry.close();
				} else if (tipo.equals("'POA'") || tipo.equals("'PEA'") || tipo.equals("'PRA'")) {
					sql += "\nWHERE "
						+ " P.ID_ORGAO = " + id_orgao + '\n'
						+ " AND P.ID_EXERCICIO = " + id_exercicio + "\n"
						+ " AND P.DATA = " + data_ + '\n'
						+ " AND P.ANULACAO = 'S' \n"
						+ " AND (E.TIPO_DESPESA = 'EME' \n"
						+ "           OR E.TIPO_DESPESA = 'EMR' \n"
						+ "           OR E.TIPO_DESPESA = 'SER' \n"
						+ "           OR E.TIPO_DESPESA = 'SEE' \n"
						+ "           OR E.TIPO_DESPESA = 'EMO' \n"
						+ "           OR E.TIPO_DESPESA = 'SEO')";
					qry = stmt.executeQuery(sql, false);
					qry.next();
					vl_anula_pagto = qry.getDouble(1) * -1;
					val_cx = "VL_ANULA_PAGTO = " + vl_anula_pagto;
					qry.close();
				}
			}
			// DEPOSITO //
			if(tipo.equals("'REO'") || tipo.equals("'REE'") || tipo.equals("'POA'") || tipo.equals("'PEA'")) {
				sql = "SELECT SUM(M.VALOR) AS TOTAL_DEPOSITO "
					+ "\nFROM CONTABIL_MOVIMENTO_BANCO M (nolock)"
					+ "\nINNER JOIN CONTABIL_CONTA C (nolock)"
					+ "\n   ON C.ID_CONTA = M.ID_CONTA "
					+ "\n       AND C.ID_ORGAO = M.ID_ORGAO"
					+ "\nWHERE M.TRANSF_ANTERIOR = 'N' "
					+ "\n   AND C.CAIXA = 'N' "
					+ "\n   AND M.ESPECIE = 'D' "
					+ "\n   AND M.ID_ORGAO = " + id_orgao
					+ "\n   AND M.DATA = " + data_
					+ "\n   AND M.ID_EXERCICIO = " + id_exercicio;
				qry = stmt.executeQuery(sql, false);
				qry.next();
				vl_deposito = qry.getDouble(1);
				val_cx += ", VL_DEPOSITO = " + vl_deposito;
				qry.close();
			}
			if(tipo.equals("'PGO'") || tipo.equals("'PGE'") || tipo.equals("'PGR'") || tipo.equals("'ROA'") || tipo.equals("'REA'")){
				sql = "SELECT SUM(M.VALOR) AS TOTAL_RETIRADA "
						+ "\nFROM CONTABIL_MOVIMENTO_BANCO M (nolock)"
						+ "\nINNER JOIN CONTABIL_CONTA C (nolock)"
						+ "\n   ON C.ID_CONTA = M.ID_CONTA "
						+ "\n       AND C.ID_ORGAO = M.ID_ORGAO"
						+ "\nWHERE M.TRANSF_ANTERIOR = 'N' "
						+ "\n   AND C.CAIXA = 'N' "
						+ "\n   AND M.ESPECIE = 'R' "
						+ "\n   AND M.ID_ORGAO = " + id_orgao
						+ "\n   AND M.DATA = " + data_
						+ "\n   AND M.ID_EXERCICIO = " + id_exercicio;
				qry = stmt.executeQuery(sql, false);
				qry.next();
				vl_retirada = qry.getDouble(1);
				val_cx += ", VL_RETIRADA = " + vl_retirada;
				qry.close();
			}
			// INTER PASSIVA //
			sql = "SELECT SUM(M.VALOR) AS TOTAL_PASSIVA "
				+ "\nFROM CONTABIL_TRANSF_BANCARIA M (nolock)"
				+ "\nWHERE M.ID_ORIGEM = " + id_orgao + "\n"
				+ " AND M.ID_DESTINO <> " + id_orgao
				+ "\nAND M.DATA = " + data_ + "\n"
				+ " AND M.ID_EXERCICIO = " + id_exercicio;
			qry = stmt.executeQuery(sql, false);
			qry.next();
			double vl_passiva = qry.getDouble(1);
			val_cx += ", VL_INTER_PASSIVA = " + vl_passiva;
			qry.close();
			// INTER ATIVA //
			sql = "SELECT SUM(M.VALOR) AS TOTAL_ATIVA "
				+ "\nFROM CONTABIL_TRANSF_BANCARIA M (nolock)" + "\n"
				+ "WHERE M.ID_DESTINO = "+ id_orgao +"\n"
				+ "    AND M.ID_ORIGEM <> " + id_orgao + '\n'
				+ "    AND M.DATA = " + data_ + "\n"
				+ "    AND M.ID_EXERCICIO = " + id_exercicio;
			qry = stmt.executeQuery(sql, false);
			qry.next();
			double vl_ativa = qry.getDouble(1);
			val_cx += ", VL_INTER_ATIVA = " + vl_ativa;
			qry.close();
			// SALDO ANTERIOR //
			sql = "SELECT FIRST 1 SALDO_ATUAL, SALDO_BANCO FROM CONTABIL_CAIXA (nolock) WHERE DATA < " + data_ + " AND ID_ORGAO = " + id_orgao + " AND ID_EXERCICIO = " + id_exercicio + " ORDER BY DATA DESC";
			qry = stmt.executeQuery(sql, false);
			if(qry.next()) {
				vl_saldo_anterior = qry.getDouble(1);
				vl_banco_anterior = qry.getDouble(2);
			}
			// SALDO ATUAL //
			vl_saldo_atual = vl_saldo_anterior + vl_receita + vl_receita_extra
				+ vl_retirada + vl_anula_pagto + vl_ativa
				- (vl_pagto + vl_pagto_extra + vl_pagto_resto + vl_deposito + vl_anula_receita + vl_passiva);
			Date d = Util.parseBrStrToDate(data);
			sql = "SELECT MIN(DATA) FROM CONTABIL_CAIXA (nolock) WHERE ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + id_orgao;
			qry = stmt.executeQuery(sql, false);
			qry.next();
			Date d1 = Util.extrairDate(qry.getDate(1), sgbd);
			qry.close();
			double vl_saldo_banco = 0;
			// primeiro dia de caixa do exercício: saldos partem das transferências do exercício anterior
			if(d1.getTime() == d.getTime()) {
				sql = "SELECT SUM(M.VALOR) "+
					"\nFROM CONTABIL_MOVIMENTO_BANCO M (nolock)" +
					"\nINNER JOIN CONTABIL_CONTA C (nolock)" +
					"\n   ON C.ID_ORGAO = M.ID_ORGAO "+
					"\n       AND C.ID_CONTA = M.ID_CONTA"+
					"\nWHERE M.TRANSF_ANTERIOR = 'S' "+
					"\n    AND M.ID_EXERCICIO = " + id_exercicio +
					"\n    AND M.ID_ORGAO = " + id_orgao +
					"\n    AND C.CAIXA = 'N'";
				qry = stmt.executeQuery(sql, false);
				qry.next();
				vl_saldo_banco = qry.getDouble(1);
				qry.close();
				// SALDO CAIXA //
				sql = "SELECT \n" +
					"SUM(M.VALOR) "+
					"\nFROM CONTABIL_MOVIMENTO_BANCO M (nolock)" +
					"\nINNER JOIN CONTABIL_CONTA C (nolock)" +
					"\n   ON C.ID_ORGAO = M.ID_ORGAO "+
					"\n       AND C.ID_CONTA = M.ID_CONTA"+
					"\nWHERE M.TRANSF_ANTERIOR = 'S' "+
					"\n   AND M.ID_EXERCICIO = " + id_exercicio +
					"\n   AND M.ID_ORGAO = " + id_orgao +
					"\n   AND C.CAIXA = 'S'";
				qry = stmt.executeQuery(sql, false);
				qry.next();
				vl_saldo_atual = qry.getDouble(1);
				vl_saldo_anterior = vl_banco_anterior = 0;
				qry.close();
			}
			vl_saldo_banco += vl_banco_anterior + vl_deposito - vl_retirada;
			val_cx += ", SALDO_ATUAL = " + vl_saldo_atual
				+ ", SALDO_BANCO = " + vl_saldo_banco
				+ ", SALDO_ANTERIOR = " + vl_saldo_anterior
				+ ", SALDO_BANCO_ANTERIOR = " + vl_banco_anterior;
			sql = "UPDATE CONTABIL_CAIXA SET " + val_cx + where;
			if(stmt.executeUpdate(sql) != 1)
				throw new Exception("Falha ao atualizar caixa no banco de dados. Nenhum registro foi afetado.");
		} finally {
			if(stmt != null)
				stmt.close();
		}
	}

	public static class LanctoEscriturar implements Cloneable {
		public String id_contrato;
		public int id_ficha_variacao;
		public String id_orgao_conta;
		public String data;
		public String data_referencia;
		public String id_orgao;
		public int mes;
		public int id_exercicio;
		public int id_conta = -1;
		public String historico;
		public String historico_banco;
		public String tipo_evento;
		public String evento;
		public int id_lancto;
		public int id_ficha;
		public double valor;
		public String nguia;
		public int id_regplano;
		public String reforco = "N";
		public String adiantamento = "N";
		public String consorcio = "N";
		public String convenio = "N";
		public String incorporar = "N";
		public int aplicacao_liquidacao;
		public int id_credito;
		public int id_ocorrencia;
		public int id_conta_destino;
		public int id_conta_origem;
		public int id_plano_destino;
		public int id_plano_origem;
		public String id_destino;
		public String id_origem;
		public double vl_retencao;
		public double vl_alienacao;
		public String documento;
		public int id_regempenho;
		public String id_recurso;
		public String id_recurso2;
		public String id_recurso3;
		public int id_fornecedor;
		public Integer id_fornecedor2;
		public int id_fornecedor_extra;
		public String id_aplicacao;
		public String id_aplicacao2;
		public String id_aplicacao3;
		public int id_detalhe;
		public String dt_liquidacao;
		public String id_receita;
		public String id_despesa;
		public int id_exercicio_ficha; 
		public String previsao_especie;
		public String id_receita_contabilizar;
		public String id_rubrica;
		public String id_convenio;
		public int tipo_convenio;
		public String id_processo;
		public String transfere;
		public String transferencia_manual;
		public String id_recurso_origem;
		public int id_credito_id;
		public int id_regdespesa;
		public Date dt_previsao;
		public Date dt_previsao2;
		
		public String id_despesa_aux;
		public boolean vinculoConvenio;
		public boolean material;
		
		public boolean fichaReceitaRedutora;
		public boolean fichaRedutoraFundeb;
		
		public String conv_origem;
		
		public String tipo = "";
		
		public String tipoFicha = "";
		
		public String contratoCessao;
		public int finalidadeAdit;
		public int idContratacao;
		public boolean disponibilidadeAnterior;
		
		public int id_conta_pagto_origem = -1;
		
		public String id_aplicacao_origem;
		
		public String tipo_evento_origem;
		
		public int id_origem_extra;
		public double vl_original;
		
		public boolean contabilizouRPE;
		public int id_liquidacao;
		public int id_pagto;
		public Date dt_regularizacao;
		public int id_exercicio_emp;
		public boolean pagamento_retencao = false;
		public String id_orgao_recebedor;
		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		
	}

	public static void escrituracao(Acesso acesso, LanctoEscriturar lancto, boolean remover) throws Exception {
		EddyConnection trans = acesso.novaTransacao();
		try {
			escrituracao(trans, lancto, remover, acesso.getSgbd());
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

	public static void escrituracao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception{
		EddyStatement stmt = null;
		int id_debito = 0, id_credito = 0, id_regplano_conta = 0, i = 0;
		int mes = 0;

		if(!lancto.data.equals("01/01/" + lancto.id_exercicio))
			mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

		try{
			stmt = transacao.createEddyStatement();
			if(lancto.id_conta != -1){
				String sql =   "SELECT \n"
						+ "   ID_REGPLANO \n"
						+ "FROM CONTABIL_CONTA_PLANO (nolock)\n"
						+ "WHERE ID_CONTA = " + lancto.id_conta + "\n"
						+ "   AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
						+ "   AND ID_EXERCICIO = " + lancto.id_exercicio;
				ResultSet qry = stmt.executeQuery(sql, false);
				if(qry.next())
					id_regplano_conta = qry.getInt(1);
				else
					throw new RuntimeException("Conta bancária não existe. Tipo evento: " + lancto.tipo_evento + " Lançamento n.º " + lancto.id_lancto + " Ficha No." + lancto.id_conta);
			}

			String sql = "SELECT \n"
					+ "   I.ID_DEBITO\n"
					+ "   ,I.ID_CREDITO\n"
					+ "   ,I.ID_EVENTO\n"
					+ "FROM CONTABIL_EVENTO E (nolock)\n"
					+ "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
					+ "   ON I.ID_EVENTO = E.ID_EVENTO \n"
					+ "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
					+ "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.ID_REGPLANO = " + lancto.id_regplano + "\n"
					+ "   AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
			ResultSet qry = stmt.executeQuery(sql, false);

			double valor = 0;
			double vl_lancto = lancto.valor;
			i = 0;
			String id_rec = lancto.id_recurso;
			String id_apl = lancto.id_aplicacao;
			int id_conta_anterior = lancto.id_conta_origem;
			while(qry.next()){
				valor = (lancto.valor >= 0) ? vl_lancto : vl_lancto * (-1);
				int id_evento = qry.getInt(3);

				int id_conta = 0;
				if(lancto.tipo_evento.charAt(0) == 'R' || lancto.tipo_evento.charAt(0) == 'P'){//Pagamento, Receita ou Anulação da receita
					id_conta = id_regplano_conta;
					if(lancto.id_receita == null) lancto.id_receita = "0";
				} else if(lancto.tipo_evento.charAt(0) == 'L')//Liquidação
					id_conta = lancto.aplicacao_liquidacao;

				if(i == 0)
					concomitante(transacao, lancto, remover, sgbd);

				if(qry.getInt(1) == 0 && qry.getInt(2) == 0){//Se os 2 lados forem on-budget
					if (lancto.vl_retencao != 0) {
					}

					if (lancto.tipo_evento.charAt(0) == 'P' && lancto.vl_retencao > 0)
						valor -= lancto.vl_retencao;

					if(lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0 || valor <= 0){
						id_debito = id_conta;
						id_credito = lancto.aplicacao_liquidacao;
					} else {
						id_debito = lancto.aplicacao_liquidacao;
						id_credito = id_conta;
					}
				} else if(qry.getInt(1) == 0){//Se o débito for on-budget
					id_debito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? qry.getInt(2) : id_conta;
					id_credito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? id_conta : qry.getInt(2);
				} else if(qry.getInt(2) == 0){//Se o crédito for on-budget
					if(lancto.tipo_evento.equals("REO") && lancto.valor < 0){
						id_debito  = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor > 0) ? id_conta : qry.getInt(1);
						id_credito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor > 0) ? qry.getInt(1) : id_conta;
					} else if(lancto.tipo_evento.equals("REO") && lancto.id_receita_contabilizar.substring(0, 1).equals("9") && lancto.valor > 0){
						id_debito  = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor > 0) ? id_conta : qry.getInt(1);
						id_credito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor > 0) ? qry.getInt(1) : id_conta;
					} else {
						id_debito  = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? id_conta : qry.getInt(1);
						id_credito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? qry.getInt(1) : id_conta;
					}
					if(lancto.tipo_evento.charAt(2) != 'A' && lancto.tipo_evento.charAt(0) == 'P' && lancto.valor >= 0)
						valor -= lancto.vl_retencao;
				} else if(lancto.tipo_evento.equals("REO") && lancto.valor <= 0){//Receita arrecadada no mês - SE FOR REDUÇÃO
					id_debito = (lancto.id_receita_contabilizar.substring(0, 1).equals("9")) ? qry.getInt(1) : qry.getInt(2);
					id_credito = (lancto.id_receita_contabilizar.substring(0, 1).equals("9")) ? qry.getInt(2) : qry.getInt(1);
				} else if(lancto.tipo_evento.equals("REO") && lancto.id_receita_contabilizar.substring(0, 1).equals("9") && lancto.valor > 0){//Receita arrecadada no mês - SE FOR ACRÉSCIMO
                    id_debito = qry.getInt(2);
                    id_credito = qry.getInt(1);
                } else if(lancto.tipo_evento.equals("ABE")){
					//A partir de 2011, as contas de restos a pagar são definidas conforme o plano de contas.
					if (lancto.id_exercicio >= 2011){
						String conta_plano = Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio);
						String conta_plano2 = Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio);
						int exercicio_anterior = lancto.id_exercicio - 1;
						if ((conta_plano.equals("531200000") || conta_plano.equals("532200000")) && lancto.historico.equals("RESTOS")){
							int conta_credora = qry.getInt(2);
							if (id_conta_anterior == 212160203) {
								if (lancto.id_exercicio_ficha == exercicio_anterior){
									id_debito = Funcao.getIdPlanoConta(transacao, "532700000", lancto.id_exercicio);
								} else {
									id_debito = Funcao.getIdPlanoConta(transacao, "531200000", lancto.id_exercicio);
								}
								//Conta contra partida
								id_credito = Funcao.getIdPlanoConta(transacao, "631300000", lancto.id_exercicio);
							} else if (lancto.id_exercicio_ficha == exercicio_anterior){
								int conta_devedora = Funcao.getIdPlanoConta(transacao, conta_plano.equals("531200000") ? "531700000" : "532700000", lancto.id_exercicio);
								id_debito = conta_devedora;
								id_credito = conta_credora;
							} else {
								int conta_devedora = Funcao.getIdPlanoConta(transacao, conta_plano, lancto.id_exercicio);
								id_debito = conta_devedora;
								id_credito = conta_credora;
							}
						} else if (conta_plano2.equals("891220100") && lancto.historico.equals("RESTOS")) {
							int conta_devedora = qry.getInt(1);
							int conta_credora =  qry.getInt(2);
							if (id_conta_anterior == 212160203) {
								if (lancto.id_exercicio_ficha == exercicio_anterior){
									conta_devedora = Funcao.getIdPlanoConta(transacao, "532700000", lancto.id_exercicio);
								} else {
									conta_devedora = Funcao.getIdPlanoConta(transacao, "531200000", lancto.id_exercicio);
								}
								//Conta contra partida
								conta_credora = Funcao.getIdPlanoConta(transacao, "631300000", lancto.id_exercicio);
							}
							id_debito = conta_devedora;
							id_credito = conta_credora;
						} else if (conta_plano2.equals("632100000") && !conta_plano.equals("531200000")) {
							//na conta 632100000 debita a conta 532200000;
							//quando a ficha for do exercício anterior, debita a conta 532700000
							int conta_devedora = 0;
							if (lancto.id_exercicio_ficha == exercicio_anterior){
								conta_devedora = Funcao.getIdPlanoConta(transacao, "532700000", lancto.id_exercicio);
							} else {
								conta_devedora = Funcao.getIdPlanoConta(transacao, "532200000", lancto.id_exercicio);
							}				
							int conta_credora = Funcao.getIdPlanoConta(transacao, "632100000", lancto.id_exercicio);
							id_debito = conta_devedora;
							id_credito = conta_credora;
						} else if (conta_plano2.equals("631100000")){
							//restos a pagar com credora 631100000: se a ficha for do exercício anterior debita 531700000,
							//caso contrário, debita 531200000
							int conta_devedora = 0;
							if (lancto.id_exercicio_ficha == exercicio_anterior){
								conta_devedora = Funcao.getIdPlanoConta(transacao, "531700000", lancto.id_exercicio);
							} else {
								conta_devedora = Funcao.getIdPlanoConta(transacao, "531200000", lancto.id_exercicio);
							}				
							int conta_credora = Funcao.getIdPlanoConta(transacao, "631100000", lancto.id_exercicio);
							id_debito = conta_devedora;
							id_credito = conta_credora;
						} else {
							id_debito  = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? qry.getInt(2) : qry.getInt(1);
							id_credito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? qry.getInt(1) : qry.getInt(2);
						}
					} else {
						id_debito  = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? qry.getInt(2) : qry.getInt(1);
						id_credito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? qry.getInt(1) : qry.getInt(2);
					}
				} else {
					id_debito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? qry.getInt(2) : qry.getInt(1);
					id_credito = (lancto.tipo_evento.charAt(2) == 'A' || lancto.valor < 0) ? qry.getInt(1) : qry.getInt(2);
				}

				//Se o id_debito ou id_credito for 0, não permita de forma nenhuma contabilizar este lançamento!
				if(id_debito == 0)
					throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));

				if(id_credito == 0)
					throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito  + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));

				String conta_debito = Funcao.getPlanoConta(transacao, id_debito, lancto.id_exercicio);
				String conta_credito = Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio);
				//Transferências Redutoras mantêm seus próprios recursos
				if((conta_debito.equals("892110000") || conta_credito.equals("892110000") ||
						conta_debito.equals("892210000") || conta_credito.equals("892210000")) && lancto.id_recurso != null && !lancto.id_recurso.equals("")){
					lancto.id_recurso = id_rec;
					lancto.id_aplicacao = id_apl;
				}
				//Primeiro dígito do recurso e da aplicação: 0 = Recursos ordinários (também para 9), 1 = demais recursos
				else if (lancto.id_recurso != null && !lancto.id_recurso.equals("") && !lancto.tipo_evento.equals("ABE")){
					if(lancto.id_recurso.substring(0, 1).equals("0") || lancto.id_recurso.substring(0, 1).equals("9")){
						lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
						lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
					} else {
						lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
						lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
					}
				}

				try{
					processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
					processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
					processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
					i++;
				}catch(RuntimeException e){
					System.out.println("EVENTO: " + id_evento);
					throw e;
				}
			}
			if(i==0)
				throw new RuntimeException("Não foi encontrado evento para o Lançamento -> id do empenho: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
		} finally{
			if(stmt != null)
				stmt.close();
		}
	}

	public static void escrituracaoABE2020(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception{
		EddyStatement stmt = null;
		int id_debito = 0, id_credito = 0, id_regplano_conta = 0, i = 0;
		int mes = 0;

		if(!lancto.data.equals("01/01/" + lancto.id_exercicio))
			mes = Util.getMes(lancto.data, sgbd);

		if(lancto.tipo_evento.equals("VAR") && lancto.evento.equals("ABE"))
			mes = lancto.mes;

		try{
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
					+ "    and E.ID_REGPLANO = " + lancto.id_regplano + "\n"
					+ "   AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

			ResultSet qry = stmt.executeQuery(sql, false);

			double valor = 0;
			double vl_lancto = lancto.valor;
			i = 0;
			String id_apl = lancto.id_aplicacao;
			boolean passou = false;
			while(qry.next()){
				passou = true;
				id_debito = qry.getInt(1);
				id_credito = qry.getInt(2);
				if (lancto.valor<0) {
					id_debito = qry.getInt(2);
					id_credito = qry.getInt(1);
				}

				valor = (lancto.valor >= 0) ? vl_lancto : vl_lancto * (-1);

				if (Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio).equals("0")) {
					String id_plano = Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio);
					if (id_plano.equals("631100000") || id_plano.equals("631200000") || id_plano.equals("631300000")) {
						//restos a pagar com credora 6311/6312/6313: se a ficha for do exercício anterior debita 531700000,
						//caso contrário, debita 531200000
						if (lancto.id_exercicio_ficha == (lancto.id_exercicio-1)) {
							id_debito = Funcao.getIdPlanoConta(transacao, "531700000", lancto.id_exercicio);
						} else {
							id_debito = Funcao.getIdPlanoConta(transacao, "531200000", lancto.id_exercicio);
						}				
					}
					if(id_plano.equals("632100000")){
						//na conta 632100000 debita a conta 532200000;
						//quando a ficha for do exercício anterior, debita a conta 532700000
						if (lancto.id_exercicio_ficha == (lancto.id_exercicio-1)){
							id_debito = Funcao.getIdPlanoConta(transacao, "532700000", lancto.id_exercicio);
						} else {
							id_debito = Funcao.getIdPlanoConta(transacao, "532200000", lancto.id_exercicio);
						}				
					}
				} else if (Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio).equals("0")) {
					throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito  + ". Lançamento: " + lancto.id_lancto);
				}

				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
				processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
			}
			if (!passou) {
				throw new RuntimeException("Plano de contas não encontrado: " + Funcao.getPlanoConta(transacao, lancto.id_regplano, lancto.id_exercicio) + ". Lançamento: " + lancto.id_lancto);
			}
		} finally{
			if(stmt != null)
				stmt.close();
		}
	}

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

    public static void concomitanteDomicilio(EddyConnection transacao, String sgbd,
                                      double valor, LanctoEscriturar lancto, String idAplicacaoCredito, String idAplicacaoDebito, int id_credito_lancto, int id_debito_lancto) throws Exception {
        Statement stmt = null;
        int id_debito = 0;
        int id_credito = 0;
        int mes = 0;


        LanctoEscriturar lanctoAux = (LanctoEscriturar) lancto.clone();
        if (!lancto.data.equals("01/01/" + lancto.id_exercicio)) {
            mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        }


        try {
            stmt = transacao.createEddyStatement();
            String tipo_evento = "DOM";
            String sql =
                    "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n" +
                            "FROM CONTABIL_EVENTO E \n" +
                            "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                            "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                            "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                            "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + " and " +
                            "E.TIPO_EVENTO = " + Util.quotarStr(tipo_evento);
            ResultSet qry = stmt.executeQuery(sql);

            double vl_lancto = valor;

            int i = 0;
            while (qry.next()) {

                valor = valor >= 0.0 ? vl_lancto : vl_lancto * -1d;

                int id_evento = qry.getInt(3);

                // Estorno (terceiro caractere 'A') ou valor negativo inverte débito e crédito do evento
                if (qry.getInt(3) > 0) {
                    id_debito = (lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0) ? qry.getInt(1) : qry.getInt(2);
                } else {
                    id_debito = id_debito_lancto;
                }
                if (qry.getInt(4) > 0) {
                    id_credito = (lancto.tipo_evento.charAt(2) != 'A' && lancto.valor >= 0.0) ? qry.getInt(2) : qry.getInt(1);
                } else {
                    id_credito = id_credito_lancto;
                }

                if (id_debito == 0)
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                if (id_credito == 0)
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));

                try {
                	lanctoAux.id_aplicacao = idAplicacaoCredito;
                	lanctoAux.id_recurso = idAplicacaoCredito.substring(0, 2) + "0000000";
                	lanctoAux.id_aplicacao2 = idAplicacaoDebito;
                	lanctoAux.id_recurso2 = idAplicacaoDebito.substring(0, 2) + "0000000";
        	    	lanctoAux.transferencia_manual = null;                	
        	    	lanctoAux.valor = valor;

                    processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio,
                    		id_debito, false, valor);
                    processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio,
                    		id_credito, true, valor);
                    processarDiario(transacao, lanctoAux.id_orgao, lanctoAux.id_exercicio,
                    		lanctoAux.id_lancto, tipo_evento, id_credito, id_debito, valor,
                            lanctoAux.data, lanctoAux, sgbd);
                    i++;
                }catch (RuntimeException e) {
                    System.out.println("EVENTO: "+id_evento);
                    throw e;
                }
            }
            if (i == 0)
                throw new RuntimeException("Não foi encontrado evento " + tipo_evento + " para o Lançamento - nº: " + lancto.id_lancto);


        } finally {
            if (stmt != null) stmt.close();
        }
    }

    public static void concomitanteDomicilioTransferencia(EddyConnection transacao, String sgbd,
            String id_aplicacao_conta, LanctoEscriturar lancto, int id_regplano_conta) {

			LanctoEscriturar lanctoAux = lancto;
			Statement stmt = null;
			try {
				String id_aplicacao_conta_destino = ""; 
				stmt = transacao.createStatement();
				
				String sql = 
				"select cp.id_regplano, p.ID_PLANO, c.id_recurso \n" +
				"from CONTABIL_CONTA c \n" +
				"inner join contabil_conta_plano cp on cp.id_orgao = c.id_orgao and cp.id_conta = c.id_conta and cp.id_exercicio = " + lancto.id_exercicio + "\n" +
				"inner join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = cp.id_regplano\n" +
				"where c.ID_CONTA = " + lancto.id_conta_destino + " and c.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);
				
				ResultSet qry = stmt.executeQuery(sql);
				if(qry.next()){
					id_aplicacao_conta_destino = qry.getString(3);
					
					// Só lança quando a aplicação da conta de destino difere da de origem
					if(id_aplicacao_conta.equals("") || id_aplicacao_conta.equals(id_aplicacao_conta_destino)) {
						return;
					}
					
					processarRazao(transacao, lancto.id_orgao, lancto.mes, lancto.id_exercicio, id_regplano_conta, false, lancto.valor);
	    	    	processarRazao(transacao, lancto.id_orgao, lancto.mes, lancto.id_exercicio, id_regplano_conta, true, lancto.valor);
	    	    	processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, 
	    	    			"DOM", id_regplano_conta, id_regplano_conta, lancto.valor, lancto.data, lancto, sgbd);
	    	    	
	            	lanctoAux.id_aplicacao = id_aplicacao_conta_destino;
	            	lanctoAux.id_recurso = id_aplicacao_conta.substring(0, 2) + "0000000";
	            	processarRazao(transacao, lanctoAux.id_orgao, lanctoAux.mes, lanctoAux.id_exercicio,
	            			id_regplano_conta, false, lanctoAux.valor);
	            	processarRazao(transacao, lanctoAux.id_orgao, lanctoAux.mes, lanctoAux.id_exercicio,
	            			id_regplano_conta, true, lanctoAux.valor);
	            	processarDiario(transacao, lanctoAux.id_orgao, lanctoAux.id_exercicio,
	            			lanctoAux.id_lancto, "DOM", id_regplano_conta, id_regplano_conta, lanctoAux.valor,
	                        lanctoAux.data, lanctoAux, sgbd);
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
    }

	public static void concomitante(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd)
			throws Exception {

		EddyStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		String where = null;
		int id_debito = 0, id_credito = 0;
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		String despesa = (lancto.id_despesa == null ? "" : lancto.id_despesa);
		int id_regemp = lancto.id_regempenho;
		int id_ficha = lancto.id_ficha;
		double vl_concomitante = lancto.valor;
		String tipo_evento = lancto.tipo_evento;
		String historico = lancto.historico;
		String evento_concomitante = "";

		stmt = transacao.createEddyStatement();
		
		try {

			if (((lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRA") || lancto.tipo_evento.equals("LRN"))
					|| (lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA"))
					|| (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LOA")))
					&& (lancto.id_rubrica == null || (!lancto.id_rubrica.equals("RET") || !lancto.id_rubrica.equals("RER")))
					|| lancto.tipo_evento.equals("PLA") 
					|| lancto.tipo_evento.equals("PLO") 
					|| lancto.tipo_evento.equals("PLR")
					|| lancto.tipo_evento.equals("PRA")) {

				concomitanteContrato(transacao, lancto, remover, sgbd);
			}

			if (lancto.incorporar.equals("S")) {
				where = " where E.TIPO_EVENTO = 'INC' and E.ID_REGPLANO = " + lancto.id_regplano;
			}
			if (despesa.equals("45906101")) {
				where = " where E.TIPO_EVENTO = 'INC' and E.ID_REGPLANO = " + lancto.id_regplano;
				evento_concomitante = "INC";
			}

			if (lancto.id_despesa != null && lancto.id_convenio != null && lancto.tipo_convenio == 9) {

				if (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) {

					String condicao = "\nwhere ";
					if (where != null) {
						condicao = "\nand ";
					}

					if (lancto.convenio != null && lancto.convenio.equals("F")) {
						
						if (where == null) {
							where = "";
						}
						
						where = where + condicao + " E.TIPO_EVENTO in ('COC')";
						evento_concomitante = "COC";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
					}
				}

			}

			String id_aplicacao_original = lancto.id_aplicacao;
			String idAplicacaoAux = getDisponibilidadeRecurso(transacao, lancto.id_aplicacao);
						    
			if ((lancto.evento.equals("EMO") || lancto.evento.equals("EOA") || 
				 lancto.evento.equals("EMP") || lancto.evento.equals("EPA")) && 
					 (idAplicacaoAux != null)) {
				
				EddyStatement stmtAux = transacao.createEddyStatement();        	
				rs = null;	
				
				where = " WHERE E.TIPO_EVENTO in ('CDR')";
				evento_concomitante = "CDR";
				if (lancto.evento.equals("EOA") || lancto.evento.equals("EPA")) {
					lancto.id_aplicacao2 = idAplicacaoAux;
					lancto.id_aplicacao = id_aplicacao_original;     
					
					lancto.id_aplicacao3 = lancto.id_aplicacao;     
					
				} else {
					lancto.id_aplicacao2 = lancto.id_aplicacao;
					lancto.id_aplicacao = idAplicacaoAux;    
					

				}        	
				
				processarConcomitante(stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.valor, "CDR", lancto.historico, evento_concomitante, transacao, lancto, remover, sgbd);
			}     

			if ((lancto.evento.equals("EDP") || lancto.evento.equals("EMD") || 
				 lancto.evento.equals("EMA") || lancto.evento.equals("EDA")) && 
					 (idAplicacaoAux != null)) {
				EddyStatement stmtAux = transacao.createEddyStatement();
				rs = null;	
				where = " WHERE E.TIPO_EVENTO in ('CDE')";
				evento_concomitante = "CDE";
				if (lancto.evento.equals("EDA") || lancto.evento.equals("EMA")) {
					lancto.id_aplicacao2 = idAplicacaoAux;
					lancto.id_aplicacao = id_aplicacao_original;	
					lancto.id_aplicacao3 = id_aplicacao_original;
					
				} else {
					lancto.id_aplicacao2 = lancto.id_aplicacao;
					lancto.id_aplicacao = idAplicacaoAux;	
				}    
				processarConcomitante(stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.valor, "CDE", lancto.historico, evento_concomitante, transacao, lancto, remover, sgbd);
			}       	

			if (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) {
				if (lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("")) {
					if ((lancto.tipo_convenio == 2) || lancto.tipo_convenio == 3 || lancto.tipo_convenio == 1 || lancto.tipo_convenio == 94) {
						where = " where E.TIPO_EVENTO = 'COV'";
						evento_concomitante = "COV";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
					}
				}
			}

			if (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) {
				if (lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("")) {
					if (lancto.tipo_convenio == 7) {
						where = " where E.TIPO_EVENTO = 'LCT'";
						evento_concomitante = "LCT";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
						}									
					}
				}
			
			if (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) {
				if (lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("")) {
					if (lancto.tipo_convenio == 8) {
															
						where = " where E.TIPO_EVENTO = 'LTF'";
						evento_concomitante = "LTF";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
						}									
					}
				}

			if (lancto.tipo_evento.equals("PGR") || 
					lancto.tipo_evento.equals("PRA") || 
					lancto.tipo_evento.equals("PGO") || 
					lancto.tipo_evento.equals("POA")) {
					if (lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("")) {
						if (lancto.tipo_convenio == 10) {
																
							where = " where E.TIPO_EVENTO = 'LCO'";
							evento_concomitante = "LCO";
							processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
							}									
						}
					}	
			
			if (lancto.tipo_evento.equals("PGR") || 
					lancto.tipo_evento.equals("PRA") || 
					lancto.tipo_evento.equals("PGO") || 
					lancto.tipo_evento.equals("POA")) {
					if (lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("")) {
						if (lancto.tipo_convenio == 11) {  
																
							where = " where E.TIPO_EVENTO = 'LCG'";
							evento_concomitante = "LCG";
							processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
							}									
						}
					}	

			if (lancto.id_receita!= null && !lancto.id_receita.equals("") && (lancto.id_receita.substring(0, 3).equals("171") || lancto.id_receita.substring(0, 3).equals("172") || lancto.id_receita.substring(0, 3).equals("241") || lancto.id_receita.substring(0, 3).equals("242")) && lancto.id_convenio != null && !lancto.id_convenio.equals("") && !lancto.fichaReceitaRedutora) {
				
				if (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA")) {
					
					if (lancto.tipo_convenio == 91) {
						
						where = " where E.TIPO_EVENTO = 'CON'";
						evento_concomitante = "CON";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
						}
					if (lancto.tipo_convenio == 4 || lancto.tipo_convenio == 5 || lancto.tipo_convenio == 6) {
						where = " where E.TIPO_EVENTO = 'ASR'";
						evento_concomitante = "ASR";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
					}
				}
			}
			if (lancto.id_receita != null && !lancto.id_receita.equals("") && lancto.id_receita.startsWith("11")) {
				if (lancto.id_receita.substring(7, 8).equals("3") || lancto.id_receita.substring(7, 8).equals("4") || lancto.id_receita.substring(7, 8).equals("9")) {
					if (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA")) {
						where = " where E.TIPO_EVENTO = 'ADA'";
						evento_concomitante = "ADA";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
					}
				}
			}
			if (lancto.id_receita != null && !lancto.id_receita.equals("") && (lancto.id_receita.startsWith("12") || lancto.id_receita.startsWith("13") || lancto.id_receita.startsWith("16") || lancto.id_receita.startsWith("19"))) {
				if (lancto.id_receita.substring(7, 8).equals("3") || lancto.id_receita.substring(7, 8).equals("4") || lancto.id_receita.substring(7, 8).equals("9")) {
					if (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA")) {
						where = " where E.TIPO_EVENTO = 'ADN'";
						evento_concomitante = "ADN";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
					}
				}
			}
			if (lancto.adiantamento != null && lancto.adiantamento.equals("S") && lancto.tipo_evento.equals("PGO") || (lancto.adiantamento != null && lancto.adiantamento.equals("S") && lancto.tipo_evento.equals("POA") && lancto.tipo.equals("S"))) {
				where = " where E.TIPO_EVENTO = 'ADI'";
				lancto.historico = "ADIANTAMENTO - VALOR CONCEDIDO";
				evento_concomitante = "ADI";
				processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
			}
			if ((lancto.aplicacao_liquidacao == 5 || lancto.aplicacao_liquidacao == 25) && (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA") || lancto.tipo_evento.equals("ROC")) && lancto.id_receita_contabilizar != null && ((!lancto.id_receita_contabilizar.substring(0, 2).equals("15") || (lancto.fichaReceitaRedutora)))) {
				where = " where E.TIPO_EVENTO = 'RPE'";

				// percentual da aplicacao de liquidacao sobre o valor original, arredondado a 2 casas
				vl_concomitante = ((lancto.vl_original > 0 ? lancto.vl_original * lancto.aplicacao_liquidacao / 100 : lancto.vl_original * lancto.aplicacao_liquidacao / 100));

				if (vl_concomitante >= 0) {
					vl_concomitante = Util.truncarValor((vl_concomitante + 0.005), 2);
				} else {
					vl_concomitante = Util.truncarValor((vl_concomitante - 0.005), 2);
				}

				if (lancto.tipo_evento.equals("REO")) {
					tipo_evento = "RPE";
					evento_concomitante = "RPE";
				} else {
					tipo_evento = "RPA";
					evento_concomitante = "RPA";
				}				
				lancto.historico = "REPASSES DECENDIAIS VINCULADOS A EDUCAÇÃO - RECEITA " + lancto.id_receita;
				String aplicacaoAux = lancto.id_aplicacao;
				lancto.id_aplicacao = "012000000";
				if (!lancto.contabilizouRPE) {				
					processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);				
				}
				lancto.contabilizouRPE = true;
				lancto.id_aplicacao = aplicacaoAux;
			}
			if ((lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA"))) {

				if (lancto.id_convenio.length() > 0) {
					if (lancto.id_receita.substring(0, 4).equals("1325") || lancto.id_receita.substring(0, 4).equals("1321")) {
						if (!lancto.fichaReceitaRedutora) {
							if (lancto.tipo_convenio == 91) { 
								where = " where E.TIPO_EVENTO = 'COR'";
								lancto.historico = "RENDIMENTOS DE CONVENIO";
								evento_concomitante = "COR";
								processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
							}
							if (lancto.tipo_convenio == 4 || lancto.tipo_convenio == 5 || lancto.tipo_convenio == 6) {
								where = " where E.TIPO_EVENTO = 'SAR'";
								lancto.historico = "RENDIMENTOS DE CONVENIO";
								evento_concomitante = "SAR";
								processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
							}
						}
					}
				}
			}
			if ((lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA"))) {
				if (lancto.id_convenio.length() > 0) {
					if (lancto.id_receita.substring(0, 4).equals("1325") || lancto.id_receita.substring(0, 4).equals("1321")) {
						if (!lancto.fichaReceitaRedutora) {
							if (lancto.tipo_convenio == 4 || lancto.tipo_convenio == 5 || lancto.tipo_convenio == 6 || lancto.tipo_convenio == 91) {
								switch (lancto.tipo_convenio) {
								case 91:
									if (lancto.conv_origem != null) {
										if (lancto.conv_origem.equals("U")) {
											where = " where E.TIPO_EVENTO = 'OCR'";
											evento_concomitante = "OCR";
										} else {
											where = " where E.TIPO_EVENTO = 'ACE'";
											evento_concomitante = "ACE";
										}
									}
									break;
								case 4:
									if (lancto.conv_origem != null) {
										if (lancto.conv_origem.equals("U")) {
											where = " where E.TIPO_EVENTO = 'AAU'";
											evento_concomitante = "AAU";
										} else {
											where = " where E.TIPO_EVENTO = 'ARE'";
											evento_concomitante = "ARE";
										}
									}
									break;
								case 5:
									if (lancto.conv_origem != null) {
										if (lancto.conv_origem.equals("U")) {
											where = " where E.TIPO_EVENTO = 'SRU'";
											evento_concomitante = "SRU";
										} else {
											where = " where E.TIPO_EVENTO = 'AAE'";
											evento_concomitante = "AAE";
										}
									}
									break;
								case 6:
									if (lancto.conv_origem != null) {
										if (lancto.conv_origem.equals("U")) {
											where = " where E.TIPO_EVENTO = 'CAU'";
											evento_concomitante = "CAU";
										} else {
											where = " where E.TIPO_EVENTO = 'SRE'";
											evento_concomitante = "SRE";
										}
									}
									break;
								}
								lancto.historico = "RENDIMENTOS DE CONVENIO";
								processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
							}
						}
					}
				}
			}
			
			if ((lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA"))) {
				if ((lancto.id_origem == null || lancto.id_origem.equals("N")) && !lancto.tipo.equals("ERO")) {
					if (lancto.id_rubrica.startsWith("218810102")) {
						throw new RuntimeException("Empenho extra de salario familia ou maternidade sem origem " + Funcao.getIdEmpenhoPeloPagto(transacao,lancto.id_lancto));
					}
				}
			}
			
			if ((lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA"))) {
				if ((lancto.id_origem != null && lancto.id_origem.equals("S")) && !lancto.tipo.equals("ERO") && !lancto.tipo.equals("")) {
					where = " where E.TIPO_EVENTO = 'COS'";
					lancto.historico = "PAGTO RETENÇÃO";

					vl_concomitante = lancto.valor < 0 ? lancto.valor + lancto.vl_retencao : lancto.valor - lancto.vl_retencao;
					evento_concomitante = "COS";
					processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
				}
			}
			
			if (lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("SEE") || lancto.tipo_evento.equals("EEA") || lancto.tipo_evento.equals("SEA")) { 
				if (lancto.id_origem != null && lancto.id_origem.equals("S") && !lancto.tipo.equals("ERO")) {					
						where = " where E.TIPO_EVENTO = 'COS'";						
						if (lancto.tipo_evento.equals("EEA") || lancto.tipo_evento.equals("SEA")) {
							lancto.historico = "ANULAÇÃO RETENÇÃO - EXTRA";
						} else {
							lancto.historico = "RETENÇÃO - EXTRA";
						}
						vl_concomitante = lancto.vl_retencao >= 0 ? lancto.vl_retencao : (lancto.vl_retencao * (-1)) ;
						evento_concomitante = "COS";
						processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
						
						try {
							concomitanteIpc011(transacao, lancto, sgbd, mes, lancto.id_credito, vl_concomitante, lancto.tipoFicha);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}

			if (lancto.evento.equals("EPA")) {
				where = " where E.TIPO_EVENTO = 'RDA'";
				lancto.historico = "ESTORNO DE RESERVA";
				vl_concomitante = lancto.valor;
				evento_concomitante = "RDA";
				processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
			}
			if (lancto.contratoCessao != null && lancto.contratoCessao.equals("S")) {
				int idContratacao = lancto.idContratacao = Funcao.getIdContratacaoPeloContrato(transacao, lancto.id_contrato, lancto.id_orgao);
					lancto.historico = " CONTRATO DE CESSÃO ";
					vl_concomitante = lancto.valor;
					if (idContratacao == 94) {
						where = " where E.TIPO_EVENTO = 'RCA'";
						evento_concomitante = "RCA";
					} else {
						where = " where E.TIPO_EVENTO = 'RCC'";
						evento_concomitante = "RCC";
				}
					processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
				}
			String tipoFicha = lancto.tipoFicha;
			if (lancto.tipo_evento.equals("LEO") && lancto.tipo.equals("RCO") && tipoFicha.equals("E") || 
				lancto.tipo_evento.equals("PLO") && lancto.tipo.equals("RCO") && tipoFicha.equals("E") ||
				lancto.tipo_evento.equals("LRP") && lancto.tipo.equals("RCO") && tipoFicha.equals("E") ||
				lancto.tipo_evento.equals("LRA") && lancto.tipo.equals("RCA") && tipoFicha.equals("E") || 
				lancto.tipo_evento.equals("PLA") && lancto.tipo.equals("RCA") && tipoFicha.equals("E") ||
				lancto.tipo_evento.equals("LOA") && lancto.tipo.equals("RCA") && tipoFicha.equals("E")) {
				where = " where E.TIPO_EVENTO = 'RCO'"; //Reter o valor.
				lancto.historico = "Retenção ";
				vl_concomitante = lancto.vl_retencao;
				evento_concomitante = lancto.tipo;
				processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
				}
		} finally {

			if (stmt != null) {
				stmt.close();
			}

		}
	}

	private static String getNivel4Receita(String receitaNivel6, EddyConnection c, int idExercicio) {
		try {
			Statement st = c.createEddyStatement();
			String sql = 
				"select r2.ID_RECEITA\n"+
				"from CONTABIL_RECEITA r\n"+
				"inner join CONTABIL_RECEITA r1 on r1.ID_REGRECEITA = r.ID_PARENTE\n"+
				"inner join CONTABIL_RECEITA r2 on r2.ID_REGRECEITA = r1.ID_PARENTE\n"+
				"where r.ID_EXERCICIO = "+idExercicio+"\n"+
				"and r.ID_RECEITA = "+Util.quotarStr(receitaNivel6);
			ResultSet rs = st.executeQuery(sql);
			if(!rs.next()){
				return null;
			}
			return rs.getString("ID_RECEITA");
		} catch (Exception ex) {
			throw new RuntimeException("Não foi encontrado receita nível 4 para o Lançamento - "+receitaNivel6);
		}
	}

	private static String getNivel4Receita(String receitaNivel6, EddyConnection c, int idExercicio, boolean restituicao) {
		if(restituicao) {
			String retorno = "";
			try {
				Statement st = c.createEddyStatement();
				String sql = 
					"select r2.ID_RECEITA\n"+
					"from CONTABIL_RECEITA r\n"+
					"inner join CONTABIL_RECEITA r1 on r1.ID_REGRECEITA = r.ID_PARENTE\n"+
					"inner join CONTABIL_RECEITA r2 on r2.ID_REGRECEITA = r1.ID_PARENTE\n"+
					"where r.ID_EXERCICIO = "+idExercicio+"\n"+
					"and r.ID_RECEITA = "+Util.quotarStr(receitaNivel6);
				ResultSet rs = st.executeQuery(sql);
				while (rs.next()) {
					if (! rs.getString("ID_RECEITA").contains("92")) {
						return rs.getString("ID_RECEITA");
					}else {
						retorno = rs.getString("ID_RECEITA");
					}
				}
				return retorno;
			} catch (Exception ex) {
				throw new RuntimeException("Não foi encontrado receita nível 4 para o Lançamento - "+receitaNivel6);
			}
		}else {
			return getNivel4Receita(receitaNivel6, c, idExercicio);
		}
	}

	private static void processarConcomitante(EddyStatement stmt, ResultSet rs, String sql, String where, int id_debito, int id_credito, int id_conta, int mes, String despesa,
			int id_regemp, int id_ficha, double vl_concomitante, String tipo_evento, String historico, String evento_concomitante, EddyConnection transacao, LanctoEscriturar lancto,
			boolean remover, String sgbd) throws SQLException {
		if (where != null) {
			if (where.equals("")) {
				System.out.println();
			}
			sql =
				"SELECT \n"+
				"   I.ID_DEBITO\n"+
				"   ,I.ID_CREDITO\n"+
				"   ,PD.ID_PLANO\n"+
				"   ,PC.ID_PLANO\n"+
				"FROM CONTABIL_EVENTO E (NOLOCK)\n"+
				"INNER JOIN CONTABIL_EVENTO_ITEM I (NOLOCK)\n"+
				"   ON I.ID_EVENTO = E.ID_EVENTO \n"+
				"       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"+
				"INNER JOIN CONTABIL_PLANO_CONTA PD (NOLOCK)\n"+
				"   ON PD.ID_REGPLANO = I.ID_DEBITO\n"+
				"INNER JOIN CONTABIL_PLANO_CONTA PC (NOLOCK)\n"+
				"   ON PC.ID_REGPLANO = I.ID_CREDITO"+where+" and E.ID_EXERCICIO = "+lancto.id_exercicio;

			rs = stmt.executeQuery(sql, false);
			int conte = 0;
			while (rs.next()) {
				conte++;
				double valor;
				if (!remover) {
					valor = vl_concomitante >= 0 ? vl_concomitante: vl_concomitante * (-1);
				}
				else {
					valor = vl_concomitante;
				}
				if (lancto.id_receita_contabilizar != null
						&& lancto.id_receita_contabilizar.substring(0,1).equals("9") && vl_concomitante>0) {
					if(lancto.id_receita_contabilizar.substring(0,2).equals("12") && lancto.fichaReceitaRedutora) {
						lancto.historico = "CANCELAMENTO RESTITUIÇÃO DE RECEITA";
					}else if(lancto.id_receita_contabilizar.substring(0,2).equals("15") && lancto.fichaReceitaRedutora) {
						lancto.historico = "CANCELAMENTO DEDUÇÃO DE RECEITA";
					}
					if (rs.getInt(3) == 0 && rs.getInt(4) == 0) {
						id_debito = lancto.id_regplano;
						id_credito = lancto.id_credito;
					}
					else if (rs.getInt(3) == 0) {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? rs.getInt(2) : id_conta;
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? id_conta : rs.getInt(2);
					} else if (rs.getInt(4) == 0) {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? id_conta : rs.getInt(1);
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? rs.getInt(1) : id_conta;
					} else {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? rs.getInt(2) : rs.getInt(1);
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? rs.getInt(1) : rs.getInt(2);
					}
				} else {
					if(lancto.id_receita_contabilizar != null &&lancto.id_receita_contabilizar.substring(0,2).equals("12") && lancto.fichaReceitaRedutora) {
						lancto.historico = "RESTITUIÇÃO DE RECEITA";
					}
					if ((tipo_evento.equals("EOA") && evento_concomitante.equals("RDA"))||(tipo_evento.equals("RPA"))) {
						id_debito = rs.getInt(1);
						id_credito = rs.getInt(2);
					}else if (tipo_evento.equals("POA") && lancto.tipo.equals("S")) {
						id_debito = rs.getInt(2);
						id_credito = rs.getInt(1);
					}else if (rs.getInt(3) == 0 && rs.getInt(4) == 0) {
						id_debito = lancto.id_regplano;
						id_credito = lancto.id_credito;
					}
					else if (rs.getInt(3) == 0) {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? id_conta : rs.getInt(2);
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? rs.getInt(2) : id_conta;
					} else if (rs.getInt(4) == 0) {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? rs.getInt(1) : id_conta;
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? id_conta : rs.getInt(1);
					} else {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? rs.getInt(1) : rs.getInt(2);
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? rs.getInt(2) : rs.getInt(1);
					}
				}
				if (tipo_evento.equals("ROA")) {
					id_credito = rs.getInt("ID_DEBITO");
					id_debito = rs.getInt("ID_CREDITO");
				}
				if(tipo_evento.equals("RET") && (lancto.evento.equals("PLA"))) {
				id_credito = rs.getInt("ID_DEBITO");
				id_debito = rs.getInt("ID_CREDITO");
				}
				if (tipo_evento.equals("EEA") && evento_concomitante.equals("COS")) {
					if (rs.getInt(3) == 0 && rs.getInt(4) == 0) {
						id_credito = lancto.id_regplano;
						id_debito = lancto.id_credito;
					}else {
						id_credito = rs.getInt("ID_DEBITO");
						id_debito = rs.getInt("ID_CREDITO");
					}
				}
				if (tipo_evento.equals("LOA") && evento_concomitante.equals("RCA")) {
					id_debito = rs.getInt(2);
					id_credito = rs.getInt(1);
				}
				if(tipo_evento.equals("ROA") && evento_concomitante.equals("ADN") && lancto.id_receita_contabilizar!=null && lancto.id_receita_contabilizar.substring(0,2).equals("12") && lancto.fichaReceitaRedutora) {
					id_debito = rs.getInt(1);
					id_credito = rs.getInt(2);
				}
				if(tipo_evento.equals("RPA") && evento_concomitante.equals("RPA") && vl_concomitante<0) {
					id_debito = rs.getInt(2);
					id_credito = rs.getInt(1);
				}
				if(id_debito == 0) {
					throw new RuntimeException("Plano de contas do débito não encontrado: "+id_debito+". Lançamento: "+lancto.id_lancto);
				}
				if (id_credito == 0) {
					throw new RuntimeException("Plano de contas do crédito não encontrado: "+id_credito+". Lançamento: "+lancto.id_lancto);
				}

				if (lancto.id_recurso != null && !lancto.id_recurso.equals("")) {
					if((!lancto.tipo_evento.equals("PGO") && !lancto.tipo_evento.equals("PGR"))|(!lancto.id_recurso.startsWith("9"))) {
						if (!lancto.id_recurso.substring(0, 1).equals("0") && !lancto.id_recurso.substring(0, 1).equals("9")) {
							lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
							lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
						} else {
							lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
							lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
						}
					}
				}

				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
				processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, evento_concomitante, id_credito, id_debito, valor, lancto.data,
						lancto, sgbd);
			}
			if (conte == 0 && !evento_concomitante.equals("")) {
				System.out.println("Verifique se o evento concomitante "+lancto.tipo_evento+" "+evento_concomitante+" esta cadastrado! Id: "+lancto.id_lancto);
				throw new RuntimeException("Verifique se o evento "+tipo_evento+" esta cadastrado! Id: "+lancto.id_lancto);
			}
			lancto.id_regempenho = id_regemp;
			lancto.id_ficha = id_ficha;
			lancto.historico = historico;
		}
	}

	public static void concomitanteContrato(EddyConnection transacao, LanctoEscriturar lancto, boolean remover,	String sgbd) throws Exception {
		EddyStatement stmt = null;
		String sql = null;
		String where = null;
		double valor;
		int id_conta = 0;
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		double vl_concomitante = lancto.valor;
		String tipo_evento = lancto.tipo_evento;

		// só contabiliza lançamentos com rubrica válida e contrato informado
		if (lancto.id_rubrica == null || lancto.id_rubrica.equals("RET")
				|| lancto.id_rubrica.equals("RTA") || lancto.id_rubrica.equals("RER") || lancto.id_rubrica.trim().length() == 0
				|| (lancto.id_contrato == null || lancto.id_contrato.length() == 0)) {
			return;
		}

		if ((lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("PEA") || lancto.tipoFicha.equals("E"))   && lancto.id_contrato.length() > 0) {
			lancto.idContratacao = Funcao.getIdContratacaoPeloContrato(transacao, lancto.id_contrato, lancto.id_orgao);
		}
		else if (lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRA")) {
			String despesa = lancto.id_despesa;
			if (lancto.id_despesa_aux != null) {
				despesa = lancto.id_despesa_aux;
			}
			lancto.idContratacao = Funcao.getIdContratacaoPeloDesdobramento(transacao, despesa, lancto.id_exercicio_emp);
		}
		else {
			lancto.idContratacao = Funcao.getIdContratacaoPeloDesdobramento(transacao, lancto.id_despesa, lancto.id_exercicio);
		}

		if ((lancto.id_contrato != null && !lancto.id_contrato.equals("")) && (lancto.idContratacao == 0) && !lancto.tipo_evento.equals("PGE")) {
			throw new RuntimeException("Campo de Contrato preenchido no empenho: "+Funcao.getIdEmpenhoPeloRegempenho(transacao, lancto.id_regempenho)+", subelemento: "+lancto.id_despesa+", porém desdobramento de subelemento não possui classificação do tipo de contratação! ");
		}

		try {
			stmt = transacao.createEddyStatement();
			if (lancto.idContratacao == 1) {
				where = " where E.TIPO_EVENTO = 'CTB'";
			}
			else if (lancto.idContratacao == 2 || lancto.idContratacao == 3 || lancto.idContratacao == 95){
				where = " where E.TIPO_EVENTO = 'CTS'";
			}
			else if (lancto.idContratacao == 4){
				where = " where E.TIPO_EVENTO = 'CTA'";
			}
			else if (lancto.idContratacao == 96){
				where = " where E.TIPO_EVENTO = 'CSS'";
			}
			else if (lancto.idContratacao == 98){
				where = " where E.TIPO_EVENTO = 'CTE'";
			}
			else if (lancto.idContratacao == 97){
				where = " where E.TIPO_EVENTO = 'CTP'";
			}
			else if (lancto.idContratacao == 94){
				where = " where E.TIPO_EVENTO = 'RCA'";
			}
			else {
				throw new RuntimeException("Evento não encontrado para este id de contrataç²ão. Id contratação: "+lancto.idContratacao+". Lançamento: "+lancto.id_lancto);
			}

			if (where != null) {
				sql =
					"SELECT \n" +
					"   I.ID_DEBITO\n" +
					"   ,I.ID_CREDITO\n" +
					"   ,PD.ID_PLANO\n" +
					"   ,PC.ID_PLANO\n" +
					"FROM CONTABIL_EVENTO E (nolock)\n" +
					"INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n" +
					"   ON I.ID_EVENTO = E.ID_EVENTO \n" +
					"       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
					"INNER JOIN CONTABIL_PLANO_CONTA PD \n" +
					"   ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
					"INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n" +
					"   ON PC.ID_REGPLANO = I.ID_CREDITO" + where + " and E.ID_EXERCICIO = " + lancto.id_exercicio;
				ResultSet qry = stmt.executeQuery(sql, false);
				valor = 0;
				while (qry.next()) {
					int id_debito;
					int id_credito;
					if (!remover) {
						valor = vl_concomitante >= 0 ? vl_concomitante: vl_concomitante * (-1);
					}
					else {
						valor = vl_concomitante;
					}
					if (qry.getInt(3) == 0) {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? id_conta : qry.getInt(2);
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? qry.getInt(2) : id_conta;
					} else if (qry.getInt(4) == 0) {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? qry.getInt(1) : id_conta;
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? id_conta : qry.getInt(1);
					} else {
						id_debito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? qry.getInt(1) : qry.getInt(2);
						id_credito = tipo_evento.charAt(2) != 'A' && vl_concomitante >=0 ? qry.getInt(2) : qry.getInt(1);
					}

					if(id_debito == 0) {
						throw new RuntimeException("Plano de contas do débito não encontrado: "+id_debito+". Lançamento: "+lancto.id_lancto);
					}
					if (id_credito == 0) {
						throw new RuntimeException("Plano de contas do crédito não encontrado: "+id_credito+". Lançamento: "+lancto.id_lancto);
					}
					if (lancto.id_recurso != null && !lancto.id_recurso.equals("")) {
						if (!lancto.id_recurso.substring(0, 1).equals("0") && !lancto.id_recurso.substring(0, 1).equals("9")) {
							lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
							lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
						} else {
							lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
							lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
						}
					}

					processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
					processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
					processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipo_evento, id_credito, id_debito, valor, lancto.data,
							lancto, sgbd);
				}
			}
		}
		finally {
			if (stmt != null) {
				stmt.close();
			}
		}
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

	public static void escriturarReserva(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		EddyStatement stmt = null;
		try {
			stmt = (EddyStatement) transacao.createEddyStatement();
			String sql =  "SELECT " 
						 + "\n   I.ID_DEBITO" 
						 + "\n   ,I.ID_CREDITO"
						 + "\n   ,PD.ID_PLANO"
						 + "\n   ,PC.ID_PLANO" 
						 + "\nFROM CONTABIL_EVENTO E (nolock)" 
						 + "\nINNER JOIN CONTABIL_EVENTO_ITEM I (nolock)" 
						 + "\n   ON I.ID_EVENTO = E.ID_EVENTO "
						 + "\n       AND I.TIPO_EVENTO = E.TIPO_EVENTO"
						 + "\nINNER JOIN CONTABIL_PLANO_CONTA PD (nolock)"
						 + "\n   ON PD.ID_REGPLANO = I.ID_DEBITO" 
						 + "\nINNER JOIN CONTABIL_PLANO_CONTA PC (nolock)"
						 + "\n   ON PC.ID_REGPLANO = I.ID_CREDITO" 
						 + "\nWHERE E.ID_EXERCICIO = " + lancto.id_exercicio
						 + "\n   and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
			ResultSet qry = (ResultSet) stmt.executeQuery(sql, false);

			double valor = lancto.valor;
			String id_aplicacao = lancto.id_aplicacao;
			while (qry.next()) {
				int id_debito = qry.getInt(1);
				int id_credito = qry.getInt(2);
				
				if (lancto.material) {
					id_debito = qry.getInt(2);
					id_credito = qry.getInt(1);
				}
				if (qry.getInt(3) == 0) {
					throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
				}
				if (qry.getInt(4) == 0) {
					throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
				}
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
				processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito,
								valor, lancto.data, lancto, sgbd);
			}
			lancto.id_aplicacao = id_aplicacao;
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	public static void escriturarEmpenho(Acesso acesso, LanctoEscriturar lancto, boolean remover) throws Exception {
		EddyConnection trans = acesso.novaTransacao();
		try {
			escriturarEmpenho(trans, lancto, remover, acesso.getSgbd());
		} finally {
			try { trans.commit(); } catch(SQLException ex){ ex.printStackTrace();}
			try { trans.close(); } catch(SQLException ex){ ex.printStackTrace();}
		}
	}

	public static void escriturarLiquidacao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, boolean darBaixa, String sgbd)
																																											throws Exception {
		
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		EddyStatement stmt = null;
		try {
			stmt = (EddyStatement) transacao.createEddyStatement(true);
			EddyStatement stmt_temp = (EddyStatement) transacao.createEddyStatement(true);
			String sql_debito =   "SELECT \n"
								+ "D.ID_REGPLANO\n"
								+ "FROM CONTABIL_DESPESA D (nolock)\n"
								+ "WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + "\n"
								+ "AND D.NIVEL = 6";

			String sql_credito =   "SELECT D.ID_CONTRAPARTIDA\n"
									+ "FROM CONTABIL_DESPESA D (nolock)\n"
									+ "WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + "\n"
									+ "AND D.NIVEL = 6";
			
			String sql =  "SELECT " 
					 + "\n   I.ID_DEBITO" 
					 + "\n   ,I.ID_CREDITO"
					 + "\n   ,PD.ID_PLANO"
					 + "\n   ,PC.ID_PLANO" 
					 + "\nfrom CONTABIL_EVENTO E (nolock)" 
					 + "\ninner join CONTABIL_EVENTO_ITEM I (nolock)" 
					 + "\n   on I.ID_EVENTO = E.ID_EVENTO "
					 + "\n       and I.TIPO_EVENTO = E.TIPO_EVENTO"
					 + "\ninner join CONTABIL_PLANO_CONTA PD (nolock)"
					 + "\n   on PD.ID_REGPLANO = I.ID_DEBITO" 
					 + "\ninner join CONTABIL_PLANO_CONTA PC (nolock)"
					 + "\n   on PC.ID_REGPLANO = I.ID_CREDITO" 
					 + "\nwhere E.ID_EXERCICIO = " + lancto.id_exercicio
					 + "\n   and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
			
			ResultSet qry = (ResultSet) stmt.executeQuery(sql, false);
			
			double vl_lancto = lancto.valor;
			int conte = 0;
			concomitante(transacao, lancto, false, sgbd);
			while (qry.next()) {
				conte++;
				double valor = lancto.valor >= 0 ? vl_lancto : vl_lancto * -1;
				if (qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100")) {
					valor = lancto.vl_retencao > 0 ? valor - lancto.vl_retencao : valor + lancto.vl_retencao;
				}

				//Identifica retenção orçamentaria e ajusta o valor para a escrituração dos detalhamento 6.
				if (qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100")) {
					double retencao_orcamentaria = somarRetencaoOrcamentria(transacao, lancto);
					valor = lancto.vl_retencao > 0 ? valor + retencao_orcamentaria : valor - retencao_orcamentaria;
				}
				int id_debito = 0, id_credito = 0; 
				if (lancto.tipo_evento.equals("LEO") ||
					lancto.tipo_evento.equals("LRP") ||
					lancto.tipo_evento.equals("LRN") ||
					lancto.tipo_evento.equals("PLO") ||
					lancto.tipo_evento.equals("PLR") ||
					lancto.tipo_evento.equals("LOA") ||
					lancto.tipo_evento.equals("PLA")){
					id_debito = qry.getInt(1);
					id_credito = qry.getInt(2);
				}else{
					id_debito = qry.getInt(2);
					id_credito = qry.getInt(1);
				}

				int conta_debito = 0, conta_credito = 0;
				String conta = "";
				
				if (qry.getInt(3) == 0 && qry.getInt(4) == 0) {
					ResultSet qry_despesa = (ResultSet) stmt_temp.executeQuery(sql_debito, false);
					if (qry_despesa.next()){
						if (lancto.tipo_evento.equals("LEO") ||
								lancto.tipo_evento.equals("LRP") ||
								lancto.tipo_evento.equals("LRN") ||
								lancto.tipo_evento.equals("PLO") ||
								lancto.tipo_evento.equals("PLR")){

							conta_debito = qry_despesa.getInt(1);
							conta = Funcao.getPlanoConta(transacao, conta_debito, lancto.id_exercicio);
							if (conta == null || conta.equals("0")){
								throw new RuntimeException("Plano de contas do débito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);								
							}

							if (darBaixa) {
								if (conta != null && Util.extrairStr(conta).substring(0,5).equals("12311")) {
									id_debito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
								} else {
									id_debito = conta_debito;
								}
							} else {
								id_debito = conta_debito;
							}
						} else {
							if ((lancto.id_exercicio == 2013 && lancto.tipo_evento.equals("LEO")) ||
									lancto.tipo_evento.equals("LOA") ||
									lancto.tipo_evento.equals("LRA") ||
									lancto.tipo_evento.equals("PLO") ||
									lancto.tipo_evento.equals("PLA")) {
								conta_credito = qry_despesa.getInt(1);
								id_credito = qry_despesa.getInt(1);
							}else {
								if (lancto.aplicacao_liquidacao == -1){
									throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
								}
								conta_credito = lancto.aplicacao_liquidacao;
								id_credito = lancto.aplicacao_liquidacao; 
							}
							
							conta = Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio);
							if (darBaixa) {
								if (conta.trim().isEmpty()) {
									throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
								}
								if (conta != null && Util.extrairStr(conta).substring(0,5).equals("12311")) {
									id_credito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
								} else {
									id_credito = conta_credito;
								}
							} else {
								id_credito = qry_despesa.getInt(1);
							}
						}

					}
					qry_despesa = (ResultSet) stmt_temp.executeQuery(sql_credito, false);
					if (qry_despesa.next()){
						if (lancto.tipo_evento.equals("LEO") ||
								lancto.tipo_evento.equals("LRP") ||
								lancto.tipo_evento.equals("LRN") ||
								lancto.tipo_evento.equals("PLO") ||
								lancto.tipo_evento.equals("PLR")){

							if ((lancto.id_exercicio == 2013 && lancto.tipo_evento.equals("LEO")) ||
								lancto.tipo_evento.equals("LOA") || 
								lancto.tipo_evento.equals("PLO") ||
								lancto.tipo_evento.equals("PLA")) {
								id_credito = qry_despesa.getInt(1);
							}else {
								if (lancto.aplicacao_liquidacao == -1){
									throw new RuntimeException("Plano de contas do crédito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
								}
								id_credito = lancto.aplicacao_liquidacao;
							}
						} else if ((lancto.id_exercicio == 2013 && lancto.tipo_evento.equals("LEO")) ||
								lancto.tipo_evento.equals("LOA") || 
								lancto.tipo_evento.equals("LRA") ||
								lancto.tipo_evento.equals("PLO") ||
								lancto.tipo_evento.equals("PLA")) {
							if (lancto.aplicacao_liquidacao == -1){
								throw new RuntimeException("Plano de contas não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
							}
							id_debito = lancto.aplicacao_liquidacao;
							conta_debito = lancto.aplicacao_liquidacao;
						}else {
							id_debito = qry_despesa.getInt(1);
							conta_debito = qry_despesa.getInt(1);
						}
					}
					
					// guarda a rubrica original para restaurar após a retenção
					String tmp = lancto.id_rubrica;
					if (lancto.vl_retencao != 0) {
						lancto.id_origem = "S";
						escriturarRetencao(transacao, lancto, id_debito, id_credito, mes ,sgbd, true);
					}
					
					// lança o evento concomitante IPR
					if ((lancto.tipo_evento.equals("LRP") &&  lancto.evento.equals("LRN") && lancto.vl_retencao > 0) || 
						(lancto.tipo_evento.equals("LRA") && lancto.evento.equals("LRN") && lancto.vl_retencao < 0)){
						
						EddyStatement stmtAux = (EddyStatement) transacao.createEddyStatement();
						ResultSet rs = null;
						String where = " WHERE E.TIPO_EVENTO in ('IPR')";
						String evento_concomitante = "IPR";
						
						processarConcomitante(stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, lancto.id_despesa, lancto.id_regempenho,
										  lancto.id_ficha, lancto.vl_retencao, "IPR", lancto.historico, evento_concomitante, transacao, lancto, remover, sgbd);						
					}
					lancto.id_rubrica = tmp;
					
					if (darBaixa){
						if (Util.extrairStr(conta).substring(0,5).equals("12311")) {
							if (lancto.valor >= 0) {
								concomitanteBaixaEstoque(transacao, lancto, conta_debito, sgbd);
							} else {
								concomitanteBaixaEstoque(transacao, lancto, conta_credito, sgbd);
							}
						} else {
							if (lancto.valor >= 0) {
								concomitanteBaixaEstoque(transacao, lancto, id_debito, sgbd);
							} else {
								concomitanteBaixaEstoque(transacao, lancto, id_credito, sgbd);
							}
						}
					}
				} else if (qry.getInt(3) == 0) {
					ResultSet qry_despesa = (ResultSet) stmt_temp.executeQuery(sql_debito, false);
					if (qry_despesa.next()){
						if (lancto.tipo_evento.equals("LEO") ||
								lancto.tipo_evento.equals("LRP") ||
								lancto.tipo_evento.equals("LRN") ||
								lancto.tipo_evento.equals("PLO") ||
								lancto.tipo_evento.equals("PLR")){

							id_debito = qry_despesa.getInt(1);
						}else {
							id_credito = qry_despesa.getInt(1);
						}

						if (lancto.tipo_evento.equals("LRP") ||
								lancto.tipo_evento.equals("LRN") ||
								lancto.tipo_evento.equals("PLR")){

							if (lancto.vl_retencao != 0) {
								escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
								lancto.vl_retencao = 0;
							}


							conta_debito = qry_despesa.getInt(1);
							conta = Funcao.getPlanoConta(transacao, conta_debito, lancto.id_exercicio);
							if (conta != null && Util.extrairStr(conta).substring(0,5).equals("12311")) {
								id_debito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
							} else {
								id_debito = conta_debito;
							}

							if (darBaixa){
								if (Util.extrairStr(conta).substring(0,5).equals("12311")) {
									concomitanteBaixaEstoque(transacao, lancto, conta_debito, sgbd);
								} else {
									concomitanteBaixaEstoque(transacao, lancto, id_debito, sgbd);
								}
							}
						}
					}
				} else if (qry.getInt(4) == 0) {
					ResultSet qry_despesa = (ResultSet) stmt_temp.executeQuery(sql_credito, false);
					if (qry_despesa.next()){
						if (lancto.tipo_evento.equals("LEO") ||
								lancto.tipo_evento.equals("LRP") ||
								lancto.tipo_evento.equals("LRN") ||
								lancto.tipo_evento.equals("PLO") ||
								lancto.tipo_evento.equals("PLR")){
							if ((lancto.id_exercicio == 2013 && lancto.tipo_evento.equals("LEO")) ||
								lancto.tipo_evento.equals("LOA") || 
								lancto.tipo_evento.equals("PLO") ||
								lancto.tipo_evento.equals("PLA")) {
								
								id_credito = qry_despesa.getInt(1);
							}else {
								if (lancto.aplicacao_liquidacao == -1){
									throw new RuntimeException("Plano de contas credito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
								}
								id_credito = lancto.aplicacao_liquidacao;
							}
						}else {
							id_debito = qry_despesa.getInt(1);
						}

					}
				}
				
				if (lancto.vl_retencao != 0 && 
							(lancto.tipo_evento.equals("PLR") ||
							 lancto.tipo_evento.equals("PLO") ||
							 lancto.tipo_evento.equals("PLA") ||
							 lancto.tipo_evento.equals("PRA")) && conte == 1) {
					escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
				}

				if (id_credito == 0) {
					throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
				}
				if (id_debito == 0) {
					throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));
				}
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
				processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito,
								valor, lancto.data, lancto, sgbd);
			}
			if (conte == 0)
				throw new RuntimeException("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);
		} finally { 
			if (stmt != null)
				stmt.close();
		}
	}

	public static void escriturarRetencaoLiquidacao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, boolean darBaixa, String sgbd) throws Exception {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		EddyStatement stmt = null;
		try {
			stmt = transacao.createEddyStatement(true);
			EddyStatement stmt_temp = transacao.createEddyStatement(true);
			String sql_debito = ""
					+ "SELECT \n"
					+ "D.ID_REGPLANO\n"
					+ "FROM CONTABIL_DESPESA D (nolock)\n"
					+ "WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + "\n"
					+ "AND D.NIVEL = 6";

			String sql_credito = ""
					+ "SELECT D.ID_CONTRAPARTIDA\n"
					+ "FROM CONTABIL_DESPESA D (nolock)\n"
					+ "WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + "\n"
					+ "AND D.NIVEL = 6";
		
			String sql = ""
				+ "SELECT \n"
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
			double vl_lancto = lancto.valor;
			int conte = 0;	
			concomitante(transacao, lancto, false, sgbd);
			while (qry.next()) {
				conte++;
				double valor = lancto.valor >= 0 ? vl_lancto : vl_lancto * -1;
			
				if ((qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100"))){
					valor = (lancto.vl_retencao > 0 ? (valor - lancto.vl_retencao) : (valor + lancto.vl_retencao));		
				}
				if ((qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100"))){
					double retencao_orcamentria = Contabilizacao2021.somarRetencaoOrcamentria(transacao, lancto);
					valor = lancto.vl_retencao > 0 ? (valor + retencao_orcamentria) : (valor - retencao_orcamentria);					
				}
				int id_debito;
				int id_credito;
				
				if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLR") || lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("PLA")) {
					id_debito = qry.getInt(1);
					id_credito = qry.getInt(2);
				} else {
					id_debito = qry.getInt(2);
					id_credito = qry.getInt(1);
				}
				int conta_debito = 0;
				int conta_credito = 0;
				String conta = "";
				// nenhuma das contas do evento tem plano definido: busca ambas pela despesa
				if (qry.getInt(3) == 0 && qry.getInt(4) == 0){
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);

					if (qry_despesa.next()) {
						if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LRP")|| lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLO")
							|| lancto.tipo_evento.equals("PLR")) {
							conta_debito = qry_despesa.getInt(1);
							conta = Funcao.getPlanoConta(transacao, conta_debito, lancto.id_exercicio);
							if (conta == null || conta.equals("0")) {
								throw new RuntimeException("Plano de contas do d\u00E9bito n\u00E3o encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
							}
							
							if (darBaixa){
								if (Util.extrairStr(conta).substring(0, 5).equals("12311")){
									id_debito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
								} else {
									id_debito = conta_debito;
								}
							} else {
								id_debito = conta_debito;
							}
							
						} else {
							if (lancto.id_exercicio == 2013 && lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("LRA") || lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLA") ) {
								conta_credito = qry_despesa.getInt(1);
								id_credito = qry_despesa.getInt(1);		
							} else {
								if (lancto.aplicacao_liquidacao == -1)
									throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
														
								conta_credito = lancto.aplicacao_liquidacao;
								id_credito = lancto.aplicacao_liquidacao;;
							}

							conta = Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio);

							if (darBaixa){
								if (conta.trim().isEmpty()) {
									throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
								} else if (conta != null && Util.extrairStr(conta).substring(0, 5).equals("12311")){
									id_credito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
								} else {
									id_credito = conta_credito;
								}
							} else {
								id_credito = qry_despesa.getInt(1);
							}
						}


					}

					qry_despesa = stmt_temp.executeQuery(sql_credito, false);
					if (qry_despesa.next()) {
						if (!lancto.tipo_evento.equals("LEO") && !lancto.tipo_evento.equals("LRP") && !lancto.tipo_evento.equals("LRN") && !lancto.tipo_evento.equals("PLO") && !lancto.tipo_evento.equals("PLR"))
							{
							if (lancto.id_exercicio == 2013 && lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("LRA") || lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLA")) {
								if (lancto.aplicacao_liquidacao == -1)
									throw new RuntimeException("Plano de contas não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
								id_debito = lancto.aplicacao_liquidacao;
								conta_debito = lancto.aplicacao_liquidacao;	
								
							} else {
								id_debito = qry_despesa.getInt(1);
								conta_debito = qry_despesa.getInt(1);	
							}
							
						} else {
							if (lancto.id_exercicio == 2013 && lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLA")){
								id_credito = qry_despesa.getInt(1);
							} else {
								if (lancto.aplicacao_liquidacao == -1) {
									throw new RuntimeException("Plano de contas do crédito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
								}
								id_credito = lancto.aplicacao_liquidacao;	
							}
								
							
						}
					}
					if (lancto.vl_retencao != 0) {
						lancto.id_origem = "S";
						escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
					}

				}
				else if (qry.getInt(3) == 0) {
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
					if (qry_despesa.next()) {
						if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN")  || lancto.tipo_evento.equals("PLO")
							|| lancto.tipo_evento.equals("PLR")) {
							id_debito = qry_despesa.getInt(1);
						} else {
							id_credito = qry_despesa.getInt(1);
						}
						if ((lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLR")) && lancto.vl_retencao != 0) {
							escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
							lancto.vl_retencao = 0;
						}
					} 
					
				}
				else if (qry.getInt(4) == 0) {
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_credito, false);
					if (qry_despesa.next()) {
						if (!lancto.tipo_evento.equals("LEO") && !lancto.tipo_evento.equals("LRP") && !lancto.tipo_evento.equals("LRN") && !lancto.tipo_evento.equals("PLO") && !lancto.tipo_evento.equals("PLR") ){
							id_debito = qry_despesa.getInt(1);
						} else if (lancto.id_exercicio == 2013 && lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("LOA") || lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLA") ) {
							id_credito = qry_despesa.getInt(1);		
						} else {
							if (lancto.aplicacao_liquidacao == -1) 
								throw new RuntimeException("Plano de contas credito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
							
							id_credito = lancto.aplicacao_liquidacao;
						}
					} 
				}
					
				if (lancto.vl_retencao!=0 && (lancto.tipo_evento.equals("PLR")  || lancto.tipo_evento.equals("PLO")     || 
	                     lancto.tipo_evento.equals("PLA")  || lancto.tipo_evento.equals("PRA")) && conte == 1) {		
					escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
				}
			}		
			
		
			if (conte == 0) {
				throw new RuntimeException("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);
			}
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			
		}
		
	}	

	public static void escriturarPreLiquidacao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, int idExercicio, String sgbd) throws Exception {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		EddyStatement stmt = null;
		try {
			stmt = transacao.createEddyStatement();
			EddyStatement stmt_temp = transacao.createEddyStatement();
			String sql_debito = ""
					+ "SELECT D.ID_REGPLANO\n"
					+ "FROM CONTABIL_DESPESA D (nolock)\n"
					+ "WHERE D.ID_REGDESPESA = "
					+ lancto.id_regdespesa
					+ " AND D.ID_EXERCICIO = "
					+ lancto.id_exercicio;

			String sql_credito = ""
					+ "SELECT D.ID_CONTRAPARTIDA\n"
					+ "FROM CONTABIL_DESPESA D (nolock)\n"
					+ "WHERE D.ID_REGDESPESA = "
					+ lancto.id_regdespesa
					+ " AND D.ID_EXERCICIO = "
					+ lancto.id_exercicio;
		
			
			String sql = ""
				+ "select I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n"
				+ "from CONTABIL_EVENTO E (nolock)\n"
				+ "inner join CONTABIL_EVENTO_ITEM I (nolock)\n"
				+ "   on I.ID_EVENTO = E.ID_EVENTO \n"
				+ "       and I.TIPO_EVENTO = E.TIPO_EVENTO\n"
				+ "inner join CONTABIL_PLANO_CONTA PD (nolock)\n"
				+ "   on PD.ID_REGPLANO = I.ID_DEBITO\n"
				+ "inner join CONTABIL_PLANO_CONTA PC (nolock)\n"
				+ "   on PC.ID_REGPLANO = I.ID_CREDITO\n"
				+ "where E.ID_EXERCICIO = "+idExercicio+" and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
		
			ResultSet qry = stmt.executeQuery(sql, false);
			double vl_lancto = lancto.valor;
			
			int conte = 0;
			
			while (qry.next()) {
				conte++;
				
				double valor = lancto.valor >= 0 ? vl_lancto : vl_lancto * -1;

				int id_debito, id_credito;
				if (lancto.tipo_evento.equals("ELO") || lancto.tipo_evento.equals("ELR") || lancto.tipo_evento.equals("ELA") || lancto.tipo_evento.equals("EAP")) {
					id_debito = qry.getInt(1);
					id_credito = qry.getInt(2);
				} else {
					id_debito = qry.getInt(2);
					id_credito = qry.getInt(1);
				}

				if (qry.getInt(3) == 0 && qry.getInt(4) == 0) {
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
					if (qry_despesa.next()) {
						if (lancto.tipo_evento.equals("ELO") || lancto.tipo_evento.equals("ELR")) {
							id_debito = qry_despesa.getInt(1);
						} else {
							id_credito = qry_despesa.getInt(1);
						}
					}
					qry_despesa = stmt_temp.executeQuery(sql_credito, false);
					if (qry_despesa.next()) {
						if (!lancto.tipo_evento.equals("ELO") && !lancto.tipo_evento.equals("ELR")) {
							id_debito = qry_despesa.getInt(1);
						} else {
							id_credito = qry_despesa.getInt(1);
						}
					}

				} else if (qry.getInt(3) == 0) {
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
					if (qry_despesa.next()) {
						if (lancto.tipo_evento.equals("ELO") || lancto.tipo_evento.equals("ELR") || lancto.tipo_evento.equals("ELA")) {
							id_debito = qry_despesa.getInt(1);
						} else if (lancto.tipo_evento.equals("EAP")) {
							qry_despesa = stmt_temp.executeQuery(sql_credito, false);
							if (qry_despesa.next()) {
								id_debito = qry_despesa.getInt(1);
							}

						} else {
							id_credito = qry_despesa.getInt(1);
						}

					}

				} else if (qry.getInt(4) == 0) {
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_credito, false);
					if (qry_despesa.next()) {
						if (!lancto.tipo_evento.equals("ELO") && !lancto.tipo_evento.equals("ELR") && !lancto.tipo_evento.equals("ELA") && !lancto.tipo_evento.equals("EAP")) {
							id_debito = qry_despesa.getInt(1);
						} else {
							id_credito = qry_despesa.getInt(1);
						}

					}

				}
				
				if (id_credito == 0) throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
				if (id_debito == 0) throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));

				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
				
				processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
				
			}	
			
			if (conte == 0) {
				System.out.println("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);
			}
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
		
	}	

	public static double somarRetencaoOrcamentria(EddyConnection transacao, LanctoEscriturar lancto){
		double total = 0;
		String sql = "select SUM(r.VALOR)\n"+
					"from CONTABIL_RETENCAO r \n"+			 
					"inner join CONTABIL_FICHA_EXTRA fh on fh.ID_EXTRA = r.ID_EXTRA and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"+
					"and fh.ID_ORGAO = r.ID_ORGAO and fh.TIPO_FICHA = r.TIPO_FICHA\n"+
					"left join CONTABIL_FICHA_RECEITA fo on fo.ID_FICHA = fh.ID_EXTRA and fo.ID_EXERCICIO = fh.ID_EXERCICIO and fo.ID_ORGAO = fh.ID_ORGAO\n"+
					"left join CONTABIL_RECEITA re on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"+
					"left join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = re.ID_REGPLANO\n"+
					"left join CONTABIL_PLANO_CONTA pe on pe.ID_REGPLANO = fh.ID_REGPLANO\n"+
					"left join CONTABIL_CONTRATO c on c.ID_CONTRATO = r.ID_CONTRATO and c.ID_ORGAO = r.ID_ORGAO\n"+
					"where fh.TIPO_FICHA = 'O' and r.ID_LIQUIDACAO = "+lancto.id_lancto;
			
		try {
			ResultSet qry = transacao.createEddyStatement().executeQuery(sql);
			if (qry.next()){
				total = qry.getDouble(1);
			}
			qry.getStatement().close();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return total;
	}

    // retenções
    public static void escriturarRetencao( EddyConnection transacao, LanctoEscriturar lancto, int conta_debito, int conta_credito, 
            int mes, String sgbd, boolean teste ) throws Exception { 
        
        String tipo;
        ResultSet qry;
        String sql;
        int id_debito = 0, id_credito = 0;

        if ( lancto.evento.equals( "EME" ) || lancto.evento.equals( "EEA" ) || lancto.evento.equals( "SEE" ) || lancto.evento.equals( "SEA" ) )
            sql = "select coalesce(fh.ID_REGPLANO, p.ID_REGPLANO), SUM(r.VALOR), fh.TIPO_FICHA, pe.ID_PLANO as PLANO_EXTRA, r.ID_CONTRATO, coalesce(fh.ID_FORNECEDOR, e.id_fornecedor ) as id_fornecedor, PE.id_regplano, fh.id_recurso as aplicacao_extra, fo.id_aplicacao as aplicacao_orcamentaria, re.id_receita, fo.id_ficha as ID_FICHA, ex.id_regplano as conta_ficha\n" +
                "from CONTABIL_RETENCAO r \n" +
                "inner join CONTABIL_FICHA_EXTRA fh on fh.ID_EXTRA = r.ID_EXTRA and fh.ID_EXERCICIO = r.ID_EXERCICIO \n" +
                "and fh.ID_ORGAO = r.ID_ORGAO and fh.TIPO_FICHA = r.TIPO_FICHA\n" +
                "left join CONTABIL_FICHA_RECEITA fo on fo.ID_FICHA = fh.ID_EXTRA and fo.ID_EXERCICIO = fh.ID_EXERCICIO and fo.ID_ORGAO = fh.ID_ORGAO\n" +
                "left join CONTABIL_RECEITA re on re.ID_REGRECEITA = fo.ID_REGRECEITA\n" +
                "left join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = re.ID_REGPLANO\n" +
                "left join CONTABIL_PLANO_CONTA pe on pe.ID_REGPLANO = fh.ID_REGPLANO\n" +
                "left join contabil_empenho e on e.id_regempenho = r.id_regempenho\n" +
                "left join contabil_ficha_extra ex on ex.id_extra = e.id_extra and ex.id_exercicio = e.id_exercicio and ex.id_orgao = e.id_orgao and ex.tipo_ficha = e.tipo_ficha \n" +
                "where r.ID_REGEMPENHO = " + lancto.id_lancto + "\n" +
                "group by 1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12";
        else {
            sql = "select coalesce(fh.ID_REGPLANO, p.ID_REGPLANO), SUM(r.VALOR), fh.TIPO_FICHA, pe.ID_PLANO as PLANO_EXTRA, r.ID_CONTRATO, coalesce( fh.ID_FORNECEDOR, e.id_fornecedor ) as id_fornecedor , PE.id_regplano, fh.id_recurso as aplicacao_extra, fo.id_aplicacao as aplicacao_orcamentaria, re.id_receita, fo.id_ficha as ID_FICHA\n" +
                "from CONTABIL_RETENCAO r \n" +
                "inner join CONTABIL_FICHA_EXTRA fh on fh.ID_EXTRA = r.ID_EXTRA and fh.ID_EXERCICIO = r.ID_EXERCICIO \n" +
                "and fh.ID_ORGAO = r.ID_ORGAO and fh.TIPO_FICHA = r.TIPO_FICHA\n" +
                "left join CONTABIL_FICHA_RECEITA fo on fo.ID_FICHA = fh.ID_EXTRA and fo.ID_EXERCICIO = fh.ID_EXERCICIO and fo.ID_ORGAO = fh.ID_ORGAO\n" +
                "left join CONTABIL_RECEITA re on re.ID_REGRECEITA = fo.ID_REGRECEITA\n" +
                "left join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = re.ID_REGPLANO\n" +
                "left join CONTABIL_PLANO_CONTA pe on pe.ID_REGPLANO = fh.ID_REGPLANO\n" +
                "left join CONTABIL_CONTRATO c on c.ID_CONTRATO = r.ID_CONTRATO and c.ID_ORGAO = r.ID_ORGAO\n" +
                "left join contabil_empenho e on e.id_regempenho = r.id_regempenho\n" +
                "where r.ID_LIQUIDACAO = " + lancto.id_lancto + "\n" +
                "group by 1, 3, 4, 5, 6, 7, 8, 9, 10, 11";

        }

        try {

            tipo = "RET";
            if ( lancto.tipo_evento.equals( "LRP" ) || lancto.tipo_evento.equals( "LRA" ) ) {
                tipo = "RER";
            }
            else {
                if ( lancto.tipo_evento.equals( "LRP" ) || lancto.tipo_evento.equals( "LRA" ) || lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEA" ) || lancto.tipo_evento.equals( "SEE" ) || lancto.tipo_evento.equals( "EEA" ) || lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "PRA" ) ) {
                    tipo = "RER";
                }
                else if ( lancto.evento.equals( "LEA" ) || lancto.evento.equals( "PLA" ) )
                    tipo = "RTA";
            }

            qry = transacao.createStatement().executeQuery( sql );

            int conte = 0;
            double valor_retencao = lancto.vl_retencao;
            String contrato = lancto.id_contrato;
            int fornecedor = lancto.id_fornecedor;
            String tipoAux = "", id_recurso_original = lancto.id_aplicacao;
            int fornecedorAux = 0;
            EddyStatement stmtAux = transacao.createEddyStatement();
            ResultSet rs = null;
            String where, evento_concomitante;
            
            while ( qry.next() ) {

                conte += 1;

                lancto.id_receita = qry.getString( "ID_RECEITA" );

                if ( tipo.equals( "ERO" ) )
                    tipo = tipoAux;

                lancto.vl_retencao = qry.getDouble( 2 );
                lancto.id_contrato = qry.getString( 5 );
                lancto.id_rubrica = tipo;
                if ( qry.getInt( 6 ) > 0 ) {
                    fornecedorAux = lancto.id_fornecedor;
                    lancto.id_fornecedor = qry.getInt( 6 );
                    lancto.id_fornecedor_extra = qry.getInt( 6 );
                }

                String tipo_ficha = qry.getString( 3 );

                if ( lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "EEA" ) || lancto.tipo_evento.equals( "SEE" ) || lancto.tipo_evento.equals( "EMA" ) || lancto.tipo_evento.equals( "SEA" ) ) {

                    conta_credito = qry.getInt( "id_regplano" );

                    if ( lancto.id_credito == 0 )
                        lancto.id_credito = conta_credito;

                }

                if ( tipo_ficha.equals( "O" ) && ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEA" ) || lancto.tipo_evento.equals( "SEE") || lancto.tipo_evento.equals( "EEA" ) ) && lancto.id_origem != null && lancto.id_origem.equals("S") ) {
                    tipoAux = tipo;
                    tipo = "ERO";
                }

                String id_rec_temp = lancto.id_recurso,
                        id_apl_temp = lancto.id_aplicacao;
                
                if ( tipo_ficha.equals( "E" ) && qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) && ( lancto.tipo_evento.equals( "LEO" ) || lancto.tipo_evento.equals( "LRP" ) ) ) {
                    lancto.tipo = "RCO";
                    lancto.tipoFicha = tipo_ficha;
                    concomitante( transacao, lancto, true, sgbd );
                }
                else if ( tipo_ficha.equals( "E" ) && qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) && ( lancto.tipo_evento.equals( "LOA" ) || lancto.tipo_evento.equals( "LRA" ) ) ) {
                    lancto.tipo = "RCA";
                    lancto.tipoFicha = tipo_ficha;
                    concomitante( transacao, lancto, true, sgbd );
                }

                if ( ( ( lancto.tipo_evento.equals( "LRP" ) || lancto.tipo_evento.equals( "LRA" ) ) && lancto.evento.equals( "LRN" ) && ( lancto.vl_retencao > 0 || lancto.vl_retencao < 0 ) && tipo_ficha.equals( "O" ) )
                        || ( ( lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "PRA" ) ) && ( lancto.vl_retencao > 0 || lancto.vl_retencao < 0 ) && tipo_ficha.equals( "O" ) ) ) {

                    where = " WHERE E.TIPO_EVENTO in ('RED')";
                    evento_concomitante = "RED";

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "RED", lancto.historico, evento_concomitante,
                            transacao, lancto, true, sgbd );

                    stmtAux.close();

                }

                if ( ( ( lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "PRA" ) ) && lancto.evento.equals( "PLR" ) && lancto.vl_retencao != 0 && tipo_ficha.equals( "E" ) )
                        || ( ( lancto.tipo_evento.equals( "PLO" ) || lancto.tipo_evento.equals( "PLA" ) ) && lancto.vl_retencao != 0 && tipo_ficha.equals( "E" ) ) ) {

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    where = " WHERE E.TIPO_EVENTO in ('REL')";
                    evento_concomitante = "REL";

                    boolean remover = lancto.vl_retencao > 0;
                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "REL", lancto.historico, evento_concomitante,
                            transacao, lancto, remover, sgbd );

                    stmtAux.close();

                }

                if ( lancto.tipo_evento.equals( "PLR" ) && tipo.equals( "RER" ) && lancto.vl_retencao > 0 && tipo_ficha.equals( "E" ) ) {

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    where = " WHERE E.TIPO_EVENTO in ('PER')";
                    evento_concomitante = "PER";

                    lancto.id_fornecedor = fornecedorAux;
                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "PER", lancto.historico, evento_concomitante,
                            transacao, lancto, true, sgbd );

                    stmtAux.close();

                }

                if ( lancto.tipo_evento.equals( "PLR" ) && tipo.equals( "RER" ) && lancto.vl_retencao > 0 && tipo_ficha.equals( "O" ) ) {

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    where = " WHERE E.TIPO_EVENTO in ('IPR')";
                    evento_concomitante = "IPR";

                    lancto.id_fornecedor = fornecedorAux;
                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "PER", lancto.historico, evento_concomitante,
                            transacao, lancto, true, sgbd );

                    stmtAux.close();

                }

                if ( lancto.tipo_evento.equals( "PRA" ) && ( lancto.evento.equals( "PLR" ) || lancto.tipo.equals( "RET" ) || tipo.equals( "RER" ) ) && lancto.vl_retencao < 0 ) {

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    where = " WHERE E.TIPO_EVENTO in ('IPR')";
                    evento_concomitante = "IPR";

                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "PRA", lancto.historico, evento_concomitante,
                            transacao, lancto, true, sgbd );

                    stmtAux.close();

                }

                if ( tipo_ficha.equals( "E" ) && qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) && ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEA" ) || lancto.tipo_evento.equals( "SEE" ) || lancto.tipo_evento.equals( "EEA" ) ) && "S".equals( lancto.id_origem ) ) {

                    lancto.tipo = "COS";
                    lancto.tipoFicha = tipo_ficha;
                    lancto.id_fornecedor2 = fornecedorAux;

                    if ( lancto.tipo_evento.equals( "EEA" ) ) {
                        lancto.id_credito = qry.getInt( 1 );

                        int fornecAux = lancto.id_fornecedor;
                        lancto.id_fornecedor = lancto.id_fornecedor2;
                        lancto.id_fornecedor2 = fornecAux;
                    }

                    concomitante( transacao, lancto, true, sgbd );

                }

                if ( tipo_ficha.equals( "E" ) && tipo.equals( "RER" ) && ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "EEA" ) )
                        && ( Funcao.getPlanoConta( transacao, qry.getInt( 1 ), lancto.id_exercicio ).startsWith( "113810800" )
                        || Funcao.getPlanoConta( transacao, qry.getInt( 1 ), lancto.id_exercicio ).startsWith( "113810900" ) ) ) {

                    tipoAux = tipo;
                    tipo = "RSF";

                }

                if ( tipo_ficha.equals( "E" ) && tipo.equals( "RER" ) && ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEE" ) || lancto.tipo_evento.equals( "EEA" ) || lancto.tipo_evento.equals( "SEA" ) ) && qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) ) {
                    lancto.id_fornecedor = fornecedor;
                    continue;
                }

                if ( ( tipo_ficha.equals( "O" ) ) && ( tipo.equals( "RET" ) || tipo.equals( "RTA" ) ) && !lancto.tipo_evento.equals( "PRA" ) ) {

                    escriturarConcomitanteRetencaoOrcamentaria( transacao, lancto, id_credito, mes, sgbd, "RED" );

                }

                if ( tipo_ficha.equals( "O" ) && tipo.equals( "RER" ) && !lancto.tipo_evento.equals( "PLR" ) ) {

                    if ( lancto.id_origem == null || lancto.id_origem.equals( "N" ) ) {

                        lancto.id_aplicacao2 = qry.getString( "aplicacao_extra" ) == null ? qry.getString( "aplicacao_orcamentaria" ) : qry.getString( "aplicacao_extra" );
                        lancto.id_recurso2 = lancto.id_aplicacao2.substring( 0, 2 ) + "0000000";

                        tipoAux = tipo;
                        tipo = "IPC";

                    }

                }

                if ( ( lancto.tipo_evento.equals( "LRP" ) && tipo.equals( "RER" ) ) || ( lancto.tipo_evento.equals( "LEO" ) && tipo.equals( "RET" ) ) ||
                        ( lancto.tipo_evento.equals( "LOA" ) && tipo.equals( "RTA" ) ) || ( lancto.tipo_evento.equals( "LRA" ) && tipo.equals( "RER" ) ) ||
                        ( lancto.tipo_evento.equals( "EME" ) && tipo.equals( "ERO" ) ) || ( lancto.tipo_evento.equals( "EME" ) && tipo.equals( "IPC" ) ) ||
                        ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "ERO" ) ) || ( lancto.tipo_evento.equals( "PLR" ) && tipo.equals( "IPC" ) ) ||
                        ( lancto.tipo_evento.equals( "PRA" ) && tipo.equals( "IPC" ) ) || ( lancto.tipo_evento.equals( "PLR" ) && tipo.equals( "RER" ) ) ||
                        ( lancto.tipo_evento.equals( "PRA" ) && tipo.equals( "RER" ) ) || ( lancto.tipo_evento.equals( "PLO" ) && tipo.equals( "RET" ) ) ||
                        ( lancto.tipo_evento.equals( "PRA" ) && tipo.equals( "RET" ) ) || ( lancto.tipo_evento.equals( "PLA" ) && tipo.equals( "RET" ) ) ||
                        ( lancto.tipo_evento.equals( "PLA" ) && tipo.equals( "RTA" ) ) || ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "IPC" ) )

                ) {

                    lancto.id_aplicacao2 = qry.getString( "aplicacao_extra" ) == null ? qry.getString( "aplicacao_orcamentaria" ) : qry.getString( "aplicacao_extra" );
                    lancto.id_recurso2 = lancto.id_aplicacao2.substring( 0, 2 ) + "0000000";

                    if ( ( qry.getInt( 6 ) > 0 ) && ( lancto.id_fornecedor2 == null ) && ( qry.getString( 5 ) == null ) ) {
                        lancto.id_fornecedor2 = qry.getInt( 6 );
                    }
                    else if ( ( lancto.id_fornecedor2 == null ) && ( qry.getString( 5 ) != null ) ) {

                        lancto.id_fornecedor2 = Funcao.getIdFornecedorContrato( transacao, lancto.id_contrato );

                    }

                    lancto.id_ficha_variacao = qry.getInt( "ID_FICHA" );

                    concomitanteIpc011( transacao, lancto, sgbd, mes, qry.getInt( 1 ), lancto.vl_retencao, qry.getString( 3 ) );

                }

                lancto.id_recurso = id_rec_temp;
                lancto.id_aplicacao = id_apl_temp;

                if ( lancto.tipo_evento.equals( "PRA" ) && ( lancto.evento.equals( "PLR" ) || lancto.tipo.equals( "RET" ) ) && !tipo.equals( "RER" ) && lancto.vl_retencao < 0 ) {

                    lancto.vl_retencao = valor_retencao;
                    lancto.id_contrato = contrato;
                    lancto.id_fornecedor = fornecedor;
                    continue;

                }

                double valor = lancto.vl_retencao >= 0 ? lancto.vl_retencao : lancto.vl_retencao * -1;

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
                        "   and E.TIPO_EVENTO = " + Util.quotarStr( tipo );

                ResultSet qry_evento = transacao.createEddyStatement().executeQuery( sql, false );

                while ( qry_evento.next() ) {

                    if ( ( ( qry_evento.getString( 3 ).equals( "895510000" ) || qry_evento.getString( 4 ).equals( "895510000" ) ) && ( qry.getString( 3 ).equals( "O" ) || !qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) ) && !tipo.equals( "ERO" ) && !tipo.equals( "RSF" ) )
                            || ( ( ( qry_evento.getString( 3 ).equals( "821130200" ) || qry_evento.getString( 4 ).equals( "821130200" ) ) && qry.getString( 3 ).equals( "O" ) && !tipo.equals( "ERO" ) && !tipo.equals( "IPC" ) ) ) ) {
                        continue;
                    }

                    if ( ( qry_evento.getString( 3 ).equals( "821130200" ) || qry_evento.getString( 4 ).equals( "821130200" ) ) && lancto.id_recurso == null ) {
                        lancto.id_recurso = lancto.id_recurso_origem.substring( 0, 2 ) + "0000000";
                        lancto.id_aplicacao = lancto.id_recurso_origem;
                    }
                    else {
                        lancto.id_recurso = id_recurso_original.substring( 0, 2 ) + "0000000";
                        lancto.id_aplicacao = id_recurso_original;
                    }

                    lancto.tipo = tipo;

                    if ( qry.getString( 3 ).equals( "O" ) )
                        concomitante( transacao, lancto, false, sgbd );

                    // débito e crédito do evento ficam invertidos para os demais tipos de evento
                    if ( ( !lancto.tipo_evento.equals( "EME" ) && !lancto.tipo_evento.equals( "SEE" ) ) && ( !lancto.tipo_evento.equals( "LOA" ) && !lancto.tipo_evento.equals( "PLA" ) && !lancto.tipo_evento.equals( "LEO" ) && !lancto.tipo_evento.equals( "LRP" ) && !lancto.tipo_evento.equals( "LRN" ) && !lancto.tipo_evento.equals( "PLR" )  && !lancto.tipo_evento.equals( "PLO" ) ) ) {
                        id_debito = qry_evento.getInt( 2 );
                        id_credito = qry_evento.getInt( 1 );
                    }
                    else {

                        id_debito = qry_evento.getInt( 1 );
                        id_credito = qry_evento.getInt( 2 );
                    }

                    if ( ( ( qry_evento.getInt( 3 ) == 0 ) && ( qry_evento.getInt( 4 ) == 0 ) ) || ( qry_evento.getInt( 3 ) == 0 && Funcao.getPlanoConta( transacao, qry_evento.getInt( 2 ), lancto.id_exercicio).equals( "111110100" ) ) || ( qry_evento.getInt( 4 ) == 0 && Funcao.getPlanoConta( transacao, qry_evento.getInt( 1 ), lancto.id_exercicio).equals( "111110100" ) ) ) {

                        int contaFicha = qry.getInt( 1 );

                        if ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "ERO" ) && lancto.evento.equals( "EEA" ) ) {
                            contaFicha = qry.getInt( "conta_ficha" );
                        }

                        if ( ( ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEE" ) ) || ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "ERO" ) ) ) || ( lancto.tipo_evento.equals( "LEO" ) || lancto.tipo_evento.equals( "LRP" ) || lancto.tipo_evento.equals( "LRN" ) || lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "PLO" ) || lancto.tipo_evento.equals( "PLA" )  || lancto.tipo_evento.equals( "PRA" ) ) ) {

                            id_debito = conta_credito;
                            boolean trocaCredito = true;

                            if ( Funcao.getPlanoConta( transacao, qry_evento.getInt( 2 ), lancto.id_exercicio).equals( "111110100" ) ) {
                                trocaCredito = false;
                            }

                            if ( lancto.tipo_evento.equals( "LRP" ) ) {
                                id_credito = trocaCredito ? qry.getInt( 7 ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "LRN" ) ) {
                                id_credito = trocaCredito ? Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "PLR" ) ) {
                                id_debito = Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio );
                                id_credito = trocaCredito ? conta_credito : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "PLO" ) ) {
                                id_debito = Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio );
                                id_credito = trocaCredito ? qry.getInt( 7 ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "PLA" ) ) {
                                id_credito = Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio );
                                id_debito = qry_evento.getInt( 1 );
                            }
                            else if ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEE" ) ) {

                                id_debito = conta_debito;
                                id_credito = qry.getInt( 1 );

                                id_credito = trocaCredito ? qry.getInt( 1 ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "ERO" ) && lancto.evento.equals( "EEA" ) && lancto.vl_retencao < 0 ) {
                                id_debito = qry_evento.getInt( 2 );
                                id_credito = contaFicha;
                            }
                            else {
                                id_credito = trocaCredito ? qry.getInt( 1 ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }

                        }
                        else {

                            id_credito = conta_debito;
                            if ( !lancto.tipo_evento.equals( "LRP" ) && !lancto.tipo_evento.equals( "LRN" ) && !lancto.tipo_evento.equals( "PLR" ) ) {

                                if ( Funcao.getPlanoConta( transacao, qry_evento.getInt( 1 ), lancto.id_exercicio).equals( "111110100" )
                                        && ( lancto.tipo_evento.equals( "LOA" ) || lancto.tipo_evento.equals( "PLA" ) ) && tipo.equals( "RTA" ) && lancto.vl_retencao < 0 )
                                    id_debito = qry_evento.getInt( 1 );
                            } else
                                id_debito = Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio );

                        }

                    }


                    if ( lancto.tipo.equals( "RSF" ) && qry_evento.getInt( 4 ) == 0 ) {

                        if ( lancto.tipo_evento.equals( "EEA" ) )
                            id_debito = qry.getInt( 1 );
                        else
                            id_credito = qry.getInt( 1 );
                    }

                    if ( id_debito != 0 && id_debito != -1 ) {
                        if ( id_credito != 0 && id_credito != -1 ) {

                            if ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "213" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "2188" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "1138" ) ) {

                                lancto.id_fornecedor2 = lancto.id_fornecedor;
                                lancto.id_fornecedor = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "211" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "213" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "211" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "2188" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "1138" ) ) {

                                lancto.id_fornecedor2 = lancto.id_fornecedor;
                                lancto.id_fornecedor = fornecedor;

                            }

                            else
                            if ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "2189" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "2189" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "11241" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "21" ) ||
                                        ( Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "11241" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "21" ) ) ) {
                                lancto.id_fornecedor2 = lancto.id_fornecedor;
                                lancto.id_fornecedor = Funcao.getIdFornecedorContrato( transacao, lancto.id_contrato );

                            }
                            else if ( Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "2188" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "2188" ) ) {
                                lancto.id_fornecedor2 = fornecedorAux;

                            } else if ( ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "411210301" ) || Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "218810199" ) ) && Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "218810113" ) ) {

                                lancto.id_fornecedor = fornecedor;

                            }
                            else if ( Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "111110100" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "213" ) && !lancto.tipo_evento.equals( "LOA") && !lancto.tipo_evento.equals( "PLA")|| Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "111110100" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "213" ) && ( lancto.tipo_evento.equals( "LOA") || lancto.tipo_evento.equals( "PLA") )) {

                                lancto.id_fornecedor = fornecedor;

                            }
                            else if ( Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "111110100" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "218" ) || Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "111110100" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "218" ) ) {

                                lancto.id_fornecedor = fornecedor;

                            }
                            else {

                                lancto.id_fornecedor2 = null;

                            }

                            String id_rec = lancto.id_recurso,
                                    id_apl = lancto.id_aplicacao;

                            if ( ( lancto.tipo.equals( "ERO" ) || lancto.tipo.equals( "IPE" ) || lancto.tipo.equals( "RCA" ) || lancto.tipo.equals( "RCO" ) || lancto.tipo.equals( "ERO" ) || lancto.tipo.equals( "REL" ) ) && ( qry_evento.getString( 3 ).equals( "821130200" ) || qry_evento.getString( 4 ).equals("821130200" ) ) ) {

                                lancto.id_recurso = "19000000";
                                lancto.id_aplicacao = "191900000";

                            }

                            processarRazao( transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor );
                            processarRazao( transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor );

                            processarDiario( transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipo, id_credito, id_debito, valor, lancto.data, lancto, sgbd );

                            lancto.id_recurso = id_rec;
                            lancto.id_aplicacao = id_apl;

                        }
                        else
                            throw new RuntimeException( "RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta( transacao, qry.getInt( 2 ), lancto.id_exercicio) );
                    }
                    else
                        throw new RuntimeException( "RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta( transacao, qry.getInt( 1 ), lancto.id_exercicio) );

                }
                qry_evento.getStatement().close();
                lancto.vl_retencao = valor_retencao;
                lancto.id_contrato = contrato;
                lancto.id_fornecedor = fornecedor;

            }

            if (conte == 0)
               throw new RuntimeException( "Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto );

            qry.getStatement().close();

        }
        catch ( Exception e ) {
            throw new RuntimeException( e );
        }

    }

    public static void concomitanteIpc011(
            EddyConnection transacao,
            LanctoEscriturar lancto,
            String sgbd,
            int mes,
            int contaCredito,
            double valorRetencao,
            String tipo
    ) throws Exception {
        String tipoEvento = "IPO";
        if (tipo.equals("E")) {
            tipoEvento = "IPE";
        }
        if (tipo.equals("O")) {
            boolean porcentagem = false;
            double saude = 0D;
            double educacao = 0D;
            double assistencia = 0D;
            String aplicacao = "";
            boolean contaCaixa = false;
            boolean passouContaCaixa = false;
            String sqlFicha = "SELECT \n"
                    + "   SAUDE\n"
                    + "   ,ENSINO\n"
                    + "FROM CONTABIL_FICHA_RECEITA R (NOLOCK)\n"
                    + "WHERE R.ID_FICHA = " + lancto.id_ficha_variacao + "\n"
                    + "   AND R.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
                    + "   AND R.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                    + "   AND TIPO_FICHA = 'O' ";
            ResultSet qryFicha = transacao.createEddyStatement().executeQuery(sqlFicha, false);
            if (qryFicha.next() && (qryFicha.getDouble("SAUDE") > 0D || qryFicha.getInt("ENSINO") > 0)) {
                String sqlAliquota = "SELECT \n"
                        + "   SAUDE\n"
                        + "   ,EDUCACAO\n"
                        + "   ,ASSISTENCIA \n"
                        + "FROM CONTABIL_RECEITA_ALIQUOTA_ITENS I (nolock) \n"
                        + "\n"
                        + "INNER JOIN CONTABIL_RECEITA_ALIQUOTA A (nolock)\n"
                        + "   ON A.ID = I.ID_ALIQUOTA\n"
                        + "\n"
                        + "WHERE  A.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
                        + "   AND A.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                        + "   AND I.MES = " + mes;
                ResultSet rsAliquota = transacao.createEddyStatement().executeQuery(sqlAliquota, false);
                if (rsAliquota.next()) {
                    if (qryFicha.getInt("ENSINO") == 5) {
                        educacao = 5D;
                    } else {
                        educacao = rsAliquota.getDouble("EDUCACAO");
                    }
                    saude = rsAliquota.getDouble("SAUDE");
                    assistencia = rsAliquota.getDouble("ASSISTENCIA");
                    porcentagem = true;
                }
            }
            // With rates, the withholding is split into health, education, assistance and the remainder
            int qnt = porcentagem ? 4 : 1;
            BigDecimal valorTotal = new BigDecimal(0);
            double valorRetencaoAux = valorRetencao;
            for (int i = 0; i < qnt; i++) {
                double porcents = 0D;
                switch (i) {
                    case 0: {
                        porcents = porcentagem ? saude : 100D;
                        aplicacao = "3000000";
                        break;
                    }
                    case 1: {
                        porcents = porcentagem ? educacao : 100D;
                        aplicacao = "2000000";
                        break;
                    }
                    case 2: {
                        porcents = porcentagem ? assistencia : 100D;
                        aplicacao = "5000000";
                        break;
                    }
                    case 3: {
                        porcents = porcentagem ? 100D - (educacao + saude + assistencia) : 100D;
                        aplicacao = "1100000";
                        break;
                    }
                }
                BigDecimal valorParcial = new BigDecimal((valorRetencaoAux * porcents) / 100D).setScale(2, RoundingMode.HALF_EVEN);
                if (i == 3) {
                    valorRetencao = Util.extrairDouble(BigDecimal.valueOf(valorRetencaoAux - Util.extrairDouble(valorTotal)).setScale(2, RoundingMode.HALF_UP));
                } else {
                    valorRetencao = Util.extrairDouble(valorParcial);
                    valorTotal = BigDecimal.valueOf(Util.extrairDouble(valorTotal) + Util.extrairDouble(valorParcial));
                }
                lancto.id_aplicacao2 = porcentagem ? lancto.id_aplicacao2.substring(0, 2) + aplicacao : lancto.id_aplicacao2;
                String sql = "SELECT \n"
                        + "   I.ID_DEBITO\n"
                        + "   ,I.ID_CREDITO\n"
                        + "   ,PD.ID_PLANO\n"
                        + "   ,PC.ID_PLANO\n"
                        + "FROM CONTABIL_EVENTO E (NOLOCK)\n"
                        + "INNER JOIN CONTABIL_EVENTO_ITEM I \n"
                        + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
                        + "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                        + "INNER JOIN CONTABIL_PLANO_CONTA PD (NOLOCK)\n"
                        + "   ON PD.ID_REGPLANO = I.ID_DEBITO\n"
                        + "INNER JOIN CONTABIL_PLANO_CONTA PC (NOLOCK)\n"
                        + "   ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                        + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                        + "   and E.TIPO_EVENTO = " + Util.quotarStr(tipoEvento);
                ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);
                while (qry.next()) {
                    contaCaixa = false;
                    lancto.id_aplicacao2 = porcentagem ? lancto.id_aplicacao2.substring(0, 2) + aplicacao : lancto.id_aplicacao2;
                    int id_debito = qry.getInt(1),
                            id_credito = qry.getInt(2);
                    if (qry.getInt(4) == 0) {
                        id_credito = contaCredito;
                    }
                    if (lancto.tipo_evento.endsWith("A") && valorRetencao < 0D) {
                        int idContaAux = id_debito;
                        id_debito = id_credito;
                        id_credito = idContaAux;
                    }
                    if (Funcao.getPlanoConta(transacao, id_debito, lancto.id_exercicio).equals("0")
                            || Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio).equals("0")) {
                        if (qry.getInt(4) == 0) {
                            throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
                        } else {
                            if (id_credito == 0) {
                                throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));
                            }
                        }
                    }
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, contaCaixa ? valorRetencaoAux : valorRetencao);
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, contaCaixa ? valorRetencaoAux : valorRetencao);
                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipoEvento, id_credito, id_debito, contaCaixa ? valorRetencaoAux : valorRetencao, lancto.data, lancto, sgbd);
                }
            }
        }
        if (tipo.equals("E")) {
            String id_rec = lancto.id_recurso;
            String id_apl = lancto.id_aplicacao;
            lancto.id_recurso = "19000000";
            lancto.id_aplicacao = "191900000";
            String sql = "SELECT \n"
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
                    + "   and E.TIPO_EVENTO = " + Util.quotarStr(tipoEvento);
            ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);
            while (qry.next()) {
                int id_debito = qry.getInt(1),
                        id_credito = qry.getInt(2);
                if (qry.getInt(4) == 0) {
                    id_credito = contaCredito;
                }
                if (lancto.tipo_evento.endsWith("A") && (valorRetencao < 0D || lancto.vl_retencao < 0D)) {
                    int idContaAux = id_debito;
                    id_debito = id_credito;
                    id_credito = idContaAux;
                }
                if (Funcao.getPlanoConta(transacao, id_debito, lancto.id_exercicio).equals("0")
                        && Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio).equals("0")) {
                    if (qry.getInt(4) == 0) {
                        throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
                    } else {
                        if (id_credito == 0) {
                            throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));
                        }
                    }
                }
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valorRetencao);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valorRetencao);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipoEvento, id_credito, id_debito, valorRetencao, lancto.data, lancto, sgbd);
            }
            lancto.id_recurso = id_rec;
            lancto.id_aplicacao = id_apl;
        }
    }

    public static void escriturarConcomitanteRetencaoOrcamentaria(
            EddyConnection transacao,
            LanctoEscriturar lancto,
            int conta_credito,
            int mes,
            String sgbd,
            String tipoEvento
    ) throws Exception {
        String sql = "SELECT \n"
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
                + "   ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                + "   and E.TIPO_EVENTO = " + Util.quotarStr(tipoEvento);
        ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);
        while (qry.next()) {
            double valor = lancto.vl_retencao >= 0D ? lancto.vl_retencao : lancto.vl_retencao * -1D;
            int id_debito, id_credito;
            if (lancto.tipo_evento.equals("LEO") || lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("PLO")) {
                id_debito = qry.getInt(1);
                id_credito = qry.getInt(2);
            } else {
                id_debito = qry.getInt(2);
                id_credito = qry.getInt(1);
            }
            if (id_debito == 0) {
                throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
            } else {
                if (id_credito == 0) {
                    throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));
                }
            }
            processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
            processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
            processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipoEvento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
        }
    }

    public static void escriturarRetencaoOrcamentaria(
            EddyConnection transacao,
            LanctoEscriturar lancto,
            int conta_credito,
            int mes,
            String sgbd
    ) throws Exception {
        String sql = "select \n"
                + "   coalesce(fh.ID_REGPLANO, p.ID_REGPLANO)\n"
                + "   ,SUM(r.VALOR)\n"
                + "   ,fh.TIPO_FICHA\n"
                + "   ,pe.ID_PLANO as PLANO_EXTRA\n"
                + "from CONTABIL_RETENCAO r (NOLOCK)\n"
                + "inner join CONTABIL_FICHA_EXTRA fh \n"
                + "   on fh.ID_EXTRA = r.ID_EXTRA \n"
                + "       and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"
                + "       and fh.ID_ORGAO = r.ID_ORGAO \n"
                + "       and fh.TIPO_FICHA = r.TIPO_FICHA\n"
                + "left join CONTABIL_FICHA_RECEITA fo (NOLOCK)\n"
                + "   on fo.ID_FICHA = fh.ID_EXTRA \n"
                + "       and fo.ID_EXERCICIO = fh.ID_EXERCICIO \n"
                + "       and fo.ID_ORGAO = fh.ID_ORGAO\n"
                + "left join CONTABIL_RECEITA re (NOLOCK)\n"
                + "   on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"
                + "left join CONTABIL_PLANO_CONTA p (NOLOCK)\n"
                + "   on p.ID_REGPLANO = re.ID_REGPLANO\n"
                + "left join CONTABIL_PLANO_CONTA pe (NOLOCK)\n"
                + "   on pe.ID_REGPLANO = fh.ID_REGPLANO\n"
                + "where r.ID_REGEMPENHO = " + lancto.id_lancto + "\n"
                + "group by 1, 3, 4";
        ResultSet qry;
        try {
            qry = transacao.createEddyStatement().executeQuery(sql, false);
            while (qry.next()) {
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
                        + "   ON PC.ID_REGPLANO = I.ID_CREDITO\n"
                        + "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
                        + "   and E.TIPO_EVENTO = " + Util.quotarStr("ROE");
                ResultSet qry_evento = transacao.createEddyStatement().executeQuery(sql, false);
                while (qry_evento.next()) {
                    lancto.vl_retencao = qry.getDouble(2);
                    double valor = lancto.vl_retencao >= 0D ? lancto.vl_retencao : lancto.vl_retencao * -1D;
                    int id_debito, id_credito;
                    if (lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("SEE")) {
                        id_debito = qry_evento.getInt(1);
                        id_credito = qry_evento.getInt(2);
                    } else {
                        id_debito = qry_evento.getInt(2);
                        id_credito = qry_evento.getInt(1);
                    }

                    if (qry_evento.getInt(3) == 0 && qry_evento.getInt(4) == 0) {
                        if (lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("SEE")) {
                            id_debito = conta_credito;
                            id_credito = qry.getInt(1);
                        } else {
                            id_debito = qry.getInt(1);
                            id_credito = conta_credito;
                        }
                    }

                    if (id_debito == 0) {
                        throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
                    } else {
                        if (id_credito == 0) {
                            throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));
                        }
                    }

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

    public static void escriturarTransfereDispExtra(
            EddyConnection transacao,
            LanctoEscriturar lancto,
            String sgbd
    ) throws Exception {
        try {
            String sql = "SELECT \n"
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
                    + "   and E.TIPO_EVENTO = 'TDE'";
            ResultSet qry_evento = transacao.createEddyStatement().executeQuery(sql, false);
            String id_recurso_original = lancto.id_recurso;
            String id_aplicacao_original = lancto.id_aplicacao;
            lancto.id_recurso = "06" + lancto.id_recurso.substring(2);
            lancto.id_aplicacao = "06" + lancto.id_aplicacao.substring(2);
            while (qry_evento.next()) {
                double valor = lancto.valor >= 0D ? lancto.valor : lancto.valor * -1D;
                int id_debito, id_credito;
                if (lancto.valor > 0D) {
                    id_debito = qry_evento.getInt(1);
                    id_credito = qry_evento.getInt(2);
                } else {
                    id_debito = qry_evento.getInt(2);
                    id_credito = qry_evento.getInt(1);
                }
                if (id_debito == 0) {
                    throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry_evento.getInt(1), lancto.id_exercicio));
                } else {
                    if (id_credito == 0) {
                        throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry_evento.getInt(2), lancto.id_exercicio));
                    }
                }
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

	public static void escriturarRetencaoPagto(EddyConnection transacao, LanctoEscriturar lancto, int conta_debito, int conta_credito, int mes, String sgbd) throws Exception {
		int mesLiquidacao = Util.getMes(lancto.data, sgbd);
		String sql;
		if (lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA")) { 
			int id = lancto.id_plano_origem;

			sql = "select \n"+
					"   coalesce(fh.ID_REGPLANO, p.ID_REGPLANO)\n"+
					"   ,SUM(r.VALOR)\n"+
					"   ,p.ID_PLANO\n"+
					"   ,fh.TIPO_FICHA \n" +
					"   ,fo.ID_FICHA\n"+
					"   ,fo.ID_RECURSO, \n" +
					"   coalesce(FO_.id_aplicacao, F.id_aplicacao, fo.ID_APLICACAO) AS id_aplicacao, \n" +
					"   re.ID_RECEITA\n"+
					"   ,pe.ID_PLANO as ID_PLANOEXTRA\n"+
					"   ,fh.ID_FORNECEDOR \n"+
					"from CONTABIL_RETENCAO r (nolock)\n" +
					"inner join CONTABIL_FICHA_EXTRA fh (nolock)\n"+
					"   on fh.ID_EXTRA = r.ID_EXTRA \n"+
					"       and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"+
					"       and fh.ID_ORGAO = r.ID_ORGAO \n"+
					"       and fh.TIPO_FICHA = r.TIPO_FICHA\n"+
					"left join CONTABIL_FICHA_RECEITA fo (nolock)\n"+
					"   on fo.ID_FICHA = fh.ID_EXTRA \n"+
					"       and fo.ID_EXERCICIO = fh.ID_EXERCICIO \n"+
					"       and fo.ID_ORGAO = fh.ID_ORGAO\n"+
					"left join CONTABIL_RECEITA re (nolock)\n"+
					"   on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"+
					"left join CONTABIL_PLANO_CONTA p (nolock)\n"+
					"   on p.ID_REGPLANO = re.ID_REGPLANO\n" +
					"left join CONTABIL_PLANO_CONTA pe (nolock)\n"+
					"   on pe.ID_REGPLANO = fh.ID_REGPLANO\n"+
					"LEFT JOIN contabil_empenho E (nolock)\n"+
					"   ON E.id_regempenho = R.id_regempenho\n"+
					"LEFT JOIN contabil_ficha_despesa f (nolock)\n"+
					"   ON F.ID_EXERCICIO = E.id_exercicio \n"+
					"       AND F.ID_ORGAO = E.id_orgao \n"+
					"       AND F.ID_FICHA = E.id_ficha\n"+
					"LEFT JOIN CONTABIL_EMPENHO EO_ (nolock)\n"+
					"   ON EO_.id_regempenho = E.id_origem_extra\n"+
					"LEFT JOIN contabil_ficha_despesa fO_ (nolock)\n"+
					"   ON FO_.ID_EXERCICIO = EO_.id_exercicio \n"+
					"       AND FO_.ID_ORGAO = EO_.id_orgao \n"+
					"       AND FO_.ID_FICHA = EO_.id_ficha\n"+
					"where fh.TIPO_FICHA = 'O' \n"+
					"   and r.ID_REGEMPENHO = "+ id +
					"\ngroup by 1,3,4,5,6,7,8,9,10";
		} else if (lancto.tipo_evento.equals("POA")) {
			int id = lancto.id_regempenho;  
			sql = "select distinct \n" +
					"   coalesce(fh.ID_REGPLANO, p.ID_REGPLANO)\n"+
					"   ,SUM(distinct r.VALOR)\n"+
					"   ,p.ID_PLANO\n"+
					"   ,fh.TIPO_FICHA  \n"+
					"   ,fo.ID_FICHA\n"+
					"   ,fd.ID_RECURSO\n"+
					"   ,fd.ID_APLICACAO\n"+
					"   ,re.ID_RECEITA\n"+
					"   ,pe.ID_PLANO as ID_PLANOEXTRA\n"+
					"   ,fh.ID_FORNECEDOR \n" +
					"from CONTABIL_RETENCAO r (nolock)\n"+
					"inner join CONTABIL_LIQUIDACAO l (nolock)\n"+
					"   on l.ID_LIQUIDACAO = r.ID_LIQUIDACAO \n"+
					"inner join CONTABIL_PAGAMENTO pg (nolock)\n"+
					"   on pg.ID_REGEMPENHO = r.ID_REGEMPENHO \n"+
					"       and pg.anulacao = 'S'\n"+
					"inner join CONTABIL_FICHA_EXTRA fh (nolock)\n"+
					"   on fh.ID_EXTRA = r.ID_EXTRA \n"+
					"       and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"+
					"       and fh.ID_ORGAO = r.ID_ORGAO \n"+
					"       and fh.TIPO_FICHA = r.TIPO_FICHA\n"+
					"left join CONTABIL_FICHA_RECEITA fo (nolock)\n"+
					"   on fo.ID_FICHA = fh.ID_EXTRA \n"+
					"       and fo.ID_EXERCICIO = fh.ID_EXERCICIO \n"+
					"       and fo.ID_ORGAO = fh.ID_ORGAO\n"+
					"left join CONTABIL_RECEITA re (nolock)\n"+
					"   on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"+
					"left join CONTABIL_PLANO_CONTA p (nolock)\n"+
					"   on p.ID_REGPLANO = re.ID_REGPLANO\n" +
					"left join CONTABIL_PLANO_CONTA pe (nolock)\n"+
					"   on pe.ID_REGPLANO = fh.ID_REGPLANO\n"+
					"left join contabil_empenho e (nolock)\n"+
					"   on e.id_regempenho = r.id_regempenho\n"+
					"left join CONTABIL_FICHA_DESPESA fd (nolock)\n"+
					"   on fd.ID_EXERCICIO = e.id_exercicio  \n"+
					"       and fd.ID_ORGAO = e.id_orgao \n"+
					"       and fd.ID_FICHA = e.id_ficha\n"+
					"where fh.TIPO_FICHA = 'O' \n"+
					"   and r.ID_REGEMPENHO = "+id+ "\n"
					+ "   and r.valor < 0\n"
					+ "   and (R.ID_LIQUIDACAO >= coalesce((select max(LL.ID_LIQUIDACAO) \n" + 
					"                                           from CONTABIL_LIQUIDACAO (nolock) LL \n" + 
					"                                           where LL.ID_REGEMPENHO = R.ID_REGEMPENHO \n" + 
					"                                           and LL.ANULACAO = 'S'), R.ID_LIQUIDACAO) \n" + 
					"                                           or R.ID_LIQUIDACAO is null) \n" + 
					"                                           and extract(month from pg.DATA) <= "+mes		
					+ "\n                                           group by 1,3,4,5,6,7,8,9,10";
		} else {
			int id = lancto.id_regempenho;
			sql = "select \n"+
					"   coalesce(fh.ID_REGPLANO, p.ID_REGPLANO)\n"+
					"   ,SUM(distinct r.VALOR)\n"+
					"   ,p.ID_PLANO\n"+
					"   ,fh.TIPO_FICHA  \n"+
					"   ,fo.ID_FICHA\n"+
					"   ,fd.ID_RECURSO\n"+
					"   ,fd.ID_APLICACAO\n"+
					"   ,re.ID_RECEITA\n"+
					"   ,pe.ID_PLANO as ID_PLANOEXTRA\n"+
					"   ,fh.ID_FORNECEDOR \n" +
					"from CONTABIL_RETENCAO r (nolock)\n"+
					"inner join CONTABIL_LIQUIDACAO l (nolock)\n"+
					"   on l.ID_LIQUIDACAO = r.ID_LIQUIDACAO \n"+
					"       and l.ANULACAO = 'N' \n"+
					"       --and month(l.DATA) <= "+mesLiquidacao+"\n"+
					"inner join CONTABIL_PAGAMENTO pg (nolock)\n"+
					"   on pg.ID_REGEMPENHO = r.ID_REGEMPENHO \n"+
					"   and pg.ANULACAO = 'N'\n"+
					"inner join CONTABIL_FICHA_EXTRA fh (nolock)\n"+
					"   on fh.ID_EXTRA = r.ID_EXTRA \n"+
					"       and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"+
					"       and fh.ID_ORGAO = r.ID_ORGAO \n"+
					"       and fh.TIPO_FICHA = r.TIPO_FICHA\n"+
					"left join CONTABIL_FICHA_RECEITA fo \n"+
					"   on fo.ID_FICHA = fh.ID_EXTRA \n"+
					"       and fo.ID_EXERCICIO = fh.ID_EXERCICIO \n"+
					"       and fo.ID_ORGAO = fh.ID_ORGAO\n"+
					"left join CONTABIL_RECEITA re (nolock)\n"+
					"   on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"+
					"left join CONTABIL_PLANO_CONTA p (nolock)\n"+
					"   on p.ID_REGPLANO = re.ID_REGPLANO\n" +
					"left join CONTABIL_PLANO_CONTA pe (nolock)\n"+
					"   on pe.ID_REGPLANO = fh.ID_REGPLANO\n"+
					"left join contabil_empenho e \n"+
					"   on e.id_regempenho = r.id_regempenho\n"+
					"left join CONTABIL_FICHA_DESPESA fd (nolock)\n"+
					"   on fd.ID_EXERCICIO = e.id_exercicio  \n"+
					"       and fd.ID_ORGAO = e.id_orgao \n"+
					"       and fd.ID_FICHA = e.id_ficha\n"+
					"where fh.TIPO_FICHA = 'O' \n"+
					"   and r.ID_REGEMPENHO = "+id+"\n"+
					"   and (R.ID_LIQUIDACAO >= coalesce((select max(LL.ID_LIQUIDACAO) \n" + 
					"                                           from CONTABIL_LIQUIDACAO LL \n" + 
					"                                           where LL.ID_REGEMPENHO = R.ID_REGEMPENHO \n" + 
					"                                           and LL.ANULACAO = 'N' \n" + 
					"                                           AND MONTH(LL.DATA) <= "+mesLiquidacao+"), R.ID_LIQUIDACAO) or R.ID_LIQUIDACAO is null) \n" + 
					"                                           and month(pg.DATA) <= "+mes
					+ "\ngroup by coalesce(fh.ID_REGPLANO, p.ID_REGPLANO), p.ID_PLANO, fh.TIPO_FICHA, fo.ID_FICHA," +
							"fd.ID_RECURSO, fd.ID_APLICACAO, re.ID_RECEITA, pe.ID_PLANO, fh.ID_FORNECEDOR ";
		}

		try {
			ResultSet qry = transacao.createEddyStatement().executeQuery(sql,false);

			int id_ficha = lancto.id_ficha;
			String id_aplicacao = lancto.id_aplicacao;
			String id_recurso = lancto.id_recurso;
			Date dt_previsao = lancto.dt_previsao;
			double valor_retencao = lancto.vl_retencao;
			String id_receita = lancto.id_receita;
			int ficha = lancto.id_ficha;
			int fornecedor = lancto.id_fornecedor;
			
			while (qry.next()) {	
				lancto.vl_retencao = qry.getDouble(2);
				lancto.id_ficha = qry.getInt(5);
				lancto.id_aplicacao = qry.getString(7);
				lancto.id_recurso = qry.getString(7).substring(0,2)+"0000000";
				lancto.id_receita = qry.getString(8);
				lancto.dt_previsao = Util.extrairDate(lancto.data);
				if(qry.getInt(10) > 0)
					lancto.id_fornecedor = qry.getInt(10);
				
				if (lancto.vl_retencao > 0 || lancto.tipo_evento.equals("POA")) {
					sql = "SELECT "+
							" I.ID_DEBITO"+
							" ,I.ID_CREDITO"+
							" ,PD.ID_PLANO"+
							" ,PC.ID_PLANO"+
							" FROM CONTABIL_EVENTO E (nolock)"+
							" INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)"+
							" ON I.ID_EVENTO = E.ID_EVENTO "+
							" AND I.TIPO_EVENTO = E.TIPO_EVENTO"+
							" INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)"+
							" ON PD.ID_REGPLANO = I.ID_DEBITO"+
							" INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)"+
							" ON PC.ID_REGPLANO = I.ID_CREDITO"+
							" WHERE E.ID_EXERCICIO = "+lancto.id_exercicio+""+
							" and E.TIPO_EVENTO = 'REP'";

					ResultSet qry_evento = transacao.createEddyStatement().executeQuery(sql,false);
					while (qry_evento.next()) {
						if ((qry_evento.getString(3).equals("895510000") || qry_evento.getString(4).equals("895510000")) && 
							  (qry.getString("TIPO_FICHA").equals("O") || !qry.getString("ID_PLANOEXTRA").substring(0, 4).equals("2188")))
							continue;
						if ((qry_evento.getString(3).equals("821130200") || qry_evento.getString(4).equals("821130200")) && 
							(qry.getString(3).equals("O")))
							continue;

						int id_debito;
						int id_credito;
						if (lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PGO") || 
								lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PGN") || 
								lancto.tipo_evento.equals("PRN")) {
							id_debito = qry_evento.getInt(1);
							id_credito = qry_evento.getInt(2);
						} else {
							id_debito = qry_evento.getInt(2);
							id_credito = qry_evento.getInt(1);
						}
						if (id_debito == 0)
							throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado."+Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
						if (id_credito == 0)
							throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado."+Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio));

						processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, lancto.vl_retencao);
						processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, lancto.vl_retencao);
						processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, "RED", id_credito, id_debito, lancto.vl_retencao, lancto.data, lancto, sgbd);
					}
					qry_evento.getStatement().close();
				}
				
			}
			lancto.id_ficha = id_ficha;
			lancto.id_aplicacao = id_aplicacao;
			lancto.id_recurso = id_recurso;
			lancto.dt_previsao = dt_previsao;
			lancto.vl_retencao = valor_retencao;
			lancto.id_receita = id_receita;
			lancto.id_fornecedor = fornecedor;
			qry.getStatement().close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}

    public static void escriturarPagamento(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception {
        String sql;
        ResultSet qry;

        int mes = Util.getMes(lancto.data, sgbd);

        EddyStatement stmt = null;
        try {
            stmt = transacao.createEddyStatement();
            EddyStatement stmt_tmp = transacao.createEddyStatement();
            //obtem a conta de origem bancária
            int id_regplano_conta = 0;
            String id_conta_banco = "";
            String id_aplicacao_conta = "";
            if (lancto.id_conta != -1) {
                sql = "select \n   cp.id_regplano\n   ,p.ID_PLANO\n   ,c.id_recurso \n"
                        + "from CONTABIL_CONTA c (nolock) inner join contabil_conta_plano cp (nolock) on cp.id_orgao = c.id_orgao \n"
                        + "       and cp.id_conta = c.id_conta \n       and cp.id_exercicio = " + lancto.id_exercicio + "\n"
                        + "inner join CONTABIL_PLANO_CONTA p (nolock)  on p.ID_REGPLANO = cp.id_regplano\n"
                        + "where c.ID_CONTA = " + lancto.id_conta + "\n   and c.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);

                qry = stmt.executeQuery(sql, false);
                if (!qry.next()) {
                    throw new RuntimeException("Conta bancária não existe. Tipo evento: " + lancto.tipo_evento + " Lançamento n.º " + lancto.id_lancto + " Ficha No." + lancto.id_conta);
                }

                id_aplicacao_conta = qry.getString("ID_RECURSO");

                sql = "select \n   p.ID_REGPLANO\n   ,p.ID_PLANO \n"
                        + "from CONTABIL_PLANO_CONTA p (nolock)\n"
                        + "where p.NIVEL = 6 \n   and p.ID_PLANO = " + Util.quotarStr(qry.getString("ID_PLANO")) + "\n   and p.ID_EXERCICIO = " + lancto.id_exercicio;
                qry = stmt.executeQuery(sql, false);
                if (!qry.next()) {
                    throw new RuntimeException("Conta bancária não existe. Tipo evento: " + lancto.tipo_evento + " Lançamento n.º " + lancto.id_lancto + " Ficha No." + lancto.id_conta);
                }
                id_regplano_conta = qry.getInt("ID_REGPLANO");
                id_conta_banco = qry.getString("ID_PLANO");
            }

            if (lancto.adiantamento != null && lancto.adiantamento.equals("S") && lancto.tipo_evento.equals("POA") && !lancto.tipo.equals("S")) {
                lancto.historico = "ADIANTAMENTO - VALOR DEVOLVIDO";
                lancto.evento = "ADD";
            }

            String sql_credito = "SELECT \n" +
                "   D.ID_CONTRAPARTIDA\n" +
                "FROM CONTABIL_DESPESA D (nolock)\n" +
                "WHERE d.NIVEL = 6 \n" +
                "   and D.ID_DESPESA = " + Util.quotarStr(lancto.id_despesa) + "\n" +
                    "   AND D.ID_EXERCICIO = " + lancto.id_exercicio;

            sql = "SELECT \n" +
                "   I.ID_DEBITO\n" +
                "   ,I.ID_CREDITO\n" +
                "   ,PD.ID_PLANO\n" +
                "   ,PC.ID_PLANO\n" +
                "FROM CONTABIL_EVENTO E (nolock)\n" +
                "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n" +
                "   ON I.ID_EVENTO = E.ID_EVENTO \n" +
                "   AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)\n" +
                "   ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n" +
                "   ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                    "WHERE E.ID_EXERCICIO = "+lancto.id_exercicio+"\n" +
                    "   and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

            qry = stmt.executeQuery(sql, false);
            double vl_lancto = lancto.valor;
            int i = 0;
            String id_recurso_original = lancto.id_recurso;
            String id_aplicacao_original = lancto.id_aplicacao;
            if (lancto.id_conta == 0) {
                lancto.id_recurso3 = id_recurso_original;
                lancto.id_aplicacao3 = id_aplicacao_original;
            }
            String[] aplicacoes_origem = null;
            boolean passou = false;
            boolean passouPGE = false;
            boolean anulacaoTotal;
            
            while (qry.next()) {

                double valor;
                int      id_debito,
                         id_credito,
                         id_fornecedor_original = lancto.id_fornecedor;

                i++;
                valor = (lancto.valor >= 0) ? vl_lancto: vl_lancto * -1;

                boolean isVlLiquido =  false;
                // Pagamento de Retenção considerando valor bruto
                if(lancto.pagamento_retencao && lancto.tipo_evento.equals("POA") && (qry.getString(3).equals("896120200"))){
                    continue;
                }
                if (qry.getString(3).equals("892110000") || qry.getString(4).equals("892110000") || qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100")
                        || qry.getString(3).equals("821130300") || qry.getString(4).equals("821130300") || qry.getString(3).equals("891110000") || qry.getString(4).equals("891110000")
                        || qry.getString(3).equals("622130300") || qry.getString(4).equals("622130300") || qry.getString(3).equals("622920104") || qry.getString(4).equals("622920104")
                        || qry.getString(3).equals("891120000") || qry.getString(4).equals("891120000") || (qry.getString(3).equals("896110100")) || (qry.getString(4).equals("896110100"))
                        || qry.getString(3).equals("892210000") || qry.getString(4).equals("892210000") || qry.getString(3).equals("896120100") || qry.getString(4).equals("896120100")
                        || lancto.evento.equals("PRN") ) {
                    if( !isVlLiquido ){
                        valor -= lancto.vl_retencao;
                        isVlLiquido =  true;
                    }
                    
                    if (valor == 0) {
                        continue;
                    }
                    
                } else if (qry.getString(3).equals("821130200") || qry.getString(4).equals("821130200") || qry.getString(3).equals("895510000") || qry.getString(4).equals("895510000") && lancto.id_origem.equals("S")) {
                    valor -= lancto.vl_retencao;
                    isVlLiquido =  true;
                }

                if(lancto.evento.equals("PGE") && lancto.id_origem_extra > 0 && !passou){
                    if(!empenhoOrigemVinculadoTransferencia(transacao, lancto.id_origem_extra, lancto.id_exercicio, lancto.id_orgao)){
                        aplicacoes_origem = getAplicacoesEmpenhoOrigem(transacao, lancto.id_origem_extra, lancto.id_conta);
                    }
                }

                if(!(qry.getString(3).startsWith("8921") || qry.getString(4).startsWith("8921") || qry.getString(3).startsWith("8922") || qry.getString(4).startsWith("8922"))
                        && (lancto.id_aplicacao.startsWith("9") && !qry.getString(3).equals("111111900") && !qry.getString(4).equals("111111900")
                        && (qry.getInt(3) != 0 || qry.getInt(4) != 0
                        || !Funcao.getPlanoConta(transacao, id_regplano_conta, lancto.id_exercicio).equals("111111900")))){
                    if (!lancto.id_recurso.substring(0, 1).equals("0") && !lancto.id_recurso.substring(0, 1).equals("9")) {
                        lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
                        lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                    } else {
                        lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
                        lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                    }
                    if(aplicacoes_origem != null){
                        if (!aplicacoes_origem[0].equals("0") && !aplicacoes_origem[0].equals("9")) {
                            aplicacoes_origem[0] = "1" + aplicacoes_origem[0].substring(1);
                            aplicacoes_origem[1] = "1" + aplicacoes_origem[1].substring(1);
                        } else {
                            aplicacoes_origem[0] = "0" + aplicacoes_origem[0].substring(1);
                            aplicacoes_origem[1] = "0" + aplicacoes_origem[1].substring(1);
                        }
                    }
                    
                }
                
                //Rateio entre a aplicação do lançamento e a aplicação secundária
                if(lancto.id_aplicacao2 != null && !lancto.id_aplicacao2.equals("") && lancto.id_aplicacao2.startsWith("0") && lancto.id_aplicacao.startsWith("9")) {
                    if (qry.getString(3).equals("622130300") || qry.getString(4).equals("622130400")) {
                        if (!lancto.id_aplicacao.substring(0, 1).equals("0") && !lancto.id_aplicacao.substring(0, 1).equals("9")) {
                            lancto.id_recurso = "1" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "1" + lancto.id_aplicacao.substring(1);
                        } else {
                            lancto.id_recurso = "0" + lancto.id_recurso.substring(1);
                            lancto.id_aplicacao = "0" + lancto.id_aplicacao.substring(1);
                        }
                        if(aplicacoes_origem != null){
                            if (!aplicacoes_origem[0].equals("0") && !aplicacoes_origem[0].equals("9")) {
                                aplicacoes_origem[0] = "1" + aplicacoes_origem[0].substring(1);
                                aplicacoes_origem[1] = "1" + aplicacoes_origem[1].substring(1);
                            } else {
                                aplicacoes_origem[0] = "0" + aplicacoes_origem[0].substring(1);
                                aplicacoes_origem[1] = "0" + aplicacoes_origem[1].substring(1);
                            }
                        }
                    } else if (qry.getString(3).equals("111111900") || qry.getString(4).equals("111111900")) {
                        lancto.id_recurso = lancto.id_recurso2;
                        lancto.id_aplicacao = lancto.id_aplicacao2;
                        if(aplicacoes_origem != null){
                            aplicacoes_origem[0] = aplicacoes_origem[2];
                            aplicacoes_origem[1] = aplicacoes_origem[3];
                        }
                    }
                }
                
                if(lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PGR") || lancto.evento.equals("ADD") || lancto.tipo_evento.equals("POA")){
                    id_debito = qry.getInt(1);
                    id_credito = qry.getInt(2);
                }else{
                    id_debito = qry.getInt(2);
                    id_credito = qry.getInt(1);                    
                }
                
                if (qry.getInt(3) == 0 && qry.getInt(4) == 0) {
                    if (id_conta_banco.substring(0, 5).equals("11111") || id_conta_banco.equals("11111")) {
                        if( !isVlLiquido ){
                            valor -= lancto.vl_retencao;
                            isVlLiquido =  true;
                        }
                        
                        id_conta_banco = "00000";
                    }
                    if (lancto.tipo_evento.charAt(2) != 'A') {
                        id_credito = id_regplano_conta;
                    } else {
                        id_debito = id_regplano_conta;
                    }
                    if (lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA")) {
                        if (lancto.tipo_evento.charAt(2) != 'A') {
                            id_debito = lancto.id_regplano;
                        }else{
                            id_credito = lancto.id_regplano;
                        }
                    } else if (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA")) {
                        if (lancto.tipo_evento.charAt(2)!='A')
                            id_debito = lancto.aplicacao_liquidacao;
                        else
                            id_credito = lancto.aplicacao_liquidacao;
                    } else {
                        ResultSet qry_despesa = stmt_tmp.executeQuery(sql_credito, false);
                        if (qry_despesa.next()) {
                            if (lancto.tipo_evento.charAt(2) != 'A') {
                                id_debito = qry_despesa.getInt(1);
                            } else {
                                id_credito = qry_despesa.getInt(1);
                            }
                        }
                    }

                    anulacaoTotal = lancto.valor - Funcao.getVlPago(transacao, lancto.id_lancto) == 0;

                    if (lancto.vl_retencao != 0 && lancto.evento.equals("PGR")) {
                        escriturarRetencaoPagto(transacao, lancto, id_debito, id_credito, mes, sgbd);
                    }

                    String origem = lancto.id_origem;
                    concomitante(transacao, lancto, remover, sgbd);
                    lancto.id_origem = origem;
                } else if (qry.getInt(4) == 0) {
                    if (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA")) {
                        if (lancto.tipo_evento.charAt(2) != 'A') {
                            id_credito = id_regplano_conta;
                        } else {
                            id_debito = id_regplano_conta;
                        }
                        if (id_conta_banco.substring(0, 5).equals("11111") || id_conta_banco.equals("11111")) {
                            if( !isVlLiquido ){
                                valor -= lancto.vl_retencao;
                                isVlLiquido =  true;
                            }
                            id_conta_banco = "00000";
                        }
                        concomitante(transacao, lancto, remover, sgbd);
                    } else {
                        ResultSet qry_despesa = stmt_tmp.executeQuery(sql_credito, false);
                        if (qry_despesa.next()) {
                            if(lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGE")){
                                id_credito = qry_despesa.getInt(1);
                            } else {
                                id_debito = qry_despesa.getInt(1);
                            }
                        }
                    }
                }

                if(!passou){
                    if ((lancto.tipo_evento.equals("PGO") ||
                        lancto.tipo_evento.equals("PGR") ||
                        lancto.tipo_evento.equals("POA") ||
                        lancto.tipo_evento.equals("PRA")) && lancto.id_conta != 0) {
                        if (lancto.id_aplicacao != null && !lancto.id_aplicacao.equals("") && lancto.id_aplicacao2 != null && !lancto.id_aplicacao2.equals("") && (Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao) || Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao2))) {
                            if(!lancto.id_aplicacao.substring(1, 9).equals(lancto.id_aplicacao2.substring(1, 9))){
                                if(lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGR")){
                                    concomitanteDomicilio(transacao, sgbd, lancto.valor, lancto, lancto.id_aplicacao3, lancto.id_aplicacao2, id_credito, id_debito);
                                }else{
                                    concomitanteDomicilio(transacao, sgbd, lancto.valor, lancto, lancto.id_aplicacao2, lancto.id_aplicacao3, id_debito, id_credito);
                                }
                            }
                        }
                        passou = true;
                    }
                }

                //rateio do concomitante de domicilio para a contabilizacao dos restos a pagar nao processados
                if(!passouPGE){
                    if((lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA")) && lancto.id_conta != 0) {
                        if(aplicacoes_origem != null && lancto.id_conta == Util.extrairInteiro(aplicacoes_origem[4]) && !lancto.id_aplicacao.equals(aplicacoes_origem[1])){
                            if(lancto.tipo_evento.equals("PGE")){
                                concomitanteDomicilio(transacao, sgbd, lancto.valor, lancto, lancto.id_aplicacao, aplicacoes_origem[1], id_credito, id_debito);
                            }else{
                                concomitanteDomicilio(transacao, sgbd, lancto.valor, lancto, aplicacoes_origem[1], lancto.id_aplicacao, id_debito, id_credito);
                            }
                        }
                        passouPGE = true;
                    }
                }
   
                if (id_credito == 0 || id_credito==-1) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao,qry.getInt(1),lancto.id_exercicio) );
                }
                if (id_debito == 0|| id_debito==-1) {
                    throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao,qry.getInt(2),lancto.id_exercicio));
                }

                if(lancto.transfere != null && lancto.nguia != null){
                    if(lancto.nguia.equals("113810800") || lancto.nguia.equals("113810800") || lancto.nguia.equals("113810900") || lancto.nguia.equals("113810900")){
                        lancto.id_fornecedor = Util.extrairInteiro(lancto.transfere);
                    }
                }
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true,valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);

                lancto.id_fornecedor = id_fornecedor_original;
            }
            if (i == 0) {
                throw new RuntimeException("Evento não encontrado."+lancto.tipo_evento);
            }
        }  finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    static void escriturarCredito(Acesso acesso, LanctoEscriturar lancto, boolean remover) throws Exception {
        EddyConnection trans = acesso.novaTransacao();
        try {
            escriturarCredito(trans, lancto, remover, acesso.getSgbd());
        } finally {
            try {
                trans.commit();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            try {
                trans.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void escriturarCredito(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgdb) throws Exception {
        String sql;
        ResultSet qry;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        int conte = 0;
        EddyStatement stmt = null;
        double valorAux = lancto.valor;
        try {
            stmt = transacao.createEddyStatement();

            //corrige valor de receita negativo
            if (lancto.valor < 0) {
                lancto.valor *= -1;
                if (lancto.id_credito == 1) {
                    lancto.id_credito = 4;
                } else if (lancto.id_credito == 2) {
                    lancto.id_credito = 5;
                }
            }
            double valor = lancto.valor;
            if (valorAux < 0 && lancto.id_credito == 3 && lancto.id_ocorrencia == 1) {
                lancto.id_ocorrencia = 1;
                lancto.id_credito = 6;
            }
            String where;
            if (lancto.tipo_evento.equals("QDD") || lancto.tipo_evento.equals("QDA")) {
                where = " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.tipo_evento);
            } else {
                where = " and E.ID_OCORRENCIA = " + lancto.id_ocorrencia + "\n and E.ID_CREDITO = " + lancto.id_credito;
            }
            sql = "SELECT \n" +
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
                    "WHERE E.ID_EXERCICIO = "+lancto.id_exercicio+"\n" +
                    where;

            qry = stmt.executeQuery(sql, false);
            while (qry.next()) {

                int id_debito  = qry.getInt(1),
                    id_credito = qry.getInt(2);

                conte++;
                if (qry.getInt(3) == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " + lancto.id_lancto);
                }
                if (qry.getInt(4) == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);

            }
            if(conte == 0){
                System.out.println("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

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

    public static double ajustarCasasDecimais(double value, int places) {

        if (places < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();

    }

    public static void escriturarTransferencia(EddyConnection transacao, LanctoEscriturar lancto, boolean remover,
            String sgdb) throws Exception {
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        String sqlTeste = "";

        EddyStatement stmt = null;

        try {

            stmt = transacao.createEddyStatement();
            String id_evento = "";

            // o evento depende do orgao de origem, de destino e do orgao do lancamento
            switch (Integer.parseInt(lancto.evento)) { // evento ou tipo_evento
                case 1:
                    if (lancto.id_origem.substring(0, 2).equals(lancto.id_destino.substring(0, 2))) {
                        id_evento = "TRF";
                    } else {
                        if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                            id_evento = "TIP";
                        } else { // TRANSFERENCIA ENTRE ÓRGÃOS
                            id_evento = "TIA";
                        }
                    }
                    break;
                case 2:
                    // VERIFICAR SE É DEVOLUÇÃO DE RECURSO

                    if (lancto.incorporar.equals("DEVOLU\u00c7\u00c3O") || lancto.incorporar.equals("ESTORNODUO")) {
                        if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                            id_evento = "DRP";
                        } else {
                            id_evento = "DRC";
                        }

                    } else { // TRANSFERENCIA DE RECURSO
                        if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                            id_evento = "TDP";
                        } else {
                            id_evento = "TDC";
                        }
                    }
                    break;
                case 3:
                    if (lancto.id_orgao.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                        id_evento = "TPI";
                    } else { // TRANSFERENCIA ENTRE ÓRGÃOS
                        id_evento = "TRP";
                    }
                    break;
                case 4:
                    id_evento = "TRI";
                    break;
                case 5:
                    if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                        id_evento = "TIP";
                    } else { // TRANSFERENCIA ENTRE ÓRGÃOS
                        id_evento = "TIA";
                    }
                    break;
                case 6:
                    if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                        id_evento = "TIP";
                    } else { // TRANSFERENCIA ENTRE ÓRGÃOS
                        if (lancto.incorporar.equals("INCORPORA\u00c7\u00c3O")) {
                            id_evento = "TRD";
                        } else {
                            id_evento = "TIA";
                        }
                    }
                    break;
                default:
                    // Tipo de lancamento desconhecido
                    throw new RuntimeException("Tipo de lan\u00e7amento desconhecido.");
            }

            // condicao que verifica se o tipo de transferencia é reforco
            if (lancto.reforco.equals("S")) {
                id_evento = "TRR";
            }

            String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n" +
                    "FROM CONTABIL_EVENTO E \n" +
                    "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    +
                    "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                    "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                    "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.TIPO_EVENTO = "
                    + Util.quotarStr(id_evento);

            ResultSet qry = stmt.executeQuery(sql, false);

            int id_credito;
            int id_debito;
            int i = 0;
            double valor = lancto.valor;
            // O While serve para nos casos em que ele acha mais de 1 evento correspondente
            // ao mesmo tipo de conta
            while (qry.next()) {
                boolean passou = false;
                double valor_aplicacao;
                if (lancto.incorporar.equals("ESTORNODUO")) {
                    id_debito = qry.getInt(4) == 0 ? lancto.id_plano_origem : qry.getInt(2);
                    id_credito = qry.getInt(3) == 0 ? lancto.id_plano_destino : qry.getInt(1);
                } else {
                    id_debito = qry.getInt(3) == 0 ? lancto.id_plano_destino : qry.getInt(1);
                    id_credito = qry.getInt(4) == 0 ? lancto.id_plano_origem : qry.getInt(2);
                }

                if (id_debito == 0) {
                    throw new RuntimeException(
                            "Plano de contas do d\u00e9bito n\u00e3o encontrado: " + id_debito + ". Lan\u00e7amento: " + lancto.id_lancto);
                }

                if (id_credito == 0) {
                    throw new RuntimeException(
                            "Plano de contas do cr\u00e9dito n\u00e3o encontrado: " + id_credito + ". Lan\u00e7amento: " + lancto.id_lancto);
                }

                if (lancto.reforco.equals("S")) {
                    // usa as tabelas CONTABIL_TRANSF_RECURSO E CONTABIL_TRANSF_RECURSO_ITEM

                    int id_transf_recurso = 0;

                    if (lancto.id_detalhe > 0) {
                        id_transf_recurso = lancto.id_detalhe;
                    } else {
                        id_transf_recurso = getTransferenciaRecurso(transacao, lancto);
                    }

                    if (id_transf_recurso > 0) {
                        // valor bruto, valor liquido (bruto menos retencao) e retencao por recurso
                        String sql2 = "";
                        sql2 += "SELECT T.ID_RECURSO, T.ID_TRANSFERE, T.ID_CONTA_ORIGEM, T.ID_CONTA_DESTINO, SUM(T.VALOR_BRUTO) AS VL_BRUTO, SUM(T.VALOR_LIQUIDO) AS VL_LIQUIDO, SUM(T.VALOR_RETENCAO) AS VL_RETENCAO FROM\n";
                        sql2 += "(\tSELECT L.ID_LIQUIDACAO, L.ID_REGEMPENHO, COALESCE(P.ID_RECURSO, OI.ID_RECURSO, D.ID_APLICACAO) AS ID_RECURSO, TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO,\n";
                        sql2 += "\t\tSUM(TRI.VALOR) AS VALOR_BRUTO,\n\n";
                        sql2 += "\t\t(SUM(TRI.VALOR) - (SELECT COALESCE(SUM(R.VALOR), 0.00) FROM CONTABIL_RETENCAO R\n";
                        sql2 += "\t\tWHERE R.ID_REGEMPENHO = L.ID_REGEMPENHO\n";
                        sql2 += "\t\tAND R.ID_LIQUIDACAO IS NULL)) AS VALOR_LIQUIDO,\n\n";
                        sql2 += "\t\t(SELECT COALESCE(SUM(R.VALOR), 0.00) FROM CONTABIL_RETENCAO R\n";
                        sql2 += "\t\tWHERE R.ID_REGEMPENHO = L.ID_REGEMPENHO\n";
                        sql2 += "\t\tAND R.ID_LIQUIDACAO IS NULL) AS VALOR_RETENCAO\n\n";
                        sql2 += "\tFROM CONTABIL_TRANSF_RECURSO TR\n";
                        sql2 += "\tINNER JOIN CONTABIL_TRANSF_RECURSO_ITEM TRI ON TR.ID_TRANSFERE = TRI.ID_TRANSFERE\n";
                        sql2 += "\tINNER JOIN CONTABIL_EMPENHO E ON TRI.ID_REGEMPENHO = E.ID_REGEMPENHO\n";
                        sql2 += "\tLEFT JOIN CONTABIL_ORDEM_PAGTO OP ON TR.ID_ORDEM = OP.ID_ORDEM AND TR.ID_EXERCICIO = OP.ID_EXERCICIO AND TR.ID_ORGAO = OP.ID_ORGAO\n";
                        sql2 += "\tLEFT JOIN CONTABIL_ORDEM_ITEM OI ON OP.ID_ORDEM = OI.ID_ORDEM AND OP.ID_EXERCICIO = OI.ID_EXERCICIO AND OP.ID_ORGAO = OI.ID_ORGAO AND OI.ID_REGEMPENHO = TRI.ID_REGEMPENHO\n";
                        sql2 += "\tLEFT JOIN CONTABIL_LIQUIDACAO L ON E.ID_REGEMPENHO = L.ID_REGEMPENHO AND L.ID_LIQUIDACAO = \n";
                        sql2 += "\t(SELECT MAX(CL.ID_LIQUIDACAO) FROM CONTABIL_LIQUIDACAO CL WHERE CL.ID_REGEMPENHO = E.ID_REGEMPENHO)\n";
                        sql2 += "\tINNER JOIN CONTABIL_FICHA_DESPESA D ON D.ID_FICHA = E.ID_FICHA AND D.ID_EXERCICIO = E.ID_EXERCICIO AND E.ID_ORGAO = D.ID_ORGAO\n";
                        sql2 += "\tAND TR.ID_ORGAO = TRI.ID_ORGAO AND TR.ID_EXERCICIO = TRI.ID_EXERCICIO\n";
                        sql2 += "   LEFT JOIN CONTABIL_PAGAMENTO P ON P.ID_REGEMPENHO = E.ID_REGEMPENHO AND P.ID_PAGTO = \n";
                        sql2 += "   (SELECT MAX(CP.ID_PAGTO) FROM CONTABIL_PAGAMENTO CP WHERE CP.ID_REGEMPENHO = E.ID_REGEMPENHO)\n";
                        sql2 += "   WHERE TR.ID_EXERCICIO = " + lancto.id_exercicio + "\n";
                        sql2 += "\tAND TR.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n";
                        sql2 += "\tAND TR.ID_TRANSFERE = " + id_transf_recurso + "\n";
                        sql2 += "\tGROUP BY L.ID_LIQUIDACAO, L.ID_REGEMPENHO, COALESCE(P.ID_RECURSO, OI.ID_RECURSO, D.ID_APLICACAO), TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO\n";
                        sql2 += ") AS T\n";
                        sql2 += "GROUP BY T.ID_RECURSO, T.ID_TRANSFERE, T.ID_CONTA_ORIGEM, T.ID_CONTA_DESTINO";

                        try {

                            ResultSet qry2 = transacao.createEddyStatement().executeQuery(sql2, false);
                            sqlTeste = sql2;
                            double totalConferencia = 0;

                            // conferindo valor total do lancamento com o soma do valor por item de transferencia
                            while (qry2.next()) {
                                totalConferencia += qry2.getDouble("VL_BRUTO");
                            }

                            totalConferencia = ajustarCasasDecimais(totalConferencia, 2);

                            if (totalConferencia != lancto.valor) {
                                System.out.println("Verificar transfer\u00eancia " + lancto.id_lancto + " Total Confer\u00eancia = " + totalConferencia + "   Total lancto: " + lancto.valor);
                            }

                            // retornando ao inicio
                            qry2 = transacao.createEddyStatement().executeQuery(sql2, false);

                            while (qry2.next()) {
                                LanctoEscriturar lanctoAux = new LanctoEscriturar();
                                LanctoEscriturar lanctoAut = new LanctoEscriturar();
                                LanctoEscriturar lanctoReten = new LanctoEscriturar();

                                lanctoAux = (LanctoEscriturar) lancto.clone();
                                lanctoAut = (LanctoEscriturar) lancto.clone();
                                lanctoReten = (LanctoEscriturar) lancto.clone();

                                // Manutencao concomitante de domicilio bancário (unificando recursos):
                                lanctoAux.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000";
                                lanctoAux.id_aplicacao = qry2.getString("ID_RECURSO");

                                valor_aplicacao = qry2.getDouble("VL_BRUTO");

                                if ((Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao2)
                                        || Funcao.acionarConcomitanteDomicilio(transacao, lanctoAux.id_aplicacao))
                                        && !lanctoAux.id_aplicacao.substring(1, 9).equals(lancto.id_aplicacao2.substring(1, 9)
                                        )) {
                                    // Subtitui GF da conta origem para GF da conta destino
                                    if (lanctoAux.id_aplicacao.startsWith("9")) {
                                        lanctoAux.id_aplicacao2 = "9" + lancto.id_aplicacao2.substring(1, 9);
                                    }

                                    concomitanteDomicilio(transacao, sgdb, valor_aplicacao, lanctoAux, lanctoAux.id_aplicacao, lanctoAux.id_aplicacao2, id_credito, id_debito);

                                }

                                // Atualização automática dos registros
                                // atualizando LanctoEscriturar para POPULAR RAZAO
                                lanctoAut.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000"; // -- >pega a aplicação origem
                                lanctoAut.id_aplicacao = qry2.getString("ID_RECURSO");
                                lanctoAut.id_recurso2 = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000"; // -- >pega a aplicação destino
                                lanctoAut.id_aplicacao2 = qry2.getString("ID_RECURSO");
                                lanctoAut.valor = qry2.getDouble("VL_LIQUIDO");

                                processarRazao(transacao, lanctoAut.id_orgao, mes, lanctoAut.id_exercicio, id_debito, false, lanctoAut.valor);
                                processarRazao(transacao, lanctoAut.id_orgao, mes, lanctoAut.id_exercicio, id_credito, true, lanctoAut.valor);
                                processarDiario(transacao, lanctoAut.id_orgao, lanctoAut.id_exercicio, lanctoAut.id_lancto, lanctoAut.tipo_evento,
                                        id_credito, id_debito, lanctoAut.valor, lanctoAut.data, lanctoAut, sgdb);

                                if (qry2.getDouble("VL_RETENCAO") > 0) {
                                    // atualizando LanctoEscriturar para POPULAR RAZAO
                                    lanctoReten.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000"; // -- >pega a aplicação origem
                                    lanctoReten.id_aplicacao = qry2.getString("ID_RECURSO");
                                    lanctoReten.id_recurso2 = lancto.id_aplicacao3.substring(0, 2) + "000000"; // -- >pega a aplicação destino de retencao
                                    lanctoReten.id_aplicacao2 = lancto.id_aplicacao3;
                                    lanctoReten.valor = qry2.getDouble("VL_RETENCAO");
                                    lanctoReten.transferencia_manual = "S";

                                    processarRazao(transacao, lanctoReten.id_orgao, mes, lanctoReten.id_exercicio, id_debito, false, lanctoReten.valor);
                                    processarRazao(transacao, lanctoReten.id_orgao, mes, lanctoReten.id_exercicio, id_credito, true, lanctoReten.valor);
                                    processarDiario(transacao, lanctoReten.id_orgao, lanctoReten.id_exercicio, lanctoReten.id_lancto, lanctoReten.tipo_evento,
                                            id_credito, id_debito, lanctoReten.valor, lanctoReten.data, lanctoReten, sgdb);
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

                if (!passou) {
                    // Atualização automática dos registros
                    LanctoEscriturar lanctoAux = lancto;

                    String sql3 = "SELECT \n" +
                            "   TB.ID_TRANSFERE,\n" +
                            "   TA.ID_APLIC_ORIGEM1,\n" +
                            "   TA.VL_APLIC_ORIGEM1,\n" +
                            "   TA.ID_APLIC_ORIGEM2,\n" +
                            "   TA.VL_APLIC_ORIGEM2,\n" +
                            "   TA.ID_APLIC_ORIGEM3,\n" +
                            "   TA.VL_APLIC_ORIGEM3,\n" +
                            "   TA.ID_APLIC_ORIGEM4,\n" +
                            "   TA.VL_APLIC_ORIGEM4,\n" +
                            "   TA.ID_APLIC_ORIGEM5,\n" +
                            "   TA.VL_APLIC_ORIGEM5,\n" +
                            "   TA.ID_APLIC_ORIGEM6,\n" +
                            "   TA.VL_APLIC_ORIGEM6,\n" +
                            "   TA.ID_APLIC_DESTINO1,\n" +
                            "   TA.VL_APLIC_DESTINO1,\n" +
                            "   TA.ID_APLIC_DESTINO2,\n" +
                            "   TA.VL_APLIC_DESTINO2,\n" +
                            "   TA.ID_APLIC_DESTINO3,\n" +
                            "   TA.VL_APLIC_DESTINO3,\n" +
                            "   TA.ID_APLIC_DESTINO4,\n" +
                            "   TA.VL_APLIC_DESTINO4,\n" +
                            "   TA.ID_APLIC_DESTINO5,\n" +
                            "   TA.VL_APLIC_DESTINO5,\n" +
                            "   TA.ID_APLIC_DESTINO6,\n" +
                            "   TA.VL_APLIC_DESTINO6\n" +
                            "FROM CONTABIL_TRANSF_BANCARIA TB (nolock)\n" +
                            "INNER JOIN CONTABIL_TRANSF_BANCARIA_APLICACAO TA (nolock)\n" +
                            "   ON TA.ID_TRANSFERE = TB.ID_TRANSFERE\n" +
                            "       AND TA.ID_ORGAO = TB.ID_ORGAO \n" +
                            "       AND TA.ID_EXERCICIO = TB.ID_EXERCICIO\n" +
                            "WHERE TB.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
                            "   AND TB.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n" +
                            "   AND TB.ID_TRANSFERE = " + lancto.id_lancto;
                    try {
                        sqlTeste = sql3;
                        ResultSet qry3
                                = transacao.createEddyStatement().executeQuery(sql3, false);

                        double valor_aplic_manual = 0;
                        String aplic_manual = "";
                        double valor_aplic_manual2 = 0;
                        String aplic_manual2 = "";

                        if (qry3.next()) {
                            for (int j = 1; j <= 6; j++) {
                                aplic_manual = qry3.getString("ID_APLIC_ORIGEM" + j);
                                valor_aplic_manual = qry3.getDouble("VL_APLIC_ORIGEM" + j);

                                aplic_manual2 = qry3.getString("ID_APLIC_DESTINO" + j);
                                valor_aplic_manual2 = qry3.getDouble("VL_APLIC_DESTINO" + j);

                                // processa apenas os pares de aplicacao preenchidos
                                if (valor_aplic_manual > 0 && !aplic_manual.equals("") && valor_aplic_manual2 > 0 && !aplic_manual2.equals("")) {
                                    lanctoAux.id_recurso = aplic_manual.substring(0, 2) + "0000000";
                                    lanctoAux.id_aplicacao = aplic_manual;
                                    lanctoAux.id_recurso2 = aplic_manual2.substring(0, 2) + "0000000";
                                    lanctoAux.id_aplicacao2 = aplic_manual2;
                                    lanctoAux.transferencia_manual = "S";

                                    if ((Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao2)
                                            || Funcao.acionarConcomitanteDomicilio(transacao, lanctoAux.id_aplicacao))
                                            && !lanctoAux.id_aplicacao.substring(1, 9).equals(lancto.id_aplicacao2.substring(1, 9)
                                            )) {

                                        concomitanteDomicilio(transacao, sgdb, valor_aplic_manual, lancto, lanctoAux.id_aplicacao2, lanctoAux.id_aplicacao, id_credito, id_debito);

                                    }

                                    processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio, id_debito, false, valor_aplic_manual);
                                    processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio, id_credito, true, valor_aplic_manual);
                                    processarDiario(transacao, lanctoAux.id_orgao, lanctoAux.id_exercicio, lanctoAux.id_lancto, lanctoAux.tipo_evento,
                                            id_credito, id_debito, valor_aplic_manual, lanctoAux.data, lancto, sgdb);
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
                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento,
                            id_credito, id_debito, valor, lancto.data, lancto, sgdb);
                    i++;
                }
            }
            if (i == 0) {
                throw new RuntimeException("Evento n\u00e3o encontrado." + lancto.id_lancto + " Conta: " + lancto.id_ficha);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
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
            int id_transferencia;

            ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);

            if (qry.next()) {
                id_transferencia = qry.getInt("ID_TRANSFERE");
            } else {
                id_transferencia = 0;
            }
            qry.getStatement().close();

            return id_transferencia;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void escriturarEducacao(EddyConnection transacao, LanctoEscriturar lancto, String sgdb) throws Exception {
        int id_debito;
        int id_credito;
        double valor;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        EddyStatement stmt = null;

        try {
            stmt = transacao.createEddyStatement();
            String sql = "SELECT \n"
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
            ResultSet qry = stmt.executeQuery(sql, false);
            valor = lancto.valor;
            while (qry.next()) {
                if (valor > 0) {
                    if (lancto.tipo.equals("ESTORNO EDUCAÇÃO")) {
                        id_debito = qry.getInt(3) >= 0 ? qry.getInt(2) : qry.getInt(1);
                        id_credito = qry.getInt(4) >= 0 ? qry.getInt(1) : qry.getInt(2);
                    } else {
                        id_debito = qry.getInt(3) >= 0 ? qry.getInt(1) : qry.getInt(2);
                        id_credito = qry.getInt(4) >= 0 ? qry.getInt(2) : qry.getInt(1);
                    }
                } else {
                    valor = lancto.valor * -1;
                    id_debito = qry.getInt(3) >= 0 ? qry.getInt(2) : qry.getInt(1);
                    id_credito = qry.getInt(4) >= 0 ? qry.getInt(1) : qry.getInt(2);
                }

                if (id_debito == 0) {
                    throw new RuntimeException("Plano de contas do débito não encontrado: " + id_debito + ". Lançamento: " +
                            lancto.id_lancto);
                }

                if (id_credito == 0) {
                    throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " +
                            lancto.id_lancto);
                }

                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    public static int getCompetencia(byte mes, int ano) {
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("00");
        String smes = format.format(mes);
        format.applyPattern("0000");
        String sano = format.format(ano);
        return Integer.parseInt(sano + smes);
    }

    public static void escriturarPagto_inserir(Acesso acesso, LanctoEscriturar lancto) {
        String data_ = Util.parseSqlDate(lancto.data, acesso.getSgbd());
        String especie;
        double valor;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        if (lancto.tipo_evento.charAt(2) == 'A') {
            especie = "'D'";
            if (lancto.reforco.equals("N")) {
                valor = lancto.valor * -1;
            } else {
                valor = lancto.valor * -1 - lancto.vl_retencao;
            }
            incluirRetencao(acesso, lancto);
        } else {
            especie = "'R'";
            valor = lancto.valor - lancto.vl_retencao;
            if (lancto.vl_retencao != 0) {
                String where_sql = "";
                if (!lancto.tipo_evento.equals("PGE")) {
                    where_sql = " and (R.ID_LIQUIDACAO >= coalesce((select max(LL.ID_LIQUIDACAO) from CONTABIL_LIQUIDACAO LL where LL.ID_REGEMPENHO = R.ID_REGEMPENHO and LL.ANULACAO = 'S'), R.ID_LIQUIDACAO) or R.ID_LIQUIDACAO is null)";
                }
                String sql = "SELECT \n" +
                        "   R.ID_EXTRA\n" +
                        "   ,R.TIPO_FICHA\n" +
                        "   ,R.VALOR\n" +
                        "   ,C.ID_CAIXA\n" +
                        "   ,E.ID_EMPENHO\n" +
                        "   ,C.ID_CONTA\n" +
                        "   ,C.CAIXA\n" +
                        "   ,F.ID_FORNECEDOR\n" +
                        "   ,R.ID_CONTRATO \n" +
                        "FROM CONTABIL_RETENCAO R (nolock)\n" +
                        "INNER JOIN CONTABIL_PAGAMENTO P (nolock)\n" +
                        "   ON P.ID_REGEMPENHO = R.ID_REGEMPENHO\n" +
                        "INNER JOIN CONTABIL_CONTA C (nolock)\n" +
                        "   ON C.ID_CONTA = P.ID_CONTA \n" +
                        "       AND C.ID_ORGAO = P.ID_ORGAO\n" +
                        "INNER JOIN CONTABIL_EMPENHO E (nolock)\n" +
                        "   ON E.ID_REGEMPENHO = P.ID_REGEMPENHO\n" +
                        "LEFT JOIN CONTABIL_FICHA_EXTRA F (nolock)\n" +
                        "   ON F.ID_EXTRA = R.ID_EXTRA \n" +
                        "       AND F.ID_EXERCICIO = R.ID_EXERCICIO \n" +
                        "       AND F.ID_ORGAO = R.ID_ORGAO \n" +
                        "       AND F.TIPO_FICHA = R.TIPO_FICHA\n" +
                        "WHERE P.ID_PAGTO = " + lancto.id_lancto + where_sql;
                EddyDataSource.Query qry = acesso.newQuery(sql, false);
                while (qry.next()) {
                    String tipo;
                    String campo;
                    String ficha;
                    if (qry.getString("TIPO_FICHA").equals("E")) {
                        tipo = "REE";
                        campo = "ID_EXTRA, TIPO_FICHA";
                        ficha = Util.parseSqlStr(qry.getString("ID_EXTRA")) + ", 'E'";
                    } else {
                        tipo = "REO";
                        campo = "ID_FICHA";
                        ficha = Util.parseSqlStr(qry.getString("ID_EXTRA"));
                    }
                    String id_fornece = "null";
                    if (qry.getString("ID_FORNECEDOR").length() > 0) {
                        id_fornece = qry.getString("ID_FORNECEDOR");
                    }
                    int chave = 0;
                    if (!acesso.getSgbd().equals("sqlserver")) {
                        chave = Acesso.generator(acesso.novaTransacao(), "GEN_LANCTO_RECEITA");
                    }

                    String id_conta;
                    if (qry.getString("CAIXA").equals("N")) {
                        if (qry.getObject("ID_CAIXA") == null) {
                            throw new RuntimeException("Conta bancária não está vinculada a uma conta caixa. Entre no cadastro de contas bancárias e faça a vinculação! Cód. conta: " +
                                    qry.getInt("ID_CONTA"));
                        } else {
                            id_conta = Util.parseSqlInt(qry.getObject("ID_CAIXA"));
                        }
                    } else {
                        id_conta = Util.parseSqlInt(qry.getObject("ID_CONTA"));
                    }

                    sql = "INSERT INTO CONTABIL_LANCTO_RECEITA (TIPO, "
                            + (acesso.getSgbd().equals("sqlserver") ? "" : "ID_LANCTO, ")
                            + "COMP_CADASTRO, ID_EXERCICIO, ID_ORGAO, "
                            + campo + ", ID_CONTA, DATA, VALOR, HISTORICO, ID_FORNECEDOR, ID_REGEMPENHO, ID_CONTRATO) "
                            + "VALUES (" + Util.quotarStr(tipo) + ", "
                            + (acesso.getSgbd().equals("sqlserver") ? "" : chave + ", ")
                            + getCompetencia((byte) mes, lancto.id_exercicio) + ", " +
                            lancto.id_exercicio + ", " +
                            Util.quotarStr(lancto.id_orgao) + ", "
                            + ficha + ", " + id_conta + ", " +
                            Util.parseSqlDate(lancto.data, acesso.getSgbd()) + ", " +
                            qry.getDouble("VALOR") + ", " +
                            "'RETENÇÃO EMP. No. " + qry.getString("ID_EMPENHO") + " - " +
                            lancto.nguia + "', " + id_fornece + ", " + lancto.id_regempenho + ", " +
                            (qry.getObject("ID_CONTRATO") == null ? "null" : Util.quotarStr(qry.getString("ID_CONTRATO"))) + ")";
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
                    lanc.id_regplano = Funcao.getIdPlanoExtra(acesso.getEddyConexao(), qry.getInt("ID_EXTRA"),
                            lancto.id_exercicio, lancto.id_orgao);
                    lanc.mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
                }
            }
        }

        int chave = 0;
        if (!acesso.getSgbd().equals("sqlserver")) {
            chave = Acesso.generator(acesso.novaTransacao(), "GEN_MOVIMENTO_BANCO");
        }

        String sql = "INSERT INTO CONTABIL_MOVIMENTO_BANCO " +
                "(DATA, ID_CONTA, HISTORICO, ID_EXERCICIO, TIPO, ID_ORGAO, COMPETENCIA, ID_LANCTO" +
                (acesso.getSgbd().equals("sqlserver") ? "" : ", ID_REGBANCO ") +
                ", ESPECIE, VALOR, DOCUMENTO, TRANSF_ANTERIOR) " +
                "VALUES (" + data_ + ", " + lancto.id_conta
                + ", " + Util.quotarStr(lancto.historico_banco)
                + ", " + lancto.id_exercicio + ", " + Util.quotarStr(lancto.tipo_evento)
                + ", " + Util.quotarStr(lancto.id_orgao) + ", " +
                getCompetencia((byte) mes, lancto.id_exercicio) + ", " +
                lancto.id_lancto + (acesso.getSgbd().equals("sqlserver") ? "" : ", " + chave) +
                ", " + especie + ", " + valor + ", " + Util.quotarStr(lancto.documento) + ", 'N')";
        if (!acesso.executarSQL(sql)) {
            throw new RuntimeException("Falha ao gerar movimento bancário: " + acesso.getUltimaMensagem());
        }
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
        String where_sql = "";
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        if (!lancto.tipo_evento.equals("PGE")) {
            where_sql = " and (R.ID_LIQUIDACAO >= coalesce((select max(LL.ID_LIQUIDACAO) from CONTABIL_LIQUIDACAO LL where LL.ID_REGEMPENHO = R.ID_REGEMPENHO and LL.ANULACAO <> 'S'), R.ID_LIQUIDACAO) or R.ID_LIQUIDACAO is null)";

        }
        String sql = "SELECT \n" +
                " SUM(R.VALOR) AS TOTAL\n" +
                "FROM CONTABIL_RETENCAO R (nolock)\n" +
                "INNER JOIN CONTABIL_PAGAMENTO P (nolock) \n" +
                "   ON P.ID_REGEMPENHO = R.ID_REGEMPENHO\n" +
                "INNER JOIN CONTABIL_CONTA C (nolock) \n" +
                "   ON C.ID_CONTA = P.ID_CONTA \n" +
                "       AND C.ID_ORGAO = P.ID_ORGAO\n" +
                "INNER JOIN CONTABIL_EMPENHO E (nolock) \n" +
                "   ON E.ID_REGEMPENHO = P.ID_REGEMPENHO\n" +
                "LEFT JOIN CONTABIL_FICHA_EXTRA F (nolock) \n" +
                "   ON F.ID_EXTRA = R.ID_EXTRA \n" +
                "       AND F.ID_EXERCICIO = R.ID_EXERCICIO \n" +
                "       AND F.ID_ORGAO = R.ID_ORGAO \n" +
                "       AND F.TIPO_FICHA = R.TIPO_FICHA\n" +
                "WHERE P.ID_PAGTO = " + lancto.id_lancto + where_sql;
        EddyDataSource.Query qry = acesso.newQuery(sql, false);
        qry.next();
        double total_retencao = qry.getDouble("TOTAL");

        if (Util.truncarValor(total_retencao, 2) != Util.truncarValor(lancto.vl_retencao, 2))
            return;

        sql = "SELECT \n" +
                "   R.ID_EXTRA\n" +
                "   ,R.TIPO_FICHA\n" +
                "   ,R.VALOR\n" +
                "   ,C.ID_CAIXA\n" +
                "   ,E.ID_EMPENHO \n" +
                "   ,C.ID_CONTA\n" +
                "   ,C.CAIXA\n" +
                "   ,F.ID_FORNECEDOR\n" +
                "   ,R.ID_CONTRATO\n" +
                "   ,e.ID_REGEMPENHO \n" +
                "FROM CONTABIL_RETENCAO R (nolock)\n" +
                "INNER JOIN CONTABIL_PAGAMENTO P (nolock)\n" +
                "   ON P.ID_REGEMPENHO = R.ID_REGEMPENHO (nolock)\n" +
                "INNER JOIN CONTABIL_CONTA C (nolock)\n" +
                "   ON C.ID_CONTA = P.ID_CONTA \n" +
                "       AND C.ID_ORGAO = P.ID_ORGAO\n" +
                "INNER JOIN CONTABIL_EMPENHO E (nolock)\n" +
                "   ON E.ID_REGEMPENHO = P.ID_REGEMPENHO\n" +
                "LEFT JOIN CONTABIL_FICHA_EXTRA F (nolock)\n" +
                "   ON F.ID_EXTRA = R.ID_EXTRA \n" +
                "       AND F.ID_EXERCICIO = R.ID_EXERCICIO \n" +
                "       AND F.ID_ORGAO = R.ID_ORGAO \n" +
                "       AND F.TIPO_FICHA = R.TIPO_FICHA\n" +
                "WHERE P.ID_PAGTO = " + lancto.id_lancto + where_sql;
        qry = acesso.newQuery(sql, false);
        while (qry.next()) {

            String tipo;
            String campo;
            String ficha;

            if (qry.getString("TIPO_FICHA").equals("E")) {
                tipo = "REA";
                campo = "ID_EXTRA, TIPO_FICHA";
                ficha = Util.parseSqlStr(qry.getString("ID_EXTRA")) + ", 'E'";
            } else {
                tipo = "ROA";
                campo = "ID_FICHA";
                ficha = Util.parseSqlStr(qry.getString("ID_EXTRA"));
            }

            String id_fornece = "null";
            if (qry.getString("ID_FORNECEDOR").length() > 0) {
                id_fornece = qry.getString("ID_FORNECEDOR");
            }

            if (lancto.id_regempenho == 0)
                lancto.id_regempenho = qry.getInt("ID_REGEMPENHO");

            int chave = 0;
            if (!acesso.getSgbd().equals("sqlserver")) {
                chave = Acesso.generator(acesso.novaTransacao(), "GEN_LANCTO_RECEITA");
            }

            String id_conta;
            if (qry.getString("CAIXA").equals("N")) {
                if (qry.getObject("ID_CAIXA") == null) {
                    throw new RuntimeException("Conta bancária não está vinculada a uma conta caixa. Entre no cadastro de contas bancárias e faça a vinculação! Cód. conta: " +
                            qry.getInt("ID_CONTA"));
                } else {
                    id_conta = Util.parseSqlInt(qry.getObject("ID_CAIXA"));
                }
            } else {
                id_conta = Util.parseSqlInt(qry.getObject("ID_CONTA"));
            }

            double valor = qry.getDouble("VALOR") * -1;
            sql = "INSERT INTO CONTABIL_LANCTO_RECEITA (TIPO, "
                    + (acesso.getSgbd().equals("sqlserver") ? "" : "ID_LANCTO, ")
                    + "COMP_CADASTRO, ID_EXERCICIO, ID_ORGAO, "
                    + campo + ", ID_CONTA, DATA, VALOR, HISTORICO, ID_FORNECEDOR, ID_REGEMPENHO, ID_CONTRATO) "
                    + "VALUES (" + Util.quotarStr(tipo) + ", "
                    + (acesso.getSgbd().equals("sqlserver") ? "" : chave + ", ")
                    + getCompetencia((byte) mes, lancto.id_exercicio) + ", " +
                    lancto.id_exercicio + ", " +
                    Util.quotarStr(lancto.id_orgao) + ", "
                    + ficha + ", " + id_conta + ", " +
                    Util.parseSqlDate(lancto.data, acesso.getSgbd()) + ", " +
                    valor + ", " +
                    "'RETENÇÃO EMP. No. " + qry.getString("ID_EMPENHO") + " - " +
                    lancto.nguia + "', " + id_fornece + ", " + lancto.id_regempenho + ", " +
                    (qry.getObject("ID_CONTRATO") == null ? "null" : Util.quotarStr(qry.getString("ID_CONTRATO"))) + ")";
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
            // the transaction is committed even when the removal fails
            try {
                trans.commit();
                trans.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

	public static void escriturarPagto_remover
	(EddyConnection transacao, final LanctoEscriturar lancto,
			final String sgdb)
	{
		Statement stmt = null;

		try {
			stmt = transacao.createEddyStatement();
			String sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO"
					+ " WHERE ID_LANCTO = " + lancto.id_lancto
					+ " AND TIPO = " + Util.quotarStr(lancto.tipo_evento)
					+ " AND ID_EXERCICIO = " + lancto.id_exercicio
					+ " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);

			//
			// REMOVENDO MOVIMENTO BANCÁRIO
			//
			if(stmt.executeUpdate(sql) == 0) {
				//
				// NÃO ENCONTRADO
				// MOVIMENTO BANCÁRIO COM O TIPO DO EVENTO
				//
				if(lancto.tipo_evento.equals("PGR")) {
					sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO"
							+ " WHERE ID_LANCTO = " + lancto.id_lancto
							+ " AND TIPO = 'PGO'"
							+ " AND ID_EXERCICIO = " + lancto.id_exercicio
							+ " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);
					if(stmt.executeUpdate(sql) == 0) {
						throw new MovimentoBancarioNaoEncontradoException();
					}
				}
				else if(lancto.tipo_evento.equals("PRA")) {
					sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO"
							+ " WHERE ID_LANCTO = " + lancto.id_lancto
							+ " AND TIPO = 'POA'"
							+ " AND ID_EXERCICIO = " + lancto.id_exercicio
							+ " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);
					if(stmt.executeUpdate(sql) == 0) {
						throw new MovimentoBancarioNaoEncontradoException();
					}
				}
				else {
					throw new MovimentoBancarioNaoEncontradoException();
				}
			}
			else {
				if(lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGR")) {
					//
					// REMOVENDO LANCTO RECEITA 
					//
					sql = "delete from CONTABIL_LANCTO_RECEITA \n"
							+ "where TIPO in ('REO', 'REE')\n"
							+ "AND ID_EXERCICIO = " + lancto.id_exercicio + "\n"
							+ "AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
							+ "AND ID_REGEMPENHO > 0\n"
							+ "AND ID_REGEMPENHO = " + lancto.id_regempenho + "\n"
							+ "AND ID_PAGTO IS NULL";
					if(stmt.executeUpdate(sql) == 0) {
						throw new MovimentoBancarioNaoEncontradoException();
					}
				}
				else if(lancto.tipo_evento.equals("POA") || lancto.tipo_evento.equals("PRA")) {
					//
					// REMOVENDO LANCTO RECEITA 
					//
					sql = "delete from CONTABIL_LANCTO_RECEITA \n"
							+ "where TIPO in ('ROA', 'REA')\n"
							+ "AND ID_EXERCICIO = " + lancto.id_exercicio + "\n"
							+ "AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
							+ "AND ID_REGEMPENHO > 0\n"
							+ "AND ID_REGEMPENHO = " + lancto.id_regempenho + "\n"
							+ "AND ID_PAGTO IS NULL";
					if(stmt.executeUpdate(sql) == 0) {
						throw new MovimentoBancarioNaoEncontradoException();
					}
				}
			}

			//
			// ATUALIZA CAIXA
			//

			lancto.valor *= -1;
			atualizarCaixa(transacao, lancto.data, lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio, sgdb);
		}
		catch(MovimentoBancarioNaoEncontradoException ex) {
			throw ex;
		}
		catch(ContabilizacaoException ex) {
			throw ex;
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Escritura tranfer&ecirc;ncia: sa&iacute;da da conta de origem e entrada na conta de destino.
	 * 
	 * @param acesso
	 * @param lancto Data no formato 'dd/MM/yyyy'
	 */
	public static void escriturarTransferencia_inserir
	(Acesso acesso, final LanctoEscriturar lancto) {
		
		final String data_ = Util.parseSqlDate(lancto.data, acesso.getSgbd());
		final int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		
		//
		// SAÍDA DA CONTA DE ORIGEM
		//

		//
		// Comprovando caixa aberto do órgao
		//
		if(!isCaixaAberto(acesso, lancto.data, lancto.id_origem, lancto.id_exercicio)) {
			Util.erro("Falha ao abrir o caixa para o órgao de destino!", "");
			return;
		}
		
		double valor = lancto.valor;
		int chave = 0;

		if(!acesso.getSgbd().equals("sqlserver"))chave = Acesso.generator(acesso.novaTransacao(), "GEN_MOVIMENTO_BANCO");
		String sql = "INSERT INTO CONTABIL_MOVIMENTO_BANCO";
		sql += " (DATA, ID_CONTA, HISTORICO, ID_EXERCICIO, TIPO, ID_ORGAO, COMPETENCIA, ID_LANCTO";
		sql += (acesso.getSgbd().equals("sqlserver") ? "" : ", ID_REGBANCO");
		sql += ", ESPECIE, VALOR, DOCUMENTO, TRANSF_ANTERIOR)";
		sql += " VALUES (" + data_;
		sql += ", " + lancto.id_conta_origem;
		sql += ", " + Util.quotarStr(lancto.historico);
		sql += ", " + lancto.id_exercicio;
		sql += ", " + Util.quotarStr(lancto.tipo_evento);
		sql += ", " + Util.quotarStr(lancto.id_origem);
		sql += ", " + Contabilizacao2021.getCompetencia((byte)mes, lancto.id_exercicio);
		sql += ", " + lancto.id_lancto;
		sql += (acesso.getSgbd().equals("sqlserver") ? "" : ", " + Util.quotarStr(chave + ""));
		sql += ", " + Util.quotarStr("R");
		sql += ", " + valor;
		sql += ", " + Util.quotarStr(lancto.documento);
		sql += ", 'N'";
		sql += ")";

		if(!acesso.executarSQLDireto(sql)) {
			throw new RuntimeException("Falha ao inserir deposito. " + acesso.getUltimaMensagem());
		}
		
		sql = null;
		
		try {
			Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "REO", lancto.id_orgao, lancto.id_exercicio);
			Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "PGO", lancto.id_orgao, lancto.id_exercicio);
		}
		catch(Exception ex) {
			System.out.println("Falha ao atualizar caixa. " + ex);
		}

		//
		// ENTRADA NA CONTA DE DESTINO
		//

		
		//
		// Comprovando caixa aberto do órgao
		//
		if(!isCaixaAberto(acesso, lancto.data, lancto.id_destino, lancto.id_exercicio)) {
			Util.erro("Falha ao abrir o caixa para o órgão de destino!", "");
			return;
		}
		
		valor = lancto.valor;

		if(!acesso.getSgbd().equals("sqlserver"))chave = Acesso.generator(acesso.novaTransacao(), "GEN_MOVIMENTO_BANCO");
		sql = "INSERT INTO CONTABIL_MOVIMENTO_BANCO";
		sql += " (DATA, ID_CONTA, HISTORICO, ID_EXERCICIO, TIPO, ID_ORGAO, COMPETENCIA, ID_LANCTO";
		sql += (acesso.getSgbd().equals("sqlserver") ? "" : ", ID_REGBANCO");
		sql += ", ESPECIE, VALOR, DOCUMENTO, TRANSF_ANTERIOR)";
		sql += " VALUES (" + data_;
		sql += ", " + lancto.id_conta_destino;
		sql += ", " + Util.quotarStr(lancto.historico);
		sql += ", " + lancto.id_exercicio;
		sql += ", " + Util.quotarStr(lancto.tipo_evento);
		sql += ", " + Util.quotarStr(lancto.id_destino);
		sql += ", " + Contabilizacao2021.getCompetencia((byte)mes, lancto.id_exercicio);
		sql += ", " + lancto.id_lancto;
		sql += (acesso.getSgbd().equals("sqlserver") ? "" : ", " + Util.quotarStr(chave + ""));
		sql += ", " + Util.quotarStr("D");
		sql += ", " + valor;
		sql += ", " + Util.quotarStr(lancto.documento);
		sql += ", 'N'";
		sql += ")";

		if(!acesso.executarSQLDireto(sql)) {
			throw new RuntimeException("Falha ao inserir retirada. " + acesso.getUltimaMensagem());
		}
		
		sql = null;
		
		try {
			Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "REO", lancto.id_orgao, lancto.id_exercicio);
		}
		catch(Exception ex) {
			System.out.println("Falha ao atualizar caixa. " + ex);
		}
	}

	/**
	 * Atualiza o movimento banc&aacute;rio de uma transfer&ecirc;ncia e o caixa
	 * pela diferen&ccedil;a em rela&ccedil;&atilde;o ao valor anterior.
	 * 
	 * @param acesso
	 * @param lancto
	 * @param val_anterior
	 */
	public static void escriturarTransferencia_alterar 
	(Acesso acesso, final LanctoEscriturar lancto, final double val_anterior) {

		final String data_ = Util.parseSqlDate(lancto.data, acesso.getSgbd());
		final int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		double valor = lancto.valor;
		String sql = null;
		Vector v = null;
		Object[] obj = null;
		int id_regbanco = 0;

		//
		// SAIDA DA CONTA DE ORIGEM
		//
		sql = "SELECT ID_REGBANCO"
				+ " FROM CONTABIL_MOVIMENTO_BANCO"
				+ " WHERE ID_LANCTO = " + lancto.id_lancto
				+ " AND ID_EXERCICIO = " + lancto.id_exercicio
				+ " AND ID_ORGAO = " + Util.quotarStr(lancto.id_origem)
				+ " AND TIPO = " + Util.quotarStr(lancto.tipo_evento)
				+ " AND ESPECIE = 'R'";
		v = acesso.getMatrizPura(sql);

		obj = (Object[])v.get(0);
		id_regbanco = Util.extrairInteiro(obj[0]);

		sql = "UPDATE CONTABIL_MOVIMENTO_BANCO";
		sql += " SET DATA = " + data_;
		sql += ", ID_CONTA = " + lancto.id_conta_origem;
		sql += ", HISTORICO = " + Util.quotarStr(lancto.historico);
		sql += ", ID_EXERCICIO = " + lancto.id_exercicio;
		sql += ", TIPO = " + Util.quotarStr(lancto.tipo_evento);
		sql += ", ID_ORGAO = " + Util.quotarStr(lancto.id_origem); 
		sql += ", COMPETENCIA = " + Contabilizacao2021.getCompetencia((byte)mes, lancto.id_exercicio);
		sql += ", VALOR = " + valor;
		sql += ", DOCUMENTO = " + Util.quotarStr(lancto.documento);
		sql += " WHERE ID_REGBANCO = " + id_regbanco;
		if(!acesso.executarSQL(sql)) {
			throw new RuntimeException("Falha ao atualizar movimento bancário: " + acesso.getUltimaMensagem());
		}

		sql = null;

		//
		// ENTRADA NA CONTA DE DESTINO
		//
		valor = lancto.valor;
		sql = "SELECT \n"
				+ "   ID_REGBANCO \n" 
				+ "FROM CONTABIL_MOVIMENTO_BANCO (nolock)\n"
				+ "WHERE ID_LANCTO = " + lancto.id_lancto + "\n"
				+ "   AND ID_EXERCICIO = " + lancto.id_exercicio + "\n"
				+ "   AND ID_ORGAO = " + Util.quotarStr(lancto.id_destino) + "\n"
				+ "   AND TIPO = " + Util.quotarStr(lancto.tipo_evento)
				+ " AND ESPECIE = 'D'";
		v = acesso.getMatrizPura(sql);

		obj = (Object[])v.get(0);
		id_regbanco = Util.extrairInteiro(obj[0]);

		sql = "UPDATE CONTABIL_MOVIMENTO_BANCO";
		sql += " SET DATA = " + data_;
		sql += ", ID_CONTA = " + lancto.id_conta_destino;
		sql += ", HISTORICO = " + Util.quotarStr(lancto.historico);
		sql += ", ID_EXERCICIO = " + lancto.id_exercicio;
		sql += ", TIPO = " + Util.quotarStr(lancto.tipo_evento);
		sql += ", ID_ORGAO = " + Util.quotarStr(lancto.id_destino); 
		sql += ", COMPETENCIA = " + Contabilizacao2021.getCompetencia((byte)mes, lancto.id_exercicio);
		sql += ", VALOR = " + valor;
		sql += ", DOCUMENTO = " + Util.quotarStr(lancto.documento);
		sql += " WHERE ID_REGBANCO = " + id_regbanco;

		if(!acesso.executarSQL(sql)) {
			throw new RuntimeException("Falha ao atualizar movimento bancário: " + acesso.getUltimaMensagem());
		}
		
		sql = null;

		//
		// ATUALIZA O CAIXA
		//
		lancto.valor -= val_anterior;
		
		try {
			Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "REO", lancto.id_destino, lancto.id_exercicio);
			Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "PGO", lancto.id_destino, lancto.id_exercicio);
			if(!lancto.id_origem.equals(lancto.id_destino)) {
				Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "REO", lancto.id_origem, lancto.id_exercicio);
				Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "PGO", lancto.id_origem, lancto.id_exercicio);
			}
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Remove a tranfer&ecirc;ncia
	 * 
	 * @param acesso
	 * @param lancto
	 */
	public static void escriturarTransferencia_remover 
	(Acesso acesso, final LanctoEscriturar lancto) {
		
		//
		// SAIDA DA CONTA
		//
		String sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO"
				+ " WHERE ID_LANCTO = " + lancto.id_lancto
				+ " AND TIPO = " + Util.quotarStr(lancto.tipo_evento)
				+ " AND ID_EXERCICIO = " + lancto.id_exercicio
				+ " AND ID_ORGAO = " + Util.quotarStr(lancto.id_origem);
		if(!acesso.executarSQL(sql)) {
			throw new RuntimeException("Falha ao remover movimento bancário: " + acesso.getUltimaMensagem());
		}
		sql = null;

		//
		// ENTRADA NA CONTA
		//
		sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO"
				+ " WHERE ID_LANCTO = " + lancto.id_lancto
				+ " AND TIPO = " + Util.quotarStr(lancto.tipo_evento)
				+ " AND ID_EXERCICIO = " + lancto.id_exercicio
				+ " AND ID_ORGAO = " + Util.quotarStr(lancto.id_destino);
		if(!acesso.executarSQL(sql)) {
			throw new RuntimeException("Falha ao remover movimento bancário: " + acesso.getUltimaMensagem());
		}

		//
		// ATUALIZA O CAIXA
		//
		lancto.valor *= -1;
		
		try {
			Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "REO", lancto.id_orgao, lancto.id_exercicio);
			Contabilizacao2021.atualizarCaixa(acesso, lancto.data, "PGO", lancto.id_orgao, lancto.id_exercicio);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			System.out.println("Falha ao atualizar caixa.");
		}

		//
		// REMOVE LANÇAMENTO CONTÁBIL
		//

		sql = "DELETE FROM CONTABIL_DIARIO"
				+ " WHERE ID_LANCTO = " + lancto.id_lancto
				+ " AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao)
				+ " AND ID_EXERCICIO = " + lancto.id_exercicio
				+ " AND TIPO = " + Util.quotarStr(lancto.tipo_evento);
		if(!acesso.executarSQL(sql)) {
			throw new RuntimeException("Falha ao remover movimento bancário: " + acesso.getUltimaMensagem());
		}
	}

	/**
	 * Escritura lançamento de contabilidade numa transação própria, fechada ao final.
	 * @param acesso
	 * @param lancto
	 * @param remover
	 */
    @Deprecated
	static void escriturarVariacao
	(final Acesso acesso, final LanctoEscriturar lancto, boolean remover) {
		EddyConnection trans = acesso.novaTransacao();

		try {
			try {
				escriturarVariacao(trans, lancto, remover, acesso.getSgbd());
			}
			catch (ContabilizacaoException ex) {
				throw ex;
			}
			catch (Exception ex2) {
				throw new RuntimeException(ex2);
			}
		}
		finally {
			try {
				trans.close();
			}
			catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * Escritura lançamento de contabilidade
	 * @param transacao Não vai ser fechada no método
	 * @param lancto
	 * @param remover
	 * @param sgdb
	 * @throws Exception
	 */
	public static void escriturarVariacao
	(EddyConnection transacao, final LanctoEscriturar lancto, boolean remover, final String sgdb)
	throws Exception {
		EddyStatement stmt = null;
		final int dia = Util.getDia(Util.parseBrStrToDate(lancto.data));
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

		// 1º de janeiro é escriturado como abertura
		if(dia == 1 && mes == 1) {
			mes = 0;
			lancto.tipo_evento = "ABE";
			lancto.evento = "ABE";
		}

		try {
			stmt = transacao.createEddyStatement();
			String sql = "SELECT \n"
					+ "   I.ID_DEBITO\n"//1
					+ "   ,I.ID_CREDITO\n"//2
					+ "   ,PD.ID_PLANO\n"//3
					+ "   ,PC.ID_PLANO\n"//4
					+ "   ,e.REQUER_FICHA_EXTRA\n"//5
					+ "FROM CONTABIL_EVENTO E (nolock)\n"
					+ "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
					+ "   ON I.ID_EVENTO = E.ID_EVENTO \n"
					+ "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
					+ "INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)\n"
					+ "   ON PD.ID_REGPLANO = I.ID_DEBITO\n"
					+ "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n"
					+ "   ON PC.ID_REGPLANO = I.ID_CREDITO\n"
					+ "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
					+ "   and E.ID_FICHA = " + lancto.id_ficha_variacao;
			ResultSet qry = stmt.executeQuery(sql, false);
			int id_debito = 0;
			int id_credito = 0;
			double valor = 0;
			final String id_aplicacao = lancto.id_aplicacao;

			while(qry.next()) {
				if(!remover) {
					valor = lancto.valor >= 0 ? lancto.valor : lancto.valor * -1;
				}
				else {
					valor = lancto.valor;
				}

				if(qry.getInt(3) == 0) {
					/*
					 * Plano de contas do débito não encontrado. A aplicação entra 
					 * no lugar do plano de conta.
					 */
					id_debito = lancto.aplicacao_liquidacao;
					id_credito = qry.getInt(2);
				}
				else if(qry.getInt(4) == 0) {
					/*
					 * Plano de contas do crédito não encontrado. A aplicação entra 
					 * no lugar do plano de conta.
					 */
					id_debito = qry.getInt(1);
					id_credito = lancto.aplicacao_liquidacao;
				}
				else if(qry.getString(5).equals("S")) {
					/*
					 * Evento que requer ficha extra: débito e crédito invertidos
					 */
					id_debito = lancto.valor >= 0 ? qry.getInt(2) : qry.getInt(1);
					id_credito = lancto.valor >= 0 ? qry.getInt(1) : qry.getInt(2);
					
				}
				else {
					/*
					 * ESCRITURAÇÃO NORMAL
					 */
					id_debito = lancto.valor >= 0 ? qry.getInt(1) : qry.getInt(2);
					id_credito = lancto.valor >= 0 ? qry.getInt(2) : qry.getInt(1);
				}

				if(id_debito == 0) {
					throw new RuntimeException("Plano de contas do débito não encontrado: "
							+ id_debito + ". Lançamento: " + lancto.id_lancto + " Ficha de variação: " + lancto.id_ficha_variacao);
				}
				//
				// PLANO DE CONTA DO CRÉDITO
				//
				else if(id_credito == 0) {
					throw new RuntimeException("Plano de contas do crédito não encontrado: "
							+ id_credito + ". Lançamento: " + lancto.id_lancto + " Ficha de variação: " + lancto.id_ficha_variacao);
				}


				//
				// ATUALIZANDO RAZAO E DIARIO
				//

				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
				processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio,
						lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);
			}
			lancto.id_aplicacao = id_aplicacao;
		}
		finally {
			if(stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Escritura contabilidade baseado na Assinatura do Contrato.
	 * 
	 * @param transacao Não vai ser fechada neste método
	 * @param lancto
	 * @param remover
	 * @param sgdb
	 * @throws RuntimeException
	 */
	public static void escriturarAssinaturaContrato
	(EddyConnection transacao, final LanctoEscriturar lancto, boolean remover, final String sgdb)
	throws Exception {
		EddyStatement stmt = null;
		final int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

		try {
			stmt = transacao.createEddyStatement();
			String sql = "SELECT \n"
					+ "   I.ID_DEBITO\n"//1
					+ "   ,I.ID_CREDITO\n"//2
					+ "   ,PD.ID_PLANO\n"//3
					+ "   ,PC.ID_PLANO\n"//4
					+ "FROM CONTABIL_EVENTO E (nolock)\n"
					+ "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n"
					+ "   ON I.ID_EVENTO = E.ID_EVENTO \n"
					+ "   AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
					+ "INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)\n"
					+ "   ON PD.ID_REGPLANO = I.ID_DEBITO\n"
					+ "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n"
					+ "   ON PC.ID_REGPLANO = I.ID_CREDITO\n"
					+ "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"
					+ " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
			ResultSet qry = stmt.executeQuery(sql, false);
			int id_debito = 0;
			int id_credito = 0;
			double valor = 0;
			final String id_aplicacao = lancto.id_aplicacao;
			int qtdEventos = 0;

			while(qry.next()) {
				qtdEventos++;
				if(!remover) {
					valor = lancto.valor >= 0 ? lancto.valor : lancto.valor * -1;
				}
				else {
					valor = lancto.valor;
				}

				if(qry.getInt(3) == 0) {
					/*
					 * Plano de contas do débito não encontrado. A aplicação entra 
					 * no lugar do plano de conta.
					 */
					id_debito = lancto.aplicacao_liquidacao;
					id_credito = qry.getInt(2);
				}
				else if(qry.getInt(4) == 0) {
					/*
					 * Plano de contas do crédito não encontrado. A aplicação entra 
					 * no lugar do plano de conta.
					 */
					id_debito = qry.getInt(1);
					id_credito = lancto.aplicacao_liquidacao;
				}

				else {
					/*
					 * ESCRITURAÇÃO NORMAL
					 */
					id_debito = lancto.valor >= 0 ? qry.getInt(1) : qry.getInt(2);
					id_credito = lancto.valor >= 0 ? qry.getInt(2) : qry.getInt(1);
				}

				if(id_debito == 0) {
					throw new RuntimeException("Plano de contas do débito não encontrado: "
							+ id_debito + ". Lançamento: " + lancto.id_lancto);
				}
				//
				// PLANO DE CONTA DO CRÉDITO
				//
				else if(id_credito == 0) {
					throw new RuntimeException("Plano de contas do crédito não encontrado: "
							+ id_credito + ". Lançamento: " + lancto.id_lancto);
				}


				//
				// ATUALIZANDO RAZAO E DIARIO
				//

				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
				processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio,
						lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);
			}
			
			if(qtdEventos == 0) {
				throw new RuntimeException("Evento não preenchido na contabilidade evento: " + lancto.tipo_evento + ". Lançamento " + lancto.id_lancto);
			}
			lancto.id_aplicacao = id_aplicacao; // Mantem o id_aplicacao
		}
		finally {
			if(stmt != null) {
				stmt.close();
			}
		}
	}

    static List<String> ContasCredorFornecedor(EddyConnection transacao, int id_exercicio){
        List<String> contasContabeis = new ArrayList();
        if (id_exercicio > 2017) {
            List<String> contasContaCorrente = new ArrayList<String>();
            contasContaCorrente = Funcao.getContasContaCorrente(transacao, "3",id_exercicio);
            for (String conta : contasContaCorrente) {//adiciona os elementos de 'contasContaCorrente' em 'contasContabeis'
                contasContabeis.add(conta);
            }
        } else { // Lista de contas vigentes até 2017
            contasContabeis.add("112410201");
            contasContabeis.add("112410101");
            contasContabeis.add("112410301");
            contasContabeis.add("112410302");
            contasContabeis.add("112410701");
            contasContabeis.add("112410702");
            contasContabeis.add("112410703");
            contasContabeis.add("112410704");
            contasContabeis.add("112420101");
            contasContabeis.add("112420201");
            contasContabeis.add("112420301");
            contasContabeis.add("112420302");
            contasContabeis.add("112420701");
            contasContabeis.add("112420702");
            contasContabeis.add("112420703");
            contasContabeis.add("112420704");
            contasContabeis.add("112430101");
            contasContabeis.add("112430201");
            contasContabeis.add("112430301");
            contasContabeis.add("112430302");
            contasContabeis.add("112430701");
            contasContabeis.add("112430702");
            contasContabeis.add("112430703");
            contasContabeis.add("112430704");
            contasContabeis.add("112440101");
            contasContabeis.add("112440201");
            contasContabeis.add("112440301");
            contasContabeis.add("112440302");
            contasContabeis.add("112440701");
            contasContabeis.add("112440702");
            contasContabeis.add("112440703");
            contasContabeis.add("112440704");
            contasContabeis.add("112440801");
            contasContabeis.add("112440802");
            contasContabeis.add("112450101");
            contasContabeis.add("112450201");
            contasContabeis.add("112450301");
            contasContabeis.add("112450302");
            contasContabeis.add("112450701");
            contasContabeis.add("112450702");
            contasContabeis.add("112450703");
            contasContabeis.add("112450704");
            contasContabeis.add("112450801");
            contasContabeis.add("112450802");
            contasContabeis.add("113110101");
            contasContabeis.add("113110102");
            contasContabeis.add("113110103");
            contasContabeis.add("113110104");
            contasContabeis.add("113110105");
            contasContabeis.add("113110106");
            contasContabeis.add("113110108");
            contasContabeis.add("113110109");
            contasContabeis.add("113110111");
            contasContabeis.add("113110112");
            contasContabeis.add("113110113");
            contasContabeis.add("113110114");
            contasContabeis.add("113110115");
            contasContabeis.add("113110116");
            contasContabeis.add("113110118");
            contasContabeis.add("113110199");
            contasContabeis.add("113110200");
            contasContabeis.add("113110300");
            contasContabeis.add("113110400");
            contasContabeis.add("113119900");
            contasContabeis.add("113210100");
            contasContabeis.add("113210200");
            contasContabeis.add("113210300");
            contasContabeis.add("113210400");
            contasContabeis.add("113210500");
            contasContabeis.add("113210600");
            contasContabeis.add("113210700");
            contasContabeis.add("113210800");
            contasContabeis.add("113210900");
            contasContabeis.add("113211000");
            contasContabeis.add("113211100");
            contasContabeis.add("113211200");
            contasContabeis.add("113211300");
            contasContabeis.add("113211400");
            contasContabeis.add("113219900");
            contasContabeis.add("113310100");
            contasContabeis.add("113410100");
            contasContabeis.add("113410200");
            contasContabeis.add("113410300");
            contasContabeis.add("113510100");
            contasContabeis.add("113510200");
            contasContabeis.add("113510300");
            contasContabeis.add("113519800");
            contasContabeis.add("113519900");
            contasContabeis.add("113520100");
            contasContabeis.add("113529900");
            contasContabeis.add("113530100");
            contasContabeis.add("113539900");
            contasContabeis.add("113540100");
            contasContabeis.add("113549900");
            contasContabeis.add("113550100");
            contasContabeis.add("113559900");
            contasContabeis.add("113810100");
            contasContabeis.add("113810200");
            contasContabeis.add("113810300");
            contasContabeis.add("113810400");
            contasContabeis.add("113810600");
            contasContabeis.add("113810700");
            contasContabeis.add("113810800");
            contasContabeis.add("113810900");
            contasContabeis.add("113811000");
            contasContabeis.add("113811100");
            contasContabeis.add("113811200");
            contasContabeis.add("113811300");
            contasContabeis.add("113811400");
            contasContabeis.add("113811500");
            contasContabeis.add("113811600");
            contasContabeis.add("113811700");
            contasContabeis.add("113811800");
            contasContabeis.add("113812000");
            contasContabeis.add("113812300");
            contasContabeis.add("113812400");
            contasContabeis.add("113812700");
            contasContabeis.add("113812800");
            contasContabeis.add("113812900");
            contasContabeis.add("113813001");
            contasContabeis.add("113813002");
            contasContabeis.add("113813100");
            contasContabeis.add("113819900");
            contasContabeis.add("114110100");
            contasContabeis.add("114110200");
            contasContabeis.add("114110300");
            contasContabeis.add("114110500");
            contasContabeis.add("114110800");
            contasContabeis.add("119110000");
            contasContabeis.add("119210000");
            contasContabeis.add("119310000");
            contasContabeis.add("119410000");
            contasContabeis.add("119510000");
            contasContabeis.add("119610000");
            contasContabeis.add("119710000");
            contasContabeis.add("121110301");
            contasContabeis.add("121110302");
            contasContabeis.add("121110303");
            contasContabeis.add("121110399");
            contasContabeis.add("121110402");
            contasContabeis.add("121120301");
            contasContabeis.add("121120302");
            contasContabeis.add("121120303");
            contasContabeis.add("121120399");
            contasContabeis.add("121130301");
            contasContabeis.add("121130302");
            contasContabeis.add("121130303");
            contasContabeis.add("121130399");
            contasContabeis.add("121140301");
            contasContabeis.add("121140302");
            contasContabeis.add("121140303");
            contasContabeis.add("121140304");
            contasContabeis.add("121140305");
            contasContabeis.add("121140306");
            contasContabeis.add("121140307");
            contasContabeis.add("121140308");
            contasContabeis.add("121140309");
            contasContabeis.add("121140310");
            contasContabeis.add("121150301");
            contasContabeis.add("121150302");
            contasContabeis.add("121150303");
            contasContabeis.add("121150304");
            contasContabeis.add("121150305");
            contasContabeis.add("121150306");
            contasContabeis.add("121150307");
            contasContabeis.add("121150308");
            contasContabeis.add("121150309");
            contasContabeis.add("121150310");
            contasContabeis.add("121210101");
            contasContabeis.add("121210199");
            contasContabeis.add("121210401");
            contasContabeis.add("121210402");
            contasContabeis.add("121210403");
            contasContabeis.add("121210404");
            contasContabeis.add("121210405");
            contasContabeis.add("121210406");
            contasContabeis.add("121210407");
            contasContabeis.add("121210408");
            contasContabeis.add("121210409");
            contasContabeis.add("121210410");
            contasContabeis.add("121210499");
            contasContabeis.add("121210501");
            contasContabeis.add("121210502");
            contasContabeis.add("121210503");
            contasContabeis.add("121210504");
            contasContabeis.add("121210505");
            contasContabeis.add("121210506");
            contasContabeis.add("121210507");
            contasContabeis.add("121210508");
            contasContabeis.add("121210509");
            contasContabeis.add("121210510");
            contasContabeis.add("121210511");
            contasContabeis.add("121210512");
            contasContabeis.add("121210513");
            contasContabeis.add("121210514");
            contasContabeis.add("121210515");
            contasContabeis.add("121210599");
            contasContabeis.add("121210601");
            contasContabeis.add("121210602");
            contasContabeis.add("121210603");
            contasContabeis.add("121210604");
            contasContabeis.add("121210605");
            contasContabeis.add("121210606");
            contasContabeis.add("121210607");
            contasContabeis.add("121210699");
            contasContabeis.add("121210700");
            contasContabeis.add("121219801");
            contasContabeis.add("121219802");
            contasContabeis.add("121219803");
            contasContabeis.add("121219804");
            contasContabeis.add("121219805");
            contasContabeis.add("121219806");
            contasContabeis.add("121219807");
            contasContabeis.add("121219810");
            contasContabeis.add("121219811");
            contasContabeis.add("121219812");
            contasContabeis.add("121219899");
            contasContabeis.add("121910100");
            contasContabeis.add("121910200");
            contasContabeis.add("121910300");
            contasContabeis.add("121910400");
            contasContabeis.add("121910500");
            contasContabeis.add("121910600");
            contasContabeis.add("121910700");
            contasContabeis.add("121919900");
            contasContabeis.add("122110101");
            contasContabeis.add("122110102");
            contasContabeis.add("122110103");
            contasContabeis.add("122110104");
            contasContabeis.add("122110105");
            contasContabeis.add("122110106");
            contasContabeis.add("122110107");
            contasContabeis.add("122110108");
            contasContabeis.add("122110109");
            contasContabeis.add("122110195");
            contasContabeis.add("122110196");
            contasContabeis.add("122110201");
            contasContabeis.add("122110203");
            contasContabeis.add("122110205");
            contasContabeis.add("122110206");
            contasContabeis.add("122110299");
            contasContabeis.add("122120101");
            contasContabeis.add("122120102");
            contasContabeis.add("122120103");
            contasContabeis.add("122120104");
            contasContabeis.add("122120105");
            contasContabeis.add("122120106");
            contasContabeis.add("122120107");
            contasContabeis.add("122120108");
            contasContabeis.add("122120109");
            contasContabeis.add("122120195");
            contasContabeis.add("122120196");
            contasContabeis.add("122120199");
            contasContabeis.add("122120201");
            contasContabeis.add("122120203");
            contasContabeis.add("122120205");
            contasContabeis.add("122120206");
            contasContabeis.add("122120299");
            contasContabeis.add("122130101");
            contasContabeis.add("122130102");
            contasContabeis.add("122130103");
            contasContabeis.add("122130104");
            contasContabeis.add("122130105");
            contasContabeis.add("122130106");
            contasContabeis.add("122130107");
            contasContabeis.add("122130108");
            contasContabeis.add("122130109");
            contasContabeis.add("122130195");
            contasContabeis.add("122130196");
            contasContabeis.add("122130199");
            contasContabeis.add("122130201");
            contasContabeis.add("122130203");
            contasContabeis.add("122130205");
            contasContabeis.add("122130206");
            contasContabeis.add("122130299");
            contasContabeis.add("122140101");
            contasContabeis.add("122140102");
            contasContabeis.add("122140103");
            contasContabeis.add("122140104");
            contasContabeis.add("122140105");
            contasContabeis.add("122140106");
            contasContabeis.add("122140107");
            contasContabeis.add("122140108");
            contasContabeis.add("122140109");
            contasContabeis.add("122140195");
            contasContabeis.add("122140196");
            contasContabeis.add("122140199");
            contasContabeis.add("122140201");
            contasContabeis.add("122140203");
            contasContabeis.add("122140205");
            contasContabeis.add("122140206");
            contasContabeis.add("122140299");
            contasContabeis.add("122150101");
            contasContabeis.add("122150102");
            contasContabeis.add("122150103");
            contasContabeis.add("122150104");
            contasContabeis.add("122150105");
            contasContabeis.add("122150106");
            contasContabeis.add("122150107");
            contasContabeis.add("122150108");
            contasContabeis.add("122150109");
            contasContabeis.add("122150195");
            contasContabeis.add("122150196");
            contasContabeis.add("122150199");
            contasContabeis.add("122150201");
            contasContabeis.add("122150203");
            contasContabeis.add("122150205");
            contasContabeis.add("122150206");
            contasContabeis.add("122150299");
            contasContabeis.add("211110106");
            contasContabeis.add("211429901");
            contasContabeis.add("211429902");
            contasContabeis.add("211430701");
            contasContabeis.add("211430702");
            contasContabeis.add("211439801");
            contasContabeis.add("211439802");
            contasContabeis.add("212110101");
            contasContabeis.add("212110109");
            contasContabeis.add("212110111");
            contasContabeis.add("212110198");
            contasContabeis.add("212110201");
            contasContabeis.add("212110209");
            contasContabeis.add("212110211");
            contasContabeis.add("212110298");
            contasContabeis.add("212110301");
            contasContabeis.add("212110302");
            contasContabeis.add("212110400");
            contasContabeis.add("212120100");
            contasContabeis.add("212120201");
            contasContabeis.add("212129901");
            contasContabeis.add("212129902");
            contasContabeis.add("212130101");
            contasContabeis.add("212130109");
            contasContabeis.add("212130111");
            contasContabeis.add("212130198");
            contasContabeis.add("212130201");
            contasContabeis.add("212130205");
            contasContabeis.add("212130209");
            contasContabeis.add("212130211");
            contasContabeis.add("212130298");
            contasContabeis.add("212139901");
            contasContabeis.add("212139902");
            contasContabeis.add("212140101");
            contasContabeis.add("212140109");
            contasContabeis.add("212140111");
            contasContabeis.add("212140198");
            contasContabeis.add("212140201");
            contasContabeis.add("212140205");
            contasContabeis.add("212140209");
            contasContabeis.add("212140211");
            contasContabeis.add("212140298");
            contasContabeis.add("212140301");
            contasContabeis.add("212140302");
            contasContabeis.add("212150101");
            contasContabeis.add("212150109");
            contasContabeis.add("212150111");
            contasContabeis.add("212150198");
            contasContabeis.add("212150201");
            contasContabeis.add("212150205");
            contasContabeis.add("212150209");
            contasContabeis.add("212150211");
            contasContabeis.add("212150298");
            contasContabeis.add("212150301");
            contasContabeis.add("212150302");
            contasContabeis.add("212210101");
            contasContabeis.add("212210102");
            contasContabeis.add("212210201");
            contasContabeis.add("212210202");
            contasContabeis.add("212310101");
            contasContabeis.add("212310102");
            contasContabeis.add("212310103");
            contasContabeis.add("212310109");
            contasContabeis.add("212310111");
            contasContabeis.add("212310112");
            contasContabeis.add("212310113");
            contasContabeis.add("212310198");
            contasContabeis.add("212310200");
            contasContabeis.add("212311200");
            contasContabeis.add("212330101");
            contasContabeis.add("212330102");
            contasContabeis.add("212330103");
            contasContabeis.add("212330109");
            contasContabeis.add("212330111");
            contasContabeis.add("212330112");
            contasContabeis.add("212330113");
            contasContabeis.add("212330198");
            contasContabeis.add("212330200");
            contasContabeis.add("212331200");
            contasContabeis.add("212340101");
            contasContabeis.add("212340102");
            contasContabeis.add("212340103");
            contasContabeis.add("212340109");
            contasContabeis.add("212340111");
            contasContabeis.add("212340112");
            contasContabeis.add("212340113");
            contasContabeis.add("212340198");
            contasContabeis.add("212340200");
            contasContabeis.add("212341200");
            contasContabeis.add("212350101");
            contasContabeis.add("212350102");
            contasContabeis.add("212410101");
            contasContabeis.add("212410102");
            contasContabeis.add("212410111");
            contasContabeis.add("212410112");
            contasContabeis.add("212510100");
            contasContabeis.add("212510200");
            contasContabeis.add("212510300");
            contasContabeis.add("212510400");
            contasContabeis.add("212511100");
            contasContabeis.add("212511200");
            contasContabeis.add("212511300");
            contasContabeis.add("212511400");
            contasContabeis.add("212530100");
            contasContabeis.add("212530200");
            contasContabeis.add("212530300");
            contasContabeis.add("212530400");
            contasContabeis.add("212531100");
            contasContabeis.add("212531200");
            contasContabeis.add("212531300");
            contasContabeis.add("212531400");
            contasContabeis.add("212540100");
            contasContabeis.add("212540200");
            contasContabeis.add("212540300");
            contasContabeis.add("212540400");
            contasContabeis.add("212541100");
            contasContabeis.add("212541200");
            contasContabeis.add("212541300");
            contasContabeis.add("212541400");
            contasContabeis.add("212550100");
            contasContabeis.add("212550200");
            contasContabeis.add("212550300");
            contasContabeis.add("212550400");
            contasContabeis.add("212551100");
            contasContabeis.add("212551200");
            contasContabeis.add("212551300");
            contasContabeis.add("212551400");
            contasContabeis.add("212610100");
            contasContabeis.add("212610200");
            contasContabeis.add("212610300");
            contasContabeis.add("212610400");
            contasContabeis.add("212611100");
            contasContabeis.add("212611200");
            contasContabeis.add("212611300");
            contasContabeis.add("212611400");
            contasContabeis.add("213110101");
            contasContabeis.add("213110102");
            contasContabeis.add("213110103");
            contasContabeis.add("213110109");
            contasContabeis.add("213110111");
            contasContabeis.add("213110112");
            contasContabeis.add("213110113");
            contasContabeis.add("213110199");
            contasContabeis.add("213110301");
            contasContabeis.add("213110311");
            contasContabeis.add("213210101");
            contasContabeis.add("213210102");
            contasContabeis.add("213210103");
            contasContabeis.add("213210109");
            contasContabeis.add("213210111");
            contasContabeis.add("213210112");
            contasContabeis.add("213210113");
            contasContabeis.add("213210199");
            contasContabeis.add("213210201");
            contasContabeis.add("213210202");
            contasContabeis.add("213210203");
            contasContabeis.add("213210209");
            contasContabeis.add("213210211");
            contasContabeis.add("213210212");
            contasContabeis.add("213210213");
            contasContabeis.add("213210299");
            contasContabeis.add("218110000");
            contasContabeis.add("218810103");
            contasContabeis.add("218810105");
            contasContabeis.add("218810111");
            contasContabeis.add("218810113");
            contasContabeis.add("218810114");
            contasContabeis.add("218810115");
            contasContabeis.add("218810199");
            contasContabeis.add("218810200");
            contasContabeis.add("218810301");
            contasContabeis.add("218810302");
            contasContabeis.add("218810401");
            contasContabeis.add("218810402");
            contasContabeis.add("218810403");
            contasContabeis.add("218810404");
            contasContabeis.add("218810405");
            contasContabeis.add("218810499");
            contasContabeis.add("218819900");
            contasContabeis.add("218820100");
            contasContabeis.add("218820200");
            contasContabeis.add("218820300");
            contasContabeis.add("218820400");
            contasContabeis.add("218910101");
            contasContabeis.add("218910102");
            contasContabeis.add("218910103");
            contasContabeis.add("218910104");
            contasContabeis.add("218910111");
            contasContabeis.add("218910112");
            contasContabeis.add("218910113");
            contasContabeis.add("218910114");
            contasContabeis.add("218910200");
            contasContabeis.add("218910300");
            contasContabeis.add("218910501");
            contasContabeis.add("218910502");
            contasContabeis.add("218910511");
            contasContabeis.add("218910512");
            contasContabeis.add("218910901");
            contasContabeis.add("218910902");
            contasContabeis.add("218910911");
            contasContabeis.add("218910912");
            contasContabeis.add("218911000");
            contasContabeis.add("218911100");
            contasContabeis.add("218911200");
            contasContabeis.add("218911300");
            contasContabeis.add("218911400");
            contasContabeis.add("218912200");
            contasContabeis.add("218912300");
            contasContabeis.add("218913000");
            contasContabeis.add("218913100");
            contasContabeis.add("218913200");
            contasContabeis.add("218913300");
            contasContabeis.add("218913400");
            contasContabeis.add("218920101");
            contasContabeis.add("218920102");
            contasContabeis.add("218920200");
            contasContabeis.add("218920301");
            contasContabeis.add("218920302");
            contasContabeis.add("218920501");
            contasContabeis.add("218920502");
            contasContabeis.add("218920600");
            contasContabeis.add("218929901");
            contasContabeis.add("218929902");
            contasContabeis.add("221429900");
            contasContabeis.add("221439900");
            contasContabeis.add("221449900");
            contasContabeis.add("221459900");
            contasContabeis.add("222110101");
            contasContabeis.add("222110102");
            contasContabeis.add("222110198");
            contasContabeis.add("222110298");
            contasContabeis.add("222110301");
            contasContabeis.add("222110302");
            contasContabeis.add("222120100");
            contasContabeis.add("222120201");
            contasContabeis.add("222129901");
            contasContabeis.add("222129902");
            contasContabeis.add("222130101");
            contasContabeis.add("222130102");
            contasContabeis.add("222130198");
            contasContabeis.add("222130298");
            contasContabeis.add("222139901");
            contasContabeis.add("222139902");
            contasContabeis.add("222140101");
            contasContabeis.add("222140102");
            contasContabeis.add("222140198");
            contasContabeis.add("222140298");
            contasContabeis.add("222140300");
            contasContabeis.add("222140301");
            contasContabeis.add("222140302");
            contasContabeis.add("222150101");
            contasContabeis.add("222150102");
            contasContabeis.add("222150198");
            contasContabeis.add("222150298");
            contasContabeis.add("222150301");
            contasContabeis.add("222150302");
            contasContabeis.add("222210101");
            contasContabeis.add("222210102");
            contasContabeis.add("222210201");
            contasContabeis.add("222210202");
            contasContabeis.add("222210301");
            contasContabeis.add("222210302");
            contasContabeis.add("222310101");
            contasContabeis.add("222310102");
            contasContabeis.add("222310103");
            contasContabeis.add("222310198");
            contasContabeis.add("222310200");
            contasContabeis.add("222330100");
            contasContabeis.add("222330200");
            contasContabeis.add("222330300");
            contasContabeis.add("222340100");
            contasContabeis.add("222340200");
            contasContabeis.add("222340300");
            contasContabeis.add("222350000");
            contasContabeis.add("222410101");
            contasContabeis.add("222410102");
            contasContabeis.add("222410200");
            contasContabeis.add("222510101");
            contasContabeis.add("222510102");
            contasContabeis.add("222510201");
            contasContabeis.add("222510202");
            contasContabeis.add("222510301");
            contasContabeis.add("222510302");
            contasContabeis.add("222510401");
            contasContabeis.add("222510402");
            contasContabeis.add("222530100");
            contasContabeis.add("222530200");
            contasContabeis.add("222540100");
            contasContabeis.add("222540200");
            contasContabeis.add("222550000");
            contasContabeis.add("222610101");
            contasContabeis.add("222610102");
            contasContabeis.add("222610201");
            contasContabeis.add("222610202");
            contasContabeis.add("222610301");
            contasContabeis.add("222610302");
            contasContabeis.add("222610401");
            contasContabeis.add("222610402");
            contasContabeis.add("222810100");
            contasContabeis.add("222810200");
            contasContabeis.add("222830000");
            contasContabeis.add("222840000");
            contasContabeis.add("222850000");
            contasContabeis.add("222910100");
            contasContabeis.add("222910200");
            contasContabeis.add("223110101");
            contasContabeis.add("223110102");
            contasContabeis.add("223110103");
            contasContabeis.add("223110199");
            contasContabeis.add("223210101");
            contasContabeis.add("223210102");
            contasContabeis.add("223210103");
            contasContabeis.add("223210199");
            contasContabeis.add("228910201");
            contasContabeis.add("228910202");
            contasContabeis.add("228910300");
            contasContabeis.add("228919901");
            contasContabeis.add("228919902");
            contasContabeis.add("228919903");
            contasContabeis.add("228919905");
            contasContabeis.add("228919906");
            contasContabeis.add("228920100");
            contasContabeis.add("811110101");
            contasContabeis.add("811110102");
            contasContabeis.add("811110103");
            contasContabeis.add("811110104");
            contasContabeis.add("811110105");
            contasContabeis.add("811110106");
            contasContabeis.add("811110107");
            contasContabeis.add("811110108");
            contasContabeis.add("811110109");
            contasContabeis.add("811110110");
            contasContabeis.add("811110111");
            contasContabeis.add("811110112");
            contasContabeis.add("811110113");
            contasContabeis.add("811110114");
            contasContabeis.add("811110115");
            contasContabeis.add("811110116");
            contasContabeis.add("811110198");
            contasContabeis.add("811110199");
            contasContabeis.add("811110201");
            contasContabeis.add("811110202");
            contasContabeis.add("811110203");
            contasContabeis.add("811110204");
            contasContabeis.add("811110205");
            contasContabeis.add("811110206");
            contasContabeis.add("811110207");
            contasContabeis.add("811110208");
            contasContabeis.add("811110209");
            contasContabeis.add("811110210");
            contasContabeis.add("811110211");
            contasContabeis.add("811110212");
            contasContabeis.add("811110213");
            contasContabeis.add("811110214");
            contasContabeis.add("811110215");
            contasContabeis.add("811110216");
            contasContabeis.add("811110298");
            contasContabeis.add("811110299");
            contasContabeis.add("811110301");
            contasContabeis.add("811110302");
            contasContabeis.add("811110303");
            contasContabeis.add("811110304");
            contasContabeis.add("811110305");
            contasContabeis.add("811110306");
            contasContabeis.add("811110398");
            contasContabeis.add("811110399");
            contasContabeis.add("811110401");
            contasContabeis.add("811110402");
            contasContabeis.add("811110403");
            contasContabeis.add("811110404");
            contasContabeis.add("811110405");
            contasContabeis.add("811110406");
            contasContabeis.add("811110498");
            contasContabeis.add("811110499");
            contasContabeis.add("811210101");
            contasContabeis.add("811210104");
            contasContabeis.add("811219901");
            contasContabeis.add("811219904");
            contasContabeis.add("811319901");
            contasContabeis.add("811319902");
            contasContabeis.add("811319903");
            contasContabeis.add("812110101");
            contasContabeis.add("812110103");
            contasContabeis.add("812110104");
            contasContabeis.add("812110106");
            contasContabeis.add("812110107");
            contasContabeis.add("812110109");
            contasContabeis.add("812110110");
            contasContabeis.add("812110112");
            contasContabeis.add("812110113");
            contasContabeis.add("812110115");
            contasContabeis.add("812110116");
            contasContabeis.add("812110118");
            contasContabeis.add("812110119");
            contasContabeis.add("812110121");
            contasContabeis.add("812110201");
            contasContabeis.add("812110203");
            contasContabeis.add("812110204");
            contasContabeis.add("812110206");
            contasContabeis.add("812110207");
            contasContabeis.add("812110209");
            contasContabeis.add("812110210");
            contasContabeis.add("812110212");
            contasContabeis.add("812110213");
            contasContabeis.add("812110215");
            contasContabeis.add("812110216");
            contasContabeis.add("812110218");
            contasContabeis.add("812110219");
            contasContabeis.add("812110221");
            contasContabeis.add("812110301");
            contasContabeis.add("812110303");
            contasContabeis.add("812110304");
            contasContabeis.add("812110306");
            contasContabeis.add("812110307");
            contasContabeis.add("812110309");
            contasContabeis.add("812110310");
            contasContabeis.add("812110312");
            contasContabeis.add("812110401");
            contasContabeis.add("812110403");
            contasContabeis.add("812110404");
            contasContabeis.add("812110406");
            contasContabeis.add("812110407");
            contasContabeis.add("812110409");
            contasContabeis.add("812110410");
            contasContabeis.add("812110412");
            contasContabeis.add("812210101");
            contasContabeis.add("812210104");
            contasContabeis.add("812219901");
            contasContabeis.add("812219904");
            contasContabeis.add("851100000");
            contasContabeis.add("851200000");
            contasContabeis.add("852100000");
            contasContabeis.add("852200000");
            contasContabeis.add("852300000");
            contasContabeis.add("852400000");
            contasContabeis.add("852500000");
            contasContabeis.add("852600000");
            contasContabeis.add("853100000");
            contasContabeis.add("894220101");
            contasContabeis.add("894220102");
            contasContabeis.add("894220103");
            contasContabeis.add("894220104");
            contasContabeis.add("894220201");
            contasContabeis.add("894220202");
            contasContabeis.add("894220203");
            contasContabeis.add("894220204");
            contasContabeis.add("894220301");
            contasContabeis.add("894220302");
            contasContabeis.add("894220303");
            contasContabeis.add("894220304");
            contasContabeis.add("894710000");
            contasContabeis.add("894720000");
            contasContabeis.add("894730000");
            contasContabeis.add("894740000");
            contasContabeis.add("894810000");
            contasContabeis.add("894820000");
        }
        return contasContabeis;
    }

	private static String[] getAplicacoesEmpenhoOrigem(EddyConnection transacao, int id, int id_conta){
		String[] out = null ;
		boolean empResto = false;
		try {
			String sql = "SELECT TOP 1 \n"
					+ "   A.ID_REGEMPENHO\n"
					+ "   ,E.TIPO_DESPESA\n"
					+ "   ,A.ID_CONTA\n"
					+ "   ,A.ID_RECURSO AS ID_RECURSO_PAGTO\n"
					+ "   ,C.ID_RECURSO AS ID_RECURSO_CONTA\n"
					+ "FROM CONTABIL_PAGAMENTO A (nolock)\n"
					+ "INNER JOIN CONTABIL_EMPENHO E (nolock)\n"
					+ "   ON E.ID_REGEMPENHO = A.ID_REGEMPENHO\n"
					+ "INNER JOIN CONTABIL_CONTA C (nolock)\n"
					+ "   ON C.ID_CONTA = A.ID_CONTA \n"
					+ "       AND C.ID_ORGAO = A.ID_ORGAO\n"
					+ "\n"
					+ "       AND E.ID_REGEMPENHO = " + id + "\n"
					+ "\n"
					+ "       AND A.ID_CONTA = " + id_conta + "\n"
					+ "\n"
					+ "ORDER BY A.ID_PAGTO DESC" ; 
			ResultSet qry = transacao.createEddyStatement().executeQuery(sql,false);
			if(qry.next()){
				if (qry.getString("TIPO_DESPESA").equals("EMR") || qry.getString("TIPO_DESPESA").equals("SER")) {
					empResto = true;
				}
				else {
					empResto = false ;
				}		
				out = new String[5] ;
				out[0] = qry.getString("ID_RECURSO_PAGTO").substring(0,2) + "0000000" ;
				out[1] = qry.getString("ID_RECURSO_PAGTO") ;
				
				/*
				 * Quando o recurso da conta começa com "0" e o do pagamento com "9",
				 * a aplicação da conta é usada com o prefixo "9"; fora de restos a pagar,
				 * o mesmo vale para a aplicação do pagamento.
				 */			 			
				if (qry.getString("ID_RECURSO_CONTA").equals("") || !qry.getString("ID_RECURSO_CONTA").startsWith("0") || !qry.getString("ID_RECURSO_PAGTO").startsWith("9")) {	
					out[2] = qry.getString("ID_RECURSO_CONTA").substring(0,2) + "0000000" ;
					out[3] = qry.getString("ID_RECURSO_CONTA") ;
				} else {	
					if (!empResto) {
						out[0] = "9" + qry.getString("ID_RECURSO_CONTA").substring(1, 2) + "0000000" ;
						out[1] = "9" + qry.getString("ID_RECURSO_CONTA").substring(1, 9);	
					}			
					out[2] = "9" + qry.getString("ID_RECURSO_CONTA").substring(1, 2) + "0000000" ;
					out[3] = "9" + qry.getString("ID_RECURSO_CONTA").substring(1, 9);
				}
				out[4] = Util.extrairStr(id_conta) ;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return out;
	}

	private static boolean empenhoOrigemVinculadoTransferencia(EddyConnection transacao, int id_origem, int id_exercicio, String id_orgao){
		try {
			String sql = "SELECT \n"
					+ "   E.ID_EMPENHO\n"
					+ "   , E.NUMERO\n"
					+ "   , E.TIPO_DESPESA \n"
					+ "FROM CONTABIL_EMPENHO E (nolock)\n"
					+ "INNER JOIN CONTABIL_TRANSF_RECURSO_ITEM IT (nolock)\n"
					+ "   ON E.ID_REGEMPENHO = IT.ID_REGEMPENHO\n"
					+ "INNER JOIN CONTABIL_TRANSF_RECURSO TRA (nolock)\n"
					+ "   ON TRA.ID_TRANSFERE = IT.ID_TRANSFERE \n"
					+ "       AND TRA.ID_EXERCICIO = IT.ID_EXERCICIO \n"
					+ "       AND TRA.ID_ORGAO = IT.ID_ORGAO\n"
					+ " INNER JOIN \n"
					+ " \t(SELECT \n"
					+ "       TB.ID_TRANSFERE AS ID_TRANSF_BANC\n"
					+ "       ,TR.ID_TRANSFERE AS ID_TRANSF_REC\n"
					+ "       ,TR.ID_CONTA_ORIGEM\n"
					+ "       ,TR.ID_CONTA_DESTINO\n"
					+ "       ,TR.DATA\n"
					+ "       ,SUM(TRI.VALOR) AS TOTAL_EMPENHOS\n"
					+ "       ,TB.VALOR AS VL_TRANSF_BANCARIA\n"
					+ " \tFROM CONTABIL_TRANSF_RECURSO TR (nolock)\n"
					+ " \tINNER JOIN CONTABIL_TRANSF_RECURSO_ITEM TRI (nolock)\n"
					+ "       ON TR.ID_TRANSFERE = TRI.ID_TRANSFERE \n"
					+ " \tINNER JOIN CONTABIL_TRANSF_BANCARIA TB (nolock)\n"
					+ "       ON TB.ID_TRANSF_RECURSO = TR.ID_TRANSFERE \n"
					+ " \tWHERE TR.ID_EXERCICIO = " + id_exercicio + "\n"
					+ "           AND TR.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
					+ " \tGROUP BY TB.ID_TRANSFERE, TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO, TR.DATA, TB.VALOR\n"
					+ " \tHAVING SUM(TRI.VALOR) = TB.VALOR) AS Z ON Z.ID_TRANSF_REC = TRA.ID_TRANSFERE\n"
					+ " WHERE IT.ID_EXERCICIO = " + id_exercicio + "\n"
					+ "   AND IT.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
					+ "   AND IT.ID_REGEMPENHO =  " + id_origem + "\n"
					+ " ORDER BY TRA.ID_TRANSFERE, E.ID_EMPENHO" ;
			ResultSet qry = transacao.createEddyStatement().executeQuery(sql,false);
			if(!qry.next()){
				return false;
			}
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void processarBloqueioDeOrdemJudicial(EddyConnection transacao, LanctoEscriturar lancto, int tipo, int id_exercicio, String id_orgao, String sgbd) throws Exception {
		Statement stmt = transacao.createEddyStatement();
		String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO AS CONTA_DEVEDORA, PC.ID_PLANO AS CONTA_CREDORA\n"
				+ "FROM CONTABIL_EVENTO E \n"
				+ "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
				+ "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"
				+ "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"
				+ "WHERE E.ID_EXERCICIO = " + id_exercicio + "\n"
				+ "AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
		ResultSet qry = stmt.executeQuery(sql);
		int debito = 0;
		int credito = 0;
		double valor = 0;
		boolean desbloqueio = lancto.dt_regularizacao != null;
		while (qry.next()) {
			if(desbloqueio){
				if(qry.getInt(4)==0){
					credito = buscaPlanoContaBancaria(transacao,lancto.id_conta,id_orgao,id_exercicio);
				} else {
					credito = qry.getInt(1);
				}
				if(qry.getInt(5)==0){
					debito = buscaPlanoContaBancaria(transacao,lancto.id_conta,id_orgao,id_exercicio);
				} else {
					debito = qry.getInt(2);
				}
			} else {
				if(qry.getInt(4)==0){
					debito = buscaPlanoContaBancaria(transacao,lancto.id_conta,id_orgao,id_exercicio);
				} else {
					debito = qry.getInt(1);
				}
				if(qry.getInt(5)==0){
					credito = buscaPlanoContaBancaria(transacao,lancto.id_conta,id_orgao,id_exercicio);
				} else {
					credito = qry.getInt(2);
				}
			}
			valor = lancto.valor;
			if (debito == 0){
				throw new RuntimeException("Plano de contas do crédito não encontrado."+Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
			}
			if (credito == 0){
				throw new RuntimeException("Plano de contas do débito não encontrado."+Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
			}
			lancto.id_credito_id = credito;

			processarRazao(transacao, id_orgao, lancto.mes, id_exercicio, credito, true, valor);
			processarRazao(transacao, id_orgao, lancto.mes, id_exercicio, debito, false, valor);
			processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, valor, lancto.data, lancto, sgbd);

		}
	}

	public static int buscaPlanoContaBancaria(EddyConnection transacao,int idConta, String idOrgao,int idExercicio){

		int id_regplano_conta=0;
		try{
			EddyStatement stmt = transacao.createEddyStatement();
			String sql = "SELECT \n"
					+ "ID_REGPLANO \n"
					+ "FROM CONTABIL_CONTA_PLANO (nolock)\n"
					+ "WHERE ID_CONTA = " + idConta + "\n"
					+ "AND ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n"
					+ "AND ID_EXERCICIO = " + idExercicio
					;

			ResultSet qry = stmt.executeQuery(sql,false);
			if(qry.next()){
				id_regplano_conta = qry.getInt(1);
			} else {
				throw new RuntimeException("Não foi possível encontrar a conta contábil vinculada a conta bancária: " + idConta);
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return id_regplano_conta;
	}
}
