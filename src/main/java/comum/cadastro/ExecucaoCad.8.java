package comum.cadastro;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.Valor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExecucaoCad extends JFrame {

    public void carregarDadosExecucao() {
        if (tblExecucao.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
        } else {
            EddyTableModel.Row r = mdlExecucao.getRow(tblExecucao.getSelectedRow());
            // recupera o conteudo da execucao
            String data = Util.extrairStr(r.getCell(0).getData());
            String situacao = Util.extrairStr(r.getCell(1).getData());
            String regime = Util.extrairStr(r.getCell(2).getData());
            String objeto_decorrente = Util.extrairStr(r.getCell(3).getData());
            String pactuado = Util.extrairStr(r.getCell(4).getData());
            String obra = Util.extrairStr(r.getCell(5).getData());
            String forma_recebimento = Util.extrairStr(r.getCell(6).getData());
            String data_recebimento = Util.extrairStr(r.getCell(7).getData());
            String termo_assinado = Util.extrairStr(r.getCell(8).getData());
            String vistoria = Util.extrairStr(r.getCell(9).getData());
            String inexecucao = Util.extrairStr(r.getCell(10).getData());
            String motivo = Util.extrairStr(r.getCell(11).getData());
            String motivo_aceito = Util.extrairStr(r.getCell(12).getData());
            String motivo_inexecucao = Util.extrairStr(r.getCell(13).getData());
            String sancao = Util.extrairStr(r.getCell(14).getData());
            String prestacao_servico = Util.extrairStr(r.getCell(15).getData());
            String empresa_contratada = Util.extrairStr(r.getCell(16).getData());
            String cessao = Util.extrairStr(r.getCell(17).getData());
            String tipo_controle = Util.extrairStr(r.getCell(18).getData());
            // recupera o conteudo da medicao
            String medicao = Util.extrairStr(r.getCell(19).getData());
            String numero_medicao = Util.extrairStr(r.getCell(20).getData());
            this.numero_medicao_antigo = numero_medicao;
            String data_medicao = Util.extrairStr(r.getCell(21).getData());
            String percentual_medicao = Util.extrairStr(r.getCell(22).getData());
            String supressao_obra = Util.extrairStr(r.getCell(23).getData());
            String motivo_paralisacao = Util.extrairStr(r.getCell(24).getData());
            String id_execucao = Util.extrairStr(r.getCell(25).getData());
            String contrato = Util.extrairStr(r.getCell(35).getData());
            int numero = Util.extrairInteiro(Util.extrairStr(r.getCell(26).getData()));
            int id_empenho = 0;
            if (r.getCell(27).getData() != null) {
                id_empenho = Util.extrairInteiro(Util.extrairStr(r.getCell(27).getData().toString().trim()));
                id_empenho_antigo = id_empenho;
            }
            String valor_documento = Util.extrairStr(r.getCell(28).getData());
            String corpo_tecnico = Util.extrairStr(r.getCell(29).getData());
            String preposto = Util.extrairStr(r.getCell(30).getData());
            String fiscal = Util.extrairStr(r.getCell(31).getData());
            String data_execucao = Util.extrairStr(r.getCell(32).getData());

            Valor v = new Valor();
            if (numero >= 0) {
                try {
                    // carrega para os campos de execucao
                    txtDataEntrega.setText(data);
                    if(situacao.trim().length() > 0){
                        for(int i = 0; i < cbSituacaoAjuste.getItemCount(); i++){
                            if(((Valor)cbSituacaoAjuste.getItemAt(i)).getAlias().equals(situacao)){
                                cbSituacaoAjuste.setSelectedIndex(i);
                            }
                        }
                    }
                    if (regime.trim().length() > 0) {
                        v.setValor(regime);
                        cbRegime.setSelectedItem(v);
                    }
                    if (objeto_decorrente.trim().length() > 0) {
                        v.setValor(objeto_decorrente);
                        cbObjetoDecorrente.setSelectedItem(v);
                    }
                    if (pactuado.trim().length() > 0) {
                        v.setValor(pactuado);
                        cbPactuado.setSelectedItem(v);
                    }
                    if (obra.trim().length() > 0) {
                        v.setValor(obra);
                        cbObraPublica.setSelectedItem(v);
                    }
                    if (forma_recebimento.trim().length() > 0) {
                        v.setValor(forma_recebimento);
                        cbFormaRecebimento.setSelectedItem(v);
                    }
                    txtDataRecebimento.setText(!data_recebimento.replace("/", "").trim().equals("") ? data_recebimento : "");
                    if (termo_assinado.trim().length() > 0) {
                        v.setValor(termo_assinado);
                        cbTermoAssinado.setSelectedItem(v);
                    }
                    if (vistoria.trim().length() > 0) {
                        v.setValor(vistoria);
                        cbVistoria.setSelectedItem(v);
                    }
                    if (inexecucao.trim().length() > 0) {
                        v.setValor(inexecucao);
                        cbInexecucao.setSelectedItem(v);
                    }
                    txtMotivo.setText(motivo);
                    if (motivo_aceito.trim().length() > 0) {
                        v.setValor(motivo_aceito);
                        cbMotivoAceito.setSelectedItem(v);
                    }
                    txtMotivoInexecucao.setText(motivo_inexecucao);
                    if (sancao.trim().length() > 0) {
                        v.setValor(sancao);
                        cbSancao.setSelectedItem(v);
                    }
                    if (prestacao_servico.trim().length() > 0) {
                        v.setValor(prestacao_servico);
                        cbPrestacaoServico.setSelectedItem(v);
                    }
                    if (empresa_contratada.trim().length() > 0) {
                        v.setValor(empresa_contratada);
                        cbEmpresaContratada.setSelectedItem(v);
                    }
                    if (cessao.trim().length() > 0) {
                        v.setValor(cessao);
                        cbCessao.setSelectedItem(v);
                    }
                    if (tipo_controle.trim().length() > 0) {
                        v.setValor(tipo_controle);
                        cbTipoControle.setSelectedItem(v);
                    }
                    // carrega para os campos de medicao
                    if (medicao.trim().length() > 0) {
                        v.setValor(medicao);
                        cbMedicao.setSelectedItem(v);
                    }
                    if (corpo_tecnico.trim().length() > 0) {
                        v.setValor(corpo_tecnico.trim());
                        cbCorpoTecnico.setSelectedItem(v);
                    }
                    if (preposto.trim().length() > 0) {
                        v.setValor(preposto.trim());
                        cbMantemPreposto.setSelectedItem(v);
                    }
                    if (fiscal.trim().length() > 0) {
                        v.setValor(fiscal.trim());
                        cbDesignouFiscal.setSelectedItem(v);
                    }
                    txtNumeroMedicao.setText(numero_medicao);
                    txtDataMedicao.setText(data_medicao);
                    txtPercentualMedicao.setText(percentual_medicao);
                    txtValorDocumento.setText(Util.parseSqlToBrFloat(valor_documento));
                    if (supressao_obra.trim().length() > 0) {
                        v.setValor(supressao_obra);
                        cbSupressaoObra.setSelectedItem(v);
                    }
                    txtMotivoParalisacao.setText(motivo_paralisacao);
                    txtAbeturaProcessoAdm.setText(data_execucao);
                    if (mdlResponsavel != null) {
                        mdlResponsavel.clearRows();
                    }
                    if (mdlResponsavelMed != null) {
                        mdlResponsavelMed.clearRows();
                    }


                    preencherResponsaveis(Util.extrairInteiro(id_execucao), Util.extrairInteiro(numero));
                    preencherResponsavelMedicao(Util.extrairInteiro(id_execucao), Util.extrairInteiro(numero));
                    if (id_empenho != 0) {
                        txtEmpenho.setText(String.valueOf(id_empenho));
                        String sql = "SELECT ID_EXERCICIO "
                                + "FROM CONTABIL_EMPENHO "
                                + "WHERE ID_EMPENHO = " + id_empenho + " "
                                + "AND ID_CONTRATO like  " + Util.quotarStr(contrato + "%") + " "
                                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                        ResultSet rs = acesso.getQuery(sql);
                        try {
                            if (rs.next()) {
                                String id_exercicio = rs.getString("ID_EXERCICIO");
                                txtExercicio.setText(id_exercicio);
                                txtEmpenhoFocusLost(null);
                            }
                            rs.close();
                        } catch (SQLException ex) {
                            Logger.getLogger(ExecucaoCad.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Util.mensagemErro("Erro ao carregar dados da execução");
                }
            }
        }
    }

    public void preencherResponsaveis(int id_execucao, int numero) {
        try {
            String sql = "select r.CPF, r.NOME, r.CARGO, r.AREA_TI \n"
                    + "from CONTABIL_EXECUCAO_RESP r\n"
                    + "where r.ID_EXECUCAO = " + id_execucao;
            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                EddyTableModel.Row r = mdlResponsavel.addRow();
                r.setCellData(0, rs.getString("CPF"));
                r.setCellData(1, rs.getString("NOME"));
                r.setCellData(2, rs.getString("CARGO"));
                r.setCellData(3, rs.getString("AREA_TI"));
                r.setCellData(4, id_execucao);
                txtCpfServidor.setText(rs.getString("CPF"));
                txtNomeServidor.setText(rs.getString("NOME"));
                txtCargoServidor.setText(rs.getString("CARGO"));
                Util.selecionarItemCombo(rs.getString("AREA_TI"), cbRespAreaTIRecebimento);
                mdlResponsavel.fireTableDataChanged();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void preencherResponsavelMedicao(int id_execucao, int numero) {
        try {
            String sql = "SELECT * FROM CONTABIL_EXECUCAO_RESP_MED M\n"
                    + "WHERE M.ID_EXECUCAO = " + id_execucao;
            ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                EddyTableModel.Row r = mdlResponsavelMed.addRow();
                r.setCellData(0, rs.getString("CPF"));
                r.setCellData(1, rs.getString("NOME"));
                r.setCellData(2, rs.getString("CARGO"));
                r.setCellData(3, rs.getString("AREA_TI"));
                r.setCellData(4, id_execucao);
                txtCpfServidorMed.setText(rs.getString("CPF"));
                txtNomeServidorMed.setText(rs.getString("NOME"));
                txtCargoServidorMed.setText(rs.getString("CARGO"));
                Util.selecionarItemCombo(rs.getString("AREA_TI"), cbRespAreaTIMedicao);
                mdlResponsavelMed.fireTableDataChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // conta quantos pontos ha no texto
    private int contaCaracteres(String text) {
        int pos = -1;
        int contagem = 0;
        while (true) {
            pos = text.indexOf(".", pos + 1);
            if (pos < 0) {
                break;
            }
            contagem++;
        }
        return contagem;

    }
    
    public void setSistemaLicitacao(boolean sistema){
        this.sistemaLicitacao = sistema;
    }
    
    public void setValidaDiretoria(boolean validaDiretoria) {
        this.validaDiretoria = validaDiretoria;
    }

    public boolean isEmaisLicitacao() {
        return emaisLicitacao;
    }

    public void setEmaisLicitacao(boolean emaisLicitacao) {
        this.emaisLicitacao = emaisLicitacao;
    }

    private Acesso acesso;
    private String id_orgao;
    private boolean sistemaLicitacao = false;
    private boolean validaDiretoria = false;
    private boolean emaisLicitacao = false;
    private EddyTableModel mdlExecucao;
    private EddyTableModel mdlResponsavel;
    private EddyTableModel mdlResponsavelMed;
    public String numero_medicao_antigo = "";
    public int id_empenho_antigo = 0;
    private JComboBox cbCessao;
    private JComboBox cbCorpoTecnico;
    private JComboBox cbDesignouFiscal;
    private JComboBox cbEmpresaContratada;
    private JComboBox cbFormaRecebimento;
    private JComboBox cbInexecucao;
    private JComboBox cbMantemPreposto;
    private JComboBox cbMedicao;
    private JComboBox cbMotivoAceito;
    private JComboBox cbObjetoDecorrente;
    private JComboBox cbObraPublica;
    private JComboBox cbPactuado;
    private JComboBox cbPrestacaoServico;
    private JComboBox cbRegime;
    private JComboBox cbRespAreaTIMedicao;
    private JComboBox cbRespAreaTIRecebimento;
    private JComboBox cbSancao;
    private JComboBox cbSituacaoAjuste;
    private JComboBox cbSupressaoObra;
    private JComboBox cbTermoAssinado;
    private JComboBox cbTipoControle;
    private JComboBox cbVistoria;
    private JTable tblExecucao;
    private EddyFormattedTextField txtAbeturaProcessoAdm;
    private JTextField txtCargoServidor;
    private JTextField txtCargoServidorMed;
    private EddyFormattedTextField txtCpfServidor;
    private EddyFormattedTextField txtCpfServidorMed;
    private EddyFormattedTextField txtDataEntrega;
    private EddyFormattedTextField txtDataMedicao;
    private EddyFormattedTextField txtDataRecebimento;
    private JTextField txtEmpenho;
    private JTextField txtExercicio;
    private JTextArea txtMotivo;
    private JTextArea txtMotivoInexecucao;
    private JTextArea txtMotivoParalisacao;
    private JTextField txtNomeServidor;
    private JTextField txtNomeServidorMed;
    private JTextField txtNumeroMedicao;
    private JTextField txtPercentualMedicao;
    private EddyNumericField txtValorDocumento;
                                              
}
