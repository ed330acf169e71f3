/*
 * Lists level-6 rows of CONTABIL_DESPESA for one exercise and organ in a searchable table, and
 * lets the user include, alter or delete them. Each row comes with its linked chart-of-accounts
 * entries and SIOPE data. preencherGrid runs the query that busca builds from grid_sql, the fixed
 * conditions, and the filter, search text and ordering chosen in the side menu. It keeps a key
 * array for each table row so that remover and alterar can find the selected record. Include and
 * alter hide the list and show a DesdobrarsubCad form in its place, passing it a callback that
 * reloads the grid. Function keys are bound to the same actions as the icon labels.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CallbackMatriz;
import componente.EddyLinkLabel;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.painter.MattePainter;

/**
 * Swing panel that holds the filter menu on the west and the result table with its action icons in
 * the center.
 */
public class Desdobrasub extends JPanel {

    /**
     * Used only to build the DELETE statement in remover; the grid itself reads through grid_sql.
     */
    private final String tabela = "CONTABIL_DESPESA";
    /**
     * Headers follow the select list of grid_sql one for one, and preencherGrid asks getMatriz for
     * exactly this many columns, so any column added to the query needs a header here in the same
     * position.
     */
    private final String[] grid_colunas = {"Cód. Desdobramento", "Descrição", "Sub-elemento", "Plano de Contas", "Contra Partida", "Id.", "Liquidação Restos a Pagar","VPA do Adiantamento","VPD Almoxarifado", "Tipo Contratação", "Cód. Siope", "Descrição SIOPE", "Cód. Siops"};
    /**
     * Base query with no WHERE clause: busca appends the conditions and the ORDER BY. Every lookup
     * is a left join, so a row whose account or parent ids match nothing still appears with nulls
     * in those columns. The CASE gives null for a contratacao code not listed (for example 12 or
     * null), and FormatarValores then shows it as a blank. The SIOPE join matches on the exercise
     * and the first 10 characters of the SIOPE code.
     */
    private final String grid_sql =
            "select\n"
            + "       se.id_despesa,\n"
            + "       se.nome,\n"
            + "       concat(de.id_despesa, ' - ', de.nome),\n"
            + "       concat(e.id_plano, ' - ', e.nome) as elemento,\n"
            + "       p.id_plano,\n"
            + "       se.id_regdespesa,\n"
            + "       concat(cpc.id_plano, ' - ', cpc.nome),\n"
            + "       concat(pc.id_plano, ' - ', pc.nome),\n"
            + "       concat(vpd.id_plano, ' - ', vpd.nome),\n"
            + "       case (se.id_contratacao)\n"
            + "             when 1 then 'FORNECIMENTO DE MATERIAL'\n"
            + "             when 2            then 'FORNECIMENTO DE SERVIÇOS'\n"
            + "             when 3            then 'OBRAS'\n"
            + "             when 4            then 'LOCACAO'\n"
            + "             when 5            then 'SERVICOS DE UTILIDADE PUBLICA'\n"
            + "             when 6            then 'CONTRATO DE GESTAO'\n"
            + "             when 7            then 'TERMO DE PARCERIA'\n"
            + "             when 8            then 'PARCERIA PUBLICO PRIVADA'\n"
            + "             when 9            then 'OPERACOES DE CREDITO'\n"
            + "             when 10           then 'CONSORCIOS'\n"
            + "             when 11           then 'PERMISSAO/CONCESSAO'\n"
            + "             when 13           then 'CONTRATAÇÃO DE SERVIÇOS E MATERIAIS'\n"
            + "             when 95           then 'FORNECIMENTO DE SERVIÇOS TERCEIRIZADOS'\n"
            + "             when 96           then 'OUTROS SEGUROS'\n"
            + "             when 97           then 'OUTROS PARCELAMENTOS'\n"
            + "             when 98           then 'OUTROS EMPRÉSTIMOS'\n"
            + "             when 99           then 'OUTROS'\n"
            + "             end, \n"
            + "             SE.ID_DESPESA_SIOPE, COALESCE(cds.NOME,'') AS NOME_SIOPE, se.ID_DESPESA_SIOPS\n"            
            + " from contabil_despesa se\n"
            + " left join contabil_plano_conta e\n"
            + "       on e.id_regplano = se.id_regplano\n"
            + " left join contabil_plano_conta pc\n"
            + "       on pc.id_regplano = se.id_vpdadianta\n"
            + " left join contabil_plano_conta p\n"
            + "       on p.id_regplano = se.id_contrapartida\n"
            + " left join contabil_despesa de\n"
            + "       on de.id_regdespesa = se.id_parente_2\n"
            + " left join contabil_plano_conta cpc\n"
            + "       on cpc.id_regplano = se.id_contrapartida_resto\n"
            + " left join contabil_plano_conta vpd\n"
            + "       on vpd.id_regplano = se.id_vpdalmoxa\n"
            + " LEFT JOIN CONTABIL_DESPESA_SIOPE cds \n"
            + "       ON cds.ID_EXERCICIO=se.ID_EXERCICIO \n"
            + "         AND substring(cds.ID_DESPESA_SIOPE,1,10)=substring(se.ID_DESPESA_SIOPE,1,10)";
    
