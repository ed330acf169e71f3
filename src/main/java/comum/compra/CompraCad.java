/*
 * Swing form that creates, edits or views a purchase order (OF), stored in COMPRA with its items
 * in COMPRA_ITEM. It is built on ModeloCadastro, which maps named components and internal
 * CampoValor columns to SQL. The constructor builds the screen and calls iniciarCadastro, which
 * registers key and columns, fills the combos and the item grid, and then loads a saved order
 * through preencherCampos or prepares a new one with a blank item row. On a new order the first
 * item first runs permitirSalvar and commits a header with a negative temporary key, so each item
 * can be committed on its own; salvarRegistro later gives the order its permanent key and moves
 * the items to it. Ficha, sub-element, supplier, contract, ata and process fields drive the budget
 * and quota balances and the validation chain, all run against the shared transaction from
 * getTransacao().
 */
package comum.compra;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;
import comum.DlgBuscaPrecatorio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import eddydata.sql.CampoValor;
import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTextField;
import java.awt.Window;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JTable;
import comum.DlgBuscaMaterial;
import comum.cadastro.Despesa;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import java.awt.Font;
import java.awt.event.KeyEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import componente.EddyConnection;
import comum.cadastro.ConvenioCad;
import relatorio.RptOrdem;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTitledPanel;

/**
 * Tela para Inserção de Ordem de Fornecimento
 *
 * Tela Compra.
 *
 * Purchase record form: loads the meta, ficha and modalidade combo boxes, checks
 * process items, generates keys, and computes budget and quota balances.
 */
@SuppressWarnings({"unchecked", "serial"})
public class CompraCad extends ModeloCadastro {

    // Grid model of the item table. Its columns are added by iniciarTabela in a fixed order: 0
    // quantity, 1 material code, 2 unit, 3 description, 4 unit value, 5 total value, 6 average
    // unit value. Every numeric column index used elsewhere in the class relies on this order. Its
    // setValueAt override keeps the derived columns in step with what the user types.
    private EddyTableModel eddyModel;
    // Controller of the grid keys and actions. It holds the grid status (NAVEGACAO, INSERCAO or
    // ALTERACAO), which salvarItem reads to choose between INSERT and UPDATE, and it routes the
    // insert, save, cancel, remove and alter actions to the item methods of this form.
    private ModeloTeclas modeloTeclas;
    // Unit text last used to build the ficha list. txtUnidadeFocusLost reloads the fichas only
    // when the unit text differs from this value; a null value always forces the reload.
    private String ultimaUnidade = null;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JButton btnSalvarNovo;
    private javax.swing.JCheckBox chkAdiantamento;
    private javax.swing.JCheckBox chkGerarSyriria;
    private javax.swing.JCheckBox chkOrigem;
    private javax.swing.JCheckBox chkPassado;
    private javax.swing.JCheckBox chkReforco;
    private javax.swing.JLabel lblDataRcms;
    private javax.swing.JLabel lblOF;
    public componente.EddyLinkLabel lblPrazoEntr;
    public componente.EddyLinkLabel lblPrazoPagto;
    private javax.swing.JLabel lblRequisitante;
    private javax.swing.JPanel pnlAcoesGrid;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JPanel pnlGrid;
    private javax.swing.JTabbedPane tabPrincipal;
    private componente.EddyNumericField txtCodFornecedor;
    private componente.EddyFormattedTextField txtCodSubelemento;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JComboBox txtFicha;
    private componente.EddyFormattedTextField txtLicitacao;
    private javax.swing.JComboBox txtModalidade;
    private componente.EddyNumericField txtRcms;
    private componente.EddyNumericField txtTotal;
    private componente.EddyFormattedTextField txtUnidade;
    // Mode of the form: insercao for a new order, alteracao once a record is loaded or a temporary
    // header has been written, consulta for view only. salvarRegistro, preencherFicha,
    // possuiItens, getIdEstoque and several checks branch on it.
    private eddydata.modelo.ModeloCadastro.TipoOperacao operacao;
    public Acesso acesso = null;
    private Callback callback;
    // Raised while code itself changes the ficha or sub-element combos, so txtFichaActionPerformed
    // and txtSubelementoActionPerformed skip their reloads instead of running a second,
    // overlapping pass.
    private boolean mudando_valor = false;
    // Result of the last supplier lookup made by buscarFornecedor; permitirSalvar refuses to save
    // while it is false, even if a code is typed.
    private boolean fornecedor_encontrado = false;
    // True while the form is being set up or cleared. While it is set, txtFichaActionPerformed
    // does nothing and selecionarFicha leaves the convênio field alone instead of copying the
    // convênio linked to the ficha.
    private boolean iniciando = true;
    // Key of the order being edited: positive for a saved order, negative while only a temporary
    // header exists, and 0 when no key is known. Item SQL, the total and the balance checks use
    // it.
    private int id_compra;
    // When true, inserting, altering, removing and saving items all return without acting. It is
    // set by consulta mode and by setSomenteLeitura.
    private boolean somenteLeitura = false;
    // Discount typed in txtDesconto, parsed when the field loses focus. exibirTotal subtracts it
    // from the total, and the budget and quota balance methods take it off the spent amount.
    private double vl_desconto = 0.0;
    // IPI/ICMS value typed in txtIpi, parsed when the field loses focus and added to the order
    // total by exibirTotal.
    private double vl_ipi = 0.0;
    /**
     * para validar inserção do primeiro item.
     */
    private boolean inserindoPrimeiroItem;
    // When true, selecionarFicha recalculates the budget and quota balances each time a valid
    // ficha is chosen.
    private boolean calcularSaldosAoSelecionarFicha = true;
    // While true, the grid model's setValueAt stores values as given, without recalculating totals
    // or looking up materials, so rows loaded from the database keep their stored values while
    // they are being formatted.
    private boolean iniciandoTabela = false;
    // True while the order exists only as a header with a negative temporary key.
    // permitirCadastroItem and setValor set it; the next alteracao save in salvarRegistro gives
    // the order its permanent key, moves its items and marks the RCMS as imported.
    private boolean temporario = false;
    // Despesa codes of the listed sub-elements whose MATERIAL flag is not 'S'.
    // preencherSubElemento rebuilds it for each ficha, and isServico tests whether the selected
    // sub-element is in it.
    private Set<String> subelementoServico = new HashSet<String>();
    // Grey background used for the read-only average value cells of column 6.
    private Color corDesabilitado = new Color(220, 220, 220);
    // Passed on to Funcao.alterarCadastroFornecedor and Funcao.cadastrarConvenio when the user
    // edits a supplier or registers a convênio from this form.
    private int competencia;
    public String id_orgao;
    public int id_exercicio;
    private String id_unidade;
    // When true, a successful insert, or the first save of a temporary order, prints the order
    // through imprimirCompra after the commit.
    private boolean salvarImprimir;
    private String login;
    // Decides whether txtRcms can be typed in and whether leaving that field looks up the RCMS and
    // opens the supplier choice for it.
    private boolean importarRCMS_OF;
    // With bloquearMes set, isDataValida accepts only an order date whose month equals mes. The
    // same mes is the month passed to the quota query and the month summed by the monthly limit
    // check in permitirSalvar.
    private boolean bloquearMes;
    private int mes;
    // If either cotaMensal or cotaAnual is set, getVlPrevisaoDisponivel takes quota figures from
    // Funcao.getCotaCompra; otherwise it reuses the budget figures of the ficha at today's date.
    public boolean cotaMensal;
    public boolean cotaAnual;
    // When usaLimiteMes is set, permitirSalvar adds this order's total to the month's non-deleted
    // orders and refuses the save if the sum exceeds vlLimiteMes.
    private boolean usaLimiteMes;
    private double vlLimiteMes;
    // Default stock used by getIdEstoque for new orders and for saved orders whose items carry no
    // stock.
    private int id_estoque;
    // Footer text handed to the printed order.
    private String rodape;
    // Word used for the order in validation messages; OF unless changed through setOfLabel.
    private String ofLabel = "OF";
    // Helper that writes the average unit value of a material in a stock into column 6 of a grid
    // row.
    private ValorMedioMaterial valorMedioMaterial;
    // When set, permitirSalvar checks that a typed licitação is registered, and
    // verificarItensProcesso compares the grid with the items and balances of the process.
    private boolean verificarItensLicitacao;
    // Precatório attached to the order. salvarRegistro copies its action and precatório numbers
    // into NUM_ACAO and NUM_PRECATORIO, and writes null into both when this field is null.
    private DlgBuscaPrecatorio.Precatorio precatorio;
    // False until the saved header has received the chosen ficha. isOrcadaComSaldo writes ID_FICHA
    // onto a header that has a key once and then sets it; novoRegistro resets it, and
    // preencherCampos sets it when the loaded order already has a ficha.
    private boolean fichaPreenchida;
    private boolean utilizarCondPgto;
    private boolean modelo2OF;
    private boolean prazoPgto;
    // When set through setVerificarDadosProcesso, permitirSalvar also checks that ata, licitação
    // and process agree, except for modalities whose name contains DISPENSA DE LICITAÇÃO.
    private boolean verificarDadosProcesso;
    private boolean bloquearFornecedor;
    // Date of the RCMS found by existeRcms. On inserts isDataValida refuses the order when this
    // date is later than the last order date of the exercise.
    private Date dataRcms;
    private CompraSyriria compraSyriria;
    // Divisor used by salvarRegistro; when it is positive, the order total divided by it decides,
    // for modalities 5 and 6, whether the SYRIRIA panel must accept the save.
    private double valorUfesp;
    // Set by salvarRegistro when the SYRIRIA rule applies, so aposSalvarRegistroAntesCommit saves
    // the SYRIRIA data inside the same transaction as the order.
    private boolean salvarSyriria = false;
    // When false, loading an ata or a contract whose delivery term differs from the chosen one
    // shows a warning about the change.
    private boolean bloquearPrazo;
    // Licitação import tab; adicionaAbaImportacaoLicitacao creates a new one on each call and
    // replaces the previous one in the tabbed pane.
    private OFImportarLicitacao ofImportarLicitacao;
    // Ficha of the order as it was loaded, 0 for a new order. When the user picks a different
    // ficha, the balance checks also subtract the whole current order, since its value is not yet
    // charged to the newly chosen ficha.
    private int ficha_original = 0;
    // Internal columns of COMPRA registered in iniciarCadastro. They have no component on screen;
    // salvarRegistro and permitirCadastroItem set their values just before the base class
    // generates the INSERT or UPDATE, and preencherCampos reads them back.
    private eddydata.sql.CampoValor campoId_compra;
    private eddydata.sql.CampoValor campoId_exercicio;
    private eddydata.sql.CampoValor campoId_orgao;
    private eddydata.sql.CampoValor campoExcluida;
    private eddydata.sql.CampoValor campoOperador;
    private eddydata.sql.CampoValor campoReforco;
    private CampoValor campoPassado;
    private CampoValor campoAdiantamento;
    private CampoValor campoNum_acao;
    private CampoValor campoNum_precatorio;
    private CampoValor campoObservacao;
    private CampoValor campoId_prazo_entrega;
    private CampoValor campoId_prazo_pgto;
    private CampoValor campoOrigem;
    // Base item query, filtered by exercise and órgão; preencherTabelaItem appends the order key
    // and the ordering. Its first six columns match grid columns 0 to 5, and ID_ITEMCOMPRA is the
    // key column read into chaveValorItem.
    private String sql_tabela;

