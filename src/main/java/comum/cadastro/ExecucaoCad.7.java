package comum.cadastro;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.Valor;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExecucaoCad extends javax.swing.JFrame {

    private Acesso acesso;
    private String id_orgao;
    private boolean is_processo_engenharia = false;
    private EddyTableModel mdlExecucao;
    private int idContratacao = 0;
    private JComboBox cbInexecucao;
    private JComboBox cbMedicao;
    private JComboBox cbObraPublica;
    private JComboBox cbPactuado;
    private JComboBox cbPrestacaoServico;
    private JComboBox cbRespAreaTIMedicao;
    private JComboBox cbRespAreaTIRecebimento;
    private JComboBox cbSancao;
    private JComboBox cbSituacaoAjuste;
    private JComboBox cbSupressaoObra;
    private JLabel lbSancao;
    private JLabel lbSancao1;
    private JLabel lblRespTIMedicao;
    private JLabel lblRespTIRecebimento;
    private JPanel panelExecucao;
    private JPanel panelInexecucao;
    private JPanel panelMedicao;
    private JPanel panelMotivo;
    private JPanel panelMotivoParalisacao;
    private JPanel panelResponsaveis;
    private EddyFormattedTextField txtAbeturaProcessoAdm;
    private JTextField txtCargoServidorMed;
    private EddyFormattedTextField txtCpfServidorMed;
    private EddyFormattedTextField txtDataMedicao;
    private JTextField txtEmpenho;
    private JTextField txtExercicio;
    private JComboBox txtExercicioFiltro;
    private JComboBox txtMeses;
    private JTextArea txtMotivoParalisacao;
    private JTextField txtNomeServidorMed;
    private JTextField txtNumeroMedicao;
    private JTextField txtPercentualMedicao;
    private EddyNumericField txtValorDocumento;

    private void formFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Salva as execuções diretamente, sem verificar mês encerrado.
     */
    private void salvarCamposSemVerificacaoMesEncerrado() {
        salvarExecucoes();
    }

    /**
     * Método que verifica se o id do contrato em questão é um contrato mesclado por alteração
     */
    private boolean isContratoMescladoAlteracao() {
        boolean is = false;
        if (idContratacao == 13 || idContratacao == 93 || idContratacao == 92) {
            is = true;
        }
        return is;
    }

    private void cbPactuadoActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbPactuado.getSelectedIndex() > -1) {
            String valor = (String) ((Valor) cbPactuado.getSelectedItem()).getValor();
            panelMotivo.setVisible(valor.equals("N"));
        } else {
            panelMotivo.setVisible(false);
        }
    }

    private void cbObraPublicaActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbObraPublica.getSelectedIndex() > -1) {
            String valor = (String) ((Valor) cbObraPublica.getSelectedItem()).getValor();
            if (valor.equals("S")) {
                txtMotivoParalisacao.setText("");
                panelMotivoParalisacao.setVisible(true);
            } else {
                panelMotivoParalisacao.setVisible(false);
            }
        } else {
            panelMotivoParalisacao.setVisible(false);
        }
    }

    private void cbInexecucaoActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbInexecucao.getSelectedIndex() > -1) {
            String valor = (String) ((Valor) cbInexecucao.getSelectedItem()).getValor();
            if (!valor.equals("Não")) {
                panelInexecucao.setVisible(true);
                lbSancao.setVisible(!valor.equals("Sim - Parcial"));
                cbSancao.setVisible(!valor.equals("Sim - Parcial"));
            } else {
                panelInexecucao.setVisible(false);
            }

            lbSancao1.setVisible(is_processo_engenharia && (cbInexecucao.getSelectedIndex() == 0 || cbInexecucao.getSelectedIndex() == 1));
            txtAbeturaProcessoAdm.setVisible(is_processo_engenharia && (cbInexecucao.getSelectedIndex() == 0 || cbInexecucao.getSelectedIndex() == 1));
        } else {
            panelInexecucao.setVisible(false);
        }
    }

    private void btnAdicionarResponsavelActionPerformed(java.awt.event.ActionEvent evt) {
        inserirResponsavel();
    }

    private void lblRemoverResponsavelMouseClicked(java.awt.event.MouseEvent evt) {
        removerResponsavel();
    }

    private void btnAdicionarExecucaoActionPerformed(java.awt.event.ActionEvent evt) {
        inserirExecucao();
    }

    private void lblRemoverExecucaoMouseClicked(java.awt.event.MouseEvent evt) {
        removerExecucao();
    }

    private void cbMedicaoActionPerformed(java.awt.event.ActionEvent evt) {
        boolean condition = cbMedicao.getSelectedIndex() > -1 && Util.extrairStr(((Valor) cbMedicao.getSelectedItem()).getValor()).equals("S");
        panelMedicao.setVisible(condition);
        panelResponsaveis.setVisible(condition);

        if (condition) {
            txtNumeroMedicao.setText("");
            txtDataMedicao.setText("");
            txtValorDocumento.setText("");
            txtPercentualMedicao.setText("");
            cbSupressaoObra.setSelectedIndex(-1);
            txtCpfServidorMed.setText("");
            txtNomeServidorMed.setText("");
            txtCargoServidorMed.setText("");
            cbRespAreaTIMedicao.setSelectedIndex(-1);
        }
    }

    private void txtPercentualMedicaoFocusLost(java.awt.event.FocusEvent evt) {
        validaFormataPercentual(txtPercentualMedicao);
    }

    private void cbPrestacaoServicoActionPerformed(java.awt.event.ActionEvent evt) {
        panelExecucao.setVisible(cbPrestacaoServico.getSelectedIndex() == 1);
    }

    private void btnAdicionarResponsavelMedActionPerformed(java.awt.event.ActionEvent evt) {
        inserirResponsavelMed();
    }

    private void lblRemoverResponsavel1MouseClicked(java.awt.event.MouseEvent evt) {
        removerResponsavelMed();
    }

    private void btnVisualizarExecucaoActionPerformed(java.awt.event.ActionEvent evt) {
        carregarDadosExecucao();
    }

    private void btnAlterarExecucaoActionPerformed(java.awt.event.ActionEvent evt) {
        alterarExecucao();
    }

    private void txtValorDocumentoFocusLost(java.awt.event.FocusEvent evt) {
        calculaPorcentagem();
    }

    private void tbAbasMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void cbCessaoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtEmpenhoFocusLost(java.awt.event.FocusEvent evt) {
        if (!txtEmpenho.getText().trim().isEmpty() && !txtExercicio.getText().trim().isEmpty()) {
            // empenho e exercício entram no SQL, por isso só valores numéricos são consultados
            if (txtEmpenho.getText().trim().matches("-?\\d+") && txtExercicio.getText().trim().matches("-?\\d+")) {
                String sql = "SELECT ID_PROCESSO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = "
                        + txtEmpenho.getText().trim() + " AND ID_EXERCICIO = "
                        + txtExercicio.getText().trim() + " AND ID_ORGAO = "
                        + Util.quotarStr(id_orgao)
                        + " and id_processo is not null";
                ResultSet rs = acesso.getQuery(sql);

                try {
                    if (rs.next()) {
                        is_processo_engenharia = verificaObjetoProcesso(rs.getString("ID_PROCESSO"));

                        boolean display = ehObjetoDoTipo("Compras e Serviço de TI", rs.getString("ID_PROCESSO"));

                        lblRespTIMedicao.setVisible(display);
                        lblRespTIRecebimento.setVisible(display);
                        cbRespAreaTIMedicao.setVisible(display);
                        cbRespAreaTIRecebimento.setVisible(display);
                    }
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(ExecucaoCad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            verificaValorEmpenho();
        }
    }

    private void txtExercicioFocusLost(java.awt.event.FocusEvent evt) {
        if (!txtEmpenho.getText().trim().isEmpty() && !txtExercicio.getText().trim().isEmpty()) {
            // empenho e exercício entram no SQL, por isso só valores numéricos são consultados
            if (txtEmpenho.getText().trim().matches("-?\\d+") && txtExercicio.getText().trim().matches("-?\\d+")) {
                String sql = "SELECT ID_PROCESSO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = "
                        + txtEmpenho.getText().trim() + " AND ID_EXERCICIO = "
                        + txtExercicio.getText().trim() + " AND ID_ORGAO = "
                        + Util.quotarStr(id_orgao)
                        + " and id_processo is not null";
                ResultSet rs = acesso.getQuery(sql);

                try {
                    if (rs.next()) {
                        is_processo_engenharia = verificaObjetoProcesso(rs.getString("ID_PROCESSO"));

                        boolean display = ehObjetoDoTipo("Compras e Serviço de TI", rs.getString("ID_PROCESSO"));

                        lblRespTIMedicao.setVisible(display);
                        lblRespTIRecebimento.setVisible(display);
                        cbRespAreaTIMedicao.setVisible(display);
                        cbRespAreaTIRecebimento.setVisible(display);
                    }
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(ExecucaoCad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            verificaValorEmpenho();
        }
    }

    private void txtExercicioFiltroItemStateChanged(java.awt.event.ItemEvent evt) {
        try {
            if (mdlExecucao != null) {
                mdlExecucao.clearRows();
            }

            String sql = "SELECT DISTINCT e.ID_EXECUCAO, e.SITUACAO, e.DATA_ENTREGA, \n"
                    + "e.REGIME, e.OBJETO_DECORRENTE, e.CRONOGRAMA, e.OBRA_PARALISADA, \n"
                    + "e.FORMA_RECEBIMENTO, e.DATA_RECEBIMENTO, e.TERMO, e.VISTORIA, \n"
                    + "e.INEXECUCAO, e.MOTIVO, e.MOTIVO_ACEITO, e.MOTIVO_INEXECUCAO, \n"
                    + "e.SANCAO, e.PRESTACAO_SERVICO, e.EMPRESA_CONTRATADA, e.CESSAO, \n"
                    + "e.TIPO_CONTROLE, e.MEDICAO, e.NUMERO_MEDICAO, e.DATA_MEDICAO, \n"
                    + "e.PERCENTUAL_MEDICAO, e.SUPRESSAO_OBRA, e.MOTIVO_PARALISACAO, \n"
                    + "e.NUMERO, e.ID_EMPENHO, e.ARQUIVO_EXPORTADO, e.VALOR_DOCUMENTO, \n"
                    + "e.CORPO_TECNICO, e.PREPOSTO, e.FISCAL, e.DATA_PROCESSO,e.ID_CONTRATO \n"
                    + "from CONTABIL_CONTRATO_EXEC E \n"
                    + " where e.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " and year(e.DATA_ENTREGA) = " + txtExercicioFiltro.getSelectedItem()
                    + (txtMeses.getSelectedItem() != null ? ("0".equals(((CampoValor) txtMeses.getSelectedItem()).getCampo()) ? "" : ((" AND month(e.DATA_ENTREGA) = " + ((CampoValor) txtMeses.getSelectedItem()).getCampo()))) : "");

            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                String situacao = "";
                if (rs.getString("SITUACAO") != null) {
                    for (int i = 0; i < cbSituacaoAjuste.getItemCount(); i++) {
                        if (((Valor) cbSituacaoAjuste.getItemAt(i)).getValor().equals(rs.getString("SITUACAO"))) {
                            situacao = ((Valor) cbSituacaoAjuste.getItemAt(i)).getAlias();
                        }
                    }
                }
                EddyTableModel.Row r = mdlExecucao.addRow();
                r.setCellData(0, Util.parseSqlToBrDate(rs.getDate("DATA_ENTREGA")));
                r.setCellData(1, situacao);
                r.setCellData(2, rs.getString("REGIME"));
                r.setCellData(3, rs.getString("OBJETO_DECORRENTE"));
                r.setCellData(4, rs.getString("CRONOGRAMA"));
                r.setCellData(5, rs.getString("OBRA_PARALISADA"));
                r.setCellData(6, rs.getString("FORMA_RECEBIMENTO"));
                r.setCellData(7, Util.parseSqlToBrDate(rs.getDate("DATA_RECEBIMENTO")));
                r.setCellData(8, rs.getString("TERMO"));
                r.setCellData(9, rs.getString("VISTORIA"));
                r.setCellData(10, rs.getString("INEXECUCAO"));
                r.setCellData(11, rs.getString("MOTIVO"));
                r.setCellData(12, rs.getString("MOTIVO_ACEITO"));
                r.setCellData(13, rs.getString("MOTIVO_INEXECUCAO"));
                r.setCellData(14, rs.getString("SANCAO"));
                r.setCellData(15, rs.getString("PRESTACAO_SERVICO"));
                r.setCellData(16, rs.getString("EMPRESA_CONTRATADA"));
                r.setCellData(17, rs.getString("CESSAO"));
                r.setCellData(18, rs.getString("TIPO_CONTROLE"));
                r.setCellData(19, rs.getString("MEDICAO"));
                r.setCellData(20, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(21, Util.parseSqlToBrDate(rs.getDate("DATA_MEDICAO")));
                r.setCellData(22, Util.extrairStr(rs.getDouble("PERCENTUAL_MEDICAO")));
                r.setCellData(23, rs.getString("SUPRESSAO_OBRA"));
                r.setCellData(24, rs.getString("MOTIVO_PARALISACAO"));
                r.setCellData(25, rs.getString("ID_EXECUCAO"));
                r.setCellData(26, rs.getString("NUMERO"));
                r.setCellData(27, rs.getInt("ID_EMPENHO"));
                r.setCellData(28, rs.getDouble("VALOR_DOCUMENTO"));
                r.setCellData(29, rs.getString("CORPO_TECNICO"));
                r.setCellData(30, rs.getString("PREPOSTO"));
                r.setCellData(31, rs.getString("FISCAL"));
                r.setCellData(32, Util.parseSqlToBrDate(rs.getDate("DATA_PROCESSO")));
                r.setCellData(33, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(34, rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S"));
                r.setCellData(35, rs.getString("ID_CONTRATO"));
                r.getCell(34).setEditable(true);
                r.setRowForeground((rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S")) ? new Color(54, 79, 193) : Color.BLACK);

                mdlExecucao.fireTableDataChanged();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private void txtMesesItemStateChanged(java.awt.event.ItemEvent evt) {
        try {
            if (mdlExecucao != null) {
                mdlExecucao.clearRows();
            }

            String sql = "SELECT DISTINCT e.ID_EXECUCAO, e.SITUACAO, e.DATA_ENTREGA, \n"
                    + "e.REGIME, e.OBJETO_DECORRENTE, e.CRONOGRAMA, e.OBRA_PARALISADA, \n"
                    + "e.FORMA_RECEBIMENTO, e.DATA_RECEBIMENTO, e.TERMO, e.VISTORIA, \n"
                    + "e.INEXECUCAO, e.MOTIVO, e.MOTIVO_ACEITO, e.MOTIVO_INEXECUCAO, \n"
                    + "e.SANCAO, e.PRESTACAO_SERVICO, e.EMPRESA_CONTRATADA, e.CESSAO, \n"
                    + "e.TIPO_CONTROLE, e.MEDICAO, e.NUMERO_MEDICAO, e.DATA_MEDICAO, \n"
                    + "e.PERCENTUAL_MEDICAO, e.SUPRESSAO_OBRA, e.MOTIVO_PARALISACAO, \n"
                    + "e.NUMERO, e.ID_EMPENHO, e.ARQUIVO_EXPORTADO, e.VALOR_DOCUMENTO, \n"
                    + "e.CORPO_TECNICO, e.PREPOSTO, e.FISCAL, e.DATA_PROCESSO,e.ID_CONTRATO \n"
                    + "from CONTABIL_CONTRATO_EXEC E \n"
                    + " where e.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " and year(e.DATA_ENTREGA) = " + txtExercicioFiltro.getSelectedItem()
                    + (txtMeses.getSelectedItem() != null ? ("0".equals(((CampoValor) txtMeses.getSelectedItem()).getCampo()) ? "" : ((" AND month(e.DATA_ENTREGA) = " + ((CampoValor) txtMeses.getSelectedItem()).getCampo()))) : "");

            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                String situacao = "";
                if (rs.getString("SITUACAO") != null) {
                    for (int i = 0; i < cbSituacaoAjuste.getItemCount(); i++) {
                        if (((Valor) cbSituacaoAjuste.getItemAt(i)).getValor().equals(rs.getString("SITUACAO"))) {
                            situacao = ((Valor) cbSituacaoAjuste.getItemAt(i)).getAlias();
                        }
                    }
                }
                EddyTableModel.Row r = mdlExecucao.addRow();

                r.setCellData(0, Util.parseSqlToBrDate(rs.getDate("DATA_ENTREGA")));
                r.setCellData(1, situacao);
                r.setCellData(2, rs.getString("REGIME"));
                r.setCellData(3, rs.getString("OBJETO_DECORRENTE"));
                r.setCellData(4, rs.getString("CRONOGRAMA"));
                r.setCellData(5, rs.getString("OBRA_PARALISADA"));
                r.setCellData(6, rs.getString("FORMA_RECEBIMENTO"));
                r.setCellData(7, Util.parseSqlToBrDate(rs.getDate("DATA_RECEBIMENTO")));
                r.setCellData(8, rs.getString("TERMO"));
                r.setCellData(9, rs.getString("VISTORIA"));
                r.setCellData(10, rs.getString("INEXECUCAO"));
                r.setCellData(11, rs.getString("MOTIVO"));
                r.setCellData(12, rs.getString("MOTIVO_ACEITO"));
                r.setCellData(13, rs.getString("MOTIVO_INEXECUCAO"));
                r.setCellData(14, rs.getString("SANCAO"));
                r.setCellData(15, rs.getString("PRESTACAO_SERVICO"));
                r.setCellData(16, rs.getString("EMPRESA_CONTRATADA"));
                r.setCellData(17, rs.getString("CESSAO"));
                r.setCellData(18, rs.getString("TIPO_CONTROLE"));
                r.setCellData(19, rs.getString("MEDICAO"));
                r.setCellData(20, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(21, Util.parseSqlToBrDate(rs.getDate("DATA_MEDICAO")));
                r.setCellData(22, Util.extrairStr(rs.getDouble("PERCENTUAL_MEDICAO")));
                r.setCellData(23, rs.getString("SUPRESSAO_OBRA"));
                r.setCellData(24, rs.getString("MOTIVO_PARALISACAO"));
                r.setCellData(25, rs.getString("ID_EXECUCAO"));
                r.setCellData(26, rs.getString("NUMERO"));
                r.setCellData(27, rs.getInt("ID_EMPENHO"));
                r.setCellData(28, rs.getDouble("VALOR_DOCUMENTO"));
                r.setCellData(29, rs.getString("CORPO_TECNICO"));
                r.setCellData(30, rs.getString("PREPOSTO"));
                r.setCellData(31, rs.getString("FISCAL"));
                r.setCellData(32, Util.parseSqlToBrDate(rs.getDate("DATA_PROCESSO")));
                r.setCellData(33, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(34, rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S"));
                r.setCellData(35, rs.getString("ID_CONTRATO"));
                r.getCell(34).setEditable(true);
                r.setRowForeground((rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S")) ? new Color(54, 79, 193) : Color.BLACK);

                mdlExecucao.fireTableDataChanged();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

}
