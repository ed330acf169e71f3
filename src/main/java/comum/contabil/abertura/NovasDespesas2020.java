package comum.contabil.abertura;

/** Despesas novas do Anexo II de 2020: cada uma com código, nome e especificação. */
public class NovasDespesas2020 {

	public static class Despesa {

		private String idDespesa;
		public String nome;
		private String especificacao;

		public String getIdDespesa() {
			return idDespesa;
		}

		public String getEspecificacao() {
			return especificacao;
		}
	}
}
