/*
 * Groups revenue entries for levels 3, 4 and 5, each level with a code array, a name array and a
 * description array. Every getter returns the field itself, not a copy, so a caller that writes
 * into it changes what later callers see. As declared, every array has length zero, so loops over
 * them run no times.
 */
package comum.contabil.abertura;

/** Receitas dos níveis 3, 4 e 5 cujo nome mudou no Anexo II de 2022. A tabela pública não está no projeto: as listas estão vazias (ver README). */
public class AteracaoReceitas2022 {

	private String[] receitaAlterada3 = {
	};

	private String[] nomeReceitaAlterada3 = {
	};

	private String[] discriminacoesReceitaAlterada3 = {
	};

	private String[] receitaAlterada4 = {
	};

	private String[] nomeReceitaAlterada4 = {
	};

	private String[] discriminacoesReceitaAlterada4 = {
	};

	private String[] receitaAlterada5 = {
	};

	private String[] nomeReceitaAlterada5 = {
	};

	private String[] discriminacoesReceitaAlterada5 = {
	};

	public String[] getReceitaAlterada3() {
		return receitaAlterada3;
	}

	public String[] getNomeReceitaAlterada3() {
		return nomeReceitaAlterada3;
	}

	public String[] getDiscriminacoesReceitaAlterada3() {
		return discriminacoesReceitaAlterada3;
	}

	public String[] getReceitaAlterada4() {
		return receitaAlterada4;
	}

	public String[] getNomeReceitaAlterada4() {
		return nomeReceitaAlterada4;
	}

	public String[] getDiscriminacoesReceitaAlterada4() {
		return discriminacoesReceitaAlterada4;
	}

	public String[] getReceitaAlterada5() {
		return receitaAlterada5;
	}

	public String[] getNomeReceitaAlterada5() {
		return nomeReceitaAlterada5;
	}

	public String[] getDiscriminacoesReceitaAlterada5() {
		return discriminacoesReceitaAlterada5;
	}
}
