package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class Contabilizacao2021 {
	public static class ContabilizacaoException
	extends RuntimeException
	{
		public ContabilizacaoException(Exception e) {
			super(e);
		}
	}

	public static class MovimentoBancarioNaoEncontradoException
	extends RuntimeException
	{
		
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
}
