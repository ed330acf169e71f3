/*
 * Lists the fichas de despesa of one exercise and órgão through ModeloAbstratoBusca, which draws
 * on the overridden getters for grid, filter and order. Inserting or editing swaps the grid for a
 * FichaDespesaCad panel inside this one. When that form's callback fires, the form is removed, the
 * grid is shown again and refilled. The callback passed in runs from aoFechar.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;

import java.sql.Types;

/** As fichas de despesa do exercício (CONTABIL_FICHA_DESPESA); incluir e alterar abrem FichaDespesaCad aqui dentro. */
public class FichaDespesa extends ModeloAbstratoBusca {

    private Callback callback;
    private String id_orgao;
    private int id_exercicio;
    private String portaria;
    private int competencia;
    private String login;

    public FichaDespesa(Callback callback, Acesso acesso, String orgao, int id_exercicio, String portaria, int competencia, String login) {
        super(acesso, "Fichas de despesa");
        this.callback = callback;
        this.id_orgao = orgao;
        this.id_exercicio = id_exercicio;
        this.portaria = portaria;
        this.competencia = competencia;
        this.login = login;
        // Runs last, after the fields used by condicoesSqlGrid are set.
        preencherGrid();
    }

    protected String condicoesSqlGrid() {
        // Uses the alias F from getGridSql, limiting rows to this exercise and órgão.
        return "F.ID_EXERCICIO = " + id_exercicio + " AND F.ID_ORGAO = " + Util.quotarStr(id_orgao);
    }

    protected void inserir() {
        // A null key opens the form in insertion mode.
        cadastro(null);
    }

    protected void alterar() {
        String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
            return;
        }
        cadastro(chave);
    }

    private void cadastro(String[] chave) {
        final FichaDespesaCad cad = new FichaDespesaCad(acesso, chave, id_orgao, id_exercicio, portaria, login, competencia);
        cad.setCallback(new Callback() {
            public void acao() {
                // The form is removed before the grid is shown and refilled, so changes saved in
                // the form appear in the list.
                FichaDespesa.this.remove(cad);
                FichaDespesa.this.exibirGrid(true);
                FichaDespesa.this.preencherGrid();
            }
        });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
    }

    protected String getTabela() {
        return "CONTABIL_FICHA_DESPESA";
    }

    protected String[] getGridColunas() {
        return new String[]{"Ficha N.º", "Unidade", "Despesa", "Descrição despesa", "Ação", "Aplicação", "Orçada", "Tipo"};
    }

    protected String getGridSql() {
        // The LEFT JOIN keeps fichas with no matching despesa, which show an empty code and name.
        // ID_EXERCICIO and ID_ORGAO follow the eight displayed columns and, with ID_FICHA, form
        // the key named in getChavePrimaria.
        return "SELECT F.ID_FICHA, F.ID_UNIDADE, D.ID_DESPESA, D.NOME, F.ID_PROJETO, F.ID_APLICACAO, F.VL_ORCADA, F.TIPO_FICHA,"
                + " F.ID_EXERCICIO, F.ID_ORGAO FROM CONTABIL_FICHA_DESPESA F"
                + " LEFT JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = F.ID_REGDESPESA";
    }

    protected int[] getGridColunasTamanho() {
        return new int[]{60, 70, 80, 300, 70, 90, 100, 40};
    }

    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    protected String[] getFiltrarCampos() {
        // Uses the same order as getGridColunas, and getFiltrarTipo must match it index by index:
        // ID_FICHA filters as INTEGER and VL_ORCADA as DOUBLE.
        return new String[]{"F.ID_FICHA", "F.ID_UNIDADE", "D.ID_DESPESA", "D.NOME", "F.ID_PROJETO", "F.ID_APLICACAO", "F.VL_ORCADA", "F.TIPO_FICHA"};
    }

    protected int[] getFiltrarTipo() {
        return new int[]{Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.DOUBLE, Types.VARCHAR};
    }

    protected String[] getOrdenarNomes() {
        return getFiltrarNomes();
    }

    protected String[] getOrdenarCampos() {
        return getFiltrarCampos();
    }

    protected String[] getChavePrimaria() {
        return new String[]{"ID_EXERCICIO", "ID_ORGAO", "ID_FICHA"};
    }

    protected boolean remover(String[] chave) {
        return true;
    }

    protected void aoFechar() {
        if (callback != null) {
            callback.acao();
        }
    }
}
