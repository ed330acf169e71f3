package comum.compra;

import componente.Acesso;
import componente.Callback;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.Funcao;
import comum.cadastro.Despesa;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JTable;

/**
 * Tela Compra.
 *
 */
public class CompraCad extends ModeloCadastro {

    private Callback callback;
    public Acesso acesso;
    private boolean fornecedor_encontrado = false;
    private boolean iniciando = true;
    private int id_compra;
    private boolean calcularSaldosAoSelecionarFicha = true;
    private Set<String> subelementoServico = new HashSet<String>();
    public String id_orgao;
    public int id_exercicio;
    private ValorMedioMaterial valorMedioMaterial;
    private int ficha_original = 0;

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

    /**
     * Verifica se tem saldo orçada para alterar o item
     */
    private boolean isOrcadaComSaldoRCMS() {
        int id_ficha;
        double vl_disponivel, vl_item, vl_anterior = 0.0;
        try {
            id_ficha = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).
                    getValor().toString());
            double vlRcmsAberto = Funcao.getVlRcmsAberto(
                    getTransacao(), id_orgao, id_exercicio, id_ficha,
                    Util.parseSqlDate(Util.parseSqlToBrDate(new Date()), acesso.getSgbd()),
                    false, null);
            vl_disponivel = Util.parseBrStrToDouble(
                    Util.parseSqlToBrFloat(getVlOrcadaDisponivel(
                            id_ficha, Util.parseSqlToBrDate(new Date()))))
                    - vlRcmsAberto;

            if (linhaEdicao != null) {
                vl_item = Util.parseBrStrToDouble(Util.extrairStr(linhaEdicao.getCell(5).getData()));
            } else {
                vl_item = 0;
            }
            if (modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
                String id_chave[] = chaveValorItem.get(eddyModel.getRowIndex(linhaEdicao));
                String sql = "select VALOR from COMPRA_ITEM where ID_ITEMCOMPRA = "
                        + id_chave[0];
                ResultSet rs = getTransacao().createStatement().executeQuery(sql);
                if (rs.next()) {
                    vl_anterior = rs.getDouble(1);
                } else {
                    vl_anterior = 0.0;
                }
                rs.getStatement().close();
            } else {
                vl_anterior = 0.0;
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        double saldo = vl_disponivel + vl_anterior - vl_item;
        return saldo >= 0;
    }

    /**
     * Verifica se tem saldo prevista para alterar o item
     */
    private boolean isPrevisaoComSaldo() {
        int id_ficha;
        double vl_disponivel, vl_item;
        try {
            if (modeloTeclas.getStatusTabela() == StatusTabela.NAVEGACAO) {
                return true;
            }
            id_ficha = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).
                    getValor().toString());
            String sql = "SELECT CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = "
                    + id_ficha + " AND ID_EXERCICIO = " + id_exercicio
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            try {
                if (rs.getString(1) == null || Util.extrairStr(rs.getString(1)).equals("N")) {
                    return true;
                }
            } finally {
                rs.getStatement().close();
            }
            EddyTableModel.Row row = linhaEdicao;
            vl_disponivel = Util.parseBrStrToDouble(Util.parseSqlToBrFloat(
                    getVlPrevisaoDisponivel(id_ficha)));
            if (modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
                String id_chave[] = chaveValorItem.get(eddyModel.getRowIndex(row));
                sql = "select VALOR from COMPRA_ITEM where ID_ITEMCOMPRA = "
                        + id_chave[0];
                ResultSet rs2 = getTransacao().createStatement().executeQuery(sql);
                rs2.next();
                vl_disponivel += rs2.getDouble(1);
                rs2.getStatement().close();
            }
            vl_item = (row == null) ? 0 : Util.parseBrStrToDouble(
                    Util.extrairStr(row.getCell(5).getData()));
            return (vl_disponivel - vl_item) >= 0;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private String getDataCompra() {
        try {
            String sql = "SELECT MAX(DATA) FROM COMPRA WHERE  ID_ORGAO = "
                    + Util.quotarStr(id_orgao)
                    + " AND ID_EXERCICIO = " + id_exercicio;
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            try {
                if (rs.next()) {
                    return Util.parseSqlToBrDate(rs.getDate(1));
                } else {
                    return "01/01/" + id_exercicio;
                }
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return "01/01/" + id_exercicio;
        }
    }

    private String parseBrDateToSql(String data) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        try {
            return "'" + new java.sql.Date(f.parse(data).getTime()) + "'";
        } catch (ParseException ex) {
            return null;
        }
    }

