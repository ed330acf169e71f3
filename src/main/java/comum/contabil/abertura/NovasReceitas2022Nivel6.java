package comum.contabil.abertura;

/** Receitas de nível 6 do Anexo II de 2022. A tabela pública não está no projeto: as listas estão vazias (ver README). */
public class NovasReceitas2022Nivel6 {

	private String[] receitas6 = {
	};

	private String[] nomes6 = {
	};

	private String[] discriminacoes6 = {
	};

	public String[] getReceitas6() {
		return receitas6;
	}

	public String[] getNomes6() {
		return nomes6;
	}

	public String[] getDiscriminacoes6() {
		return discriminacoes6;
	}
}