    // Receives the session data and every option flag of the screen. The fields are copied first
    // because initComponents, iniciarCadastro and the helper objects read them. valorChavePrimaria
    // is null for a new order; consulta opens a saved order in view mode.
    public CompraCad(Acesso acesso, String[] valorChavePrimaria, boolean consulta, int competencia, String id_orgao, int id_exercicio,
            String id_unidade, boolean salvarImprimir, String login, boolean importarRCMS_OF, boolean bloquearMes, int mes,
            boolean cotaMensal, boolean cotaAnual, int id_estoque, String rodape, boolean usaLimiteMes, double vlLimiteMes,
            boolean verificarItensLicitacao, boolean utilizarCondPgto, boolean modelo2OF, boolean prazoPgto, boolean bloquearFornecedor) {
        super(acesso);
        this.acesso = acesso;
        this.competencia = competencia;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.id_unidade = id_unidade;
        this.salvarImprimir = salvarImprimir;
        this.login = login;
        this.importarRCMS_OF = importarRCMS_OF;
        this.bloquearMes = bloquearMes;
        this.mes = mes;
        this.cotaMensal = cotaMensal;
        this.cotaAnual = cotaAnual;
        this.id_estoque = id_estoque;
        this.rodape = rodape;
        this.usaLimiteMes = usaLimiteMes;
        this.vlLimiteMes = vlLimiteMes;
        this.verificarItensLicitacao = verificarItensLicitacao;
        this.modelo2OF = modelo2OF;
        this.prazoPgto = prazoPgto;
        this.bloquearFornecedor = bloquearFornecedor;

        // DESCRICAO comes from the trimmed stock material name when the item is linked to a
        // material, and from the item's own text otherwise, so service items show what the user
        // typed.
        this.sql_tabela = "select IC.QUANTIDADE, IC.ID_MATERIAL, IC.UNIDADE, case when M.NOME is null then IC.DESCRICAO else trim(M.NOME) end as DESCRICAO, IC.VL_UNITARIO, IC.VALOR, IC.ID_ITEMCOMPRA, IC.ID_COMPRA, IC.ID_EXERCICIO, IC.ID_ORGAO\n"
                + "from COMPRA_ITEM IC\n"
                + "left join ESTOQUE_MATERIAL M on M.ID_MATERIAL = IC.ID_MATERIAL\n"
                + "WHERE IC.ID_EXERCICIO = " + id_exercicio + " and IC.ID_ORGAO = " + Util.quotarStr(id_orgao);

        // Created before the grid is built so that material lookups can fill the average value
        // column.
        valorMedioMaterial = new ValorMedioMaterial(id_orgao, id_exercicio);

        // Creates every component field; nothing below may touch a component before this call.
        initComponents();

        lblPrazoEntr.setText("Alterar o prazo de Entrega");
        lblPrazoPagto.setText("Alterar o previsao de Pagamento");
        lblRequisitante.setText("");
        lblDataRcms.setText("nenhuma");
        // The unit can only be typed when no fixed unit was passed in; otherwise preencherFicha
        // filters the fichas by id_unidade.
        txtUnidade.setEnabled(id_unidade == null || id_unidade.length() == 0);
        // Exercises before 2013 use an eight digit sub-element code and later ones an eleven digit
        // code. The mask decides how many digits come out of Util.desmascarar in buscarMaterial,
        // podeSalvarItem and the contract checks.
        if (id_exercicio < 2013) {
            txtCodSubelemento.setMask("#.#.##.##.##");
        } else {
            txtCodSubelemento.setMask("#.#.##.##.##.###");
        }

        // The SYRIRIA panel is given the form's transaction, so its save in
        // aposSalvarRegistroAntesCommit is committed together with the order.
        compraSyriria = new CompraSyriria(acesso, getTransacao(), valorChavePrimaria, id_orgao, id_exercicio, operacao, login, false);
        tabPrincipal.add("SYRIRIA", compraSyriria);

        // Registers table, key and internal columns, fills the combos and grid, and then loads the
        // saved record or prepares a new one.
        iniciarCadastro(valorChavePrimaria, consulta);
        // For a saved order the ficha selected by preencherCampos is remembered as ficha_original;
        // the cast expects a ficha to be selected at this point.
        if (valorChavePrimaria != null) {
            ficha_original = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).getValor().toString());
        }
    }

    public JButton getBtnSalvarNovo() {
        return btnSalvarNovo;
    }

    public JLabel getLblOF() {
        return lblOF;
    }

    public String getOfLabel() {
        return ofLabel;
    }

    public void setOfLabel(String ofLabel) {
        this.ofLabel = ofLabel;
    }

    public TipoOperacao getOperacao() {
        return operacao;
    }

    public void setValorUfesp(double valorUfesp) {
        this.valorUfesp = valorUfesp;
    }

    // Negative while the order only has a temporary header, 0 when no key is known.
    public int getId_compra() {
        return id_compra;
    }

    // Combo item with an id as value and a display alias. Ficha and sub-element items also carry
    // their despesa code, which getElementoDaFicha, getDespesaDaFicha and getSubelemento read.
    private class Valor extends eddydata.sql.Valor {

        private String despesa;

        public String getDespesa() {
            return despesa;
        }

        public void setDespesa(String despesa) {
            this.despesa = despesa;
        }

        public Valor(Object valor, String alias) {
            super(valor, alias);
        }

        public Valor() {
        }
    }

    // Asks Funcao whether the supplier is authorised for the órgão and, while it is not, offers to
    // open its record. Each accepted offer edits the supplier and then checks again; the first
    // refusal shows an alert and returns false. The supplier code field must hold an integer when
    // this runs.
    private boolean isFornecedorAutorizado() {
        int id_fornecedor = Integer.parseInt(txtCodFornecedor.getText());
        while (!Funcao.isFornecedorAutorizado(acesso, id_fornecedor, id_orgao)) {
            if (!Util.confirmado("O fornecedor  não foi autorizado! Deseja autorizá-lo agora?")) {
                Util.mensagemAlerta("O fornecedor deve estar autorizado antes de salvar a OF.");
                return false;
            }
            Funcao.alterarCadastroFornecedor(acesso, id_fornecedor, id_orgao, competencia, login);
        }
        return true;
    }

    public String getData() {
        return txtData.getText();
    }

    // Shows the given message followed by the read-only notice, disables both save buttons and
    // blocks every item action. A null message shows the notice alone.
    public void setSomenteLeitura(String msg) {
        JOptionPane.showMessageDialog(this, msg != null ? (msg + " Modo somente-leitura.") : "Modo somente-leitura.", "Informação", JOptionPane.INFORMATION_MESSAGE);
        btnSalvarNovo.setEnabled(false);
        btnSalvar.setEnabled(false);
        somenteLeitura = true;
    }

    // Marks the RCMS typed in txtRcms as imported (BAIXA = 'S'), which makes existeRcms refuse it
    // for later new orders. No affected row only shows an error; more than one row rolls back the
    // whole transaction and closes the form through cancelar. An SQL error is rethrown unchecked.
    private void marcarRcmsComoImportada() {
        String sql = "update RCMS set BAIXA = 'S' where ID_RCMS = ? and ID_ORGAO = ? and ID_EXERCICIO = ?";
        int itensAfetados;
        try {
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            try {
                ps.setInt(1, Integer.parseInt(txtRcms.getText().trim()));
                ps.setString(2, id_orgao);
                ps.setInt(3, id_exercicio);
                itensAfetados = ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        if (itensAfetados == 0) {
            Util.mensagemErro("Falha ao baixar RCMS!");
        } else if (itensAfetados > 1) {
            Util.mensagemErro("Múltiplos itens afetados!");
            cancelar();
        }
    }

    // Sums the item values of this supplier's non-deleted orders without licitação in this
    // exercise and órgão. When the sum reaches 8000 and no licitação is typed, an alert is shown
    // and the result is the opposite of bloquearFornecedor. For example a sum of 8200 with no
    // licitação alerts, while 7500 returns false silently. An empty supplier code, a non-numeric
    // code or an SQL error also give false.
    private boolean limiteLicitacao() {
        try {
            boolean licitacaoDigitada = !Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText()).trim().equals("");
            if (txtCodFornecedor.getText().length() == 0) {
                return false;
            }
            String sql = "select sum(CI.VALOR) from COMPRA_ITEM CI\n"
                    + "inner join COMPRA C on C.ID_COMPRA = CI.ID_COMPRA and C.ID_ORGAO = CI.ID_ORGAO and C.ID_EXERCICIO = CI.ID_EXERCICIO\n"
                    + "where (C.ID_LICITACAO is null or C.ID_LICITACAO = '') and C.ID_EXERCICIO = " + id_exercicio + " and C.ID_ORGAO = "
                    + Util.quotarStr(id_orgao) + " and C.ID_FORNECEDOR = ? and C.EXCLUIDA = 'N'";
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            ps.setInt(1, Integer.parseInt(txtCodFornecedor.getText().trim()));
            ResultSet rs = ps.executeQuery();
            rs.next();
            // With no matching orders SUM yields null, which getDouble reads as 0, so such a
            // supplier stays under the limit.
            double vlCompraFornecedor = rs.getDouble(1);
            rs.getStatement().close();

            if ((vlCompraFornecedor >= 8000) && !licitacaoDigitada) {
                Util.mensagemAlerta("Fornecedor excedeu o limite de compra! É necessário informar uma licitação!");
                return !bloquearFornecedor;
            }
            return false;
        } catch (SQLException | NumberFormatException ex) {
            return false;
        }
    }

    // Runs inside the save transaction before the commit and after the order has its final key, so
    // the SYRIRIA rows refer to that key. A code is requested only when the checkbox is both
    // visible and ticked.
    @Override
    protected void aposSalvarRegistroAntesCommit() {
        if (salvarSyriria) {
            compraSyriria.salvarCompraSyriria(id_compra, chkGerarSyriria.isVisible() && chkGerarSyriria.isSelected());
        }
    }

    @Override
    protected void aposSalvarRegistroDepoisCommit() {
    }

    // Saves the order header. Validation comes first, then the SYRIRIA rule, the flag columns, any
    // row still being edited, the precatório, and the INSERT or UPDATE generated by the base
    // class. Term updates follow in the same transaction, which is committed only when the header
    // statement touched exactly one row. On success the order may be printed, and the form then
    // clears for a new order or closes.
    @Override
    protected void salvarRegistro(boolean inserirNovo) {
        // permitirSalvar shows its own message, so a refusal simply returns with nothing written.
        if (!permitirSalvar()) {
            return;
        }
        Object modalidade = txtModalidade.getSelectedItem();

        // Example: a total of 60000 with valorUfesp 200 gives 300; for modality 5 or 6 that
        // reaches 250, so the SYRIRIA panel must allow the save, and its data will be written
        // before the commit.
        if (modalidade != null && valorUfesp > 0) {
            Valor cv = (Valor) modalidade;
            int id_modalidade = Integer.parseInt(cv.getValor().toString());
            double vlTotalCompra = Util.parseBrStrToDouble(txtTotal.getText());
            double valorPermitido = (vlTotalCompra / valorUfesp);

            if (((id_modalidade == 5) || (id_modalidade == 6)) && (valorPermitido >= 250)) {
                if (!compraSyriria.permiteSalvar()) {
                    return;
                }
                salvarSyriria = true;
            }
        }
        int registrosAfetados = 0;
        // The checkboxes become the 'S'/'N' flags of the internal columns; origin is FOLHA_AV when
        // ticked and an empty text otherwise.
        String reforco = chkReforco.isSelected() ? "S" : "N";
        String passado = chkPassado.isSelected() ? "S" : "N";
        String adiantamento = chkAdiantamento.isSelected() ? "S" : "N";
        String origem = chkOrigem.isSelected() ? "FOLHA_AV" : "";

        campoReforco.setValor(reforco);
        campoAdiantamento.setValor(adiantamento);
        campoPassado.setValor(passado);
        campoOrigem.setValor(origem);

        // A row still in insert or edit mode is saved first, so its item is already in
        // COMPRA_ITEM, with its own commit, before the header is written.
        if (modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO) {
            salvarItem();
        }

        if (precatorio != null) {
            campoNum_acao.setValor(precatorio.num_acao);
            campoNum_precatorio.setValor(precatorio.num_precatorio);
        } else {
            campoNum_acao.setValor(null);
            campoNum_precatorio.setValor(null);
        }

        boolean imprimir = false;

        try {
            switch (getOperacao()) {
                case insercao:
                    // A new order that never got a temporary header, which happens when no item
                    // was saved through the grid, takes the next permanent key (largest + 1) and
                    // is inserted with all its internal columns.
                    id_compra = gerarChave();
                    campoId_compra.setValor(getId_compra());
                    campoId_exercicio.setValor(id_exercicio);
                    campoId_orgao.setValor(id_orgao);
                    campoExcluida.setValor("N");
                    campoOperador.setValor(login);
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    if (salvarImprimir) {
                        imprimir = true;
                    }
                    break;
                case alteracao:
                    // The order was created with a negative key when its first item was added. It
                    // now gets its permanent key through ID_COMPRA in the UPDATE, while getValor()
                    // still holds the temporary key that the item update below uses to find the
                    // items. This is also the point where the RCMS is marked as imported and
                    // printing is scheduled.
                    if (temporario) {
                        campoId_compra.setValor(id_compra = gerarChave());
                        if (salvarImprimir) {
                            imprimir = true;
                        }
                        if (!txtRcms.getText().isEmpty()) {
                            marcarRcmsComoImportada();
                        }
                    }
                    sql = super.gerarSqlAlteracao();
                    // Prints the generated UPDATE to the console.
                    System.out.println(sql);
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    if (temporario) { // os itens gravados com o id provisório passam ao definitivo
                        acesso.executarUpdate(getTransacao(), "update COMPRA_ITEM set ID_COMPRA = " + id_compra + " where ID_COMPRA = " + getValor()[0] + " and ID_EXERCICIO = " + id_exercicio + " and ID_ORGAO = " + Util.quotarStr(id_orgao));
                    }
                    break;
                default:
                    break;
            }

            // The delivery term is copied to every order of this RCMS, not only to this one; a
            // null term is written into the SQL text as null.
            if (!txtRcms.getText().trim().isEmpty()) {
                String sql = "update COMPRA set ID_PRAZO = " + campoId_prazo_entrega.getValor()
                        + " where ID_RCMS = ? and ID_ORGAO = ? and ID_EXERCICIO = ?";
                PreparedStatement ps = getTransacao().prepareStatement(sql);
                try {
                    ps.setInt(1, Integer.parseInt(txtRcms.getText().trim()));
                    ps.setString(2, id_orgao);
                    ps.setInt(3, id_exercicio);
                    ps.executeUpdate();
                } finally {
                    ps.close();
                }
            }

            // PREV_PGTO is written by its own statement for the current, possibly new, key.
            if (campoId_prazo_pgto.getValor() != null) {
                String sql = "update COMPRA set PREV_PGTO = " + campoId_prazo_pgto.getValor() + " where ID_COMPRA = "
                        + id_compra + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = "
                        + id_exercicio;
                acesso.executarUpdate(getTransacao(), sql);
            }

            // Only the header statement's count is judged: 0 rows is a failure, 1 row runs the
            // before-commit hook, commits and runs the after-commit hook, and more than 1 rolls
            // back and fails.
            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.", null);
            } else if (registrosAfetados == 1) {
                aposSalvarRegistroAntesCommit();
                getTransacao().commit();
                aposSalvarRegistroDepoisCommit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }

        } catch (Exception e) {
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            return;
        }
        // Printing happens after the commit, and a printing error does not stop the form from
        // clearing or closing.
        if (imprimir) {
            try {
                imprimirCompra();
            } catch (Exception e) {
            }
        }
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    // Configures the base class for table COMPRA and prepares the screen. The operation is set to
    // insercao before the combos are filled, because preencherFicha filters fichas by unit only on
    // inserts. After the grid is built the method loads the saved record or starts a new one, and
    // makes sure the grid has an editable row.
    private void iniciarCadastro(String[] valorChavePrimaria, boolean consulta) {
        // Key order is ID_COMPRA, ID_EXERCICIO, ID_ORGAO; code elsewhere reads getValor()[0], [1]
        // and [2] in exactly this order.
        super.setTabela("COMPRA");
        super.getChavePrimaria().addCampo("ID_COMPRA", Types.INTEGER, null);
        super.getChavePrimaria().addCampo("ID_EXERCICIO", Types.INTEGER, null);
        super.getChavePrimaria().addCampo("ID_ORGAO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        // Registers the panels with the base class; their components carry column names through
        // setName, as txtData carries DATA and txtFicha carries ID_FICHA, while components with an
        // empty name carry none.
        super.addContainer(pnlCorpo);
        super.addContainer(pnlGrid);
        // Columns without a component; their values are set in code before each INSERT or UPDATE
        // and read back by the base class when a record is loaded.
        campoId_compra = super.addCampoInterno("ID_COMPRA", Types.INTEGER, null);
        campoId_exercicio = super.addCampoInterno("ID_EXERCICIO", Types.INTEGER, null);
        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoExcluida = super.addCampoInterno("EXCLUIDA", Types.CHAR, null);
        campoOperador = super.addCampoInterno("OPERADOR", Types.VARCHAR, null);
        campoReforco = super.addCampoInterno("REFORCO", Types.CHAR, null);
        campoPassado = super.addCampoInterno("PASSADO_FORNE", Types.CHAR, null);
        campoAdiantamento = super.addCampoInterno("ADIANTAMENTO", Types.CHAR, null);
        campoNum_acao = super.addCampoInterno("NUM_ACAO", Types.VARCHAR, null);
        campoNum_precatorio = super.addCampoInterno("NUM_PRECATORIO", Types.VARCHAR, null);
        campoObservacao = super.addCampoInterno("OBSERVACAO", Types.VARCHAR, null);
        campoId_prazo_entrega = super.addCampoInterno("ID_PRAZO", Types.INTEGER, null);
        campoId_prazo_pgto = super.addCampoInterno("PREV_PGTO", Types.INTEGER, null);
        campoOrigem = super.addCampoInterno("ORIGEM", Types.VARCHAR, null);

        // The RCMS field can only be typed in when importing RCMS into orders is enabled.
        txtRcms.setEditable(importarRCMS_OF);

        if (!consulta && valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
        }
        preencherCombos();
        // iniciarTabela creates the model once more and adds the columns to that one, so the grid
        // always works on the model created there.
        iniciarEddyModel();
        iniciarTabela();

        // View mode: the bottom buttons and grid actions are hidden and the record is loaded
        // read-only; nothing else in this method runs.
        if (consulta) {
            operacao = TipoOperacao.consulta;
            pnlBaixo.setVisible(false);
            pnlAcoesGrid.setVisible(false);
            somenteLeitura = true;
            preencherCampos(true);
            return;
        }
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
            // A new order starts dated with the latest order date of the exercise, which satisfies
            // the ordering rule in isDataValida.
            txtData.setText(getDataCompra());
            inserindoPrimeiroItem = true;
            iniciando = false;
        } else {
            inserindoPrimeiroItem = false;
            // The discount handler is called so vl_desconto and the total shown reflect the loaded
            // record.
            preencherCampos(true);
            txtDescontoFocusLost(null);
        }
        // Remembers the unit now shown, so the first focus loss of the unit field does not reload
        // the fichas without need.
        ultimaUnidade = txtUnidade.getText();

        if (eddyModel.isEmpty()) {
            // An empty grid always receives a blank row. It is forced, so no header is written and
            // no validation runs yet.
            modeloTeclas.setStatusTabela(inserirItem(true));
        }
        // The SYRIRIA code option is offered for new orders and for saved orders that still have
        // no code.
        chkGerarSyriria.setVisible(valorChavePrimaria == null || compraNaoPossuiCodigoSyriria());
    }

    // True when the order has no key yet, has no COMPRA_SYRIRIA row, or has a row whose code is
    // null or empty.
    private boolean compraNaoPossuiCodigoSyriria() {
        if (id_compra == 0) {
            return true;
        }
        String sql = "SELECT CODIGO_SYRIRIA \n"
                + "FROM COMPRA_SYRIRIA \n"
                + "WHERE ID_COMPRA =" + id_compra + "\n"
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + " AND ID_EXERCICIO = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getString("CODIGO_SYRIRIA") == null || "".equals(qry.getString("CODIGO_SYRIRIA"));
        }
        return true;
    }

    public EddyTableModel getEddyTableModel() {
        return eddyModel;
    }

    // Copies the loaded flag columns into the checkboxes; origin is ticked only when its value is
    // exactly FOLHA_AV.
    private void selecionarChecks() {
        chkReforco.setSelected(Util.extrairStr(campoReforco.getValor()).equals(("S")));
        chkAdiantamento.setSelected(Util.extrairStr(campoAdiantamento.getValor()).equals(("S")));
        chkPassado.setSelected(Util.extrairStr(campoPassado.getValor()).equals(("S")));
        chkOrigem.setSelected(Util.extrairStr(campoOrigem.getValor()).equals(("FOLHA_AV")));
    }

    // True when the saved order has at least one item in the database. New orders answer false
    // without a query. The órgão key element is concatenated as it is, so it must already carry
    // SQL quotes, as the key built in permitirCadastroItem does. An SQL error is rethrown
    // unchecked.
    public boolean possuiItens() {
        try {
            if (getOperacao() == TipoOperacao.insercao) {
                return false;
            }
            String c = "SELECT COUNT(*) FROM COMPRA_ITEM WHERE ID_COMPRA = " + getValor()[0] + " AND ID_EXERCICIO = " + getValor()[1] + " AND ID_ORGAO = " + getValor()[2];
            ResultSet rs = getTransacao().createStatement().executeQuery(c);
            rs.next();
            try {
                return rs.getInt(1) != 0;
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    // The callback runs after the form closes, from fechar, so the caller can refresh its list.
    public void setCallback(Callback callback) {
        this.callback = callback;
    }



    // Key of each saved grid row, as [ID_ITEMCOMPRA], at the same index as its row. salvarItem
    // inserts at the row's index and removerItem removes at it, so this list must change in step
    // with the grid rows.
    private List<String[]> chaveValorItem = new ArrayList<String[]>();

    private componente.EddyFormattedTextField txtContrato;

    private componente.EddyNumericField txtCota;

    private componente.EddyNumericField txtDesconto;

    private javax.swing.JTextField txtDocumento;

    private componente.EddyNumericField txtOrcada;

    private componente.EddyNumericField txtSaldoCota;

    private componente.EddyNumericField txtSaldoFicha;

    private componente.EddyFormattedTextField txtVencimento;

    /* metodos a serem sobrecarregados */
    public void novoRegistro() {
        // Clears the form for the next order after Salvar & Novo. The document text survives the
        // clearing; ficha, item and precatório state are reset, the grid gets a forced blank row,
        // a new transaction is started and the date defaults to the latest order date.
        fichaPreenchida = false;
        String ult_doc = txtDocumento.getText();
        super.setValor(null);
        operacao = TipoOperacao.insercao;
        // iniciando is raised while the fields are cleared so the ficha listener does not react to
        // the emptied combo.
        iniciando = true;
        Util.limparCampos(pnlCorpo);
        iniciando = false;
        txtData.setEditable(true);
        txtData.setFocusable(true);
        txtRcms.requestFocus();
        txtTotal.setText("");
        txtDesconto.setValue(0L);
        lblRequisitante.setText("");
        lblDataRcms.setText("nenhuma");
        // Rows and their keys are cleared together to stay aligned.
        eddyModel.clearRows(true);
        chaveValorItem.clear();
        modeloTeclas.setStatusTabela(inserirItem(true));
        inserindoPrimeiroItem = true;
        temporario = false;
        txtRcms.setEditable(importarRCMS_OF);
        txtOrcada.setValue(0L);
        txtSaldoCota.setValue(0L);
        txtSaldoFicha.setValue(0L);
        txtCota.setValue(0L);
        txtDocumento.setText(ult_doc);
        txtRcms.requestFocus();
        // A fresh transaction for the next order, so nothing of the previous one stays pending in
        // it.
        super.novaTransacao();
        txtData.setText(getDataCompra());
        precatorio = null;
        lblPrazoEntr.setText("");
    }

    /**
     * Verifica se o número da requisição é válido.
     */
    private boolean existeRcms() {
        // A new empty precatório is created on every call, before any check, so afterwards
        // precatorio is never null unless an SQL error is thrown. An empty field returns false; an
        // unknown number alerts and clears the field. For a found RCMS the requisitioner, date,
        // action and precatório numbers are taken, and on inserts an RCMS that is not authorised
        // or already imported is refused.
        precatorio = new DlgBuscaPrecatorio.Precatorio();
        try {
            if (txtRcms.getText().length() == 0) {
                return false;
            }
            String sql = "SELECT R.DATA, R.REQUERENTE, R.AUTORIZADO, R.BAIXA, R.NUM_ACAO, R.NUM_PRECATORIO\n"
                    + "FROM RCMS R\n"
                    + "WHERE R.ID_ORGAO = ?"
                    + " AND R.ID_EXERCICIO = ?\n"
                    + "AND R.ID_RCMS = ?";
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            ps.setString(1, id_orgao);
            ps.setInt(2, id_exercicio);
            ps.setLong(3, Long.parseLong(txtRcms.getText().trim()));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                lblRequisitante.setText("Requisitante: " + Util.extrairStr(rs.getString(2)));
                lblDataRcms.setText(Util.parseSqlToBrDate(rs.getDate(1)));
                dataRcms = rs.getDate(1);
                precatorio.num_acao = rs.getString(5);
                precatorio.num_precatorio = rs.getString(6);
                // These refusals apply only to new orders; a loaded order may point to an RCMS
                // that it imported itself.
                if (Util.extrairStr(rs.getString(3)).equals("N") && getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
                    JOptionPane.showMessageDialog(this, "RCMS não foi autorizada!", "Atenção", JOptionPane.WARNING_MESSAGE);
                    txtRcms.setText("");
                    lblRequisitante.setText("");
                    lblDataRcms.setText("nenhuma");
                    return false;
                }
                if (Util.extrairStr(rs.getString(4)).equals("S") && getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
                    JOptionPane.showMessageDialog(this, "RCMS já foi importada!", "Atenção", JOptionPane.WARNING_MESSAGE);
                    txtRcms.setText("");
                    lblRequisitante.setText("");
                    lblDataRcms.setText("nenhuma");
                    return false;
                }
            } else {
                Util.mensagemAlerta("RCMS não existe!");
                txtRcms.setText("");
                return false;
            }
            return true;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * certifica se contem data no campo, se a data é válida e se é superior a
     * última data de compra.
     */
    private boolean isDataValida() {
        // Example: with bloquearMes on and mes 3, a date in any other month is refused before the
        // date is even checked for validity.
        if (bloquearMes && Util.getMes(txtData.getText(), acesso.getSgbd()) != mes) {
            Util.mensagemAlerta("O mês da OF deve ser obrigatoriamente " + Util.getNomeMes((byte) mes) + "!");
            return false;
        }
        Date data;
        // se data inválida
        try {
            data = java.util.Objects.requireNonNull(Util.parseBrStrToDate(txtData.getText())); // o Util devolve null para data inválida
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Data digitada inválida!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // primeiro, verifica se foi digitada alguma coisa no vencimento
        String tmp = Util.desmascarar(txtVencimento.getMask(), txtVencimento.getText()).trim();
        if (tmp.length() == 0) {
            // não digitaram nada, então não testamos
        } else {
            try {
                // data informada é inválida, então nem conseguiu parsear
                Util.parseBrStrToDate(txtVencimento.getText());
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "Vencimento digitado inválido!", "Atenção", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // valida data de compra com a última data de compra
        if (getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
            tmp = Funcao.getUltimaDataCompra(getTransacao(), id_orgao, id_exercicio);
            Date ultima_data;
            if (tmp == null) {
                ultima_data = null;
            } else {
                ultima_data = Util.parseBrStrToDate(tmp);
            }
            if (ultima_data != null && ultima_data.getTime() > data.getTime()) {
                JOptionPane.showMessageDialog(null, "Data inferior à útima data de compra: " + Util.parseSqlToBrDate(ultima_data),
                        "Atenção", JOptionPane.WARNING_MESSAGE);
                return false;
            } else if (dataRcms != null && ultima_data != null && dataRcms.getTime() > ultima_data.getTime()) {
                JOptionPane.showMessageDialog(null, "Data da requisição superior a da última compra: "
                        + Util.parseSqlToBrDate(dataRcms), "Atenção", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    // False when no modality is chosen; otherwise Funcao decides whether the chosen modality
    // requires a licitação and process.
    private boolean exigirModalidade() {
        Valor cv = (Valor) txtModalidade.getSelectedItem();
        if (cv == null || cv.getValor() == null) {
            return false;
        }
        int id_modalidade = Integer.parseInt(cv.getValor().toString());
        return Funcao.modalidadeExigeLicitacao(getTransacao(), id_modalidade);
    }

    /**
     * Se o campo estiver vazio ou se não houver objeto selecionado na caixa de
     * modalidade o método retorna falso de acordo com o método
     * Funcao.modalidadeExigeContrato
     */
    private boolean isModalidadeContrato() {
        Object modalidade = txtModalidade.getSelectedItem();
        if (modalidade != null) {
            Valor cv = (Valor) modalidade;
            int id_modalidade = Integer.parseInt(cv.getValor().toString());
            return Funcao.modalidadeExigeContrato(getTransacao(), id_modalidade);
        }
        return false;
    }

    // Checks the supplier type against the element of the chosen ficha. For elements 39 and 52
    // without adiantamento, supplier type 2 is refused; for element 36, supplier type 1 is
    // refused. An unknown supplier, no ficha, or any other element passes. An SQL error shows a
    // message and refuses.
    private boolean getTipoFornecedor(final int id) {
        try {
            boolean out = true;
            // Pega o tipo de fornecedor
            String sql = "select f.ID_TIPO from FORNECEDOR F\n"
                    + "where F.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and F.ID_FORNECEDOR = " + id;
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            if (rs.next()) {
                // Compara tipo de ficha com tipo de fornecedor
                String elementoStr = getElementoDaFicha();
                // testa se o elemento é 39 ou 52
                if (elementoStr != null) {
                    int elemento = Integer.parseInt(elementoStr);
                    if ((elemento == 39 || elemento == 52) && !chkAdiantamento.isSelected()) {
                        if (rs.getInt(1) == 2) {
                            Util.mensagemAlerta("A Ficha de Despesa é de Pessoa Jurídica/Bem Permanente e o fornecedor dever ser também pessoa jurídica.");
                            out = false;
                        }
                    } else if (elemento == 36) {
                        if (rs.getInt(1) == 1) {
                            Util.mensagemAlerta("A Ficha de Despesa é de pessoa física e o fornecedor dever ser também pessoa física.");
                            out = false;
                        }
                    }
                }
            }
            rs.getStatement().close();
            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar fornecedores.", ex);
            return false;
        }
    }

    /**
     * retorna true quando o tipo de contratação do contrato informado é
     * aplicável para o tipo de despesa informada.
     */
    private boolean tipoContratoDespesa() {
        // Reads the contract's contracting type and returns whether it suits the chosen
        // sub-element. With no contract typed the answer is true at once, and a contract that is
        // not found also gives true, because out keeps its starting value.
        String id_contrato = Util.desmascarar(txtContrato.getMask(),
                txtContrato.getText());
        boolean out = true; // flag para saber se é válida ou não
        boolean isMaterial = false;
        /*
         * caso não seja informado o código de contrato é o mesmo que informar o tipo de 'Sem Contrato'
         */
        if (id_contrato.trim().length() == 0) {
            return true;
        }

        String sql = "select ID_CONTRATACAO \n"
                + "from CONTABIL_CONTRATO \n"
                + "where ID_CONTRATO = " + Util.quotarStr(id_contrato) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            int id_contratacao = qry.getInt(1);
            // Example: sub-element 33903910001 gives element 39 from the fifth and sixth digits
            // and despesa 3910 from the fifth to eighth; cod_despesa2 and idDesdobramento keep the
            // whole code.
            String id_elemento = Util.desmascarar(txtCodSubelemento.getMask(),
                    txtCodSubelemento.getText()).substring(4, 6);
            String cod_despesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).substring(4, 8);
            String cod_despesa2 = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
            String idDesdobramento = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
            // The MATERIAL flag of the sub-element separates material from service items in the
            // rules below.
            sql = "SELECT MATERIAL \n"
                    + "FROM CONTABIL_DESPESA WHERE ID_EXERCICIO = " + id_exercicio + " and ID_DESPESA = "
                    + Util.quotarStr(Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()));
            qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1).equals("S")) {
                    isMaterial = true;
                }
            }
            // The rules are tried in order and the first that matches accepts: type 1 for material
            // elements; types 2 or 6 for service elements; type 4 for the listed rental codes;
            // type 3 for the listed 51 codes; types 97, 96, 98 and 95 for their listed elements;
            // element 92 with types 1 to 4 or 95; type 93 when the sub-element's own contracting
            // type is 1 or 4; element 91 with any type; and type 13 for any service or material.
            if ((id_elemento.equals("30") || id_elemento.equals("52")
                    || (id_elemento.equals("32") && !isServico() && isMaterial))
                    && id_contratacao == 1) {
                /*
                 * tipo de despesa de material, tipo de contratação do contrato tem que ser do tipo
                 * CONTRATO DE FORNECIMENTO primeiro nível de verificação
                 */
                out = true;
            } else if (((id_elemento.equals("31")
                    || (id_elemento.equals("32") && !isMaterial && isServico()))
                    || id_elemento.equals("35") || (id_elemento.equals("36") && !cod_despesa.equals("3610"))
                    || id_elemento.equals("49")
                    || (id_elemento.equals("39") && !(cod_despesa.equals("3910") || cod_despesa.equals("3911") || cod_despesa.equals("3912") || cod_despesa.equals("3914") || cod_despesa.equals("3969"))))
                    && (id_contratacao == 2 || id_contratacao == 6)
                    || (id_elemento.equals("32") && !isMaterial)) {
                /*
                 * tipo de despesa de prestação de serviço tipo de contratação tem que ser do tipo
                 * PRESTAÇÃO DE SERVIÇO primeiro nível de verificação
                 */
                out = true;
            } else if ((cod_despesa.equals("3610") || cod_despesa.equals("3910") || cod_despesa.equals("3911")
                    || cod_despesa.equals("3912") || cod_despesa.equals("3914")
                    || cod_despesa.equals("3615") || cod_despesa.equals("3616") || id_elemento.equals("37"))
                    && id_contratacao == 4) {
                /* tipo de despesa de locação de software tipo de contratação tem que ser do tipo LOCAÇÃO */
                out = true;
            } else if ((cod_despesa.equals("5191") || cod_despesa.equals("5192") || cod_despesa.equals("5193")
                    || cod_despesa.equals("5199")) && id_contratacao == 3) {
                /*
                 * tipo de despesa de OBRAS E INSTALAÇÕES tipo de contratação tem que ser do tipo EXECUÇÃO DE OBRA
                 * INDIRETA
                 */
                out = true;
            } else if ((id_elemento.equals("21") || id_elemento.equals("71") || id_elemento.equals("72") || id_elemento.equals("73")
                    || id_elemento.equals("74") || id_elemento.equals("75") || id_elemento.equals("77"))
                    && id_contratacao == 97) {
                /*
                 * Diárias Se o elemento for 21 ou 71 ou 72 ou 73 ou 74 ou 75 ou 77 tipo de contratação, no contrato,
                 * tem que ser DIÁRIA
                 */
                out = true;
            } else if (cod_despesa.equals("3969") && id_contratacao == 96) {
                /*
                 * DESPESA COM TECNOLOGIA DA INFORMAÇÃO Se o desdobramento for 3969 a contratação tem que ser
                 * LICENÇA DE SOFTWARE
                 */
                out = true;
            } else if (id_elemento.equals("66") && id_contratacao == 98) {
                /*
                 * ASSINATURA DE PERIÓDICOS Se o elemento for 66... a contratação tem que ser ASSINATURA DE
                 * PERIÓDICOS
                 */
                out = true;
            } else if (id_elemento.equals("34") && id_contratacao == 95
                    || id_elemento.equals("16") && cod_despesa2.startsWith("3190")
                    && id_contratacao == 95) {
                /*
                 * 1ºNÍVEL Se o elemento for 34...16 tipo de contratação, no contrato, tem que ser SEGURO
                 */
                out = true;
            } else if ( id_elemento.equals("92") && (id_contratacao == 1 
                    || id_contratacao == 2 || id_contratacao == 3 ||
                    id_contratacao == 4 || id_contratacao == 95)) {
                out = true;
            } else if (id_contratacao == 93 && 
                       (Funcao.getIdContratacaoPeloDesdobramento(acesso.getEddyConexao(), idDesdobramento, id_exercicio) == 1 || 
                       Funcao.getIdContratacaoPeloDesdobramento(acesso.getEddyConexao(), idDesdobramento, id_exercicio) == 4)) {
                // Type 93 asks Funcao for the contracting type linked to the full sub-element code
                // in this exercise.
                out = true;
            
            } else if ( id_elemento.equals("91") ) {
                out = true;
            } else if ((id_contratacao == 13 && isServico()) || (id_contratacao == 13 && isMaterial)) {
                out = true;
            } else {
                // No rule matched, so the contract does not suit the sub-element.
                out = false;
            }
        }
        return out;
    }

    /**
     * estuda se é uma modalidade que exige contrato/licitação e verifica se o
     * fornecedor em questão pertence a este contrato e a licitação.
     */
    private boolean isFornecedorPertenceContratoLicitacao(int id_fornecedor) {
        // Passes when no contract is typed or the modality is 5 or 9. Otherwise the contract row
        // matching contract, licitação, órgão and modality must name this supplier, and a missing
        // row refuses. The cast expects a modality to be selected.
        String id_contrato = Util.desmascarar(txtContrato.getMask(),
                txtContrato.getText());
        String id_licitacao = Util.desmascarar(txtLicitacao.getMask(),
                txtLicitacao.getText());
        Integer id_modalidade = (Integer) ((Valor) txtModalidade.getSelectedItem()).getValor();
        if (id_contrato.trim().length() == 0 || id_modalidade == 5 || id_modalidade == 9) {
            return true;
        }
        Integer id_forn_contrato = null;
        // The unmasked contract field can hold sixteen digits; only the first eight identify the
        // contract in CONTABIL_CONTRATO.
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
            id_forn_contrato = qry.getInt(1);
            return id_forn_contrato == id_fornecedor;
        }
        return false;
    }

	// Editor of column 0. aposInserir and aposAlterar look at the quantity, unit, description and
	// value editors to decide between dropping and saving a row.
	private final EddyNumericField edtQuant = new EddyNumericField();

    private final javax.swing.JTextField edtUnidade = new javax.swing.JTextField();

    private final javax.swing.JTextField edtDescricao = new javax.swing.JTextField();

	private final EddyNumericField edtValor = new EddyNumericField();

    private componente.EddyNumericField txtCodFicha;

    private componente.EddyFormattedTextField txtConvenio;

    private javax.swing.JTextField txtProcesso;

    private javax.swing.JComboBox txtSubelemento;

    private javax.swing.JComboBox txtTipoCompra;

	// Full validation of the order before it is written. Each check runs only if all before it
	// passed, so later checks may rely on earlier ones, such as a ficha being chosen before its
	// balance is read. The first failure shows its own message and the result is false.
	// limiteLicitacao runs after the chain on every call and may show its alert too.
	public boolean permitirSalvar() {
		boolean out = true;
		boolean contratoDigitado = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().length() != 0;
		String convenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim();
		String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
		String idDespesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
		int ano = -1;
		int id_forn = 0;
		// A date or supplier that cannot be read leaves ano at -1 and id_forn at 0; the exercise
		// comparison further down then refuses the save.
		try {
			ano = Util.extrairInteiro(Util.getAno(Util.extrairDate(txtData.getText())));
			id_forn =txtCodFornecedor.getNumberValue().intValue();
		} catch (Exception e) {
		}
		// isDataValida shows its own message for a wrong month, an invalid date or an order date
		// out of sequence.
		if (!isDataValida()) {
			out = false;
		} else if (!getTipoFornecedor(id_forn)) { //se tipo do fornecedor esta inativo, nao deixa salvar
			out = false;			
		}else if (txtCodFicha.getText().length() == 0) {//verifica se a ficha orçamentaria foi digitada
				// An empty ficha code is caught here, before any balance check reads the ficha
				// combo.
				JOptionPane.showMessageDialog(this, "É necessário digitar uma ficha!", "Atenção", JOptionPane.WARNING_MESSAGE);
				out = false;
		}else if (exigirModalidade() && Util.desmascarar("/", txtLicitacao.getText()).trim().length() == 0) { // verificar se existe licitacao
			// The licitação is judged after its slash is removed, so a field holding only the mask
			// counts as empty.
			Util.mensagemAlerta("Digite uma licitação!");
			out = false;
		}else if (exigirModalidade() && txtProcesso.getText().trim().length() == 0) {// verificar se existe processo pois esta ligado com licitacao
			Util.mensagemAlerta("Digite um processo!");
			out = false;
		}else if (verificarItensLicitacao && exigirModalidade() && !licitacaoExiste()) {// verifica se a licitacao digitada esta cadastrada
			Util.mensagemAlerta("A licitação digitada não está cadastrada!");
			out = false;
		} else if (txtSubelemento.getSelectedIndex() == -1) {// verificar se esta escolhido o sub-elemento
			JOptionPane.showMessageDialog(this, "É necessário selecionar um sub-elemento!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (txtTipoCompra.getSelectedIndex() == -1) {// verificar se esta escolhido o tipo de conpra
			JOptionPane.showMessageDialog(this, "É necessário selecionar o tipo de compra!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!fornecedor_encontrado) {// verificar se encontrou o fornecedor
			JOptionPane.showMessageDialog(this, "É necessário informar o fornecedor!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!isFornecedorAutorizado()) {// verifica se o fornecedor está autorizado a receber
			out = false;
		} else if (!isOrcadaComSaldo()) { // verifica se a ficha possui dotacao suficiente
			// isOrcadaComSaldo also writes the chosen ficha onto a saved header the first time it
			// runs, even when it then refuses.
			JOptionPane.showMessageDialog(this, "Dotação da ficha insuficiente para " + getOfLabel() + "!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!isOrcadaComSaldoRCMS()) { // verifica se a ficha possui saldo em RCMS
			JOptionPane.showMessageDialog(this, "Dotação da ficha insuficiente para " + getOfLabel() + ". Há RCMS em aberto!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!isPrevisaoComSaldo()) {// verifica se possui saldo de cota
			JOptionPane.showMessageDialog(this, "Não há saldo de cota para " + getOfLabel() + "!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!inserindoPrimeiroItem && modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO && !possuiItens()) {// verifica se existem itens quando nao esta navegando
			// Items are demanded only after the first item has been handled and while a row is
			// being edited; the count comes from the database, not from the grid.
			JOptionPane.showMessageDialog(this, "É necessário informar os itens da " + getOfLabel() + "!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (convenio.length() != 0 && !isConvenioExiste()) {// verifica se tem convenio e se o mesmo já esta cadastrado no sistema
			JOptionPane.showMessageDialog(this, "Convênio digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (contrato.length() != 0 && !isContratoExiste()) {// verifica se tem contrato e se o mesmo já esta cadastrado no sistema
			JOptionPane.showMessageDialog(this, "Contrato digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if(!tipoContratoDespesa()){// verifica se a ficha e compativel com a contratacao do contrato
			Util.mensagemAlerta("A ficha informada não é compatível com a contratação informada no contrato!");
			out = false;
		}else {
			boolean fichaConvenio;
			// A ficha flagged as convênio, or a third sector supplier, requires a convênio number.
			if ((fichaConvenio = isFichaConvenio()) && convenio.length() == 0) {
				Util.mensagemAlerta("A ficha ou o fornecedor exige vínculo com convênio. Contate a divisão de orçamento.");
				out = false;
			} else if (isFichaExigeContrato() && !contratoDigitado) {
				Util.mensagemAlerta("A ficha selecionada exige um contrato!");
				out = false;
			} else if (isModalidadeContrato() && contrato.length() == 0) {
				Util.mensagemAlerta("A modalidade selecionada exige contrato!");
				out = false;
			} else {
				double vlTotal;
				// Example: a total of 85000 with no contract, sub-element element 39 and modality
				// 3 or 4 is refused; below 80000, or with a contract typed, this rule does not
				// apply.
				if ((vlTotal = Util.parseBrStrToDouble(txtTotal.getText())) >= 80000d
						&& contrato.length() == 0
						&& (
						   getSubelemento().substring(4, 6).equals("30") ||
						   getSubelemento().substring(4, 6).equals("32") ||
						   getSubelemento().substring(4, 6).equals("35") ||
						   getSubelemento().substring(4, 6).equals("36") ||
						   getSubelemento().substring(4, 6).equals("37") ||
						   getSubelemento().substring(4, 6).equals("38") ||
						   getSubelemento().substring(4, 6).equals("39") ||
						   getSubelemento().substring(4, 6).equals("49") ||
						   getSubelemento().substring(4, 6).equals("51") ||
						   getSubelemento().substring(4, 6).equals("52")
						   )
						&& (((Integer)((Valor)txtModalidade.getSelectedItem()).getValor() == 3)
							|| ((Integer)((Valor)txtModalidade.getSelectedItem()).getValor() == 4))){
					Util.mensagemAlerta("O valor da Compra exige um contrato.");
					out = false;	
				} else if (vlTotal < 0d) {
					// A negative total can result from a discount larger than the items.
					Util.mensagemAlerta("O valor da Compra é negativo.");
					out = false;
				} else if (id_exercicio != ano) {
					// The year of the order date must equal the exercise of the form.
					Util.mensagemAlerta("A data da " + getOfLabel() + " não pode diferente do exercício corrente!");
					out = false;
				} else if (!todosMateriaisPertencemAoSubelemento()) { // verifica se os materiais foram cadastrados no sub-elemento
					out = false;
				} else if (usaLimiteMes) {
					// Sums the items of non-deleted orders of month mes in the year of the order
					// and adds this order's total. Example: 9000 already spent plus 1500 now
					// against a limit of 10000 gives 10500, which is refused. Because this is part
					// of the else-if chain, while usaLimiteMes is on none of the checks after it
					// run.
					String sql = " SELECT SUM(VALOR) FROM COMPRA_ITEM I " +
							" INNER JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA AND C.ID_ORGAO = I.ID_ORGAO AND C.ID_EXERCICIO = I.ID_EXERCICIO " +
							" WHERE EXTRACT(MONTH FROM C.DATA) = " + mes + " and EXTRACT(YEAR FROM C.DATA) = " + ano +
							" AND C.EXCLUIDA = 'N' AND C.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND C.ID_EXERCICIO = " + ano;
					EddyDataSource.Query qry = acesso.newQuery(sql);
					if (qry.next()) {
						double vl_atual = vlTotal + qry.getDouble(1);
						if (vl_atual > vlLimiteMes) {
							Util.mensagemAlerta("Atenção, o limite mensal de R$ " +
								Util.parseSqlToBrFloat(vlLimiteMes) +
								" foi ultrapassado!\nValor total gasto do mês: R$ " +
								Util.parseSqlToBrFloat(vl_atual));
							out = false;
						}
					}
				} else if (txtModalidade.getSelectedIndex() == -1) { // verificar se digitou a modalidade
					Util.mensagemAlerta("Selecione uma modalidade!");
					out = false;
				} else if (Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).equals(
						"33903699002")
						&& chkAdiantamento.isSelected()) {// adiantamento exige despesa com VPD de adiantamento
					// With adiantamento ticked and this sub-element code, the despesa must have an
					// adiantamento VPD registered.
					if (!isSubelementoAdiantamento(idDespesa)) {
						Util.mensagemAlerta("Selecione uma modalidade diferente!");
						out = false;
					}
				} else if (!Funcao.isModalidadeCorreta(acesso, getElementoDaFicha(), getDespesaDaFicha(),
						(Integer) ((Valor) txtModalidade.getSelectedItem()).getValor(), id_forn,
						Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()),
						Util.desmascarar(txtContrato.getMask(), txtContrato.getText()), id_orgao)) {
					// verificar se a modalidade escolhida é valida
					out = false;
				} else if (isFornecedorPenalizado()) {
					// isFornecedorPenalizado lists the penalties itself before this refusal.
					out = false;// verifica se o fornecedor esta penalizado e nao pode receber compras
				} else if (!verificarItensProcesso()) {
					out = false;
				} else if (isPrecatorio() && precatorio == null) {
					// The user may go on without a precatório; refusing opens the precatório
					// search instead.
					out = Util.confirmado("Não foi anexado um precatório. Tem certeza que deseja continuar?");
					if (!out) {
						labPrecatorioMouseClicked(null);
					}
				}else if(!isFornecedorPertenceContratoLicitacao(id_forn)){
					Util.mensagemAlerta("Fornecedor digitado não pertence a licitação/contrato!");
					out = false;
				} else if (isFornecedorAutarquia() && !getDespesaDaFicha().substring(2, 4).equals("91")) {
					// Digits three and four of the ficha's despesa code must be 91 exactly when
					// the supplier is marked AUTARQUIA = 'S', and must not be 91 otherwise. For
					// example 33919201 gives 91.
					Util.mensagemAlerta("O fornecedor esta marcado como 'Despesas com elemento 91' e o elemento tem que ser 91!");
					out = false;
				} else if (getDespesaDaFicha().substring(2, 4).equals("91") && !isFornecedorAutarquia()) {
					Util.mensagemAlerta("O fornecedor NÃO esta marcado como 'Despesas com elemento 91' no seu cadastro e a despesa utilizada é a 91!");
					out = false;
				} else if (verificarDadosProcesso && !((Valor) txtModalidade.getSelectedItem()).toString().contains("DISPENSA DE LICITAÇÃO") && (
						(!verificarAta() || !verificarLicitacao() || !isAtaVencida())
				)) {
					// For modalities other than dispensa, the ata must belong to the process, the
					// licitação must belong to the process, and the ata must still be in force
					// today.
					out = false;
				} else if (verificarItensMaterial()) {
					// Refused when a service sub-element holds rows with material codes.
					out = false;
				} else if (verificarSaldoItensProcesso()){
					// Refused when an item quantity exceeds its licitação balance.
					out = false;
				} else if (!Funcao.isCpfCnpjFornecedorValido(Integer.parseInt(txtCodFornecedor.getText()), id_orgao, acesso)) {
					// The supplier's CPF/CNPJ must pass the rule in Funcao.
					Util.mensagemAlerta("O fornecedor vinculado não possui um CPF/CNPJ válido!");
					out = false;
				}
			}
		}
		limiteLicitacao();
		return out;
	}

	// Reads AUTARQUIA of the supplier, defaulting to 'N'; the code field must hold an integer.
	private boolean isFornecedorAutarquia() {
		int id_fornecedor = Integer.parseInt(txtCodFornecedor.getText());
		return acesso.getPrimeiroValorStr(acesso.getEddyConexao(),
				"select coalesce(AUTARQUIA, 'N') from FORNECEDOR where ID_FORNECEDOR = " + id_fornecedor +
						" and ID_ORGAO = " +  Util.quotarStr(id_orgao)).equals("S");
	}

	// True when the despesa has a non-empty ID_VPDADIANTA in this exercise. The code is
	// concatenated without quotes, so it must be all digits.
	private boolean isSubelementoAdiantamento(String idDespesa) {
		String sql = "SELECT ID_VPDADIANTA " +
				"FROM CONTABIL_DESPESA " +
				" WHERE ID_DESPESA = " + idDespesa + " AND ID_EXERCICIO = " + id_exercicio + " " +
				"and id_vpdadianta is not null " +
				" and id_vpdadianta <> '' ";
		
		EddyDataSource.Query qry = acesso.newQuery(sql);
		if(qry.next()){
			return true;
		}
		else{
			return false;
		}
	}

	// Checks each saved item's material against the chosen sub-element and lists the ones that do
	// not belong in a single alert. Service sub-elements pass at once. The loop covers as many
	// rows as there are saved keys.
	private boolean todosMateriaisPertencemAoSubelemento() {
		if (isServico()) {
			return true;
		}
		
		boolean saida = true;
		int id_regdespesa = (Integer) ((Valor) txtSubelemento.getSelectedItem()).getValor();
		StringBuffer sb = new StringBuffer();
		int count = 0;
		for (int i = 0; i < chaveValorItem.size(); i++) {
			EddyTableModel.Row r = eddyModel.getRow(i);
			// The dots of the masked material code are removed before the lookup.
			String id_material = Util.desmascarar(".", Util.extrairStr(r.getCell(1).getData()));
			boolean b;
			// Before 2013 membership is tested through the sub-element record; from 2013 on
			// through the first eight digits of the sub-element code.
			if (id_exercicio < 2013) {
				b = Funcao.isMaterialSubelemento(getTransacao(), getIdEstoque(), id_material, id_regdespesa);
			} else {
				String id_despesa = Util.desmascarar(".", txtCodSubelemento.getText()).substring(0, 8);
				b = Funcao.isMaterialSubelemento2013(getTransacao(), getIdEstoque(), id_material, id_despesa);
			}
			saida &= b;
			if (!b) {
				String extra;
				// A line break follows every twelfth failing code to keep the alert readable.
				if (++count == 12) {
					count = 0;
					extra = "\n";
				} else {
					extra = "";
				}
				// A row without material appears as Serviço in the list.
				if (id_material.length() == 0) {
					id_material = "Serviço";
				} else {
					id_material = Util.mascarar("###.####", id_material);
				}
				sb.append(sb.length() == 0 ? "" : "; ").append(id_material).append(extra);
			}
		}
		if (!saida) {
			Util.mensagemAlerta("O(s) material(is) abaixo não pertence(m) ao sub-elemento selecionado:\n" + new String(sb));
		}
		return saida;
	}

	// Counts processes with the typed licitação and the chosen modality in this órgão; false when
	// no modality is chosen.
	private boolean licitacaoExiste() {
		int id_modalidade = -1;
		String id_processo = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
		Valor cv = (Valor) txtModalidade.getSelectedItem();
		if (cv == null || cv.getValor() == null) {
			return false;
		}
		id_modalidade = Integer.parseInt(cv.getValor().toString());
		String sql = "select count(*) from LICITACAO_PROCESSO where ID_PROCESSO = " + Util.quotarStr(id_processo) +
				" and ID_MODALIDADE = " + id_modalidade + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
		EddyDataSource.Query qry =acesso.newQuery(sql);
		qry.next();
		return qry.getInt(1) != 0;
	}

	// Decides from the ficha's despesa code whether a contract is required: the first six digits
	// are compared with one list and the whole code with another. For example 46907101 is cut to
	// 469071 and matches the first list.
	private boolean isFichaExigeContrato() {
		Valor id_ficha = (Valor) txtFicha.getSelectedItem();
		String sql = "select D.ID_DESPESA from CONTABIL_FICHA_DESPESA FD\n" +
			"inner join CONTABIL_DESPESA D on D.ID_REGDESPESA = FD.ID_REGDESPESA\n" +
			"where fd.ID_FICHA = " + Util.extrairStr(id_ficha.getValor()) +
			" and fd.ID_ORGAO = " + Util.quotarStr(id_orgao) +
			" and fd.ID_EXERCICIO = " + id_exercicio;
		String despesa = Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql));
		String despesa_contrato = despesa;
		if(despesa.length() > 6){
			despesa = despesa.substring(0,6);
		}
		return despesa.equals("469071")
			|| despesa.equals("469073")
			|| despesa.equals("459066")
			|| despesa.equals("329021")
			|| despesa_contrato.equals("33903910")
			|| despesa_contrato.equals("33903969")
			|| despesa_contrato.equals("33903615");			
	}

	// Counts contracts with the unmasked number in this órgão; true for one or more. An SQL error
	// is rethrown unchecked.
	private boolean isContratoExiste() {
		try {
			String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
			String sql = "SELECT COUNT(ID_CONTRATO) FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato) +
					" AND ID_ORGAO = " + Util.quotarStr(id_orgao);
			ResultSet rs = getTransacao().createStatement().executeQuery(sql);
			try {
				if (!rs.next()) {
					return false;
				}
				return rs.getInt(1) != 0;
			} finally {
				rs.getStatement().close();
			}
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
	}

	// True when the supplier is flagged TERCEIRO_SETOR = 'S'.
	private boolean isFornecedorTerceiroSetor() {
		String sql = "select TERCEIRO_SETOR from FORNECEDOR where ID_FORNECEDOR = " +
				Util.parseSqlInt(txtCodFornecedor.getText()) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
		return Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S");
	}

	// True when the ficha is flagged as convênio or the supplier is third sector. With no ficha
	// chosen only the supplier flag counts. The ficha row is expected to exist. An SQL error is
	// rethrown unchecked.
	private boolean isFichaConvenio() {
		try {
			Valor cv = (Valor) txtFicha.getSelectedItem();
			boolean terceiro = isFornecedorTerceiroSetor();
			if (cv == null) {
				return terceiro;
			}
			String sql = "SELECT CONVENIO FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + cv.getValor() +
					" AND ID_ORGAO = " + Util.quotarStr(id_orgao) +
					" AND ID_EXERCICIO = " + id_exercicio;
			ResultSet rs = getTransacao().createStatement().executeQuery(sql);
			rs.next();
			String convenio = Util.extrairStr(rs.getString(1));
			try {
				return convenio.equals("S") || terceiro;
			} finally {
				rs.getStatement().close();
			}
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
	}

	// Called around row insertion: a row whose four editors are all empty is dropped, and any
	// other row is saved.
	public void aposInserir() {
		if (modeloTeclas.getStatusTabela() == StatusTabela.INSERCAO || modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
			if (edtQuant.getText().length() == 0 && edtUnidade.getText().length() == 0 && edtDescricao.getText().length() == 0 &&
					edtValor.getText().length() == 0) {
				cancelarItem();
			} else {
				salvarItem();
			}
		}
	}

	// Same rule as aposInserir, applied after an edit.
	public void aposAlterar() {
		if (modeloTeclas.getStatusTabela() == StatusTabela.INSERCAO || modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
			if (edtQuant.getText().length() == 0 && edtUnidade.getText().length() == 0 && edtDescricao.getText().length() == 0 && edtValor.getText().length() == 0) {
				cancelarItem();
			} else {
				salvarItem();
			}
		}
	}

	// Loads purchase types, fichas, modalities and goals, in this order; an SQL error is rethrown
	// unchecked.
	private void preencherCombos() {
		try {
			preencherTipo();
			preencherFicha();
			preencherModalidade();
			preencherMeta();
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}

	}

	// Codes O, E and G go to TIPO_COMPRA. Nothing is selected at first, so permitirSalvar makes
	// the user choose one.
	private void preencherTipo() {
		txtTipoCompra.addItem(new Valor("O", "ORDINÁRIO"));
		txtTipoCompra.addItem(new Valor("E", "ESTIMATIVA"));
		txtTipoCompra.addItem(new Valor("G", "GLOBAL"));
		txtTipoCompra.setSelectedIndex(-1);

	}


    // Item table; created in iniciarTabela, not in initComponents.
    private javax.swing.JTable tblItem;

    // Row being inserted or edited, null while navigating. The balance checks read its column 5,
    // and salvarItem and podeSalvarItem read all its cells.
    private EddyTableModel.Row linhaEdicao;

    // Goal combo, mapped to the column ID_META.
    private javax.swing.JComboBox txtDespesa;

    // Lists the goals of the exercise with an alias such as 07 - name; none is selected at first.
    private void preencherMeta() throws SQLException {
        String sql = "SELECT ID_META, NOME FROM CONTABIL_META " +
                "WHERE ID_EXERCICIO = " + id_exercicio;
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);
        while (rs.next()) {
            Valor v = new Valor();
            v.setAlias(Util.formatar("00", rs.getInt(1)) + " - " + rs.getString(2));
            v.setValor(rs.getInt(1));
            txtDespesa.addItem(v);
        }
        rs.getStatement().close();
        txtDespesa.setSelectedIndex(-1);
    }

    // Reloads the precatório stored in the order when NUM_ACAO is set, then refreshes its label in
    // either case.
    private void preencherPrecatorio() {
        String sql = "SELECT NUM_ACAO, NUM_PRECATORIO FROM COMPRA "
                + "WHERE ID_COMPRA = " + id_compra + "\nAND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO =" + id_exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next() && qry.getObject("NUM_ACAO") != null) {
            precatorio = new DlgBuscaPrecatorio.Precatorio();
            precatorio.num_acao = qry.getString("NUM_ACAO");
            precatorio.num_precatorio = qry.getString("NUM_PRECATORIO");
        }
        exibirPrecatorio();
    }

    // Reloads the ficha list of the órgão and exercise, ordered by ficha. New orders are limited
    // to the typed unit when the unit field is editable, or to the fixed unit otherwise; loaded
    // orders see all fichas, so their own ficha is always found. Each item keeps the ficha number
    // and its despesa code, and its alias starts with the ficha in three digits, such as 007.
    private void preencherFicha() throws SQLException {
        txtFicha.removeAllItems();
       
        String sql = "SELECT F.ID_FICHA, D.ID_DESPESA, D.NOME, F.ID_UNIDADE FROM CONTABIL_FICHA_DESPESA F\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA\n"
                + "WHERE F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND f.ID_EXERCICIO = " + id_exercicio;
        
        if (getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
            
            if (txtUnidade.isEnabled()) {
                String id_unid = Util.desmascarar(txtUnidade.getMask(), txtUnidade.getText()).trim();
                if (id_unid.length() != 0) {
                    sql += " AND F.ID_UNIDADE = " + Util.quotarStr(id_unid);
                }
            } else if (id_unidade != null && id_unidade.length() > 0) {
                sql += " AND F.ID_UNIDADE = " + Util.quotarStr(id_unidade);
    
            }
        }
        
        sql+=" ORDER BY F.ID_FICHA";
        
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);
        while (rs.next()) {
            Valor v = new Valor();
            v.setAlias(Util.formatarDecimal("000", rs.getInt(1)) + " - " + Util.mascarar("#.#.##.##", rs.getString(2)) + " "+rs.getString(4)+" " + rs.getString(3));
            v.setValor(rs.getInt(1));
            v.setDespesa(rs.getString(2));
            txtFicha.addItem(v);
        }
        rs.getStatement().close();
        txtFicha.setSelectedIndex(-1);
    }

    // For new orders with an RCMS typed, opens the supplier choice for that RCMS; the dialog
    // receives this form and the shared transaction.
    private void selecionarFornecedor() {
        if (txtRcms.getText().length() == 0) {
            return;
        }
        if (getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
            int idRcms = Integer.parseInt(txtRcms.getText());
            DlgSelecionarFornecedor form = new DlgSelecionarFornecedor((Window) getTopLevelAncestor(), getTransacao(), this, idRcms,acesso,id_orgao,id_exercicio,login);
            form.setVisible(true);
        }
    }

    // Checks the grid against the licitação process when verificarItensLicitacao is on. A typed
    // process text that is unknown refuses; a process without items, or with any item lacking
    // material, passes. Otherwise each row's material must be among the process materials and its
    // quantity must fit the ata balance left by other orders of the process.
    private boolean verificarItensProcesso() {
        if (!verificarItensLicitacao) {
            return true;
        }
        String processo = txtProcesso.getText();
        String sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO WHERE PROCESSO=" + Util.quotarStr(processo);
        Vector v = acesso.getMatrizPura(sql);
        Object[] l = (Object[]) v.get(0);
        Integer count = (Integer) l[0];

        if (txtProcesso.getText().length() > 0 && count==0) {
            Util.mensagemAlerta("Processo não encontrado!");
            return false;
        }

        // Only a process that exists gets the item comparison.
        if (count>0) {
            sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP\n"
                    + " ON (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " WHERE LP.PROCESSO=" + Util.quotarStr(processo);

            v = acesso.getMatrizPura(sql);

            l = (Object[]) v.get(0);
            Integer count3 = (Integer) l[0];

            if (count3 == 0) {
                return true;
            }

            sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP\n"
                    + " ON (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " WHERE LP.PROCESSO=" + Util.quotarStr(processo)
                    + " AND (LPI.ID_MATERIAL IS NULL OR LPI.ID_MATERIAL = '')";

            v = acesso.getMatrizPura(sql);

            l = (Object[]) v.get(0);
            Integer count2 = (Integer) l[0];

            if (count2 > 0) {
                return true;
            }

            sql = "SELECT ID_MATERIAL FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP ON\n"
                    + " (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " where LP.PROCESSO=" + Util.quotarStr(processo);

            v = acesso.getMatrizPura(sql);

            HashMap<String, Integer> hashAux = new HashMap<String, Integer>();

            // A null material among the process items stops the check with an alert.
            for (int i = 0; i < v.size(); i++) {
                l = (Object[]) v.get(i);

                if (l[0] == null) {
                    Util.mensagemAlerta("O processo informado não possui itens cadastrados!");
                    return false;
                }
                hashAux.put(l[0].toString(), 0);
            }

            for (int i = 0; i < tblItem.getRowCount(); i++) {
                String material = "";
                if (eddyModel.getValueAt(i, 1) != null) {
                    material = Util.desmascarar(".", (String) eddyModel.getValueAt(i, 1));
                }
                // Rows without material skip the membership test; a material outside the process
                // clears the process field and refuses.
                if (hashAux.get(material) == null && eddyModel.getValueAt(i, 1) != null) {
                    Util.mensagemAlerta("Material " + eddyModel.getValueAt(i, 1).toString().trim() + " - " + eddyModel.getValueAt(i, 3).toString().trim() + " não está contido no processo em questão! Campo processo será limpo.");
                    txtProcesso.setText("");
                    return false;
                }

                // Balance is the ata quantity minus quantities in other non-deleted orders with
                // positive keys for the same process; the current order is left out when its key
                // is positive.
                sql = "SELECT (ARI.QUANTIDADE - \n"
                        + " (SELECT SUM(CI.QUANTIDADE) FROM COMPRA_ITEM CI INNER JOIN COMPRA C ON (CI.ID_COMPRA=C.ID_COMPRA AND CI.ID_ORGAO = C.ID_ORGAO AND CI.ID_EXERCICIO = C.ID_EXERCICIO AND CI.ID_MATERIAL = ARI.ID_MATERIAL)\n"
                        + " WHERE C.ID_PROCESSO = AR.ID_PROCESSO AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') AND C.ID_COMPRA>0" + (id_compra > 0 ? "\n AND C.ID_COMPRA <> " + id_compra : "") + ")) AS SALDO, ARI.QUANTIDADE \n"
                        + " FROM LICITACAO_ATAREGISTRO_ITEM ARI\n"
                        + " INNER JOIN LICITACAO_ATAREGISTRO AR ON (ARI.ID_ATAREGISTRO=AR.ID_ATAREGISTRO AND ARI.ID_ORGAO=AR.ID_ORGAO AND ARI.ID_EXERCICIO=AR.ID_EXERCICIO)\n"
                        + " WHERE AR.ID_PROCESSO=" + Util.quotarStr(processo)
                        + " AND ARI.ID_MATERIAL="+Util.quotarStr(Util.desmascarar(".",Util.extrairStr(eddyModel.getValueAt(i, 1))));

                        try {
                            v = acesso.getMatrizPura(sql);
                            if (v == null || v.size() <= 0) {
                                continue;
                            }
                            l = (Object[]) v.get(0);      
                            // When no other order uses the material the subtraction yields null
                            // and the ata quantity is the balance. Example: ata 100, other orders
                            // 60, balance 40; a row of 50 is refused.
                            double saldo = (l[0] != null ? Util.extrairDouble(l[0]) : Util.extrairDouble(l[1]));
                            // Commas in the row quantity are turned into dots before parsing.
                            if (l != null && (saldo < Util.extrairDouble(eddyModel.getValueAt(i, 0).toString().replace(",", ".")))) {
                                Util.mensagemAlerta("Impossível Salvar! Não há saldo disponível nesse processo para requisição do material \n" + eddyModel.getValueAt(i, 1).toString().trim() + " - " + eddyModel.getValueAt(i, 3).toString().trim() + " \nQtd Disponível: " + Util.extrairDouble(saldo));
                                return false;
                            }

                        } catch (Exception e) {
                            // An error in one row is printed and the loop goes on with the next
                            // row.
                            e.printStackTrace();
                        }
                
            }
            return true;
        }
        return true;
    }

    // Lists every modality except id 0, with an alias such as 05 - name; none is selected at
    // first.
    private void preencherModalidade() throws SQLException {
        String sql = "SELECT ID_MODALIDADE, NOME FROM LICITACAO_MODALIDADE " +
                "WHERE ID_MODALIDADE != 0 ";
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);
        while (rs.next()) {
            Valor v = new Valor();
            v.setAlias(Util.formatar("00", rs.getInt(1)) + " - " + rs.getString(2));
            v.setValor(rs.getInt(1));
            txtModalidade.addItem(v);
        }
        rs.getStatement().close();
        txtModalidade.setSelectedIndex(-1);
    }

    // Gives a negative key for a header saved before its items, one below the smallest key.
    // Examples: smallest -3 gives -4; smallest 5 gives 4, replaced by -1; no order gives -1. An
    // SQL error is rethrown unchecked.
    private int gerarChaveTemporaria() {
        try {
            String sql = "select coalesce(min(ID_COMPRA), 0) - 1 from COMPRA where ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            try {
                int chave = rs.getInt(1);
                if (chave >= 0) {
                    chave = -1;
                }
                return chave;
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Next permanent key, the largest key plus 1 and at least 1. Examples: largest 17 gives 18; no
    // order gives 1; only temporary keys, largest -4, give -3, replaced by 1. An SQL error is
    // rethrown unchecked.
    private int gerarChave() {
        try {
            String sql = "select coalesce(max(ID_COMPRA), 0) + 1 from COMPRA where ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            try {
                return rs.getInt(1) <= 0 ? 1 : rs.getInt(1);
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Counts convênios with the unmasked number in this órgão; true for one or more.
    private boolean isConvenioExiste() {
        try {
            String id = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
            String sql = "select count(*) from CONTABIL_CONVENIO where ID_CONVENIO = " + Util.quotarStr(id) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            try {
                return rs.getInt(1) != 0;
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Closes through the base class and then runs the caller's callback, if one was set.
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    // Shows the order total from the saved items, then, when a ficha is chosen, the ficha balance
    // less open requisitions and the quota balance. Any error is printed and leaves the fields as
    // they were.
    private void exibirTotal() {
        ResultSet rs = null;
        try {
            String sql = "SELECT SUM(I.VALOR) FROM COMPRA_ITEM I WHERE I.ID_COMPRA = " + getId_compra() + " AND I.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND I.ID_EXERCICIO = " + id_exercicio;
            rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();           
            // Total = items - discount + IPI; 0.005 is added before Util.truncarValor cuts to two
            // decimals. Example: 100 - 4.004 = 95.996 plus 0.005 is 96.001, shown as 96.00.
            txtTotal.setValue(Util.truncarValor(rs.getDouble(1) - vl_desconto + vl_ipi+0.005,2));
            rs.getStatement().close();
            // Without a ficha only the total is refreshed.
            if (txtFicha.getSelectedItem() == null) {
                return;
            }
            int id_ficha = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).getValor().toString());
            
            double vl_orcada = getVlOrcadaDisponivel(id_ficha, Util.parseSqlToBrDate(new Date()))-getVlRequisicoesEmAberto(id_ficha);
            txtSaldoFicha.setValue(vl_orcada);
            double vl_previsao = getVlPrevisaoDisponivel(id_ficha);
            txtSaldoCota.setValue(Util.truncarValor(vl_previsao, 2));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Sum of the supplier item values of the ficha's RCMS that are not imported, not deleted and
    // have a positive key; no row gives 0.
    private double getVlRequisicoesEmAberto(int id_ficha) {
        String sql = "SELECT SUM(RFI.VALOR) \n"
                + "FROM RCMS R \n"
                + "    INNER JOIN RCMS_ITEM I ON I.ID_RCMS = R.ID_RCMS \n"
                + "        AND I.ID_ORGAO = R.ID_ORGAO \n"
                + "        AND I.ID_EXERCICIO = R.ID_EXERCICIO \n"
                + "    INNER JOIN RCMS_FORNECE_ITEM RFI ON RFI.ID_REGRCMS = I.ID_REGRCMS \n"
                + "WHERE R.ID_FICHA = " + id_ficha
                + "\n    AND R.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "\n    AND R.ID_EXERCICIO = " + id_exercicio
                + "\n    AND R.BAIXA <> 'S'"
                + "    AND R.EXCLUIDA <> 'S'"
                + "    AND R.ID_RCMS > 0";

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            return qry.getDouble(1);
        } else {
            return 0d;
        }
    }

    // Available budget at the given date: budget minus spent, with the discount taken off the
    // spent part. Example: budget 10000, spent 4000, discount 100 gives 10000 - 3900 = 6100. It
    // also shows the budget in txtOrcada. An unreadable date gives 0 and leaves txtOrcada as it
    // was.
    private double getVlOrcadaDisponivel(int id_ficha, String data) {
        String dt = parseBrDateToSql(data);
        if (dt == null) {
            return 0;
        }
        double vls[] = Funcao.getOrcadaDespesaCompra(getTransacao(), id_orgao, id_exercicio, id_ficha, dt);
        txtOrcada.setValue(Util.truncarValor(vls[0], 2));
        return vls[0] - (vls[1] - vl_desconto);
    }

    // Available quota: quota minus spent, with the discount taken off the spent part. With monthly
    // or annual quotas the figures come from the quota query for month mes, otherwise from the
    // budget at today. Example: quota 5000, spent 1200, discount 0 gives 3800. It also shows the
    // quota in txtCota.
    private double getVlPrevisaoDisponivel(int id_ficha) {       
        double vls[] = null;
        if (cotaMensal || cotaAnual) {
            vls = Funcao.getCotaCompra(getTransacao(), id_orgao, id_exercicio, id_ficha, mes, cotaAnual, acesso.getSgbd());
        }else{
            vls = Funcao.getOrcadaDespesaCompra(getTransacao(), id_orgao, id_exercicio, id_ficha, parseBrDateToSql(Util.parseSqlToBrDate(new Date())));
            
        }
        
        txtCota.setValue(Util.truncarValor(vls[0], 2));        
        double vl_gasto =vls[1]-vl_desconto;   
        return vls[0]-vl_gasto;
    }

    // True when the ficha can take the row being edited. Start from today's available budget,
    // passed through the Brazilian text format and back, minus the whole order when the ficha
    // differs from the loaded one. Add back an edited item's stored value, subtract what a
    // temporary order already holds, and subtract the row value. Example: 1000 available, item
    // stored at 200 edited to 350: 1000 + 200 - 350 = 850, accepted.
    private boolean isOrcadaComSaldo(){
        try {
            int id_ficha = Integer.parseInt(((Valor)txtFicha.getSelectedItem()).getValor().toString());
            // The first call on a header that has a key writes the chosen ficha onto it; this is
            // not repeated until novoRegistro or a new load resets the flag.
            if (!fichaPreenchida && getValor()!=null) {
                String sql = "update COMPRA set ID_FICHA = " + id_ficha +
                        " where ID_COMPRA = " + id_compra + " and ID_ORGAO = " + Util.quotarStr(id_orgao)+ " and ID_EXERCICIO = "+id_exercicio;
                Statement s = getTransacao().createStatement();
                s.executeUpdate(sql);
                s.close();
                fichaPreenchida = true;
            }
            double vl_disponivel = Util.parseBrStrToDouble(Util.parseSqlToBrFloat(getVlOrcadaDisponivel(id_ficha, Util.parseSqlToBrDate(new Date())))) - (ficha_original!=id_ficha?getVlAtualOF():0d); 
            double vl_item;
            if (linhaEdicao != null) {
                vl_item = Util.parseBrStrToDouble(Util.extrairStr(linhaEdicao.getCell(5).getData()));
            } else {
                vl_item = 0;
            }
            double vl_anterior;
            // In edit mode the item's stored value is added back, since it is already counted as
            // spent.
            if (modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
                String[] id_chave = (String[]) chaveValorItem.get(eddyModel.getRowIndex(linhaEdicao));
                String sql = "select VALOR from COMPRA_ITEM where ID_ITEMCOMPRA = " + id_chave[0];
                ResultSet rs = getTransacao().createStatement().executeQuery(sql);
                if (rs.next()) {
                    vl_anterior = rs.getDouble(1);
                } else {
                    vl_anterior = 0;
                }
                rs.getStatement().close();
            } else {
                vl_anterior = 0;
            }
            // A temporary order's saved items are subtracted here when the ficha is unchanged.
            if (id_compra < 0) {
                String sql = "select sum(VALOR) from COMPRA_ITEM where ID_COMPRA = " + id_compra + " and ID_ORGAO = " + Util.quotarStr(id_orgao)+ " and ID_EXERCICIO = "+id_exercicio;
                ResultSet rs = getTransacao().createStatement().executeQuery(sql);
                rs.next();
                vl_disponivel-=ficha_original==id_ficha ? rs.getDouble(1):0d;
                rs.getStatement().close();
            }
            double saldo = vl_disponivel + vl_anterior - (ficha_original==id_ficha?vl_item:0D);
            return saldo >= 0;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Verifica se tem saldo orçada para alterar o item
     */
    private boolean isOrcadaComSaldoRCMS() {
        // Same calculation as isOrcadaComSaldo, but it also subtracts the open RCMS value from
        // Funcao.getVlRcmsAberto and makes no adjustment for a changed ficha or a temporary order.
        // Example: 6000 available, 1500 in open RCMS, new row of 5000: 6000 - 1500 - 5000 = -500,
        // refused.
        int id_ficha;
        double vl_disponivel, vl_item, vl_anterior = 0.0;
        try {
            id_ficha = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).
                    getValor().toString());
            double vlRcmsAberto = Funcao.getVlRcmsAberto(
                    getTransacao(), id_orgao, id_exercicio, id_ficha,
                    Util.parseSqlDate(Util.parseSqlToBrDate(new Date()), acesso.getSgbd()),
                    false, null);
            vl_disponivel = Util.parseBrStrToDouble(
                    Util.parseSqlToBrFloat(getVlOrcadaDisponivel(
                            id_ficha, Util.parseSqlToBrDate(new Date()))))
                    - vlRcmsAberto;

            if (linhaEdicao != null) {
                vl_item = Util.parseBrStrToDouble(Util.extrairStr(linhaEdicao.getCell(5).getData()));
            } else {
                vl_item = 0;
            }
            if (modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
                String id_chave[] = chaveValorItem.get(eddyModel.getRowIndex(linhaEdicao));
                String sql = "select VALOR from COMPRA_ITEM where ID_ITEMCOMPRA = "
                        + id_chave[0];
                ResultSet rs = getTransacao().createStatement().executeQuery(sql);
                if (rs.next()) {
                    vl_anterior = rs.getDouble(1);
                } else {
                    vl_anterior = 0.0;
                }
                rs.getStatement().close();
            } else {
                vl_anterior = 0.0;
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        double saldo = vl_disponivel + vl_anterior - vl_item;
        return saldo >= 0;
    }

    /**
     * Verifica se tem saldo prevista para alterar o item
     */
    private boolean isPrevisaoComSaldo() {
        // True while navigating, or when the ficha does not control quota (CONTROLAR_COTA null or
        // 'N'). Otherwise the available quota, plus the stored value of an edited item, must cover
        // the row value. Example: 800 available, new row of 900, refused.
        int id_ficha;
        double vl_disponivel, vl_item;
        try {
            if (modeloTeclas.getStatusTabela() == StatusTabela.NAVEGACAO) {
                return true;
            }
            id_ficha = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).
                    getValor().toString());
            String sql = "SELECT CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = "
                    + id_ficha + " AND ID_EXERCICIO = " + id_exercicio
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            try {
                if (rs.getString(1) == null || Util.extrairStr(rs.getString(1)).equals("N")) {
                    return true;
                }
            } finally {
                rs.getStatement().close();
            }
            EddyTableModel.Row row = linhaEdicao;
            vl_disponivel = Util.parseBrStrToDouble(Util.parseSqlToBrFloat(
                    getVlPrevisaoDisponivel(id_ficha)));
            if (modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
                String id_chave[] = chaveValorItem.get(eddyModel.getRowIndex(row));
                sql = "select VALOR from COMPRA_ITEM where ID_ITEMCOMPRA = "
                        + id_chave[0];
                ResultSet rs2 = getTransacao().createStatement().executeQuery(sql);
                rs2.next();
                vl_disponivel += rs2.getDouble(1);
                rs2.getStatement().close();
            }
            vl_item = (row == null) ? 0 : Util.parseBrStrToDouble(
                    Util.extrairStr(row.getCell(5).getData()));
            return (vl_disponivel - vl_item) >= 0;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Latest order date of the exercise in dd/MM/yyyy form; on an SQL error, or with no row, the
    // first of January of the exercise year.
    private String getDataCompra() {
        try {
            String sql = "SELECT MAX(DATA) FROM COMPRA WHERE  ID_ORGAO = "
                    + Util.quotarStr(id_orgao)
                    + " AND ID_EXERCICIO = " + id_exercicio;
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            try {
                if (rs.next()) {
                    return Util.parseSqlToBrDate(rs.getDate(1));
                } else {
                    return "01/01/" + id_exercicio;
                }
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return "01/01/" + id_exercicio;
        }
    }

    // Turns dd/MM/yyyy text into a quoted SQL date literal in yyyy-MM-dd form; unparseable text
    // gives null.
    private String parseBrDateToSql(String data) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        try {
            return "'" + new java.sql.Date(f.parse(data).getTime()) + "'";
        } catch (ParseException ex) {
            return null;
        }
    }

    // Sum of column 5 over every grid row, a row still being edited included.
    private double getVlAtualOF() {
        double valorAtual = 0;
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            valorAtual += Util.parseBrStrToDouble( // a coluna 5 é o valor do item (a 4, o unitário)
                    eddyModel.getRow(i).getCell(5).getData().toString());
        }
        return valorAtual;
    }

    /**
     * Seleciona uma ficha.
     *
     * @param id_ficha <code>id_ficha</code>
     */
    private void selecionarFicha(int id_ficha) {
        // For a valid ficha, refreshes the budget and quota balances, shows the quota fields only
        // for fichas with CONTROLAR_COTA set, and outside setup copies the convênio linked to the
        // ficha. The budget balance is budget minus open requisitions, minus the whole order when
        // the ficha differs from a loaded, nonzero one. Ficha -1, or one not found, zeroes all
        // four fields.
        try {
            String sql = "SELECT F.CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA F\n"
                    + "WHERE F.ID_FICHA = " + id_ficha
                    + " AND F.ID_EXERCICIO = " + id_exercicio
                    + " AND F.ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            // -1 short-circuits the test, so the result set is not read for it.
            if (((id_ficha != -1) && rs.next())) {
                if (calcularSaldosAoSelecionarFicha) {
                    double vlOrcada = getVlOrcadaDisponivel(
                            id_ficha, Util.parseSqlToBrDate(new Date()));

                    vlOrcada -= getVlRequisicoesEmAberto(id_ficha);

                    if (ficha_original != 0 && ficha_original != id_ficha) {
                        vlOrcada -= getVlAtualOF();
                    }
                    txtSaldoFicha.setValue(vlOrcada);
                    double vlPrevisao = getVlPrevisaoDisponivel(id_ficha);
                    txtSaldoCota.setValue(Util.truncarValor(vlPrevisao, 2));
                }

                // The four quota fields are shown or hidden together, and only when their state
                // has to change.
                if (rs.getString(1) == null
                        || Util.extrairStr(rs.getString(1)).equals("N")) {
                    if (labCota1.isVisible()) {
                        labCota1.setVisible(false);
                        labCota2.setVisible(false);
                        txtCota.setVisible(false);
                        txtSaldoCota.setVisible(false);
                    }
                } else {
                    if (!labCota1.isVisible()) {
                        labCota1.setVisible(true);
                        labCota2.setVisible(true);
                        txtCota.setVisible(true);
                        txtSaldoCota.setVisible(true);
                    }
                }
                sql = "select ID_CONVENIO from CONTABIL_CONVENIO_FICHA where "
                        + "ID_FICHA = " + id_ficha
                        + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + " and ID_EXERCICIO = " + id_exercicio;
                String id_convenio = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
                // Outside setup the convênio field follows the ficha and is emptied when the ficha
                // has none.
                if (!iniciando) {
                    if (id_convenio != null) {
                        txtConvenio.setText(id_convenio);
                    } else {
                        txtConvenio.setText("");
                    }
                }
            } else {
                txtSaldoFicha.setValue(0l);
                txtSaldoCota.setValue(0l);
                txtOrcada.setValue(0l);
                txtCota.setValue(0l);
            }
            rs.getStatement().close();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Preenche o combo de Subelemento de despesa.
     *
     * @param id_ficha
     * @throws SQLException
     */
    private void preencherSubElemento(int id_ficha) throws SQLException {
        // Before 2013 the sub-elements are the active level 5 siblings of the ficha's despesa;
        // from 2013 on, the active level 6 children. Each item holds ID_REGDESPESA as value and
        // keeps its despesa code, and codes whose MATERIAL is not 'S' are recorded as services.
        // The selection and the code field are cleared.
        txtSubelemento.removeAllItems();
        String sql;
        if (id_exercicio < 2013) {
            sql = "SELECT SE.ID_DESPESA, SE.NOME, SE.ID_REGDESPESA, SE.MATERIAL "
                    + "FROM CONTABIL_FICHA_DESPESA F "
                    + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA "
                    + "INNER JOIN CONTABIL_DESPESA SE ON SE.ID_PARENTE = D.ID_PARENTE "
                    + "WHERE F.ID_FICHA = " + id_ficha
                    + " AND F.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " AND F.ID_EXERCICIO = " + id_exercicio
                    + " AND SE.NIVEL = 5"
                    + " AND SE.ATIVO = 'S'"
                    + " ORDER BY SE.ID_DESPESA";
        } else {
            sql = "SELECT de.ID_DESPESA, de.NOME, de.ID_REGDESPESA, de.MATERIAL "
                    + "FROM CONTABIL_FICHA_DESPESA F "
                    + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA "
                    + "INNER JOIN CONTABIL_DESPESA de ON de.ID_PARENTE = d.ID_REGDESPESA "
                    + "WHERE F.ID_FICHA = " + id_ficha
                    + " AND F.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " AND F.ID_EXERCICIO = " + id_exercicio
                    + " AND de.NIVEL = 6"
                    + " AND de.ATIVO = 'S'"
                    + " ORDER BY de.ID_DESPESA";
        }
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);
        Valor v;
        // The service set is rebuilt for the new ficha before the list is filled.
        subelementoServico.clear();
        while (rs.next()) {
            v = new Valor();
            if (id_exercicio < 2013) {
                v.setAlias(Util.mascarar(Despesa.mascara, rs.getString(1))
                        + " - " + rs.getString(2));
            } else {
                v.setAlias(Util.mascarar("#.#.##.##.##.###", rs.getString(1))
                        + " - " + rs.getString(2));
            }
            v.setValor(rs.getInt(3));
            v.setDespesa(rs.getString(1));
            if (!Util.extrairStr(rs.getString(4)).equals("S")) {
                subelementoServico.add(rs.getString(1));
            }
            txtSubelemento.addItem(v);
        }
        rs.getStatement().close();
        txtSubelemento.setSelectedIndex(-1);
        txtCodSubelemento.setText("");
    }

    /**
     * Busca um fornecedor através no cód. do fornecedor.
     *
     * @param id_fornecedor <code>id_fornecedor</code>
     */
    private String buscarFornecedor(int id_fornecedor) {
        // Returns the supplier name, or an empty text when not found, and records the outcome in
        // fornecedor_encontrado.
        String saida = Funcao.buscarNomeFornecedor(getTransacao(),
                id_orgao, id_fornecedor);
        if (saida != null) {
            fornecedor_encontrado = true;
            return saida;
        } else {
            fornecedor_encontrado = false;
            return "";
        }
    }

    /**
     * Busca um fornecedor através do nome.
     *
     * @param nome
     */
    private void buscarFornecedor(String nome) {
        // Uses Fornecedores similares as the title of the search.
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Busca um fornecedor através do nome.
     *
     * @param nome
     * @param descricao
     */
    private void buscarFornecedor(String nome, String descricao) {
        // Funcao returns the code and name of the chosen supplier, or null; both fields and
        // fornecedor_encontrado follow that answer.
        String fornecedor[] = Funcao.buscarFornecedor(getTransacao(), id_orgao,
                nome, descricao);
        if (fornecedor != null) {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
            fornecedor_encontrado = true;
        } else {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
            fornecedor_encontrado = false;
        }
    }

    /**
     * Verifica o código do material e o subelemento a que ele pertence.
     *
     * @param id
     */
    private String[] buscarMaterial(String id) {
        // Returns unit, name and description of an active material held in the order's stock, or
        // null. With a sub-element chosen, the material's group must be linked to it: before 2013
        // through the sub-element record when a code is typed, otherwise through the first eight
        // digits of the despesa code. An SQL error is rethrown unchecked.
        try {
            String out[] = new String[3];
            String sql = "SELECT M.UNIDADE, M.NOME, M.DESCRICAO FROM ESTOQUE_MATERIAL M\n"
                    + "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL\n"
                    + "INNER JOIN ESTOQUE_GRUPO EG ON EG.ID_GRUPO = M.ID_GRUPO \n"
                    + "LEFT JOIN ESTOQUE_GRUPO_SUBELEMENTO G ON G.ID_GRUPO = M.ID_GRUPO \n"
                    + "LEFT JOIN CONTABIL_DESPESA d ON d.ID_REGDESPESA = g.ID_REGDESPESA\n"
                    + "WHERE S.ID_MATERIAL = " + Util.quotarStr(id) + "\n"
                    + "AND (M.INATIVO <> 'S' or M.INATIVO is null) \n"
                    + "AND S.ID_ESTOQUE = " + getIdEstoque();
            if (getIdSubelemento() != 0) {
                if (id_exercicio < 2013
                        && !txtCodSubelemento.getText().substring(0, 8).isEmpty()) {
                    sql += "\nAND G.ID_REGDESPESA = " + getIdSubelemento();
                } else {
                    sql += "\nAND d.ID_DESPESA like "
                            + Util.quotarStr(Util.desmascarar(".",
                                    txtCodSubelemento.getText()).substring(0, 8)
                            + "%");
                }
            }
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            try {
                if (rs.next()) {
                    out[0] = Util.extrairStr(rs.getString(1));
                    out[1] = Util.extrairStr(rs.getString(2));
                    out[2] = Util.extrairStr(rs.getString(3));
                    return out;
                } else {
                    return null;
                }
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Retorna o id do subelemento de despesa.
     */
    private int getIdSubelemento() {
        // 0 when no sub-element is chosen, which turns off the sub-element filter in
        // buscarMaterial.
        Valor cv = (Valor) txtSubelemento.getSelectedItem();
        if (cv == null) {
            return 0;
        } else {
            return Integer.parseInt(cv.getValor().toString());
        }
    }

    // Only obra codes or material sub-elements may search materials; a service sub-element gets an
    // alert.
    private void pesquisarMaterial() {
        if (Funcao.isCodigoDespesaObra(getSubelemento()) || !isServico()) {
            DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
                @Override
                public void acao(DlgBuscaMaterial.Material material) {
                    int idx;
                    if (material != null) {
                        // The chosen material is written straight into cells 1 to 3 with their
                        // events, so the lookup inside setValueAt is not repeated; the average
                        // value fills column 6 first.
                        idx = eddyModel.getRowIndex(linhaEdicao);
                        valorMedioMaterial.
                                preencherValorMedio(
                                        getTransacao(),
                                        material.getId_material(),
                                        material.getId_estoque(),
                                        eddyModel,
                                        idx, 6);

                        linhaEdicao.setCellData(1, Util.mascarar("###.####", material.getId_material()));
                        eddyModel.fireTableCellUpdated(idx, 1);

                        linhaEdicao.setCellData(2, material.getUnidade());
                        eddyModel.fireTableCellUpdated(idx, 2);

                        linhaEdicao.setCellData(3, material.getDescricao());
                        eddyModel.fireTableCellUpdated(idx, 3);
                    } else {
                        idx = eddyModel.getRowIndex(linhaEdicao);
                        // With no choice, the material goes through setValueAt, which empties unit
                        // and description, and column 6 is emptied.
                        eddyModel.setValueAt(null, idx, 1);
                        linhaEdicao.setCellData(6, null);
                        eddyModel.fireTableCellUpdated(idx, 6);
                    }
                }
            };
            // The search dialog filters by the first eight digits of the sub-element code.
            String id_despesa = Util.desmascarar(".",
                    txtCodSubelemento.getText()).substring(0, 8);

            DlgBuscaMaterial dlg = new DlgBuscaMaterial(
                    getTransacao(),
                    getIdEstoque(),
                    getIdSubelemento(),
                    callback,
                    id_exercicio,
                    id_orgao,
                    false,
                    id_despesa,
                    false,
                    false);
            dlg.requestFocus();
            dlg.setVisible(true);
        } else {
            Util.mensagemAlerta("Subelemento é de serviço!");
        }
    }

    // Returns true, meaning refuse, when the sub-element is a service and any row has a material
    // code.
    private boolean verificarItensMaterial(){
        /**
         * Verifica se contem itens de material
         */
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            java.lang.String codMaterial = Util.extrairStr(eddyModel.getCellAt(i, 1).getData()).replace(".", "");
            if (isServico()){
                if (codMaterial != null && !codMaterial.trim().isEmpty()) {
                    Util.mensagemAlerta("Ficha de serviço, não pode conter materiais!");
                    return true;
                }
            }
        }
        return false;
    }

    // Returns true, meaning refuse, when the sub-element is material, the process has importable
    // items and some row's quantity exceeds its licitação balance.
    private boolean verificarSaldoItensProcesso(){
        /**
         * Fazer a verificação dos itens para ficha de material
         */
        boolean fichaMaterial = verificaFichaMaterial();
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            String codMaterial = Util.extrairStr(eddyModel.getCellAt(i, 1).getData()).replace(".", "");
            double qtd = Util.parseBrStrToDouble(Util.extrairStr(eddyModel.getValueAt(i, 0))); // a linha nova ainda sem quantidade

            if (contratoPossuiItensImportacao()
                    && fichaMaterial) {
                /**
                 * Verifica o saldo do material do contrato para ser usado
                 */
                if (!verificarItemImportacao(codMaterial, qtd)) {
                    return true;
                }
            }
        }
        return false;

    }

    // Always false.
    public boolean verificarElemento(String id) {
        return false;
    }

    @Override
    public void setChaveValor(String[] chave_valor) {
        // When the form already holds a key, id_compra is taken from the first element of the new
        // key, otherwise it becomes 0; the new key is then handed to the base class.
        super.setChaveValor(super.getValor());
        if (super.getValor() != null) {
            id_compra = Integer.parseInt(chave_valor[0]);
        } else {
            id_compra = 0;
        }
        super.setChaveValor(chave_valor);
    }

    // Empties the RCMS field, for example after a supplier choice is abandoned.
    public void limparRCMS() {
        txtRcms.setText("");
    }

    private javax.swing.JLabel labCota1;

    private javax.swing.JLabel labCota2;

    private javax.swing.JTextField txtFornecedor;

	// itens
    private String[] chaveItem = new String[]{"ID_ITEMCOMPRA"};

    // Material editor of column 1, masked ###.####.
    private final EddyFormattedTextField edtMaterial = new EddyFormattedTextField();

    private final EddyNumericField edtUnitario = new EddyNumericField();

    // Copy of a row's data taken when editing starts; desfazerEdicaoLinha copies it back on
    // cancel.
    private EddyTableModel.Row linhaAntiga;

    // Grid links whose enabled state modeloTeclas.setStatusTabela switches with the grid status.
    public componente.EddyLinkLabel lblAlterar;

    public componente.EddyLinkLabel lblCancelar;

    public componente.EddyLinkLabel lblInserir;

    public componente.EddyLinkLabel lblRemover;

    public componente.EddyLinkLabel lblSalvar;

    private javax.swing.JScrollPane scrlItem;

    // Builds the item table and its editors. The seven columns are added in the fixed order the
    // rest of the class relies on, each with its width; quantity, unit value and total accept four
    // decimals. The ModeloTeclas created here maps the grid actions to this form and keeps the
    // link states in step with the status.
    private void iniciarTabela() {
        tblItem = new JTable();
        tblItem.setFont(new java.awt.Font("Dialog", 0, 11));
        scrlItem.setViewportView(tblItem);
        iniciarEddyModel();
        final LineBorder border = new LineBorder(Color.black);
        edtQuant.setFont(new java.awt.Font("Dialog", 0, 11));
        edtQuant.setBorder(border);
        edtMaterial.setFont(new java.awt.Font("Dialog", 0, 11));
        edtMaterial.setBorder(border);
        edtUnidade.setFont(new java.awt.Font("Dialog", 0, 11));
        edtUnidade.setBorder(border);
        edtDescricao.setFont(new java.awt.Font("Dialog", 0, 11));
        edtDescricao.setBorder(border);
        edtUnitario.setFont(new java.awt.Font("Dialog", 0, 11));
        edtUnitario.setBorder(border);
        edtValor.setFont(new java.awt.Font("Dialog", 0, 11));
        edtValor.setBorder(border);
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Quantidade");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Material");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Unid.");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Descrição");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Valor Unitário");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Valor Total");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Vl. Unt. Médio");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);
        tblItem.setModel(eddyModel);
        // One width per column; the array must keep seven entries to match the model.
        int[] tamanhoColunas = {150, 80, 90, 500, 120, 120, 120};
        for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
            tblItem.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
        edtQuant.setSelectAllOnFocus(false);
        edtUnitario.setSelectAllOnFocus(false);
        edtValor.setSelectAllOnFocus(false);
        edtMaterial.setMask("###.####");
        edtQuant.setDecimalFormat("#,##0.0000");
        edtQuant.setMaximumFractionDigits(4);
        edtUnitario.setMaximumFractionDigits(4);
        edtUnitario.setDecimalFormat("#,##0.0000");
        edtValor.setMaximumFractionDigits(4);
        edtValor.setDecimalFormat("#,##0.0000");
        // Columns 0 to 5 get editors; column 6 has none.
        tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtQuant));
        tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtMaterial));
        tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtUnidade));
        tblItem.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(edtDescricao));
        tblItem.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(edtUnitario));
        tblItem.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(edtValor));
        modeloTeclas = new ModeloTeclas() {

            public StatusTabela inserir() {
                return inserirItem();
            }

            public StatusTabela salvar() {
                return salvarItem();
            }

            public StatusTabela cancelar() {
                return cancelarItem();
            }

            @Override
            public StatusTabela remover() {
                return removerItem();
            }

            public StatusTabela alterar() {
                return alterarItem();
            }

            // F9 opens the material search while a row is being inserted or edited.
            public StatusTabela personalizado(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F9 && modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO) {
                    pesquisarMaterial();
                }
                return getStatusTabela();
            }

            @Override
            public void setStatusTabela(StatusTabela statusTabela) {
                // Links change only on a real status change: editing enables save and cancel,
                // navigation enables insert, alter and remove.
                if (statusTabela != this.getStatusTabela()) {
                    switch (statusTabela) {
                        case INSERCAO:
                        case ALTERACAO:
                            lblInserir.setEnabled(false);
                            lblAlterar.setEnabled(false);
                            lblRemover.setEnabled(false);
                            lblCancelar.setEnabled(true);
                            lblSalvar.setEnabled(true);
                            break;
                        case NAVEGACAO:
                            lblInserir.setEnabled(true);
                            lblAlterar.setEnabled(true);
                            lblRemover.setEnabled(true);
                            lblCancelar.setEnabled(false);
                            lblSalvar.setEnabled(false);
                            break;
                    }
                    super.setStatusTabela(statusTabela);
                }
            }
        };
        modeloTeclas.instalar(tblItem);
    }

    private void iniciarEddyModel() {
        // Model whose setValueAt keeps derived cells in step. Quantity or unit value sets the
        // total: 4 x 2.50 = 10.00. A total sets the unit value: 10.00 / 4 = 2.50, or 0 when the
        // quantity is 0. A material code fills unit, description and average value from
        // buscarMaterial; an unknown code is stored as null and empties them.
        eddyModel = new EddyTableModel() {
            @Override
            public void setValueAt(Object object, int linha, int coluna) {
                if (!iniciandoTabela) {
                    switch (coluna) {
                        case 0: {
                            double valor = Util.parseBrStrToDouble(Util.extrairStr(getCellAt(linha, 4).getData()));
                            double quantidade = Util.parseBrStrToDouble(Util.extrairStr(object));
                            double vl_total = valor * quantidade;
                            getCellAt(linha, 5).setData(Util.parseSqlToBrFloat(vl_total));
                            eddyModel.fireTableCellUpdated(linha, 5);
                            break;
                        }
                        case 1: {
                            String id_material = Util.desmascarar("###.####", Util.extrairStr(object)).trim();
                            if (id_material.length() != 0) {
                                String[] dados = buscarMaterial(id_material);
                                if (dados != null) {
                                    getCellAt(linha, 2).setData(dados[0]);
                                    getCellAt(linha, 3).setData(dados[2]);
                                    valorMedioMaterial.preencherValorMedio(getTransacao(), id_material, getIdEstoque(), eddyModel, linha, 6);
                                } else {
                                    // Setting object to null makes the base store null, so the
                                    // unknown code typed does not stay in the cell.
                                    object = null;
                                    getCellAt(linha, 2).setData(null);
                                    getCellAt(linha, 3).setData(null);
                                    getCellAt(linha, 6).setData(null);
                                    eddyModel.fireTableCellUpdated(linha, 6);
                                }
                            } else {
                                getCellAt(linha, 2).setData(null);
                                getCellAt(linha, 3).setData(null);
                            }
                            eddyModel.fireTableCellUpdated(linha, 1);
                            eddyModel.fireTableCellUpdated(linha, 2);
                            eddyModel.fireTableCellUpdated(linha, 3);
                            break;
                        }
                        case 4: {
                            double valor = Util.parseBrStrToDouble(Util.extrairStr(object));
                            double quantidade = Util.parseBrStrToDouble(Util.extrairStr(getCellAt(linha, 0).getData()));
                            double vl_total = valor * quantidade;
                            getCellAt(linha, 5).setData(Util.parseSqlToBrFloat(vl_total));
                            eddyModel.fireTableCellUpdated(linha, 5);
                            break;
                        }
                        case 5: {
                            double valor = Util.parseBrStrToDouble(Util.extrairStr(object));
                            double quantidade = Util.parseBrStrToDouble(Util.extrairStr(getCellAt(linha, 0).getData()));
                            double vl_unitario = 0.0f;
                            if (quantidade != 0.0) {
                                vl_unitario = valor / quantidade;
                            }
                            getCellAt(linha, 4).setData(Util.parseSqlToBrFloat(vl_unitario));
                            eddyModel.fireTableCellUpdated(linha, 4);
                            break;
                        }
                    }
                }
                // The base stores the typed value after the derived cells are updated.
                super.setValueAt(object, linha, coluna);
            }
        };
    }

    // Lets other classes move the grid status through modeloTeclas, so the links follow.
    public void setStatusTabela(StatusTabela statusTabela) {
        this.modeloTeclas.setStatusTabela(statusTabela);
    }

    // Loads the saved items and their keys, then formats the numbers as Brazilian text, masks
    // material codes and fills average values. iniciandoTabela stays raised so these writes do not
    // recompute totals or look materials up again.
    private void preencherTabelaItem() {
        String sql = this.sql_tabela
                + " AND IC.ID_COMPRA = " + this.getId_compra()
                + " AND IC.ID_EXERCICIO = " + this.id_exercicio
                + " AND IC.ID_ORGAO = " + Util.quotarStr(this.id_orgao)
                + " ORDER BY IC.ID_ITEMCOMPRA";
        this.chaveValorItem.clear();
        this.iniciandoTabela = true;
        ModeloAbstratoBusca.preencherGrid(this.getTransacao(), this.eddyModel, sql, this.chaveItem, null, this.chaveValorItem, this.acesso.getSgbd());
        Object oldValue;
        for (int i = 0; i < this.eddyModel.getRowCount(); i++) {
            oldValue = eddyModel.getCellAt(i, 0).getData();
            eddyModel.setValueAt(Util.parseSqlToBrFloat(oldValue), i, 0);
            // Column 6 is emptied before the average value is looked up.
            eddyModel.setValueAt(null, i, 6);
            String id_material = Util.extrairStr(this.eddyModel.getCellAt(i, 1).getData());
            valorMedioMaterial.preencherValorMedio(this.getTransacao(), id_material, this.getIdEstoque(), eddyModel, i, 6);
            this.eddyModel.setValueAt(Util.mascarar("###.####", id_material), i, 1);
            oldValue = eddyModel.getCellAt(i, 4).getData();
            eddyModel.setValueAt(Util.parseSqlToBrFloat(oldValue), i, 4);
            oldValue = eddyModel.getCellAt(i, 5).getData();
            eddyModel.setValueAt(Util.parseSqlToBrFloat(oldValue), i, 5);
            this.eddyModel.getCellAt(i, 6).setBackground(this.corDesabilitado);
        }
        this.eddyModel.fireTableDataChanged();
        this.iniciandoTabela = false;
    }

    // Deletes the selected item after confirmation and commits at once, so cancelling the order
    // afterwards does not bring it back. Exactly one deleted row is required. Then key and row are
    // removed, the total is refreshed and an empty grid gets a blank row.
    private StatusTabela removerItem() {
        if (this.somenteLeitura) {
            return this.modeloTeclas.getStatusTabela();
        }
        if (this.tblItem.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return this.modeloTeclas.getStatusTabela();
        }
        final String[] opcoes = new String[]{"Sim", "Não"};
        final int opcao = JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
        if (opcao == JOptionPane.YES_OPTION) {
            final int posicaoEdicao = this.tblItem.getSelectedRow();
            // The selected row index is used directly as the index into the key list.
            final String[] chave = this.chaveValorItem.get(posicaoEdicao);
            final String sql = "DELETE FROM COMPRA_ITEM WHERE ID_ITEMCOMPRA = " + chave[0];
            final int itensAfetados = this.acesso.executarUpdate(this.getTransacao(), sql);
            if (itensAfetados == 0) {
                Util.mensagemErro("Nenhum item removido!");
                return this.modeloTeclas.getStatusTabela();
            } else if (itensAfetados > 1) {
                Util.mensagemErro("Múltiplos itens afetados!");
                return this.modeloTeclas.getStatusTabela();
            } else {
                try {
                    this.getTransacao().commit();
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
            }
            this.chaveValorItem.remove(posicaoEdicao);
            exibirTotal();
            this.eddyModel.removeRow(posicaoEdicao);
            this.eddyModel.fireTableRowsDeleted(posicaoEdicao, posicaoEdicao);
            if (this.eddyModel.isEmpty()) {
                modeloTeclas.setStatusTabela(inserirItem(true));
            }
        }
        return this.modeloTeclas.getStatusTabela();
    }

    // Starts editing the selected row: keeps a copy for cancel, paints cells 0 to 5 as editing,
    // and sets which cells are editable.
    private StatusTabela alterarItem() {
        if (this.somenteLeitura) {
            return this.modeloTeclas.getStatusTabela();
        }
        if (this.tblItem.getSelectedRow() != -1) {
            this.tblItem.setEditingRow(tblItem.getSelectedRow());
            linhaEdicao = this.eddyModel.getRow(this.tblItem.getEditingRow());
            linhaAntiga = new EddyTableModel.Row(linhaEdicao.getCellCount());
            for (int i = 0; i < linhaEdicao.getCellCount(); i++) {
                linhaAntiga.setCellData(i, linhaEdicao.getCell(i).getData());
            }
            for (int i = 0; i <= 5; i++) {
                linhaEdicao.getCell(i).setForeground(CorTabela.CorInsercao);
            }
            int i = this.eddyModel.getRowIndex(linhaEdicao);
            this.eddyModel.fireTableRowsUpdated(i, i);
            definirCamposEditaveisNaTabela();
            return StatusTabela.ALTERACAO;
        }
        JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        return this.modeloTeclas.getStatusTabela();
    }

    // Obra sub-elements let all six cells be edited. Others allow the material only for material
    // sub-elements, and unit and description only for services. Column 6 is never editable.
    private void definirCamposEditaveisNaTabela() {
        if (linhaEdicao != null) {
            if (Funcao.isCodigoDespesaObra(getSubelemento())) {
                linhaEdicao.getCell(0).setEditable(true);
                linhaEdicao.getCell(1).setEditable(true);
                linhaEdicao.getCell(2).setEditable(true);
                linhaEdicao.getCell(3).setEditable(true);
                linhaEdicao.getCell(4).setEditable(true);
                linhaEdicao.getCell(5).setEditable(true);
            } else {
                linhaEdicao.getCell(0).setEditable(true);
                linhaEdicao.getCell(1).setEditable(!isServico());
                linhaEdicao.getCell(2).setEditable(isServico());
                linhaEdicao.getCell(3).setEditable(isServico());
                linhaEdicao.getCell(4).setEditable(true);
                linhaEdicao.getCell(5).setEditable(true);
            }
            linhaEdicao.getCell(6).setEditable(false);
            int posicaoEdicao = this.eddyModel.getRowIndex(linhaEdicao);
            this.eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
    }

    // Copies the snapshot taken by alterarItem back into the edited row.
    private void desfazerEdicaoLinha() {
        for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
            linhaEdicao.setCellData(i, linhaAntiga.getCell(i).getData());
        }
    }

    // Ends any cell edit, then drops an inserted row or restores an edited one and locks it again.
    // If the grid ends up empty a forced blank row is added.
    private StatusTabela cancelarItem() {
        if (this.linhaEdicao != null) {
            this.tblItem.editCellAt(-1, -1);
            if (this.modeloTeclas.getStatusTabela() != StatusTabela.ALTERACAO) {
                final int i = this.eddyModel.getRowIndex(linhaEdicao);
                if (i != -1) {
                    this.eddyModel.removeRow(i);
                }
            } else {
                desfazerEdicaoLinha();
                this.eddyModel.fireTableDataChanged();
                linhaEdicao.setRowEditable(false);
                for (int i = 0; i <= 5; i++) {
                    linhaEdicao.getCell(i).setForeground(null);
                }
                int idx_edicao = this.eddyModel.getRowIndex(linhaEdicao);
                this.eddyModel.fireTableRowsUpdated(idx_edicao, idx_edicao);
            }
            linhaEdicao = null;
            if (eddyModel.getRowCount() == 0) {
                return inserirItem(true);
            }
        }
        return StatusTabela.NAVEGACAO;
    }

    // No sub-element chosen counts as material, since the set never holds null.
    private boolean isServico() {
        return this.subelementoServico.contains(this.getSubelemento());
    }

    // Digits five and six of the ficha's despesa code, such as 30 from 33903000; null without a
    // ficha.
    private String getElementoDaFicha() {
        final Valor selecao = (Valor) this.txtFicha.getSelectedItem();
        if (selecao == null) {
            return null;
        }
        return selecao.getDespesa().substring(4, 6);
    }

    // Full despesa code of the chosen ficha; null without a ficha.
    private String getDespesaDaFicha() {
        final Valor selecao = (Valor) this.txtFicha.getSelectedItem();
        if (selecao == null) {
            return null;
        }
        return selecao.getDespesa();
    }

    // Full despesa code of the chosen sub-element; null without one.
    private String getSubelemento() {
        Valor cv = (Valor) this.txtSubelemento.getSelectedItem();
        if (cv == null) {
            return null;
        }
        return cv.getDespesa();
    }

    // Stock found by getIdEstoque; once set it is kept while the form is open.
    private Integer cache_estoque = null;

    // The stock of the order: the default for new orders; for saved orders the first non-null item
    // stock, else the default. The first answer is cached and reused. An SQL error is rethrown
    // unchecked.
    private int getIdEstoque() {
        try {
            if (cache_estoque != null) {
                return cache_estoque;
            } else if (this.getOperacao() == TipoOperacao.insercao) {
                cache_estoque = this.id_estoque;
                return this.id_estoque;
            } else {
                // The órgão key element is used as stored, already carrying quotes.
                String sql = "SELECT FIRST 1 ID_ESTOQUE FROM COMPRA_ITEM WHERE ID_COMPRA = " + super.getValor()[0] + " AND ID_EXERCICIO = " + super.getValor()[1] + " AND ID_ORGAO = " + super.getValor()[2] + " AND ID_ESTOQUE IS NOT NULL";
                final ResultSet rs = this.getTransacao().createStatement().executeQuery(sql);
                try {
                    if (rs.next()) {
                        cache_estoque = rs.getInt(1);
                        return rs.getInt(1);
                    } else {
                        cache_estoque = this.id_estoque;
                        return this.id_estoque;
                    }
                } finally {
                    rs.getStatement().close();
                }
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Checks the edited row before it is written: quantity, material and unit for materials,
    // description, material within the sub-element, budget, quota, no duplicate material, and
    // licitação balance. The first failure shows its message and refuses.
    private boolean podeSalvarItem() {
        boolean out = true;
        if (null == txtSubelemento.getSelectedItem()) {
            Util.mensagemAlerta("Selecione um sub-elemento para a OF!");
            return false;
        }
        int id_regdespesa = Integer.parseInt(((Valor) txtSubelemento.getSelectedItem())
                .getValor().toString());
        String id_despesa = Util.desmascarar(".", txtCodSubelemento.getText()).substring(0, 8);
        boolean fichaMaterial = verificaFichaMaterial();
        if (Util.extrairStr(linhaEdicao.getCell(0).getData()).length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma quantidade!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!isServico() && Util.desmascarar("###.####", Util.extrairStr(linhaEdicao.getCell(1).getData())).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar um material!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!isServico() && Util.extrairStr(linhaEdicao.getCell(2).getData()).length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma unidade!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (Util.extrairStr(linhaEdicao.getCell(3).getData()).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar descrição!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (id_exercicio < 2013 && !isServico() && !Funcao.isMaterialSubelemento(getTransacao(), getIdEstoque(),
                Util.desmascarar(".", Util.extrairStr(linhaEdicao.getCell(1).getData())), id_regdespesa)) {
            Util.mensagemAlerta("Esse material não pertence ao sub-elemento selecionado para esta Compra!");
            out = false;
        } else if (id_exercicio >= 2013 && !isServico() && !Funcao.isMaterialSubelemento2013(getTransacao(), getIdEstoque(),
                Util.desmascarar(".", Util.extrairStr(linhaEdicao.getCell(1).getData())), id_despesa)) {
            Util.mensagemAlerta("Esse material não pertence ao sub-elemento selecionado para esta Compra!");
            out = false;
        } else if (!isOrcadaComSaldo()) {
            JOptionPane.showMessageDialog(this, "Dotação da ficha insuficiente para OF!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!isPrevisaoComSaldo()) {
            JOptionPane.showMessageDialog(this, "Não há saldo de cota para OF!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!isServico() && itemCadastrado(Util.extrairStr(linhaEdicao.getCell(1).getData()))) {
            Util.mensagemAlerta("Item já cadastrado!");
            out = false;
        } else if (contratoPossuiItensImportacao() && fichaMaterial && !verificarItemImportacao(
                Util.desmascarar("###.####", Util.extrairStr(linhaEdicao.getCell(1).getData())),
                Util.extrairInteiro(linhaEdicao.getCell(0).getData()))) {
            out = false;
        }

        return out;

    }

    // Reads MATERIAL of the despesa whose code is in txtCodSubelemento; true only for 'S'.
    public boolean verificaFichaMaterial() {
        boolean isMaterial = false;
        String sql = "SELECT MATERIAL \n"
                + "FROM CONTABIL_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_DESPESA = " + Util.quotarStr(Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()));

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (qry.getString(1).equals("S")) {
                isMaterial = true;
            }
        }
        return isMaterial;
    }

    //método para checar se determinado item tem saldo na licitação para ser inserido na compra
    public boolean verificarItemImportacao(String id_material, double quantidade) {
        // Uses its own transaction, closed in finally, to read the winning quotations (VENCEDOR =
        // 2) of the process for this material, limited to the contract's supplier when a contract
        // is typed. Balance = quoted quantity minus quantities in non-deleted RCMS with a winning
        // supplier item. The process is tried as typed and with a slash before its last four
        // characters, so 12342023 also matches 1234/2023. True only when a row exists and its
        // balance covers the quantity.
        boolean existeItemImportar = false;
        boolean temSaldo = false;
        String ficha = "";
        if (txtFicha.getSelectedItem() != null) {
            CompraCad.Valor cv = (CompraCad.Valor) txtFicha.getSelectedItem();
            ficha = cv.getValor().toString();
        }
        if (!txtProcesso.getText().trim().isEmpty()) {
            String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            String processo = txtProcesso.getText().trim();
            String joinContrato = "";
            EddyConnection c = acesso.novaTransacao();
            String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);
            try {
                if (!contrato.isEmpty()) {
                    joinContrato = "inner join CONTABIL_CONTRATO C on C.ID_CONTRATO = "
                            + Util.quotarStr(contrato)
                            + " and C.ID_FORNECEDOR = F.ID_FORNECEDOR and C.ID_ORGAO = F.ID_ORGAO\n";
                }
                String sqlQtdeJaRequisitado = "coalesce((select sum(RI.QUANTIDADE) from RCMS R\n"
                        + "inner join RCMS_ITEM RI on RI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RI.ID_ORGAO = R.ID_ORGAO and RI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "inner join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RFI.ID_ORGAO = R.ID_ORGAO and RFI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "     and RFI.VENCEDOR = 'S' and RFI.ID_REGRCMS = RI.ID_REGRCMS\n"
                        + "where R.ID_PROCESSO = LP.PROCESSO and R.EXCLUIDA = 'N' and RI.ID_MATERIAL = PI.ID_MATERIAL), 0)";
                String sql = "select ID_MATERIAL, QTD_ORIGINAL, QTD_UTILIZADA, (QTD_ORIGINAL - QTD_UTILIZADA) AS SALDO from ( \n"
                        + "select PI.QUANTIDADE AS QTD_ORIGINAL, " + sqlQtdeJaRequisitado + " as QTD_UTILIZADA, PI.ID_MATERIAL \n"
                        + "     from LICITACAO_PROCESSO LP\n"
                        + "inner join LICITACAO_COTACAO LC on LC.ID_PROCESSO = LP.ID_PROCESSO\n"
                        + "     and LC.ID_MODALIDADE = LP.ID_MODALIDADE and LC.ID_EXERCICIO = LP.ID_EXERCICIO and\n"
                        + "     LC.ID_ORGAO = LP.ID_ORGAO\n"
                        + "inner join LICITACAO_PROCESSO_ITEM PI on PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM\n"
                        + "inner join ESTOQUE_MATERIAL M on M.ID_MATERIAL = PI.ID_MATERIAL\n"
                        + "inner join FORNECEDOR F on LC.ID_FORNECEDOR = F.ID_FORNECEDOR and\n"
                        + "     LC.ID_ORGAO = F.ID_ORGAO\n"
                        + joinContrato
                        + "where (LP.PROCESSO = " + Util.quotarStr(processo) + " or\n"
                        + "     LP.PROCESSO = " + Util.quotarStr(processo2) + ") and LC.VENCEDOR = 2\n"
                        + "     and LP.ID_ORGAO = " + Util.quotarStr(id_orgao) + "     and PI.ID_MATERIAL = " + id_material
                        + ") as A";
                try {
                    java.sql.ResultSet rs = c.createEddyStatement().executeQuery(sql);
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
        // The shortage message also appears when no process is typed or no quotation matches.
        if (!temSaldo) {
            Util.mensagemErro("Item código " + id_material + " com saldo insuficiente. Verifique aba Importar Licitação!");
        }
        return existeItemImportar && temSaldo;
    }

    // On a new order, adding the first item needs a header. After full validation a header with a
    // temporary negative key is inserted and committed, and the form switches to alteracao with
    // temporario set. The stored key quotes the órgão. Other operations pass without acting.
    public boolean permitirCadastroItem(){
        if (getOperacao() == TipoOperacao.insercao) {
            if (permitirSalvar()) {
                 this.id_compra = gerarChaveTemporaria();
                String reforco = chkReforco.isSelected() ? "S" : "N";
                campoReforco.setValor(reforco);
                campoId_compra.setValor(getId_compra());
                campoId_exercicio.setValor(id_exercicio);
                campoId_orgao.setValor(id_orgao);
                campoExcluida.setValor("N");
                campoOperador.setValor(login);
                
                String sql = super.gerarSqlInsercao();
                if (acesso.executarUpdate(getTransacao(), sql) != 1) {
                    Util.mensagemErro("Nenhum item inserido.");
                    return false;
                } else {
                    inserindoPrimeiroItem = false;
                    temporario = true;
                    operacao = TipoOperacao.alteracao;
                }
                super.setValor(new String[]{this.getId_compra() + "", id_exercicio + "", Util.quotarStr(this.id_orgao)});
                try {
                    getTransacao().commit();
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
                return true;
            }
            return false;
        }
        return true;
    }

    // Insert requested by the user goes through permitirCadastroItem.
    private StatusTabela inserirItem() {
        return inserirItem(false);
    }

    // Adds a row, paints and selects it, greys column 6, sets its editable cells and moves to the
    // quantity column. Forced inserts skip header creation. A read-only form keeps the current
    // status.
    private StatusTabela inserirItem(boolean forcado) {
        if (!somenteLeitura) {
            if (forcado || permitirCadastroItem()){
                linhaEdicao = eddyModel.addRow();


                int posicao = eddyModel.getRowIndex(linhaEdicao);
                for (int i = 0; i <= 5; i++) {
                    linhaEdicao.getCell(i).setForeground(CorTabela.CorInsercao);
                }
                eddyModel.fireTableRowsInserted(posicao, posicao);

                tblItem.setRowSelectionInterval(posicao, posicao);
                tblItem.setEditingRow(posicao);
                linhaEdicao.getCell(6).setBackground(corDesabilitado);
                definirCamposEditaveisNaTabela();
                tblItem.setColumnSelectionInterval(0, 0);
                return StatusTabela.INSERCAO;
            }
        }
        return modeloTeclas.getStatusTabela();
    }

    // Writes the edited row to COMPRA_ITEM and commits. Cell editing is stopped first so the typed
    // value reaches the model. A header is created if needed and the row is validated. Inserts add
    // the new key at the row's index; edits update by key. A change count other than 1 shows an
    // error and keeps the status. On success the total is refreshed and the row locked. Errors
    // show a message and return null.
    private StatusTabela salvarItem() {
        try {
            tblItem.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        try {
            if (!somenteLeitura) {
                if (permitirCadastroItem()){
                    if (podeSalvarItem()) {
                        String sql = null;
                        int id_itemcompra = 0;
                        // Outside SQL Server the item key is read from the GEN_ID_ITEMCOMPRA
                        // generator before the insert.
                        if (!acesso.isSqlServer()) {
                            id_itemcompra = Acesso.generatorFirebird(getTransacao(), "GEN_ID_ITEMCOMPRA");
                        }
                        double quantidade = Util.parseBrStrToDouble(
                                Util.extrairStr(linhaEdicao.getCell(0).getData()));
                        String material = Util.desmascarar("###.####", Util.extrairStr(
                                linhaEdicao.getCell(1).getData()));

                        String id_estoque;
                        // A row without material stores NULL for both material and stock.
                        if(material.length()==0){
                            material="NULL";
                            id_estoque = "NULL";
                        }else{
                            material = Util.quotarStr(material);
                            id_estoque = getIdEstoque()+"";
                        }
                        
                        String unidade = Util.extrairStr(linhaEdicao.getCell(2).getData());
                        String descricao = Util.extrairStr(
                                linhaEdicao.getCell(3).getData());
                        double unitario = Util.parseBrStrToDouble(Util.extrairStr(
                                linhaEdicao.getCell(4).getData()));
                        double valor = Util.parseBrStrToDouble(Util.extrairStr(
                                linhaEdicao.getCell(5).getData()));
                        int idx_edicao = eddyModel.getRowIndex(linhaEdicao);
                        int itensAfetados = 1;
                        
                        if (modeloTeclas.getStatusTabela() == StatusTabela.INSERCAO) {
                            // INSERCAO

                            
                            if (acesso.isSqlServer()) {
                                sql = "INSERT INTO COMPRA_ITEM ("
                                        + " QUANTIDADE, "
                                        + "ID_MATERIAL, "
                                        + "UNIDADE, "
                                        + "DESCRICAO, "
                                        + "VL_UNITARIO, "
                                        + "VALOR, "
                                        + "ID_COMPRA, "
                                        + "ID_EXERCICIO, "
                                        + "ID_ORGAO,"
                                        + "ID_ESTOQUE)"
                                        + " VALUES ("
                                        + quantidade + ", "
                                        + material + ", "
                                        + Util.quotarStr(unidade) + ", "
                                        + Util.quotarStr(descricao) + ", "
                                        + unitario + ", "
                                        + valor + ", "
                                        + getId_compra() + ", "
                                        + id_exercicio + ", "
                                        + Util.quotarStr(id_orgao)+", "
                                        + id_estoque + ")";
                                // On SQL Server the database assigns the key, read back from the
                                // insert; the count stays at 1.
                                Integer itemCompra = (Integer) getTransacao().
                                        createEddyStatement().
                                        executeInsertGetValueAutoIncrement(sql);

                                id_itemcompra = itemCompra;
                            } else {
                                sql = "INSERT INTO COMPRA_ITEM ("
                                        + "ID_ITEMCOMPRA, "
                                        + "QUANTIDADE, "
                                        + "ID_MATERIAL, "
                                        + "UNIDADE, "
                                        + "DESCRICAO, "
                                        + "VL_UNITARIO, "
                                        + "VALOR, "
                                        + "ID_COMPRA, "
                                        + "ID_EXERCICIO, "
                                        + "ID_ORGAO,"
                                        + "ID_ESTOQUE)"
                                        + " VALUES ("
                                        + id_itemcompra + ", "
                                        + quantidade + ", "
                                        + material + ", "
                                        + Util.quotarStr(unidade) + ", "
                                        + Util.quotarStr(descricao) + ", "
                                        + unitario + ", "
                                        + valor + ", "
                                        + getId_compra() + ", "
                                        + id_exercicio + ", "
                                        + Util.quotarStr(id_orgao)+", "
                                        + id_estoque + ")";
                                itensAfetados = acesso.executarUpdate(getTransacao(), sql); // o INSERT do Firebird não era executado
                            }
                            String[] chave = new String[chaveItem.length];
                            chave[0] = id_itemcompra + "";
                            // The key goes to the row's index so rows and keys stay aligned.
                            chaveValorItem.add(idx_edicao, chave);

                        } else if (modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
                            // ALTERACAO
                            String[] chave = (String[]) chaveValorItem.get(idx_edicao);
                            
                             sql = "UPDATE COMPRA_ITEM SET "
                                        + "ID_MATERIAL = " + material + ", "
                                        + "QUANTIDADE = " + quantidade + ", "
                                        + "VALOR = " + valor + ", "
                                        + "VL_UNITARIO = " + unitario + ", "
                                        + "UNIDADE = " + Util.quotarStr(unidade) + ", "
                                        + "DESCRICAO = " + Util.quotarStr(descricao) + ", "
                                        + "ID_ESTOQUE = " + id_estoque
                                        + " WHERE ID_ITEMCOMPRA = " + chave[0];

                            itensAfetados = acesso.executarUpdate(getTransacao(), sql);
                        }
                   
                        // RETORNOS de Operações Gerais
                        if (itensAfetados == 0) {
                            Util.mensagemErro("Nenhum item inserido.");
                            return modeloTeclas.getStatusTabela();
                        } else if (itensAfetados > 1) {
                            Util.mensagemErro("Múltiplos itens afetados.");
                            return modeloTeclas.getStatusTabela();
                        }
                        try {
                            // Each item is committed on its own.
                            getTransacao().commit();
                        } catch (SQLException ex) {
                            throw new RuntimeException(ex);
                        }
                        
                        
                        //exibir total
                        exibirTotal();
                        
                        // finalização
                        EddyTableModel.Row row =  eddyModel.getRow(idx_edicao);
                        row.setRowEditable(false);
                        row.setRowForeground(null);
                        
                        eddyModel.fireTableRowsUpdated(idx_edicao, idx_edicao);
                        linhaEdicao = null;
                        return StatusTabela.NAVEGACAO;
                    }
                }
            }
            return modeloTeclas.getStatusTabela();
        } catch (Exception ex) {
            Util.erro("Falha ao salvar item.", ex);
            return null;
        }

    }

public boolean contratoPossuiItensImportacao() {
        // True when the typed process has any winning quotation, limited to the contract's
        // supplier when a contract is typed; same query as verificarItemImportacao without the
        // material filter. An empty process gives false.
        boolean existeItemImportar = false;
        String ficha = "";
        if (txtFicha.getSelectedItem() != null) {
            Valor cv = (Valor) txtFicha.getSelectedItem();
            ficha = cv.getValor().toString();
        }
        if (!txtProcesso.getText().trim().isEmpty()) {
            String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            String processo = txtProcesso.getText().trim();
            String joinContrato = "";
            EddyConnection c = acesso.novaTransacao();
            String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);
            try {
                if (!contrato.isEmpty()) {
                    joinContrato = "inner join CONTABIL_CONTRATO C on C.ID_CONTRATO = "
                            + Util.quotarStr(contrato)
                            + " and C.ID_FORNECEDOR = F.ID_FORNECEDOR and C.ID_ORGAO = F.ID_ORGAO\n";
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
                        + "     LC.ID_ORGAO = F.ID_ORGAO\n"
                        + joinContrato
                        + "where (LP.PROCESSO = " + Util.quotarStr(processo) + " or\n"
                        + "     LP.PROCESSO = " + Util.quotarStr(processo2) + ") and LC.VENCEDOR = 2\n"
                        + "     and LP.ID_ORGAO = " + Util.quotarStr(id_orgao);

                try {
                    java.sql.ResultSet rs = c.createEddyStatement().executeQuery(sql);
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
        return  existeItemImportar;
    }   

    private componente.EddyFormattedTextField txtAta;

    private componente.EddyNumericField txtNumero;

    private javax.swing.JLabel txtPrecatorio;

    // Rolls back uncommitted work and closes; items and temporary headers committed earlier stay
    // in the database.
    private void cancelar() {
        try {
            getTransacao().rollback();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        fechar();
    }

    // Resource of the chosen ficha, or null without a ficha or row.
    private String getIdRecurso() {
        try {
            Valor cv = (Valor) txtFicha.getSelectedItem();
            if (cv == null) {
                return null;
            }
            String id_ficha = cv.getValor().toString();
            String sql = "SELECT ID_RECURSO"
                    + " FROM CONTABIL_FICHA_DESPESA"
                    + " WHERE ID_FICHA = " + id_ficha
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "AND ID_EXERCICIO = " + id_exercicio;
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            try {
                if (!rs.next()) {
                    return null;
                }
                return rs.getString(1);
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private void novoConvenio() {
        // Opens convênio registration for the resource of the ficha and, when one is created, puts
        // its number into the field.
        ConvenioCad.Callback callback = new ConvenioCad.Callback() {
            @Override
            public void acao(String[] chaveNovoRegistro) {
                if (chaveNovoRegistro == null) {
                    // Nenhum foi cadastrado
                } else {
                    txtConvenio.setText(Util.desmascarar("'/", chaveNovoRegistro[0]));
                }
            }
        };
        Funcao.cadastrarConvenio(acesso, id_orgao, callback, getIdRecurso(), competencia, id_exercicio);
    }

    // The contract field keeps its column name only while it has text, and has none otherwise.
    public void antesInserir() {
        String id_contrato = txtContrato.getText();
        if (id_contrato.length() != 0) {
            txtContrato.setName("ID_CONTRATO");
        } else {
            txtContrato.setName(null);
        }
    }

    // Same preparation as for an insert.
    public void antesAlterar() {
        antesInserir();
    }

    // Prints the order: one row per item, ordered by description, with header, supplier, unit,
    // RCMS, term and project data. The term shows id-description of the order's term, or the RCMS
    // term when the order has none.
    private void imprimirCompra() throws ParseException, SQLException {
        String sql = " SELECT C.ID_COMPRA, C.DATA, C.VENCIMENTO, C.ID_FICHA, C.TIPO_COMPRA, "
                + "\nC.ID_MODALIDADE, D.ID_DESPESA, D.NOME, S.ID_DESPESA, S.NOME, "
                + "\nF.ID_FORNECEDOR, F.NOME, F.ENDERECO, F.BAIRRO, F.CIDADE, F.ESTADO, "
                + "\nF.CPF_CNPJ, U.ID_UNIDADE, U.NOME, E.ID_UNIDADE, E.NOME, "
                + "\nIC.QUANTIDADE, IC.UNIDADE, IC.ID_MATERIAL, case when M.ID_MATERIAL "
                + "\nis null then IC.DESCRICAO else M.NOME end as DESCRICAO, "
                + "\nIC.VL_UNITARIO, IC.VALOR, F.ID_TIPO, C.VL_DESCONTO, C.OPERADOR, C.ID_RCMS, "
                + "\nC.ID_PROCESSO, C.ID_LICITACAO, "
                + "\nC.VL_IPI, F.NUMERO, F.CEP, F.FONE_DDD, F.FONE, DE.NOME, R.OBSERVACAO, "
                + "\n  coalesce( concat(c.id_prazo,  '-', cp.descricao), r.prazo)  as prazo, "
                + "\nC.NUMERO_IMPRESSO, C.ID_EXERCICIO, F.FAX, C.ID_CONTRATO, ES.LOCAL_ENTREGA, C.ATA_REGISTRO, "
                + "\nC.OBSERVACAO as OBSERVACAO2, F.FEBRABAN, F.BANCO_AGENCIA, F.BANCO_CONTA, F.E_MAIL, "
                + "\nM.DESCRICAO as DESCRICAO_DETALHADA, PREV_PGTO, R.PLACA_VEICULO, PR.ID_PROJETO, PR.NOME AS PROJETO"
                + "\nFROM COMPRA C "
                + "\nINNER JOIN COMPRA_ITEM IC ON IC.ID_COMPRA = C.ID_COMPRA AND "
                + "\nIC.ID_ORGAO = C.ID_ORGAO AND IC.ID_EXERCICIO = C.ID_EXERCICIO "
                + "\nINNER JOIN CONTABIL_FICHA_DESPESA FH ON FH.ID_FICHA = C.ID_FICHA "
                + "\nAND FH.ID_ORGAO = C.ID_ORGAO AND FH.ID_EXERCICIO = C.ID_EXERCICIO "
                + "\nLEFT JOIN CONTABIL_DESPESA D ON  D.ID_REGDESPESA = FH.ID_REGDESPESA "
                + "\nLEFT JOIN CONTABIL_DESPESA S ON  S.ID_REGDESPESA = C.ID_SUBELEMENTO "
                + "\nLEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = C.ID_FORNECEDOR AND F.ID_ORGAO = C.ID_ORGAO "
                + "\nLEFT JOIN CONTABIL_UNIDADE E ON  E.ID_UNIDADE = FH.ID_UNIDADE AND E.ID_EXERCICIO = FH.ID_EXERCICIO "
                + "\nLEFT JOIN CONTABIL_UNIDADE U ON  U.ID_UNIDADE = E.ID_PARENTE AND U.ID_EXERCICIO = E.ID_EXERCICIO "
                + "\nLEFT JOIN RCMS R ON R.ID_RCMS = C.ID_RCMS AND R.ID_ORGAO = C.ID_ORGAO AND R.ID_EXERCICIO = C.ID_EXERCICIO "
                + "\nLEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = IC.ID_MATERIAL "
                + "\nLEFT JOIN ESTOQUE_DESTINO DE ON DE.ID_DESTINO = R.ID_DESTINO "
                + "\nLEFT JOIN ESTOQUE ES ON ES.ID_ESTOQUE = R.ID_ESTOQUE "
                + "\nLEFT JOIN CONTABIL_CONTRATO_PRAZO CP ON CP.ID_PRAZO = C.ID_PRAZO AND CP.ID_ORGAO = C.ID_ORGAO "
                + "\nLEFT JOIN CONTABIL_PROJETO PR ON PR.ID_PROJETO = FH.ID_PROJETO AND PR.ID_ORGAO = FH.ID_ORGAO AND PR.ID_EXERCICIO = FH.ID_EXERCICIO ";
        sql += "\nWHERE C.ID_COMPRA = " + this.getId_compra() + " AND C.ID_EXERCICIO = " + id_exercicio
                + " AND C.ID_ORGAO = " + Util.quotarStr(id_orgao);
        sql += "\nORDER BY IC.DESCRICAO";
        RptOrdem rpt = new RptOrdem(
                acesso,
                false,
                sql,
                id_exercicio,
                id_orgao,
                login,
                rodape,
                getTopLevelAncestor(),
                utilizarCondPgto,
                false,
                modelo2OF,
                prazoPgto);
        rpt.setExibirProgresso(false);
        rpt.exibirRelatorio();
    }

    @Override
    public void preencherCampos(boolean travarRegistro) {
        // A temporary order leaves its number field empty instead of showing the negative key.
        if (!temporario) {
            txtNumero.setText(super.getValor()[0]);
        }
        // id_compra and the operation are set before the base class loads the fields.
        id_compra = Integer.parseInt(super.getValor()[0]);
        operacao = TipoOperacao.alteracao;
        iniciando = false;
        // The sub-element id is read through a temporary internal column and then removed, so the
        // combo can be selected by id.
        CampoValor tmp = super.addCampoInterno("ID_SUBELEMENTO", 4, null);
        super.preencherCampos(travarRegistro);
        if (tmp.getValor() != null) {
            selecionarItemCombo(txtSubelemento, tmp.getValor().toString());
        }
        super.removerCampoInterno(tmp);
        // A selected ficha means the header already holds it.
        fichaPreenchida = txtFicha.getSelectedIndex() != -1;
        // The handlers below are called in order to refresh supplier name, sub-element code, RCMS,
        // flags, items, discount, IPI, total, precatório and terms.
        txtCodFornecedorFocusLost(null);
        txtSubelementoActionPerformed(null);
        existeRcms();
        selecionarChecks();
        // The RCMS of a saved order cannot be changed.
        txtRcms.setEditable(false);
        preencherTabelaItem();
        txtDescontoFocusLost(null);
        txtIpiFocusLost(null);
        exibirTotal();
        preencherPrecatorio();
        preencherPrazo();
    }

    private void preencherPrazo() {
        // Shows the delivery term as id - description, or Sem descrição, and the payment term as a
        // number of days, such as 30 Dias após a entrega.
        if (campoId_prazo_entrega.getValor() != null) {

            String sql = "select ID_PRAZO || ' - ' || DESCRICAO from CONTABIL_CONTRATO_PRAZO where ID_PRAZO = " + campoId_prazo_entrega.getValor() + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
            String descricao = acesso.getPrimeiroValorStr(getTransacao(), sql);
            if (descricao == null) {
                descricao = "Sem descrição";
            }
            lblPrazoEntr.setText(descricao);

        } else {
            lblPrazoEntr.setText("Alterar Prazo de Entrega");
        }

        if (campoId_prazo_pgto.getValor() != null) {
            lblPrazoPagto.setText(campoId_prazo_pgto.getValor() + " Dias após a entrega");

        } else {
            lblPrazoPagto.setText("Alterar Prazo de Pagamento");
        }
    }

    private boolean isFornecedorPenalizado() {
        // Lists penalties of the supplier that block commitments and end on or after the order
        // date, grouped by supplier. True when any exists. An SQL error shows a message and
        // returns false.
        try {
            EddyConnection c = getTransacao();
            int id_fornecedor = Integer.parseInt(txtCodFornecedor.getText());
            boolean out = false;
            String sql = "select P.MOTIVO, F.NOME, F.ID_FORNECEDOR from FORNECEDOR F"
                    + "\ninner join FORNECEDOR_PENALIDADE P on P.ID_FORNECEDOR = F.ID_FORNECEDOR and \tP.ID_ORGAO = F.ID_ORGAO"
                    + "\nwhere F.ID_FORNECEDOR = " + id_fornecedor + " and P.DT_VENCIMENTO >= " + Util.parseSqlDate(txtData.getText(), acesso.getSgbd()) + " and F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and P.BLOQUEIO_EMPENHO = 'S'"
                    + "\norder by 3, 2";
            StringBuilder sb = new StringBuilder();
            Integer last = null;
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                int id = rs.getInt(3);
                String nome = rs.getString(2);
                String motivo = rs.getString(1);
                if (last == null || !last.equals(id)) {
                    sb.append("* ").append(id).append(" - ").append(nome).append(":\n");
                    last = id;
                }
                sb.append("    - ").append(motivo).append("\n");
            }
            if( sb.length() != 0 ) {
                out = true;
                Util.mensagemAlerta("O(s) fornecedor(es) abaixo está(ão) penalizado(s):\n\n" + sb);
            }
            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar penalidades dos fornecedores.", ex);
            return false;
        }
    }

    private boolean isPrecatorio() {
        // True when the ficha element is 91 and the sub-element code is not the text 99.
        String elemento = getElementoDaFicha();
        if (elemento.equals("91")) {
            return !getSubelemento().equals("99");
        }
        return false;
    }

    private void exibirPrecatorio() {
        // Shows the precatório with its history when found, and empties the label otherwise.
        if (precatorio == null) {
            txtPrecatorio.setText("");
        } else {
            String sql = "select NUM_ACAO, NUM_PRECATORIO, HISTORICO from CONTABIL_PRECATORIO"
                    + " where NUM_ACAO = " + Util.quotarStr(precatorio.num_acao)
                    + " and NUM_PRECATORIO = " + Util.quotarStr(precatorio.num_precatorio)
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
            Vector<Object[]> v = acesso.getVector(sql);
            if (!v.isEmpty()) {
                txtPrecatorio.setText("Precatório: " + v.get(0)[0] + ", " + v.get(0)[1] + " - " + v.get(0)[2]);
            } else {
                txtPrecatorio.setText("");
            }
        }
    }

    private boolean ataExiste() {
        // The first eight digits of the ata must match an ata with a term in this órgão. Errors
        // show a format alert and refuse.
        try {
            String id_ata = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
            String sql = "SELECT ID_ATAREGISTRO FROM LICITACAO_ATAREGISTRO "
                    + "WHERE ID_ATAREGISTRO = " + Util.quotarStr(id_ata.substring(0, 8))
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " AND ID_PRAZO IS NOT NULL";

            ResultSet rs = getTransacao().createStatement().executeQuery(sql);

            if (!rs.next() || rs.getString("ID_ATAREGISTRO") == null) {
                Util.mensagemAlerta("Ata não existe!");
                return false;
            }
            rs.getStatement().close();

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            Util.mensagemAlerta("Erro ao verificar existência da Ata de Registro.\nFormato incorreto.");

            return false;
        }
    }

    private boolean verificaItensAta() {
        // Each grid row must match some ata item. Differing materials, or differing service texts,
        // rule an item out; a null on either side counts as a match. With an empty grid the answer
        // is true.
        if (eddyModel.getRowCount() > 0) {

            List<String[]> materiais_ata = new ArrayList<>();
            List<String[]> materiais_of = new ArrayList<>();

            String sql = "SELECT ID_MATERIAL, SERVICO"
                    + "\nFROM LICITACAO_ATAREGISTRO_ITEM"
                    + "\nWHERE ID_ATAREGISTRO = " + Util.quotarStr(Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim())
                    + "\nAND ID_ORGAO = " + Util.quotarStr(id_orgao);

            try {
                ResultSet rs = acesso.getQuery(sql);

                while (rs.next()) {
                    String[] material_ata = new String[2];
                    material_ata[0] = rs.getString("ID_MATERIAL");
                    material_ata[1] = rs.getString("SERVICO");
                    materiais_ata.add(material_ata);
                }
            } catch (Exception ex) {
                Util.mensagemErro("Erro ao verificar materiais da Ata");
                ex.printStackTrace();
            }

            for (int i = 0; i < eddyModel.getRowCount(); i++) {
                String[] material_of = new String[2];
                material_of[0] = eddyModel.getRow(i).getCell(1).getData() != null ? Util.desmascarar(".", eddyModel.getRow(i).getCell(1).getData().toString()) : null;
                material_of[1] = eddyModel.getRow(i).getCell(3).getData() != null ? eddyModel.getRow(i).getCell(3).getData().toString() : null;
                materiais_of.add(material_of);
            }

            for (int i = 0; i < materiais_of.size(); i++) {
                boolean pertence = false;
                for (String[] material_ata : materiais_ata) {
                    // An ata item matches unless both material codes are present and differ, or
                    // both texts are present and differ.
                    if (!(((materiais_of.get(i)[0] != null && material_ata[0] != null) && !materiais_of.get(i)[0].equals(material_ata[0]))
                            || ((materiais_of.get(i)[1] != null && material_ata[1] != null) && !materiais_of.get(i)[1].equals(material_ata[1])))) {
                        pertence = true;
                        break;
                    }
                }
                if (!pertence) {
                    Util.mensagemAlerta("Os itens inclusos nesta OF não pertencem a ata, verifique!");
                    return false;
                }
            }
        }
        return true;
    }

    // Builds a new import tab on every call. The first call adds it; later calls replace the
    // component at index 2, after Dados Compra and SYRIRIA. Its callback returns to the first tab
    // in navigation. Modality, ficha and sub-element must be chosen before the process data is
    // passed.
    private void adicionaAbaImportacaoLicitacao() {

        Integer id_modalidade = null;

        if (txtModalidade.getSelectedItem() != null) {
            id_modalidade = (Integer) ((Valor) txtModalidade.getSelectedItem()).getValor();
        }

        boolean aba_adicionada = ofImportarLicitacao != null;

        //aba de importacao de OF da licitacao
        ofImportarLicitacao = new OFImportarLicitacao(
                this,
                new Callback() {
            @Override
            public void acao() {
                tabPrincipal.setSelectedIndex(0);
                modeloTeclas.setStatusTabela(StatusTabela.NAVEGACAO);
            }
        },
                Util.getMes(Util.parseBrStrToDate(txtData.getText())));

        if (!aba_adicionada) {
            tabPrincipal.add("Importar Licitação", ofImportarLicitacao);
        } else {
            tabPrincipal.setComponentAt(2, ofImportarLicitacao);
        }

        if (id_modalidade != null
                && txtFicha.getSelectedItem() != null
                && txtSubelemento.getSelectedItem() != null) {
            ofImportarLicitacao.setIdFicha(Integer.parseInt(((Valor) txtFicha.getSelectedItem()).getValor().toString())); // os saldos da aba usam ficha e subelemento
            ofImportarLicitacao.setIdSubelemento(getIdSubelemento());
            ofImportarLicitacao.setProcesso(
                    Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText()),
                    txtProcesso.getText(),
                    Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim(),
                    Util.extrairInteiro(txtCodFornecedor.getText()),
                    Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim(),
                    id_modalidade);
        }
    }

    public void importarItens(List<Material> materiais) {
        // Adds imported materials to the grid. A blank first row is removed. A material already
        // present has its quantity summed: 2 present plus 3 imported at 10 gives 5 and total 50.
        // Others get a new row. Each material is saved through invocarSalvar.
        if (eddyModel.getRow(0).getCell(1).getData() == null || eddyModel.getRow(0).getCell(1).getData().toString().isEmpty()) {
            eddyModel.removeRow(0);
            eddyModel.fireTableDataChanged();
        }

        //materiais presentes na tabela -> 0 IDMaterial | 1 quantidade | 2 linha da tabela
        List<String[]> materiais_presentes_na_tabela = new ArrayList<>();

        if (eddyModel.getRowCount() > 0) {
            for (int i = 0; i < eddyModel.getRowCount(); i++) {
                if (eddyModel.getRow(i).getCell(1).getData() != null) {
                    String[] dados_material = new String[3];
                    dados_material[0] = eddyModel.getRow(i).getCell(1).getData().toString().replace(".", "").trim();
                    dados_material[1] = eddyModel.getRow(i).getCell(0).getData().toString();
                    dados_material[2] = String.valueOf(i);
                    materiais_presentes_na_tabela.add(dados_material);
                }
            }
        }

        for (Material m : materiais) {
            float quantidade = m.getQuantidade();
            boolean inserir = true;
            int linha = 0;
            for (String[] material : materiais_presentes_na_tabela) {
                // If the material is in several rows, the last one found is updated.
                if (material[0].equals(m.getIdMaterial())) {
                    quantidade += Util.parseBrStrToDouble(material[1]);
                    linha = Util.extrairInteiro(material[2]);
                    inserir = false;
                }
            }

            if (inserir) {
                // The status is set first so salvarItem inserts this row.
                modeloTeclas.setStatusTabela(StatusTabela.INSERCAO);
                EddyTableModel.Row r = eddyModel.addRow();
                r.setCellData(0, Util.parseSqlToBrFloat(quantidade));
                r.setCellData(1, m.getIdMaterial());
                r.setCellData(2, m.getUnidade());
                r.setCellData(3, m.getDescricao());
                r.setCellData(4, Util.parseSqlToBrFloat(m.getValorUnitario()));
                r.setCellData(5, Util.parseSqlToBrFloat(m.getValorUnitario() * quantidade));
                linhaEdicao = r;
            } else {
                modeloTeclas.setStatusTabela(StatusTabela.ALTERACAO);
                linhaEdicao = eddyModel.getRow(linha);
                eddyModel.getRow(linha).setCellData(0, Util.parseSqlToBrFloat(quantidade));
                eddyModel.getRow(linha).setCellData(4, Util.parseSqlToBrFloat(m.getValorUnitario()));
                eddyModel.getRow(linha).setCellData(5, Util.parseSqlToBrFloat(m.getValorUnitario() * quantidade));
            }

            eddyModel.fireTableDataChanged();

            // Saves each material as it is added.
            modeloTeclas.invocarSalvar();
        }

        eddyModel.fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Creates every component first, then wires listeners to their handlers and lays out the
        // panels.
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        lblRequisitante = new JLabel();
        pnlCorpoGlobal = new JPanel();
        tabPrincipal = new JTabbedPane();
        pnlMain = new JPanel();
        pnlCorpo = new JPanel();
        jXTitledPanel1 = new JXTitledPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        labCota1 = new JLabel();
        labCota2 = new JLabel();
        txtOrcada = new EddyNumericField();
        txtSaldoFicha = new EddyNumericField();
        txtCota = new EddyNumericField();
        txtSaldoCota = new EddyNumericField();
        jSeparator1 = new JSeparator();
        jPanel1 = new JPanel();
        jSeparator6 = new JSeparator();
        lblOF = new JLabel();
        jLabel16 = new JLabel();
        txtNumero = new EddyNumericField();
        jLabel17 = new JLabel();
        jLabel35 = new JLabel();
        txtRcms = new EddyNumericField();
        txtData = new EddyFormattedTextField();
        jLabel34 = new JLabel();
        txtVencimento = new EddyFormattedTextField();
        txtTipoCompra = new JComboBox<>();
        jLabel28 = new JLabel();
        jLabel20 = new JLabel();
        jLabel36 = new JLabel();
        txtCodSubelemento = new EddyFormattedTextField();
        txtSubelemento = new JComboBox<>();
        txtCodFicha = new EddyNumericField();
        txtFicha = new JComboBox<>();
        txtDespesa = new JComboBox<>();
        jSeparator7 = new JSeparator();
        txtUnidade = new EddyFormattedTextField();
        jLabel40 = new JLabel();
        txtDocumento = new JTextField();
        jPanel3 = new JPanel();
        jLabel29 = new JLabel();
        jLabel25 = new JLabel();
        txtModalidade = new JComboBox<>();
        jLabel32 = new JLabel();
        txtLicitacao = new EddyFormattedTextField();
        jLabel33 = new JLabel();
        txtFornecedor = new JTextField();
        txtProcesso = new JTextField();
        jLabel22 = new JLabel();
        txtConvenio = new EddyFormattedTextField();
        jLabel38 = new JLabel();
        txtCodFornecedor = new EddyNumericField();
        txtContrato = new EddyFormattedTextField();
        jLabel23 = new JLabel();
        txtAta = new EddyFormattedTextField();
        chkOrigem = new JCheckBox();
        jLabel2 = new JLabel();
        lblDataRcms = new JLabel();
        chkPassado = new JCheckBox();
        chkGerarSyriria = new JCheckBox();
        jPanel4 = new JPanel();
        chkReforco = new JCheckBox();
        chkAdiantamento = new JCheckBox();
        lblPrazoEntr = new EddyLinkLabel();
        lblPrazoPagto = new EddyLinkLabel();
        pnlCentro = new JPanel();
        pnlGrid = new JPanel();
        scrlItem = new JScrollPane();
        jLabel31 = new JLabel();
        txtTotal = new EddyNumericField();
        jLabel37 = new JLabel();
        txtDesconto = new EddyNumericField();
        jLabel39 = new JLabel();
        txtIpi = new EddyNumericField();
        pnlAcoesGrid = new JPanel();
        btnAdicionar = new JButton();
        btnAdicionar1 = new JButton();
        jButton1 = new JButton();
        lblInserir = new EddyLinkLabel();
        lblAlterar = new EddyLinkLabel();
        lblSalvar = new EddyLinkLabel();
        lblCancelar = new EddyLinkLabel();
        lblRemover = new EddyLinkLabel();
        labPrecatorio = new EddyLinkLabel();
        lblRemover1 = new EddyLinkLabel();
        lblRemover2 = new EddyLinkLabel();
        labAjuda1 = new EddyLinkLabel();
        txtPrecatorio = new JLabel();

        //======== this ========
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                formComponentHidden(e);
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                formFocusGained(e);
            }
        });
        setLayout(new BorderLayout());

        //======== pnlBaixo ========
        {
            pnlBaixo.setBackground(new Color(255, 255, 255));

            //---- btnSalvar ----
            btnSalvar.setBackground(new Color(204, 204, 204));
            btnSalvar.setFont(new Font("Dialog", Font.PLAIN, 11));
            btnSalvar.setMnemonic('F');
            btnSalvar.setText("Salvar & Fechar");
            btnSalvar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnSalvarActionPerformed(e);
                }
            });

            //---- btnCancelar ----
            btnCancelar.setBackground(new Color(204, 204, 204));
            btnCancelar.setFont(new Font("Dialog", Font.PLAIN, 11));
            btnCancelar.setMnemonic('C');
            btnCancelar.setText("Cancelar");
            btnCancelar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnCancelarActionPerformed(e);
                }
            });

            //---- btnSalvarNovo ----
            btnSalvarNovo.setBackground(new Color(204, 204, 204));
            btnSalvarNovo.setFont(new Font("Dialog", Font.PLAIN, 11));
            btnSalvarNovo.setMnemonic('O');
            btnSalvarNovo.setText("Salvar & Novo");
            btnSalvarNovo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnSalvarNovoActionPerformed(e);
                }
            });

            //---- lblRequisitante ----
            lblRequisitante.setFont(new Font("Dialog", Font.PLAIN, 11));
            lblRequisitante.setText("Requisitante: <requisitante>");

            GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
            pnlBaixo.setLayout(pnlBaixoLayout);
            pnlBaixoLayout.setHorizontalGroup(
                pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 1042, Short.MAX_VALUE)
                    .add(pnlBaixoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(btnSalvarNovo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSalvar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 553, Short.MAX_VALUE)
                        .add(lblRequisitante)
                        .addContainerGap())
            );
            pnlBaixoLayout.setVerticalGroup(
                pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlBaixoLayout.createSequentialGroup()
                        .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnSalvar)
                            .add(btnCancelar)
                            .add(btnSalvarNovo)
                            .add(lblRequisitante))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }
        add(pnlBaixo, BorderLayout.SOUTH);

        //======== tabPrincipal ========
        {
            tabPrincipal.setPreferredSize(new Dimension(145, 150));

            //======== pnlMain ========
            {
                pnlMain.setLayout(new BorderLayout());

                //======== pnlCorpo ========
                {
                    pnlCorpo.setBackground(new Color(255, 255, 255));

                    //======== jXTitledPanel1 ========
                    {
                        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
                        jXTitledPanel1.setFont(new Font("Dialog", Font.BOLD, 11));
                        jXTitledPanel1.setTitle("SALDOS");
                        jXTitledPanel1.setTitlePainter(new org.jdesktop.swingx.painter.MattePainter(new java.awt.GradientPaint(0, 0, new Color(0, 0, 153), 1, 0, new Color(153, 204, 255)), true));
                        jXTitledPanel1.setTitleFont(new Font("Dialog", Font.BOLD, 11));

                        //======== jPanel2 ========
                        {
                            jPanel2.setBackground(new Color(255, 255, 255));

                            //---- jLabel1 ----
                            jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel1.setForeground(Color.blue);
                            jLabel1.setText("Orçada:");

                            //---- jLabel3 ----
                            jLabel3.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel3.setForeground(Color.blue);
                            jLabel3.setText("Saldo:");

                            //---- labCota1 ----
                            labCota1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            labCota1.setForeground(Color.red);
                            labCota1.setText("Cota:");

                            //---- labCota2 ----
                            labCota2.setFont(new Font("Dialog", Font.PLAIN, 11));
                            labCota2.setForeground(Color.red);
                            labCota2.setText("Saldo:");

                            //---- txtOrcada ----
                            txtOrcada.setEditable(false);
                            txtOrcada.setForeground(new Color(0, 0, 255));
                            txtOrcada.setFocusable(false);
                            txtOrcada.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtOrcada.setName("");

                            //---- txtSaldoFicha ----
                            txtSaldoFicha.setEditable(false);
                            txtSaldoFicha.setForeground(Color.blue);
                            txtSaldoFicha.setFocusable(false);
                            txtSaldoFicha.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtSaldoFicha.setName("");

                            //---- txtCota ----
                            txtCota.setEditable(false);
                            txtCota.setForeground(Color.red);
                            txtCota.setFocusable(false);
                            txtCota.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtCota.setName("");

                            //---- txtSaldoCota ----
                            txtSaldoCota.setEditable(false);
                            txtSaldoCota.setForeground(Color.red);
                            txtSaldoCota.setFocusable(false);
                            txtSaldoCota.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtSaldoCota.setName("");

                            GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                            jPanel2.setLayout(jPanel2Layout);
                            jPanel2Layout.setHorizontalGroup(
                                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel2Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                            .add(jPanel2Layout.createSequentialGroup()
                                                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(labCota1)
                                                    .add(labCota2))
                                                .addPreferredGap(LayoutStyle.RELATED))
                                            .add(jPanel2Layout.createSequentialGroup()
                                                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(jLabel3)
                                                    .add(jLabel1))
                                                .add(4, 4, 4)))
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(txtOrcada, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                            .add(txtSaldoFicha, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                            .add(txtCota, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                            .add(txtSaldoCota, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE))
                                        .addContainerGap())
                                    .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                            );
                            jPanel2Layout.setVerticalGroup(
                                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel2Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(jLabel1)
                                            .add(txtOrcada, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtSaldoFicha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel3))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtCota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(labCota1))
                                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtSaldoCota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(labCota2))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            );
                        }

                        GroupLayout jXTitledPanel1Layout = new GroupLayout(jXTitledPanel1.getContentContainer());
                        jXTitledPanel1.getContentContainer().setLayout(jXTitledPanel1Layout);
                        jXTitledPanel1Layout.setHorizontalGroup(
                            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        );
                        jXTitledPanel1Layout.setVerticalGroup(
                            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        );
                    }

                    //======== jPanel1 ========
                    {
                        jPanel1.setOpaque(false);

                        //---- lblOF ----
                        lblOF.setFont(new Font("Dialog", Font.PLAIN, 11));
                        lblOF.setText("OF N°:");

                        //---- jLabel16 ----
                        jLabel16.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel16.setForeground(new Color(0, 51, 255));
                        jLabel16.setText("Data:");

                        //---- txtNumero ----
                        txtNumero.setEditable(false);
                        txtNumero.setBackground(new Color(250, 250, 250));
                        txtNumero.setDecimalFormat("");
                        txtNumero.setFocusable(false);
                        txtNumero.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtNumero.setIntegerOnly(true);
                        txtNumero.setName("");

                        //---- jLabel17 ----
                        jLabel17.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel17.setText("Tipo compra:");

                        //---- jLabel35 ----
                        jLabel35.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel35.setText("RCMS:");

                        //---- txtRcms ----
                        txtRcms.setBackground(new Color(250, 250, 250));
                        txtRcms.setDecimalFormat("");
                        txtRcms.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtRcms.setIntegerOnly(true);
                        // Mapped column ID_RCMS.
                        txtRcms.setName("ID_RCMS");
                        txtRcms.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtRcmsFocusLost(e);
                            }
                        });

                        //---- txtData ----
                        txtData.setBackground(new Color(250, 250, 250));
                        txtData.setForeground(new Color(0, 51, 255));
                        txtData.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtData.setMask("##/##/####");
                        txtData.setName("DATA");
                        txtData.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtDataFocusLost(e);
                            }
                        });

                        //---- jLabel34 ----
                        jLabel34.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel34.setText("Prev. pagto:");

                        //---- txtVencimento ----
                        txtVencimento.setBackground(new Color(250, 250, 250));
                        txtVencimento.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtVencimento.setMask("##/##/####");
                        txtVencimento.setName("VENCIMENTO");

                        //---- txtTipoCompra ----
                        txtTipoCompra.setBackground(new Color(250, 250, 250));
                        txtTipoCompra.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtTipoCompra.setName("TIPO_COMPRA");

                        //---- jLabel28 ----
                        jLabel28.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel28.setText("Sub-elemento:");

                        //---- jLabel20 ----
                        jLabel20.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel20.setForeground(new Color(204, 0, 51));
                        jLabel20.setText("Ficha N.:");

                        //---- jLabel36 ----
                        jLabel36.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel36.setText("Item Despesa:");

                        //---- txtCodSubelemento ----
                        txtCodSubelemento.setBackground(new Color(250, 250, 250));
                        txtCodSubelemento.setFont(new Font("Dialog", Font.BOLD, 11));
                        // The constructor replaces this mask according to the exercise.
                        txtCodSubelemento.setMask("#.#.##.##.##");
                        txtCodSubelemento.setName("");
                        txtCodSubelemento.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtCodSubelementoFocusLost(e);
                            }
                        });
                        txtCodSubelemento.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyReleased(KeyEvent e) {
                                txtCodSubelementoKeyReleased(e);
                            }
                        });

                        //---- txtSubelemento ----
                        txtSubelemento.setBackground(new Color(250, 250, 250));
                        txtSubelemento.setFont(new Font("Dialog", Font.BOLD, 11));
                        // Mapped column; preencherCampos selects its item by id.
                        txtSubelemento.setName("ID_SUBELEMENTO");
                        txtSubelemento.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                txtSubelementoActionPerformed(e);
                            }
                        });

                        //---- txtCodFicha ----
                        txtCodFicha.setBackground(new Color(250, 250, 250));
                        txtCodFicha.setForeground(new Color(204, 0, 51));
                        txtCodFicha.setDecimalFormat("");
                        txtCodFicha.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtCodFicha.setIntegerOnly(true);
                        txtCodFicha.setName("");
                        txtCodFicha.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusGained(FocusEvent e) {
                                txtCodFichaFocusGained(e);
                            }
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtCodFichaFocusLost(e);
                            }
                        });

                        //---- txtFicha ----
                        txtFicha.setBackground(new Color(250, 250, 250));
                        txtFicha.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtFicha.setForeground(new Color(204, 0, 51));
                        txtFicha.setName("ID_FICHA");
                        txtFicha.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                txtFichaActionPerformed(e);
                            }
                        });

                        //---- txtDespesa ----
                        txtDespesa.setBackground(new Color(250, 250, 250));
                        txtDespesa.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtDespesa.setName("ID_META");

                        //---- txtUnidade ----
                        txtUnidade.setBackground(new Color(250, 250, 250));
                        txtUnidade.setForeground(new Color(204, 0, 51));
                        txtUnidade.setFont(new Font("Dialog", Font.BOLD, 11));
                        // An empty name leaves the unit out of the mapped columns.
                        txtUnidade.setMask("##.##.##");
                        txtUnidade.setName("");
                        txtUnidade.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusGained(FocusEvent e) {
                                txtUnidadeFocusGained(e);
                            }
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtUnidadeFocusLost(e);
                            }
                        });

                        //---- jLabel40 ----
                        jLabel40.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel40.setText("Documento (folha):");

                        //---- txtDocumento ----
                        txtDocumento.setBackground(new Color(250, 250, 250));
                        txtDocumento.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtDocumento.setName("DOCUMENTO");
                        txtDocumento.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtDocumentoFocusLost(e);
                            }
                        });

                        //======== jPanel3 ========
                        {
                            jPanel3.setOpaque(false);

                            //---- jLabel29 ----
                            jLabel29.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel29.setText("Modalidade:");

                            //---- jLabel25 ----
                            jLabel25.setFont(new Font("Dialog", Font.BOLD, 11));
                            jLabel25.setText("Fornecedor:");

                            //---- txtModalidade ----
                            txtModalidade.setBackground(new Color(250, 250, 250));
                            txtModalidade.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtModalidade.setName("ID_MODALIDADE");
                            txtModalidade.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtModalidadeFocusGained(e);
                                }
                            });

                            //---- jLabel32 ----
                            jLabel32.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel32.setText("Licitação:");

                            //---- txtLicitacao ----
                            txtLicitacao.setBackground(new Color(250, 250, 250));
                            txtLicitacao.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtLicitacao.setMask("####/####");
                            txtLicitacao.setName("ID_LICITACAO");
                            txtLicitacao.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtLicitacaoFocusGained(e);
                                }
                            });

                            //---- jLabel33 ----
                            jLabel33.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel33.setText("Processo:");

                            //---- txtFornecedor ----
                            txtFornecedor.setBackground(new Color(250, 250, 250));
                            txtFornecedor.setFont(new Font("Dialog", Font.BOLD, 11));
                            txtFornecedor.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtFornecedorFocusLost(e);
                                }
                            });

                            //---- txtProcesso ----
                            txtProcesso.setBackground(new Color(250, 250, 250));
                            txtProcesso.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtProcesso.setName("ID_PROCESSO");
                            txtProcesso.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtProcessoFocusGained(e);
                                }
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtProcessoFocusLost(e);
                                }
                            });

                            //---- jLabel22 ----
                            jLabel22.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel22.setText("Convênio:");

                            //---- txtConvenio ----
                            txtConvenio.setBackground(new Color(250, 250, 250));
                            txtConvenio.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtConvenio.setMask("####/####");
                            txtConvenio.setName("ID_CONVENIO");
                            txtConvenio.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtConvenioFocusGained(e);
                                }
                            });

                            //---- jLabel38 ----
                            jLabel38.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel38.setText("Contrato:");

                            //---- txtCodFornecedor ----
                            txtCodFornecedor.setBackground(new Color(250, 250, 250));
                            txtCodFornecedor.setDecimalFormat("");
                            txtCodFornecedor.setFont(new Font("Dialog", Font.BOLD, 11));
                            txtCodFornecedor.setIntegerOnly(true);
                            txtCodFornecedor.setName("ID_FORNECEDOR");
                            txtCodFornecedor.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtCodFornecedorFocusLost(e);
                                }
                            });

                            //---- txtContrato ----
                            txtContrato.setBackground(new Color(250, 250, 250));
                            txtContrato.setFont(new Font("Dialog", Font.PLAIN, 11));
                            // Sixteen digit contract mask; only the first eight digits identify
                            // the contract.
                            txtContrato.setMask("####/####-########");
                            // antesInserir changes this name according to the field's text.
                            txtContrato.setName("ID_CONTRATO");
                            txtContrato.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtContratoFocusGained(e);
                                }
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtContratoFocusLost(e);
                                }
                            });

                            //---- jLabel23 ----
                            jLabel23.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel23.setText("Ata Registro:");

                            //---- txtAta ----
                            txtAta.setBackground(new Color(250, 250, 250));
                            txtAta.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtAta.setMask("####/####");
                            txtAta.setName("ATA_REGISTRO");
                            txtAta.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtAtaFocusGained(e);
                                }
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtAtaFocusLost(e);
                                }
                            });

                            //---- chkOrigem ----
                            chkOrigem.setBackground(new Color(250, 250, 250));
                            chkOrigem.setFont(new Font("Dialog", Font.PLAIN, 11));
                            chkOrigem.setText("Folha de Pagto (Manual)");
                            chkOrigem.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                            GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
                            jPanel3.setLayout(jPanel3Layout);
                            jPanel3Layout.setHorizontalGroup(
                                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel3Layout.createSequentialGroup()
                                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(jPanel3Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(jLabel29)
                                                    .add(jLabel25))
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                                    .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                                                        .add(txtModalidade, 0, 351, Short.MAX_VALUE)
                                                        .add(18, 18, 18)
                                                        .add(jLabel32)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(txtLicitacao, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(jLabel33)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                                    .add(jPanel3Layout.createSequentialGroup()
                                                        .add(txtCodFornecedor, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(txtFornecedor))))
                                            .add(jPanel3Layout.createSequentialGroup()
                                                .add(34, 34, 34)
                                                .add(jLabel38)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(txtContrato, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel22)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(txtConvenio, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel23)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(txtAta, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(chkOrigem)))
                                        .addContainerGap())
                            );
                            jPanel3Layout.setVerticalGroup(
                                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel3Layout.createSequentialGroup()
                                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtModalidade, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel29)
                                            .add(jLabel33)
                                            .add(txtLicitacao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel32))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(jLabel25)
                                            .add(txtCodFornecedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtFornecedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtContrato, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtConvenio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel22)
                                            .add(txtAta, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel23)
                                            .add(jLabel38)
                                            .add(chkOrigem)))
                            );
                        }

                        //---- jLabel2 ----
                        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel2.setText("Data da rcms:");

                        //---- lblDataRcms ----
                        lblDataRcms.setFont(new Font("Dialog", Font.PLAIN, 11));
                        lblDataRcms.setForeground(new Color(0, 51, 255));
                        lblDataRcms.setText("<data>");

                        //---- chkPassado ----
                        chkPassado.setBackground(new Color(255, 255, 255));
                        chkPassado.setFont(new Font("Dialog", Font.PLAIN, 11));
                        chkPassado.setText("Entregue ao fornecedor");
                        chkPassado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        chkPassado.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                chkPassadoActionPerformed(e);
                            }
                        });

                        //---- chkGerarSyriria ----
                        chkGerarSyriria.setBackground(new Color(255, 255, 255));
                        chkGerarSyriria.setFont(new Font("Dialog", Font.PLAIN, 11));
                        chkGerarSyriria.setText("Gerar Código Syriria");
                        chkGerarSyriria.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                        jPanel1.setLayout(jPanel1Layout);
                        jPanel1Layout.setHorizontalGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                    .add(9, 9, 9)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(jLabel20)
                                                .add(jLabel36)
                                                .add(jLabel28))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(txtCodSubelemento, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(txtSubelemento, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(txtCodFicha, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(txtFicha, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                                    .add(txtDespesa, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(jLabel40)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(txtDocumento))))
                                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jLabel16)
                                                .add(lblOF))
                                            .add(7, 7, 7)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(txtNumero, 0, 1, Short.MAX_VALUE)
                                                .add(txtData, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jLabel34)
                                                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                                    .add(33, 33, 33)
                                                    .add(jLabel35)))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(txtRcms, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(jLabel2))
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(txtVencimento, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                    .add(9, 9, 9)
                                                    .add(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(lblDataRcms)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(chkGerarSyriria)
                                                    .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .add(chkPassado))
                                                .add(txtTipoCompra, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                    .add(1, 1, 1))
                                .add(jSeparator6)
                                .add(jPanel1Layout.createSequentialGroup()
                                    .add(jSeparator7)
                                    .addContainerGap())
                                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        );
                        jPanel1Layout.setVerticalGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel1Layout.createSequentialGroup()
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(lblOF)
                                                .add(txtNumero, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                            .add(9, 9, 9)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(jLabel16)
                                                .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtRcms, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel35)
                                                .add(jLabel2)
                                                .add(lblDataRcms)
                                                .add(chkPassado)
                                                .add(chkGerarSyriria))
                                            .add(9, 9, 9)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtVencimento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel34)
                                                .add(jLabel17)
                                                .add(txtTipoCompra, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtCodFicha, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtFicha, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(5, 5, 5)
                                            .add(jLabel20)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtCodSubelemento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .add(txtSubelemento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel28))))
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel36)
                                        .add(jLabel40)
                                        .add(txtDocumento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(txtDespesa, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                    .add(7, 7, 7)
                                    .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addContainerGap())
                        );
                    }

                    //======== jPanel4 ========
                    {
                        jPanel4.setOpaque(false);

                        //---- chkReforco ----
                        chkReforco.setFont(new Font("Dialog", Font.PLAIN, 11));
                        chkReforco.setText("Reforço de empenho");
                        chkReforco.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                        //---- chkAdiantamento ----
                        chkAdiantamento.setFont(new Font("Dialog", Font.PLAIN, 11));
                        chkAdiantamento.setText("Adiantamento");
                        chkAdiantamento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                        //---- lblPrazoEntr ----
                        lblPrazoEntr.setBackground(new Color(255, 255, 255));
                        lblPrazoEntr.setForeground(new Color(255, 0, 0));
                        lblPrazoEntr.setText("<Prazo de entrega>");
                        lblPrazoEntr.setFont(new Font("Dialog", Font.BOLD, 11));
                        lblPrazoEntr.setName("");
                        lblPrazoEntr.setOpaque(false);
                        lblPrazoEntr.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                lblPrazoEntrMouseClicked(e);
                            }
                        });

                        //---- lblPrazoPagto ----
                        lblPrazoPagto.setBackground(new Color(255, 255, 255));
                        lblPrazoPagto.setForeground(new Color(255, 0, 0));
                        lblPrazoPagto.setText("<Previsão de pagamento>");
                        lblPrazoPagto.setFont(new Font("Dialog", Font.BOLD, 11));
                        lblPrazoPagto.setName("");
                        lblPrazoPagto.setOpaque(false);
                        lblPrazoPagto.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                lblPrazoPagtoMouseClicked(e);
                            }
                        });

                        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
                        jPanel4.setLayout(jPanel4Layout);
                        jPanel4Layout.setHorizontalGroup(
                            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel4Layout.createSequentialGroup()
                                    .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(chkReforco)
                                        .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                            .add(GroupLayout.LEADING, lblPrazoEntr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(GroupLayout.LEADING, chkAdiantamento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .add(lblPrazoPagto, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE))
                                    .addContainerGap())
                        );
                        jPanel4Layout.setVerticalGroup(
                            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel4Layout.createSequentialGroup()
                                    .add(chkReforco)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(chkAdiantamento)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(lblPrazoEntr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(lblPrazoPagto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        );
                    }

                    GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
                    pnlCorpo.setLayout(pnlCorpoLayout);
                    pnlCorpoLayout.setHorizontalGroup(
                        pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(jXTitledPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
                    );
                    pnlCorpoLayout.setVerticalGroup(
                        pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(jXTitledPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
                    );
                }
                pnlMain.add(pnlCorpo, BorderLayout.NORTH);

                //======== pnlCentro ========
                {
                    pnlCentro.setBackground(new Color(255, 255, 255));
                    pnlCentro.setLayout(new BorderLayout());

                    //======== pnlGrid ========
                    {
                        pnlGrid.setBackground(new Color(255, 255, 255));
                        pnlGrid.setFont(new Font("Dialog", Font.BOLD, 11));
                        pnlGrid.setPreferredSize(new Dimension(786, 212));

                        //======== scrlItem ========
                        {
                            scrlItem.setBackground(new Color(250, 250, 250));
                        }

                        //---- jLabel31 ----
                        jLabel31.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel31.setForeground(new Color(0, 0, 204));
                        jLabel31.setText("Total:");

                        //---- txtTotal ----
                        txtTotal.setEditable(false);
                        txtTotal.setBackground(new Color(250, 250, 250));
                        txtTotal.setForeground(new Color(0, 0, 204));
                        txtTotal.setFocusable(false);
                        txtTotal.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtTotal.setName("");

                        //---- jLabel37 ----
                        jLabel37.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel37.setForeground(new Color(0, 0, 204));
                        jLabel37.setText("Desc.:");

                        //---- txtDesconto ----
                        txtDesconto.setBackground(new Color(250, 250, 250));
                        txtDesconto.setForeground(new Color(0, 0, 204));
                        txtDesconto.setFont(new Font("Dialog", Font.BOLD, 11));
                        // Mapped column VL_DESCONTO.
                        txtDesconto.setName("VL_DESCONTO");
                        txtDesconto.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtDescontoFocusLost(e);
                            }
                        });

                        //---- jLabel39 ----
                        jLabel39.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel39.setForeground(new Color(0, 0, 204));
                        jLabel39.setText("IPI/ICMS:");

                        //---- txtIpi ----
                        txtIpi.setBackground(new Color(250, 250, 250));
                        txtIpi.setForeground(new Color(0, 0, 204));
                        txtIpi.setFont(new Font("Dialog", Font.BOLD, 11));
                        // Mapped column VL_IPI.
                        txtIpi.setName("VL_IPI");
                        txtIpi.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtIpiFocusLost(e);
                            }
                        });

                        //======== pnlAcoesGrid ========
                        {
                            pnlAcoesGrid.setOpaque(false);

                            //---- btnAdicionar ----
                            btnAdicionar.setBackground(new Color(255, 255, 255));
                            btnAdicionar.setFont(new Font("Dialog", Font.PLAIN, 11));
                            btnAdicionar.setMnemonic('A');
                            btnAdicionar.setText("F9 - Pesquisar material");
                            btnAdicionar.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    btnAdicionarActionPerformed(e);
                                }
                            });

                            //---- btnAdicionar1 ----
                            btnAdicionar1.setBackground(new Color(255, 255, 255));
                            btnAdicionar1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            btnAdicionar1.setIcon(new ImageIcon(getClass().getResource("/img/busca_fornecedor_16.png")));
                            btnAdicionar1.setMnemonic('A');
                            btnAdicionar1.setText("Pesquisar fornecedor");
                            btnAdicionar1.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    btnAdicionar1ActionPerformed(e);
                                }
                            });

                            //---- jButton1 ----
                            jButton1.setBackground(new Color(255, 255, 255));
                            jButton1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jButton1.setIcon(new ImageIcon(getClass().getResource("/img/mao_16.png")));
                            jButton1.setText("Novo convênio");
                            jButton1.setToolTipText("Adicionar convênio");
                            jButton1.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    jButton1ActionPerformed(e);
                                }
                            });

                            //---- lblInserir ----
                            lblInserir.setBackground(new Color(255, 255, 255));
                            lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png")));
                            lblInserir.setText("Inserir");
                            lblInserir.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblInserir.setName("");
                            lblInserir.setOpaque(false);
                            lblInserir.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblInserirMouseClicked(e);
                                }
                            });

                            //---- lblAlterar ----
                            lblAlterar.setBackground(new Color(255, 255, 255));
                            lblAlterar.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png")));
                            lblAlterar.setText("Alterar");
                            lblAlterar.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblAlterar.setName("");
                            lblAlterar.setOpaque(false);
                            lblAlterar.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblAlterarMouseClicked(e);
                                }
                            });

                            //---- lblSalvar ----
                            lblSalvar.setBackground(new Color(255, 255, 255));
                            lblSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png")));
                            lblSalvar.setText("Salvar");
                            lblSalvar.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblSalvar.setName("");
                            lblSalvar.setOpaque(false);
                            lblSalvar.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblSalvarMouseClicked(e);
                                }
                            });

                            //---- lblCancelar ----
                            lblCancelar.setBackground(new Color(255, 255, 255));
                            lblCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png")));
                            lblCancelar.setText("Cancelar");
                            lblCancelar.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblCancelar.setName("");
                            lblCancelar.setOpaque(false);
                            lblCancelar.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblCancelarMouseClicked(e);
                                }
                            });

                            //---- lblRemover ----
                            lblRemover.setBackground(new Color(255, 255, 255));
                            lblRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png")));
                            lblRemover.setText("Remover");
                            lblRemover.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblRemover.setName("");
                            lblRemover.setOpaque(false);
                            lblRemover.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblRemoverMouseClicked(e);
                                }
                            });

                            //---- labPrecatorio ----
                            labPrecatorio.setBackground(new Color(255, 255, 255));
                            labPrecatorio.setIcon(new ImageIcon(getClass().getResource("/img/clip.png")));
                            labPrecatorio.setText("Anexar Precatório");
                            labPrecatorio.setFont(new Font("Dialog", Font.PLAIN, 11));
                            labPrecatorio.setName("");
                            labPrecatorio.setOpaque(false);
                            labPrecatorio.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    labPrecatorioMouseClicked(e);
                                }
                            });

                            //---- lblRemover1 ----
                            lblRemover1.setBackground(new Color(255, 255, 255));
                            lblRemover1.setIcon(new ImageIcon(getClass().getResource("/img/mark.png")));
                            lblRemover1.setText("Observação");
                            lblRemover1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblRemover1.setName("");
                            lblRemover1.setOpaque(false);
                            lblRemover1.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblRemover1MouseClicked(e);
                                }
                            });

                            //---- lblRemover2 ----
                            lblRemover2.setBackground(new Color(255, 255, 255));
                            lblRemover2.setIcon(new ImageIcon(getClass().getResource("/img/binoculo_16.png")));
                            lblRemover2.setText("Consultar D.A.");
                            lblRemover2.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblRemover2.setName("");
                            lblRemover2.setOpaque(false);
                            lblRemover2.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblRemover2MouseClicked(e);
                                }
                            });

                            GroupLayout pnlAcoesGridLayout = new GroupLayout(pnlAcoesGrid);
                            pnlAcoesGrid.setLayout(pnlAcoesGridLayout);
                            pnlAcoesGridLayout.setHorizontalGroup(
                                pnlAcoesGridLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlAcoesGridLayout.createSequentialGroup()
                                        .add(pnlAcoesGridLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(pnlAcoesGridLayout.createSequentialGroup()
                                                .add(btnAdicionar)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(btnAdicionar1)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(jButton1))
                                            .add(pnlAcoesGridLayout.createSequentialGroup()
                                                .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.UNRELATED)
                                                .add(labPrecatorio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblRemover1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblRemover2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap(23, Short.MAX_VALUE))
                            );
                            pnlAcoesGridLayout.setVerticalGroup(
                                pnlAcoesGridLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlAcoesGridLayout.createSequentialGroup()
                                        .add(pnlAcoesGridLayout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(labPrecatorio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblRemover1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblRemover2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(pnlAcoesGridLayout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(btnAdicionar)
                                            .add(btnAdicionar1)
                                            .add(jButton1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                            );
                        }

                        //---- labAjuda1 ----
                        labAjuda1.setBackground(new Color(255, 255, 255));
                        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png")));
                        labAjuda1.setText("Ajuda");
                        labAjuda1.setFont(new Font("Dialog", Font.PLAIN, 11));
                        labAjuda1.setName("");
                        labAjuda1.setOpaque(false);
                        labAjuda1.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                labAjuda1MouseClicked(e);
                            }
                        });

                        //---- txtPrecatorio ----
                        txtPrecatorio.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtPrecatorio.setForeground(new Color(153, 153, 0));

                        GroupLayout pnlGridLayout = new GroupLayout(pnlGrid);
                        pnlGrid.setLayout(pnlGridLayout);
                        pnlGridLayout.setHorizontalGroup(
                            pnlGridLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(pnlGridLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .add(pnlGridLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(GroupLayout.TRAILING, scrlItem)
                                        .add(GroupLayout.TRAILING, pnlGridLayout.createSequentialGroup()
                                            .add(pnlAcoesGrid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(18, 18, 18)
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(jLabel37)
                                                .add(jLabel31))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(GroupLayout.LEADING, txtTotal, 0, 1, Short.MAX_VALUE)
                                                .add(GroupLayout.LEADING, txtDesconto, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(pnlGridLayout.createSequentialGroup()
                                                    .add(jLabel39)
                                                    .add(6, 6, 6)
                                                    .add(txtIpi, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                                                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .add(txtPrecatorio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addContainerGap())
                        );
                        pnlGridLayout.setVerticalGroup(
                            pnlGridLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, pnlGridLayout.createSequentialGroup()
                                    .add(scrlItem, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(txtPrecatorio)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(pnlGridLayout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(pnlGridLayout.createSequentialGroup()
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtIpi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(txtDesconto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel37)
                                                .add(jLabel39))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel31)
                                                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .add(pnlAcoesGrid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addContainerGap())
                        );
                    }
                    pnlCentro.add(pnlGrid, BorderLayout.CENTER);
                }
                pnlMain.add(pnlCentro, BorderLayout.CENTER);
            }
            tabPrincipal.addTab("Dados Compra", pnlMain);
        }

        GroupLayout pnlCorpoGlobalLayout = new GroupLayout(pnlCorpoGlobal);
        pnlCorpoGlobal.setLayout(pnlCorpoGlobalLayout);
        pnlCorpoGlobalLayout.setHorizontalGroup(
            pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.LEADING)
                .add(tabPrincipal, GroupLayout.DEFAULT_SIZE, 1042, Short.MAX_VALUE)
        );
        pnlCorpoGlobalLayout.setVerticalGroup(
            pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.LEADING)
                .add(tabPrincipal, GroupLayout.PREFERRED_SIZE, 432, Short.MAX_VALUE)
        );
        add(pnlCorpoGlobal, BorderLayout.CENTER);
    }

    private javax.swing.JSeparator jSeparator5;

    private javax.swing.JButton btnCancelar;

    private javax.swing.JPanel pnlCorpoGlobal;

    private javax.swing.JPanel pnlMain;

    private org.jdesktop.swingx.JXTitledPanel jXTitledPanel1;

    private javax.swing.JPanel jPanel2;

    private javax.swing.JLabel jLabel1;

    private javax.swing.JLabel jLabel3;

    private javax.swing.JSeparator jSeparator1;

    private javax.swing.JPanel jPanel1;

    private javax.swing.JSeparator jSeparator6;

    private javax.swing.JLabel jLabel16;

    private javax.swing.JLabel jLabel17;

    private javax.swing.JLabel jLabel35;

    private javax.swing.JLabel jLabel34;

    private javax.swing.JLabel jLabel28;

    private javax.swing.JLabel jLabel20;

    private javax.swing.JLabel jLabel36;

    private javax.swing.JSeparator jSeparator7;

    private javax.swing.JLabel jLabel40;

    private javax.swing.JPanel jPanel3;

    private javax.swing.JLabel jLabel29;

    private javax.swing.JLabel jLabel25;

    private javax.swing.JLabel jLabel32;

    private javax.swing.JLabel jLabel33;

    private javax.swing.JLabel jLabel22;

    private javax.swing.JLabel jLabel38;

    private javax.swing.JLabel jLabel23;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JPanel jPanel4;

    private javax.swing.JPanel pnlCentro;

    private javax.swing.JLabel jLabel31;

    private javax.swing.JLabel jLabel37;

    private javax.swing.JLabel jLabel39;

    private componente.EddyNumericField txtIpi;

    private javax.swing.JButton btnAdicionar;

    private javax.swing.JButton btnAdicionar1;

    private javax.swing.JButton jButton1;

    public componente.EddyLinkLabel labPrecatorio;

    public componente.EddyLinkLabel lblRemover1;

    public componente.EddyLinkLabel lblRemover2;

    public componente.EddyLinkLabel labAjuda1;

	// Date text of the last total refresh.
	private String ultimaData = null;

	// Ficha code when the field gained focus, or -1 when it was not a number.
	private int ultimaFicha;

	@Override
	public void setValor(String[] chave) {
		// A negative key marks the order as temporary before the base class stores it.
		int id_compra = Integer.parseInt(chave[0]);
		if (id_compra < 0) {
			temporario = true;
		}

		super.setValor(chave);
	}

// Recalculates only when the date text changed; the first focus loss always does.
private void txtDataFocusLost(java.awt.event.FocusEvent evt) {
	// recalcula o total apenas quando a data muda
	if (ultimaData == null || !ultimaData.equals(txtData.getText())) {
		ultimaData = txtData.getText();
		exibirTotal();
	}
}

// A changed sub-element code may change which cells are editable.
private void txtCodSubelementoFocusLost(java.awt.event.FocusEvent evt) {
	definirCamposEditaveisNaTabela();
}

// Remembers the code so the focus loss can tell whether it changed.
private void txtCodFichaFocusGained(java.awt.event.FocusEvent evt) {
	try {
		ultimaFicha = Integer.parseInt(txtCodFicha.getText());
	} catch (NumberFormatException ex) {
		ultimaFicha = -1;
	}
}

// Acts only when the ficha changed. The combo is set with mudando_valor raised. When found,
// balances and sub-elements reload; when not, the code is cleared. A non-number clears everything.
private void txtCodFichaFocusLost(java.awt.event.FocusEvent evt) {
	try {
		int idFicha = Integer.parseInt(txtCodFicha.getText());
		if (ultimaFicha != idFicha) {
			mudando_valor = true;
			if (txtCodFicha.getText().length() != 0) {
				ModeloCadastro.selecionarItemCombo(txtFicha, idFicha);
			} else {
				txtFicha.setSelectedIndex(-1);
			}
			if (txtFicha.getSelectedItem() != null) {
				selecionarFicha(idFicha);
				try {
					preencherSubElemento(idFicha);
				} catch (SQLException ex) {
					throw new RuntimeException(ex);
				}
			} else {
				txtCodFicha.setText("");
			}
			mudando_valor = false;
			ultimaFicha = idFicha;
			ultimaUnidade = txtUnidade.getText();
		}
	} catch (NumberFormatException ex) {
		// código de ficha inválido ou vazio: limpa a seleção
		txtFicha.setSelectedIndex(-1);
		selecionarFicha(-1);
		txtSubelemento.removeAllItems();
		txtCodSubelemento.setText("");
	}
}

// The links delegate to modeloTeclas so status changes happen in one place.
private void lblRemoverMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarRemover();
}

