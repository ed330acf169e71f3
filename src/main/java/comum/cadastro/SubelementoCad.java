/*
 * Builds a Swing panel that creates or edits one sub-element row of CONTABIL_DESPESA for a given
 * exercise, tied to a level-3 element picked in a combo. The constructor used sets the mode: the
 * insert one starts empty, the edit one loads the row into the named fields of pnlCorpo and then
 * sets the two checkboxes from a separate query. Saving always goes through aplicar, which
 * validates, writes the CF_SICONFI code for the element's whole code prefix, and then inserts or
 * updates. Columns with no visible control are added to pnlCorpo as invisible fields so the Util
 * helpers collect them with the rest. After a successful write the panel either closes, running
 * the callback and letting the parent show its panel again, or clears itself for another entry.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CampoInvisivel;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class SubelementoCad extends JPanel {

    /**
     * Table read and written by every query built here; chave_primaria lists its key columns,
     * which are paired by position with the values in chave_primaria_valor.
     */
    private final String tabela = "CONTABIL_DESPESA";
    private final String[] chave_primaria = new String[]{
        "ID_REGDESPESA"
    };
    private final Acesso acesso;
    /**
     * Picks inserir or alterar inside aplicar. It is true from the insert constructor and false
     * from the edit one, and it is set back to true after a successful "Salvar & Novo", so later
     * saves insert new rows.
     */
    private boolean insercao;
    /**
     * May be null; fechar checks it before calling acao.
     */
    private final Callback callback;// Objeto para chamada de retorno
    /**
     * Set by the two save buttons just before aplicar runs; the F6 shortcut reuses whatever value
     * was last set, which starts as false.
     */
    private boolean novoRegistro; // Se falso, fecha a tela após salvar (senão mantém a tela para novo registro)
    /**
     * Filters the element combo, is written as ID_EXERCICIO on insert and limits the CF_SICONFI
     * update to this exercise.
     */
    private final int id_exercicio;
    /**
     * Asked to show its panel again once this one is closed; may be null.
     */
    private final Subelemento pai;
    private final String id_portaria;

    public boolean unico() {
        return true;
    }

    /**
     * Runs three checks in order and stops at the first failure, so the user sees one warning at
     * most and gets false. It is called by aplicar and again at the start of inserir and alterar.
     */
    public boolean salvar() {
        boolean out = true;

        if (txtNome.getText().trim().length() == 0) { //verifica se o  campo está vazio                           
            JOptionPane.showMessageDialog(this, "É necessário digitar um código para o elemento!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (Util.desmascarar(Despesa.mascara, txtCodDespesa.getText()).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma discriminação para a conta!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtElemento.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar um plano de contas!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        }

        return out;
    }

    /**
     * Supplies the four insert-only columns that have no control on the form. gerarChave is asked
     * for a new ID_REGDESPESA on each call, NIVEL is fixed at "5", and the portaria and exercise
     * come from the constructor.
     */
    private CampoValor[] camposExtrasInserir() {
        CampoValor[] out = null;
        out = new CampoValor[4];

        int chave = acesso.gerarChave("CONTABIL_DESPESA", "ID_REGDESPESA", "");
        out[0] = new CampoValor(chave + "", "ID_REGDESPESA");
        out[1] = new CampoValor("5", "NIVEL");
        out[2] = new CampoValor(this.id_portaria, "ID_PORTARIA");
        out[3] = new CampoValor(Util.extrairStr(id_exercicio), "ID_EXERCICIO");

        return out;
    }

    /**
     * Turns the two checkboxes into "S" or "N" for ATIVO and MATERIAL. Both inserir and alterar
     * use it, because the checkboxes have no column name and would not be collected otherwise.
     */
    private CampoValor[] camposExtrasSalvar() {
        CampoValor[] out = null;
        out = new CampoValor[2];
        String ativo = chkAtivo.isSelected() ? "S" : "N";
        out[0] = new CampoValor(ativo, "ATIVO");
        String material = chkMaterial.isSelected() ? "S" : "N";
        out[1] = new CampoValor(material, "MATERIAL");
        return out;
    }

    /**
     * Both constructors call this before any row data is loaded, and both queries need acesso and
     * id_exercicio to be set already.
     */
    private void preencherCombo() {
        preencherElemento();
        preencherCFSiconfi();
    }

    /**
     * These six hooks are empty. The antes ones run just before the SQL is built, the depois ones
     * after a successful write, and the aoExibir ones near the end of each constructor.
     */
    private void antesAlterar() {
    }

    private void antesInserir() {
    }

    private void depoisAlterar() {
    }

    private void depoisInserir() {
    }

    private void aoExibirAlterar() {
    }

    private void aoExibirInserir() {
    }

    /**
     * Loads the level-3 rows of the current exercise, ordered by ID_DESPESA. Each item shows the
     * masked code, " - " and the name, and carries ID_REGDESPESA as its key, which is saved
     * through the combo's ID_PARENTE name.
     */
    private void preencherElemento() {
        String sql = "SELECT ID_REGDESPESA, ID_DESPESA, NOME FROM CONTABIL_DESPESA "
                + "WHERE ID_EXERCICIO = " + id_exercicio + " and NIVEL = 3 ORDER BY 2";
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        txtElemento.removeAllItems();

        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            CampoValor cv = new CampoValor(Util.mascarar(Despesa.mascara, lin[1].toString()) + " - " + lin[2], lin[0].toString());
            txtElemento.addItem(cv);
        }
        // Leaves nothing selected, so a new record has no element until the user picks one or
        // types its code.
        txtElemento.setSelectedIndex(-1);
    }

    /**
     * Strips the dots from both codes and compares their first six characters. For example,
     * element 3.3.90.30.00 gives "339030". Sub-element 3.3.90.30.01 also gives "339030" and
     * passes, while 3.3.90.39.01 gives "339039", shows the alert, puts focus back on the code
     * field and returns false.
     */
    private boolean verificaSubElemento() {
        String subElemento = this.txtCodDespesa.getText().trim().replace(".", "");
        if (subElemento != null) {
            subElemento = subElemento.substring(0, 6);
        }
        String elemento = this.txtCodElemento.getText().trim().replace(".", "").substring(0, 6);

        if (!subElemento.equals(elemento)) {
            Util.mensagemAlerta("O Cód. do sub-elemento deve começar com " + elemento);
            this.txtCodDespesa.requestFocus();
            return false;
        }
        return true;

    }

    /**
     * The checkboxes carry no component name, so the field loader in exibirDadosItem does not set
     * them; this reads ATIVO and MATERIAL for the edited key instead. Only an exact "S" ticks a
     * box, and any other value clears it.
     */
    private void selecionarChecks() {
        String sql = "SELECT ATIVO, MATERIAL FROM CONTABIL_DESPESA\n"
                + "WHERE ID_REGDESPESA = " + chave_primaria_valor[0];
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        boolean ativo = qry.getString(1).equals("S") ? true : false;
        chkAtivo.setSelected(ativo);
        boolean material = qry.getString(2).equals("S") ? true : false;
        chkMaterial.setSelected(material);
    }

    /**
     * *
     *   Eventos dos Atalhos *
     */
    // Conjunto de eventos para os atalhos de teclado...
    private class EventoF3 extends AbstractAction {

        /**
         * Bound to F3 in configurarAtalhos; nothing happens when the key is pressed.
         */
        public void actionPerformed(ActionEvent e) {

        }
    }

    private class EventoF4 extends AbstractAction {

        /**
         * Bound to F4; does nothing.
         */
        public void actionPerformed(ActionEvent e) {

        }
    }

    private class EventoF5 extends AbstractAction {

        /**
         * F5 acts like Cancelar: it closes without saving.
         */
        public void actionPerformed(ActionEvent e) {
            // Facilitador para o botão de fechar quem está chamando esta tela
            fechar();
        }
    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // F6 saves with the current novoRegistro value, so whether the panel closes or clears
            // depends on which button, if any, was used last.
            aplicar();
        }
    }

    private class EventoF12 extends AbstractAction {

        /**
         * Bound to F12; does nothing.
         */
        public void actionPerformed(ActionEvent e) {

        }
    }

    private class EventoENTER extends AbstractAction {

        /**
         * Bound to ENTER on pnlCorpo; does nothing.
         */
        public void actionPerformed(ActionEvent e) {

        }
    }
    // Definição dos eventos acima...
    private final EventoF3 evF3 = new EventoF3();
    private final EventoF4 evF4 = new EventoF4();
    private final EventoF5 evF5 = new EventoF5();
    private final EventoF6 evF6 = new EventoF6();
    private final EventoF12 evF12 = new EventoF12();
    private final EventoENTER evENTER = new EventoENTER();
    /**
     * Key values passed to the edit constructor, in the same order as chave_primaria. They stay
     * null in insert mode and are read by exibirDadosItem, selecionarChecks and alterar.
     */
    private String[] chave_primaria_valor;
    // Configuração dos atalhos...

    private void configurarAtalhos() {
        // F3
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,
                0), "F3");
        // Each key goes into all three input maps of pnlCorpo, so it fires whether focus is on the
        // panel, on one of its children or anywhere else in the window. The action map then links
        // each name to its event object.
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,
                0), "F3");
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        // F4
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,
                0), "F4");
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,
                0), "F4");
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        // F5
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,
                0), "F5");
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,
                0), "F5");
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        // F6
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,
                0), "F6");
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,
                0), "F6");
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        // F12
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,
                0), "F12");
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,
                0), "F12");
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        // ENTER
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                0), "ENTER");
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                0), "ENTER");
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);
    }

    /**
     * * Construtor de inserção *
     */
    public SubelementoCad(Subelemento pai, Callback callback, Acesso acesso, String id_portaria, int id_exercicio) {
        // initComponents must run first because configurarAtalhos and preencherCombo use
        // components it creates.
        this.initComponents();
        // Conjunto de atalhos...
        configurarAtalhos();
        this.pai = pai;
        this.id_portaria = id_portaria;
        this.acesso = acesso;

        insercao = true;
        this.callback = callback;
        this.id_exercicio = id_exercicio;
        // Runs only after acesso and id_exercicio are assigned, because both combo queries use
        // them.
        this.preencherCombo();
        aoExibirInserir();
    }
    /**
     * ** Construtor de alteração ****
     */
    public SubelementoCad(Subelemento pai, Callback callback, Acesso acesso, String[] chaves, String id_portaria, int id_exercicio) {
        // In this mode the order matters: the keys are stored before exibirDadosItem uses them,
        // the combos are filled before the loaded values are placed, and the checkboxes are set
        // last from their own query.
        this.initComponents();
        // Conjunto de atalhos...
        configurarAtalhos();
        this.pai = pai;
        this.acesso = acesso;
        this.id_portaria = id_portaria;
        insercao = false;
        this.callback = callback;
        chave_primaria_valor = chaves;
        this.id_exercicio = id_exercicio;
        this.preencherCombo();

        exibirDadosItem();
        aoExibirAlterar();
        this.selecionarChecks();
    }

    /**
     * Not a window dispose: it hides the panel and takes it out of its parent container, if it has
     * one.
     */
    private void dispose() {
        this.setVisible(false);
        if (this.getParent() != null) {
            this.getParent().remove(this);
        }
    }

    /**
     * Builds a SELECT over the column names of pnlCorpo's fields, with a filter such as
     * "ID_REGDESPESA = 123". The row is loaded only when the key count matches and nItens finds
     * exactly one row; otherwise an error is shown and the panel is removed.
     */
    private void exibirDadosItem() {
        if (chave_primaria_valor.length != chave_primaria.length) { // Se houverem diferenças entre as colunas...
            JOptionPane.showMessageDialog(this, "Falha ao alterar. Número de chaves e valores não conferem!", "Erro", JOptionPane.ERROR_MESSAGE);
            this.dispose();
        } else {
            String select = Util.colocarVirgula(Util.obterCampos_nomes(pnlCorpo));

            select = "SELECT " + select;
            // Construir o filtro...
            Vector itens = new Vector();
            for (int i = 0; i < chave_primaria.length; i++) {
                itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
            }
            String where = Util.colocarAnd(itens);

            String sql = select + " FROM " + tabela + " WHERE " + where;
            System.out.println("SQL para buscar item: " + Util.quotarStr(sql));
            // With 0 rows (a wrong key) or 2 or more rows (a key that is not unique), no values
            // are loaded.
            int n = acesso.nItens(tabela, where);
            if (n != 1) { // Se não encontrou o item original exclusivo (ou a chave era errônea)...
                JOptionPane.showMessageDialog(this, "Itens encontrados: " + n + ". Um item único era esperado.", "Erro", JOptionPane.ERROR_MESSAGE);
                this.dispose();
            } else {
                ResultSet qry = acesso.getQuery(sql);
                try {
                    qry.next();
                    // Moves to the single row and copies its columns into the components of
                    // pnlCorpo that share their names.
                    Util.inserirCampos_valores(pnlCorpo, qry); // Preencher os campos com os valores...
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Não foi possível extrair os valores da tabela. Detalhes: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
                    this.dispose();
                }
            }
        }
    }

    /**
     * Runs salvar before verificaSubElemento, so an empty code field gets the warning from salvar
     * before the prefix check. It returns what inserir or alterar returns, or false when a check
     * fails.
     */
    private boolean aplicar() {
        if (salvar() && verificaSubElemento()) {
        	
        	// This runs before the row is written, so the CF_SICONFI update goes ahead even if the
        	// insert or update that follows fails. Its own errors are caught inside and do not
        	// stop the save.
        	salvarCFSiconfi();
        	
            if (insercao) {
                return inserir();
            } else {
                return alterar();
            }
        } else {
            return false;
        }
    }

    /**
     * The SELECT * result is passed to Util.obterCampos_valores with the database kind from
     * acesso.getSgbd. Validation is repeated here, so the method is also guarded when called
     * directly.
     */
    private boolean inserir() {
        boolean out = false;
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);
        if (salvar()) {
            // The extra columns must be added as components before the values are collected,
            // because obterCampos_valores reads them from pnlCorpo.
            this.processarCamposExtras(this.camposExtrasInserir());         // Processar campos extras
            this.processarCamposExtras(this.camposExtrasSalvar());          // Processar campos extras


            antesInserir();


            Vector campos_valores = Util.obterCampos_valores(pnlCorpo, qry, acesso.getSgbd());
            String sql = Util.montarInsert(campos_valores, tabela);
            System.out.println("SQL da insercao: " + Util.quotarStr(sql));
            // IDENTITY_INSERT is turned ON so the statement may write an explicit ID_REGDESPESA.
            // It is turned OFF again after the attempt, whether the insert worked or failed.
            acesso.executarSQLDireto("SET IDENTITY_INSERT " + tabela + " ON", false);
            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                // "Salvar & Fechar" (false) closes the panel; "Salvar & Novo" (true) clears the
                // fields and puts the cursor back on the code for the next entry.
                if (!novoRegistro) {
                    fechar();
                } else {
                    // Limpa os campos
                    Util.limparCampos(pnlCorpo);
                    txtCodDespesa.requestFocus();

                }
                out = true;
                this.depoisInserir();
            }
            acesso.executarSQLDireto("SET IDENTITY_INSERT " + tabela + " OFF", false);
        }

        return out;
    }

    /**
     * Builds the same key filter as exibirDadosItem and updates only that row. Only the ATIVO and
     * MATERIAL extras are added, so the key, NIVEL, portaria and exercise stay as stored.
     */
    private boolean alterar() {
        boolean out = false;
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);
        // Considerar o filtro para execução...
        Vector itens = new Vector();
        for (int i = 0; i < chave_primaria.length; i++) {
            itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
        }
        String where = Util.colocarAnd(itens);

        if (salvar()) {

            this.processarCamposExtras(this.camposExtrasSalvar());

            antesAlterar();


            Vector campos_valores = Util.obterCampos_valores(pnlCorpo, qry, acesso.getSgbd());
            String sql = Util.montarUpdate(campos_valores, tabela, where);
            System.out.println("SQL da alteracao: " + Util.quotarStr(sql));
            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                // Same ending as inserir: close, or clear and refocus, depending on the button
                // that was used.
                if (!novoRegistro) {
                    fechar();
                } else {
                    // Limpa os campos
                    Util.limparCampos(pnlCorpo);
                    txtCodDespesa.requestFocus();

                }
                out = true;
                this.depoisAlterar();
            }
        }
        return out;
    }

    /**
     * Order: notify the caller through the callback, remove this panel, then ask the parent to
     * show its panel. The callback and the parent are each skipped when null.
     */
    private void fechar() {
        if (callback != null) {
            callback.acao();
        }
        this.dispose(); // Fechar a tela
        if (pai != null) {
            pai.exibirPanel();
        }
    }

    /**
     * Turns each CampoValor into a CampoInvisivel named after its column and holding its value,
     * and adds it to pnlCorpo so the Util helpers treat it like a visible field. A null array adds
     * nothing.
     */
    private void processarCamposExtras(CampoValor[] c) {
        if (c != null) {
            CampoInvisivel[] ci = new CampoInvisivel[c.length];
            for (int i = 0; i < ci.length; i++) { // Criar componente para cada campo que será persistido manualmente...
                ci[i] = new CampoInvisivel();
                ci[i].setInfo(c[i].getValor());
                ci[i].setName(c[i].getCampo());
                pnlCorpo.add(ci[i]);
            }
        }
    }
    
    /**
     * The first item is an empty CampoValor, so the user can choose no code. The other items show
     * "id - name" and carry the id as their key. Nothing is selected at the end, so edits start
     * blank unless the loaded CF_SICONFI value selects an item.
     */
    public void preencherCFSiconfi(){
            
            String sql = "SELECT cf.ID_SICONFI_CF, cf.NOME_SICONFI_CF " +  
                         "FROM CONTABIL_SICONFI_CF cf " +
                         "ORDER BY cf.ID_SICONFI_CF";
           

            ResultSet qry = acesso.getQuery(sql);
            // Preencher o combo...
            Vector matriz = acesso.getMatrizPura(qry);
            txtCF.removeAllItems();
            txtCF.addItem(new CampoValor());
            for (int i=0; i<matriz.size(); i++){
                Object[] lin = (Object[]) matriz.get(i);
                    CampoValor cv = new CampoValor(lin[0].toString() + " - " + lin[1].toString(), lin[0].toString());
                    txtCF.addItem(cv);
            }
            
            txtCF.setSelectedIndex(-1);
        }
    
    /**
     * Writes the chosen code, or NULL when the empty item or no item is selected (the null string
     * becomes the SQL literal null), to every row of the exercise whose ID_DESPESA starts with the
     * element's first six characters. For example, element 3.3.90.30.00 gives prefix "339030",
     * which matches the element and all its sub-elements. Any exception shows an error and is
     * printed; it is not passed on.
     */
    public void salvarCFSiconfi(){
    	 try {
    	        CampoValor cv= (CampoValor) txtCF.getSelectedItem();
    	        String campo_cf = null;    			
    			if ((cv != null) && (!cv.toString().equals(""))){
    				campo_cf = cv.getCampo();
    			}
    	       
    	        String nome = Util.desmascarar(Despesa.mascara, txtCodElemento.getText().trim());
    	        // Single quotes are doubled because the prefix goes inside a quoted LIKE pattern.
    	        String prefixo = nome.substring(0,6).replace("'", "''");
    	        String sql = "update contabil_despesa set CF_SICONFI = "+campo_cf+" where id_despesa like '"+prefixo+"%' and id_exercicio = "+  id_exercicio;
    	
    	         acesso.executarSQL(sql);
    	        
    	    } catch (Exception e) {
                Util.mensagemErro("Erro ao salvar CFSiconfi");
                System.err.println("Erro: " + e.getMessage());
    	    }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Lays out three stacked areas: a title bar, the form body pnlCorpo and a button bar. The
        // component names set below tie the fields to their table columns.
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlCentro = new JPanel();
        pnlCorpo = new JPanel();
        jLabel15 = new JLabel();
        txtNome = new JTextField();
        jLabel18 = new JLabel();
        txtElemento = new JComboBox<CampoValor>();
        txtCodDespesa = new EddyFormattedTextField();
        jLabel16 = new JLabel();
        txtCodElemento = new EddyFormattedTextField();
        chkAtivo = new JCheckBox();
        chkMaterial = new JCheckBox();
        jLabel17 = new JLabel();
        txtCF = new JComboBox<CampoValor>();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        labAjuda1 = new EddyLinkLabel();

        // When the panel gains focus, formFocusGained passes it straight to the sub-element code
        // field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Dados do Sub-Elemento");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addContainerGap(319, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, BorderLayout.NORTH);

        pnlCentro.setBackground(new Color(255, 255, 255));
        pnlCentro.setLayout(new BorderLayout());

        pnlCorpo.setBackground(new Color(250, 250, 250));
        pnlCorpo.setOpaque(false);

        jLabel15.setFont(new Font("Dialog", 0, 11));
        jLabel15.setText("Cód. sub-elemento:");

        txtNome.setFont(new Font("Dialog", 0, 11));
        // The component name is the column name; the Util helpers read and write pnlCorpo's fields
        // through these names.
        txtNome.setName("NOME");
        txtNome.setPreferredSize(new Dimension(69, 21));

        jLabel18.setFont(new Font("Dialog", 0, 11));
        jLabel18.setText("Elemento:");

        txtElemento.setFont(new Font("Dialog", 0, 11));
        // The selected element's key is stored as ID_PARENTE, which links the sub-element to its
        // element.
        txtElemento.setName("ID_PARENTE");
        txtElemento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtElementoActionPerformed(evt);
            }
        });

        txtCodDespesa.setFont(new Font("Dialog", 0, 11));
        // The mask gives eight digits in groups 1.1.2.2.2; verificaSubElemento and salvarCFSiconfi
        // use the first six.
        txtCodDespesa.setMask("#.#.##.##.##");
        txtCodDespesa.setName("ID_DESPESA");

        jLabel16.setFont(new Font("Dialog", 0, 11));
        jLabel16.setText("Descrição:");

        txtCodElemento.setFont(new Font("Dialog", 0, 11));
        txtCodElemento.setMask("#.#.##.##.##");
        // An empty name keeps this field out of the saved columns. It only shows the element's
        // code and, as the user types, searches the element combo.
        txtCodElemento.setName("");
        txtCodElemento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtCodElementoKeyReleased(evt);
            }
        });

        chkAtivo.setFont(new Font("Dialog", 0, 11));
        chkAtivo.setText("Ativo");
        chkAtivo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAtivo.setMargin(new Insets(0, 0, 0, 0));
        chkAtivo.setOpaque(false);

        chkMaterial.setFont(new Font("Dialog", 0, 11));
        chkMaterial.setText("Material");
        chkMaterial.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkMaterial.setMargin(new Insets(0, 0, 0, 0));
        chkMaterial.setOpaque(false);

        jLabel17.setFont(new Font("Dialog", 0, 11));
        jLabel17.setText("CO:");

        txtCF.setFont(new Font("Dialog", 0, 11));
        // Named CF_SICONFI, so this value is loaded and saved with the row; salvarCFSiconfi also
        // writes it to the other rows with the same prefix.
        txtCF.setName("CF_SICONFI");
        txtCF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCFActionPerformed(evt);
            }
        });

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtNome, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(txtCodElemento, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtElemento, 0, 318, Short.MAX_VALUE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel15)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodDespesa, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkAtivo)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkMaterial))
                            .add(jLabel16)
                            .add(jLabel18))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jLabel17)
                        .add(60, 60, 60)
                        .add(txtCF, 0, 357, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel15)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodDespesa, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(chkAtivo)
                    .add(chkMaterial))
                .add(18, 18, 18)
                .add(jLabel16)
                .add(8, 8, 8)
                .add(txtNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel18)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodElemento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtElemento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .add(27, 27, 27)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17))
                .addContainerGap(40, Short.MAX_VALUE))
        );

        jLabel17.getAccessibleContext().setAccessibleName("CO:");

        pnlCentro.add(pnlCorpo, BorderLayout.CENTER);

        add(pnlCentro, BorderLayout.CENTER);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", 0, 12));
        // Mnemonics: Alt+F saves and closes, Alt+C cancels and Alt+O saves and starts a new entry.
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
        btnCancelar.setLabel("Cancelar");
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

        labAjuda1.setBackground(new Color(255, 255, 255));
        // The help icon is loaded from the classpath resource /img/ajuda_16.png.
        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png"))); // NOI18N
        labAjuda1.setText("Ajuda");
        labAjuda1.setFont(new Font("Dialog", 0, 11));
        labAjuda1.setName(""); // NOI18N
        labAjuda1.setOpaque(false);
        labAjuda1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labAjuda1MouseClicked(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvar)
                    .add(btnCancelar)
                    .add(btnIncluir)
                    .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        txtCodDespesa.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * When an element is picked, its ID_DESPESA is read and shown in txtCodElemento. The
     * mudando_valor check skips this while txtCodElementoKeyReleased is changing the selection, so
     * the code being typed is not overwritten.
     */
    private void txtElementoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtElementoActionPerformed
        if (txtElemento.getSelectedItem() != null && !mudando_valor) {
            CampoValor cv = (CampoValor) txtElemento.getSelectedItem();
            String sql = "SELECT ID_DESPESA FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + cv.getId();
            Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql));
            // Takes the first row of the result; ID_REGDESPESA is the key, so at most one row is
            // expected.
            txtCodElemento.setText(((Object[]) matriz.get(0))[0].toString());
        }
    }//GEN-LAST:event_txtElementoActionPerformed
    /**
     * True only while a typed element code is used to search the combo; it blocks the lookup in
     * txtElementoActionPerformed during that time.
     */
    private boolean mudando_valor = false;

    /**
     * Unmasks and remasks the typed code so it matches the masked form used in the combo items,
     * then selects the matching element. The flag is set around the search so the combo's action
     * handler does not run its lookup.
     */
    private void txtCodElementoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtCodElementoKeyReleased
        mudando_valor = true;
        String nome = Util.desmascarar(Despesa.mascara, txtCodElemento.getText().trim());
        nome = Util.mascarar(Despesa.mascara, nome);
        Util.buscarItemCombo(nome, txtElemento);
        mudando_valor = false;
    }//GEN-LAST:event_txtCodElementoKeyReleased

    /**
     * On success insercao becomes true, so the next save inserts a new row even if the panel was
     * opened to edit one.
     */
    private void btnIncluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIncluirActionPerformed
        // Facilitador para o botão de salvar quem está chamando esta tela
        novoRegistro = true;
        if (this.aplicar()) {
            insercao = true;
        }
    }//GEN-LAST:event_btnIncluirActionPerformed

    /**
     * Closes without saving; the callback still runs.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        // Facilitador para o botão de fechar quem está chamando esta tela
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * If aplicar succeeds, inserir or alterar closes the panel because novoRegistro is false.
     */
    private void btnSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
        // Facilitador para o botão de salvar quem está chamando esta tela
        novoRegistro = false;
        this.aplicar();
    }//GEN-LAST:event_btnSalvarActionPerformed

    /**
     * Opens this screen's help page in the browser.
     */
    private void labAjuda1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_labAjuda1MouseClicked
        Util.abrirURL("http://ajuda.example/helpwiki/index.php/Comum/Cadastro de Sub-elementos");
    }//GEN-LAST:event_labAjuda1MouseClicked

    /**
     * Choosing a CO item has no immediate effect; the value is written only when the record is
     * saved.
     */
    private void txtCFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCFActionPerformed
    }//GEN-LAST:event_txtCFActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancelar;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JCheckBox chkAtivo;
    private JCheckBox chkMaterial;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel8;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    /**
     * Public, unlike the other components, so code outside the class can reach the help link.
     */
    public EddyLinkLabel labAjuda1;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    /**
     * Holds every field that is loaded and saved, including the invisible extras added by
     * processarCamposExtras; the shortcut keys are also bound here.
     */
    private JPanel pnlCorpo;
    private JPanel pnlTopo;
    private JComboBox<CampoValor> txtCF;
    private EddyFormattedTextField txtCodDespesa;
    private EddyFormattedTextField txtCodElemento;
    /**
     * Filled by preencherElemento; each item's key is an ID_REGDESPESA.
     */
    private JComboBox<CampoValor> txtElemento;
    private JTextField txtNome;
    // End of variables declaration//GEN-END:variables
}
