/*
 * Presents a window of buttons that import or update a year's budget data, logging each step in a
 * text area. The class and card imports are each handed to a fresh DlgImportarOrcamento, built
 * from the same acesso, exercicio and orgao. After most steps, a set of COUNT queries re-runs and
 * decides which buttons stay enabled. Three hidden buttons run a 2021-only sequence meant to go in
 * order: copy the 2021 expense cards and budget elements into two work tables, write them back
 * with id_regdespesa remapped through nivel and id_despesa, then drop the work tables. All
 * database work goes through the shared Acesso, either its main connection or a transaction opened
 * per action.
 */
package comum.contabil.abertura;

import componente.Acesso;
import componente.EddyConnection;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Each instance is tied to one year and one orgao for its whole life, since both are final fields
 * set once in the constructor and reused by every query and import.
 */
public class DlgAbertura extends JFrame {

    /**
     * Database gateway shared by every method here: COUNT queries, the import helper, plain
     * queries and new transactions all come from it.
     */
    private final Acesso acesso;
    /**
     * Progress dialog owned by this window; only the receita update path hands it to the import
     * helper.
     */
    DlgProgresso dlg;
    /**
     * The year every query is filtered by; it also gates which actions may run (2021-only
     * routines, updates only from 2022 on).
     */
    private final int exercicio;
    /**
     * Handed unchanged to each DlgImportarOrcamento and to the direct receita import.
     */
    private final String orgao;
    private final String usuario;
    /**
     * Three buttons for the 2021 routines; initComponents disables them and the constructor hides
     * them, so they can only be pressed if that setup is changed.
     */
    private JButton btnTempFichaDesp;
    private JButton btnTempFichaDesp1;
    private JButton btnTempFichaDesp2;
    private JButton jButtonCadastroODS;
    private JButton jButtonDesp;
    private JButton jButtonDespAtu;
    private JButton jButtonFichaDesp;
    private JButton jButtonFichaDespAtu;
    private JButton jButtonFichaRec;
    private JButton jButtonFichaRecAtu;
    private JButton jButtonFichaRecAtu1;
    private JButton jButtonRec;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea txtLog;

    /**
     * Builds the UI, stores the context and then sets which buttons are enabled from what is
     * already in the database for the year.
     */
    public DlgAbertura(Acesso acesso, int exercicio, String orgao, String usuario) {

        // Must run first, because the visibility methods below call setEnabled on buttons that
        // only exist once initComponents has created them.
        initComponents();
        // Called after initComponents has packed the window, so centering on the screen uses its
        // final size.
        setLocationRelativeTo(null);

        this.acesso = acesso;
        this.exercicio = exercicio;
        this.orgao = orgao;
        dlg = new DlgProgresso(this);
        this.usuario = usuario;
        // Must come after exercicio is assigned, since the COUNT queries concatenate that field
        // into their SQL.
        visibilidadeFichas(acesso);
        visibilidadeODS(acesso);
        btnTempFichaDesp.setVisible(false);
        btnTempFichaDesp1.setVisible(false);
        btnTempFichaDesp2.setVisible(false);

    }

