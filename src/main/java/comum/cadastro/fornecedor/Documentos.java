package comum.cadastro.fornecedor;

import componente.Acesso;
import java.util.Date;

/** Aba "Documentos": os documentos do fornecedor, com número e validade (FORNECEDOR_DOCUMENTO). */
public class Documentos extends GradeFornecedor {

    public Documentos(Acesso acesso, String id_orgao, boolean consulta) {
        super(acesso, id_orgao, consulta, "FORNECEDOR_DOCUMENTO", new String[]{"DOCUMENTO", "NUMERO", "DT_VALIDADE"},
                new String[]{"Documento", "Número", "Validade"}, new Class<?>[]{String.class, String.class, Date.class});
    }
}
