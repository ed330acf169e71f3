package relatorio;

import componente.Acesso;
import componente.Util;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Base dos relatórios (Rpt*): executa o SQL do relatório, preenche /relatorio/{getJrxml()}.jrxml com as linhas e os
 * parâmetros e o mostra no JasperViewer (visualizar) ou o manda à impressora.
 */
public abstract class Relatorio {

    protected final Acesso acesso;
    protected final boolean visualizar;

    protected Relatorio(Acesso acesso, boolean visualizar) {
        this.acesso = acesso;
        this.visualizar = visualizar;
    }

    /** O nome do .jrxml em src/main/resources/relatorio, sem a extensão. */
    protected abstract String getJrxml();

    protected abstract String getSql();

    /** Os parâmetros do relatório; números e datas no formato brasileiro. */
    protected Map<String, Object> getParametros() {
        Map<String, Object> p = new HashMap<>();
        p.put(net.sf.jasperreports.engine.JRParameter.REPORT_LOCALE, new java.util.Locale("pt", "BR"));
        return p;
    }

    /** O .jrxml do relatório, compilado. */
    protected JasperReport modelo() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/relatorio/" + getJrxml() + ".jrxml")) {
            return JasperCompileManager.compileReport(in);
        }
    }

    public JasperPrint gerar() throws Exception {
        JasperReport modelo = modelo();
        try (Statement st = acesso.getEddyConexao().createStatement(); ResultSet rs = st.executeQuery(getSql())) {
            return JasperFillManager.fillReport(modelo, getParametros(), new JRResultSetDataSource(rs));
        }
    }

    public void exibirRelatorio() {
        try {
            JasperPrint impresso = gerar();
            if (visualizar) {
                JasperViewer.viewReport(impresso, false);
            } else {
                JasperPrintManager.printReport(impresso, true);
            }
        } catch (Exception e) {
            Util.erro("Falha ao gerar o relatório.", e);
        }
    }
}
