/*
 * Provides the Swing form that creates or edits one CONTABIL_RESERVA2 record keyed by ID_RESERVA,
 * on top of the ModeloCadastro base class. In insert mode the constructor first writes and commits
 * a skeleton row on its own transaction connection. It then passes the new key and that same
 * connection to ReservaDotacao2Item, which handles the item grid. Typing a process number triggers
 * lookups in LICITACAO_PROCESSO that fill the adjudication value and dates, check that the process
 * exists, check that no other reservation in the exercise uses it, and may flag the record as an
 * aditamento. The save buttons run aplicar and then commit and close the shared connection; cancel
 * deletes the skeleton row and rolls back.
 */
package comum.cadastro.reservadotacao2;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.EddyStatement;
import componente.Util;

import eddydata.modelo.ModeloCadastro;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Holds the shared transaction, the reservation key and the flags that change how process
 * validation behaves. The widget fields are created in initComponents, so the constructor must
 * call it before using any of them.
 */
public class ReservaDotacao2Cad extends ModeloCadastro {

    private final Acesso acesso;
    /**
     * One-element key array with the ID_RESERVA value. In insert mode the constructor replaces it
     * with a new array holding the generated id, and processoUnico and removerPrecadastro
     * concatenate element 0 into their SQL.
     */
    private String[] chaveValor;
    /**
     * Invoked without arguments after the base close in fechar, if one was set.
     */
    private componente.Callback callback;
    private Callback callbackNovoRegistro;
    private final int idExercicio;
    private final String idOrgao;
    /**
     * Item handler built last in the constructor; it gets this form and the same connection, so
     * item edits belong to the transaction the save and cancel buttons end.
     */
    private final ReservaDotacao2Item reservaItens;
    /**
     * Transaction opened in the constructor. It commits the skeleton insert early, is committed
     * and closed by both save buttons, and is rolled back and closed by cancel.
     */
    private final EddyConnection connection;
    /**
     * Stays false until the last line of the constructor. While false, txtProcessoFocusLost only
     * refreshes the process data and skips its validation alerts.
     */
    private boolean iniciado;
    /**
     * Set only when the constructor created the skeleton row; cancel uses it to decide whether
     * that row must be deleted.
     */
    private boolean insercao;    
    /**
     * Becomes true in getDataAdjudicacao when the process belongs to an earlier exercise and has a
     * homologation date; no shown code sets it back to false. While true, the "process already
     * registered" check is skipped in salvar and in the focus-lost handler, and the value is
     * passed to reservaItens.inserir.
     */
    private boolean aditamento = false;
    /**
     * Login name compared against three fixed names to unlock the adjudication fields; it is also
     * handed to reservaItens.
     */
    private String usuario;

    /**
     * Hook type carrying a single string value; setCallbackNovoRegistro stores an instance of it.
     */
    public static abstract class Callback {

        public abstract void acao(String valor);
    }

    public void setCallbackNovoRegistro(Callback callback) {
        this.callbackNovoRegistro = callback;
    }

    public void setCallback(componente.Callback callback) {
        this.callback = callback;
    }

    /**
     * Clears the base-class key and blanks every field inside pnlCorpo. Both save buttons call it
     * after a successful aplicar and before closing.
     */
    private void novoRegistro() {
        setChaveValor(null);
        Util.limparCampos(pnlCorpo);
    }

    /**
     * Returns true in both branches, so no uniqueness restriction comes from this override;
     * duplicate processes are caught instead by processoUnico inside salvar.
     */
    @Override
    public boolean unico() {
        if (isInsercao()) {
            return true;
        } else {
            return true;
        }

    }

