package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyFormattedTextField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgProgresso;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;
import org.json.JSONException;

public class FornecedorCad extends ModeloCadastro {

    private Acesso acesso;
    private byte pessoa;
    private FornecedorCnae fornecedorCnae;
    private boolean receitaFederal = false;
    private List<ConsultaCnjp.Atividade> atividadeSecundaria = new ArrayList<ConsultaCnjp.Atividade>();
    private ConsultaCnjp.Atividade atividadePrincipal;
    ConsultaCnjp.FornecedorConsultado fornecedorConsultado;

    private void formFocusGained(FocusEvent evt) {
        txtTipo.requestFocus();  // define o foco do cursor no iniciar o form
    }

    private void txtNomeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodigoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTipoActionPerformed(ActionEvent evt) {
        selecionarMascara();
        if (txtTipo.getSelectedIndex() == 0) {
            txtCPFCNPJSOCIO.setEnabled(true);
        } else {
            txtCPFCNPJSOCIO.setEnabled(false);
        }

        if (txtTipo.getSelectedIndex() == 9) {
            Util.mensagemAlerta("O tipo de contratação vinculado a fornecedores do tipo 10 - INTERNACIONAL sempre será considerado como 14 - INTERNACIONAL");
        }

    }

    private void txtTipoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCPFCNPJSOCIOFocusLost(FocusEvent evt) {
    }

    private void txtCPFCNPJSOCIOKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDDDKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtEnderecoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtBairroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCidadeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodBancoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtAgenciaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtContaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTipoFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkAutorizadoKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void txtFantasiaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkInssKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void chkIrrfKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void txtUrlKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtEmailKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtInscMunicipalActionPerformed(ActionEvent evt) {
    }

    private void txtInscMunicipalFocusGained(FocusEvent evt) {
        pnlCorpo.scrollRectToVisible(txtInscMunicipal.getBounds());
    }

    private void txtInscMunicipalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtInscEstadualKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFoneKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFaxKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCompetenciaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtHistorico1FocusGained(FocusEvent evt) {
        // rola o painel para deixar o campo visível
        pnlCorpo.scrollRectToVisible(jScrollPane3.getBounds());
    }

    private void txtHistorico2FocusGained(FocusEvent evt) {

    }

    private void txtHistorico2KeyPressed(KeyEvent evt) {

    }

    private void txtInscInssKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void txtGPSKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void txtNumeroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCEPKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtUFActionPerformed(ActionEvent evt) {
        
    }

    private void txtUFKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtPisKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSalarioKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkContaPoupancaKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void chkInativoKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void chkContaConfirmadaKeyPressed(KeyEvent evt) {
    }

    private void chkServidorKeyPressed(KeyEvent evt) {
    }

    private void chkAutarquiaKeyPressed(KeyEvent evt) {
    }

