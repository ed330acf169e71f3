package syriria.xml;
import componente.Util;
import eddydata.sql.Valor;

public class DlgControleFaseIV extends componente.HotkeyPanel {

    private ControleMnuRPN mnuRPN;
    private ControleMnuAjuste mnuAjuste;
    private ControleMnuRPNCD mnuRPNCD;
    private ControleMnuEmpenho mnuEmp;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnFiltrar;
    private javax.swing.JButton btnImportar;
    private javax.swing.JButton btnMostrarCompletos;
    private javax.swing.JButton btnMostrarPendentes;
    private javax.swing.JButton btnProcurar;
    private javax.swing.JButton btnVerificar;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JLabel lblCaminho;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo1;
    private javax.swing.JScrollPane scrFiltro;
    private javax.swing.JScrollPane scrListagem;
    private javax.swing.JTextField txtCaminho;
    private javax.swing.JComboBox txtFiltrar;

    private void initComponents() {

        pnlTopo1 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JSeparator();
        pnlCentro = new javax.swing.JPanel();
        txtFiltrar = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        scrListagem = new javax.swing.JScrollPane();
        btnFiltrar = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        lblCaminho = new javax.swing.JLabel();
        txtCaminho = new javax.swing.JTextField();
        btnProcurar = new javax.swing.JButton();
        btnImportar = new javax.swing.JButton();
        scrFiltro = new javax.swing.JScrollPane();
        btnVerificar = new javax.swing.JButton();
        btnMostrarPendentes = new javax.swing.JButton();
        btnMostrarCompletos = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        pnlTopo1.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo1.setPreferredSize(new java.awt.Dimension(100, 23));

        jLabel9.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(0, 102, 0));
        jLabel9.setText("Controle Fase IV");

        jSeparator7.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator7.setForeground(new java.awt.Color(0, 102, 0));

