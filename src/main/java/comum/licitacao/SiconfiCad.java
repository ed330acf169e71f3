/*
 * Edits one row of CONTABIL_SICONFI in a form panel that the caller swaps in place of its grid.
 * The constructor builds the widgets and registers the table, the VARCHAR key ID_SICONFI and the
 * centre panel with the base form. When a key is given it loads that row; otherwise it starts an
 * insert. Saving checks the two required fields, runs insert or update SQL generated by the base
 * in its transaction, and commits only when exactly one row changed. After a save the form either
 * resets for another insert or closes, and closing fires the callback the caller set.
 */
package comum.licitacao;

import componente.Acesso;
import componente.Callback;
import componente.EddyLinkLabel;
import componente.Util;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Types;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class SiconfiCad extends ModeloCadastro {
    
    private Callback callback;
    private Acesso acesso;
    private TipoOperacao operacao;
    private int exercicio;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    public EddyLinkLabel labAjuda1;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JTextField txtCodigo;
    private JTextField txtExercicio;
    private JTextField txtSiconfi;

  

    /**
     * Builds a title bar in the north, the three fields in the centre, and the buttons with the
     * help link in the south. The centre panel is the one iniciarCadastro hands to the base form,
     * so the record's fields sit there.
     */
    private void initComponents() {
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel5 = new JLabel();
        txtSiconfi = new JTextField();
        jLabel6 = new JLabel();
        txtExercicio = new JTextField();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        labAjuda1 = new EddyLinkLabel();
        // Focus given to the form as a whole, as Siconfi.cadastro requests after adding it, is
        // passed on to the Siconfi text field.
        addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());
        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        jLabel8.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jLabel8.setForeground(new Color(0, 102, 204));
        jLabel8.setText("Finalidade");
        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));
        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator6, -1, 489, 32767).add(pnlTopoLayout.createSequentialGroup().addContainerGap().add(jLabel8).addContainerGap(-1, 32767)));
        pnlTopoLayout.setVerticalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup().add(jLabel8).addPreferredGap(LayoutStyle.RELATED, -1, 32767).add(jSeparator6, -2, -1, -2)));
        add(pnlTopo, "North");
        pnlCentro.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jLabel3.setText("C\u00f3digo:");
        txtCodigo.setFont(new Font("Bitstream Vera Sans", 0, 12));
        // Each field's name equals a CONTABIL_SICONFI column, and ID_SICONFI is the key column
        // registered in iniciarCadastro.
        txtCodigo.setName("ID_SICONFI");
        txtCodigo.setPreferredSize(new Dimension(128, 21));
        jLabel5.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jLabel5.setText("Siconfi:");
        txtSiconfi.setFont(new Font("Bitstream Vera Sans", 0, 12));
        txtSiconfi.setName("SICONFI");
        txtSiconfi.setPreferredSize(new Dimension(67, 21));
        jLabel6.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jLabel6.setText("Exercicio:");
        txtExercicio.setFont(new Font("Bitstream Vera Sans", 0, 12));
        // The year cannot be edited; its text is set from the constructor's year, both in the
        // constructor and again in novoRegistro.
        txtExercicio.setEnabled(false);
        txtExercicio.setName("EXERCICIO");
        txtExercicio.setPreferredSize(new Dimension(128, 21));
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCentroLayout.createSequentialGroup().addContainerGap().add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(txtSiconfi, -1, 469, 32767).add(pnlCentroLayout.createSequentialGroup().add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(jLabel5).add(jLabel3).add(txtCodigo, -2, -1, -2).add(jLabel6).add(txtExercicio, -2, -1, -2)).add(0, 349, 32767))).addContainerGap()));
        pnlCentroLayout.setVerticalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCentroLayout.createSequentialGroup().addContainerGap().add(jLabel3).addPreferredGap(LayoutStyle.RELATED).add(txtCodigo, -2, 21, -2).addPreferredGap(LayoutStyle.UNRELATED).add(jLabel5).add(4, 4, 4).add(txtSiconfi, -2, 21, -2).addPreferredGap(LayoutStyle.RELATED).add(jLabel6).addPreferredGap(LayoutStyle.RELATED).add(txtExercicio, -2, 21, -2).addContainerGap(144, 32767)));
        jLabel6.getAccessibleContext().setAccessibleName("Exercicio:");
        add(pnlCentro, "Center");
        pnlBaixo.setBackground(new Color(255, 255, 255));
        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));
        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Bitstream Vera Sans", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        btnSalvarFechar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });
        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Bitstream Vera Sans", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        btnSalvarNovo.setBackground(new Color(204, 204, 204));
        btnSalvarNovo.setFont(new Font("Bitstream Vera Sans", 0, 11));
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });
        labAjuda1.setBackground(new Color(255, 255, 255));
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // fails, so the icon file is needed to build the form.
        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png")));
        labAjuda1.setText("Ajuda");
        labAjuda1.setFont(new Font("Dialog", 0, 11));
        labAjuda1.setName("");
        labAjuda1.setOpaque(false);
        labAjuda1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                labAjuda1MouseClicked(evt);
            }
        });
        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator5, -1, 489, 32767).add(pnlBaixoLayout.createSequentialGroup().addContainerGap().add(btnSalvarNovo).addPreferredGap(LayoutStyle.RELATED).add(btnSalvarFechar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar, -2, 95, -2).addContainerGap(146, 32767)).add(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlBaixoLayout.createSequentialGroup().addContainerGap(426, 32767).add(labAjuda1, -2, -1, -2).addContainerGap())));
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlBaixoLayout.createSequentialGroup().add(jSeparator5, -2, 2, -2).addPreferredGap(LayoutStyle.RELATED).add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE).add(btnSalvarFechar).add(btnCancelar).add(btnSalvarNovo)).addContainerGap(-1, 32767)).add(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlBaixoLayout.createSequentialGroup().add(14, 14, 14).add(labAjuda1, -2, -1, -2).addContainerGap(14, 32767))));
        add(pnlBaixo, "South");
    }


    private void formFocusGained(FocusEvent evt) {
        txtSiconfi.requestFocus();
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

    private void labAjuda1MouseClicked(MouseEvent evt) {
        // Opens the help page for this form through Util.abrirURL.
        Util.abrirURL("http://ajuda.example/helpwiki/index.php/Comum/Cadastro de Siconfi");
    }

    /**
     * Order matters: the widgets must exist before iniciarCadastro registers pnlCentro and may
     * fill it. The year is written last, so in edit mode it replaces whatever the loaded row put
     * in that field.
     */
    public SiconfiCad(Acesso acesso, String[] valorChavePrimaria, int ano) {
        super(acesso);
        this.acesso = acesso;
        exercicio = ano;
        initComponents();
        iniciarCadastro(valorChavePrimaria);
        txtExercicio.setText(""+exercicio);
    }

    /**
     * A null key means insert; any other key puts the form in update mode and loads the stored row
     * into the fields.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) 
    {
        // Tabela
        super.setTabela("CONTABIL_SICONFI");

        // Chave primaria
        super.getChavePrimaria().addCampo("ID_SICONFI", Types.VARCHAR, null);


        // Valor da chave primaria
        super.setValor(valorChavePrimaria);

        // Blocos
        super.addContainer(pnlCentro);

        // Preencher campos de acordo com o valor da chave
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
        } else {
            operacao = TipoOperacao.alteracao;
            super.preencherCampos(true);
        }
    }

    private void cancelar() {
        // Closes without saving, but goes through fechar, so the caller's callback still runs and
        // the grid comes back.
        fechar();
    }

    /**
     * Returns early, leaving the form open, when validation fails. Otherwise the base builds
     * INSERT SQL for an insert or UPDATE SQL for an update, and both run in the base's current
     * transaction.
     */
    public void salvarRegistro(boolean inserirNovo) {
        if (!permitirSalvar()) {
            return;
        }
        // Executar SQL
        int registrosAfetados = 0;
        if (operacao == TipoOperacao.insercao) {
        }
        try {

            switch (operacao) {
                case insercao: {
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                }
                case alteracao: {
                    String sql = super.gerarSqlAlteracao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                }
            }
            // The affected-row count decides the outcome: 0 throws and lands in the catch, 1
            // commits, and more than 1 rolls back and throws, so the catch rolls back once more.
            // For example, an update that matches no row gives 0, and nothing is kept.
            if (registrosAfetados == 0) {
                throw new Exception("O registro n\u00e3o foi salvo.",null);
            } else if (registrosAfetados == 1) {
                getTransacao().commit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("M\u00faltiplos registros afetados.");
            }
        } catch (Exception e) {
            // Any failure rolls back, shows the error and returns, so the form stays open with
            // what the user typed; a rollback that itself fails is only printed.
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            return;
        }
        // Only a committed save reaches here: Salvar & Novo clears the form for another insert,
        // and Salvar & Fechar closes it.
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }

    }
       
    private void novoRegistro() {
        // Switches to insert mode with a null key and clears the centre fields. It then restores
        // the year that clearing wiped, and opens a new transaction because the last one was
        // committed.
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        txtExercicio.setText(""+exercicio);
        novaTransacao();
        txtSiconfi.requestFocus();
    }

    public void fechar() 
    {
        // The base closes first, then the callback runs; in Siconfi that callback removes this
        // panel and reloads the grid.
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    private boolean permitirSalvar() {
        // Only emptiness is checked, so a value of spaces passes. The code must be typed by the
        // user, since nothing here generates ID_SICONFI.
        if (txtSiconfi.getText().length() == 0) {
            Util.mensagemAlerta("\u00c9 necess\u00e1rio digitar um Siconfi");
            return false;
        }
         if (txtCodigo.getText().length() == 0) {
            Util.mensagemAlerta("\u00c9 necess\u00e1rio digitar um codigo para o Siconfi!");
            return false;
        }
        return true;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        // This must be set before the form closes for the caller to be told; Siconfi.cadastro sets
        // it right after construction.
        this.callback = callback;
    }
}
