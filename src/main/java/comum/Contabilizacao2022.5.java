package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.util.Date;

public class Contabilizacao2022{ //Classes utilizadas para contabilização

	/**
	 * Atualiza o caixa de um orgão.<br><br>
	 * 
	 * Lança exceção se não houver registro de caixa para a data, ou se o UPDATE não afetar exatamente um registro.
	 * @param transacao
	 * @param data Data em que se encontra o caixa a ser alterado
	 * @param tipo Tipo de evento que gerou a alteração. É usado internamente para checar que tabela deve ser utilizada para obtenção dos dados para atualização do caixa.  
	 * @param id_orgao ID do orgão do caixa cujo campo será atualizado
	 * @param id_exercicio Exercício do caixa cujo campo será atualizado
	 * @param sgbd
	 * @throws Exception
	 */
	public static void atualizarCaixa(EddyConnection transacao, String data, String tipo, String id_orgao, int id_exercicio, String sgbd) throws Exception {
		String sql;
		ResultSet qry;
		String where;
		String data_;
		EddyStatement stmt = null;

		try {
			stmt = transacao.createEddyStatement();

			id_orgao = Util.quotarStr(id_orgao);
			tipo = Util.quotarStr(tipo);

			data_ = Util.parseSqlDate(data, sgbd);
			where = " WHERE DATA = " + data_ + " AND ID_ORGAO = " + id_orgao + " AND ID_EXERCICIO = " + id_exercicio;

			sql = "SELECT \n" + 
					"   VL_RECEITA\n" + 
					"   ,VL_RECEITA_EXTRA\n" + 
					"   ,VL_DEPOSITO\n" + 
					"   ,VL_RETIRADA\n" + 
					"   ,VL_ANULA_RECEITA\n" + 
					"   ,VL_ANULA_PAGTO\n" + 
					"   ,VL_PAGTO_EXTRA\n" + 
					"   ,VL_PAGTO\n" + 
					"   ,VL_INTER_PASSIVA\n" + 
					"   ,VL_INTER_ATIVA\n" + 
					"   ,SALDO_ANTERIOR\n" + 
					"   ,SALDO_ATUAL\n" + 
					"   ,SALDO_BANCO_ANTERIOR \n" + 
					"FROM CONTABIL_CAIXA (nolock)" + where;

			qry = stmt.executeQuery(sql, false);

			String val_cx = null;

			if(!qry.next())
			{
				throw new Exception("Caixa não encontrado.");
			}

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

			/**
			 * Verifica se é receita e obtem os dados
			 * para atualização do caixa
			 */
			if(tipo.charAt(1) == 'R')
			{
				sql = "SELECT SUM(VALOR) AS TOTAL_RECEITA FROM CONTABIL_LANCTO_RECEITA (nolock)";

				if(tipo.equals("'REO'")) // receita orçamentária
				{
					sql+= "\nWHERE TIPO = 'REO' AND ID_ORGAO = " + id_orgao + " AND ID_EXERCICIO = " + id_exercicio + " AND DATA = " + data_;
					qry = stmt.executeQuery(sql, false);

					qry.next();

					vl_receita = qry.getDouble(1);
					val_cx = "VL_RECEITA = " + vl_receita;

					qry.close();		
				}
				else if(tipo.equals("'ROA'") || tipo.equals("'REA'")) // anulação de receita (anulação ou estorno)
				{
					sql +=	"\nWHERE ID_ORGAO = " + id_orgao + "\n" +
							" AND ID_EXERCICIO = " + id_exercicio + "\n" + 
							" AND DATA = " + data_ + "\n" + 
							" AND (TIPO = 'ROA' OR TIPO =  'REA')";
					qry = stmt.executeQuery(sql, false);

					qry.next();

					vl_anula_receita = qry.getDouble(1) * -1;				
					val_cx = "VL_ANULA_RECEITA = " + vl_anula_receita;

					qry.close();
				}
				else if (tipo.equals("'REE'")) // receita extraorçamentária
				{
					sql += "\nWHERE TIPO = 'REE' AND ID_ORGAO = " + id_orgao + " AND ID_EXERCICIO = " + id_exercicio + " AND DATA = " + data_;
					qry = stmt.executeQuery(sql);

					qry.next();

					vl_receita_extra = qry.getDouble(1);
					val_cx = "VL_RECEITA_EXTRA = " + vl_receita_extra;

					qry.close();
				}
			}
			/**
			 * Verifica se é pagamento e obtem os dados
			 * para atualização do caixa
			 */
			else if(tipo.charAt(1) == 'P')
			{
				sql = "SELECT SUM(P.VALOR) AS TOTAL_DESPESA \n" +
						"FROM CONTABIL_PAGAMENTO P (nolock)\n" +
						"INNER JOIN CONTABIL_EMPENHO E (nolock)\n" +
						"   ON E.ID_REGEMPENHO = P.ID_REGEMPENHO";

				if(tipo.equals("'PGO'")) // pagamento realizado
				{
					sql += "\nWHERE  P.ID_ORGAO = " + id_orgao + "\n" +
							" AND P.ID_EXERCICIO = " + id_exercicio + "\n" +
							" AND P.DATA = " + data_ + "\n" +
							" AND P.ANULACAO = 'N'\n" +
							" AND (E.TIPO_DESPESA = 'EMO' OR E.TIPO_DESPESA = 'SEO')";

					qry = stmt.executeQuery(sql, false);

					qry.next();

					vl_pagto = qry.getDouble(1);
					val_cx = "VL_PAGTO = " + vl_pagto;

					qry.close();
				}
				else if(tipo.equals("'PEA'") || tipo.equals("'POA'") || tipo.equals("'PRA'")) // anulação do pagamento diretamente
				{
					sql += "\nWHERE  P.ID_ORGAO = " + id_orgao + "\n" + 
							" AND P.ID_EXERCICIO = " + id_exercicio + "\n" + 
							" AND P.DATA = " + data_ + "\n" +
							" AND P.ANULACAO = 'S' \n" +
							" AND (E.TIPO_DESPESA = 'EME' \n" + 
							"           OR E.TIPO_DESPESA = 'EMR' \n" + 
							"           OR E.TIPO_DESPESA = 'SER' \n" + 
							"           OR E.TIPO_DESPESA = 'SEE' \n" + 
							"           OR E.TIPO_DESPESA = 'EMO' \n" + 
							"           OR E.TIPO_DESPESA = 'SEO')";

					qry = stmt.executeQuery(sql, false);

					qry.next();

					vl_anula_pagto = qry.getDouble(1) * -1;
					val_cx = "VL_ANULA_PAGTO = " + vl_anula_pagto;

					qry.close();
				}
				else if(tipo.equals("'PGE'") || tipo.equals("'PGR'")) // pagamento extra ou restos a pagar
				{
					sql += "\nWHERE   P.ID_ORGAO = " + id_orgao + "\n" +
							" AND P.ID_EXERCICIO = " + id_exercicio + "\n" + 
							" AND P.DATA = " + data_ + "\n" +
							" AND P.ANULACAO = 'N'\n" + 
							" AND (E.TIPO_DESPESA = 'EME' \n" +
							"           OR E.TIPO_DESPESA = 'EMR' \n" + 
							"           OR E.TIPO_DESPESA = 'SER' \n" + 
							"           OR E.TIPO_DESPESA = 'SEE') ";

					qry = stmt.executeQuery(sql, false);

					qry.next();

					vl_pagto_extra = qry.getDouble(1);
					val_cx = "VL_PAGTO_EXTRA = " + vl_pagto_extra;

					qry.close();
				}
			}

			/**
			 * Verifica se é receita ou anulação de pagamento e obtem os dados
			 * para atualização do caixa
			 */
			if(tipo.equals("'REO'") || tipo.equals("'REE'") || tipo.equals("'POA'") || tipo.equals("'PEA'"))
			{
				sql = "SELECT SUM(M.VALOR) AS TOTAL_DEPOSITO \n" + 
						"FROM CONTABIL_MOVIMENTO_BANCO M (nolock)\n" +
						"INNER JOIN CONTABIL_CONTA C (nolock)\n" +
						"   ON C.ID_CONTA = M.ID_CONTA \n" + 
						"       AND C.ID_ORGAO = M.ID_ORGAO\n" + 
						"WHERE M.TRANSF_ANTERIOR = 'N' \n" +
						"   AND C.CAIXA = 'N' \n" + 
						"   AND M.ESPECIE = 'D' \n" + 
						"   AND M.ID_ORGAO = " + id_orgao + "\n" + 
						"   AND M.DATA = " + data_ + "\n" + 
						"   AND M.ID_EXERCICIO = " + id_exercicio;

				qry = stmt.executeQuery(sql, false);

				qry.next();

				vl_deposito = qry.getDouble(1);
				val_cx += ", VL_DEPOSITO = " + vl_deposito;

				qry.close();
			}
			/**
			 * Verifica se é pagamento efetuado, restos a pagar ou anulação de receita
			 * para atualização do caixa
			 */
			else if(tipo.equals("'PGO'") || tipo.equals("'PGE'") || tipo.equals("'PGR'") || tipo.equals("'ROA'") || tipo.equals("'REA'"))
			{
				sql = "SELECT SUM(M.VALOR) AS TOTAL_RETIRADA \n" + 
						"FROM CONTABIL_MOVIMENTO_BANCO M (nolock)\n" +
						"INNER JOIN CONTABIL_CONTA C (nolock)\n" +
						"   ON C.ID_CONTA = M.ID_CONTA \n" + 
						"       AND C.ID_ORGAO = M.ID_ORGAO\n" + 
						"WHERE M.TRANSF_ANTERIOR = 'N' \n" +
						"   AND C.CAIXA = 'N' \n" + 
						"   AND M.ESPECIE = 'R' \n" + 
						"   AND M.ID_ORGAO = " + id_orgao + "\n" + 
						"   AND M.DATA = " + data_ + "\n" + 
						"   AND M.ID_EXERCICIO = " + id_exercicio;

				qry = stmt.executeQuery(sql, false);

				qry.next();

				vl_retirada = qry.getDouble(1);
				val_cx += ", VL_RETIRADA = " + vl_retirada;

				qry.close();
			}

			/**
			 * As transferências financeiras são verificadas independente do tipo
			 * (Transf. Financ. Ativa/Passiva)
			 */
			sql = "SELECT SUM(M.VALOR) AS TOTAL_PASSIVA \n" +
					"FROM CONTABIL_TRANSF_BANCARIA M (nolock)\n" +
					"WHERE M.ID_ORIGEM = " + id_orgao + "\n" +
					" AND M.ID_DESTINO <> " + id_orgao + "\n" +
					"AND M.DATA = " + data_ + "\n" + 
					" AND M.ID_EXERCICIO = " + id_exercicio;

			qry = stmt.executeQuery(sql, false);

			qry.next();

			double vl_passiva = qry.getDouble(1);
			val_cx += ", VL_INTER_PASSIVA = " + vl_passiva;

			qry.close();

			sql = "SELECT SUM(M.VALOR) AS TOTAL_ATIVA \n" + 
					"FROM CONTABIL_TRANSF_BANCARIA M (nolock)\n" + 
					"WHERE M.ID_DESTINO = " + id_orgao + "\n" ;
			sql += "    AND M.ID_ORIGEM <> " + id_orgao + "\n";
			sql += "    AND M.DATA = " + data_ + "\n";
			sql += "    AND M.ID_EXERCICIO = " + id_exercicio;

			qry = stmt.executeQuery(sql, false);

			qry.next();

			double vl_ativa = qry.getDouble(1);
			val_cx += ", VL_INTER_ATIVA = " + vl_ativa;

			qry.close();

			/**
			 * Obtem os valores atuais finais
			 */
			sql = "SELECT FIRST 1 SALDO_ATUAL, SALDO_BANCO FROM CONTABIL_CAIXA (nolock) WHERE DATA < " + data_ + " AND ID_ORGAO = " + id_orgao + " AND ID_EXERCICIO = " + id_exercicio + " ORDER BY DATA DESC";
			qry = stmt.executeQuery(sql, false);

			//Pode não haver registro anterior (primeiro registro)
			if(qry.next()) 
			{
				vl_saldo_anterior = qry.getDouble(1);
				vl_banco_anterior = qry.getDouble(2);
			}
			vl_saldo_atual = vl_saldo_anterior + vl_receita + vl_receita_extra + vl_retirada + vl_anula_pagto + vl_ativa;
			vl_saldo_atual -= (vl_pagto + vl_pagto_extra + vl_pagto_resto + vl_deposito + vl_anula_receita + vl_passiva);

			Date d = Util.parseBrStrToDate(data);
			sql = "SELECT MIN(DATA) FROM CONTABIL_CAIXA (nolock) WHERE ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + id_orgao;
			qry = stmt.executeQuery(sql, false);

			qry.next();

			Date d1 = Util.extrairDate(qry.getDate(1), sgbd);
			qry.close();

			double vl_saldo_banco = 0;
			if(d1.getTime() == d.getTime()) {
				sql = "SELECT SUM(M.VALOR) \n" + 
						"FROM CONTABIL_MOVIMENTO_BANCO M (nolock)\n" + 
						"INNER JOIN CONTABIL_CONTA C (nolock)\n" + 
						"   ON C.ID_ORGAO = M.ID_ORGAO \n" + 
						"       AND C.ID_CONTA = M.ID_CONTA\n" + 
						"WHERE M.TRANSF_ANTERIOR = 'S' \n" + 
						"    AND M.ID_EXERCICIO = " + id_exercicio + "\n" + 
						"    AND M.ID_ORGAO = " + id_orgao + "\n" + 
						"    AND C.CAIXA = 'N'";

				qry = stmt.executeQuery(sql, false);

				qry.next();

				vl_saldo_banco = qry.getDouble(1);

				qry.close();

				sql = "SELECT \n" + 
						"SUM(M.VALOR) \n" + 
						"FROM CONTABIL_MOVIMENTO_BANCO M (nolock)\n" + 
						"INNER JOIN CONTABIL_CONTA C (nolock)\n" + 
						"   ON C.ID_ORGAO = M.ID_ORGAO \n" + 
						"       AND C.ID_CONTA = M.ID_CONTA\n" + 
						"WHERE M.TRANSF_ANTERIOR = 'S' \n" + 
						"   AND M.ID_EXERCICIO = " + id_exercicio + "\n" + 
						"   AND M.ID_ORGAO = " + id_orgao + "\n" + 
						"   AND C.CAIXA = 'S'";

				qry = stmt.executeQuery(sql, false);

				qry.next();

				vl_saldo_atual = qry.getDouble(1);

				vl_saldo_anterior = 0;
				vl_banco_anterior = 0;
				qry.close();
			}
			vl_saldo_banco += vl_banco_anterior + vl_deposito - vl_retirada;

			val_cx += ", SALDO_ATUAL = " + vl_saldo_atual + ", SALDO_BANCO = " + vl_saldo_banco + ", SALDO_ANTERIOR = " + vl_saldo_anterior + ", SALDO_BANCO_ANTERIOR = " + vl_banco_anterior;

			/**
			 * Atualiza no banco de dados
			 */
			sql = "UPDATE CONTABIL_CAIXA SET " + val_cx + where;
			if(stmt.executeUpdate(sql) != 1)
				throw new Exception("Falha ao atualizar caixa no banco de dados. Nenhum registro foi afetado.");
		}finally{
			if(stmt != null)	
				stmt.close();
		}
	}

