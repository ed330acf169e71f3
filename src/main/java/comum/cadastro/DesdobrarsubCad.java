package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CampoInvisivel;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.Valor;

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
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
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
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DesdobrarsubCad extends JPanel {

    private final String tabela = "CONTABIL_DESPESA";
    private final String[] chave_primaria = {"ID_REGDESPESA"};
    private final Acesso acesso;
    private boolean insercao;
    private final Callback callback;
    private boolean novoRegistro;
    private final Desdobrasub pai;
    private final String id_portaria;
    private final int id_exercicio;
    private String id_orgao;
    private int id_contra_antes;
    private int id_contra_restos_antes;
    private boolean mudando_valor = false;
    private String[] chave_primaria_valor;
    private EddyTableModel mdlGrupos;

    @Deprecated
    public DesdobrarsubCad(Desdobrasub pai, Callback callback, Acesso acesso, String id_portaria, int id_exercicio, String id_orgao) {
        initComponents();
        configurarAtalhos();
        this.pai = pai;
        this.id_portaria = id_portaria;
        this.acesso = acesso;
        insercao = true;
        this.callback = callback;
        this.id_exercicio = id_exercicio;
        this.id_orgao = id_orgao;
        if (id_exercicio < 2020) {
            chkAceitaRetencao.setVisible(false);
        }
        preencherCombo();
        iniciarTabelaGrupo(true);
        selecionarCodSiope();
        selecionarCodSiops();
        txtCodElemento.requestFocus();
    }

    public DesdobrarsubCad(Desdobrasub pai, Callback callback, Acesso acesso, String id_portaria, int id_exercicio) {
        initComponents();
        configurarAtalhos();
        this.pai = pai;
        this.id_portaria = id_portaria;
        this.acesso = acesso;
        insercao = true;
        this.callback = callback;
        this.id_exercicio = id_exercicio;
        this.id_orgao = pai.getIdOrgao();
        if (id_exercicio < 2020) {
            chkAceitaRetencao.setVisible(false);
        }
        preencherCombo(); 
        selecionarCodSiope();
        selecionarCodSiops();
        txtCodElemento.requestFocus();
        iniciarTabelaGrupo(true);
    }

    @Deprecated
    public DesdobrarsubCad(Desdobrasub pai, Callback callback, Acesso acesso, String[] chaves, String id_portaria, int id_exercicio) {
        initComponents();
        configurarAtalhos();
        this.pai = pai;
        this.acesso = acesso;
        this.id_portaria = id_portaria;
        this.id_exercicio = id_exercicio;
        insercao = false;
        this.callback = callback;
        this.chave_primaria_valor = chaves;
        if (id_exercicio < 2020) {
            chkAceitaRetencao.setVisible(false);
        }
        preencherCombo();
        exibirDadosItem();

        aoExibirAlterar();
        selecionarChecks();
        iniciarTabelaGrupo(false);
        selecionarCodSiope();
        selecionarCodSiops();
        txtCodElemento.requestFocus();
    }

    public DesdobrarsubCad(Desdobrasub pai, Callback callback, Acesso acesso, String[] chaves, String id_portaria, int id_exercicio, String orgao) {
        initComponents();
        configurarAtalhos();
        this.pai = pai;
        this.acesso = acesso;
        this.id_portaria = id_portaria;
        this.id_exercicio = id_exercicio;
        this.id_orgao = orgao;
        insercao = false;
        this.callback = callback;
        this.chave_primaria_valor = chaves;
        lblSiope.setVisible(true);
        cbCodSiope.setVisible(true);
        if (id_exercicio < 2020) {
            chkAceitaRetencao.setVisible(false);
        }
        preencherCombo();
        exibirDadosItem();
        aoExibirAlterar();
        selecionarChecks();
        selecionarCodSiope();
        selecionarCodSiops();
        txtCodElemento.requestFocus();
        iniciarTabelaGrupo(false);
    }

    private boolean selecionarCodSiope() {
        if (chave_primaria_valor == null) {
            return false;
        }
        String idDespesa = "";
        String sqlDespesaSiope = "SELECT DISTINCT CR.ID_DESPESA_SIOPE \n"
                + "FROM CONTABIL_DESPESA_SIOPE RS\n"
                + "INNER JOIN CONTABIL_DESPESA CR ON substring(CR.ID_DESPESA_SIOPE, 1, 8) = substring(RS.ID_DESPESA_SIOPE, 1, 8)\n"
                + "WHERE CR.ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND RS.ID_ORGAO = " + Util.quotarStr("020000") + "\n"
                + "AND CR.ID_REGDESPESA = " + chave_primaria_valor[0];
        try {
            ResultSet qry = acesso.getQuery(sqlDespesaSiope);
            if (qry.next()) {
                idDespesa = qry.getString("ID_DESPESA_SIOPE").trim();
                for (int i = 1; i < cbCodSiope.getItemCount(); i++) {
                    Object codigo = cbCodSiope.getItemAt(i);
                    CampoValor cv = (CampoValor) codigo;
                    if (idDespesa.equals(cv.getValor().trim().replace(".", "").substring(0, 10))) {
                        cbCodSiope.setSelectedIndex(i);
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (SQLException ex) {
            Logger.getLogger(DesdobrarsubCad.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    private boolean selecionarCodSiops() {
        if (chave_primaria_valor == null) {
            return false;
        }
        String idDespesa = "";
        String sqlDespesaSiope = "SELECT DISTINCT S.ID_DESPESA_SIOPS \n"
                + "FROM CONTABIL_DESPESA_SIOPS S\n"
                + "INNER JOIN CONTABIL_DESPESA C ON C.ID_DESPESA_SIOPS = S.ID_DESPESA_SIOPS\n"
                + "WHERE C.ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND S.ID_ORGAO = " + Util.quotarStr("020000") + "\n"
                + "AND C.ID_REGDESPESA = " + chave_primaria_valor[0];
        try {
            ResultSet qry = acesso.getQuery(sqlDespesaSiope);
            if (qry.next()) {
                idDespesa = qry.getString("ID_DESPESA_SIOPS").trim();
                for (int i = 1; i < cbCodSiops.getItemCount(); i++) {
                    Object codigo = cbCodSiops.getItemAt(i);
                    CampoValor cv = (CampoValor) codigo;
                    if (idDespesa.equals(cv.getValor().trim().replace(".", "").substring(0, 10))) {
                        cbCodSiops.setSelectedIndex(i);
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (SQLException ex) {
            Logger.getLogger(DesdobrarsubCad.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public boolean unico() {
        return true;
    }

    /**
     * Verifica valores dos campos.
     *
     * @return true se campos estiverem okay.
     */
    public boolean salvar() {
        boolean out = true;
        if (txtNome.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma Descrição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (Util.desmascarar(Despesa.mascara, txtCodDespesa.getText()).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma discriminação para a conta!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (comboElemento.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar um elemento!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtContraPartida.getSelectedIndex() == -1) {
            Util.mensagemAlerta("Selecione a Contra partida da Liquidação");
            out = false;
        } else if (txtContraPartidaResto.getSelectedIndex() == -1) {
            Util.mensagemAlerta("Selecione a Contra partida da Liquidação de Restos a Pagar");
            out = false;
        } else if (txtContratacao.getSelectedIndex() == -1 || ((CampoValor) txtContratacao.getSelectedItem()).getValor().isEmpty()) {
            Util.mensagemAlerta("Selecione o tipo de Contratação.");
            out = false;
        } else if (cbCodSiope.getSelectedIndex() == -1 || cbCodSiope.getSelectedIndex() == 0) {
            Util.mensagemAlerta("Selecione o código de Despesa SIOPE!");
            out = false;
        } else if (!verificaDesdobramento()) {
            out = false;
        }

        return out;
    }

    private boolean verificaDesdobramento() {
        CampoValor cv = (CampoValor) comboSubElemento.getSelectedItem();
        String subElemento = "";
        if (cv != null) {
            subElemento = cv.getValor().substring(0, 12);//pega apenas o código do subelemento ignorando a descricao
        }

        String desdobramento = txtCodDespesa.getText().substring(0, 12);

        if (!subElemento.equals(desdobramento)) {
            Util.mensagemAlerta("O Cód. do desdobramento deve começar com " + subElemento);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Testa se o desdobramento é duplicado
     *
     * @param alterar
     * @return true or false
     */
    private boolean desdobramentoDuplicado(boolean alterar) {
        String desdobramento = Util.desmascarar("#.#.##.##.##.###", txtCodDespesa.getText() + "").trim();
        String sql = "SELECT ID_DESPESA\n"
                + "FROM CONTABIL_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_DESPESA = " + Util.quotarStr(desdobramento);
        if (alterar) {
            sql += "\nAND ID_REGDESPESA <> " + chave_primaria_valor[0];
        }
        Vector v = acesso.getVector(sql);
        if (v.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Campo para sincronizar com fonte de dados.
     */
    private CampoValor[] camposExtrasInserir() {
        CampoValor[] out = new CampoValor[4];

        int chave = acesso.gerarChave("CONTABIL_DESPESA", "ID_REGDESPESA", "");
        out[0] = new CampoValor(chave + "", "ID_REGDESPESA");
        out[1] = new CampoValor("6", "NIVEL");
        out[2] = new CampoValor(id_portaria, "ID_PORTARIA");
        out[3] = new CampoValor(Util.extrairStr(id_exercicio), "ID_EXERCICIO");

        return out;
    }

    /**
     * Campo para sincronizar com fonte de dados.
     */
    private CampoValor[] camposExtrasSalvar() {
        CampoValor[] out = null;
        out = new CampoValor[6];
        String ativo = chkAtivo.isSelected() ? "S" : "N";
        out[0] = new CampoValor(ativo, "ATIVO");
        String material = chkMaterial.isSelected() ? "S" : "N";
        out[1] = new CampoValor(material, "MATERIAL");
        String projecaoFerias = chkProjecaoFerias.isSelected() ? "S" : "N";
        out[2] = new CampoValor(projecaoFerias, "PROJECAO_FERIAS");
        String aceitaRetencao = chkAceitaRetencao.isSelected() ? "S" : "N";
        out[3] = new CampoValor(aceitaRetencao, "ACEITA_RETENCAO");
        String idDespesaSiope = ((CampoValor) cbCodSiope.getSelectedItem()).getValor();

        String[] despesaSiope = idDespesaSiope.split(" - ");
        idDespesaSiope = despesaSiope[0].trim().replace(".", "");
        String sqlDespesaSiope = "SELECT ID_DESPESA_SIOPE \n"
                + "FROM CONTABIL_DESPESA_SIOPE\n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND ID_DESPESA_SIOPE = " + Util.quotarStr(idDespesaSiope);

        try {
            ResultSet qry = acesso.getQuery(sqlDespesaSiope);
            if (qry.next()) {
                idDespesaSiope = qry.getString("ID_DESPESA_SIOPE");
            }
        } catch (SQLException ex) {
            Logger.getLogger(DesdobrarsubCad.class.getName()).log(Level.SEVERE, null, ex);
        }

        out[4] = new CampoValor(idDespesaSiope, "ID_DESPESA_SIOPE");
        String idDespesSiops = ((CampoValor) cbCodSiops.getSelectedItem()).getId();
        if (idDespesSiops != null && !idDespesSiops.isEmpty()) {
            String[] despesaSiops = idDespesSiops.split(" - ");
            idDespesSiops = despesaSiops[0].trim().replace(".", "");
        }

        out[5] = new CampoValor(idDespesSiops, "ID_DESPESA_SIOPS");
        return out;
    }

    /**
     * Prepara combos para uso.
     */
    private void preencherCombo() {
        preencherElemento();
        preencherSubElemento("");
        preencherPlanoConta();
        preencherContraPartida();
        preencherVPD();
        preencherVPDAlmoxarifado();
        preencherFinalidade();
        preencherContratacao();
        preencherDespesaSiope();
        preencherDespesaSiops();
        preencherGrupoParametro();
        preencherGrupo();
    }

    /**
     * Preenche item Plano de contas
     */
    private void preencherPlanoConta() {
        String sql = "SELECT ID_PLANO, NOME, ID_REGPLANO \n"
                + "FROM CONTABIL_PLANO_CONTA \n"
                + "WHERE NIVEL = 6 \n"
                + "AND (ID_PLANO LIKE '3%' or ID_PLANO LIKE '1%' or ID_PLANO LIKE '2%') \n"
                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                + "ORDER BY ID_PLANO";
        Vector v = acesso.getVector(sql);
        for (int i = 0; i < v.size(); i++) {
            Object[] tb = (Object[]) v.get(i);
            CampoValor cv = new CampoValor(tb[0].toString() + " - " + tb[1], tb[2].toString());
            txtPlanoContas.addItem(cv);
        }
    }

    /**
     * Preenche item Plano de contas ContraPartida
     */
    private void preencherContraPartida() {
        String sql = "SELECT ID_PLANO, NOME, ID_REGPLANO \n"
                + "FROM CONTABIL_PLANO_CONTA \n"
                + "WHERE NIVEL = 6 \n"
                + "AND (ID_PLANO LIKE '21%' or ID_PLANO LIKE '22%' or ID_PLANO LIKE '1211%' or ID_PLANO LIKE '1212%' or ID_PLANO LIKE '113510%') \n"
                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                + "ORDER BY ID_PLANO";
        Vector v = acesso.getVector(sql);
        for (int i = 0; i < v.size(); i++) {
            Object[] tb = (Object[]) v.get(i);
            CampoValor cv = new CampoValor(tb[0].toString() + " - " + tb[1], tb[2].toString());
            txtContraPartida.addItem(cv);
            txtContraPartidaResto.addItem(cv);
        }
    }

    /**
     * Preenche item Plano de contas Devedora
     */
    private void preencherVPD() {
        txtDevedora.removeAllItems();
        CampoValor cv = new CampoValor("", "");
        txtDevedora.addItem(cv);
        String sql = "SELECT ID_PLANO, NOME, ID_REGPLANO \n"
                + "FROM CONTABIL_PLANO_CONTA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND SUBSTRING(ID_PLANO, 1, 1) = '3' \n"
                + "AND NIVEL = 6 \n"
                + "ORDER BY ID_PLANO";
        Vector v = acesso.getVector(sql);
        for (int i = 0; i < v.size(); i++) {
            Object[] tb = (Object[]) v.get(i);
            cv = new CampoValor(tb[0].toString() + " - " + tb[1], tb[2].toString());
            txtDevedora.addItem(cv);
        }
    }

    /**
     * Preenche item Plano de contas VPD
     */
    private void preencherVPDAlmoxarifado() {
        txtVPD.removeAllItems();
        CampoValor cv = new CampoValor("", "");
        txtVPD.addItem(cv);
        String sql = "SELECT ID_PLANO, NOME, ID_REGPLANO \n"
                + "FROM CONTABIL_PLANO_CONTA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND (SUBSTRING(ID_PLANO, 1, 5) = '33111' OR SUBSTRING(ID_PLANO, 1, 5) = '33121' )\n"
                + "AND NIVEL = 6 \n"
                + "ORDER BY ID_PLANO";
        Vector v = acesso.getVector(sql);
        for (int i = 0; i < v.size(); i++) {
            Object[] tb = (Object[]) v.get(i);
            cv = new CampoValor(tb[0].toString() + " - " + tb[1], tb[2].toString());
            txtVPD.addItem(cv);
        }
    }

    private void iniciarTabelaGrupo(boolean insercao) {
        mdlGrupos = (EddyTableModel) tblEstoque_Grupos.getModel();
        EddyTableModel.Column coluna = new EddyTableModel.Column();
        coluna.setColumn("ID");
        coluna.setAlign(JLabel.LEFT);
        mdlGrupos.addColumn(coluna);
        coluna = new EddyTableModel.Column();
        coluna.setColumn("NOME");
        coluna.setAlign(JLabel.RIGHT);
        mdlGrupos.addColumn(coluna);

        // Aplicando no modelo da tabela as configurações visuais das células
        EddyTableCellRenderer cr = new EddyTableCellRenderer();
        // Etapa 1/4 - Layout da tabela
        int[] larguras = {10, 50};

        // Etapa 2/4 - Renderer (customização visual)
        for (int i = 0; i < tblEstoque_Grupos.getColumnModel().getColumnCount(); i++) {
            tblEstoque_Grupos.getColumnModel().getColumn(i).setCellRenderer(cr);
            // Etapa 3/4 - Ajustando larguras das colunas
            tblEstoque_Grupos.getColumn(tblEstoque_Grupos.getColumnName(i)).setPreferredWidth((larguras[i]));
        }

        if (!insercao) {
            preencherTabelaGrupos();
        }

    }

    private void preencherTabelaGrupos() {
        try {

            String sql = "select A.ID_GRUPO,E.NOME FROM ESTOQUE_GRUPO_SYRIRIA A\n"
                    + " INNER JOIN ESTOQUE_GRUPO E ON E.ID_GRUPO = A.ID_GRUPO \n"
                    + " WHERE A.DESDOBRAMENTO = " + chave_primaria_valor[0] + "\n"
                    + " AND A.ID_EXERCICIO = " + id_exercicio;
            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                EddyTableModel.Row linha = mdlGrupos.addRow();
                linha.setCellData(0, rs.getInt("ID_GRUPO"));
                linha.setCellData(1, rs.getString("NOME"));

                mdlGrupos.fireTableDataChanged();
            }
        } catch (SQLException e) {

        }

    }

    /**
     * Preenche item finalidade
     */
    private void preencherFinalidade() {
        txtFinalidade.removeAllItems();
        CampoValor cv = new CampoValor("", "");
        txtFinalidade.addItem(cv);
        String sql = "SELECT F.ID_FINALIDADE, F.FINALIDADE FROM CONTABIL_FINALIDADE_OBN F ";
        Vector v = acesso.getVector(sql);
        for (int i = 0; i < v.size(); i++) {
            Object[] tb = (Object[]) v.get(i);
            cv = new CampoValor(tb[0].toString() + " - " + tb[1].toString(), tb[0].toString());
            txtFinalidade.addItem(cv);
        }
    }

    private void antesAlterar() {
    }

    private void antesInserir() {
    }

    private void depoisAlterar() {

        int id_contra_depois = Util.extrairInteiro(((CampoValor) txtContraPartida.getSelectedItem()).getId());
        if (id_contra_antes != id_contra_depois) {
            DlgDesdobrar dlg = new DlgDesdobrar(acesso, id_contra_depois, id_contra_antes, id_exercicio, false,
                    Util.desmascarar("#.#.##.##.##.###", txtCodDespesa.getText() + ""));
            dlg.setVisible(true);
        }
        int id_contra_resto_depois = Util.extrairInteiro(((CampoValor) txtContraPartidaResto.getSelectedItem()).getId());
        if (id_contra_restos_antes != id_contra_resto_depois) {
            DlgDesdobrar dlg = new DlgDesdobrar(acesso, id_contra_resto_depois, id_contra_restos_antes, id_exercicio, true,
                    Util.desmascarar("#.#.##.##.##.###", txtCodDespesa.getText() + ""));
            dlg.setVisible(true);
        }

    }

    private void depoisInserir() {
    }

    /**
     * Guarda as contra partidas atuais para comparar depois de alterar.
     */
    private void aoExibirAlterar() {
        if ((CampoValor) txtContraPartida.getSelectedItem() != null) {
            id_contra_antes = Util.extrairInteiro(((CampoValor) txtContraPartida.getSelectedItem()).getId());
        }
        if ((CampoValor) txtContraPartidaResto.getSelectedItem() != null) {
            id_contra_restos_antes = Util.extrairInteiro(((CampoValor) txtContraPartidaResto.getSelectedItem()).getId());
        }
        txtCodElemento.requestFocus();
    }

    private void cbGrupo_ParametroFocusLost(FocusEvent evt) {
        if (cbGrupo_Parametro.getSelectedItem() != null) {
            String id = ((CampoValor) cbGrupo_Parametro.getSelectedItem()).getCampo();
            String sql = "select c.id_regplano,c.id_contrapartida,c.id_vpdadianta,c.id_finalidade,c.id_regdespesa14,c.id_contrapartida_resto,c.id_contratacao,c.id_vpdalmoxa,c.id_despesa_siope from contabil_despesa c inner join estoque_grupo_syriria e on e.desdobramento = c.id_regdespesa where e.id_grupo = " + id + " and e.id_exercicio = " + id_exercicio;
            ResultSet qry = acesso.getQuery(sql);
            try {
                if (qry.next()) {
                    CampoValor cv = new CampoValor("", qry.getString("id_regplano"));
                    txtPlanoContas.setSelectedItem(cv);
                    cv = new CampoValor("", qry.getString("id_contrapartida"));
                    txtContraPartida.setSelectedItem(cv);
                    cv = new CampoValor("", qry.getString("id_vpdadianta"));
                    txtDevedora.setSelectedItem(cv);
                    cv = new CampoValor("", qry.getString("id_finalidade"));
                    txtFinalidade.setSelectedItem(cv);
                    cv = new CampoValor("", qry.getString("id_contrapartida_resto"));
                    txtContraPartidaResto.setSelectedItem(cv);
                    cv = new CampoValor("", qry.getString("id_contratacao"));
                    txtContratacao.setSelectedItem(cv);
                    cv = new CampoValor("", qry.getString("id_vpdalmoxa"));
                    txtVPD.setSelectedItem(cv);
                }
            } catch (SQLException ex) {
                Logger.getLogger(DesdobrarsubCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }

    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }

    }

    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            DesdobrarsubCad.this.fechar();
        }

    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            DesdobrarsubCad.this.aplicar();
        }

    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }

    }

    private class EventoENTER extends AbstractAction {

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
     * Configura as teclas de atalho
     */
    private void configurarAtalhos() {
        pnlCorpo.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);

        pnlCorpo.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);

        pnlCorpo.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);

        pnlCorpo.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);

        pnlCorpo.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);

        pnlCorpo.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);

    }

    private void dispose() {
        setVisible(false);
        if (this.getParent() != null) {
            this.getParent().remove(this);
        }
    }

    private void exibirDadosItem() {

        if (chave_primaria_valor.length != chave_primaria.length) { // erro
            JOptionPane.showMessageDialog(this, "Falha ao alterar. Número de chaves e valores não conferem!", "Erro", JOptionPane.ERROR_MESSAGE);
            dispose();
        } else {
            // extrai campos
            String select = Util.colocarVirgula(Util.obterCampos_nomes(this.pnlCorpo));
            select = "SELECT " + select;

            // contrói string de identificação
            Vector itens = new Vector();
            for (int i = 0; i < chave_primaria.length; i++) {
                itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
            }
            String where = Util.colocarAnd(itens);

            // sql
            String sql = select + "\nFROM " + tabela + "\nWHERE " + where;

            // Verifica número de itens
            int n = acesso.nItens(tabela, where);
            if (n != 1) { // erro com checagem de itens único
                JOptionPane.showMessageDialog(this, "Itens encontrados: " + n + ". Um item único era esperado.", "Erro", JOptionPane.ERROR_MESSAGE);
                dispose();
            } else { // sucesso
                ResultSet qry = acesso.getQuery(sql);
                try {
                    qry.next();
                    Util.inserirCampos_valores(this.pnlCorpo, qry);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Não foi possível extrair os valores da tabela. Detalhes: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
                    dispose();
                }
            }
        }

    }

    /**
     * Chama uma versão da função de inserir ou alterar de acordo com seu estado
     *
     * @return true se as operações foram bem sucedidas.
     */
    private boolean aplicar() {
        if (insercao) {
            return inserir();
        } else {
            return alterar();
        }
    }

    private boolean inserir() {
        boolean out = false;
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);

        if (this.desdobramentoDuplicado(false)) {
            Util.mensagemAlerta("Código do desdobramento já existente!");
            return false;
        }
        if (this.salvar()) {
            this.processarCamposExtras(camposExtrasInserir());
            this.processarCamposExtras(camposExtrasSalvar());
            this.antesInserir();
            Vector campos_valores = Util.obterCampos_valores(this.pnlCorpo, qry, acesso.getSgbd());

            String sql = Util.montarInsert(campos_valores, tabela);

            try {
                acesso.executarSQLDireto("SET IDENTITY_INSERT " + tabela + " ON", false);
                if (!acesso.executarSQLDireto(sql)) {
                    JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
                } else {
                    if (!novoRegistro) {
                        this.fechar();
                    } else {
                        Util.limparCampos(pnlCorpo);
                        txtCodElemento.requestFocus();
                    }
                    out = true;
                    this.depoisInserir();
                }
                acesso.executarSQLDireto("SET IDENTITY_INSERT " + tabela + " OFF", false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return out;
    }

    private boolean alterar() {
        boolean out = false;
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);
        Vector itens = new Vector();
        for (int i = 0; i < chave_primaria.length; i++) {
            itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
        }
        String where = Util.colocarAnd(itens);

        if (this.desdobramentoDuplicado(true)) {
            Util.mensagemAlerta("Código do desdobramento já existente!");
            return false;
        }
        if (this.salvar()) {
            this.processarCamposExtras(camposExtrasSalvar());
            this.antesAlterar();
            Vector campos_valores = Util.obterCampos_valores(this.pnlCorpo, qry, acesso.getSgbd());
            String sql = Util.montarUpdate(campos_valores, tabela, where);
            acesso.executarSQLDireto("SET IDENTITY_INSERT " + tabela + " ON", false);

            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                if (!novoRegistro) {
                    this.fechar();
                } else {
                    Util.limparCampos(pnlCorpo);
                    txtCodElemento.requestFocus();
                }
                out = true;
                this.depoisAlterar();
            }
            acesso.executarSQLDireto("SET IDENTITY_INSERT " + tabela + " OFF", false);

        }

        return out;
    }

    /**
     * Desabilita o painel e chama o método exibirPanel no pai.
     */
    private void fechar() {
        if (callback != null) {
            callback.acao();
        }
        dispose();
        if (pai != null) {
            pai.exibirPanel();
        }
    }

    private void processarCamposExtras(CampoValor[] campos) {
        if (campos != null) {
            CampoInvisivel[] ci = new CampoInvisivel[campos.length];
            for (int i = 0; i < ci.length; i++) {
                ci[i] = new CampoInvisivel();
                ci[i].setInfo(campos[i].getValor());
                ci[i].setName(campos[i].getCampo());
                pnlCorpo.add(ci[i]);
            }
        }
    }

    /**
     * Deixa formulário apenas para consulta.
     */
    public void setApenasConsulta() {
        this.btnSalvar.setVisible(false);
        this.btnIncluir.setVisible(false);
    }

    public String getCbCodSiope() {
        if (cbCodSiope.getSelectedIndex() > -1) {
            String out = Util.extrairStr(Util.desmascarar("##.##.##.##", cbCodSiope.getSelectedItem().toString()));
            return out;
        } else {
            return null;
        }
    }

    public void setCbCodSiope(String codSiope) {
        if (codSiope == null || codSiope.equals("")) {
            cbCodSiope.setSelectedIndex(-1);
        } else {
            cbCodSiope.setSelectedItem(Util.mascarar("##.##.##.##", codSiope));
        }
    }

    public String getCbCodSiops() {
        if (cbCodSiops.getSelectedIndex() > -1) {
            String out = Util.extrairStr(Util.desmascarar("#.#.##.##.##.##", cbCodSiops.getSelectedItem().toString()));
            return out;
        } else {
            return null;
        }
    }

    public void setCbCodSiops(String codSiops) {
        if (codSiops == null || codSiops.equals("")) {
            cbCodSiops.setSelectedIndex(-1);
        } else {
            cbCodSiops.setSelectedItem(Util.mascarar("#.#.##.##.##.##", codSiops));
        }
    }

    private void removerGrupo() {
        if (tblEstoque_Grupos.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }

        String sql = "UPDATE ESTOQUE_GRUPO_SYRIRIA SET DESDOBRAMENTO = NULL WHERE ID_GRUPO =  " + mdlGrupos.getValueAt(tblEstoque_Grupos.getSelectedRow(), 0) + "\n"
                + " AND ID_EXERCICIO  =" + id_exercicio;

        acesso.executarSQL(sql);
        mdlGrupos.removeRow(tblEstoque_Grupos.getSelectedRow());
        preencherGrupo();

    }

    private void preencherDespesaSiope() {
        cbCodSiope.addItem(new CampoValor());
        String sql = "";
        try {
            sql = "SELECT ID_DESPESA_SIOPE, NOME FROM CONTABIL_DESPESA_SIOPE \n"
                    + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                    + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "AND COALESCE (TOTALIZADOR,'') <> 'S'\n"
                    + "ORDER BY 1 ASC";
            Vector v = acesso.getVector(sql);
            for (int i = 0; i < v.size(); i++) {
                Object[] tb = (Object[]) v.get(i);
                CampoValor cv = new CampoValor(Util.mascarar("#.#.##.##.##.##", tb[0].toString()) + " - " + tb[1].toString(), tb[0].toString());
                cbCodSiope.addItem(cv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void preencherDespesaSiops() {
        cbCodSiops.addItem(new CampoValor());
        String sql = "";
        try {
            sql = "SELECT ID_DESPESA_SIOPS, NOME FROM CONTABIL_DESPESA_SIOPS \n"
                    + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                    + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "AND COALESCE (TOTALIZADOR,'') <> 'S'";
            Vector v = acesso.getVector(sql);
            for (int i = 0; i < v.size(); i++) {
                Object[] tb = (Object[]) v.get(i);
                CampoValor cv = new CampoValor(Util.mascarar("#.#.##.##.##.##", tb[0].toString()) + " - " + tb[1].toString(), tb[0].toString());
                cbCodSiops.addItem(cv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void preencherGrupo() {
        cbEstoque_Grupos.removeAllItems();
        String sql = "SELECT E.NOME,E.ID_GRUPO FROM ESTOQUE_GRUPO E\n"
                + " INNER JOIN ESTOQUE_GRUPO_SYRIRIA A ON A.ID_GRUPO = E.ID_GRUPO\n"
                + " WHERE A.DESDOBRAMENTO IS NULL and id_exercicio = " + id_exercicio;
        ResultSet qry = acesso.getQuery(sql);

        try {
            while (qry.next()) {
                Valor v = new Valor();
                v.setAlias(qry.getString("NOME"));
                v.setValor(qry.getInt("ID_GRUPO"));
                cbEstoque_Grupos.addItem(v);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DesdobrarsubCad.class.getName()).log(Level.SEVERE, null, ex);
        }
        cbEstoque_Grupos.setSelectedIndex(-1);
    }

    private void preencherGrupoParametro() {
        cbGrupo_Parametro.removeAllItems();
        String sql = "SELECT E.NOME,E.ID_GRUPO FROM ESTOQUE_GRUPO E\n"
                + " INNER JOIN ESTOQUE_GRUPO_SYRIRIA A ON A.ID_GRUPO = E.ID_GRUPO\n"
                + " WHERE A.DESDOBRAMENTO IS NOT NULL and id_exercicio = " + id_exercicio + "\n"
                + " and E.ID_GRUPO < 100";
        Vector v = acesso.getVector(sql);

        CampoValor cv = new CampoValor("", "");
        cbGrupo_Parametro.addItem(cv);
        for (int i = 0; i < v.size(); i++) {
            Object[] lin = (Object[]) v.get(i);
            cv = new CampoValor(lin[0].toString(), lin[1].toString());
            cbGrupo_Parametro.addItem(cv);
        }
        cbGrupo_Parametro.setSelectedIndex(-1);
    }

    private void inserirGrupo() {

        if (cbEstoque_Grupos.getSelectedIndex() == -1) {
            Util.mensagemAlerta("Informe o grupo!");
            return;
        }
        if (chave_primaria_valor == null) {
            Util.mensagemAlerta("Salve o desdobramento antes de adicionar grupos.");
            return;
        }
        String grupo = ((Valor) cbEstoque_Grupos.getSelectedItem()).getAlias();
        int id = ((Integer) ((Valor) cbEstoque_Grupos.getSelectedItem()).getValor());

        String sql = "UPDATE ESTOQUE_GRUPO_SYRIRIA SET DESDOBRAMENTO = " + chave_primaria_valor[0] + " WHERE ID_GRUPO =  " + id + "\n"
                + " AND ID_EXERCICIO  =" + id_exercicio;
        acesso.executarSQL(sql);
        EddyTableModel.Row r = mdlGrupos.addRow();
        r.setCellData(0, id);
        r.setCellData(1, grupo);
        mdlGrupos.fireTableDataChanged();

        preencherGrupo();
    }

    // Códigos de despesa do SIOPS, em ordem
    private Map getMapaSiops() {
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(1 , "3130000000");//	Transfer√™ncias a Estados e ao Distrito Federal
        map.put(2 , "3135000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(3 , "3136000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(4 , "3145000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 -RESTOS A PAGAR CANCELADOS
        map.put(5 , "3146000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(6 , "3170000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais
        map.put(7 , "3171000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio
        map.put(8 , "3173000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012.
        map.put(9 , "3174000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012.
        map.put(10, "3175000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(11, "3176000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(12, "3190010000");// 	Aposentadorias do RPPS, Reserva Remunerada e Reforma dos Militares
        map.put(13, "3190030000");// 	Pens√µes do RPPS e do Militar
        map.put(14, "3190040101");// 	Contrata√ß√£o por Tempo Determinado do Programa Sa√∫de Fam√≠lia - PSF
        map.put(15, "3190040102");// 	Contrata√ß√£o por Tempo Determinado do Programa Agentes Comunit√°rios de Sa√∫de - PACS
        map.put(16, "3190040199");// 	Outras Despesas com Sal√°rios Contrato Tempor√°rio
        map.put(17, "3190049900");// 	Outras Despesas com Sal√°rios Contrato Tempor√°rio
        map.put(18, "3190050000");// 	Outros Benef√≠cios Previdenci√°rios do Servidor ou do Militar
        map.put(19, "3190070000");// 	Contribui√ß√£o a Entidades Fechadas de Previd√™ncia
        map.put(20, "3190110102");// 	Vencimentos e Sal√°rios - Pessoal Ativo do PSF
        map.put(21, "3190110103");// 	Vencimentos e Sal√°rios - Pessoal Ativo do - PACS
        map.put(22, "3190110199");// 	Outras Despesas com Vencimentos e Sal√°rios
        map.put(23, "3190119900");// 	Outras Despesas com Vencimentos e Vantagens Fixas - Pessoal Civil
        map.put(24, "3190120000");// 	Vencimentos e Vantagens Fixas - Pessoal Militar
        map.put(25, "3190130000");// 	Obriga√ß√µes Patronais
        map.put(26, "3190168100");// 	Outras Despesas Vari√°veis - Pessoal Ativo do PSF
        map.put(27, "3190168200");// 	Outras Despesas Vari√°veis - Pessoal Ativo do PACS
        map.put(28, "3190169900");// 	Demais Despesas Vari√°veis - Pessoal Civil
        map.put(29, "3190170000");// 	Outras Despesas Vari√°veis - Pessoal Militar
        map.put(30, "3190910000");// 	Senten√ßas Judiciais
        map.put(31, "3190920100");// 	Aposentadorias, Reserva Remunerada e Reformas dos Militares
        map.put(32, "3190920300");// 	Pens√µes do RPPS e do Millitar
        map.put(33, "3190920400");// 	Contrata√ß√£o por Tempo Determinado
        map.put(34, "3190920500");// 	Outros Benef√≠cios Previdenci√°rios do Servidor ou do Militar
        map.put(35, "3190920700");// 	Contribui√ß√£o a Entidades Fechadas de Previd√™ncia
        map.put(36, "3190921100");// 	Vencimentos e Vantagens Fixas - Pessoal Civil
        map.put(37, "3190921200");// 	Vencimentos e Vantagens Fixas - Pessoal Militar
        map.put(38, "3190921300");// 	Obriga√ß√µes Patronais
        map.put(39, "3190921600");// 	Outras Despesas Vari√°veis - Pessoal Civil
        map.put(40, "3190921700");// 	Outras Despesas Vari√°veis - Pessoal Militar
        map.put(41, "3190929100");// 	Senten√ßas Judiciais
        map.put(42, "3190929400");// 	Indeniza√ß√µes e Restitui√ß√µes Trabalhistas
        map.put(43, "3190929600");// 	Ressarcimento de Despesas de Pessoal Requisitado
        map.put(44, "3190929900");// 	Outras Despesas de Exerc√≠cios Anteriores
        map.put(45, "3190940100");// 	Indeniza√ß√µes e Restitui√ß√µes Trabalhistas - Ativo Civil
        map.put(46, "3190940200");// 	Indeniza√ß√µes e Restitui√ß√µes Trabalhistas - Ativo Militar
        map.put(47, "3190940300");// 	Indeniza√ß√µes e Restitui√ß√µes Trabalhistas - Inativo Civil
        map.put(48, "3190940400");// 	Indeniza√ß√µes e Restitui√ß√µes Trabalhistas - Inativo Militar
        map.put(49, "3190940600");// 	Indeniza√ß√µes e Restitui√ß√µes Trabalhistas - Pensionista Militar
        map.put(50, "3190941300");// 	Indeniza√ß√µes e Restitui√ß√µes Trabalhistas - Pensionista Civil
        map.put(51, "3190949900");// 	Diversas Indeniza√ß√µes Trabalhistas
        map.put(52, "3190960000");// 	Ressarcimento de Despesas de Pessoal Requisitado
        map.put(53, "3190990000");// 	A classificar
        map.put(54, "3191040000");// 	Contrata√ß√£o por Tempo Determinado
        map.put(55, "3191130000");// 	Obriga√ß√µes Patronais
        map.put(56, "3191910000");// 	Senten√ßas Judiciais
        map.put(57, "3191940000");// 	Indeniza√ß√µes e Restitui√ß√µes Trabalhistas
        map.put(58, "3191960000");// 	Ressarcimento de Despesas de Pessoal Requisitado
        map.put(59, "3191990000");// 	A classificar
        map.put(60, "3195000000");// 	Aplica√ß√£o Direta √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(61, "3196000000");// 	Aplica√ß√£o Direta √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(62, "3199000000");// 	A definir
        map.put(63, "3271000000");// 	Juros e Encargos da D√≠vida de Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio
        map.put(64, "3273000000");// 	Juros e Encargos da D√≠vida de Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012.
        map.put(65, "3274000000");// 	Juros e Encargos da D√≠vida de Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012.
        map.put(66, "3290000000");// 	Aplica√ß√µes Diretas
        map.put(67, "3295000000");// 	Aplica√ß√£o Direta √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(68, "3296000000");// 	Aplica√ß√£o Direta √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(69, "3299000000");// 	A Definir
        map.put(70, "3320000000");// 	Transfer√™ncias √† Uni√£o
        map.put(71, "3330300100");// 	Para Aquisi√ß√£o de Medicamentos
        map.put(72, "3330309900");// 	Outros Materiais de Consumo
        map.put(73, "3330990000");// 	Outras Transfer√™ncias a Estados e ao Distrito Federal
        map.put(74, "3331000000");// 	Transfer√™ncias a Estados e ao Distrito Federal - Fundo a Fundo (SUS)
        map.put(75, "3332000000");// 	Execu√ß√£o Or√ßament√°ria Delegada a Estados e ao Distrito Federal
        map.put(76, "3335000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(77, "3336000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(78, "3340300100");// 	para Aquisi√ß√£o de Medicamentos
        map.put(79, "3340309900");// 	Outros Materiais de Consumo
        map.put(80, "3340410000");// 	Contribui√ß√µes
        map.put(81, "3340910000");// 	Senten√ßas Judiciais
        map.put(82, "3340920000");// 	Despesas de Exerc√≠cios Anteriores
        map.put(83, "3340930000");// 	Indeniza√ß√µes e Restitui√ß√µes
        map.put(84, "3340990000");// 	A classificar
        map.put(85, "3341410000");// 	Contribui√ß√µes
        map.put(86, "3341920000");// 	Despesas de Exerc√≠cios Anteriores
        map.put(87, "3341990000");// 	A classificar
        map.put(88, "3342000000");// 	Execu√ß√£o Or√ßament√°ria Delegada a Munic√≠pios
        map.put(89, "3345000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(90, "3346000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(91, "3350393601");// 	Servi√ßos Prestados em Unidades Hospitalares
        map.put(92, "3350393602");// 	Servi√ßos Prestados em Unidades Ambulatoriais
        map.put(93, "3350393603");// 	Servi√ßos Prestados na Aten√ß√£o B√°sica (PSF)
        map.put(94, "3350393699");// 	Outros Servi√ßos M√©dico-Hospitalar, Odontol√≥gico e Laboratorial
        map.put(95, "3350395000");// 	Servi√ßos de Assist√™ncia a Sa√∫de
        map.put(96, "3350410000");// 	Contribui√ß√µes
        map.put(97, "3350430000");// 	Subven√ß√µes Sociais
        map.put(98, "3350990000");// 	A classificar
        map.put(99, "3360000000");// 	Transfer√™ncias a Institui√ß√µes Privadas com Fins Lucrativos
        map.put(100, "3370000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais
        map.put(101, "3371000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos Mediante Contrato de Rateio
        map.put(102, "3372000000");// 	Execu√ß√£o Or√ßament√°ria Delegada a Cons√≥rcios P√∫blicos
        map.put(103, "3373000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012.
        map.put(104, "3374000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012.
        map.put(105, "3375000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(106, "3376000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(107, "3390040101");// 	Contrata√ß√£o por Tempo Determinado Estrat√©gia Sa√∫de da Fam√≠lia - ESF
        map.put(108, "3390040102");// 	Contrata√ß√£o Tempo Programa dos Agentes Comunit√°rios de Sa√∫de - PACS
        map.put(109, "3390040199");// 	Outras Despesas com Sal√°rio Contrato Tempor√°rio
        map.put(110, "3390049900");// 	Outras Vantagens - Contrato Tempor√°rio
        map.put(111, "3390080000");// 	Outros Benef√≠cios Assistenciais do Servidor e do Militar
        map.put(112, "3390140000");// 	Di√°rias - Civil
        map.put(113, "3390150000");// 	Di√°rias - Militar
        map.put(114, "3390180000");// 	Aux√≠lio Financeiro a Estudantes (Bolsas de Estudo)
        map.put(115, "3390190000");// 	Aux√≠lio-Fardamento
        map.put(116, "3390200000");// 	Aux√≠lio Financeiro a Pesquisadores
        map.put(117, "3390300100");// 	Combust√≠veis e Lubrificantes Automotivos
        map.put(118, "3390300901");// 	Medicamentos usados em unidades de sa√∫de
        map.put(119, "3390300902");// 	Medicamentos distribu√≠dos para uso domiciliar
        map.put(120, "3390301000");// 	Material Odontol√≥gico
        map.put(121, "3390301100");// 	Material Qu√≠mico
        map.put(122, "3390301600");// 	Material de Expediente
        map.put(123, "3390301700");// 	Material de Processamento de Dados
        map.put(124, "3390302000");// 	Material de Cama, Mesa, Banho
        map.put(125, "3390302100");// 	Material de Limpeza e Produ√ß√£o de Higieniza√ß√£o
        map.put(126, "3390302300");// 	Material de Uniformes, Tecidos e Aviamentos
        map.put(127, "3390302800");// 	Material de Prote√ß√£o e Seguran√ßa
        map.put(128, "3390303500");// 	Material Laboratorial
        map.put(129, "3390303601");// 	√ìrteses, Pr√≥teses e Materiais Especiais (OPME)
        map.put(130, "3390303602");// 	Outros Materiais M√©dico Hospitalar
        map.put(131, "3390303900");// 	Material para Manuten√ß√£o de Ve√≠culos
        map.put(132, "3390309900");// 	Outros Materiais de Consumo
        map.put(133, "3390310000");// 	Premia√ß√µes Culturais, Art√≠sticas, Cient√≠ficas, Desportivas e Outras
        map.put(134, "3390320000");// 	Material, Bem ou Servi√ßo para Distribui√ß√£o Gratuita
        map.put(135, "3390330000");// 	Passagens e Despesas com Locomo√ß√£o
        map.put(136, "3390340100");// 	Demais Despesas de Pessoal Contratos de Terceiriza√ß√£o
        map.put(137, "3390340200");// 	Outras Despesas de Pessoal Contratos Terceiriza√ß√£o - PSF
        map.put(138, "3390340300");// 	Outras Despesas de Pessoal Contratos Terceiriza√ß√£o - PACS
        map.put(139, "3390350000");// 	Servi√ßos de Consultoria
        map.put(140, "3390360800");// 	Resid√™ncia M√©dica
        map.put(141, "3390363002");// 	Servi√ßos de Terceiros - Pessoa F√≠sica - PSF
        map.put(142, "3390363003");// 	Servi√ßos de Terceiros - Pessoa F√≠sica - PACS
        map.put(143, "3390369900");// 	Outros Servi√ßos de Terceiros - Pessoa F√≠sica
        map.put(144, "3390370000");// 	Loca√ß√£o de M√£o-de-Obra
        map.put(145, "3390380000");// 	Arrendamento Mercantil
        map.put(146, "3390391700");// 	Manuten√ß√£o e Conserva√ß√£o de M√°quinas e Equipamentos
        map.put(147, "3390394300");// 	Servi√ßos de Energia El√©trica
        map.put(148, "3390394400");// 	Servi√ßos de √Ågua e Esgoto
        map.put(149, "3390394700");// 	Servi√ßos de Comunica√ß√£o em Geral
        map.put(150, "3390395001");// 	Servi√ßos Prestados em Unidades Hospitalares
        map.put(151, "3390395002");// 	Servi√ßos Prestados em Unidades Ambulatoriais
        map.put(152, "3390395003");// 	Servi√ßos Prestados na Aten√ß√£o B√°sica (PSF)
        map.put(153, "3390395099");// 	Outros Servi√ßos M√©dico-Hospitalar, Odontol√≥gico e Laboratorial
        map.put(154, "3390399901");// 	Servi√ßos de Terceiros do PACS
        map.put(155, "3390399902");// 	Servi√ßos de Terceiros do PSF
        map.put(156, "3390399999");// 	Outros Servi√ßos de Terceiros - Pessoa Jur√≠dica
        map.put(157, "3390410000");// 	Contribui√ß√µes
        map.put(158, "3390460000");// 	Aux√≠lio Alimenta√ß√£o
        map.put(159, "3390470000");// 	Obriga√ß√µes Tribut√°rias e Contributivas
        map.put(160, "3390480600");// 	Resid√™ncia M√©dica
        map.put(161, "3390480700");// 	Resid√™ncia Multiprofissional em Sa√∫de
        map.put(162, "3390489900");// 	Demais Aux√≠lios Financeiros a Pessoas F√≠sicas
        map.put(163, "3390490000");// 	Aux√≠lio Transporte
        map.put(164, "3390670000");// 	Dep√≥sitos Compuls√≥rios
        map.put(165, "3390830000");// 	Despesas Decorrentes de Contrato de PPP, exceto Subven√ß√µes Econ√¥micas e Aporte
        map.put(166, "3390910000");// 	Senten√ßas Judiciais
        map.put(167, "3390920000");// 	Despesas de Exerc√≠cios Anteriores
        map.put(168, "3390930000");// 	Indeniza√ß√µes e Restitui√ß√µes
        map.put(169, "3390950000");// 	Indeniza√ß√£o pela Execu√ß√£o de Trabalho de Campo
        map.put(170, "3390960000");// 	Ressarcimento de Despesas de Pessoal Requisitado
        map.put(171, "3390990000");// 	A classificar
        map.put(172, "3391040000");// 	Contrata√ß√£o por Tempo Determinado
        map.put(173, "3391300900");// 	Material Farmacol√≥gico
        map.put(174, "3391301000");// 	Material Odontol√≥gico
        map.put(175, "3391303500");// 	Material Laboratorial
        map.put(176, "3391303600");// 	Material Hospitalar
        map.put(177, "3391309900");// 	Outros Materiais de Consumo
        map.put(178, "3391320000");// 	Material, Bem ou Servi√ßo para Distribui√ß√£o Gratuita
        map.put(179, "3391391700");// 	Manuten√ß√£o e Conserva√ß√£o de M√°quinas e Equipamentos
        map.put(180, "3391395000");// 	Servi√ßos M√©dicos Hospitalares, Odontol√≥gicos e Laboratoriais
        map.put(181, "3391470000");// 	Obriga√ß√µes Tribut√°rias e Contributivas
        map.put(182, "3391910000");// 	Senten√ßa Judiciais
        map.put(183, "3391920000");// 	Despesas de Exerc√≠cios Anteriores
        map.put(184, "3391930000");// 	Indeniza√ß√µes e Restitui√ß√µes
        map.put(185, "3391960000");// 	Ressarcimento de Despesas de Pessoal Requisitado
        map.put(186, "3391970000");// 	Aporte para Cobertura do D√©ficit Atuarial do RPPS
        map.put(187, "3391990000");// 	A classificar
        map.put(188, "3393300000");// 	Material de consumo
        map.put(189, "3393320000");// 	Material, bem ou servico para dist gratuita
        map.put(190, "3393390000");// 	Outros servicos de terceiros - pj
        map.put(191, "3394300000");// 	Material de consumo
        map.put(192, "3394320000");// 	Material, bem ou servi√ßo para distribui√ß√£o gratuita
        map.put(193, "3394390000");// 	Outros servi√ßos de terceiros - PJ
        map.put(194, "3395000000");// 	Aplica√ß√£o Direta √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(195, "3396000000");// 	Aplica√ß√£o Direta √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(196, "3399000000");// 	A Definir
        map.put(197, "4420000000");// 	Transfer√™ncias √† Uni√£o
        map.put(198, "4430000000");// 	Transfer√™ncias a Estados e ao Distrito Federal
        map.put(199, "4431000000");// 	Transfer√™ncias a Estados e ao Distrito Federal - Fundo a Fundo (SUS)
        map.put(200, "4435000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(201, "4436000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(202, "4440000000");// 	Transfer√™ncias a Munic√≠pios
        map.put(203, "4441000000");// 	Transfer√™ncias a Munic√≠pios - Fundo a Fundo (SUS)
        map.put(204, "4442000000");// 	Execu√ß√£o Or√ßament√°ria Delegada a Munic√≠pios
        map.put(205, "4445000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(206, "4446000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(207, "4450000000");// 	Transfer√™ncias a Institui√ß√µes Privadas sem fins lucrativos
        map.put(208, "4470000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais
        map.put(209, "4471000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos Mediante Contrato de Rateio
        map.put(210, "4472000000");// 	Execu√ß√£o Or√ßament√°ria Delegada a Cons√≥rcios P√∫blicos
        map.put(211, "4473000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos Mediante Contrato de Rateio √† Conta de Recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012.
        map.put(212, "4474000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos Mediante Contrato de Rateio √† Conta de Recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012.
        map.put(213, "4475000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(214, "4476000000");// 	Transfer√™ncias a Institui√ß√µes Multigovernamentais √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(215, "4490040200");// 	Servi√ßos Eventuais de Agentes de Sa√∫de
        map.put(216, "4490040800");// 	Servi√ßos Eventuais de M√©dicos Residentes
        map.put(217, "4490140000");// 	Di√°rias - Civil
        map.put(218, "4490150000");// 	Di√°rias - Militar
        map.put(219, "4490170000");// 	Outras Despesas Vari√°veis - Pessoal Militar
        map.put(220, "4490180000");// 	Aux√≠lio Financeiro a Estudantes (Bolsas de Estudo)
        map.put(221, "4490200000");// 	Aux√≠lio Financeiro a Pesquisadores (Bosas de Estudo)
        map.put(222, "4490300900");// 	Material Farmacol√≥gico
        map.put(223, "4490301000");// 	Material Odontol√≥gico
        map.put(224, "4490303500");// 	Material Laboratorial
        map.put(225, "4490303600");// 	Material Hospitalar
        map.put(226, "4490309900");// 	Outros Materiais de Consumo
        map.put(227, "4490330000");// 	Passagens e Despesas com Locomo√ß√£o
        map.put(228, "4490350000");// 	Servi√ßos de Consultoria
        map.put(229, "4490363000");// 	Servi√ßos M√©dicos e Odontol√≥gicos
        map.put(230, "4490369900");// 	Outros Servi√ßos de Terceiros - Pessoa F√≠sica
        map.put(231, "4490390000");// 	Outros Servi√ßos de Terceiros - Pessoa Jur√≠dica
        map.put(232, "4490470000");// 	Obriga√ß√µes Tribut√°rias e Contributivas
        map.put(233, "4490510000");// 	Obras e Instala√ß√µes
        map.put(234, "4490520800");// 	Aparelhos, Equipamentos, Utens√≠lios M√©dico Odontol√≥gico Laboratorial e Hospitalar
        map.put(235, "4490529900");// 	Outros Equipamentos e Material Permanente
        map.put(236, "4490610000");// 	Aquisi√ß√£o de Im√≥veis
        map.put(237, "4490910000");// 	Senten√ßas Judiciais
        map.put(238, "4490920000");// 	Despesas de Exerc√≠cios Anteriores
        map.put(239, "4490930000");// 	Indeniza√ß√µes e Restitui√ß√µes
        map.put(240, "4490990000");// 	A classificar
        map.put(241, "4491390000");// 	Outros Servi√ßos de Terceiros - Pessoa Jur√≠dica
        map.put(242, "4491510000");// 	Obras e Instala√ß√µes
        map.put(243, "4491520800");// 	Aparelhos, Equipamentos, Utens√≠lios M√©dico Odontol√≥gico Laboratorial e Hospitalar
        map.put(244, "4491529900");// 	Outros Equipamentos e Material Permanente
        map.put(245, "4491910000");// 	Senten√ßas Judiciais
        map.put(246, "4491990000");// 	A classificar
        map.put(247, "4495000000");// 	Aplica√ß√£o Direta √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(248, "4496000000");// 	Aplica√ß√£o Direta √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(249, "4499000000");// 	A Definir
        map.put(250, "4520000000");// 	Transfer√™ncias √† Uni√£o
        map.put(251, "4535000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(252, "4536000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(253, "4540000000");// 	Transfer√™ncias a Munic√≠pios
        map.put(254, "4542000000");// 	Execu√ß√£o Or√ßament√°ria Delegada a Munic√≠pios
        map.put(255, "4545000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(256, "4546000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(257, "4570000000");// 	Transf. Inst. Multigovernamentais Nacionais
        map.put(258, "4571000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio
        map.put(259, "4572000000");// 	Execu√ß√£o Or√ßament√°ria Delegada a Cons√≥rcios P√∫blicos
        map.put(260, "4573000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012.
        map.put(261, "4574000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012.
        map.put(262, "4590610000");// 	Aquisi√ß√£o de Im√≥veis
        map.put(263, "4590620000");// 	Aquisi√ß√£o de Produtos para Revenda
        map.put(264, "4590630000");// 	Aquisi√ß√£o de T√≠tulos de Cr√©dito
        map.put(265, "4590640000");// 	Aquisi√ß√£o de T√≠tulos Representativos de Capital j√° Integralizado
        map.put(266, "4590650000");// 	Constitui√ß√£o ou Aumento de Capital de Empresas
        map.put(267, "4590660000");// 	Concess√£o de Empr√©stimos e Financiamentos
        map.put(268, "4590670000");// 	Dep√≥sitos Compuls√≥rios
        map.put(269, "4590820000");// 	Aporte de Recursos pelo Parceiro P√∫blico em Favor do Parceiro Privado Decorrente de Contrato de PPP
        map.put(270, "4590830000");// 	Despesas Decorrentes de Contrato de PPP, Exceto Subven√ß√µes Econ√¥micas e Aporte
        map.put(271, "4590910000");// 	Senten√ßas Judiciais
        map.put(272, "4590920000");// 	Despesas de Exerc√≠cios Anteriores
        map.put(273, "4590930000");// 	Indeniza√ß√µes e Restitui√ß√µes
        map.put(274, "4590990000");// 	Outras Aplica√ß√µes Diretas
        map.put(275, "4591610000");// 	Aquisi√ß√£o de Im√≥veis
        map.put(276, "4591910000");// 	Senten√ßas Judiciais
        map.put(277, "4591920000");// 	Despesas de Exerc√≠cios Anteriores
        map.put(278, "4591990000");// 	A classificar
        map.put(279, "4599000000");// 	A Definir
        map.put(280, "4600000000");// 	AMORTIZA√á√ÉO DA D√çVIDA
        map.put(281, "4636000000");// 	Transfer√™ncias Fundo a Fundo aos Estados e ao Distrito Federal √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(282, "4645000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012 - RESTOS A PAGAR CANCELADOS
        map.put(283, "4646000000");// 	Transfer√™ncias Fundo a Fundo aos Munic√≠pios √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012 - DIFEREN√áA DO M√çNIMO N√ÉO APLICADO EM EXERC√çCIOS ANTERIORES
        map.put(284, "4671000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio
        map.put(285, "4673000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que tratam os ¬ß¬ß 1¬∫ e 2¬∫ do art. 24 da Lei Complementar n¬∫ 141, de 2012
        map.put(286, "4674000000");// 	Transfer√™ncias a Cons√≥rcios P√∫blicos mediante contrato de rateio √† conta de recursos de que trata o art. 25 da Lei Complementar n¬∫ 141, de 2012
        map.put(287, "4690000000");// 	Aplica√ß√µes Diretas

        return map;
    }

    private Map getDescricaoSiops() {
        Map map = new HashMap();
        map.put("3130000000", "Transferências a Estados e ao Distrito Federal");
        map.put("3135000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("3136000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3145000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 -RESTOS A PAGAR CANCELADOS");
        map.put("3146000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3170000000", "Transferências a Instituições Multigovernamentais");
        map.put("3171000000", "Transferências a Consórcios Públicos mediante contrato de rateio");
        map.put("3173000000", "Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012.");
        map.put("3174000000", "Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012.");
        map.put("3175000000", "Transferências a Instituições Multigovernamentais à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("3176000000", "Transferências a Instituições Multigovernamentais à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3190010000", "Aposentadorias do RPPS, Reserva Remunerada e Reforma dos Militares");
        map.put("3190030000", "Pensões do RPPS e do Militar");
        map.put("3190040101", "Contratação por Tempo Determinado do Programa Saúde Família - PSF");
        map.put("3190040102", "Contratação por Tempo Determinado do Programa Agentes Comunitários de Saúde - PACS");
        map.put("3190040199", "Outras Despesas com Salários Contrato Temporário");
        map.put("3190049900", "Outras Despesas com Salários Contrato Temporário");
        map.put("3190050000", "Outros Benefícios Previdenciários do Servidor ou do Militar");
        map.put("3190070000", "Contribuição a Entidades Fechadas de Previdência");
        map.put("3190110102", "Vencimentos e Salários - Pessoal Ativo do PSF");
        map.put("3190110103", "Vencimentos e Salários - Pessoal Ativo do - PACS");
        map.put("3190110199", "Outras Despesas com Vencimentos e Salários");
        map.put("3190119900", "Outras Despesas com Vencimentos e Vantagens Fixas - Pessoal Civil");
        map.put("3190120000", "Vencimentos e Vantagens Fixas - Pessoal Militar");
        map.put("3190130000", "Obrigações Patronais");
        map.put("3190168100", "Outras Despesas Variáveis - Pessoal Ativo do PSF");
        map.put("3190168200", "Outras Despesas Variáveis - Pessoal Ativo do PACS");
        map.put("3190169900", "Demais Despesas Variáveis - Pessoal Civil");
        map.put("3190170000", "Outras Despesas Variáveis - Pessoal Militar");
        map.put("3190910000", "Sentenças Judiciais");
        map.put("3190920100", "Aposentadorias, Reserva Remunerada e Reformas dos Militares");
        map.put("3190920300", "Pensões do RPPS e do Millitar");
        map.put("3190920400", "Contratação por Tempo Determinado");
        map.put("3190920500", "Outros Benefícios Previdenciários do Servidor ou do Militar");
        map.put("3190920700", "Contribuição a Entidades Fechadas de Previdência");
        map.put("3190921100", "Vencimentos e Vantagens Fixas - Pessoal Civil");
        map.put("3190921200", "Vencimentos e Vantagens Fixas - Pessoal Militar");
        map.put("3190921300", "Obrigações Patronais");
        map.put("3190921600", "Outras Despesas Variáveis - Pessoal Civil");
        map.put("3190921700", "Outras Despesas Variáveis - Pessoal Militar");
        map.put("3190929100", "Sentenças Judiciais");
        map.put("3190929400", "Indenizações e Restituições Trabalhistas");
        map.put("3190929600", "Ressarcimento de Despesas de Pessoal Requisitado");
        map.put("3190929900", "Outras Despesas de Exercícios Anteriores");
        map.put("3190940100", "Indenizações e Restituições Trabalhistas - Ativo Civil");
        map.put("3190940200", "Indenizações e Restituições Trabalhistas - Ativo Militar");
        map.put("3190940300", "Indenizações e Restituições Trabalhistas - Inativo Civil");
        map.put("3190940400", "Indenizações e Restituições Trabalhistas - Inativo Militar");
        map.put("3190940600", "Indenizações e Restituições Trabalhistas - Pensionista Militar");
        map.put("3190941300", "Indenizações e Restituições Trabalhistas - Pensionista Civil");
        map.put("3190949900", "Diversas Indenizações Trabalhistas");
        map.put("3190960000", "Ressarcimento de Despesas de Pessoal Requisitado");
        map.put("3190990000", "A classificar");
        map.put("3191040000", "Contratação por Tempo Determinado");
        map.put("3191130000", "Obrigações Patronais");
        map.put("3191910000", "Sentenças Judiciais");
        map.put("3191940000", "Indenizações e Restituições Trabalhistas");
        map.put("3191960000", "Ressarcimento de Despesas de Pessoal Requisitado");
        map.put("3191990000", "A classificar");
        map.put("3195000000", "Aplicação Direta à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("3196000000", "Aplicação Direta à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3199000000", "A definir");
        map.put("3271000000", "Juros e Encargos da Dívida de Transferências a Consórcios Públicos mediante contrato de rateio");
        map.put("3273000000", "Juros e Encargos da Dívida de Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012.");
        map.put("3274000000", "Juros e Encargos da Dívida de Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012.");
        map.put("3290000000", "Aplicações Diretas");
        map.put("3295000000", "Aplicação Direta à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("3296000000", "Aplicação Direta à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3299000000", "A Definir");
        map.put("3320000000", "Transferências à União");
        map.put("3330300100", "Para Aquisição de Medicamentos");
        map.put("3330309900", "Outros Materiais de Consumo");
        map.put("3330990000", "Outras Transferências a Estados e ao Distrito Federal");
        map.put("3331000000", "Transferências a Estados e ao Distrito Federal - Fundo a Fundo (SUS)");
        map.put("3332000000", "Execução Orçamentária Delegada a Estados e ao Distrito Federal");
        map.put("3335000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("3336000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3340300100", "para Aquisição de Medicamentos");
        map.put("3340309900", "Outros Materiais de Consumo");
        map.put("3340410000", "Contribuições");
        map.put("3340910000", "Sentenças Judiciais");
        map.put("3340920000", "Despesas de Exercícios Anteriores");
        map.put("3340930000", "Indenizações e Restituições");
        map.put("3340990000", "A classificar");
        map.put("3341410000", "Contribuições");
        map.put("3341920000", "Despesas de Exercícios Anteriores");
        map.put("3341990000", "A classificar");
        map.put("3342000000", "Execução Orçamentária Delegada a Municípios");
        map.put("3345000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("3346000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3350393601", "Serviços Prestados em Unidades Hospitalares");
        map.put("3350393602", "Serviços Prestados em Unidades Ambulatoriais");
        map.put("3350393603", "Serviços Prestados na Atenção Básica (PSF)");
        map.put("3350393699", "Outros Serviços Médico-Hospitalar, Odontológico e Laboratorial");
        map.put("3350395000", "Serviços de Assistência a Saúde");
        map.put("3350410000", "Contribuições");
        map.put("3350430000", "Subvenções Sociais");
        map.put("3350990000", "A classificar");
        map.put("3360000000", "Transferências a Instituições Privadas com Fins Lucrativos");
        map.put("3370000000", "Transferências a Instituições Multigovernamentais");
        map.put("3371000000", "Transferências a Consórcios Públicos Mediante Contrato de Rateio");
        map.put("3372000000", "Execução Orçamentária Delegada a Consórcios Públicos");
        map.put("3373000000", "Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012.");
        map.put("3374000000", "Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012.");
        map.put("3375000000", "Transferências a Instituições Multigovernamentais à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("3376000000", "Transferências a Instituições Multigovernamentais à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3390040101", "Contratação por Tempo Determinado Estratégia Saúde da Família - ESF");
        map.put("3390040102", "Contratação Tempo Programa dos Agentes Comunitários de Saúde - PACS");
        map.put("3390040199", "Outras Despesas com Salário Contrato Temporário");
        map.put("3390049900", "Outras Vantagens - Contrato Temporário");
        map.put("3390080000", "Outros Benefícios Assistenciais do Servidor e do Militar");
        map.put("3390140000", "Diárias - Civil");
        map.put("3390150000", "Diárias - Militar");
        map.put("3390180000", "Auxílio Financeiro a Estudantes (Bolsas de Estudo)");
        map.put("3390190000", "Auxílio-Fardamento");
        map.put("3390200000", "Auxílio Financeiro a Pesquisadores");
        map.put("3390300100", "Combustíveis e Lubrificantes Automotivos");
        map.put("3390300901", "Medicamentos usados em unidades de saúde");
        map.put("3390300902", "Medicamentos distribuídos para uso domiciliar");
        map.put("3390301000", "Material Odontológico");
        map.put("3390301100", "Material Químico");
        map.put("3390301600", "Material de Expediente");
        map.put("3390301700", "Material de Processamento de Dados");
        map.put("3390302000", "Material de Cama, Mesa, Banho");
        map.put("3390302100", "Material de Limpeza e Produção de Higienização");
        map.put("3390302300", "Material de Uniformes, Tecidos e Aviamentos");
        map.put("3390302800", "Material de Proteção e Segurança");
        map.put("3390303500", "Material Laboratorial");
        map.put("3390303601", "Órteses, Próteses e Materiais Especiais (OPME)");
        map.put("3390303602", "Outros Materiais Médico Hospitalar");
        map.put("3390303900", "Material para Manutenção de Veículos");
        map.put("3390309900", "Outros Materiais de Consumo");
        map.put("3390310000", "Premiações Culturais, Artísticas, Científicas, Desportivas e Outras");
        map.put("3390320000", "Material, Bem ou Serviço para Distribuição Gratuita");
        map.put("3390330000", "Passagens e Despesas com Locomoção");
        map.put("3390340100", "Demais Despesas de Pessoal Contratos de Terceirização");
        map.put("3390340200", "Outras Despesas de Pessoal Contratos Terceirização - PSF");
        map.put("3390340300", "Outras Despesas de Pessoal Contratos Terceirização - PACS");
        map.put("3390350000", "Serviços de Consultoria");
        map.put("3390360800", "Residência Médica");
        map.put("3390363002", "Serviços de Terceiros - Pessoa Física - PSF");
        map.put("3390363003", "Serviços de Terceiros - Pessoa Física - PACS");
        map.put("3390369900", "Outros Serviços de Terceiros - Pessoa Física");
        map.put("3390370000", "Locação de Mão-de-Obra");
        map.put("3390380000", "Arrendamento Mercantil");
        map.put("3390391700", "Manutenção e Conservação de Máquinas e Equipamentos");
        map.put("3390394300", "Serviços de Energia Elétrica");
        map.put("3390394400", "Serviços de Água e Esgoto");
        map.put("3390394700", "Serviços de Comunicação em Geral");
        map.put("3390395001", "Serviços Prestados em Unidades Hospitalares");
        map.put("3390395002", "Serviços Prestados em Unidades Ambulatoriais");
        map.put("3390395003", "Serviços Prestados na Atenção Básica (PSF)");
        map.put("3390395099", "Outros Serviços Médico-Hospitalar, Odontológico e Laboratorial");
        map.put("3390399901", "Serviços de Terceiros do PACS");
        map.put("3390399902", "Serviços de Terceiros do PSF");
        map.put("3390399999", "Outros Serviços de Terceiros - Pessoa Jurídica");
        map.put("3390410000", "Contribuições");
        map.put("3390460000", "Auxílio Alimentação");
        map.put("3390470000", "Obrigações Tributárias e Contributivas");
        map.put("3390480600", "Residência Médica");
        map.put("3390480700", "Residência Multiprofissional em Saúde");
        map.put("3390489900", "Demais Auxílios Financeiros a Pessoas Físicas");
        map.put("3390490000", "Auxílio Transporte");
        map.put("3390670000", "Depósitos Compulsórios");
        map.put("3390830000", "Despesas Decorrentes de Contrato de PPP, exceto Subvenções Econômicas e Aporte");
        map.put("3390910000", "Sentenças Judiciais");
        map.put("3390920000", "Despesas de Exercícios Anteriores");
        map.put("3390930000", "Indenizações e Restituições");
        map.put("3390950000", "Indenização pela Execução de Trabalho de Campo");
        map.put("3390960000", "Ressarcimento de Despesas de Pessoal Requisitado");
        map.put("3390990000", "A classificar");
        map.put("3391040000", "Contratação por Tempo Determinado");
        map.put("3391300900", "Material Farmacológico");
        map.put("3391301000", "Material Odontológico");
        map.put("3391303500", "Material Laboratorial");
        map.put("3391303600", "Material Hospitalar");
        map.put("3391309900", "Outros Materiais de Consumo");
        map.put("3391320000", "Material, Bem ou Serviço para Distribuição Gratuita");
        map.put("3391391700", "Manutenção e Conservação de Máquinas e Equipamentos");
        map.put("3391395000", "Serviços Médicos Hospitalares, Odontológicos e Laboratoriais");
        map.put("3391470000", "Obrigações Tributárias e Contributivas");
        map.put("3391910000", "Sentença Judiciais");
        map.put("3391920000", "Despesas de Exercícios Anteriores");
        map.put("3391930000", "Indenizações e Restituições");
        map.put("3391960000", "Ressarcimento de Despesas de Pessoal Requisitado");
        map.put("3391970000", "Aporte para Cobertura do Déficit Atuarial do RPPS");
        map.put("3391990000", "A classificar");
        map.put("3393300000", "Material de consumo");
        map.put("3393320000", "Material, bem ou servico para dist gratuita");
        map.put("3393390000", "Outros servicos de terceiros - pj");
        map.put("3394300000", "Material de consumo");
        map.put("3394320000", "Material, bem ou serviço para distribuição gratuita");
        map.put("3394390000", "Outros serviços de terceiros - PJ");
        map.put("3395000000", "Aplicação Direta à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("3396000000", "Aplicação Direta à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("3399000000", "A Definir");
        map.put("4420000000", "Transferências à União");
        map.put("4430000000", "Transferências a Estados e ao Distrito Federal");
        map.put("4431000000", "Transferências a Estados e ao Distrito Federal - Fundo a Fundo (SUS)");
        map.put("4435000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("4436000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("4440000000", "Transferências a Municípios");
        map.put("4441000000", "Transferências a Municípios - Fundo a Fundo (SUS)");
        map.put("4442000000", "Execução Orçamentária Delegada a Municípios");
        map.put("4445000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("4446000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("4450000000", "Transferências a Instituições Privadas sem fins lucrativos");
        map.put("4470000000", "Transferências a Instituições Multigovernamentais");
        map.put("4471000000", "Transferências a Consórcios Públicos Mediante Contrato de Rateio");
        map.put("4472000000", "Execução Orçamentária Delegada a Consórcios Públicos");
        map.put("4473000000", "Transferências a Consórcios Públicos Mediante Contrato de Rateio à Conta de Recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012.");
        map.put("4474000000", "Transferências a Consórcios Públicos Mediante Contrato de Rateio à Conta de Recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012.");
        map.put("4475000000", "Transferências a Instituições Multigovernamentais à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("4476000000", "Transferências a Instituições Multigovernamentais à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("4490040200", "Serviços Eventuais de Agentes de Saúde");
        map.put("4490040800", "Serviços Eventuais de Médicos Residentes");
        map.put("4490140000", "Diárias - Civil");
        map.put("4490150000", "Diárias - Militar");
        map.put("4490170000", "Outras Despesas Variáveis - Pessoal Militar");
        map.put("4490180000", "Auxílio Financeiro a Estudantes (Bolsas de Estudo)");
        map.put("4490200000", "Auxílio Financeiro a Pesquisadores (Bosas de Estudo)");
        map.put("4490300900", "Material Farmacológico");
        map.put("4490301000", "Material Odontológico");
        map.put("4490303500", "Material Laboratorial");
        map.put("4490303600", "Material Hospitalar");
        map.put("4490309900", "Outros Materiais de Consumo");
        map.put("4490330000", "Passagens e Despesas com Locomoção");
        map.put("4490350000", "Serviços de Consultoria");
        map.put("4490363000", "Serviços Médicos e Odontológicos");
        map.put("4490369900", "Outros Serviços de Terceiros - Pessoa Física");
        map.put("4490390000", "Outros Serviços de Terceiros - Pessoa Jurídica");
        map.put("4490470000", "Obrigações Tributárias e Contributivas");
        map.put("4490510000", "Obras e Instalações");
        map.put("4490520800", "Aparelhos, Equipamentos, Utensílios Médico Odontológico Laboratorial e Hospitalar");
        map.put("4490529900", "Outros Equipamentos e Material Permanente");
        map.put("4490610000", "Aquisição de Imóveis");
        map.put("4490910000", "Sentenças Judiciais");
        map.put("4490920000", "Despesas de Exercícios Anteriores");
        map.put("4490930000", "Indenizações e Restituições");
        map.put("4490990000", "A classificar");
        map.put("4491390000", "Outros Serviços de Terceiros - Pessoa Jurídica");
        map.put("4491510000", "Obras e Instalações");
        map.put("4491520800", "Aparelhos, Equipamentos, Utensílios Médico Odontológico Laboratorial e Hospitalar");
        map.put("4491529900", "Outros Equipamentos e Material Permanente");
        map.put("4491910000", "Sentenças Judiciais");
        map.put("4491990000", "A classificar");
        map.put("4495000000", "Aplicação Direta à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("4496000000", "Aplicação Direta à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("4499000000", "A Definir");
        map.put("4520000000", "Transferências à União");
        map.put("4535000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("4536000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("4540000000", "Transferências a Municípios");
        map.put("4542000000", "Execução Orçamentária Delegada a Municípios");
        map.put("4545000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("4546000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("4570000000", "Transf. Inst. Multigovernamentais Nacionais");
        map.put("4571000000", "Transferências a Consórcios Públicos mediante contrato de rateio");
        map.put("4572000000", "Execução Orçamentária Delegada a Consórcios Públicos");
        map.put("4573000000", "Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012.");
        map.put("4574000000", "Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012.");
        map.put("4590610000", "Aquisição de Imóveis");
        map.put("4590620000", "Aquisição de Produtos para Revenda");
        map.put("4590630000", "Aquisição de Títulos de Crédito");
        map.put("4590640000", "Aquisição de Títulos Representativos de Capital já Integralizado");
        map.put("4590650000", "Constituição ou Aumento de Capital de Empresas");
        map.put("4590660000", "Concessão de Empréstimos e Financiamentos");
        map.put("4590670000", "Depósitos Compulsórios");
        map.put("4590820000", "Aporte de Recursos pelo Parceiro Público em Favor do Parceiro Privado Decorrente de Contrato de PPP");
        map.put("4590830000", "Despesas Decorrentes de Contrato de PPP, Exceto Subvenções Econômicas e Aporte");
        map.put("4590910000", "Sentenças Judiciais");
        map.put("4590920000", "Despesas de Exercícios Anteriores");
        map.put("4590930000", "Indenizações e Restituições");
        map.put("4590990000", "Outras Aplicações Diretas");
        map.put("4591610000", "Aquisição de Imóveis");
        map.put("4591910000", "Sentenças Judiciais");
        map.put("4591920000", "Despesas de Exercícios Anteriores");
        map.put("4591990000", "A classificar");
        map.put("4599000000", "A Definir");
        map.put("4600000000", "AMORTIZAÇÃO DA DÍVIDA");
        map.put("4636000000", "Transferências Fundo a Fundo aos Estados e ao Distrito Federal à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("4645000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012 - RESTOS A PAGAR CANCELADOS");
        map.put("4646000000", "Transferências Fundo a Fundo aos Municípios à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012 - DIFERENÇA DO MÍNIMO NÃO APLICADO EM EXERCÍCIOS ANTERIORES");
        map.put("4671000000", "Transferências a Consórcios Públicos mediante contrato de rateio");
        map.put("4673000000", "Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que tratam os §§ 1º e 2º do art. 24 da Lei Complementar nº 141, de 2012");
        map.put("4674000000", "Transferências a Consórcios Públicos mediante contrato de rateio à conta de recursos de que trata o art. 25 da Lei Complementar nº 141, de 2012");
        map.put("4690000000", "Aplicações Diretas");
        return map;
    }

    private void initComponents() {

        jTextField1 = new JTextField();
        jScrollPane1 = new JScrollPane();
        pnlCentro = new JPanel();
        pnlCorpo = new JPanel();
        jLabel15 = new JLabel();
        txtNome = new JTextField();
        jLabel18 = new JLabel();
        comboElemento = new JComboBox<>();
        txtCodDespesa = new EddyFormattedTextField();
        jLabel16 = new JLabel();
        txtCodElemento = new EddyFormattedTextField();
        chkAtivo = new JCheckBox();
        chkMaterial = new JCheckBox();
        jLabel26 = new JLabel();
        txtPlanoContas = new JComboBox<>();
        jLabel19 = new JLabel();
        comboSubElemento = new JComboBox<>();
        txtContraPartida = new JComboBox<>();
        jLabel27 = new JLabel();
        txtDevedora = new JComboBox<>();
        jLabel42 = new JLabel();
        lbFinalidade = new JLabel();
        txtFinalidade = new JComboBox<>();
        txtContraPartidaResto = new JComboBox<>();
        jLabel28 = new JLabel();
        txtContratacao = new JComboBox<>();
        jLabel32 = new JLabel();
        txtVPD = new JComboBox<>();
        jLabel43 = new JLabel();
        chkProjecaoFerias = new JCheckBox();
        cbCodSiope = new JComboBox<>();
        lblSiope = new JLabel();
        chkAceitaRetencao = new JCheckBox();
        jScrollPane9 = new JScrollPane();
        tblEstoque_Grupos = new JTable();
        jLblEstoques_grupo = new JLabel();
        cbEstoque_Grupos = new JComboBox<>();
        btnAdicionarGrupo = new JButton();
        lblRemoverGrupo = new EddyLinkLabel();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        labAjuda1 = new EddyLinkLabel();
        jLblEstoques_grupo1 = new JLabel();
        cbGrupo_Parametro = new JComboBox<>();
        lblSiops = new JLabel();
        cbCodSiops = new JComboBox<>();

        jTextField1.setText("jTextField1");

        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        jScrollPane1.setPreferredSize(new Dimension(850, 715));

        pnlCentro.setBackground(new Color(255, 255, 255));
        pnlCentro.setLayout(new BorderLayout());

        pnlCorpo.setBackground(new Color(250, 250, 250));
        pnlCorpo.setOpaque(false);
        pnlCorpo.setPreferredSize(new Dimension(800, 1061));

        jLabel15.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel15.setText("Cód. do desdobramento");

        txtNome.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtNome.setName("NOME");
        txtNome.setPreferredSize(new Dimension(69, 21));

        jLabel18.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel18.setText("Elemento:");

        comboElemento.setFont(new Font("Dialog", Font.PLAIN, 11));
        comboElemento.setName("ID_PARENTE");
        comboElemento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboElementoActionPerformed(evt);
            }
        });

        txtCodDespesa.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtCodDespesa.setMask("#.#.##.##.##.###");
        txtCodDespesa.setName("ID_DESPESA");
        txtCodDespesa.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodDespesaFocusLost(evt);
            }
        });

        jLabel16.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel16.setText("Descrição:");

        txtCodElemento.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtCodElemento.setMask("#.#.##.##.##");
        txtCodElemento.setName("");
        txtCodElemento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtCodElementoKeyReleased(evt);
            }
        });

        chkAtivo.setFont(new Font("Dialog", Font.PLAIN, 11));
        chkAtivo.setText("Ativo");
        chkAtivo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAtivo.setMargin(new Insets(0, 0, 0, 0));

        chkMaterial.setFont(new Font("Dialog", Font.PLAIN, 11));
        chkMaterial.setText("Material");
        chkMaterial.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkMaterial.setMargin(new Insets(0, 0, 0, 0));

        jLabel26.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel26.setForeground(new Color(0, 0, 255));
        jLabel26.setText("Relacionamento Conta Contábil:");

        txtPlanoContas.setBackground(new Color(254, 254, 254));
        txtPlanoContas.setFont(new Font("Dialog", Font.BOLD, 11));
        txtPlanoContas.setForeground(new Color(0, 0, 255));
        txtPlanoContas.setName("ID_REGPLANO");

        jLabel19.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel19.setText("Subelemento:");

        comboSubElemento.setBackground(new Color(254, 254, 254));
        comboSubElemento.setFont(new Font("Dialog", Font.PLAIN, 11));
        comboSubElemento.setName("ID_PARENTE_2");

        txtContraPartida.setBackground(new Color(254, 254, 254));
        txtContraPartida.setFont(new Font("Dialog", Font.BOLD, 11));
        txtContraPartida.setForeground(new Color(0, 0, 255));
        txtContraPartida.setName("ID_CONTRAPARTIDA");

        jLabel27.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel27.setForeground(new Color(153, 0, 0));
        jLabel27.setText("Contra partida da Liquidação");

        txtDevedora.setBackground(new Color(254, 254, 254));
        txtDevedora.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtDevedora.setName("ID_VPDADIANTA");
        txtDevedora.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDevedoraActionPerformed(evt);
            }
        });

        jLabel42.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel42.setText("Informe a conta patrimonial (VPD) Adiantamento:");

        lbFinalidade.setFont(new Font("Dialog", Font.PLAIN, 11));
        lbFinalidade.setText("Finalidade (OBN 601 - BB):");

        txtFinalidade.setBackground(new Color(254, 254, 254));
        txtFinalidade.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtFinalidade.setName("ID_FINALIDADE");

        txtContraPartidaResto.setBackground(new Color(254, 254, 254));
        txtContraPartidaResto.setFont(new Font("Dialog", Font.BOLD, 11));
        txtContraPartidaResto.setForeground(new Color(0, 0, 255));
        txtContraPartidaResto.setName("ID_CONTRAPARTIDA_RESTO");

        jLabel28.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel28.setForeground(new Color(153, 0, 0));
        jLabel28.setText("Contra partida da Liquidação de Restos a Pagar");

        txtContratacao.setBackground(new Color(254, 254, 254));
        txtContratacao.setFont(new Font("Dialog", Font.BOLD, 11));
        txtContratacao.setName("ID_CONTRATACAO");
        txtContratacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtContratacaoActionPerformed(evt);
            }
        });

        jLabel32.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel32.setText("Contratação:");

        txtVPD.setBackground(new Color(254, 254, 254));
        txtVPD.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtVPD.setName("ID_VPDALMOXA");
        txtVPD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtVPDActionPerformed(evt);
            }
        });

        jLabel43.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel43.setText("Informe a conta patrimonial (VPD) Almoxarifado:");

        chkProjecaoFerias.setFont(new Font("Dialog", Font.PLAIN, 11));
        chkProjecaoFerias.setText("Projeção das férias Ensino / Fundeb");
        chkProjecaoFerias.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkProjecaoFerias.setMargin(new Insets(0, 0, 0, 0));

        cbCodSiope.setFont(new Font("Dialog", Font.PLAIN, 11));
        cbCodSiope.setName("");

        lblSiope.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblSiope.setText("Informe o Código de Despesa do SIOPE:");

        chkAceitaRetencao.setFont(new Font("Dialog", Font.PLAIN, 11));
        chkAceitaRetencao.setText("Aceita retenção");
        chkAceitaRetencao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAceitaRetencao.setMargin(new Insets(0, 0, 0, 0));
        chkAceitaRetencao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkAceitaRetencaoActionPerformed(evt);
            }
        });

        jScrollPane9.setBackground(new Color(255, 255, 255));

        tblEstoque_Grupos.setModel(new EddyTableModel());
        jScrollPane9.setViewportView(tblEstoque_Grupos);

        jLblEstoques_grupo.setFont(new Font("Bitstream Vera Sans", Font.BOLD, 11));
        jLblEstoques_grupo.setText("Grupos Almoxarifado:");

        cbEstoque_Grupos.setBackground(new Color(250, 250, 255));
        cbEstoque_Grupos.setFont(new Font("Bitstream Vera Sans", Font.BOLD, 11));
        cbEstoque_Grupos.setForeground(new Color(0, 0, 102));
        cbEstoque_Grupos.setName("");

        btnAdicionarGrupo.setBackground(new Color(204, 204, 204));
        btnAdicionarGrupo.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnAdicionarGrupo.setText("Adicionar");
        btnAdicionarGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdicionarGrupoActionPerformed(evt);
            }
        });

        lblRemoverGrupo.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png")));
        lblRemoverGrupo.setText("Remover");
        lblRemoverGrupo.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblRemoverGrupo.setName("");
        lblRemoverGrupo.setOpaque(false);
        lblRemoverGrupo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblRemoverGrupoMouseClicked(evt);
            }
        });

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(204, 204, 204));
        btnIncluir.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        labAjuda1.setBackground(new Color(255, 255, 255));
        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png")));
        labAjuda1.setText("Ajuda");
        labAjuda1.setFont(new Font("Dialog", Font.PLAIN, 11));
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
            .add(jSeparator5)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .add(14, 14, 14)
                .add(btnSalvar)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLblEstoques_grupo1.setFont(new Font("Bitstream Vera Sans", Font.BOLD, 11));
        jLblEstoques_grupo1.setText("Grupo Almoxarifado:");

        cbGrupo_Parametro.setBackground(new Color(250, 250, 255));
        cbGrupo_Parametro.setFont(new Font("Bitstream Vera Sans", Font.BOLD, 11));
        cbGrupo_Parametro.setForeground(new Color(0, 0, 102));
        cbGrupo_Parametro.setName("GRUPO_PARAMETRO");
        cbGrupo_Parametro.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                cbGrupo_ParametroFocusLost(evt);
            }
        });
        cbGrupo_Parametro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbGrupo_ParametroActionPerformed(evt);
            }
        });

        lblSiops.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblSiops.setText("Informe o Código de Despesa do SIOPS:");

        cbCodSiops.setFont(new Font("Dialog", Font.PLAIN, 11));
        cbCodSiops.setName("");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlBaixo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(txtCodElemento, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(comboElemento, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, comboSubElemento, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(cbCodSiope, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtVPD, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtFinalidade, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtDevedora, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtContraPartidaResto, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtContraPartida, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtPlanoContas, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtNome, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jLblEstoques_grupo1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cbGrupo_Parametro, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jScrollPane9)
                    .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(lblRemoverGrupo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel16)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodDespesa, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkAtivo)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkMaterial)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkProjecaoFerias)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkAceitaRetencao)
                                .add(18, 18, 18)
                                .add(jLabel32)
                                .add(2, 2, 2)
                                .add(txtContratacao, GroupLayout.PREFERRED_SIZE, 371, GroupLayout.PREFERRED_SIZE))
                            .add(jLabel18)
                            .add(jLabel19)
                            .add(jLabel15)
                            .add(jLabel26)
                            .add(jLabel27)
                            .add(jLabel42)
                            .add(lbFinalidade)
                            .add(jLabel28)
                            .add(jLabel43)
                            .add(lblSiope)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLblEstoques_grupo)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(cbEstoque_Grupos, GroupLayout.PREFERRED_SIZE, 752, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(btnAdicionarGrupo))
                            .add(lblSiops))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(cbCodSiops, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel18)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodElemento, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(comboElemento, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel19)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(comboSubElemento, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLblEstoques_grupo1)
                    .add(cbGrupo_Parametro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel15)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodDespesa, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(chkAtivo)
                    .add(chkMaterial)
                    .add(txtContratacao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(chkProjecaoFerias)
                    .add(chkAceitaRetencao)
                    .add(jLabel32))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel16)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtNome, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel26)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtPlanoContas, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(jLabel27)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtContraPartida, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel28)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtContraPartidaResto, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .add(4, 4, 4)
                .add(jLabel42)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtDevedora, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lbFinalidade)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtFinalidade, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel43)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtVPD, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblSiope)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbCodSiope, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblSiops)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbCodSiops, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLblEstoques_grupo)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(cbEstoque_Grupos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(btnAdicionarGrupo)))
                .add(18, 18, 18)
                .add(jScrollPane9, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblRemoverGrupo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(150, Short.MAX_VALUE))
        );

        pnlCentro.add(pnlCorpo, BorderLayout.CENTER);

        jScrollPane1.setViewportView(pnlCentro);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1117, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 880, Short.MAX_VALUE)
        );
    }

    private void formFocusGained(FocusEvent evt) {
        this.txtCodElemento.requestFocus();
    }

    private void comboElementoActionPerformed(ActionEvent evt) {
        if (this.comboElemento.getSelectedItem() != null && !mudando_valor && !insercao) {
            CampoValor cv = (CampoValor) this.comboElemento.getSelectedItem();
            String sql = "SELECT ID_DESPESA FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + cv.getId();
            Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql));
            this.txtCodElemento.setText(((Object[]) matriz.get(0))[0].toString());
            preencherSubElemento(txtCodElemento.getText());
        }

    }

    private void txtCodElementoKeyReleased(KeyEvent evt) {
        mudando_valor = true;
        String nome = Util.desmascarar(Despesa.mascara, txtCodElemento.getText().trim());
        nome = Util.mascarar(Despesa.mascara, nome);
        Util.buscarItemCombo(nome, comboElemento);

        preencherSubElemento(txtCodElemento.getText());
        mudando_valor = false;
    }

    private void btnIncluirActionPerformed(ActionEvent evt) {
        this.novoRegistro = true;
        if (this.aplicar()) {
            insercao = true;
        }
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        this.fechar();
    }

    private void btnSalvarActionPerformed(ActionEvent evt) {
        novoRegistro = false;
        this.aplicar();
    }

    private void labAjuda1MouseClicked(MouseEvent evt) {
        Util.abrirURL("http://ajuda.example/helpwiki/index.php/Comum/Cadastro de desdobramento");
    }

    private void txtCodDespesaFocusLost(FocusEvent evt) {
        verificaDesdobramento();
    }

    private void txtDevedoraActionPerformed(ActionEvent evt) {
    }

    private void txtContratacaoActionPerformed(ActionEvent evt) {
    }

    private void txtVPDActionPerformed(ActionEvent evt) {
    }

    private void chkAceitaRetencaoActionPerformed(ActionEvent evt) {
    }

    private void btnAdicionarGrupoActionPerformed(ActionEvent evt) {
        inserirGrupo();
    }

    private void lblRemoverGrupoMouseClicked(MouseEvent evt) {
        removerGrupo();
    }

    private void cbGrupo_ParametroActionPerformed(ActionEvent evt) {
    }
    private void preencherElemento() {
        String sql = "SELECT ID_REGDESPESA, ID_DESPESA, NOME \n"
                + "FROM CONTABIL_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND NIVEL = 4 \n"
                + "ORDER BY 2";
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        comboElemento.removeAllItems();
        for (int i = 0; i < matriz.size(); i++) {
            Object lin[] = (Object[]) matriz.get(i);
            CampoValor cv = new CampoValor(Util.mascarar(Despesa.mascara, lin[1].toString()) + " - " + lin[2], lin[0].toString());
            comboElemento.addItem(cv);
        }
        comboElemento.setSelectedIndex(-1);
    }

    private void preencherContratacao() {
        txtContratacao.addItem(new CampoValor("", "0"));
        txtContratacao.addItem(new CampoValor("FORNECIMENTO DE MATERIAL", "1"));
        txtContratacao.addItem(new CampoValor("FORNECIMENTO DE SERVIÇOS", "2"));
        txtContratacao.addItem(new CampoValor("FORNECIMENTO DE SERVIÇOS TERCEIRIZADOS", "95"));
        txtContratacao.addItem(new CampoValor("OBRAS", "3"));
        txtContratacao.addItem(new CampoValor("LOCACAO", "4"));
        txtContratacao.addItem(new CampoValor("SERVICOS DE UTILIDADE PUBLICA", "5"));
        txtContratacao.addItem(new CampoValor("CONTRATO DE GESTAO", "6"));
        txtContratacao.addItem(new CampoValor("TERMO DE PARCERIA", "7"));
        txtContratacao.addItem(new CampoValor("PARCERIA PUBLICO PRIVADA", "8"));
        txtContratacao.addItem(new CampoValor("OPERACOES DE CREDITO", "9"));
        txtContratacao.addItem(new CampoValor("CONSORCIOS", "10"));
        txtContratacao.addItem(new CampoValor("PERMISSAO/CONCESSAO", "11"));
        txtContratacao.addItem(new CampoValor("OUTROS", "99"));
        txtContratacao.addItem(new CampoValor("OUTROS - EMPRÉSTIMOS", "98"));
        txtContratacao.addItem(new CampoValor("OUTROS - PARCELAMENTOS", "97"));
        txtContratacao.addItem(new CampoValor("OUTROS - SEGUROS", "96"));
        txtContratacao.addItem(new CampoValor("INTERNACIONAL", "14"));
    }

    private void preencherSubElemento(String idDespesa) {
        String sql = "SELECT ID_REGDESPESA, ID_DESPESA, NOME \n"
                + "FROM CONTABIL_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND NIVEL = 5 \n"
                + "AND ID_DESPESA  LIKE '" + (!idDespesa.isEmpty() ? Util.desmascarar(Despesa.mascara, idDespesa).substring(0, 6): "")  + "%' \n"
                + "ORDER BY 2";
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        if (matriz.isEmpty() && comboElemento.getSelectedItem()!= null) {
            sql = "SELECT ID_REGDESPESA, ID_DESPESA, NOME \n"
                    + "FROM CONTABIL_DESPESA \n"
                    + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                    + "AND NIVEL = 4 \n"
                    + "AND ID_REGDESPESA = " + ((CampoValor)comboElemento.getSelectedItem()).getId() + "\n"
                    + "ORDER BY 2";
            qry = acesso.getQuery(sql);
            matriz = acesso.getMatrizPura(qry);
        }
        comboSubElemento.removeAllItems();
        for (int i = 0; i < matriz.size(); i++) {
            Object lin[] = (Object[]) matriz.get(i);
            CampoValor cv = new CampoValor(Util.mascarar(Despesa.mascara, lin[1].toString()) + " - " + lin[2], lin[0].toString());
            comboSubElemento.addItem(cv);
        }
        comboSubElemento.setSelectedIndex(-1);
    }

    private void selecionarChecks() {
        String sql = "SELECT ATIVO, MATERIAL, PROJECAO_FERIAS, ACEITA_RETENCAO \n"
                + "FROM CONTABIL_DESPESA\n"
                + "\n"
                + "WHERE ID_REGDESPESA = " + chave_primaria_valor[0];
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        boolean ativo = qry.getString(1).equals("S");
        chkAtivo.setSelected(ativo);
        boolean material = qry.getString(2).equals("S");
        chkMaterial.setSelected(material);
        boolean projecaoFerias = qry.getString(3).equals("S");
        chkProjecaoFerias.setSelected(projecaoFerias);
        boolean aceitaRetencao = qry.getString(4).equals("S");
        chkAceitaRetencao.setSelected(aceitaRetencao);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnAdicionarGrupo;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnIncluir;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JComboBox cbCodSiope;
    private javax.swing.JComboBox cbCodSiops;
    private javax.swing.JComboBox cbEstoque_Grupos;
    private javax.swing.JComboBox cbGrupo_Parametro;
    private javax.swing.JCheckBox chkAceitaRetencao;
    private javax.swing.JCheckBox chkAtivo;
    private javax.swing.JCheckBox chkMaterial;
    private javax.swing.JCheckBox chkProjecaoFerias;
    private javax.swing.JComboBox comboElemento;
    private javax.swing.JComboBox comboSubElemento;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel42;
    private javax.swing.JLabel jLabel43;
    private javax.swing.JLabel jLblEstoques_grupo;
    private javax.swing.JLabel jLblEstoques_grupo1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane9;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JTextField jTextField1;
    public componente.EddyLinkLabel labAjuda1;
    private javax.swing.JLabel lbFinalidade;
    public componente.EddyLinkLabel lblRemoverGrupo;
    private javax.swing.JLabel lblSiope;
    private javax.swing.JLabel lblSiops;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JTable tblEstoque_Grupos;
    private componente.EddyFormattedTextField txtCodDespesa;
    private componente.EddyFormattedTextField txtCodElemento;
    private javax.swing.JComboBox txtContraPartida;
    private javax.swing.JComboBox txtContraPartidaResto;
    private javax.swing.JComboBox txtContratacao;
    private javax.swing.JComboBox txtDevedora;
    private javax.swing.JComboBox txtFinalidade;
    private javax.swing.JTextField txtNome;
    private javax.swing.JComboBox txtPlanoContas;
    private javax.swing.JComboBox txtVPD;
    // End of variables declaration

}
