package comum.compra;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;
import comum.DlgBuscaPrecatorio;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.sql.CampoValor;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import org.jdesktop.swingx.JXTitledPanel;

public class CompraCad extends ModeloCadastro {

	public Acesso acesso;
	private boolean mudando_valor = false;
	private boolean iniciando = true;
	private double vl_desconto = 0.0;
	private double vl_ipi = 0.0;
	private boolean temporario = false;
	public String id_orgao;
	private boolean importarRCMS_OF;
	public boolean cotaMensal;
	private DlgBuscaPrecatorio.Precatorio precatorio;
	private CampoValor campoObservacao;
	private CampoValor campoId_prazo_entrega;
	private CampoValor campoId_prazo_pgto;
	private boolean prazoPgto;
	private boolean bloquearPrazo;
	private ModeloTeclas modeloTeclas;
	private String ultimaData = null;
	private int ultimaFicha;
	private String ultimaUnidade = null;

	private JButton btnAdicionar;
	private JButton btnAdicionar1;
	private JButton btnCancelar;
	private JButton btnSalvar;
	private JButton btnSalvarNovo;
	private JCheckBox chkAdiantamento;
	private JCheckBox chkGerarSyriria;
	private JCheckBox chkOrigem;
	private JCheckBox chkPassado;
	private JCheckBox chkReforco;
	private JButton jButton1;
	private JLabel jLabel1;
	private JLabel jLabel16;
	private JLabel jLabel17;
	private JLabel jLabel2;
	private JLabel jLabel20;
	private JLabel jLabel22;
	private JLabel jLabel23;
	private JLabel jLabel25;
	private JLabel jLabel28;
	private JLabel jLabel29;
	private JLabel jLabel3;
	private JLabel jLabel31;
	private JLabel jLabel32;
	private JLabel jLabel33;
	private JLabel jLabel34;
	private JLabel jLabel35;
	private JLabel jLabel36;
	private JLabel jLabel37;
	private JLabel jLabel38;
	private JLabel jLabel39;
	private JLabel jLabel40;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JSeparator jSeparator1;
	private JSeparator jSeparator5;
	private JSeparator jSeparator6;
	private JSeparator jSeparator7;
	private JXTitledPanel jXTitledPanel1;
	public EddyLinkLabel labAjuda1;
	private JLabel labCota1;
	private JLabel labCota2;
	public EddyLinkLabel labPrecatorio;
	public EddyLinkLabel lblAlterar;
	public EddyLinkLabel lblCancelar;
	private JLabel lblDataRcms;
	public EddyLinkLabel lblInserir;
	private JLabel lblOF;
	public EddyLinkLabel lblPrazoEntr;
	public EddyLinkLabel lblPrazoPagto;
	public EddyLinkLabel lblRemover;
	public EddyLinkLabel lblRemover1;
	public EddyLinkLabel lblRemover2;
	private JLabel lblRequisitante;
	public EddyLinkLabel lblSalvar;
	private JPanel pnlAcoesGrid;
	private JPanel pnlBaixo;
	private JPanel pnlCentro;
	private JPanel pnlCorpo;
	private JPanel pnlCorpoGlobal;
	private JPanel pnlGrid;
	private JPanel pnlMain;
	private JScrollPane scrlItem;
	private JTabbedPane tabPrincipal;
	private EddyFormattedTextField txtAta;
	private EddyNumericField txtCodFicha;
	private EddyNumericField txtCodFornecedor;
	private EddyFormattedTextField txtCodSubelemento;
	private EddyFormattedTextField txtContrato;
	private EddyFormattedTextField txtConvenio;
	private EddyNumericField txtCota;
	private EddyFormattedTextField txtData;
	private EddyNumericField txtDesconto;
	private JComboBox txtDespesa;
	private JTextField txtDocumento;
	private JComboBox txtFicha;
	private JTextField txtFornecedor;
	private EddyNumericField txtIpi;
	private EddyFormattedTextField txtLicitacao;
	private JComboBox txtModalidade;
	private EddyNumericField txtNumero;
	private EddyNumericField txtOrcada;
	private JLabel txtPrecatorio;
	private JTextField txtProcesso;
	private EddyNumericField txtRcms;
	private EddyNumericField txtSaldoCota;
	private EddyNumericField txtSaldoFicha;
	private JComboBox txtSubelemento;
	private JComboBox txtTipoCompra;
	private EddyNumericField txtTotal;
	private EddyFormattedTextField txtUnidade;
	private EddyFormattedTextField txtVencimento;