    /**
     * Validation run before the record is stored. It stops at the first failing rule, shows its
     * alert and returns false: a type must be selected; a typed process must exist; type "0"
     * requires a process; the total without additives must not exceed the adjudicated value; and,
     * unless aditamento is set, the process must not be used by another reservation in the same
     * exercise.
     */
    @Override
    public boolean salvar() {

        if (comboTipo.getSelectedIndex() == -1) {
            Util.mensagemAlerta("Selecione um tipo!");
            return false;
        }
        if (!txtProcesso.getText().trim().isEmpty()) {

            // verificaProcesso returns true when the typed process has no matching
            // LICITACAO_PROCESSO row, so true here means "not found".
            if (verificaProcesso() == true) {
                Util.mensagemAlerta("Processo não encontrado, verifique!");
                return false;
            }
        }

        // "0" is the code of the "Preempenho" item added by preencherTipo, so only that type makes
        // the process mandatory.
        if (((CampoValor) comboTipo.getSelectedItem()).getCampo().equals("0") && txtProcesso.getText().trim().isEmpty()) {
            Util.mensagemAlerta("Informe um processo!");
            return false;
        }

        // Both fields are parsed from their displayed text. For example, a total without additives
        // of 1500 against an adjudicated value of 1000 is rejected; equal values pass.
        if (Util.parseBrStrToDouble(txtTotalAdjudicaSemAd.getText()) > Util.parseBrStrToDouble(txtVlAdjudica.getText())) {
            Util.mensagemAlerta("O total adjudica não pode ser maior que o valor adjudicado!");
            return false;
        }

        if (aditamento == false) {
            if (!processoUnico()) {
                Util.mensagemAlerta("Processo já cadastrado!");
                return false;
            }
        }

        return true;

    }

    /**
     * The base close runs first, then the optional callback, so the callback sees the form already
     * closed.
     */
    @Override
    public void fechar() {

        super.fechar();

        if (callback != null) {
            callback.acao();
        }
    }
    
    /**
     * Builds the widgets and fills the type combo, then opens the transaction. In insert mode it
     * creates the skeleton row; otherwise it loads the existing one. Last, it hands the key and
     * connection to the item handler.
     */
    public ReservaDotacao2Cad(Acesso acesso, String[] chaveValor_,
            int idExercicio, String idOrgao, String usuario) {
        // Tells the base class which table and key column this form edits, and passes the key
        // array given by the caller.
        super(acesso, "CONTABIL_RESERVA2",
                new String[]{"ID_RESERVA"}, chaveValor_);
        this.acesso = acesso;
        this.chaveValor = chaveValor_;
        this.idExercicio = idExercicio;
        this.idOrgao = idOrgao;
        this.usuario = usuario;
        // initComponents must run before preencherTipo and setRoot, because both use widgets that
        // only exist after it.
        initComponents();
        preencherTipo();
        
        setRoot(pnlCorpo);
        connection = acesso.novaTransacao();

        // Insert mode: a row is written at once so that items can reference a real ID_RESERVA
        // before the user saves.
        if (isInsercao()) {
            insercao = true;
            Util.limparCampos(pnlCorpo);
            chaveValor = new String[1];

            try {

                // Two ways to get the key. On databases other than SQL Server a generator value is
                // fetched and inserted explicitly. On SQL Server the database assigns the key
                // through auto-increment and the insert returns it. In both cases the base class
                // receives the key before the commit.
                if (acesso.isSqlServer() == false) {
                    chaveValor[0] = ("" + Acesso.generator(acesso.getEddyConexao(),
                            "GEN_CONTABIL_RESERVA2"));
                    super.setChaveValor(chaveValor);
                    EddyStatement s = connection.createEddyStatement();

                    s.executeUpdate("INSERT INTO CONTABIL_RESERVA2  (ID_RESERVA, ID_EXERCICIO, ID_ORGAO ) \n"
                            + "VALUES(" + chaveValor[0] + " , " + idExercicio + " , "
                            + Util.quotarStr(idOrgao) + ")");

                } else {

                    String sql = "INSERT INTO CONTABIL_RESERVA2 (ID_EXERCICIO, ID_ORGAO ) \n"
                            + "VALUES(" + idExercicio + " , "
                            + Util.quotarStr(idOrgao) + ")";

                    // The returned key is cast to Integer; a driver that returns a different
                    // numeric type would cause a ClassCastException here.
                    Integer idReserva = (Integer) connection.createEddyStatement().executeInsertGetValueAutoIncrement(sql);
                    System.out.println("Valor AutoIncrement: " + idReserva);

                    chaveValor[0] = (String.valueOf(idReserva));
                    super.setChaveValor(chaveValor);
                }

                // After this commit the skeleton row persists on its own. Rolling back the
                // connection later cannot undo it, which is why cancel deletes it explicitly
                // through removerPrecadastro.
                connection.commit();
            } catch (SQLException ex) {
                // On failure the error is shown and construction carries on; chaveValor[0] may
                // then still be null and is passed on as the id to txtid and reservaItens.
                Util.erro("Falha ao iniciar cadastro", ex);
            }

            /* limpa label*/
            lblObjeto.setText("");

        } else {            
            // Edit mode: the stored values are loaded first. The focus-lost handler is then called
            // while iniciado is still false, so it only refreshes the adjudication value and dates
            // from the process and shows no alerts.
            inserirValoresCampos();
            txtProcessoFocusLost(null);
            
            // Only these three login names can edit the adjudication date, adjudicated value and
            // cancellation date, which initComponents makes read-only. A null usuario would throw
            // a NullPointerException here.
            if(usuario.equals("SUPERVISOR") || usuario.equals("EDDYDATA") || usuario.equals("ADMIN") )
            {
                txtDtAdjudica.setEditable(true);
                txtVlAdjudica.setEditable(true);
                txtDtCancela.setEditable(true);              
            }
        }

        // txtid shows the key; the item handler is created only after the key is final, because it
        // receives chaveValor[0].
        txtid.setText(chaveValor[0]);     
        reservaItens = new ReservaDotacao2Item(chaveValor[0], acesso, idExercicio, idOrgao, this, connection, usuario);
        reservaItens.setUsuario(usuario);
        // Set last, so that from now on focus-lost events on the process field run the full
        // validation.
        iniciado = true;
    }

