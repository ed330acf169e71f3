/*
 * Collects the options for a bank reconciliation report in a Swing dialog and starts one of two
 * report classes, RptConciliacaoBanco or RptConciliacaoBancoCompensado. The constructor stores the
 * session context and fills the account combo through preencherConta, which runs again whenever
 * the inactive or closed-account checkboxes change. The print and preview buttons and the F6/F7
 * hotkeys all call ok. In accounting mode, ok builds one SQL string from SELECT, WHERE, optional
 * GROUP BY, optional UNION ALL and ORDER BY fragments. In the other mode, ok sends only the
 * ordering clause and the period to the compensated report. Typing a date or picking a month
 * switches the matching period radio button.
 */
package comum;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

import relatorio.RptConciliacaoBanco;
import relatorio.RptConciliacaoBancoCompensado;

/**
 * Extends HotkeyDialog so that eventoF5, eventoF6 and eventoF7 below handle the function keys
 * shown on the button labels.
 */
public class DlgConciliacaoBanco extends HotkeyDialog {

    /**
     * Database handle used for the account list, the plan-account lookup in ok and the SGBD type
     * passed to Util.parseSqlDate, and handed on to both reports.
     */
    private Acesso acesso;
    /**
     * Organ code, quoted with Util.quotarStr into every WHERE clause here, so each query covers
     * this organ only.
     */
    private String orgao;
    /**
     * Fiscal year, concatenated unquoted as a number into the movement filters, the plan-account
     * lookup and the monthly subtitle.
     */
    private int exercicio;
    /**
     * Passed through to the report constructors untouched, along with rodape and entidade.
     */
    private String usuario;
    private String rodape;
    private String entidade;

