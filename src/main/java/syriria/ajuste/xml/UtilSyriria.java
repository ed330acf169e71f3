package syriria.ajuste.xml;

import componente.Util;

/** Validações dos documentos Syriria. */
public class UtilSyriria {

    /** Se o texto (com ou sem máscara) é um CPF ou CNPJ válido. */
    public static boolean validarCpfCnpj(String doc) {
        return doc != null && Util.cgcValido(doc);
    }
}
