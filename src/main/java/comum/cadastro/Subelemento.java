/*
 * Lists the sub-elementos of one exercise and hosts SubelementoCad in the same panel for inserting
 * and editing. preencherGrid queries the rows, formats them and rebuilds chave_primaria_valor,
 * whose entries line up with the table rows. That lets alterar and remover turn the selected row
 * into an ID_REGDESPESA key. The form is shown by hiding the list, and exibirPanel brings the list
 * back. Sair or F12 removes the panel from its parent and runs callback.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CallbackMatriz;
import componente.HotkeyPanel;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/** Lista dos sub-elementos (CONTABIL_DESPESA NIVEL 5) do exercício; inclui e altera por SubelementoCad. */
public class Subelemento extends HotkeyPanel {

    private final String[] grid_colunas = {"Cód. Sub-elemento", "Descrição", "Elemento", "CO"};
    /**
     * Ends with the open condition ID_EXERCICIO =, so preencherGrid appends the exercise and the
     * ORDER BY. The self-join reaches the parent element; a sub-elemento with no parent gets null
     * element columns.
     */
    private final String grid_sql = "SELECT S.ID_DESPESA, S.NOME, E.ID_DESPESA, S.CF_SICONFI, S.ID_REGDESPESA, E.NOME AS NOME_ELEMENTO\n"
            + "FROM CONTABIL_DESPESA S\n"
            + "LEFT JOIN CONTABIL_DESPESA E ON E.ID_REGDESPESA = S.ID_PARENTE\n"
            + "WHERE S.NIVEL = 5 AND S.ID_EXERCICIO = ";
    /**
     * Key column whose value is collected per row into chave_primaria_valor.
     */
    private final String[] chave_primaria = {"ID_REGDESPESA"};
    /**
     * One width per grid column, in the order of grid_colunas.
     */
    private final int[] grid_colunas_tamanho = {100, 250, 250, 50};

    private final Acesso acesso;
    private final Callback callback;
    private final String id_portaria;
    private final int id_exercicio;
    /**
     * Rebuilt on every refresh; entry i is the String[] key of table row i.
     */
    private Vector chave_primaria_valor;

    private JPanel pnlPrincipal;
    private JTable tblPrincipal;

    public Subelemento(Callback callback, Acesso acesso, String id_portaria, int id_exercicio) {
        this.callback = callback;
        this.acesso = acesso;
        this.id_portaria = id_portaria;
        this.id_exercicio = id_exercicio;
        initComponents();
        preencherGrid();
    }