	public static class LanctoEscriturar implements Cloneable
	{

		public String id_contrato;

		public int id_ficha_variacao;

		public String id_orgao_conta;

		public String data, data_referencia, id_orgao;

		public int mes, id_exercicio, id_conta = -1, id_lancto, id_ficha;

		public String historico,historico_banco;

		public String tipo_evento, evento;

		public double valor;

		public String nguia;

		public int id_regplano;

		public String reforco = "N", adiantamento = "N", consorcio = "N", convenio = "N", incorporar = "N";

		public int aplicacao_liquidacao;

		public int id_credito, id_ocorrencia;

		public int id_conta_destino, id_conta_origem;

		public int id_plano_destino, id_plano_origem;

		public String id_destino, id_origem;

		public double vl_retencao, vl_alienacao;

		public String documento;

		public int id_regempenho;

		public String id_recurso, id_recurso2, id_recurso3;

		public int id_fornecedor, id_fornecedor_extra;
		public Integer id_fornecedor2;

		public String id_aplicacao, id_aplicacao2, id_aplicacao3;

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
		public Date dt_previsao, dt_previsao2;
		
		public String id_despesa_aux;

		public boolean vinculoConvenio, material, fichaReceitaRedutora, fichaRedutoraFundeb;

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
		
		// Vl original do empenho
		public double vl_original;
		
		public boolean contabilizouRPE;
		
		public int id_liquidacao;

		public int id_pagto;
		
		public Date dt_regularizacao;
		
		public int id_exercicio_emp;
		
		public boolean pagamento_retencao;

		public String id_orgao_recebedor;
		
		public String id_orgao_concessor;

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}



	/**
	 * Executa a escrituração de um lançamento em uma nova transação.<br>
	 * Ao final a transação é confirmada e fechada, mesmo que a escrituração tenha lançado exceção.
	 * @param acesso
	 * @param lancto
	 * @param remover
	 * @throws Exception
	 */
	public static void escrituracao(Acesso acesso, LanctoEscriturar lancto, boolean remover) throws Exception {
		EddyConnection trans = acesso.novaTransacao();
		try {
			escrituracao(trans, lancto, remover, acesso.getSgbd());
		} finally {
			try { trans.commit(); } catch(Exception ex) { ex.printStackTrace(); }
			try { trans.close(); } catch(Exception ex) { ex.printStackTrace(); }
		}
	}

}