        org.jdesktop.layout.GroupLayout pnlTopo1Layout = new org.jdesktop.layout.GroupLayout(pnlTopo1);
        pnlTopo1.setLayout(pnlTopo1Layout);
        pnlTopo1Layout.setHorizontalGroup(
            pnlTopo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 914, Short.MAX_VALUE)
            .add(pnlTopo1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel9)
                .addContainerGap(813, Short.MAX_VALUE))
        );
        pnlTopo1Layout.setVerticalGroup(
            pnlTopo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlTopo1Layout.createSequentialGroup()
                .add(jLabel9)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo1, java.awt.BorderLayout.NORTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));

        txtFiltrar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtFiltrar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Selecione o tipo de arquivo...", "Registro Preço Não", "Ajuste", "Registro Preço Não Cont. Dir.", "Empenhos" }));
        txtFiltrar.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtFiltrarItemStateChanged(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel6.setText("Tipo:");

        btnFiltrar.setBackground(new java.awt.Color(204, 204, 204));
        btnFiltrar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnFiltrar.setMnemonic('F');
        btnFiltrar.setText("Filtrar");
        btnFiltrar.setMaximumSize(new java.awt.Dimension(90, 25));
        btnFiltrar.setMinimumSize(new java.awt.Dimension(90, 25));
        btnFiltrar.setPreferredSize(new java.awt.Dimension(110, 25));
        btnFiltrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFiltrarActionPerformed(evt);
            }
        });

        btnFechar.setBackground(new java.awt.Color(204, 204, 204));
        btnFechar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnFechar.setMnemonic('F');
        btnFechar.setText("Fechar");
        btnFechar.setMaximumSize(new java.awt.Dimension(90, 25));
        btnFechar.setMinimumSize(new java.awt.Dimension(90, 25));
        btnFechar.setPreferredSize(new java.awt.Dimension(110, 25));
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        lblCaminho.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblCaminho.setText("Informe Caminho e Nome do arquivo:");

        txtCaminho.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N

        btnProcurar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnProcurar.setText("Navegar");
        btnProcurar.setMaximumSize(new java.awt.Dimension(59, 24));
        btnProcurar.setMinimumSize(new java.awt.Dimension(59, 24));
        btnProcurar.setPreferredSize(new java.awt.Dimension(59, 24));
        btnProcurar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcurarActionPerformed(evt);
            }
        });

        btnImportar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnImportar.setText("Exportar");
        btnImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportarActionPerformed(evt);
            }
        });

        scrFiltro.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrFiltro.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        btnVerificar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnVerificar.setText("Verificar Informações");
        btnVerificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVerificarActionPerformed(evt);
            }
        });

        btnMostrarPendentes.setBackground(new java.awt.Color(204, 204, 204));
        btnMostrarPendentes.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnMostrarPendentes.setMnemonic('F');
        btnMostrarPendentes.setText("Mostrar somente pendentes");
        btnMostrarPendentes.setMaximumSize(new java.awt.Dimension(90, 25));
        btnMostrarPendentes.setMinimumSize(new java.awt.Dimension(90, 25));
        btnMostrarPendentes.setPreferredSize(new java.awt.Dimension(110, 25));
        btnMostrarPendentes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMostrarPendentesActionPerformed(evt);
            }
        });

        btnMostrarCompletos.setBackground(new java.awt.Color(204, 204, 204));
        btnMostrarCompletos.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnMostrarCompletos.setMnemonic('F');
        btnMostrarCompletos.setText("Mostrar somente completos");
        btnMostrarCompletos.setMaximumSize(new java.awt.Dimension(90, 25));
        btnMostrarCompletos.setMinimumSize(new java.awt.Dimension(90, 25));
        btnMostrarCompletos.setPreferredSize(new java.awt.Dimension(110, 25));
        btnMostrarCompletos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMostrarCompletosActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(btnMostrarCompletos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 224, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnFechar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(jLabel6)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, btnFiltrar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, txtFiltrar, 0, 224, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, scrFiltro)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, btnMostrarPendentes, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(lblCaminho)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCaminho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 250, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(btnProcurar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 67, Short.MAX_VALUE)
                                        .add(btnVerificar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnImportar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 97, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(scrListagem))))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblCaminho)
                    .add(jLabel6))
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCaminho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtFiltrar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnImportar)
                    .add(btnProcurar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnVerificar))
                .add(8, 8, 8)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(scrFiltro, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 457, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnFiltrar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnMostrarPendentes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnMostrarCompletos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 5, Short.MAX_VALUE))
                    .add(scrListagem))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnFechar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        add(pnlCentro, java.awt.BorderLayout.CENTER);
    }

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {
        eventoF12();
    }

    private void btnFiltrarActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtFiltrar.getSelectedIndex() == 1) {

            String where = "";

            if (mnuRPN.rbData.isSelected()) {
                if (!Util.desmascarar(mnuRPN.txtDataVcto1.getMask(), mnuRPN.txtDataVcto1.getText()).trim().isEmpty() && !Util.desmascarar(mnuRPN.txtDataVcto2.getMask(), mnuRPN.txtDataVcto2.getText()).trim().isEmpty()) {
                    where += " AND (P.DT_HOMOLOGACAO BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuRPN.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuRPN.txtDataVcto2.getText())) + " OR  P.dt_cancela BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuRPN.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuRPN.txtDataVcto2.getText())) + " ) ";
                }
            }

            if (mnuRPN.rbExercicio.isSelected()) {
                where += " AND P.ID_EXERCICIO = " + mnuRPN.spiAno1.getValue();
            }

            if (mnuRPN.txtModalidadeTipo.getSelectedIndex() > 0) {
                int id_modalidade = 0;
                id_modalidade = (Integer) ((Valor) mnuRPN.txtModalidadeTipo.getSelectedItem()).getValor();
                if (id_modalidade > 0) {
                    where += " AND P.ID_MODALIDADE = " + id_modalidade;
                }

            }

            if (!Util.desmascarar(mnuRPN.txtNumero20.getMask(), mnuRPN.txtNumero20.getText()).trim().isEmpty()) {
                where += " AND P.PROCESSO = " + Util.quotarStr(mnuRPN.txtNumero20.getText());
            }

            preencherListagemRPN(false, where);
        }

        if (txtFiltrar.getSelectedIndex() == 2) {

            String where = "";

            if (mnuAjuste.rbData.isSelected()) {
                if (!Util.desmascarar(mnuAjuste.txtDataVcto1.getMask(), mnuAjuste.txtDataVcto1.getText()).trim().isEmpty() && !Util.desmascarar(mnuAjuste.txtDataVcto2.getMask(), mnuAjuste.txtDataVcto2.getText()).trim().isEmpty()) {

                    where += " AND (E.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuAjuste.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuAjuste.txtDataVcto2.getText())) + " ) ";
                }
            }

            if (mnuAjuste.rbExercicio.isSelected()) {
                where += " AND E.ID_EXERCICIO = " + mnuAjuste.spiAno1.getValue();
            }

            if (mnuAjuste.txtModalidadeTipo.getSelectedIndex() > 0) {
                int id_modalidade = 0;
                id_modalidade = (Integer) ((Valor) mnuAjuste.txtModalidadeTipo.getSelectedItem()).getValor();
                if (id_modalidade > 0) {
                    where += " AND E.ID_MODALIDADE = " + id_modalidade;
                }
            }

            if (!Util.desmascarar(mnuAjuste.txtNumero20.getMask(), mnuAjuste.txtNumero20.getText()).trim().isEmpty()) {
                where += " AND E.id_processo = " + Util.quotarStr(mnuAjuste.txtNumero20.getText());
            }

            if (!Util.desmascarar(mnuAjuste.txtContrato.getMask(), mnuAjuste.txtContrato.getText()).trim().isEmpty()) {
                where += " AND E.id_contrato = " + Util.quotarStr(Util.desmascarar(mnuAjuste.txtContrato.getMask(), mnuAjuste.txtContrato.getText()).trim());
            }

            if (!Util.desmascarar(mnuAjuste.txtEmpenho.getMask(), mnuAjuste.txtEmpenho.getText()).trim().isEmpty()) {
                where += " AND E.ID_EMPENHO = " + Util.quotarStr(Util.desmascarar(mnuAjuste.txtEmpenho.getMask(), mnuAjuste.txtEmpenho.getText()).trim());
            }

            if (!Util.desmascarar(mnuAjuste.txtFornecedor.getMask(), mnuAjuste.txtFornecedor.getText()).trim().isEmpty()) {
                // single quotes are doubled so the name cannot break out of the SQL literal
                where += " AND F.NOME LIKE '%" + Util.desmascarar(mnuAjuste.txtFornecedor.getMask(), mnuAjuste.txtFornecedor.getText()).trim().replace("'", "''") + "%'";
            }

            preencherListagemAjuste(false, where, mnuAjuste.chkEnviados.isSelected());
        }

        if (txtFiltrar.getSelectedIndex() == 3) {

            String where = "";

            if (mnuRPNCD.rbData.isSelected()) {
                if (!Util.desmascarar(mnuRPNCD.txtDataVcto1.getMask(), mnuRPNCD.txtDataVcto1.getText()).trim().isEmpty() && !Util.desmascarar(mnuRPNCD.txtDataVcto2.getMask(), mnuRPNCD.txtDataVcto2.getText()).trim().isEmpty()) {

                    where += " AND (E.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuRPNCD.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuRPNCD.txtDataVcto2.getText())) + " ) ";
                }
            }

            if (mnuRPNCD.rbExercicio.isSelected()) {
                where += " AND E.ID_EXERCICIO = " + mnuRPNCD.spiAno1.getValue();
            }

            if (mnuRPNCD.txtModalidadeTipo.getSelectedIndex() > 0) {
                int id_modalidade = 0;
                id_modalidade = (Integer) ((Valor) mnuRPNCD.txtModalidadeTipo.getSelectedItem()).getValor();
                if (id_modalidade > 0) {
                    where += " AND E.ID_MODALIDADE = " + id_modalidade;
                }
            } else {
                // no modality chosen: restrict to modalities 5 and 6
                where += " AND E.ID_MODALIDADE in(5,6)";
            }

            if (!Util.desmascarar(mnuRPNCD.txtEmpenho.getMask(), mnuRPNCD.txtEmpenho.getText()).trim().isEmpty()) {
                where += " AND E.ID_EMPENHO = " + Util.quotarStr(Util.desmascarar(mnuRPNCD.txtEmpenho.getMask(), mnuRPNCD.txtEmpenho.getText()).trim());
            }

            preencherListagemRPNCD(false, where);
        }

        if (txtFiltrar.getSelectedIndex() == 4) {

            String where = "";

            if (mnuEmp.rbData.isSelected()) {
                if (!Util.desmascarar(mnuEmp.txtDataVcto1.getMask(), mnuEmp.txtDataVcto1.getText()).trim().isEmpty() && !Util.desmascarar(mnuEmp.txtDataVcto2.getMask(), mnuEmp.txtDataVcto2.getText()).trim().isEmpty()) {
                    where += " AND (E.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuEmp.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuEmp.txtDataVcto2.getText())) + " ) ";
                }
            }

            if (mnuEmp.rbExercicio.isSelected()) {
                where += " AND E.ID_EXERCICIO = " + mnuEmp.spiAno1.getValue();
            }

            if (!Util.desmascarar(mnuEmp.txtContrato.getMask(), mnuEmp.txtContrato.getText()).trim().isEmpty()) {
                where += " AND E.id_contrato = " + Util.quotarStr(Util.desmascarar(mnuEmp.txtContrato.getMask(), mnuEmp.txtContrato.getText()).trim());
            }

            if (!Util.desmascarar(mnuEmp.txtEmpenho.getMask(), mnuEmp.txtEmpenho.getText()).trim().isEmpty()) {
                where += " AND E.ID_EMPENHO = " + Util.quotarStr(Util.desmascarar(mnuEmp.txtEmpenho.getMask(), mnuEmp.txtEmpenho.getText()).trim());
            }
            
            if(mnuEmp.chkCompraDireta.isSelected()) 
                where += " AND R.COMPRA_DIRETA = 'S' ";

            preencherListagemEmpenho(false, where, mnuEmp.chkEnviados.isSelected());

        }

        btnMostrarCompletos.setEnabled(true);
        btnMostrarPendentes.setEnabled(true);
        btnImportar.setEnabled(true);
    }

}
