package comum.compra;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;
import comum.DlgBuscaPrecatorio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import eddydata.sql.CampoValor;
import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

@SuppressWarnings({"unchecked", "serial"})
public class CompraCad extends ModeloCadastro {

    private EddyTableModel eddyModel;
    private ModeloTeclas modeloTeclas;
    private String ultimaUnidade = null;
    private JButton btnSalvar;
    private JButton btnSalvarNovo;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkGerarSyriria;
    private JCheckBox chkOrigem;
    private JCheckBox chkPassado;
    private JCheckBox chkReforco;
    private JLabel lblDataRcms;
    private JLabel lblOF;
    public EddyLinkLabel lblPrazoEntr;
    public EddyLinkLabel lblPrazoPagto;
    private JLabel lblRequisitante;
    private JPanel pnlAcoesGrid;
    private JPanel pnlBaixo;
    private JPanel pnlCorpo;
    private JPanel pnlGrid;
    private JTabbedPane tabPrincipal;
    private EddyNumericField txtCodFornecedor;
    private EddyFormattedTextField txtCodSubelemento;
    private EddyFormattedTextField txtData;
    private JComboBox txtFicha;
    private EddyFormattedTextField txtLicitacao;
    private JComboBox txtModalidade;
    private EddyNumericField txtRcms;
    private EddyNumericField txtTotal;
    private EddyFormattedTextField txtUnidade;
    private TipoOperacao operacao;
    public Acesso acesso;
    private Callback callback;
    private boolean mudando_valor = false;
    private boolean fornecedor_encontrado = false;
    private boolean iniciando = true;
    private int id_compra;
    private boolean somenteLeitura = false;
    private double vl_desconto = 0.0;
    private double vl_ipi = 0.0;
    private boolean inserindoPrimeiroItem;
    private boolean calcularSaldosAoSelecionarFicha = true;
    private boolean iniciandoTabela = false;
    private boolean temporario = false;
    private Set<String> subelementoServico = new HashSet<>();
    private Color corDesabilitado = new Color(220, 220, 220);
    private int competencia;
    public String id_orgao;
    public int id_exercicio;
    private String id_unidade;
    private boolean salvarImprimir;
    private String login;
    private boolean importarRCMS_OF;
    private boolean bloquearMes;
    private int mes;
    public boolean cotaMensal;
    public boolean cotaAnual;
    private boolean usaLimiteMes;
    private double vlLimiteMes;
    private int id_estoque;
    private String rodape;
    private String ofLabel = "OF";
    private ValorMedioMaterial valorMedioMaterial;
    private boolean verificarItensLicitacao;
    private DlgBuscaPrecatorio.Precatorio precatorio;
    private boolean fichaPreenchida;
    private boolean utilizarCondPgto;
    private boolean modelo2OF;
    private boolean prazoPgto;
    private boolean verificarDadosProcesso;
    private boolean bloquearFornecedor;
    private Date dataRcms;
    private CompraSyriria compraSyriria;
    private double valorUfesp;
    private boolean salvarSyriria = false;
    private boolean bloquearPrazo;
    private OFImportarLicitacao ofImportarLicitacao;
    private int ficha_original = 0;
    private CampoValor campoId_compra;
    private CampoValor campoId_exercicio;
    private CampoValor campoId_orgao;
    private CampoValor campoExcluida;
    private CampoValor campoOperador;
    private CampoValor campoReforco;
    private CampoValor campoPassado;
    private CampoValor campoAdiantamento;
    private CampoValor campoNum_acao;
    private CampoValor campoNum_precatorio;
    private CampoValor campoObservacao;
    private CampoValor campoId_prazo_entrega;
    private CampoValor campoId_prazo_pgto;
    private CampoValor campoOrigem;
    private String sql_tabela;

