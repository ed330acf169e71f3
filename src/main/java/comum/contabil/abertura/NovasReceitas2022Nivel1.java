/*
 * Holds a fixed list of eight-digit revenue codes and, in a second array at the same positions,
 * the display name for each code. Callers read or replace these arrays through the getters and
 * setters, so the two arrays must stay the same length and order for codes and names to line up.
 */
package comum.contabil.abertura;

public class NovasReceitas2022Nivel1 {
	
	/**
	 * 26 codes with only the first two digits nonzero; the 7x and 8x codes repeat the 1x and 2x
	 * groups, e.g. index 2 "13000000" and index 15 "73000000".
	 */
	private String[] receitas1 = {"11000000",
				"12000000",
				"13000000",
				"14000000",
				"15000000",
				"16000000",
				"17000000",
				"19000000",
				"21000000",
				"22000000",
				"23000000",
				"24000000",
				"29000000",
				"71000000",
				"72000000",
				"73000000",
				"74000000",
				"75000000",
				"76000000",
				"77000000",
				"79000000",
				"81000000",
				"82000000",
				"83000000",
				"84000000",
				"89000000"
	};
	
	
	/**
	 * Index-aligned with receitas1, e.g. index 15 is "Receita Patrimonial - Intra OFSS" for
	 * "73000000".
	 */
	private String[] nomes1 = {"Impostos, Taxas e Contribuições de Melhoria",
			"Contribuições",
			"Receita Patrimonial",
			"Receita Agropecuária",
			"Receita Industrial",
			"Receita de Serviços",
			"Transferências Correntes",
			"Outras Receitas Correntes",
			"Operações de Crédito",
			"Alienação de Bens",
			"Amortização de Empréstimos",
			"Transferências de Capital",
			"Outras Receitas de Capital",
			"Impostos, Taxas e Contribuições de Melhoria - Intra OFSS",
			"Contribuições - Intra OFSS",
			"Receita Patrimonial - Intra OFSS",
			"Receita Agropecuária - Intra OFSS",
			"Receita Industrial - Intra OFSS",
			"Receita de Serviços - Intra OFSS",
			"Transferências Correntes - Intra OFSS",
			"Outras Receitas Correntes - Intra OFSS",
			"Operações de Crédito - Intra OFSS",
			"Alienação de Bens - Intra OFSS",
			"Amortização de Empréstimos - Intra OFSS",
			"Transferências de Capital - Intra OFSS",
			"Outras Receitas de Capital - Intra OFSS"
	};
	
	/**
	 * Starts with zero entries.
	 */
	private String[] discriminacoes1 = {
		
	};

	/**
	 * Returns the field's own array, so writes into it change this instance.
	 */
	public String[] getReceitas1() {
		return receitas1;
	}

	/**
	 * Replacing only one of the two aligned arrays can break the code-to-name pairing.
	 */
	public void setReceitas1(String[] receitas1) {
		this.receitas1 = receitas1;
	}

	public String[] getNomes1() {
		return nomes1;
	}

	public void setNomes1(String[] nomes1) {
		this.nomes1 = nomes1;
	}

	public String[] getDiscriminacoes1() {
		return discriminacoes1;
	}

	public void setDiscriminacoes1(String[] discriminacoes1) {
		this.discriminacoes1 = discriminacoes1;
	}
	
	

}
