package comum.cadastro;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.Valor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExecucaoCad extends JFrame {
    
    private Acesso acesso;
    private String id_orgao;
    private EddyConnection transacao;
    private boolean is_processo_engenharia = false;
    
    private EddyTableModel mdlExecucao;
    private EddyTableModel mdlResponsavel;
    private EddyTableModel mdlResponsavelMed;
    
    private int id_execucao_gerado = 0;
    
    private boolean exibirMensagemExecucao;
    private boolean bloquearExecucao;
    
    private boolean execucaoSalva = false;
    private boolean salvouExecucao = false;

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
    private JComboBox cbSancao;
    private JComboBox cbSituacaoAjuste;
    private JComboBox cbSupressaoObra;
    private JComboBox cbTermoAssinado;
    private JComboBox cbTipoControle;
    private JComboBox cbVistoria;
    private EddyFormattedTextField txtAbeturaProcessoAdm;
    private EddyFormattedTextField txtDataEntrega;
    private EddyFormattedTextField txtDataMedicao;
    private EddyFormattedTextField txtDataRecebimento;
    private JTextField txtEmpenho;
    private JTextField txtExercicio;
    private JComboBox txtExercicioFiltro;
    private JComboBox txtMeses;
    private JTextArea txtMotivo;
    private JTextArea txtMotivoInexecucao;
    private JTextArea txtMotivoParalisacao;
    private JTextField txtNumeroMedicao;
    private JTextField txtPercentualMedicao;
    private EddyNumericField txtValorDocumento;

    private void inserirExecucao() {
        if (cbSituacaoAjuste.getSelectedIndex() == -1
                || !Util.isDate(txtDataEntrega.getText(), acesso.getSgbd())
                || cbPactuado.getSelectedIndex() == -1
                || cbObraPublica.getSelectedIndex() == -1 || !(Util.desmascarar(txtDataRecebimento.getMask(),
                txtDataRecebimento.getText()).trim().equals("")
                || Util.isDate(txtDataRecebimento.getText(), acesso.getSgbd())) || cbInexecucao.getSelectedIndex() == -1) {
            Util.mensagemAlerta("Informe todos os campos!");
        } else {
            String data = txtDataEntrega.getText();
            String situacao = ((Valor) cbSituacaoAjuste.getSelectedItem()).getAlias();
            String regime = !is_processo_engenharia
                    ? (cbRegime.getSelectedIndex() > 0 ? (String) ((Valor) cbRegime.getSelectedItem()).getValor() : "")
                    : "";
            String objeto_decorrente = !is_processo_engenharia
                    ? (cbObjetoDecorrente.getSelectedIndex() > 0 ? (String) ((Valor) cbObjetoDecorrente.getSelectedItem()).getValor() : "") : "";
            String pactuado = (String) ((Valor) cbPactuado.getSelectedItem()).getValor();
            String obra = (String) ((Valor) cbObraPublica.getSelectedItem()).getValor();
            String forma_recebimento = cbFormaRecebimento.getSelectedItem() != null ? (String) ((Valor) cbFormaRecebimento.getSelectedItem()).getValor() : "";
            String data_recebimento = txtDataRecebimento.getText().trim();
            String termo_assinado = cbTermoAssinado.getSelectedIndex() > 0 ? (String) ((Valor) cbTermoAssinado.getSelectedItem()).getValor() : "";
            String vistoria = cbVistoria.getSelectedIndex() > 0 ? (String) ((Valor) cbVistoria.getSelectedItem()).getValor() : "";
            String inexecucao = (String) ((Valor) cbInexecucao.getSelectedItem()).getValor();
            String motivo = txtMotivo.getText().trim();
            String motivo_aceito = "";
            String numero_medicao = txtNumeroMedicao.getText().trim();
            String id_empenho = !txtEmpenho.getText().trim().isEmpty() ? txtEmpenho.getText().trim() : null;

            if (cbMotivoAceito.getSelectedIndex() > 0) {
                motivo_aceito = (String) ((Valor) cbMotivoAceito.getSelectedItem()).getValor();
            }

            String motivo_inexecucao = txtMotivoInexecucao.getText().trim();
            String sancao = "";
            if (cbSancao.getSelectedIndex() != -1) {
                sancao = (String) ((Valor) cbSancao.getSelectedItem()).getValor();
            }

            String prestacao_servico = "";
            if (cbPrestacaoServico.getSelectedIndex() > 0) {
                prestacao_servico = (String) ((Valor) cbPrestacaoServico.getSelectedItem()).getValor();
            }

            String empresa_contratada = "";
            if (cbEmpresaContratada.getSelectedIndex() > 0) {
                empresa_contratada = (String) ((Valor) cbEmpresaContratada.getSelectedItem()).getValor();
            }

            String cessao = "";
            if (cbCessao.getSelectedIndex() > 0) {
                cessao = (String) ((Valor) cbCessao.getSelectedItem()).getValor();
            }

            String tipo_controle = "";
            if (cbTipoControle.getSelectedIndex() > 0) {
                tipo_controle = (String) ((Valor) cbTipoControle.getSelectedItem()).getValor();
            }

            String medicao = "";
            if (cbMedicao.getSelectedIndex() != -1) {
                medicao = (String) ((Valor) cbMedicao.getSelectedItem()).getValor();
            }

            String data_medicao = txtDataMedicao.getText();
            String percentual_medicao = txtPercentualMedicao.getText();
            String valor_documento;
            try {
                valor_documento = txtValorDocumento.getDoubleValue().toString();
            } catch (Exception ex) {
                valor_documento = "0";
            }

            String supressao_obra = "";
            if (cbSupressaoObra.getSelectedIndex() > 0) {
                supressao_obra = (String) ((Valor) cbSupressaoObra.getSelectedItem()).getValor();
            }
            String motivo_paralisacao = txtMotivoParalisacao.getText().trim();

            String corpo_tecnico = "";
            if (cbCorpoTecnico.getSelectedIndex() > 0) {
                corpo_tecnico = (String) ((Valor) cbCorpoTecnico.getSelectedItem()).getValor();
            }
            String preposto = "";
            if (cbMantemPreposto.getSelectedIndex() > 0) {
                preposto = (String) ((Valor) cbMantemPreposto.getSelectedItem()).getValor();
            }
            String fiscal = "";
            if (cbDesignouFiscal.getSelectedIndex() > 0) {
                fiscal = (String) ((Valor) cbDesignouFiscal.getSelectedItem()).getValor();
            }
            String data_processo = "";
            if(Util.isDate(txtAbeturaProcessoAdm.getText(), acesso.getSgbd()))
                data_processo = txtAbeturaProcessoAdm.getText();
                        
            if (id_empenho != null && !id_empenho.equals("")) {
                for (int i = 0; i < mdlExecucao.getRowCount(); i++) {
                    if (mdlExecucao.getRow(i).getCell(20).getData() != null && mdlExecucao.getRow(i).getCell(20).getData().toString().equals(numero_medicao)) {
                        if (mdlExecucao.getRow(i).getCell(27).getData() != null && mdlExecucao.getRow(i).getCell(27).getData().toString().equals(id_empenho)) {
                            Util.mensagemAlerta("Já existe uma medição com este mesmo número vinculada ao mesmo empenho");
                            return;
                        }
                    }

                }
            }

            id_execucao_gerado = acesso.gerarChave("CONTABIL_CONTRATO_EXEC", "ID_EXECUCAO", "");

            if (exibirMensagemExecucao || bloquearExecucao) {
                String mensagem = verificaSaldoEmpenho(Util.extrairInteiro(id_empenho), Util.extrairDouble(valor_documento), null);
                if (!mensagem.isEmpty()) {
                    if (bloquearExecucao) {
                        Util.mensagemAlerta(mensagem);
                        return;
                    } else if (exibirMensagemExecucao) {
                        if (!Util.confirmado(mensagem + "\nDeseja continuar?"))
                            return;
                    }
                }
            }
            EddyTableModel.Row r = mdlExecucao.addRow();
            r.setCellData(0, data);
            r.setCellData(1, situacao);
            r.setCellData(2, regime);
            r.setCellData(3, objeto_decorrente);
            r.setCellData(4, pactuado);
            r.setCellData(5, obra);
            r.setCellData(6, forma_recebimento);
            r.setCellData(7, data_recebimento);
            r.setCellData(8, termo_assinado);
            r.setCellData(9, vistoria);
            r.setCellData(10, inexecucao);
            r.setCellData(11, motivo);
            r.setCellData(12, motivo_aceito);
            r.setCellData(13, motivo_inexecucao);
            r.setCellData(14, sancao);
            r.setCellData(15, prestacao_servico);
            r.setCellData(16, empresa_contratada);
            r.setCellData(17, cessao);
            r.setCellData(18, tipo_controle);
            r.setCellData(19, medicao);
            r.setCellData(20, numero_medicao);
            r.setCellData(21, data_medicao);
            r.setCellData(22, percentual_medicao);
            r.setCellData(23, supressao_obra);
            r.setCellData(24, motivo_paralisacao);
            r.setCellData(25, "");
            r.setCellData(26, id_execucao_gerado);
            r.setCellData(27, id_empenho);
            r.setCellData(28, valor_documento);
            r.setCellData(29, corpo_tecnico);
            r.setCellData(30, preposto);
            r.setCellData(31, fiscal);
            r.setCellData(32, data_processo);
            r.setCellData(33, numero_medicao);
            
            mdlExecucao.fireTableDataChanged();
            
            execucaoSalva = true;

            salvarExecucao(id_execucao_gerado);

            try {
                atualizarResponsaveisSemExecucao(id_execucao_gerado);
            } catch (Exception ex) {
                Util.mensagemErro("Erro ao atualizar responsáveis sem execução");
            }
        }
    }

    private void preencherExercicio() {
        String sql = "SELECT ID_EXERCICIO FROM EXERCICIO ORDER BY ID_EXERCICIO";
        ArrayList matriz = new ArrayList();
        acesso.getMatrizPura(sql, matriz);
        try {
            for (int i = 0; i < matriz.size(); i++) {
                Object[] obj = (Object[]) matriz.get(i);
                String mostrar = obj[0].toString();
                String id = obj[0].toString();
                txtExercicioFiltro.addItem(new CampoValor(mostrar, id));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter exercicio. " + e);
        }

    }

    private void preencherMeses() {
        String mostrar = "Todos";
        String id = "0";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Janeiro";
        id = "1";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Fevereiro";
        id = "2";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Março";
        id = "3";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Abril";
        id = "4";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Maio";
        id = "5";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Junho";
        id = "6";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Julho";
        id = "7";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Agosto";
        id = "8";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Setembro";
        id = "9";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Outubro";
        id = "10";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Novembro";
        id = "11";
        txtMeses.addItem(new CampoValor(mostrar, id));

        mostrar = "Dezembro";
        id = "12";
        txtMeses.addItem(new CampoValor(mostrar, id));
    }

    private void atualizarResponsaveisSemExecucao(int numero) {
        for (int i = 0; i < mdlResponsavel.getRowCount(); i++) {
            EddyTableModel.Row r = mdlResponsavel.getRow(i);
            Integer id_execucao = Util.extrairInteiro(Util.extrairStr(r.getCell(4).getData()).replace("Nº:", "").trim());
            if (id_execucao <= 0) {
                r.setCellData(4, "Nº: " + numero);
            }
        }
        mdlResponsavel.fireTableDataChanged();
        
        for (int i = 0; i < mdlResponsavelMed.getRowCount(); i++) {
            EddyTableModel.Row r = mdlResponsavelMed.getRow(i);
            Integer id_execucao = Util.extrairInteiro(Util.extrairStr(r.getCell(4).getData()).replace("Nº:", "").trim());
            if (id_execucao <= 0) {
                r.setCellData(4, "Nº: " + numero);
            }
        }
        mdlResponsavelMed.fireTableDataChanged();
    }

    private void salvarExecucao(int id_execucao) {
        EddyTableModel.Row r = mdlExecucao.getRow(mdlExecucao.getRowCount() - 1);
        String situacao = "";
        for (int i = 0; i < cbSituacaoAjuste.getItemCount(); i++) {
            if (((Valor) cbSituacaoAjuste.getItemAt(i)).getAlias().equals(Util.extrairStr(r.getCell(1).getData()))) {
                situacao = ((Valor) cbSituacaoAjuste.getItemAt(i)).getValor().toString();
            }
        }
        String data = Util.parseSqlDate(Util.extrairStr(r.getCell(0).getData()));
        String regime = Util.extrairStr(r.getCell(2).getData());
        String objeto_decorrente = Util.extrairStr(r.getCell(3).getData());
        String pactuado = Util.extrairStr(r.getCell(4).getData());
        String obra = Util.extrairStr(r.getCell(5).getData());
        String forma_recebimento = Util.extrairStr(r.getCell(6).getData());
        String data_recebimento = !Util.extrairStr(r.getCell(7).getData()).replace("/", "").trim().equals("")
                ? Util.parseSqlDate(Util.extrairStr(r.getCell(7).getData())) : "null";
        String termo_assinado = Util.extrairStr(r.getCell(8).getData());
        String vistoria = Util.extrairStr(r.getCell(9).getData());
        String inexecucao = Util.extrairStr(r.getCell(10).getData());
        String motivo = Util.extrairStr(r.getCell(11).getData()).trim();
        String motivo_aceito = Util.extrairStr(r.getCell(12).getData());
        String motivo_inexecucao = Util.extrairStr(r.getCell(13).getData());
        String sancao = Util.extrairStr(r.getCell(14).getData());
        String prestacao_servico = Util.extrairStr(r.getCell(15).getData());
        String empresa_contratada = Util.extrairStr(r.getCell(16).getData());
        String cessao = Util.extrairStr(r.getCell(17).getData());
        String tipo_controle = Util.extrairStr(r.getCell(18).getData());
        String medicao = Util.extrairStr(r.getCell(19).getData());
        int numero_medicao = Util.extrairInteiro((r.getCell(20).getData() != null
                ? r.getCell(20).getData().toString().trim() : 0));
        String data_medicao = Util.extrairStr(r.getCell(21).getData());
        double percentual_medicao = Util.extrairDouble(r.getCell(22).getData());
        String supressao_obra = Util.extrairStr(r.getCell(23).getData());
        String motivo_paralisacao = Util.extrairStr(r.getCell(24).getData());
        int numero = Util.extrairInteiro(Util.extrairStr(r.getCell(26).getData()));
        String id_empenho = Util.extrairStr(r.getCell(27).getData() != null ? r.getCell(27).getData().toString() : "");
        double valor_documento = Util.extrairDouble(r.getCell(28).getData());
        String corpo_tecnico = Util.extrairStr(r.getCell(29).getData());
        String preposto = Util.extrairStr(r.getCell(30).getData());
        String fiscal = Util.extrairStr(r.getCell(31).getData());
        String data_processo = Util.extrairStr(r.getCell(32).getData());

        r.setCellData(25, id_execucao);

        String contrato = "";

        String sql_contrato = "SELECT id_contrato FROM contabil_empenho WHERE ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText().trim()) + " AND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicio.getText().trim());
        ResultSet rs = acesso.getQuery(sql_contrato);
        try {
            if (rs.next()) {
                contrato = rs.getString("id_contrato");
            }
            rs.close();
        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao buscar contrato");
            ex.printStackTrace();
        }

        String sql = "INSERT INTO CONTABIL_CONTRATO_EXEC (ID_EXECUCAO, ID_CONTRATO, ID_ORGAO, SITUACAO, \n"
                + "DATA_ENTREGA, REGIME, OBJETO_DECORRENTE, CRONOGRAMA, OBRA_PARALISADA,\n"
                + "FORMA_RECEBIMENTO, DATA_RECEBIMENTO, TERMO, VISTORIA, INEXECUCAO,\n"
                + "MOTIVO, MOTIVO_ACEITO, MOTIVO_INEXECUCAO, SANCAO, PRESTACAO_SERVICO, \n"
                + "EMPRESA_CONTRATADA, CESSAO, TIPO_CONTROLE, MEDICAO, NUMERO_MEDICAO, \n"
                + "DATA_MEDICAO, PERCENTUAL_MEDICAO, SUPRESSAO_OBRA, MOTIVO_PARALISACAO, NUMERO, ID_EMPENHO, VALOR_DOCUMENTO,\n"
                + "CORPO_TECNICO, PREPOSTO, FISCAL, DATA_PROCESSO) VALUES("
                + id_execucao + ","
                + Util.quotarStr(contrato) + ","
                + Util.quotarStr(id_orgao) + ","
                + Util.quotarStr(situacao) + ","
                + data + ","
                + Util.quotarStr(regime) + ","
                + Util.quotarStr(objeto_decorrente) + ","
                + Util.quotarStr(pactuado) + ","
                + Util.quotarStr(obra) + ","
                + Util.quotarStr(forma_recebimento) + ","
                + data_recebimento + ","
                + Util.quotarStr(termo_assinado) + ","
                + Util.quotarStr(vistoria) + ","
                + Util.quotarStr(inexecucao) + ","
                + Util.quotarStr(motivo) + ","
                + Util.quotarStr(motivo_aceito) + ","
                + Util.quotarStr(motivo_inexecucao) + ","
                + Util.quotarStr(sancao) + ","
                + Util.quotarStr(prestacao_servico) + ","
                + Util.quotarStr(empresa_contratada) + ","
                + Util.quotarStr(cessao) + ","
                + Util.quotarStr(tipo_controle) + ","
                + Util.quotarStr(medicao) + ","
                + numero_medicao + ","
                + (Util.isDate(data_medicao, acesso.getSgbd()) ? Util.parseSqlDate(data_medicao) : "NULL") + ","
                + percentual_medicao + ","
                + Util.quotarStr(supressao_obra) + ","
                + Util.quotarStr(motivo_paralisacao) + ","
                + numero + ","
                + (!id_empenho.equals("") ? String.valueOf(Util.extrairInteiro(id_empenho)) : "NULL") + ","
                + valor_documento + ","
                + Util.quotarStr(corpo_tecnico) + ","
                + Util.quotarStr(preposto) + ","
                + Util.quotarStr(fiscal) + ","
                + (!data_processo.equals("") ? Util.quotarStr(Util.parseDateToXML(Util.parseBrStrToDate(data_processo))) : "NULL") 
                + ")";

        try {
            Statement s = transacao.createStatement();
            s.executeUpdate(sql);
            transacao.commit();
            salvouExecucao = true;

            salvarResponsaveis(String.valueOf(id_execucao));
            salvarResponsaveisMed(String.valueOf(id_execucao));

        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao salvar execuções");
            ex.printStackTrace();
        }
    }

}