private void lblCancelarMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarCancelar();
}

private void lblSalvarMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarSalvar();
}

private void lblAlterarMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarAlterar();
}

private void lblInserirMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarInserir();
}

// Document text is cut to its first 25 characters.
private void txtDocumentoFocusLost(java.awt.event.FocusEvent evt) {
	if (txtDocumento.getText().length() > 25) {
		Util.mensagemAlerta("O tamanho do campo não pode exceder 25 caracteres.");
		txtDocumento.setText(txtDocumento.getText().substring(0, 25));
	}
}

// Reads IPI and refreshes the total.
private void txtIpiFocusLost(java.awt.event.FocusEvent evt) {
	vl_ipi = Util.parseBrStrToDouble(txtIpi.getText());
	exibirTotal();
}

	private void formComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentHidden
    }

	// With RCMS import on, a valid RCMS opens the supplier choice.
	private void txtRcmsFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtRcmsFocusLost
		if (importarRCMS_OF) {
			if (existeRcms()) {
				selecionarFornecedor();
			}
		}
}

// Re-masks the typed code and selects the matching sub-element; mudando_valor keeps the combo
// handler from rewriting the code.
private void txtCodSubelementoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSubelementoKeyReleased
	mudando_valor = true;
	String nome = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
	nome = Util.mascarar(txtCodSubelemento.getMask(), nome);
	Util.buscarItemCombo(nome, txtSubelemento);

	mudando_valor = false;
}

