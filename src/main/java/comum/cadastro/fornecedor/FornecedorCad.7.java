package comum.cadastro.fornecedor;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FornecedorCad extends ModeloCadastro {

    private JButton btnCancelar;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JCheckBox chkAutarquia;
    private JCheckBox chkAutorizado;
    private JCheckBox chkContaConfirmada;
    private JCheckBox chkContaMultipla;
    private JCheckBox chkContaPoupanca;
    private JCheckBox chkDirf;
    private JCheckBox chkEnviarEmail;
    private JCheckBox chkFolha;
    private JCheckBox chkGastoFixo;
    private JCheckBox chkInativo;
    private JCheckBox chkInss;
    private JCheckBox chkIrrf;
    private JCheckBox chkServidor;
    private JCheckBox chkSimplesN;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JLabel jLabel45;
    private JLabel jLabelDtFundacao;
    private JPanel jPanel2;
    private JPanel jPannelCodBarra;
    private JPanel jPannelDadosComplementares;
    private JPanel jPannelDadosPresidente;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTabbedPane jTabbedPane1;
    public EddyLinkLabel labAjuda1;
    public EddyLinkLabel lblAlterar;
    public EddyLinkLabel lblAlterarCodBarFat;
    public EddyLinkLabel lblAlterarDadosComp;
    public EddyLinkLabel lblAlterarDadosPresidente;
    private JLabel lblCPFCNPJ;
    private JLabel lblCPFCNPJ1;
    private JLabel lblCPFCNPJ2;
    public EddyLinkLabel lblCancelar;
    public EddyLinkLabel lblCancelarCodBarFat;
    public EddyLinkLabel lblCancelarDadosComp;
    public EddyLinkLabel lblCancelarDadosPresidente;
    public EddyLinkLabel lblInserir;
    public EddyLinkLabel lblInserirCodBarFat;
    public EddyLinkLabel lblInserirDadosComp;
    public EddyLinkLabel lblInserirDadosPresidente;
    public EddyLinkLabel lblRemover;
    public EddyLinkLabel lblRemoverCodBarFat;
    public EddyLinkLabel lblRemoverDadosComp;
    public EddyLinkLabel lblRemoverDadosPresidente;
    public EddyLinkLabel lblSalvar;
    public EddyLinkLabel lblSalvarCodBarFat;
    public EddyLinkLabel lblSalvarDadosComp;
    public EddyLinkLabel lblSalvarDadosPresidente;
    private JPanel pnlBaixo;
    private JPanel pnlCorpo;
    private JScrollPane scrlCodBarFat;
    private JScrollPane scrlDadosComp;
    private JScrollPane scrlDadosPresidente;
    private JScrollPane scrlRetencao;
    EddyFormattedTextField txtAdministrador;
    EddyFormattedTextField txtAgencia;
    protected JTextField txtBairro;
    protected EddyFormattedTextField txtCEP;
    protected EddyFormattedTextField txtCPFCNPJ;
    protected EddyFormattedTextField txtCPFCNPJSOCIO;
    protected JTextField txtCidade;
    EddyNumericField txtCodBanco;
    protected EddyNumericField txtCodigo;
    private EddyNumericField txtCompetencia;
    JTextField txtConta;
    EddyFormattedTextField txtDDD;
    private EddyFormattedTextField txtDtFundacao;
    private EddyFormattedTextField txtDtInclusao;
    protected JTextField txtEmail;
    protected JTextField txtEmailPessoal;
    protected JTextField txtEndereco;
    protected JTextField txtFantasia;
    protected JTextField txtFax;
    protected JTextField txtFone;
    private JComboBox txtGPS;
    protected JTextArea txtHistorico1;
    JTextArea txtHistorico2;
    protected JTextField txtInscEstadual;
    protected JTextField txtInscInss;
    protected JTextField txtInscMunicipal;
    protected JTextField txtNome;
    protected EddyNumericField txtNumero;
    private JTextField txtPis;
    protected JTextField txtSalario;

    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        pnlCorpo = new JPanel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        txtNome = new JTextField();
        txtCodigo = new EddyNumericField();
        txtTipo = new JComboBox<>();
        jLabel24 = new JLabel();
        lblCPFCNPJ = new JLabel();
        txtCPFCNPJSOCIO = new EddyFormattedTextField();
        txtDDD = new EddyFormattedTextField();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        txtEndereco = new JTextField();
        txtBairro = new JTextField();
        jLabel22 = new JLabel();
        jLabel25 = new JLabel();
        txtCidade = new JTextField();
        jLabel27 = new JLabel();
        txtCodBanco = new EddyNumericField();
        jLabel28 = new JLabel();
        txtAgencia = new EddyFormattedTextField();
        txtConta = new JTextField();
        jLabel29 = new JLabel();
        jLabel31 = new JLabel();
        txtTipoFornecedor = new JComboBox<>();
        chkAutorizado = new JCheckBox();
        jLabel32 = new JLabel();
        txtFantasia = new JTextField();
        jLabel33 = new JLabel();
        chkInss = new JCheckBox();
        chkIrrf = new JCheckBox();
        jLabel36 = new JLabel();
        txtUrl = new JTextField();
        jLabel37 = new JLabel();
        txtEmail = new JTextField();
        jLabel38 = new JLabel();
        txtInscMunicipal = new JTextField();
        jLabel39 = new JLabel();
        txtInscEstadual = new JTextField();
        txtFone = new JTextField();
        txtFax = new JTextField();
        jLabel40 = new JLabel();
        txtCompetencia = new EddyNumericField();
        jLabel41 = new JLabel();
        jScrollPane3 = new JScrollPane();
        txtHistorico1 = new JTextArea();
        jScrollPane4 = new JScrollPane();
        txtHistorico2 = new JTextArea();
        jLabel42 = new JLabel();
        jLabel43 = new JLabel();
        txtInscInss = new JTextField();
        jLabel35 = new JLabel();
        txtGPS = new JComboBox<>();
        jLabel21 = new JLabel();
        txtNumero = new EddyNumericField();
        jLabel23 = new JLabel();
        txtCEP = new EddyFormattedTextField();
        jLabel26 = new JLabel();
        txtUF = new JComboBox<>();
        jLabel34 = new JLabel();
        txtPis = new JTextField();
        jLabel30 = new JLabel();
        txtSalario = new JTextField();
        chkContaPoupanca = new JCheckBox();
        chkInativo = new JCheckBox();
        txtDtInclusao = new EddyFormattedTextField();
        jLabel17 = new JLabel();
        chkContaConfirmada = new JCheckBox();
        chkServidor = new JCheckBox();
        chkAutarquia = new JCheckBox();
        chkSimplesN = new JCheckBox();
        chkGastoFixo = new JCheckBox();
        pnlBaixo = new JPanel();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        labAjuda1 = new EddyLinkLabel();
        chkContaMultipla = new JCheckBox();
        chkEnviarEmail = new JCheckBox();
        txtDtFundacao = new EddyFormattedTextField();
        jLabelDtFundacao = new JLabel();
        jLabel44 = new JLabel();
        txtporte = new JComboBox<>();
        chkDirf = new JCheckBox();
        lblCPFCNPJ1 = new JLabel();
        txtCPFCNPJ = new EddyFormattedTextField();
        lblCPFCNPJ2 = new JLabel();
        txtEmailPessoal = new JTextField();
        jLabel45 = new JLabel();
        txtAdministrador = new EddyFormattedTextField();
        chkFolha = new JCheckBox();
        jPanel2 = new JPanel();
        scrlRetencao = new JScrollPane();
        lblRemover = new EddyLinkLabel();
        lblCancelar = new EddyLinkLabel();
        lblSalvar = new EddyLinkLabel();
        lblAlterar = new EddyLinkLabel();
        lblInserir = new EddyLinkLabel();
        jPannelDadosPresidente = new JPanel();
        scrlDadosPresidente = new JScrollPane();
        lblRemoverDadosPresidente = new EddyLinkLabel();
        lblCancelarDadosPresidente = new EddyLinkLabel();
        lblSalvarDadosPresidente = new EddyLinkLabel();
        lblAlterarDadosPresidente = new EddyLinkLabel();
        lblInserirDadosPresidente = new EddyLinkLabel();
        jPannelDadosComplementares = new JPanel();
        scrlDadosComp = new JScrollPane();
        lblRemoverDadosComp = new EddyLinkLabel();
        lblCancelarDadosComp = new EddyLinkLabel();
        lblSalvarDadosComp = new EddyLinkLabel();
        lblAlterarDadosComp = new EddyLinkLabel();
        lblInserirDadosComp = new EddyLinkLabel();
        jPannelCodBarra = new JPanel();
        scrlCodBarFat = new JScrollPane();
        lblRemoverCodBarFat = new EddyLinkLabel();
        lblCancelarCodBarFat = new EddyLinkLabel();
        lblSalvarCodBarFat = new EddyLinkLabel();
        lblAlterarCodBarFat = new EddyLinkLabel();
        lblInserirCodBarFat = new EddyLinkLabel();

        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(860, 700));
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setMinimumSize(new Dimension(132, 50));

        jScrollPane2.setBackground(new Color(255, 255, 255));
        jScrollPane2.setBorder(null);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setToolTipText("");

        pnlCorpo.setBackground(new Color(255, 255, 255));
        pnlCorpo.setPreferredSize(new Dimension(828, 730));

        jLabel15.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel15.setText("Código:");

        jLabel16.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel16.setForeground(new Color(255, 0, 0));
        jLabel16.setText("Nome/Razão social:");

        txtNome.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtNome.setForeground(new Color(255, 0, 0));
        txtNome.setMaximumSize(new Dimension(500, 28));
        txtNome.setName("NOME"); // NOI18N
        txtNome.setPreferredSize(new Dimension(69, 21));
        txtNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });

        txtCodigo.setEditable(false);
        txtCodigo.setDecimalFormat("");
        txtCodigo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodigo.setIntegerOnly(true);
        txtCodigo.setName(""); // NOI18N
        txtCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });

        txtTipo.setBackground(new Color(255, 255, 251));
        txtTipo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtTipo.setMaximumSize(new Dimension(500, 28));
        txtTipo.setName("ID_TIPO"); // NOI18N
        txtTipo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtTipoActionPerformed(evt);
            }
        });
        txtTipo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTipoKeyPressed(evt);
            }
        });

        jLabel24.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel24.setText("Tipo de pessoa:");

        lblCPFCNPJ.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblCPFCNPJ.setText("CPF/CNPJ:");

        txtCPFCNPJSOCIO.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtCPFCNPJSOCIO.setMask("###.###.###-##");
        txtCPFCNPJSOCIO.setName("CPF_CNPJ_SOCIO"); // NOI18N
        txtCPFCNPJSOCIO.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtCPFCNPJSOCIOFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCPFCNPJSOCIOFocusLost(evt);
            }
        });
        txtCPFCNPJSOCIO.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCPFCNPJSOCIOKeyPressed(evt);
            }
        });

        txtDDD.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtDDD.setMask("(##)");
        txtDDD.setName("FONE_DDD"); // NOI18N
        txtDDD.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDDDKeyPressed(evt);
            }
        });

        jLabel18.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel18.setText("DDD:");

        jLabel19.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel19.setText("Fone:");

        jLabel20.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel20.setText("Endereço:");

        txtEndereco.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtEndereco.setMaximumSize(new Dimension(500, 28));
        txtEndereco.setName("ENDERECO"); // NOI18N
        txtEndereco.setPreferredSize(new Dimension(69, 21));
        txtEndereco.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEnderecoKeyPressed(evt);
            }
        });

        txtBairro.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtBairro.setMaximumSize(new Dimension(500, 28));
        txtBairro.setName("BAIRRO"); // NOI18N
        txtBairro.setPreferredSize(new Dimension(69, 21));
        txtBairro.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtBairroKeyPressed(evt);
            }
        });

        jLabel22.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel22.setText("Bairro:");

        jLabel25.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel25.setText("Cidade:");

        txtCidade.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCidade.setMaximumSize(new Dimension(500, 28));
        txtCidade.setName("CIDADE"); // NOI18N
        txtCidade.setPreferredSize(new Dimension(69, 21));
        txtCidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCidadeKeyPressed(evt);
            }
        });

        jLabel27.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel27.setText("Banco No.:");

        txtCodBanco.setDecimalFormat("");
        txtCodBanco.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodBanco.setIntegerOnly(true);
        txtCodBanco.setName("FEBRABAN"); // NOI18N
        txtCodBanco.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodBancoKeyPressed(evt);
            }
        });

        jLabel28.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel28.setText("Agência:");

        txtAgencia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtAgencia.setName("BANCO_AGENCIA"); // NOI18N
        txtAgencia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtAgenciaKeyPressed(evt);
            }
        });

        txtConta.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtConta.setName("BANCO_CONTA"); // NOI18N
        txtConta.setPreferredSize(new Dimension(69, 21));
        txtConta.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtContaKeyPressed(evt);
            }
        });

        jLabel29.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel29.setText("Conta:");

        jLabel31.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel31.setText("Tipo:");

        txtTipoFornecedor.setBackground(new Color(255, 255, 251));
        txtTipoFornecedor.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtTipoFornecedor.setName("CREDOR"); // NOI18N
        txtTipoFornecedor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTipoFornecedorKeyPressed(evt);
            }
        });

        chkAutorizado.setBackground(new Color(255, 255, 255));
        chkAutorizado.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkAutorizado.setText("Autorizado");
        chkAutorizado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAutorizado.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkAutorizadoKeyPressed(evt);
            }
        });

        jLabel32.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel32.setText("Fantasia:");

        txtFantasia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtFantasia.setMaximumSize(new Dimension(500, 28));
        txtFantasia.setName("FANTASIA"); // NOI18N
        txtFantasia.setPreferredSize(new Dimension(69, 21));
        txtFantasia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFantasiaKeyPressed(evt);
            }
        });

        jLabel33.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel33.setText("Fax:");

        chkInss.setBackground(new Color(254, 254, 254));
        chkInss.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkInss.setText("INSS");
        chkInss.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkInss.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkInssKeyPressed(evt);
            }
        });

        chkIrrf.setBackground(new Color(254, 254, 254));
        chkIrrf.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkIrrf.setText("IRRF");
        chkIrrf.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIrrf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkIrrfKeyPressed(evt);
            }
        });

        jLabel36.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel36.setText("E-mail Profissional:");

        txtUrl.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtUrl.setName("URL"); // NOI18N
        txtUrl.setPreferredSize(new Dimension(69, 21));
        txtUrl.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtUrlKeyPressed(evt);
            }
        });

        jLabel37.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel37.setText("Home-page:");

        txtEmail.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtEmail.setName("E_MAIL"); // NOI18N
        txtEmail.setPreferredSize(new Dimension(69, 21));
        txtEmail.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });

        jLabel38.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel38.setText("Insc. Municipal:");

        txtInscMunicipal.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtInscMunicipal.setName("INS_MUNICIPAL"); // NOI18N
        txtInscMunicipal.setPreferredSize(new Dimension(69, 21));
        txtInscMunicipal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtInscMunicipalActionPerformed(evt);
            }
        });
        txtInscMunicipal.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtInscMunicipalFocusGained(evt);
            }
        });
        txtInscMunicipal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtInscMunicipalKeyPressed(evt);
            }
        });

        jLabel39.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel39.setText("Insc. Estadual:");

        txtInscEstadual.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtInscEstadual.setName("INS_ESTADUAL"); // NOI18N
        txtInscEstadual.setPreferredSize(new Dimension(69, 21));
        txtInscEstadual.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtInscEstadualKeyPressed(evt);
            }
        });

        txtFone.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtFone.setName("FONE"); // NOI18N
        txtFone.setPreferredSize(new Dimension(69, 21));
        txtFone.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFoneKeyPressed(evt);
            }
        });

        txtFax.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtFax.setName("FAX"); // NOI18N
        txtFax.setPreferredSize(new Dimension(69, 21));
        txtFax.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFaxKeyPressed(evt);
            }
        });

        jLabel40.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel40.setText("Competência:");

        txtCompetencia.setDecimalFormat("");
        txtCompetencia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCompetencia.setIntegerOnly(true);
        txtCompetencia.setName("COMP_CADASTRO"); // NOI18N
        txtCompetencia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCompetenciaKeyPressed(evt);
            }
        });

        jLabel41.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel41.setText("Finalidade:");

        txtHistorico1.setColumns(20);
        txtHistorico1.setFont(new Font("Courier", 0, 11)); // NOI18N
        txtHistorico1.setLineWrap(true);
        txtHistorico1.setRows(5);
        txtHistorico1.setFocusAccelerator('\t');
        txtHistorico1.setMaximumSize(new Dimension(700, 28));
        txtHistorico1.setName("FINALIDADE"); // NOI18N
        txtHistorico1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtHistorico1FocusGained(evt);
            }
        });
        jScrollPane3.setViewportView(txtHistorico1);

        txtHistorico2.setColumns(20);
        txtHistorico2.setFont(new Font("Courier", 0, 11)); // NOI18N
        txtHistorico2.setLineWrap(true);
        txtHistorico2.setRows(5);
        txtHistorico2.setFocusAccelerator('\t');
        txtHistorico2.setMaximumSize(new Dimension(500, 28));
        txtHistorico2.setName("ATIVIDADE"); // NOI18N
        txtHistorico2.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtHistorico2FocusGained(evt);
            }
        });
        txtHistorico2.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtHistorico2KeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(txtHistorico2);

        jLabel42.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel42.setText("Atividade:");

        jLabel43.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel43.setText("Insc. INSS:");

        txtInscInss.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtInscInss.setName("INS_INSS"); // NOI18N
        txtInscInss.setPreferredSize(new Dimension(69, 21));
        txtInscInss.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtInscInssKeyPressed(evt);
            }
        });

        jLabel35.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel35.setText("Cód. GPS:");

        txtGPS.setBackground(new Color(255, 255, 251));
        txtGPS.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtGPS.setMaximumSize(new Dimension(700, 28));
        txtGPS.setName("COD_GPS"); // NOI18N
        txtGPS.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtGPSKeyPressed(evt);
            }
        });

        jLabel21.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel21.setText("Número:");

        txtNumero.setDecimalFormat("");
        txtNumero.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtNumero.setIntegerOnly(true);
        txtNumero.setName("NUMERO"); // NOI18N
        txtNumero.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });

        jLabel23.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel23.setText("CEP:");

        txtCEP.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCEP.setMask("#####-###");
        txtCEP.setName("CEP"); // NOI18N
        txtCEP.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCEPKeyPressed(evt);
            }
        });

        jLabel26.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel26.setText("UF:");

        txtUF.setBackground(new Color(255, 255, 251));
        txtUF.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtUF.setName("ESTADO"); // NOI18N
        txtUF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtUFActionPerformed(evt);
            }
        });
        txtUF.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtUFKeyPressed(evt);
            }
        });

        jLabel34.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel34.setText("PIS:");

        txtPis.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtPis.setName("PIS"); // NOI18N
        txtPis.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPisKeyPressed(evt);
            }
        });

        jLabel30.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel30.setText("Renda/Salário:");

        txtSalario.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtSalario.setName("SALARIO"); // NOI18N
        txtSalario.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSalarioKeyPressed(evt);
            }
        });

        chkContaPoupanca.setBackground(new Color(254, 254, 254));
        chkContaPoupanca.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkContaPoupanca.setText("Poupança");
        chkContaPoupanca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkContaPoupanca.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkContaPoupancaKeyPressed(evt);
            }
        });

        chkInativo.setBackground(new Color(255, 255, 255));
        chkInativo.setFont(new Font("Dialog", 1, 11)); // NOI18N
        chkInativo.setText("Inativo");
        chkInativo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkInativo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkInativoKeyPressed(evt);
            }
        });

        txtDtInclusao.setEditable(false);
        txtDtInclusao.setForeground(new Color(0, 0, 255));
        txtDtInclusao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtDtInclusao.setMask("##/##/####");
        txtDtInclusao.setName("DT_INCLUSAO"); // NOI18N

        jLabel17.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel17.setText("Data de Inclusão:");

        chkContaConfirmada.setBackground(new Color(254, 254, 254));
        chkContaConfirmada.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkContaConfirmada.setText("Conta bancária confirmada");
        chkContaConfirmada.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkContaConfirmada.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkContaConfirmadaKeyPressed(evt);
            }
        });

        chkServidor.setBackground(new Color(255, 255, 255));
        chkServidor.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkServidor.setText("Servidor Municipal");
        chkServidor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkServidor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkServidorKeyPressed(evt);
            }
        });

        chkAutarquia.setBackground(new Color(255, 255, 255));
        chkAutarquia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkAutarquia.setText("Mod. de Despesa 91");
        chkAutarquia.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAutarquia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkAutarquiaKeyPressed(evt);
            }
        });

        chkSimplesN.setBackground(new Color(254, 254, 254));
        chkSimplesN.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkSimplesN.setText("Simples Nacional");
        chkSimplesN.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        chkGastoFixo.setBackground(new Color(255, 255, 255));
        chkGastoFixo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkGastoFixo.setText("Gasto fixo");
        chkGastoFixo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        pnlBaixo.setBackground(new Color(255, 255, 255));

        btnSalvar.setBackground(new Color(250, 250, 250));
        btnSalvar.setFont(new Font("Dialog", 0, 10)); // NOI18N
        btnSalvar.setIcon(new ImageIcon(getClass().getResource("/img/save.png"))); // NOI18N
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("F7-Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(250, 250, 250));
        btnCancelar.setFont(new Font("Dialog", 0, 10)); // NOI18N
        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/img/action_delete.png"))); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setToolTipText("F12 Cancelar & Fechar");
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(250, 250, 250));
        btnIncluir.setFont(new Font("Dialog", 0, 10)); // NOI18N
        btnIncluir.setIcon(new ImageIcon(getClass().getResource("/img/save_new.png"))); // NOI18N
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("F3-Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });
        btnIncluir.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                btnIncluirKeyPressed(evt);
            }
        });

        labAjuda1.setBackground(new Color(255, 255, 255));
        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png"))); // NOI18N
        labAjuda1.setText("Ajuda");
        labAjuda1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labAjuda1.setName(""); // NOI18N
        labAjuda1.setOpaque(false);
        labAjuda1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                labAjuda1MouseClicked(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(btnIncluir, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(btnSalvar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                .add(347, 347, 347)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(btnIncluir)
            .add(btnSalvar)
            .add(btnCancelar)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(3, 3, 3)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        chkContaMultipla.setBackground(new Color(254, 254, 254));
        chkContaMultipla.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkContaMultipla.setText("Contas Múltiplas");
        chkContaMultipla.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkContaMultipla.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkContaMultiplaKeyPressed(evt);
            }
        });

        chkEnviarEmail.setBackground(new Color(254, 254, 254));
        chkEnviarEmail.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkEnviarEmail.setText("Aviso de liquidação");
        chkEnviarEmail.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        txtDtFundacao.setForeground(new Color(0, 0, 255));
        txtDtFundacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtDtFundacao.setMask("##/##/####");
        txtDtFundacao.setName("DT_FUNDACAO"); // NOI18N

        jLabelDtFundacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabelDtFundacao.setText("Data de Fundação ");

        jLabel44.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel44.setText("Classificação de Porte:");

        txtporte.setBackground(new Color(255, 255, 251));
        txtporte.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtporte.setName(""); // NOI18N
        txtporte.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtporteActionPerformed(evt);
            }
        });
        txtporte.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtporteKeyPressed(evt);
            }
        });

        chkDirf.setBackground(new Color(254, 254, 254));
        chkDirf.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkDirf.setText("Não mostrar na DIRF");
        chkDirf.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkDirf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkDirfKeyPressed(evt);
            }
        });

        lblCPFCNPJ1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblCPFCNPJ1.setText("Sócio (CPF):");

        txtCPFCNPJ.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtCPFCNPJ.setMask("##################");
        txtCPFCNPJ.setName("CPF_CNPJ"); // NOI18N
        txtCPFCNPJ.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCPFCNPJFocusLost(evt);
            }
        });
        txtCPFCNPJ.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCPFCNPJKeyPressed(evt);
            }
        });

        lblCPFCNPJ2.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblCPFCNPJ2.setText("Administrador (CPF):");

        txtEmailPessoal.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtEmailPessoal.setName("E_MAIL_PESSOAL"); // NOI18N
        txtEmailPessoal.setPreferredSize(new Dimension(69, 21));
        txtEmailPessoal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEmailPessoalKeyPressed(evt);
            }
        });

        jLabel45.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel45.setText("E-mail Pessoal:");

        txtAdministrador.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtAdministrador.setMask("###.###.###-##");
        txtAdministrador.setName("ADMINISTRADOR"); // NOI18N
        txtAdministrador.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtAdministradorFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtAdministradorFocusLost(evt);
            }
        });
        txtAdministrador.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent evt) {
                txtAdministradorMouseExited(evt);
            }
        });
        txtAdministrador.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtAdministradorKeyPressed(evt);
            }
        });

        chkFolha.setBackground(new Color(254, 254, 254));
        chkFolha.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkFolha.setText("Folha de Pagamento");
        chkFolha.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkFolha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkFolhaKeyPressed(evt);
            }
        });

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jScrollPane3)
                        .add(10, 10, 10)
                        .add(jScrollPane4)
                        .add(90, 90, 90))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlBaixo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel41)
                                .add(418, 418, 418)
                                .add(jLabel42)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel15)
                            .add(jLabel32)
                            .add(jLabel19)
                            .add(jLabel20)
                            .add(jLabel22)
                            .add(jLabel25)
                            .add(jLabel39)
                            .add(jLabel38)
                            .add(jLabel36)
                            .add(jLabel35)
                            .add(jLabel27)
                            .add(jLabel24)
                            .add(lblCPFCNPJ)
                            .add(jLabel16)
                            .add(lblCPFCNPJ1)))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel45))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(lblCPFCNPJ2)))
                .add(30, 30, 30)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(GroupLayout.TRAILING, txtFantasia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                .add(30, 30, 30)
                                .add(jLabel17)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtDtInclusao, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel40)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtCompetencia, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                            .add(txtTipo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txtNome, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .add(txtCPFCNPJ, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                        .add(52, 52, 52)
                                        .add(txtTipoFornecedor, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE))
                                    .add(jLabel31)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtFone, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel33)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtFax, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel18)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtDDD, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                            .add(txtCPFCNPJSOCIO, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txtAdministrador, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(chkContaMultipla)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(chkDirf)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(chkServidor)
                                            .add(chkInativo)
                                            .add(chkAutorizado)
                                            .add(chkAutarquia, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                        .add(29, 29, 29)
                                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(chkInss, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                            .add(chkGastoFixo)
                                            .add(chkSimplesN)
                                            .add(chkIrrf, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                            .add(chkEnviarEmail, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)))
                                    .add(chkFolha))
                                .add(0, 0, Short.MAX_VALUE))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtGPS, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel37)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtUrl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodBanco, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel28)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtAgencia, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel29)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtConta, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkContaPoupanca)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkContaConfirmada))
                            .add(txtCidade, GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE)
                            .add(txtBairro, GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtInscMunicipal, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel30))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtInscEstadual, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel43)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(txtInscInss, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(txtSalario, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jLabel44)
                                    .add(txtEndereco, GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(pnlCorpoLayout.createSequentialGroup()
                                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(pnlCorpoLayout.createSequentialGroup()
                                                    .add(24, 24, 24)
                                                    .add(jLabel26))
                                                .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                                                    .add(18, 18, 18)
                                                    .add(jLabel23))
                                                .add(GroupLayout.LEADING, jLabel21)
                                                .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                                                    .add(22, 22, 22)
                                                    .add(jLabel34)))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(txtNumero, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                                .add(txtCEP, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                                .add(txtPis, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                                .add(txtUF, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)))
                                        .add(pnlCorpoLayout.createSequentialGroup()
                                            .add(jLabelDtFundacao)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(txtDtFundacao, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)))
                                    .add(txtporte, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .add(txtEmailPessoal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(91, 91, 91))))
        );
        pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(11, 11, 11)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel17)
                                .add(txtDtInclusao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel40)
                                .add(txtCompetencia, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(chkAutorizado))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel15))))
                    .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(chkGastoFixo)))
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtTipo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(7, 7, 7)
                                .add(jLabel24)))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel31)
                                .add(txtTipoFornecedor, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(txtCPFCNPJ, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(lblCPFCNPJ)))
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(22, 22, 22)
                                .add(lblCPFCNPJ1))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(txtCPFCNPJSOCIO, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtAdministrador, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .add(lblCPFCNPJ2))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtNome, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel16))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(chkInativo))
                            .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkSimplesN)))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkIrrf)
                            .add(chkServidor))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkInss)
                            .add(chkAutarquia))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkEnviarEmail)
                            .add(chkContaMultipla))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(chkDirf)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(chkFolha)))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtFantasia, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel32)))
                .add(5, 5, 5)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtFone, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel33)
                        .add(txtFax, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel18)
                        .add(txtDDD, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel44)
                        .add(txtporte, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel19)))
                .add(4, 4, 4)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabelDtFundacao)
                        .add(txtDtFundacao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .add(txtEndereco, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel20)))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtBairro, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel22)))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel25))
                            .add(txtCidade, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtInscEstadual, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel43)
                                .add(txtInscInss, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel39)))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtInscMunicipal, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel30)
                                .add(txtSalario, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel38)))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtEmail, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel37)
                                .add(txtUrl, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel36))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel21)
                            .add(txtNumero, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel23)
                            .add(txtCEP, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel26)
                            .add(txtUF, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel34)
                            .add(txtPis, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(jLabel45))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtEmailPessoal, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .add(11, 11, 11)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel35))
                    .add(txtGPS, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtCodBanco, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel28)
                        .add(txtAgencia, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel29)
                        .add(txtConta, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(chkContaPoupanca, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(chkContaConfirmada, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel27)))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel42)
                    .add(jLabel41))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE)
                    .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(26, 26, 26))
        );

        jScrollPane2.setViewportView(pnlCorpo);

        jTabbedPane1.addTab("Dados do fornecedor", jScrollPane2);

        jPanel2.setBackground(new Color(255, 255, 255));

        lblRemover.setBackground(new Color(255, 255, 255));
        lblRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemover.setToolTipText("Remover");
        lblRemover.setName(""); // NOI18N
        lblRemover.setOpaque(false);
        lblRemover.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverMouseClicked(evt);
            }
        });

        lblCancelar.setBackground(new Color(255, 255, 255));
        lblCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelar.setToolTipText("Cancelar");
        lblCancelar.setName(""); // NOI18N
        lblCancelar.setOpaque(false);
        lblCancelar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarMouseClicked(evt);
            }
        });

        lblSalvar.setBackground(new Color(255, 255, 255));
        lblSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvar.setToolTipText("Salvar");
        lblSalvar.setName(""); // NOI18N
        lblSalvar.setOpaque(false);
        lblSalvar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarMouseClicked(evt);
            }
        });

        lblAlterar.setBackground(new Color(255, 255, 255));
        lblAlterar.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterar.setToolTipText("Alterar");
        lblAlterar.setName(""); // NOI18N
        lblAlterar.setOpaque(false);
        lblAlterar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarMouseClicked(evt);
            }
        });

        lblInserir.setBackground(new Color(255, 255, 255));
        lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserir.setToolTipText("Incluir");
        lblInserir.setName(""); // NOI18N
        lblInserir.setOpaque(false);
        lblInserir.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirMouseClicked(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrlRetencao, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 731, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlRetencao, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(89, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("CEI", jPanel2);

        jPannelDadosPresidente.setBackground(new Color(255, 255, 255));

        lblRemoverDadosPresidente.setBackground(new Color(255, 255, 255));
        lblRemoverDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemoverDadosPresidente.setToolTipText("Remover");
        lblRemoverDadosPresidente.setName(""); // NOI18N
        lblRemoverDadosPresidente.setOpaque(false);
        lblRemoverDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverDadosPresidenteMouseClicked(evt);
            }
        });

        lblCancelarDadosPresidente.setBackground(new Color(255, 255, 255));
        lblCancelarDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelarDadosPresidente.setToolTipText("Cancelar");
        lblCancelarDadosPresidente.setName(""); // NOI18N
        lblCancelarDadosPresidente.setOpaque(false);
        lblCancelarDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarDadosPresidenteMouseClicked(evt);
            }
        });

        lblSalvarDadosPresidente.setBackground(new Color(255, 255, 255));
        lblSalvarDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvarDadosPresidente.setToolTipText("Salvar");
        lblSalvarDadosPresidente.setName(""); // NOI18N
        lblSalvarDadosPresidente.setOpaque(false);
        lblSalvarDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarDadosPresidenteMouseClicked(evt);
            }
        });

        lblAlterarDadosPresidente.setBackground(new Color(255, 255, 255));
        lblAlterarDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterarDadosPresidente.setToolTipText("Alterar");
        lblAlterarDadosPresidente.setName(""); // NOI18N
        lblAlterarDadosPresidente.setOpaque(false);
        lblAlterarDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarDadosPresidenteMouseClicked(evt);
            }
        });

        lblInserirDadosPresidente.setBackground(new Color(255, 255, 255));
        lblInserirDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserirDadosPresidente.setToolTipText("Incluir");
        lblInserirDadosPresidente.setName(""); // NOI18N
        lblInserirDadosPresidente.setOpaque(false);
        lblInserirDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirDadosPresidenteMouseClicked(evt);
            }
        });

        GroupLayout jPanelSegundoLayout = new GroupLayout(jPannelDadosPresidente);
        jPannelDadosPresidente.setLayout(jPanelSegundoLayout);
        jPanelSegundoLayout.setHorizontalGroup(jPanelSegundoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelSegundoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSegundoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrlDadosPresidente, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
                    .add(jPanelSegundoLayout.createSequentialGroup()
                        .add(lblInserirDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemoverDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 731, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelSegundoLayout.setVerticalGroup(jPanelSegundoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelSegundoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSegundoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanelSegundoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblAlterarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemoverDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lblInserirDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlDadosPresidente, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(89, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("3º Setor - Dados do Presidente", jPannelDadosPresidente);

        jPannelDadosComplementares.setBackground(new Color(255, 255, 255));

        lblRemoverDadosComp.setBackground(new Color(255, 255, 255));
        lblRemoverDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemoverDadosComp.setToolTipText("Remover");
        lblRemoverDadosComp.setName(""); // NOI18N
        lblRemoverDadosComp.setOpaque(false);
        lblRemoverDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverDadosCompMouseClicked(evt);
            }
        });

        lblCancelarDadosComp.setBackground(new Color(255, 255, 255));
        lblCancelarDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelarDadosComp.setToolTipText("Cancelar");
        lblCancelarDadosComp.setName(""); // NOI18N
        lblCancelarDadosComp.setOpaque(false);
        lblCancelarDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarDadosCompMouseClicked(evt);
            }
        });

        lblSalvarDadosComp.setBackground(new Color(255, 255, 255));
        lblSalvarDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvarDadosComp.setToolTipText("Salvar");
        lblSalvarDadosComp.setName(""); // NOI18N
        lblSalvarDadosComp.setOpaque(false);
        lblSalvarDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarDadosCompMouseClicked(evt);
            }
        });

        lblAlterarDadosComp.setBackground(new Color(255, 255, 255));
        lblAlterarDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterarDadosComp.setToolTipText("Alterar");
        lblAlterarDadosComp.setName(""); // NOI18N
        lblAlterarDadosComp.setOpaque(false);
        lblAlterarDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarDadosCompMouseClicked(evt);
            }
        });

        lblInserirDadosComp.setBackground(new Color(255, 255, 255));
        lblInserirDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserirDadosComp.setToolTipText("Incluir");
        lblInserirDadosComp.setName(""); // NOI18N
        lblInserirDadosComp.setOpaque(false);
        lblInserirDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirDadosCompMouseClicked(evt);
            }
        });

        GroupLayout jPanelTerceiroLayout = new GroupLayout(jPannelDadosComplementares);
        jPannelDadosComplementares.setLayout(jPanelTerceiroLayout);
        jPanelTerceiroLayout.setHorizontalGroup(jPanelTerceiroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelTerceiroLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTerceiroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrlDadosComp, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
                    .add(jPanelTerceiroLayout.createSequentialGroup()
                        .add(lblInserirDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemoverDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 731, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelTerceiroLayout.setVerticalGroup(jPanelTerceiroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelTerceiroLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTerceiroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanelTerceiroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblAlterarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemoverDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lblInserirDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlDadosComp, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(89, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Dados Complementares", jPannelDadosComplementares);

        jPannelCodBarra.setBackground(new Color(255, 255, 255));

        lblRemoverCodBarFat.setBackground(new Color(255, 255, 255));
        lblRemoverCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemoverCodBarFat.setToolTipText("Remover");
        lblRemoverCodBarFat.setName(""); // NOI18N
        lblRemoverCodBarFat.setOpaque(false);
        lblRemoverCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverCodBarFatMouseClicked(evt);
            }
        });

        lblCancelarCodBarFat.setBackground(new Color(255, 255, 255));
        lblCancelarCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelarCodBarFat.setToolTipText("Cancelar");
        lblCancelarCodBarFat.setName(""); // NOI18N
        lblCancelarCodBarFat.setOpaque(false);
        lblCancelarCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarCodBarFatMouseClicked(evt);
            }
        });

        lblSalvarCodBarFat.setBackground(new Color(255, 255, 255));
        lblSalvarCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvarCodBarFat.setToolTipText("Salvar");
        lblSalvarCodBarFat.setName(""); // NOI18N
        lblSalvarCodBarFat.setOpaque(false);
        lblSalvarCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarCodBarFatMouseClicked(evt);
            }
        });

        lblAlterarCodBarFat.setBackground(new Color(255, 255, 255));
        lblAlterarCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterarCodBarFat.setToolTipText("Alterar");
        lblAlterarCodBarFat.setName(""); // NOI18N
        lblAlterarCodBarFat.setOpaque(false);
        lblAlterarCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarCodBarFatMouseClicked(evt);
            }
        });

        lblInserirCodBarFat.setBackground(new Color(255, 255, 255));
        lblInserirCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserirCodBarFat.setToolTipText("Incluir");
        lblInserirCodBarFat.setName(""); // NOI18N
        lblInserirCodBarFat.setOpaque(false);
        lblInserirCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirCodBarFatMouseClicked(evt);
            }
        });

        GroupLayout jPannelCodBarraLayout = new GroupLayout(jPannelCodBarra);
        jPannelCodBarra.setLayout(jPannelCodBarraLayout);
        jPannelCodBarraLayout.setHorizontalGroup(jPannelCodBarraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPannelCodBarraLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPannelCodBarraLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrlCodBarFat, GroupLayout.DEFAULT_SIZE, 1426, Short.MAX_VALUE)
                    .add(jPannelCodBarraLayout.createSequentialGroup()
                        .add(lblInserirCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemoverCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 1322, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPannelCodBarraLayout.setVerticalGroup(jPannelCodBarraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPannelCodBarraLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPannelCodBarraLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPannelCodBarraLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblAlterarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemoverCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lblInserirCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlCodBarFat, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(187, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Cod. Barra Fatura", jPannelCodBarra);

        add(jTabbedPane1, BorderLayout.CENTER);
    }
}
