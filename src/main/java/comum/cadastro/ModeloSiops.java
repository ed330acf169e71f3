/*
 * Keeps a Swing panel that shows the CONTABIL_SIOPS rows of one exercise year as a tree, lets
 * administrators insert, rename and delete entries, and recomputes each entry's valor_anual. The
 * tree loads lazily: construirArvore adds one node per level-0 row through construirRaiz, every
 * node gets an empty placeholder child, and expanding a node makes expandirNo replace its children
 * with rows read from the database. Inserting or altering lays two text fields over the selected
 * row; salvar writes them back with SQL that depends on the database type, and esconderEditor
 * drops a new node that was never saved. The steps share state: the static mascara, selecao,
 * novo_no, insercao, mudando_estrutura and the progress dialog. So construirRaiz must set the mask
 * before child labels are masked, and getDados must create the progress dialog before
 * atualizarResultadoExecicio uses it.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyLinkLabel;
import componente.EddyTextField;
import componente.HotkeyPanel;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.painter.MattePainter;

import relatorio.RptListaReceita;

/**
 * The eventoF3 to eventoF12 overrides below are how HotkeyPanel hands function keys to this panel,
 * so each key runs the same action as its button.
 */
public class ModeloSiops extends HotkeyPanel {
    
    /**
     * Runs every query, statement, generator lookup and commit in this panel.
     */
    private Acesso acesso;
    /**
     * Called by fechar after the panel has removed itself from its parent; it may be null, and
     * fechar checks for that.
     */
    private Callback callback;
    /**
     * Mask applied to ID_BLOCO values in node labels and in the editor. It is static, so all
     * instances share it, and within this class only construirRaiz assigns it, choosing by
     * exercise year.
     */
    public static String mascara;
    /**
     * Path from the most recent selection event. inserir takes the parent node from this field
     * rather than from getSelectionPath.
     */
    private TreePath selecao;
    