// Shows the code of the chosen sub-element, refreshes the monthly quota and updates editable
// cells; skipped while code sets the combo.
private void txtSubelementoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSubelementoActionPerformed

	try {
		
		if (!mudando_valor && txtSubelemento.getSelectedItem() != null) {
			String id_regdespesa = ((Valor) txtSubelemento.getSelectedItem()).getValor().toString();
			String sql = "select ID_DESPESA from CONTABIL_DESPESA where ID_REGDESPESA = " + id_regdespesa;
			ResultSet rs = getTransacao().createStatement().executeQuery(sql);
			rs.next();
			txtCodSubelemento.setText(rs.getString(1));
			if (cotaMensal) {
				txtSaldoCota.setValue(getVlPrevisaoDisponivel(Integer.parseInt(txtCodFicha.getText())));
			}
			rs.getStatement().close();
			definirCamposEditaveisNaTabela();
		}
	}catch (SQLException ex) {
		throw new RuntimeException(ex);
	}
		
	
}

// Sets code, sub-elements and balances, and records ficha and unit so focus handlers do not
// repeat.
private void txtFichaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFichaActionPerformed

	if (!iniciando && !mudando_valor) {
		if (txtFicha.getSelectedItem() != null) {
			int idFicha = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).getValor().toString());
			txtCodFicha.setText(idFicha + "");
			try {
				preencherSubElemento(idFicha);
			} catch (SQLException ex) {
				throw new RuntimeException(ex);
			}
			selecionarFicha(idFicha);
			ultimaFicha = idFicha;
			ultimaUnidade = txtUnidade.getText();
		} else {
			txtCodFicha.setText("");
			selecionarFicha(-1);
		}
	}

}

