package syriria.xml;

/** Valor de um atributo do elemento raiz (namespaces e schemaLocation), escrito por AttributeConverter. */
public class Attribute {

    private final String valor;

    public Attribute(String valor) {
        this.valor = valor;
    }

    @Override
    public String toString() {
        return valor;
    }
}