    public CompraCad(Acesso acesso, String[] valorChavePrimaria, boolean consulta, int competencia, String id_orgao, int id_exercicio,
            String id_unidade, boolean salvarImprimir, String login, boolean importarRCMS_OF, boolean bloquearMes, int mes,
            boolean cotaMensal, boolean cotaAnual, int id_estoque, String rodape, boolean usaLimiteMes, double vlLimiteMes,
            boolean verificarItensLicitacao, boolean utilizarCondPgto, boolean modelo2OF, boolean prazoPgto, boolean bloquearFornecedor) {
        super(acesso);
        this.acesso = acesso;
        this.competencia = competencia;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.id_unidade = id_unidade;
        this.salvarImprimir = salvarImprimir;
        this.login = login;
        this.importarRCMS_OF = importarRCMS_OF;
        this.bloquearMes = bloquearMes;
        this.mes = mes;
        this.cotaMensal = cotaMensal;
        this.cotaAnual = cotaAnual;
        this.id_estoque = id_estoque;
        this.rodape = rodape;
        this.usaLimiteMes = usaLimiteMes;
        this.vlLimiteMes = vlLimiteMes;
        this.verificarItensLicitacao = verificarItensLicitacao;
        this.modelo2OF = modelo2OF;
        this.prazoPgto = prazoPgto;
        this.bloquearFornecedor = bloquearFornecedor;

        this.sql_tabela = "select IC.QUANTIDADE, IC.ID_MATERIAL, IC.UNIDADE, case when M.NOME is null then IC.DESCRICAO else trim(M.NOME) end as DESCRICAO, IC.VL_UNITARIO, IC.VALOR, IC.ID_ITEMCOMPRA, IC.ID_COMPRA, IC.ID_EXERCICIO, IC.ID_ORGAO\n"
                + "from COMPRA_ITEM IC\n"
                + "left join ESTOQUE_MATERIAL M on M.ID_MATERIAL = IC.ID_MATERIAL\n"
                + "WHERE IC.ID_EXERCICIO = " + id_exercicio + " and IC.ID_ORGAO = " + Util.quotarStr(id_orgao);

        valorMedioMaterial = new ValorMedioMaterial(id_orgao, id_exercicio);

        initComponents();

        lblPrazoEntr.setText("Alterar o prazo de Entrega");
        lblPrazoPagto.setText("Alterar o previsao de Pagamento");
        lblRequisitante.setText("");
        lblDataRcms.setText("nenhuma");
        txtUnidade.setEnabled(id_unidade == null || id_unidade.length() == 0);
        if (id_exercicio < 2013) {
            txtCodSubelemento.setMask("#.#.##.##.##");
        } else {
            txtCodSubelemento.setMask("#.#.##.##.##.###");
        }

        compraSyriria = new CompraSyriria(acesso, getTransacao(), valorChavePrimaria, id_orgao, id_exercicio, operacao, login, false);
        tabPrincipal.add("SYRIRIA", compraSyriria);

        iniciarCadastro(valorChavePrimaria, consulta);
        if (valorChavePrimaria != null) {
            ficha_original = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).getValor().toString());
        }
    }

    public JButton getBtnSalvarNovo() {
        return btnSalvarNovo;
    }

    public JLabel getLblOF() {
        return lblOF;
    }

    public String getOfLabel() {
        return ofLabel;
    }

    public void setOfLabel(String ofLabel) {
        this.ofLabel = ofLabel;
    }

    public TipoOperacao getOperacao() {
        return operacao;
    }

    public void setValorUfesp(double valorUfesp) {
        this.valorUfesp = valorUfesp;
    }

    public int getId_compra() {
        return id_compra;
    }

    private class Valor extends eddydata.sql.Valor {

        private String despesa;

        public String getDespesa() {
            return despesa;
        }

        public void setDespesa(String despesa) {
            this.despesa = despesa;
        }

        public Valor(Object valor, String alias) {
            super(valor, alias);
        }

        public Valor() {
        }
    }

    private boolean isFornecedorAutorizado() {
        int id_fornecedor = Integer.parseInt(txtCodFornecedor.getText());
        while (!Funcao.isFornecedorAutorizado(acesso, id_fornecedor, id_orgao)) {
            if (!Util.confirmado("O fornecedor  não foi autorizado! Deseja autorizá-lo agora?")) {
                Util.mensagemAlerta("O fornecedor deve estar autorizado antes de salvar a OF.");
                return false;
            }
            Funcao.alterarCadastroFornecedor(acesso, id_fornecedor, id_orgao, competencia, login);
        }
        return true;
    }

    public String getData() {
        return txtData.getText();
    }

    public void setSomenteLeitura(String msg) {
        JOptionPane.showMessageDialog(this, msg != null ? (msg + " Modo somente-leitura.") : "Modo somente-leitura.", "Informação", JOptionPane.INFORMATION_MESSAGE);
        btnSalvarNovo.setEnabled(false);
        btnSalvar.setEnabled(false);
        somenteLeitura = true;
    }

    private void marcarRcmsComoImportada() {
        String sql = "update RCMS set BAIXA = 'S' where ID_RCMS = ? and ID_ORGAO = ? and ID_EXERCICIO = ?";
        int itensAfetados;
        try {
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            try {
                ps.setInt(1, Integer.parseInt(txtRcms.getText().trim()));
                ps.setString(2, id_orgao);
                ps.setInt(3, id_exercicio);
                itensAfetados = ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        if (itensAfetados == 0) {
            Util.mensagemErro("Falha ao baixar RCMS!");
        } else if (itensAfetados > 1) {
            Util.mensagemErro("Múltiplos itens afetados!");
            cancelar();
        }
    }

    private boolean limiteLicitacao() {
        try {
            boolean licitacaoDigitada = !Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText()).trim().equals("");
            if (txtCodFornecedor.getText().length() == 0) {
                return false;
            }
            String sql = "select sum(CI.VALOR) from COMPRA_ITEM CI\n"
                    + "inner join COMPRA C on C.ID_COMPRA = CI.ID_COMPRA and C.ID_ORGAO = CI.ID_ORGAO and C.ID_EXERCICIO = CI.ID_EXERCICIO\n"
                    + "where (C.ID_LICITACAO is null or C.ID_LICITACAO = '') and C.ID_EXERCICIO = " + id_exercicio + " and C.ID_ORGAO = "
                    + Util.quotarStr(id_orgao) + " and C.ID_FORNECEDOR = ? and C.EXCLUIDA = 'N'";
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            ps.setInt(1, Integer.parseInt(txtCodFornecedor.getText().trim()));
            ResultSet rs = ps.executeQuery();
            rs.next();
            double vlCompraFornecedor = rs.getDouble(1);
            rs.getStatement().close();

            if ((vlCompraFornecedor >= 8000) && !licitacaoDigitada) {
                Util.mensagemAlerta("Fornecedor excedeu o limite de compra! É necessário informar uma licitação!");
                return !bloquearFornecedor;
            }
            return false;
        } catch (SQLException | NumberFormatException ex) {
            return false;
        }
    }

    @Override
    protected void aposSalvarRegistroAntesCommit() {
        if (salvarSyriria) {
            compraSyriria.salvarCompraSyriria(id_compra, chkGerarSyriria.isVisible() && chkGerarSyriria.isSelected());
        }
    }

    @Override
    protected void aposSalvarRegistroDepoisCommit() {
    }

    @Override
    protected void salvarRegistro(boolean inserirNovo) {
        if (!permitirSalvar()) {
            return;
        }
        Object modalidade = txtModalidade.getSelectedItem();

        if (modalidade != null && valorUfesp > 0) {
            Valor cv = (Valor) modalidade;
            int id_modalidade = Integer.parseInt(cv.getValor().toString());
            double vlTotalCompra = Util.parseBrStrToDouble(txtTotal.getText());
            double valorPermitido = (vlTotalCompra / valorUfesp);

            if (((id_modalidade == 5) || (id_modalidade == 6)) && (valorPermitido >= 250)) {
                if (!compraSyriria.permiteSalvar()) {
                    return;
                }
                salvarSyriria = true;
            }
        }
        int registrosAfetados = 0;
        String reforco = chkReforco.isSelected() ? "S" : "N";
        String passado = chkPassado.isSelected() ? "S" : "N";
        String adiantamento = chkAdiantamento.isSelected() ? "S" : "N";
        String origem = chkOrigem.isSelected() ? "FOLHA_AV" : "";

        campoReforco.setValor(reforco);
        campoAdiantamento.setValor(adiantamento);
        campoPassado.setValor(passado);
        campoOrigem.setValor(origem);

        if (modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO) {
            salvarItem();
        }

        if (precatorio != null) {
            campoNum_acao.setValor(precatorio.num_acao);
            campoNum_precatorio.setValor(precatorio.num_precatorio);
        } else {
            campoNum_acao.setValor(null);
            campoNum_precatorio.setValor(null);
        }

        boolean imprimir = false;

        try {
            switch (getOperacao()) {
                case insercao:
                    id_compra = gerarChave();
                    campoId_compra.setValor(getId_compra());
                    campoId_exercicio.setValor(id_exercicio);
                    campoId_orgao.setValor(id_orgao);
                    campoExcluida.setValor("N");
                    campoOperador.setValor(login);
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    if (salvarImprimir) {
                        imprimir = true;
                    }
                    break;
                case alteracao:
                    if (temporario) {
                        campoId_compra.setValor(id_compra = gerarChave());
                        if (salvarImprimir) {
                            imprimir = true;
                        }
                        if (!txtRcms.getText().isEmpty()) {
                            marcarRcmsComoImportada();
                        }
                    }
                    sql = super.gerarSqlAlteracao();
                    System.out.println(sql);
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                default:
                    break;
            }

            if (!txtRcms.getText().trim().isEmpty()) {
                String sql = "update COMPRA set ID_PRAZO = " + campoId_prazo_entrega.getValor()
                        + " where ID_RCMS = ? and ID_ORGAO = ? and ID_EXERCICIO = ?";
                PreparedStatement ps = getTransacao().prepareStatement(sql);
                try {
                    ps.setInt(1, Integer.parseInt(txtRcms.getText().trim()));
                    ps.setString(2, id_orgao);
                    ps.setInt(3, id_exercicio);
                    ps.executeUpdate();
                } finally {
                    ps.close();
                }
            }

            if (campoId_prazo_pgto.getValor() != null) {
                String sql = "update COMPRA set PREV_PGTO = " + campoId_prazo_pgto.getValor() + " where ID_COMPRA = "
                        + id_compra + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = "
                        + id_exercicio;
                acesso.executarUpdate(getTransacao(), sql);
            }

            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.", null);
            } else if (registrosAfetados == 1) {
                aposSalvarRegistroAntesCommit();
                getTransacao().commit();
                aposSalvarRegistroDepoisCommit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }

        } catch (Exception e) {
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
        }
        if (imprimir) {
            try {
                imprimirCompra();
            } catch (Exception e) {
            }
        }
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    private void iniciarCadastro(String[] valorChavePrimaria, boolean consulta) {
        super.setTabela("COMPRA");
        super.getChavePrimaria().addCampo("ID_COMPRA", Types.INTEGER, null);
        super.getChavePrimaria().addCampo("ID_EXERCICIO", Types.INTEGER, null);
        super.getChavePrimaria().addCampo("ID_ORGAO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        super.addContainer(pnlCorpo);
        super.addContainer(pnlGrid);
        campoId_compra = super.addCampoInterno("ID_COMPRA", Types.INTEGER, null);
        campoId_exercicio = super.addCampoInterno("ID_EXERCICIO", Types.INTEGER, null);
        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoExcluida = super.addCampoInterno("EXCLUIDA", Types.CHAR, null);
        campoOperador = super.addCampoInterno("OPERADOR", Types.VARCHAR, null);
        campoReforco = super.addCampoInterno("REFORCO", Types.CHAR, null);
        campoPassado = super.addCampoInterno("PASSADO_FORNE", Types.CHAR, null);
        campoAdiantamento = super.addCampoInterno("ADIANTAMENTO", Types.CHAR, null);
        campoNum_acao = super.addCampoInterno("NUM_ACAO", Types.VARCHAR, null);
        campoNum_precatorio = super.addCampoInterno("NUM_PRECATORIO", Types.VARCHAR, null);
        campoObservacao = super.addCampoInterno("OBSERVACAO", Types.VARCHAR, null);
        campoId_prazo_entrega = super.addCampoInterno("ID_PRAZO", Types.INTEGER, null);
        campoId_prazo_pgto = super.addCampoInterno("PREV_PGTO", Types.INTEGER, null);
        campoOrigem = super.addCampoInterno("ORIGEM", Types.VARCHAR, null);

        txtRcms.setEditable(importarRCMS_OF);

        preencherCombos();
        iniciarEddyModel();
        iniciarTabela();

        if (consulta) {
            operacao = TipoOperacao.consulta;
            pnlBaixo.setVisible(false);
            pnlAcoesGrid.setVisible(false);
            somenteLeitura = true;
            preencherCampos(true);
            return;
        }
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
            txtData.setText(getDataCompra());
            inserindoPrimeiroItem = true;
            iniciando = false;
        } else {
            inserindoPrimeiroItem = false;
            preencherCampos(true);
            txtDescontoFocusLost(null);
        }
        ultimaUnidade = txtUnidade.getText();

        if (eddyModel.isEmpty()) {
            modeloTeclas.setStatusTabela(inserirItem(true));
        }
        chkGerarSyriria.setVisible(valorChavePrimaria == null || compraNaoPossuiCodigoSyriria());
    }

    private boolean compraNaoPossuiCodigoSyriria() {
        if (id_compra == 0) {
            return true;
        }
        String sql = "SELECT CODIGO_SYRIRIA \n"
                + "FROM COMPRA_SYRIRIA \n"
                + "WHERE ID_COMPRA =" + id_compra + "\n"
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + " AND ID_EXERCICIO = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getString("CODIGO_SYRIRIA") == null || "".equals(qry.getString("CODIGO_SYRIRIA"));
        }
        return true;
    }

    public EddyTableModel getEddyTableModel() {
        return eddyModel;
    }

    private void selecionarChecks() {
        chkReforco.setSelected(Util.extrairStr(campoReforco.getValor()).equals(("S")));
        chkAdiantamento.setSelected(Util.extrairStr(campoAdiantamento.getValor()).equals(("S")));
        chkPassado.setSelected(Util.extrairStr(campoPassado.getValor()).equals(("S")));
        chkOrigem.setSelected(Util.extrairStr(campoOrigem.getValor()).equals(("FOLHA_AV")));
    }

    public boolean possuiItens() {
        try {
            if (getOperacao() == TipoOperacao.insercao) {
                return false;
            }
            String c = "SELECT COUNT(*) FROM COMPRA_ITEM WHERE ID_COMPRA = " + getValor()[0] + " AND ID_EXERCICIO = " + getValor()[1] + " AND ID_ORGAO = " + getValor()[2];
            ResultSet rs = getTransacao().createStatement().executeQuery(c);
            rs.next();
            try {
                return rs.getInt(1) != 0;
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


}
