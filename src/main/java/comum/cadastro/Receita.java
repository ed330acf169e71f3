package comum.cadastro;

import javax.swing.tree.TreeCellRenderer;

/** Estrutura da receita: a máscara do código (FichaReceitaCad a troca a partir de 2018) e o desenho dos nós da árvore. */
public class Receita {

    public static String mascara = "0.0.0.0.00.00.00";
    public static TreeCellRenderer renderizar = new RenderizarReceita();
}
