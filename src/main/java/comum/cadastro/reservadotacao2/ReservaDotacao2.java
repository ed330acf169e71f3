package comum.cadastro.reservadotacao2;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.janela.DlgProgresso;
import eddydata.modelo.tabela.EddyTableModel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;

import javax.swing.JOptionPane;

public class ReservaDotacao2 extends ModeloAbstratoBusca {

    private Callback callback;
    private Acesso acesso;
    private int idExercicio;
    private String idOrgao;
    private String usuario;
    private String tabel;
    private DlgProgresso progress;
    private int id_exercicio;
    private String id_orgao;

    public ReservaDotacao2(Acesso acesso, Callback callback, int idExercicio, String idOrgao, String usuario) {
        super(acesso, "Reserva de dotação");
        this.acesso = acesso;
        this.callback = callback;
        this.idExercicio = idExercicio;
        this.idOrgao = idOrgao;
        this.usuario = usuario;
        super.addSubmenu(new ReservaDotacao2Mnu(acesso, idOrgao, idExercicio, 2, this, usuario));
        // The empenhado totals are recalculated before the grid is filled, so the "Total
        // empenhado" column shows the current values.
        atualizarValorEmpenho();
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {

            @Override
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                // Column 1 is Tipo. "0" is shown as preempenho, any other non-null value as sem
                // preempenho, and null is shown unchanged.
                if (coluna == 1) {
                    String tipo = (String) object;
                    if (tipo == null) {
                        return object;
                    }
                    if (tipo.equals("0")) {
                        return "Preempenho - 0";
                    } else {
                        return "Sem Preempenho - 1";
                    }
                }
                return object;
            }
        });
        preencherGrid();
    }

    @Override
    protected String condicoesSqlGrid() {
        // The grid always shows only the current exercício and órgão.
        return "  r.id_exercicio = " + idExercicio + " and r.id_orgao = " + Util.quotarStr(idOrgao);
    }

    @Override
    protected String getOrderGroupBy() {
        return "";
    }

    @Override
    protected void inserir() {
        ReservaDotacao2Cad cad = new ReservaDotacao2Cad(acesso, null, idExercicio, idOrgao, usuario);
        cad.setCallback(
                new Callback() {
                    @Override
                    public void acao() {
                        // When the form closes, it is detached and the grid and menu are restored
                        // before the grid is refilled.
                        remove(cad);
                        exibirGrid(true);
                        exibirMenuPadrao(true);
                        preencherGrid();
                    }
                });
        exibirMenuPadrao(false);
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    @Override
    protected void alterar() {
        String[] chave = getChaveSelecao();
        if (chave == null) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            ReservaDotacao2Cad cad = new ReservaDotacao2Cad(acesso, chave, idExercicio, idOrgao, usuario);
            cad.setCallback(
                    new Callback() {
                        @Override
                        public void acao() {
                            remove(cad);
                            exibirGrid(true);
                            exibirMenuPadrao(true);
                            preencherGrid();
                        }
                    });
            exibirMenuPadrao(true);
            exibirGrid(false);
            add(cad);
            cad.setVisible(true);
            cad.requestFocus();
        }
    }

    @Override
    protected String getTabela() {
        return "CONTABIL_RESERVA2";
    }

    /**
     * Date.getDay() numbers Sunday as 0 and Saturday as 6. A Saturday moves the date back to
     * Friday 30 December of idExercicio, and a Sunday moves it back to Friday 29 December. Any
     * other weekday returns the date unchanged. The given Date object is modified in place and
     * then returned.
     */
    public Date ultimoDiaUtil(int diaSemana, Date data) {
        if (diaSemana == 6) {
            data.setDate(30);
            data.setYear(idExercicio - 1900);
            data.setMonth(12 - 1);
        } else if (diaSemana == 0) {
            data.setYear(idExercicio - 1900);
            data.setMonth(12 - 1);
            data.setDate(29);
        }
        return data;
    }

    public void atualizarValorEmpenho() {
        String sql = "select distinct  i.id_ficha, i.id_reserva, e.valor as valorEmpenho, e.vl_original , r2.processo, rc.id_reserva_item\n"
                + "from contabil_reserva2 r2\n"
                + "inner join contabil_empenho e on e.id_processo = r2.processo and e.id_exercicio = r2.id_exercicio and e.id_orgao = r2.id_orgao\n"
                + "inner join contabil_reserva2_item i on i.id_reserva = r2.id_reserva and e.id_ficha = i.id_ficha\n"
                + "inner join compra c on c.id_compra = e.id_compra and c.id_exercicio = e.id_exercicio and c.id_orgao = e.id_orgao\n"
                + "inner join rcms rc on rc.id_exercicio = c.id_exercicio and rc.id_orgao = c.id_orgao and rc.id_rcms = c.id_rcms\n"
                + "where  e.id_exercicio = " + idExercicio + " and e.tipo_despesa = 'EMO' and e.id_orgao = " + Util.quotarStr(idOrgao)
                + " \nand e.numero = 0 and rc.id_reserva_item is not null order by rc.id_reserva_item ";

        int id_reserva_item = 0;
        double vl_empenho = 0;
        String processo = "";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        System.out.println(sql);
        boolean temLinha = qry.next();
        while (temLinha) {
            // A new connection is opened for each item group. If an update fails, the error is
            // printed and the loop goes on with the next item.
            Connection c = acesso.novaConexao();
            // soma os empenhos consecutivos do mesmo item de reserva
            id_reserva_item = qry.getInt("id_reserva_item");
            vl_empenho = 0;
            // The query is ordered by id_reserva_item, so all rows of one item arrive together.
            // This loop adds them up until the id changes or the rows run out. For example, item 7
            // with rows of 100.0 and 50.0 writes vl_empenhado = 150.0.
            while (temLinha && id_reserva_item == qry.getInt("id_reserva_item")) {
                vl_empenho += qry.getDouble("valorEmpenho");
                temLinha = qry.next();
            }

            String sql_update = "update contabil_reserva2_item set vl_empenhado = " + vl_empenho + " \n"
                    + "where id_reserva_item = " + id_reserva_item;

            try {
                System.out.println(sql_update);
                System.out.println("Valor ->" + vl_empenho);
                c.createStatement().executeUpdate(sql_update);
                c.close();

            } catch (Exception ex) {
                System.out.println("Erro  -> " + ex + " no ID reserva ->" + processo);
            }

        }

    }

    public void fazerEstorno() {
        // The adjudication and cancellation dates come from LICITACAO_PROCESSO when a matching row
        // exists, and otherwise fall back to the reserve's own columns.
        String sql = "SELECT r.ID_RESERVA, r.TIPO, r.PROCESSO,\n"
                + "COALESCE(\n"
                + "(SELECT LP.DT_HOMOLOGACAO\n"
                + "FROM LICITACAO_PROCESSO LP\n"
                + "WHERE LP.PROCESSO = R.PROCESSO AND LP.ID_EXERCICIO = R.ID_EXERCICIO), r.DT_ADJUDICA) as dtAdjudica,\n"
                + "\n"
                + "COALESCE(\n"
                + "(SELECT LP.DT_CANCELA\n"
                + "FROM LICITACAO_PROCESSO LP\n"
                + "WHERE LP.PROCESSO = R.PROCESSO AND LP.ID_EXERCICIO = R.ID_EXERCICIO), r.DT_CANCELAMENTO) as dtCancelamento,\n"
                + "r.VL_ADJUDICA, (SELECT SUM(I.VL_EMPENHADO) FROM CONTABIL_RESERVA2_ITEM I WHERE I.ID_RESERVA = R.ID_RESERVA )\n"
                + ",(SELECT SUM(I.VALOR) FROM CONTABIL_RESERVA2_ITEM I WHERE I.ID_RESERVA = R.ID_RESERVA ) as valorEstorno\n "
                + ", ri.aditamento, ri.vl_empenhado, ri.id_reserva_item\n"
                + " FROM CONTABIL_RESERVA2 R\n"
                + " inner join contabil_reserva2_item ri on ri.id_reserva =  r.Id_reserva where ri.vl_adjudica = 0 and ri.id_exercicio = " + idExercicio
                + " and r.id_orgao = " + Util.quotarStr(idOrgao);

        int idReservaItem = 0;
        int i = 0;

        try {
            progress = new DlgProgresso(null, 0, 0);
            progress.getLabel().setText("Fazendo estorno...");
            progress.setMinProgress(0);
            Connection c = acesso.novaConexao();
            EddyDataSource.Query qry = acesso.newQuery(sql);

            progress.setMaxProgress(qry.getRowCount());
            // The estorno date is the last day of the exercício, moved back to Friday when 31
            // December falls on a weekend.
            Date data = ultimoDiaUtil(Util.extrairDate("31/12/" + idExercicio).getDay(), Util.extrairDate("31/12/" + idExercicio));
            while (qry.next()) {
                i++;
                progress.setVisible(true);
                progress.update(progress.getGraphics());
                // && binds tighter than ||. A row qualifies when it has no cancellation date, no
                // adjudication date and is not an aditamento, or when it is an aditamento with
                // nothing empenhado. A null aditamento throws here, which stops the whole run in
                // the catch block.
                if (qry.getDate("dtCancelamento") == null && qry.getDate("dtAdjudica") == null && !qry.getString("aditamento").equals("S")
                        || qry.getString("aditamento").equals("S") && qry.getDouble("vl_empenhado") == 0) {
                    idReservaItem = qry.getInt("id_reserva_item");

                    sql = "select data_estorno from contabil_reserva2_item where id_reserva_item = " + idReservaItem;
                    ResultSet rsEstorno = c.createStatement().executeQuery(sql);
                    if (rsEstorno.next()) {

                        progress.setProgress(i);
                        Date dataEstorno = rsEstorno.getDate("data_estorno");
                        // Items that already have a data_estorno are left as they are, so running
                        // this again only fills in the missing dates.
                        if (dataEstorno != null) {
                            continue;
                        } else {
                            // The date is written as a dd.MM.yyyy string, for example
                            // "30.12.2022".
                            sql = "update CONTABIL_RESERVA2_item set data_estorno = "
                                    + Util.quotarStr(new java.text.SimpleDateFormat("dd.MM.yyyy").format(data)) + "\n"
                                    + "where id_reserva_item = " + idReservaItem;
                            c.createStatement().executeUpdate(sql);
                            System.out.println("UPDATE -> " + sql);
                        }
                    }

                }

            }
            progress.dispose();
            // The estorno dates only take effect after the entries are re-posted, which is why the
            // user is told to recontabilize.
            Util.mensagemInformacao("Estorno feito, recontabilize para que as alterações tenham efeitos!");

        } catch (Exception ex) {
            System.out.println("Erro  -> " + ex + " no ID reserva ->" + idReservaItem);
            if (progress != null) {
                progress.dispose();
            }
            JOptionPane.showMessageDialog(this, "Falha ao fazer estorno!\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }

    }

    @Override
    protected String[] getGridColunas() {
        return new String[]{"Id", "Tipo", "Processo", "Data Adjudica", "Data Cancelamento", "Vl. adjudicado", "Total empenhado", "Total reserva"};
    }

    @Override
    protected String getGridSql() {
        return "SELECT r.ID_RESERVA, r.TIPO, r.PROCESSO,\n"
                + "COALESCE(\n"
                + "(SELECT LP.DT_HOMOLOGACAO\n"
                + "FROM LICITACAO_PROCESSO LP\n"
                + "WHERE LP.PROCESSO = R.PROCESSO AND LP.ID_EXERCICIO = R.ID_EXERCICIO), r.DT_ADJUDICA),\n"
                + "\n"
                + "COALESCE(\n"
                + "(SELECT LP.DT_CANCELA\n"
                + "FROM LICITACAO_PROCESSO LP\n"
                + "WHERE LP.PROCESSO = R.PROCESSO AND LP.ID_EXERCICIO = R.ID_EXERCICIO), r.DT_CANCELAMENTO),\n"
                + "r.VL_ADJUDICA, (SELECT SUM(I.VL_EMPENHADO) FROM CONTABIL_RESERVA2_ITEM I WHERE I.ID_RESERVA = R.ID_RESERVA )\n"
                + ",(SELECT SUM(I.VALOR) FROM CONTABIL_RESERVA2_ITEM I WHERE I.ID_RESERVA = R.ID_RESERVA )\n"
                + "FROM CONTABIL_RESERVA2 R";
    }

    @Override
    protected String[] getGridColunasExtras() {
        return null;
    }

    @Override
    protected int[] getGridColunasTamanho() {
        // There is one width for each of the eight grid columns.
        return new int[]{70, 120, 90, 90, 90, 100, 120, 150};
    }

    @Override
    protected String getSql() {
        String gridSql = getGridSql();
        String sql;

        switch (txtFiltrar.getSelectedIndex()) {
            // Index 4 is the "Ficha" filter. An empty search lists the reserves that have at least
            // one item. Otherwise the text must parse as an integer, or a NumberFormatException is
            // thrown.
            case 4:
                if ("".equals(txtBuscar.getText())) {

                    sql = gridSql + "\nWHERE r.ID_RESERVA =\n"
                            + "(select distinct i.ID_RESERVA from CONTABIL_RESERVA2_ITEM i\n"
                            + "where i.ID_RESERVA = r.ID_RESERVA\n"
                            + ") and " + condicoesSqlGrid() + "\n";
                } else {
                    sql = gridSql + "\nWHERE r.ID_RESERVA =\n"
                            + "(select distinct i.ID_RESERVA from CONTABIL_RESERVA2_ITEM i\n"
                            + "where i.ID_RESERVA = r.ID_RESERVA\n"
                            + "and i.ID_FICHA = " + Integer.parseInt(txtBuscar.getText().trim()) + ") and " + condicoesSqlGrid() + "\n";
                }

                break;
            default:
                // Every other filter is built by the superclass from the filter arrays.
                sql = super.getSql();
        }

        return sql;

    }

    @Override
    protected String[] getFiltrarNomes() {
        return new String[]{"Id", "Processo", "Tipo", "Vl. adjudicado", "Ficha"};
    }

    @Override
    protected String[] getFiltrarCampos() {
        // This array stays aligned by index with getFiltrarNomes and getFiltrarTipo.
        return new String[]{"r.ID_RESERVA", "r.PROCESSO", "r.TIPO", "r.VL_ADJUDICA", " I.ID_FICHA"};
    }

    @Override
    protected int[] getFiltrarTipo() {
        return new int[]{Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER};
    }

    @Override
    protected String[] getOrdenarNomes() {
        return getFiltrarNomes();
    }

    @Override
    protected String[] getOrdenarCampos() {
        // A reserve can have several fichas, so sorting by ficha uses the smallest one.
        return new String[]{"r.ID_RESERVA desc", "r.PROCESSO", "r.TIPO", "r.VL_ADJUDICA", "(SELECT MIN(I.ID_FICHA) FROM CONTABIL_RESERVA2_ITEM I WHERE I.ID_RESERVA = R.ID_RESERVA)"};
    }

    @Override
    protected String[] getChavePrimaria() {
        return new String[]{"ID_RESERVA"};
    }

    @Override
    protected void antesRemover(String[] chave) {
    }

    /**
     * Removal is allowed only when the reserve has no items, or when the count returns no row. A
     * query failure also returns true, after the error is shown.
     */
    @Override
    protected boolean remover(String[] chave) {
        try {
            String sql = "SELECT COUNT(1) \n"
                    + "FROM CONTABIL_RESERVA2_ITEM \n"
                    + "WHERE ID_RESERVA = " + chave[0];
            final Connection c = acesso.novaConexao();
            final ResultSet rs = c.createStatement().executeQuery(sql);
            if (rs.next()) {
                if (rs.getInt(1) == 0) {
                    return true;
                } else {
                    Util.mensagemAlerta("Remova os itens antes!");
                }
            } else {
                return true;
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao consultar objeto do processo!", ex);
            return true;
        }
        return false;
    }

    @Override
    protected void aposRemover(String[] chave) {
    }

    @Override
    protected void aoFechar() {
        // The owner is notified when this screen closes, if it supplied a callback.
        if (callback != null) {
            callback.acao();
        }
    }
}
