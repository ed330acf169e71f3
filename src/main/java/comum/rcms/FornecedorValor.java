package comum.rcms;

import componente.EddyNumericField;

/** Um fornecedor na cotação de um item: seu preço unitário e o total cotado (RCMS_FORNECE_ITEM.VALOR). */
public class FornecedorValor {

    private final Integer chave;
    final String nome;
    final EddyNumericField txtUnitario = new EddyNumericField();
    final EddyNumericField txtTotal = new EddyNumericField();
    final javax.swing.JLabel lblVencedor = new javax.swing.JLabel();

    FornecedorValor(Integer chave, String nome) {
        this.chave = chave;
        this.nome = nome;
    }

    /** O id do fornecedor. */
    public Integer getChave() {
        return chave;
    }
}
