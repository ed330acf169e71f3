package comum.compra;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import java.awt.Color;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;

public class CompraCad extends ModeloCadastro {

    
    private eddydata.modelo.ModeloCadastro.TipoOperacao operacao;
    public Acesso acesso;
    private int id_compra;
    private boolean somenteLeitura = false;
    private boolean inserindoPrimeiroItem;
    private boolean temporario = false;
    private Color corDesabilitado = new Color(220, 220, 220);
    
    public String id_orgao;
    public int id_exercicio;
    private String login;
    private int id_estoque;
    
    private eddydata.sql.CampoValor campoId_compra;
    private eddydata.sql.CampoValor campoId_exercicio;
    private eddydata.sql.CampoValor campoId_orgao;
 
    private eddydata.sql.CampoValor campoExcluida;
    private eddydata.sql.CampoValor campoOperador;
    private eddydata.sql.CampoValor campoReforco;
    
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
	// itens
    private String[] chaveItem = new String[]{"ID_ITEMCOMPRA"};
    private EddyTableModel eddyModel;
    private javax.swing.JTable tblItem;
    private List<String[]> chaveValorItem = new ArrayList<String[]>();
    private ModeloTeclas modeloTeclas;
    private EddyTableModel.Row linhaEdicao;
    private javax.swing.JCheckBox chkReforco;
    private componente.EddyFormattedTextField txtCodSubelemento;
    private componente.EddyFormattedTextField txtContrato;
    private javax.swing.JComboBox txtFicha;
    private javax.swing.JTextField txtProcesso;
    private javax.swing.JComboBox txtSubelemento;
    
    
    
