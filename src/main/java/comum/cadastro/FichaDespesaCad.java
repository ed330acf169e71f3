/*
 * Swing form that inserts or edits one row of CONTABIL_FICHA_DESPESA, keyed by exercise, órgão and
 * ficha number, on top of the save cycle inherited from ModeloCadastro. The constructor fills
 * every combo from the database, stores the PPA id for the exercise in the static ppa field and,
 * in edit mode, reloads the stored row and reselects each combo from it. The combos form a
 * cascade: unit feeds the program list, program feeds the project list, project feeds the physical
 * goals, and recurso feeds the aplicação list. Each code text field and its description combo
 * mirror each other, guarded by mudando_valor so that typing and selecting do not echo back and
 * forth. On save, salvar validates the form, camposExtrasSalvar adds computed columns and may
 * renumber clashing fichas, and a helper thread rebuilds the read-only tree of the chosen expense
 * classification.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;

import comum.FuncaoSiope;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FichaDespesaCad extends ModeloCadastro {
  /**
   * True until the constructor finishes loading. While it is set,
   * txtDespesaDescricaoActionPerformed returns at once, so selection events fired while the
   * despesa combo is being filled or reselected do not run queries or rebuild the tree. The
   * constructor clears it on both branches before any selection it wants to react to.
   */
  private boolean iniciando = true;
  private Acesso acesso;
  /**
   * Key values in the order of the key columns passed to super: [0] exercise, [1] órgão, [2] ficha
   * number. Several queries below concatenate them unquoted, so [1] must already be in a form the
   * database accepts as a literal. camposExtrasSalvar reads [2] only in edit mode, to detect a
   * change of ficha number.
   */
  private String[] chave_valor;
  /**
   * Set to true by the save-and-new paths and to false by the save-and-close paths, just before
   * aplicar runs.
   */
  private boolean _novoRegistro;
  private Callback callback;
  private FichaDespesa principal;
  private String id_orgao;
  private int id_exercicio;
  /**
   * Static, so every open form shares the PPA id written by the most recently constructed one.
   * preencherPrograma, preencherProjeto, preencherMetasFisicas, getAnoMeta and acertarProgramaPpa
   * all filter on it.
   */
  public static int ppa;
  private int competencia;
  /**
   * Guard flag set around the key-release handlers. While it is true, the combo action listeners
   * skip writing the combo's id back into the text field the user is typing in. It also makes
   * preencherAplicacoes keep the typed recurso code.
   */
  private boolean mudando_valor = false;
  private String id_portaria;
  /**
   * Helper thread that rebuilds the expense tree. montarArvore replaces it on each call, and
   * fechar stops the current one before closing.
   */
  private MontarArvoreThread thread = new MontarArvoreThread();
  /**
   * First two characters of the selected program's display text, for example "12" from
   * "12.361.0001 - ...", written by funcionalProgramatica when it decides whether the SIOPE
   * controls are shown.
   */
  private String valorIdProgramatica = "";
  /**
   * "S" or "N", refreshed by verifica_orc_aprovado each time the ficha type changes. The type
   * handler reads it to decide whether the budgeted value may be edited.
   */
  private String orcamento_aprovado;
  /**
   * Ficha number parsed from the key in edit mode. It stays 0 on insertion and is read only by
   * selecionarMetasFisicas.
   */
  private int id_ficha = 0;
  /**
   * Maps each CF_SICONFI id to the exact CampoValor instance added to txtCF. selecionarCFFicha
   * uses it so that setSelectedItem receives an object that is really in the combo. An unknown id
   * gives null, which leaves txtCF with no selection.
   */
  Map<String, CampoValor> chaveCF = new HashMap<>();

  /**
   * Builds the form and loads it. Arguments are assigned to fields before
   * permiteInserirNumeroFicha and preencherCombos run, because both build queries from
   * id_exercicio and id_orgao. An empty key means insertion. Otherwise chave_valor supplies
   * exercise, órgão and ficha for the edit-mode reload. login decides whether the órgão field is
   * shown and whether the ficha number and save buttons stay usable.
   */
  public FichaDespesaCad(Acesso acesso, String[] chave_valor, String id_orgao,
          int id_exercicio, String id_portaria, String login, int competencia) {
    super(acesso, "CONTABIL_FICHA_DESPESA", new String[]{"ID_EXERCICIO", "ID_ORGAO", "ID_FICHA"}, chave_valor);
    initComponents();

    requestFocus();
    configurarAtalhos();
    arvPrincipal.setModel(null);
    arvPrincipal.setCellRenderer(Despesa.renderizar);

    this.acesso = acesso;
    this.chave_valor = chave_valor;
    this.id_orgao = id_orgao;
    this.id_exercicio = id_exercicio;
    this.id_portaria = id_portaria;
    this.competencia = competencia;

    // When the exercise parameters allow manual numbering, the ficha number field becomes editable
    // and takes focus. Otherwise the number is generated on save, and focus goes to the active
    // checkbox.
    if (permiteInserirNumeroFicha()) {
      txtFicha.setEditable(true);
      txtFicha.requestFocus();
    } else {
      txtFicha.setEditable(false);
      ckAtivo.requestFocus();

    }
    setRoot(pnlCorpo);
    // The SIOPS model label and combo are hidden from the start. preencherSiops still fills the
    // combo, and no shown code makes them visible again.
    lblSiops.setVisible(false);
    txtSiops.setVisible(false);

    // Must run before the edit-mode block below. Every select* method finds its match by scanning
    // the items these loaders add, and an empty combo would leave each selection at -1.
    preencherCombos();

    // For the privileged logins, the órgão field is shown read-only and given the name ID_ORGAO,
    // which ties it to that column like the other named components. For any other login, including
    // null, it stays hidden and unnamed.
    if (login != null) {
      if (login.equals("SUPERVISOR") || login.equals("EDDYDATA")) {
        txtOrgao.setVisible(true);
        txtOrgao.setName("ID_ORGAO");
        txtOrgao.setText(id_orgao);
        txtOrgao.setEditable(false);
      }
    }

    // Picks the PPA whose four-year span contains the exercise. Only the first row is read. If no
    // PPA covers the exercise, getInt runs with no current row, JDBC raises SQLException, and
    // construction fails with the RuntimeException below.
    String sql = "select ID_PPA from PPA \n"
            + "where ANO1 = " + id_exercicio + " or ANO2 = " + id_exercicio + " or ANO3 = " + id_exercicio + " or ANO4 = " + id_exercicio + "";
    try {
      ResultSet rs = this.acesso.createEddyStatement().executeQuery(sql);
      rs.next();
      ppa = rs.getInt(1);
      rs.getStatement().close();
    } catch (SQLException ex) {
      throw new RuntimeException(ex);
    }

    // Insertion starts from cleared fields with a zero budgeted value. iniciando is turned off
    // here, so later despesa selections by the user refresh the code field and the tree.
    if (isInsercao()) {
      Util.limparCampos(pnlCorpo);
      txtOrcada.setValue(0L);
      iniciando = false;
    } else {
      // Edit mode, in order. Program and function ids are first corrected against the PPA, then
      // the bound fields are loaded, so the reload sees the corrected row. The ficha number is
      // then locked. Finally each combo that the base load cannot set is reselected from the
      // stored row.
      acertarProgramaPpa(Util.extrairInteiro(chave_valor[0]), chave_valor[1], chave_valor[2]);
      inserirValoresCampos();
      txtFicha.setText(chave_valor[2]);
      id_ficha = Integer.parseInt(chave_valor[2]);
      txtFicha.setEditable(false);
      iniciando = false;
      // iniciando was cleared on the line above. When this selection changes the despesa combo,
      // its listener therefore fills the code field, rebuilds the tree and selects the CF. The
      // explicit calls that follow repeat part of that work.
      selecionaDespesa();

      preencherTextDespesa();
      selecionarPrograma();
      selecionarProjeto();
      selecionarAplicacao();
      // Fills the goals for the project that is now selected, then selects the stored goal, which
      // also disables the combo.
      preencherMetasFisicas();
      selecionarMetasFisicas();
      montarArvore();

      // Only the privileged logins may change the number of an existing ficha. Everyone else,
      // including a null login, gets the field disabled.
      if (login == null || (!login.equals("SUPERVISOR") && !login.equals("ADMIN") && !login.equals("EDDYDATA"))) {
        txtFicha.setEnabled(false);
      }
    }

    // preencherDespesas loads only active natures. A ficha whose stored natureza is inactive
    // therefore finds no item, and the index stays -1. Non-privileged users are warned and lose
    // both save buttons. Privileged users are only warned.
    if (!isInsercao()) {
      if (txtDespesaDescricao.getSelectedIndex() == -1) {
        Util.mensagemAlerta("Essa Despesa está desativada! (na Classificação de Despesa)");
        if (login == null || (!login.equals("SUPERVISOR") && !login.equals("ADMIN") && !login.equals("EDDYDATA"))) {
          btnSalvar.setEnabled(false);
          btnIncluir.setEnabled(false);
          preencherMetasFisicas();
          selecionarMetasFisicas();
        }
      }
    }
    // Called with a null event only to match the SIOPE controls' visibility to the checkbox state
    // just loaded. The handler never reads its argument.
    ckSiopeActionPerformed(null);
    habilitaCampos();
  }

  /**
   * Reads the flag columns that are not bound to named components and sets the checkboxes and
   * combos. Positions in each row follow the SELECT order: 0 CONVENIO, 1 CONTROLAR_COTA, 2
   * GASTO_FIXO, 3 ENSINO, 4 SAUDE, 5 CRIANCA, 6 EXCLUSIVO, 7 TERCEIRO_SETOR, 8 IS_ATIVO, 9
   * IS_ATOS_OFICIAIS, 10 IS_INSTITUCIONAL, 11 VL_EXCLUSIVO, 12 IS_FOLHA_PAGAMENTO, 13 METAS, 14
   * RCMS_OBRIGATORIO, 15 IS_SIOPE, 16 DISPONIBILIDADE_ANTERIOR. The inner joins mean a ficha
   * without a matching project or unit returns no row.
   */
  @Override
  public void inserirValoresCampos() {
    // The base class loads the bound columns first. Its combo selections fire listeners that,
    // among other things, copy the unit id into txtUnidade and load the program list.
    super.inserirValoresCampos();
    String sql = ""
            + "SELECT F.CONVENIO, \n"
            + "F.CONTROLAR_COTA,\n"
            + "F.GASTO_FIXO,\n"
            + "F.ENSINO,\n"
            + "F.SAUDE, \n"
            + "F.CRIANCA, \n"
            + "F.EXCLUSIVO,\n"
            + "F.TERCEIRO_SETOR,\n"
            + "F.IS_ATIVO,\n"
            + "F.IS_ATOS_OFICIAIS,\n"
            + "F.IS_INSTITUCIONAL,\n"
            + "F.VL_EXCLUSIVO,\n"
            + "F.IS_FOLHA_PAGAMENTO,\n"
            + "F.METAS,\n"
            + "F.RCMS_OBRIGATORIO, F.IS_SIOPE, F.DISPONIBILIDADE_ANTERIOR\n"
            + "FROM CONTABIL_FICHA_DESPESA F\n"
            + "LEFT JOIN CONTABIL_DESPESA R ON R.ID_REGDESPESA = F.ID_REGDESPESA\n"
            + "INNER JOIN CONTABIL_PROJETO P ON P.ID_PROJETO = F.ID_PROJETO AND P.ID_EXERCICIO = F.ID_EXERCICIO AND P.ID_ORGAO = F.ID_ORGAO\n"
            + "INNER JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = F.ID_UNIDADE AND U.ID_EXERCICIO = F.ID_EXERCICIO \n"
            + "WHERE F.ID_EXERCICIO = " + chave_valor[0] + "\n"
            + "AND F.ID_ORGAO = " + chave_valor[1] + "\n"
            + "AND F.ID_FICHA = " + chave_valor[2];
    Vector v = acesso.getVector(sql);

    // Each flag column is stored as "S" or "N". A checkbox is selected only on an exact "S", so
    // lowercase or blank values leave it cleared.
    String convenio = Util.extrairStr(((Object[]) v.get(0))[0]);
    chkConvenio.setSelected(convenio.equals("S"));

    String cota = Util.extrairStr(((Object[]) v.get(0))[1]);
    chkCota.setSelected(cota.equals("S"));

    String crianca = Util.extrairStr(((Object[]) v.get(0))[5]);
    chkCrianca.setSelected(crianca.equals("S"));

    String exclusivo = Util.extrairStr(((Object[]) v.get(0))[6]);
    chkExclusivo.setSelected(exclusivo.equals("S"));

    String rcms = Util.extrairStr(((Object[]) v.get(0))[14]);
    ckRcms.setSelected(rcms.equals("S"));

    // Upper-cased before the test, and a blank value also counts as active. Example: "s" becomes
    // "S" and selects the box, "" selects it, "N" clears it.
    String ativo = Util.extrairStr(((Object[]) v.get(0))[8]).toUpperCase();
    ckAtivo.setSelected(ativo.equals("S") || ativo.trim().isEmpty());

    // When the ficha is exclusive, the percentage field is hidden. The same call is repeated
    // synchronously in the branch further down.
    if (exclusivo.equals("S")) {
      new Thread() {
        @Override
        public void run() {
          txtExclusivo.setVisible(false);
        }
      }.start();
    }

    String gastoFixo = Util.extrairStr(((Object[]) v.get(0))[2]);
    chkGastoFixo.setSelected(gastoFixo.equals("S"));

    // ENSINO and SAUDE are converted to the decimal text used by the fixed combo items, such as
    // "25,00", and matched against those items. A value not in the fixed list leaves the previous
    // selection unchanged.
    String ensino = Util.parseSqlToBrFloat(((Object[]) v.get(0))[3]);
    Util.selecionarItemCombo(ensino, comboEnsino);

    String saude = Util.parseSqlToBrFloat(((Object[]) v.get(0))[4]);
    Util.selecionarItemCombo(saude, comboSaude);

    // A stored zero counts as no value. Example: VL_EXCLUSIVO 0.0 gives null, so neither branch
    // below runs for a non-exclusive ficha. A value of 12.5 gives 12.5 and selects the
    // non-exclusive path.
    Double valorExclusivo = Util.extrairDouble(((Object[]) v.get(0))[11]) == 0.0 ? null : Double.valueOf(Util.extrairDouble(((Object[]) v.get(0))[11]));
    // Exclusive: the non-exclusive option and the percentage field are hidden. Non-exclusive with
    // a percentage: the value is shown, the exclusive option is hidden, and "Não Exclusivo" ends
    // up selected because the last setSelected(true) comes after the one driven by the flag.
    if (exclusivo != null && !exclusivo.isEmpty() && exclusivo.equals("S")) {
      chkExclusivo.setSelected(exclusivo.equals("S"));
      chkNaoExclusivo.setVisible(false);
      txtExclusivo.setVisible(false);

    } else if (valorExclusivo != null) {
      chkNaoExclusivo.setSelected(exclusivo.equals("S"));
      txtExclusivo.setValue(valorExclusivo);
      chkExclusivo.setVisible(false);
      chkNaoExclusivo.setSelected(true);
    }

    String atosOficiais = Util.extrairStr(((Object[]) v.get(0))[9]);
    chkAtosOficiais.setSelected(atosOficiais.equals("S"));

    String institucional = Util.extrairStr(((Object[]) v.get(0))[10]);
    chkInstitucional.setSelected(institucional.equals("S"));

    boolean terceiroSetor;
    if (Util.extrairStr(((Object[]) v.get(0))[7]).equals("S")) {
      terceiroSetor = true;
    } else {
      terceiroSetor = false;
    }

    chkTerceiroS.setSelected(terceiroSetor);
    String folhaPagamento = Util.extrairStr(((Object[]) v.get(0))[12]);
    chkFolhaPagamento.setSelected(folhaPagamento.equals("S"));

    String isSiope = Util.extrairStr(((Object[]) v.get(0))[15]);
    if (isSiope.equals("S")) {
      ckSiope.setSelected(true);
    } else {
      ckSiope.setSelected(false);
    }
    String disponibilidade_anterior = Util.extrairStr(((Object[]) v.get(0))[16]);
    if (disponibilidade_anterior.equals("S")) {
      chkDisponibilidadeRecursoAnterior.setSelected(true);
    } else {
      chkDisponibilidadeRecursoAnterior.setSelected(false);
    }
  }

  /**
   * Stops the tree builder, then notifies the caller's callback, then lets the base class close
   * the form. The callback therefore runs before the base close.
   */
  @Override
  public void fechar() {
    if (thread != null) {
      thread.stop();
    }
    if (callback != null) {
      callback.acao();
    }
    super.fechar();
  }

  /**
   * Registers the action that fechar runs before closing. When none is set, fechar skips it.
   */
  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /**
   * Prepares the form for another insertion after a save-and-new. Clearing the key makes the next
   * save an insertion. The unit, program, project, recurso and aplicação codes are captured before
   * the fields are cleared and then restored with their combos, so consecutive fichas of the same
   * classification need only the remaining fields.
   */
  private void novoRegistro() {
    setChaveValor(null);
    String id_unidade = txtUnidade.getText();
    String id_programa = txtPrograma.getText();
    // The project code is stored without its dots, for example "1.0001" becomes "10001", so that
    // it can be matched against the project combo items.
    String id_projeto = Util.desmascarar(".", txtProjeto.getText());
    String id_recurso = txtRecurso.getText();
    String id_aplica = txtAplicacao.getText();

    Util.limparCampos(pnlCorpo);
    txtOrcada.setValue(0L);
    txtUnidade.setText(id_unidade);
    Util.buscarItemCombo(id_unidade, txtUnidadeDescricao);
    txtPrograma.setText(id_programa);
    Util.buscarItemCombo(7, id_programa, txtProgramaDescricao);
    txtProjeto.setText(id_projeto);
    Util.buscarItemCombo(id_projeto, txtProjetoDescricao);
    txtRecurso.setText(id_recurso);
    Util.buscarItemCombo(id_recurso, txtRecursoDescricao);
    txtAplicacao.setText(id_aplica);
    Util.buscarItemCombo(id_aplica, txtAplicacaoDescricao);

    // Focus goes back to the ficha number, which was cleared along with the rest of the panel.
    txtFicha.requestFocus();
  }

  /**
   * Selects the stored program in the program combo. Items carry a two-element id array
   * [ID_PROGRAMA, ID_REGFUNCAO], and both parts must match, because the same program number can
   * appear under more than one function. The blank first item has no id array and is skipped. When
   * nothing matches, or the ficha row is missing, the combo is left with no selection.
   */
  private void selecionarPrograma() {
    String sql = "SELECT ID_PROGRAMA, ID_REGFUNCAO \n"
            + "FROM CONTABIL_FICHA_DESPESA \n"
            + "WHERE ID_EXERCICIO = " + chave_valor[0] + "\n"
            + "AND ID_ORGAO = " + chave_valor[1] + "\n"
            + "AND ID_FICHA = " + chave_valor[2];

    String[] v1 = new String[2];
    Vector matriz = acesso.getMatrizPura(sql);
    if (matriz.size() == 0) {
      txtProgramaDescricao.setSelectedIndex(-1);
      return;
    }
    Object[] lin = (Object[]) matriz.get(0);
    v1[0] = Util.extrairStr(lin[0]);
    v1[1] = Util.extrairStr(lin[1]);

    txtProgramaDescricao.setSelectedIndex(-1);
    for (int i = 0; i < txtProgramaDescricao.getItemCount(); i++) {
      CampoValor cv = (CampoValor) txtProgramaDescricao.getItemAt(i);
      String[] v2 = (String[]) cv.getMultId();
      if (v2 != null) {
        if (v2[0].equals(v1[0]) && v2[1].equals(v1[1])) {
          txtProgramaDescricao.setSelectedIndex(i);
          break;
        }
      }
    }
  }

  /**
   * Selects the stored project by comparing each item's id with ID_PROJETO. ID_REGFUNCAO is read
   * but not part of the match. The loop stops at the first equal id, and an empty result clears
   * the selection.
   */
  private void selecionarProjeto() {
    String sql = "SELECT ID_PROJETO, ID_REGFUNCAO \n"
            + "FROM CONTABIL_FICHA_DESPESA \n"
            + "WHERE ID_EXERCICIO = " + chave_valor[0] + "\n"
            + "AND ID_ORGAO = " + chave_valor[1] + "\n"
            + "AND ID_FICHA = " + chave_valor[2];

    String[] v1 = new String[2];
    Vector matriz = acesso.getMatrizPura(sql);
    if (matriz.size() == 0) {
      txtProjetoDescricao.setSelectedIndex(-1);
      return;
    }
    Object[] lin = (Object[]) matriz.get(0);
    v1[0] = Util.extrairStr(lin[0]);
    v1[1] = Util.extrairStr(lin[1]);
    System.out.println("v1[0] -->>" + v1[0]);
    System.out.println("v1[1] -->>" + v1[1]);
    String[] v2 = new String[2];
    v2[0] = "";
    v2[1] = "";

    txtProjetoDescricao.setSelectedIndex(-1);
    for (int i = 0; i < txtProjetoDescricao.getItemCount(); i++) {
      CampoValor cv = (CampoValor) txtProjetoDescricao.getItemAt(i);

      v2[0] = cv.getId().toString();
      if (v2[0].equals(v1[0])) {
        txtProjetoDescricao.setSelectedIndex(i);
        System.out.println("\n--> i <--" + i);
        System.out.println("v1[0] -->>" + v1[0]);
        System.out.println("v1[1] -->>" + v1[1]);

        break;
      }
    }

  }

  /**
   * Selects the stored physical goal by comparing each item's getCampo() with METAS, ignoring
   * case. After a match the combo is disabled, so an existing ficha keeps its goal until
   * habilitaCampos enables the combo again. Without a match the selection and enabled state are
   * left as they were.
   */
  private void selecionarMetasFisicas() {
    String sql = "SELECT METAS\n"
            + "FROM CONTABIL_FICHA_DESPESA \n"
            + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
            + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
            + "AND ID_FICHA = " + id_ficha;

    EddyDataSource.Query qry = acesso.newQuery(sql);
    qry.next();
    String metas = qry.getString("metas");
    String[] v1 = new String[2];
    v1[0] = "";
    v1[1] = "";

    for (int i = 0; i < txtMetasFisicas.getItemCount(); i++) {
      CampoValor cv = (CampoValor) txtMetasFisicas.getItemAt(i);

      v1[0] = cv.getCampo();
      v1[1] = cv.getValor();
      if (v1[0].equalsIgnoreCase(metas)) {
        txtMetasFisicas.setSelectedIndex(i);
        txtMetasFisicas.setEnabled(false);
        break;
      }

    }
  }

  /**
   * Reselects the stored natureza. Both the item id and the item's code are compared with the row.
   * The code test unmasks the first 12 characters of the display text, for example "3.3.90.39.00"
   * gives "3339039", and compares the result with ID_DESPESA. The loop has no break, so when
   * several items pass, the last one stays selected. If the join finds no despesa, nothing is
   * selected.
   */
  private void selecionaDespesa() {
    String sql = "SELECT d.ID_REGDESPESA, de.id_despesa FROM CONTABIL_FICHA_DESPESA D "
            + "inner join contabil_despesa de on de.id_regdespesa = d.id_regdespesa\n"
            + "WHERE D.ID_EXERCICIO = " + chave_valor[0] + "\n"
            + "AND d.ID_ORGAO = " + chave_valor[1] + "\n"
            + "AND d.ID_FICHA = " + chave_valor[2];

    EddyDataSource.Query qry = acesso.newQuery(sql);
    if (qry.next()) {
      for (int i = 0; i < txtDespesaDescricao.getItemCount(); i++) {
        CampoValor cv = (CampoValor) txtDespesaDescricao.getItemAt(i);
        if (cv.getId().equals(qry.getInt(1)) || Util.desmascarar(Despesa.mascara, cv.getValor().substring(0, 12)).equals(qry.getString(2))) {
          txtDespesaDescricao.setSelectedIndex(i);
        }
      }
    }
  }

  /**
   * Restores the aplicação code and its combo from the stored ficha. The query joins
   * CONTABIL_RECURSO on the aplicação id, so a ficha whose aplicação has no recurso row leaves
   * both untouched. A SQLException is printed and the fields stay as they were.
   */
  private void selecionarAplicacao() {
    String sql = "SELECT cfd.id_aplicacao, cfd.id_recurso, cr.nome\n\n"
            + "FROM CONTABIL_FICHA_DESPESA cfd (nolock)\n"
            + "inner join dbo.contabil_recurso cr (nolock)\n\t"
            + "on (cfd.id_aplicacao = cr.id_recurso)\n"
            + "WHERE cfd.ID_EXERCICIO = " + chave_valor[0] + "\n"
            + "AND cfd.ID_ORGAO = " + chave_valor[1] + "\n"
            + "AND cfd.ID_FICHA = " + chave_valor[2];

    try (EddyConnection c = acesso.novaTransacao()) {
      ResultSet rs = c.createEddyStatement().executeQuery(sql, false);
      if (rs.next()) {
        txtAplicacao.setText(rs.getString("id_aplicacao"));

        for (int i = 0; i < txtAplicacaoDescricao.getItemCount(); i++) {
          CampoValor cv = (CampoValor) txtAplicacaoDescricao.getItemAt(i);

          // An empty aplicação selects the first item whose value is empty, normally the blank
          // head added by preencherAplicacoes, and returns. Otherwise each item whose value
          // contains the code is selected in turn, so the last such item wins. Example: with code
          // "010100000", an item whose value contains that text is selected.
          if (rs.getString("id_aplicacao").isEmpty() && cv.getValor().equals("")) {
            txtAplicacaoDescricao.setSelectedIndex(i);
            return;
          } else if (!cv.getValor().equals("")) {
            if (cv.getValor().contains(rs.getString("id_aplicacao"))) {

              txtAplicacaoDescricao.setSelectedIndex(i);
            }
          }
        }
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the per-exercise, per-órgão parameter that allows manual ficha numbers. Only a stored
   * "S" returns true. A missing row, a null column or a SQLException returns false.
   */
  private boolean permiteInserirNumeroFicha() {
    boolean resposta = false;

    String sql = "SELECT ficha_despesa_eh_manual\n"
            + "FROM orcamento_parametro (nolock)\n"
            + "WHERE id_exercicio = " + id_exercicio + "\n"
            + " AND id_orgao = " + Util.quotarStr(id_orgao);
    EddyConnection c;
    try {
      c = acesso.novaTransacao();
      ResultSet rs = c.createEddyStatement().executeQuery(sql, false);
      if (rs.next() && rs.getString("ficha_despesa_eh_manual") != null) {

        if (rs.getString("ficha_despesa_eh_manual").equals("S")) {
          resposta = true;
        }
      }
      rs.close();
      c.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return resposta;
  }

  /**
   * Loads the SIOPS models with level above zero for the exercise, as description and id pairs. A
   * query failure is ignored and leaves the combo partly filled or empty.
   */
  private void preencherSiops() {
    String sql = "select ID_SIOPS, DESCRICAO from CONTABIL_SIOPS where nivel > 0 "
            + "and ID_EXERCICIO =  " + id_exercicio;
    EddyConnection c = null;
    try {
      c = acesso.novaTransacao();
      ResultSet rs = c.createStatement().executeQuery(sql);
      while (rs.next()) {
        txtSiops.addItem(new CampoValor(rs.getString("DESCRICAO"), rs.getString("ID_SIOPS")));
      }
    } catch (SQLException e) {
    } finally {
      try {
        c.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * Caches the exercise's approved-budget flag in orcamento_aprovado as "S", or as "N" for any
   * other value. The query expects the exercise row to exist and its flag to be non-null.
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
   * Creates and lays out the components. A component's name is set to the matching
   * CONTABIL_FICHA_DESPESA column, such as VL_ORCADA or ID_REGDESPESA. Components given a blank
   * name, like the program, ficha and aplicação code fields, hold values that camposExtrasSalvar
   * writes explicitly or that only drive the combos.
   */
  private void initComponents() {

    pnlCorpo = new JPanel();
    jScrollPane1 = new JScrollPane();
    arvPrincipal = new JTree();
    txtOrcada = new EddyNumericField();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    txtDespesaDescricao = new JComboBox<>();
    txtRecursoDescricao = new JComboBox<>();
    txtDespesa = new EddyFormattedTextField();
    txtRecurso = new EddyFormattedTextField();
    jLabel5 = new JLabel();
    txtFicha = new EddyNumericField();
    jLabel6 = new JLabel();
    lblPrograma = new JLabel();
    txtPrograma = new EddyFormattedTextField();
    txtProgramaDescricao = new JComboBox<>();
    jLabel1 = new JLabel();
    txtProjeto = new EddyFormattedTextField();
    txtProjetoDescricao = new JComboBox<>();
    jLabel2 = new JLabel();
    txtUnidade = new EddyFormattedTextField();
    txtUnidadeDescricao = new JComboBox<>();
    jLabel7 = new JLabel();
    txtAplicacao = new EddyFormattedTextField();
    txtAplicacaoDescricao = new JComboBox<>();
    chkConvenio = new JCheckBox();
    chkConsorcio = new JCheckBox();
    txtTipo = new JComboBox<>();
    jLabel31 = new JLabel();
    jSeparator1 = new JSeparator();
    chkCota = new JCheckBox();
    jLabel9 = new JLabel();
    txtVlCota = new EddyNumericField();
    jLabel10 = new JLabel();
    comboEnsino = new JComboBox<>();
    jLabel11 = new JLabel();
    comboSaude = new JComboBox<>();
    txtOrgao = new EddyFormattedTextField();
    // Hidden by default. The constructor shows it and binds it to ID_ORGAO only for the privileged
    // logins.
    txtOrgao.setVisible(false);
    chkGastoFixo = new JCheckBox();
    chkCrianca = new JCheckBox();
    ckAtivo = new JCheckBox();
    pnlBaixo = new JPanel();
    btnSalvar = new JButton();
    btnCancelar = new JButton();
    btnIncluir = new JButton();
    labAjuda1 = new EddyLinkLabel();
    chkInstitucional = new JCheckBox();
    chkExclusivo = new JCheckBox();
    chkNaoExclusivo = new JCheckBox();
    txtExclusivo = new EddyNumericField();
    chkTerceiroS = new JCheckBox();
    chkAtosOficiais = new JCheckBox();
    lblSiops = new JLabel();
    txtSiops = new JComboBox<>();
    txtImpositivo = new EddyFormattedTextField();
    jLabel12 = new JLabel();
    chkFolhaPagamento = new JCheckBox();
    ckRcms = new JCheckBox();
    txtMetasFisicas = new JComboBox<>();
    jLabel13 = new JLabel();
    lblSiope = new JLabel();
    lblSubclassificaoSiope = new JLabel();
    txtSiope = new JComboBox<>();
    txtSubClassificacaoSiope = new JComboBox<>();
    ckSiope = new JCheckBox();
    txtSiconfi = new JComboBox<>();
    lblSiope1 = new JLabel();
    jScrollPane2 = new JScrollPane();
    txtObservacao = new JTextArea();
    lblSiope2 = new JLabel();
    chkDisponibilidadeRecursoAnterior = new JCheckBox();
    txtCF = new JComboBox<>();
    lblCF = new JLabel();

    // Whenever the form itself gains focus, focus is passed on to the ficha number field.
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        formFocusGained(evt);
      }
    });
    setLayout(new BorderLayout());

    pnlCorpo.setBackground(new Color(255, 255, 255));

    DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("root");
    // Placeholder model, replaced at once by the constructor's setModel(null) and later by each
    // tree build.
    arvPrincipal.setModel(new DefaultTreeModel(treeNode1));
    arvPrincipal.setFocusable(false);
    jScrollPane1.setViewportView(arvPrincipal);

    txtOrcada.setForeground(new Color(0, 0, 0));
    txtOrcada.setText("0,00");
    txtOrcada.setDisabledTextColor(new Color(0, 0, 0));
    txtOrcada.setFont(new Font("Dialog", 1, 14));
    txtOrcada.setName("VL_ORCADA");
    txtOrcada.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtOrcadaFocusGained(evt);
      }
    });

    jLabel3.setFont(new Font("Dialog", 1, 11));
    jLabel3.setText("Natureza:");

    jLabel4.setFont(new Font("Dialog", 0, 11));
    jLabel4.setText("Recurso:");

    txtDespesaDescricao.setBackground(new Color(254, 254, 251));
    txtDespesaDescricao.setFont(new Font("Dialog", 1, 11));
    txtDespesaDescricao.setName("ID_REGDESPESA");
    txtDespesaDescricao.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtDespesaDescricaoActionPerformed(evt);
      }
    });

    txtRecursoDescricao.setBackground(new Color(254, 254, 251));
    txtRecursoDescricao.setFont(new Font("Dialog", 0, 11));
    txtRecursoDescricao.setName("ID_RECURSO");
    txtRecursoDescricao.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtRecursoDescricaoActionPerformed(evt);
      }
    });

    txtDespesa.setFont(new Font("Dialog", 1, 11));
    // The nature code is typed with a mask of five dotted groups. Handlers unmask it with
    // Despesa.mascara before searching or querying.
    txtDespesa.setMask("#.#.##.##.##");
    txtDespesa.setName("");
    txtDespesa.setPreferredSize(new Dimension(0, 21));
    txtDespesa.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtDespesaFocusGained(evt);
      }
    });
    txtDespesa.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        txtDespesaKeyReleased(evt);
      }
    });

    txtRecurso.setFont(new Font("Dialog", 0, 11));
    txtRecurso.setName("");
    txtRecurso.setPreferredSize(new Dimension(0, 21));
    txtRecurso.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtRecursoFocusGained(evt);
      }

      @Override
      public void focusLost(FocusEvent evt) {
        txtRecursoFocusLost(evt);
      }
    });
    txtRecurso.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        txtRecursoKeyReleased(evt);
      }
    });

    jLabel5.setFont(new Font("Dialog", 1, 11));
    jLabel5.setText("Orçada:");

    txtFicha.setForeground(new Color(255, 0, 0));
    txtFicha.setDecimalFormat("");
    txtFicha.setFont(new Font("Dialog", 0, 11));
    txtFicha.setIntegerOnly(true);
    txtFicha.setName("");

    jLabel6.setFont(new Font("Dialog", 0, 11));
    jLabel6.setText("Ficha N\u00b0:");

    lblPrograma.setFont(new Font("Dialog", 0, 11));
    lblPrograma.setText("Programa:");

    // The program, project and aplicação controls start disabled. habilitaCampos enables them once
    // the combo above them in the cascade has items.
    txtPrograma.setEnabled(false);
    txtPrograma.setFont(new Font("Dialog", 0, 11));
    txtPrograma.setMask("####");
    txtPrograma.setName("");
    txtPrograma.setPreferredSize(new Dimension(0, 21));
    txtPrograma.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtProgramaFocusGained(evt);
      }
    });
    txtPrograma.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtProgramaActionPerformed(evt);
      }
    });
    txtPrograma.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        txtProgramaKeyReleased(evt);
      }
    });

    txtProgramaDescricao.setBackground(new Color(254, 254, 251));
    txtProgramaDescricao.setFont(new Font("Dialog", 0, 11));
    txtProgramaDescricao.setEnabled(false);
    txtProgramaDescricao.setName("");
    txtProgramaDescricao.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtProgramaDescricaoActionPerformed(evt);
      }
    });

    jLabel1.setFont(new Font("Dialog", 0, 11));
    jLabel1.setText("Ação:");

    txtProjeto.setEnabled(false);
    txtProjeto.setFont(new Font("Dialog", 0, 11));
    txtProjeto.setMask("#.####");
    txtProjeto.setName("");
    txtProjeto.setPreferredSize(new Dimension(0, 21));
    txtProjeto.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtProjetoFocusGained(evt);
      }
    });
    txtProjeto.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        txtProjetoKeyReleased(evt);
      }
    });

    txtProjetoDescricao.setBackground(new Color(254, 254, 251));
    txtProjetoDescricao.setFont(new Font("Dialog", 0, 11));
    txtProjetoDescricao.setEnabled(false);
    txtProjetoDescricao.setName("ID_PROJETO");
    txtProjetoDescricao.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtProjetoDescricaoActionPerformed(evt);
      }
    });

    jLabel2.setFont(new Font("Dialog", 0, 11));
    jLabel2.setText("Unidade:");

    txtUnidade.setFont(new Font("Dialog", 0, 11));
    txtUnidade.setMask("##.##.##");
    txtUnidade.setName("");
    txtUnidade.setPreferredSize(new Dimension(0, 21));
    txtUnidade.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtUnidadeFocusGained(evt);
      }
    });
    txtUnidade.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        txtUnidadeKeyReleased(evt);
      }
    });

    txtUnidadeDescricao.setBackground(new Color(254, 254, 251));
    txtUnidadeDescricao.setFont(new Font("Dialog", 0, 11));
    txtUnidadeDescricao.setName("ID_UNIDADE");
    txtUnidadeDescricao.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtUnidadeDescricaoActionPerformed(evt);
      }
    });

    jLabel7.setFont(new Font("Dialog", 0, 11));
    jLabel7.setText("Aplicação:");

    txtAplicacao.setEnabled(false);
    txtAplicacao.setFont(new Font("Dialog", 0, 11));
    txtAplicacao.setName("");
    txtAplicacao.setPreferredSize(new Dimension(0, 21));
    txtAplicacao.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtAplicacaoFocusGained(evt);
      }

      @Override
      public void focusLost(FocusEvent evt) {
        txtAplicacaoFocusLost(evt);
      }
    });
    txtAplicacao.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtAplicacaoActionPerformed(evt);
      }
    });
    txtAplicacao.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        txtAplicacaotxtRecurso1KeyReleased(evt);
      }
    });

    txtAplicacaoDescricao.setBackground(new Color(254, 254, 251));
    txtAplicacaoDescricao.setFont(new Font("Dialog", 0, 11));
    txtAplicacaoDescricao.setEnabled(false);
    txtAplicacaoDescricao.setName("ID_APLICACAO");
    txtAplicacaoDescricao.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent evt) {
        txtAplicacaoDescricaoFocusLost(evt);
      }
    });
    txtAplicacaoDescricao.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtAplicacaoDescricaoActionPerformed(evt);
      }
    });

    chkConvenio.setBackground(new Color(255, 255, 255));
    chkConvenio.setFont(new Font("Dialog", 0, 11));
    chkConvenio.setText("Ficha de convênio");
    chkConvenio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkConvenio.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkConvenioActionPerformed(evt);
      }
    });

    chkConsorcio.setBackground(new Color(255, 255, 255));
    chkConsorcio.setFont(new Font("Dialog", 0, 11));
    chkConsorcio.setText("Ficha de consórcio");
    chkConsorcio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkConsorcio.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkConsorcioActionPerformed(evt);
      }
    });

    txtTipo.setBackground(new Color(254, 254, 251));
    txtTipo.setFont(new Font("Dialog", 0, 11));
    txtTipo.setName("TIPO_FICHA");
    txtTipo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtTipoActionPerformed(evt);
      }
    });

    jLabel31.setFont(new Font("Dialog", 0, 11));
    jLabel31.setText("Tipo Ficha:");

    chkCota.setBackground(new Color(255, 255, 255));
    chkCota.setFont(new Font("Dialog", 0, 11));
    chkCota.setText("Controlar cota");
    chkCota.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkCota.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkCotaActionPerformed(evt);
      }
    });

    jLabel9.setFont(new Font("Dialog", 0, 11));
    jLabel9.setText("Cota anual:");

    txtVlCota.setText("0,00");
    txtVlCota.setName("VL_COTA");
    txtVlCota.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtVlCotaFocusGained(evt);
      }
    });

    jLabel10.setBackground(new Color(255, 255, 255));
    jLabel10.setFont(new Font("Dialog", 0, 11));
    jLabel10.setText("Ensino:");

    comboEnsino.setBackground(new Color(254, 254, 251));
    comboEnsino.setFont(new Font("Dialog", 0, 11));
    comboEnsino.setName("ENSINO");

    jLabel11.setBackground(new Color(255, 255, 255));
    jLabel11.setFont(new Font("Dialog", 0, 11));
    jLabel11.setText("Saúde:");

    comboSaude.setBackground(new Color(254, 254, 251));
    comboSaude.setFont(new Font("Dialog", 0, 11));
    comboSaude.setName("SAUDE");

    txtOrgao.setFont(new Font("Dialog", 0, 11));
    txtOrgao.setMask("##.##.##");
    txtOrgao.setName("");
    txtOrgao.setPreferredSize(new Dimension(0, 21));
    txtOrgao.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        txtOrgaoKeyReleased(evt);
      }
    });

    chkGastoFixo.setBackground(new Color(255, 255, 255));
    chkGastoFixo.setFont(new Font("Dialog", 0, 11));
    chkGastoFixo.setText("Gasto fixo");
    chkGastoFixo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkGastoFixo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkGastoFixoActionPerformed(evt);
      }
    });

    chkCrianca.setBackground(new Color(255, 255, 255));
    chkCrianca.setFont(new Font("Dialog", 0, 11));
    chkCrianca.setText("Orçamento Criança");
    chkCrianca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    ckAtivo.setBackground(new Color(255, 255, 255));
    ckAtivo.setFont(new Font("Dialog", 0, 11));
    ckAtivo.setSelected(true);
    ckAtivo.setText("Ativo");

    pnlBaixo.setBackground(new Color(255, 255, 255));

    btnSalvar.setBackground(new Color(204, 204, 204));
    btnSalvar.setFont(new Font("Dialog", 0, 12));
    btnSalvar.setMnemonic('F');
    btnSalvar.setText("Salvar & Fechar");
    btnSalvar.setToolTipText("Salvar & Fechar - F6");
    btnSalvar.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnSalvarActionPerformed(evt);
      }
    });

    btnCancelar.setBackground(new Color(204, 204, 204));
    btnCancelar.setFont(new Font("Dialog", 0, 12));
    btnCancelar.setMnemonic('C');
    btnCancelar.setText("Cancelar");
    btnCancelar.setToolTipText("Cancelar - F5");
    btnCancelar.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnCancelarActionPerformed(evt);
      }
    });

    btnIncluir.setBackground(new Color(0, 102, 0));
    btnIncluir.setForeground(new Color(255, 255, 255));
    btnIncluir.setMnemonic('O');
    btnIncluir.setText("Salvar & Novo");
    btnIncluir.setToolTipText("Salvar & Novo - F3");
    btnIncluir.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnIncluirActionPerformed(evt);
      }
    });

    labAjuda1.setBackground(new Color(255, 255, 255));
    labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png")));
    labAjuda1.setText("Ajuda");
    labAjuda1.setFont(new Font("Dialog", 0, 11));
    labAjuda1.setName("");
    labAjuda1.setOpaque(false);
    labAjuda1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        labAjuda1MouseClicked(evt);
      }
    });

    GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
    pnlBaixo.setLayout(pnlBaixoLayout);
    pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup().addContainerGap().add(btnIncluir).addPreferredGap(LayoutStyle.RELATED).add(btnSalvar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE).add(labAjuda1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(26, 26, 26)));
    pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup().add(8, 8, 8).add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE).add(btnIncluir).add(btnSalvar).add(btnCancelar).add(labAjuda1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

    chkInstitucional.setBackground(new Color(255, 255, 255));
    chkInstitucional.setFont(new Font("Dialog", 0, 11));
    chkInstitucional.setText("Publicidade Institucional");
    chkInstitucional.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkInstitucional.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkInstitucionalActionPerformed(evt);
      }
    });

    chkExclusivo.setBackground(new Color(255, 255, 255));
    chkExclusivo.setFont(new Font("Dialog", 0, 11));
    chkExclusivo.setText("Exclusivo");
    chkExclusivo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkExclusivo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkExclusivoActionPerformed(evt);
      }
    });

    chkNaoExclusivo.setBackground(new Color(255, 255, 255));
    chkNaoExclusivo.setFont(new Font("Dialog", 0, 11));
    chkNaoExclusivo.setText("Não Exclusivo");
    chkNaoExclusivo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkNaoExclusivo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkNaoExclusivoActionPerformed(evt);
      }
    });

    txtExclusivo.setText("0,00");
    txtExclusivo.setName("");
    txtExclusivo.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        txtExclusivoFocusGained(evt);
      }
    });

    chkTerceiroS.setBackground(new Color(255, 255, 255));
    chkTerceiroS.setFont(new Font("Dialog", 0, 11));
    chkTerceiroS.setText("Terceiro Setor");
    chkTerceiroS.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    chkAtosOficiais.setBackground(new Color(255, 255, 255));
    chkAtosOficiais.setFont(new Font("Dialog", 0, 11));
    chkAtosOficiais.setText("Publicidade Atos Oficiais");
    chkAtosOficiais.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkAtosOficiais.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkAtosOficiaisActionPerformed(evt);
      }
    });

    lblSiops.setFont(new Font("Dialog", 0, 11));
    lblSiops.setText("Modelo SIOPS");

    txtSiops.setBackground(new Color(254, 254, 254));
    txtSiops.setFont(new Font("Dialog", 0, 12));
    txtSiops.setName("ID_SIOPS");
    txtSiops.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtSiopsActionPerformed(evt);
      }
    });

    txtImpositivo.setFont(new Font("Dialog", 0, 11));
    txtImpositivo.setMask("###/####");
    txtImpositivo.setName("IMPOSITIVO");
    txtImpositivo.setPreferredSize(new Dimension(0, 21));

    jLabel12.setFont(new Font("Dialog", 0, 11));
    jLabel12.setText("Orçamento Impositivo:");

    chkFolhaPagamento.setBackground(new Color(255, 255, 255));
    chkFolhaPagamento.setFont(new Font("Dialog", 0, 11));
    chkFolhaPagamento.setText("Ficha de Folha de Pagamento");
    chkFolhaPagamento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    ckRcms.setBackground(new Color(255, 255, 255));
    ckRcms.setFont(new Font("Dialog", 0, 11));
    ckRcms.setText("RCMS Obrigatória");
    ckRcms.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        ckRcmsFocusGained(evt);
      }

      @Override
      public void focusLost(FocusEvent evt) {
        ckRcmsFocusLost(evt);
      }
    });
    ckRcms.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        ckRcmsMouseClicked(evt);
      }
    });
    ckRcms.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        ckRcmsActionPerformed(evt);
      }
    });

    txtMetasFisicas.setBackground(new Color(254, 254, 251));
    txtMetasFisicas.setFont(new Font("Dialog", 0, 11));
    // Starts with a single blank text item. preencherMetasFisicas replaces it with CampoValor
    // items once a project is known. Until then the combo holds a String, which camposExtrasSalvar
    // treats as no goal because it trims to empty.
    txtMetasFisicas.setModel(new DefaultComboBoxModel<>(new String[]{" "}));
    txtMetasFisicas.setEnabled(false);
    txtMetasFisicas.setName("");
    txtMetasFisicas.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        txtMetasFisicasActionPerformed(evt);
      }
    });

    jLabel13.setFont(new Font("Dialog", 0, 11));
    jLabel13.setText("Metas Físicas:");

    lblSiope.setFont(new Font("Dialog", 1, 11));
    lblSiope.setText("SIOPE:");

    lblSubclassificaoSiope.setFont(new Font("Dialog", 1, 11));
    lblSubclassificaoSiope.setText("Classificação da Subfunção:");

    txtSiope.setBackground(new Color(255, 255, 254));
    txtSiope.setFont(new Font("Dialog", 0, 11));
    txtSiope.setName("ID_SUBFUNCAO_SIOPE");

    txtSubClassificacaoSiope.setBackground(new Color(255, 255, 254));
    txtSubClassificacaoSiope.setFont(new Font("Dialog", 0, 11));
    txtSubClassificacaoSiope.setName("ID_SUBCLA_SIOPE");

    ckSiope.setBackground(new Color(255, 255, 255));
    ckSiope.setFont(new Font("Dialog", 0, 11));
    ckSiope.setText("SIOPE");
    ckSiope.setName("");
    ckSiope.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        ckSiopeActionPerformed(evt);
      }
    });

    txtSiconfi.setFont(new Font("Dialog", 1, 11));
    txtSiconfi.setEnabled(false);
    txtSiconfi.setFocusTraversalPolicyProvider(true);
    txtSiconfi.setName("FONTE_RECURSO_SICONFI");

    lblSiope1.setFont(new Font("Dialog", 0, 11));
    lblSiope1.setText("SICONFI:");

    txtObservacao.setColumns(20);
    txtObservacao.setRows(5);
    txtObservacao.setName("observacao");
    jScrollPane2.setViewportView(txtObservacao);

    lblSiope2.setFont(new Font("Dialog", 0, 11));
    lblSiope2.setText("Observação:");

    chkDisponibilidadeRecursoAnterior.setBackground(new Color(255, 255, 255));
    chkDisponibilidadeRecursoAnterior.setFont(new Font("Dialog", 0, 11));
    chkDisponibilidadeRecursoAnterior.setText("Disponibilidade Recurso Anterior");
    chkDisponibilidadeRecursoAnterior.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        chkDisponibilidadeRecursoAnteriorActionPerformed(evt);
      }
    });

    txtCF.setBackground(new Color(255, 255, 254));
    txtCF.setFont(new Font("Dialog", 1, 11));
    txtCF.setEnabled(false);
    txtCF.setFocusTraversalPolicyProvider(true);
    txtCF.setName("CF_SICONFI");

    lblCF.setFont(new Font("Dialog", 0, 11));
    lblCF.setText("CO:");

    GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
    pnlCorpo.setLayout(pnlCorpoLayout);
    pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(jSeparator1).addContainerGap()).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(lblPrograma).add(jLabel1).add(jLabel3).add(jLabel2).add(jLabel6).add(jLabel5)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(txtOrcada, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(chkCota)).add(pnlCorpoLayout.createSequentialGroup().add(txtFicha, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(txtOrgao, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(ckAtivo).add(19, 19, 19).add(ckSiope))).add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING).add(pnlCorpoLayout.createSequentialGroup().add(lblSiops).addPreferredGap(LayoutStyle.RELATED).add(txtSiops, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(18, 18, Short.MAX_VALUE).add(jLabel9).addPreferredGap(LayoutStyle.RELATED).add(txtVlCota, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)).add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(ckRcms).addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE).add(jLabel12).addPreferredGap(LayoutStyle.RELATED).add(txtImpositivo, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel31).addPreferredGap(LayoutStyle.RELATED).add(txtTipo, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)))).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, txtUnidade, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE).add(GroupLayout.LEADING, txtPrograma, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtDespesa, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, txtDespesaDescricao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtUnidadeDescricao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).add(pnlCorpoLayout.createSequentialGroup().add(txtProjeto, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, txtProgramaDescricao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtProjetoDescricao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).add(10, 10, 10)).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(chkConvenio).add(chkGastoFixo)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(chkCrianca).add(chkConsorcio)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(chkExclusivo).add(chkInstitucional)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(chkNaoExclusivo).addPreferredGap(LayoutStyle.RELATED).add(txtExclusivo, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)).add(chkAtosOficiais)).addPreferredGap(LayoutStyle.UNRELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(chkTerceiroS).addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE).add(chkDisponibilidadeRecursoAnterior)).add(pnlCorpoLayout.createSequentialGroup().add(chkFolhaPagamento).addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE).add(jLabel10).addPreferredGap(LayoutStyle.RELATED).add(comboEnsino, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel11).addPreferredGap(LayoutStyle.RELATED).add(comboSaude, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))).add(pnlCorpoLayout.createSequentialGroup().add(jLabel13).addPreferredGap(LayoutStyle.RELATED).add(txtMetasFisicas, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()).add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING).add(pnlCorpoLayout.createSequentialGroup().add(jLabel7).addPreferredGap(LayoutStyle.RELATED).add(txtAplicacao, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)).add(pnlCorpoLayout.createSequentialGroup().add(jLabel4).addPreferredGap(LayoutStyle.RELATED).add(txtRecurso, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, txtAplicacaoDescricao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtRecursoDescricao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()).add(pnlBaixo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(lblSubclassificaoSiope, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(txtSubClassificacaoSiope, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, lblCF, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, lblSiope, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)).add(pnlCorpoLayout.createSequentialGroup().add(2, 2, 2).add(lblSiope1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, txtCF, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtSiconfi, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtSiope, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addContainerGap()).add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jScrollPane1).add(jScrollPane2)).addContainerGap()).add(pnlCorpoLayout.createSequentialGroup().add(lblSiope2).addContainerGap(-1, Short.MAX_VALUE)))));

    // Label widths and code field widths are linked so that each row's label and code field line
    // up.
    pnlCorpoLayout.linkSize(new Component[]{jLabel1, jLabel13, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7, lblPrograma}, GroupLayout.HORIZONTAL);

    pnlCorpoLayout.linkSize(new Component[]{txtAplicacao, txtDespesa, txtFicha, txtPrograma, txtProjeto, txtRecurso, txtUnidade}, GroupLayout.HORIZONTAL);

    pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel6).add(txtFicha, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(txtOrgao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(ckAtivo).add(ckRcms).add(jLabel12).add(txtImpositivo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(jLabel31).add(txtTipo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(ckSiope)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel2).add(txtUnidade, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(txtUnidadeDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).add(7, 7, 7).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel3).add(txtDespesa, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(txtDespesaDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(lblPrograma).add(txtPrograma, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(txtProgramaDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1).add(txtProjeto, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(txtProjetoDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel5).add(txtOrcada, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(chkCota).add(lblSiops).add(txtSiops, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel9).add(txtVlCota, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel4).add(txtRecurso, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(txtRecursoDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel7).add(txtAplicacao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(txtAplicacaoDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel13).add(txtMetasFisicas, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(chkConvenio).add(chkConsorcio).add(chkInstitucional, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE).add(chkAtosOficiais).add(chkFolhaPagamento).add(jLabel10).add(comboEnsino, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(jLabel11).add(comboSaude, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(chkGastoFixo).add(chkCrianca).add(chkExclusivo).add(chkNaoExclusivo).add(txtExclusivo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).add(chkTerceiroS).add(chkDisponibilidadeRecursoAnterior)).add(4, 4, 4).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(txtSiconfi, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(lblSiope1)).add(10, 10, 10).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(txtCF, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(lblCF)).addPreferredGap(LayoutStyle.UNRELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(txtSiope, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(lblSiope)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(txtSubClassificacaoSiope, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(lblSubclassificaoSiope)).addPreferredGap(LayoutStyle.RELATED).add(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(lblSiope2).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(pnlBaixo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

    pnlCorpoLayout.linkSize(new Component[]{txtAplicacaoDescricao, txtDespesaDescricao, txtProgramaDescricao, txtProjetoDescricao, txtRecursoDescricao, txtSiops, txtUnidadeDescricao}, GroupLayout.VERTICAL);

    pnlCorpoLayout.linkSize(new Component[]{txtAplicacao, txtDespesa, txtFicha, txtImpositivo, txtOrcada, txtOrgao, txtPrograma, txtProjeto, txtRecurso, txtUnidade}, GroupLayout.VERTICAL);

    pnlCorpoLayout.linkSize(new Component[]{txtSiconfi, txtSiope, txtSubClassificacaoSiope}, GroupLayout.VERTICAL);

    lblCF.getAccessibleContext().setAccessibleName("CO:");

    add(pnlCorpo, BorderLayout.CENTER);
  }//GEN-END:initComponents

  private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained

    // Sends focus to the ficha number field even when it is read-only.
    txtFicha.requestFocus();
  }//GEN-LAST:event_formFocusGained

  private void chkDisponibilidadeRecursoAnteriorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkDisponibilidadeRecursoAnteriorActionPerformed
  }//GEN-LAST:event_chkDisponibilidadeRecursoAnteriorActionPerformed

  /**
   * Shows the SIOPE subfunction and classification combos only while the checkbox is selected.
   * salvar requires both selections only in that state.
   */
  private void ckSiopeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ckSiopeActionPerformed
    if (ckSiope.isSelected()) {
      lblSiope.setVisible(true);
      txtSiope.setVisible(true);
      lblSubclassificaoSiope.setVisible(true);
      txtSubClassificacaoSiope.setVisible(true);
    } else {
      lblSiope.setVisible(false);
      txtSiope.setVisible(false);
      lblSubclassificaoSiope.setVisible(false);
      txtSubClassificacaoSiope.setVisible(false);
    }
  }//GEN-LAST:event_ckSiopeActionPerformed

  private void txtMetasFisicasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtMetasFisicasActionPerformed
  }//GEN-LAST:event_txtMetasFisicasActionPerformed

  private void ckRcmsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ckRcmsActionPerformed
  }//GEN-LAST:event_ckRcmsActionPerformed

  private void ckRcmsMouseClicked(MouseEvent evt) {//GEN-FIRST:event_ckRcmsMouseClicked
  }//GEN-LAST:event_ckRcmsMouseClicked

  private void ckRcmsFocusLost(FocusEvent evt) {//GEN-FIRST:event_ckRcmsFocusLost
  }//GEN-LAST:event_ckRcmsFocusLost

  private void ckRcmsFocusGained(FocusEvent evt) {//GEN-FIRST:event_ckRcmsFocusGained
  }//GEN-LAST:event_ckRcmsFocusGained

  private void txtSiopsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtSiopsActionPerformed
  }//GEN-LAST:event_txtSiopsActionPerformed

  /**
   * Institutional publicity and official-acts publicity cannot both be selected. Checking one
   * clears the other, and chkInstitucionalActionPerformed does the reverse.
   */
  private void chkAtosOficiaisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkAtosOficiaisActionPerformed
    if (chkInstitucional.isSelected()) {
      chkInstitucional.setSelected(false);
    }
  }//GEN-LAST:event_chkAtosOficiaisActionPerformed

  private void txtExclusivoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtExclusivoFocusGained
  }//GEN-LAST:event_txtExclusivoFocusGained

  /**
   * Both exclusivity checkboxes go through validaCkCrianca, which hides the opposite option and
   * shows or clears the percentage field.
   */
  private void chkNaoExclusivoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkNaoExclusivoActionPerformed
    validaCkCrianca();
  }//GEN-LAST:event_chkNaoExclusivoActionPerformed

  private void chkExclusivoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkExclusivoActionPerformed
    validaCkCrianca();
  }//GEN-LAST:event_chkExclusivoActionPerformed

  private void chkInstitucionalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkInstitucionalActionPerformed
    if (chkAtosOficiais.isSelected()) {
      chkAtosOficiais.setSelected(false);
    }
  }//GEN-LAST:event_chkInstitucionalActionPerformed

  /**
   * Opens the help page in the browser.
   */
  private void labAjuda1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_labAjuda1MouseClicked
    Util.abrirURL("http://ajuda.example/helpwiki/index.php/Comum/Cadastro de Ficha de Despesa Orçamentária");
  }//GEN-LAST:event_labAjuda1MouseClicked

  /**
   * Save-and-new. After a successful aplicar, a program whose display begins with "10", for
   * example "10.301.0001 - ...", may open the SIOPS block selection for the saved ficha before the
   * form is reset by novoRegistro. When aplicar fails, the base class's last error message is
   * shown if there is one.
   */
  private void btnIncluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIncluirActionPerformed
    _novoRegistro = true;

    if (aplicar()) {
      CampoValor verifica = (CampoValor) txtProgramaDescricao.getSelectedItem();
      {
        if (verifica.getValor().substring(0, 2).equals("10")) {
          // Uses the typed number, or the key the base class keeps after saving when the field is
          // blank.
          String id_ficha = txtFicha.getText().isEmpty() ? getChaveValor()[2] : txtFicha.getText(); // ficha numerada ao gravar
          // The SIOPS dialog opens only for exercises before the cutoff year in this check. Later
          // exercises skip it.
          if (id_exercicio < 2018) {
            if ((!txtFicha.getText().equals("") && !txtFicha.getText().equals("0")) || !isInsercao()) {
              abrirSelecaoBlocosSiops(id_ficha, id_orgao);
            } else {
              // Insertion without a typed number: the number is computed again with gerarChave for
              // the same órgão and exercise, and that number is passed to the dialog.
              id_ficha = acesso.gerarChave("CONTABIL_FICHA_DESPESA", "ID_FICHA", "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
              abrirSelecaoBlocosSiops(id_ficha, id_orgao);
            }
          }
        }
        novoRegistro();
      }
    } else if (getUltimaMsgErro() != null) {
      Util.erro("Falha ao salvar.", getUltimaMsgErro());
    }
  }//GEN-LAST:event_btnIncluirActionPerformed

  private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
    fechar();
  }//GEN-LAST:event_btnCancelarActionPerformed

  /**
   * Save-and-close. It runs the same SIOPS check as save-and-new, then closes the form instead of
   * preparing another insertion.
   */
  private void btnSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
    _novoRegistro = false;
    if (aplicar()) {
      CampoValor verifica = (CampoValor) txtProgramaDescricao.getSelectedItem();
      {
        if (verifica.getValor().substring(0, 2).equals("10")) {
          String id_ficha = txtFicha.getText().isEmpty() ? getChaveValor()[2] : txtFicha.getText(); // ficha numerada ao gravar
          if (id_exercicio < 2018) {
            if ((!txtFicha.getText().equals("") && !txtFicha.getText().equals("0")) || !isInsercao()) {
              abrirSelecaoBlocosSiops(id_ficha, id_orgao);
            } else {
              id_ficha = acesso.gerarChave("CONTABIL_FICHA_DESPESA", "ID_FICHA", "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio) + "";
              abrirSelecaoBlocosSiops(id_ficha, id_orgao);
            }
          }
        }

        fechar();
      }
    } else if (getUltimaMsgErro() != null) {
      Util.erro("Falha ao salvar.", getUltimaMsgErro());
    }
  }//GEN-LAST:event_btnSalvarActionPerformed

  private void chkGastoFixoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkGastoFixoActionPerformed
  }//GEN-LAST:event_chkGastoFixoActionPerformed

  private void txtOrgaoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtOrgaoKeyReleased
  }//GEN-LAST:event_txtOrgaoKeyReleased

  private void txtVlCotaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtVlCotaFocusGained
  }//GEN-LAST:event_txtVlCotaFocusGained

  private void chkCotaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkCotaActionPerformed
  }//GEN-LAST:event_chkCotaActionPerformed

  /**
   * For an ORÇAMENTARIA ficha, which is index 0, or no type, the budgeted value can be edited only
   * while the exercise budget is not approved. Every other type locks it. The approval flag is
   * queried again on every change.
   */
  private void txtTipoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtTipoActionPerformed
    verifica_orc_aprovado();
    if (txtTipo.getSelectedIndex() <= 0) {
      if (orcamento_aprovado.equals("S")) {
        txtOrcada.setEnabled(false);
      } else {
        txtOrcada.setEnabled(true);
      }
    } else {
      txtOrcada.setEnabled(false);
    }


  }//GEN-LAST:event_txtTipoActionPerformed

  /**
   * Convênio and consórcio cannot both be selected. Checking consórcio clears convênio, and
   * chkConvenioActionPerformed does the reverse.
   */
  private void chkConsorcioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkConsorcioActionPerformed
    if (chkConvenio.isSelected() && chkConsorcio.isSelected()) {
      chkConvenio.setSelected(false);
    }
  }//GEN-LAST:event_chkConsorcioActionPerformed

  private void chkConvenioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkConvenioActionPerformed
    if (chkConvenio.isSelected() && chkConsorcio.isSelected()) {
      chkConsorcio.setSelected(false);
    }
  }//GEN-LAST:event_chkConvenioActionPerformed

  /**
   * When the user picks an aplicação, the code field receives its id, and the convênio checkbox is
   * set from the recurso's VINCULO_CONVENIO flag ("S" selects it). habilitaCampos and the CF
   * lookup run even for a typed change or a null item.
   */
  private void txtAplicacaoDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtAplicacaoDescricaoActionPerformed
    if ((txtAplicacaoDescricao.getSelectedItem() != null) && (!mudando_valor)) {
      CampoValor cv = (CampoValor) txtAplicacaoDescricao.getSelectedItem();
      String id_aplicacao = cv.getId();
      String cvValor = cv.getValor();
      String cvCampo = cv.getCampo();
      System.out.println("\nid_aplicacao -->" + cv.getId());
      System.out.println("\ncvValor -->" + cv.getValor());
      System.out.println("\ncvCampo -->" + cv.getCampo());
      txtAplicacao.setText(id_aplicacao);

      String sql = "select VINCULO_CONVENIO from CONTABIL_RECURSO where ID_RECURSO = " + Util.quotarStr(id_aplicacao);
      chkConvenio.setSelected(Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S"));
    }

    habilitaCampos();
    selecionarCFFicha();
  }//GEN-LAST:event_txtAplicacaoDescricaoActionPerformed

  /**
   * Leaving the aplicação combo refreshes the SICONFI source for the current aplicação code.
   */
  private void txtAplicacaoDescricaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtAplicacaoDescricaoFocusLost
    selecionarSiconfi();
  }//GEN-LAST:event_txtAplicacaoDescricaoFocusLost

  /**
   * Typing an aplicação code selects the matching combo item. The guard keeps the combo listener
   * from overwriting the code being typed.
   */
  private void txtAplicacaotxtRecurso1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtAplicacaotxtRecurso1KeyReleased
    mudando_valor = true;
    String val = txtAplicacao.getText();
    Util.buscarItemCombo(val, txtAplicacaoDescricao);
    mudando_valor = false;

  }//GEN-LAST:event_txtAplicacaotxtRecurso1KeyReleased

  private void txtAplicacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtAplicacaoActionPerformed
  }//GEN-LAST:event_txtAplicacaoActionPerformed

  /**
   * Leaving the code field refreshes both the SICONFI source and the CF, because both depend on
   * the aplicação.
   */
  private void txtAplicacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtAplicacaoFocusLost
    selecionarSiconfi();
    selecionarCFFicha();
  }//GEN-LAST:event_txtAplicacaoFocusLost

  private void txtAplicacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtAplicacaoFocusGained
    txtAplicacao.setCaretPosition(0);
  }//GEN-LAST:event_txtAplicacaoFocusGained

  /**
   * Picking a unit copies its id into the code field and reloads the programs, which also clears
   * the program list. Typed changes skip both.
   */
  private void txtUnidadeDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtUnidadeDescricaoActionPerformed
    if ((txtUnidadeDescricao.getSelectedItem() != null) && (!mudando_valor)) {
      CampoValor cv = (CampoValor) txtUnidadeDescricao.getSelectedItem();
      txtUnidade.setText(cv.getId());
      preencherPrograma();
    }
    habilitaCampos();
  }//GEN-LAST:event_txtUnidadeDescricaoActionPerformed

  /**
   * Unmasking and masking again normalises the typed unit. Example: "010203" becomes "01.02.03",
   * which is how unit items are displayed, so the combo search can match. Programs are reloaded
   * from the typed code before the search.
   */
  private void txtUnidadeKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtUnidadeKeyReleased
    mudando_valor = true;
    String nome = Util.desmascarar("##.##.##", txtUnidade.getText().trim());
    nome = Util.mascarar("##.##.##", nome);

    preencherPrograma();
    Util.buscarItemCombo(nome, txtUnidadeDescricao);
    mudando_valor = false;
    habilitaCampos();
  }//GEN-LAST:event_txtUnidadeKeyReleased

  private void txtUnidadeFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusGained
    txtUnidade.setCaretPosition(0);
  }//GEN-LAST:event_txtUnidadeFocusGained

  /**
   * A picked project writes its code into the project field. The field ends up holding the item's
   * getValor() text, since that call comes last. The physical goals are then reloaded for the
   * project.
   */
  private void txtProjetoDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtProjetoDescricaoActionPerformed
    if (txtProjetoDescricao.getSelectedItem() != null && !txtProjetoDescricao.getSelectedItem().toString().equals("")
            && !mudando_valor) {
      CampoValor cv = (CampoValor) txtProjetoDescricao.getSelectedItem();
      txtProjeto.setText(cv.getId());
      txtProjeto.setText(cv.getValor());
    }
    habilitaCampos();
    preencherMetasFisicas();
  }//GEN-LAST:event_txtProjetoDescricaoActionPerformed

  /**
   * Reloads projects for the current program, then selects the project whose code matches the
   * typed text with its dots removed, for example "1.0001" becomes "10001".
   */
  private void txtProjetoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtProjetoKeyReleased
    mudando_valor = true;
    preencherProjeto();
    Util.buscarItemCombo(txtProjeto.getText().trim().replace(".", ""), txtProjetoDescricao);
    mudando_valor = false;
    habilitaCampos();
  }//GEN-LAST:event_txtProjetoKeyReleased

  private void txtProjetoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtProjetoFocusGained
    txtProjeto.setCaretPosition(0);
  }//GEN-LAST:event_txtProjetoFocusGained

  /**
   * A non-empty program selection first updates the SIOPE controls from its leading function code.
   * Only for a picked (not typed) change does the first id part, ID_PROGRAMA, go into the code
   * field. The project list is reloaded in either case.
   */
  private void txtProgramaDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtProgramaDescricaoActionPerformed
    if (txtProgramaDescricao.getSelectedItem() != null && txtProgramaDescricao.getSelectedItem().toString() != "") {
      funcionalProgramatica();
      if (!mudando_valor) {
        CampoValor cv = (CampoValor) txtProgramaDescricao.getSelectedItem();
        String[] multId = (String[]) cv.getMultId();
        txtPrograma.setText(multId[0]);
      }
    }
    preencherProjeto();
    habilitaCampos();
  }//GEN-LAST:event_txtProgramaDescricaoActionPerformed

  /**
   * Selects the program matching the typed code, then reloads projects while the guard is still
   * set, so the program listener does not rewrite the code field.
   */
  private void txtProgramaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtProgramaKeyReleased
    mudando_valor = true;
    Util.buscarItemCombo(7, txtPrograma.getText(), txtProgramaDescricao);
    preencherProjeto();
    mudando_valor = false;
    habilitaCampos();
  }//GEN-LAST:event_txtProgramaKeyReleased

  private void txtProgramaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtProgramaActionPerformed
  }//GEN-LAST:event_txtProgramaActionPerformed

  private void txtProgramaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtProgramaFocusGained
    txtPrograma.setCaretPosition(0);
  }//GEN-LAST:event_txtProgramaFocusGained

  /**
   * Typing a recurso code selects the matching top-level recurso. The aplicação list is rebuilt
   * only when the field loses focus.
   */
  private void txtRecursoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtRecursoKeyReleased
    mudando_valor = true;
    String val = txtRecurso.getText();
    Util.buscarItemCombo(val, txtRecursoDescricao);
    mudando_valor = false;
    habilitaCampos();
  }//GEN-LAST:event_txtRecursoKeyReleased

  /**
   * Rebuilds the aplicação list for whatever recurso code the field holds when focus leaves.
   */
  private void txtRecursoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtRecursoFocusLost
    preencherAplicacoes();
  }//GEN-LAST:event_txtRecursoFocusLost

  private void txtRecursoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtRecursoFocusGained
    txtRecurso.setCaretPosition(0);
  }//GEN-LAST:event_txtRecursoFocusGained

  /**
   * The mask plus a space is used for unmasking, so separators and blank mask slots are both
   * removed before masking again. Example: "3.3.90.39.00" unmasks to "3339039", which is masked
   * back to the display form used by the items. The tree is then rebuilt from the typed code.
   */
  private void txtDespesaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtDespesaKeyReleased
    mudando_valor = true;
    String nome = Util.desmascarar(Despesa.mascara + ' ', txtDespesa.getText());
    nome = Util.mascarar(Despesa.mascara, nome);
    Util.buscarItemCombo(nome, txtDespesaDescricao);
    mudando_valor = false;
    montarArvore();
    habilitaCampos();
  }//GEN-LAST:event_txtDespesaKeyReleased

  /**
   * Entering the nature field refreshes the CF selection from the current natureza and aplicação.
   */
  private void txtDespesaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDespesaFocusGained
    txtDespesa.setCaretPosition(0);
    selecionarCFFicha();
  }//GEN-LAST:event_txtDespesaFocusGained

  /**
   * Picking a recurso writes its id into the code field and rebuilds the aplicação list for it.
   */
  private void txtRecursoDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtRecursoDescricaoActionPerformed
    if ((txtRecursoDescricao.getSelectedItem() != null) && (!mudando_valor)) {
      CampoValor cv = (CampoValor) txtRecursoDescricao.getSelectedItem();
      txtRecurso.setText(cv.getId());
      preencherAplicacoes();
    }
    habilitaCampos();
  }//GEN-LAST:event_txtRecursoDescricaoActionPerformed

  /**
   * Ignored during construction and during typed searches. Otherwise a picked natureza refreshes
   * the code field from the database, then the tree, the enabled state and the CF, in that order,
   * since the tree and CF read the refreshed code.
   */
  private void txtDespesaDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtDespesaDescricaoActionPerformed
    if (iniciando || mudando_valor) {
      return;
    }
    preencherTextDespesa();
    montarArvore();
    habilitaCampos();
    selecionarCFFicha();
  }//GEN-LAST:event_txtDespesaDescricaoActionPerformed

  /**
   * Puts the caret at the start of the budgeted value when the field gains focus.
   */
  private void txtOrcadaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtOrcadaFocusGained
    txtOrcada.setSelectionStart(0);
  }//GEN-LAST:event_txtOrcadaFocusGained
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JTree arvPrincipal;
  private JButton btnCancelar;
  private JButton btnIncluir;
  private JButton btnSalvar;
  private JCheckBox chkAtosOficiais;
  private JCheckBox chkConsorcio;
  private JCheckBox chkConvenio;
  private JCheckBox chkCota;
  private JCheckBox chkCrianca;
  private JCheckBox chkDisponibilidadeRecursoAnterior;
  private JCheckBox chkExclusivo;
  private JCheckBox chkFolhaPagamento;
  private JCheckBox chkGastoFixo;
  private JCheckBox chkInstitucional;
  private JCheckBox chkNaoExclusivo;
  private JCheckBox chkTerceiroS;
  private JCheckBox ckAtivo;
  private JCheckBox ckRcms;
  private JCheckBox ckSiope;
  private JComboBox comboEnsino;
  private JComboBox comboSaude;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel31;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel9;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JSeparator jSeparator1;
  public EddyLinkLabel labAjuda1;
  private JLabel lblCF;
  private JLabel lblPrograma;
  private JLabel lblSiope;
  private JLabel lblSiope1;
  private JLabel lblSiope2;
  private JLabel lblSiops;
  private JLabel lblSubclassificaoSiope;
  private JPanel pnlBaixo;
  private JPanel pnlCorpo;
  private EddyFormattedTextField txtAplicacao;
  private JComboBox txtAplicacaoDescricao;
  private JComboBox txtCF;
  private EddyFormattedTextField txtDespesa;
  private JComboBox txtDespesaDescricao;
  private EddyNumericField txtExclusivo;
  private EddyNumericField txtFicha;
  private EddyFormattedTextField txtImpositivo;
  private JComboBox txtMetasFisicas;
  private JTextArea txtObservacao;
  private EddyNumericField txtOrcada;
  private EddyFormattedTextField txtOrgao;
  private EddyFormattedTextField txtPrograma;
  private JComboBox txtProgramaDescricao;
  private EddyFormattedTextField txtProjeto;
  private JComboBox txtProjetoDescricao;
  private EddyFormattedTextField txtRecurso;
  private JComboBox txtRecursoDescricao;
  private JComboBox txtSiconfi;
  private JComboBox txtSiope;
  private JComboBox txtSiops;
  private JComboBox txtSubClassificacaoSiope;
  private JComboBox txtTipo;
  private EddyFormattedTextField txtUnidade;
  private JComboBox txtUnidadeDescricao;
  private EddyNumericField txtVlCota;
  // End of variables declaration//GEN-END:variables


  private class MontarArvoreThread extends Thread {

    private String codigo = "";

    /**
     * Rebuilds the expense tree for a partial or full nature code. The code's length picks the
     * deepest level to show and the alias used in the filter. Each removed SELECT column, JOIN and
     * ORDER BY column is deleted from a fixed list of SQL fragments. The rows are then folded into
     * nested tree nodes. The parameter shadows the codigo field, and any exception ends the build,
     * leaving the model with the nodes added so far.
     */
    public void MontaArvore(String codigo) {
      try {
        // Display mask for node labels: the nature mask followed by a wildcard.
        String mascara = Despesa.mascara + '*';
        codigo = Util.desmascarar(Receita.mascara + ' ', codigo);
        String nivel_n;
        int nivel;
        // Code length chooses the level. Length 1 filters on the category (C) and shows down to
        // level 1. Length 2 filters on N, level 2. Lengths 3 and 4 filter on G, level 3. Lengths 5
        // and 6 filter on E, level 4. Anything else, including an empty code, filters on D, level
        // 4.
        switch (codigo.length()) {
          case 1:
            nivel_n = "C";
            nivel = 1;
            break;
          case 2:
            nivel_n = "N";
            nivel = 2;
            break;
          case 3:
            nivel_n = "G";
            nivel = 3;
            break;
          case 4:
            nivel_n = "G";
            nivel = 3;
            break;
          case 5:
            nivel_n = "E";
            nivel = 4;
            break;
          case 6:
            nivel_n = "E";
            nivel = 4;
            break;
          default:
            nivel_n = "D";
            nivel = 4;
            break;

        }
        // An AWT List is used only as an indexed list of SQL fragments. Indexes: 0-4 SELECT
        // columns C, N, G, E, D. 5 FROM. 6-9 joins N, G, E, D. 10 WHERE. 11 ORDER BY. 12-16 sort
        // columns D, E, G, N, C.
        List linhas = new List();
        linhas.add("SELECT C.ID_DESPESA || ' - ' || C.NOME AS CATEGORIA");
        linhas.add(", N.ID_DESPESA || ' - ' || N.NOME AS NATUREZA");
        linhas.add(", G.ID_DESPESA || ' - ' || G.NOME AS GRUPO");
        linhas.add(", E.ID_DESPESA || ' - ' || E.NOME AS ELEMENTO");
        linhas.add(", D.ID_DESPESA || ' - ' || D.NOME AS DESDOBRAMENTO");
        linhas.add(" FROM CONTABIL_DESPESA C");
        linhas.add(" INNER JOIN CONTABIL_DESPESA N ON N.ID_PARENTE = C.ID_REGDESPESA AND N.NIVEL = 1");
        linhas.add(" INNER JOIN CONTABIL_DESPESA G ON G.ID_PARENTE = N.ID_REGDESPESA AND G.NIVEL = 2");
        linhas.add(" INNER JOIN CONTABIL_DESPESA E ON E.ID_PARENTE = G.ID_REGDESPESA AND E.NIVEL = 3");
        linhas.add(" INNER JOIN CONTABIL_DESPESA D ON D.ID_PARENTE = E.ID_REGDESPESA AND D.NIVEL = 4");
        // A prefix match on the chosen level. Example: code "3190" filters G.ID_DESPESA LIKE
        // '3190%'.
        linhas.add(" WHERE " + nivel_n + ".ID_DESPESA LIKE " + Util.quotarStr(codigo + '%'));
        linhas.add(" ORDER BY ");
        linhas.add("D.ID_DESPESA, ");
        linhas.add("E.ID_DESPESA, ");
        linhas.add("G.ID_DESPESA, ");
        linhas.add("N.ID_DESPESA, ");
        linhas.add("C.ID_DESPESA");
        // Removes the fragments for levels deeper than nivel. Each loop runs from the highest
        // index down, so earlier indexes stay valid while items are removed. Level 1 keeps only
        // the C and N columns, the N join and sorting by N then C. Level 4 has no case and keeps
        // the full query.
        switch (nivel) {
          case 0: {
            int i;
            for (i = 15; i >= 12; i--) {
              linhas.remove(i);
            }
            for (i = 9; i >= 6; i--) {
              linhas.remove(i);
            }
            for (i = 4; i >= 1; i--) {
              linhas.remove(i);
            }
            break;
          }
          case 1: {
            int i;
            for (i = 14; i >= 12; i--) {
              linhas.remove(i);
            }
            for (i = 9; i >= 7; i--) {
              linhas.remove(i);
            }
            for (i = 4; i >= 2; i--) {
              linhas.remove(i);
            }
            break;
          }
          case 2: {
            int i;
            for (i = 13; i >= 12; i--) {
              linhas.remove(i);
            }
            for (i = 9; i >= 8; i--) {
              linhas.remove(i);
            }
            for (i = 4; i >= 3; i--) {
              linhas.remove(i);

            }
            break;
          }
          // Level 3 drops the D sort column (12), the D join (9) and the D column (4), in that
          // order. Example: code "3190" gives SELECT C, N, G, E ... ORDER BY E, G, N, C.
          case 3:
            linhas.remove(12);
            linhas.remove(9);
            linhas.remove(4);
            break;
        }

        int i;

        String sql = "";
        for (i = 0; i < linhas.getItemCount(); i++) {
          sql += linhas.getItem(i);
        }

        // A new model is installed before the rows are read, so the old tree disappears even when
        // the query fails.
        DefaultMutableTreeNode raiz = new DefaultMutableTreeNode("Despesa");
        DefaultTreeModel modelo = new DefaultTreeModel(raiz);
        arvPrincipal.setModel(modelo);

        Vector matriz = acesso.getMatrizPura(sql);

        //memória:
        String[] ultimo = new String[5];
        // ultimo holds the last label seen at each of the five levels, starting empty so the first
        // row always opens new nodes. no holds the current node at each level.
        for (i = 0; i < 5; i++) {
          ultimo[i] = "";
        }

        //preencher nos
        DefaultMutableTreeNode[] no = new DefaultMutableTreeNode[5];
        // A node is added only when its label differs from the previous row's label at that level,
        // and it is attached under the current node of the level above. Equal labels that are not
        // adjacent in the result would appear as separate sibling nodes. Level 0 is always built.
        // Each deeper level is built only when nivel reaches it.
        for (i = 0; i < matriz.size(); i++) {
          Object[] itm = (Object[]) matriz.get(i);

          if (!ultimo[0].equals(itm[0].toString())) {
            ultimo[0] = itm[0].toString();

            no[0] = new DefaultMutableTreeNode();
            no[0].setUserObject(Util.mascarar(mascara, itm[0].toString()));
            ultimo[0] = itm[0].toString();
            raiz.add(no[0]);
          }

          if (nivel >= 1) {
            if (!ultimo[1].toString().equals(itm[1].toString())) {
              ultimo[1] = itm[1].toString();

              no[1] = new DefaultMutableTreeNode();
              no[1].setUserObject(Util.mascarar(mascara, itm[1].toString()));
              ultimo[1] = itm[1].toString();
              no[0].add(no[1]);
            }

            if (nivel >= 2) {
              if (!ultimo[2].toString().equals(itm[2].toString())) {
                ultimo[2] = itm[2].toString();

                no[2] = new DefaultMutableTreeNode();
                no[2].setUserObject(Util.mascarar(mascara, itm[2].toString()));
                ultimo[2] = itm[2].toString();
                no[1].add(no[2]);
              }

              if (nivel >= 3) {
                if (!ultimo[3].toString().equals(itm[3].toString())) {
                  ultimo[3] = itm[3].toString();

                  no[3] = new DefaultMutableTreeNode();
                  no[3].setUserObject(Util.mascarar(mascara, itm[3].toString()));
                  ultimo[3] = itm[3].toString();
                  no[2].add(no[3]);
                }

                if (nivel >= 4) {
                  if (!ultimo[4].toString().equals(itm[4].toString())) {
                    ultimo[4] = itm[4].toString();

                    no[4] = new DefaultMutableTreeNode();
                    no[4].setUserObject(Util.mascarar(mascara, itm[4].toString()));
                    ultimo[4] = itm[4].toString();
                    no[3].add(no[4]);
                  }
                }
              }
            }
          }
        }
        no = null;
        ultimo = null;

        // Expands the first row, then every node that has children, so the whole filtered branch
        // is visible.
        arvPrincipal.expandRow(0);

        expandir(raiz);

      } catch (Exception ex) {
        // não há resultados na matriz
      }
    }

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
     * Defers the build to the Swing event thread, using the code set before start().
     */
    @Override
    public void run() {

      javax.swing.SwingUtilities.invokeLater(() -> MontaArvore(codigo)); // a árvore é da tela: montada na thread do Swing
    }
  }

  /**
   * Starts a fresh builder thread for the nature code currently in the text field, unmasked with
   * the mask plus a space. The previous thread is interrupted and dropped first. Because the
   * reference is nulled before the check, a new thread is started on each call.
   */
  private void montarArvore() {
    if (thread != null) {
      thread.interrupt();
      thread = null;
    }
    String mascara = Despesa.mascara + ' ';
    String cod_despesa = Util.desmascarar(mascara, txtDespesa.getText());

    if ((thread == null) || (!cod_despesa.equals(Util.desmascarar(mascara, thread.getCodigo())))) {
      thread = new MontarArvoreThread();
      thread.setCodigo(cod_despesa);
      thread.start();
    }
  }

  /**
   * Fills the SICONFI source combo for the exercise through the shared helper in comum.Funcao.
   */
  private void preencherFonteRecursoSiconfi() {
    comum.Funcao.preencherSiconfi(txtSiconfi, acesso, id_exercicio);
  }

  /**
   * Reloads the CF combo with a blank first item and one "id - name" item per CONTABIL_SICONFI_CF
   * row, ordered by id, and registers each item in chaveCF under its id. The final
   * setSelectedIndex(-1) leaves nothing selected until selecionarCFFicha picks a value.
   */
  public void preencherCFSiconfi() {
    String sql = "SELECT cf.ID_SICONFI_CF, cf.NOME_SICONFI_CF FROM CONTABIL_SICONFI_CF cf ORDER BY cf.ID_SICONFI_CF";
    ResultSet qry = acesso.getQuery(sql);
    Vector matriz = acesso.getMatrizPura(qry);
    txtCF.removeAllItems();
    txtCF.addItem(new CampoValor());
    for (int i = 0; i < matriz.size(); i++) {
      Object[] lin = (Object[]) matriz.get(i);
      CampoValor cv = new CampoValor(lin[0].toString() + " - " + lin[1].toString(), lin[0].toString());
      txtCF.addItem(cv);
      chaveCF.put(lin[0].toString(), cv);
    }
    txtCF.setSelectedIndex(-1);
  }

  /**
   * Selects the CF for the current combination, and only once the unmasked nature code is longer
   * than 3 characters. When the aplicação code is longer than 3 and its third character is "8",
   * for example "018000000", the CF comes from that recurso. Otherwise it comes from the natureza.
   * A failed query becomes a RuntimeException.
   */
  private void selecionarCFFicha() {
    String nomeDespesa = Util.desmascarar(Despesa.mascara + ' ', txtDespesa.getText());
    String nomeAplicacao = txtAplicacao.getText();
    String index = "";

    if ((nomeDespesa.length() > 3)) {
      try {
        String sql;
        if ((nomeAplicacao.length() > 3) && (nomeAplicacao.substring(2, 3).equals("8") || nomeAplicacao.substring(2, 3).equals("8"))) {
          sql = "SELECT MAX(CF_SICONFI) FROM CONTABIL_RECURSO WHERE id_recurso = " + Util.quotarStr(nomeAplicacao);
        } else {
          sql = "SELECT MAX(CF_SICONFI) FROM CONTABIL_DESPESA WHERE ID_DESPESA = " + Util.quotarStr(nomeDespesa);
        }
        ResultSet qry = acesso.getQuery(sql);
        qry.next();
        index = Util.extrairStr(qry.getString(1));
      } catch (Exception e) {
        throw new RuntimeException("Falha ao obter CF. " + e);
      }
      // A CF value not registered in chaveCF, including an empty one, maps to null and clears the
      // selection.
      txtCF.setSelectedItem(chaveCF.get(index));
    }
  }

  /**
   * Reloads the SIOPE subfunction combo with every CONTABIL_SUBFUNCAO_SIOPE row, showing the first
   * three characters of the id and the name. A failure is printed and leaves the combo partly
   * filled.
   */
  private void preencherSiope() {
    txtSiope.removeAllItems();
    String sql = "SELECT * FROM CONTABIL_SUBFUNCAO_SIOPE";
    try {
      ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
      while (rs.next()) {
        txtSiope.addItem(new CampoValor(rs.getString("ID_SUBFUNCAO_SIOPE").substring(0, 3) + ' ' + '-' + ' ' + rs.getString("NOME"), rs.getString("ID_SUBFUNCAO_SIOPE")));

      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Fills the subfunction classification combo from FuncaoSiope's key and description map, showing
   * "key - description" and keeping the key as the value. Entries are added in the map's iteration
   * order.
   */
  private void preencherClassificacaoSubfuncaoSiope() {
    FuncaoSiope fs = new FuncaoSiope(acesso);

    for (Map.Entry funcoes : fs.getClassificacaoSubfuncao().entrySet()) {
      txtSubClassificacaoSiope.addItem(new CampoValor(Util.extrairStr(funcoes.getKey()) + ' ' + '-' + ' ' + Util.extrairStr(funcoes.getValue()), Util.extrairStr(funcoes.getKey())));

    }
  }

  /**
   * Shows and ticks the SIOPE checkbox and combos only when the selected program's display starts
   * with "12". Any other prefix hides and unticks them, so IS_SIOPE is saved as "N". It expects a
   * non-null selection whose text has at least two characters.
   */
  private void funcionalProgramatica() {
    Object idProgramatica = txtProgramaDescricao.getSelectedItem();

    valorIdProgramatica = idProgramatica.toString().substring(0, 2);

    if (valorIdProgramatica.equals("12")) {
      ckSiope.setVisible(true);
      ckSiope.setSelected(true);
      lblSiope.setVisible(true);
      txtSiope.setVisible(true);
      lblSubclassificaoSiope.setVisible(true);
      txtSubClassificacaoSiope.setVisible(true);
      System.out.println("valor programatico: " + valorIdProgramatica);
    } else {
      ckSiope.setVisible(false);
      ckSiope.setSelected(false);
      lblSiope.setVisible(false);
      txtSiope.setVisible(false);
      lblSubclassificaoSiope.setVisible(false);
      txtSubClassificacaoSiope.setVisible(false);
      System.out.println("valor programatico: " + valorIdProgramatica);
    }

  }

  /**
   * Keeps the exclusivity choice consistent. Exclusive hides and clears the percentage field and
   * the non-exclusive option. Non-exclusive hides and unticks exclusive and shows the percentage
   * field. With neither ticked, all three controls are shown again.
   */
  private void validaCkCrianca() {
    if (chkExclusivo.isSelected()) {
      txtExclusivo.setVisible(false);
      txtExclusivo.setText(null);
      chkNaoExclusivo.setVisible(false);
      chkNaoExclusivo.setSelected(false);
    } else if (chkNaoExclusivo.isSelected()) {
      chkExclusivo.setVisible(false);
      chkExclusivo.setSelected(false);
      txtExclusivo.setVisible(true);
      chkNaoExclusivo.setVisible(true);
    } else {
      txtExclusivo.setVisible(true);
      chkExclusivo.setVisible(true);
      chkNaoExclusivo.setVisible(true);
    }
  }

  @Override
  protected void antesInserir() {
  }

  @Override
  protected void aposInserir() {
  }

  @Override
  protected void antesAlterar() {
  }

  @Override
  protected void aposAlterar() {
  }

  /**
   * Extra columns written only on insertion: exercise, registration competence and órgão, taken
   * from the constructor arguments and not from the form. Only the first three of the five slots
   * are filled.
   */
  @Override
  protected CampoValor[] camposExtrasInserir() {
    CampoValor[] out = null;
    CampoValor subFuncaoSiope = (CampoValor) txtSiope.getSelectedItem();
    CampoValor subClassificacaoSiope = (CampoValor) txtSubClassificacaoSiope.getSelectedItem();
    out = new CampoValor[5];

    out[0] = new CampoValor(id_exercicio + "", "ID_EXERCICIO");
    out[1] = new CampoValor(competencia + "", "COMP_CADASTRO");
    out[2] = new CampoValor(id_orgao, "ID_ORGAO");

    return out;

  }

  // Desloca recursivamente as fichas seguintes para liberar o número informado
  private void renumerar(int ficha) {
    String sql = "ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_FICHA = " + ficha;
    int num = acesso.nItens("CONTABIL_FICHA_DESPESA", sql);
    if (num == 0) {
      return;
    }
    // Worked case. With fichas 5, 6 and 7 present, renumerar(5) recurses to 6, 7 and 8. Ficha 8 is
    // absent, so the updates run from the deepest call back: 7 becomes 8, then 6 becomes 7, then 5
    // becomes 6. Moving the highest number first means no update ever targets a number that is
    // still in use.
    int n_ficha = (ficha + 1);
    renumerar(n_ficha);
    sql = "UPDATE CONTABIL_FICHA_DESPESA SET ID_FICHA = " + n_ficha
            + " WHERE ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_FICHA = " + ficha;
    acesso.executarSQL(sql);
  }

  /**
   * Extra columns written on every save: program and function ids from the program item, the ficha
   * number, each checkbox as "S" or "N", the alteration competence, the non-exclusive percentage
   * and the physical goal. It can ask for confirmation and renumber existing fichas. If the user
   * refuses, it clears the invisible fields and throws, which stops the save.
   */
  @Override
  protected CampoValor[] camposExtrasSalvar() {
    CampoValor[] out = null;
    out = new CampoValor[21];
    // The program item's id array holds [ID_PROGRAMA, ID_REGFUNCAO]. salvar has already rejected a
    // blank item, which has no such array.
    String[] id_programa = (String[]) ((CampoValor) txtProgramaDescricao.getSelectedItem()).getMultId();
    out[0] = new CampoValor(id_programa[0], "ID_PROGRAMA");
    out[1] = new CampoValor(id_programa[1], "ID_REGFUNCAO");

    // Insertion with a blank or "0" number takes the next key that gerarChave produces for the
    // órgão and exercise. Any typed number is saved as typed.
    if ((txtFicha.getText().equals("") || txtFicha.getText().equals("0")) && isInsercao()) {

      int nova_chave = acesso.gerarChave("CONTABIL_FICHA_DESPESA", "ID_FICHA", "ID_ORGAO = "
              + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio);
      out[2] = new CampoValor(String.valueOf(nova_chave), "ID_FICHA");

    } else {
      out[2] = new CampoValor(txtFicha.getText(), "ID_FICHA");
      int ficha = Integer.parseInt(txtFicha.getText());
      // The duplicate check runs for insertions and for edits that change the number. An edit that
      // keeps its number skips it, since the row would otherwise find itself.
      if (isInsercao() || ficha != Integer.parseInt(chave_valor[2])) {
        String sql = "select count(*) from CONTABIL_FICHA_DESPESA where ID_FICHA = "
                + ficha + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        if (qry.getInt(1) != 0) {
          // On confirmation, the existing ficha with that number and every consecutive one after
          // it move up by one before this row is saved.
          if (Util.confirmado("A ficha digitada já existe. Se continuar as fichas serão renumeradas. Deseja continuar?")) {
            renumerar((int) ficha);
          } else {
            super.limparCamposInvisiveis();
            throw new RuntimeException("Processo abortado pelo usuário.");
          }
        }
      }
    }

    String convenio = chkConvenio.isSelected() ? "S" : "N";
    out[3] = new CampoValor(convenio, "CONVENIO");

    String consorcio = chkConsorcio.isSelected() ? "S" : "N";
    out[4] = new CampoValor(consorcio, "CONSORCIO");

    String cota = chkCota.isSelected() ? "S" : "N";
    out[5] = new CampoValor(cota, "CONTROLAR_COTA");

    out[6] = new CampoValor(competencia + "", "COMP_ALTERACAO");

    String gastoFixo = chkGastoFixo.isSelected() ? "S" : "N";
    out[7] = new CampoValor(gastoFixo, "GASTO_FIXO");

    String crianca = chkCrianca.isSelected() ? "S" : "N";
    out[8] = new CampoValor(crianca, "CRIANCA");

    String exclusivo = chkExclusivo.isSelected() ? "S" : "N";
    out[9] = new CampoValor(exclusivo, "EXCLUSIVO");

    String terceiroSetor = chkTerceiroS.isSelected() ? "S" : "N";
    out[10] = new CampoValor(terceiroSetor, "TERCEIRO_SETOR");

    String ativo = ckAtivo.isSelected() ? "S" : "N";
    out[11] = new CampoValor(ativo, "IS_ATIVO");

    String siope = ckSiope.isSelected() ? "S" : "N";
    out[12] = new CampoValor(siope, "IS_SIOPE");

    String instituicional = chkInstitucional.isSelected() ? "S" : "N";
    out[13] = new CampoValor(instituicional, "IS_INSTITUCIONAL");

    String atos = chkAtosOficiais.isSelected() ? "S" : "N";
    out[14] = new CampoValor(atos, "IS_ATOS_OFICIAIS");

    String vlNaoExclusivo = txtExclusivo.getText();
    out[15] = new CampoValor(vlNaoExclusivo, "VL_EXCLUSIVO");

    String folhaPagamento = chkFolhaPagamento.isSelected() ? "S" : "N";
    out[16] = new CampoValor(folhaPagamento, "IS_FOLHA_PAGAMENTO");

    String rcms = ckRcms.isSelected() ? "S" : "N";
    out[17] = new CampoValor(rcms, "RCMS_OBRIGATORIO");

    String disponibilidade_anterior = chkDisponibilidadeRecursoAnterior.isSelected() ? "S" : "N";
    out[18] = new CampoValor(disponibilidade_anterior, "DISPONIBILIDADE_ANTERIOR");

    // The goal is saved as the first four characters of the selected text, for example "0012 -
    // Nome do indicador" gives "0012". A blank item, or the initial String item, saves an empty
    // METAS. Selected text shorter than four characters would make substring throw.
    if ((txtMetasFisicas.getSelectedItem() != null) && !txtMetasFisicas.getSelectedItem().toString().trim().equals("")) {
      String t = Util.extrairStr(txtMetasFisicas.getSelectedItem());
      String metasFisicas = t.substring(0, 4);
      out[19] = new CampoValor(metasFisicas, "METAS");
    } else {
      out[19] = new CampoValor("", "METAS");
    }

    return out;
  }

  /**
   * True only for an ORÇAMENTARIA ficha (index 0) whose budgeted-value field text is empty.
   */
  private boolean isOrcameraria() {
    boolean out = false;
    if (txtTipo.getSelectedIndex() == 0 && txtOrcada.getText().length() == 0) {
      out = true;
    }
    return out;
  }

  /**
   * Validates the form before the base class saves. Checks run in order and stop at the first
   * failure, with a warning. Failures include a missing ficha number when editing, a missing unit,
   * natureza, type, project, program or recurso, an empty budget on an ORÇAMENTARIA ficha, and a
   * recurso item starting with "9". Later checks cover the child-budget exclusivity choice and the
   * SIOPE combos.
   */
  @Override
  protected boolean salvar() {

    boolean out = true;
    CampoValor cvDescricao = (CampoValor) txtRecursoDescricao.getSelectedItem();

    if (!isInsercao() && txtFicha.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "É necessário digitar um número para a ficha!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (txtUnidadeDescricao.getSelectedIndex() == -1) {
      JOptionPane.showMessageDialog(this, "É necessário selecionar uma unidade!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (txtDespesaDescricao.getSelectedIndex() == -1) {
      JOptionPane.showMessageDialog(this, "É necessário selecionar uma despesa!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (txtDespesaDescricao.getSelectedIndex() == -1) {
      JOptionPane.showMessageDialog(this, "É necessário selecionar uma despesa!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (txtTipo.getSelectedIndex() == -1) {
      JOptionPane.showMessageDialog(this, "É necessário selecionar o tipo da ficha de despesa!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (txtProjetoDescricao.getSelectedIndex() == -1) {
      JOptionPane.showMessageDialog(this, "É necessário selecionar um projeto!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (txtProgramaDescricao.getSelectedItem() == null || ((CampoValor) txtProgramaDescricao.getSelectedItem()).getMultId() == null) {
      JOptionPane.showMessageDialog(this, "É necessário selecionar um programa!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (txtRecursoDescricao.getSelectedIndex() == -1) {
      JOptionPane.showMessageDialog(this, "É necessário selecionar um recurso!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (isOrcameraria()) {
      JOptionPane.showMessageDialog(this, "É necessário preencher a orçada!", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else if (cvDescricao.getCampo().substring(0, 1).equals("9")) {
      JOptionPane.showMessageDialog(this, "Fonte de recurso 9 não é uma fonte válida", "Atenção", JOptionPane.WARNING_MESSAGE);
      out = false;
    } else {

      // An item whose getCampo() is exactly "0" is rejected outright.
      if (((CampoValor) txtRecursoDescricao.getSelectedItem()).getCampo().equals("0")) {
        Util.mensagemAlerta("Recurso inválido!");
        return false;
      }
      if (txtRecurso.getText().trim().isEmpty()) {
        Util.mensagemAlerta("Selecione um Recurso!");
        out = false;
      } else if (chkCrianca.isSelected() && !chkNaoExclusivo.isSelected() && !chkExclusivo.isSelected()) {
        Util.mensagemAlerta("Selecione umas das opções: 'Exclusivo' ou 'Não Exclusivo'");
        out = false;
      } else if (chkNaoExclusivo.isSelected() && ((txtExclusivo.getText().isEmpty()) || (txtExclusivo.getText().equals("0,00")))) {

        Util.mensagemAlerta("Informe a porcentagem do orçamento criança");
        out = false;
      } else if (ckSiope.isSelected() && ((txtSiope.getSelectedIndex() == -1) || (txtSubClassificacaoSiope.getSelectedIndex() == -1))) {
        Util.mensagemAlerta("Esta ficha compõe a formação do arquivo CSV do SIOPE, selecione uma subfunção e uma classificação nos combos abaixo!");
        return false;
      }
    }
    return out;
  }

  /**
   * Fills every combo once, during construction. The order matters. preencherAplicacoes reads the
   * recurso field and skips its query while that field is empty. preencherPrograma and
   * preencherProjeto return at once while their parent code fields are empty, so at this point
   * they load nothing. Physical goals are loaded only when editing.
   */
  private void preencherCombos() {
    preencherDespesas();

    preencherRecurso();
    preencherAplicacoes();

    preencherUnidade();
    preencherPrograma();
    preencherProjeto();
    preencherTipoFicha();
    preencherCFSiconfi();
    if (!isInsercao()) {
      preencherMetasFisicas();
    }
    preencherEnsino();
    preencherSaude();
    preencherSiops();
    preencherSiope();
    preencherClassificacaoSubfuncaoSiope();
    preencherFonteRecursoSiconfi();

    if (!isInsercao()) {
    }
  }

  /**
   * Fixed education percentages, shown and stored as the same decimal text. A blank item with
   * value "0" appears at both ends of the list.
   */
  private void preencherEnsino() {
    comboEnsino.addItem(new CampoValor("", "0"));
    comboEnsino.addItem(new CampoValor("100,00", "100,00"));
    comboEnsino.addItem(new CampoValor("25,00", "25,00"));
    comboEnsino.addItem(new CampoValor("10,00", "10,00"));
    comboEnsino.addItem(new CampoValor("6,67", "6,67"));
    comboEnsino.addItem(new CampoValor("11,67", "11,67"));
    comboEnsino.addItem(new CampoValor("8,34", "8,34"));
    comboEnsino.addItem(new CampoValor("18,34", "18,34"));
    comboEnsino.addItem(new CampoValor("5,00", "5,00"));
    comboEnsino.addItem(new CampoValor("", "0"));
  }

  /**
   * Fixed health percentages, with a blank "0" item at both ends, matched on load by
   * inserirValoresCampos.
   */
  private void preencherSaude() {
    comboSaude.addItem(new CampoValor("", "0"));
    comboSaude.addItem(new CampoValor("100,00", "100,00"));
    comboSaude.addItem(new CampoValor("15,00", "15,00"));
    comboSaude.addItem(new CampoValor("", "0"));
  }

  /**
   * Loads the active level-4 natures of the exercise, with a null ATIVO counting as active. Items
   * show the masked code and name and carry ID_REGDESPESA as the value. Natures that are not
   * active are absent, which is how the constructor detects a deactivated natureza.
   */
  private void preencherDespesas() {
    String sql = "SELECT ID_REGDESPESA, ID_DESPESA, NOME FROM CONTABIL_DESPESA "
            + "WHERE ID_EXERCICIO = " + id_exercicio + " and NIVEL = 4 AND (ATIVO = 'S' or ATIVO IS NULL) ORDER BY ID_DESPESA";
    Vector matriz = acesso.getMatrizPura(sql);
    try {
      for (int i = 0; i < matriz.size(); i++) {
        Object[] item = (Object[]) matriz.get(i);
        txtDespesaDescricao.addItem(new CampoValor(Util.mascarar(Despesa.mascara, item[1].toString()) + " - " + item[2].toString(), item[0].toString()));
      }
    } catch (Exception e) {
      System.out.println("Falha ao obter despesas. " + e);
    }
  }

  /**
   * Reloads the programs that have PPA actions for this órgão and unit in the current PPA. Items
   * show "function.subfunction.program - name" and carry [ID_PROGRAMA, ID_REGFUNCAO]. A blank unit
   * code returns before anything is cleared. An empty result leaves the combo empty, without even
   * the blank head item.
   */
  private void preencherPrograma() {
    if (txtUnidade.getText().replace(".", "").trim().length() <= 0) {
      return;
    }
    txtProgramaDescricao.removeAllItems();

    String sql = "SELECT DISTINCT\n"
            + "CONCAT(F.ID_FUNCAO, '.', SF.ID_FUNCAO, '.', PR.ID_PROGRAMA) AS PROGRAMA, \n"
            + "pr.ID_PROGRAMA,\n"
            + "pr.ID_REGFUNCAO,\n"
            + "pr.NOME\n"
            + "FROM PPA_ACAO A (nolock)\n"
            + "INNER JOIN PPA_META M (nolock) \n"
            + "\tON M.ID_META = A.ID_META\n"
            + "INNER JOIN PPA_PROGRAMA PR (nolock)\n"
            + "\tON PR.ID_PROGRAMA = M.ID_PROGRAMA \n"
            + "\t\tAND PR.ID_REGFUNCAO = M.ID_REGFUNCAO \n"
            + "\t\t\tAND PR.ID_PPA = M.ID_PPA\n"
            + "INNER JOIN CONTABIL_FUNCAO SF (nolock)\n"
            + "\tON SF.ID_REGFUNCAO = PR.ID_REGFUNCAO \n"
            + "\t\tAND SF.NIVEL = 1\n"
            + "INNER JOIN CONTABIL_FUNCAO F (nolock)\n"
            + "\tON F.ID_REGFUNCAO = SF.ID_PARENTE \n"
            + "\t\tAND F.NIVEL = 0\n"
            + "INNER JOIN PPA ppa (nolock)\n"
            + "\ton a.id_ppa = ppa.id_ppa\n"
            + "INNER JOIN PPA_UNIDADE U (nolock)\n"
            + "\tON U.ID_UNIDADE = A.ID_UNIDADE \n"
            + "\t\tAND U.ID_PPA = A.ID_PPA \n"
            + "WHERE  A.ID_PPA = " + ppa + " \n"
            + "\tAND A.id_orgao = " + Util.quotarStr(id_orgao) + "\n"
            + "\tAND U.id_unidade = " + Util.quotarStr(txtUnidade.getText().replace(".", "").trim()) + "\n"
            + "ORDER BY pr.ID_PROGRAMA";
    try {
      Vector matriz = acesso.getMatrizPura(sql, false);
      if (!matriz.isEmpty()) {

        Object[] item;
        txtProgramaDescricao.addItem(new CampoValor("", ""));

        for (int i = 0; i < matriz.size(); i++) {
          item = (Object[]) matriz.get(i);
          String[] val = new String[2];
          val[0] = item[1].toString();
          val[1] = item[2].toString();

          txtProgramaDescricao.addItem(new CampoValor(item[0].toString() + " - " + item[3].toString(), val));

          System.out.println("val[0] -->" + val[0]);
          System.out.println("val[1] -->" + val[1]);
        }
      }
    } catch (Exception e) {
      System.out.println("Falha ao obter programas. " + e);
    }
  }

  /**
   * Reloads the PPA indicators of the typed program whose goal for the exercise's PPA year is not
   * '0'. getAnoMeta picks the column: when the exercise is the PPA's second year, the query tests
   * i.meta_ano2 and pp.ano2. A blank project code returns before the old items are cleared. A
   * blank head item is added only when at least one goal exists.
   */
  private void preencherMetasFisicas() {
    ArrayList<CampoValor> metas = new ArrayList<>();
    if (txtProjeto.getText().replace(".", "").trim().length() <= 0) {
      return;
    }

    txtMetasFisicas.removeAllItems();
    String sql = "select distinct \n"
            + "\ti.id_indicador, i.nome \n"
            + "from ppa_indicador i (nolock) \n"
            + "inner join ppa_meta m \n"
            + "\ton i.id_meta = m.id_meta \n"
            + "\t\tand i.id_ppa = m.id_ppa \n"
            + "inner join ppa_programa p (nolock)\n"
            + "\ton p.id_ppa = m.id_ppa \n"
            + "\t\tand p.id_programa = m.id_programa \n"
            + "inner join ppa pp (nolock)\n"
            + "\ton pp.id_ppa = i.id_ppa \n"
            + "where p.id_programa = " + Util.quotarStr(txtPrograma.getText().replace(".", "").trim()) + "\n"
            + "\tand p.id_ppa = " + ppa + "\n"
            + "\tand i.meta_ano" + getAnoMeta() + " <> '0'\n"
            + "\tand pp.ano" + getAnoMeta() + " = " + id_exercicio;
    try {
      EddyConnection c = acesso.novaTransacao();
      ResultSet rs = c.createEddyStatement().executeQuery(sql, false);
      while (rs.next()) {
        System.out.println("Campo valor -->" + rs.getString("id_indicador") + " - " + rs.getString("nome"));
        metas.add(new CampoValor(rs.getString("id_indicador") + " - " + rs.getString("nome"), (String.valueOf(rs.getString("id_indicador")))));
      }
      if (!metas.isEmpty()) {
        txtMetasFisicas.addItem(new CampoValor("", ""));
        for (CampoValor v : metas) {
          txtMetasFisicas.addItem(v);
        }

      }
      c.close();
    } catch (SQLException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Loads only top-level recursos, parentless at level 0, whose id is zero from the third
   * character on. For example "010000000" qualifies and "010100000" does not. Ids starting with
   * "9" are skipped. A failure aborts with a RuntimeException.
   */
  private void preencherRecurso() {
    String sql = "SELECT ID_RECURSO, NOME FROM CONTABIL_RECURSO "
            + "WHERE (id_parente = 0 or id_parente is null) and nivel = 0 and SUBSTRING(id_recurso, 3,9) = '0000000' "
            + "ORDER BY ID_RECURSO";
    ResultSet qry = acesso.getQuery(sql);
    try {
      while (qry.next()) {
        if (!qry.getString(1).substring(0, 1).equals("9")) {
          txtRecursoDescricao.addItem(new CampoValor(qry.getString(1) + " - " + qry.getString(2), qry.getString(1)));
        }
      }
    } catch (Exception e) {
      throw new RuntimeException("Falha ao obter recursos. " + e);
    }
  }

  /**
   * Ficha types in a fixed order. Index 0, ORÇAMENTARIA, is the case that isOrcameraria and
   * txtTipoActionPerformed treat specially.
   */
  private void preencherTipoFicha() {
    txtTipo.addItem(new CampoValor("ORÇAMENTARIA", "O"));
    txtTipo.addItem(new CampoValor("SUPLEMENTAR", "S"));
    txtTipo.addItem(new CampoValor("ESPECIAL", "E"));
    txtTipo.addItem(new CampoValor("EXTRAORDINÁRIA", "X"));
  }

  /**
   * Rebuilds the aplicações for the current recurso. The list is cleared first, then the code
   * field is synced from the recurso combo unless the user is typing. Only an 8 or 9 character
   * code loads the level 1 and 2 recursos that share its first two characters. For example
   * "010000000" matches '01%', minus one excluded id for that prefix. Inactive aplicações are
   * hidden only on insertion, so an existing ficha can still show its own.
   */
  private void preencherAplicacoes() {
    txtAplicacaoDescricao.removeAllItems();

    CampoValor cv;
    if (txtRecursoDescricao.getSelectedItem() != null && !mudando_valor) {
      cv = (CampoValor) txtRecursoDescricao.getSelectedItem();
      txtRecurso.setText(cv.getId());
    }

    if (txtRecurso.getText().length() == 9 || txtRecurso.getText().length() == 8) {
      String sql = "SELECT ID_RECURSO, NOME FROM CONTABIL_RECURSO WHERE NIVEL IN (1, 2)";
      if (isInsercao()) {
        sql += "\nAND (IS_ATIVO = 'S' or IS_ATIVO is null)";
      }
      sql += "\nand ID_RECURSO like (" + Util.quotarStr(txtRecurso.getText().substring(0, 2) + "%") + ") ";
      if ("01".equals(txtRecurso.getText().substring(0, 2))) {
        sql += " and ID_RECURSO <> '011000000' ";
      }
      sql += "\nORDER BY ID_RECURSO";
      EddyDataSource.Query qry = acesso.newQuery(sql);

      txtAplicacaoDescricao.addItem(new CampoValor("", ""));
      while (qry.next()) {

        txtAplicacaoDescricao.addItem(new CampoValor(qry.getString(1) + " - " + qry.getString(2), qry.getString(1)));
      }

    }

  }

  @Override
  public String getSqlInsercao() {
    String sql = super.getSqlInsercao();
    return sql;
  }

  @Override
  public String getSqlAlteracao() {
    String sql = super.getSqlAlteracao();
    return sql;
  }

  /**
   * Reloads the projects that have PPA actions for this órgão, unit and program, restricted to
   * programs registered for the exercise. A blank program code returns before the old list is
   * cleared. A blank head item is added only when at least one project is found. A failure is
   * printed and leaves the list cleared.
   */
  private void preencherProjeto() {
    if (txtPrograma.getText().replace(".", "").trim().length() <= 0) {
      return;
    }
    txtProjetoDescricao.removeAllItems();

    String sql = "SELECT DISTINCT\n"
            + "\tP.ID_PROJETO, \n"
            + "\tP.NOME AS PROJETO\n"
            + "FROM PPA_ACAO A (NOLOCK)\n"
            + "INNER JOIN PPA_META M \n"
            + "\tON M.ID_META = A.ID_META\n"
            + "INNER JOIN PPA_PROGRAMA PR (NOLOCK)\n"
            + "\tON PR.ID_PROGRAMA = M.ID_PROGRAMA \n"
            + "\t\tAND PR.ID_REGFUNCAO = M.ID_REGFUNCAO \n"
            + "\t\tAND PR.ID_PPA = M.ID_PPA\n"
            + "INNER JOIN CONTABIL_FUNCAO SF (NOLOCK)\n"
            + "\tON SF.ID_REGFUNCAO = PR.ID_REGFUNCAO \n"
            + "\t\tAND SF.NIVEL = 1\n"
            + "INNER JOIN CONTABIL_FUNCAO F (NOLOCK)\n"
            + "\tON F.ID_REGFUNCAO = SF.ID_PARENTE \n"
            + "\t\tAND F.NIVEL = 0\n"
            + "INNER JOIN PPA_PROJETO P (NOLOCK)\n"
            + "\tON P.ID_PROJETO = A.ID_PROJETO \n"
            + "\t\tAND P.ID_ORGAO = A.ID_ORGAO \n"
            + "\t\tAND P.ID_PPA = A.ID_PPA\n"
            + "INNER JOIN PPA_UNIDADE U (NOLOCK)\n"
            + "\tON U.ID_UNIDADE = A.ID_UNIDADE \n"
            + "\t\tAND U.ID_PPA = A.ID_PPA \n"
            + "INNER JOIN contabil_programa cp (NOLOCK)\n"
            + "\ton PR.ID_PROGRAMA =  cp.id_programa\n"
            + "inner join contabil_projeto cpj (NOLOCK)\n"
            + "\ton P.ID_PROJETO = cpj.id_projeto\n"
            + "WHERE  A.ID_PPA = " + ppa + "\n"
            + "\tAND CP.ID_EXERCICIO = " + id_exercicio + "\n"
            + "\tAND A.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
            + "\tand u.id_unidade = " + Util.quotarStr(txtUnidade.getText().replace(".", "").trim()) + "\n"
            + "\tand cp.id_programa = " + Util.quotarStr(txtPrograma.getText().replace(".", "").trim()) + "\n"
            + "ORDER BY P.ID_PROJETO";

    try {
      EddyConnection c = acesso.novaTransacao();
      ResultSet rs = c
              .createEddyStatement().executeQuery(sql, false);
      ArrayList<CampoValor> listProjeto = new ArrayList<>();

      while (rs.next()) {
        listProjeto.add(new CampoValor((rs.getString(1) + " - " + rs.getString(2)), rs.getString(1)));
        System.out.println("-->rs.getString(1)-->" + rs.getString(1));
        System.out.println("-->rs.getString(2)-->" + rs.getString(2));

      }
      if (!listProjeto.isEmpty()) {
        txtProjetoDescricao.addItem(new CampoValor("", ""));
        for (CampoValor p : listProjeto) {
          txtProjetoDescricao.addItem(p);
        }
      }
      c.close();
    } catch (Exception e) {
      System.out.println("Falha ao obter projetos. " + e);
    }

  }

  /**
   * Reloads the units of type 'E' for the exercise, with a blank first item. Each item shows the
   * masked code, such as "01.02.03 - Nome", and keeps the unmasked id as its value.
   */
  private void preencherUnidade() {
    txtUnidadeDescricao.removeAllItems();
    String sql = "SELECT ID_UNIDADE, NOME FROM CONTABIL_UNIDADE WHERE TIPO_UNIDADE = 'E' "
            + "AND ID_EXERCICIO = " + id_exercicio + " ORDER BY ID_UNIDADE";
    ResultSet qry = acesso.getQuery(sql);
    try {
      txtUnidadeDescricao.addItem(new CampoValor("", ""));
      while (qry.next()) {
        txtUnidadeDescricao.addItem(new CampoValor(Util.mascarar("##.##.##", qry.getString(1)) + " - " + qry.getString(2), qry.getString(1)));
      }
    } catch (Exception e) {
      System.out.println("Falha ao obter Unidades. " + e);
    }
  }

  /**
   * Enables each dependent program, project and aplicação pair once the combo before it has any
   * item. Physical goals are enabled once a real project is selected, meaning index above the
   * blank head. The method only enables controls and never disables them.
   */
  private void habilitaCampos() {
    if (txtUnidadeDescricao.getModel().getSize() > 0) {
      txtPrograma.setEnabled(true);
      txtProgramaDescricao.setEnabled(true);
    }
    if (txtProgramaDescricao.getModel().getSize() > 0) {
      txtProjeto.setEnabled(true);
      txtProjetoDescricao.setEnabled(true);
    }
    if (txtAplicacaoDescricao.getModel().getSize() > 0) {
      txtAplicacao.setEnabled(true);
      txtAplicacaoDescricao.setEnabled(true);
    }
    if (txtProjetoDescricao.getModel().getSize() > 0 && txtProjetoDescricao.getSelectedIndex() > 0) {
      txtMetasFisicas.setEnabled(true);
    }
  }

  /**
   * Opens the SIOPS block selection dialog for the given ficha of this exercise and órgão. The
   * ficha text is converted to an integer by Util.extrairInteiro.
   */
  public void abrirSelecaoBlocosSiops(String idFicha, String id_orgao) {
    DlgFichaDespesaSiops cad = new DlgFichaDespesaSiops(acesso, id_exercicio, Util.extrairInteiro(idFicha), id_orgao);
    cad.setVisible(true);
  }

  /**
   * Writes the masked code of the selected natureza into the code field, looked up by its
   * ID_REGDESPESA. Any failure, including a lookup with no row, is ignored and leaves the field
   * unchanged.
   */
  private void preencherTextDespesa() {
    Vector matriz;
    if (txtDespesaDescricao.getSelectedItem() != null) {
      CampoValor item = (CampoValor) txtDespesaDescricao.getSelectedItem();
      String sql = "SELECT ID_DESPESA FROM CONTABIL_DESPESA WHERE ID_EXERCICIO = " + id_exercicio + " and ID_REGDESPESA = " + item.getId() + " ORDER BY ID_DESPESA";
      try {
        matriz = acesso.getMatrizPura(sql);
        Object[] itm = (Object[]) matriz.get(0);
        txtDespesa.setText(Util.mascarar(Despesa.mascara, itm[0].toString()));
      } catch (Exception e) {
      }
    }
  }

  /**
   * Recursively expands every node that has children. Children are handled first, then the node's
   * own path is expanded, once per child.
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

  // Retorna qual coluna de ano do PPA (1 a 4) corresponde ao exercício
  private String getAnoMeta() {
    String retorno = new String();
    String sql
            = "select\n"
            + "case when " + id_exercicio + " = ano1 then '1'\n"
            + "     when " + id_exercicio + " = ano2 then '2'\n"
            + "\twhen " + id_exercicio + " = ano3 then '3'\n"
            + "\twhen " + id_exercicio + " = ano4 then '4'\n"
            + "end as coluna\n"
            + "from ppa where id_ppa = " + ppa;
    // Returns an empty string when the PPA row is missing or a SQLException is caught.
    try {
      EddyConnection c = acesso.novaTransacao();

      ResultSet rs = c.createEddyStatement().executeQuery(sql, false);
      if (rs.next()) {
        retorno = rs.getString("coluna");
      }
      c.close();
    } catch (SQLException ex) {
      ex.printStackTrace();
    }
    return retorno;
  }

  /**
   * F3 shortcut: saves, and on success prepares a new insertion with the classification fields
   * kept. Unlike the button, it does not open the SIOPS dialog.
   */
  private class EventoF3 extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
      _novoRegistro = true;
      if (FichaDespesaCad.this.aplicar()) {
        FichaDespesaCad.this.novoRegistro();
      } else if (FichaDespesaCad.this.getUltimaMsgErro() != null) {
        Util.erro("Falha ao salvar.", FichaDespesaCad.this.getUltimaMsgErro());
      }
    }

  }

  /**
   * F4 shortcut action with an empty body.
   */
  private class EventoF4 extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {

    }

  }

  /**
   * F5 shortcut: closes the form without saving, the same as Cancelar.
   */
  private class EventoF5 extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
      fechar();
    }

  }

  /**
   * F6 shortcut: saves, resets the form with novoRegistro and then closes it. Like F3, it does not
   * open the SIOPS dialog.
   */
  private class EventoF6 extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
      _novoRegistro = false;
      if (aplicar()) {
        novoRegistro();
        fechar();
      } else if (getUltimaMsgErro() != null) {
        Util.erro("Falha ao salvar.", getUltimaMsgErro());
      }
    }

  }

  /**
   * The F12 and Enter bindings point to actions with empty bodies.
   */
  private class EventoF12 extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
    }

  }

  private class EventoENTER extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
    }

  }

  private EventoF3 evF3 = new EventoF3();
  private EventoF4 evF4 = new EventoF4();
  private EventoF5 evF5 = new EventoF5();
  private EventoF6 evF6 = new EventoF6();
  private EventoF12 evF12 = new EventoF12();
  private EventoENTER evENTER = new EventoENTER();

  /**
   * Registers each shortcut in all three input maps of the body panel. The key then resolves to
   * the same action whether the panel itself, one of its children, or any other component of the
   * window has focus.
   */
  private void configurarAtalhos() {
    pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
    pnlCorpo.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
    pnlCorpo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
    pnlCorpo.getActionMap().put("F3", evF3);

    //KeyEvent.VK_F4 – Atalho F4
    pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
    pnlCorpo.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
    pnlCorpo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
    pnlCorpo.getActionMap().put("F4", evF4);

    //KeyEvent.VK_F5 – Atalho F5
    pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
    pnlCorpo.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
    pnlCorpo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
    pnlCorpo.getActionMap().put("F5", evF5);

    //KeyEvent.VK_F6 – Atalho F6
    pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
    pnlCorpo.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
    pnlCorpo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
    pnlCorpo.getActionMap().put("F6", evF6);

    //KeyEvent.VK_F12 – Atalho F12
    pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
    pnlCorpo.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
    pnlCorpo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
    pnlCorpo.getActionMap().put("F12", evF12);

    //KeyEvent.VK_ENTER – Atalho ENTER
    pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
    pnlCorpo.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
    pnlCorpo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
    pnlCorpo.getActionMap().put("ENTER", evENTER);
  }

  /**
   * Selects the SICONFI source of the aplicação when the code has exactly 9 characters. The source
   * is masked as #.###.#### before the combo search, and a missing row or null source clears the
   * selection. Failures are only logged, so leaving the field never raises an error.
   */
  private void selecionarSiconfi() {
    if (txtAplicacao.getText().trim().length() != 9) {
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
      Logger.getLogger(FichaDespesaCad.class.getName()).log(Level.WARNING, "Falha ao selecionar codigo SICONFI.\n{0}", e.getMessage());
    }
  }

  /**
   * Runs only for one hard-coded exercise year. If the ficha's ID_REGFUNCAO differs from the
   * function the PPA gives its program, the fichas of that órgão, unit and program are corrected.
   * When the exercise already has a program row with the PPA function, they are updated directly.
   * Otherwise they are moved to a fixed program and function pair, the program row's function is
   * changed, and they are moved back with the new function. Any exception is logged and loading
   * continues.
   */
  private void acertarProgramaPpa(int exercicio, String orgao, String ficha) {
    if (exercicio == 2021) {
      String sql = "SELECT id_programa, id_regfuncao, id_unidade \n"
              + "from contabil_ficha_despesa \n"
              + "cfd where cfd.id_exercicio = " + exercicio + " \n"
              + "and cfd.id_orgao = " + orgao + " \n"
              + "and cfd.id_ficha = " + ficha + "\n";

      try (EddyConnection c = acesso.novaTransacao()) {
        ResultSet rs = c.createEddyStatement().executeQuery(sql);
        if (rs.next()) {
          String programa = rs.getString(1);
          int funcao = rs.getInt(2);
          String unidade = rs.getString(3);

          // Looks up the function that the current PPA assigns to this program for the same órgão
          // and unit. Only the first row is used.
          sql = "SELECT DISTINCT\n"
                  + "pr.id_programa, pr.id_regfuncao\n"
                  + "FROM PPA_ACAO A (nolock)\n"
                  + "INNER JOIN PPA_META M (nolock) \n"
                  + "\tON M.ID_META = A.ID_META\n"
                  + "INNER JOIN PPA_PROGRAMA PR (nolock)\n"
                  + "\tON PR.ID_PROGRAMA = M.ID_PROGRAMA \n"
                  + "\t\tAND PR.ID_REGFUNCAO = M.ID_REGFUNCAO \n"
                  + "\t\t\tAND PR.ID_PPA = M.ID_PPA\n"
                  + "INNER JOIN CONTABIL_FUNCAO SF (nolock)\n"
                  + "\tON SF.ID_REGFUNCAO = PR.ID_REGFUNCAO \n"
                  + "\t\tAND SF.NIVEL = 1\n"
                  + "INNER JOIN CONTABIL_FUNCAO F (nolock)\n"
                  + "\tON F.ID_REGFUNCAO = SF.ID_PARENTE \n"
                  + "\t\tAND F.NIVEL = 0\n"
                  + "INNER JOIN PPA ppa (nolock)\n"
                  + "\ton a.id_ppa = ppa.id_ppa\n"
                  + "INNER JOIN PPA_UNIDADE U (nolock)\n"
                  + "\tON U.ID_UNIDADE = A.ID_UNIDADE \n"
                  + "\t\tAND U.ID_PPA = A.ID_PPA \n"
                  + "WHERE A.ID_PPA = " + ppa + " \n"
                  + "\tAND A.id_orgao = " + orgao + "\n"
                  + "\tAND U.id_unidade = " + Util.quotarStr(unidade) + "\n"
                  + "\tand pr.id_programa = " + Util.quotarStr(programa);

          rs = c.createEddyStatement().executeQuery(sql);
          if (rs.next()) {
            int funcaoPPA = rs.getInt(2);
            if (funcao != (funcaoPPA)) {
              String sql_update = "";
              sql = "select count(cp.id_programa) \n"
                      + "from contabil_programa cp \n"
                      + "where cp.id_exercicio = " + exercicio + "\n"
                      + "and cp.id_programa = " + Util.quotarStr(programa) + " \n"
                      + "and cp.id_regfuncao = " + funcaoPPA;
              rs = c.createEddyStatement().executeQuery(sql);

              if (rs.next()) {
                // A count above zero means CONTABIL_PROGRAMA already has this program under the
                // PPA function for the exercise, so only the fichas need their function id
                // updated.
                if (rs.getInt(1) > 0) {
                  sql_update = "update CONTABIL_FICHA_DESPESA \n"
                          + "set id_regfuncao = " + funcaoPPA + "\n"
                          + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                          + "AND ID_ORGAO = " + orgao + "\n"
                          + "and id_unidade  = " + Util.quotarStr(unidade) + "\n"
                          + "and id_programa = " + Util.quotarStr(programa) + "\n"
                          + "and id_regfuncao = " + funcao;
                  acesso.executarSQL(sql_update);
                } else {
                  // The three statements run in sequence, each through acesso.executarSQL. The
                  // fichas leave the old program and function pair, then the program row takes the
                  // PPA function, then the fichas come back under their original program with that
                  // function.
                  sql_update = "update CONTABIL_FICHA_DESPESA set id_programa = '2001', \n"
                          + "id_regfuncao = 21\n"
                          + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                          + "AND ID_ORGAO = " + orgao + "\n"
                          + "and id_unidade = " + Util.quotarStr(unidade) + "\n"
                          + "and id_programa = " + Util.quotarStr(programa) + "\n"
                          + "and id_regfuncao = " + funcao;
                  acesso.executarSQL(sql_update);

                  sql_update = "update contabil_programa \n"
                          + "set id_regfuncao = " + funcaoPPA + " \n"
                          + "where id_exercicio = " + exercicio + " \n"
                          + "and id_programa = " + Util.quotarStr(programa);
                  acesso.executarSQL(sql_update);

                  sql_update = "update CONTABIL_FICHA_DESPESA set \n"
                          + "id_programa = " + Util.quotarStr(programa) + ", \n"
                          + "id_regfuncao = " + funcaoPPA + "\n"
                          + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                          + "AND ID_ORGAO = " + orgao + "\n"
                          + "and id_unidade = " + Util.quotarStr(unidade) + "\n"
                          + "and id_programa = '2001' \n"
                          + "and id_regfuncao = 21 \n";
                  acesso.executarSQL(sql_update);
                }
              }
            }
          }
        }
      } catch (Exception e) {
        Logger.getLogger(FichaDespesaCad.class.getName()).log(Level.WARNING, "Falha aoacertar programa.\n{0}", e.getMessage());
      }
    }
  }

}
