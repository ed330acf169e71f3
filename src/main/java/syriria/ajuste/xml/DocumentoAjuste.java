/*
 * Holds the root of the adjustment document: fixed namespace attributes for the ns1, ns2, ns3 and
 * xsi prefixes, a schema location built from the exercício, a descriptor and the list of
 * ArrayAjuste entries. Only the schema location depends on the constructor argument; the other
 * attributes are fixed at construction.
 */
package syriria.ajuste.xml;

import java.util.List;
import syriria.xml.Attribute;
import syriria.xml.Descritor;

/** O documento AJUSTE (raiz ns3:Ajuste). */
public class DocumentoAjuste {

    // os prefixos ns1/ns2/ns3 precisam estar declarados para o XML ser válido
    private Attribute xmlns_ns1 = new Attribute("urn:syriria:generico");
    private Attribute xmlns_ns2 = new Attribute("urn:syriria:descritor");
    private Attribute xmlns_ns3 = new Attribute("urn:syriria:ajuste");
    /**
     * The XML Schema instance namespace has to be declared for the xsi schemaLocation attribute to
     * be valid.
     */
    private Attribute xmlns_xsi = new Attribute("http://www.w3.org/2001/XMLSchema-instance");
    private Attribute xsi_schemaLocation;
    private Descritor descritor;
    private List<ArrayAjuste> array;

    public DocumentoAjuste(int id_exercicio) {
        // Names a schema file per exercício, so an id_exercicio of N gives "urn:syriria:ajuste
        // Ajuste-N.xsd".
        xsi_schemaLocation = new Attribute("urn:syriria:ajuste Ajuste-" + id_exercicio + ".xsd");
    }

    public void setDescritor(Descritor descritor) {
        this.descritor = descritor;
    }

    public void setArray(List<ArrayAjuste> array) {
        this.array = array;
    }
}
