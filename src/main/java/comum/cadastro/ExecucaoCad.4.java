package comum.cadastro;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.Valor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExecucaoCad extends javax.swing.JFrame {
    private Acesso acesso;
    private String   id_orgao;
    private EddyConnection transacao;    
    private boolean is_processo_engenharia = false;
    
    private EddyTableModel mdlExecucao;
    private boolean exibirMensagemExecucao;
    private boolean bloquearExecucao;
    public String numero_medicao_antigo = "";
    private double valor_empenho = 0;
    
    private boolean salvouAlteracaoExecucao = false;
    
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
    private JTable tblExecucao;
    private EddyFormattedTextField txtAbeturaProcessoAdm;
    private EddyFormattedTextField txtDataEntrega;
    private EddyFormattedTextField txtDataMedicao;
    private EddyFormattedTextField txtDataRecebimento;
    private JTextField txtEmpenho;
    private JTextField txtExercicio;
    private JTextArea txtMotivo;
    private JTextArea txtMotivoInexecucao;
    private JTextArea txtMotivoParalisacao;
    private JTextField txtNumeroMedicao;
    private JTextField txtPercentualMedicao;
    private EddyNumericField txtValorDocumento;

    private void salvarExecucoes() {
        if (mdlExecucao != null) {
            for (int i = 0; i < mdlExecucao.getRowCount(); i++) {
                EddyTableModel.Row r = mdlExecucao.getRow(i);
                int id_execucao = Util.extrairInteiro(r.getCell(25).getData());
                int numero_execucao = Util.extrairInteiro(r.getCell(26).getData());
                String arquivo_executado = r.getCell(34).getData() != null ? (((Boolean) r.getCell(34).getData()).booleanValue() ? "S" : "N") : "N";

                String sql = "UPDATE CONTABIL_CONTRATO_EXEC SET "
                    +"ARQUIVO_EXPORTADO = "+Util.quotarStr(arquivo_executado)+"\n"
                    +"WHERE ID_EXECUCAO = "+id_execucao+"\n"
                    +" AND NUMERO = "+numero_execucao+"\n"
                    +" AND ID_ORGAO = "+Util.quotarStr(id_orgao);

                try {
                    Statement s = transacao.createStatement();
                    s.executeUpdate(sql);
                    transacao.commit();
                    s.close();
                } catch (Exception ex) {
                    System.out.println("Ero ao salvar status de arquivo exportado na execução");
                    ex.printStackTrace();
                }
            }
        }
    }

    private void alterarExecucao() {
        try {
            if (tblExecucao.getSelectedRow() == -1) {
                Util.mensagemAlerta("Por favor selecione novamente a execução editada");
                return;
            }
            int num_linha_selecionada = tblExecucao.getSelectedRow();
            EddyTableModel.Row r = mdlExecucao.getRow(num_linha_selecionada);
            String id = Util.extrairStr(r.getCell(25).getData());
            int numero = Util.extrairInteiro(r.getCell(26).getData());

            if (cbSituacaoAjuste.getSelectedIndex() != -1
                    && Util.isDate(txtDataEntrega.getText(), acesso.getSgbd())
                    && cbPactuado.getSelectedIndex() != -1
                    && cbObraPublica.getSelectedIndex() != -1
                    && (Util.desmascarar(txtDataRecebimento.getMask(), txtDataRecebimento.getText()).trim().equals("")
                    || Util.isDate(txtDataRecebimento.getText(), acesso.getSgbd()))
                    && cbInexecucao.getSelectedIndex() != -1)
            {
                Integer id_empenho = !txtEmpenho.getText().trim().isEmpty() ? Util.extrairInteiro(txtEmpenho.getText().trim()) : null;
                String data = txtDataEntrega.getText();
                String situacao = (String) ((Valor) cbSituacaoAjuste.getSelectedItem()).getValor();
                String nome_situacao = ((Valor) cbSituacaoAjuste.getSelectedItem()).getAlias();
                String regime = !is_processo_engenharia ? (cbRegime.getSelectedIndex() > 0 ? (String) ((Valor) cbRegime.getSelectedItem()).getValor() : "") : "";
                String objeto_decorrente = !is_processo_engenharia ? (cbObjetoDecorrente.getSelectedIndex() > 0 ? (String) ((Valor) cbObjetoDecorrente.getSelectedItem()).getValor() : "") : "";
                String pactuado = (String) ((Valor) cbPactuado.getSelectedItem()).getValor();

                String obra = (String) ((Valor) cbObraPublica.getSelectedItem()).getValor();
                String forma_recebimento = cbFormaRecebimento.getSelectedItem() != null ? (String) ((Valor) cbFormaRecebimento.getSelectedItem()).getValor() : "";
                String data_recebimento = txtDataRecebimento.getText().trim();
                String termo_assinado = cbTermoAssinado.getSelectedIndex() > 0 ? (String) ((Valor) cbTermoAssinado.getSelectedItem()).getValor() : "";

                String vistoria = cbVistoria.getSelectedIndex() > 0 ? (String) ((Valor) cbVistoria.getSelectedItem()).getValor() : "";


                String inexecucao = (String) ((Valor) cbInexecucao.getSelectedItem()).getValor();
                String motivo = txtMotivo.getText().trim();
                String motivo_inexecucao = txtMotivoInexecucao.getText().trim();

                String numero_medicao = txtNumeroMedicao.getText().trim();
                String data_medicao = txtDataMedicao.getText();
                String percentual_medicao = txtPercentualMedicao.getText();
                String motivo_paralisacao = txtMotivoParalisacao.getText().trim();

                //OBJETOS DECORRENTES
                String motivo_aceito = cbMotivoAceito.getSelectedIndex() > 0 ? (String) ((Valor) cbMotivoAceito.getSelectedItem()).getValor() : "";
                String sancao = cbSancao.getSelectedIndex() != -1 ? (String) ((Valor) cbSancao.getSelectedItem()).getValor() : "";
                String prestacao_servico = cbPrestacaoServico.getSelectedIndex() > 0 ? (String) ((Valor) cbPrestacaoServico.getSelectedItem()).getValor() : "";
                String empresa_contratada = cbEmpresaContratada.getSelectedIndex() > 0 ? (String) ((Valor) cbEmpresaContratada.getSelectedItem()).getValor() : "";
                String cessao = cbCessao.getSelectedIndex() > 0 ? (String) ((Valor) cbCessao.getSelectedItem()).getValor() : "";
                String tipo_controle = cbTipoControle.getSelectedIndex() > 0 ? (String) ((Valor) cbTipoControle.getSelectedItem()).getValor() : "";
                String medicao = cbMedicao.getSelectedIndex() != -1 ? (String) ((Valor) cbMedicao.getSelectedItem()).getValor() : "";

                //PROCESSO DE CONSTRUÇÃO
                String supressao_obra = cbSupressaoObra.getSelectedIndex() > 0 ? (String) ((Valor) cbSupressaoObra.getSelectedItem()).getValor() : "";

                //PROCESSO TERCERIZADO
                String corpo_tecnico = cbCorpoTecnico.getSelectedIndex() > 0 ? (String) ((Valor) cbCorpoTecnico.getSelectedItem()).getValor() : "";
                String preposto = cbMantemPreposto.getSelectedIndex() > 0 ? (String) ((Valor) cbMantemPreposto.getSelectedItem()).getValor() : "";
                String fiscal = cbDesignouFiscal.getSelectedIndex() > 0 ? (String) ((Valor) cbDesignouFiscal.getSelectedItem()).getValor() : "";

                //PROCESSO ADMINISTRATIVO
                String data_processo = Util.isDate(txtAbeturaProcessoAdm.getText(), acesso.getSgbd()) ? txtAbeturaProcessoAdm.getText() : "";

                //ARQUIVO EXPORTADO
                String arquivo_exportado = ((Boolean) r.getCell(34).getData()).booleanValue() ? "S" : "N";
                
                String valor_documento;
                
                try {
                    valor_documento = String.valueOf(txtValorDocumento.getDoubleValue());
                } catch (Exception ex) {
                    valor_documento = "0";
                }

                //VALIDACAO DO NUMERO DE MEDICAO
                for (int i = 0; i < mdlExecucao.getRowCount(); i++) {
                    if (cbMedicao.getSelectedIndex() == 0 && i != num_linha_selecionada) {
                        if (mdlExecucao.getRow(i).getCell(20).getData() != null
                                && mdlExecucao.getRow(i).getCell(20).getData().toString().equals(numero_medicao)
                            && mdlExecucao.getRow(i).getCell(27).getData() != null
                                && mdlExecucao.getRow(i).getCell(27).getData().toString().equals(String.valueOf(id_empenho))) {
                            Util.mensagemAlerta("Já existe uma medição com este mesmo número vinculada ao mesmo empenho");
                            return;
                        }
                    }
                }

                //ATUALIZANDO NUMERO DA MEDICAO NA LIQUIDACAO
                int id_execucao = Util.extrairInteiro(id);
                String sql = "SELECT L.ID_LIQUIDACAO\n"
                        + "FROM CONTABIL_LIQUIDACAO L\n"
                        + "INNER JOIN CONTABIL_EMPENHO E ON E.ID_REGEMPENHO = L.ID_REGEMPENHO\n"
                        + "INNER JOIN CONTABIL_CONTRATO C ON C.ID_CONTRATO = E.ID_CONTRATO\n"
                        + "    AND C.ID_ORGAO = E.ID_ORGAO\n"
                        + "INNER JOIN CONTABIL_CONTRATO_EXEC X ON X.ID_CONTRATO = C.ID_CONTRATO\n"
                        + "    AND X.ID_ORGAO = C.ID_ORGAO\n"
                        + "WHERE E.ID_EMPENHO = " + id_empenho
                        + "    AND X.ID_EXECUCAO = " + id_execucao
                        + "    AND L.NUMERO_MEDICAO = " + Util.quotarStr(numero_medicao_antigo)
                        + "    AND X.ID_ORGAO = " + Util.quotarStr(id_orgao);

                ResultSet rs = acesso.getQuery(sql);
                if (rs.next() && !numero_medicao_antigo.isEmpty() && !numero_medicao.equals(numero_medicao_antigo)) {
                    Util.mensagemInformacao(
                            "A medição desta execução já havia sido utilizada para uma liquidação correspondente ao empenho " + id_empenho + "."
                            + "\nO número de medição informado será atualizado também nas informações da liquidação.");
                    String[] opcoes = new String[]{"Sim", "Não"};
                    if (JOptionPane.showOptionDialog(this, "Deseja Continuar?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, opcoes, opcoes[0]) != JOptionPane.YES_OPTION) {
                        return;
                    }
                    sql = "UPDATE CONTABIL_LIQUIDACAO\n"
                            + "SET NUMERO_MEDICAO = " + Util.extrairInteiro(numero_medicao) + ",\n"
                            + "MEDICAO_NUMERO = " + Util.extrairInteiro(numero_medicao) + "\n"
                            + "WHERE ID_LIQUIDACAO = " + rs.getInt("ID_LIQUIDACAO");

                    if (!acesso.executarSQL(sql)) {
                        Util.mensagemErro("Erro ao atualizar novo número de medição na liquidação");
                        return;
                    }
                }
                rs.close();
                
                if(exibirMensagemExecucao || bloquearExecucao){
                    String mensagem = this.verificaSaldoEmpenho(Util.extrairInteiro(id_empenho), Util.extrairDouble(valor_documento), id_execucao);
                    if(!mensagem.isEmpty()){
                        if(bloquearExecucao){
                            Util.mensagemAlerta(mensagem);
                            return;
                        }
                        else if(exibirMensagemExecucao){
                            if(!Util.confirmado(mensagem+"\nDeseja continuar?")){
                                
                                return;
                            }
                        }
                    }
                }

                r.setCellData(0, data);
                r.setCellData(1, nome_situacao);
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
                r.setCellData(25, id);
                r.setCellData(26, numero);
                r.setCellData(27, id_empenho);
                r.setCellData(28, valor_documento);
                r.setCellData(29, corpo_tecnico);
                r.setCellData(30, preposto);
                r.setCellData(31, fiscal);
                r.setCellData(32, data_processo);
                r.setCellData(33, numero_medicao);
                mdlExecucao.fireTableDataChanged();
                
                sql = "UPDATE CONTABIL_CONTRATO_EXEC "
                        + "SET SITUACAO = " + Util.quotarStr(situacao)
                        + ", DATA_ENTREGA = " + Util.parseSqlDate(data)
                        + ", REGIME = " + Util.quotarStr(regime)
                        + ", OBJETO_DECORRENTE = " + Util.quotarStr(objeto_decorrente)
                        + ", CRONOGRAMA = " + Util.quotarStr(pactuado)
                        + ", OBRA_PARALISADA = " + Util.quotarStr(obra)
                        + ", FORMA_RECEBIMENTO = " + Util.quotarStr(forma_recebimento)
                        + ", DATA_RECEBIMENTO = " + (!data_recebimento.replace("/", "").trim().equals("") ? Util.parseSqlDate(data_recebimento) : "null")
                        + ", TERMO = " + Util.quotarStr(termo_assinado)
                        + ", VISTORIA = " + Util.quotarStr(vistoria)
                        + ", INEXECUCAO = " + Util.quotarStr(inexecucao)
                        + ", MOTIVO = " + Util.quotarStr(motivo)
                        + ", MOTIVO_ACEITO = " + Util.quotarStr(motivo_aceito)
                        + ", MOTIVO_INEXECUCAO = " + Util.quotarStr(motivo_inexecucao)
                        + ", SANCAO =" + Util.quotarStr(sancao)
                        + ", PRESTACAO_SERVICO = " + Util.quotarStr(prestacao_servico)
                        + ", EMPRESA_CONTRATADA = " + Util.quotarStr(empresa_contratada)
                        + ", CESSAO = " + Util.quotarStr(cessao)
                        + ", TIPO_CONTROLE = " + Util.quotarStr(tipo_controle)
                        + ", MEDICAO = " + Util.quotarStr(medicao)
                        + ", NUMERO_MEDICAO =" + Util.extrairInteiro(numero_medicao)
                        + ", DATA_MEDICAO = " + (Util.isDate(data_medicao, acesso.getSgbd()) ? Util.parseSqlDate(data_medicao) : "NULL")
                        + ", PERCENTUAL_MEDICAO = " + Util.extrairDouble(percentual_medicao)
                        + ", SUPRESSAO_OBRA = " + Util.quotarStr(supressao_obra)
                        + ", MOTIVO_PARALISACAO = " + Util.quotarStr(motivo_paralisacao)
                        + ", ID_EMPENHO = " + id_empenho
                        + ", VALOR_DOCUMENTO = " + Util.extrairDouble(valor_documento)
                        + ", CORPO_TECNICO = " + Util.quotarStr(corpo_tecnico)
                        + ", PREPOSTO = " + Util.quotarStr(preposto)
                        + ", FISCAL = " + Util.quotarStr(fiscal)
                        + ", DATA_PROCESSO = " + (!data_processo.equals("") ? Util.quotarStr(Util.parseDateToXML(Util.parseBrStrToDate(data_processo))) : "NULL")
                        + ", ARQUIVO_EXPORTADO = " + Util.quotarStr(arquivo_exportado)
                        + " WHERE ID_EXECUCAO = " + id_execucao + " "
                        + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "" +
                        "AND NUMERO = "+ numero;

                salvarResponsaveis(String.valueOf(id_execucao));
                salvarResponsaveisMed(String.valueOf(id_execucao));
                Statement s = transacao.createStatement();
                s.executeUpdate(sql);

                Util.mensagemInformacao("Execução alterada com sucesso");
                transacao.commit();
                salvouAlteracaoExecucao = true;
            } else {
                Util.mensagemAlerta("Informe todos os campos!");
            }
        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao salvar dados da execuçao");
            ex.printStackTrace();
        }
    }

    private void verificaValorEmpenho() {
        String sql_contrato = "select c.valor from contabil_contrato c \n" +
                "inner join contabil_empenho ce on ce.id_contrato = c.id_contrato and ce.id_orgao = c.id_orgao\n" +
                "where ce.id_empenho = "+Util.extrairInteiro(txtEmpenho.getText().trim())+" and ce.id_exercicio = "+Util.extrairInteiro(txtExercicio.getText().trim())+" and ce.tipo_despesa = 'EMO'";

        ResultSet rs_contrato = acesso.getQuery(sql_contrato);

        try{
            if(rs_contrato.next()){
                valor_empenho = rs_contrato.getDouble("VALOR");
                rs_contrato.close();
            }
            else{
                String sql = "SELECT ID_REGEMPENHO, VALOR FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText().trim()) + " AND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicio.getText().trim())
                        + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND TIPO_DESPESA IN('EMO')";

                ResultSet rs = acesso.getQuery(sql);
                if (rs.next()) {
                    valor_empenho = rs.getDouble("VALOR");
                }

                rs.close();
            }
        }catch(Exception ex){
            Util.mensagemErro("Erro ao buscar dados do empenho");
            ex.printStackTrace();
        }
    }
    
    private void removerResponsaveis(int id_execucao){
        String sqlResp = "DELETE FROM CONTABIL_EXECUCAO_RESP WHERE ID_EXECUCAO = "+id_execucao;
        String sqlRespMed = "DELETE FROM CONTABIL_EXECUCAO_RESP_MED WHERE ID_EXECUCAO = "+id_execucao;
        
        try{
            transacao.createEddyStatement().executeUpdate(sqlResp);
            transacao.createEddyStatement().executeUpdate(sqlRespMed);
            
            transacao.commit();
        }
        catch(Exception ex){
            System.out.println(ex.getStackTrace()+"\n"+sqlResp);
            System.out.println(ex.getStackTrace()+"\n"+sqlRespMed);
        }
    }

}
