/*
 * Swing window that records how contracts of one órgão are being carried out. A grid lists rows of
 * CONTABIL_CONTRATO_EXEC, and a long form feeds new rows, edits and deletions, with two side grids
 * of responsible servers stored in CONTABIL_EXECUCAO_RESP and CONTABIL_EXECUCAO_RESP_MED. The
 * constructor builds the layout, fills the fixed combos, defines the grids and loads rows. Focus
 * events on the empenho and exercício fields then query the process type, which toggles the
 * engineering and IT questions, and fetch the empenho value. Insert, view, alter and remove all
 * exchange data through the execution grid's 36 model columns by fixed index, and writes run on
 * the shared transacao, committing step by step.
 */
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
import eddydata.modelo.tabela.EddyTableCellRenderer;
import java.awt.Color;
import componente.CampoValor;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import componente.EddyDataSource;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExecucaoCad extends javax.swing.JFrame {
    /**
     * Data-access entry point used for plain queries, key generation through gerarChave,
     * statements outside the window transaction and, when the caller passes no transaction, for
     * opening the window's own one.
     */
    private Acesso acesso;
    private componente.Callback callback;
    /**
     * Órgão key that scopes the grid loads, the process lookups and every insert, update and
     * delete issued by the window.
     */
    private String id_orgao;
    private Callback callbackNovoRegistro;
    /**
     * Connection on which inserts, updates, deletes and commits of executions and responsibles
     * run; it is either the caller's or one opened by acesso.novaTransacao in the constructor, and
     * dispose closes only the latter.
     */
    private EddyConnection transacao;
    public boolean result = false;
    public String id_contrato_result = "";
    private boolean save_transaction = true;
    private boolean iniciando = true;
    private String dt_aditivo;
    private String usuario;
    /**
     * Exercise whose executions preencherTabelaExecucao loads at start and that the exercise
     * filter combo is pointed at by the constructor.
     */
    private int idExercicio;
    /**
     * True only when the constructor opened the transaction itself; dispose reads it to decide
     * whether to close transacao.
     */
    private boolean fecharTransacao = false;
    private boolean sistemaLicitacao = false;
    /**
     * Result of the last process lookup made when the empenho or exercício field loses focus. When
     * true, inserirExecucao and alterarExecucao save regime and objeto decorrente as empty text,
     * and cbInexecucaoActionPerformed may show the administrative process date.
     */
    private boolean is_processo_engenharia = false;
    private boolean validaDiretoria = false;
    private boolean emaisLicitacao = false;
    private boolean somenteLeitura = false;
    /**
     * Model behind tblExecucao. It keeps all 36 columns even though ocultaColunas leaves six on
     * screen, and every method here reads and writes its cells by these fixed model indexes, so
     * the column order defined in iniciarTabelaExecucao is the record format shared by all of
     * them.
     */
    private EddyTableModel mdlExecucao;
    /**
     * Rows of the receipt-responsible grid; column 4 links a row to an execution and stays null
     * until atualizarResponsaveisSemExecucao or preencherResponsaveis fills it.
     */
    private EddyTableModel mdlResponsavel;
    /**
     * Rows of the medição-responsible grid, with the same five columns and the same meaning of
     * column 4 as mdlResponsavel.
     */
    private EddyTableModel mdlResponsavelMed;
    private EddyTableModel eddyModelItens;
    private int id_contratante;
    private int id_contratado;
    private int id_contratanteTA;
    private int id_contratadoTA;
    /**
     * Code tested by isContratoMescladoAlteracao; it starts at 0.
     */
    private int idContratacao = 0;
    /**
     * Key obtained in inserirExecucao from acesso.gerarChave; it is used as both ID_EXECUCAO and
     * NUMERO of the newly saved execution.
     */
    private int id_execucao_gerado = 0;
    /**
     * When true, a balance problem reported by verificaSaldoEmpenho is shown with a question, and
     * the user may go on saving; bloquearExecucao takes precedence when both are set.
     */
    private boolean exibirMensagemExecucao;
    /**
     * When true, any message from verificaSaldoEmpenho stops the insert or the alteration with an
     * alert and nothing is written.
     */
    private boolean bloquearExecucao;
    /**
     * Set once inserirExecucao has saved a row; from then on verificaAbaExecucao reports no
     * pending fields.
     */
    private boolean execucaoSalva = false;
    /**
     * Medição number of the row last copied into the form by carregarDadosExecucao;
     * alterarExecucao compares it with the new number to decide whether a liquidação using it must
     * be renumbered.
     */
    public String numero_medicao_antigo = "";
    /**
     * Empenho of the row last copied into the form; a row without empenho leaves the previous
     * value here.
     */
    public int id_empenho_antigo = 0;
    /**
     * Contract or empenho value found by verificaValorEmpenho; calculaPorcentagem divides the
     * document value by it and writes 0 while it is 0.
     */
    private double valor_empenho = 0d;
    /**
     * Set after the INSERT of a new execution has been committed in salvarExecucao.
     */
    private boolean salvouExecucao = false;
    String outros = "";
    /**
     * Set after alterarExecucao has committed its UPDATE.
     */
    private boolean salvouAlteracaoExecucao = false;
    /**
     * Same text that atualizarResponsaveisSemExecucao writes before an execution number in
     * responsible rows and that salvarResponsaveis and salvarResponsaveisMed test for.
     */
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
    /**
     * Sim/Não combo without a blank entry, so index 0 is Sim; alterarExecucao relies on that index
     * when deciding whether to check for duplicate medição numbers.
     */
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
    /**
     * Holds the six situação options and also serves as the translation table between the stored
     * codes and the aliases shown in the grid, in both directions.
     */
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
    /**
     * Tab pane holding a single tab, Execução, whose content is the scrolling form.
     */
    private JTabbedPane tbAbas;
    /**
     * Execution grid; its selected row is what alterar, visualizar and remover act on, taken as a
     * model index directly since no row sorter is set.
     */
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
    /**
     * Empenho number typed by the user; its focus handler drives the process lookups and the
     * empenho value, and salvarExecucao and obterIdExecucaoPorNumero read its text directly.
     */
    private JTextField txtEmpenho;
    /**
     * Exercise of the empenho, read together with txtEmpenho in the lookups and parsed with
     * Integer.parseInt in the fallback of verificaSaldoEmpenho.
     */
    private JTextField txtExercicio;
    /**
     * Exercise filter over the grid; each item event reloads the rows whose delivery year equals
     * the selected item.
     */
    private JComboBox txtExercicioFiltro;
    private JComboBox txtMeses;
    private JTextArea txtMotivo;
    private JTextArea txtMotivoInexecucao;
    private JTextArea txtMotivoParalisacao;
    private JTextField txtNomeServidor;
    private JTextField txtNomeServidorMed;
    private JTextField txtNumeroMedicao;
    /**
     * Percentage of the medição; filled by calculaPorcentagem and normalised by
     * validaFormataPercentual when it loses focus.
     */
    private JTextField txtPercentualMedicao;
    /**
     * Document value of the medição; losing focus recalculates the percentage from it and
     * valor_empenho.
     */
    private EddyNumericField txtValorDocumento;


    /**
     * Builds the window for one órgão, user and exercise. The order of the steps matters:
     * initComponents creates every component, preencherCombos fills the lists that grid loading
     * uses to translate situação codes, the grid models get their columns before any row is added,
     * and only then are the exercise and month filters filled, whose first items fire the item
     * listeners that reload the grid.
     */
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
            // A transaction supplied by the caller stays owned by the caller; fecharTransacao
            // remains false, so dispose leaves it open.
            save_transaction = false;
        }

        // Must come first: it creates every component used below, including the empty
        // EddyTableModel instances that the iniciarTabela methods later cast and fill with
        // columns.
        initComponents();
        // Closing the window disposes it, which runs the overridden dispose and releases a
        // transaction opened here.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Fills the fixed combos before any grid load, because loading maps each stored SITUACAO
        // code to an alias by scanning cbSituacaoAjuste; with an empty combo every situação would
        // show blank. Adding the first item to combos with action listeners fires them, and the
        // later setSelectedIndex(-1) calls fire them again, which leaves the motivo, paralisação,
        // inexecução, medição, responsáveis and cessão panels hidden.
        preencherCombos();
        iniciando = false;
        // Column setup for the two responsible grids; their five columns must exist before
        // inserirResponsavel or preencherResponsaveis add rows.
        iniciarTabelaResponsavel();
        iniciarTabelaResponsavelMed();
        // Defines the execution grid columns and performs the first load, filtered by idExercicio.
        iniciarTabelaExecucao();
        // Adding the first exercise auto-selects it and fires txtExercicioFiltroItemStateChanged,
        // which replaces the rows just loaded with those whose delivery year equals that item; the
        // month combo is still empty at that moment, so no month clause is added.
        preencherExercicio();
        preencherMeses();
        // Points the exercise filter at the current exercise; if this changes the selection, the
        // item listener reloads the grid for that year.
        Util.selecionarItemCombo(String.valueOf(idExercicio), txtExercicioFiltro);

        // Sets the vertical scroll step of the main scroll pane to 17 pixels per unit, so wheel
        // and arrow scrolling move through the tall form in larger steps.
        jScrollPane16.getVerticalScrollBar().setUnitIncrement(17);
    }

    /** Fechada a janela, fecha a transação própria aberta no construtor. */
    @Override
    public void dispose() {
        // super.dispose runs first, so the window is released even if closing the transaction
        // fails; an SQLException from close is only printed.
        super.dispose();
        if (fecharTransacao) {
            try {
                transacao.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores a componente.Callback, a different type from the nested Callback declared just below.
     */
    public void setCallback(componente.Callback callback) {
        this.callback = callback;
    }

    /**
     * Nested abstract hook with one method, acao, that receives a single string; subclasses decide
     * what to do with it.
     */
    public abstract static class Callback {

        public abstract void acao(String string);
    }

    /**
     * Looks up the object type of a licitação process within the órgão, matching the argument
     * against either ID_PROCESSO or PROCESSO, and reports whether it equals "Obras e Serviços de
     * Engenharia". As a side effect it switches the form: for engineering the engineering panel is
     * shown and regime, objeto decorrente and the non-engineering panel are hidden, otherwise the
     * reverse. An exception shows an error and leaves the result false, which applies the
     * non-engineering layout.
     */
    private boolean verificaObjetoProcesso(String processo) {

        boolean condition = false;
        String sql = "";
        try {
            // The trimmed argument is quoted twice so that either column may match; only the first
            // row returned is examined.
            sql = "SELECT TIPO_OBJETO FROM LICITACAO_PROCESSO WHERE (ID_PROCESSO = " +
                    Util.quotarStr(processo.trim()) + " OR PROCESSO = " +
                    Util.quotarStr(processo.trim()) + ") AND ID_ORGAO = " +
                    Util.quotarStr(this.id_orgao);

            ResultSet rs = acesso.getQuery(sql);
            if (rs.next()) {
                // A null TIPO_OBJETO counts as not engineering, and the comparison is an exact,
                // case-sensitive String.equals.
                condition = rs.getString("TIPO_OBJETO") != null && rs.getString("TIPO_OBJETO").equals(
                        "Obras e Serviços de Engenharia");
            }
            rs.close();

        } catch (Exception ex) {
            Util.mensagemErro("Erro ao verificar dados do processo");
            ex.printStackTrace();

        }

        // The visibility switch sits after the try block so the form is set even when the query
        // fails or returns no row.
        pnlObraEngenharia.setVisible(condition);
        jLabel168.setVisible(!condition);
        cbRegime.setVisible(!condition);
        jLabel169.setVisible(!condition);
        cbObjetoDecorrente.setVisible(!condition);
        pnlNaoObraEngenharia.setVisible(!condition);

        return condition;
    }

    /**
     * Returns true when at least one process row exists whose PROCESSO equals processo, in this
     * órgão, with TIPO_OBJETO equal to tipo; the existence of a row is the whole test. It matches
     * only the PROCESSO column, and an SQLException is printed and yields false.
     */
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
            // Runs on a statement from acesso.getEddyConexao, not on the window transaction.
            ResultSet rs = acesso.getEddyConexao().createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                eh = true;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return eh;
    }

    /**
     * Fills the yes/no style combos. Fourteen combos first receive an empty Valor, so in them
     * index 0 is a blank choice and readers test getSelectedIndex() > 0; cbPactuado,
     * cbObraPublica, cbSancao and cbMedicao get no blank, so their index 0 is Sim and readers test
     * != -1. Each Valor instance is shared by every combo it is added to, so changing one after
     * this point would show in all of them.
     */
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

        // Sim is stored as "S"; the value, not the alias, is what gets saved and what
        // carregarDadosExecucao matches when it reselects an item.
        v = new Valor();
        v.setAlias("Sim");
        v.setValor("S");
        cbCorpoTecnico.addItem(v);
        cbMantemPreposto.addItem(v);
        cbDesignouFiscal.addItem(v);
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

        // Não is stored as "N"; cbPactuadoActionPerformed shows the motivo panel only for this
        // value.
        v = new Valor();
        v.setAlias("Não");
        v.setValor("N");
        cbCorpoTecnico.addItem(v);
        cbMantemPreposto.addItem(v);
        cbDesignouFiscal.addItem(v);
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

        // Not-applicable option, added only to the five combos below; in those the indexes run
        // blank 0, Sim 1, Não 2, Não se aplica 3, and cbPrestacaoServicoActionPerformed relies on
        // index 1 being Sim.
        v = new Valor();
        v.setAlias("Não se aplica");
        v.setValor("NA");
        cbPrestacaoServico.addItem(v);
        cbEmpresaContratada.addItem(v);
        cbCessao.addItem(v);
        cbTipoControle.addItem(v);
        cbSupressaoObra.addItem(v);

        // Extra option for cbObraPublica only, stored as "NaoObra"; like "N" it keeps the
        // paralisação panel hidden.
        v = new Valor();
        v.setAlias("Não é obra");
        v.setValor("NaoObra");
        cbObraPublica.addItem(v);


        // Deixa os combos sem seleção
        cbObjetoDecorrente.setSelectedIndex(-1);
        // Clearing the selection fires the action listeners of cbPactuado, cbObraPublica,
        // cbPrestacaoServico and cbMedicao, each of which hides its dependent panel when nothing
        // is selected.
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
        // cbCorpoTecnico, cbMantemPreposto and cbDesignouFiscal are not in this list, so they keep
        // their first item, the blank entry, selected.
        cbSupressaoObra.setSelectedIndex(-1);
        cbRespAreaTIMedicao.setSelectedIndex(-1);
        cbRespAreaTIRecebimento.setSelectedIndex(-1);

    }


    /**
     * Six situação options with codes "1" to "6"; SITUACAO stores the code, the grid shows the
     * alias, and the two are translated by scanning this combo, for example code "3" shows as
     * "Encerrado - Cumprimento Integral".
     */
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

    /**
     * Two regime options stored as "1" and "2"; with no blank entry, readers treat only index -1
     * as not given.
     */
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

    /**
     * The stored value equals the alias, so INEXECUCAO holds the text itself.
     * cbInexecucaoActionPerformed compares against "Não" and "Sim - Parcial", and tests indexes 0
     * and 1 for the two Sim entries, so the wording and order here must stay aligned with it.
     */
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

    /**
     * Provisório is stored as "1" and Definitivo as "2", with no blank entry; inserirExecucao
     * saves an empty value when nothing is selected.
     */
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



    /**
     * Defines the 36 model columns of the execution grid in the index order that every reader and
     * writer of mdlExecucao uses, from 0 (delivery date) to 35 (contract), gives each one the
     * shared renderer and a width, turns column 34 into a check box, hides all but six columns and
     * finally loads the rows.
     */
    private void iniciarTabelaExecucao() {
        //obtém o model da tabela
        mdlExecucao = (EddyTableModel) tblExecucao.getModel();
        //adiciona as colunas

        EddyTableModel.Column c;
        // Columns 20 and 33 both receive NUMERO_MEDICAO; 25 holds ID_EXECUCAO and 26 NUMERO, which
        // removal, alteration and the exported-flag update use to identify the record.
        c = new EddyTableModel.Column();
        c.setColumn("Data");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Situação do Ajuste");
        c.setAlign(2);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Regime");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Objeto");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Pactuado");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Obra");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Forma Recebimento");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Recebimento");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Termo");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Vistoria");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Inexecucao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Motivo");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Motivo aceito");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Motivo inexecucao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Sancao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Prestacao Servico");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Empresa Contratada");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Cessao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Tipo Controle");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Medicao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Numero Medicao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Data Medicao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Percentual Medicao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Supressao Obra");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Motivo paralisacao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Codigo execucao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Número de Execução");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Empenho");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Documento");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("CORPO_TECNICO");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("PREPOSTO");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("FISCAL");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("DATA_PROCESSO");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Número da medição");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Enviado Fase IV");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Contrato");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        //seta o renderer e o tamanho de cada coluna
        EddyTableCellRenderer cr = new EddyTableCellRenderer();

        // One width per model column, 36 entries in all; adding a column without adding a width
        // here makes t[i] throw ArrayIndexOutOfBoundsException in the loop below.
        int[] t = {30, 10, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 
            30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 
            30, 30, 30, 30,30,30};
        // getColumn looks each column up by its header value, so the width lands on the first
        // column with that header; the header texts above are all distinct.
        for (int i = 0; i < tblExecucao.getColumnModel().getColumnCount(); i++) {
            tblExecucao.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblExecucao.getColumn(tblExecucao.getColumnName(i)).setPreferredWidth(t[i]);
        }

        //seta o tipo das colunas
        tblExecucao.getColumnModel().getColumn(34).setCellRenderer(tblExecucao.getDefaultRenderer(Boolean.class));
        // Column 34 gets the stock Boolean renderer and editor, so it shows a check box whose
        // state salvarExecucoes writes back as ARQUIVO_EXPORTADO; this runs before ocultaColunas,
        // while view and model indexes still coincide.
        tblExecucao.getColumnModel().getColumn(34).setCellEditor(tblExecucao.getDefaultEditor(Boolean.class));

        // Hiding affects only the view's column model; the model keeps every value, so cells
        // remain addressable by model index after this call.
        ocultaColunas();
        preencherTabelaExecucao();
    }

    /**
     * Removes view columns from the highest index down, so each removal leaves the lower indexes
     * still pointing at the same columns. What remains on screen is Data, Situação do Ajuste,
     * Número de Execução, Empenho, Número da medição and Enviado Fase IV, that is model columns 0,
     * 1, 26, 27, 33 and 34.
     */
    private void ocultaColunas(){
        //oculta as colunas do modelo
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(35));
        // Indexes 26, 27, 33 and 34 are absent from this list, which is what keeps them visible;
        // adding or removing a model column shifts every index after it here.
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(32));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(31));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(30));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(29));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(28));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(25));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(24));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(23));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(22));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(21));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(20));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(19));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(18));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(17));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(16));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(15));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(14));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(13));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(12));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(11));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(10));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(9));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(8));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(7));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(6));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(5));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(4));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(3));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(2));

    }

    /**
     * Reloads the grid with every execution of the órgão in exercise idExercicio. Each result row
     * becomes one model row in the fixed column order; dates pass through Util.parseSqlToBrDate,
     * SITUACAO is shown as its alias, and ARQUIVO_EXPORTADO becomes an editable check box with a
     * matching row colour. An SQLException is printed and leaves whatever rows were added before
     * it.
     */
    private void preencherTabelaExecucao() {

        ResultSet rs;

        try {

            if (mdlExecucao != null) {
                // Clearing first keeps a reload from appending to the rows already shown.
                mdlExecucao.clearRows();
            }

            String sql = "SELECT DISTINCT e.ID_EXECUCAO, e.SITUACAO, e.DATA_ENTREGA, \n"
                    + "e.REGIME, e.OBJETO_DECORRENTE, e.CRONOGRAMA, e.OBRA_PARALISADA, \n"
                    + "e.FORMA_RECEBIMENTO, e.DATA_RECEBIMENTO, e.TERMO, e.VISTORIA, \n"
                    + "e.INEXECUCAO, e.MOTIVO, e.MOTIVO_ACEITO, e.MOTIVO_INEXECUCAO, \n"
                    + "e.SANCAO, e.PRESTACAO_SERVICO, e.EMPRESA_CONTRATADA, e.CESSAO, \n"
                    + "e.TIPO_CONTROLE, e.MEDICAO, e.NUMERO_MEDICAO, e.DATA_MEDICAO, \n"
                    + "e.PERCENTUAL_MEDICAO, e.SUPRESSAO_OBRA, e.MOTIVO_PARALISACAO, \n"
                    + "e.NUMERO, e.ID_EMPENHO, e.ARQUIVO_EXPORTADO, e.VALOR_DOCUMENTO, \n"
                    + "e.CORPO_TECNICO, e.PREPOSTO, e.FISCAL, e.DATA_PROCESSO,e.ID_CONTRATO \n"
                    + "from CONTABIL_CONTRATO_EXEC E \n where e.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and e.id_exercicio = " + idExercicio;

            rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {

                String situacao = "";
                // Scans every situação item and keeps the alias whose code equals SITUACAO; a null
                // or unknown code leaves the cell empty.
                if (rs.getString("SITUACAO") != null) {
                    for (int i = 0; i < cbSituacaoAjuste.getItemCount(); i++) {
                        if (((Valor) cbSituacaoAjuste.getItemAt(i)).getValor().equals(rs.getString("SITUACAO"))) {
                            situacao = ((Valor) cbSituacaoAjuste.getItemAt(i)).getAlias();
                        }
                    }
                }

                EddyTableModel.Row r = mdlExecucao.addRow();
                r.setCellData(0, Util.parseSqlToBrDate(rs.getDate("DATA_ENTREGA")));
                r.setCellData(1, situacao);
                r.setCellData(2, rs.getString("REGIME"));
                r.setCellData(3, rs.getString("OBJETO_DECORRENTE"));
                r.setCellData(4, rs.getString("CRONOGRAMA"));
                r.setCellData(5, rs.getString("OBRA_PARALISADA"));
                r.setCellData(6, rs.getString("FORMA_RECEBIMENTO"));
                r.setCellData(7, Util.parseSqlToBrDate(rs.getDate("DATA_RECEBIMENTO")));
                r.setCellData(8, rs.getString("TERMO"));
                r.setCellData(9, rs.getString("VISTORIA"));
                r.setCellData(10, rs.getString("INEXECUCAO"));
                r.setCellData(11, rs.getString("MOTIVO"));
                r.setCellData(12, rs.getString("MOTIVO_ACEITO"));
                r.setCellData(13, rs.getString("MOTIVO_INEXECUCAO"));
                r.setCellData(14, rs.getString("SANCAO"));
                r.setCellData(15, rs.getString("PRESTACAO_SERVICO"));
                r.setCellData(16, rs.getString("EMPRESA_CONTRATADA"));
                r.setCellData(17, rs.getString("CESSAO"));
                r.setCellData(18, rs.getString("TIPO_CONTROLE"));
                r.setCellData(19, rs.getString("MEDICAO"));
                r.setCellData(20, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(21, Util.parseSqlToBrDate(rs.getDate("DATA_MEDICAO")));
                r.setCellData(22, Util.extrairStr(rs.getDouble("PERCENTUAL_MEDICAO")));
                r.setCellData(23, rs.getString("SUPRESSAO_OBRA"));
                r.setCellData(24, rs.getString("MOTIVO_PARALISACAO"));
                r.setCellData(25, rs.getString("ID_EXECUCAO"));
                r.setCellData(26, rs.getString("NUMERO"));
                // JDBC getInt returns 0 for a NULL ID_EMPENHO, so rows without empenho hold 0 here
                // rather than null.
                r.setCellData(27, rs.getInt("ID_EMPENHO"));
                // getDouble likewise yields 0 for a NULL VALOR_DOCUMENTO.
                r.setCellData(28, rs.getDouble("VALOR_DOCUMENTO"));
                r.setCellData(29, rs.getString("CORPO_TECNICO"));
                r.setCellData(30, rs.getString("PREPOSTO"));
                r.setCellData(31, rs.getString("FISCAL"));
                r.setCellData(32, Util.parseSqlToBrDate(rs.getDate("DATA_PROCESSO")));
                r.setCellData(33, rs.getString("NUMERO_MEDICAO"));
                // Only the exact text "S" counts as exported; null or any other text gives an
                // unticked box.
                r.setCellData(34, rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S"));
                r.setCellData(35, rs.getString("ID_CONTRATO"));
                // Editable so the user can toggle the exported flag directly in the grid.
                r.getCell(34).setEditable(true);
                // Exported rows get a distinct foreground colour, all others black.
                r.setRowForeground(rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S")
                        ? new Color(54, 79, 193) : Color.BLACK);
                // Fired after each row, so the table repaints as rows are added.
                mdlExecucao.fireTableDataChanged();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    

    /**
     * Validates the form, builds a new grid row from it and saves it as a new execution. Required
     * are situação, a valid delivery date, cronograma, obra pública and inexecução, while the
     * receipt date may be empty or must be valid. Before saving it refuses a second medição with
     * the same number on the same empenho and, when either balance flag is set, consults
     * verificaSaldoEmpenho. The row is appended last because salvarExecucao always reads the final
     * row.
     */
    private void inserirExecucao() {
        // The receipt date passes when its unmasked text is blank, so leaving it empty is allowed,
        // while a partly typed date fails Util.isDate and blocks the save.
        if (cbSituacaoAjuste.getSelectedIndex() == -1
                || !Util.isDate(txtDataEntrega.getText(), acesso.getSgbd())
                || cbPactuado.getSelectedIndex() == -1
                || cbObraPublica.getSelectedIndex() == -1 || !(Util.desmascarar(txtDataRecebimento.getMask(),
                txtDataRecebimento.getText()).trim().equals("")
                || Util.isDate(txtDataRecebimento.getText(), acesso.getSgbd())) || cbInexecucao.getSelectedIndex() == -1) {
            Util.mensagemAlerta("Informe todos os campos!");
        } else {
            String data = txtDataEntrega.getText();
            // The alias, not the code, goes into the grid; salvarExecucao translates it back by
            // scanning the combo.
            String situacao = ((Valor) cbSituacaoAjuste.getSelectedItem()).getAlias();
            // Regime and objeto decorrente are forced empty for engineering processes, where
            // verificaObjetoProcesso hides both combos; cbRegime has no blank item so any
            // selection counts, while cbObjetoDecorrente's index 0 is its blank entry.
            String regime = !is_processo_engenharia
                    ? (cbRegime.getSelectedIndex() != -1 ? (String) ((Valor) cbRegime.getSelectedItem()).getValor() : "")
                    : "";
            String objeto_decorrente = !is_processo_engenharia
                    ? (cbObjetoDecorrente.getSelectedIndex() > 0 ? (String) ((Valor) cbObjetoDecorrente.getSelectedItem()).getValor() : "") : "";
            String pactuado = (String) ((Valor) cbPactuado.getSelectedItem()).getValor();
            String obra = (String) ((Valor) cbObraPublica.getSelectedItem()).getValor();
            // With nothing selected an empty forma de recebimento is saved.
            String forma_recebimento = cbFormaRecebimento.getSelectedItem() != null ? (String) ((Valor) cbFormaRecebimento.getSelectedItem()).getValor() : "";
            // Kept as typed, mask characters included; salvarExecucao writes SQL null when nothing
            // but slashes and blanks remains.
            String data_recebimento = txtDataRecebimento.getText().trim();
            String termo_assinado = cbTermoAssinado.getSelectedIndex() > 0 ? (String) ((Valor) cbTermoAssinado.getSelectedItem()).getValor() : "";
            String vistoria = cbVistoria.getSelectedIndex() > 0 ? (String) ((Valor) cbVistoria.getSelectedItem()).getValor() : "";
            String inexecucao = (String) ((Valor) cbInexecucao.getSelectedItem()).getValor();
            String motivo = txtMotivo.getText().trim();
            String motivo_aceito = "";
            String numero_medicao = txtNumeroMedicao.getText().trim();
            // Null when the field is blank, which also skips the duplicate medição check below.
            String id_empenho = !txtEmpenho.getText().trim().isEmpty() ? txtEmpenho.getText().trim() : null;

            // Index 0 is the blank entry, so only Sim or Não is kept.
            if (cbMotivoAceito.getSelectedIndex() > 0) {
                motivo_aceito = (String) ((Valor) cbMotivoAceito.getSelectedItem()).getValor();
            }

            String motivo_inexecucao = txtMotivoInexecucao.getText().trim();
            String sancao = "";
            // cbSancao has no blank entry, hence the -1 test instead of > 0.
            if (cbSancao.getSelectedIndex() != -1) {
                sancao = (String) ((Valor) cbSancao.getSelectedItem()).getValor();
            }

            String prestacao_servico = "";
            if (cbPrestacaoServico.getSelectedIndex() > 0) {
                prestacao_servico = (String) ((Valor) cbPrestacaoServico.getSelectedItem()).getValor();
            }

            String empresa_contratada = "";
            if (cbEmpresaContratada.getSelectedIndex() > 0) {
                empresa_contratada = (String) ((Valor) cbEmpresaContratada.getSelectedItem()).getValor();
            }

            String cessao = "";
            if (cbCessao.getSelectedIndex() > 0) {
                cessao = (String) ((Valor) cbCessao.getSelectedItem()).getValor();
            }

            String tipo_controle = "";
            if (cbTipoControle.getSelectedIndex() > 0) {
                tipo_controle = (String) ((Valor) cbTipoControle.getSelectedItem()).getValor();
            }

            String medicao = "";
            // cbMedicao has no blank entry either, so index 0 (Sim) is a valid answer.
            if (cbMedicao.getSelectedIndex() != -1) {
                medicao = (String) ((Valor) cbMedicao.getSelectedItem()).getValor();
            }

            // Medição date and percentage are copied as typed; salvarExecucao stores the date only
            // when Util.isDate accepts it.
            String data_medicao = txtDataMedicao.getText();
            String percentual_medicao = txtPercentualMedicao.getText();
            String valor_documento;
            // Any exception while reading the numeric field falls back to "0".
            try {
                valor_documento = txtValorDocumento.getDoubleValue().toString();
            } catch (Exception ex) {
                valor_documento = "0";
            }

            String supressao_obra = "";
            if (cbSupressaoObra.getSelectedIndex() > 0) {
                supressao_obra = (String) ((Valor) cbSupressaoObra.getSelectedItem()).getValor();
            }
            String motivo_paralisacao = txtMotivoParalisacao.getText().trim();

            String corpo_tecnico = "";
            if (cbCorpoTecnico.getSelectedIndex() > 0) {
                corpo_tecnico = (String) ((Valor) cbCorpoTecnico.getSelectedItem()).getValor();
            }
            String preposto = "";
            if (cbMantemPreposto.getSelectedIndex() > 0) {
                preposto = (String) ((Valor) cbMantemPreposto.getSelectedItem()).getValor();
            }
            String fiscal = "";
            if (cbDesignouFiscal.getSelectedIndex() > 0) {
                fiscal = (String) ((Valor) cbDesignouFiscal.getSelectedItem()).getValor();
            }
            String data_processo = "";
            // An empty or invalid opening date of the administrative process is dropped here and
            // not saved.
            if(Util.isDate(txtAbeturaProcessoAdm.getText(), acesso.getSgbd()))
                data_processo = txtAbeturaProcessoAdm.getText();
                        
            // Duplicate check: a row with the same medição number in column 20 and the same
            // empenho in column 27 stops the insert. For example, with an existing row holding
            // medição 3 on empenho 120, entering 3 with empenho 120 is refused, while 3 with
            // empenho 121 passes.
            if (id_empenho != null && !id_empenho.equals("")) {
                for (int i = 0; i < mdlExecucao.getRowCount(); i++) {
                    if (mdlExecucao.getRow(i).getCell(20).getData() != null && mdlExecucao.getRow(i).getCell(20).getData().toString().equals(numero_medicao)) {
                        if (mdlExecucao.getRow(i).getCell(27).getData() != null && mdlExecucao.getRow(i).getCell(27).getData().toString().equals(id_empenho)) {
                            Util.mensagemAlerta("Já existe uma medição com este mesmo número vinculada ao mesmo empenho");
                            return;
                        }
                    }

                }
            }

            // The key comes from acesso.gerarChave and is also placed in column 26, so it becomes
            // the execution's NUMERO as well.
            id_execucao_gerado = acesso.gerarChave("CONTABIL_CONTRATO_EXEC", "ID_EXECUCAO", "");

            // When both flags are set, bloquearExecucao wins: the message is shown and nothing is
            // saved; with only exibirMensagemExecucao set, the user may confirm and continue. An
            // empty message means the document fits the empenho.
            if (exibirMensagemExecucao || bloquearExecucao) {
                String mensagem = verificaSaldoEmpenho(Util.extrairInteiro(id_empenho), Util.extrairDouble(valor_documento), null);
                if (!mensagem.isEmpty()) {
                    if (bloquearExecucao) {
                        Util.mensagemAlerta(mensagem);
                        return;
                    } else if (exibirMensagemExecucao) {
                        if (!Util.confirmado(mensagem + "\nDeseja continuar?"))
                            return;
                    }
                }
            }
            // Column 25 starts empty and is filled with the key inside salvarExecucao; column 34
            // is not set, which salvarExecucoes reads as not exported.
            EddyTableModel.Row r = mdlExecucao.addRow();
            r.setCellData(0, data);
            r.setCellData(1, situacao);
            r.setCellData(2, regime);
            r.setCellData(3, objeto_decorrente);
            r.setCellData(4, pactuado);
            r.setCellData(5, obra);
            r.setCellData(6, forma_recebimento);
            r.setCellData(7, data_recebimento);
            r.setCellData(8, termo_assinado);
            r.setCellData(9, vistoria);
            r.setCellData(10, inexecucao);
            r.setCellData(11, motivo);
            r.setCellData(12, motivo_aceito);
            r.setCellData(13, motivo_inexecucao);
            r.setCellData(14, sancao);
            r.setCellData(15, prestacao_servico);
            r.setCellData(16, empresa_contratada);
            r.setCellData(17, cessao);
            r.setCellData(18, tipo_controle);
            r.setCellData(19, medicao);
            r.setCellData(20, numero_medicao);
            r.setCellData(21, data_medicao);
            r.setCellData(22, percentual_medicao);
            r.setCellData(23, supressao_obra);
            r.setCellData(24, motivo_paralisacao);
            r.setCellData(25, "");
            r.setCellData(26, id_execucao_gerado);
            r.setCellData(27, id_empenho);
            r.setCellData(28, valor_documento);
            r.setCellData(29, corpo_tecnico);
            r.setCellData(30, preposto);
            r.setCellData(31, fiscal);
            r.setCellData(32, data_processo);
            r.setCellData(33, numero_medicao);
            
            mdlExecucao.fireTableDataChanged();
            
            // Marks the form as saved, so verificaAbaExecucao stops reporting pending fields.
            execucaoSalva = true;

            // salvarExecucao reads the row appended just above, so nothing may add rows to the
            // grid between these two steps.
            salvarExecucao(id_execucao_gerado);

            try {
                // Labels responsible rows that have no execution yet with "Nº: " and the new key,
                // so both grids show which execution they now belong to; a failure only shows an
                // error, since the rows were already saved.
                atualizarResponsaveisSemExecucao(id_execucao_gerado);
            } catch (Exception ex) {
                Util.mensagemErro("Erro ao atualizar responsáveis sem execução");
            }
        }
    }

    /**
     * Fills the exercise filter from EXERCICIO in ascending order, using the id as both the shown
     * text and the value. The first addItem selects that exercise and fires the filter's item
     * listener, which reloads the grid. Failures while reading the matrix are printed to standard
     * output.
     */
    private void preencherExercicio() {
        String sql = "SELECT ID_EXERCICIO FROM EXERCICIO ORDER BY ID_EXERCICIO";
        ArrayList matriz = new ArrayList();
        acesso.getMatrizPura(sql, matriz);
        try {
            for (int i = 0; i < matriz.size(); i++) {
                Object[] obj = (Object[]) matriz.get(i);
                String mostrar = obj[0].toString();
                String id = obj[0].toString();
                txtExercicioFiltro.addItem(new CampoValor(mostrar, id));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter exercicio. " + e);
        }

    }

    private void preencherMeses() {
        String mostrar = "Todos";
        String id = "0";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Janeiro";
        id = "1";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Fevereiro";
        id = "2";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Março";
        id = "3";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Abril";
        id = "4";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Maio";
        id = "5";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Junho";
        id = "6";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Julho";
        id = "7";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Agosto";
        id = "8";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Setembro";
        id = "9";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Outubro";
        id = "10";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Novembro";
        id = "11";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Dezembro";
        id = "12";
        txtMeses.addItem(new CampoValor(mostrar, id));
    }

    /**
     * Assigns the new execution to responsible rows not yet linked: the column 4 text has "Nº:"
     * removed and is trimmed, and any row whose number comes out zero or below gets "Nº: " plus
     * numero. With numero 57, a row reading "Nº: 0" becomes "Nº: 57", while one reading "Nº: 42"
     * is left alone.
     */
    private void atualizarResponsaveisSemExecucao(int numero) {
        for (int i = 0; i < mdlResponsavel.getRowCount(); i++) {
            EddyTableModel.Row r = mdlResponsavel.getRow(i);
            Integer id_execucao = Util.extrairInteiro(Util.extrairStr(r.getCell(4).getData()).replace("Nº:", "").trim());
            if (id_execucao <= 0) {
                r.setCellData(4, "Nº: " + numero);
            }
        }
        // Each grid is refreshed after its loop so the new labels appear.
        mdlResponsavel.fireTableDataChanged();
        
        for (int i = 0; i < mdlResponsavelMed.getRowCount(); i++) {
            EddyTableModel.Row r = mdlResponsavelMed.getRow(i);
            Integer id_execucao = Util.extrairInteiro(Util.extrairStr(r.getCell(4).getData()).replace("Nº:", "").trim());
            if (id_execucao <= 0) {
                r.setCellData(4, "Nº: " + numero);
            }
        }
        mdlResponsavelMed.fireTableDataChanged();
    }

    /**
     * Writes the last grid row as a new CONTABIL_CONTRATO_EXEC record with ID_EXECUCAO
     * id_execucao, then rewrites both responsible lists for it. Values come from the row, not from
     * the form, except the contract, which is looked up from the empenho and exercício fields. A
     * failed insert shows an error and skips the responsible lists; a failed contract lookup only
     * shows an error and saves an empty contract.
     */
    private void salvarExecucao(int id_execucao) {
        // Always the final row; inserirExecucao appends it right before calling.
        EddyTableModel.Row r = mdlExecucao.getRow(mdlExecucao.getRowCount() - 1);
        String situacao = "";
        // Turns the situação alias back into its code, for example "Suspenso(Paralisado)" into
        // "2"; an alias missing from the combo saves an empty code.
        for (int i = 0; i < cbSituacaoAjuste.getItemCount(); i++) {
            if (((Valor) cbSituacaoAjuste.getItemAt(i)).getAlias().equals(Util.extrairStr(r.getCell(1).getData()))) {
                situacao = ((Valor) cbSituacaoAjuste.getItemAt(i)).getValor().toString();
            }
        }
        // The converted delivery date is placed into the statement unquoted, just as
        // Util.parseSqlDate returns it.
        String data = Util.parseSqlDate(Util.extrairStr(r.getCell(0).getData()));
        String regime = Util.extrairStr(r.getCell(2).getData());
        String objeto_decorrente = Util.extrairStr(r.getCell(3).getData());
        String pactuado = Util.extrairStr(r.getCell(4).getData());
        String obra = Util.extrairStr(r.getCell(5).getData());
        String forma_recebimento = Util.extrairStr(r.getCell(6).getData());
        // Removing slashes tells an untouched masked field from a real date: a value such as "  /
        // /    " becomes blank and is written as the literal null.
        String data_recebimento = !Util.extrairStr(r.getCell(7).getData()).replace("/", "").trim().equals("")
                ? Util.parseSqlDate(Util.extrairStr(r.getCell(7).getData())) : "null";
        String termo_assinado = Util.extrairStr(r.getCell(8).getData());
        String vistoria = Util.extrairStr(r.getCell(9).getData());
        String inexecucao = Util.extrairStr(r.getCell(10).getData());
        String motivo = Util.extrairStr(r.getCell(11).getData()).trim();
        String motivo_aceito = Util.extrairStr(r.getCell(12).getData());
        String motivo_inexecucao = Util.extrairStr(r.getCell(13).getData());
        String sancao = Util.extrairStr(r.getCell(14).getData());
        String prestacao_servico = Util.extrairStr(r.getCell(15).getData());
        String empresa_contratada = Util.extrairStr(r.getCell(16).getData());
        String cessao = Util.extrairStr(r.getCell(17).getData());
        String tipo_controle = Util.extrairStr(r.getCell(18).getData());
        String medicao = Util.extrairStr(r.getCell(19).getData());
        // A null cell becomes 0 before parsing; the number is written unquoted into
        // NUMERO_MEDICAO.
        int numero_medicao = Util.extrairInteiro((r.getCell(20).getData() != null
                ? r.getCell(20).getData().toString().trim() : 0));
        String data_medicao = Util.extrairStr(r.getCell(21).getData());
        double percentual_medicao = Util.extrairDouble(r.getCell(22).getData());
        String supressao_obra = Util.extrairStr(r.getCell(23).getData());
        String motivo_paralisacao = Util.extrairStr(r.getCell(24).getData());
        // NUMERO comes from column 26, where inserirExecucao placed the generated key.
        int numero = Util.extrairInteiro(Util.extrairStr(r.getCell(26).getData()));
        String id_empenho = Util.extrairStr(r.getCell(27).getData() != null ? r.getCell(27).getData().toString() : "");
        double valor_documento = Util.extrairDouble(r.getCell(28).getData());
        String corpo_tecnico = Util.extrairStr(r.getCell(29).getData());
        String preposto = Util.extrairStr(r.getCell(30).getData());
        String fiscal = Util.extrairStr(r.getCell(31).getData());
        String data_processo = Util.extrairStr(r.getCell(32).getData());

        // Column 25 receives the key before the insert runs, so the row can later be removed or
        // altered by ID_EXECUCAO.
        r.setCellData(25, id_execucao);

        String contrato = "";

        // Uses the current empenho and exercício fields, not the row, to find the empenho's
        // contract; no match leaves contrato empty.
        String sql_contrato = "SELECT id_contrato FROM contabil_empenho WHERE ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText().trim()) + " AND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicio.getText().trim());
        ResultSet rs = acesso.getQuery(sql_contrato);
        try {
            if (rs.next()) {
                contrato = rs.getString("id_contrato");
            }
            rs.close();
        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao buscar contrato");
            ex.printStackTrace();
        }

        // Values are concatenated into the statement: text passes through Util.quotarStr, numbers
        // and dates go in directly, and an empty empenho, an invalid medição date or an empty
        // process date become NULL. The process date is reformatted with Util.parseBrStrToDate and
        // Util.parseDateToXML before quoting.
        String sql = "INSERT INTO CONTABIL_CONTRATO_EXEC (ID_EXECUCAO, ID_CONTRATO, ID_ORGAO, SITUACAO, \n"
                + "DATA_ENTREGA, REGIME, OBJETO_DECORRENTE, CRONOGRAMA, OBRA_PARALISADA,\n"
                + "FORMA_RECEBIMENTO, DATA_RECEBIMENTO, TERMO, VISTORIA, INEXECUCAO,\n"
                + "MOTIVO, MOTIVO_ACEITO, MOTIVO_INEXECUCAO, SANCAO, PRESTACAO_SERVICO, \n"
                + "EMPRESA_CONTRATADA, CESSAO, TIPO_CONTROLE, MEDICAO, NUMERO_MEDICAO, \n"
                + "DATA_MEDICAO, PERCENTUAL_MEDICAO, SUPRESSAO_OBRA, MOTIVO_PARALISACAO, NUMERO, ID_EMPENHO, VALOR_DOCUMENTO,\n"
                + "CORPO_TECNICO, PREPOSTO, FISCAL, DATA_PROCESSO) VALUES("
                + id_execucao + ","
                + Util.quotarStr(contrato) + ","
                + Util.quotarStr(id_orgao) + ","
                + Util.quotarStr(situacao) + ","
                + data + ","
                + Util.quotarStr(regime) + ","
                + Util.quotarStr(objeto_decorrente) + ","
                + Util.quotarStr(pactuado) + ","
                + Util.quotarStr(obra) + ","
                + Util.quotarStr(forma_recebimento) + ","
                + data_recebimento + ","
                + Util.quotarStr(termo_assinado) + ","
                + Util.quotarStr(vistoria) + ","
                + Util.quotarStr(inexecucao) + ","
                + Util.quotarStr(motivo) + ","
                + Util.quotarStr(motivo_aceito) + ","
                + Util.quotarStr(motivo_inexecucao) + ","
                + Util.quotarStr(sancao) + ","
                + Util.quotarStr(prestacao_servico) + ","
                + Util.quotarStr(empresa_contratada) + ","
                + Util.quotarStr(cessao) + ","
                + Util.quotarStr(tipo_controle) + ","
                + Util.quotarStr(medicao) + ","
                + numero_medicao + ","
                + (Util.isDate(data_medicao, acesso.getSgbd()) ? Util.parseSqlDate(data_medicao) : "NULL") + ","
                + percentual_medicao + ","
                + Util.quotarStr(supressao_obra) + ","
                + Util.quotarStr(motivo_paralisacao) + ","
                + numero + ","
                + (!id_empenho.equals("") ? String.valueOf(Util.extrairInteiro(id_empenho)) : "NULL") + ","
                + valor_documento + ","
                + Util.quotarStr(corpo_tecnico) + ","
                + Util.quotarStr(preposto) + ","
                + Util.quotarStr(fiscal) + ","
                + (!data_processo.equals("") ? Util.quotarStr(Util.parseDateToXML(Util.parseBrStrToDate(data_processo))) : "NULL") 
                + ")";

        try {
            Statement s = transacao.createStatement();
            s.executeUpdate(sql);
            // Committed at once, before the responsible lists, so an error in those lists leaves
            // the execution saved.
            transacao.commit();
            salvouExecucao = true;

            // Both lists are rewritten under the new key: rows stored for it are deleted and every
            // grid row is inserted again.
            salvarResponsaveis(String.valueOf(id_execucao));
            salvarResponsaveisMed(String.valueOf(id_execucao));

        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao salvar execuções");
            ex.printStackTrace();
        }
    }


    /**
     * Writes only the exported flag of every grid row, matching by ID_EXECUCAO, NUMERO and órgão.
     * A null or unticked column 34 saves "N". Each row is committed on its own, and a failing row
     * is printed and skipped so the remaining rows are still written.
     */
    private void salvarExecucoes() {
        if (mdlExecucao != null) {
            for (int i = 0; i < mdlExecucao.getRowCount(); i++) {
                EddyTableModel.Row r = mdlExecucao.getRow(i);
                int id_execucao = Util.extrairInteiro(r.getCell(25).getData());
                int numero_execucao = Util.extrairInteiro(r.getCell(26).getData());
                // The cast assumes column 34 holds a Boolean, which is what the loaders and the
                // check-box editor put there.
                String arquivo_executado = r.getCell(34).getData() != null ? (((Boolean) r.getCell(34).getData()).booleanValue() ? "S" : "N") : "N";

                String sql = "UPDATE CONTABIL_CONTRATO_EXEC SET "
                    +"ARQUIVO_EXPORTADO = "+Util.quotarStr(arquivo_executado)+"\n"
                    +"WHERE ID_EXECUCAO = "+id_execucao+"\n"
                    +" AND NUMERO = "+numero_execucao+"\n"
                    +" AND ID_ORGAO = "+Util.quotarStr(id_orgao);

                try {
                    Statement s = transacao.createStatement();
                    s.executeUpdate(sql);
                    transacao.commit();
                    s.close();
                } catch (Exception ex) {
                    System.out.println("Ero ao salvar status de arquivo exportado na execução");
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves the form over the execution selected in the grid. It checks the same required fields
     * as insertion, refuses a duplicate medição number on the same empenho, offers to carry a
     * changed medição number over to a liquidação still using the old one, applies the balance
     * check without this execution, then updates the grid row, rewrites the responsible lists and
     * runs the UPDATE keyed by ID_EXECUCAO, órgão and NUMERO. An SQLException shows an error, and
     * steps already committed remain.
     */
    private void alterarExecucao() {
        try {
            // The row must still be selected; its index is used directly as the model index.
            if (tblExecucao.getSelectedRow() == -1) {
                Util.mensagemAlerta("Por favor selecione novamente a execução editada");
                return;
            }
            int num_linha_selecionada = tblExecucao.getSelectedRow();
            EddyTableModel.Row r = mdlExecucao.getRow(num_linha_selecionada);
            // Columns 25 (ID_EXECUCAO) and 26 (NUMERO) identify the record to update; both are
            // written back to the row unchanged.
            String id = Util.extrairStr(r.getCell(25).getData());
            int numero = Util.extrairInteiro(r.getCell(26).getData());

            // Same required-field rule as inserirExecucao, written in positive form, with the
            // receipt date allowed to be empty.
            if (cbSituacaoAjuste.getSelectedIndex() != -1
                    && Util.isDate(txtDataEntrega.getText(), acesso.getSgbd())
                    && cbPactuado.getSelectedIndex() != -1
                    && cbObraPublica.getSelectedIndex() != -1
                    && (Util.desmascarar(txtDataRecebimento.getMask(), txtDataRecebimento.getText()).trim().equals("")
                    || Util.isDate(txtDataRecebimento.getText(), acesso.getSgbd()))
                    && cbInexecucao.getSelectedIndex() != -1)
            {
                // Null when blank; string concatenation later turns it into the word null, which
                // the UPDATE stores as SQL NULL.
                Integer id_empenho = !txtEmpenho.getText().trim().isEmpty() ? Util.extrairInteiro(txtEmpenho.getText().trim()) : null;
                String data = txtDataEntrega.getText();
                // The code goes to the SQL and the alias to the grid.
                String situacao = (String) ((Valor) cbSituacaoAjuste.getSelectedItem()).getValor();
                String nome_situacao = ((Valor) cbSituacaoAjuste.getSelectedItem()).getAlias();
                // Regime and objeto decorrente follow the same engineering rule as in
                // inserirExecucao.
                String regime = !is_processo_engenharia ? (cbRegime.getSelectedIndex() != -1 ? (String) ((Valor) cbRegime.getSelectedItem()).getValor() : "") : "";
                String objeto_decorrente = !is_processo_engenharia ? (cbObjetoDecorrente.getSelectedIndex() > 0 ? (String) ((Valor) cbObjetoDecorrente.getSelectedItem()).getValor() : "") : "";
                String pactuado = (String) ((Valor) cbPactuado.getSelectedItem()).getValor();

                String obra = (String) ((Valor) cbObraPublica.getSelectedItem()).getValor();
                String forma_recebimento = cbFormaRecebimento.getSelectedItem() != null ? (String) ((Valor) cbFormaRecebimento.getSelectedItem()).getValor() : "";
                String data_recebimento = txtDataRecebimento.getText().trim();
                String termo_assinado = cbTermoAssinado.getSelectedIndex() > 0 ? (String) ((Valor) cbTermoAssinado.getSelectedItem()).getValor() : "";

                String vistoria = cbVistoria.getSelectedIndex() > 0 ? (String) ((Valor) cbVistoria.getSelectedItem()).getValor() : "";


                String inexecucao = (String) ((Valor) cbInexecucao.getSelectedItem()).getValor();
                String motivo = txtMotivo.getText().trim();
                String motivo_inexecucao = txtMotivoInexecucao.getText().trim();

                String numero_medicao = txtNumeroMedicao.getText().trim();
                String data_medicao = txtDataMedicao.getText();
                String percentual_medicao = txtPercentualMedicao.getText();
                String motivo_paralisacao = txtMotivoParalisacao.getText().trim();

                //OBJETOS DECORRENTES
                String motivo_aceito = cbMotivoAceito.getSelectedIndex() > 0 ? (String) ((Valor) cbMotivoAceito.getSelectedItem()).getValor() : "";
                String sancao = cbSancao.getSelectedIndex() != -1 ? (String) ((Valor) cbSancao.getSelectedItem()).getValor() : "";
                String prestacao_servico = cbPrestacaoServico.getSelectedIndex() > 0 ? (String) ((Valor) cbPrestacaoServico.getSelectedItem()).getValor() : "";
                String empresa_contratada = cbEmpresaContratada.getSelectedIndex() > 0 ? (String) ((Valor) cbEmpresaContratada.getSelectedItem()).getValor() : "";
                String cessao = cbCessao.getSelectedIndex() > 0 ? (String) ((Valor) cbCessao.getSelectedItem()).getValor() : "";
                String tipo_controle = cbTipoControle.getSelectedIndex() > 0 ? (String) ((Valor) cbTipoControle.getSelectedItem()).getValor() : "";
                String medicao = cbMedicao.getSelectedIndex() != -1 ? (String) ((Valor) cbMedicao.getSelectedItem()).getValor() : "";

                //PROCESSO DE CONSTRUÇÃO
                String supressao_obra = cbSupressaoObra.getSelectedIndex() > 0 ? (String) ((Valor) cbSupressaoObra.getSelectedItem()).getValor() : "";

                //PROCESSO TERCERIZADO
                String corpo_tecnico = cbCorpoTecnico.getSelectedIndex() > 0 ? (String) ((Valor) cbCorpoTecnico.getSelectedItem()).getValor() : "";
                String preposto = cbMantemPreposto.getSelectedIndex() > 0 ? (String) ((Valor) cbMantemPreposto.getSelectedItem()).getValor() : "";
                String fiscal = cbDesignouFiscal.getSelectedIndex() > 0 ? (String) ((Valor) cbDesignouFiscal.getSelectedItem()).getValor() : "";

                //PROCESSO ADMINISTRATIVO
                String data_processo = Util.isDate(txtAbeturaProcessoAdm.getText(), acesso.getSgbd()) ? txtAbeturaProcessoAdm.getText() : "";

                //ARQUIVO EXPORTADO
                String arquivo_exportado = r.getCell(34).getData() != null && ((Boolean) r.getCell(34).getData()).booleanValue() ? "S" : "N"; // linha recém-incluída: sem a marca
                
                String valor_documento;
                
                try {
                    // Any exception while reading the numeric field falls back to "0".
                    valor_documento = String.valueOf(txtValorDocumento.getDoubleValue());
                } catch (Exception ex) {
                    valor_documento = "0";
                }

                //VALIDACAO DO NUMERO DE MEDICAO
                for (int i = 0; i < mdlExecucao.getRowCount(); i++) {
                    // Other rows are scanned only when Houve medição is Sim (index 0, since
                    // cbMedicao has no blank item), and the edited row itself is skipped, so
                    // keeping its own number passes. With an empty empenho field String.valueOf
                    // gives "null", which matches no row holding an empenho.
                    if (cbMedicao.getSelectedIndex() == 0 && i != num_linha_selecionada) {
                        if (mdlExecucao.getRow(i).getCell(20).getData() != null
                                && mdlExecucao.getRow(i).getCell(20).getData().toString().equals(numero_medicao)
                            && mdlExecucao.getRow(i).getCell(27).getData() != null
                                && mdlExecucao.getRow(i).getCell(27).getData().toString().equals(String.valueOf(id_empenho))) {
                            Util.mensagemAlerta("Já existe uma medição com este mesmo número vinculada ao mesmo empenho");
                            return;
                        }
                    }
                }

                //ATUALIZANDO NUMERO DA MEDICAO NA LIQUIDACAO
                int id_execucao = Util.extrairInteiro(id);
                // Finds a liquidação of this empenho, reached through its contract and this
                // execution, whose NUMERO_MEDICAO still equals numero_medicao_antigo, the number
                // the row had when it was loaded. With no empenho the comparison with null matches
                // no row, so this step is skipped.
                String sql = "SELECT L.ID_LIQUIDACAO\n"
                        + "FROM CONTABIL_LIQUIDACAO L\n"
                        + "INNER JOIN CONTABIL_EMPENHO E ON E.ID_REGEMPENHO = L.ID_REGEMPENHO\n"
                        + "INNER JOIN CONTABIL_CONTRATO C ON C.ID_CONTRATO = E.ID_CONTRATO\n"
                        + "    AND C.ID_ORGAO = E.ID_ORGAO\n"
                        + "INNER JOIN CONTABIL_CONTRATO_EXEC X ON X.ID_CONTRATO = C.ID_CONTRATO\n"
                        + "    AND X.ID_ORGAO = C.ID_ORGAO\n"
                        + "WHERE E.ID_EMPENHO = " + id_empenho
                        + "    AND X.ID_EXECUCAO = " + id_execucao
                        + "    AND L.NUMERO_MEDICAO = " + Util.quotarStr(numero_medicao_antigo)
                        + "    AND X.ID_ORGAO = " + Util.quotarStr(id_orgao);

                ResultSet rs = acesso.getQuery(sql);
                // The renumbering is offered only when such a liquidação exists, a previous number
                // was loaded and the number actually changed; for example, loaded 2 and now 5 with
                // a liquidação on 2 moves that liquidação to 5.
                if (rs.next() && !numero_medicao_antigo.isEmpty() && !numero_medicao.equals(numero_medicao_antigo)) {
                    Util.mensagemInformacao(
                            "A medição desta execução já havia sido utilizada para uma liquidação correspondente ao empenho " + id_empenho + "."
                            + "\nO número de medição informado será atualizado também nas informações da liquidação.");
                    String[] opcoes = new String[]{"Sim", "Não"};
                    // Option index 0, Sim, equals YES_OPTION; choosing Não or closing the dialog
                    // aborts the whole alteration, not only the liquidação update.
                    if (JOptionPane.showOptionDialog(this, "Deseja Continuar?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, opcoes, opcoes[0]) != JOptionPane.YES_OPTION) {
                        return;
                    }
                    // Both medição number columns of the liquidação receive the new number; only
                    // the first matching liquidação is changed.
                    sql = "UPDATE CONTABIL_LIQUIDACAO\n"
                            + "SET NUMERO_MEDICAO = " + Util.extrairInteiro(numero_medicao) + ",\n"
                            + "MEDICAO_NUMERO = " + Util.extrairInteiro(numero_medicao) + "\n"
                            + "WHERE ID_LIQUIDACAO = " + rs.getInt("ID_LIQUIDACAO");

                    // Runs through acesso.executarSQL rather than transacao; a false result aborts
                    // before the execution itself is touched.
                    if (!acesso.executarSQL(sql)) {
                        Util.mensagemErro("Erro ao atualizar novo número de medição na liquidação");
                        return;
                    }
                }
                rs.close();
                
                // Passing id_execucao leaves this execution's stored value out of the executed
                // total, so its old value is not counted next to the new one.
                if(exibirMensagemExecucao || bloquearExecucao){
                    String mensagem = this.verificaSaldoEmpenho(Util.extrairInteiro(id_empenho), Util.extrairDouble(valor_documento), id_execucao);
                    if(!mensagem.isEmpty()){
                        if(bloquearExecucao){
                            Util.mensagemAlerta(mensagem);
                            return;
                        }
                        else if(exibirMensagemExecucao){
                            if(!Util.confirmado(mensagem+"\nDeseja continuar?")){
                                
                                return;
                            }
                        }
                    }
                }

                // The grid row is overwritten before the database write, so it shows the new
                // values even if the UPDATE later fails.
                r.setCellData(0, data);
                r.setCellData(1, nome_situacao);
                r.setCellData(2, regime);
                r.setCellData(3, objeto_decorrente);
                r.setCellData(4, pactuado);
                r.setCellData(5, obra);
                r.setCellData(6, forma_recebimento);
                r.setCellData(7, data_recebimento);
                r.setCellData(8, termo_assinado);
                r.setCellData(9, vistoria);
                r.setCellData(10, inexecucao);
                r.setCellData(11, motivo);
                r.setCellData(12, motivo_aceito);
                r.setCellData(13, motivo_inexecucao);
                r.setCellData(14, sancao);
                r.setCellData(15, prestacao_servico);
                r.setCellData(16, empresa_contratada);
                r.setCellData(17, cessao);
                r.setCellData(18, tipo_controle);
                r.setCellData(19, medicao);
                r.setCellData(20, numero_medicao);
                r.setCellData(21, data_medicao);
                r.setCellData(22, percentual_medicao);
                r.setCellData(23, supressao_obra);
                r.setCellData(24, motivo_paralisacao);
                r.setCellData(25, id);
                r.setCellData(26, numero);
                r.setCellData(27, id_empenho);
                r.setCellData(28, valor_documento);
                r.setCellData(29, corpo_tecnico);
                r.setCellData(30, preposto);
                r.setCellData(31, fiscal);
                r.setCellData(32, data_processo);
                r.setCellData(33, numero_medicao);
                mdlExecucao.fireTableDataChanged();
                
                // An empty receipt date, an invalid medição date and an empty process date become
                // NULL; the medição number and percentage are written as numbers through
                // Util.extrairInteiro and Util.extrairDouble, and the exported flag comes from the
                // row's check box.
                sql = "UPDATE CONTABIL_CONTRATO_EXEC "
                        + "SET SITUACAO = " + Util.quotarStr(situacao)
                        + ", DATA_ENTREGA = " + Util.parseSqlDate(data)
                        + ", REGIME = " + Util.quotarStr(regime)
                        + ", OBJETO_DECORRENTE = " + Util.quotarStr(objeto_decorrente)
                        + ", CRONOGRAMA = " + Util.quotarStr(pactuado)
                        + ", OBRA_PARALISADA = " + Util.quotarStr(obra)
                        + ", FORMA_RECEBIMENTO = " + Util.quotarStr(forma_recebimento)
                        + ", DATA_RECEBIMENTO = " + (!data_recebimento.replace("/", "").trim().equals("") ? Util.parseSqlDate(data_recebimento) : "null")
                        + ", TERMO = " + Util.quotarStr(termo_assinado)
                        + ", VISTORIA = " + Util.quotarStr(vistoria)
                        + ", INEXECUCAO = " + Util.quotarStr(inexecucao)
                        + ", MOTIVO = " + Util.quotarStr(motivo)
                        + ", MOTIVO_ACEITO = " + Util.quotarStr(motivo_aceito)
                        + ", MOTIVO_INEXECUCAO = " + Util.quotarStr(motivo_inexecucao)
                        + ", SANCAO =" + Util.quotarStr(sancao)
                        + ", PRESTACAO_SERVICO = " + Util.quotarStr(prestacao_servico)
                        + ", EMPRESA_CONTRATADA = " + Util.quotarStr(empresa_contratada)
                        + ", CESSAO = " + Util.quotarStr(cessao)
                        + ", TIPO_CONTROLE = " + Util.quotarStr(tipo_controle)
                        + ", MEDICAO = " + Util.quotarStr(medicao)
                        + ", NUMERO_MEDICAO =" + Util.extrairInteiro(numero_medicao)
                        + ", DATA_MEDICAO = " + (Util.isDate(data_medicao, acesso.getSgbd()) ? Util.parseSqlDate(data_medicao) : "NULL")
                        + ", PERCENTUAL_MEDICAO = " + Util.extrairDouble(percentual_medicao)
                        + ", SUPRESSAO_OBRA = " + Util.quotarStr(supressao_obra)
                        + ", MOTIVO_PARALISACAO = " + Util.quotarStr(motivo_paralisacao)
                        + ", ID_EMPENHO = " + id_empenho
                        + ", VALOR_DOCUMENTO = " + Util.extrairDouble(valor_documento)
                        + ", CORPO_TECNICO = " + Util.quotarStr(corpo_tecnico)
                        + ", PREPOSTO = " + Util.quotarStr(preposto)
                        + ", FISCAL = " + Util.quotarStr(fiscal)
                        + ", DATA_PROCESSO = " + (!data_processo.equals("") ? Util.quotarStr(Util.parseDateToXML(Util.parseBrStrToDate(data_processo))) : "NULL")
                        + ", ARQUIVO_EXPORTADO = " + Util.quotarStr(arquivo_exportado)
                        + " WHERE ID_EXECUCAO = " + id_execucao + " "
                        + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "" +
                        "AND NUMERO = "+ numero;

                // The responsible lists are rewritten, each committing per inserted row, before
                // the UPDATE below executes.
                salvarResponsaveis(String.valueOf(id_execucao));
                salvarResponsaveisMed(String.valueOf(id_execucao));
                Statement s = transacao.createStatement();
                s.executeUpdate(sql);

                Util.mensagemInformacao("Execução alterada com sucesso");
                // The UPDATE is committed here, after the success message has been shown.
                transacao.commit();
                salvouAlteracaoExecucao = true;
            } else {
                Util.mensagemAlerta("Informe todos os campos!");
            }
        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao salvar dados da execuçao");
            ex.printStackTrace();
        }
    }

    /**
     * Sets valor_empenho, the base used by calculaPorcentagem. It first takes the value of the
     * contract linked to the typed empenho of tipo 'EMO' in the typed exercise; without such a
     * contract it falls back to the empenho's own VALOR in this órgão. If neither query returns a
     * row, valor_empenho keeps its previous value, and any error is shown and printed.
     */
    private void verificaValorEmpenho() {
        String sql_contrato = "select c.valor from contabil_contrato c \n" +
                "inner join contabil_empenho ce on ce.id_contrato = c.id_contrato and ce.id_orgao = c.id_orgao\n" +
                "where ce.id_empenho = "+Util.extrairInteiro(txtEmpenho.getText().trim())+" and ce.id_exercicio = "+Util.extrairInteiro(txtExercicio.getText().trim())+" and ce.tipo_despesa = 'EMO'";

        ResultSet rs_contrato = acesso.getQuery(sql_contrato);

        try{
            if(rs_contrato.next()){
                valor_empenho = rs_contrato.getDouble("VALOR");
                rs_contrato.close();
            }
            else{
                String sql = "SELECT ID_REGEMPENHO, VALOR FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText().trim()) + " AND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicio.getText().trim())
                        + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND TIPO_DESPESA IN('EMO')";

                ResultSet rs = acesso.getQuery(sql);
                if (rs.next()) {
                    valor_empenho = rs.getDouble("VALOR");
                }

                rs.close();
            }
        }catch(Exception ex){
            Util.mensagemErro("Erro ao buscar dados do empenho");
            ex.printStackTrace();
        }
    }
    
    /**
     * Deletes both responsible lists of one execution in the window transaction and commits; an
     * error prints the two statements and is not rethrown.
     */
    private void removerResponsaveis(int id_execucao){
        String sqlResp = "DELETE FROM CONTABIL_EXECUCAO_RESP WHERE ID_EXECUCAO = "+id_execucao;
        String sqlRespMed = "DELETE FROM CONTABIL_EXECUCAO_RESP_MED WHERE ID_EXECUCAO = "+id_execucao;
        
        try{
            transacao.createEddyStatement().executeUpdate(sqlResp);
            transacao.createEddyStatement().executeUpdate(sqlRespMed);
            
            transacao.commit();
        }
        catch(Exception ex){
            System.out.println(ex.getStackTrace()+"\n"+sqlResp);
            System.out.println(ex.getStackTrace()+"\n"+sqlRespMed);
        }
    }



    enum StatusGrid {
        INSERCAO, ALTERACAO, NAVEGACAO
    }

    /**
     * The pattern asks for a local part of word characters and hyphens with optional dot-separated
     * segments, an at sign, one or more domain labels each followed by a dot, and a final suffix
     * of two to seven letters. Because of the ^ and $ anchors, find succeeds only when the whole
     * string matches, and a null argument throws NullPointerException from Pattern.matcher.
     */
    public boolean validaEmail(String email) {
        Pattern p = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@([\\w-]+\\.)+[a-zA-Z]{2,7}$");
        Matcher m = p.matcher(email);

        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Returns a warning text, or an empty string when the new document fits the empenho. The query
     * sums VALOR_DOCUMENTO of the executions linked to the empenho with the same órgão and
     * contract, optionally leaving out one execution, and adds to the empenho value any 'EOA' row
     * sharing empenho, exercise and órgão. With a value of 10000, 8000 already executed and a new
     * document of 2500, the sum 10500 triggers the second warning.
     */
    private String verificaSaldoEmpenho(int id_empenho, double valor_documento, Integer id_execucao) {
        String mensagem = "";
        // GROUP BY 1 groups by the computed empenho value so that SUM totals the executions; the
        // id_execucao clause is added only when a value is passed.
        String sql = "SELECT E.VALOR + COALESCE(A.VALOR, 0) AS VALOR_EMPENHO, SUM(X.VALOR_DOCUMENTO) AS TOTAL_EXECUTADO \n"
                + "FROM CONTABIL_EMPENHO E \n"
                + "    INNER JOIN CONTABIL_CONTRATO_EXEC X ON X.ID_EMPENHO = E.ID_EMPENHO \n"
                + "        AND X.ID_ORGAO = E.ID_ORGAO \n"
                + "        AND X.ID_CONTRATO = E.ID_CONTRATO \n"
                + "    LEFT JOIN CONTABIL_EMPENHO A ON A.ID_EMPENHO = E.ID_EMPENHO \n"
                + "        AND A.ID_EXERCICIO = E.ID_EXERCICIO \n"
                + "        AND A.ID_ORGAO = E.ID_ORGAO \n"
                + "        AND A.TIPO_DESPESA = 'EOA' \n"
                + "WHERE E.ID_EMPENHO = " + id_empenho + "\n"
                + "    AND E.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" + (id_execucao != null ? "    AND ID_EXECUCAO != " + id_execucao + "\n" : "")
                + "    AND E.TIPO_DESPESA = 'EMO' \n"
                + "GROUP BY 1";

        EddyDataSource.Query qry = acesso.newQuery(sql);
        // A row exists only when at least one execution matches the joins; otherwise the fallback
        // below is used.
        if (qry.next()) {
            double total_executado = qry.getDouble("TOTAL_EXECUTADO");
            double valor_empenho = qry.getDouble("VALOR_EMPENHO");
            // Being over the limit already is reported first, whatever the new document's value;
            // for example 10500 executed against 10000.
            if (valor_empenho < total_executado) {
                mensagem = "O total executado é maior do que o valor do empenho.\n"
                        + "Valor do empenho: R$ " + Util.parseSqlToBrFloat(valor_empenho) + "\n"
                        + "Total executado: R$" + Util.parseSqlToBrFloat(total_executado);
            } else if ((total_executado + valor_documento) > valor_empenho) {
                // Reached when the executed total still fits but adding the new document would
                // pass the empenho value.
                mensagem = "A execução irá ultrapassar o total já executado do empenho.\n"
                        + "Valor do empenho: R$ " + Util.parseSqlToBrFloat(valor_empenho) + "\n"
                        + "Total executado até o momento: R$" + Util.parseSqlToBrFloat(total_executado) + "\n"
                        + "Soma: R$" + Util.parseSqlToBrFloat(total_executado + valor_documento);
            }
        } else {
            // Fallback with no matching executions: the document alone is compared with
            // comum.Funcao.getVlEmpenho for the typed exercise, which Integer.parseInt reads and
            // rejects with NumberFormatException when not a plain integer. A value of 5000 and a
            // document of 6000 produce the nota fiscal warning.
            double valor_empenho = comum.Funcao.getVlEmpenho(acesso, id_empenho, id_orgao, Integer.parseInt(txtExercicio.getText()), null);
            if ((valor_documento) > valor_empenho) {
                mensagem = "Valor da nota fiscal é maior do que o valor do empenho.\n"
                        + "Valor do empenho: R$ " + Util.parseSqlToBrFloat(valor_empenho);
            }
        }

        return mensagem;
    }

    /**
     * Fills every fixed combo; the constructor calls it before the first grid load because
     * situação aliases are resolved through cbSituacaoAjuste.
     */
    private void preencherCombos() {
        preencherSimNao();
        preencherRegimeExecucao();
        preencherInexecucao();
        preencherFormaRecebimento();
        preencherSituacaoAjusteExecucao();
    }

    /**
     * Removes the selected execution. A row with an ID_EXECUCAO in column 25 has its medição
     * responsibles, its receipt responsibles and then the execution record deleted, so child rows
     * go before their parent, and the deletes are committed; a row without one exists only in the
     * grid. The grid row is removed even when a delete fails, which is reported only on standard
     * output.
     */
    private void removerExecucao() {
        if (tblExecucao.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        EddyTableModel.Row r = mdlExecucao.getRow(tblExecucao.getSelectedRow());
        String id_execucao = Util.extrairStr(r.getCell(25).getData());
        if (!id_execucao.equals("")) {
            try {
                String sql = "delete from CONTABIL_EXECUCAO_RESP_MED \n"
                        + "where ID_EXECUCAO = " + id_execucao;
                Statement s = transacao.createEddyStatement();
                s.executeUpdate(sql);
                sql = "delete from CONTABIL_EXECUCAO_RESP \n"
                        + "where ID_EXECUCAO = " + id_execucao;
                s = transacao.createEddyStatement();
                s.executeUpdate(sql);

                sql = "delete from CONTABIL_CONTRATO_EXEC \n"
                        + "where ID_EXECUCAO = " + id_execucao;
                s = transacao.createEddyStatement();
                s.executeUpdate(sql);
                transacao.commit(); // como salvar e alterar, confirma na transação da tela
            } catch (Exception ex) {
                System.out.println("Falha ao remover execucao");
            }
        }
        mdlExecucao.removeRow(tblExecucao.getSelectedRow());
    }

    /**
     * Fills the percentage field as document value divided by valor_empenho times 100, truncated
     * to four decimals, and writes 0 instead of dividing when valor_empenho is 0. A document of
     * 1000 against an empenho of 3000 gives 33.3333, shown through Util.parseSqlToBrFloat.
     */
    private void calculaPorcentagem() {
        double porcentagem = valor_empenho != 0 ? Util.truncarValor(Util.parseBrStrToDouble(txtValorDocumento.getText()) / valor_empenho * 100, 4) : 0;
        txtPercentualMedicao.setText(Util.parseSqlToBrFloat(porcentagem));
    }

    /**
     * Normalises a percentage typed with a decimal comma: commas become dots, more than one dot
     * clears the field with a warning, and a value outside 0 to 100 also clears it. Text without a
     * comma is left as typed and not range-checked. For example "12,5" becomes "12.5", "1.234,5"
     * turns into "1.234.5" with two dots and is cleared, and "150,0" is cleared as out of range.
     */
    private void validaFormataPercentual(JTextField field) {
        String valor = field.getText();
        double num = -1;

        if (valor.contains(",")) {//faz a troca do caracter pela regex
            valor = valor.replaceAll(",", ".");
            if (contaCaracteres(valor) > 1) {
                JOptionPane.showMessageDialog(this, "Verifique o valor informado no campo\n"
                        + "Percentual executado nessa medição", "Atenção", JOptionPane.WARNING_MESSAGE);
                field.setText("");
            } else {
                try {
                    num = Double.parseDouble(valor);
                } catch (ArithmeticException ex) {
                    System.out.println(ex.getStackTrace());
                }

                if (num < 0 || num > 100) {
                    JOptionPane.showMessageDialog(this, "Verifique o valor informado no campo\n"
                            + "Percentual executado nessa medição\n o valor deve estar entre 0 e 100.", "Atenção",
                            JOptionPane.WARNING_MESSAGE);
                    field.setText("");
                } else {
                    // Writes back the Java text of the number, with a dot, such as "12.5".
                    field.setText(String.valueOf(num));
                }
            }
        }
    }

    /**
     * Five columns: CPF, Nome, Cargo, Área TI and EXECUCAO. The last holds an execution id, the
     * "Nº: " label set by atualizarResponsaveisSemExecucao, or null for a row not yet tied to an
     * execution; the widths array has one entry per column.
     */
    private void iniciarTabelaResponsavel() {

        mdlResponsavel = (EddyTableModel) tblResponsavel.getModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("CPF");
        c.setAlign(2);
        mdlResponsavel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Nome");
        c.setAlign(2);
        mdlResponsavel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Cargo");
        c.setAlign(2);
        mdlResponsavel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Área TI");
        c.setAlign(2);
        mdlResponsavel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("EXECUCAO");
        c.setAlign(4);
        mdlResponsavel.addColumn(c);

        EddyTableCellRenderer cr = new EddyTableCellRenderer();

        int[] t = new int[]{100, 50, 50, 30, 20};

        for (int i = 0; i < tblResponsavel.getColumnModel().getColumnCount(); i++) {
            tblResponsavel.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblResponsavel.getColumn(tblResponsavel.getColumnName(i)).setPreferredWidth(t[i]);
        }
    }

    /**
     * Adds a receipt responsible to the grid only; the database is written when an execution is
     * saved or altered. CPF, name and cargo must be non-blank, and the IT-area answer is required
     * only while its combo is visible, which the empenho lookup sets for processes of type
     * "Compras e Serviço de TI".
     */
    private void inserirResponsavel() {

        if (txtCpfServidor.getText().trim().equals("") || txtNomeServidor.getText().trim().equals("") || txtCargoServidor.getText().trim().equals("")) {
            Util.mensagemAlerta("Informe todos campos!");
        } else {

            if (cbRespAreaTIRecebimento.isVisible() && cbRespAreaTIRecebimento.getSelectedIndex() == -1) {
                Util.mensagemAlerta("Informe se o responsável é da Área de TI");
                return;
            }

            String cpf = txtCpfServidor.getText();
            String nome = txtNomeServidor.getText();
            String cargo = txtCargoServidor.getText();
            // Stays null when nothing is selected, for example while the combo is hidden.
            String areaTI = null;

            if (cbRespAreaTIRecebimento.getSelectedIndex() != -1) {
                areaTI = (String) ((Valor) cbRespAreaTIRecebimento.getSelectedItem()).getValor();
            }

            EddyTableModel.Row r = mdlResponsavel.addRow();

            r.setCellData(0, cpf);
            r.setCellData(1, nome);
            r.setCellData(2, cargo);
            r.setCellData(3, areaTI);
            // A null execution marks the row as not yet linked; atualizarResponsaveisSemExecucao
            // fills it after the next insert.
            r.setCellData(4, null);
            mdlResponsavel.fireTableDataChanged();
        }
    }

    /**
     * Finds the ID_EXECUCAO of the execution with NUMERO numero for the typed empenho in this
     * órgão. Returns null when no row matches or when anything fails, including an empenho field
     * that Long.parseLong rejects.
     */
    private Integer obterIdExecucaoPorNumero(int numero) {
        String sql = null;

        try {
            // o empenho entra na consulta apenas como número
            sql = "select id_execucao from contabil_contrato_exec  "
                    + "where id_empenho = " + Long.parseLong(txtEmpenho.getText().trim())
                    + " and id_orgao = " + Util.quotarStr(id_orgao) + " and numero = " + numero;
            // Runs on the window transaction, so it also sees executions inserted there.
            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                return rs.getInt("id_execucao");
            } else {
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.getStackTrace() + "\n" + sql);
            return null;
        }
    }

    /**
     * Replaces the receipt responsibles of one execution: deletes all its rows in
     * CONTABIL_EXECUCAO_RESP, then inserts every grid row with a new ID_RESPONSAVEL from
     * acesso.gerarChave. An argument of the form "Nº: 57" is first resolved to an ID_EXECUCAO
     * through obterIdExecucaoPorNumero; salvarExecucao and alterarExecucao pass a plain number.
     * Each insert is committed on its own, so an error midway leaves the earlier rows saved.
     */
    private void salvarResponsaveis(String id_execucao) {
        try {

            // The delete becomes permanent with the first insert's commit; with an empty grid it
            // waits for the transaction's next commit.
            String sql = "DELETE FROM CONTABIL_EXECUCAO_RESP WHERE ID_EXECUCAO = " + id_execucao;
            Statement s = transacao.createStatement();
            s.executeUpdate(sql);

            String id_exec = id_execucao;

            for (int i = 0; i < mdlResponsavel.getRowCount(); i++) {
                EddyTableModel.Row r = mdlResponsavel.getRow(i);
                String cpf = Util.extrairStr(r.getCell(0).getData());
                String nome = Util.extrairStr(r.getCell(1).getData());
                String cargo = Util.extrairStr(r.getCell(2).getData());
                String areaTI = Util.extrairStr(r.getCell(3).getData());

                // id_exec is reassigned here, so the lookup happens at most once per call and
                // later rows reuse the resolved id.
                if (id_exec.startsWith("Nº: ")) {
                    id_exec = Util.extrairStr(obterIdExecucaoPorNumero(Util.extrairInteiro(id_exec.substring("Nº: ".length(), id_exec.length()))));
                }

                int id_responsavel = acesso.gerarChave("CONTABIL_EXECUCAO_RESP", "ID_RESPONSAVEL", "");

                mdlResponsavel.fireTableDataChanged();
                sql = "INSERT INTO CONTABIL_EXECUCAO_RESP (ID_RESPONSAVEL, ID_EXECUCAO, CPF, NOME, \n"
                        + "CARGO, AREA_TI) values("
                        + id_responsavel + ", " + id_exec + ", " + Util.quotarStr(cpf) + ", " + Util.quotarStr(nome)
                        + "," + Util.quotarStr(cargo) + ", " + Util.quotarStr(areaTI) + ")";

                s = transacao.createStatement();
                s.executeUpdate(sql);
                transacao.commit();
                s.close();

            }
        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao inserir responsável");
            ex.printStackTrace();
        }

    }

    /**
     * Removes the selected responsible from the grid only; the database follows when
     * salvarResponsaveis next rewrites the list for that execution.
     */
    private void removerResponsavel() {
        if (tblResponsavel.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        mdlResponsavel.removeRow(tblResponsavel.getSelectedRow());
    }

    /**
     * Same five-column layout as the receipt grid, for medição responsibles; saving and the "Nº: "
     * labelling treat both grids alike.
     */
    private void iniciarTabelaResponsavelMed() {

        mdlResponsavelMed = (EddyTableModel) tblResponsavelMed.getModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("CPF");
        c.setAlign(2);
        mdlResponsavelMed.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Nome");
        c.setAlign(2);
        mdlResponsavelMed.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Cargo");
        c.setAlign(2);
        mdlResponsavelMed.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Área TI");
        c.setAlign(2);
        mdlResponsavelMed.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("EXECUCAO");
        c.setAlign(4);
        mdlResponsavelMed.addColumn(c);

        EddyTableCellRenderer cr = new EddyTableCellRenderer();

        int[] t = new int[]{100, 50, 50, 30, 20};

        for (int i = 0; i < tblResponsavelMed.getColumnModel().getColumnCount(); i++) {
            tblResponsavelMed.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblResponsavelMed.getColumn(tblResponsavelMed.getColumnName(i)).setPreferredWidth(t[i]);
        }
    }

    /**
     * Counterpart of inserirResponsavel for the medição grid, using the medição CPF, name, cargo
     * and IT-area fields, with the same rules for blanks and for the visible IT combo.
     */
    private void inserirResponsavelMed() {

        if (txtCpfServidorMed.getText().trim().equals("") || txtNomeServidorMed.getText().trim().equals("") || txtCargoServidorMed.getText().trim().equals("")) {
            Util.mensagemAlerta("Informe todos campos!");
        } else {

            if (cbRespAreaTIMedicao.isVisible() && cbRespAreaTIMedicao.getSelectedIndex() == -1) {
                Util.mensagemAlerta("Informe se o responsável é da Área de TI");
                return;
            }

            String cpf = txtCpfServidorMed.getText();
            String nome = txtNomeServidorMed.getText();
            String cargo = txtCargoServidorMed.getText();
            String areaTI = null;
            if (cbRespAreaTIMedicao.getSelectedIndex() != -1) {
                areaTI = (String) ((Valor) cbRespAreaTIMedicao.getSelectedItem()).getValor();
            }

            EddyTableModel.Row r = mdlResponsavelMed.addRow();

            r.setCellData(0, cpf);
            r.setCellData(1, nome);
            r.setCellData(2, cargo);
            r.setCellData(3, areaTI);
            r.setCellData(4, null);
            mdlResponsavelMed.fireTableDataChanged();
        }
    }

    /**
     * Same delete-then-insert rewrite as salvarResponsaveis, applied to CONTABIL_EXECUCAO_RESP_MED
     * and the medição grid, with keys from gerarChave on that table and a commit after each
     * insert.
     */
    private void salvarResponsaveisMed(String id_execucao) {
        try {

            String sql = "DELETE FROM CONTABIL_EXECUCAO_RESP_MED WHERE ID_EXECUCAO = " + id_execucao;
            Statement s = transacao.createStatement();
            s.executeUpdate(sql);

            String id_exec = id_execucao;

            for (int i = 0; i < mdlResponsavelMed.getRowCount(); i++) {
                EddyTableModel.Row r = mdlResponsavelMed.getRow(i);
                String cpf = Util.extrairStr(r.getCell(0).getData());
                String nome = Util.extrairStr(r.getCell(1).getData());
                String cargo = Util.extrairStr(r.getCell(2).getData());
                String areaTI = Util.extrairStr(r.getCell(3).getData());

                if (id_exec.startsWith("Nº: ")) {
                    id_exec = Util.extrairStr(obterIdExecucaoPorNumero(Util.extrairInteiro(id_exec.substring("Nº: ".length(), id_exec.length()))));
                }

                int id_responsavel = acesso.gerarChave("CONTABIL_EXECUCAO_RESP_MED", "ID_RESPONSAVEL", "");

                sql = "INSERT INTO CONTABIL_EXECUCAO_RESP_MED (ID_RESPONSAVEL, ID_EXECUCAO, CPF, NOME, \n"
                        + "CARGO, AREA_TI) VALUES("
                        + id_responsavel + ", " + id_exec + ", " + Util.quotarStr(cpf) + ", " + Util.quotarStr(nome)
                        + "," + Util.quotarStr(cargo) + ", " + Util.quotarStr(areaTI) + ")";

                s = transacao.createStatement();
                s.executeUpdate(sql);
                transacao.commit();
                s.close();

            }
        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao salvar responsáveis pela medição");
            ex.printStackTrace();
        }

    }

    /**
     * Removes the selected medição responsible from the grid only; the stored rows change at the
     * next salvarResponsaveisMed for that execution.
     */
    private void removerResponsavelMed() {
        if (tblResponsavelMed.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        mdlResponsavelMed.removeRow(tblResponsavelMed.getSelectedRow());
    }

    /**
     * Reports whether the accounting month of dt is closed for this órgão: year and month come
     * from Util.getAno and Util.getMes, and comum.Funcao.mesEncerradoContabil is asked on a new
     * connection from acesso.novaConexao on every call.
     */
    private boolean mesEncerrado(Date dt) {
        int ano_dt = Util.getAno(dt);
        int mes_dt = Util.getMes(dt);

        if (comum.Funcao.mesEncerradoContabil(acesso.novaConexao(), id_orgao, ano_dt, mes_dt)) {
            return true;
        }

        return false;
    }

    /**
     * Returns 1 while no execution has been saved in this window and at least one listed field
     * holds a value, else 0. Each combo counts either from index 0 (the != -1 tests) or from index
     * 1 (the > 0 tests) as written for it, and the inexecução reason counts when its text is not
     * empty.
     */
    private int verificaAbaExecucao() {
        int existeCampos = 0;
        if (!execucaoSalva) {
            if (cbSituacaoAjuste.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
            if (cbObjetoDecorrente.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbRegime.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbObraPublica.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
            if (cbFormaRecebimento.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbTermoAssinado.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbVistoria.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbInexecucao.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
            if (cbSancao.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
            if (!txtMotivoInexecucao.getText().equals("")) {
                existeCampos = 1;
            }
            if (cbPrestacaoServico.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbEmpresaContratada.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbCessao.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbTipoControle.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbMedicao.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
        } else {
            existeCampos = 0;
        }
        return existeCampos;
    }



        // Cria os componentes da aba de execução e monta o layout da tela.
        private void initComponents() {

                // Every component is created before any property is set, so the layout groups
                // further down can refer to all of them.
                tbAbas = new javax.swing.JTabbedPane();
                jPanel16 = new javax.swing.JPanel();
                jScrollPane16 = new javax.swing.JScrollPane();
                pnlCorpo6 = new javax.swing.JPanel();
                panelVeiculo3 = new javax.swing.JPanel();
                jLabel161 = new javax.swing.JLabel();
                cbSituacaoAjuste = new javax.swing.JComboBox<>();
                txtDataEntrega = new componente.EddyFormattedTextField();
                jLabel78 = new javax.swing.JLabel();
                jLabel168 = new javax.swing.JLabel();
                cbRegime = new javax.swing.JComboBox<>();
                jLabel169 = new javax.swing.JLabel();
                cbObjetoDecorrente = new javax.swing.JComboBox<>();
                panelVeiculo4 = new javax.swing.JPanel();
                jLabel166 = new javax.swing.JLabel();
                cbPactuado = new javax.swing.JComboBox<>();
                jLabel170 = new javax.swing.JLabel();
                cbObraPublica = new javax.swing.JComboBox<>();
                panelMotivo = new javax.swing.JPanel();
                jScrollPane15 = new javax.swing.JScrollPane();
                txtMotivo = new javax.swing.JTextArea();
                jLabel174 = new javax.swing.JLabel();
                jLabel173 = new javax.swing.JLabel();
                cbMotivoAceito = new javax.swing.JComboBox<>();
                panelMotivoParalisacao = new javax.swing.JPanel();
                jScrollPane26 = new javax.swing.JScrollPane();
                txtMotivoParalisacao = new javax.swing.JTextArea();
                jLabel176 = new javax.swing.JLabel();
                panelVeiculo5 = new javax.swing.JPanel();
                jLabel171 = new javax.swing.JLabel();
                cbInexecucao = new javax.swing.JComboBox<>();
                panelInexecucao = new javax.swing.JPanel();
                jScrollPane17 = new javax.swing.JScrollPane();
                txtMotivoInexecucao = new javax.swing.JTextArea();
                jLabel175 = new javax.swing.JLabel();
                lbSancao = new javax.swing.JLabel();
                cbSancao = new javax.swing.JComboBox<>();
                txtAbeturaProcessoAdm = new componente.EddyFormattedTextField();
                lbSancao1 = new javax.swing.JLabel();
                panelVeiculo7 = new javax.swing.JPanel();
                jLabel179 = new javax.swing.JLabel();
                jLabel180 = new javax.swing.JLabel();
                txtCargoServidor = new javax.swing.JTextField();
                txtNomeServidor = new javax.swing.JTextField();
                jLabel187 = new javax.swing.JLabel();
                btnAdicionarResponsavel = new javax.swing.JButton();
                jScrollPane18 = new javax.swing.JScrollPane();
                tblResponsavel = new javax.swing.JTable();
                lblRemoverResponsavel = new componente.EddyLinkLabel();
                txtCpfServidor = new componente.EddyFormattedTextField();
                lblRespTIRecebimento = new javax.swing.JLabel();
                cbRespAreaTIRecebimento = new javax.swing.JComboBox<>();
                panelVeiculo8 = new javax.swing.JPanel();
                jLabel183 = new javax.swing.JLabel();
                cbFormaRecebimento = new javax.swing.JComboBox<>();
                jLabel184 = new javax.swing.JLabel();
                cbTermoAssinado = new javax.swing.JComboBox<>();
                jLabel185 = new javax.swing.JLabel();
                cbVistoria = new javax.swing.JComboBox<>();
                jLabel186 = new javax.swing.JLabel();
                txtDataRecebimento = new componente.EddyFormattedTextField();
                jScrollPane12 = new javax.swing.JScrollPane();
                tblExecucao = new javax.swing.JTable();
                btnAdicionarExecucao = new javax.swing.JButton();
                lblRemoverExecucao = new componente.EddyLinkLabel();
                panelMedicao = new javax.swing.JPanel();
                jpanelmedicao = new javax.swing.JPanel();
                jLabel80 = new javax.swing.JLabel();
                txtPercentualMedicao = new javax.swing.JTextField();
                jLabel82 = new javax.swing.JLabel();
                txtValorDocumento = new componente.EddyNumericField();
                jLabel165 = new javax.swing.JLabel();
                cbSupressaoObra = new javax.swing.JComboBox<>();
                jLabel79 = new javax.swing.JLabel();
                txtNumeroMedicao = new javax.swing.JTextField();
                txtDataMedicao = new componente.EddyFormattedTextField();
                jLabel188 = new javax.swing.JLabel();
                panelCorpo2 = new javax.swing.JPanel();
                pnlNaoObraEngenharia = new javax.swing.JPanel();
                cbPrestacaoServico = new javax.swing.JComboBox<>();
                jLabel164 = new javax.swing.JLabel();
                panelExecucao = new javax.swing.JPanel();
                jLabel191 = new javax.swing.JLabel();
                cbCessao = new javax.swing.JComboBox<>();
                jLabel81 = new javax.swing.JLabel();
                cbEmpresaContratada = new javax.swing.JComboBox<>();
                jLabel192 = new javax.swing.JLabel();
                cbTipoControle = new javax.swing.JComboBox<>();
                jLabel194 = new javax.swing.JLabel();
                pnlObraEngenharia = new javax.swing.JPanel();
                jLabel207 = new javax.swing.JLabel();
                jLabel208 = new javax.swing.JLabel();
                cbCorpoTecnico = new javax.swing.JComboBox<>();
                jLabel209 = new javax.swing.JLabel();
                cbMantemPreposto = new javax.swing.JComboBox<>();
                jLabel210 = new javax.swing.JLabel();
                jLabel211 = new javax.swing.JLabel();
                cbDesignouFiscal = new javax.swing.JComboBox<>();
                panelResponsaveis = new javax.swing.JPanel();
                jLabel189 = new javax.swing.JLabel();
                jLabel190 = new javax.swing.JLabel();
                txtCargoServidorMed = new javax.swing.JTextField();
                txtNomeServidorMed = new javax.swing.JTextField();
                jLabel193 = new javax.swing.JLabel();
                btnAdicionarResponsavelMed = new javax.swing.JButton();
                jScrollPane27 = new javax.swing.JScrollPane();
                tblResponsavelMed = new javax.swing.JTable();
                txtCpfServidorMed = new componente.EddyFormattedTextField();
                cbRespAreaTIMedicao = new javax.swing.JComboBox<>();
                lblRespTIMedicao = new javax.swing.JLabel();
                lblRemoverResponsavel1 = new componente.EddyLinkLabel();
                btnVisualizarExecucao = new javax.swing.JButton();
                btnAlterarExecucao = new javax.swing.JButton();
                jLabel203 = new javax.swing.JLabel();
                jPanel27 = new javax.swing.JPanel();
                jLabel83 = new javax.swing.JLabel();
                cbMedicao = new javax.swing.JComboBox<>();
                txtEmpenho = new javax.swing.JTextField();
                jLabel204 = new javax.swing.JLabel();
                txtExercicio = new javax.swing.JTextField();
                lblExercicio3 = new javax.swing.JLabel();
                txtMeses = new javax.swing.JComboBox<>();
                txtExercicioFiltro = new javax.swing.JComboBox<>();
                lblExercicio2 = new javax.swing.JLabel();

                // White frame background; the focus listener forwards to formFocusGained.
                setBackground(new java.awt.Color(255, 255, 255));
                addFocusListener(new java.awt.event.FocusAdapter() {
                        public void focusGained(java.awt.event.FocusEvent evt) {
                                formFocusGained(evt);
                        }
                });

                // The tab pane receives its single tab, Execução, at the end of this method.
                tbAbas.setBackground(new java.awt.Color(255, 255, 255));
                tbAbas.setMinimumSize(new java.awt.Dimension(132, 50));
                tbAbas.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                tbAbasMouseClicked(evt);
                        }
                });

                jPanel16.setBackground(new java.awt.Color(255, 255, 255));
                jPanel16.setPreferredSize(new java.awt.Dimension(957, 780));

                // The vertical bar is always shown, and pnlCorpo6 below is given a preferred
                // height of 1890 pixels against the 780-pixel scroll pane, so the form scrolls
                // vertically.
                jScrollPane16.setVerticalScrollBarPolicy(
                                javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                jScrollPane16.setPreferredSize(new java.awt.Dimension(975, 780));

                pnlCorpo6.setBackground(new java.awt.Color(255, 255, 255));
                pnlCorpo6.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
                pnlCorpo6.setPreferredSize(new java.awt.Dimension(957, 1890));
                pnlCorpo6.setRequestFocusEnabled(false);

                // Dados da Execução panel: situação, delivery date, regime and objeto decorrente;
                // verificaObjetoProcesso hides the regime and objeto decorrente rows for
                // engineering processes.
                panelVeiculo3.setBackground(new java.awt.Color(255, 255, 255));
                panelVeiculo3.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
                                "Dados da Execução", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                new java.awt.Font("Bitstream Vera Sans", 1, 11)));

                jLabel161.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel161.setText("Situação do ajuste:");

                cbSituacaoAjuste.setBackground(new java.awt.Color(250, 250, 255));
                cbSituacaoAjuste.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbSituacaoAjuste.setForeground(new java.awt.Color(0, 0, 102));
                cbSituacaoAjuste.setName(""); // NOI18N

                txtDataEntrega.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
                // The date fields share this "##/##/####" mask; inserirExecucao and
                // alterarExecucao check their text with Util.isDate.
                txtDataEntrega.setMask("##/##/####");
                txtDataEntrega.setName(""); // NOI18N

                jLabel78.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
                jLabel78.setText(
                                "Data de entrega do material ou início da execução de serviço/obra:");

                jLabel168.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel168.setText(
                                "Qual o regime de execução ou a forma de fornecimento do objeto contratual:");

                cbRegime.setBackground(new java.awt.Color(250, 250, 255));
                cbRegime.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbRegime.setForeground(new java.awt.Color(0, 0, 102));
                cbRegime.setName(""); // NOI18N

                jLabel169.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel169.setText("Trata-se de objeto decorrente de importação:");

                cbObjetoDecorrente.setBackground(new java.awt.Color(250, 250, 255));
                cbObjetoDecorrente.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbObjetoDecorrente.setForeground(new java.awt.Color(0, 0, 102));
                cbObjetoDecorrente.setName(""); // NOI18N

                // Horizontal layout: the four labels in one leading column and the inputs in a
                // second column with fixed widths, followed by a gap that can grow.
                org.jdesktop.layout.GroupLayout panelVeiculo3Layout = new org.jdesktop.layout.GroupLayout(
                                panelVeiculo3);
                panelVeiculo3.setLayout(panelVeiculo3Layout);
                panelVeiculo3Layout.setHorizontalGroup(
                                panelVeiculo3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo3Layout.createSequentialGroup()
                                                                .add(panelVeiculo3Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(jLabel168)
                                                                                .add(jLabel78)
                                                                                .add(jLabel169)
                                                                                .add(jLabel161))
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo3Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(cbSituacaoAjuste,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                277,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(cbObjetoDecorrente,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                130,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(txtDataEntrega,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                96,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(cbRegime,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                193,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(222, Short.MAX_VALUE)));
                // Vertical layout: one baseline-aligned row per label and input pair, in the order
                // situação, delivery date, regime, objeto decorrente.
                panelVeiculo3Layout.setVerticalGroup(
                                panelVeiculo3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo3Layout.createSequentialGroup()
                                                                .add(panelVeiculo3Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel161)
                                                                                .add(cbSituacaoAjuste,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo3Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel78)
                                                                                .add(txtDataEntrega,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo3Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel168)
                                                                                .add(cbRegime,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo3Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel169)
                                                                                .add(cbObjetoDecorrente,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap()));

                // Cronograma panel: whether execution follows the schedule, with panelMotivo for a
                // Não answer, and whether a public work is paralysed, with panelMotivoParalisacao
                // for a Sim answer.
                panelVeiculo4.setBackground(new java.awt.Color(255, 255, 255));
                panelVeiculo4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Cronograma",
                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                new java.awt.Font("Bitstream Vera Sans", 1, 11)));

                jLabel166.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel166.setText(
                                "A execução do contrato está de acordo com o cronograma fisico-financeiro ou prazo de entrega pactuado:");

                cbPactuado.setBackground(new java.awt.Color(250, 250, 255));
                cbPactuado.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbPactuado.setForeground(new java.awt.Color(0, 0, 102));
                cbPactuado.setName(""); // NOI18N
                // The listener toggles panelMotivo from the selected value.
                cbPactuado.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                cbPactuadoActionPerformed(evt);
                        }
                });

                jLabel170.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel170.setText("Em caso de obra pública, ela está paralisada?:");

                cbObraPublica.setBackground(new java.awt.Color(250, 250, 255));
                cbObraPublica.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbObraPublica.setForeground(new java.awt.Color(0, 0, 102));
                cbObraPublica.setName(""); // NOI18N
                // The listener toggles panelMotivoParalisacao and clears its text when Sim is
                // chosen.
                cbObraPublica.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                cbObraPublicaActionPerformed(evt);
                        }
                });

                // panelMotivo holds the free-text reason for being off schedule and whether the
                // administration accepted it.
                panelMotivo.setBackground(new java.awt.Color(255, 255, 255));

                txtMotivo.setColumns(20);
                txtMotivo.setFont(new java.awt.Font("Courier", 0, 11)); // NOI18N
                // Line wrap keeps long reasons inside the scroll area, which the layout fixes at
                // 68 pixels high.
                txtMotivo.setLineWrap(true);
                txtMotivo.setRows(5);
                txtMotivo.setName(""); // NOI18N

                jScrollPane15.setViewportView(txtMotivo);

                jLabel174.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel174.setText("Caso negativo, qual o motivo?:");

                jLabel173.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel173.setText("O motivo foi aceito pela administração:");

                cbMotivoAceito.setBackground(new java.awt.Color(250, 250, 255));
                cbMotivoAceito.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbMotivoAceito.setForeground(new java.awt.Color(0, 0, 102));
                cbMotivoAceito.setName(""); // NOI18N

                org.jdesktop.layout.GroupLayout panelMotivoLayout = new org.jdesktop.layout.GroupLayout(panelMotivo);
                panelMotivo.setLayout(panelMotivoLayout);
                panelMotivoLayout.setHorizontalGroup(
                                panelMotivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelMotivoLayout.createSequentialGroup()
                                                                .add(jLabel174)
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(jScrollPane15))
                                                .add(panelMotivoLayout.createSequentialGroup()
                                                                .add(jLabel173)
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(cbMotivoAceito,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                170,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));
                panelMotivoLayout.setVerticalGroup(
                                panelMotivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelMotivoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(panelMotivoLayout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(jScrollPane15,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                68,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel174))
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelMotivoLayout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel173)
                                                                                .add(cbMotivoAceito,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));

                // panelMotivoParalisacao holds the free-text reason a public work is paralysed.
                panelMotivoParalisacao.setBackground(new java.awt.Color(255, 255, 255));

                txtMotivoParalisacao.setColumns(20);
                txtMotivoParalisacao.setFont(new java.awt.Font("Courier", 0, 11)); // NOI18N
                txtMotivoParalisacao.setLineWrap(true);
                txtMotivoParalisacao.setRows(5);
                txtMotivoParalisacao.setName(""); // NOI18N

                jScrollPane26.setViewportView(txtMotivoParalisacao);

                jLabel176.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel176.setText("Motivo da paralisação:");

                org.jdesktop.layout.GroupLayout panelMotivoParalisacaoLayout = new org.jdesktop.layout.GroupLayout(
                                panelMotivoParalisacao);
                panelMotivoParalisacao.setLayout(panelMotivoParalisacaoLayout);
                panelMotivoParalisacaoLayout.setHorizontalGroup(
                                panelMotivoParalisacaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelMotivoParalisacaoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(jLabel176)
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED,
                                                                                47, Short.MAX_VALUE)
                                                                .add(jScrollPane26,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                681,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)));
                panelMotivoParalisacaoLayout.setVerticalGroup(
                                panelMotivoParalisacaoLayout
                                                .createParallelGroup(
                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelMotivoParalisacaoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(panelMotivoParalisacaoLayout
                                                                                .createParallelGroup(
                                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(jLabel176)
                                                                                .add(jScrollPane26,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                68,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));

                // panelMotivo is nested below the cronograma row and panelMotivoParalisacao below
                // the obra row, both stretching to the panel's width.
                org.jdesktop.layout.GroupLayout panelVeiculo4Layout = new org.jdesktop.layout.GroupLayout(
                                panelVeiculo4);
                panelVeiculo4.setLayout(panelVeiculo4Layout);
                panelVeiculo4Layout.setHorizontalGroup(
                                panelVeiculo4Layout.createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo4Layout.createSequentialGroup()
                                                                .add(panelVeiculo4Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.TRAILING,
                                                                                false)
                                                                                .add(panelVeiculo4Layout.createSequentialGroup()
                                                                                                .add(jLabel166)
                                                                                                .addPreferredGap(
                                                                                                                org.jdesktop.layout.LayoutStyle.RELATED,
                                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                                Short.MAX_VALUE)
                                                                                                .add(cbPactuado,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                130,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                                .add(org.jdesktop.layout.GroupLayout.LEADING,
                                                                                                panelVeiculo4Layout
                                                                                                                .createSequentialGroup()
                                                                                                                .add(jLabel170)
                                                                                                                .addPreferredGap(
                                                                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                                                .add(cbObraPublica,
                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                                130,
                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                                .add(org.jdesktop.layout.GroupLayout.LEADING,
                                                                                                panelMotivo,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE)
                                                                                .add(panelMotivoParalisacao,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));
                panelVeiculo4Layout.setVerticalGroup(
                                panelVeiculo4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo4Layout.createSequentialGroup()
                                                                .add(panelVeiculo4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel166)
                                                                                .add(cbPactuado,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelMotivo,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel170)
                                                                                .add(cbObraPublica,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelMotivoParalisacao,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addContainerGap()));

                // Inexecução do Contrato panel: the inexecução combo plus panelInexecucao with the
                // reason, the sanction question and the administrative process opening date.
                panelVeiculo5.setBackground(new java.awt.Color(255, 255, 255));
                panelVeiculo5
                                .setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Inexecução do Contrato",
                                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                                new java.awt.Font("Bitstream Vera Sans", 1, 11)));

                jLabel171.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel171.setText("Houve inexecução do contrato?:");

                cbInexecucao.setBackground(new java.awt.Color(250, 250, 255));
                cbInexecucao.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbInexecucao.setForeground(new java.awt.Color(0, 0, 102));
                cbInexecucao.setName(""); // NOI18N
                // The listener shows panelInexecucao and adjusts the sanction and process date
                // fields for the chosen answer.
                cbInexecucao.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                cbInexecucaoActionPerformed(evt);
                        }
                });

                panelInexecucao.setBackground(new java.awt.Color(255, 255, 255));

                txtMotivoInexecucao.setColumns(20);
                txtMotivoInexecucao.setFont(new java.awt.Font("Courier", 0, 11)); // NOI18N
                txtMotivoInexecucao.setLineWrap(true);
                txtMotivoInexecucao.setRows(5);
                txtMotivoInexecucao.setName(""); // NOI18N

                jScrollPane17.setViewportView(txtMotivoInexecucao);

                jLabel175.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel175.setText("Motivo da inexecução do contrato:");

                lbSancao.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                lbSancao.setText("Houve aplicação de sanções?:");

                cbSancao.setBackground(new java.awt.Color(250, 250, 255));
                cbSancao.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbSancao.setForeground(new java.awt.Color(0, 0, 102));
                cbSancao.setName(""); // NOI18N

                // The opening date of the administrative process is shown only for engineering
                // processes with a Sim inexecução answer; see cbInexecucaoActionPerformed.
                txtAbeturaProcessoAdm.setMask("##/##/####");

                lbSancao1.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                lbSancao1.setText("Data abertura processo administrativo:");

                // Reason and sanction rows share the label column; the process date row sits below
                // them on its own.
                org.jdesktop.layout.GroupLayout panelInexecucaoLayout = new org.jdesktop.layout.GroupLayout(
                                panelInexecucao);
                panelInexecucao.setLayout(panelInexecucaoLayout);
                panelInexecucaoLayout.setHorizontalGroup(
                                panelInexecucaoLayout
                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelInexecucaoLayout.createSequentialGroup()
                                                                .add(panelInexecucaoLayout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(lbSancao)
                                                                                .add(jLabel175))
                                                                .add(34, 34, 34)
                                                                .add(panelInexecucaoLayout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(panelInexecucaoLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(cbSancao,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                138,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                                .add(0, 485,
                                                                                                                Short.MAX_VALUE))
                                                                                .add(panelInexecucaoLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(jScrollPane17)
                                                                                                .addContainerGap())))
                                                .add(panelInexecucaoLayout
                                                                .createSequentialGroup()
                                                                .add(lbSancao1)
                                                                .add(5, 5, 5)
                                                                .add(txtAbeturaProcessoAdm,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                101,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));
                panelInexecucaoLayout.setVerticalGroup(
                                panelInexecucaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelInexecucaoLayout.createSequentialGroup()
                                                                .add(panelInexecucaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(jScrollPane17,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                68,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(panelInexecucaoLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(20, 20, 20)
                                                                                                .add(jLabel175)))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelInexecucaoLayout
                                                                                .createParallelGroup(
                                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(lbSancao)
                                                                                .add(cbSancao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelInexecucaoLayout
                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(txtAbeturaProcessoAdm,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(lbSancao1))
                                                                .addContainerGap()));

                org.jdesktop.layout.GroupLayout panelVeiculo5Layout = new org.jdesktop.layout.GroupLayout(
                                panelVeiculo5);
                panelVeiculo5.setLayout(panelVeiculo5Layout);
                panelVeiculo5Layout.setHorizontalGroup(
                                panelVeiculo5Layout.createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo5Layout.createSequentialGroup()
                                                                .add(panelVeiculo5Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(panelVeiculo5Layout
                                                                                                .createSequentialGroup()
                                                                                                .add(jLabel171)
                                                                                                .add(51, 51, 51)
                                                                                                .add(cbInexecucao,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                130,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                                .add(panelInexecucao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(81, Short.MAX_VALUE)));
                panelVeiculo5Layout.setVerticalGroup(
                                panelVeiculo5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo5Layout.createSequentialGroup()
                                                                .add(panelVeiculo5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel171)
                                                                                .add(cbInexecucao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelInexecucao,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)));

                // Responsável pelo recebimento panel: CPF, name, cargo, the IT-area question, the
                // Adicionar button, the grid and the remove link.
                panelVeiculo7.setBackground(new java.awt.Color(255, 255, 255));
                panelVeiculo7.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Responsável pelo recebimento",
                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                new java.awt.Font("Bitstream Vera Sans", 1, 11)));

                jLabel179.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel179.setText("CPF do servidor responsável:");

                jLabel180.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel180.setText("Cargo:");

                txtCargoServidor.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 12)); // NOI18N
                txtCargoServidor.setName(""); // NOI18N
                txtCargoServidor.setPreferredSize(new java.awt.Dimension(128, 21));

                txtNomeServidor.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 12)); // NOI18N
                txtNomeServidor.setName(""); // NOI18N
                txtNomeServidor.setPreferredSize(new java.awt.Dimension(128, 21));

                jLabel187.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel187.setText("Nome:");

                btnAdicionarResponsavel.setBackground(new java.awt.Color(204, 204, 204));
                btnAdicionarResponsavel.setFont(new java.awt.Font("Dialog", 0, 11));
                btnAdicionarResponsavel.setText("Adicionar");
                btnAdicionarResponsavel.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                btnAdicionarResponsavelActionPerformed(evt);
                        }
                });

                jScrollPane18.setBackground(new java.awt.Color(255, 255, 255));

                // A fresh EddyTableModel without columns; iniciarTabelaResponsavel adds them after
                // this method returns.
                tblResponsavel.setModel(new EddyTableModel());
                jScrollPane18.setViewportView(tblResponsavel);

                // The icon is loaded from /img/excluir_16.png on the classpath; if the resource is
                // absent, getResource returns null and the ImageIcon constructor throws.
                lblRemoverResponsavel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_16.png")));
                lblRemoverResponsavel.setText("Remover");
                lblRemoverResponsavel.setFont(new java.awt.Font("Dialog", 0, 11));
                lblRemoverResponsavel.setName(""); // NOI18N
                lblRemoverResponsavel.setOpaque(false);
                // A mouse click on the label acts as the remove action for the receipt grid.
                lblRemoverResponsavel.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                lblRemoverResponsavelMouseClicked(evt);
                        }
                });

                txtCpfServidor.setFont(new java.awt.Font("Dialog", 0, 11));
                // CPF mask for the receipt responsible; inserirResponsavel only checks that the
                // text is not blank.
                txtCpfServidor.setMask("###.###.###-##");
                txtCpfServidor.setName(""); // NOI18N
                txtCpfServidor.setPreferredSize(new java.awt.Dimension(66, 21));

                lblRespTIRecebimento.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
                lblRespTIRecebimento.setText("O responsável é da área de TI?");

                cbRespAreaTIRecebimento.setBackground(new java.awt.Color(250, 250, 255));
                cbRespAreaTIRecebimento.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
                cbRespAreaTIRecebimento.setForeground(new java.awt.Color(0, 0, 102));
                cbRespAreaTIRecebimento.setName("");

                // Nested groups keep the labels in one column and the CPF, name, cargo and
                // IT/Adicionar row in another, with the grid and remove link underneath.
                org.jdesktop.layout.GroupLayout panelVeiculo7Layout = new org.jdesktop.layout.GroupLayout(
                                panelVeiculo7);
                panelVeiculo7.setLayout(panelVeiculo7Layout);
                panelVeiculo7Layout.setHorizontalGroup(
                                panelVeiculo7Layout.createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo7Layout.createSequentialGroup()
                                                                .add(panelVeiculo7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                                                .add(lblRemoverResponsavel,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(panelVeiculo7Layout
                                                                                                .createParallelGroup(
                                                                                                                org.jdesktop.layout.GroupLayout.LEADING,
                                                                                                                false)
                                                                                                .add(jScrollPane18)
                                                                                                .add(panelVeiculo7Layout
                                                                                                                .createSequentialGroup()
                                                                                                                .add(panelVeiculo7Layout
                                                                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                                                .add(panelVeiculo7Layout
                                                                                                                                                .createSequentialGroup()
                                                                                                                                                .add(panelVeiculo7Layout
                                                                                                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                                                                                .add(jLabel179)
                                                                                                                                                                .add(panelVeiculo7Layout
                                                                                                                                                                                .createSequentialGroup()
                                                                                                                                                                                .add(2, 2, 2)
                                                                                                                                                                                .add(panelVeiculo7Layout
                                                                                                                                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                                                                                                                .add(jLabel180)
                                                                                                                                                                                                .add(jLabel187))))
                                                                                                                                                .add(26, 26, 26))
                                                                                                                                .add(org.jdesktop.layout.GroupLayout.TRAILING,
                                                                                                                                                panelVeiculo7Layout
                                                                                                                                                                .createSequentialGroup()
                                                                                                                                                                .add(lblRespTIRecebimento)
                                                                                                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                                                                                                                .add(panelVeiculo7Layout
                                                                                                                                .createParallelGroup(
                                                                                                                                                org.jdesktop.layout.GroupLayout.LEADING,
                                                                                                                                                false)
                                                                                                                                .add(panelVeiculo7Layout
                                                                                                                                                .createSequentialGroup()
                                                                                                                                                .add(cbRespAreaTIRecebimento, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 96, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                                                                                                                .add(btnAdicionarResponsavel,
                                                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                86,
                                                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                                                                                .add(txtCpfServidor,
                                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                                                135,
                                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                                                                                .add(txtNomeServidor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                                                                                                                                .add(txtCargoServidor,
                                                                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                                                                Short.MAX_VALUE))
                                                                                                .addPreferredGap(
                                                                                                                org.jdesktop.layout.LayoutStyle.RELATED,
                                                                                                                54,
                                                                                                                Short.MAX_VALUE))))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));
                panelVeiculo7Layout.setVerticalGroup(
                                panelVeiculo7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo7Layout.createSequentialGroup()
                                                                .add(panelVeiculo7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(txtCpfServidor,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel179))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(txtNomeServidor,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel187))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(txtCargoServidor,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel180))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(cbRespAreaTIRecebimento,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(lblRespTIRecebimento)
                                                                                .add(btnAdicionarResponsavel))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(jScrollPane18, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(lblRemoverResponsavel,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)));

                // Forma de Recebimento panel: receipt form, receipt date, signed term and
                // inspection questions.
                panelVeiculo8.setBackground(new java.awt.Color(255, 255, 255));
                panelVeiculo8.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Forma de Recebimento",
                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                new java.awt.Font("Bitstream Vera Sans", 1, 11))); // NOI18N

                jLabel183.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel183.setText("Forma de recebimento:");

                cbFormaRecebimento.setBackground(new java.awt.Color(250, 250, 255));
                cbFormaRecebimento.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbFormaRecebimento.setForeground(new java.awt.Color(0, 0, 102));
                cbFormaRecebimento.setName(""); // NOI18N

                jLabel184.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel184.setText("Existe termo circustanciado assinado pelas partes?:");

                cbTermoAssinado.setBackground(new java.awt.Color(250, 250, 255));
                cbTermoAssinado.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbTermoAssinado.setForeground(new java.awt.Color(0, 0, 102));
                cbTermoAssinado.setName(""); // NOI18N

                jLabel185.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel185.setText("Existe vistoria que comprove a adequação do objeto aos termos contratuais:");

                cbVistoria.setBackground(new java.awt.Color(250, 250, 255));
                cbVistoria.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbVistoria.setForeground(new java.awt.Color(0, 0, 102));
                cbVistoria.setName(""); // NOI18N

                jLabel186.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel186.setText("Data do recebimento:");

                txtDataRecebimento.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
                txtDataRecebimento.setMask("##/##/####");
                txtDataRecebimento.setName("");

                org.jdesktop.layout.GroupLayout panelVeiculo8Layout = new org.jdesktop.layout.GroupLayout(
                                panelVeiculo8);
                panelVeiculo8.setLayout(panelVeiculo8Layout);
                // Labels in the leading column, with the combos and the date field aligned in a
                // second column.
                panelVeiculo8Layout.setHorizontalGroup(
                                panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo8Layout.createSequentialGroup()
                                                                .add(panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(panelVeiculo8Layout.createSequentialGroup()
                                                                                                .add(panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                                .add(jLabel183)
                                                                                                                .add(jLabel184)
                                                                                                                .add(jLabel186))
                                                                                                .add(171, 171, 171))
                                                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, panelVeiculo8Layout.createSequentialGroup()
                                                                                                .add(jLabel185)
                                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                                                                .add(panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(cbTermoAssinado,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                130,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(txtDataRecebimento,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                94,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(cbFormaRecebimento,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                130,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(cbVistoria,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                130,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));
                panelVeiculo8Layout.setVerticalGroup(
                                panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelVeiculo8Layout.createSequentialGroup()
                                                                .add(panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel183)
                                                                                .add(cbFormaRecebimento,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel186)
                                                                                .add(txtDataRecebimento,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(cbTermoAssinado,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel184))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(panelVeiculo8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(cbVistoria,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel185))
                                                                .add(66, 66, 66)));

                jScrollPane12.setBackground(new java.awt.Color(255, 255, 255));

                // A fresh model without columns; iniciarTabelaExecucao adds the 36 columns after
                // this method returns.
                tblExecucao.setModel(new EddyTableModel());
                jScrollPane12.setViewportView(tblExecucao);

                btnAdicionarExecucao.setBackground(new java.awt.Color(204, 204, 204));
                btnAdicionarExecucao.setFont(new java.awt.Font("Dialog", 0, 11));
                btnAdicionarExecucao.setText("Salvar Nova Execução");
                // Salvar Nova Execução runs inserirExecucao.
                btnAdicionarExecucao.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                btnAdicionarExecucaoActionPerformed(evt);
                        }
                });

                lblRemoverExecucao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_16.png")));
                lblRemoverExecucao.setText("Remover");
                lblRemoverExecucao.setFont(new java.awt.Font("Dialog", 0, 11));
                lblRemoverExecucao.setName(""); // NOI18N
                lblRemoverExecucao.setOpaque(false);
                // Clicking Remover under the grid runs removerExecucao on the selected row.
                lblRemoverExecucao.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                lblRemoverExecucaoMouseClicked(evt);
                        }
                });

                // Dados da medição panel: medição number and date, the nested jpanelmedicao with
                // document value and percentage, and the supressão question.
                panelMedicao.setBackground(new java.awt.Color(255, 255, 255));
                panelMedicao.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Dados da medição",
                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                new java.awt.Font("Bitstream Vera Sans", 1, 11))); // NOI18N

                jpanelmedicao.setBackground(new java.awt.Color(255, 255, 255));

                jLabel80.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
                jLabel80.setText("Percentual executado nessa medição");

                txtPercentualMedicao.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 12));
                txtPercentualMedicao.setName("");
                txtPercentualMedicao.setPreferredSize(new java.awt.Dimension(128, 21));
                // Losing focus normalises a comma-decimal percentage and checks its range.
                txtPercentualMedicao.addFocusListener(new java.awt.event.FocusAdapter() {
                        public void focusLost(java.awt.event.FocusEvent evt) {
                                txtPercentualMedicaoFocusLost(evt);
                        }
                });

                jLabel82.setFont(new java.awt.Font("Dialog", 1, 11));
                jLabel82.setText("Valor Nota Fiscal");

                txtValorDocumento.setFont(new java.awt.Font("Dialog", 1, 11));
                txtValorDocumento.setName("");
                // Losing focus recalculates the percentage from the document value and
                // valor_empenho.
                txtValorDocumento.addFocusListener(new java.awt.event.FocusAdapter() {
                        public void focusLost(java.awt.event.FocusEvent evt) {
                                txtValorDocumentoFocusLost(evt);
                        }
                });

                org.jdesktop.layout.GroupLayout jpanelmedicaoLayout = new org.jdesktop.layout.GroupLayout(
                                jpanelmedicao);
                jpanelmedicao.setLayout(jpanelmedicaoLayout);
                jpanelmedicaoLayout.setHorizontalGroup(
                                jpanelmedicaoLayout
                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(jpanelmedicaoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(jpanelmedicaoLayout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(jLabel80)
                                                                                .add(jLabel82))
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(jpanelmedicaoLayout
                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING,
                                                                                                false)
                                                                                .add(txtPercentualMedicao,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE)
                                                                                .add(txtValorDocumento,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                192,
                                                                                                Short.MAX_VALUE))
                                                                .addContainerGap(
                                                                                346,
                                                                                Short.MAX_VALUE)));
                jpanelmedicaoLayout.setVerticalGroup(
                                jpanelmedicaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(jpanelmedicaoLayout.createSequentialGroup()
                                                                .add(jpanelmedicaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(txtValorDocumento,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                28,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel82))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(jpanelmedicaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel80)
                                                                                .add(txtPercentualMedicao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .add(36, 36, 36)));

                jLabel165.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel165.setText("Houve supressão de obra, bens ou serviços?");

                cbSupressaoObra.setBackground(new java.awt.Color(250, 250, 255));
                cbSupressaoObra.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbSupressaoObra.setForeground(new java.awt.Color(0, 0, 102));
                cbSupressaoObra.setName(""); // NOI18N

                jLabel79.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
                jLabel79.setText("Número da medição");

                txtNumeroMedicao.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 12)); // NOI18N
                txtNumeroMedicao.setName(""); // NOI18N
                txtNumeroMedicao.setPreferredSize(new java.awt.Dimension(128, 21));

                txtDataMedicao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
                txtDataMedicao.setMask("##/##/####");
                txtDataMedicao.setName(""); // NOI18N

                jLabel188.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel188.setText("Data da conferência/medição");

                // Number and date rows first, then jpanelmedicao, then the supressão row.
                org.jdesktop.layout.GroupLayout panelMedicaoLayout = new org.jdesktop.layout.GroupLayout(panelMedicao);
                panelMedicao.setLayout(panelMedicaoLayout);
                panelMedicaoLayout
                                .setHorizontalGroup(
                                                panelMedicaoLayout.createParallelGroup(
                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(panelMedicaoLayout
                                                                                .createSequentialGroup()
                                                                                .add(panelMedicaoLayout
                                                                                                .createParallelGroup(
                                                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                .add(jpanelmedicao,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                                .add(panelMedicaoLayout
                                                                                                                .createSequentialGroup()
                                                                                                                .addContainerGap()
                                                                                                                .add(panelMedicaoLayout
                                                                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                                                .add(panelMedicaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                                                                                                                .add(panelMedicaoLayout
                                                                                                                                                                .createSequentialGroup()
                                                                                                                                                                .add(jLabel79)
                                                                                                                                                                .add(125, 125, 125)
                                                                                                                                                                .add(txtNumeroMedicao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 156, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                                                                                                .add(panelMedicaoLayout
                                                                                                                                                                .createSequentialGroup()
                                                                                                                                                                .add(jLabel188)
                                                                                                                                                                .add(64, 64, 64)
                                                                                                                                                                .add(txtDataMedicao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                                                                                                                .add(panelMedicaoLayout
                                                                                                                                                .createSequentialGroup()
                                                                                                                                                .add(jLabel165)
                                                                                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                                                                                .add(cbSupressaoObra, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 112, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
                                                                                .addContainerGap(
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE)));
                panelMedicaoLayout.setVerticalGroup(
                                panelMedicaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelMedicaoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(panelMedicaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel79)
                                                                                .add(txtNumeroMedicao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelMedicaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(txtDataMedicao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel188))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(jpanelmedicao,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                62,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelMedicaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel165)
                                                                                .add(cbSupressaoObra,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));

                // Execução Corpo Técnico panel, wrapping pnlNaoObraEngenharia with the service
                // question, the cessão questions in panelExecucao and the engineering questions in
                // pnlObraEngenharia.
                panelCorpo2.setBackground(new java.awt.Color(255, 255, 255));
                panelCorpo2.setBorder(
                                javax.swing.BorderFactory.createTitledBorder(null, "Execução Corpo Técnico",
                                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                                new java.awt.Font("Bitstream Vera Sans", 1, 11))); // NOI18N

                pnlNaoObraEngenharia.setBackground(new java.awt.Color(255, 255, 255));

                cbPrestacaoServico.setBackground(new java.awt.Color(250, 250, 255));
                cbPrestacaoServico.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbPrestacaoServico.setForeground(new java.awt.Color(0, 0, 102));
                cbPrestacaoServico.setName(""); // NOI18N
                // The listener shows panelExecucao only when Sim is chosen.
                cbPrestacaoServico.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                cbPrestacaoServicoActionPerformed(evt);
                        }
                });

                jLabel164.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel164.setText("O objeto da licitação refere-se á prestação de serviços?");

                panelExecucao.setBackground(new java.awt.Color(255, 255, 255));

                jLabel191.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel191.setText("Em caso de cessão de mão-de-obra,");

                cbCessao.setBackground(new java.awt.Color(250, 250, 255));
                cbCessao.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbCessao.setForeground(new java.awt.Color(0, 0, 102));
                cbCessao.setName(""); // NOI18N
                cbCessao.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                cbCessaoActionPerformed(evt);
                        }
                });

                jLabel81.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
                jLabel81.setText("Houve transferência de serviços da empresa contratada?");

                cbEmpresaContratada.setBackground(new java.awt.Color(250, 250, 255));
                cbEmpresaContratada.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbEmpresaContratada.setForeground(new java.awt.Color(0, 0, 102));
                cbEmpresaContratada.setName(""); // NOI18N

                jLabel192.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel192.setText("Existe algum tipo de controle com referência ao serviço prestado?");

                cbTipoControle.setBackground(new java.awt.Color(250, 250, 255));
                cbTipoControle.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbTipoControle.setForeground(new java.awt.Color(0, 0, 102));
                cbTipoControle.setName(""); // NOI18N

                jLabel194.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel194.setText(
                                "o número de empregados em atividade é aquele estabelecido no Edital e Contrato?");

                // panelExecucao: transfer of services, number of employees in cessão and existence
                // of service control, each with its combo.
                org.jdesktop.layout.GroupLayout panelExecucaoLayout = new org.jdesktop.layout.GroupLayout(
                                panelExecucao);
                panelExecucao.setLayout(panelExecucaoLayout);
                panelExecucaoLayout.setHorizontalGroup(
                                panelExecucaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelExecucaoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(panelExecucaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(org.jdesktop.layout.GroupLayout.TRAILING,
                                                                                                panelExecucaoLayout
                                                                                                                .createSequentialGroup()
                                                                                                                .add(panelExecucaoLayout
                                                                                                                                .createParallelGroup(
                                                                                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                                                .add(jLabel81)
                                                                                                                                .add(jLabel192)
                                                                                                                                .add(jLabel194))
                                                                                                                .addPreferredGap(
                                                                                                                                org.jdesktop.layout.LayoutStyle.RELATED,
                                                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                .add(panelExecucaoLayout
                                                                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                                                                                                                .add(org.jdesktop.layout.GroupLayout.LEADING, cbCessao,
                                                                                                                                                0,
                                                                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                                                                Short.MAX_VALUE)
                                                                                                                                .add(org.jdesktop.layout.GroupLayout.LEADING, cbEmpresaContratada,
                                                                                                                                                0,
                                                                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                                                                Short.MAX_VALUE)
                                                                                                                                .add(cbTipoControle,
                                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                                                142,
                                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                                                                .add(panelExecucaoLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(jLabel191)
                                                                                                .add(0, 0,
                                                                                                                Short.MAX_VALUE)))
                                                                .addContainerGap()));
                panelExecucaoLayout.setVerticalGroup(
                                panelExecucaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelExecucaoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(panelExecucaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(cbEmpresaContratada,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel81))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                                .add(jLabel191)
                                                                .add(2, 2, 2)
                                                                .add(panelExecucaoLayout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel194)
                                                                                .add(cbCessao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .add(8, 8, 8)
                                                                .add(panelExecucaoLayout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel192)
                                                                                .add(cbTipoControle,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));

                // Engineering questions: technical staff, preposto on site and designated fiscal,
                // each answered by a Sim/Não combo.
                pnlObraEngenharia.setBackground(new java.awt.Color(255, 255, 255));

                jLabel207.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel207.setText("O corpo técnico e os responsáveis pela obra,");

                jLabel208.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel208.setText(
                                "apresentados pela Contratada, correspondem com a relação constante no contrato?");

                cbCorpoTecnico.setBackground(new java.awt.Color(250, 250, 255));
                cbCorpoTecnico.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbCorpoTecnico.setForeground(new java.awt.Color(0, 0, 102));
                cbCorpoTecnico.setName(""); // NOI18N

                jLabel209.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel209.setText("A contratada mantém preposto junto a obra para representá-la?");

                cbMantemPreposto.setBackground(new java.awt.Color(250, 250, 255));
                cbMantemPreposto.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbMantemPreposto.setForeground(new java.awt.Color(0, 0, 102));
                cbMantemPreposto.setName(""); // NOI18N

                jLabel210.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel210.setText("A administração designou fiscal, credenciado junto ao CREA,");

                jLabel211.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel211.setText("para acompanhar a execução da obra? (Lei 8.666/93, art 67)?");

                cbDesignouFiscal.setBackground(new java.awt.Color(250, 250, 255));
                cbDesignouFiscal.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbDesignouFiscal.setForeground(new java.awt.Color(0, 0, 102));
                cbDesignouFiscal.setName(""); // NOI18N

                org.jdesktop.layout.GroupLayout pnlObraEngenhariaLayout = new org.jdesktop.layout.GroupLayout(
                                pnlObraEngenharia);
                pnlObraEngenharia.setLayout(pnlObraEngenhariaLayout);
                pnlObraEngenhariaLayout.setHorizontalGroup(
                                pnlObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(pnlObraEngenhariaLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(pnlObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(jLabel207)
                                                                                .add(jLabel208)
                                                                                .add(jLabel209)
                                                                                .add(jLabel211)
                                                                                .add(jLabel210))
                                                                .addPreferredGap(
                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(pnlObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(cbMantemPreposto, 0,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE)
                                                                                .add(org.jdesktop.layout.GroupLayout.TRAILING,
                                                                                                pnlObraEngenhariaLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(0, 0,
                                                                                                                Short.MAX_VALUE)
                                                                                                .add(cbCorpoTecnico,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                157,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                                .add(cbDesignouFiscal, 0,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE))
                                                                .add(92, 92, 92)));
                pnlObraEngenhariaLayout.setVerticalGroup(
                                pnlObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(pnlObraEngenhariaLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(jLabel207)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(pnlObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel208)
                                                                                .add(cbCorpoTecnico,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(pnlObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel209)
                                                                                .add(cbMantemPreposto,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .add(9, 9, 9)
                                                                .add(pnlObraEngenhariaLayout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(pnlObraEngenhariaLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(jLabel210)
                                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                                .add(jLabel211))
                                                                                .add(cbDesignouFiscal,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));

                // The prestação de serviços row on top, then panelExecucao and pnlObraEngenharia
                // stacked below it.
                org.jdesktop.layout.GroupLayout pnlNaoObraEngenhariaLayout = new org.jdesktop.layout.GroupLayout(
                                pnlNaoObraEngenharia);
                pnlNaoObraEngenharia.setLayout(pnlNaoObraEngenhariaLayout);
                pnlNaoObraEngenhariaLayout.setHorizontalGroup(
                                pnlNaoObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlNaoObraEngenhariaLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(jLabel164)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(cbPrestacaoServico,
                                                                                0,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(176, 176,
                                                                                176))
                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, panelExecucao,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                                .add(pnlNaoObraEngenhariaLayout.createSequentialGroup()
                                                                .add(pnlObraEngenharia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(0, 0, Short.MAX_VALUE)));
                pnlNaoObraEngenhariaLayout.setVerticalGroup(
                                pnlNaoObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(pnlNaoObraEngenhariaLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(pnlNaoObraEngenhariaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(cbPrestacaoServico,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel164))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelExecucao,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(pnlObraEngenharia,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .addContainerGap()));

                org.jdesktop.layout.GroupLayout panelCorpo2Layout = new org.jdesktop.layout.GroupLayout(
                                panelCorpo2);
                panelCorpo2.setLayout(panelCorpo2Layout);
                panelCorpo2Layout.setHorizontalGroup(
                                panelCorpo2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelCorpo2Layout.createSequentialGroup()
                                                                .add(pnlNaoObraEngenharia,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));
                panelCorpo2Layout
                                .setVerticalGroup(
                                                panelCorpo2Layout.createParallelGroup(
                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(pnlNaoObraEngenharia,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE));

                // Responsáveis panel for the medição: same inputs as the receipt panel plus its
                // own grid and remove link.
                panelResponsaveis.setBackground(new java.awt.Color(255, 255, 255));
                panelResponsaveis.setBorder(
                                javax.swing.BorderFactory.createTitledBorder(null, "Responsáveis",
                                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                                new java.awt.Font("Bitstream Vera Sans", 1, 11))); // NOI18N

                jLabel189.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel189.setText("CPF do servidor responsável:");

                jLabel190.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel190.setText("Cargo:");

                txtCargoServidorMed.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 12)); // NOI18N
                txtCargoServidorMed.setName(""); // NOI18N
                txtCargoServidorMed.setPreferredSize(new java.awt.Dimension(128, 21));

                txtNomeServidorMed.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 12)); // NOI18N
                txtNomeServidorMed.setName(""); // NOI18N
                txtNomeServidorMed.setPreferredSize(new java.awt.Dimension(128, 21));

                jLabel193.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel193.setText("Nome:");

                btnAdicionarResponsavelMed.setBackground(new java.awt.Color(204, 204, 204));
                btnAdicionarResponsavelMed.setFont(new java.awt.Font("Dialog", 0, 11));
                btnAdicionarResponsavelMed.setText("Adicionar");
                btnAdicionarResponsavelMed.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                btnAdicionarResponsavelMedActionPerformed(evt);
                        }
                });

                jScrollPane27.setBackground(new java.awt.Color(255, 255, 255));

                // A fresh model; iniciarTabelaResponsavelMed adds the columns later.
                tblResponsavelMed.setModel(new EddyTableModel());
                jScrollPane27.setViewportView(tblResponsavelMed);

                txtCpfServidorMed.setFont(new java.awt.Font("Dialog", 0, 11));
                txtCpfServidorMed.setMask("###.###.###-##");
                txtCpfServidorMed.setName(""); // NOI18N
                txtCpfServidorMed.setPreferredSize(new java.awt.Dimension(66, 21));

                cbRespAreaTIMedicao.setBackground(new java.awt.Color(250, 250, 255));
                cbRespAreaTIMedicao.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
                cbRespAreaTIMedicao.setForeground(new java.awt.Color(0, 0, 102));
                cbRespAreaTIMedicao.setName("");

                lblRespTIMedicao.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
                lblRespTIMedicao.setText("O responsável é da área de TI?");

                lblRemoverResponsavel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_16.png")));
                lblRemoverResponsavel1.setText("Remover");
                lblRemoverResponsavel1.setFont(new java.awt.Font("Dialog", 0, 11));
                lblRemoverResponsavel1.setName(""); // NOI18N
                lblRemoverResponsavel1.setOpaque(false);
                // Clicking this label removes the selected medição responsible from its grid.
                lblRemoverResponsavel1.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                lblRemoverResponsavel1MouseClicked(evt);
                        }
                });

                org.jdesktop.layout.GroupLayout panelResponsaveisLayout = new org.jdesktop.layout.GroupLayout(
                                panelResponsaveis);
                panelResponsaveis.setLayout(panelResponsaveisLayout);
                panelResponsaveisLayout.setHorizontalGroup(panelResponsaveisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(panelResponsaveisLayout.createSequentialGroup()
                                                .add(panelResponsaveisLayout.createParallelGroup(
                                                                org.jdesktop.layout.GroupLayout.TRAILING)
                                                                .add(lblRemoverResponsavel1,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(panelResponsaveisLayout
                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                                .add(jScrollPane27,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                676,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(panelResponsaveisLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(panelResponsaveisLayout
                                                                                                                .createParallelGroup(
                                                                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                                .add(jLabel189)
                                                                                                                .add(jLabel193)
                                                                                                                .add(jLabel190))
                                                                                                .add(24, 24, 24)
                                                                                                .add(panelResponsaveisLayout
                                                                                                                .createParallelGroup(
                                                                                                                                org.jdesktop.layout.GroupLayout.LEADING)
                                                                                                                .add(txtNomeServidorMed,
                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                                386,
                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                                                .add(txtCargoServidorMed,
                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                                386,
                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                                                .add(txtCpfServidorMed,
                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                                149,
                                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                                                                .add(panelResponsaveisLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(lblRespTIMedicao)
                                                                                                .addPreferredGap(
                                                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                                .add(cbRespAreaTIMedicao,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                107,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                                .addPreferredGap(
                                                                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                                .add(btnAdicionarResponsavelMed,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                                103,
                                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                                                .addContainerGap(249, Short.MAX_VALUE)));
                panelResponsaveisLayout.setVerticalGroup(
                                panelResponsaveisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(panelResponsaveisLayout.createSequentialGroup()
                                                                .add(panelResponsaveisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel189)
                                                                                .add(txtCpfServidorMed,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelResponsaveisLayout
                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(txtNomeServidorMed,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel193))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(panelResponsaveisLayout
                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(txtCargoServidorMed,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                21,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(jLabel190))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                                .add(panelResponsaveisLayout
                                                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(lblRespTIMedicao)
                                                                                .add(cbRespAreaTIMedicao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(btnAdicionarResponsavelMed))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(jScrollPane27,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                147,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(lblRemoverResponsavel1,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addContainerGap()));

                // Visualizar Dados da Execução copies the selected grid row into the form.
                btnVisualizarExecucao.setBackground(new java.awt.Color(204, 204, 204));
                btnVisualizarExecucao.setFont(new java.awt.Font("Dialog", 0, 11));
                btnVisualizarExecucao.setText("Visualizar Dados da Execução");
                btnVisualizarExecucao.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                btnVisualizarExecucaoActionPerformed(evt);
                        }
                });

                // Salvar Alteração writes the form over the selected execution.
                btnAlterarExecucao.setBackground(new java.awt.Color(204, 204, 204));
                btnAlterarExecucao.setFont(new java.awt.Font("Dialog", 0, 11));
                btnAlterarExecucao.setText("Salvar Alteração");
                btnAlterarExecucao.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                btnAlterarExecucaoActionPerformed(evt);
                        }
                });

                jLabel203.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
                jLabel203.setText("Empenho");

                // Conferência / Medição panel with the single Houve medição combo, whose listener
                // shows the medição and responsáveis panels for Sim.
                jPanel27.setBackground(new java.awt.Color(255, 255, 255));
                jPanel27.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Conferência / Medição",
                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Ubuntu", 1, 11)));

                jLabel83.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
                jLabel83.setText("Houve conferência / medição:");

                cbMedicao.setBackground(new java.awt.Color(250, 250, 255));
                cbMedicao.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                cbMedicao.setForeground(new java.awt.Color(0, 0, 102));
                cbMedicao.setName(""); // NOI18N
                cbMedicao.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                cbMedicaoActionPerformed(evt);
                        }
                });

                org.jdesktop.layout.GroupLayout jPanel27Layout = new org.jdesktop.layout.GroupLayout(jPanel27);
                jPanel27.setLayout(jPanel27Layout);
                jPanel27Layout.setHorizontalGroup(
                                jPanel27Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(jPanel27Layout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(jLabel83)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(cbMedicao,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                140,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));
                jPanel27Layout.setVerticalGroup(
                                jPanel27Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                                                jPanel27Layout.createSequentialGroup().addContainerGap()
                                                                .add(jPanel27Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                                .add(jLabel83)
                                                                                .add(cbMedicao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .addContainerGap(
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)));

                txtEmpenho.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 12)); // NOI18N
                txtEmpenho.setName(""); // NOI18N
                txtEmpenho.setPreferredSize(new java.awt.Dimension(128, 21));
                // Losing focus on the empenho triggers the process and empenho value lookups.
                txtEmpenho.addFocusListener(new java.awt.event.FocusAdapter() {
                        public void focusLost(java.awt.event.FocusEvent evt) {
                                txtEmpenhoFocusLost(evt);
                        }
                });

                jLabel204.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                jLabel204.setText("Exercício");

                txtExercicio.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 12)); // NOI18N
                txtExercicio.setName(""); // NOI18N
                txtExercicio.setPreferredSize(new java.awt.Dimension(128, 21));
                // Losing focus on the exercício runs the same lookups as the empenho field.
                txtExercicio.addFocusListener(new java.awt.event.FocusAdapter() {
                        public void focusLost(java.awt.event.FocusEvent evt) {
                                txtExercicioFocusLost(evt);
                        }
                });

                lblExercicio3.setFont(new java.awt.Font("Dialog", 0, 11));
                lblExercicio3.setText("Mês:");

                txtMeses.setBackground(new java.awt.Color(254, 254, 254));
                txtMeses.setFont(new java.awt.Font("SansSerif", 1, 12));
                txtMeses.setPreferredSize(new java.awt.Dimension(29, 32));
                // Each item event, deselection as well as selection, reloads the grid.
                txtMeses.addItemListener(new java.awt.event.ItemListener() {
                        public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                txtMesesItemStateChanged(evt);
                        }
                });

                txtExercicioFiltro.setBackground(new java.awt.Color(254, 254, 254));
                txtExercicioFiltro.setFont(new java.awt.Font("SansSerif", 1, 12));
                txtExercicioFiltro.setPreferredSize(new java.awt.Dimension(29, 32));
                // Each item event reloads the grid for the selected exercise and month.
                txtExercicioFiltro.addItemListener(new java.awt.event.ItemListener() {
                        public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                txtExercicioFiltroItemStateChanged(evt);
                        }
                });

                lblExercicio2.setFont(new java.awt.Font("Dialog", 0, 11));
                lblExercicio2.setText("Exercício:");

                // Main form stack, top to bottom: empenho and exercício, Dados da Execução,
                // Cronograma, Forma de Recebimento, Inexecução, Responsável pelo recebimento,
                // Corpo Técnico, Conferência / Medição, Dados da medição, Responsáveis, the three
                // action buttons, the exercise and month filters, the execution grid and its
                // remove link.
                org.jdesktop.layout.GroupLayout pnlCorpo6Layout = new org.jdesktop.layout.GroupLayout(pnlCorpo6);
                pnlCorpo6.setLayout(pnlCorpo6Layout);
                pnlCorpo6Layout.setHorizontalGroup(pnlCorpo6Layout
                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(pnlCorpo6Layout
                                                .createSequentialGroup().addContainerGap()
                                                .add(pnlCorpo6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(panelVeiculo3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(panelVeiculo4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(panelVeiculo8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(panelVeiculo5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(panelVeiculo7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(panelCorpo2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(jPanel27, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(panelMedicao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(panelResponsaveis,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                .add(pnlCorpo6Layout.createSequentialGroup()
                                                                                .add(jLabel203)
                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                .add(txtEmpenho,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                156,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(49, 49, 49)
                                                                                .add(jLabel204)
                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                .add(txtExercicio,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                156,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                .add(pnlCorpo6Layout.createParallelGroup(
                                                                                org.jdesktop.layout.GroupLayout.TRAILING)
                                                                                .add(lblRemoverExecucao,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(pnlCorpo6Layout
                                                                                                .createParallelGroup(
                                                                                                                org.jdesktop.layout.GroupLayout.TRAILING,
                                                                                                                false)
                                                                                                .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane12)
                                                                                                .add(org.jdesktop.layout.GroupLayout.LEADING, pnlCorpo6Layout
                                                                                                                .createSequentialGroup()
                                                                                                                .add(btnAdicionarExecucao)
                                                                                                                .add(18, 18, 18)
                                                                                                                .add(btnAlterarExecucao)
                                                                                                                .add(18, 18, 18)
                                                                                                                .add(btnVisualizarExecucao)
                                                                                                                .add(443, 443, 443))))
                                                                .add(pnlCorpo6Layout.createSequentialGroup()
                                                                                .add(lblExercicio2)
                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                .add(txtExercicioFiltro,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                124,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                                .add(34, 34, 34)
                                                                                .add(lblExercicio3)
                                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                                .add(txtMeses,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                                126,
                                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                                .addContainerGap()));
                // Vertical sequence of that stack; the execution grid is fixed at 123 pixels high.
                pnlCorpo6Layout.setVerticalGroup(pnlCorpo6Layout
                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(pnlCorpo6Layout.createSequentialGroup()
                                                .add(19, 19, 19)
                                                .add(pnlCorpo6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                .add(jLabel203)
                                                                .add(txtEmpenho,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                21,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(jLabel204)
                                                                .add(txtExercicio,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                21,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                .add(panelVeiculo3,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(panelVeiculo4,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(panelVeiculo8,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                162,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(panelVeiculo5,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(panelVeiculo7,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(panelCorpo2,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(jPanel27,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(panelMedicao,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(panelResponsaveis,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(pnlCorpo6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                                .add(btnAdicionarExecucao).add(btnVisualizarExecucao)
                                                                .add(btnAlterarExecucao))
                                                .add(18, 18, 18)
                                                .add(pnlCorpo6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(txtExercicioFiltro,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                23,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(lblExercicio2).add(txtMeses,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                                23,
                                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(lblExercicio3))
                                                .add(31, 31, 31)
                                                .add(jScrollPane12,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 123,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(lblRemoverExecucao,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addContainerGap(40, Short.MAX_VALUE)));

                // pnlCorpo6 becomes the scroll pane's view, so the whole form scrolls as one.
                jScrollPane16.setViewportView(pnlCorpo6);

                org.jdesktop.layout.GroupLayout jPanel16Layout = new org.jdesktop.layout.GroupLayout(jPanel16);
                jPanel16.setLayout(jPanel16Layout);
                jPanel16Layout.setHorizontalGroup(jPanel16Layout
                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jScrollPane16,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1481,
                                                Short.MAX_VALUE));
                jPanel16Layout.setVerticalGroup(jPanel16Layout
                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel16Layout
                                                .createSequentialGroup()
                                                .add(jScrollPane16, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1214, Short.MAX_VALUE)
                                                .addContainerGap()));

                // The scrolling form becomes the single Execução tab.
                tbAbas.addTab("Execução", jPanel16);

                // The content pane holds only the tab pane, with 36 pixels kept free below it.
                org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                                tbAbas, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1498, Short.MAX_VALUE));
                layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                                org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                                .add(tbAbas, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1253, Short.MAX_VALUE)
                                                .add(36, 36, 36)));
        }



    private void formFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Salva as execuções diretamente, sem verificar mês encerrado.
     */
    private void salvarCamposSemVerificacaoMesEncerrado() {
        // Only the exported flag of each grid row is written by salvarExecucoes.
        salvarExecucoes();
    }

    /**
     * Método que verifica se o id do contrato em questão é um contrato mesclado por alteração
     */
    private boolean isContratoMescladoAlteracao() {
        // True only for idContratacao 13, 93 or 92; with its initial 0 the result is false.
        boolean is = false;
        if (idContratacao == 13 || idContratacao == 93 || idContratacao == 92) {
            is = true;
        }
        return is;
    }

    /**
     * Shows panelMotivo only for Não ("N"); Sim or no selection hides it. Hiding does not clear
     * the reason text, which inserirExecucao still reads.
     */
    private void cbPactuadoActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbPactuado.getSelectedIndex() > -1) {
            String valor = (String) ((Valor) cbPactuado.getSelectedItem()).getValor();
            panelMotivo.setVisible(valor.equals("N"));
        } else {
            panelMotivo.setVisible(false);
        }
    }

    /**
     * Shows panelMotivoParalisacao and clears its text only for Sim ("S"); Não, Não é obra or no
     * selection hide it and keep whatever text it had, which is still read on save.
     */
    private void cbObraPublicaActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbObraPublica.getSelectedIndex() > -1) {
            String valor = (String) ((Valor) cbObraPublica.getSelectedItem()).getValor();
            if (valor.equals("S")) {
                txtMotivoParalisacao.setText("");
                panelMotivoParalisacao.setVisible(true);
            } else {
                panelMotivoParalisacao.setVisible(false);
            }
        } else {
            panelMotivoParalisacao.setVisible(false);
        }
    }

    /**
     * Any answer other than Não shows panelInexecucao, and the sanction question is hidden for Sim
     * - Parcial. The process opening date appears only for engineering processes with either Sim
     * answer, indexes 0 and 1, using is_processo_engenharia as it stands at selection time. With
     * no selection only the panel is hidden.
     */
    private void cbInexecucaoActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbInexecucao.getSelectedIndex() > -1) {
            String valor = (String) ((Valor) cbInexecucao.getSelectedItem()).getValor();
            if (!valor.equals("Não")) {
                panelInexecucao.setVisible(true);
                lbSancao.setVisible(!valor.equals("Sim - Parcial"));
                cbSancao.setVisible(!valor.equals("Sim - Parcial"));
            } else {
                panelInexecucao.setVisible(false);
            }

            lbSancao1.setVisible(is_processo_engenharia && (cbInexecucao.getSelectedIndex() == 0 || cbInexecucao.getSelectedIndex() == 1));
            txtAbeturaProcessoAdm.setVisible(is_processo_engenharia && (cbInexecucao.getSelectedIndex() == 0 || cbInexecucao.getSelectedIndex() == 1));
        } else {
            panelInexecucao.setVisible(false);
        }
    }

    /**
     * Adicionar in the receipt panel adds the typed responsible to the grid.
     */
    private void btnAdicionarResponsavelActionPerformed(java.awt.event.ActionEvent evt) {
        inserirResponsavel();
    }

    private void lblRemoverResponsavelMouseClicked(java.awt.event.MouseEvent evt) {
        removerResponsavel();
    }

    /**
     * Salvar Nova Execução: validates, appends and saves a new execution.
     */
    private void btnAdicionarExecucaoActionPerformed(java.awt.event.ActionEvent evt) {
        inserirExecucao();
    }

    private void lblRemoverExecucaoMouseClicked(java.awt.event.MouseEvent evt) {
        removerExecucao();
    }

    /**
     * Sim shows the medição data and medição responsibles panels and clears their inputs so a new
     * medição starts empty; Não or no selection hides both and keeps their contents, which
     * inserirExecucao still reads.
     */
    private void cbMedicaoActionPerformed(java.awt.event.ActionEvent evt) {
        boolean condition = cbMedicao.getSelectedIndex() > -1 && Util.extrairStr(((Valor) cbMedicao.getSelectedItem()).getValor()).equals("S");
        panelMedicao.setVisible(condition);
        panelResponsaveis.setVisible(condition);

        if (condition) {
            txtNumeroMedicao.setText("");
            txtDataMedicao.setText("");
            txtValorDocumento.setText("");
            txtPercentualMedicao.setText("");
            cbSupressaoObra.setSelectedIndex(-1);
            txtCpfServidorMed.setText("");
            txtNomeServidorMed.setText("");
            txtCargoServidorMed.setText("");
            cbRespAreaTIMedicao.setSelectedIndex(-1);
        }
    }

    /**
     * Focus loss on the percentage field runs the comma-to-dot normalisation and range check.
     */
    private void txtPercentualMedicaoFocusLost(java.awt.event.FocusEvent evt) {
        validaFormataPercentual(txtPercentualMedicao);
    }

    /**
     * Index 1 is Sim in this combo (blank, Sim, Não, Não se aplica), so only Sim shows the cessão
     * questions.
     */
    private void cbPrestacaoServicoActionPerformed(java.awt.event.ActionEvent evt) {
        panelExecucao.setVisible(cbPrestacaoServico.getSelectedIndex() == 1);
    }

    private void btnAdicionarResponsavelMedActionPerformed(java.awt.event.ActionEvent evt) {
        inserirResponsavelMed();
    }

    private void lblRemoverResponsavel1MouseClicked(java.awt.event.MouseEvent evt) {
        removerResponsavelMed();
    }

    /**
     * Visualizar copies the selected execution into the form.
     */
    private void btnVisualizarExecucaoActionPerformed(java.awt.event.ActionEvent evt) {
        carregarDadosExecucao();
    }

    /**
     * Salvar Alteração writes the form over the selected execution.
     */
    private void btnAlterarExecucaoActionPerformed(java.awt.event.ActionEvent evt) {
        alterarExecucao();
    }

    /**
     * Recomputes the percentage whenever the document value loses focus.
     */
    private void txtValorDocumentoFocusLost(java.awt.event.FocusEvent evt) {
        calculaPorcentagem();
    }

    private void tbAbasMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void cbCessaoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Runs when both empenho and exercício are filled. For a numeric pair linked to a process it
     * sets is_processo_engenharia through verificaObjetoProcesso, which also switches the
     * engineering fields, and shows the IT-area questions only for processes of type "Compras e
     * Serviço de TI". Without a matching row those settings stay as they were.
     * verificaValorEmpenho then refreshes valor_empenho in either case. carregarDadosExecucao
     * calls this with a null event, which the body never reads.
     */
    private void txtEmpenhoFocusLost(java.awt.event.FocusEvent evt) {
        if (!txtEmpenho.getText().trim().isEmpty() && !txtExercicio.getText().trim().isEmpty()) {
            // empenho e exercício entram no SQL, por isso só valores numéricos são consultados
            if (txtEmpenho.getText().trim().matches("-?\\d+") && txtExercicio.getText().trim().matches("-?\\d+")) {
                String sql = "SELECT ID_PROCESSO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = "
                        + txtEmpenho.getText().trim() + " AND ID_EXERCICIO = "
                        + txtExercicio.getText().trim() + " AND ID_ORGAO = "
                        + Util.quotarStr(id_orgao)
                        + " and id_processo is not null";
                ResultSet rs = acesso.getQuery(sql);

                try {
                    if (rs.next()) {
                        // Only the first empenho row is used; its ID_PROCESSO feeds both process
                        // checks.
                        is_processo_engenharia = verificaObjetoProcesso(rs.getString("ID_PROCESSO"));

                        boolean display = ehObjetoDoTipo("Compras e Serviço de TI", rs.getString("ID_PROCESSO"));

                        lblRespTIMedicao.setVisible(display);
                        lblRespTIRecebimento.setVisible(display);
                        cbRespAreaTIMedicao.setVisible(display);
                        cbRespAreaTIRecebimento.setVisible(display);
                    }
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(ExecucaoCad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Runs even when the numeric test failed, reading both fields through
            // Util.extrairInteiro.
            verificaValorEmpenho();
        }
    }

    /**
     * Same steps as txtEmpenhoFocusLost, so filling the two fields in either order ends with the
     * same lookups once both hold values.
     */
    private void txtExercicioFocusLost(java.awt.event.FocusEvent evt) {
        if (!txtEmpenho.getText().trim().isEmpty() && !txtExercicio.getText().trim().isEmpty()) {
            // empenho e exercício entram no SQL, por isso só valores numéricos são consultados
            if (txtEmpenho.getText().trim().matches("-?\\d+") && txtExercicio.getText().trim().matches("-?\\d+")) {
                String sql = "SELECT ID_PROCESSO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = "
                        + txtEmpenho.getText().trim() + " AND ID_EXERCICIO = "
                        + txtExercicio.getText().trim() + " AND ID_ORGAO = "
                        + Util.quotarStr(id_orgao)
                        + " and id_processo is not null";
                ResultSet rs = acesso.getQuery(sql);

                try {
                    if (rs.next()) {
                        is_processo_engenharia = verificaObjetoProcesso(rs.getString("ID_PROCESSO"));

                        boolean display = ehObjetoDoTipo("Compras e Serviço de TI", rs.getString("ID_PROCESSO"));

                        lblRespTIMedicao.setVisible(display);
                        lblRespTIRecebimento.setVisible(display);
                        cbRespAreaTIMedicao.setVisible(display);
                        cbRespAreaTIRecebimento.setVisible(display);
                    }
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(ExecucaoCad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            verificaValorEmpenho();
        }
    }

    /**
     * Reloads the grid with the órgão's executions whose delivery date falls in the selected
     * exercise year and, unless the month item's getCampo is "0", in that month. Rows are filled
     * exactly as preencherTabelaExecucao does, but this filter uses year(DATA_ENTREGA) where
     * preencherTabelaExecucao uses id_exercicio.
     */
    private void txtExercicioFiltroItemStateChanged(java.awt.event.ItemEvent evt) {
        try {
            if (mdlExecucao != null) {
                mdlExecucao.clearRows();
            }

            // The selected exercise item is concatenated through its toString, and the month
            // clause is added only when a month item is selected and its getCampo is not "0"; for
            // getCampo "3" the clause reads AND month(e.DATA_ENTREGA) = 3.
            String sql = "SELECT DISTINCT e.ID_EXECUCAO, e.SITUACAO, e.DATA_ENTREGA, \n"
                    + "e.REGIME, e.OBJETO_DECORRENTE, e.CRONOGRAMA, e.OBRA_PARALISADA, \n"
                    + "e.FORMA_RECEBIMENTO, e.DATA_RECEBIMENTO, e.TERMO, e.VISTORIA, \n"
                    + "e.INEXECUCAO, e.MOTIVO, e.MOTIVO_ACEITO, e.MOTIVO_INEXECUCAO, \n"
                    + "e.SANCAO, e.PRESTACAO_SERVICO, e.EMPRESA_CONTRATADA, e.CESSAO, \n"
                    + "e.TIPO_CONTROLE, e.MEDICAO, e.NUMERO_MEDICAO, e.DATA_MEDICAO, \n"
                    + "e.PERCENTUAL_MEDICAO, e.SUPRESSAO_OBRA, e.MOTIVO_PARALISACAO, \n"
                    + "e.NUMERO, e.ID_EMPENHO, e.ARQUIVO_EXPORTADO, e.VALOR_DOCUMENTO, \n"
                    + "e.CORPO_TECNICO, e.PREPOSTO, e.FISCAL, e.DATA_PROCESSO,e.ID_CONTRATO \n"
                    + "from CONTABIL_CONTRATO_EXEC E \n"
                    + " where e.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " and year(e.DATA_ENTREGA) = " + txtExercicioFiltro.getSelectedItem()
                    + (txtMeses.getSelectedItem() != null ? ("0".equals(((CampoValor) txtMeses.getSelectedItem()).getCampo()) ? "" : ((" AND month(e.DATA_ENTREGA) = " + ((CampoValor) txtMeses.getSelectedItem()).getCampo()))) : "");

            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                String situacao = "";
                // Translates SITUACAO to its alias by scanning cbSituacaoAjuste, leaving it empty
                // for null or unknown codes.
                if (rs.getString("SITUACAO") != null) {
                    for (int i = 0; i < cbSituacaoAjuste.getItemCount(); i++) {
                        if (((Valor) cbSituacaoAjuste.getItemAt(i)).getValor().equals(rs.getString("SITUACAO"))) {
                            situacao = ((Valor) cbSituacaoAjuste.getItemAt(i)).getAlias();
                        }
                    }
                }
                EddyTableModel.Row r = mdlExecucao.addRow();
                r.setCellData(0, Util.parseSqlToBrDate(rs.getDate("DATA_ENTREGA")));
                r.setCellData(1, situacao);
                r.setCellData(2, rs.getString("REGIME"));
                r.setCellData(3, rs.getString("OBJETO_DECORRENTE"));
                r.setCellData(4, rs.getString("CRONOGRAMA"));
                r.setCellData(5, rs.getString("OBRA_PARALISADA"));
                r.setCellData(6, rs.getString("FORMA_RECEBIMENTO"));
                r.setCellData(7, Util.parseSqlToBrDate(rs.getDate("DATA_RECEBIMENTO")));
                r.setCellData(8, rs.getString("TERMO"));
                r.setCellData(9, rs.getString("VISTORIA"));
                r.setCellData(10, rs.getString("INEXECUCAO"));
                r.setCellData(11, rs.getString("MOTIVO"));
                r.setCellData(12, rs.getString("MOTIVO_ACEITO"));
                r.setCellData(13, rs.getString("MOTIVO_INEXECUCAO"));
                r.setCellData(14, rs.getString("SANCAO"));
                r.setCellData(15, rs.getString("PRESTACAO_SERVICO"));
                r.setCellData(16, rs.getString("EMPRESA_CONTRATADA"));
                r.setCellData(17, rs.getString("CESSAO"));
                r.setCellData(18, rs.getString("TIPO_CONTROLE"));
                r.setCellData(19, rs.getString("MEDICAO"));
                r.setCellData(20, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(21, Util.parseSqlToBrDate(rs.getDate("DATA_MEDICAO")));
                r.setCellData(22, Util.extrairStr(rs.getDouble("PERCENTUAL_MEDICAO")));
                r.setCellData(23, rs.getString("SUPRESSAO_OBRA"));
                r.setCellData(24, rs.getString("MOTIVO_PARALISACAO"));
                r.setCellData(25, rs.getString("ID_EXECUCAO"));
                r.setCellData(26, rs.getString("NUMERO"));
                // getInt yields 0 for a NULL ID_EMPENHO, as in the initial load.
                r.setCellData(27, rs.getInt("ID_EMPENHO"));
                r.setCellData(28, rs.getDouble("VALOR_DOCUMENTO"));
                r.setCellData(29, rs.getString("CORPO_TECNICO"));
                r.setCellData(30, rs.getString("PREPOSTO"));
                r.setCellData(31, rs.getString("FISCAL"));
                r.setCellData(32, Util.parseSqlToBrDate(rs.getDate("DATA_PROCESSO")));
                r.setCellData(33, rs.getString("NUMERO_MEDICAO"));
                // Exported only for the exact text "S"; the cell is made editable right after.
                r.setCellData(34, rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S"));
                r.setCellData(35, rs.getString("ID_CONTRATO"));
                r.getCell(34).setEditable(true);
                r.setRowForeground((rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S")) ? new Color(54, 79, 193) : Color.BLACK);

                // Fired per row so the table repaints while rows are added.
                mdlExecucao.fireTableDataChanged();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the same query and row fill as txtExercicioFiltroItemStateChanged, so both filters
     * always combine year and month; a change to one of the two copies must be repeated in the
     * other.
     */
    private void txtMesesItemStateChanged(java.awt.event.ItemEvent evt) {
        try {
            if (mdlExecucao != null) {
                mdlExecucao.clearRows();
            }

            String sql = "SELECT DISTINCT e.ID_EXECUCAO, e.SITUACAO, e.DATA_ENTREGA, \n"
                    + "e.REGIME, e.OBJETO_DECORRENTE, e.CRONOGRAMA, e.OBRA_PARALISADA, \n"
                    + "e.FORMA_RECEBIMENTO, e.DATA_RECEBIMENTO, e.TERMO, e.VISTORIA, \n"
                    + "e.INEXECUCAO, e.MOTIVO, e.MOTIVO_ACEITO, e.MOTIVO_INEXECUCAO, \n"
                    + "e.SANCAO, e.PRESTACAO_SERVICO, e.EMPRESA_CONTRATADA, e.CESSAO, \n"
                    + "e.TIPO_CONTROLE, e.MEDICAO, e.NUMERO_MEDICAO, e.DATA_MEDICAO, \n"
                    + "e.PERCENTUAL_MEDICAO, e.SUPRESSAO_OBRA, e.MOTIVO_PARALISACAO, \n"
                    + "e.NUMERO, e.ID_EMPENHO, e.ARQUIVO_EXPORTADO, e.VALOR_DOCUMENTO, \n"
                    + "e.CORPO_TECNICO, e.PREPOSTO, e.FISCAL, e.DATA_PROCESSO,e.ID_CONTRATO \n"
                    + "from CONTABIL_CONTRATO_EXEC E \n"
                    + " where e.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " and year(e.DATA_ENTREGA) = " + txtExercicioFiltro.getSelectedItem()
                    + (txtMeses.getSelectedItem() != null ? ("0".equals(((CampoValor) txtMeses.getSelectedItem()).getCampo()) ? "" : ((" AND month(e.DATA_ENTREGA) = " + ((CampoValor) txtMeses.getSelectedItem()).getCampo()))) : "");

            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                String situacao = "";
                if (rs.getString("SITUACAO") != null) {
                    for (int i = 0; i < cbSituacaoAjuste.getItemCount(); i++) {
                        if (((Valor) cbSituacaoAjuste.getItemAt(i)).getValor().equals(rs.getString("SITUACAO"))) {
                            situacao = ((Valor) cbSituacaoAjuste.getItemAt(i)).getAlias();
                        }
                    }
                }
                EddyTableModel.Row r = mdlExecucao.addRow();

                r.setCellData(0, Util.parseSqlToBrDate(rs.getDate("DATA_ENTREGA")));
                r.setCellData(1, situacao);
                r.setCellData(2, rs.getString("REGIME"));
                r.setCellData(3, rs.getString("OBJETO_DECORRENTE"));
                r.setCellData(4, rs.getString("CRONOGRAMA"));
                r.setCellData(5, rs.getString("OBRA_PARALISADA"));
                r.setCellData(6, rs.getString("FORMA_RECEBIMENTO"));
                r.setCellData(7, Util.parseSqlToBrDate(rs.getDate("DATA_RECEBIMENTO")));
                r.setCellData(8, rs.getString("TERMO"));
                r.setCellData(9, rs.getString("VISTORIA"));
                r.setCellData(10, rs.getString("INEXECUCAO"));
                r.setCellData(11, rs.getString("MOTIVO"));
                r.setCellData(12, rs.getString("MOTIVO_ACEITO"));
                r.setCellData(13, rs.getString("MOTIVO_INEXECUCAO"));
                r.setCellData(14, rs.getString("SANCAO"));
                r.setCellData(15, rs.getString("PRESTACAO_SERVICO"));
                r.setCellData(16, rs.getString("EMPRESA_CONTRATADA"));
                r.setCellData(17, rs.getString("CESSAO"));
                r.setCellData(18, rs.getString("TIPO_CONTROLE"));
                r.setCellData(19, rs.getString("MEDICAO"));
                r.setCellData(20, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(21, Util.parseSqlToBrDate(rs.getDate("DATA_MEDICAO")));
                r.setCellData(22, Util.extrairStr(rs.getDouble("PERCENTUAL_MEDICAO")));
                r.setCellData(23, rs.getString("SUPRESSAO_OBRA"));
                r.setCellData(24, rs.getString("MOTIVO_PARALISACAO"));
                r.setCellData(25, rs.getString("ID_EXECUCAO"));
                r.setCellData(26, rs.getString("NUMERO"));
                r.setCellData(27, rs.getInt("ID_EMPENHO"));
                r.setCellData(28, rs.getDouble("VALOR_DOCUMENTO"));
                r.setCellData(29, rs.getString("CORPO_TECNICO"));
                r.setCellData(30, rs.getString("PREPOSTO"));
                r.setCellData(31, rs.getString("FISCAL"));
                r.setCellData(32, Util.parseSqlToBrDate(rs.getDate("DATA_PROCESSO")));
                r.setCellData(33, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(34, rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S"));
                r.setCellData(35, rs.getString("ID_CONTRATO"));
                r.getCell(34).setEditable(true);
                r.setRowForeground((rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S")) ? new Color(54, 79, 193) : Color.BLACK);

                mdlExecucao.fireTableDataChanged();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Copies the selected grid row back into the form so it can be viewed or altered, remembers
     * its medição number and empenho for alterarExecucao, reloads both responsible grids from the
     * database and, when the row has an empenho, restores the empenho and exercício fields and
     * reruns their lookups.
     */
    public void carregarDadosExecucao() {
        if (tblExecucao.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
        } else {
            EddyTableModel.Row r = mdlExecucao.getRow(tblExecucao.getSelectedRow());
            // recupera o conteudo da execucao
            String data = Util.extrairStr(r.getCell(0).getData());
            // Each value comes from its fixed model column, the same indexes the loaders and
            // inserirExecucao write.
            String situacao = Util.extrairStr(r.getCell(1).getData());
            String regime = Util.extrairStr(r.getCell(2).getData());
            String objeto_decorrente = Util.extrairStr(r.getCell(3).getData());
            String pactuado = Util.extrairStr(r.getCell(4).getData());
            String obra = Util.extrairStr(r.getCell(5).getData());
            String forma_recebimento = Util.extrairStr(r.getCell(6).getData());
            String data_recebimento = Util.extrairStr(r.getCell(7).getData());
            String termo_assinado = Util.extrairStr(r.getCell(8).getData());
            String vistoria = Util.extrairStr(r.getCell(9).getData());
            String inexecucao = Util.extrairStr(r.getCell(10).getData());
            String motivo = Util.extrairStr(r.getCell(11).getData());
            String motivo_aceito = Util.extrairStr(r.getCell(12).getData());
            String motivo_inexecucao = Util.extrairStr(r.getCell(13).getData());
            String sancao = Util.extrairStr(r.getCell(14).getData());
            String prestacao_servico = Util.extrairStr(r.getCell(15).getData());
            String empresa_contratada = Util.extrairStr(r.getCell(16).getData());
            String cessao = Util.extrairStr(r.getCell(17).getData());
            String tipo_controle = Util.extrairStr(r.getCell(18).getData());
            // recupera o conteudo da medicao
            String medicao = Util.extrairStr(r.getCell(19).getData());
            String numero_medicao = Util.extrairStr(r.getCell(20).getData());
            // Kept for alterarExecucao, which renumbers a liquidação still using this number if
            // the user changes it.
            this.numero_medicao_antigo = numero_medicao;
            String data_medicao = Util.extrairStr(r.getCell(21).getData());
            String percentual_medicao = Util.extrairStr(r.getCell(22).getData());
            String supressao_obra = Util.extrairStr(r.getCell(23).getData());
            String motivo_paralisacao = Util.extrairStr(r.getCell(24).getData());
            String id_execucao = Util.extrairStr(r.getCell(25).getData());
            String contrato = Util.extrairStr(r.getCell(35).getData());
            int numero = Util.extrairInteiro(Util.extrairStr(r.getCell(26).getData()));
            int id_empenho = 0;
            // A null cell keeps id_empenho at 0 and leaves id_empenho_antigo from the previous
            // load.
            if (r.getCell(27).getData() != null) {
                id_empenho = Util.extrairInteiro(Util.extrairStr(r.getCell(27).getData().toString().trim()));
                id_empenho_antigo = id_empenho;
            }
            String valor_documento = Util.extrairStr(r.getCell(28).getData());
            String corpo_tecnico = Util.extrairStr(r.getCell(29).getData());
            String preposto = Util.extrairStr(r.getCell(30).getData());
            String fiscal = Util.extrairStr(r.getCell(31).getData());
            String data_execucao = Util.extrairStr(r.getCell(32).getData());

            // A single probe Valor is reused: after setValor, setSelectedItem makes JComboBox
            // select the first item the probe's equals accepts, and leaves the selection unchanged
            // when none does.
            Valor v = new Valor();
            // The form is filled only when the NUMERO read from column 26 is zero or more.
            if (numero >= 0) {
                try {
                    // carrega para os campos de execucao
                    txtDataEntrega.setText(data);
                    // Situação is matched by alias because the grid stores the alias, not the
                    // code.
                    if(situacao.trim().length() > 0){
                        for(int i = 0; i < cbSituacaoAjuste.getItemCount(); i++){
                            if(((Valor)cbSituacaoAjuste.getItemAt(i)).getAlias().equals(situacao)){
                                cbSituacaoAjuste.setSelectedIndex(i);
                            }
                        }
                    }
                    if (regime.trim().length() > 0) {
                        v.setValor(regime);
                        cbRegime.setSelectedItem(v);
                    }
                    if (objeto_decorrente.trim().length() > 0) {
                        v.setValor(objeto_decorrente);
                        cbObjetoDecorrente.setSelectedItem(v);
                    }
                    if (pactuado.trim().length() > 0) {
                        v.setValor(pactuado);
                        cbPactuado.setSelectedItem(v);
                    }
                    // Selecting S on cbObraPublica fires its listener, which clears the
                    // paralisação text; the loaded text is set further down, after this.
                    if (obra.trim().length() > 0) {
                        v.setValor(obra);
                        cbObraPublica.setSelectedItem(v);
                    }
                    if (forma_recebimento.trim().length() > 0) {
                        v.setValor(forma_recebimento);
                        cbFormaRecebimento.setSelectedItem(v);
                    }
                    // A receipt date made only of slashes and blanks is shown as empty.
                    txtDataRecebimento.setText(!data_recebimento.replace("/", "").trim().equals("") ? data_recebimento : "");
                    if (termo_assinado.trim().length() > 0) {
                        v.setValor(termo_assinado);
                        cbTermoAssinado.setSelectedItem(v);
                    }
                    if (vistoria.trim().length() > 0) {
                        v.setValor(vistoria);
                        cbVistoria.setSelectedItem(v);
                    }
                    // Setting inexecução fires its listener, which adjusts the inexecução panel
                    // using the current is_processo_engenharia.
                    if (inexecucao.trim().length() > 0) {
                        v.setValor(inexecucao);
                        cbInexecucao.setSelectedItem(v);
                    }
                    txtMotivo.setText(motivo);
                    if (motivo_aceito.trim().length() > 0) {
                        v.setValor(motivo_aceito);
                        cbMotivoAceito.setSelectedItem(v);
                    }
                    txtMotivoInexecucao.setText(motivo_inexecucao);
                    if (sancao.trim().length() > 0) {
                        v.setValor(sancao);
                        cbSancao.setSelectedItem(v);
                    }
                    if (prestacao_servico.trim().length() > 0) {
                        v.setValor(prestacao_servico);
                        cbPrestacaoServico.setSelectedItem(v);
                    }
                    if (empresa_contratada.trim().length() > 0) {
                        v.setValor(empresa_contratada);
                        cbEmpresaContratada.setSelectedItem(v);
                    }
                    if (cessao.trim().length() > 0) {
                        v.setValor(cessao);
                        cbCessao.setSelectedItem(v);
                    }
                    if (tipo_controle.trim().length() > 0) {
                        v.setValor(tipo_controle);
                        cbTipoControle.setSelectedItem(v);
                    }
                    // carrega para os campos de medicao
                    if (medicao.trim().length() > 0) {
                        // Selecting Sim fires cbMedicaoActionPerformed, which clears the medição
                        // fields; they are filled below, after this, so the loaded values stay.
                        v.setValor(medicao);
                        cbMedicao.setSelectedItem(v);
                    }
                    if (corpo_tecnico.trim().length() > 0) {
                        v.setValor(corpo_tecnico.trim());
                        cbCorpoTecnico.setSelectedItem(v);
                    }
                    if (preposto.trim().length() > 0) {
                        v.setValor(preposto.trim());
                        cbMantemPreposto.setSelectedItem(v);
                    }
                    if (fiscal.trim().length() > 0) {
                        v.setValor(fiscal.trim());
                        cbDesignouFiscal.setSelectedItem(v);
                    }
                    txtNumeroMedicao.setText(numero_medicao);
                    txtDataMedicao.setText(data_medicao);
                    txtPercentualMedicao.setText(percentual_medicao);
                    // The stored document value is shown through Util.parseSqlToBrFloat.
                    txtValorDocumento.setText(Util.parseSqlToBrFloat(valor_documento));
                    if (supressao_obra.trim().length() > 0) {
                        v.setValor(supressao_obra);
                        cbSupressaoObra.setSelectedItem(v);
                    }
                    txtMotivoParalisacao.setText(motivo_paralisacao);
                    txtAbeturaProcessoAdm.setText(data_execucao);
                    // Both responsible grids are cleared first so rows of a previously viewed
                    // execution do not remain.
                    if (mdlResponsavel != null) {
                        mdlResponsavel.clearRows();
                    }
                    if (mdlResponsavelMed != null) {
                        mdlResponsavelMed.clearRows();
                    }


                    // Loads each grid with the rows stored for this ID_EXECUCAO, which also tags
                    // column 4 with that id.
                    preencherResponsaveis(Util.extrairInteiro(id_execucao), Util.extrairInteiro(numero));
                    preencherResponsavelMedicao(Util.extrairInteiro(id_execucao), Util.extrairInteiro(numero));
                    if (id_empenho != 0) {
                        txtEmpenho.setText(String.valueOf(id_empenho));
                        // Looks up the empenho's exercise, restricted to the row's contract by a
                        // prefix LIKE match on ID_CONTRATO.
                        String sql = "SELECT ID_EXERCICIO "
                                + "FROM CONTABIL_EMPENHO "
                                + "WHERE ID_EMPENHO = " + id_empenho + " "
                                + "AND ID_CONTRATO like  " + Util.quotarStr(contrato + "%") + " "
                                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                        ResultSet rs = acesso.getQuery(sql);
                        try {
                            if (rs.next()) {
                                String id_exercicio = rs.getString("ID_EXERCICIO");
                                txtExercicio.setText(id_exercicio);
                                // Calls the focus handler directly to redo the process-type and
                                // empenho value lookups for the restored fields.
                                txtEmpenhoFocusLost(null);
                            }
                            rs.close();
                        } catch (SQLException ex) {
                            Logger.getLogger(ExecucaoCad.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                } catch (Exception ex) {
                    // Any failure while filling is printed and reported with an error message.
                    ex.printStackTrace();
                    Util.mensagemErro("Erro ao carregar dados da execução");
                }
            }
        }
    }

    /**
     * Adds to the receipt grid every responsible stored for id_execucao, tagging column 4 with
     * that id so atualizarResponsaveisSemExecucao leaves the rows alone. The input fields are also
     * set for each row, so after the loop they show the last responsible read. Rows accumulate
     * unless the caller clears the grid first, as carregarDadosExecucao does.
     */
    public void preencherResponsaveis(int id_execucao, int numero) {
        try {
            String sql = "select r.CPF, r.NOME, r.CARGO, r.AREA_TI \n"
                    + "from CONTABIL_EXECUCAO_RESP r\n"
                    + "where r.ID_EXECUCAO = " + id_execucao;
            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                EddyTableModel.Row r = mdlResponsavel.addRow();
                r.setCellData(0, rs.getString("CPF"));
                r.setCellData(1, rs.getString("NOME"));
                r.setCellData(2, rs.getString("CARGO"));
                r.setCellData(3, rs.getString("AREA_TI"));
                r.setCellData(4, id_execucao);
                txtCpfServidor.setText(rs.getString("CPF"));
                txtNomeServidor.setText(rs.getString("NOME"));
                txtCargoServidor.setText(rs.getString("CARGO"));
                // Selects the stored IT-area answer in the receipt combo, following the same
                // per-row overwrite as the text fields.
                Util.selecionarItemCombo(rs.getString("AREA_TI"), cbRespAreaTIRecebimento);
                mdlResponsavel.fireTableDataChanged();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Medição counterpart of preencherResponsaveis, reading every column of
     * CONTABIL_EXECUCAO_RESP_MED for the execution and tagging column 4 with its id; any exception
     * is printed.
     */
    public void preencherResponsavelMedicao(int id_execucao, int numero) {
        try {
            String sql = "SELECT * FROM CONTABIL_EXECUCAO_RESP_MED M\n"
                    + "WHERE M.ID_EXECUCAO = " + id_execucao;
            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                EddyTableModel.Row r = mdlResponsavelMed.addRow();
                r.setCellData(0, rs.getString("CPF"));
                r.setCellData(1, rs.getString("NOME"));
                r.setCellData(2, rs.getString("CARGO"));
                r.setCellData(3, rs.getString("AREA_TI"));
                r.setCellData(4, id_execucao);
                txtCpfServidorMed.setText(rs.getString("CPF"));
                txtNomeServidorMed.setText(rs.getString("NOME"));
                txtCargoServidorMed.setText(rs.getString("CARGO"));
                Util.selecionarItemCombo(rs.getString("AREA_TI"), cbRespAreaTIMedicao);
                mdlResponsavelMed.fireTableDataChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // conta quantos pontos ha no texto
    private int contaCaracteres(String text) {
        // Each search starts one past the last dot found, so every dot counts once; "1.2.3" gives
        // 2 and text without dots gives 0.
        int pos = -1;
        int contagem = 0;
        while (true) {
            pos = text.indexOf(".", pos + 1);
            if (pos < 0) {
                break;
            }
            contagem++;
        }
        return contagem;

    }
    
    public void setSistemaLicitacao(boolean sistema){
        this.sistemaLicitacao = sistema;
    }
    
    public void setValidaDiretoria(boolean validaDiretoria) {
        this.validaDiretoria = validaDiretoria;
    }

    public boolean isEmaisLicitacao() {
        return emaisLicitacao;
    }

    public void setEmaisLicitacao(boolean emaisLicitacao) {
        this.emaisLicitacao = emaisLicitacao;
    }

                                              
}