    private boolean podeSalvarItem() {
        boolean out = true;
        if (null == txtSubelemento.getSelectedItem()) {
            Util.mensagemAlerta("Selecione um sub-elemento para a OF!");
            return false;
        }
        int id_regdespesa = Integer.parseInt(((Valor) txtSubelemento.getSelectedItem())
                .getValor().toString());
        String id_despesa = Util.desmascarar(".", txtCodSubelemento.getText()).substring(0, 8);
        boolean fichaMaterial = verificaFichaMaterial();
        if (Util.extrairStr(linhaEdicao.getCell(0).getData()).length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma quantidade!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!isServico() && Util.desmascarar("###.####", Util.extrairStr(linhaEdicao.getCell(1).getData())).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar um material!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!isServico() && Util.extrairStr(linhaEdicao.getCell(2).getData()).length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma unidade!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (Util.extrairStr(linhaEdicao.getCell(3).getData()).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar descrição!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (id_exercicio < 2013 && !isServico() && !Funcao.isMaterialSubelemento(getTransacao(), getIdEstoque(),
                Util.desmascarar(".", Util.extrairStr(linhaEdicao.getCell(1).getData())), id_regdespesa)) {
            Util.mensagemAlerta("Esse material não pertence ao sub-elemento selecionado para esta Compra!");
            out = false;
        } else if (id_exercicio >= 2013 && !isServico() && !Funcao.isMaterialSubelemento2013(getTransacao(), getIdEstoque(),
                Util.desmascarar(".", Util.extrairStr(linhaEdicao.getCell(1).getData())), id_despesa)) {
            Util.mensagemAlerta("Esse material não pertence ao sub-elemento selecionado para esta Compra!");
            out = false;
        } else if (!isOrcadaComSaldo()) {
            JOptionPane.showMessageDialog(this, "Dotação da ficha insuficiente para OF!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!isPrevisaoComSaldo()) {
            JOptionPane.showMessageDialog(this, "Não há saldo de cota para OF!", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!isServico() && itemCadastrado(Util.extrairStr(linhaEdicao.getCell(1).getData()))) {
            Util.mensagemAlerta("Item já cadastrado!");
            out = false;
        } else if (contratoPossuiItensImportacao() && fichaMaterial && !verificarItemImportacao(
                Util.desmascarar("###.####", Util.extrairStr(linhaEdicao.getCell(1).getData())),
                Util.extrairInteiro(linhaEdicao.getCell(0).getData()))) {
            out = false;
        }

        return out;

    }

    public boolean verificaFichaMaterial() {
        boolean isMaterial = false;
        String sql = "SELECT MATERIAL \n"
                + "FROM CONTABIL_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_DESPESA = " + Util.quotarStr(Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()));

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (qry.getString(1).equals("S")) {
                isMaterial = true;
            }
        }
        return isMaterial;
    }

    //método para checar se determinado item tem saldo na licitação para ser inserido na compra
    public boolean verificarItemImportacao(String id_material, double quantidade) {
        boolean existeItemImportar = false;
        boolean temSaldo = false;
        String ficha = "";
        if (txtFicha.getSelectedItem() != null) {
            CompraCad.Valor cv = (CompraCad.Valor) txtFicha.getSelectedItem();
            ficha = cv.getValor().toString();
        }
        if (!txtProcesso.getText().trim().isEmpty()) {
            String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            String processo = txtProcesso.getText().trim();
            String joinContrato = "";
            EddyConnection c = acesso.novaTransacao();
            String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);
            try {
                if (!contrato.isEmpty()) {
                    joinContrato = "inner join CONTABIL_CONTRATO C on C.ID_CONTRATO = "
                            + Util.quotarStr(contrato)
                            + " and C.ID_FORNECEDOR = F.ID_FORNECEDOR and C.ID_ORGAO = F.ID_ORGAO\n";
                }
                String sqlQtdeJaRequisitado = "coalesce((select sum(RI.QUANTIDADE) from RCMS R\n"
                        + "inner join RCMS_ITEM RI on RI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RI.ID_ORGAO = R.ID_ORGAO and RI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "inner join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RFI.ID_ORGAO = R.ID_ORGAO and RFI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "     and RFI.VENCEDOR = 'S' and RFI.ID_REGRCMS = RI.ID_REGRCMS\n"
                        + "where R.ID_PROCESSO = LP.PROCESSO and R.EXCLUIDA = 'N' and RI.ID_MATERIAL = PI.ID_MATERIAL), 0)";
                String sql = "select ID_MATERIAL, QTD_ORIGINAL, QTD_UTILIZADA, (QTD_ORIGINAL - QTD_UTILIZADA) AS SALDO from ( \n"
                        + "select PI.QUANTIDADE AS QTD_ORIGINAL, " + sqlQtdeJaRequisitado + " as QTD_UTILIZADA, PI.ID_MATERIAL \n"
                        + "     from LICITACAO_PROCESSO LP\n"
                        + "inner join LICITACAO_COTACAO LC on LC.ID_PROCESSO = LP.ID_PROCESSO\n"
                        + "     and LC.ID_MODALIDADE = LP.ID_MODALIDADE and LC.ID_EXERCICIO = LP.ID_EXERCICIO and\n"
                        + "     LC.ID_ORGAO = LP.ID_ORGAO\n"
                        + "inner join LICITACAO_PROCESSO_ITEM PI on PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM\n"
                        + "inner join ESTOQUE_MATERIAL M on M.ID_MATERIAL = PI.ID_MATERIAL\n"
                        + "inner join FORNECEDOR F on LC.ID_FORNECEDOR = F.ID_FORNECEDOR and\n"
                        + "     LC.ID_ORGAO = F.ID_ORGAO\n"
                        + joinContrato
                        + "where (LP.PROCESSO = " + Util.quotarStr(processo) + " or\n"
                        + "     LP.PROCESSO = " + Util.quotarStr(processo2) + ") and LC.VENCEDOR = 2\n"
                        + "     and LP.ID_ORGAO = " + Util.quotarStr(id_orgao) + "     and PI.ID_MATERIAL = " + id_material
                        + ") as A";
                try {
                    java.sql.ResultSet rs = c.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        existeItemImportar = true;
                        if (rs.getDouble("SALDO") >= quantidade) {
                            temSaldo = true;
                        }
                    }
                } finally {
                    c.close();
                }
            } catch (Exception ex) {
                Util.erro("Falha ao checar itens a serem importados da licitação.", ex);
            }
        }
        if (!temSaldo) {
            Util.mensagemErro("Item código " + id_material + " com saldo insuficiente. Verifique aba Importar Licitação!");
        }
        return existeItemImportar && temSaldo;
    }
        
