package comum.cadastro;

import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import eddydata.modelo.tabela.EddyTableModel;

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

public class ExecucaoCad extends JFrame {

        private JTabbedPane tbAbas;
        private JPanel jPanel16, panelVeiculo3, pnlCorpo6, panelVeiculo4, panelVeiculo5, panelVeiculo7,
                        panelVeiculo8, jPanel27, pnlObraEngenharia, pnlNaoObraEngenharia, panelCorpo2,
                        panelExecucao, panelResponsaveis, panelMedicao, jpanelmedicao;
        private JPanel panelMotivo, panelInexecucao, panelMotivoParalisacao;
        private JScrollPane jScrollPane12, jScrollPane15, jScrollPane16, jScrollPane17, jScrollPane18;
        private JScrollPane jScrollPane26, jScrollPane27;
        private JTable tblExecucao, tblResponsavel, tblResponsavelMed;
        private JTextField txtEmpenho, txtExercicio, txtCargoServidorMed, txtPercentualMedicao,
                        txtNomeServidorMed;
        private EddyFormattedTextField txtDataEntrega, txtCpfServidorMed;
        public EddyLinkLabel lblRemoverExecucao, lblRemoverResponsavel, lblRemoverResponsavel1;
        private JLabel jLabel169, jLabel161, lbSancao, jLabel81, jLabel78, jLabel79, jLabel80,
                        jLabel191, jLabel171, jLabel168, jLabel176, jLabel175, jLabel166,
                        jLabel187, jLabel179, jLabel188, jLabel184, jLabel170, jLabel192, jLabel194;
        private JLabel jLabel83, jLabel204, lblExercicio2, lblExercicio3, jLabel203,
                        jLabel164, jLabel174, jLabel173, jLabel189, jLabel190, jLabel165;
        private JLabel jLabel180, jLabel183, lblRespTIRecebimento, jLabel207,
                        jLabel209, jLabel210, jLabel211, jLabel208, jLabel82,
                        lbSancao1, jLabel185, jLabel186, jLabel193, lblRespTIMedicao;
        private EddyFormattedTextField txtCpfServidor;
        private JTextArea txtMotivo, txtMotivoInexecucao, txtMotivoParalisacao;
        private JTextField txtNumeroMedicao, txtCargoServidor, txtNomeServidor;
        private JButton btnAdicionarExecucao, btnAlterarExecucao, btnVisualizarExecucao,
                        btnAdicionarResponsavel, btnAdicionarResponsavelMed;
        private JComboBox cbPrestacaoServico, cbCorpoTecnico, cbMantemPreposto, cbSancao,
                        cbEmpresaContratada, cbTipoControle, cbCessao, cbInexecucao,
                        cbMedicao, cbObraPublica, cbMotivoAceito, cbObjetoDecorrente,
                        cbDesignouFiscal, cbFormaRecebimento, cbTermoAssinado, cbVistoria,
                        cbPactuado, cbRegime, cbSituacaoAjuste, cbSupressaoObra;
        private JComboBox cbRespAreaTIRecebimento, cbRespAreaTIMedicao;
        private JComboBox txtExercicioFiltro, txtMeses;
        private EddyFormattedTextField txtAbeturaProcessoAdm, txtDataRecebimento, txtDataMedicao;

