/*
 * Shows one quotation item as a grid panel: a header row, then one row of four cells per supplier
 * added through adicionarFornecedor. The unit price is derived from the total and the item
 * quantity. The total field is read-only, and the winner label comes from the flag the caller
 * passes. Leaving the unit-price field or pressing Enter in it hands this panel and that supplier
 * to RCMSCotacao.gravarValor.
 */
package comum.rcms;

import componente.Util;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A cotação de um item da RCMS: uma linha por fornecedor, com o preço unitário e o total; o vencedor é o menor total. */
public class ItemFornecedor extends JPanel {

    /** Saldos a respeitar: {saldo, valor}; quem chama compara os dois. */
    public interface ObterSaldos {

        double[] obter();
    }

    final int id_regrcms;
    /**
     * This quantity divides each supplier's total to get the unit price shown.
     */
    final double quantidade;
    private final ArrayList<FornecedorValor> fornecedores = new ArrayList<>();

    ItemFornecedor(final RCMSCotacao cotacao, int id_regrcms, double quantidade, String titulo) {
        this.id_regrcms = id_regrcms;
        this.quantidade = quantidade;
        setBorder(BorderFactory.createTitledBorder(titulo));
        // Zero rows lets the grid grow by four cells at a time, so every add must come in groups
        // of four; the empty fourth header cell sits over the winner column.
        setLayout(new GridLayout(0, 4, 5, 2));
        add(new JLabel("Fornecedor"));
        add(new JLabel("Valor unitário"));
        add(new JLabel("Total"));
        add(new JLabel(""));
    }

    void adicionarFornecedor(final RCMSCotacao cotacao, final FornecedorValor f, double valor, boolean vencedor) {
        fornecedores.add(f);
        f.txtTotal.setEditable(false);
        // The name carries the supplier key, for example UNITARIO_12.
        f.txtUnitario.setName("UNITARIO_" + f.getChave());
        // A total of 150 for quantity 3 shows 50; quantity 0 shows 0 instead of the Infinity or
        // NaN that dividing by zero would give.
        f.txtUnitario.setValue(quantidade == 0 ? 0 : valor / quantidade);
        f.txtTotal.setValue(valor);
        f.lblVencedor.setText(vencedor ? "Vencedor" : "");
        // Both focus loss and Enter call gravarValor, so pressing Enter and then leaving the field
        // calls it twice.
        f.txtUnitario.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                cotacao.gravarValor(ItemFornecedor.this, f);
            }
        });
        f.txtUnitario.addActionListener(e -> cotacao.gravarValor(ItemFornecedor.this, f));
        // These four adds fill one grid row in header order: name, unit price, total and winner.
        add(new JLabel(f.getChave() + " - " + Util.extrairStr(f.nome)));
        add(f.txtUnitario);
        add(f.txtTotal);
        add(f.lblVencedor);
    }

    public void obterFocoNoPrimeiroFornecedor() {
        // With no suppliers added, nothing gets focus.
        if (!fornecedores.isEmpty()) {
            fornecedores.get(0).txtUnitario.requestFocusInWindow();
        }
    }

    public ArrayList<FornecedorValor> getFornecedores() {
        // The panel's own list is returned, so changes to it change the panel's supplier list.
        return fornecedores;
    }
}
