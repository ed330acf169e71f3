/*
 * Shows the items of a bid process that can still be bought, lets the user tick rows and edit
 * quantities, then hands the chosen items to the owning purchase screen. setProcesso runs one of
 * three queries, chosen by whether a registration record (ata) is given and by the modality. For
 * each result row it also looks up a negotiated price, the item order numbers and a contract
 * adjustment percentage, and fills the table model. importar reads the ticked rows and checks each
 * quantity against the row balance and against the two balances from obterSaldoFicha. It stops at
 * the first failure without importing anything, and calls the refresh callback only on success.
 * idFicha and idSubelemento must be set through their setters before importing, because the
 * balance lookup reads them.
 */
package comum.compra;

import componente.Callback;
import componente.EddyDataSource;
import componente.EddyLinkLabel;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Panel built on ModeloCadastro that gets its data access from the CompraCad passed in. It keeps a
 * reference to that purchase screen so it can call importarItens on it.
 */
public final class OFImportarLicitacao extends ModeloCadastro {

    /**
     * Backing model of tblItens. Each row is a Vector of ten model columns: 0 check box, 1 order
     * numbers, 2 Material, 3 description, 4 quantity as a Brazilian-format string, 5 balance as a
     * string, 6 unit value (Double), 7 total (Double), 8 Fornecedor, 9 ID_PROCESSO_ITEM.
     */
    private DefaultTableModel mdl;
    /**
     * Both default to 0 until the setters run. obterSaldoFicha uses idFicha for the budget and
     * quota lookups and idSubelemento to find the ID_DESPESA that decides whether the quota
     * applies.
     */
    private int idFicha, idSubelemento;
    /**
     * Month handed to Funcao.getCotaCompra when the quota balance is computed.
     */
    private final int mes_compra;
    /**
     * Written by obterSaldoFicha as budgeted minus committed, without rounding. importar then
     * compares its running order total against it.
     */
    private double saldo_ficha;
    /**
     * Run once, only after compra.importarItens has returned and the success message was shown.
     */
    private final Callback refreshCallback;
    /**
     * Source of the connection, id_orgao, id_exercicio, the cotaMensal/cotaAnual flags and
     * importarItens.
     */
    private final CompraCad compra;

