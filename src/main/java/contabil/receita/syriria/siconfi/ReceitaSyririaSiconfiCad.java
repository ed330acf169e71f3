/*
 * Provides a Swing form that links a SYRIRIA revenue to a SICONFI revenue for one fiscal year,
 * stored in CONTABIL_RECEITA_SYRIRIA_SICONFI through the ModeloCadastro base. The constructor
 * builds the components and registers pnlCorpo as root. In insert mode it then loads both combos
 * for the given year; in edit mode it reads the row's stored year, reloads the combos for that
 * year and reselects the stored pair. Changing the year spinner reloads both combos from the
 * database. salvar checks the selections, the pair's uniqueness and the year, camposExtrasInserir
 * adds the year column, and fechar notifies an optional callback.
 */
package contabil.receita.syriria.siconfi;

import componente.Acesso;
import componente.CampoValor;
import componente.Util;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ReceitaSyririaSiconfiCad extends ModeloCadastro {

    /**
     * Database access used for every query in this form, including the count in unico.
     */
    private final Acesso acesso;
    /**
     * Key of the record being edited: index 0 is the SYRIRIA id and index 1 the SICONFI id, in the
     * same order as the key columns passed to super.
     */
    private final String[] chaveValor;
    /**
     * Notified without arguments after the form closes; this is componente.Callback, not the
     * nested Callback type below.
     */
    private componente.Callback callback;

    /**
     * Callback that receives a String value; an instance is stored through
     * setCallbackNovoRegistro.
     */
    public static abstract class Callback {

        public abstract void acao(String valor);
    }
    private Callback callbackNovoRegistro;

    public void setCallbackNovoRegistro(Callback c) {
        this.callbackNovoRegistro = c;
    }

    /**
     * Year given by the caller; it is the initial spinner value on insert and the fallback in
     * getExercicioTabela when no stored row is found.
     */
    private int exercicio;

    public ReceitaSyririaSiconfiCad(Acesso acesso, String[] chave_valor, int exercicio) {
        super(acesso, "CONTABIL_RECEITA_SYRIRIA_SICONFI",
                new String[]{"id_regreceita_syriria",
            "id_regreceita_siconfi"}, chave_valor);
        this.exercicio = exercicio;
        this.acesso = acesso;
        chaveValor = chave_valor;
        initComponents();
        setRoot(pnlCorpo);
        // Insert mode: clear the fields, then show the caller's year and load the revenues
        // available for it.
        if (isInsercao()) {
            Util.limparCampos(pnlCorpo);
            spiAno.setValue(exercicio);
            preencherReceita(exercicio);
        } else {
            inserirValoresCampos();

            // Edit mode keeps the year fixed, because changing it would reload the combos and drop
            // the stored pair.
            spiAno.setEnabled(false);
            // The stored row's own year takes precedence over the caller's year, so the combos
            // list the revenues of the year the pair was saved under.
            int ano=getExercicioTabela();
            spiAno.setValue(ano);
            preencherReceita(ano);
            // Must run after preencherReceita, which empties both combos and clears their
            // selection.
            selecionarReceita();
        }

    }

     /**
      * Reads id_exercicio of the row matching both key values, which are concatenated into the
      * SQL. If no row matches, or an SQLException is logged, it returns exercicio unchanged.
      */
     private int getExercicioTabela(){
        int ano=exercicio;
         ResultSet qry = acesso.getQuery("SELECT id_exercicio \n"
                 + "FROM CONTABIL_RECEITA_SYRIRIA_SICONFI d \n"
                 + "WHERE d.id_regreceita_syriria = " + chaveValor[0] + "\n"
                 + "AND d.id_regreceita_siconfi =  " + chaveValor[1]);
        try {
            if (qry.next()) {
                ano= qry.getInt(1);
            }
        } catch (SQLException ex) {
            Logger.getLogger(ReceitaSyririaSiconfiCad.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ano;
     }
    
    
    public void setCallback(componente.Callback callback) {
        this.callback = callback;
    }

    /**
     * Selects the combo items whose id, read as an integer, equals the stored key. If several
     * items match, the last one stays selected; if none match, the selection stays at -1 as set by
     * preencherReceita.
     */
    private void selecionarReceita() {
        for (int i = 0; i < cbSyriria.getItemCount(); i++) {
            CampoValor cv = (CampoValor) cbSyriria.getItemAt(i);
            if (Util.extrairInteiro(cv.getId()) == Util.extrairInteiro(chaveValor[0])) {
                cbSyriria.setSelectedIndex(i);
            }
        }

        for (int i = 0; i < cbSiconfi.getItemCount(); i++) {
            CampoValor cv = (CampoValor) cbSiconfi.getItemAt(i);
            if (Util.extrairInteiro(cv.getId()) == Util.extrairInteiro(chaveValor[1])) {
                cbSiconfi.setSelectedIndex(i);
            }
        }
    }

    /**
     * Clears the key and the fields, then puts the focus on the SYRIRIA combo so the next record
     * can be typed in.
     */
    private void novoRegistro() {
        setChaveValor(null);
        Util.limparCampos(pnlCorpo);
        cbSyriria.setFocusable(true);
        cbSyriria.requestFocus();

    }

    /**
     * Returns false with an alert at the first failed check, in this order: SYRIRIA selected,
     * SICONFI selected, pair not yet used (insert only), year not zero. Both selections are
     * checked first because unico reads the selected items.
     */
    public boolean salvar() {

        if (cbSyriria.getSelectedIndex() == -1) {
            Util.mensagemAlerta("Selecione uma receita syriria!");
            return false;
        }

        if (cbSiconfi.getSelectedIndex() == -1) {
            Util.mensagemAlerta("Selecione uma receita siconfi!");
            return false;
        }

        // Example: the same pair already saved for 2024 with the spinner at 2024 gives a count of
        // 1, so the insert is refused; edits skip this check.
        if (isInsercao() && !unico(Util.extrairInteiro(spiAno.getValue()))) {
            Util.mensagemAlerta("Receita Syriria ou siconfi já utilizada!");
            return false;
        }if (Util.extrairInteiro(spiAno.getValue())==0) {
            Util.mensagemAlerta("Informar um exercício!");
            return false;
        }
        return true;
    }

    @Override
    public void antesInserir() {
    }

    @Override
    public void fechar() {
        // The base close runs first, and the callback is told afterwards.
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    @Override
    protected void antesAlterar() {
    }

    @Override
    protected void aposAlterar() {
    }

    @Override
    protected void aposInserir() {
    }

    /**
     * Empties both combos and refills them with revenues of nivel 7 or lower for the given year.
     * Each item shows "id_receita - nome" and carries id_regreceita as its id, which
     * selecionarReceita and unico compare. SYRIRIA items come from contabil_receita and SICONFI
     * items from CONTABIL_NAT_REC_SICONFI.
     */
    private void preencherReceita(int ano) {
        cbSiconfi.removeAllItems();
        cbSyriria.removeAllItems();
        ResultSet qryReceitaSyriria = this.acesso.getQuery("SELECT r.id_receita, r.nome, r.id_regreceita \n"
                + "FROM contabil_receita r \n"
                + "WHERE r.id_exercicio = " + ano + "\n"
                + "AND r.nivel <= 7 \n"
                + "ORDER BY id_receita");

        ResultSet qryReceitaSiconfi = this.acesso.getQuery("SELECT r.id_receita, r.nome, r.id_regreceita \n"
                + "FROM CONTABIL_NAT_REC_SICONFI r \n"
                + "WHERE r.id_exercicio = " + ano + "\n"
                + "AND r.nivel <= 7 \n"
                + "ORDER BY id_receita");

        try {
            // The SICONFI combo is filled before the SYRIRIA one, so a failure while reading
            // SYRIRIA rows leaves SICONFI already filled.
            while (qryReceitaSiconfi.next()) {
                this.cbSiconfi.addItem(new CampoValor((qryReceitaSiconfi.getString(1) + " - " + qryReceitaSiconfi
                        .getString(2)), qryReceitaSiconfi.getString(3)));
            }
            while (qryReceitaSyriria.next()) {
                this.cbSyriria.addItem(new CampoValor((qryReceitaSyriria.getString(1) + " - " + qryReceitaSyriria
                        .getString(2)), qryReceitaSyriria.getString(3)));
            }
            // No item is left preselected, so salvar alerts until the user picks both revenues.
            cbSiconfi.setSelectedIndex(-1);
            cbSyriria.setSelectedIndex(-1);
        } catch (Exception e) {
            Util.erro("Falha ao preencher receitas. ", e);
        }
    }

    /**
     * Adds the spinner's year as the ID_EXERCICIO column on insert; the two combos are named after
     * the key columns instead.
     */
    @Override
    protected CampoValor[] camposExtrasInserir() {
        CampoValor[] out = new CampoValor[1];
        out[0] = new CampoValor(Util.extrairStr(spiAno.getValue()), "ID_EXERCICIO");
        return out;
    }

    /**
     * Counts stored rows having both selected ids and the given year, and returns false if there
     * is at least one. A pair that differs in either id, or that is saved under another year,
     * counts as unique. It relies on both selections being present, since getSelectedItem is null
     * when nothing is selected.
     */
    private boolean unico(int ano) {
        CampoValor cv = (CampoValor) cbSyriria.getSelectedItem();
        int idRegReceitaSyriria = Util.extrairInteiro(cv.getId());

        CampoValor cv_siconfi = (CampoValor) cbSiconfi.getSelectedItem();
        int idRegReceitaSiconfi = Util.extrairInteiro(cv_siconfi.getId());

        String sql = "SELECT COUNT(*) \n"
                + "FROM CONTABIL_RECEITA_SYRIRIA_SICONFI \n"
                + "WHERE ((id_regreceita_syriria = " + idRegReceitaSyriria + ")\n"
                + " AND (id_regreceita_siconfi = " + idRegReceitaSiconfi + "))\n"
                + "AND ID_EXERCICIO = " + ano;
        if (super.isInsercao()) {
            int qtd = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql);
            if (qtd > 0) {
                return false;
            }

        }

        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlCentro = new JPanel();
        pnlCorpo = new JPanel();
        jLabel15 = new JLabel();
        jLabel17 = new JLabel();
        cbSiconfi = new JComboBox<String>();
        cbSyriria = new JComboBox<String>();
        jLabel16 = new JLabel();
        spiAno = new JSpinner();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();

        // When the form gains focus, the focus is passed straight to the SYRIRIA combo.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(250, 250, 250));

        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Classificação da Receita SYRIRIA / SICONFI");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlTopoLayout.createSequentialGroup().addContainerGap().add(jLabel8).addContainerGap(376, Short.MAX_VALUE)).add(jSeparator6, GroupLayout.DEFAULT_SIZE, 613, Short.MAX_VALUE));
        pnlTopoLayout.setVerticalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel8).addPreferredGap(LayoutStyle.RELATED).add(jSeparator6, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)));

        jPanel1.add(pnlTopo, BorderLayout.NORTH);

        pnlCentro.setBackground(new Color(255, 255, 255));
        pnlCentro.setLayout(new BorderLayout());

        pnlCorpo.setBackground(new Color(250, 250, 250));
        pnlCorpo.setFont(new Font("Dialog", 1, 11));

        jLabel15.setFont(new Font("Dialog", 1, 11));
        jLabel15.setText("Receita SYRIRIA");

        jLabel17.setFont(new Font("Dialog", 1, 11));
        jLabel17.setText("Receita SICONFI");

        cbSiconfi.setBackground(new Color(254, 254, 254));
        cbSiconfi.setFont(new Font("Dialog", 0, 11));
        cbSiconfi.setForeground(new Color(0, 0, 255));
        // The combo names equal the table's key column names.
        cbSiconfi.setName("id_regreceita_siconfi"); // NOI18N

        cbSyriria.setBackground(new Color(254, 254, 254));
        cbSyriria.setFont(new Font("Dialog", 0, 11));
        cbSyriria.setForeground(new Color(0, 0, 255));
        cbSyriria.setName("id_regreceita_syriria"); // NOI18N

        jLabel16.setFont(new Font("Dialog", 1, 11));
        jLabel16.setText("Exercício");

        spiAno.setFont(new Font("Dialog", 1, 11));
        spiAno.setName(""); // NOI18N
        // Fires on every value change, including the constructor's setValue calls, so the combos
        // can be loaded once by this listener and again by the explicit preencherReceita call.
        spiAno.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spiAnoStateChanged(evt);
            }
        });

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(jLabel15).add(jLabel17).add(jLabel16)).add(17, 17, 17).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(spiAno, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(cbSiconfi, 0, 491, Short.MAX_VALUE).add(cbSyriria, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(spiAno, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).add(jLabel16)).add(18, 18, 18).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel15).add(cbSyriria, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)).add(18, 18, 18).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel17).add(cbSiconfi, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)).addContainerGap(37, Short.MAX_VALUE)));

        pnlCentro.add(pnlCorpo, BorderLayout.CENTER);

        jPanel1.add(pnlCentro, BorderLayout.CENTER);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        // Save & close, cancel and save & new each delegate to a handler method further down.
        btnSalvarFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(204, 204, 204));
        btnIncluir.setFont(new Font("Dialog", 0, 11));
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator5, GroupLayout.DEFAULT_SIZE, 613, Short.MAX_VALUE).add(pnlBaixoLayout.createSequentialGroup().addContainerGap().add(btnIncluir).addPreferredGap(LayoutStyle.RELATED).add(btnSalvarFechar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addContainerGap(284, Short.MAX_VALUE)));
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlBaixoLayout.createSequentialGroup().add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE).add(btnSalvarFechar).add(btnCancelar).add(btnIncluir)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel1.add(pnlBaixo, BorderLayout.SOUTH);

        add(jPanel1, BorderLayout.CENTER);
    }// </editor-fold>
    // Variables declaration - do not modify

    private JButton btnCancelar;
    private JButton btnIncluir;
    private JButton btnSalvarFechar;
    private JComboBox cbSyriria;
    private JComboBox cbSiconfi;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlCorpo;
    private JPanel pnlTopo;
    private JSpinner spiAno;

    // End of variables declaration//GEN-END:variables

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // Puts the focus on the first input whenever the panel itself gains it.
        cbSyriria.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * Save & new: if aplicar succeeds, the form is reset for another record and stays open.
     * Otherwise the base's last error is shown, but only when it is not null.
     */
    private void btnIncluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIncluirActionPerformed
        if (aplicar()) {
            novoRegistro();
        } else {
            if (getUltimaMsgErro() != null) {
                Util.erro("Falha ao salvar.", getUltimaMsgErro());
            }
        }
    }//GEN-LAST:event_btnIncluirActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        // Closes without saving, which still notifies the callback through fechar.
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Save & close: on success novoRegistro clears the key and fields before fechar runs. On
     * failure the form stays open and the last error is shown if there is one.
     */
    private void btnSalvarFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarFecharActionPerformed
        if (aplicar()) {
            novoRegistro();
            fechar();
        } else {
            if (getUltimaMsgErro() != null) {
                Util.erro("Falha ao salvar.", getUltimaMsgErro());
            }
        }
    }//GEN-LAST:event_btnSalvarFecharActionPerformed

    /**
     * Reloads both combos for the newly chosen year, so any earlier selection is lost and must be
     * made again.
     */
    private void spiAnoStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spiAnoStateChanged
        preencherReceita(Util.extrairInteiro(spiAno.getValue()));
    }//GEN-LAST:event_spiAnoStateChanged
}
