/*
 * Lists a convênio's prestações de contas as one combo entry per date and lets the caller read
 * back the chosen date, value and contabilização date. The combo items, valores and
 * datasContabilizacao are filled in the same loop, so one selected index reads all three. The
 * caller shows the modal dialog, then checks isAtualizar before using the getters.
 */
package comum.cadastro;

import componente.Acesso;
import componente.CampoValor;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Escolha de uma prestação de contas do convênio (CONTABIL_CONVENIO_PREST, por data) para virar situação "Aprovado":
 * devolve a data (getComboDt), o valor prestado nessa data e a data de contabilização da prestação.
 */
public class DlgImportarStatus extends HotkeyDialog {

    /**
     * Set to true only when Importar closes the dialog with a selection; Cancelar and F5 leave it
     * false.
     */
    private boolean atualizar;
    private final List<Double> valores = new ArrayList<>();
    private final List<String> datasContabilizacao = new ArrayList<>();

    public DlgImportarStatus(Frame parent, String idOrgao, String idConvenio, Acesso acesso) {
        super(parent, true);
        initComponents();
        // Grouping by DT_PREST merges all prestações of one day into one entry. Amounts of
        // 1.000,00 and 500,00 on the same date show as one item worth 1500.0, and the latest
        // DT_CONTABILIZACAO of that day is kept.
        String sql = "select DT_PREST, sum(VL_PRESTACAO), max(DT_CONTABILIZACAO) from CONTABIL_CONVENIO_PREST\n"
                + "where ID_CONVENIO = " + Util.quotarStr(idConvenio) + " and ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n"
                + "group by DT_PREST order by DT_PREST";
        for (Object[] l : acesso.getVector(sql)) {
            String data = Util.parseSqlToBrDate(l[0]);
            txtData.addItem(new CampoValor(data + " - " + Util.parseSqlToBrFloat(l[1]), data));
            valores.add(Util.extrairDouble(l[1]));
            // A null contabilização date is stored as an empty string, keeping this list the same
            // length as the combo.
            datasContabilizacao.add(l[2] == null ? "" : Util.parseSqlToBrDate(l[2]));
        }
        // Starts with no selection so the user must choose; btnImportarActionPerformed refuses
        // index -1.
        txtData.setSelectedIndex(-1);
        pack();
        centralizar();
    }

    public boolean isAtualizar() {
        return atualizar;
    }

    /**
     * Each item's id is the date in Brazilian format, while its text adds the value.
     */
    public JComboBox getComboDt() {
        return txtData;
    }

    /**
     * Needs a selection, because index -1 makes get throw; call it, and getDataContPrest, only
     * after isAtualizar returns true.
     */
    public double getValor() {
        return valores.get(txtData.getSelectedIndex());
    }

    public String getDataContPrest() {
        return datasContabilizacao.get(txtData.getSelectedIndex());
    }

    private void btnImportarActionPerformed() {
        if (txtData.getSelectedIndex() < 0) {
            Util.mensagemAlerta("Selecione uma prestação de contas!");
            return;
        }
        atualizar = true;
        dispose();
    }

    @Override
    protected void eventoF5() {
        dispose();
    }

    private void initComponents() {
        setTitle("Importar status");
        JPanel pnl = new JPanel();
        pnl.setBackground(new Color(255, 255, 255));
        JLabel lblData = new JLabel("Prestação de contas (data - valor):");
        lblData.setFont(new Font("Dialog", 1, 11));
        txtData = new JComboBox();
        txtData.setFont(new Font("Dialog", 0, 11));
        JButton btnImportar = new JButton("Importar");
        btnImportar.setFont(new Font("Dialog", 0, 11));
        btnImportar.addActionListener(e -> btnImportarActionPerformed());
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setToolTipText("F5");
        btnCancelar.addActionListener(e -> dispose());

        GroupLayout layout = new GroupLayout(pnl);
        pnl.setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblData)
                        .addComponent(txtData, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(btnImportar)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnCancelar)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblData)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtData, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnImportar)
                        .addComponent(btnCancelar))
                .addContainerGap());
        setContentPane(pnl);
    }

    private JComboBox txtData;
}
