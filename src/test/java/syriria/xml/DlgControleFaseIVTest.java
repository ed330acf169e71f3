/*
 * Runs the Controle Fase IV dialog end to end. Each test seeds empenhos that link to contracts,
 * purchases and processes, drives the type combo, the table and the buttons, and then checks the
 * exported XML, the pending-item messages and the database columns. abrir empties every table the
 * tests touch and opens the dialog through Principal. Tests follow one of two paths: exportar
 * writes the XML to a temp file and parses it back, while verificar opens an edit window, which
 * janela then finds among the showing frames. In these tests combo index 1 lists processes, 2
 * contract adjustments, 3 direct purchases and 4 empenhos with an adjustment already sent.
 */
package syriria.xml;

import static contabil.TesteBanco.*;
import static org.junit.Assert.*;

import componente.Acesso;
import contabil.Principal;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

public class DlgControleFaseIVTest {

    private Acesso acesso;
    private Principal principal;

    @Before
    public void abrir() {
        acesso = acesso();
        // Whole tables are emptied, not ID ranges, so the listings hold only the rows each test
        // inserts; the row indexes and row counts asserted later depend on that.
        for (String t : new String[]{"CONTABIL_EMPENHO", "CONTABIL_CONTRATO", "FORNECEDOR", "COMPRA", "COMPRA_SYRIRIA", "LICITACAO_PROCESSO",
            "LICITACAO_MODALIDADE", "CONTABIL_ORGAO", "COMPRA_PARAMETRO", "AJUSTE_EMPENHO", "AJUSTE_EMPENHO_CONTRATANTE", "CONTABIL_CONTRATO_RESP"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        // This organ's ID_TRIBUNAL is the value processoSemDadosDePrestacaoFicaForaENomeado reads
        // back as ns2:Entidade.
        acesso.executarSQL("INSERT INTO CONTABIL_ORGAO (ID_ORGAO, ID_TRIBUNAL, ID_SIAFI) VALUES ('020000', '123', '6291')");
        acesso.executarSQL("INSERT INTO LICITACAO_MODALIDADE (ID_MODALIDADE, NOME) VALUES (1, 'CONVITE')");
        acesso.executarSQL("INSERT INTO LICITACAO_MODALIDADE (ID_MODALIDADE, NOME) VALUES (5, 'DISPENSA')");
        acesso.executarSQL("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (1, '020000', 'Papelaria Central')");
        limparMensagens();
        naEdt(() -> {
            principal = new Principal(acesso, "020000", 2026, "ADMIN");
            menu(principal, "Controle Fase IV");
        });
    }

    /**
     * Inserts one empenho for supplier 1 in the organ seeded by abrir, with a fixed type, value
     * and date. String links go through q, while compra is concatenated directly, so a null
     * Integer becomes the text null, which SQL reads as NULL.
     */
    private void empenho(int reg, int id, String contrato, int modalidade, Integer compra, String processo, String codigo) {
        acesso.executarSQL("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, ID_EXERCICIO, TIPO_DESPESA, ID_ORGAO, ID_FORNECEDOR, VALOR, DATA,"
                + " ID_CONTRATO, ID_MODALIDADE, ID_COMPRA, ID_PROCESSO, CODIGO_AJUSTE) VALUES (" + reg + ", " + id + ", 2026, 'EMO', '020000', 1, 1500.5,"
                + " '2026-03-10', " + q(contrato) + ", " + modalidade + ", " + compra + ", " + q(processo) + ", " + q(codigo) + ")");
    }

    /**
     * Wraps the value in quotes for SQL concatenation, or returns the NULL keyword when it is
     * null.
     */
    private static String q(String s) {
        return s == null ? "NULL" : "'" + s + "'";
    }

    /** Escolhe o tipo no combo, marca as linhas e exporta para um arquivo novo; devolve o XML gerado. */
    private Document exportar(int tipo, int... linhas) throws Exception {
        DlgControleFaseIV tela = (DlgControleFaseIV) principal.getTela();
        // A new temp file for each call keeps one export from being read as another's output;
        // deleteOnExit removes it when the JVM ends.
        File arquivo = File.createTempFile("faseiv", ".xml");
        arquivo.deleteOnExit();
        // The type is chosen in its own naEdt call before the table is touched, so the rows marked
        // below belong to the listing of that type.
        naEdt(() -> achar(tela, JComboBox.class).setSelectedIndex(tipo));
        naEdt(() -> {
            JTable tabela = achar(tela, JTable.class);
            for (int l : linhas) {
                // Column 0 holds the mark, and each value in linhas is a model row; for example
                // exportar(2, 0, 1) marks the first two rows.
                tabela.getModel().setValueAt(true, l, 0);
            }
            caminho(tela).setText(arquivo.getPath());
            clicar(tela, "Exportar");
        });
        esperarMensagem("Arquivo gerado!");
        // The default factory is not namespace aware, so elements are matched by their prefixed
        // names, such as ns1:NumNotaEmpenho, in every getElementsByTagName call.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(arquivo);
    }

    private static JTextField caminho(DlgControleFaseIV tela) {
        // Breadth-first walk of the component tree: children are appended while the list is being
        // iterated, so nested containers are visited in turn. Class equality skips subclasses of
        // JTextField, so only a plain text field is returned.
        List<Component> cs = new ArrayList<>();
        for (Component c : tela.getComponents()) {
            cs.add(c);
        }
        for (int i = 0; i < cs.size(); i++) {
            if (cs.get(i).getClass() == JTextField.class) {
                return (JTextField) cs.get(i);
            }
            if (cs.get(i) instanceof java.awt.Container) {
                for (Component c : ((java.awt.Container) cs.get(i)).getComponents()) {
                    cs.add(c);
                }
            }
        }
        // Reached only when no plain JTextField exists anywhere under the dialog.
        throw new AssertionError("sem caminho");
    }

    @Test
    public void exportaEmpenhoDeContratoComAjusteEnviado() throws Exception {
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO (ID_CONTRATO, ID_ORGAO, ID_FORNECEDOR, OBJETO) VALUES ('00012026', '020000', 1, 'Papel')");
        empenho(1, 10, "00012026", 1, null, null, "2026000000001");
        // The update has no WHERE clause, but only empenho 10 exists at this point, so empenho 11,
        // inserted afterwards, starts unsent and without a code.
        acesso.executarSQL("UPDATE CONTABIL_EMPENHO SET ENVIADO_FASE_IV = 'S'");
        empenho(2, 11, "00012026", 1, null, null, null);
        // Ficha 901 is recreated because CONTABIL_FICHA_DESPESA is not in the cleanup list, and it
        // is attached only to empenho 11, whose source the first assertion reads.
        acesso.executarSQL("DELETE FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = 901");
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_RECURSO) VALUES (901, 2026, '020000', '010000000')");
        acesso.executarSQL("UPDATE CONTABIL_EMPENHO SET ID_FICHA = 901 WHERE ID_EMPENHO = 11");
        // Marking type 4, row 0 should export only empenho 11, as a single ArrayEmpenho carrying
        // the adjustment code of empenho 10 from the same contract. Afterwards empenho 11 holds
        // that code and is flagged as sent.
        Document xml = exportar(4, 0);
        assertEquals("1", xml.getElementsByTagName("ns1:FonteRecursos").item(0).getTextContent()); // a fonte, como no XML do ajuste
        assertEquals("11", xml.getElementsByTagName("ns1:NumNotaEmpenho").item(0).getTextContent());
        assertEquals(1, xml.getElementsByTagName("ns3:ArrayEmpenho").getLength());
        assertEquals("2026000000001", xml.getElementsByTagName("ns3:CodigoAjuste").item(0).getTextContent());
        assertArrayEquals(new Object[]{"2026000000001", "S"},
                acesso.getVector("SELECT CODIGO_AJUSTE, ENVIADO_FASE_IV FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = 11").get(0));
    }

    /** Empenho 30 de um contrato com todos os dados do ajuste; empenho 31 sem contrato nem ajuste (pendente). */
    private void ajusteCompletoEPendente() {
        acesso.executarSQL("UPDATE FORNECEDOR SET ID_TIPO = 1, CPF_CNPJ = '11.222.333/0001-81'");
        acesso.executarSQL("INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_PROCESSO, ID_EXERCICIO, ID_MODALIDADE, ID_ORGAO, PARTICIPANTE, CODIGO_SYRIRIA)"
                + " VALUES ('15/2026', '15', 2026, 1, '020000', 'N', 'LIC2026X15')");
        acesso.executarSQL("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO) VALUES (7, 2026, '020000')");
        // The ficha is deleted first because abrir does not clear this table.
        acesso.executarSQL("DELETE FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = 901");
        acesso.executarSQL("INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO) VALUES (901, 2026, '020000')");
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO (ID_CONTRATO, ID_ORGAO, ID_FORNECEDOR, OBJETO, VALOR, DT_INICIO, DT_TERMINO, ID_PROCESSO,"
                + " ID_LICITACAO, ID_MODALIDADE, DT_VIGENCIA, DT_VIGENCIA_TERMINO, QUANTIDADE, UNIDADE_MEDIDA, VEICULO_PUBLICACAO, POSSUI_GESTOR,"
                + " EXIGENCIA_GARANTIA, EXIGENCIA_PENAL, ELEMENTO_ECONOMICO, CLAUSULA_FINANCEIRA) VALUES ('00022026', '020000', 1, 'Papel A4', 3000,"
                + " '2026-03-01', '2026-12-31', '15/2026', '15', 1, '2026-03-01', '2026-12-31', 10, 'CX', 'Não', 'Não', 'Não', 'Não', '33903016',"
                + " 'Pagamento em 30 dias')");
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO_RESP (ID_CONTRATO, ID_ORGAO, TIPO, NOME, CPF, EMAIL_PROFISSIONAL, ASSINOU_CONTRATO)"
                + " VALUES ('00022026', '020000', 'CE', 'Ana Prefeita', '529.982.247-25', 'ana@prefeitura.sp.gov.br', 'S')");
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO_RESP (ID_CONTRATO, ID_ORGAO, TIPO, NOME, CPF, EMAIL_PROFISSIONAL, ASSINOU_CONTRATO)"
                + " VALUES ('00022026', '020000', 'CO', 'Beto Fornecedor', '111.444.777-35', 'beto@papelaria.com.br', 'S')");
        empenho(1, 30, "00022026", 1, 7, "15/2026", null);
        // Runs before empenho 31 is inserted, so only empenho 30 gets ficha 901.
        acesso.executarSQL("UPDATE CONTABIL_EMPENHO SET ID_FICHA = 901");
        // Empenho 31 shares purchase 7 but has no contract or process, which leaves it as the
        // pending one.
        empenho(2, 31, null, 1, 7, null, null);
    }

    @Test
    public void exportaAjusteDeContratoGravaOCodigoENomeiaOEmpenhoPendente() throws Exception {
        ajusteCompletoEPendente();
        // Both rows are marked, but only empenho 30 goes into the XML; empenho 31 is named in the
        // pending message instead.
        Document xml = exportar(2, 0, 1);
        esperarMensagem("Os seguintes empenhos estão pendentes:\n31/2026");
        assertEquals(1, xml.getElementsByTagName("ns3:Contrato").getLength());
        assertEquals("00022026", xml.getElementsByTagName("ns3:NumContrato").item(0).getTextContent());
        assertEquals("LIC2026X15", xml.getElementsByTagName("ns3:CodigoLicitacao").item(0).getTextContent());
        assertEquals("30", xml.getElementsByTagName("ns1:NumNotaEmpenho").item(0).getTextContent());
        String codigo = xml.getElementsByTagName("ns3:CodigoAjuste").item(0).getTextContent();
        // The generated code must be the exercise digits followed by nine more digits, the same
        // shape as the code seeded in the first test.
        assertTrue(codigo, codigo.matches("2026\\d{9}"));
        assertArrayEquals(new Object[]{codigo, "S"}, acesso.getVector("SELECT CODIGO_AJUSTE, ENVIADO_FASE_IV FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = 30").get(0));
        // The pending empenho is left untouched, with no code and no sent flag.
        assertArrayEquals(new Object[]{null, null}, acesso.getVector("SELECT CODIGO_AJUSTE, ENVIADO_FASE_IV FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = 31").get(0));
    }

    @Test
    public void filtraEMostraSomentePendentesOuCompletos() {
        ajusteCompletoEPendente();
        DlgControleFaseIV tela = (DlgControleFaseIV) principal.getTela();
        naEdt(() -> achar(tela, JComboBox.class).setSelectedIndex(2));
        // The table is looked up once, and the assertions after each naEdt block read this same
        // instance after the filters have run.
        JTable tabela = achar(tela, JTable.class);
        naEdt(() -> {
            ((JTextField) campo(tela, "ID_EMPENHO")).setText("31");
            // Filtering by empenho 31 leaves a single row.
            clicar(tela, "Filtrar");
        });
        assertEquals(1, tabela.getRowCount());
        naEdt(() -> {
            ((JTextField) campo(tela, "ID_EMPENHO")).setText("");
            clicar(tela, "Filtrar");
            // With the ID filter cleared, the pending toggle leaves only empenho 31, and column 1
            // shows the number and exercise.
            clicar(tela, "Mostrar somente pendentes");
        });
        assertEquals(1, tabela.getRowCount());
        assertEquals("31/2026", tabela.getModel().getValueAt(0, 1));
        naEdt(() -> {
            // Filtrar and then the completos toggle should leave only empenho 30.
            clicar(tela, "Filtrar");
            clicar(tela, "Mostrar somente completos");
        });
        assertEquals(1, tabela.getRowCount());
        assertEquals("30/2026", tabela.getModel().getValueAt(0, 1));
    }

    /** A janela que o Verificar Informações abriu, ou o conteúdo de uma, da classe dada. */
    private static java.awt.Container janela(Class<?> tipo) {
        // Frame.getFrames returns every frame the application created, not only the visible ones,
        // so isShowing is checked. The first match wins, either the frame itself or a JFrame's
        // content pane, which covers screens built as panels.
        for (java.awt.Frame f : java.awt.Frame.getFrames()) {
            if (f.isShowing() && tipo.isInstance(f)) {
                return f;
            }
            if (f.isShowing() && f instanceof javax.swing.JFrame && tipo.isInstance(((javax.swing.JFrame) f).getContentPane())) {
                return ((javax.swing.JFrame) f).getContentPane();
            }
        }
        throw new AssertionError("sem janela " + tipo.getSimpleName());
    }

    @Test
    public void verificarGravaAPrestacaoDeContasDoProcesso() {
        acesso.executarSQL("INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_PROCESSO, ID_EXERCICIO, ID_MODALIDADE, ID_ORGAO, PARTICIPANTE, OBJETO)"
                + " VALUES ('15/2026', '15', 2026, 1, '020000', 'N', 'Papel')");
        DlgControleFaseIV tela = (DlgControleFaseIV) principal.getTela();
        // Index 1 lists processes, and the single process seeded here is row 0.
        naEdt(() -> achar(tela, JComboBox.class).setSelectedIndex(1));
        naEdt(() -> {
            achar(tela, JTable.class).setRowSelectionInterval(0, 0);
            clicar(tela, "Verificar Informações");
        });
        java.awt.Container cad = janela(comum.licitacao.PrestacaoContaCad.class);
        naEdt(() -> {
            ((JTextField) campo(cad, "CODIGO_SYRIRIA")).setText("LIC2026X15");
            ((JTextField) campo(cad, "JUSTIFICATIVA")).setText("Reposição do estoque");
            clicar(cad, "Salvar");
        });
        esperarMensagem("Dados gravados.");
        // OBJETO keeps its seeded value, so the save wrote the two edited fields without clearing
        // it.
        assertArrayEquals(new Object[]{"LIC2026X15", "Reposição do estoque", "Papel"},
                acesso.getVector("SELECT CODIGO_SYRIRIA, JUSTIFICATIVA, OBJETO FROM LICITACAO_PROCESSO WHERE ID_PROCESSO = '15'").get(0));
        // The window is closed so that janela, which returns the first showing match, cannot find
        // it in a later test.
        naEdt(() -> clicar(cad, "Fechar"));
    }

    @Test
    public void verificarIncluiOContratanteDoAjusteSemContrato() {
        // This empenho has no contract, purchase or process, so its adjustment has no contract
        // data to draw on.
        empenho(2, 31, null, 1, null, null, null);
        DlgControleFaseIV tela = (DlgControleFaseIV) principal.getTela();
        naEdt(() -> achar(tela, JComboBox.class).setSelectedIndex(2));
        naEdt(() -> {
            achar(tela, JTable.class).setRowSelectionInterval(0, 0);
            clicar(tela, "Verificar Informações");
        });
        java.awt.Container cad = janela(comum.cadastro.AjusteEmpenhoCad.class);
        naEdt(() -> {
            ((JTextField) campo(cad, "CPF")).setText("529.982.247-25");
            ((JTextField) campo(cad, "NOME")).setText("Ana Prefeita");
            ((JTextField) campo(cad, "EMAIL_PROFISSIONAL")).setText("ana@prefeitura.sp.gov.br");
            ((JTextField) campo(cad, "ASSINOU_CONTRATO")).setText("S");
            clicar(cad, "Incluir Contratante");
        });
        // ID_EMPENHO in the contractor table is 2, the reg value passed to empenho, not the
        // empenho number 31.
        assertEquals(1, acesso.nItens("AJUSTE_EMPENHO", "ID_EMPENHO = 31 AND EXERCICIO_EMPENHO = 2026"));
        assertArrayEquals(new Object[]{2, "Ana Prefeita", "S"},
                acesso.getVector("SELECT ID_EMPENHO, NOME, ASSINOU_CONTRATO FROM AJUSTE_EMPENHO_CONTRATANTE").get(0));
        ((java.awt.Window) cad).dispose();
    }

    @Test
    public void contratacaoDiretaExportaACompraComCodigoENomeiaAPendente() throws Exception {
        acesso.executarSQL("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO) VALUES (7, 2026, '020000')");
        acesso.executarSQL("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO) VALUES (8, 2026, '020000')");
        // Only purchase 7 has a syriria code, so empenho 20 is exported while empenho 21, on
        // purchase 8, is named as pending.
        acesso.executarSQL("INSERT INTO COMPRA_SYRIRIA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, CODIGO_SYRIRIA) VALUES (7, 2026, '020000', 'CD2026X7')");
        empenho(1, 20, null, 5, 7, null, null);
        empenho(2, 21, null, 5, 8, null, null);
        Document xml = exportar(3, 0, 1);
        esperarMensagem("Os seguintes empenhos estão pendentes:\n21/2026");
        assertEquals(1, xml.getElementsByTagName("ns3:Contratacao").getLength());
        assertEquals("CD2026X7", xml.getElementsByTagName("ns3:CodigoLicitacao").item(0).getTextContent());
    }

    @Test
    public void processoSemDadosDePrestacaoFicaForaENomeado() throws Exception {
        acesso.executarSQL("INSERT INTO LICITACAO_PROCESSO (PROCESSO, ID_PROCESSO, ID_EXERCICIO, ID_MODALIDADE, ID_ORGAO, PARTICIPANTE, OBJETO)"
                + " VALUES ('15/2026', '15', 2026, 1, '020000', 'N', 'Papel')");
        // The process has no code or justification, so no Licitacao element is written, yet the
        // header still carries the organ's tribunal id.
        Document xml = exportar(1, 0);
        esperarMensagem("Os seguintes processos estão pendentes:\n15/2026");
        assertEquals(0, xml.getElementsByTagName("ns3:Licitacao").getLength());
        assertEquals("123", xml.getElementsByTagName("ns2:Entidade").item(0).getTextContent());
    }

    /** Marca a linha 0 da listagem do tipo dado e pede Verificar Informações. */
    private void verificar(int tipo) {
        DlgControleFaseIV tela = (DlgControleFaseIV) principal.getTela();
        naEdt(() -> achar(tela, JComboBox.class).setSelectedIndex(tipo));
        naEdt(() -> {
            achar(tela, JTable.class).setRowSelectionInterval(0, 0);
            clicar(tela, "Verificar Informações");
        });
    }

    @Test
    public void verificarAlteraOContratoDoAjusteEACompraDireta() {
        acesso.executarSQL("INSERT INTO CONTABIL_CONTRATO (ID_CONTRATO, ID_ORGAO, ID_FORNECEDOR, OBJETO, DT_INICIO, DT_TERMINO) VALUES ('00032026', '020000', 1,"
                + " 'Papel', '2026-03-01', '2026-12-31')");
        // The type 2 listing should show empenho 40 as row 0, and verifying it opens the
        // contract's edit window.
        empenho(1, 40, "00032026", 1, null, null, null);
        verificar(2);
        java.awt.Container contrato = janela(comum.cadastro.ContratoCad.class);
        naEdt(() -> {
            ((JTextField) campo(contrato, "OBJETO")).setText("Papel sulfite A4");
            clicar(contrato, "Salvar & Fechar");
        });
        // The edited object is read back from the contract row after Salvar & Fechar.
        assertEquals("Papel sulfite A4", acesso.getVector("SELECT OBJETO FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = '00032026'").get(0)[0]);

        acesso.executarSQL("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO) VALUES (7, 2026, '020000')");
        // Empenho 41 has modality 5 on purchase 7, which has no COMPRA_SYRIRIA row yet, and it is
        // expected as row 0 of the type 3 listing.
        empenho(2, 41, null, 5, 7, null, null);
        verificar(3);
        java.awt.Container compra = janela(comum.compra.CompraSyriria.class);
        naEdt(() -> {
            ((JTextField) campo(compra, "CODIGO_SYRIRIA")).setText("CD2026X7");
            clicar(compra, "Salvar");
        });
        // Saving in the purchase window creates the COMPRA_SYRIRIA row with the typed code.
        assertArrayEquals(new Object[]{7, "CD2026X7"}, acesso.getVector("SELECT ID_COMPRA, CODIGO_SYRIRIA FROM COMPRA_SYRIRIA").get(0));
    }
}
