/*
 * A Swing form that inserts or edits one CONTABIL_RECURSO row, keyed by an application code typed
 * as ##.###.####, together with that row's yearly balances in CONTABIL_RECURSO_SALDO, shown in a
 * grid. The constructor builds the widgets and prepares the balance grid, then loads saved
 * balances and the option lists. For an edit it also reads the stored flags; for an insertion it
 * clears the fields. Saving runs validarRecurso and then the base class's aplicar, and this class
 * overrides several of its hooks: salvar holds the checks, camposExtras supply extra columns, and
 * aposInserir/aposAlterar keep a twin row whose code starts with 9 in step and persist the
 * balances. After a successful save, a changed SICONFI source is copied onto the expense and
 * revenue fichas that use the code. The grid keeps its own state in linhaEdicaoRecurso,
 * linhaAntigaRecurso and mapKeys, and modeloTeclasSaldo drives inserting, editing, saving,
 * cancelling and removing its rows.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.EddyTableModel.Column;
import eddydata.modelo.tabela.EddyTableModel.Row;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Built on ModeloCadastro with table CONTABIL_RECURSO and key column ID_RECURSO. novoRegistro sets
 * the key to null for a new record, and salvarItem sets it to the quoted code once a new record is
 * saved from the grid. That quoted key is put into SQL as it is, and substrings read it from
 * position 1, just past the opening quote.
 */
public class CodigoAplicacaoCad extends ModeloCadastro {

    private boolean iniciando = true;
    private Acesso acesso;
    /**
     * Same array handed to the base class, kept here because SQL strings and substring calls read
     * it directly. For a key such as "'012610000'", substring(1, 2) is the first code digit "0"
     * and substring(2, 10) is the remaining eight digits "12610000".
     */
    private String[] chave_valor;
    private Callback callback;
    private String id_orgao;
    private int id_exercicio;
    private String id_portaria;
    private int competencia;
    /**
     * Links each grid row object to its ID_RECURSOSALDO, so an edited or removed row can be
     * matched to its database record. preencherTabela, salvarItem and salvarSaldo fill it, and
     * removerItem drops the entry together with the row.
     */
    private Map<Row, Integer> mapKeys = new HashMap<>();
    private EddyTableModel mdlSaldo;
    private EddyNumericField txtExercicio;
    private EddyNumericField txtSaldo;
    private EddyNumericField txtResto;
    private EddyNumericField txtLivre;
    private JTextField txtOrgao;
    /**
     * The grid row currently being inserted or edited, or null while the grid is only browsed.
     * Cancel and save both act on it and then clear it.
     */
    private Row linhaEdicaoRecurso;
    /**
     * Copy of the edited row's cell values, taken by alterarItem, so that a cancelled edit can be
     * restored by desfazerEdicaoLinha.
     */
    private Row linhaAntigaRecurso;
    private ModeloTeclas modeloTeclasSaldo;
    /**
     * Quoted, comma-separated three-digit codes checked with String.contains against digits three
     * to five of the typed code. Because digits appear here only in groups of three between
     * quotes, a three-digit probe such as "261" matches only a code in the list.
     */
    private final String magisterio = "'261', '264', '266', '267', '271', '272', '275', '276', '277'";
    /**
     * Second list, used the same way, that pre-checks and may lock chkOutros instead of
     * chkMagisterio.
     */
    private final String outros = "'262', '265', '268', '269', '273', '274'";
    /**
     * User name compared case-insensitively in txtCodigoFocusLost. Two specific names keep the
     * FUNDEB checkboxes editable when the typed code forces them on.
     */
    private final String usuario;
    /**
     * Code whose fichas receive the SICONFI source. When editing it comes from the field text at
     * load time. Otherwise it is filled, without dots, after the first successful save. Dots are
     * removed again before it is used in SQL.
     */
    private String id_recurso;
    /**
     * First ten characters of the SICONFI item selected when the record was loaded. It stays null
     * for a new record, so the first save always reaches the ficha updates.
     */
    private String siconfi_anterior;
    /**
     * First ten characters of the SICONFI item selected at save time. Both save buttons set it
     * before the ficha updates run, because those updates call equals on it.
     */
    private String siconfi_atual;
    /**
     * Chooses the duplicate rule in validarRecurso. When true, only the part of the code after its
     * first two digits is compared; when false, the whole code must match.
     */
    private boolean validarCodAplicacao;

