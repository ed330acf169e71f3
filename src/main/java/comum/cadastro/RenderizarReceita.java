/*
 * Draws receita tree nodes with the default renderer, then replaces the icon by depth. Level 1
 * gets leg_0 and deeper nodes get leg_1, while the root and values that are not
 * DefaultMutableTreeNode keep the default icon.
 */
package comum.cadastro;

import java.awt.Component;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/** Nós da árvore de receitas: o ícone da legenda pelo nível (leg_0 categoria, leg_1 os demais). */
public class RenderizarReceita extends DefaultTreeCellRenderer {

    private final ImageIcon categoria = new ImageIcon(getClass().getResource("/img/leg_0.png"));
    private final ImageIcon subCategoria = new ImageIcon(getClass().getResource("/img/leg_1.png"));

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Called first so the text, colours and selection state are set before the icon is
        // swapped.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) value).getLevel() > 0) {
            setIcon(((DefaultMutableTreeNode) value).getLevel() == 1 ? categoria : subCategoria);
        }
        return this;
    }
}
