package comum.compra;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import comum.DlgBuscaPrecatorio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Purchase record form: loads the meta, ficha and modalidade combo boxes, checks
 * process items, generates keys, and computes budget and quota balances.
 */
public class CompraCad extends ModeloCadastro {

    public Acesso acesso = null;
    private Callback callback;
    private int id_compra;
    private double vl_desconto = 0, vl_ipi = 0;
    public String id_orgao;
    public int id_exercicio;
    private String id_unidade;
    private String login;
    private int mes;    
    public boolean cotaMensal, cotaAnual;
    private boolean verificarItensLicitacao;
    private DlgBuscaPrecatorio.Precatorio precatorio;
    private boolean fichaPreenchida;
    private int ficha_original=0;
    
    private class Valor extends eddydata.sql.Valor{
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

    private EddyTableModel eddyModel;
    private JTable tblItem;
    private List<String[]> chaveValorItem = new ArrayList<>();
    private ModeloTeclas modeloTeclas;
    private EddyTableModel.Row linhaEdicao;
    private EddyFormattedTextField txtConvenio;
    private EddyNumericField txtCota;
    private JComboBox txtDespesa;
    private JComboBox txtFicha;
    private JComboBox txtModalidade;
    private EddyNumericField txtOrcada;
    private JTextField txtProcesso;
    private EddyNumericField txtRcms;
    private EddyNumericField txtSaldoCota;
    private EddyNumericField txtSaldoFicha;
    private EddyNumericField txtTotal;
    private EddyFormattedTextField txtUnidade;
    
    private void preencherMeta() throws SQLException {
        String sql = "SELECT ID_META, NOME FROM CONTABIL_META " +
                "WHERE ID_EXERCICIO = " + id_exercicio;
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);
        while (rs.next()) {
            Valor v = new Valor();
            v.setAlias(Util.formatar("00", rs.getInt(1)) + " - " + rs.getString(2));
            v.setValor(rs.getInt(1));
            txtDespesa.addItem(v);
        }
        rs.getStatement().close();
        txtDespesa.setSelectedIndex(-1);
    }

