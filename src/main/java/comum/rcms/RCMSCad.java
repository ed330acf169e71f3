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

public class RCMSCad extends ModeloCadastro {

    public javax.swing.JComboBox comboReserva;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JComboBox txtFicha;
    public javax.swing.JComboBox txtSubelemento;

    Acesso acesso;
    private String[] chave_valor;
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

}
