package comum.compra;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import comum.DlgBuscaPrecatorio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class CompraCad extends ModeloCadastro {

	public Acesso acesso;
	private boolean fornecedor_encontrado = false;
	private boolean inserindoPrimeiroItem;
	public String id_orgao;
	public int id_exercicio;
	private int mes;
	private boolean usaLimiteMes;
	private double vlLimiteMes;
	private boolean verificarItensLicitacao;
	private DlgBuscaPrecatorio.Precatorio precatorio;
	private boolean verificarDadosProcesso;
	
	
	private class Valor extends eddydata.sql.Valor {
		private String despesa;
		
		public String getDespesa() {
			return despesa;
		}

		public void setDespesa(String despesa) {
			this.despesa = despesa;
		}

		public Valor(Object valor, String alias) {
			super(valor, alias);
		}

		public Valor() {
		}
	}
	private EddyTableModel eddyModel;
	private List<String[]> chaveValorItem = new ArrayList<String[]>();
	private final EddyNumericField edtQuant = new EddyNumericField();
	private final JTextField edtUnidade = new JTextField();
	private final JTextField edtDescricao = new JTextField();
	private final EddyNumericField edtValor = new EddyNumericField();

	private ModeloTeclas modeloTeclas;
	private JCheckBox chkAdiantamento;
	private EddyNumericField txtCodFicha;
	private EddyNumericField txtCodFornecedor;
	private EddyFormattedTextField txtCodSubelemento;
	private EddyFormattedTextField txtContrato;
	private EddyFormattedTextField txtConvenio;
	private EddyFormattedTextField txtData;
	private JComboBox txtFicha;
	private EddyFormattedTextField txtLicitacao;
	private JComboBox txtModalidade;
	private JTextField txtProcesso;
	private JComboBox txtSubelemento;
	private JComboBox txtTipoCompra;
	private EddyNumericField txtTotal;
	
	public boolean permitirSalvar() {
		boolean out = true;
		boolean contratoDigitado = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().length() != 0;
		String convenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim();
		String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
		String idDespesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
		int ano = -1;
		int id_forn = 0;
		try {
			ano = Util.extrairInteiro(Util.getAno(Util.extrairDate(txtData.getText())));
			id_forn =txtCodFornecedor.getNumberValue().intValue();
		} catch (Exception e) {
		}
		if (!isDataValida()) {
			out = false;
		} else if (!getTipoFornecedor(id_forn)) { //se tipo do fornecedor esta inativo, nao deixa salvar
			out = false;			
		}else if (txtCodFicha.getText().length() == 0) {//verifica se a ficha orçamentaria foi digitada
				JOptionPane.showMessageDialog(this, "É necessário digitar uma ficha!", "Atenção", JOptionPane.WARNING_MESSAGE);
				out = false;
		}else if (exigirModalidade() && Util.desmascarar("/", txtLicitacao.getText()).trim().length() == 0) { // verificar se existe licitacao
			Util.mensagemAlerta("Digite uma licitação!");
			out = false;
		}else if (exigirModalidade() && txtProcesso.getText().trim().length() == 0) {// verificar se existe processo pois esta ligado com licitacao
			Util.mensagemAlerta("Digite um processo!");
			out = false;
		}else if (verificarItensLicitacao && exigirModalidade() && !licitacaoExiste()) {// verifica se a licitacao digitada esta cadastrada
			Util.mensagemAlerta("A licitação digitada não está cadastrada!");
			out = false;
		} else if (txtSubelemento.getSelectedIndex() == -1) {// verificar se esta escolhido o sub-elemento
			JOptionPane.showMessageDialog(this, "É necessário selecionar um sub-elemento!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (txtTipoCompra.getSelectedIndex() == -1) {// verificar se esta escolhido o tipo de conpra
			JOptionPane.showMessageDialog(this, "É necessário selecionar o tipo de compra!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!fornecedor_encontrado) {// verificar se encontrou o fornecedor
			JOptionPane.showMessageDialog(this, "É necessário informar o fornecedor!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!isFornecedorAutorizado()) {// verifica se o fornecedor está autorizado a receber
			out = false;
		} else if (!isOrcadaComSaldo()) { // verifica se a ficha possui dotacao suficiente
			JOptionPane.showMessageDialog(this, "Dotação da ficha insuficiente para " + getOfLabel() + "!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!isOrcadaComSaldoRCMS()) { // verifica se a ficha possui saldo em RCMS
			JOptionPane.showMessageDialog(this, "Dotação da ficha insuficiente para " + getOfLabel() + ". Há RCMS em aberto!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!isPrevisaoComSaldo()) {// verifica se possui saldo de cota
			JOptionPane.showMessageDialog(this, "Não há saldo de cota para " + getOfLabel() + "!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (!inserindoPrimeiroItem && modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO && !possuiItens()) {// verifica se existem itens quando nao esta navegando
			JOptionPane.showMessageDialog(this, "É necessário informar os itens da " + getOfLabel() + "!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (convenio.length() != 0 && !isConvenioExiste()) {// verifica se tem convenio e se o mesmo já esta cadastrado no sistema
			JOptionPane.showMessageDialog(this, "Convênio digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if (contrato.length() != 0 && !isContratoExiste()) {// verifica se tem contrato e se o mesmo já esta cadastrado no sistema
			JOptionPane.showMessageDialog(this, "Contrato digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
			out = false;
		} else if(!tipoContratoDespesa()){// verifica se a ficha e compativel com a contratacao do contrato
			Util.mensagemAlerta("A ficha informada não é compatível com a contratação informada no contrato!");
			out = false;
		}else {
			boolean fichaConvenio;
			if ((fichaConvenio = isFichaConvenio()) && convenio.length() == 0) {
				Util.mensagemAlerta("A ficha ou o fornecedor exige vínculo com convênio. Contate a divisão de orçamento.");
				out = false;
			} else if (isFichaExigeContrato() && !contratoDigitado) {
				Util.mensagemAlerta("A ficha selecionada exige um contrato!");
				out = false;
			} else if (isModalidadeContrato() && contrato.length() == 0) {
				Util.mensagemAlerta("A modalidade selecionada exige contrato!");
				out = false;
			} else {
				double vlTotal;
				if ((vlTotal = Util.parseBrStrToDouble(txtTotal.getText())) >= 80000d
						&& contrato.length() == 0
						&& (
						   getSubelemento().substring(4, 6).equals("30") ||
						   getSubelemento().substring(4, 6).equals("32") ||
						   getSubelemento().substring(4, 6).equals("35") ||
						   getSubelemento().substring(4, 6).equals("36") ||
						   getSubelemento().substring(4, 6).equals("37") ||
						   getSubelemento().substring(4, 6).equals("38") ||
						   getSubelemento().substring(4, 6).equals("39") ||
						   getSubelemento().substring(4, 6).equals("49") ||
						   getSubelemento().substring(4, 6).equals("51") ||
						   getSubelemento().substring(4, 6).equals("52")
						   )){
					if( ((Integer)((Valor)txtModalidade.getSelectedItem()).getValor() == 3  )
							|| ((Integer)((Valor)txtModalidade.getSelectedItem()).getValor() == 4 )){	
					Util.mensagemAlerta("O valor da Compra exige um contrato.");
					out = false;	
					}
				} else if (vlTotal < 0d) {
					Util.mensagemAlerta("O valor da Compra é negativo.");
					out = false;
				} else if (id_exercicio != ano) {
					Util.mensagemAlerta("A data da " + getOfLabel() + " não pode diferente do exercício corrente!");
					out = false;
				} else if (!todosMateriaisPertencemAoSubelemento()) { // verifica se os materiais foram cadastrados no sub-elemento
					out = false;
				} else if (usaLimiteMes) {
					String sql = " SELECT SUM(VALOR) FROM COMPRA_ITEM I " +
							" INNER JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA AND C.ID_ORGAO = I.ID_ORGAO AND C.ID_EXERCICIO = I.ID_EXERCICIO " +
							" WHERE EXTRACT(MONTH FROM C.DATA) = " + mes + " and EXTRACT(YEAR FROM C.DATA) = " + ano +
							" AND C.EXCLUIDA = 'N' AND C.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND C.ID_EXERCICIO = " + ano;
					EddyDataSource.Query qry = acesso.newQuery(sql);
					if (qry.next()) {
						double vl_atual = vlTotal + qry.getDouble(1);
						if (vl_atual > vlLimiteMes) {
							Util.mensagemAlerta("Atenção, o limite mensal de R$ " +
								Util.parseSqlToBrFloat(vlLimiteMes) +
								" foi ultrapassado!\nValor total gasto do mês: R$ " +
								Util.parseSqlToBrFloat(vl_atual));
							out = false;
						}
					}
				} else if (txtModalidade.getSelectedIndex() == -1) { // verificar se digitou a modalidade
					Util.mensagemAlerta("Selecione uma modalidade!");
					out = false;
				} else if (Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).equals(
						"33903699002")
						&& chkAdiantamento.isSelected()) {// adiantamento exige despesa com VPD de adiantamento
					if (!isSubelementoAdiantamento(idDespesa)) {
						Util.mensagemAlerta("Selecione uma modalidade diferente!");
						out = false;
					}
				} else if (!Funcao.isModalidadeCorreta(acesso, getElementoDaFicha(), getDespesaDaFicha(),
						(Integer) ((Valor) txtModalidade.getSelectedItem()).getValor(), id_forn,
						Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()),
						Util.desmascarar(txtContrato.getMask(), txtContrato.getText()), id_orgao)) {
					// verificar se a modalidade escolhida é valida
					out = false;
				} else if (isFornecedorPenalizado()) {
					out = false;// verifica se o fornecedor esta penalizado e nao pode receber compras
				} else if (!verificarItensProcesso()) {
					out = false;
				} else if (isPrecatorio() && precatorio == null) {
					out = Util.confirmado("Não foi anexado um precatório. Tem certeza que deseja continuar?");
					if (!out) {
						labPrecatorioMouseClicked(null);
					}
				}else if(!isFornecedorPertenceContratoLicitacao(id_forn)){
					Util.mensagemAlerta("Fornecedor digitado não pertence a licitação/contrato!");
					out = false;
				} else if (isFornecedorAutarquia() && !getDespesaDaFicha().substring(2, 4).equals("91")) {
					Util.mensagemAlerta("O fornecedor esta marcado como 'Despesas com elemento 91' e o elemento tem que ser 91!");
					out = false;
				} else if (getDespesaDaFicha().substring(2, 4).equals("91") && !isFornecedorAutarquia()) {
					Util.mensagemAlerta("O fornecedor NÃO esta marcado como 'Despesas com elemento 91' no seu cadastro e a despesa utilizada é a 91!");
					out = false;
				} else if (verificarDadosProcesso && !((Valor) txtModalidade.getSelectedItem()).toString().contains("DISPENSA DE LICITAÇÃO") && (
						(!verificarAta() || !verificarLicitacao() || !isAtaVencida())
				)) {
					out = false;
				} else if (verificarItensMaterial()) {
					out = false;
				} else if (verificarSaldoItensProcesso()){
					out = false;
				} else if (!Funcao.isCpfCnpjFornecedorValido(Integer.parseInt(txtCodFornecedor.getText()), id_orgao, acesso)) {
					Util.mensagemAlerta("O fornecedor vinculado não possui um CPF/CNPJ válido!");
					out = false;
				}
			}
		}
		limiteLicitacao();
		return out;
	}

	private boolean isFornecedorAutarquia() {
		int id_fornecedor = Integer.parseInt(txtCodFornecedor.getText());
		return acesso.getPrimeiroValorStr(acesso.getEddyConexao(),
				"select coalesce(AUTARQUIA, 'N') from FORNECEDOR where ID_FORNECEDOR = " + id_fornecedor +
						" and ID_ORGAO = " +  Util.quotarStr(id_orgao)).equals("S");
	}

	private boolean isSubelementoAdiantamento(String idDespesa) {
		String sql = "SELECT ID_VPDADIANTA " +
				"FROM CONTABIL_DESPESA " +
				" WHERE ID_DESPESA = " + idDespesa + " AND ID_EXERCICIO = " + id_exercicio + " " +
				"and id_vpdadianta is not null " +
				" and id_vpdadianta <> '' ";
		
		EddyDataSource.Query qry = acesso.newQuery(sql);
		if(qry.next()){
			return true;
		}
		else{
			return false;
		}
	}

	private boolean todosMateriaisPertencemAoSubelemento() {
		if (isServico()) {
			return true;
		}
		
		boolean saida = true;
		int id_regdespesa = (Integer) ((Valor) txtSubelemento.getSelectedItem()).getValor();
		StringBuffer sb = new StringBuffer();
		int count = 0;
		for (int i = 0; i < chaveValorItem.size(); i++) {
			EddyTableModel.Row r = eddyModel.getRow(i);
			String id_material = Util.desmascarar(".", Util.extrairStr(r.getCell(1).getData()));
			boolean b;
			if (id_exercicio < 2013) {
				b = Funcao.isMaterialSubelemento(getTransacao(), getIdEstoque(), id_material, id_regdespesa);
			} else {
				String id_despesa = Util.desmascarar(".", txtCodSubelemento.getText()).substring(0, 8);
				b = Funcao.isMaterialSubelemento2013(acesso.novaTransacao(), getIdEstoque(), id_material, id_despesa);
			}
			saida &= b;
			if (!b) {
				String extra;
				if (++count == 12) {
					count = 0;
					extra = "\n";
				} else {
					extra = "";
				}
				if (id_material.length() == 0) {
					id_material = "Serviço";
				} else {
					id_material = Util.mascarar("###.####", id_material);
				}
				sb.append(sb.length() == 0 ? "" : "; ").append(id_material).append(extra);
			}
		}
		if (!saida) {
			Util.mensagemAlerta("O(s) material(is) abaixo não pertence(m) ao sub-elemento selecionado:\n" + new String(sb));
		}
		return saida;
	}

	private boolean licitacaoExiste() {
		int id_modalidade = -1;
		String id_processo = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
		Valor cv = (Valor) txtModalidade.getSelectedItem();
		if (cv == null || cv.getValor() == null) {
			return false;
		}
		id_modalidade = Integer.parseInt(cv.getValor().toString());
		String sql = "select count(*) from LICITACAO_PROCESSO where ID_PROCESSO = " + Util.quotarStr(id_processo) +
				" and ID_MODALIDADE = " + id_modalidade + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
		EddyDataSource.Query qry =acesso.newQuery(sql);
		qry.next();
		return qry.getInt(1) != 0;
	}

	private boolean isFichaExigeContrato() {
		Valor id_ficha = (Valor) txtFicha.getSelectedItem();
		String sql = "select D.ID_DESPESA from CONTABIL_FICHA_DESPESA FD\n" +
			"inner join CONTABIL_DESPESA D on D.ID_REGDESPESA = FD.ID_REGDESPESA\n" +
			"where fd.ID_FICHA = " + Util.extrairStr(id_ficha.getValor()) +
			" and fd.ID_ORGAO = " + Util.quotarStr(id_orgao) +
			" and fd.ID_EXERCICIO = " + id_exercicio;
		String despesa = Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql));
		String despesa_contrato = despesa;
		if(despesa.length() > 6){
			despesa = despesa.substring(0,6);
		}
		return despesa.equals("469071")
			|| despesa.equals("469073")
			|| despesa.equals("459066")
			|| despesa.equals("329021")
			|| despesa_contrato.equals("33903910")
			|| despesa_contrato.equals("33903969")
			|| despesa_contrato.equals("33903615");			
	}

	private boolean isContratoExiste() {
		try {
			String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
			String sql = "SELECT COUNT(ID_CONTRATO) FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato) +
					" AND ID_ORGAO = " + Util.quotarStr(id_orgao);
			ResultSet rs = getTransacao().createStatement().executeQuery(sql);
			try {
				if (!rs.next()) {
					return false;
				}
				return rs.getInt(1) != 0;
			} finally {
				rs.getStatement().close();
			}
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
	}

	private boolean isFornecedorTerceiroSetor() {
		String sql = "select TERCEIRO_SETOR from FORNECEDOR where ID_FORNECEDOR = " +
				Util.parseSqlInt(txtCodFornecedor.getText()) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
		return Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql)).equals("S");
	}

	private boolean isFichaConvenio() {
		try {
			Valor cv = (Valor) txtFicha.getSelectedItem();
			boolean terceiro = isFornecedorTerceiroSetor();
			if (cv == null) {
				return terceiro;
			}
			String sql = "SELECT CONVENIO FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + cv.getValor() +
					" AND ID_ORGAO = " + Util.quotarStr(id_orgao) +
					" AND ID_EXERCICIO = " + id_exercicio;
			ResultSet rs = getTransacao().createStatement().executeQuery(sql);
			rs.next();
			String convenio = Util.extrairStr(rs.getString(1));
			try {
				return convenio.equals("S") || terceiro;
			} finally {
				rs.getStatement().close();
			}
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void aposInserir() {
		if (modeloTeclas.getStatusTabela() == StatusTabela.INSERCAO || modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
			if (edtQuant.getText().length() == 0 && edtUnidade.getText().length() == 0 && edtDescricao.getText().length() == 0 &&
					edtValor.getText().length() == 0) {
				cancelarItem();
			} else {
				salvarItem();
			}
		}
	}

	public void aposAlterar() {
		if (modeloTeclas.getStatusTabela() == StatusTabela.INSERCAO || modeloTeclas.getStatusTabela() == StatusTabela.ALTERACAO) {
			if (edtQuant.getText().length() == 0 && edtUnidade.getText().length() == 0 && edtDescricao.getText().length() == 0 && edtValor.getText().length() == 0) {
				cancelarItem();
			} else {
				salvarItem();
			}
		}
	}

	private void preencherCombos() {
		try {
			preencherTipo();
			preencherFicha();
			preencherModalidade();
			preencherMeta();
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}

	}

	private void preencherTipo() {
		txtTipoCompra.addItem(new Valor("O", "ORDINÁRIO"));
		txtTipoCompra.addItem(new Valor("E", "ESTIMATIVA"));
		txtTipoCompra.addItem(new Valor("G", "GLOBAL"));
		txtTipoCompra.setSelectedIndex(-1);

	}

}
