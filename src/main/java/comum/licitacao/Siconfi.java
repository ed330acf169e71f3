/*
 * Lists CONTABIL_SICONFI rows for one exercicio in the base browsing grid and swaps in a
 * SiconfiCad form to insert or edit a row. The grid query, columns, widths, filter fields and sort
 * fields come from the overrides below. The year given to the constructor limits both the grid
 * rows and the form. When the form closes, its callback removes it, shows the grid again and
 * reloads it.
 */
package comum.licitacao;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;

public class Siconfi extends ModeloAbstratoBusca {
    
    private Callback callback;
    private Acesso acesso;
    private int exercicio;

    public Siconfi(Acesso acesso, Callback callback, String login, String id_aplicativo, boolean administrador, int exercicio) {
        super(acesso, "Siconfi");
        this.callback = callback;
        this.acesso = acesso;
        this.exercicio = exercicio;
        // The grid is filled once here, after exercicio is stored, because the row condition reads
        // it.
        preencherGrid();
    }

    protected String condicoesSqlGrid() {
        // The int is appended to the condition as is, so only rows whose EXERCICIO equals the
        // constructor's year are listed.
        return " EXERCICIO = " + exercicio;
    }

    protected void inserir() {
        cadastro(ModeloCadastro.TipoOperacao.insercao, null);
    }

    protected void alterar() {
        String[] chave = getChaveSelecao();
        // With no row selected, the user gets a message and no form opens.
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
            return;
        }
        cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
    }

    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        // Insertion drops any key passed in, so the form starts in insert mode.
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            chave = null;
        }
        final SiconfiCad cad = new SiconfiCad(acesso, chave, exercicio);
        // On close the form is removed and the grid is shown and refilled, so a saved row appears
        // in the list.
        cad.setCallback(new Callback() {

            public void acao() {
                Siconfi.this.remove(cad);
                Siconfi.this.exibirGrid(true);
                Siconfi.this.preencherGrid();
            }
        });
        // The grid is hidden before the form is added, so the form takes its place.
        exibirGrid(false);
        this.add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    protected String getTabela() {
        return "CONTABIL_SICONFI";
    }

    protected String[] getGridColunas() {
        return new String[]{"Codigo", "Siconfi","Exercicio"};
    }

    protected String getGridSql() {
        return "SELECT S.ID_SICONFI, S.SICONFI, S.EXERCICIO FROM CONTABIL_SICONFI S";
    }

    protected int[] getGridColunasTamanho() {
        // Widths pair by position with the three grid columns.
        return new int[]{25,300,100};
    }

    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    protected String[] getFiltrarCampos() {
        // These use the S alias of getGridSql, in the same order as the column titles used for
        // filtering and sorting.
        return new String[]{"S.ID_SICONFI", "S.SICONFI", "S.EXERCICIO"};
    }

    protected int[] getFiltrarTipo() {
        return null;
    }

    protected String[] getOrdenarNomes() {
        return getFiltrarNomes();
    }

    protected String[] getOrdenarCampos() {
        return getFiltrarCampos();
    }

    protected String[] getChavePrimaria() {
        return new String[]{"ID_SICONFI"};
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
