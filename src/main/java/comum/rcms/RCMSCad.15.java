package comum.rcms;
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class RCMSCad extends ModeloCadastro {
    private JButton btnAdicionarFornecedor;
    private JButton btnCancelar;
    private JButton btnDesbloquear;
    private JButton btnIncluir;
    private JButton btnPesquisar;
    private JButton btnSalvar;
    private JButton btnSalvarSomente;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkAutorizado;
    private JCheckBox chkCompraDireta;
    private JCheckBox chkCotacao;
    private JCheckBox chkCovid;
    private JCheckBox chkLicitacao;
    private JCheckBox chkPassado;
    private JCheckBox chkReforco;
    private JCheckBox chkServico;
    private JComboBox comboFinalidade;
    public JComboBox comboReserva;
    private JComboBox comboSiops;
    private JButton jButton1;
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
    private JLabel jLabel27;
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
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JSeparator jSeparator6;
    public EddyLinkLabel labPrecatorio;
    private JLabel lbPlaca;
    public EddyLinkLabel lblAjuda1;
    private JLabel lblCota1;
    private JLabel lblCota2;
    private JLabel lblMensagemImportarLicitacao;
    private JLabel lblMensagemRcms;
    private JLabel lblNumero;
    private JLabel lblPeriodo;
    private JLabel lblSiops;
    private JPanel pnlBaixo3;
    private JPanel pnlCabecalho;
    private JPanel pnlCorpo;
    private JPanel pnlCotacao;
    private JPanel pnlDespesa;
    private JPanel pnlFornecedores;
    private JPanel pnlImportarLicitacao;
    private JPanel pnlItens;
    private JPanel pnlLabelDespesa;
    private JPanel pnlSaldo;
    private JScrollPane scrlFornecedores;
    private JTabbedPane tabPrincipal;
    private JTextField txtAplicacaoFicha;
    public EddyFormattedTextField txtAta;
    private EddyNumericField txtCodDestino;
    private EddyNumericField txtCodFicha;
    private JTextField txtCodPrazo;
    public EddyFormattedTextField txtCodSubelemento;
    public EddyFormattedTextField txtContrato;
    private EddyFormattedTextField txtConvenio;
    EddyNumericField txtCota;
    private EddyFormattedTextField txtData;
    private JTextField txtDestino;
    public JTextField txtEmail;
    private JComboBox txtFicha;
    public EddyFormattedTextField txtLicitacao;
    private JComboBox txtMetasFisicas;
    private JComboBox txtModalidade;
    private JLabel txtMsg;
    private JTextField txtNumero;
    private JTextField txtObservacao;
    private EddyNumericField txtOrcada;
    private JTextField txtPeriodo;
    private JComboBox txtPlaca;
    private JComboBox txtPrazo;
    private JLabel txtPrecatorio;
    public JTextField txtProcesso;
    private JTextField txtRecurso;
    private JTextField txtRequerente;
    public EddyNumericField txtSaldoCota;
    private EddyNumericField txtSaldoFicha;
    public JComboBox txtSubelemento;
    private JComboBox txtTipo;
    private JTextField txtUnidade;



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

}
