package comum;
import componente.EddyConnection;
import componente.Util;
import java.sql.ResultSet;
import java.util.Date;

public class Contabilizacao2021{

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
}
