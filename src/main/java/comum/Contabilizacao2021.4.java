package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.Util;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Classe responsável pela escrituração contábil do sistema.
 */
public class Contabilizacao2021 {
    
    /**
     * Escritura a transferência de restos a partir dos eventos TR1/TR2 do exercício.
     * @param transacao
     * @param lancto
     * @param tipo
     * @param id_exercicio
     * @param id_orgao
     * @param sgbd
     * @throws Exception
     */
    public static void processarTransferenciaRestos(EddyConnection transacao, LanctoEscriturar lancto, String tipo, int id_exercicio, String id_orgao, String sgbd) throws Exception {
        Statement stmt = null;
        boolean entrou = false;
        lancto.data = "31/01/"+id_exercicio;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO AS DEBITO, PC.ID_PLANO AS CREDITO\n" +
                     "FROM CONTABIL_EVENTO E \n" +
                     "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                     "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                     "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                     "WHERE E.ID_EXERCICIO = "+lancto.id_exercicio;
        String where_sql;
        if(tipo.equals("631100000") || tipo.equals("631200000") || tipo.equals("631300000")){
            where_sql = "\nAND E.TIPO_EVENTO = 'TR1'";        
        }else{
            where_sql = "\nAND E.TIPO_EVENTO = 'TR2'";        
        }
        ResultSet qry;
        try{
            stmt = transacao.createStatement();
            sql+=where_sql;
                qry = stmt.executeQuery(sql);
               
            lancto.tipo_evento = "ATR";
            lancto.evento = "ATR";
            double valor = lancto.valor>0?lancto.valor:lancto.valor*(-1);
            int debito;
            int credito;
            int i = 0;
            
            while(qry.next()){
                entrou = true;
                if(lancto.valor>=0){
                    debito = qry.getInt(1);
                    credito = qry.getInt(2);
                }
                else{
                    credito = qry.getInt(1);
                    debito = qry.getInt(2);
                }
				if(debito == 0){
					throw new RuntimeException("Plano de contas do crédito não encontrado: "+debito);
				}
				if(credito == 0){
					throw new RuntimeException("Plano de contas do débito não encontrado: "+credito);
				}
				processarRazao(transacao,id_orgao,mes,id_exercicio,credito,true,valor);
				processarRazao(transacao,id_orgao,mes,id_exercicio,debito,false,valor);
				processarDiario(transacao,id_orgao,id_exercicio,lancto.id_lancto,lancto.tipo_evento,credito,debito,valor,lancto.data,lancto,sgbd);
                                i++;
			}
                        
            if(i==0 && !entrou){
                throw new RuntimeException("Não foi encontrado evento para o Lançamento - nº registro de empenho: "+lancto.id_regempenho);
            }
        }
        finally{
            if(stmt!=null){
                stmt.close();
            }
        }
    }
    
