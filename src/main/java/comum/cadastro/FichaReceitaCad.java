/*
 * Edits one row of CONTABIL_FICHA_RECEITA, a receita ficha keyed by exercise, orgão and ficha
 * number, in a two-tab Swing panel, and keeps the linked SIOPS, retention and PASEP data in step
 * with it. Both constructors fill the lookup combos. The insert constructor then leaves the form
 * blank, while the edit constructor loads the stored row, sets the checkboxes and starts a
 * background thread that draws the receita hierarchy tree for the loaded code. Edits pass between
 * the code text fields and their description combos through key, focus and action handlers. The
 * mudando_valor and iniciando flags stop those handlers from reacting to changes the code makes
 * itself. The save buttons go through SIOPS linking, then aplicar(), which validates, adds hidden
 * column fields to pnlCorpo and runs a generated INSERT or UPDATE, then through the retention
 * sync. fechar() detaches the panel and notifies the callback and the owning FichaReceita.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CampoInvisivel;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.EddyStatement;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This is a plain JPanel, so closing it only removes it from its parent container (see dispose).
 * Its keyboard shortcuts are bound through the panel's own input and action maps rather than a
 * window's.
 */
public class FichaReceitaCad extends javax.swing.JPanel {

    /**
     * Used by exibirDadosItem, inserir, alterar, unico and the ficha-number generators; several
     * other queries in this class spell CONTABIL_FICHA_RECEITA out directly instead of reading
     * this field.
     */
    private String tabela = "CONTABIL_FICHA_RECEITA";
    /**
     * Key column names, paired by index with chave_primaria_valor: position 0 is the exercise, 1
     * the orgão and 2 the ficha number. exibirDadosItem refuses to load when the two arrays differ
     * in length.
     */
    private String[] chave_primaria = {"ID_EXERCICIO", "ID_ORGAO", "ID_FICHA"};
    private Acesso acesso;
    /**
     * True while the panel creates a new row. The insert constructor sets it and the edit
     * constructor clears it; a successful F3 save or Salvar & Novo sets it again. It picks INSERT
     * or UPDATE in aplicar, decides whether ID_FICHA may be generated, and limits
     * preencherAplicacoes to active aplicações.
     */
    private boolean insercao;
    private Callback callback;
    /**
     * Original key values of the edited row, as strings in chave_primaria order; null in insert
     * mode. Several queries splice them in unquoted, so they must arrive in SQL-ready form.
     */
    private String[] chave_primaria_valor;
    /**
     * When true, a successful save clears the form for the next ficha instead of closing the
     * panel. Salvar & Novo sets it; Salvar & Fechar and F3 clear it.
     */
    private boolean novoRegistro = false;
    private String id_exercicio;
    private String id_orgao;
    private String portaria;
    private int idSiops;
    private FichaReceita principal;
    /**
     * Raised around the combo selections made by the key-released handlers, so the combos' action
     * handlers return early instead of overwriting the text fields or refilling dependent lists.
     */
    private boolean mudando_valor = false;
    /**
     * One AbstractAction per function key; configurarAtalhos maps key names to these instances.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    /**
     * True until a constructor finishes. txtRecursoKeyReleased and
     * txtReceitaDescricaoActionPerformed ignore events while it is set, so combo filling and field
     * clearing during setup do not start lookups, tree rebuilds or redutor recalculation through
     * them.
     */
    private boolean iniciando = true;
    /**
     * Latest receita-tree builder; montarArvore and fechar interrupt it and drop the reference.
     */
    private MontarArvoreThread thread = null;
    /**
     * Competence value stored as COMP_CADASTRO when a row is created and as COMP_ALTERACAO on
     * every save.
     */
    private int competencia;
    /**
     * 'S' or 'N' as last read by verifica_orc_aprovado; 'S' makes verificarRedutor lock txtOrcada.
     */
    private String orcamento_aprovado;
    /**
     * Model and table of the PASEP tab, created once by iniciarTabelaGrupoPasep and refilled each
     * time that tab is shown.
     */
    private EddyTableModel eddyModel;
    private JTable tblGrupoPasep;

    /**
     * Cria uma nova instância de <code>FichaReceitaCad</code> para inclusão.
     */
    public FichaReceitaCad(FichaReceita princ, Callback callback, Acesso a, String Orgao, String Ano, String Portaria, int competencia, String login) {
        // initComponents must run first, because every later step reads or writes the components
        // it creates.
        initComponents();
        txtFicha.requestFocus();
        // A null model leaves the tree empty until a MontarArvoreThread installs its own model;
        // Receita.renderizar is a static renderer set on this tree.
        arvPrincipal.setModel(null);
        arvPrincipal.setCellRenderer(Receita.renderizar);
        configurarAtalhos();
        this.acesso = a;
        this.insercao = true;
        this.callback = callback;
        this.id_orgao = Orgao;
        this.id_exercicio = Ano;
        // Exercises numbered 2018 or above use the longer receita code. The static Receita.mascara
        // is switched for every later use in combo labels, tree labels and unmasking, and the text
        // field gets the matching mask. Because the field is static, the new mask also stays in
        // effect for any other code that reads Receita.mascara afterwards.
        if (Util.extrairInteiro(id_exercicio) >= 2018) {
            Receita.mascara = "0.0.0.0.00.0.0.000";
            txtReceita.setMask("#.#.#.#.##.#.#.###");
            ckRedutor.setVisible(true);
            ckDedutorFundeb.setVisible(true);
        } else {
            ckDedutorFundeb.setVisible(false);
            ckRedutor.setVisible(false);
        }
        // The SIOPS model combo stays hidden; SIOPS linking is driven by the ckSiops checkbox and
        // the dialog opened from the save handlers.
        idSiops = txtSiops.getSelectedIndex();
        txtSiops.setVisible(false);
        lblSiops.setVisible(false);
        this.portaria = Portaria;
        this.principal = princ;
        this.competencia = competencia;
        // Combos are filled and cleared while iniciando is still true, so handlers that test that
        // flag ignore the selection events fired here. txtRecursoDescricaoActionPerformed does not
        // test it and still reacts to the recurso combo's first selection.
        preencherCombo();
        Util.limparCampos(pnlCorpo);
        // Starts the orçada at zero instead of the blank left by limparCampos.
        txtOrcada.setValue(0L);
        // The PASEP model must exist before the PASEP tab is shown, because jPanel1ComponentShown
        // clears and refills it.
        iniciarTabelaGrupoPasep();
        iniciando = false;
        desabilitarCheck();

    }

    /**
     * Disables the Retenção checkbox when contabil_retencao has a row in this exercise whose
     * id_extra equals the number in txtFicha, so that link cannot be switched off from here. The
     * ficha number is spliced in unquoted, and an SQLException is only logged and leaves the
     * checkbox as it was.
     */
    private void desabilitarCheck(){
        String sql = "SELECT * FROM contabil_retencao\n"
                + "WHERE id_exercicio = " + id_exercicio +"\n"
                + "and id_extra = " + txtFicha.getText();
        try {
            if (acesso.getEddyConexao().createStatement().executeQuery(sql).next()) {
                ckRetencao.setEnabled(false);
            }
        } catch (SQLException ex) {
            Logger.getLogger(FichaReceitaCad.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Cria uma nova instância de <code>FichaReceitaCad</code> para edicao.
     */
    public FichaReceitaCad(FichaReceita princ, Callback callback, Acesso a, String[] chaves, String Orgao, String Ano, String Portaria, int competencia, String login) {
        // Runs the same setup as the insert constructor up to the mask choice, then loads the
        // stored row. The order of the calls below matters because each step reads what the
        // previous one set.
        initComponents();
        txtFicha.requestFocus();
        arvPrincipal.setModel(null);
        arvPrincipal.setCellRenderer(Receita.renderizar);
        configurarAtalhos();
        this.acesso = a;
        this.insercao = false;
        this.callback = callback;
        this.chave_primaria_valor = chaves;
        this.id_orgao = Orgao;
        this.idSiops = txtSiops.getSelectedIndex();
        this.id_exercicio = Ano;
        if (Util.extrairInteiro(id_exercicio) >= 2018) {
            Receita.mascara = "0.0.0.0.00.0.0.000";
            txtReceita.setMask("#.#.#.#.##.#.#.###");
            ckRedutor.setVisible(true);
            ckDedutorFundeb.setVisible(true);
        } else {
        	ckRedutor.setVisible(false);
            ckDedutorFundeb.setVisible(false);
        }
        this.portaria = Portaria;
        this.principal = princ;
        this.competencia = competencia;
        preencherCombo();
        // Fields are cleared first so that exibirDadosItem's Util.inserirCampos_valores writes
        // into a blank panel.
        Util.limparCampos(pnlCorpo);
        // Loads the named pnlCorpo fields (receita, recurso, aplicação, orçada, convênio, SICONFI,
        // observação and the rest) from the stored row. selecionarChecks then sets the checkboxes,
        // which carry no column names.
        exibirDadosItem();
        selecionarChecks();
        // verificarRedutor decides whether txtOrcada is editable, and the two receita fields copy
        // that state on the next lines, so a locked orçada also locks the receita choice.
        verificarRedutor();
        txtReceitaDescricao.setEnabled(txtOrcada.isEnabled());
        txtReceita.setEnabled(txtOrcada.isEnabled());
        // Copies the code of the selected receita into txtReceita. verificarReceita then handles a
        // stored receita that is missing from the combo, and montarArvore reads the final
        // txtReceita text.
        preencherTextReceita();
        //PRECISO VERIFICAR SE A FICHA DE RECEITA POSSUI SEU CODIGO DE RECEITA CORRESPONDENTE
        verificarReceita();
        montarArvore();
        // The ensino and saúde percentages are selected from their own query after the loads
        // above.
        selecionarCombo();
        iniciarTabelaGrupoPasep();
        iniciando = false;
        // Restores the ficha number from the key, overriding whatever the field load left in
        // txtFicha.
        txtFicha.setText(chaves[2]);
        lblSiops.setVisible(false);
        txtSiops.setVisible(false);
        // Only the three privileged logins listed may change the ficha number of an existing row;
        // for anyone else the field is read-only.
        if (!login.equals("SUPERVISOR") && !login.equals("ADMIN") && !login.equals("EDDYDATA")) {
            txtFicha.setEnabled(false);
        }
        // txtFicha now holds the stored number, so the retention lookup targets this ficha.
        desabilitarCheck();
        //Variavel com o conteudo digitado no campo de receita do menu de fichas de receita
        String codReceita = txtReceita.getText();
        //Variavel para pegar o 3, 4 e 5 digito  do campo de aplicacao  no menu fichas
        int codAplicacao = txtAplicacao.getText().length() >= 5 ? Integer.parseInt(txtAplicacao.getText().substring(2, 5)) : 0;
        //Condicional para verificar se o codigo digitado no campo de receita eh saude ou educacao
        if (
        		(
        				codReceita.startsWith("1.7.1.8.03")
        				||
        				codReceita.startsWith("1.7.1.8.04")
        				||
        				codReceita.startsWith("2.4.1.8.03")
        				||
        				codReceita.startsWith("2.4.1.8.04")
        		)
        		&&
        		(
        				codAplicacao >= 300 && codAplicacao < 400
        		)
        	)
        {
        	//Marca como selecionada o campo siops
            ckSiops.setSelected(true);
            //Deixa inativo a opção de marcar ou desmarcar a opção de siops.
            ckSiops.setEnabled(false);
        }
        // Caso o conteudo seja diferente do selecionado abaixo
        else if (
        		(
        				!codReceita.startsWith("1.7.1.8.03")
        				||
        				!codReceita.startsWith("1.7.1.8.04")
        				||
        				!codReceita.startsWith("2.4.1.8.03")
        				||
        				!codReceita.startsWith("2.4.1.8.04")
        		)
        		&&
        		(

        				!(
        						codAplicacao >= 300 && codAplicacao < 400
        				)
        		)
        	)
        {
        	//manterá NÃO marcado como padrão.
        	ckSiops.setSelected(false);
        	//E deixará inativo a possibilidade de marcar a opção siops.
        	ckSiops.setEnabled(false);
        }

    }

    //Método para abrir o dialog de selecção dos blocos siops quando o mesmo é marcado na ficha.
    public void abrirSelecaoBlocosSiops(String idFicha, String id_orgao) {

        // The receita argument is txtReceita unmasked with the "####.##.##.###" layout and passed
        // through Util.quotarStr, keeping the seven characters after the first one. The exercise
        // and ficha go through Util.extrairInteiro.
        DlgFichaReceitaSiops cad = new DlgFichaReceitaSiops(acesso, Util.extrairInteiro(id_exercicio), Util.extrairInteiro(idFicha), id_orgao, Util.quotarStr(Util.desmascarar("####.##.##.###", txtReceita.getText())).substring(1, 8));
        cad.setVisible(true);

    }

    /**
     * Works only in edit mode and reads the flag columns of the stored row. COALESCE supplies
     * defaults for nulls: IS_ATIVO becomes 'S', and REDUTOR, REDUTOR_FUNDEB and RETENCAO become
     * 'N'. Each box is ticked exactly when its column is 'S', so a null CONVENIO, EXIGE_CREDOR,
     * CONTRATO_CESSAO or ARTIGO_162 leaves its box unticked.
     */
    private void selecionarChecks() {
        if (!insercao) {
            String sql = "select CONVENIO, COALESCE(IS_ATIVO, 'S'), EXIGE_CREDOR, CONTRATO_CESSAO,  COALESCE(REDUTOR, 'N') AS REDUTOR,"
                    + "COALESCE(REDUTOR_FUNDEB, 'N') AS REDUTOR_FUNDEB, COALESCE(RETENCAO, 'N') AS RETENCAO, ARTIGO_162 from CONTABIL_FICHA_RECEITA where ID_FICHA = " + chave_primaria_valor[2]
                    + " and ID_ORGAO = " + chave_primaria_valor[1] + " and ID_EXERCICIO = " + chave_primaria_valor[0];
            // v.get(0) expects the row to exist; exibirDadosItem has already required exactly one
            // match for the same key.
            Vector<Object[]> v = acesso.getVector(sql);
            ckConvenio.setSelected(Util.extrairStr(v.get(0)[0]).equals("S"));
            ckAtivo.setSelected(Util.extrairStr(v.get(0)[1]).equals("S"));
            ckCredor.setSelected(Util.extrairStr(v.get(0)[2]).equals("S"));
            ckContratoCessao.setSelected(Util.extrairStr(v.get(0)[3]).equals("S"));
            ckRedutor.setSelected(Util.extrairStr(v.get(0)[4]).equals("S"));
            ckDedutorFundeb.setSelected(Util.extrairStr(v.get(0)[5]).equals("S"));
            ckRetencao.setSelected(Util.extrairStr(v.get(0)[6]).equals("S"));
            chkArtigo162.setSelected(Util.extrairStr(v.get(0)[7]).equals("S"));

            // Any SIOPS link row for this ficha number in an exercise of 2018 or later ticks SIOPS
            // and unticks Retenção, overriding the RETENCAO column just read. The query filters
            // only by ficha number and that lower bound, not by the current exercise or orgão.
            sql = "select id_ficha_siops from  CONTABIL_FICHA_RECEITA_SIOPS where id_ficha_receita = " + chave_primaria_valor[2] + " and id_exercicio >= 2018";
            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                ckSiops.setSelected(true);
                ckRetencao.setSelected(false);
            } else {
                ckSiops.setSelected(false);
            }

            // The convênio number and its label are shown only when the box is ticked, as in
            // ckConvenioActionPerformed.
            if (ckConvenio.isSelected()) {
                txtConvenio.setVisible(true);
                lblConvenio.setVisible(true);
            } else {
                txtConvenio.setVisible(false);
                lblConvenio.setVisible(false);
            }
        }
    }

    /**
     * Selects the stored ENSINO and SAUDE percentages in their combos, in edit mode only, since it
     * reads chave_primaria_valor. Each value is converted with Util.parseSqlToBrFloat before the
     * search, so it can be compared with comma-decimal labels such as "25,00". A null or empty
     * column leaves its combo untouched.
     */
    private void selecionarCombo() {
        String sql = "SELECT ENSINO, SAUDE FROM CONTABIL_FICHA_RECEITA\n"
                + "WHERE ID_FICHA = " + chave_primaria_valor[2] + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND ID_EXERCICIO = " + id_exercicio;
        // Each row comes back as an Object[]; matriz.get(0) expects the edited row to be present.
        Vector matriz = acesso.getMatrizPura(sql);
        Object[] item = (Object[]) matriz.get(0);
        if (!Util.extrairStr(item[0]).equals("")) {
            Util.buscarItemCombo(Util.parseSqlToBrFloat(item[0].toString()), comboEnsino);
        }
        if (!Util.extrairStr(item[1]).equals("")) {
            Util.buscarItemCombo(Util.parseSqlToBrFloat(Util.extrairStr(item[1])), comboSaude);
        }
    }

    /**
     * Detaches the panel by hiding it and removing it from its parent, if it has one. It does not
     * stop the caller, so constructor steps after a dispose() still run on the detached panel.
     */
    private void dispose() {
        setVisible(false);
        if (getParent() != null) {
            getParent().remove(this);
        }
    }

    /**
     * Builds a SELECT of the columns named by pnlCorpo's fields from tabela, with a WHERE that
     * joins each key column to its value by AND, e.g. ID_EXERCICIO = ... AND ID_ORGAO = ... AND
     * ID_FICHA = .... Values load only when exactly one row matches. A key-length mismatch, zero
     * or several matches, or a read failure shows an error and detaches the panel.
     */
    private void exibirDadosItem() {
        if (chave_primaria_valor.length != chave_primaria.length) {
            JOptionPane.showMessageDialog(this, "Falha ao alterar. Número de chaves e valores não conferem!", "Erro", JOptionPane.ERROR_MESSAGE);
            dispose();
        } else {
            String select = Util.colocarVirgula(Util.obterCampos_nomes(pnlCorpo));
            select = "SELECT " + select;

            Vector itens = new Vector();
            for (int i = 0; i < chave_primaria.length; i++) {
                itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
            }
            String where = Util.colocarAnd(itens);

            String sql = select + " FROM " + tabela + " WHERE " + where;
            System.out.println("SQL para buscar item: " + sql);
            // Counting first turns a missing or duplicated key into a message instead of loading
            // an arbitrary row.
            int n = acesso.nItens(tabela, where);

            if (n != 1) {
                JOptionPane.showMessageDialog(this, "Itens encontrados: " + n + ". Um item único era esperado.", "Erro", JOptionPane.ERROR_MESSAGE);
                dispose();
            } else {
                ResultSet qry = acesso.getQuery(sql);
                try {
                    // Moves to the single row and copies it into pnlCorpo's fields through
                    // Util.inserirCampos_valores.
                    qry.next();
                    Util.inserirCampos_valores(pnlCorpo, qry);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Não foi possível extrair os valores da tabela. Detalhes: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
                    dispose();
                }
            }
        }
    }

    /**
     * Saves the form: the convênio check first, then INSERT in insert mode or UPDATE otherwise. It
     * returns true only when the SQL ran; validation and database failures return false after a
     * message. A RuntimeException from camposExtrasSalvar, raised when the user refuses
     * renumbering, is not caught here and reaches the caller.
     */
    private boolean aplicar() {
        boolean sucesso = false;
        if (convenioEhValido()) {
            if (insercao) {
                sucesso = inserir();
            } else {
                sucesso = alterar();
            }
        } else {
            JOptionPane.showMessageDialog(null, "É preciso informar o número do convênio para salvar.",
                    "Atenção", JOptionPane.WARNING_MESSAGE);
        }
        return sucesso;
    }

    /**
     * Fails only when the convênio box is ticked and the number is blank once slashes and
     * surrounding spaces are removed, so a field holding only the mask's "/" counts as empty.
     */
    private boolean convenioEhValido() {
        boolean eh = true;
        if (ckConvenio.isSelected() && txtConvenio.getText().trim().replaceAll("/", "").isEmpty()) {
            eh = false;
        }
        return eh;
    }

    /**
     * Inserts a new row, in a required order. camposValidos stops early on bad input, antesSalvar
     * runs its pre-save step, and the hidden key and flag fields are then added to pnlCorpo.
     * Util.obterCampos_valores collects them with the visible named fields before
     * Util.montarInsert builds the statement. Each call adds another set of hidden components to
     * pnlCorpo.
     */
    private boolean inserir() {
        boolean out = false;
        // This full-table query is handed to Util.obterCampos_valores together with the database
        // type from acesso.getSgbd().
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);

        if (camposValidos()) {
            antesSalvar();
            CampoValor[] camposExtrasInserir = camposExtrasInserir();
            processarCamposExtras(camposExtrasInserir);
            CampoValor[] camposExtrasSalvar = camposExtrasSalvar();
            processarCamposExtras(camposExtrasSalvar);
            Vector campos_valores = Util.obterCampos_valores(pnlCorpo, qry, acesso.getSgbd());
            String sql = Util.montarInsert(campos_valores, tabela);
            System.out.println("SQL da insercao: " + sql);

            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!\n" + acesso.getUltimaMensagem(), "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                // In save-and-new mode the receita, recurso and aplicação codes are kept and
                // restored after clearing, so the next ficha starts with the same classification.
                // The ficha number is blanked so a new one is generated or typed.
                if (!novoRegistro) {
                    fechar();
                } else {
                    String receita = txtReceita.getText();
                    String recurso = txtRecurso.getText();
                    String aplicacao = txtAplicacao.getText();
                    Util.limparCampos(pnlCorpo);
                    txtReceita.setText(receita);
                    txtRecurso.setText(recurso);
                    txtAplicacao.setText(aplicacao);
                    txtFicha.setText("");
                    txtFicha.requestFocus();
                }
                out = true;
            }
        }
        return out;
    }

