/*
 * Shows one supplier row for a purchase requisition, identified by organ, requisition and
 * exercise, and keeps the selected supplier's id in id_fornecedor, where -1 means none. Leaving
 * the CPF/CNPJ field runs an exact lookup in FORNECEDOR. Leaving the name field opens a
 * similarity-search dialog through Funcao. Both searches fill the two text fields and respect the
 * physical/legal-person filter flags. The Remover button may delete the supplier's quote rows in
 * RCMS_FORNECE_ITEM, then detaches the panel and fires the removal callbacks. Callers compare
 * id_fornecedor with id_fornecedor_anterior to detect a change of supplier.
 */
package comum.rcms;

import componente.Acesso;
import componente.Util;

import comum.Funcao;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * One instance is one supplier line. The text fields exist only after the constructor has run
 * initComponents, so the setters that touch them need a constructed panel.
 */
public class Fornecedor extends JPanel {

    private Acesso acesso;
    /**
     * Runs only from removerFisicamente and receives the id being removed. aposRemover, the
     * no-argument componente.Callback, runs from every remover call.
     */
    private Callback aposRemoverFisicamente;
    private componente.Callback aposRemover;
    /**
     * Stays -1 whenever a lookup finds nothing. setId_fornecedor, both searches and the removal
     * flow all read or reset it.
     */
    private int id_fornecedor = -1;
    /**
     * Static, so one flag is shared by every Fornecedor panel. While it is true, both search
     * methods return at once and change nothing.
     */
    private static boolean exibindoBusca = false;
    private String id_orgao;
    /**
     * The two setters keep these flags mutually exclusive. When both are false, no supplier-type
     * filter is applied.
     */
    private boolean somentePessoaJuridica = false;
    private boolean somentePessoaFisica = false;
    private int id_rcms;
    private int id_exercicio;
    private boolean salvo = false;
    /**
     * Baseline for isAlterado. For example, with a loaded supplier 15 and baseline 15 the row is
     * unchanged; after a search selects 20 it counts as altered.
     */
    private int id_fornecedor_anterior = -1;

    // A busca por razão social fica sempre habilitada, independentemente do valor atribuído
    public boolean isHabilitaBuscaForn() {
        return true;
    }

    private boolean habilitaBuscaForn = true;

    public void setHabilitaBuscaForn(boolean habilitaBuscaForn) {
        this.habilitaBuscaForn = habilitaBuscaForn;
    }

    public abstract static class Callback {

        public abstract void acao(int idFornecedor);
    }

    public boolean getSomentePessoaJuridica() {
        return somentePessoaJuridica;
    }

    /**
     * Setting true clears the physical-person flag. Setting false leaves that flag as it is.
     */
    public void setSomentePessoaJuridica(boolean b) {
        if (b) {
            somentePessoaFisica = false;
        }
        somentePessoaJuridica = b;
    }

    /**
     * Mirror of setSomentePessoaJuridica, but package-private.
     */
    void setSomentePessoaFisica(boolean b) {
        if (b) {
            somentePessoaJuridica = false;
        }
        somentePessoaFisica = b;
    }

    public Fornecedor(Acesso acesso, String id_orgao, int id_rcms, int id_exercicio) {
        this.acesso = acesso;
        initComponents();
        setVisible(true);
        this.id_orgao = id_orgao;
        this.id_rcms = id_rcms;
        this.id_exercicio = id_exercicio;
    }

    public void obterFocoNoCPFCNPJ() {
        // Despite the method name, focus goes to the name field.
        txtRazaoSocial.requestFocus();
    }

    public int getId_fornecedor() {
        return id_fornecedor;
    }

