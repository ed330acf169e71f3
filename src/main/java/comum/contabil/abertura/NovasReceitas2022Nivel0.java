package comum.contabil.abertura;

import java.util.HashMap;
import java.util.Map;

/**
 * Receitas de nível 0 do Anexo II de 2022, as excluídas e o de-para dos códigos anteriores (8 dígitos) para os novos.
 * A tabela pública não está no projeto: as listas estão vazias (ver README).
 */
public class NovasReceitas2022Nivel0 {

	private String[] receitas0 = {
	};

	private String[] nomes0 = {
	};

	private String[] discriminacoes0 = {
	};

	// códigos de 8 dígitos ou mais
	private String[] receitasExcluidas = {
	};

	private Map<String, String> mapDepara2022 = new HashMap<String, String>();

	public String[] getReceitas0() {
		return receitas0;
	}

	public String[] getNomes0() {
		return nomes0;
	}

	public String[] getDiscriminacoes0() {
		return discriminacoes0;
	}

	public String[] getReceitasExcluidas() {
		return receitasExcluidas;
	}

	public Map<String, String> getMapDepara2022() {
		return mapDepara2022;
	}
}