    private void btnSalvarActionPerformed(ActionEvent evt) {
        try {
            if ((!receitaFederal && fornecedorCnae.getQtdCnae() == 0) || (receitaFederal && fornecedorConsultado.getAtividadePrincipal() == null)) {
                if (Util.confirmado("ATENCÃO, o campo código cnae não foi preenchido. deseja continuar?")) {
                    if (aplicar()) {
                        fechar();
                    }
                }
            } else if (aplicar()) {
                fechar();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Util.mensagemErro(ex.toString());
        }
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
        try {
            acesso.getEddyConexao().rollback(); /* desfaz as alteraçoes */
        } catch (SQLException ex) {
            Util.mensagemErro(ex.toString());
        }
    }

    private void btnIncluirActionPerformed(ActionEvent evt) {   
        if ((pessoa == 2 && !receitaFederal && fornecedorCnae.getQtdCnae() == 0) || (pessoa == 2 && receitaFederal && fornecedorConsultado.getAtividadePrincipal() == null)) {
            if (Util.confirmado("ATENCÃO, o campo código cnae não foi preenchido. deseja continuar?")) {
                if (aplicar()) {
                    novoRegistro();
                }
            }
        } else if (aplicar()) {
            novoRegistro();
        }
    }

    private void btnIncluirKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (aplicar()) {
                novoRegistro();
            } else {
                if (this.getUltimaMsgErro()!= null){
                    Util.erro("Falha ao salvar.", this.getUltimaMsgErro());
                }
            }
        }
    }

    private void labAjuda1MouseClicked(MouseEvent evt) {
        Util.abrirURL("http://ajuda.example/helpwiki/index.php/Comum/Cadastro de Fornecedores/Credores");
    }

    private void chkContaMultiplaKeyPressed(KeyEvent evt) {
    }

    private void txtporteActionPerformed(ActionEvent evt) {
        
    }

    private void txtporteKeyPressed(KeyEvent evt) {
    }

    private void chkDirfKeyPressed(KeyEvent evt) {
    }

    private void lblRemoverMouseClicked(MouseEvent evt) {
        removerCEI();
    }

    private void lblCancelarMouseClicked(MouseEvent evt) {
        cancelarCEI();
    }

    private void lblSalvarMouseClicked(MouseEvent evt) {
        salvarCEI();
    }

    private void lblAlterarMouseClicked(MouseEvent evt) {
        alterarCEI();
    }

    private void lblInserirMouseClicked(MouseEvent evt) {
        inserirCEI();
    }

    private void lblRemoverDadosPresidenteMouseClicked(MouseEvent evt) {
        removerDadosPresidente();
    }

    private void lblCancelarDadosPresidenteMouseClicked(MouseEvent evt) {
        cancelarDadosPresidente();
    }

    private void lblSalvarDadosPresidenteMouseClicked(MouseEvent evt) {
        salvarDadosPresidente();
    }

    private void lblAlterarDadosPresidenteMouseClicked(MouseEvent evt) {
        alterarDadosPresidente();
    }

    private void lblInserirDadosPresidenteMouseClicked(MouseEvent evt) {
        iniciarDadosPresidente();
    }

    private void lblRemoverDadosCompMouseClicked(MouseEvent evt) {
        removerDadosComp();
    }

    private void lblCancelarDadosCompMouseClicked(MouseEvent evt) {
        cancelarDadosComp();
    }

    private void lblSalvarDadosCompMouseClicked(MouseEvent evt) {
        salvarDadosComp();
    }

    private void lblAlterarDadosCompMouseClicked(MouseEvent evt) {
        alterarDadosComp();
    }

    private void lblInserirDadosCompMouseClicked(MouseEvent evt) {
        inserirDadosCompl();
    }

    private void txtCPFCNPJFocusLost(FocusEvent evt) {
        // copia o cpf/cnpj para o do sócio se este estiver em branco
        if (txtCPFCNPJ.getText() != null) {
            if (txtCPFCNPJSOCIO.getText().equals("")) {
                txtCPFCNPJSOCIO.setText(txtCPFCNPJ.getText());
            }
        }
        if ((pessoa <= 3) && cpfCadastrado(txtCPFCNPJ.getText(), true) && isInsercao()) {
            JOptionPane.showMessageDialog(this, "O CPF/CNPJ digitado já foi utilizado em outro cadastro!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (pessoa == 2 && cpfCadastrado(txtCPFCNPJ.getText(), false) && !isInsercao()) {
            if (!Util.confirmado("O CPF/CNPJ digitado já foi utilizado em outro cadastro! Deseja atualizar os dados do fornecedor de acordo com a Receita Federal?")) {
                return;
            }
        }

        String cpfCnpj = txtCPFCNPJ.getText().replaceAll("/", "").replaceAll("-", "").replaceAll("\\.", "").trim();
        if (pessoa == 2 && !cpfCnpj.isEmpty()) {
            if (cpfCnpj.length() < 14) {
                Util.mensagemInformacao("CNPJ incompleto!");
                return;
            }
            ConsultaCnjp consultaCnpjReceita = new ConsultaCnjp();
            try {
                DlgProgresso dlg = new DlgProgresso((Window) this.getTopLevelAncestor());
                dlg.getLabel().setText("Consultando site da Receita Federal... Aguarde...");
                dlg.setIndeterminado(true);
                dlg.setVisible(true);
                dlg.update(dlg.getGraphics());
                try {
                    fornecedorConsultado = consultaCnpjReceita.consulta(cpfCnpj);                    
                } catch (JSONException e) {
                    System.out.println("Erro -> " + e);
                } finally {
                    dlg.dispose();
                }
                if (fornecedorConsultado != null) {
                    if (!fornecedorConsultado.getNome().trim().equals("")) {
                        txtNome.setText(fornecedorConsultado.getNome());
                    }
                    if (!fornecedorConsultado.getFantasia().trim().equals("")) {
                        txtFantasia.setText(fornecedorConsultado.getFantasia());
                    }
                    String cep = fornecedorConsultado.getCep().replace(".", "").replace("-", "");
                    if (!cep.trim().equals("")) {
                        txtCEP.setText(cep);
                    }
                    if (!fornecedorConsultado.getLogradouro().trim().equals("")) {
                        txtEndereco.setText(fornecedorConsultado.getLogradouro());
                    }
                    if (!fornecedorConsultado.getMunicipio().trim().equals("")) {
                        txtCidade.setText(fornecedorConsultado.getMunicipio());
                    }
                    if (!fornecedorConsultado.getBairro().trim().equals("")) {
                        txtBairro.setText(fornecedorConsultado.getBairro());
                    }
                    if (!fornecedorConsultado.getEmail().trim().equals("")) {
                        txtEmail.setText(fornecedorConsultado.getEmail());
                    }
                    String telefone = fornecedorConsultado.getTelefone().replace("(", "").replace(")", "").replace("-", "");
                    if (!telefone.trim().equals("")) {
                        txtFone.setText(fornecedorConsultado.getTelefone().replace("(", "").replace(")", "").replace("-", ""));
                    }
                    if (fornecedorConsultado.getNumero() > 0) {
                        txtNumero.setText(fornecedorConsultado.getNumero() + "");
                    }
                    if (fornecedorConsultado.getAtividadePrincipal() != null) {
                        txtHistorico2.setText(fornecedorConsultado.getAtividadePrincipal().getText());
                    }


                    for (int i = 0; i < txtUF.getItemCount(); i++) {
                        if (((CampoValor) txtUF.getItemAt(i)).getCampo().equals(fornecedorConsultado.getUf())) {
                            txtUF.setSelectedIndex(i);
                        }
                    }
                    receitaFederal = true;
                    atividadeSecundaria = fornecedorConsultado.getAtividadeSecundaria();
                    atividadePrincipal = fornecedorConsultado.getAtividadePrincipal();

                    if (isInsercao()) {
                        fornecedorCnae.limpar();
                    }
                    fornecedorCnae.setAtividadePrincipal(atividadePrincipal);
                    fornecedorCnae.setAtividadeSecundaria(atividadeSecundaria);
                    fornecedorCnae.inserirCnae();
                } else {
                    txtNome.setText("");
                    txtFantasia.setText("");
                    txtCEP.setText("");
                    txtEndereco.setText("");
                    txtCidade.setText("");
                    txtBairro.setText("");
                    txtEmail.setText("");
                    txtFone.setText("");
                    txtNumero.setText("");
                    txtHistorico2.setText("");
                    Util.mensagemInformacao("Fornecedor não encontrado no Cadastro da Receita Federal!");
                }
                dlg.dispose();

            } catch (Exception e) {
                System.out.println("Erro -> " + e);
            }
        }
    }

    private void txtCPFCNPJKeyPressed(KeyEvent evt) {
    }

    private void txtEmailPessoalKeyPressed(KeyEvent evt) {
    }

    private void lblRemoverCodBarFatMouseClicked(MouseEvent evt) {
        removerCodBarrFatura();
    }

    private void lblCancelarCodBarFatMouseClicked(MouseEvent evt) {
        cancelarCodBarrFatura();
    }

    private void lblSalvarCodBarFatMouseClicked(MouseEvent evt) {
        salvarCodBarrFatura();
    }

    private void lblAlterarCodBarFatMouseClicked(MouseEvent evt) {
        alterarCodBarrFatura();
    }

    private void lblInserirCodBarFatMouseClicked(MouseEvent evt) {
        inserirCodBarrFatura();
    }

    private void txtAdministradorMouseExited(MouseEvent evt) {
        
    }

    private void txtAdministradorFocusLost(FocusEvent evt) {
    }

    private void txtAdministradorKeyPressed(KeyEvent evt) {
    }

    private void chkFolhaKeyPressed(KeyEvent evt) {
    }

    private void txtCPFCNPJSOCIOFocusGained(FocusEvent evt) {
         txtCPFCNPJSOCIO.setCaretPosition(0);
    }

    private void txtAdministradorFocusGained(FocusEvent evt) {
         txtAdministrador.setCaretPosition(0);
    }

    // Variables declaration - do not modify                     
    EddyFormattedTextField txtAdministrador;
    private javax.swing.JScrollPane jScrollPane3;
    protected javax.swing.JTextField txtBairro;
    protected EddyFormattedTextField txtCEP;
    protected EddyFormattedTextField txtCPFCNPJ;
    protected EddyFormattedTextField txtCPFCNPJSOCIO;
    protected javax.swing.JTextField txtCidade;
    protected javax.swing.JTextField txtEmail;
    protected javax.swing.JTextField txtEndereco;
    protected javax.swing.JTextField txtFantasia;
    protected javax.swing.JTextField txtFone;
    javax.swing.JTextArea txtHistorico2;
    protected javax.swing.JTextField txtInscMunicipal;
    protected javax.swing.JTextField txtNome;
    protected componente.EddyNumericField txtNumero;
    protected javax.swing.JComboBox txtTipo;
    protected javax.swing.JComboBox txtUF;
    private javax.swing.JPanel pnlCorpo;
}