    public boolean permitirCadastroItem(){
        if (getOperacao() == TipoOperacao.insercao) {
            if (permitirSalvar()) {
                 this.id_compra = gerarChaveTemporaria();
                String reforco = chkReforco.isSelected() ? "S" : "N";
                campoReforco.setValor(reforco);
                campoId_compra.setValor(getId_compra());
                campoId_exercicio.setValor(id_exercicio);
                campoId_orgao.setValor(id_orgao);
                campoExcluida.setValor("N");
                campoOperador.setValor(login);
                
                String sql = super.gerarSqlInsercao();
                if (acesso.executarUpdate(getTransacao(), sql) != 1) {
                    Util.mensagemErro("Nenhum item inserido.");
                    return false;
                } else {
                    inserindoPrimeiroItem = false;
                    temporario = true;
                    operacao = TipoOperacao.alteracao;
                }
                super.setValor(new String[]{this.getId_compra() + "", id_exercicio + "", Util.quotarStr(this.id_orgao)});
                try {
                    getTransacao().commit();
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
                return true;
            }
            return false;
        }
        return true;
    }
    private StatusTabela inserirItem() {
        return inserirItem(false);
    }

    private StatusTabela inserirItem(boolean forcado) {
        if (!somenteLeitura) {
            if (forcado || permitirCadastroItem()){
                linhaEdicao = eddyModel.addRow();


                int posicao = eddyModel.getRowIndex(linhaEdicao);
                for (int i = 0; i <= 5; i++) {
                    linhaEdicao.getCell(i).setForeground(CorTabela.CorInsercao);
                }
                eddyModel.fireTableRowsInserted(posicao, posicao);

                tblItem.setRowSelectionInterval(posicao, posicao);
                tblItem.setEditingRow(posicao);
                linhaEdicao.getCell(6).setBackground(corDesabilitado);
                definirCamposEditaveisNaTabela();
                tblItem.setColumnSelectionInterval(0, 0);
                return StatusTabela.INSERCAO;
            }
        }
        return modeloTeclas.getStatusTabela();
    }

    private StatusTabela salvarItem() {
        try {
            tblItem.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        try {
            if (!somenteLeitura) {
                if (permitirCadastroItem()){
                    if (podeSalvarItem()) {
                        String sql = null;
                        int id_itemcompra = 0;
                        if (!acesso.isSqlServer()) {
                            id_itemcompra = Acesso.generatorFirebird(getTransacao(), "GEN_ID_ITEMCOMPRA");
                        }
                        double quantidade = Util.parseBrStrToDouble(
                                Util.extrairStr(linhaEdicao.getCell(0).getData()));
                        String material = Util.desmascarar("###.####", Util.extrairStr(
                                linhaEdicao.getCell(1).getData()));

                        String id_estoque;
                        if(material.length()==0){
                            material="NULL";
                            id_estoque = "NULL";
                        }else{
                            material = Util.quotarStr(material);
                            id_estoque = getIdEstoque()+"";
                        }
                        
                        String unidade = Util.extrairStr(linhaEdicao.getCell(2).getData());
                        String descricao = Util.extrairStr(
                                linhaEdicao.getCell(3).getData());
                        double unitario = Util.parseBrStrToDouble(Util.extrairStr(
                                linhaEdicao.getCell(4).getData()));
                        double valor = Util.parseBrStrToDouble(Util.extrairStr(
                                linhaEdicao.getCell(5).getData()));
                        int idx_edicao = eddyModel.getRowIndex(linhaEdicao);
                        int itensAfetados = 1;
                        
                        if (modeloTeclas.getStatusTabela() == StatusTabela.INSERCAO) {
                            // INSERCAO

                            
                            if (acesso.isSqlServer()) {
                                sql = "INSERT INTO COMPRA_ITEM ("
                                        + " QUANTIDADE, "
                                        + "ID_MATERIAL, "
                                        + "UNIDADE, "
                                        + "DESCRICAO, "
                                        + "VL_UNITARIO, "
                                        + "VALOR, "
                                        + "ID_COMPRA, "
                                        + "ID_EXERCICIO, "
                                        + "ID_ORGAO,"
                                        + "ID_ESTOQUE)"
                                        + " VALUES ("
                                        + quantidade + ", "
                                        + material + ", "
                                        + Util.quotarStr(unidade) + ", "
                                        + Util.quotarStr(descricao) + ", "
                                        + unitario + ", "
                                        + valor + ", "
                                        + getId_compra() + ", "
                                        + id_exercicio + ", "
                                        + Util.quotarStr(id_orgao)+", "
                                        + id_estoque + ")";
                                Integer itemCompra = (Integer) getTransacao().
                                        createEddyStatement().
                                        executeInsertGetValueAutoIncrement(sql);

                                id_itemcompra = itemCompra;
                            } else {
                                sql = "INSERT INTO COMPRA_ITEM ("
                                        + "ID_ITEMCOMPRA, "
                                        + "QUANTIDADE, "
                                        + "ID_MATERIAL, "
                                        + "UNIDADE, "
                                        + "DESCRICAO, "
                                        + "VL_UNITARIO, "
                                        + "VALOR, "
                                        + "ID_COMPRA, "
                                        + "ID_EXERCICIO, "
                                        + "ID_ORGAO,"
                                        + "ID_ESTOQUE)"
                                        + " VALUES ("
                                        + id_itemcompra + ", "
                                        + quantidade + ", "
                                        + material + ", "
                                        + Util.quotarStr(unidade) + ", "
                                        + Util.quotarStr(descricao) + ", "
                                        + unitario + ", "
                                        + valor + ", "
                                        + getId_compra() + ", "
                                        + id_exercicio + ", "
                                        + Util.quotarStr(id_orgao)+", "
                                        + id_estoque + ")";
                            }
                            String[] chave = new String[chaveItem.length];
                            chave[0] = id_itemcompra + "";
                            chaveValorItem.add(idx_edicao, chave);

                        } else if (modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
                            // ALTERACAO
                            String[] chave = (String[]) chaveValorItem.get(idx_edicao);
                            
                             sql = "UPDATE COMPRA_ITEM SET "
                                        + "ID_MATERIAL = " + material + ", "
                                        + "QUANTIDADE = " + quantidade + ", "
                                        + "VALOR = " + valor + ", "
                                        + "VL_UNITARIO = " + unitario + ", "
                                        + "UNIDADE = " + Util.quotarStr(unidade) + ", "
                                        + "DESCRICAO = " + Util.quotarStr(descricao) + ", "
                                        + "ID_ESTOQUE = " + id_estoque
                                        + " WHERE ID_ITEMCOMPRA = " + chave[0];

                            itensAfetados = acesso.executarUpdate(getTransacao(), sql);
                        }
                   
                        // RETORNOS de Operações Gerais
                        if (itensAfetados == 0) {
                            Util.mensagemErro("Nenhum item inserido.");
                            return modeloTeclas.getStatusTabela();
                        } else if (itensAfetados > 1) {
                            Util.mensagemErro("Múltiplos itens afetados.");
                            return modeloTeclas.getStatusTabela();
                        }
                        try {
                            getTransacao().commit();
                        } catch (SQLException ex) {
                            throw new RuntimeException(ex);
                        }
                        
                        
                        //exibir total
                        exibirTotal();
                        
                        // finalização
                        EddyTableModel.Row row =  eddyModel.getRow(idx_edicao);
                        row.setRowEditable(false);
                        row.setRowForeground(null);
                        
                        eddyModel.fireTableRowsUpdated(idx_edicao, idx_edicao);
                        linhaEdicao = null;
                        return StatusTabela.NAVEGACAO;
                    }
                }
            }
            return modeloTeclas.getStatusTabela();
        } catch (Exception ex) {
            Util.erro("Falha ao salvar item.", ex);
            return null;
        }

    }

public boolean contratoPossuiItensImportacao() {
        boolean existeItemImportar = false;
        String ficha = "";
        if (txtFicha.getSelectedItem() != null) {
            Valor cv = (Valor) txtFicha.getSelectedItem();
            ficha = cv.getValor().toString();
        }
        if (!txtProcesso.getText().trim().isEmpty()) {
            String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            String processo = txtProcesso.getText().trim();
            String joinContrato = "";
            EddyConnection c = acesso.novaTransacao();
            String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);
            try {
                if (!contrato.isEmpty()) {
                    joinContrato = "inner join CONTABIL_CONTRATO C on C.ID_CONTRATO = "
                            + Util.quotarStr(contrato)
                            + " and C.ID_FORNECEDOR = F.ID_FORNECEDOR and C.ID_ORGAO = F.ID_ORGAO\n";
                }
                String sqlQtdeJaRequisitado = "coalesce((select sum(RI.QUANTIDADE) from RCMS R\n"
                        + "inner join RCMS_ITEM RI on RI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RI.ID_ORGAO = R.ID_ORGAO and RI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "inner join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RFI.ID_ORGAO = R.ID_ORGAO and RFI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "     and RFI.VENCEDOR = 'S' and RFI.ID_REGRCMS = RI.ID_REGRCMS\n"
                        + "where R.ID_PROCESSO = LP.PROCESSO and R.EXCLUIDA = 'N' and RI.ID_MATERIAL = PI.ID_MATERIAL), 0)";
                String sql = "select PI.QUANTIDADE AS QTD_ORIGINAL, " + sqlQtdeJaRequisitado + " as QTD_UTILIZADA, PI.ID_MATERIAL, M.DESCRICAO,\n"
                        + "     LC.VL_UNITARIO, F.NOME, LC.ID_FORNECEDOR, M.UNIDADE from LICITACAO_PROCESSO LP\n"
                        + "inner join LICITACAO_COTACAO LC on LC.ID_PROCESSO = LP.ID_PROCESSO\n"
                        + "     and LC.ID_MODALIDADE = LP.ID_MODALIDADE and LC.ID_EXERCICIO = LP.ID_EXERCICIO and\n"
                        + "     LC.ID_ORGAO = LP.ID_ORGAO\n"
                        + "inner join LICITACAO_PROCESSO_ITEM PI on PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM\n"
                        + "inner join ESTOQUE_MATERIAL M on M.ID_MATERIAL = PI.ID_MATERIAL\n"
                        + "inner join FORNECEDOR F on LC.ID_FORNECEDOR = F.ID_FORNECEDOR and\n"
                        + "     LC.ID_ORGAO = F.ID_ORGAO\n"
                        + joinContrato
                        + "where (LP.PROCESSO = " + Util.quotarStr(processo) + " or\n"
                        + "     LP.PROCESSO = " + Util.quotarStr(processo2) + ") and LC.VENCEDOR = 2\n"
                        + "     and LP.ID_ORGAO = " + Util.quotarStr(id_orgao);

                try {
                    java.sql.ResultSet rs = c.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        existeItemImportar = true;
                    }
                } finally {
                    c.close();
                }
            } catch (Exception ex) {
                Util.erro("Falha ao checar itens a serem importados da licitação.", ex);
            }
        }
        return  existeItemImportar;
    }   
}
