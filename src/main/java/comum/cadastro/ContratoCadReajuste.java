/*
 * Swing panel that lists, edits and stores the readjustment rows of one contract in
 * CONTABIL_CONTRATO_REAJUSTE. preencher loads the rows and the reference choices into tblReajuste.
 * It also records in linhasNaoEditaveis every row whose accounting month mesEncerradoContabil
 * reports as closed. salvar walks the same model and inserts or updates each valid, unlocked row
 * in one transaction, then reloads through preencher. Row insertion and removal go through a
 * ModeloTeclasPadrao whose hooks validate the row, and a model listener keeps txtTotal equal to
 * the sum of the Valor column. preencher installs the Referência editor and fills the locked-row
 * set, so it has to run before rows are edited or saved.
 */
package comum.cadastro;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.tabela.ModeloTeclasPadrao;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class ContratoCadReajuste extends javax.swing.JPanel {
    /**
     * Gives the transactions (novaTransacao) and the database type string handed to Util.isDate;
     * it is assigned only after initComponents and the column editors are set up.
     */
    private Acesso acesso;
    private String id_orgao;
    private String usuario;
    /**
     * Contract id used by the Salvar link; it is set only through setIdContrato, and salvar
     * refuses with an alert while it is null or blank.
     */
    private String idContrato;
    /**
     * Read by the table model built in initComponents to decide whether Valor Material and Valor
     * Serviço are editable; the model copies it into its own flags when created, so later changes
     * do not alter editability.
     */
    @SuppressWarnings("FieldMayBeFinal")
    private int idContratacao = 0;

    /**
     * Command handler bound to tblReajuste; the hooks overridden in the constructor gate its row
     * insertion and removal, and the Inserir and Remover links delegate to it.
     */
    private ModeloTeclasPadrao mtp;
    /**
     * The model installed by initComponents, cast back so rows can be read as Vectors by column
     * index 0..7: id, data, observação, valor, referência, data contabilização, valor material,
     * valor serviço.
     */
    @SuppressWarnings("FieldMayBeFinal")
    private DefaultTableModel mdl;
    /**
     * Model row positions whose accounting month was closed when preencher loaded them; these rows
     * are not written by salvar and are editable only in column 5 by the privileged users. It is
     * cleared by preencher and limpar.
     */
    private HashSet<Integer> linhasNaoEditaveis = new HashSet<Integer>();
    /**
     * Cell editor for the Referência column; preencher refills it with CampoValor items for the
     * contract and its child contracts.
     */
    @SuppressWarnings("FieldMayBeFinal")
    private JComboBox edtReferencia = new JComboBox();
    private final EddyNumericField edtValorMaterial = new EddyNumericField();
    private final EddyNumericField edtValorServico = new EddyNumericField();

    /**
     * idExercicio is captured only by the insertion check, which rejects new rows dated in another
     * year; somenteLeitura disables the table and the three links.
     */
    ContratoCadReajuste(Acesso acesso, String id_orgao, int idExercicio, boolean somenteLeitura, String usuario, int idContratacao) {
        // Must come before initComponents, because the table model created there reads
        // idContratacao in its field initializers.
        this.idContratacao = idContratacao;

        initComponents();

        if (somenteLeitura) {
            tblReajuste.setEnabled(false);
            lblInserir.setEnabled(false);
            lblRemover.setEnabled(false);
            lblSalvar.setEnabled(false);
        }        

        // The listener recalculates txtTotal on every model event, including the addRow calls made
        // by preencher and addLinhaEmBranco.
        mdl = (DefaultTableModel) tblReajuste.getModel();

        mdl.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                calcularTotal();
            }
        });

        // Columns 1 and 5 get the date mask editor and columns 3, 6 and 7 numeric editors; this
        // needs the columns of the model set in initComponents.
        Util.addOnColumnEddyFormattedEditor("##/##/####", tblReajuste.getFont(), tblReajuste.getColumnModel().getColumn(1)); // Data
        Util.addOnColumnEddyDoubleEditor(tblReajuste.getFont(), tblReajuste.getColumnModel().getColumn(3)); // Valor
        Util.addOnColumnEddyFormattedEditor("##/##/####", tblReajuste.getFont(), tblReajuste.getColumnModel().getColumn(5)); // Data contabilização
        Util.addOnColumnEddyDoubleEditor(tblReajuste.getFont(), tblReajuste.getColumnModel().getColumn(6)); // Valor material
        Util.addOnColumnEddyDoubleEditor(tblReajuste.getFont(), tblReajuste.getColumnModel().getColumn(7)); // Valor serviço

        
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.usuario = usuario;

        mtp = new ModeloTeclasPadrao(tblReajuste) {

            // Checks run in order (blank template, accounting date, reajuste date, exercise year,
            // closed month, observação, positive valor), and the first failure shows an alert and
            // returns false.
            @Override
            public boolean podeInserirNovaLinha(Vector vector) {
                // Commits any cell still being edited so the vector holds the typed values.
                tblReajuste.editingStopped(null);

                // When column 5 is null or empty the accounting date falls back to today, so the
                // year and month checks below then use today's date.
                String data = Util.extrairStr(vector.get(5) != null && !vector.get(5).toString().isEmpty() ? vector.get(5) : Util.parseSqlToBrDate(new Date())).trim(); //DT_CONTABILIZACAO
                String observacao = Util.extrairStr(vector.get(2)).trim(); // Observacao
                Double valor = (Double) vector.get(3); // Valor

                Integer id = (Integer) vector.get(0);

                Date dt = Util.parseBrStrToDate(data);
                int anoData = Util.getAno(dt);
                int mes = Util.getMes(dt);

                // A row with no id, accounting date, observação or valor counts as the untouched
                // blank row and is refused without an alert.
                if (id == null && data.isEmpty() && observacao.isEmpty() && valor == null) {
                    return false;
                }

                if (data.isEmpty() || !Util.isDate(data, acesso.getSgbd())) {
                    Util.mensagemAlerta("Digite uma data válida!");
                    return false;
                }
                String dataReajuste = Util.extrairStr(vector.get(1)).trim(); // Data
                if (dataReajuste.isEmpty() || !Util.isDate(dataReajuste, acesso.getSgbd())) {
                    Util.mensagemAlerta("Digite uma data válida!");
                    return false;
                }
                // The year rule applies only to rows without an id, that is, rows not yet saved:
                // an accounting date in the year before idExercicio is rejected.
                if (id == null && anoData != idExercicio) {
                    Util.mensagemAlerta("O ano informado na data e diferente do exercicio corrente");
                    return false;
                }

                // The closed-month check is skipped when the last model row is one of the rows
                // preencher locked.
                if (id == null && !linhasNaoEditaveis.contains(mdl.getRowCount() - 1)
                        && comum.Funcao.mesEncerradoContabil(acesso, id_orgao, idExercicio, mes)) {
                    Util.mensagemAlerta("O mês digitado está encerrado");
                    return false;
                }

                if (observacao.isEmpty()) {
                    Util.mensagemAlerta("Digite uma observação!");
                    return false;
                }
                if (valor == null || valor <= 0) {
                    Util.mensagemAlerta("Digite um valor válido!");
                    return false;
                }
                return true;
            }

            @Override
            public void aposInserirNovaLinha(Vector v, int linha_inserida) {
                // Pre-fills the accounting date of the inserted row with today, as
                // addLinhaEmBranco does.
                v.set(5, Util.parseSqlToBrDate(new Date())); // Data contabilizacao
            }

            // Refuses removal when the row's month is closed; after confirmation it deletes the
            // row from the database at once, in its own transaction, independently of salvar.
            @Override
            public boolean podeRemoverLinha(Vector vector) {
                tblReajuste.editingStopped(null);

                // Only a null column 5 falls back to the reajuste date; an empty string there
                // leaves data blank and skips the month check.
                String data = Util.extrairStr(vector.get(5) == null ? vector.get(1) : vector.get(5)).trim(); //DT_CONTABILIZACAO
                if (!data.isEmpty()) {
                    Date dt = Util.parseBrStrToDate(data);
                    int id_exercicio = Util.getAno(dt);
                    int mes = Util.getMes(dt);
                    if (comum.Funcao.mesEncerradoContabil(acesso, id_orgao, id_exercicio, mes)) {
                        Util.mensagemAlerta("O mês está encerrado!");
                        return false;
                    }
                }

                if (Util.confirmado("Deseja remover o reajuste selecionado?")) {
                    // When the last row is being removed, a blank row is appended first so the
                    // grid never ends up empty.
                    if (tblReajuste.getRowCount() == 1) {
                        addLinhaEmBranco();
                    }
                    // A row never saved has a null id, and the delete then compares ID_REAJUSTE
                    // with null, which matches no row.
                    Integer id = (Integer) vector.get(0);
                    try (EddyConnection transacao = acesso.novaTransacao()) {
                        String sql = "delete from CONTABIL_CONTRATO_REAJUSTE where ID_REAJUSTE = " + id;
                        Statement stmt = transacao.createStatement();
                        stmt.executeUpdate(sql);
                        stmt.close();
                        transacao.commit();
                    } catch (SQLException ex) {
                        Util.erro("Falha ao remover reajuste.", ex);
                    }
                    return true;
                } else {
                    return false;
                }
            }

        };
    }

    // Cálculos:
    void calcularTotal() {
        // Sums column 3 over every row and skips nulls; rows holding 100.0, null and 50.5 give
        // 150.5.
        double total = 0;
        for (int i = 0; i < mdl.getRowCount(); i++) {
            Vector row = (Vector) mdl.getDataVector().get(i);
            Double vl = (Double) row.get(3); // valor
            if (vl != null) {
                total += vl;
            }
        }
        txtTotal.setValue(total);
    }

    /**
     * Clearing the data vector fires no event; the addRow in addLinhaEmBranco then fires one, and
     * the total is also set to zero explicitly before the locked rows are forgotten.
     */
    void limpar() {
        mdl.getDataVector().clear();
        addLinhaEmBranco();
        txtTotal.setValue(0L);
        linhasNaoEditaveis.clear();
    }

    private void retiraContratacao13(int idContratacao) {
        if (idContratacao == 13) {
            new DefaultTableModel(
                    new Object[][]{
                        {null, null, null, null},},
                    new String[]{
                        "Id.", "Data", "Observação", "Valor", "Referência", "Data Contabilização", "Valor Material", "Valor Serviço"}
            ) {
                Class[] types = new Class[]{
                    Integer.class, String.class, String.class, Double.class, JComboBox.class, String.class, Double.class, Double.class};
                boolean[] canEdit = new boolean[]{
                    false, true, true, true, true, false, false, false};

                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }

                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    if (linhasNaoEditaveis.contains(rowIndex)) {
                        return false;
                    }
                    if (!(usuario.equals("SUPERVISOR") || usuario.equals("SUPERVISOR") || usuario.equals("ADMIN") || usuario.equals("EDDYDATA")) || columnIndex != 5) {
                        return canEdit[columnIndex];
                    } else {
                        return true;
                    }
                }
            };
        } else {
            new DefaultTableModel(
                    new Object[][]{
                        {null, null, null, null},},
                    new String[]{
                        "Id.", "Data", "Observação", "Valor", "Referência", "Data Contabilização", "Valor Material", "Valor Serviço"}
            ) {
                Class[] types = new Class[]{
                    Integer.class, String.class, String.class, Double.class, JComboBox.class, String.class, Double.class, Double.class};
                boolean[] canEdit = new boolean[]{
                    false, true, true, true, true, false, true, true};

                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }

                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    if (linhasNaoEditaveis.contains(rowIndex)) {
                        return false;
                    }
                    if (!((usuario.equals("SUPERVISOR") || usuario.equals("SUPERVISOR")) || usuario.equals("ADMIN") || usuario.equals("EDDYDATA")) || columnIndex != 5) {
                        return canEdit[columnIndex];
                    } else {
                        return true;
                    }
                }
            };
        }

    }

    // CRUD:
    void salvar(String id_contrato) {

        // Nothing is saved until the contract itself has an id; otherwise every unlocked row that
        // passes the field checks is inserted (no id) or updated. Rows that fail the checks are
        // skipped silently, and rows in a closed month only raise an alert.
        if (id_contrato == null || id_contrato.trim().equals("")) {
            Util.mensagemAlerta("Contrato ainda não foi salvo!");
            return;
        }

        try {
            EddyConnection c = acesso.novaTransacao();
            try {

                for (int i = 0; i < mdl.getRowCount(); i++) {
                    Vector vector = (Vector) mdl.getDataVector().get(i);
                    String data = Util.extrairStr(vector.get(1)).trim(); // data
                    String observacao = Util.extrairStr(vector.get(2)).trim(); // observação
                    Double valor = (Double) vector.get(3); // valor
                    Double valorMate = (Double) vector.get(6);
                    Double valorServ = (Double) vector.get(7);
                    Integer id = (Integer) vector.get(0); // id
                    String dt_contabilizacao = Util.extrairStr(vector.get(5)).trim(); // DATA CONTABILIZAÇÃO
                    // Without an accounting date, the reajuste date is used both for the
                    // closed-month check and for DT_CONTABILIZACAO.
                    if (dt_contabilizacao.equals("")) {
                        dt_contabilizacao = data;
                    }

                    if (observacao.length() > 499) {
                        Util.erro("O valor do campo observação, do reajuste, excedeu o tamanho máximo!", "ao salvar reajuste");
                    }

                    String sql;
                    // Rows locked by preencher are never written, even when a privileged user has
                    // edited their column 5.
                    if (!linhasNaoEditaveis.contains(i)) {

                        if (!data.isEmpty() && Util.isDate(data, acesso.getSgbd())
                                && !dt_contabilizacao.isEmpty() && Util.isDate(dt_contabilizacao, acesso.getSgbd())
                                && !observacao.isEmpty()
                                && valor != null && !(valor <= 0)) {

                            // Returning here leaves the loop before c.commit() is reached; the
                            // finally block still closes the connection.
                            if (vector.get(4) == null) {
                                Util.erro("Selecione uma referência!", "ao salvar reajuste");
                                return;
                            }

                            Date dt = Util.parseBrStrToDate(dt_contabilizacao);
                            int id_exercicio = Util.getAno(dt);
                            int mes = Util.getMes(dt);                            

                            // The check runs on the open transaction c, while the table hooks pass
                            // acesso.
                            if (comum.Funcao.mesEncerradoContabil(c, id_orgao, id_exercicio, mes)) {
                                Util.mensagemAlerta("Reajuste: " + observacao + "\nO mês está encerrado!");
                            } else {

                                // Only CampoValor cells give a reference; the empty string
                                // preencher stores for a missing CONTRATO_REFERENCIA passes the
                                // null check above and is saved as null.
                                String contratoReferencia = vector.get(4) instanceof CampoValor ? ((CampoValor) vector.get(4)).getCampo() : null;

                                // Insert and update share parameter positions 1 to 9; only the
                                // update has a tenth, the row's ID_REAJUSTE.
                                if (id == null) {
                                    sql = "insert into CONTABIL_CONTRATO_REAJUSTE "
                                            + "(ID_CONTRATO, ID_ORGAO, VL_REAJUSTE, DT_REAJUSTE, OBSERVACAO, CONTRATO_REFERENCIA, DT_CONTABILIZACAO, VALOR2, VALOR3)"
                                            + "values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
                                } else {
                                    sql = "update CONTABIL_CONTRATO_REAJUSTE set ID_CONTRATO = ?, ID_ORGAO = ?, VL_REAJUSTE = ?, DT_REAJUSTE = ?, OBSERVACAO = ?, CONTRATO_REFERENCIA = ?, DT_CONTABILIZACAO = ?,VALOR2 = ?, VALOR3 = ? where ID_REAJUSTE = ?";
                                }

                                PreparedStatement ps = c.prepareStatement(sql);
                                ps.setString(1, id_contrato); // ID_CONTRATO
                                ps.setString(2, id_orgao); // ID_ORGAO
                                ps.setDouble(3, valor); // VL_REAJUSTE
                                // Material and service values are stored as 0 when their cells are
                                // null.
                                ps.setDouble(8, valorMate == null ? 0 : valorMate); // VALOR2
                                ps.setDouble(9, valorServ == null ? 0 : valorServ); // VALOR3
                                ps.setDate(4, new java.sql.Date(Util.parseBrStrToDate(data).getTime())); // DT_REAJUSTE
                                ps.setString(5, observacao); // OBSERVACAO
                                ps.setString(6, contratoReferencia); // REFERÊNCIA
                                ps.setDate(7, new java.sql.Date(Util.parseBrStrToDate(dt_contabilizacao).getTime())); //DT_CONTABILIZACAO

                                // The condition is false only for a new row when getSgbd() equals
                                // the string compared here, and then the parameters above are used
                                // as set. Otherwise a blank column 5 resets DT_CONTABILIZACAO to
                                // the reajuste date (already the value bound above, since
                                // dt_contabilizacao fell back to data), and an update gets its id
                                // bound as parameter 10.
                                if ((id == null && acesso.getSgbd().equals("sqlserver")) ? false : true) {
                                    // Sem data de contabilização na grade, usa a data do reajuste
                                    if (vector.get(5) == null || Util.extrairStr(vector.get(5)).trim().equals("")) {
                                        ps.setDate(7, new java.sql.Date(Util.parseBrStrToDate(data).getTime())); //DT_CONTABILIZACAO
                                    }
                                    if (id != null) {
                                        ps.setInt(10, id);
                                    }
                                }
                                ps.executeUpdate();
                                ps.close();
                            }
                        }
                    }

                }
                // Commit happens once after all rows, so a SQLException on any row skips it and is
                // reported by the catch below.
                c.commit();

                Util.mensagemAlerta("Reajuste salvo!");
                // Reloading brings in the ids of inserted rows and recomputes the locked rows and
                // the total.
                preencher(id_contrato);
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao salvar reajuste.", ex);
        }
    }

    // Funções auxiliares:
    void preencher(String id_contrato) {
        // Rebuilds the Referência choices and the rows for id_contrato on one connection; an empty
        // result leaves a single blank row.
        try {
            EddyConnection c = acesso.novaTransacao();

            // Edtreferencia
            edtReferencia.setFont(new java.awt.Font("Dialog", 0, 11));
            edtReferencia.removeAllItems();
            // The first choice always stands for the contract itself, with its id as the value.
            edtReferencia.addItem(new CampoValor("Contrato " + id_contrato, id_contrato));

            // Adicionar os aditivos
            try {
                // Child contracts are CONTABIL_CONTRATO rows whose ID_PARENTE is this contract;
                // their label takes characters 9 to 16 of ID_CONTRATO.
                String sql
                        = "SELECT substring(A.ID_CONTRATO from 9 for 8) as ID_ADITIVO , ID_CONTRATO\n"
                        + "FROM CONTABIL_CONTRATO A\n"
                        + "WHERE A.ID_ORGAO = ?\n"
                        + "AND A.ID_PARENTE = ?";

                PreparedStatement psAditivos = c.prepareStatement(sql);
                psAditivos.setString(1, id_orgao);
                psAditivos.setString(2, id_contrato);
                ResultSet rs = psAditivos.executeQuery();
                while (rs.next()) {
                    edtReferencia.addItem(new CampoValor("Aditivo " + rs.getString("ID_ADITIVO"), rs.getString("ID_CONTRATO")));
                }
                rs.getStatement().close();

                // Leaves nothing selected in the combo after refilling.
                edtReferencia.setSelectedIndex(-1);
            } catch (Exception e) {
                Util.erro("Falha ao preencher referência.", e);
            }
            TableColumn columnReferencia = tblReajuste.getColumnModel().getColumn(4);
            columnReferencia.setCellEditor(new DefaultCellEditor(edtReferencia));

            // The data vector is cleared without an event; the addRow calls below fire the events
            // that update txtTotal.
            mdl.getDataVector().clear();
            linhasNaoEditaveis.clear();
            
            try {
                String sql
                        = "select ID_REAJUSTE, DT_REAJUSTE, OBSERVACAO, VL_REAJUSTE, CONTRATO_REFERENCIA, DT_CONTABILIZACAO, VALOR2, VALOR3 \n"                
                        + "from CONTABIL_CONTRATO_REAJUSTE \n"
                        + "where ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + "and ID_CONTRATO = " + Util.quotarStr(id_contrato);
                ResultSet rs = c.createEddyStatement().executeQuery(sql);
                while (rs.next()) {
                    Vector row = new Vector();
                    row.add(rs.getInt(1)); // id
                    row.add(Util.parseSqlToBrDate(rs.getDate(2))); // data
                    int id_exercicio;
                    int mes;
                    // The lock decision uses DT_CONTABILIZACAO, or DT_REAJUSTE when that is null,
                    // the same fallback as the remove hook.
                    if(rs.getDate(6) != null){
                        id_exercicio = Util.getAno(rs.getDate(6));
                        mes = Util.getMes(rs.getDate(6));                     
                    }else{
                        id_exercicio = Util.getAno(rs.getDate(2));
                        mes = Util.getMes(rs.getDate(2));   
                    }             
                    if (comum.Funcao.mesEncerradoContabil(c, id_orgao, id_exercicio, mes)) {
                        // mdl.getRowCount() taken before addRow is the position this row will get.
                        linhasNaoEditaveis.add(mdl.getRowCount());
                    }

                    row.add(rs.getString(3)); // observacao
                    row.add(rs.getDouble(4)); // valor
                    // A reference of up to 8 characters is labelled Contrato plus the id; a longer
                    // one is labelled Aditivo plus only its last character, so a 10-character id
                    // ending in 2 shows Aditivo 2. A null reference becomes an empty string.
                    if (rs.getString(5) != null) {
                        if (rs.getString(5).length() <= 8) {
                            row.add(new CampoValor("Contrato " + rs.getString(5), rs.getString(5))); // referencia
                        } else {
                            row.add(new CampoValor("Aditivo " + rs.getString(5).substring(rs.getString(5).length() - 1, rs.getString(5).length()), rs.getString(5))); // referencia
                        }
                    } else {
                        row.add("");
                    }

                    // A null accounting date becomes an empty string, so the text column holds no
                    // null for loaded rows.
                    row.add(Util.parseSqlToBrDate(rs.getDate(6)) == null ? "" : Util.parseSqlToBrDate(rs.getDate(6))); // DT_CONTABILIZACAO
                    row.add(rs.getDouble(7)); // valor material
                    row.add(rs.getDouble(8)); // valor serviço
                    mdl.addRow(row);
                }
                if (mdl.getRowCount() == 0) {
                    addLinhaEmBranco();
                }
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao preencher reajuste.", ex);
        }
    }

    /**
     * Parses the displayed total text back to a number, so it reflects the last calcularTotal or
     * limpar.
     */
    double getTotalReajuste() {
        return Util.parseBrStrToDouble(txtTotal.getText());
    }

    /**
     * Must be called before the Salvar link is used, since the click handler passes this value to
     * salvar.
     */
    public void setIdContrato(String idContrato) {
        this.idContrato = idContrato;
    }

    /**
     * Only changes the stored value; the table model's edit flags were fixed when initComponents
     * ran.
     */
    public void setIdContratacao(int idContratacao) {
        this.idContratacao = idContratacao;
    }

    public int getIdContratacao() {
        return idContratacao;
    }

    /**
     * Gives six values to an eight-column model, and DefaultTableModel.addRow pads the row with
     * nulls, so valor material and serviço start null; column 5 gets today's date, as in
     * aposInserirNovaLinha.
     */
    private void addLinhaEmBranco() {
        Vector row = new Vector();
        row.add(null);
        row.add(null);
        row.add("");
        row.add(null);
        row.add(null);
        row.add(Util.parseSqlToBrDate(new Date()));
        mdl.addRow(row);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tblReajuste = new JTable();
        jLabel42 = new JLabel();
        txtTotal = new EddyNumericField();
        lblInserir = new EddyLinkLabel();
        lblRemover = new EddyLinkLabel();
        lblSalvar = new EddyLinkLabel();

        setBackground(new Color(255, 255, 255));

        tblReajuste.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // Column classes and edit flags are indexed by column 0..7; the id and accounting-date
        // columns are read-only by default.
        tblReajuste.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
            },
            new String [] {
                "Id.", "Data", "Observação", "Valor", "Referência", "Data Contabilização", "Valor Material", "Valor Serviço"
            }
        ) {
            Class[] types = new Class [] {
                Integer.class, String.class, String.class, Double.class, JComboBox.class, String.class, Double.class, Double.class
            };
            // Evaluated once when the model is created: idContratacao 13 enables both value
            // columns, 1 only Valor Material, 2 only Valor Serviço, and any other value neither.
            boolean contratoMisto = idContratacao == 13;
            boolean material = idContratacao == 1;
            boolean servico = idContratacao == 2;
            boolean[] canEdit = new boolean [] {
                false, true, true, true, true, false, (material || contratoMisto), (servico || contratoMisto)
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            // The three user names compared here may edit column 5 even on locked rows; for
            // everyone else the locked rows come first, then canEdit. usuario is read on each
            // call, so it must be non-null once the table asks.
            public boolean isCellEditable(int rowIndex, int columnIndex) {                
                if ((usuario.equals("SUPERVISOR") || usuario.equals("ADMIN") || usuario.equals("EDDYDATA")) && columnIndex == 5) {
                    return true;
                }
                if (linhasNaoEditaveis.contains(rowIndex)) {
                    return false;
                }                
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(tblReajuste);

        jLabel42.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel42.setForeground(new Color(102, 0, 0));
        jLabel42.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel42.setText("Total reajustado:");

        // Display-only; calcularTotal and limpar set its value.
        txtTotal.setEditable(false);
        txtTotal.setForeground(new Color(102, 0, 0));
        txtTotal.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtTotal.setName(""); // NOI18N

        lblInserir.setBackground(new Color(255, 255, 255));
        lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserir.setText("Inserir");
        lblInserir.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblInserir.setName(""); // NOI18N
        lblInserir.setOpaque(false);
        lblInserir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblInserirMouseClicked(evt);
            }
        });

        lblRemover.setBackground(new Color(255, 255, 255));
        lblRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemover.setText("Remover");
        lblRemover.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblRemover.setName(""); // NOI18N
        lblRemover.setOpaque(false);
        lblRemover.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblRemoverMouseClicked(evt);
            }
        });

        lblSalvar.setBackground(new Color(255, 255, 255));
        lblSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvar.setText("Salvar");
        lblSalvar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblSalvar.setName(""); // NOI18N
        lblSalvar.setOpaque(false);
        lblSalvar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblSalvarMouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel42)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtTotal, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel42)
                    .addComponent(txtTotal, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Delegates insertion to mtp, whose validation hooks are defined in the constructor.
     */
    private void lblInserirMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblInserirMouseClicked
        mtp.invocarInserir();
    }//GEN-LAST:event_lblInserirMouseClicked

    /**
     * Delegates removal to mtp; its podeRemoverLinha hook performs the database delete.
     */
    private void lblRemoverMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblRemoverMouseClicked
        mtp.invocarRemover();
    }//GEN-LAST:event_lblRemoverMouseClicked

    /**
     * Saves with the id given to setIdContrato, not a value chosen by the caller.
     */
    private void lblSalvarMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblSalvarMouseClicked
        salvar(idContrato);
    }//GEN-LAST:event_lblSalvarMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel42;
    private JScrollPane jScrollPane1;
    public EddyLinkLabel lblInserir;
    public EddyLinkLabel lblRemover;
    public EddyLinkLabel lblSalvar;
    private JTable tblReajuste;
    /**
     * Holds the sum shown to the user; getTotalReajuste parses its text.
     */
    @SuppressWarnings("FieldMayBeFinal")
    EddyNumericField txtTotal;
    // End of variables declaration//GEN-END:variables

}