    /**
     * Empty, so getMatriz and Util.preencherGrid receive no extra columns beyond grid_colunas.
     */
    private final String[] grid_colunas_extras = {};

    /**
     * Pixel widths passed to Util.ajustarTamanhoColunas, read by position against the table
     * columns.
     */
    private final int[] grid_colunas_tamanho = {80, 140, 140, 100, 50, 15, 120, 120, 100, 80, 200, 80};
    /**
     * Labels for the filter combo; the selected index picks the expression in filtrar_campos and
     * the type in filtrar_tipo at the same position.
     */
    private String filtrar_nomes [] = {"Cód. Sub-elemento", "Descrição Sub-elemento", "Cód. Elemento", "Id.", "Plano de Contas", "Contra Partida", "Cód. Siope", "Cód. Siops"};
    /**
     * Expressions use the table aliases of grid_sql (se, e, p), so they are only valid when
     * appended to that query.
     */
    private String[] filtrar_campos = {"SE.ID_DESPESA", "SE.NOME", "SE.ID_DESPESA", "SE.ID_REGDESPESA", "E.ID_PLANO", "P.ID_PLANO", "SE.ID_DESPESA_SIOPE", "SE.ID_DESPESA_SIOPS"};
    /**
     * Each entry is java.sql.Types.VARCHAR (12), so busca matches every filter with LIKE and a
     * trailing %; an entry of -99, or an index past the end, makes busca read the type from the
     * result set metadata instead.
     */
    private int[] filtrar_tipo = {12, 12, 12, 12, 12, 12, 12, 12, 12};
    /**
     * Ordering shares the filter arrays, so both combos list the same options and ORDER BY uses
     * the same expressions.
     */
    private String[] ordenar_nomes = filtrar_nomes;
    private String[] ordenar_campos = filtrar_campos;
    /**
     * Key columns that getMatriz collects for each row into chave_primaria_valor, and that remover
     * joins with AND in its WHERE clause.
     */
    private String[] chave_primaria = {"ID_REGDESPESA"};

    /**
     * Pattern given to Util.mascarar by FormatarValores for the code columns.
     */
    private String mascara = "0.0.00.00.00.000*";
    private String id_portaria;
    /**
     * Set once by the constructor and used in condicoesSqlGrid and passed on to each
     * DesdobrarsubCad form.
     */
    private final int id_exercicio;

    private boolean visibilidade = true;

    private EddyLinkLabel eddyLinkLabel2;
    private JButton jButton2;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JXTitledPanel jXTitledPanel1;
    private JLabel labAlterar;
    private JLabel labExcluir;
    private JLabel labIncluir;
    private JLabel labSair;
    private JXTitledPanel pnlCentro;
    private JPanel pnlMenu;
    private JPanel pnlPrincipal;
    private JTable tblPrincipal;
    private JTextField txtBuscar;
    private JComboBox txtFiltrar;
    private JComboBox txtOrdenar;

    /**
     * Cell formatter that getMatriz calls for each value read from the query, with the column
     * index in grid order.
     */
    private class FormatarValores implements CallbackMatriz {

        public Object Callback(ResultSet query, int col, Object val) {

            // Null or empty values become a single space, so the masking below and the table never
            // see null.
            if (val == null || val.toString().length() == 0) {
                val = new String(" ");
            }
            Object out = val;
            // Column 0 (the row's own id_despesa) and column 2 (the parent code and name text) are
            // shown through the mask; every other column passes unchanged.
            if (col == 0 || col == 2) {
                out = Util.mascarar(mascara, out.toString());
            }

            return out;
        }
    }

