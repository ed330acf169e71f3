package comum;

import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;

public class Contabilizacao2022 {

	public static void escriturarLiquidacao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, boolean darBaixa,  String sgbd ) throws Exception
	{
		String sql;
		int id_debito = 0;
		int id_credito=0;

		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

		EddyStatement stmt = null;
		try
		{
			stmt = transacao.createEddyStatement(true);
			EddyStatement stmt_temp = transacao.createEddyStatement(true);

			String sql_debito = "SELECT \n" +
					"D.ID_REGPLANO\n" +
					"FROM CONTABIL_DESPESA D (nolock)\n" +
					"WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + "\n" +
					"AND D.NIVEL = 6";


			String sql_credito = "SELECT D.ID_CONTRAPARTIDA\n" +
					"FROM CONTABIL_DESPESA D (nolock)\n" +
					"WHERE D.ID_REGDESPESA = " + lancto.id_regdespesa + "\n" +
					"AND D.NIVEL = 6";

			sql = "SELECT \n"+
			"   I.ID_DEBITO\n"+
			"   ,I.ID_CREDITO\n"+
			"   ,PD.ID_PLANO\n"+
			"   ,PC.ID_PLANO\n"+
			"from CONTABIL_EVENTO E (nolock)\n"+
			"inner join CONTABIL_EVENTO_ITEM I (nolock)\n"+
			"   on I.ID_EVENTO = E.ID_EVENTO \n"+
			"       and I.TIPO_EVENTO = E.TIPO_EVENTO\n"+
			"inner join CONTABIL_PLANO_CONTA PD (nolock)\n"+
			"   on PD.ID_REGPLANO = I.ID_DEBITO\n"+
			"inner join CONTABIL_PLANO_CONTA PC (nolock)\n"+
			"   on PC.ID_REGPLANO = I.ID_CREDITO\n"+
			"where E.ID_EXERCICIO = " + lancto.id_exercicio + "\n"+
			"   and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

			ResultSet qry = stmt.executeQuery(sql, false);
			double vl_lancto = lancto.valor >= 0 ? lancto.valor : lancto.valor;
			vl_lancto = lancto.valor;
			int conte =0;

			
			concomitante(transacao, lancto, false, sgbd);

			while(qry.next())
			{
				conte++;
				double valor = lancto.valor >= 0 ? vl_lancto : vl_lancto * -1 ;

				/**
				 * Desconta a retencao do valor quando o evento usa a conta 821130100
				 */
				if(qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100"))
				{
					valor = lancto.vl_retencao > 0 ?   valor - lancto.vl_retencao : valor + lancto.vl_retencao;
				}

				/**
				 * Soma a retencao orcamentaria,
				 * independente se entrou ou não no if acima
				 */
				if(qry.getString(3).equals("821130100") || qry.getString(4).equals("821130100"))
				{
					
					double retencao_orcamentaria = somarRetencaoOrcamentria(transacao, lancto);
					valor = lancto.vl_retencao > 0 ? valor + retencao_orcamentaria : valor - retencao_orcamentaria;
				}

				if( lancto.tipo_evento.equals("LEO")    ||
						lancto.tipo_evento.equals("LRP")    ||
						lancto.tipo_evento.equals("LRA")    ||
						lancto.tipo_evento.equals("LRN")    ||
						lancto.tipo_evento.equals("PLO")    ||
						lancto.tipo_evento.equals("PLR")	||
						lancto.tipo_evento.equals("LOA")	||
						lancto.tipo_evento.equals("PLA")	||
						lancto.tipo_evento.equals("PRA")    
				)
				{
					id_debito = qry.getInt(1);
					id_credito = qry.getInt(2);
				}
				else
				{
					id_debito = qry.getInt(2);
					id_credito = qry.getInt(1);
				}

				int conta_debito=0;
				int conta_credito=0;
				String conta ="";

				/**
				 * Evento sem plano de contas no debito e no credito:
				 * busca as contas pelo sub-elemento da despesa
				 */
				if( qry.getInt(3) == 0 && qry.getInt(4) == 0 )
				{
					// busca a conta de debito da despesa
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
					if( qry_despesa.next() )
					{
						if(lancto.tipo_evento.equals("LEO")    ||
								lancto.tipo_evento.equals("LRP")    ||
								lancto.tipo_evento.equals("LRN")    ||
								lancto.tipo_evento.equals("PLO")    ||
								lancto.tipo_evento.equals("PLR")
						)
						{
							// pegar sub item do empenho
							conta_debito = qry_despesa.getInt(1);
							conta = Funcao.getPlanoConta(transacao, conta_debito, lancto.id_exercicio);
							
							if (conta == null || conta.equals("0"))
								throw new RuntimeException("Plano de contas do débito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto); 

							// baixa de estoque
							if (darBaixa ) {
								if (conta != null && Util.extrairStr(conta).substring(0, 5).equals("12311"))
									id_debito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
								else
									id_debito = conta_debito;
							}
							else
								id_debito = conta_debito;
							
							
						}
						else
						{
							if( lancto.id_exercicio == 2013 
									&& (lancto.tipo_evento.equals("LEO"))  || (lancto.tipo_evento.equals("LOA"))               
									|| (lancto.tipo_evento.equals("LRA"))  || (lancto.tipo_evento.equals("PLO")) ||
									(lancto.tipo_evento.equals("PLA"))
							)
							{
								conta_credito = qry_despesa.getInt(1);
								id_credito = qry_despesa.getInt(1);
							}
							else
							{
									if(lancto.aplicacao_liquidacao == -1)
										throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto); 
									conta_credito = lancto.aplicacao_liquidacao;
									id_credito = lancto.aplicacao_liquidacao;
									
							}

							conta = Funcao.getPlanoConta(transacao, id_credito, lancto.id_exercicio);						
							if (darBaixa ) {
								if (conta.trim().isEmpty())
									throw new RuntimeException("Plano de contas do crédito não encontrado: " + id_credito + ". Lançamento: " + lancto.id_lancto);
								// conta 12311: estoque
								if (conta != null && Util.extrairStr(conta).substring(0, 5).equals("12311"))
									id_credito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
								else
									id_credito = conta_credito;
							}
							else
								id_credito = qry_despesa.getInt(1);
						}
					}


					// busca a contrapartida da despesa
					qry_despesa =  stmt_temp.executeQuery(sql_credito, false);
					if( qry_despesa.next() )
					{
						if(lancto.tipo_evento.equals("LEO")    ||
								lancto.tipo_evento.equals("LRP")    ||
								lancto.tipo_evento.equals("LRN")    ||
								lancto.tipo_evento.equals("PLO")    ||
								lancto.tipo_evento.equals("PLR")
						)
						{
							if( lancto.id_exercicio == 2013
									&& (lancto.tipo_evento.equals("LEO")) ||(lancto.tipo_evento.equals("LOA"))
									||(lancto.tipo_evento.equals("PLO"))  ||(lancto.tipo_evento.equals("PLA"))
							)
							{
								id_credito = qry_despesa.getInt(1);
							}
							else
							{
								if(lancto.aplicacao_liquidacao == -1 )
									throw new RuntimeException("Plano de contas do crédito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
								id_credito = lancto.aplicacao_liquidacao;
								
							}
							

						}
						else
						{
							if( lancto.id_exercicio == 2013 
									&& lancto.tipo_evento.equals("LEO")  ||
											lancto.tipo_evento.equals("LOA")  ||
											lancto.tipo_evento.equals("LRA")  ||
											lancto.tipo_evento.equals("PLO")  ||
											lancto.tipo_evento.equals("PLA")
							)
							{
								if (lancto.aplicacao_liquidacao == -1 )
									throw new RuntimeException("Plano de contas n\u00e3o encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
								
									id_debito = lancto.aplicacao_liquidacao;
									conta_debito = lancto.aplicacao_liquidacao;
							

							}
							else
							{
								id_debito = qry_despesa.getInt(1);
								conta_debito = qry_despesa.getInt(1);
							}
						}
					}

					String tmp = lancto.id_rubrica;

					if(lancto.vl_retencao != 0)
					{
						lancto.id_origem = "S";
						escriturarRetencao(transacao, lancto,  id_debito,  id_credito,  mes,  sgbd, true);
					}


					if ((lancto.tipo_evento.equals("LRP")) && (lancto.evento.equals("LRN")) &&(lancto.vl_retencao > 0) ||
							(lancto.tipo_evento.equals("LRA")) && (lancto.evento.equals("LRA")) && (lancto.vl_retencao < 0))
					{
						EddyStatement stmt1 = transacao.createEddyStatement();
						ResultSet qry1 = null;
						String where = " WHERE E.TIPO_EVENTO in ('IPR')";

						String evento_concomitante = "IPR";

						processarConcomitante(stmt1, qry1, sql, where, id_debito, id_credito, lancto.id_regplano, mes, lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "IPR", lancto.historico, evento_concomitante, transacao, lancto, remover, sgbd);
					}

					lancto.id_rubrica = tmp;
					if ( darBaixa ) {						
						if ( Util.extrairStr(conta).substring(0, 5).equals("12311") ) {
							if ( lancto.valor >= 0 )
								concomitanteBaixaEstoque( transacao, lancto, conta_debito, sgbd );
							else
								concomitanteBaixaEstoque( transacao, lancto, conta_credito, sgbd );
						}
						else {
							if ( lancto.valor >= 0 )
								concomitanteBaixaEstoque( transacao, lancto, id_debito, sgbd );
							else
								concomitanteBaixaEstoque( transacao, lancto, id_credito, sgbd );
						}
					}

				}
				else if( qry.getInt(3) == 0 ) 
				{
					// pegar sub item da despesa
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_debito, false);
					if( qry_despesa.next() )
					{
						if(lancto.tipo_evento.equals("LEO")    ||
								lancto.tipo_evento.equals("LRP")    ||
								lancto.tipo_evento.equals("LRN")    ||
								lancto.tipo_evento.equals("PLO")    ||
								lancto.tipo_evento.equals("PLR")
						)
							id_debito = qry_despesa.getInt(1);
						else
							id_credito = qry_despesa.getInt(1);

						/**
						 * Cria novo lancamento com aplicacao da retencao
						 */
						if (lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRN") || lancto.tipo_evento.equals("PLR"))
						{
							if (lancto.vl_retencao != 0)
							{
								escriturarRetencao(transacao, lancto, id_debito, id_credito, mes, sgbd, true);
								lancto.vl_retencao = 0;
							}
							
							conta_debito = qry_despesa.getInt(1);
							conta = Funcao.getPlanoConta(transacao, conta_debito, lancto.id_exercicio);
							
							if (conta != null && Util.extrairStr(conta).substring(0, 5).equals("12311"))
								id_debito = Funcao.getIdPlanoConta(transacao, "115610700", lancto.id_exercicio);
							else
								id_debito = conta_debito;
							
							if (darBaixa) {
								if (Util.extrairStr(conta).substring(0, 5).equals("12311"))
									concomitanteBaixaEstoque(transacao, lancto, conta_debito, sgbd);
								else
									concomitanteBaixaEstoque(transacao, lancto, id_debito, sgbd);
							}
							
						}
					}
				}
				else if( qry.getInt(4) == 0 )
				{
					ResultSet qry_despesa = stmt_temp.executeQuery(sql_credito, false);
					if( qry_despesa.next() )
					{

						if(!lancto.tipo_evento.equals("LEO")    &&
								!(lancto.tipo_evento.equals("LRP"))  &&
								!(lancto.tipo_evento.equals("LRA"))  &&
								!(lancto.tipo_evento.equals("LRN"))  &&
								!(lancto.tipo_evento.equals("PLO"))  &&
								!(lancto.tipo_evento.equals("PLR"))
						)
							id_debito = qry_despesa.getInt(1);
						else 
						{
							if( lancto.id_exercicio == 2013
									&&(lancto.tipo_evento.equals("LEO")) ||(lancto.tipo_evento.equals("LOA"))
									||(lancto.tipo_evento.equals("PLO")) ||(lancto.tipo_evento.equals("PLA"))

							)
							{
								/* pegar sub item como credito */
								id_credito = qry_despesa.getInt(1);
							}
							else
							{
								if(lancto.aplicacao_liquidacao == -1 )
									throw new RuntimeException("Plano de contas credito não encontrado. Verifique sub-elemento do empenho. " + lancto.id_lancto);
								id_credito = lancto.aplicacao_liquidacao;
							}
						}
					}
				}

				if(lancto.vl_retencao != 0 && (lancto.tipo_evento.equals("PLR") ||lancto.tipo_evento.equals("PLO") 
						|| lancto.tipo_evento.equals("PLA") || lancto.tipo_evento.equals("PRA") )&& conte == 1)
				{
					escriturarRetencao(transacao, lancto,  id_debito,  id_credito,  mes,  sgbd, true);
				}

				if(id_credito == 0 )
					throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), lancto.id_exercicio));
				if(id_debito == 0 )
					throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), lancto.id_exercicio ));

				processarRazao(transacao,lancto.id_orgao, mes,  lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao,lancto.id_orgao, mes,  lancto.id_exercicio, id_credito, true, valor);			

				
				// evento da contabilidade
				processarDiario( transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
			}

			if(conte == 0 )
				throw new RuntimeException("Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto);
		}

		finally
		{
			if(null != stmt)
				stmt.close();
		}
	}
}
