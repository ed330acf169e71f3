/*
 * Imports a two-column revenue mapping for one exercise from the first sheet of an .xls workbook
 * into CONTABIL_RECEITA_SYRIRIA_SICONFI. The Navegar button fills txtCaminho with a chosen file.
 * The F6 button then opens a fresh transaction in transacao and runs the import on a background
 * thread while dlgProgresso shows the row count. After the user confirms, the thread deletes the
 * exercise's existing pairs and resolves each row's two codes to register ids through
 * getIdRegReceita. It inserts new pairs through deParaExiste and inserirReceitaSyririaSiconfi on
 * that same transaction and then commits, and any exception rolls the whole run back.
 */
package contabil.receita.syriria.siconfi;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.janela.DlgProgresso;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JFileChooser;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Dialog bound to one Acesso and one exercise year; the year is fixed at construction, so
 * importing for another exercise needs a new dialog.
 */
public class DlImportarReceitaSyririaSiconfiXls extends HotkeyDialog {

    /**
     * Progress window owned by this dialog; its maximum is set per file from the sheet's row
     * count, and the import thread hides it on cancel, on success and on failure.
     */
    private final DlgProgresso dlgProgresso = new DlgProgresso(this, 0, 0);
    /**
     * Connection for the current import, replaced on each F6 press by acesso.novaTransacao(); the
     * delete, every lookup and every insert of a run share it, so the run commits or rolls back as
     * one unit.
     */
    private Connection transacao;
    /**
     * One chooser for the dialog's whole life, so a second browse starts in the folder used last,
     * because a reused JFileChooser keeps its current directory.
     */
    private final JFileChooser arquivo;
    private Acesso acesso;
    /**
     * Exercise year from the constructor; it scopes the delete, every insert and both lookup
     * queries in getIdRegReceita.
     */
    private int exercicio;

