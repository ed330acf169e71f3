package comum;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;

public class Contabilizacao2022 {
	
	
	private static String[] getAplicacoesEmpenhoOrigem(EddyConnection transacao, final int id, final int id_conta)
	{
		String[] out = null;
		String sql = "";
		boolean empResto = false;
			try {
				sql = "SELECT TOP 1 \n" +
                        "   A.ID_REGEMPENHO\n" +
                        "   ,E.TIPO_DESPESA\n" +
                        "   ,A.ID_CONTA\n" +
                        "   ,A.ID_RECURSO AS ID_RECURSO_PAGTO\n" +
                        "   ,C.ID_RECURSO AS ID_RECURSO_CONTA\n" +
                        "FROM CONTABIL_PAGAMENTO A (nolock)\n" +
                        "INNER JOIN CONTABIL_EMPENHO E (nolock)\n" +
                        "   ON E.ID_REGEMPENHO = A.ID_REGEMPENHO\n" +
                        "INNER JOIN CONTABIL_CONTA C (nolock)\n" +
                        "   ON C.ID_CONTA = A.ID_CONTA \n" +
                        "       AND C.ID_ORGAO = A.ID_ORGAO\n" +
                        "\n" +
                        "       AND E.ID_REGEMPENHO = "+id +"\n" +
                        "\n" +
                        "       AND A.ID_CONTA = "+id_conta +"\n" +
                        "\n" +
                        "ORDER BY A.ID_PAGTO DESC";
				
				ResultSet qry = transacao.createEddyStatement().executeQuery(sql,false);
				if(qry.next()){
					if(qry.getString("TIPO_DESPESA").equals("EMR") || qry.getString("TIPO_DESPESA").equals("SER")) {
                        empResto = true;
                    }else {
                        empResto = false;
                    }
					out = new String[5];
					out[0] = qry.getString("ID_RECURSO_PAGTO").substring(0,2) + "0000000"; // id do grupo do ID_RECURSO pag liq
					out[1] = qry.getString("ID_RECURSO_PAGTO");
					if(!qry.getString("ID_RECURSO_CONTA").equals("")
							&& qry.getString("ID_RECURSO_CONTA").startsWith("0") && qry.getString("ID_RECURSO_PAGTO").startsWith("9")) {
						if(!empResto){
							out[0] = "9"+qry.getString("ID_RECURSO_CONTA").substring(1,2)+"0000000";
							out[1] = "9"+qry.getString("ID_RECURSO_CONTA").substring(1,9);
						}
						out[2] = "9"+qry.getString("ID_RECURSO_CONTA").substring(1,2)+"0000000"; // id do grupo do ID_RECURSO conta bancária
						out[3] = "9"+qry.getString("ID_RECURSO_CONTA").substring(1,9);//ID_RECURSO conta bancária
					}else {
						out[2] = qry.getString("ID_RECURSO_CONTA").substring(0,2) + "0000000"; // id do grupo do ID_RECURSO conta bancária
						out[3] = qry.getString("ID_RECURSO_CONTA");//ID_RECURSO conta bancária
					}
					out[4] = Util.extrairStr(id_conta);
				}
				return out;
			 
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		
	}
	
	private static boolean empenhoOrigemVinculadoTransferencia(EddyConnection transacao, final int id_origem,final int id_exercicio
	,final String id_orgao) 
	{
		try {
			final String sql = "SELECT \n"+
                        "   E.ID_EMPENHO\n"+
                        "   , E.NUMERO\n"+
                        "   , E.TIPO_DESPESA \n"+
                        "FROM CONTABIL_EMPENHO E (nolock)\n"+
                        "INNER JOIN CONTABIL_TRANSF_RECURSO_ITEM IT (nolock)\n"+
                        "   ON E.ID_REGEMPENHO = IT.ID_REGEMPENHO\n"+
						"INNER JOIN CONTABIL_TRANSF_RECURSO TRA (nolock)\n"+
						"   ON TRA.ID_TRANSFERE = IT.ID_TRANSFERE \n"+
						"       AND TRA.ID_EXERCICIO = IT.ID_EXERCICIO \n"+
						"       AND TRA.ID_ORGAO = IT.ID_ORGAO\n"+
						" INNER JOIN \n"+
						" \t(SELECT \n"+
						"       TB.ID_TRANSFERE AS ID_TRANSF_BANC\n"+
						"       ,TR.ID_TRANSFERE AS ID_TRANSF_REC\n"+
						"       ,TR.ID_CONTA_ORIGEM\n"+
						"       ,TR.ID_CONTA_DESTINO\n"+
						"       ,TR.DATA\n"+
						"       ,SUM(TRI.VALOR) AS TOTAL_EMPENHOS\n"+
						"       ,TB.VALOR AS VL_TRANSF_BANCARIA\n"+
						" \tFROM CONTABIL_TRANSF_RECURSO TR (nolock)\n"+
						" \tINNER JOIN CONTABIL_TRANSF_RECURSO_ITEM TRI (nolock)\n"+
						"       ON TR.ID_TRANSFERE = TRI.ID_TRANSFERE \n"+
						" \tINNER JOIN CONTABIL_TRANSF_BANCARIA TB (nolock)\n"+
						"       ON TB.ID_TRANSF_RECURSO = TR.ID_TRANSFERE \n"+
						" \tWHERE TR.ID_EXERCICIO = " + id_exercicio + "\n" +
						"           AND TR.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
						" \tGROUP BY TB.ID_TRANSFERE, TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO, TR.DATA, TB.VALOR\n"+
						" \tHAVING SUM(TRI.VALOR) = TB.VALOR) AS Z ON Z.ID_TRANSF_REC = TRA.ID_TRANSFERE\n"+
						" WHERE IT.ID_EXERCICIO = "+id_exercicio+"\n"+
						"   AND IT.ID_ORGAO = "+Util.quotarStr(id_orgao)+"\n"+
						"   AND IT.ID_REGEMPENHO =  "+id_origem+"\n"+
						" ORDER BY TRA.ID_TRANSFERE, E.ID_EMPENHO";

			ResultSet qry = transacao.createEddyStatement().executeQuery(sql,false);
			if(!qry.next()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void processarBloqueioDeOrdemJudicial(EddyConnection transacao,
			LanctoEscriturar lancto, int tipo, int id_exercicio, String id_orgao, String sgbd) throws Exception{
		Statement stmt = transacao.createEddyStatement();
		String sql  = 
				"SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO" 
				+ ", PD.ID_PLANO AS CONTA_DEVEDORA"
				+ ", PC.ID_PLANO AS CONTA_CREDORA"
				+ "\nFROM CONTABIL_EVENTO E " 
				+ "\nINNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO"
				+ "\nINNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO"
				+ "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO"
				+ "\nWHERE E.ID_EXERCICIO = " + id_exercicio
				+ "\nAND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento)

			;
		ResultSet qry = stmt.executeQuery(sql);

		int debito = 0, credito = 0;
		double valor = 0;		
		final boolean desbloqueio = lancto.dt_regularizacao != null;			
		while (qry.next())
		{				
			// carrega as contas
			if(desbloqueio){
				if (qry.getInt(4) == 0)
					credito = buscaPlanoContaBancaria(transacao, lancto.id_conta, id_orgao, id_exercicio);
				else
					credito = qry.getInt(1);
				if (qry.getInt(5) == 0)
					debito = buscaPlanoContaBancaria(transacao, lancto.id_conta, id_orgao, id_exercicio);
				else
					debito = qry.getInt(2);
			}
			else{
				if (qry.getInt(4) == 0)
					debito = buscaPlanoContaBancaria(transacao, lancto.id_conta, id_orgao, id_exercicio);
				else
					debito = qry.getInt(1);
				if (qry.getInt(5) == 0)
					credito = buscaPlanoContaBancaria(transacao, lancto.id_conta, id_orgao, id_exercicio);
				else
					credito = qry.getInt(2);
			}				

			valor = lancto.valor;

			if (debito == 0)
				throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
			if (credito == 0)
				throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
			
			lancto.id_credito_id = credito;				

			// processa razao
			processarRazao(transacao, id_orgao, lancto.mes, id_exercicio, credito, true, valor);
			processarRazao(transacao, id_orgao, lancto.mes, id_exercicio, debito, false, valor);

			// processa diario
			processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, valor, lancto.data, lancto, sgbd);
		}			
	}

	public static int buscaPlanoContaBancaria(EddyConnection transacao, int idConta, String idOrgao, int idExercicio){
		int id_regplano_conta = 0;

		try {
			EddyStatement stmt = transacao.createEddyStatement();
			String sql  = "SELECT "
					+ "\nID_REGPLANO "
					+ "\nFROM CONTABIL_CONTA_PLANO (nolock)"
					+ "\nWHERE ID_CONTA = " + idConta
					+ "\nAND ID_ORGAO = " + Util.quotarStr(idOrgao)
					+ "\nAND ID_EXERCICIO = " + idExercicio
			;
			ResultSet qry = stmt.executeQuery(sql,false);
			if(qry.next())
				id_regplano_conta = qry.getInt(1);				
			else throw new RuntimeException("Não foi possível encontrar a conta contábil vinculada a conta bancária: " + idConta);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return id_regplano_conta;
	}


}
