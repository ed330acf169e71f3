package comum;

/** Funções de negócio que as telas compartilham (saldos, cotas, consultas e cadastros auxiliares). */
public class Funcao {
    /** O primeiro valor da consulta na conexão dada, ou null. */
    private static Object primeiroValor(java.sql.Connection c, String sql) {
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e.getMessage() + "\n" + sql, e);
        }
    }

    /** O código (ID_PLANO) da conta do plano ID_REGPLANO no exercício, ou "". */
    public static String getPlanoConta(componente.EddyConnection c, int id_regplano, int exercicio) {
        return componente.Util.extrairStr(primeiroValor(c, "SELECT ID_PLANO FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO = " + id_regplano
                + " AND ID_EXERCICIO = " + exercicio));
    }

    /** O ID_REGPLANO da conta de código id_plano no exercício, ou -1. */
    public static int getIdPlanoConta(componente.EddyConnection c, String id_plano, int exercicio) {
        Object id = primeiroValor(c, "SELECT ID_REGPLANO FROM CONTABIL_PLANO_CONTA WHERE ID_PLANO = "
                + componente.Util.quotarStr(id_plano) + " AND ID_EXERCICIO = " + exercicio);
        return id == null ? -1 : componente.Util.extrairInteiro(id);
    }

    public static int getIdPlanoConta(componente.Acesso acesso, String id_plano, int exercicio) {
        return getIdPlanoConta(acesso.getEddyConexao(), id_plano, exercicio);
    }

    public static String getNomeConta(componente.EddyConnection c, int id_regplano) {
        return componente.Util.extrairStr(primeiroValor(c, "SELECT NOME FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO = " + id_regplano));
    }

    /** A contrapartida de restos a pagar (ID_CONTRAPARTIDA_RESTO) do desdobramento da despesa no exercício. */
    public static int getContaResto(componente.EddyConnection c, String id_despesa, int exercicio) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_CONTRAPARTIDA_RESTO FROM CONTABIL_DESPESA WHERE ID_DESPESA = "
                + componente.Util.quotarStr(id_despesa) + " AND ID_EXERCICIO = " + exercicio));
    }

    /** A conta (ID_REGPLANO) da ficha extra-orçamentária. */
    public static int getIdPlanoExtra(componente.EddyConnection c, int id_extra, int exercicio, String orgao) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_REGPLANO FROM CONTABIL_FICHA_EXTRA WHERE ID_EXTRA = " + id_extra
                + " AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao)));
    }

    /** As contas (ID_PLANO) do plano do exercício com a conta corrente dada. */
    public static java.util.List<String> getContasContaCorrente(componente.EddyConnection c, String contaCorrente, int exercicio) {
        java.util.List<String> contas = new java.util.ArrayList<>();
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery("SELECT ID_PLANO FROM CONTABIL_PLANO_CONTA WHERE CONTA_CORRENTE = "
                + componente.Util.quotarStr(contaCorrente) + " AND ID_EXERCICIO = " + exercicio + " ORDER BY ID_PLANO")) {
            while (rs.next()) {
                contas.add(rs.getString(1));
            }
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
        return contas;
    }

    /** Se a aplicação pede o lançamento concomitante de domicílio bancário (CONTABIL_RECURSO.DOMICILIO_BANCARIO, 'S' quando vazio). */
    public static boolean acionarConcomitanteDomicilio(componente.EddyConnection c, String id_aplicacao) {
        return "S".equals(primeiroValor(c, "SELECT COALESCE(DOMICILIO_BANCARIO, 'S') FROM CONTABIL_RECURSO WHERE ID_RECURSO = "
                + componente.Util.quotarStr(id_aplicacao)));
    }

    public static int getIdContratacaoPeloContrato(componente.EddyConnection c, String id_contrato, String id_orgao) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_CONTRATACAO FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = "
                + componente.Util.quotarStr(id_contrato) + " AND ID_ORGAO = " + componente.Util.quotarStr(id_orgao)));
    }

    /** O tipo de contratação do desdobramento de subelemento (CONTABIL_DESPESA.ID_CONTRATACAO). */
    public static int getIdContratacaoPeloDesdobramento(componente.EddyConnection c, String id_despesa, int exercicio) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_CONTRATACAO FROM CONTABIL_DESPESA WHERE ID_DESPESA = "
                + componente.Util.quotarStr(id_despesa) + " AND ID_EXERCICIO = " + exercicio));
    }

    public static int getIdFornecedorContrato(componente.EddyConnection c, String id_contrato) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_FORNECEDOR FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = "
                + componente.Util.quotarStr(id_contrato)));
    }

    /** O número do empenho (ID_EMPENHO) do registro de empenho. */
    public static int getIdEmpenhoPeloRegempenho(componente.EddyConnection c, int id_regempenho) throws java.sql.SQLException {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_EMPENHO FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = " + id_regempenho));
    }

    /** O número do empenho do pagamento. */
    public static int getIdEmpenhoPeloPagto(componente.EddyConnection c, int id_pagto) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT E.ID_EMPENHO FROM CONTABIL_PAGAMENTO P JOIN CONTABIL_EMPENHO E"
                + " ON E.ID_REGEMPENHO = P.ID_REGEMPENHO WHERE P.ID_PAGTO = " + id_pagto));
    }

    /** O valor do pagamento. */
    public static double getVlPago(componente.EddyConnection c, int id_pagto) {
        return componente.Util.extrairDouble(primeiroValor(c, "SELECT VALOR FROM CONTABIL_PAGAMENTO WHERE ID_PAGTO = " + id_pagto));
    }
}
