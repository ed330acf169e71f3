package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Escrita nos diários e razões da contabilidade.
 */


public class Contabilizacao2022 {
	
	public static class ContabilizacaoException extends RuntimeException {		
		public ContabilizacaoException(Exception e){			
			super(e);
		}
	}
	
	public static class MovimentoBancarioNaoEncontradoException extends RuntimeException {
	}
	
	public static void escriturarPagto_remover(EddyConnection transacao, LanctoEscriturar lancto, String sgdb){
		Statement stmt = null;
		try{
			stmt = transacao.createEddyStatement();
			
			// começando pelo movimento bancario
			String sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto + " " +
						"AND TIPO = " + Util.quotarStr(lancto.tipo_evento) + " " +
						"AND ID_EXERCICIO = " + lancto.id_exercicio + " " +
						"AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);
			
			if (stmt.executeUpdate(sql) == 0) {
				if (lancto.tipo_evento.equals("PGR")) {
					// sem movimento com o tipo "PGR", tenta remover o movimento com o tipo "PGO"
					sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto + " " +
							"AND TIPO = 'PGO' " +
							"AND ID_EXERCICIO = " + lancto.id_exercicio + " " +
							"AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);
					if(stmt.executeUpdate(sql) == 0) {
						throw new MovimentoBancarioNaoEncontradoException();
					}
				} else if (lancto.tipo_evento.equals("PRA")) {
					// sem movimento com o tipo "PRA", tenta remover o movimento com o tipo "POA"
					sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto + " " +
							"AND TIPO = 'POA' " +
							"AND ID_EXERCICIO = " + lancto.id_exercicio + " " +
							"AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao);
					if(stmt.executeUpdate(sql) == 0) {
						throw new MovimentoBancarioNaoEncontradoException();
					}
				} else {
					throw new MovimentoBancarioNaoEncontradoException();
				}
			} else {
				// só deleta o lancto_receita se tiver deletado o movimento bancário
				if (lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("PGR")) {
					sql = "delete from CONTABIL_LANCTO_RECEITA \n"
							+ "where TIPO in ('REO', 'REE')\n"
							+ "AND ID_EXERCICIO = " + lancto.id_exercicio + "\n"
							+ "AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
							+ "AND ID_REGEMPENHO > 0\n"
							+ "AND ID_REGEMPENHO = "  + lancto.id_regempenho + "\n"
							+ "AND ID_PAGTO IS NULL";
					if(stmt.executeUpdate(sql) == 0) {
						throw new MovimentoBancarioNaoEncontradoException();
					}
				} else if (lancto.tipo_evento.equals("POA") || lancto.tipo_evento.equals("PRA")) {
					sql = "delete from CONTABIL_LANCTO_RECEITA \n"
							+ "where TIPO in ('ROA', 'REA')\n"
							+ "AND ID_EXERCICIO = " + lancto.id_exercicio + "\n"
							+ "AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n"
							+ "AND ID_REGEMPENHO > 0\n"
							+ "AND ID_REGEMPENHO = "  + lancto.id_regempenho + "\n"
							+ "AND ID_PAGTO IS NULL";
					if(stmt.executeUpdate(sql) == 0) {
						throw new MovimentoBancarioNaoEncontradoException();
					}
				}
			}
			
			lancto.valor *= -1;
			atualizarCaixa(transacao, lancto.data, lancto.tipo_evento, lancto.id_orgao, lancto.id_exercicio, sgdb);		
		}catch(MovimentoBancarioNaoEncontradoException ex){
			throw ex;
		}catch(ContabilizacaoException ex){
			throw ex;
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	public static void escriturarTransferencia_inserir(Acesso acesso, LanctoEscriturar lancto) {
		String sql;
		String data_ = Util.parseSqlDate(lancto.data, acesso.getSgbd());
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		// o caixa do órgão de origem deve estar aberto antes de inserir na tabela movimento banco
		{
			if (!isCaixaAberto(acesso, lancto.data, lancto.id_origem, lancto.id_exercicio)) {
				Util.erro("Falha ao abrir o caixa para o órgao de destino!", "");
				return;
			}
		}
		double valor = lancto.valor;

		int chave = 0;
		if (!acesso.getSgbd().equals("sqlserver"))	{
			chave = Acesso.generator(acesso.novaTransacao(), "GEN_MOVIMENTO_BANCO");
		}

		// RETIRADA (orgão de origem da transferência)
		sql = "INSERT INTO CONTABIL_MOVIMENTO_BANCO " +
				"(DATA, ID_CONTA, HISTORICO, ID_EXERCICIO, " +
				"TIPO, ID_ORGAO, COMPETENCIA, ID_LANCTO" 
				+ (acesso.getSgbd().equals("sqlserver") ? "" : ", ID_REGBANCO") 
				+ ", ESPECIE, VALOR, DOCUMENTO, TRANSF_ANTERIOR) " +
				"VALUES (" + data_ + ", " + lancto.id_conta_origem + ", " +
				Util.quotarStr(lancto.historico) + ", " + lancto.id_exercicio + ", " +
				Util.quotarStr(lancto.tipo_evento) + ", " + Util.quotarStr(lancto.id_origem) + ", " +
				getCompetencia((byte) mes, lancto.id_exercicio) + ", " + lancto.id_lancto
				+ (acesso.getSgbd().equals("sqlserver") ? "" : ", " + Util.quotarStr(chave+""))
				+ ", " + Util.quotarStr("R") + ", " + valor + ", " + Util.quotarStr(lancto.documento) + ", " +
				"'N')";
		if (!acesso.executarSQLDireto(sql))
			throw new RuntimeException("Falha ao inserir deposito. " + acesso.getUltimaMensagem());
		sql = null;

		// atualizar o caixa do orgao do lançamento, a fim de refletir a mudanca
		try {
			atualizarCaixa(acesso, lancto.data, "REO", lancto.id_orgao, lancto.id_exercicio);
			atualizarCaixa(acesso, lancto.data, "PGO", lancto.id_orgao, lancto.id_exercicio);
		} catch (Exception ex) {
			System.out.println("Falha ao atualizar caixa. " + ex);
		}

		// o caixa do órgão de destino deve estar aberto antes do depósito
		{
			if (!isCaixaAberto(acesso, lancto.data, lancto.id_destino, lancto.id_exercicio)) {
				Util.erro("Falha ao abrir o caixa para o órgão de destino!", "");
				return;
			}
		}
		// DEPÓSITO (orgao de destino da transferência)
		
		valor = lancto.valor;

		if (!acesso.getSgbd().equals("sqlserver"))
			chave = Acesso.generator(acesso.novaTransacao(), "GEN_MOVIMENTO_BANCO");
		sql = "INSERT INTO CONTABIL_MOVIMENTO_BANCO " +
				"(DATA, ID_CONTA, HISTORICO, ID_EXERCICIO, " +
				"TIPO, ID_ORGAO, COMPETENCIA, ID_LANCTO" 
				+ (acesso.getSgbd().equals("sqlserver") ? "" : ", ID_REGBANCO") 
				+ ", ESPECIE, VALOR, DOCUMENTO, TRANSF_ANTERIOR) " +
				"VALUES (" + data_ + ", " + lancto.id_conta_destino + ", " +
				Util.quotarStr(lancto.historico) + ", " + lancto.id_exercicio + ", " +
				Util.quotarStr(lancto.tipo_evento) + ", " + Util.quotarStr(lancto.id_destino) + ", " +
				getCompetencia((byte) mes, lancto.id_exercicio) + ", " + lancto.id_lancto
				+ (acesso.getSgbd().equals("sqlserver") ? "" : ", " + Util.quotarStr(chave+""))
				+ ", " + Util.quotarStr("D") + ", " + valor + ", " + Util.quotarStr(lancto.documento) + ", " +
				"'N')";
		if (!acesso.executarSQLDireto(sql))
			throw new RuntimeException("Falha ao inserir retirada. " + acesso.getUltimaMensagem());
		sql = null;

		// atualizar o caixa do orgao do lançamento, a fim de refletir a mudanca
		try {
			atualizarCaixa(acesso, lancto.data, "REO", lancto.id_orgao, lancto.id_exercicio);
		} catch (Exception ex) {
			System.out.println("Falha ao atualizar caixa. " + ex);
		}
	}

	public static void escriturarTransferencia_alterar(Acesso acesso, LanctoEscriturar lancto, double val_anterior) {
		String sql;
		String data_ = Util.parseSqlDate(lancto.data, acesso.getSgbd());
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		double valor = lancto.valor;
		int id_regbanco;
		// RETIRADA (orgao de origem da transferência)
		{
			sql = "SELECT ID_REGBANCO FROM CONTABIL_MOVIMENTO_BANCO " +
					"WHERE ID_LANCTO = " + lancto.id_lancto + " " +
					"AND ID_EXERCICIO = " + lancto.id_exercicio + " " +
					"AND ID_ORGAO = " + Util.quotarStr(lancto.id_origem) + " " +
					"AND TIPO = " + Util.quotarStr(lancto.tipo_evento) + " AND ESPECIE = 'R'";
			Vector v = acesso.getMatrizPura(sql);
			id_regbanco = Util.extrairInteiro(((Object[]) v.get(0))[0]);

			sql = "UPDATE CONTABIL_MOVIMENTO_BANCO SET DATA = " + data_ + ", " +
                    "ID_CONTA = " + lancto.id_conta_origem + ", " +
                    "HISTORICO = " + Util.quotarStr(lancto.historico) + ", " + 
                    "ID_EXERCICIO = " + lancto.id_exercicio + ", " + 
                    "TIPO = " + Util.quotarStr(lancto.tipo_evento) + ", " + 
                    "ID_ORGAO = " + Util.quotarStr(lancto.id_origem) + ", " +
                    "COMPETENCIA = " + getCompetencia((byte) mes, lancto.id_exercicio) + ", " + 
                    "VALOR = " + valor + ", " +
                    "DOCUMENTO = " + Util.quotarStr(lancto.documento) + " " +
                    "WHERE ID_REGBANCO = " + id_regbanco;
			if (!acesso.executarSQL(sql))
				throw new RuntimeException("Falha ao atualizar movimento bancário: "
						+ acesso.getUltimaMensagem());
			sql = null;
		}
		
		// DEPÓSITO (orgao de destino da transferência)
		{
			valor = lancto.valor;
			// pegando o ID_REGBANCO
			sql = "SELECT \n"
					+ "   ID_REGBANCO \n"
					+ "FROM CONTABIL_MOVIMENTO_BANCO (nolock)\n"
					+ "WHERE ID_LANCTO = " + lancto.id_lancto + "\n"
					+ "   AND ID_EXERCICIO = " + lancto.id_exercicio + "\n"
					+ "   AND ID_ORGAO = " + Util.quotarStr(lancto.id_destino) + "\n"
					+ "   AND TIPO = " + Util.quotarStr(lancto.tipo_evento) + 
					" AND ESPECIE = 'D'";
			Vector v = acesso.getMatrizPura(sql);
			id_regbanco = Util.extrairInteiro(((Object[]) v.get(0))[0]);

			sql = "UPDATE CONTABIL_MOVIMENTO_BANCO SET DATA = " + data_ + ", " +
                    "ID_CONTA = " + lancto.id_conta_destino + ", " +
                    "HISTORICO = " + Util.quotarStr(lancto.historico) + ", " + 
                    "ID_EXERCICIO = " + lancto.id_exercicio + ", " + 
                    "TIPO = " + Util.quotarStr(lancto.tipo_evento) + ", " + 
                    "ID_ORGAO = " + Util.quotarStr(lancto.id_destino) + ", " +
                    "COMPETENCIA = " + getCompetencia((byte) mes, lancto.id_exercicio) + ", " + 
                    "VALOR = " + valor + ", " +
                    "DOCUMENTO = " + Util.quotarStr(lancto.documento) + " " +
                    "WHERE ID_REGBANCO = " + id_regbanco;
			if (!acesso.executarSQL(sql))
				throw new RuntimeException("Falha ao atualizar movimento bancário: "
						+ acesso.getUltimaMensagem());
			sql = null;
		}
		
		lancto.valor -= val_anterior;
		try {
			atualizarCaixa(acesso, lancto.data, "REO", lancto.id_destino, lancto.id_exercicio);
			atualizarCaixa(acesso, lancto.data, "PGO", lancto.id_destino, lancto.id_exercicio);
			// se for orgaos diferentes, deve atualizar o saldo nos dois orgaos.
			if (!lancto.id_origem.equals(lancto.id_destino)) {
				atualizarCaixa(acesso, lancto.data, "REO", lancto.id_origem, lancto.id_exercicio);
				atualizarCaixa(acesso, lancto.data, "PGO", lancto.id_origem, lancto.id_exercicio);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void escriturarTransferencia_remover(Acesso acesso, LanctoEscriturar lancto) {
		// começando pelo movimento bancario
		String sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto + " " +
					"AND TIPO = " + Util.quotarStr(lancto.tipo_evento) + " " +
					"AND ID_EXERCICIO = " + lancto.id_exercicio + " " +
					"AND ID_ORGAO = " + Util.quotarStr(lancto.id_origem);
		if (!acesso.executarSQL(sql))
			throw new RuntimeException("Falha ao remover movimento bancário: "
					+ acesso.getUltimaMensagem());
		
		// transferencia exclui tudo de uma vez, logo precisa deletar o destino
		sql = "DELETE FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = " + lancto.id_lancto + " " +
					"AND TIPO = " + Util.quotarStr(lancto.tipo_evento) + " " +
					"AND ID_EXERCICIO = " + lancto.id_exercicio + " " +
					"AND ID_ORGAO = " + Util.quotarStr(lancto.id_destino);
		if (!acesso.executarSQL(sql))
			throw new RuntimeException("Falha ao remover movimento bancário: "
					+ acesso.getUltimaMensagem());
		
		lancto.valor *= -1;
		// atualizando o caixa do orgao do lançamento
		try {
			atualizarCaixa(acesso, lancto.data, "REO", lancto.id_orgao, lancto.id_exercicio);
			atualizarCaixa(acesso, lancto.data, "PGO", lancto.id_orgao, lancto.id_exercicio);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Falha ao atualizar caixa.");
		}
		
		sql = "DELETE FROM CONTABIL_DIARIO WHERE ID_LANCTO = " + lancto.id_lancto + " " +
				"AND ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + " " +
				"AND ID_EXERCICIO = " + lancto.id_exercicio + " " +
				"AND TIPO = " + Util.quotarStr(lancto.tipo_evento);
		if(!acesso.executarSQL(sql)) {
			throw new RuntimeException("Falha ao remover movimento bancário: "
					+ acesso.getUltimaMensagem());
		}
	}

	@Deprecated
	static void escriturarVariacao(Acesso acesso, LanctoEscriturar lancto, boolean remover) {
		// é necessário uma transação
		EddyConnection trans = acesso.novaTransacao();
		try {
			escriturarVariacao(trans, lancto, remover, acesso.getSgbd());
		} catch(ContabilizacaoException ex){
			throw ex;
		} catch(Exception e){
			throw new RuntimeException(e);
		} finally{
			try {
				trans.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void escriturarVariacao(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgdb) throws Exception {
		EddyStatement stmt = null;
		
		int id_debito, id_credito;
		int dia = Util.getDia(Util.parseBrStrToDate(lancto.data));
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		
		// lançamento em 1º de janeiro é tratado como abertura
		if(dia == 1 && mes == 1) {
			mes = 0;
			
			lancto.tipo_evento = "ABE";
			lancto.evento = "ABE";
		}
		
		try {
			stmt = transacao.createEddyStatement();
			// pegando o id do plano de contas referente ao evento que estamos manipulando
			String sql = "SELECT \n"
					+ "   I.ID_DEBITO\n"
					+ "   ,I.ID_CREDITO\n"
					+ "   ,PD.ID_PLANO\n"
					+ "   ,PC.ID_PLANO\n"
					+ "   ,e.REQUER_FICHA_EXTRA\n"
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
			
			double valor = 0;

			String id_aplicacao = lancto.id_aplicacao;
			// nesse while você pegou os planos do evento
			while(qry.next()) {
				if(!remover) {
					valor = lancto.valor >= 0 ? lancto.valor : lancto.valor * -1;
				} else {
					valor = lancto.valor;
				}
				
				// plano sem ID_PLANO: usa a aplicação da liquidação no seu lugar
				if(qry.getInt(3) == 0) {
					id_debito = lancto.aplicacao_liquidacao;
					id_credito = qry.getInt(2);
					
				} else if(qry.getInt(4) == 0) {
						id_debito = qry.getInt(1);
						id_credito = lancto.aplicacao_liquidacao;
				
				} else if(qry.getString(5).equals("S")) {
					id_debito = lancto.valor >= 0 ? qry.getInt(2) : qry.getInt(1);
					id_credito = lancto.valor >= 0 ? qry.getInt(1) : qry.getInt(2);
				} else {
					// valor negativo inverte débito e crédito
					id_debito = lancto.valor >= 0 ? qry.getInt(1) : qry.getInt(2);
					id_credito = lancto.valor >= 0 ? qry.getInt(2) : qry.getInt(1);
				}
				if(id_debito == 0){
					throw new RuntimeException("Plano de contas do débito não encontrado: " 
							+ id_debito + ". Lançamento: " 
							+ lancto.id_lancto + " Ficha de variação: " 
							+ lancto.id_ficha_variacao);
				}
				if(id_credito == 0){
					throw new RuntimeException("Plano de contas do crédito não encontrado: " 
							+ id_credito + ". Lançamento: " 
							+ lancto.id_lancto + " Ficha de variação: " 
							+ lancto.id_ficha_variacao);
				}
				
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
				processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
				processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);
			}
			
			// restaura o id antigo
			lancto.id_aplicacao = id_aplicacao;
		} finally{
			if(stmt != null) stmt.close();
		}
	}
	
	public static void escriturarAssinaturaContrato(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgdb) throws Exception {
		EddyStatement stmt = null;
		int id_debito, id_credito;
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		
		try {
			stmt = transacao.createEddyStatement();
			// pegando o id do plano de contas referente ao evento que estamos manipulando
			String sql = "SELECT \n"
					+ "   I.ID_DEBITO\n"
					+ "   ,I.ID_CREDITO\n"
					+ "   ,PD.ID_PLANO\n"
					+ "   ,PC.ID_PLANO\n"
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
			
			double valor = 0;

			String id_aplicacao = lancto.id_aplicacao;
			int qtdEventos = 0;
			// nesse while você pegou os planos do evento
			while(qry.next()) {
				qtdEventos++;
				if(!remover) {
					valor = lancto.valor >= 0 ? lancto.valor : lancto.valor * -1;
				} else {
					valor = lancto.valor;
				}
				
				// plano sem ID_PLANO: usa a aplicação da liquidação no seu lugar
				if(qry.getInt(3) == 0) { 
					id_debito = lancto.aplicacao_liquidacao;
					id_credito = qry.getInt(2);
				} else if(qry.getInt(4) == 0){
					id_debito = qry.getInt(1);
					id_credito = lancto.aplicacao_liquidacao;
				} else {
					// pega o débito e o crédito normalmente
					id_debito = lancto.valor >= 0 ? qry.getInt(1) : qry.getInt(2);
					id_credito = lancto.valor >= 0 ? qry.getInt(2) : qry.getInt(1);
				}
				
				if(id_debito == 0){
					throw new RuntimeException("Plano de contas do débito não encontrado: " 
							+ id_debito + ". Lançamento: " 
							+ lancto.id_lancto);
				}
				if(id_credito == 0){
					throw new RuntimeException("Plano de contas do crédito não encontrado: " 
							+ id_credito + ". Lançamento: " 
							+ lancto.id_lancto);
				}
				
 		      processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
			    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
			    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgdb);
			}			
			if(qtdEventos == 0){
				throw new RuntimeException("Evento não preenchido na contabilidade evento: " + lancto.tipo_evento + ". Lançamento " + lancto.id_lancto	);				
			}
			// restaura o id antigo
			lancto.id_aplicacao = id_aplicacao;
		} finally{
			if(stmt != null) stmt.close();
		}
	}
}
