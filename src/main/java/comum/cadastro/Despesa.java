package comum.cadastro;

import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/** Estrutura da despesa: a máscara do código (elemento/sub-elemento) e o desenho dos nós da árvore. */
public class Despesa {

    public static String mascara = "#.#.##.##.##";
    public static TreeCellRenderer renderizar = new DefaultTreeCellRenderer();
}
