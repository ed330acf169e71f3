/*
 * Shows a print dialog for the RptReservaDotacao report and turns its checkboxes and range fields
 * into a SQL condition string for that report. The constructor stores the caller's access object,
 * organ id and fiscal year, builds the form and then centers it. Printing and previewing both go
 * through imprimir, whether started by a button or by the eventoF6 and eventoF7 hooks, and the two
 * paths differ only in the visualizar flag. imprimir runs the report and then disposes the dialog.
 * Typing in a range field ticks that range's checkbox, so a range the user enters is applied
 * without a separate click.
 */
package comum;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import java.util.Stack;

import relatorio.RptReservaDotacao;

/**
 * Dialog para Impressão de Reserva de Dotações.
 */
public class DlgImprimirReserva extends HotkeyDialog {

    /**
     * Passed unchanged, with id_orgao and id_exercicio, to the RptReservaDotacao constructor in
     * imprimir. The dialog uses none of the three for anything else.
     */
    private Acesso acesso;
    private String id_orgao;
    private int id_exercicio;

    /** Cria uma nova instância de <code>DlgImprimirReserva</code> */
    public DlgImprimirReserva(Acesso acesso, String id_orgao, int id_exercicio) {
        // Passes a null owner and true to the HotkeyDialog constructor, before any field is
        // assigned, because Java requires the super call to come first.
        super(null,true);
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;

        // initComponents creates the widgets and ends with pack, so the window size is settled
        // before centralizar runs.
        initComponents();
        centralizar();
    }

