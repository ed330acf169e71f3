/*
 * Edits one contract row of CONTABIL_CONTRATO, keyed by ID_CONTRATO and ID_ORGAO, through four
 * tabs built in code: the main data, guarantees, financial fields and a grid of responsible
 * people. A reajuste panel is added as a fifth tab. The constructor fills the combos before
 * loading the saved values, and then points the reajuste panel at the contract. The save hooks
 * check the form, add ID_ORGAO and ANO to the row, and then rewrite the responsible people in a
 * separate transaction. Closing runs an optional callback so the screen that opened the form can
 * refresh.
 */
package comum.cadastro;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

/** Cadastro de um contrato (CONTABIL_CONTRATO), com seus responsáveis (CONTABIL_CONTRATO_RESP) e reajustes. */
@SuppressWarnings("serial")
public class ContratoCad extends ModeloCadastro {

    private Acesso acesso;
    private String id_orgao;
    private EddyConnection transacao;
    private Savepoint sav;
    private boolean licitacao;
    private String usuario;
    private int idExercicio;
    private boolean validarDtHomologa;
    private boolean somenteLeitura;
    private componente.Callback callback;
    private boolean validaDiretoria;
    private boolean emailsLicitacao;
    private boolean sistemaLicitacao;
    private ContratoCadReajuste pnlReajuste;
    private DefaultTableModel mdlResp;

    /**
     * Order matters here: initComponents must run before setRoot and addContainer, since it
     * creates the panels they take. The supplier and guarantee combos are filled before
     * inserirValoresCampos, so the saved values have items to select. The reajuste panel is built
     * only after that, so it receives the loaded contract type; on insertion the type field has
     * just been cleared.
     */
    public ContratoCad(Acesso acesso, String[] chave, String id_orgao, EddyConnection transacao, Savepoint sav, boolean licitacao, String usuario, int idExercicio, boolean validarDtHomologa, boolean somenteLeitura) {
        super(acesso, "CONTABIL_CONTRATO", new String[]{"ID_CONTRATO", "ID_ORGAO"}, chave);
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.transacao = transacao;
        this.sav = sav;
        this.licitacao = licitacao;
        this.usuario = usuario;
        this.idExercicio = idExercicio;
        this.validarDtHomologa = validarDtHomologa;
        this.somenteLeitura = somenteLeitura;
        initComponents();
        setRoot(pnlCorpo);
        addContainer(pnlGarantia);
        addContainer(pnlFinanceiro);
        preencherFornecedores();
        preencherTipoFianca();
        if (isInsercao()) {
            limpar();
        } else {
            inserirValoresCampos();
            // The number is part of the key, so it is locked when editing an existing contract.
            txtNumero.setEditable(false);
        }
        pnlReajuste = new ContratoCadReajuste(acesso, id_orgao, idExercicio, somenteLeitura, usuario, Util.extrairInteiro(txtContratacao.getText().trim()));
        tabs.addTab("Reajustes", pnlReajuste);
        if (isInsercao()) {
            pnlReajuste.limpar();
        } else {
            pnlReajuste.setIdContrato(getIdContrato());
            pnlReajuste.preencher(getIdContrato());
        }
        // Read-only mode disables both save buttons. Because of that, the F3 and F6 handlers do
        // nothing either.
        if (somenteLeitura) {
            btnSalvar.setEnabled(false);
            btnIncluir.setEnabled(false);
        }
    }

    /**
     * Runs after the base fechar each time this form is closed; the list screen uses it to take
     * the form away and reload its grid.
     */
    public void setCallback(componente.Callback callback) {
        this.callback = callback;
    }

    public void setValidaDiretoria(boolean validaDiretoria) {
        this.validaDiretoria = validaDiretoria;
    }

    public void setEmaisLicitacao(boolean emailsLicitacao) {
        this.emailsLicitacao = emailsLicitacao;
    }

    public void setSistemaLicitacao(boolean sistemaLicitacao) {
        this.sistemaLicitacao = sistemaLicitacao;
    }

    /**
     * Hiding the button also turns off F3, since eventoF3 checks that the button is visible.
     */
    public void setBtnIncluir(boolean visivel) {
        btnIncluir.setVisible(visivel);
    }