	@Deprecated
	public static void processarTransferencia(Acesso acesso, LanctoEscriturar lancto, char tipo, double val_anterior,  char state, int id_exercicio, String id_orgao) {
        EddyConnection trans = acesso.novaTransacao();
        try {
            processarTransferencia(trans, lancto, tipo, val_anterior, state, id_exercicio, id_orgao, acesso.getSgbd());
        } finally {
            try { trans.commit();  } catch (SQLException ex) { ex.printStackTrace();  }
            try { trans.close();  } catch (SQLException ex) { ex.printStackTrace();  } 
        }
    }    
	/**
	 * @param transacao transação aberta
	 * @param lancto objeto lançamento
	 * @param tipo tipo de lançamento
	 * @param val_anterior valor anterior
	 * @param state estado
	 * @param id_exercicio ano do exercicio
	 * @param id_orgao orgao do fundo
	 * @param sgbd
	 */
	public static void processarTransferencia(EddyConnection transacao,LanctoEscriturar lancto, char tipo, double val_anterior,  char state, int id_exercicio, String id_orgao, String sgbd) {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
                
                String conta_debito,conta_credito;
                if(lancto.tipo_evento.equals("PTC") || lancto.tipo_evento.equals("PCA")){                    
                    switch(tipo) {
                        case 'A'://Alteracao
                           conta_debito = "193110332";
                           conta_credito= "293110310";
                           break;
                        case 'I'://Inclusao
                           conta_debito = "193110331";
                           conta_credito= "293110310";
                           break;
                        case 'E':
                           conta_debito = "193110339";
                           conta_credito= "293110310";
                           break;
                        default:
                           throw new RuntimeException("Tipo de fixaão desconhecido: " + tipo);
                    }
                }else{
                    switch(tipo) {
                        case 'A'://Alteracao
                           conta_debito = "193110210";
                           conta_credito= "293110212";
                           break;
                        case 'I'://Inclusao
                           conta_debito = "193110210";
                           conta_credito= "293110211";
                           break;
                        case 'E':
                           conta_debito = "193110210";
                           conta_credito= "293110219";
                           break;
                        default:
                           throw new RuntimeException("Tipo de fixaão desconhecido: " + tipo);
                    }  
                }    
                
                String[] debito_v  = {conta_debito};//Débito
		String[] credito_v = {conta_credito};//Crédito	
		
		switch(state) {
		case 'A':
			lancto.valor = lancto.valor - val_anterior;
			break;
		case 'E':
			lancto.valor = lancto.valor * (-1);
			break;
		case 'I':
			break;
		default:
			throw new RuntimeException("Tipo de previsão desconhecido: " + state);
		}                
		for(int i = 0; i < credito_v.length; i++){
			int debito = Funcao.getIdPlanoConta(transacao, debito_v[i], id_exercicio);
			int credito = Funcao.getIdPlanoConta(transacao, credito_v[i], id_exercicio);

			if(debito == -1) {
				throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
			}
			if(credito == -1) {
				throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
			}
			
			processarRazao(transacao,id_orgao,mes,id_exercicio,credito,true,lancto.valor);
			processarRazao(transacao,id_orgao,mes,id_exercicio,debito,false,lancto.valor);
			processarDiario(transacao,id_orgao,id_exercicio,lancto.id_lancto,lancto.tipo_evento,credito,debito,lancto.valor,lancto.data,lancto,sgbd);
		}
	}
	
	 /**
	 * @param transacao
	 * @param lancto
	 * @param id_exercicio
	 * @param id_orgao
	 * @param sgbd
	 */
	public static void processarMovimentoAvulso(EddyConnection transacao,LanctoEscriturar lancto, int id_exercicio, String id_orgao, String sgbd) {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
		String conta_debito  = "111120100";
		String conta_credito = "111110000";
		
		String[] debito_v,credito_v;
		switch(lancto.previsao_especie.charAt(0)) {
                    case 'D':
                            debito_v  = new String[]{conta_debito};//Débito
                            credito_v = new String[]{conta_credito};//Crédito
                            break;
                    case 'R':
                            debito_v =  new String[]{conta_credito};//Débito
                            credito_v = new String[]{conta_debito};//Crédito
                            break;
                    default:
                            throw new RuntimeException("Espécie desconhecida");
		}

		for(int i = 0; i < credito_v.length; i++){
			int debito = Funcao.getIdPlanoConta(transacao, debito_v[i], id_exercicio);
			int credito = Funcao.getIdPlanoConta(transacao, credito_v[i], id_exercicio);

			if(debito == -1) {
				throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
			}
			if(credito == -1) {
				throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
			}
			
			processarRazao(transacao,id_orgao,mes,id_exercicio,credito,true,lancto.valor);
			processarRazao(transacao,id_orgao,mes,id_exercicio,debito,false,lancto.valor);
			processarDiario(transacao,id_orgao,id_exercicio,lancto.id_lancto,lancto.tipo_evento,credito,debito,lancto.valor,lancto.data,lancto,sgbd);	
		}        
	}	
	