	@Override
	public void setValor(String[] chave) {
		int id_compra = Integer.parseInt(chave[0]);
		if (id_compra < 0) {
			temporario = true;
		}

		super.setValor(chave);
	}

private void txtDataFocusLost(java.awt.event.FocusEvent evt) {
	// recalcula o total apenas quando a data muda
	if (ultimaData == null || !ultimaData.equals(txtData.getText())) {
		ultimaData = txtData.getText();
		exibirTotal();
	}
}

private void txtCodSubelementoFocusLost(java.awt.event.FocusEvent evt) {
	definirCamposEditaveisNaTabela();
}

private void txtCodFichaFocusGained(java.awt.event.FocusEvent evt) {
	try {
		ultimaFicha = Integer.parseInt(txtCodFicha.getText());
	} catch (NumberFormatException ex) {
		ultimaFicha = -1;
	}
}

private void txtCodFichaFocusLost(java.awt.event.FocusEvent evt) {
	try {
		int idFicha = Integer.parseInt(txtCodFicha.getText());
		if (ultimaFicha != idFicha) {
			mudando_valor = true;
			if (txtCodFicha.getText().length() != 0) {
				ModeloCadastro.selecionarItemCombo(txtFicha, idFicha);
			} else {
				txtFicha.setSelectedIndex(-1);
			}
			if (txtFicha.getSelectedItem() != null) {
				selecionarFicha(idFicha);
				try {
					preencherSubElemento(idFicha);
				} catch (SQLException ex) {
					throw new RuntimeException(ex);
				}
			} else {
				txtCodFicha.setText("");
			}
			mudando_valor = false;
			ultimaFicha = idFicha;
			ultimaUnidade = txtUnidade.getText();
		}
	} catch (NumberFormatException ex) {
		// código de ficha inválido ou vazio: limpa a seleção
		txtFicha.setSelectedIndex(-1);
		selecionarFicha(-1);
		txtSubelemento.removeAllItems();
		txtCodSubelemento.setText("");
	}
}

private void lblRemoverMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarRemover();
}

private void lblCancelarMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarCancelar();
}

private void lblSalvarMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarSalvar();
}

private void lblAlterarMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarAlterar();
}

private void lblInserirMouseClicked(java.awt.event.MouseEvent evt) {
	modeloTeclas.invocarInserir();
}

private void txtDocumentoFocusLost(java.awt.event.FocusEvent evt) {
	if (txtDocumento.getText().length() > 25) {
		Util.mensagemAlerta("O tamanho do campo não pode exceder 25 caracteres.");
		txtDocumento.setText(txtDocumento.getText().substring(0, 25));
	}
}

private void txtIpiFocusLost(java.awt.event.FocusEvent evt) {
	vl_ipi = Util.parseBrStrToDouble(txtIpi.getText());
	exibirTotal();
}

	private void formComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentHidden
    }//GEN-END:event_formComponentHidden

	private void txtRcmsFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtRcmsFocusLost
		if (importarRCMS_OF) {
			if (existeRcms()) {
				selecionarFornecedor();
			}
		}
}//GEN-LAST:event_txtRcmsFocusLost

private void txtCodSubelementoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSubelementoKeyReleased
	mudando_valor = true;
	String nome = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
	nome = Util.mascarar(txtCodSubelemento.getMask(), nome);
	Util.buscarItemCombo(nome, txtSubelemento);

	mudando_valor = false;
}//GEN-LAST:event_txtCodSubelementoKeyReleased