    /**
     * Updates the edited row. The WHERE uses the original key values, so a changed number in
     * txtFicha becomes the new ID_FICHA of that same row. Only the save-time extras are added
     * here; exercise, orgão, TIPO_FICHA and COMP_CADASTRO are not added as hidden fields.
     */
    private boolean alterar() {
        boolean out = false;
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);
        Vector itens = new Vector();
        for (int i = 0; i < chave_primaria.length; i++) {
            itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
        }
        String where = Util.colocarAnd(itens);

        if (camposValidos()) {
            antesSalvar();
            CampoValor[] camposExtrasSalvar = camposExtrasSalvar();
            processarCamposExtras(camposExtrasSalvar);

            Vector campos_valores = Util.obterCampos_valores(pnlCorpo, qry, acesso.getSgbd());
            String sql = Util.montarUpdate(campos_valores, tabela, where);
            System.out.println("SQL da alteracao: " + sql);

            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!\n\n" + acesso.getUltimaMensagem(), "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                if (!novoRegistro) {
                    fechar();
                } else {
                    // This clears every field, codes included, unlike the insert path.
                    Util.limparCampos(pnlCorpo);
                    txtFicha.requestFocus();
                }
                out = true;
            }
        }
        return out;
    }

    /**
     * Values added only when a row is created: this panel's exercise and orgão, TIPO_FICHA 'O',
     * and COMP_CADASTRO from the competence. CampoValor takes the value first and the column name
     * second.
     */
    private CampoValor[] camposExtrasInserir() {
        CampoValor[] out = null;
        out = new CampoValor[]{
                    new CampoValor(id_exercicio, "ID_EXERCICIO"),
                    new CampoValor(id_orgao, "ID_ORGAO"),
                    new CampoValor("O", "TIPO_FICHA"),
                    new CampoValor(competencia + "", "COMP_CADASTRO")
                };
        return out;
    }

    /**
     * Frees ficha number "ficha" by shifting a run of consecutive occupied numbers up by one,
     * highest first. It recurses until it reaches an unused number, then each level moves its own
     * number to the next. Example: with 5, 6 and 7 taken and 8 free, renumerar(5) moves 7 to 8,
     * then 6 to 7, then 5 to 6, leaving 5 free, while a taken 9 is left alone. Recursion depth
     * equals the run length, and each UPDATE runs separately through acesso.executarSQL.
     */
    private void renumerar(int ficha) {
        String sql = "ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " AND ID_FICHA = " + ficha;
        int num = acesso.nItens("CONTABIL_FICHA_RECEITA", sql);
        if (num == 0) {
            return;
        }
        // Moving the higher number first means no two rows ever share a number between steps.
        int n_ficha = ficha + 1;
        renumerar(n_ficha);

        sql = "UPDATE CONTABIL_FICHA_RECEITA SET ID_FICHA = " + n_ficha
                + " WHERE ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " AND ID_EXERCICIO = " + id_exercicio
                + " AND ID_FICHA = " + ficha;
        acesso.executarSQL(sql);
    }

    /**
     * Closing sequence: interrupt and forget the tree thread, run the callback, detach the panel,
     * then have the owning FichaReceita show its panel again.
     */
    private void fechar() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (callback != null) {
            // The callback runs before the panel is detached and before the owner's panel is shown
            // again.
            callback.acao();
        }
        dispose();
        if (principal != null) {
            principal.exibirPanel();
        }
    }

    public boolean unico() {
        boolean out = false;
        String val = "";
        boolean verificar;
        if (insercao) {
            verificar = true;
        } else if (!(chave_primaria_valor[0].equals(val))) {
            verificar = true;
        } else {
            verificar = false;
        }

        if (verificar) {
            int c = acesso.nItens(tabela, "ID_FICHA = " + val + " AND ID_ORGAO = " + Util.quotarStr(id_orgao));
            out = (c == 0);
        } else {
            out = true;
        }
        return out;
    }

    /**
     * Runs its checks in order and stops at the first failure, with a message and a false result.
     * Receita, recurso and aplicação must be selected, and the recurso item must not carry the id
     * "0". A receita that requires a convênio must have one, and a ticked convênio box needs a
     * number that exists in CONTABIL_CONVENIO and is active there.
     */
    public boolean camposValidos() {
        if (txtReceitaDescricao.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma receita!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (txtRecursoDescricao.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar um recurso!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // The cast assumes every recurso combo item is a CampoValor, which holds for the items
        // preencherRecursos adds.
        if (((CampoValor) txtRecursoDescricao.getSelectedItem()).getCampo().equals("0")) {
            Util.mensagemAlerta("Recurso inválido!");
            return false;
        }

        if (txtAplicacaoDescricao.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar um recurso!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // For receitas that isConvenioObrigatorio lists, with no number typed, the user is asked
        // whether this is a convênio ficha. Yes ticks the box and fails validation so a number can
        // be typed. No unticks the box inside marcarConvenio and validation continues.
        if (isConvenioObrigatorio() && Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {
            if (marcarConvenio()) {
                ckConvenio.setSelected(true);
                Util.mensagemAlerta("Digite um convênio!");
                return false;
            }

        }

        if (ckConvenio.isSelected() && Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {
            Util.mensagemAlerta("Digite um convênio!");
            return false;
        }
        // Two count queries on the unmasked number: the first tells an unknown convênio from an
        // inactive one, and the second requires ATIVO = 'S'.
        if (ckConvenio.isSelected() && !Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {
        	String sql = "select count(ID_CONVENIO) from CONTABIL_CONVENIO C\n"
        			+ "WHERE C.ID_CONVENIO = " + Util.quotarStr(Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()));

            Vector v = acesso.getVector(sql);
            if(Util.extrairInteiro(((Object[])v.get(0))[0]) == 0){
                Util.mensagemAlerta("O número de Convênio informado não está cadastrado!");
                return false;
            }
            sql = "select count(ID_CONVENIO) from CONTABIL_CONVENIO C\n"
        			+ "WHERE C.ATIVO = 'S' and C.ID_CONVENIO = " + Util.quotarStr(Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()));

            v = acesso.getVector(sql);
            if(Util.extrairInteiro(((Object[])v.get(0))[0]) == 0){
                Util.mensagemAlerta("O número de Convênio informado não está ativo!");
                return false;
            }
        }


        return true;
    }

    /**
     * Returns true on a confirmed yes; otherwise it unticks the convênio box as a side effect and
     * returns false.
     */
    private boolean marcarConvenio(){
        if (Util.confirmado("A ficha é de convênio?")) {
            return true;
        }
        ckConvenio.setSelected(false);
        return false;
    }

    /**
     * Fills every lookup combo. Receita labels depend on id_exercicio and the static
     * Receita.mascara, so both constructors call this only after choosing the mask.
     */
    private void preencherCombo() {
        preencherReceitas();
        preencherRecursos();
        preencherEnsino();
        preencherSaude();
        preencherFonteRecursoSiconfi();

    }


    private void preencherFonteRecursoSiconfi(){
        // Integer.valueOf throws NumberFormatException when the exercise text is not numeric;
        // comum.Funcao.preencherSiconfi does the actual filling.
        comum.Funcao.preencherSiconfi(txtSiconfi, acesso, Integer.valueOf(id_exercicio));
    }

    /**
     * Turns each CampoValor into an invisible field named after its column and holding its value,
     * then adds it to pnlCorpo, so the panel-wide Util helpers read it like a visible field. A
     * null array adds nothing. camposExtrasSalvar fills all ten of its slots, so none of its
     * elements are null.
     */
    private void processarCamposExtras(CampoValor[] c) {
        if (c != null) {
            CampoInvisivel[] ci = new CampoInvisivel[c.length];
            for (int i = 0; i < ci.length; i++) {
                ci[i] = new CampoInvisivel();
                ci[i].setInfo(c[i].getValor());
                ci[i].setName(c[i].getCampo());
                pnlCorpo.add(ci[i]);
            }
        }
    }

    /**
     * Binds function keys to action names in the three input maps, so a key is handled whether the
     * panel, one of its children or another component of the window has focus. The action map then
     * resolves each name to its AbstractAction. A later put for the same key and map replaces the
     * earlier one, as the final WHEN_IN_FOCUSED_WINDOW entry for F12 does.
     */
    private void configurarAtalhos() {
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getActionMap().put("F3", evF3);
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getActionMap().put("F4", evF4);
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getActionMap().put("F5", evF5);
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getActionMap().put("F6", evF6);
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getActionMap().put("F12", evF12);
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "ENTER");

    }

    /**
     * F3 calls aplicar directly with novoRegistro off, so it skips the SIOPS and retention steps
     * of the save buttons and a successful save closes the panel; insercao is then set to true.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            novoRegistro = false;
            if (aplicar()) {
                insercao = true;
            }
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {

        }
    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Loads catalogue receitas at nível 6, or nível 7 for exercises of 2018 or later. Exercises up
     * to 2013 read the 2013 catalogue: exercise 2011 queries ID_EXERCICIO = 2013 at nível 6, while
     * exercise 2019 queries 2019 at nível 7. Only active or unflagged rows are listed, ordered by
     * code. Each item shows the masked code and the name and carries ID_REGRECEITA as its id.
     */
    private void preencherReceitas() {
        int nivel = 6;
        int exercicio = 0;
        
        if(Util.extrairInteiro(id_exercicio) >= 2018){
            nivel = 7;
        }
		
        if(Util.extrairInteiro(id_exercicio) <= 2013){
            exercicio = 2013;
        } else {
            exercicio = Util.extrairInteiro(id_exercicio);
        }
        String sql = "SELECT ID_REGRECEITA, ID_RECEITA, NOME FROM CONTABIL_RECEITA \n"
                + "WHERE ID_EXERCICIO = " + exercicio
                + " and NIVEL = " + nivel
                + "  AND (ATIVO = 'S' or ATIVO IS NULL) "
                + " ORDER BY ID_RECEITA";
        Vector matriz = acesso.getMatrizPura(sql);
        try {
            for (int i = 0; i < matriz.size(); i++) {
                Object[] item = (Object[]) matriz.get(i);
                // Any exception ends the loop and is only printed, leaving the items added so far
                // in the combo.
                txtReceitaDescricao.addItem(new CampoValor(Util.mascarar(Receita.mascara, item[1].toString()) + " - " + item[2].toString(), item[0].toString()));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter receitas. " + e);
        }
    }

    /**
     * Lists top-level recursos only: no parent, nível 0, and the seven characters from position 3
     * all zero. An id like 010000000 qualifies and 010100000 does not. Ids starting with 9 are
     * dropped in Java rather than in the SQL.
     */
    private void preencherRecursos() {
        String sql = "SELECT ID_RECURSO, NOME FROM CONTABIL_RECURSO WHERE  (id_parente = 0 or id_parente is null) and nivel = 0 and SUBSTRING(id_recurso, 3,9) = '0000000' ORDER BY ID_RECURSO";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        try {
            while (qry.next()) {
                if(!qry.getString(1).substring(0, 1).equals("9"))
                    txtRecursoDescricao.addItem(new CampoValor(qry.getString(1) + " - " + qry.getString(2), qry.getString(1)));
            }
        } catch (Exception e) {
           Util.erro("Falha ao obter recursos. ", e);
        }
    }

    /**
     * Rebuilds the aplicação list for the current recurso. Unless a key handler is driving the
     * change, the recurso text is first copied from the recurso combo. The list stays empty unless
     * the code has 8 or 9 characters; otherwise nível 1 and 2 recursos sharing its first two
     * characters are loaded, active ones only in insert mode. For prefix "01" the id 011000000 is
     * left out, and recurso 020000000 loads ids LIKE '02%'.
     */
    private void preencherAplicacoes() {
        // Clearing first means an invalid recurso leaves no stale aplicações to choose from.
        txtAplicacaoDescricao.removeAllItems();

        if (txtRecursoDescricao.getSelectedItem() != null && !mudando_valor) {
            CampoValor cv = (CampoValor) txtRecursoDescricao.getSelectedItem();
            txtRecurso.setText(cv.getId());
        }
        if (txtRecurso.getText().length() != 9 && txtRecurso.getText().length() != 8) {
            return;
        }

        String sql = "SELECT ID_RECURSO, NOME FROM CONTABIL_RECURSO WHERE NIVEL IN (1, 2)";

        if (insercao) {
            sql += "\nAND (IS_ATIVO = 'S' or IS_ATIVO is null)";
        }

        sql += "\nand ID_RECURSO like ('" + txtRecurso.getText().substring(0, 2) + "%') ";

		
        if("01".equals(txtRecurso.getText().substring(0, 2))){
            sql += " and ID_RECURSO <> '011000000' ";
        }
        
        sql += "\nORDER BY ID_RECURSO";

        EddyDataSource.Query qry = acesso.newQuery(sql);
        try {
            while (qry.next()) {
                txtAplicacaoDescricao.addItem(new CampoValor(qry.getString(1) + " - " + qry.getString(2), qry.getString(1)));
            }
        } catch (Exception e) {
            Util.erro("Falha ao obter recursos. ", e);
        }
    }

    /**
     * Mirrors the combo into the code field by looking up ID_RECEITA for the selected
     * ID_REGRECEITA and writing it masked with Receita.mascara. Nothing happens with no selection;
     * lookup failures go to Util.erro.
     */
    private void preencherTextReceita() {
        if (txtReceitaDescricao.getSelectedItem() != null) {
            CampoValor item = (CampoValor) txtReceitaDescricao.getSelectedItem();
            //Injetar valor do select no campo txt
            String sql = "SELECT ID_RECEITA FROM CONTABIL_RECEITA WHERE ID_REGRECEITA = " + item.getId();
            try {
                Vector matriz = acesso.getMatrizPura(sql);
                Object[] itm = (Object[]) matriz.get(0);
                txtReceita.setText(Util.mascarar(Receita.mascara, itm[0].toString()));
            } catch (Exception e) {
                Util.erro("Falha ao obter receitas. ",  e);
            }
        }
    }

    /**
     * Fixed percentage choices whose label and value are the same comma-decimal text, which lets
     * selecionarCombo search for the stored percentage. The blank entries at both ends carry "0".
     */
    private void preencherEnsino() {
        comboEnsino.addItem(new CampoValor("", "0"));
        comboEnsino.addItem(new CampoValor("5,00", "5,00"));
        comboEnsino.addItem(new CampoValor("100,00", "100,00"));
        comboEnsino.addItem(new CampoValor("25,00", "25,00"));
        comboEnsino.addItem(new CampoValor("6,67", "6,67"));
        comboEnsino.addItem(new CampoValor("11,67", "11,67"));
        comboEnsino.addItem(new CampoValor("8,34", "8,34"));
        comboEnsino.addItem(new CampoValor("18,34", "18,34"));
        comboEnsino.addItem(new CampoValor("", "0"));

    }

    /**
     * Same layout as preencherEnsino, with the saúde percentages.
     */
    private void preencherSaude() {
        comboSaude.addItem(new CampoValor("", "0"));
        comboSaude.addItem(new CampoValor("100,00", "100,00"));
        comboSaude.addItem(new CampoValor("15,00", "15,00"));
        comboSaude.addItem(new CampoValor("", "0"));
    }

    /**
     * Runs MontaArvore on its own thread; montarArvore sets the code through setCodigo before
     * calling start().
     */
    private class MontarArvoreThread extends Thread {
        private String codigo = "";

        /**
         * Turns a full or partial receita code into a tree rooted at "Receita". The unmasked
         * code's length picks the table alias to filter on and how deep to go. A fixed SQL over a
         * chain of self-joins from categoria downward is trimmed to that depth by deleting
         * fragments by index, and the rows become nested nodes. Exercises after 2017 use eight
         * levels joined with INNER JOIN; earlier ones build seven levels and LEFT JOIN the last
         * table.
         */
        public void MontaArvore(String codigo) {

            if (Util.extrairInteiro(id_exercicio) > 2017) {
                try {

                    String nivel_n;
                    int nivel;

                    String mascara = Receita.mascara + '*';

                    // The parameter shadows the field of the same name, so this reassignment
                    // changes only the local copy and getCodigo still returns the value given to
                    // setCodigo.
                    codigo = Util.desmascarar(Receita.mascara + ' ', codigo);

                    // Maps the code length to the alias and depth: 1 gives C/1, 2 gives SC/2, 3
                    // gives F/3, 4 gives R/4, 5 or 6 gives A/5, 7 gives SA/6 and 8 gives D/7. Any
                    // other length, empty included, gives SD/7. The tree then reaches one level
                    // below the filtered alias, so "1718" filters R and shows categoria down to
                    // alínea.
                    switch (codigo.length()) {
                        case 1:
                            nivel_n = "C";
                            nivel = 1;
                            break;

                        case 2:
                            nivel_n = "SC";
                            nivel = 2;
                            break;

                        case 3:
                            nivel_n = "F";
                            nivel = 3;
                            break;

                        case 4:
                            nivel_n = "R";
                            nivel = 4;
                            break;

                        case 5:
                            nivel_n = "A";
                            nivel = 5;
                            break;

                        case 6:
                            nivel_n = "A";
                            nivel = 5;
                            break;

                        case 7:
                            nivel_n = "SA";
                            nivel = 6;
                            break;

                        case 8:
                            nivel_n = "D";
                            nivel = 7;
                            break;

                        default:
                            nivel_n = "SD";
                            nivel = 7;
                            break;
                    }

                    // java.awt.List serves as an indexed list of SQL fragments. Indices 0 to 7 are
                    // the select columns C to SD, 8 is the FROM, 9 to 15 are the joins SC to SD,
                    // 16 is the WHERE, 17 is ORDER BY, and 18 to 23 are the sort keys SA, A, R, F,
                    // SC, C.
                    List linhas = new List();
                    linhas.add("SELECT C.ID_RECEITA || ' - ' || C.NOME AS CATEGORIA");
                    linhas.add(", SC.ID_RECEITA || ' - ' || SC.NOME AS SUBCATEGORIA");
                    linhas.add(", F.ID_RECEITA || ' - ' || F.NOME AS FONTE");
                    linhas.add(", R.ID_RECEITA || ' - ' || R.NOME AS RUBRICA");
                    linhas.add(", A.ID_RECEITA || ' - ' || A.NOME AS ALINEA");
                    linhas.add(", SA.ID_RECEITA || ' - ' || SA.NOME AS SUBALINEA");
                    linhas.add(", D.ID_RECEITA || ' - ' || D.NOME AS DESDOBRAMENTO");
                    linhas.add(", SD.ID_RECEITA || ' - ' || SD.NOME AS SUBDESDOBRAMENTO");
                    linhas.add(" FROM CONTABIL_RECEITA C");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA SC ON SC.ID_PARENTE = C.ID_REGRECEITA AND SC.NIVEL = 1");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA F ON F.ID_PARENTE = SC.ID_REGRECEITA AND F.NIVEL = 2");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA R ON R.ID_PARENTE = F.ID_REGRECEITA AND R.NIVEL = 3");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA A ON A.ID_PARENTE = R.ID_REGRECEITA AND A.NIVEL = 4");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA SA ON SA.ID_PARENTE = A.ID_REGRECEITA AND SA.NIVEL = 5");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA D ON D.ID_PARENTE = SA.ID_REGRECEITA AND D.NIVEL = 6");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA SD ON SD.ID_PARENTE = D.ID_REGRECEITA AND SD.NIVEL = 7");
                    // Both the exercise filter and the code prefix apply to the chosen alias only:
                    // with code "171", nivel_n is "F" and the filter reads F.ID_EXERCICIO =
                    // exercise and F.ID_RECEITA LIKE '171%'.
                    linhas.add(" WHERE " + nivel_n + ".ID_EXERCICIO = " + id_exercicio + " and " + nivel_n + ".ID_RECEITA LIKE " + Util.quotarStr(codigo + '%'));
                    linhas.add(" ORDER BY ");
                    linhas.add(" SA.ID_RECEITA, ");
                    linhas.add(" A.ID_RECEITA, ");
                    linhas.add(" R.ID_RECEITA, ");
                    linhas.add(" F.ID_RECEITA, ");
                    linhas.add(" SC.ID_RECEITA, ");
                    linhas.add(" C.ID_RECEITA");

                    // remove linhas do SQL
                    switch (nivel) {
                        // Each case deletes the columns, joins and sort keys deeper than one level
                        // below the filter, from the highest index down, so lower indices stay
                        // valid while removing. For nivel 4 it drops sort keys 19 and 18 (A, SA),
                        // joins 15 to 13 (SD, D, SA) and columns 7 to 5 (SD, D, SA), leaving C to
                        // A. Levels 6 and 7 keep the whole statement.
                        case 0:
                            for (int i = 22; i >= 18; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 15; i >= 9; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 7; i >= 1; i--) {
                                linhas.remove(i);
                            }
                            break;

                        case 1:
                            for (int i = 21; i >= 18; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 15; i >= 10; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 7; i >= 2; i--) {
                                linhas.remove(i);
                            }
                            break;

                        case 2:
                            for (int i = 20; i >= 18; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 15; i >= 11; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 7; i >= 3; i--) {
                                linhas.remove(i);
                            }
                            break;

                        case 3:
                            for (int i = 19; i >= 18; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 15; i >= 12; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 7; i >= 4; i--) {
                                linhas.remove(i);
                            }
                            break;

                        case 4:
                            for (int i = 19; i >= 18; i--) {
                                linhas.remove(i);
                            }

                            for (int i = 15; i >= 13; i--) {
                                linhas.remove(i);
                            }

                            for (int i = 7; i >= 5; i--) {
                                linhas.remove(i);
                            }

                            break;

                        // These are single removals, again highest index first: the SA sort key,
                        // the SD and D joins, then the SD and D columns.
                        case 5:
                            linhas.remove(18);
                            linhas.remove(15);
                            linhas.remove(14);
                            linhas.remove(7);
                            linhas.remove(6);
                            break;
                    }

                    String sql = "";
                    for (int i = 0; i < linhas.getItemCount(); i++) {
                        sql += linhas.getItem(i);
                    }

                    DefaultMutableTreeNode raiz;
                    raiz = new DefaultMutableTreeNode("Receita");
                    DefaultTreeModel modelo;
                    modelo = new DefaultTreeModel(raiz);
                    // A fresh model replaces the tree's contents before the query runs, so the old
                    // tree disappears even if the query then fails.
                    arvPrincipal.setModel(modelo);

                    Vector matriz = acesso.getMatrizPura(sql);
                    // ultimo holds the label seen at each level in the previous row, and no holds
                    // the node created for it. A node is made only when a label differs from the
                    // previous row's, and it is attached under the current node of the level
                    // above. Rows therefore need equal ancestors next to each other for each
                    // ancestor to appear once.
                    String[] ultimo = new String[8];
                    for (int i = 0; i < ultimo.length; i++) {
                        ultimo[i] = "";
                    }

                    DefaultMutableTreeNode no[] = new DefaultMutableTreeNode[8];
                    // Example: rows (1 - X, 11 - Y, ...) then (1 - X, 12 - Z, ...). The first row
                    // creates categoria 1 - X and subcategoria 11 - Y. The second reuses 1 - X
                    // because ultimo[0] matches, and adds 12 - Z beside 11 - Y.
                    for (int i = 0; i < matriz.size(); i++) {
                        Object[] itm = (Object[]) matriz.get(i);

                        if (!ultimo[0].equals(itm[0].toString())) {
                            no[0] = new DefaultMutableTreeNode();
                            no[0].setUserObject(Util.mascarar(mascara, itm[0].toString()));

                            ultimo[0] = itm[0].toString();
                            raiz.add(no[0]);
                        }
                        if (nivel >= 1) {
                            if (!ultimo[1].toString().equals(itm[1].toString())) {
                                no[1] = new DefaultMutableTreeNode();
                                no[1].setUserObject(Util.mascarar(mascara, itm[1].toString()));

                                ultimo[1] = itm[1].toString();
                                no[0].add(no[1]);
                            }
                            if (nivel >= 2) {
                                if (!ultimo[2].toString().equals(itm[2].toString())) {
                                    no[2] = new DefaultMutableTreeNode();
                                    no[2].setUserObject(Util.mascarar(mascara, itm[2].toString()));

                                    ultimo[2] = itm[2].toString();
                                    no[1].add(no[2]);
                                }
                                if (nivel >= 3) {
                                    if (!ultimo[3].toString().equals(itm[3].toString())) {
                                        no[3] = new DefaultMutableTreeNode();
                                        no[3].setUserObject(Util.mascarar(mascara, itm[3].toString()));

                                        ultimo[3] = itm[3].toString();
                                        no[2].add(no[3]);
                                    }
                                    if (nivel >= 4) {
                                        if (!ultimo[4].toString().equals(itm[4].toString())) {
                                            no[4] = new DefaultMutableTreeNode();
                                            no[4].setUserObject(Util.mascarar(mascara, itm[4].toString()));

                                            ultimo[4] = itm[4].toString();
                                            no[3].add(no[4]);
                                        }
                                        if (nivel >= 5) {
                                            if (!ultimo[5].toString().equals(itm[5].toString())) {
                                                no[5] = new DefaultMutableTreeNode();
                                                no[5].setUserObject(Util.mascarar(mascara, itm[5].toString()));

                                                ultimo[5] = itm[5].toString();
                                                no[4].add(no[5]);
                                            }
                                            if (nivel >= 6) {
                                                if (!ultimo[6].toString().equals(itm[6].toString())) {
                                                    no[6] = new DefaultMutableTreeNode();
                                                    no[6].setUserObject(Util.mascarar(mascara, itm[6].toString()));

                                                    ultimo[6] = itm[6].toString();
                                                    no[5].add(no[6]);
                                                }
                                                if (nivel >= 7) {
                                                    if (!ultimo[7].toString().equals(itm[7])) {
                                                        no[7] = new DefaultMutableTreeNode();
                                                        no[7].setUserObject(Util.mascarar(mascara, itm[7].toString()));

                                                        ultimo[7] = itm[7].toString();
                                                        no[6].add(no[7]);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    no = null;
                    ultimo = null;
                    // Expands the root row, then every node that has children through expandir, so
                    // the whole filtered hierarchy is visible.
                    arvPrincipal.expandRow(0);
                    expandir(raiz);
                } catch (Exception e) {
                    // Errors are only printed to standard output, and the tree keeps the nodes
                    // built up to that point.
                    System.out.println("Erro ->" + e);
                }
            } else {
                // Branch for exercises up to 2017: the same length mapping, trimming and grouping,
                // except that the default case filters on alias D and nodes are built for seven
                // levels, indices 0 to 6.
                try {
                    String nivel_n;
                    int nivel;

                    String mascara = Receita.mascara + '*';

                    codigo = Util.desmascarar(Receita.mascara + ' ', codigo);

                    switch (codigo.length()) {
                        case 1:
                            nivel_n = "C";
                            nivel = 1;
                            break;

                        case 2:
                            nivel_n = "SC";
                            nivel = 2;
                            break;

                        case 3:
                            nivel_n = "F";
                            nivel = 3;
                            break;

                        case 4:
                            nivel_n = "R";
                            nivel = 4;
                            break;

                        case 5:
                            nivel_n = "A";
                            nivel = 5;
                            break;

                        case 6:
                            nivel_n = "A";
                            nivel = 5;
                            break;

                        case 7:
                            nivel_n = "SA";
                            nivel = 6;
                            break;

                        case 8:
                            nivel_n = "D";
                            nivel = 7;
                            break;

                        default:
                            nivel_n = "D";
                            nivel = 7;
                            break;
                    }

                    List linhas = new List();
                    linhas.add("SELECT C.ID_RECEITA || ' - ' || C.NOME AS CATEGORIA");
                    linhas.add(", SC.ID_RECEITA || ' - ' || SC.NOME AS SUBCATEGORIA");
                    linhas.add(", F.ID_RECEITA || ' - ' || F.NOME AS FONTE");
                    linhas.add(", R.ID_RECEITA || ' - ' || R.NOME AS RUBRICA");
                    linhas.add(", A.ID_RECEITA || ' - ' || A.NOME AS ALINEA");
                    linhas.add(", SA.ID_RECEITA || ' - ' || SA.NOME AS SUBALINEA");
                    linhas.add(", D.ID_RECEITA || ' - ' || D.NOME AS DESDOBRAMENTO");
                    linhas.add(", SD.ID_RECEITA || ' - ' || SD.NOME AS SUBDESDOBRAMENTO");
                    linhas.add(" FROM CONTABIL_RECEITA C");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA SC ON SC.ID_PARENTE = C.ID_REGRECEITA AND SC.NIVEL = 1");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA F ON F.ID_PARENTE = SC.ID_REGRECEITA AND F.NIVEL = 2");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA R ON R.ID_PARENTE = F.ID_REGRECEITA AND R.NIVEL = 3");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA A ON A.ID_PARENTE = R.ID_REGRECEITA AND A.NIVEL = 4");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA SA ON SA.ID_PARENTE = A.ID_REGRECEITA AND SA.NIVEL = 5");
                    linhas.add(" INNER JOIN CONTABIL_RECEITA D ON D.ID_PARENTE = SA.ID_REGRECEITA AND D.NIVEL = 6");
                    linhas.add(" LEFT JOIN CONTABIL_RECEITA SD ON SD.ID_PARENTE = D.ID_REGRECEITA AND D.NIVEL = 7");
                    linhas.add(" WHERE " + nivel_n + ".ID_EXERCICIO = " + id_exercicio + " and " + nivel_n + ".ID_RECEITA LIKE " + Util.quotarStr(codigo + '%'));
                    linhas.add(" ORDER BY ");
                    linhas.add("SA.ID_RECEITA, ");
                    linhas.add("A.ID_RECEITA, ");
                    linhas.add("R.ID_RECEITA, ");
                    linhas.add("F.ID_RECEITA, ");
                    linhas.add("SC.ID_RECEITA, ");
                    linhas.add("C.ID_RECEITA");

                    // remove linhas do SQL
                    switch (nivel) {
                        case 0:
                            for (int i = 22; i >= 18; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 15; i >= 9; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 7; i >= 1; i--) {
                                linhas.remove(i);
                            }
                            break;

                        case 1:
                            for (int i = 21; i >= 18; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 15; i >= 10; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 7; i >= 2; i--) {
                                linhas.remove(i);
                            }
                            break;

                        case 2:
                            for (int i = 20; i >= 18; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 15; i >= 11; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 7; i >= 3; i--) {
                                linhas.remove(i);
                            }
                            break;

                        case 3:
                            for (int i = 19; i >= 18; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 15; i >= 12; i--) {
                                linhas.remove(i);
                            }
                            for (int i = 7; i >= 4; i--) {
                                linhas.remove(i);
                            }
                            break;

                        case 4:
                            for (int i = 19; i >= 18; i--) {
                                linhas.remove(i);
                            }

                            for (int i = 15; i >= 13; i--) {
                                linhas.remove(i);
                            }

                            for (int i = 7; i >= 5; i--) {
                                linhas.remove(i);
                            }

                            break;

                        case 5:
                            linhas.remove(18);
                            linhas.remove(15);
                            linhas.remove(14);
                            linhas.remove(7);
                            linhas.remove(6);
                            break;
                    }

                    String sql = "";
                    for (int i = 0; i < linhas.getItemCount(); i++) {
                        sql += linhas.getItem(i);
                    }

                    DefaultMutableTreeNode raiz;
                    raiz = new DefaultMutableTreeNode("Receita");
                    DefaultTreeModel modelo;
                    modelo = new DefaultTreeModel(raiz);
                    arvPrincipal.setModel(modelo);

                    Vector matriz = acesso.getMatrizPura(sql);
                    // Seven slots, matching the deepest level this branch turns into nodes.
                    String[] ultimo = new String[7];
                    for (int i = 0; i < ultimo.length; i++) {
                        ultimo[i] = "";
                    }

                    DefaultMutableTreeNode no[] = new DefaultMutableTreeNode[7];
                    for (int i = 0; i < matriz.size(); i++) {
                        Object[] itm = (Object[]) matriz.get(i);

                        if (!ultimo[0].equals(itm[0].toString())) {
                            no[0] = new DefaultMutableTreeNode();
                            no[0].setUserObject(Util.mascarar(mascara, itm[0].toString()));

                            ultimo[0] = itm[0].toString();
                            raiz.add(no[0]);
                        }
                        if (nivel >= 1) {
                            if (!ultimo[1].toString().equals(itm[1].toString())) {
                                no[1] = new DefaultMutableTreeNode();
                                no[1].setUserObject(Util.mascarar(mascara, itm[1].toString()));

                                ultimo[1] = itm[1].toString();
                                no[0].add(no[1]);
                            }
                            if (nivel >= 2) {
                                if (!ultimo[2].toString().equals(itm[2].toString())) {
                                    no[2] = new DefaultMutableTreeNode();
                                    no[2].setUserObject(Util.mascarar(mascara, itm[2].toString()));

                                    ultimo[2] = itm[2].toString();
                                    no[1].add(no[2]);
                                }
                                if (nivel >= 3) {
                                    if (!ultimo[3].toString().equals(itm[3].toString())) {
                                        no[3] = new DefaultMutableTreeNode();
                                        no[3].setUserObject(Util.mascarar(mascara, itm[3].toString()));

                                        ultimo[3] = itm[3].toString();
                                        no[2].add(no[3]);
                                    }
                                    if (nivel >= 4) {
                                        if (!ultimo[4].toString().equals(itm[4].toString())) {
                                            no[4] = new DefaultMutableTreeNode();
                                            no[4].setUserObject(Util.mascarar(mascara, itm[4].toString()));

                                            ultimo[4] = itm[4].toString();
                                            no[3].add(no[4]);
                                        }
                                        if (nivel >= 5) {
                                            if (!ultimo[5].toString().equals(itm[5].toString())) {
                                                no[5] = new DefaultMutableTreeNode();
                                                no[5].setUserObject(Util.mascarar(mascara, itm[5].toString()));

                                                ultimo[5] = itm[5].toString();
                                                no[4].add(no[5]);
                                            }
                                            if (nivel >= 6) {
                                                if (!ultimo[6].toString().equals(itm[6].toString())) {
                                                    no[6] = new DefaultMutableTreeNode();
                                                    no[6].setUserObject(Util.mascarar(mascara, itm[6].toString()));

                                                    ultimo[6] = itm[6].toString();
                                                    no[5].add(no[6]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    no = null;
                    ultimo = null;
                    arvPrincipal.expandRow(0);
                    expandir(raiz);
                } catch (Exception e) {
                }
            }
        }

        /**
         * Must be called before start(); montarArvore reads the value back through getCodigo.
         */
        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public String getCodigo() {
            return codigo;
        }

        public MontarArvoreThread() {
            setPriority(Thread.NORM_PRIORITY);
        }

        /**
         * Thread entry point; builds the tree for the code given through setCodigo.
         */
        public void run() {
            MontaArvore(codigo);
        }
    }

    /**
     * Expands every node that has children, depth first. Each child's subtree is handled first,
     * then the node's own path is expanded, and that step repeats once per child.
     */
    private void expandir(DefaultMutableTreeNode no) {
        if (no.getChildCount() != 0) {
            for (int i = 0; i < no.getChildCount(); i++) {
                expandir((DefaultMutableTreeNode) no.getChildAt(i));
                TreePath path = new TreePath(no.getPath());
                arvPrincipal.expandPath(path);
            }
        }
    }

    /**
     * Starts a tree builder for the current receita code. Any running builder is interrupted and
     * forgotten first, so the test that follows always finds thread null and a new thread starts
     * on every call, e.g. on each key released in the receita field.
     */
    private void montarArvore() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        String mascara = Receita.mascara + ' ';
        String cod_receita = Util.desmascarar(mascara, txtReceita.getText());
        if (thread == null || !cod_receita.equals(Util.desmascarar(mascara, thread.getCodigo()))) {
            thread = new MontarArvoreThread();
            thread.setCodigo(cod_receita);
            thread.start();
        }
    }

    /**
     * Reads the approved-budget flag of the exercise and stores any value other than 'S' as 'N'.
     * qry.next() is expected to find the exercise row.
     */
    private void verifica_orc_aprovado() {
        String sql = "SELECT ORCAMENTO_APROVADO FROM EXERCICIO WHERE ID_EXERCICIO = " + id_exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        if (qry.getString(1).equals("S")) {
            orcamento_aprovado = qry.getString(1);
        } else {
            orcamento_aprovado = "N";
        }
    }

    /**
     * GUI-builder layout. The names set on pnlCorpo's components are column names of
     * CONTABIL_FICHA_RECEITA (VL_ORCADA, ID_RECURSO, ID_REGRECEITA, ID_APLICACAO, ENSINO, SAUDE,
     * ID_CONVENIO, ID_SIOPS, FONTE_RECURSO_SICONFI, observacao). The Util field helpers build the
     * SELECT and save statements from those names, so renaming a component changes the SQL.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        pnlBaixo = new JPanel();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        labAjuda1 = new EddyLinkLabel();
        jTabbedPane1 = new JTabbedPane();
        pnlCorpo_base = new JPanel();
        pnlCorpo = new JPanel();
        jLabel6 = new JLabel();
        txtFicha = new EddyNumericField();
        jLabel3 = new JLabel();
        txtReceita = new EddyFormattedTextField();
        jLabel4 = new JLabel();
        txtRecurso = new EddyFormattedTextField();
        jLabel5 = new JLabel();
        txtOrcada = new EddyNumericField();
        txtRecursoDescricao = new JComboBox<>();
        txtReceitaDescricao = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        arvPrincipal = new JTree();
        jLabel7 = new JLabel();
        txtAplicacao = new EddyFormattedTextField();
        txtAplicacaoDescricao = new JComboBox<>();
        jSeparator1 = new JSeparator();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        comboEnsino = new JComboBox<>();
        comboSaude = new JComboBox<>();
        lblConvenio = new JLabel();
        ckConvenio = new JCheckBox();
        txtConvenio = new EddyFormattedTextField();
        ckAtivo = new JCheckBox();
        ckCredor = new JCheckBox();
        chkArtigo162 = new JCheckBox();
        txtSiops = new JComboBox<>();
        lblSiops = new JLabel();
        ckSiops = new JCheckBox();
        ckContratoCessao = new JCheckBox();
        ckRedutor = new JCheckBox();
        ckDedutorFundeb = new JCheckBox();
        txtSiconfi = new JComboBox<>();
        lblSiope1 = new JLabel();
        lblSiope2 = new JLabel();
        jScrollPane2 = new JScrollPane();
        txtObservacao = new JTextArea();
        ckRetencao = new JCheckBox();
        jPanel1 = new JPanel();
        jLabel11 = new JLabel();
        txtReceitaPasep = new EddyFormattedTextField();
        txtReceitaDescPasep = new EddyFormattedTextField();
        scrlPanel = new JScrollPane();

        // Focus arriving on the panel itself is passed on to the ficha number field.
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });

        setLayout(new BorderLayout());

        pnlBaixo.setBackground(new Color(255, 255, 255));
        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        // Salvar & Fechar runs the full save path with the SIOPS and retention steps; Salvar &
        // Novo below runs the same steps but keeps the panel open.
        btnSalvar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnSalvarActionPerformed(evt);
            }
        });


        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnCancelarActionPerformed(evt);
            }
        });


        btnIncluir.setBackground(new Color(204, 204, 204));
        btnIncluir.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnIncluirActionPerformed(evt);
            }
        });


        labAjuda1.setBackground(new Color(255, 255, 255));
        // getResource returns null when the icon is not on the classpath, and the ImageIcon
        // constructor then fails.
        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png")));
        labAjuda1.setText("Ajuda");
        labAjuda1.setFont(new Font("Dialog", Font.PLAIN, 11));
        labAjuda1.setName("");
        labAjuda1.setOpaque(false);
        labAjuda1.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                labAjuda1MouseClicked(evt);
            }
        });


        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 1038, Short.MAX_VALUE)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
            )
        );
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(8, 8, 8)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnIncluir)
                    .add(btnSalvar)
                    .add(btnCancelar)
                    .add(labAjuda1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE)
            )
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCorpo_base.setBackground(new Color(255, 255, 255));
        pnlCorpo_base.setLayout(new BorderLayout());

        pnlCorpo.setOpaque(false);
        pnlCorpo.setPreferredSize(new Dimension(100, 130));
        jLabel6.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel6.setText("Ficha N°:");

        txtFicha.setForeground(new Color(255, 0, 0));
        // An empty decimal format plus integer-only input keeps the ficha number whole.
        txtFicha.setDecimalFormat("");
        txtFicha.setFont(new Font("Dialog", Font.BOLD, 16));
        txtFicha.setIntegerOnly(true);
        // This field has no column name; ID_FICHA reaches the SQL through the hidden field added
        // by camposExtrasSalvar.
        txtFicha.setName("");

        jLabel3.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel3.setText("Receita:");

        txtReceita.setFont(new Font("Dialog", Font.BOLD, 11));
        // Default mask for exercises before 2018; both constructors replace it for later
        // exercises.
        txtReceita.setMask("####.##.##.###");
        txtReceita.setName("");
        txtReceita.setPreferredSize(new Dimension(153, 21));
        // Leaving the receita field recalculates the redutor cases and ticks the convênio box for
        // receitas that require one. Each key release re-syncs the combo and rebuilds the tree.
        txtReceita.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtReceitaFocusLost(evt);
            }
        });
        txtReceita.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtReceitaActionPerformed(evt);
            }
        });
        txtReceita.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtReceitaKeyReleased(evt);
            }
        });


        jLabel4.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel4.setText("Recurso:");

        txtRecurso.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtRecurso.setName("");
        txtRecurso.setPreferredSize(new Dimension(153, 21));
        // Leaving the recurso field reloads the aplicação list; key releases only select the
        // matching recurso combo item.
        txtRecurso.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtRecursoFocusLost(evt);
            }
        });
        txtRecurso.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtRecursoKeyReleased(evt);
            }
        });


        jLabel5.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel5.setText("Orçada:");

        txtOrcada.setForeground(new Color(0, 0, 153));
        txtOrcada.setFont(new Font("Dialog", Font.BOLD, 14));
        // The orçada amount, bound by name to the VL_ORCADA column.
        txtOrcada.setName("VL_ORCADA");
        txtOrcada.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                txtOrcadaFocusGained(evt);
            }
        });


        txtRecursoDescricao.setBackground(new Color(255, 255, 251));
        txtRecursoDescricao.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtRecursoDescricao.setName("ID_RECURSO");
        txtRecursoDescricao.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtRecursoDescricaoActionPerformed(evt);
            }
        });


        txtReceitaDescricao.setBackground(new Color(255, 255, 251));
        txtReceitaDescricao.setFont(new Font("Dialog", Font.BOLD, 11));
        txtReceitaDescricao.setName("ID_REGRECEITA");
        txtReceitaDescricao.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtReceitaDescricaoActionPerformed(evt);
            }
        });


        arvPrincipal.setFont(new Font("Dialog", Font.PLAIN, 11));
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("root");
        // Placeholder model; both constructors set the model to null, and the tree thread installs
        // the real one.
        arvPrincipal.setModel(new DefaultTreeModel(treeNode1));
        jScrollPane1.setViewportView(arvPrincipal);

        jLabel7.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel7.setText("Aplicação:");

        txtAplicacao.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtAplicacao.setName("");
        txtAplicacao.setPreferredSize(new Dimension(153, 21));
        txtAplicacao.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtAplicacaoFocusLost(evt);
            }
        });
        txtAplicacao.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtAplicacaoKeyReleased(evt);
            }
        });


        txtAplicacaoDescricao.setBackground(new Color(255, 255, 251));
        txtAplicacaoDescricao.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtAplicacaoDescricao.setName("ID_APLICACAO");
        // Leaving the aplicação combo or its code field selects the SICONFI source for that
        // aplicação.
        txtAplicacaoDescricao.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtAplicacaoDescricaoFocusLost(evt);
            }
        });
        txtAplicacaoDescricao.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtAplicacaoDescricaoActionPerformed(evt);
            }
        });


        jLabel9.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel9.setText("Ensino:");

        jLabel10.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel10.setText("Saúde:");

        comboEnsino.setBackground(new Color(250, 250, 250));
        comboEnsino.setFont(new Font("Dialog", Font.PLAIN, 11));
        comboEnsino.setName("ENSINO");

        comboSaude.setBackground(new Color(250, 250, 250));
        comboSaude.setFont(new Font("Dialog", Font.PLAIN, 11));
        comboSaude.setName("SAUDE");

        lblConvenio.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblConvenio.setText("Convênio:");

        ckConvenio.setBackground(new Color(255, 255, 255));
        ckConvenio.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckConvenio.setText("Ficha de convênio");
        // Ticking the box shows the convênio number; unticking hides it and clears its text.
        ckConvenio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ckConvenioActionPerformed(evt);
            }
        });


        txtConvenio.setFont(new Font("Dialog", Font.BOLD, 11));
        // Mask for the convênio number; Util.desmascarar with this mask gives the value that
        // camposValidos compares with CONTABIL_CONVENIO.ID_CONVENIO.
        txtConvenio.setMask("####/####");
        txtConvenio.setName("ID_CONVENIO");

        ckAtivo.setBackground(new Color(255, 255, 255));
        ckAtivo.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckAtivo.setText("Ativo");

        ckCredor.setBackground(new Color(255, 255, 255));
        ckCredor.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckCredor.setText("Exigir Credor");
        ckCredor.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ckCredorActionPerformed(evt);
            }
        });


        chkArtigo162.setBackground(new Color(255, 255, 255));
        chkArtigo162.setFont(new Font("Dialog", Font.PLAIN, 11));
        chkArtigo162.setText("Artigo 162");

        txtSiops.setBackground(new Color(254, 254, 254));
        txtSiops.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Named ID_SIOPS, but both constructors hide it along with its label.
        txtSiops.setName("ID_SIOPS");

        lblSiops.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblSiops.setText("Modelo SIOPS");

        ckSiops.setBackground(new Color(255, 255, 255));
        ckSiops.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckSiops.setText("SIOPS");
        ckSiops.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ckSiopsActionPerformed(evt);
            }
        });


        ckContratoCessao.setBackground(new Color(255, 255, 255));
        ckContratoCessao.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckContratoCessao.setText("Contrato Cessão e Contrato Alienação");

        ckRedutor.setBackground(new Color(255, 255, 255));
        ckRedutor.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckRedutor.setText("Redutor");

        ckDedutorFundeb.setBackground(new Color(255, 255, 255));
        ckDedutorFundeb.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckDedutorFundeb.setText("Redutor Fundeb");
        ckDedutorFundeb.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ckDedutorFundebActionPerformed(evt);
            }
        });


        txtSiconfi.setBackground(new Color(255, 255, 254));
        txtSiconfi.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Not focusable, so keyboard traversal skips it; selecionarSiconfi sets its selection from
        // the aplicação.
        txtSiconfi.setFocusable(false);
        txtSiconfi.setName("FONTE_RECURSO_SICONFI");

        lblSiope1.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblSiope1.setText("SICONFI:");

        lblSiope2.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblSiope2.setText("Observação:");

        txtObservacao.setColumns(20);
        txtObservacao.setRows(5);
        txtObservacao.setName("observacao");
        jScrollPane2.setViewportView(txtObservacao);

        ckRetencao.setBackground(new Color(255, 255, 255));
        ckRetencao.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckRetencao.setText("Retenção");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(jLabel7)
                            .add(jLabel4)
                            .add(jLabel5))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtFicha, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .add(6, 6, 6)
                                        .add(ckConvenio)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(ckAtivo)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(chkArtigo162)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(ckContratoCessao)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(ckRedutor)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(ckRetencao)
                                        .addPreferredGap(LayoutStyle.RELATED, 136, Short.MAX_VALUE)
                                        .add(ckDedutorFundeb)
                                        .add(9, 9, 9)
                                        .add(ckSiops))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtOrcada, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                        .add(54, 54, 54)
                                        .add(lblSiops)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(txtSiops, 0, -1, Short.MAX_VALUE)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(jLabel9)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(comboEnsino, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                        .add(18, 18, 18)
                                        .add(jLabel10)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(comboSaude, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(ckCredor)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblConvenio)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtConvenio, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtRecurso, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                    .add(txtAplicacao, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                    .add(txtReceita, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtReceitaDescricao, 0, -1, Short.MAX_VALUE)
                                    .add(txtRecursoDescricao, 0, -1, Short.MAX_VALUE)
                                    .add(txtAplicacaoDescricao, 0, -1, Short.MAX_VALUE)))))
                    .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jSeparator1))
                    .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jScrollPane1)
                            .add(jScrollPane2)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(lblSiope2)
                                .add(0, 0, Short.MAX_VALUE))))
                    .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                        .add(lblSiope1)
                        .add(11, 11, 11)
                        .add(txtSiconfi, 0, -1, Short.MAX_VALUE)))
                .add(19, 19, 19)
            )
        );
        pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtFicha, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(jLabel10)
                    .add(comboEnsino, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(comboSaude, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9)
                    .add(ckConvenio)
                    .add(ckAtivo)
                    .add(chkArtigo162)
                    .add(ckSiops)
                    .add(ckContratoCessao)
                    .add(ckRedutor, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(ckDedutorFundeb, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(ckRetencao, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel3)
                        .add(txtReceitaDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .add(txtReceita, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtRecursoDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel4)
                        .add(txtRecurso, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtAplicacao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(txtAplicacaoDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblSiops)
                        .add(txtSiops, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel5)
                        .add(txtOrcada, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(txtConvenio, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(lblConvenio)
                        .add(ckCredor)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSiconfi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblSiope1))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(lblSiope2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
            )
        );

        pnlCorpo_base.add(pnlCorpo, BorderLayout.CENTER);

        // The first tab holds the ficha form; the second, added below, lists PASEP groups and is
        // filled each time it is shown.
        jTabbedPane1.addTab("Dados da Ficha", pnlCorpo_base);

        jPanel1.setBackground(new Color(255, 255, 255));
        // componentShown fires whenever this tab becomes visible, which runs the PASEP checks and
        // the table refill.
        jPanel1.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent evt)
            {
                jPanel1ComponentShown(evt);
            }
        });


        jLabel11.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel11.setText("Receita:");

        txtReceitaPasep.setEnabled(false);
        txtReceitaPasep.setFont(new Font("Dialog", Font.BOLD, 11));
        txtReceitaPasep.setMask("####.##.##.###");
        txtReceitaPasep.setName("");
        txtReceitaPasep.setPreferredSize(new Dimension(153, 21));
        txtReceitaPasep.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtReceitaPasepFocusLost(evt);
            }
        });
        txtReceitaPasep.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtReceitaPasepKeyReleased(evt);
            }
        });


        txtReceitaDescPasep.setEnabled(false);
        txtReceitaDescPasep.setFont(new Font("Dialog", Font.BOLD, 11));
        // Named ID_CONVENIO but placed on the PASEP tab, outside pnlCorpo, the container the field
        // helpers are given.
        txtReceitaDescPasep.setName("ID_CONVENIO");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, scrlPanel, GroupLayout.DEFAULT_SIZE, 1416, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel11)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtReceitaPasep, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtReceitaDescPasep, GroupLayout.DEFAULT_SIZE, 1273, Short.MAX_VALUE)))
                .addContainerGap()
            )
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(txtReceitaPasep, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(txtReceitaDescPasep, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlPanel, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        jTabbedPane1.addTab("Grupos PASEP Vinculados", jPanel1);

        add(jTabbedPane1, BorderLayout.CENTER);

    }//GEN-END:initComponents

    private void formFocusGained(FocusEvent evt)//GEN-FIRST:event_formFocusGained
    {//GEN-HEADEREND:event_formFocusGained

        txtFicha.requestFocus();
    }//GEN-LAST:event_formFocusGained

    private void txtReceitaFocusLost(FocusEvent evt)//GEN-FIRST:event_txtReceitaFocusLost
    {//GEN-HEADEREND:event_txtReceitaFocusLost
        // Passes the masked code and the current orçada; only the codes listed in recalculaRedudor
        // change anything.
        recalculaRedudor(txtReceita.getText(), Util.parseBrStrToDouble(txtOrcada.getText()));
        if (isConvenioObrigatorio()) {
            ckConvenio.setSelected(true);
        }
        
    }//GEN-LAST:event_txtReceitaFocusLost

    private void txtOrcadaFocusGained(FocusEvent evt)//GEN-FIRST:event_txtOrcadaFocusGained
    {//GEN-HEADEREND:event_txtOrcadaFocusGained
		txtOrcada.setSelectionStart(0);

    }//GEN-LAST:event_txtOrcadaFocusGained

    /**
     * Copies the chosen aplicação id into the text field, then ticks the convênio box when that
     * recurso's VINCULO_CONVENIO is 'S' and unticks it otherwise. setSelected does not fire the
     * checkbox's ActionListener, so the visibility of the convênio number is not changed here.
     */
    private void txtAplicacaoDescricaoActionPerformed(ActionEvent evt)//GEN-FIRST:event_txtAplicacaoDescricaoActionPerformed
    {//GEN-HEADEREND:event_txtAplicacaoDescricaoActionPerformed
        if(txtAplicacaoDescricao.getSelectedItem() != null){

            // Skipped while a key handler selects the item, so the typed text is not overwritten
            // mid-edit.
            if (mudando_valor) {
                return;
            }

            CampoValor cv = (CampoValor)txtAplicacaoDescricao.getSelectedItem();
            String id_aplicacao = cv.getId();
            txtAplicacao.setText(id_aplicacao);

            String sql = "select VINCULO_CONVENIO from CONTABIL_RECURSO where ID_RECURSO = " + Util.quotarStr(id_aplicacao);
            ckConvenio.setSelected(Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S"));
        }
    }//GEN-LAST:event_txtAplicacaoDescricaoActionPerformed

    private void txtAplicacaoKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtAplicacaoKeyReleased
    {//GEN-HEADEREND:event_txtAplicacaoKeyReleased
        // The flag makes txtAplicacaoDescricaoActionPerformed return early for this selection.
        mudando_valor = true;
        Util.buscarItemCombo(txtAplicacao.getText(), txtAplicacaoDescricao);
        mudando_valor = false;
    }//GEN-LAST:event_txtAplicacaoKeyReleased

    private void txtRecursoKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtRecursoKeyReleased
    {//GEN-HEADEREND:event_txtRecursoKeyReleased
        if (iniciando) {
            return;
        }

        // Selecting with the flag raised keeps txtRecursoDescricaoActionPerformed from reloading
        // aplicações on every keystroke; they reload when the field loses focus.
        mudando_valor = true;
        Util.buscarItemCombo(txtRecurso.getText(), txtRecursoDescricao);
        mudando_valor = false;
    }//GEN-LAST:event_txtRecursoKeyReleased

    private void txtReceitaKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtReceitaKeyReleased
    {//GEN-HEADEREND:event_txtReceitaKeyReleased
        // Unmasking and then re-masking normalizes the typed text into the label prefix the
        // receita combo uses before searching it.
        mudando_valor = true;
        String nome = Util.desmascarar(Receita.mascara + " ", txtReceita.getText());
        nome = Util.mascarar(Receita.mascara, nome);
        Util.buscarItemCombo(nome, txtReceitaDescricao);
        mudando_valor = false;
        // Runs after the flag is lowered; each key release starts a new tree thread.
        montarArvore();
    }//GEN-LAST:event_txtReceitaKeyReleased

    private void txtRecursoDescricaoActionPerformed(ActionEvent evt)//GEN-FIRST:event_txtRecursoDescricaoActionPerformed
    {//GEN-HEADEREND:event_txtRecursoDescricaoActionPerformed
        if (txtRecursoDescricao.getSelectedItem() != null) {

            if (mudando_valor) {
                return;
            }

            CampoValor cv = (CampoValor) txtRecursoDescricao.getSelectedItem();
            txtRecurso.setText(cv.getId());
            preencherAplicacoes();
        }
    }//GEN-LAST:event_txtRecursoDescricaoActionPerformed

    private void txtReceitaDescricaoActionPerformed(ActionEvent evt)//GEN-FIRST:event_txtReceitaDescricaoActionPerformed
    {//GEN-HEADEREND:event_txtReceitaDescricaoActionPerformed
        // Ignored during setup and during key-driven selection, because txtReceitaKeyReleased
        // syncs the field and the tree itself.
        if (iniciando || mudando_valor) {
            return;
        }
        // Order: sync the code field, lock or unlock the orçada, rebuild the tree, recalculate the
        // redutor amount from the new code, then require a convênio where the code demands one.
        preencherTextReceita();
        verificarRedutor();
        montarArvore();
        recalculaRedudor(txtReceita.getText(), Util.parseBrStrToDouble(txtOrcada.getText()));
        if (isConvenioObrigatorio()) {
            ckConvenio.setSelected(true);
        }

    }//GEN-LAST:event_txtReceitaDescricaoActionPerformed

    private void btnSalvarActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnSalvarActionPerformed
    {//GEN-HEADEREND:event_btnSalvarActionPerformed

        // Save-and-close path. It auto-ticks SIOPS for matching receita and aplicação codes, makes
        // sure a ficha number exists, creates a SIOPS link when possible, and opens the SIOPS
        // block dialog when needed. It then saves through aplicar() and adds or removes the
        // retention ficha. A refused renumbering in camposExtrasSalvar throws out of this handler
        // before the retention step.
        boolean siops = false;
        //Variavel com o conteudo digitado no campo de receita do menu de fichas de receita
        String codReceita = txtReceita.getText();
        //Variavel para pegar o 3, 4 e 5 digito  do campo de aplicacao  no menu fichas
        int codAplicacao = txtAplicacao.getText().length() >= 5 ? Integer.parseInt(txtAplicacao.getText().substring(2, 5)) : 0;
        //Condicional para verificar se o codigo digitado no campo de receita eh saude ou educacao
        if (
        		(codReceita.startsWith("1.7.1.8.03")
    				||
    				codReceita.startsWith("1.7.1.8.04")
    				||
    				codReceita.startsWith("2.4.1.8.03")
    				||
    				codReceita.startsWith("2.4.1.8.04")
    		)
        	&&
        		(
        			codAplicacao >= 300 && codAplicacao < 400
        		)
        	)
        {
            ckSiops.setSelected(true);
            siops = true;
        }
            
            
        // Salvar & Fechar: a successful save closes the panel.
        novoRegistro = false;
        String sql = "";
        CampoValor valorReceita = (CampoValor) txtReceitaDescricao.getSelectedItem();
        // With no receita chosen, camposValidos is called only to show its warning.
        if (valorReceita == null) {
            camposValidos();
            return;
        }
        // A blank ficha gets a generated number now, because the SIOPS queries below parse the
        // number with Integer.parseInt.
        if (txtFicha.getText().trim().isEmpty()) {
            String ficha = acesso.gerarChave(tabela, "ID_FICHA",
                    "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
            txtFicha.setText(ficha);

            
        }


        /* verifica se já existe ficha SIOPS para a receita; caso não exista, ela é criada (a partir de 2021) */
        sql = "SELECT ID_SIOPS FROM CONTABIL_SIOPS cs WHERE ID_BLOCO = '" + (Util.desmascarar("#.#.#.#.##.#.#.###", valorReceita.getValor().split(" - ")[0])).substring(0,7) + "0' " + "\n" + "AND ID_EXERCICIO = " + id_exercicio + "\n";
        // The SIOPS block id comes from the selected combo label: the text before " - ", unmasked,
        // first seven characters plus "0". A label starting "1.7.1.8.03.1.1.000" unmasks to
        // "17180311000" and gives ID_BLOCO '17180310'. sql3 checks whether this ficha number
        // already has a SIOPS link in the exercise.
        String sql3 = "SELECT ID_FICHA_SIOPS FROM CONTABIL_FICHA_RECEITA_SIOPS "+ "\n"+ 
        "WHERE ID_EXERCICIO = '" + id_exercicio + "' AND ID_FICHA_RECEITA = '" + Integer.parseInt(txtFicha.getText()) + "'"+ "\n" ;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        EddyDataSource.Query qry3 = acesso.newQuery(sql3);
        if (!(siops == false)) {
            // A link is inserted only when SIOPS applies, a block exists for the code, no link
            // exists yet and the exercise is 2021 or later. It gets a generated id, the block's
            // ID_SIOPS, dotação 0 and this ficha number, in its own transaction committed before
            // the ficha row is saved.
            if (qry.next() && (!qry3.next()) && (Integer.parseInt(id_exercicio) >= 2021)) {
                try {
                    Connection con = acesso.novaTransacao();
                    int idFichaSiops = acesso.gerarChave("CONTABIL_FICHA_RECEITA_SIOPS ", "id_ficha_siops",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao));
                    sql = "insert into CONTABIL_FICHA_RECEITA_SIOPS  (id_ficha_siops, ID_SIOPS, dotacao, id_ficha_receita, id_exercicio, id_orgao) VALUES (?, ?, ?, ?, ?, ?) ";
                    PreparedStatement ps = con.prepareStatement(sql);
                    ps.setInt(1, idFichaSiops);
                    ps.setInt(2, qry.getInt(1));
                    ps.setDouble(3, 0d);
                    ps.setInt(4, Integer.parseInt(txtFicha.getText()));
                    ps.setInt(5, Integer.parseInt(id_exercicio));
                    ps.setString(6, id_orgao);
                    ps.executeUpdate();
                    ps.close();
                    con.commit();
                } catch (SQLException ex) {
                    // SQL errors are reported and the save continues.
                    Util.erro("Falha ao adicionar.", ex);
                }

            } 
        }


        // chave_primaria_valor is null only in insert mode. There a freshly generated number is
        // used just to look for existing SIOPS links. The dialog receives a generated number when
        // the ficha is blank or "0" while inserting, and the typed number otherwise.
        String id_ficha = "";
        if (chave_primaria_valor == null) {
            id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                    "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
            sql = "select id_ficha_siops from  CONTABIL_FICHA_RECEITA_SIOPS where id_ficha_receita = " + id_ficha + " and id_exercicio = " + id_exercicio;
            qry = acesso.newQuery(sql);

            // A ticked SIOPS box opens the block-selection dialog. An unticked box opens it too
            // when links already exist, after a warning.
            if (ckSiops.isSelected()) {
                if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
                    id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
                    abrirSelecaoBlocosSiops(id_ficha, id_orgao);
                } else {
                    abrirSelecaoBlocosSiops(txtFicha.getText(), id_orgao);

                }
            } else if (!ckSiops.isSelected() && qry.next()) {
                Util.mensagemAlerta("Existem blocos dos SIOPS vinculados a esta ficha.");
                if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
                    id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
                    abrirSelecaoBlocosSiops(id_ficha, id_orgao);
                } else {
                    abrirSelecaoBlocosSiops(txtFicha.getText(), id_orgao);

                }
            }
        } else {
            // Edit mode looks for links under the original ficha number from the key.
            sql = "select id_ficha_siops from  CONTABIL_FICHA_RECEITA_SIOPS where id_ficha_receita = " + chave_primaria_valor[2] + " and id_exercicio = " + id_exercicio;
            qry = acesso.newQuery(sql);
            if (ckSiops.isSelected()) {
                if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
                    id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
                    abrirSelecaoBlocosSiops(id_ficha, id_orgao);
                } else {
                    abrirSelecaoBlocosSiops(txtFicha.getText(), id_orgao);

                }
            } else if (!ckSiops.isSelected() && qry.next()) {
                Util.mensagemAlerta("Existem blocos dos SIOPS vinculados a esta ficha.");
                if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
                    id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
                    abrirSelecaoBlocosSiops(id_ficha, id_orgao);
                } else {
                    abrirSelecaoBlocosSiops(txtFicha.getText(), id_orgao);
                }
            }
        }
        // aplicar() validates and writes the ficha row; the retention step below follows it
        // whatever it returns.
        aplicar();

        // A ticked Retenção box creates or refreshes the matching extra ficha. Otherwise it is
        // deleted, unless the SIOPS box is ticked.
        if (ckRetencao.isSelected()) {
            addFichaRetencao(txtFicha.getText());
        } else {
            if(!ckSiops.isSelected())
                removerFichaRetencao(txtFicha.getText());
        }
    }//GEN-LAST:event_btnSalvarActionPerformed

    /**
     * Keeps a CONTABIL_FICHA_EXTRA row, tipo 'O' and numbered like the receita ficha, in step with
     * this ficha. An existing row gets its name, type, aplicação and plan account updated from the
     * ficha and its receita, with ID_TITULO set to 4; otherwise a row is inserted with the same
     * data. getPlanoContaAtual maps the plan account to this exercise. Each branch commits its
     * single statement in its own transaction, and exceptions are only printed.
     */
    private void addFichaRetencao(String id_extra) {
        EddyConnection c = null;
        String sql = "select * from contabil_ficha_extra\n"
                + "where id_extra = " + id_extra + "\n"
                + "and id_orgao = " + Util.quotarStr(id_orgao) + "\n"
                + "and id_exercicio = " + id_exercicio + "\n"
                + "and tipo_ficha = 'O'";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            try {
                c = acesso.novaTransacao();
                String sql_select = "select cf.id_exercicio as ID_EXERCICIO, cf.id_orgao as ID_ORGAO, cf.id_ficha as ID_FICHA, cr.nome as NOME, cf.tipo_ficha as TIPO_FICHA, cr.id_regplano as ID_REGPLANO, cf.id_aplicacao as ID_APLICACAO from contabil_receita cr\n"
                        + "inner join contabil_ficha_receita cf on cr.id_regreceita = cf.id_regreceita\n"
                        + "where cr.id_exercicio = " + id_exercicio + "\n"
                        + "and cf.id_orgao = " + Util.quotarStr(id_orgao) + "\n"
                        + "and cf.id_ficha = " + id_extra;
                // Source data for the extra ficha: the receita ficha joined with its catalogue
                // receita, in this exercise and orgão.
                ResultSet rs = c.createEddyStatement().executeQuery(sql_select);
                if (rs.next()) {
                    String sql_update = "UPDATE CONTABIL_FICHA_EXTRA \n"
                            + "SET NOME = ?, "
                            + "TIPO_FICHA = ?, "
                            + "ID_APLICACAO = ?, "
                            + "ID_REGPLANO = ?, "
                            + "ID_TITULO = 4 "
                            + "\nWHERE ID_EXERCICIO = " + id_exercicio + "\n"
                            + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "AND ID_EXTRA = ?";
                    PreparedStatement ps = c.prepareStatement(sql_update);
                    ps.setString(1, rs.getString("NOME"));
                    ps.setString(2, rs.getString("TIPO_FICHA"));
                    ps.setString(3, rs.getString("ID_APLICACAO"));
                    // The receita's plan account is translated to this exercise's nível 6 account
                    // before it is stored.
                    ps.setInt(4, getPlanoContaAtual(c, rs.getInt("ID_REGPLANO")));
                    ps.setInt(5, rs.getInt("ID_FICHA"));
                    ps.executeUpdate();
                    c.commit();
                    Util.mensagemInformacao("Retenção atualizada com sucesso!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                c = acesso.novaTransacao();
                String sql_select = "SELECT cf.id_exercicio as ID_EXERCICIO, cf.id_orgao as ID_ORGAO, cf.id_ficha as ID_FICHA, cr.nome as NOME, cf.tipo_ficha as TIPO_FICHA, cr.id_regplano as ID_REGPLANO, cf.id_aplicacao as ID_APLICACAO\n"
                        + "FROM contabil_receita cr\n"
                        + "INNER JOIN contabil_ficha_receita cf on cr.id_regreceita = cf.id_regreceita\n"
                        + "WHERE cr.id_exercicio = " + id_exercicio + "\n"
                        + "AND cf.id_orgao = " + Util.quotarStr(id_orgao) + "\n"
                        + "AND cf.id_ficha = " + id_extra + "\n"
                        + "AND cf.tipo_ficha = 'O'";
                ResultSet rs = c.createEddyStatement().executeQuery(sql_select);
                // Only a tipo 'O' receita ficha is copied into a new extra ficha, with ID_TITULO 4
                // as in the update branch.
                if (rs.next()) {
                    String sql_insert = "INSERT INTO CONTABIL_FICHA_EXTRA (ID_EXERCICIO, ID_ORGAO, ID_EXTRA, NOME, TIPO_FICHA, ID_REGPLANO, ID_APLICACAO, ID_TITULO) \n"
                            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
                    PreparedStatement ps = c.prepareStatement(sql_insert);
                    ps.setInt(1, Util.extrairInteiro(id_exercicio));
                    ps.setString(2, rs.getString("ID_ORGAO"));
                    ps.setInt(3, rs.getInt("ID_FICHA"));
                    ps.setString(4, rs.getString("NOME"));
                    ps.setString(5, rs.getString("TIPO_FICHA"));
                    ps.setInt(6, getPlanoContaAtual(c, rs.getInt("ID_REGPLANO")));
                    ps.setString(7, rs.getString("ID_APLICACAO"));
                    ps.setInt(8, 4);
                    ps.executeUpdate();
                    c.commit();
                    c.close();
                    Util.mensagemInformacao("Retenção adicionada com sucesso!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Deletes the tipo 'O' extra ficha with this number in the exercise and orgão; a missing row
     * is not an error. try-with-resources closes the connection, and exceptions are only printed.
     */
    public void removerFichaRetencao(String id_extra) {
        try (EddyConnection c = acesso.novaTransacao()) {
            String sql = "DELETE FROM contabil_ficha_extra \n"
                    + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                    + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "AND TIPO_FICHA = 'O'\n"
                    + "AND ID_EXTRA = " + id_extra;
            c.createEddyStatement().executeUpdate(sql);
            c.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a plan-account register id to the current exercise. It reads the register's ID_PLANO
     * code, then returns the ID_REGPLANO of the first nível 6 account in id_exercicio whose code
     * starts with it. If register 500 has ID_PLANO 218810101, the second query looks for ID_PLANO
     * LIKE '218810101%'. A missing account at either step shows an alert, and with no match in the
     * second step the result stays 0.
     */
    private int getPlanoContaAtual(EddyConnection c, int id) throws SQLException {
        String id_plano_anterior = "";
        int id_plano_atual = 0;

        String sql = "SELECT ID_PLANO \n"
                + "FROM CONTABIL_PLANO_CONTA \n"
                + "WHERE ID_REGPLANO = " + id;

        ResultSet rs = c.createEddyStatement().executeQuery(sql);
        if (rs.next()) {
            id_plano_anterior = rs.getString(1);
        } else {
            Util.mensagemAlerta("PLANO DE CONTAS NÃO FOI ENCONTRADO " + id);
        }
        // Closes the first statement before the second query runs on the same connection.
        rs.getStatement().close();

        sql = "SELECT ID_REGPLANO \n"
                + "FROM CONTABIL_PLANO_CONTA \n"
                + "WHERE NIVEL = 6 \n"
                + "AND ID_EXERCICIO = " + id_exercicio
                + "\nAND ID_PLANO LIKE " + Util.quotarStr(id_plano_anterior + "%");

        rs = c.createEddyStatement().executeQuery(sql);
        if (rs.next()) {
            id_plano_atual = rs.getInt(1);
        } else {
            Util.mensagemAlerta("PLANO DE CONTAS ATUAL NÃO FOI ENCONTRADO " + id_plano_anterior);
        }

        return id_plano_atual;
    }

    private void btnIncluirActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnIncluirActionPerformed
    {//GEN-HEADEREND:event_btnIncluirActionPerformed

        // Save-and-new path, with the same steps as Salvar & Fechar but with novoRegistro set, so
        // a successful insert clears the form. The SIOPS box and receita fields are re-enabled
        // first, since the edit constructor may have disabled them. Retention is removed here
        // whenever its box is unticked, whatever the SIOPS box says.
        boolean siops = false;
        ckSiops.setEnabled(true);
        txtReceita.setEnabled(true);
        txtReceitaDescricao.setEnabled(true);
        //Variavel com o conteudo digitado no campo de receita do menu de fichas de receita
        String codReceita = txtReceita.getText();
        //Variavel para pegar o 3, 4 e 5 digito  do campo de aplicacao  no menu fichas
        int codAplicacao = txtAplicacao.getText().length() >= 5 ? Integer.parseInt(txtAplicacao.getText().substring(2, 5)) : 0;
        //Condicional para verificar se o codigo digitado no campo de receita eh saude ou educacao
        if (
        		(
        				codReceita.startsWith("1.7.1.8.03")
        				||
        				codReceita.startsWith("1.7.1.8.04")
        				||
        				codReceita.startsWith("2.4.1.8.03")
        				||
        				codReceita.startsWith("2.4.1.8.04")
        		)
        		&&
        		(
        				codAplicacao >= 300 && codAplicacao < 400
        		)
        	)
        {
            ckSiops.setSelected(true);
            siops = true;
        }
        novoRegistro = true;
        String sql = "";
        CampoValor valorReceita = (CampoValor) txtReceitaDescricao.getSelectedItem();
        if (valorReceita == null) {
            camposValidos();
            return;
        }
        if (txtFicha.getText().trim().isEmpty()) {
            String ficha = acesso.gerarChave(tabela, "ID_FICHA",
                    "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
            txtFicha.setText(ficha);
        }

         /* verifica se já existe ficha SIOPS para a receita; caso não exista, ela é criada (a partir de 2021) */

         sql = "SELECT ID_SIOPS FROM CONTABIL_SIOPS cs WHERE ID_BLOCO = '" + (Util.desmascarar("#.#.#.#.##.#.#.###", valorReceita.getValor().split(" - ")[0])).substring(0,7) + "0' " + "\n" + "AND ID_EXERCICIO = " + id_exercicio + "\n";
         String sql3 = "SELECT ID_FICHA_SIOPS FROM CONTABIL_FICHA_RECEITA_SIOPS "+ "\n"+ 
                "WHERE ID_EXERCICIO = '" + id_exercicio + "' AND ID_FICHA_RECEITA = '" + Integer.parseInt(txtFicha.getText()) + "'"+ "\n" ;
         EddyDataSource.Query qry = acesso.newQuery(sql);
         EddyDataSource.Query qry3 = acesso.newQuery(sql3);
         if (!(siops == false)) {
             if (qry.next() && (!qry3.next()) && (Integer.parseInt(id_exercicio) >= 2021)) {
                 try {
                     Connection con = acesso.novaTransacao();
                     int idFichaSiops = acesso.gerarChave("CONTABIL_FICHA_RECEITA_SIOPS ", "id_ficha_siops",
                             "ID_ORGAO = " + Util.quotarStr(id_orgao));
                     sql = "insert into CONTABIL_FICHA_RECEITA_SIOPS  (id_ficha_siops, ID_SIOPS, dotacao, id_ficha_receita, id_exercicio, id_orgao) VALUES (?, ?, ?, ?, ?, ?) ";
                     PreparedStatement ps = con.prepareStatement(sql);
                     ps.setInt(1, idFichaSiops);
                     ps.setInt(2, qry.getInt(1));
                     ps.setDouble(3, 0d);
                     ps.setInt(4, Integer.parseInt(txtFicha.getText()));
                     ps.setInt(5, Integer.parseInt(id_exercicio));
                     ps.setString(6, id_orgao);
                     ps.executeUpdate();
                     ps.close();
                     con.commit();
                 } catch (SQLException ex) {
                     Util.erro("Falha ao adicionar.", ex);
                 }
 
             } 
         }



        String id_ficha = "";
        if (chave_primaria_valor == null) {
            id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                    "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
            sql = "select id_ficha_siops from  CONTABIL_FICHA_RECEITA_SIOPS where id_ficha_receita = " + id_ficha + " and id_exercicio = " + id_exercicio;
            qry = acesso.newQuery(sql);

            if (ckSiops.isSelected()) {
                if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
                    id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
                    abrirSelecaoBlocosSiops(id_ficha, id_orgao);
                } else {
                    abrirSelecaoBlocosSiops(txtFicha.getText(), id_orgao);

                }
            } else if (!ckSiops.isSelected() && qry.next()) {
                Util.mensagemAlerta("Existem blocos dos SIOPS vinculados a esta ficha.");
                if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
                    id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
                    abrirSelecaoBlocosSiops(id_ficha, id_orgao);
                } else {
                    abrirSelecaoBlocosSiops(txtFicha.getText(), id_orgao);

                }
            }
        } else {
            sql = "select id_ficha_siops from  CONTABIL_FICHA_RECEITA_SIOPS where id_ficha_receita = " + chave_primaria_valor[2] + " and id_exercicio = " + id_exercicio;
            qry = acesso.newQuery(sql);
            if (ckSiops.isSelected()) {
                if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
                    id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
                    abrirSelecaoBlocosSiops(id_ficha, id_orgao);
                } else {
                    abrirSelecaoBlocosSiops(txtFicha.getText(), id_orgao);

                }
            } else if (!ckSiops.isSelected() && qry.next()) {
                Util.mensagemAlerta("Existem blocos dos SIOPS vinculados a esta ficha.");
                if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
                    id_ficha = acesso.gerarChave(tabela, "ID_FICHA",
                            "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
                    abrirSelecaoBlocosSiops(id_ficha, id_orgao);
                } else {
                    abrirSelecaoBlocosSiops(txtFicha.getText(), id_orgao);

                }
            }
        }
        // Unlike Salvar & Fechar, the result is kept so that a successful save switches the panel
        // into insert mode.
        boolean salvo = aplicar();


        if (ckRetencao.isSelected()) {
            addFichaRetencao(txtFicha.getText());
        } else {
            removerFichaRetencao(txtFicha.getText());
        }
        novoRegistro = true;
        if (salvo) {
            insercao = true;
        }
    }//GEN-LAST:event_btnIncluirActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnCancelarActionPerformed
    {//GEN-HEADEREND:event_btnCancelarActionPerformed
        // Cancel saves nothing and runs the normal closing sequence, callback included.
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void ckConvenioActionPerformed(ActionEvent evt)//GEN-FIRST:event_ckConvenioActionPerformed
    {//GEN-HEADEREND:event_ckConvenioActionPerformed
        if (ckConvenio.isSelected()) {
            txtConvenio.setVisible(true);
            lblConvenio.setVisible(true);
        } else {
            txtConvenio.setText("");
            txtConvenio.setVisible(false);
            lblConvenio.setVisible(false);
        }
    }//GEN-LAST:event_ckConvenioActionPerformed

    private void labAjuda1MouseClicked(MouseEvent evt)//GEN-FIRST:event_labAjuda1MouseClicked
    {//GEN-HEADEREND:event_labAjuda1MouseClicked

        // Hands the help page address to Util.abrirURL.
        Util.abrirURL("http://wiki.example/helpwiki/index.php/Comum/Cadastro de Fichas de Receita Orçamentária");
    }//GEN-LAST:event_labAjuda1MouseClicked

    private void txtReceitaPasepFocusLost(FocusEvent evt)//GEN-FIRST:event_txtReceitaPasepFocusLost
    {//GEN-HEADEREND:event_txtReceitaPasepFocusLost

    }//GEN-LAST:event_txtReceitaPasepFocusLost

    private void txtReceitaPasepKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtReceitaPasepKeyReleased
    {//GEN-HEADEREND:event_txtReceitaPasepKeyReleased


    }//GEN-LAST:event_txtReceitaPasepKeyReleased

    /**
     * Runs each time the PASEP tab becomes visible. It needs both PASEP tables in the database and
     * a receita code in the first tab; otherwise it alerts and switches back to tab 0. It copies
     * the code and the combo label across and refills the table with the code minus its dots, so
     * "1.7.1.8.03.1.1.000" becomes "17180311000". The cast expects a receita selected in the combo
     * whenever the code field is filled.
     */
    private void jPanel1ComponentShown(ComponentEvent evt)//GEN-FIRST:event_jPanel1ComponentShown
    {//GEN-HEADEREND:event_jPanel1ComponentShown

        if (acesso.tabelaExiste("CONTABIL_GRUPO_RECEITA") && acesso.tabelaExiste("CONTABIL_GRUPO_RECEITA_ITENS")) {
            if (txtReceita.getText().replace(".", "").replace(" ", "").length() == 0) {
                Util.mensagemAlerta("Favor escolha ou salve uma ficha de receita primeiramente!");
                jTabbedPane1.setSelectedIndex(0);
                return;
            }
            txtReceitaPasep.setValue(txtReceita.getText());
            txtReceitaDescPasep.setText(((CampoValor) txtReceitaDescricao.getSelectedItem()).getValor());
            preencherTabelaGrupoPasep(txtReceitaPasep.getText().replace(".", ""));
        } else {
            Util.mensagemAlerta("Seu banco de dados não está atualizado para utilizar as funções do PASEP. Favor verificar!");
            jTabbedPane1.setSelectedIndex(0);
        }

    }//GEN-LAST:event_jPanel1ComponentShown

    private void ckCredorActionPerformed(ActionEvent evt)//GEN-FIRST:event_ckCredorActionPerformed
    {//GEN-HEADEREND:event_ckCredorActionPerformed

    }//GEN-LAST:event_ckCredorActionPerformed

    private void txtRecursoFocusLost(FocusEvent evt)//GEN-FIRST:event_txtRecursoFocusLost
    {//GEN-HEADEREND:event_txtRecursoFocusLost

        // Leaving the recurso field rebuilds the aplicações; preencherAplicacoes first copies the
        // recurso combo's selection into this field.
        preencherAplicacoes();
    }//GEN-LAST:event_txtRecursoFocusLost

    private void ckSiopsActionPerformed(ActionEvent evt)//GEN-FIRST:event_ckSiopsActionPerformed
    {//GEN-HEADEREND:event_ckSiopsActionPerformed

    }//GEN-LAST:event_ckSiopsActionPerformed

    private void ckDedutorFundebActionPerformed(ActionEvent evt)//GEN-FIRST:event_ckDedutorFundebActionPerformed
    {//GEN-HEADEREND:event_ckDedutorFundebActionPerformed
    }//GEN-LAST:event_ckDedutorFundebActionPerformed

    private void txtAplicacaoDescricaoFocusLost(FocusEvent evt)//GEN-FIRST:event_txtAplicacaoDescricaoFocusLost
    {//GEN-HEADEREND:event_txtAplicacaoDescricaoFocusLost
        selecionarSiconfi();
    }//GEN-LAST:event_txtAplicacaoDescricaoFocusLost

    private void txtAplicacaoFocusLost(FocusEvent evt)//GEN-FIRST:event_txtAplicacaoFocusLost
    {//GEN-HEADEREND:event_txtAplicacaoFocusLost
        // Both aplicação inputs share selecionarSiconfi, which only acts on a nine-character code.
        selecionarSiconfi();
    }//GEN-LAST:event_txtAplicacaoFocusLost

    private void txtReceitaActionPerformed(ActionEvent evt)//GEN-FIRST:event_txtReceitaActionPerformed
    {//GEN-HEADEREND:event_txtReceitaActionPerformed
    }//GEN-LAST:event_txtReceitaActionPerformed

    /**
     * Lists the PASEP groups that cover the given unmasked receita code in this exercise. A group
     * item matches when the code starts with the first NIVEL characters of the item's receita
     * code. An item 17180311000 at NIVEL 4 gives prefix 1718, so codes 17180311000 and 17189900000
     * both match. Each row shows the group name and the item's masked code with its level.
     */
    private void preencherTabelaGrupoPasep(String fichaReceita) {
        eddyModel.clearRows();
        String sql = "SELECT CGR.NOME, CR.ID_RECEITA, CGRI.NIVEL \n"
                + "FROM CONTABIL_GRUPO_RECEITA CGR \n"
                + " INNER JOIN CONTABIL_GRUPO_RECEITA_ITENS CGRI ON CGRI.ID_GRUPO_RECEITA = CGR.ID_GRUPO_RECEITA\n"
                + " INNER JOIN CONTABIL_RECEITA CR ON CR.ID_REGRECEITA = CGRI.ID_REGRECEITA\n"
                + " WHERE " + Util.quotarStr(fichaReceita) + " LIKE SUBSTRING(CR.ID_RECEITA FROM 1 FOR CGRI.NIVEL)||'%'"
                + " and CGR.ID_EXERCICIO = " + id_exercicio;
        Vector matriz1 = acesso.getMatrizPura(sql);

        for (int i = 0; i < matriz1.size(); i++) {
            Object[] lin1 = (Object[]) matriz1.get(i);
            EddyTableModel.Row r = eddyModel.addRow();
            r.setCellData(0, lin1[0].toString());
            r.setCellData(1, Util.mascarar(Receita.mascara, lin1[1].toString()) + " - Nivel " + lin1[2].toString());
        }
    }

    /**
     * Creates the PASEP table with two text columns and their renderers and installs it in the
     * tab's scroll pane.
     */
    private void iniciarTabelaGrupoPasep() {
        tblGrupoPasep = new JTable();
        tblGrupoPasep.setFont(new Font("Dialog", Font.PLAIN, 11));
        scrlPanel.setViewportView(tblGrupoPasep);

        eddyModel = new EddyTableModel();

        // adiciona colunas
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Grupo Pasep");
        c.setAlign(JLabel.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Ficha de Receita Cadastrada");
        c.setAlign(JLabel.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        tblGrupoPasep.setModel(eddyModel);

        // aplica renderizador de celulas
        int[] tamanhoColunas = {50, 50};
        // tamanhoColunas needs one width per column, so a new column also needs a new width here.
        for (int i = 0; i < tblGrupoPasep.getColumnModel().getColumnCount(); i++) {
            tblGrupoPasep.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblGrupoPasep.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
    }

    /**
     * Clears the form for another ficha while keeping the recurso and aplicação, then re-selects
     * their combos from the kept codes. iniciando is raised meanwhile, so handlers that test it
     * ignore these changes.
     */
    private void novoRegistro() {
        iniciando = true;

        String id_recurso = txtRecurso.getText();
        String id_aplica = txtAplicacao.getText();

        Util.limparCampos(pnlCorpo);
        txtRecurso.setText(id_recurso);
        Util.buscarItemCombo(id_recurso, txtRecursoDescricao);

        txtAplicacao.setText(id_aplica);
        Util.buscarItemCombo(id_aplica, txtAplicacaoDescricao);

        txtFicha.requestFocus();

        iniciando = false;
    }

    /**
     * Builds the hidden fields written on every save: COMP_ALTERACAO, ID_FICHA and the eight S/N
     * checkbox columns. ID_FICHA is generated when inserting with a blank or "0" number; otherwise
     * the typed number is used. If that number is new to this row and already taken, the user must
     * agree to renumber, or the save stops with a RuntimeException.
     */
    private CampoValor[] camposExtrasSalvar() {
        CampoValor[] out = null;
        out = new CampoValor[10];
        out[0] = new CampoValor(competencia + "", "COMP_ALTERACAO");
        out[2] = new CampoValor(ckConvenio.isSelected() ? "S" : "N", "CONVENIO");
        out[3] = new CampoValor(ckAtivo.isSelected() ? "S" : "N", "IS_ATIVO");
        out[4] = new CampoValor(ckCredor.isSelected() ? "S" : "N", "EXIGE_CREDOR");
        out[5] = new CampoValor(chkArtigo162.isSelected() ? "S" : "N", "ARTIGO_162");
        out[6] = new CampoValor(ckContratoCessao.isSelected() ? "S" : "N", "CONTRATO_CESSAO");
        out[7] = new CampoValor(ckRedutor.isSelected() ? "S" : "N", "REDUTOR");
        out[8] = new CampoValor(ckDedutorFundeb.isSelected() ? "S" : "N", "REDUTOR_FUNDEB");
        out[9] = new CampoValor(ckRetencao.isSelected() ? "S" : "N", "RETENCAO");

        // A blank or "0" ficha means generate one only in insert mode; when editing, the typed
        // text must parse as an integer.
        if ((txtFicha.getText().equals("0") || txtFicha.getText().equals("")) && insercao) {
            int nova_chave = acesso.gerarChave(tabela, "ID_FICHA",
                    "ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO = " + id_exercicio);
            out[1] = new CampoValor(String.valueOf(nova_chave), "ID_FICHA");
        } else {
            out[1] = new CampoValor(txtFicha.getText(), "ID_FICHA");
            int ficha = Integer.parseInt(txtFicha.getText());

            // insercao is tested first, so chave_primaria_valor, which is null in insert mode, is
            // read only when editing. Example: inserting ficha 7 while 7 and 8 exist and 9 is free
            // asks the user. renumerar then moves 8 to 9 and 7 to 8 before the INSERT stores the
            // new 7.
            if (insercao || ficha != Integer.parseInt(chave_primaria_valor[2])) {
                String sql = "select count(*) from CONTABIL_FICHA_RECEITA where ID_FICHA = " + ficha
                        + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
                EddyDataSource.Query qry = acesso.newQuery(sql);
                qry.next();
                if (qry.getInt(1) != 0) {
                    if (!Util.confirmado("A ficha digitada já existe. Se continuar as fichas serão renumeradas. Deseja continuar?")) {
                        // Thrown through inserir or alterar and aplicar up to the button handler,
                        // so no SQL for the ficha row runs.
                        throw new RuntimeException("Processo abortado pelo usuário.");
                    } else {
                        renumerar(ficha);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Executa tarefas necessárias antes de salvar.
     */
    private void antesSalvar() {
        // Resolves the code of the selected catalogue receita. The cast and v.get(0) assume a
        // selected receita that still exists, and camposValidos has just checked the selection.
        String id = ((CampoValor) txtReceitaDescricao.getSelectedItem()).getId();
        String sql = "SELECT R.ID_RECEITA FROM CONTABIL_RECEITA R\n"
                + "WHERE r.ID_REGRECEITA = " + id;
        Vector v = acesso.getVector(sql);
        String id_receita = ((Object[]) v.get(0))[0].toString();
        double valor_v = 0.0;

        // When editing, the stored VL_ORCADA is read by the original key as the previous amount;
        // when inserting, the previous amount stays 0.0.
        if (!insercao) {
            sql = "SELECT VL_ORCADA FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = " + chave_primaria_valor[2]
                    + " AND ID_ORGAO = " + chave_primaria_valor[1] + " AND ID_EXERCICIO = " + chave_primaria_valor[0];
            v = acesso.getVector(sql);
            valor_v = Util.extrairDouble(((Object[]) v.get(0))[0]);
        }
        // Passes the receita code, the new amount parsed from the field text, and the previous
        // amount to processarRedudor.
        processarRedudor(id_receita, Util.parseBrStrToDouble(txtOrcada.getText()), valor_v);
    }

    /**
     * Unmasked ID_RECEITA of the combo selection, or null with no selection; the catalogue row is
     * expected to exist.
     */
    private String getIdReceitaSelecionada() {
        if (txtReceitaDescricao.getSelectedItem() != null) {
            String sql = "SELECT ID_RECEITA FROM CONTABIL_RECEITA WHERE ID_REGRECEITA = " + ((CampoValor) txtReceitaDescricao.getSelectedItem()).getId();
            Vector v = acesso.getMatrizPura(sql);
            return ((Object[]) v.get(0))[0].toString();
        }
        return null;
    }

    /**
     * Locks the orçada field when the selected receita is one of the four listed codes or the
     * exercise's budget is approved, and unlocks it otherwise. The approval flag is refreshed
     * first, even when no receita is selected and the method returns without touching the field.
     */
    private void verificarRedutor() {
        boolean bloquear = false;

        String codreceita = getIdReceitaSelecionada();
        verifica_orc_aprovado();

        if (codreceita == null) {
            return;
        }

        if (codreceita.equals("9721010201")) {
            bloquear = true;
        } else if (codreceita.equals("9721360001")) {
            bloquear = true;
        } else if (codreceita.equals("9722010101")) {
            bloquear = true;
        } else if (codreceita.equals("9722010401")) {
            bloquear = true;
        }

        if (bloquear || orcamento_aprovado.equals("S")) {
            txtOrcada.setEnabled(false);
        } else {
            txtOrcada.setEnabled(true);
        }

    }

    /**
     * For the four listed masked codes, sets the orçada to minus 15 % of the orçada of a paired
     * receita, whose code is the listed one without dots and with its leading 9 replaced by 1. The
     * paired ficha is looked up in this exercise and orgão, and exactly one row is required;
     * otherwise nothing changes. A paired orçada of 200000.00 gives 30000.00 and then -30000.00.
     */
    private void recalculaRedudor(String codreceita, double valor_n) {
        boolean processar = false;
        String redutor = null;
        if (codreceita.equals("9721.01.02.01")) {
            processar = true;
            redutor = "1721010201";
        } else if (codreceita.equals("9721.36.00.01")) {
            processar = true;
            redutor = "1721360001";
        } else if (codreceita.equals("9722.01.01.01")) {
            processar = true;
            redutor = "1722010101";
        } else if (codreceita.equals("9722.01.04.01")) {
            processar = true;
            redutor = "1722010401";
        }

        if (processar) {
            double valor = 0.0d;
            String sql = "SELECT F.ID_FICHA, F.VL_ORCADA FROM CONTABIL_RECEITA R\n"
                    + "LEFT JOIN CONTABIL_FICHA_RECEITA F ON F.ID_REGRECEITA = R.ID_REGRECEITA\n"
                    + "WHERE R.ID_RECEITA = '" + redutor + "' AND F.ID_EXERCICIO = " + id_exercicio
                    + " AND F.ID_ORGAO = " + Util.quotarStr(id_orgao);
            Vector v = acesso.getMatrizPura(sql);
            if (v.size() == 1) {
                valor = Util.extrairDouble(((Object[]) v.get(0))[1]);
                valor = (valor * 15) / 100;
                valor = valor * -1;
                txtOrcada.setText(Util.parseSqlToBrFloat(valor));
            }
        }
    }

    /**
     * True when the unmasked receita code starts with one of the ten listed prefixes. Unmasking
     * uses the field's current mask, so both code layouts are handled; "1.7.6.1.01.1.1.000"
     * becomes "17610111000" and matches "1761".
     */
    private boolean isConvenioObrigatorio() {
        String codReceita = Util.desmascarar(txtReceita.getMask(), txtReceita.getText());
        return codReceita.startsWith("1761") ||
                codReceita.startsWith("1762") ||
                codReceita.startsWith("1763") ||
                codReceita.startsWith("1764") ||
                codReceita.startsWith("1765") ||
                codReceita.startsWith("2471") ||
                codReceita.startsWith("2472") ||
                codReceita.startsWith("2473") ||
                codReceita.startsWith("2474") ||
                codReceita.startsWith("2475");
    }


    private void processarRedudor(String codreceita, double valor_n, double valor_v) {
    }

    /**
     * Selects the SICONFI source linked to the aplicação, looking up only a nine-character code.
     * The stored source is masked as #.###.#### before the combo is searched, and a missing row or
     * a null source clears the selection. A short-lived transaction is closed by
     * try-with-resources, and failures are logged as warnings and leave the combo as it was.
     */
    private void selecionarSiconfi() {

        if(txtAplicacao.getText().trim().length() != 9){
            return;
        }
        
        String sql = "SELECT FONTE_RECURSO_SICONFI\n" 
                + "FROM CONTABIL_RECURSO\n" 
                + "WHERE ID_RECURSO = " + Util.quotarStr(txtAplicacao.getText()) + "\n" 
                + "AND NIVEL IN (1, 2)\n" 
                + "AND (IS_ATIVO = 'S' OR IS_ATIVO IS NULL)";
        
        try (EddyConnection c = acesso.novaTransacao()) {
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                if (rs.getString("FONTE_RECURSO_SICONFI") != null) {
                    Util.buscarItemCombo(Util.mascarar("#.###.####", rs.getString("FONTE_RECURSO_SICONFI")), txtSiconfi);
                } else {
                    txtSiconfi.setSelectedIndex(-1);
                }
            } else {
                txtSiconfi.setSelectedIndex(-1);
            }
        } catch (Exception e) {
            Logger.getLogger(FichaReceitaCad.class.getName()).log(Level.WARNING, "Falha ao selecionar codigo SICONFI.\n{0}", e.getMessage());
        }

        
    }

        //Caso a receita da ficha não esteja no combo, adiciona-a e a seleciona
    private void verificarReceita() {
                                // Reads the ID_REGRECEITA stored on the edited row and returns
                                // when there is no row. preencherReceitas lists only active
                                // receitas of a single level, so the stored receita may be absent
                                // from the combo.
                                String sql = "SELECT ID_REGRECEITA FROM " + tabela + "" + "\n"
                                + "WHERE ID_FICHA = "+chave_primaria_valor[2] + "\n"
                                +"AND ID_ORGAO = "+chave_primaria_valor[1] + "\n"
                                +"AND ID_EXERCICIO = "+chave_primaria_valor[0]
                                + "";
                                String regReceita = "";
        try (EddyConnection transacao = acesso.novaTransacao();
                EddyStatement stm = transacao.createEddyStatement();
                ResultSet rs = stm.executeQuery(sql);) {
            if (rs.next()) {
                regReceita = rs.getString(1);
                
            } else {
                return;
            }
        } catch (Exception e) {
            Logger.getLogger(FichaReceitaCad.class.getName()).log(Level.WARNING, "Falha ao verificar receita da ficha! \n{0}", e.getMessage());
        }
        // The receita is fetched, added as an extra item and selected only when the combo has no
        // selection; its unmasked code is written to txtReceita.
        if(txtReceitaDescricao.getSelectedIndex() == -1){

                    sql = "SELECT ID_REGRECEITA, ID_RECEITA, NOME FROM CONTABIL_RECEITA \n" +
                    "WHERE ID_REGRECEITA = "+regReceita;
            

        try (EddyConnection transacao = acesso.novaTransacao();
                EddyStatement stm = transacao.createEddyStatement();
                ResultSet rs = stm.executeQuery(sql);) {
            if (rs.next()) {
                txtReceitaDescricao.addItem(new CampoValor(Util.mascarar(Receita.mascara, rs.getString(2)) + " - " + rs.getString(3), rs.getString(1)));
                txtReceitaDescricao.setSelectedItem(new CampoValor(Util.mascarar(Receita.mascara, rs.getString(2)) + " - " + rs.getString(3), rs.getString(1)));
                txtReceita.setText(rs.getString(2));
            }
        } catch (Exception e) {
            Logger.getLogger(FichaReceitaCad.class.getName()).log(Level.WARNING, "Falha ao adicionar receita ao combo! \n{0}", e.getMessage());
        }}
        

    }



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTree arvPrincipal;
    private JButton btnCancelar;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JCheckBox chkArtigo162;
    private JCheckBox ckAtivo;
    private JCheckBox ckContratoCessao;
    private JCheckBox ckConvenio;
    private JCheckBox ckCredor;
    private JCheckBox ckDedutorFundeb;
    private JCheckBox ckRedutor;
    private JCheckBox ckRetencao;
    private JCheckBox ckSiops;
    /**
     * Holds the CampoValor items from preencherEnsino; named ENSINO, the column that
     * selecionarCombo reads back. comboSaude works the same way with SAUDE.
     */
    private JComboBox comboEnsino;
    private JComboBox comboSaude;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    /**
     * Public, unlike the other components, so code outside this class can reach the help link.
     */
    public EddyLinkLabel labAjuda1;
    private JLabel lblConvenio;
    private JLabel lblSiope1;
    private JLabel lblSiope2;
    private JLabel lblSiops;
    private JPanel pnlBaixo;
    private JPanel pnlCorpo;
    private JPanel pnlCorpo_base;
    private JScrollPane scrlPanel;
    private EddyFormattedTextField txtAplicacao;
    private JComboBox txtAplicacaoDescricao;
    private EddyFormattedTextField txtConvenio;
    private EddyNumericField txtFicha;
    private JTextArea txtObservacao;
    private EddyNumericField txtOrcada;
    private EddyFormattedTextField txtReceita;
    private EddyFormattedTextField txtReceitaDescPasep;
    /**
     * Receita combo: labels are the masked code plus the name, and ids are ID_REGRECEITA values.
     */
    private JComboBox txtReceitaDescricao;
    private EddyFormattedTextField txtReceitaPasep;
    private EddyFormattedTextField txtRecurso;
    private JComboBox txtRecursoDescricao;
    /**
     * SICONFI source combo, filled by comum.Funcao.preencherSiconfi and selected by
     * selecionarSiconfi.
     */
    private JComboBox txtSiconfi;
    private JComboBox txtSiops;
    // End of variables declaration//GEN-END:variables

}
