/*
 * Drives the application-code register screen, CodigoAplicacaoCad, against a database emptied of
 * resources, resource balances and SICONFI sources. abrir seeds the root resource '01', two
 * SICONFI sources and ficha 4001 on both the expense and revenue sides. Each test then opens the
 * screen through a menu, fills fields and grid cells as a user would, and checks the stored rows
 * afterwards. Codes are typed with dots and read back without them. alterarSaldo reaches the F2
 * action through the table's own key bindings, and tentar repeats one failing save on the screen
 * that stays open.
 */
package comum.cadastro;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.Before;
import org.junit.Test;

public class CodigoAplicacaoCadTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // All rows of these three tables are removed, so the three resources counted in
        // recusaCodigosInvalidos are only the ones this class inserts.
        acesso.executarSQL("DELETE FROM CONTABIL_RECURSO");
        acesso.executarSQL("DELETE FROM CONTABIL_RECURSO_SALDO");
        acesso.executarSQL("DELETE FROM CONTABIL_SICONFI");
        acesso.executarSQL("DELETE FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = 4001");
        acesso.executarSQL("DELETE FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 4001");
        acesso.executarSQL("DELETE FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = 4001");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL) VALUES ('01', 'TESOURO', 0)");
        acesso.executarSQL("INSERT INTO CONTABIL_SICONFI (ID_SICONFI, SICONFI, EXERCICIO) VALUES ('1.500.0000', 'Recursos livres', 2026)");
        acesso.executarSQL("INSERT INTO CONTABIL_SICONFI (ID_SICONFI, SICONFI, EXERCICIO) VALUES ('2.500.0000', 'Recursos livres anteriores', 2026)");
        // Both 2026 fichas point at application '011100000' with CONVENIO 'N'. The tests expect
        // saving code 01.110.0000 to rewrite their SICONFI source and, in alteraERemoveSaldo,
        // their CONVENIO flag.
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_APLICACAO, CONVENIO) VALUES (4001, 2026, '020000', '011100000', 'N')");
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_RECEITA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_APLICACAO, CONVENIO) VALUES (4001, 2026, '020000', '011100000', 'N')");
        limparMensagens();
        naEdt(() -> principal = new Principal(acesso, "020000", 2026, "ADMIN"));
    }

    private CodigoAplicacaoCad tela() {
        return (CodigoAplicacaoCad) principal.getTela();
    }

    private static void digitarCelula(JTable t, int coluna, String texto) {
        // Edits the last grid row, so the grid must already hold a row and the column's editor
        // must be a JTextField, or the cast throws.
        t.editCellAt(t.getRowCount() - 1, coluna);
        ((JTextField) t.getEditorComponent()).setText(texto);
    }

    /** F2 na primeira linha de saldo, o novo valor e Salvar, como o usuário. */
    private static void alterarSaldo(CodigoAplicacaoCad cad, JTable t, String valor) {
        // F2 must be bound in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map. The bound action
        // is fetched from the action map and run with a null event. The assertTrue below then
        // proves the value column became editable again.
        t.setRowSelectionInterval(0, 0);
        t.getActionMap().get(t.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .get(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0))).actionPerformed(null);
        assertTrue(t.editCellAt(0, 1));
        ((JTextField) t.getEditorComponent()).setText(valor);
        clicar(cad, "Salvar");
    }

    @Test
    public void incluiComSaldoNaGrade() {
        // restos de 2025 ainda abertos nesta aplicação: 100,00
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_APLICACAO) VALUES (4001, 2025, '020000', '011100000')");
        // This 2025 EMR empenho of 100 is the one left open in the application, and it turns up as
        // RESTO in the saved balance.
        acesso.executarSQL("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, NUMERO, ID_EXERCICIO, TIPO_DESPESA, ID_ORGAO, VALOR, ID_FICHA) VALUES (4001, 1, 0, 2025, 'EMR', '020000', 100, 4001)");
        naEdt(() -> {
            menu(principal, "Códigos de aplicação");
            CodigoAplicacaoCad cad = tela();
            ((JTextField) campo(cad, "ID_RECURSO")).setText("01.110.0000");
            ((JTextField) campo(cad, "NOME")).setText("Ensino fundamental");
            ((JComboBox<?>) campo(cad, "FONTE_RECURSO_SICONFI")).setSelectedIndex(0); // os combos começam sem escolha
            clicar(cad, "Inserir");
            JTable t = achar(cad, JTable.class);
            // The year goes in column 0 and the value in column 1 of the row that Inserir added.
            digitarCelula(t, 0, "2026");
            digitarCelula(t, 1, "1.000,00");
            clicar(cad, "Salvar");
            // F2 na linha de saldo recém-gravada: o valor volta a ser editável e Salvar grava o novo
            alterarSaldo(cad, t, "1.200,00");
            // Saves and keeps the same screen open, so the second code is typed into the fields
            // that were just cleared.
            clicar(cad, "Salvar & Novo");
            // o segundo código não mexe nas fichas do primeiro
            ((JTextField) campo(cad, "ID_RECURSO")).setText("01.120.0000");
            ((JTextField) campo(cad, "NOME")).setText("Ensino infantil");
            ((JComboBox<?>) campo(cad, "FONTE_RECURSO_SICONFI")).setSelectedIndex(1);
            clicar(cad, "Salvar & Fechar");
        });
        // Salvar & Fechar leaves Principal with no current screen.
        assertNull(principal.getTela());
        // quadros e SIOPE não escolhidos: nada gravado
        assertArrayEquals(new Object[]{"Ensino fundamental", 1, "15000000", null, null, null, "S"},
                acesso.getVector("SELECT NOME, NIVEL, FONTE_RECURSO_SICONFI, QUADRO, QUADRO_SAUDE, COD_SIOPE, IS_ATIVO FROM CONTABIL_RECURSO WHERE ID_RECURSO = '011100000'").get(0));
        // Combo index 0 was stored as "15000000" and index 1 as "25000000". These match the
        // SICONFI ids '1.500.0000' and '2.500.0000' with the dots removed, the same way
        // '01.120.0000' becomes '011200000'.
        assertEquals("25000000", acesso.getVector("SELECT FONTE_RECURSO_SICONFI FROM CONTABIL_RECURSO WHERE ID_RECURSO = '011200000'").get(0)[0]);
        // Saving 011100000 also wrote a resource 911100000 with the same name.
        assertEquals("Ensino fundamental", acesso.getVector("SELECT NOME FROM CONTABIL_RECURSO WHERE ID_RECURSO = '911100000'").get(0)[0]);
        // This is the 2026 balance for órgão 020000: VALOR is 1200 from the F2 edit, RESTO is 100
        // from the 2025 empenho, and LIVRE is 1200 − 100 = 1100.
        assertArrayEquals(new Object[]{2026, 1200.0, 100.0, 1100.0, "020000"},
                acesso.getVector("SELECT ID_EXERCICIO, VALOR, RESTO, LIVRE, ID_ORGAO FROM CONTABIL_RECURSO_SALDO WHERE ID_RECURSO = '011100000'").get(0));
        // Only the 2026 row of ficha 4001 is checked here; the 2025 expense row inserted by this
        // test is left out.
        assertEquals("15000000", acesso.getVector("SELECT FONTE_RECURSO_SICONFI FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = 4001 AND ID_EXERCICIO = 2026").get(0)[0]);
        assertEquals("15000000", acesso.getVector("SELECT FONTE_RECURSO_SICONFI FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 4001").get(0)[0]);
    }

    @Test
    public void alteraERemoveSaldo() {
        // Here the code and its 9-prefixed twin exist beforehand, with balances for 2025 and 2026.
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, FONTE_RECURSO_SICONFI) VALUES ('011100000', 'Ensino', 1, '15000000')");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL, FONTE_RECURSO_SICONFI) VALUES ('911100000', 'Ensino', 1, '15000000')");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO_SALDO (ID_RECURSOSALDO, ID_RECURSO, ID_EXERCICIO, VALOR, RESTO, LIVRE, ID_ORGAO) VALUES (4001, '011100000', 2025, 300, 0, 300, '020000')");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO_SALDO (ID_RECURSOSALDO, ID_RECURSO, ID_EXERCICIO, VALOR, RESTO, LIVRE, ID_ORGAO) VALUES (4002, '011100000', 2026, 500, 0, 500, '020000')");
        // The code is given through digitar before the alteration menu is chosen, and the screen
        // then shows the two balances of 011100000.
        digitar("01.110.0000");
        naEdt(() -> {
            menu(principal, "Alterar código de aplicação");
            CodigoAplicacaoCad cad = tela();
            JTable t = achar(cad, JTable.class);
            assertEquals(2, t.getRowCount());
            ((JTextField) campo(cad, "NOME")).setText("Ensino infantil");
            JComboBox<?> siconfi = (JComboBox<?>) campo(cad, "FONTE_RECURSO_SICONFI");
            // Index 1 ends up as FONTE_RECURSO_SICONFI "25000000" below.
            siconfi.setSelectedIndex(1);
            clicar(cad, "Vinculado a um convênio");
            // Row 0 is the 2025 balance. Removing it asks for confirmation, and that message is
            // awaited after this naEdt block.
            t.setRowSelectionInterval(0, 0);
            clicar(cad, "Remover");
        });
        esperarMensagem("Tem certeza");
        naEdt(() -> {
            // a linha que ficou, regravada pela remoção, ainda se altera
            CodigoAplicacaoCad cad = tela();
            JTable t = achar(cad, JTable.class);
            // The 2026 row, now the only one, is edited to 600,00.
            alterarSaldo(cad, t, "600,00");
            clicar(cad, "Salvar & Fechar");
        });
        assertNull(principal.getTela());
        assertArrayEquals(new Object[]{2026, 600.0}, acesso.getVector("SELECT ID_EXERCICIO, VALOR FROM CONTABIL_RECURSO_SALDO WHERE ID_RECURSO = '011100000'").get(0));
        // Exactly one balance is left, so the 2025 row was deleted from the table.
        assertEquals(1, acesso.nItens("CONTABIL_RECURSO_SALDO", "ID_RECURSO = '011100000'"));
        assertArrayEquals(new Object[]{"Ensino infantil", "S", "25000000"},
                acesso.getVector("SELECT NOME, VINCULO_CONVENIO, FONTE_RECURSO_SICONFI FROM CONTABIL_RECURSO WHERE ID_RECURSO = '011100000'").get(0));
        assertEquals("Ensino infantil", acesso.getVector("SELECT NOME FROM CONTABIL_RECURSO WHERE ID_RECURSO = '911100000'").get(0)[0]);
        // The convênio checkbox reached the 2026 expense ficha as CONVENIO 'S', along with the new
        // source; the revenue query below has no exercise filter.
        assertArrayEquals(new Object[]{"S", "25000000"},
                acesso.getVector("SELECT CONVENIO, FONTE_RECURSO_SICONFI FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = 4001 AND ID_EXERCICIO = 2026").get(0));
        assertArrayEquals(new Object[]{"S", "25000000"},
                acesso.getVector("SELECT CONVENIO, FONTE_RECURSO_SICONFI FROM CONTABIL_FICHA_RECEITA WHERE ID_FICHA = 4001").get(0));
    }

    /**
     * Fills only code and name on the open screen and expects the given message. The screen stays
     * open, so the next call overwrites the same two fields.
     */
    private void tentar(String codigo, String nome, String mensagem) {
        naEdt(() -> {
            CodigoAplicacaoCad cad = tela();
            ((JTextField) campo(cad, "ID_RECURSO")).setText(codigo);
            ((JTextField) campo(cad, "NOME")).setText(nome);
            clicar(cad, "Salvar & Fechar");
        });
        esperarMensagem(mensagem);
    }

    @Test
    public void recusaCodigosInvalidos() {
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL) VALUES ('91', 'TESOURO 9', 0)");
        acesso.executarSQL("INSERT INTO CONTABIL_RECURSO (ID_RECURSO, NOME, NIVEL) VALUES ('011100000', 'Ensino', 1)");
        naEdt(() -> menu(principal, "Códigos de aplicação"));
        // 01.999.0000 is refused as an application, and 05.111.0000 is refused because no resource
        // '05' exists.
        tentar("01.999.0000", "Aplicação inválida", "A aplicação digitada não é válida!");
        tentar("05.111.0000", "Fonte inexistente", "Recurso digitado não existe!");
        // 011100000 was inserted above, so typing it again is a duplicate. "Abc" is the
        // short-description case, and the leading 9 is refused on its own.
        tentar("01.110.0000", "Ensino de novo", "Já existe aplicações");
        tentar("01.120.0000", "Abc", "A descrição digitada é muito curta!");
        tentar("91.120.0000", "Código com nove", "Não é possivel inserir recurso com código 9!");
        // Only the three seeded rows remain ('01', '91' and '011100000'). None of the five
        // attempts was stored, and the screen was never closed.
        assertEquals(3, acesso.nItens("CONTABIL_RECURSO", null));
        assertNotNull(principal.getTela());
    }
}