private void txtSubelementoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSubelementoActionPerformed

	try {
		
		if (!mudando_valor && txtSubelemento.getSelectedItem() != null) {
			String id_regdespesa = ((Valor) txtSubelemento.getSelectedItem()).getValor().toString();
			String sql = "select ID_DESPESA from CONTABIL_DESPESA where ID_REGDESPESA = " + id_regdespesa;
			ResultSet rs = getTransacao().createStatement().executeQuery(sql);
			rs.next();
			txtCodSubelemento.setText(rs.getString(1));
			if (cotaMensal) {
				txtSaldoCota.setValue(getVlPrevisaoDisponivel(Integer.parseInt(txtCodFicha.getText())));
			}
			rs.getStatement().close();
			definirCamposEditaveisNaTabela();
		}
	}catch (SQLException ex) {
		throw new RuntimeException(ex);
	}
		
	
}//GEN-LAST:event_txtSubelementoActionPerformed

private void txtFichaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFichaActionPerformed

	if (!iniciando && !mudando_valor) {
		if (txtFicha.getSelectedItem() != null) {
			int idFicha = Integer.parseInt(((Valor) txtFicha.getSelectedItem()).getValor().toString());
			txtCodFicha.setText(idFicha + "");
			try {
				preencherSubElemento(idFicha);
			} catch (SQLException ex) {
				throw new RuntimeException(ex);
			}
			selecionarFicha(idFicha);
			ultimaFicha = idFicha;
			ultimaUnidade = txtUnidade.getText();
		} else {
			txtCodFicha.setText("");
			selecionarFicha(-1);
		}
	}

}//GEN-LAST:event_txtFichaActionPerformed

private void txtModalidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtModalidadeFocusGained
	pnlCorpo.scrollRectToVisible(txtModalidade.getBounds());
}//GEN-LAST:event_txtModalidadeFocusGained

private void txtLicitacaoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLicitacaoFocusGained
	pnlCorpo.scrollRectToVisible(txtLicitacao.getBounds());
}//GEN-LAST:event_txtLicitacaoFocusGained

private void txtProcessoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtProcessoFocusGained
	pnlCorpo.scrollRectToVisible(txtProcesso.getBounds());
}//GEN-LAST:event_txtProcessoFocusGained

private void txtCodFornecedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodFornecedorFocusLost
	if (Util.isInteger(txtCodFornecedor.getText())) {
		txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
	} else {
		txtFornecedor.setText("");
	}
}//GEN-LAST:event_txtCodFornecedorFocusLost

private void txtFornecedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtFornecedorFocusLost
	buscarFornecedor(txtFornecedor.getText());
}//GEN-LAST:event_txtFornecedorFocusLost

private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
	novoConvenio();
}//GEN-LAST:event_jButton1ActionPerformed

private void txtConvenioFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtConvenioFocusGained
}//GEN-LAST:event_txtConvenioFocusGained

private void btnAdicionar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAdicionar1ActionPerformed
	buscarFornecedor("", "Fornecedores");
}//GEN-LAST:event_btnAdicionar1ActionPerformed

private void btnAdicionarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAdicionarActionPerformed
	pesquisarMaterial();
}//GEN-LAST:event_btnAdicionarActionPerformed

private void txtDescontoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescontoFocusLost
	vl_desconto = Util.parseBrStrToDouble(txtDesconto.getText());
	exibirTotal();
}//GEN-LAST:event_txtDescontoFocusLost

private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarNovoActionPerformed
	salvarRegistro(true);
}//GEN-LAST:event_btnSalvarNovoActionPerformed

private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
	cancelar();
}//GEN-LAST:event_btnCancelarActionPerformed

private void btnSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
	salvarRegistro(false);
}//GEN-LAST:event_btnSalvarActionPerformed

private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
	txtRcms.requestFocus();
}//GEN-LAST:event_formFocusGained

private void txtProcessoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtProcessoFocusLost

	if (txtProcesso.getText().length() > 20) {
		txtProcesso.setText(txtProcesso.getText().substring(0, 20));
	}

}//GEN-LAST:event_txtProcessoFocusLost