    /**
     * Builds the layout. The west side holds an options panel with the print link, the legend,
     * help and the save-totals link. The centre holds the tree, with the action buttons below it
     * and a title bar above it. Each listener only forwards to a handler method further down.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jXTitledPanel1 = new JXTitledPanel();
        eddyLinkLabel2 = new EddyLinkLabel();
        jPanel9 = new JPanel();
        jLabel11 = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        labAjuda1 = new EddyLinkLabel();
        eddyLinkLabel3 = new EddyLinkLabel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        arvPrincipal = new JTree();
        jPanel3 = new JPanel();
        btnInserir = new JButton();
        btnAlterar = new JButton();
        btnExcluir = new JButton();
        jPanel4 = new JPanel();
        btnFechar = new JButton();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        pnlTopo = new JPanel();
        jLabel9 = new JLabel();
        jSeparator7 = new JSeparator();

        setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(161, 150));
        jPanel1.setLayout(new BorderLayout());

        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jXTitledPanel1.setTitle("Op\u00e7\u00f5es");
        jXTitledPanel1.setTitlePainter(new MattePainter(new GradientPaint(0, 0, new Color(0, 102, 0), 1, 0, new Color(51, 255, 51)), true));

        eddyLinkLabel2.setText("F6 - Imprimir");
        eddyLinkLabel2.setFont(new Font("Dialog", 0, 11));
        eddyLinkLabel2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                eddyLinkLabel2MouseClicked(evt);
            }
        });

        jPanel9.setBackground(new Color(230, 225, 216));

        jLabel11.setFont(new Font("Arial", 1, 11));
        jLabel11.setText(" Legenda");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jLabel11, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel11, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        jLabel1.setFont(new Font("Dialog", 0, 11));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/img/leg_0.png")));
        jLabel1.setText("Categoria");
        jLabel1.setAutoscrolls(true);

        jLabel2.setFont(new Font("Dialog", 0, 11));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/img/leg_1.png")));
        jLabel2.setText("Sub-Categoria");
        jLabel2.setAutoscrolls(true);

        labAjuda1.setBackground(new Color(255, 255, 255));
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

        eddyLinkLabel3.setText("Salvar Saldo Total Blocos");
        eddyLinkLabel3.setFont(new Font("Dialog", 0, 11));
        eddyLinkLabel3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                eddyLinkLabel3MouseClicked(evt);
            }
        });

        GroupLayout jXTitledPanel1Layout = new GroupLayout(jXTitledPanel1.getContentContainer());
        jXTitledPanel1.getContentContainer().setLayout(jXTitledPanel1Layout);
        jXTitledPanel1Layout.setHorizontalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .add(eddyLinkLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .add(eddyLinkLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(10, 10, 10))
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jLabel1)
                            .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(60, Short.MAX_VALUE))))
        );
        jXTitledPanel1Layout.setVerticalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(eddyLinkLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1)
                .add(8, 8, 8)
                .add(jLabel2)
                .add(208, 208, 208)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(eddyLinkLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(198, Short.MAX_VALUE))
        );

        jPanel1.add(jXTitledPanel1, BorderLayout.NORTH);

        add(jPanel1, BorderLayout.WEST);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 3));
        jPanel2.setLayout(new BorderLayout());

        jScrollPane1.setBorder(null);

        arvPrincipal.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 8));
        arvPrincipal.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent evt) {
                arvPrincipalTreeExpanded(evt);
            }
            public void treeCollapsed(TreeExpansionEvent evt) {
            }
        });
        arvPrincipal.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                arvPrincipalMouseClicked(evt);
            }
        });
        arvPrincipal.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                arvPrincipalValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(arvPrincipal);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setPreferredSize(new Dimension(100, 50));
        jPanel3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jPanel3MouseClicked(evt);
            }
        });

        btnInserir.setBackground(new Color(204, 204, 204));
        btnInserir.setFont(new Font("Dialog", 0, 11));
        btnInserir.setMnemonic(KeyEvent.VK_I);
        btnInserir.setText("F3 - Inserir");
        btnInserir.setMaximumSize(new Dimension(90, 25));
        btnInserir.setMinimumSize(new Dimension(90, 25));
        btnInserir.setPreferredSize(new Dimension(110, 25));
        btnInserir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInserirActionPerformed(evt);
            }
        });

        btnAlterar.setBackground(new Color(204, 204, 204));
        btnAlterar.setFont(new Font("Dialog", 0, 11));
        btnAlterar.setMnemonic(KeyEvent.VK_A);
        btnAlterar.setText("F4 - Alterar");
        btnAlterar.setMaximumSize(new Dimension(90, 25));
        btnAlterar.setMinimumSize(new Dimension(90, 25));
        btnAlterar.setPreferredSize(new Dimension(110, 25));
        btnAlterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAlterarActionPerformed(evt);
            }
        });

        btnExcluir.setBackground(new Color(204, 204, 204));
        btnExcluir.setFont(new Font("Dialog", 0, 11));
        btnExcluir.setMnemonic(KeyEvent.VK_E);
        btnExcluir.setText("F5 - Excluir");
        btnExcluir.setMaximumSize(new Dimension(90, 25));
        btnExcluir.setMinimumSize(new Dimension(90, 25));
        btnExcluir.setPreferredSize(new Dimension(110, 25));
        btnExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        jPanel4.setBackground(new Color(255, 255, 255));

        btnFechar.setBackground(new Color(204, 204, 204));
        btnFechar.setFont(new Font("Dialog", 0, 11));
        btnFechar.setMnemonic(KeyEvent.VK_F);
        btnFechar.setText("F12 - Fechar");
        btnFechar.setMaximumSize(new Dimension(90, 25));
        btnFechar.setMinimumSize(new Dimension(90, 25));
        btnFechar.setPreferredSize(new Dimension(110, 25));
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(75, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", 0, 11));
        btnSalvar.setMnemonic(KeyEvent.VK_M);
        btnSalvar.setText("F7 - Salvar");
        // Save and Cancel start disabled; exibirEditor enables them and esconderEditor disables
        // them again, so they are usable only while the editor is showing.
        btnSalvar.setEnabled(false);
        btnSalvar.setMaximumSize(new Dimension(90, 25));
        btnSalvar.setMinimumSize(new Dimension(90, 25));
        btnSalvar.setPreferredSize(new Dimension(110, 25));
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic(KeyEvent.VK_M);
        btnCancelar.setText("F8 - Cancelar");
        btnCancelar.setEnabled(false);
        btnCancelar.setMaximumSize(new Dimension(90, 25));
        btnCancelar.setMinimumSize(new Dimension(90, 25));
        btnCancelar.setPreferredSize(new Dimension(110, 25));
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnInserir, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAlterar, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnExcluir, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnInserir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .add(btnAlterar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .add(btnExcluir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .add(btnSalvar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        );

        jPanel2.add(jPanel3, BorderLayout.SOUTH);

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel9.setFont(new Font("Dialog", 1, 11));
        jLabel9.setText("Modelo SIOPS");

        jSeparator7.setBackground(new Color(238, 238, 238));
        jSeparator7.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator7, GroupLayout.DEFAULT_SIZE, 692, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel9)
                .addContainerGap(616, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel2.add(pnlTopo, BorderLayout.NORTH);

        add(jPanel2, BorderLayout.CENTER);
    }

    private void eddyLinkLabel2MouseClicked(MouseEvent evt) {
    }

    private void arvPrincipalValueChanged(TreeSelectionEvent evt) {
        // Records the path even when the selection is cleared, in which case evt.getPath still
        // refers to the path that changed.
        selecao = evt.getPath();
    }

    private void arvPrincipalTreeExpanded(TreeExpansionEvent evt) {
        // Each expansion reloads the node's children from the database, unless inserir has set
        // mudando_estrutura.
        expandirNo(evt.getPath());
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    private void btnSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void arvPrincipalMouseClicked(MouseEvent evt) {
        // Any click on the tree closes an open editor first; during an insertion this also removes
        // the unsaved new node.
        if (exibindo_editor)
            esconderEditor();
        // A path count of 3 means root, level-0 row, child row, so only a double-click on a child
        // row opens the value dialog.
        if (arvPrincipal.getSelectionPath() != null && arvPrincipal.getSelectionPath().getPathCount() == 3) {
            if (evt.getClickCount() == 2){
                abreVlOrVlDot();
            }
        }
    }

    private void btnExcluirActionPerformed(ActionEvent evt) {
        remover();
    }

    private void btnAlterarActionPerformed(ActionEvent evt) {
        alterar();
    }

    private void btnInserirActionPerformed(ActionEvent evt) {
        inserir();
    }

    private void btnFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void labAjuda1MouseClicked(MouseEvent evt) {
        Util.abrirURL("http://ajuda.example/helpwiki/index.php/Comum/Cadastro desdobramentos SIOPS");
    }

    private void jPanel3MouseClicked(MouseEvent evt) {
        if(evt.getClickCount() == 2){
        }
    }

    private void eddyLinkLabel3MouseClicked(MouseEvent evt) {
        // Recomputes and stores valor_anual for every non-root row of the year.
        atualizarResultadoExecicio();
    }

    /**
     * True while inserir is adding a node, so that the expansion it triggers does not rebuild the
     * children and discard the node it just added.
     */
    private boolean mudando_estrutura = false;
    /**
     * One renderer instance shared by all panels, installed on the tree in construirArvore.
     */
    public static final RenderizarReceita renderizar = new RenderizarReceita();
    private int exercicio;
    private String idOrgao;
    /**
     * Created and shown by getDados, then updated and disposed by atualizarResultadoExecicio; it
     * is null until getDados has run.
     */
    private DlgProgresso progress;

