/*
 * Lets the user choose the SIOPS block of one ficha de despesa and writes it to
 * CONTABIL_FICHA_DESPESA.ID_SIOPS. The constructor builds the form, and preencherSiops fills the
 * combo with the exercise's blocks and selects the ficha's current one. F6 or Salvar runs the
 * UPDATE, while F5 or Cancelar only closes the dialog. Both the read and the write use
 * condicaoFicha, so they target the same row.
 */
package comum.cadastro;

import componente.Acesso;
import componente.CampoValor;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** O bloco SIOPS (CONTABIL_SIOPS do exercício) da ficha de despesa: grava CONTABIL_FICHA_DESPESA.ID_SIOPS. */
public class DlgFichaDespesaSiops extends HotkeyDialog {

    private Acesso acesso;
    private int id_exercicio;
    private int idFicha;
    private String id_orgao;
    private JComboBox txtSiops = new JComboBox();

    public DlgFichaDespesaSiops(Acesso acesso, int id_exercicio, int idFicha, String id_orgao) {
        this.acesso = acesso;
        this.id_exercicio = id_exercicio;
        this.idFicha = idFicha;
        this.id_orgao = id_orgao;
        setTitle("Cadastro bloco siops");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel pnlCorpo = new JPanel(new BorderLayout(6, 6));
        pnlCorpo.setBackground(Color.WHITE);
        JLabel lblFicha = new JLabel("Ficha N° " + idFicha + " - Bloco SIOPS:");
        lblFicha.setFont(new Font("Dialog", 0, 11));
        txtSiops.setName("ID_SIOPS");
        txtSiops.setFont(new Font("Dialog", 0, 11));
        JPanel pnlBloco = new JPanel(new java.awt.GridLayout(2, 1, 0, 4));
        pnlBloco.setBackground(Color.WHITE);
        pnlBloco.add(lblFicha);
        pnlBloco.add(txtSiops);
        pnlCorpo.add(pnlBloco, BorderLayout.NORTH);

        JPanel pnlBaixo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlBaixo.setBackground(Color.WHITE);
        JButton btnSalvar = new JButton("Salvar");
        btnSalvar.setToolTipText("Salvar - F6");
        btnSalvar.addActionListener(e -> eventoF6());
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.setToolTipText("Cancelar - F5");
        btnCancelar.addActionListener(e -> eventoF5());
        pnlBaixo.add(btnSalvar);
        pnlBaixo.add(btnCancelar);
        pnlCorpo.add(pnlBaixo, BorderLayout.SOUTH);
        pnlCorpo.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        preencherSiops();
        setSize(400, 160);
        centralizar();
    }

    /**
     * Starts with a space so it can be appended directly after the table name.
     */
    private String condicaoFicha() {
        return " WHERE ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_FICHA = " + idFicha;
    }

    private void preencherSiops() {
        // The blank first item lets the user clear the block; eventoF6 saves it as NULL.
        txtSiops.addItem(new CampoValor("", ""));
        // Only rows with NIVEL above zero are offered, ordered by block code. Each item shows the
        // block and its description and carries ID_SIOPS as its id.
        for (Object[] l : acesso.getVector("SELECT ID_SIOPS, ID_BLOCO, DESCRICAO FROM CONTABIL_SIOPS WHERE NIVEL > 0 AND ID_EXERCICIO = "
                + id_exercicio + " ORDER BY ID_BLOCO")) {
            txtSiops.addItem(new CampoValor(Util.extrairStr(l[1]) + " - " + Util.extrairStr(l[2]), Util.extrairStr(l[0])));
        }
        // The ficha's current ID_SIOPS, read with the same condition used for saving, is passed in
        // to select the matching item.
        Util.selecionarItemCombo(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT ID_SIOPS FROM CONTABIL_FICHA_DESPESA" + condicaoFicha()), txtSiops);
    }

    @Override
    protected void eventoF5() {
        dispose();
    }

    @Override
    protected void eventoF6() {
        CampoValor cv = (CampoValor) txtSiops.getSelectedItem();
        // A missing selection or the blank item writes SQL NULL; otherwise the id goes into the
        // statement unquoted.
        String id = cv == null || cv.getId().isEmpty() ? "NULL" : cv.getId();
        // On failure the error is shown and the dialog stays open so the user can retry or cancel.
        if (!acesso.executarSQL("UPDATE CONTABIL_FICHA_DESPESA SET ID_SIOPS = " + id + condicaoFicha())) {
            Util.erro("Falha ao salvar o bloco SIOPS.", acesso.getUltimaMensagem());
            return;
        }
        dispose();
    }
}
