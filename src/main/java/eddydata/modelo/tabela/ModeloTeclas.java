/*
 * Binds Insert, F2, Delete, Enter and Escape on a JTable to five overridable actions and keeps the
 * grid's status between key presses. Each action returns the next status, and the invocar methods
 * store it, so a subclass moves the grid between navigation and editing only through those return
 * values. Insert, F2 and Delete act only while the status is NAVEGACAO; Enter and Escape act only
 * when it is not. A key listener also passes every key pressed on the table to personalizado and
 * stores its result with no status check. The defaults return the current status, so nothing
 * changes until a subclass overrides them.
 */
package eddydata.modelo.tabela;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Teclas de uma grade editável: Insert insere, F2 altera, Delete remove, Enter salva e Esc cancela.
 * Cada ação devolve o novo estado da grade; inserir, alterar e remover partem da navegação, salvar e cancelar da edição.
 */
public abstract class ModeloTeclas {

    /**
     * Starts in NAVEGACAO, so only inserir, alterar and remover can fire until one of them returns
     * a different status.
     */
    private StatusTabela statusTabela = StatusTabela.NAVEGACAO;

    /**
     * The default keeps the status. An override performs the action and returns the status the
     * grid should enter.
     */
    public StatusTabela inserir() {
        return statusTabela;
    }

    public StatusTabela alterar() {
        return statusTabela;
    }

    public StatusTabela remover() {
        return statusTabela;
    }

    public StatusTabela salvar() {
        return statusTabela;
    }

    public StatusTabela cancelar() {
        return statusTabela;
    }

    /**
     * Receives each key pressed on the table, bound keys included. Its result always replaces the
     * status, so an override must return getStatusTabela() for keys it ignores.
     */
    public StatusTabela personalizado(KeyEvent e) {
        return statusTabela;
    }

    public StatusTabela getStatusTabela() {
        return statusTabela;
    }

    public void setStatusTabela(StatusTabela statusTabela) {
        this.statusTabela = statusTabela;
    }

    /**
     * The guard drops Insert while the grid is outside NAVEGACAO. The same applies to F2 and
     * Delete below.
     */
    public void invocarInserir() {
        if (statusTabela == StatusTabela.NAVEGACAO) {
            setStatusTabela(inserir());
        }
    }

    public void invocarAlterar() {
        if (statusTabela == StatusTabela.NAVEGACAO) {
            setStatusTabela(alterar());
        }
    }

    public void invocarRemover() {
        if (statusTabela == StatusTabela.NAVEGACAO) {
            setStatusTabela(remover());
        }
    }

    /**
     * Enter and Escape are the reverse case: in plain navigation they are ignored.
     */
    public void invocarSalvar() {
        if (statusTabela != StatusTabela.NAVEGACAO) {
            setStatusTabela(salvar());
        }
    }

    public void invocarCancelar() {
        if (statusTabela != StatusTabela.NAVEGACAO) {
            setStatusTabela(cancelar());
        }
    }

    /**
     * Call this once per table. A second call rebinds the same action names, but it adds another
     * key listener, so personalizado would run twice per key.
     */
    public void instalar(JTable tabela) {
        ligar(tabela, KeyEvent.VK_INSERT, this::invocarInserir);
        ligar(tabela, KeyEvent.VK_F2, this::invocarAlterar);
        ligar(tabela, KeyEvent.VK_DELETE, this::invocarRemover);
        ligar(tabela, KeyEvent.VK_ENTER, this::invocarSalvar);
        ligar(tabela, KeyEvent.VK_ESCAPE, this::invocarCancelar);
        tabela.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                setStatusTabela(personalizado(e));
            }
        });
    }

    private static void ligar(JTable tabela, int tecla, Runnable acao) {
        // Builds one action name per key from its code, e.g. "ModeloTeclas113" for F2. This keeps
        // the entries distinct in the table's ActionMap.
        String nome = "ModeloTeclas" + tecla;
        // The ancestor-of-focused map also catches the key while a cell editor inside the table
        // has focus. The modifier 0 means Shift+Insert and similar combinations are not bound.
        tabela.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(tecla, 0), nome);
        tabela.getActionMap().put(nome, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ends cell editing first so the typed value reaches the model before the action
                // reads it. The result of stopCellEditing is not checked, so the action runs even
                // if the editor keeps editing.
                if (tabela.isEditing()) {
                    tabela.getCellEditor().stopCellEditing();
                }
                acao.run();
            }
        });
    }
}