    private void initComponents() {
        pnlPrincipal = new JPanel(new BorderLayout());
        tblPrincipal = new JTable();
        JLabel lblTitulo = new JLabel("Sub-elementos da despesa - " + id_exercicio);
        JButton btnIncluir = new JButton("Incluir");
        JButton btnAlterar = new JButton("Alterar");
        JButton btnExcluir = new JButton("Excluir");
        JButton btnSair = new JButton("Sair");
        btnIncluir.setToolTipText("Incluir - F3");
        btnAlterar.setToolTipText("Alterar - F4");
        btnExcluir.setToolTipText("Excluir - F5");
        btnSair.setToolTipText("Sair - F12");
        btnIncluir.addActionListener((ActionEvent e) -> inserir());
        btnAlterar.addActionListener((ActionEvent e) -> alterar());
        btnExcluir.addActionListener((ActionEvent e) -> remover());
        btnSair.addActionListener((ActionEvent e) -> fechar());

        JPanel pnlBotoes = new JPanel();
        GroupLayout l = new GroupLayout(pnlBotoes);
        pnlBotoes.setLayout(l);
        l.setHorizontalGroup(l.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAlterar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnExcluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSair)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        l.setVerticalGroup(l.createSequentialGroup()
                .addContainerGap()
                .add(l.createParallelGroup(GroupLayout.BASELINE)
                        .add(btnIncluir).add(btnAlterar).add(btnExcluir).add(btnSair))
                .addContainerGap());

        pnlPrincipal.add(lblTitulo, BorderLayout.NORTH);
        pnlPrincipal.add(new JScrollPane(tblPrincipal), BorderLayout.CENTER);
        pnlPrincipal.add(pnlBotoes, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(pnlPrincipal, BorderLayout.CENTER);
    }

    private void preencherGrid() {
        ResultSet qry = acesso.getQuery(grid_sql + id_exercicio + "\nORDER BY S.ID_DESPESA");
        chave_primaria_valor = new Vector();
        // Null values become empty. Column 0 masks the sub-elemento code with Despesa.mascara, and
        // column 2 masks the element code and appends NOME_ELEMENTO from the query's current row;
        // other columns pass through unchanged.
        CallbackMatriz formatar = (ResultSet q, int col, Object val) -> {
            if (val == null) {
                return "";
            }
            try {
                return col == 0 ? Util.mascarar(Despesa.mascara, val.toString())
                        : col == 2 ? Util.mascarar(Despesa.mascara, val.toString()) + " - " + q.getString("NOME_ELEMENTO") : val;
            } catch (java.sql.SQLException e) {
                // The lambda cannot throw the checked SQLException, so it is wrapped in an
                // unchecked exception.
                throw new IllegalStateException(e);
            }
        };
        // Only the first four query columns are shown; ID_REGDESPESA is read for the key, and
        // NOME_ELEMENTO only through formatar.
        Vector dados = acesso.getMatriz(qry, grid_colunas.length, formatar, 0, chave_primaria, chave_primaria_valor);
        Util.preencherGrid(tblPrincipal, grid_colunas, null, dados);
        Util.ajustarTamanhoColunas(grid_colunas_tamanho, tblPrincipal);
    }

    private void exibirCadastro(SubelementoCad cad) {
        // The list is hidden rather than removed, so exibirPanel can make it visible again without
        // rebuilding it.
        pnlPrincipal.setVisible(false);
        add(cad, BorderLayout.CENTER);
        revalidate();
        cad.requestFocus();
    }

    private void inserir() {
        // The keyless constructor opens the form for insertion. The form also receives this panel
        // and preencherGrid, which alterar passes in the same way.
        exibirCadastro(new SubelementoCad(this, this::preencherGrid, acesso, id_portaria, id_exercicio));
    }

    private void alterar() {
        if (tblPrincipal.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        // The selected row index picks the key from chave_primaria_valor, which stays valid only
        // while the table keeps the row order of the last refresh.
        String[] chave = (String[]) chave_primaria_valor.get(tblPrincipal.getSelectedRow());
        exibirCadastro(new SubelementoCad(this, this::preencherGrid, acesso, chave, id_portaria, id_exercicio));
    }

    private void remover() {
        if (tblPrincipal.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        if (Util.confirmado("Deseja remover o item selecionado?")) {
            String[] chave = (String[]) chave_primaria_valor.get(tblPrincipal.getSelectedRow());
            // On failure the error is shown; the grid is refreshed either way.
            if (!acesso.executarSQL("DELETE FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + chave[0])) {
                Util.erro("Falha ao remover item. Verifique se há dependências.", acesso.getUltimaMensagem());
            }
            preencherGrid();
        }
    }

    /** Volta à lista depois que o SubelementoCad se fechou. */
    public void exibirPanel() {
        // revalidate and repaint are needed because the visible component of this panel changed.
        pnlPrincipal.setVisible(true);
        revalidate();
        repaint();
    }

    private void fechar() {
        // The panel detaches itself before running callback, so the caller already sees it gone.
        if (getParent() != null) {
            getParent().remove(this);
        }
        if (callback != null) {
            callback.acao();
        }
    }

    // as teclas valem só com a lista à vista (o cadastro aberto usa as suas)
    @Override
    protected void eventoF3() {
        if (pnlPrincipal.isVisible()) {
            inserir();
        }
    }

    @Override
    protected void eventoF4() {
        if (pnlPrincipal.isVisible()) {
            alterar();
        }
    }

    @Override
    protected void eventoF5() {
        if (pnlPrincipal.isVisible()) {
            remover();
        }
    }

    @Override
    protected void eventoF12() {
        if (pnlPrincipal.isVisible()) {
            fechar();
        }
    }
}