    /**
     * Order matters here. The widgets must exist before setRoot, the grid model before the
     * balances are loaded, and the option lists before an existing record's values are read. Field
     * values for an edit come from the base class through inserirValoresCampos; the checkboxes are
     * read with separate queries because they are not named after columns.
     */
    public CodigoAplicacaoCad(Acesso acesso, String[] chave_valor, String id_orgao, int id_exercicio, String id_portaria, int competencia, String usuario, boolean validarCodAplicacao) {
        super(acesso, "CONTABIL_RECURSO", new String[]{"ID_RECURSO"}, chave_valor);
        initComponents();

        requestFocus();

        // Instâncias
        this.acesso = acesso;
        this.chave_valor = chave_valor;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.id_portaria = id_portaria;
        this.competencia = competencia;
        this.usuario = usuario;
        this.validarCodAplicacao = validarCodAplicacao;

        // Raiz
        setRoot(pnlCorpo);

        // Creates mdlSaldo and modeloTeclasSaldo. preencherTabela and every grid handler rely on
        // both, so this call must come first.
        iniciarTabelaSaldo();
        preencherTabela();
        // Fills the QUADRO, QUADRO_SAUDE, COD_SIOPE and CF_SICONFI lists, and the next line fills
        // SICONFI. All lists are in place before the edit branch loads the record and reads the
        // SICONFI selection.
        preencherCombos();
        preencherFonteRecursoSiconfi();
        // Carregar dados de acordo com a operação.
        if (isInsercao()) {
            // New record: every field in the body is emptied and no flags are read from the
            // database.
            Util.limparCampos(pnlCorpo);
            iniciando = false;
        } else {
            inserirValoresCampos();
            // The key handler never reads its event, so passing null just reruns the recurso name
            // lookup and the FUNDEB checkbox visibility for the loaded code.
            txtCodigoKeyReleased(null);
            // Each flag is read with its own query and is checked only when the stored value is
            // "S". The two VINCULO columns have no COALESCE, so a null there leaves the box
            // unchecked.
            String sql = "select VINCULO_CONVENIO from CONTABIL_RECURSO where ID_RECURSO = " + chave_valor[0];
            chkVinculoConvenio.setSelected(Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S"));
            sql = "select VINCULO_EDUCACAO from CONTABIL_RECURSO where ID_RECURSO = " + chave_valor[0];
            chkVinculoSalarioEducacao.setSelected(Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S"));
            // From here on COALESCE makes a null column count as 'S', so an older row with no
            // value shows the box checked.
            sql = "select COALESCE(IS_ATIVO,'S') from CONTABIL_RECURSO where ID_RECURSO = " + chave_valor[0];
            chkAtivo.setSelected(Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S"));
            sql = "select COALESCE(DOMICILIO_BANCARIO,'S') from CONTABIL_RECURSO where ID_RECURSO = " + chave_valor[0];
            chkDomicilioBancario.setSelected(Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S"));
            sql = "select COALESCE(FUNDEB_MAGISTERIO,'S') from CONTABIL_RECURSO where ID_RECURSO = " + chave_valor[0];
            chkMagisterio.setSelected(Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S"));
            sql = "select COALESCE(FUNDEB_OUTROS,'S') from CONTABIL_RECURSO where ID_RECURSO = " + chave_valor[0];
            chkOutros.setSelected(Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S"));
            iniciando = false;
            // The field text still holds the mask dots; atualizarFichas* strip them before
            // comparing with ID_APLICACAO.
            id_recurso = txtCodigo.getText();
            // A snapshot taken at load time. A later save compares it with siconfi_atual to decide
            // whether fichas must be rewritten; with nothing selected it becomes "" so that
            // comparison still works.
            siconfi_anterior = txtSiconfi.getSelectedItem() != null ? txtSiconfi.getSelectedItem().toString().substring(0, 10) : "";
        }
        // Warns when the record opened is a twin whose key starts with 9 and the matching code
        // with first digit 0 exists. The message points the user to that code instead.
        if (verificaRecurso9()) {
            Util.mensagemAlerta("Rercurso bloqueado, altere o recurso " + Util.quotarStr(Util.mascarar("##.###.####", 0 + chave_valor[0].substring(2, chave_valor[0].length()))));

        }
        // initComponents leaves chkAtivo disabled; it is enabled only after the stored value has
        // been applied.
        chkAtivo.setEnabled(true);
        // From exercise 2021 only the captions of the two FUNDEB boxes change; the stored values
        // stay "S"/"N".
        if (id_exercicio >= 2021) {
            chkMagisterio.setText("Magistério (70%)");
            chkOutros.setText("Outros (30%)");
        }
    }

    /**
     * Unmasked code without its first two characters, the part checked by
     * CodigoAplicacao.isCodAplicacaoValido. For a full code such as 012610000 that part is
     * "2610000".
     */
    private String getAplicacao() {
        return Util.desmascarar(txtCodigo.getMask(), txtCodigo.getText()).substring(2).trim();
    }

    /**
     * True when no other CONTABIL_RECURSO row has the typed code. When editing, the row's own key
     * is excluded so that saving it unchanged does not count as a duplicate.
     */
    private boolean isUnico() {
        String sql = "select count(*) from CONTABIL_RECURSO where ID_RECURSO = " + Util.quotarStr(Util.desmascarar(txtCodigo.getMask(), txtCodigo.getText()).trim());
        if (!isInsercao()) {
            sql += " and ID_RECURSO <> " + getChaveValor()[0];
        }
        Vector<Object[]> v = acesso.getVector(sql);
        // count(*) always returns one row, so get(0) exists. The result is true only when the
        // count is zero.
        return (Integer) v.get(0)[0] == 0;
    }

    /**
     * Runs the caller's callback, when one was set, before the base class closes the form, so the
     * caller can react, for example by reloading its list.
     */
    @Override
    public void fechar() {
        if (callback != null) {
            callback.acao();
        }
        super.fechar();
    }

    /**
     * Optional; fechar skips the call when no callback was set.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Resets the form after Salvar & Novo: the key, balances, field values and SICONFI snapshot
     * from the last record are dropped so they are not reused.
     */
    private void novoRegistro() {
        setChaveValor(chave_valor = null); // o próximo salvar é uma nova inclusão, sem os saldos do anterior
        mdlSaldo.clearRows();
        id_recurso = null; // as fichas a atualizar são as do novo código
        siconfi_anterior = null;
        Util.limparCampos(pnlCorpo);
        txtCodigo.requestFocus();
    }

// <editor-fold defaultstate="collapsed" desc=" Métodos ">
    private String getRecurso() {
        // The first two characters of the field identify the recurso; with fewer typed there is
        // nothing to look up, and the label is cleared.
        if (txtCodigo.getText().length() < 2) {
            return null;
        }
        String id_recurso = txtCodigo.getText().substring(0, 2);
        // Finds the level-0 row for the first two characters, stored either as the bare pair or
        // padded with zeros. For text "01.261.0000" it matches ID_RECURSO = '01' or LIKE
        // '0100000%'.
        String sql = "SELECT NOME FROM CONTABIL_RECURSO WHERE (ID_RECURSO LIKE " + Util.quotarStr(id_recurso + "00000%") + " OR ID_RECURSO = " + Util.quotarStr(id_recurso) + ") AND NIVEL = 0";
        Vector v = acesso.getMatrizPura(sql);

        if (v.isEmpty()) {
            return null;
        }

        // Only the first matching row's NOME is shown. salvar treats a null result as a recurso
        // that does not exist.
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Fixed QUADRO options, each pairing a caption with the code stored in the column. aposAlterar
     * and insereRecurso9 write that code through getCampo.
     */
    private void preencherQuadro() {
        txtQuadro.addItem(new CampoValor("QUADRO ENSINO 1A", "11"));
        txtQuadro.addItem(new CampoValor("QUADRO ENSINO 2A", "21"));
        txtQuadro.addItem(new CampoValor("QUADRO ENSINO 2B", "22"));
        txtQuadro.addItem(new CampoValor("QUADRO ENSINO 2C", "23"));
        txtQuadro.addItem(new CampoValor("QUADRO ENSINO 2D", "24"));

    }

    /**
     * Fixed QUADRO_SAUDE options, one stored code per caption, saved the same way as the QUADRO
     * options.
     */
    private void preencherQuadroSaude() {
        txtSaude.addItem(new CampoValor("SIOPS 1", "1"));
        txtSaude.addItem(new CampoValor("SIOPS 2", "2"));
        txtSaude.addItem(new CampoValor("SIOPS 3", "3"));
        txtSaude.addItem(new CampoValor("SIOPS 4", "4"));
        txtSaude.addItem(new CampoValor("SIOPS 5", "5"));
        txtSaude.addItem(new CampoValor("SIOPS 6", "6"));

    }

    /**
     * One option per CONTABIL_SUBFUNCAO_SIOPE row, with NOME as the caption and ID_SUBFUNCAO_SIOPE
     * as the stored value. If reading fails, the stack trace is printed and the list keeps
     * whatever items were added before the failure.
     */
    private void preencherSiope() {

        String sql = "SELECT *FROM CONTABIL_SUBFUNCAO_SIOPE";
        try {
            ResultSet rs = acesso.createEddyStatement().executeQuery(sql, true);

            while (rs.next()) {
                txtSiope.addItem(new CampoValor(rs.getString("NOME"), rs.getString("ID_SUBFUNCAO_SIOPE")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Copies the new SICONFI source to every expense ficha of this exercise and órgão whose
     * ID_APLICACAO is the code. Nothing is done when the selection did not change.
     */
    private void atualizarFichasDespesa() {
        // siconfi_anterior is null for a new record, so this test is false and the update always
        // runs on a first save. siconfi_atual must have been set first; both save buttons do that.
        if (siconfi_atual.equals(siconfi_anterior)) {
            return;
        }
        String sql = "SELECT ID_FICHA\n"
                + "FROM CONTABIL_FICHA_DESPESA\n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND ID_APLICACAO = " + Util.quotarStr(id_recurso.replace(".", ""));
        try {
            // All updates share one new transaction and are committed together after the loop. An
            // SQLException is only logged, so the save itself still counts as done.
            EddyConnection c = acesso.novaTransacao();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                Integer id_ficha = rs.getInt("ID_FICHA");
                // Updates one ficha at a time by ID_FICHA within the same exercise and órgão. The
                // stored source has its dots removed.
                sql = "UPDATE CONTABIL_FICHA_DESPESA\n"
                        + "SET FONTE_RECURSO_SICONFI = " + Util.quotarStr(siconfi_atual.replace(".", "")) + "\n"
                        + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                        + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + "AND ID_FICHA = " + id_ficha;

                c.createEddyStatement().executeUpdate(sql);
            }
            // If any update fails before this line, the exception skips the commit, and the close
            // calls below it, and goes straight to the warning log.
            c.commit();
            rs.close();
            c.close();
        } catch (SQLException e) {
            Logger.getLogger(CodigoAplicacaoCad.class.getName()).log(Level.WARNING, "Não foi possivel atualizar as fichas de despesa.\n{0}", e.getMessage());
        }
    }

    /**
     * Same steps as atualizarFichasDespesa, applied to CONTABIL_FICHA_RECEITA and skipped under
     * the same condition.
     */
    private void atualizarFichasReceita() {
        if (siconfi_atual.equals(siconfi_anterior)) {
            return;
        }
        String sql = "SELECT ID_FICHA\n"
                + "FROM CONTABIL_FICHA_RECEITA\n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND ID_APLICACAO = " + Util.quotarStr(id_recurso.replace(".", ""));
        try {
            EddyConnection c = acesso.novaTransacao();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                Integer id_ficha = rs.getInt("ID_FICHA");
                // One update per revenue ficha found, inside the transaction opened above, writing
                // the source without dots.
                sql = "UPDATE CONTABIL_FICHA_RECEITA\n"
                        + "SET FONTE_RECURSO_SICONFI = " + Util.quotarStr(siconfi_atual.replace(".", "")) + "\n"
                        + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                        + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + "AND ID_FICHA = " + id_ficha;

                c.createEddyStatement().executeUpdate(sql);
            }
            c.commit();
            rs.close();
            c.close();
        } catch (SQLException e) {
            Logger.getLogger(CodigoAplicacaoCad.class.getName()).log(Level.WARNING, "Não foi possivel atualizar as fichas de despesa.\n{0}", e.getMessage());
        }
    }

    /**
     * Rebuilds the CF_SICONFI list from CONTABIL_SICONFI_CF in id order. Each caption reads "id -
     * name" and the stored value is the id.
     */
    public void preencherCFSiconfi() {
        String sql = "SELECT cf.ID_SICONFI_CF, cf.NOME_SICONFI_CF FROM CONTABIL_SICONFI_CF cf ORDER BY cf.ID_SICONFI_CF";
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        txtCF.removeAllItems();
        // An empty first item, so the user can choose no value. aposAlterar saves that choice as
        // null, because the blank item's text is "".
        txtCF.addItem(new CampoValor());
        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            CampoValor cv = new CampoValor(lin[0].toString() + " - " + lin[1].toString(), lin[0].toString());
            txtCF.addItem(cv);
        }
        // Nothing is selected after filling, so a new record starts with no CF value chosen.
        txtCF.setSelectedIndex(-1);
    }
// </editor-fold>

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCorpo = new JPanel();
        jLabel6 = new JLabel();
        txtCodigo = new EddyFormattedTextField();
        jLabel7 = new JLabel();
        txtNome = new JTextField();
        lblRecurso = new JLabel();
        txtQuadro = new JComboBox<>();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        txtSaude = new JComboBox<>();
        jScrollPane3 = new JScrollPane();
        tblRecurso = new JTable();
        lblInserir1 = new EddyLinkLabel();
        lblSalvar1 = new EddyLinkLabel();
        lblCancelar1 = new EddyLinkLabel();
        lblRemover1 = new EddyLinkLabel();
        jLabel9 = new JLabel();
        chkVinculoConvenio = new JCheckBox();
        chkVinculoSalarioEducacao = new JCheckBox();
        chkAtivo = new JCheckBox();
        txtSiope = new JComboBox<>();
        jLabel19 = new JLabel();
        chkDomicilioBancario = new JCheckBox();
        chkMagisterio = new JCheckBox();
        chkOutros = new JCheckBox();
        txtSiconfi = new JComboBox<>();
        jLabel20 = new JLabel();
        lblCF = new JLabel();
        txtCF = new JComboBox<>();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        labAjuda1 = new EddyLinkLabel();

        // Whenever the form gains focus, it passes the focus on to the code field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlCorpo.setBackground(new Color(255, 255, 255));

        jLabel6.setFont(new Font("Dialog", 0, 11));
        jLabel6.setText("Código");

        txtCodigo.setFont(new Font("Dialog", 0, 11));
        // The mask defines the code layout: two digits, then three, then four, separated by dots.
        // Every substring offset in this class assumes that layout.
        txtCodigo.setMask("##.###.####");
        // The component name matches the key column named in the constructor; the other fields are
        // named after CONTABIL_RECURSO columns in the same way.
        txtCodigo.setName("ID_RECURSO");
        txtCodigo.setPreferredSize(new Dimension(0, 21));
        // Leaving the code field pre-checks, and may lock, the FUNDEB checkboxes for codes in the
        // two lists.
        txtCodigo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodigoFocusLost(evt);
            }
        });
        // Each key release refreshes the recurso name label and whether the FUNDEB checkboxes are
        // visible.
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtCodigoKeyReleased(evt);
            }
        });

        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setText("Descrição:");

        txtNome.setName("NOME");

        lblRecurso.setFont(new Font("Tahoma", 1, 11));

        txtQuadro.setBackground(new Color(255, 255, 254));
        txtQuadro.setFont(new Font("Dialog", 0, 11));
        txtQuadro.setName("QUADRO");

        jLabel17.setFont(new Font("Dialog", 0, 11));
        jLabel17.setText("Quadro Ensino:");

        jLabel18.setFont(new Font("Dialog", 0, 11));
        jLabel18.setText("Saúde::");

        txtSaude.setBackground(new Color(255, 255, 254));
        txtSaude.setFont(new Font("Dialog", 0, 11));
        txtSaude.setName("QUADRO_SAUDE");

        tblRecurso.setFont(new Font("Dialog", 0, 11));
        // An empty model that iniciarTabelaSaldo replaces with mdlSaldo in the constructor.
        tblRecurso.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tblRecurso.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblRecursoMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tblRecurso);

        lblInserir1.setBackground(new Color(255, 255, 255));
        lblInserir1.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png")));
        lblInserir1.setText("Inserir");
        lblInserir1.setFont(new Font("Dialog", 0, 11));
        lblInserir1.setName("");
        lblInserir1.setOpaque(false);
        lblInserir1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblInserir1MouseClicked(evt);
            }
        });

        lblSalvar1.setBackground(new Color(255, 255, 255));
        lblSalvar1.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png")));
        lblSalvar1.setText("Salvar");
        lblSalvar1.setFont(new Font("Dialog", 0, 11));
        lblSalvar1.setName("");
        lblSalvar1.setOpaque(false);
        lblSalvar1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblSalvar1MouseClicked(evt);
            }
        });

        lblCancelar1.setBackground(new Color(255, 255, 255));
        lblCancelar1.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png")));
        lblCancelar1.setText("Cancelar");
        lblCancelar1.setFont(new Font("Dialog", 0, 11));
        lblCancelar1.setName("");
        lblCancelar1.setOpaque(false);
        lblCancelar1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblCancelar1MouseClicked(evt);
            }
        });

        lblRemover1.setBackground(new Color(255, 255, 255));
        lblRemover1.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png")));
        lblRemover1.setText("Remover");
        lblRemover1.setFont(new Font("Dialog", 0, 11));
        lblRemover1.setName("");
        lblRemover1.setOpaque(false);
        lblRemover1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblRemover1MouseClicked(evt);
            }
        });

        jLabel9.setFont(new Font("Dialog", 0, 11));
        jLabel9.setText("Saldos:");

        chkVinculoConvenio.setBackground(new Color(254, 254, 254));
        chkVinculoConvenio.setFont(new Font("Dialog", 0, 11));
        chkVinculoConvenio.setText("Vinculado a um convênio");

        chkVinculoSalarioEducacao.setBackground(new Color(254, 254, 254));
        chkVinculoSalarioEducacao.setFont(new Font("Dialog", 0, 11));
        chkVinculoSalarioEducacao.setText("Vinculado ao salário educação");

        chkAtivo.setBackground(new Color(255, 255, 255));
        chkAtivo.setFont(new Font("Dialog", 0, 11));
        chkAtivo.setSelected(true);
        chkAtivo.setText("Ativo");
        // Disabled here; the constructor enables it again once loading is done.
        chkAtivo.setEnabled(false);

        txtSiope.setBackground(new Color(255, 255, 254));
        txtSiope.setFont(new Font("Dialog", 0, 11));
        txtSiope.setName("COD_SIOPE");

        jLabel19.setFont(new Font("Dialog", 0, 11));
        jLabel19.setText("SIOPE:");

        chkDomicilioBancario.setBackground(new Color(254, 254, 254));
        chkDomicilioBancario.setFont(new Font("Dialog", 0, 11));
        chkDomicilioBancario.setText("Domicílio bancário");

        chkMagisterio.setBackground(new Color(254, 254, 254));
        chkMagisterio.setFont(new Font("Dialog", 0, 11));
        chkMagisterio.setText("Magistério(60%)");
        chkMagisterio.setName("");
        // Selecting one FUNDEB box clears and hides the other, so at most one is saved as "S".
        chkMagisterio.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                chkMagisterioStateChanged(evt);
            }
        });

        chkOutros.setBackground(new Color(254, 254, 254));
        chkOutros.setFont(new Font("Dialog", 0, 11));
        chkOutros.setText("Outros(40%)");
        chkOutros.setName("");
        chkOutros.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                chkOutrosStateChanged(evt);
            }
        });

        txtSiconfi.setBackground(new Color(255, 255, 254));
        txtSiconfi.setFont(new Font("Dialog", 0, 11));
        // The first ten characters of the selected item's text feed siconfi_anterior and
        // siconfi_atual.
        txtSiconfi.setName("FONTE_RECURSO_SICONFI");

        jLabel20.setFont(new Font("Dialog", 1, 11));
        jLabel20.setText("SICONFI:");

        lblCF.setFont(new Font("Dialog", 1, 11));
        lblCF.setText("CO:");

        txtCF.setBackground(new Color(255, 255, 254));
        txtCF.setFont(new Font("Dialog", 0, 11));
        txtCF.setName("CF_SICONFI");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE)
                    .add(txtNome)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtQuadro, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel17))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel19)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(txtSiope, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel18)
                            .add(txtSaude, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel6)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblRecurso))
                            .add(jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(chkDomicilioBancario)
                            .add(chkMagisterio)
                            .add(chkOutros))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(chkVinculoConvenio)
                            .add(chkAtivo)
                            .add(chkVinculoSalarioEducacao)))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel9)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(lblInserir1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblSalvar1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(lblCancelar1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblRemover1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(lblCF, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(18, 18, 18)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtSiconfi, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txtCF, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );

        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel6)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(lblRecurso))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel7))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkAtivo)
                            .add(chkDomicilioBancario))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkVinculoConvenio)
                            .add(chkMagisterio))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkVinculoSalarioEducacao)
                            .add(chkOutros))))
                .add(2, 2, 2)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(txtNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel17)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtQuadro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel18)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtSaude, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jLabel19)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtSiope, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel20)
                    .add(txtSiconfi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblCF)
                    .add(txtCF, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(jLabel9)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblRemover1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(lblCancelar1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(lblSalvar1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(lblInserir1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        add(pnlCorpo, BorderLayout.CENTER);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", 0, 11));
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.setToolTipText("Salvar & Fechar - F6");
        // Save and close, as opposed to btnIncluir, which saves and then clears the form for
        // another code.
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.setToolTipText("Cancelar - F5");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(204, 204, 204));
        btnIncluir.setFont(new Font("Dialog", 0, 11));
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.setToolTipText("Salvar & Novo - F3");
        btnIncluir.addActionListener(new ActionListener() {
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
            public void mouseClicked(MouseEvent evt) {
                labAjuda1MouseClicked(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 639, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 252, Short.MAX_VALUE)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnIncluir)
                    .add(btnSalvar)
                    .add(btnCancelar)
                    .add(labAjuda1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The event is never read; the constructor calls this with null to refresh an existing record.
     */
    private void txtCodigoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyReleased
        lblRecurso.setText(getRecurso());
        verificarFundeb();
    }//GEN-LAST:event_txtCodigoKeyReleased

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        txtCodigo.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * Save and clear the form. The duplicate check runs first, then the SICONFI selection is
     * captured, then the base class saves. Fichas are updated only if that save succeeded.
     */
    private void btnIncluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIncluirActionPerformed
        if (!validarRecurso()) {
            return;
        }
        // Assumes every SICONFI item text has at least ten characters. Those first ten are
        // compared with siconfi_anterior.
        siconfi_atual = txtSiconfi.getSelectedItem() != null ? txtSiconfi.getSelectedItem().toString().substring(0, 10) : "";
        if (aplicar()) {
            // A new record has no id_recurso yet, so it comes from the field with the dots
            // removed, matching ID_APLICACAO in the fichas.
            if (id_recurso == null || id_recurso.isEmpty()) {
                id_recurso = txtCodigo.getText().replace(".", "");
            }
            atualizarFichasDespesa();
            atualizarFichasReceita();
            // Called only after the fichas are updated, because it clears id_recurso and
            // siconfi_anterior.
            novoRegistro();
        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar.", getUltimaMsgErro());
        }
    }//GEN-LAST:event_btnIncluirActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Same sequence as btnIncluirActionPerformed, but the form closes at the end instead of being
     * cleared.
     */
    private void btnSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
        if (!validarRecurso()) {
            return;
        }
        siconfi_atual = txtSiconfi.getSelectedItem() != null ? txtSiconfi.getSelectedItem().toString().substring(0, 10) : "";
        if (aplicar()) {
            if (id_recurso == null || id_recurso.isEmpty()) {
                id_recurso = txtCodigo.getText().replace(".", "");
            }
            atualizarFichasDespesa();
            atualizarFichasReceita();
            fechar();
        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar.", getUltimaMsgErro());
        }
    }//GEN-LAST:event_btnSalvarActionPerformed

    /**
     * Opens this form's help page through Util.abrirURL.
     */
    private void labAjuda1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_labAjuda1MouseClicked
        Util.abrirURL("http://www2.suporte.example/helpwiki/index.php/Comum/Cadastro de Códigos de Aplicação");
    }//GEN-LAST:event_labAjuda1MouseClicked

    private void tblRecursoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblRecursoMouseClicked
    }//GEN-LAST:event_tblRecursoMouseClicked

    /**
     * The four grid links hand their action to modeloTeclasSaldo, whose overrides in
     * iniciarTabelaSaldo do the actual work.
     */
    private void lblInserir1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblInserir1MouseClicked
        modeloTeclasSaldo.invocarInserir();
    }//GEN-LAST:event_lblInserir1MouseClicked

    private void lblSalvar1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblSalvar1MouseClicked
        modeloTeclasSaldo.invocarSalvar();
    }//GEN-LAST:event_lblSalvar1MouseClicked

    private void lblCancelar1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblCancelar1MouseClicked
        modeloTeclasSaldo.invocarCancelar();
    }//GEN-LAST:event_lblCancelar1MouseClicked

    private void lblRemover1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblRemover1MouseClicked
        // After a removal, every balance row of the record is rewritten from the grid. When the
        // record has no key yet, salvarSaldo does nothing.
        modeloTeclasSaldo.invocarRemover();
        salvarSaldo();
    }//GEN-LAST:event_lblRemover1MouseClicked

    /**
     * Checking Magistério unchecks and hides Outros; unchecking shows it again but leaves it
     * unchecked.
     */
    private void chkMagisterioStateChanged(ChangeEvent evt) {//GEN-FIRST:event_chkMagisterioStateChanged
        if (chkMagisterio.isSelected()) {
            chkOutros.setSelected(false);
            chkOutros.setVisible(false);
        } else {
            chkOutros.setVisible(true);
        }
    }//GEN-LAST:event_chkMagisterioStateChanged

    /**
     * Mirror of chkMagisterioStateChanged, so the two flags are never both "S".
     */
    private void chkOutrosStateChanged(ChangeEvent evt) {//GEN-FIRST:event_chkOutrosStateChanged
        if (chkOutros.isSelected()) {
            chkMagisterio.setSelected(false);
            chkMagisterio.setVisible(false);
        } else {
            chkMagisterio.setVisible(true);
        }
    }//GEN-LAST:event_chkOutrosStateChanged

    /**
     * Digits three to five, read after the dots are removed, decide the FUNDEB flags. For text
     * "01.261.0000" they form "261", which is in magisterio, so that box is checked. This needs at
     * least five digits; shorter text makes substring throw.
     */
    private void txtCodigoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusLost
        if (magisterio.contains(txtCodigo.getText().replace(".", "").substring(2, 5))) {
            chkMagisterio.setSelected(true);
            // Only the two user names compared here may uncheck a flag that the code forced on;
            // anyone else sees it disabled.
            if (usuario.equalsIgnoreCase("EDDYDATA") || usuario.equalsIgnoreCase("SUPERVISOR")) {
                chkMagisterio.setEnabled(true);
            } else {
                chkMagisterio.setEnabled(false);
            }
        } else {
            // A code outside the list clears the flag and leaves it free to change.
            chkMagisterio.setSelected(false);
            chkMagisterio.setEnabled(true);
        }

        if (outros.contains(txtCodigo.getText().replace(".", "").substring(2, 5))) {
            chkOutros.setSelected(true);
            if (usuario.equalsIgnoreCase("EDDYDATA") || usuario.equalsIgnoreCase("SUPERVISOR")) {
                chkOutros.setEnabled(true);
            } else {
                chkOutros.setEnabled(false);
            }
        } else {
            chkOutros.setSelected(false);
            chkOutros.setEnabled(true);
        }
    }//GEN-LAST:event_txtCodigoFocusLost

    /**
     * Shows the two FUNDEB checkboxes only for codes whose digits three to five form a number from
     * 250 through 277. For example, "01.261.0000" gives 261 and shows them, while "01.100.0000"
     * gives 100 and hides them.
     */
    private void verificarFundeb() {

        if ((Util.extrairInteiro(txtCodigo.getText().replace(".", "").substring(2, 5)) >= 250) && Util.extrairInteiro(txtCodigo.getText().replace(".", "").substring(2, 5)) <= 277) {
            chkMagisterio.setVisible(true);
            chkOutros.setVisible(true);
        } else {
            chkMagisterio.setVisible(false);
            chkOutros.setVisible(false);
        }
    }
    // <editor-fold defaultstate="collapsed" desc=" Instância e atributos ">

    @Override
    protected void antesInserir() {
    }

    /**
     * After the base class inserts the row, the twin row with first digit 9 is created and the
     * grid balances are written under the new key.
     */
    @Override
    protected void aposInserir() {
        insereRecurso9();
        // Does nothing while chave_valor is still null, which is the case for a record created
        // with the save buttons.
        salvarSaldo();
    }

    @Override
    protected void antesAlterar() {
    }

    /**
     * After an update, the convênio flag is pushed to every ficha using this code, then the twin
     * row with first digit 9 is updated to the same values, or created when it does not exist.
     */
    @Override
    protected void aposAlterar() {
        String convenio = chkVinculoConvenio.isSelected() ? "S" : "N";
        // No exercise or órgão filter is applied, so fichas of every year and órgão with this
        // ID_APLICACAO receive the flag.
        String sql = "update CONTABIL_FICHA_DESPESA set CONVENIO = '" + convenio + "' where ID_APLICACAO = " + chave_valor[0];
        acesso.executarSQL(sql);
        sql = "update CONTABIL_FICHA_RECEITA set CONVENIO = '" + convenio + "' where ID_APLICACAO = " + chave_valor[0];
        acesso.executarSQL(sql);
        if (existeRecurso9()) {
            CampoValor cv1 = (CampoValor) txtQuadro.getSelectedItem();
            CampoValor cv2 = (CampoValor) txtSaude.getSelectedItem();
            CampoValor cv3 = (CampoValor) txtSiconfi.getSelectedItem();
            CampoValor cv4 = (CampoValor) txtSiope.getSelectedItem();
            CampoValor cv5 = (CampoValor) txtCF.getSelectedItem();
            // Copies name, flags and codes onto the twin row, doubling single quotes in the name.
            // An empty or blank CF selection is written as null, and the SICONFI code is quoted.
            sql = "update CONTABIL_RECURSO set NOME = '" + txtNome.getText().replace("'", "''") + "', "
                    + "\nVINCULO_CONVENIO = " + (chkVinculoConvenio.isSelected() ? "'S'" : "'N'") + ", "
                    + "\nVINCULO_EDUCACAO = " + (chkVinculoSalarioEducacao.isSelected() ? "'S'" : "'N'") + ", "
                    + "\nQUADRO = " + (cv1 == null ? "null" : cv1.getCampo()) + " , "
                    + "\nQUADRO_SAUDE = " + (cv2 == null ? "null" : cv2.getCampo()) + " , "
                    + "\nIS_ATIVO = " + (chkAtivo.isSelected() ? "'S'" : "'N'") + ", "
                    + "\nFUNDEB_MAGISTERIO = " + (chkMagisterio.isSelected() ? "'S'" : "'N'") + ", "
                    + "\nFUNDEB_OUTROS = " + (chkOutros.isSelected() ? "'S'" : "'N'") + ", "
                    + "\nDOMICILIO_BANCARIO = " + (chkDomicilioBancario.isSelected() ? "'S'" : "'N'") + ", "
                    + "\nCOD_SIOPE = " + (cv4 == null ? "null" : cv4.getCampo()) + ", "
                    + "\nCF_SICONFI = " + (cv5 == null || cv5.toString().equals("") ? "null" : cv5.getCampo()) + ", "
                    + "\nFONTE_RECURSO_SICONFI = " + (cv3 == null ? "null" : Util.quotarStr(cv3.getCampo())) + "\n"
                    + "where ID_RECURSO = '" + 9 + chave_valor[0].substring(2, 10) + "'";
            // The twin key is '9' followed by digits two to nine of the current code. For key
            // "'012610000'" that gives ID_RECURSO '912610000'.
            acesso.executarSQL(sql);
        } else {
            // An edited record without a twin gets one now, built from the same form values.
            insereRecurso9();
        }
    }

    /**
     * Extra values written on every save: the current competence as COMP_ALTERACAO, NIVEL 1 for an
     * application code, and each checkbox saved as "S" or "N".
     */
    @Override
    protected CampoValor[] camposExtrasSalvar() {
        CampoValor[] cv = new CampoValor[8];
        cv[0] = new CampoValor(comum.Funcao.getCompetenciaHoje(acesso) + "", "COMP_ALTERACAO");
        cv[1] = new CampoValor("1", "NIVEL");
        cv[2] = new CampoValor(chkVinculoConvenio.isSelected() ? "S" : "N", "VINCULO_CONVENIO");
        cv[3] = new CampoValor(chkVinculoSalarioEducacao.isSelected() ? "S" : "N", "VINCULO_EDUCACAO");
        cv[4] = new CampoValor(chkAtivo.isSelected() ? "S" : "N", "IS_ATIVO");
        cv[5] = new CampoValor(chkDomicilioBancario.isSelected() ? "S" : "N", "DOMICILIO_BANCARIO");
        cv[6] = new CampoValor(chkMagisterio.isSelected() ? "S" : "N", "FUNDEB_MAGISTERIO");
        cv[7] = new CampoValor(chkOutros.isSelected() ? "S" : "N", "FUNDEB_OUTROS");

        return cv;
    }

    /**
     * Validation hook. Only the first failing rule in the chain is reported, but the SICONFI rule
     * is checked separately and can add a second message. Any failure returns false.
     */
    @Override
    protected boolean salvar() {
        boolean out = true;
        // The first two digits must name an existing level-0 recurso, as found by getRecurso.
        if (getRecurso() == null) {
            JOptionPane.showMessageDialog(this, "Recurso digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!syriria.validar.CodigoAplicacao.isCodAplicacaoValido(getAplicacao())) {
            Util.mensagemAlerta("A aplicação digitada não é válida!");
            out = false;
        } else if (!isUnico()) {
            Util.mensagemAlerta("A aplicação digitada já está cadastrada!");
            out = false;
        } else if (txtNome.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar uma descrição!");
            out = false;
        } else if (txtNome.getText().length() < 5) {
            Util.mensagemAlerta("A descrição digitada é muito curta!");
            out = false;
        } else if (txtCodigo.getText().substring(0, 1).equals("9")) {
            Util.mensagemAlerta("Não é possivel inserir recurso com código 9!");
            out = false;
        } else if (chave_valor != null && chave_valor[0].substring(1, 2).equals("9")) {
            Util.mensagemAlerta("Rercurso bloqueado, altere o recurso " + Util.quotarStr(Util.mascarar("##.###.####", 0 + chave_valor[0].substring(2, 10))));
            out = false;
        }
        // A SICONFI source is always required, whatever the other checks found.
        if (txtSiconfi.getSelectedItem() == null) {
            Util.mensagemAlerta("Código de aplicação do SICONFI não preenchido!");
            out = false;
        }
        return out;
    }

    /**
     * Fills the four fixed or table-driven lists. SICONFI is filled separately by
     * preencherFonteRecursoSiconfi.
     */
    private void preencherCombos() {
        preencherQuadro();
        preencherQuadroSaude();
        preencherSiope();
        preencherCFSiconfi();
    }

    /**
     * Set only when a row is inserted: COMP_CADASTRO takes the competence given to the
     * constructor.
     */
    @Override
    protected CampoValor[] camposExtrasInserir() {
        CampoValor[] cv = new CampoValor[1];
        cv[0] = new CampoValor(competencia + "", "COMP_CADASTRO");
        return cv;
    }

    /**
     * True only when editing a key that starts with 9 and a row with first digit 0 and the same
     * remaining digits exists. For key "'912610000'" it looks for '012610000'.
     */
    boolean verificaRecurso9() {
        if (!isInsercao()) {
            if (chave_valor[0].substring(1, 2).equals("9")) {
                String sql = "select ID_RECURSO\n"
                        + "from CONTABIL_RECURSO\n"
                        + "where ID_RECURSO = '0" + chave_valor[0].substring(2, chave_valor[0].length());
                Vector<Object[]> v = acesso.getVector(sql);
                if (v.size() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the six-column balance grid and its editors, then connects modeloTeclasSaldo and a
     * listener that recalculates derived values when the Saldo cell is edited.
     */
    private void iniciarTabelaSaldo() {
        // Exercício
        txtExercicio = new EddyNumericField();
        // The exercise cell accepts whole numbers only and shows no decimal places.
        txtExercicio.setIntegerOnly(true);
        txtExercicio.setDecimalFormat("0");
        txtExercicio.setBorder(new LineBorder(Color.black));
        txtExercicio.setFont(tblRecurso.getFont());
        // Saldo
        txtSaldo = new EddyNumericField();
        txtSaldo.setFont(tblRecurso.getFont());
        txtSaldo.setBorder(new LineBorder(Color.black));
        // Resto
        txtResto = new EddyNumericField();
        txtResto.setFont(tblRecurso.getFont());
        txtResto.setBorder(new LineBorder(Color.black));

        // livre
        txtLivre = new EddyNumericField();
        txtLivre.setFont(tblRecurso.getFont());
        txtLivre.setBorder(new LineBorder(Color.black));

        // Orgão
        txtOrgao = new JTextField();
        txtOrgao.setBorder(new LineBorder(Color.black));
        txtOrgao.setFont(tblRecurso.getFont());

        // Modelo da tabela
        mdlSaldo = new EddyTableModel();
        // mdlSaldo replaces the empty placeholder model from initComponents. Column indexes 0 to 5
        // follow the order added below and are used as numbers throughout the class.
        tblRecurso.setModel(mdlSaldo);

        Column c = new Column();
        c.setColumn("Exercício");
        c.setAlign(0);
        c.setDataType(Types.INTEGER);
        mdlSaldo.addColumn(c);

        c = new Column();
        c.setColumn("Saldo");
        c.setAlign(4);
        c.setDataType(Types.NUMERIC);
        mdlSaldo.addColumn(c);

        c = new Column();
        c.setColumn("Saldo Resto");
        c.setAlign(4);
        c.setDataType(Types.NUMERIC);
        mdlSaldo.addColumn(c);

        c = new Column();
        c.setColumn("Saldo Livre");
        c.setAlign(4);
        c.setDataType(Types.NUMERIC);
        mdlSaldo.addColumn(c);

        c = new Column();
        c.setColumn("Orgão");
        c.setAlign(0);
        c.setDataType(Types.VARCHAR);
        mdlSaldo.addColumn(c);

        c = new Column();
        c.setColumn("Restos a pagar cancelados");
        c.setAlign(4);
        c.setDataType(Types.NUMERIC);
        mdlSaldo.addColumn(c);

        // Configurações da tabela
        int[] tamanhoColunas = new int[]{35, 90, 90, 90, 25, 130,};
        // tamanhoColunas needs one width per column; its six entries match the six columns added
        // above.
        for (int i = 0; i < tblRecurso.getColumnModel().getColumnCount(); i++) {
            tblRecurso.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblRecurso.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        // Only the first five columns get editors. Column 5, cancelled restos, is always computed.
        tblRecurso.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(txtExercicio));
        tblRecurso.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(txtSaldo));
        tblRecurso.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(txtResto));
        tblRecurso.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(txtLivre));
        tblRecurso.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(txtOrgao));

        //
        // Controle de teclas
        //
        modeloTeclasSaldo = new ModeloTeclas() {
            // Each key action is forwarded to the matching private method, except cancel, which is
            // written out here.
            @Override
            public StatusTabela inserir() {
                return inserirItem();
            }

            @Override
            public StatusTabela salvar() {
                return salvarItem();
            }

            // Discards the pending row: a new row is removed, while an edited row gets its saved
            // values back and its colour cleared. If the grid becomes empty, a fresh insertion row
            // is started.
            @Override
            public StatusTabela cancelar() {
                if (linhaEdicaoRecurso != null) {
                    tblRecurso.editCellAt(-1, -1);
                    // Any status other than ALTERACAO means the row was only added in the grid, so
                    // removing it loses nothing saved.
                    if (modeloTeclasSaldo.getStatusTabela() != StatusTabela.ALTERACAO) {
                        int idx = mdlSaldo.getRowIndex(linhaEdicaoRecurso);
                        if (idx != -1) {
                            mdlSaldo.removeRow(idx);
                        }
                    } else {
                        desfazerEdicaoLinha();
                        mdlSaldo.fireTableDataChanged();
                        linhaEdicaoRecurso.setRowEditable(false);
                        // Only cells 0 and 1 were coloured by inserirItem and alterarItem, so only
                        // those are reset.
                        for (int i = 0; i <= 1; i++) {
                            linhaEdicaoRecurso.getCell(i).setForeground(null);
                        }
                        int idx_edicao = mdlSaldo.getRowIndex(linhaEdicaoRecurso);
                        mdlSaldo.fireTableRowsUpdated(idx_edicao, idx_edicao);
                    }
                    linhaEdicaoRecurso = null;
                    if (mdlSaldo.getRowCount() == 0) {
                        return inserirItem();
                    }
                }
                return StatusTabela.NAVEGACAO;
            }

            @Override
            public StatusTabela remover() {
                return removerItem();
            }

            @Override
            public StatusTabela alterar() {
                return alterarItem();
            }

            // Updates the four link labels only when the status actually changes. While inserting
            // or editing, only Salvar and Cancelar are enabled; while browsing, only Inserir and
            // Remover are.
            @Override
            public void setStatusTabela(StatusTabela statusTabela) {
                if (statusTabela != getStatusTabela()) {
                    switch (statusTabela) {
                        case INSERCAO:
                        case ALTERACAO:
                            lblInserir1.setEnabled(false);
                            lblRemover1.setEnabled(false);
                            lblCancelar1.setEnabled(true);
                            lblSalvar1.setEnabled(true);
                            break;
                        case NAVEGACAO:
                            lblInserir1.setEnabled(true);
                            lblRemover1.setEnabled(true);
                            lblCancelar1.setEnabled(false);
                            lblSalvar1.setEnabled(false);
                            break;
                    }
                    super.setStatusTabela(statusTabela);
                }
            }
        };
        // Attaches the key handling to tblRecurso; the link labels call the same object.
        modeloTeclasSaldo.instalar(tblRecurso);
        DefaultCellEditor ed1 = (DefaultCellEditor) tblRecurso.getColumnModel().getColumn(1).getCellEditor();
        ed1.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                // A record without a key has no stored data to recalculate from, so editing Saldo
                // does nothing more.
                if (chave_valor == null) {
                    return;
                }
                int idx_edicao = mdlSaldo.getRowIndex(linhaEdicaoRecurso);
                // Resto, cancelled amount and free balance are fetched for this code, exercise and
                // órgão; livre is derived from the resto and the Saldo just typed.
                CalcularValorItensAplicacao cal = new CalcularValorItensAplicacao();
                double vlCancelado = cal.getCancelado(chave_valor[0].toString(), acesso, id_exercicio, id_orgao, 10);
                double valResto = cal.getRestosAbertos(acesso, chave_valor[0].toString().replace("'", ""), id_exercicio, id_orgao);
                // Saldo is held as Brazilian-formatted text, for example "1.234,56", and is parsed
                // back into a double.
                double valSaldo = Util.parseBrStrToDouble(mdlSaldo.getRow(idx_edicao).getCell(1).getData().toString());
                double livre = cal.calcular(valResto, valSaldo, chave_valor[0].toString(), acesso, id_exercicio, id_orgao, 10);

                // A cell holding an empty string blocks the update with a message; a null cell
                // skips that check.
                if (mdlSaldo.getRow(idx_edicao).getCell(0).getData() != null && mdlSaldo.getRow(idx_edicao).getCell(0).getData().toString().isEmpty()) {
                    Util.mensagemAlerta("Digite um exercicio!");
                }
                else if(mdlSaldo.getRow(idx_edicao).getCell(4).getData() != null && mdlSaldo.getRow(idx_edicao).getCell(4).getData().toString().isEmpty() ){
                    Util.mensagemAlerta("Digite um orgão!");
                } else {
                    // The computed values overwrite the non-editable Saldo Resto, Saldo Livre and
                    // cancelled cells, then the table is told to repaint them.
                    if (modeloTeclasSaldo.getStatusTabela() != StatusTabela.ALTERACAO) {
                         mdlSaldo.getRow(idx_edicao).setCellData(2, Util.parseSqlToBrFloat(valResto - vlCancelado));
                    }
                    mdlSaldo.getRow(idx_edicao).setCellData(2, Util.parseSqlToBrFloat(valResto));
                    mdlSaldo.getRow(idx_edicao).setCellData(3, Util.parseSqlToBrFloat(livre));
                    mdlSaldo.getRow(idx_edicao).setCellData(5, Util.parseSqlToBrFloat(vlCancelado));
                    mdlSaldo.fireTableCellUpdated(idx_edicao, 2);
                    mdlSaldo.fireTableCellUpdated(idx_edicao, 3);
                    mdlSaldo.fireTableRowsUpdated(idx_edicao, 5);
                    
                }
                
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

    }

    /**
     * Copies every saved cell back into the edited row. It needs linhaAntigaRecurso from
     * alterarItem, so it runs only for ALTERACAO.
     */
    private void desfazerEdicaoLinha() {
        for (int i = 0; i < linhaAntigaRecurso.getCellCount(); i++) {
            linhaEdicaoRecurso.setCellData(i, linhaAntigaRecurso.getCell(i).getData());
        }
    }

    /**
     * Saves the pending grid row. A record that is still new is first validated and saved through
     * the base class so the balance has a key to point at. After that the row is inserted or
     * updated depending on the status.
     */
    private StatusTabela salvarItem() {
        // On failure the current status is returned unchanged, so the row stays open for editing.
        if (isInsercao()) {
            if (!salvar()) {
                return modeloTeclasSaldo.getStatusTabela();
            }
            if (!aplicar()) {
                return modeloTeclasSaldo.getStatusTabela();
            } else {
                // From now on the record counts as saved, and its key is the quoted unmasked code
                // used in the balance SQL.
                setChaveValor(chave_valor = new String[]{Util.quotarStr(Util.desmascarar(txtCodigo.getMask(), txtCodigo.getText()))});

            }
        }

        // Commits whatever is still typed in a cell. When no cell is being edited, getCellEditor
        // is null and the exception is ignored.
        try {
            tblRecurso.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }

        int idx_edicao = mdlSaldo.getRowIndex(linhaEdicaoRecurso);
        // Dados de edição
        String exercicio;
        double valor;
        double resto;
        double livre;
        String cod_orgao;
        // Any empty cell makes toString fail. The user is asked to fill órgão, exercise and value,
        // and the row stays open.
        try {
            exercicio = mdlSaldo.getValueAt(idx_edicao, 0).toString();
            valor = Util.parseBrStrToDouble(mdlSaldo.getValueAt(idx_edicao, 1).toString());
            resto = Util.parseBrStrToDouble(mdlSaldo.getValueAt(idx_edicao, 2).toString());
            livre = Util.parseBrStrToDouble(mdlSaldo.getValueAt(idx_edicao, 3).toString());
            cod_orgao = mdlSaldo.getValueAt(idx_edicao, 4).toString();
        } catch (Exception ex) {
            Util.mensagemAlerta("É necessário digitar orgão, exercício e um valor!");
            return modeloTeclasSaldo.getStatusTabela();
        }

        if (modeloTeclasSaldo.getStatusTabela() == StatusTabela.INSERCAO) {
            int id_recursosaldo = 0;
            // Outside SQL Server the key comes from the GEN_RECURSO_SALDO generator and goes into
            // the insert. On SQL Server it stays 0, so the column is left out. With a generated
            // 57, the insert starts "ID_RECURSOSALDO, ID_RECURSO, ..." with values "57, ".
            if (!acesso.getSgbd().equals("sqlserver")) {
                id_recursosaldo = Acesso.generatorFirebird(acesso.getEddyConexao(), "GEN_RECURSO_SALDO");
            }
            String sql = "insert into CONTABIL_RECURSO_SALDO ( " + (id_recursosaldo != 0 ? "ID_RECURSOSALDO, " : "") + "ID_RECURSO, ID_EXERCICIO, VALOR, RESTO, LIVRE, ID_ORGAO) values ( "
                    + (id_recursosaldo != 0 ? id_recursosaldo + ", " : "") + chave_valor[0] + ", "
                    + exercicio + ", "
                    + valor + ", "
                    + resto + ", "
                    + livre + ", "
                    + Util.quotarStr(cod_orgao) + ")";
            acesso.executarSQL(sql);

            // On SQL Server the key of the row just inserted is read back as the largest
            // ID_RECURSOSALDO and stored in mapKeys for later edits and removals.
            String sql_id_recursosaldo = "select max(id_recursosaldo) from CONTABIL_RECURSO_SALDO ";
            if (!acesso.getSgbd().equals("sqlserver")) {
                mapKeys.put(mdlSaldo.getRow(idx_edicao), id_recursosaldo);
            } else {
                mapKeys.put(mdlSaldo.getRow(idx_edicao), acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql_id_recursosaldo));
            }
            // Salva alterações
        } else if (modeloTeclasSaldo.getStatusTabela() == StatusTabela.ALTERACAO) {
            // The row must already be in mapKeys, because it was loaded, inserted or rewritten
            // earlier; the update is limited to that one balance record.
            int id_recursosaldo = mapKeys.get(mdlSaldo.getRow(idx_edicao));
            String sql = "update CONTABIL_RECURSO_SALDO set ID_EXERCICIO = " + exercicio + ", "
                    + "VALOR =  " + valor + ", "
                    + "RESTO =  " + resto + ", "
                    + "LIVRE =  " + livre + ", "
                    + "ID_ORGAO = " + Util.quotarStr(cod_orgao) + " "
                    + "where ID_RECURSO = " + chave_valor[0]
                    + " and ID_RECURSOSALDO = " + id_recursosaldo;
            acesso.executarSQL(sql);

        }
        // Encerra a edição da linha
        Row row = mdlSaldo.getRow(idx_edicao);
        // Ends the edit: the row is locked and its colours reset, the grid goes back to NAVEGACAO,
        // and linhaEdicaoRecurso is cleared.
        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);
        mdlSaldo.fireTableRowsUpdated(idx_edicao, idx_edicao);
        modeloTeclasSaldo.setStatusTabela(StatusTabela.NAVEGACAO);
        mdlSaldo.fireTableRowsUpdated(idx_edicao, idx_edicao);
        linhaEdicaoRecurso = null;

        return StatusTabela.NAVEGACAO;
    }

    /**
     * Deletes the selected balance both in the database, using its mapKeys id, and in the grid. If
     * nothing is left, a new insertion row starts at once.
     */
    private StatusTabela removerItem() {
        if (tblRecurso.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return modeloTeclasSaldo.getStatusTabela();
        }
        if (Util.confirmado("Tem certeza que deseja remover o item selecionado?")) {
            int idx_edicao = tblRecurso.getSelectedRow();
            String id = chave_valor[0];
            Row linhaRemovida = mdlSaldo.getRow(idx_edicao);

            // Expects a mapKeys entry for the row; rows come from the database, salvarItem or
            // salvarSaldo, and each of these adds one.
            int id_recursosaldo = mapKeys.get(linhaRemovida);
            String sql
                    = "delete from CONTABIL_RECURSO_SALDO where "
                    + "ID_RECURSO = " + id + " "
                    + "and ID_RECURSOSALDO = " + id_recursosaldo;
            acesso.executarSQL(sql);
            mdlSaldo.removeRow(idx_edicao);

            mdlSaldo.fireTableRowsDeleted(idx_edicao, idx_edicao);
            mapKeys.remove(linhaRemovida);
            // An empty grid goes straight into insertion, just as a cancel on the last row does.
            if (mdlSaldo.isEmpty()) {
                modeloTeclasSaldo.setStatusTabela(inserirItem());
            }
            lblInserir1.setEnabled(true);
            lblCancelar1.setEnabled(false);
            lblRemover1.setEnabled(true);
            lblSalvar1.setEnabled(false);

            return modeloTeclasSaldo.getStatusTabela();
        }
        return modeloTeclasSaldo.getStatusTabela();
    }

    /**
     * Opens the selected row for editing. The old values are copied first, the first two cells are
     * coloured, and only exercise, Saldo and órgão become editable, since the other columns are
     * derived.
     */
    private StatusTabela alterarItem() {
        if (tblRecurso.getSelectedRow() != -1) {
            tblRecurso.setEditingRow(tblRecurso.getSelectedRow());
            linhaEdicaoRecurso = mdlSaldo.getRow(tblRecurso.getEditingRow());

            //Guarda valores antigos
            linhaAntigaRecurso = new Row(linhaEdicaoRecurso.getCellCount());
            // The copy keeps only the cell data, which is all desfazerEdicaoLinha restores.
            for (int i = 0; i < linhaEdicaoRecurso.getCellCount(); i++) {
                linhaAntigaRecurso.setCellData(i, linhaEdicaoRecurso.getCell(i).getData());
            }
            // Altera a cor das celulas
            for (int i = 0; i <= 1; i++) {
                linhaEdicaoRecurso.getCell(i).setForeground(CorTabela.CorInsercao);

            }
            int i = mdlSaldo.getRowIndex(linhaEdicaoRecurso);
            mdlSaldo.fireTableRowsUpdated(i, i);
            // Columns 2 and 3 stay locked; the Saldo editor listener recalculates them.
            linhaEdicaoRecurso.getCell(0).setEditable(true);
            linhaEdicaoRecurso.getCell(1).setEditable(true);
            linhaEdicaoRecurso.getCell(2).setEditable(false);
            linhaEdicaoRecurso.getCell(3).setEditable(false);
            linhaEdicaoRecurso.getCell(4).setEditable(true);
            lblInserir1.setEnabled(false);
            lblCancelar1.setEnabled(true);
            lblRemover1.setEnabled(false);
            lblSalvar1.setEnabled(true);

            return StatusTabela.ALTERACAO;
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }

        return modeloTeclasSaldo.getStatusTabela();
    }

    /**
     * Same discard logic as the cancel override, but it closes any open cell editor first and
     * clears the colour of all six cells. salvarSaldo calls it before rewriting the grid.
     */
    private StatusTabela cancelarItem() {

        try {
            tblRecurso.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }

        if (linhaEdicaoRecurso != null) {
            tblRecurso.editCellAt(-1, -1);
            // A row that is not in ALTERACAO was never saved, so it is just removed from the grid.
            if (modeloTeclasSaldo.getStatusTabela() != StatusTabela.ALTERACAO) {
                int idx = mdlSaldo.getRowIndex(linhaEdicaoRecurso);
                if (idx != -1) {
                    mdlSaldo.removeRow(idx);
                }
            } else {
                desfazerEdicaoLinha();
                mdlSaldo.fireTableDataChanged();

                linhaEdicaoRecurso.setRowEditable(false);
                for (int i = 0; i <= 5; i++) {
                    linhaEdicaoRecurso.getCell(i).setForeground(null);

                }
                int idx_edicao = mdlSaldo.getRowIndex(linhaEdicaoRecurso);
                mdlSaldo.fireTableRowsUpdated(idx_edicao, idx_edicao);

            }
            linhaEdicaoRecurso = null;

            // As with the key-driven cancel, an empty grid starts a new insertion row.
            if (mdlSaldo.getRowCount() == 0) {
                return inserirItem();
            }
        }
        return StatusTabela.NAVEGACAO;
    }

    /**
     * Appends an editable row, selects it and colours its first two cells. The órgão cell is
     * filled with the form's órgão; the Saldo Resto and Saldo Livre cells stay locked.
     */
    private StatusTabela inserirItem() {
        linhaEdicaoRecurso = mdlSaldo.addRow();
        int posicao = mdlSaldo.getRowIndex(linhaEdicaoRecurso);
        for (int i = 0; i <= 1; i++) {
            linhaEdicaoRecurso.getCell(i).setForeground(CorTabela.CorInsercao);

        }
        mdlSaldo.fireTableRowsInserted(posicao, posicao);
        tblRecurso.setRowSelectionInterval(posicao, posicao);
        tblRecurso.setEditingRow(posicao);
        linhaEdicaoRecurso.getCell(0).setEditable(true);
        linhaEdicaoRecurso.getCell(1).setEditable(true);
        linhaEdicaoRecurso.getCell(2).setEditable(false);
        linhaEdicaoRecurso.getCell(3).setEditable(false);
        linhaEdicaoRecurso.getCell(4).setEditable(true);
        linhaEdicaoRecurso.getCell(4).setData(id_orgao);
        lblInserir1.setEnabled(false);
        lblCancelar1.setEnabled(true);
        lblRemover1.setEnabled(false);
        lblSalvar1.setEnabled(true);

        // The caller records this status, which switches the labels to save/cancel mode.
        return StatusTabela.INSERCAO;
    }

    /**
     * Rewrites every balance of the record from the grid. Any open edit is cancelled first, all
     * existing saldo rows are deleted, and one row is inserted per grid line.
     */
    private void salvarSaldo() {
        if (chave_valor != null) {
            // Cancelling first means a half-typed new row is dropped and an edited row returns to
            // its saved values before the grid is written.
            if (modeloTeclasSaldo.getStatusTabela() != StatusTabela.NAVEGACAO) {
                cancelarItem();
            }
            String sql = "delete from CONTABIL_RECURSO_SALDO where ID_RECURSO = " + chave_valor[0];
            acesso.executarSQL(sql);

            for (int i = 0; i < mdlSaldo.getRowCount(); i++) {
                String id = mdlSaldo.getValueAt(i, 0).toString();
                double valor = Util.parseBrStrToDouble(mdlSaldo.getValueAt(i, 1).toString());
                double resto = Util.parseBrStrToDouble(mdlSaldo.getValueAt(i, 2).toString());
                double livre = Util.parseBrStrToDouble(mdlSaldo.getValueAt(i, 3).toString());
                String cod_orgao = mdlSaldo.getValueAt(i, 4).toString();
                // Each reinserted row gets a new generator key, and mapKeys is updated so later
                // edits and removals hit the new records rather than the deleted ones.
                int id_recursosaldo = Acesso.generatorFirebird(acesso.getEddyConexao(), "GEN_RECURSO_SALDO");
                sql = "insert into CONTABIL_RECURSO_SALDO "
                        + "(ID_RECURSOSALDO, ID_RECURSO, ID_EXERCICIO, VALOR, RESTO, LIVRE, ID_ORGAO) values "
                        + "(" + id_recursosaldo + ", "
                        + chave_valor[0] + ", "
                        + id + ", "
                        + valor + ", "
                        + resto + ", "
                        + livre + ", "
                        + Util.quotarStr(cod_orgao) + ")";
                acesso.executarSQL(sql);
                mapKeys.put(mdlSaldo.getRow(i), id_recursosaldo);
            }
        }
    }

    /**
     * Loads the saved balances in exercise order. Values are turned into Brazilian-formatted text,
     * and each row's ID_RECURSOSALDO is kept in mapKeys.
     */
    private void preencherTabela() {
        if (chave_valor != null) {
            String sql = "select ID_EXERCICIO, VALOR, RESTO, LIVRE, ID_ORGAO, ID_RECURSOSALDO\n"
                    + "from CONTABIL_RECURSO_SALDO\n"
                    + "where ID_RECURSO = " + chave_valor[0] + "\n"
                    + "order by ID_EXERCICIO";
            for (Object[] obj : acesso.getVector(sql)) {
                Row r = mdlSaldo.addRow();
                r.setCellData(0, obj[0]);
                r.setCellData(1, Util.parseSqlToBrFloat(obj[1]));
                r.setCellData(2, Util.parseSqlToBrFloat(obj[2]));
                r.setCellData(3, Util.parseSqlToBrFloat(obj[3]));
                r.setCellData(4, obj[4]);
                // The cancelled column is not stored; it is computed by getCancelado for the row's
                // exercise and órgão.
                r.setCellData(5, Util.parseSqlToBrFloat(getCancelado(chave_valor[0].toString(), Integer.parseInt(obj[0].toString()), obj[4].toString())));
                mapKeys.put(r, Util.extrairInteiro(obj[5]));
            }
        }
    }

    /**
     * True when the twin row exists: '9' plus digits two to nine of the key. For key "'012610000'"
     * it checks ID_RECURSO '912610000'.
     */
    private boolean existeRecurso9() {
        String id = chave_valor[0];
        id = id.substring(2, 10);
        String sql = "select CO.ID_RECURSO from CONTABIL_RECURSO CO\n"
                + "where CO.ID_RECURSO = " + Util.quotarStr(9 + id);
        Vector v = acesso.getVector(sql);
        if (v.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserts the twin row, the code with its first digit replaced by 9, in its own transaction,
     * copying the form's name, flags and codes. It does nothing if the twin already exists; any
     * SQLException is rethrown unchecked.
     */
    private void insereRecurso9() {
        try {
            Connection c = acesso.novaTransacao();
            try {
                // With the dots removed, "01.261.0000" becomes "012610000"; dropping the first
                // character and prefixing 9 gives "912610000".
                String id_ = "9" + Util.desmascarar(".", txtCodigo.getText()).substring(1);
                if (acesso.getPrimeiroValorInt(c, "select count(1) from CONTABIL_RECURSO where ID_RECURSO = " + Util.quotarStr(id_)) == 0) {
                    String sql = "insert into CONTABIL_RECURSO"
                            + " (ID_RECURSO, NOME, NIVEL, COMP_CADASTRO, VINCULO_CONVENIO, QUADRO, QUADRO_SAUDE, VINCULO_EDUCACAO, IS_ATIVO, DOMICILIO_BANCARIO, FUNDEB_MAGISTERIO, FUNDEB_OUTROS, FONTE_RECURSO_SICONFI, COD_SIOPE, CF_SICONFI)"
                            + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                    PreparedStatement ps = c.prepareStatement(sql);
                    ps.setString(1, id_);
                    ps.setString(2, txtNome.getText());
                    ps.setInt(3, 1);
                    ps.setInt(4, competencia);
                    ps.setString(5, chkVinculoConvenio.isSelected() ? "S" : "N");
                    CampoValor cv;
                    cv = (CampoValor) txtQuadro.getSelectedItem();
                    ps.setString(6, cv == null ? null : cv.getCampo());
                    cv = (CampoValor) txtSaude.getSelectedItem();
                    ps.setString(7, cv == null ? null : cv.getCampo());
                    ps.setString(8, chkVinculoSalarioEducacao.isSelected() ? "S" : "N");
                    ps.setString(9, chkAtivo.isSelected() ? "S" : "N");
                    ps.setString(10, chkDomicilioBancario.isSelected() ? "S" : "N");
                    ps.setString(11, chkMagisterio.isSelected() ? "S" : "N");
                    ps.setString(12, chkOutros.isSelected() ? "S" : "N");
                    cv = (CampoValor) txtSiconfi.getSelectedItem();
                    ps.setString(13, cv == null ? "null" : cv.getCampo());
                    cv = (CampoValor) txtSiope.getSelectedItem();
                    ps.setString(14, cv == null ? "null" : cv.getCampo());
                    cv = (CampoValor) txtCF.getSelectedItem();
                    ps.setString(15, cv == null ? "" : cv.getCampo());

                    ps.executeUpdate();
                    // Committed only when the insert ran; the connection is closed in every case
                    // by the finally block.
                    c.commit();
                }
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Rejects a code already used by another application-level row, with NIVEL above 0. It returns
     * false and shows a message when a match is found; an SQL error is logged and the save goes
     * ahead.
     */
    private boolean validarRecurso() {
        boolean out = true;
        String aplicacao = Util.desmascarar(txtCodigo.getMask(), txtCodigo.getText()).trim();
        int pos = aplicacao.length();

        if (validarCodAplicacao) {
            // Compares only the part after the first two digits, so the same application under
            // another recurso also counts. For "012610000" the SQL substring from position 3 for 9
            // characters is compared with "2610000".
            String sql = "select count(*)\n" +
                    "from contabil_recurso cr \n" +
                    "where cr.nivel > 0 \n" +
                    "and substring(cr.id_recurso from 3 for " + (pos) + ") = " + Util.quotarStr(aplicacao.substring(2, pos)) + "\n";
                    if (!isInsercao()) {
                        // When editing, the record itself and its twin starting with 9 are
                        // excluded, so neither counts as a duplicate.
                        sql += " and cr.id_recurso <> " + chave_valor[0] + " and cr.id_recurso <> " + Util.quotarStr(9 + aplicacao.substring(1, pos));
                    }
            try {
                ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
                while (rs.next()) {
                    if (rs.getInt(1) > 0) {
                        out = false;
                        Util.mensagemAlerta("Já existe aplicações (com outra fonte de recurso) usando esse código de aplicação: " + aplicacao.substring(2, pos) + " ... Operação não será permitida.");
                    }
                }
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(CodigoAplicacaoCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // Exact match on the whole unmasked code; here the code goes into the SQL without
            // quotes.
            String sql = "select count(*)\n" +
                    "from contabil_recurso cr \n" +
                    "where cr.nivel > 0 \n" +
                    "and cr.id_recurso = " + aplicacao;
                    if (!isInsercao()) {
                        sql += " and cr.id_recurso <> " + chave_valor[0] + " and cr.id_recurso <> " + Util.quotarStr(9 + aplicacao.substring(1, pos));
                    }
            try {
                ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
                while (rs.next()) {
                    if (rs.getInt(1) > 0) {
                        out = false;
                        Util.mensagemAlerta("Já existe aplicações (com outra fonte de recurso) usando esse código de aplicação: " + aplicacao.substring(2, pos) + " ... Operação não será permitida.");
                    }
                }
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(CodigoAplicacaoCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return out;
    }

    /**
     * Sum of cancelled restos for one code, exercise and órgão, returned with its sign flipped.
     * The code is matched on digits two to nine of the ID, so the code and its twin starting with
     * 9 are both counted.
     */
    private double getCancelado(String recurso, int exercicio, String id_orgao) {
        String conta = "";
        EddyConnection transacao = acesso.getEddyConexao();
        // From 2017 the account list comes from comum.Funcao for current account type "17";
        // earlier years use the fixed list.
        if (exercicio >= 2017) {
            conta = comum.Funcao.getListaContaCorrente(transacao, "17", exercicio);
        } else {
            conta = "'631990000', '632910100'";
        }
        // For key "'012610000'", recurso.subSequence(2, 10) is "12610000". IDs "012610000" and
        // "912610000" both cast to 12610000 and match, through either the ficha's recurso or the
        // variation's own recurso.
        String sql = "select sum(e.valor)* -1\n"
                + "from CONTABIL_VARIACAO E\n"
                + "inner join CONTABIL_EMPENHO EMR on EMR.ID_EMPENHO = E.ID_EMPENHO and EMR.ID_EXERCICIO = E.ANO and EMR.ID_ORGAO = E.ID_ORGAO and EMR.TIPO_DESPESA = 'EMR' and EMR.NUMERO = 0\n"
                + "inner join CONTABIL_FICHA_DESPESA FD on FD.ID_FICHA = EMR.ID_FICHA and FD.ID_ORGAO = EMR.ID_ORGAO and FD.ID_EXERCICIO = EMR.ID_EXERCICIO\n"
                + "inner join CONTABIL_DESPESA D on D.ID_REGDESPESA = EMR.ID_SUBELEMENTO\n"
                + "inner join CONTABIL_RECURSO R on R.ID_RECURSO = FD.ID_APLICACAO\n"
                + "inner join FORNECEDOR F on F.ID_FORNECEDOR = EMR.ID_FORNECEDOR and F.ID_ORGAO = EMR.ID_ORGAO\n"
                + "inner join CONTABIL_EVENTO ev on ev.ID_FICHA = e.ID_FICHA and ev.ID_EXERCICIO = e.ID_EXERCICIO\n"
                + "inner join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = ev.ID_REGPLANO\n"
                + "LEFT JOIN CONTABIL_ORDEM_ITEM OI ON OI.ID_REGEMPENHO = EMR.ID_REGEMPENHO\n"
                + "where E.ID_EXERCICIO = " + exercicio + " and E.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and (E.ID_FICHA IN (8,50,53,54) or p.ID_PLANO IN (" + conta + ")) \n"
                + "and extract(year from E.DATA)  = " + exercicio + "\n"
                + "and (cast(substring(R.ID_RECURSO from 2 for 8) as integer) = " + recurso.subSequence(2, 10) + "\n"
                + "or cast(substring(E.ID_RECURSO from 2 for 8) as integer) = " + recurso.subSequence(2, 10) + ")";

        Vector v = acesso.getVector(sql);

        // An aggregate query always returns one row, so get(0) exists. The sum is null when
        // nothing matches, and the result then depends on how Util.extrairDouble handles null.
        double total = Util.extrairDouble(((Object[]) v.get(0))[0]);

        return total;
    }

    /**
     * Fills the SICONFI list for the form's exercise through comum.Funcao, after the other lists.
     */
    private void preencherFonteRecursoSiconfi() {
        comum.Funcao.preencherSiconfi(txtSiconfi, acesso, id_exercicio);
    }

// </editor-fold>      
    // <editor-fold defaultstate="collapsed" desc=" Variables Declaration ">//GEN-BEGIN:variables
    private JButton btnCancelar;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JCheckBox chkAtivo;
    private JCheckBox chkDomicilioBancario;
    private JCheckBox chkMagisterio;
    private JCheckBox chkOutros;
    private JCheckBox chkVinculoConvenio;
    private JCheckBox chkVinculoSalarioEducacao;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator5;
    public EddyLinkLabel labAjuda1;
    private JLabel lblCF;
    public EddyLinkLabel lblCancelar1;
    public EddyLinkLabel lblInserir1;
    private JLabel lblRecurso;
    public EddyLinkLabel lblRemover1;
    public EddyLinkLabel lblSalvar1;
    private JPanel pnlBaixo;
    private JPanel pnlCorpo;
    private JTable tblRecurso;
    private JComboBox txtCF;
    private EddyFormattedTextField txtCodigo;
    private JTextField txtNome;
    private JComboBox txtQuadro;
    private JComboBox txtSaude;
    private JComboBox txtSiconfi;
    private JComboBox txtSiope;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
}
