/*
 * Edits one row of CONTABIL_CONVENIO keyed by ID_CONVENIO and ID_ORGAO. It builds the form with
 * the shared helpers from ContratoCad and leaves loading and saving to ModeloCadastro. The
 * constructor sets up either a blank insertion form or an edit form, and only the edit form gets
 * the payments and status tabs, which are built from the loaded values. When saving, salvar
 * validates the number, camposExtrasSalvar adds órgão and exercício, and aposInserir hands the new
 * key to callbackNovoRegistro. Closing through a button, F5 or a successful save runs fechar,
 * which notifies callback.
 */
package comum.cadastro;

import static comum.cadastro.ContratoCad.formulario;
import static comum.cadastro.ContratoCad.mascara;
import static comum.cadastro.ContratoCad.nomear;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/** Cadastro de um convênio (CONTABIL_CONVENIO); de um convênio já gravado mostra seus pagamentos e suas situações. */
@SuppressWarnings("serial")
public class ConvenioCad extends ModeloCadastro {

    /** Recebe a chave (literais SQL) do convênio incluído. */
    public interface Callback {

        /**
         * Receives getChaveValor() right after an insertion, so a caller can select or open the
         * record just created.
         */
        void acao(String[] chaveNovoRegistro);
    }

    private Acesso acesso;
    private String id_orgao;
    private int idExercicio;
    /**
     * Called with no arguments each time the form closes through fechar, whether it was saved or
     * cancelled.
     */
    private componente.Callback callback;
    private Callback callbackNovoRegistro;

    public ConvenioCad(Acesso acesso, String[] chave, String id_orgao, int idExercicio, String usuario) {
        super(acesso, "CONTABIL_CONVENIO", new String[]{"ID_CONVENIO", "ID_ORGAO"}, chave);
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.idExercicio = idExercicio;
        initComponents();
        setRoot(pnlCorpo);
        // initComponents must run before this branch because both paths clear or read the fields
        // it creates.
        if (isInsercao()) {
            Util.limparCampos(pnlCorpo);
            txtAtivo.setSelected(true);
        } else {
            // Values are loaded before the contract, repasse and contrapartida fields are read
            // below; reading them first would give empty text. The number is part of the key, so
            // it is locked on edit.
            inserirValoresCampos();
            txtNumero.setEditable(false);
            // chave holds SQL literals, so the quotes are stripped; for example '12345678' becomes
            // 12345678.
            String idConvenio = Util.desmascarar("'", chave[0]);
            String idContrato = Util.desmascarar("####/####", txtContrato.getText()).trim();
            ConvenioCompletoPagto pnlPagto = new ConvenioCompletoPagto(acesso, id_orgao, idExercicio, idConvenio);
            // An empty contract field is passed as null rather than as an empty string.
            pnlPagto.setIdCovenio(idContrato.isEmpty() ? null : idContrato);
            // The payments tab gets the sum of repasse and contrapartida, so 100.000,00 and
            // 20.000,00 give 120000.0; the convenente value is not included.
            pnlPagto.setTotalConvenio(Util.parseBrStrToDouble(txtValor.getText()) + Util.parseBrStrToDouble(txtValorContra.getText()));
            ConvenioCompletoStatus pnlStatus = new ConvenioCompletoStatus(acesso, id_orgao, idExercicio, usuario);
            pnlStatus.setIdConvenio(idConvenio);
            tabs.addTab("Pagamentos e Empenhos", pnlPagto);
            tabs.addTab("Situação", pnlStatus);
        }
    }

    public void setCallback(componente.Callback callback) {
        this.callback = callback;
    }

    public void setCallbackNovoRegistro(Callback callbackNovoRegistro) {
        this.callbackNovoRegistro = callbackNovoRegistro;
    }

    /** A aplicação (código de recurso) do novo convênio. */
    public void setIdAplicacao(String idAplicacao) {
        // The constructor clears every field on insertion, so this must be called after
        // construction or the value is wiped.
        txtAplicacao.setText(idAplicacao);
    }

    @Override
    protected boolean salvar() {
        // The mask ####/#### holds eight digits, so a complete number such as 1234/5678 unmasks to
        // 12345678. Anything shorter is rejected with an alert.
        String numero = Util.desmascarar("####/####", txtNumero.getText()).trim();
        if (numero.length() != 8) {
            Util.mensagemAlerta("Informe o número do convênio!");
            return false;
        }
        // Duplicates are checked only on insertion, since an edit cannot change the locked number.
        if (isInsercao() && acesso.nItens("CONTABIL_CONVENIO", "ID_CONVENIO = " + Util.quotarStr(numero) + " and ID_ORGAO = " + Util.quotarStr(id_orgao)) > 0) {
            Util.mensagemAlerta("Convênio já cadastrado!");
            return false;
        }
        return true;
    }

