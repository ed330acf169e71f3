package comum.compra;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class CompraCad extends ModeloCadastro {

    public Acesso acesso;
    public String id_orgao;
    public int id_exercicio;
    private boolean somenteLeitura = false;
    private boolean iniciandoTabela = false;
    private Set<String> subelementoServico = new HashSet<>();
    private Color corDesabilitado = new Color(220, 220, 220);
    private int id_estoque;
    private ValorMedioMaterial valorMedioMaterial;
    private String sql_tabela;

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
    private String[] chaveItem = new String[]{"ID_ITEMCOMPRA"};
    private EddyTableModel eddyModel;
    private JTable tblItem;
    private List<String[]> chaveValorItem = new ArrayList<String[]>();
    private final EddyNumericField edtQuant = new EddyNumericField();
    private final EddyFormattedTextField edtMaterial = new EddyFormattedTextField();
    private final JTextField edtUnidade = new JTextField();
    private final JTextField edtDescricao = new JTextField();
    private final EddyNumericField edtUnitario = new EddyNumericField();
    private final EddyNumericField edtValor = new EddyNumericField();
    private EddyTableModel.Row linhaAntiga;
    private ModeloTeclas modeloTeclas;
    private EddyTableModel.Row linhaEdicao;
    public EddyLinkLabel lblAlterar;
    public EddyLinkLabel lblCancelar;
    public EddyLinkLabel lblInserir;
    public EddyLinkLabel lblRemover;
    public EddyLinkLabel lblSalvar;
    private JScrollPane scrlItem;
    private JComboBox txtFicha;
    private JComboBox txtSubelemento;

    private void iniciarTabela() {
        tblItem = new JTable();
        tblItem.setFont(new java.awt.Font("Dialog", 0, 11));
        scrlItem.setViewportView(tblItem);
        iniciarEddyModel();
        final LineBorder border = new LineBorder(Color.black);
        edtQuant.setFont(new java.awt.Font("Dialog", 0, 11));
        edtQuant.setBorder(border);
        edtMaterial.setFont(new java.awt.Font("Dialog", 0, 11));
        edtMaterial.setBorder(border);
        edtUnidade.setFont(new java.awt.Font("Dialog", 0, 11));
        edtUnidade.setBorder(border);
        edtDescricao.setFont(new java.awt.Font("Dialog", 0, 11));
        edtDescricao.setBorder(border);
        edtUnitario.setFont(new java.awt.Font("Dialog", 0, 11));
        edtUnitario.setBorder(border);
        edtValor.setFont(new java.awt.Font("Dialog", 0, 11));
        edtValor.setBorder(border);
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Quantidade");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Material");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Unid.");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Descrição");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Valor Unitário");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Valor Total");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Vl. Unt. Médio");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);
        tblItem.setModel(eddyModel);
        int[] tamanhoColunas = {150, 80, 90, 500, 120, 120, 120};
        for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
            tblItem.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
        edtQuant.setSelectAllOnFocus(false);
        edtUnitario.setSelectAllOnFocus(false);
        edtValor.setSelectAllOnFocus(false);
        edtMaterial.setMask("###.####");
        edtQuant.setDecimalFormat("#,##0.0000");
        edtQuant.setMaximumFractionDigits(4);
        edtUnitario.setMaximumFractionDigits(4);
        edtUnitario.setDecimalFormat("#,##0.0000");
        edtValor.setMaximumFractionDigits(4);
        edtValor.setDecimalFormat("#,##0.0000");
        tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtQuant));
        tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtMaterial));
        tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtUnidade));
        tblItem.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(edtDescricao));
        tblItem.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(edtUnitario));
        tblItem.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(edtValor));
        modeloTeclas = new ModeloTeclas() {

            public StatusTabela inserir() {
                return inserirItem();
            }

            public StatusTabela salvar() {
                return salvarItem();
            }

            public StatusTabela cancelar() {
                return cancelarItem();
            }

            @Override
            public StatusTabela remover() {
                return removerItem();
            }

            public StatusTabela alterar() {
                return alterarItem();
            }

            public StatusTabela personalizado(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F9 && modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO) {
                    pesquisarMaterial();
                }
                return getStatusTabela();
            }

            @Override
            public void setStatusTabela(StatusTabela statusTabela) {
                if (statusTabela != this.getStatusTabela()) {
                    switch (statusTabela) {
                        case INSERCAO:
                        case ALTERACAO:
                            lblInserir.setEnabled(false);
                            lblAlterar.setEnabled(false);
                            lblRemover.setEnabled(false);
                            lblCancelar.setEnabled(true);
                            lblSalvar.setEnabled(true);
                            break;
                        case NAVEGACAO:
                            lblInserir.setEnabled(true);
                            lblAlterar.setEnabled(true);
                            lblRemover.setEnabled(true);
                            lblCancelar.setEnabled(false);
                            lblSalvar.setEnabled(false);
                            break;
                    }
                    super.setStatusTabela(statusTabela);
                }
            }
        };
        modeloTeclas.instalar(tblItem);
    }

    private void iniciarEddyModel() {
        eddyModel = new EddyTableModel() {
            @Override
            public void setValueAt(Object object, int linha, int coluna) {
                if (!iniciandoTabela) {
                    switch (coluna) {
                        case 0: {
                            double valor = Util.parseBrStrToDouble(Util.extrairStr(getCellAt(linha, 4).getData()));
                            double quantidade = Util.parseBrStrToDouble(Util.extrairStr(object));
                            double vl_total = valor * quantidade;
                            getCellAt(linha, 5).setData(Util.parseSqlToBrFloat(vl_total));
                            eddyModel.fireTableCellUpdated(linha, 5);
                            break;
                        }
                        case 1: {
                            String id_material = Util.desmascarar("###.####", Util.extrairStr(object)).trim();
                            if (id_material.length() != 0) {
                                String[] dados = buscarMaterial(id_material);
                                if (dados != null) {
                                    getCellAt(linha, 2).setData(dados[0]);
                                    getCellAt(linha, 3).setData(dados[2]);
                                    valorMedioMaterial.preencherValorMedio(getTransacao(), id_material, getIdEstoque(), eddyModel, linha, 6);
                                } else {
                                    object = null;
                                    getCellAt(linha, 2).setData(null);
                                    getCellAt(linha, 3).setData(null);
                                    getCellAt(linha, 6).setData(null);
                                    eddyModel.fireTableCellUpdated(linha, 6);
                                }
                            } else {
                                getCellAt(linha, 2).setData(null);
                                getCellAt(linha, 3).setData(null);
                            }
                            eddyModel.fireTableCellUpdated(linha, 1);
                            eddyModel.fireTableCellUpdated(linha, 2);
                            eddyModel.fireTableCellUpdated(linha, 3);
                            break;
                        }
                        case 4: {
                            double valor = Util.parseBrStrToDouble(Util.extrairStr(object));
                            double quantidade = Util.parseBrStrToDouble(Util.extrairStr(getCellAt(linha, 0).getData()));
                            double vl_total = valor * quantidade;
                            getCellAt(linha, 5).setData(Util.parseSqlToBrFloat(vl_total));
                            eddyModel.fireTableCellUpdated(linha, 5);
                            break;
                        }
                        case 5: {
                            double valor = Util.parseBrStrToDouble(Util.extrairStr(object));
                            double quantidade = Util.parseBrStrToDouble(Util.extrairStr(getCellAt(linha, 0).getData()));
                            double vl_unitario = 0.0f;
                            if (quantidade != 0.0) {
                                vl_unitario = valor / quantidade;
                            }
                            getCellAt(linha, 4).setData(Util.parseSqlToBrFloat(vl_unitario));
                            eddyModel.fireTableCellUpdated(linha, 4);
                            break;
                        }
                    }
                }
                super.setValueAt(object, linha, coluna);
            }
        };
    }

    public void setStatusTabela(StatusTabela statusTabela) {
        this.modeloTeclas.setStatusTabela(statusTabela);
    }

    private void preencherTabelaItem() {
        String sql = this.sql_tabela
                + " AND IC.ID_COMPRA = " + this.getId_compra()
                + " AND IC.ID_EXERCICIO = " + this.id_exercicio
                + " AND IC.ID_ORGAO = " + Util.quotarStr(this.id_orgao)
                + " ORDER BY IC.ID_ITEMCOMPRA";
        this.chaveValorItem.clear();
        this.iniciandoTabela = true;
        ModeloAbstratoBusca.preencherGrid(this.getTransacao(), this.eddyModel, sql, this.chaveItem, null, this.chaveValorItem, this.acesso.getSgbd());
        Object oldValue;
        for (int i = 0; i < this.eddyModel.getRowCount(); i++) {
            oldValue = eddyModel.getCellAt(i, 0).getData();
            eddyModel.setValueAt(Util.parseSqlToBrFloat(oldValue), i, 0);
            eddyModel.setValueAt(null, i, 6);
            String id_material = Util.extrairStr(this.eddyModel.getCellAt(i, 1).getData());
            valorMedioMaterial.preencherValorMedio(this.getTransacao(), id_material, this.getIdEstoque(), eddyModel, i, 6);
            this.eddyModel.setValueAt(Util.mascarar("###.####", id_material), i, 1);
            oldValue = eddyModel.getCellAt(i, 4).getData();
            eddyModel.setValueAt(Util.parseSqlToBrFloat(oldValue), i, 4);
            oldValue = eddyModel.getCellAt(i, 5).getData();
            eddyModel.setValueAt(Util.parseSqlToBrFloat(oldValue), i, 5);
            this.eddyModel.getCellAt(i, 6).setBackground(this.corDesabilitado);
        }
        this.eddyModel.fireTableDataChanged();
        this.iniciandoTabela = false;
    }

    private StatusTabela removerItem() {
        if (this.somenteLeitura) {
            return this.modeloTeclas.getStatusTabela();
        }
        if (this.tblItem.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return this.modeloTeclas.getStatusTabela();
        }
        final String[] opcoes = new String[]{"Sim", "Não"};
        final int opcao = JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
        if (opcao == JOptionPane.YES_OPTION) {
            final int posicaoEdicao = this.tblItem.getSelectedRow();
            final String[] chave = this.chaveValorItem.get(posicaoEdicao);
            final String sql = "DELETE FROM COMPRA_ITEM WHERE ID_ITEMCOMPRA = " + chave[0];
            final int itensAfetados = this.acesso.executarUpdate(this.getTransacao(), sql);
            if (itensAfetados == 0) {
                Util.mensagemErro("Nenhum item removido!");
                return this.modeloTeclas.getStatusTabela();
            } else if (itensAfetados > 1) {
                Util.mensagemErro("Múltiplos itens afetados!");
                return this.modeloTeclas.getStatusTabela();
            } else {
                try {
                    this.getTransacao().commit();
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
            }
            this.chaveValorItem.remove(posicaoEdicao);
            exibirTotal();
            this.eddyModel.removeRow(posicaoEdicao);
            this.eddyModel.fireTableRowsDeleted(posicaoEdicao, posicaoEdicao);
            if (this.eddyModel.isEmpty()) {
                modeloTeclas.setStatusTabela(inserirItem(true));
            }
        }
        return this.modeloTeclas.getStatusTabela();
    }

    private StatusTabela alterarItem() {
        if (this.somenteLeitura) {
            return this.modeloTeclas.getStatusTabela();
        }
        if (this.tblItem.getSelectedRow() != -1) {
            this.tblItem.setEditingRow(tblItem.getSelectedRow());
            linhaEdicao = this.eddyModel.getRow(this.tblItem.getEditingRow());
            linhaAntiga = new EddyTableModel.Row(linhaEdicao.getCellCount());
            for (int i = 0; i < linhaEdicao.getCellCount(); i++) {
                linhaAntiga.setCellData(i, linhaEdicao.getCell(i).getData());
            }
            for (int i = 0; i <= 5; i++) {
                linhaEdicao.getCell(i).setForeground(CorTabela.CorInsercao);
            }
            int i = this.eddyModel.getRowIndex(linhaEdicao);
            this.eddyModel.fireTableRowsUpdated(i, i);
            definirCamposEditaveisNaTabela();
            return StatusTabela.ALTERACAO;
        }
        JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        return this.modeloTeclas.getStatusTabela();
    }

    private void definirCamposEditaveisNaTabela() {
        if (linhaEdicao != null) {
            if (Funcao.isCodigoDespesaObra(getSubelemento())) {
                linhaEdicao.getCell(0).setEditable(true);
                linhaEdicao.getCell(1).setEditable(true);
                linhaEdicao.getCell(2).setEditable(true);
                linhaEdicao.getCell(3).setEditable(true);
                linhaEdicao.getCell(4).setEditable(true);
                linhaEdicao.getCell(5).setEditable(true);
            } else {
                linhaEdicao.getCell(0).setEditable(true);
                linhaEdicao.getCell(1).setEditable(!isServico());
                linhaEdicao.getCell(2).setEditable(isServico());
                linhaEdicao.getCell(3).setEditable(isServico());
                linhaEdicao.getCell(4).setEditable(true);
                linhaEdicao.getCell(5).setEditable(true);
            }
            linhaEdicao.getCell(6).setEditable(false);
            int posicaoEdicao = this.eddyModel.getRowIndex(linhaEdicao);
            this.eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
    }

    private void desfazerEdicaoLinha() {
        for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
            linhaEdicao.setCellData(i, linhaAntiga.getCell(i).getData());
        }
    }

    private StatusTabela cancelarItem() {
        if (this.linhaEdicao != null) {
            this.tblItem.editCellAt(-1, -1);
            if (this.modeloTeclas.getStatusTabela() != StatusTabela.ALTERACAO) {
                final int i = this.eddyModel.getRowIndex(linhaEdicao);
                if (i != -1) {
                    this.eddyModel.removeRow(i);
                }
            } else {
                desfazerEdicaoLinha();
                this.eddyModel.fireTableDataChanged();
                linhaEdicao.setRowEditable(false);
                for (int i = 0; i <= 5; i++) {
                    linhaEdicao.getCell(i).setForeground(null);
                }
                int idx_edicao = this.eddyModel.getRowIndex(linhaEdicao);
                this.eddyModel.fireTableRowsUpdated(idx_edicao, idx_edicao);
            }
            linhaEdicao = null;
            if (eddyModel.getRowCount() == 0) {
                return inserirItem(true);
            }
        }
        return StatusTabela.NAVEGACAO;
    }

    private boolean isServico() {
        return this.subelementoServico.contains(this.getSubelemento());
    }

    private String getElementoDaFicha() {
        final Valor selecao = (Valor) this.txtFicha.getSelectedItem();
        if (selecao == null) {
            return null;
        }
        return selecao.getDespesa().substring(4, 6);
    }

    private String getDespesaDaFicha() {
        final Valor selecao = (Valor) this.txtFicha.getSelectedItem();
        if (selecao == null) {
            return null;
        }
        return selecao.getDespesa();
    }

    private String getSubelemento() {
        Valor cv = (Valor) this.txtSubelemento.getSelectedItem();
        if (cv == null) {
            return null;
        }
        return cv.getDespesa();
    }
    private Integer cache_estoque = null;

    private int getIdEstoque() {
        try {
            if (cache_estoque != null) {
                return cache_estoque;
            } else if (this.getOperacao() == TipoOperacao.insercao) {
                cache_estoque = this.id_estoque;
                return this.id_estoque;
            } else {
                String sql = "SELECT FIRST 1 ID_ESTOQUE FROM COMPRA_ITEM WHERE ID_COMPRA = " + super.getValor()[0] + " AND ID_EXERCICIO = " + super.getValor()[1] + " AND ID_ORGAO = " + super.getValor()[2] + " AND ID_ESTOQUE IS NOT NULL";
                final ResultSet rs = this.getTransacao().createStatement().executeQuery(sql);
                try {
                    if (rs.next()) {
                        cache_estoque = rs.getInt(1);
                        return rs.getInt(1);
                    } else {
                        cache_estoque = this.id_estoque;
                        return this.id_estoque;
                    }
                } finally {
                    rs.getStatement().close();
                }
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }
}
