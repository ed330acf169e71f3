package comum;

import componente.Acesso;
import componente.Util;
import java.util.LinkedHashMap;
import java.util.Map;

/** Consultas das tabelas do SIOPE. */
public class FuncaoSiope {

    private final Acesso acesso;

    public FuncaoSiope(Acesso acesso) {
        this.acesso = acesso;
    }

    /** As classificações de subfunção do SIOPE (CONTABIL_SUBCLA_SIOPE): código → nome, na ordem do código. */
    public Map<String, String> getClassificacaoSubfuncao() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Object[] l : acesso.getVector("SELECT ID_SUBCLA_SIOPE, NOME FROM CONTABIL_SUBCLA_SIOPE ORDER BY ID_SUBCLA_SIOPE")) {
            out.put(Util.extrairStr(l[0]), Util.extrairStr(l[1]));
        }
        return out;
    }
}
