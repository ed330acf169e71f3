package eddydata.sql;

import java.util.ArrayList;
import java.util.List;

/** Conjunto de valores SQL para IN: toString() dá "(a, b)". */
public class Conjunto {

    private final List<String> elementos = new ArrayList<>();

    public void addElemento(String elemento) {
        elementos.add(elemento);
    }

    public int size() {
        return elementos.size();
    }

    @Override
    public String toString() {
        return "(" + String.join(", ", elementos) + ")";
    }
}
