package comum;

import componente.Acesso;
import componente.EddyConnection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class Contabilizacao2022 {

	public static class ContabilizacaoException extends RuntimeException {
		public ContabilizacaoException(Exception e) {
			super(e);
		}
	}

	public static class RegistroNaoEncontradoException extends RuntimeException {
		public RegistroNaoEncontradoException(String msg) {
			super(msg);
		}
	}
	
	public static class MovimentoBancarioNaoEncontradoException extends RuntimeException  {
		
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
	private static void processarDiario(Acesso acesso, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int debito, double valor, String data) {
		EddyConnection trans = acesso.novaTransacao();
		try {
			processarDiario(trans, id_orgao, id_exercicio, lancto, tipo, credor, debito, valor, data, acesso.getSgbd());
		} finally {
			try { trans.commit(); } catch (SQLException ex) { ex.printStackTrace(); } 
			try { trans.close(); } catch (SQLException ex) { ex.printStackTrace(); }
		}
	}
	
	@Deprecated
	private static void processarDiario(Acesso acesso, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int debito, double valor, String data, LanctoEscriturar corrente) {
		EddyConnection trans = acesso.novaTransacao();
		try {
			processarDiario(trans, id_orgao, id_exercicio, lancto, tipo, credor, debito, valor, data, corrente, acesso.getSgbd());
		} finally {
			try { trans.commit(); } catch (SQLException ex) { ex.printStackTrace(); } 
			try { trans.close(); } catch (SQLException ex) { ex.printStackTrace(); }
		}
	}
	
	private static void processarDiario(EddyConnection transacao, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int debito, double valor, String data, String sgbd) {
		processarDiario(transacao, id_orgao, id_exercicio, lancto, tipo, credor, debito, valor, data, null, sgbd);
	}

	public static void processarDiario(EddyConnection transacao, String id_orgao, int id_exercicio, int lancto, String tipo, int credor, int debito, double valor, String data, Contabilizacao2022.LanctoEscriturar corrente, String sgbd) {
		processarDiario(transacao, id_orgao, id_exercicio, lancto, tipo, credor, debito, valor, data, corrente, -1, sgbd);
	}

	
	private static Map<String, String> mapaDiario = null;

	private static void iniciarMapaDiario() {
		if (mapaDiario==null) {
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
			mapaDiario.put("'LRP'", "LIQUIDAÇÃO RESTOS A PAGAR");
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
}
