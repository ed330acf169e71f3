package comum.cadastro;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.Valor;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExecucaoCad extends javax.swing.JFrame {
    private Acesso acesso;
    private componente.Callback callback;
    private String id_orgao;
    private Callback callbackNovoRegistro;
    private EddyConnection transacao;
    public boolean result = false;
    public String id_contrato_result = "";
    private boolean save_transaction = true;
    private boolean iniciando = true;
    private String dt_aditivo;
    private String usuario;
    private int idExercicio;
    private boolean fecharTransacao = false;
    private boolean sistemaLicitacao = false;
    private boolean is_processo_engenharia = false;
    private boolean validaDiretoria = false;
    private boolean emaisLicitacao = false;
    private boolean somenteLeitura = false;
    private EddyTableModel mdlExecucao;
    private EddyTableModel mdlResponsavel;
    private EddyTableModel mdlResponsavelMed;
    private EddyTableModel eddyModelItens;
    private int id_contratante;
    private int id_contratado;
    private int id_contratanteTA;
    private int id_contratadoTA;
    private int idContratacao = 0;
    private int id_execucao_gerado = 0;
    private boolean exibirMensagemExecucao;
    private boolean bloquearExecucao;
    private boolean execucaoSalva = false;
    public String numero_medicao_antigo = "";
    public int id_empenho_antigo = 0;
    private double valor_empenho = 0d;
    private boolean salvouExecucao = false;
    String outros = "";
    private boolean salvouAlteracaoExecucao = false;
    private static final String PREFIX_NUM_EXECUCAO = "Nº: ";
    private JButton btnAdicionarExecucao;
    private JButton btnAdicionarResponsavel;
    private JButton btnAdicionarResponsavelMed;
    private JButton btnAlterarExecucao;
    private JButton btnVisualizarExecucao;
    private JComboBox cbCessao;
    private JComboBox cbCorpoTecnico;
    private JComboBox cbDesignouFiscal;
    private JComboBox cbEmpresaContratada;
    private JComboBox cbFormaRecebimento;
    private JComboBox cbInexecucao;
    private JComboBox cbMantemPreposto;
    private JComboBox cbMedicao;
    private JComboBox cbMotivoAceito;
    private JComboBox cbObjetoDecorrente;
    private JComboBox cbObraPublica;
    private JComboBox cbPactuado;
    private JComboBox cbPrestacaoServico;
    private JComboBox cbRegime;
    private JComboBox cbRespAreaTIMedicao;
    private JComboBox cbRespAreaTIRecebimento;
    private JComboBox cbSancao;
    private JComboBox cbSituacaoAjuste;
    private JComboBox cbSupressaoObra;
    private JComboBox cbTermoAssinado;
    private JComboBox cbTipoControle;
    private JComboBox cbVistoria;
    private JLabel jLabel161;
    private JLabel jLabel164;
    private JLabel jLabel165;
    private JLabel jLabel166;
    private JLabel jLabel168;
    private JLabel jLabel169;
    private JLabel jLabel170;
    private JLabel jLabel171;
    private JLabel jLabel173;
    private JLabel jLabel174;
    private JLabel jLabel175;
    private JLabel jLabel176;
    private JLabel jLabel179;
    private JLabel jLabel180;
    private JLabel jLabel183;
    private JLabel jLabel184;
    private JLabel jLabel185;
    private JLabel jLabel186;
    private JLabel jLabel187;
    private JLabel jLabel188;
    private JLabel jLabel189;
    private JLabel jLabel190;
    private JLabel jLabel191;
    private JLabel jLabel192;
    private JLabel jLabel193;
    private JLabel jLabel194;
    private JLabel jLabel203;
    private JLabel jLabel204;
    private JLabel jLabel207;
    private JLabel jLabel208;
    private JLabel jLabel209;
    private JLabel jLabel210;
    private JLabel jLabel211;
    private JLabel jLabel78;
    private JLabel jLabel79;
    private JLabel jLabel80;
    private JLabel jLabel81;
    private JLabel jLabel82;
    private JLabel jLabel83;
    private JPanel jPanel16;
    private JPanel jPanel27;
    private JScrollPane jScrollPane12;
    private JScrollPane jScrollPane15;
    private JScrollPane jScrollPane16;
    private JScrollPane jScrollPane17;
    private JScrollPane jScrollPane18;
    private JScrollPane jScrollPane26;
    private JScrollPane jScrollPane27;
    private JPanel jpanelmedicao;
    private JLabel lbSancao;
    private JLabel lbSancao1;
    private JLabel lblExercicio2;
    private JLabel lblExercicio3;
    public EddyLinkLabel lblRemoverExecucao;
    public EddyLinkLabel lblRemoverResponsavel;
    public EddyLinkLabel lblRemoverResponsavel1;
    private JLabel lblRespTIMedicao;
    private JLabel lblRespTIRecebimento;
    private JPanel panelCorpo2;
    private JPanel panelExecucao;
    private JPanel panelInexecucao;
    private JPanel panelMedicao;
    private JPanel panelMotivo;
    private JPanel panelMotivoParalisacao;
    private JPanel panelResponsaveis;
    private JPanel panelVeiculo3;
    private JPanel panelVeiculo4;
    private JPanel panelVeiculo5;
    private JPanel panelVeiculo7;
    private JPanel panelVeiculo8;
    private JPanel pnlCorpo6;
    private JPanel pnlNaoObraEngenharia;
    private JPanel pnlObraEngenharia;
    private JTabbedPane tbAbas;
    private JTable tblExecucao;
    private JTable tblResponsavel;
    private JTable tblResponsavelMed;
    private EddyFormattedTextField txtAbeturaProcessoAdm;
    private JTextField txtCargoServidor;
    private JTextField txtCargoServidorMed;
    private EddyFormattedTextField txtCpfServidor;
    private EddyFormattedTextField txtCpfServidorMed;
    private EddyFormattedTextField txtDataEntrega;
    private EddyFormattedTextField txtDataMedicao;
    private EddyFormattedTextField txtDataRecebimento;
    private JTextField txtEmpenho;
    private JTextField txtExercicio;
    private JComboBox txtExercicioFiltro;
    private JComboBox txtMeses;
    private JTextArea txtMotivo;
    private JTextArea txtMotivoInexecucao;
    private JTextArea txtMotivoParalisacao;
    private JTextField txtNomeServidor;
    private JTextField txtNomeServidorMed;
    private JTextField txtNumeroMedicao;
    private JTextField txtPercentualMedicao;
    private EddyNumericField txtValorDocumento;


    public ExecucaoCad(Acesso acesso, String id_orgao, EddyConnection transacao, String usuario, int idExercicio) {
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.usuario = usuario;
        this.idExercicio = idExercicio;

        // Sem transação recebida, abre uma própria e a fecha ao final
        if (transacao == null) {
            this.transacao = acesso.novaTransacao();
            fecharTransacao = true;
        } else {
            this.transacao = transacao;
            save_transaction = false;
        }

        initComponents();

        preencherCombos();
        iniciando = false;
        iniciarTabelaResponsavel();
        iniciarTabelaResponsavelMed();
        iniciarTabelaExecucao();
        preencherExercicio();
        preencherMeses();
        Util.selecionarItemCombo(String.valueOf(idExercicio), txtExercicioFiltro);

        jScrollPane16.getVerticalScrollBar().setUnitIncrement(17);
    }

    public void setCallback(componente.Callback callback) {
        this.callback = callback;
    }

    public abstract static class Callback {

        public abstract void acao(String string);
    }

    private boolean verificaObjetoProcesso(String processo) {

        boolean condition = false;
        String sql = "";
        try {
            sql = "SELECT TIPO_OBJETO FROM LICITACAO_PROCESSO WHERE (ID_PROCESSO = " +
                    Util.quotarStr(processo.trim()) + " OR PROCESSO = " +
                    Util.quotarStr(processo.trim()) + ") AND ID_ORGAO = " +
                    Util.quotarStr(this.id_orgao);

            ResultSet rs = acesso.getQuery(sql);
            if (rs.next()) {
                condition = rs.getString("TIPO_OBJETO") != null && rs.getString("TIPO_OBJETO").equals(
                        "Obras e Serviços de Engenharia");
            }
            rs.close();

        } catch (Exception ex) {
            Util.mensagemErro("Erro ao verificar dados do processo");
            ex.printStackTrace();

        }

        pnlObraEngenharia.setVisible(condition);
        jLabel168.setVisible(!condition);
        cbRegime.setVisible(!condition);
        jLabel169.setVisible(!condition);
        cbObjetoDecorrente.setVisible(!condition);
        pnlNaoObraEngenharia.setVisible(!condition);

        return condition;
    }

    private boolean ehObjetoDoTipo(String tipo, String processo) {

        boolean eh = false;
        String sql = "select \n" +
                " p.tipo_objeto\n" +
                "from \n" +
                " LICITACAO_PROCESSO p \n" +
                "where p.processo = " + Util.quotarStr(processo) + "\n" +
                "and p.id_orgao = " + id_orgao + "\n" +
                "and p.tipo_objeto = " + Util.quotarStr(tipo);

        try {
            ResultSet rs = acesso.getEddyConexao().createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                eh = true;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return eh;
    }

    private void preencherSimNao() {
        Valor v = new Valor();
        cbObjetoDecorrente.addItem(v);
        cbMotivoAceito.addItem(v);
        cbTermoAssinado.addItem(v);
        cbVistoria.addItem(v);
        cbRespAreaTIRecebimento.addItem(v);
        cbPrestacaoServico.addItem(v);
        cbEmpresaContratada.addItem(v);
        cbCessao.addItem(v);
        cbTipoControle.addItem(v);
        cbCorpoTecnico.addItem(v);
        cbMantemPreposto.addItem(v);
        cbDesignouFiscal.addItem(v);
        cbSupressaoObra.addItem(v);
        cbRespAreaTIMedicao.addItem(v);

        v = new Valor();
        v.setAlias("Sim");
        v.setValor("S");
        cbObjetoDecorrente.addItem(v);
        cbPactuado.addItem(v);
        cbObraPublica.addItem(v);
        cbTermoAssinado.addItem(v);
        cbVistoria.addItem(v);
        cbMotivoAceito.addItem(v);
        cbSancao.addItem(v);
        cbPrestacaoServico.addItem(v);
        cbEmpresaContratada.addItem(v);
        cbCessao.addItem(v);
        cbTipoControle.addItem(v);
        cbMedicao.addItem(v);
        cbSupressaoObra.addItem(v);
        cbRespAreaTIMedicao.addItem(v);
        cbRespAreaTIRecebimento.addItem(v);

        v = new Valor();
        v.setAlias("Não");
        v.setValor("N");
        cbObjetoDecorrente.addItem(v);
        cbPactuado.addItem(v);
        cbObraPublica.addItem(v);
        cbTermoAssinado.addItem(v);
        cbVistoria.addItem(v);
        cbMotivoAceito.addItem(v);
        cbSancao.addItem(v);
        cbPrestacaoServico.addItem(v);
        cbEmpresaContratada.addItem(v);
        cbCessao.addItem(v);
        cbTipoControle.addItem(v);
        cbMedicao.addItem(v);
        cbSupressaoObra.addItem(v);
        cbRespAreaTIMedicao.addItem(v);
        cbRespAreaTIRecebimento.addItem(v);

        v = new Valor();
        v.setAlias("Não se aplica");
        v.setValor("NA");
        cbPrestacaoServico.addItem(v);
        cbEmpresaContratada.addItem(v);
        cbCessao.addItem(v);
        cbTipoControle.addItem(v);
        cbSupressaoObra.addItem(v);

        v = new Valor();
        v.setAlias("Não é obra");
        v.setValor("NaoObra");
        cbObraPublica.addItem(v);


        // Deixa os combos sem seleção
        cbObjetoDecorrente.setSelectedIndex(-1);
        cbPactuado.setSelectedIndex(-1);
        cbObraPublica.setSelectedIndex(-1);
        cbTermoAssinado.setSelectedIndex(-1);
        cbVistoria.setSelectedIndex(-1);
        cbMotivoAceito.setSelectedIndex(-1);
        cbSancao.setSelectedIndex(-1);
        cbPrestacaoServico.setSelectedIndex(-1);
        cbEmpresaContratada.setSelectedIndex(-1);
        cbCessao.setSelectedIndex(-1);
        cbTipoControle.setSelectedIndex(-1);
        cbMedicao.setSelectedIndex(-1);
        cbSupressaoObra.setSelectedIndex(-1);
        cbRespAreaTIMedicao.setSelectedIndex(-1);
        cbRespAreaTIRecebimento.setSelectedIndex(-1);

    }


    private void preencherSituacaoAjusteExecucao() {
        Valor v = new Valor();
        v.setAlias("Em execução");
        v.setValor("1");
        cbSituacaoAjuste.addItem(v);
        v = new Valor();
        v.setAlias("Suspenso(Paralisado)");
        v.setValor("2");
        cbSituacaoAjuste.addItem(v);

        v = new Valor();
        v.setAlias("Encerrado - Cumprimento Integral");
        v.setValor("3");
        cbSituacaoAjuste.addItem(v);
        v = new Valor();
        v.setAlias("Encerrado - Rescisão com imposição de sanção");
        v.setValor("4");
        cbSituacaoAjuste.addItem(v);
        v = new Valor();
        v.setAlias("Encerrado - Rescisão sem imposição de sanção");
        v.setValor("5");
        cbSituacaoAjuste.addItem(v);
        v = new Valor();
        v.setAlias("Encerrado - Anulado");
        v.setValor("6");
        cbSituacaoAjuste.addItem(v);

        // Deixa o combo sem seleção
        cbSituacaoAjuste.setSelectedIndex(-1);
    }

    private void preencherRegimeExecucao() {
        Valor v = new Valor();
        v.setAlias("Entrega imediata");
        v.setValor("1");
        cbRegime.addItem(v);
        v = new Valor();
        v.setAlias("Entrega fracionada");
        v.setValor("2");
        cbRegime.addItem(v);

        // Deixa o combo sem seleção
        cbRegime.setSelectedIndex(-1);
    }

    private void preencherInexecucao() {
        Valor v = new Valor();
        v.setAlias("Sim - Total");
        v.setValor("Sim - Total");
        cbInexecucao.addItem(v);
        v = new Valor();
        v.setAlias("Sim - Parcial");
        v.setValor("Sim - Parcial");
        cbInexecucao.addItem(v);
        v = new Valor();
        v.setAlias("Não");
        v.setValor("Não");
        cbInexecucao.addItem(v);

        // Deixa o combo sem seleção
        cbInexecucao.setSelectedIndex(-1);
    }

    private void preencherFormaRecebimento() {
        Valor v = new Valor();
        v.setAlias("Provisório");
        v.setValor("1");
        cbFormaRecebimento.addItem(v);
        v = new Valor();
        v.setAlias("Definitivo");
        v.setValor("2");
        cbFormaRecebimento.addItem(v);

        // Deixa o combo sem seleção
        cbFormaRecebimento.setSelectedIndex(-1);
    }

}
