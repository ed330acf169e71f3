package comum.contabil.abertura;

/**
 * Despesas (8 primeiros dígitos) excluídas no Anexo II de 2020, como lista para um IN (...) do SQL.
 * A tabela pública não está no projeto: a lista só tem o texto vazio, que não exclui nada (ver README).
 */
public class DespesasExcluidas2020 {

	private String despesasExcluidas = "''";

	public String getDespesasExcluidas() {
		return despesasExcluidas;
	}
}
