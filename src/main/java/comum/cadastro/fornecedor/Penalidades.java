package comum.cadastro.fornecedor;

import componente.Acesso;
import java.util.Date;

/** Aba "Penalidades": as penalidades do fornecedor até o vencimento; BLOQUEIO_EMPENHO impede novas compras (FORNECEDOR_PENALIDADE). */
public class Penalidades extends GradeFornecedor {

    public Penalidades(Acesso acesso, String id_orgao, boolean consulta) {
        super(acesso, id_orgao, consulta, "FORNECEDOR_PENALIDADE", new String[]{"MOTIVO", "DT_VENCIMENTO", "BLOQUEIO_EMPENHO"},
                new String[]{"Motivo", "Vencimento", "Bloqueia empenho"}, new Class<?>[]{String.class, Date.class, Boolean.class});
    }
}