private void txtUnidadeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusLost
	String unidade = txtUnidade.getText();
	if (ultimaUnidade == null || (!ultimaUnidade.trim().equals(unidade.trim()))) {
		try {
			preencherFicha();
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
		txtFicha.setSelectedIndex(-1);
		ultimaUnidade = unidade;
	}
}//GEN-LAST:event_txtUnidadeFocusLost

private void txtUnidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusGained
	ultimaUnidade = txtUnidade.getText();
}//GEN-LAST:event_txtUnidadeFocusGained

private void txtAtaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAtaFocusGained
	pnlCorpo.scrollRectToVisible(txtAta.getBounds());
}//GEN-LAST:event_txtAtaFocusGained

private void labAjuda1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labAjuda1MouseClicked
	Util.abrirURL("http://help.example/helpwiki/index.php/Comum/Cadastro de Ordens de Fornecimento");
}//GEN-LAST:event_labAjuda1MouseClicked

private void labPrecatorioMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labPrecatorioMouseClicked
	DlgBuscaPrecatorio dlgBuscaPrecatorio = new DlgBuscaPrecatorio((Window) getTopLevelAncestor(), acesso.getEddyConexao(), id_orgao, new DlgBuscaPrecatorio.Callback() {
		public void acao(DlgBuscaPrecatorio.Precatorio precatorio) {
			CompraCad.this.precatorio = precatorio;
			exibirPrecatorio();
		}
	}, null, "Busca de precatórios");
	dlgBuscaPrecatorio.setVisible(true);
}//GEN-LAST:event_labPrecatorioMouseClicked

private void lblRemover1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblRemover1MouseClicked
	DlgObservacao dlg = new DlgObservacao((Window) getTopLevelAncestor(), new DlgObservacao.Callback() {
		public void acao(String observacao) {
			campoObservacao.setValor(observacao);
		}
	}, (String) campoObservacao.getValor());
	dlg.setVisible(true);
}//GEN-LAST:event_lblRemover1MouseClicked

private void lblPrazoEntrMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPrazoEntrMouseClicked
	DlgSelecionarPrazo dlg = new DlgSelecionarPrazo((Window) getTopLevelAncestor(), acesso, id_orgao, (Integer) campoId_prazo_entrega.getValor(), new DlgSelecionarPrazo.Callback() {
		public void setPrazo(Integer id_prazo_entrega, Integer prazo_pagto) {
			campoId_prazo_entrega.setValor(id_prazo_entrega);
			campoId_prazo_pgto.setValor(prazo_pagto);
			preencherPrazo();
		}
	}, (Integer) campoId_prazo_pgto.getValor(), prazoPgto);
	dlg.setVisible(true);
}//GEN-LAST:event_lblPrazoEntrMouseClicked

private void lblPrazoPagtoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPrazoPagtoMouseClicked
	DlgSelecionarPrazo dlg = new DlgSelecionarPrazo((Window) getTopLevelAncestor(), acesso, id_orgao, (Integer) campoId_prazo_entrega.getValor(), new DlgSelecionarPrazo.Callback() {
		public void setPrazo(Integer id_prazo_entrega, Integer prazo_pagto) {
			campoId_prazo_entrega.setValor(id_prazo_entrega);
			campoId_prazo_pgto.setValor(prazo_pagto);
			preencherPrazo();
		}
	}, (Integer) campoId_prazo_pgto.getValor(), prazoPgto);
	dlg.setVisible(true);
}//GEN-LAST:event_lblPrazoPagtoMouseClicked

