/*
 * Sets up the shared supplier grid with one integer bank-number column and two text columns, and
 * adds a Save link that writes the grid at once.
 */
package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.Util;
import java.sql.SQLException;

/** Aba "Outras contas": outras contas bancárias do fornecedor (FORNECEDOR_CONTA), gravadas pelo próprio link Salvar. */
public class FornecedorContaBancaria extends GradeFornecedor {

    public FornecedorContaBancaria(Acesso acesso, String id_orgao, boolean consulta) {
        super(acesso, id_orgao, consulta, "FORNECEDOR_CONTA", new String[]{"FEBRABAN", "AGENCIA", "CONTA"},
                new String[]{"Banco No.", "Agência", "Conta"}, new Class<?>[]{Integer.class, String.class, String.class});
        // Added after the base Inserir and Remover links, so it shows third; an SQLException is
        // reported to the user instead of propagating.
        link("Salvar", () -> {
            try {
                salvar(acesso.getEddyConexao());
            } catch (SQLException e) {
                Util.erro("Falha ao salvar as contas.", e);
            }
        });
    }
}
