/*
 * A one-checkbox menu panel for the contract list. Toggling "Mostrar aditivos" rewrites the list's
 * extra SQL condition and reloads its grid, so rows that have an ID_PARENTE are shown only while
 * the box is checked. The checkbox is exposed so other code can read or set it.
 */
package comum.cadastro;

import componente.Acesso;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Submenu da lista de contratos: "Mostrar aditivos" inclui na lista os aditivos (linhas com ID_PARENTE). */
public class ContratoMnu extends JPanel {

    private final Contrato contrato;
    private final JCheckBox ckMostrarAditivo = new JCheckBox("Mostrar aditivos");

    public ContratoMnu(Contrato contrato, Acesso acesso, String id_orgao, String titulo, String empresa) {
        this.contrato = contrato;
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setOpaque(false);
        ckMostrarAditivo.setFont(new Font("Dialog", 0, 11));
        ckMostrarAditivo.setBackground(new Color(255, 255, 255));
        ckMostrarAditivo.setOpaque(false);
        ckMostrarAditivo.addActionListener(e -> ckMostrarAditivoActionPerformed());
        add(ckMostrarAditivo);
    }

    private void ckMostrarAditivoActionPerformed() {
        // Unchecked adds " AND C.ID_PARENTE is NULL" to the list's query, and checked clears the
        // condition; the grid is reloaded right away.
        contrato.sqlCondExtra = ckMostrarAditivo.isSelected() ? "" : " AND C.ID_PARENTE is NULL";
        contrato.preencherGrid();
    }

    public JCheckBox getCkMostrarAditivo() {
        return ckMostrarAditivo;
    }
}
