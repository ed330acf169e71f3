package comum.rcms;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;

public class RCMSCad extends ModeloCadastro {
    Acesso acesso;
    String id_orgao;
    int id_exercicio;
    private boolean inserindo;
    Boolean verificarSaldoContrato;
    public EddyFormattedTextField txtContrato;
    ItemFornecedor.ObterSaldos obterSaldosContrato = new ItemFornecedor.ObterSaldos() {
            @Override
            public double[] obter() {
            	
                String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
                String sql2 = "SELECT id_contratacao FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato) +  " AND ID_ORGAO = " +Util.quotarStr(id_orgao)  ;
                EddyDataSource.Query qry2 = acesso.newQuery(sql2);
                qry2.next();
                int idContratacao = qry2.getInt("id_contratacao");
                // fora das contratações 13, 92 e 93 o saldo não separa material de serviço
                if (idContratacao != 13 && idContratacao != 93 && idContratacao != 92) {
                	 double[] saida = new double[2];                
                     if (verificarSaldoContrato) {
                         if (id_contrato.trim().length() == 0) {
                             return new double[]{Double.MAX_VALUE, 0};
                         }
                         double vl_empenhado = 0;
                         double vl_rcms_aberto = 0;
                         double vl_contrato = 0;
                         String sql = "";
                         String conta = "";
                		 EddyConnection transacao = acesso.getEddyConexao() ;
                          if (id_exercicio >= 2017) {
                        	    conta = Funcao.getListaContaCorrente(transacao, "17", id_exercicio);
                          }
                          else {
                        	  conta = "'631990000', '632910100'";
                          }
                          
                          if (acesso.isSqlServer()) {
                        	  
                        	  sql = "select sum(vl_empenho) as vl_empenho\n" + 
                        			 	" from  ( \n" + 
                        			  	" select  distinct concat(e.id_empenho,  '/', e.id_exercicio) as num_empenho, e.data, e.valor + \n" + 
                        			  	" coalesce((select sum(e__.valor) from contabil_empenho e__ where e__.id_empenho = e.id_empenho \n" + 
                        			 	" and e__.numero = e.numero and e__.id_orgao = e.id_orgao and e__.id_exercicio = e.id_exercicio \n" + 
                        			  	" and (e.tipo_despesa = 'emo' and e__.tipo_despesa = 'eoa')), 0) + coalesce((select sum(v.valor) \n" + 
                        			  	" from contabil_variacao v left join contabil_evento ev on ev.id_ficha = v.id_ficha \n" + 
                        			  	" and ev.id_exercicio = v.id_exercicio left join contabil_evento_item ei on ei.id_evento = ev.id_evento \n" + 
                        			  	" and ei.tipo_evento = ev.tipo_evento left join contabil_plano_conta pd on pd.id_regplano = ei.id_debito \n" + 
                        			  	" left join contabil_plano_conta pc on pc.id_regplano = ei.id_credito where \n" + 
                        			  	" ((pd.id_plano in (" + conta + ") \n" + 
                        			  	" or pc.id_plano in (" + conta + ")) or (pd.id_plano in ('195920000', '195910000') \n" + 
                        			  	" or pc.id_plano in ('195920000', '195910000'))) and v.id_empenho = e.id_empenho and v.ano = e.id_exercicio \n" + 
                        			  	" and v.id_orgao = e.id_orgao), 0) as vl_empenho, (select top 1 p.data from contabil_pagamento p \n" + 
                        			  	" inner join contabil_empenho e__ on e__.id_regempenho = p.id_regempenho where (e.tipo_despesa = 'emo' \n" + 
                        			  	" and e__.tipo_despesa in ('emo', 'seo', 'emr', 'ser')) and e__.id_exercicio = e.id_exercicio \n" + 
                        			  	" and e__.id_orgao = e.id_orgao and e__.id_empenho = e.id_empenho and p.anulacao = 'n' \n" + 
                        			  	" order by p.id_pagto desc) as dt_pagto, (select sum(p.valor) from contabil_pagamento p \n" + 
                        			  	" inner join contabil_empenho e__ on e__.id_regempenho = p.id_regempenho where (e.tipo_despesa = 'emo' \n" + 
                        			  	" and e__.tipo_despesa in ('emo', 'seo', 'emr', 'ser')) and e__.id_exercicio = e.id_exercicio \n" + 
                        			  	" and e__.id_orgao = e.id_orgao and e__.id_empenho = e.id_empenho) as vl_pago\n" + 
                        			 	" from contabil_contrato c\n" + 
                        			 	" left join contabil_empenho e on substring(cast(e.id_contrato as varchar), 1, 8) = \n" + 
                        			 	" substring(cast(c.id_contrato as varchar), 1, 8) and e.id_orgao = c.id_orgao and e.tipo_despesa in ('emo')\n" + 
                        			 	" where c.id_orgao = " +  Util.quotarStr(id_orgao) +  " and c.id_contrato like " + Util.quotarStr(id_contrato.trim() + "%") + 
                        			 	" ) x" ;
                          }
                          else {
                        	  
	                          sql = "select sum(VL_EMPENHO) as VL_EMPENHO from (select distinct\n" +
	                                "	E.ID_EMPENHO || '/' || E.ID_EXERCICIO as NUM_EMPENHO,\n" +
	                                "	E.DATA,\n" +
	                                "    E.VALOR + coalesce((select SUM(E__.VALOR) from CONTABIL_EMPENHO E__ where E__.ID_EMPENHO = E.ID_EMPENHO and E__.NUMERO = E.NUMERO\n" +
	                                "    	and E__.ID_ORGAO = E.ID_ORGAO and E__.ID_EXERCICIO = E.ID_EXERCICIO\n" +
	                                "        and (E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA = 'EOA')), 0) +\n" +
	                                "        coalesce((             select sum(V.VALOR)\n" +
	                                "             from CONTABIL_VARIACAO V\n" +
	                                "             LEFT JOIN CONTABIL_EVENTO ev on ev.ID_FICHA = v.ID_FICHA and ev.ID_EXERCICIO = v.ID_EXERCICIO\n" +
	                                "             LEFT JOIN CONTABIL_EVENTO_ITEM EI on EI.ID_EVENTO = ev.ID_EVENTO and EI.TIPO_EVENTO = ev.TIPO_EVENTO\n" +
	                                "             LEFT JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = EI.ID_DEBITO\n" +
	                                "             LEFT JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = EI.ID_CREDITO\n" +
	                                "             where ((PD.id_plano in (" + conta + ") or  PC.id_plano in (" + conta + ") ) " +
	                                "            or (PD.id_plano in ( '195920000', '195910000') or  PC.id_plano in ( '195920000', '195910000') ))\n" +
	                                "             AND V.ID_EMPENHO = E.ID_EMPENHO \n" +
	                                "             and V.ANO = E.ID_EXERCICIO and V.ID_ORGAO = E.ID_ORGAO\n" +
	                                "             ), 0) as VL_EMPENHO,\n" +
	                                "(select first 1 P.DATA from CONTABIL_PAGAMENTO P\n" +
	                                "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n" +
	                                "	where \n" +
	                                "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n" +
	                                "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n" +
	                                "    E__.ID_EMPENHO = E.ID_EMPENHO and P.ANULACAO = 'N' order by P.ID_PAGTO desc) as DT_PAGTO,\n" +
	                                "	(select sum(P.VALOR) from CONTABIL_PAGAMENTO P\n" +
	                                "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n" +
	                                "	where \n" +
	                                "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n" +
	                                "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n" +
	                                "    E__.ID_EMPENHO = E.ID_EMPENHO) as VL_PAGO     \n" +
	                                "from CONTABIL_CONTRATO C\n" +
	                                "left join CONTABIL_EMPENHO E on substring(E.ID_CONTRATO from 1 for 8) = substring(C.ID_CONTRATO from 1 for 8) and\n" +
	                                "	E.ID_ORGAO = C.ID_ORGAO and E.TIPO_DESPESA in ('EMO')\n" +
	                                "where C.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and C.ID_CONTRATO like " + Util.quotarStr(id_contrato.trim() + "%") +
	                                " --order by 1, 2\n" +
	                                ")";
                          }

                         EddyDataSource.Query qry = acesso.newQuery(sql, false);
                         qry.next();
                         vl_empenhado = qry.getDouble(1);
                         sql = "select sum(VALOR) from CONTABIL_CONTRATO\n" +
                               "where (ID_CONTRATO like " + Util.quotarStr(id_contrato.substring(0, 8) + "%") + "\n" +
                               ") and ID_ORGAO = " + Util.quotarStr(id_orgao);
                         qry = acesso.newQuery(sql);
                         qry.next();
                         vl_contrato = qry.getDouble(1);
                         sql = "select sum(VL_ESTORNO) from CONTABIL_CONTRATO_ESTORNO where ID_CONTRATO like " + Util.quotarStr(id_contrato.substring(
                                         0, 8) + "%") +
                               " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                         qry = acesso.newQuery(sql);
                         qry.next();
                         vl_contrato -= qry.getDouble(1);
                         sql = "select sum(VL_REAJUSTE) from CONTABIL_CONTRATO_REAJUSTE where ID_CONTRATO like " + Util.quotarStr(id_contrato.substring(
                                         0, 8) + "%") +
                               " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                         qry = acesso.newQuery(sql);
                         qry.next();
                         vl_contrato += qry.getDouble(1);
                         if (inserindo) {
                             sql = "select sum(RFI.VALOR) \n" +
                                   "from RCMS_FORNECE_ITEM RFI\n" +
                                   "inner join RCMS R on R.ID_RCMS = RFI.ID_RCMS and R.ID_ORGAO = RFI.ID_ORGAO and R.ID_EXERCICIO = RFI.ID_EXERCICIO " +
                                   " inner join rcms_item ri on ri.id_regrcms  = rfi.id_regrcms \n" +
                                   "where RFI.VENCEDOR = 'S' and RFI.ID_RCMS = " + getId_rcms() +
                                   "\nand RFI.ID_ORGAO = " + Util.quotarStr(id_orgao) +
                                   "\nand RFI.ID_EXERCICIO = " + id_exercicio;
                             qry = acesso.newQuery(sql);
                             if (qry.next()) {
                                 vl_rcms_aberto = qry.getDouble(1);
                             }
                         }
                         sql = "select sum(RFI.VALOR) \n" +
                               "from RCMS_FORNECE_ITEM RFI\n" +
                               "inner join RCMS R on R.ID_RCMS = RFI.ID_RCMS and R.ID_ORGAO = RFI.ID_ORGAO and R.ID_EXERCICIO = RFI.ID_EXERCICIO " +
                               "inner join rcms_item ri on ri.id_regrcms  = rfi.id_regrcms \n" +
                               "where R.EXCLUIDA = 'N' and r.BAIXA = 'N' and RFI.VENCEDOR = 'S' \n" +
                               "and R.ID_CONTRATO like " + Util.quotarStr(id_contrato.substring(0, 8) + "%") +
                               "\nand RFI.ID_ORGAO = " + Util.quotarStr(id_orgao) +
                               "\nand RFI.ID_EXERCICIO = " + id_exercicio;
                         qry = acesso.newQuery(sql);
                         if (qry.next()) {
                             vl_rcms_aberto += qry.getDouble(1);
                         }
                         saida = new double[]{vl_contrato, vl_empenhado + vl_rcms_aberto};
                     } else {
                         saida = new double[]{Double.MAX_VALUE, 0};
                     }
                     return saida;            	
                }
                boolean isServico = isServico();
                double[] saida = new double[2];                
                if (verificarSaldoContrato) {
                    if (id_contrato.trim().length() == 0) {
                        return new double[]{Double.MAX_VALUE, 0};
                    }
                    double vl_empenhado = 0;
                    double vl_rcms_aberto = 0;
                    double vl_contrato = 0;
                    String sql = "";
                    String conta = "";
           		 EddyConnection transacao = acesso.getEddyConexao() ;
                     if (id_exercicio >= 2017) {
                    	    conta = Funcao.getListaContaCorrente(transacao, "17", id_exercicio);
                     }
                     else {
                   	  conta = "'631990000', '632910100'";
                     }

                     if (acesso.isSqlServer()) {
                    	  
                    	  sql = "select sum(vl_empenho) as vl_empenho\n" + 
                    			 	" from  ( \n" + 
                    			  	" select  distinct concat(e.id_empenho,  '/', e.id_exercicio) as num_empenho, e.data, e.valor + \n" + 
                    			  	" coalesce((select sum(e__.valor) from contabil_empenho e__ where e__.id_empenho = e.id_empenho \n" + 
                    			 	" and e__.numero = e.numero and e__.id_orgao = e.id_orgao and e__.id_exercicio = e.id_exercicio \n" + 
                    			  	" and (e.tipo_despesa = 'emo' and e__.tipo_despesa = 'eoa')), 0) + coalesce((select sum(v.valor) \n" + 
                    			  	" from contabil_variacao v left join contabil_evento ev on ev.id_ficha = v.id_ficha \n" + 
                    			  	" and ev.id_exercicio = v.id_exercicio left join contabil_evento_item ei on ei.id_evento = ev.id_evento \n" + 
                    			  	" and ei.tipo_evento = ev.tipo_evento left join contabil_plano_conta pd on pd.id_regplano = ei.id_debito \n" + 
                    			  	" left join contabil_plano_conta pc on pc.id_regplano = ei.id_credito where \n" + 
                    			  	" ((pd.id_plano in (" + conta + ") \n" + 
                    			  	" or pc.id_plano in (" + conta + ")) or (pd.id_plano in ('195920000', '195910000') \n" + 
                    			  	" or pc.id_plano in ('195920000', '195910000'))) and v.id_empenho = e.id_empenho and v.ano = e.id_exercicio \n" + 
                    			  	" and v.id_orgao = e.id_orgao), 0) as vl_empenho, (select top 1 p.data from contabil_pagamento p \n" + 
                    			  	" inner join contabil_empenho e__ on e__.id_regempenho = p.id_regempenho where (e.tipo_despesa = 'emo' \n" + 
                    			  	" and e__.tipo_despesa in ('emo', 'seo', 'emr', 'ser')) and e__.id_exercicio = e.id_exercicio \n" + 
                    			  	" and e__.id_orgao = e.id_orgao and e__.id_empenho = e.id_empenho and p.anulacao = 'n' \n" + 
                    			  	" order by p.id_pagto desc) as dt_pagto, (select sum(p.valor) from contabil_pagamento p \n" + 
                    			  	" inner join contabil_empenho e__ on e__.id_regempenho = p.id_regempenho where (e.tipo_despesa = 'emo' \n" + 
                    			  	" and e__.tipo_despesa in ('emo', 'seo', 'emr', 'ser')) and e__.id_exercicio = e.id_exercicio \n" + 
                    			  	" and e__.id_orgao = e.id_orgao and e__.id_empenho = e.id_empenho) as vl_pago\n" + 
                    			 	" from contabil_contrato c\n" + 
                    			 	" left join contabil_empenho e on substring(cast(e.id_contrato as varchar), 1, 8) = \n" + 
                    			 	" substring(cast(c.id_contrato as varchar), 1, 8) and e.id_orgao = c.id_orgao and e.tipo_despesa in ('emo')\n" + 
                    			 	" inner join contabil_ficha_despesa cfd\n" + 
                                    " on cfd.id_ficha  = e.id_ficha inner join contabil_despesa cd on cd.id_regdespesa  = e.id_subelemento " + 
                    			 	" where c.id_orgao = " +  Util.quotarStr(id_orgao) +  " and c.id_contrato like " + Util.quotarStr(id_contrato.trim() + "%") + (!isServico ? "  and cd.material = 'S' "  : " and (cd.material = 'N' or cd.material is null or cd.material = '')  ")  +
                    			 	" ) x" ;
                      }
                      else {

                          sql = "select sum(VL_EMPENHO) as VL_EMPENHO from (select distinct\n" +
                                "	E.ID_EMPENHO || '/' || E.ID_EXERCICIO as NUM_EMPENHO,\n" +
                                "	E.DATA,\n" +
                                "    E.VALOR + coalesce((select SUM(E__.VALOR) from CONTABIL_EMPENHO E__ where E__.ID_EMPENHO = E.ID_EMPENHO and E__.NUMERO = E.NUMERO\n" +
                                "    	and E__.ID_ORGAO = E.ID_ORGAO and E__.ID_EXERCICIO = E.ID_EXERCICIO\n" +
                                "        and (E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA = 'EOA')), 0) +\n" +
                                "        coalesce((             select sum(V.VALOR)\n" +
                                "             from CONTABIL_VARIACAO V\n" +
                                "             LEFT JOIN CONTABIL_EVENTO ev on ev.ID_FICHA = v.ID_FICHA and ev.ID_EXERCICIO = v.ID_EXERCICIO\n" +
                                "             LEFT JOIN CONTABIL_EVENTO_ITEM EI on EI.ID_EVENTO = ev.ID_EVENTO and EI.TIPO_EVENTO = ev.TIPO_EVENTO\n" +
                                "             LEFT JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = EI.ID_DEBITO\n" +
                                "             LEFT JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = EI.ID_CREDITO\n" +
                                "             where ((PD.id_plano in (" + conta + ") or  PC.id_plano in (" + conta + ") ) " +
                                "            or (PD.id_plano in ( '195920000', '195910000') or  PC.id_plano in ( '195920000', '195910000') ))\n" +
                                "             AND V.ID_EMPENHO = E.ID_EMPENHO \n" +
                                "             and V.ANO = E.ID_EXERCICIO and V.ID_ORGAO = E.ID_ORGAO\n" +
                                "             ), 0) as VL_EMPENHO,\n" +
                                "(select first 1 P.DATA from CONTABIL_PAGAMENTO P\n" +
                                "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n" +
                                "	where \n" +
                                "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n" +
                                "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n" +
                                "    E__.ID_EMPENHO = E.ID_EMPENHO and P.ANULACAO = 'N' order by P.ID_PAGTO desc) as DT_PAGTO,\n" +
                                "	(select sum(P.VALOR) from CONTABIL_PAGAMENTO P\n" +
                                "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n" +
                                "	where \n" +
                                "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n" +
                                "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n" +
                                "    E__.ID_EMPENHO = E.ID_EMPENHO) as VL_PAGO     \n" +
                                "from CONTABIL_CONTRATO C\n" +
                                "left join CONTABIL_EMPENHO E on substring(E.ID_CONTRATO from 1 for 8) = substring(C.ID_CONTRATO from 1 for 8) and\n" +
                                "	E.ID_ORGAO = C.ID_ORGAO and E.TIPO_DESPESA in ('EMO')\n" +
                                " inner join contabil_ficha_despesa cfd\n" +
                                " on cfd.id_ficha  = e.id_ficha inner join contabil_despesa cd on cd.id_regdespesa  = e.id_subelemento " +                            		
                                "where C.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and C.ID_CONTRATO like " + Util.quotarStr(id_contrato.trim() + "%") + (!isServico ? "  and cd.material = 'S' "  : " and (cd.material = 'N' or cd.material is null or cd.material = '')  ") +                           
                                " --order by 1, 2\n" +
                                ")";   
                      }
                  
                    
                    EddyDataSource.Query qry = acesso.newQuery(sql, false);
                    qry.next();
                    vl_empenhado = qry.getDouble(1);
                    sql = "select " + (isServico ?  "  sum(VALOR3) " : " sum(VALOR2) ") + " from CONTABIL_CONTRATO\n" +
                          "where (ID_CONTRATO like " + Util.quotarStr(id_contrato.substring(0, 8) + "%") + "\n" +
                          ") and ID_ORGAO = " + Util.quotarStr(id_orgao);
                    qry = acesso.newQuery(sql);
                    qry.next();
                    vl_contrato = qry.getDouble(1);
                    sql = "select " + (isServico ?  "  sum(VALOR3) " : " sum(VALOR2) ") + " from CONTABIL_CONTRATO_ESTORNO where ID_CONTRATO like " + Util.quotarStr(id_contrato.substring(
                                    0, 8) + "%") +
                          " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                    qry = acesso.newQuery(sql);
                    qry.next();
                    vl_contrato -= qry.getDouble(1);
                    sql = "select " + (isServico ?  "  sum(VALOR3) " : " sum(VALOR2) ") + " from CONTABIL_CONTRATO_REAJUSTE where ID_CONTRATO like " + Util.quotarStr(id_contrato.substring(
                                    0, 8) + "%") +
                          " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                    qry = acesso.newQuery(sql);
                    qry.next();
                    vl_contrato += qry.getDouble(1);
                    if (inserindo) {
                        sql = "select sum(RFI.VALOR) \n" +
                                "from RCMS_FORNECE_ITEM RFI\n" +
                                "inner join RCMS R on R.ID_RCMS = RFI.ID_RCMS and R.ID_ORGAO = RFI.ID_ORGAO and R.ID_EXERCICIO = RFI.ID_EXERCICIO " +
                                " inner join rcms_item ri on ri.id_regrcms  = rfi.id_regrcms \n" +
                                "where RFI.VENCEDOR = 'S' and RFI.ID_RCMS = " + getId_rcms() +
                                "\nand RFI.ID_ORGAO = " + Util.quotarStr(id_orgao) +
                                "\nand RFI.ID_EXERCICIO = " + id_exercicio;
                        qry = acesso.newQuery(sql);
                        if (qry.next()) {
                            vl_rcms_aberto = qry.getDouble(1);
                        }
                    }
                    sql = "select sum(RFI.VALOR) \n" +
                            "from RCMS_FORNECE_ITEM RFI\n" +
                            "inner join RCMS R on R.ID_RCMS = RFI.ID_RCMS and R.ID_ORGAO = RFI.ID_ORGAO and R.ID_EXERCICIO = RFI.ID_EXERCICIO " +
                            "inner join rcms_item ri on ri.id_regrcms = rfi.id_regrcms \n" +
                            "where R.EXCLUIDA = 'N' and r.BAIXA = 'N' and RFI.VENCEDOR = 'S' \n" +
                            "and R.ID_CONTRATO like " + Util.quotarStr(id_contrato.substring(0, 8) + "%") +
                            "\nand RFI.ID_ORGAO = " + Util.quotarStr(id_orgao) +
                            "\nand RFI.ID_EXERCICIO = " + id_exercicio + "" + 
                             (isServico ? " and ri.id_material is null " : " and ri.id_material is not null ");
                    qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        vl_rcms_aberto += qry.getDouble(1);
                    }
                    saida = new double[]{vl_contrato, vl_empenhado + vl_rcms_aberto};
                } else {
                    saida = new double[]{Double.MAX_VALUE, 0};
                }
                return saida;            	
            	
            }
      };
}