    /**
     * Order matters here: initComponents creates the tree, construirArvore fills it, and
     * iniciarEditorArvore attaches the editor fields to that tree.
     */
    public ModeloSiops(Callback callback, Acesso acesso,boolean administrador, int exercicio) {
        this.callback = callback;
        this.acesso = acesso;
        this.exercicio = exercicio;
        initComponents();
        construirArvore();
        iniciarEditorArvore();
        // The F6 print link is hidden, but eventoF6 still opens the revenue list.
        eddyLinkLabel2.setVisible(false);
        // Non-administrators lose only the editing buttons; the tree, the options panel and Close
        // stay available.
        if(!administrador){
            btnInserir.setVisible(false);
            btnAlterar.setVisible(false);
            btnSalvar.setVisible(false);
            btnCancelar.setVisible(false);
            btnExcluir.setVisible(false);

        }
    }

    public String getIdOrgao() {
        return idOrgao;
    }

    /**
     * The order id filters every revenue and expense query in getDados, so it must be set before
     * atualizarResultadoExecicio runs.
     */
    public void setIdOrgao(String idOrgao) {
        this.idOrgao = idOrgao;
    }

    // Abre o diálogo de valores orçado e dotado do item selecionado
    public void abreVlOrVlDot(){
        // Does nothing when no row is selected.
        TreePath sel = arvPrincipal.getSelectionPath();
        if (sel != null) {
            DefaultMutableTreeNode sel_no = (DefaultMutableTreeNode) sel.getLastPathComponent();
            // The user object of a loaded node is a DadosNo whose id is ID_SIOPS.
            int idSiops = 	(((DadosNo) sel_no.getUserObject()).getId());
            DlgVlOrcadoDotado VlOrDo = new DlgVlOrcadoDotado(null, acesso, idSiops);
            // Preloads the stored budgeted and allotted values; if no row matches the id, the
            // dialog opens with its own defaults.
            String sql = "select cs.VL_ORCADO, cs.VL_DOTADO from contabil_siops cs where cs.id_siops = "+idSiops;
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if(qry.next()){
                double vlOrcado = qry.getDouble("VL_ORCADO");
                double vlDotado = qry.getDouble("VL_DOTADO");
                VlOrDo.setVlDotado(vlDotado);
                VlOrDo.setVlOrcado(vlOrcado);
            }
            // Modal, so the method returns only after the dialog closes.
            VlOrDo.setModal(true);
            VlOrDo.setVisible(true);

        }
    }


    /**
     * Opens the revenue list report for this panel's exercise year.
     */
    private void exibirListaReceita() {
        RptListaReceita rpt = new RptListaReceita(acesso, true, exercicio);
        rpt.exibirRelatorio();
    }

    /**
     * User object of every loaded node: the ID_SIOPS key plus the label that is shown.
     */
    private class DadosNo {

        private final int id;
        private final String descricao;

        public DadosNo(int id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        public int getId() {
            return id;
        }

        public String getDescricao() {
            return descricao;
        }

        /**
         * DefaultMutableTreeNode.toString returns its user object's toString, so this label
         * becomes the node's text.
         */
        @Override
        public String toString() {
            return descricao;
        }
    }

    /**
     * Adds one level-0 child to no for the row whose ID_SIOPS is id. It also sets the shared mask,
     * so it must run before any child label is masked.
     */
    private void construirRaiz(DefaultMutableTreeNode no, String id, int nivel) throws SQLException {
        String sql = "select s.ID_SIOPS, s.ID_BLOCO, s.DESCRICAO from CONTABIL_SIOPS s\n"
                + "where s.ID_EXERCICIO = "+exercicio+"\nand NIVEL = "+nivel+"\nand s.ID_SIOPS <> -1 "
                + "\nand s.ID_SIOPS = "+id+"\norder by s.id_siops";
        System.out.println("Sql de construcao Raiz :"+sql);

        EddyDataSource.Query qry = acesso.newQuery(sql);
        // Reads the first row only; the id filter makes at most one row expected.
        qry.next();
        // Column 1 is ID_SIOPS, which the node keeps as its key.
        int i = qry.getInt(1);

            String s = "";
            // Chooses the ID_BLOCO mask by year: an exercicio of 2020 gets the first pattern and
            // 2021 or later gets the second.
            if (exercicio < 2021){
                s = "0.0.00.00.00.00";
                mascara = s;
            }else{
                s = "0.0.0.0.00.0.0";
                mascara = s;
            }


            // The label is the masked ID_BLOCO, then " - ", then DESCRICAO.
            DefaultMutableTreeNode no_raiz = new DefaultMutableTreeNode(new DadosNo(i, Util.mascarar(s,qry.getString(2)) +  " - "+qry.getString(3)));
            no.add(no_raiz);

            // The empty placeholder makes the node look expandable; expandirNo replaces it with
            // real children the first time the node opens.
            no_raiz.add(new DefaultMutableTreeNode(""));
        }

    /**
     * Replaces no's children with the rows whose ID_PARENTE is id at the given level, each with a
     * placeholder of its own so it can be expanded in turn.
     */
    private void construirSubArvore(DefaultMutableTreeNode no, int id, int nivel ) throws SQLException {
        // Removes the placeholder and any earlier children first, so opening a node again does not
        // duplicate rows.
        no.removeAllChildren();
        DefaultTreeModel m = (DefaultTreeModel) arvPrincipal.getModel();
        String sql = "SELECT ID_SIOPS, ID_BLOCO, DESCRICAO \n"
                + "FROM CONTABIL_SIOPS \n"
                + "WHERE ID_EXERCICIO = "+exercicio+"\n"
                + "and NIVEL = "+nivel+"\n"
                + "AND ID_PARENTE = " + id+"\nAND ID_PARENTE <> -1\n"
                +"ORDER BY ID_SIOPS ";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        System.out.println("SQL construcao sub arvore"+sql);
        while (qry.next()) {
            // Uses the static mask set by construirRaiz; if it was never set, the label gets
            // whatever Util.mascarar does with a null mask.
            DefaultMutableTreeNode no_raiz = new DefaultMutableTreeNode(new DadosNo(qry.getInt(1), Util.mascarar(mascara,qry.getString(2)) +  " - "+qry.getString(3)));
            no.add(no_raiz);
            no_raiz.add(new DefaultMutableTreeNode(""));
        }
        // Tells the model that no's subtree changed so the JTree redraws it.
        m.reload(no);
    }

