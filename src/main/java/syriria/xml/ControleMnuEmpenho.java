/*
 * Builds a Swing panel of filter inputs for empenho records: a radio pair chooses between a date
 * range (two masked date fields) and an exercise year (a spinner), followed by contract and
 * empenho fields and two checkboxes. The constructor first creates every widget through
 * initComponents, then selects the date mode and puts the given year in the spinner. The two radio
 * handlers keep one input group enabled and the other disabled. Its public widget fields let the
 * hosting code read the chosen filters directly, and fechar detaches the panel from whatever
 * container holds it.
 */
package syriria.xml;

import componente.Acesso;
import componente.EddyFormattedTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ControleMnuEmpenho extends JPanel {
    
    /**
     * Access object handed in by the caller; it is only stored here.
     */
    private Acesso acesso;
    /**
     * Exercise year given at construction; the constructor also copies it into spiAno1 as that
     * spinner's starting value.
     */
    private int id_exercicio;
    private ButtonGroup buttonGroup1;
    /**
     * The widget fields below are public so the owning screen can read the filter values without
     * accessor methods.
     */
    public JCheckBox chkCompraDireta;
    public JCheckBox chkEnviados;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JPanel jPanel2;
    private JPanel jPanel8;
    public JRadioButton rbData;
    public JRadioButton rbExercicio;
    public JSpinner spiAno1;
    public EddyFormattedTextField txtContrato;
    public EddyFormattedTextField txtDataVcto1;
    public EddyFormattedTextField txtDataVcto2;
    public EddyFormattedTextField txtEmpenho;

    /**
     * initComponents must run first, because every widget field is null until it has created them.
     */
    public ControleMnuEmpenho(Acesso acesso, int id_exercicio) {
        initComponents();
        centralizar_form();
                
        // Calling setSelected from code does not fire the radio's ActionListener, so the next
        // three lines repeat by hand what rbDataActionPerformed would do, starting the panel in
        // date-range mode.
        rbData.setSelected(true);
        txtDataVcto1.setEnabled(true);
        txtDataVcto2.setEnabled(true);
        spiAno1.setEnabled(false);
        
        this.acesso = acesso;
        this.id_exercicio = id_exercicio;
        // The int is autoboxed to an Integer, which the default SpinnerNumberModel of a new
        // JSpinner accepts as its value.
        spiAno1.setValue(id_exercicio);
    }
    
    /**
     * Centres the panel by subtracting its current size from the screen size and halving each
     * difference. For example, a 1920x1080 screen and a 400x600 panel give x = (1920 - 400) / 2 =
     * 760 and y = (1080 - 600) / 2 = 240. The location is relative to the parent container's
     * coordinates, not the screen's.
     */
    private void centralizar_form()
    {
        Dimension dimension = this.getToolkit().getScreenSize(); // tamanho da tela
        int x = ((int)(dimension.getWidth() - this.getSize().getWidth())) / 2;
        int y = ((int)(dimension.getHeight() - this.getSize().getHeight())) / 2;
        this.setLocation(x,y);
    }
    
    /**
     * The null check lets this be called on a panel that was never added or was already removed;
     * the parent is not revalidated or repainted here.
     */
    public void fechar()
    {
        if(this.getParent() != null)
            this.getParent().remove( this );
    }

    /**
     * Creates, styles and wires every widget, then arranges them with the swing-layout
     * GroupLayout: jPanel8 (the legend header) sits inside jPanel2, and jPanel2 fills the CENTER
     * of this panel's BorderLayout.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        rbData = new JRadioButton();
        rbExercicio = new JRadioButton();
        txtDataVcto1 = new EddyFormattedTextField();
        txtDataVcto2 = new EddyFormattedTextField();
        spiAno1 = new JSpinner();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        txtContrato = new EddyFormattedTextField();
        jLabel15 = new JLabel();
        txtEmpenho = new EddyFormattedTextField();
        chkEnviados = new JCheckBox();
        jLabel1 = new JLabel();
        jPanel8 = new JPanel();
        jLabel5 = new JLabel();
        chkCompraDireta = new JCheckBox();

        setLayout(new BorderLayout());

        jPanel2.setRequestFocusEnabled(false);

        // In the Font constructor, style 0 is Font.PLAIN and 1 is Font.BOLD, both at size 11.
        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("Filtrar por:");

        rbData.setBackground(new Color(255, 255, 255));
        // Both radios join buttonGroup1, so selecting one deselects the other and only one filter
        // mode is active at a time.
        buttonGroup1.add(rbData);
        rbData.setFont(new Font("Dialog", 0, 11));
        rbData.setText("Dt. Empenho");
        rbData.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbData.setHorizontalAlignment(SwingConstants.LEFT);
        rbData.setMargin(new Insets(0, 0, 0, 0));
        // A non-opaque button does not paint its background, so the white set above stays
        // invisible and the panel's colour shows through.
        rbData.setOpaque(false);
        rbData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbDataActionPerformed(evt);
            }
        });

        rbExercicio.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rbExercicio);
        rbExercicio.setFont(new Font("Dialog", 0, 11));
        rbExercicio.setText("Exercício");
        rbExercicio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbExercicio.setHorizontalAlignment(SwingConstants.LEFT);
        rbExercicio.setMargin(new Insets(0, 0, 0, 0));
        rbExercicio.setOpaque(false);
        rbExercicio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbExercicioActionPerformed(evt);
            }
        });

        txtDataVcto1.setForeground(new Color(0, 0, 255));
        txtDataVcto1.setHorizontalAlignment(SwingConstants.LEFT);
        txtDataVcto1.setFont(new Font("Dialog", 1, 11));
        txtDataVcto1.setMask("##/##/####");
        txtDataVcto1.setName("");
        // The preferred height of 40 is overridden in the vertical layout, which pins each field
        // to 21 or 22 pixels.
        txtDataVcto1.setPreferredSize(new Dimension(160, 40));

        txtDataVcto2.setForeground(new Color(0, 0, 255));
        txtDataVcto2.setHorizontalAlignment(SwingConstants.LEFT);
        txtDataVcto2.setFont(new Font("Dialog", 1, 11));
        txtDataVcto2.setMask("##/##/####");
        txtDataVcto2.setName("");
        txtDataVcto2.setPreferredSize(new Dimension(160, 40));

        spiAno1.setFont(new Font("Dialog", 1, 11));
        spiAno1.setPreferredSize(new Dimension(160, 40));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Data Inicial:");

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Data Final");

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setText("Exercício:");

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Contrato:");

        txtContrato.setFont(new Font("Dialog", 0, 11));
        txtContrato.setMask("####/####");
        txtContrato.setName("ID_CONTRATO");
        txtContrato.setPreferredSize(new Dimension(160, 40));

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("Empenho:");

        txtEmpenho.setFont(new Font("Dialog", 0, 11));
        txtEmpenho.setName("ID_CONTRATO");
        txtEmpenho.setPreferredSize(new Dimension(160, 40));

        chkEnviados.setBackground(new Color(249, 250, 255));
        chkEnviados.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkEnviados.setText("Mostrar Enviados");
        chkEnviados.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkEnviadosActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Dialog", 0, 11));
        jLabel1.setForeground(new Color(255, 0, 0));
        // getResource returns null when /img/leg_1.png is not on the classpath, and ImageIcon then
        // throws, so the image must be packaged or the panel cannot be built.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/img/leg_1.png")));
        jLabel1.setText("Enviados");
        jLabel1.setToolTipText("Próximo do vencimento/vencido");

        jPanel8.setBackground(new Color(230, 225, 216));

        jLabel5.setFont(new Font("Dialog", 1, 11));
        jLabel5.setText(" Legendas");

        // The legend header holds only jLabel5, with a trailing gap of at least 127 pixels that
        // grows with the available width.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jLabel5)
                .addContainerGap(127, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel5, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        chkCompraDireta.setBackground(new Color(249, 250, 255));
        chkCompraDireta.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkCompraDireta.setText("Compra Direta");
        chkCompraDireta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkCompraDiretaActionPerformed(evt);
            }
        });

        // All rows form one left-aligned column between container gaps. The non-resizable trailing
        // group gives the label-plus-spinner row and txtDataVcto2 one shared width, the larger of
        // their preferred widths, so the spinner stretches to line up with the date field. The
        // trailing gap of 0 to Short.MAX_VALUE takes up any extra width instead of the fields.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(chkCompraDireta, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .add(rbData)
                            .add(jLabel7)
                            .add(rbExercicio)
                            .add(jLabel11)
                            .add(jLabel12)
                            .add(txtDataVcto1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel14)
                            .add(txtContrato, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel15)
                            .add(txtEmpenho, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
                                    .add(jLabel13)
                                    .addPreferredGap(LayoutStyle.UNRELATED)
                                    .add(spiAno1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .add(GroupLayout.LEADING, txtDataVcto2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(chkEnviados, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows are stacked in the order they appear, with RELATED gaps inside a block and
        // UNRELATED gaps between blocks (mode and dates, contract and empenho, checkboxes,
        // legend). Fixed heights of 21 and 22 keep the fields compact, and the bottom gap of at
        // least 73 pixels absorbs extra height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(jLabel7)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rbData)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rbExercicio)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel11)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtDataVcto1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel12)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtDataVcto2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(spiAno1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel14)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtContrato, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel15)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtEmpenho, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(chkEnviados)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkCompraDireta)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1)
                .addContainerGap(73, Short.MAX_VALUE))
        );

        // jPanel2 in the CENTER region takes the whole area of this panel.
        add(jPanel2, BorderLayout.CENTER);
    }
    
    /**
     * Enables the two date fields and disables the year spinner, matching the constructor's
     * initial state. The isSelected check keeps the fields unchanged if the event arrives while
     * the radio is not selected.
     */
    private void rbDataActionPerformed(ActionEvent evt) {
        if(rbData.isSelected()){
            txtDataVcto1.setEnabled(true);
            txtDataVcto2.setEnabled(true);
            spiAno1.setEnabled(false);
        }
    }

    /**
     * Mirror of rbDataActionPerformed: disables the two date fields and enables the spinner, so
     * only the year input can be edited in this mode.
     */
    private void rbExercicioActionPerformed(ActionEvent evt) {
        if(rbExercicio.isSelected()){
            txtDataVcto1.setEnabled(false);
            txtDataVcto2.setEnabled(false);
            spiAno1.setEnabled(true);
        }
    }

    private void chkEnviadosActionPerformed(ActionEvent evt) {
    }

    private void chkCompraDiretaActionPerformed(ActionEvent evt) {
    }
        

}