    /**
     * Builds the filter from the form, hands it to the report and closes the dialog. visualizar is
     * true for preview (Visualizar or F7) and false for print (Imprimir or F6). Conditions go onto
     * a stack and are later joined, each with an " AND " prefix. The result therefore always
     * starts with " AND " and holds between one and three conditions.
     */
    private void imprimir(boolean visualizar) {
        String nome_recurso = "";
        Stack<String> condicoes = new Stack<String>();
        // Situação
        String where = "RD.ATIVO IN (";
        // Each ticked situation adds a quoted code. With all three defaults ticked the string
        // becomes RD.ATIVO IN ('S','N','E').
        if (ckAtivas.isSelected())
            where += "'S',";
        if (ckInativas.isSelected())
            where += "'N',";
        // 'E' is added without a trailing comma, while 'S' and 'N' are added with one. When
        // Encerradas is unticked, the list ends in a comma, and the ",)" replace below removes it.
        if (ckEncerradas.isSelected())
            where += "'E'";
        where += ")";

        where = where.replace("(,", "(");
        where = where.replace(",)", ") ");

        // Pushed first, so it is popped last and ends the joined string. With only Ativas ticked,
        // "RD.ATIVO IN ('S',)" becomes "RD.ATIVO IN ('S') " after the comma cleanup.
        condicoes.push(where);

        // The label uses the raw field text, while the SQL bounds go through Util.parseSqlInt.
        if (ckFicha.isSelected()) {
            // With 10 and 20 in the fields, the label reads "FICHA: 10 A 20".
            nome_recurso = "FICHA: " + txtFicha1.getText() + " A " + txtFicha2.getText();
            condicoes.push("FD.ID_FICHA BETWEEN " + Util.parseSqlInt(txtFicha1.getText()) + " AND " + Util.parseSqlInt(txtFicha2.getText()));
        }

        // If both Ficha and Recurso are ticked, both conditions are added, but nome_recurso keeps
        // only the Recurso label, because this assignment runs after the Ficha one.
        if (ckRecurso.isSelected()) {
            nome_recurso = "RECURSO: " + txtRecurso1.getText() + " AO " + txtRecurso2.getText();
            // FD.ID_APLICACAO is cast to integer inside the SQL, so BETWEEN compares it as a
            // number with the parsed bounds.
            condicoes.push("cast(FD.ID_APLICACAO as integer) BETWEEN " + Util.parseSqlInt(txtRecurso1.getText()) + " AND " + Util.parseSqlInt(txtRecurso2.getText()));
        }

        StringBuffer sb = new StringBuffer();
        // Popping empties the stack in reverse push order: Recurso, then Ficha, then situation.
        // With only Ficha 10 to 20 and the default situations, cmd is the Ficha BETWEEN condition
        // followed by " AND RD.ATIVO IN ('S','N','E')", each part with its " AND " prefix.
        while (!condicoes.isEmpty()) {
            sb.append(" AND " + condicoes.pop());
        }
        // Turns the buffer into the String that the report receives as its filter.
        String cmd = new String(sb);

        // The two empty strings fill report parameters that this dialog never sets. this is passed
        // as the dialog reference, and ckValorMes supplies the final flag.
        RptReservaDotacao rpt = new RptReservaDotacao(acesso, cmd, visualizar, id_orgao, id_exercicio, "", "", this, nome_recurso, ckValorMes.isSelected() );
        rpt.exibirRelatorio();
        // The dialog disposes itself once exibirRelatorio returns, so a completed imprimir call
        // always ends with the window closed.
        this.dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates every component, then sets up the header panel, the button bar and the filter
        // body. The three are added to the PAGE_START, SOUTH and CENTER regions of the content
        // pane before pack.
        buttonGroup = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();
        btnVisualizar = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        pnlCorpo = new javax.swing.JPanel();
        ckRecurso = new javax.swing.JCheckBox();
        ckFicha = new javax.swing.JCheckBox();
        txtRecurso1 = new componente.EddyNumericField();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator1 = new javax.swing.JSeparator();
        txtFicha1 = new componente.EddyNumericField();
        txtRecurso2 = new componente.EddyNumericField();
        txtFicha2 = new componente.EddyNumericField();
        ckValorMes = new javax.swing.JCheckBox();
        ckAtivas = new javax.swing.JCheckBox();
        ckEncerradas = new javax.swing.JCheckBox();
        ckInativas = new javax.swing.JCheckBox();

        // Closing the window disposes it, which is the same outcome as Cancelar or F5.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        // White header panel with the title and subtitle stacked on the left and the printer icon
        // on the right.
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("EMISSÃO DE RESERVAS DE DOTAÇÃO");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para a impressão");

        // The leading slash makes getResource look the icon up from the classpath root rather than
        // from this class's package.
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The gap between the text column and the icon prefers 8 px but can grow to
        // Short.MAX_VALUE. Extra width goes into that gap, which keeps the icon against the right
        // edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 8, Short.MAX_VALUE)
                .add(jLabel4)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(labTitulo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(2, jPanel1Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel4)
                .addContainerGap())
        );

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        // Bottom button bar with a 50 px preferred height. jPanel4 inside it is set non-opaque, so
        // its own background color is not painted.
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setBackground(new java.awt.Color(250, 250, 250));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button listener forwards to a handler. That handler does the same as the eventoF
        // hook whose key appears in the button label, so mouse and key paths run the same code.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setBackground(new java.awt.Color(250, 250, 250));
        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        btnVisualizar.setBackground(new java.awt.Color(250, 250, 250));
        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Vizualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The buttons sit to the right. The leading container gap prefers 22 px but can grow
        // without limit, pushing Imprimir, Visualizar and Cancelar to the right edge.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap(22, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
        );
        // A fixed 17 px gap sits above the buttons, which share one baseline row.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, jPanel4Layout.createSequentialGroup()
                .add(17, 17, 17)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnImprimir)
                    .add(btnVisualizar)
                    .add(btnCancelar)))
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        // Filter body: situation checkboxes and Valor mês at the top, then the Recurso and Ficha
        // ranges.
        pnlCorpo.setBackground(new java.awt.Color(250, 250, 250));

        ckRecurso.setBackground(new java.awt.Color(250, 250, 250));
        ckRecurso.setFont(new java.awt.Font("Dialog", 0, 11));
        ckRecurso.setText("Recurso:");
        ckRecurso.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckFicha.setBackground(new java.awt.Color(250, 250, 250));
        ckFicha.setFont(new java.awt.Font("Dialog", 0, 11));
        ckFicha.setText("Ficha:");
        ckFicha.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // All four range fields get the same settings: blue bold text, integer-only, an empty
        // decimal format, and a key-released listener that ticks the matching checkbox. imprimir
        // reads them back through getText.
        txtRecurso1.setForeground(new java.awt.Color(0, 0, 255));
        txtRecurso1.setDecimalFormat("");
        txtRecurso1.setFont(new java.awt.Font("Dialog", 1, 11));
        txtRecurso1.setIntegerOnly(true);
        txtRecurso1.setName(""); // NOI18N
        txtRecurso1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtRecurso1KeyReleased(evt);
            }
        });

        // jLabel1 and jLabel3 are the "à" separators between the lower and upper bound of the
        // Recurso and Ficha ranges.
        jLabel1.setText("à");

        jLabel3.setText("à");

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        txtFicha1.setForeground(new java.awt.Color(0, 0, 255));
        txtFicha1.setDecimalFormat("");
        txtFicha1.setFont(new java.awt.Font("Dialog", 1, 11));
        txtFicha1.setIntegerOnly(true);
        txtFicha1.setName(""); // NOI18N
        txtFicha1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtFicha1KeyReleased(evt);
            }
        });

        txtRecurso2.setForeground(new java.awt.Color(0, 0, 255));
        txtRecurso2.setDecimalFormat("");
        txtRecurso2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtRecurso2.setIntegerOnly(true);
        txtRecurso2.setName(""); // NOI18N
        txtRecurso2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtRecurso2KeyReleased(evt);
            }
        });

        txtFicha2.setForeground(new java.awt.Color(0, 0, 255));
        txtFicha2.setDecimalFormat("");
        txtFicha2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtFicha2.setIntegerOnly(true);
        txtFicha2.setName(""); // NOI18N
        txtFicha2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtFicha2KeyReleased(evt);
            }
        });

        ckValorMes.setBackground(new java.awt.Color(250, 250, 250));
        ckValorMes.setFont(new java.awt.Font("Dialog", 0, 11));
        ckValorMes.setText("Valor mês");
        ckValorMes.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // All three situation boxes start ticked, so unless the user changes them, imprimir
        // filters on the codes S, N and E together.
        ckAtivas.setSelected(true);
        ckAtivas.setText("Contas Ativas");

        ckEncerradas.setSelected(true);
        ckEncerradas.setText("Contas Encerradas");

        ckInativas.setSelected(true);
        ckInativas.setText("Contas Inativas");

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // On the top row, Ativas sits at the left and Valor mês is pushed to the far right. The
        // range fields are indented 17 px under their checkbox, with fixed widths of 83 and 84 px
        // for Recurso and 44 and 51 px for Ficha.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(ckAtivas)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(ckValorMes))
                    .add(jSeparator2)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(ckRecurso)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(17, 17, 17)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtRecurso1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 83, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jLabel1)
                                        .add(6, 6, 6)
                                        .add(txtRecurso2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtFicha1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jLabel3)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtFicha2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                            .add(ckInativas)
                            .add(ckEncerradas)
                            .add(ckFicha))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: top separator, then Ativas and Valor mês on one row, then Inativas and
        // Encerradas, a second separator, the Recurso checkbox with its fields, and the Ficha
        // checkbox with its fields.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(ckValorMes)
                    .add(ckAtivas))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(ckInativas)
                .add(4, 4, 4)
                .add(ckEncerradas)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(ckRecurso)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtRecurso1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtRecurso2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(ckFicha)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtFicha1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(txtFicha2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(7, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Sizes the window to the preferred sizes of its layouts. The constructor relies on this
        // having happened before centralizar.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Visualizar and Imprimir differ only in the flag they pass to imprimir: true here for
     * preview, false in the Imprimir handler for printing.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        imprimir(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    /**
     * Cancelar closes the dialog without building a filter or running any report.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        imprimir(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    /**
     * Any key released in a Recurso field ticks ckRecurso, including arrows and deletions. Nothing
     * here unticks it, so clearing the fields leaves the Recurso condition active.
     */
    private void txtRecurso1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRecurso1KeyReleased
        ckRecurso.setSelected(true);
    }//GEN-LAST:event_txtRecurso1KeyReleased

    /**
     * Delegates to the first field's handler so that both bounds follow the same rule.
     */
    private void txtRecurso2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRecurso2KeyReleased
        txtRecurso1KeyReleased(evt);
    }//GEN-LAST:event_txtRecurso2KeyReleased

    /**
     * Same rule for the Ficha range: any key released in either Ficha field ticks ckFicha.
     */
    private void txtFicha1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFicha1KeyReleased
        ckFicha.setSelected(true);
    }//GEN-LAST:event_txtFicha1KeyReleased

    private void txtFicha2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFicha2KeyReleased
        txtFicha1KeyReleased(evt);
    }//GEN-LAST:event_txtFicha2KeyReleased

    /**
     * eventoF5, eventoF6 and eventoF7 are protected hooks that do what Cancelar, Imprimir and
     * Visualizar do, matching the F5, F6 and F7 prefixes in the button labels.
     */
    protected void eventoF5() {
        dispose();
    }

    protected void eventoF6() {
        imprimir(false);
    }

    protected void eventoF7() {
        imprimir(true);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    private javax.swing.ButtonGroup buttonGroup;
    /**
     * The six checkboxes and the four txt fields are the only components used outside
     * initComponents. imprimir reads them, and the key handlers tick ckFicha and ckRecurso.
     */
    private javax.swing.JCheckBox ckAtivas;
    private javax.swing.JCheckBox ckEncerradas;
    private javax.swing.JCheckBox ckFicha;
    private javax.swing.JCheckBox ckInativas;
    private javax.swing.JCheckBox ckRecurso;
    private javax.swing.JCheckBox ckValorMes;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private componente.EddyNumericField txtFicha1;
    private componente.EddyNumericField txtFicha2;
    private componente.EddyNumericField txtRecurso1;
    private componente.EddyNumericField txtRecurso2;
    // End of variables declaration//GEN-END:variables
}
