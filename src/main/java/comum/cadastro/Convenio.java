/*
 * Lists the convênios of one órgão and opens the ConvenioCad form in the same panel for inclusion
 * or change. Removal is turned off here. Each query hook supplies one piece of the grid, such as
 * the table, columns, filters and key, and the grid is limited to the órgão given at construction.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

/** Lista dos convênios do órgão; Incluir e Alterar abrem o ConvenioCad. */
@SuppressWarnings("serial")
public class Convenio extends ModeloAbstratoBusca {

    private final Callback callback;
    private final String id_orgao;
    private final int idExercicio;
    private final String usuario;

    public Convenio(Acesso acesso, Callback callback, String id_orgao, int idExercicio, String usuario) {
        super(acesso, "Convênios");
        this.callback = callback;
        this.id_orgao = id_orgao;
        this.idExercicio = idExercicio;
        this.usuario = usuario;
        lblExcluir.setVisible(false);
        // Only non-null values in column 0, the convênio number, go through Util.mascarar with
        // "####/####"; all other cells are shown as they are.
        addExternalFilter(new EddyTableModel.ExternalFilter() {
            public Object filter(EddyTableModel eddyModel, Object val, int row, int col) {
                return col == 0 && val != null ? Util.mascarar("####/####", val.toString()) : val;
            }
        });
        preencherGrid();
    }

    /**
     * A null key opens the form empty for inclusion. The menu and grid are hidden while the form
     * is shown, and its callback removes it, shows them again and reloads the grid to pick up
     * changes.
     */
    private void abrir(String[] chave) {
        final ConvenioCad cad = new ConvenioCad(acesso, chave, id_orgao, idExercicio, usuario);
        cad.setCallback(new Callback() {
            @Override
            public void acao() {
                remove(cad);
                pnlMenuPrincipal.setVisible(true);
                exibirGrid(true);
                preencherGrid();
            }
        });
        pnlMenuPrincipal.setVisible(false);
        exibirGrid(false);
        add(cad);
    }

    protected void inserir() {
        abrir(null);
    }

    protected void alterar() {
        String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemAlerta("Selecione um item!");
        } else {
            abrir(chave);
        }
    }

    /**
     * Always refuses removal; the delete link is also hidden in the constructor.
     */
    protected boolean remover(String[] chave) {
        return false;
    }

    protected void aoFechar() {
        if (callback != null) {
            callback.acao();
        }
    }

    protected String getTabela() {
        return "CONTABIL_CONVENIO";
    }

    protected String[] getGridColunas() {
        return new String[]{"Convênio", "Aplicação", "CPF/CNPJ", "Valor", "Fim da vigência", "Ativo"};
    }

    protected String getGridSql() {
        // C.ID_ORGAO is selected after the six shown columns, matching the second column of the
        // primary key.
        return "SELECT C.ID_CONVENIO, C.ID_APLICACAO, C.CPF_CNPJ, C.VALOR, C.DT_VIGENCIA_FINAL, C.ATIVO, C.ID_ORGAO FROM CONTABIL_CONVENIO C";
    }

    protected int[] getGridColunasTamanho() {
        return new int[]{100, 100, 150, 110, 110, 50};
    }

    protected String[] getFiltrarNomes() {
        return new String[]{"Convênio", "Aplicação", "CPF/CNPJ"};
    }

    protected String[] getFiltrarCampos() {
        return new String[]{"C.ID_CONVENIO", "C.ID_APLICACAO", "C.CPF_CNPJ"};
    }

    protected int[] getFiltrarTipo() {
        return new int[]{12, 12, 12};
    }

    protected String[] getOrdenarNomes() {
        // Sorting offers the same three fields as filtering.
        return getFiltrarNomes();
    }

    protected String[] getOrdenarCampos() {
        return getFiltrarCampos();
    }

    protected String[] getChavePrimaria() {
        return new String[]{"ID_CONVENIO", "ID_ORGAO"};
    }

    /**
     * Every grid query is limited to the órgão given in the constructor.
     */
    protected String condicoesSqlGrid() {
        return "C.ID_ORGAO = " + Util.quotarStr(id_orgao);
    }
}