        /**
	 * @param acesso
	 * @param lancto
	 * @param val_anterior
	 * @param state
	 * @param exercicio
	 * @param orgao
	 */
	public static void processarSaldoAnterior(Acesso acesso,LanctoAbertura lancto, double val_anterior,  char state, int exercicio, String orgao) {
		int debito = 0;
		int credito = 0;
		int mes = 1;
		String[] debito_v  = {"193290100"};//Débito
		String[] credito_v = {"293200000"};//Crédito

		switch(state) {
		case 'A'://Alteracao
			lancto.valor = lancto.valor - val_anterior;
			break;
		case 'E'://Exclusao
			lancto.valor = lancto.valor * (-1);
			break;
		case 'I'://Inclusao
			break;
		default:
			throw new RuntimeException("Tipo de previsão desconhecido: " + state);
		}
		
		String sql = "SELECT \n" +
					 "   ID_REGPLANO \n" +
					 "FROM CONTABIL_CONTA_PLANO (nolock)\n" +
					 "WHERE ID_CONTA = "+lancto.conta+"\n" +
					 "AND ID_ORGAO = "+Util.quotarStr(orgao)+"\n" +
					 "AND ID_EXERCICIO = "+exercicio;

		EddyDataSource.Query qry = acesso.newQuery(sql,false);

		if(!qry.next()) {
			throw new RuntimeException("Conta não existe.");
		}
		int id_regplano_conta = qry.getInt(1);
		
		processarRazao(acesso,orgao,mes,exercicio,id_regplano_conta,false,lancto.valor);
		processarDiario(acesso,orgao,exercicio,lancto.id_lancto,"TRS",-1,id_regplano_conta,lancto.valor,"01/01/"+exercicio);
		
		debito = Funcao.getIdPlanoConta(acesso, debito_v[0], exercicio);

		if(debito == -1) {
			throw new RuntimeException("Plano de contas do débito não encontrado.");
		}
		
		processarRazao(acesso,orgao,mes,exercicio,debito,false,lancto.valor);
		processarDiario(acesso,orgao,exercicio,lancto.id_lancto,"TRS",-1,debito,lancto.valor,"01/01/"+exercicio);
		
		credito = Funcao.getIdPlanoConta(acesso, credito_v[0], exercicio);

		if(credito == -1) {
			throw new RuntimeException("Plano de contas do crédito não encontrado.");
		}
		
		processarRazao(acesso,orgao,mes,exercicio,credito,true,lancto.valor);
		processarDiario(acesso,orgao,exercicio,lancto.id_lancto,"TRS",credito,-1,lancto.valor,"01/01/"+exercicio);
	}