    public OFImportarLicitacao(CompraCad compra, Callback refreshCallback, int mes_compra) {
        super(compra.getAcesso());
        // The components must exist before the model is cast from tblItens on the next line.
        initComponents();
        mdl = (DefaultTableModel) tblItens.getModel();

        this.refreshCallback = refreshCallback;
        this.compra = compra;
        this.mes_compra = mes_compra;

        // Removes the column from the view only. The model still has column 9, so setProcesso can
        // keep adding ten values per row. The removed column is the last one, so view indexes 0 to
        // 8 still match model indexes.
        tblItens.removeColumn(tblItens.getColumnModel().getColumn(9));

        // Recomputes model column 7 as column 4 times column 6, but only for events that report
        // column 1. Row inserts from addRow and fireTableDataChanged report every column (-1), so
        // they do not trigger it. The write to column 7 fires an event for column 7, which the
        // check also ignores, so the listener does not recurse.
        mdl.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                if (e.getColumn() == 1) {
                    for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
                        Double quantidade = (Double) mdl.getValueAt(row, 4);
                        Double valorUnitario = (Double) mdl.getValueAt(row, 6);
                        // Rows where either cell is null keep their previous total.
                        if (quantidade != null && valorUnitario != null) {
                            mdl.setValueAt(quantidade * valorUnitario, row, 7);
                        }
                    }
                }
            }
        });

        // Attaches Util's double editor to the view columns for unit value and total. These are
        // the same as model columns 6 and 7, because only column 9 was removed.
        Util.addOnColumnEddyDoubleEditor(tblItens.getFont(), tblItens.getColumnModel().getColumn(6));
        Util.addOnColumnEddyDoubleEditor(tblItens.getFont(), tblItens.getColumnModel().getColumn(7));
    }

    /**
     * Rebuilds the table for one process. When ata is non-empty, the query is keyed on that record
     * and on id_fornecedor. Otherwise it lists the process quotations, limited to the contract's
     * supplier when contrato is given. modalidade picks the pregão-specific query and filters,
     * using the value 7.
     */
    void setProcesso(String id_processo, String processo, String contrato, int id_fornecedor, String ata, int modalidade) {
        // Turns on the import link once a process has been loaded.
        lblImportar.setEnabled(true);
        // Empties the model's backing Vector directly, so rows from a previous process are dropped
        // before new rows are appended.
        mdl.getDataVector().clear();
        boolean credenciamento = false;
        try {
            // This connection serves the flag lookup and the main query, and the finally block
            // closes it. The per-row lookups use other statements from compra.getAcesso().
            Connection c = compra.getAcesso().novaTransacao();

            // obter se é credenciamento para não filtrar somente os vencedores da tabela LICITACAO_COTACAO
            String sql_credenciamento = "select credenciamento from licitacao_processo where processo = " + Util.quotarStr(processo);
            try {
                ResultSet rs_credenciamento = c.createStatement().executeQuery(sql_credenciamento);
                if (rs_credenciamento.next()) {
                    // Only the stored value "S" turns on credenciamento mode. In that mode the
                    // LC.VENCEDOR filter is left out of the non-ata query.
                    credenciamento = Util.extrairStr(rs_credenciamento.getString(1)).equals("S");
                }
            } catch (SQLException ex) {
                // A failure here is logged and credenciamento stays false, so loading continues
                // with the winner filter applied.
                Logger.getLogger(OFImportarLicitacao.class.getName()).log(Level.SEVERE, null, ex);
            }

            try {
                // restringe ao fornecedor do contrato, quando informado
                String joinContrato = (contrato == null || contrato.isEmpty()) ? ""
                        : ("    INNER JOIN CONTABIL_CONTRATO CO ON CO.ID_CONTRATO = " + Util.quotarStr(contrato) + "\n"
                        + "         AND CO.ID_FORNECEDOR = F.ID_FORNECEDOR\n"
                        + "         AND CO.ID_ORGAO = F.ID_ORGAO\n");

                // Holds a correlated subquery that sums purchase item quantities for the same
                // material, counting only non-excluded purchases and items with positive value. It
                // opens with "(" here, and the closing condition and ")" are appended in the
                // second if block.
                String sqlQtdeJaComprado;
                if (ata == null || ata.isEmpty()) {
                    // Non-ata form. It correlates to PI.ID_MATERIAL of the main query and requires
                    // a positive ID_COMPRA. When contrato is non-null it matches the purchase
                    // process to CO.ID_PROCESSO from the contract join, otherwise to the process
                    // number given.
                    sqlQtdeJaComprado = "(SELECT SUM(CI.QUANTIDADE)\n"
                            + "FROM COMPRA_ITEM CI\n"
                            + "INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA\n"
                            + "AND CI.ID_ORGAO = C.ID_ORGAO\n"
                            + "AND CI.ID_EXERCICIO = C.ID_EXERCICIO\n"
                            + "AND CI.ID_MATERIAL = PI.ID_MATERIAL)\n"
                            + "WHERE " + (contrato != null ? "C.ID_PROCESSO = CO.ID_PROCESSO\n" : "C.ID_PROCESSO = " + Util.quotarStr(processo) + "\n") + "    AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N')\n"
                            + "    AND CI.VALOR > 0\n"
                            + "    AND C.ID_COMPRA > 0";
                } else {
                    // Ata form. It correlates to M.ID_MATERIAL and A.ID_PROCESSO, which exist only
                    // in the non-pregão ata query below. It is not used by the pregão ata query,
                    // which builds its own used-quantity expression.
                    sqlQtdeJaComprado = "(SELECT SUM(CI.QUANTIDADE)\n"
                            + "FROM COMPRA_ITEM CI\n"
                            + "    INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA\n"
                            + "    AND CI.ID_ORGAO = C.ID_ORGAO \n"
                            + "    AND CI.ID_EXERCICIO = C.ID_EXERCICIO "
                            + "    AND CI.ID_MATERIAL = M.ID_MATERIAL)\n"
                            + "WHERE C.ID_PROCESSO = A.ID_PROCESSO AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') AND CI.VALOR > 0\n";
                }

                // Example with no ata and contrato null: the subquery ends with " AND
                // C.ID_PROCESSO = " plus the quoted process, then ")". With a contract it also
                // requires c.id_contrato to equal the contract.
                if (ata == null || ata.isEmpty()) {
                    sqlQtdeJaComprado += (contrato != null ? " AND CO.ID_PROCESSO = " + Util.quotarStr(processo) + "\n    and c.id_contrato = " + Util.quotarStr(contrato) : " AND C.ID_PROCESSO = " + Util.quotarStr(processo)) + ")\n";
                } else {
                    sqlQtdeJaComprado += " AND A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + ")";
                }

                // Default query. QTD_ORIGINAL is the process item quantity plus any additive
                // quantity whose contract id starts with the 8 characters of CO.ID_CONTRATO, or
                // plus 0 when there is none. The unit value prefers the pregão negotiation over
                // the quotation. Description and unit come from the stock material when the item
                // has one.
                String sql = "SELECT PI.QUANTIDADE + COALESCE((SELECT A.QTD_ADITIVADA\n"
                        + "                                 FROM CONTABIL_CONTRATO_ADITIVOS A\n"
                        + "                                 WHERE SUBSTRING(A.ID_CONTRATO FROM 1 FOR 8) = CO.ID_CONTRATO \n"
                        + "                                     AND A.ID_PROCESSO_ITEM = PI.ID_PROCESSO_ITEM\n"
                        + "                                     AND A.ID_ORGAO = PI.ID_ORGAO\n"
                        + "                                     AND A.ID_EXERCICIO = PI.ID_EXERCICIO\n"
                        + "                                     AND A.ID_PROCESSO = PI.ID_PROCESSO\n"
                        + "                                     AND A.ID_MODALIDADE = PI.ID_MODALIDADE), 0) AS QTD_ORIGINAL, "
                        + sqlQtdeJaComprado + " as QTD_UTILIZADA,\n"
                        + "          PI.ID_MATERIAL, CASE WHEN M.ID_MATERIAL IS NULL THEN PI.DESCRICAO ELSE M.NOME END AS DESCRICAO,\n"
                        + "     COALESCE(LPN.VALOR_UNITARIO, LC.VL_UNITARIO) as VL_UNITARIO, F.NOME, LC.ID_FORNECEDOR, CASE WHEN PI.ID_MATERIAL IS NOT NULL THEN M.UNIDADE ELSE PI.UNIDADE END AS UNIDADE,\n"
                        + "     pi.id_processo_item, PI.ORDEM\n"
                        + "FROM LICITACAO_PROCESSO LP\n"
                        + "INNER JOIN LICITACAO_COTACAO LC ON LC.ID_PROCESSO = LP.ID_PROCESSO\n"
                        + "    AND LC.ID_MODALIDADE = LP.ID_MODALIDADE\n"
                        + "    AND LC.ID_EXERCICIO = LP.ID_EXERCICIO\n"
                        + "    AND LC.ID_ORGAO = LP.ID_ORGAO\n"
                        + "INNER JOIN LICITACAO_PROCESSO_ITEM PI ON PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM\n"
                        + "LEFT JOIN LICITACAO_PREGAO_NEGOCIACAO LPN ON lpn.id_processo_item = pi.id_processo_item\n"
                        + "LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = PI.ID_MATERIAL\n"
                        + "INNER JOIN FORNECEDOR F ON LC.ID_FORNECEDOR = F.ID_FORNECEDOR "
                        + "    AND LC.ID_ORGAO = F.ID_ORGAO\n"
                        + joinContrato
                        + "WHERE (LP.PROCESSO = " + Util.quotarStr(processo) + " AND LP.ID_PROCESSO = " + Util.quotarStr(id_processo) + ") "
                        + (credenciamento ? "" : "    AND LC.VENCEDOR = 2\n")
                        + (modalidade == 7 && temJulgamento(processo, id_processo) ? "    AND LPN.STATUS = 3 \n" : "")
                        + "    AND LP.ID_ORGAO = " + Util.quotarStr(compra.id_orgao);

                // A non-empty ata replaces the default query completely. Both replacements select
                // columns with the same names that the row loop reads, and both sort by
                // description and then by original quantity (ORDER BY 4, 1).
                if (ata != null && !ata.isEmpty()) {
                    if (modalidade == 7) {
                        //se pregao a nova consulta sera necessaria

                        sql = " SELECT DISTINCT ARI.QUANTIDADE AS QTD_ORIGINAL, \n"
                                + "((SELECT COALESCE(SUM(CASE WHEN (ci.vl_unitario < 0) THEN ci.quantidade * -1 ELSE ci.quantidade end),0) \n"
                                + "      FROM COMPRA_ITEM CI \n"
                                + "          INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n"
                                + "              AND CI.ID_ORGAO = C.ID_ORGAO \n"
                                + "              AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n"
                                + "              AND CI.ID_MATERIAL = LPI.ID_MATERIAL) \n"
                                + "      WHERE C.ID_PROCESSO = A.ID_PROCESSO \n"
                                + "          AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n"
                                + "          AND C.ID_COMPRA > 0 \n"
                                + "          AND A.id_ataregistro = C.ata_registro \n"
                                + "          AND A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + ") \n"
                                + "+ (SELECT DISTINCT(COALESCE((SELECT SUM(RI.QUANTIDADE) \n"
                                + "                                 FROM RCMS R \n"
                                + "                                     INNER JOIN RCMS_ITEM RI ON RI.ID_RCMS = R.ID_RCMS \n"
                                + "                                         AND RI.ID_ORGAO = R.ID_ORGAO \n"
                                + "                                         AND RI.ID_EXERCICIO = R.ID_EXERCICIO \n"
                                + "                                         AND (RI.ID_PROCESSO_ITEM IS NULL OR RI.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM) \n"
                                + "                                     INNER JOIN RCMS_FORNECE_ITEM RFI ON RFI.ID_RCMS = R.ID_RCMS \n"
                                + "                                         AND RFI.ID_ORGAO = R.ID_ORGAO \n"
                                + "                                         AND RFI.ID_EXERCICIO = R.ID_EXERCICIO \n"
                                + "                                         AND RFI.VENCEDOR = 'S' \n"
                                + "                                         AND RFI.ID_REGRCMS = RI.ID_REGRCMS \n"
                                + "                                 WHERE R.ID_PROCESSO = A.ID_PROCESSO \n"
                                + "                                     AND R.ATA_REGISTRO = A.ID_ATAREGISTRO \n"
                                + "                                     AND R.EXCLUIDA = 'N' \n"
                                + "                                     AND RI.ID_MATERIAL = LPI.ID_MATERIAL \n"
                                + "                                     AND R.BAIXA = 'N'), 0)) AS QTD_REQUISITADA \n"
                                + "       FROM LICITACAO_PROCESSO LP \n"
                                + "       WHERE LP.PROCESSO = A.ID_PROCESSO \n"
                                + "           AND LP.ID_ORGAO = A.ID_ORGAO)) AS QTD_UTILIZADA, \n"
                                + "M.ID_MATERIAL, CASE WHEN M.ID_MATERIAL IS NULL THEN LPI.DESCRICAO ELSE M.NOME END AS DESCRICAO, \n"
                                + "LPN.VALOR_UNITARIO AS VL_UNITARIO, F.NOME, \n"
                                + "A.ID_FORNECEDOR, LPI.UNIDADE, LPI.ID_PROCESSO_ITEM \n"
                                + "    FROM LICITACAO_PROCESSO LP \n"
                                + "        INNER JOIN LICITACAO_ATAREGISTRO A ON A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + "\n"
                                + "        INNER JOIN LICITACAO_ATAREGISTRO_ITEM ARI ON A.ID_ATAREGISTRO = ARI.ID_ATAREGISTRO\n"
                                + "            AND A.ID_ORGAO = ARI.ID_ORGAO\n"
                                + "            AND A.ID_EXERCICIO = ARI.ID_EXERCICIO\n"
                                + "        INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO = LP.ID_PROCESSO\n"
                                + "            AND LPI.ID_EXERCICIO = LP.ID_EXERCICIO \n"
                                + "            AND LPI.ID_ORGAO = LP.ID_ORGAO \n"
                                + "            AND LPI.ID_MODALIDADE = LP.ID_MODALIDADE \n"
                                + "            AND LPI.ID_MATERIAL = ARI.ID_MATERIAL\n"
                                + "        INNER JOIN LICITACAO_PREGAO_NEGOCIACAO LPN ON LPN.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n"
                                + "            AND LPN.ID_FORNECEDOR = a.ID_FORNECEDOR \n"
                                + "            AND LPN.ID_ORGAO = lpi.ID_ORGAO \n"
                                + "        LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = LPI.ID_MATERIAL \n"
                                + "        INNER JOIN FORNECEDOR F ON a.ID_FORNECEDOR = F.ID_FORNECEDOR \n"
                                + "            AND a.ID_ORGAO = F.ID_ORGAO \n"
                                + "WHERE LP.PROCESSO = " + Util.quotarStr(processo) + "\n"
                                + "    AND LPN.STATUS = 3 \n"
                                + "    AND F.ID_FORNECEDOR = " + id_fornecedor + "\n"
                                + "    AND LP.ID_ORGAO = " + Util.quotarStr(compra.id_orgao) + "\n"
                                + "ORDER BY 4, 1";

                    } else {
                        // Non-pregão with ata: the original quantity is the process item quantity,
                        // the price is the ata item VALOR, and only winning quotations (VENCEDOR =
                        // 2) of the given supplier are kept.
                        sql = "SELECT DISTINCT LPI.QUANTIDADE AS QTD_ORIGINAL, "
                                + sqlQtdeJaComprado + " as QTD_UTILIZADA,\n"
                                + "M.ID_MATERIAL, CASE WHEN M.ID_MATERIAL IS NULL THEN LPI.DESCRICAO ELSE M.NOME END AS DESCRICAO,\n"
                                + "ARI.VALOR as VL_UNITARIO, F.NOME, A.ID_FORNECEDOR, LPI.UNIDADE, LPI.ID_PROCESSO_ITEM\n"
                                + "FROM LICITACAO_PROCESSO LP\n"
                                + "INNER JOIN LICITACAO_COTACAO LC on LC.ID_PROCESSO = LP.ID_PROCESSO\n"
                                + "     AND LC.ID_MODALIDADE = LP.ID_MODALIDADE\n"
                                + "     AND LC.ID_EXERCICIO = LP.ID_EXERCICIO\n"
                                + "     AND LC.ID_ORGAO = LP.ID_ORGAO\n"
                                + "INNER JOIN LICITACAO_ATAREGISTRO A ON A.id_ataregistro = " + Util.quotarStr(ata) + "\n"
                                + "INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO = LP.ID_PROCESSO "
                                + "    AND LPI.ID_EXERCICIO = LP.ID_EXERCICIO "
                                + "    AND LC.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM\n"
                                + "INNER JOIN LICITACAO_ATAREGISTRO_ITEM ARI ON ARI.ID_ATAREGISTRO = A.ID_ATAREGISTRO\n"
                                + "    AND ARI.ID_ORGAO = A.ID_ORGAO\n"
                                + "    AND ARI.ID_EXERCICIO = A.ID_EXERCICIO\n"
                                + "    AND ARI.ID_MATERIAL = LPI.ID_MATERIAL\n"
                                + "LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = LPI.ID_MATERIAL\n"
                                + "INNER JOIN FORNECEDOR F ON a.ID_FORNECEDOR = F.ID_FORNECEDOR "
                                + "    AND a.ID_ORGAO = F.ID_ORGAO\n"
                                + "WHERE (LP.PROCESSO = " + Util.quotarStr(processo) + ")\n"
                                + "    AND LC.VENCEDOR = 2\n"
                                + "    AND f.id_fornecedor = " + id_fornecedor + "    AND LP.ID_ORGAO = " + Util.quotarStr(compra.id_orgao) + "ORDER BY 4, 1";
                    }
                }

                // One table row per result row. For each one, three further queries run: the
                // negotiated price, the order numbers and the contract percentage.
                ResultSet rs = c.createStatement().executeQuery(sql);
                while (rs.next()) {
                    // Looks up negotiated prices with status 3 for this material, supplier and
                    // process, in modality modalidade + 1 and the purchase's exercise. Only the
                    // first row of the name/order sort is read.
                    String sqlMenorPreco = "SELECT LPN.VALOR_UNITARIO AS MENOR_VALOR\n"
                            + "FROM LICITACAO_PREGAO_NEGOCIACAO LPN\n"
                            + "INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPN.id_processo_item = lpi.id_processo_item\n"
                            + "INNER JOIN fornecedor f ON lpn.id_fornecedor = f.id_fornecedor\n"
                            + "    AND LPN.id_orgao = f.id_orgao\n"
                            + "INNER JOIN licitacao_cotacao lc ON (lc.id_processo_item = lpi.id_processo_item\n"
                            + "    AND lc.id_fornecedor = lpn.id_fornecedor\n"
                            + "    AND lc.id_orgao = LPN.id_orgao)\n"
                            + "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = LPI.ID_MATERIAL\n"
                            + "WHERE lpi.id_processo = " + Util.quotarStr(id_processo) + "\n"
                            + "    AND lpi.id_modalidade = " + (modalidade + 1) + "\n"
                            + "    AND lpi.id_exercicio = " + compra.id_exercicio + "\n"
                            + "    AND lpi.id_orgao = " + Util.quotarStr(compra.id_orgao) + "\n"
                            + "    AND lpn.id_fornecedor = " + id_fornecedor + "\n"
                            + "    AND lpn.status = 3\n"
                            + "    AND lpi.id_material = " + Util.quotarStr(rs.getString("ID_MATERIAL")) + "\n"
                            + "ORDER BY f.nome,lpi.ordem";

                    ResultSet rsMenorValor = compra.getAcesso().createEddyStatement().executeQuery(sqlMenorPreco);
                    // Stays 0 when no negotiation matches. The value check further down then falls
                    // back to the row's VL_UNITARIO.
                    double menorValorItem = 0.0;
                    if (rsMenorValor.next()) {
                        menorValorItem = rsMenorValor.getDouble("MENOR_VALOR");
                    }

                    Vector row = new Vector();

                    // Every row starts unticked. Selection is made by the user or by the three
                    // selection handlers.
                    row.add(false); // BOOLEAN

                    // Order numbers of this material's negotiations, joined with "/", shown in
                    // model column 1.
                    String ordens = getOrdens(processo, compra.id_orgao, compra.id_exercicio, id_fornecedor, joinContrato, rs.getString("id_material"));

                    row.add(ordens); // ORDEM
                    double qtdOriginal = rs.getDouble("QTD_ORIGINAL");
                    double qtdUtilizada = rs.getDouble("QTD_UTILIZADA");
                    double percentualAjustado = 0;
                    // Reads the contract's quantity adjustment percentage, defaulting to 0. The
                    // statement does not depend on the current row.
                    sql = "select COALESCE(VL_AJUSTE_QTD_ITEM, 0)\n"
                            + "FROM CONTABIL_CONTRATO\n"
                            + "WHERE (ID_CONTRATO = " + Util.quotarStr(contrato) + ")\n"
                            + "AND ID_ORGAO = " + Util.quotarStr(compra.id_orgao);
                    EddyDataSource.Query qry = compra.getAcesso().newQuery(sql);
                    if (qry.next()) {
                        percentualAjustado = qry.getDouble(1);
                    }
                    // Worked example: original 100, adjustment 25 and used 30 give 100 × 1.25 − 30
                    // = 95. With no contract row the percentage stays 0 and the balance is
                    // original minus used.
                    double valor = qtdOriginal * (1 + (percentualAjustado / 100)) - qtdUtilizada;

                    double saldoItem = Util.truncarValor(valor, 2);

                    // This Material object is stored in model column 2. importar later fills in
                    // its quantity, balance and unit value and passes it to compra.importarItens.
                    Material material = new Material();
                    // A null material id gives a null display value. Otherwise the id is formatted
                    // with the "###.####" mask.
                    material.setExibicao(rs.getString("ID_MATERIAL") == null ? null : Util.mascarar("###.####", rs.getString("ID_MATERIAL")));

                    material.setIdMaterial(rs.getString("ID_MATERIAL")); //ESTOQUE_MATERIAL.ID_MATERIAL
                    material.setUnidade(rs.getString("UNIDADE"));
                    material.setDescricao(rs.getString("DESCRICAO"));
                    row.add(material); // MATERIAL

                    row.add(rs.getString("DESCRICAO") != null ? rs.getString("DESCRICAO").trim() : ""); // DESCRICAO

                    // The quantity cell starts with the original quantity, not the balance. When
                    // anything has already been used, importar rejects the row until the user
                    // lowers it to the balance or less.
                    String qnt = Util.parseSqlToBrFloat(Util.extrairStr(qtdOriginal));

                    row.add(qnt); // QUANTIDADE (QTDE ORIGINAL)
                    // The balance is kept as a Brazilian-format string. importar parses it back
                    // with parseBrStrToDouble, the same way as the quantity.
                    row.add(Util.parseSqlToBrFloat(Util.extrairStr(Double.valueOf(saldoItem)))); // SALDO

                    if (menorValorItem == 0) {
                        menorValorItem = rs.getDouble("VL_UNITARIO");
                    }
                    row.add(menorValorItem); // VALOR UNITARIO
                    // The initial total is price × balance, not price × the quantity shown in
                    // column 4.
                    row.add(menorValorItem * saldoItem); // VALOR TOTAL

                    Fornecedor fornecedor = new Fornecedor();
                    // The name is trimmed for display, and the id is stored in the object itself.
                    fornecedor.exibicao = rs.getString("NOME").trim();
                    fornecedor.id_fornecedor = rs.getInt("ID_FORNECEDOR");
                    row.add(fornecedor); // FORNECEDOR
                    row.add(rs.getInt("ID_PROCESSO_ITEM")); // ID PROCESSO ITEM

                    mdl.addRow(row);
                }
                // Enables the table only after all rows were added without an exception.
                tblItens.setEnabled(true);
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            // Any failure in the queries or the row loop ends up here. Rows added before the
            // failure stay in the table, and tblItens is not enabled by this call.
            Util.erro("Falha ao obter itens da licitação.", ex);
        }
    }

    /**
     * verifica se o pregão possui itens em negociação
     */
    private boolean temJulgamento(String processo, String id_processo) {
        String sql = "SELECT 1 \n"
                + "FROM LICITACAO_PREGAO_NEGOCIACAO N \n"
                + "    INNER JOIN LICITACAO_PROCESSO_ITEM I ON I.ID_PROCESSO_ITEM = N.ID_PROCESSO_ITEM \n"
                + "    INNER JOIN LICITACAO_PROCESSO P ON P.ID_PROCESSO = I.ID_PROCESSO \n"
                + "        AND P.ID_ORGAO = I.ID_ORGAO \n"
                + "        AND P.ID_EXERCICIO = I.ID_EXERCICIO \n"
                + "        AND P.ID_MODALIDADE = I.ID_MODALIDADE \n"
                + "WHERE P.ID_PROCESSO = " + Util.quotarStr(id_processo) + "\n"
                + "    AND P.ID_ORGAO = " + Util.quotarStr(compra.id_orgao) + "\n"
                + "    AND P.ID_MODALIDADE = 7 \n"
                + "    AND P.ID_EXERCICIO = " + getExercicioProcesso(processo, 7, compra.id_orgao);

        EddyDataSource.Query qry = compra.acesso.newQuery(sql);
        // True as soon as the query returns at least one row.
        return qry.next();
    }

    /**
     * Finds the exercise of the process number in the given modality and órgão. The first row
     * wins, and 0 is returned when there is none, which temJulgamento then uses in its exercise
     * filter.
     */
    private int getExercicioProcesso(String processo, int id_modalidade, String id_orgao) {
        String sql = "SELECT ID_EXERCICIO \n"
                + "FROM LICITACAO_PROCESSO \n"
                + "WHERE PROCESSO = " + Util.quotarStr(processo) + "\n"
                + "    AND ID_MODALIDADE = " + id_modalidade + "\n"
                + "    AND ID_ORGAO = " + Util.quotarStr(id_orgao);

        EddyDataSource.Query qry = compra.acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getInt("ID_EXERCICIO");
        }

        return 0;
    }

    /**
     * Joins the ordem of every status-3 negotiation for this process, supplier, exercise and
     * material. joinContrato is spliced in so the same contract restriction as the main query
     * applies.
     */
    private String getOrdens(String processo, String idOrgao, int idExercicio, int idFornecedor, String joinContrato, String idMaterial) {
        StringBuilder ordens = new StringBuilder();
        String ordem = "";

        try {
            String sql = "select lpi.ordem\n"
                    + "from licitacao_pregao_negociacao lpn\n"
                    + "inner join licitacao_processo_item lpi on lpn.id_processo_item = lpi.id_processo_item \n"
                    + "inner join licitacao_processo lp on lp.id_processo = lpi.id_processo and lp.id_modalidade = lpi.id_modalidade and lp.id_exercicio = lpi.id_exercicio and lp.id_orgao = lpi.id_orgao\n"
                    + "inner join estoque_material m on m.id_material = lpi.id_material\n"
                    + "inner join fornecedor f on lpn.id_fornecedor = f.id_fornecedor and lpn.id_orgao = f.id_orgao\n"
                    + joinContrato + "\n"
                    + "inner join licitacao_cotacao lc on lc.id_processo_item = lpi.id_processo_item and lc.id_fornecedor = lpn.id_fornecedor and lc.id_orgao = lpn.id_orgao\n"
                    + "where lp.processo = " + Util.quotarStr(processo) + "\n"
                    + "and lpi.id_orgao = " + Util.quotarStr(idOrgao) + "\n"
                    + "and lpi.id_exercicio = " + idExercicio + "\n"
                    + "and lpn.id_fornecedor = " + idFornecedor + "\n"
                    + "and lpn.status = 3\n"
                    + "and m.id_material = " + Util.quotarStr(idMaterial);

            ResultSet rs = compra.getAcesso().createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                // Example: orders 3 and 7 build "3/7/", and the block below cuts the last
                // character to give "3/7".
                ordens.append(rs.getString(1));
                ordens.append("/");
            }

            // With no rows the builder is empty and ordem stays "", so the substring is skipped.
            if (!ordens.toString().equals("")) {
                ordem = ordens.toString().substring(0, ordens.toString().length() - 1);
            }

            rs.close();
        } catch (Exception ex) {
            // On failure the user sees a message, the stack trace is printed and the method
            // returns whatever ordem held, which is "" when the error came before the trim.
            Util.mensagemErro("Erro ao verificar ordem dos itens");
            ex.printStackTrace();
        }

        return ordem;
    }

    /**
     * All-or-nothing import. Each early return happens before compra.importarItens, so a failure
     * on any ticked row imports nothing, including rows already checked.
     */
    private void importar() {

        // Running total of quantity × unit value over the ticked rows checked so far. Rows with
        // quantity 0 add nothing.
        float saldoTotalLicitacao = 0;

        compra.getAcesso().novaTransacao();

        // Must run before the loop: it sets saldo_ficha, read below, and returns the balances.
        // Index 1 is decremented as items are accepted.
        double[] saldosFicha = obterSaldoFicha();
        List<Material> materiais = new ArrayList<>();
        for (int i = 0; i < mdl.getRowCount(); i++) {
            Vector row = (Vector) mdl.getDataVector().get(i);
            // Only ticked rows are checked and collected. Unticked rows are skipped without
            // validation.
            if ((boolean) row.get(0)) { // check box
                Material m = (Material) row.get(2);
                // Quantity and balance are parsed from their Brazilian-format strings into double,
                // then into float through their String form.
                m.setQuantidade(Float.parseFloat(String.valueOf(Util.parseBrStrToDouble(Util.extrairStr(row.get(4)))))); // QUANTIDADE
                m.setSaldoDisponivel(Float.parseFloat(String.valueOf(Util.parseBrStrToDouble(Util.extrairStr(row.get(5)))))); // SALDO
                // The unit value cell holds a Double, so its plain string form is parsed directly
                // as a float.
                m.setValorUnitario(Float.parseFloat(Util.extrairStr(row.get(6)))); // VALOR UNITARIO
                if (m.getQuantidade() < 0) {
                    Util.mensagemAlerta("A quantidade é digitada é inválida!");
                    return;
                } else if (m.getQuantidade() > m.getSaldoDisponivel()) {
                    Util.mensagemAlerta("A quantidade é maior que o saldo disponível!");
                    return;
                }
                // Adds this row before comparing. Example: ficha balance 500, rows 10×20 = 200
                // then 15×25 = 375 give 575 on the second row, so the import stops there.
                saldoTotalLicitacao += (m.getQuantidade() * m.getValorUnitario());

                if (saldo_ficha < saldoTotalLicitacao) {
                    Util.mensagemAlerta("O valor total da(s) licitação é maior que o saldo disponível na ficha!");
                    return;
                }

                // Zero-quantity rows pass the checks but are not imported.
                if (m.getQuantidade() == 0) {
                    continue;
                }
                materiais.add(m);

                // Adds 0.00005 before truncarValor to four places, so a float product that lands
                // just below a four-place value is not cut down a step.
                double total = Util.truncarValor((m.getQuantidade() * m.getValorUnitario()) + 0.00005, 4);

                // saldosFicha[1] is reduced by each accepted item, so this is a cumulative check
                // against the quota balance.
                if (total > saldosFicha[1]) {
                    Util.mensagemAlerta("Dotação insuficiente para a importação!");
                    return;
                }

                saldosFicha[0] -= total;
                saldosFicha[1] -= total;
            }
        }

        // Receives every ticked row with a positive quantity. The list can be empty when nothing
        // was ticked or every ticked quantity was 0.
        compra.importarItens(materiais);

        Util.mensagemInformacao("Importação realizada com sucesso!");
        refreshCallback.acao();
    }

    /**
     * Returns two balances for idFicha. Index 0 is budgeted minus committed, rounded to two
     * places. Index 1 is the quota balance, or the same budget balance, or an effectively
     * unlimited value when the quota does not apply. As a side effect it writes saldo_ficha.
     */
    private double[] obterSaldoFicha() {
        double[] saida = new double[2];

        double[] total = Funcao.getOrcadaDespesaCompra(compra.getAcesso().getEddyConexao(), compra.id_orgao, compra.id_exercicio, idFicha);

        saldo_ficha = total[0] - total[1];
        // The 0.005 nudge keeps truncarValor from dropping a cent when the float difference falls
        // just below a two-place value.
        saida[0] = Util.truncarValor(total[0] - total[1] + 0.005, 2); // corrige floats com 2 casas decimais

        boolean subelemento_gastofixo;
        EddyDataSource.Query qry;
        // Maps the subelement id to its ID_DESPESA code, which the list below is compared against.
        String sql = "select ID_DESPESA from CONTABIL_DESPESA where ID_REGDESPESA = " + idSubelemento;
        qry = compra.getAcesso().newQuery(sql);
        qry.next();
        String sub = qry.getString(1);
        // A match with any of these fifteen codes makes the quota check below be skipped.
        if (sub.equals("33903001") || sub.equals("33903607") || sub.equals("33903615") || sub.equals("33903910") || sub.equals("33903911") || sub.equals("33903941") || sub.equals("33903943") || sub.equals("33903944") || sub.equals("33903947") || sub.equals("33903953") || sub.equals("33903958") || sub.equals("33903969") || sub.equals("33903972") || sub.equals("33903981") || sub.equals("33903990")) {
            subelemento_gastofixo = true;
        } else {
            subelemento_gastofixo = false;
        }

        // The ficha's CONTROLAR_COTA flag decides whether the quota limits this purchase.
        sql = "SELECT CONTROLAR_COTA\n"
                + "FROM CONTABIL_FICHA_DESPESA\n"
                + "WHERE ID_FICHA = " + this.idFicha
                + "\nAND ID_EXERCICIO = " + compra.id_exercicio
                + "\nAND ID_ORGAO = " + Util.quotarStr(compra.id_orgao);

        qry = compra.getAcesso().newQuery(sql);
        if (qry.next()) {
            // Flag "S" on a subelement not in the list: the quota is fetched only when the
            // purchase has monthly or annual quota on. Otherwise total keeps the budget figures,
            // so index 1 equals the raw budget balance.
            if (qry.getString(1).equals("S") && !subelemento_gastofixo) {
                if (compra.cotaMensal || compra.cotaAnual) {
                    total = Funcao.getCotaCompra(compra.getAcesso().getEddyConexao(), compra.id_orgao, compra.id_exercicio, idFicha, mes_compra, compra.cotaAnual, compra.getAcesso().getSgbd());
                }
            } else {
                // Quota not controlled, or subelement in the list: MAX_VALUE minus 0 makes the
                // dotação check in importar pass for any normal total.
                total = new double[]{Double.MAX_VALUE, 0};
            }
        } else {
            // With no CONTROLAR_COTA row for the ficha, the quota is always fetched, whatever the
            // cota flags are.
            total = Funcao.getCotaCompra(compra.getAcesso().getEddyConexao(), compra.id_orgao, compra.id_exercicio, this.idFicha, this.mes_compra, compra.cotaAnual, compra.getAcesso().getSgbd());
        }

        saida[1] = total[0] - total[1];

        return saida;
    }

    /**
     * Cell value for model column 8. toString returns exibicao, so the table shows the supplier
     * name.
     */
    private class Fornecedor {

        String exibicao;
        int id_fornecedor;

        @Override
        public String toString() {
            return exibicao;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        // Builds the table, the two radio buttons, the three link labels and the layout. Event
        // handlers are hooked to the private methods further down.
        buttonGroup1 = new ButtonGroup();
        pnlCorpoGlobal = new JPanel();
        scrollItens = new JScrollPane();
        tblItens = new JTable();
        jRadioButton2 = new JRadioButton();
        jRadioButton1 = new JRadioButton();
        lblImportar = new EddyLinkLabel();
        lblInverter = new EddyLinkLabel();
        lblSelecionarTudo = new EddyLinkLabel();

        setPreferredSize(new Dimension(1500, 683));
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });
        addComponentListener(new ComponentAdapter()
        {
            public void componentHidden(ComponentEvent evt)
            {
                formComponentHidden(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlCorpoGlobal.setBackground(new Color(255, 255, 255));
        pnlCorpoGlobal.setPreferredSize(new Dimension(1500, 638));

        // Model with ten columns. The types and canEdit arrays are indexed by model column, so the
        // check box column renders as a Boolean, and columns 0, 4 and 9 are editable. Column 9 is
        // hidden from view by the constructor.
        tblItens.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "Importar", "Cód. Item", "Cód. Material", "Descri\u00e7\u00e3o", "Qtd.", "Saldo dispon\u00edvel", "Valor unit.", "Valor total", "Fornecedor", "ID_PROCESSO_ITEM"
            }
        ) {
            Class[] types = new Class [] {
                Boolean.class, Integer.class, String.class, String.class, String.class, Integer.class, Double.class, Double.class, String.class, Integer.class
            };
            boolean[] canEdit = new boolean [] {
                true, false, false, false, true, false, false, false, false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        scrollItens.setViewportView(tblItens);
        // Guard so column 9 is touched only when the model actually has columns.
        if (tblItens.getColumnModel().getColumnCount() > 0) {
            tblItens.getColumnModel().getColumn(9).setResizable(false);
        }

        jRadioButton2.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setFont(new Font("Dialog", 0, 11));
        // Selective import is the default mode, so the table and both selection links start
        // usable.
        jRadioButton2.setSelected(true);
        jRadioButton2.setText("Importação seletiva");
        jRadioButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jRadioButton2ActionPerformed(evt);
            }
        });

        jRadioButton1.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setFont(new Font("Dialog", 0, 11));
        // Selecting "Importar tudo" ticks every row through jRadioButton1ActionPerformed.
        jRadioButton1.setText("Importar tudo");
        jRadioButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jRadioButton1ActionPerformed(evt);
            }
        });

        // Loads the icon from the classpath resource /img/save.png. A click asks for confirmation
        // and then runs importar.
        lblImportar.setIcon(new ImageIcon(getClass().getResource("/img/save.png")));
        lblImportar.setText("Importar registros selecionados");
        lblImportar.setFont(new Font("Dialog", 0, 11));
        lblImportar.setName("");
        lblImportar.setOpaque(false);
        lblImportar.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                lblImportarMouseClicked(evt);
            }
        });

        lblInverter.setText("Inverter seleção");
        lblInverter.setFont(new Font("Dialog", 0, 11));
        lblInverter.setName("");
        lblInverter.setOpaque(false);
        lblInverter.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                lblInverterMouseClicked(evt);
            }
        });

        lblSelecionarTudo.setText("Selecionar tudo");
        lblSelecionarTudo.setFont(new Font("Dialog", 0, 11));
        lblSelecionarTudo.setName("");
        lblSelecionarTudo.setOpaque(false);
        lblSelecionarTudo.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                lblSelecionarTudoMouseClicked(evt);
            }
        });

        // The table scroll pane stretches. The radio buttons sit above it and the three links
        // below, with lblImportar on the left and the other two on the right.
        GroupLayout pnlCorpoGlobalLayout = new GroupLayout(pnlCorpoGlobal);
        pnlCorpoGlobal.setLayout(pnlCorpoGlobalLayout);
        pnlCorpoGlobalLayout.setHorizontalGroup(
            pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoGlobalLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrollItens, GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                    .add(pnlCorpoGlobalLayout.createSequentialGroup()
                        .add(jRadioButton1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jRadioButton2)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(pnlCorpoGlobalLayout.createSequentialGroup()
                        .add(lblImportar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(lblInverter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSelecionarTudo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        pnlCorpoGlobalLayout.setVerticalGroup(
            pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoGlobalLayout.createSequentialGroup()
                .add(pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jRadioButton1)
                    .add(jRadioButton2))
                .add(7, 7, 7)
                .add(scrollItens, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblImportar, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .add(lblInverter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblSelecionarTudo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The whole form lives in pnlCorpoGlobal, centred in the BorderLayout.
        add(pnlCorpoGlobal, BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents

    private void formComponentHidden(ComponentEvent evt) {
    }

    private void formFocusGained(FocusEvent evt) {
    }

    /**
     * Back in selective mode the table and both links are re-enabled. Rows ticked by "Importar
     * tudo" stay ticked.
     */
    private void jRadioButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton2ActionPerformed
        tblItens.setEnabled(true);
        lblInverter.setEnabled(true);
        lblSelecionarTudo.setEnabled(true);
    }//GEN-LAST:event_jRadioButton2ActionPerformed

    /**
     * Ticks every row by writing the check box value straight into each backing Vector, then
     * disables the invert and select-all links so the full selection is kept.
     */
    private void jRadioButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
        for (int i = 0; i < mdl.getRowCount(); i++) {
            Vector row = (Vector) mdl.getDataVector().get(i);
            row.set(0, true);
        }
        lblInverter.setEnabled(false);
        lblSelecionarTudo.setEnabled(false);
    }//GEN-LAST:event_jRadioButton1ActionPerformed

    private void lblImportarMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblImportarMouseClicked
        // Nothing is imported unless the user confirms.
        if (Util.confirmado("Tem certeza que deseja importar os itens da Licitação?")) {
            importar();
        }
    }//GEN-LAST:event_lblImportarMouseClicked

    /**
     * Flips every row's check box, treating a null cell as unticked.
     */
    private void lblInverterMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblInverterMouseClicked
        for (int i = 0; i < mdl.getRowCount(); i++) {
            Vector row = (Vector) mdl.getDataVector().get(i);
            Boolean b = (Boolean) row.get(0);
            if (b == null) {
                b = false;
            }
            row.set(0, !b);
        }
        // Needed because the rows were changed in the backing Vectors, which bypasses setValueAt's
        // notification. This event reports every column, so the total recalculation listener does
        // not run.
        mdl.fireTableDataChanged();
    }//GEN-LAST:event_lblInverterMouseClicked

    /**
     * Ticks every row the same way, through the backing Vectors.
     */
    private void lblSelecionarTudoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblSelecionarTudoMouseClicked
        for (int i = 0; i < mdl.getRowCount(); i++) {
            Vector row = (Vector) mdl.getDataVector().get(i);
            row.set(0, true);
        }
        // Repaints the table after the direct Vector writes.
        mdl.fireTableDataChanged();
    }//GEN-LAST:event_lblSelecionarTudoMouseClicked

    public int getIdFicha() {
        return idFicha;
    }

    /**
     * Must be set before importar runs, because obterSaldoFicha reads it for both balance lookups
     * and the CONTROLAR_COTA query.
     */
    public void setIdFicha(int idFicha) {
        this.idFicha = idFicha;
    }

    public int getIdSubelemento() {
        return idSubelemento;
    }

    /**
     * Must be set before importar runs. obterSaldoFicha looks up ID_DESPESA by this value to
     * decide whether the quota applies.
     */
    public void setIdSubelemento(int idSubelemento) {
        this.idSubelemento = idSubelemento;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    /**
     * Public and enabled by setProcesso once a process has been loaded. A click runs the import
     * after confirmation.
     */
    public EddyLinkLabel lblImportar;
    public EddyLinkLabel lblInverter;
    public EddyLinkLabel lblSelecionarTudo;
    private JPanel pnlCorpoGlobal;
    private JScrollPane scrollItens;
    /**
     * Displays mdl with model column 9 hidden. setProcesso enables it after a successful load, and
     * the selective radio button re-enables it.
     */
    private JTable tblItens;
    // End of variables declaration//GEN-END:variables

}
