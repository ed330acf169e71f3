package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.util.Date;

public class Contabilizacao2021 {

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
}
