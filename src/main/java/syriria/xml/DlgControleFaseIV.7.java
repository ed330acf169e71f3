package syriria.xml;

import componente.Acesso;
import componente.EddyConnection;
import componente.HotkeyPanel;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JComboBox;

public class DlgControleFaseIV extends HotkeyPanel {

    private EddyTableModel mdlListagemRPN;
    private EddyTableModel mdlListagemAjuste;
    private EddyTableModel mdlListagemRPNCD;
    private EddyConnection transacao;
    private Acesso acesso;
    private String orgao;
    private int id_exercicio;
    private JButton btnImportar;
    private JButton btnMostrarCompletos;
    private JButton btnMostrarPendentes;
    private JComboBox txtFiltrar;

    private void btnMostrarPendentesActionPerformed(java.awt.event.ActionEvent evt) {
        this.btnImportar.setEnabled(false);
        this.btnMostrarCompletos.setEnabled(false);
        this.btnMostrarPendentes.setEnabled(false);
        if (txtFiltrar.getSelectedIndex() == 1) {
            int qtd = this.mdlListagemRPN.getRowCount();
            if (qtd > 500) {
                if (!Util.confirmado("A listagem para verificação de pendência está com mais de 500 Registros e pode causar lentidão. Continuar?")) {
                    this.btnImportar.setEnabled(true);
                    this.btnMostrarCompletos.setEnabled(true);
                    this.btnMostrarPendentes.setEnabled(true);
                    return;
                }
            }
            // rows without pending items are removed; the index only advances past kept rows
            for (int Linha_Atual = 0; Linha_Atual < qtd; ) {
                boolean pendente = false;
                String id_processo = Util.quotarStr((String) mdlListagemRPN.getCellAt(Linha_Atual, 2).getData());
                int id_modalidade = Integer.parseInt((String) mdlListagemRPN.getCellAt(Linha_Atual, 8).getData());
                int exercicio = Integer.parseInt((String) mdlListagemRPN.getCellAt(Linha_Atual, 7).getData());
                String id_orgao = Util.quotarStr(this.orgao);
                String sql = "select tipo_classificacao,TIPO_EXECUCAO,CLASSFICACAO_DESPESA,CLASSIFICACAO_RECEITA from licitacao_lote_item_aud\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("tipo_classificacao") == null) {
                            pendente = true;
                        }
                        if (rs.getString("TIPO_EXECUCAO") == null) {
                            pendente = true;
                        }
                        if (rs.getString("CLASSFICACAO_DESPESA") == null && rs.getString("CLASSIFICACAO_RECEITA") == null) {
                            pendente = true;
                        }
                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select id_declaracao,contratacao,valor,data,tesouro,transf_estadual,recursos_fundos,recursos_indiretos,transf_federal,outras_fontes,op_credito,outros\n"
                        + "from licitacao_declaracao\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("contratacao") == null) {
                            pendente = true;
                        } else if ("S".equals(rs.getString("contratacao"))) {

                            if (rs.getString("valor") == null || "".equals(rs.getString("valor"))) {
                                pendente = true;
                            }
                            if (rs.getString("data") == null || "".equals(rs.getString("data"))) {
                                pendente = true;
                            }

                            if ("N".equals(rs.getString("tesouro")) && "N".equals(rs.getString("transf_estadual")) && "N".equals(rs.getString("recursos_fundos")) && "N".equals(rs.getString("recursos_indiretos")) && "N".equals(rs.getString("transf_federal")) && "N".equals(rs.getString("outras_fontes")) && "N".equals(rs.getString("op_credito"))) {
                                pendente = true;
                            }

                            if ("S".equals(rs.getString("transf_estadual"))) {
                                String sql_tranf_est = "select * from LICITACAO_CONVENIO where TIPO ='E' and id_declaracao = " + rs.getString("id_declaracao");

                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_est);
                                if (!rs_op.next()) {
                                    pendente = true;
                                }
                            }
                            if ("S".equals(rs.getString("transf_federal"))) {
                                String sql_tranf_fed = "select * from LICITACAO_CONVENIO where TIPO ='F' and id_declaracao = " + rs.getString("id_declaracao");
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_fed);
                                if (!rs_op.next()) {
                                    pendente = true;
                                }
                            }
                            if ("S".equals(rs.getString("outras_fontes"))) {
                                if (rs.getString("outros") == null || "".equals(rs.getString("outros"))) {
                                    pendente = true;
                                }
                            }
                            if ("S".equals(rs.getString("op_credito"))) {
                                String sql_op_cred = "select * from LICITACAO_FINANCIAMENTO where id_declaracao = " + rs.getString("id_declaracao");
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

                sql = "select ESPECIE_DESPESA,ESTIMATIVA,META,MEDIDA,PREVISAO,ADEQUACAO from LICITACAO_LRF\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("ESPECIE_DESPESA") == null) {
                            pendente = true;
                        } else {
                            if (rs.getString("ESPECIE_DESPESA").equals("Art. 16")) {
                                if (rs.getString("ADEQUACAO").equals("")) {
                                    pendente = true;
                                }
                                if (rs.getString("ESTIMATIVA").equals("")) {
                                    pendente = true;
                                }
                            }
                            if (rs.getString("ESPECIE_DESPESA").equals("Art. 17")) {

                                if (rs.getString("META").equals("")) {
                                    pendente = true;
                                }
                                if (rs.getString("MEDIDA").equals("")) {
                                    pendente = true;
                                }
                                if (rs.getString("PREVISAO").equals("")) {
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

                sql = "select PARECER_TECNICO,HOUVE_AUDIENCIA,DATA_AUDIENCIA from LICITACAO_JURIDICO\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("PARECER_TECNICO") == null || "".equals(rs.getString("PARECER_TECNICO"))) {
                            pendente = true;
                        }
                        if (rs.getString("HOUVE_AUDIENCIA") != null && !"".equals(rs.getString("HOUVE_AUDIENCIA"))) {

                            if ("S".equals(rs.getString("HOUVE_AUDIENCIA"))) {
                                if (rs.getString("DATA_AUDIENCIA") == null || "".equals(rs.getString("DATA_AUDIENCIA"))) {
                                    pendente = true;
                                }

                            }

                        } else {
                            pendente = true;
                        }

                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select ID_EDITAL,NUMERO_EDITAL,DATA,PUBLICACAO,GARANTIA,ITEM_EDITAL,VALOR_EDITAL,PERCENTUAL from LICITACAO_EDITAL_PUBLICA\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("NUMERO_EDITAL") == null || "".equals(rs.getString("NUMERO_EDITAL"))) {
                            pendente = true;
                        }
                        if (rs.getString("DATA") == null || "".equals(rs.getString("DATA"))) {
                            pendente = true;
                        }
                        if (rs.getString("PUBLICACAO") != null && !"".equals(rs.getString("PUBLICACAO"))) {
                            if ("S".equals(rs.getString("PUBLICACAO"))) {
                                String sql_vei = "select * from LICITACAO_VEICULO where ID_EDITAL = " + rs.getString("ID_EDITAL");
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);
                                if (!rs_op.next()) {
                                    pendente = true;
                                }
                            }

                        } else {
                            pendente = true;
                        }