    private void preencherPrecatorio() {
        String sql = "SELECT NUM_ACAO, NUM_PRECATORIO FROM COMPRA "
                + "WHERE ID_COMPRA = " + id_compra + "\nAND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO =" + id_exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next() && qry.getObject("NUM_ACAO") != null) {
            precatorio = new DlgBuscaPrecatorio.Precatorio();
            precatorio.num_acao = qry.getString("NUM_ACAO");
            precatorio.num_precatorio = qry.getString("NUM_PRECATORIO");
        }
        exibirPrecatorio();
    }

    private void preencherFicha() throws SQLException {
        txtFicha.removeAllItems();
       
        String sql = "SELECT F.ID_FICHA, D.ID_DESPESA, D.NOME, F.ID_UNIDADE FROM CONTABIL_FICHA_DESPESA F\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA\n"
                + "WHERE F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND f.ID_EXERCICIO = " + id_exercicio;
        
        if (getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
            
            if (txtUnidade.isEnabled()) {
                String id_unid = Util.desmascarar(txtUnidade.getMask(), txtUnidade.getText()).trim();
                if (id_unid.length() != 0) {
                    sql += " AND F.ID_UNIDADE = " + Util.quotarStr(id_unid);
                }
            } else if (id_unidade != null && id_unidade.length() > 0) {
                sql += " AND F.ID_UNIDADE = " + Util.quotarStr(id_unidade);
    
            }
        }
        
        sql+=" ORDER BY F.ID_FICHA";
        
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);
        while (rs.next()) {
            Valor v = new Valor();
            v.setAlias(Util.formatarDecimal("000", rs.getInt(1)) + " - " + Util.mascarar("#.#.##.##", rs.getString(2)) + " "+rs.getString(4)+" " + rs.getString(3));
            v.setValor(rs.getInt(1));
            v.setDespesa(rs.getString(2));
            txtFicha.addItem(v);
        }
        rs.getStatement().close();
        txtFicha.setSelectedIndex(-1);
    }

    private void selecionarFornecedor() {
        if (txtRcms.getText().length() == 0) {
            return;
        }
        if (getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
            int idRcms = Integer.parseInt(txtRcms.getText());
            DlgSelecionarFornecedor form = new DlgSelecionarFornecedor((Window) getTopLevelAncestor(), getTransacao(), this, idRcms,acesso,id_orgao,id_exercicio,login);
            form.setVisible(true);
        }
    }

    private boolean verificarItensProcesso() {
        if (!verificarItensLicitacao) {
            return true;
        }
        String processo = txtProcesso.getText();
        String sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO WHERE PROCESSO=" + Util.quotarStr(processo);
        Vector v = acesso.getMatrizPura(sql);
        Object[] l = (Object[]) v.get(0);
        Integer count = (Integer) l[0];

        if (txtProcesso.getText().length() > 0 && count==0) {
            Util.mensagemAlerta("Processo não encontrado!");
            return false;
        }

        if (count>0) {
            sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP\n"
                    + " ON (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " WHERE LP.PROCESSO=" + Util.quotarStr(processo);

            v = acesso.getMatrizPura(sql);

            l = (Object[]) v.get(0);
            Integer count3 = (Integer) l[0];

            if (count3 == 0) {
                return true;
            }

            sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP\n"
                    + " ON (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " WHERE LP.PROCESSO=" + Util.quotarStr(processo)
                    + " AND (LPI.ID_MATERIAL IS NULL OR LPI.ID_MATERIAL = '')";

            v = acesso.getMatrizPura(sql);

            l = (Object[]) v.get(0);
            Integer count2 = (Integer) l[0];

            if (count2 > 0) {
                return true;
            }

            sql = "SELECT ID_MATERIAL FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP ON\n"
                    + " (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " where LP.PROCESSO=" + Util.quotarStr(processo);

            v = acesso.getMatrizPura(sql);

            HashMap<String, Integer> hashAux = new HashMap<String, Integer>();

            for (int i = 0; i < v.size(); i++) {
                l = (Object[]) v.get(i);

                if (l[0] == null) {
                    Util.mensagemAlerta("O processo informado não possui itens cadastrados!");
                    return false;
                }
                hashAux.put(l[0].toString(), 0);
            }

            for (int i = 0; i < tblItem.getRowCount(); i++) {
                String material = "";
                if (eddyModel.getValueAt(i, 1) != null) {
                    material = Util.desmascarar(".", (String) eddyModel.getValueAt(i, 1));
                }
                if (hashAux.get(material) == null && eddyModel.getValueAt(i, 1) != null) {
                    Util.mensagemAlerta("Material " + eddyModel.getValueAt(i, 1).toString().trim() + " - " + eddyModel.getValueAt(i, 3).toString().trim() + " não está contido no processo em questão! Campo processo será limpo.");
                    txtProcesso.setText("");
                    return false;
                }

                sql = "SELECT (ARI.QUANTIDADE - \n"
                        + " (SELECT SUM(CI.QUANTIDADE) FROM COMPRA_ITEM CI INNER JOIN COMPRA C ON (CI.ID_COMPRA=C.ID_COMPRA AND CI.ID_ORGAO = C.ID_ORGAO AND CI.ID_EXERCICIO = C.ID_EXERCICIO AND CI.ID_MATERIAL = ARI.ID_MATERIAL)\n"
                        + " WHERE C.ID_PROCESSO = AR.ID_PROCESSO AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') AND C.ID_COMPRA>0" + (id_compra > 0 ? "\n AND C.ID_COMPRA <> " + id_compra : "") + ")) AS SALDO, ARI.QUANTIDADE \n"
                        + " FROM LICITACAO_ATAREGISTRO_ITEM ARI\n"
                        + " INNER JOIN LICITACAO_ATAREGISTRO AR ON (ARI.ID_ATAREGISTRO=AR.ID_ATAREGISTRO AND ARI.ID_ORGAO=AR.ID_ORGAO AND ARI.ID_EXERCICIO=AR.ID_EXERCICIO)\n"
                        + " WHERE AR.ID_PROCESSO=" + Util.quotarStr(processo)
                        + " AND ARI.ID_MATERIAL="+Util.quotarStr(Util.desmascarar(".",Util.extrairStr(eddyModel.getValueAt(i, 1))));

                        try {
                            v = acesso.getMatrizPura(sql);
                            if (v == null || v.size() <= 0) {
                                continue;
                            }
                            l = (Object[]) v.get(0);      
                            double saldo = (l[0] != null ? Util.extrairDouble(l[0]) : Util.extrairDouble(l[1]));
                            if (l != null && (saldo < Util.extrairDouble(eddyModel.getValueAt(i, 0).toString().replace(",", ".")))) {
                                Util.mensagemAlerta("Impossível Salvar! Não há saldo disponível nesse processo para requisição do material \n" + eddyModel.getValueAt(i, 1).toString().trim() + " - " + eddyModel.getValueAt(i, 3).toString().trim() + " \nQtd Disponível: " + Util.extrairDouble(saldo));
                                return false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                
            }
            return true;
        }
        return true;
    }

    private void preencherModalidade() throws SQLException {
        String sql = "SELECT ID_MODALIDADE, NOME FROM LICITACAO_MODALIDADE " +
                "WHERE ID_MODALIDADE != 0 ";
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);
        while (rs.next()) {
            Valor v = new Valor();
            v.setAlias(Util.formatar("00", rs.getInt(1)) + " - " + rs.getString(2));
            v.setValor(rs.getInt(1));
            txtModalidade.addItem(v);
        }
        rs.getStatement().close();
        txtModalidade.setSelectedIndex(-1);
    }

    private int gerarChaveTemporaria() {
        try {
            String sql = "select coalesce(min(ID_COMPRA), 0) - 1 from COMPRA where ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            try {
                int chave = rs.getInt(1);
                if (chave >= 0) {
                    chave = -1;
                }
                return chave;
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private int gerarChave() {
        try {
            String sql = "select coalesce(max(ID_COMPRA), 0) + 1 from COMPRA where ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            try {
                return rs.getInt(1) <= 0 ? 1 : rs.getInt(1);
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private boolean isConvenioExiste() {
        try {
            String id = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
            String sql = "select count(*) from CONTABIL_CONVENIO where ID_CONVENIO = " + Util.quotarStr(id) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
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

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }
    

    private void exibirTotal() {
        ResultSet rs = null;
        try {
            String sql = "SELECT SUM(I.VALOR) FROM COMPRA_ITEM I WHERE I.ID_COMPRA = " + getId_compra() + " AND I.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND I.ID_EXERCICIO = " + id_exercicio;
            rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();           
            txtTotal.setValue(Util.truncarValor(rs.getDouble(1) - vl_desconto + vl_ipi+0.005,2));
            rs.getStatement().close();
            if (txtFicha.getSelectedItem() == null) {
                return;
            }
            int id_ficha = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).getValor().toString());
            
            double vl_orcada = getVlOrcadaDisponivel(id_ficha, Util.parseSqlToBrDate(new Date()))-getVlRequisicoesEmAberto(id_ficha);
            txtSaldoFicha.setValue(vl_orcada);
            double vl_previsao = getVlPrevisaoDisponivel(id_ficha);
            txtSaldoCota.setValue(Util.truncarValor(vl_previsao, 2));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private double getVlRequisicoesEmAberto(int id_ficha) {
        String sql = "SELECT SUM(RFI.VALOR) \n"
                + "FROM RCMS R \n"
                + "    INNER JOIN RCMS_ITEM I ON I.ID_RCMS = R.ID_RCMS \n"
                + "        AND I.ID_ORGAO = R.ID_ORGAO \n"
                + "        AND I.ID_EXERCICIO = R.ID_EXERCICIO \n"
                + "    INNER JOIN RCMS_FORNECE_ITEM RFI ON RFI.ID_REGRCMS = I.ID_REGRCMS \n"
                + "WHERE R.ID_FICHA = " + id_ficha
                + "\n    AND R.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "\n    AND R.ID_EXERCICIO = " + id_exercicio
                + "\n    AND R.BAIXA <> 'S'"
                + "    AND R.EXCLUIDA <> 'S'"
                + "    AND R.ID_RCMS > 0";

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            return qry.getDouble(1);
        } else {
            return 0d;
        }
    }

    private double getVlOrcadaDisponivel(int id_ficha, String data) {
        String dt = parseBrDateToSql(data);
        if (dt == null) {
            return 0;
        }
        double vls[] = Funcao.getOrcadaDespesaCompra(getTransacao(), id_orgao, id_exercicio, id_ficha, dt);
        txtOrcada.setValue(Util.truncarValor(vls[0], 2));
        return vls[0] - (vls[1] - vl_desconto);
    }
    
    private double getVlPrevisaoDisponivel(int id_ficha) {       
        double vls[] = null;
        if (cotaMensal || cotaAnual) {
            vls = Funcao.getCotaCompra(getTransacao(), id_orgao, id_exercicio, id_ficha, mes, cotaAnual, acesso.getSgbd());
        }else{
            vls = Funcao.getOrcadaDespesaCompra(getTransacao(), id_orgao, id_exercicio, id_ficha, parseBrDateToSql(Util.parseSqlToBrDate(new Date())));
            
        }
        
        txtCota.setValue(Util.truncarValor(vls[0], 2));        
        double vl_gasto =vls[1]-vl_desconto;   
        return vls[0]-vl_gasto;
    }
    
    private boolean isOrcadaComSaldo(){
        try {
            int id_ficha = Integer.parseInt(((Valor)txtFicha.getSelectedItem()).getValor().toString());
            if (!fichaPreenchida && getValor()!=null) {
                String sql = "update COMPRA set ID_FICHA = " + id_ficha +
                        " where ID_COMPRA = " + id_compra + " and ID_ORGAO = " + Util.quotarStr(id_orgao)+ " and ID_EXERCICIO = "+id_exercicio;
                Statement s = getTransacao().createStatement();
                s.executeUpdate(sql);
                s.close();
                fichaPreenchida = true;
            }
            double vl_disponivel = Util.parseBrStrToDouble(Util.parseSqlToBrFloat(getVlOrcadaDisponivel(id_ficha, Util.parseSqlToBrDate(new Date())))) - (ficha_original!=id_ficha?getVlAtualOF():0d); 
            double vl_item;
            if (linhaEdicao != null) {
                vl_item = Util.parseBrStrToDouble(Util.extrairStr(linhaEdicao.getCell(5).getData()));
            } else {
                vl_item = 0;
            }
            double vl_anterior;
            if (modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
                String[] id_chave = (String[]) chaveValorItem.get(eddyModel.getRowIndex(linhaEdicao));
                String sql = "select VALOR from COMPRA_ITEM where ID_ITEMCOMPRA = " + id_chave[0];
                ResultSet rs = getTransacao().createStatement().executeQuery(sql);
                if (rs.next()) {
                    vl_anterior = rs.getDouble(1);
                } else {
                    vl_anterior = 0;
                }
                rs.getStatement().close();
            } else {
                vl_anterior = 0;
            }
            if (id_compra < 0) {
                String sql = "select sum(VALOR) from COMPRA_ITEM where ID_COMPRA = " + id_compra + " and ID_ORGAO = " + Util.quotarStr(id_orgao)+ " and ID_EXERCICIO = "+id_exercicio;
                ResultSet rs = getTransacao().createStatement().executeQuery(sql);
                rs.next();
                vl_disponivel-=ficha_original==id_ficha ? rs.getDouble(1):0d;
                rs.getStatement().close();
            }
            double saldo = vl_disponivel + vl_anterior - (ficha_original==id_ficha?vl_item:0D);
            return saldo >= 0;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

}
