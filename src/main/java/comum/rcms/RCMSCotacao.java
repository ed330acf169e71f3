/*
 * Shows one quote panel per RCMS item and keeps RCMS_FORNECE_ITEM in step with what is typed.
 * exibirItensFornecedores builds the panels from the database. Each typed unit price goes through
 * gravarValor, which stores quantity × unit, runs reprocessarVencedores and then atualizarCotacao.
 * The database, not the panels, holds the values and winner flags, so each refresh reads them
 * back. alterando_valor_cotacao is shared state that keeps a write from starting while another is
 * in progress.
 */
package comum.rcms;

import componente.EddyNumericField;
import componente.Util;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Aba "Cotação" da RCMS: o valor de cada fornecedor da RCMS (RCMS_FORNECEDOR) para cada item (RCMS_ITEM), gravado em
 * RCMS_FORNECE_ITEM; o menor valor do item é o vencedor (VENCEDOR = 'S') e os vencedores somam o total geral.
 */
public class RCMSCotacao extends JPanel {

    JPanel pnlItemFornecedor;
    public EddyNumericField txtTotalGeral = new EddyNumericField();
    /**
     * Panels keyed by the RCMS_ITEM id, so reprocessarVencedores can refresh the winner labels of
     * every item shown.
     */
    HashMap<Integer, ItemFornecedor> itensFornecedores = new HashMap<>();
    /**
     * Set only while gravarValor writes. Any gravarValor call made meanwhile, such as one
     * triggered by the field updates it makes, returns without doing anything.
     */
    boolean alterando_valor_cotacao;

    private final RCMSCad rcms;
    private final boolean arredondarItens;
    /**
     * When set, and the RCMS uses a despesa ficha, a quote that takes the winners' total over the
     * ficha balance is undone.
     */
    private boolean verificarSaldo;
    private boolean insercao;
    private final JLabel lblSaldoFicha = new JLabel();

    public RCMSCotacao(RCMSCad rcms, boolean arredondarItens) {
        this.rcms = rcms;
        this.arredondarItens = arredondarItens;
        setLayout(new BorderLayout());
        pnlItemFornecedor = new JPanel();
        pnlItemFornecedor.setLayout(new BoxLayout(pnlItemFornecedor, BoxLayout.Y_AXIS));
        JPanel topo = new JPanel(new BorderLayout()); // os itens na altura que pedem, de cima para baixo
        topo.add(pnlItemFornecedor, BorderLayout.NORTH);
        add(new JScrollPane(topo), BorderLayout.CENTER);
        JPanel rodape = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rodape.add(lblSaldoFicha);
        rodape.add(new JLabel("Total geral:"));
        txtTotalGeral.setEditable(false);
        txtTotalGeral.setName("TOTAL_GERAL");
        rodape.add(txtTotalGeral);
        add(rodape, BorderLayout.SOUTH);
    }

    public void setVerificarSaldo(boolean verificarSaldo) {
        this.verificarSaldo = verificarSaldo;
    }

    public void setIsInsercao(boolean insercao) {
        this.insercao = insercao;
    }

    /**
     * The same three-column key is used by every query against this RCMS, so rows of other RCMS,
     * órgãos or exercícios are never touched.
     */
    private String filtroRcms() {
        return "ID_RCMS = " + rcms.getId_rcms() + " AND ID_ORGAO = " + Util.quotarStr(rcms.id_orgao) + " AND ID_EXERCICIO = " + rcms.id_exercicio;
    }

