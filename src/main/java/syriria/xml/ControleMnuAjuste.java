/*
 * Builds a Swing filter panel whose public fields let the calling screen read the chosen filters.
 * The constructor lays out every control in one column, selects the date mode, fills the modality
 * combo from LICITACAO_MODALIDADE and sets the spinner to the given exercise. The two radio
 * buttons share a ButtonGroup. habilitar keeps the date fields enabled only in date mode and the
 * spinner only in exercise mode; the other controls stay enabled in both modes.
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

/** Painel de filtros de "Ajuste" do Controle Fase IV. */
public class ControleMnuAjuste extends JPanel {

    /**
     * These are public so the calling screen can read the filter values directly; they are created
     * in initComponents and are null before it runs.
     */
    public JRadioButton rbData;
    public JRadioButton rbExercicio;
    public EddyFormattedTextField txtDataVcto1;
    public EddyFormattedTextField txtDataVcto2;
    public JSpinner spiAno1;
    public JComboBox txtModalidadeTipo;
    public EddyFormattedTextField txtNumero20;
    public EddyFormattedTextField txtContrato;
    public EddyFormattedTextField txtEmpenho;
    public EddyFormattedTextField txtFornecedor;
    public JCheckBox chkEnviados;

    /**
     * initComponents must run first, because every field used below is created there.
     */
    public ControleMnuAjuste(Acesso acesso, int id_exercicio) {
        initComponents();
        // setSelected fires no ActionListener, so habilitar does not run here. The spinner is
        // therefore disabled by hand to match date mode, and the date fields stay enabled as
        // created.
        rbData.setSelected(true);
        spiAno1.setEnabled(false);
        spiAno1.setValue(id_exercicio);
        // The first item carries a null id and the label Todas; the modalities follow in
        // ID_MODALIDADE order.
        txtModalidadeTipo.addItem(new Valor(null, "Todas"));
        try {
            ResultSet rs = acesso.getQuery("SELECT ID_MODALIDADE, NOME FROM LICITACAO_MODALIDADE ORDER BY ID_MODALIDADE");
            while (rs.next())
                txtModalidadeTipo.addItem(new Valor(rs.getInt(1), rs.getString(2)));
            // Closing the ResultSet's statement releases the query. On an SQLException the error
            // is shown and the combo keeps whatever was added before the failure, at least Todas.
            rs.getStatement().close();
        } catch (SQLException ex) {
            Util.erro("Falha ao carregar as modalidades.", ex);
        }
    }

    private void initComponents() {
        ButtonGroup grupo = new ButtonGroup();
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // One leading-aligned parallel group horizontally and one sequential group vertically
        // stack the controls in a single column, in the order added. Each component goes into both
        // groups, because GroupLayout rejects a component placed on only one axis.
        GroupLayout.ParallelGroup h = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup v = layout.createSequentialGroup().addGap(0); // sem margem no alto, como ControleMnuEmpenho
        JLabel filtrar = new JLabel("Filtrar por:");
        h.addComponent(filtrar);
        v.addComponent(filtrar);
        rbData = new JRadioButton("Dt. Empenho");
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
        // Input fields are fixed at 160 px wide, while labels take their preferred width.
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
        spiAno1 = new JSpinner();
        // The "#" pattern shows the year without grouping separators. In the row below, the
        // non-resizable group is at least as wide as the 160 px gap. The spinner, with zero
        // minimum and preferred size and no maximum, stretches over what the label leaves.
        spiAno1.setEditor(new JSpinner.NumberEditor(spiAno1, "#"));
        // rótulo e campo numa linha, como ControleMnuEmpenho: o painel cabe na caixa de 457 px do filtro
        h.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGap(160) // a largura dos outros campos
                .addGroup(layout.createSequentialGroup().addComponent(lblspiAno1).addComponent(spiAno1, 0, 0, Short.MAX_VALUE)));
        // BASELINE alignment keeps label and spinner on one text line, a single step of the
        // vertical sequence.
        v.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblspiAno1)
                .addComponent(spiAno1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        JLabel lblModalidadeTipo = new JLabel("Modalidade:");
        h.addComponent(lblModalidadeTipo);
        v.addComponent(lblModalidadeTipo);
        txtModalidadeTipo = new JComboBox();
        h.addComponent(txtModalidadeTipo, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtModalidadeTipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        JLabel lblNumero20 = new JLabel("Processo:");
        h.addComponent(lblNumero20);
        v.addComponent(lblNumero20);
        txtNumero20 = new EddyFormattedTextField();
        txtNumero20.setName("PROCESSO");
        h.addComponent(txtNumero20, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtNumero20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        JLabel lblContrato = new JLabel("Contrato:");
        h.addComponent(lblContrato);
        v.addComponent(lblContrato);
        txtContrato = new EddyFormattedTextField();
        // This field has the ####/#### mask, while the process, commitment and supplier fields
        // have none.
        txtContrato.setName("ID_CONTRATO");
        txtContrato.setMask("####/####");
        h.addComponent(txtContrato, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtContrato, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        JLabel lblEmpenho = new JLabel("Empenho:");
        h.addComponent(lblEmpenho);
        v.addComponent(lblEmpenho);
        txtEmpenho = new EddyFormattedTextField();
        txtEmpenho.setName("ID_EMPENHO");
        h.addComponent(txtEmpenho, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtEmpenho, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        JLabel lblFornecedor = new JLabel("Fornecedor:");
        h.addComponent(lblFornecedor);
        v.addComponent(lblFornecedor);
        txtFornecedor = new EddyFormattedTextField();
        txtFornecedor.setName("FORNECEDOR");
        h.addComponent(txtFornecedor, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
        v.addComponent(txtFornecedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        // The check box starts unchecked and is not touched by habilitar, so it stays available in
        // both modes.
        chkEnviados = new JCheckBox("Mostrar Enviados");
        h.addComponent(chkEnviados);
        v.addComponent(chkEnviados);
        layout.setHorizontalGroup(h);
        layout.setVerticalGroup(v);
    }

    /**
     * Called from both radio buttons' listeners. Once a click has selected one button, the
     * ButtonGroup keeps exactly one selected, so exactly one of the two inputs is active.
     */
    private void habilitar() {
        txtDataVcto1.setEnabled(rbData.isSelected());
        txtDataVcto2.setEnabled(rbData.isSelected());
        spiAno1.setEnabled(rbExercicio.isSelected());
    }
}
