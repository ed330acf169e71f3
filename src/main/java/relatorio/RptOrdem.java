package relatorio;

import componente.Acesso;
import java.awt.Component;
import java.util.Map;

/**
 * A ordem de fornecimento impressa: o SQL de CompraCad.imprimirCompra (cabeçalho da OF, fornecedor, ficha e itens),
 * lido pela posição das colunas, que repetem nomes; o rodapé configurado sai ao pé da página.
 */
public class RptOrdem extends Relatorio {

    private final String sql;
    private final int exercicio;
    private final String login;
    private final String rodape;

    // os demais argumentos escolhem modelos de impressão (condição de pagamento, segundo modelo, prazo) que o layout único não distingue
    public RptOrdem(Acesso acesso, boolean b, String sql, int exercicio, String orgao, String login, String rodape, Component dono,
            boolean utilizarCondPgto, boolean b2, boolean modelo2OF, boolean prazoPgto) {
        super(acesso, true);
        this.sql = sql;
        this.exercicio = exercicio;
        this.login = login;
        this.rodape = rodape;
    }

    /** O relatório é gerado sem janela de progresso (o único chamador pede false). */
    public void setExibirProgresso(boolean exibirProgresso) {
    }

    @Override
    protected String getJrxml() {
        return "RptOrdem";
    }

    @Override
    protected String getSql() {
        return sql;
    }

    @Override
    protected Map<String, Object> getParametros() {
        Map<String, Object> p = super.getParametros();
        p.put("EXERCICIO", exercicio);
        p.put("OPERADOR", login);
        p.put("RODAPE", rodape);
        return p;
    }
}
