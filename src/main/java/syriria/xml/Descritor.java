/*
 * Holds the shared header of a Syriria document and builds the XStream mapping around it. xstream
 * maps a document class that holds a descritor field and an array field, and gravar writes
 * whatever that XStream produces.
 */
package syriria.xml;

/** Cabeçalho comum dos documentos Syriria. Os campos estão na ordem do XML. */
public class Descritor {

    private String anoExercicio;
    private String tipoDocumento;
    private String entidade;
    private String municipio;
    private String dataCriacao;

    public void setAnoExercicio(String anoExercicio) {
        this.anoExercicio = anoExercicio;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setDataCriacao(String dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    /** Um XStream para o documento de raiz dada: prefixos ns1..ns3, o Descritor e o array implícito do documento. */
    public static com.thoughtworks.xstream.XStream xstream(Class<?> documento, String raiz) {
        com.thoughtworks.xstream.XStream x = new com.thoughtworks.xstream.XStream();
        x.alias(raiz, documento);
        for (String a : new String[]{"ns1", "ns2", "ns3"}) {
            // Java field names cannot contain a colon, so the document class must declare fields
            // named xmlns_ns1..xmlns_ns3, and the alias renames them to xmlns:nsN on output.
            x.useAttributeFor(documento, "xmlns_" + a);
            x.aliasAttribute(documento, "xmlns_" + a, "xmlns:" + a);
        }
        x.aliasField("ns3:Descritor", documento, "descritor");
        // The elements of the document's array field are written directly under the root, with no
        // wrapping element.
        x.addImplicitCollection(documento, "array");
        x.aliasField("ns2:AnoExercicio", Descritor.class, "anoExercicio");
        x.aliasField("ns2:TipoDocumento", Descritor.class, "tipoDocumento");
        x.aliasField("ns2:Entidade", Descritor.class, "entidade");
        x.aliasField("ns2:Municipio", Descritor.class, "municipio");
        x.aliasField("ns2:DataCriacaoXML", Descritor.class, "dataCriacao");
        x.registerConverter(new AttributeConverter());
        return x;
    }

    /** Grava o documento em ISO-8859-1, com a declaração XML. */
    public static void gravar(com.thoughtworks.xstream.XStream x, Object documento, String caminho) throws java.io.IOException {
        try (java.io.FileOutputStream gravar = new java.io.FileOutputStream(caminho)) {
            // XStream's toXML emits no declaration, so it is prepended here, and the bytes are
            // encoded to match the declared ISO-8859-1.
            gravar.write(("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + x.toXML(documento)).getBytes("ISO-8859-1"));
        }
    }
}