    /** Monta um painel de cotação por item, na ordem dada (ids de RCMS_ITEM). */
    public void exibirItensFornecedores(ArrayList<Integer> idRegrcms) {
        // Rebuilds from scratch; without the clear, the map would keep panels of items no longer
        // passed in.
        pnlItemFornecedor.removeAll();
        itensFornecedores.clear();
        // The replace puts the RF. prefix on the second and third conditions; the first gets it
        // from the literal "RF." before the filter.
        Vector<Object[]> fornecedores = rcms.acesso.getVector("SELECT RF.ID_FORNECEDOR, F.NOME FROM RCMS_FORNECEDOR RF\n"
                + "LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = RF.ID_FORNECEDOR AND F.ID_ORGAO = RF.ID_ORGAO\n"
                + "WHERE RF." + filtroRcms().replace(" AND ", " AND RF.") + " ORDER BY RF.ID_FORNECEDOR");
        for (Integer id : idRegrcms) {
            Vector<Object[]> item = rcms.acesso.getVector("SELECT QUANTIDADE, UNIDADE, DESCRICAO FROM RCMS_ITEM WHERE ID_REGRCMS = " + id);
            // An id with no RCMS_ITEM row gets no panel and no map entry.
            if (item.isEmpty()) {
                continue;
            }
            double qtd = Util.extrairDouble(item.get(0)[0]);
            ItemFornecedor it = new ItemFornecedor(this, id, qtd, Util.parseSqlToBrFloat(qtd) + " " + Util.extrairStr(item.get(0)[1])
                    + " - " + Util.extrairStr(item.get(0)[2]));
            // Existing quotes for this item, keyed by fornecedor id, so the loop below can find
            // each one directly.
            HashMap<Integer, Object[]> valores = new HashMap<>();
            for (Object[] v : rcms.acesso.getVector("SELECT ID_FORNECEDOR, VALOR, VENCEDOR FROM RCMS_FORNECE_ITEM WHERE ID_REGRCMS = " + id)) {
                valores.put(Util.extrairInteiro(v[0]), v);
            }
            // Every fornecedor of the RCMS gets a line, in id order. One with no stored quote
            // starts at 0 and is not the winner.
            for (Object[] f : fornecedores) {
                int idf = Util.extrairInteiro(f[0]);
                Object[] v = valores.get(idf);
                it.adicionarFornecedor(this, new FornecedorValor(idf, Util.extrairStr(f[1])), v == null ? 0 : Util.extrairDouble(v[1]),
                        v != null && "S".equals(v[2]));
            }
            itensFornecedores.put(id, it);
            pnlItemFornecedor.add(it);
        }
        pnlItemFornecedor.revalidate();
        pnlItemFornecedor.repaint();
        // The total shown is recomputed from the database, not from the panels just built.
        atualizarTotal();
    }

    /** Grava o total (quantidade x unitário) do fornecedor no item e refaz o vencedor; acima do saldo da ficha, desfaz. */
    void gravarValor(ItemFornecedor item, FornecedorValor f) {
        if (alterando_valor_cotacao) {
            return;
        }
        // An unreadable unit price counts as 0, which removes this fornecedor's quote for the
        // item.
        double unitario;
        try {
            unitario = f.txtUnitario.getDoubleValue();
        } catch (ParseException e) {
            unitario = 0;
        }
        double total = item.quantidade * unitario;
        // Rounding example: 3 × 0.333 = 0.9990000000000001 → 99.9… → 100 → 1.00. With truncation,
        // the 0.00001 lifts 100 × 0.29 = 28.999999999999996 past 29.00, so the value is not cut to
        // 28.99.
        total = arredondarItens ? Math.round(total * 100) / 100.0 : Util.truncarValor(total + 0.00001, 2);
        Object anterior = rcms.acesso.getPrimeiroValorStr(rcms.acesso.getEddyConexao(), "SELECT VALOR FROM RCMS_FORNECE_ITEM WHERE ID_REGRCMS = "
                + item.id_regrcms + " AND ID_FORNECEDOR = " + f.getChave());
        // If the stored value already equals the new total, nothing is written and the winners are
        // left as they are.
        if (Util.extrairDouble(anterior) == total) {
            return;
        }
        alterando_valor_cotacao = true;
        try {
            gravar(item.id_regrcms, f.getChave(), total);
            reprocessarVencedores();
            if (verificarSaldo && rcms.usarFichaDespesa) {
                // Two balances come back. The winners' new total must fit within both, or the
                // previous value is written back and the unit price is shown as previous ÷
                // quantity, with 0 when the quantity is 0.
                double[] s = rcms.obterSaldosFicha.obter();
                double vl = totalVencedores();
                if (vl > s[0] || vl > s[1]) {
                    Util.mensagemAlerta("Saldo insuficiente na ficha para esta cotação.");
                    gravar(item.id_regrcms, f.getChave(), Util.extrairDouble(anterior));
                    reprocessarVencedores();
                    total = Util.extrairDouble(anterior);
                    f.txtUnitario.setValue(item.quantidade == 0 ? 0 : total / item.quantidade);
                }
            }
            f.txtTotal.setValue(total);
            atualizarVencedores(item);
            atualizarCotacao();
        } finally {
            alterando_valor_cotacao = false;
        }
    }