// Scrolls the field into view.
private void txtModalidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtModalidadeFocusGained
	pnlCorpo.scrollRectToVisible(txtModalidade.getBounds());
}

private void txtLicitacaoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLicitacaoFocusGained
	pnlCorpo.scrollRectToVisible(txtLicitacao.getBounds());
}

private void txtProcessoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtProcessoFocusGained
	pnlCorpo.scrollRectToVisible(txtProcesso.getBounds());
}

// An integer code is looked up; otherwise the name is cleared.
private void txtCodFornecedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodFornecedorFocusLost
	if (Util.isInteger(txtCodFornecedor.getText())) {
		txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
	} else {
		txtFornecedor.setText("");
	}
}

// Searches suppliers by the typed name.
private void txtFornecedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtFornecedorFocusLost
	buscarFornecedor(txtFornecedor.getText());
}

private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
	novoConvenio();
}

private void txtConvenioFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtConvenioFocusGained
}

private void btnAdicionar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAdicionar1ActionPerformed
	// Opens the search with an empty name.
	buscarFornecedor("", "Fornecedores");
}

private void btnAdicionarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAdicionarActionPerformed
	pesquisarMaterial();
}

// Reads the discount and refreshes the total.
private void txtDescontoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescontoFocusLost
	vl_desconto = Util.parseBrStrToDouble(txtDesconto.getText());
	exibirTotal();
}

