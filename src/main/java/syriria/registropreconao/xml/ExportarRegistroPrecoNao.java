/*
 * Writes the LICITACAO XML document listing the processes whose numbers are given. exportar fills
 * the descriptor from the exercise, the current date and the CONTABIL_ORGAO row. It reads each
 * matching LICITACAO_PROCESSO row, with its modality name, into a Licitacao entry, then aliases
 * the classes to ns3 element names and writes the file to caminho. The database is only read, and
 * nothing is committed.
 */
package syriria.registropreconao.xml;

import com.thoughtworks.xstream.XStream;
import componente.Acesso;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import syriria.xml.Attribute;
import syriria.xml.Descritor;

/** O documento de licitações sem registro de preço (Registro Preço Não) dos processos dados, de LICITACAO_PROCESSO. */
public class ExportarRegistroPrecoNao {

    /** Raiz ns3:RegistroPrecoNao. */
    public static class DocumentoRegistroPrecoNao {
        private Attribute xmlns_ns1 = new Attribute("urn:syriria:generico");
        private Attribute xmlns_ns2 = new Attribute("urn:syriria:descritor");
        private Attribute xmlns_ns3 = new Attribute("urn:syriria:licitacao");
        private Descritor descritor;
        /**
         * Filled in PROCESSO order by the query; stays empty when processos is blank or nothing
         * matches.
         */
        private List<Licitacao> array = new ArrayList<>();
    }

    /** Um processo licitatório. */
    public static class Licitacao {
        private String codigoLicitacao;
        private String numeroProcesso;
        private String anoProcesso;
        private String modalidade;
        private String objeto;
        private String homologacaoDt;
    }

    private final Acesso acesso;
    private final String caminho;
    private final String processos;
    private final String id_orgao;
    private final int id_exercicio;
    private final boolean arquivoUnico;

    /** processos: os números entre aspas, separados por vírgula ('1/2024','2/2024'). */
    public ExportarRegistroPrecoNao(Acesso acesso, String caminho, String processos, String id_orgao, int id_exercicio, boolean arquivoUnico) {
        this.acesso = acesso;
        this.caminho = caminho;
        this.processos = processos;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.arquivoUnico = arquivoUnico;
    }

    public void exportar() throws Exception {
        DocumentoRegistroPrecoNao doc = new DocumentoRegistroPrecoNao();
        doc.descritor = new Descritor();
        doc.descritor.setAnoExercicio(Util.extrairStr(id_exercicio));
        doc.descritor.setTipoDocumento("LICITACAO");
        doc.descritor.setDataCriacao(Util.parseDateToXML(new Date()));
        try (Statement st = acesso.getEddyConexao().createStatement()) {
            ResultSet rs = st.executeQuery("select ID_TRIBUNAL, ID_SIAFI from CONTABIL_ORGAO where ID_ORGAO = " + Util.quotarStr(id_orgao));
            if (rs.next()) {
                doc.descritor.setEntidade(rs.getString("ID_TRIBUNAL"));
                doc.descritor.setMunicipio(rs.getString("ID_SIAFI"));
            }
            // A blank string skips the query and yields a document with only the descriptor; a
            // null string throws here.
            if (!processos.trim().isEmpty()) {
                // The list is spliced into the IN clause as given, so it must already carry its
                // quotes and commas. The inner join drops any process whose ID_MODALIDADE has no
                // LICITACAO_MODALIDADE row.
                rs = st.executeQuery("select p.CODIGO_SYRIRIA, p.PROCESSO, p.ID_EXERCICIO, m.NOME, p.OBJETO, p.DT_HOMOLOGACAO\n"
                        + "from LICITACAO_PROCESSO p inner join LICITACAO_MODALIDADE m on m.ID_MODALIDADE = p.ID_MODALIDADE\n"
                        + "where p.PROCESSO in (" + processos + ") and p.ID_ORGAO = " + Util.quotarStr(id_orgao) + " order by p.PROCESSO");
                while (rs.next()) {
                    Licitacao l = new Licitacao();
                    // Columns are read by position, 1 to 6 in select order, so changing the select
                    // list means renumbering these reads.
                    l.codigoLicitacao = rs.getString(1);
                    l.numeroProcesso = rs.getString(2);
                    // AnoProcesso is the process's own ID_EXERCICIO, which may differ from the
                    // descriptor's exercise.
                    l.anoProcesso = rs.getString(3);
                    l.modalidade = rs.getString(4);
                    l.objeto = rs.getString(5);
                    // A null DT_HOMOLOGACAO stays null, so XStream leaves out HomologacaoDt for
                    // that process.
                    l.homologacaoDt = rs.getDate(6) == null ? null : Util.parseDateToXML(rs.getDate(6));
                    doc.array.add(l);
                }
            }
        }
        // Each aliasField names a Licitacao field by its Java name, so these strings must follow
        // any rename.
        XStream xStream = Descritor.xstream(DocumentoRegistroPrecoNao.class, "ns3:RegistroPrecoNao");
        xStream.alias("ns3:Licitacao", Licitacao.class);
        xStream.aliasField("ns3:CodigoLicitacao", Licitacao.class, "codigoLicitacao");
        xStream.aliasField("ns3:NumeroProcesso", Licitacao.class, "numeroProcesso");
        xStream.aliasField("ns3:AnoProcesso", Licitacao.class, "anoProcesso");
        xStream.aliasField("ns3:Modalidade", Licitacao.class, "modalidade");
        xStream.aliasField("ns3:Objeto", Licitacao.class, "objeto");
        xStream.aliasField("ns3:HomologacaoDt", Licitacao.class, "homologacaoDt");
        Descritor.gravar(xStream, doc, caminho);
    }
}
