package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.CampoValor;

/** Aba "Grupos de atividades": os grupos de material (ESTOQUE_GRUPO) que o fornecedor atende (FORNECEDOR_GRUPO). */
public class GruposAtividade extends GradeFornecedor {

    public GruposAtividade(Acesso acesso, String id_orgao, boolean consulta) {
        super(acesso, id_orgao, consulta, "FORNECEDOR_GRUPO", new String[]{"ID_GRUPO"}, new String[]{"Grupo"},
                new Class<?>[]{CampoValor.class});
        preencherCombo("SELECT ID_GRUPO, NOME FROM ESTOQUE_GRUPO ORDER BY NOME");
    }
}
