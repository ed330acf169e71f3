/*
 * A Swing form that records a transfer of cota between two expense fichas: one ficha is increased
 * (ampliar) and another is reduced (reduzir), with a date, two values and a history text. The
 * constructor builds the widgets and fills both combos from CONTABIL_FICHA_DESPESA rows with
 * CONTROLAR_COTA = 'S' for the órgão and exercício. It then binds the form to
 * CONTABIL_CREDITO_COTA through ModeloCadastro, for a new row or for loading an existing one.
 * Picking a ficha, or leaving the date, refreshes the dotação and cota balances shown beside each
 * value. Saving runs permitirSalvar, writes through the shared transaction and commits only when
 * exactly one row changed, then either resets for a new entry or closes and fires the callback.
 */
package comum.rcms;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class CreditoCotaCad extends ModeloCadastro {

    /**
     * Optional listener set through setCallback; fechar invokes it after the base class has closed
     * the form.
     */
    private Callback callback;
    private Acesso acesso;
    private String id_usuario;
    private String id_unidade;
    /**
     * Changes several rules for non-administrators: fichas are filtered by unit, each value field
     * mirrors the other with the opposite sign, and both fichas plus equal values are required on
     * save.
     */
    private boolean administrador;
    /**
     * Órgão and exercício filter every ficha query and are also written into the internal key
     * fields in iniciarCadastro.
     */
    private String id_orgao;
    private int id_exercicio;
    /**
     * Month the date must fall in; txtDataKeyReleased also uses it to auto-complete the date, and
     * isDataValida rejects any other month.
     */
    private int mes;
    /**
     * When true, calcularSaldo and calcularSaldoAnulado subtract the getVlRcms total from both
     * balances; when false, nothing extra is subtracted.
     */
    private boolean inserindo;
    
    /**
     * Builds three panels: a title bar, a centre panel with the data fields, and a button bar. The
     * names given with setName (DATA, ID_FICHA, VALOR, VALOR_ANULADO, HISTORICO and others) are
     * set on components inside pnlCentro, which iniciarCadastro later passes to addContainer.
     */
    private void initComponents() {

        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlCentro = new JPanel();
        jLabel15 = new JLabel();
        txtData = new EddyFormattedTextField();
        jLabel17 = new JLabel();
        txtCodFicha = new JTextField();
        txtDespesa = new JComboBox();
        jLabel18 = new JLabel();
        txtCodFicha1 = new JTextField();
        txtDespesa1 = new JComboBox();
        jLabel19 = new JLabel();
        txtValor = new EddyNumericField();
        jLabel22 = new JLabel();
        scrlHistorico = new JScrollPane();
        txtHistorico = new JTextArea();
        jLabel20 = new JLabel();
        txtValor1 = new EddyNumericField();
        jLabel21 = new JLabel();
        txtSaldoFicha = new EddyNumericField();
        txtSaldoCota = new EddyNumericField();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        txtSaldoFicha1 = new EddyNumericField();
        jLabel25 = new JLabel();
        txtSaldoCota1 = new EddyNumericField();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        labAjuda1 = new EddyLinkLabel();

        setLayout(new BorderLayout());
        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setForeground(new Color(0, 102, 204));
        jLabel8.setText("Manutenção de Cotas");
        jSeparator6.setForeground(new Color(0, 102, 204));
        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator6, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE).add(pnlTopoLayout.createSequentialGroup().add(jLabel8).addContainerGap(497, Short.MAX_VALUE)));
        pnlTopoLayout.setVerticalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup().add(jLabel8).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        add(pnlTopo, BorderLayout.NORTH);
        pnlCentro.setBackground(new Color(255, 255, 255));
        jLabel15.setFont(new Font("Dialog", 0, 11));
        jLabel15.setForeground(new Color(255, 0, 0));
        jLabel15.setText("Data:");
        txtData.setForeground(new Color(255, 0, 0));
        txtData.setFont(new Font("Dialog", 0, 11));
        // With no digits typed, the masked text is "  /  /    "; calcularSaldo and
        // calcularSaldoAnulado compare against that exact string to detect an empty date.
        txtData.setMask("##/##/####");
        txtData.setName("DATA");
        // Both fichas' balances take their month from this date, so losing focus here recomputes
        // the two sides.
        txtData.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtDataFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtDataFocusLost(evt);
            }
        });
        txtData.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDataKeyPressed(evt);
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                txtDataKeyReleased(evt);
            }
        });
        jLabel17.setFont(new Font("Dialog", 0, 11));
        jLabel17.setForeground(new Color(51, 51, 255));
        jLabel17.setText("Ficha Ampliar N°:");
        txtCodFicha.setFont(new Font("Dialog", 0, 11));
        txtCodFicha.setForeground(new Color(51, 51, 255));
        // Typing a ficha number and leaving the field selects the matching combo entry; the combo
        // in turn fills the code back when an item is chosen.
        txtCodFicha.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodFichaFocusLost(evt);
            }
        });
        txtCodFicha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodFichaKeyPressed(evt);
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                txtCodFichaKeyReleased(evt);
            }
        });
        txtDespesa.setBackground(new Color(254, 254, 254));
        txtDespesa.setFont(new Font("Dialog", 0, 11));
        txtDespesa.setForeground(new Color(51, 51, 255));
        // The combo holds Valor items whose value is the ficha number and whose alias is the text
        // shown.
        txtDespesa.setName("ID_FICHA");
        txtDespesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDespesaActionPerformed(evt);
            }
        });
        txtDespesa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDespesaKeyPressed(evt);
            }
        });
        jLabel18.setFont(new Font("Dialog", 0, 11));
        jLabel18.setForeground(new Color(255, 0, 0));
        jLabel18.setText("Ficha Reduzir:");
        txtCodFicha1.setFont(new Font("Dialog", 0, 11));
        txtCodFicha1.setForeground(new Color(255, 0, 0));
        txtCodFicha1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodFicha1FocusLost(evt);
            }
        });
        txtCodFicha1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodFicha1KeyPressed(evt);
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                txtCodFicha1KeyReleased(evt);
            }
        });
        txtDespesa1.setBackground(new Color(254, 254, 254));
        txtDespesa1.setFont(new Font("Dialog", 0, 11));
        txtDespesa1.setForeground(new Color(255, 0, 0));
        // Reduzir side of the transfer; it is filled by preencherFichaAnulada with the same query
        // as the ampliar combo.
        txtDespesa1.setName("ID_FICHA1");
        txtDespesa1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDespesa1ActionPerformed(evt);
            }
        });
        txtDespesa1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDespesa1KeyPressed(evt);
            }
        });
        jLabel19.setFont(new Font("Dialog", 0, 11));
        jLabel19.setForeground(new Color(51, 51, 255));
        jLabel19.setText("Valor Ampliar:");
        txtValor.setForeground(new Color(51, 51, 255));
        txtValor.setFont(new Font("Dialog", 0, 11));
        // Ampliar value; txtValorFocusLost always forces it to be non-negative.
        txtValor.setName("VALOR");
        txtValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorActionPerformed(evt);
            }
        });
        txtValor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtValorFocusLost(evt);
            }
        });
        txtValor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jLabel22.setFont(new Font("Dialog", 1, 11));
        jLabel22.setText("Histórico:");
        scrlHistorico.setName("");
        txtHistorico.setColumns(20);
        txtHistorico.setFont(new Font("Courier New", 0, 11));
        txtHistorico.setLineWrap(true);
        txtHistorico.setRows(5);
        txtHistorico.setName("HISTORICO");
        txtHistorico.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtHistoricoFocusGained(evt);
            }
        });
        txtHistorico.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtHistoricoKeyPressed(evt);
            }
        });
        scrlHistorico.setViewportView(txtHistorico);
        jLabel20.setFont(new Font("Dialog", 0, 11));
        jLabel20.setForeground(Color.red);
        jLabel20.setText("Valor Reduzir:");
        txtValor1.setForeground(new Color(255, 0, 0));
        txtValor1.setFont(new Font("Dialog", 0, 11));
        // Reduzir value; txtValor1FocusLost always forces it to be non-positive, so the sign alone
        // tells the two sides apart.
        txtValor1.setName("VALOR_ANULADO");
        txtValor1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtValor1FocusLost(evt);
            }
        });
        txtValor1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValor1KeyPressed(evt);
            }
        });
        jLabel21.setFont(new Font("Dialog", 1, 11));
        jLabel21.setForeground(new Color(51, 51, 255));
        jLabel21.setText("Dotação:");
        // Read-only display fields; only calcularSaldo writes txtSaldoFicha and txtSaldoCota, and
        // calcularSaldoAnulado writes the two fields ending in 1.
        txtSaldoFicha.setEditable(false);
        txtSaldoFicha.setForeground(new Color(51, 51, 255));
        txtSaldoFicha.setFont(new Font("Dialog", 1, 11));
        txtSaldoFicha.setName("");
        txtSaldoFicha.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSaldoFichaFocusLost(evt);
            }
        });
        txtSaldoFicha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSaldoFichaKeyPressed(evt);
            }
        });
        txtSaldoCota.setEditable(false);
        txtSaldoCota.setForeground(new Color(51, 51, 255));
        txtSaldoCota.setFont(new Font("Dialog", 1, 11));
        txtSaldoCota.setName("");
        txtSaldoCota.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSaldoCotaFocusLost(evt);
            }
        });
        txtSaldoCota.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSaldoCotaKeyPressed(evt);
            }
        });
        jLabel23.setFont(new Font("Dialog", 1, 11));
        jLabel23.setForeground(new Color(51, 51, 255));
        jLabel23.setText("Cota:");
        jLabel24.setFont(new Font("Dialog", 1, 11));
        jLabel24.setForeground(new Color(255, 0, 0));
        jLabel24.setText("Dotação:");
        txtSaldoFicha1.setEditable(false);
        txtSaldoFicha1.setForeground(new Color(255, 0, 0));
        txtSaldoFicha1.setFont(new Font("Dialog", 1, 11));
        txtSaldoFicha1.setName("");
        txtSaldoFicha1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSaldoFicha1FocusLost(evt);
            }
        });
        txtSaldoFicha1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSaldoFicha1KeyPressed(evt);
            }
        });
        jLabel25.setFont(new Font("Dialog", 1, 11));
        jLabel25.setForeground(new Color(255, 0, 0));
        jLabel25.setText("Cota:");
        txtSaldoCota1.setEditable(false);
        txtSaldoCota1.setForeground(new Color(255, 0, 0));
        txtSaldoCota1.setFont(new Font("Dialog", 1, 11));
        txtSaldoCota1.setName("");
        txtSaldoCota1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSaldoCota1FocusLost(evt);
            }
        });
        txtSaldoCota1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSaldoCota1KeyPressed(evt);
            }
        });
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup().addContainerGap().add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, scrlHistorico, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE).add(GroupLayout.LEADING, jLabel22).add(GroupLayout.LEADING, pnlCentroLayout.createSequentialGroup().add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(jLabel20).add(jLabel18).add(jLabel19).add(jLabel17).add(jLabel15)).addPreferredGap(LayoutStyle.RELATED).add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCentroLayout.createSequentialGroup().add(txtValor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel24).addPreferredGap(LayoutStyle.RELATED).add(txtSaldoFicha1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel25).addPreferredGap(LayoutStyle.RELATED).add(txtSaldoCota1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(pnlCentroLayout.createSequentialGroup().add(txtCodFicha1, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(txtDespesa1, 0, 441, Short.MAX_VALUE)).add(pnlCentroLayout.createSequentialGroup().add(txtValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel21).addPreferredGap(LayoutStyle.RELATED).add(txtSaldoFicha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel23).addPreferredGap(LayoutStyle.RELATED).add(txtSaldoCota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(pnlCentroLayout.createSequentialGroup().add(txtCodFicha, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(txtDespesa, 0, 447, Short.MAX_VALUE)).add(txtData, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)))).addContainerGap()));
        pnlCentroLayout.setVerticalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup().addContainerGap().add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(txtData, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(jLabel15)).addPreferredGap(LayoutStyle.RELATED).add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(txtDespesa, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(txtCodFicha, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(jLabel17)).addPreferredGap(LayoutStyle.UNRELATED).add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(txtValor, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jLabel21).add(txtSaldoFicha, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jLabel23).add(txtSaldoCota, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jLabel19)).addPreferredGap(LayoutStyle.UNRELATED).add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(txtDespesa1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(txtCodFicha1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(jLabel18)).add(12, 12, 12).add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel24).add(txtSaldoFicha1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(txtValor1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jLabel25).add(txtSaldoCota1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jLabel20)).add(17, 17, 17).add(jLabel22).addPreferredGap(LayoutStyle.RELATED).add(scrlHistorico, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE).addContainerGap()));
        add(pnlCentro, BorderLayout.CENTER);
        pnlBaixo.setBackground(new Color(255, 255, 255));
        jSeparator5.setForeground(new Color(0, 102, 204));
        btnSalvarFechar.setBackground(new Color(250, 250, 250));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        // The mnemonics and tooltips match the F-key handlers: F3 saves and starts a new entry, F5
        // cancels, F6 saves and closes.
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        btnSalvarFechar.setToolTipText("Salvar & Fechar - F6");
        btnSalvarFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });
        btnCancelar.setBackground(new Color(250, 250, 250));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.setToolTipText("Cancelar - F5");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        btnSalvarNovo.setBackground(new Color(250, 250, 250));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11));
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.setToolTipText("Salvar & Novo - F3");
        btnSalvarNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });
        btnSalvarNovo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                btnSalvarNovoKeyPressed(evt);
            }
        });
        labAjuda1.setBackground(new Color(255, 255, 255));
        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png")));
        labAjuda1.setText("Ajuda");
        labAjuda1.setFont(new Font("Dialog", 0, 11));
        labAjuda1.setName("");
        labAjuda1.setOpaque(false);
        labAjuda1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                labAjuda1MouseClicked(evt);
            }
        });
        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator5, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE).add(pnlBaixoLayout.createSequentialGroup().addContainerGap().add(btnSalvarNovo).addPreferredGap(LayoutStyle.RELATED).add(btnSalvarFechar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addContainerGap(282, Short.MAX_VALUE)).add(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlBaixoLayout.createSequentialGroup().addContainerGap(556, Short.MAX_VALUE).add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())));
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlBaixoLayout.createSequentialGroup().add(jSeparator5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE).add(btnSalvarFechar).add(btnCancelar).add(btnSalvarNovo)).addContainerGap()).add(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlBaixoLayout.createSequentialGroup().addContainerGap().add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(17, Short.MAX_VALUE))));
        add(pnlBaixo, BorderLayout.SOUTH);
    }
    
    /**
     * Each keyPressed handler of this kind passes the key char to proximoFoco, so Enter acts like
     * Tab across the form.
     */
    private void txtDespesa1KeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodFicha1KeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDespesaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodFichaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtHistoricoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDataKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Only copies the ficha number into the code field and recomputes balances once the
     * constructor has finished; with nothing selected, or during start-up, it clears the code
     * field instead.
     */
    private void txtDespesaActionPerformed(ActionEvent evt) {
        if (txtDespesa.getSelectedItem() != null && !iniciando) {
            // The combo value is the ficha number stored when the list was filled, for example 7
            // for an item shown as "007 - ...".
            txtCodFicha.setText(extrairValorItemSelecionadoCombo(txtDespesa).getValor().toString());
            calcularSaldo();
        } else {
            txtCodFicha.setText("");
        }
    }

    private void txtCodFicha1KeyReleased(KeyEvent evt) {

    }

    private void txtCodFichaKeyReleased(KeyEvent evt) {

    }

    /**
     * The handlers ignore their event argument, so passing null is enough to re-run both
     * selections against the new date.
     */
    private void txtDataFocusLost(FocusEvent evt) {
        txtDespesa1ActionPerformed(null);
        txtDespesaActionPerformed(null);
    }

    private void txtHistoricoFocusGained(FocusEvent evt) {
        txtHistorico.selectAll();
    }

    private void txtDataFocusGained(FocusEvent evt) {
        txtData.selectAll();
    }

    /**
     * There is no iniciando check here, but calcularSaldoAnulado returns early on its own during
     * start-up, so only the code field is filled then.
     */
    private void txtDespesa1ActionPerformed(ActionEvent evt) {
        if (txtDespesa1.getSelectedItem() != null) {
            txtCodFicha1.setText(extrairValorItemSelecionadoCombo(txtDespesa1).getValor().toString());
            calcularSaldoAnulado();
        } else {
            txtCodFicha1.setText("");
        }
    }

    private void btnSalvarNovoActionPerformed(ActionEvent evt) {
        salvarRegistro(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {
        salvarRegistro(false);
    }

    /**
     * Empty text becomes zero. A negative entry is flipped, so typing -150 leaves 150. For
     * non-administrators the reduzir field is then set to the negation, here -150, keeping the two
     * sides equal for the check in permitirSalvar.
     */
    private void txtValorFocusLost(FocusEvent evt) {
        if (txtValor.getText().length() == 0) {
            txtValor.setValue(0L);
            return;
        }
        // If the text cannot be parsed, the field is left as typed and the reduzir field is not
        // touched.
        try {
            if (txtValor.getDoubleValue() < 0) {
                txtValor.setValue(txtValor.getDoubleValue() * -1);
            }
            if (!administrador) {
              txtValor1.setValue(txtValor.getDoubleValue() * -1);
            }
        } catch (ParseException e) {
        }
    }

    /**
     * Hands the typed code to selecionarItemCombo to pick the matching entry in txtDespesa.
     */
    private void txtCodFichaFocusLost(FocusEvent evt) {        
        selecionarItemCombo(txtDespesa, Util.parseSqlInt(txtCodFicha.getText()));        
    }

    private void txtDataKeyReleased(KeyEvent evt) {
        // após digitar o dia, completa com o mês e o exercício
        if (Util.desmascarar("  /  /    ", txtData.getText()).length() == 2) {
            txtData.setText((txtData.getText().substring(0, 2) + Util.formatar("00", mes)) + id_exercicio);
        }
    }

    /**
     * Enter on the focused Salvar & Novo button saves as if it had been clicked.
     */
    private void btnSalvarNovoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvarRegistro(true);
        }
    }

    private void txtCodFicha1FocusLost(FocusEvent evt) {        
        selecionarItemCombo(txtDespesa1, Util.parseSqlInt(txtCodFicha1.getText()));        
    }

    private void labAjuda1MouseClicked(MouseEvent evt) {

    }

    /**
     * Mirror of txtValorFocusLost for the reduzir side. A positive entry is negated, so 80 becomes
     * -80. For non-administrators the ampliar field is then set to 80.
     */
    private void txtValor1FocusLost(FocusEvent evt) {
        if (txtValor1.getText().length() == 0) {
            txtValor1.setValue(0L);
            return;
        }
        try {
            if (txtValor1.getDoubleValue() > 0) {
                txtValor1.setValue(txtValor1.getDoubleValue() * -1);
            }
            
            if (!administrador) {
               txtValor.setValue(txtValor1.getDoubleValue() * -1); 
            }
        } catch (ParseException e) {
        }
    }

    private void txtValor1KeyPressed(KeyEvent evt) {

    }

    private void txtSaldoFichaFocusLost(FocusEvent evt) {

    }

    private void txtSaldoFichaKeyPressed(KeyEvent evt) {

    }

    private void txtSaldoCotaFocusLost(FocusEvent evt) {

    }

    private void txtSaldoCotaKeyPressed(KeyEvent evt) {

    }

    private void txtSaldoFicha1FocusLost(FocusEvent evt) {

    }

    private void txtSaldoFicha1KeyPressed(KeyEvent evt) {

    }

    private void txtSaldoCota1FocusLost(FocusEvent evt) {

    }

    private void txtSaldoCota1KeyPressed(KeyEvent evt) {

    }

    private void txtValorActionPerformed(ActionEvent evt) {

    }

    /**
     * Set false only as the last step of the constructor, so events fired while the combos are
     * filled and the record is loaded do not run balance queries.
     */
    private boolean iniciando = true;                 // verdadeiro enquanto o form está sendo iniciado

    /**
     * Chooses the SQL in salvarRegistro: insercao generates an INSERT, alteracao an UPDATE, and
     * consulta makes saving throw.
     */
    private TipoOperacao operacao;                    // operacao deste cadastro
    /**
     * Only created when the database is not SQL Server; on insert, salvarRegistro fills it from
     * gerarId_lancto before the INSERT is generated.
     */
    private CampoValor campoId_lancto;                // ID_CREDCOTA
    private CampoValor campoId_orgao;
    private CampoValor campoId_exercicio;
    /**
     * Filled with the same órgão and exercício as the fields above, under the ID_ORGAO1 and
     * ID_EXERCICIO1 columns.
     */
    private CampoValor campoId_orgao1;
    private CampoValor campoId_exercicio1;

    /**
     * If either flag is set, temSaldoCotaMes measures the reduzir ficha with getCotaRcms; if
     * neither is set, it uses getOrcadaDespesaRcms.
     */
    private boolean cotaMensal;
    private boolean cotaAnual;

    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnSalvarFechar;
    private javax.swing.JButton btnSalvarNovo;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel8;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    public EddyLinkLabel labAjuda1;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JScrollPane scrlHistorico;
    private JTextField txtCodFicha;
    private JTextField txtCodFicha1;
    private EddyFormattedTextField txtData;
    private JComboBox txtDespesa;
    private JComboBox txtDespesa1;
    private JTextArea txtHistorico;
    private EddyNumericField txtSaldoCota;
    private EddyNumericField txtSaldoCota1;
    private EddyNumericField txtSaldoFicha;
    private EddyNumericField txtSaldoFicha1;
    private EddyNumericField txtValor;
    private EddyNumericField txtValor1;

    /**
     * The order of steps matters. Widgets must exist before the combos are filled, and the combos
     * must be filled before iniciarCadastro loads an existing record. iniciando is cleared last so
     * handlers fired during setup skip the balance queries. A null valorChavePrimaria opens the
     * form for insertion.
     */
    public CreditoCotaCad(Acesso acesso, String[] valorChavePrimaria, String id_usuario, String id_unidade, boolean administrador, String id_orgao, int id_exercicio, int mes, boolean cotaMensal, boolean cotaAnual) {
        super(acesso);
        
        this.acesso = acesso;
        this.id_usuario = id_usuario;
        this.id_exercicio = id_exercicio;
        this.mes = mes;
        
        this.administrador = administrador;
        this.id_unidade = id_unidade;
        this.id_orgao = id_orgao;
        this.cotaAnual = cotaAnual;
        this.cotaMensal = cotaMensal;
        
        initComponents();
        preencherFichaDespesa();
        preencherFichaAnulada();
        iniciarCadastro(valorChavePrimaria);
        iniciando = false;
    }

    /**
     * Hides the button bar; salvarRegistro also refuses to save while operacao is consulta.
     */
    @Override
    public void somenteConsulta() {
        operacao = TipoOperacao.consulta;

        pnlBaixo.setVisible(false);
    }

    /**
     * Compares the key char with VK_ENTER, the newline character. It needs the form to sit inside
     * a Window with a focus owner, since the cast and transferFocus call depend on both.
     */
    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Each F-key handler checks the button's own visible and enabled flags before running the same
     * action as a click.
     */
    @Override
    protected void eventoF3() {
        if (btnSalvarNovo.isVisible() && btnSalvarNovo.isEnabled()) {
            btnSalvarNovoActionPerformed(null);
        }
    }

    @Override
    protected void eventoF5() {
        if (btnCancelar.isVisible() && btnCancelar.isEnabled()) {
            btnCancelarActionPerformed(null);
        }
    }

    @Override
    protected void eventoF6() {
        if (btnSalvarFechar.isVisible() && btnSalvarFechar.isEnabled()) {
            btnSalvarFecharActionPerformed(null);
        }
    }
    
    /**
     * Lists fichas with cota control for the órgão and exercício. When id_unidade is set and the
     * user is not an administrator, only fichas whose unit's parent (U via E.ID_PARENTE) is that
     * unit are kept.
     */
    private void preencherFichaDespesa() {
        String sql = "select FD.ID_FICHA, D.ID_DESPESA, D.NOME, GASTO_FIXO, ID_RECURSO FROM CONTABIL_FICHA_DESPESA FD\n" +
                     "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n" +
                     "INNER JOIN CONTABIL_UNIDADE E ON E.ID_UNIDADE = FD.ID_UNIDADE AND E.ID_EXERCICIO = FD.ID_EXERCICIO\n" +
                     "INNER JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = E.ID_PARENTE AND U.ID_EXERCICIO = E.ID_EXERCICIO\n" +
                     "WHERE CONTROLAR_COTA = 'S' and FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and FD.ID_EXERCICIO = " + id_exercicio;
        // True when a non-empty unit was given. This also affects administrators: their query is
        // not filtered, but the loop below still drops gasto-fixo fichas.
        boolean usandoUnidade = (id_unidade == null || id_unidade.length() == 0) ? false : true;
        if (!administrador) {
            if (usandoUnidade) {
                sql += " AND U.ID_UNIDADE = " + Util.quotarStr(id_unidade);   
            }
        }
        sql += "\nORDER BY FD.ID_FICHA";

        System.out.println(sql);
        Vector v = acesso.getMatrizPura(sql);
        for (int i = 0; i < v.size(); i++) {
            Object[] lin = (Object[]) v.get(i);
            if (!usandoUnidade) {
                Valor valor = new Valor();
                // The alias shows the ficha padded to three digits, the despesa code under the
                // #.#.##.## mask, the name and the recurso, for example ficha 7 as "007 - ...".
                valor.setAlias(Util.formatarDecimal("000", lin[0]) + " - " + Util.mascarar("#.#.##.##", lin[1].toString()) + " " + lin[2] + "  " + lin[4]);
                valor.setValor(Util.extrairInteiro(lin[0]));
                txtDespesa.addItem(valor);
                // com unidade, não traz fichas de gasto fixo
            } else if (!Util.extrairStr(lin[3]).equals("S")){
                Valor valor = new Valor();
                valor.setAlias(Util.formatarDecimal("000", lin[0]) + " - " + Util.mascarar("#.#.##.##", lin[1].toString()) + " " + lin[2] + "  " + lin[4]);
                valor.setValor(Util.extrairInteiro(lin[0]));
                txtDespesa.addItem(valor);
            }    
        }
        // Leaves nothing selected, so the user has to choose a ficha and no balance is shown at
        // start.
        txtDespesa.setSelectedIndex(-1);
    }
    
    /**
     * Same query, filter and alias format as preencherFichaDespesa, but it fills the reduzir
     * combo. The two lists therefore offer the same fichas, and permitirSalvar rejects choosing
     * the same one on both sides.
     */
    private void preencherFichaAnulada() {
        String sql = "SELECT FD.ID_FICHA, D.ID_DESPESA, D.NOME, GASTO_FIXO, ID_RECURSO FROM CONTABIL_FICHA_DESPESA FD\n" +
                     "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n" +
                     "INNER JOIN CONTABIL_UNIDADE E ON E.ID_UNIDADE = FD.ID_UNIDADE AND E.ID_EXERCICIO = FD.ID_EXERCICIO\n" +
                     "INNER JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = E.ID_PARENTE AND U.ID_EXERCICIO = E.ID_EXERCICIO\n" +
                     "WHERE CONTROLAR_COTA = 'S' and FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND FD.ID_EXERCICIO = " + id_exercicio;
        
        boolean usandoUnidade = (id_unidade == null || id_unidade.length() == 0) ? false : true;
        if (!administrador) {
            if (usandoUnidade) {
                sql += " AND U.ID_UNIDADE = " + Util.quotarStr(id_unidade);       
            }
        }
        sql += "\nORDER BY FD.ID_FICHA";
        System.out.println(sql);
        Vector v = acesso.getMatrizPura(sql);
        for (int i = 0; i < v.size(); i++) {
            Object[] lin = (Object[]) v.get(i);
            if (!usandoUnidade) {
                Valor valor = new Valor();
                valor.setAlias(Util.formatarDecimal("000", lin[0]) + " - " + Util.mascarar("#.#.##.##", lin[1].toString()) + " " + lin[2] + "  " + lin[4]);
                valor.setValor(Util.extrairInteiro(lin[0]));
                txtDespesa1.addItem(valor);
                // com unidade, não traz fichas de gasto fixo
            } else if (!Util.extrairStr(lin[3]).equals("S")){
                Valor valor = new Valor();
                valor.setAlias(Util.formatarDecimal("000", lin[0]) + " - " + Util.mascarar("#.#.##.##", lin[1].toString()) + " " + lin[2] + "  " + lin[4]);
                valor.setValor(Util.extrairInteiro(lin[0]));
                txtDespesa1.addItem(valor);
            }    
        }
        txtDespesa1.setSelectedIndex(-1);
    }

    @Override
    public void obterFocoPadrao() {
        txtData.requestFocus(true);
    }

    /**
     * Defaults the date to today and binds the form to CONTABIL_CREDITO_COTA with key ID_CREDCOTA.
     * The órgão and exercício are set as internal fields that are not on screen.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        txtData.setText(Util.hoje());
        
        super.getChavePrimaria().addCampo("ID_CREDCOTA", Types.INTEGER, null);
        super.setTabela("CONTABIL_CREDITO_COTA");
        super.setValor(valorChavePrimaria);

        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoId_exercicio = super.addCampoInterno("ID_EXERCICIO", Types.INTEGER, null);
        // On databases other than SQL Server, ID_CREDCOTA is also an internal field whose value
        // salvarRegistro supplies from a generator; on SQL Server this class supplies no value for
        // it.
        if (!acesso.isSqlServer()) {
            campoId_lancto = super.addCampoInterno("ID_CREDCOTA", Types.INTEGER, null);    
        }
        
        campoId_exercicio1 = super.addCampoInterno("ID_EXERCICIO1", Types.INTEGER, null);
        campoId_orgao1 = super.addCampoInterno("ID_ORGAO1", Types.VARCHAR, null);

        campoId_orgao.setValor(id_orgao);
        campoId_exercicio.setValor(id_exercicio);
        campoId_orgao1.setValor(id_orgao);
        campoId_exercicio1.setValor(id_exercicio);
        

        super.addContainer(pnlCentro);

        // A null key means insert mode. Otherwise the existing row is loaded into the fields of
        // pnlCentro.
        if (valorChavePrimaria == null) {
            inserindo = true;
            operacao = TipoOperacao.insercao;
        } else {
            inserindo = false;
            // VALOR is registered as an internal field only around preencherCampos and removed
            // right after, so it does not stay among the internal fields.
            CampoValor campoValor = super.addCampoInterno("VALOR", Types.NUMERIC, null);
            operacao = TipoOperacao.alteracao;            
            super.preencherCampos(true);
            super.removerCampoInterno(campoValor);
        }
    }

    /**
     * Cancela as alterações e fecha o cadastro.
     */
    private void cancelar() {
       
        // Closes through fechar, so the callback still runs; this method does not roll back the
        // transaction itself.
        fechar();
    }

    /**
     * Obtém o próximo ID do gerador gen_contabil_cota.
     *
     * @return O próximo valor do gerador.
     */
    private int gerarId_lancto() {
        // Reads the next value of the gen_contabil_cota generator through a select on
        // CONTABIL_PARAMETRO, using the form's own transaction. The first row returned supplies
        // the value.
        String sql = "select gen_id(gen_contabil_cota, 1) from CONTABIL_PARAMETRO";

        try {
            ResultSet qry = super.getTransacao().createEddyStatement().executeQuery(sql);
            qry.next();
            int id_lancto = qry.getInt(1);

            qry.getStatement().close();

            return id_lancto;
        } catch (Exception exception) {
            // Any failure is rethrown unchecked; salvarRegistro catches it, rolls back and shows
            // the error.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Chamado após gravar o registro, antes do commit. Nada a fazer neste
     * cadastro.
     */
    @Override
    protected void aposSalvarRegistro() throws Exception {
    }

    /**
     * Valida e grava o registro; em seguida prepara um novo registro ou fecha
     * o cadastro.
     *
     * @param inserirNovo se verdadeiro, prepara a tela para um novo registro.
     */
    public void salvarRegistro(boolean inserirNovo) {
        // Every validation runs first. permitirSalvar shows its own message, so a refusal here
        // just returns.
        if (!permitirSalvar()) {
            return;
        }

        int registrosAfetados = 0;

        try {
            // The consulta case throws on purpose; the catch below turns it into a rollback and an
            // error dialog.
            switch (operacao) {
                case consulta:
                    throw new RuntimeException("Somente consulta.");
                case insercao:
                    // The generated ID must be in campoId_lancto before gerarSqlInsercao builds
                    // the statement from the fields.
                    if (!acesso.isSqlServer()) {
                        campoId_lancto.setValor(gerarId_lancto());
                    }
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                case alteracao:
                    sql = super.gerarSqlAlteracao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
            }

            // Failures here are only printed and do not stop the commit below.
            try {
                aposSalvarRegistro();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Commits only when exactly one row changed. Zero rows raises an error. More than one
            // row is rolled back here and again in the catch, then reported.
            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.");
            } else if (registrosAfetados == 1) {
                getTransacao().commit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }
        } catch (Exception e) {
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            return;
        }

        // Reached only after a successful commit; it either clears the form for another entry or
        // closes it.
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    /**
     * Prepara a tela para inserção de um novo item.
     */
    private void novoRegistro() {
        // Clears the key so the next save inserts, and sets inserindo so balances again subtract
        // the getVlRcms total. The typed date is saved before limparCampos and restored after it,
        // so consecutive entries keep the same date, and a new transaction replaces the one just
        // committed.
        operacao = TipoOperacao.insercao;
        inserindo = true;
        super.setValor(null);
        String dt_movimento = txtData.getText();
        Util.limparCampos(pnlCentro);
        novaTransacao();
        txtData.setText(dt_movimento);
        txtData.requestFocus();
    }

    /**
     * Fecha este cadastro.
     */
    @Override
    public void fechar() {
        // The base class closes first; the callback runs only if one was set.
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Three checks run in order and the first failure shows its own warning. The date must parse,
     * its month must equal mes and its year must equal id_exercicio. For example, with mes = 3 a
     * date in April is rejected with a message naming month 3.
     */
    private boolean isDataValida() {
        Date data;
        try {
            data = Util.parseBrStrToDate(txtData.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Data digitada inválida!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (Util.getMes(data) != mes) {
            JOptionPane.showMessageDialog(null, "O mês da data deve ser obrigatoriamente " + Util.getNomeMes((byte) mes) + "!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (Util.getAno(data) != id_exercicio) {
            JOptionPane.showMessageDialog(null, "O ano da data deve ser obrigatoriamente " + id_exercicio + "!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }
    
    /**
     * Compares the ID_RECURSO of the two chosen fichas. A combo with nothing selected is queried
     * as ficha 0. If either lookup returns no row the check passes; otherwise the two recurso
     * strings must be equal.
     */
    private boolean verificarRecurso() {
        String id_ficha;
        if (txtDespesa.getSelectedIndex () != -1) {
            id_ficha = extrairValorItemSelecionadoCombo(txtDespesa).getValor().toString();    
        } else {
            id_ficha = "0";
        }
        
        String sql = "select FD.ID_RECURSO \n" +
                     "from CONTABIL_FICHA_DESPESA FD\n" +
                     "\n" +
                     "where FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                     "and FD.ID_EXERCICIO = " + id_exercicio + "\n" +
                     "and FD.ID_FICHA = " + id_ficha;
        Vector v = acesso.getVector(sql);
        if (v.size() == 0) {
            return true;
        }
        
        Object[] lin = (Object[]) v.get(0);
        String id_recurso = Util.extrairStr(lin[0]);
        
        if (txtDespesa1.getSelectedIndex () != -1) {
            id_ficha = extrairValorItemSelecionadoCombo(txtDespesa1).getValor().toString();    
        } else {
            id_ficha = "0";
        }
        
        sql = "select FD.ID_RECURSO \n" +
                     "from CONTABIL_FICHA_DESPESA FD\n" +
                     "\n" +
                     "where FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                     "and FD.ID_EXERCICIO = " + id_exercicio + "\n" +
                     "and FD.ID_FICHA = " + id_ficha;
        
        v = acesso.getVector(sql);
        if (v.size() == 0) {
            return true;
        }
        
        lin = (Object[]) v.get(0);
        String id_recurso_anulado = Util.extrairStr(lin[0]);
        
        if (! id_recurso.equals(id_recurso_anulado)) {
            return false;
        }
        return true;
    }

    /**
     * Runs the checks in order, and only the first failure is reported. Values that fail to parse
     * count as 0. The last two checks run only when a reduzir ficha is chosen.
     */
    private boolean permitirSalvar() {
        double valor = 0;
        double valor1 = 0;
        try {
            valor = txtValor.getDoubleValue();        
            valor1 = txtValor1.getDoubleValue();
        } catch (ParseException ex) {
            
        }
        Integer id_ficha_reduzir;
        boolean out = true;
        if (txtDespesa1.getSelectedIndex() != -1) {
            id_ficha_reduzir = (Integer) ((Valor) txtDespesa1.getSelectedItem()).getValor();    
        } else {
            id_ficha_reduzir = null;
        }
        
        // Both combos must have a selection and their items must compare equal for this rule to
        // reject.
        if (txtDespesa1.getSelectedIndex() != -1 &&
            txtDespesa.getSelectedIndex() != -1 &&
            txtDespesa1.getSelectedItem().equals(txtDespesa.getSelectedItem()) ) {
            Util.mensagemAlerta("É necessário selecionar fichas diferentes para ampliar/reduzir!");
            out = false;
        } else if (!verificarRecurso()) {
            JOptionPane.showMessageDialog(this, "Recurso da ficha a ser creditada não é igual ao da ficha anulada!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtDespesa.getSelectedIndex() == -1 && ! administrador) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma ficha de despesa para ampliar!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtDespesa1.getSelectedIndex() == -1 && ! administrador) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma ficha de despesa para reduzir!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtHistorico.getText().length() < 30) {
            JOptionPane.showMessageDialog(this, "É necessário digitar um histórico com no minimo 30 caracteres!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (valor != ((valor1) * -1) && ! administrador) {
            JOptionPane.showMessageDialog(this, "O valor da ficha a ser reduzida tem que ser igual ao da ficha ampliada!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (id_ficha_reduzir != null && (Funcao.getCotaRcms(getTransacao(), id_orgao, id_exercicio, id_ficha_reduzir, Util.getMes(txtData.getText(), acesso.getSgbd()), true, null, acesso.getSgbd())[0] + valor1 < 0)) {
            Util.mensagemAlerta("A ficha não possui saldo para reduzir!");
            out = false;
        } else if (id_ficha_reduzir != null && ! temSaldoCotaMes()) {
            Util.mensagemAlerta("A cota restante para o mês especificado não é suficiente para reduzir a ficha"); 
            out = false;
        }
        
        return out;
    }
    
    /**
     * Works out the cota left on the reduzir ficha, subtracts the getVlRcms total, then adds the
     * reduzir value; a negative result means there is not enough. Example: a balance of 500 with a
     * total of 100 leaves 400, and a reduzir value of -450 gives -50, so it returns false.
     */
    private boolean temSaldoCotaMes() {
        double vlTotalGeral = getVlRcms();
        double[] total = new double[2];
        if (cotaMensal || cotaAnual) {
           // txtCodFicha1 must hold a number. permitirSalvar calls this only when a reduzir ficha
           // is selected, and selecting one fills that field.
           total = Funcao.getCotaRcms(acesso.getEddyConexao(), id_orgao, id_exercicio, Integer.parseInt(txtCodFicha1.getText()), 
                    Util.getMes(Util.parseBrStrToDate(txtData.getText())), cotaAnual, -1, acesso.getSgbd());
        }  else {
           // Without cota flags, the orçada figures are taken as of today's date rather than the
           // typed date.
           total = Funcao.getOrcadaDespesaRcms(acesso, id_orgao, id_exercicio, Integer.parseInt(txtCodFicha1.getText()), Util.parseSqlToBrDate(new Date()), 0, false);                   
        }
        // Adds 0.00005 before truncarValor cuts to four decimals, so a value such as 10.12349999
        // becomes 10.1235 instead of 10.1234.
        double saldoCota = Util.truncarValor(total[0] - total[1] + .00005, 4);
        
        saldoCota -= vlTotalGeral;
        Double valorCotaMensal = saldoCota;
        
        // Turns the Brazilian-formatted text into a Java double: "1.234,56" loses the dot and has
        // its comma replaced, giving 1234.56.
        if ((valorCotaMensal + Double.valueOf(txtValor1.getText().
                replace(".", "").replace(",", ".")))  < 0) {
            return false;
        } else {
          return true;
        }
    }
    
    /**
     * Checks the displayed reduzir cota: false when it is zero or less, or when the size of the
     * reduction exceeds it. With a cota of 200 and a value of -250, 250 > 200 gives false. If the
     * fields cannot be parsed it returns true.
     */
    private boolean temSaldoCota() {     
        getVlRcms();
        try {           
            if(txtSaldoCota1.getDoubleValue() <= 0 ||  (txtValor1.getDoubleValue() * -1) > txtSaldoCota1.getDoubleValue()){
                return false;
            }  

        } catch (Exception ex) {

        }
        return true;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    
    /**
     * Total from getCalculoTotalRcms for this órgão and exercício. Both balance calculations and
     * temSaldoCotaMes subtract it from the available amounts.
     */
    private double getVlRcms() {
        return Funcao.getCalculoTotalRcms(acesso.getEddyConexao(), 0, id_orgao, id_exercicio);
    }
    
    /**
     * Fills the ampliar side's dotação and cota displays. If the date is not valid, both are set
     * to zero. In insert mode the getVlRcms total is also subtracted: with a total of 50 and a
     * cota array of {1000, 300}, the cota shown is 1000 - (300 + 50) = 650.
     */
    private void calcularSaldo() {
        if (iniciando) {
            return;
        }
        
        if (! Util.isDate(txtData.getText(), acesso.getSgbd())) {
            txtSaldoCota.setValue(0L);
            txtSaldoFicha.setValue(0L);            
        } else {
            double vlTotalGeral = getVlRcms();
            double vlExtra = inserindo ? vlTotalGeral: 0;
            // With no ficha chosen or an empty date, the displays keep their previous values.
            if (txtDespesa.getSelectedItem () == null || (txtData.getText().equals("  /  /    "))) {
                return;
            }
            double[] total = new double[2];

            int id_ficha = Integer.parseInt(extrairValorItemSelecionadoCombo(txtDespesa).getValor().toString());                 

            // The first element minus the second is treated as the available dotação, before the
            // extra amount is deducted.
            total = Funcao.getOrcadaDespesaRcms(acesso, id_orgao, id_exercicio, id_ficha, txtData.getText(), null);
            double saldoDotacao = total[0] - (total[1] + vlExtra);

            String sql = "SELECT CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + id_ficha + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            // Expects one row for the ficha. On "N" the value and balance fields are hidden and
            // total keeps the dotação figures, so the cota display repeats the dotação result. Any
            // other value shows the fields and loads the monthly cota.
            if (qry.getString(1).equals("N")) {
                Util.mensagemAlerta("Ficha não tem controle de cota!");
                txtValor.setVisible(false);
                txtSaldoCota.setVisible(false);
                txtSaldoFicha.setVisible(false);
            } else {
                txtValor.setVisible(true);
                txtSaldoCota.setVisible(true);
                txtSaldoFicha.setVisible(true);
                total = Funcao.getCotaRcms(acesso.getEddyConexao(), id_orgao, id_exercicio, id_ficha, Util.getMes(Util.parseBrStrToDate(txtData.getText())), true, null, acesso.getSgbd());  
            }

            double saldoCota = total[0] - (total[1] + vlExtra);

            txtSaldoCota.setValue(saldoCota);
            txtSaldoFicha.setValue(saldoDotacao);
        }        
    }
    
    /**
     * Same calculation as calcularSaldo, applied to the reduzir ficha and writing to txtSaldoCota1
     * and txtSaldoFicha1. A ficha without cota control hides txtValor1 and the two reduzir balance
     * fields.
     */
    private void calcularSaldoAnulado() {        
        if (iniciando) {
            return;
        }
        
        if (! Util.isDate(txtData.getText(), acesso.getSgbd())) {
            txtSaldoCota1.setValue(0L);
            txtSaldoFicha1.setValue(0L);            
        } else {
            double vlTotalGeral = getVlRcms();        
            double vlExtra = inserindo ? vlTotalGeral: 0;
            // As on the ampliar side, no selection or an empty date leaves the reduzir displays
            // unchanged.
            if (txtDespesa1.getSelectedItem () == null || (txtData.getText().equals("  /  /    "))) {
                return;
            }
            double[] total = new double[2];

            int id_ficha = Integer.parseInt(extrairValorItemSelecionadoCombo(txtDespesa1).getValor().toString());                 
            total = Funcao.getOrcadaDespesaRcms(acesso, id_orgao, id_exercicio, id_ficha, txtData.getText(), null);         
            double saldoDotacao = total[0] - (total[1] + vlExtra);

            String sql = "SELECT CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + id_ficha + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            if (qry.getString(1).equals("N")) {
                Util.mensagemAlerta("Ficha não tem controle de cota!");
                txtValor1.setVisible(false);
                txtSaldoCota1.setVisible(false);
                txtSaldoFicha1.setVisible(false);
            } else {
                txtValor1.setVisible(true);
                txtSaldoCota1.setVisible(true);
                txtSaldoFicha1.setVisible(true);
                // The month comes from the typed date, so changing the date and leaving the field
                // recomputes this figure through txtDataFocusLost.
                total = Funcao.getCotaRcms(acesso.getEddyConexao(), id_orgao, id_exercicio, id_ficha, Util.getMes(Util.parseBrStrToDate(txtData.getText())), true, null, acesso.getSgbd());  
            }
            double saldoCota = total[0] - (total[1] + vlExtra);

            txtSaldoCota1.setValue(saldoCota);
            txtSaldoFicha1.setValue(saldoDotacao);
        }
    }
}