    /**
     * Delete then insert replaces the row. A value of 0 or less leaves no row at all. New rows
     * start with VENCEDOR 'N' until reprocessarVencedores picks the winner.
     */
    private void gravar(int id_regrcms, int id_fornecedor, double valor) {
        rcms.acesso.executarSQL("DELETE FROM RCMS_FORNECE_ITEM WHERE ID_REGRCMS = " + id_regrcms + " AND ID_FORNECEDOR = " + id_fornecedor);
        if (valor > 0) {
            if (!rcms.acesso.executarSQL("INSERT INTO RCMS_FORNECE_ITEM (ID_REGRCMS, ID_EXERCICIO, ID_ORGAO, ID_RCMS, ID_FORNECEDOR, VALOR, VENCEDOR) VALUES ("
                    + id_regrcms + ", " + rcms.id_exercicio + ", " + Util.quotarStr(rcms.id_orgao) + ", " + rcms.getId_rcms() + ", " + id_fornecedor
                    + ", " + valor + ", 'N')")) {
                Util.erro("Falha ao gravar a cotação.", rcms.acesso.getUltimaMensagem());
            }
        }
    }

    private double totalVencedores() {
        return comum.Funcao.getCalculoTotalRcms(rcms.acesso.getEddyConexao(), rcms.getId_rcms(), rcms.id_orgao, rcms.id_exercicio);
    }

    private void atualizarVencedores(ItemFornecedor item) {
        Vector<Object[]> v = rcms.acesso.getVector("SELECT ID_FORNECEDOR FROM RCMS_FORNECE_ITEM WHERE VENCEDOR = 'S' AND ID_REGRCMS = " + item.id_regrcms);
        // -1 matches no fornecedor id, so an item without a winner shows no label.
        int vencedor = v.isEmpty() ? -1 : Util.extrairInteiro(v.get(0)[0]);
        for (FornecedorValor f : item.getFornecedores()) {
            f.lblVencedor.setText(f.getChave() == vencedor ? "Vencedor" : "");
        }
    }

    private void atualizarTotal() {
        txtTotalGeral.setValue(totalVencedores());
    }

    /** Recalcula o total geral e os saldos da RCMS depois de uma mudança nos itens ou nos fornecedores. */
    public void atualizarCotacao() {
        // With id 0 there is no stored RCMS to total, so neither the total nor the balances are
        // touched.
        if (rcms.getId_rcms() == 0) {
            return;
        }
        atualizarTotal();
        rcms.calcularSaldo();
    }

    /** Em cada item, o vencedor é o fornecedor de menor valor cotado (o de menor id no empate). */
    public void reprocessarVencedores() {
        // All flags are reset first, so a fornecedor that lost its lowest price in this change
        // does not stay marked.
        rcms.acesso.executarSQL("UPDATE RCMS_FORNECE_ITEM SET VENCEDOR = 'N' WHERE " + filtroRcms());
        // The order puts each item's cheapest quote first. Example: F3 = 50, F1 = 50, F2 = 40
        // sorts as F2, F1, F3, so F2 wins; without F2, the 50 tie goes to F1. Zero values never
        // appear here.
        Vector<Object[]> itens = rcms.acesso.getVector("SELECT ID_REGRCMS, ID_FORNECEDOR FROM RCMS_FORNECE_ITEM WHERE " + filtroRcms()
                + " AND VALOR > 0 ORDER BY ID_REGRCMS, VALOR, ID_FORNECEDOR");
        // Starts below any id, so the first row always opens a new item.
        int anterior = Integer.MIN_VALUE;
        for (Object[] l : itens) {
            int item = Util.extrairInteiro(l[0]);
            if (item != anterior) {
                rcms.acesso.executarSQL("UPDATE RCMS_FORNECE_ITEM SET VENCEDOR = 'S' WHERE ID_REGRCMS = " + item + " AND ID_FORNECEDOR = " + l[1]
                        + " AND " + filtroRcms());
                anterior = item;
            }
        }
        for (ItemFornecedor it : itensFornecedores.values()) {
            atualizarVencedores(it);
        }
    }

    /** RCMS de serviço: depois de gravada, os vencedores de seus itens seguem os valores cotados. */
    public void processarServicoFornecedor() {
        reprocessarVencedores();
    }

    public void atualizaSaldoFichaCotacoes(double saldo) {
        lblSaldoFicha.setText("Saldo da ficha: " + Util.parseSqlToBrFloat(saldo) + "   ");
    }
}