    /**
     * Loads CPF/CNPJ and name from the first row matching this id within the organ, with no
     * INATIVO filter. An unknown id clears both fields and stores -1 rather than the requested id.
     */
    public void setId_fornecedor(int id_fornecedor) {
        String sql = "SELECT CPF_CNPJ, NOME "
                + "FROM FORNECEDOR WHERE ID_FORNECEDOR = " + id_fornecedor + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            this.id_fornecedor = -1;
            txtCNPJ.setText("");
            txtRazaoSocial.setText("");
        } else {
            txtCNPJ.setText(((Object[]) v.get(0))[0].toString());
            txtRazaoSocial.setText(((Object[]) v.get(0))[1].toString());
            this.id_fornecedor = id_fornecedor;
        }
    }

    public void setAlteravel(boolean b) {
        txtCNPJ.setEditable(b);
        txtCNPJ.setFocusable(b);
        txtRazaoSocial.setEditable(b);
        txtRazaoSocial.setFocusable(b);
    }

    /**
     * Reflects only the CPF/CNPJ field, which setAlteravel always sets together with the name
     * field.
     */
    public boolean isAlteravel() {
        return txtCNPJ.isEditable();
    }

    /**
     * Search by name through a dialog owned by the top-level window. The returned array is read as
     * index 0 id, 1 name, 2 CPF/CNPJ. A null result, meaning no choice was made, clears both
     * fields and the id.
     */
    private void buscarFornecedor(String nome) {
        if (exibindoBusca) {
            return;
        }
        // This fragment has no leading AND, unlike the one in the CPF/CNPJ search, and is handed
        // to Funcao as is. Legal-person mode accepts type codes 1, 3 and 9; physical-person mode
        // accepts 2 and 3.
        String condicaoExtra = "";
        if (this.somentePessoaJuridica) {
            condicaoExtra = "(ID_TIPO = 1 OR ID_TIPO = 3 OR ID_TIPO = 9)";
        }
        else if (this.somentePessoaFisica) {
            condicaoExtra = "(ID_TIPO = 2 OR ID_TIPO = 3)";
        }
        String[] fornecedor = Funcao.buscarFornecedorRcms((Frame) this.getTopLevelAncestor(), acesso.getEddyConexao(), id_orgao, nome, "Fornecedores similares", condicaoExtra, id_exercicio);
        if (fornecedor == null) {
            txtCNPJ.setText("");
            txtRazaoSocial.setText("");
            id_fornecedor = -1;
        } else {
            id_fornecedor = Util.extrairInteiro(fornecedor[0]);
            txtCNPJ.setText(Util.extrairStr(fornecedor[2]));
            txtRazaoSocial.setText(Util.extrairStr(fornecedor[1]));
            // After a dialog pick the CPF/CNPJ field is disabled. Nothing in this panel enables it
            // again.
            txtCNPJ.setEnabled(false);
        }
    }

    public Callback getAposRemoverFisicamente() {
        return aposRemoverFisicamente;
    }

    public void setAposRemoverFisicamente(Callback aposRemoverFisicamente) {
        this.aposRemoverFisicamente = aposRemoverFisicamente;
    }

    /**
     * Only UI work happens here: hide, detach from the parent if there is one, then fire
     * aposRemover. No database change is made.
     */
    public void remover() {
        setVisible(false);
        if (getParent() != null) {
            getParent().remove(this);
        }
        if (getAposRemover() != null) {
            getAposRemover().acao();
        }
    }

    /**
     * The panel is detached before the callback runs. The callback still gets the current id,
     * which is -1 for an empty row.
     */
    public void removerFisicamente() {
        remover();
        if (getAposRemoverFisicamente() != null) {
            getAposRemoverFisicamente().acao(id_fornecedor);
        }
    }

    /**
     * Exact CPF/CNPJ lookup within the organ, limited to active suppliers whose INATIVO is 'N' or
     * null. An empty field returns without any change. With duplicates, the first row wins. With
     * no match, even the typed CPF/CNPJ is cleared.
     */
    private void buscarFornecedor() {
        if (exibindoBusca
                || txtCNPJ.getText().length() == 0) {
            return;
        }
        String condicaoExtra = "";
        // Legal-person mode here allows only type codes 1 and 3, while the name search also allows
        // 9.
        if (this.somentePessoaJuridica) {
            condicaoExtra = " AND (ID_TIPO = 1 OR ID_TIPO = 3)";
        }
        else if (this.somentePessoaFisica) {
            condicaoExtra = " AND (ID_TIPO = 2 OR ID_TIPO = 3)";
        }
        String sql = "SELECT NOME, ID_FORNECEDOR"
                + " FROM FORNECEDOR "
                + "WHERE CPF_CNPJ = " + Util.quotarStr(txtCNPJ.getText())
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + condicaoExtra
                + " AND (INATIVO = 'N' OR INATIVO IS NULL)"
                ;
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCNPJ.setText("");
            txtRazaoSocial.setText("");
            id_fornecedor = -1;
        } else {
            txtRazaoSocial.setText(Util.extrairStr(((Object[]) v.get(0))[0]));
            id_fornecedor = Util.extrairInteiro(((Object[]) v.get(0))[1]);
        }
    }

    public componente.Callback getAposRemover() {
        return aposRemover;
    }

    public void setAposRemover(componente.Callback aposRemover) {
        this.aposRemover = aposRemover;
    }

    /**
     * Read-only mode hides Remover and locks both fields. Passing false reverses both.
     */
    public void setSomenteLeitura(boolean somenteLeitura) {
        btnRemover.setVisible(!somenteLeitura);
        setAlteravel(!somenteLeitura);
    }

    public boolean isSalvo() {
        return salvo;
    }

    public void setSalvo(boolean salvo) {
        this.salvo = salvo;
    }

    public boolean isAlterado() {
        return id_fornecedor != id_fornecedor_anterior;
    }

    public int getId_fornecedor_anterior() {
        return id_fornecedor_anterior;
    }

    public void setId_fornecedor_anterior(int id_fornecedor_anterior) {
        this.id_fornecedor_anterior = id_fornecedor_anterior;
    }

    /**
     * Only Enter ('\n') moves focus, going from the window's current focus owner to the next
     * component.
     */
    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) this.getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Touches only the name field. pesquisa true makes it read-only and leaves the CPF/CNPJ field
     * as it was.
     */
    public void setPesquisaFornecedor(boolean pesquisa) {
        txtRazaoSocial.setEditable(!pesquisa);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtRazaoSocial = new JTextField();
        txtCNPJ = new JTextField();
        btnRemover = new JButton();

        setBackground(new Color(255, 255, 255));
        setOpaque(false);

        jLabel1.setFont(new Font("Dialog", 0, 11));
        jLabel1.setText("CNPJ\\CPF:");

        jLabel2.setFont(new Font("Dialog", 0, 11));
        jLabel2.setText("Razão Social:");

        txtRazaoSocial.setFont(new Font("Dialog", 0, 11));
        txtRazaoSocial.setForeground(new Color(51, 51, 255));
        txtRazaoSocial.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtRazaoSocialFocusLost(evt);
            }
        });
        txtRazaoSocial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });

        txtCNPJ.setFont(new Font("Dialog", 0, 11));
        txtCNPJ.setForeground(new Color(51, 51, 255));
        txtCNPJ.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCNPJFocusLost(evt);
            }
        });
        txtCNPJ.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCNPJKeyPressed(evt);
            }
        });

        btnRemover.setFont(new Font("Dialog", 0, 9));
        btnRemover.setText("Remover");
        btnRemover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoverActionPerformed(evt);
            }
        });

        // One horizontal row: CPF/CNPJ label, a 110-pixel CPF/CNPJ field, name label, a name field
        // that absorbs extra width, and then the button.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtCNPJ, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtRazaoSocial, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnRemover))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel1)
                .add(btnRemover, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .add(jLabel2)
                .add(txtRazaoSocial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(txtCNPJ, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void txtCNPJFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCNPJFocusLost
        // Leaving the CPF/CNPJ field triggers the exact lookup. A failed lookup clears both
        // fields.
        buscarFornecedor();
    }//GEN-LAST:event_txtCNPJFocusLost

    private void txtRazaoSocialFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtRazaoSocialFocusLost
        // The dialog runs with the current text each time focus leaves the field, even when the
        // text is unchanged.
        if (this.isHabilitaBuscaForn())
            buscarFornecedor(txtRazaoSocial.getText());
    }//GEN-LAST:event_txtRazaoSocialFocusLost

    /**
     * With no supplier (-1), the row is removed at once with no prompt or SQL. Otherwise the user
     * confirms, and quote rows are counted. A non-zero count needs a second confirmation: yes
     * deletes those rows before removal, no returns and keeps the panel. A zero count removes
     * directly.
     */
    private void btnRemoverActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRemoverActionPerformed
        if (getId_fornecedor() == -1) {
            removerFisicamente();
        } else if (Util.confirmado("Deseja remover o fornecedor '" + txtRazaoSocial.getText() + "'?")) {
            String sql = "select count(*) from RCMS_FORNECE_ITEM"
                    + " where ID_RCMS = " + this.id_rcms
                    + " and ID_ORGAO = " + Util.quotarStr(this.id_orgao)
                    + " and ID_EXERCICIO = " + this.id_exercicio
                    + " and ID_FORNECEDOR = " + this.id_fornecedor;
            Vector v = acesso.getMatrizPura(sql);
            // COUNT(*) always yields one row, so reading row 0 is valid whenever the query
            // succeeds.
            if (Util.extrairInteiro(((Object[]) v.get(0))[0]) != 0) {
                if (Util.confirmado("Há COTAÇÃO no fornecedor! Deseja continuar?")) {
                    this.negativarVencedorExcluido(this.id_rcms, this.id_orgao, this.id_exercicio, this.id_fornecedor);
                } else {
                    return;
                }
            }
            removerFisicamente();
        }
    }//GEN-LAST:event_btnRemoverActionPerformed

    private void txtCNPJKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCNPJKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCNPJKeyPressed

    private void txtRazaoSocialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtRazaoSocialKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtRazaoSocialKeyPressed

    public String getCnpjCpf() {
        // Raw field text, possibly empty or cleared by a failed lookup.
        return txtCNPJ.getText();
    }


    /**
     * Deletes every RCMS_FORNECE_ITEM row for this supplier in the given requisition, organ and
     * exercise. The result mirrors executarSQL's success flag.
     */
    private boolean negativarVencedorExcluido(int idRcms, String idOrgao, int idExercicio, int idFornecedor) {
        boolean retorno = false;
        String sql = "DELETE FROM RCMS_FORNECE_ITEM "
                + "WHERE ID_RCMS = " + idRcms
                + "\nAND ID_ORGAO = " + Util.quotarStr(idOrgao)
                + "\nAND ID_EXERCICIO = " + idExercicio
                + "\nAND ID_FORNECEDOR = " + idFornecedor;

        if (!acesso.executarSQL(sql))
            retorno = false;
        else
            retorno = true;

        return retorno;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnRemover;
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * Public, so outside code can read or change the CPF/CNPJ text directly without running a
     * lookup.
     */
    public JTextField txtCNPJ;
    private JTextField txtRazaoSocial;
    // End of variables declaration//GEN-END:variables
}
