package comum.compra;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTitledPanel;

/**
 * Tela para Inserção de Ordem de Fornecimento
 *
 */
public class CompraCad extends ModeloCadastro {

    @SuppressWarnings("unchecked")
    private void initComponents() {
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        lblRequisitante = new JLabel();
        pnlCorpoGlobal = new JPanel();
        tabPrincipal = new JTabbedPane();
        pnlMain = new JPanel();
        pnlCorpo = new JPanel();
        jXTitledPanel1 = new JXTitledPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        labCota1 = new JLabel();
        labCota2 = new JLabel();
        txtOrcada = new EddyNumericField();
        txtSaldoFicha = new EddyNumericField();
        txtCota = new EddyNumericField();
        txtSaldoCota = new EddyNumericField();
        jSeparator1 = new JSeparator();
        jPanel1 = new JPanel();
        jSeparator6 = new JSeparator();
        lblOF = new JLabel();
        jLabel16 = new JLabel();
        txtNumero = new EddyNumericField();
        jLabel17 = new JLabel();
        jLabel35 = new JLabel();
        txtRcms = new EddyNumericField();
        txtData = new EddyFormattedTextField();
        jLabel34 = new JLabel();
        txtVencimento = new EddyFormattedTextField();
        txtTipoCompra = new JComboBox<>();
        jLabel28 = new JLabel();
        jLabel20 = new JLabel();
        jLabel36 = new JLabel();
        txtCodSubelemento = new EddyFormattedTextField();
        txtSubelemento = new JComboBox<>();
        txtCodFicha = new EddyNumericField();
        txtFicha = new JComboBox<>();
        txtDespesa = new JComboBox<>();
        jSeparator7 = new JSeparator();
        txtUnidade = new EddyFormattedTextField();
        jLabel40 = new JLabel();
        txtDocumento = new JTextField();
        jPanel3 = new JPanel();
        jLabel29 = new JLabel();
        jLabel25 = new JLabel();
        txtModalidade = new JComboBox<>();
        jLabel32 = new JLabel();
        txtLicitacao = new EddyFormattedTextField();
        jLabel33 = new JLabel();
        txtFornecedor = new JTextField();
        txtProcesso = new JTextField();
        jLabel22 = new JLabel();
        txtConvenio = new EddyFormattedTextField();
        jLabel38 = new JLabel();
        txtCodFornecedor = new EddyNumericField();
        txtContrato = new EddyFormattedTextField();
        jLabel23 = new JLabel();
        txtAta = new EddyFormattedTextField();
        chkOrigem = new JCheckBox();
        jLabel2 = new JLabel();
        lblDataRcms = new JLabel();
        chkPassado = new JCheckBox();
        chkGerarSyriria = new JCheckBox();
        jPanel4 = new JPanel();
        chkReforco = new JCheckBox();
        chkAdiantamento = new JCheckBox();
        lblPrazoEntr = new EddyLinkLabel();
        lblPrazoPagto = new EddyLinkLabel();
        pnlCentro = new JPanel();
        pnlGrid = new JPanel();
        scrlItem = new JScrollPane();
        jLabel31 = new JLabel();
        txtTotal = new EddyNumericField();
        jLabel37 = new JLabel();
        txtDesconto = new EddyNumericField();
        jLabel39 = new JLabel();
        txtIpi = new EddyNumericField();
        pnlAcoesGrid = new JPanel();
        btnAdicionar = new JButton();
        btnAdicionar1 = new JButton();
        jButton1 = new JButton();
        lblInserir = new EddyLinkLabel();
        lblAlterar = new EddyLinkLabel();
        lblSalvar = new EddyLinkLabel();
        lblCancelar = new EddyLinkLabel();
        lblRemover = new EddyLinkLabel();
        labPrecatorio = new EddyLinkLabel();
        lblRemover1 = new EddyLinkLabel();
        lblRemover2 = new EddyLinkLabel();
        labAjuda1 = new EddyLinkLabel();
        txtPrecatorio = new JLabel();

        //======== this ========
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                formComponentHidden(e);
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                formFocusGained(e);
            }
        });
        setLayout(new BorderLayout());

        //======== pnlBaixo ========
        {
            pnlBaixo.setBackground(new Color(255, 255, 255));

            //---- btnSalvar ----
            btnSalvar.setBackground(new Color(204, 204, 204));
            btnSalvar.setFont(new Font("Dialog", Font.PLAIN, 11));
            btnSalvar.setMnemonic('F');
            btnSalvar.setText("Salvar & Fechar");
            btnSalvar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnSalvarActionPerformed(e);
                }
            });

            //---- btnCancelar ----
            btnCancelar.setBackground(new Color(204, 204, 204));
            btnCancelar.setFont(new Font("Dialog", Font.PLAIN, 11));
            btnCancelar.setMnemonic('C');
            btnCancelar.setText("Cancelar");
            btnCancelar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnCancelarActionPerformed(e);
                }
            });

            //---- btnSalvarNovo ----
            btnSalvarNovo.setBackground(new Color(204, 204, 204));
            btnSalvarNovo.setFont(new Font("Dialog", Font.PLAIN, 11));
            btnSalvarNovo.setMnemonic('O');
            btnSalvarNovo.setText("Salvar & Novo");
            btnSalvarNovo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnSalvarNovoActionPerformed(e);
                }
            });

            //---- lblRequisitante ----
            lblRequisitante.setFont(new Font("Dialog", Font.PLAIN, 11));
            lblRequisitante.setText("Requisitante: <requisitante>");

            GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
            pnlBaixo.setLayout(pnlBaixoLayout);
            pnlBaixoLayout.setHorizontalGroup(
                pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 1042, Short.MAX_VALUE)
                    .add(pnlBaixoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(btnSalvarNovo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSalvar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 553, Short.MAX_VALUE)
                        .add(lblRequisitante)
                        .addContainerGap())
            );
            pnlBaixoLayout.setVerticalGroup(
                pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlBaixoLayout.createSequentialGroup()
                        .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnSalvar)
                            .add(btnCancelar)
                            .add(btnSalvarNovo)
                            .add(lblRequisitante))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }
        add(pnlBaixo, BorderLayout.SOUTH);

        //======== tabPrincipal ========
        {
            tabPrincipal.setPreferredSize(new Dimension(145, 150));

            //======== pnlMain ========
            {
                pnlMain.setLayout(new BorderLayout());

                //======== pnlCorpo ========
                {
                    pnlCorpo.setBackground(new Color(255, 255, 255));

                    //======== jXTitledPanel1 ========
                    {
                        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
                        jXTitledPanel1.setFont(new Font("Dialog", Font.BOLD, 11));
                        jXTitledPanel1.setTitle("SALDOS");
                        jXTitledPanel1.setTitleDarkBackground(new Color(0, 0, 153));
                        jXTitledPanel1.setTitleFont(new Font("Dialog", Font.BOLD, 11));
                        jXTitledPanel1.setTitleLightBackground(new Color(153, 204, 255));

                        //======== jPanel2 ========
                        {
                            jPanel2.setBackground(new Color(255, 255, 255));

                            //---- jLabel1 ----
                            jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel1.setForeground(Color.blue);
                            jLabel1.setText("Orçada:");

                            //---- jLabel3 ----
                            jLabel3.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel3.setForeground(Color.blue);
                            jLabel3.setText("Saldo:");

                            //---- labCota1 ----
                            labCota1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            labCota1.setForeground(Color.red);
                            labCota1.setText("Cota:");

                            //---- labCota2 ----
                            labCota2.setFont(new Font("Dialog", Font.PLAIN, 11));
                            labCota2.setForeground(Color.red);
                            labCota2.setText("Saldo:");

                            //---- txtOrcada ----
                            txtOrcada.setEditable(false);
                            txtOrcada.setForeground(new Color(0, 0, 255));
                            txtOrcada.setFocusable(false);
                            txtOrcada.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtOrcada.setName("");

                            //---- txtSaldoFicha ----
                            txtSaldoFicha.setEditable(false);
                            txtSaldoFicha.setForeground(Color.blue);
                            txtSaldoFicha.setFocusable(false);
                            txtSaldoFicha.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtSaldoFicha.setName("");

                            //---- txtCota ----
                            txtCota.setEditable(false);
                            txtCota.setForeground(Color.red);
                            txtCota.setFocusable(false);
                            txtCota.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtCota.setName("");

                            //---- txtSaldoCota ----
                            txtSaldoCota.setEditable(false);
                            txtSaldoCota.setForeground(Color.red);
                            txtSaldoCota.setFocusable(false);
                            txtSaldoCota.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtSaldoCota.setName("");

                            GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                            jPanel2.setLayout(jPanel2Layout);
                            jPanel2Layout.setHorizontalGroup(
                                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel2Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                            .add(jPanel2Layout.createSequentialGroup()
                                                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(labCota1)
                                                    .add(labCota2))
                                                .addPreferredGap(LayoutStyle.RELATED))
                                            .add(jPanel2Layout.createSequentialGroup()
                                                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(jLabel3)
                                                    .add(jLabel1))
                                                .add(4, 4, 4)))
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(txtOrcada, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                            .add(txtSaldoFicha, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                            .add(txtCota, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                            .add(txtSaldoCota, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE))
                                        .addContainerGap())
                                    .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                            );
                            jPanel2Layout.setVerticalGroup(
                                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel2Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(jLabel1)
                                            .add(txtOrcada, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtSaldoFicha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel3))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtCota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(labCota1))
                                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtSaldoCota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(labCota2))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            );
                        }

                        GroupLayout jXTitledPanel1Layout = new GroupLayout(jXTitledPanel1.getContentContainer());
                        jXTitledPanel1.getContentContainer().setLayout(jXTitledPanel1Layout);
                        jXTitledPanel1Layout.setHorizontalGroup(
                            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        );
                        jXTitledPanel1Layout.setVerticalGroup(
                            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        );
                    }

                    //======== jPanel1 ========
                    {
                        jPanel1.setOpaque(false);

                        //---- lblOF ----
                        lblOF.setFont(new Font("Dialog", Font.PLAIN, 11));
                        lblOF.setText("OF N°:");

                        //---- jLabel16 ----
                        jLabel16.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel16.setForeground(new Color(0, 51, 255));
                        jLabel16.setText("Data:");

                        //---- txtNumero ----
                        txtNumero.setEditable(false);
                        txtNumero.setBackground(new Color(250, 250, 250));
                        txtNumero.setDecimalFormat("");
                        txtNumero.setFocusable(false);
                        txtNumero.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtNumero.setIntegerOnly(true);
                        txtNumero.setName("");

                        //---- jLabel17 ----
                        jLabel17.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel17.setText("Tipo compra:");

                        //---- jLabel35 ----
                        jLabel35.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel35.setText("RCMS:");

                        //---- txtRcms ----
                        txtRcms.setBackground(new Color(250, 250, 250));
                        txtRcms.setDecimalFormat("");
                        txtRcms.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtRcms.setIntegerOnly(true);
                        txtRcms.setName("ID_RCMS");
                        txtRcms.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtRcmsFocusLost(e);
                            }
                        });

                        //---- txtData ----
                        txtData.setBackground(new Color(250, 250, 250));
                        txtData.setForeground(new Color(0, 51, 255));
                        txtData.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtData.setMask("##/##/####");
                        txtData.setName("DATA");
                        txtData.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtDataFocusLost(e);
                            }
                        });

                        //---- jLabel34 ----
                        jLabel34.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel34.setText("Prev. pagto:");

                        //---- txtVencimento ----
                        txtVencimento.setBackground(new Color(250, 250, 250));
                        txtVencimento.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtVencimento.setMask("##/##/####");
                        txtVencimento.setName("VENCIMENTO");

                        //---- txtTipoCompra ----
                        txtTipoCompra.setBackground(new Color(250, 250, 250));
                        txtTipoCompra.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtTipoCompra.setName("TIPO_COMPRA");

                        //---- jLabel28 ----
                        jLabel28.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel28.setText("Sub-elemento:");

                        //---- jLabel20 ----
                        jLabel20.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel20.setForeground(new Color(204, 0, 51));
                        jLabel20.setText("Ficha N.:");

                        //---- jLabel36 ----
                        jLabel36.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel36.setText("Item Despesa:");

                        //---- txtCodSubelemento ----
                        txtCodSubelemento.setBackground(new Color(250, 250, 250));
                        txtCodSubelemento.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtCodSubelemento.setMask("#.#.##.##.##");
                        txtCodSubelemento.setName("");
                        txtCodSubelemento.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtCodSubelementoFocusLost(e);
                            }
                        });
                        txtCodSubelemento.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyReleased(KeyEvent e) {
                                txtCodSubelementoKeyReleased(e);
                            }
                        });

                        //---- txtSubelemento ----
                        txtSubelemento.setBackground(new Color(250, 250, 250));
                        txtSubelemento.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtSubelemento.setName("ID_SUBELEMENTO");
                        txtSubelemento.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                txtSubelementoActionPerformed(e);
                            }
                        });

                        //---- txtCodFicha ----
                        txtCodFicha.setBackground(new Color(250, 250, 250));
                        txtCodFicha.setForeground(new Color(204, 0, 51));
                        txtCodFicha.setDecimalFormat("");
                        txtCodFicha.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtCodFicha.setIntegerOnly(true);
                        txtCodFicha.setName("");
                        txtCodFicha.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusGained(FocusEvent e) {
                                txtCodFichaFocusGained(e);
                            }
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtCodFichaFocusLost(e);
                            }
                        });

                        //---- txtFicha ----
                        txtFicha.setBackground(new Color(250, 250, 250));
                        txtFicha.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtFicha.setForeground(new Color(204, 0, 51));
                        txtFicha.setName("ID_FICHA");
                        txtFicha.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                txtFichaActionPerformed(e);
                            }
                        });

                        //---- txtDespesa ----
                        txtDespesa.setBackground(new Color(250, 250, 250));
                        txtDespesa.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtDespesa.setName("ID_META");

                        //---- txtUnidade ----
                        txtUnidade.setBackground(new Color(250, 250, 250));
                        txtUnidade.setForeground(new Color(204, 0, 51));
                        txtUnidade.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtUnidade.setMask("##.##.##");
                        txtUnidade.setName("");
                        txtUnidade.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusGained(FocusEvent e) {
                                txtUnidadeFocusGained(e);
                            }
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtUnidadeFocusLost(e);
                            }
                        });

                        //---- jLabel40 ----
                        jLabel40.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel40.setText("Documento (folha):");

                        //---- txtDocumento ----
                        txtDocumento.setBackground(new Color(250, 250, 250));
                        txtDocumento.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtDocumento.setName("DOCUMENTO");
                        txtDocumento.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtDocumentoFocusLost(e);
                            }
                        });

                        //======== jPanel3 ========
                        {
                            jPanel3.setOpaque(false);

                            //---- jLabel29 ----
                            jLabel29.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel29.setText("Modalidade:");

                            //---- jLabel25 ----
                            jLabel25.setFont(new Font("Dialog", Font.BOLD, 11));
                            jLabel25.setText("Fornecedor:");

                            //---- txtModalidade ----
                            txtModalidade.setBackground(new Color(250, 250, 250));
                            txtModalidade.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtModalidade.setName("ID_MODALIDADE");
                            txtModalidade.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtModalidadeFocusGained(e);
                                }
                            });

                            //---- jLabel32 ----
                            jLabel32.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel32.setText("Licitação:");

                            //---- txtLicitacao ----
                            txtLicitacao.setBackground(new Color(250, 250, 250));
                            txtLicitacao.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtLicitacao.setMask("####/####");
                            txtLicitacao.setName("ID_LICITACAO");
                            txtLicitacao.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtLicitacaoFocusGained(e);
                                }
                            });

                            //---- jLabel33 ----
                            jLabel33.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel33.setText("Processo:");

                            //---- txtFornecedor ----
                            txtFornecedor.setBackground(new Color(250, 250, 250));
                            txtFornecedor.setFont(new Font("Dialog", Font.BOLD, 11));
                            txtFornecedor.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtFornecedorFocusLost(e);
                                }
                            });

                            //---- txtProcesso ----
                            txtProcesso.setBackground(new Color(250, 250, 250));
                            txtProcesso.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtProcesso.setName("ID_PROCESSO");
                            txtProcesso.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtProcessoFocusGained(e);
                                }
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtProcessoFocusLost(e);
                                }
                            });

                            //---- jLabel22 ----
                            jLabel22.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel22.setText("Convênio:");

                            //---- txtConvenio ----
                            txtConvenio.setBackground(new Color(250, 250, 250));
                            txtConvenio.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtConvenio.setMask("####/####");
                            txtConvenio.setName("ID_CONVENIO");
                            txtConvenio.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtConvenioFocusGained(e);
                                }
                            });

                            //---- jLabel38 ----
                            jLabel38.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel38.setText("Contrato:");

                            //---- txtCodFornecedor ----
                            txtCodFornecedor.setBackground(new Color(250, 250, 250));
                            txtCodFornecedor.setDecimalFormat("");
                            txtCodFornecedor.setFont(new Font("Dialog", Font.BOLD, 11));
                            txtCodFornecedor.setIntegerOnly(true);
                            txtCodFornecedor.setName("ID_FORNECEDOR");
                            txtCodFornecedor.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtCodFornecedorFocusLost(e);
                                }
                            });

                            //---- txtContrato ----
                            txtContrato.setBackground(new Color(250, 250, 250));
                            txtContrato.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtContrato.setMask("####/####-########");
                            txtContrato.setName("ID_CONTRATO");
                            txtContrato.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtContratoFocusGained(e);
                                }
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtContratoFocusLost(e);
                                }
                            });

                            //---- jLabel23 ----
                            jLabel23.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jLabel23.setText("Ata Registro:");

                            //---- txtAta ----
                            txtAta.setBackground(new Color(250, 250, 250));
                            txtAta.setFont(new Font("Dialog", Font.PLAIN, 11));
                            txtAta.setMask("####/####");
                            txtAta.setName("ATA_REGISTRO");
                            txtAta.addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusGained(FocusEvent e) {
                                    txtAtaFocusGained(e);
                                }
                                @Override
                                public void focusLost(FocusEvent e) {
                                    txtAtaFocusLost(e);
                                }
                            });

                            //---- chkOrigem ----
                            chkOrigem.setBackground(new Color(250, 250, 250));
                            chkOrigem.setFont(new Font("Dialog", Font.PLAIN, 11));
                            chkOrigem.setText("Folha de Pagto (Manual)");
                            chkOrigem.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                            GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
                            jPanel3.setLayout(jPanel3Layout);
                            jPanel3Layout.setHorizontalGroup(
                                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel3Layout.createSequentialGroup()
                                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(jPanel3Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(jLabel29)
                                                    .add(jLabel25))
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                                    .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                                                        .add(txtModalidade, 0, 351, Short.MAX_VALUE)
                                                        .add(18, 18, 18)
                                                        .add(jLabel32)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(txtLicitacao, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(jLabel33)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                                    .add(jPanel3Layout.createSequentialGroup()
                                                        .add(txtCodFornecedor, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(txtFornecedor))))
                                            .add(jPanel3Layout.createSequentialGroup()
                                                .add(34, 34, 34)
                                                .add(jLabel38)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(txtContrato, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel22)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(txtConvenio, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel23)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(txtAta, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(chkOrigem)))
                                        .addContainerGap())
                            );
                            jPanel3Layout.setVerticalGroup(
                                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel3Layout.createSequentialGroup()
                                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtModalidade, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel29)
                                            .add(jLabel33)
                                            .add(txtLicitacao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel32))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(jLabel25)
                                            .add(txtCodFornecedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtFornecedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtContrato, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtConvenio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel22)
                                            .add(txtAta, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel23)
                                            .add(jLabel38)
                                            .add(chkOrigem)))
                            );
                        }

                        //---- jLabel2 ----
                        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
                        jLabel2.setText("Data da rcms:");

                        //---- lblDataRcms ----
                        lblDataRcms.setFont(new Font("Dialog", Font.PLAIN, 11));
                        lblDataRcms.setForeground(new Color(0, 51, 255));
                        lblDataRcms.setText("<data>");

                        //---- chkPassado ----
                        chkPassado.setBackground(new Color(255, 255, 255));
                        chkPassado.setFont(new Font("Dialog", Font.PLAIN, 11));
                        chkPassado.setText("Entregue ao fornecedor");
                        chkPassado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        chkPassado.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                chkPassadoActionPerformed(e);
                            }
                        });

                        //---- chkGerarSyriria ----
                        chkGerarSyriria.setBackground(new Color(255, 255, 255));
                        chkGerarSyriria.setFont(new Font("Dialog", Font.PLAIN, 11));
                        chkGerarSyriria.setText("Gerar Código Syriria");
                        chkGerarSyriria.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                        jPanel1.setLayout(jPanel1Layout);
                        jPanel1Layout.setHorizontalGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                    .add(9, 9, 9)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(jLabel20)
                                                .add(jLabel36)
                                                .add(jLabel28))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(txtCodSubelemento, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(txtSubelemento, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(txtCodFicha, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(txtFicha, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                                    .add(txtDespesa, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(jLabel40)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(txtDocumento))))
                                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jLabel16)
                                                .add(lblOF))
                                            .add(7, 7, 7)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(txtNumero, 0, 1, Short.MAX_VALUE)
                                                .add(txtData, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jLabel34)
                                                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                                    .add(33, 33, 33)
                                                    .add(jLabel35)))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(txtRcms, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(jLabel2))
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(txtVencimento, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                    .add(9, 9, 9)
                                                    .add(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jPanel1Layout.createSequentialGroup()
                                                    .add(lblDataRcms)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(chkGerarSyriria)
                                                    .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .add(chkPassado))
                                                .add(txtTipoCompra, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                    .add(1, 1, 1))
                                .add(jSeparator6)
                                .add(jPanel1Layout.createSequentialGroup()
                                    .add(jSeparator7)
                                    .addContainerGap())
                                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        );
                        jPanel1Layout.setVerticalGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel1Layout.createSequentialGroup()
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(lblOF)
                                                .add(txtNumero, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                            .add(9, 9, 9)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(jLabel16)
                                                .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtRcms, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel35)
                                                .add(jLabel2)
                                                .add(lblDataRcms)
                                                .add(chkPassado)
                                                .add(chkGerarSyriria))
                                            .add(9, 9, 9)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtVencimento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel34)
                                                .add(jLabel17)
                                                .add(txtTipoCompra, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtCodFicha, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .add(txtFicha, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(5, 5, 5)
                                            .add(jLabel20)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtCodSubelemento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .add(txtSubelemento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel28))))
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel36)
                                        .add(jLabel40)
                                        .add(txtDocumento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(txtDespesa, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                    .add(7, 7, 7)
                                    .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addContainerGap())
                        );
                    }

                    //======== jPanel4 ========
                    {
                        jPanel4.setOpaque(false);

                        //---- chkReforco ----
                        chkReforco.setFont(new Font("Dialog", Font.PLAIN, 11));
                        chkReforco.setText("Reforço de empenho");
                        chkReforco.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                        //---- chkAdiantamento ----
                        chkAdiantamento.setFont(new Font("Dialog", Font.PLAIN, 11));
                        chkAdiantamento.setText("Adiantamento");
                        chkAdiantamento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                        //---- lblPrazoEntr ----
                        lblPrazoEntr.setBackground(new Color(255, 255, 255));
                        lblPrazoEntr.setForeground(new Color(255, 0, 0));
                        lblPrazoEntr.setText("<Prazo de entrega>");
                        lblPrazoEntr.setFont(new Font("Dialog", Font.BOLD, 11));
                        lblPrazoEntr.setName("");
                        lblPrazoEntr.setOpaque(false);
                        lblPrazoEntr.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                lblPrazoEntrMouseClicked(e);
                            }
                        });

                        //---- lblPrazoPagto ----
                        lblPrazoPagto.setBackground(new Color(255, 255, 255));
                        lblPrazoPagto.setForeground(new Color(255, 0, 0));
                        lblPrazoPagto.setText("<Previsão de pagamento>");
                        lblPrazoPagto.setFont(new Font("Dialog", Font.BOLD, 11));
                        lblPrazoPagto.setName("");
                        lblPrazoPagto.setOpaque(false);
                        lblPrazoPagto.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                lblPrazoPagtoMouseClicked(e);
                            }
                        });

                        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
                        jPanel4.setLayout(jPanel4Layout);
                        jPanel4Layout.setHorizontalGroup(
                            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel4Layout.createSequentialGroup()
                                    .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(chkReforco)
                                        .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                            .add(GroupLayout.LEADING, lblPrazoEntr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(GroupLayout.LEADING, chkAdiantamento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .add(lblPrazoPagto, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE))
                                    .addContainerGap())
                        );
                        jPanel4Layout.setVerticalGroup(
                            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel4Layout.createSequentialGroup()
                                    .add(chkReforco)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(chkAdiantamento)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(lblPrazoEntr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(lblPrazoPagto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        );
                    }

                    GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
                    pnlCorpo.setLayout(pnlCorpoLayout);
                    pnlCorpoLayout.setHorizontalGroup(
                        pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(jXTitledPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
                    );
                    pnlCorpoLayout.setVerticalGroup(
                        pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(jXTitledPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
                    );
                }
                pnlMain.add(pnlCorpo, BorderLayout.NORTH);

                //======== pnlCentro ========
                {
                    pnlCentro.setBackground(new Color(255, 255, 255));
                    pnlCentro.setLayout(new BorderLayout());

                    //======== pnlGrid ========
                    {
                        pnlGrid.setBackground(new Color(255, 255, 255));
                        pnlGrid.setFont(new Font("Dialog", Font.BOLD, 11));
                        pnlGrid.setPreferredSize(new Dimension(786, 212));

                        //======== scrlItem ========
                        {
                            scrlItem.setBackground(new Color(250, 250, 250));
                        }

                        //---- jLabel31 ----
                        jLabel31.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel31.setForeground(new Color(0, 0, 204));
                        jLabel31.setText("Total:");

                        //---- txtTotal ----
                        txtTotal.setEditable(false);
                        txtTotal.setBackground(new Color(250, 250, 250));
                        txtTotal.setForeground(new Color(0, 0, 204));
                        txtTotal.setFocusable(false);
                        txtTotal.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtTotal.setName("");

                        //---- jLabel37 ----
                        jLabel37.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel37.setForeground(new Color(0, 0, 204));
                        jLabel37.setText("Desc.:");

                        //---- txtDesconto ----
                        txtDesconto.setBackground(new Color(250, 250, 250));
                        txtDesconto.setForeground(new Color(0, 0, 204));
                        txtDesconto.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtDesconto.setName("VL_DESCONTO");
                        txtDesconto.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtDescontoFocusLost(e);
                            }
                        });

                        //---- jLabel39 ----
                        jLabel39.setFont(new Font("Dialog", Font.BOLD, 11));
                        jLabel39.setForeground(new Color(0, 0, 204));
                        jLabel39.setText("IPI/ICMS:");

                        //---- txtIpi ----
                        txtIpi.setBackground(new Color(250, 250, 250));
                        txtIpi.setForeground(new Color(0, 0, 204));
                        txtIpi.setFont(new Font("Dialog", Font.BOLD, 11));
                        txtIpi.setName("VL_IPI");
                        txtIpi.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                txtIpiFocusLost(e);
                            }
                        });

                        //======== pnlAcoesGrid ========
                        {
                            pnlAcoesGrid.setOpaque(false);

                            //---- btnAdicionar ----
                            btnAdicionar.setBackground(new Color(255, 255, 255));
                            btnAdicionar.setFont(new Font("Dialog", Font.PLAIN, 11));
                            btnAdicionar.setMnemonic('A');
                            btnAdicionar.setText("F9 - Pesquisar material");
                            btnAdicionar.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    btnAdicionarActionPerformed(e);
                                }
                            });

                            //---- btnAdicionar1 ----
                            btnAdicionar1.setBackground(new Color(255, 255, 255));
                            btnAdicionar1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            btnAdicionar1.setIcon(new ImageIcon(getClass().getResource("/img/busca_fornecedor_16.png")));
                            btnAdicionar1.setMnemonic('A');
                            btnAdicionar1.setText("Pesquisar fornecedor");
                            btnAdicionar1.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    btnAdicionar1ActionPerformed(e);
                                }
                            });

                            //---- jButton1 ----
                            jButton1.setBackground(new Color(255, 255, 255));
                            jButton1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            jButton1.setIcon(new ImageIcon(getClass().getResource("/img/mao_16.png")));
                            jButton1.setText("Novo convênio");
                            jButton1.setToolTipText("Adicionar convênio");
                            jButton1.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    jButton1ActionPerformed(e);
                                }
                            });

                            //---- lblInserir ----
                            lblInserir.setBackground(new Color(255, 255, 255));
                            lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png")));
                            lblInserir.setText("Inserir");
                            lblInserir.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblInserir.setName("");
                            lblInserir.setOpaque(false);
                            lblInserir.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblInserirMouseClicked(e);
                                }
                            });

                            //---- lblAlterar ----
                            lblAlterar.setBackground(new Color(255, 255, 255));
                            lblAlterar.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png")));
                            lblAlterar.setText("Alterar");
                            lblAlterar.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblAlterar.setName("");
                            lblAlterar.setOpaque(false);
                            lblAlterar.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblAlterarMouseClicked(e);
                                }
                            });

                            //---- lblSalvar ----
                            lblSalvar.setBackground(new Color(255, 255, 255));
                            lblSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png")));
                            lblSalvar.setText("Salvar");
                            lblSalvar.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblSalvar.setName("");
                            lblSalvar.setOpaque(false);
                            lblSalvar.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblSalvarMouseClicked(e);
                                }
                            });

                            //---- lblCancelar ----
                            lblCancelar.setBackground(new Color(255, 255, 255));
                            lblCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png")));
                            lblCancelar.setText("Cancelar");
                            lblCancelar.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblCancelar.setName("");
                            lblCancelar.setOpaque(false);
                            lblCancelar.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblCancelarMouseClicked(e);
                                }
                            });

                            //---- lblRemover ----
                            lblRemover.setBackground(new Color(255, 255, 255));
                            lblRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png")));
                            lblRemover.setText("Remover");
                            lblRemover.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblRemover.setName("");
                            lblRemover.setOpaque(false);
                            lblRemover.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblRemoverMouseClicked(e);
                                }
                            });

                            //---- labPrecatorio ----
                            labPrecatorio.setBackground(new Color(255, 255, 255));
                            labPrecatorio.setIcon(new ImageIcon(getClass().getResource("/img/clip.png")));
                            labPrecatorio.setText("Anexar Precatório");
                            labPrecatorio.setFont(new Font("Dialog", Font.PLAIN, 11));
                            labPrecatorio.setName("");
                            labPrecatorio.setOpaque(false);
                            labPrecatorio.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    labPrecatorioMouseClicked(e);
                                }
                            });

                            //---- lblRemover1 ----
                            lblRemover1.setBackground(new Color(255, 255, 255));
                            lblRemover1.setIcon(new ImageIcon(getClass().getResource("/img/mark.png")));
                            lblRemover1.setText("Observação");
                            lblRemover1.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblRemover1.setName("");
                            lblRemover1.setOpaque(false);
                            lblRemover1.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblRemover1MouseClicked(e);
                                }
                            });

                            //---- lblRemover2 ----
                            lblRemover2.setBackground(new Color(255, 255, 255));
                            lblRemover2.setIcon(new ImageIcon(getClass().getResource("/img/binoculo_16.png")));
                            lblRemover2.setText("Consultar D.A.");
                            lblRemover2.setFont(new Font("Dialog", Font.PLAIN, 11));
                            lblRemover2.setName("");
                            lblRemover2.setOpaque(false);
                            lblRemover2.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    lblRemover2MouseClicked(e);
                                }
                            });

                            GroupLayout pnlAcoesGridLayout = new GroupLayout(pnlAcoesGrid);
                            pnlAcoesGrid.setLayout(pnlAcoesGridLayout);
                            pnlAcoesGridLayout.setHorizontalGroup(
                                pnlAcoesGridLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlAcoesGridLayout.createSequentialGroup()
                                        .add(pnlAcoesGridLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(pnlAcoesGridLayout.createSequentialGroup()
                                                .add(btnAdicionar)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(btnAdicionar1)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(jButton1))
                                            .add(pnlAcoesGridLayout.createSequentialGroup()
                                                .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.UNRELATED)
                                                .add(labPrecatorio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblRemover1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblRemover2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap(23, Short.MAX_VALUE))
                            );
                            pnlAcoesGridLayout.setVerticalGroup(
                                pnlAcoesGridLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlAcoesGridLayout.createSequentialGroup()
                                        .add(pnlAcoesGridLayout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(labPrecatorio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblRemover1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(lblRemover2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(pnlAcoesGridLayout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(btnAdicionar)
                                            .add(btnAdicionar1)
                                            .add(jButton1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                            );
                        }

                        //---- labAjuda1 ----
                        labAjuda1.setBackground(new Color(255, 255, 255));
                        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png")));
                        labAjuda1.setText("Ajuda");
                        labAjuda1.setFont(new Font("Dialog", Font.PLAIN, 11));
                        labAjuda1.setName("");
                        labAjuda1.setOpaque(false);
                        labAjuda1.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                labAjuda1MouseClicked(e);
                            }
                        });

                        //---- txtPrecatorio ----
                        txtPrecatorio.setFont(new Font("Dialog", Font.PLAIN, 11));
                        txtPrecatorio.setForeground(new Color(153, 153, 0));

                        GroupLayout pnlGridLayout = new GroupLayout(pnlGrid);
                        pnlGrid.setLayout(pnlGridLayout);
                        pnlGridLayout.setHorizontalGroup(
                            pnlGridLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(pnlGridLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .add(pnlGridLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(GroupLayout.TRAILING, scrlItem)
                                        .add(GroupLayout.TRAILING, pnlGridLayout.createSequentialGroup()
                                            .add(pnlAcoesGrid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(18, 18, 18)
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(jLabel37)
                                                .add(jLabel31))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(GroupLayout.LEADING, txtTotal, 0, 1, Short.MAX_VALUE)
                                                .add(GroupLayout.LEADING, txtDesconto, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(pnlGridLayout.createSequentialGroup()
                                                    .add(jLabel39)
                                                    .add(6, 6, 6)
                                                    .add(txtIpi, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                                                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .add(txtPrecatorio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addContainerGap())
                        );
                        pnlGridLayout.setVerticalGroup(
                            pnlGridLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, pnlGridLayout.createSequentialGroup()
                                    .add(scrlItem, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(txtPrecatorio)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(pnlGridLayout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(pnlGridLayout.createSequentialGroup()
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtIpi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(txtDesconto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel37)
                                                .add(jLabel39))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(pnlGridLayout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(txtTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel31)
                                                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .add(pnlAcoesGrid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addContainerGap())
                        );
                    }
                    pnlCentro.add(pnlGrid, BorderLayout.CENTER);
                }
                pnlMain.add(pnlCentro, BorderLayout.CENTER);
            }
            tabPrincipal.addTab("Dados Compra", pnlMain);
        }

        GroupLayout pnlCorpoGlobalLayout = new GroupLayout(pnlCorpoGlobal);
        pnlCorpoGlobal.setLayout(pnlCorpoGlobalLayout);
        pnlCorpoGlobalLayout.setHorizontalGroup(
            pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.LEADING)
                .add(tabPrincipal, GroupLayout.DEFAULT_SIZE, 1042, Short.MAX_VALUE)
        );
        pnlCorpoGlobalLayout.setVerticalGroup(
            pnlCorpoGlobalLayout.createParallelGroup(GroupLayout.LEADING)
                .add(tabPrincipal, GroupLayout.PREFERRED_SIZE, 432, Short.MAX_VALUE)
        );
        add(pnlCorpoGlobal, BorderLayout.CENTER);
    }
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JButton btnSalvarNovo;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JLabel lblRequisitante;
    private javax.swing.JPanel pnlCorpoGlobal;
    private javax.swing.JTabbedPane tabPrincipal;
    private javax.swing.JPanel pnlMain;
    private javax.swing.JPanel pnlCorpo;
    private org.jdesktop.swingx.JXTitledPanel jXTitledPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel labCota1;
    private javax.swing.JLabel labCota2;
    private componente.EddyNumericField txtOrcada;
    private componente.EddyNumericField txtSaldoFicha;
    private componente.EddyNumericField txtCota;
    private componente.EddyNumericField txtSaldoCota;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JLabel lblOF;
    private javax.swing.JLabel jLabel16;
    private componente.EddyNumericField txtNumero;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel35;
    private componente.EddyNumericField txtRcms;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JLabel jLabel34;
    private componente.EddyFormattedTextField txtVencimento;
    private javax.swing.JComboBox txtTipoCompra;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel36;
    private componente.EddyFormattedTextField txtCodSubelemento;
    private javax.swing.JComboBox txtSubelemento;
    private componente.EddyNumericField txtCodFicha;
    private javax.swing.JComboBox txtFicha;
    private javax.swing.JComboBox txtDespesa;
    private javax.swing.JSeparator jSeparator7;
    private componente.EddyFormattedTextField txtUnidade;
    private javax.swing.JLabel jLabel40;
    private javax.swing.JTextField txtDocumento;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JComboBox txtModalidade;
    private javax.swing.JLabel jLabel32;
    private componente.EddyFormattedTextField txtLicitacao;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JTextField txtFornecedor;
    private javax.swing.JTextField txtProcesso;
    private javax.swing.JLabel jLabel22;
    private componente.EddyFormattedTextField txtConvenio;
    private javax.swing.JLabel jLabel38;
    private componente.EddyNumericField txtCodFornecedor;
    private componente.EddyFormattedTextField txtContrato;
    private javax.swing.JLabel jLabel23;
    private componente.EddyFormattedTextField txtAta;
    private javax.swing.JCheckBox chkOrigem;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel lblDataRcms;
    private javax.swing.JCheckBox chkPassado;
    private javax.swing.JCheckBox chkGerarSyriria;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JCheckBox chkReforco;
    private javax.swing.JCheckBox chkAdiantamento;
    public componente.EddyLinkLabel lblPrazoEntr;
    public componente.EddyLinkLabel lblPrazoPagto;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlGrid;
    private javax.swing.JScrollPane scrlItem;
    private javax.swing.JLabel jLabel31;
    private componente.EddyNumericField txtTotal;
    private javax.swing.JLabel jLabel37;
    private componente.EddyNumericField txtDesconto;
    private javax.swing.JLabel jLabel39;
    private componente.EddyNumericField txtIpi;
    private javax.swing.JPanel pnlAcoesGrid;
    private javax.swing.JButton btnAdicionar;
    private javax.swing.JButton btnAdicionar1;
    private javax.swing.JButton jButton1;
    public componente.EddyLinkLabel lblInserir;
    public componente.EddyLinkLabel lblAlterar;
    public componente.EddyLinkLabel lblSalvar;
    public componente.EddyLinkLabel lblCancelar;
    public componente.EddyLinkLabel lblRemover;
    public componente.EddyLinkLabel labPrecatorio;
    public componente.EddyLinkLabel lblRemover1;
    public componente.EddyLinkLabel lblRemover2;
    public componente.EddyLinkLabel labAjuda1;
    private JLabel txtPrecatorio;


}
