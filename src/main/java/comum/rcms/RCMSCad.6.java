package comum.rcms;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.Util;
import comum.Funcao;
import comum.cadastro.Despesa;

import eddydata.modelo.ModeloCadastro;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

	Acesso acesso; 

	private String[] chaveRcms;

	private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();

	private Callback callback;

	String id_orgao;	

	private String id_unidade;

	int id_exercicio;

	boolean usarFichaDespesa;

	private String id_usuario;

	private Set<String> subelementoServico = new HashSet<String>();

	private boolean administrador;

	private boolean exibirFichaGastoFixo;

	RCMSCotacao cotacao;

	/** Validar adiantamento */
	private boolean validarAdiantamento;
	
	private int ordemCotacao = 0;

	private int id_ficha = 0;

	private JCheckBox chkAdiantamento;

	private JPanel pnlFornecedores;

	private EddyFormattedTextField txtConvenio;

	private EddyFormattedTextField txtData;

	private JComboBox txtFicha;

	private JComboBox txtModalidade;

	private JTextField txtNumero;

	private JComboBox txtPrazo;

	public JComboBox txtSubelemento;

	private JComboBox txtTipo;

	private void preencherModalidade() {
		String sql = "SELECT ID_MODALIDADE, NOME FROM LICITACAO_MODALIDADE WHERE ID_MODALIDADE != 0 ";
		Vector v = acesso.getMatrizPura(sql);
		for (int i = 0; i < v.size(); i++) {
			Object[] l = (Object[]) v.get(i);
			txtModalidade.addItem(new CampoValor(Util.extrairStr(l[1]), Util.extrairStr(l[0])));
		}
	}

	private boolean isConvenioDaFicha() {
		String id_convenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
		CampoValor cv = (CampoValor) txtFicha.getSelectedItem();
		int id_ficha = new Integer(cv.getId());

		return Funcao.isConvenioDaFicha(acesso.getEddyConexao(), id_convenio, id_orgao, id_exercicio, id_ficha);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	private void exibirFornecedores() {
		String sql = "SELECT ID_FORNECEDOR FROM RCMS_FORNECEDOR WHERE ID_ORGAO = " + Util.quotarStr(id_orgao)
				+ " AND ID_EXERCICIO = " + id_exercicio + " AND ID_RCMS = " + chaveRcms[0]	+ " order by ordem_cotacao";
		Vector v = acesso.getMatrizPura(sql);
		for (int i = 0; i < v.size(); i++) {
			int id_fornecedor = Util.extrairInteiro(((Object[])acesso.getMatrizPura(sql).get(i))[0]);
			Fornecedor f = adicionarFornecedor();
			f.setId_fornecedor(id_fornecedor);
			pnlFornecedores.add(f);
			f.setVisible(true);
			f.txtCNPJ.setEnabled(false);
			f.setSalvo(true);
			f.setId_fornecedor_anterior(id_fornecedor);
		}
	}

	private void preencherTipo() {
		txtTipo.addItem(new CampoValor("ORDINÁRIO", "O"));
		txtTipo.addItem(new CampoValor("ESTIMATIVA", "E"));
        txtTipo.addItem(new CampoValor("GLOBAL", "G"));        
	}
	private void preencherPrazo() {
		String sql = "select ID_PRAZO, DESCRICAO from CONTABIL_CONTRATO_PRAZO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_PRAZO != 0";
		Vector<Object[]> v = acesso.getVector(sql);

		for (Object[] o : v) {
			int id_prazo = Util.extrairInteiro(o[0]);
			String descricao = Util.extrairStr(o[1]);
			CampoValor cv =new CampoValor(id_prazo + " - " + descricao, String.valueOf(id_prazo));
			txtPrazo.addItem(cv);
		}
	}

	private void preencherFichaDespesa() {
		String sql = "SELECT FD.ID_FICHA, D.ID_DESPESA, D.NOME, GASTO_FIXO FROM CONTABIL_FICHA_DESPESA FD\n" +
				"INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n" +
				"INNER JOIN CONTABIL_UNIDADE E ON E.ID_UNIDADE = FD.ID_UNIDADE AND E.ID_EXERCICIO = FD.ID_EXERCICIO\n" +
				"INNER JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = E.ID_PARENTE AND U.ID_EXERCICIO = E.ID_EXERCICIO\n" +
				"WHERE FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND FD.ID_EXERCICIO = " + id_exercicio;

		boolean usandoUnidade = id_unidade != null && id_unidade.length() != 0;
		if (!administrador && usandoUnidade)
			sql += " AND U.ID_UNIDADE = " + Util.quotarStr(id_unidade);

		sql += "\nORDER BY FD.ID_FICHA";

		System.out.println(sql);

		Vector v = acesso.getMatrizPura(sql);
		for (int i = 0; i < v.size(); i++) {
			Object[] lin = (Object[]) v.get(i);

			if (!usandoUnidade || !Util.extrairStr(lin[3]).equals("S") || exibirFichaGastoFixo)
				txtFicha.addItem(new CampoValor(Util.formatarDecimal("000", lin[0]) + " - " + Util.mascarar("0.0.00.00.00", lin[1].toString()) + " " + lin[2], lin[0].toString()));
		}
	}

	private void preencherSubelemento() {
		txtSubelemento.removeAllItems();
		if (txtFicha.getSelectedItem() != null) {
			String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
			String sql = "SELECT D.ID_REGDESPESA, SUBSTRING(D.ID_DESPESA FROM 1 FOR 6) FROM CONTABIL_FICHA_DESPESA FD"
					+ "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA"
					+ "\nINNER JOIN CONTABIL_DESPESA E ON E.ID_REGDESPESA = D.ID_PARENTE"
					+ "\nWHERE FD.ID_ORGAO = " + Util.quotarStr(id_orgao) 
					+ " AND FD.ID_EXERCICIO = " + id_exercicio
					+ " AND FD.ID_FICHA = " + id_ficha;
			String id_regdespesa = Util.extrairStr(((Object[])acesso.getMatrizPura(sql).get(0))[0]);
			String id_despesa = Util.extrairStr(((Object[])acesso.getMatrizPura(sql).get(0))[1]);

			if (id_exercicio < 2013) {
				sql = "SELECT ID_REGDESPESA, ID_DESPESA || ' - ' || NOME AS SUBELEMENTO, MATERIAL, ID_DESPESA FROM CONTABIL_DESPESA" 
						+ " WHERE ID_PARENTE = " + id_regdespesa 
						+ " AND NIVEL = 5 AND ATIVO = 'S' ORDER BY ID_DESPESA";
			} else  {
				CampoValor cv = (CampoValor) txtModalidade.getSelectedItem();

				String whereExtra = "";
				
				if ( validarAdiantamento && chkAdiantamento.isSelected() && cv.getId().equals("9"))
					whereExtra = "\nAND (DE.ID_VPDADIANTA IS NOT NULL and DE.ID_VPDADIANTA <> '0')";
				else if ( validarAdiantamento && !chkAdiantamento.isSelected() )
					whereExtra = "\nAND (DE.ID_VPDADIANTA IS NULL or DE.ID_VPDADIANTA = '0')";

				if (id_despesa.equals("449051") && id_despesa.equals("449151") && (verificaFichaDeConvenio(id_ficha) > 0 || verificaFichaDeConvenio(id_ficha) <= 3)) { 
					sql = "SELECT de.ID_REGDESPESA, de.ID_DESPESA || ' - ' || de.NOME AS SUBELEMENTO, de.MATERIAL, de.ID_DESPESA\n\n" 

							+ " FROM contabil_ficha_despesa F\n\n" 
							+ " INNER JOIN contabil_despesa D ON D.id_regdespesa = F.id_regdespesa AND D.id_exercicio = F.id_exercicio\n\n"
							+ "INNER JOIN contabil_despesa DE ON  SUBSTRING(DE.id_despesa FROM 1 FOR 6) = SUBSTRING(D.id_despesa FROM 1 FOR 6) AND DE.id_exercicio = D.id_exercicio AND DE.nivel = 6\n\n" 
							+ " INNER JOIN contabil_plano_conta P ON P.id_regplano = DE.id_regplano\n\n"
							+ " WHERE F.ID_EXERCICIO = " + id_exercicio
							+ "\n AND F.ID_FICHA = " + id_ficha
							+ "\n AND P.ID_PLANO = '123210603'";

				} else {

					sql = "SELECT de.ID_REGDESPESA, de.ID_DESPESA || ' - ' || de.NOME AS SUBELEMENTO, de.MATERIAL, de.ID_DESPESA \n"
							+ "FROM CONTABIL_DESPESA d\n"
							+ "INNER JOIN CONTABIL_DESPESA de ON de.ID_PARENTE = d.ID_REGDESPESA\n"
							+ "WHERE de.ID_PARENTE = " + id_regdespesa + "\n"
							+ "AND de.NIVEL = 6 AND de.ATIVO = 'S' " + whereExtra + "\n"
							+ "ORDER BY de.ID_DESPESA";
				}
			}

			Vector v = acesso.getMatrizPura(sql);
			subelementoServico.clear();
			for (int i = 0; i < v.size(); i++) {
				Object[] l = (Object[]) v.get(i);

				if (id_exercicio < 2013) 
					txtSubelemento.addItem(new CampoValor(Util.mascarar(Despesa.mascara + '*', Util.extrairStr(l[1])), Util.extrairStr(l[0])));
				else
					txtSubelemento.addItem(new CampoValor(Util.mascarar("#.#.##.##.##.###*", Util.extrairStr(l[1])), Util.extrairStr(l[0])));

				if (!Util.extrairStr(l[2]).equals("S"))
					subelementoServico.add(Util.extrairStr(l[3]));
			}
			txtSubelemento.setSelectedIndex(-1);
		}
	}	

	protected CampoValor[] camposExtrasInserir() {
		CampoValor[] out = new CampoValor[9];
		out[0] = new CampoValor(id_orgao, "ID_ORGAO");
		out[1] = new CampoValor(id_exercicio + "", "ID_EXERCICIO");
		out[2] = new CampoValor(getIdEstoque() + "", "ID_ESTOQUE");
		out[3] = new CampoValor("N", "BAIXA");
		out[4] = new CampoValor("S", "EXCLUIDA");
		out[5] = new CampoValor("N", "AUTORIZADO");
		String id_unidade;

		if (usarFichaDespesa) {
			String id_ficha = ((CampoValor)txtFicha.getSelectedItem()).getId();
			String sql = "SELECT ID_UNIDADE FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + id_ficha + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_EXERCICIO = " + id_exercicio;
			EddyDataSource.Query qry = acesso.newQuery(sql);
			qry.next();
			id_unidade = qry.getString(1);
		} else {
			id_unidade = this.id_unidade;
		}

		if (id_unidade != null && id_unidade.length() != 0)
			out[6] = new CampoValor(id_unidade, "ID_UNIDADE");
		else
			out[6] = null;

		out[7] = new CampoValor(id_usuario, "USUARIO");

		// the record is first inserted with a temporary negative id
		if (!acesso.isSqlServer()) {
			int id_rcms_negativo = Acesso.generatorFirebird(acesso.getEddyConexao(), "GEN_RCMS")	* -1;
			setId_rcms(id_rcms_negativo);
		} else {
			int id_rcms_negativo = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "SEQUENCE_RCMS") * -1;
			setId_rcms(id_rcms_negativo);
		}

		out[8] = new CampoValor(getId_rcms() + "", "ID_RCMS");
		return out;
	}

	protected void aposInserir() {
		int id_rcms = acesso.gerarChave("RCMS", "ID_RCMS", "ID_EXERCICIO = " + id_exercicio
				+ " and ID_ORGAO = " + Util.quotarStr(id_orgao));
		if (id_rcms <= 0) {
			id_rcms = 1;
		}
		txtNumero.setText(id_rcms + "");
		chaveRcms = new String[] {getId_rcms() + "", id_exercicio + "", Util.quotarStr(id_orgao)};
		super.setChaveValor(chaveRcms);
	}

	private boolean possuiTerceiroFornecedorVencedor() {

		if(isInsercao())
			return false;

		String sql = "select count(1) from RCMS_FORNECEDOR RF\n"
				+ "inner join FORNECEDOR F on F.ID_FORNECEDOR = RF.ID_FORNECEDOR and   F.ID_ORGAO = RF.ID_ORGAO\n"
				+ "where RF.ID_RCMS = " + chaveRcms[0] + " and RF.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and F.TERCEIRO_SETOR = 'S' and RF.ID_EXERCICIO = " + id_exercicio;

		return acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) != 0;
	}

	private boolean isFornecedorAutarquia(int id_fornecedor) {
		return acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "select coalesce(AUTARQUIA, 'N') from FORNECEDOR where ID_FORNECEDOR = " + id_fornecedor + " and ID_ORGAO = " + Util.quotarStr(id_orgao)).equals("S");
	}

	private boolean verificaAdiantamento() {			
			for (Fornecedor f : fornecedores) {			
			if (f.getId_fornecedor() != -1) {
				if (isPessoaFisica(false) && !chkAdiantamento.isSelected() && (getElementoDaFicha().equals("14") || getElementoDaFicha().equals("33") || getSubelemento().substring(4, 8).equals("3699"))) {

					if (Util.confirmado("Esta requisição é um adiantamento? ")) {
						chkAdiantamento.setSelected(true);
						setAdiantamento(false);
						return false;
					}

				}
				if (isPessoaFisica(true) && !chkAdiantamento.isSelected() && getElementoDaFicha().equals("48")) {
					if (Util.confirmado("Esta requisição é um adiantamento? ")) {
						chkAdiantamento.setSelected(true);
						setAdiantamento(false);
						return false;					
					}
				}
			}	
		}

		return true;		
	}

	private void salvarFornecedores() {
		removerFornecedores();
		for (Fornecedor f : fornecedores) {
			if (f.getId_fornecedor() != -1 && !f.isSalvo()) {
				if (isFornecedorAutarquia(f.getId_fornecedor()) && (getDespesaDaFicha() != null && !getDespesaDaFicha().substring(2, 4).equals("91"))) {
					Util.mensagemAlerta("O fornecedor " + f.getId_fornecedor() + " esta marcado como 'Despesas com elemento 91' no seu cadastro e o elemento tem que ser 91!");
				} else if (getDespesaDaFicha() != null && getDespesaDaFicha() != null && getDespesaDaFicha().substring(2, 4).equals("91") && !isFornecedorAutarquia(f.getId_fornecedor())) {
					Util.mensagemAlerta("O fornecedor " + f.getId_fornecedor() + " NÃO esta marcado como 'Despesas com elemento 91' no seu cadastro!");
				} else if (!Funcao.isCpfCnpjFornecedorValido(f.getId_fornecedor(), id_orgao, acesso)) {
					Util.mensagemAlerta("O fornecedor " + f.getId_fornecedor() + " - " + f.getCnpjCpf() + " não possui um CPF/CNPJ válido");
				} else {

					String c = "ID_EXERCICIO = " + id_exercicio
							+ " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
							+ " AND ID_FORNECEDOR = " + f.getId_fornecedor()
							+ " AND ID_RCMS = " + getId_rcms();
					if(acesso.nItens("RCMS_FORNECEDOR", c) == 0){

						String sql_max_ordemCotacao = "select Max(ordem_cotacao) + 1 as ordem_cotacao from rcms_fornecedor " +
								"WHERE ID_ORGAO = " + Util.quotarStr(id_orgao) + " \n" +
								"AND ID_EXERCICIO = " + id_exercicio + " AND ID_RCMS = " + chaveRcms[0];	

						if(acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql_max_ordemCotacao) != 0)
							ordemCotacao =	acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql_max_ordemCotacao);
						else
							ordemCotacao++;

						String sql = "INSERT INTO RCMS_FORNECEDOR (ID_EXERCICIO, ID_ORGAO,ID_RCMS, ID_FORNECEDOR, VENCEDOR, ordem_cotacao ) VALUES ("
								+ id_exercicio + ", " +  Util.quotarStr(id_orgao) + ", " + chaveRcms[0] + ", " + f.getId_fornecedor() + ", 'N', " + ordemCotacao + " )";

						if(!acesso.executarSQL(sql))
							Util.erro("Falha ao inserir fornecedor.", acesso.getUltimaMensagem());

						cotacao.atualizarCotacao();
						f.setSalvo(true);
						f.setId_fornecedor_anterior(f.getId_fornecedor());
					}
					else {
						if (!f.isSalvo())
							f.remover();
					}
				}
			} else if (f.getId_fornecedor() != -1 && f.isSalvo() && f.isAlterado()) {
				int count = 0;
				for (Fornecedor f_ : fornecedores) {
					if (f_ != f && f_.getId_fornecedor() == f.getId_fornecedor()) {
						count++;
					}
				}
				if (count == 0) { 
					String sql = "UPDATE RCMS_FORNECEDOR SET ID_EXERCICIO = " + id_exercicio 
							+ ", ID_ORGAO = " + Util.quotarStr(id_orgao) 
							+ ", ID_RCMS = " + chaveRcms[0] 
							+ ", ID_FORNECEDOR = " + f.getId_fornecedor() 
							+ " WHERE ID_EXERCICIO = " + id_exercicio 
							+ " AND ID_ORGAO = " + Util.quotarStr(id_orgao) 
							+ " AND ID_FORNECEDOR = " + f.getId_fornecedor_anterior() 
							+ " AND ID_RCMS = " + getId_rcms();
					if(!acesso.executarSQL(sql))
						Util.erro("Falha ao alterar fornecedor.", acesso.getUltimaMensagem());

					cotacao.atualizarCotacao();
					f.setId_fornecedor_anterior(f.getId_fornecedor());
				}
				else {
					Util.mensagemAlerta("Esse fornecedor já está cadastrado na RCMS! Alteração cancelada.");
					f.setId_fornecedor(f.getId_fornecedor_anterior());
				}
			} else if (f.getId_fornecedor() == -1 && f.isSalvo()) {
				Util.mensagemAlerta("Fornecedor inválido! Alteração cancelada.");
				f.setId_fornecedor(f.getId_fornecedor_anterior());
			}
		}
	}	

	private boolean isConvenioExiste() {
		String id = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
		return acesso.nItens("CONTABIL_CONVENIO", "ID_CONVENIO = " 
				+ Util.quotarStr(id) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)) != 0;		
	}

	private boolean isDataCompraMenor(){
		String data1 = Util.parseSqlDate(txtData.getText(), acesso.getSgbd());

		String sql = "SELECT DATA FROM COMPRA WHERE DATA >= " + data1 + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
				+ " and ID_EXERCICIO = " + id_exercicio;
		EddyDataSource.Query qry = acesso.newQuery(sql);

		if (qry.next())
			return false;

		String sql_ult = "SELECT MAX(DATA) AS DATA FROM COMPRA where ID_ORGAO = " + Util.quotarStr(id_orgao) 
				+ " and ID_EXERCICIO = " + id_exercicio;
		EddyDataSource.Query qry_ult = acesso.newQuery(sql_ult);

		qry_ult.next();	

		if (qry_ult.getObject("DATA") == null) 
			return false;

		String dataTexto = Util.parseSqlToBrDate(qry_ult.getString("DATA"));

		Util.mensagemAlerta("Atenção! A data da RCMS maior que a data da última OF. \nData última OF.: "+dataTexto+"!");
		return true;
	}	
}
