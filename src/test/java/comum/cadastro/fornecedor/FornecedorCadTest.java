/*
 * Drives the supplier registration screen through Swing and checks what it writes to the supplier
 * tables. Before each test the supplier tables are emptied, two person types and one stock group
 * are seeded, and the screen is opened from the main window's menu. Tests fill fields through
 * campo, press buttons by caption, fire focus-lost and click events directly, then wait for a
 * message or query the tables. One test starts a local HTTP service from a Python script and
 * points the cnpj.url property at it to exercise the CNPJ lookup.
 */
package comum.cadastro.fornecedor;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import componente.Util;
import contabil.Principal;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import org.junit.Before;
import org.junit.Test;

public class FornecedorCadTest {

    private Acesso acesso;
    private Principal principal;
    /**
     * Screen taken from the main window after the menu opens it; a null getTela afterwards shows
     * that F7 closed it.
     */
    private FornecedorCad cad;

    @Before
    public void abrir() {
        acesso = acesso();
        // All supplier-related tables start empty, and the tests rely on that when they assert
        // that the first saved supplier gets id 1 and the second id 2.
        for (String t : new String[]{"FORNECEDOR", "FORNECEDOR_TIPO", "FORNECEDOR_CEI", "FORNECEDOR_DADOS_COMPLEMENTARES",
            "FORNECEDOR_COD_BARRA_FAT", "FORNECEDOR_DADOS_PRESIDENTE", "FORNECEDOR_GRUPO", "FORNECEDOR_DOCUMENTO",
            "FORNECEDOR_PENALIDADE", "FORNECEDOR_CNAE", "FORNECEDOR_CONTA", "ESTOQUE_GRUPO"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        // Type ids 1 and 2 sit at combo indexes 0 and 1, which is why preencher(0, ...) is
        // asserted as ID_TIPO 1 and preencher(1, ...) as ID_TIPO 2.
        acesso.executarSQL("INSERT INTO FORNECEDOR_TIPO (ID_TIPO, NOME, OBRIGATORIO) VALUES (1, 'PESSOA JURÍDICA', 'S')");
        acesso.executarSQL("INSERT INTO FORNECEDOR_TIPO (ID_TIPO, NOME, OBRIGATORIO) VALUES (2, 'PESSOA FÍSICA', 'S')");
        // Group 7 is the only stock group, so item 0 of the activity-group combo is the one later
        // asserted as ID_GRUPO 7.
        acesso.executarSQL("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, NOME) VALUES (7, 'INFORMÁTICA')");
        limparMensagens();
        responder(null);
        naEdt(() -> {
            // Organ '020000' given here is the ID_ORGAO the tests expect on every child row
            // written by the screen.
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Fornecedores");
            cad = (FornecedorCad) principal.getTela();
        });
    }

    /**
     * Only sets the text; handlers that react to leaving the field do not run unless sairDoCampo
     * is called.
     */
    private void texto(String coluna, String valor) {
        ((JTextComponent) campo(cad, coluna)).setText(valor);
    }

    /** Um fornecedor válido: tipo 0 = pessoa jurídica, 1 = pessoa física. */
    private void preencher(int tipo, String cpfCnpj, String nome) {
        ((JComboBox<?>) campo(cad, "ID_TIPO")).setSelectedIndex(tipo);
        texto("CPF_CNPJ", cpfCnpj);
        texto("NOME", nome);
        texto("ENDERECO", "RUA A");
        texto("NUMERO", "10");
        texto("BAIRRO", "CENTRO");
        // Eight digits; the refusal cases show that a four-digit CEP is rejected.
        texto("CEP", "13010000");
        texto("CIDADE", "CAMPINAS");
        texto("FONE_DDD", "19");
        texto("FONE", "33334444");
        // The state is chosen by its displayed text, not by index.
        Util.selecionarItemCombo("SP", (JComboBox<?>) campo(cad, "ESTADO"));
    }

    /**
     * Sends one MOUSE_CLICKED at (1,1) with click count 1 straight to the component, so its mouse
     * listeners run at once without it being shown or focused.
     */
    private static void clique(JComponent c) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    /** Escolhe o item do combo editor da coluna, que o grava na célula. */
    private static void escolher(JTable t, int linha, int coluna, int item) {
        // The column editor must be a DefaultCellEditor around a JComboBox, otherwise the casts
        // throw ClassCastException. Writing the chosen item through the model stores the combo's
        // item object without starting a cell edit.
        JComboBox<?> cb = (JComboBox<?>) ((DefaultCellEditor) t.getColumnModel().getColumn(coluna).getCellEditor()).getComponent();
        cb.setSelectedIndex(item);
        t.getModel().setValueAt(cb.getSelectedItem(), linha, coluna);
    }

    private JTable tabela(int aba) {
        // Tabs 1 to 4 hold the CEI, president, complementary data and invoice barcode grids, in
        // the order the tests use them.
        return achar((java.awt.Container) cad.getJTabbedPane().getComponentAt(aba), JTable.class);
    }

    private int n(String sql) {
        // Row count of the query, used to prove that nothing was written or that rows were
        // removed.
        return acesso.getVector(sql).size();
    }

    @Test
    public void gravaPessoaJuridicaEFisica() {
        naEdt(() -> {
            // Index 1 selects the natural person type, which needs the PIS typed next.
            preencher(1, "52998224725", "JOSE B");
            texto("PIS", "12345678919");
            // The focus handlers run on the CPF field, and the person is then asserted as SERVIDOR
            // 'S' with the municipal employee message shown.
            sairDoCampo((JComponent) campo(cad, "CPF_CNPJ"));
            // F3 saves and keeps the screen open with a new record, so the company below is a
            // second insert.
            clicar(cad, "F3-Salvar & Novo");
            preencher(0, "11222333000181", "EMPRESA A"); // o CNPJ depois do CPF confirmado do anterior
            clicar(cad, "F7-Salvar & Fechar");
        });
        esperarMensagem("servidor municipal");
        // The company gets id 2, type id 1, SERVIDOR 'N' and COMP_CADASTRO equal to the current
        // competence from comum.Funcao.
        assertArrayEquals(new Object[]{2, 1, "11222333000181", "13010000", "SP", "N", comum.Funcao.getCompetenciaHoje(acesso)},
                acesso.getVector("SELECT ID_FORNECEDOR, ID_TIPO, CPF_CNPJ, CEP, ESTADO, SERVIDOR, COMP_CADASTRO FROM FORNECEDOR WHERE NOME = 'EMPRESA A'").get(0));
        assertArrayEquals(new Object[]{1, 2, "S", "N", "12345678919"},
                acesso.getVector("SELECT ID_FORNECEDOR, ID_TIPO, SERVIDOR, INSS, PIS FROM FORNECEDOR WHERE NOME = 'JOSE B'").get(0));
        assertNull(principal.getTela());
    }

    @Test
    public void recusas() {
        // An existing company with this CNPJ makes the fourth case fail as a duplicate.
        acesso.executarSQL("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME, CPF_CNPJ, INATIVO) VALUES (9, '020000', 'JA EXISTE', '11222333000181', 'N')");
        // Each row holds a type index, CPF/CNPJ, address, CEP, PIS and part of the expected
        // message; -1 leaves no type selected.
        String[][] casos = {
            {"-1", "11444777000161", "RUA A", "13010000", "", "selecionar um tipo de pessoa"},
            {"0", "11444777000100", "RUA A", "13010000", "", "CNPJ inválido"},
            {"1", "52998224700", "RUA A", "13010000", "12345678919", "CPF inválido"},
            {"0", "11222333000181", "RUA A", "13010000", "", "já está sendo utilizada em outro cadastro"},
            {"1", "52998224725", "RUA A", "13010000", "", "necessário digitar o PIS"},
            {"0", "11444777000161", "", "13010000", "", "necessário digitar um endereço"},
            {"0", "11444777000161", "RUA A", "1301", "", "CEP digitado não é válido"}};
        for (String[] c : casos) {
            naEdt(() -> {
                // preencher cannot take -1, so it fills with type 0 first and the next line
                // applies the real index.
                preencher(Math.max(0, Integer.parseInt(c[0])), c[1], "RECUSADO");
                ((JComboBox<?>) campo(cad, "ID_TIPO")).setSelectedIndex(Integer.parseInt(c[0]));
                texto("ENDERECO", c[2]);
                texto("CEP", c[3]);
                texto("PIS", c[4]);
                // The same screen is reused for every case because each save is refused and the
                // screen stays open.
                clicar(cad, "F7-Salvar & Fechar");
            });
            esperarMensagem(c[5]);
        }
        // No refused case reached the table, and the screen is still the one opened in abrir.
        assertEquals(0, n("SELECT * FROM FORNECEDOR WHERE NOME = 'RECUSADO'"));
        assertSame(cad, principal.getTela());
    }

    @Test
    public void gradesDoFornecedor() {
        naEdt(() -> {
            preencher(0, "11222333000181", "ASSOCIACAO C");
            porte().setSelectedIndex(5); // Terceiro Setor
            cad.getJTabbedPane().setSelectedIndex(1); // sair da aba grava o fornecedor novo
        });
        // Only a supplier stored with TERCEIRO_SETOR 'S' is counted, which proves the tab change
        // saved the choice made through porte().
        assertEquals(1, n("SELECT * FROM FORNECEDOR WHERE NOME = 'ASSOCIACAO C' AND TERCEIRO_SETOR = 'S'"));

        // CEI: incluir, salvar, alterar, salvar, incluir e cancelar, remover
        JTable cei = tabela(1);
        naEdt(() -> {
            // Inserting adds row 0; item 0 of the column 1 combo is stored as ATIVO 'S'.
            clique(cad.lblInserir);
            cei.getModel().setValueAt("123456789012", 0, 0);
            escolher(cei, 0, 1, 0);
            clique(cad.lblSalvar);
        });
        // Supplier id 1 and organ come from the saved supplier, not from the grid.
        assertArrayEquals(new Object[]{"123456789012", "S", 1, "020000"}, acesso.getVector("SELECT CEI, ATIVO, ID_FORNECEDOR, ID_ORGAO FROM FORNECEDOR_CEI").get(0));
        // Alters the saved row to '999', then inserts and cancels; the cancel must drop the extra
        // row and leave the database at '999'.
        naEdt(() -> {
            cei.setRowSelectionInterval(0, 0);
            clique(cad.lblAlterar);
            cei.getModel().setValueAt("999", 0, 0);
            clique(cad.lblSalvar);
            clique(cad.lblInserir);
            clique(cad.lblCancelar);
        });
        assertEquals(1, cei.getRowCount());
        assertArrayEquals(new Object[]{"999"}, acesso.getVector("SELECT CEI FROM FORNECEDOR_CEI").get(0));
        naEdt(() -> {
            cei.setRowSelectionInterval(0, 0);
            clique(cad.lblRemover);
        });
        assertEquals(0, n("SELECT * FROM FORNECEDOR_CEI"));

        // 3º setor: CPF do presidente conferido
        JTable pres = tabela(2);
        naEdt(() -> {
            clique(cad.lblInserirDadosPresidente);
            // The first save uses a CPF the screen rejects, so nothing is written until the CPF is
            // replaced.
            pres.getModel().setValueAt("111.111.111-12", 0, 0);
            pres.getModel().setValueAt("MARIA", 0, 1);
            pres.getModel().setValueAt("01/01/2025", 0, 2);
            pres.getModel().setValueAt("31/12/2028", 0, 3);
            clique(cad.lblSalvarDadosPresidente);
        });
        esperarMensagem("CPF INVALIDO");
        naEdt(() -> {
            pres.getModel().setValueAt("529.982.247-25", 0, 0);
            clique(cad.lblSalvarDadosPresidente);
        });
        assertArrayEquals(new Object[]{"MARIA", "020000", 1}, acesso.getVector("SELECT PRESIDENTE, ID_ORGAO, ID_FORNECEDOR FROM FORNECEDOR_DADOS_PRESIDENTE").get(0));
        naEdt(() -> {
            pres.setRowSelectionInterval(0, 0);
            clique(cad.lblRemoverDadosPresidente);
        });
        assertEquals(0, n("SELECT * FROM FORNECEDOR_DADOS_PRESIDENTE"));
        naEdt(() -> { // a linha incluída e ainda não gravada sai da grade
            clique(cad.lblInserirDadosPresidente);
            pres.setRowSelectionInterval(0, 0);
            clique(cad.lblRemoverDadosPresidente);
        });
        assertEquals(0, pres.getRowCount());
        // Removing the unsaved row enables the insert link again.
        assertTrue(cad.lblInserirDadosPresidente.isEnabled());

        // Dados complementares: a linha que a tela já abre para inclusão, depois de usadas as grades CEI e 3º setor
        JTable comp = tabela(3);
        naEdt(() -> {
            comp.getModel().setValueAt("b@associacao.org", 0, 0);
            // Item 1 of the type combo is stored as TIPO 'E'.
            escolher(comp, 0, 1, 1);
            clique(cad.lblSalvarDadosComp);
        });
        assertArrayEquals(new Object[]{"b@associacao.org", "E", 1}, acesso.getVector("SELECT COMPLEMENTO, TIPO, ID_FORNECEDOR FROM FORNECEDOR_DADOS_COMPLEMENTARES").get(0));

        // Código de barras de fatura: a linha aberta para inclusão; salvar, alterar e remover
        JTable cod = tabela(4);
        naEdt(() -> {
            cod.getModel().setValueAt("8364000000012345", 0, 0);
            // Item 1 of the origin combo is stored as ORIGEM 'I', and the later change of code
            // keeps that origin.
            escolher(cod, 0, 1, 1);
            clique(cad.lblSalvarCodBarFat);
            cod.setRowSelectionInterval(0, 0);
            clique(cad.lblAlterarCodBarFat);
            cod.getModel().setValueAt("8364000000099999", 0, 0);
            clique(cad.lblSalvarCodBarFat);
        });
        assertArrayEquals(new Object[]{"8364000000099999", "I"}, acesso.getVector("SELECT COD_BARRA_FAT, ORIGEM FROM FORNECEDOR_COD_BARRA_FAT").get(0));
        naEdt(() -> {
            cod.setRowSelectionInterval(0, 0);
            clique(cad.lblRemoverCodBarFat);
        });
        assertEquals(0, n("SELECT * FROM FORNECEDOR_COD_BARRA_FAT"));
    }

    /**
     * Reads the private txtporte combo by reflection; any lookup or access failure is rethrown
     * unchecked so the test fails.
     */
    private JComboBox<?> porte() {
        try {
            java.lang.reflect.Field f = FornecedorCad.class.getDeclaredField("txtporte");
            f.setAccessible(true);
            return (JComboBox<?>) f.get(cad);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void abasGravadasComOFornecedor() {
        naEdt(() -> {
            preencher(0, "11222333000181", "EMPRESA D");
            // Leaving the main tab saves the new company, which the rows below refer to as
            // supplier 1.
            cad.getJTabbedPane().setSelectedIndex(5);
        });
        JTabbedPane abas = cad.getJTabbedPane();
        naEdt(() -> {
            // Group, document, penalty and CNAE rows are only entered in the grids here and are
            // checked after F7, while the bank account is saved at once with its own Salvar
            // button.
            GruposAtividade g = (GruposAtividade) abas.getComponentAt(5);
            clicar(g, "Inserir");
            g.modelo.setValueAt(g.combo.getItemAt(0), 0, 0);
            Documentos d = (Documentos) abas.getComponentAt(6);
            clicar(d, "Inserir");
            d.modelo.setValueAt("CND FEDERAL", 0, 0);
            d.modelo.setValueAt("123", 0, 1);
            d.modelo.setValueAt("30/06/2026", 0, 2);
            Penalidades p = (Penalidades) abas.getComponentAt(7);
            clicar(p, "Inserir");
            p.modelo.setValueAt("ATRASO NA ENTREGA", 0, 0);
            p.modelo.setValueAt("31/12/2026", 0, 1);
            // True in column 2 is stored as BLOQUEIO_EMPENHO 'S'.
            p.modelo.setValueAt(true, 0, 2);
            FornecedorCnae c = (FornecedorCnae) abas.getComponentAt(8);
            clicar(c, "Inserir");
            c.modelo.setValueAt("47.51-2-01", 0, 0);
            c.modelo.setValueAt("COMÉRCIO DE INFORMÁTICA", 0, 1);
            FornecedorContaBancaria b = (FornecedorContaBancaria) abas.getComponentAt(9);
            clicar(b, "Inserir");
            b.modelo.setValueAt("341", 0, 0);
            b.modelo.setValueAt("1234", 0, 1);
            b.modelo.setValueAt("5678-9", 0, 2);
            clicar(b, "Salvar");
        });
        // FEBRABAN comes back as an integer although it was typed as text.
        assertArrayEquals(new Object[]{341, "1234", "5678-9"}, acesso.getVector("SELECT FEBRABAN, AGENCIA, CONTA FROM FORNECEDOR_CONTA WHERE ID_FORNECEDOR = 1").get(0));
        naEdt(() -> clicar(cad, "F7-Salvar & Fechar"));
        // F7 is refused while no CNAE is principal, and no CNAE row has been written yet.
        esperarMensagem("selecionar o CNAE principal");
        assertEquals(0, n("SELECT * FROM FORNECEDOR_CNAE"));
        naEdt(() -> {
            ((FornecedorCnae) abas.getComponentAt(8)).modelo.setValueAt(true, 0, 2);
            clicar(cad, "F7-Salvar & Fechar");
        });
        assertArrayEquals(new Object[]{7}, acesso.getVector("SELECT ID_GRUPO FROM FORNECEDOR_GRUPO WHERE ID_FORNECEDOR = 1 AND ID_ORGAO = '020000'").get(0));
        // Dates typed as dd/MM/yyyy are stored as dates and matched here in ISO form.
        assertEquals("CND FEDERAL", acesso.getVector("SELECT DOCUMENTO FROM FORNECEDOR_DOCUMENTO WHERE DT_VALIDADE = '2026-06-30'").get(0)[0]);
        assertEquals("S", acesso.getVector("SELECT BLOQUEIO_EMPENHO FROM FORNECEDOR_PENALIDADE WHERE DT_VENCIMENTO = '2026-12-31'").get(0)[0]);
        assertArrayEquals(new Object[]{"47.51-2-01", "S"}, acesso.getVector("SELECT CNAE, PRINCIPAL FROM FORNECEDOR_CNAE").get(0));
        assertNull(principal.getTela());
    }

    @Test
    public void consultaCnpjNaReceita() throws Exception {
        int porta;
        // Binding port 0 makes the system pick a free port; the socket is closed so the Python
        // process can bind it.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            porta = s.getLocalPort();
        }
        // Requires python3 on the PATH; the script path is resolved from the working directory.
        Process stub = new ProcessBuilder("python3", "stubs/receita_cnpj.py", "--porta", String.valueOf(porta)).start();
        try {
            // The finally block clears this property so other tests do not see it.
            System.setProperty("cnpj.url", "http://127.0.0.1:" + porta + "/cnpj/");
            // Polls up to 50 times every 100 ms, about five seconds; if the port never opens the
            // loop just ends and the lookups fail their assertions.
            for (int i = 0; i < 50 && !aberta(porta); i++) {
                Thread.sleep(100);
            }
            JComponent cnpj = (JComponent) campo(cad, "CPF_CNPJ");
            naEdt(() -> {
                ((JComboBox<?>) campo(cad, "ID_TIPO")).setSelectedIndex(0);
                texto("NOME", "DIGITADO");
                texto("FONE_DDD", "19");
                texto("CPF_CNPJ", "11222333000181");
                // A CNPJ the service knows fills NOME over the text typed before.
                sairDoCampo(cnpj);
                assertEquals("EMPRESA EXEMPLO DO STAND-IN LTDA", ((JTextComponent) campo(cad, "NOME")).getText());
                texto("CPF_CNPJ", "11444777000161"); // depois de um encontrado, um que a consulta não acha
                sairDoCampo(cnpj);
            });
            // A CNPJ the lookup does not find clears NOME, as asserted next.
            esperarMensagem("não encontrado no Cadastro da Receita Federal");
            naEdt(() -> {
                assertEquals("", ((JTextComponent) campo(cad, "NOME")).getText());
                clicar(cad, "F7-Salvar & Fechar");
            });
            // Without an address F7 is refused, so the screen stays open for the next lookup.
            esperarMensagem("necessário digitar um endereço");
            naEdt(() -> {
                texto("CPF_CNPJ", "11222333000181");
                sairDoCampo(cnpj);
                assertEquals("EMPRESA EXEMPLO DO STAND-IN LTDA", ((JTextComponent) campo(cad, "NOME")).getText());
                // CEP comes back with its mask, and two CNAE rows are loaded into tab 8.
                assertEquals("13010-000", ((JTextComponent) campo(cad, "CEP")).getText());
                assertEquals(2, ((FornecedorCnae) cad.getJTabbedPane().getComponentAt(8)).getQtdCnae());
                clicar(cad, "F3-Salvar & Novo");
                preencher(0, "11444777000161", "SEM CONSULTA"); // o novo registro não é o consultado
                clicar(cad, "F7-Salvar & Fechar");
            });
        } finally {
            // Runs even when an assertion inside fails, so the process never outlives the test.
            stub.destroy();
            System.clearProperty("cnpj.url");
        }
        // NUMERO comes back as the integer 120.
        assertArrayEquals(new Object[]{"CAMPINAS", "SP", 120, "RUA DAS FLORES"},
                acesso.getVector("SELECT CIDADE, ESTADO, NUMERO, ENDERECO FROM FORNECEDOR WHERE CPF_CNPJ = '11222333000181'").get(0));
        assertEquals(2, n("SELECT * FROM FORNECEDOR_CNAE WHERE ID_FORNECEDOR = 1"));
        esperarMensagem("código cnae não foi preenchido"); // o novo registro, sem consulta nem CNAE
        assertEquals(1, n("SELECT * FROM FORNECEDOR WHERE ID_FORNECEDOR = 2 AND NOME = 'SEM CONSULTA'"));
        assertEquals(1, n("SELECT * FROM FORNECEDOR_CNAE WHERE CNAE = '47.51-2-01' AND PRINCIPAL = 'S'"));
    }

    /** O usuário deixa o campo (os tratadores de perda de foco da tela; o campo com máscara confirma o texto). */
    private static void sairDoCampo(JComponent c) {
        // Calls every focus listener directly, then commits the formatted text; the cast throws
        // ClassCastException for anything other than a JFormattedTextField.
        for (java.awt.event.FocusListener l : c.getFocusListeners()) {
            l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
        }
        try {
            ((javax.swing.JFormattedTextField) c).commitEdit();
        } catch (java.text.ParseException e) {
            // texto incompleto: fica como está (COMMIT)
        }
    }

    /**
     * True when a TCP connection to the local port succeeds; the socket is closed at once.
     */
    private static boolean aberta(int porta) {
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", porta)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
