package syriria.xml;

import componente.Acesso;
import componente.EddyConnection;
import componente.HotkeyPanel;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JComboBox;

public class DlgControleFaseIV extends HotkeyPanel {

    private EddyTableModel mdlListagemRPN;   //Registro Preco Normal;
    private EddyTableModel mdlListagemAjuste;
    private EddyTableModel mdlListagemRPNCD;
    
    private EddyConnection transacao;
    private Acesso acesso;

    private String orgao;
    private int id_exercicio;

    private JButton btnMostrarCompletos;
    private JButton btnMostrarPendentes;
    private JComboBox txtFiltrar;

    /**
     * Ação para o botão mostrar completos: para cada linha da listagem
     * selecionada consulta os registros relacionados e remove as linhas
     * que têm pendências.
     * @param evt evento do botão
     */
    private void btnMostrarCompletosActionPerformed(ActionEvent evt) {
        btnMostrarPendentes.setEnabled(false);
        btnMostrarCompletos.setEnabled(false);

        if (txtFiltrar.getSelectedIndex() == 1) {

            int qtd = mdlListagemRPN.getRowCount();

            if (qtd > 500) {
                if (!Util.confirmado("A listagem para verificação de pendência está com mais de 500 Registros e pode causar lentidão. Continuar?")) {
                    btnMostrarCompletos.setEnabled(true);
                    btnMostrarPendentes.setEnabled(true);
                    return;
                }
            }

            for (int i = 0; i < qtd; i++) {

                boolean pendente = false;

                String id_processo = Util.quotarStr((String) mdlListagemRPN.getCellAt(i, 2).getData());
                int id_modalidade = Integer.parseInt((String) mdlListagemRPN.getCellAt(i, 8).getData());
                int exercicio = Integer.parseInt((String) mdlListagemRPN.getCellAt(i, 7).getData());
                String id_orgao = Util.quotarStr(orgao);

                String sql = "select tipo_classificacao,TIPO_EXECUCAO,CLASSFICACAO_DESPESA,CLASSIFICACAO_RECEITA from licitacao_lote_item_aud\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "" + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("tipo_classificacao") == null) {

                            pendente = true;

                        }
                        if (rs1.getString("TIPO_EXECUCAO") == null) {

                            pendente = true;

                        }
                        if (rs1.getString("CLASSFICACAO_DESPESA") == null && rs1.getString("CLASSIFICACAO_RECEITA") == null) {

                            pendente = true;

                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select id_declaracao,contratacao,valor,data,tesouro,transf_estadual,recursos_fundos,recursos_indiretos,transf_federal,outras_fontes,op_credito,outros\nfrom licitacao_declaracao\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("contratacao") == null) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("contratacao"))) {

                            if (rs1.getString("valor") == null || "".equals(rs1.getString("valor"))) {

                                pendente = true;

                            }
                            if (rs1.getString("data") == null || "".equals(rs1.getString("data"))) {

                                pendente = true;

                            }
                            if ("N".equals(rs1.getString("tesouro")) && "N".equals(rs1.getString("transf_estadual")) && "N".equals(rs1.getString("recursos_fundos")) && "N".equals(rs1.getString("recursos_indiretos")) && "N".equals(rs1.getString("transf_federal")) && "N".equals(rs1.getString("outras_fontes")) && "N".equals(rs1.getString("op_credito"))) {

                                pendente = true;

                            }
                            if ("S".equals(rs1.getString("transf_estadual"))) {

                                String sql_tranf_est = "select * from LICITACAO_CONVENIO where TIPO ='E' and id_declaracao = " + Util.quotarStr(rs1.getString("id_declaracao"));
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_est);
                                if (!rs_op.next()) {

                                    pendente = true;

                                }
                            }
                            if ("S".equals(rs1.getString("transf_federal"))) {

                                String sql_tranf_fed = "select * from LICITACAO_CONVENIO where TIPO ='F' and id_declaracao = " + Util.quotarStr(rs1.getString("id_declaracao"));
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_fed);
                                if (!rs_op.next()) {

                                    pendente = true;

                                }
                            }
                            if ("S".equals(rs1.getString("outras_fontes")) && (rs1.getString("outros") == null || "".equals(rs1.getString("outros")))) {

                                pendente = true;

                            }
                            if ("S".equals(rs1.getString("op_credito"))) {

                                String sql_op_cred = "select * from LICITACAO_FINANCIAMENTO where id_declaracao = " + Util.quotarStr(rs1.getString("id_declaracao"));
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_op_cred);
                                if (!rs_op.next()) {

                                    pendente = true;

                                }
                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select ESPECIE_DESPESA,ESTIMATIVA,META,MEDIDA,PREVISAO,ADEQUACAO from LICITACAO_LRF\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("ESPECIE_DESPESA") == null) {

                            pendente = true;

                        } else {

                            if (rs1.getString("ESPECIE_DESPESA").equals("Art. 16")) {

                                if (rs1.getString("ADEQUACAO").equals("")) {

                                    pendente = true;

                                }
                                if (rs1.getString("ESTIMATIVA").equals("")) {

                                    pendente = true;

                                }
                            }
                            if (rs1.getString("ESPECIE_DESPESA").equals("Art. 17")) {

                                if (rs1.getString("META").equals("")) {

                                    pendente = true;

                                }
                                if (rs1.getString("MEDIDA").equals("")) {

                                    pendente = true;

                                }
                                if (rs1.getString("PREVISAO").equals("")) {

                                    pendente = true;

                                }
                            }

                        }

                    } else {

                        pendente = true;

                    }

                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select PARECER_TECNICO,HOUVE_AUDIENCIA,DATA_AUDIENCIA from LICITACAO_JURIDICO\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("PARECER_TECNICO") == null || "".equals(rs1.getString("PARECER_TECNICO"))) {

                            pendente = true;

                        }
                        if (rs1.getString("HOUVE_AUDIENCIA") == null || "".equals(rs1.getString("HOUVE_AUDIENCIA"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("HOUVE_AUDIENCIA"))) {

                            if (rs1.getString("DATA_AUDIENCIA") == null || "".equals(rs1.getString("DATA_AUDIENCIA"))) {

                                pendente = true;

                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select ID_EDITAL,NUMERO_EDITAL,DATA,PUBLICACAO,GARANTIA,ITEM_EDITAL,VALOR_EDITAL,PERCENTUAL from LICITACAO_EDITAL_PUBLICA\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("NUMERO_EDITAL") == null || "".equals(rs1.getString("NUMERO_EDITAL"))) {

                            pendente = true;

                        }
                        if (rs1.getString("DATA") == null || "".equals(rs1.getString("DATA"))) {

                            pendente = true;

                        }
                        if (rs1.getString("PUBLICACAO") == null || "".equals(rs1.getString("PUBLICACAO"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("PUBLICACAO"))) {

                            String sql_vei = "select * from LICITACAO_VEICULO where ID_EDITAL = " + Util.quotarStr(rs1.getString("ID_EDITAL"));
                            ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);
                            if (!rs_op.next()) {

                                pendente = true;

                            }
                        }
                        if (rs1.getString("GARANTIA") == null || "".equals(rs1.getString("GARANTIA"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("GARANTIA"))) {

                            if (rs1.getString("ITEM_EDITAL") == null || "".equals(rs1.getString("ITEM_EDITAL"))) {

                                pendente = true;

                            }
                            if (rs1.getString("VALOR_EDITAL") == null || "0.00".equals(rs1.getString("VALOR_EDITAL"))) {

                                pendente = true;

                            }
                            if (rs1.getString("PERCENTUAL") == null || "0.00".equals(rs1.getString("PERCENTUAL"))) {

                                pendente = true;

                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                String sql2 = "select ID_ATESTADO_AUD,ATESTADO from LICITACAO_ATESTADO_SYRIRIA\nwhere \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs2 = transacao.createEddyStatement().executeQuery(sql2);

                    if (rs2.next()) {

                        if (rs2.getString("ATESTADO") == null || "".equals(rs2.getString("ATESTADO"))) {

                            pendente = true;

                        } else if ("S".equals(rs2.getString("ATESTADO"))) {

                            String sql_vei = "select ITEM_EDITAL,DESCRICAO,PERCENTUAL,QUANTIDADE from LICITACAO_ATESTADO where ID_ATESTADO_AUD = " + Util.quotarStr(rs2.getString("ID_ATESTADO_AUD"));

                            ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);

                            boolean tem_atestado = false;

                            while (rs_op.next()) {

                                tem_atestado = true;

                                if (rs_op.getString("ITEM_EDITAL") == null || "".equals(rs_op.getString("ITEM_EDITAL"))) {

                                    pendente = true;

                                }
                                if (rs_op.getString("DESCRICAO") == null || "".equals(rs_op.getString("DESCRICAO"))) {

                                    pendente = true;

                                }
                                if (rs_op.getString("PERCENTUAL") == null || "".equals(rs_op.getString("PERCENTUAL"))) {

                                    pendente = true;

                                }
                                if (rs_op.getString("QUANTIDADE") == null || "".equals(rs_op.getString("QUANTIDADE"))) {

                                    pendente = true;

                                }
                            }

                            if (!tem_atestado) {

                                pendente = true;
                            }

                        }
                    } else {

                        pendente = true;

                    }

                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class
                            .getName()).log(Level.SEVERE, null, ex);
                }

                String sql3 = "select ID_IND_AUD,INDICE from LICITACAO_IND_SYRIRIA\n"
                        + "where \nid_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs2 = transacao.createEddyStatement().executeQuery(sql3);

                    if (rs2.next()) {

                        if (rs2.getString("INDICE") == null || "".equals(rs2.getString("INDICE"))) {

                            pendente = true;

                        } else if ("S".equals(rs2.getString("INDICE"))) {

                            String sql_vei = "select ITEM_EDITAL,INDICE,VALOR from LICITACAO_INDICE_SYRIRIA where ID_IND_AUD = " + Util.quotarStr(rs2.getString("ID_IND_AUD"));

                            ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);

                            if (!rs_op.next()) {

                                pendente = true;

                            }

                        }
                    } else {

                        pendente = true;

                    }

                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class
                            .getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select VISITA_TECNICA,QTD_EMPRESA,ITEM_EDITAL,FOLHAS,PRAZO_EM_DIAS,APRESENTACAO,EXIGENCIA_VISTO from LICITACAO_VISITA_TECNICA\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("VISITA_TECNICA") == null || "".equals(rs1.getString("VISITA_TECNICA"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("VISITA_TECNICA"))) {

                            if (rs1.getString("QTD_EMPRESA") == null || "".equals(rs1.getString("QTD_EMPRESA"))) {

                                pendente = true;

                            }
                            if (rs1.getString("ITEM_EDITAL") == null || "".equals(rs1.getString("ITEM_EDITAL"))) {

                                pendente = true;

                            }
                            if (rs1.getString("PRAZO_EM_DIAS") == null || "".equals(rs1.getString("PRAZO_EM_DIAS"))) {

                                pendente = true;

                            }
                            if (rs1.getString("APRESENTACAO") == null || "".equals(rs1.getString("APRESENTACAO"))) {

                                pendente = true;

                            }
                            if (rs1.getString("EXIGENCIA_VISTO") == null || "".equals(rs1.getString("EXIGENCIA_VISTO"))) {

                                pendente = true;

                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select TRIBUTOS,FEDERAIS,ESTADUAIS,MUNICIPAIS from LICITACAO_TRIBUTO\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("TRIBUTOS") == null || "".equals(rs1.getString("TRIBUTOS"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("TRIBUTOS"))) {

                            if (!"S".equals(rs1.getString("FEDERAIS")) && !"S".equals(rs1.getString("ESTADUAIS")) && !"S".equals(rs1.getString("MUNICIPAIS"))) {

                                pendente = true;

                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select ID_JULGAMENTO,ABERTURA,DATA_ABERTURA,FOLHAS_ABERTURA,JULGAMENTO,DATA_JULGAMENTO,FOLHAS_JULGAMENTO,COMPARATIVO,FOLHAS_COMPARATIVO,\nINTERPOSICAO,SESSAO,FOLHAS_SESSAO,ATA_JULGAMENTO,DATA_ATA_JULGAMENTO from LICITACAO_JULGAMENTO\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("ABERTURA") == null || "".equals(rs1.getString("ABERTURA"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("ABERTURA"))) {

                            if (rs1.getString("DATA_ABERTURA") == null || "".equals(rs1.getString("DATA_ABERTURA"))) {

                                pendente = true;

                            }
                        }
                        if (rs1.getString("ATA_JULGAMENTO") == null || "".equals(rs1.getString("ATA_JULGAMENTO"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("ATA_JULGAMENTO"))) {

                            if (rs1.getString("DATA_ATA_JULGAMENTO") == null || "".equals(rs1.getString("DATA_ATA_JULGAMENTO"))) {

                                pendente = true;

                            }
                        }
                        if (rs1.getString("JULGAMENTO") == null || "".equals(rs1.getString("JULGAMENTO"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("JULGAMENTO"))) {

                            if (rs1.getString("DATA_JULGAMENTO") == null || "".equals(rs1.getString("DATA_JULGAMENTO"))) {

                                pendente = true;

                            }
                        }
                        if (rs1.getString("COMPARATIVO") == null || "".equals(rs1.getString("COMPARATIVO"))) {

                            pendente = true;

                        }
                        if (rs1.getString("SESSAO") == null || "".equals(rs1.getString("SESSAO"))) {

                            pendente = true;

                        }
                        if (rs1.getString("INTERPOSICAO") == null || "".equals(rs1.getString("INTERPOSICAO"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("INTERPOSICAO"))) {

                            String sql_vei = "select * from LICITACAO_RECURSO_SYRIRIA where ID_JULGAMENTO = " + Util.quotarStr(rs1.getString("ID_JULGAMENTO"));
                            ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);
                            if (!rs_op.next()) {

                                pendente = true;

                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select PUBLICACAO,DATA_PUBLICACAO from LICITACAO_ADJUDICACAO\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("PUBLICACAO") == null || "".equals(rs1.getString("PUBLICACAO"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("PUBLICACAO"))) {

                            if (rs1.getString("DATA_PUBLICACAO") == null || "".equals(rs1.getString("DATA_PUBLICACAO"))) {

                                pendente = true;

                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select PUBLICACAO,DATA_PUBLICACAO from LICITACAO_HOMOLOGA_SYRIRIA\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("PUBLICACAO") == null || "".equals(rs1.getString("PUBLICACAO"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("PUBLICACAO"))) {

                            if (rs1.getString("DATA_PUBLICACAO") == null || "".equals(rs1.getString("DATA_PUBLICACAO"))) {

                                pendente = true;

                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select AMOSTRA,ITEM_EDITAL from LICITACAO_AMOSTRA\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("AMOSTRA") == null || "".equals(rs1.getString("AMOSTRA"))) {

                            pendente = true;

                        } else if ("S".equals(rs1.getString("AMOSTRA"))) {

                            if (rs1.getString("ITEM_EDITAL") == null || "".equals(rs1.getString("ITEM_EDITAL"))) {

                                pendente = true;

                            }
                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "select AUTORIZACAO,DECLARACAO from LICITACAO_AUTORIZACAO\nwhere \nid_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "" + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("AUTORIZACAO") == null || "".equals(rs1.getString("AUTORIZACAO"))) {

                            pendente = true;

                        }
                        if (rs1.getString("DECLARACAO") == null || "".equals(rs1.getString("DECLARACAO"))) {

                            pendente = true;

                        }
                    } else {

                        pendente = true;

                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                sql = "SELECT P.id_processo,P.ano_licitacao,P.processo,P.processo_ano,P.CODIGO_SYRIRIA,p.id_modalidade,p.tipo_objeto,p.objeto_licitacao,p.tipo_natureza,\np.objeto,p.justificativa,p.dt_publ_rat,p.tipo_licitacao,p.permissao_subcontratacao,p.beneficio_lc,p.PARTICIPANTE,p.vl_estimado,p.situacao_procedimento,p.id_comissao_syriria,p.id_modalidade,\np.SITUACAO_DESCRICAO_OUTROS\n FROM LICITACAO_PROCESSO P\nwhere \nP.id_processo = " + id_processo + "and P.id_exercicio = " + exercicio + "and P.id_modalidade = " + id_modalidade + "" + "and P.id_orgao = " + id_orgao;

                try {
                    ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                    if (rs1.next()) {

                        if (rs1.getString("id_processo") == null || "".equals(rs1.getString("id_processo"))) {

                            pendente = true;

                        }
                        if (rs1.getString("ano_licitacao") == null || "".equals(rs1.getString("ano_licitacao"))) {

                            pendente = true;

                        }
                        if (rs1.getString("processo") == null || "".equals(rs1.getString("processo"))) {

                            pendente = true;

                        }
                        if (rs1.getString("processo_ano") == null || "".equals(rs1.getString("processo_ano"))) {

                            pendente = true;

                        }
                        if (rs1.getString("CODIGO_SYRIRIA") == null || "".equals(rs1.getString("CODIGO_SYRIRIA"))) {

                            pendente = true;

                        }
                        if (rs1.getString("tipo_objeto") == null || "".equals(rs1.getString("tipo_objeto"))) {

                            pendente = true;

                        }
                        if (rs1.getString("objeto_licitacao") == null || "".equals(rs1.getString("objeto_licitacao"))) {

                            pendente = true;

                        }
                        if (rs1.getString("tipo_natureza") == null || "".equals(rs1.getString("tipo_natureza"))) {

                            pendente = true;

                        }
                        if (rs1.getString("objeto") == null || "".equals(rs1.getString("objeto"))) {

                            pendente = true;

                        }
                        if (rs1.getString("justificativa") == null || "".equals(rs1.getString("justificativa"))) {

                            pendente = true;

                        }
                        if (rs1.getString("dt_publ_rat") == null || "".equals(rs1.getString("dt_publ_rat"))) {

                            pendente = true;

                        }
                        if (rs1.getString("tipo_licitacao") == null || "".equals(rs1.getString("tipo_licitacao"))) {

                            pendente = true;

                        }
                        if (rs1.getString("permissao_subcontratacao") == null || "".equals(rs1.getString("permissao_subcontratacao"))) {

                            pendente = true;

                        }
                        if (rs1.getString("beneficio_lc") == null || "".equals(rs1.getString("beneficio_lc"))) {

                            pendente = true;

                        }
                        if (rs1.getString("PARTICIPANTE") == null || "".equals(rs1.getString("PARTICIPANTE"))) {

                            pendente = true;

                        }
                        if (rs1.getString("vl_estimado") == null || "".equals(rs1.getString("vl_estimado"))) {

                            pendente = true;

                        }
                        if (rs1.getString("situacao_procedimento") == null || "".equals(rs1.getString("situacao_procedimento"))) {

                            pendente = true;

                        } else if ("5".equals(rs1.getString("situacao_procedimento"))) {

                            if (rs1.getString("SITUACAO_DESCRICAO_OUTROS") == null || "".equals(rs1.getString("SITUACAO_DESCRICAO_OUTROS"))) {

                                pendente = true;

                            }
                        }
                        if (rs1.getString("id_comissao_syriria") == null || "".equals(rs1.getString("id_comissao_syriria"))) {

                            pendente = true;

                        } else {

                            String sql_comissao = "SELECT M.ID_MEMBRO, M.NOME, P.ID_MEMBRO as MEMBRO_PRESENTE\n" + "FROM LICITACAO_MEMBRO_COMISSAO M\n" + "    LEFT JOIN LICITACAO_MEMBRO_COMISSAO_PROCESSO P ON P.ID_MEMBRO = M.ID_MEMBRO\n" + "        AND P.ID_PROCESSO = " + id_processo + "\n" + "        AND P.ID_MODALIDADE = " + id_modalidade + "\n" + "        AND P.ID_EXERCICIO = " + exercicio + "\n" + "        AND P.ID_ORGAO = " + id_orgao + "\n" + "WHERE M.ID_COMISSAO = " + Util.quotarStr(rs1.getString("id_comissao_syriria")) + "\n" + "AND P.ID_MEMBRO is not null";
                            ResultSet rs_comissao = acesso.getQuery(sql_comissao);
                            if (!rs_comissao.next()) {

                                pendente = true;

                            }
                        }
                        if (rs1.getString("id_modalidade") == null || "".equals(rs1.getString("id_modalidade"))) {

                            pendente = true;

                        }
                    }
                } catch (SQLException ex) {

                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                }

                if (pendente) {

                    qtd--;
                    mdlListagemRPN.removeRow(i);
                    i--;

                }
            }

            mdlListagemRPN.fireTableDataChanged();
        }
        if (txtFiltrar.getSelectedIndex() == 2) {
            /* !--Ajuste--! */

            String id_empenho;
            String exercicio;
            String id_orgao;
            String sql;
            ResultSet rs1;

            int qtd = mdlListagemAjuste.getRowCount();

            if (qtd > 500) {
                if (!Util.confirmado("A listagem para verificação de pendência está com mais de 500 Registros e pode causar lentidão. Continuar?")) {
                    btnMostrarCompletos.setEnabled(true);
                    btnMostrarPendentes.setEnabled(true);
                    return;
                }
            }

            for (int i = 0; i < qtd; i++) {

                boolean pendente = false;
                id_empenho = Util.quotarStr(((String) mdlListagemAjuste.getCellAt(i, 1).getData()).split("/")[0]);
                exercicio = Util.quotarStr(((String) mdlListagemAjuste.getCellAt(i, 1).getData()).split("/")[1]);
                id_orgao = Util.quotarStr(orgao);

                if (mdlListagemAjuste.getCellAt(i, 2).getData() == null) {

                    sql = "select distinct A.ID_EMPENHO,A.EXERCICIO_EMPENHO,E.ID_COMPRA,F.NOME,E.DATA,E.VALOR,COALESCE(P.CODIGO_SYRIRIA,ca.CODIGO_SYRIRIA) as CODIGO_SYRIRIA from AJUSTE_EMPENHO A\n\n inner join contabil_empenho e on e.id_empenho = a.id_empenho and e.id_exercicio = a.exercicio_empenho\n inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and e.id_orgao = f.id_orgao \n left join licitacao_processo p on p.processo = e.id_processo \n inner join compra c on c.id_compra = e.id_compra and e.id_exercicio = c.id_exercicio\n\n left join COMPRA_SYRIRIA ca on ca.ID_COMPRA = c.id_compra and ca.ID_EXERCICIO = C.id_exercicio where \n A.ID_EMPENHO = " + id_empenho + " and A.EXERCICIO_EMPENHO = " + exercicio + " and E.ID_orgao = " + id_orgao + " and e.tipo_despesa = 'EMO'";

                    try {

                        rs1 = transacao.createEddyStatement().executeQuery(sql);

                        if (rs1.next()) {

                            if (rs1.getString("ID_EMPENHO") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("ID_COMPRA") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("NOME") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("CODIGO_SYRIRIA") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("VALOR") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("DATA") == null) {
                                pendente = true;
                            }

                        } else {
                            pendente = true;
                        }

                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    sql = "select id_responsavel from LICITACAO_ATA_CONTRATADO\n where \n ID_EMPENHO = " + id_empenho + " and ID_EXERCICIO = " + exercicio + " and ID_orgao = " + id_orgao;

                    try {

                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);

                        if (!rs.next()) {
                            pendente = true;
                        }

                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    sql = "SELECT A.CPF, A.NOME, A.EMAIL_PROFISSIONAL, A.EMAIL_PESSOAL, A.ASSINOU_CONTRATO FROM AJUSTE_EMPENHO_CONTRATANTE A INNER JOIN CONTABIL_EMPENHO C ON C.ID_REGEMPENHO = A.ID_EMPENHO WHERE C.ID_EMPENHO = " + id_empenho + " AND C.ID_ORGAO = " + id_orgao + " AND C.ID_EXERCICIO = " + exercicio + " AND C.TIPO_DESPESA IN ('EMO')";

                    try {

                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);

                        if (!rs.next()) {
                            pendente = true;
                        }

                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                } else {

                    sql = "select distinct E.ID_EMPENHO,E.ID_EXERCICIO,E.ID_COMPRA,F.NOME,E.DATA,E.VALOR,COALESCE(P.CODIGO_SYRIRIA,ca.CODIGO_SYRIRIA) as CODIGO_SYRIRIA from CONTABIL_EMPENHO E\n\n inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and e.id_orgao = f.id_orgao \n left join licitacao_processo p on p.processo = e.id_processo \n inner join compra c on c.id_compra = e.id_compra and e.id_exercicio = c.id_exercicio\n\n left join COMPRA_SYRIRIA ca on ca.ID_COMPRA = c.id_compra and ca.ID_EXERCICIO = C.id_exercicio where \n E.ID_EMPENHO = " + id_empenho + " and E.ID_EXERCICIO = " + exercicio + " and E.ID_orgao = " + id_orgao + " and e.tipo_despesa = 'EMO'";

                    try {

                        rs1 = transacao.createEddyStatement().executeQuery(sql);

                        if (rs1.next()) {

                            if (rs1.getString("ID_EMPENHO") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("ID_COMPRA") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("NOME") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("CODIGO_SYRIRIA") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("VALOR") == null) {
                                pendente = true;
                            }
                            if (rs1.getString("DATA") == null) {
                                pendente = true;
                            }

                        } else {
                            pendente = true;
                        }

                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    sql = "select C.ID_CONTRATO,C.DT_VIGENCIA,C.DT_VIGENCIA_TERMINO,C.QUANTIDADE,C.UNIDADE_MEDIDA,C.VEICULO_PUBLICACAO,C.POSSUI_GESTOR,C.GESTOR_CPF,C.GESTOR_CARGO,C.EXIGENCIA_GARANTIA,C.VALOR_GARANTIA,C.PORCENTAGEM_GARANTIA,C.EXIGENCIA_PENAL,C.CLAUSULA_PENAL,C.ELEMENTO_ECONOMICO,C.CLAUSULA_FINANCEIRA from contabil_contrato c\n\n inner join contabil_empenho e on e.id_contrato = c.id_contrato and e.id_orgao = c.id_orgao where \n E.ID_EMPENHO = " + id_empenho + " and E.ID_EXERCICIO = " + exercicio + " and E.ID_orgao = " + id_orgao + " and e.tipo_despesa = 'EMO'";

                    try {

                        rs1 = transacao.createEddyStatement().executeQuery(sql);

                        if (rs1.next()) {

                            if (rs1.getString("DT_VIGENCIA") == null || "".equals(rs1.getString("DT_VIGENCIA"))) {
                                pendente = true;
                            }
                            if (rs1.getString("DT_VIGENCIA_TERMINO") == null || "".equals(rs1.getString("DT_VIGENCIA_TERMINO"))) {
                                pendente = true;
                            }
                            if (rs1.getString("QUANTIDADE") == null || "".equals(rs1.getString("QUANTIDADE"))) {
                                pendente = true;
                            }
                            if (rs1.getString("UNIDADE_MEDIDA") == null || "".equals(rs1.getString("UNIDADE_MEDIDA"))) {
                                pendente = true;
                            }
                            if (rs1.getString("VEICULO_PUBLICACAO") == null || "".equals(rs1.getString("VEICULO_PUBLICACAO"))) {
                                pendente = true;
                            } else if ("Sim".equals(rs1.getString("VEICULO_PUBLICACAO"))) {
                                sql = "select * from CONTABIL_PUBLICACAO_AJUSTE \n"
                                        + "where ID_CONTRATO = " + Util.quotarStr(rs1.getString("ID_CONTRATO")) + "\n"
                                        + "and ID_ORGAO = " + id_orgao;

                                ResultSet rs_veic = transacao.createEddyStatement().executeQuery(sql);
                                if (!rs_veic.next()) {
                                    pendente = true;
                                }
                            }
                            if (rs1.getString("POSSUI_GESTOR") == null || "".equals(rs1.getString("POSSUI_GESTOR"))) {
                                pendente = true;
                            } else if ("Sim".equals(rs1.getString("POSSUI_GESTOR"))) {
                                if (rs1.getString("GESTOR_CPF") == null || "".equals(rs1.getString("GESTOR_CPF"))) {
                                    pendente = true;
                                }
                                if (rs1.getString("GESTOR_CARGO") == null || "".equals(rs1.getString("GESTOR_CARGO"))) {
                                    pendente = true;
                                }
                            }
                            if (rs1.getString("EXIGENCIA_GARANTIA") == null || "".equals(rs1.getString("EXIGENCIA_GARANTIA"))) {
                                pendente = true;
                            } else if ("Sim".equals(rs1.getString("EXIGENCIA_GARANTIA"))) {
                                if (rs1.getString("VALOR_GARANTIA") == null || "".equals(rs1.getString("VALOR_GARANTIA"))) {
                                    pendente = true;
                                }
                                if (rs1.getString("PORCENTAGEM_GARANTIA") == null || "".equals(rs1.getString("PORCENTAGEM_GARANTIA"))) {
                                    pendente = true;
                                }
                            }
                            if (rs1.getString("EXIGENCIA_PENAL") == null || "".equals(rs1.getString("EXIGENCIA_PENAL"))) {
                                pendente = true;
                            } else if ("Sim".equals(rs1.getString("EXIGENCIA_PENAL"))) {
                                if (rs1.getString("CLAUSULA_PENAL") == null || "".equals(rs1.getString("CLAUSULA_PENAL"))) {
                                    pendente = true;
                                }
                            }
                            if (rs1.getString("ELEMENTO_ECONOMICO") == null || "".equals(rs1.getString("ELEMENTO_ECONOMICO"))) {
                                pendente = true;
                            }
                            if (rs1.getString("CLAUSULA_FINANCEIRA") == null || "".equals(rs1.getString("CLAUSULA_FINANCEIRA"))) {
                                pendente = true;
                            }

                            sql = "select * from CONTABIL_CONTRATO_RESP \n"
                                    + "where ID_CONTRATO = " + Util.quotarStr(rs1.getString("ID_CONTRATO")) + "\n"
                                    + "and ID_ORGAO = " + id_orgao + "\n"
                                    + "and TIPO = 'CO'";

                            try {
                                ResultSet rs_contratado = transacao.createEddyStatement().executeQuery(sql);
                                if (!rs_contratado.next()) {
                                    pendente = true;
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                            }

                            sql = "select * from CONTABIL_CONTRATO_RESP \n"
                                    + "where ID_CONTRATO = " + Util.quotarStr(rs1.getString("ID_CONTRATO")) + "\n"
                                    + "and ID_ORGAO = " + id_orgao + "\n"
                                    + "and TIPO = 'CE'";

                            try {
                                ResultSet contratente = transacao.createEddyStatement().executeQuery(sql);
                                if (!contratente.next()) {
                                    pendente = true;
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                            }

                        } else {
                            pendente = true;
                        }

                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

                if (pendente) {

                    qtd--;
                    mdlListagemAjuste.removeRow(i);
                    i--;

                }
            }

            mdlListagemAjuste.fireTableDataChanged();
        }
        if (txtFiltrar.getSelectedIndex() == 3) {

            int qtd = mdlListagemRPNCD.getRowCount();

            if (qtd > 500) {
                if (!Util.confirmado("A listagem para verificação de pendência está com mais de 500 Registros e pode causar lentidão. Continuar?")) {
                    btnMostrarCompletos.setEnabled(true);
                    btnMostrarPendentes.setEnabled(true);
                    return;
                }
            }

            for (int i = 0; i < qtd; i++) {

                boolean pendencia_processo = false;
                boolean pendente = false;

                if (mdlListagemRPNCD.getCellAt(i, 3).getData() == null || ((String) mdlListagemRPNCD.getCellAt(i, 3).getData()).trim().isEmpty() || mdlListagemRPNCD.getCellAt(i, 8).getData() == null) {
                    /* !--Procurar pelo id da compra quando não tiver processo--! */
                    String id_compra;
                    String id_exercicio;
                    String id_orgao;

                    id_compra = Util.quotarStr((String) mdlListagemRPNCD.getCellAt(i, 12).getData());
                    id_exercicio = Util.quotarStr(((String) mdlListagemRPNCD.getCellAt(i, 1).getData()).split("/")[1]);
                    id_orgao = Util.quotarStr(orgao);

                    String sql = "select CODIGO_SYRIRIA  from COMPRA_SYRIRIA\nwhere \n" + "id_compra = " + id_compra + " and id_exercicio = " + id_exercicio + " and id_orgao = " + id_orgao;

                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {

                            if (rs.getString("CODIGO_SYRIRIA") == null || "".equals(rs.getString("CODIGO_SYRIRIA"))) {

                                pendente = true;

                            }
                        } else {

                            pendente = true;

                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    String id_processo = Util.quotarStr((String) mdlListagemRPNCD.getCellAt(i, 8).getData());
                    int id_modalidade = Integer.parseInt((String) mdlListagemRPNCD.getCellAt(i, 9).getData());
                    int exercicio = Integer.parseInt((String) mdlListagemRPNCD.getCellAt(i, 10).getData());
                    String id_orgao = Util.quotarStr(orgao);

                    String sql = "select tipo_classificacao,TIPO_EXECUCAO,CLASSFICACAO_DESPESA,CLASSIFICACAO_RECEITA from licitacao_lote_item_aud\nwhere \n" + "id_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "" + "and id_orgao = " + id_orgao;

                    try {
                        ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                        if (rs1.next()) {

                            if (rs1.getString("tipo_classificacao") == null) {

                                pendente = true;

                            }
                            if (rs1.getString("TIPO_EXECUCAO") == null) {

                                pendente = true;

                            }
                            if (rs1.getString("CLASSFICACAO_DESPESA") == null && rs1.getString("CLASSIFICACAO_RECEITA") == null) {

                                pendente = true;

                            }
                        } else {

                            pendente = true;

                        }
                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    sql = "select id_declaracao,contratacao,valor,data,tesouro,transf_estadual,recursos_fundos,recursos_indiretos,transf_federal,outras_fontes,op_credito,outros\nfrom licitacao_declaracao\nwhere \n" + "id_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                    try {
                        ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                        if (rs1.next()) {

                            if (rs1.getString("contratacao") == null) {

                                pendente = true;

                            } else if ("S".equals(rs1.getString("contratacao"))) {

                                if (rs1.getString("valor") == null || "".equals(rs1.getString("valor"))) {

                                    pendente = true;

                                }
                                if (rs1.getString("data") == null || "".equals(rs1.getString("data"))) {

                                    pendente = true;

                                }
                                if ("N".equals(rs1.getString("tesouro")) && "N".equals(rs1.getString("transf_estadual")) && "N".equals(rs1.getString("recursos_fundos")) && "N".equals(rs1.getString("recursos_indiretos")) && "N".equals(rs1.getString("transf_federal")) && "N".equals(rs1.getString("outras_fontes")) && "N".equals(rs1.getString("op_credito"))) {

                                    pendente = true;

                                }
                                if ("S".equals(rs1.getString("transf_estadual"))) {

                                    String sql_tranf_est = "select * from LICITACAO_CONVENIO where TIPO ='E' and id_declaracao = " + Util.quotarStr(rs1.getString("id_declaracao"));
                                    ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_est);
                                    if (!rs_op.next()) {

                                        pendente = true;

                                    }
                                }
                                if ("S".equals(rs1.getString("transf_federal"))) {

                                    String sql_tranf_fed = "select * from LICITACAO_CONVENIO where TIPO ='F' and id_declaracao = " + Util.quotarStr(rs1.getString("id_declaracao"));
                                    ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_fed);
                                    if (!rs_op.next()) {

                                        pendente = true;

                                    }
                                }
                                if ("S".equals(rs1.getString("outras_fontes")) && (rs1.getString("outros") == null || "".equals(rs1.getString("outros")))) {

                                    pendente = true;

                                }
                                if ("S".equals(rs1.getString("op_credito"))) {

                                    String sql_op_cred = "select * from LICITACAO_FINANCIAMENTO where id_declaracao = " + Util.quotarStr(rs1.getString("id_declaracao"));
                                    ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_op_cred);
                                    if (!rs_op.next()) {

                                        pendente = true;

                                    }
                                }
                            }
                        } else {

                            pendente = true;

                        }
                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    sql = "select ESPECIE_DESPESA,ESTIMATIVA,META,MEDIDA,PREVISAO,ADEQUACAO from LICITACAO_LRF\nwhere \n" + "id_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                    try {
                        ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                        if (rs1.next()) {

                            if (rs1.getString("ESPECIE_DESPESA") == null) {

                                pendente = true;

                            } else {

                                if (rs1.getString("ESPECIE_DESPESA").equals("Art. 16")) {

                                    if (rs1.getString("ADEQUACAO").equals("")) {

                                        pendente = true;

                                    }
                                    if (rs1.getString("ESTIMATIVA").equals("")) {

                                        pendente = true;

                                    }
                                }
                                if (rs1.getString("ESPECIE_DESPESA").equals("Art. 17")) {

                                    if (rs1.getString("META").equals("")) {

                                        pendente = true;

                                    }
                                    if (rs1.getString("MEDIDA").equals("")) {

                                        pendente = true;

                                    }
                                    if (rs1.getString("PREVISAO").equals("")) {

                                        pendente = true;

                                    }
                                }

                            }

                        } else {

                            pendente = true;

                        }

                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    sql = "select PARECER_TECNICO,HOUVE_AUDIENCIA,DATA_AUDIENCIA from LICITACAO_JURIDICO\nwhere \n" + "id_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                    try {
                        ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                        if (rs1.next()) {

                            if (rs1.getString("PARECER_TECNICO") == null || "".equals(rs1.getString("PARECER_TECNICO"))) {

                                pendente = true;

                            }
                            if (rs1.getString("HOUVE_AUDIENCIA") == null || "".equals(rs1.getString("HOUVE_AUDIENCIA"))) {

                                pendente = true;

                            } else if ("S".equals(rs1.getString("HOUVE_AUDIENCIA"))) {

                                if (rs1.getString("DATA_AUDIENCIA") == null || "".equals(rs1.getString("DATA_AUDIENCIA"))) {

                                    pendente = true;

                                }
                            }
                        } else {

                            pendente = true;

                        }
                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    sql = "select AMOSTRA,ITEM_EDITAL from LICITACAO_AMOSTRA\nwhere \n" + "id_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                    try {
                        ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                        if (rs1.next()) {

                            if (rs1.getString("AMOSTRA") == null || "".equals(rs1.getString("AMOSTRA"))) {

                                pendente = true;

                            } else if ("S".equals(rs1.getString("AMOSTRA"))) {

                                if (rs1.getString("ITEM_EDITAL") == null || "".equals(rs1.getString("ITEM_EDITAL"))) {

                                    pendente = true;

                                }
                            }
                        } else {

                            pendente = true;

                        }
                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    sql = "select AUTORIZACAO,DECLARACAO from LICITACAO_AUTORIZACAO\nwhere \n" + "id_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "" + "and id_orgao = " + id_orgao;

                    try {
                        ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                        if (rs1.next()) {

                            if (rs1.getString("AUTORIZACAO") == null || "".equals(rs1.getString("AUTORIZACAO"))) {

                                pendente = true;

                            }
                            if (rs1.getString("DECLARACAO") == null || "".equals(rs1.getString("DECLARACAO"))) {

                                pendente = true;

                            }
                        } else {

                            pendente = true;

                        }
                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    sql = "SELECT P.id_processo,P.ano_licitacao,P.processo,P.processo_ano,P.CODIGO_SYRIRIA,p.id_modalidade,p.tipo_objeto,p.objeto_licitacao,p.tipo_natureza,\n"
                            + "p.objeto,p.justificativa,p.dt_publ_rat,p.tipo_licitacao,p.permissao_subcontratacao,p.beneficio_lc,"
                            + "p.PARTICIPANTE,p.vl_estimado,p.situacao_procedimento,p.id_comissao_syriria,p.id_modalidade,\n"
                            + "p.SITUACAO_DESCRICAO_OUTROS,P.RATIFICACAO,P.DT_RATIFICACAO,P.FUNDAMENTO_LEGAL,P.JUSTIFICATIVA_DIRETA,P.CONTRATACAO\n"
                            + " FROM LICITACAO_PROCESSO P\n"
                            + "where \n"
                            + "P.id_processo = " + id_processo
                            + "and P.id_exercicio = " + exercicio
                            + "and P.id_modalidade = " + id_modalidade + ""
                            + "and P.id_orgao = " + id_orgao;

                    try {
                        ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                        if (rs1.next()) {

                            if (rs1.getString("id_processo") == null || "".equals(rs1.getString("id_processo"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("ano_licitacao") == null || "".equals(rs1.getString("ano_licitacao"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("processo") == null || "".equals(rs1.getString("processo"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("processo_ano") == null || "".equals(rs1.getString("processo_ano"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("CODIGO_SYRIRIA") == null || "".equals(rs1.getString("CODIGO_SYRIRIA"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("tipo_objeto") == null || "".equals(rs1.getString("tipo_objeto"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("objeto_licitacao") == null || "".equals(rs1.getString("objeto_licitacao"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("tipo_natureza") == null || "".equals(rs1.getString("tipo_natureza"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("objeto") == null || "".equals(rs1.getString("objeto"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("justificativa") == null || "".equals(rs1.getString("justificativa"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("dt_publ_rat") == null || "".equals(rs1.getString("dt_publ_rat"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("tipo_licitacao") == null || "".equals(rs1.getString("tipo_licitacao"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("permissao_subcontratacao") == null || "".equals(rs1.getString("permissao_subcontratacao"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("beneficio_lc") == null || "".equals(rs1.getString("beneficio_lc"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("PARTICIPANTE") == null || "".equals(rs1.getString("PARTICIPANTE"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("vl_estimado") == null || "".equals(rs1.getString("vl_estimado"))) {

                                pendente = true;
                                pendencia_processo = true;

                            }
                            if (rs1.getString("situacao_procedimento") == null || "".equals(rs1.getString("situacao_procedimento"))) {

                                pendente = true;
                                pendencia_processo = true;

                            } else if ("5".equals(rs1.getString("situacao_procedimento"))) {

                                if (rs1.getString("SITUACAO_DESCRICAO_OUTROS") == null || "".equals(rs1.getString("SITUACAO_DESCRICAO_OUTROS"))) {

                                    pendente = true;
                                    pendencia_processo = true;

                                }
                            }
                            if (rs1.getString("id_comissao_syriria") == null || "".equals(rs1.getString("id_comissao_syriria"))) {

                                pendente = true;
                                pendencia_processo = true;

                            } else {

                                String sql_comissao = "SELECT M.ID_MEMBRO, M.NOME, P.ID_MEMBRO as MEMBRO_PRESENTE\n"
                                        + "FROM LICITACAO_MEMBRO_COMISSAO M\n"
                                        + "    LEFT JOIN LICITACAO_MEMBRO_COMISSAO_PROCESSO P ON P.ID_MEMBRO = M.ID_MEMBRO\n"
                                        + "        AND P.ID_PROCESSO = " + id_processo + "\n"
                                        + "        AND P.ID_MODALIDADE = " + id_modalidade + "\n"
                                        + "        AND P.ID_EXERCICIO = " + exercicio + "\n"
                                        + "        AND P.ID_ORGAO = " + id_orgao + "\n"
                                        + "WHERE M.ID_COMISSAO = " + Util.quotarStr(rs1.getString("id_comissao_syriria")) + "\n"
                                        + "AND P.ID_MEMBRO is not null";

                                ResultSet rs_comissao = acesso.getQuery(sql_comissao);
                                if (!rs_comissao.next()) {

                                    pendente = true;
                                    pendencia_processo = true;

                                }
                            }
                            if (rs1.getString("id_modalidade") == null || "".equals(rs1.getString("id_modalidade"))) {

                                pendente = true;
                                pendencia_processo = true;
                            }
                            //Campos de ratificação do processo
                            if (rs1.getString("RATIFICACAO") == null || "".equals(rs1.getString("RATIFICACAO"))) {

                                pendente = true;

                            } else {
                                if (rs1.getString("DT_RATIFICACAO") == null || "".equals(rs1.getString("DT_RATIFICACAO"))) {
                                    pendente = true;
                                }
                            }
                            if (rs1.getString("FUNDAMENTO_LEGAL") == null || "".equals(rs1.getString("FUNDAMENTO_LEGAL"))) {
                                pendente = true;
                            }
                            if (rs1.getString("JUSTIFICATIVA_DIRETA") == null || "".equals(rs1.getString("JUSTIFICATIVA_DIRETA"))) {
                                pendente = true;
                            }
                            if (rs1.getString("CONTRATACAO") == null || "".equals(rs1.getString("CONTRATACAO"))) {
                                pendente = true;
                            }

                        }
                    } catch (SQLException ex) {

                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);

                    }

                    if (id_modalidade == 6) {
                        sql = "select TEVE_CREDENCIAMENTO,HOUVE_PUBLICACAO_CREDENCIAMENTO from LICITACAO_PROCESSO\nwhere \n" + "id_processo = " + id_processo + "and id_exercicio = " + exercicio + "and id_modalidade = " + id_modalidade + "and id_orgao = " + id_orgao;

                        try {
                            ResultSet rs1 = transacao.createEddyStatement().executeQuery(sql);
                            if (rs1.next()) {

                                if (rs1.getString("TEVE_CREDENCIAMENTO") == null || "".equals(rs1.getString("TEVE_CREDENCIAMENTO"))) {

                                    pendente = true;

                                } else if ("S".equals(rs1.getString("TEVE_CREDENCIAMENTO"))) {
                                    if (rs1.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO") == null || "".equals(rs1.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO"))) {

                                        pendente = true;

                                    } else if ("S".equals(rs1.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO"))) {
                                        String sql_edital = "SELECT DISTINCT e.ID_EDITAL FROM LICITACAO_EDITAL_PUBLICA E WHERE E.ID_PROCESSO = " + id_processo + "AND  E.ID_MODALIDADE = " + id_modalidade + "AND E.ID_EXERCICIO = " + exercicio + "AND E.ID_ORGAO = " + id_orgao;
                                        rs1 = transacao.createStatement().executeQuery(sql_edital);
                                        if (rs1.next()) {
                                            int id_edital = rs1.getInt("ID_EDITAL");

                                            String sql_op_cred = "SELECT pec.ID_VEICULO, vc.DESCRICAO AS VEICULO, pec.DATA_PUBLICACAO, pec.FOLHAS_VEICULO, pec.DESCRICAO, pec.ATOS_OFICIAIS FROM LICITACAO_PRO_EDIT_COMUNICACAO pec INNER JOIN LICITACAO_VEICULO_COMUNICACAO vc ON (pec.ID_VEICULO = vc.ID_VEICULO) WHERE ID_ORGAO = " + id_orgao + " AND ID_EXERCICIO =" + exercicio + " AND ID_PROCESSO = " + id_processo + " AND ID_EDITAL = " + id_edital + " AND pec.MODALIDADE_DISPENSA_INEXIGIVEL = 'S' ORDER BY DATA_PUBLICACAO ASC";

                                            ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_op_cred);
                                            if (!rs_op.next()) {
                                                pendente = true;
                                            }
                                        } else {

                                            pendente = true;

                                        }
                                    }
                                }
                            } else {

                                pendente = true;
                            }

                        } catch (SQLException ex) {
                            Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }

                }

                if (pendente) {
                    qtd--;
                    mdlListagemRPNCD.removeRow(i);
                    i--;
                }
            }

            mdlListagemRPNCD.fireTableDataChanged();
        }

    }

}
