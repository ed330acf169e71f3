package comum.contabil.abertura;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DlgImportarOrcamento extends HotkeyDialog {

	// VARIAVEIS DE INSTANCIA
	private int exercicio;
	private EddyConnection transacao;
	private Acesso acesso;
	
	/******************************************************************************/
	/**
	 * Editar Receitas
	 * 
	 * Metodo realiza a inclusao da nova receita ao cadastro. Com base em um
	 * preenchimento por completo da receita de forma errada - nao terminada
	 * ate o nivel 6 - exemplo 3.7.1.9 -- sera necessario preencher todo o seu
	 * caminho na estrutura apropriada
	 * 
	 * Com base nisso, o metodo ira criar toda a estrutura, colocando todos os
	 * dados necessarios do seu parente. A excessao para ser adicionado aqui eh
	 * que seja a criacao de uma receita que exista algum valor acima (seja no
	 * nivel 1, nivel 2, nivel 3, ..., nivel6), o nouveau receita precisa estar 
	 * incluso em um parente que exista.
	 * 
	 */
	private void insercaoReceita(String conta, String nome) throws SQLException {
		final String sql = "select * from CONTABIL_RECEITA where ID_EXERCICIO = " + exercicio + 
				" AND ID_RECEITA = ";
		String aux = conta;
		int corte=4;
		boolean executado = false;

		while (!executado) {			

			// CONSULTA SQL
			ResultSet rs = transacao.createStatement().executeQuery(sql + Util.quotarStr(aux) + " ORDER BY NIVEL DESC");
			// VERIFICA SE ENCONTROU
			if(rs.next()) {
				// ############# INSERCAO ###############

				// ID_PARENTE
				int parente = rs.getInt("ID_REGRECEITA"); 
				for(int i = rs.getInt("NIVEL") + 1; i<7; i++) {
					// INSERCAO DADOS
					String sql_insert = "insert into CONTABIL_RECEITA (ID_RECEITA, ID_PARENTE, NOME, NIVEL, " +
							"DISCRIMINACAO, ATIVO, ID_REGPLANO, COMPETENCIA, ID_EXERCICIO) values " +
							"(?, ?, ?, ?, ?, ?, ?, ?, ?)";
					PreparedStatement ps = transacao.prepareStatement(sql_insert);

					// ID_RECEITA
					String receita = "";
					if(i >= 4) {
						receita = Util.Texto.strZeroDireita(conta.substring(0, i + 2), conta.length());						
					} else {
						receita = Util.Texto.strZeroDireita(conta.substring(0, i + 1), conta.length());
					}				
					ps.setString(1, receita);

					// ID_PARENTE
					ps.setInt(2, parente);

					// NOME
					ps.setString(3, nome);

					// NIVEL
					ps.setString(4, i+"");

					// DISCRIMINACAO
					ps.setString(5, rs.getString("DISCRIMINACAO"));

					// ATIVO
					ps.setString(6, rs.getString("ATIVO"));

					// PLANO DE CONTAS
					if(rs.getInt("ID_REGPLANO") > 0) {
						ps.setInt(7, getPlanoContaAtual(transacao, rs.getInt("ID_REGPLANO")));						
					} else {
						ps.setObject(7, null);
					}

					// COMPETENCIA
					ps.setString(8, "1");

					// EXERCICIO ATUAL
					ps.setInt(9, exercicio);

					// EXECUCAO
					ps.executeUpdate();
					ps.close();
					transacao.commit();

					// SELECIONANDO O ID DA RECEITA, POR NIVEL JA QUE E AUTO-INCREMENT
					ResultSet rs2 = transacao.createStatement().executeQuery("SELECT ID_REGRECEITA AS ID from CONTABIL_RECEITA WHERE ID_EXERCICIO = " + exercicio +
							"\nAND ID_RECEITA = " + Util.quotarStr(receita) + "\nAND NIVEL = " + i);
					rs2.next();
					parente = rs2.getInt("ID");
				}

				// #######################################

				executado = true;
				break;
			}
			else {
				// Substituicao conforme o numero solicitado.
				aux = aux.substring(0, aux.length() - corte);
				aux = Util.Texto.strZeroDireita(aux, aux.length() + corte);
				
				// CONTABILIZANDO A QUANTIDADE DE DIGITOS
				if(corte == 5) {
					corte++;
				}
				corte++; // 1 ou 2
				
				// CASO EXPLODA A QUANTIDADE E AINDA TENHA ERRO
				if(corte == 11) {
					executado = true;
					break;
				}
			}
		}		
	}

	/******************************************************************************/
	/**
	 * Editar Despesa
	 * 
	 * Metodo realiza a inclusao da nova despesa ao cadastro. Com base em um
	 * preenchimento por completo da despesa de forma errada - nao terminada
	 * ate o nivel 4 - levando em consideracao que seja o nivel correto, foi 
	 * disponibilizada abaixo as medidas para realizacao do cadastro. 
	 * 
	 * Com base nisso, o metodo ira criar toda a estrutura, colocando todos os
	 * dados necessarios do seu parente. A excessao para ser adicionado aqui eh
	 * que seja a criacao de uma despesa que exista algum valor acima (seja no
	 * nivel 1, nivel 2, nivel 3, ..., nivel4), o nouveau despesa precisa estar 
	 * incluso em um parente que exista.
	 * 
	 */
	private void insercaoDespesa(String conta, String nome) throws SQLException {
		final String sql = "SELECT ID_REGDESPESA AS ID, NIVEL, ID_PORTARIA, \n" +
				"DISCRIMINACAO, ATIVO, MATERIAL, ID_REGPLANO, ID_CONTRAPARTIDA, \n" +
				"ID_VPDADIANTA, ID_FINALIDADE, ID_REGDESPESA14, ID_CONTRAPARTIDA_RESTO, \n" +
				"ID_DESPESA_SIOPE, ID_DESPESA_SIOPS, ID_CONTRATACAO FROM CONTABIL_DESPESA WHERE ID_EXERCICIO = " + exercicio;
		boolean executado = false;
		String aux = conta;
		int corte = 2;

		while (!executado) {			

			// CONSULTA SQL
			ResultSet rs = transacao.createStatement().executeQuery(sql + " AND " + "ID_DESPESA = " + Util.quotarStr(aux));
			// VERIFICA SE ENCONTROU
			if(rs.next()) {
				// ############# INSERCAO ###############
				
				// INSERCAO NO BD - BASE DA CONSULTA
				String insert = "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_PARENTE, " +
						"ID_PORTARIA, \nNOME, NIVEL, DISCRIMINACAO, ATIVO, MATERIAL, ID_REGPLANO, " +
						"ID_CONTRAPARTIDA, \nID_VPDADIANTA, ID_FINALIDADE, ID_EXERCICIO, " +
						"ID_REGDESPESA14, ID_CONTRAPARTIDA_RESTO, \nID_DESPESA_SIOPE, ID_DESPESA_SIOPS, " +
						"ID_CONTRATACAO) VALUES \n";

				// ID_PARENTE
				String parente = rs.getString("ID");

				// ADICIONA UMA DESPESA COM BASE NOS NIVEIS DISPONIVEIS NA USABILIDADE 
				for(int i = rs.getInt("NIVEL") + 1; i<5; i++) {
					// INSERCAO DADOS
					// ID_DESPESA + ID_PARENTE + ID_PORTARIA
					String despesa = "";
					// PEGA O PARENTE CORRETO
					if(i >= 2) {
						despesa = Util.Texto.strZeroDireita(conta.substring(0,i + (i % 2 == 0 ? 2 : 3)), conta.length());
					} else {
						despesa = Util.Texto.strZeroDireita(conta.substring(0,i + 1), conta.length());
					}	
						
					// BUILDER DA SQL
					String values =	"((SELECT MAX(d.ID_REGDESPESA)+1 FROM CONTABIL_DESPESA d)," +
							 		 Util.quotarStr(despesa)+ 
							 		 "," + 
							 		 parente + 
					 				 "," + ((rs.getObject("ID_PORTARIA") == null) ? "NULL" : Util.quotarStr(rs.getString("ID_PORTARIA"))) + 
					 				 "," + Util.quotarStr(nome) + 
					 				 "," + i + 
					 				 "," + Util.quotarStr(rs.getString("DISCRIMINACAO")) +
					 				 ",'S'," + Util.quotarStr(rs.getString("MATERIAL")) + 
					 				 "," + rs.getString("ID_REGPLANO") + 
					 				 "," + rs.getString("ID_CONTRAPARTIDA") + 
					 				 "," + rs.getString("ID_VPDADIANTA") + 
					 				 "," + rs.getString("ID_FINALIDADE") + 
					 				 "," + exercicio + 
					 				 "," + rs.getString("ID_REGDESPESA14") + 
					 				 "," + rs.getString("ID_CONTRAPARTIDA_RESTO") + 
					 				 "," + rs.getString("ID_DESPESA_SIOPE") + 
					 				 "," + rs.getString("ID_DESPESA_SIOPS") + 
					 				 "," + rs.getString("ID_CONTRATACAO") + ");";
					
					// INSERSAO NO BANCO
					transacao.createStatement().executeUpdate(insert + values);
					transacao.commit();

					// SELECIONANDO O ID DA DESPESA INSERIDA, POR NIVEL
					ResultSet rs2 = transacao.createStatement().executeQuery("SELECT ID_REGDESPESA AS ID from CONTABIL_DESPESA WHERE ID_EXERCICIO = " + exercicio +
							"\nAND ID_DESPESA = " + Util.quotarStr(despesa) + "\nAND NIVEL = " + i);
					rs2.next();
					parente = rs2.getString("ID");
				}

				// #######################################

				// ENCERRA A EXECUCAO
				executado = true;
				break;
			}
			else {
				// Substituicao conforme o numero solicitado.
				aux = aux.substring(0, aux.length() - corte);
				aux = Util.Texto.strZeroDireita(aux, aux.length() + corte);
				
				// CONTABILIZANDO A QUANTIDADE DE DIGITOS
				if(corte < 6) {
					corte += 2; // 2 ou 4					
				} else {
					corte += 1;
				}
				
				// CASO EXPLODA A QUANTIDADE E AINDA TENHA ERRO
				if(corte == 8) {
					executado = true;
					break;
				}
			}
		}		
	}

	/******************************************************************************/
	/**
	 * 
	 * Realiza a alteracao da nomenclatura das contas
	 */
	private void alteracaoNomeclatura(DlgProgresso dlg, String nome, String despesa, String tipo) throws SQLException {
		// CASO NAO SEJA REALMENTE O TIPO, NAO FACA!
		if(!(tipo.equals("D") || tipo.equals("R"))) {
			return;
		}	
		
		String sql = "UPDATE " + ( (tipo.equals("D")) ? "CONTABIL_DESPESA" : "CONTABIL_RECEITA") + " SET NOME = " + Util.quotarStr(nome) +
				" WHERE ID_" + ((tipo.equals("D")) ? "DESPESA" : "RECEITA") + " = " + Util.quotarStr(despesa) + " AND ID_EXERCICIO = " + exercicio;
		transacao.createStatement().executeUpdate(sql);
		transacao.commit();
		
		// AUMENTA O PROGRESSO DA BARRA
		dlg.setProgress(dlg.getProgress() + 1);
		dlg.update(dlg.getGraphics());
	}
	
	/******************************************************************************/
	/******************************************************************************/
	/**
	 * Metodo realiza a delecao da despesa e da receita, proporcionando ao usuario um
	 * numero representativo de despesas e receitas que ele possui de diferencas com base
	 * na nova tabela que sera inserida.
	 */
	private void remocaoDespesaReceita(DlgProgresso dlg, String codigo, String tipo) throws SQLException {
		// CASO NAO SEJA REALMENTE O TIPO, NAO FACA!
		if(!(tipo.equals("D") || tipo.equals("R"))) {
			return;
		}	
		
		// ID QUE NAO EXISTE MAIS
		String idExcluida = codigo;
		
		// TIPO
		String alvo = (tipo.equals("D")) ? "despesa" : "receita";
		
		// ATUALIZA OS PARENTES PARA NULOS, CASO OS PARENTES
		// NAO TENHAM SIDO ATUALIZADOS
		String sqlDelete = "update " +
				"contabil_" + alvo + " " +
				"set id_parente = null " +
				"where substring(id_" + alvo + " from 1 for " + ((tipo.equals("D")) ? 8 : 11 ) + ") " +
				"in (" + Util.quotarStr(idExcluida) + ") " +
				"and id_exercicio = " + exercicio + ";";
		// A EXECUCAO E LOCAL, INDEPENDENTE DA EXECUCAO PRINCIPAL
		EddyConnection c = acesso.getEddyConexao();
		try {			
			c.createStatement().executeUpdate(sqlDelete);	
		} catch (Exception ex) {
			// CASO JA TENHA SIDO RODADO ESSA ATUALIZACAO
			ex.printStackTrace();
		}
		
		// ATUALIZA SQL
		sqlDelete = "update " +
				"contabil_ficha_" + alvo + " " +
				"set id_reg" + alvo + " = null " +
				"where id_exercicio = " + exercicio + " " +
				"and id_reg" + alvo + " in (select " +
				" id_reg" + alvo + " from contabil_" + alvo + " d " +
				"where substring(id_" + alvo + " from 1 for " + ((tipo.equals("D")) ? 8 : 11 ) + ") " +
				"in (" + Util.quotarStr(idExcluida) + ") " +
				"and id_exercicio = " + exercicio + ");";
		
		// RE-INICIALIZA A CONEXAO
		c = acesso.getEddyConexao();
		try {			
			c.createStatement().executeUpdate(sqlDelete);	
		} catch (Exception ex) {
			// CASO JA TENHA SIDO RODADO ESSA ATUALIZACAO
			ex.printStackTrace();
		}
		
		// REMOVE AS CONTAS EXCLUIDAS
		sqlDelete = "delete from contabil_" + alvo + " where substring(id_" + alvo + " from 1 for " + ((tipo.equals("D")) ? 8 : 11 ) + ") in (" + Util.quotarStr(idExcluida) + ") and id_exercicio = " + exercicio + ";";
		
		try {
			c.createStatement().executeUpdate(sqlDelete);
			c.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			c.close();
		}		
		
		dlg.setProgress(dlg.getProgress());
		// ATUALIZA A BARRA DE PROGRESSO
		dlg.update(dlg.getGraphics());
	}

	/******************************************************************************/
	
	/**
	 * 
	 * Inclui uma nova despesa no ID_EXERCICIO selecionado
	 */
	private void incluirNovaDespesa(PreparedStatement ps, String idDepesa, Integer idParente, String nome, Integer nivel, String discriminacao) throws SQLException {
		ps.setString(1, idDepesa);
		ps.setInt(2, idParente);
		ps.setString(3, nome);
		ps.setInt(4, nivel);
		ps.setString(5, discriminacao);
		ps.setString(6, "S");   // ATIVO
		ps.setInt(7, exercicio);
			
		// EXECUCAO SQL
		ps.executeUpdate();			
	}
	
	/**
	 * 
	 * Obtem o parente da despesa a ser cadastrada
	 */
	private Integer getIdParente(EddyStatement stm, Integer nivel, String idDespesa) throws SQLException, RuntimeException {
		String sql = "SELECT id_regdespesa FROM contabil_despesa\n" +
						"WHERE id_exercicio = " + exercicio + "\n" +
						"AND nivel = " + nivel + "\n" + 
						"AND id_despesa LIKE " + Util.quotarStr(idDespesa + "%");
		ResultSet rs = stm.executeQuery(sql);
		if (rs.next())
			return rs.getInt(1);
		
		throw new RuntimeException("Parente não localizado para a despesa " + idDespesa + " no nível " + nivel);
	}
	
	/**
	 * Incluir Despesas de Nivel N
	 * ================================================= 
	 */
	private boolean incluirDespesaNivel(int nivel, int nivelPar, int subst, String despesa, EddyConnection c) throws SQLException {
		boolean out = true;
		String sql = 
			"INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_PARENTE, ID_PORTARIA, \n" +
			"NOME, NIVEL, DISCRIMINACAO, ATIVO, MATERIAL, ID_REGPLANO, ID_PARENTE_2, ID_CONTRAPARTIDA, \n" +
			"ID_VPDADIANTA, ID_FINALIDADE, ID_EXERCICIO, ID_REGDESPESA14, ID_CONTRAPARTIDA_RESTO, \n" +
			"ID_DESPESA_SIOPE, ID_DESPESA_SIOPS, ID_CONTRATACAO)\n" +
			"SELECT (SELECT MAX(d.ID_REGDESPESA)+1 FROM CONTABIL_DESPESA d), despesa, \n" +
			"(SELECT MAX(d.ID_REGDESPESA) FROM CONTABIL_DESPESA d WHERE substring(d.ID_DESPESA, 1, "+subst+") \n" +
			"= substring(despesa, 1, "+subst+") AND nivel = " + nivelPar + " AND id_exercicio = " +
			exercicio + ")  AS id_parente,\n" +
			"id_portaria, NOME, NIVEL, DISCRIMINACAO, ATIVO, MATERIAL, \n" +
			"(SELECT max(ID_REGPLANO) FROM CONTABIL_PLANO_CONTA cpc WHERE cpc.ID_EXERCICIO = " + exercicio + " \n" +
						"AND cpc.ID_PLANO = PlanoConta) AS idPlanoConta, \n";
		
		if( nivel == 6 ) 
			sql += 
			"(SELECT MAX(d.ID_REGDESPESA) FROM CONTABIL_DESPESA d WHERE substring(d.ID_DESPESA FROM 1 FOR 8) \n" +
			"= substring(despesa, 1, 8) AND nivel = 5 AND id_exercicio = " + exercicio + ") AS id_parente2, \n" ;
		else
			sql += "0, \n";  
		
		sql += 
			"(SELECT max(ID_REGPLANO) FROM CONTABIL_PLANO_CONTA cpc WHERE cpc.ID_EXERCICIO = " + exercicio + " \n" +
			"AND cpc.ID_PLANO = contraPart) AS idContraPart, \n" +
			"ID_VPDADIANTA, ID_FINALIDADE, " + exercicio + ", ID_REGDESPESA14, \n" +
			"(SELECT max(ID_REGPLANO) FROM CONTABIL_PLANO_CONTA cpc WHERE cpc.ID_EXERCICIO = " + exercicio + " \n" +
			"AND cpc.ID_PLANO = contraPartResto) AS idContraPartResto, \n" +
			"ID_DESPESA_SIOPE, ID_DESPESA_SIOPS, ID_CONTRATACAO  FROM ( \n" +
			"SELECT ID_DESPESA AS despesa, ID_PORTARIA, cd.NOME, cd.NIVEL, cd.DISCRIMINACAO, cd.ATIVO, MATERIAL, \n" +
			"cd.ID_REGPLANO, ID_PARENTE_2, ID_CONTRAPARTIDA, ID_VPDADIANTA, ID_FINALIDADE, cd.ID_EXERCICIO, \n" +
			"ID_REGDESPESA14, ID_CONTRAPARTIDA_RESTO, ID_DESPESA_SIOPE, ID_DESPESA_SIOPS, ID_CONTRATACAO,\n" +
			"COALESCE(planoConta.ID_PLANO, '') AS PlanoConta, COALESCE(contraPart.ID_PLANO, '') AS contraPart,\n" +
			"COALESCE(contraPartResto.ID_PLANO, '') AS contraPartResto\n" +
			"FROM CONTABIL_DESPESA cd \n" +
			"LEFT JOIN CONTABIL_PLANO_CONTA planoConta ON planoConta.ID_REGPLANO=cd.ID_REGPLANO\n" +
			"LEFT JOIN CONTABIL_PLANO_CONTA contraPart ON contraPart.ID_REGPLANO=cd.ID_CONTRAPARTIDA\n" +
			"LEFT JOIN CONTABIL_PLANO_CONTA contraPartResto ON contraPartResto.ID_REGPLANO=cd.ID_CONTRAPARTIDA_RESTO\n" +
			"WHERE cd.ID_EXERCICIO = " + (exercicio -1) + " \n" +
			"AND cd.ID_DESPESA LIKE " + Util.quotarStr(despesa + "%") + " \n" +
			"AND cd.NIVEL = " + nivel + "\n" +
			") AS a\n" +
			"ORDER BY despesa, NIVEL";

		c.createEddyStatement().executeUpdate(sql, false);
		c.commit();
		
		return out;
	}
	
	/**
	 * Ajuste de Parentes
	 * ==========================
	 */
	private void ajustarParentes(DlgProgresso dlg) throws SQLException {
		
		String sql_qtde = "SELECT count(cd.id_regdespesa)\n" +
				"from contabil_despesa cd \n" +
				"left join contabil_despesa par on par.id_regdespesa=cd.id_parente\n" +
				"where cd.id_exercicio = " + exercicio + " \n" +
				"and par.id_regdespesa is null";
		
		ResultSet rs_qtde = transacao.createStatement().executeQuery(sql_qtde);
		int qtde = 0;
		if (rs_qtde.next())
			qtde = rs_qtde.getInt(1);
		rs_qtde.getStatement().close();
		
		String sql = "SELECT par.id_regdespesa, cd.id_parente, cd.id_regdespesa, cd.id_despesa, cd.nivel \n" +
				"from contabil_despesa cd \n" +
				"left join contabil_despesa par on par.id_regdespesa=cd.id_parente\n" +
				"where cd.id_exercicio = " + exercicio + " \n" +
				"and par.id_regdespesa is null \n" + 
				"order by id_despesa, nivel";
		
		ResultSet rs = transacao.createStatement().executeQuery(sql);
		dlg.setMaxProgress(qtde);
		
		while(rs.next()){
			int nivel = rs.getInt(5) -1;
			
			int subst;
			if(nivel <=4)
				subst = 6;
			else
				subst = 8;
			
			String sql_consulta = "select cd.id_regdespesa \n" + 
					"from contabil_despesa cd \n" + 
					"where cd.id_exercicio = " + exercicio + " \n" + 
					"and nivel = " + nivel + " \n" + 
					"and substring(id_despesa from 1 for "+ subst +") like " + Util.quotarStr(rs.getString(4).substring(0, subst));
			
			ResultSet rs_consulta = transacao.createStatement().executeQuery(sql_consulta);
			
			if(rs_consulta.next()){
				EddyConnection c = acesso.novaTransacao();
				
				if (rs_consulta.getInt(1) > 0){
					String sql_update = "update contabil_despesa \n" +
							"set id_parente = " + rs_consulta.getInt(1) + " \n" +
							"where id_regdespesa = " + rs.getInt(3); 
					c.createStatement().executeUpdate(sql_update);
				}
				
				c.commit();
				c.close();							
			}

		}
		
		sql = "SELECT ID_DESPESA FROM (\n" + 
				"SELECT COUNT(ID_DESPESA) AS qtde, ID_DESPESA FROM (\n" + 
				"SELECT ID_DESPESA, NOME\n" + 
				"FROM CONTABIL_DESPESA cd \n" + 
				"WHERE cd.ID_EXERCICIO = " + exercicio + " \n" + 
				"AND NIVEL IN (3,4) \n" + 
				"GROUP BY ID_DESPESA, NOME\n" + 
				"ORDER BY ID_DESPESA)\n" + 
				"GROUP BY ID_DESPESA)\n" + 
				"WHERE qtde > 1\n" + 
				"ORDER BY ID_DESPESA";
		
		rs = transacao.createStatement().executeQuery(sql);
		
		while (rs.next()) {
			EddyConnection c = acesso.novaTransacao();
			String sql_update = "UPDATE CONTABIL_DESPESA SET nome = \n" +
					"(SELECT nome FROM CONTABIL_DESPESA cd \n" +
							"WHERE cd.ID_DESPESA=" + Util.quotarStr(rs.getString(1)) + " \n" +
							"AND NIVEL = 3 \n" +
							"AND ID_EXERCICIO="  + exercicio + ")\n" +
							"WHERE ID_DESPESA = " + Util.quotarStr(rs.getString(1)) + " \n" +
					"AND NIVEL = 4 \n" +
					"AND ID_EXERCICIO = " + exercicio;
			c.createStatement().executeUpdate(sql_update);
			c.commit();
			c.close();		
		}		
	}

}
