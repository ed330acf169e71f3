package comum;
import componente.EddyConnection;
import componente.Util;
import java.sql.ResultSet;
import java.util.Date;

public class Contabilizacao2022 {

	public static void escriturarRetencaoPagto(EddyConnection transacao, LanctoEscriturar corrente,
			int conta_retencao, int conta_variacao, int mes, String sgbd) throws Exception {
		int mes2, id_regempenho, id_regplano;
		String sql;
		mes2 = Util.getMes(corrente.data, sgbd);

		// A consulta das retenções depende do tipo de evento do pagamento
		if (corrente.tipo_evento.equals("PGE") || corrente.tipo_evento.equals("PEA")) {
			id_regplano = corrente.id_plano_origem;
			sql = "select \n" + "   coalesce(fh.ID_REGPLANO, p.ID_REGPLANO)\n" + "   ,SUM(r.VALOR)\n" + "   ,p.ID_PLANO\n"
					+ "   ,fh.TIPO_FICHA \n" + "   ,fo.ID_FICHA\n" + "   ,fo.ID_RECURSO, \n"
					+ "   coalesce(FO_.id_aplicacao, F.id_aplicacao, fo.ID_APLICACAO) AS id_aplicacao, \n"
					+ "   re.ID_RECEITA\n" + "   ,pe.ID_PLANO as ID_PLANOEXTRA\n" + "   ,fh.ID_FORNECEDOR \n"
					+ "from CONTABIL_RETENCAO r (nolock)\n" + "inner join CONTABIL_FICHA_EXTRA fh (nolock)\n"
					+ "   on fh.ID_EXTRA = r.ID_EXTRA \n" + "       and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"
					+ "       and fh.ID_ORGAO = r.ID_ORGAO \n" + "       and fh.TIPO_FICHA = r.TIPO_FICHA\n"
					+ "left join CONTABIL_FICHA_RECEITA fo (nolock)\n" + "   on fo.ID_FICHA = fh.ID_EXTRA \n"
					+ "       and fo.ID_EXERCICIO = fh.ID_EXERCICIO \n"
					+ "       and fo.ID_ORGAO = fh.ID_ORGAO\n" + "left join CONTABIL_RECEITA re (nolock)\n"
					+ "   on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"
					+ "left join CONTABIL_PLANO_CONTA p (nolock)\n"
					+ "   on p.ID_REGPLANO = re.ID_REGPLANO\n"
					+ "left join CONTABIL_PLANO_CONTA pe (nolock)\n"
					+ "   on pe.ID_REGPLANO = fh.ID_REGPLANO\n" + "LEFT JOIN contabil_empenho E (nolock)\n"
					+ "   ON E.id_regempenho = R.id_regempenho\n" + "LEFT JOIN contabil_ficha_despesa f (nolock)\n"
					+ "   ON F.ID_EXERCICIO = E.id_exercicio \n" + "       AND F.ID_ORGAO = E.id_orgao \n"
					+ "       AND F.ID_FICHA = E.id_ficha\n" + "LEFT JOIN CONTABIL_EMPENHO EO_ (nolock)\n"
					+ "   ON EO_.id_regempenho = E.id_origem_extra\n"
					+ "LEFT JOIN contabil_ficha_despesa fO_ (nolock)\n"
					+ "   ON FO_.ID_EXERCICIO = EO_.id_exercicio \n" + "       AND FO_.ID_ORGAO = EO_.id_orgao \n"
					+ "       AND FO_.ID_FICHA = EO_.id_ficha\n" + "where fh.TIPO_FICHA = 'O' \n"
					+ "   and r.ID_REGEMPENHO = " + id_regplano + "\n" + "group by 1,3,4,5,6,7,8,9,10";
		} else if (corrente.tipo_evento.equals("POA")) {
			id_regempenho = corrente.id_regempenho;
			sql = "select distinct \n"
					+ "   coalesce(fh.ID_REGPLANO, p.ID_REGPLANO)\n" + "   ,SUM(distinct r.VALOR)\n"
					+ "   ,p.ID_PLANO\n" + "   ,fh.TIPO_FICHA  \n" + "   ,fo.ID_FICHA\n" + "   ,fd.ID_RECURSO\n"
					+ "   ,fd.ID_APLICACAO\n"
					+ "   ,re.ID_RECEITA\n" + "   ,pe.ID_PLANO as ID_PLANOEXTRA\n" + "   ,fh.ID_FORNECEDOR \n"
					+ "from CONTABIL_RETENCAO r (nolock)\n"
					+ "inner join CONTABIL_LIQUIDACAO l (nolock)\n"
					+ "   on l.ID_LIQUIDACAO = r.ID_LIQUIDACAO \n"
					+ "inner join CONTABIL_PAGAMENTO pg (nolock)\n"
					+ "   on pg.ID_REGEMPENHO = r.ID_REGEMPENHO \n" + "       and pg.anulacao = 'S'\n"
					+ "inner join CONTABIL_FICHA_EXTRA fh (nolock)\n" + "   on fh.ID_EXTRA = r.ID_EXTRA \n"
					+ "       and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"
					+ "       and fh.ID_ORGAO = r.ID_ORGAO \n" + "       and fh.TIPO_FICHA = r.TIPO_FICHA\n"
					+ "left join CONTABIL_FICHA_RECEITA fo (nolock)\n" + "   on fo.ID_FICHA = fh.ID_EXTRA \n"
					+ "       and fo.ID_EXERCICIO = fh.ID_EXERCICIO \n"
					+ "       and fo.ID_ORGAO = fh.ID_ORGAO\n" + "left join CONTABIL_RECEITA re (nolock)\n"
					+ "   on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"
					+ "left join CONTABIL_PLANO_CONTA p (nolock)\n"
					+ "   on p.ID_REGPLANO = re.ID_REGPLANO\n"
					+ "left join CONTABIL_PLANO_CONTA pe (nolock)\n"
					+ "   on pe.ID_REGPLANO = fh.ID_REGPLANO\n"
					+ "left join contabil_empenho e (nolock)\n" + "   on e.id_regempenho = r.id_regempenho\n"
					+ "left join CONTABIL_FICHA_DESPESA fd (nolock)\n"
					+ "   on fd.ID_EXERCICIO = e.id_exercicio  \n" + "       and fd.ID_ORGAO = e.id_orgao \n"
					+ "       and fd.ID_FICHA = e.id_ficha\n" + "where fh.TIPO_FICHA = 'O' \n"
					+ "   and r.ID_REGEMPENHO = " + id_regempenho + "\n" + "   and r.valor < 0\n"
					+ "   and (R.ID_LIQUIDACAO >= coalesce((select max(LL.ID_LIQUIDACAO) \n"
					+ "                                           from CONTABIL_LIQUIDACAO (nolock) LL \n"
					+ "                                           where LL.ID_REGEMPENHO = R.ID_REGEMPENHO \n"
					+ "                                           and LL.ANULACAO = 'S'), R.ID_LIQUIDACAO) \n"
					+ "                                           or R.ID_LIQUIDACAO is null) \n"
					+ "                                           and extract(month from pg.DATA) <= "
					+ mes
					+ "\n                                           group by 1,3,4,5,6,7,8,9,10";
		} else {
			id_regempenho = corrente.id_regempenho;
			sql = "select \n" + "   coalesce(fh.ID_REGPLANO, p.ID_REGPLANO)\n" + "   ,SUM(distinct r.VALOR)\n"
					+ "   ,p.ID_PLANO\n" + "   ,fh.TIPO_FICHA  \n" + "   ,fo.ID_FICHA\n"
					+ "   ,fd.ID_RECURSO\n" + "   ,fd.ID_APLICACAO\n" + "   ,re.ID_RECEITA\n"
					+ "   ,pe.ID_PLANO as ID_PLANOEXTRA\n" + "   ,fh.ID_FORNECEDOR \n"
					+ "from CONTABIL_RETENCAO r (nolock)\n" + "inner join CONTABIL_LIQUIDACAO l (nolock)\n"
					+ "   on l.ID_LIQUIDACAO = r.ID_LIQUIDACAO \n" + "       and l.ANULACAO = 'N' \n"
					+ "       --and month(l.DATA) <= " + mes2 + "\n"
					+ "inner join CONTABIL_PAGAMENTO pg (nolock)\n"
					+ "   on pg.ID_REGEMPENHO = r.ID_REGEMPENHO \n" + "   and pg.ANULACAO = 'N'\n"
					+ "inner join CONTABIL_FICHA_EXTRA fh (nolock)\n" + "   on fh.ID_EXTRA = r.ID_EXTRA \n"
					+ "       and fh.ID_EXERCICIO = r.ID_EXERCICIO \n"
					+ "       and fh.ID_ORGAO = r.ID_ORGAO \n" + "       and fh.TIPO_FICHA = r.TIPO_FICHA\n"
					+ "left join CONTABIL_FICHA_RECEITA fo \n" + "   on fo.ID_FICHA = fh.ID_EXTRA \n"
					+ "       and fo.ID_EXERCICIO = fh.ID_EXERCICIO \n"
					+ "       and fo.ID_ORGAO = fh.ID_ORGAO\n" + "left join CONTABIL_RECEITA re (nolock)\n"
					+ "   on re.ID_REGRECEITA = fo.ID_REGRECEITA\n"
					+ "left join CONTABIL_PLANO_CONTA p (nolock)\n"
					+ "   on p.ID_REGPLANO = re.ID_REGPLANO\n"
					+ "left join CONTABIL_PLANO_CONTA pe (nolock)\n"
					+ "   on pe.ID_REGPLANO = fh.ID_REGPLANO\n" + "left join contabil_empenho e \n"
					+ "   on e.id_regempenho = r.id_regempenho\n" + "left join CONTABIL_FICHA_DESPESA fd (nolock)\n"
					+ "   on fd.ID_EXERCICIO = e.id_exercicio  \n" + "       and fd.ID_ORGAO = e.id_orgao \n"
					+ "       and fd.ID_FICHA = e.id_ficha\n" + "where fh.TIPO_FICHA = 'O' \n"
					+ "   and r.ID_REGEMPENHO = " + id_regempenho + "\n"
					+ "   and (R.ID_LIQUIDACAO >= coalesce((select max(LL.ID_LIQUIDACAO) \n"
					+ "                                           from CONTABIL_LIQUIDACAO LL \n"
					+ "                                           where LL.ID_REGEMPENHO = R.ID_REGEMPENHO \n"
					+ "                                           and LL.ANULACAO = 'N' \n"
					+ "                                           AND MONTH(LL.DATA) <= " + mes2
					+ "), R.ID_LIQUIDACAO) or R.ID_LIQUIDACAO is null) \n"
					+ "                                           and month(pg.DATA) <= " + mes + "\n"
					+ "group by coalesce(fh.ID_REGPLANO, p.ID_REGPLANO), p.ID_PLANO, fh.TIPO_FICHA, fo.ID_FICHA,fd.ID_RECURSO, fd.ID_APLICACAO, re.ID_RECEITA, pe.ID_PLANO, fh.ID_FORNECEDOR ";
		}
		try {
			ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);

			// Guarda os dados do lançamento, sobrescritos a cada retenção
			int id_ficha = corrente.id_ficha;
			String id_aplicacao = corrente.id_aplicacao;
			String id_recurso = corrente.id_recurso;
			Date dt_previsao = corrente.dt_previsao;
			double valor_retencao = corrente.vl_retencao;
			String id_receita = corrente.id_receita;
			int ficha = corrente.id_ficha;
			int fornecedor = corrente.id_fornecedor;
			while (qry.next()) {

				corrente.vl_retencao = qry.getDouble(2);
				corrente.id_ficha = qry.getInt(5);
				corrente.id_aplicacao = qry.getString(7);
				corrente.id_recurso = qry.getString(7).substring(0, 2) + "0000000";
				corrente.id_receita = qry.getString(8);
				corrente.dt_previsao = Util.extrairDate(corrente.data);
				if (qry.getInt(10) > 0)
					corrente.id_fornecedor = qry.getInt(10);
				if (corrente.vl_retencao > 0 || corrente.tipo_evento.equals("POA")) {
					sql = "SELECT \n" + "   I.ID_DEBITO\n" + "   ,I.ID_CREDITO\n"
							+ "   ,PD.ID_PLANO\n   ,PC.ID_PLANO\nFROM CONTABIL_EVENTO E (nolock)\n"
							+ "INNER JOIN CONTABIL_EVENTO_ITEM I (nolock)\n" + "   ON I.ID_EVENTO = E.ID_EVENTO \n"
							+ "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
							+ "INNER JOIN CONTABIL_PLANO_CONTA PD (nolock)\n"
							+ "   ON PD.ID_REGPLANO = I.ID_DEBITO\n"
							+ "INNER JOIN CONTABIL_PLANO_CONTA PC (nolock)\n"
							+ "   ON PC.ID_REGPLANO = I.ID_CREDITO\n" + "WHERE E.ID_EXERCICIO = "
							+ corrente.id_exercicio + "\n" + "   and E.TIPO_EVENTO = 'REP'";

					ResultSet qry_evento = transacao.createEddyStatement().executeQuery(sql, false);
					while (qry_evento.next()) {
						if (!((qry_evento.getString(3).equals("895510000")
								|| qry_evento.getString(4).equals("895510000"))
								&& (qry.getString("TIPO_FICHA").equals("O")
										|| !qry.getString("ID_PLANOEXTRA").substring(0, 4).equals("2188")))
								&& !((qry_evento.getString(3).equals("821130200")
										|| qry_evento.getString(4).equals("821130200"))
										&& qry.getString(3).equals("O"))) {
							int id_debito;
							int id_credito;
							// Nos eventos de pagamento o débito e o crédito do evento são mantidos; nos demais, invertidos
							if (corrente.tipo_evento.equals("PGE") || corrente.tipo_evento.equals("PGO")
									|| corrente.tipo_evento.equals("PGR") || corrente.tipo_evento.equals("PGN")
									|| corrente.tipo_evento.equals("PRN")) {
								id_debito = qry_evento.getInt(1);
								id_credito = qry_evento.getInt(2);
							} else {
								id_debito = qry_evento.getInt(2);
								id_credito = qry_evento.getInt(1);
							}
							if (id_debito == 0) {
								throw new RuntimeException("RETENÇÃO: Plano de contas do crédito não encontrado."
										+ Funcao.getPlanoConta(transacao, qry.getInt(1), corrente.id_exercicio));
							} else if (id_credito == 0) {
								throw new RuntimeException("RETENÇÃO: Plano de contas do débito não encontrado."
										+ Funcao.getPlanoConta(transacao, qry.getInt(2), corrente.id_exercicio));
							}
							processarRazao(transacao, corrente.id_orgao, mes, corrente.id_exercicio, id_debito, false,
									corrente.vl_retencao);
							processarRazao(transacao, corrente.id_orgao, mes, corrente.id_exercicio, id_credito, true,
									corrente.vl_retencao);
							processarDiario(transacao, corrente.id_orgao, corrente.id_exercicio, corrente.id_lancto,
									"RED", id_credito, id_debito, corrente.vl_retencao, corrente.data,
									corrente, sgbd);
						}
					}
					qry_evento.getStatement().close();
				}
			}

			corrente.id_ficha = id_ficha;
			corrente.id_aplicacao = id_aplicacao;
			corrente.id_recurso = id_recurso;
			corrente.dt_previsao = dt_previsao;
			corrente.vl_retencao = valor_retencao;
			corrente.id_receita = id_receita;
			corrente.id_fornecedor = fornecedor;
			qry.getStatement().close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
