package syriria.xml;
import syriria.registropreconao.xml.ExportarRegistroPrecoNao;

import componente.Acesso;
import componente.Callback;
import componente.EddyConnection;
import componente.HotkeyPanel;
import componente.Util;
import eddydata.modelo.tabela.EddyTableModel;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DlgControleFaseIV extends HotkeyPanel {


    private Callback callback;
    private EddyTableModel mdlListagemRPN;
    private EddyTableModel mdlListagemEmp;
    private EddyTableModel mdlListagemAjuste;
    private EddyTableModel mdlListagemRPNCD;
    private EddyConnection transacao;
    private Acesso acesso;
    private JTable tblListagem;
    private String orgao;
    private int id_exercicio;
    private ControleMnuRPN mnuRPN;
    private ControleMnuAjuste mnuAjuste;
    private String usuario;
    private boolean validarHomologa;
    private boolean utilizarPregaoPresencial;
    private ControleMnuRPNCD mnuRPNCD;
    private ControleMnuEmpenho mnuEmp;
    private JButton btnFechar;
    private JButton btnFiltrar;
    private JButton btnImportar;
    private JButton btnMostrarCompletos;
    private JButton btnMostrarPendentes;
    private JButton btnProcurar;
    private JButton btnVerificar;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JSeparator jSeparator7;
    private JLabel lblCaminho;
    private JPanel pnlCentro;
    private JPanel pnlTopo1;
    private JScrollPane scrFiltro;
    private JScrollPane scrListagem;
    private JTextField txtCaminho;
    private JComboBox txtFiltrar;


    public DlgControleFaseIV(Acesso acesso, Callback callback, int id_exercicio, String orgao, String usuario,
            boolean validarHomologa, boolean utilizarPregaoPresencial) {
        this.transacao = acesso.novaTransacao();
        this.callback = callback;
        this.acesso = acesso;
        this.id_exercicio = id_exercicio;
        this.orgao = orgao;
        this.usuario = usuario;
        this.validarHomologa = validarHomologa;
        initComponents();
    }


    @Override
    protected void eventoF12() {
        fechar();
    }


    /*
    * Exportar os dados do(s) processo(s) definido(s).
     */
    private void gerarRegistroPrecoNao() throws Exception {
        int qtd = mdlListagemRPN.getRowCount();
        String sql;
        List<String> processos_pendentes = new ArrayList<String>();
        List<String> processos_gerar = new ArrayList<String>();

        for (int i = 0; i < qtd; i++) {
            boolean pendente = false;
            String id_processo = Util.quotarStr((String) mdlListagemRPN.getCellAt(i, 2).getData());
            String processo = Util.quotarStr((String) mdlListagemRPN.getCellAt(i, 1).getData());
            int id_modalidade = Integer.parseInt((String) mdlListagemRPN.getCellAt(i, 8).getData());
            int exercicio = Integer.parseInt((String) mdlListagemRPN.getCellAt(i, 7).getData());
            String id_orgao = Util.quotarStr(orgao);
            boolean exportar = (Boolean) mdlListagemRPN.getCellAt(i, 0).getData();

            if (exportar) {
                mdlListagemRPN.setValueAt(false, i, 0);

                sql = "select tipo_classificacao,TIPO_EXECUCAO,CLASSFICACAO_DESPESA,CLASSIFICACAO_RECEITA " +
                      "from licitacao_lote_item_aud\n" +
                      "where \n" +
                      "id_processo = " + id_processo + "and " +
                      "id_exercicio = " + exercicio + "and " +
                      "id_modalidade = " + id_modalidade + "and " +
                      "id_orgao = " + id_orgao;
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

                sql = "select id_declaracao,contratacao,valor,data,tesouro,transf_estadual,recursos_fundos,recursos_indiretos,transf_federal,outras_fontes,op_credito,outros\n" +
                       "from licitacao_declaracao\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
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
                            if ("N".equals(rs.getString("tesouro")) && "N".equals(rs.getString("transf_estadual")) && "N".equals(rs.getString("recursos_fundos")) && "N".equals(rs.getString("recursos_indiretos"))&&
                                    "N".equals(rs.getString("transf_federal")) && "N".equals(rs.getString("outras_fontes"))&&"N".equals(rs.getString("op_credito"))) {
                                pendente = true;
                            }
                            if ("S".equals(rs.getString("transf_estadual"))) {
                                String sql_tranf_est = "select * from LICITACAO_CONVENIO where TIPO ='E' and" +
                                        " id_declaracao = " + rs.getString("id_declaracao");
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_est);
                                if (!rs_op.next()) {
                                    pendente = true;
                                }
                            }
                            if ("S".equals(rs.getString("transf_federal"))) {
                                String sql_tranf_fed = "select * from LICITACAO_CONVENIO where TIPO ='F' and" +
                                        " id_declaracao = " + rs.getString("id_declaracao");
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
                                String sql_op_cred = "select * from LICITACAO_FINANCIAMENTO where" +
                                        " id_declaracao = " + rs.getString("id_declaracao");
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

                sql = "select ESPECIE_DESPESA,ESTIMATIVA,META,MEDIDA,PREVISAO,ADEQUACAO from LICITACAO_LRF\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("ESPECIE_DESPESA") == null) {
                            pendente = true;
                        } else {
                            if (rs.getString("ESPECIE_DESPESA").equals("Art. 16")) {
                                if (rs.getString("ADEQUACAO") == null || rs.getString("ADEQUACAO").equals("")) {
                                    pendente = true;
                                }
                                if (rs.getString("ESTIMATIVA") == null || rs.getString("ESTIMATIVA").equals("")) {
                                    pendente = true;
                                }
                            }
                            if (rs.getString("ESPECIE_DESPESA").equals("Art. 17")) {
                                if (rs.getString("META") == null || rs.getString("META").equals("")) {
                                    pendente = true;
                                }
                                if (rs.getString("MEDIDA") == null || rs.getString("MEDIDA").equals("")) {
                                    pendente = true;
                                }
                                if (rs.getString("PREVISAO") == null || rs.getString("PREVISAO").equals("")) {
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

                sql = "select PARECER_TECNICO,HOUVE_AUDIENCIA,DATA_AUDIENCIA from LICITACAO_JURIDICO\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("PARECER_TECNICO") == null || "".equals(rs.getString("PARECER_TECNICO"))) {
                            pendente = true;
                        }
                        if (rs.getString("HOUVE_AUDIENCIA") == null || "".equals(rs.getString("HOUVE_AUDIENCIA"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("HOUVE_AUDIENCIA"))) {
                                if (rs.getString("DATA_AUDIENCIA") == null || "".equals(rs.getString("DATA_AUDIENCIA"))) {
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

                sql = "select ID_EDITAL,NUMERO_EDITAL,DATA,PUBLICACAO,GARANTIA,ITEM_EDITAL,VALOR_EDITAL,PERCENTUAL from LICITACAO_EDITAL_PUBLICA\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("NUMERO_EDITAL") == null || "".equals(rs.getString("NUMERO_EDITAL"))) {
                            pendente = true;
                        }
                        if (rs.getString("DATA") == null || "".equals(rs.getString("DATA"))) {
                            pendente = true;
                        }
                        if (rs.getString("PUBLICACAO") == null || "".equals(rs.getString("PUBLICACAO"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("PUBLICACAO"))) {
                                String sql_vei = "select * from LICITACAO_VEICULO where ID_EDITAL = " + rs.getString("ID_EDITAL");
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);
                                if (!rs_op.next()) {
                                    pendente = true;
                                }
                            }
                        }
                        if (rs.getString("GARANTIA") == null || "".equals(rs.getString("GARANTIA"))) {
                            pendente = true;
                        } else {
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
                        }
                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select ID_ATESTADO_AUD,ATESTADO from LICITACAO_ATESTADO_SYRIRIA\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("ATESTADO") == null || "".equals(rs.getString("ATESTADO"))) {
                            pendente = true;
                        } else {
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
                                if (!tem_atestado) {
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

                sql = "select ID_IND_AUD,INDICE from LICITACAO_IND_SYRIRIA\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("INDICE") == null || "".equals(rs.getString("INDICE"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("INDICE"))) {
                                String sql_vei = "select ITEM_EDITAL,INDICE,VALOR from LICITACAO_INDICE_SYRIRIA where ID_IND_AUD = " + rs.getString("ID_IND_AUD");
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);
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

                sql = "select VISITA_TECNICA,QTD_EMPRESA,ITEM_EDITAL,FOLHAS,PRAZO_EM_DIAS,APRESENTACAO,EXIGENCIA_VISTO from LICITACAO_VISITA_TECNICA\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("VISITA_TECNICA") == null || "".equals(rs.getString("VISITA_TECNICA"))) {
                            pendente = true;
                        } else {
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
                        }
                    } else {
                        pendente = true;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }

                sql = "select TRIBUTOS,FEDERAIS,ESTADUAIS,MUNICIPAIS from LICITACAO_TRIBUTO\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("TRIBUTOS") == null || "".equals(rs.getString("TRIBUTOS"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("TRIBUTOS"))) {
                                if (!"S".equals(rs.getString("FEDERAIS")) && !"S".equals(rs.getString("ESTADUAIS")) && !"S".equals(rs.getString("MUNICIPAIS"))) {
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

                sql = "select ID_JULGAMENTO,ABERTURA,DATA_ABERTURA,FOLHAS_ABERTURA,JULGAMENTO,DATA_JULGAMENTO,FOLHAS_JULGAMENTO,COMPARATIVO,FOLHAS_COMPARATIVO,\n" +
                       "INTERPOSICAO,SESSAO,FOLHAS_SESSAO,ATA_JULGAMENTO,DATA_ATA_JULGAMENTO from LICITACAO_JULGAMENTO\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("ABERTURA") == null || "".equals(rs.getString("ABERTURA"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("ABERTURA"))) {
                                if (rs.getString("DATA_ABERTURA") == null || "".equals(rs.getString("DATA_ABERTURA"))) {
                                    pendente = true;
                                }
                            }
                        }
                        if (rs.getString("ATA_JULGAMENTO") == null || "".equals(rs.getString("ATA_JULGAMENTO"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("ATA_JULGAMENTO"))) {
                                if (rs.getString("DATA_ATA_JULGAMENTO") == null || "".equals(rs.getString("DATA_ATA_JULGAMENTO"))) {
                                    pendente = true;
                                }
                            }
                        }
                        if (rs.getString("JULGAMENTO") == null || "".equals(rs.getString("JULGAMENTO"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("JULGAMENTO"))) {
                                if (rs.getString("DATA_JULGAMENTO") == null || "".equals(rs.getString("DATA_JULGAMENTO"))) {
                                    pendente = true;
                                }
                            }
                        }
                        if (rs.getString("COMPARATIVO") == null || "".equals(rs.getString("COMPARATIVO"))) {
                            pendente = true;
                        }
                        if (rs.getString("SESSAO") == null || "".equals(rs.getString("SESSAO"))) {
                            pendente = true;
                        }
                        if (rs.getString("INTERPOSICAO") == null || "".equals(rs.getString("INTERPOSICAO"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("INTERPOSICAO"))) {
                                String sql_vei = "select * from LICITACAO_RECURSO_SYRIRIA where ID_JULGAMENTO = " + rs.getString("ID_JULGAMENTO");
                                ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_vei);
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

                sql = "select PUBLICACAO,DATA_PUBLICACAO from LICITACAO_ADJUDICACAO\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("PUBLICACAO") == null || "".equals(rs.getString("PUBLICACAO"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("PUBLICACAO"))) {
                                if (rs.getString("DATA_PUBLICACAO") == null || "".equals(rs.getString("DATA_PUBLICACAO"))) {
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

                sql = "select PUBLICACAO,DATA_PUBLICACAO from LICITACAO_HOMOLOGA_SYRIRIA\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("PUBLICACAO") == null || "".equals(rs.getString("PUBLICACAO"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("PUBLICACAO"))) {
                                if (rs.getString("DATA_PUBLICACAO") == null || "".equals(rs.getString("DATA_PUBLICACAO"))) {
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

                sql = "select AMOSTRA,ITEM_EDITAL from LICITACAO_AMOSTRA\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("AMOSTRA") == null || "".equals(rs.getString("AMOSTRA"))) {
                            pendente = true;
                        } else {
                            if ("S".equals(rs.getString("AMOSTRA"))) {
                                if (rs.getString("ITEM_EDITAL") == null || "".equals(rs.getString("ITEM_EDITAL"))) {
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

                sql = "select AUTORIZACAO,DECLARACAO from LICITACAO_AUTORIZACAO\n" +
                       "where \n" +
                       "id_processo = " + id_processo + "and " +
                       "id_exercicio = " + exercicio + "and " +
                       "id_modalidade = " + id_modalidade + "and " +
                       "id_orgao = " + id_orgao;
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

                sql = "SELECT P.id_processo,P.ano_licitacao,P.processo,P.processo_ano,P.CODIGO_SYRIRIA,p.id_modalidade,p.tipo_objeto,p.objeto_licitacao,p.tipo_natureza,\n" +
                      "p.objeto,p.justificativa,p.dt_publ_rat,p.tipo_licitacao,p.permissao_subcontratacao,p.beneficio_lc,p.PARTICIPANTE,p.vl_estimado,p.situacao_procedimento,p.id_comissao_syriria,p.id_modalidade,\n" +
                      "p.SITUACAO_DESCRICAO_OUTROS\n"+
                      " FROM LICITACAO_PROCESSO P\n" +
                      "where \n" +
                      "P.id_processo = " + id_processo + "and " +
                      "P.id_exercicio = " + exercicio + "and " +
                      "P.id_modalidade = " + id_modalidade + "and " +
                      "P.id_orgao = " + id_orgao;
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        if (rs.getString("id_processo") == null || "".equals(rs.getString("id_processo"))) {
                            pendente = true;
                        }
                        if (rs.getString("ano_licitacao") == null || "".equals(rs.getString("ano_licitacao"))) {
                            pendente = true;
                        }
                        if (rs.getString("processo") == null || "".equals(rs.getString("processo"))) {
                            pendente = true;
                        }
                        if (rs.getString("processo_ano") == null || "".equals(rs.getString("processo_ano"))) {
                            pendente = true;
                        }
                        if (rs.getString("CODIGO_SYRIRIA") == null || "".equals(rs.getString("CODIGO_SYRIRIA"))) {
                            pendente = true;
                        }
                        if (rs.getString("tipo_objeto") == null || "".equals(rs.getString("tipo_objeto"))) {
                            pendente = true;
                        }
                        if (rs.getString("objeto_licitacao") == null || "".equals(rs.getString("objeto_licitacao"))) {
                            pendente = true;
                        }
                        if (rs.getString("tipo_natureza") == null || "".equals(rs.getString("tipo_natureza"))) {
                            pendente = true;
                        }
                        if (rs.getString("objeto") == null || "".equals(rs.getString("objeto"))) {
                            pendente = true;
                        }
                        if (rs.getString("justificativa") == null || "".equals(rs.getString("justificativa"))) {
                            pendente = true;
                        }
                        if (rs.getString("dt_publ_rat") == null || "".equals(rs.getString("dt_publ_rat"))) {
                            pendente = true;
                        }
                        if (rs.getString("tipo_licitacao") == null || "".equals(rs.getString("tipo_licitacao"))) {
                            pendente = true;
                        }
                        if (rs.getString("permissao_subcontratacao") == null || "".equals(rs.getString("permissao_subcontratacao"))) {
                            pendente = true;
                        }
                        if (rs.getString("beneficio_lc") == null || "".equals(rs.getString("beneficio_lc"))) {
                            pendente = true;
                        }
                        if (rs.getString("PARTICIPANTE") == null || "".equals(rs.getString("PARTICIPANTE"))) {
                            pendente = true;
                        }
                        if (rs.getString("vl_estimado") == null || "".equals(rs.getString("vl_estimado"))) {
                            pendente = true;
                        }
                        if (rs.getString("situacao_procedimento") == null || "".equals(rs.getString("situacao_procedimento"))) {
                            pendente = true;
                        } else {
                            if ("5".equals(rs.getString("situacao_procedimento"))) {
                                if (rs.getString("SITUACAO_DESCRICAO_OUTROS") == null || "".equals(rs.getString("SITUACAO_DESCRICAO_OUTROS"))) {
                                    pendente = true;
                                }
                            }
                        }
                        if (rs.getString("id_comissao_syriria") == null || "".equals(rs.getString("id_comissao_syriria"))) {
                            pendente = true;
                        } else {
                            String sql_comissao = "SELECT M.ID_MEMBRO, M.NOME, P.ID_MEMBRO as MEMBRO_PRESENTE\n"+
                                                  "FROM LICITACAO_MEMBRO_COMISSAO M\n"+
                                                  "    LEFT JOIN LICITACAO_MEMBRO_COMISSAO_PROCESSO P ON P.ID_MEMBRO = M.ID_MEMBRO\n"+
                                                  "        AND P.ID_PROCESSO = "+id_processo+"\n"+
                                                  "        AND P.ID_MODALIDADE = "+id_modalidade+"\n"+
                                                  "        AND P.ID_EXERCICIO = "+exercicio+"\n"+
                                                  "        AND P.ID_ORGAO = "+id_orgao+"\n"+
                                                  "WHERE M.ID_COMISSAO = "+rs.getString("id_comissao_syriria")+"\n"+
                                                  "AND P.ID_MEMBRO is not null";
                            ResultSet rs_comissao = acesso.getQuery(sql_comissao);
                            if(!rs_comissao.next()){
                                pendente = true;
                            }
                        }
                        if (rs.getString("id_modalidade") == null || "".equals(rs.getString("id_modalidade"))) {
                            pendente = true;
                        }
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (pendente) {
                    processos_pendentes.add(processo);
                } else {
                    processos_gerar.add(processo);
                }
            }
        }
        String msg_processos = "Os seguintes processos estão pendentes:";
        for (String processo : processos_pendentes) {
            msg_processos += "\n" + processo.replace("'", "");
        }
        String processos = "";
        int i = 1;
        for (String processo : processos_gerar) {
            if (i != processos_gerar.size()) {
                processos += processo + ",";
            } else {
                processos += processo;
            }
            i++;
        }
        if (processos_pendentes.size() > 0) {
            Util.mensagemAlerta(msg_processos);
        }

        ExportarRegistroPrecoNao exportarRegistroPrecoNao = new
                ExportarRegistroPrecoNao(acesso, txtCaminho.getText(), processos, orgao, id_exercicio, true);
        exportarRegistroPrecoNao.exportar();
        mdlListagemRPN.fireTableDataChanged();

        Util.mensagemInformacao("Arquivo gerado!");
    }
}
