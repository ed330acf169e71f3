/*
 * Builds the EMPENHO XML document for the queued commitment notes and stamps each exported note in
 * CONTABIL_EMPENHO. The constructors queue {id_empenho, ano, id_contrato} triples. For each
 * triple, exportarUnico fills the descriptor, reads the note, takes the adjustment code found for
 * its contract, adds an ArrayEmpenho entry and writes the code and ENVIADO_FASE_IV back. XStream
 * then maps the nested classes to prefixed names and the file goes to caminho. Only after that is
 * the connection committed.
 */
package syriria.empenho.xml;

import com.thoughtworks.xstream.XStream;
import componente.Acesso;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import syriria.ajuste.xml.ExportarAjuste;
import syriria.xml.Attribute;
import syriria.xml.Descritor;

/**
 * O documento EMPENHO da Fase IV: as notas de empenho de contratos cujo ajuste já foi enviado, cada uma com o
 * código de ajuste do contrato. Marca os empenhos exportados com esse código e ENVIADO_FASE_IV = 'S'.
 */
public class ExportarEmpenho {

    /** Raiz ns3:Empenho. */
    public static class DocumentoEmpenho {
        private Attribute xmlns_ns1 = new Attribute("urn:syriria:generico");
        private Attribute xmlns_ns2 = new Attribute("urn:syriria:descritor");
        private Attribute xmlns_ns3 = new Attribute("urn:syriria:empenho");
        private Descritor descritor;
        /**
         * Stays empty when no queued note matches, so the file then holds only the descriptor.
         */
        private List<ArrayEmpenho> array = new ArrayList<>();
    }

    /** Uma nota de empenho e o ajuste a que pertence. */
    public static class ArrayEmpenho {
        private String codigoAjuste;
        private Empenho notaEmpenho;
    }

    private final Acesso acesso;
    private final String caminho;
    private final String id_orgao;
    private final int id_exercicio;
    private final List<String[]> empenhos = new ArrayList<>();

    /** Um empenho (id_empenho) do contrato id_contrato. */
    public ExportarEmpenho(Acesso acesso, String caminho, String id_contrato, String id_orgao, int id_exercicio, String id_empenho) {
        this(acesso, caminho, id_contrato, id_orgao, id_exercicio, id_empenho, null);
    }

    /** Os empenhos da lista, cada um {id_empenho, ano, id_contrato}. */
    public ExportarEmpenho(Acesso acesso, String caminho, String id_contrato, String id_orgao, int id_exercicio, String id_empenho, List<String[]> ids_empenhos) {
        this.acesso = acesso;
        this.caminho = caminho;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        // The single note goes first with a null year, and the listed notes follow in list order.
        // A note given both ways is exported twice.
        if (id_empenho != null)
            empenhos.add(new String[]{id_empenho, null, id_contrato});
        if (ids_empenhos != null)
            empenhos.addAll(ids_empenhos);
    }

    public void exportar() throws Exception {
        exportarUnico();
    }