                        if (rs.getString("GARANTIA") != null && !"".equals(rs.getString("GARANTIA"))) {
                            if ("S".equals(rs.getString("GARANTIA"))) {
                                if (rs.getString("ITEM_EDITAL") == null || "".equals(rs.getString("ITEM_EDITAL"))) {
                                    pendente = true;
                                }

                                if (rs.getString("VALOR_EDITAL") == null || "0.00".equals(rs.getString("VALOR_EDITAL"))) {
                                    pendente = true;
                                }

                                if (rs.getString("PERCENTUAL") == null || "0.00".equals(rs.getString("PERCENTUAL"))) {
                                    pendente = true;
                                }
                            }

                        } else {
                            pendente = true;
                        }
                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select ID_ATESTADO_AUD,ATESTADO from LICITACAO_ATESTADO_SYRIRIA\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("ATESTADO") != null && !"".equals(rs.getString("ATESTADO"))) {
                            if ("S".equals(rs.getString("ATESTADO"))) {
                                String sql_vei = "select ITEM_EDITAL,DESCRICAO,PERCENTUAL,QUANTIDADE from LICITACAO_ATESTADO where ID_ATESTADO_AUD = " + rs.getString("ID_ATESTADO_AUD");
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
                                if(!tem_atestado){
                                    pendente = true;
                                }
                            }

                        } else {
                            pendente = true;
                        }

                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select ID_IND_AUD,INDICE from LICITACAO_IND_SYRIRIA\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("INDICE") != null && !"".equals(rs.getString("INDICE"))) {
                            if ("S".equals(rs.getString("INDICE"))) {
                                String sql_vei = "select ITEM_EDITAL,INDICE,VALOR from LICITACAO_INDICE_SYRIRIA where ID_IND_AUD = " + rs.getString("ID_IND_AUD");
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);
                                if (!rs_op.next()) {
                                    pendente = true;
                                }
                            }

                        } else {
                            pendente = true;
                        }

                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select VISITA_TECNICA,QTD_EMPRESA,ITEM_EDITAL,FOLHAS,PRAZO_EM_DIAS,APRESENTACAO,EXIGENCIA_VISTO from LICITACAO_VISITA_TECNICA\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("VISITA_TECNICA") != null && !"".equals(rs.getString("VISITA_TECNICA"))) {
                            if ("S".equals(rs.getString("VISITA_TECNICA"))) {                                
                                    if (rs.getString("QTD_EMPRESA") == null || "".equals(rs.getString("QTD_EMPRESA"))) {
                                        pendente = true;
                                    }
                                    
                                    if (rs.getString("ITEM_EDITAL") == null || "".equals(rs.getString("ITEM_EDITAL"))) {
                                        pendente = true;
                                    }
                                    
                                   if (rs.getString("PRAZO_EM_DIAS") == null || "".equals(rs.getString("PRAZO_EM_DIAS"))) {
                                        pendente = true;
                                    }
                                   if (rs.getString("APRESENTACAO") == null || "".equals(rs.getString("APRESENTACAO"))) {
                                        pendente = true;
                                    }
                                   if (rs.getString("EXIGENCIA_VISTO") == null || "".equals(rs.getString("EXIGENCIA_VISTO"))) {
                                        pendente = true;
                                    }
                                }

                            } else {
                            pendente = true;
                        }

                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select TRIBUTOS,FEDERAIS,ESTADUAIS,MUNICIPAIS from LICITACAO_TRIBUTO\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("TRIBUTOS") != null && !"".equals(rs.getString("TRIBUTOS"))) {
                            if ("S".equals(rs.getString("TRIBUTOS"))) {
                                if (!"S".equals(rs.getString("FEDERAIS")) && !"S".equals(rs.getString("ESTADUAIS")) && !"S".equals(rs.getString("MUNICIPAIS"))) {
                                    pendente = true;
                                }
                            }
                        } else {
                            pendente = true;
                        }

                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select ID_JULGAMENTO,ABERTURA,DATA_ABERTURA,FOLHAS_ABERTURA,JULGAMENTO,DATA_JULGAMENTO,FOLHAS_JULGAMENTO,COMPARATIVO,FOLHAS_COMPARATIVO,\n"
                        + "INTERPOSICAO,SESSAO,FOLHAS_SESSAO,ATA_JULGAMENTO,DATA_ATA_JULGAMENTO from LICITACAO_JULGAMENTO\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("ABERTURA") != null && !"".equals(rs.getString("ABERTURA"))) {
                            if ("S".equals(rs.getString("ABERTURA"))) {
                               if (rs.getString("DATA_ABERTURA") == null || "".equals(rs.getString("DATA_ABERTURA"))) {
                                   pendente = true;
                               }
                               
                           }
                        } else {
                            pendente = true;
                        }
                        
                         if (rs.getString("ATA_JULGAMENTO") != null && !"".equals(rs.getString("ATA_JULGAMENTO"))) {
                           if ("S".equals(rs.getString("ATA_JULGAMENTO"))) {
                               if (rs.getString("DATA_ATA_JULGAMENTO") == null || "".equals(rs.getString("DATA_ATA_JULGAMENTO"))) {
                                   pendente = true;
                               }
                               
                           }
                        } else {
                            pendente = true;
                        }
                                                
                        if (rs.getString("JULGAMENTO") != null && !"".equals(rs.getString("JULGAMENTO"))) {
                           if ("S".equals(rs.getString("JULGAMENTO"))) {
                               if (rs.getString("DATA_JULGAMENTO") == null || "".equals(rs.getString("DATA_JULGAMENTO"))) {
                                   pendente = true;
                               }
                               
                           }
                        } else {
                            pendente = true;
                        }
                        
                        if (rs.getString("COMPARATIVO") == null || "".equals(rs.getString("COMPARATIVO"))) {
                            pendente = true;
                        }
                        
                        
                        if (rs.getString("SESSAO") == null || "".equals(rs.getString("SESSAO"))) {
                            pendente = true;
                        }
                        
                        if (rs.getString("INTERPOSICAO") != null && !"".equals(rs.getString("INTERPOSICAO"))) {
                            if ("S".equals(rs.getString("INTERPOSICAO"))) {
                                String sql_vei = "select * from LICITACAO_RECURSO_SYRIRIA where ID_JULGAMENTO = " + rs.getString("ID_JULGAMENTO");
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);
                                if (!rs_op.next()) {
                                    pendente = true;
                                }
                            }
                        } else {
                            pendente = true;
                        }
                        
                    } else {
                        pendente = true;
                    }
                    
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                sql = "select PUBLICACAO,DATA_PUBLICACAO from LICITACAO_ADJUDICACAO\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("PUBLICACAO") != null && !"".equals(rs.getString("PUBLICACAO"))) {
                            if ("S".equals(rs.getString("PUBLICACAO"))) {
                                if (rs.getString("DATA_PUBLICACAO") == null || "".equals(rs.getString("DATA_PUBLICACAO"))) {
                                    pendente = true;
                                }
                            }
                        } else {
                            pendente = true;
                        }
                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select PUBLICACAO,DATA_PUBLICACAO from LICITACAO_HOMOLOGA_SYRIRIA\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;

                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("PUBLICACAO") != null && !"".equals(rs.getString("PUBLICACAO"))) {
                            if ("S".equals(rs.getString("PUBLICACAO"))) {
                               if (rs.getString("DATA_PUBLICACAO") == null || "".equals(rs.getString("DATA_PUBLICACAO"))) {
                                   pendente = true;
                               }
                               
                           }
                        } else {
                            pendente = true;
                        }
                    } else {
                        
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                sql = "select AMOSTRA,ITEM_EDITAL from LICITACAO_AMOSTRA\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("AMOSTRA") != null && !"".equals(rs.getString("AMOSTRA"))) {
                            if ("S".equals(rs.getString("AMOSTRA"))) {
                               if (rs.getString("ITEM_EDITAL") == null || "".equals(rs.getString("ITEM_EDITAL"))) {
                                   pendente = true;
                               }
                               
                           }
                        } else {
                            pendente = true;
                        }
                    } else {
                        
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                sql = "select AUTORIZACAO,DECLARACAO from LICITACAO_AUTORIZACAO\n"
                        + "where \n"
                        + "id_processo = " + id_processo
                        + "and id_exercicio = " + exercicio
                        + "and id_modalidade = " + id_modalidade
                        + "and id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("AUTORIZACAO") == null || "".equals(rs.getString("AUTORIZACAO"))) {
                            pendente = true;
                        }
                        if (rs.getString("DECLARACAO") == null || "".equals(rs.getString("DECLARACAO"))) {
                            pendente = true;
                        }
                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                /// LICITACAO_PROCESSO
                boolean pendencia_processo = false;
                sql = "SELECT P.id_processo,P.ano_licitacao,P.processo,P.processo_ano,P.CODIGO_SYRIRIA,p.id_modalidade,p.tipo_objeto,p.objeto_licitacao,p.tipo_natureza,\n"
                        + "p.objeto,p.justificativa,p.dt_publ_rat,p.tipo_licitacao,p.permissao_subcontratacao,p.beneficio_lc,p.PARTICIPANTE,p.vl_estimado,p.situacao_procedimento,p.id_comissao_syriria,p.id_modalidade,\n"
                        + "p.SITUACAO_DESCRICAO_OUTROS\n"
                        + " FROM LICITACAO_PROCESSO P\n"
                        + "where \n"
                        + "P.id_processo = " + id_processo
                        + "and P.id_exercicio = " + exercicio
                        + "and P.id_modalidade = " + id_modalidade
                        + "and P.id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("id_processo") == null || "".equals(rs.getString("id_processo"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }

                        if (rs.getString("ano_licitacao") == null || "".equals(rs.getString("ano_licitacao"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("processo") == null || "".equals(rs.getString("processo"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("processo_ano") == null || "".equals(rs.getString("processo_ano"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("CODIGO_SYRIRIA") == null || "".equals(rs.getString("CODIGO_SYRIRIA"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("tipo_objeto") == null || "".equals(rs.getString("tipo_objeto"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("objeto_licitacao") == null || "".equals(rs.getString("objeto_licitacao"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("tipo_natureza") == null || "".equals(rs.getString("tipo_natureza"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("objeto") == null || "".equals(rs.getString("objeto"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("justificativa") == null || "".equals(rs.getString("justificativa"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("dt_publ_rat") == null || "".equals(rs.getString("dt_publ_rat"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("tipo_licitacao") == null || "".equals(rs.getString("tipo_licitacao"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        //Verificar se permite subcontratação
                        if (rs.getString("permissao_subcontratacao") == null || "".equals(rs.getString("permissao_subcontratacao"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("beneficio_lc") == null || "".equals(rs.getString("beneficio_lc"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("PARTICIPANTE") == null || "".equals(rs.getString("PARTICIPANTE"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("vl_estimado") == null || "".equals(rs.getString("vl_estimado"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("situacao_procedimento") != null && !"".equals(rs.getString("situacao_procedimento"))) {
                            if ("5".equals(rs.getString("situacao_procedimento"))) {
                                if (rs.getString("SITUACAO_DESCRICAO_OUTROS") == null || "".equals(rs.getString("SITUACAO_DESCRICAO_OUTROS"))) {
                                    pendente = true;
                                    pendencia_processo = true;
                                }
                            }
                        } else {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("id_comissao_syriria") != null && !"".equals(rs.getString("id_comissao_syriria"))) {
                            String sql_comissao = "SELECT M.ID_MEMBRO, M.NOME, P.ID_MEMBRO as MEMBRO_PRESENTE\n"
                                    + "FROM LICITACAO_MEMBRO_COMISSAO M\n"
                                    + "    LEFT JOIN LICITACAO_MEMBRO_COMISSAO_PROCESSO P ON P.ID_MEMBRO = M.ID_MEMBRO\n"
                                    + "        AND P.ID_PROCESSO = " + id_processo
                                    + "\n        AND P.ID_MODALIDADE = " + id_modalidade
                                    + "\n        AND P.ID_EXERCICIO = " + exercicio
                                    + "\n        AND P.ID_ORGAO = " + id_orgao
                                    + "\nWHERE M.ID_COMISSAO = " + rs.getString("id_comissao_syriria")
                                    + "\nAND P.ID_MEMBRO is not null";
                            ResultSet rs_comissao = acesso.getQuery(sql_comissao);
                            if (!rs_comissao.next()) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                        } else {
                            pendente = true;
                            pendencia_processo = true;
                        }
                        if (rs.getString("id_modalidade") == null || "".equals(rs.getString("id_modalidade"))) {
                            pendente = true;
                            pendencia_processo = true;
                        }
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (pendente) {
                    if(pendencia_processo){
                        this.mdlListagemRPN.getRow(Linha_Atual).setRowForeground(Color.RED);
                    }
                    Linha_Atual++;
                    continue;
                } else {
                    this.mdlListagemRPN.removeRow(Linha_Atual);
                    qtd--;
                }
            }
            this.mdlListagemRPN.fireTableDataChanged();
        } if (txtFiltrar.getSelectedIndex() == 2) {
            int qtd = this.mdlListagemAjuste.getRowCount();
            if (qtd > 500) {
                if (!Util.confirmado("A listagem para verificação de pendência está com mais de 500 Registros e pode causar lentidão. Continuar?")) {
                    this.btnImportar.setEnabled(true);
                    this.btnMostrarCompletos.setEnabled(true);
                    this.btnMostrarPendentes.setEnabled(true);
                    return;
                }
            }
            for (int Linha_Atual = 0; Linha_Atual < qtd; ) {
                boolean pendente = false;
                String id_empenho = ((String)mdlListagemAjuste.getCellAt(Linha_Atual, 1).getData()).split("/")[0];
                String exercicio = ((String)mdlListagemAjuste.getCellAt(Linha_Atual, 1).getData()).split("/")[1];
                String id_orgao = Util.quotarStr(this.orgao);
                boolean empenho = (mdlListagemAjuste.getCellAt(Linha_Atual, 2).getData() == null);
                String sql;
                if (empenho) {
                    sql = "select distinct A.ID_EMPENHO,A.EXERCICIO_EMPENHO,E.ID_COMPRA,F.NOME,E.DATA,E.VALOR,COALESCE(P.CODIGO_SYRIRIA,ca.CODIGO_SYRIRIA) as CODIGO_SYRIRIA from AJUSTE_EMPENHO A\n"
                            + "\n inner join contabil_empenho e on e.id_empenho = a.id_empenho and e.id_exercicio = a.exercicio_empenho"
                            + "\n inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and e.id_orgao = f.id_orgao \n"
                            + " left join licitacao_processo p on p.processo = e.id_processo \n"
                            + " inner join compra c on c.id_compra = e.id_compra and e.id_exercicio = c.id_exercicio\n"
                            + "\n left join COMPRA_SYRIRIA ca on ca.ID_COMPRA = c.id_compra and ca.ID_EXERCICIO = C.id_exercicio"
                            + " where \n"
                            + " A.ID_EMPENHO = " + id_empenho
                            + " and A.EXERCICIO_EMPENHO = " + exercicio
                            + " and E.ID_orgao = " + id_orgao
                            + " and e.tipo_despesa = 'EMO'";
                } else {
                    sql = "select distinct E.ID_EMPENHO,E.ID_EXERCICIO,E.ID_COMPRA,F.NOME,E.DATA,E.VALOR,COALESCE(P.CODIGO_SYRIRIA,ca.CODIGO_SYRIRIA) as CODIGO_SYRIRIA from CONTABIL_EMPENHO E\n"
                            + "\n inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and e.id_orgao = f.id_orgao \n"
                            + " left join licitacao_processo p on p.processo = e.id_processo \n"
                            + " inner join compra c on c.id_compra = e.id_compra and e.id_exercicio = c.id_exercicio\n"
                            + "\n left join COMPRA_SYRIRIA ca on ca.ID_COMPRA = c.id_compra and ca.ID_EXERCICIO = C.id_exercicio"
                            + " where \n"
                            + " E.ID_EMPENHO = " + id_empenho
                            + " and E.ID_EXERCICIO = " + exercicio
                            + " and E.ID_orgao = " + id_orgao
                            + " and e.tipo_despesa = 'EMO'";
                }
                
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("ID_EMPENHO") == null) {
                            pendente = true;
                        }
                        if (rs.getString("ID_COMPRA") == null) {
                            pendente = true;
                        }
                        if (rs.getString("NOME") == null) {
                            pendente = true;
                        }
                        if (rs.getString("CODIGO_SYRIRIA") == null) {
                            pendente = true;
                        }
                        if (rs.getString("VALOR") == null) {
                            pendente = true;
                        }
                        if (rs.getString("DATA") == null) {
                            pendente = true;
                        }
                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                if (empenho) {
                    sql = "select id_responsavel from LICITACAO_ATA_CONTRATADO\n"
                            + " where \n"
                            + " ID_EMPENHO = " + id_empenho
                            + " and ID_EXERCICIO = " + exercicio
                            + " and ID_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (!rs.next()) {
                           pendente = true;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    sql = "SELECT A.CPF, A.NOME, A.EMAIL_PROFISSIONAL, A.EMAIL_PESSOAL, A.ASSINOU_CONTRATO FROM AJUSTE_EMPENHO_CONTRATANTE A INNER JOIN CONTABIL_EMPENHO C ON C.ID_REGEMPENHO = A.ID_EMPENHO"
                            + " WHERE C.ID_EMPENHO = " + id_empenho + " AND C.ID_ORGAO = " + id_orgao + " AND C.ID_EXERCICIO = " +exercicio
                            + " AND C.TIPO_DESPESA IN ('EMO')";
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (!rs.next()) {
                           pendente = true;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    sql = "select C.ID_CONTRATO,C.DT_VIGENCIA,C.DT_VIGENCIA_TERMINO,C.QUANTIDADE,C.UNIDADE_MEDIDA,C.VEICULO_PUBLICACAO,C.POSSUI_GESTOR,C.GESTOR_CPF,C.GESTOR_CARGO,C.EXIGENCIA_GARANTIA,C.VALOR_GARANTIA,C.PORCENTAGEM_GARANTIA,C.EXIGENCIA_PENAL,C.CLAUSULA_PENAL,C.ELEMENTO_ECONOMICO,C.CLAUSULA_FINANCEIRA from contabil_contrato c\n"
                            
                            + "\n inner join contabil_empenho e on e.id_contrato = c.id_contrato and e.id_orgao = c.id_orgao where \n"
                            + " E.ID_EMPENHO = " + id_empenho
                            + " and E.ID_EXERCICIO = " + exercicio
                            + " and E.ID_orgao = " + id_orgao
                            + " and e.tipo_despesa = 'EMO'";
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("DT_VIGENCIA") == null || "".equals(rs.getString("DT_VIGENCIA"))) {
                                pendente = true;
                            }
                            if (rs.getString("DT_VIGENCIA_TERMINO") == null || "".equals(rs.getString("DT_VIGENCIA_TERMINO"))) {
                                pendente = true;
                            }
                            if (rs.getString("QUANTIDADE") == null || "".equals(rs.getString("QUANTIDADE"))) {
                                pendente = true;
                            }
                            if (rs.getString("UNIDADE_MEDIDA") == null || "".equals(rs.getString("UNIDADE_MEDIDA"))) {
                                pendente = true;
                            }
                            if (rs.getString("VEICULO_PUBLICACAO") != null && !"".equals(rs.getString("VEICULO_PUBLICACAO"))) {
                                if ("Sim".equals(rs.getString("VEICULO_PUBLICACAO"))) {
                                    sql = "select * from CONTABIL_PUBLICACAO_AJUSTE \n"
                                            + "where ID_CONTRATO = " + Util.quotarStr(rs.getString("ID_CONTRATO")) + "\n"
                                            + "and ID_ORGAO = " + id_orgao;
                                    ResultSet rs_veic = transacao.createEddyStatement().executeQuery(sql);
                                    if (!rs_veic.next()) {
                                        pendente = true;
                                    }
                                } 
                            } else {
                                pendente = true;
                            }
                            if (rs.getString("POSSUI_GESTOR") != null && !"".equals(rs.getString("POSSUI_GESTOR"))) {
                                if ("Sim".equals(rs.getString("POSSUI_GESTOR"))) {
                                    if (rs.getString("GESTOR_CPF") == null || "".equals(rs.getString("GESTOR_CPF"))) {
                                        pendente = true;
                                    }
                                    if (rs.getString("GESTOR_CARGO") == null || "".equals(rs.getString("GESTOR_CARGO"))) {
                                        pendente = true;
                                    }
                                }
                            } else {
                                pendente = true;
                            }
                            if (rs.getString("EXIGENCIA_GARANTIA") != null && !"".equals(rs.getString("EXIGENCIA_GARANTIA"))) {
                                if ("Sim".equals(rs.getString("EXIGENCIA_GARANTIA"))) {
                                    if (rs.getString("VALOR_GARANTIA") == null || "".equals(rs.getString("VALOR_GARANTIA"))) {
                                        pendente = true;
                                    }
                                    if (rs.getString("PORCENTAGEM_GARANTIA") == null || "".equals(rs.getString("PORCENTAGEM_GARANTIA"))) {
                                        pendente = true;
                                    }
                                }
                            } else {
                                pendente = true;
                            }
                            if (rs.getString("EXIGENCIA_PENAL") != null && !"".equals(rs.getString("EXIGENCIA_PENAL"))) {
                                if ("Sim".equals(rs.getString("EXIGENCIA_PENAL"))) {
                                    if (rs.getString("CLAUSULA_PENAL") == null || "".equals(rs.getString("CLAUSULA_PENAL"))) {
                                        pendente = true;
                                    }
                                }
                            } else {
                                pendente = true;
                            }
                            if (rs.getString("ELEMENTO_ECONOMICO") == null || "".equals(rs.getString("ELEMENTO_ECONOMICO"))) {
                                pendente = true;
                            }
                            if (rs.getString("CLAUSULA_FINANCEIRA") == null || "".equals(rs.getString("CLAUSULA_FINANCEIRA"))) {
                                pendente = true;
                            }
                            sql = "select * from CONTABIL_CONTRATO_RESP \n"
                                    + "where ID_CONTRATO = " + Util.quotarStr(rs.getString("ID_CONTRATO")) + "\n"
                                    + "and ID_ORGAO = " + id_orgao 
                                    + "\nand TIPO = 'CO'";
                            try {
                                ResultSet rs_contratado = transacao.createEddyStatement().executeQuery(sql);
                                if (!rs_contratado.next()) {
                                    pendente = true;
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            sql = "select * from CONTABIL_CONTRATO_RESP \n"
                                    + "where ID_CONTRATO = " + Util.quotarStr(rs.getString("ID_CONTRATO")) + "\n"
                                    + "and ID_ORGAO = " + id_orgao 
                                    + "\nand TIPO = 'CE'";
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
                    Linha_Atual++;
                } else {
                    this.mdlListagemAjuste.removeRow(Linha_Atual);
                    qtd--;
                }
            }
            this.mdlListagemAjuste.fireTableDataChanged();
        }
        if (txtFiltrar.getSelectedIndex() == 3) {

            int qtd = this.mdlListagemRPNCD.getRowCount();
            if (qtd > 500) {
                if (!Util.confirmado("A listagem para verificação de pendência está com mais de 500 Registros e pode causar lentidão. Continuar?")) {
                    this.btnImportar.setEnabled(true);
                    this.btnMostrarCompletos.setEnabled(true);
                    this.btnMostrarPendentes.setEnabled(true);
                    return;
                }
            }
            for (int Linha_Atual = 0; Linha_Atual < qtd; ) {
                boolean pendencia_processo = false;
                boolean pendente = false;
                if (mdlListagemRPNCD.getCellAt(Linha_Atual, 3).getData() != null && !((String) mdlListagemRPNCD.getCellAt(Linha_Atual, 3).getData()).isEmpty()
                        && mdlListagemRPNCD.getCellAt(Linha_Atual, 8).getData() != null) {
                    //Processo
                    String id_processo = Util.quotarStr((String) mdlListagemRPNCD.getCellAt(Linha_Atual, 8).getData());
                    int id_modalidade = Integer.parseInt((String) mdlListagemRPNCD.getCellAt(Linha_Atual, 9).getData());
                    int exercicio = Integer.parseInt((String) mdlListagemRPNCD.getCellAt(Linha_Atual, 10).getData());
                    String id_orgao = Util.quotarStr(this.orgao);
                    String sql = "select tipo_classificacao,TIPO_EXECUCAO,CLASSFICACAO_DESPESA,CLASSIFICACAO_RECEITA from licitacao_lote_item_aud\n"
                            + "where \n"
                            + "id_processo = " + id_processo
                            + "and id_exercicio = " + exercicio
                            + "and id_modalidade = " + id_modalidade
                            + "and id_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("tipo_classificacao") == null) {
                                pendente = true;
                            }
                            if (rs.getString("TIPO_EXECUCAO") == null) {
                                pendente = true;
                            }
                            if (rs.getString("CLASSFICACAO_DESPESA") == null && rs.getString("CLASSIFICACAO_RECEITA") == null) {
                                pendente = true;
                            }
                        } else {
                            pendente = true;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    sql = "select id_declaracao,contratacao,valor,data,tesouro,transf_estadual,recursos_fundos,recursos_indiretos,transf_federal,outras_fontes,op_credito,outros\n"
                            + "from licitacao_declaracao\n"
                            + "where \n"
                            + "id_processo = " + id_processo
                            + "and id_exercicio = " + exercicio
                            + "and id_modalidade = " + id_modalidade
                            + "and id_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("contratacao") == null) {
                                pendente = true;
                            } else if ("S".equals(rs.getString("contratacao"))) {

                                if (rs.getString("valor") == null || "".equals(rs.getString("valor"))) {
                                    pendente = true;
                                }
                                if (rs.getString("data") == null || "".equals(rs.getString("data"))) {
                                    pendente = true;
                                }

                                if ("N".equals(rs.getString("tesouro")) && "N".equals(rs.getString("transf_estadual")) && "N".equals(rs.getString("recursos_fundos")) && "N".equals(rs.getString("recursos_indiretos")) && "N".equals(rs.getString("transf_federal")) && "N".equals(rs.getString("outras_fontes")) && "N".equals(rs.getString("op_credito"))) {
                                    pendente = true;
                                }

                                if ("S".equals(rs.getString("transf_estadual"))) {
                                    String sql_tranf_est = "select * from LICITACAO_CONVENIO where TIPO ='E' and id_declaracao = " + rs.getString("id_declaracao");

                                    ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_est);
                                    if (!rs_op.next()) {
                                        pendente = true;
                                    }
                                }
                                if ("S".equals(rs.getString("transf_federal"))) {
                                    String sql_tranf_fed = "select * from LICITACAO_CONVENIO where TIPO ='F' and id_declaracao = " + rs.getString("id_declaracao");
                                    ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_fed);
                                    if (!rs_op.next()) {
                                        pendente = true;
                                    }
                                }
                                if ("S".equals(rs.getString("outras_fontes"))) {
                                    if (rs.getString("outros") == null || "".equals(rs.getString("outros"))) {
                                        pendente = true;
                                    }
                                }
                                if ("S".equals(rs.getString("op_credito"))) {
                                    String sql_op_cred = "select * from LICITACAO_FINANCIAMENTO where id_declaracao = " + rs.getString("id_declaracao");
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

                    sql = "select ESPECIE_DESPESA,ESTIMATIVA,META,MEDIDA,PREVISAO,ADEQUACAO from LICITACAO_LRF\n"
                            + "where \n"
                            + "id_processo = " + id_processo
                            + "and id_exercicio = " + exercicio
                            + "and id_modalidade = " + id_modalidade
                            + "and id_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("ESPECIE_DESPESA") == null) {
                                pendente = true;
                            } else {
                                if (rs.getString("ESPECIE_DESPESA").equals("Art. 16")) {
                                    if (rs.getString("ADEQUACAO").equals("")) {
                                        pendente = true;
                                    }
                                    if (rs.getString("ESTIMATIVA").equals("")) {
                                        pendente = true;
                                    }
                                }
                                if (rs.getString("ESPECIE_DESPESA").equals("Art. 17")) {

                                    if (rs.getString("META").equals("")) {
                                        pendente = true;
                                    }
                                    if (rs.getString("MEDIDA").equals("")) {
                                        pendente = true;
                                    }
                                    if (rs.getString("PREVISAO").equals("")) {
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

                    sql = "select PARECER_TECNICO,HOUVE_AUDIENCIA,DATA_AUDIENCIA from LICITACAO_JURIDICO\n"
                            + "where \n"
                            + "id_processo = " + id_processo
                            + "and id_exercicio = " + exercicio
                            + "and id_modalidade = " + id_modalidade
                            + "and id_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("PARECER_TECNICO") == null || "".equals(rs.getString("PARECER_TECNICO"))) {
                                pendente = true;
                            }
                            if (rs.getString("HOUVE_AUDIENCIA") != null && !"".equals(rs.getString("HOUVE_AUDIENCIA"))) {

                                if ("S".equals(rs.getString("HOUVE_AUDIENCIA"))) {
                                    if (rs.getString("DATA_AUDIENCIA") == null || "".equals(rs.getString("DATA_AUDIENCIA"))) {
                                        pendente = true;
                                    }

                                }

                            } else {
                                pendente = true;
                            }

                        } else {
                            pendente = true;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    sql = "select AMOSTRA,ITEM_EDITAL from LICITACAO_AMOSTRA\n"
                            + "where \n"
                            + "id_processo = " + id_processo
                            + "and id_exercicio = " + exercicio
                            + "and id_modalidade = " + id_modalidade
                            + "and id_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("AMOSTRA") != null && !"".equals(rs.getString("AMOSTRA"))) {
                                if ("S".equals(rs.getString("AMOSTRA"))) {
                                    if (rs.getString("ITEM_EDITAL") == null || "".equals(rs.getString("ITEM_EDITAL"))) {
                                        pendente = true;
                                    }

                                }
                            } else {
                                pendente = true;
                            }
                        } else {

                            pendente = true;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    sql = "select AUTORIZACAO,DECLARACAO from LICITACAO_AUTORIZACAO\n"
                            + "where \n"
                            + "id_processo = " + id_processo
                            + "and id_exercicio = " + exercicio
                            + "and id_modalidade = " + id_modalidade
                            + "and id_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("AUTORIZACAO") == null || "".equals(rs.getString("AUTORIZACAO"))) {
                                pendente = true;
                            }
                            if (rs.getString("DECLARACAO") == null || "".equals(rs.getString("DECLARACAO"))) {
                                pendente = true;
                            }
                        } else {
                            pendente = true;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    /// LICITACAO_PROCESSO
                    sql = "SELECT P.id_processo,P.ano_licitacao,P.processo,P.processo_ano,P.CODIGO_SYRIRIA,p.id_modalidade,p.tipo_objeto,p.objeto_licitacao,p.tipo_natureza,\n"
                            + "p.objeto,p.justificativa,p.dt_publ_rat,p.tipo_licitacao,p.permissao_subcontratacao,p.beneficio_lc,p.PARTICIPANTE,p.vl_estimado,p.situacao_procedimento,p.id_comissao_syriria,p.id_modalidade,\n"
                            + "p.SITUACAO_DESCRICAO_OUTROS,P.RATIFICACAO,P.DT_RATIFICACAO,P.FUNDAMENTO_LEGAL,P.JUSTIFICATIVA_DIRETA,P.CONTRATACAO\n"
                            + " FROM LICITACAO_PROCESSO P\n"
                            + "where \n"
                            + "P.id_processo = " + id_processo
                            + "and P.id_exercicio = " + exercicio
                            + "and P.id_modalidade = " + id_modalidade
                            + "and P.id_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("id_processo") == null || "".equals(rs.getString("id_processo"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }

                            if (rs.getString("ano_licitacao") == null || "".equals(rs.getString("ano_licitacao"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("processo") == null || "".equals(rs.getString("processo"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("processo_ano") == null || "".equals(rs.getString("processo_ano"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("CODIGO_SYRIRIA") == null || "".equals(rs.getString("CODIGO_SYRIRIA"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("tipo_objeto") == null || "".equals(rs.getString("tipo_objeto"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("objeto_licitacao") == null || "".equals(rs.getString("objeto_licitacao"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("tipo_natureza") == null || "".equals(rs.getString("tipo_natureza"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("objeto") == null || "".equals(rs.getString("objeto"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("justificativa") == null || "".equals(rs.getString("justificativa"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("dt_publ_rat") == null || "".equals(rs.getString("dt_publ_rat"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("tipo_licitacao") == null || "".equals(rs.getString("tipo_licitacao"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            //Verificar se permite subcontratação
                            if (rs.getString("permissao_subcontratacao") == null || "".equals(rs.getString("permissao_subcontratacao"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("beneficio_lc") == null || "".equals(rs.getString("beneficio_lc"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("PARTICIPANTE") == null || "".equals(rs.getString("PARTICIPANTE"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("vl_estimado") == null || "".equals(rs.getString("vl_estimado"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("situacao_procedimento") != null && !"".equals(rs.getString("situacao_procedimento"))) {
                                if ("5".equals(rs.getString("situacao_procedimento"))) {
                                    if (rs.getString("SITUACAO_DESCRICAO_OUTROS") == null || "".equals(rs.getString("SITUACAO_DESCRICAO_OUTROS"))) {
                                        pendente = true;
                                        pendencia_processo = true;
                                    }
                                }
                            } else {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("id_comissao_syriria") != null && !"".equals(rs.getString("id_comissao_syriria"))) {
                                String sql_comissao = "SELECT M.ID_MEMBRO, M.NOME, P.ID_MEMBRO as MEMBRO_PRESENTE\n"
                                        + "FROM LICITACAO_MEMBRO_COMISSAO M\n"
                                        + "    LEFT JOIN LICITACAO_MEMBRO_COMISSAO_PROCESSO P ON P.ID_MEMBRO = M.ID_MEMBRO\n"
                                        + "        AND P.ID_PROCESSO = " + id_processo
                                        + "\n        AND P.ID_MODALIDADE = " + id_modalidade
                                        + "\n        AND P.ID_EXERCICIO = " + exercicio
                                        + "\n        AND P.ID_ORGAO = " + id_orgao
                                        + "\nWHERE M.ID_COMISSAO = " + rs.getString("id_comissao_syriria")
                                        + "\nAND P.ID_MEMBRO is not null";
                                ResultSet rs_comissao = acesso.getQuery(sql_comissao);
                                if (!rs_comissao.next()) {
                                    pendente = true;
                                    pendencia_processo = true;
                                }
                            } else {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("id_modalidade") == null || "".equals(rs.getString("id_modalidade"))) {
                                pendente = true;
                                pendencia_processo = true;
                            }
                            if (rs.getString("RATIFICACAO") != null && !"".equals(rs.getString("RATIFICACAO"))) {
                                if (rs.getString("DT_RATIFICACAO") == null || "".equals(rs.getString("DT_RATIFICACAO"))) {
                                    pendente = true;
                                }
                            } else {
                                pendente = true;
                            }
                            if (rs.getString("FUNDAMENTO_LEGAL") == null || "".equals(rs.getString("FUNDAMENTO_LEGAL"))) {
                                pendente = true;
                            }
                            if (rs.getString("JUSTIFICATIVA_DIRETA") == null || "".equals(rs.getString("JUSTIFICATIVA_DIRETA"))) {
                                pendente = true;
                            }
                            if (rs.getString("CONTRATACAO") == null || "".equals(rs.getString("CONTRATACAO"))) {
                                pendente = true;
                            }
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    if (id_modalidade == 6) {
                        sql = "select TEVE_CREDENCIAMENTO,HOUVE_PUBLICACAO_CREDENCIAMENTO from LICITACAO_PROCESSO\n"
                                + "where \n"
                                + "id_processo = " + id_processo
                                + "and id_exercicio = " + exercicio
                                + "and id_modalidade = " + id_modalidade
                                + "and id_orgao = " + id_orgao;
                        try {
                            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                            if (rs.next()) {
                                if (rs.getString("TEVE_CREDENCIAMENTO") != null && !"".equals(rs.getString("TEVE_CREDENCIAMENTO"))) {

                                    if ("S".equals(rs.getString("TEVE_CREDENCIAMENTO"))) {

                                        if (rs.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO") != null && !"".equals(rs.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO"))) {

                                            if ("S".equals(rs.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO"))) {
                                                String sql_edital = "SELECT DISTINCT e.ID_EDITAL FROM LICITACAO_EDITAL_PUBLICA E WHERE E.ID_PROCESSO = " + id_processo
                                                        + "AND  E.ID_MODALIDADE = " + id_modalidade
                                                        + "AND E.ID_EXERCICIO = " + exercicio
                                                        + "AND E.ID_ORGAO = " + id_orgao;
                                                ResultSet rs_edital = transacao.createEddyStatement().executeQuery(sql_edital);
                                                if (rs_edital.next()) {
                                                    int id_edital = rs_edital.getInt("ID_EDITAL");
                                                    String sql_op_cred = "SELECT pec.ID_VEICULO, vc.DESCRICAO AS VEICULO, pec.DATA_PUBLICACAO, pec.FOLHAS_VEICULO, pec.DESCRICAO, pec.ATOS_OFICIAIS FROM LICITACAO_PRO_EDIT_COMUNICACAO pec INNER JOIN LICITACAO_VEICULO_COMUNICACAO vc ON (pec.ID_VEICULO = vc.ID_VEICULO) WHERE ID_ORGAO = "
                                                            + id_orgao + " AND ID_EXERCICIO =" + exercicio + " AND ID_PROCESSO = " + id_processo + " AND ID_EDITAL = " + id_edital + " AND pec.MODALIDADE_DISPENSA_INEXIGIVEL = 'S' ORDER BY DATA_PUBLICACAO ASC";
                                                    ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_op_cred);
                                                    if (!rs_op.next()) {
                                                        pendente = true;
                                                    }
                                                } else {
                                                    pendente = true;
                                                }
                                            }
                                        } else {
                                            pendente = true;
                                        }

                                    }
                                } else {
                                    pendente = true;
                                }

                            } else {
                                pendente = true;
                            }
                        } catch (SQLException ex) {
                            Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                } else {
                    String id_compra = (String) mdlListagemRPNCD.getCellAt(Linha_Atual, 12).getData();
                    String id_exercicio = ((String)mdlListagemRPNCD.getCellAt(Linha_Atual, 1).getData()).split("/")[1];
                    String id_orgao = Util.quotarStr(orgao);
                    String sql = "select CODIGO_SYRIRIA  from COMPRA_SYRIRIA\n"
                            + "where \n"
                            + " id_compra = " + id_compra
                            + " and id_exercicio = " + id_exercicio
                            + " and id_orgao = " + id_orgao;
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

                }
                if (pendente) {
                    if(pendencia_processo){
                        this.mdlListagemRPNCD.getRow(Linha_Atual).setRowForeground(Color.RED);
                    }
                    Linha_Atual++;
                } else {
                    this.mdlListagemRPNCD.removeRow(Linha_Atual);
                    qtd--;
                }
            }
            this.mdlListagemRPNCD.fireTableDataChanged();
        }
    }
}