    private double getVlAtualOF() {
        double valorAtual = 0;
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            valorAtual += Util.parseBrStrToDouble(
                    eddyModel.getRow(i).getCell(4).getData().toString());
        }
        return valorAtual;
    }

    /**
     * Seleciona uma ficha.
     *
     * @param id_ficha <code>id_ficha</code>
     */
    private void selecionarFicha(int id_ficha) {
        try {
            String sql = "SELECT F.CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA F\n"
                    + "WHERE F.ID_FICHA = " + id_ficha
                    + " AND F.ID_EXERCICIO = " + id_exercicio
                    + " AND F.ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            if (((id_ficha != -1) && rs.next())) {
                if (calcularSaldosAoSelecionarFicha) {
                    double vlOrcada = getVlOrcadaDisponivel(
                            id_ficha, Util.parseSqlToBrDate(new Date()));

                    vlOrcada -= getVlRequisicoesEmAberto(id_ficha);

                    if (ficha_original != 0 && ficha_original != id_ficha) {
                        vlOrcada -= getVlAtualOF();
                    }
                    txtSaldoFicha.setValue(vlOrcada);
                    double vlPrevisao = getVlPrevisaoDisponivel(id_ficha);
                    txtSaldoCota.setValue(Util.truncarValor(vlPrevisao, 2));
                }

                if (rs.getString(1) == null
                        || Util.extrairStr(rs.getString(1)).equals("N")) {
                    if (labCota1.isVisible()) {
                        labCota1.setVisible(false);
                        labCota2.setVisible(false);
                        txtCota.setVisible(false);
                        txtSaldoCota.setVisible(false);
                    }
                } else {
                    if (!labCota1.isVisible()) {
                        labCota1.setVisible(true);
                        labCota2.setVisible(true);
                        txtCota.setVisible(true);
                        txtSaldoCota.setVisible(true);
                    }
                }
                sql = "select ID_CONVENIO from CONTABIL_CONVENIO_FICHA where "
                        + "ID_FICHA = " + id_ficha
                        + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + " and ID_EXERCICIO = " + id_exercicio;
                String id_convenio = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
                if (!iniciando) {
                    if (id_convenio != null) {
                        txtConvenio.setText(id_convenio);
                    } else {
                        txtConvenio.setText("");
                    }
                }
            } else {
                txtSaldoFicha.setValue(0l);
                txtSaldoCota.setValue(0l);
                txtOrcada.setValue(0l);
                txtCota.setValue(0l);
            }
            rs.getStatement().close();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Preenche o combo de Subelemento de despesa.
     *
     * @param id_ficha
     * @throws SQLException
     */
    private void preencherSubElemento(int id_ficha) throws SQLException {
        txtSubelemento.removeAllItems();
        String sql;
        if (id_exercicio < 2013) {
            sql = "SELECT SE.ID_DESPESA, SE.NOME, SE.ID_REGDESPESA, SE.MATERIAL "
                    + "FROM CONTABIL_FICHA_DESPESA F "
                    + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA "
                    + "INNER JOIN CONTABIL_DESPESA SE ON SE.ID_PARENTE = D.ID_PARENTE "
                    + "WHERE F.ID_FICHA = " + id_ficha
                    + " AND F.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " AND F.ID_EXERCICIO = " + id_exercicio
                    + " AND SE.NIVEL = 5"
                    + " AND SE.ATIVO = 'S'"
                    + " ORDER BY SE.ID_DESPESA";
        } else {
            sql = "SELECT de.ID_DESPESA, de.NOME, de.ID_REGDESPESA, de.MATERIAL "
                    + "FROM CONTABIL_FICHA_DESPESA F "
                    + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA "
                    + "INNER JOIN CONTABIL_DESPESA de ON de.ID_PARENTE = d.ID_REGDESPESA "
                    + "WHERE F.ID_FICHA = " + id_ficha
                    + " AND F.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " AND F.ID_EXERCICIO = " + id_exercicio
                    + " AND de.NIVEL = 6"
                    + " AND de.ATIVO = 'S'"
                    + " ORDER BY de.ID_DESPESA";
        }
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);
        Valor v;
        subelementoServico.clear();
        while (rs.next()) {
            v = new Valor();
            if (id_exercicio < 2013) {
                v.setAlias(Util.mascarar(Despesa.mascara, rs.getString(1))
                        + " - " + rs.getString(2));
            } else {
                v.setAlias(Util.mascarar("#.#.##.##.##.###", rs.getString(1))
                        + " - " + rs.getString(2));
            }
            v.setValor(rs.getInt(3));
            v.setDespesa(rs.getString(1));
            if (!Util.extrairStr(rs.getString(4)).equals("S")) {
                subelementoServico.add(rs.getString(1));
            }
            txtSubelemento.addItem(v);
        }
        rs.getStatement().close();
        txtSubelemento.setSelectedIndex(-1);
        txtCodSubelemento.setText("");
    }

    /**
     * Busca um fornecedor através no cód. do fornecedor.
     *
     * @param id_fornecedor <code>id_fornecedor</code>
     */
    private String buscarFornecedor(int id_fornecedor) {
        String saida = Funcao.buscarNomeFornecedor(getTransacao(),
                id_orgao, id_fornecedor);
        if (saida != null) {
            fornecedor_encontrado = true;
            return saida;
        } else {
            fornecedor_encontrado = false;
            return "";
        }
    }

    /**
     * Busca um fornecedor através do nome.
     *
     * @param nome
     */
    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Busca um fornecedor através do nome.
     *
     * @param nome
     * @param descricao
     */
    private void buscarFornecedor(String nome, String descricao) {
        String fornecedor[] = Funcao.buscarFornecedor(getTransacao(), id_orgao,
                nome, descricao);
        if (fornecedor != null) {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
            fornecedor_encontrado = true;
        } else {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
            fornecedor_encontrado = false;
        }
    }

    /**
     * Verifica o código do material e o subelemento a que ele pertence.
     *
     * @param id
     */
    private String[] buscarMaterial(String id) {
        try {
            String out[] = new String[3];
            String sql = "SELECT M.UNIDADE, M.NOME, M.DESCRICAO FROM ESTOQUE_MATERIAL M\n"
                    + "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL\n"
                    + "INNER JOIN ESTOQUE_GRUPO EG ON EG.ID_GRUPO = M.ID_GRUPO \n"
                    + "LEFT JOIN ESTOQUE_GRUPO_SUBELEMENTO G ON G.ID_GRUPO = M.ID_GRUPO \n"
                    + "LEFT JOIN CONTABIL_DESPESA d ON d.ID_REGDESPESA = g.ID_REGDESPESA\n"
                    + "WHERE S.ID_MATERIAL = " + Util.quotarStr(id) + "\n"
                    + "AND (M.INATIVO <> 'S' or M.INATIVO is null) \n"
                    + "AND S.ID_ESTOQUE = " + getIdEstoque();
            if (getIdSubelemento() != -1) {
                if (id_exercicio < 2013
                        && !txtCodSubelemento.getText().substring(0, 8).isEmpty()) {
                    sql += "\nAND G.ID_REGDESPESA = " + getIdSubelemento();
                } else {
                    sql += "\nAND d.ID_DESPESA like "
                            + Util.quotarStr(Util.desmascarar(".",
                                    txtCodSubelemento.getText()).substring(0, 8)
                            + "%");
                }
            }
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            try {
                if (rs.next()) {
                    out[0] = Util.extrairStr(rs.getString(1));
                    out[1] = Util.extrairStr(rs.getString(2));
                    out[2] = Util.extrairStr(rs.getString(3));
                    return out;
                } else {
                    return null;
                }
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Retorna o id do subelemento de despesa.
     */
    private int getIdSubelemento() {
        Valor cv = (Valor) txtSubelemento.getSelectedItem();
        if (cv == null) {
            return 0;
        } else {
            return Integer.parseInt(cv.getValor().toString());
        }
    }

    private void pesquisarMaterial() {
        if (Funcao.isCodigoDespesaObra(getSubelemento()) || !isServico()) {
            DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
                @Override
                public void acao(DlgBuscaMaterial.Material material) {
                    int idx;
                    if (material != null) {
                        idx = eddyModel.getRowIndex(linhaEdicao);
                        valorMedioMaterial.
                                preencherValorMedio(
                                        getTransacao(),
                                        material.getId_material(),
                                        material.getId_estoque(),
                                        eddyModel,
                                        idx, 6);

                        linhaEdicao.setCellData(1, Util.mascarar("###.####", material.getId_material()));
                        eddyModel.fireTableCellUpdated(idx, 1);

                        linhaEdicao.setCellData(2, material.getUnidade());
                        eddyModel.fireTableCellUpdated(idx, 2);

                        linhaEdicao.setCellData(3, material.getDescricao());
                        eddyModel.fireTableCellUpdated(idx, 3);
                    } else {
                        idx = eddyModel.getRowIndex(linhaEdicao);
                        eddyModel.setValueAt(null, idx, 1);
                        linhaEdicao.setCellData(6, null);
                        eddyModel.fireTableCellUpdated(idx, 6);
                    }
                }
            };
            String id_despesa = Util.desmascarar(".",
                    txtCodSubelemento.getText()).substring(0, 8);

            DlgBuscaMaterial dlg = new DlgBuscaMaterial(
                    getTransacao(),
                    getIdEstoque(),
                    getIdSubelemento(),
                    callback,
                    id_exercicio,
                    id_orgao,
                    false,
                    id_despesa,
                    false,
                    false);
            dlg.requestFocus();
            dlg.setVisible(true);
        } else {
            Util.mensagemAlerta("Subelemento é de serviço!");
        }
    }

    private boolean verificarItensMaterial(){
        /**
         * Verifica se contem itens de material
         */
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            java.lang.String codMaterial = Util.extrairStr(eddyModel.getCellAt(i, 1).getData()).replace(".", "");
            if (isServico()){
                if (codMaterial != null && !codMaterial.trim().isEmpty()) {
                    Util.mensagemAlerta("Ficha de serviço, não pode conter materiais!");
                    return true;
                }
            }
        }
        return false;
    }

    private boolean verificarSaldoItensProcesso(){
        /**
         * Fazer a verificação dos itens para ficha de material
         */
        boolean fichaMaterial = verificaFichaMaterial();
        for (int i = 0; i < eddyModel.getRowCount(); i++) {
            String codMaterial = Util.extrairStr(eddyModel.getCellAt(i, 1).getData()).replace(".", "");
            double qtd = Util.parseBrStrToDouble(eddyModel.getValueAt(i, 0).toString());

            if (contratoPossuiItensImportacao()
                    && fichaMaterial) {
                /**
                 * Verifica o saldo do material do contrato para ser usado
                 */
                if (!verificarItemImportacao(codMaterial, qtd)) {
                    return true;
                }
            }
        }
        return false;

    }

    public boolean verificarElemento(String id) {
        return false;
    }

    @Override
    public void setChaveValor(String[] chave_valor) {
        super.setChaveValor(super.getValor());
        if (super.getValor() != null) {
            id_compra = Integer.parseInt(chave_valor[0]);
        } else {
            id_compra = 0;
        }
        super.setChaveValor(chave_valor);
    }

    public void limparRCMS() {
        txtRcms.setText("");
    }

    private javax.swing.JLabel labCota1;
    private javax.swing.JLabel labCota2;
    private componente.EddyNumericField txtCodFornecedor;
    private componente.EddyFormattedTextField txtCodSubelemento;
    private componente.EddyFormattedTextField txtConvenio;
    private componente.EddyNumericField txtCota;
    private javax.swing.JComboBox txtFicha;
    private javax.swing.JTextField txtFornecedor;
    private componente.EddyNumericField txtOrcada;
    private componente.EddyNumericField txtRcms;
    private componente.EddyNumericField txtSaldoCota;
    private componente.EddyNumericField txtSaldoFicha;
    private javax.swing.JComboBox txtSubelemento;

    private String[] chaveItem = {"ID_ITEMCOMPRA"};
    private EddyTableModel eddyModel;
    private JTable tblItem;
    private List<String[]> chaveValorItem = new ArrayList<String[]>();
    private final EddyNumericField edtQuant = new EddyNumericField();
    private final EddyFormattedTextField edtMaterial = new EddyFormattedTextField();
    private final javax.swing.JTextField edtUnidade = new javax.swing.JTextField();
    private final javax.swing.JTextField edtDescricao = new javax.swing.JTextField();
    private final EddyNumericField edtUnitario = new EddyNumericField();
    private final EddyNumericField edtValor = new EddyNumericField();
    private EddyTableModel.Row linhaAntiga;
    private ModeloTeclas modeloTeclas;
    private EddyTableModel.Row linhaEdicao;

}