    public DlImportarReceitaSyririaSiconfiXls(Acesso acesso, int ano) {
        // initComponents must run first, since it creates lblDescricao, which the following lines
        // read and extend.
        initComponents();
        this.acesso = acesso;
        arquivo = new JFileChooser();
        // Appends the year to the generated label text, so the header shows which exercise will be
        // replaced.
        lblDescricao.setText(lblDescricao.getText() + ano);
        exercicio = ano;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        GroupRpt = new javax.swing.ButtonGroup();
        GroupOpt = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        lblDescricao = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        btnExportar = new javax.swing.JButton();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        txtCaminho = new javax.swing.JTextField();
        btnProcurar = new javax.swing.JButton();
        eddyLinkLabel1 = new componente.EddyLinkLabel();

        // Closing the window disposes the dialog, the same effect as the Cancelar button reaching
        // fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Importar");

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("Importar De-Para de Receitas Syriria / Siconfi");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/mail_48.png"))); // NOI18N

        lblDescricao.setText("Planilha a ser importada:  ");

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(lblDescricao))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 207, Short.MAX_VALUE)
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
                        .add(lblDescricao)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Header panel with title, description and icon takes the top of the dialog; the button
        // bar goes south and the form body fills the center.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button forwards to a private handler below, and the handler only delegates, so the
        // behaviour lives in fechar, importarDepara and selecionarDiretorio.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        btnExportar.setBackground(new java.awt.Color(204, 204, 204));
        btnExportar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnExportar.setMnemonic('O');
        btnExportar.setText("F6 - Importar");
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(180, 180, 180)
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 163, Short.MAX_VALUE)
                .add(btnExportar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(15, 15, 15)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(btnExportar)
                        .add(btnCancelar))
                    .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(16, 16, 16))
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(250, 250, 250));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        jLabel1.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel1.setText("Caminho a importar:");

        txtCaminho.setFont(new java.awt.Font("Dialog", 0, 11));

        btnProcurar.setBackground(new java.awt.Color(204, 204, 204));
        btnProcurar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnProcurar.setText("Navegar");
        btnProcurar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcurarActionPerformed(evt);
            }
        });

        eddyLinkLabel1.setBackground(new java.awt.Color(250, 250, 250));
        eddyLinkLabel1.setForeground(new java.awt.Color(51, 51, 255));
        eddyLinkLabel1.setText("Download Modelo");
        eddyLinkLabel1.setFont(new java.awt.Font("Dialog", 0, 11));
        // A click on the link label opens the model spreadsheet, whose first two columns are the
        // layout the import reads.
        eddyLinkLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                eddyLinkLabel1MouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 308, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .add(txtCaminho, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnProcurar)))
                        .add(11, 11, 11))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(eddyLinkLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCaminho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnProcurar))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 55, Short.MAX_VALUE)
                .add(eddyLinkLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Fixed starting size, centered on screen because setLocationRelativeTo gets null.
        setSize(new java.awt.Dimension(565, 295));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void btnProcurarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnProcurarActionPerformed
        selecionarDiretorio();
    }//GEN-LAST:event_btnProcurarActionPerformed

    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportarActionPerformed
        // Starts the import; all checks, including the empty-path check, happen inside
        // importarDepara.
        importarDepara();
    }//GEN-LAST:event_btnExportarActionPerformed

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void eddyLinkLabel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_eddyLinkLabel1MouseClicked
        // Passes the template address to Util.abrirURL; nothing in this dialog changes.
        Util.abrirURL("http://downloads.example/ArquivosExtrasSistemas/de-para-ultimo-nivel.xlt");
    }//GEN-LAST:event_eddyLinkLabel1MouseClicked

    private void fechar() {
        this.dispose();
    }

    /**
     * Lets the user pick the workbook and writes its absolute path into txtCaminho, the only place
     * importarDepara reads the path from.
     */
    private void selecionarDiretorio() {
        // Drops the chooser's catch-all filter entry; no other filter is added here, so the file
        // type is not checked before the workbook is parsed.
        arquivo.setAcceptAllFileFilterUsed(false);
        if (arquivo.showOpenDialog(arquivo) == JFileChooser.APPROVE_OPTION) {
            String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();
            txtCaminho.setText(cam);
        } else {
            // Cancelling clears any earlier path, so a later F6 stops at the empty-path check
            // instead of reusing the old file.
            txtCaminho.setText("");
        }
    }

    /**
     * Adds one pair for the current exercise on the shared transaction; nothing is committed here,
     * so the row only persists if importarDepara reaches its commit. A Siconfi id of 0 is written
     * as given.
     */
    private void inserirReceitaSyririaSiconfi(int idRegReceita_syriria, int idRegReceita_siconfi) throws Exception {
        String sql = "insert into CONTABIL_RECEITA_SYRIRIA_SICONFI (" +
                "  id_regreceita_syriria , id_regreceita_siconfi, id_exercicio )" +
                "values (" + idRegReceita_syriria + "," + idRegReceita_siconfi + "," + exercicio + ")";
        Statement s = transacao.createStatement();
        s.executeUpdate(sql);
    }

    /**
     * Runs the whole import: validates the path, shows progress, and hands the file work to a new
     * thread so the dialog's event thread returns at once.
     */
    private void importarDepara() {
        // Opens the transaction before the path check; the worker thread reads and finally closes
        // this same field.
        transacao = acesso.novaTransacao();
        // Trims so a path made only of spaces counts as missing.
        if (txtCaminho.getText().trim().isEmpty()) {
            Util.mensagemAlerta("Selecione um arquivo!");
            return;
        }
        dlgProgresso.setTitle("Importando...");
        dlgProgresso.setVisible(true);

        // Worker thread that parses, confirms, deletes, inserts and commits; i is declared here so
        // the failure message can report the row being processed.
        final Thread threadCarregaFonteMunicipal = new Thread() {
            @Override
            public void run() {
                boolean receitaAtualNaoEncontrada = false;
                String cam = txtCaminho.getText().trim();
                int i = 0;
                try {
                    File f = new File(cam);
                    FileInputStream fis = new FileInputStream(f);
                    // Reads the whole workbook with HSSF, so only the older binary .xls format is
                    // accepted; a file of another format throws and lands in the catch below.
                    HSSFWorkbook workbook = new HSSFWorkbook(fis);
                    HSSFSheet sheet = workbook.getSheetAt(0);
                    // Counts only rows that physically exist, so gaps in the sheet make this
                    // smaller than the last row index.
                    int num_total_linha = sheet.getPhysicalNumberOfRows();
                    // One above the count because the loop can advance i to num_total_linha + 1
                    // before it stops.
                    dlgProgresso.setMaxProgress(num_total_linha + 1);
                    // The confirmation comes after the file has been parsed, so an unreadable file
                    // fails before the user is asked; declining returns before any delete, and the
                    // finally block still closes the transaction.
                    if (!Util.confirmado("Atenção, esta operação é irreversível! Continuar assim mesmo?")) {
                        dlgProgresso.setVisible(false);
                        return;

                    } else {
                        // Clears every stored pair of this exercise so the sheet replaces it
                        // completely; other exercises are untouched, and the delete only becomes
                        // permanent together with the inserts at commit.
                        Statement s = transacao.createStatement();
                        String sql =
                                "delete from  CONTABIL_RECEITA_SYRIRIA_SICONFI" +
                                        "\n\nwhere id_exercicio = " + exercicio;
                        s.executeUpdate(sql);
                        // Células vazias repetem o último valor lido na coluna
                        String receitaSyririaAux = "";
                        String receitaSiconfiAux = "";
                        // Walks rows from index 1, because i is increased before getRow, so row 0
                        // is treated as a header and never read.
                        while (i <= num_total_linha) {
                            receitaAtualNaoEncontrada = false;
                            /// atualiza barra progresso
                            i++;
                            // Shows the zero-based row index against the physical count; for a
                            // header plus 9 data rows the label ends at "Importando (9/10)".
                            dlgProgresso.getLabel().setText("Importando (" + i + "/" + num_total_linha + ")");
                            dlgProgresso.setProgress(i);
                            // The first missing row ends the import through the break below, so
                            // data after a blank row is ignored even though the commit still
                            // happens.
                            HSSFRow row = sheet.getRow(i);
                            if (row != null) {
                                int posReceitaSyriria = 0;
                                // Column A holds the Syriria code and column B the Siconfi code.
                                int posReceitaSiconfi = 1;

                                // These two checks only log; the blank cell is filled from the
                                // previous row below.
                                if (sheet.getRow(i).getCell(posReceitaSyriria) == null || sheet.getRow(i).getCell(posReceitaSyriria).toString().equals("")) {
                                    System.out.println("Receita Syriria não preenchida.");
                                }
                                if (sheet.getRow(i).getCell(posReceitaSiconfi) == null || sheet.getRow(i).getCell(posReceitaSiconfi).toString().equals("")) {
                                    System.out.println("Receita Siconfi não preenchida.");
                                }

                                String idReceita_syriria = "";
                                if (sheet.getRow(i).getCell(posReceitaSyriria) != null && !sheet.getRow(i).getCell(posReceitaSyriria).toString().equals("")) {
                                    idReceita_syriria = sheet.getRow(i).getCell(posReceitaSyriria).toString().trim().replace(".", "").replace("'", "");
                                    receitaSyririaAux = idReceita_syriria;
                                } else {
                                    // A blank cell repeats the last value read in its column: with
                                    // A2 "1.1.1" and A3 blank, row 3 uses "111". Before any value
                                    // is read, it stays the empty string.
                                    idReceita_syriria = receitaSyririaAux;
                                }


                                String idReceitaSiconfi = "";
                                if (sheet.getRow(i).getCell(posReceitaSiconfi) != null && !sheet.getRow(i).getCell(posReceitaSiconfi).toString().equals("")) {
                                    idReceitaSiconfi = sheet.getRow(i).getCell(posReceitaSiconfi).toString().trim().replace(".", "").replace("'", "");
                                    receitaSiconfiAux = idReceitaSiconfi;
                                } else {
                                    idReceitaSiconfi = receitaSiconfiAux;
                                }

                                boolean incluir = true;

                                // Each lookup returns 0 when the code has no register for this
                                // exercise.
                                int idRegReceita_syriria = getIdRegReceita(idReceita_syriria, "SYRIRIA");
                                int idRegReceita_siconfi = getIdRegReceita(idReceitaSiconfi, "SICONFI");

                                // Skips rows where neither code resolves; a row where only the
                                // Siconfi code fails still goes on to the insert check with
                                // Siconfi id 0.
                                if (idRegReceita_syriria == 0 && idRegReceita_siconfi == 0) {
                                    incluir = false;
                                    System.out.println("Receita Syriria e Siconfi inválidas.");
                                }
                                // The Syriria id is mandatory for an insert, so a row with only a
                                // valid Siconfi code writes nothing.
                                if (incluir && idRegReceita_syriria != 0) {

                                    // The check runs on the same transaction, so it sees pairs
                                    // inserted earlier in this run, and a pair repeated in the
                                    // sheet is stored once.
                                    if (!deParaExiste(idRegReceita_syriria, idRegReceita_siconfi)) {
                                        inserirReceitaSyririaSiconfi(idRegReceita_syriria, idRegReceita_siconfi);
                                    }


                                }

                                // Logs the cleaned code that failed, which may be a value carried
                                // down from an earlier row.
                                if (idRegReceita_syriria == 0) {
                                    System.out.println("Receita não localizada: " + idReceita_syriria);
                                }
                            } else {
                                // Stops the loop on the first absent row; commit follows right
                                // after.
                                break;
                            }
                        }
                        // FINALIZANDO
                        transacao.commit();
                        Util.mensagemInformacao("Importação finalizada!");
                        dlgProgresso.setVisible(false);
                    }
                } catch (Exception ex) {
                    // Any failure in parsing, querying or inserting ends up here, and the rollback
                    // also undoes the delete, so the exercise keeps its previous pairs.
                    ex.printStackTrace();
                    try {
                        transacao.rollback();
                    } catch (SQLException ex1) {
                    }
                    dlgProgresso.setVisible(false);
                    // i is the zero-based sheet index, so adding 1 gives the row number the user
                    // sees in the spreadsheet, e.g. a failure at getRow(3) reports "Linha:4".
                    Util.erro("Falha ao importar. Linha:" + (i + 1), ex);
                } finally {
                    try {
                        // Runs after commit, rollback or cancellation alike, so each run releases
                        // the connection opened by importarDepara; a close error is ignored.
                        transacao.close();
                    } catch (SQLException e) {
                    }
                }
            }
        };
        // Starts the work and returns at once; completion is reported only through the dialogs the
        // thread shows.
        threadCarregaFonteMunicipal.start();
    }

    /**
     * Tells whether the pair is already stored. The query has no exercise filter, so a matching
     * pair under any exercise counts as existing.
     */
    private boolean deParaExiste(Integer regSyriria, Integer regSiconfi) throws SQLException {
        String sql =
                "SELECT COUNT(*)\n" +
                        "FROM CONTABIL_RECEITA_SYRIRIA_SICONFI\n" +
                        "WHERE ID_REGRECEITA_SYRIRIA = " + regSyriria + "\n" +
                        "AND ID_REGRECEITA_SICONFI = " + regSiconfi;
        
        // Uses the import's transaction, so uncommitted deletes and inserts of the current run are
        // visible to this count.
        ResultSet rs = transacao.createStatement().executeQuery(sql);
        if(rs.next()){   
            return rs.getInt(1) > 0;
        }
        // Reached only if COUNT returns no row, which is then treated as absent.
        return false;
        
        
    }

    /**
     * Resolves a revenue code to its register id within the current exercise, returning 0 when not
     * found. A tipo of "SYRIRIA" selects contabil_receita; any other value selects
     * CONTABIL_NAT_REC_SICONFI.
     */
    public int getIdRegReceita(String idReceita, String tipo) throws SQLException {
        int idRegReceita = 0;
        String sql = "";


        if (tipo.equals("SYRIRIA")) {
            // The Syriria code is first passed through Funcao.getDeParaReceita with the exercise
            // and transaction, and its result is the code searched.
            idReceita = Funcao.getDeParaReceita(idReceita, exercicio, transacao);
            sql =
                    "select cr.id_regreceita \n" +
                            "from contabil_receita cr \n" +
                            "where cr.id_exercicio = " + exercicio + " \n" +
                            "and cr.id_receita = ?";
        } else {
            // The Siconfi code is searched exactly as cleaned from the sheet.
            sql =
                    "select cr.id_regreceita \n" +
                            "from CONTABIL_NAT_REC_SICONFI cr \n" +
                            "where cr.id_exercicio = " + exercicio + "\n" +
                            "and cr.id_receita = ?";
        }


        PreparedStatement s = transacao.prepareStatement(sql);
        // The code is bound as a parameter, while the exercise is part of the SQL text.
        s.setString(1, idReceita);
        ResultSet rs = s.executeQuery();

        // Only the first matching row is used, and a non-positive id there leaves the result at 0.
        if (rs.next()) {
            if (rs.getInt(1) > 0) {
                idRegReceita = rs.getInt(1);
            }
        }
        return idRegReceita;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOpt;
    private javax.swing.ButtonGroup GroupRpt;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnProcurar;
    private javax.swing.ButtonGroup buttonGroup;
    private componente.EddyLinkLabel eddyLinkLabel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JLabel lblDescricao;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JTextField txtCaminho;
    // End of variables declaration//GEN-END:variables
}