    /**
     * Calls only the superclass and builds no components, so a dialog made by this constructor
     * alone has every Swing field still null.
     */
    public DlgConciliacaoBanco(java.awt.Window parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Opens the dialog non-modal, because it chains to the base constructor with modal false.
     */
    public DlgConciliacaoBanco(Acesso acesso, java.awt.Window parent, String orgao, int exercicio, String entidade, String rodape, String usuario) {

        this(parent, false);

        // Must run before preencherConta, which reads chkInativo, chkEncerrada and txtConta; if
        // the order were swapped, those fields would still be null.
        initComponents();

        // These fields are set before preencherConta because its query needs acesso and orgao.
        this.acesso = acesso;
        this.orgao = orgao;
        this.exercicio = exercicio;
        this.entidade = entidade;
        this.rodape = rodape;
        this.usuario = usuario;

        // The first load runs with both checkboxes clear, so it lists only accounts whose ATIVO is
        // 'S'.
        preencherConta();

        // Adding items to an empty combo auto-selects the first one, so this clears the selection.
        // Until the user picks an account, the individual scope fails the guard at the top of ok.
        txtConta.setSelectedIndex(-1);

        // Confirms the default account scope after loading, matching the selection set in
        // initComponents.
        rdMovimentacao.setSelected(true);

    }

    /**
     * Este método é chamado em toda a edição do formulário para inicializar os
     * componentes. Modificações não são permitidas.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Holds rdContabil and rdConciliado; ok decides between the two report classes by testing
        // rdContabil.
        buttonGroup = new javax.swing.ButtonGroup();
        // Analytic versus synthetic; ok uses this group to decide between a per-movement query and
        // a grouped SUM query.
        GroupTipo = new javax.swing.ButtonGroup();
        // Monthly versus date range; the month combo and the date fields each select their own
        // member of this group when used.
        GroupOpcao = new javax.swing.ButtonGroup();
        // Four account scopes. ok turns the selection into a WHERE condition and into the id_conta
        // code handed to the report.
        GroupConta = new javax.swing.ButtonGroup();
        // Date, document or value ordering, turned into ORDER BY column positions in ok.
        GroupOrdem = new javax.swing.ButtonGroup();
        chkImprimir1 = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        labSubTitulo = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        btnVisualizar = new javax.swing.JButton();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        rdContabil = new javax.swing.JRadioButton();
        rdConciliado = new javax.swing.JRadioButton();
        jSeparator5 = new javax.swing.JSeparator();
        rdAnalitica = new javax.swing.JRadioButton();
        rdSintetica = new javax.swing.JRadioButton();
        jSeparator6 = new javax.swing.JSeparator();
        txtData1 = new componente.EddyFormattedTextField();
        jLabel3 = new javax.swing.JLabel();
        txtData2 = new componente.EddyFormattedTextField();
        comboMes = new javax.swing.JComboBox<>();
        rdMensal = new javax.swing.JRadioButton();
        rdPeriodo = new javax.swing.JRadioButton();
        jSeparator7 = new javax.swing.JSeparator();
        rdMovimentacao = new javax.swing.JRadioButton();
        rdIndividual = new javax.swing.JRadioButton();
        txtConta = new javax.swing.JComboBox<>();
        rdData = new javax.swing.JRadioButton();
        rdDocumento = new javax.swing.JRadioButton();
        rdValor = new javax.swing.JRadioButton();
        chkImprimir = new javax.swing.JCheckBox();
        chkInativo = new javax.swing.JCheckBox();
        chkHistorico = new javax.swing.JCheckBox();
        chkVariacaoPatr = new javax.swing.JCheckBox();
        rdGeral = new javax.swing.JRadioButton();
        rdMovimentacaoSaldo = new javax.swing.JRadioButton();
        chkEncerrada = new javax.swing.JCheckBox();

        chkImprimir1.setBackground(new java.awt.Color(255, 255, 255));
        chkImprimir1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chkImprimir1.setText("Não Imprimir contas sem movimentação");

        // Closing the window disposes it, the same result fechar gives for Cancel and F5.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(237, 237, 237));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("CONCILIAÇÃO DE BANCO");

        labSubTitulo.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        labSubTitulo.setText("Selecione as opções para a impressão");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(labSubTitulo))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 250, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(labSubTitulo))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Header with title and icon goes north, the button bar south and the option panel in the
        // centre.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setBackground(new java.awt.Color(255, 255, 255));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button delegates to a handler method below, so the click path and the hotkey path
        // share ok and fechar.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setBackground(new java.awt.Color(255, 255, 255));
        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        btnVisualizar.setBackground(new java.awt.Color(255, 255, 255));
        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(194, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnVisualizar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(255, 255, 255));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        rdContabil.setBackground(java.awt.Color.white);
        buttonGroup.add(rdContabil);
        rdContabil.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdContabil.setSelected(true);
        rdContabil.setText("Conciliação contábil");
        rdContabil.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rdConciliado.setBackground(java.awt.Color.white);
        buttonGroup.add(rdConciliado);
        rdConciliado.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdConciliado.setText("Conciliação bancária");
        rdConciliado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Disabled and unfocusable, and nothing here enables it, so from the UI rdContabil stays
        // selected and ok takes the accounting branch.
        rdConciliado.setEnabled(false);
        rdConciliado.setFocusPainted(false);
        rdConciliado.setFocusable(false);
        rdConciliado.setRequestFocusEnabled(false);

        rdAnalitica.setBackground(new java.awt.Color(255, 255, 255));
        GroupTipo.add(rdAnalitica);
        rdAnalitica.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdAnalitica.setSelected(true);
        rdAnalitica.setText("Analítica");
        rdAnalitica.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rdSintetica.setBackground(new java.awt.Color(255, 255, 255));
        GroupTipo.add(rdSintetica);
        rdSintetica.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdSintetica.setText("Sintética");
        rdSintetica.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        txtData1.setForeground(new java.awt.Color(0, 0, 255));
        txtData1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // The masked text is read as typed and handed to Util.parseSqlDate and Util.brToJavaDate
        // in ok; no other check is made on it.
        txtData1.setMask("##/##/####");
        txtData1.setName(""); // NOI18N
        // Any key pressed in either date field selects rdPeriodo, so typing a range switches the
        // report to period mode without a separate click.
        txtData1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtData1KeyPressed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel3.setText("à");

        txtData2.setForeground(new java.awt.Color(0, 0, 255));
        txtData2.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtData2.setMask("##/##/####");
        txtData2.setName(""); // NOI18N
        txtData2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtData2KeyPressed(evt);
            }
        });

        comboMes.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // Month names run from index 0 to 11; ok adds 1 to the selected index, so MARÇO at index 2
        // becomes month 3.
        comboMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "JANEIRO", "FEVEREIRO", "MARÇO", "ABRIL", "MAIO", "JUNHO", "JULHO", "AGOSTO", "SETEMBRO", "OUTUBRO", "NOVEMBRO", "DEZEMBRO" }));
        // Choosing a month selects rdMensal. The listener is attached after the model is set, so
        // building the combo does not change the period mode.
        comboMes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboMesActionPerformed(evt);
            }
        });

        rdMensal.setBackground(java.awt.Color.white);
        GroupOpcao.add(rdMensal);
        rdMensal.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdMensal.setSelected(true);
        rdMensal.setText("Mensal:");
        rdMensal.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rdPeriodo.setBackground(java.awt.Color.white);
        GroupOpcao.add(rdPeriodo);
        rdPeriodo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdPeriodo.setForeground(new java.awt.Color(0, 0, 255));
        rdPeriodo.setText("Período:");
        rdPeriodo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rdMovimentacao.setBackground(java.awt.Color.white);
        // The scope radios have empty handlers. Choosing one changes only GroupConta's selection,
        // which ok reads later.
        GroupConta.add(rdMovimentacao);
        rdMovimentacao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdMovimentacao.setSelected(true);
        rdMovimentacao.setText("Contas com movimentação");
        rdMovimentacao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdMovimentacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdMovimentacaoActionPerformed(evt);
            }
        });

        rdIndividual.setBackground(java.awt.Color.white);
        GroupConta.add(rdIndividual);
        rdIndividual.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdIndividual.setText("Somente a conta selecionada");
        rdIndividual.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdIndividual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdIndividualActionPerformed(evt);
            }
        });

        txtConta.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // Empty handler: picking an account does not select rdIndividual, so the chosen account is
        // used only when that radio is also selected.
        txtConta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtContaActionPerformed(evt);
            }
        });

        rdData.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rdData);
        rdData.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdData.setSelected(true);
        rdData.setText("Ordem de data");
        rdData.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rdDocumento.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rdDocumento);
        rdDocumento.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdDocumento.setText("Ordem de documento");
        rdDocumento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rdValor.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rdValor);
        rdValor.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdValor.setText("Ordem de Valor");
        rdValor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        chkImprimir.setBackground(new java.awt.Color(255, 255, 255));
        chkImprimir.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chkImprimir.setText("Não Imprimir contas sem movimentação");

        chkInativo.setBackground(new java.awt.Color(255, 255, 255));
        chkInativo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chkInativo.setText("Mostrar contas inativas");
        // Toggling either status checkbox reloads the account list with the matching status codes
        // added to the filter.
        chkInativo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkInativoActionPerformed(evt);
            }
        });

        chkHistorico.setBackground(new java.awt.Color(255, 255, 255));
        chkHistorico.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chkHistorico.setText("Considerar o histórico padrão");

        chkVariacaoPatr.setBackground(new java.awt.Color(255, 255, 255));
        chkVariacaoPatr.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chkVariacaoPatr.setText("Imprimir movimentações de Variação Patrimonial");

        rdGeral.setBackground(java.awt.Color.white);
        GroupConta.add(rdGeral);
        rdGeral.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdGeral.setText("Todas as contas");
        rdGeral.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdGeral.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdGeralActionPerformed(evt);
            }
        });

        rdMovimentacaoSaldo.setBackground(java.awt.Color.white);
        GroupConta.add(rdMovimentacaoSaldo);
        rdMovimentacaoSaldo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rdMovimentacaoSaldo.setText("Contas com movimentação e/ou com saldo");
        rdMovimentacaoSaldo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdMovimentacaoSaldo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdMovimentacaoSaldoActionPerformed(evt);
            }
        });

        chkEncerrada.setBackground(new java.awt.Color(255, 255, 255));
        chkEncerrada.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chkEncerrada.setText("Mostrar contas encerradas");
        chkEncerrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkEncerradaActionPerformed(evt);
            }
        });

        // The body layout stacks report type, account scope, period and detail/order rows, split
        // by separators.
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator5)
            .add(jSeparator6)
            .add(jSeparator7)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rdConciliado)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(chkImprimir))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rdContabil)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 147, Short.MAX_VALUE)
                        .add(chkVariacaoPatr))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(rdMensal)
                            .add(rdPeriodo))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(comboMes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 79, Short.MAX_VALUE)
                        .add(chkHistorico))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(17, 17, 17)
                        .add(txtConta, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(rdMovimentacaoSaldo)
                            .add(rdGeral)
                            .add(rdIndividual)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(rdSintetica)
                                    .add(rdAnalitica))
                                .add(18, 18, 18)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(rdData)
                                        .add(18, 18, 18)
                                        .add(rdValor))
                                    .add(rdDocumento)))
                            .add(rdMovimentacao))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(chkInativo)
                            .add(chkEncerrada))))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(rdContabil)
                    .add(chkVariacaoPatr))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rdConciliado)
                    .add(chkImprimir))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rdMovimentacao)
                    .add(chkInativo))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rdMovimentacaoSaldo)
                    .add(chkEncerrada))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rdGeral)
                .add(6, 6, 6)
                .add(rdIndividual)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtConta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(4, 4, 4)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rdMensal)
                    .add(comboMes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(chkHistorico))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(rdPeriodo)
                    .add(jLabel3)
                    .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rdAnalitica)
                    .add(rdData)
                    .add(rdValor))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rdSintetica)
                    .add(rdDocumento))
                .addContainerGap(39, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes set in the layouts above.
        pack();
    }//GEN-END:initComponents

    private void txtContaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtContaActionPerformed
    }//GEN-LAST:event_txtContaActionPerformed

    /**
     * Preview passes true to ok and print passes false; the flag is handed to the report
     * constructor unchanged. Neither button closes the dialog afterwards.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    /**
     * Typing into either date field selects rdPeriodo.
     */
    private void txtData1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtData1KeyPressed
        rdPeriodo.setSelected(true);
    }//GEN-LAST:event_txtData1KeyPressed

