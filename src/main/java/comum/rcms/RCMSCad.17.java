package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.EddyStatement;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Formulário de cadastro de Requisições.
 */
public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    String id_orgao;
    int id_exercicio;
    boolean usarFichaDespesa;
    private String ult_processo;
    private int ult_ficha = -1;
    private boolean mudando_valor, inserindo;
    private boolean buscandoSubelemento = false;
    private boolean salvarImprimir;
    private boolean naoVerificarAta;
    private boolean bloquearPrazo;
    private RCMSImportarLicitacao importarLicitacao;

    enum StatusTabela {
        INSERCAO, ALTERACAO, NAVEGACAO
    };

    RCMSItens itens;
    RCMSCotacao cotacao;

    private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();

    private void btnSalvarActionPerformed(ActionEvent evt) {
        if (cotacao.alterando_valor_cotacao) {
            return;
        }
        List<Integer> ids_regrcms = new ArrayList<Integer>();
        String sql = "SELECT ID_REGRCMS \n"
                + "FROM RCMS_ITEM \n"
                + "WHERE ID_RCMS = " + getId_rcms() + "\n"
                + " AND ID_EXERCICIO = " + id_exercicio + "\n"
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        while (qry.next()) {
            ids_regrcms.add(qry.getInt("ID_REGRCMS"));
        }
        if (!ids_regrcms.isEmpty()) {
            for (int id_regrcms : ids_regrcms) {
                sql = "SELECT ID_FORNECEDOR, VALOR, VENCEDOR, ID_COMPRA \n"
                        + "FROM RCMS_FORNECE_ITEM \n"
                        + "WHERE ID_REGRCMS = " + id_regrcms + "\n"
                        + " AND ID_EXERCICIO = " + id_exercicio + "\n"
                        + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + " AND ID_RCMS = " + this.getId_rcms() + "\n"
                        + " AND VENCEDOR = 'S'";
                qry = acesso.newQuery(sql);
                if (qry.next() == false) {
                    sql = "UPDATE RCMS_FORNECE_ITEM SET VENCEDOR = 'S' where valor = (SELECT min(valor)\n"
                            + "FROM RCMS_FORNECE_ITEM\n"
                            + "WHERE ID_REGRCMS = " + id_regrcms + "\n"
                            + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                            + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                            + "AND VALOR <>0) \n"
                            + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                            + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                            + "AND ID_REGRCMS = " + id_regrcms + "\n";
                    Connection conexao = acesso.getEddyConexao();
                    try {
                        conexao.createStatement().executeUpdate(sql);
                        conexao.commit();
                    } catch (Exception ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    sql = " SELECT min(valor)\n"
                            + "FROM RCMS_FORNECE_ITEM\n"
                            + "WHERE ID_REGRCMS = "+ id_regrcms + "\n"
                            + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                            + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                            + "AND VALOR <>0\n";
                    EddyDataSource.Query qry2 = acesso.newQuery(sql);
                    qry2.next();
                    Double valor_vencedor = qry.getDouble("VALOR");
                    Double valor_menor = qry2.getDouble(1);
                    if (valor_menor < valor_vencedor) {
                        sql = "UPDATE RCMS_FORNECE_ITEM SET VENCEDOR = 'S' where valor = (SELECT min(valor)\n"
                                + "FROM RCMS_FORNECE_ITEM\n"
                                + "WHERE ID_REGRCMS = " + id_regrcms + "\n"
                                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                                + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                                + "AND VALOR <>0) \n"
                                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                                + "AND ID_RCMS = " + this.getId_rcms() + "\n"
                                + "AND ID_REGRCMS = " + id_regrcms + "\n";
                        Connection conexao = acesso.getEddyConexao();
                        try {
                            conexao.createStatement().executeUpdate(sql);
                            conexao.commit();
                        } catch (Exception ex) {
                            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        }

        this.val();
        if (txtMetasFisicas.getSelectedItem() == null && id_orgao != null && id_orgao.equals("020000")) {
            Util.mensagemAlerta("Selecione uma Meta Física");
            return;
        }
        if (Alteracao()) {
            validarDesbloqueio();
        }
        
        // Verificar saldo do item do processo.
        if(verificarSaldoItensProcesso()){
            return;
        }

        if (itens.statusTabela != StatusTabela.NAVEGACAO) {
            try {
                itens.salvarItem();
            } catch (SQLException ex) {
                Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (aplicar()) {
            this.atualizarTotalEmpReserva();
            if (inserindo) {
                this.positivarIdRcms();
                if (salvarImprimir) {
                    try {
                        imprimirRcms();
                    } catch (SQLException ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            fechar();
        } else {
            if (getUltimaMsgErro() != null) {
                Util.erro("Falha ao salvar.", getUltimaMsgErro());
            }
        }
    }

    private boolean val() {
        boolean is = false;
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
        String sql = "SELECT id_contratacao FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        int idContratacao = qry.getInt("id_contratacao");
        if (idContratacao == 13 || idContratacao == 93 || idContratacao == 92) {
        } else {
            System.out.println("não");
        }
        return is;
    }

    private void chkAutorizadoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDataKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodDestinoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDestinoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodPrazoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTipoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtModalidadeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtRequerenteKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtLicitacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConvenioKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtContratoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkAdiantamentoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkReforcoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkServicoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void btnAdicionarFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void btnPesquisarKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void jButton1KeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtAtaFocusGained(FocusEvent evt) {
        pnlCorpo.scrollRectToVisible(txtAta.getBounds());
    }

    private void txtAtaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void lblAjuda1MouseClicked(MouseEvent evt) {
        Util.abrirURL("http://help.example/helpwiki/index.php/Comum/Cadastro de Requisições");
    }

    private void pnlImportarLicitacaoComponentShown(ComponentEvent evt) {
        exibirImportarLicitacao();
    }

    private void txtPrazoActionPerformed(ActionEvent evt) {
        if (txtPrazo.getSelectedItem() != null && txtPrazo.getSelectedItem() instanceof CampoValor) {
            CampoValor cv = (CampoValor) txtPrazo.getSelectedItem();
            txtCodPrazo.setText(cv.getId());
        } else {
            txtCodPrazo.setText("");
        }
    }

    private void txtCodPrazoFocusLost(FocusEvent evt) {
        Util.buscarItemCombo(txtCodPrazo.getText(), txtPrazo);
    }

    /**
     * Desbloqueia a requisição do BD.
     *
     * @param evt
     */
    private void btnDesbloquearActionPerformed(ActionEvent evt) {
        setBloqueado(false, true, true);
        String sql = "select ID_PROCESSO_DISP from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " and ID_EXERCICIO = " + id_exercicio;
        String id_processo = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        txtProcesso.setText(id_processo);
        this.ult_processo = id_processo;
        sql = "update RCMS set ID_PROCESSO = " + Util.quotarStr(id_processo)
                + " where ID_RCMS = " + this.getId_rcms()
                + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " and ID_EXERCICIO = " + id_exercicio;
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao atualizar RCMS desbloqueada.", acesso.getUltimaMensagem());
        }
    }

    private void txtPlacaKeyPressed(KeyEvent evt) {
    }

    private void txtPlacaItemStateChanged(ItemEvent evt) {
        if (!stateChangeLocked) {
            stateChangeLocked = true;
            try {
                if (evt.getStateChange() == ItemEvent.DESELECTED) {
                    String value = txtPlaca.getSelectedItem() != null ? ((CampoValor) txtPlaca.getSelectedItem()).getCampo() : null;
                    if (value != null) {
                        for (int i = 0; i < txtPlaca.getItemCount(); i++) {
                            String value__ = ((CampoValor)txtPlaca.getItemAt(i)).getCampo();
                            if (value__.equals(value)) {
                                txtPlaca.setSelectedIndex(i);
                                break;
                            }
                        }
                    }
                }
            } finally {
                stateChangeLocked = false;
            }
        }
    }
    private boolean stateChangeLocked;

    private void txtAtaFocusLost(FocusEvent evt) {
        String id_ata = Util.desmascarar("####/####", txtAta.getText());
        if (id_ata.trim().length() == 0) {
            return;
        }
        if (!naoVerificarAta && !isAtaExiste()) {
            Util.mensagemAlerta("Ata não existe!");
        } else {
            String sql = "select ID_PRAZO from LICITACAO_ATAREGISTRO "
                    + "where ID_ATAREGISTRO = " + Util.quotarStr(id_ata.substring(0, 8)) + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " "
                    + "and ID_PRAZO is not null";
            Integer id_prazo = acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql);
            
            if (id_prazo != null) {
                if(!this.bloquearPrazo && txtCodPrazo.getText() != null && !txtCodPrazo.getText().equals(id_prazo+"")){
                    Util.mensagemAlerta("Atenção! O prazo escolhido é diferente do prazo cadastrado para a referida ata. Informação alterada!");
                }
                txtCodPrazo.setText(String.valueOf(id_prazo));
                txtCodPrazoFocusLost(null);
            }
        }
    }

    /**
     * Ao perder o foco.
     *
     * @param evt O evt passado.
     */
    private void txtCodFichaFocusLost(FocusEvent evt) {
        if (!Util.isInteger(txtCodFicha.getText())) {
            return;
        }
        int id_ficha = Integer.parseInt(txtCodFicha.getText());
        // Se mudou
        if (id_ficha != ult_ficha) {
            mudando_valor = true;
            if (txtCodFicha.getText().length() != 0) {
                String val = Util.formatar("000", Integer.parseInt(txtCodFicha.getText()));
                Util.buscarItemCombo(val, txtFicha);
            } else {
                txtFicha.setSelectedIndex(-1);
            }
            preencherMetasFisicas();
            selecionarMetasFisicas(id_ficha);
            preencherSiopsDinamico(getSiopsFicha(Util.extrairStr(id_ficha)));
            exibirItensFicha();
            preencherSubelemento();
            mudando_valor = false;
            ult_ficha = id_ficha;

            // Pega as informações da ficha de despesa.
            String modalidadeElemento = getModalidadeElementoDaFicha(id_ficha);

            // Se possui determinada modalidade e elemento de despesa, habilita a aba de índice 3.
            if ((modalidadeElemento.substring(0, 2).equals("90") || modalidadeElemento.substring(0, 2).equals("91")) && (modalidadeElemento.substring(2, 4).equals("30") || modalidadeElemento.substring(2, 4).equals("32") || modalidadeElemento.substring(2, 4).equals("52")) && usarFichaDespesa) {
                tabPrincipal.setEnabledAt(3, true);
            }
        }

        // Para o Fundeb
        if (verificaFundeb()) {
            jLabel26.setVisible(true);
            comboFinalidade.setVisible(true);
        } else {
            jLabel26.setVisible(false);
            comboFinalidade.setVisible(false);
        }

        // Exibe o botão de importar licitacao.
        this.importarLicitacao.lblImportar.setVisible(verificaFichaMaterial());

        //Exibe o campo Observação da ficha de despesa, caso ela exista
        String observacao = buscaObservacao(id_ficha);
        if (observacao.length() > 0) {
            JOptionPane.showMessageDialog(this, observacao.trim(), "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    //Traz a entrada observação da ficha de despesa caso exista
    private String buscaObservacao(int idFicha) {
        String observacao = "";
        String sql
                = "SELECT observacao\n"
                + "FROM contabil_ficha_despesa (NOLOCK)\n"
                + "WHERE id_ficha =  " + idFicha + "\n"
                + "AND id_orgao = " + Util.quotarStr(id_orgao) + "\n"
                + "AND id_exercicio = " + id_exercicio;

        EddyConnection conexao = acesso.getEddyConexao();
        try {
            ResultSet rs = conexao.createEddyStatement().executeQuery(sql, false);
            if (rs.next()) {
                if (rs.getString("observacao") != null && !rs.getString("observacao").isEmpty()) {
                    observacao = rs.getString("observacao");
                }
            }
            conexao.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return observacao;
    }

    /**
     * Método que preenche fornecedor ao selecionar convenio.
     *
     * @param cpf_cnpj CPF ou CNPJ do forncedor.
     * @param tipoFornecedor F pessoa física.
     */
    private void preencherFornecedorConvenio(String cpf_cnpj, String tipoFornecedor) {
        try {
            boolean jaAdcionado = false;
            for (Fornecedor f1 : fornecedores) {
                jaAdcionado = !f1.getCnpjCpf().trim().isEmpty() && f1.getCnpjCpf().equals(cpf_cnpj);
                if (jaAdcionado) {
                    break;
                }
            }
            if (!jaAdcionado) {
                EddyConnection c = acesso.getEddyConexao();
                if (!"".equals(cpf_cnpj)) {
                    String sql = "SELECT ID_FORNECEDOR FROM FORNECEDOR WHERE CPF_CNPJ = " + Util.quotarStr(cpf_cnpj) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                    EddyStatement s1 = c.createEddyStatement();

                    ResultSet rs1 = s1.executeQuery(sql);
                    rs1.next();

                    if ("F".equals(tipoFornecedor)) {
                        pnlFornecedores.removeAll();
                        Fornecedor f = new Fornecedor(acesso, id_orgao, getId_rcms(), id_exercicio);
                        f.txtCNPJ.setEnabled(false);
                        f.setId_fornecedor(rs1.getInt("ID_FORNECEDOR"));
                        // Realiza a remoção dos antigos Fornecedores vinculados à requisição.
                        this.removerAntigosFornecedores(rs1.getInt("ID_FORNECEDOR"));

                        // DESABILITA A EDIÇÃO DO FORNECEDOR
                        f.setSomenteLeitura(true);
                        pnlFornecedores.add(f);
                        f.setVisible(false);
                        f.setVisible(true);
                        fornecedores.add(f);
                    } else {
                        Fornecedor f = adicionarFornecedor();
                        f.setId_fornecedor(rs1.getInt("ID_FORNECEDOR"));
                        f.setHabilitaBuscaForn(this.isDesabilitaPesquisaFornecedor());
                        pnlFornecedores.add(f);
                        f.setVisible(true);
                        pnlFornecedores.revalidate();
                        pnlFornecedores.repaint();
                    }
                }
            }
        } catch (SQLException ex) {
            Util.erro("Erro ao pesquisar forncedor vinculado ao convênio.", ex);
        }

    }


    private void txtAplicacaoFichaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSubelementoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSubelementoActionPerformed(ActionEvent evt) {
        if (!buscandoSubelemento) {
            if (txtSubelemento.getSelectedItem() == null) {
                txtCodSubelemento.setText("");
            } else {
                String id_regdespesa = ((CampoValor) txtSubelemento.getSelectedItem()).getId();
                String sql = "SELECT ID_DESPESA FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + id_regdespesa;
                String codSubelemento = Util.extrairStr(((Object[]) acesso.getMatrizPura(sql).get(0))[0]);
                txtCodSubelemento.setText(codSubelemento);
                mensagemDescontoCAP();
            }
        }
        this.calcularSaldo();
    }

    private void txtCodSubelementoKeyReleased(KeyEvent evt) {
        buscandoSubelemento = true;
        try {
            String busca = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).trim();
            busca = Util.mascarar(txtCodSubelemento.getMask(), busca);
            Util.buscarItemCombo(busca, txtSubelemento);
        } finally {
            buscandoSubelemento = false;
        }
    }

    private void txtCodSubelementoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtRecursoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtUnidadeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFichaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    public EddyFormattedTextField txtAta;
    public JComboBox txtSubelemento;
    public EddyFormattedTextField txtContrato;
    public EddyFormattedTextField txtCodSubelemento;
    private EddyNumericField txtCodFicha;
    private JComboBox txtFicha;
    private JComboBox txtMetasFisicas;
    private JTextField txtCodPrazo;
    private JComboBox txtPrazo;
    private JPanel pnlCorpo;
    public JTextField txtProcesso;
    private JPanel pnlFornecedores;
    private JComboBox comboFinalidade;
    private JLabel jLabel26;

    private JTabbedPane tabPrincipal;
    private JComboBox txtPlaca;

}