    /**
     * Fixed filter for every grid query: the current organ, the current exercise and level 6 only.
     */
    private String condicoesSqlGrid() {

        // The left join to CONTABIL_DESPESA_SIOPE gives a null ID_ORGAO when no SIOPE row matches,
        // so the "is null" branch keeps those rows. The parentheses keep the OR from swallowing
        // the two AND terms that follow.
        return "\n(cds.ID_ORGAO = " + Util.quotarStr(id_orgao) + " or cds.ID_ORGAO is null) and se.ID_EXERCICIO = " + id_exercicio+" and SE.NIVEL = 6 ";

    }

    public String getA() {
        return "";
    }

    /** O órgão da lista, que a tela de inclusão usa nos códigos SIOPE/SIOPS. */
    String getIdOrgao() {
        return id_orgao;
    }

    /**
     * Builds the static layout. A fixed-width menu goes on the west (order, filter, search text,
     * Buscar button). The center holds a titled panel with the table and a strip of four icon
     * labels (include, alter, delete, close). Only listeners are wired here; the combos and the
     * table are filled later by the constructor.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        pnlMenu = new JPanel();
        jXTitledPanel1 = new JXTitledPanel();
        jLabel2 = new JLabel();
        txtFiltrar = new JComboBox<>();
        jLabel3 = new JLabel();
        txtBuscar = new JTextField();
        jButton2 = new JButton();
        eddyLinkLabel2 = new EddyLinkLabel();
        jLabel4 = new JLabel();
        txtOrdenar = new JComboBox<>();
        jPanel8 = new JPanel();
        jLabel5 = new JLabel();
        pnlPrincipal = new JPanel();
        pnlCentro = new JXTitledPanel();
        jPanel3 = new JPanel();
        labIncluir = new JLabel();
        labAlterar = new JLabel();
        labExcluir = new JLabel();
        labSair = new JLabel();
        jScrollPane1 = new JScrollPane();
        tblPrincipal = new JTable();

        setLayout(new BorderLayout());

        // Width held between 156 and 161 pixels so the menu column does not grow with the window.
        jPanel1.setMaximumSize(new Dimension(156, 32767));
        jPanel1.setMinimumSize(new Dimension(156, 10));
        jPanel1.setPreferredSize(new Dimension(161, 150));
        jPanel1.setLayout(new BorderLayout());

        pnlMenu.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 3));
        pnlMenu.setOpaque(false);
        pnlMenu.setPreferredSize(new Dimension(94, 100));
        pnlMenu.setLayout(new BorderLayout());

        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jXTitledPanel1.setTitle("Opções");
        jXTitledPanel1.setTitlePainter(new MattePainter(new GradientPaint(0, 0, new Color(0, 102, 0), 1, 0, new Color(51, 255, 51)), true));

        jLabel2.setFont(new Font("Dialog", 0, 11));
        jLabel2.setText("Filtrar por:");

        txtFiltrar.setFont(new Font("Dialog", 0, 11));

        jLabel3.setFont(new Font("Dialog", 0, 11));
        jLabel3.setText("Busca:");

        txtBuscar.setFont(new Font("Dialog", 0, 11));
        txtBuscar.setPreferredSize(new Dimension(69, 21));

        jButton2.setFont(new Font("Dialog", 0, 11));
        jButton2.setMnemonic('B');
        jButton2.setText("Buscar");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        eddyLinkLabel2.setText("F6 - Imprimir");
        eddyLinkLabel2.setEnabled(false);
        eddyLinkLabel2.setFont(new Font("Dialog", 0, 11));

        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setText("Ordenar por:");

        txtOrdenar.setFont(new Font("Dialog", 0, 11));
        txtOrdenar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtOrdenarActionPerformed(evt);
            }
        });

        jPanel8.setBackground(new Color(230, 225, 216));

        jLabel5.setFont(new Font("Arial", 1, 11));
        jLabel5.setText(" Pesquisar");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jLabel5)
                .addContainerGap(94, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel5, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        GroupLayout jXTitledPanel1Layout = new GroupLayout(jXTitledPanel1.getContentContainer());
        jXTitledPanel1.getContentContainer().setLayout(jXTitledPanel1Layout);
        jXTitledPanel1Layout.setHorizontalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                            .add(eddyLinkLabel2, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                            .add(txtOrdenar, 0, 131, Short.MAX_VALUE))
                        .add(10, 10, 10))
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .add(jLabel2)
                        .addContainerGap(92, Short.MAX_VALUE))
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .add(txtFiltrar, 0, 129, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .add(jLabel3, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .add(txtBuscar, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(GroupLayout.TRAILING, jXTitledPanel1Layout.createSequentialGroup()
                        .add(0, 62, Short.MAX_VALUE)
                        .add(jButton2)
                        .addContainerGap())))
        );
        jXTitledPanel1Layout.setVerticalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(eddyLinkLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4)
                .add(2, 2, 2)
                .add(txtOrdenar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtFiltrar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton2)
                .addContainerGap(236, Short.MAX_VALUE))
        );

        pnlMenu.add(jXTitledPanel1, BorderLayout.CENTER);

        jPanel1.add(pnlMenu, BorderLayout.CENTER);

        // The menu goes in WEST; pnlPrincipal takes CENTER further down, which is the slot
        // inserir, alterar and exibirPanel swap.
        add(jPanel1, BorderLayout.WEST);

        pnlPrincipal.setBackground(new Color(255, 255, 255));
        pnlPrincipal.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 3));
        pnlPrincipal.setLayout(new BorderLayout());

        pnlCentro.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        pnlCentro.setFont(new Font("Dialog", 0, 11));
        pnlCentro.setTitle("Desdobramentos");
        pnlCentro.setTitlePainter(new MattePainter(new GradientPaint(0, 0, new Color(51, 153, 0), 1, 0, new Color(51, 153, 0)), true));
        pnlCentro.setTitleFont(new Font("Dialog", 1, 11));
        pnlCentro.getContentContainer().setLayout(new BorderLayout());

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setPreferredSize(new Dimension(100, 35));

        labIncluir.setBackground(new Color(255, 255, 255));
        labIncluir.setHorizontalAlignment(0);
        labIncluir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_24.png"))); // NOI18N
        labIncluir.setToolTipText("Incluir - F3");
        labIncluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labIncluirMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labIncluirMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                labIncluirMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                labIncluirMousePressed(evt);
            }
        });

        labAlterar.setBackground(new Color(255, 255, 255));
        labAlterar.setHorizontalAlignment(0);
        labAlterar.setIcon(new ImageIcon(getClass().getResource("/img/alterar_24.png"))); // NOI18N
        labAlterar.setToolTipText("Alterar - F4");
        labAlterar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labAlterarMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labAlterarMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                labAlterarMouseExited(evt);
            }
        });

        labExcluir.setBackground(new Color(255, 255, 255));
        labExcluir.setHorizontalAlignment(0);
        labExcluir.setIcon(new ImageIcon(getClass().getResource("/img/excluir_24.png"))); // NOI18N
        labExcluir.setToolTipText("Excluir - F5");
        labExcluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labExcluirMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labExcluirMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                labExcluirMouseExited(evt);
            }
        });

        labSair.setBackground(new Color(255, 255, 255));
        labSair.setHorizontalAlignment(0);
        labSair.setIcon(new ImageIcon(getClass().getResource("/img/fechar_24.png"))); // NOI18N
        labSair.setToolTipText("Fechar - F12");
        labSair.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labSairMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labSairMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                labSairMouseExited(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(labIncluir, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labAlterar, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labExcluir, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labSair, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(476, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE, false)
                    .add(labSair, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .add(labExcluir, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .add(labAlterar, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .add(labIncluir, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Action icons sit below the table, inside the titled panel.
        pnlCentro.getContentContainer().add(jPanel3, BorderLayout.SOUTH);

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(212, 208, 200)));
        jScrollPane1.setFont(new Font("Dialog", 0, 10));

        tblPrincipal.setFont(new Font("Dialog", 0, 10));
        // Placeholder model only; preencherGrid clears it and sets the real columns and rows.
        tblPrincipal.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tblPrincipal);

        pnlCentro.getContentContainer().add(jScrollPane1, BorderLayout.CENTER);

        pnlPrincipal.add(pnlCentro, BorderLayout.CENTER);

        add(pnlPrincipal, BorderLayout.CENTER);
    }

    private void txtOrdenarActionPerformed(ActionEvent evt) {
        // Adding the first item to the combo during construction fires this listener, and the flag
        // keeps that from running a query before the grid is first filled.
        if (iniciando == false) {
            buscar();
        }
    }

    private void labSairMouseExited(MouseEvent evt) {
        // Hover effect: Util.flipBorder is called with true on enter and false on exit, the same
        // pairing used for every icon label.
        Util.flipBorder((JComponent) evt.getSource(), false);
    }

    private void labSairMouseEntered(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), true);
    }

    private void labSairMouseClicked(MouseEvent evt) {
        fechar();
    }

    private void labExcluirMouseExited(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), false);
    }

    private void labExcluirMouseEntered(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), true);
    }

    private void labExcluirMouseClicked(MouseEvent evt) {
        remover();
    }

    private void labAlterarMouseExited(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), false);
    }

    private void labAlterarMouseEntered(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), true);
    }

    private void labAlterarMouseClicked(MouseEvent evt) {
        alterar();
    }

    private void labIncluirMousePressed(MouseEvent evt) {
    }

    private void labIncluirMouseExited(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), false);
    }

    private void labIncluirMouseEntered(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), true);
    }

    private void labIncluirMouseClicked(MouseEvent evt) {
        inserir();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        buscar();
    }

    /**
     * True until the constructor finishes filling the combos and the grid;
     * txtOrdenarActionPerformed reads it.
     */
    private boolean iniciando = true;
    private Acesso acesso;
    /**
     * Last result set, replaced on each preencherGrid; busca reads its metadata only when a filter
     * type must come from the database.
     */
    private ResultSet qry;
    private Callback callback;
    /**
     * One key array per grid row, in the same order as the table rows; remover and alterar index
     * it with the selected row, so it must be rebuilt every time the table is refilled.
     */
    private Vector chave_primaria_valor;
    /**
     * Organ code quoted into condicoesSqlGrid and handed to each form opened by inserir and
     * alterar.
     */
    private String id_orgao;

