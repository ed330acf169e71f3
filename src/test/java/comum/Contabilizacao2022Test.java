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
    static final int BANCO = 1, DEBITO = 2, CREDITO = 3;
    Acesso acesso;

    @Before
    public void plano() {
        acesso = TesteBanco.acesso();
        for (String t : new String[]{"CONTABIL_DIARIO", "CONTABIL_RAZAO", "CONTABIL_MOVIMENTO_BANCO", "CONTABIL_CAIXA", "CONTABIL_EVENTO",
            "CONTABIL_EVENTO_ITEM", "CONTABIL_PLANO_CONTA", "CONTABIL_CONTA", "CONTABIL_CONTA_PLANO", "CONTABIL_DISPONIBILIDADE_RECURS", "CONTABIL_DESPESA"}) {
            acesso.executarSQL("DELETE FROM " + t);
        }
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (1, '111110100', 'BANCO', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (2, '621100000', 'RECEITA A REALIZAR', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (3, '621200000', 'RECEITA REALIZADA', 2022)");
        sql("INSERT INTO CONTABIL_CONTA (ID_CONTA, ID_ORGAO, NOME, ID_RECURSO) VALUES (1, '" + ORGAO + "', 'CONTA MOVIMENTO', '01000000')");
        sql("INSERT INTO CONTABIL_CONTA_PLANO (ID_CONTA, ID_ORGAO, ID_EXERCICIO, ID_REGPLANO) VALUES (1, '" + ORGAO + "', 2022, 1)");
    }

    void sql(String s) {
        assertTrue(acesso.getUltimaMensagem(), acesso.executarSQL(s));
    }

    void evento(int id, String tipo, int debito, int credito, int regplano) {
        sql("INSERT INTO CONTABIL_EVENTO (ID_EVENTO, TIPO_EVENTO, ID_EXERCICIO, ID_REGPLANO) VALUES (" + id + ", '" + tipo + "', 2022, " + regplano + ")");
        sql("INSERT INTO CONTABIL_EVENTO_ITEM (ID_EVENTO, TIPO_EVENTO, ID_DEBITO, ID_CREDITO) VALUES (" + id + ", '" + tipo + "', " + debito + ", " + credito + ")");
    }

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
        assertArrayEquals(new Object[]{DEBITO, CREDITO, 100.0, "REO", 3, 7}, d);
        Vector<Object[]> r = razao();
        assertArrayEquals(new Object[]{DEBITO, 100.0, 0.0}, r.get(0));
        assertArrayEquals(new Object[]{CREDITO, 0.0, 100.0}, r.get(1));
    }

    @Test
    public void empenhoVaiAoDiarioEAoRazao() throws Exception {
        evento(20, "EMO", DEBITO, CREDITO, 0);
        LanctoEscriturar l = receita(250.0);
        l.tipo_evento = "EMO";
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
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_LANCTO = 7 AND ID_DEVEDORA = 2 AND VALOR = 80"));

        Contabilizacao2022.removerEscrituracao(acesso, l, "VAR");
        assertEquals(0, acesso.nItens("CONTABIL_DIARIO", "ID_LANCTO = 7"));
        Vector<Object[]> r = razao();
        assertArrayEquals(new Object[]{DEBITO, 80.0, 80.0}, r.get(0));
        assertArrayEquals(new Object[]{CREDITO, 80.0, 80.0}, r.get(1));
    }

    @Test
    public void receitaArrecadadaVaiAoBancoEAoCaixaDoDia() throws Exception {
        sql("DELETE FROM CONTABIL_LANCTO_RECEITA");
        sql("INSERT INTO CONTABIL_CAIXA (ID_CAIXA, DATA, ID_ORGAO, ID_EXERCICIO, SALDO_ATUAL) VALUES (1, '2022-03-14', '" + ORGAO + "', 2022, 1000)");
        sql("INSERT INTO CONTABIL_CAIXA (ID_CAIXA, DATA, ID_ORGAO, ID_EXERCICIO) VALUES (2, '2022-03-15', '" + ORGAO + "', 2022)");
        sql("INSERT INTO CONTABIL_LANCTO_RECEITA (ID_LANCTO, DATA, TIPO, ID_ORGAO, ID_EXERCICIO, VALOR, ID_CONTA) VALUES (7, '2022-03-15', 'REO', '" + ORGAO + "', 2022, 100, 1)");
        LanctoEscriturar l = receita(100.0);
        l.mes = 3;
        l.historico = "IPTU";
        Contabilizacao2022.escriturarReceita_inserir(acesso, l);
        assertArrayEquals(new Object[]{1, "D", 100.0, "REO", 3},
                acesso.getVector("SELECT ID_CONTA, ESPECIE, VALOR, TIPO, COMPETENCIA FROM CONTABIL_MOVIMENTO_BANCO WHERE ID_LANCTO = 7").get(0));
        assertArrayEquals(new Object[]{100.0, 1000.0, 1100.0},
                acesso.getVector("SELECT VL_RECEITA, SALDO_ANTERIOR, SALDO_ATUAL FROM CONTABIL_CAIXA WHERE ID_CAIXA = 2").get(0));

        Contabilizacao2022.escriturarReceita_remover(acesso, l);
        assertEquals(0, acesso.nItens("CONTABIL_MOVIMENTO_BANCO", "ID_LANCTO = 7"));
    }

    @Test
    public void previsaoDaReceitaEReducaoInvertemAsContas() throws Exception {
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (4, '521110000', 'PREVISAO INICIAL', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (5, '621110000', 'RECEITA A REALIZAR', 2022)");
        evento(40, "PRV", 4, 5, 0);
        LanctoEscriturar l = receita(5000.0);
        l.tipo_evento = "PRV";
        l.evento = "PRV";
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.processarPrevisaoReceita2013(t, l, "R", 0, 'I', 2022, ORGAO, acesso.getSgbd());
            l.valor = -1000.0;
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
            l.id_credito = 1;
            Contabilizacao2022.escriturarCredito(t, l, false, acesso.getSgbd());
            t.commit();
        }
        Vector<Object[]> r = razao();
        assertArrayEquals(new Object[]{DEBITO, 300.0, 100.0}, r.get(0));
        assertArrayEquals(new Object[]{CREDITO, 100.0, 300.0}, r.get(1));
    }

    /** Só em 2022 o crédito da ocorrência 3 lança também o ajuste de recurso (CDE) pela disponibilidade. */
    @Test
    public void creditoDaOcorrencia3AjustaORecursoSoEm2022() throws Exception {
        sql("INSERT INTO CONTABIL_DISPONIBILIDADE_RECURS (ID_RECURSO_DESPESA, ID_RECURSO_RECEITA) VALUES ('011000000', '012000000')");
        sql("INSERT INTO CONTABIL_EVENTO (ID_EVENTO, TIPO_EVENTO, ID_EXERCICIO, ID_OCORRENCIA, ID_CREDITO) VALUES (70, 'CRS', 2022, 3, 1)");
        sql("INSERT INTO CONTABIL_EVENTO_ITEM (ID_EVENTO, TIPO_EVENTO, ID_DEBITO, ID_CREDITO) VALUES (70, 'CRS', 2, 3)");
        evento(71, "CDE", DEBITO, CREDITO, 0);
        LanctoEscriturar l = receita(40.0);
        l.tipo_evento = "CRS";
        l.id_ocorrencia = 3;
        l.id_credito = 1;
        Contabilizacao2021.LanctoEscriturar l21 = new Contabilizacao2021.LanctoEscriturar();
        for (java.lang.reflect.Field f : LanctoEscriturar.class.getFields()) {
            try {
                Contabilizacao2021.LanctoEscriturar.class.getField(f.getName()).set(l21, f.get(l));
            } catch (NoSuchFieldException e) {
                // campo só de 2022
            }
        }
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2021.escriturarCredito(t, l21, false, acesso.getSgbd());
            t.commit();
        }
        assertEquals(0, acesso.nItens("CONTABIL_DIARIO", "TIPO = 'CDE'"));
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.escriturarCredito(t, l, false, acesso.getSgbd());
            t.commit();
        }
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "TIPO = 'CDE' AND ID_APLICACAO = '012000000' AND ID_APLICACAO2 = '011000000'"));
    }

    /** Evento sem contas no plano ('0'): a liquidação debita a conta do desdobramento e credita a da liquidação. */
    @Test
    public void liquidacaoDebitaAContaDoDesdobramento() throws Exception {
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (8, '0', 'SEM CONTA', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (12, '332110100', 'MATERIAL DE CONSUMO', 2022)");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (13, '213110100', 'FORNECEDORES', 2022)");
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
            fail("sem a conta 821110000 no plano");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("821110000"));
        }
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_PLANO, NOME, ID_EXERCICIO) VALUES (15, '821110000', 'DISPONIBILIDADE POR DESTINACAO', 2022)");
        try (componente.EddyConnection t = acesso.novaTransacao()) {
            Contabilizacao2022.processarDisponibilidade(t, l, '2', 2022, ORGAO, acesso.getSgbd());
            t.commit();
        }
        assertEquals(1, acesso.nItens("CONTABIL_DIARIO", "ID_DEVEDORA = 14 AND ID_CREDORA = 15 AND VALOR = 500"));
    }
}
