package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.EddyConnection;
import componente.Util;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Aba "CNAE": os códigos CNAE do fornecedor, um deles o principal (FORNECEDOR_CNAE); recebe os da consulta à Receita. */
public class FornecedorCnae extends GradeFornecedor {

    private ConsultaCnjp.Atividade atividadePrincipal;
    private List<ConsultaCnjp.Atividade> atividadeSecundaria = new ArrayList<>();

    public FornecedorCnae(Acesso acesso, String id_orgao, boolean consulta) {
        super(acesso, id_orgao, consulta, "FORNECEDOR_CNAE", new String[]{"CNAE", "DESCRICAO", "PRINCIPAL"},
                new String[]{"CNAE", "Descrição", "Principal"}, new Class<?>[]{String.class, String.class, Boolean.class});
    }

    public int getQtdCnae() {
        return modelo.getRowCount();
    }

    /** Se falta marcar o CNAE principal. */
    public boolean verificaCNAEPrincipal() {
        pararEdicao();
        for (int i = 0; i < modelo.getRowCount(); i++) {
            if (Boolean.TRUE.equals(modelo.getValueAt(i, 2))) {
                return false;
            }
        }
        return true;
    }

    public void setAtividadePrincipal(ConsultaCnjp.Atividade atividade) {
        atividadePrincipal = atividade;
    }

    public void setAtividadeSecundaria(List<ConsultaCnjp.Atividade> atividades) {
        atividadeSecundaria = atividades == null ? new ArrayList<>() : atividades;
    }

    /** Põe na grade as atividades da consulta à Receita que ela ainda não tem. */
    public void inserirCnae() {
        if (atividadePrincipal != null) {
            inserir(atividadePrincipal, true);
        }
        for (ConsultaCnjp.Atividade a : atividadeSecundaria) {
            inserir(a, false);
        }
    }

    private void inserir(ConsultaCnjp.Atividade a, boolean principal) {
        for (int i = 0; i < modelo.getRowCount(); i++) {
            if (Util.extrairStr(modelo.getValueAt(i, 0)).equals(a.getCode())) {
                return;
            }
        }
        modelo.addRow(new Object[]{a.getCode(), a.getText(), principal});
    }

    @Override
    public void setId_fornecedor(int id_fornecedor) {
        super.setId_fornecedor(id_fornecedor);
        inserirCnae();
    }

    /** Grava a grade com as atividades da Receita no fornecedor de código id_fornecedor. */
    public void salvarAtualizarCnae(int id_fornecedor, EddyConnection c) throws SQLException {
        this.id_fornecedor = id_fornecedor;
        inserirCnae();
        salvar(c);
    }

    @Override
    public void limpar() {
        super.limpar();
        atividadePrincipal = null;
        atividadeSecundaria = new ArrayList<>();
    }
}
