package comum.rcms;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    private String[] chaveRcms;
    private List<Fornecedor> fornecedores = new LinkedList<>();
    String id_orgao;
    int id_exercicio;
    private boolean salvarImprimir;
    private boolean administrador;
    private boolean iniciando = true;
    private boolean inserindo;
    RCMSItens itens;
    RCMSCotacao cotacao;
    private boolean bloquearPrazo;
    private boolean pesquisarSomenteCNPJ;
    private final List<String[]> cotacoes;
    private final List<String[]> itens_salvos;
    private boolean podeSalvar = false;

    enum StatusTabela {

        INSERCAO, ALTERACAO, NAVEGACAO
    }

    private String ult_data = null;

    private void txtDataFocusLost(java.awt.event.FocusEvent evt) {
        if (txtData.getText().trim().equals("/  /")) {
            txtData.setText(Util.hoje());
            txtData.nextFocus();
        }
        if ((ult_data == null || !ult_data.equals(txtData.getText()))) {
            ult_data = txtData.getText();
            if (verificaData()) {
                calcularSaldo();
            } else {
                txtData.setText(Util.hoje());
                txtData.nextFocus();
            }
        }
    }

    private void pnlItensComponentShown(java.awt.event.ComponentEvent evt) {
        if (!iniciando && !salvarRCMS()) {
            tabPrincipal.setSelectedIndex(0);
        } else {
            if (itens.statusTabela != StatusTabela.NAVEGACAO) {
                itens.definirCamposEditaveis();
            }
            if (itens.eddyModel.getRowCount() == 0) {
                itens.inserirItem(true);
            }
        }
    }

    private String ult_destino_str = "";
    private void txtDestinoFocusLost(java.awt.event.FocusEvent evt) {

        if (txtDestino.getText().length() == 0 || !txtDestino.getText().equals(ult_destino_str)) {
            ult_destino_str = txtDestino.getText();
            buscarDestino(txtDestino.getText());
            mensagemDescontoCAP();
        }
    }
    private int ult_destino = -1;
    private void txtCodDestinoFocusLost(java.awt.event.FocusEvent evt) {
        int destino_ = (int) Util.tentarExtrairDouble(txtCodDestino.getText());
        if (ult_destino != destino_) {
            ult_destino = destino_;
            String destino = buscarDestino(destino_);
            if (destino != null) {
                txtDestino.setText(destino);
                ult_destino_str = destino;
                mensagemDescontoCAP();
            } else {
                txtCodDestino.setText("");
                txtDestino.setText("");
            }
        }
    }

    private int ult_ficha = -1;
    private boolean stateChangeLocked;
    private JButton btnAdicionarFornecedor;
    private JButton btnCancelar;
    private JButton btnDesbloquear;
    private JButton btnIncluir;
    private JButton btnPesquisar;
    private JButton btnSalvar;
    private JButton btnSalvarSomente;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkAutorizado;
    private JCheckBox chkCompraDireta;
    private JCheckBox chkCotacao;
    private JCheckBox chkCovid;
    private JCheckBox chkLicitacao;
    private JCheckBox chkPassado;
    private JCheckBox chkReforco;
    private JCheckBox chkServico;
    private JComboBox comboFinalidade;
    public JComboBox comboReserva;
    private JComboBox comboSiops;
    private JButton jButton1;
    private JLabel jLabel10;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel3;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelEmail;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JSeparator jSeparator6;
    public EddyLinkLabel labPrecatorio;
    private JLabel lbPlaca;
    public EddyLinkLabel lblAjuda1;
    private JLabel lblCota1;
    private JLabel lblCota2;
    private JLabel lblMensagemImportarLicitacao;
    private JLabel lblMensagemRcms;
    private JLabel lblNumero;
    private JLabel lblPeriodo;
    private JLabel lblSiops;
    private JPanel pnlBaixo3;
    private JPanel pnlCabecalho;
    private JPanel pnlCorpo;
    private JPanel pnlCotacao;
    private JPanel pnlDespesa;
    private JPanel pnlFornecedores;
    private JPanel pnlImportarLicitacao;
    private JPanel pnlItens;
    private JPanel pnlLabelDespesa;
    private JPanel pnlSaldo;
    private JScrollPane scrlFornecedores;
    private JTabbedPane tabPrincipal;
    private JTextField txtAplicacaoFicha;
    public EddyFormattedTextField txtAta;
    private EddyNumericField txtCodDestino;
    private EddyNumericField txtCodFicha;
    private JTextField txtCodPrazo;
    public EddyFormattedTextField txtCodSubelemento;
    public EddyFormattedTextField txtContrato;
    private EddyFormattedTextField txtConvenio;
    EddyNumericField txtCota;
    private EddyFormattedTextField txtData;
    private JTextField txtDestino;
    public JTextField txtEmail;
    private JComboBox txtFicha;
    public EddyFormattedTextField txtLicitacao;
    private JComboBox txtMetasFisicas;
    private JComboBox txtModalidade;
    private JLabel txtMsg;
    private JTextField txtNumero;
    private JTextField txtObservacao;
    private EddyNumericField txtOrcada;
    private JTextField txtPeriodo;
    private JComboBox txtPlaca;
    private JComboBox txtPrazo;
    private JLabel txtPrecatorio;
    public JTextField txtProcesso;
    private JTextField txtRecurso;
    private JTextField txtRequerente;
    public EddyNumericField txtSaldoCota;
    private EddyNumericField txtSaldoFicha;
    public JComboBox txtSubelemento;
    private JComboBox txtTipo;
    private JTextField txtUnidade;

    private void txtContratoFocusLost(java.awt.event.FocusEvent evt) {
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
        if (id_contrato.trim().length() == 0) {
            return;
        }
        if (!isContratoExiste()) {
            Util.mensagemAlerta("Contrato não existe!");
        } else {
            try {
                int removerFornecedor = 0;
                // importa prazo, modalidade, processo, licitação e fornecedor do contrato informado
                String sql = "select ID_PRAZO, ID_MODALIDADE, ID_FORNECEDOR, ID_PROCESSO, ID_LICITACAO, DT_TERMINO \n"
                        + "from CONTABIL_CONTRATO where ID_CONTRATO = "
                        + Util.quotarStr(id_contrato.substring(0, 8)) + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + " and ID_PRAZO is not null";
                ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
                while (rs.next()) {
                    Integer id_prazo = rs.getInt(1);
                    if (!bloquearPrazo && txtCodPrazo.getText() != null && !txtCodPrazo.getText().equals(id_prazo + "")) {
                        Util.mensagemAlerta("Atenção! O prazo escolhido é diferente do prazo cadastrado para o referido contrato. Informação alterada!");
                    }
                    txtCodPrazo.setText(String.valueOf(id_prazo));
                    txtProcesso.setText(rs.getString("ID_PROCESSO") != null ? rs.getString("ID_PROCESSO") : "");
                    txtLicitacao.setText(rs.getString("ID_LICITACAO") != null ? rs.getString("ID_LICITACAO") : "");
                    txtCodPrazoFocusLost(null);
                    Util.selecionarItemCombo(rs.getString(2), txtModalidade);
                    txtModalidade.setEnabled(false);
                    pnlFornecedores.removeAll();
                    if (!fornecedores.isEmpty()) {
                        fornecedores.remove(removerFornecedor);
                    }
                    Fornecedor f = new Fornecedor(acesso, id_orgao, getId_rcms(), id_exercicio);
                    f.setId_fornecedor(rs.getInt(3));
                    f.txtCNPJ.setEnabled(false);
                    removerAntigosFornecedores(rs.getInt(3));
                    f.setSomenteLeitura(true);
                    pnlFornecedores.add(f);
                    f.setVisible(false);
                    f.setVisible(true);
                    fornecedores.add(f);
                    removerFornecedor++;
                }
                rs.getStatement().close();
            } catch (Exception e) {
                Util.erro("Falha ao preencher modalidade e fornecedor", e);
            }
        }
    }

    private void txtContratoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        novoConvenio();
    }

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {
        Funcao.buscarFornecedor(acesso, id_orgao, "", "Pesquisar Fornecedor", pesquisarSomenteCNPJ);
    }

    private void txtLicitacaoFocusGained(java.awt.event.FocusEvent evt) {
        pnlCorpo.scrollRectToVisible(txtLicitacao.getBounds());
    }

    private void btnSalvarSomenteActionPerformed(java.awt.event.ActionEvent evt) {
        if (!aplicar() && getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar.", getUltimaMsgErro());
        }
    }

    private void formFocusGained(java.awt.event.FocusEvent evt) {
        txtData.requestFocus();
    }

    private void btnAdicionarFornecedorActionPerformed(java.awt.event.ActionEvent evt) {
        if (isInsereContratoFornecedor() || isInsereAtaFornecedor()) {
            if (!isInsercao()) {
                if (Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().length() > 0) {
                    Util.mensagemInformacao("A RCMS está vinculada a um contrato. O fornecedor foi importado automaticamente.");
                } else if (Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim().length() > 0) {
                    Util.mensagemInformacao("A RCMS está vinculada a uma ata. O fornecedor foi importado automaticamente.");
                }
            }
        } else {
            Fornecedor f = adicionarFornecedor();
            if (f == null) {
                return;
            }
            pnlFornecedores.add(f);
            f.setVisible(false);
            f.setVisible(true);
            f.obterFocoNoCPFCNPJ();
        }
    }

    private void pnlCorpoComponentShown(java.awt.event.ComponentEvent evt) {
        if (!administrador) {
            if (itens == null || itens.tblItem == null) {
                return;
            }
            int nLinha = itens.getRowCount();
            boolean habilitar = (nLinha == 1 && itens.statusTabela == StatusTabela.INSERCAO) || nLinha == 0;
            txtFicha.setEnabled(habilitar);
            txtSubelemento.setEnabled(habilitar);
            txtCodFicha.setEditable(habilitar);
        }
        if (!iniciando) {
            if (!verificarItensProcesso()) {
                txtProcesso.setText("");
            }
        }
    }

    private void pnlCorpoComponentHidden(java.awt.event.ComponentEvent evt) {
        if (!isInsercao()) {
            salvarFornecedores();
        }
    }

    private void pnlCotacaoComponentShown(java.awt.event.ComponentEvent evt) {
        if (!isInsercao() && !semFornecedor()) {
            if (!iniciando && !isInsercao() && itens.statusTabela != StatusTabela.NAVEGACAO) {
                try {
                    itens.salvarItem();
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            this.cotacao.exibirItensFornecedores(itens.getOrdemItens());
            int idxSelecao = itens.tblItem.getSelectedRow();
            if (idxSelecao != -1 && itens.chavesItens.size() > idxSelecao) {
                int id_regcms = Integer.parseInt(itens.chavesItens.get(idxSelecao)[0]);
                ItemFornecedor item = this.cotacao.itensFornecedores.get(id_regcms);

                if (comboReserva.getSelectedIndex() > 0) {
                }
                RCMSCotacao.pnlItemFornecedor.scrollRectToVisible(item.getBounds());
                item.obterFocoNoPrimeiroFornecedor();
            }
            if (!excluiCotacaoIndevida(itens.getOrdemItens(), this.cotacao.itensFornecedores, true)) {
                pnlCorpoComponentShown(evt);
            }
        } else {
            tabPrincipal.setSelectedIndex(0);
            JOptionPane.showMessageDialog(this, "Adicione algum fornecedor antes de prosseguir.",
                    "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void btnIncluirActionPerformed(java.awt.event.ActionEvent evt) {
        if (cotacao.alterando_valor_cotacao) {
            return;
        }
        if (Alteracao()) {
            validarDesbloqueio();
        }
        if (itens.statusTabela != StatusTabela.NAVEGACAO) {
            try {
                itens.salvarItem();
            } catch (SQLException ex) {
                Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (aplicar()) {
            atualizarTotalEmpReserva();
            if (inserindo) {
                positivarIdRcms();
                if (salvarImprimir) {
                    try {
                        imprimirRcms();
                    } catch (SQLException ex) {
                        Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            novoRegistro();
        } else if (getUltimaMsgErro() != null) {
            Util.erro("Falha ao salvar.", getUltimaMsgErro());
        }
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        if (inserindo && !isInsercao()) {
            if (Util.confirmado("Deseja remover a RCMS ao cancelar?")) {
                String sql = "DELETE FROM RCMS WHERE ID_RCMS = "
                        + chaveRcms[0] + " AND ID_EXERCICIO = "
                        + chaveRcms[1] + " AND ID_ORGAO = " + chaveRcms[2];
                acesso.executarSQL(sql);
            } else {
                if (!salvar()) {
                    return;
                }
                positivarIdRcms();
            }
        } else if (!cotacoes.isEmpty() || !itens_salvos.isEmpty()) {
            String sql;

            if (!itens_salvos.isEmpty()) {
                sql = "DELETE FROM RCMS_ITEM WHERE ID_RCMS = " + getId_rcms() + "\n"
                        + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + " AND ID_EXERCICIO = " + id_exercicio;
                acesso.executarUpdate(acesso.getEddyConexao(), sql);

                for (String[] item : itens_salvos) {
                    sql = "INSERT INTO RCMS_ITEM"
                            + "(ID_REGRCMS, QUANTIDADE, ID_MATERIAL, UNIDADE, DESCRICAO, ID_RCMS, ID_EXERCICIO "
                            + ", ID_ORGAO, ID_ESTOQUE)"
                            + "VALUES("
                            + item[0] + ","
                            + item[1] + ","
                            + ((item[2] != null && !item[2].isEmpty() ? Util.quotarStr(item[2]) : "null")) + ","
                            + Util.quotarStr(item[3]) + ","
                            + Util.quotarStr(item[4]) + ","
                            + item[5] + ","
                            + item[6] + ","
                            + Util.quotarStr(item[7]) + ","
                            + ((item[8] != null && !item[8].isEmpty() ? item[8] : "NULL")) + ")";
                    if (acesso.executarUpdate(acesso.getEddyConexao(), sql) != 1) {
                        Util.mensagemErro("Erro ao reverter dados atualizados");
                        System.out.println(acesso.getUltimaMensagem());
                        break;
                    }

                }
                try {
                    acesso.getEddyConexao().commit();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            if (!cotacoes.isEmpty()) {

                sql = "DELETE FROM RCMS_FORNECE_ITEM WHERE ID_RCMS = " + getId_rcms() + "\n"
                        + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + " AND ID_EXERCICIO = " + id_exercicio;
                acesso.executarUpdate(acesso.getEddyConexao(), sql);

                for (String[] cotacao : cotacoes) {
                    sql = "INSERT INTO RCMS_FORNECE_ITEM"
                            + "(ID_REGRCMS, ID_EXERCICIO, ID_ORGAO, ID_RCMS, ID_FORNECEDOR, VALOR, VENCEDOR "
                            + ", ID_COMPRA)"
                            + "VALUES("
                            + cotacao[0] + ","
                            + id_exercicio + ","
                            + Util.quotarStr(id_orgao) + ","
                            + getId_rcms() + ","
                            + cotacao[1] + ","
                            + Util.extrairDouble(cotacao[2]) + ","
                            + Util.quotarStr(cotacao[3]) + ","
                            + ((cotacao[4].isEmpty() ? "null" : cotacao[4])) + ")";
                    if (acesso.executarUpdate(acesso.getEddyConexao(), sql) != 1) {
                        Util.mensagemErro("Erro ao reverter dados atualizados");
                        System.out.println(acesso.getUltimaMensagem());
                        break;
                    }
                }
                try {
                    acesso.getEddyConexao().commit();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }

        }
        if (!podeSalvar) {

        }
        fechar();
    }

}