    /** Os links de inclusão e remoção dos responsáveis (e seus e-mails), fora da consulta. */
    public void mostraBotoesCadEmail() {
        // The links are shown only when the form is not read-only; nothing else in this class
        // changes their visibility.
        lblInserirResp.setVisible(!somenteLeitura);
        lblRemoverResp.setVisible(!somenteLeitura);
    }

    /** Os responsáveis do contrato, com seus e-mails. */
    public void preencherEmail() {
        // The grid is emptied first, so calling this again reloads the rows instead of adding
        // duplicates. Rows come in ID_RESP order, and the six selected columns follow the grid's
        // column order.
        mdlResp.setRowCount(0);
        try (PreparedStatement ps = acesso.getEddyConexao().prepareStatement("select TIPO, NOME, CPF, EMAIL_PROFISSIONAL, EMAIL_PESSOAL, ASSINOU_CONTRATO "
                + "from CONTABIL_CONTRATO_RESP where ID_CONTRATO = ? and ID_ORGAO = ? order by ID_RESP")) {
            ps.setString(1, getIdContrato());
            ps.setString(2, id_orgao);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                mdlResp.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6)});
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler os responsáveis.", ex);
        }
    }

    /** As modalidades de garantia (Lei 8.666/93, art. 56, § 1º), mantendo a escolhida. */
    public void preencherTipoFianca() {
        // The current selection is read before the list is cleared and put back afterwards. When
        // nothing was selected, the blank first item is selected.
        Object atual = txtTipoGarantia.getSelectedItem();
        txtTipoGarantia.removeAllItems();
        txtTipoGarantia.addItem("");
        txtTipoGarantia.addItem("Caução em dinheiro ou títulos da dívida pública");
        txtTipoGarantia.addItem("Seguro-garantia");
        txtTipoGarantia.addItem("Fiança bancária");
        txtTipoGarantia.setSelectedItem(atual == null ? "" : atual);
    }

    /**
     * Each item pairs the supplier's NOME (the shown text) with its ID_FORNECEDOR. Only suppliers
     * of this órgão are listed, ordered by name.
     */
    private void preencherFornecedores() {
        txtFornecedor.removeAllItems();
        for (Object[] l : acesso.getVector("select ID_FORNECEDOR, NOME from FORNECEDOR where ID_ORGAO = " + Util.quotarStr(id_orgao) + " order by NOME")) {
            txtFornecedor.addItem(new CampoValor(Util.extrairStr(l[1]), Util.extrairStr(l[0])));
        }
        // No supplier is selected at the start, so salvar's null check catches a new contract
        // where none was chosen.
        txtFornecedor.setSelectedIndex(-1);
    }

    /**
     * Returns null before the first save, when there is no key yet. Otherwise it runs the first
     * key value, ID_CONTRATO, through Util.desmascarar with a quote mask.
     */
    private String getIdContrato() {
        return getChaveValor() == null ? null : Util.desmascarar("'", getChaveValor()[0]);
    }

    /**
     * Clears all three form panels and the responsible grid, and makes the number editable again
     * for a new contract.
     */
    private void limpar() {
        Util.limparCampos(pnlCorpo);
        Util.limparCampos(pnlGarantia);
        Util.limparCampos(pnlFinanceiro);
        txtFornecedor.setSelectedIndex(-1);
        mdlResp.setRowCount(0);
        txtNumero.setEditable(true);
    }

    @Override
    protected boolean salvar() {
        // The mask "####/####" leaves eight digits once unmasked. For example, "1234/5678" becomes
        // "12345678"; any other length is rejected.
        String numero = Util.desmascarar("####/####", txtNumero.getText()).trim();
        if (numero.length() != 8) {
            Util.mensagemAlerta("Informe o número do contrato!");
            return false;
        }
        // The duplicate check runs only on insertion, because on edit the number is locked and the
        // row already exists.
        if (isInsercao() && acesso.nItens("CONTABIL_CONTRATO", "ID_CONTRATO = " + Util.quotarStr(numero) + " and ID_ORGAO = " + Util.quotarStr(id_orgao)) > 0) {
            Util.mensagemAlerta("Contrato já cadastrado!");
            return false;
        }
        if (txtFornecedor.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione o fornecedor!");
            return false;
        }
        if (txtObjeto.getText().trim().isEmpty()) {
            Util.mensagemAlerta("Informe o objeto do contrato!");
            return false;
        }
        Date inicio = Util.parseBrStrToDate(txtDtInicio.getText());
        Date termino = Util.parseBrStrToDate(txtDtTermino.getText());
        if (inicio == null || termino == null) {
            Util.mensagemAlerta("Informe as datas de assinatura e término!");
            return false;
        }
        // Only a term date earlier than the signing date is rejected; both dates on the same day
        // are accepted.
        if (termino.before(inicio)) {
            Util.mensagemAlerta("A data de término é anterior à de assinatura!");
            return false;
        }
        // Finishing an open cell edit puts the typed value into mdlResp, so salvarResponsaveis
        // reads it and not the old cell content.
        if (mdlResp.getRowCount() > 0 && tblResp.isEditing()) {
            tblResp.getCellEditor().stopCellEditing();
        }
        return true;
    }

    @Override
    protected CampoValor[] camposExtrasSalvar() {
        // Relies on salvar having accepted exactly eight digits. ANO is taken from the last four,
        // so "12345678" gives ANO "5678", and a shorter string would make substring fail.
        String numero = Util.desmascarar("####/####", txtNumero.getText()).trim();
        return new CampoValor[]{new CampoValor(id_orgao, "ID_ORGAO"), new CampoValor(numero.substring(4), "ANO")};
    }

    @Override
    protected void aposInserir() {
        // After the first insert the key exists. The responsible people can then be written, the
        // number is locked, and the reajuste panel is tied to the new contract.
        salvarResponsaveis();
        txtNumero.setEditable(false);
        pnlReajuste.setIdContrato(getIdContrato());
        pnlReajuste.preencher(getIdContrato());
    }

    @Override
    protected void aposAlterar() {
        salvarResponsaveis();
    }

    /** Regrava os responsáveis da grade (as linhas com nome). */
    private void salvarResponsaveis() {
        // Uses a new connection from acesso.novaTransacao, not the one that saved the contract,
        // and commits only after the delete and every insert succeed. All rows for the contract
        // are deleted and then inserted again from the grid, so removed rows disappear and no row
        // is updated in place. Any SQLException is reported through Util.erro and is not passed
        // on, so the contract save still counts as done.
        try {
            EddyConnection c = acesso.novaTransacao();
            try {
                PreparedStatement del = c.prepareStatement("delete from CONTABIL_CONTRATO_RESP where ID_CONTRATO = ? and ID_ORGAO = ?");
                del.setString(1, getIdContrato());
                del.setString(2, id_orgao);
                del.executeUpdate();
                del.close();
                PreparedStatement ps = c.prepareStatement("insert into CONTABIL_CONTRATO_RESP (ID_CONTRATO, ID_ORGAO, TIPO, NOME, CPF, EMAIL_PROFISSIONAL, EMAIL_PESSOAL, ASSINOU_CONTRATO) values (?, ?, ?, ?, ?, ?, ?, ?)");
                for (int i = 0; i < mdlResp.getRowCount(); i++) {
                    // Rows with a blank name (column 1) are skipped, such as a row added with the
                    // insert link and left empty.
                    if (Util.extrairStr(mdlResp.getValueAt(i, 1)).trim().isEmpty()) {
                        continue;
                    }
                    ps.setString(1, getIdContrato());
                    ps.setString(2, id_orgao);
                    // Grid columns 0 to 5 map to statement parameters 3 to 8, in the order TIPO,
                    // NOME, CPF, EMAIL_PROFISSIONAL, EMAIL_PESSOAL and ASSINOU_CONTRATO. Blank
                    // cells are stored as NULL instead of an empty string.
                    for (int j = 0; j < 6; j++) {
                        String v = Util.extrairStr(mdlResp.getValueAt(i, j)).trim();
                        ps.setString(j + 3, v.isEmpty() ? null : v);
                    }
                    ps.executeUpdate();
                }
                ps.close();
                c.commit();
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao salvar os responsáveis.", ex);
        }
    }

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    @Override
    protected void eventoF3() {
        // F3 acts only when "Salvar & Novo" is both visible and enabled, so setBtnIncluir(false)
        // and read-only mode turn off the shortcut as well.
        if (btnIncluir.isVisible() && btnIncluir.isEnabled()) {
            btnIncluirActionPerformed();
        }
    }

    @Override
    protected void eventoF5() {
        fechar();
    }

    @Override
    protected void eventoF6() {
        // F6 checks only that the button is enabled, which is false in read-only mode.
        if (btnSalvar.isEnabled()) {
            btnSalvarActionPerformed();
        }
    }

    private void btnSalvarActionPerformed() {
        // When aplicar fails and no error message is stored, nothing more is shown and the form
        // stays open.
        if (aplicar()) {
            fechar();
        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar o contrato.", getUltimaMsgErro());
        }
    }

    private void btnIncluirActionPerformed() {
        // After a successful save, the key, the form and the reajuste panel are reset so the next
        // save works on a new contract. Focus goes back to the number field.
        if (aplicar()) {
            setChaveValor(null);
            limpar();
            pnlReajuste.setIdContrato(null);
            pnlReajuste.limpar();
            txtNumero.requestFocus();
        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar o contrato.", getUltimaMsgErro());
        }
    }

    private JComboBox simNao(String coluna) {
        // The blank first option lets the field stay unanswered next to "Sim" and "Não".
        JComboBox c = new JComboBox(new String[]{"", "Sim", "Não"});
        c.setName(coluna);
        return c;
    }

    /**
     * Sets the component name to the table column it represents and applies the standard 11-point
     * font. Every field in initComponents is built through this method.
     */
    static <T extends Component> T nomear(T c, String coluna) {
        c.setName(coluna);
        c.setFont(new Font("Dialog", 0, 11));
        return c;
    }

    static EddyFormattedTextField mascara(String m) {
        EddyFormattedTextField t = new EddyFormattedTextField();
        t.setMask(m);
        return t;
    }

    /**
     * An EddyNumericField set up for whole numbers, with an empty decimal format.
     */
    private static EddyNumericField inteiro() {
        EddyNumericField t = new EddyNumericField();
        t.setDecimalFormat("");
        t.setIntegerOnly(true);
        return t;
    }

    /** Painel de rótulos e campos, um par por linha. */
    static JPanel formulario(Object... pares) {
        // The arguments alternate between a label string and a component. An odd count fails with
        // an index error, and a label that is not a String fails the cast. Labels are
        // right-aligned in one column and fields left-aligned in the next, with every row 22
        // pixels high.
        JPanel p = new JPanel();
        p.setBackground(new Color(250, 250, 250));
        GroupLayout l = new GroupLayout(p);
        p.setLayout(l);
        GroupLayout.ParallelGroup rotulos = l.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup campos = l.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup linhas = l.createSequentialGroup().addContainerGap();
        for (int i = 0; i < pares.length; i += 2) {
            JLabel r = new JLabel((String) pares[i]);
            r.setFont(new Font("Dialog", 1, 11));
            Component c = (Component) pares[i + 1];
            rotulos.addComponent(r);
            // Sizes are given as minimum, preferred and maximum. Combos get their default
            // preferred width and other fields 150. Only plain JTextFields, not the formatted or
            // numeric subclasses, may stretch up to 600; every other field stays at its preferred
            // width.
            campos.addComponent(c, GroupLayout.PREFERRED_SIZE, c instanceof JComboBox ? GroupLayout.DEFAULT_SIZE : 150, c instanceof JTextField && !(c instanceof EddyFormattedTextField) && !(c instanceof EddyNumericField) ? 600 : GroupLayout.PREFERRED_SIZE);
            linhas.addGroup(l.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(r)
                    .addComponent(c, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED);
        }
        // The trailing gaps can grow up to Short.MAX_VALUE, so extra space goes to the right and
        // bottom and the form stays in the top-left corner.
        l.setHorizontalGroup(l.createSequentialGroup().addContainerGap().addGroup(rotulos)
                .addPreferredGap(ComponentPlacement.RELATED).addGroup(campos).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        l.setVerticalGroup(linhas.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        return p;
    }

    private static EddyLinkLabel link(String texto, String icone) {
        EddyLinkLabel l = new EddyLinkLabel();
        // The icon is loaded as a classpath resource relative to this class, with an absolute path
        // such as "/img/incluir_16.png".
        l.setIcon(new ImageIcon(ContratoCad.class.getResource(icone)));
        l.setText(texto);
        l.setFont(new Font("Dialog", 0, 11));
        l.setOpaque(false);
        return l;
    }

    private void initComponents() {
        // Each component's name is its column in CONTABIL_CONTRATO. For example, the number field
        // is ID_CONTRATO, and the contract type field is ID_CONTRATACAO, which the constructor
        // passes to the reajuste panel.
        txtNumero = nomear(mascara("####/####"), "ID_CONTRATO");
        txtFornecedor = nomear(new JComboBox(), "ID_FORNECEDOR");
        txtObjeto = nomear(new JTextField(), "OBJETO");
        txtValor = nomear(new EddyNumericField(), "VALOR");
        txtDtInicio = nomear(mascara("##/##/####"), "DT_INICIO");
        txtDtTermino = nomear(mascara("##/##/####"), "DT_TERMINO");
        txtContratacao = nomear(inteiro(), "ID_CONTRATACAO");
        txtTipoGarantia = nomear(new JComboBox(), "CLAUSULA_GARANTIA");

        pnlCorpo = formulario(
                "Número:", txtNumero,
                "Fornecedor/Credor:", txtFornecedor,
                "Objeto:", txtObjeto,
                "Valor:", txtValor,
                "Data de assinatura:", txtDtInicio,
                "Data de término:", txtDtTermino,
                "Processo:", nomear(new JTextField(), "ID_PROCESSO"),
                "Licitação:", nomear(new JTextField(), "ID_LICITACAO"),
                "Modalidade:", nomear(inteiro(), "ID_MODALIDADE"),
                "Tipo de contratação:", txtContratacao,
                "Prazo de entrega:", nomear(inteiro(), "ID_PRAZO"),
                "Prazo de pagamento:", nomear(inteiro(), "PREV_PGTO"),
                "Ajuste de quantidade dos itens:", nomear(new EddyNumericField(), "VL_AJUSTE_QTD_ITEM"),
                "Início da vigência:", nomear(mascara("##/##/####"), "DT_VIGENCIA"),
                "Término da vigência:", nomear(mascara("##/##/####"), "DT_VIGENCIA_TERMINO"),
                "Quantidade:", nomear(new EddyNumericField(), "QUANTIDADE"),
                "Unidade de medida:", nomear(new JTextField(), "UNIDADE_MEDIDA"),
                "Veículo de publicação:", nomear(new JTextField(), "VEICULO_PUBLICACAO"),
                "Possui gestor:", nomear(simNao("POSSUI_GESTOR"), "POSSUI_GESTOR"),
                "CPF do gestor:", nomear(mascara("###.###.###-##"), "GESTOR_CPF"),
                "Cargo do gestor:", nomear(new JTextField(), "GESTOR_CARGO"));
        pnlGarantia = formulario(
                "Exige garantia:", nomear(simNao("EXIGENCIA_GARANTIA"), "EXIGENCIA_GARANTIA"),
                "Modalidade da garantia:", txtTipoGarantia,
                "Valor da garantia:", nomear(new EddyNumericField(), "VALOR_GARANTIA"),
                "Porcentagem da garantia:", nomear(new EddyNumericField(), "PORCENTAGEM_GARANTIA"),
                "Valor da caução:", nomear(new EddyNumericField(), "VALOR_CALCAO"),
                "Exige cláusula penal:", nomear(simNao("EXIGENCIA_PENAL"), "EXIGENCIA_PENAL"),
                "Cláusula penal:", nomear(new JTextField(), "CLAUSULA_PENAL"));
        pnlFinanceiro = formulario(
                "Classificação econômica:", nomear(new JTextField(), "ELEMENTO_ECONOMICO"),
                "Cláusula financeira:", nomear(new JTextField(), "CLAUSULA_FINANCEIRA"),
                "Valor material:", nomear(new EddyNumericField(), "VALOR2"),
                "Valor serviço:", nomear(new EddyNumericField(), "VALOR3"));

        // The column order matches both the select in preencherEmail and the insert in
        // salvarResponsaveis; reordering here would put values into the wrong columns.
        mdlResp = new DefaultTableModel(new String[]{"Tipo (CE contratante, CO contratado)", "Nome", "CPF", "E-mail profissional", "E-mail pessoal", "Assinou (S/N)"}, 0);
        tblResp = new JTable(mdlResp);
        tblResp.setFont(new Font("Dialog", 0, 11));
        // The type and signed columns can take only the fixed codes CE/CO and S/N, while the other
        // columns are free text.
        tblResp.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox(new String[]{"CE", "CO"})));
        tblResp.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(new JComboBox(new String[]{"S", "N"})));
        lblInserirResp = link("Inserir responsável", "/img/incluir_16.png");
        lblRemoverResp = link("Remover responsável", "/img/excluir_16.png");
        lblInserirResp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Adds an empty row and selects its name column, which salvarResponsaveis requires
                // before it saves the row.
                mdlResp.addRow(new Vector());
                tblResp.changeSelection(mdlResp.getRowCount() - 1, 1, false, false);
            }
        });
        lblRemoverResp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (tblResp.getSelectedRow() >= 0) {
                    // Open editing is cancelled before the selected row is removed, so the editor
                    // does not write its value into a row that no longer exists.
                    if (tblResp.isEditing()) {
                        tblResp.getCellEditor().cancelCellEditing();
                    }
                    mdlResp.removeRow(tblResp.getSelectedRow());
                }
            }
        });
        JPanel pnlResp = new JPanel(new BorderLayout());
        JPanel pnlLinksResp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLinksResp.setBackground(new Color(255, 255, 255));
        pnlLinksResp.add(lblInserirResp);
        pnlLinksResp.add(lblRemoverResp);
        pnlResp.add(new JScrollPane(tblResp), BorderLayout.CENTER);
        pnlResp.add(pnlLinksResp, BorderLayout.SOUTH);

        tabs = new JTabbedPane();
        tabs.setFont(new Font("Dialog", 0, 11));
        // Only the main data tab is wrapped in a scroll pane, because it holds the longest form.
        tabs.addTab("Dados do Contrato", new JScrollPane(pnlCorpo));
        tabs.addTab("Garantias", pnlGarantia);
        tabs.addTab("Financeiro", pnlFinanceiro);
        tabs.addTab("Responsáveis", pnlResp);

        JLabel lblTitulo = new JLabel("Contrato");
        lblTitulo.setFont(new Font("Dialog", 1, 14));
        lblTitulo.setForeground(new Color(0, 102, 204));

        btnSalvar = new JButton("Salvar & Fechar");
        btnSalvar.setToolTipText("F6");
        btnSalvar.setFont(new Font("Dialog", 0, 11));
        btnSalvar.addActionListener(e -> btnSalvarActionPerformed());
        btnIncluir = new JButton("Salvar & Novo");
        btnIncluir.setToolTipText("F3");
        btnIncluir.setFont(new Font("Dialog", 0, 11));
        btnIncluir.addActionListener(e -> btnIncluirActionPerformed());
        btnCancelar = new JButton("Cancelar");
        btnCancelar.setToolTipText("F5");
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.addActionListener(e -> fechar());
        JPanel pnlBaixo = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBaixo.setBackground(new Color(255, 255, 255));
        pnlBaixo.add(btnSalvar);
        pnlBaixo.add(btnIncluir);
        pnlBaixo.add(btnCancelar);

        setBackground(new Color(255, 255, 255));
        setLayout(new BorderLayout());
        add(lblTitulo, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
        add(pnlBaixo, BorderLayout.SOUTH);
    }

    private JPanel pnlCorpo;
    private JPanel pnlGarantia;
    private JPanel pnlFinanceiro;
    private JTabbedPane tabs;
    private EddyFormattedTextField txtNumero;
    private JComboBox txtFornecedor;
    private JTextField txtObjeto;
    private EddyNumericField txtValor;
    private EddyFormattedTextField txtDtInicio;
    private EddyFormattedTextField txtDtTermino;
    private EddyNumericField txtContratacao;
    private JComboBox txtTipoGarantia;
    private JTable tblResp;
    private EddyLinkLabel lblInserirResp;
    private EddyLinkLabel lblRemoverResp;
    private JButton btnSalvar;
    private JButton btnIncluir;
    private JButton btnCancelar;
}
