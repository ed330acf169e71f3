/*
 * Exercises the contract execution screen: saving a new execution with its receipt and measurement
 * responsibles; filtering, viewing, changing and removing a stored execution; and refusing
 * incomplete or repeated entries. abrir empties the execution tables and seeds empenho 10/2026 for
 * contract '90012026' and process 'P9001'. Each test then opens the screen from the main menu. The
 * screen's fields have no column names, so helpers reach them by reflection on ExecucaoCad's
 * declared fields and fire its focus-lost listeners by hand. fechar disposes the window after each
 * test.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExecucaoCadTest {

    private Acesso acesso;
    /**
     * Set by abrirTela to the showing ExecucaoCad window; stays null if a test fails before
     * opening it, which fechar checks.
     */
    private ExecucaoCad exec;

    @Before
    public void abrir() {
        acesso = acesso();
        // Emptied completely, so the unfiltered counts below see only this test's rows.
        for (String t : new String[]{"CONTABIL_CONTRATO_EXEC", "CONTABIL_EXECUCAO_RESP", "CONTABIL_EXECUCAO_RESP_MED"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        acesso.executarSQL("DELETE FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = 9001");
        acesso.executarSQL("DELETE FROM CONTABIL_LIQUIDACAO WHERE ID_LIQUIDACAO = 9001");
        acesso.executarSQL("DELETE FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = '90012026'");
        acesso.executarSQL("DELETE FROM LICITACAO_PROCESSO WHERE ID_PROCESSO = 'P9001'");
        // Inserted only when missing, so repeated runs do not try to add the 2026 row again.
        if (acesso.nItens("EXERCICIO", "ID_EXERCICIO = 2026") == 0) {
            acesso.executarSQL("INSERT INTO EXERCICIO (ID_EXERCICIO) VALUES (2026)");
        }
        // 250 over this VALOR of 1000 is 25 percent, the PERCENTUAL_MEDICAO expected in
        // salvaNovaExecucaoComResponsaveis.
        acesso.executarSQL("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, NUMERO, ID_EXERCICIO, TIPO_DESPESA, ID_ORGAO, VALOR, ID_PROCESSO, ID_CONTRATO)"
                + " VALUES (9001, 10, 0, 2026, 'EMO', '020000', 1000, 'P9001', '90012026')");
        // Linked from the empenho through ID_PROCESSO; its object type marks an IT purchase, which
        // decides the panels the screen shows.
        acesso.executarSQL("INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_PROCESSO, ID_ORGAO, TIPO_OBJETO) VALUES ('P9001', 'P9001', '020000', 'Compras e Serviço de TI')");
        limparMensagens();
    }

    @After
    public void fechar() {
        if (exec != null) {
            naEdt(exec::dispose);
        }
    }

    private void abrirTela() {
        naEdt(() -> {
            Principal principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Execução de contrato");
            // Keeps the ExecucaoCad window that is showing after the menu opens it.
            for (Window w : Window.getWindows()) {
                if (w instanceof ExecucaoCad && w.isShowing()) {
                    exec = (ExecucaoCad) w;
                }
            }
        });
    }

    /** Um componente da tela pelo nome do seu campo (os campos da tela não têm nome de coluna). */
    @SuppressWarnings("unchecked")
    private <T> T c(String nome) {
        try {
            // getDeclaredField sees only fields declared on ExecucaoCad itself, not inherited
            // ones; a wrong name fails as RuntimeException.
            java.lang.reflect.Field f = ExecucaoCad.class.getDeclaredField(nome);
            f.setAccessible(true);
            // Unchecked cast: T is whatever type the caller assigns the result to, so a wrong type
            // fails at the caller with ClassCastException.
            return (T) f.get(exec);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private void texto(String campo, String valor) {
        ((JTextComponent) c(campo)).setText(valor);
    }

    /**
     * Calls each focus listener directly, running the screen's lost-focus logic without moving the
     * real focus.
     */
    private void sair(String campo) {
        Component comp = c(campo);
        for (FocusListener l : comp.getFocusListeners()) {
            l.focusLost(new FocusEvent(comp, FocusEvent.FOCUS_LOST));
        }
    }

    private void escolher(String combo, String item) {
        JComboBox<?> cb = c(combo);
        for (int i = 0; i < cb.getItemCount(); i++) {
            // Items are compared by their full String.valueOf text, not by a partial match.
            if (item.equals(String.valueOf(cb.getItemAt(i)))) {
                cb.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError(combo + " sem " + item);
    }

    /** Empenho 10/2026 e os campos obrigatórios de uma execução com medição 1. */
    private void preencherExecucao(String dataRecebimento) {
        texto("txtEmpenho", "10");
        texto("txtExercicio", "2026");
        // Leaving the exercise field only after both empenho and year are typed runs its
        // lost-focus handlers with the full key 10/2026.
        sair("txtExercicio");
        escolher("cbSituacaoAjuste", "Em execução");
        texto("txtDataEntrega", "10/03/2026");
        escolher("cbPactuado", "Sim");
        escolher("cbObraPublica", "Não é obra");
        texto("txtDataRecebimento", dataRecebimento);
        escolher("cbInexecucao", "Não");
        escolher("cbMedicao", "Sim");
        texto("txtNumeroMedicao", "1");
        texto("txtDataMedicao", "12/03/2026");
        texto("txtValorDocumento", "250,00");
    }

    private void inserirExecucaoGravada() {
        // Execution 7 on empenho 10 with measurement 1; a new execution with the same measurement
        // number collides with it.
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO_EXEC (ID_EXECUCAO, ID_CONTRATO, ID_ORGAO, SITUACAO, DATA_ENTREGA, CRONOGRAMA, OBRA_PARALISADA,"
                + " INEXECUCAO, MEDICAO, NUMERO_MEDICAO, NUMERO, ID_EMPENHO, VALOR_DOCUMENTO) VALUES (7, '90012026', '020000', '1', '2026-03-10', 'S', 'NaoObra',"
                + " 'Não', 'S', 1, 7, 10, 250)");
        // Its one receipt responsible, which is counted after the later change.
        acesso.executarSQL("INSERT INTO CONTABIL_EXECUCAO_RESP (ID_RESPONSAVEL, ID_EXECUCAO, CPF, NOME, CARGO, AREA_TI) VALUES (1, 7, '111.444.777-35', 'Ana', 'Fiscal', 'S')");
    }

    @Test
    public void salvaNovaExecucaoComResponsaveis() throws Exception {
        abrirTela();
        naEdt(() -> {
            preencherExecucao("15/03/2026");
            sair("txtValorDocumento"); // o percentual calculado, "25,00", gravado sem sair do seu campo
            // o empenho é de um processo de compras de TI: some o painel de obras, aparece a pergunta de TI
            assertFalse(((Component) c("pnlObraEngenharia")).isVisible());
            assertTrue(((Component) c("cbRespAreaTIRecebimento")).isVisible());
            texto("txtCpfServidor", "111.444.777-35");
            texto("txtNomeServidor", "Ana");
            texto("txtCargoServidor", "Fiscal");
            escolher("cbRespAreaTIRecebimento", "Sim");
            ((AbstractButton) c("btnAdicionarResponsavel")).doClick();
            texto("txtCpfServidorMed", "529.982.247-25");
            texto("txtNomeServidorMed", "Bruno");
            texto("txtCargoServidorMed", "Engenheiro");
            escolher("cbRespAreaTIMedicao", "Não");
            ((AbstractButton) c("btnAdicionarResponsavelMed")).doClick();
            clicar(exec, "Salvar Nova Execução");
        });
        // The row is found by its dates rather than by id, since the screen assigns the id.
        assertArrayEquals(new Object[]{"90012026", "1", "S", "NaoObra", "Não", "S", 1, 10, 250.0, 25.0},
                acesso.getVector("SELECT ID_CONTRATO, SITUACAO, CRONOGRAMA, OBRA_PARALISADA, INEXECUCAO, MEDICAO, NUMERO_MEDICAO, ID_EMPENHO, VALOR_DOCUMENTO, PERCENTUAL_MEDICAO"
                        + " FROM CONTABIL_CONTRATO_EXEC WHERE ID_ORGAO = '020000' AND DATA_ENTREGA = '2026-03-10' AND DATA_RECEBIMENTO = '2026-03-15'").get(0));
        assertArrayEquals(new Object[]{"Ana", "S"}, acesso.getVector("SELECT R.NOME, R.AREA_TI FROM CONTABIL_EXECUCAO_RESP R"
                + " INNER JOIN CONTABIL_CONTRATO_EXEC X ON X.ID_EXECUCAO = R.ID_EXECUCAO").get(0));
        assertArrayEquals(new Object[]{"Bruno", "N"}, acesso.getVector("SELECT R.NOME, R.AREA_TI FROM CONTABIL_EXECUCAO_RESP_MED R"
                + " INNER JOIN CONTABIL_CONTRATO_EXEC X ON X.ID_EXECUCAO = R.ID_EXECUCAO").get(0));
        naEdt(() -> exec.dispatchEvent(new WindowEvent(exec, WindowEvent.WINDOW_CLOSING)));
        // Closing the window must also close the screen's own transaction connection, which is
        // read from its field.
        assertTrue(((java.sql.Connection) c("transacao")).isClosed());
    }

    @Test
    public void filtraVisualizaAlteraERemove() {
        inserirExecucaoGravada();
        // A contract row and a settlement that uses measurement '1' of empenho 9001; changing the
        // measurement number must update the settlement.
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO (ID_CONTRATO, ID_ORGAO, VALOR) VALUES ('90012026', '020000', 1000)");
        acesso.executarSQL("INSERT INTO CONTABIL_LIQUIDACAO (ID_LIQUIDACAO, ID_REGEMPENHO, NUMERO_MEDICAO) VALUES (9001, 9001, '1')");
        abrirTela();
        naEdt(() -> {
            JTable t = c("tblExecucao");
            assertEquals(1, t.getRowCount());
            // The month filter works on the March delivery date: April lists no rows and March
            // lists the one execution.
            escolher("txtMeses", "Abril");
            assertEquals(0, t.getRowCount());
            escolher("txtMeses", "Março");
            assertEquals(1, t.getRowCount());
            t.setRowSelectionInterval(0, 0);
            clicar(exec, "Visualizar Dados da Execução");
            assertEquals("Em execução", String.valueOf(((JComboBox<?>) c("cbSituacaoAjuste")).getSelectedItem()));
            assertEquals("1", ((JTextComponent) c("txtNumeroMedicao")).getText());
            // Measurement 1 is already tied to the settlement, hence the warning awaited below
            // before the success message.
            texto("txtNumeroMedicao", "2");
            clicar(exec, "Salvar Alteração");
        });
        esperarMensagem("já havia sido utilizada");
        esperarMensagem("Execução alterada com sucesso");
        // The settlement's text column and numeric column both carry the new number 2.
        assertArrayEquals(new Object[]{"2", 2}, acesso.getVector("SELECT NUMERO_MEDICAO, MEDICAO_NUMERO FROM CONTABIL_LIQUIDACAO WHERE ID_LIQUIDACAO = 9001").get(0));
        assertEquals(2, acesso.getVector("SELECT NUMERO_MEDICAO FROM CONTABIL_CONTRATO_EXEC WHERE ID_EXECUCAO = 7").get(0)[0]);
        assertEquals(1, acesso.nItens("CONTABIL_EXECUCAO_RESP", "ID_EXECUCAO = 7"));

        naEdt(() -> {
            ((JTable) c("tblExecucao")).setRowSelectionInterval(0, 0);
            Component remover = c("lblRemoverExecucao");
            // The label is not a button, so a single MOUSE_CLICKED event with click count 1 is
            // dispatched to it.
            remover.dispatchEvent(new MouseEvent(remover, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
        });
        // Both tables being empty shows the responsible was removed along with its execution.
        assertEquals(0, acesso.nItens("CONTABIL_CONTRATO_EXEC", null));
        assertEquals(0, acesso.nItens("CONTABIL_EXECUCAO_RESP", null));
    }

    @Test
    public void recusaExecucaoIncompletaOuRepetida() {
        inserirExecucaoGravada();
        abrirTela();
        naEdt(() -> clicar(exec, "Salvar Nova Execução"));
        esperarMensagem("Informe todos os campos!");
        limparMensagens();
        naEdt(() -> {
            // 31/02 is not a real date, so the form is still treated as incomplete.
            preencherExecucao("31/02/2026");
            clicar(exec, "Salvar Nova Execução");
        });
        esperarMensagem("Informe todos os campos!");
        naEdt(() -> {
            // With the receipt date left empty the fields check passes, and stored execution 7
            // with measurement 1 on empenho 10 makes the new one a duplicate.
            texto("txtDataRecebimento", "");
            clicar(exec, "Salvar Nova Execução");
        });
        esperarMensagem("Já existe uma medição com este mesmo número vinculada ao mesmo empenho");
        naEdt(() -> {
            // 150,5 is above 100, so the field is cleared and the range message is shown.
            texto("txtPercentualMedicao", "150,5");
            sair("txtPercentualMedicao");
            assertEquals("", ((JTextComponent) c("txtPercentualMedicao")).getText());
        });
        esperarMensagem("o valor deve estar entre 0 e 100");
        // Only seeded execution 7 remains, since every attempt was refused.
        assertEquals(1, acesso.nItens("CONTABIL_CONTRATO_EXEC", null));
    }
}
