package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();
    private Integer id_rcms = null;
    String id_orgao;
    int id_exercicio;
    RCMSItens itens;
    private boolean validarAdiantamento;
    private boolean pesquisarSomenteCNPJ;
    private boolean obrigatoriedadeEmail;
    private int id_ficha = 0;
    private javax.swing.JCheckBox chkAdiantamento;
    private javax.swing.JTabbedPane tabPrincipal;
    public componente.EddyFormattedTextField txtCodSubelemento;
    public componente.EddyFormattedTextField txtContrato;
    private javax.swing.JTextField txtDestino;
    private javax.swing.JComboBox txtFicha;
    private javax.swing.JComboBox txtModalidade;
    private javax.swing.JTextField txtObservacao;
    public javax.swing.JTextField txtProcesso;
    private componente.EddyNumericField txtSaldoFicha;

    private void setAdiantamento(boolean limparFornecedor) {
        if (validarAdiantamento) {
            if (chkAdiantamento.isSelected()) {
                txtModalidade.setSelectedItem(new CampoValor("OUTROS NÃO APLICÁVEL", "9"));
                txtModalidade.setEnabled(false);
                preencherSubelemento();
                if (limparFornecedor) {
                    fornecedores.clear();
                    removerFornecedores();
                    limparFornecedores();
                }
            } else {
                txtModalidade.setEnabled(true);
                preencherSubelemento();
            }
        }
    }

    public void setHabilitarImportLicitacao(boolean habilitarImportLicitacao) {
        if (habilitarImportLicitacao) {
            tabPrincipal.setEnabledAt(3, true);
        }
    }

    public void setIdPerfil(int idPerfil) {

        boolean perfilUsuario = RCMSCad.getPerfil(acesso, idPerfil);
        
        if(perfilUsuario) {
          chkAdiantamento.setSelected(true);
          setAdiantamento(true);
          chkAdiantamento.setEnabled(false);
            
        }

    }

    public void setPesquisarSomenteCNPJ(boolean pesquisarSomenteCNPJ) {
        this.pesquisarSomenteCNPJ = pesquisarSomenteCNPJ;
    }

    private void mensagemDescontoCAP() {
        String codSubelemento = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());

        if ((codSubelemento.equals("33903009001")
                || codSubelemento.equals("33903209001")
                || codSubelemento.equals("33909199008")
                || codSubelemento.equals("33909199012"))
                && txtDestino.getText().contains("JUDICIA")) {
            String msg = "(Estes medicamentos serão destinados a Ações Judiciais, e a empresa fornecedora deverá conceder o desconto CAP, conforme Resoluções da CMED-ANVISA)";
            if (txtObservacao.getText().equals("")) {
                txtObservacao.setText(msg);
            } else if (!txtObservacao.getText().contains("desconto CAP")) {
                txtObservacao.setText(msg + " / " + txtObservacao.getText());
            }
        }
    }

    // Método que exclui as cotações que ficaram fora da listagem do fornecedor e não serão utilizadas mais no RCMS, as seleciona e exclui
    private boolean excluiCotacaoIndevida(ArrayList<Integer> idRegrcms,
            HashMap<Integer, ItemFornecedor> itens, boolean cotacao) {

        boolean retorno = true;
        String ids = "(";
        for (Integer i : idRegrcms) {
            ids += i + ", ";
        }
        ids = ids.substring(0, ids.length() - 2) + ")";

        int rcms = id_rcms;
        String orgao = id_orgao;
        int exercicios = id_exercicio;
        ArrayList<Integer> fornecedoresIds = new ArrayList<Integer>();

        if (cotacao) {

            for (Integer i : idRegrcms) {

                ArrayList<FornecedorValor> listaAux = itens.get(i).getFornecedores();

                for (FornecedorValor f : listaAux) {

                    if (fornecedoresIds.contains(f.getChave()) == false) {
                        fornecedoresIds.add(f.getChave());

                    }

                }

            }

        } else {

            for (Fornecedor f : fornecedores) {

                fornecedoresIds.add(f.getId_fornecedor());

            }

        }

        String sql = "select \n"
                + "i.id_rcms, i.id_orgao, i.id_exercicio, i.id_fornecedor\n"
                + "from rcms_fornece_item i  \n"
                + "where id_orgao = " + Util.quotarStr(id_orgao) + "\n"
                + "and id_exercicio = " + id_exercicio + "\n"
                + "and i.id_regrcms in " + ids;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        while (qry.next()) {

            int idRcms = qry.getInt("id_rcms");
            String idOrgao = qry.getString("id_orgao");
            int idExercicio = qry.getInt("id_exercicio");
            int idFornecedor = qry.getInt("id_fornecedor");

            if (rcms == idRcms
                    && idOrgao.equals(orgao)
                    && exercicios == idExercicio
                    && fornecedoresIds.contains(idFornecedor)) {
                continue;
            }

            if (Util.confirmado("Fornecedor: " + Funcao.buscarNomeFornecedor(acesso, id_orgao, idFornecedor)
                    + " possui cotação, deseja excluí-la? ")) {
                negativarVencedorExcluido(idRcms, idOrgao, idExercicio, idFornecedor);
                fornecedoresIds.add(idFornecedor);
            } else {
                retorno = false;
            }
        }

        return retorno;

    }

    private boolean negativarVencedorExcluido(int idRcms, String idOrgao, int idExercicio, int idFornecedor) {

        boolean retorno = false;

        String sql = "DELETE FROM RCMS_FORNECE_ITEM WHERE ID_RCMS = " + idRcms + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n"
                + "AND ID_EXERCICIO = " + idExercicio + "\n"
                + "AND ID_FORNECEDOR = " + idFornecedor;

        if (!acesso.executarSQL(sql)) {
            retorno = false;
        } else {
            retorno = true;
        }

        return retorno;

    }

    public boolean contratoPossuiItensImportacao() {

        boolean existeItemImportar = false;
        String ficha = "";

        if (txtFicha.getSelectedItem() != null) {
            ficha = ((CampoValor) txtFicha.getSelectedItem()).getValor().toUpperCase();
        }

        if (!txtProcesso.getText().trim().isEmpty()) {

            String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            String processo = txtProcesso.getText().trim();
            String joinContrato = "";

            EddyConnection c = acesso.novaTransacao();
            String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);

            try {

                if (!contrato.isEmpty()) {
                    joinContrato = "inner join CONTABIL_CONTRATO C on C.ID_CONTRATO = " + Util.quotarStr(contrato) + " "
                            + "and C.ID_FORNECEDOR = F.ID_FORNECEDOR and C.ID_ORGAO = F.ID_ORGAO\n";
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
                        + "     LC.ID_ORGAO = F.ID_ORGAO\n" + joinContrato
                        + "where (LP.PROCESSO = " + Util.quotarStr(processo) + " or\n"
                        + "     LP.PROCESSO = " + Util.quotarStr(processo2) + ") and LC.VENCEDOR = 2\n"
                        + "     and LP.ID_ORGAO = " + Util.quotarStr(id_orgao);

                try {
                    ResultSet rs = c.createEddyStatement().executeQuery(sql);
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
        return existeItemImportar;
    }

    // Verifica se o item possui saldo suficiente na licitação da aba Importar Licitação
    public boolean verificarItemImportacao(String id_material, double quantidade) {

        boolean existeItemImportar = false;
        boolean temSaldo = false;
        String ficha = "";

        if (txtFicha.getSelectedItem() != null) {
            ficha = ((CampoValor) txtFicha.getSelectedItem()).getValor().toUpperCase();
        }

        if (!txtProcesso.getText().trim().isEmpty()) {

            String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            String processo = txtProcesso.getText().trim();
            String joinContrato = "";

            EddyConnection c = acesso.novaTransacao();
            String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);

            try {

                if (!contrato.isEmpty()) {
                    joinContrato = "inner join CONTABIL_CONTRATO C on C.ID_CONTRATO = " + Util.quotarStr(contrato) + " "
                            + "and C.ID_FORNECEDOR = F.ID_FORNECEDOR and C.ID_ORGAO = F.ID_ORGAO\n";
                }

                String sqlQtdeJaRequisitado = "coalesce((select sum(RI.QUANTIDADE) from RCMS R\n"
                        + "inner join RCMS_ITEM RI on RI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RI.ID_ORGAO = R.ID_ORGAO and RI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "inner join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and\n"
                        + "     RFI.ID_ORGAO = R.ID_ORGAO and RFI.ID_EXERCICIO = R.ID_EXERCICIO\n"
                        + "     and RFI.VENCEDOR = 'S' and RFI.ID_REGRCMS = RI.ID_REGRCMS\n"
                        + "where R.ID_PROCESSO = LP.PROCESSO and R.EXCLUIDA = 'N' and RI.ID_MATERIAL = PI.ID_MATERIAL), 0)";

                String sql = "select ID_MATERIAL, sum(QTD_ORIGINAL), QTD_UTILIZADA, (sum(QTD_ORIGINAL) - QTD_UTILIZADA) AS SALDO from ( \n"
                        + "select PI.QUANTIDADE AS QTD_ORIGINAL, " + sqlQtdeJaRequisitado + " as QTD_UTILIZADA, PI.ID_MATERIAL \n"
                        + "     from LICITACAO_PROCESSO LP\n"
                        + "inner join LICITACAO_COTACAO LC on LC.ID_PROCESSO = LP.ID_PROCESSO\n"
                        + "     and LC.ID_MODALIDADE = LP.ID_MODALIDADE and LC.ID_EXERCICIO = LP.ID_EXERCICIO and\n"
                        + "     LC.ID_ORGAO = LP.ID_ORGAO\n"
                        + "inner join LICITACAO_PROCESSO_ITEM PI on PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM\n"
                        + "inner join ESTOQUE_MATERIAL M on M.ID_MATERIAL = PI.ID_MATERIAL\n"
                        + "inner join FORNECEDOR F on LC.ID_FORNECEDOR = F.ID_FORNECEDOR and\n"
                        + "     LC.ID_ORGAO = F.ID_ORGAO\n" + joinContrato
                        + "where (LP.PROCESSO = " + Util.quotarStr(processo) + " or\n"
                        + "     LP.PROCESSO = " + Util.quotarStr(processo2) + ") and LC.VENCEDOR = 2\n"
                        + "     and LP.ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + "     and PI.ID_MATERIAL = " + Util.quotarStr(id_material)
                        + ") as A"
                        + "     group by id_material,QTD_UTILIZADA";

                try {
                    ResultSet rs = c.createEddyStatement().executeQuery(sql);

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

        // Faz a validações caso não possuir o Material ou não ter Saldo suficiente
        if (!existeItemImportar) {
            Util.mensagemErro("Material informado não foi encontrado na listagem de materiais da aba Importar Licitação. Verifique!");
        } else if (!temSaldo) {
            Util.mensagemErro("Item código " + id_material + " com saldo insuficiente. Verifique aba Importar Licitação!");
        }

        return existeItemImportar && temSaldo;
    }

    public void verificaFichaOrcamentoCrianca() {

        if (txtFicha.getSelectedItem() != null) {

            int id_ficha = Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId());

            try {
                String sql = "select ID_FICHA from CONTABIL_FICHA_DESPESA  where ID_FICHA = " + id_ficha
                        + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio
                        + " and CRIANCA = 'S' and EXCLUSIVO = 'S'";

                EddyConnection c = acesso.novaConexao();
                ResultSet rs = c.createEddyStatement().executeQuery(sql);
                if (rs.next()) {
                    Util.mensagemInformacao("A despesa será vinculada ao Orçamento Criança e Adolescente, confirma?");
                }
                c.close();
            } catch (SQLException ex) {
                Util.mensagemErro("Falha ao consultar adjudicacao do processo!");
            }
        }
    }

    public boolean isObrigatoriedadeEmail() {
        return obrigatoriedadeEmail;
    }

    public void setObrigatoriedadeEmail(boolean obrigatoriedadeEmail) {
        this.obrigatoriedadeEmail = obrigatoriedadeEmail;
    }

    public void atualizaSaldoFicha(double novo_saldo) {
        txtSaldoFicha.setValue(novo_saldo);
    }

}