    /**
     * Same sequence as the five-argument constructor, except that id_orgao is never assigned here
     * and the quoted organ is appended to grid_sql for the first query.
     */
    @Deprecated
    public Desdobrasub(Callback callback, Acesso conexao, String id_portaria, int id_exercicio) {
        initComponents();
       configurarAtalhos();

        this.acesso = conexao;
        this.callback = callback;
        this.id_portaria = id_portaria;
        this.id_exercicio = id_exercicio;

        if (conexao == null) {
            System.out.println("Sem conexao com o banco de dados.");
        }

        qry = acesso.getQuery(grid_sql + Util.quotarStr(id_orgao));
        preencherCombosBox();
        preencherGrid();
        iniciando = false;

    }
    
        /**
         * Builds the components and shortcuts first, so the fields they touch exist. It then
         * stores the connection and ids, fills the combos while iniciando is still true, and loads
         * the grid once before enabling reloads on order changes.
         */
        public Desdobrasub(Callback callback, Acesso conexao, String id_portaria, int id_exercicio, String orgao) {
        initComponents();
       configurarAtalhos();

        this.acesso = conexao;
        this.callback = callback;
        this.id_portaria = id_portaria;
        this.id_exercicio = id_exercicio;
        id_orgao = orgao;

        if (conexao == null) {
            System.out.println("Sem conexao com o banco de dados.");
        }

        // Initial unfiltered query, held in qry until preencherGrid replaces it a few lines below.
        qry = acesso.getQuery(grid_sql);
        preencherCombosBox();
        preencherGrid();
        iniciando = false;

    }

    

