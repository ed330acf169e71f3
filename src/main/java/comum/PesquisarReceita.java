/*
 * Swing panel that looks up one active revenue ficha by its code, within a fixed exercício and
 * órgão, and shows its classification chain, its resource and its budget totals. Pressing Enter in
 * txtBusca or clicking Exibir runs exibirFicha. That method opens a transaction from acesso and
 * reads the ficha with its seven classification levels and its resource in one joined query. It
 * then calls getReceita for the summed REO/ROA postings and shows the orçada value, the arrecadada
 * value and the difference between them. A code with no matching row clears every field and shows
 * a message. Closing, by the button or by the F12 hook while the button is enabled, removes the
 * panel from its parent and then runs the optional callback.
 */
package comum;

import componente.Acesso;
import componente.Callback;
import componente.EddyConnection;
import componente.EddyNumericField;
import componente.HotkeyPanel;
import componente.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Overrides the eventoF12 hook of HotkeyPanel; between lookups the panel keeps no query state
 * except what is already shown in its fields.
 */
public class PesquisarReceita extends HotkeyPanel {

    /**
     * Source of both query paths: novaTransacao for the ficha query and getVector for the
     * arrecadado sum.
     */
    private Acesso acesso;
    /**
     * Optional; when it is null, fechar skips the notification.
     */
    private Callback callback;
    /**
     * Concatenated unquoted into both SQL statements, so fichas and postings are restricted to
     * this one exercício.
     */
    private int id_exercicio;
    /**
     * Passed through Util.quotarStr before it is placed in the SQL of both queries.
     */
    private String id_orgao;

    /**
     * Stores the query scope and the callback, then builds the components; nothing is queried
     * until the first lookup.
     */
    public PesquisarReceita(Acesso acesso, Callback callback, int id_exercicio, String id_orgao) {
        this.acesso = acesso;
        this.callback = callback;
        this.id_exercicio = id_exercicio;
        this.id_orgao = id_orgao;
        initComponents();
    }

    /**
     * Closes only while btnFechar is enabled, so disabling that button also disables closing
     * through this hook.
     */
    @Override
    protected void eventoF12() {
        if (btnFechar.isEnabled()) {
            fechar();
        }
    }

