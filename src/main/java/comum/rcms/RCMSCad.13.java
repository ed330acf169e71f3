package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    private Integer id_rcms = null;
    String id_orgao;
    int id_exercicio;
    private boolean administrador;
    private boolean verificarLicitaContrato;
    private boolean verificarItensLicitacao;
    RCMSItens itens;
    private JPanel pnlFornecedores;
    public EddyFormattedTextField txtAta;
    public EddyFormattedTextField txtContrato;
    public EddyFormattedTextField txtLicitacao;
    private JComboBox txtModalidade;
    public JTextField txtProcesso;

    private boolean isFornecedorPertenceContratoDispensa() {
        if (!verificarLicitaContrato) {
            return true;
        }
        boolean out = true;
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
        String id_processo = txtProcesso.getText();
        String id_modalidade = ((CampoValor) txtModalidade.getSelectedItem()).getId();

        if (((id_contrato.trim().length() > 0) && (id_modalidade.equals("5")))) {
            Integer id_fornecedor = null;
            String sql = "select ID_FORNECEDOR \nfrom CONTABIL_CONTRATO "
                    + "\nwhere ID_CONTRATO = " + Util.quotarStr(id_contrato)
                    + "\nand ID_PROCESSO = " + Util.quotarStr(id_processo)
                    + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + "\nand ID_MODALIDADE = " + id_modalidade;
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                id_fornecedor = qry.getInt(1);
                sql = "select ID_FORNECEDOR \nfrom RCMS_FORNECEDOR \nwhere ID_RCMS = " + getId_rcms()
                        + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + "\nand ID_EXERCICIO = " + id_exercicio;
                qry = acesso.newQuery(sql);
                while (qry.next()) {
                    if (id_fornecedor == qry.getInt(1)) {
                        out = true;
                        break;
                    } else {
                        out = false;
                    }
                }
                if (out == false) {
                    Util.mensagemAlerta("O fornecedor informado para a RCMS não pertence ao contrato/licitação!");
                    try {
                        inconsistencia(acesso.getEddyConexao());
                    } catch (SQLException ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            } else {
                Util.mensagemAlerta("Fornecedor digitado não pertence a licitação/contrato ou número do processo não foi encontrado no contrato!");
                try {
                    inconsistencia(acesso.getEddyConexao());
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
                out = false;
            }
        }
        return out;
    }

    private String buscarContratoLicitacao() {
        String out = "";
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()),
                id_licitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText()),
                id_modalidade = ((txtModalidade.getSelectedItem() == null) ? "" : ((CampoValor) txtModalidade.getSelectedItem()).getId());
        if ((id_licitacao.trim().length() == 0) || (id_contrato.trim().length() > 0)) {
            return "";
        }
        String sql = "select ID_CONTRATO \nfrom CONTABIL_CONTRATO "
                + "\nwhere ID_LICITACAO = " + Util.quotarStr(id_licitacao)
                + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "\nand ID_MODALIDADE = " + id_modalidade;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            out = qry.getString(1);
        }
        return out;
    }

    public boolean saldoContrato() {
        double[] saldo = obterSaldosContrato.obter();
        if (saldo[1] > saldo[0]) {
            return false;
        }
        return true;
    }

    private boolean saldoConvenio() {
        double[] saldo = obterSaldosConvenio.obter();
        if (saldo[1] > saldo[0]) {
            return false;
        }
        return true;
    }

    public double[] retornaSaldosContrato() {
        return obterSaldosContrato.obter();
    }

    private boolean isInsereContratoFornecedor() {
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
        String id_licitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText()).trim();
        if (id_contrato.trim().length() == 0) {
            return false;
        } else {
            if (id_contrato.trim().length() > 8) {
                id_contrato = id_contrato.substring(0, 8);
            }
        }
        String sql = "select ID_FORNECEDOR \nfrom CONTABIL_CONTRATO "
                + "\nwhere ID_CONTRATO = " + Util.quotarStr(id_contrato)
                + "\nand ID_LICITACAO " + (id_licitacao.isEmpty() ? "is null" : "= " + Util.quotarStr(id_licitacao))
                + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if ((qry.getString("ID_FORNECEDOR") == null) || (qry.getString("ID_FORNECEDOR").trim().length() == 0)) {
                Util.mensagemAlerta("O contrato selecionado não está vinculado a nenhum fornecedor!");
                return false;
            }
            if (!salvarRCMS()) {
                return true;
            }
            sql = "update RCMS set AUTORIZADO_COMPRA = 'N' where ID_RCMS = " + this.id_rcms + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            if (!acesso.executarSQL(sql)) {
                Util.erro("Falha ao atualizar RCMS.", acesso.getUltimaMensagem());
            }
            String sqlCount = "ID_RCMS = " + this.getId_rcms() + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_FORNECEDOR = " + qry.getString("ID_FORNECEDOR");
            int n = acesso.nItens("RCMS_FORNECEDOR", sqlCount);
            if (n == 0) {
                sql = "INSERT INTO RCMS_FORNECEDOR (ID_EXERCICIO, ID_ORGAO,ID_RCMS, ID_FORNECEDOR, VENCEDOR) VALUES (" + id_exercicio + ", " + Util.quotarStr(id_orgao) + ", " + this.id_rcms + ", " + qry.getString("ID_FORNECEDOR") + ", 'N')";
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao inserir fornecedor.", acesso.getUltimaMensagem());
                }
            }
            exibirFornecedores();
            pnlFornecedores.setVisible(false);
            pnlFornecedores.setVisible(true);
        } else {
            return false;
        }
        return true;
    }

    private boolean isInsereAtaFornecedor() {
        String id_ata = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String id_processo = txtProcesso.getText().trim();
        if (id_ata.trim().length() == 0) {
            return false;
        }

        if (id_processo.length() == 0) {
            String sql = "SELECT ID_PROCESSO FROM LICITACAO_ATAREGISTRO WHERE ID_ATAREGISTRO = " + Util.quotarStr(id_ata) + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.getRowCount() > 1) {
                return false;
            }
            if (qry.next()) {
                txtProcesso.setText(qry.getString(1));
                id_processo = qry.getString(1);
            }
        }

        String sql = "select ID_FORNECEDOR \nfrom LICITACAO_ATAREGISTRO "
                + "\nwhere ID_ATAREGISTRO = " + Util.quotarStr(id_ata)
                + "\nand ID_PROCESSO " + (id_processo.isEmpty() ? "is null" : "= " + Util.quotarStr(id_processo))
                + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if ((qry.getString("ID_FORNECEDOR") == null) || (qry.getString("ID_FORNECEDOR").trim().length() == 0)) {
                Util.mensagemAlerta("A ata selecionada não está vinculada a nenhum fornecedor!");
                return false;
            }

            if (!salvarRCMS()) {
                return true;
            }

            String sqlCount = "ID_RCMS = " + this.getId_rcms() + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_FORNECEDOR = " + qry.getString("ID_FORNECEDOR");
            int n = acesso.nItens("RCMS_FORNECEDOR", sqlCount);
            if (n == 0) {
                sql = "INSERT INTO RCMS_FORNECEDOR (ID_EXERCICIO, ID_ORGAO,ID_RCMS, ID_FORNECEDOR, VENCEDOR) VALUES (" + id_exercicio + ", " + Util.quotarStr(id_orgao) + ", " + this.id_rcms + ", " + qry.getString("ID_FORNECEDOR") + ", 'N')";
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao inserir fornecedor.", acesso.getUltimaMensagem());
                }
            }

            exibirFornecedores();
            pnlFornecedores.setVisible(false);
            pnlFornecedores.setVisible(true);
        } else {
            return false;
        }
        return true;
    }

    private boolean verificarItensProcesso() {
        if (!verificarItensLicitacao) {
            return true;
        }
        Integer count = 0;
        String processo = this.txtProcesso.getText().trim();
        String processo2;
        if (processo.length() >= 4) {
            processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);
        } else {
            processo2 = processo;
        }
        String sql = "select ID_PROCESSO_DISP from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        String id_processo_disp = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        if ((id_processo_disp != null) && (id_processo_disp.equals(processo) || id_processo_disp.equals(processo2))) {
            return verificarItensAtaRegistro();
        }
        sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO WHERE PROCESSO=" + Util.quotarStr(processo) + " OR PROCESSO=" + Util.quotarStr(processo2);
        Vector v = acesso.getMatrizPura(sql);
        Object l[] = (Object[]) v.get(0);
        count = (Integer) l[0];
        if (this.txtProcesso.getText().trim().length() > 0 && count == 0) {
            if (!verificaContrato()) {
                Util.mensagemAlerta("Processo não encontrado!");
                try {
                    inconsistencia(acesso.getEddyConexao());
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
                return false;
            }
        }
        if (count > 0) {
            Integer count2 = 0;
            Integer count3 = 0;
            sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP\n"
                    + " ON (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " WHERE LP.PROCESSO=" + Util.quotarStr(processo) + " OR LP.PROCESSO = " + Util.quotarStr(processo2);
            v = acesso.getMatrizPura(sql);
            l = (Object[]) v.get(0);
            count3 = (Integer) l[0];
            if (count3 == 0) {
                return true;
            }
            sql = "SELECT COUNT(*) FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP\n"
                    + " ON (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " WHERE LP.PROCESSO=" + Util.quotarStr(processo) + " AND (LPI.ID_MATERIAL IS NULL OR LPI.ID_MATERIAL = '')";
            v = acesso.getMatrizPura(sql);
            l = (Object[]) v.get(0);
            count2 = (Integer) l[0];
            if (count2 > 0) {
                return true;
            }
            sql = "SELECT ID_MATERIAL FROM LICITACAO_PROCESSO_ITEM LPI INNER JOIN LICITACAO_PROCESSO LP ON\n"
                    + " (LPI.ID_PROCESSO=LP.ID_PROCESSO AND LPI.ID_MODALIDADE=LP.ID_MODALIDADE AND LPI.ID_ORGAO=LP.ID_ORGAO AND LPI.ID_EXERCICIO=LP.ID_EXERCICIO)\n"
                    + " where LP.PROCESSO=" + Util.quotarStr(processo);
            v = acesso.getMatrizPura(sql);
            HashMap<String, Integer> hashAux = new HashMap<>();
            for (int i = 0; i < v.size(); i++) {
                l = (Object[]) v.get(i);
                if (l[0] == null) {
                    Util.mensagemAlerta("O processo informado não possui itens cadastrados!");
                    try {
                        inconsistencia(acesso.getEddyConexao());
                    } catch (SQLException ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    return false;
                }
                hashAux.put(l[0].toString(), 0);
            }

            for (int i = 0; i < this.itens.getRowCount(); i++) {
                if (itens.eddyModel.getValueAt(i, 1) != null) {
                    String material = Util.desmascarar(".", (String) itens.eddyModel.getValueAt(i, 1));
                    if (hashAux.get(material) == null) {
                        Util.mensagemAlerta("Material " + itens.eddyModel.getValueAt(i, 1).toString().trim() + ": "
                                + itens.eddyModel.getValueAt(i, 3).toString().trim() + "\n"
                                + " não está contido no processo em questão! Campo processo será limpo.");
                        this.txtProcesso.setText("");
                        try {
                            inconsistencia(acesso.getEddyConexao());
                        } catch (SQLException ex) {
                            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        return false;
                    }
                    sql = "SELECT (ARI.QUANTIDADE - \n (SELECT SUM(CI.QUANTIDADE) FROM COMPRA_ITEM CI INNER JOIN COMPRA C ON (CI.ID_COMPRA=C.ID_COMPRA AND CI.ID_ORGAO = C.ID_ORGAO AND CI.ID_EXERCICIO = C.ID_EXERCICIO AND CI.ID_MATERIAL = ARI.ID_MATERIAL)\n"
                            + " WHERE C.ID_PROCESSO = AR.ID_PROCESSO AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N'))) AS SALDO, ARI.QUANTIDADE \n"
                            + " FROM LICITACAO_ATAREGISTRO_ITEM ARI\n"
                            + " INNER JOIN LICITACAO_ATAREGISTRO AR ON (ARI.ID_ATAREGISTRO=AR.ID_ATAREGISTRO AND ARI.ID_ORGAO=AR.ID_ORGAO AND ARI.ID_EXERCICIO=AR.ID_EXERCICIO)\n"
                            + " WHERE AR.ID_PROCESSO=" + Util.quotarStr(processo)
                            + " AND ARI.ID_MATERIAL=" + Util.desmascarar(".", Util.extrairStr(itens.eddyModel.getValueAt(i, 1)));
                    try {
                        v = acesso.getMatrizPura(sql);
                        if (v != null && v.size() > 0) {
                            l = (Object[]) v.get(0);
                            double saldo = (l[0] != null) ? Util.extrairDouble(l[0]) : Util.extrairDouble(l[1]);
                            if ((l != null) && saldo < Util.extrairDouble(itens.eddyModel.getValueAt(i, 0).toString().replace(",", "."))) {
                                Util.mensagemAlerta("Impossível Salvar! Não há saldo disponível nesse processo para requisição do material \n"
                                        + itens.eddyModel.getValueAt(i, 1).toString().trim() + " - " + itens.eddyModel.getValueAt(i, 3).toString().trim()
                                        + " \nQtd Disponível: " + Util.extrairDouble(saldo));
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!verificarItensAtaRegistro()) {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    private boolean verificarItensAtaRegistro() {
        if (!verificarItensLicitacao || administrador) {
            return true;
        }
        if (txtAta.getText().equals("    /    ")) {
            for (int i = 0; i < itens.getRowCount(); i++) {
                if (itens.eddyModel.getValueAt(i, 1) == null) {
                    continue;
                }
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String sql = "SELECT (ARI.QUANTIDADE - \n (SELECT SUM(CI.QUANTIDADE) FROM COMPRA_ITEM CI INNER JOIN COMPRA C ON (CI.ID_COMPRA=C.ID_COMPRA AND CI.ID_ORGAO = C.ID_ORGAO AND CI.ID_EXERCICIO = C.ID_EXERCICIO AND CI.ID_MATERIAL = ARI.ID_MATERIAL)\n"
                        + " WHERE C.ID_PROCESSO = AR.ID_PROCESSO AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N'))) AS SALDO, ARI.QUANTIDADE, AR.ID_ATAREGISTRO \n"
                        + " FROM LICITACAO_ATAREGISTRO_ITEM ARI\n"
                        + " INNER JOIN LICITACAO_ATAREGISTRO AR ON (ARI.ID_ATAREGISTRO=AR.ID_ATAREGISTRO AND ARI.ID_ORGAO=AR.ID_ORGAO AND ARI.ID_EXERCICIO=AR.ID_EXERCICIO)\n"
                        + " WHERE AR.TERMINO >=" + "'" + sdf.format(d) + "'" + " AND ARI.ID_MATERIAL=" + Util.desmascarar(".", Util.extrairStr(itens.eddyModel.getValueAt(i, 1)))
                        + " ORDER BY AR.INICIO DESC";
                try {
                    Vector v = acesso.getMatrizPura(sql);
                    if (v != null && v.size() > 0) {
                        for (int iAux = 0; iAux < v.size(); iAux++) {
                            Object l[] = (Object[]) v.get(iAux);
                            double saldo = (l[0] != null) ? Util.extrairDouble(l[0]) : Util.extrairDouble(l[1]);
                            if ((l != null) && (l[2] != null) && (saldo > Util.extrairDouble(itens.eddyModel.getValueAt(i, 0).toString().replace(",", ".")))
                                    && (((txtAta.getText().equals("    /    ")) || !l[2].toString().equalsIgnoreCase(txtAta.getText().replace("/", ""))))) {
                                Util.mensagemAlerta("Impossível Salvar! Existe uma Ata de Registro vinculada ao Item: \n" + itens.eddyModel.getValueAt(i, 1).toString().trim()
                                        + " - " + itens.eddyModel.getValueAt(i, 3).toString().trim() + " \nQtd Disponível: " + Util.extrairDouble(saldo)
                                        + " \nAta: " + Util.mascarar("####/####", l[2].toString()));
                                return false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return true;
    }
}