    /**
     * Called for every expansion event and by inserir; loads children for any node below the root.
     */
    private void expandirNo(TreePath path) {
        // Path count 1 is the "SIOPS" root, whose children construirArvore has already added.
        if (path == null || path.getPathCount() == 1) {
            // a raiz já é montada por construirArvore
        } else if (!mudando_estrutura) {
            Object obj = path.getLastPathComponent();
            DefaultMutableTreeNode no = (DefaultMutableTreeNode) obj;
            DadosNo dados = (DadosNo) no.getUserObject();
            try {
                // The level is the node's depth: expanding a level-0 row (path count 2) loads
                // NIVEL 1 rows, and expanding one of those (path count 3) loads NIVEL 2 rows.
                construirSubArvore(no, dados.getId(),  path.getPathCount() - 1);
            } catch (Exception e) {
                // Failures are shown to the user and the node is left with the children removed so
                // far.
                Util.erro("Falha ao criar sub-arvore",e.getMessage());
            }
        }
    }

    /**
     * Rebuilds the whole model: one construirRaiz call per level-0 id of the year, all under a
     * plain "SIOPS" root node.
     */
    private void construirArvore() {

        arvPrincipal.setCellRenderer(renderizar);
        String sql = "SELECT ID_SIOPS FROM CONTABIL_SIOPS \n"
                + "WHERE  ID_EXERCICIO = "+exercicio+"\n"
                + "and NIVEL = 0 "
                + "\nAND ID_PARENTE <> -1\n"
                +"ORDER BY ID_SIOPS ";
        // Each element is an Object[] row whose first column is ID_SIOPS.
        Vector matriz = acesso.getMatrizPura(sql);
        DefaultMutableTreeNode raiz = new DefaultMutableTreeNode("SIOPS");
        try {
            for (int i = 0; i < matriz.size(); i++) {
                construirRaiz(raiz, ((Object[]) matriz.get(i))[0].toString(),0);
            }
        } catch (Exception e) {
            Util.erro("Falha ao construir arvore.", e.getMessage());
        }
        // Setting a new model discards any previous tree and its expansion state.
        DefaultTreeModel modelo = new DefaultTreeModel(raiz);
        arvPrincipal.setModel(modelo);
    }

    /**
     * Removes this panel from its container, then notifies the caller through callback.
     */
    private void fechar() {
        this.getParent().remove(this);
        if (callback != null) {
            callback.acao();
        }
    }

    @Override
    public void eventoF3() {
        inserir();
    }

    @Override
    public void eventoF4() {
        alterar();
    }

    @Override
    public void eventoF5() {
        remover();
    }
    
    /**
     * F6 opens the revenue report even though the link that shows this key is hidden.
     */
    @Override
    public void eventoF6() {
        exibirListaReceita();
    }

    @Override
    public void eventoF7() {
        salvar();
    }

    @Override
    public void eventoF8() {
        cancelar();
    }
    
    @Override
    public void eventoF12() {
        fechar();
    }

    /**
     * True while the editor fields are visible; a tree click checks it to close them.
     */
    private boolean exibindo_editor = false;
    /**
     * Tells salvar to INSERT (true) or UPDATE (false), and tells esconderEditor whether novo_no
     * must be discarded.
     */
    private boolean insercao = false;
    /**
     * ID_SIOPS of the row being altered, set by alterar and used in salvar's WHERE clause.
     */
    private int chave_selecao = 0;
    /**
     * Node added by inserir and not yet saved; esconderEditor removes it while it is non-null.
     */
    private DefaultMutableTreeNode novo_no;
    /**
     * NIVEL for the row being inserted, computed by inserir from the new node's depth.
     */
    private int nivel;
    /**
     * ID_PARENTE for the row being inserted: 0 for a level-0 row, otherwise the parent node's id.
     */
    private int id_parente;
    
    /**
     * Creates the id and description fields as hidden children of the JTree itself, so
     * exibirEditor can place them over a row in tree coordinates.
     */
    private void iniciarEditorArvore(){
        editor_id = new EddyTextField(15);
        editor_nome = new EddyTextField(150);
        editor_id.setVisible(false);
        editor_nome.setVisible(false);
        arvPrincipal.add(editor_id);
        arvPrincipal.add(editor_nome);
    }
    
    /**
     * Lays the fields over the first selected row, so it needs a selection. Example: for a row 600
     * wide at x, the id field gets x..x+150 and the name field starts at x+150 with width 450. A
     * row 300 wide would give the name field 150, which is raised to 450.
     */
    private void exibirEditor(){
        Rectangle rec = arvPrincipal.getRowBounds(arvPrincipal.getSelectionRows()[0]);
        int old_width = rec.width;
        rec.width = 150;
        editor_id.setSize(rec.getSize());
        editor_id.setLocation(rec.getLocation());
        editor_id.setVisible(true);
        editor_id.requestFocus();
        rec.x += rec.width;
        rec.width = old_width - 150;
        if (rec.width < 450){
            rec.width = 450;
        }
        editor_nome.setSize(rec.getSize());
        editor_nome.setLocation(rec.getLocation());
        editor_nome.setVisible(true);
        exibindo_editor = true;
        // While editing, only Save and Cancel are enabled, which keeps a second insert or edit
        // from starting.
        btnInserir.setEnabled(false);
        btnAlterar.setEnabled(false);
        btnExcluir.setEnabled(false);
        btnSalvar.setEnabled(true);
        btnCancelar.setEnabled(true);
        editor_id.requestFocus();
    }
    
