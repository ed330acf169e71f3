/*
 * Row of two link labels for the dotação reservation list: Imprimir opens a new print dialog for
 * the given organ and exercise, and Estorno hands the work to the list's own fazerEstorno. The
 * labels sit left-aligned with a 12-pixel gap and no vertical gap, on a transparent panel.
 */
package comum.cadastro.reservadotacao2;

import componente.Acesso;
import componente.EddyLinkLabel;
import comum.DlgImprimirReserva;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JPanel;

/** Submenu da lista de reservas de dotação: impressão e estorno de fim de exercício. */
public class ReservaDotacao2Mnu extends JPanel {

    public ReservaDotacao2Mnu(Acesso acesso, String idOrgao, int idExercicio, int versao, ReservaDotacao2 lista, String usuario) {
        super(new FlowLayout(FlowLayout.LEFT, 12, 0));
        setOpaque(false);
        EddyLinkLabel lblImprimir = new EddyLinkLabel();
        lblImprimir.setText("Imprimir");
        lblImprimir.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A new dialog is created on each click.
                new DlgImprimirReserva(acesso, idOrgao, idExercicio).setVisible(true);
            }
        });
        EddyLinkLabel lblEstorno = new EddyLinkLabel();
        lblEstorno.setText("Estorno");
        lblEstorno.setToolTipText("Estorna as reservas sem adjudicação no último dia útil do exercício");
        lblEstorno.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                lista.fazerEstorno();
            }
        });
        add(lblImprimir);
        add(lblEstorno);
    }
}