    private void txtData2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtData2KeyPressed
        rdPeriodo.setSelected(true);
    }//GEN-LAST:event_txtData2KeyPressed

    /**
     * Any month selection switches back to monthly mode.
     */
    private void comboMesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_comboMesActionPerformed
        rdMensal.setSelected(true);
    }//GEN-LAST:event_comboMesActionPerformed

    /**
     * Reloading replaces all items, and the combo then auto-selects the first account.
     */
    private void chkInativoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkInativoActionPerformed
        preencherConta();
    }//GEN-LAST:event_chkInativoActionPerformed

    private void rdIndividualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rdIndividualActionPerformed
    }//GEN-LAST:event_rdIndividualActionPerformed

    private void rdMovimentacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rdMovimentacaoActionPerformed
    }//GEN-LAST:event_rdMovimentacaoActionPerformed

    private void rdGeralActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rdGeralActionPerformed
        
    }//GEN-LAST:event_rdGeralActionPerformed

    private void rdMovimentacaoSaldoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rdMovimentacaoSaldoActionPerformed
        
    }//GEN-LAST:event_rdMovimentacaoSaldoActionPerformed

    private void chkEncerradaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkEncerradaActionPerformed
        preencherConta();
    }//GEN-LAST:event_chkEncerradaActionPerformed

    /**
     * F5 disposes the dialog with no report, the same as Cancel.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

    /**
     * Unlike the Imprimir button, the F6 hotkey also disposes the dialog after ok runs. It does
     * this even when ok returned early at the missing-account alert.
     */
    @Override
    protected void eventoF6() {
        ok(false);
        fechar();
    }

    /**
     * Preview through F7, followed by dispose, in the same order as F6.
     */
    @Override
    protected void eventoF7() {
        ok(true);
        fechar();
    }

    /**
     * Rebuilds the account combo for the current organ, filtered by the status codes the two
     * checkboxes allow.
     */
    private void preencherConta() {
        
        // Opens an IN list that always contains 'S'. With both boxes clear the clause is "C.ATIVO
        // IN ('S') AND"; with both checked it is "C.ATIVO IN ('S','N','E') AND".
        String where_sql = "C.ATIVO IN ('S'";
        
        if (chkInativo.isSelected())
            where_sql += ",'N'";
        if (chkEncerrada.isSelected())
            where_sql += ",'E'";
        // Closes the list and leaves a trailing AND so the organ condition in the query below
        // completes the WHERE.
        where_sql += ") AND\n";
        
        // Clearing first keeps repeated reloads from duplicating entries.
        txtConta.removeAllItems();

        // Column 0 is the account id; column 1 is a display label joining id, bank name, account
        // name and account number. Rows are ordered by account id.
        String sql = "SELECT C.ID_CONTA, C.ID_CONTA || ' - Banco: ' || B.NOME  ||' ' ||C.NOME||' - Conta num.: ' || C.NUMERO FROM CONTABIL_CONTA C INNER JOIN CONTABIL_BANCO B ON B.ID_BANCO = C.ID_BANCO WHERE " + where_sql + " C.ID_ORGAO = " + Util.quotarStr(orgao) + " ORDER BY C.ID_CONTA";

        // Each element of the returned Vector is cast to an Object[] row in the loop below.
        Vector qry = acesso.getMatrizPura(sql);

        for (int i = 0; i < qry.size(); i++) {
            Object[] item = (Object[]) qry.get(i);
            // The label goes first and the id second; ok later casts the selected item to
            // CampoValor and parses getId() with Integer.parseInt, so ID_CONTA must be numeric
            // text.
            txtConta.addItem(new CampoValor(Util.extrairStr(item[1]), Util.extrairStr(item[0])));
        }
    }
    
    /**
     * Shared by Cancel, F5, F6 and F7.
     */
    private void fechar() {
    
        this.dispose();
    }

    /**
     * Validates the scope, then builds and shows one of the two reports; visualizar is passed
     * straight through to the report constructor as the preview flag.
     */
    private void ok(boolean visualizar) {

        // Only the individual scope needs an account. The alert returns before any query runs, and
        // the dialog stays open when a button was used.
        if (GroupConta.isSelected(rdIndividual.getModel()) && txtConta.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione uma conta.");
            return;
        }

        // Accounting mode builds the full SQL here; the else branch leaves the query to
        // RptConciliacaoBancoCompensado.
        if (rdContabil.isSelected()) {

            // Base filter; later steps append the scope condition and then the movement filters.
            String where = "WHERE C.ID_ORGAO = " + Util.quotarStr(orgao);
            String cmd = "";
            String ord = "";
            String group = "";
            String titulo = "";
            String subtitulo = "";
            String sql = "";
            String data1 = "";
            String data2 = "";
            String sqlVarPatr = "";
            String regplano = "";
            // Stays 1 in period mode, where the report gets data1 and data2 as well.
            int mes = 1;
            boolean mensal;
            // Filters bank movements to TRANSF_ANTERIOR 'N' in the current year. It becomes part
            // of where, so it applies to both halves of any UNION.
            String where_mov = " AND M.TRANSF_ANTERIOR = 'N' AND M.ID_EXERCICIO = " + exercicio;
            // The variation subqueries take only the year and period filters, because they set
            // TRANSF_ANTERIOR to 'N' themselves.
            String where_var_patr = " AND M.ID_EXERCICIO = " + exercicio;

            titulo = "EXTRATO CONTÁBIL";

            // Finds the plan register whose id is then spliced unquoted into the variation
            // subqueries as id_credora and id_devedora.
            if (chkVariacaoPatr.isSelected()) {
                String qry = "select id_regplano from CONTABIL_PLANO_CONTA where id_plano = '111111900' and nivel = 6 and id_exercicio = " + exercicio;
                // The connection is closed by try-with-resources. Only the first row is read, and
                // an SQLException is logged at SEVERE, which leaves regplano as the empty string.
                try (EddyConnection c = acesso.novaTransacao()) {
                    ResultSet rs = c.createEddyStatement().executeQuery(qry);
                    rs.next();
                    regplano = rs.getString(1);
                } catch (SQLException ex) {
                    Logger.getLogger(DlgConciliacaoBanco.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Monthly mode filters on the month number alone, since the year filter is already in
            // place.
            if (rdMensal.isSelected()) {
                subtitulo = "REFERÊNCIA: " + comboMes.getSelectedItem().toString() + '/' + exercicio;
                // For example, selecting index 9 gives mes 10 and the filter "EXTRACT(MONTH FROM
                // M.DATA) = 10".
                mes = comboMes.getSelectedIndex() + 1;
                mensal = true;
                where_mov += " AND EXTRACT(MONTH FROM M.DATA) = " + mes;
                where_var_patr += " AND EXTRACT(MONTH FROM M.DATA) = " + mes;
            } else {
                subtitulo = "PERÍODO DE " + txtData1.getText() + " À " + txtData2.getText();
                data1 = Util.parseSqlDate(txtData1.getText(), acesso.getSgbd());
                data2 = Util.parseSqlDate(txtData2.getText(), acesso.getSgbd());

                mensal = false;
                // BETWEEN includes both end dates. The same range goes into both filter strings so
                // the bank movements and the variation rows cover the same days.
                where_mov += " AND M.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + '\n';
                where_var_patr += " AND M.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + '\n';
            }

            // Individual scope appends the account id unquoted. Every other scope excludes
            // accounts with CAIXA 'S' and leaves the remaining selection to the id_conta code
            // passed to the report.
            if (GroupConta.isSelected(rdIndividual.getModel())) {
                where += " AND C.ID_CONTA = " + ((CampoValor) txtConta.getSelectedItem()).getId();

            } else {
                where += " AND C.CAIXA <> 'S' ";
            }

            where += where_mov;

            // Column positions refer to the SELECT lists below: 1 DATA, 2 ID_CONTA, 7 ESPECIE, 8
            // DOCUMENTO, 10 VALOR (the SUM in synthetic mode). Every option sorts by account first
            // and breaks ties on ESPECIE. Appended last, this ORDER BY sorts the whole UNION.
            if (GroupOrdem.isSelected(rdData.getModel())) {

                ord = "\nORDER BY 2, 1, 7";

            } else if (GroupOrdem.isSelected(rdDocumento.getModel())) {

                ord = "\nORDER BY 2, 8, 7";

            } else if (GroupOrdem.isSelected(rdValor.getModel())) {

                ord = "\nORDER BY 2, 10, 7";

            }


            // The analytic query returns one row per movement with fourteen columns; the variation
            // branch and the ORDER BY positions depend on that exact count and order.
            if (GroupTipo.isSelected(rdAnalitica.getModel())) {

                sql = "SELECT M.DATA, C.ID_CONTA, B.NOME||' '||C.NOME AS NOME, C.NUMERO||' '||C.DIGITO_CONTA AS NUMERO, "
                        + "R.ID_RECURSO, R.NOME, M.ESPECIE, M.DOCUMENTO, M.HISTORICO, M.VALOR, M.ID_LANCTO, M.TIPO, T.DUODECIMO, c.agencia_nome\n"
                        + "FROM CONTABIL_CONTA C\n"
                        + "LEFT JOIN CONTABIL_MOVIMENTO_BANCO M ON C.ID_CONTA = M.ID_CONTA AND C.ID_ORGAO = M.ID_ORGAO\n"
                        + "LEFT JOIN contabil_transf_bancaria T ON T.id_transfere = M.id_lancto\n"
                        + "LEFT JOIN CONTABIL_RECURSO R ON  R.ID_RECURSO = C.ID_RECURSO\n"
                        + "LEFT JOIN CONTABIL_BANCO B ON  B.ID_BANCO = C.ID_BANCO\n";

                // Appends a second SELECT with the same fourteen columns. Its derived table unions
                // credit rows with especie 'R' and debit rows with especie 'D' from
                // CONTABIL_DIARIO of tipo 'VAR' on the plan register, with history taken from
                // contabil_variacao.
                if (chkVariacaoPatr.isSelected()) {
                    sqlVarPatr += " \nUNION ALL \n"
                            + "SELECT M.DATA, C.ID_CONTA, B.NOME||' '||C.NOME AS NOME, C.NUMERO||' '||C.DIGITO_CONTA AS NUMERO, "
                            + "R.ID_RECURSO, R.NOME, M.ESPECIE, M.DOCUMENTO, M.HISTORICO, M.VALOR, M.ID_LANCTO, M.TIPO, T.DUODECIMO, c.agencia_nome\n"
                            + "FROM CONTABIL_CONTA C\n"
                            + "LEFT JOIN (select M.id_exercicio, V.historico, M.data, 'R' as especie, 'VARIAÇÃO PATRIMONIAL' as documento, CAST(M.mes as varchar) as competencia, M.id_conta, M.id_orgao, M.id_aplicacao, M.valor, M.id_lancto, M.tipo, 'N' as TRANSF_ANTERIOR \n"
                            + "FROM CONTABIL_DIARIO M\n"
                            + "INNER JOIN contabil_variacao V ON M.ID_LANCTO = V.id_variacao\n"
                            + "where M.tipo = 'VAR' and M.id_credora = " + regplano + where_var_patr + " and M.id_orgao = " + Util.quotarStr(orgao) + "\n"
                            + "union all\n"
                            + "select M.id_exercicio, V.historico, M.data, 'D' as especie, 'VARIAÇÃO PATRIMONIAL' as documento, CAST(M.mes as varchar) as competencia, M.id_conta, M.id_orgao, M.id_aplicacao, M.valor, M.id_lancto, M.tipo, 'N' as TRANSF_ANTERIOR \n"
                            + "from CONTABIL_DIARIO M\n"
                            + "INNER JOIN contabil_variacao V ON M.ID_LANCTO = V.id_variacao\n"
                            + "where M.tipo = 'VAR' and M.id_devedora = " + regplano + where_var_patr + " and M.id_orgao = " + Util.quotarStr(orgao) + ") M ON C.ID_CONTA = M.ID_CONTA AND C.ID_ORGAO = M.ID_ORGAO\n"
                            + "LEFT JOIN contabil_transf_bancaria T ON T.id_transfere = M.id_lancto\n"
                            + "LEFT JOIN CONTABIL_RECURSO R ON  R.ID_RECURSO = C.ID_RECURSO\n"
                            + "LEFT JOIN CONTABIL_BANCO B ON  B.ID_BANCO = C.ID_BANCO\n";
                    // The outer where, including the M.TRANSF_ANTERIOR and M.ID_EXERCICIO tests,
                    // is reused here. It matches because the derived table aliased M exposes those
                    // columns.
                    sqlVarPatr += where;
                }
            } else {

                // The synthetic query nulls the per-movement columns (history, launch id, type)
                // and sums VALOR. The result is one row per date, account, especie, document and
                // duodecimo combination.
                sql = "SELECT M.DATA, C.ID_CONTA, B.NOME||' '||C.NOME AS NOME, C.NUMERO||' '||C.DIGITO_CONTA AS NUMERO, "
                        + "R.ID_RECURSO, R.NOME, M.ESPECIE, M.DOCUMENTO, NULL AS HISTORICO, SUM(M.VALOR), NULL AS ID_LANCTO, NULL AS TIPO, T.DUODECIMO, c.agencia_nome\n"
                        + "FROM CONTABIL_CONTA C\n"
                        + "LEFT JOIN CONTABIL_MOVIMENTO_BANCO M ON C.ID_CONTA = M.ID_CONTA AND C.ID_ORGAO = M.ID_ORGAO\n"
                        + "LEFT JOIN contabil_transf_bancaria T ON T.id_transfere = M.id_lancto\n"
                        + "LEFT JOIN CONTABIL_RECURSO R ON  R.ID_RECURSO = C.ID_RECURSO\n"
                        + "LEFT JOIN CONTABIL_BANCO B ON  B.ID_BANCO = C.ID_BANCO\n";

                // Lists every non-aggregated column of the SELECT. In the final string it sits
                // after where and before the UNION, so it applies to the first SELECT only.
                group = "\nGROUP BY M.DATA, C.ID_CONTA, B.NOME, C.NOME, C.NUMERO, C.DIGITO_CONTA, R.ID_RECURSO, R.NOME, M.ESPECIE, M.DOCUMENTO,T.DUODECIMO, c.agencia_nome";

                // Same variation source as the analytic case, but without the contabil_variacao
                // join, since history is output as NULL here.
                if (chkVariacaoPatr.isSelected()) {
                    sqlVarPatr += " \nUNION ALL \n"
                            + "SELECT M.DATA, C.ID_CONTA, B.NOME||' '||C.NOME AS NOME, C.NUMERO||' '||C.DIGITO_CONTA AS NUMERO, "
                            + "R.ID_RECURSO, R.NOME, M.ESPECIE, M.DOCUMENTO, NULL AS HISTORICO, SUM(M.VALOR), NULL AS ID_LANCTO, NULL AS TIPO, T.DUODECIMO, c.agencia_nome\n"
                            + "FROM CONTABIL_CONTA C\n"
                            + "LEFT JOIN (select M.id_exercicio, M.data, 'R' as especie, 'VARIAÇÃO PATRIMONIAL' as documento, CAST(M.mes as varchar) as competencia, M.id_conta, M.id_orgao, M.id_aplicacao, M.valor, M.id_lancto, M.tipo, 'N' as TRANSF_ANTERIOR \n"
                            + "FROM CONTABIL_DIARIO M\n"
                            + "where M.tipo = 'VAR' and M.id_credora = " + regplano + where_var_patr + " and M.id_orgao = " + Util.quotarStr(orgao) + "\n"
                            + "union all\n"
                            + "select M.id_exercicio, M.data, 'D' as especie, 'VARIAÇÃO PATRIMONIAL' as documento, CAST(M.mes as varchar) as competencia, M.id_conta, M.id_orgao, M.id_aplicacao, M.valor, M.id_lancto, M.tipo, 'N' as TRANSF_ANTERIOR \n"
                            + "from CONTABIL_DIARIO M\n"
                            + "where M.tipo = 'VAR' and M.id_devedora = " + regplano + where_var_patr + " and M.id_orgao = " + Util.quotarStr(orgao) + ") M ON C.ID_CONTA = M.ID_CONTA AND C.ID_ORGAO = M.ID_ORGAO\n"
                            + "LEFT JOIN contabil_transf_bancaria T ON T.id_transfere = M.id_lancto\n"
                            + "LEFT JOIN CONTABIL_RECURSO R ON  R.ID_RECURSO = C.ID_RECURSO\n"
                            + "LEFT JOIN CONTABIL_BANCO B ON  B.ID_BANCO = C.ID_BANCO\n";
                    // The second SELECT needs its own copy of where and group, because each half
                    // of a UNION ALL is filtered and grouped separately.
                    sqlVarPatr += where + group;
                }
            }

            System.out.println(sql + where + cmd + sqlVarPatr + ord);

            // Codes the scope for the report: the account id for the individual scope, otherwise a
            // negative marker. It stays 0 only if no GroupConta radio is selected.
            int id_conta = 0;
            if (GroupConta.isSelected(rdIndividual.getModel())) {
                id_conta = Integer.parseInt(((CampoValor) txtConta.getSelectedItem()).getId());
            } else if (rdMovimentacao.isSelected()) {
                id_conta = -1; // CONTAS COM MOVIMENTACAO
            } else if (rdMovimentacaoSaldo.isSelected()) {
                id_conta = -2; // CONTAS COM MOVIMENTACAO E/OU SALDO
            } else if (rdGeral.isSelected()) {
                id_conta = -3; // TODAS AS CONTAS
            }


            // Final query order is sql, where, cmd, group, sqlVarPatr, ord. For analytic mode with
            // all accounts and no variation, this yields SELECT … FROM … WHERE C.ID_ORGAO = … AND
            // C.CAIXA <> 'S' AND M.TRANSF_ANTERIOR = 'N' AND M.ID_EXERCICIO = … ORDER BY 2, 1, 7.
            RptConciliacaoBanco rpt = new RptConciliacaoBanco(this, acesso, visualizar,
                    sql + where + cmd + group + sqlVarPatr + ord, titulo, subtitulo, mensal, data1, data2, mes,
                    chkImprimir.isSelected(), id_conta, orgao, exercicio, entidade, rodape,
                    usuario, chkHistorico.isSelected(), null, chkInativo.isSelected());
            rpt.exibirRelatorio();

        } else {

            // Conciliated mode builds no query of its own. It resolves only the titles, period,
            // ordering and account code.
            String ord = "";
            String titulo = "";
            String subtitulo = "";
            String sql = "";
            String data1 = "";
            String data2 = "";
            int mes = 1;
            boolean mensal;

            titulo = "EXTRATO CONCILIADO";
            
            // Uses the same month and period handling as the accounting branch, without any SQL
            // filter strings.
            if (rdMensal.isSelected()) {
                subtitulo = "REFERÊNCIA: " + comboMes.getSelectedItem().toString() + '/' + exercicio;
                mes = comboMes.getSelectedIndex() + 1;
                mensal = true;
            } else {
                subtitulo = "PERÍODO DE " + txtData1.getText() + " À " + txtData2.getText();
                data1 = Util.parseSqlDate(txtData1.getText(), acesso.getSgbd());
                data2 = Util.parseSqlDate(txtData2.getText(), acesso.getSgbd());

                mensal = false;
            }

            // Uses the same column positions as the accounting ORDER BY; they are handed to the
            // compensated report as its ordering argument.
            if (GroupOrdem.isSelected(rdData.getModel())) {

                ord = "\nORDER BY 2, 1, 7";

            } else if (GroupOrdem.isSelected(rdDocumento.getModel())) {

                ord = "\nORDER BY 2, 8, 7";

            } else if (GroupOrdem.isSelected(rdValor.getModel())) {

                ord = "\nORDER BY 2, 10, 7";

            }
            
            System.out.println(sql);

            // Here every non-individual scope maps to -1; the -2 and -3 codes are produced only in
            // the accounting branch.
            int id_conta = 0;
            if (GroupConta.isSelected(rdIndividual.getModel())) {
                id_conta = Integer.parseInt(((CampoValor) txtConta.getSelectedItem()).getId());
            } else {
                id_conta = -1; // CONTAS COM MOVIMENTACAO
            }

            // Receives the ORDER BY fragment in the position where RptConciliacaoBanco receives
            // the full query, and takes no history, inactive or no-movement flags.
            RptConciliacaoBancoCompensado rpt = new RptConciliacaoBancoCompensado(this, acesso, visualizar,
                    ord, titulo, subtitulo, mensal, data1, data2, mes, 
                    id_conta, orgao, exercicio, entidade, rodape, usuario);
            rpt.exibirRelatorio();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupConta;
    private javax.swing.ButtonGroup GroupOpcao;
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.ButtonGroup GroupTipo;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    /**
     * Group for the accounting and conciliated radios, declared here under the lowercase name.
     */
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JCheckBox chkEncerrada;
    private javax.swing.JCheckBox chkHistorico;
    private javax.swing.JCheckBox chkImprimir;
    private javax.swing.JCheckBox chkImprimir1;
    private javax.swing.JCheckBox chkInativo;
    private javax.swing.JCheckBox chkVariacaoPatr;
    /**
     * Typed as String because its model holds the month names; txtConta below is raw because it
     * holds CampoValor items.
     */
    private javax.swing.JComboBox<String> comboMes;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JLabel labSubTitulo;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rdAnalitica;
    private javax.swing.JRadioButton rdConciliado;
    private javax.swing.JRadioButton rdContabil;
    private javax.swing.JRadioButton rdData;
    private javax.swing.JRadioButton rdDocumento;
    private javax.swing.JRadioButton rdGeral;
    /**
     * Public, so the scope radio can be reached from outside the dialog; ok reads its model
     * through GroupConta.
     */
    public javax.swing.JRadioButton rdIndividual;
    private javax.swing.JRadioButton rdMensal;
    private javax.swing.JRadioButton rdMovimentacao;
    private javax.swing.JRadioButton rdMovimentacaoSaldo;
    private javax.swing.JRadioButton rdPeriodo;
    private javax.swing.JRadioButton rdSintetica;
    private javax.swing.JRadioButton rdValor;
    /**
     * Holds CampoValor items added by preencherConta; ok casts getSelectedItem to CampoValor and
     * reads getId().
     */
    public javax.swing.JComboBox txtConta;
    private componente.EddyFormattedTextField txtData1;
    private componente.EddyFormattedTextField txtData2;
    // End of variables declaration//GEN-END:variables
}
