/*
 * Writes the CONTRATACAO DIRETA XML document with one entry per given code. exportarUnico fills
 * the descriptor from the exercise, the current date and CONTABIL_ORGAO. For each code it looks up
 * one LICITACAO_PROCESSO row of the organization to fill the process number, modality and object.
 * It then aliases the classes to ns3 names and writes the file to caminho, reading the database
 * without committing.
 */
package syriria.rpncontratacaodireta.xml;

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

/**
 * O documento de contratações diretas (dispensa/inexigibilidade) pelos códigos Syriria dados: o processo de
 * LICITACAO_PROCESSO com esse código, ou só o código (compra direta, de COMPRA_SYRIRIA).
 */
public class ExportarRPNContratacaoDireta {

    /** Raiz ns3:ContratacaoDireta. */
    public static class DocumentoContratacaoDireta {
        private Attribute xmlns_ns1 = new Attribute("urn:syriria:generico");
        private Attribute xmlns_ns2 = new Attribute("urn:syriria:descritor");
        private Attribute xmlns_ns3 = new Attribute("urn:syriria:contratacaodireta");
        private Descritor descritor;
        private List<Contratacao> array = new ArrayList<>();
    }

    /** Uma contratação direta. */
    public static class Contratacao {
        private String codigoLicitacao;
        private String numeroProcesso;
        private String modalidade;
        private String objeto;
    }

    private final Acesso acesso;
    private final String caminho;
    /**
     * Must not be null, since the loop dereferences it. Order is kept in the document, a
     * duplicated code yields two identical entries, and an empty list yields only the descriptor.
     */
    private final List<String> codigos;
    private final String id_orgao;
    private final int id_exercicio;

    public ExportarRPNContratacaoDireta(Acesso acesso, String caminho, List<String> codigos, String id_orgao, int id_exercicio) {
        this.acesso = acesso;
        this.caminho = caminho;
        this.codigos = codigos;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
    }

    public void exportarUnico() throws Exception {
        DocumentoContratacaoDireta doc = new DocumentoContratacaoDireta();
        doc.descritor = new Descritor();
        doc.descritor.setAnoExercicio(Util.extrairStr(id_exercicio));
        doc.descritor.setTipoDocumento("CONTRATACAO DIRETA");
        doc.descritor.setDataCriacao(Util.parseDateToXML(new Date()));
        try (Statement st = acesso.getEddyConexao().createStatement()) {
            ResultSet rs = st.executeQuery("select ID_TRIBUNAL, ID_SIAFI from CONTABIL_ORGAO where ID_ORGAO = " + Util.quotarStr(id_orgao));
            if (rs.next()) {
                doc.descritor.setEntidade(rs.getString("ID_TRIBUNAL"));
                doc.descritor.setMunicipio(rs.getString("ID_SIAFI"));
            }
            for (String codigo : codigos) {
                Contratacao c = new Contratacao();
                // The entry is added whether or not a process is found, so every code appears in
                // the output.
                c.codigoLicitacao = codigo;
                // first 1 picks a single process when several of the organization share the code.
                // Because of the inner join, a process without a LICITACAO_MODALIDADE row counts
                // as not found.
                rs = st.executeQuery("select first 1 p.PROCESSO, m.NOME, p.OBJETO from LICITACAO_PROCESSO p\n"
                        + "inner join LICITACAO_MODALIDADE m on m.ID_MODALIDADE = p.ID_MODALIDADE\n"
                        + "where p.CODIGO_SYRIRIA = " + Util.quotarStr(codigo) + " and p.ID_ORGAO = " + Util.quotarStr(id_orgao));
                // When no row comes back, number, modality and object stay null and XStream omits
                // them, leaving only CodigoLicitacao.
                if (rs.next()) {
                    c.numeroProcesso = rs.getString(1);
                    c.modalidade = rs.getString(2);
                    c.objeto = rs.getString(3);
                }
                doc.array.add(c);
            }
        }
        // The aliases refer to Contratacao fields by their Java names and must follow any rename.
        XStream xStream = Descritor.xstream(DocumentoContratacaoDireta.class, "ns3:ContratacaoDireta");
        xStream.alias("ns3:Contratacao", Contratacao.class);
        xStream.aliasField("ns3:CodigoLicitacao", Contratacao.class, "codigoLicitacao");
        xStream.aliasField("ns3:NumeroProcesso", Contratacao.class, "numeroProcesso");
        xStream.aliasField("ns3:Modalidade", Contratacao.class, "modalidade");
        xStream.aliasField("ns3:Objeto", Contratacao.class, "objeto");
        Descritor.gravar(xStream, doc, caminho);
    }
}