    /**
     * No extra work is done before altering or after inserting or altering; the save buttons do
     * the committing themselves.
     */
    @Override
    protected void antesAlterar() {
    }

    @Override
    protected void aposInserir() {
    }

    @Override
    protected void aposAlterar() {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        pnlTopo = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jSeparator6 = new javax.swing.JSeparator();
        pnlCentro = new javax.swing.JPanel();
        pnlCorpo = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        txtid = new componente.EddyFormattedTextField();
        txtProcesso = new componente.EddyFormattedTextField();
        jLabel15 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        comboTipo = new javax.swing.JComboBox<>();
        txtDtAdjudica = new componente.EddyFormattedTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        txtDtCancela = new componente.EddyFormattedTextField();
        txtVlAdjudica = new componente.EddyNumericField();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        txtTotalReserva = new componente.EddyNumericField();
        jLabel22 = new javax.swing.JLabel();
        txtTotalAdjudica = new componente.EddyNumericField();
        lblRemoverHist = new componente.EddyLinkLabel();
        lblCancelarHist = new componente.EddyLinkLabel();
        lblSalvarHist = new componente.EddyLinkLabel();
        lblAlterarHist = new componente.EddyLinkLabel();
        lblInserirHist = new componente.EddyLinkLabel();
        scrlTbl = new javax.swing.JScrollPane();
        tblMain = new javax.swing.JTable();
        lblObjeto = new javax.swing.JLabel();
        txtTotalAdjudicaSemAd = new componente.EddyNumericField();
        jLabel23 = new javax.swing.JLabel();
        pnlBaixo = new javax.swing.JPanel();
        jSeparator5 = new javax.swing.JSeparator();
        btnSalvarFechar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        btnIncluir = new javax.swing.JButton();

        // Focus gains on the form are routed to formFocusGained, whose body is empty.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlTopo.setBackground(new java.awt.Color(250, 250, 250));

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel8.setText("Dados da Reserva");

        jSeparator6.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator6.setForeground(new java.awt.Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel8)
                .addContainerGap(794, Short.MAX_VALUE))
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 902, Short.MAX_VALUE)
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel8)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.add(pnlTopo, java.awt.BorderLayout.NORTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));
        pnlCentro.setLayout(new java.awt.BorderLayout());

        pnlCorpo.setBackground(new java.awt.Color(250, 250, 250));
        pnlCorpo.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

        jLabel16.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel16.setText("Id:");

        txtid.setEditable(false);
        txtid.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtid.setName(""); // NOI18N

        txtProcesso.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtProcesso.setName("PROCESSO"); // NOI18N
        // Leaving the process field runs the lookups and validation in txtProcessoFocusLost.
        txtProcesso.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtProcessoFocusLost(evt);
            }
        });

        jLabel15.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel15.setText("Processo:");

        jLabel17.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel17.setText("Tipo:");

        comboTipo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        comboTipo.setName("TIPO"); // NOI18N

        // Read-only by default; buscarDadosProcesso and getDataAdjudicacao fill it from the
        // process, and only the privileged users unlock it in the constructor.
        txtDtAdjudica.setEditable(false);
        txtDtAdjudica.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // Ten-character input mask of two digits, two digits and four digits separated by slashes;
        // the same mask is used for the cancellation date.
        txtDtAdjudica.setMask("##/##/####");
        txtDtAdjudica.setName("DT_ADJUDICA"); // NOI18N

        jLabel18.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel18.setText("Data Adjudica:");

        jLabel19.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel19.setText("Data Cancelamento:");

        txtDtCancela.setEditable(false);
        txtDtCancela.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtDtCancela.setMask("##/##/####");
        txtDtCancela.setName("DT_CANCELAMENTO"); // NOI18N

        // Compared in salvar against txtTotalAdjudicaSemAd; it is filled from VL_LICITADO of the
        // process.
        txtVlAdjudica.setEditable(false);
        txtVlAdjudica.setName("VL_ADJUDICA"); // NOI18N

        jLabel20.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel20.setText("Valor adjudicado:");

        jLabel21.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel21.setText("Total Reserva:");

        txtTotalReserva.setEditable(false);
        txtTotalReserva.setText("eddyNumericField1");
        txtTotalReserva.setName(""); // NOI18N

        jLabel22.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel22.setText("Total Adjudica:");

        txtTotalAdjudica.setEditable(false);
        txtTotalAdjudica.setText("eddyNumericField1");
        txtTotalAdjudica.setName(""); // NOI18N

        lblRemoverHist.setBackground(new java.awt.Color(255, 255, 255));
        lblRemoverHist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemoverHist.setToolTipText("Remover");
        lblRemoverHist.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblRemoverHist.setName(""); // NOI18N
        lblRemoverHist.setOpaque(false);
        // Each of the five link labels forwards its click to the matching action on reservaItens.
        lblRemoverHist.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblRemoverHistMouseClicked(evt);
            }
        });

        lblCancelarHist.setBackground(new java.awt.Color(255, 255, 255));
        lblCancelarHist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelarHist.setToolTipText("Cancelar");
        lblCancelarHist.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblCancelarHist.setName(""); // NOI18N
        lblCancelarHist.setOpaque(false);
        lblCancelarHist.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblCancelarHistMouseClicked(evt);
            }
        });

        lblSalvarHist.setBackground(new java.awt.Color(255, 255, 255));
        lblSalvarHist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvarHist.setToolTipText("Salvar");
        lblSalvarHist.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblSalvarHist.setName(""); // NOI18N
        lblSalvarHist.setOpaque(false);
        lblSalvarHist.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblSalvarHistMouseClicked(evt);
            }
        });

        lblAlterarHist.setBackground(new java.awt.Color(255, 255, 255));
        lblAlterarHist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterarHist.setToolTipText("Alterar");
        lblAlterarHist.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAlterarHist.setName(""); // NOI18N
        lblAlterarHist.setOpaque(false);
        lblAlterarHist.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAlterarHistMouseClicked(evt);
            }
        });

        lblInserirHist.setBackground(new java.awt.Color(255, 255, 255));
        lblInserirHist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserirHist.setToolTipText("Incluir");
        lblInserirHist.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblInserirHist.setName(""); // NOI18N
        lblInserirHist.setOpaque(false);
        lblInserirHist.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblInserirHistMouseClicked(evt);
            }
        });

        // The grid starts with eleven rows numbered 1 to 11 in column 0. Each row literal has five
        // cells, but DefaultTableModel pads every row to the eleven header columns with nulls.
        tblMain.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {1, null, null, null, null,},
                {2, null, null, null, null,},
                {3, null, null, null, null,},
                {4, null, null, null, null,},
                {5, null, null, null, null,},
                {6, null, null, null, null,},
                {7, null, null, null, null,},
                {8, null, null, null, null,},
                {9, null, null, null, null,},
                {10, null, null, null, null,},
                {11, null, null, null, null,}
            },
            new String [] {
                "Prest. Contas", "Dt. Efetiva Prest. Conta", "Prest. Contas Final", "Mês encerrado", "Valor Prest.Conta","Parcela", "Dt. Recebimento", "Vl. Recebido", "t1", "t2", "Empenho"
            }
        ) {
            // Column classes listed in header order; the eleven entries must stay aligned with the
            // eleven headers, because getColumnClass indexes this array directly.
            Class[] types = new Class [] {
                Integer.class, String.class, Boolean.class, Boolean.class, Double.class, Integer.class, String.class, String.class, String.class, Integer.class, String.class
            };
            // Base editability per column: only columns 1, 2, 4 and 5 can be edited, and
            // isCellEditable can still lock them.
            boolean[] canEdit = new boolean [] {
                false, true, true, false, true, true, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            // A row whose "Mês encerrado" cell (column 3) is true is fully locked. A null in that
            // cell counts as false, so the per-column flag decides. Example: column 4 of a row
            // with null in column 3 is editable, while the same cell in a row with true is not.
            public boolean isCellEditable(int rowIndex, int columnIndex) {

                Boolean encerrado = (Boolean) getValueAt(rowIndex, 3);
                if(encerrado == null)
                {
                    encerrado = false;
                }
               
                return !encerrado && canEdit[columnIndex];
            }
        });
        scrlTbl.setViewportView(tblMain);

        lblObjeto.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblObjeto.setText("objeto");

        txtTotalAdjudicaSemAd.setEditable(false);
        txtTotalAdjudicaSemAd.setText("eddyNumericField1");
        txtTotalAdjudicaSemAd.setName(""); // NOI18N

        jLabel23.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel23.setText("Total Adjudica Sem adit.:");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(scrlTbl)
                    .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                        .add(lblInserirHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterarHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvarHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelarHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemoverHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 223, Short.MAX_VALUE)
                        .add(jLabel21)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtTotalReserva, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel22)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtTotalAdjudica, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel23)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtTotalAdjudicaSemAd, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel18)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtDtAdjudica, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel20)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtVlAdjudica, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jLabel19)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtDtCancela, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel16)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtid, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jLabel17)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(comboTipo, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jLabel15)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblObjeto)))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel17)
                        .add(comboTipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel15)
                        .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(lblObjeto))
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel16)
                        .add(txtid, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel18)
                    .add(txtDtAdjudica, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel20)
                    .add(txtVlAdjudica, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel19)
                    .add(txtDtCancela, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(scrlTbl, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel23)
                        .add(txtTotalAdjudicaSemAd, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(txtTotalAdjudica, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel22)
                        .add(txtTotalReserva, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel21)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                        .add(lblInserirHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblAlterarHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvarHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelarHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemoverHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        pnlCentro.add(pnlCorpo, java.awt.BorderLayout.CENTER);
        // Sets only the accessible name that assistive tools read for the body panel; it has no
        // effect on the layout.
        pnlCorpo.getAccessibleContext().setAccessibleName("alteração");

        jPanel1.add(pnlCentro, java.awt.BorderLayout.CENTER);

        pnlBaixo.setBackground(new java.awt.Color(255, 255, 255));

        jSeparator5.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator5.setForeground(new java.awt.Color(0, 102, 0));

        // Alt+F saves and closes, Alt+C cancels and Alt+O triggers "Salvar & Novo".
        btnSalvarFechar.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvarFechar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        btnSalvarFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new java.awt.Color(204, 204, 204));
        btnIncluir.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 902, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(573, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarFechar)
                    .add(btnCancelar)
                    .add(btnIncluir))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1.add(pnlBaixo, java.awt.BorderLayout.SOUTH);

        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>                        

    private void formFocusGained(java.awt.event.FocusEvent evt) {                                 

    }                                

    /**
     * "Salvar & Novo" performs the same steps as "Salvar & Fechar": it refreshes the process data
     * and calls aplicar. On success it clears the fields, closes the form and then commits and
     * closes the shared transaction.
     */
    private void btnIncluirActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // The adjudication fields are refreshed from the process right before validation, so
        // salvar compares the current VL_LICITADO value.
        buscarDadosProcesso();
        
        if (aplicar()) {
            novoRegistro();
            // fechar runs before the commit, so any close callback runs while the transaction is
            // still uncommitted.
            fechar();
            
            try {
                connection.commit();
                connection.close();
                
            } catch (SQLException ex) {
                Util.erro("Falha ao salvar!", ex);
            }
            
        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar.", getUltimaMsgErro());
        }
    }                                          

    /**
     * Cancel deletes the skeleton row when this form created it, rolls back, closes the connection
     * and closes the form. A SQLException is swallowed, so the form closes even if the rollback
     * fails.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        try {
            if (insercao) {
                // removerPrecadastro commits on this same connection, so the rollback that follows
                // only undoes work done after that commit.
                removerPrecadastro();
            }
            connection.rollback();
            connection.close();
        } catch (SQLException e) {
            //nao faz nada
        }
        fechar();
    }                                           

    /**
     * Same sequence as btnIncluirActionPerformed: refresh the process data, run aplicar, clear the
     * fields, close, and then commit and close the transaction.
     */
    private void btnSalvarFecharActionPerformed(java.awt.event.ActionEvent evt) {                                                
        buscarDadosProcesso();
        
        if (aplicar()) {
            novoRegistro();
            fechar();
            
            try {
                connection.commit();
                connection.close();

            } catch (SQLException ex) {
                Util.erro("Falha ao salvar!", ex);
            }

        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar.", getUltimaMsgErro());
        }
        
    }                                               

    /**
     * Called by the focus listener, by the constructor and by the insert link, in each case after
     * the adjudication data has been refreshed. Once iniciado is set, a process that is not found
     * clears the field and its label. Otherwise the process may be flagged as an aditamento, its
     * uniqueness is checked and its description is shown.
     */
    private void txtProcessoFocusLost(java.awt.event.FocusEvent evt) {                                      
        buscarDadosProcesso();    

        if (!iniciado) {
            return;
        }

        if (verificaProcesso() == true) {

            Util.mensagemAlerta("Processo não encontrado, verifique!");
            txtProcesso.setText("");
            lblObjeto.setText("");

        } else {
            
            // Index 0 is "Preempenho"; only that type looks up whether the process comes from an
            // earlier exercise.
            if (comboTipo.getSelectedIndex() == 0) {
                getDataAdjudicacao();
            }
            
            // Uniqueness is checked only while no aditamento is flagged. Unlike salvar, a
            // duplicate here only produces a warning and leaves the text in place.
            if (aditamento == false) {
                if (processoUnico() == false) {
                    Util.mensagemAlerta("Processo já cadastrado!");
                }
            }            

            // A description longer than 60 characters is cut to its first 60 characters plus "
            // ...". For example, 75 characters become 60 characters followed by " ...". Each call
            // to getObjetoProcesso runs a new query, up to three per execution.
            lblObjeto.setText(getObjetoProcesso().length() > 60 ? getObjetoProcesso().substring(0, 60) + " ..." : getObjetoProcesso());
        }
    }                                     

    /**
     * Grid actions are carried out entirely by the item handler.
     */
    private void lblRemoverHistMouseClicked(java.awt.event.MouseEvent evt) {                                            

        reservaItens.remover();
    }                                           

    private void lblCancelarHistMouseClicked(java.awt.event.MouseEvent evt) {                                             
        reservaItens.cancelar();
    }                                            

    private void lblSalvarHistMouseClicked(java.awt.event.MouseEvent evt) {                                           
        reservaItens.salvar();
    }                                          

    private void lblAlterarHistMouseClicked(java.awt.event.MouseEvent evt) {                                            
        reservaItens.alterar();
    }                                           

    private void lblInserirHistMouseClicked(java.awt.event.MouseEvent evt) {                                            
        
        // Refreshes the process data first, so the aditamento flag passed to inserir reflects the
        // process currently typed in the field.
        txtProcessoFocusLost(null);
        
        reservaItens.inserir(aditamento);
    }                                           

    /**
     * Returns true only when a process number is typed and no LICITACAO_PROCESSO row has exactly
     * that text. A blank field returns false, which the callers treat as nothing to complain
     * about.
     */
    private boolean verificaProcesso() {
        if (txtProcesso.getText().trim().isEmpty()) {
            return false;
        }

        String sql = "SELECT COUNT(*) \n"
                + "FROM LICITACAO_PROCESSO LP\n"
                + "WHERE LP.PROCESSO = " + Util.quotarStr(txtProcesso.getText());

        // Reads the single COUNT value from row 0, column 0 of the result matrix. The cast assumes
        // the driver returns COUNT as an Integer.
        Vector v = acesso.getMatrizPura(sql);
        Object l[] = (Object[]) v.get(0);
        Integer count = (Integer) l[0];               

        // For example, a count of 0 falls through and returns true, which makes callers report
        // "Processo não encontrado".
        if (count > 0 ) {
            //nao houve problema
          return false;   
        }

        return true;
    }

    /**
     * Fetches the OBJETO of the typed process on a separate short-lived connection that is closed
     * in finally. It returns "" for a blank field, for no matching row, and after showing an error
     * message on a SQLException.
     */
    private String getObjetoProcesso() {
        try {
            if (txtProcesso.getText().trim().isEmpty()) {
                return "";
            }
            String sql = "SELECT OBJETO\n"
                    + "FROM LICITACAO_PROCESSO LP\n"
                    + "WHERE LP.PROCESSO = " + Util.quotarStr(txtProcesso.getText());
            EddyConnection c = acesso.novaConexao();
            try {
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (!rs.next()) {
                return "";
            }
            return rs.getString("OBJETO");
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            Util.mensagemErro("Falha ao consultar objeto do processo!");
        }
        return "";
    }
    
    /**
     * Copies adjudication data from the matching process into the form on a separate connection,
     * so it never touches the form's transaction. A blank field or no matching row leaves the
     * fields as they are.
     */
    private void buscarDadosProcesso() {
        try {
            if (txtProcesso.getText().trim().isEmpty()) {
                return;
            }

            String sql = "SELECT LP.DT_HOMOLOGACAO, LP.VL_LICITADO, LP.DT_CANCELA\n"
                       + "FROM LICITACAO_PROCESSO LP\n"
                       + "WHERE LP.PROCESSO = " + Util.quotarStr(txtProcesso.getText());
            
            EddyConnection c = acesso.novaConexao();
            try {
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                // VL_LICITADO is copied whenever a row is found; a SQL NULL is read by getDouble
                // as 0.
                txtVlAdjudica.setText(Util.parseSqlToBrFloat(rs.getDouble("VL_LICITADO")));
                
                // The dates are copied only when present, so a null date leaves whatever the field
                // already held.
                if (rs.getDate("DT_HOMOLOGACAO") != null) {
                    txtDtAdjudica.setText(Util.parseSqlToBrDate(rs.getDate("DT_HOMOLOGACAO")));
                }
                
                if (rs.getDate("DT_CANCELA") != null) {
                    txtDtCancela.setText(Util.parseSqlToBrDate(rs.getDate("DT_CANCELA")));
                }               
            }
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            Util.mensagemErro("Falha ao consultar dados do processo!");
        }
    }
    
    /**
     * Flags an aditamento when the typed process belongs to an exercise before the form's own and
     * has a homologation date. Example: a process in exercise 5 with a homologation date, opened
     * from a form in exercise 6, sets the date and aditamento; a process in exercise 6 changes
     * nothing.
     */
    private void getDataAdjudicacao() {
        if (txtProcesso.getText().trim().isEmpty()) {
            return;
        }
        try {
            String sql = "SELECT LP.ID_EXERCICIO, LP.DT_HOMOLOGACAO\n"
                       + "FROM LICITACAO_PROCESSO LP\n"
                       + "WHERE LP.PROCESSO = " + Util.quotarStr(txtProcesso.getText());
            EddyConnection c = acesso.novaConexao();
            try {
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                if (rs.getInt("ID_EXERCICIO") < idExercicio && rs.getDate("DT_HOMOLOGACAO") != null) {
                    txtDtAdjudica.setText(Util.parseSqlToBrDate(rs.getDate("DT_HOMOLOGACAO")));
                    aditamento = true;
                }                
            }
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            Util.mensagemErro("Falha ao consultar adjudicacao do processo!");
        }
    }

    /**
     * Item order matters: getTipo returns the selected index, and salvar and txtProcessoFocusLost
     * rely on index 0 being code "0" ("Preempenho") and index 1 being code "1".
     */
    private void preencherTipo() {
        comboTipo.addItem(new CampoValor("Preempenho", "0"));
        comboTipo.addItem(new CampoValor("Sem Preempenho", "1"));
    }

    /**
     * Deletes the row for the current key on the form's connection and commits right away; on
     * failure the stack trace is printed and an alert is shown.
     */
    private void removerPrecadastro() {
        try {
            EddyStatement s = connection.createEddyStatement();            
            
            s.executeUpdate("DELETE FROM CONTABIL_RESERVA2  \n"
                    + "WHERE ID_RESERVA = " + chaveValor[0]);

            connection.commit();
        } catch (SQLException ex) {

            ex.printStackTrace();
            Util.mensagemAlerta("Falha ao remover cadastro!");
        }

    }
    
    
    // getters and setters
    public EddyNumericField getTxtTotalAdjudica() {
        return txtTotalAdjudica;
    }

    /**
     * These accessors hand out the live widgets themselves, so callers can read and change what
     * the form displays.
     */
    public EddyNumericField getTxtTotalReserva() {
        return txtTotalReserva;
    }

    public JScrollPane getScrlTbl() {
        return scrlTbl;
    }

    public JTable getTblMain() {
        return tblMain;
    }

    public EddyLinkLabel getLblAlterarHist() {
        return lblAlterarHist;
    }

    public EddyLinkLabel getLblCancelarHist() {
        return lblCancelarHist;
    }

    public EddyLinkLabel getLblInserirHist() {
        return lblInserirHist;
    }

    public EddyLinkLabel getLblRemoverHist() {
        return lblRemoverHist;
    }

    public EddyLinkLabel getLblSalvarHist() {
        return lblSalvarHist;
    }

    public EddyFormattedTextField getTxtDtAdjudica() {
        return txtDtAdjudica;
    }

    public EddyNumericField getTxtVlAdjudica() {
        return txtVlAdjudica;
    }

    /**
     * These setters only replace the field reference; the component already placed in the layout
     * stays on screen.
     */
    public void setTxtVlAdjudica(EddyNumericField txtVlAdjudica) {
        this.txtVlAdjudica = txtVlAdjudica;
    }

    public EddyNumericField getTxtTotalAdjudicaSemAd() {
        return txtTotalAdjudicaSemAd;
    }

    public void setTxtTotalAdjudicaSemAd(EddyNumericField txtTotalAdjudicaSemAd) {
        this.txtTotalAdjudicaSemAd = txtTotalAdjudicaSemAd;
    }

    public EddyFormattedTextField getTxtDtCancela() {
        return txtDtCancela;
    }

    public void setTxtDtCancela(EddyFormattedTextField txtDtCancela) {
        this.txtDtCancela = txtDtCancela;
    }

    /**
     * Counts other reservations in the same exercise with the same process, excluding the current
     * ID_RESERVA so that re-saving a record does not count against itself. A blank process returns
     * true. Example: a count of 1 returns false, which makes callers show "Processo já
     * cadastrado". No result row, or a SQLException after its error dialog, also returns false.
     */
    private boolean processoUnico() {
        
        if (txtProcesso.getText().trim().isEmpty()) {
            return true;
        }
        
        try {
            String sql = "select count(1)\n" +
                         "from contabil_reserva2 r\n" +
                         "where r.processo = " + Util.quotarStr(txtProcesso.getText()) + "\n" +
                         "and r.id_reserva <>  " + chaveValor[0] + "\n" +
                         "and r.id_exercicio = " + idExercicio;
            EddyConnection c = acesso.novaConexao();
            try {
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                
                return rs.getInt(1) <= 0 ? true : false;
                
            }
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao consultar objeto do processo!", ex);
        }
        return false;
    }

    /**
     * Returns -1 when nothing is selected, 0 for "Preempenho" and 1 for "Sem Preempenho".
     */
    public int getTipo() {
        return comboTipo.getSelectedIndex();
    }

    /**
     * Returns the trimmed process number, or null when the field is blank.
     */
    public String getNumProcesso() {
        if (txtProcesso.getText().trim().isEmpty()) {
            return null;
        }
        
        return txtProcesso.getText().trim();
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnIncluir;
    private javax.swing.JButton btnSalvarFechar;
    private javax.swing.JComboBox comboTipo;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    public componente.EddyLinkLabel lblAlterarHist;
    public componente.EddyLinkLabel lblCancelarHist;
    public componente.EddyLinkLabel lblInserirHist;
    private javax.swing.JLabel lblObjeto;
    public componente.EddyLinkLabel lblRemoverHist;
    public componente.EddyLinkLabel lblSalvarHist;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JPanel pnlTopo;
    private javax.swing.JScrollPane scrlTbl;
    private javax.swing.JTable tblMain;
    public componente.EddyFormattedTextField txtDtAdjudica;
    public componente.EddyFormattedTextField txtDtCancela;
    private componente.EddyFormattedTextField txtProcesso;
    private componente.EddyNumericField txtTotalAdjudica;
    private componente.EddyNumericField txtTotalAdjudicaSemAd;
    private componente.EddyNumericField txtTotalReserva;
    private componente.EddyNumericField txtVlAdjudica;
    private componente.EddyFormattedTextField txtid;
    // End of variables declaration                   
}
