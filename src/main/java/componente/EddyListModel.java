package componente;

import javax.swing.DefaultListModel;

/** Modelo de lista de textos (DlgLista). */
public class EddyListModel extends DefaultListModel<String> {
}
