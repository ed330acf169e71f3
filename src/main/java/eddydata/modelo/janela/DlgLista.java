/*
 * Shows a list of strings in a dialog and reports the user's choice once through a callback: a
 * double click, Enter and OK pass the selected index, while Escape and Cancelar pass -1.
 */
package eddydata.modelo.janela;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/** Lista para escolher um item; o callback recebe o índice escolhido, ou -1 se cancelada. */
public class DlgLista extends JDialog {

    public interface Callback {

        /**
         * Receives -1 on cancel, and also when nothing is selected, since JList.getSelectedIndex()
         * then returns -1.
         */
        void acao(int indice);
    }

    private final JList<String> lista;
    private final Callback callback;

    public DlgLista(Frame dono, boolean modal, ListModel<String> modelo, Callback callback, String titulo) {
        super(dono, titulo, modal);
        this.callback = callback;
        lista = new JList<>(modelo);
        // Preselecting the first item lets Enter or OK return 0 without a click.
        lista.setSelectedIndex(0);
        lista.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    escolher(lista.getSelectedIndex());
                }
            }
        });
        lista.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    escolher(lista.getSelectedIndex());
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    escolher(-1);
                }
            }
        });
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> escolher(lista.getSelectedIndex()));
        JButton cancelar = new JButton("Cancelar");
        cancelar.addActionListener(e -> escolher(-1));
        JPanel botoes = new JPanel();
        botoes.add(ok);
        botoes.add(cancelar);
        getContentPane().add(new JScrollPane(lista), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        // Closing through the title bar disposes the dialog without calling the callback.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(400, 300);
        setLocationRelativeTo(dono);
    }

    /**
     * Disposes first, so a modal dialog is already closed when the callback runs.
     */
    private void escolher(int indice) {
        dispose();
        callback.acao(indice);
    }
}
