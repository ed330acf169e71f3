/*
 * Integration tests of the 2022 accounting postings, run against the database given by TesteBanco.
 * Before each test the setup empties the ledger tables and seeds plan accounts 1 to 3 and bank
 * account 1. Each test then adds its own events, plan accounts and expense rows, calls one
 * Contabilizacao2022 (or Contabilizacao2021) routine, and checks the rows left in CONTABIL_DIARIO,
 * CONTABIL_RAZAO, CONTABIL_MOVIMENTO_BANCO, CONTABIL_CAIXA or CONTABIL_LANCTO_RECEITA. Every
 * posting comes from receita(), dated 15/03/2022 with lancamento 7 unless a test changes that, so
 * the queries filter on month 3 and ID_LANCTO = 7. Routines that take a connection run inside a
 * novaTransacao that is committed before the checks.
 */
package comum;

import static org.junit.Assert.*;

import comum.Contabilizacao2022.LanctoEscriturar;
import componente.Acesso;
import contabil.TesteBanco;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class Contabilizacao2022Test {

    static final String ORGAO = "020000";
    /**
     * These are the ID_REGPLANO values the setup inserts (1 BANCO, 2 and 3), so expected rows can
     * name accounts by role.
     */
    static final int BANCO = 1, DEBITO = 2, CREDITO = 3;
    Acesso acesso;

    @Before
    public void plano() {
        acesso = TesteBanco.acesso();
        // Runs before every test so counts such as nItens start from empty tables. These deletes
        // are not asserted, unlike sql(), so a failed delete does not stop the setup. Tables
        // outside this list are cleared by the tests that use them.
        for (String t : new String[]{"CONTABIL_DIARIO", "CONTABIL_RAZAO", "CONTABIL_MOVIMENTO_BANCO", "CONTABIL_CAIXA", "CONTABIL_EVENTO",
            "CONTABIL_EVENTO_ITEM", "CONTABIL_PLANO_CONTA", "CONTABIL_CONTA", "CONTABIL_CONTA_PLANO", "CONTABIL_DISPONIBILIDADE_RECURS", "CONTABIL_DESPESA"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (1, '111110100', 'BANCO', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (2, '621100000', 'RECEITA A REALIZAR', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (3, '621200000', 'RECEITA REALIZADA', 2022)");
        // Bank account 1 is linked to plan account 1 for 2022 on the next line, which lets bank
        // postings resolve to BANCO.
        sql("INSERT INTO CONTABIL_CONTA (ID_CONTA, ID_ORGAO, NOME, ID_RECURSO) VALUES (1, '" + ORGAO + "', 'CONTA MOVIMENTO', '01000000')");
        sql("INSERT INTO CONTABIL_CONTA_PLANO (ID_CONTA, ID_ORGAO, ID_EXERCICIO, ID_REGPLANO) VALUES (1, '" + ORGAO + "', 2022, 1)");
    }

    /**
     * Fails the test on any rejected statement, using the database's last message as the failure
     * text.
     */
    void sql(String s) {
        assertTrue(acesso.getUltimaMensagem(), acesso.executarSQL(s));
    }

    /**
     * Creates an event header and one item with its debit and credit plan ids. The regplano
     * argument goes only into the header.
     */
    void evento(int id, String tipo, int debito, int credito, int regplano) {
        sql("INSERT INTO CONTABIL_EVENTO (ID_EVENTO, TIPO_EVENTO, ID_EXERCICIO, ID_REGPLANO) VALUES (" + id + ", '" + tipo + "', 2022, " + regplano + ")");
        sql("INSERT INTO CONTABIL_EVENTO_ITEM (ID_EVENTO, TIPO_EVENTO, ID_DEBITO, ID_CREDITO) VALUES (" + id + ", '" + tipo + "', " + debito + ", " + credito + ")");
    }

    /**
     * Base posting: order 020000, 2022, lancamento 7, bank account 1, value as given. Tests
     * overwrite the fields their routine reads.
     */
    static LanctoEscriturar receita(double valor) {
        LanctoEscriturar l = new LanctoEscriturar();
        l.id_orgao = ORGAO;
        l.id_exercicio = 2022;
        l.data = "15/03/2022";
        l.tipo_evento = "REO";
        l.id_lancto = 7;
        l.id_conta = 1;
        l.valor = valor;
        l.id_receita = "11120101";
        l.id_origem = "REO";
        l.id_aplicacao = "011000000";
        return l;
    }

    /**
     * Copies every public field by name into the 2021 type so both years can be fed the same
     * posting. Fields with no 2021 counterpart are skipped. A field whose type differs would make
     * Field.set throw and fail the test.
     */
    static Contabilizacao2021.LanctoEscriturar para2021(LanctoEscriturar l) throws Exception {
        Contabilizacao2021.LanctoEscriturar l21 = new Contabilizacao2021.LanctoEscriturar();
        for (java.lang.reflect.Field f : LanctoEscriturar.class.getFields()) {
            try {
                Contabilizacao2021.LanctoEscriturar.class.getField(f.getName()).set(l21, f.get(l));
            } catch (NoSuchFieldException e) {
                // campo só de 2022
            }
        }
        return l21;
    }

    /**
     * Ordered by plan id, so when both exist, index 0 is account 2 (DEBITO) and index 1 is account
     * 3 (CREDITO).
     */
    Vector<Object[]> razao() {
        return acesso.getVector("SELECT ID_REGPLANO, VL_DEBITO, VL_CREDITO FROM CONTABIL_RAZAO WHERE MES = 3 ORDER BY ID_REGPLANO");
    }

    @Test
    public void receitaOrcamentariaVaiAoDiarioEAoRazao() throws Exception {
        evento(10, "REO", DEBITO, CREDITO, 0);
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarReceita2013(t, receita(100.0), acesso.getSgbd(), false);
            t.commit();
        }
        Object[] d = acesso.getVector("SELECT ID_DEVEDORA, ID_CREDORA, VALOR, TIPO, MES, ID_LANCTO FROM CONTABIL_DIARIO").get(0);
        // Expects debit 2, credit 3, value 100 and type REO. Month 3 comes from the date
        // 15/03/2022, and 7 is the lancamento id.
        assertArrayEquals(new Object[]{DEBITO, CREDITO, 100.0, "REO", 3, 7}, d);
        Vector<Object[]> r = razao();
        // Account 2 carries only the debit and account 3 only the credit, each 100.
        assertArrayEquals(new Object[]{DEBITO, 100.0, 0.0}, r.get(0));
        assertArrayEquals(new Object[]{CREDITO, 0.0, 100.0}, r.get(1));
    }

    @Test
    public void empenhoVaiAoDiarioEAoRazao() throws Exception {
        evento(20, "EMO", DEBITO, CREDITO, 0);
        LanctoEscriturar l = receita(250.0);
        l.tipo_evento = "EMO";
        // With id_conta -1 the empenho is posted without a bank account.
        l.id_conta = -1;
        l.id_regempenho = 5;
        l.id_despesa = "3390300100";
        Contabilizacao2022.escriturarEmpenho(acesso, l, false);
        assertArrayEquals(new Object[]{DEBITO, CREDITO, 250.0, "EMO"},
                acesso.getVector("SELECT ID_DEVEDORA, ID_CREDORA, VALOR, TIPO FROM CONTABIL_DIARIO WHERE ID_REGEMPENHO = 5").get(0));
        assertArrayEquals(new Object[]{DEBITO, 250.0, 0.0}, razao().get(0));
    }

    @Test
    public void lancamentoEscrituradoERemovidoZeraOSaldo() throws Exception {
        evento(30, "VAR", DEBITO, CREDITO, 9);
        LanctoEscriturar l = receita(80.0);
        l.tipo_evento = "VAR";
        l.evento = "VAR";
        l.id_conta = -1;
        l.id_regplano = 9;
        Contabilizacao2022.escrituracao(acesso, l, false);
        // After posting, exactly one diary row for lancamento 7 debits account 2 with 80.
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_LANCTO = 7 AND ID_DEVEDORA = 2 AND VALOR = 80"));

        Contabilizacao2022.removerEscrituracao(acesso, l, "VAR");
        assertEquals(0, acesso.nItens("CONTABIL_DIARIO", "ID_LANCTO = 7"));
        Vector<Object[]> r = razao();
        // After removal, the ledger is expected to keep 80 debit and 80 credit on each account,
        // netting to zero. The diary rows are gone.
        assertArrayEquals(new Object[]{DEBITO, 80.0, 80.0}, r.get(0));
        assertArrayEquals(new Object[]{CREDITO, 80.0, 80.0}, r.get(1));
    }

    @Test
    public void receitaArrecadadaVaiAoBancoEAoCaixaDoDia() throws Exception {
        sql("DELETE FROM CONTABIL_LANCTO_RECEITA");
        // The day before holds a balance of 1000. The posting's day, 15/03, has no balance yet and
        // must take it as its opening balance.
        sql("INSERT INTO CONTABIL_CAIXA (ID_CAIXA, DATA, ID_ORGAO, ID_EXERCICIO, SALDO_ATUAL) VALUES (1, '2022-03-14', '" + ORGAO + "', 2022, 1000)");
        sql("INSERT INTO CONTABIL_CAIXA (ID_CAIXA, DATA, ID_ORGAO, ID_EXERCICIO) VALUES (2, '2022-03-15', '" + ORGAO + "', 2022)");
        sql("INSERT INTO CONTABIL_LANCTO_RECEITA (ID_LANCTO, DATA, TIPO, ID_ORGAO, ID_EXERCICIO, VALOR, ID_CONTA) VALUES (7, '2022-03-15', 'REO', '" + ORGAO + "', 2022, 100, 1)");
        LanctoEscriturar l = receita(100.0);
        l.mes = 3;
        l.historico = "IPTU";
        Contabilizacao2022.escriturarReceita_inserir(acesso, l);
        // The bank movement expects account 1, kind D, value 100, type REO and competence month 3.
        assertArrayEquals(new Object[]{1, "D", 100.0, "REO", 3},
                acesso.getVector("SELECT ID_CONTA, ESPECIE, VALOR, TIPO, COMPETENCIA FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = 7").get(0));
        // Expected cash day: receipts 100, opening 1000 carried from 14/03, closing 1000 + 100 =
        // 1100.
        assertArrayEquals(new Object[]{100.0, 1000.0, 1100.0},
                acesso.getVector("SELECT VL_RECEITA, SALDO_ANTERIOR, SALDO_ATUAL FROM CONTABIL_CAIXA WHERE ID_CAIXA = 2").get(0));

        Contabilizacao2022.escriturarReceita_remover(acesso, l);
        assertEquals(0, acesso.nItens("CONTABIL_MOVIMENTO_BANCO", "ID_LANCTO = 7"));
    }

    @Test
    public void previsaoDaReceitaEReducaoInvertemAsContas() throws Exception {
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (4, '521110000', 'PREVISAO INICIAL', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (5, '621110000', 'RECEITA A REALIZAR', 2022)");
        // Event 40 debits 4 (initial forecast) and credits 5.
        evento(40, "PRV", 4, 5, 0);
        LanctoEscriturar l = receita(5000.0);
        l.tipo_evento = "PRV";
        l.evento = "PRV";
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.processarPrevisaoReceita2013(t, l, "R", 0, 'I', 2022, ORGAO, acesso.getSgbd());
            l.valor = -1000.0;
            // Second call with type 'A' and value -1000. The expected ledger shows it posted as
            // 1000 on the opposite sides: account 4 debit 5000 credit 1000, account 5 debit 1000
            // credit 5000.
            Contabilizacao2022.processarPrevisaoReceita2013(t, l, "R", 0, 'A', 2022, ORGAO, acesso.getSgbd());
            t.commit();
        }
        Vector<Object[]> r = razao();
        assertArrayEquals(new Object[]{4, 5000.0, 1000.0}, r.get(0));
        assertArrayEquals(new Object[]{5, 1000.0, 5000.0}, r.get(1));
    }

    @Test
    public void reservaDeMaterialTrocaDebitoECredito() throws Exception {
        evento(50, "RES", DEBITO, CREDITO, 0);
        LanctoEscriturar l = receita(60.0);
        l.tipo_evento = "RES";
        l.evento = "RES";
        l.material = true;
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarReserva(t, l, false, acesso.getSgbd());
            t.commit();
        }
        // The event item debits 2 and credits 3. With material set, the diary is expected to debit
        // 3 and credit 2 for 60.
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 3 AND ID_CREDORA = 2 AND VALOR = 60 AND TIPO = 'RES'"));
    }

    /** Crédito adicional pela ocorrência e tipo de crédito; a redução usa o evento de anulação (crédito 1 vira 4). */
    @Test
    public void creditoEReducaoPeloEventoDaOcorrencia() throws Exception {
        sql("INSERT INTO CONTABIL_EVENTO (ID_EVENTO, TIPO_EVENTO, ID_EXERCICIO, ID_OCORRENCIA, ID_CREDITO) VALUES (60, 'CRS', 2022, 1, 1)");
        sql("INSERT INTO CONTABIL_EVENTO_ITEM (ID_EVENTO, TIPO_EVENTO, ID_DEBITO, ID_CREDITO) VALUES (60, 'CRS', 2, 3)");
        sql("INSERT INTO CONTABIL_EVENTO (ID_EVENTO, TIPO_EVENTO, ID_EXERCICIO, ID_OCORRENCIA, ID_CREDITO) VALUES (61, 'CRA', 2022, 1, 4)");
        sql("INSERT INTO CONTABIL_EVENTO_ITEM (ID_EVENTO, TIPO_EVENTO, ID_DEBITO, ID_CREDITO) VALUES (61, 'CRA', 3, 2)");
        LanctoEscriturar l = receita(300.0);
        l.tipo_evento = "CRS";
        l.id_ocorrencia = 1;
        l.id_credito = 1;
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarCredito(t, l, false, acesso.getSgbd());
            l.valor = -100.0;
            // Set back to 1 so the second call starts from credit type 1 whatever the first call
            // left in the posting.
            l.id_credito = 1;
            Contabilizacao2022.escriturarCredito(t, l, false, acesso.getSgbd());
            t.commit();
        }
        Vector<Object[]> r = razao();
        // 300 was posted through event 60 (2 against 3). The -100 reduction was posted through
        // event 61 (3 against 2). So account 2 shows debit 300 credit 100, and account 3 the
        // mirror.
        assertArrayEquals(new Object[]{DEBITO, 300.0, 100.0}, r.get(0));
        assertArrayEquals(new Object[]{CREDITO, 100.0, 300.0}, r.get(1));
    }

    /** Só em 2022 o crédito da ocorrência 3 lança também o ajuste de recurso (CDE) pela disponibilidade. */
    @Test
    public void creditoDaOcorrencia3AjustaORecursoSoEm2022() throws Exception {
        // Maps the expense resource 011000000, which receita() puts in id_aplicacao, to the
        // revenue resource 012000000.
        sql("INSERT INTO CONTABIL_DISPONIBILIDADE_RECURS (ID_RECURSO_DESPESA, ID_RECURSO_RECEITA) VALUES ('011000000', '012000000')");
        sql("INSERT INTO CONTABIL_EVENTO (ID_EVENTO, TIPO_EVENTO, ID_EXERCICIO, ID_OCORRENCIA, ID_CREDITO) VALUES (70, 'CRS', 2022, 3, 1)");
        sql("INSERT INTO CONTABIL_EVENTO_ITEM (ID_EVENTO, TIPO_EVENTO, ID_DEBITO, ID_CREDITO) VALUES (70, 'CRS', 2, 3)");
        evento(71, "CDE", DEBITO, CREDITO, 0);
        LanctoEscriturar l = receita(40.0);
        l.tipo_evento = "CRS";
        l.id_ocorrencia = 3;
        l.id_credito = 1;
        Contabilizacao2021.LanctoEscriturar l21 = para2021(l);
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2021.escriturarCredito(t, l21, false, acesso.getSgbd());
            t.commit();
        }
        // The 2021 routine, given the same posting, must produce no CDE row.
        assertEquals(0, acesso.nItens("CONTABIL_DIARIO", "TIPO = 'CDE'"));
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarCredito(t, l, false, acesso.getSgbd());
            t.commit();
        }
        // The 2022 run must add one CDE row, with the revenue resource first and the expense
        // resource second.
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "TIPO = 'CDE' AND ID_APLICACAO = '012000000' AND ID_APLICACAO2 = '011000000'"));
    }

    /** Evento sem contas no plano ('0'): a liquidação debita a conta do desdobramento e credita a da liquidação. */
    @Test
    public void liquidacaoDebitaAContaDoDesdobramento() throws Exception {
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (8, '0', 'SEM CONTA', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (12, '332110100', 'MATERIAL DE CONSUMO', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (13, '213110100', 'FORNECEDORES', 2022)");
        // Expense 100 has plan account 12 and counterpart 13. Event 80 (next lines) uses the '0'
        // account 8 on both sides, so the diary is expected to take 12 and 13 from here.
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NIVEL, ID_EXERCICIO, ID_REGPLANO, ID_CONTRAPARTIDA) VALUES (100, '3390300100', 6, 2022, 12, 13)");
        evento(80, "LEO", 8, 8, 0);
        LanctoEscriturar l = receita(75.0);
        l.tipo_evento = "LEO";
        l.evento = "LEO";
        l.id_conta = -1;
        l.id_regdespesa = 100;
        l.id_despesa = "3390300100";
        l.aplicacao_liquidacao = 13;
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarLiquidacao(t, l, false, false, acesso.getSgbd());
            t.commit();
        }
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 12 AND ID_CREDORA = 13 AND VALOR = 75 AND TIPO = 'LEO'"));
    }

    /** Disponibilidade por destinação: tipo 2 debita 721110000 e credita 821110000; sem a conta no plano, recusa. */
    @Test
    public void disponibilidadePorDestinacaoERecusaSemConta() throws Exception {
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (14, '721110000', 'CONTROLE DA DISPONIBILIDADE', 2022)");
        LanctoEscriturar l = receita(500.0);
        l.tipo_evento = "DIS";
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.processarDisponibilidade(t, l, '2', 2022, ORGAO, acesso.getSgbd());
            // fail throws AssertionError, which the RuntimeException catch does not take, so a
            // call that succeeds still fails the test. The transaction is closed without commit.
            fail("sem a conta 821110000 no plano");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("821110000"));
        }
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (15, '821110000', 'DISPONIBILIDADE POR DESTINACAO', 2022)");
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.processarDisponibilidade(t, l, '2', 2022, ORGAO, acesso.getSgbd());
            t.commit();
        }
        // With 821110000 now present as 15, type '2' is expected to debit 14 and credit 15 for the
        // full 500.
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 14 AND ID_CREDORA = 15 AND VALOR = 500"));
    }

    /**
     * Inserts a 2022 plan account at level 6, named after its code. It shares the name of the
     * setup method, but takes arguments.
     */
    void plano(int id, String plano) {
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO, NIVEL) VALUES (" + id + ", '" + plano + "', 'CONTA " + plano + "', 2022, 6)");
    }

    /** Evento sem contas ('0'): o pagamento debita a contrapartida da despesa e credita o banco pelo líquido da retenção. */
    @Test
    public void pagamentoCreditaOBancoPeloLiquido() throws Exception {
        // Brings the seeded bank account to level 6, like the accounts added by plano(int,
        // String).
        sql("UPDATE CONTABIL_PLANO_CONTA SET NIVEL = 6 WHERE ID_REGPLANO = 1");
        plano(8, "0");
        plano(13, "213110100");
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NIVEL, ID_EXERCICIO, ID_CONTRAPARTIDA) VALUES (100, '3390300100', 6, 2022, 13)");
        evento(90, "PGO", 8, 8, 0);
        LanctoEscriturar l = receita(150.0);
        l.tipo_evento = "PGO";
        l.evento = "PGO";
        l.id_despesa = "3390300100";
        // Gross 150 with retention 50. The diary is expected to debit counterpart 13 and credit
        // BANCO with the net 100.
        l.vl_retencao = 50.0;
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarPagamento(t, l, false, acesso.getSgbd());
            t.commit();
        }
        assertArrayEquals(new Object[]{13, BANCO, 100.0, "PGO"}, acesso.getVector("SELECT ID_DEVEDORA, ID_CREDORA, VALOR, TIPO FROM CONTABIL_DIARIO").get(0));
    }

    /** O pagamento retira do banco o líquido e lança a receita extra da retenção; a remoção apaga os dois. */
    @Test
    public void pagamentoComRetencaoNoBancoERemocao() throws Exception {
        // These tables are not cleared by the setup, but this test inserts into them or checks
        // them.
        for (String t : new String[]{"CONTABIL_LANCTO_RECEITA", "CONTABIL_RETENCAO", "CONTABIL_PAGAMENTO", "CONTABIL_EMPENHO", "CONTABIL_FICHA_EXTRA", "CONTABIL_LIQUIDACAO"}) {
            sql("DELETE FROM " + t);
        }
        // Marks bank account 1 as a cash account for this case.
        sql("UPDATE CONTABIL_CONTA SET CAIXA = 'S' WHERE ID_CONTA = 1");
        sql("INSERT INTO CONTABIL_CAIXA (ID_CAIXA, DATA, ID_ORGAO, ID_EXERCICIO, SALDO_ATUAL) VALUES (1, '2022-03-14', '" + ORGAO + "', 2022, 1000)");
        sql("INSERT INTO CONTABIL_CAIXA (ID_CAIXA, DATA, ID_ORGAO, ID_EXERCICIO) VALUES (2, '2022-03-15', '" + ORGAO + "', 2022)");
        sql("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, ID_EXERCICIO, ID_ORGAO, TIPO_DESPESA) VALUES (5, 33, 2022, '" + ORGAO + "', 'EMO')");
        sql("INSERT INTO CONTABIL_PAGAMENTO (ID_PAGTO, ID_REGEMPENHO, VALOR, DATA, ANULACAO, ID_CONTA, ID_ORGAO, ID_EXERCICIO) VALUES (7, 5, 150, '2022-03-15', 'N', 1, '" + ORGAO + "', 2022)");
        sql("INSERT INTO CONTABIL_FICHA_EXTRA (ID_EXERCICIO, ID_ORGAO, ID_EXTRA, TIPO_FICHA, ID_FORNECEDOR) VALUES (2022, '" + ORGAO + "', 40, 'E', 9)");
        sql("INSERT INTO CONTABIL_RETENCAO (ID_EXERCICIO, ID_ORGAO, ID_EXTRA, TIPO_FICHA, ID_REGEMPENHO, VALOR) VALUES (2022, '" + ORGAO + "', 40, 'E', 5, 50)");
        LanctoEscriturar l = receita(150.0);
        l.tipo_evento = "PGO";
        l.id_regempenho = 5;
        l.vl_retencao = 50.0;
        l.nguia = "";
        l.historico_banco = "PAGTO EMP. 33";
        Contabilizacao2022.escriturarPagto_inserir(acesso, l);
        // The bank withdrawal is the net: 150 - 50 = 100, kind R.
        assertArrayEquals(new Object[]{1, "R", 100.0, "PGO"},
                acesso.getVector("SELECT ID_CONTA, ESPECIE, VALOR, TIPO FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = 7").get(0));
        // The retention is expected to become an extra revenue of type REE, 50, on extra sheet 40,
        // tied to empenho 5.
        assertArrayEquals(new Object[]{"REE", 50.0, 40, 5},
                acesso.getVector("SELECT TIPO, VALOR, ID_EXTRA, ID_REGEMPENHO FROM CONTABIL_LANCTO_RECEITA").get(0));
        // The day's cash payments carry the gross 150, not the net.
        assertEquals(150.0, acesso.getVector("SELECT VL_PAGTO FROM CONTABIL_CAIXA WHERE ID_CAIXA = 2").get(0)[0]);

        Contabilizacao2022.escriturarPagto_remover(acesso, l);
        assertEquals(0, acesso.nItens("CONTABIL_MOVIMENTO_BANCO", "ID_LANCTO = 7"));
        // Removal must delete both the bank movement and the retention's extra revenue.
        assertEquals(0, acesso.nItens("CONTABIL_LANCTO_RECEITA", "ID_REGEMPENHO = 5"));
    }

    /** Retenção da liquidação em ficha extra: debita a conta creditada na liquidação e credita a conta da ficha. */
    @Test
    public void retencaoDaLiquidacaoCreditaAFichaExtra() throws Exception {
        for (String t : new String[]{"CONTABIL_RETENCAO", "CONTABIL_FICHA_EXTRA", "CONTABIL_EMPENHO"}) {
            sql("DELETE FROM " + t);
        }
        plano(8, "0");
        plano(13, "213110100");
        plano(16, "218910100");
        // Extra sheet 40 points to plan account 16, which the diary is expected to credit.
        sql("INSERT INTO CONTABIL_FICHA_EXTRA (ID_EXERCICIO, ID_ORGAO, ID_EXTRA, TIPO_FICHA, ID_REGPLANO, ID_RECURSO) VALUES (2022, '" + ORGAO + "', 40, 'E', 16, '011000000')");
        sql("INSERT INTO CONTABIL_RETENCAO (ID_EXERCICIO, ID_ORGAO, ID_EXTRA, TIPO_FICHA, ID_REGEMPENHO, ID_LIQUIDACAO, VALOR) VALUES (2022, '" + ORGAO + "', 40, 'E', 5, 7, 20)");
        evento(91, "RET", 8, 8, 0);
        LanctoEscriturar l = receita(75.0);
        l.tipo_evento = "LEO";
        l.evento = "LEO";
        l.id_conta = -1;
        l.vl_retencao = 20.0;
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarRetencao(t, l, 12, 13, 3, acesso.getSgbd(), true);
            t.commit();
        }
        // The posting's value is 75, but the expected row carries the retention 20, debiting 13
        // and crediting 16.
        assertArrayEquals(new Object[]{13, 16, 20.0, "RET"}, acesso.getVector("SELECT ID_DEVEDORA, ID_CREDORA, VALOR, TIPO FROM CONTABIL_DIARIO").get(0));
    }

    /** Transferência entre contas do órgão: retirada e depósito no banco, diário da conta de destino contra a de origem; a remoção apaga tudo. */
    @Test
    public void transferenciaBancariaEntreContas() throws Exception {
        plano(8, "0");
        plano(16, "111110200");
        LanctoEscriturar l = receita(300.0);
        l.tipo_evento = "TRF";
        l.evento = "1";
        l.id_origem = ORGAO;
        l.id_destino = ORGAO;
        l.id_conta_origem = 1;
        // The transfer runs from account 1, plan BANCO, to account 2, plan 16, for the same order.
        l.id_conta_destino = 2;
        l.id_plano_origem = BANCO;
        l.id_plano_destino = 16;
        l.historico = "TRANSFERENCIA";
        evento(92, "TRF", 8, 8, 0);
        Contabilizacao2022.escriturarTransferencia_inserir(acesso, l);
        Contabilizacao2022.escriturarTransferencia(acesso, l, false);
        Vector<Object[]> m = acesso.getVector("SELECT ID_CONTA, ESPECIE, VALOR FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = 7 ORDER BY ID_CONTA");
        // Origin account 1 gets a withdrawal R of 300, and destination account 2 a deposit D of
        // 300.
        assertArrayEquals(new Object[]{1, "R", 300.0}, m.get(0));
        assertArrayEquals(new Object[]{2, "D", 300.0}, m.get(1));
        // The diary debits the destination plan 16 and credits the origin plan 1 (BANCO).
        assertArrayEquals(new Object[]{16, BANCO, 300.0, "TRF"}, acesso.getVector("SELECT ID_DEVEDORA, ID_CREDORA, VALOR, TIPO FROM CONTABIL_DIARIO").get(0));

        Contabilizacao2022.escriturarTransferencia_remover(acesso, l);
        assertEquals(0, acesso.nItens("CONTABIL_MOVIMENTO_BANCO", "ID_LANCTO = 7"));
        assertEquals(0, acesso.nItens("CONTABIL_DIARIO", "ID_LANCTO = 7"));
    }

    /** Fechamento de restos não processados (531200000 contra 531100000, tipo desconhecido recusado) e quitação de convênio (QUF negativa inverte; sem evento, recusa). */
    @Test
    public void fechamentoDeRestosEQuitacaoDeConvenio() throws Exception {
        plano(21, "531200000");
        plano(22, "531100000");
        LanctoEscriturar l = receita(400.0);
        l.tipo_evento = "FRN";
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.processarFechamentoResto(t, l, 'N', 2022, ORGAO, acesso.getSgbd());
            try {
                // Type 'X' must throw, in the same transaction as the valid 'N' call. The later
                // commit must still leave only the one FRN row.
                Contabilizacao2022.processarFechamentoResto(t, l, 'X', 2022, ORGAO, acesso.getSgbd());
                fail("tipo X");
            } catch (RuntimeException e) {
                assertTrue(e.getMessage().contains("Tipo desconhecido"));
            }
            t.commit();
        }
        // Type 'N' is expected to debit 21 (531200000) and credit 22 (531100000) for 400.
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 21 AND ID_CREDORA = 22 AND VALOR = 400 AND TIPO = 'FRN'"));

        LanctoEscriturar q = receita(-90.0);
        q.tipo_evento = "QCO";
        q.evento = "QUF";
        q.historico = "QUITACAO CONVENIO 12";
        q.dt_previsao = new java.util.Date();
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.processarQuitacaoConvenio(t, q, 'N', 2022, ORGAO, acesso.getSgbd());
            fail("sem evento QUF");
        } catch (RuntimeException e) {
            // Before event QUF exists, the call must fail with a message naming it.
            assertTrue(e.getMessage(), e.getMessage().contains("evento : QUF"));
        }
        evento(93, "QUF", DEBITO, CREDITO, 0);
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.processarQuitacaoConvenio(t, q, 'N', 2022, ORGAO, acesso.getSgbd());
            t.commit();
        }
        // Event 93 debits 2 and credits 3. The value -90 is expected to invert that to 3 against 2
        // with a positive 90, keeping the posting's history.
        assertArrayEquals(new Object[]{CREDITO, DEBITO, 90.0, "QUITACAO CONVENIO 12"},
                acesso.getVector("SELECT ID_DEVEDORA, ID_CREDORA, VALOR, HISTORICO FROM CONTABIL_DIARIO WHERE TIPO = 'QCO'").get(0));
    }

    /** Variação pela ficha: conta sem plano no débito usa a da liquidação; em 1º de janeiro vira abertura (ABE, razão no mês 0). */
    @Test
    public void variacaoPelaFichaEAberturaEm1DeJaneiro() throws Exception {
        plano(8, "0");
        plano(12, "332110100");
        sql("INSERT INTO CONTABIL_EVENTO (ID_EVENTO, TIPO_EVENTO, ID_EXERCICIO, ID_FICHA, REQUER_FICHA_EXTRA) VALUES (94, 'VAR', 2022, 61, 'N')");
        // The item debits account 8, whose code is '0'. The expected rows therefore debit the
        // liquidation account 12 set on the posting.
        sql("INSERT INTO CONTABIL_EVENTO_ITEM (ID_EVENTO, TIPO_EVENTO, ID_DEBITO, ID_CREDITO) VALUES (94, 'VAR', 8, 3)");
        LanctoEscriturar l = receita(35.0);
        l.tipo_evento = "VAR";
        l.evento = "VAR";
        l.id_ficha_variacao = 61;
        l.aplicacao_liquidacao = 12;
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarVariacao(t, l, false, acesso.getSgbd());
            // The same posting redated to 1 January. The second call is expected to record it as
            // ABE rather than VAR.
            l.data = "01/01/2022";
            Contabilizacao2022.escriturarVariacao(t, l, false, acesso.getSgbd());
            t.commit();
        }
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 12 AND ID_CREDORA = 3 AND VALOR = 35 AND TIPO = 'VAR' AND MES = 3"));
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 12 AND ID_CREDORA = 3 AND TIPO = 'ABE'"));
        // The opening posting goes to ledger month 0, separate from the month-3 VAR movement.
        assertEquals(1, acesso.nItens("CONTABIL_RAZAO", "ID_REGPLANO = 12 AND VL_DEBITO = 35 AND MES = 0"));
    }

    /** Liquidação de material de consumo com baixa: além da liquidação, lança o estoque (115610100) contra a conta de consumo. */
    @Test
    public void liquidacaoComBaixaDeEstoque() throws Exception {
        plano(8, "0");
        plano(12, "331110100");
        plano(13, "213110100");
        plano(17, "115610100");
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NIVEL, ID_EXERCICIO, ID_REGPLANO, ID_CONTRAPARTIDA) VALUES (100, '3390300100', 6, 2022, 12, 13)");
        evento(95, "LEO", 8, 8, 0);
        LanctoEscriturar l = receita(75.0);
        l.tipo_evento = "LEO";
        l.evento = "LEO";
        l.id_conta = -1;
        l.id_regdespesa = 100;
        l.id_despesa = "3390300100";
        l.aplicacao_liquidacao = 13;
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            // The last flag is true here and false in the plain liquidation test. The expected
            // extra row is the only difference between them.
            Contabilizacao2022.escriturarLiquidacao(t, l, false, true, acesso.getSgbd());
            t.commit();
        }
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 12 AND ID_CREDORA = 13 AND VALOR = 75"));
        // Besides 12 against 13, stock 17 is debited against the consumption account 12 for the
        // same 75.
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 17 AND ID_CREDORA = 12 AND VALOR = 75 AND TIPO = 'LEO'"));
    }

    /** Adiantamento: o valor gasto (pago mais a devolução) debita a conta do adiantado e credita a da liquidação. */
    @Test
    public void adiantamentoGastoLancaOValorUtilizado() throws Exception {
        plano(8, "0");
        plano(18, "113110100");
        evento(96, "ADU", 8, CREDITO, 0);
        LanctoEscriturar l = receita(100.0);
        l.tipo_evento = "ADU";
        l.evento = "PGO";
        l.id_regplano = 18;
        l.aplicacao_liquidacao = 13;
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            // -30 is the refund. The amount used is 100 + (-30) = 70, debited to id_regplano 18
            // and credited to aplicacao_liquidacao 13.
            Contabilizacao2022.adiantamentoGasto(t, l, -30.0, acesso.getSgbd());
            t.commit();
        }
        assertArrayEquals(new Object[]{18, 13, 70.0, "ADIANTAMENTO - VALOR UTILIZADO"},
                acesso.getVector("SELECT ID_DEVEDORA, ID_CREDORA, VALOR, HISTORICO FROM CONTABIL_DIARIO").get(0));
    }

    /** O concomitante de contrato: 2021 o aciona na anulação de pagamento (PRA); 2022 não, e sim no evento LPA. */
    @Test
    public void concomitanteDeContratoPraSoEm2021() throws Exception {
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, NIVEL, ID_EXERCICIO, ID_CONTRATACAO) VALUES (100, '3390300100', 6, 2022, 1)");
        evento(97, "CTB", DEBITO, CREDITO, 0);
        LanctoEscriturar l = receita(55.0);
        l.tipo_evento = "PRA";
        l.evento = "PRA";
        l.id_despesa = "3390300100";
        l.id_rubrica = "X";
        l.id_contrato = "12/2022";
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.concomitante(t, l, false, acesso.getSgbd());
            t.commit();
        }
        // With PRA, the 2022 routine must post nothing.
        assertEquals(0, acesso.nItens("CONTABIL_DIARIO", "1 = 1"));
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2021.concomitante(t, para2021(l), false, acesso.getSgbd());
            l.evento = "LPA";
            // The 2021 routine with PRA, then the 2022 routine with event LPA, are each expected
            // to add one row.
            Contabilizacao2022.concomitante(t, l, false, acesso.getSgbd());
            t.commit();
        }
        // Both rows keep type PRA from tipo_evento. They debit 3 and credit 2, the reverse of
        // event 97's item.
        assertEquals(2, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 3 AND ID_CREDORA = 2 AND VALOR = 55 AND TIPO = 'PRA'"));
    }
}