        // Cria os componentes da aba de execução e monta o layout da tela.
        private void initComponents() {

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

                setBackground(new java.awt.Color(255, 255, 255));
                addFocusListener(new java.awt.event.FocusAdapter() {
                        public void focusGained(java.awt.event.FocusEvent evt) {
                                formFocusGained(evt);
                        }
                });

                tbAbas.setBackground(new java.awt.Color(255, 255, 255));
                tbAbas.setMinimumSize(new java.awt.Dimension(132, 50));
                tbAbas.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                tbAbasMouseClicked(evt);
                        }
                });

                jPanel16.setBackground(new java.awt.Color(255, 255, 255));
                jPanel16.setPreferredSize(new java.awt.Dimension(957, 780));

                jScrollPane16.setVerticalScrollBarPolicy(
                                javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                jScrollPane16.setPreferredSize(new java.awt.Dimension(975, 780));

                pnlCorpo6.setBackground(new java.awt.Color(255, 255, 255));
                pnlCorpo6.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
                pnlCorpo6.setPreferredSize(new java.awt.Dimension(957, 1890));
                pnlCorpo6.setRequestFocusEnabled(false);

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
                cbObraPublica.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                cbObraPublicaActionPerformed(evt);
                        }
                });

                panelMotivo.setBackground(new java.awt.Color(255, 255, 255));

                txtMotivo.setColumns(20);
                txtMotivo.setFont(new java.awt.Font("Courier", 0, 11)); // NOI18N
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

                txtAbeturaProcessoAdm.setMask("##/##/####");

                lbSancao1.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
                lbSancao1.setText("Data abertura processo administrativo:");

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

                tblResponsavel.setModel(new EddyTableModel());
                jScrollPane18.setViewportView(tblResponsavel);

                lblRemoverResponsavel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_16.png")));
                lblRemoverResponsavel.setText("Remover");
                lblRemoverResponsavel.setFont(new java.awt.Font("Dialog", 0, 11));
                lblRemoverResponsavel.setName(""); // NOI18N
                lblRemoverResponsavel.setOpaque(false);
                lblRemoverResponsavel.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                lblRemoverResponsavelMouseClicked(evt);
                        }
                });

                txtCpfServidor.setFont(new java.awt.Font("Dialog", 0, 11));
                txtCpfServidor.setMask("###.###.###-##");
                txtCpfServidor.setName(""); // NOI18N
                txtCpfServidor.setPreferredSize(new java.awt.Dimension(66, 21));

                lblRespTIRecebimento.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
                lblRespTIRecebimento.setText("O responsável é da área de TI?");

                cbRespAreaTIRecebimento.setBackground(new java.awt.Color(250, 250, 255));
                cbRespAreaTIRecebimento.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
                cbRespAreaTIRecebimento.setForeground(new java.awt.Color(0, 0, 102));
                cbRespAreaTIRecebimento.setName("");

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

                tblExecucao.setModel(new EddyTableModel());
                jScrollPane12.setViewportView(tblExecucao);

                btnAdicionarExecucao.setBackground(new java.awt.Color(204, 204, 204));
                btnAdicionarExecucao.setFont(new java.awt.Font("Dialog", 0, 11));
                btnAdicionarExecucao.setText("Salvar Nova Execução");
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
                lblRemoverExecucao.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                lblRemoverExecucaoMouseClicked(evt);
                        }
                });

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
                txtPercentualMedicao.addFocusListener(new java.awt.event.FocusAdapter() {
                        public void focusLost(java.awt.event.FocusEvent evt) {
                                txtPercentualMedicaoFocusLost(evt);
                        }
                });

                jLabel82.setFont(new java.awt.Font("Dialog", 1, 11));
                jLabel82.setText("Valor Nota Fiscal");

                txtValorDocumento.setFont(new java.awt.Font("Dialog", 1, 11));
                txtValorDocumento.setName("");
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

                btnVisualizarExecucao.setBackground(new java.awt.Color(204, 204, 204));
                btnVisualizarExecucao.setFont(new java.awt.Font("Dialog", 0, 11));
                btnVisualizarExecucao.setText("Visualizar Dados da Execução");
                btnVisualizarExecucao.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                btnVisualizarExecucaoActionPerformed(evt);
                        }
                });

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
                txtMeses.addItemListener(new java.awt.event.ItemListener() {
                        public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                txtMesesItemStateChanged(evt);
                        }
                });

                txtExercicioFiltro.setBackground(new java.awt.Color(254, 254, 254));
                txtExercicioFiltro.setFont(new java.awt.Font("SansSerif", 1, 12));
                txtExercicioFiltro.setPreferredSize(new java.awt.Dimension(29, 32));
                txtExercicioFiltro.addItemListener(new java.awt.event.ItemListener() {
                        public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                txtExercicioFiltroItemStateChanged(evt);
                        }
                });

                lblExercicio2.setFont(new java.awt.Font("Dialog", 0, 11));
                lblExercicio2.setText("Exercício:");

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

                tbAbas.addTab("Execução", jPanel16);

                org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                                tbAbas, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1498, Short.MAX_VALUE));
                layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                                org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                                .add(tbAbas, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1253, Short.MAX_VALUE)
                                                .add(36, 36, 36)));
        }

}