    public void exportarUnico() throws Exception {
        DocumentoEmpenho doc = new DocumentoEmpenho();
        doc.descritor = new Descritor();
        doc.descritor.setAnoExercicio(Util.extrairStr(id_exercicio));
        doc.descritor.setTipoDocumento("EMPENHO");
        doc.descritor.setDataCriacao(Util.parseDateToXML(new Date()));
        try (Statement st = acesso.getEddyConexao().createStatement()) {
            ResultSet rs = st.executeQuery("select ID_TRIBUNAL, ID_SIAFI from CONTABIL_ORGAO where ID_ORGAO = " + Util.quotarStr(id_orgao));
            if (rs.next()) {
                doc.descritor.setEntidade(rs.getString("ID_TRIBUNAL"));
                doc.descritor.setMunicipio(rs.getString("ID_SIAFI"));
            }
            for (String[] emp : empenhos) {
                // With emp[1] = "2024" this gives " and e.ID_EXERCICIO = 2024", spliced in
                // unquoted; a null year adds no condition.
                String ano = emp[1] == null ? "" : " and e.ID_EXERCICIO = " + emp[1];
                // CODIGO_AJUSTE is taken from any note of the organization whose contract shares
                // the first eight characters of ID_CONTRATO and has a non-empty code; first 1
                // keeps one of them. The left join keeps notes without an expense form, with
                // ID_RECURSO then null.
                rs = st.executeQuery("select e.ID_EMPENHO, e.DATA, e.VALOR, e.ID_CONTRATO, f.ID_RECURSO,\n"
                        + " (select first 1 x.CODIGO_AJUSTE from CONTABIL_EMPENHO x where substring(x.ID_CONTRATO from 1 for 8) = substring(e.ID_CONTRATO from 1 for 8)\n"
                        + "   and x.ID_ORGAO = e.ID_ORGAO and x.CODIGO_AJUSTE is not null and x.CODIGO_AJUSTE <> '') as CODIGO_AJUSTE\n"
                        + "from CONTABIL_EMPENHO e left join CONTABIL_FICHA_DESPESA f on f.ID_FICHA = e.ID_FICHA and f.ID_ORGAO = e.ID_ORGAO and f.ID_EXERCICIO = e.ID_EXERCICIO\n"
                        + "where e.TIPO_DESPESA = 'EMO' and e.ID_EMPENHO = " + Util.quotarStr(emp[0]) + ano
                        + " and e.ID_ORGAO = " + Util.quotarStr(id_orgao));
                // A number that matches nothing is skipped, with no entry and no update. When
                // several rows match, only the first is exported.
                if (!rs.next())
                    continue;
                ArrayEmpenho a = new ArrayEmpenho();
                a.codigoAjuste = rs.getString("CODIGO_AJUSTE");
                a.notaEmpenho = new Empenho();
                a.notaEmpenho.setNumNotaEmpenho(rs.getString("ID_EMPENHO"));
                a.notaEmpenho.setNotaEmpenhoDt(Util.parseDateToXML(rs.getDate("DATA")));
                a.notaEmpenho.setNotaEmpenhoValor(Util.parseDoubleToXML(rs.getDouble("VALOR")));
                // A result of 0 leaves FonteRecursos null, so XStream omits that element.
                int recurso = ExportarAjuste.getRecurso(rs.getString("ID_RECURSO"));
                if (recurso != 0)
                    a.notaEmpenho.setFonteRecursos(recurso);
                doc.array.add(a);
                // This runs on the same Statement, which closes rs, so every read from rs must
                // stay above this call. The alias is stripped: " and e.ID_EXERCICIO = 2024"
                // becomes " and ID_EXERCICIO = 2024". With no year, every 'EMO' row of the
                // organization with that number is marked, across all exercises.
                st.executeUpdate("update CONTABIL_EMPENHO set CODIGO_AJUSTE = " + Util.quotarStr(a.codigoAjuste) + ", ENVIADO_FASE_IV = 'S'"
                        + " where TIPO_DESPESA = 'EMO' and ID_EMPENHO = " + Util.quotarStr(emp[0]) + ano.replace("e.", "")
                        + " and ID_ORGAO = " + Util.quotarStr(id_orgao));
            }
        }
        // The aliasField strings name the Java fields and must follow any rename. The ns3 prefix
        // goes to the root and wrapper fields, ns1 to the note's own fields.
        XStream xStream = Descritor.xstream(DocumentoEmpenho.class, "ns3:Empenho");
        xStream.alias("ns3:ArrayEmpenho", ArrayEmpenho.class);
        xStream.aliasField("ns3:CodigoAjuste", ArrayEmpenho.class, "codigoAjuste");
        xStream.aliasField("ns3:NotaEmpenho", ArrayEmpenho.class, "notaEmpenho");
        xStream.aliasField("ns1:NumNotaEmpenho", Empenho.class, "numNotaEmpenho");
        xStream.aliasField("ns1:NotaEmpenhoDt", Empenho.class, "notaEmpenhoDt");
        xStream.aliasField("ns1:NotaEmpenhoValor", Empenho.class, "notaEmpenhoValor");
        xStream.aliasField("ns1:FonteRecursos", Empenho.class, "fonteRecursos");
        Descritor.gravar(xStream, doc, caminho);
        // An exception in any query or in gravar skips this commit.
        acesso.getEddyConexao().commit();
    }
}