    /**
     * getParent() must be non-null, so the panel must already be inside a container, or this call
     * throws NullPointerException. The panel is removed before the callback runs, so the callback
     * sees the container without it.
     */
    private void fechar() {
        this.getParent().remove(this);

        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * The typed code is converted once with Util.parseSqlInt, and the same converted value feeds
     * both the ficha query and the getReceita calls.
     */
    private void exibirFicha() {
        String id_ficha = Util.parseSqlInt( txtBusca.getText() );

        // Starts from the ficha's desdobramento row D and climbs to categoria C. Each level is
        // joined through the child's ID_PARENTE, or else through a row of the same exercício at
        // the fixed nivel whose id_receita shares a prefix with the child's. The prefix is 8
        // characters for nivel 6 and 5, 6 for nivel 4, 5 for nivel 3, 4 for nivel 2 and 2 for
        // nivel 1. Example: a nivel 4 row R matches alínea A when the first 6 characters of both
        // id_receita values are equal. Each text column holds the code, one space, then the name.
        String sql = "SELECT FH.ID_FICHA, \n"
                + "C.ID_RECEITA||' '||C.NOME AS CATEGORIA, \n"
                + "SC.ID_RECEITA||' '||SC.NOME AS SUB_CATEGORIA, \n"
                + "F.ID_RECEITA||' '||F.NOME AS FONTE, \n"
                + "R.ID_RECEITA||' '||R.NOME AS RUBRICA, \n"
                + "A.ID_RECEITA||' '||A.NOME AS ALINEA, \n"
                + "S.ID_RECEITA||' '||S.NOME AS SUB_ALINEA, \n"
                + "D.ID_RECEITA||' '||D.NOME AS DESDOBRAMENTO, \n"
                + "re.ID_RECURSO||' '||re.NOME AS RECURSO, \n"
                + "FH.VL_ORCADA\n"
                + "FROM CONTABIL_FICHA_RECEITA FH\n"
                + "INNER JOIN CONTABIL_RECEITA D ON D.ID_REGRECEITA = FH.ID_REGRECEITA\n"
                + "INNER JOIN CONTABIL_RECEITA S ON S.ID_REGRECEITA = D.ID_PARENTE OR (SUBSTRING(D.id_receita from 1 for 8) = SUBSTRING(S.id_receita from 1 for 8) AND D.id_exercicio = S.id_exercicio AND S.nivel = 6)\n"
                + "INNER JOIN CONTABIL_RECEITA A ON A.ID_REGRECEITA = S.ID_PARENTE OR (SUBSTRING(S.id_receita from 1 for 8) = SUBSTRING(A.id_receita from 1 for 8) AND S.id_exercicio = A.id_exercicio AND A.nivel = 5)\n"
                + "INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = A.ID_PARENTE OR (SUBSTRING(A.id_receita from 1 for 6) = SUBSTRING(R.id_receita from 1 for 6) AND A.id_exercicio = R.id_exercicio AND R.nivel = 4)\n"
                + "INNER JOIN CONTABIL_RECEITA F ON F.ID_REGRECEITA = R.ID_PARENTE OR (SUBSTRING(R.id_receita from 1 for 5) = SUBSTRING(F.id_receita from 1 for 5) AND R.id_exercicio = F.id_exercicio AND F.nivel = 3)\n"
                + "INNER JOIN CONTABIL_RECEITA SC ON SC.ID_REGRECEITA = F.ID_PARENTE OR (SUBSTRING(F.id_receita from 1 for 4) = SUBSTRING(SC.id_receita from 1 for 4) AND F.id_exercicio = SC.id_exercicio AND SC.nivel = 2)\n"
                + "INNER join CONTABIL_RECEITA C ON C.ID_REGRECEITA = SC.ID_PARENTE OR (SUBSTRING(SC.id_receita from 1 for 2) = SUBSTRING(C.id_receita from 1 for 2) AND SC.id_exercicio = C.id_exercicio AND C.nivel = 1)\n"
                + "INNER join CONTABIL_RECURSO re ON re.ID_RECURSO = fh.ID_APLICACAO\n"
                + "where fh.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and fh.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and fh.ID_FICHA = " + id_ficha + "\n"
                + "AND FH.IS_ATIVO = 'S'";

        // Prints the full statement to standard output on every lookup.
        System.out.println(sql);

        // The finally block closes this transaction whatever the outcome; getReceita does not use
        // it and queries through acesso instead.
        EddyConnection trans = acesso.novaTransacao();
        try {

            ResultSet qry = trans.createEddyStatement().executeQuery(sql);
            // Only the first row is read; if the OR alternatives in the joins match more than one
            // ancestor, the other rows are ignored.
            if (qry.next()) {
                txtCategoria.setText(qry.getString("CATEGORIA"));

                txtSubCateg.setText(qry.getString("SUB_CATEGORIA"));

                txtFonte.setText(qry.getString("FONTE"));

                txtRubrica.setText(qry.getString("RUBRICA"));

                txtAlinea.setText(qry.getString("ALINEA"));

                txtSubAlinea.setText(qry.getString("SUB_ALINEA"));
                txtDesdobra.setText(qry.getString("DESDOBRAMENTO"));

                txtRecurso.setText(qry.getString("RECURSO"));

                // VL_ORCADA is read with getDouble, which by JDBC returns 0 for SQL NULL.
                txtOrcada.setValue(qry.getDouble("VL_ORCADA"));

                txtArrecadada.setValue(getReceita(id_ficha));

                // A Arrecadar is orçada minus arrecadada; for example, 1000.00 orçada and 250.00
                // arrecadada show 750.00. getReceita runs its query again here, and the result
                // goes negative when collections exceed the budget.
                txtArrecadar.setValue( qry.getDouble("VL_ORCADA") - getReceita(id_ficha) );

            } else {
                // No active ficha matches this code. Every text field is emptied and the three
                // totals are set to zero before the message, so no values from a previous lookup
                // remain on screen.
                txtCategoria.setText("");
                txtSubCateg.setText("");
                txtFonte.setText("");
                txtRubrica.setText("");
                txtAlinea.setText("");
                txtSubAlinea.setText("");
                txtDesdobra.setText("");
                txtRecurso.setText("");
                txtOrcada.setValue(0L);
                txtArrecadada.setValue(0L);
                txtArrecadar.setValue(0L);

                Util.mensagemInformacao("Ficha não existe!");
            }
        } catch (Exception e) {
            // Any exception from the query, the column reads or getReceita is reported here;
            // fields already filled before the failure keep their new values.
            Util.erro("Falha ao consultar ficha.", e);
        } finally {
            try {
                // Close failures are only printed to the error stream and never reach the user.
                trans.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    // Retorna o valor arrecadado (lançamentos REO/ROA) da id_ficha passada
    public double getReceita(String id_ficha) {
        // Sums VALOR over the REO and ROA postings of this órgão, exercício and ficha. id_ficha is
        // placed in the SQL exactly as given, so callers pass the value already converted by
        // Util.parseSqlInt.
        String sql = "SELECT SUM(VALOR) FROM CONTABIL_LANCTO_RECEITA WHERE TIPO IN ('REO', 'ROA') "
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " AND ID_EXERCICIO = " + id_exercicio
                + " AND ID_FICHA = " + id_ficha;
        // An aggregate without GROUP BY returns exactly one row even when no posting matches, so
        // get(0) has a row to read. In that case its single column is NULL, and Util.extrairDouble
        // converts it.
        Vector<Object[]> v = acesso.getVector(sql);

        Object[] lin = v.get(0);
        return Util.extrairDouble(lin[0]);
    }

    /**
     * Builds the components, wires their listeners and lays them out with the org.jdesktop
     * GroupLayout. From top to bottom: a title strip, the search row, the classification rows, the
     * totals and the close button.
     */
    private void initComponents() {

        pnlCentro = new JPanel();
        btnExibir = new JButton();
        txtBusca = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtCategoria = new JTextField();
        txtSubCateg = new JTextField();
        txtFonte = new JTextField();
        txtRubrica = new JTextField();
        txtAlinea = new JTextField();
        txtSubAlinea = new JTextField();
        jLabel13 = new JLabel();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        btnFechar = new JButton();
        txtOrcada = new EddyNumericField();
        txtArrecadada = new EddyNumericField();
        txtArrecadar = new EddyNumericField();
        jLabel8 = new JLabel();
        txtDesdobra = new JTextField();
        txtRecurso = new JTextField();
        jLabel10 = new JLabel();
        pnlTopo1 = new JPanel();
        jLabel9 = new JLabel();

        setBackground(new Color(255, 255, 255));

        pnlCentro.setBackground(new Color(255, 255, 255));
        pnlCentro.setPreferredSize(new Dimension(800, 574));

        btnExibir.setBackground(new Color(218, 74, 56));
        btnExibir.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        btnExibir.setForeground(new Color(255, 255, 255));
        btnExibir.setMnemonic('F');
        btnExibir.setText("Exibir");
        btnExibir.setMaximumSize(new Dimension(90, 25));
        btnExibir.setMinimumSize(new Dimension(90, 25));
        btnExibir.setPreferredSize(new Dimension(110, 25));
        // Clicking Exibir runs the same lookup that Enter in txtBusca triggers.
        btnExibir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExibirActionPerformed(evt);
            }
        });

        txtBusca.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // Enter is checked in both keyPressed and keyReleased, so each of those two events for
        // Enter calls exibirFicha.
        txtBusca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtBuscaKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtBuscaKeyReleased(evt);
            }
        });

        jLabel2.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel2.setText("Sub-Alínea");

        jLabel3.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel3.setText("Categoria:");

        jLabel4.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel4.setText("Sub-Categoria");

        jLabel5.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel5.setText("Fonte");

        jLabel6.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel6.setText("Rubríca");

        jLabel7.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel7.setText("Alínea");

        // The classification fields are read-only; only exibirFicha writes them.
        txtCategoria.setEditable(false);
        txtCategoria.setBackground(new Color(255, 255, 255));
        txtCategoria.setFont(new Font("Dialog", 0, 11)); // NOI18N

        txtSubCateg.setEditable(false);
        txtSubCateg.setBackground(new Color(255, 255, 255));
        txtSubCateg.setFont(new Font("Dialog", 0, 11)); // NOI18N

        txtFonte.setEditable(false);
        txtFonte.setBackground(new Color(255, 255, 255));
        txtFonte.setFont(new Font("Dialog", 0, 11)); // NOI18N

        txtRubrica.setEditable(false);
        txtRubrica.setBackground(new Color(255, 255, 255));
        txtRubrica.setFont(new Font("Dialog", 0, 11)); // NOI18N

        txtAlinea.setEditable(false);
        txtAlinea.setBackground(new Color(255, 255, 255));
        txtAlinea.setFont(new Font("Dialog", 0, 11)); // NOI18N

        txtSubAlinea.setEditable(false);
        txtSubAlinea.setBackground(new Color(255, 255, 255));
        txtSubAlinea.setFont(new Font("Dialog", 0, 11)); // NOI18N

        jLabel13.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel13.setText("Código ficha:");

        jLabel14.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel14.setText("Orçada");

        jLabel15.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel15.setText("Arrecadada");

        jLabel16.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel16.setText("A Arrecadar");

        btnFechar.setBackground(new Color(0, 153, 51));
        btnFechar.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnFechar.setForeground(new Color(255, 255, 255));
        btnFechar.setText("F12 - Fechar");
        btnFechar.setMaximumSize(new Dimension(90, 25));
        btnFechar.setMinimumSize(new Dimension(90, 25));
        btnFechar.setPreferredSize(new Dimension(110, 25));
        // The close button and eventoF12 both end in fechar.
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // The three totals are EddyNumericField instances and are filled with numbers through
        // setValue, not with text.
        txtOrcada.setForeground(new Color(255, 0, 0));
        txtOrcada.setFont(new Font("Dialog", 1, 14)); // NOI18N
        txtOrcada.setName("VALOR");

        txtArrecadada.setForeground(new Color(0, 0, 153));
        txtArrecadada.setFont(new Font("Dialog", 1, 14)); // NOI18N
        txtArrecadada.setName("VALOR");

        txtArrecadar.setFont(new Font("Dialog", 1, 14)); // NOI18N
        txtArrecadar.setName("VALOR"); 

        jLabel8.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel8.setText("Desdobramento:");

        txtDesdobra.setEditable(false);
        txtDesdobra.setBackground(new Color(255, 255, 255));
        txtDesdobra.setFont(new Font("Dialog", 0, 11)); // NOI18N

        txtRecurso.setEditable(false);
        txtRecurso.setBackground(new Color(255, 255, 255));
        txtRecurso.setFont(new Font("Dialog", 1, 11)); // NOI18N

        jLabel10.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel10.setText("Recurso:");

        // The title panel spans the full width. Below it, the labels form one column and the
        // read-only fields a second, stretching column. The totals block, the close button and the
        // search row sit left-aligned beside a gap that prefers 382 px, can shrink to 0 and can
        // grow without limit.
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
                pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, pnlTopo1, GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE)
                .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jSeparator2)
                .add(jSeparator3)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel3)
                .add(jLabel4)
                .add(jLabel5)
                .add(jLabel6)
                .add(jLabel7)
                .add(jLabel8)
                .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(txtRecurso)
                .add(GroupLayout.TRAILING, txtDesdobra)
                .add(txtAlinea)
                .add(txtRubrica)
                .add(txtFonte)
                .add(txtSubCateg)
                .add(GroupLayout.TRAILING, txtSubAlinea)
                .add(txtCategoria)))
                .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel2)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel16)
                .add(jLabel15)
                .add(jLabel14))
                .add(10, 10, 10)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
                .add(txtArrecadar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(txtArrecadada, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(txtOrcada, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)))
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(jLabel13)
                .add(18, 18, 18)
                .add(txtBusca, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnExibir, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                .add(0, 382, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // The 51 px title comes first, then the search row and a separator. Next come eight
        // label/field rows with 28 px fields, a second separator, the three total rows and an 18
        // px gap. The close button is last, above a bottom gap that prefers 41 px and can grow.
        pnlCentroLayout.setVerticalGroup(
                pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                .add(pnlTopo1, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtBusca, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(btnExibir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(jLabel13))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .add(txtCategoria, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .add(txtSubCateg, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel5, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .add(txtFonte, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel6, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .add(txtRubrica, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .add(txtAlinea, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel2)
                .add(txtSubAlinea, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtDesdobra, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(jLabel8))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtRecurso, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(jLabel10))
                .add(9, 9, 9)
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel14, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .add(txtOrcada, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtArrecadada, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(jLabel15, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtArrecadar, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(jLabel16, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(41, Short.MAX_VALUE))
                );
        
        // Title strip holding the screen heading; its layout lets the 24 pt label fill the width
        // between the container gaps.
        pnlTopo1.setBackground(new Color(255, 255, 255));
        pnlTopo1.setPreferredSize(new Dimension(100, 40));

        jLabel9.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel9.setText("Consulta Ficha de Receita");
                
        GroupLayout pnlTopo1Layout = new GroupLayout(pnlTopo1);
        pnlTopo1.setLayout(pnlTopo1Layout);
        pnlTopo1Layout.setHorizontalGroup(
                pnlTopo1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlTopo1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );
        pnlTopo1Layout.setVerticalGroup(
                pnlTopo1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel9, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                ); 
        
        // The panel itself holds only pnlCentro, which fills it in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlCentro, GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlCentro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
    }

    private void txtBuscaKeyPressed(KeyEvent evt) {
        // getKeyChar is compared with VK_ENTER, whose value 10 equals the newline character that
        // Enter produces.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            exibirFicha();
        }
    }

    private void txtBuscaKeyReleased(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            exibirFicha();
        }
    }

    private void btnExibirActionPerformed(ActionEvent evt) {
        exibirFicha();
    }

    private void btnFecharActionPerformed(ActionEvent evt) {
        fechar();
    }
    /**
     * Component fields are assigned in initComponents. Every JTextField except txtBusca is
     * read-only, and exibirFicha is the only method that writes to them.
     */
    private JButton btnExibir;
    private JButton btnFechar;
    private JLabel jLabel10;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JPanel pnlCentro;
    private JPanel pnlTopo1;
    private JTextField txtAlinea;
    private EddyNumericField txtArrecadada;
    private EddyNumericField txtArrecadar;
    private JTextField txtBusca;
    private JTextField txtCategoria;
    private JTextField txtDesdobra;
    private JTextField txtFonte;
    private EddyNumericField txtOrcada;
    private JTextField txtRecurso;
    private JTextField txtRubrica;
    private JTextField txtSubAlinea;
    private JTextField txtSubCateg;
}
