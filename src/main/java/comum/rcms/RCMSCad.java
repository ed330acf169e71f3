package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.Util;

import comum.DlgBuscaPrecatorio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import componente.EddyNumericField;
import eddydata.modelo.janela.DlgProgresso;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import componente.Callback;
import comum.cadastro.ConvenioCad;
import comum.cadastro.Despesa;
import componente.EddyStatement;
import eddydata.sql.Conjunto;
import java.text.SimpleDateFormat;
import java.text.ParseException;
import javax.swing.JOptionPane;
import java.util.logging.Level;
import java.util.logging.Logger;
import componente.EddyListModel;
import eddydata.modelo.janela.DlgLista;
import java.sql.Connection;
import relatorio.RptRCMS;
import java.util.Iterator;
import componente.EddyLinkLabel;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class RCMSCad extends ModeloCadastro {

    public javax.swing.JComboBox comboReserva;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JComboBox txtFicha;
    public javax.swing.JComboBox txtSubelemento;

    Acesso acesso;
    private String[] chave_valor;
    /**
     * Chave no formato (Id da RCMS, Id de Exercício, Id do Órgão)
     */
    private String[] chaveRcms;
    private boolean mudando_valor;
    private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();
    private Stack fornecedoresARemover = new Stack<>();
    private componente.Callback callback;
    private Integer id_rcms = null;
    String id_orgao;
    private String id_unidade;
    int id_exercicio;
    private int id_estoque;
    boolean usarFichaDespesa;
    private boolean salvarImprimir;
    private boolean bloqueado;
    private boolean podeDesbloquear;
    boolean somenteLeitura;
    private String id_usuario;
    private String rodape;
    private String assinatura;
    public static int ppa;
    private String cargo;
    private String mensagem;
    // caso o sub-elemento seja de serviço
    private Set<String> subelementoServico = new HashSet<String>();
    private boolean administrador;
    private boolean bloquearRcmsDataOf;
    private boolean verificarDadosProcesso;

    private boolean usandoFichaDespesa = false;
    private boolean cotaMensal;
    private boolean cotaAnual;
    private boolean iniciando = true;
    boolean exibirSaldo = true;
    private boolean inserindo;
    private int competencia;
    private boolean exibirFichaGastoFixo;
    private boolean bloquearRcmsAoImprimir;
    boolean itemOrdenarNome;
    private boolean dataServidor;
    private boolean inserirPlaca;
    private boolean buscandoSubelemento = false;
    private boolean verificarLicitaContrato;
    Boolean verificarSaldoContrato;
    private boolean verificarItensLicitacao;
    public boolean limiteDispensaSubelemento;
    private RCMSImportarLicitacao importarLicitacao;

    RCMSItens itens;

    private String ult_processo;
    private boolean edicaoSomente;
    private String ult_convenio = "";
    private ArrayList<String> vplacas = new ArrayList<String>();

    RCMSCotacao cotacao;

    private Boolean naoVerificardDataContrato;
    private boolean prazoPgto;
    private boolean arredondarItens;
    private boolean iniciado = false;
    private boolean naoVerificarAta;
    private boolean bloquearPrazo;
	/** Validar adiantamento */
	private boolean validarAdiantamento;
    private boolean pesquisarFornecedor;
    private boolean validarFinalidadeFundeb;
    private boolean validarReserva;
    private boolean habilitarImportLicitacao;
    private boolean validarDotacaoAtiva;
    private boolean pesquisarSomenteCNPJ;
    private boolean desabilitaPesquisaFornecedor;
    private boolean obrigatoriedadeEmail;
    private boolean sugerirCompraDireta = true;


    boolean usuarioReserva = false;
    private int idPerfil;

    private int ordemCotacao = 0;
    private DlgBuscaPrecatorio.Precatorio precatorio;
    private final Map<Integer, CampoValor> mapaSubelemento = new HashMap<Integer, CampoValor>();
    private int idFichaAnterior = 0;
    private int id_ficha = 0;

    private final List<String[]> cotacoes;
    private final List<String[]> itens_salvos;
    private boolean podeSalvar = false;
    public int mes_original;

    //Implementação de interface para obter saldos
    ItemFornecedor.ObterSaldos obterSaldosFicha = new ItemFornecedor.ObterSaldos() {

        @Override
        public double[] obter() {
            double[] saida = new double[2];
            int id_ficha = Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId());
            double[] total = Funcao.getOrcadaDespesaRcms(acesso,
                    id_orgao, id_exercicio, id_ficha, Util.parseSqlToBrDate(new Date()),
                    getId_rcms(), false);
            if (comboReserva.getSelectedItem() != null
                    && !((CampoValor) comboReserva.getSelectedItem()).getId().equals("")
                    && Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId()) != 0) {


                total = Funcao.getOrcadaDespesaRcms(acesso,
                        id_orgao, id_exercicio, id_ficha, Util.parseSqlToBrDate(new Date()),
                        getId_rcms(), false, Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId()));
            }
            saida[0] = Util.truncarValor(total[0] - total[1] + 0.005, 2);
            Object subelemento = txtSubelemento.getSelectedItem();
            // Subelementos de gasto fixo não passam pelo controle de cota
            boolean subelemento_gastofixo;
            if (subelemento != null) {
                String sql = "select ID_DESPESA from CONTABIL_DESPESA where ID_REGDESPESA = "
                        + ((CampoValor) subelemento).getId();
                EddyDataSource.Query qry = acesso.newQuery(sql);
                qry.next();
                String sub = qry.getString(1);
                if (sub.equals("33903001") || sub.equals("33903607") || sub.equals("33903615") || sub.equals("33903910") || sub.equals("33903911") || sub.equals("33903941") || sub.equals("33903943") || sub.equals("33903944") || sub.equals("33903947") || sub.equals("33903953") || sub.equals("33903958") || sub.equals("33903969") || sub.equals("33903972") || sub.equals("33903981") || sub.equals("33903990")) {
                    subelemento_gastofixo = true;
                } else {
                    subelemento_gastofixo = false;
                }

            } else {
                subelemento_gastofixo = false;
            }


            String sql = "SELECT CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + id_ficha + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();

            if (qry.getString(1).equals("S") && !subelemento_gastofixo) {
                if (cotaMensal || cotaAnual) {
                    total = Funcao.getCotaRcms(acesso.getEddyConexao(), id_orgao, id_exercicio, id_ficha, Util.getMes(Util.parseBrStrToDate(txtData.getText())), cotaAnual, getId_rcms(), acesso.getSgbd());

                } else {
                    total = Funcao.getOrcadaDespesaRcms(acesso,
                            id_orgao, id_exercicio, id_ficha, Util.parseSqlToBrDate(new Date()),
                            getId_rcms(), false);
                }

            } else {
                total = new double[]{Double.MAX_VALUE, 0};
            }
            saida[1] = total[0] - total[1];

            return saida;
        }
    };


    public componente.EddyFormattedTextField txtContrato;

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

    interface CallbackBloquearRcms {

        void bloquearRcms(boolean bloquear, boolean alerta);
    }

    private javax.swing.JCheckBox chkAdiantamento;

    private EddyFormattedTextField txtConvenio;

    private javax.swing.JTextField txtDestino;

    private javax.swing.JComboBox txtModalidade;

    public javax.swing.JTextField txtProcesso;

    ItemFornecedor.ObterSaldos obterSaldosConvenio = new ItemFornecedor.ObterSaldos() {

        @Override
        public double[] obter() {
            double[] saida = new double[2];
            if (verificarSaldoContrato) {
                String idConvenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
                if (idConvenio.trim().length() == 0) {
                    return new double[]{Double.MAX_VALUE, 0d};
                }

                String conta = "";
                EddyConnection transacao = acesso.getEddyConexao();

                if (id_exercicio >= 2017) {
                    conta = Funcao.getListaContaCorrente(transacao, "17", id_exercicio);
                } else {
                    conta = "'631990000', '632910100'";
                }

                double vlEmpenhado = 0;
                double vlRcmsAberto = 0;
                double vlConvenio = 0;

                // valor empenhado no convênio
                String sql = "select sum(VL_EMPENHO) as VL_EMPENHO from (select distinct\n"
                        + "	E.ID_EMPENHO || '/' || E.ID_EXERCICIO as NUM_EMPENHO,\n"
                        + "	E.DATA,\n"
                        + "    E.VALOR + coalesce((select SUM(E__.VALOR) from CONTABIL_EMPENHO E__ where E__.ID_EMPENHO = E.ID_EMPENHO and E__.NUMERO = E.NUMERO\n"
                        + "    	and E__.ID_ORGAO = E.ID_ORGAO and E__.ID_EXERCICIO = E.ID_EXERCICIO\n"
                        + "        and (E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA = 'EOA')), 0) +\n"
                        + "        coalesce((             select sum(V.VALOR)\n"
                        + "             from CONTABIL_VARIACAO V\n"
                        + "             LEFT JOIN CONTABIL_EVENTO ev on ev.ID_FICHA = v.ID_FICHA and ev.ID_EXERCICIO = v.ID_EXERCICIO\n"
                        + "             LEFT JOIN CONTABIL_EVENTO_ITEM EI on EI.ID_EVENTO = ev.ID_EVENTO and EI.TIPO_EVENTO = ev.TIPO_EVENTO\n"
                        + "             LEFT JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = EI.ID_DEBITO\n"
                        + "             LEFT JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = EI.ID_CREDITO\n"
                        + "             where ((PD.id_plano in (" + conta + ") or  PC.id_plano in (" + conta + ") )"
                        + "             or (PD.id_plano in ( '195920000', '195910000') or  PC.id_plano in ( '195920000', '195910000') ))\n"
                        + "             AND V.ID_EMPENHO = E.ID_EMPENHO \n"
                        + "             and V.ANO = E.ID_EXERCICIO and V.ID_ORGAO = E.ID_ORGAO\n"
                        + "             ), 0) as VL_EMPENHO,\n"
                        + "(select first 1 P.DATA from CONTABIL_PAGAMENTO P\n"
                        + "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                        + "	where \n"
                        + "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n"
                        + "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n"
                        + "    E__.ID_EMPENHO = E.ID_EMPENHO and P.ANULACAO = 'N' order by P.ID_PAGTO desc) as DT_PAGTO,\n"
                        + "	(select sum(P.VALOR) from CONTABIL_PAGAMENTO P\n"
                        + "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                        + "	where \n"
                        + "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n"
                        + "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n"
                        + "    E__.ID_EMPENHO = E.ID_EMPENHO) as VL_PAGO     \n"
                        + "from CONTABIL_CONVENIO C\n"
                        + "left join CONTABIL_EMPENHO E on E.ID_CONVENIO  = C.ID_CONVENIO and\n"
                        + "	E.ID_ORGAO = C.ID_ORGAO and E.TIPO_DESPESA in ('EMO')\n"
                        + "where C.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and C.ID_CONVENIO = " + Util.quotarStr(idConvenio) + " --order by 1, 2\n"
                        + " )";

                EddyDataSource.Query qry = acesso.newQuery(sql);

                qry.next();

                vlEmpenhado = qry.getDouble(1);

                sql = "select SUM(COALESCE(C.VL_CONTRAPARTIDA, 0)) + SUM(COALESCE(C.VL_TRANSF, 0))\n"
                        + "from CONTABIL_CONVENIO_ADIT c\n"
                        + "where (ID_CONVENIO = " + Util.quotarStr(idConvenio) + "\n"
                        + ") and ID_ORGAO = " + Util.quotarStr(id_orgao);

                qry = acesso.newQuery(sql);
                qry.next();
                vlConvenio = qry.getDouble(1);

                sql = "select COALESCE(VALOR, 0), COALESCE(VALOR_CONTRA, 0), COALESCE(VALOR_CONVENENTE, 0) \n"
                        + "from CONTABIL_CONVENIO where ID_CONVENIO = " + Util.quotarStr(idConvenio) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);

                qry = acesso.newQuery(sql);
                qry.next();

                vlConvenio += qry.getDouble(1);
                vlConvenio += qry.getDouble(2);

                sql = "SELECT SUM(VALOR) \n"
                        + "FROM CONTABIL_CONVENIO_REAJUSTE \n"
                        + "WHERE ID_CONVENIO = " + Util.quotarStr(idConvenio) + "\n"
                        + "    and ID_ORGAO = " + Util.quotarStr(id_orgao);

                qry = acesso.newQuery(sql);
                if (qry.next()) {
                    vlConvenio += qry.getDouble(1);
                }

                sql = "SELECT SUM(VALOR) \n"
                        + "FROM contabil_convenio_estorno \n"
                        + "WHERE ID_CONVENIO = " + Util.quotarStr(idConvenio) + "\n"
                        + "    and ID_ORGAO = " + Util.quotarStr(id_orgao);

                qry = acesso.newQuery(sql);
                if (qry.next()) {
                    vlConvenio -= qry.getDouble(1);
                }

                // valor vencedor da própria RCMS
                if (inserindo) {
                    sql = "select sum(RFI.VALOR) \n"
                            + "from RCMS_FORNECE_ITEM RFI\n"
                            + "inner join RCMS R on R.ID_RCMS = RFI.ID_RCMS and R.ID_ORGAO = RFI.ID_ORGAO and R.ID_EXERCICIO = RFI.ID_EXERCICIO\n"
                            + "where RFI.VENCEDOR = 'S' and RFI.ID_RCMS = " + getId_rcms() + "\n"
                            + "and RFI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "and RFI.ID_EXERCICIO = " + id_exercicio;

                    qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        vlRcmsAberto = qry.getDouble(1);
                    }
                }

                // RCMS em aberto vinculadas ao convênio
                sql = "select sum(RFI.VALOR) \n"
                        + "from RCMS_FORNECE_ITEM RFI\n"
                        + "inner join RCMS R on R.ID_RCMS = RFI.ID_RCMS and R.ID_ORGAO = RFI.ID_ORGAO and R.ID_EXERCICIO = RFI.ID_EXERCICIO\n"
                        + "where R.EXCLUIDA = 'N' and r.BAIXA = 'N' and RFI.VENCEDOR = 'S' \n"
                        + "and R.ID_CONVENIO = " + Util.quotarStr(idConvenio) + "\n"
                        + "and RFI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + "and RFI.ID_EXERCICIO = " + id_exercicio;

                qry = acesso.newQuery(sql);
                if (qry.next()) {
                    vlRcmsAberto += qry.getDouble(1);
                }

                saida = new double[]{vlConvenio + 0.005, vlEmpenhado + vlRcmsAberto};
            } else {
                saida = new double[]{Double.MAX_VALUE, 0d};
            }
            return saida;
        }
    };

    ItemFornecedor.ObterSaldos obterSaldosLimiteDispensa = new ItemFornecedor.ObterSaldos() {

        private HashSet<String> subs = new HashSet<String>(Arrays.asList("339030", "339130", "339032", "339036",
                "339039", "339139", "449052", "449152")
        );

        @Override
        public double[] obter() {

            String id_processo = txtProcesso.getText().trim();
            boolean adiantamento = chkAdiantamento.isSelected();
            boolean acoesJudiciais = ((txtDestino.getText().toUpperCase().indexOf("JUDICIAIS") != -1)
                    && (txtDestino.getText().toUpperCase().replaceAll("Ç", "C").replaceAll("Õ", "O").indexOf("ACOES") != -1))
                    || (txtDestino.getText().toUpperCase().indexOf("JUDICIAL") != -1)
                    && (txtDestino.getText().toUpperCase().replaceAll("Ç", "C").replaceAll("Ã", "A").indexOf("ACAO") != -1);

            if (usarFichaDespesa && limiteDispensaSubelemento && id_processo.isEmpty()
                    && !adiantamento && !acoesJudiciais) {

                int id_modalidade = Integer.parseInt(((CampoValor) txtModalidade.getSelectedItem()).getId());
                // soma das RCMS do subelemento frente ao limite de dispensa
                switch (id_modalidade) {
                    case 5:
                    case 6:
                        String subelemento = getSubelemento().substring(0, 6);
                        ((CampoValor) txtSubelemento.getSelectedItem()).getId();

                        if (!subs.contains(subelemento)) {
                            break;
                        }

                        String sql_id_processo_disp = "(select first 1 ID_PROCESSO_DISP from RCMS_PARAMETRO "
                                + "where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio + ")";

                        String sql_rcms = ("select SUM(RFI.VALOR) from RCMS R\n"
                                + "left join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and RFI.ID_EXERCICIO = R.ID_EXERCICIO and RFI.ID_ORGAO = R.ID_ORGAO\n"
                                + "left join contabil_despesa d on d.id_regdespesa = r.id_subelemento \n"
                                + "where RFI.VENCEDOR = 'S' and d.ID_DESPESA like (" + Util.quotarStr(txtSubelemento.getSelectedItem().toString().replace(".", "").substring(0,8) + "%")
                                + ") and R.ID_EXERCICIO = " + id_exercicio + " and R.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and (R.EXCLUIDA = 'N' or R.ID_RCMS = " + getId_rcms()
                                + ") and R.DATA <= " + Util.parseSqlDate(txtData.getText(), acesso.getSgbd())
                                + " and R.ID_MODALIDADE in (5, 6, 9) and (R.ID_PROCESSO = " + sql_id_processo_disp
                                + " or R.ID_PROCESSO is null or trim(R.ID_PROCESSO) = '')");

                        String sql_limite_dispensa = "select first 1 LIMITE_DISPENSA from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
                        String sql = "select (" + sql_rcms + ") as VL_RCMS_ABERTO, (" + sql_limite_dispensa + ") as LIMITE_DISPENSA "
                                + (!acesso.getSgbd().equals("sqlserver") ? "from RDB$DATABASE" : "");

                        Vector<Object[]> v = acesso.getVector(sql);
                        double vl_rcms = Util.extrairDouble(v.get(0)[0]);
                        double vl_limite_dispensa = Util.extrairDouble(v.get(0)[1]);
                        return new double[]{Util.truncarValor(vl_limite_dispensa, 2), Util.truncarValor(vl_rcms, 2)};
                }
            }

            return new double[]{Double.MAX_VALUE, 0d};

        }
    };

    CallbackBloquearRcms callbackBloquearRcms = new CallbackBloquearRcms() {
        @Override
        public void bloquearRcms(boolean b, boolean update) {
            setBloqueado(b, update, false);
        }
    };

    public RCMSCad(Acesso acesso, String[] chave, String id_orgao, int id_exercicio, int id_estoque, boolean usarFichaDespesa, boolean salvarImprimir, String rodape, String id_usuario, String id_unidade, boolean administrador, boolean saldoSub, String assinatura, String cargo, boolean cotaAnual, int competencia, boolean bloquearRcmsAoImprimir, String mensagem, boolean bloquearRcmsDataOF, boolean inserirPlaca, boolean verificarLicitaContrato, boolean verificarItensLicitacao, boolean naoVerificardDataContrato, boolean prazoPgto, boolean arredondarItens, boolean naoVerificarAta, boolean bloquearPrazo, int idSiops) {
        this(acesso, chave, id_orgao, id_exercicio, id_estoque, usarFichaDespesa, salvarImprimir, rodape, id_usuario, id_unidade, administrador, saldoSub, assinatura, cargo, cotaAnual, competencia, true, bloquearRcmsAoImprimir, false, false, mensagem, bloquearRcmsDataOF, inserirPlaca, verificarLicitaContrato, verificarItensLicitacao, naoVerificardDataContrato, prazoPgto, arredondarItens, naoVerificarAta, bloquearPrazo, idSiops);
    }


    private JButton btnAdicionarFornecedor;

    private JButton btnSalvarSomente;

    private JCheckBox chkPassado;

    private JCheckBox chkServico;

    private JLabel jLabel27;

    private JPanel jPanel1;

    private JLabel lbPlaca;

    private JPanel pnlCorpo;

    private JPanel pnlCotacao;

    private JPanel pnlDespesa;

    private JPanel pnlImportarLicitacao;

    private JPanel pnlItens;

    private JPanel pnlLabelDespesa;

    private JPanel pnlSaldo;

    private javax.swing.JTabbedPane tabPrincipal;

    private EddyNumericField txtCodFicha;

    public componente.EddyFormattedTextField txtCodSubelemento;

    private JTextField txtNumero;

    private JComboBox txtPlaca;

    /** Creates new form RCMSCad */
    public RCMSCad(Acesso acesso, String[] chave, String id_orgao, int id_exercicio, int id_estoque,
                   boolean usar_ficha_despesa, boolean salvar_imprimir, String rodape, String id_usuario,
                   String id_unidade, boolean administrador, boolean cotaMensal, String assinatura, String cargo,
                   boolean cotaAnual, int competencia, boolean exibirFichaGastoFixo, boolean bloquearRcmsAoImprimir,
                   boolean itemOrdenarNome, boolean dataServidor, String mensagem, boolean bloquearRcmsDataOf, boolean inserirPlaca, 
                   boolean verificar_licita_contrato, boolean verificar_itens_licitacao, boolean naoVerificardDataContrato, boolean prazo_pgto, boolean arredondarItens, boolean nao_verificar_ata, boolean bloquear_prazo, int idSiops) {
        super(acesso, "RCMS", new String[]{"ID_RCMS", "ID_EXERCICIO", "ID_ORGAO"}, null);
        this.acesso = acesso;
        this.chaveRcms = chave;
     
        
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.id_estoque = id_estoque;
        this.id_unidade = id_unidade;
        this.usarFichaDespesa = usar_ficha_despesa;
        this.salvarImprimir = salvar_imprimir;
        this.administrador = administrador;
        this.cotaMensal = cotaMensal;
        this.rodape = rodape;
        this.assinatura = assinatura;
        this.cargo = cargo;
        this.mensagem=mensagem;
        this.id_usuario = id_usuario;
        this.cotaAnual = cotaAnual;
        this.competencia = competencia;
        this.exibirFichaGastoFixo = exibirFichaGastoFixo;
        this.bloquearRcmsAoImprimir = bloquearRcmsAoImprimir;
        this.bloquearRcmsDataOf = bloquearRcmsDataOf;
        this.itemOrdenarNome = itemOrdenarNome;
        this.dataServidor = dataServidor;
        this.inserirPlaca = inserirPlaca;
        this.verificarLicitaContrato=verificar_licita_contrato;
        this.verificarItensLicitacao=verificar_itens_licitacao;
        this.naoVerificardDataContrato=naoVerificardDataContrato;
        this.arredondarItens=arredondarItens;
        this.naoVerificarAta=nao_verificar_ata;
        this.bloquearPrazo=bloquear_prazo;
        final String[] chave_ = chave;
        final boolean usarFichaDespesa_ = usar_ficha_despesa;

        // monta o formulário numa thread enquanto um diálogo de progresso modal é exibido
        DlgProgresso dlg = new DlgProgresso((Frame)getTopLevelAncestor(), true){

            @Override

            public void setVisible(boolean b) {

                if (b){

                    new Thread(){

                        @Override

                        public void run() {

                            try {
                                    initComponents();

                                   if(id_exercicio< 2013){
                                        txtCodSubelemento.setMask("#.#.##.##.##");
                                    }else{
                                     txtCodSubelemento.setMask("#.#.##.##.##.###");  
                                    }

                                if (usarFichaDespesa_) {
                                    tabPrincipal.setEnabledAt(3, false);
                                    txtConvenio.setEditable(false);
                                }
                                if (dataServidor) {
                                    txtData.setEditable(false);
                                }

                                setChaveValor(chave_);
                                btnSalvarSomente.setVisible(false);
                                setRoot(pnlCorpo);
                                preencherCombos();
                                lbPlaca.setVisible(inserirPlaca);
                                txtPlaca.setVisible(inserirPlaca);
                                itens = new RCMSItens(RCMSCad.this, acesso);
                                itens.setVerificarItensLicitacao(verificarItensLicitacao);
                                pnlItens.add(itens, BorderLayout.CENTER);
                                cotacao = new RCMSCotacao(RCMSCad.this, arredondarItens);
                                cotacao.setVerificarSaldo(usarFichaDespesa_);                        
                                cotacao.setIsInsercao(isInsercao());
                                verificaUsuarioReserva();
                                pnlCotacao.add(cotacao, BorderLayout.CENTER);
                                //Pega o PPA do exercício atual.
                                String sql = "select ID_PPA from PPA \n" +
                                        "where ANO1 = "+ id_exercicio +" or ANO2 = "+ id_exercicio +" or ANO3 = "+ id_exercicio +" or ANO4 = "+ id_exercicio +"";
                                ResultSet rs;
                                try {
                                    rs = acesso.createEddyStatement().executeQuery(sql);
                                    rs.next();
                                    ppa = rs.getInt(1);
                                    rs.getStatement().close();
                                } catch (SQLException ex) {
                                    throw new RuntimeException(ex);
                                }

                                if (isInsercao()) {
                                    novoRegistro();
                                    setData();
                                    chkPassado.setVisible(false);
                                } else {
 
                                    inserirValoresCampos();
                                    iniciando = false;
                                    
                                    String maskContrato= txtContrato.getMask();
                                    txtContrato.setMask(null);

                                    String id_contrato = txtContrato.getText().trim();

                                    txtContrato.setText("");
                                    txtContrato.setMask(maskContrato);
                                    txtContrato.setText(id_contrato);
                                    
                                    usandoFichaDespesa = txtFicha.getSelectedIndex() !=-1;
                                    itens.preencherTabelaItem();
                                    exibirFornecedores();

                                    cotacao.atualizarCotacao();
                                    txtNumero.setText(chave_[0]);

                                    chkServicoActionPerformed(null);
                                   if (usarFichaDespesa_) {
                                        String ficha=((CampoValor) txtFicha.getSelectedItem()).getId();
                                        id_ficha=Integer.parseInt(txtCodFicha.getText());
                                        idFichaAnterior= Util.extrairInteiro(ficha);

                                       mostrarSiops(ficha);
                                    }

                                }

                                inserindo = isInsercao();
                                iniciando = false;
                                chkServico.setVisible(!usarFichaDespesa_);
                                
                                if (!isInsercao()){
                                    calcularSaldo();
                                        //guarda o mês da data do registro.
                                        mes_original = Util.getMes(Util.parseBrStrToDate(txtData.getText()));
                                }

                            showFichaDespesa(usarFichaDespesa_);

                            }finally {

                                 RCMSCad.this.setVisible(false);

                                 RCMSCad.this.setVisible(true);

                                dispose();

                            }

                        }

                    }.start();

                }

                super.setVisible(b);

            }

        };

            dlg.getLabel().setText("Obtendo informações...");
            dlg.setIndeterminado(true);
            dlg.setVisible(true);  //modal aqui
            iniciado = true;
            jLabel27.setVisible(false);
            comboReserva.setVisible(false);
        //Pega os dados salvos anteriormente.
        cotacoes = getCotacoes();
        itens_salvos= getItens();
    }

    private List<String[]> getCotacoes() {
        List<String[]> cotacoes_encontradas= new ArrayList<>();
        if (getId_rcms()>0) {
            List<Integer> ids_regrcms = new ArrayList<>();
            String sql = "SELECT ID_REGRCMS \n" +
                    "FROM RCMS_ITEM \n" +
                    "WHERE ID_RCMS = " + getId_rcms() + "\n" +
                    " AND ID_EXERCICIO = " + id_exercicio + "\n" +
                    " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry= acesso.newQuery(sql);
            while (qry.next()) {
                ids_regrcms.add(qry.getInt("ID_REGRCMS"));
            }
            //busca as cotações de cada item
            if (!ids_regrcms.isEmpty()) {
                for (int id_regrcms : ids_regrcms) {
                    sql = "SELECT ID_FORNECEDOR, VALOR, VENCEDOR, ID_COMPRA \n" +
                            "FROM RCMS_FORNECE_ITEM \n" +
                            "WHERE ID_REGRCMS = " + id_regrcms + "\n" +
                            " AND ID_EXERCICIO = " + id_exercicio + "\n" +
                            " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                            " AND ID_RCMS = " + getId_rcms();

                     qry = acesso.newQuery(sql);
                    while (qry.next()) {
                        cotacoes_encontradas.add(new String[]{
                                id_regrcms + "",
                                qry.getString("ID_FORNECEDOR"),
                                qry.getString("VALOR"),
                                qry.getString("VENCEDOR"),
                                qry.getString("ID_COMPRA"),
                        });
                    }
                }
            }
        }
        return cotacoes_encontradas;
    }

     private List<String[]> getItens() {
        List<String[]> itens_encontrados= new ArrayList<>();
        if (getId_rcms()>0) {
            String sql = "SELECT ID_REGRCMS, QUANTIDADE, ID_MATERIAL, UNIDADE,DESCRICAO,ID_RCMS,ID_EXERCICIO,ID_ORGAO,ID_ESTOQUE \n" +
                    "FROM RCMS_ITEM WHERE \n" +
                    " ID_EXERCICIO = " + id_exercicio + "\n" +
                    " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                    " AND ID_RCMS = " + getId_rcms();
            EddyDataSource.Query qry= acesso.newQuery(sql);
            while (qry.next()) {
                itens_encontrados.add(new String[]{
                    qry.getString("ID_REGRCMS"),
                    Util.extrairStr(qry.getDouble("QUANTIDADE")),
                    qry.getString("ID_MATERIAL"),
                    qry.getString("UNIDADE"),
                    qry.getString("DESCRICAO"),
                    qry.getString("ID_RCMS"),
                    qry.getString("ID_EXERCICIO"),
                    qry.getString("ID_ORGAO"),
                    qry.getString("ID_ESTOQUE")
                });
            }
        }
        return itens_encontrados;
    }

    public boolean isDesabilitaPesquisaFornecedor() {
        return desabilitaPesquisaFornecedor;
    }

    public void setDesabilitaPesquisaFornecedor(boolean desabilitaPesquisaFornecedor) {
        this.desabilitaPesquisaFornecedor = desabilitaPesquisaFornecedor;
    }

    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    public static boolean getPerfil(Acesso ac, int id) {
        String sql = "SELECT NOME FROM USUARIO_PERFIL\n"
                + "WHERE ID_PERFIL = " + id;
        EddyDataSource.Query qry = ac.newQuery(sql);
        if (qry.next()) {
            if (qry.getString(1).equals("ADIANTAMENTO")) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

 /**
     *
     * Ao precionar F1 é alterada a aba para a primeira
     */
    protected void eventoF1() {
        tabPrincipal.setSelectedIndex(0);
    }

    /**
     *
     * Ao precionar F2 é alterada a aba para a segunda
     */
    protected void eventoF2() {
        tabPrincipal.setSelectedIndex(1);
    }

    /**
     *
     * Ao precionar F3 é alterada a aba para a terceira
     */
    protected void eventoF3() {
        tabPrincipal.setSelectedIndex(2);
    }

    protected void eventoF4() {
        if(pnlImportarLicitacao.isVisible()){
            tabPrincipal.setSelectedIndex(3);
        }
    }

    protected void eventoF5() {
        if (btnAdicionarFornecedor.isVisible() && btnAdicionarFornecedor.isEnabled() && tabPrincipal.getSelectedIndex() == 0) {
            btnAdicionarFornecedorActionPerformed(null);
        }
    }

    public void setExibirSaldo(boolean exibirSaldo) {
        this.exibirSaldo = exibirSaldo;
    }

    private String cache_estoque = null;

    int getIdEstoque() {
        int idEstoqueItem = 0;
        if (cache_estoque != null) {
            return Integer.parseInt(cache_estoque);
        } else if (isInsercao()) {
            cache_estoque = id_estoque+"";
            return id_estoque;
        } else {
            String sql = "SELECT FIRST 1 ID_ESTOQUE FROM RCMS_ITEM WHERE ID_RCMS = "+chaveRcms[0]+" AND ID_EXERCICIO = "+chaveRcms[1]+" AND ID_ORGAO = "+chaveRcms[2]+" AND ID_ESTOQUE IS NOT NULL";
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                cache_estoque = qry.getInt(1)+"";
                idEstoqueItem = qry.getInt(1);
            }
        }
        if (idEstoqueItem <= 0) {
            cache_estoque = id_estoque+"";
            idEstoqueItem = id_estoque;
        }
        return idEstoqueItem;
    }

    @Override
    public void setChaveValor(String[] chave) {
        super.setChaveValor(chave);

        if (chave != null) {
            setId_rcms(Integer.parseInt(chave[0]));
            atualizarMensagem();
        } else {
            setId_rcms(null);
        }
    }

     private void showFichaDespesa(boolean b) {
        jPanel1.setVisible(b);
        pnlDespesa.setVisible(b);
        pnlLabelDespesa.setVisible(b);
        pnlSaldo.setVisible(b);
       
    }

    enum StatusTabela {

        INSERCAO, ALTERACAO, NAVEGACAO
    }

    private String ult_data = null;

    private String ult_destino_str = "";

    private int ult_destino = -1;

    private int ult_ficha = -1;

    private JButton btnCancelar;

    private JButton btnDesbloquear;

    private JButton btnIncluir;

    private JButton btnSalvar;

    private JCheckBox chkAutorizado;

    private JCheckBox chkCompraDireta;

    private JCheckBox chkCotacao;

    private JCheckBox chkCovid;

    private JCheckBox chkLicitacao;

    private JCheckBox chkReforco;

    private JComboBox comboSiops;

    private JLabel lblCota1;

    private JLabel lblCota2;

    private JLabel lblSiops;

    private JPanel pnlFornecedores;

    EddyNumericField txtCota;

    private JComboBox txtMetasFisicas;

    private JLabel txtMsg;

    private EddyNumericField txtOrcada;

    private JComboBox txtPrazo;

    private JLabel txtPrecatorio;

    public EddyNumericField txtSaldoCota;

    private componente.EddyNumericField txtSaldoFicha;

    @Override
    public void inserirValoresCampos() {
        super.inserirValoresCampos();

        String sql = "SELECT \n"
                + "   ID_SUBELEMENTO, \n"
                + "   REFORCO, \n"
                + "   AUTORIZADO_COMPRA, \n"
                + "   AUTORIZADO, \n"
                + "   ADIANTAMENTO, \n"
                + "   SERVICO, \n"
                + "   PRAZO, \n"
                + "   BLOQUEADO, \n"
                + "   PLACA_VEICULO, \n"
                + "   DATA_AUTORIZACAO, \n"
                + "   COTACAO, \n"
                + "   ID_RESERVA_ITEM, \n"
                + "   RCMS_LICITACAO , \n"
                + "   COMPRA_DIRETA, \n"
                + "   NUM_ACAO, \n"
                + "   NUM_PRECATORIO, \n"
                + "   METAS, \n"
                + "   ID_VEICULO, \n"
                + "   COVID \n"
                + "FROM RCMS WHERE ID_RCMS = " + chaveRcms[0] + "\n"
                + "   AND ID_EXERCICIO = " + chaveRcms[1] + "\n"
                + "   AND ID_ORGAO = " + chaveRcms[2];
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        Util.selecionarItemCombo(qry.getString("ID_SUBELEMENTO"), txtSubelemento);

        if (Util.isInteger(txtCodFicha.getText())) {
            ult_ficha = Integer.parseInt(txtCodFicha.getText());
        }

        if (qry.getObject("NUM_ACAO") != null) {
            txtPrecatorio.setText("Precatório: " + qry.getString("NUM_ACAO") + " - " + qry.getString("NUM_PRECATORIO"));
        }

        ult_processo = txtProcesso.getText();
        txtCodDestinoFocusLost(null);
        ult_convenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim();

        chkReforco.setSelected(qry.getString("REFORCO").equals("S"));
        chkAutorizado.setSelected(!qry.getString("AUTORIZADO_COMPRA").equals("N"));
        chkAutorizado.setEnabled(!qry.getString("AUTORIZADO").equals("S"));
        chkAdiantamento.setSelected(qry.getString("ADIANTAMENTO").equals("S"));
        chkServico.setSelected(qry.getString("SERVICO").equals("S"));
        chkCotacao.setSelected(qry.getString("COTACAO").equals("S"));
        chkLicitacao.setSelected(qry.getString("RCMS_LICITACAO").equals("S"));
        chkCompraDireta.setSelected(qry.getString("COMPRA_DIRETA").equals("S"));
        chkCovid.setSelected(qry.getString("COVID").equals("S"));

        preencherMetasFisicas();

        String metas = Util.extrairStr(qry.getInt("METAS"));
        Util.selecionarItemCombo(metas, txtMetasFisicas);

        if (qry.getString(4).equals("S")) {
            String dataTexto = Util.parseSqlToBrDate(qry.getString(10));
            chkAutorizado.setText("Autorizado para compra em " + dataTexto);
        }

        // imputa os dados do campo prazo se estiver dentro na lista de itens,
        // caso esteja fora, o valor do prazo é lançada dentro do campo de texto
        String prazo = qry.getString("PRAZO");
        if (txtPrazo.getSelectedIndex() == -1) {
            txtPrazo.setEditable(true); // habilita edição
            txtPrazo.setSelectedItem(prazo);
        }

        preencherReserva(true);

        CampoValor cv = new CampoValor();
        cv.setCampo(Util.extrairStr(qry.getInt("ID_RESERVA_ITEM")));
        comboReserva.setSelectedItem(cv);

        comboReserva.getItemCount();

        setBloqueado(Util.extrairStr(qry.getString("BLOQUEADO")).equals("S"), false, false);

        String placa_veiculo = qry.getString("PLACA_VEICULO");
        int id_veiculo = qry.getInt("ID_VEICULO");
        String valor_veiculo = "";

        if (placa_veiculo.toUpperCase().equals("SEM PLACA") && id_veiculo <= 0) {
            return;
        }

        try {
            sql
                    = "select v.id \n"
                    + "from FROTA_VEICULO V\n"
                    + "left join PATRIMONIO_TOMBAMENTO T on T.PLACA = V.NUMERO_PATRIMONIO \n"
                    + "   and (V.TERCEIRO = 1 or V.NUMERO_PATRIMONIO is not null)\n"
                    + "   and (V.BAIXADO IS NULL OR V.BAIXADO = 0)\n"
                    + "where " + (!placa_veiculo.equals("SEM PLACA") ? "V.PLACA = " + Util.quotarStr(placa_veiculo) : "V.ID = " + id_veiculo);
            
            if (!placa_veiculo.isEmpty()) {
                valor_veiculo = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
            }
        } catch (Exception ex) {
            System.out.println("Erro ao selecionar informações do veículo\n" + ex.getMessage());
        }

        for (int i = 0; i < txtPlaca.getItemCount(); i++) {
            if (String.valueOf(id_veiculo).equals(((CampoValor) txtPlaca.getItemAt(i)).getCampo())) { // o primeiro item (vazio) não tem id
                txtPlaca.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Busca meta(s) física vinculada a ficha e (ou) a meta-processo salva na
     * rcms.
     */
    private void selecionarMetasFisicas(int idFicha) {
        int meta = 0;
        String sql = "SELECT METAS\n"
                + "FROM CONTABIL_FICHA_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND ID_FICHA = " + idFicha;
        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next() && qry.getInt("METAS") > 0) {
            meta = qry.getInt("METAS");
        }

        if (meta > 0) {

            for (int i = 0; i < txtMetasFisicas.getItemCount(); i++) {
                if (txtMetasFisicas.getItemAt(i).equals(" ")) {
                    continue;
                }

                CampoValor cv = (CampoValor) txtMetasFisicas.getItemAt(i);
                if (cv != null && cv.getCampo().equals(Util.extrairStr(meta))) {
                    txtMetasFisicas.setSelectedIndex(i);
                    txtMetasFisicas.setEnabled(false);
                    return;
                }

            }
        } else {
            txtMetasFisicas.setSelectedIndex(-1);
            txtMetasFisicas.setEnabled(true);
        }
    }

    public void setPodeDesbloquear(boolean b) {
        this.podeDesbloquear = b;

        if (bloqueado && b) {
            btnDesbloquear.setVisible(true);
        }
    }

    private void setBloqueado(boolean b, boolean update, boolean mensagem) {
        bloqueado = b;

        if (b == true) {
            bloqueado = b;
            if (podeDesbloquear) {
                btnDesbloquear.setVisible(true);
            }

            if (update) {
                exibirMensagemRcms("Valor total supera o limite de dispensa, mas, no entanto, a RCMS será "
                        + "salva e bloqueada para análise da Divisão de Compras");
                String sql = "update RCMS set BLOQUEADO = 'S' where ID_RCMS = "
                        + getId_rcms() + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + " and ID_EXERCICIO = " + id_exercicio;
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao bloquear RCMS.", acesso.getUltimaMensagem());
                }
            } else {
                exibirMensagemRcms("Valor total supera o limite de dispensa. "
                        + "A RCMS está bloqueada para análise da Divisão de Compras");
            }
        } else {
            btnDesbloquear.setVisible(false); // ocultar botão, caso esteja visivel
            limparMensagemRcms();

            if (update) {
                String sql = "update RCMS set BLOQUEADO = 'N' where ID_RCMS = "
                        + getId_rcms() + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + " and ID_EXERCICIO = " + id_exercicio;
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao desbloquear RCMS.", acesso.getUltimaMensagem());
                } else if (mensagem) {
                    Util.mensagemInformacao("Requisição desbloqueada com sucesso");
                }
            }
        }
    }

    private void preencherCombos() {
        this.preencherModalidade();
        this.preencherFichaDespesa();
        this.preencherTipo();
        this.preencherFinadidadeFundebObn();
        this.preencherSiops();
        if (!bloquearPrazo) {
            preencherPrazo();
        }

        try {
            this.preencherVeiculos();
        } catch (Exception e) {
        }
    }

    /**
     * Indica se a requisição possui itens inseridos.
     */
    public boolean possuiItens() {
        if (isInsercao()) {
            return false;
        }
        String c = "ID_RCMS = " + this.chaveRcms[0] + " AND ID_EXERCICIO = " + this.chaveRcms[1] + " AND ID_ORGAO = " + this.chaveRcms[2];
        return (acesso.nItens("RCMS_ITEM", c) != 0);
    }

    private String getIdAplicacao() {
        CampoValor cv = (CampoValor) txtFicha.getSelectedItem();
        if (cv == null) {
            return null;
        }
        String id_ficha = cv.getId();
        String sql = "SELECT ID_APLICACAO FROM CONTABIL_FICHA_DESPESA "
                + "WHERE ID_FICHA = " + id_ficha
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND ID_EXERCICIO = " + id_exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getString(1);
        }
        return null;
    }

    private void novoConvenio() {
        ConvenioCad.Callback callback = new ConvenioCad.Callback() {

            @Override
            public void acao(String[] chaveNovoRegistro) {
                if (chaveNovoRegistro != null) {
                    txtConvenio.setText(Util.desmascarar("'/", chaveNovoRegistro[0]));
                }
            }
        };

        Funcao.cadastrarConvenio(acesso, id_orgao, callback, this.getIdAplicacao(), competencia, id_exercicio);
    }

    public void setModoEdicaoSomente(boolean b) {
        this.edicaoSomente = b;
        if (b) {
            btnIncluir.setVisible(false);
            btnSalvar.setVisible(false);
            btnCancelar.setVisible(false);
            btnSalvarSomente.setVisible(true);
        } else {
            btnIncluir.setVisible(true);
            btnSalvar.setVisible(true);
            btnCancelar.setVisible(true);
            btnSalvarSomente.setVisible(false);
        }
        showFichaDespesa(usarFichaDespesa = usandoFichaDespesa);
    }

    private boolean isRcmsImpressa() {
        String sql = "select IMPRESSO from RCMS where ID_RCMS = " + this.getId_rcms()
                + " and ID_EXERCICIO = " + id_exercicio + " and ID_ORGAO = "
                + Util.quotarStr(id_orgao);
        Vector<Object[]> v = acesso.getVector(sql);
        return Util.extrairStr(v.get(0)[0]).equals("S");
    }

    private void atualizarMensagem() {

        Funcao.StatusRCMS s = Funcao.getStatusRCMS(acesso, id_orgao, id_exercicio, getId_rcms());
        String msg = null;

        switch (s) {
            case AUTORIZADA: {
                String sql
                        = "SELECT ID_COMPRA FROM RCMS_FORNECE_ITEM "
                        + "WHERE VENCEDOR = 'S'"
                        + "AND ID_RCMS = " + chaveRcms[0] + " "
                        + "AND ID_EXERCICIO = " + chaveRcms[1] + " "
                        + "AND ID_ORGAO = " + chaveRcms[2] + "\n"
                        + "GROUP BY ID_COMPRA\n"
                        + "ORDER BY ID_COMPRA";
                Vector v = acesso.getMatrizPura(sql);
                String ofs = null;
                for (int i = 0; i < v.size(); i++) {
                    Object[] l = (Object[]) v.get(i);
                    if (ofs == null) {
                        if (l[0] != null) {
                            ofs = l[0].toString();
                        }
                    } else {
                        if (l[0] != null) {
                            ofs += ", " + l[0].toString();
                        }
                    }
                }

                if (ofs != null) {
                    msg = "RCMS AUTORIZADA. OF(s): " + ofs;
                } else {
                    msg = "RCMS AUTORIZADA";
                }
                setSomenteLeitura(true);
                chkPassado.setVisible(true);
                break;
            }

            case EXCLUIDA:
                msg = "RCMS EXCLUÍDA";
                setSomenteLeitura(true);
                chkPassado.setVisible(false);
                break;

            case NAO_AUTORIZADA:
                msg = "RCMS AGUARDANDO AUTORIZAÇÃO";
                chkPassado.setVisible(false);
                setSomenteLeitura(false);
                break;
        }
        txtMsg.setText(msg);

        if (bloquearRcmsAoImprimir && this.isRcmsImpressa() && !administrador) {
            Util.mensagemInformacao("A RCMS foi impressa e não será possível alterá-la!");
            setSomenteLeitura(true);
        }
    }

    private void setData() {
        String sql = "";

        if (acesso.getSgbd().equals("sqlserver") || acesso.getSgbd().equals("postgresql")) {
            sql = "select current_timestamp";
        } else if (acesso.getSgbd().equals("firebird")) {
            sql = "SELECT CURRENT_TIMESTAMP AS AGORA FROM RDB$DATABASE";
        }

        Vector v = new Vector();
        acesso.getMatrizPura(sql, v);

        Object[] lin = (Object[]) v.get(0);

        txtData.setText(Util.parseSqlToBrDate(lin[0]));
    }

    void calcularSaldo() {

        if (iniciando) {
            return;
        }

        if (!Util.isDate(txtData.getText(), acesso.getSgbd())) {
            txtOrcada.setValue(0L);
            txtCota.setValue(0L);
            txtSaldoCota.setValue(0L);
            txtSaldoFicha.setValue(0L);
            return;
        }

        double vlTotalGeral = this.getVlRcms();
        cotacao.txtTotalGeral.setValue(vlTotalGeral);

        // CASO A FICHA DE DESPESA ESTEJA VAZIA OU A DATA Ñ TENHA SIDO INFORMADA   
        // A FUNÇÃO RETORNA DA FUNÇÃO
        if (txtFicha.getSelectedItem() == null || txtData.getText().equals("  /  /    ")) {
            return;
        }

        // CALCULO TOTAL ORÇADO COM DESCONTO OS EMPENHOS E RESERVAS
        double[] total = new double[2];
        int id_ficha = Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId());

        total = Funcao.getOrcadaDespesaRcms(acesso, id_orgao, id_exercicio, id_ficha,
                Util.parseSqlToBrDate(new Date()), Integer.valueOf(this.getId_rcms()), true);

        txtOrcada.setValue(total[0]);

        double saldoDotacao = total[0] - total[1] - vlTotalGeral;

        // VERIFICA SE O SUBELEMENTO É DE GASTO FIXO, QUE NÃO TEM CONTROLE DE COTA
        Object subelemento = txtSubelemento.getSelectedItem();
        boolean subelemento_gastofixo;
        if (subelemento != null) {
            String sql = "select ID_DESPESA from CONTABIL_DESPESA where ID_REGDESPESA = " + ((CampoValor) subelemento).getId();
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            String sub = qry.getString(1);
            if (sub.equals("33903001")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903607")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903615")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903910")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903911")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903941")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903943")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903944")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903947")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903953")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903958")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903969")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903972")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903981")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903990")) {
                subelemento_gastofixo = true;
            } else {
                subelemento_gastofixo = false;
            }
        } else {
            subelemento_gastofixo = false;
        }

        String sql = "SELECT CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + id_ficha + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        if (qry.getString(1).equals("S") && !subelemento_gastofixo) {
            if (!lblCota1.isVisible()) {
                lblCota1.setVisible(true);
                lblCota2.setVisible(true);
                txtCota.setVisible(true);
                txtSaldoCota.setVisible(true);
            }
            if (cotaMensal || cotaAnual) {
                // TOTAL COTA
                total = Funcao.getCotaRcms(acesso.getEddyConexao(), id_orgao, id_exercicio,
                        id_ficha, Util.getMes(Util.parseBrStrToDate(txtData.getText())), cotaAnual,
                        this.getId_rcms(), acesso.getSgbd());

            } else {
                total = Funcao.getOrcadaDespesaRcms(acesso, id_orgao, id_exercicio, id_ficha,
                        Util.parseSqlToBrDate(new Date()), Integer.valueOf(this.getId_rcms()), false);
            }
        } else {
            if (lblCota1.isVisible()) {
                lblCota1.setVisible(false);
                lblCota2.setVisible(false);
                txtCota.setVisible(false);
                txtSaldoCota.setVisible(false);
            }
        }

        txtCota.setValue(total[0]);
        double saldoCota = Util.truncarValor(total[0] - total[1] + 0.00005, 4) - vlTotalGeral;
        txtSaldoCota.setValue(saldoCota);
        txtSaldoFicha.setValue(saldoDotacao);
        atualizaSaldoFichaCotacoes(saldoDotacao);
    }

    private void atualizaSaldoFichaCotacoes(double saldo) {
        if (cotacao != null) {
            cotacao.atualizaSaldoFichaCotacoes(saldo);
        }
    }

    private void limparFornecedores() {
        while (!fornecedores.isEmpty()) {
            Fornecedor f = fornecedores.get(0);
            fornecedores.remove(f);
        }
        pnlFornecedores.removeAll();
    }

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    private void novoRegistro() {
        txtPrecatorio.setText("");
        this.inserindo = true;
        setChaveValor(null);
        tabPrincipal.setSelectedIndex(0);
        limparFornecedores();
        Util.limparCampos(pnlCorpo);
        txtData.requestFocus();
        txtFicha.setEnabled(true);
        txtSubelemento.setEnabled(true);
        txtCodFicha.setEditable(true);
        txtData.requestFocus();
        lblSiops.setVisible(false);
        comboSiops.setVisible(false);
        itens.limpar();
        chkAutorizado.setSelected(true);
        this.itens.alterarStatusTabela(StatusTabela.NAVEGACAO);
        ult_destino_str = ""; // limpa valor do destino
        ult_destino = -1;
        ult_ficha = -1;
        ult_data = null;
        ult_processo = null;
        ult_convenio = "";
        setData();
        bloqueado = false;
        txtPrazo.setEditable(false);

        limparMensagemRcms();

        this.vplacas.clear();
    }

	private JComboBox txtTipo;

	private void preencherModalidade() {
		String sql = "SELECT ID_MODALIDADE, NOME FROM LICITACAO_MODALIDADE WHERE ID_MODALIDADE != 0 ";
		Vector v = acesso.getMatrizPura(sql);
		for (int i = 0; i < v.size(); i++) {
			Object[] l = (Object[]) v.get(i);
			txtModalidade.addItem(new CampoValor(Util.extrairStr(l[1]), Util.extrairStr(l[0])));
		}
	}

	private boolean isConvenioDaFicha() {
		String id_convenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
		CampoValor cv = (CampoValor) txtFicha.getSelectedItem();
		int id_ficha = new Integer(cv.getId());

		return Funcao.isConvenioDaFicha(acesso.getEddyConexao(), id_convenio, id_orgao, id_exercicio, id_ficha);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	private void exibirFornecedores() {
		String sql = "SELECT ID_FORNECEDOR FROM RCMS_FORNECEDOR WHERE ID_ORGAO = " + Util.quotarStr(id_orgao)
				+ " AND ID_EXERCICIO = " + id_exercicio + " AND ID_RCMS = " + chaveRcms[0]	+ " order by ordem_cotacao";
		Vector v = acesso.getMatrizPura(sql);
		for (int i = 0; i < v.size(); i++) {
			int id_fornecedor = Util.extrairInteiro(((Object[])acesso.getMatrizPura(sql).get(i))[0]);
			Fornecedor f = adicionarFornecedor();
			f.setId_fornecedor(id_fornecedor);
			pnlFornecedores.add(f);
			f.setVisible(true);
			f.txtCNPJ.setEnabled(false);
			f.setSalvo(true);
			f.setId_fornecedor_anterior(id_fornecedor);
		}
	}

	private void preencherTipo() {
		txtTipo.addItem(new CampoValor("ORDINÁRIO", "O"));
		txtTipo.addItem(new CampoValor("ESTIMATIVA", "E"));
        txtTipo.addItem(new CampoValor("GLOBAL", "G"));        
	}

	private void preencherPrazo() {
		String sql = "select ID_PRAZO, DESCRICAO from CONTABIL_CONTRATO_PRAZO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_PRAZO != 0";
		Vector<Object[]> v = acesso.getVector(sql);

		for (Object[] o : v) {
			int id_prazo = Util.extrairInteiro(o[0]);
			String descricao = Util.extrairStr(o[1]);
			CampoValor cv =new CampoValor(id_prazo + " - " + descricao, String.valueOf(id_prazo));
			txtPrazo.addItem(cv);
		}
	}

	private void preencherFichaDespesa() {
		String sql = "SELECT FD.ID_FICHA, D.ID_DESPESA, D.NOME, GASTO_FIXO FROM CONTABIL_FICHA_DESPESA FD\n" +
				"INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n" +
				"INNER JOIN CONTABIL_UNIDADE E ON E.ID_UNIDADE = FD.ID_UNIDADE AND E.ID_EXERCICIO = FD.ID_EXERCICIO\n" +
				"INNER JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = E.ID_PARENTE AND U.ID_EXERCICIO = E.ID_EXERCICIO\n" +
				"WHERE FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND FD.ID_EXERCICIO = " + id_exercicio;

		boolean usandoUnidade = id_unidade != null && id_unidade.length() != 0;
		if (!administrador && usandoUnidade)
			sql += " AND U.ID_UNIDADE = " + Util.quotarStr(id_unidade);

		sql += "\nORDER BY FD.ID_FICHA";

		System.out.println(sql);

		Vector v = acesso.getMatrizPura(sql);
		for (int i = 0; i < v.size(); i++) {
			Object[] lin = (Object[]) v.get(i);

			if (!usandoUnidade || !Util.extrairStr(lin[3]).equals("S") || exibirFichaGastoFixo)
				txtFicha.addItem(new CampoValor(Util.formatarDecimal("000", lin[0]) + " - " + Util.mascarar("0.0.00.00.00", lin[1].toString()) + " " + lin[2], lin[0].toString()));
		}
	}

	private void preencherSubelemento() {
		txtSubelemento.removeAllItems();
		if (txtFicha.getSelectedItem() != null) {
			String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
			String sql = "SELECT D.ID_REGDESPESA, SUBSTRING(D.ID_DESPESA FROM 1 FOR 6) FROM CONTABIL_FICHA_DESPESA FD"
					+ "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA"
					+ "\nINNER JOIN CONTABIL_DESPESA E ON E.ID_REGDESPESA = D.ID_PARENTE"
					+ "\nWHERE FD.ID_ORGAO = " + Util.quotarStr(id_orgao) 
					+ " AND FD.ID_EXERCICIO = " + id_exercicio
					+ " AND FD.ID_FICHA = " + id_ficha;
			String id_regdespesa = Util.extrairStr(((Object[])acesso.getMatrizPura(sql).get(0))[0]);
			String id_despesa = Util.extrairStr(((Object[])acesso.getMatrizPura(sql).get(0))[1]);

			if (id_exercicio < 2013) {
				sql = "SELECT ID_REGDESPESA, ID_DESPESA || ' - ' || NOME AS SUBELEMENTO, MATERIAL, ID_DESPESA FROM CONTABIL_DESPESA" 
						+ " WHERE ID_PARENTE = " + id_regdespesa 
						+ " AND NIVEL = 5 AND ATIVO = 'S' ORDER BY ID_DESPESA";
			} else  {
				CampoValor cv = (CampoValor) txtModalidade.getSelectedItem();

				String whereExtra = "";
				
				if ( validarAdiantamento && chkAdiantamento.isSelected() && cv.getId().equals("9"))
					whereExtra = "\nAND (DE.ID_VPDADIANTA IS NOT NULL and DE.ID_VPDADIANTA <> '0')";
				else if ( validarAdiantamento && !chkAdiantamento.isSelected() )
					whereExtra = "\nAND (DE.ID_VPDADIANTA IS NULL or DE.ID_VPDADIANTA = '0')";

				if (id_despesa.equals("449051") && id_despesa.equals("449151") && (verificaFichaDeConvenio(id_ficha) > 0 || verificaFichaDeConvenio(id_ficha) <= 3)) { 
					sql = "SELECT de.ID_REGDESPESA, de.ID_DESPESA || ' - ' || de.NOME AS SUBELEMENTO, de.MATERIAL, de.ID_DESPESA\n\n" 

							+ " FROM contabil_ficha_despesa F\n\n" 
							+ " INNER JOIN contabil_despesa D ON D.id_regdespesa = F.id_regdespesa AND D.id_exercicio = F.id_exercicio\n\n"
							+ "INNER JOIN contabil_despesa DE ON  SUBSTRING(DE.id_despesa FROM 1 FOR 6) = SUBSTRING(D.id_despesa FROM 1 FOR 6) AND DE.id_exercicio = D.id_exercicio AND DE.nivel = 6\n\n" 
							+ " INNER JOIN contabil_plano_conta P ON P.id_regplano = DE.id_regplano\n\n"
							+ " WHERE F.ID_EXERCICIO = " + id_exercicio
							+ "\n AND F.ID_FICHA = " + id_ficha
							+ "\n AND P.ID_PLANO = '123210603'";

				} else {

					sql = "SELECT de.ID_REGDESPESA, de.ID_DESPESA || ' - ' || de.NOME AS SUBELEMENTO, de.MATERIAL, de.ID_DESPESA \n"
							+ "FROM CONTABIL_DESPESA d\n"
							+ "INNER JOIN CONTABIL_DESPESA de ON de.ID_PARENTE = d.ID_REGDESPESA\n"
							+ "WHERE de.ID_PARENTE = " + id_regdespesa + "\n"
							+ "AND de.NIVEL = 6 AND de.ATIVO = 'S' " + whereExtra + "\n"
							+ "ORDER BY de.ID_DESPESA";
				}
			}

			Vector v = acesso.getMatrizPura(sql);
			subelementoServico.clear();
			for (int i = 0; i < v.size(); i++) {
				Object[] l = (Object[]) v.get(i);

				if (id_exercicio < 2013) 
					txtSubelemento.addItem(new CampoValor(Util.mascarar(Despesa.mascara + '*', Util.extrairStr(l[1])), Util.extrairStr(l[0])));
				else
					txtSubelemento.addItem(new CampoValor(Util.mascarar("#.#.##.##.##.###*", Util.extrairStr(l[1])), Util.extrairStr(l[0])));

				if (!Util.extrairStr(l[2]).equals("S"))
					subelementoServico.add(Util.extrairStr(l[3]));
			}
			txtSubelemento.setSelectedIndex(-1);
		}
	}	

	protected CampoValor[] camposExtrasInserir() {
		CampoValor[] out = new CampoValor[9];
		out[0] = new CampoValor(id_orgao, "ID_ORGAO");
		out[1] = new CampoValor(id_exercicio + "", "ID_EXERCICIO");
		out[2] = new CampoValor(getIdEstoque() + "", "ID_ESTOQUE");
		out[3] = new CampoValor("N", "BAIXA");
		out[4] = new CampoValor("S", "EXCLUIDA");
		out[5] = new CampoValor("N", "AUTORIZADO");
		String id_unidade;

		if (usarFichaDespesa) {
			String id_ficha = ((CampoValor)txtFicha.getSelectedItem()).getId();
			String sql = "SELECT ID_UNIDADE FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + id_ficha + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO = " + id_exercicio;
			EddyDataSource.Query qry = acesso.newQuery(sql);
			qry.next();
			id_unidade = qry.getString(1);
		} else {
			id_unidade = this.id_unidade;
		}

		if (id_unidade != null && id_unidade.length() != 0)
			out[6] = new CampoValor(id_unidade, "ID_UNIDADE");
		else
			out[6] = null;

		out[7] = new CampoValor(id_usuario, "USUARIO");

		// the record is first inserted with a temporary negative id
		if (!acesso.isSqlServer()) {
			int id_rcms_negativo = Acesso.generatorFirebird(acesso.getEddyConexao(), "GEN_RCMS")	* -1;
			setId_rcms(id_rcms_negativo);
		} else {
			int id_rcms_negativo = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "SEQUENCE_RCMS") * -1;
			setId_rcms(id_rcms_negativo);
		}

		out[8] = new CampoValor(getId_rcms() + "", "ID_RCMS");
		return out;
	}

	protected void aposInserir() {
		int id_rcms = acesso.gerarChave("RCMS", "ID_RCMS", "ID_EXERCICIO = " + id_exercicio
				+ " and ID_ORGAO = " + Util.quotarStr(id_orgao));
		if (id_rcms <= 0) {
			id_rcms = 1;
		}
		txtNumero.setText(id_rcms + "");
		chaveRcms = new String[] {getId_rcms() + "", id_exercicio + "", Util.quotarStr(id_orgao)};
		super.setChaveValor(chaveRcms);
	}

	private boolean possuiTerceiroFornecedorVencedor() {

		if(isInsercao())
			return false;

		String sql = "select count(1) from RCMS_FORNECEDOR RF\n"
				+ "inner join FORNECEDOR F on F.ID_FORNECEDOR = RF.ID_FORNECEDOR and   F.ID_ORGAO = RF.ID_ORGAO\n"
				+ "where RF.ID_RCMS = " + chaveRcms[0] + " and RF.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and F.TERCEIRO_SETOR = 'S' and RF.ID_EXERCICIO = " + id_exercicio;

		return acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) != 0;
	}

	private boolean isFornecedorAutarquia(int id_fornecedor) {
		return acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "select coalesce(AUTARQUIA, 'N') from FORNECEDOR where ID_FORNECEDOR = " + id_fornecedor + " and ID_ORGAO = " + Util.quotarStr(id_orgao)).equals("S");
	}

	private boolean verificaAdiantamento() {			
			for (Fornecedor f : fornecedores) {			
			if (f.getId_fornecedor() != -1) {
				if (isPessoaFisica(false) && !chkAdiantamento.isSelected() && (getElementoDaFicha().equals("14") || getElementoDaFicha().equals("33") || getSubelemento().substring(4, 8).equals("3699"))) {

					if (Util.confirmado("Esta requisição é um adiantamento? ")) {
						chkAdiantamento.setSelected(true);
						setAdiantamento(false);
						return false;
					}

				}
				if (isPessoaFisica(true) && !chkAdiantamento.isSelected() && getElementoDaFicha().equals("48")) {
					if (Util.confirmado("Esta requisição é um adiantamento? ")) {
						chkAdiantamento.setSelected(true);
						setAdiantamento(false);
						return false;					
					}
				}
			}	
		}

		return true;		
	}

	private void salvarFornecedores() {
		removerFornecedores();
		for (Fornecedor f : fornecedores) {
			if (f.getId_fornecedor() != -1 && !f.isSalvo()) {
				if (isFornecedorAutarquia(f.getId_fornecedor()) && (getDespesaDaFicha() != null && !getDespesaDaFicha().substring(2, 4).equals("91"))) {
					Util.mensagemAlerta("O fornecedor " + f.getId_fornecedor() + " esta marcado como 'Despesas com elemento 91' no seu cadastro e o elemento tem que ser 91!");
				} else if (getDespesaDaFicha() != null && getDespesaDaFicha() != null && getDespesaDaFicha().substring(2, 4).equals("91") && !isFornecedorAutarquia(f.getId_fornecedor())) {
					Util.mensagemAlerta("O fornecedor " + f.getId_fornecedor() + " NÃO esta marcado como 'Despesas com elemento 91' no seu cadastro!");
				} else if (!Funcao.isCpfCnpjFornecedorValido(f.getId_fornecedor(), id_orgao, acesso)) {
					Util.mensagemAlerta("O fornecedor " + f.getId_fornecedor() + " - " + f.getCnpjCpf() + " não possui um CPF/CNPJ válido");
				} else {

					String c = "ID_EXERCICIO = " + id_exercicio
							+ " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
							+ " AND ID_FORNECEDOR = " + f.getId_fornecedor()
							+ " AND ID_RCMS = " + getId_rcms();
					if(acesso.nItens("RCMS_FORNECEDOR", c) == 0){

						String sql_max_ordemCotacao = "select Max(ordem_cotacao) + 1 as ordem_cotacao from rcms_fornecedor " +
								"WHERE ID_ORGAO = " + Util.quotarStr(id_orgao) + " \n" +
								"AND ID_EXERCICIO = " + id_exercicio + " AND ID_RCMS = " + chaveRcms[0];	

						if(acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql_max_ordemCotacao) != 0)
							ordemCotacao =	acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql_max_ordemCotacao);
						else
							ordemCotacao++;

						String sql = "INSERT INTO RCMS_FORNECEDOR (ID_EXERCICIO, ID_ORGAO,ID_RCMS, ID_FORNECEDOR, VENCEDOR, ordem_cotacao ) VALUES ("
								+ id_exercicio + ", " +  Util.quotarStr(id_orgao) + ", " + chaveRcms[0] + ", " + f.getId_fornecedor() + ", 'N', " + ordemCotacao + " )";

						if(!acesso.executarSQL(sql))
							Util.erro("Falha ao inserir fornecedor.", acesso.getUltimaMensagem());

						cotacao.atualizarCotacao();
						f.setSalvo(true);
						f.setId_fornecedor_anterior(f.getId_fornecedor());
					}
					else {
						if (!f.isSalvo())
							f.remover();
					}
				}
			} else if (f.getId_fornecedor() != -1 && f.isSalvo() && f.isAlterado()) {
				int count = 0;
				for (Fornecedor f_ : fornecedores) {
					if (f_ != f && f_.getId_fornecedor() == f.getId_fornecedor()) {
						count++;
					}
				}
				if (count == 0) { 
					String sql = "UPDATE RCMS_FORNECEDOR SET ID_EXERCICIO = " + id_exercicio 
							+ ", ID_ORGAO = " + Util.quotarStr(id_orgao) 
							+ ", ID_RCMS = " + chaveRcms[0] 
							+ ", ID_FORNECEDOR = " + f.getId_fornecedor() 
							+ " WHERE ID_EXERCICIO = " + id_exercicio 
							+ " AND ID_ORGAO = " + Util.quotarStr(id_orgao) 
							+ " AND ID_FORNECEDOR = " + f.getId_fornecedor_anterior() 
							+ " AND ID_RCMS = " + getId_rcms();
					if(!acesso.executarSQL(sql))
						Util.erro("Falha ao alterar fornecedor.", acesso.getUltimaMensagem());

					cotacao.atualizarCotacao();
					f.setId_fornecedor_anterior(f.getId_fornecedor());
				}
				else {
					Util.mensagemAlerta("Esse fornecedor já está cadastrado na RCMS! Alteração cancelada.");
					f.setId_fornecedor(f.getId_fornecedor_anterior());
				}
			} else if (f.getId_fornecedor() == -1 && f.isSalvo()) {
				Util.mensagemAlerta("Fornecedor inválido! Alteração cancelada.");
				f.setId_fornecedor(f.getId_fornecedor_anterior());
			}
		}
	}	

	private boolean isConvenioExiste() {
		String id = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
		return acesso.nItens("CONTABIL_CONVENIO", "ID_CONVENIO = " 
				+ Util.quotarStr(id) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)) != 0;		
	}

	private boolean isDataCompraMenor(){
		String data1 = Util.parseSqlDate(txtData.getText(), acesso.getSgbd());

		String sql = "SELECT DATA FROM COMPRA WHERE DATA >= " + data1 + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
				+ " and ID_EXERCICIO = " + id_exercicio;
		EddyDataSource.Query qry = acesso.newQuery(sql);

		if (qry.next())
			return false;

		String sql_ult = "SELECT MAX(DATA) AS DATA FROM COMPRA where ID_ORGAO = " + Util.quotarStr(id_orgao) 
				+ " and ID_EXERCICIO = " + id_exercicio;
		EddyDataSource.Query qry_ult = acesso.newQuery(sql_ult);

		qry_ult.next();	

		if (qry_ult.getObject("DATA") == null) 
			return false;

		String dataTexto = Util.parseSqlToBrDate(qry_ult.getString("DATA"));

		Util.mensagemAlerta("Atenção! A data da RCMS maior que a data da última OF. \nData última OF.: "+dataTexto+"!");
		return true;
	}	

    public EddyFormattedTextField txtAta;

    public EddyFormattedTextField txtLicitacao;

    private boolean isContratoExiste() {
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
        String sql = "SELECT COUNT(ID_CONTRATO) FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getInt(1) != 0;
        }
        return false;
    }

    private boolean isAtaExiste() {
        String id_ata = Util.desmascarar("####/####", txtAta.getText());
        String sql = "SELECT COUNT(ID_ATAREGISTRO) FROM LICITACAO_ATAREGISTRO WHERE ID_ATAREGISTRO = "
                + Util.quotarStr(id_ata) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getInt(1) != 0;
        }
        return false;
    }

    private boolean isAtaVencida() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());

        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0) {
            return true;
        } else {
            if (idAtaDigitada.length() == 0) {
                return true;
            }
            if (idProcesso.trim().length() == 0) {
                Util.mensagemAlerta("Digite um processo!");
                return false;
            }
        }

        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");

        String sql = "select ID_ATAREGISTRO \n"
                + "from LICITACAO_ATAREGISTRO \n"
                + "where ID_PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_ATAREGISTRO = " + Util.quotarStr(idAtaDigitada) + "\n"
                + "and TERMINO >= " + Util.quotarStr(Util.brToJavaDate(sd.format(new Date())));

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        } else {
            Util.mensagemAlerta("ATA Vencida!");
            return false;
        }
    }

    private boolean verificarAta() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());

        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0 && idAtaDigitada.length() == 0) {
            return true;
        } else {
            if (idProcesso.trim().length() == 0) {
                Util.mensagemAlerta("Digite um processo!");
                return false;
            }

            if (idLicitacao.trim().length() == 0) {
                Util.mensagemAlerta("Digite uma licitação!");
                return false;
            }
        }

        if (idAtaDigitada.trim().length() != 0) {
            String sql = "select ID_ATAREGISTRO \n"
                    + "from LICITACAO_ATAREGISTRO \n"
                    + "where ID_PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                    + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and ID_ATAREGISTRO = " + Util.quotarStr(idAtaDigitada);

            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                return true;
            } else {
                Util.mensagemAlerta("O processo da ata não é o mesmo do processo selecionado!");
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean verificarLicitacao() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());

        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0 && idAtaDigitada.length() == 0) {
            return true;
        } else {
            if (idProcesso.trim().length() == 0) {
                return false;
            }

            if (idLicitacao.trim().length() == 0) {
                return false;
            }
        }

        String sql = "select ID_PROCESSO \n"
                + "from LICITACAO_PROCESSO \n"
                + "where PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_PROCESSO = " + Util.quotarStr(idLicitacao);

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        } else {
            Util.mensagemAlerta("A licitação não pertence ao processo informado!");
            return false;
        }
    }

    protected CampoValor[] camposExtrasSalvar() {
        CampoValor[] out = new CampoValor[15];

        String reforco = chkReforco.isSelected() ? "S" : "N";
        out[0] = new CampoValor(reforco, "REFORCO");

        String autorizado = chkAutorizado.isSelected() ? "S" : "N";
        out[1] = new CampoValor(autorizado, "AUTORIZADO_COMPRA");

        String adianta = chkAdiantamento.isSelected() ? "S" : "N";
        out[2] = new CampoValor(adianta, "ADIANTAMENTO");

        String servico = chkServico.isSelected() ? "S" : "N";
        out[3] = new CampoValor(servico, "SERVICO");

        out[4] = new CampoValor(!bloquearPrazo ? txtPrazo.getSelectedItem().toString() : null, "PRAZO");

        if (txtMetasFisicas.getSelectedItem() != null && txtMetasFisicas.getSelectedItem().toString().trim().length() > 0) {
            String metasFisicas = Util.extrairStr(txtMetasFisicas.getSelectedItem()).substring(0, 4);
            out[13] = new CampoValor(metasFisicas, "METAS"); // out[12] é o NUM_PRECATORIO
        }

        // Limpar o campo do prazo (ID_PRAZO), se vier nulo.
        if ((!(txtPrazo.getSelectedItem() instanceof CampoValor)) && (!isInsercao())) {
            String sql = "update RCMS set ID_PRAZO = null where ID_RCMS = " + getId_rcms() + " and ID_EXERCICIO = " + id_exercicio + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
            acesso.executarSQL(sql);
        }

        out[5] = new CampoValor(bloqueado ? "S" : "N", "BLOQUEADO");

        StringBuilder sb = new StringBuilder();
        for (String placa : vplacas) {
            sb.append(placa);
        }

        out[6] = new CampoValor(sb.toString(), "PLACA_VEICULO");
        
        String cotacao = chkCotacao.isSelected() ? "S" : "N";
        out[7] = new CampoValor(cotacao, "COTACAO");

        String licitacao = chkLicitacao.isSelected() ? "S" : "N";
        out[8] = new CampoValor(licitacao, "RCMS_LICITACAO");

        String compra_direta = chkCompraDireta.isSelected() ? "S" : "N";
        out[9] = new CampoValor(compra_direta, "COMPRA_DIRETA");

        String id_veiculo = txtPlaca.getSelectedIndex() > 0 ? ((CampoValor) txtPlaca.getSelectedItem()).getCampo() : null;
        out[10] = new CampoValor(id_veiculo, "ID_VEICULO");

        if (precatorio != null) {
            out[11] = new CampoValor(precatorio.num_acao, "NUM_ACAO");
            out[12] = new CampoValor(precatorio.num_precatorio, "NUM_PRECATORIO");
        } else if (chave_valor != null) {
            acesso.executarSQLbd("update RCMS set "
                    + "NUM_ACAO = null, NUM_PRECATORIO = null where ID_RCMS = " + getId_rcms() + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio);
        }
        String covid = chkCovid.isSelected() ? "S" : "N";
        out[14] = new CampoValor(covid, "COVID");

        return out;
    }

    private boolean isDataValida() {
        if (administrador) {
            return true;
        }

        java.util.Date horarioServidor = eddydata.sql.Funcao.getHorarioServidor(acesso);
        java.util.Date data = Util.parseBrStrToDate(txtData.getText());
        int anoServ = Util.getAno(horarioServidor),
                ano = Util.getAno(data),
                mesServ = Util.getMes(horarioServidor),
                mes = Util.getMes(data);

        if (dataServidor && anoServ != ano) {
            Util.mensagemAlerta("O ano deve ser obrigatoriamente " + anoServ + ".");
            return false;
        }

        if ((mesServ != mes) && (!administrador) && (dataServidor)) {
            Util.mensagemAlerta("O mês deve ser obrigatoriamente " + Util.getNomeMes((byte) mesServ) + ".");
            return false;
        }

        return true;
    }

    private boolean isFichaConvenio() {
        CampoValor cv = (CampoValor) txtFicha.getSelectedItem();
        int id_ficha = Integer.parseInt(cv.getId());

        String sql = "select CONVENIO from CONTABIL_FICHA_DESPESA where ID_FICHA = " + id_ficha +
                " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        String convenio = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);

        return convenio != null && convenio.equals("S");
    }

    private boolean exigirModalidade() {
        CampoValor cv = (CampoValor) txtModalidade.getSelectedItem();

        if (cv == null || cv.getId() == null) {
            return false;
        }

        int id_modalidade = Integer.parseInt(cv.getId());
        return Funcao.modalidadeExigeLicitacao(acesso.getEddyConexao(), id_modalidade);
    }

    private boolean isModalidadeContrato() {
        Object modalidade = txtModalidade.getSelectedItem();

        if (modalidade != null) {
            CampoValor cv = (CampoValor) modalidade;
            int id_modalidade = Integer.parseInt(cv.getId());
            return Funcao.modalidadeExigeContrato(acesso.getEddyConexao(), id_modalidade);
        }

        return false;
    }

    private boolean isLicitacaoExiste() {
        String id_processo = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
        String id_modalidade = ((CampoValor) txtModalidade.getSelectedItem()).getId();
        String sql = "select count(*) from LICITACAO_PROCESSO where ID_PROCESSO = " + Util.quotarStr(id_processo)
                + " and ID_MODALIDADE = " + id_modalidade +
                " and ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        return qry.getInt(1) != 0;
    }

    private boolean fornecedoresSemFiliaisNaMesmaRcms() {
        try {
            EddyConnection c = acesso.getEddyConexao();

            Conjunto conjunto = new Conjunto();
            boolean out = true;

            for (Fornecedor f : fornecedores) {
                conjunto.addElemento(String.valueOf(f.getId_fornecedor()));
            }

            if (conjunto.size() != 0) {

                String sql = "select count(1), substring(CPF_CNPJ from 1 for 8) as CNPJ from FORNECEDOR F\n"
                        + "where F.ID_TIPO = 1 /* pessoa jurídica */ and F.ID_ORGAO = " + Util.quotarStr(id_orgao) + "and F.ID_FORNECEDOR in " + conjunto + "\n"
                        + "group by substring(CPF_CNPJ from 1 for 8)";

                ResultSet rs = c.createEddyStatement().executeQuery(sql);

                while (rs.next()) {
                    if (rs.getInt(1) > 1) {
                        Util.mensagemAlerta("Há filiais na mesma RCMS!");
                        out = false;
                    }
                }

                rs.getStatement().close();
            }

            if (!out) {
                inconsistenciaFornecedores(c);
            }

            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar fornecedores.", ex);
            return false;
        }
    }

    private boolean algumFornecedorPenalizado() {
        try {
            EddyConnection c = acesso.getEddyConexao();
            Conjunto conjunto = new Conjunto();
            boolean out = false;

            for (Fornecedor f : fornecedores) {
                conjunto.addElemento(String.valueOf(f.getId_fornecedor()));
            }

            if (conjunto.size() == 0) {
                return false;
            }

            String sql = "select P.MOTIVO, F.NOME, F.ID_FORNECEDOR from FORNECEDOR F\n"
                    + "inner join FORNECEDOR_PENALIDADE P on P.ID_FORNECEDOR = F.ID_FORNECEDOR and \tP.ID_ORGAO = F.ID_ORGAO\n"
                    + "where F.ID_FORNECEDOR in " + conjunto + " "
                    + "and P.DT_VENCIMENTO >= " + Util.parseSqlDate(txtData.getText(), acesso.getSgbd()) + " "
                    + "and F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and P.BLOQUEIO_EMPENHO = 'S'\n"
                    + "order by 3, 2";

            StringBuilder sb = new StringBuilder();
            Integer last = null;

            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                int id = rs.getInt(3);
                String nome = rs.getString(2), motivo = rs.getString(1);

                if (last == null || !last.equals(id)) {
                    sb.append("* ").append(id).append(" - ").append(nome).append(":\n");
                    last = id;
                }

                sb.append("    - ").append(motivo).append("\n");
            }
            rs.getStatement().close();

            if (sb.length() != 0) {
                out = true;
                Util.mensagemAlerta("O(s) fornecedor(es) abaixo está(ão) penalizado(s):\n\n" + sb);
            }

            if (out) {
                inconsistenciaFornecedores(c);
            }

            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar penalidades dos fornecedores.", ex);
            return false;
        }
    }

    private void inconsistencia(EddyConnection c) throws SQLException {
        if (edicaoSomente) {
            return;
        }

        if (!isInsercao()) {
            String sql = "update RCMS set AUTORIZADO_COMPRA = 'N' where ID_RCMS = " + id_rcms
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            EddyStatement s = c.createEddyStatement();

            try {
                s.executeUpdate(sql);
                c.commit();
            } finally {
                s.close();
            }
        }

        chkAutorizado.setSelected(false);
    }

    private void inconsistenciaFornecedores(EddyConnection c) throws SQLException {
        inconsistencia(c);
        Util.mensagemAlerta("A RCMS não será autorizada para compra enquanto houver inconsistência(s) "
                + "no(s) fornecedore(s).");
    }

    private void preencherVeiculos() {
        String sql = "SELECT DISTINCT V.ID, V.PLACA, concat(v.modelo, case when v.numero_patrimonio is null then '' else concat(' - ', v.numero_patrimonio) end) \n"
                + "FROM FROTA_VEICULO V \n"
                + "    LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.PLACA = V.NUMERO_PATRIMONIO \n"
                + "    LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR \n"
                + "    LEFT JOIN PATRIMONIO_SETOR SP ON SP.ID_SETOR = S.ID_PARENTE \n"
                + "    LEFT JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = SP.ID_UNIDADE\n"
                + "        AND U.ID_EXERCICIO = SP.ID_EXERCICIO \n"
                + "        AND U.ID_ORGAO = SP.ID_ORGAO \n"
                + "WHERE ((V.BAIXADO IS NULL OR V.BAIXADO = 0) \n"
                + (id_unidade != null && !id_unidade.isEmpty() ? "AND ((U.ID_UNIDADE = " + Util.quotarStr(id_unidade) + ") OR U.ID_UNIDADE is null) \n" : "")
                + " OR (V.PLACA = 'OFICINA' AND V.MODELO = ' OFICINA / ALMOXARIFADO'))\n"
                + "ORDER BY V.PLACA, 3";

        Vector<Object[]> v = acesso.getVector(sql, false);
        txtPlaca.removeAllItems();
        CampoValor cv = new CampoValor();
        txtPlaca.addItem(cv); // Primeiro item vazio: nenhum veículo selecionado.

        for (Object[] row : v) {
            cv = new CampoValor(row[1] + " - " + row[2], row[0].toString());
            txtPlaca.addItem(cv);
        }
    }

    private JComboBox comboFinalidade;

    private EddyNumericField txtCodDestino;

    public JTextField txtEmail;

    private JTextField txtRequerente;

    protected boolean salvar()
    {
        calcularSaldo();
        
        if (!usuarioReserva) verificaUsuarioReserva();
        
        boolean out = true;
        boolean convenioObrigatorio = false;
        boolean exigeModalidade = false;
        boolean contratoDigitado = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().length() == 0 ? false : true;
        
        String convenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim();
        String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
        String id_contrato_licitacao = buscarContratoLicitacao();
        
        // Ficha de Despesa
        if(usarFichaDespesa && txtFicha.isVisible() && ( getSaldoFicha() - (this.isInsercao()? getVlRcms() : 0 ) )  < 0 ) {
            Util.mensagemAlerta("Saldo da ficha insuficiente para salvar a requisição!");
            out = false;
            
        }else if(!Util.isDate(txtData.getText(), acesso.getSgbd()))
        {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma data válida!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        }else if(!isDataValida()){
            out = false;
        }else if(bloquearRcmsDataOf && isDataCompraMenor()){
            out = false;
        }else if(this.txtModalidade.getSelectedIndex() == -1)
        {
            Util.mensagemAlerta("Selecione uma modalidade!");
            out = false;
        }else if((exigeModalidade = this.exigirModalidade()) ? Util.desmascarar("/", this.txtLicitacao.getText()).trim().length() == 0 : false) {
            Util.mensagemAlerta("Digite uma licitação!");
            out = false;
        }else if(this.usarFichaDespesa ? (exigeModalidade ? !this.isLicitacaoExiste() : false) : false){
            Util.mensagemAlerta("A licitação digitada não está cadastrada!");
            out = false;
        }else if(exigeModalidade ? this.txtProcesso.getText().trim().length() == 0 : false){
            Util.mensagemAlerta("Digite um processo!");
            out = false;
        // Validação do processo
        }else if( txtProcesso.getText().trim().length() != 0 && !((CampoValor) txtModalidade.getSelectedItem()).getId().equals("5") && verificaProcesso() )
        {
            Util.mensagemAlerta("Processo inválido!");
            return false;
        }else if(this.usarFichaDespesa ? txtFicha.getSelectedIndex() == -1 : false) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma ficha de despesa para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        }else if(this.usarFichaDespesa ? txtSubelemento.getSelectedIndex() == -1 : false) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma subelemento para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Convênio digitado
        }else if(!usarFichaDespesa && convenio.length() != 0 && !isConvenioExiste()){
            JOptionPane.showMessageDialog(this, "Convênio digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Convênio selecionado
        }else if(usarFichaDespesa && convenio.isEmpty() && isFichaConvenio()) {
            Util.mensagemAlerta("Ficha de convênio sem vínculo no cadastro! Contate o setor de convênios.");
            out = false;
            
        }else if(!convenio.isEmpty() && !ult_convenio.equals(convenio) && !isConvenioAtivo()){
            Util.mensagemAlerta("O convênio da ficha não está ativo. Contate o setor de convênios.");
            out = false;
            
        }else if(!convenio.isEmpty() && !ult_convenio.equals(convenio) && !convenioVigente()){
            Util.mensagemAlerta("O convênio da ficha não está vigente. Contate o setor de convênios.");
            out = false;
            
        // Valida Contrato digitado
        }else if (contratoDigitado && !isContratoExiste()){
            JOptionPane.showMessageDialog(this, "Contrato digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Verifica Data de Vencimento do Contrato digitado
        }else if(verificarSaldoContrato && contratoDigitado && !Funcao.isContratoNaoVencido(acesso, new Date(), Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim(), id_orgao) ) {
            JOptionPane.showMessageDialog(this, "Contrato digitado está vencido! Verifique se não há aditamentos!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Tipo da RCMS
        }else if(this.txtTipo.getSelectedIndex() == -1) {
            Util.mensagemAlerta("É necessário selecionar um tipo para a RCMS!");
            out = false;
            
        // Valida Requerente
        }else if(this.txtRequerente.getText().length() == 0){
            JOptionPane.showMessageDialog(this, "É necessário digitar o requerente para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        }else if(this.txtRequerente.getText().length() < 10){
            JOptionPane.showMessageDialog(this, "O requerente digitado deve ter mais caracteres!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Prazo
        }else if(!bloquearPrazo && (txtPrazo.getSelectedItem() == null || !(txtPrazo.getSelectedItem() instanceof CampoValor) && txtPrazo.getSelectedItem().toString().length() == 0)){
            JOptionPane.showMessageDialog(this, "É necessário digitar um prazo para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        
        // Valida Destino
        }else if(txtCodDestino.getText().length() == 0){
            JOptionPane.showMessageDialog(this, "É necessário selecionar um destino para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Estoque
        }else if(getIdEstoque() == -1){
            Util.mensagemAlerta("O usuário não está vinculado a um estoque.");
            out = false;
            
        // Valida Convênio obrigatório
        }else if(usarFichaDespesa && (convenioObrigatorio = isConvenioObrigatorio()) && convenio.length() == 0){
            Util.mensagemAlerta("Recurso da ficha exige cadastro de convênio ou fornecedor de terceiro setor. Contate a divisão de orçamento.");
            out = false;
        
        // Valida Fornecedor com Convênio
        }else if(usarFichaDespesa && convenioObrigatorio && !isConvenioDaFicha() ){
            Util.mensagemAlerta("O convênio digitado não pertence a ficha selecionada!");
            out = false;
        
        // Valida Modalidade com campo Contrato digitado
        }else if( isModalidadeContrato() && contrato.length() == 0) {
            Util.mensagemAlerta("A modalidade selecionada exige contrato!");
            out = false;
            
        // Valida Contrato digitado com Contrato obrigatório
        }else if(usarFichaDespesa && !contratoDigitado && isFichaExigeContrato() ) {
            Util.mensagemAlerta("A ficha selecionada exige um contrato!");
            out = false;
        
        // Fornecedores
        }else if(!fornecedoresValidosFicha()) {
            out = false;
            
        // Exige dados de processo em processo Licitatório
        }else if(verificarDadosProcesso && !((CampoValor)txtModalidade.getSelectedItem()).getValor().equals("DISPENSA DE LICITAÇÃO") && 
                    (!verificarAta() ||!verificarLicitacao() || !isAtaVencida() )) {
            out = false;
            
        // Fornecedor pertencente ao Contrato
        }else if(contratoDigitado && !fornecedoresContratoValido(contrato) ){
            out = false;
            
        // Verifica validade do Contrato
        }else if(contratoDigitado && !verificarPrazoContrato(contrato) ) {
            out = false;
        
        }else if(!fornecedoresSemFiliaisNaMesmaRcms()) {
            out = false;
        
        // Valida contrato para Compra direta com valor a partir de 80 mil
        }else if(!chkLicitacao.isSelected() && getVlRcms() >= 80000.00 && contrato.length() == 0 && this.usarFichaDespesa &&
                (this.getSubelemento().substring(4, 6).equals("30") || 
                 this.getSubelemento().substring(4, 6).equals("32") || 
                 this.getSubelemento().substring(4, 6).equals("35") || 
                 this.getSubelemento().substring(4, 6).equals("36") || 
                 this.getSubelemento().substring(4, 6).equals("37") || 
                 this.getSubelemento().substring(4, 6).equals("38") || 
                 this.getSubelemento().substring(4, 6).equals("39") || 
                 this.getSubelemento().substring(4, 6).equals("49") || 
                 this.getSubelemento().substring(4, 6).equals("51") || 
                 this.getSubelemento().substring(4, 6).equals("52") || 
                 this.getSubelemento().substring(4, 6).equals("21") )
                && (new Integer(((CampoValor) txtModalidade.getSelectedItem()).getId()).intValue() == 5 ||
                    new Integer(((CampoValor) txtModalidade.getSelectedItem()).getId()).intValue() == 6) ) {
        
            Util.mensagemAlerta("O valor da RCMS exige um contrato.");
            out = false;
            
        // Valida contrato preenchido com Subelemento de Mantença
        }else if(contrato.length() == 0 && usarFichaDespesa && (this.getSubelemento().equals("33903910") || 
                                                                this.getSubelemento().equals("33903969") || 
                                                                this.getSubelemento().equals("33903616") || 
                                                                this.getSubelemento().equals("33903615")) ) {
            if( !Util.confirmado("Número do contrato não digitado. Confirma?") )
                out = false;
            
        // Verifica Saldo da Ficha
        }else if(usarFichaDespesa && isFichaSemSaldo()) {
            try {
                if ((this.comboReserva.getItemCount() == 0) || ((this.comboReserva.getItemCount() > 0) && (!usuarioReserva))) {
                    this.inconsistencia(acesso.getEddyConexao());
                    Util.mensagemAlerta("Saldo da ficha insuficiente! Outro usuário usou o saldo antes de você salvar a RCMS.");
                    out = false;
                }
            }
            catch (SQLException ex)
            {
                throw new RuntimeException(ex);
            }
            
        }else if(!this.isInsercao() && !todosMateriaisPertencemAoSubelemento()){
            out = false;
            
        // Verifica se a modalidade se enquadra ao valor total do Item e subelemento
        }else if(usarFichaDespesa && !fornecedores.isEmpty() && !Funcao.isModalidadeCorreta(acesso, getElementoDaFicha(), getDespesaDaFicha(), Integer.parseInt(((CampoValor)this.txtModalidade.getSelectedItem()).getId()), getFornecedorSeForUnico(), Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()), 
                                        Util.desmascarar(txtContrato.getMask(), txtContrato.getText()), id_orgao)) {
            out = false;
      
        // RCMS onde o fornecedor é participante de contrato de licitação
        }else if( !this.isInsercao() && !isFornecedorPertenceContratoLicitacao() ){
            out = false;
            
        // RCMS onde o fornecedor é participante de contrato de dispensa
        }else if( !this.isInsercao() && !isFornecedorPertenceContratoDispensa() ){
            out = false;
            
        // Saldo de Contrato
        }else if( verificarSaldoContrato && !this.saldoContrato() ){
            Util.mensagemAlerta("O total requisitado ultrapassa o valor total do contrato");
            out = false;
            
        // Saldo de Convênio
        }else if( verificarSaldoContrato && !this.saldoConvenio() ){
            Util.mensagemAlerta("O total requisitado ultrapassa o valor total do convênio.\nVerifique com a Divisão de Gestão Orçamentária se existem aditamentos para o convênio");
            if(!administrador)
                out = false;
            
        // Valida Tipo de Contratação x Tipo de Despesa
        }else if( usarFichaDespesa && !this.tipoContratoDespesa() ){
            Util.mensagemAlerta("A ficha informada não é compatível com a contratação informada no contrato.\nVerifique na divisão de compras se a contratação informada é válida.");
            out = false;
            
        // Valida numero de contrato para Licitação
        }else if(verificarLicitaContrato && !id_contrato_licitacao.isEmpty()){
            
            Util.mensagemAlerta("Foi informado o número da licitação, mas não o número do contrato. Contrato: " + Util.mascarar("####/####-########", id_contrato_licitacao));
            out = false;
            
        }else if(!verificarItensProcesso()){
            out = false;
            
        // Valida penalidades do fornecedor
        }else if(algumFornecedorPenalizado()) {
            out = false;
            
        // Valida processo de dispensa digitado
        }else if(this.isProcessoDispensa()) {
            Util.mensagemAlerta("O processo digitado é de Dispensa de Licitação e não pode ser usado diretamente.");
            out = false;
            
        // Valida Frota
        }else if(!verificarFrota()){
            out = false;
            
        // Valida fornecedor como Gasto Fixo quando este está vinculado a esta ficha
        }else if(usarFichaDespesa && !isFornecedorFichaGastoFixo()){
            Util.mensagemAlerta("A ficha exige que o fornecedor esteja marcado como gasto fixo");
            out = false;
            
        // Valida ficha para Terceiro Setor
        }else if(!txtCodFicha.getText().equals("") && isFichaTerceiroSetor() && !isFornecedorTerceiroSetor()){
            Util.mensagemAlerta("Essa ficha precisa de um fornecedor do terceiro setor!");
            out = false;
            
        // Verifica o recurso de convênio da ficha
        }else if(usarFichaDespesa && !isRecursoConvenio(false, true)){
            out = false;
            
        // Verifica se possui ficha para vínculo com convênio
        }else if(usarFichaDespesa && !verificaFichaConvenio()){
            out = false;
            
        // Verifica campo de placa quando o subelemento for de manutenção de veiculo
        }else if(txtPlaca.isVisible() && getSubelemento() != null && getSubelemento().equals("33903969002") && (txtPlaca.getSelectedItem() ==  null || txtPlaca.getSelectedItem() == "") ) {
            Util.mensagemAlerta("É necessário selecionar um veículo");

            out = false;
        // Valida finalidade FUNDEB
        }else if(validarFinalidadeFundeb && comboFinalidade.getSelectedIndex() == -1 && verificaFundeb()) {
            Util.mensagemAlerta("Selecione uma finalidade Fundeb!");
            out = false;
            
        // Valida Reserva
        }else if(validarReserva && mensagemReserva() && !validaReserva()) {
            out = false;
        }
            
        if(usarFichaDespesa && out && isFichaAtiva())  {
            Util.mensagemAlerta("A ficha não está ativa, contate a divisão de orçamento");
            out = false;
            
        }
        
        if(usarFichaDespesa && out && isRecursoAtivo()) {
            Util.mensagemAlerta("O Recurso da ficha não está ativo, contate a divisão de orçamento");
            out = false;
            
        }
        
        // Valida Saldo das Cotas
        try {
            if(txtSaldoCota.isVisible() && txtSaldoCota.getDoubleValue() < 0 && (!usuarioReserva || (usuarioReserva && comboReserva.getSelectedIndex() <= 0))) {
                Util.mensagemAlerta("Saldo de cota insuficiente");
                out = false;
            }
        }
        catch (ParseException ex) {
            Util.mensagemAlerta("Erro ao verificar saldo da cota");
            System.out.println("Erro: " + ex);
            out = false;
        }
        
        // Valida se Usuário de reserva possui saldo para emitir a RCMS
        if(out && isInsercao() && usuarioReserva && comboReserva.getSelectedIndex() > 0 && !Funcao.temSaldoReserva(acesso, Integer.parseInt(((CampoValor)comboReserva.getSelectedItem()).getId()), id_orgao, id_exercicio)) {
          Util.mensagemAlerta("O valor da RCMS e do total empenhado ultrapassa o valor da reserva");
          out = false;
        }
            
        if( out == true ) {
            this.verificarLimiteDispensa();
            
            if(usarFichaDespesa) {
                if( validarAdiantamento && !verificaAdiantamento() ) {
                    return false;
                } else if (validarAdiantamento && chkAdiantamento.isSelected() && !fornecedores.isEmpty() && !isPessoaFisica(false)){
                    Util.mensagemAlerta("Foi selecionado fornecedor Pessoa Juridica e marcada a opção de adiantamento,\nde acordo com a Lei de Adiantamentos, somente poderá ser concedido adiantamento a Pessoa\nFísica, favor verificar.");
                    out = false;
                } else if (validarAdiantamento && isDespesaVpd() && !fornecedores.isEmpty() && !isPessoaFisica(false)) {
                    Util.mensagemAlerta("Foi selecionado fornecedor Pessoa Juridica e o subelemento selecionado é de uso exclusivo para adiantamento,\nde acordo com a Lei de Adiantamentos, somente poderá ser concedido adiantamento a Pessoa\nFísica, favor verificar.");
                    out = false;
                } else if( validarAdiantamento && isAdiantamentoInvalido() ){
                    out = false;
                }
            }
        }
            
        if(out) {
            
            String modalidade = ((CampoValor) txtModalidade.getSelectedItem()).getId();
            if(chkCompraDireta.isSelected()) {
                 if(!modalidade.equals("5") && 
                    !Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().equals("") ) {
                    Util.mensagemAlerta("A RCMS não se trata de COMPRA DIRETA. O campo deve ser marcado se a requisição \n estiver na modalidade de DISPENSA DE LICITAÇÃO e não houver CONTRATO DIGITADO");
                    out = false;
                 }
        
            }else if(sugerirCompraDireta){
                
                if(modalidade.equals("5") && Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().equals("") ) {
                    if(Util.confirmado("A requisição tem como modalidade DISPENSA DE LICITAÇÃO e o campo CONTRATO em branco. Deseja "
                            + "marcar a requisição como COMPRA DIRETA?")){
                        chkCompraDireta.setSelected(true);
                    }
                }
                
                sugerirCompraDireta = false;
            }
        }
        
        // Valida as cotações dos itens dos fornecedores
        cotacao.exibirItensFornecedores(itens.getOrdemItens()); 
        
        if(this.cotacao.itensFornecedores.size() > 0 && !this.excluiCotacaoIndevida( itens.getOrdemItens(), this.cotacao.itensFornecedores, false) ) {
            out = false;
        }
            
        // Valida ficha do Orçamento impositivo
        if(this.fichaOrcamentoImpositivo( Util.extrairInteiro(this.txtCodFicha.getText()) ) && !Util.confirmado("Ficha do Orçamento impositivo, Confirma a Despesa? ")) {
            out = false;
            
        }else if(this.obrigatoriedadeEmail && this.txtEmail.getText().isEmpty()){
            Util.mensagemAlerta("Informe o E-mail para o recebimento da OF.");
            out = false;
        }
        
        podeSalvar = out;
        return out;
    }

    //VERIFICA SE O USUARIO RCMS PODE LIBERAR RESERVA AUTOMATICAMENTE
    private void verificaUsuarioReserva() {



        if (id_usuario.equals("ADMIN")) {

            usuarioReserva = true;

        } else {

            String sql = "SELECT U.ID_USUARIO, U.LOGIN, US.ID_PERFIL FROM USUARIO_SISTEMA US \n" +
                    " INNER JOIN USUARIO U ON U.ID_USUARIO = US.ID_USUARIO \n" +
                    " INNER JOIN RCMS_PARAMETRO RP ON US.ID_PERFIL = RP.ID_PERFIL_RESERVA \n" +
                    " WHERE (US.DT_EXPIRA >  GETDATE() OR US.DT_EXPIRA IS NULL) \n" +
                    " AND RP.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                    " AND RP.ID_EXERCICIO = " + id_exercicio + "\n" +
                    " AND RP.LIBERAR_RESERVA_AUTO = 'S'\n" +
                    " AND U.LOGIN = " + Util.quotarStr(id_usuario);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                usuarioReserva = true;
            }

        }
    }


    private boolean fichaOrcamentoImpositivo(int id_ficha) {
        boolean orcamentoImpositivo = false;
        String sql = "SELECT COUNT(1) as contador FROM CONTABIL_FICHA_DESPESA D\n"
                + "WHERE D.ID_FICHA = " + id_ficha + "\n"
                + "AND D.ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND D.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND D.IMPOSITIVO IS NOT NULL";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (qry.getInt("contador") > 0) {
                orcamentoImpositivo = true;
            }
        }
        return orcamentoImpositivo;

    }

    private void reservaParcial() {

        if (comboReserva.getSelectedIndex() == -1 || comboReserva.getSelectedIndex() == 0) {
            return;
        } else {

            EddyConnection c = acesso.novaConexao();
            try {

                boolean valida = true;
                boolean desativar = false;
                String fichaDesat = "";
                String idProcesso = txtProcesso.getText().trim();
                String sql = "SELECT R.DT_ADJUDICA, I.VL_ADJUDICA, I.ID_RESERVA_ITEM, I.ID_FICHA, I.ATIVO, I.ADITAMENTO, I.VALOR\n"
                        + " FROM CONTABIL_RESERVA2 R\n"
                        + " INNER JOIN CONTABIL_RESERVA2_ITEM I ON I.ID_RESERVA = R.ID_RESERVA\n"
                        + " WHERE R.PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                        + " AND R.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + " AND R.ID_EXERCICIO = " + id_exercicio + "\n"
                        + " AND I.ID_RESERVA_ITEM = " + Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId()) + "\n"
                        + " AND I.ATIVO = 'S' AND I.DATA_ESTORNO IS NULL";
                Vector vector = acesso.getMatrizPura(sql);
                if (vector.isEmpty()) {
                    return;
                }
                for (Object v : vector) {
                    Date dt_adjudica;
                    Object[] lin = (Object[]) v;

                    int id_reserva_item = Util.extrairInteiro(lin[2]);
                    int id_ficha = Util.extrairInteiro(lin[3]);
                    double valorReserva = Util.extrairDouble(lin[6]);
                    if (lin[0] != null) {
                        dt_adjudica = Util.extrairDate(lin[0], acesso.getSgbd());
                    } else {
                        dt_adjudica = null;
                    }

                    String sql_total = " SELECT R.ID_FICHA, SUM(RFI.VALOR) FROM RCMS R  \n"
                            + " LEFT JOIN RCMS_FORNECE_ITEM RFI ON RFI.ID_RCMS = R.ID_RCMS  \n"
                            + " AND RFI.ID_EXERCICIO = R.ID_EXERCICIO AND RFI.ID_ORGAO = R.ID_ORGAO  \n"
                            + " WHERE RFI.VENCEDOR = 'S'  \n"
                            + " AND R.ID_EXERCICIO = " + id_exercicio + " \n"
                            + " AND R.ID_ORGAO = " + Util.quotarStr(id_orgao) + " \n"
                            + " AND R.ID_PROCESSO = " + Util.quotarStr(idProcesso) + " \n"
                            + " AND (R.EXCLUIDA = 'N' OR (R.EXCLUIDA = 'S' AND R.ID_RCMS < 0)) \n"
                            + " AND R.ID_FICHA = " + id_ficha + " \n"
                            + " AND R.ID_RESERVA_ITEM = " + id_reserva_item + " \n"
                            + " GROUP BY R.ID_FICHA ";
                    Vector vector2 = acesso.getMatrizPura(sql_total);
                    if (vector2.isEmpty()) {
                        continue;
                    }
                    Object[] linha2;

                    double totalRCMS = 0;
                    String ficha = "";

                    String[] opcoes = {"Sim", "Não"};

                    if (vector2.size() == 1) {

                        linha2 = (Object[]) vector2.get(0);

                        totalRCMS = Util.extrairDouble(linha2[1]);
                        ficha = Util.extrairStr(linha2[0]);

                    }

                    if (valida) {  // verificar se a data está preenchida
                        //caso a reserva de dotação não seja proveniente de um aditamento e a ficha não for terceiro setor
                        String aditamento = Util.extrairStr(lin[5]);

                        if (totalRCMS > valorReserva) {
                            Util.mensagemAlerta("Valor total de RCMS da ficha " + ficha + ": R$ " + Util.parseSqlToBrFloat(totalRCMS) + " ultrapassa o valor da reserva R$ " + Util.parseSqlToBrFloat(valorReserva) + ". Verifique!");
                            return;
                        } else if (lin[0] == null && aditamento.equals("N") && !verificarTerceiroSetor(id_ficha)) {
                            Util.mensagemErro("Data adjudica da reserva de dotação não preenchida! Verifique");
                            return;
                        }

                        if (JOptionPane.showOptionDialog(this, "Esta RCMS é a última requisição do processo " + idProcesso + " para essa ficha?", "Desativar reserva",
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {
                            if (JOptionPane.showOptionDialog(this, "Confirma desativação da reserva relacionada a essa ficha?", "Confirmação",
                                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {
                                desativar = true;
                            } else {
                                desativar = false;
                            }
                        }

                        valida = false;
                    }

                    Object[] valor = (Object[]) vector2.get(0);
                    double total_ficha = Util.extrairDouble(valor[1]);
                    String sql_update = " UPDATE CONTABIL_RESERVA2_ITEM  \n"
                            + " SET VL_ADJUDICA = " + total_ficha;

                    if (desativar) {
                        if (lin[0] != null) {
                            int mesAdjudica = Util.getMes(Util.extrairDate(lin[0], acesso.getSgbd()));
                            int mesContabilizacao = Util.getMes(new Date());
                            if (mesAdjudica != mesContabilizacao) {
                                Util.mensagemAlerta("As transações no setor público devem ser reconhecidas "
                                        + "e registradas integralmente no momento em que ocorrerem.");
                            }
                        }

                        sql_update += "\n , ATIVO = 'N'\n"
                                + ", DT_CONTABILIZACAO = " + Util.parseSqlDate(new Date());

                        if (fichaDesat.equals("")) {
                            fichaDesat += id_ficha;
                        } else {
                            fichaDesat += ", " + id_ficha;
                        }
                    }
                    sql_update += " \n WHERE ID_RESERVA_ITEM = " + id_reserva_item + " \n"
                            + " AND ID_EXERCICIO = " + id_exercicio + " \n"
                            + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                    EddyStatement s = c.createEddyStatement();

                    try {
                        s.executeUpdate(sql_update);
                        c.commit();
                    } finally {
                        s.close();
                    }

                }
                if (!fichaDesat.equals("")) {
                    Util.mensagemInformacao("Reserva desativada para a ficha: " + fichaDesat);
                }
            } catch (Exception ex) {
                Util.erro("Falha ao atualizar reserva!", ex.getMessage());
            } finally {
                try {
                    c.close();
                } catch (SQLException ignore) {
                }
            }
        }
    }

    private boolean verificarTerceiroSetor(int id_ficha) {
        String sql = "SELECT * FROM CONTABIL_FICHA_DESPESA\n"
                + "WHERE TERCEIRO_SETOR = 'S'\n"
                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND ID_FICHA = " + id_ficha;
        Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean verificaProcesso() {
        // VERIFICAR SE O PROCESSO EXISTE NA TABELA DE PROCESSOS
        String sql = "SELECT COUNT(*) \n"
                + "FROM LICITACAO_PROCESSO LP\n"
                + "WHERE LP.PROCESSO = " + Util.quotarStr(txtProcesso.getText());
        Vector v = acesso.getMatrizPura(sql);
        Object[] l = (Object[]) v.get(0);
        Integer count = (Integer) l[0];
        if (count > 0) {
            return false;
        } else if (verificaContrato()) {
            return false;
        }
        return true;
    }

    private boolean verificaContrato() {
        boolean retorno = false;
        String sql = "SELECT C.ID_CONTRATACAO FROM CONTABIL_CONTRATO C\n"
                + " WHERE C.ID_CONTRATO = " + Util.quotarStr(txtContrato.getText().replaceAll("[^,0-9]", ""));
        EddyDataSource.Query qry = acesso.newQuery(sql);
        while (qry.next()) {
            retorno = (qry.getString(1).equals("4") || qry.getString(1).equals("97") || qry.getString(1).equals("98"));
        }
        return retorno;
    }

    private boolean verificarFrota() {
        try {

            // verificar se o veículo está cadastrado no setor de frota
            String veiculo = txtPlaca.getSelectedIndex() > 0 ? ((CampoValor) txtPlaca.getSelectedItem()).getValor() : null;
            int id_veiculo = txtPlaca.getSelectedIndex() > 0 ? Util.extrairInteiro(((CampoValor) (txtPlaca.getSelectedItem())).getCampo()) : 0;

            if (!inserirPlaca) {
                return true;
            }

            if (!usarFichaDespesa) {
                return true;
            }

            String sub = getSubelemento();

            if ((sub.equals("33903039") || sub.equals("33903620")
                    || sub.equals("33903919") || sub.equals("33913039")
                    || sub.equals("33913919") || sub.equals("33913620"))
                    || (id_exercicio >= 2013 && (sub.equals("33903039001")
                    || sub.equals("33903620001") || sub.equals("33903919001")
                    || sub.equals("33913039001") || sub.equals("33913620001")))) {

                if (veiculo == null || veiculo.trim().isEmpty()) {
                    Util.mensagemAlerta("É necessário informar a placa do veículo!");
                    return false;
                }

                vplacas.clear();

                if (veiculo.split("-")[0].trim().length() >= 7) {
                    vplacas.add(veiculo.split("-")[0].trim());
                } else {
                    vplacas.add(veiculo.split(" ")[0]);
                }

                for (String placa : vplacas) {

                    if (isVeiculoBaixado(id_veiculo)) {
                        Util.mensagemAlerta("Veículo selecionado foi baixado no sistema de Frotas!");
                        return false;
                    }

                    String sql = "SELECT COUNT(*)\n"
                            + "FROM FROTA_VEICULO V\n"
                            + "LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.PLACA = V.NUMERO_PATRIMONIO\n"
                            + "WHERE replace(upper(V.PLACA), '-', '') = " + Util.quotarStr(Util.desmascarar("-/\\.", placa)).toUpperCase() + "\n"
                            + "AND (V.TERCEIRO = 1 OR V.NUMERO_PATRIMONIO IS NOT NULL)\n"
                            + "AND (V.BAIXADO IS NULL OR V.BAIXADO = 0)\n";

                    if (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) == 0) {
                        Util.mensagemAlerta("O veículo digitado (" + placa + ") não está cadastrado no setor de Frotas!");
                        return false;
                    }
                }

            } else {

                if (veiculo == null || sub.equals("33903969002") || veiculo.trim().isEmpty()) {
                    return true;
                } else {
                    Util.mensagemAlerta("Não é possível inserir o veículo! Verifique o Subelemento.");
                    return false;
                }
            }

            return true;

        } catch (Exception ex) {
            Util.erro("Falha ao verificar frota.", ex);
            return false;
        }
    }

    private boolean isVeiculoBaixado(int id_veiculo) {
        try {
            String sql = "SELECT baixado\n"
                    + "FROM FROTA_VEICULO V\n"
                    + "LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.PLACA = V.NUMERO_PATRIMONIO\n"
                    + "WHERE id = " + id_veiculo;
            return (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) == 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private boolean verificarPrazoContrato(String id_contrato) {
        if (id_contrato.length() > 8) {
            id_contrato = id_contrato.substring(0, 8);
        }
        String sql = "select ID_PRAZO from CONTABIL_CONTRATO where ID_ORGAO = " + Util.quotarStr(id_orgao) + ""
                + " and substring(ID_CONTRATO from 1 for 8) = " + Util.quotarStr(id_contrato) + ""
                + " and ID_PRAZO IS NOT NULL";
        String id_prazo = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        if (id_prazo == null) {
            Util.mensagemAlerta("O contrato digitado não possui prazo em seu cadastro! Contate o setor de compras.");
            return false;
        } else {
            if (!(txtPrazo.getSelectedItem() instanceof CampoValor)) {
                return true;
            }
            CampoValor cv = (CampoValor) txtPrazo.getSelectedItem();
            if (!bloquearPrazo && !cv.getId().equals(String.valueOf(id_prazo))) {
                Util.mensagemAlerta("O prazo selecionado é diferente do prazo do contrato!");
                return false;
            }
        }
        return true;
    }

    private boolean isProcessoDispensa() {
        String processo__ = txtProcesso.getText().trim();
        if (processo__.isEmpty()) {
            return false;
        }
        if (ult_processo != null && processo__.equals(ult_processo)) {
            return false;
        }
        String sql = "select ID_PROCESSO_DISP from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        String processo = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        if (processo != null && processo.equals(processo__)) {
            return true;
        }
        return false;
    }

    private boolean isRecursoAtivo() {
        String idFicha = ((CampoValor) ((CampoValor) txtFicha.getSelectedItem())).getId();
        String sql = "SELECT R.IS_ATIVO \n"
                + "from CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_RECURSO R ON FD.ID_APLICACAO = R.ID_RECURSO \n"
                + "where FD.ID_FICHA = " + idFicha + "\n"
                + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao);
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1) == null || !qry.getString(1).equals("N")) {
                    return false;
                }
                return true;
            }
            return true;
        } catch (Exception ex) {
            Util.erro("Falha ao salvar: ", ex);
        }
        return true;
    }

    private boolean isFichaAtiva() {
        String idFicha = ((CampoValor) ((CampoValor) txtFicha.getSelectedItem())).getId();
        String sql = "SELECT FD.IS_ATIVO \n"
                + "from CONTABIL_FICHA_DESPESA FD\n"
                + "where FD.ID_FICHA = " + idFicha + "\n"
                + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao);
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1) == null || !qry.getString(1).equals("N")) {
                    return false;
                }
                return true;
            }
            return true;
        } catch (Exception ex) {
            Util.erro("Falha ao salvar: ", ex);
        }
        return true;
    }

    private boolean isRecursoConvenio(boolean preencherConvenio, boolean emitirAlerta) {
        String idFicha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        boolean recursoVinculoConv = false;
        String sql = "SELECT R.VINCULO_CONVENIO \n"
                + "from CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_RECURSO R ON FD.ID_APLICACAO = R.ID_RECURSO \n"
                + "where FD.ID_FICHA = " + idFicha + "\n"
                + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao);

        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1).equals("S")) {
                    recursoVinculoConv = true;
                }
            }
            sql = "SELECT C.ID_CONVENIO \n"
                    + "from CONTABIL_FICHA_DESPESA FD\n"
                    + "INNER JOIN CONTABIL_CONVENIO C ON C.ID_APLICACAO = FD.ID_APLICACAO \n"
                    + "AND C.ID_EXERCICIO = FD.ID_EXERCICIO AND C.ID_ORGAO = FD.ID_ORGAO\n"
                    + "INNER JOIN CONTABIL_RECURSO R ON R.ID_RECURSO =  FD.ID_APLICACAO\n"
                    + "where FD.ID_FICHA = " + idFicha + "\n"
                    + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                    + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "AND C.ATIVO = 'S' \n"
                    + "AND R.VINCULO_CONVENIO = 'S'\n"
                    + "UNION \n"
                    + "SELECT C.ID_CONVENIO \n"
                    + "from CONTABIL_FICHA_DESPESA FD\n"
                    + "INNER JOIN CONTABIL_CONVENIO C ON C.ID_RECURSO_CONTRA = FD.ID_APLICACAO \n"
                    + "AND C.ID_EXERCICIO = FD.ID_EXERCICIO AND C.ID_ORGAO = FD.ID_ORGAO\n"
                    + "INNER JOIN CONTABIL_RECURSO R ON R.ID_RECURSO =  FD.ID_APLICACAO\n"
                    + "where FD.ID_FICHA = " + idFicha + "\n"
                    + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                    + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "AND C.ATIVO = 'S' \n"
                    + "AND R.VINCULO_CONVENIO = 'S'\n"
                    + "UNION \n"
                    + "select ID_CONVENIO \n"
                    + "from CONTABIL_CONVENIO_FICHA \n"
                    + "where ID_FICHA = " + idFicha + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and ID_EXERCICIO = " + id_exercicio;
            Vector matriz = acesso.getMatrizPura(sql, false);
            if (matriz.size() > 1) {
                Util.mensagemAlerta("Recurso com mais de um convênio vinculado. Favor contactar o Setor de Convênios");
                return false;
            }

            qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1) != null) {
                    if (preencherConvenio) {
                        txtConvenio.setText(qry.getString(1));
                    }
                    return true;
                } else {
                    if (!Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty() && emitirAlerta && recursoVinculoConv) {
                        Util.mensagemAlerta("Não foi encontrado nenhum convênio com a aplicação da ficha");
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                if (!txtConvenio.getText().trim().isEmpty() && emitirAlerta && recursoVinculoConv) {
                    Util.mensagemAlerta("Não foi encontrado nenhum convênio com a aplicação da ficha");
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception ex) {
            Util.erro("Falha ao salvar: ", ex);
            return false;
        }
    }

    private boolean verificaFichaConvenio() {
        String idFicha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        Integer retornoFichaDeConvenio = verificaFichaDeConvenio(idFicha);

        if (retornoFichaDeConvenio == 1 && !verificaFichaVinculadaConvenio(idFicha)) {
            Util.mensagemAlerta("Ficha de convênio, porém, não foi econtrado nenhum convênio vinculado a essa ficha. Favor contactar o setor de convênios");
            return false;
        } else {
            if (retornoFichaDeConvenio == 2) {
                Util.mensagemAlerta("Ficha de convênio, porém, recurso não está vinculado a convênio. Favor contactar o setor de convênios");
                return false;
            } else if (retornoFichaDeConvenio == 3) {
                Util.mensagemAlerta("O recurso da ficha está vinculado a convenio, porém, a ficha não está vinculada a convênio. Favor contactar o setor de convênios.");
                return false;
            } else if (verificaFichaVinculadaConvenio(idFicha) && retornoFichaDeConvenio != 1) {
                Util.mensagemAlerta("Ficha vinculada no cadastro de convênio, porém, não está vinculada no recurso e no cadastro da ficha. Favor contactar o setor de convênios.");
                return false;
            } else {
                return true;
            }
        }        
    }

    private boolean isFornecedorFichaGastoFixo() {
        String sql;
        EddyDataSource.Query qry;

        sql = "select GASTO_FIXO\n"
                + "from CONTABIL_FICHA_DESPESA f\n"
                + "where f.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and f.ID_FICHA = " + Util.quotarStr(txtCodFicha.getText());

        qry = acesso.newQuery(sql);

        if (qry.next()) {
            if (qry.getString(1).equals("S")) {
                for (int i = 0; i < fornecedores.size(); i++) {
                    Fornecedor objF = fornecedores.get(i);

                    sql = "select GASTO_FIXO\n"
                            + "from fornecedor f\n"
                            + "where f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "and f.ID_FORNECEDOR = " + Util.quotarStr(objF.getId_fornecedor());

                    qry = acesso.newQuery(sql);

                    if (qry.next()) {
                        if (qry.getString(1) != null) {
                            if (qry.getString(1).equals("N")) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    private boolean isFichaTerceiroSetor() {
        String sql;
        EddyDataSource.Query qry;

        sql = "select TERCEIRO_SETOR\n"
                + "from CONTABIL_FICHA_DESPESA f\n"
                + "where f.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and f.ID_FICHA = " + Util.quotarStr(txtCodFicha.getText());

        qry = acesso.newQuery(sql);

        if (qry.next()) {
            if (qry.getString(1).equals("S")) {
                return true;
            }
        }
        return false;
    }

    private boolean isFornecedorTerceiroSetor() {
        String sql;
        EddyDataSource.Query qry;

        for (int i = 0; i < fornecedores.size(); i++) {
            Fornecedor objF = fornecedores.get(i);

            sql = "select TERCEIRO_SETOR\n"
                    + "from fornecedor f\n"
                    + "where f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and f.ID_FORNECEDOR = " + Util.quotarStr(objF.getId_fornecedor());

            qry = acesso.newQuery(sql);

            if (qry.next()) {
                if (!qry.getString(1).equals("S") || qry.getString(1).equals("")) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isPessoaFisica(boolean servidor) {
        String sql;
        EddyDataSource.Query qry;

        Fornecedor objF = fornecedores.get(0);
        String and = "";
        if (servidor) {
            and = "\nand f.SERVIDOR = 'S'";
        }
        sql = "select count(1) \n"
                + "from fornecedor f\n"
                + "where f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and f.ID_FORNECEDOR = " + Util.quotarStr(objF.getId_fornecedor())
                + and
                + "\nand ID_TIPO = 2";
        qry = acesso.newQuery(sql);

        if (qry.next()) {
            if (qry.getInt(1) > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isDespesaVpd() {
        Object subelemento = txtSubelemento.getSelectedItem();
        if (subelemento != null) {
            String sql = "select count(1)\n"
                    + "from CONTABIL_DESPESA d\n"
                    + "where d.ID_REGDESPESA = " + ((CampoValor) subelemento).getId() + "\n"
                    + "AND (D.ID_VPDADIANTA IS NOT NULL and D.ID_VPDADIANTA <> '0')";
            if (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) > 0) {
                return true;
            }
        }
        return false;
    }

    private void verificarLimiteDispensa() {
        double s[] = obterSaldosLimiteDispensa.obter();
        boolean ok = (s[0] - s[1]) >= 0;
        setBloqueado(!ok, true, false);
        if (!ok) {
            Util.mensagemAlerta("Valor total supera o limite de dispensa, "
                    + "mas, no entanto, a RCMS será salva e bloqueada para análise da Divisão de Compras.");
        }
    }

    private boolean isFichaExigeContrato() {
        String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        String sql = "select D.ID_DESPESA from CONTABIL_FICHA_DESPESA FD\n"
                + "inner join CONTABIL_DESPESA D on D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "where fd.ID_FICHA = " + id_ficha
                + " and fd.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " and fd.ID_EXERCICIO = " + id_exercicio;
        String despesa = Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql));
        String despesa_contrato = despesa;
        if (despesa.length() > 6) {
            despesa = despesa.substring(0, 6);
        }
        return (despesa.equals("469071") || despesa.equals("469073") || despesa.equals("459066")) || despesa.equals("329021")
               || (despesa_contrato.equals("33903910") || despesa_contrato.equals("33903969") || despesa_contrato.equals("33903615"));

    }

    /* Método para validar se o tipo de contratação no cadastro de contrato
     *  corresponde realmente com a despesa.
     */
    private boolean tipoContratoDespesa() {
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
        String idDesdobramento = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
        boolean out = true;
        boolean isMaterial = false;
        if (id_contrato.trim().length() == 0) {
            return true;
        } else {
            String sql = "select ID_CONTRATACAO \n"
                    + "from CONTABIL_CONTRATO \n"
                    + "where ID_CONTRATO = " + Util.quotarStr(id_contrato)
                    + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                int id_contratacao = qry.getInt(1);
                if (id_contratacao == 99) {
                    return true;
                } else {
                    isMaterial = verificaFichaMaterial();
                    String id_elemento = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).substring(4, 6);
                    String cod_despesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).substring(4, 8);
                    String cod_despesa_init = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).substring(0, 6);

                    if ((id_elemento.equals("30") || id_elemento.equals("31") || id_elemento.equals("52")
                            || ((id_elemento.equals("32")) && (!isServico()) && isMaterial))
                            && id_contratacao == 1) {
                        out = true;
                    } else if (2 == id_contratacao && "40".equals(id_elemento)) {
                        if ("4001".equals(cod_despesa)) {
                            out = false;
                        } else {
                            out = true;
                        }
                    } else if ((id_elemento.equals("31") || ((id_elemento.equals("32")) && (!isMaterial) && isServico())
                            || id_elemento.equals("35") || (id_elemento.equals("36") && !cod_despesa.equals("3610"))
                            || id_elemento.equals("49") || (id_elemento.equals("39") && !cod_despesa.equals("3910") && !cod_despesa.equals("3911") && !cod_despesa.equals("3912") && !cod_despesa.equals("3914") && !cod_despesa.equals("3969"))
                            || cod_despesa_init.equals("449151"))
                            && (id_contratacao == 2 || id_contratacao == 6)) {
                        out = true;
                    } else if ((id_elemento.equals("32") && !isMaterial) || (id_contratacao == 4 && cod_despesa.equals("4001"))) {
                        out = true;
                    } else if ((cod_despesa.equals("3610") || cod_despesa.equals("3910") || cod_despesa.equals("3911")
                            || cod_despesa.equals("3912") || cod_despesa.equals("3914") || cod_despesa.equals("3615") || cod_despesa.equals("3616") || id_elemento.equals("37"))
                            && id_contratacao == 4) {
                        out = true;
                    } else if ((cod_despesa.equals("5191") || cod_despesa.equals("5192") || cod_despesa.equals("5193") || cod_despesa.equals("5199"))
                            && id_contratacao == 3) {
                        out = true;
                    } else if ((id_elemento.equals("21") || id_elemento.equals("71") || id_elemento.equals("72") || id_elemento.equals("73") || id_elemento.equals("74") || id_elemento.equals("75") || id_elemento.equals("77"))
                            && id_contratacao == 97) {
                        out = true;
                    } else if (((cod_despesa.equals("3969") && id_contratacao == 96))) {
                        out = true;
                    } else if (id_elemento.equals("66") && id_contratacao == 98) {
                        out = true;
                    } else if (id_elemento.equals("34") && id_contratacao == 95) {
                        out = true;
                    } else if (id_elemento.equals("92") && (id_contratacao == 1 || id_contratacao == 2 || id_contratacao == 3 || id_contratacao == 4 || id_contratacao == 95)) {
                        out = true;
                    } else if (id_elemento.equals("91")) {
                        out = true;
                    } else if (((id_contratacao == 13 && isServico()) || (id_contratacao == 13 && isMaterial))) {
                        out = true;
                    } else if (id_contratacao == 93
                            && (Funcao.getIdContratacaoPeloDesdobramento(
                                            acesso.getEddyConexao(), idDesdobramento, id_exercicio)
                                    == 1
                            || Funcao.getIdContratacaoPeloDesdobramento(
                                            acesso.getEddyConexao(), idDesdobramento, id_exercicio)
                                    == 4)) {
                        out = true;
                    } else if (id_contratacao
                            == Funcao.getIdContratacaoPeloDesdobramento(
                                    acesso.getEddyConexao(), idDesdobramento, id_exercicio)) {
                        out = true;
                    } else if (id_contratacao == 1
                            && (cod_despesa_init.equals("449051") || cod_despesa_init.equals("449151"))) {
                        out = true;
                    } else if (id_contratacao == 92
                            && (Funcao.getIdContratacaoPeloDesdobramento(
                                            acesso.getEddyConexao(), idDesdobramento, id_exercicio)
                                    == 2
                            || Funcao.getIdContratacaoPeloDesdobramento(
                                            acesso.getEddyConexao(), idDesdobramento, id_exercicio)
                                    == 4)) {
                        out = true;
                    } else {
                        out = false;
                    }
                }
            } else {
                return true;
            }
            return out;
        }
    }

    public boolean verificaFichaMaterial() {
        boolean isMaterial = false;
        String sql = "SELECT MATERIAL \n"
                + "FROM CONTABIL_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_DESPESA = " + Util.quotarStr(Util.desmascarar(txtCodSubelemento.getMask(),
                        txtCodSubelemento.getText()));
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (qry.getString(1).equals("S")) {
                isMaterial = true;
            }
        }
        importarLicitacao.lblImportar.setVisible(isMaterial);
        return isMaterial;
    }

    private boolean isFichaSemSaldo() {
        double vl = 0;
        try {
            if (!isInsercao()) {
                ResultSet rs = acesso.createEddyStatement().executeQuery("select DATA as data from RCMS "
                        + "where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = "
                        + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1]);
                if (rs.next()) {
                    Date dtAnterior = rs.getDate("data");
                    Date dt = Util.parseBrStrToDate(txtData.getText());
                    if (dt.getTime() < dtAnterior.getTime()) {
                        vl = getVlRcms();
                    } else {
                        vl = 0.0;
                    }
                }
            } else {
                vl = 0.0;
            }
        } catch (SQLException ex) {
            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
        }
        return (Util.parseBrStrToDouble(txtSaldoFicha.getText()) - vl) < 0;
    }

    double getVlRcms() {
        return Funcao.getCalculoTotalRcms(acesso.getEddyConexao(),
                Integer.valueOf(this.getId_rcms()), id_orgao, id_exercicio);
    }

    private boolean isConvenioObrigatorio() {
        boolean terceiro = possuiTerceiroFornecedorVencedor();
        CampoValor cv = (CampoValor) txtFicha.getSelectedItem();
        if (cv == null){
            return terceiro;
        }   
        String sql = "SELECT CONVENIO FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + cv.getId() 
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) 
                + " AND ID_EXERCICIO = " + id_exercicio;
        Vector v = acesso.getMatrizPura(sql);        
        String convenio = Util.extrairStr(((Object[]) v.get(0))[0]);
        return convenio.equals("S") || terceiro;
    }

    private JTextField txtRecurso;

    private JTextField txtUnidade;

    private JTextField txtAplicacaoFicha;

    private void exibirItensFicha() {
        txtRecurso.setText(null);
        txtUnidade.setText(null);
        txtAplicacaoFicha.setText(null);
        if (txtFicha.getSelectedItem() != null) {
            String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
            String sql = "SELECT FD.ID_RECURSO, R.NOME, FD.ID_UNIDADE || ' - ' || U.NOME AS UNIDADE,  "
                    + "FD.ID_APLICACAO || ' ' || AP.NOME FROM CONTABIL_FICHA_DESPESA FD\n"
                    + "INNER JOIN CONTABIL_RECURSO R ON R.ID_RECURSO = FD.ID_RECURSO\n"
                    + "INNER JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = FD.ID_UNIDADE AND U.ID_ORGAO = FD.ID_ORGAO AND U.ID_EXERCICIO = FD.ID_EXERCICIO\n"
                    + "INNER JOIN CONTABIL_RECURSO AP ON AP.ID_RECURSO = FD.ID_APLICACAO\n"
                    + "WHERE FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND FD.ID_EXERCICIO = " + id_exercicio + " AND FD.ID_FICHA = " + id_ficha;
            Vector v = acesso.getMatrizPura(sql);
            if (v.isEmpty()) {
                return;
            }
            Object[] l = (Object[]) v.get(0);

            txtRecurso.setText(Util.extrairStr(l[0]) + " " + Util.extrairStr(l[1]));
            txtUnidade.setText(Util.mascarar("##.##.##*", Util.extrairStr(l[2])));
            txtAplicacaoFicha.setText(Util.extrairStr(l[3]));

            calcularSaldo();

            sql = "select ID_CONVENIO from CONTABIL_CONVENIO_FICHA where "
                    + "ID_FICHA = " + id_ficha + " and "
                    + "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            String id_convenio = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
            if (id_convenio == null) {
                txtConvenio.setText("");
            }

            isRecursoConvenio(true, true);
        }
    }

    private synchronized boolean salvarRCMS() {
        if (isInsercao()) {
            if (salvar()) {
                if (aplicar()) {
                    return true;
                }
                fechar();
                Util.erro("Falha ao inserir RCMS.", getUltimaMsgErro());
                return false;
            }
            return false;
        }
        return true;
    }

    private Fornecedor adicionarFornecedor() {
        if (!salvarRCMS()) {
            return null;
        }
        final Fornecedor f = new Fornecedor(acesso, id_orgao, getId_rcms(), id_exercicio);
        // com ficha de despesa e sem adiantamento, restringe o tipo de pessoa conforme o elemento da ficha
        if (!chkAdiantamento.isSelected() && usarFichaDespesa) {
            String elementoStr = getElementoDaFicha();
            if (elementoStr != null) {
                int elemento = Integer.parseInt(elementoStr);
                if (elemento == 30 || elemento == 39 || elemento == 52) {
                    f.setSomentePessoaJuridica(true);
                } else if (elemento == 36) {
                    f.setSomentePessoaFisica(true);
                }
            }
        } else {
            f.setSomentePessoaJuridica(false);
            if (validarAdiantamento && chkAdiantamento.isSelected()) {
                f.setSomentePessoaFisica(true);
            }
        }
        Fornecedor.Callback aposRemoverFisicamente = new Fornecedor.Callback() {

            @Override
            public void acao(int id_fornecedor) {
                fornecedoresARemover.push(id_fornecedor);
            }
        };
        Callback aposRemover = new Callback() {

            @Override
            public void acao() {
                fornecedores.remove(f);
            }
        };
        f.setAposRemover(aposRemover);
        f.setAposRemoverFisicamente(aposRemoverFisicamente);
        f.setSomenteLeitura(somenteLeitura);
        f.setPesquisaFornecedor(pesquisarFornecedor);
        fornecedores.add(f);
        if (getParent() != null) {
            f.obterFocoNoCPFCNPJ();
        }
        return f;
    }

    /**
     * Remove todos os antigos e mantem apenas o novo.
     */
    private void removerAntigosFornecedores(int id_fornecedor) {
        String sql = "DELETE FROM RCMS_FORNECEDOR WHERE ID_FORNECEDOR <> " + id_fornecedor
                + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " AND ID_RCMS = " + getId_rcms();
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao remover fornecedor.", acesso.getUltimaMensagem());
        }
        cotacao.atualizarCotacao();
        cotacao.reprocessarVencedores();
    }

    private void removerFornecedores() {
        boolean reprocessarVencedor = !fornecedoresARemover.isEmpty();
        while (!fornecedoresARemover.isEmpty()) {
            int id_fornecedor = Util.extrairInteiro(fornecedoresARemover.pop());
            String sql = "DELETE FROM RCMS_FORNECEDOR WHERE ID_FORNECEDOR = " + id_fornecedor
                    + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " AND ID_RCMS = " + getId_rcms();
            if (!acesso.executarSQL(sql)) {
                Util.erro("Falha ao remover fornecedor.", acesso.getUltimaMensagem());
            }
            cotacao.atualizarCotacao();
        }
        if (reprocessarVencedor) {
            cotacao.reprocessarVencedores();
        }
    }

    private boolean semFornecedor() {
        String c = "ID_RCMS = " + getId_rcms()
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " AND ID_EXERCICIO = " + id_exercicio;
        return acesso.nItens("RCMS_FORNECEDOR", c) == 0;
    }

    public int getId_rcms() {
        return id_rcms == null ? 0 : id_rcms;
    }

    public void setId_rcms(Integer id_rcms) {
        this.id_rcms = id_rcms;
    }

    public int getId_reserva_item() {
        if (comboReserva.getSelectedIndex() > 0) {
            return Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId());
        }
        return 0;
    }

    private boolean fornecedoresContratoValido(String id_contrato) {
        if (id_rcms == null || fornecedores.isEmpty()) {
            return true;
        }
        try {
            EddyConnection c = acesso.getEddyConexao();
            boolean out = true;
            // 1) Obter os dados dos fornecedores
            Conjunto conj = new Conjunto();
            for (Fornecedor f : fornecedores) {
                conj.addElemento(f.getId_fornecedor() + "");
            }
            String sql = "select F.ID_FORNECEDOR, F.ID_TIPO from FORNECEDOR F\n"
                    + "where F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and F.ID_FORNECEDOR in " + conj;
            // 2) caso encontre um fornecedor diferente do que está contido no contrato, cancelar
            // 3) validar o tipo de fornecedor conforme a ficha de despesa selecionada:
            // 30, 39 e 52 exigem pessoa jurídica e 36 pessoa física; para outros elementos não há restrição
            Set<Integer> forn = new HashSet<Integer>();
            Set<Integer> tipos = new HashSet<Integer>();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            try {
                while (rs.next()) {
                    forn.add(rs.getInt(1));
                    tipos.add(rs.getInt(2));
                }
            } finally {
                rs.getStatement().close();
            }

            sql = "select F.ID_FORNECEDOR from CONTABIL_CONTRATO C\n"
                    + "inner join FORNECEDOR F on F.ID_FORNECEDOR = C.ID_FORNECEDOR and F.ID_ORGAo = C.ID_ORGAO\n"
                    + "where C.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and C.ID_CONTRATO = " + Util.quotarStr(id_contrato);
            rs = c.createEddyStatement().executeQuery(sql);

            try {
                if (rs.next()) {
                    if (!forn.contains(rs.getInt(1))) {
                        Util.mensagemAlerta("O fornecedor infomado nesta RCMS não é o mesmo informado no contrato!");
                        out = false;
                    }

                } else {
                    Util.mensagemAlerta("O contrato selecionado não está vinculado a nenhum fornecedor!");
                    out = false;
                }
            } finally {
                rs.getStatement().close();
            }

            String elementoStr = getElementoDaFicha();
            if (elementoStr != null) {
                int elemento = Integer.parseInt(elementoStr);
                if (elemento == 30 || elemento == 39 || elemento == 52) {
                    if (tipos.contains(2) && !chkAdiantamento.isSelected()) {
                        Util.mensagemAlerta("A ficha de despesa da RCMS só permite fornecedores de Pessoa Jurídica!");
                        out = false;
                    }
                } else if (elemento == 36 && tipos.contains(1)) {
                    Util.mensagemAlerta("A ficha de despesa da RCMS só permite fornecedores de Pessoa Física!");
                    out = false;
                }
            }
            if (!out) {
                inconsistenciaFornecedores(c);
            }
            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar fornecedor do contrato.", ex);
        }
        return false;
    }

    /**
     * Valida o tipo de cada fornecedor conforme o elemento da ficha de despesa.
     */
    private boolean fornecedoresValidosFicha() {
        if (!usarFichaDespesa || id_rcms == null || fornecedores.isEmpty()) {
            return true;
        }
        try {
            EddyConnection c = acesso.getEddyConexao();
            boolean out = true;

            String elementoStr = getElementoDaFicha();
            int elemento = elementoStr == null ? 0 : Integer.parseInt(elementoStr);

            for (Fornecedor f : fornecedores) {
                String sql = "select f.ID_TIPO, f.NOME from FORNECEDOR F\n"
                        + "where F.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + "and F.ID_FORNECEDOR = " + f.getId_fornecedor();
                ResultSet rs = c.createEddyStatement().executeQuery(sql);

                if (rs.next()) {
                    if (elementoStr != null) {
                        if (elemento == 39 || elemento == 52) {
                            if (rs.getInt(1) == 2) {
                                if (!chkAdiantamento.isSelected()) {
                                    Util.mensagemAlerta("A Ficha de Despesa é de Pessoa Jurídica/Bem Permanente "
                                            + "e o fornecedor '" + rs.getString(2) + "' dever ser também pessoa jurídica.");
                                    out = false;
                                }
                            }
                        } else if (elemento == 36 && rs.getInt(1) == 1) {
                            Util.mensagemAlerta("A Ficha de Despesa é de pessoa física e o fornecedor '" + rs.getString(2) + "' dever ser também pessoa física.");
                            out = false;
                        }
                    }
                }
                rs.getStatement().close();
            }
            if (!out) {
                inconsistenciaFornecedores(c);
            }
            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar fornecedores.", ex);
        }
        return false;
    }

    public void setVerificarSaldoContrato(Boolean verificarSaldoContrato) {
        this.verificarSaldoContrato = verificarSaldoContrato;
    }

    public boolean isLimiteDispensaSubelemento() {
        return limiteDispensaSubelemento;
    }

    public void setLimiteDispensaSubelemento(boolean limiteDispensaSubelemento) {
        this.limiteDispensaSubelemento = limiteDispensaSubelemento;
    }

    private Integer getFornecedorSeForUnico() {
        if (fornecedores.size() == 1) {
            return fornecedores.get(0).getId_fornecedor();
        }
        return null;
    }

    private boolean verificaData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String data1 = Util.parseSqlDate(txtData.getText()).replace("-", "").replace("'", "");
        String data2 = Util.parseSqlDate(Util.hoje()).replace("-", "").replace("'", "");
        Date dataInformada;
        Date dataHoje;
        try {
            dataInformada = new Date(format.parse(data1).getTime());
            dataHoje = new Date(format.parse(data2).getTime());
            if (inserindo && dataInformada.before(dataHoje)) {
                String mensagem = "A data informada é menor que a data de hoje. \n"
                        + "Isso pode causar problemas nos saldos envolvidos em todo o processo!\n"
                        + "Deseja continuar?";
                int resposta = JOptionPane.showConfirmDialog(null, mensagem, "Atenção!", JOptionPane.YES_NO_OPTION);
                if (resposta == JOptionPane.YES_OPTION) {
                    return true;
                }
                return false;
            }

        } catch (ParseException ex) {
            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
            return true;
        }
        return true;
    }

    private void preencherMetasFisicas() {
        if (!txtCodFicha.getText().replace(".", "").trim().equals("")) {
            txtMetasFisicas.removeAllItems();
            if (txtCodFicha.getText() != null) {
                int ficha = Util.extrairInteiro(txtCodFicha.getText());
                String sql = "select distinct i.id_indicador, i.nome  \n"
                        + "from ppa_indicador i \n"
                        + "inner join ppa_meta m on i.id_meta = m.id_meta and i.id_ppa = m.id_ppa \n"
                        + "inner join ppa_lei l on l.id_lei = i.id_lei \n"
                        + "inner join ppa_projeto pr on Pr.ID_PROJETO = I.ID_PROJETO AND Pr.ID_PPA = I.ID_PPA AND Pr.ID_ORGAO = I.ID_ORGAO \n"
                        + "inner join ppa_programa p on p.id_ppa = m.id_ppa and p.id_programa = m.id_programa \n"
                        + "inner join contabil_ficha_despesa cf on cf.id_programa = p.id_programa \n"
                        + "inner join ppa_acao pa on pa.id_projeto = i.id_projeto and pa.id_ppa = i.id_ppa and pa.id_meta = i.id_meta and cf.id_projeto = pa.id_projeto \n"
                        + "inner join ppa pp on pp.id_ppa = i.id_ppa \n"
                        + "where (i.prev_ano1 <> '0' or i.prev_ano2 <> '0' or i.prev_ano3 <> '0' or i.prev_ano4 <> '0') \n"
                        + "and (pp.ano1 = " + id_exercicio
                        + " or pp.ano2 = " + id_exercicio
                        + " or pp.ano3 = " + id_exercicio
                        + " or pp.ano4 = " + id_exercicio + ")\n"
                        + "and cf.id_ficha = " + ficha + "\n"
                        + "and cf.id_exercicio = " + id_exercicio + "\n"
                        + "and i.id_orgao = " + id_orgao + "\n"
                        + "and p.id_ppa = " + ppa;

                Vector<Object[]> v = acesso.getVector(sql);

                txtMetasFisicas.addItem(" ");

                for (Object[] o : v) {
                    int id_indicador = Util.extrairInteiro(o[0]);
                    String nome = Util.extrairStr(o[1]);

                    CampoValor cv = new CampoValor(id_indicador + " - " + nome, String.valueOf(id_indicador));
                    txtMetasFisicas.addItem(cv);
                }
            }
        }
    }

    private boolean todosMateriaisPertencemAoSubelemento() {
        String despesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());

        if (usarFichaDespesa && !isServico()) {
            String sql = "select ID_MATERIAL from RCMS_ITEM where ID_RCMS = " + getId_rcms()
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            Vector<Object[]> v = acesso.getVector(sql);
            boolean saida = true;
            boolean dosubelemento;
            int id_regdespesa = Integer.parseInt(((CampoValor) txtSubelemento.getSelectedItem()).getId());
            StringBuffer sb = new StringBuffer();
            int count = 0;
            for (Object[] lin : v) {
                String id_material = Util.extrairStr(lin[0]);
                if (id_exercicio < 2013) {
                    dosubelemento = Funcao.isMaterialSubelemento(acesso, getIdEstoque(), id_material, id_regdespesa);
                } else {
                    String id_despesa = Util.desmascarar(".", txtCodSubelemento.getText()).substring(0, 8);
                    dosubelemento = Funcao.isMaterialSubelemento2013(acesso.novaTransacao(), getIdEstoque(), id_material, id_despesa);
                }
                saida &= dosubelemento;
                if (!dosubelemento) {
                    String extra;
                    if (++count == 12) {
                        count = 0;
                        extra = "\n";
                    } else {
                        extra = "";
                    }
                    String cod_material = id_material;
                    if (cod_material.length() == 0) {
                        cod_material = "Serviço";
                    } else {
                        cod_material = Util.mascarar("###.####", id_material);
                    }
                    if (sb.length() == 0) {
                        sb.append(cod_material).append(extra);
                    } else {
                        sb.append("; ").append(cod_material).append(extra);
                    }
                }
            }

            if (!saida) {
                String msg = "O(s) material(is) abaixo não pertence(m) ao sub-elemento selecionado:\n" + sb;
                Util.mensagemAlerta(msg);
                return false;
            }
            return true;
        } else if (usarFichaDespesa && isServico()) {
            String sql = "select ID_MATERIAL from RCMS_ITEM where ID_RCMS = " + getId_rcms()
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (!qry.getString(1).equals("") && !(despesa.substring(0, 6).equals("449051")
                        || despesa.substring(0, 6).equals("449151"))) {
                    Util.mensagemAlerta("Materiais não compativeis com o sub-elemento selecionado. Ou material não pertence ao almoxarifado cadastrado! Verifique!");
                    return false;
                }
                return true;
            }

        }
        return true;
    }

    boolean isServico() {
        if (usarFichaDespesa) {
            return subelementoServico.contains(getSubelemento());
        }
        return chkServico.isSelected();
    }

    int getIdSubelemento() {
        CampoValor cv = (CampoValor) txtSubelemento.getSelectedItem();
        if (cv == null) {
            return 0;
        }
        return Integer.parseInt(cv.getId());
    }

    private void imprimirRcms() throws SQLException {
        String sql = "SELECT DISTINCT R.ID_RCMS, R.DATA, R.PRAZO, R.ID_FICHA, NULL AS NULO, R.ID_MODALIDADE, D.ID_DESPESA, D.NOME, S.ID_DESPESA, S.NOME,\n"
                + "NULL as ID_APLICACAO, R.OBSERVACAO, R.ID_DESTINO, R.REQUERENTE, R.ID_ESTOQUE, U.ID_UNIDADE, U.NOME, E.ID_UNIDADE, E.NOME, \n"
                + "IR.QUANTIDADE, IR.UNIDADE, IR.ID_MATERIAL, IR.DESCRICAO, IR.ID_REGRCMS, R.ID_ORGAO, R.ID_EXERCICIO, R.ID_PROCESSO, R.ID_LICITACAO, R.ATA_REGISTRO, R.USUARIO, R.BLOQUEADO, R.PLACA_VEICULO, R.ID_CONTRATO, EM.DESCRICAO, R.TIPO_RCMS, PR.ID_PROJETO ||' '|| PR.NOME, COMPRA_DIRETA\n"
                + "FROM RCMS R\n"
                + "LEFT JOIN RCMS_ITEM IR ON IR.ID_RCMS = R.ID_RCMS AND IR.ID_ORGAO = R.ID_ORGAO AND IR.ID_EXERCICIO = R.ID_EXERCICIO\n"
                + "LEFT JOIN RCMS_FORNECE_ITEM FR ON FR.ID_REGRCMS = IR.ID_REGRCMS\n"
                + "LEFT JOIN CONTABIL_FICHA_DESPESA FH ON FH.ID_FICHA = R.ID_FICHA AND FH.ID_ORGAO = R.ID_ORGAO AND FH.ID_EXERCICIO = R.ID_EXERCICIO\n"
                + "LEFT JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FH.ID_REGDESPESA\n"
                + "LEFT JOIN CONTABIL_DESPESA S ON S.ID_REGDESPESA = R.ID_SUBELEMENTO\n"
                + "LEFT JOIN CONTABIL_UNIDADE E ON E.ID_UNIDADE = FH.ID_UNIDADE AND E.ID_EXERCICIO = FH.ID_EXERCICIO\n"
                + "LEFT JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = E.ID_PARENTE AND U.ID_EXERCICIO = E.ID_EXERCICIO\n"
                + "LEFT JOIN ESTOQUE_MATERIAL EM ON IR.ID_MATERIAL = EM.ID_MATERIAL\n"
                + "LEFT JOIN CONTABIL_PROJETO PR ON PR.ID_PROJETO = FH.ID_PROJETO AND PR.ID_EXERCICIO = FH.ID_EXERCICIO AND PR.ID_ORGAO = FH.ID_ORGAO\n";
        sql += "\nWHERE R.ID_RCMS = " + this.getId_rcms() + " AND R.ID_EXERCICIO = " + id_exercicio + " AND R.ID_ORGAO = " + Util.quotarStr(id_orgao);
        sql += "\nORDER BY IR.ID_REGRCMS";

        RptRCMS rpt = new RptRCMS(acesso, false, sql, id_exercicio, id_orgao, rodape, id_usuario, usarFichaDespesa, assinatura, cargo, mensagem, this.prazoPgto, false);
        rpt.emitirRelatorio();
    }

    private JButton jButton1;

    /**
     * Salva a RCMS.
     */
    @Override
    public synchronized boolean aplicar() {
        txtContratoFocusLost(null);
        txtAtaFocusLost(null);

        if (super.aplicar()) {
            salvarFornecedores();
            if (isServico()) {
                cotacao.processarServicoFornecedor();

            }

            if (!chkAutorizado.isSelected()) {
                Util.mensagemInformacao("A RCMS não foi autorizada para compra, ou seja, ela não será visualizada no setor de compras para\n" +
                                                "importação.");
            }


            if (usuarioReserva && comboReserva.getSelectedIndex()>0 && getVlTotalRcmsAtual()>0) {
               reservaParcial();

            }
            return true;
        }
        return false;
  
    }

    public void setSomenteLeitura(boolean somenteLeitura) {

        boolean b;
        if (this.administrador) {
            b = true;
            this.somenteLeitura = false;
        } else {
            this.somenteLeitura = somenteLeitura;
            b = (!this.somenteLeitura);
        }

        btnAdicionarFornecedor.setEnabled(b);
        btnIncluir.setEnabled(b);
        btnSalvar.setEnabled(b);
        btnSalvarSomente.setEnabled(b);
        jButton1.setEnabled(b);
    }

    /**
     * Método retorna o elemento vindo da ficha de despesa.
     */
    private String getElementoDaFicha() {
        if (txtFicha.getSelectedItem() == null) {
            return null;
        }
        String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        String sql = "SELECT SUBSTRING(D.ID_DESPESA FROM 5 FOR 2) AS COD_DESPESA FROM CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "WHERE FD.ID_FICHA = " + id_ficha + " AND FD.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND FD.ID_EXERCICIO = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            return qry.getString(1);
        }

        return null;

    }

    /**
     * Método retorna o ID_DESPESA vindo da ficha de despesa.
     */
    private String getDespesaDaFicha() {
        if (txtFicha.getSelectedItem() == null) {
            return null;
        }
        String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        String sql = "SELECT D.ID_DESPESA AS COD_DESPESA FROM CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "WHERE FD.ID_FICHA = " + id_ficha + " AND FD.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND FD.ID_EXERCICIO = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            return qry.getString(1);
        }

        return null;

    }

    /**
     * Método retorna o código da modalidade e do elemento da ficha de despesa passada
     */
    private String getModalidadeElementoDaFicha(int id_ficha) {
        String sql = "SELECT SUBSTRING(D.ID_DESPESA FROM 3 FOR 4) AS COD_DESPESA FROM CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "WHERE FD.ID_FICHA = " + id_ficha + " AND FD.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND FD.ID_EXERCICIO = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            return qry.getString(1);
        }

        return null;

    }

    /**
     * Para o elemento 39, verifica se os fornecedores são pessoa física quando há adiantamento,
     * ou pessoa jurídica quando não há; caso contrário, alerta e retorna true.
     */
    private boolean isAdiantamentoInvalido() {
        int elementoStr = Integer.parseInt(getElementoDaFicha());
        if (validarAdiantamento && chkAdiantamento.isSelected() && elementoStr == 39) {
            for (Fornecedor f : this.fornecedores) {
                if (f.getCnpjCpf().length() != 11) {
                    Util.mensagemAlerta("Fornecedor não é pessoa física!");
                    return true;
                }
            }
        } else if (validarAdiantamento && !chkAdiantamento.isSelected() && elementoStr == 39) {
            for (Fornecedor f : this.fornecedores) {
                if (f.getCnpjCpf().length() != 14) {
                    Util.mensagemAlerta("Fornecedor não é pessoa jurídica!");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @return o ID_DESPESA do subelemento selecionado em txtSubelemento.
     */
    private String getSubelemento() {
        CampoValor cv = (CampoValor) txtSubelemento.getSelectedItem();
        if (cv == null) {
            return null;
        } else {
            String sql = "SELECT ID_DESPESA FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + cv.getId();
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                return qry.getString(1);
            }
        }
        return null;
    }

    public void antesInserir() {

        String id_contrato = txtContrato.getText();
        if (id_contrato.length() != 0) {
            txtContrato.setName("ID_CONTRATO");
        } else {
            txtContrato.setName(null);
        }

        if (txtPrazo.getSelectedItem() instanceof CampoValor) {
            CampoValor cv = (CampoValor) txtPrazo.getSelectedItem();
            String sql = "update COMPRA set ID_PRAZO = " + cv.getId() + " where ID_RCMS = " + this.getId_rcms()
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            acesso.executarSQL(sql);
        }
    }

    public void antesAlterar() {
        antesInserir();
    }

    private void validarDesbloqueio() {

        String sql = "select ID_PROCESSO_DISP from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        String processo_ = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        if (processo_ != null && processo_.equals(txtProcesso.getText().trim())) {
            txtProcesso.setText("");
        }
    }

    private String buscarDestino(int id_destino) {
        String sql = " SELECT D.NOME FROM ESTOQUE_DESTINO D ";
        if (id_estoque == 1) {
            sql += "WHERE D.ID_DESTINO = " + id_destino;
        } else {
            sql += " INNER JOIN ESTOQUE_DESTINO_ALMOXARIFADO DA ON DA.ID_DESTINO = D.ID_DESTINO "
                    + " WHERE " + (!iniciando ? "DA.ID_ESTOQUE = " + id_estoque + " AND " : "") + "D.ID_DESTINO = " + id_destino;
        }
        final Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            return null;
        } else {

            return Util.extrairStr(((Object[]) v.get(0))[0]);

        }
    }

    /**
     * Traz uma lista com destinos baseados em parâmetros. Retorna código e nome do destino em um array de String, ou null.
     * Caso haja destinos semelhantes pergunta ao usuário qual entre eles ele deseja utilizar.
     * 
     * @param nome
     *            parte do nome do destino desejado.
     * @return ary[0]=código, ary[1]=nome[i]; ou null.
     */
    public String[] buscarDestino_(String nome) {

        String sql = " SELECT D.ID_DESTINO, D.NOME FROM ESTOQUE_DESTINO D "
                + " INNER JOIN ESTOQUE_DESTINO_ALMOXARIFADO DA ON DA.ID_DESTINO = D.ID_DESTINO "
                + " WHERE DA.ID_ESTOQUE = " + id_estoque + " AND UPPER(D.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY D.NOME";

        final Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1) {

            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                @Override
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                    RCMSCad.this.txtDestino.requestFocus();
                }

            };
            DlgLista lista = new DlgLista((Frame) getTopLevelAncestor(), true, mdl, callback, "Destinos similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[] { Util.extrairStr(lin[0]), Util.extrairStr(lin[1]) };
        }
        return null;
    }

    private void buscarDestino(String nome) {

        String[] destino = buscarDestino_(nome);

        if (destino != null) {
            txtCodDestino.setText(destino[0]);
            ult_destino = Integer.parseInt(destino[0]);
            txtDestino.setText(destino[1]);
        } else {
            txtCodDestino.setText("");
            txtDestino.setText("");
        }

    }

    private void atualizarTotalEmpReserva() {
        
     
        int id_reserva_item =getId_reserva_item();

        
        if (id_reserva_item > 0) {
            String sql = "select distinct  i.id_ficha, i.id_reserva, e.valor as valorEmpenho, e.vl_original , r2.processo, rc.id_reserva_item\n" +
            "from contabil_reserva2 r2\n" +
            "inner join contabil_empenho e on e.id_processo = r2.processo\n" +
            "inner join contabil_reserva2_item i on i.id_reserva = r2.id_reserva and e.id_ficha = i.id_ficha\n" +
            "inner join compra c on c.id_compra = e.id_compra and c.id_exercicio = e.id_exercicio and c.id_orgao = e.id_orgao\n" +
            "inner join rcms rc on rc.id_exercicio = c.id_exercicio and rc.id_orgao = c.id_orgao and rc.id_rcms = c.id_rcms\n" +
            "where  e.id_exercicio = "+id_exercicio+" and e.tipo_despesa = 'EMO' and e.id_orgao = "+id_orgao+" \n" +
            "and e.numero = 0 and rc.id_reserva_item is not null and rc.id_reserva_item = "+id_reserva_item+"\n" +
            "order by rc.id_reserva_item ";
            
                    int id_reserva_item_aux = 0;
                    double vl_empenho = 0;
                    String processo = "";
                    
                    
                           
                    EddyDataSource.Query qry = acesso.newQuery(sql);
                    System.out.println(sql);
                    
                    int cont = 0;
                    while (qry.next() && cont <= qry.getRowCount()) {
                   
                           Connection c = null;
                           c= acesso.novaConexao();
                           
                        if (id_reserva_item_aux != qry.getInt("id_reserva_item") && id_reserva_item_aux != 0) {
                        id_reserva_item =id_reserva_item_aux;
                        }
                        else {
                           // Soma os empenhos das linhas consecutivas do mesmo item de reserva
                           id_reserva_item = qry.getInt("id_reserva_item");
                            while (id_reserva_item == qry.getInt("id_reserva_item") && cont < qry.getRowCount()) {
                                vl_empenho = vl_empenho + qry.getDouble("valorEmpenho");
                              cont++;
                                qry.next();
                            }
                        }

                        
                        String sql_update = "update contabil_reserva2_item set vl_empenhado = "+vl_empenho+" \n" +
                        "where id_reserva_item = "+id_reserva_item;
                        try {
                            System.out.println(sql_update);
                            System.out.println("Valor ->"+vl_empenho);
                            c.createStatement().executeUpdate(sql_update);
                            c.close();
                            id_reserva_item_aux = qry.getInt("id_reserva_item");
                            vl_empenho = qry.getDouble("valorEmpenho");
                            
                        cont++;
                        } catch (Exception ex) {
                            System.out.println("Erro  -> "+ex+" no ID reserva ->"+processo);
                        }
                    }
        }
    }

    private void positivarIdRcms() {

        int novaChave = 0;

        if (acesso.isSqlServer()) {
            String gen = "SEQUENCE_RCMS_" + id_orgao + "_" + id_exercicio;
            // Obtém o próximo valor na generator.

            novaChave = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), gen);

        } else {
            String gen = "GEN_RCMS_" + id_orgao + "_" + id_exercicio;
            // Obtém o próximo valor na generator.        
            novaChave = Acesso.generatorFirebird(acesso.getEddyConexao(), gen);
        }


        if (novaChave <= 0) {
            novaChave = 1;
        }

        if (novaChave <= 0) {
            novaChave = 1;
        }

        // Marca a RCMS como não excluída e grava a nova chave.
        String sql = "update RCMS set EXCLUIDA = 'N', ID_RCMS = " + novaChave + " where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = " + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1];
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar nova identificação da RCMS.", acesso.getUltimaMensagem());
        } else {
            setId_rcms(null);
            setId_rcms(novaChave);
        }

        sql = "UPDATE RCMS_ITEM set ID_RCMS = " + novaChave + " where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = " + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1];
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar Item da RCMS.", acesso.getUltimaMensagem());
        }

        sql = "UPDATE RCMS_FORNECE_ITEM set ID_RCMS = " + novaChave + " where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = " + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1];
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar Item da Cotação da RCMS.", acesso.getUltimaMensagem());
        }

        // os fornecedores também passam ao número definitivo
        sql = "UPDATE RCMS_FORNECEDOR set ID_RCMS = " + novaChave + " where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = " + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1];
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar Fornecedor da RCMS.", acesso.getUltimaMensagem());
        }
    }

    private boolean isFornecedorPertenceContratoLicitacao() {

        if (!verificarLicitaContrato) {
            return true;
        }


        String id_contrato = Util.desmascarar(txtContrato.getMask(),txtContrato.getText());
        String id_licitacao = Util.desmascarar(txtLicitacao.getMask(),txtLicitacao.getText());

        String id_modalidade = ((CampoValor) txtModalidade.getSelectedItem()).getId();

        if (id_contrato.trim().length() == 0 || id_modalidade.equals("5") || id_modalidade.equals("9")) {
            return true;
        } else {
            Integer id_fornecedor = null;

            if (id_contrato.trim().length() > 8) {
                id_contrato = id_contrato.substring(0, 8);
            }

            String sql = "select ID_FORNECEDOR \n"
                    + "from CONTABIL_CONTRATO \n"
                    + "where ID_CONTRATO = " + Util.quotarStr(id_contrato) + "\n"
                    + "and ID_LICITACAO = " + Util.quotarStr(id_licitacao) + "\n"
                    + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and ID_MODALIDADE = " + id_modalidade;


            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                id_fornecedor = qry.getInt(1);
            } else {
                Util.mensagemAlerta("Fornecedor digitado não pertence a licitação/contrato!");
                try {
                    inconsistencia(acesso.getEddyConexao());
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
                return false;
            }


            boolean out = false;
            for (Fornecedor f : this.fornecedores) {
                if (id_fornecedor.intValue() == f.getId_fornecedor()) {
                    out = true;
                    break;
                }
            }

            if (!out) {
                Util.mensagemAlerta("O fornecedor informado para a RCMS não pertence ao contrato/licitação!");
                try {
                    inconsistencia(acesso.getEddyConexao());
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            return out;
        }
    }

    private boolean isFornecedorPertenceContratoDispensa() {
        if (!verificarLicitaContrato) {
            return true;
        }
        boolean out = true;
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
        String id_processo = txtProcesso.getText();
        String id_modalidade = ((CampoValor) txtModalidade.getSelectedItem()).getId();

        if (((id_contrato.trim().length() > 0) && (id_modalidade.equals("5")))) {
            Integer id_fornecedor = null;
            String sql = "select ID_FORNECEDOR \nfrom CONTABIL_CONTRATO "
                    + "\nwhere ID_CONTRATO = " + Util.quotarStr(id_contrato)
                    + "\nand ID_PROCESSO = " + Util.quotarStr(id_processo)
                    + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + "\nand ID_MODALIDADE = " + id_modalidade;
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                id_fornecedor = qry.getInt(1);
                sql = "select ID_FORNECEDOR \nfrom RCMS_FORNECEDOR \nwhere ID_RCMS = " + getId_rcms()
                        + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + "\nand ID_EXERCICIO = " + id_exercicio;
                qry = acesso.newQuery(sql);
                while (qry.next()) {
                    if (id_fornecedor == qry.getInt(1)) {
                        out = true;
                        break;
                    } else {
                        out = false;
                    }
                }
                if (out == false) {
                    Util.mensagemAlerta("O fornecedor informado para a RCMS não pertence ao contrato/licitação!");
                    try {
                        inconsistencia(acesso.getEddyConexao());
                    } catch (SQLException ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            } else {
                Util.mensagemAlerta("Fornecedor digitado não pertence a licitação/contrato ou número do processo não foi encontrado no contrato!");
                try {
                    inconsistencia(acesso.getEddyConexao());
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
                out = false;
            }
        }
        return out;
    }

    private String buscarContratoLicitacao() {
        String out = "";
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()),
                id_licitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText()),
                id_modalidade = ((txtModalidade.getSelectedItem() == null) ? "" : ((CampoValor) txtModalidade.getSelectedItem()).getId());
        if ((id_licitacao.trim().length() == 0) || (id_contrato.trim().length() > 0)) {
            return "";
        }
        String sql = "select ID_CONTRATO \nfrom CONTABIL_CONTRATO "
                + "\nwhere ID_LICITACAO = " + Util.quotarStr(id_licitacao)
                + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "\nand ID_MODALIDADE = " + id_modalidade;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            out = qry.getString(1);
        }
        return out;
    }

    public boolean saldoContrato() {
        double[] saldo = obterSaldosContrato.obter();
        if (saldo[1] > saldo[0]) {
            return false;
        }
        return true;
    }

    private boolean saldoConvenio() {
        double[] saldo = obterSaldosConvenio.obter();
        if (saldo[1] > saldo[0]) {
            return false;
        }
        return true;
    }

    public double[] retornaSaldosContrato() {
        return obterSaldosContrato.obter();
    }

    private boolean isInsereContratoFornecedor() {
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
        String id_licitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText()).trim();
        if (id_contrato.trim().length() == 0) {
            return false;
        } else {
            if (id_contrato.trim().length() > 8) {
                id_contrato = id_contrato.substring(0, 8);
            }
        }
        String sql = "select ID_FORNECEDOR \nfrom CONTABIL_CONTRATO "
                + "\nwhere ID_CONTRATO = " + Util.quotarStr(id_contrato)
                + "\nand ID_LICITACAO " + (id_licitacao.isEmpty() ? "is null" : "= " + Util.quotarStr(id_licitacao))
                + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if ((qry.getString("ID_FORNECEDOR") == null) || (qry.getString("ID_FORNECEDOR").trim().length() == 0)) {
                Util.mensagemAlerta("O contrato selecionado não está vinculado a nenhum fornecedor!");
                return false;
            }
            if (!salvarRCMS()) {
                return true;
            }
            sql = "update RCMS set AUTORIZADO_COMPRA = 'N' where ID_RCMS = " + this.id_rcms + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            if (!acesso.executarSQL(sql)) {
                Util.erro("Falha ao atualizar RCMS.", acesso.getUltimaMensagem());
            }
            String sqlCount = "ID_RCMS = " + this.getId_rcms() + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_FORNECEDOR = " + qry.getString("ID_FORNECEDOR");
            int n = acesso.nItens("RCMS_FORNECEDOR", sqlCount);
            if (n == 0) {
                sql = "INSERT INTO RCMS_FORNECEDOR (ID_EXERCICIO, ID_ORGAO,ID_RCMS, ID_FORNECEDOR, VENCEDOR) VALUES (" + id_exercicio + ", " + Util.quotarStr(id_orgao) + ", " + this.id_rcms + ", " + qry.getString("ID_FORNECEDOR") + ", 'N')";
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao inserir fornecedor.", acesso.getUltimaMensagem());
                }
            }
            exibirFornecedores();
            pnlFornecedores.setVisible(false);
            pnlFornecedores.setVisible(true);
        } else {
            return false;
        }
        return true;
    }

    private boolean isInsereAtaFornecedor() {
        String id_ata = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String id_processo = txtProcesso.getText().trim();
        if (id_ata.trim().length() == 0) {
            return false;
        }

        if (id_processo.length() == 0) {
            String sql = "SELECT ID_PROCESSO FROM LICITACAO_ATAREGISTRO WHERE ID_ATAREGISTRO = " + Util.quotarStr(id_ata) + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.getRowCount() > 1) {
                return false;
            }
            if (qry.next()) {
                txtProcesso.setText(qry.getString(1));
                id_processo = qry.getString(1);
            }
        }

        String sql = "select ID_FORNECEDOR \nfrom LICITACAO_ATAREGISTRO "
                + "\nwhere ID_ATAREGISTRO = " + Util.quotarStr(id_ata)
                + "\nand ID_PROCESSO " + (id_processo.isEmpty() ? "is null" : "= " + Util.quotarStr(id_processo))
                + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if ((qry.getString("ID_FORNECEDOR") == null) || (qry.getString("ID_FORNECEDOR").trim().length() == 0)) {
                Util.mensagemAlerta("A ata selecionada não está vinculada a nenhum fornecedor!");
                return false;
            }

            if (!salvarRCMS()) {
                return true;
            }

            String sqlCount = "ID_RCMS = " + this.getId_rcms() + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_FORNECEDOR = " + qry.getString("ID_FORNECEDOR");
            int n = acesso.nItens("RCMS_FORNECEDOR", sqlCount);
            if (n == 0) {
                sql = "INSERT INTO RCMS_FORNECEDOR (ID_EXERCICIO, ID_ORGAO,ID_RCMS, ID_FORNECEDOR, VENCEDOR) VALUES (" + id_exercicio + ", " + Util.quotarStr(id_orgao) + ", " + this.id_rcms + ", " + qry.getString("ID_FORNECEDOR") + ", 'N')";
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao inserir fornecedor.", acesso.getUltimaMensagem());
                }
            }

            exibirFornecedores();
            pnlFornecedores.setVisible(false);
            pnlFornecedores.setVisible(true);
        } else {
            return false;
        }
        return true;
    }

    private boolean verificarItensProcesso() {
        if (!verificarItensLicitacao) {
            return true;
        }
        Integer count = 0;
        String processo = this.txtProcesso.getText().trim();
        String processo2;
        if (processo.length() >= 4) {
            processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);
        } else {
            processo2 = processo;
        }
        String sql = "select ID_PROCESSO_DISP from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        String id_processo_disp = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        if ((id_processo_disp != null) && (id_processo_disp.equals(processo) || id_processo_disp.equals(processo2))) {
            return verificarItensAtaRegistro();
        }
        sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO WHERE PROCESSO=" + Util.quotarStr(processo) + " OR PROCESSO=" + Util.quotarStr(processo2);
        Vector v = acesso.getMatrizPura(sql);
        Object l[] = (Object[]) v.get(0);
        count = (Integer) l[0];
        if (this.txtProcesso.getText().trim().length() > 0 && count == 0) {
            if (!verificaContrato()) {
                Util.mensagemAlerta("Processo não encontrado!");
                try {
                    inconsistencia(acesso.getEddyConexao());
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
                return false;
            }
        }
        if (count > 0) {
            Integer count2 = 0;
            Integer count3 = 0;
            sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP\n"
                    + " ON (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " WHERE LP.PROCESSO=" + Util.quotarStr(processo) + " OR LP.PROCESSO = " + Util.quotarStr(processo2);
            v = acesso.getMatrizPura(sql);
            l = (Object[]) v.get(0);
            count3 = (Integer) l[0];
            if (count3 == 0) {
                return true;
            }
            sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP\n"
                    + " ON (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " WHERE LP.PROCESSO=" + Util.quotarStr(processo) + " AND (LPI.ID_MATERIAL IS NULL OR LPI.ID_MATERIAL = '')";
            v = acesso.getMatrizPura(sql);
            l = (Object[]) v.get(0);
            count2 = (Integer) l[0];
            if (count2 > 0) {
                return true;
            }
            sql = "SELECT ID_MATERIAL FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP ON\n"
                    + " (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " where LP.PROCESSO=" + Util.quotarStr(processo);
            v = acesso.getMatrizPura(sql);
            HashMap<String, Integer> hashAux = new HashMap<>();
            for (int i = 0; i < v.size(); i++) {
                l = (Object[]) v.get(i);
                if (l[0] == null) {
                    Util.mensagemAlerta("O processo informado não possui itens cadastrados!");
                    try {
                        inconsistencia(acesso.getEddyConexao());
                    } catch (SQLException ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    return false;
                }
                hashAux.put(l[0].toString(), 0);
            }

            for (int i = 0; i < this.itens.getRowCount(); i++) {
                if (itens.eddyModel.getValueAt(i, 1) != null) {
                    String material = Util.desmascarar(".", (String) itens.eddyModel.getValueAt(i, 1));
                    if (hashAux.get(material) == null) {
                        Util.mensagemAlerta("Material " + itens.eddyModel.getValueAt(i, 1).toString().trim() + ": "
                                + itens.eddyModel.getValueAt(i, 3).toString().trim() + "\n"
                                + " não está contido no processo em questão! Campo processo será limpo.");
                        this.txtProcesso.setText("");
                        try {
                            inconsistencia(acesso.getEddyConexao());
                        } catch (SQLException ex) {
                            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        return false;
                    }
                    sql = "SELECT (ARI.QUANTIDADE - \n (SELECT SUM(CI.QUANTIDADE) FROM COMPRA_ITEM CI INNER JOIN COMPRA C ON (CI.ID_COMPRA=C.ID_COMPRA AND CI.ID_ORGAO = C.ID_ORGAO AND CI.ID_EXERCICIO = C.ID_EXERCICIO AND CI.ID_MATERIAL = ARI.ID_MATERIAL)\n"
                            + " WHERE C.ID_PROCESSO = AR.ID_PROCESSO AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N'))) AS SALDO, ARI.QUANTIDADE \n"
                            + " FROM LICITACAO_ATAREGISTRO_ITEM ARI\n"
                            + " INNER JOIN LICITACAO_ATAREGISTRO AR ON (ARI.ID_ATAREGISTRO=AR.ID_ATAREGISTRO AND ARI.ID_ORGAO=AR.ID_ORGAO AND ARI.ID_EXERCICIO=AR.ID_EXERCICIO)\n"
                            + " WHERE AR.ID_PROCESSO=" + Util.quotarStr(processo)
                            + " AND ARI.ID_MATERIAL=" + Util.desmascarar(".", Util.extrairStr(itens.eddyModel.getValueAt(i, 1)));
                    try {
                        v = acesso.getMatrizPura(sql);
                        if (v != null && v.size() > 0) {
                            l = (Object[]) v.get(0);
                            double saldo = (l[0] != null) ? Util.extrairDouble(l[0]) : Util.extrairDouble(l[1]);
                            if ((l != null) && saldo < Util.extrairDouble(itens.eddyModel.getValueAt(i, 0).toString().replace(",", "."))) {
                                Util.mensagemAlerta("Impossível Salvar! Não há saldo disponível nesse processo para requisição do material \n"
                                        + itens.eddyModel.getValueAt(i, 1).toString().trim() + " - " + itens.eddyModel.getValueAt(i, 3).toString().trim()
                                        + " \nQtd Disponível: " + Util.extrairDouble(saldo));
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!verificarItensAtaRegistro()) {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    private boolean verificarItensAtaRegistro() {
        if (!verificarItensLicitacao || administrador) {
            return true;
        }
        if (txtAta.getText().equals("    /    ")) {
            for (int i = 0; i < itens.getRowCount(); i++) {
                if (itens.eddyModel.getValueAt(i, 1) == null) {
                    continue;
                }
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String sql = "SELECT (ARI.QUANTIDADE - \n (SELECT SUM(CI.QUANTIDADE) FROM COMPRA_ITEM CI INNER JOIN COMPRA C ON (CI.ID_COMPRA=C.ID_COMPRA AND CI.ID_ORGAO = C.ID_ORGAO AND CI.ID_EXERCICIO = C.ID_EXERCICIO AND CI.ID_MATERIAL = ARI.ID_MATERIAL)\n"
                        + " WHERE C.ID_PROCESSO = AR.ID_PROCESSO AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N'))) AS SALDO, ARI.QUANTIDADE, AR.ID_ATAREGISTRO \n"
                        + " FROM LICITACAO_ATAREGISTRO_ITEM ARI\n"
                        + " INNER JOIN LICITACAO_ATAREGISTRO AR ON (ARI.ID_ATAREGISTRO=AR.ID_ATAREGISTRO AND ARI.ID_ORGAO=AR.ID_ORGAO AND ARI.ID_EXERCICIO=AR.ID_EXERCICIO)\n"
                        + " WHERE AR.TERMINO >=" + "'" + sdf.format(d) + "'" + " AND ARI.ID_MATERIAL=" + Util.desmascarar(".", Util.extrairStr(itens.eddyModel.getValueAt(i, 1)))
                        + " ORDER BY AR.INICIO DESC";
                try {
                    Vector v = acesso.getMatrizPura(sql);
                    if (v != null && v.size() > 0) {
                        for (int iAux = 0; iAux < v.size(); iAux++) {
                            Object l[] = (Object[]) v.get(iAux);
                            double saldo = (l[0] != null) ? Util.extrairDouble(l[0]) : Util.extrairDouble(l[1]);
                            if ((l != null) && (l[2] != null) && (saldo > Util.extrairDouble(itens.eddyModel.getValueAt(i, 0).toString().replace(",", ".")))
                                    && (((txtAta.getText().equals("    /    ")) || !l[2].toString().equalsIgnoreCase(txtAta.getText().replace("/", ""))))) {
                                Util.mensagemAlerta("Impossível Salvar! Existe uma Ata de Registro vinculada ao Item: \n" + itens.eddyModel.getValueAt(i, 1).toString().trim()
                                        + " - " + itens.eddyModel.getValueAt(i, 3).toString().trim() + " \nQtd Disponível: " + Util.extrairDouble(saldo)
                                        + " \nAta: " + Util.mascarar("####/####", l[2].toString()));
                                return false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return true;
    }

    private JPanel jPanel2;

    private JPanel jPanel3;

    private JLabel lblMensagemImportarLicitacao;

    private JLabel lblMensagemRcms;

    private boolean isConvenioAtivo() {
        String id = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
        String sql = "SELECT ATIVO \n"
                + "FROM CONTABIL_CONVENIO WHERE ID_CONVENIO = " + Util.quotarStr(id) + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry_ult = acesso.newQuery(sql);
        qry_ult.next();

        if (qry_ult.getString("ATIVO").equals("S")) {
            return true;
        }

        return false;
    }

    private boolean convenioVigente() {
        String id = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
        
        //verifica vigencia principal ou de aditivo, assim que detectada a vigencia da primeira nega à segunda
        
        String sql = "SELECT MAX (DT_PRAZO_FINAL)  as DT_PRAZO_FINAL \n" +
                     "FROM CONTABIL_CONVENIO_ADIT \n" +
                     "WHERE ID_CONVENIO = "+ Util.quotarStr(id) +"\n" +
                     "AND ID_ORGAO = "+ Util.quotarStr(id_orgao);
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
                
        if(qry.next() && qry.getString("DT_PRAZO_FINAL") != "" 
                && Util.extrairDate(qry.getString("DT_PRAZO_FINAL"), acesso.getSgbd()) != null 
                && !Util.extrairDate(qry.getString("DT_PRAZO_FINAL"), acesso.getSgbd()).before(new Date()) ) {
            return true;
        }
        
        sql = "SELECT DT_VIGENCIA_FINAL, DT_PRORROGA_FINAL \n" +
                "FROM CONTABIL_CONVENIO \n" +
                "WHERE ID_CONVENIO = "+ Util.quotarStr(id) +"\n" +
                "AND ID_ORGAO = "+ Util.quotarStr(id_orgao);
        qry = acesso.newQuery(sql);
        qry.next();
        
        if(qry.getString("DT_VIGENCIA_FINAL") != "" 
                && Util.extrairDate(qry.getString("DT_VIGENCIA_FINAL"), acesso.getSgbd()) != null) {
            if(!Util.extrairDate(qry.getString("DT_VIGENCIA_FINAL"), acesso.getSgbd()).before(new Date())) {
                return true;
            }
            else if(qry.getString("DT_PRORROGA_FINAL") != "" 
                    && Util.extrairDate(qry.getString("DT_PRORROGA_FINAL"), acesso.getSgbd()) != null 
                    && !Util.extrairDate(qry.getString("DT_PRORROGA_FINAL"), acesso.getSgbd()).before(new Date())) {
                return true;
            }
                return false;
        }
        else {
        Util.erro("Falha ao verificar a vigencia do convênio", new Exception());
    }
 
        return false;
    }

    private void iniciarTabLicitacao() {
        importarLicitacao = new RCMSImportarLicitacao(acesso, id_orgao, id_exercicio, usarFichaDespesa, obterSaldosFicha, new Callback() {

            @Override
            public void acao() {
                itens.preencherTabelaItem();
                cotacao.atualizarCotacao();
                tabPrincipal.setSelectedIndex(1);
            }
        }, this);
        pnlImportarLicitacao.add(importarLicitacao, BorderLayout.CENTER);
    }

    private void exibirMensagemRcms(String mensagem) {
        lblMensagemRcms.setText(mensagem);
        jPanel3.setVisible(true);
    }

    private void limparMensagemRcms() {
        jPanel3.setVisible(false);
        lblMensagemRcms.setText("");
    }

    private void exibirImportarLicitacao() {
        if (iniciando || salvarRCMS()) {
            if (!salvar()) {
                jPanel2.setVisible(true);
                lblMensagemImportarLicitacao.setText("Há inconsistência na RCMS!");
                importarLicitacao.clearAndDisable();
            } else if (txtProcesso.getText().trim().isEmpty()) {
                jPanel2.setVisible(true);
                lblMensagemImportarLicitacao.setText("Nenhuma licitação/processo digitado!");
                importarLicitacao.clearAndDisable();
            } else {
                String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
                if (contrato.isEmpty()) {
                    contrato = null;
                }
                String processo = txtProcesso.getText();
                String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);

                String sql = "select count(1) from LICITACAO_PROCESSO where PROCESSO = " + Util.quotarStr(processo) + " or PROCESSO = " + Util.quotarStr(processo2);
                if (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) == 0) {
                    jPanel2.setVisible(true);
                    lblMensagemImportarLicitacao.setText("O processo digitado não existe!");
                    importarLicitacao.clearAndDisable();
                } else {
                    jPanel2.setVisible(false);
                    lblMensagemImportarLicitacao.setText("");
                    int id_fornecedor = 0;
                    if (fornecedores != null && !fornecedores.isEmpty() && fornecedores.get(0) != null) {
                        id_fornecedor = fornecedores.get(0).getId_fornecedor();
                    }

                    String ata = null;
                    if (!txtAta.getText().trim().equals("/")) {
                        ata = Util.desmascarar(txtAta.getMask(), txtAta.getText());
                    }

                    importarLicitacao.setProcesso(getId_rcms(), id_estoque, processo, contrato, id_fornecedor, ata, txtModalidade.getSelectedIndex());
                }
            }
        } else {
            tabPrincipal.setSelectedIndex(0);
        }
    }

    public String getOrgao() {
        return id_orgao;
    }

    public int getExercicio() {
        return id_exercicio;
    }

    public int getFicha() {
        return Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId());
    }

    public String getData() {
        return txtData.getText();
    }

    public Double getSaldoFicha() {
        try {
            return txtSaldoFicha.getDoubleValue();
        } catch (ParseException ex) {
            return new Double(0.0);
        }
    }

    public boolean Alteracao() {
        return !isInsercao();
    }

    private void preencherFinadidadeFundebObn() {
        String sql = "SELECT ID_FINALIDADE, CODIGO, ABREV FROM CONTABIL_FINALIDADE_OBN FD";
        Vector v = acesso.getMatrizPura(sql);
        Iterator iter = v.iterator();
        Object[] lin;
        while (iter.hasNext()) {
            lin = (Object[]) iter.next();
            comboFinalidade.addItem(new CampoValor(lin[1].toString() + " - " + lin[2].toString(), lin[0].toString()));
        }
    }

    private boolean verificaFundeb() {
        if (txtFicha.getSelectedIndex() == -1) {
            return false;
        }
        EddyConnection c = acesso.novaTransacao();
        try {
            String sql = "select ID_APLICACAO\n"
                    + "from CONTABIL_FICHA_DESPESA d\n"
                    + "where d.ID_EXERCICIO = " + this.id_exercicio
                    + "\nAND d.ID_ORGAO = " + Util.quotarStr(this.id_orgao)
                    + "\nand d.ID_FICHA = " + new Integer(((CampoValor) txtFicha.getSelectedItem()).getId());

            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                String recurso = rs.getString("ID_APLICACAO");
                if (//aplicacao fundeb
                        recurso.startsWith("02260")
                        || recurso.startsWith("02261")
                        || recurso.startsWith("02262")
                        || recurso.startsWith("02263")
                        || recurso.startsWith("02264")
                        || recurso.startsWith("02265")
                        || recurso.startsWith("05260")
                        || recurso.startsWith("05261")
                        || recurso.startsWith("05262")
                        || recurso.startsWith("05263")
                        || recurso.startsWith("05264")
                        || recurso.startsWith("05265")) {
                    return true;
                } else {
                    return false; //fonte não permitida
                }
            } else {
                return false;
            }
        } catch (NumberFormatException ex) {
            Util.erro("Falha ao validar Fundeb!", ex);
            return true;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar Fundeb!", ex);
            return true;
        } finally {
            try {
                c.close();
            } catch (SQLException ex) {
                Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private int verificaFichaDeConvenio(String ficha) {
        int retorno = 0;
        try {
            String sql = "SELECT D.CONVENIO, R.VINCULO_CONVENIO \n"
                    + " FROM CONTABIL_FICHA_DESPESA D\n"
                    + " INNER JOIN CONTABIL_RECURSO R ON R.ID_RECURSO = D.ID_APLICACAO\n"
                    + " WHERE D.ID_FICHA = " + Integer.parseInt(ficha.trim())
                    + "\n AND D.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + "\n AND D.ID_EXERCICIO = " + this.id_exercicio;
            EddyConnection c = acesso.getEddyConexao();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                if (rs.getString("CONVENIO") != null && rs.getString("CONVENIO").equals("S") && rs.getString("VINCULO_CONVENIO") != null && rs.getString("VINCULO_CONVENIO").equals("S")) {
                    retorno = 1;
                } else if (rs.getString("CONVENIO") != null && rs.getString("CONVENIO").equals("S") && (rs.getString("VINCULO_CONVENIO") == null || !rs.getString("VINCULO_CONVENIO").equals("S"))) {
                    retorno = 2;
                } else if (!(rs.getString("CONVENIO") != null && rs.getString("CONVENIO").equals("S")) && rs.getString("VINCULO_CONVENIO") != null && rs.getString("VINCULO_CONVENIO").equals("S")) {
                    retorno = 3;
                }
            }
        } catch (SQLException ex) {
            Util.erro("Erro ao verificar ficha: ", ex);
        }
        return retorno;
    }

    private boolean verificaFichaVinculadaConvenio(String ficha) {

        try {
            String sql = "SELECT CF.ID_FICHA FROM CONTABIL_CONVENIO_FICHA CF\n"
                    + " INNER JOIN CONTABIL_CONVENIO CC ON CC.ID_CONVENIO = CF.ID_CONVENIO AND CC.ID_ORGAO = CF.ID_ORGAO\n"
                    + " WHERE CF.ID_FICHA = " + Integer.parseInt(ficha.trim())
                    + "\n AND CF.ID_EXERCICIO = " + this.id_exercicio
                    + "\n AND CF.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + "\n AND CC.ATIVO = 'S'";
            EddyConnection c = acesso.getEddyConexao();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                rs.getInt("ID_FICHA");
                return true;
            }
        } catch (SQLException ex) {
            Util.erro("Erro ao verificar ficha: ", ex);
        }
        return false;

    }

    private void mostrarSiops(String ficha) {
        String sql = "select f.id_funcao \n"
                + "from contabil_funcao sf \n"
                + "inner join contabil_funcao f on f.id_regfuncao = sf.id_parente \n"
                + "inner join contabil_programa p on p.id_regfuncao = sf.id_regfuncao\n"
                + "inner join contabil_ficha_despesa fd on fd.id_exercicio = p.id_exercicio "
                + "\nand fd.id_programa = p.id_programa \nand fd.id_regfuncao = p.id_regfuncao\n"
                + "where fd.id_ficha = " + Integer.parseInt(ficha.trim())
                + "\nand fd.id_orgao = " + Util.quotarStr(id_orgao)
                + "\nand fd.id_exercicio = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            if (qry.getString("ID_FUNCAO").equals("10")) {
                lblSiops.setVisible(true);
                comboSiops.setVisible(true);
            } else {
                lblSiops.setVisible(false);
                comboSiops.setVisible(false);
            }
        }
    }

    private int[] getSiopsFicha(String id_ficha) {
        String sql = "select cfs.id_siops from contabil_ficha_siops cfs\n"
                + "inner join contabil_ficha_despesa cfd on cfd.id_ficha = cfs.id_ficha_despesa \n"
                + "where cfd.id_ficha = " + Integer.parseInt(id_ficha.trim())
                + "\nand cfd.id_orgao = " + Util.quotarStr(id_orgao)
                + "\nand cfd.id_exercicio = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        int tam = qry.getRowCount();
        int i = 0;

        int[] blocos = new int[tam];

        while (qry.next()) {
            blocos[i] = (qry.getInt("id_siops"));
            i++;
        }

        return blocos;
    }

    private boolean verificarSaldoItensProcesso() {

        boolean fichaMaterial = this.verificaFichaMaterial();
        for (int i = 0; i < this.itens.eddyModel.getRowCount(); i++) {
                            String codMaterial = Util.extrairStr(this.itens.eddyModel.getCellAt(i, 1).getData()).replace(".", "");
                            double qtd = Util.parseBrStrToDouble(this.itens.eddyModel.getValueAt(i, 0).toString());
                            // Verifica o saldo dos itens do RCMS
                            if ((this.contratoPossuiItensImportacao() && fichaMaterial
                                    && !this.verificarItemImportacao(codMaterial, qtd))) {
                                return true;
                            }
                        }
        return false;
    }

    private void preencherSiopsDinamico(int[] blocos) {
        comboSiops.removeAllItems();
        if (blocos.length == 0) {
            lblSiops.setVisible(false);
            comboSiops.setVisible(false);
        } else {
        comboSiops.addItem((CampoValor) null);
        for (int i = 0; i < blocos.length; i++) {
            String sql = "select ID_SIOPS, DESCRICAO from CONTABIL_SIOPS where nivel > 0 \n"
                    + "and ID_EXERCICIO =  " + this.id_exercicio
                    + "\nand ID_SIOPS = " + blocos[i];
            EddyDataSource.Query qry = acesso.newQuery(sql);
            System.out.println("SQL SIOPS: " + sql);
            while (qry.next()) {
                comboSiops.addItem(new CampoValor(qry.getString("DESCRICAO"), qry.getString("ID_SIOPS")));
            }
            lblSiops.setVisible(true);
            comboSiops.setVisible(true);
        }
        }
    }

    private void preencherSiops() {
        String sql = "select ID_SIOPS, DESCRICAO from CONTABIL_SIOPS where nivel > 0 and ID_EXERCICIO =  " + this.id_exercicio;
        EddyConnection c = null;
        try {
            c = acesso.novaTransacao();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                comboSiops.addItem(new CampoValor(rs.getString("DESCRICAO"), rs.getString("ID_SIOPS")));
            }
        } catch (SQLException e) {
        } finally {
            try {
                c.close();
            } catch (SQLException e) {
            }
        }
    }

    private JButton btnPesquisar;

    private JLabel jLabel10;

    private JLabel jLabel13;

    private JLabel jLabel14;

    private JLabel jLabel16;

    private JLabel jLabel17;

    private JLabel jLabel18;

    private JLabel jLabel19;

    private JLabel jLabel2;

    private JLabel jLabel20;

    private JLabel jLabel21;

    private JLabel jLabel22;

    private JLabel jLabel23;

    private JLabel jLabel24;

    private JLabel jLabel25;

    private JLabel jLabel26;

    private JLabel jLabel28;

    private JLabel jLabel3;

    private JLabel jLabel34;

    private JLabel jLabel35;

    private JLabel jLabel4;

    private JLabel jLabel5;

    private JLabel jLabel6;

    private JLabel jLabel7;

    private JLabel jLabel8;

    private JLabel jLabel9;

    private JLabel jLabelEmail;

    private JPanel jPanel4;

    private JSeparator jSeparator6;

    public EddyLinkLabel labPrecatorio;

    public EddyLinkLabel lblAjuda1;

    private JLabel lblNumero;

    private JLabel lblPeriodo;

    private JPanel pnlBaixo3;

    private JPanel pnlCabecalho;

    private JScrollPane scrlFornecedores;

    private JTextField txtCodPrazo;

    private javax.swing.JTextField txtObservacao;

    private JTextField txtPeriodo;

    private void initComponents() {
        jPanel3 = new JPanel();
        jLabel5 = new JLabel();
        lblMensagemRcms = new JLabel();
        pnlBaixo3 = new JPanel();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        jLabel6 = new JLabel();
        txtMsg = new JLabel();
        pnlSaldo = new JPanel();
        jLabel34 = new JLabel();
        jLabel35 = new JLabel();
        txtOrcada = new EddyNumericField();
        txtSaldoFicha = new EddyNumericField();
        lblCota1 = new JLabel();
        lblCota2 = new JLabel();
        txtCota = new EddyNumericField();
        txtSaldoCota = new EddyNumericField();
        lblAjuda1 = new EddyLinkLabel();
        txtPrecatorio = new JLabel();
        tabPrincipal = new JTabbedPane();
        pnlCorpo = new JPanel();
        jPanel4 = new JPanel();
        btnAdicionarFornecedor = new JButton();
        jButton1 = new JButton();
        btnPesquisar = new JButton();
        btnSalvarSomente = new JButton();
        btnDesbloquear = new JButton();
        pnlCabecalho = new JPanel();
        jPanel1 = new JPanel();
        pnlLabelDespesa = new JPanel();
        jLabel18 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        pnlDespesa = new JPanel();
        txtFicha = new JComboBox();
        txtUnidade = new JTextField();
        txtRecurso = new JTextField();
        txtCodSubelemento = new EddyFormattedTextField();
        txtSubelemento = new JComboBox();
        jLabel22 = new JLabel();
        jLabel24 = new JLabel();
        txtAplicacaoFicha = new JTextField();
        txtCodFicha = new EddyNumericField();
        jLabel26 = new JLabel();
        comboFinalidade = new JComboBox();
        jLabel27 = new JLabel();
        comboReserva = new JComboBox();
        lblSiops = new JLabel();
        comboSiops = new JComboBox();
        jSeparator6 = new JSeparator();
        lblNumero = new JLabel();
        txtNumero = new JTextField();
        chkAutorizado = new JCheckBox();
        jLabel2 = new JLabel();
        txtData = new EddyFormattedTextField();
        jLabel25 = new JLabel();
        txtCodDestino = new EddyNumericField();
        txtDestino = new JTextField();
        jLabel13 = new JLabel();
        txtCodPrazo = new JTextField();
        jLabel23 = new JLabel();
        txtTipo = new JComboBox();
        jLabel4 = new JLabel();
        txtModalidade = new JComboBox();
        jLabel17 = new JLabel();
        txtRequerente = new JTextField();
        jLabel8 = new JLabel();
        txtLicitacao = new EddyFormattedTextField();
        jLabel7 = new JLabel();
        jLabel19 = new JLabel();
        txtConvenio = new EddyFormattedTextField();
        jLabel9 = new JLabel();
        txtContrato = new EddyFormattedTextField();
        chkAdiantamento = new JCheckBox();
        chkReforco = new JCheckBox();
        chkServico = new JCheckBox();
        lbPlaca = new JLabel();
        jLabel10 = new JLabel();
        txtAta = new EddyFormattedTextField();
        txtPrazo = new JComboBox();
        txtProcesso = new JTextField();
        txtPlaca = new JComboBox();
        jLabel16 = new JLabel();
        txtObservacao = new JTextField();
        lblPeriodo = new JLabel();
        txtPeriodo = new JTextField();
        chkCotacao = new JCheckBox();
        chkLicitacao = new JCheckBox();
        chkCompraDireta = new JCheckBox();
        labPrecatorio = new EddyLinkLabel();
        txtMetasFisicas = new JComboBox<>();
        jLabel14 = new JLabel();
        jLabel28 = new JLabel();
        txtEmail = new JTextField();
        jLabelEmail = new JLabel();
        chkPassado = new JCheckBox();
        chkCovid = new JCheckBox();
        scrlFornecedores = new JScrollPane();
        pnlFornecedores = new JPanel();
        pnlItens = new JPanel();
        pnlCotacao = new JPanel();
        pnlImportarLicitacao = new JPanel();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        lblMensagemImportarLicitacao = new JLabel();

        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        jPanel3.setVisible(false);

        jLabel5.setFont(new Font("Dialog", 0, 10));
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/img/atencao_16.png")));

        lblMensagemRcms.setText("Mensagem de atenção");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblMensagemRcms)
                .addContainerGap(883, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, lblMensagemRcms, -1, 24, Short.MAX_VALUE)
            .add(jLabel5, -1, 24, Short.MAX_VALUE)
        );

        add(jPanel3, BorderLayout.NORTH);

        pnlBaixo3.setPreferredSize(new Dimension(0, 80));

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", 0, 12));
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 12));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(204, 204, 204));
        btnIncluir.setFont(new Font("Dialog", 0, 12));
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/dialogo_24.png")));

        txtMsg.setFont(new Font("Dialog", 0, 11));
        txtMsg.setHorizontalAlignment(SwingConstants.LEFT);
        txtMsg.setText("RCMS NÃO FOI AUTORIZADA");

        pnlSaldo.setOpaque(false);

        jLabel34.setFont(new Font("Dialog", 1, 11));
        jLabel34.setForeground(new Color(204, 0, 0));
        jLabel34.setText("Saldo dotação:");

        jLabel35.setFont(new Font("Dialog", 1, 11));
        jLabel35.setForeground(new Color(0, 0, 255));
        jLabel35.setText("Dotação:");

        txtOrcada.setEditable(false);
        txtOrcada.setFocusable(false);
        txtOrcada.setFont(new Font("Dialog", Font.BOLD, 11));

        txtSaldoFicha.setEditable(false);
        txtSaldoFicha.setForeground(new Color(204, 0, 0));
        txtSaldoFicha.setFocusable(false);
        txtSaldoFicha.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
        txtSaldoFicha.setName(""); // NOI18N

        lblCota1.setFont(new Font("Dialog", 1, 11));
        lblCota1.setForeground(new Color(204, 0, 0));
        lblCota1.setText("Saldo cota:");

        lblCota2.setFont(new Font("Dialog", 1, 11));
        lblCota2.setForeground(Color.blue);
        lblCota2.setText("Cota:");

        txtCota.setEditable(false);
        txtCota.setForeground(new Color(0, 0, 255));
        txtCota.setFocusable(false);
        txtCota.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
        txtCota.setName(""); // NOI18N

        txtSaldoCota.setEditable(false);
        txtSaldoCota.setForeground(new Color(204, 0, 0));
        txtSaldoCota.setFocusable(false);
        txtSaldoCota.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
        txtSaldoCota.setName(""); // NOI18N

        GroupLayout pnlSaldoLayout = new GroupLayout(pnlSaldo);
        pnlSaldo.setLayout(pnlSaldoLayout);
        pnlSaldoLayout.setHorizontalGroup(
            pnlSaldoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlSaldoLayout.createSequentialGroup()
                .add(pnlSaldoLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel34)
                    .add(jLabel35))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlSaldoLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(txtOrcada, 0, 1, Short.MAX_VALUE)
                    .add(txtSaldoFicha, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlSaldoLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(lblCota1)
                    .add(lblCota2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlSaldoLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(txtCota, 0, 1, Short.MAX_VALUE)
                    .add(txtSaldoCota, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)))
        );
        pnlSaldoLayout.setVerticalGroup(
            pnlSaldoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlSaldoLayout.createSequentialGroup()
                .add(pnlSaldoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel34)
                    .add(txtSaldoFicha, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(lblCota1)
                    .add(txtSaldoCota, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlSaldoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtOrcada, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(txtCota, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel35, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .add(lblCota2))
                )
        );

        lblAjuda1.setBackground(new Color(255, 255, 255));
        lblAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png")));
        lblAjuda1.setText("Ajuda");
        lblAjuda1.setFont(new Font("Dialog", 0, 11));
        lblAjuda1.setName(""); // NOI18N
        lblAjuda1.setOpaque(false);
        lblAjuda1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblAjuda1MouseClicked(evt);
            }
        });

        txtPrecatorio.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        txtPrecatorio.setForeground(new java.awt.Color(153, 153, 0));
        txtPrecatorio.setText("Precatório");

        GroupLayout pnlBaixo3Layout = new GroupLayout(pnlBaixo3);
        pnlBaixo3.setLayout(pnlBaixo3Layout);
        pnlBaixo3Layout.setHorizontalGroup(
                pnlBaixo3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(pnlBaixo3Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlBaixo3Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(pnlBaixo3Layout.createSequentialGroup()
                                                .add(btnIncluir)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(btnSalvar)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                                        .add(pnlBaixo3Layout.createSequentialGroup()
                                                .add(jLabel6)
                                                .addPreferredGap(LayoutStyle.UNRELATED)
                                                .add(txtMsg)))
                                .addPreferredGap(LayoutStyle.RELATED, 385, Short.MAX_VALUE)
                                .add(pnlBaixo3Layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(pnlSaldo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .add(lblAjuda1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()
                        )
                        .add(pnlBaixo3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pnlBaixo3Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(txtPrecatorio, GroupLayout.PREFERRED_SIZE, 509, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(545, Short.MAX_VALUE)
                                )
                        )
        );
        pnlBaixo3Layout.setVerticalGroup(
            pnlBaixo3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixo3Layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlBaixo3Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pnlBaixo3Layout.createSequentialGroup()
                        .add(pnlSaldo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlBaixo3Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(lblAjuda1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .add(txtMsg)))
                    .add(pnlBaixo3Layout.createSequentialGroup()
                        .add(pnlBaixo3Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnSalvar)
                            .add(btnCancelar)
                            .add(btnIncluir, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                        .add(jLabel6)))
                .addContainerGap()
            )
            .add(pnlBaixo3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlBaixo3Layout.createSequentialGroup()
                            .add(36, 36, 36)
                            .add(txtPrecatorio, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(32, Short.MAX_VALUE)
                    )
            )
        );

        add(pnlBaixo3, BorderLayout.PAGE_END);

        tabPrincipal.setBackground(new Color(204, 204, 204));
        tabPrincipal.setVerifyInputWhenFocusTarget(false);

        pnlCorpo.setBackground(new Color(250, 250, 250));
        pnlCorpo.setPreferredSize(new Dimension(746, 366));
        pnlCorpo.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent evt) {
                pnlCorpoComponentHidden(evt);
            }
            public void componentShown(ComponentEvent evt) {
                pnlCorpoComponentShown(evt);
            }
        });

        jPanel4.setOpaque(false);

        btnAdicionarFornecedor.setBackground(new Color(254, 254, 254));
        btnAdicionarFornecedor.setFont(new Font("Dialog", 0, 11));
        btnAdicionarFornecedor.setIcon(new ImageIcon(getClass().getResource("/img/adicionar_16.png")));
        btnAdicionarFornecedor.setMnemonic('A');
        btnAdicionarFornecedor.setText("F5 - Adicionar fornecedor");
        btnAdicionarFornecedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdicionarFornecedorActionPerformed(evt);
            }
        });
        btnAdicionarFornecedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btnAdicionarFornecedorKeyPressed(evt);
            }
        });

        jButton1.setBackground(new Color(254, 254, 254));
        jButton1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jButton1.setIcon(new ImageIcon(getClass().getResource("/img/mao_16.png"))); // NOI18N
        jButton1.setText("Adicionar convênio");
        jButton1.setToolTipText("");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jButton1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jButton1KeyPressed(evt);
            }
        });

        btnPesquisar.setBackground(new Color(254, 254, 254));
        btnPesquisar.setFont(new Font("Dialog", 0, 11));
        btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/img/busca_fornecedor_16.png")));
        btnPesquisar.setMnemonic('P');
        btnPesquisar.setText("Pesquisar fornecedores");
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });
        btnPesquisar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btnPesquisarKeyPressed(evt);
            }
        });

        btnSalvarSomente.setBackground(new Color(254, 254, 254));
        btnSalvarSomente.setFont(new Font("Dialog", 0, 11));
        btnSalvarSomente.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png")));
        btnSalvarSomente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarSomenteActionPerformed(evt);
            }
        });

        btnDesbloquear.setBackground(new Color(254, 254, 254));
        btnDesbloquear.setFont(new Font("Dialog", 0, 11));
        btnDesbloquear.setIcon(new ImageIcon(getClass().getResource("/img/cadeado4_16.png")));
        btnDesbloquear.setText("Desbloquear RCMS");
        btnDesbloquear.setVisible(false);
        btnDesbloquear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDesbloquearActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(btnAdicionarFornecedor)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnPesquisar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton1)
                .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                .add(btnSalvarSomente, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnDesbloquear)
            )
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnAdicionarFornecedor)
                .add(btnPesquisar)
                .add(jButton1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnDesbloquear, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnSalvarSomente, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
            );

        pnlCabecalho.setOpaque(false);

        jPanel1.setOpaque(false);

        pnlLabelDespesa.setBackground(new Color(250, 250, 250));
        pnlLabelDespesa.setOpaque(false);

        jLabel18.setFont(new Font("Dialog", 1, 11));
        jLabel18.setForeground(new Color(255, 0, 0));
        jLabel18.setText("Ficha Número:");
        jLabel18.setVerticalTextPosition(SwingConstants.BOTTOM);

        jLabel20.setFont(new Font("Dialog", 0, 11));
        jLabel20.setText("Desdobramento:");
        jLabel20.setVerticalTextPosition(SwingConstants.BOTTOM);

        jLabel21.setFont(new Font("Dialog", 0, 11));
        jLabel21.setText("Recurso:");
        jLabel21.setVerticalTextPosition(SwingConstants.BOTTOM);

        GroupLayout pnlLabelDespesaLayout = new GroupLayout(pnlLabelDespesa);
        pnlLabelDespesa.setLayout(pnlLabelDespesaLayout);
        pnlLabelDespesaLayout.setHorizontalGroup(
            pnlLabelDespesaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel18)
            .add(jLabel20, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
            .add(jLabel21, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
            );
        pnlLabelDespesaLayout.setVerticalGroup(
            pnlLabelDespesaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlLabelDespesaLayout.createSequentialGroup()
                .add(jLabel18, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel20, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel21, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
                )
        );

        pnlDespesa.setBackground(new Color(255, 255, 255));
        pnlDespesa.setOpaque(false);

        txtFicha.setBackground(new Color(251, 251, 251));
        txtFicha.setFont(new Font("Dialog", Font.BOLD, 11));
        txtFicha.setForeground(new Color(255, 0, 0));
        txtFicha.setName("ID_FICHA"); // NOI18N
        txtFicha.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtFichaFocusLost(evt);
            }
        });
        txtFicha.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtFichaMouseClicked(evt);
            }
        });
        txtFicha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtFichaActionPerformed(evt);
            }
        });
        txtFicha.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFichaKeyPressed(evt);
            }
        });

        txtUnidade.setEditable(false);
        txtUnidade.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtUnidade.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtUnidade.setFocusable(false);
        txtUnidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUnidadeKeyPressed(evt);
            }
        });

        txtRecurso.setEditable(false);
        txtRecurso.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtRecurso.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtRecurso.setFocusable(false);
        txtRecurso.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRecursoKeyPressed(evt);
            }
        });

        txtCodSubelemento.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtCodSubelemento.setMask("#.#.##.##.##");
        txtCodSubelemento.setName(""); // NOI18N
        txtCodSubelemento.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSubelementoFocusLost(evt);
            }
        });
        txtCodSubelemento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodSubelementoKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodSubelementoKeyReleased(evt);
            }
        });

        txtSubelemento.setBackground(new java.awt.Color(251, 251, 251));
        txtSubelemento.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtSubelemento.setName("ID_SUBELEMENTO"); // NOI18N
        txtSubelemento.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSubelementoFocusLost(evt);
            }
        });
        txtSubelemento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSubelementoActionPerformed(evt);
            }
        });
        txtSubelemento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSubelementoKeyPressed(evt);
            }
        });

        jLabel22.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel22.setText("Unidade:");

        jLabel24.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel24.setText("Aplic.:");

        txtAplicacaoFicha.setEditable(false);
        txtAplicacaoFicha.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtAplicacaoFicha.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtAplicacaoFicha.setFocusable(false);
        txtAplicacaoFicha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAplicacaoFichaKeyPressed(evt);
            }
        });

        txtCodFicha.setForeground(new Color(255, 0, 0));
        txtCodFicha.setDecimalFormat("");
        txtCodFicha.setFont(new Font("Dialog", 1, 11));
        txtCodFicha.setIntegerOnly(true);
        txtCodFicha.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodFichaFocusLost(evt);
            }
        });
        txtCodFicha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodFichaActionPerformed(evt);
            }
        });

        jLabel26.setFont(new Font("Dialog", 0, 11));
        jLabel26.setText("Finalidade FUNDEB:");

        comboFinalidade.setBackground(new Color(251, 251, 251));
        comboFinalidade.setFont(new Font("Dialog", 0, 11));
        comboFinalidade.setName("ID_FINALIDADE"); // NOI18N

        jLabel27.setFont(new Font("Dialog", 0, 11));
        jLabel27.setText("Reserva:");

        comboReserva.setBackground(new Color(251, 251, 251));
        comboReserva.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        comboReserva.setName("ID_RESERVA_ITEM"); // NOI18N
        comboReserva.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                comboReservaMouseClicked(evt);
            }
        });
        comboReserva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboReservaActionPerformed(evt);
            }
        });

        lblSiops.setFont(new Font("Dialog", 0, 11));
        lblSiops.setText("SIOPS:");

        comboSiops.setBackground(new Color(251, 251, 251));
        comboSiops.setFont(new Font("Dialog", 0, 11));
        comboSiops.setName("ID_SIOPS"); // NOI18N
        comboSiops.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboSiopsActionPerformed(evt);
            }
        });

        GroupLayout pnlDespesaLayout = new GroupLayout(pnlDespesa);
        pnlDespesa.setLayout(pnlDespesaLayout);
        pnlDespesaLayout.setHorizontalGroup(
            pnlDespesaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDespesaLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlDespesaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, pnlDespesaLayout.createSequentialGroup()
                        .add(txtCodFicha, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtFicha, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel26)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(comboFinalidade, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, pnlDespesaLayout.createSequentialGroup()
                        .add(pnlDespesaLayout.createParallelGroup(GroupLayout.TRAILING)
                        .add(pnlDespesaLayout.createSequentialGroup()
                            .add(txtRecurso, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jLabel24)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(txtAplicacaoFicha, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jLabel22)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(txtUnidade))
                        .add(pnlDespesaLayout.createSequentialGroup()
                            .add(txtCodSubelemento, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(txtSubelemento, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            ))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlDespesaLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel27)
                            .add(lblSiops))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDespesaLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(comboSiops, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(comboReserva, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                ))
            );
        pnlDespesaLayout.setVerticalGroup(
            pnlDespesaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDespesaLayout.createSequentialGroup()
                .add(pnlDespesaLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtFicha, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodFicha, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel26)
                    .add(comboFinalidade, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .add(6, 6, 6)
                .add(pnlDespesaLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSubelemento, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel27)
                    .add(comboReserva, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSubelemento, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDespesaLayout.createParallelGroup(GroupLayout.LEADING, false)
                .add(pnlDespesaLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblSiops)
                    .add(comboSiops, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .add(pnlDespesaLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel24)
                    .add(jLabel22)
                    .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(txtRecurso, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .add(txtAplicacaoFicha, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE)
                )
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(pnlLabelDespesa, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDespesa, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
            );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlLabelDespesa, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .add(pnlDespesa, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()
                )
        );

        lblNumero.setFont(new Font("Dialog", 1, 11));
        lblNumero.setText("Número:");

        txtNumero.setEditable(false);
        txtNumero.setFont(new Font("Dialog", 1, 11));
        txtNumero.setDisabledTextColor(new Color(255, 255, 255));
        txtNumero.setFocusable(false);
        txtNumero.setName(""); // NOI18N

        chkAutorizado.setFont(new Font("Dialog", Font.BOLD, 11));
        chkAutorizado.setText("Autorizado para compra");
        chkAutorizado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAutorizado.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                chkAutorizadoKeyPressed(evt);
            }
        });

        jLabel2.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel2.setText("Data:");

        txtData.setFont(new java.awt.Font("Dialog", Font.BOLD, 11)); // NOI18N
        txtData.setMask("##/##/####");
        txtData.setName("DATA"); // NOI18N
        txtData.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDataFocusLost(evt);
            }
        });
        txtData.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jLabel25.setFont(new Font("Dialog", 0, 11));
        jLabel25.setText("Destino:");

        txtCodDestino.setDecimalFormat("");
        txtCodDestino.setFont(new Font("Dialog", 0, 11));
        txtCodDestino.setIntegerOnly(true);
        txtCodDestino.setName("ID_DESTINO"); // NOI18N
        txtCodDestino.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodDestinoFocusLost(evt);
            }
        });
        txtCodDestino.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodDestinoKeyPressed(evt);
            }
        });

        txtDestino.setFont(new Font("Dialog", 0, 11));
        txtDestino.setName(""); // NOI18N
        txtDestino.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDestinoFocusLost(evt);
            }
        });
        txtDestino.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDestinoKeyPressed(evt);
            }
        });

        jLabel13.setFont(new Font("Dialog", 0, 11));
        jLabel13.setText("Prazo:");

        txtCodPrazo.setFont(new Font("Dialog", 0, 11));
        txtCodPrazo.setName(""); // NOI18N
        txtCodPrazo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodPrazoFocusLost(evt);
            }
        });
        txtCodPrazo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodPrazoKeyPressed(evt);
            }
        });

        jLabel23.setFont(new Font("Dialog", 0, 11));
        jLabel23.setText("Tipo:");

        txtTipo.setBackground(new Color(250, 250, 250));
        txtTipo.setFont(new Font("Dialog", 0, 11));
        txtTipo.setName("TIPO_RCMS"); // NOI18N
        txtTipo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTipoKeyPressed(evt);
            }
        });

        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setText("Modalidade:");

        txtModalidade.setBackground(new Color(251, 251, 251));
        txtModalidade.setFont(new Font("Dialog", 0, 11));
        txtModalidade.setName("ID_MODALIDADE"); // NOI18N
        txtModalidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtModalidadeKeyPressed(evt);
            }
        });

        jLabel17.setFont(new Font("Dialog", 0, 11));
        jLabel17.setText("Requerente:");

        txtRequerente.setFont(new Font("Dialog", 0, 11));
        txtRequerente.setName("REQUERENTE"); // NOI18N
        txtRequerente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtRequerenteKeyPressed(evt);
            }
        });

        jLabel8.setFont(new Font("Dialog", 0, 11));
        jLabel8.setText("Processo:");

        txtLicitacao.setBackground(new Color(250, 250, 250));
        txtLicitacao.setFont(new Font("Dialog", 0, 11));
        txtLicitacao.setMask("####/####");
        txtLicitacao.setName("ID_LICITACAO"); // NOI18N
        txtLicitacao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtLicitacaoFocusGained(evt);
            }
        });
        txtLicitacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtLicitacaoKeyPressed(evt);
            }
        });

        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setText("Licitação:");

        jLabel19.setFont(new Font("Dialog", 0, 11));
        jLabel19.setText("Convênio:");

        txtConvenio.setBackground(new Color(250, 250, 250));
        txtConvenio.setFont(new java.awt.Font("Dialog", 0, 11));
        txtConvenio.setMask("####/####");
        txtConvenio.setName("ID_CONVENIO"); // NOI18N
        txtConvenio.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                txtConvenioInputMethodTextChanged(evt);
            }
        });
        txtConvenio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtConvenioKeyPressed(evt);
            }
        });

        jLabel9.setFont(new Font("Dialog", 0, 11));
        jLabel9.setText("Contrato:");

        txtContrato.setBackground(new Color(250, 250, 250));
        txtContrato.setFont(new Font("Dialog", 0, 11));
        txtContrato.setMask("####/####-########");
        txtContrato.setName("ID_CONTRATO"); // NOI18N
        txtContrato.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtContratoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtContratoFocusLost(evt);
            }
        });
        txtContrato.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtContratoKeyPressed(evt);
            }
        });

        chkAdiantamento.setFont(new Font("Dialog", 0, 11));
        chkAdiantamento.setText("Adiantamento");
        chkAdiantamento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAdiantamento.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                chkAdiantamentoMouseReleased(evt);
            }
        });
        chkAdiantamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                chkAdiantamentoKeyPressed(evt);
            }
        });

        chkReforco.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chkReforco.setText("Reforço de empenho");
        chkReforco.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkReforco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                chkReforcoKeyPressed(evt);
            }
        });

        chkServico.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chkServico.setText("Serviço");
        chkServico.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkServico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkServicoActionPerformed(evt);
            }
        });
        chkServico.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                chkServicoKeyPressed(evt);
            }
        });

        lbPlaca.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lbPlaca.setText("Veículo:");

        jLabel10.setFont(new Font("Dialog", 0, 11));
        jLabel10.setText("Ata Registro:");

        txtAta.setBackground(new Color(250, 250, 250));
        txtAta.setFont(new java.awt.Font("Dialog", 0, 11));
        txtAta.setMask("####/####");
        txtAta.setName("ATA_REGISTRO"); // NOI18N
        txtAta.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAtaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAtaFocusLost(evt);
            }
        });
        txtAta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAtaKeyPressed(evt);
            }
        });

        txtPrazo.setBackground(new java.awt.Color(250, 250, 250));
        txtPrazo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtPrazo.setName("ID_PRAZO"); // NOI18N
        txtPrazo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPrazoActionPerformed(evt);
            }
        });

        txtProcesso.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtProcesso.setName("ID_PROCESSO"); // NOI18N
        txtProcesso.setPreferredSize(new Dimension(128, 21));
        txtProcesso.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtProcessoFocusLost(evt);
            }
        });

        txtPlaca.setEditable(true);
        txtPlaca.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtPlaca.setName(""); // NOI18N
        txtPlaca.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtPlacaItemStateChanged(evt);
            }
        });
        txtPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPlacaActionPerformed(evt);
            }
        });
        txtPlaca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
        });

        jLabel16.setFont(new Font("Dialog", 0, 11));
        jLabel16.setText("Observação:");

        txtObservacao.setBackground(new Color(251, 251, 251));
        txtObservacao.setFont(new Font("Dialog", 0, 11));
        txtObservacao.setName("OBSERVACAO"); // NOI18N

        lblPeriodo.setFont(new Font("Dialog", 0, 11));
        lblPeriodo.setText("Período:");

        txtPeriodo.setFont(new Font("Dialog", 0, 11));
        txtPeriodo.setName("PERIODO"); // NOI18N
        txtPeriodo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPeriodoKeyPressed(evt);
            }
        });

        chkCotacao.setFont(new Font("Dialog", Font.BOLD, 11));
        chkCotacao.setText("Em Cotação");
        chkCotacao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCotacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                chkCotacaoKeyPressed(evt);
            }
        });

        chkLicitacao.setFont(new Font("Dialog", Font.BOLD, 11));
        chkLicitacao.setText("Dispensa licitação");
        chkLicitacao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkLicitacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                chkLicitacaoKeyPressed(evt);
            }
        });

        chkCompraDireta.setFont(new Font("Dialog", Font.BOLD, 11));
        chkCompraDireta.setText("Compra Direta");
        chkCompraDireta.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCompraDireta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkCompraDiretaActionPerformed(evt);
            }
        });

        labPrecatorio.setBackground(new Color(255, 255, 255));
        labPrecatorio.setIcon(new ImageIcon(getClass().getResource("/img/clip.png"))); // NOI18N
        labPrecatorio.setText("Anexar Precatório");
        labPrecatorio.setFont(new Font("Dialog", 0, 11));
        labPrecatorio.setName(""); // NOI18N
        labPrecatorio.setOpaque(false);
        labPrecatorio.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labPrecatorioMouseClicked(evt);
            }
        });

        txtMetasFisicas.setBackground(new Color(254, 254, 251));
        txtMetasFisicas.setFont(new Font("Dialog", 0, 11));
        txtMetasFisicas.setModel(new DefaultComboBoxModel<String>(new String[] { " " }));
        txtMetasFisicas.setName(""); // NOI18N
        txtMetasFisicas.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtMetasFisicasFocusGained(evt);
            }
        });
        txtMetasFisicas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtMetasFisicasActionPerformed(evt);
            }
        });

        jLabel14.setFont(new Font("Dialog", 0, 11));
        jLabel14.setText("Metas Físicas:");

        jLabel28.setFont(new Font("Dialog", 1, 11));
        jLabel28.setForeground(new Color(255, 0, 0));
        jLabel28.setText("CAMPO OBRIGATÓRIO");
        jLabel28.setVerticalTextPosition(SwingConstants.BOTTOM);

        txtEmail.setFont(new Font("Dialog", 0, 11));
        txtEmail.setName("EMAIL"); // NOI18N
        txtEmail.setPreferredSize(new Dimension(128, 21));
        txtEmail.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtEmailFocusLost(evt);
            }
        });

        jLabelEmail.setFont(new Font("Dialog", 0, 11));
        jLabelEmail.setText("E-mail:");

        chkPassado.setBackground(new Color(255, 255, 255));
        chkPassado.setFont(new Font("Dialog", 0, 11));
        chkPassado.setText("Entregue ao fornecedor");
        chkPassado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPassado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkPassadoActionPerformed(evt);
            }
        });

        chkCovid.setFont(new Font("Dialog", Font.BOLD, 11));
        chkCovid.setText("Covid - 19");
        chkCovid.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        GroupLayout pnlCabecalhoLayout = new GroupLayout(pnlCabecalho);
        pnlCabecalho.setLayout(pnlCabecalhoLayout);
        pnlCabecalhoLayout.setHorizontalGroup(
            pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jSeparator6)
            .add(pnlCabecalhoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCabecalhoLayout.createSequentialGroup()
                        .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblNumero)
                            .add(jLabel13)
                            .add(jLabel17)
                            .add(jLabel19))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCabecalhoLayout.createSequentialGroup()
                                .add(txtConvenio, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel23)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtTipo, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lbPlaca)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtPlaca, 0, 1, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(chkAdiantamento)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkReforco)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkServico))
                            .add(pnlCabecalhoLayout.createSequentialGroup()
                                .add(txtRequerente)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel7)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtLicitacao, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel8)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel10)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtAta, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                            .add(2, pnlCabecalhoLayout.createSequentialGroup()
                                .add(txtCodPrazo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtPrazo, GroupLayout.PREFERRED_SIZE, 309, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel9)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtContrato, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel4)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtModalidade, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(pnlCabecalhoLayout.createSequentialGroup()
                                .add(txtNumero, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel2)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtData, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblPeriodo)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtPeriodo, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel25)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtCodDestino, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtDestino))
                            )
                        )
                    .add(2, jPanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                    .add(2, pnlCabecalhoLayout.createSequentialGroup()
                        .add(jLabel16)
                        .add(46, 46, 46)
                        .add(txtObservacao))
                    .add(pnlCabecalhoLayout.createSequentialGroup()
                        .add(chkAutorizado)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkCotacao)
                        .add(2, 2, 2)
                        .add(chkLicitacao)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(chkCompraDireta, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(chkCovid)
                        .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                        .add(labPrecatorio, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkPassado))
                    .add(pnlCabecalhoLayout.createSequentialGroup()
                        .add(jLabel14)
                        .add(40, 40, 40)
                        .add(txtMetasFisicas, GroupLayout.PREFERRED_SIZE, 592, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel28)
                        .add(18, 18, 18)
                        .add(jLabelEmail)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtEmail, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)))
                .add(20, 20, 20))
        );

        pnlCabecalhoLayout.setVerticalGroup(
            pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCabecalhoLayout.createSequentialGroup()
                .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(labPrecatorio, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(chkCovid)
                    .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(chkAutorizado)
                        .add(chkCotacao)
                        .add(chkLicitacao)
                        .add(chkCompraDireta)
                        .add(chkPassado)))
                .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCabecalhoLayout.createSequentialGroup()
                        .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(lblNumero)
                            .add(txtNumero, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel2)
                            .add(txtData, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel25)
                            .add(txtCodDestino, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .add(txtDestino, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .add(lblPeriodo)
                            .add(txtPeriodo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel9)
                                .add(txtContrato, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel4)
                                .add(txtModalidade, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel13)
                                .add(txtCodPrazo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .add(txtPrazo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel17)
                            .add(txtRequerente, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .add(txtAta, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel10, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel8)
                            .add(txtLicitacao, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7)
                            .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel23)
                                .add(txtTipo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel19)
                                .add(txtConvenio, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .add(chkReforco)
                                .add(chkServico)
                                .add(chkAdiantamento)
                                .add(lbPlaca)
                                .add(txtPlaca, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED, 12, Short.MAX_VALUE)
                        .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(2, pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtMetasFisicas, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel14))
                            .add(2, pnlCabecalhoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabelEmail)
                                .add(txtEmail, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))))
                    .add(pnlCabecalhoLayout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel28, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .add(12, 12, 12)
                .add(pnlCabecalhoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel16, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(pnlCabecalhoLayout.createSequentialGroup()
                        .add(3, 3, 3)
                        .add(txtObservacao, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()
                )
        );

        pnlFornecedores.setLayout(new BoxLayout(pnlFornecedores, BoxLayout.PAGE_AXIS));
        scrlFornecedores.setViewportView(pnlFornecedores);

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCabecalho, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                    .add(scrlFornecedores))
                .addContainerGap())
            );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCabecalho, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlFornecedores, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            );

        tabPrincipal.addTab("F1 - RCMS", pnlCorpo);

        pnlItens.setBackground(new java.awt.Color(250, 250, 250));
        pnlItens.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                pnlItensComponentShown(evt);
            }
        });
        pnlItens.setLayout(new BorderLayout());
        tabPrincipal.addTab("F2 - Itens", pnlItens);

        pnlCotacao.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                pnlCotacaoComponentShown(evt);
            }
        });
        pnlCotacao.setLayout(new BorderLayout());
        tabPrincipal.addTab("F3 - Cotação", pnlCotacao);

        pnlImportarLicitacao.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                pnlImportarLicitacaoComponentShown(evt);
            }
        });
        pnlImportarLicitacao.setLayout(new BorderLayout());

        jPanel2.setVisible(false);

        jLabel3.setFont(new Font("Dialog", 0, 10));
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/img/atencao_16.png")));

        lblMensagemImportarLicitacao.setFont(new Font("Dialog", 1, 10));
        lblMensagemImportarLicitacao.setText("Mensagem de atenção");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblMensagemImportarLicitacao)
                .addContainerGap(912, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel3)
            .add(2, lblMensagemImportarLicitacao, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );

        pnlImportarLicitacao.add(jPanel2, BorderLayout.NORTH);

        iniciarTabLicitacao();

        tabPrincipal.addTab("F4 - Importar Licitação", pnlImportarLicitacao);

        add(tabPrincipal, BorderLayout.CENTER);
    }

    private void txtDataFocusLost(java.awt.event.FocusEvent evt) {
        if (txtData.getText().trim().equals("/  /")) {
            txtData.setText(Util.hoje());
            txtData.nextFocus();
        }
        if ((ult_data == null || !ult_data.equals(txtData.getText()))) {
            ult_data = txtData.getText();
            if (verificaData()) {
                calcularSaldo();
            } else {
                txtData.setText(Util.hoje());
                txtData.nextFocus();
            }
        }
    }

    private void pnlItensComponentShown(java.awt.event.ComponentEvent evt) {
        if (!iniciando && !salvarRCMS()) {
            tabPrincipal.setSelectedIndex(0);
        } else {
            if (itens.statusTabela != StatusTabela.NAVEGACAO) {
                itens.definirCamposEditaveis();
            }
            if (itens.eddyModel.getRowCount() == 0) {
                itens.inserirItem(true);
            }
        }
    }

    private void txtDestinoFocusLost(java.awt.event.FocusEvent evt) {

        if (txtDestino.getText().length() == 0 || !txtDestino.getText().equals(ult_destino_str)) {
            ult_destino_str = txtDestino.getText();
            buscarDestino(txtDestino.getText());
            mensagemDescontoCAP();
        }
    }

    private void txtCodDestinoFocusLost(java.awt.event.FocusEvent evt) {
        int destino_ = (int) Util.tentarExtrairDouble(txtCodDestino.getText());
        if (ult_destino != destino_) {
            ult_destino = destino_;
            String destino = buscarDestino(destino_);
            if (destino != null) {
                txtDestino.setText(destino);
                ult_destino_str = destino;
                mensagemDescontoCAP();
            } else {
                txtCodDestino.setText("");
                txtDestino.setText("");
            }
        }
    }

    private boolean stateChangeLocked;

    private void txtContratoFocusLost(java.awt.event.FocusEvent evt) {
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
        if (id_contrato.trim().length() == 0) {
            return;
        }
        if (!isContratoExiste()) {
            Util.mensagemAlerta("Contrato não existe!");
        } else {
            try {
                int removerFornecedor = 0;
                // importa prazo, modalidade, processo, licitação e fornecedor do contrato informado
                String sql = "select ID_PRAZO, ID_MODALIDADE, ID_FORNECEDOR, ID_PROCESSO, ID_LICITACAO, DT_TERMINO \n"
                        + "from CONTABIL_CONTRATO where ID_CONTRATO = "
                        + Util.quotarStr(id_contrato.substring(0, 8)) + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + " and ID_PRAZO is not null";
                ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
                while (rs.next()) {
                    Integer id_prazo = rs.getInt(1);
                    if (!bloquearPrazo && txtCodPrazo.getText() != null && !txtCodPrazo.getText().equals(id_prazo + "")) {
                        Util.mensagemAlerta("Atenção! O prazo escolhido é diferente do prazo cadastrado para o referido contrato. Informação alterada!");
                    }
                    txtCodPrazo.setText(String.valueOf(id_prazo));
                    txtProcesso.setText(rs.getString("ID_PROCESSO") != null ? rs.getString("ID_PROCESSO") : "");
                    txtLicitacao.setText(rs.getString("ID_LICITACAO") != null ? rs.getString("ID_LICITACAO") : "");
                    txtCodPrazoFocusLost(null);
                    Util.selecionarItemCombo(rs.getString(2), txtModalidade);
                    txtModalidade.setEnabled(false);
                    pnlFornecedores.removeAll();
                    if (!fornecedores.isEmpty()) {
                        fornecedores.remove(removerFornecedor);
                    }
                    Fornecedor f = new Fornecedor(acesso, id_orgao, getId_rcms(), id_exercicio);
                    f.setId_fornecedor(rs.getInt(3));
                    f.txtCNPJ.setEnabled(false);
                    removerAntigosFornecedores(rs.getInt(3));
                    f.setSomenteLeitura(true);
                    pnlFornecedores.add(f);
                    f.setVisible(false);
                    f.setVisible(true);
                    fornecedores.add(f);
                    removerFornecedor++;
                }
                rs.getStatement().close();
            } catch (Exception e) {
                Util.erro("Falha ao preencher modalidade e fornecedor", e);
            }
        }
    }

    private void txtContratoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        novoConvenio();
    }

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {
        Funcao.buscarFornecedor(acesso, id_orgao, "", "Pesquisar Fornecedor", pesquisarSomenteCNPJ);
    }

    private void txtLicitacaoFocusGained(java.awt.event.FocusEvent evt) {
        pnlCorpo.scrollRectToVisible(txtLicitacao.getBounds());
    }

    private void btnSalvarSomenteActionPerformed(java.awt.event.ActionEvent evt) {
        if (!aplicar() && getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar.", getUltimaMsgErro());
        }
    }

    private void formFocusGained(java.awt.event.FocusEvent evt) {
        txtData.requestFocus();
    }

    private void btnAdicionarFornecedorActionPerformed(java.awt.event.ActionEvent evt) {
        if (isInsereContratoFornecedor() || isInsereAtaFornecedor()) {
            if (!isInsercao()) {
                if (Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().length() > 0) {
                    Util.mensagemInformacao("A RCMS está vinculada a um contrato. O fornecedor foi importado automaticamente.");
                } else if (Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim().length() > 0) {
                    Util.mensagemInformacao("A RCMS está vinculada a uma ata. O fornecedor foi importado automaticamente.");
                }
            }
        } else {
            Fornecedor f = adicionarFornecedor();
            if (f == null) {
                return;
            }
            pnlFornecedores.add(f);
            f.setVisible(false);
            f.setVisible(true);
            f.obterFocoNoCPFCNPJ();
        }
    }

    private void pnlCorpoComponentShown(java.awt.event.ComponentEvent evt) {
        if (!administrador) {
            if (itens == null || itens.tblItem == null) {
                return;
            }
            int nLinha = itens.getRowCount();
            boolean habilitar = (nLinha == 1 && itens.statusTabela == StatusTabela.INSERCAO) || nLinha == 0;
            txtFicha.setEnabled(habilitar);
            txtSubelemento.setEnabled(habilitar);
            txtCodFicha.setEditable(habilitar);
        }
        if (!iniciando) {
            if (!verificarItensProcesso()) {
                txtProcesso.setText("");
            }
        }
    }

    private void pnlCorpoComponentHidden(java.awt.event.ComponentEvent evt) {
        if (!isInsercao()) {
            salvarFornecedores();
        }
    }

    private void pnlCotacaoComponentShown(java.awt.event.ComponentEvent evt) {
        if (!isInsercao() && !semFornecedor()) {
            if (!iniciando && !isInsercao() && itens.statusTabela != StatusTabela.NAVEGACAO) {
                try {
                    itens.salvarItem();
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            this.cotacao.exibirItensFornecedores(itens.getOrdemItens());
            int idxSelecao = itens.tblItem.getSelectedRow();
            if (idxSelecao != -1 && itens.chavesItens.size() > idxSelecao) {
                int id_regcms = Integer.parseInt(itens.chavesItens.get(idxSelecao)[0]);
                ItemFornecedor item = this.cotacao.itensFornecedores.get(id_regcms);

                if (comboReserva.getSelectedIndex() > 0) {
                }
                this.cotacao.pnlItemFornecedor.scrollRectToVisible(item.getBounds());
                item.obterFocoNoPrimeiroFornecedor();
            }
            if (!excluiCotacaoIndevida(itens.getOrdemItens(), this.cotacao.itensFornecedores, true)) {
                pnlCorpoComponentShown(evt);
            }
        } else {
            tabPrincipal.setSelectedIndex(0);
            JOptionPane.showMessageDialog(this, "Adicione algum fornecedor antes de prosseguir.",
                    "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void btnIncluirActionPerformed(java.awt.event.ActionEvent evt) {
        if (cotacao.alterando_valor_cotacao) {
            return;
        }
        if (Alteracao()) {
            validarDesbloqueio();
        }
        if (itens.statusTabela != StatusTabela.NAVEGACAO) {
            try {
                itens.salvarItem();
            } catch (SQLException ex) {
                Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (aplicar()) {
            atualizarTotalEmpReserva();
            if (inserindo) {
                positivarIdRcms();
                if (salvarImprimir) {
                    try {
                        imprimirRcms();
                    } catch (SQLException ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            novoRegistro();
        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar.", getUltimaMsgErro());
        }
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        if (inserindo && !isInsercao()) {
            if (Util.confirmado("Deseja remover a RCMS ao cancelar?")) {
                String sql = "DELETE FROM RCMS WHERE ID_RCMS = "
                        + chaveRcms[0] + " AND ID_EXERCICIO = "
                        + chaveRcms[1] + " AND ID_ORGAO = " + chaveRcms[2];
                acesso.executarSQL(sql);
            } else {
                if (!salvar()) {
                    return;
                }
                positivarIdRcms();
            }
        } else if (!cotacoes.isEmpty() || !itens_salvos.isEmpty()) {
            String sql;

            if (!itens_salvos.isEmpty()) {
                sql = "DELETE FROM RCMS_ITEM WHERE ID_RCMS = " + getId_rcms() + "\n"
                        + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + " AND ID_EXERCICIO = " + id_exercicio;
                acesso.executarUpdate(acesso.getEddyConexao(), sql);

                for (String[] item : itens_salvos) {
                    sql = "INSERT INTO RCMS_ITEM"
                            + "(ID_REGRCMS, QUANTIDADE, ID_MATERIAL, UNIDADE, DESCRICAO, ID_RCMS, ID_EXERCICIO "
                            + ", ID_ORGAO, ID_ESTOQUE)"
                            + "VALUES("
                            + item[0] + ","
                            + item[1] + ","
                            + ((item[2] != null && !item[2].isEmpty() ? Util.quotarStr(item[2]) : "null")) + ","
                            + Util.quotarStr(item[3]) + ","
                            + Util.quotarStr(item[4]) + ","
                            + item[5] + ","
                            + item[6] + ","
                            + Util.quotarStr(item[7]) + ","
                            + ((item[8] != null && !item[8].isEmpty() ? item[8] : "NULL")) + ")";
                    if (acesso.executarUpdate(acesso.getEddyConexao(), sql) != 1) {
                        Util.mensagemErro("Erro ao reverter dados atualizados");
                        System.out.println(acesso.getUltimaMensagem());
                        break;
                    }

                }
                try {
                    acesso.getEddyConexao().commit();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            if (!cotacoes.isEmpty()) {

                sql = "DELETE FROM RCMS_FORNECE_ITEM WHERE ID_RCMS = " + getId_rcms() + "\n"
                        + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + " AND ID_EXERCICIO = " + id_exercicio;
                acesso.executarUpdate(acesso.getEddyConexao(), sql);

                for (String[] cotacao : cotacoes) {
                    sql = "INSERT INTO RCMS_FORNECE_ITEM"
                            + "(ID_REGRCMS, ID_EXERCICIO, ID_ORGAO, ID_RCMS, ID_FORNECEDOR, VALOR, VENCEDOR "
                            + ", ID_COMPRA)"
                            + "VALUES("
                            + cotacao[0] + ","
                            + id_exercicio + ","
                            + Util.quotarStr(id_orgao) + ","
                            + getId_rcms() + ","
                            + cotacao[1] + ","
                            + Util.extrairDouble(cotacao[2]) + ","
                            + Util.quotarStr(cotacao[3]) + ","
                            + ((cotacao[4] == null || cotacao[4].isEmpty() ? "null" : cotacao[4])) + ")";
                    if (acesso.executarUpdate(acesso.getEddyConexao(), sql) != 1) {
                        Util.mensagemErro("Erro ao reverter dados atualizados");
                        System.out.println(acesso.getUltimaMensagem());
                        break;
                    }
                }
                try {
                    acesso.getEddyConexao().commit();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }

        }
        if (!podeSalvar) {

        }
        fechar();
    }


    private void btnSalvarActionPerformed(ActionEvent evt) {
        if (cotacao.alterando_valor_cotacao) {
            return;
        }
        List<Integer> ids_regrcms = new ArrayList<Integer>();
        String sql = "SELECT ID_REGRCMS \n"
                + "FROM RCMS_ITEM \n"
                + "WHERE ID_RCMS = " + getId_rcms() + "\n"
                + " AND ID_EXERCICIO = " + id_exercicio + "\n"
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        while (qry.next()) {
            ids_regrcms.add(qry.getInt("ID_REGRCMS"));
        }
        if (!ids_regrcms.isEmpty()) {
            for (int id_regrcms : ids_regrcms) {
                sql = "SELECT ID_FORNECEDOR, VALOR, VENCEDOR, ID_COMPRA \n"
                        + "FROM RCMS_FORNECE_ITEM \n"
                        + "WHERE ID_REGRCMS = " + id_regrcms + "\n"
                        + " AND ID_EXERCICIO = " + id_exercicio + "\n"
                        + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + " AND ID_RCMS = " + this.getId_rcms() + "\n"
                        + " AND VENCEDOR = 'S'";
                qry = acesso.newQuery(sql);
                if (qry.next() == false) {
                    sql = "UPDATE RCMS_FORNECE_ITEM SET VENCEDOR = 'S' where valor = (SELECT min(valor)\n"
                            + "FROM RCMS_FORNECE_ITEM\n"
                            + "WHERE ID_REGRCMS = " + id_regrcms + "\n"
                            + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                            + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                            + "AND VALOR <>0) \n"
                            + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                            + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                            + "AND ID_REGRCMS = " + id_regrcms + "\n";
                    Connection conexao = acesso.getEddyConexao();
                    try {
                        conexao.createStatement().executeUpdate(sql);
                        conexao.commit();
                    } catch (Exception ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    sql = " SELECT min(valor)\n"
                            + "FROM RCMS_FORNECE_ITEM\n"
                            + "WHERE ID_REGRCMS = "+ id_regrcms + "\n"
                            + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                            + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                            + "AND VALOR <>0\n";
                    EddyDataSource.Query qry2 = acesso.newQuery(sql);
                    qry2.next();
                    Double valor_vencedor = qry.getDouble("VALOR");
                    Double valor_menor = qry2.getDouble(1);
                    if (valor_menor < valor_vencedor) {
                        sql = "UPDATE RCMS_FORNECE_ITEM SET VENCEDOR = 'S' where valor = (SELECT min(valor)\n"
                                + "FROM RCMS_FORNECE_ITEM\n"
                                + "WHERE ID_REGRCMS = " + id_regrcms + "\n"
                                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                                + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                                + "AND VALOR <>0) \n"
                                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                                + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                                + "AND ID_REGRCMS = " + id_regrcms + "\n";
                        Connection conexao = acesso.getEddyConexao();
                        try {
                            conexao.createStatement().executeUpdate(sql);
                            conexao.commit();
                        } catch (Exception ex) {
                            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        }

        this.val();
        if (txtMetasFisicas.getSelectedItem() == null && id_orgao != null && id_orgao.equals("020000")) {
            Util.mensagemAlerta("Selecione uma Meta Física");
            return;
        }
        if (Alteracao()) {
            validarDesbloqueio();
        }
        
        // Verificar saldo do item do processo.
        if(verificarSaldoItensProcesso()){
            return;
        }

        if (itens.statusTabela != StatusTabela.NAVEGACAO) {
            try {
                itens.salvarItem();
            } catch (SQLException ex) {
                Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (aplicar()) {
            this.atualizarTotalEmpReserva();
            if (inserindo) {
                this.positivarIdRcms();
                if (salvarImprimir) {
                    try {
                        imprimirRcms();
                    } catch (SQLException ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            fechar();
        } else {
            if (getUltimaMsgErro() != null) {
                Util.erro("Falha ao salvar.", getUltimaMsgErro());
            }
        }
    }

    private boolean val() {
        boolean is = false;
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
        String sql = "SELECT id_contratacao FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        int idContratacao = qry.getInt("id_contratacao");
        if (idContratacao == 13 || idContratacao == 93 || idContratacao == 92) {
        } else {
            System.out.println("não");
        }
        return is;
    }

    private void chkAutorizadoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDataKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodDestinoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDestinoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodPrazoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTipoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtModalidadeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtRequerenteKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtLicitacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConvenioKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtContratoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkAdiantamentoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkReforcoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkServicoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void btnAdicionarFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void btnPesquisarKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void jButton1KeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtAtaFocusGained(FocusEvent evt) {
        pnlCorpo.scrollRectToVisible(txtAta.getBounds());
    }

    private void txtAtaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void lblAjuda1MouseClicked(MouseEvent evt) {
        Util.abrirURL("http://help.example/helpwiki/index.php/Comum/Cadastro de Requisições");
    }

    private void pnlImportarLicitacaoComponentShown(ComponentEvent evt) {
        exibirImportarLicitacao();
    }

    private void txtPrazoActionPerformed(ActionEvent evt) {
        if (txtPrazo.getSelectedItem() != null && txtPrazo.getSelectedItem() instanceof CampoValor) {
            CampoValor cv = (CampoValor) txtPrazo.getSelectedItem();
            txtCodPrazo.setText(cv.getId());
        } else {
            txtCodPrazo.setText("");
        }
    }

    private void txtCodPrazoFocusLost(FocusEvent evt) {
        Util.buscarItemCombo(txtCodPrazo.getText(), txtPrazo);
    }

    /**
     * Desbloqueia a requisição do BD.
     *
     * @param evt
     */
    private void btnDesbloquearActionPerformed(ActionEvent evt) {
        setBloqueado(false, true, true);
        String sql = "select ID_PROCESSO_DISP from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " and ID_EXERCICIO = " + id_exercicio;
        String id_processo = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        txtProcesso.setText(id_processo);
        this.ult_processo = id_processo;
        sql = "update RCMS set ID_PROCESSO = " + Util.quotarStr(id_processo)
                + " where ID_RCMS = " + this.getId_rcms()
                + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " and ID_EXERCICIO = " + id_exercicio;
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao atualizar RCMS desbloqueada.", acesso.getUltimaMensagem());
        }
    }

    private void txtPlacaKeyPressed(KeyEvent evt) {
    }

    private void txtPlacaItemStateChanged(ItemEvent evt) {
        if (!stateChangeLocked) {
            stateChangeLocked = true;
            try {
                if (evt.getStateChange() == ItemEvent.DESELECTED) {
                    String value = txtPlaca.getSelectedItem() != null ? ((CampoValor) txtPlaca.getSelectedItem()).getCampo() : null;
                    if (value != null) {
                        for (int i = 0; i < txtPlaca.getItemCount(); i++) {
                            String value__ = ((CampoValor)txtPlaca.getItemAt(i)).getCampo();
                            if (value__.equals(value)) {
                                txtPlaca.setSelectedIndex(i);
                                break;
                            }
                        }
                    }
                }
            } finally {
                stateChangeLocked = false;
            }
        }
    }

    private void txtAtaFocusLost(FocusEvent evt) {
        String id_ata = Util.desmascarar("####/####", txtAta.getText());
        if (id_ata.trim().length() == 0) {
            return;
        }
        if (!naoVerificarAta && !isAtaExiste()) {
            Util.mensagemAlerta("Ata não existe!");
        } else {
            String sql = "select ID_PRAZO from LICITACAO_ATAREGISTRO "
                    + "where ID_ATAREGISTRO = " + Util.quotarStr(id_ata.substring(0, 8)) + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " "
                    + "and ID_PRAZO is not null";
            Integer id_prazo = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql);
            
            if (id_prazo != null) {
                if(!this.bloquearPrazo && txtCodPrazo.getText() != null && !txtCodPrazo.getText().equals(id_prazo+"")){
                    Util.mensagemAlerta("Atenção! O prazo escolhido é diferente do prazo cadastrado para a referida ata. Informação alterada!");
                }
                txtCodPrazo.setText(String.valueOf(id_prazo));
                txtCodPrazoFocusLost(null);
            }
        }
    }

    /**
     * Ao perder o foco.
     *
     * @param evt O evt passado.
     */
    private void txtCodFichaFocusLost(FocusEvent evt) {
        if (!Util.isInteger(txtCodFicha.getText())) {
            return;
        }
        int id_ficha = Integer.parseInt(txtCodFicha.getText());
        // Se mudou
        if (id_ficha != ult_ficha) {
            mudando_valor = true;
            if (txtCodFicha.getText().length() != 0) {
                String val = Util.formatar("000", Integer.parseInt(txtCodFicha.getText()));
                Util.buscarItemCombo(val, txtFicha);
            } else {
                txtFicha.setSelectedIndex(-1);
            }
            preencherMetasFisicas();
            selecionarMetasFisicas(id_ficha);
            preencherSiopsDinamico(getSiopsFicha(Util.extrairStr(id_ficha)));
            exibirItensFicha();
            preencherSubelemento();
            mudando_valor = false;
            ult_ficha = id_ficha;

            // Pega as informações da ficha de despesa.
            String modalidadeElemento = getModalidadeElementoDaFicha(id_ficha);

            // Se possui determinada modalidade e elemento de despesa, habilita a aba de índice 3.
            if ((modalidadeElemento.substring(0, 2).equals("90") || modalidadeElemento.substring(0, 2).equals("91")) && (modalidadeElemento.substring(2, 4).equals("30") || modalidadeElemento.substring(2, 4).equals("32") || modalidadeElemento.substring(2, 4).equals("52")) && usarFichaDespesa) {
                tabPrincipal.setEnabledAt(3, true);
            }
        }

        // Para o Fundeb
        if (verificaFundeb()) {
            jLabel26.setVisible(true);
            comboFinalidade.setVisible(true);
        } else {
            jLabel26.setVisible(false);
            comboFinalidade.setVisible(false);
        }

        // Exibe o botão de importar licitacao.
        this.importarLicitacao.lblImportar.setVisible(verificaFichaMaterial());

        //Exibe o campo Observação da ficha de despesa, caso ela exista
        String observacao = buscaObservacao(id_ficha);
        if (observacao.length() > 0) {
            JOptionPane.showMessageDialog(this, observacao.trim(), "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    //Traz a entrada observação da ficha de despesa caso exista
    private String buscaObservacao(int idFicha) {
        String observacao = "";
        String sql
                = "SELECT observacao\n"
                + "FROM contabil_ficha_despesa (NOLOCK)\n"
                + "WHERE id_ficha =  " + idFicha + "\n"
                + "AND id_orgao = " + Util.quotarStr(id_orgao) + "\n"
                + "AND id_exercicio = " + id_exercicio;

        EddyConnection conexao = acesso.getEddyConexao();
        try {
            ResultSet rs = conexao.createEddyStatement().executeQuery(sql, false);
            if (rs.next()) {
                if (rs.getString("observacao") != null && !rs.getString("observacao").isEmpty()) {
                    observacao = rs.getString("observacao");
                }
            }
            conexao.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return observacao;
    }

    /**
     * Método que preenche fornecedor ao selecionar convenio.
     *
     * @param cpf_cnpj CPF ou CNPJ do forncedor.
     * @param tipoFornecedor F pessoa física.
     */
    private void preencherFornecedorConvenio(String cpf_cnpj, String tipoFornecedor) {
        try {
            boolean jaAdcionado = false;
            for (Fornecedor f1 : fornecedores) {
                jaAdcionado = !f1.getCnpjCpf().trim().isEmpty() && f1.getCnpjCpf().equals(cpf_cnpj);
                if (jaAdcionado) {
                    break;
                }
            }
            if (!jaAdcionado) {
                EddyConnection c = acesso.getEddyConexao();
                if (!"".equals(cpf_cnpj)) {
                    String sql = "SELECT ID_FORNECEDOR FROM FORNECEDOR WHERE CPF_CNPJ = " + Util.quotarStr(cpf_cnpj) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                    EddyStatement s1 = c.createEddyStatement();

                    ResultSet rs1 = s1.executeQuery(sql);
                    rs1.next();

                    if ("F".equals(tipoFornecedor)) {
                        pnlFornecedores.removeAll();
                        Fornecedor f = new Fornecedor(acesso, id_orgao, getId_rcms(), id_exercicio);
                        f.txtCNPJ.setEnabled(false);
                        f.setId_fornecedor(rs1.getInt("ID_FORNECEDOR"));
                        // Realiza a remoção dos antigos Fornecedores vinculados à requisição.
                        this.removerAntigosFornecedores(rs1.getInt("ID_FORNECEDOR"));

                        // DESABILITA A EDIÇÃO DO FORNECEDOR
                        f.setSomenteLeitura(true);
                        pnlFornecedores.add(f);
                        f.setVisible(false);
                        f.setVisible(true);
                        fornecedores.add(f);
                    } else {
                        Fornecedor f = adicionarFornecedor();
                        f.setId_fornecedor(rs1.getInt("ID_FORNECEDOR"));
                        f.setHabilitaBuscaForn(this.isDesabilitaPesquisaFornecedor());
                        pnlFornecedores.add(f);
                        f.setVisible(true);
                        pnlFornecedores.revalidate();
                        pnlFornecedores.repaint();
                    }
                }
            }
        } catch (SQLException ex) {
            Util.erro("Erro ao pesquisar forncedor vinculado ao convênio.", ex);
        }

    }

    private void txtAplicacaoFichaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSubelementoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSubelementoActionPerformed(ActionEvent evt) {
        if (!buscandoSubelemento) {
            if (txtSubelemento.getSelectedItem() == null) {
                txtCodSubelemento.setText("");
            } else {
                String id_regdespesa = ((CampoValor) txtSubelemento.getSelectedItem()).getId();
                String sql = "SELECT ID_DESPESA FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + id_regdespesa;
                String codSubelemento = Util.extrairStr(((Object[]) acesso.getMatrizPura(sql).get(0))[0]);
                txtCodSubelemento.setText(codSubelemento);
                mensagemDescontoCAP();
            }
        }
        this.calcularSaldo();
    }

    private void txtCodSubelementoKeyReleased(KeyEvent evt) {
        buscandoSubelemento = true;
        try {
            String busca = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).trim();
            busca = Util.mascarar(txtCodSubelemento.getMask(), busca);
            Util.buscarItemCombo(busca, txtSubelemento);
        } finally {
            buscandoSubelemento = false;
        }
    }

    private void txtCodSubelementoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtRecursoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtUnidadeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFichaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFichaActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtFicha.getSelectedItem() != null) {
            
            if (!mudando_valor) {
                String ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
                int ficha_ = Integer.parseInt(ficha);
                if (ficha_ != ult_ficha) {
                    ult_ficha = ficha_;
                    txtCodFicha.setText(ficha);
                    exibirItensFicha();
                    preencherSiopsDinamico(getSiopsFicha(ficha));

                    preencherSubelemento();

                    String modalidadeElemento = getModalidadeElementoDaFicha(ficha_);

                    String despesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());

                    if ((modalidadeElemento.substring(0, 2).equals("90")) || (modalidadeElemento.substring(0, 2).equals("91"))) {
                            if ((modalidadeElemento.substring(2, 4).equals("30")) || (modalidadeElemento.substring(2, 4).equals("32")) || (modalidadeElemento.substring(2, 4).equals("52")) || (despesa.substring(0, 6).equals("449051")) || (despesa.substring(0, 6).equals("449151"))) {
                                if (usarFichaDespesa) {
                                    tabPrincipal.setEnabledAt(3, true);
                                }
                            } else {
                                tabPrincipal.setEnabledAt(3, false);
                            }
                        } else {
                            tabPrincipal.setEnabledAt(3, false);
                    }

                    if (iniciado) {
                        isRecursoConvenio(true, true);
                    }
                }
            }

            calcularSaldo();
            
            if (verificaFundeb()) {
                jLabel26.setVisible(true);
                comboFinalidade.setVisible(true);
            } else {
                jLabel26.setVisible(false);
                comboFinalidade.setVisible(false);
            }
            preencherReserva(false);
        } else {
            if (usarFichaDespesa) {
                tabPrincipal.setEnabledAt(3, false);
            }
            txtSubelemento.removeAllItems();
            txtCodFicha.setText("");

        }
    }

    private void txtSubelementoFocusLost(java.awt.event.FocusEvent evt) {

        if (validarAdiantamento && chkAdiantamento.isSelected()) {
            Object subelemento = txtSubelemento.getSelectedItem();

            if (subelemento != null && !isDespesaVpd()) {
                Util.mensagemAlerta("O subelemento selecionado não é de uso exclusivo para adiantamento, por favor verifique");
            }
        }
    }

    private void chkAdiantamentoMouseReleased(java.awt.event.MouseEvent evt) {

        setAdiantamento(true);
    }

    private void txtPeriodoKeyPressed(java.awt.event.KeyEvent evt) {

        proximoFoco(evt.getKeyChar());
    }

    private void chkServicoActionPerformed(java.awt.event.ActionEvent evt) {

        if (chkServico.isSelected()) {
            lblPeriodo.setText("Prazo de execução:");
        } else {
            lblPeriodo.setText("Período de consumo:");
        }
    }

    private void chkCotacaoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtProcessoFocusLost(java.awt.event.FocusEvent evt) {

        preencherReserva(false);
    }

    private void chkLicitacaoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void comboSiopsActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtConvenioInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
    }

    private void chkCompraDiretaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtCodSubelementoFocusLost(java.awt.event.FocusEvent evt) {

        mensagemDescontoCAP();

        if (!txtCodFicha.getText().equals("")) {
            preencherMetasFisicas();
        }
    }

    private void txtFichaMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void txtFichaFocusLost(java.awt.event.FocusEvent evt) {

        verificaFichaOrcamentoCrianca();
        String cpf_cnpj = "";

        String tipoFornecedor = "";

        EddyConnection c = acesso.getEddyConexao();

        try {
            if (!Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {
                String sql = "SELECT CPF_CNPJ , c.tipo_fornecedor "
                        + " FROM CONTABIL_CONVENIO_FICHA F\n"
                        + "INNER JOIN CONTABIL_CONVENIO C ON C.ID_CONVENIO = F.ID_CONVENIO \n"
                        + "WHERE F.ID_CONVENIO = " + Long.parseLong(txtConvenio.getText().replaceAll("/", "").trim())
                        + "\nAND F.ID_FICHA= " + Integer.parseInt(txtCodFicha.getText().trim())
                        + "\nAND F.ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + "\nAND C.ID_ORGAO = " + Util.quotarStr(id_orgao);

                EddyStatement s = c.createEddyStatement();
                ResultSet rs = s.executeQuery(sql);

                if (rs.next()) {
                    cpf_cnpj = rs.getString("CPF_CNPJ");
                    tipoFornecedor = rs.getString("tipo_fornecedor");
                }
            } else {
                txtContrato.setEditable(true);

                if (txtContrato.getText().replace("/", "").replace("-", "").trim().isEmpty()) {
                    txtContrato.setMask("####/####-########");
                    pnlFornecedores.removeAll();
                    pnlFornecedores.repaint();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NumberFormatException ex) {
            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
        }

        if ("F".equals(tipoFornecedor)
                && !Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()
                && !txtContrato.getText().replaceAll("/", "").replaceAll("-", "").trim().isEmpty()) {

            String[] opcoes = new String[]{"Conênio", "Contrato"};

            String msg = "A ficha de despesa é de convênio concedido e foi informado o número de contrato. Irformar qual deverá permanecer:";

            int opc = JOptionPane.showOptionDialog(null, msg, "Confirmação",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);

            if (opc != 0) {
                txtConvenio.setValue("");
                txtFicha.setSelectedIndex(-1);
                txtCodFicha.setText("");
                txtRecurso.setText("");
                txtAplicacaoFicha.setText("");
                txtUnidade.setText("");

                txtContrato.setEditable(true);

                return;
            } else {
                txtContrato.setValue("");
                txtLicitacao.setValue("");
                txtProcesso.setText("");

                txtModalidade.setEnabled(true);
            }
        }

        if ("F".equals(tipoFornecedor) && !Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {

            txtContrato.setEditable(false);

            btnAdicionarFornecedor.setEnabled(false);
            btnPesquisar.setEnabled(false);
            jButton1.setEnabled(false);

        } else {
            btnAdicionarFornecedor.setEnabled(true);
            btnPesquisar.setEnabled(true);
            jButton1.setEnabled(true);
        }

        if (!Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {
            preencherFornecedorConvenio(cpf_cnpj, tipoFornecedor);
        }
    }

    private void comboReservaActionPerformed(java.awt.event.ActionEvent evt) {

        getId_reserva_item();
    }

    private void comboReservaMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void labPrecatorioMouseClicked(java.awt.event.MouseEvent evt) {

        DlgBuscaPrecatorio dlgBuscaPrecatorio = new DlgBuscaPrecatorio((java.awt.Window) this.getTopLevelAncestor(), acesso.getEddyConexao(), id_orgao, new DlgBuscaPrecatorio.Callback() {
            @Override
            public void acao(DlgBuscaPrecatorio.Precatorio precatorio) {
                RCMSCad.this.precatorio = precatorio;
                RCMSCad.this.exibirPrecatorio();
            }
        }, null, "Busca de precatórios");
        dlgBuscaPrecatorio.setVisible(true);
    }

    private void txtMetasFisicasActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtMetasFisicasFocusGained(java.awt.event.FocusEvent evt) {

        preencherMetasFisicas();
    }

    private void txtCodFichaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtPlacaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtEmailFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void chkPassadoActionPerformed(java.awt.event.ActionEvent evt) {

        boolean respostaMarcar = chkPassado.isSelected() && Util.confirmado("Deseja marcar que está enviado para o fornecedor?");

        if (!respostaMarcar) {
            chkPassado.setSelected(false);
        } else if (respostaMarcar && getId_rcms() != 0) {
            acesso.executarSQLDireto("UPDATE COMPRA SET PASSADO_FORNE = 'S' "
                    + "WHERE ID_RCMS = " + getId_rcms() + " "
                    + "AND ID_EXERCICIO = " + id_exercicio + " "
                    + "AND ID_ORGAO = " + Util.quotarStr(id_orgao));
        }
    }

    /**
     * Define se devem ser verificados os dados do processo.
     *
     * @param verificarDadosProcesso
     */
    public void setVerificarDadosProcesso(boolean verificarDadosProcesso) {
        this.verificarDadosProcesso = verificarDadosProcesso;
    }

    /**
     * Define se o subelemento deve ser validado para adiantamento.
     *
     * @param validarAdiantamento
     */
    public void setValidarAdiantamento(boolean validarAdiantamento) {
        this.validarAdiantamento = validarAdiantamento;

        // Em alteração, reaplica o adiantamento sem limpar o fornecedor e recarrega os campos
        if (this.Alteracao()) {
            this.setAdiantamento(false);
            super.inserirValoresCampos();
        }
    }

    /**
     * @param pesquisa
     */
    public void setPesquisaFornecedor(boolean pesquisa) {
        pesquisarFornecedor = pesquisa;
    }

    /**
     * @param validarFinalidadeFundeb
     */
    public void setValidarFinalidadeFundeb(boolean validarFinalidadeFundeb) {
        this.validarFinalidadeFundeb = validarFinalidadeFundeb;
    }

    /**
     * @param validarReserva
     */
    public void setValidarReserva(boolean validarReserva) {
        this.validarReserva = validarReserva;

        if (validarReserva) {
            jLabel27.setVisible(true);
            comboReserva.setVisible(true);
        }

        if (!isInsercao()) {
            calcularSaldo();
        }

    }

    /**
     * @param validarDotacaoAtiva
     */
    public void setValidarDotacaoAtiva(boolean validarDotacaoAtiva) {
        this.validarDotacaoAtiva = validarDotacaoAtiva;
    }

    public double getVlTotalRcmsAtual() {
        double valor = 0;

        String sql = "SELECT sum(f.valor) "
                + "FROM RCMS_FORNECE_ITEM f\n"
                + "inner join rcms r on r.id_rcms = f.id_rcms\n"
                + "WHERE f.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "\nAND f.ID_EXERCICIO = " + id_exercicio
                + "\nAND f.VENCEDOR = 'S'\n"
                + "and r.id_rcms = " + this.getId_rcms();

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            valor = qry.getDouble(1);
        }
        return valor;
    }

    private boolean validaReserva() {
        boolean out = true;

        EddyConnection c = acesso.novaConexao();
        if (comboReserva.getSelectedIndex() != -1 && comboReserva.getSelectedIndex() != 0) {
            try {
                String sql = "select \n"
                        + "   R.DT_ADJUDICA, \n"
                        + "   R.VL_ADJUDICA, \n"
                        + "   I.VL_ADJUDICA, \n"
                        + "   I.VL_EMPENHADO, \n"
                        + "   R.ATIVO, \n"
                        + "   I.ADITAMENTO, \n"
                        + "   I.VALOR \n"
                        + "from CONTABIL_RESERVA2 R\n"
                        + "inner join CONTABIL_RESERVA2_ITEM I \n"
                        + "   on I.ID_RESERVA = R.ID_RESERVA\n"
                        + "where I.ID_RESERVA_ITEM = " + Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId());

                Vector v = acesso.getMatrizPura(sql);
                for (Object v1 : v) {
                    Object[] lin = (Object[]) v1;
                    if (!Util.extrairStr(lin[5]).equals("S")
                            && this.getDataAdjudicacao() == null) {
                        Util.mensagemAlerta("Data de homologação do processo não esta preenchida. Favor verificar");
                        comboReserva.setSelectedIndex(0);
                        out = false;
                    }

                    if (Util.extrairDouble(lin[2]) <= 0 && !usuarioReserva) {
                        Util.mensagemAlerta("Valor adjudica da ficha não esta preenchido. Favor verificar");
                        comboReserva.setSelectedIndex(0);
                        out = false;
                    }

                    double vlTotRcmsReserva = Funcao.getVlTotalRcmsReserva(acesso, id_orgao, id_exercicio, Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId()));
                    if (!usuarioReserva) {
                        if (Util.extrairDouble(lin[3]) + vlTotRcmsReserva > Util.extrairDouble(lin[2])) {
                            Util.mensagemAlerta("Valor empenhado não pode ser maior que o valor adjudicado.");
                            comboReserva.setSelectedIndex(0);
                            out = false;
                        } else if (validarDotacaoAtiva && lin[4].equals("S")) {
                            Util.mensagemAlerta("Reserva 2 ativa, favor verificar.");
                            comboReserva.setSelectedIndex(0);
                            out = false;
                        }
                    } else {
                        if (Util.extrairDouble(lin[3]) + vlTotRcmsReserva > Util.extrairDouble(lin[6])) { // lin[6] = valor do item da reserva
                            Util.mensagemAlerta("O valor da RCMS e do total empenhado ultrapassa o valor da reserva");
                            comboReserva.setSelectedIndex(0);
                            out = false;
                        }

                    }

                }
            } catch (Exception ex) {
                Util.erro("Falha ao validar Reserva!", ex);
            } finally {
                try {
                    c.close();
                } catch (SQLException e) {
                }
            }
            return out;
        }

        return true;

    }

    private void exibirPrecatorio() {
        if (precatorio == null) {
            txtPrecatorio.setText("");
        } else {
            String sql = "SELECT NUM_ACAO, NUM_PRECATORIO, HISTORICO FROM CONTABIL_PRECATORIO "
                    + "WHERE  NUM_ACAO = " + Util.quotarStr(precatorio.num_acao)
                    + " AND NUM_PRECATORIO = " + Util.quotarStr(precatorio.num_precatorio)
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            Vector<Object[]> v = acesso.getVector(sql);
            if (!v.isEmpty()) {
                txtPrecatorio.setText("Precatório: " + v.get(0)[0] + ", " + v.get(0)[1] + " - " + v.get(0)[2]);
            } else {
                txtPrecatorio.setText("");
            }
        }
    }

    private Date getDataAdjudicacao() {
        if (!txtProcesso.getText().trim().isEmpty()) {
            try {
                String sql = "SELECT LP.ID_EXERCICIO, LP.DT_HOMOLOGACAO\n"
                        + "FROM LICITACAO_PROCESSO LP\n"
                        + "WHERE LP.PROCESSO = " + Util.quotarStr(txtProcesso.getText());

                EddyConnection c = acesso.novaConexao();
                try {
                    ResultSet rs = c.createEddyStatement().executeQuery(sql);
                    if (!rs.next()) {
                        return null;
                    }

                    return rs.getDate("DT_HOMOLOGACAO");
                } finally {
                    try {
                        c.close();
                    } catch (SQLException e) {
                    }
                }

            } catch (SQLException ex) {
                Util.mensagemErro("Falha ao consultar adjudicacao do processo!");
            }
        }
        return null;
    }

    private void preencherReserva(boolean alteracao) {
        if (!validarReserva && !alteracao) {
            return;
        }

        verificaUsuarioReserva();
        jLabel27.setVisible(true);
        comboReserva.setVisible(true);
        int cont = 0;
        int contador = 0;
        comboReserva.removeAllItems();
        comboReserva.addItem(new CampoValor());
        if (!txtProcesso.getText().trim().isEmpty() && txtFicha.getSelectedIndex() != -1) {
            String sql = "select I.ID_RESERVA_ITEM, I.DATA, I.VL_ADJUDICA, I.VL_EMPENHADO, I.VALOR\n"
                    + " from CONTABIL_RESERVA2 R\n"
                    + " inner join CONTABIL_RESERVA2_ITEM I on I.ID_RESERVA = R.ID_RESERVA\n"
                    + " where R.ID_EXERCICIO = " + this.id_exercicio + "\n"
                    + " and R.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + " and R.PROCESSO = " + Util.quotarStr(txtProcesso.getText()) + "\n"
                    + " and I.ID_FICHA = " + Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId()) + "\n"
                    + " and R.DT_CANCELAMENTO IS NULL\n"
                    + " and I.DATA_ESTORNO IS NULL";
            Vector v = acesso.getMatrizPura(sql);
            for (Object v1 : v) {
                Object[] lin = (Object[]) v1;

                Util.extrairDouble(lin[3].toString());
                double vlAdjudica = Util.extrairDouble(lin[2].toString());

                if (vlAdjudica > 0 || usuarioReserva) {
                    contador++;
                    if (!usuarioReserva) {
                        comboReserva.addItem(new CampoValor(Util.parseSqlToBrDate(lin[1].toString()) + " - " + Util.parseSqlToBrFloat(lin[2].toString()), lin[0].toString()));
                    } else {
                        comboReserva.addItem(new CampoValor(Util.parseSqlToBrDate(lin[1].toString()) + " - " + Util.parseSqlToBrFloat(lin[4].toString()), lin[0].toString()));
                    }
                } else {
                    if (!usuarioReserva) {
                        cont++;
                        Util.mensagemAlerta("Valor adjudica na reserva igual a zero. Reveja a reserva.");
                    }
                }
            }

            //DEIXA JÁ SELECIONADA A RESERVA QUANDO FOR USUARIO DA RESERVA E HOUVER APENAS UMA RESERVA LISTADA
            if (comboReserva.getItemCount() == 2 && usuarioReserva) {
                comboReserva.setSelectedIndex(1);
            }

            if (!usuarioReserva) {
                comboReserva.setEnabled(false);
            }
            if (v.size() == cont || contador == 0) {
                jLabel27.setVisible(false);
                comboReserva.setVisible(false);
            }
        }
    }

    private boolean mensagemReserva() {
        //VERIFICA SE O USUARIO SELECIONOU A RESERVA NO CAMPO DE RESERVA
        if ((comboReserva.getItemCount() > 0 && comboReserva.getSelectedIndex() == -1)
                || (comboReserva.getItemCount() == 2 && comboReserva.getSelectedIndex() == 0)) {
            Util.mensagemInformacao("Foi encontrado reserva para esse processo e ficha, \n"
                    + "selecione a reserva ou deixe em branco caso essa RCMS não seja referente a reserva");
        }
        return true;
    }

    private boolean prazoInformado() {
        if (txtPrazo.getSelectedIndex() == 0
                && Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Prazo inválido! Selecione outro prazo de pagamento!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    private void setAdiantamento(boolean limparFornecedor) {
        if (validarAdiantamento) {
            if (chkAdiantamento.isSelected()) {
                txtModalidade.setSelectedItem(new CampoValor("OUTROS NÃO APLICÁVEL", "9"));
                txtModalidade.setEnabled(false);
                preencherSubelemento();
                if (limparFornecedor) {
                    fornecedores.clear();
                    removerFornecedores();
                    limparFornecedores();
                }
            } else {
                txtModalidade.setEnabled(true);
                preencherSubelemento();
            }
        }
    }

    public void setHabilitarImportLicitacao(boolean habilitarImportLicitacao) {
        if (habilitarImportLicitacao) {
            tabPrincipal.setEnabledAt(3, true);
        }
    }

    public void setIdPerfil(int idPerfil) {

        boolean perfilUsuario = RCMSCad.getPerfil(acesso, idPerfil);
        
        if(perfilUsuario) {
          chkAdiantamento.setSelected(true);
          setAdiantamento(true);
          chkAdiantamento.setEnabled(false);
            
        }

    }

    public void setPesquisarSomenteCNPJ(boolean pesquisarSomenteCNPJ) {
        this.pesquisarSomenteCNPJ = pesquisarSomenteCNPJ;
    }

    private void mensagemDescontoCAP() {
        String codSubelemento = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());

        if ((codSubelemento.equals("33903009001")
                || codSubelemento.equals("33903209001")
                || codSubelemento.equals("33909199008")
                || codSubelemento.equals("33909199012"))
                && txtDestino.getText().contains("JUDICIA")) {
            String msg = "(Estes medicamentos serão destinados a Ações Judiciais, e a empresa fornecedora deverá conceder o desconto CAP, conforme Resoluções da CMED-ANVISA)";
            if (txtObservacao.getText().equals("")) {
                txtObservacao.setText(msg);
            } else if (!txtObservacao.getText().contains("desconto CAP")) {
                txtObservacao.setText(msg + " / " + txtObservacao.getText());
            }
        }
    }

    // Método que exclui as cotações que ficaram fora da listagem do fornecedor e não serão utilizadas mais no RCMS, as seleciona e exclui
    private boolean excluiCotacaoIndevida(ArrayList<Integer> idRegrcms,
            HashMap<Integer, ItemFornecedor> itens, boolean cotacao) {

        boolean retorno = true;
        String ids = "(";
        for (Integer i : idRegrcms) {
            ids += i + ", ";
        }
        ids = ids.substring(0, ids.length() - 2) + ")";

        int rcms = id_rcms;
        String orgao = id_orgao;
        int exercicios = id_exercicio;
        ArrayList<Integer> fornecedoresIds = new ArrayList<Integer>();

        if (cotacao) {

            for (Integer i : idRegrcms) {

                ArrayList<FornecedorValor> listaAux = itens.get(i).getFornecedores();

                for (FornecedorValor f : listaAux) {

                    if (fornecedoresIds.contains(f.getChave()) == false) {
                        fornecedoresIds.add(f.getChave());

                    }

                }

            }

        } else {

            for (Fornecedor f : fornecedores) {

                fornecedoresIds.add(f.getId_fornecedor());

            }

        }

        String sql = "select \n"
                + "i.id_rcms, i.id_orgao, i.id_exercicio, i.id_fornecedor\n"
                + "from rcms_fornece_item i  \n"
                + "where id_orgao = " + Util.quotarStr(id_orgao) + "\n"
                + "and id_exercicio = " + id_exercicio + "\n"
                + "and i.id_regrcms in " + ids;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        while (qry.next()) {

            int idRcms = qry.getInt("id_rcms");
            String idOrgao = qry.getString("id_orgao");
            int idExercicio = qry.getInt("id_exercicio");
            int idFornecedor = qry.getInt("id_fornecedor");

            if (rcms == idRcms
                    && idOrgao.equals(orgao)
                    && exercicios == idExercicio
                    && fornecedoresIds.contains(idFornecedor)) {
                continue;
            }

            if (Util.confirmado("Fornecedor: " + Funcao.buscarNomeFornecedor(acesso, id_orgao, idFornecedor)
                    + " possui cotação, deseja excluí-la? ")) {
                negativarVencedorExcluido(idRcms, idOrgao, idExercicio, idFornecedor);
                fornecedoresIds.add(idFornecedor);
            } else {
                retorno = false;
            }
        }

        return retorno;

    }

    private boolean negativarVencedorExcluido(int idRcms, String idOrgao, int idExercicio, int idFornecedor) {

        boolean retorno = false;

        String sql = "DELETE FROM RCMS_FORNECE_ITEM WHERE ID_RCMS = " + idRcms + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n"
                + "AND ID_EXERCICIO = " + idExercicio + "\n"
                + "AND ID_FORNECEDOR = " + idFornecedor;

        if (!acesso.executarSQL(sql)) {
            retorno = false;
        } else {
            retorno = true;
        }

        return retorno;

    }

    public boolean contratoPossuiItensImportacao() {

        boolean existeItemImportar = false;
        String ficha = "";

        if (txtFicha.getSelectedItem() != null) {
            ficha = ((CampoValor) txtFicha.getSelectedItem()).getValor().toUpperCase();
        }

        if (!txtProcesso.getText().trim().isEmpty()) {

            String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            String processo = txtProcesso.getText().trim();
            String joinContrato = "";

            EddyConnection c = acesso.novaTransacao();
            String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);

            try {

                if (!contrato.isEmpty()) {
                    joinContrato = "inner join CONTABIL_CONTRATO C on C.ID_CONTRATO = " + Util.quotarStr(contrato) + " "
                            + "and C.ID_FORNECEDOR = F.ID_FORNECEDOR and C.ID_ORGAO = F.ID_ORGAO\n";
                }

                String sqlQtdeJaRequisitado = "coalesce((select sum(RI.QUANTIDADE) from RCMS R\n"
                        + "inner join RCMS_ITEM RI on RI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RI.ID_ORGAO = R.ID_ORGAO and RI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "inner join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RFI.ID_ORGAO = R.ID_ORGAO and RFI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "     and RFI.VENCEDOR = 'S' and RFI.ID_REGRCMS = RI.ID_REGRCMS\n"
                        + "where R.ID_PROCESSO = LP.PROCESSO and R.EXCLUIDA = 'N' and RI.ID_MATERIAL = PI.ID_MATERIAL), 0)";

                String sql = "select PI.QUANTIDADE AS QTD_ORIGINAL, " + sqlQtdeJaRequisitado + " as QTD_UTILIZADA, PI.ID_MATERIAL, M.DESCRICAO,\n"
                        + "     LC.VL_UNITARIO, F.NOME, LC.ID_FORNECEDOR, M.UNIDADE from LICITACAO_PROCESSO LP\n"
                        + "inner join LICITACAO_COTACAO LC on LC.ID_PROCESSO = LP.ID_PROCESSO\n"
                        + "     and LC.ID_MODALIDADE = LP.ID_MODALIDADE and LC.ID_EXERCICIO = LP.ID_EXERCICIO and\n"
                        + "     LC.ID_ORGAO = LP.ID_ORGAO\n"
                        + "inner join LICITACAO_PROCESSO_ITEM PI on PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM\n"
                        + "inner join ESTOQUE_MATERIAL M on M.ID_MATERIAL = PI.ID_MATERIAL\n"
                        + "inner join FORNECEDOR F on LC.ID_FORNECEDOR = F.ID_FORNECEDOR and\n"
                        + "     LC.ID_ORGAO = F.ID_ORGAO\n" + joinContrato
                        + "where (LP.PROCESSO = " + Util.quotarStr(processo) + " or\n"
                        + "     LP.PROCESSO = " + Util.quotarStr(processo2) + ") and LC.VENCEDOR = 2\n"
                        + "     and LP.ID_ORGAO = " + Util.quotarStr(id_orgao);

                try {
                    ResultSet rs = c.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        existeItemImportar = true;
                    }
                } finally {
                    c.close();
                }
            } catch (Exception ex) {
                Util.erro("Falha ao checar itens a serem importados da licitação.", ex);
            }
        }
        return existeItemImportar;
    }

    // Verifica se o item possui saldo suficiente na licitação da aba Importar Licitação
    public boolean verificarItemImportacao(String id_material, double quantidade) {

        boolean existeItemImportar = false;
        boolean temSaldo = false;
        String ficha = "";

        if (txtFicha.getSelectedItem() != null) {
            ficha = ((CampoValor) txtFicha.getSelectedItem()).getValor().toUpperCase();
        }

        if (!txtProcesso.getText().trim().isEmpty()) {

            String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            String processo = txtProcesso.getText().trim();
            String joinContrato = "";

            EddyConnection c = acesso.novaTransacao();
            String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);

            try {

                if (!contrato.isEmpty()) {
                    joinContrato = "inner join CONTABIL_CONTRATO C on C.ID_CONTRATO = " + Util.quotarStr(contrato) + " "
                            + "and C.ID_FORNECEDOR = F.ID_FORNECEDOR and C.ID_ORGAO = F.ID_ORGAO\n";
                }

                String sqlQtdeJaRequisitado = "coalesce((select sum(RI.QUANTIDADE) from RCMS R\n"
                        + "inner join RCMS_ITEM RI on RI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RI.ID_ORGAO = R.ID_ORGAO and RI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "inner join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RFI.ID_ORGAO = R.ID_ORGAO and RFI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "     and RFI.VENCEDOR = 'S' and RFI.ID_REGRCMS = RI.ID_REGRCMS\n"
                        + "where R.ID_PROCESSO = LP.PROCESSO and R.EXCLUIDA = 'N' and RI.ID_MATERIAL = PI.ID_MATERIAL), 0)";

                String sql = "select ID_MATERIAL, sum(QTD_ORIGINAL), QTD_UTILIZADA, (sum(QTD_ORIGINAL) - QTD_UTILIZADA) AS SALDO from ( \n"
                        + "select PI.QUANTIDADE AS QTD_ORIGINAL, " + sqlQtdeJaRequisitado + " as QTD_UTILIZADA, PI.ID_MATERIAL \n"
                        + "     from LICITACAO_PROCESSO LP\n"
                        + "inner join LICITACAO_COTACAO LC on LC.ID_PROCESSO = LP.ID_PROCESSO\n"
                        + "     and LC.ID_MODALIDADE = LP.ID_MODALIDADE and LC.ID_EXERCICIO = LP.ID_EXERCICIO and\n"
                        + "     LC.ID_ORGAO = LP.ID_ORGAO\n"
                        + "inner join LICITACAO_PROCESSO_ITEM PI on PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM\n"
                        + "inner join ESTOQUE_MATERIAL M on M.ID_MATERIAL = PI.ID_MATERIAL\n"
                        + "inner join FORNECEDOR F on LC.ID_FORNECEDOR = F.ID_FORNECEDOR and\n"
                        + "     LC.ID_ORGAO = F.ID_ORGAO\n" + joinContrato
                        + "where (LP.PROCESSO = " + Util.quotarStr(processo) + " or\n"
                        + "     LP.PROCESSO = " + Util.quotarStr(processo2) + ") and LC.VENCEDOR = 2\n"
                        + "     and LP.ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + "     and PI.ID_MATERIAL = " + Util.quotarStr(id_material)
                        + ") as A"
                        + "     group by id_material,QTD_UTILIZADA";

                try {
                    ResultSet rs = c.createEddyStatement().executeQuery(sql);

                    if (rs.next()) {
                        existeItemImportar = true;
                        if (rs.getDouble("SALDO") >= quantidade) {
                            temSaldo = true;
                        }
                    }
                } finally {
                    c.close();
                }
            } catch (Exception ex) {
                Util.erro("Falha ao checar itens a serem importados da licitação.", ex);
            }
        }

        // Faz a validações caso não possuir o Material ou não ter Saldo suficiente
        if (!existeItemImportar) {
            Util.mensagemErro("Material informado não foi encontrado na listagem de materiais da aba Importar Licitação. Verifique!");
        } else if (!temSaldo) {
            Util.mensagemErro("Item código " + id_material + " com saldo insuficiente. Verifique aba Importar Licitação!");
        }

        return existeItemImportar && temSaldo;
    }

    public void verificaFichaOrcamentoCrianca() {

        if (txtFicha.getSelectedItem() != null) {

            int id_ficha = Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId());

            try {
                String sql = "select ID_FICHA from CONTABIL_FICHA_DESPESA  where ID_FICHA = " + id_ficha
                        + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio
                        + " and CRIANCA = 'S' and EXCLUSIVO = 'S'";

                EddyConnection c = acesso.novaConexao();
                ResultSet rs = c.createEddyStatement().executeQuery(sql);
                if (rs.next()) {
                    Util.mensagemInformacao("A despesa será vinculada ao Orçamento Criança e Adolescente, confirma?");
                }
                c.close();
            } catch (SQLException ex) {
                Util.mensagemErro("Falha ao consultar adjudicacao do processo!");
            }
        }
    }

    public boolean isObrigatoriedadeEmail() {
        return obrigatoriedadeEmail;
    }

    public void setObrigatoriedadeEmail(boolean obrigatoriedadeEmail) {
        this.obrigatoriedadeEmail = obrigatoriedadeEmail;
    }

    public void atualizaSaldoFicha(double novo_saldo) {
        txtSaldoFicha.setValue(novo_saldo);
    }
}