    /**
     * Called once from the constructor, after initComponents, because it touches
     * jButtonCadastroODS.
     */
    private void visibilidadeODS(Acesso acesso) {
        String sqlConsulta;
        boolean visivel;
        sqlConsulta = "SELECT COUNT(1) FROM PPA_ODS WHERE ID_EXERCICIO = " + exercicio;
        visivel = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sqlConsulta) == 0;
        // O botão de cadastro ODS fica sempre desabilitado, independente da consulta
        jButtonCadastroODS.setEnabled(false);
    }

    /**
     * Appends text to the log area: with novaLinha true the text starts on a new line, with false
     * it goes onto the current line. The import methods use this pair, for example "\nImportando
     * Fichas de Receitas..." followed by " Ok!", so one step reads as a single line that only gets
     * " Ok!" if the step returned normally.
     */
    private void addLog(String linha, boolean novaLinha) {
        if (novaLinha) {
            txtLog.setText(txtLog.getText() + "\n" + linha);
        } else {
            txtLog.setText(txtLog.getText() + linha);
        }
        // Putting the caret at the document length makes the scroll pane follow the newest text.
        txtLog.setCaretPosition(txtLog.getDocument().getLength());
    }

    /**
     * Enables the import buttons only when the year already has the data they depend on, judged by
     * COUNT(1) > 0 on each table. Later assignments overwrite earlier ones, so jButtonFichaRecAtu
     * ends up following CONTABIL_FICHA_RECEITA and jButtonFichaDespAtu follows
     * CONTABIL_FICHA_DESPESA. Example: 50 receita classes and 0 receita cards enables Importar
     * Fichas Receitas but disables its update button.
     */
    private void visibilidadeFichas(Acesso acesso) {

        String sqlConsulta;
        boolean visivel;

        // The year is an int, so it is concatenated straight into the query text.
        sqlConsulta = "SELECT COUNT(1) FROM CONTABIL_RECEITA WHERE ID_EXERCICIO = " + exercicio;
        visivel = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sqlConsulta) > 0;
        jButtonFichaRec.setEnabled(visivel);
        jButtonFichaRecAtu.setEnabled(visivel);

        sqlConsulta = "SELECT COUNT(1) FROM CONTABIL_DESPESA WHERE ID_EXERCICIO = " + exercicio;
        visivel = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sqlConsulta) > 0;
        jButtonFichaDesp.setEnabled(visivel);
        jButtonFichaDespAtu.setEnabled(visivel);
        jButtonFichaDespAtu.setEnabled(visivel);

        // Runs after the CONTABIL_RECEITA check and replaces its result for jButtonFichaRecAtu:
        // the update button needs existing cards, not just classes.
        sqlConsulta = "SELECT COUNT(1) FROM CONTABIL_FICHA_RECEITA WHERE ID_EXERCICIO = " + exercicio;
        visivel = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sqlConsulta) > 0;
        jButtonFichaRecAtu.setEnabled(visivel);

        // Same override for the expense side: the card update button follows
        // CONTABIL_FICHA_DESPESA only.
        sqlConsulta = "SELECT COUNT(1) FROM CONTABIL_FICHA_DESPESA WHERE ID_EXERCICIO = " + exercicio;
        visivel = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sqlConsulta) > 0;
        jButtonFichaDespAtu.setEnabled(visivel);
    }

    /**
     * Shared by the import and update buttons for receita cards; the flag changes only the log
     * text and the mode passed to the helper.
     */
    private void importarFichasReceita(boolean atualizacao) {

        if (atualizacao) {
            addLog("Atualizando Fichas de Receitas...", true);
        } else {
            addLog("Importando Fichas de Receitas...", true);
        }

        // A new helper is built for each call with this window as parent; the last argument is
        // always an empty string here.
        DlgImportarOrcamento rec = new DlgImportarOrcamento(this, true, acesso, exercicio, orgao, "");
        rec.importarFichasReceitas(atualizacao);

        // Importing or updating cards changes the counts, so button states are recomputed before
        // the " Ok!" mark is logged.
        visibilidadeFichas(acesso);

        addLog(" Ok!", false);

    }

    /**
     * Logs the same text in both modes and, unlike the card methods, does not refresh button
     * states itself; its two callers do that after it returns.
     */
    private void importarDespesas(boolean atualizacao) {

        addLog("Importando Classificações da Despesa...", true);

        DlgImportarOrcamento desp = new DlgImportarOrcamento(this, true, acesso, exercicio, orgao, "");
        if (exercicio == 2021) {
            List<String> despExcluidas = new ArrayList<String>();
            despExcluidas.add("'33909800', '33904800', '22804806', '33904807'");
        }

        desp.importarDespesas(atualizacao);

        addLog(" Ok!", false);

    }

    /**
     * Same shape as importarFichasReceita, for expense cards: log, delegate, refresh buttons, mark
     * " Ok!".
     */
    private void importarFichaDespesa(boolean atualizacao) {

        if (atualizacao) {
            addLog("Atualizando Fichas de Despesas...", true);
        } else {
            addLog("Importando Fichas de Despesas...", true);
        }

        DlgImportarOrcamento desp = new DlgImportarOrcamento(this, true, acesso, exercicio, orgao, "");
        desp.importarFichasDespesas(atualizacao);

        visibilidadeFichas(acesso);

        addLog(" Ok!", false);

    }

    /**
     * The update path uses the helper's progress-dialog variant with dlg; the import path calls
     * importarReceita directly with the main connection, the year, the orgao and false. Any
     * exception reaches the caller, which then skips both the " Ok!" mark and the button refresh.
     */
    public void importarReceitas( boolean atualizacao) throws Exception {

        addLog("Importando Classificações de Receitas...", true);
        DlgImportarOrcamento rec = new DlgImportarOrcamento(this, true, acesso, exercicio, orgao, "");
        if (atualizacao) {
            rec.importarReceitas(dlg, atualizacao);
        } else {
            rec.importarReceita(acesso.getEddyConexao(), exercicio, orgao, false);
        }

        addLog(" Ok!", false);

    }

    /**
     * Reached only through jButtonCadastroODS, which visibilidadeODS leaves disabled.
     */
    private void importarCadastroODS() {

        addLog("Importando Cadastro ODS... ", true);
        DlgImportarOrcamento desp = new DlgImportarOrcamento(this, true, acesso, exercicio, orgao, "");
        desp.importarCadastroODS();
        addLog(" Ok!", false);

    }

    /**
     * Designer-generated setup: creates every component, gives each button its text and handler,
     * and lays them out; edits here should stay in step with the form designer.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonFichaRec = new JButton();
        jButtonRec = new JButton();
        jButtonDesp = new JButton();
        jButtonFichaDesp = new JButton();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtLog = new JTextArea();
        jButtonFichaDespAtu = new JButton();
        jButtonFichaRecAtu = new JButton();
        jButtonDespAtu = new JButton();
        jButtonCadastroODS = new JButton();
        btnTempFichaDesp = new JButton();
        btnTempFichaDesp1 = new JButton();
        btnTempFichaDesp2 = new JButton();
        jButtonFichaRecAtu1 = new JButton();

        // Closing disposes only this window, so the rest of the program keeps running.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Abertura de Exercício");
        setResizable(false);

        jButtonFichaRec.setText("Importar Fichas Receitas");
        jButtonFichaRec.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFichaRecActionPerformed(evt);
            }
        });

        jButtonRec.setText("Importar Classificação Receita");
        jButtonRec.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRecActionPerformed(evt);
            }
        });

        jButtonDesp.setText("Importar Classificação Despesa");
        jButtonDesp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDespActionPerformed(evt);
            }
        });

        jButtonFichaDesp.setText("Importar Fichas Despesas");
        jButtonFichaDesp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFichaDespActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma", 1, 14));
        // The warning icon is loaded from the classpath, so /img/atencao_16.png has to be packaged
        // with the application.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/img/atencao_16.png")));
        jLabel1.setText("ATENÇÃO!!! Se houver movimentação no exercício, NÃO REALIZE NENHUMA DAS AÇÕES!!!!");

        txtLog.setColumns(20);
        txtLog.setFont(new Font("Dialog", 0, 13));
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        jButtonFichaDespAtu.setText("Atualizar Classificação das Fichas de Despesa");
        jButtonFichaDespAtu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFichaDespAtuActionPerformed(evt);
            }
        });

        jButtonFichaRecAtu.setText("Atualizar Classificação das Fichas de Receita");
        jButtonFichaRecAtu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFichaRecAtuActionPerformed(evt);
            }
        });

        jButtonDespAtu.setText("Atualizar Classificação Despesa");
        jButtonDespAtu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDespAtuActionPerformed(evt);
            }
        });

        jButtonCadastroODS.setText("Importar Cadastro ODS");
        jButtonCadastroODS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCadastroODSActionPerformed(evt);
            }
        });

        btnTempFichaDesp.setText("Guardar Informações das Fichas de Despesa");
        // Starts disabled, like the other two 2021 buttons, in addition to being hidden by the
        // constructor.
        btnTempFichaDesp.setEnabled(false);
        btnTempFichaDesp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTempFichaDespActionPerformed(evt);
            }
        });

        btnTempFichaDesp1.setText("Atualizar dados da ficha despesa");
        btnTempFichaDesp1.setEnabled(false);
        btnTempFichaDesp1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTempFichaDesp1ActionPerformed(evt);
            }
        });

        btnTempFichaDesp2.setText("Limpar tabela temporária");
        btnTempFichaDesp2.setEnabled(false);
        btnTempFichaDesp2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTempFichaDesp2ActionPerformed(evt);
            }
        });

        jButtonFichaRecAtu1.setText("Atualizar Classificação Receita");
        jButtonFichaRecAtu1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFichaRecAtu1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the label, log and ODS button span the full width, and the import buttons
        // sit in a left column beside their update counterparts.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 738, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonFichaDesp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jButtonFichaDespAtu, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButtonCadastroODS, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(btnTempFichaDesp, GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnTempFichaDesp1, GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnTempFichaDesp2, GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jButtonRec, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonDesp, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonFichaRec, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(jButtonFichaRecAtu, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(jButtonDespAtu, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                            .addGroup(layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jButtonFichaRecAtu1, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Vertically, from top to bottom: classification receita row, receita cards row, despesa
        // classification row, expense cards row, the ODS button, the three 2021 buttons, the log
        // area and finally the warning label.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jButtonFichaRecAtu1)
                    .addComponent(jButtonRec, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButtonFichaRec)
                    .addComponent(jButtonFichaRecAtu))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButtonDesp)
                    .addComponent(jButtonDespAtu))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButtonFichaDesp)
                    .addComponent(jButtonFichaDespAtu))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jButtonCadastroODS)
                .addGap(18, 18, 18)
                .addComponent(btnTempFichaDesp)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btnTempFichaDesp1)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btnTempFichaDesp2)
                .addGap(121, 121, 121)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                .addGap(48, 48, 48)
                .addComponent(jLabel1)
                .addContainerGap())
        );

        // Sizes the window to the layout's preferred sizes; the constructor centers it only
        // afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Starts the receita card import straight away, with no confirmation prompt, unlike the
     * classification imports.
     */
    private void jButtonFichaRecActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFichaRecActionPerformed

        importarFichasReceita(false);

    }//GEN-LAST:event_jButtonFichaRecActionPerformed

    /**
     * After confirmation, imports receita classes and re-enables card buttons according to the new
     * counts. A failure is only printed to standard error, so the log line stays without " Ok!".
     */
    private void jButtonRecActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRecActionPerformed

        if (Util.confirmado("Tem certeza que deseja continuar?")) {
            try {
                importarReceitas(false);
                visibilidadeFichas(acesso);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }//GEN-LAST:event_jButtonRecActionPerformed

    /**
     * Same confirm, import and refresh flow, for expense classes in import mode.
     */
    private void jButtonDespActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDespActionPerformed
        if (Util.confirmado("Tem certeza que deseja continuar?")) {
            try {
                importarDespesas(false);
                visibilidadeFichas(acesso);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }//GEN-LAST:event_jButtonDespActionPerformed

    /**
     * No confirmation; importarFichaDespesa refreshes the buttons itself.
     */
    private void jButtonFichaDespActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFichaDespActionPerformed
        importarFichaDespesa(false);
    }//GEN-LAST:event_jButtonFichaDespActionPerformed

    /**
     * Same as the import button but in update mode; only enabled when expense cards already exist
     * for the year.
     */
    private void jButtonFichaDespAtuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFichaDespAtuActionPerformed
        importarFichaDespesa(true);
    }//GEN-LAST:event_jButtonFichaDespAtuActionPerformed

    /**
     * Updates are refused for any year before 2022. For example, exercicio 2021 shows the alert
     * and returns without touching the database.
     */
    private void jButtonFichaRecAtuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFichaRecAtuActionPerformed
        if (exercicio < 2022) {
            Util.mensagemAlerta("Exercício "+exercicio+" inválido !");
            return;
        }
        importarFichasReceita(true);
    }//GEN-LAST:event_jButtonFichaRecAtuActionPerformed

    /**
     * Confirmed update of expense classes; on success the button states are recomputed.
     */
    private void jButtonDespAtuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDespAtuActionPerformed

        if (Util.confirmado("Tem certeza que deseja continuar?")) {
            try {
                importarDespesas(true);
                visibilidadeFichas(acesso);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }//GEN-LAST:event_jButtonDespAtuActionPerformed

    /**
     * Only reachable if jButtonCadastroODS is enabled.
     */
    private void jButtonCadastroODSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCadastroODSActionPerformed
        importarCadastroODS();
    }//GEN-LAST:event_jButtonCadastroODSActionPerformed

    /**
     * First step of the 2021 sequence: copies the year's expense cards and budget elements into
     * the new tables tmpFichaDespesa and tmpOrcamentoElemento. Each saved row keeps its
     * classification's id_despesa and nivel, so the second step can find the matching
     * id_regdespesa after the classes are re-imported.
     */
    private void btnTempFichaDespActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTempFichaDespActionPerformed

        if (exercicio == 2021) {
            boolean segue = false;
            // Only tmpFichaDespesa's presence decides whether the routine may run; once it exists,
            // a new run is refused until btnTempFichaDesp2 drops it.
            if (!acesso.tabelaExiste("tmpFichaDespesa")) {
                segue = true;
            }
            if (segue) {
                EddyConnection transacao = acesso.novaTransacao();
                // SELECT ... INTO creates the table from the query result. The left join keeps
                // cards whose id_regdespesa has no class row, leaving their id_despesa and nivel
                // null.
                String sql = "SELECT cfd.id_exercicio, cfd.id_orgao, cfd.id_ficha, id_programa, id_regfuncao, id_unidade, \n" 
                        + "id_recurso, cfd.id_regdespesa, id_projeto, id_aplicacao, vl_orcada, tipo_ficha, convenio, \n" 
                        + "consorcio, controlar_cota, vl_cota, ensino, saude, comp_cadastro, comp_alteracao, \n" 
                        + "gasto_fixo, crianca, exclusivo, vl_exclusivo, terceiro_setor, cfd.id_regplano, is_ativo, \n" 
                        + "id_regdespesa_2013, is_institucional, is_atos_oficiais, id_despesa_abertura, id_siops, \n" 
                        + "id_convenio, IMPOSITIVO, IS_FOLHA_PAGAMENTO, METAS, RCMS_OBRIGATORIO, ID_SUBCLA_SIOPE,\n" 
                        + "IS_SIOPE, ID_SUBFUNCAO_SIOPE, FONTE_RECURSO_SICONFI, cfd.observacao, DISPONIBILIDADE_ANTERIOR, \n" 
                        + "cfd.CF_SICONFI, cd.id_despesa, cd.nivel \n" 
                        + "INTO tmpFichaDespesa FROM contabil_ficha_despesa cfd \n" 
                        + "left join contabil_despesa cd on cd.id_regdespesa=cfd.id_regdespesa\n" 
                        + "where cfd.id_exercicio = 2021\n" 
                        + "order by id_orgao, id_ficha";
                    try {
                        // The second argument to execute is false at every call in this class.
                        transacao.createEddyStatement().execute(sql, false);
                        // Each snapshot is committed on its own, so if the second one fails the
                        // first table stays, and the rollback covers only the second.
                        transacao.commit();
                        // Same idea for budget elements: keeps each row's ID and its class's nivel
                        // and id_despesa for the remapping in the next step.
                        sql="SELECT id_projeto, id_orgao, id_ppa, oe.id_regdespesa, \n" 
                                + "oe.id_exercicio, valor, id_recurso, id_aplicacao, \n" 
                                + "id_regfuncao, ID_META, ID, cd.nivel, cd.id_despesa\n" 
                                + "into tmpOrcamentoElemento from orcamento_elemento oe\n" 
                                + "left join contabil_despesa cd on cd.id_regdespesa=oe.id_regdespesa\n" 
                                + "where oe.id_exercicio = 2021";
                        transacao.createEddyStatement().execute(sql, false);
                        transacao.commit();
                        Util.mensagemInformacao("Dados guardados com sucesso!");
                    } catch (SQLException ex) {
                        try {
                            transacao.rollback();
                        } catch (SQLException ex1) {
                            Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex1);
                        }
                        Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // Runs on both success and failure so the transaction opened for this action
                    // is always closed.
                    try {
                        transacao.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
                    }
            }else{
                Util.mensagemAlerta("Rotina já executada. Permitida execução apenas uma vez.");
            }
            
        } else {
            Util.mensagemAlerta("Função exclusiva para 2021");
        }
        
    }//GEN-LAST:event_btnTempFichaDespActionPerformed

    /**
     * Second step of the 2021 sequence: writes each saved card back to contabil_ficha_despesa,
     * updating it if the card still exists or inserting it if not, with id_regdespesa looked up
     * again from nivel and id_despesa. It then points each saved budget element at its remapped
     * class.
     */
    private void btnTempFichaDesp1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTempFichaDesp1ActionPerformed

        if (exercicio == 2021) {
            // Without the snapshot from the first step there is nothing to restore, so the routine
            // stops with an alert.
            if (acesso.tabelaExiste("tmpFichaDespesa")) {
                EddyConnection transacao = acesso.novaTransacao();
                String sql = "select cfd.id_exercicio, cfd.id_orgao, cfd.id_ficha, id_programa, id_regfuncao, id_unidade, \n" 
                        + "id_recurso, cfd.id_regdespesa, id_projeto, id_aplicacao, vl_orcada, tipo_ficha, convenio, \n" 
                        + "consorcio, controlar_cota, vl_cota, ensino, saude, comp_cadastro, comp_alteracao, \n" 
                        + "gasto_fixo, crianca, exclusivo, vl_exclusivo, terceiro_setor, cfd.id_regplano, is_ativo, \n" 
                        + "id_regdespesa_2013, is_institucional, is_atos_oficiais, id_despesa_abertura, id_siops, \n" 
                        + "id_convenio, IMPOSITIVO, IS_FOLHA_PAGAMENTO, METAS, RCMS_OBRIGATORIO, ID_SUBCLA_SIOPE,\n" 
                        + "IS_SIOPE, ID_SUBFUNCAO_SIOPE, FONTE_RECURSO_SICONFI, observacao, DISPONIBILIDADE_ANTERIOR, \n" 
                        + "cfd.CF_SICONFI, id_despesa, nivel \n" 
                        + "from tmpFichaDespesa cfd ";
                // Column order matters: existeFicha below reads positions 1, 2 and 3, which are
                // id_exercicio, id_orgao and id_ficha in this select.
                ResultSet qry = acesso.getQuery(sql);
                try {
                    while(qry.next()){
                        // A card that existing-lookup reports as missing, including when the
                        // lookup itself fails, goes to the INSERT branch.
                        if (existeFicha(qry.getInt(1), qry.getString(2), qry.getInt(3))) {
                            // When no class row matches, getIdRegDespesa returns 0, and that 0 is
                            // what the UPDATE writes into id_regdespesa.
                            int idRegDespesa = getIdRegDespesa(qry.getInt("nivel"), qry.getString("id_despesa"));
                            String sql_update="UPDATE contabil_ficha_despesa\n" +
                                                "SET id_programa = ?, \n" +
                                                "id_regfuncao = ?, \n" +
                                                "id_unidade = ?, \n" +
                                                "id_recurso = ?, \n" +
                                                "id_projeto = ?, \n" +
                                                "id_aplicacao = ?, \n" +
                                                "vl_orcada = ?, \n" +
                                                "tipo_ficha = ?, \n" +
                                                "convenio = ?, \n" +
                                                "consorcio = ?, \n" +
                                                "controlar_cota = ?, \n" +
                                                "vl_cota = ?, \n" +
                                                "ensino = ?, \n" +
                                                "saude = ?, \n" +
                                                "comp_cadastro = ?, \n" +
                                                "comp_alteracao = ?, \n" +
                                                "gasto_fixo = ?, \n" +
                                                "crianca = ?, \n" +
                                                "exclusivo = ?, \n" +
                                                "vl_exclusivo = ?, \n" +
                                                "terceiro_setor = ?,\n" +
                                                "id_regplano = ?, \n" +
                                                "is_ativo = ?, \n" +
                                                "id_regdespesa_2013 = ?, \n" +
                                                "is_institucional = ?, \n" +
                                                "is_atos_oficiais = ?, \n" +
                                                "id_despesa_abertura = ?, \n" +
                                                "id_siops = ?, \n" +
                                                "id_convenio = ?, \n" +
                                                "IMPOSITIVO = ?, \n" +
                                                "IS_FOLHA_PAGAMENTO = ?, \n" +
                                                "METAS = ?, \n" +
                                                "RCMS_OBRIGATORIO = ?, \n" +
                                                "ID_SUBCLA_SIOPE = ?, \n" +
                                                "IS_SIOPE = ?, \n" +
                                                "ID_SUBFUNCAO_SIOPE = ?, \n" +
                                                "FONTE_RECURSO_SICONFI = ?, \n" +
                                                "observacao = ?, \n" +
                                                "DISPONIBILIDADE_ANTERIOR = ?, \n" +
                                                "CF_SICONFI = ?, \n" +
                                                "id_regdespesa = ? \n" +
                                                "WHERE id_exercicio = ? \n" +
                                                "AND id_orgao = ? \n" +
                                                "AND id_ficha = ? ";
                            // The UPDATE runs on acesso.getEddyConexao() through a
                            // PreparedStatement, not through transacao like the INSERTs and
                            // budget-element updates.
                            PreparedStatement ps = acesso.getEddyConexao().prepareStatement(sql_update);
                            // Indices follow the placeholders in order: 1 to 40 are the SET
                            // columns, 41 is the remapped id_regdespesa and 42 to 44 are the WHERE
                            // keys. Adding a column means renumbering everything after it.
                            ps.setString(1, qry.getString("id_programa"));
                            ps.setInt(2, qry.getInt("id_regfuncao"));
                            ps.setString(3, qry.getString("id_unidade"));
                            ps.setString(4, qry.getString("id_recurso"));
                            ps.setString(5, qry.getString("id_projeto"));
                            ps.setString(6, qry.getString("id_aplicacao"));
                            // getDouble and getInt return 0 for SQL NULL, so null numeric values
                            // in the snapshot are written back as 0.
                            ps.setDouble(7, qry.getDouble("vl_orcada"));
                            ps.setString(8, qry.getString("tipo_ficha"));
                            ps.setString(9, qry.getString("convenio"));
                            ps.setString(10, qry.getString("consorcio"));
                            ps.setString(11, qry.getString("controlar_cota"));
                            ps.setDouble(12, qry.getDouble("vl_cota"));
                            ps.setDouble(13, qry.getDouble("ensino"));
                            ps.setDouble(14, qry.getDouble("saude"));
                            ps.setInt(15, qry.getInt("comp_cadastro"));
                            ps.setInt(16, qry.getInt("comp_alteracao"));
                            ps.setString(17, qry.getString("gasto_fixo"));
                            ps.setString(18, qry.getString("crianca"));
                            ps.setString(19, qry.getString("exclusivo"));
                            ps.setDouble(20, qry.getDouble("vl_exclusivo"));
                            ps.setString(21, qry.getString("terceiro_setor"));
                            ps.setString(22, qry.getString("id_regplano"));
                            ps.setString(23, qry.getString("is_ativo"));
                            ps.setString(24, qry.getString("id_regdespesa_2013"));
                            ps.setString(25, qry.getString("is_institucional"));
                            ps.setString(26, qry.getString("is_atos_oficiais"));
                            ps.setString(27, qry.getString("id_despesa_abertura"));
                            ps.setString(28, qry.getString("id_siops"));
                            ps.setString(29, qry.getString("id_convenio"));
                            ps.setString(30, qry.getString("IMPOSITIVO"));
                            ps.setString(31, qry.getString("IS_FOLHA_PAGAMENTO"));
                            ps.setString(32, qry.getString("METAS"));
                            ps.setString(33, qry.getString("RCMS_OBRIGATORIO"));
                            ps.setInt(34, qry.getInt("ID_SUBCLA_SIOPE"));
                            ps.setString(35, qry.getString("IS_SIOPE"));
                            ps.setString(36, qry.getString("ID_SUBFUNCAO_SIOPE"));
                            ps.setString(37, qry.getString("FONTE_RECURSO_SICONFI"));
                            ps.setString(38, qry.getString("observacao"));
                            ps.setString(39, qry.getString("DISPONIBILIDADE_ANTERIOR"));
                            ps.setInt(40, qry.getInt("CF_SICONFI"));
                            ps.setInt(41, idRegDespesa);
                            ps.setInt(42, qry.getInt("id_exercicio"));
                            ps.setString(43, qry.getString("id_orgao"));
                            ps.setInt(44, qry.getInt("id_ficha"));
                            ps.executeUpdate();
                            // Closed after each row, because a new statement is prepared for every
                            // card.
                            ps.close();
                        } else {
                            int idRegDespesa = getIdRegDespesa(qry.getInt("nivel"), qry.getString("id_despesa"));
                            // Copies the card directly from tmpFichaDespesa with INSERT ...
                            // SELECT, filtered by orgao and card number. The remapped id is placed
                            // inline as a literal in the position of id_regdespesa, and the year
                            // stays fixed at 2021.
                            String sql_insert = "INSERT INTO contabil_ficha_despesa\n"
                                    + "(id_exercicio, id_orgao, id_ficha, id_programa, id_regfuncao, id_unidade, id_recurso, id_regdespesa, \n"
                                    + "id_projeto, id_aplicacao, vl_orcada, tipo_ficha, convenio, consorcio, controlar_cota, vl_cota, ensino, \n"
                                    + "saude, comp_cadastro, comp_alteracao, gasto_fixo, crianca, exclusivo, vl_exclusivo, terceiro_setor, \n"
                                    + "id_regplano, is_ativo, id_regdespesa_2013, is_institucional, is_atos_oficiais, id_despesa_abertura, \n"
                                    + "id_siops, id_convenio, IMPOSITIVO, IS_FOLHA_PAGAMENTO, METAS, RCMS_OBRIGATORIO, ID_SUBCLA_SIOPE, \n"
                                    + "IS_SIOPE, ID_SUBFUNCAO_SIOPE, FONTE_RECURSO_SICONFI, observacao, DISPONIBILIDADE_ANTERIOR, CF_SICONFI)\n"
                                    + "select cfd.id_exercicio, cfd.id_orgao, cfd.id_ficha, id_programa, id_regfuncao, id_unidade, \n"
                                    + "id_recurso, " + idRegDespesa + ", id_projeto, id_aplicacao, vl_orcada, tipo_ficha, convenio, \n"
                                    + "consorcio, controlar_cota, vl_cota, ensino, saude, comp_cadastro, comp_alteracao, \n"
                                    + "gasto_fixo, crianca, exclusivo, vl_exclusivo, terceiro_setor, cfd.id_regplano, is_ativo, \n"
                                    + "id_regdespesa_2013, is_institucional, is_atos_oficiais, id_despesa_abertura, id_siops, \n"
                                    + "id_convenio, IMPOSITIVO, IS_FOLHA_PAGAMENTO, METAS, RCMS_OBRIGATORIO, ID_SUBCLA_SIOPE,\n"
                                    + "IS_SIOPE, ID_SUBFUNCAO_SIOPE, FONTE_RECURSO_SICONFI, observacao, DISPONIBILIDADE_ANTERIOR, \n"
                                    + "cfd.CF_SICONFI \n"
                                    + "from tmpFichaDespesa cfd \n"
                                    + "where cfd.id_exercicio = 2021\n"
                                    + "and cfd.id_orgao = '" + qry.getString("id_orgao") + "'\n"
                                    + "and cfd.id_ficha = " + qry.getInt("id_ficha");

                            transacao.createEddyStatement().execute(sql_insert, false);
                            // Each inserted card is committed at once, so a later failure cannot
                            // roll it back.
                            transacao.commit();
                        }
                    }
                    
                    // Second pass over the saved budget elements, whose ID identifies the row to
                    // repoint.
                    sql="select id_projeto, id_orgao, id_ppa, id_regdespesa, \n" +
                        "id_exercicio, valor, id_recurso, id_aplicacao, \n" +
                        "id_regfuncao, ID_META, ID, nivel, id_despesa \n" +
                        "from tmpOrcamentoElemento ";
                    
                    qry = acesso.getQuery(sql);
                    while(qry.next()){
                        // Elements whose class had no match when saved carry null nivel and
                        // id_despesa; they are skipped and keep their current id_regdespesa.
                        if (qry.getString("nivel") != null && qry.getString("id_despesa") != null)  {
                            int idRegDespesa = getIdRegDespesa(qry.getInt("nivel"), qry.getString("id_despesa"));
                            // A lookup result of 0 means no class was found, so the element is
                            // left unchanged rather than set to 0.
                            if (idRegDespesa > 0) {
                                String sql_update = "update orcamento_elemento \n" +
                                                    "set id_regdespesa = "+idRegDespesa+" \n" +
                                                    "where ID = "+qry.getInt("ID")+" \n" +
                                                    "and id_exercicio = 2021";
                                transacao.createEddyStatement().execute(sql_update, false);
                                transacao.commit();
                            }
                        }
                    }
                    
                    // Every change has already been committed row by row; this last commit only
                    // ends the transaction before the success alert.
                    transacao.commit();
                    Util.mensagemAlerta("Dados atualizados com sucesso!");
                } catch (SQLException ex) {
                    try {
                        transacao.rollback();
                    } catch (SQLException ex1) {
                        Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex1);
                    }
                    Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    transacao.close();
                } catch (SQLException ex) {
                    Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
                }

            } else {
                Util.mensagemAlerta("Tabela:tmpFichaDespesa, NÃO encontrada!");
            }
        } else {
            Util.mensagemAlerta("Rotina exclusiva p/ 2021");
        }
        
    }//GEN-LAST:event_btnTempFichaDesp1ActionPerformed

    /**
     * Third step of the 2021 sequence: drops both work tables, which also lets the first step run
     * again because tmpFichaDespesa no longer exists.
     */
    private void btnTempFichaDesp2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTempFichaDesp2ActionPerformed
        if (exercicio == 2021) {
            EddyConnection transacao = acesso.novaTransacao();
            String sql_delete = "drop table tmpFichaDespesa";
            try {
                // If dropping tmpFichaDespesa fails, the exception skips the second drop, and
                // tmpOrcamentoElemento stays.
                transacao.createEddyStatement().execute(sql_delete, false);
                transacao.commit();
                sql_delete = "drop table tmpOrcamentoElemento";
                transacao.createEddyStatement().execute(sql_delete, false);
                transacao.commit();
                Util.mensagemAlerta("Tabela temporária removida!");
            } catch (SQLException ex) {
                try {
                    transacao.rollback();
                } catch (SQLException ex1) {
                    Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex1);
                }
                Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                transacao.close();
            } catch (SQLException ex) {
                Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            Util.mensagemAlerta("Rotina exclusiva p/ 2021");
        }
        
    }//GEN-LAST:event_btnTempFichaDesp2ActionPerformed

    /**
     * Updates receita classes in place; refused for years before 2022 and then asks for
     * confirmation, like the despesa update.
     */
    private void jButtonFichaRecAtu1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFichaRecAtu1ActionPerformed
         if (exercicio < 2022) {
            Util.mensagemAlerta("Exercício "+exercicio+" inválido !");
            return;
        }
        if (Util.confirmado("Tem certeza que deseja continuar?")) {
            try {
                // Update mode makes importarReceitas use the progress dialog variant of the
                // helper.
                importarReceitas(true);
                visibilidadeFichas(acesso);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }//GEN-LAST:event_jButtonFichaRecAtu1ActionPerformed
    
    /**
     * Finds the class id that matches a nivel and id_despesa pair among the 2021 classes, reading
     * only the first row returned. It returns 0 when nothing matches or when the query raises
     * SQLException, which is logged; callers treat 0 as not found. Example: if the 2021 class with
     * nivel 3 and id_despesa 'X' has id_regdespesa 812, the method returns 812.
     */
    private int getIdRegDespesa(int nivel, String idDespesa){
        int out = 0;
        String sql = "select cd.id_regdespesa\n" +
                    "from contabil_despesa cd \n" +
                    "where cd.id_exercicio = 2021 \n" +
                    "and cd.nivel = "+nivel+" \n" +
                    "and cd.id_despesa = '"+idDespesa+"'";
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                out = qry.getInt(1);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
        }
        return out;
    }
    
    /**
     * Reports whether a card with this year, orgao and number exists, by checking that COUNT(*) is
     * above 0. On SQLException it logs the error and returns false, which makes the caller insert
     * instead of update.
     */
    private boolean existeFicha(int idExercicio, String idOrgao, int idFicha){
        boolean out = false;
        String sql = "select count(*) \n" +
                    "from contabil_ficha_despesa cfd \n" +
                    "where cfd.id_exercicio = "+idExercicio+" \n" +
                    "and cfd.id_orgao = "+Util.quotarStr(idOrgao)+" \n" +
                    "and cfd.id_ficha = "+idFicha;
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                out = qry.getInt(1) > 0;
            }
        } catch (SQLException ex) {
            Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
        }
        return out;
    }

}