private void txtAtaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAtaFocusLost
	String id_ataregistro = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
	if (id_ataregistro.length() > 0 && ataExiste() && verificaItensAta()) {
		String sql = "SELECT AR.ID_PRAZO, LP.ID_PROCESSO, LP.PROCESSO, LP.ID_MODALIDADE, AR.ID_FORNECEDOR\n"
				+ "FROM LICITACAO_ATAREGISTRO AR\n"
				+ "INNER JOIN LICITACAO_PROCESSO LP ON LP.PROCESSO = AR.ID_PROCESSO\n"
				+ "    AND LP.ID_ORGAO = AR.ID_ORGAO\n"
				+ "WHERE AR.ID_ATAREGISTRO = " + Util.quotarStr(id_ataregistro);
		try {
			ResultSet rs = acesso.getQuery(sql);
			if (rs.next()) {
					Integer id_prazo = rs.getInt("ID_PRAZO");
					if (!bloquearPrazo && campoId_prazo_entrega.getValor() != null && !id_prazo.equals(campoId_prazo_entrega.getValor())) {
						Util.mensagemAlerta("Atenção! O prazo escolhido é diferente do prazo cadastrado para a referida ata. Informação alterada!");
						campoId_prazo_entrega.setValor(id_prazo);
						preencherPrazo();
					}
					txtProcesso.setText(rs.getString("PROCESSO") != null ? rs.getString("PROCESSO") : "");
					txtLicitacao.setText(rs.getString("ID_PROCESSO") != null ? rs.getString("ID_PROCESSO") : "");
					Valor v = new Valor();
					v.setValor(rs.getInt("ID_MODALIDADE"));
					txtModalidade.setSelectedItem(v);
					txtModalidade.setEnabled(false);

					txtCodFornecedor.setText(rs.getString("ID_FORNECEDOR"));
					txtCodFornecedorFocusLost(null);
					adicionaAbaImportacaoLicitacao();
			}
		} catch (Exception ex) {
			Util.mensagemErro("Erro ao verificar dados da ata digitada");
			ex.printStackTrace();
		}
	}
}//GEN-LAST:event_txtAtaFocusLost

private void lblRemover2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblRemover2MouseClicked
	new DlgBuscaPessoaDivida(null, null, "", "CONSULTA DE DÍVIDAS ATIVAS EM ABERTO");
}//GEN-LAST:event_lblRemover2MouseClicked

private void txtContratoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtContratoFocusLost
	String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
	if (id_contrato.length() > 0 && contratoExiste()) {
		try {
			String sql = "select ID_PRAZO, PREV_PGTO, ID_MODALIDADE, ID_FORNECEDOR, ID_PROCESSO, ID_LICITACAO \n"
					+ "from CONTABIL_CONTRATO where ID_CONTRATO = " + Util.quotarStr(id_contrato.substring(0, 8)) + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
					+ " and ID_PRAZO is not null";
			ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
			if (rs.next()) {
				Integer id_prazo = rs.getInt("ID_PRAZO");
				if (!bloquearPrazo && campoId_prazo_entrega.getValor() != null && !id_prazo.equals(campoId_prazo_entrega.getValor())) {
					Util.mensagemAlerta("Atenção! O prazo escolhido é diferente do prazo cadastrado para o referido contrato. Informação alterada!");
				}
				campoId_prazo_entrega.setValor(id_prazo);
				campoId_prazo_pgto.setValor(rs.getInt("PREV_PGTO"));
				preencherPrazo();

				txtProcesso.setText(rs.getString("ID_PROCESSO") != null ? rs.getString("ID_PROCESSO") : "");
				txtLicitacao.setText(rs.getString("ID_LICITACAO") != null ? rs.getString("ID_LICITACAO") : "");
				Valor v = new Valor();
				v.setValor(rs.getInt("ID_MODALIDADE"));
				txtModalidade.setSelectedItem(v);
				txtModalidade.setEnabled(false);

				txtCodFornecedor.setText(rs.getString("ID_FORNECEDOR"));
				txtCodFornecedorFocusLost(null);
				adicionaAbaImportacaoLicitacao();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Util.mensagemErro("Erro ao buscar dados do contrato");
		}
	}
}//GEN-LAST:event_txtContratoFocusLost

private void txtContratoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtContratoFocusGained
}//GEN-LAST:event_txtContratoFocusGained

	private void chkPassadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkPassadoActionPerformed
		if (chkPassado.isSelected()) {
			if (!Util.confirmado("Deseja marcar que está enviado para o fornecedor?")) {
				chkPassado.setSelected(false);
			}
		}
	}//GEN-LAST:event_chkPassadoActionPerformed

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
}