private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarNovoActionPerformed
	// Saves and clears for a new order.
	salvarRegistro(true);
}

private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
	// Rolls back and closes.
	cancelar();
}

private void btnSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
	// Saves and closes.
	salvarRegistro(false);
}

private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
	// Form focus moves to RCMS.
	txtRcms.requestFocus();
}

private void txtProcessoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtProcessoFocusLost

	// Process text is cut to 20 characters.
	if (txtProcesso.getText().length() > 20) {
		txtProcesso.setText(txtProcesso.getText().substring(0, 20));
	}

}

private void txtUnidadeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusLost
	// Reloads fichas when the unit text changed.
	String unidade = txtUnidade.getText();
	if (ultimaUnidade == null || (!ultimaUnidade.trim().equals(unidade.trim()))) {
		try {
			preencherFicha();
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
		txtFicha.setSelectedIndex(-1);
		ultimaUnidade = unidade;
	}
}

private void txtUnidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusGained
	ultimaUnidade = txtUnidade.getText();
}

private void txtAtaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAtaFocusGained
	pnlCorpo.scrollRectToVisible(txtAta.getBounds());
}

private void labAjuda1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labAjuda1MouseClicked
	// Opens the help page.
	Util.abrirURL("http://help.example/helpwiki/index.php/Comum/Cadastro de Ordens de Fornecimento");
}