    @Override
    protected CampoValor[] camposExtrasSalvar() {
        // Órgão and exercício have no field on the form, so they come from the constructor
        // arguments and are added to every save.
        return new CampoValor[]{new CampoValor(id_orgao, "ID_ORGAO"), new CampoValor(idExercicio + "", "ID_EXERCICIO")};
    }

    @Override
    protected void aposInserir() {
        if (callbackNovoRegistro != null) {
            callbackNovoRegistro.acao(getChaveValor());
        }
    }

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    @Override
    protected void eventoF5() {
        fechar();
    }

    @Override
    protected void eventoF6() {
        btnSalvarActionPerformed();
    }

    /**
     * When aplicar fails and no error message is stored, nothing more is shown and the form stays
     * open.
     */
    private void btnSalvarActionPerformed() {
        if (aplicar()) {
            fechar();
        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar o convênio.", getUltimaMsgErro());
        }
    }

    private void initComponents() {
        txtNumero = nomear(mascara("####/####"), "ID_CONVENIO");
        txtAplicacao = nomear(new JTextField(), "ID_APLICACAO");
        txtValor = nomear(new EddyNumericField(), "VALOR");
        txtValorContra = nomear(new EddyNumericField(), "VALOR_CONTRA");
        txtContrato = nomear(mascara("####/####"), "ID_CONTRATO");
        txtAtivo = nomear(new JCheckBox(), "ATIVO");
        txtAtivo.setOpaque(false);
        // The combo items carry F or J as their ids; the visible text is only a label.
        JComboBox txtTipo = nomear(new JComboBox(), "TIPO_FORNECEDOR");
        txtTipo.addItem(new CampoValor("Pessoa física", "F"));
        txtTipo.addItem(new CampoValor("Pessoa jurídica", "J"));

        pnlCorpo = formulario(
                "Número:", txtNumero,
                "Aplicação (recurso):", txtAplicacao,
                "Recurso da contrapartida:", nomear(new JTextField(), "ID_RECURSO_CONTRA"),
                "Convenente:", txtTipo,
                "CPF/CNPJ do convenente:", nomear(new JTextField(), "CPF_CNPJ"),
                "Valor do repasse:", txtValor,
                "Valor da contrapartida:", txtValorContra,
                "Valor do convenente:", nomear(new EddyNumericField(), "VALOR_CONVENENTE"),
                "Fim da vigência:", nomear(mascara("##/##/####"), "DT_VIGENCIA_FINAL"),
                "Fim da prorrogação:", nomear(mascara("##/##/####"), "DT_PRORROGA_FINAL"),
                "Contrato/licitação:", txtContrato,
                "Ativo:", txtAtivo);

        // Only the form tab is added here. The constructor appends the payment and status tabs
        // afterwards, and only when editing.
        tabs = new JTabbedPane();
        tabs.setFont(new Font("Dialog", 0, 11));
        tabs.addTab("Convênio", pnlCorpo);

        JLabel lblTitulo = new JLabel("Convênio");
        lblTitulo.setFont(new Font("Dialog", 1, 14));
        lblTitulo.setForeground(new Color(0, 102, 204));

        JButton btnSalvar = new JButton("Salvar & Fechar");
        btnSalvar.setToolTipText("F6");
        btnSalvar.setFont(new Font("Dialog", 0, 11));
        btnSalvar.addActionListener(e -> btnSalvarActionPerformed());
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.setToolTipText("F5");
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.addActionListener(e -> fechar());
        JPanel pnlBaixo = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBaixo.setBackground(new Color(255, 255, 255));
        pnlBaixo.add(btnSalvar);
        pnlBaixo.add(btnCancelar);

        setBackground(new Color(255, 255, 255));
        setLayout(new BorderLayout());
        add(lblTitulo, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
        add(pnlBaixo, BorderLayout.SOUTH);
    }

    private JPanel pnlCorpo;
    private JTabbedPane tabs;
    private EddyFormattedTextField txtNumero;
    private JTextField txtAplicacao;
    private EddyNumericField txtValor;
    private EddyNumericField txtValorContra;
    private EddyFormattedTextField txtContrato;
    private JCheckBox txtAtivo;
}