	/**
	 * Escritura a previsão de transferência de um lançamento de abertura.
	 * @param acesso
	 * @param lancto
	 * @param tipo
	 * @param val_anterior
	 * @param state
	 * @param receber se for transferência de Contas a receber
	 * @param previdencia "N" para contas não previdenciárias
	 * @param exercicio
	 * @param orgao
	 */
	public static void processarPrevisaoTransferencia(Acesso acesso, LanctoAbertura lancto, char tipo, double val_anterior,  char state, boolean receber, String previdencia, int exercicio, String orgao) {
		int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
                
		String[] debito_v,credito_v;
                if (receber){
                    if(previdencia.equals("N")) {
                        debito_v  = new String[]{"193110210"};//Débito
           		credito_v = new String[]{"293110211"};//Crédito
                    }
                    else {
                        debito_v  = new String[]{"193110410"};//Débito
                        credito_v = new String[]{"293110411"};//Crédito
                    }
                }
                else {
			switch(tipo) {
                            case 'A'://Alteracao
                                    if(previdencia.equals("N")) {
                                        debito_v  = new String[]{"193110332"};//Débito
                                        credito_v = new String[]{"293110212"};//Crédito
                                    }
                                    else {
                                        debito_v  = new String[]{"193110532"};//Débito
                                        credito_v = new String[]{"293110412"};//Crédito
                                    }
                                    break;
                            case 'I'://Inclusao
                                    if(previdencia.equals("N")) {
                                        debito_v  = new String[]{"193110331"};//Débito
                                        credito_v = new String[]{"293110310"};//Crédito
                                    }
                                    else {
                                        debito_v  = new String[]{"193110531"};//Débito
                                        credito_v = new String[]{"293110510"};//Crédito
                                    }
                                    break;
                            case 'R'://Reducao
                                    if(previdencia.equals("N")) {
                                        debito_v  = new String[]{"193110339"};//Débito
                                        credito_v = new String[]{"293110219"};//Crédito
                                    }
                                    else {
                                        debito_v  = new String[]{"193110539"};//Débito
                                        credito_v = new String[]{"293110419"};//Crédito
                                    }
                                    break;
                            default:
                                    throw new RuntimeException("Tipo de previsão desconhecido: " + tipo);
			}
                }

		switch(state) {
		case 'A'://Alteracao
			lancto.valor = lancto.valor - val_anterior;
			break;
		case 'E'://Exclusao
			lancto.valor = lancto.valor * (-1);
			break;
		case 'I'://Inclusao
			break;
		default:
			throw new RuntimeException("Tipo de previsão desconhecido: " + state);
		}
		

		for(int i = 0; i < credito_v.length; i++){
			int debito = Funcao.getIdPlanoConta(acesso, debito_v[i], exercicio);
			int credito = Funcao.getIdPlanoConta(acesso, credito_v[i], exercicio);

			if(debito == -1) {
				throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
			}
			if(credito == -1) {
				throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
			}
			
			processarRazao(acesso,orgao,mes,exercicio,credito,true,lancto.valor);
			processarRazao(acesso,orgao,mes,exercicio,debito,false,lancto.valor);
			processarDiario(acesso,orgao,exercicio,lancto.id_lancto,lancto.tipo,credito,debito,lancto.valor,lancto.data);
		}
	}


	private static boolean isCaixaAberto(Acesso acesso,String data,String id_orgao, int id_exercicio) {
		String sql = "SELECT COUNT(1) AS QTDE \n" +
					 " FROM CONTABIL_CAIXA (nolock)\n" +
					 "WHERE ID_EXERCICIO = "+id_exercicio+"\n" +
					 "AND ID_ORGAO = "+Util.quotarStr(id_orgao)+"\n" +
					 " AND DATA = "+Util.parseSqlDate(data,acesso.getSgbd());

		int qtde = 0;

		EddyDataSource.Query qry = acesso.newQuery(sql,false);

		if(qry.next()) {
			qtde = qry.getInt(1);
		}

		// Cria o registro de caixa da data quando ainda não existe
		if(qtde == 0) {
			sql = "INSERT INTO CONTABIL_CAIXA (ID_CAIXA, ID_EXERCICIO, ID_ORGAO, DATA, FECHADO)" +
				  "VALUES (0,"+id_exercicio+", " +
					         Util.quotarStr(id_orgao) + ", " +
					         Util.parseSqlDate(data, acesso.getSgbd()) + ", " +
					"'S')";

			if(!acesso.executarSQLDireto(sql)) {
				throw new RuntimeException("Falha ao abrir caixa para o órgão de destino. " + acesso.getUltimaMensagem());
			}
                        return true;
		}

		return true;
	}

        /**
         * @param acesso
         * @param data
         * @param tipo
         * @param id_orgao
         * @param id_exercicio
         * @throws Exception 
         */
        @Deprecated
        public static void atualizarCaixa(Acesso acesso, String data, String tipo, String id_orgao, int id_exercicio) throws Exception {
            EddyConnection trans=  acesso.novaTransacao();
            try {
                atualizarCaixa(trans, data, tipo, id_orgao, id_exercicio, acesso.getSgbd());
            } finally {
                try { trans.commit();  } catch (SQLException ex) { ex.printStackTrace();  }
                try { trans.close();  } catch (SQLException ex) { ex.printStackTrace();  } 
            }
            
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

}
