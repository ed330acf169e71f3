package relatorio;

import componente.Acesso;
import componente.Util;
import java.awt.Dialog;

/**
 * Extrato conciliado (DlgConciliacaoBanco, "Conciliação bancária"): os movimentos do período em CONTABIL_MOVIMENTO_BANCO
 * na ordem dada (números das colunas: 1 DATA, 2 ID_CONTA, 7 ESPECIE, 8 DOCUMENTO, 10 VALOR), com o leiaute e os saldos
 * de RptConciliacaoBanco. id_conta: a conta escolhida, ou -1 as contas com movimentação.
 */
public class RptConciliacaoBancoCompensado extends RptConciliacaoBanco {

    public RptConciliacaoBancoCompensado(Dialog dono, Acesso acesso, boolean visualizar, String ord, String titulo,
            String subtitulo, boolean mensal, String data1, String data2, int mes, int id_conta, String orgao,
            int exercicio, String entidade, String rodape, String usuario) {
        super(dono, acesso, visualizar, sql(ord, mensal, data1, data2, mes, id_conta, orgao, exercicio), titulo, subtitulo,
                mensal, data1, data2, mes, false, id_conta, orgao, exercicio, entidade, rodape, usuario, false, null, false);
    }

    private static String sql(String ord, boolean mensal, String data1, String data2, int mes, int id_conta, String orgao, int exercicio) {
        return "SELECT M.DATA, C.ID_CONTA, B.NOME||' '||C.NOME AS NOME, C.NUMERO||' '||C.DIGITO_CONTA AS NUMERO,\n"
                + "R.ID_RECURSO, R.NOME, M.ESPECIE, M.DOCUMENTO, M.HISTORICO, M.VALOR\n"
                + "FROM CONTABIL_MOVIMENTO_BANCO M\n"
                + "INNER JOIN CONTABIL_CONTA C ON C.ID_CONTA = M.ID_CONTA AND C.ID_ORGAO = M.ID_ORGAO\n"
                + "LEFT JOIN CONTABIL_BANCO B ON B.ID_BANCO = C.ID_BANCO\n"
                + "LEFT JOIN CONTABIL_RECURSO R ON R.ID_RECURSO = C.ID_RECURSO\n"
                + "WHERE M.ID_ORGAO = " + Util.quotarStr(orgao) + " AND M.ID_EXERCICIO = " + exercicio + " AND M.TRANSF_ANTERIOR = 'N'\n"
                + (mensal ? "AND EXTRACT(MONTH FROM M.DATA) = " + mes : "AND M.DATA BETWEEN " + data1 + " AND " + data2) + "\n"
                + (id_conta > 0 ? "AND C.ID_CONTA = " + id_conta : "AND C.CAIXA <> 'S'")
                + ord;
    }
}
