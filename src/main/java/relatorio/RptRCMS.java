/*
 * Prints a requisition from a query built by the caller, adding the exercício, orgão, footer,
 * user, signer, title and message as parameters. The base class runs the query and fills the
 * template. emitirRelatorio always shows the result in the viewer, while exibirRelatorio still
 * respects visualizar.
 */
package relatorio;

import componente.Acesso;
import componente.Util;
import java.util.Map;
import net.sf.jasperreports.view.JasperViewer;

/** A requisição (RCMS) impressa: cabeçalho, ficha, itens, assinatura; o SQL (RCMS e seus itens) vem de RCMSCad. */
public class RptRCMS extends Relatorio {

    private final String sql;
    private final int exercicio;
    private final String orgao;
    private final String rodape;
    private final String usuario;
    private final String assinatura;
    private final String cargo;
    private final String mensagem;

    public RptRCMS(Acesso acesso, boolean visualizar, String sql, int exercicio, String orgao, String rodape, String usuario,
            boolean usarFichaDespesa, String assinatura, String cargo, String mensagem, boolean prazoPgto, boolean b) {
        super(acesso, visualizar);
        this.sql = sql;
        this.exercicio = exercicio;
        this.orgao = orgao;
        this.rodape = rodape;
        this.usuario = usuario;
        this.assinatura = assinatura;
        this.cargo = cargo;
        this.mensagem = mensagem;
    }

    @Override
    protected String getJrxml() {
        return "RptRCMS";
    }

    @Override
    protected String getSql() {
        return sql;
    }

    @Override
    protected Map<String, Object> getParametros() {
        // Every entry is stored as given, so a null assinatura, cargo or mensagem reaches the
        // template as null.
        Map<String, Object> p = super.getParametros();
        p.put("EXERCICIO", exercicio);
        p.put("ORGAO", orgao);
        p.put("RODAPE", rodape);
        p.put("USUARIO", usuario);
        p.put("ASSINATURA", assinatura);
        p.put("CARGO", cargo);
        p.put("MENSAGEM", mensagem);
        return p;
    }

    /** Emite a RCMS no visualizador, de onde é impressa. */
    public void emitirRelatorio() {
        // Opens the viewer even when visualizar is false; any failure while compiling, querying or
        // filling goes to Util.erro instead of the caller.
        try {
            // Passing false means closing the viewer window does not end the application.
            JasperViewer.viewReport(gerar(), false);
        } catch (Exception e) {
            Util.erro("Falha ao emitir a RCMS.", e);
        }
    }
}