    /**
     * Search button entry point: rebuilds the query from the current menu values and refills the
     * table.
     */
    private void buscar() {
        preencherGrid();
    }

    /**
     * Keyboard actions for F3, F4, F5 and F12 call the same methods as the include, alter, delete
     * and close icons.
     */
    private class EventoF3 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            inserir();
        }
    }

    private class EventoF4 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            alterar();
        }
    }

    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            remover();
        }
    }

    private class EventoF6 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF12 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    private class EventoENTER extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * Maps F3, F4, F5, F6, F12 and ENTER to the action objects above.
     */
    private void configurarAtalhos() {

        // Each key is placed in all three input maps so it works when this panel, any descendant,
        // or anything else in the window has focus.
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getActionMap().put("F3", evF3);

        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getActionMap().put("F4", evF4);

        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getActionMap().put("F5", evF5);

        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getActionMap().put("F6", evF6);

        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getActionMap().put("F12", evF12);

        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getActionMap().put("ENTER", evENTER);

    }

    /**
     * Deletes the selected record after a Sim/Não confirmation, then reloads the grid. With no row
     * selected it only shows a warning.
     */
    private void remover() {

        if (tblPrincipal.getSelectedRow() != -1) {
            String[] opcoes = {"Sim", "Não"};
            if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {

                String val = "";
                // The selected table row indexes the key vector filled by the last preencherGrid,
                // so the table and the vector must be in the same order.
                String[] chave = (String[]) chave_primaria_valor.get(tblPrincipal.getSelectedRow());
                for (int i = 0; i < chave_primaria.length; i++) {

                    // The first key column starts the clause and the rest are joined with AND;
                    // with the single key ID_REGDESPESA the loop runs once.
                    if (val == "") {
                        val = chave_primaria[i] + " = " + chave[i];
                    } else {
                        val += " AND " + chave_primaria[i] + " = " + chave[i];
                    }

                }
                // Example: key {"123"} gives DELETE FROM CONTABIL_DESPESA WHERE ID_REGDESPESA =
                // 123, with the value placed unquoted.
                val = "DELETE FROM " + tabela + " WHERE " + val;

                System.out.println("SQL da exclusao: " + Util.quotarStr(val));

                // A false return from executarSQL is reported as a possible dependency failure and
                // the grid is left as it was; on success the grid is refilled so the deleted row
                // disappears.
                if (!acesso.executarSQL(val)) {
                    JOptionPane.showMessageDialog(this, "Falha ao remover item. Verifique se há dependências.", "Erro", JOptionPane.ERROR_MESSAGE);
                } else {
                    preencherGrid();
                }

            }
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Appends " WHERE " plus condicoesSqlGrid to the given text. Because condicoesSqlGrid never
     * returns an empty string, the else branch is not reached with the current conditions.
     */
    private String prepararCondicoesSql(String sql) {

        String condicoes = condicoesSqlGrid();
        if (condicoes.length() > 0) {
            condicoes = sql + " WHERE " + condicoes;
        } else {
            condicoes = sql;
        }

        return condicoes;
    }

    /**
     * Opens an empty DesdobrarsubCad form in the list's place. Its callback refills the grid, so a
     * saved record shows up when the list is restored.
     */
    private void inserir() {

        DesdobrarsubCad pan = new DesdobrarsubCad(this, new Callback() {

            public void acao() {
                preencherGrid();
            }
        }, acesso, id_portaria, id_exercicio, id_orgao);

        // The list is hidden rather than removed, so exibirPanel can show it again with its
        // current rows.
        pnlPrincipal.setVisible(false);

        // Added without a constraint, which in the BorderLayout of this panel means CENTER.
        add(pan);
        pan.setVisible(true);
        pan.requestFocus();

    }

    /**
     * Opens the form for the selected record, passing that row's key array; with no selection it
     * only warns.
     */
    private void alterar() {

        if (tblPrincipal.getSelectedRow() != -1) {

            String[] chave = (String[]) chave_primaria_valor.get(tblPrincipal.getSelectedRow());
            DesdobrarsubCad pan = new DesdobrarsubCad(this, new Callback() {

                public void acao() {
                    preencherGrid();
                }
            }, acesso, chave, id_portaria, id_exercicio, id_orgao);

            pnlPrincipal.setVisible(false);

            add(pan);
            pan.setVisible(true);
            pan.requestFocus();
            // Read-only mode is detected from the icon state set by setApenasConsulta: when both
            // include and delete are hidden, the form is opened for viewing only.
            if (labIncluir.isVisible() == false && labExcluir.isVisible() == false) {
                pan.setApenasConsulta();
            }

        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Both combos list every entry of their name arrays; adding the first item selects it, so
     * filter and order each start on their first option.
     */
    private void preencherCombosBox() {

        int i;

        for (i = 0; i < filtrar_campos.length; i++) {
            txtFiltrar.addItem(filtrar_nomes[i]);
        }

        for (i = 0; i < ordenar_campos.length; i++) {
            txtOrdenar.addItem(ordenar_nomes[i]);
        }

    }

    /**
     * Reloads the table from busca(). getMatriz returns the formatted rows and fills a fresh
     * chave_primaria_valor with one key array per row. The table is then cleared, given the
     * headers and rows, and has its column widths and alignments applied from the new result set.
     */
    private void preencherGrid() {

        qry = acesso.getQuery(busca());
        chave_primaria_valor = new Vector();
        Vector dados = acesso.getMatriz(qry, grid_colunas.length, new FormatarValores(), grid_colunas_extras.length, chave_primaria, chave_primaria_valor);

        Util.limparGrid(tblPrincipal);
        Util.preencherGrid(tblPrincipal, grid_colunas, grid_colunas_extras, dados);
        Util.ajustarTamanhoColunas(grid_colunas_tamanho, tblPrincipal);
        Util.alinharColunas(tblPrincipal, grid_colunas.length, qry);

    }

    /**
     * Builds the grid SQL in this order: base query, fixed conditions, optional filter on the
     * chosen field, then ORDER BY the chosen field. Any exception shows an error and returns an
     * empty string.
     */
    private String busca() {

        Object valor = txtBuscar.getText();
        String out = grid_sql;
        // Always yields " WHERE ...", so the filter below is joined with AND.
        String condicoes_primarias = prepararCondicoesSql("");
        int idx;
        out += condicoes_primarias;
        try {
            if ((idx = txtFiltrar.getSelectedIndex()) != -1) {

                String cSelecionado = filtrar_campos[txtFiltrar.getSelectedIndex()];
                int tipo = -1;
                // The filter type comes from filtrar_tipo when it has an entry other than -99 for
                // this index; otherwise it is read from the metadata of the previous result set.
                // With the current arrays every index has an entry of 12, so the metadata branch
                // is not used.
                if (filtrar_tipo.length > idx && filtrar_tipo[idx] != -99) {
                    tipo = filtrar_tipo[idx];  // se em filtrar_tipo tiver -99, será tentado trazer o tipo do banco.
                } else {
                    tipo = qry.getMetaData().getColumnType(qry.findColumn(cSelecionado)); // pega o tipo do campo pela conexao.
                }
                // Blank search text adds no filter, and the grid then shows every row that the
                // fixed conditions allow.
                if (!valor.equals("")) {

                    if (condicoes_primarias.length() == 0) {
                        out += " WHERE ";
                    } else {
                        out += " AND ";
                    }

                    String condicao;
                    String fim = "";

                    // Text types match by prefix with LIKE and a trailing %; any other type is
                    // compared with =.
                    if (tipo == Types.CHAR || tipo == Types.VARCHAR) {
                        condicao = " LIKE ";
                        fim = "%";
                    } else {
                        condicao = " = ";
                    }

                    // Example: filter "Descrição Sub-elemento" (index 1) with text MAT appends
                    // SE.NOME LIKE followed by Util.formatarValor(12, "MAT%").
                    out += cSelecionado + condicao + Util.formatarValor(tipo, valor + fim);

                }

            }
            // The order combo always has a selection after preencherCombosBox, so the query is
            // normally sorted by the chosen field.
            if (txtOrdenar.getSelectedIndex() != -1) {
                out += " ORDER BY " + ordenar_campos[txtOrdenar.getSelectedIndex()];
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Erro ao gerar busca. Mensagem: '" + e + "'.", "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }

        System.out.println("SQL da busca: '" + out + "'");
        return out;
    }

    /**
     * Restores the list view after a form has taken the CENTER slot: it puts the scroll pane, the
     * titled panel and pnlPrincipal back in CENTER and makes the list visible again.
     */
    public void exibirPanel() {
        pnlCentro.getContentContainer().add(jScrollPane1, BorderLayout.CENTER);
        pnlPrincipal.add(pnlCentro, BorderLayout.CENTER);
        add(pnlPrincipal, BorderLayout.CENTER);
        pnlPrincipal.setVisible(true);
    }

    /**
     * Removes this panel from its container first, then runs the callback given to the
     * constructor, if any.
     */
    private void fechar() {
        getParent().remove(this);
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Puts the list in view-only mode by hiding the include and delete icons; alterar checks this
     * same state to open forms read-only.
     */
    public void setApenasConsulta() {

        labExcluir.setVisible(false);
        labIncluir.setVisible(false);

    }


}
