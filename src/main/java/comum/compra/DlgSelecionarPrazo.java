/*
 * Builds a modal dialog for choosing a delivery term and a payment delay in days, then hands both
 * to the caller's callback. The combo is filled from a query on CONTABIL_CONTRATO_PRAZO for the
 * given organ. The item whose id equals idPrazo is preselected. The days field is editable only
 * when prazoPgto is true. Confirm checks the days, closes the dialog and then calls the callback.
 * Cancel and closing the window only dispose the dialog.
 */
package comum.compra;

import componente.Acesso;
import componente.Util;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Escolhe o prazo de entrega (CONTABIL_CONTRATO_PRAZO do órgão) e a previsão de pagamento em dias após a entrega; esta só
 * se edita quando prazoPgto. Confirmar entrega os dois ao callback (null quando vazios).
 */
public class DlgSelecionarPrazo extends JDialog {

    public interface Callback {

        void setPrazo(Integer id_prazo_entrega, Integer prazo_pagto);
    }

    public DlgSelecionarPrazo(Window dono, Acesso acesso, String orgao, Integer idPrazo, Callback callback, Integer prevPgto, boolean prazoPgto) {
        super(dono, "Prazos de entrega e pagamento", ModalityType.APPLICATION_MODAL);
        JComboBox<String> txtPrazo = new JComboBox<>();
        txtPrazo.setName("ID_PRAZO");
        // This blank first entry stands for no term, and Confirm turns it into a null id.
        txtPrazo.addItem("");
        for (Object[] l : acesso.getVector("SELECT ID_PRAZO, DESCRICAO FROM CONTABIL_CONTRATO_PRAZO WHERE ID_ORGAO = " + Util.quotarStr(orgao) + " ORDER BY ID_PRAZO")) {
            // Items read "id - description", and Confirm gets the id back by splitting on " - ",
            // so "3 - Thirty days" gives 3; this text format must not change.
            txtPrazo.addItem(l[0] + " - " + Util.extrairStr(l[1]));
            if (idPrazo != null && idPrazo.equals(l[0])) {
                // The row just added is the last index, so a match selects it; with no match the
                // blank entry stays selected.
                txtPrazo.setSelectedIndex(txtPrazo.getItemCount() - 1);
            }
        }
        JTextField txtPrevPgto = new JTextField(prevPgto == null ? "" : prevPgto.toString(), 5);
        txtPrevPgto.setName("PREV_PGTO");
        // Even when disabled, the field is still read on Confirm, so a prefilled prevPgto still
        // reaches the callback.
        txtPrevPgto.setEnabled(prazoPgto);
        JPanel campos = new JPanel(new GridLayout(2, 2, 4, 4));
        campos.add(new JLabel("Prazo de entrega:"));
        campos.add(txtPrazo);
        campos.add(new JLabel("Pagamento (dias após a entrega):"));
        campos.add(txtPrevPgto);
        JButton btnOk = new JButton("Confirmar");
        btnOk.addActionListener(e -> {
            String prazo = (String) txtPrazo.getSelectedItem();
            String dias = txtPrevPgto.getText().trim();
            // An empty field is allowed and becomes null; any other non-integer text keeps the
            // dialog open.
            if (!dias.isEmpty() && !Util.isInteger(dias)) {
                Util.mensagemAlerta("Informe o número de dias do pagamento.");
                return;
            }
            // The dialog is disposed before the callback runs.
            dispose();
            callback.setPrazo(prazo == null || prazo.isEmpty() ? null : Integer.valueOf(prazo.split(" - ")[0]),
                    dias.isEmpty() ? null : Integer.valueOf(dias));
        });
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.addActionListener(e -> dispose());
        JPanel botoes = new JPanel();
        botoes.add(btnOk);
        botoes.add(btnCancelar);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(dono);
    }
}