private void labPrecatorioMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labPrecatorioMouseClicked
	// The chosen precatório replaces the current one.
	DlgBuscaPrecatorio dlgBuscaPrecatorio = new DlgBuscaPrecatorio((Window) getTopLevelAncestor(), acesso.getEddyConexao(), id_orgao, new DlgBuscaPrecatorio.Callback() {
		public void acao(DlgBuscaPrecatorio.Precatorio precatorio) {
			CompraCad.this.precatorio = precatorio;
			exibirPrecatorio();
		}
	}, null, "Busca de precatórios");
	dlgBuscaPrecatorio.setVisible(true);
}

private void lblRemover1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblRemover1MouseClicked
	// The typed observation goes to OBSERVACAO.
	DlgObservacao dlg = new DlgObservacao((Window) getTopLevelAncestor(), new DlgObservacao.Callback() {
		public void acao(String observacao) {
			campoObservacao.setValor(observacao);
		}
	}, (String) campoObservacao.getValor());
	dlg.setVisible(true);
}

private void lblPrazoEntrMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPrazoEntrMouseClicked
	// Both term links open the same dialog, which sets both terms.
	DlgSelecionarPrazo dlg = new DlgSelecionarPrazo((Window) getTopLevelAncestor(), acesso, id_orgao, (Integer) campoId_prazo_entrega.getValor(), new DlgSelecionarPrazo.Callback() {
		public void setPrazo(Integer id_prazo_entrega, Integer prazo_pagto) {
			campoId_prazo_entrega.setValor(id_prazo_entrega);
			campoId_prazo_pgto.setValor(prazo_pagto);
			preencherPrazo();
		}
	}, (Integer) campoId_prazo_pgto.getValor(), prazoPgto);
	dlg.setVisible(true);
}

