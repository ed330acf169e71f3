package syriria.xml;

import com.thoughtworks.xstream.converters.SingleValueConverter;

/** Escreve um Attribute como o texto de um atributo XML. */
public class AttributeConverter implements SingleValueConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == Attribute.class;
    }

    @Override
    public String toString(Object obj) {
        return obj == null ? null : obj.toString();
    }

    @Override
    public Object fromString(String str) {
        return new Attribute(str);
    }
}
