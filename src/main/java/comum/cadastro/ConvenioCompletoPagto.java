/*
 * Swing panel that lists the empenhos and payments linked to a contract and to a convenio, and
 * shows totals for contract value, amount committed, amount paid and balance. The constructor
 * takes access, organ, fiscal year and convenio id, and builds the widgets and the table. The host
 * then sets the contract id and the convenio total through the setters. Nothing loads until the
 * panel is shown: each show runs preencherTabelaPagto, which clears the table, loads contract rows
 * and saves its sums in fields. It then runs preencherTabelaPagtoSemLicitação, which appends
 * convenio rows with no ID_LICITACAO, adds to those saved sums and rewrites the totals.
 */
package comum.cadastro;

import comum.Funcao;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyNumericField;
import componente.Util;

import static componente.Util.erro;
import static componente.Util.quotarStr;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ConvenioCompletoPagto extends JPanel {

    private Acesso acesso;
    private String idOrgao;
    /**
     * Contract id set by setIdCovenio. When null, the contract query is skipped. When blank,
     * formComponentShown stops before loading anything.
     */
    private String idContrato;
    private String idConvenio;
    /**
     * Boxed, but the constructor fills it from an int, so it is set from construction on. It is
     * compared against 2017 to choose how the account list is built.
     */
    private Integer idExercicio;
    /**
     * Set only through setTotalConvenio. Both loaders unbox it as the starting contract value, so
     * it has to be set before the panel is shown.
     */
    private Double totalConvenio;
    /**
     * Sums from the last preencherTabelaPagto run. preencherTabelaPagtoSemLicitação starts from
     * them, so the final totals cover both sets of rows.
     */
    private double sumPagoContrato;
    private double sumEmpContrato;

    /**
     * Six string columns. Both loaders append rows, but only preencherTabelaPagto clears them.
     */
    private EddyTableModel eddyModelPagto;

    private JTable tblPagto;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel47;
    private JLabel jLabel51;
    private JLabel jLabel60;
    private JScrollPane scrlPagto;
    private EddyNumericField txtSaldoContrato;
    private EddyNumericField txtValorContrato;
    private EddyNumericField txtValorEmpenhado;
    private EddyNumericField txtValorPago;
    private EddyNumericField txtValorRestante;

    /**
     * initComponents must run first, because iniciarTabelaPagto puts the table into scrlPagto,
     * which initComponents creates.
     */
    public ConvenioCompletoPagto(Acesso acesso, String idOrgao, int id_exercicio, String idConvenio) {
        this.acesso = acesso;
        this.idOrgao = idOrgao;
        this.idExercicio = id_exercicio;
        this.idConvenio = idConvenio;
        initComponents();
        iniciarTabelaPagto();
    }

    enum StatusGrid {

        INSERCAO,
        ALTERACAO,
        NAVEGACAO
    }

    /**
     * Creates the table, installs it in the scroll pane, and defines six columns with a shared
     * renderer and a preferred width each.
     */
    private void iniciarTabelaPagto() {
        tblPagto = new JTable();
        tblPagto.setFont(new Font("Dialog", Font.PLAIN, 11));
        scrlPagto.setViewportView(tblPagto);

        eddyModelPagto = new EddyTableModel();

        // Every column is VARCHAR because the loaders store text that is already formatted: dates
        // through parseSqlToBrDate and amounts through parseSqlToBrFloat.
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Empenho N.");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelPagto.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Empenho");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelPagto.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Empenhado");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.VARCHAR);
        eddyModelPagto.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Pagto");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelPagto.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Pago");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.VARCHAR);
        eddyModelPagto.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Recurso");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelPagto.addColumn(c);

        tblPagto.setModel(eddyModelPagto);

        // The loop runs over the model's column count and indexes this array, so a new column
        // needs a width added here. Otherwise the loop throws ArrayIndexOutOfBoundsException.
        int[] tamanhoColunas = new int[]{110, 110, 110, 110, 110, 110};
        for (int i = 0; i < tblPagto.getColumnModel().getColumnCount(); i++) {
            tblPagto.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPagto.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

    }

    /**
     * First loader: clears the table, lists the EMO empenhos of every contract whose id starts
     * with idContrato, then works out contract value minus reversals and the paid and committed
     * totals.
     */
    public void preencherTabelaPagto() {
        // This is the only place rows are cleared. The second loader appends to what is left here,
        // so it must run after this one.
        eddyModelPagto.clearRows();
        String conta= ""; 
        EddyConnection transacao = acesso.getEddyConexao();
        // From fiscal year 2017 on, the account list comes from Funcao.getListaContaCorrente.
        // Earlier years use the fixed list.
        if (idExercicio.intValue() >= 2017) {
                 conta = Funcao.getListaContaCorrente(transacao, "17", idExercicio);       
           } else{ conta = "'631990000', '632910100'" ; } // lista fixa de contas para exercícios anteriores
     String sql = "";
        // Each row's committed value is the empenho VALOR, plus EOA entries with the same
        // ID_EMPENHO and NUMERO, plus CONTABIL_VARIACAO amounts whose event debits or credits an
        // account in conta or one of the two fixed accounts. The payment date is the one with the
        // highest ID_PAGTO where ANULACAO = 'N'. The paid value sums all matching payments. conta
        // is spliced into the IN lists as-is, so it must already be a comma-separated list of
        // quoted codes, like the fallback.
        if (idContrato != null) {
            // Contracts are matched with LIKE on the prefix, and empenhos are joined on the first
            // 8 characters of ID_CONTRATO. Several contract rows can therefore join the same
            // empenho, and DISTINCT collapses those identical rows. Because of the LEFT JOIN, a
            // contract with no empenho still yields a row with null empenho columns.
            sql = "select distinct\n"
                    + "	E.ID_EMPENHO || '/' || E.ID_EXERCICIO as NUM_EMPENHO,\n"
                    + "	E.DATA,\n"
                    + "    E.VALOR + coalesce((select SUM(E__.VALOR) from CONTABIL_EMPENHO E__ where E__.ID_EMPENHO = E.ID_EMPENHO and E__.NUMERO = E.NUMERO\n"
                    + "    	and E__.ID_ORGAO = E.ID_ORGAO and E__.ID_EXERCICIO = E.ID_EXERCICIO\n"
                    + "        and (E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA = 'EOA')), 0) +\n"
                    + "        coalesce((             select sum(V.VALOR)\n"
                    + "             from CONTABIL_VARIACAO V\n"
                    + "             LEFT JOIN CONTABIL_EVENTO ev on ev.ID_FICHA = v.ID_FICHA and ev.ID_EXERCICIO = v.ID_EXERCICIO\n"
                    + "             LEFT JOIN CONTABIL_EVENTO_ITEM EI on EI.ID_EVENTO = ev.ID_EVENTO and EI.TIPO_EVENTO = ev.TIPO_EVENTO\n"
                    + "             LEFT JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = EI.ID_DEBITO\n"
                    + "             LEFT JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = EI.ID_CREDITO\n"
                    + "             where ((PD.id_plano in (" + conta + ") or  PC.id_plano in (" + conta + ") ) "
                    + "             or (PD.id_plano in ( '195920000', '195910000') or  PC.id_plano in ( '195920000', '195910000') ))\n"
                    + "             AND V.ID_EMPENHO = E.ID_EMPENHO \n"
                    + "             and V.ANO = E.ID_EXERCICIO and V.ID_ORGAO = E.ID_ORGAO\n"
                    + "), 0) as VL_EMPENHO,\n"
                    + "(select first 1 P.DATA from CONTABIL_PAGAMENTO P\n"
                    + "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                    + "	where \n"
                    + "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n"
                    + "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n"
                    + "    E__.ID_EMPENHO = E.ID_EMPENHO and P.ANULACAO = 'N' order by P.ID_PAGTO desc) as DT_PAGTO,\n"
                    + "	(select sum(P.VALOR) from CONTABIL_PAGAMENTO P\n"
                    + "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                    + "	where \n"
                    + "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n"
                    + "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n"
                    + "    E__.ID_EMPENHO = E.ID_EMPENHO) as VL_PAGO, FH.ID_APLICACAO \n"
                    + "from CONTABIL_CONTRATO C\n"
                    + "left join CONTABIL_EMPENHO E on substring(E.ID_CONTRATO from 1 for 8) = substring(C.ID_CONTRATO from 1 for 8) and\n"
                    + "	E.ID_ORGAO = C.ID_ORGAO and E.TIPO_DESPESA in ('EMO')\n"
                    + "left JOIN CONTABIL_FICHA_DESPESA FH ON FH.ID_FICHA = E.ID_FICHA AND FH.ID_ORGAO = E.ID_ORGAO AND FH.ID_EXERCICIO = E.ID_EXERCICIO\n"
                    + "where C.ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n"
                    + " and C.ID_CONTRATO like " + Util.quotarStr(Util.desmascarar("'", idContrato) + "%") + "\n"
                    + "order by 1, 2";
        }
        // When idContrato is null, all three sums stay 0. The fields then show zeros, and the
        // saved sums below are reset to 0.
        double sumPago = 0;
        double sumEmp = 0;
        double sumContrato = 0;
try {
            if (idContrato != null) { // sem contrato não há SQL a executar
                ResultSet qry = transacao.createEddyStatement().executeQuery(sql);
                // Result columns 1 to 6 map to table columns 0 to 5, in the same order as the
                // headers.
                while (qry.next()) {
                    EddyTableModel.Row linhaAtual = eddyModelPagto.addRow();

                    linhaAtual.setCellData(0, qry.getString(1));
                    linhaAtual.setCellData(1, Util.parseSqlToBrDate(qry.getDate(2)));
                    linhaAtual.setCellData(2, Util.parseSqlToBrFloat(qry.getDouble(3)));
                    linhaAtual.setCellData(3, Util.parseSqlToBrDate(qry.getDate(4)));
                    linhaAtual.setCellData(4, Util.parseSqlToBrFloat(qry.getDouble(5)));
                    linhaAtual.setCellData(5, qry.getString(6));

                    // getDouble returns 0 for SQL NULL, so rows without payments or empenho values
                    // add nothing to the sums.
                    sumPago += qry.getDouble(5);
                    sumEmp += qry.getDouble(3);
                }
                qry.getStatement().close();

                // Example: totalConvenio 10000 and reversals totalling 1500 give sumContrato 8500.
                sumContrato = totalConvenio;
                sql = "select sum(e.VL_ESTORNO) from CONTABIL_CONTRATO_ESTORNO e where e.ID_CONTRATO = " + quotarStr(idContrato) + " and e.ID_ORGAO = " + quotarStr(idOrgao);
                qry = transacao.createEddyStatement().executeQuery(sql);
                // A SUM with no GROUP BY returns one row, so next() is not checked. With no
                // reversals the SUM is NULL, and getDouble gives 0.
                qry.next();
                double vlEstorno = qry.getDouble(1);
                qry.getStatement().close();
                sumContrato -= vlEstorno;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.mensagemErro("Falha ao preencher a tabela 'Pagamentos e Empenhos'");
        }
        sumPagoContrato = sumPago;
        sumEmpContrato = sumEmp;
        txtValorContrato.setText(Util.parseSqlToBrFloat(sumContrato));
        txtValorPago.setText(Util.parseSqlToBrFloat(sumPago));
        txtValorEmpenhado.setText(Util.parseSqlToBrFloat(sumEmp));
        // Restante and Saldo receive the same figure. Example: sumContrato 8500 and sumPago 3000
        // show 5500 in both.
        txtValorRestante.setText(Util.parseSqlToBrFloat(sumContrato - sumPago));
        txtSaldoContrato.setText(Util.parseSqlToBrFloat(sumContrato - sumPago));
    }

    /**
     * Second loader: appends the empenhos of this organ whose ID_CONVENIO equals idConvenio and
     * whose ID_LICITACAO is null. It adds them to the sums saved by preencherTabelaPagto and then
     * overwrites the same five fields.
     */
    public void preencherTabelaPagtoSemLicitação() {

        EddyConnection transacao = acesso.getEddyConexao();


        // Same columns as the contract query, but with a fixed list of four accounts instead of
        // conta. The outer query has no TIPO_DESPESA filter, while the EOA and payment subqueries
        // require E.TIPO_DESPESA = 'EMO'. Non-EMO rows therefore get their VALOR plus variations,
        // a null payment date and a paid value of 0.
        String sql = "SELECT E.ID_EMPENHO || '/' || E.ID_EXERCICIO as NUM_EMPENHO, E.DATA,  \n"
                + " e.VALOR + coalesce((select SUM(E__.VALOR) from CONTABIL_EMPENHO E__ where E__.ID_EMPENHO = E.ID_EMPENHO and E__.NUMERO = E.NUMERO\n"
                + "    	and E__.ID_ORGAO = E.ID_ORGAO and E__.ID_EXERCICIO = E.ID_EXERCICIO\n"
                + "        and (E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA = 'EOA')), 0) +\n"
                + "        coalesce((             select sum(V.VALOR)\n"
                + "             from CONTABIL_VARIACAO V\n"
                + "             LEFT JOIN CONTABIL_EVENTO ev on ev.ID_FICHA = v.ID_FICHA and ev.ID_EXERCICIO = v.ID_EXERCICIO\n"
                + "             LEFT JOIN CONTABIL_EVENTO_ITEM EI on EI.ID_EVENTO = ev.ID_EVENTO and EI.TIPO_EVENTO = ev.TIPO_EVENTO\n"
                + "             LEFT JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = EI.ID_DEBITO\n"
                + "             LEFT JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = EI.ID_CREDITO\n"
                + "             where ((PD.id_plano in ('631910000', '631990000', '632910000', '632990000') or  PC.id_plano in ('631910000', '631990000', '632910000', '632990000') ) "
                + "             or (PD.id_plano in ( '195920000', '195910000') or  PC.id_plano in ( '195920000', '195910000') ))\n"
                + "             AND V.ID_EMPENHO = E.ID_EMPENHO \n"
                + "             and V.ANO = E.ID_EXERCICIO and V.ID_ORGAO = E.ID_ORGAO\n"
                + "), 0) as VL_EMPENHO,\n"
                + "(select top 1 P.DATA from CONTABIL_PAGAMENTO P\n"
                + "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                + "	where \n"
                + "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n"
                + "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n"
                + "    E__.ID_EMPENHO = E.ID_EMPENHO and P.ANULACAO = 'N' order by P.ID_PAGTO desc) as DT_PAGTO,\n"
                + "	(select sum(P.VALOR) from CONTABIL_PAGAMENTO P\n"
                + "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                + "	where \n"
                + "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n"
                + "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n"
                + "    E__.ID_EMPENHO = E.ID_EMPENHO) as VL_PAGO, FH.ID_APLICACAO \n"
                + "FROM  CONTABIL_EMPENHO E \n"
                + "LEFT JOIN CONTABIL_FICHA_DESPESA FH ON FH.ID_FICHA = E.ID_FICHA AND FH.ID_ORGAO = E.ID_ORGAO AND FH.ID_EXERCICIO = E.ID_EXERCICIO\n"
                + "where E.ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n"
                + "AND E.ID_CONVENIO = " + Util.quotarStr(idConvenio) +"\n"
                + "AND E.ID_LICITACAO IS NULL";

        // Example: if the first loader saved sumPago 3000, and this query adds one row paid 2000,
        // the displayed paid total is 5000.
        double sumPago = sumPagoContrato;
        double sumEmp = sumEmpContrato;
        double sumContrato = 0;
        try {
            ResultSet qry = transacao.createEddyStatement().executeQuery(sql);
            while (qry.next()) {
                EddyTableModel.Row linhaAtual = eddyModelPagto.addRow();

                linhaAtual.setCellData(0, qry.getString(1));
                linhaAtual.setCellData(1, Util.parseSqlToBrDate(qry.getDate(2)));
                linhaAtual.setCellData(2, Util.parseSqlToBrFloat(qry.getDouble(3)));
                linhaAtual.setCellData(3, Util.parseSqlToBrDate(qry.getDate(4)));
                linhaAtual.setCellData(4, Util.parseSqlToBrFloat(qry.getDouble(5)));
                linhaAtual.setCellData(5, qry.getString(6));

                sumPago += qry.getDouble(5);
                sumEmp += qry.getDouble(3);
            }
            qry.getStatement().close();

            // The contract value is recomputed from totalConvenio and the reversals, exactly as in
            // the first loader, so it does not accumulate across the two calls.
            sumContrato = totalConvenio;
            sql = "select sum(e.VL_ESTORNO) from CONTABIL_CONTRATO_ESTORNO e where e.ID_CONTRATO = " + quotarStr(idContrato) + " and e.ID_ORGAO = " + quotarStr(idOrgao);
            qry = transacao.createEddyStatement().executeQuery(sql);
            qry.next();
            double vlEstorno = qry.getDouble(1);
            qry.getStatement().close();
            sumContrato -= vlEstorno;

        } catch (Exception e) {
            e.printStackTrace();
            Util.mensagemErro("Falha ao preencher a tabela 'Pagamentos e Empenhos'");
        }
        // These writes replace the first loader's text, so what the user sees comes from this
        // call.
        txtValorContrato.setText(Util.parseSqlToBrFloat(sumContrato));
        txtValorPago.setText(Util.parseSqlToBrFloat(sumPago));
        txtValorEmpenhado.setText(Util.parseSqlToBrFloat(sumEmp));
        txtValorRestante.setText(Util.parseSqlToBrFloat(sumContrato - sumPago));
        txtSaldoContrato.setText(Util.parseSqlToBrFloat(sumContrato - sumPago));

    }

    /**
     * Returns the sum of VALOR over contracts whose first 8 characters of ID_CONTRATO equal
     * idContrato, plus the sum of VL_REAJUSTE under the same rule. If either SQL call throws, it
     * reports the error and returns 0.
     */
    private double getVlContrato() {
        try {
            double total = 0;
            String sql = "select sum(c.VALOR) \n"
                    + "from CONTABIL_CONTRATO c \n"
                    + "where substring(c.ID_CONTRATO, 1, 8) = " + Util.quotarStr(idContrato) + "\n"
                    + "and c.ID_ORGAO=" + Util.quotarStr(idOrgao);

            // Runs through acesso.createEddyStatement, not through a transaction from acesso.
            ResultSet qry = acesso.createEddyStatement().executeQuery(sql);
            qry.next();
            double vlContrato = qry.getDouble(1);
            qry.getStatement().close();

            sql = "select sum(VL_REAJUSTE) \n"
                    + "from CONTABIL_CONTRATO_REAJUSTE \n"
                    + "where ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n"
                    + "and substring(ID_CONTRATO, 1, 8) = " + Util.quotarStr(idContrato);
            qry = acesso.createEddyStatement().executeQuery(sql);
            qry.next();
            double vlReajuste = qry.getDouble(1);
            qry.getStatement().close();

            // Example: contracts 50000 and adjustments 5000 give 55000. With no matching rows,
            // both SUMs are NULL and read as 0, so the total is 0.
            total = vlContrato + vlReajuste;

            return total;
        } catch (SQLException ex) {
            erro("Falha ao obter valor do contrato.", ex);
            return 0;
        }
    }

    /**
     * Runs on its own transaction from acesso.novaTransacao, which the finally block closes. It
     * returns 0.0 when idContrato is null or when an exception reaches the outer catch.
     */
    private Double calcularSaldoContrato() {

        // calcula o saldo: valor em aberto das RCMS menos o valor já empenhado do contrato
        Double saldoConvenio = 0.0;
        try {
            EddyConnection c = acesso.novaTransacao();
            try {
                String sql = "select coalesce(sum(VALOR), 0) from CONTABIL_CONTRATO"
                        + " where ID_CONTRATO like " + quotarStr(idContrato + "%") + " and ID_ORGAO = " + quotarStr(idOrgao);

                // Amount still open on RCMS for this organ, fiscal year and contract, with null
                // passed as the fourth argument. It is read on the new transaction c.
                double vl_rcms_aberto = Funcao.getVlRcmsAberto(c, idOrgao, idExercicio, null, idContrato);
           
                String conta= ""; 
                // The account list is read through acesso.getEddyConexao(), while the empenho
                // query below runs on c.
                EddyConnection transacao = acesso.getEddyConexao();
                if (idExercicio.intValue() >= 2017) {
                            conta = Funcao.getListaContaCorrente(transacao, "17", idExercicio);       
                } else{ conta = "'631990000', '632910100'" ; } // lista fixa de contas para exercícios anteriores
                
                if (idContrato != null) {
                        // Repeats the empenho-value expression and the contract join from
                        // preencherTabelaPagto, up to VL_EMPENHO only. Keep the two in step, or
                        // the saldo and the table will add up different empenhos.
                        sql = "select distinct\n"
                    + "	E.ID_EMPENHO || '/' || E.ID_EXERCICIO as NUM_EMPENHO,\n"
                    + "	E.DATA,\n"
                    + "    E.VALOR + coalesce((select SUM(E__.VALOR) from CONTABIL_EMPENHO E__ where E__.ID_EMPENHO = E.ID_EMPENHO and E__.NUMERO = E.NUMERO\n"
                    + "    	and E__.ID_ORGAO = E.ID_ORGAO and E__.ID_EXERCICIO = E.ID_EXERCICIO\n"
                    + "        and (E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA = 'EOA')), 0) +\n"
                    + "        coalesce((              select sum(V.VALOR)\n"
                    + "             from CONTABIL_VARIACAO V\n"
                    + "             LEFT JOIN CONTABIL_EVENTO ev on ev.ID_FICHA = v.ID_FICHA and ev.ID_EXERCICIO = v.ID_EXERCICIO\n"
                    + "             LEFT JOIN CONTABIL_EVENTO_ITEM EI on EI.ID_EVENTO = ev.ID_EVENTO and EI.TIPO_EVENTO = ev.TIPO_EVENTO\n"
                    + "             LEFT JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = EI.ID_DEBITO\n"
                    + "             LEFT JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = EI.ID_CREDITO\n"
                    + "             where ((PD.id_plano in (" + conta + ") or  PC.id_plano in (" + conta + ") ) "
                    + "             or (PD.id_plano in ( '195920000', '195910000') or  PC.id_plano in ( '195920000', '195910000') ))\n"
                    + "             AND V.ID_EMPENHO = E.ID_EMPENHO \n"
                    + "             and V.ANO = E.ID_EXERCICIO and V.ID_ORGAO = E.ID_ORGAO\n"
                    + "), 0) as VL_EMPENHO\n"
                            + "from CONTABIL_CONTRATO C\n"
                            + "left join CONTABIL_EMPENHO E on substring(E.ID_CONTRATO from 1 for 8) = substring(C.ID_CONTRATO from 1 for 8) and\n"
                            + "	E.ID_ORGAO = C.ID_ORGAO and E.TIPO_DESPESA in ('EMO')\n"
                            + "where C.ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n"
                            + "and C.ID_CONTRATO like " + Util.quotarStr(Util.desmascarar("'", idContrato) + "%") + "\n"
                            + "order by 1, 2";
                    
                double sumEmp = 0; 
                 try {
                            ResultSet qry = c.createEddyStatement().executeQuery(sql);
                            while (qry.next()) {
                                // Column 3 is VL_EMPENHO. SQL NULL from an unmatched LEFT JOIN
                                // reads as 0.
                                sumEmp +=  qry.getDouble(3);
                            }
                        } catch (Exception ex) {
                            erro("Falha ao calcular saldo do contrato. Erro: " + ex.getMessage(), "ERRO");
                        }
                       // Example: 20000 open on RCMS and 12000 already committed give a saldo of
                       // 8000.
                       saldoConvenio = (vl_rcms_aberto - sumEmp);
                }
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return saldoConvenio;
    }

    /**
     * Stores the id in idContrato, the field that drives the contract queries and the checks in
     * formComponentShown.
     */
    public void setIdCovenio(String idCovenio) {
        this.idContrato = idCovenio;

    }

    /**
     * Must be called before the panel is shown, since both loaders unbox this value.
     */
    public void setTotalConvenio(Double totalConvenio) {
        this.totalConvenio = totalConvenio;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrlPagto = new JScrollPane();
        jLabel51 = new JLabel();
        txtValorEmpenhado = new EddyNumericField();
        jLabel60 = new JLabel();
        txtValorPago = new EddyNumericField();
        jLabel42 = new JLabel();
        txtValorRestante = new EddyNumericField();
        jLabel47 = new JLabel();
        txtSaldoContrato = new EddyNumericField();
        jLabel41 = new JLabel();
        txtValorContrato = new EddyNumericField();

        setBackground(new Color(255, 255, 255));
        // Each time the panel becomes visible, both queries run again and the table is rebuilt.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        // Style 1 is the value of Font.BOLD. Every label and field in this form uses it.
        jLabel51.setFont(new Font("Dialog", 1, 11));
        jLabel51.setForeground(new Color(0, 0, 153));
        jLabel51.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel51.setText("Total Empenhado:");

        txtValorEmpenhado.setEditable(false);
        txtValorEmpenhado.setForeground(new Color(0, 0, 102));
        txtValorEmpenhado.setFont(new Font("Dialog", 1, 11));
        txtValorEmpenhado.setName(""); // NOI18N

        jLabel60.setFont(new Font("Dialog", 1, 11));
        jLabel60.setForeground(new Color(0, 0, 153));
        jLabel60.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel60.setText("Valor Pago:");

        txtValorPago.setEditable(false);
        txtValorPago.setForeground(new Color(0, 0, 102));
        txtValorPago.setFont(new Font("Dialog", 1, 11));
        txtValorPago.setName(""); // NOI18N

        jLabel42.setFont(new Font("Dialog", 1, 11));
        jLabel42.setForeground(new Color(102, 0, 0));
        jLabel42.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel42.setText("Valor Restante:");

        txtValorRestante.setEditable(false);
        txtValorRestante.setForeground(new Color(102, 0, 0));
        txtValorRestante.setFont(new Font("Dialog", 1, 11));
        txtValorRestante.setName(""); // NOI18N

        jLabel47.setFont(new Font("Dialog", 1, 11));
        jLabel47.setText("Saldo do Contrato:");

        txtSaldoContrato.setEditable(false);
        txtSaldoContrato.setFont(new Font("Dialog", 1, 11));
        // This is the only field given a non-empty name.
        txtSaldoContrato.setName("VALOR"); // NOI18N

        jLabel41.setFont(new Font("Dialog", 1, 11));
        jLabel41.setText("Valor do Contr. + Adit.:");

        txtValorContrato.setEditable(false);
        txtValorContrato.setFont(new Font("Dialog", 1, 11));
        txtValorContrato.setName(""); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Lays the labels and fields out in one row, with the scroll pane on its own row
        // stretching to the panel width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel41)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtValorContrato, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel51)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtValorEmpenhado, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel60, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtValorPago, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel42)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtValorRestante, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel47)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSaldoContrato, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(19, Short.MAX_VALUE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(scrlPagto, -1, 1067, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        // Makes the saldo, contract-value and committed fields share one width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {txtSaldoContrato, txtValorContrato, txtValorEmpenhado});

        // The gap of 568 pushes the totals row to the bottom. The scroll pane starts 22 pixels
        // from the top and stops 56 pixels above the bottom, leaving room for that row.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(568, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel42)
                    .addComponent(txtValorRestante, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel51)
                    .addComponent(txtValorEmpenhado, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel60)
                    .addComponent(txtValorPago, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel41)
                    .addComponent(txtValorContrato, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel47)
                    .addComponent(txtSaldoContrato, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(22, 22, 22))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(22, 22, 22)
                    .addComponent(scrlPagto, -1, 534, Short.MAX_VALUE)
                    .addGap(56, 56, 56)))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs on each show of the panel and decides whether to load.
     */
    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // A null contract only triggers an alert. Loading still runs: the first loader skips its
        // query and zeroes the totals, and the second still lists convenio empenhos.
        if (idContrato == null) {
            Util.mensagemAlerta("Para consultas de pagamentos e empenhos referente a licitação, favor selecioná-la.");
        } else {
            // A blank contract id stops here, so neither loader runs and the table keeps its
            // previous rows.
            if (idContrato.trim().isEmpty()) {
                Util.mensagemAlerta("Selecione uma licitação, para consultar pagamentos e empenhos");
                return;
            }
        }

        // The order is required: this call clears the table and saves the sums that the next call
        // appends to and adds onto.
        preencherTabelaPagto();
        preencherTabelaPagtoSemLicitação();
    }//GEN-LAST:event_formComponentShown

}