    /**
     * Resets the editor and buttons. If an insertion is pending, it detaches the unsaved node and
     * reloads its former parent, so cancelling or clicking away leaves no placeholder in the tree.
     */
    private void esconderEditor(){
        btnInserir.setEnabled(true);
        btnAlterar.setEnabled(true);
        btnExcluir.setEnabled(true);
        editor_id.setVisible(false);
        editor_nome.setVisible(false);
        editor_id.setText("");
        editor_nome.setText("");
        exibindo_editor = false;
        btnSalvar.setEnabled(false);
        btnCancelar.setEnabled(false);
        if (insercao && novo_no != null){
            // The returned path is not used; the parent is taken from novo_no.
            arvPrincipal.getSelectionPath();
            DefaultMutableTreeNode no = (DefaultMutableTreeNode) novo_no.getParent();
            novo_no.removeFromParent();
            novo_no = null;
            atualizarArvore(no);
        }
    }
    
    /**
     * Fills the editor with the stored values, masking ID_BLOCO the same way the tree labels are
     * masked.
     */
    private void inserirDadosEditor(String id_bloco, String descricao){
        editor_id.setText(Util.mascarar(mascara,id_bloco));
        editor_nome.setText(descricao);
    }
    
    /**
     * Starts editing the single selected node: it reads the current ID_BLOCO and DESCRICAO from
     * the database and opens the editor in update mode.
     */
    private void alterar(){
        if (arvPrincipal.getSelectionCount() > 1){
            JOptionPane.showMessageDialog(this, "Selecione apenas um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }else if (arvPrincipal.getSelectionCount() == 0) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }else{
            DefaultMutableTreeNode sel = (DefaultMutableTreeNode) arvPrincipal.getSelectionPath().getLastPathComponent();
            // Level 0 is the "SIOPS" root, which has no database row to edit.
            if (sel.getLevel() == 0) {
                JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Remembers the key so salvar can update this row after the selection changes.
            chave_selecao = ((DadosNo) sel.getUserObject()).getId();
            String sql = "SELECT ID_SIOPS, ID_BLOCO, DESCRICAO FROM CONTABIL_SIOPS WHERE ID_SIOPS = "+chave_selecao;
            System.out.println("SQL para buscar item: "+sql);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            try {
                qry.next();
                inserirDadosEditor(qry.getString(2),qry.getString(3));
                insercao = false;
                exibirEditor();
            } catch (Exception e) {
                System.out.println("Falha ao extrair valores da arvore. " + e);
            }
        }
    }

    /**
     * Writes the editor contents back. An insert follows inserir and an update follows alterar;
     * the tree node is relabelled and the selection then moves to the node's parent.
     */
    private void salvar() {
        try {
            // Rejects descriptions longer than 150 characters before any SQL runs; 150 characters
            // pass.
            if(editor_nome.getText().length()> 150){
                Util.mensagemAlerta("O tamanho do nome é maior que 150 caracteres");
                return;
            }
            TreePath sel_p;
            // Insert mode: the new row takes id_parente and nivel as computed by inserir.
            if (insercao) {
                int id = 0;
                String sqlInsercao = "";

                // On SQL Server the new id is read as max(id_siops) plus one, and the INSERT
                // leaves the id_siops column out.
                if(acesso.getSgbd().equals("sqlserver")){
                		
                		String sql_id_recursosaldo = "select max(id_siops) from contabil_siops ";
                        id = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql_id_recursosaldo);
                    	id += 1;
	
                        sqlInsercao =  "insert into contabil_siops ( descricao, id_exercicio, id_parente, nivel, id_bloco) values ("
                                + Util.quotarStr(editor_nome.getText())
                                + ", " + exercicio
                                + ", " + id_parente
                                + ", " + nivel 
                               
                                + ", " + Util.quotarStr(editor_id.getText())+");";
                }
                else{
	                // On other databases the id comes from the GEN_CONTABIL_SIOPS generator and is
	                // written explicitly in the INSERT.
	                id = Acesso.generatorFirebird(acesso.getEddyConexao(), "GEN_CONTABIL_SIOPS");
	                sqlInsercao = "insert into contabil_siops (id_siops, descricao, id_exercicio, id_parente, nivel, id_bloco)"
	                        + " values (" + id
	                        + ", " + Util.quotarStr(editor_nome.getText())
	                        + ", " + exercicio
	                        + ", " + id_parente
	                        +", "+ nivel
	                        + ", " + Util.quotarStr(editor_id.getText())+");";
                }
                System.out.println("SQL da insercao: "+sqlInsercao);
                if (!acesso.executarSQL(sqlInsercao)){
                    Util.erro("Erro ao salvar receita", acesso.getUltimaMensagem());
                }
                // The node takes the unmasked editor texts as its label, together with the id
                // chosen above.
                novo_no.setUserObject(new DadosNo(id, editor_id.getText()+" - "+editor_nome.getText()));
                novo_no = null;
                insercao = false;
                // novo_no is cleared before this call, so esconderEditor keeps the node that was
                // just saved.
                esconderEditor();
                sel_p = arvPrincipal.getSelectionPath();
                atualizarArvore(novo_no);
            }else{
                // Update mode: the key is the one alterar stored in chave_selecao.
                int id = chave_selecao;
                String bloco = editor_id.getText();
                String descricao = editor_nome.getText();
                String sql;
                
            	if(acesso.getSgbd().equals("sqlserver")){
	                 sql = "UPDATE CONTABIL_SIOPS SET DESCRICAO = "+Util.quotarStr(descricao)+", ID_BLOCO = "+Util.quotarStr(bloco)+" WHERE ID_SIOPS = "+chave_selecao;
                }
            	else{
            		 // This branch stores ID_BLOCO without its dots, so "1.2.3" is written as
            		 // "123", while the SQL Server branch stores the text as typed.
            		 sql = "UPDATE CONTABIL_SIOPS SET ID_SIOPS = "+id+", DESCRICAO = "+Util.quotarStr(descricao)+", ID_BLOCO = "+Util.quotarStr(bloco.replace(".", ""))+" WHERE ID_SIOPS = "+chave_selecao;
            	}
                System.out.println("SQL da alteracao: "+sql);
                if (!acesso.executarSQL(sql)){
                    Util.erro("Erro ao salvar receita", acesso.getUltimaMensagem());
                }
                esconderEditor();
                // The selection is read after hiding the editor; hiding does not change it in
                // update mode.
                DefaultMutableTreeNode sel = (DefaultMutableTreeNode) arvPrincipal.getSelectionPath().getLastPathComponent();
                sel.setUserObject(new DadosNo(id, bloco+" - "+descricao));
                sel_p = arvPrincipal.getSelectionPath();
                atualizarArvore(sel);
            }
            // Moving the selection to the parent leaves the saved node unselected; a top-level
            // path has no parent, so the selection then stays.
            if (sel_p.getParentPath() != null)
                arvPrincipal.setSelectionPath(sel_p.getParentPath());
        } catch (Exception e) {
            Util.erro("Erro ao salvar modelo SIOPS. ", e.getMessage());
        }
    }

    private void cancelar() {
        esconderEditor();
    }

    /**
     * Deletes the row with ID_SIOPS id and its direct children, meaning rows whose ID_PARENTE is
     * id; grandchildren are not matched.
     */
    private void excluirDesdobramento(int id){
            String sql = "SELECT ID_SIOPS FROM CONTABIL_SIOPS cs\n" +
                         "where cs.ID_PARENTE = "+id+"\n" +
                         "or cs.ID_SIOPS = "+id;
            EddyDataSource.Query qry = acesso.newQuery(sql);
      try {
        // Counts commitments (contabil_empenho rows) tied to the row or any direct child, and
        // deletes nothing if there are any.
        String sqlConferirTodos = "select count(*) from contabil_empenho em\n" +
                                  "where em.id_siops in (" + sql + ")";
        EddyDataSource.Query qryTodos = acesso.newQuery(sqlConferirTodos);
        if(qryTodos.next() && qryTodos.getInt(1) > 0){
            Util.mensagemInformacao("Existem empenhos relacionados a este modelo SIOPS");
            return;
        }
        // Checks each id again before its own DELETE and stops at the first id that has
        // commitments.
        while(qry.next()){
            int id_filho = qry.getInt("ID_SIOPS");
            String sqlConferir =    "select count(*) from contabil_empenho em\n" +
                                    "where em.id_siops = "+ id_filho;
            EddyDataSource.Query qryConferir = acesso.newQuery(sqlConferir);
            if(qryConferir.next()){
                if(qryConferir.getInt(1) > 0){
                    Util.mensagemInformacao("Existem empenhos relacionados a este modelo SIOPS");
                    return;
                }   else{
                        sql = "DELETE FROM CONTABIL_SIOPS WHERE ID_SIOPS = "+id_filho;
                        System.out.println("SQL da exclusao: "+sql);
                        // A failed DELETE is reported as a message, and the loop goes on with the
                        // next id.
                        if (!acesso.executarSQL(sql)) {
                            System.out.println(" \nerro :"+acesso.getUltimaMensagem());
                            Util.erro("", "Existem Receitas, Requisições ou Empenhos ligados a este modelo do SIOPS ");
                        }
                }
                
            }


        }
            } catch (Exception e) {
            System.out.println("Falha ao excluir filhos. "+e);
        }

    }

    /**
     * Takes the values computed by getDados and stores each one as valor_anual of its row,
     * committing after every row. An empty list just closes the dialog and shows the message.
     */
    private void atualizarResultadoExecicio(){
        List dados = getDados();
        // progress was created by getDados in the call above.
        progress.getLabel().setText("Atualizando Informações");
        String sql ="";
        EddyDataSource.Query qry = null;
        progress.setMinProgress(0);
        progress.setMaxProgress(dados.size());

        for (int j = 0; j < dados.size(); j++) {

            Tabela tabela = (Tabela)dados.get(j);
            sql = "update contabil_siops s set s.valor_anual = " + tabela.getValorFinal() +
            "\nwhere s.id_siops =  " + tabela.getIdSiops() ;
            System.out.println("SQL UPDATE ->" + sql);


            try {
                 if(!acesso.executarSQL(sql)){

                     Util.erro("Erro ao salvar valor do resultado anual SIOPS: ", acesso.getUltimaMensagem());
                 }
                 // Committing row by row means rows already updated stay saved if a later row
                 // fails.
                 acesso.getEddyConexao().commit();
                 progress.setProgress(j);
            } catch (Exception e) {
                 System.out.println("Erro -> " + e);
            }
        }
        progress.dispose();
        Util.mensagemInformacao("Informações atualizadas!");
    }

    /**
     * Builds one Tabela per row with nivel above 0 in the year (rows with no matching parent are
     * left out by the inner join). Each value is the sum of four revenue sources minus six expense
     * totals, all for this order.
     */
    public List getDados() {

        List dados = new ArrayList();
        int idSiops = 0;
        int i = 0;
        double valor = 0.0;
        // Opens the progress dialog that atualizarResultadoExecicio later reuses and disposes.
        progress = new DlgProgresso(null);
        progress.update(progress.getGraphics());
        progress.setMinProgress(0);
        progress.setVisible(true);
        String sql = "select cs.descricao as filho, cl.descricao as pai, cs.id_siops, cs.valor_anual\n" +
                    "from contabil_siops cs\n" +
                    "inner join contabil_siops cl on cl.id_siops = cs.id_parente\n" +
                    "where cs.nivel > 0 and cs.id_exercicio = " + exercicio + "\n"+
                    "order by cs.id_parente ";
            EddyDataSource.Query qry = acesso.newQuery(sql);

            // The bar runs from 0 up to the number of rows returned.
            progress.setMaxProgress(qry.getRowCount());
            progress.getLabel().setText("Obtendo informações...");

            while (qry.next()) {
                progress.setProgress(i);
                idSiops = qry.getInt("id_siops");
                double despesaDotacao = getValorDotado(idSiops);
                double despesaOrcada = getValorOrcado(idSiops);
                double despesaPaga = getValorPago(idSiops);
                double despesaEmpenhada = getValorEmpenhado(idSiops);
                double despesaLiquidada = getValorLiquidado(idSiops);

                double ReceitaFederal = getValorReceita(idSiops, exercicio, idOrgao, "05");
                double ReceitaEstadual = getValorReceita(idSiops, exercicio, idOrgao, "02");
                double ReceitaOutros = 0.0;
                double ReceitaOpCrRend = getValorReceita(idSiops, exercicio, idOrgao, "07");
                double ReceitaRecProprio = getValorReceita(idSiops, exercicio, idOrgao, "01");

                double RestoPagar = getValorRestosPagar(idSiops);

                // Example: federal 1000, state 500, credit 0, own funds 200 give revenue 1700;
                // remainders 100, allotted 300, budgeted 300, paid 150, committed 200 and settled
                // 180 sum to 1230, so the stored value is 470.
                valor = ReceitaFederal + ReceitaEstadual + ReceitaOutros + ReceitaOpCrRend + ReceitaRecProprio
                - (RestoPagar + despesaDotacao + despesaOrcada + despesaPaga + despesaEmpenhada + despesaLiquidada);

                Tabela tab = new Tabela();

                tab.setValorFinal(valor);
                System.out.println("Valor Anterior "+ valor+" - ID SIOPS "+ idSiops );
                tab.setIdSiops(idSiops);
                dados.add(tab);
                i++;

            }
        return dados;
    }

    /**
     * Sums revenue postings for one entry, year and order whose revenue-sheet resource id starts
     * with fonteRecurso; for example "05" matches any id beginning with 05.
     */
    public double getValorReceita(int idSiops, int idExercicio, String idOrgao,String fonteRecurso) {
        String and_sql ="";
        String sql = "select sum(clr.valor) as valor from contabil_lancto_receita clr\n" +
        "inner join contabil_ficha_receita cfr on cfr.id_ficha = clr.id_ficha\n" +
        "where clr.id_siops = " + idSiops+"\n"+
        "and cfr.id_exercicio = " + idExercicio + "\n"+
        "and cfr.id_orgao = " + Util.quotarStr(idOrgao) + "\n"+
        "and cfr.id_recurso like '"+fonteRecurso+"%'";

        // An aggregate with no GROUP BY returns one row, so the fallback 0.00 applies only when
        // the query yields no row at all.
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if(qry.next()){
            return qry.getDouble("valor");
        }
        return 0.00;
    }

    /**
     * Reads the stored vl_orcado of the row itself rather than adding up postings.
     */
    public double getValorOrcado(int idSiops) {
        String sql = "select sum(cs.vl_orcado) as valor_orcado, sum(cs.vl_dotado) as valor_dotado \n" +
            "from contabil_siops cs \n" +
            "where id_siops = " + idSiops;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if(qry.next()){
            return qry.getDouble("valor_orcado");
        }
        return 0.00;
    }

    /**
     * Runs the same query as getValorOrcado and reads the vl_dotado column instead.
     */
    public double getValorDotado(int idSiops) {
            String sql = "select sum(cs.vl_orcado) as valor_orcado, sum(cs.vl_dotado) as valor_dotado \n" +
                "from contabil_siops cs \n" +
                "where id_siops = " + idSiops;
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if(qry.next()){
                return qry.getDouble("valor_dotado");
            }
        return 0.00;
    }

    /**
     * Adds up commitment values of types EMO and EOA for this entry, year and order.
     */
    public double getValorEmpenhado(int idSiops) {
        String sql = "select sum(ce.valor) as valor_empenhado \n" +
            "from contabil_empenho ce\n" +
            "where ce.id_siops = " + idSiops + "\n" +
            "and ce.id_exercicio =  "+exercicio+"\n" +
            "and ce.id_orgao = " + Util.quotarStr(idOrgao) + "\n" +
            "and ce.tipo_despesa in ('EMO', 'EOA')\n" +
            "order by 1";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if(qry.next()){
            return qry.getDouble("valor_empenhado");
        }
        return 0.00;
    }

    /**
     * Adds up payments for every commitment of this entry, year and order, without filtering by
     * type.
     */
    public double getValorPago(int idSiops) {
        String sql  ="select sum(cp.valor) as valor_pago\n" +
                    "from contabil_empenho ce\n" +
                    "left join contabil_pagamento cp on ce.id_regempenho = cp.id_regempenho\n" +
                    "where ce.id_siops  = " + idSiops + "\n" +
                    "and ce.id_exercicio = " + exercicio + "\n" +
                    "and ce.id_orgao = " + Util.quotarStr(idOrgao);

        EddyDataSource.Query qry = acesso.newQuery(sql);
        System.out.println(" ");
        if(qry.next()){
            return qry.getDouble("valor_pago");
        }
        return 0.00;
    }
    
    
    /**
     * Adds up settlements of commitments of types EMO, EOA, SEO and SOA for this entry, year and
     * order.
     */
    public double getValorLiquidado(int idSiops){
        String and_sql ="";
        String sql ="select sum(cl.valor) as valor_liquidado \n"
                +"from contabil_empenho ce\n"+
                "left join contabil_liquidacao cl on ce.id_regempenho = cl.id_regempenho\n"+
                "where ce.id_siops  = " + idSiops + "\n"+
                "and ce.id_exercicio = " + exercicio + "\n"+
                "and ce.id_orgao = " + Util.quotarStr(idOrgao) +"\n"+
                "and ce.tipo_despesa in ('EMO', 'EOA', 'SEO', 'SOA')";
        EddyDataSource.Query qry = acesso.newQuery(sql);

        if(qry.next()){
            return qry.getDouble("valor_liquidado");
        }
        return 0.0;
    }

    /**
     * Adds two partial sums for this entry: payments on commitments of types EMR or EAR, and
     * payments on rows of types SER or SRA that share an id_empenho with a commitment of this
     * entry. Neither part filters by year or order.
     */
    public double getValorRestosPagar(int idSiops) {
        String sql = "select sum(valor) as valor from\n" +
            "(select sum(p.valor) as valor from contabil_empenho e\n" +
            "inner join contabil_pagamento p on e.id_regempenho = p.id_regempenho\n" +
            "inner join contabil_siops s on e.id_siops = s.id_siops\n" +
            "and e.tipo_despesa in ('EMR','EAR')\n" +
            "and e.ID_SIOPS = " + idSiops + "\n" +
            "union\n" +
            "select  sum(p.valor) as valor  from contabil_empenho e\n" +
            "inner join contabil_empenho e2 on e.id_empenho = e2.id_empenho\n" +
            "inner join contabil_pagamento p on e2.id_regempenho = p.id_regempenho\n" +
            "inner join contabil_siops s on e.id_siops = s.id_siops\n" +
            "and e2.tipo_despesa in ('SER', 'SRA')\n" +
            "and e.ID_SIOPS = " + idSiops+ " ) as valor";
         EddyDataSource.Query qry = acesso.newQuery(sql);

        if(qry.next()){
            return qry.getDouble("valor");
        }
        return 0.00;
    }
    

    /**
     * Deletes the single selected non-root entry after the user confirms, then removes its node
     * from the tree.
     */
    private void remover() {
       if (arvPrincipal.getSelectionCount() > 1){
            JOptionPane.showMessageDialog(this, "Selecione apenas um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (arvPrincipal.getSelectionCount() == 0) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Path count 1 is the "SIOPS" root, which cannot be deleted.
        if(arvPrincipal.getSelectionPath().getPathCount() == 1){
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String[] opcoes = {"Sim", "Não"};
        // The custom options keep the YES_NO layout, so choosing "Sim" returns YES_OPTION.
        if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {
            TreePath sel = arvPrincipal.getSelectionPath();
            DefaultMutableTreeNode sel_no = (DefaultMutableTreeNode) sel.getLastPathComponent();
            excluirDesdobramento(((DadosNo) sel_no.getUserObject()).getId());
            sel_no.removeFromParent();
            // The node is reloaded after it is detached from its parent.
            atualizarArvore(sel_no);
        }
    }

    /**
     * Redraws the subtree under no after its children or label change.
     */
    private void atualizarArvore(DefaultMutableTreeNode no) {
        DefaultTreeModel modelo = (DefaultTreeModel) arvPrincipal.getModel();
        modelo.reload(no);
    }

    /**
     * Adds an unsaved child under the root or under a level-0 row and opens the editor on it;
     * deeper nodes are refused.
     */
    private void inserir(){
        if (arvPrincipal.getSelectionCount() > 1){
            JOptionPane.showMessageDialog(this, "Selecione apenas um item!", "Atencção", JOptionPane.WARNING_MESSAGE);
        }else if (arvPrincipal.getSelectionCount() == 0) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atencção", JOptionPane.WARNING_MESSAGE);
        }else if (arvPrincipal.getSelectionPath().getPathCount() >= 3){
            JOptionPane.showMessageDialog(this, "Não existem níveis superiores a este!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }else{
            insercao = true;
            // The parent comes from selecao, the last selection event, which matches the single
            // selection checked above.
            DefaultMutableTreeNode sel = (DefaultMutableTreeNode) selecao.getLastPathComponent();
            TreePath sel_p = new TreePath(sel.getPath());
            // Loads the parent's real children first, so the new node is added next to them and
            // not next to the placeholder.
            expandirNo(sel_p);
            
            DefaultMutableTreeNode novo = new DefaultMutableTreeNode(new DadosNo(0,"novo bloco + nova descricao"));
            // Set after the load above, so the expandPath call below does not reload the children
            // and wipe out the new node.
            mudando_estrutura = true;
            

            sel.add(novo);
            atualizarArvore(sel);
            arvPrincipal.expandPath(sel_p);
            TreePath tree_path = new TreePath(novo.getPath());
            // Example: under the root the new path is root plus new node, count 2, so nivel is 0
            // and id_parente is 0; under a level-0 row the count is 3, so nivel is 1 and
            // id_parente is that row's id.
            nivel = tree_path.getPathCount() - 2;
            if (nivel > 0){
                id_parente = ((DadosNo)sel.getUserObject()).getId();
            }else{
                id_parente = 0;
            }
            novo_no = novo;
            arvPrincipal.setSelectionPath(tree_path);
            exibirEditor();
            // Scrolls so the editor fields over the new row can be seen.
            arvPrincipal.scrollRectToVisible(editor_id.getBounds());
            mudando_estrutura = false;
        }
    }
    
    /**
     * Holds the ID_BLOCO text; editor_nome holds the description. Both are children of
     * arvPrincipal.
     */
    private EddyTextField editor_id;
    private EddyTextField editor_bloco;
    private EddyTextField editor_nome;
        
    private JButton btnAlterar;
    private JButton btnCancelar;
    private JButton btnExcluir;
    private JButton btnFechar;
    private JButton btnInserir;
    private JButton btnSalvar;
    private JTree arvPrincipal;
    private EddyLinkLabel eddyLinkLabel2;
    private EddyLinkLabel eddyLinkLabel3;
    private JLabel jLabel1;
    private JLabel jLabel11;

    private JLabel jLabel2;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator7;
    private JXTitledPanel jXTitledPanel1;
    public EddyLinkLabel labAjuda1;
    private JPanel pnlTopo;

    /**
     * Result of getDados for one row: the ID_SIOPS key and the computed value that
     * atualizarResultadoExecicio writes to valor_anual.
     */
    public class Tabela{

        int idSiops;
        double valorFinal;

        public int getIdSiops() {
            return idSiops;
        }

        public void setIdSiops(int idSiops) {
            this.idSiops = idSiops;
        }

        public double getValorFinal() {
            return valorFinal;
        }

        public void setValorFinal(double valorFinal) {
            this.valorFinal = valorFinal;
        }



    }
}