private void lblPrazoPagtoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPrazoPagtoMouseClicked
	DlgSelecionarPrazo dlg = new DlgSelecionarPrazo((Window) getTopLevelAncestor(), acesso, id_orgao, (Integer) campoId_prazo_entrega.getValor(), new DlgSelecionarPrazo.Callback() {
		public void setPrazo(Integer id_prazo_entrega, Integer prazo_pagto) {
			campoId_prazo_entrega.setValor(id_prazo_entrega);
			campoId_prazo_pgto.setValor(prazo_pagto);
			preencherPrazo();
		}
	}, (Integer) campoId_prazo_pgto.getValor(), prazoPgto);
	dlg.setVisible(true);
}

private void txtAtaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAtaFocusLost
	// A valid ata fills process, licitação, locked modality, supplier and import tab.
	String id_ataregistro = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
	if (id_ataregistro.length() > 0 && ataExiste() && verificaItensAta()) {
		String sql = "SELECT AR.ID_PRAZO, LP.ID_PROCESSO, LP.PROCESSO, LP.ID_MODALIDADE, AR.ID_FORNECEDOR\n"
				+ "FROM LICITACAO_ATAREGISTRO AR\n"
				+ "INNER JOIN LICITACAO_PROCESSO LP ON LP.PROCESSO = AR.ID_PROCESSO\n"
				+ "    AND LP.ID_ORGAO = AR.ID_ORGAO\n"
				+ "WHERE AR.ID_ATAREGISTRO = " + Util.quotarStr(id_ataregistro);
		try {
			ResultSet rs = acesso.getQuery(sql);
			if (rs.next()) {
					Integer id_prazo = rs.getInt("ID_PRAZO");
					// The ata term replaces a different chosen term only when one is chosen.
					if (!bloquearPrazo && campoId_prazo_entrega.getValor() != null && !id_prazo.equals(campoId_prazo_entrega.getValor())) {
						Util.mensagemAlerta("Atenção! O prazo escolhido é diferente do prazo cadastrado para a referida ata. Informação alterada!");
						campoId_prazo_entrega.setValor(id_prazo);
						preencherPrazo();
					}
					txtProcesso.setText(rs.getString("PROCESSO") != null ? rs.getString("PROCESSO") : "");
					txtLicitacao.setText(rs.getString("ID_PROCESSO") != null ? rs.getString("ID_PROCESSO") : "");
					Valor v = new Valor();
					v.setValor(rs.getInt("ID_MODALIDADE"));
					txtModalidade.setSelectedItem(v);
					txtModalidade.setEnabled(false);

					txtCodFornecedor.setText(rs.getString("ID_FORNECEDOR"));
					txtCodFornecedorFocusLost(null);
					adicionaAbaImportacaoLicitacao();
			}
		} catch (Exception ex) {
			Util.mensagemErro("Erro ao verificar dados da ata digitada");
			ex.printStackTrace();
		}
	}
}

private void lblRemover2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblRemover2MouseClicked
	// Opens the dívida ativa query.
	new DlgBuscaPessoaDivida(null, null, "", "CONSULTA DE DÍVIDAS ATIVAS EM ABERTO");
}

private void txtContratoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtContratoFocusLost
	// A valid contract fills terms, process, licitação, modality, supplier and import tab.
	String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
	if (id_contrato.length() > 0 && contratoExiste()) {
		try {
			String sql = "select ID_PRAZO, PREV_PGTO, ID_MODALIDADE, ID_FORNECEDOR, ID_PROCESSO, ID_LICITACAO \n"
					+ "from CONTABIL_CONTRATO where ID_CONTRATO = " + Util.quotarStr(id_contrato.substring(0, 8)) + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
					+ " and ID_PRAZO is not null";
			ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
			if (rs.next()) {
				Integer id_prazo = rs.getInt("ID_PRAZO");
				if (!bloquearPrazo && campoId_prazo_entrega.getValor() != null && !id_prazo.equals(campoId_prazo_entrega.getValor())) {
					Util.mensagemAlerta("Atenção! O prazo escolhido é diferente do prazo cadastrado para o referido contrato. Informação alterada!");
				}
				// The contract term always replaces the chosen term.
				campoId_prazo_entrega.setValor(id_prazo);
				campoId_prazo_pgto.setValor(rs.getInt("PREV_PGTO"));
				preencherPrazo();

				txtProcesso.setText(rs.getString("ID_PROCESSO") != null ? rs.getString("ID_PROCESSO") : "");
				txtLicitacao.setText(rs.getString("ID_LICITACAO") != null ? rs.getString("ID_LICITACAO") : "");
				Valor v = new Valor();
				v.setValor(rs.getInt("ID_MODALIDADE"));
				txtModalidade.setSelectedItem(v);
				txtModalidade.setEnabled(false);

				txtCodFornecedor.setText(rs.getString("ID_FORNECEDOR"));
				txtCodFornecedorFocusLost(null);
				adicionaAbaImportacaoLicitacao();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Util.mensagemErro("Erro ao buscar dados do contrato");
		}
	}
}

private void txtContratoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtContratoFocusGained
}

	private void chkPassadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkPassadoActionPerformed
		// Ticking asks for confirmation.
		if (chkPassado.isSelected()) {
			if (!Util.confirmado("Deseja marcar que está enviado para o fornecedor?")) {
				chkPassado.setSelected(false);
			}
		}
	}

    private boolean contratoExiste() {
        // Counts contracts with the full number.
        try {
            String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            final String sql = "SELECT COUNT(ID_CONTRATO) "
                    + "FROM CONTABIL_CONTRATO "
                    + "WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato)
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            final ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            if (rs.getInt(1) == 0) {
                Util.mensagemAlerta("Contrato não existe!");
                return false;
            } else {
                rs.getStatement().close();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Util.mensagemErro("Erro ao verificar existência do contrato");
            return false;
        }
    }

    private boolean isAtaVencida() {
        // True when there is no process and no licitação, or no ata; false without a process; else
        // the ata must be in force today.
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0) {
            return true;
        }
        if (idAtaDigitada.length() == 0) {
            return true;
        }
        if (idProcesso.trim().length() == 0) {
            Util.mensagemAlerta("Digite um processo!");
            return false;
        }
        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
        String sql = "select ID_ATAREGISTRO \n"
                + "from LICITACAO_ATAREGISTRO \n"
                + "where ID_PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_ATAREGISTRO = " + Long.parseLong(idAtaDigitada) + "\n"
                + "and TERMINO >= " + Util.quotarStr(Util.brToJavaDate(sd.format(new Date())));
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        }
        Util.mensagemAlerta("ATA Vencida!");
        return false;
    }

    private boolean verificarAta() {
        // True when the ata belongs to the process.
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0 && idAtaDigitada.length() == 0) {
            return true;
        }
        if (idProcesso.trim().length() == 0) {
            Util.mensagemAlerta("Digite um processo!");
            return false;
        }
        if (idLicitacao.trim().length() == 0) {
            Util.mensagemAlerta("Digite uma licitação!");
            return false;
        }
        if (idAtaDigitada.trim().length() == 0) {
            return true;
        }
        String sql = "select ID_ATAREGISTRO \n"
                + "from LICITACAO_ATAREGISTRO \n"
                + "where ID_PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_ATAREGISTRO = " + Long.parseLong(idAtaDigitada);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        }
        Util.mensagemAlerta("O processo da ata não é o mesmo do processo selecionado!");
        return false;
    }

    private boolean verificarLicitacao() {
        // True when the licitação belongs to the process; a missing process or licitação refuses
        // without a message.
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0 && idAtaDigitada.length() == 0) {
            return true;
        }
        if (idProcesso.trim().length() == 0) {
            return false;
        }
        if (idLicitacao.trim().length() == 0) {
            return false;
        }
        String sql = "select ID_PROCESSO \n"
                + "from LICITACAO_PROCESSO \n"
                + "where PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_PROCESSO = " + Long.parseLong(idLicitacao.trim());
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        }
        Util.mensagemAlerta("A licitação não pertence ao processo informado!");
        return false;
    }

    private boolean itemCadastrado(String item) {
        // Blanks the edited row's material so it does not match itself; finally restores it.
        linhaEdicao.setCellData(1, "");
        try {
            for (int i = 0; i < eddyModel.getRowCount(); i++) {
                String idItem = Util.extrairStr(eddyModel.getCellAt(i, 1).getData());
                if (idItem.equals(item)) {
                    return true;
                }
            }
            return false;
        } finally {
            linhaEdicao.setCellData(1, item);
        }
    }

    /**
     * @param verificarDadosProcesso the verificarDadosProcesso to set
     */
    public void setVerificarDadosProcesso(boolean verificarDadosProcesso) {
        this.verificarDadosProcesso = verificarDadosProcesso;
    }
}
