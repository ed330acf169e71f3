/*
 * Builds a Swing filter panel with a date-or-exercise choice, a date range, an exercise spinner, a
 * modality combo and one text field, stacked in a single column. The public constructor passes the
 * homologation-date label and the PROCESSO field. The protected one lets a subclass change the
 * date label and the last field's label and name. The radio buttons share a ButtonGroup, and
 * habilitar switches the date fields and the spinner between the two modes.
 */
package syriria.xml;

import componente.Acesso;
import componente.EddyFormattedTextField;
import eddydata.sql.Valor;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import componente.Util;

/** Painel de filtros de "Registro Preço Não" do Controle Fase IV (e, com outro rótulo e campo, de ControleMnuRPNCD). */
public class ControleMnuRPN extends JPanel {

    /**
     * These are public for the calling screen to read, and null until initComponents has run.
     */
    public JRadioButton rbData;
    public JRadioButton rbExercicio;
    public EddyFormattedTextField txtDataVcto1;
    public EddyFormattedTextField txtDataVcto2;
    public JSpinner spiAno1;
    public JComboBox txtModalidadeTipo;
    public EddyFormattedTextField txtNumero20;

    public ControleMnuRPN(Acesso acesso, int id_exercicio) {
        this(acesso, id_exercicio, "Dt. Homologação", "Processo:", "PROCESSO");
    }

    /** O filtro por data com o rótulo dado, e o último campo com o seu rótulo e nome. */
    protected ControleMnuRPN(Acesso acesso, int id_exercicio, String rotuloData, String rotuloCampo, String nomeCampo) {
        // This runs first because the lines below use the fields it creates. The texts are passed
        // in so each control is built with its final label.
        initComponents(rotuloData, rotuloCampo, nomeCampo);
        // setSelected fires no ActionListener, so the initial state is set by hand: the date
        // fields stay enabled as created and the spinner is disabled.
        rbData.setSelected(true);
        spiAno1.setEnabled(false);
        spiAno1.setValue(id_exercicio);
        // The null-id Todas item comes first, then the modalities in ID_MODALIDADE order. On an
        // SQLException the error is shown and the combo keeps the items added so far.
        txtModalidadeTipo.addItem(new Valor(null, "Todas"));
        try {
            ResultSet rs = acesso.getQuery("SELECT ID_MODALIDADE, NOME FROM LICITACAO_MODALIDADE ORDER BY ID_MODALIDADE");
            while (rs.next())
                txtModalidadeTipo.addItem(new Valor(rs.getInt(1), rs.getString(2)));
            rs.getStatement().close();
        } catch (SQLException ex) {
            Util.erro("Falha ao carregar as modalidades.", ex);
        }
    }

    private void initComponents(String rotuloData, String rotuloCampo, String nomeCampo) {
        ButtonGroup grupo = new ButtonGroup();
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Every component is added to both the horizontal parallel group and the vertical
        // sequence, as GroupLayout requires of each component.
        GroupLayout.ParallelGroup h = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        // Unlike ControleMnuAjuste, the vertical sequence starts with the default container gap.
        // The exercise label and spinner also take two rows, with the spinner 160 px wide like the
        // other fields.
        GroupLayout.SequentialGroup v = layout.createSequentialGroup();
        JLabel filtrar = new JLabel("Filtrar por:");
        h.addComponent(filtrar);
        v.addComponent(filtrar);
        rbData = new JRadioButton(rotuloData);
        grupo.add(rbData);
        rbData.addActionListener(e -> habilitar());
        h.addComponent(rbData);
        v.addComponent(rbData);
        rbExercicio = new JRadioButton("Exercício");
        grupo.add(rbExercicio);
        rbExercicio.addActionListener(e -> habilitar());
        h.addComponent(rbExercicio);
        v.addComponent(rbExercicio);
        JLabel lblDataVcto1 = new JLabel("Data Inicial:");
        h.addComponent(lblDataVcto1);
        v.addComponent(lblDataVcto1);
        txtDataVcto1 = new EddyFormattedTextField();
        txtDataVcto1.setName("DATA_INICIAL");
        txtDataVcto1.setMask("##/##/####");
        h.addComponent(txtDataVcto1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtDataVcto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        JLabel lblDataVcto2 = new JLabel("Data Final:");
        h.addComponent(lblDataVcto2);
        v.addComponent(lblDataVcto2);
        txtDataVcto2 = new EddyFormattedTextField();
        txtDataVcto2.setName("DATA_FINAL");
        txtDataVcto2.setMask("##/##/####");
        h.addComponent(txtDataVcto2, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtDataVcto2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        JLabel lblspiAno1 = new JLabel("Exercício:");
        h.addComponent(lblspiAno1);
        v.addComponent(lblspiAno1);
        spiAno1 = new JSpinner();
        spiAno1.setEditor(new JSpinner.NumberEditor(spiAno1, "#"));
        h.addComponent(spiAno1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(spiAno1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        JLabel lblModalidadeTipo = new JLabel("Modalidade:");
        h.addComponent(lblModalidadeTipo);
        v.addComponent(lblModalidadeTipo);
        txtModalidadeTipo = new JComboBox();
        h.addComponent(txtModalidadeTipo, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtModalidadeTipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        JLabel lblNumero20 = new JLabel(rotuloCampo);
        h.addComponent(lblNumero20);
        v.addComponent(lblNumero20);
        txtNumero20 = new EddyFormattedTextField();
        // The label and name come from the constructor, and no mask is set on this field.
        txtNumero20.setName(nomeCampo);
        h.addComponent(txtNumero20, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtNumero20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        layout.setHorizontalGroup(h);
        layout.setVerticalGroup(v);
    }

    /**
     * Called by both radio buttons; the modality combo and the last field stay enabled in either
     * mode.
     */
    private void habilitar() {
        txtDataVcto1.setEnabled(rbData.isSelected());
        txtDataVcto2.setEnabled(rbData.isSelected());
        spiAno1.setEnabled(rbExercicio.isSelected());
    }
}
