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
import syriria.rpncontratacaodireta.xml.ExportarRPNContratacaoDireta;
import syriria.ajuste.xml.ExportarAjuste;
import syriria.empenho.xml.ExportarEmpenho;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import java.awt.Color;
import javax.swing.SwingConstants;
import eddydata.sql.Valor;
import comum.cadastro.AjusteEmpenhoCad;
import comum.cadastro.ContratoCad;
import comum.compra.CompraSyriria;
import comum.licitacao.PrestacaoContaCad;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Savepoint;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Fase IV control panel. The type combo chooses one of four listings: processes, ajustes,
 * direct-contracting empenhos and empenhos, each with its own filter menu. Ticked rows are checked
 * for missing data across many tables. The complete ones go to the matching Exportar class with
 * the file path typed in txtCaminho.
 */
public class DlgControleFaseIV extends HotkeyPanel {


    private Callback callback;
    private EddyTableModel mdlListagemRPN;
    private EddyTableModel mdlListagemEmp;
    private EddyTableModel mdlListagemAjuste;
    private EddyTableModel mdlListagemRPNCD;
    private EddyConnection transacao;
    private Acesso acesso;
    private javax.swing.JTable tblListagem;
    private String orgao;
    private int id_exercicio;
    private ControleMnuRPN mnuRPN;
    private ControleMnuAjuste mnuAjuste;
    private String usuario;
    private boolean validarHomologa;
    private boolean utilizarPregaoPresencial;
    private ControleMnuRPNCD mnuRPNCD;
    private ControleMnuEmpenho mnuEmp;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnFiltrar;
    private javax.swing.JButton btnImportar;
    private javax.swing.JButton btnMostrarCompletos;
    private javax.swing.JButton btnMostrarPendentes;
    private javax.swing.JButton btnProcurar;
    private javax.swing.JButton btnVerificar;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JLabel lblCaminho;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo1;
    private javax.swing.JScrollPane scrFiltro;
    private javax.swing.JScrollPane scrListagem;
    private javax.swing.JTextField txtCaminho;
    private javax.swing.JComboBox txtFiltrar;


    public DlgControleFaseIV(Acesso acesso, Callback callback, int id_exercicio, String orgao, String usuario,
            boolean validarHomologa, boolean utilizarPregaoPresencial) {
        // The panel opens its own transaction first. All listings and checks read through it, and
        // fechar or finalize closes it.
        this.transacao = acesso.novaTransacao();
        this.callback = callback;
        this.acesso = acesso;
        this.id_exercicio = id_exercicio;
        this.orgao = orgao;
        this.usuario = usuario;
        this.validarHomologa = validarHomologa;
        this.utilizarPregaoPresencial = utilizarPregaoPresencial;
        initComponents();
    }


    /**
     * F12 closes the panel, which also releases its transaction.
     */
    @Override
    protected void eventoF12() {
        fechar();
    }


    /*
    * Exportar os dados do(s) processo(s) definido(s).
     */
    private void gerarRegistroPrecoNao() throws Exception {
        // Only ticked rows are checked. A ticked process with any pendency is named in an alert
        // and left out, and the complete ones are exported together in one file.
        int qtd = mdlListagemRPN.getRowCount();
        String sql;
        List<String> processos_pendentes = new ArrayList<String>();
        List<String> processos_gerar = new ArrayList<String>();

        for (int i = 0; i < qtd; i++) {
            boolean pendente = false;
            String id_processo = Util.quotarStr((String) mdlListagemRPN.getCellAt(i, 2).getData());
            String processo = Util.quotarStr((String) mdlListagemRPN.getCellAt(i, 1).getData());
            // These reads run for every row, ticked or not, before the tick is tested. A null or
            // non-numeric id_modalidade or exercise in any row throws NumberFormatException. That
            // ends the whole export before any file is written, and ticks already cleared on
            // earlier rows stay cleared.
            int id_modalidade = Integer.parseInt((String) mdlListagemRPN.getCellAt(i, 8).getData());
            int exercicio = Integer.parseInt((String) mdlListagemRPN.getCellAt(i, 7).getData());
            String id_orgao = Util.quotarStr(orgao);
            boolean exportar = (Boolean) mdlListagemRPN.getCellAt(i, 0).getData();

            if (exportar) {
                // The tick is cleared before the checks, so the row comes out unticked whether it
                // is exported, pending or hit by a failing query. The table is redrawn only after
                // the export.
                mdlListagemRPN.setValueAt(false, i, 0);

                // Every per-process table is looked up by the four-part key id_processo,
                // id_exercicio, id_modalidade, id_orgao. id_processo and the órgão go in through
                // Util.quotarStr, and the two numbers go in as parsed ints.
                sql = "select tipo_classificacao,TIPO_EXECUCAO,CLASSFICACAO_DESPESA,CLASSIFICACAO_RECEITA " +
                      "from licitacao_lote_item_aud\n" +
                      "where \n" +
                      "id_processo = " + id_processo + "and " +
                      "id_exercicio = " + exercicio + "and " +
                      "id_modalidade = " + id_modalidade + "and " +
                      "id_orgao = " + id_orgao;
                // All table checks follow the same rules. Only the first row returned is examined,
                // and a missing row marks the process pending. An SQLException is only logged, so
                // that table adds no pendency and the loop goes on to the next table.
                try {
                    ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                    if (rs.next()) {
                        // Only null counts as missing here; an empty string passes. At least one
                        // of the two classification columns must be non-null.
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
                        // A null contratacao is pending. "S" triggers the checks below, and any
                        // other value is accepted with no further checks.
                        if (rs.getString("contratacao") == null) {
                            pendente = true;
                        } else if ("S".equals(rs.getString("contratacao"))) {
                            if (rs.getString("valor") == null || "".equals(rs.getString("valor"))) {
                                pendente = true;
                            }
                            if (rs.getString("data") == null || "".equals(rs.getString("data"))) {
                                pendente = true;
                            }
                            // The process is pending only when all seven funding flags are exactly
                            // "N". A null flag is not "N", so tesouro null with the other six "N"
                            // does not trigger this.
                            if ("N".equals(rs.getString("tesouro")) && "N".equals(rs.getString("transf_estadual")) && "N".equals(rs.getString("recursos_fundos")) && "N".equals(rs.getString("recursos_indiretos"))&&
                                    "N".equals(rs.getString("transf_federal")) && "N".equals(rs.getString("outras_fontes"))&&"N".equals(rs.getString("op_credito"))) {
                                pendente = true;
                            }
                            // Each source marked "S" needs its detail. transf_estadual needs a
                            // LICITACAO_CONVENIO row of TIPO 'E', and transf_federal one of TIPO
                            // 'F'. outras_fontes needs text in outros, and op_credito needs a
                            // LICITACAO_FINANCIAMENTO row. tesouro, recursos_fundos and
                            // recursos_indiretos need nothing more.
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
                            // ESPECIE_DESPESA is matched as exact text, including the space and
                            // the period. "Art. 16" needs ADEQUACAO and ESTIMATIVA, and "Art. 17"
                            // needs META, MEDIDA and PREVISAO. Any other non-null value needs
                            // nothing else.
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
                            // This pattern repeats for most flags below. The flag itself must be
                            // filled, and only the value "S" makes its detail fields required. Any
                            // other non-empty value is accepted.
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
                                // Publication "S" needs at least one LICITACAO_VEICULO row for
                                // this edital's ID_EDITAL; the row's columns are not checked.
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
                                // "0.00" is compared as text, so only a value the driver returns
                                // as exactly "0.00" counts as zero. "0", "0.0" or an empty string
                                // pass this test.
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
                                // With ATESTADO "S" there must be at least one LICITACAO_ATESTADO
                                // row. Every row, not only the first, must have all four fields.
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
                                // INDICE "S" needs at least one LICITACAO_INDICE_SYRIRIA row; its
                                // columns are not checked.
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
                            // With VISITA_TECNICA "S", of the columns selected only these five are
                            // required.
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
                                // TRIBUTOS "S" needs at least one of the three levels set to "S".
                                // Null or "N" in all three is pending.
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
                        // ABERTURA, ATA_JULGAMENTO and JULGAMENTO must each be filled, and each
                        // "S" requires its own date. COMPARATIVO and SESSAO must be filled.
                        // INTERPOSICAO "S" needs a LICITACAO_RECURSO_SYRIRIA row for this
                        // ID_JULGAMENTO.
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

                // Same rule as the adjudication check, applied to the homologation table.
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

                // Both AUTORIZACAO and DECLARACAO must be filled, whatever their value.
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
                    // Unlike the other tables, this block has no else. A missing process row adds
                    // no pendency here.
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
                            // "5" is the only situacao_procedimento that makes
                            // SITUACAO_DESCRICAO_OUTROS required.
                            if ("5".equals(rs.getString("situacao_procedimento"))) {
                                if (rs.getString("SITUACAO_DESCRICAO_OUTROS") == null || "".equals(rs.getString("SITUACAO_DESCRICAO_OUTROS"))) {
                                    pendente = true;
                                }
                            }
                        }
                        if (rs.getString("id_comissao_syriria") == null || "".equals(rs.getString("id_comissao_syriria"))) {
                            pendente = true;
                        } else {
                            // The LEFT JOIN plus "P.ID_MEMBRO is not null" keeps only members of
                            // the process's commission that are linked to this process in
                            // LICITACAO_MEMBRO_COMISSAO_PROCESSO. No such member makes the process
                            // pending. This lookup runs through acesso.getQuery, not through
                            // transacao.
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
                // processo is still in its Util.quotarStr form here.
                if (pendente) {
                    processos_pendentes.add(processo);
                } else {
                    processos_gerar.add(processo);
                }
            }
        }
        String msg_processos = "Os seguintes processos estão pendentes:";
        for (String processo : processos_pendentes) {
            // Entries were stored in their Util.quotarStr form, and every single quote is stripped
            // for the message.
            msg_processos += "\n" + processo.replace("'", "");
        }
        // Joins the complete processes with commas and no trailing comma: entries A, B, C give
        // "A,B,C", and a single entry gives just A. With no complete process the string is empty.
        // The export below still runs and still reports "Arquivo gerado!".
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
        // The alert only informs the user. The export below goes on with the complete processes
        // alone.
        if (processos_pendentes.size() > 0) {
            Util.mensagemAlerta(msg_processos);
        }

        ExportarRegistroPrecoNao exportarRegistroPrecoNao = new
                ExportarRegistroPrecoNao(acesso, txtCaminho.getText(), processos, orgao, id_exercicio, true);
        exportarRegistroPrecoNao.exportar();
        // Redraws the table so the ticks cleared above show.
        mdlListagemRPN.fireTableDataChanged();

        Util.mensagemInformacao("Arquivo gerado!");
    }

    private void gerarRegistroPrecoNaoCD() throws Exception {
        // Checks the ticked rows of the direct-contracting listing. A row with a process is
        // checked against the process tables. Any other row only needs a CODIGO_SYRIRIA in
        // COMPRA_SYRIRIA for its purchase. Complete rows contribute their code, not the row, to
        // the export. Column 0 ticks are left set here.
        int qtd = mdlListagemRPNCD.getRowCount();
        List<String> empenhos_pendentes = new ArrayList<>();
        List<String> codigos_gerar = new ArrayList<>();
        for (int i = 0; i < qtd; i++) {
            boolean pendencia_processo = false;
            boolean pendente = false;
            String empenho = (String) mdlListagemRPNCD.getCellAt(i, 1).getData();
            boolean exportar = (boolean) mdlListagemRPNCD.getCellAt(i, 0).getData();
            if (exportar) {
                String codigo = "";
                // Column 8 comes from a LEFT JOIN on licitacao_processo in preencherListagemRPNCD,
                // so it is null when the empenho's process has no matching row. Such rows, and
                // rows with a blank process text, take the purchase branch below.
                if (mdlListagemRPNCD.getCellAt(i, 3).getData() != null
                        && !((String) mdlListagemRPNCD.getCellAt(i, 3).getData()).trim().isEmpty()
                        && mdlListagemRPNCD.getCellAt(i, 8).getData() != null) {
                    String id_processo = Util.quotarStr((String) mdlListagemRPNCD.getCellAt(i, 8).getData());
                    int id_modalidade = Integer.parseInt((String) mdlListagemRPNCD.getCellAt(i, 9).getData());
                    int exercicio = Integer.parseInt((String) mdlListagemRPNCD.getCellAt(i, 10).getData());
                    String id_orgao = Util.quotarStr(orgao);
                    // Direct contracting consults a subset of the process tables: classification,
                    // declaration, LRF, legal opinion, sample, authorization and the process row
                    // with its ratification fields. Edital, julgamento and the other bidding
                    // tables are not checked.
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
                                if (("N".equals(rs.getString("tesouro")))
                                        && ("N".equals(rs.getString("transf_estadual")))
                                        && ("N".equals(rs.getString("recursos_fundos")))
                                        && ("N".equals(rs.getString("recursos_indiretos")))
                                        && ("N".equals(rs.getString("transf_federal")))
                                        && ("N".equals(rs.getString("outras_fontes")))
                                        && ("N".equals(rs.getString("op_credito")))) {
                                    pendente = true;
                                }
                                if ("S".equals(rs.getString("transf_estadual"))) {
                                    String sql_tranf_est = "select * from LICITACAO_CONVENIO where TIPO ='E' and id_declaracao = "
                                            + rs.getInt("id_declaracao");
                                    ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_tranf_est);
                                    if (!rs_op.next()) {
                                        pendente = true;
                                    }
                                }
                                if ("S".equals(rs.getString("transf_federal"))) {
                                    String sql_tranf_fed = "select * from LICITACAO_CONVENIO where TIPO ='F' and id_declaracao = "
                                            + rs.getInt("id_declaracao");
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
                                    String sql_op_cred = "select * from LICITACAO_FINANCIAMENTO where id_declaracao = "
                                            + rs.getInt("id_declaracao");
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

                    sql = "SELECT P.id_processo,P.ano_licitacao,P.processo,P.processo_ano,P.CODIGO_SYRIRIA,p.id_modalidade,p.tipo_objeto,p.objeto_licitacao,p.tipo_natureza,"
                            + "\n"
                            + "p.objeto,p.justificativa,p.dt_publ_rat,p.tipo_licitacao,p.permissao_subcontratacao,p.beneficio_lc,p.PARTICIPANTE,p.vl_estimado,p.situacao_procedimento,p.id_comissao_syriria,p.id_modalidade,"
                            + "\n"
                            + "p.SITUACAO_DESCRICAO_OUTROS,P.RATIFICACAO,P.DT_RATIFICACAO,P.FUNDAMENTO_LEGAL,P.JUSTIFICATIVA_DIRETA,P.CONTRATACAO\n"
                            + " FROM LICITACAO_PROCESSO P\n"
                            + "where"
                            + " \n"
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
                            // The code is taken from the process row. When it is blank the row is
                            // pending and codigo stays empty.
                            if (rs.getString("CODIGO_SYRIRIA") != null && !"".equals(rs.getString("CODIGO_SYRIRIA"))) {
                                codigo = rs.getString("CODIGO_SYRIRIA");
                            } else {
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
                                        + "        AND P.ID_PROCESSO = " + id_processo + "\n"
                                        + "        AND P.ID_MODALIDADE = " + id_modalidade + "\n"
                                        + "        AND P.ID_EXERCICIO = " + exercicio + "\n"
                                        + "        AND P.ID_ORGAO = " + id_orgao + "\n"
                                        + "WHERE M.ID_COMISSAO = " + rs.getInt("id_comissao_syriria") + "\n"
                                        + "AND P.ID_MEMBRO is not null";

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
                            // A filled RATIFICACAO of any value requires DT_RATIFICACAO.
                            // FUNDAMENTO_LEGAL, JUSTIFICATIVA_DIRETA and CONTRATACAO must be
                            // filled too.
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
                    // Only modality 6 adds the credentialing check. TEVE_CREDENCIAMENTO must be
                    // filled, and "S" requires HOUVE_PUBLICACAO_CREDENCIAMENTO. "S" there requires
                    // an edital for the process. The first edital returned must then have a
                    // LICITACAO_PRO_EDIT_COMUNICACAO row flagged MODALIDADE_DISPENSA_INEXIGIVEL =
                    // 'S'.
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
                                if (rs.getString("TEVE_CREDENCIAMENTO") == null || "".equals(rs.getString("TEVE_CREDENCIAMENTO"))) {
                                    pendente = true;
                                } else {
                                    if ("S".equals(rs.getString("TEVE_CREDENCIAMENTO"))) {
                                        if (rs.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO") == null || "".equals(rs.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO"))) {
                                            pendente = true;
                                        } else {
                                            if ("S".equals(rs.getString("HOUVE_PUBLICACAO_CREDENCIAMENTO"))) {
                                                String sql_edital = "SELECT DISTINCT e.ID_EDITAL FROM LICITACAO_EDITAL_PUBLICA E "
                                                        + "WHERE E.ID_PROCESSO = " + id_processo
                                                        + "AND  E.ID_MODALIDADE = " + id_modalidade
                                                        + "AND E.ID_EXERCICIO = " + exercicio
                                                        + "AND E.ID_ORGAO = " + id_orgao;
                                                ResultSet rs_edital = transacao.createStatement().executeQuery(sql_edital);
                                                // Only the first ID_EDITAL returned is checked. With
                                                // several editais, which one comes first is left to
                                                // the database, since the query has no ORDER BY.
                                                if (rs_edital.next()) {
                                                    int id_edital = rs_edital.getInt("ID_EDITAL");
                                                    String sql_op_cred = "SELECT pec.ID_VEICULO, vc.DESCRICAO AS VEICULO, pec.DATA_PUBLICACAO, "
                                                            + "pec.FOLHAS_VEICULO, pec.DESCRICAO, pec.ATOS_OFICIAIS "
                                                            + "FROM LICITACAO_PRO_EDIT_COMUNICACAO pec "
                                                            + "INNER JOIN LICITACAO_VEICULO_COMUNICACAO vc ON (pec.ID_VEICULO = vc.ID_VEICULO) "
                                                            + "WHERE ID_ORGAO = " + id_orgao + " AND ID_EXERCICIO =" + exercicio
                                                            + " AND ID_PROCESSO = " + id_processo
                                                            + " AND ID_EDITAL = " + id_edital
                                                            + " AND pec.MODALIDADE_DISPENSA_INEXIGIVEL = 'S'"
                                                            + " ORDER BY DATA_PUBLICACAO ASC";
                                                    ResultSet rs_op = transacao.createEddyStatement().executeQuery(sql_op_cred);
                                                    if (!rs_op.next()) {
                                                        pendente = true;
                                                    }
                                                } else {
                                                    pendente = true;
                                                }
                                            }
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
                } else {
                    // id_compra comes from hidden column 12, and the exercise from the
                    // "id/exercicio" text of column 1, e.g. "15/9" gives 9. This local
                    // id_exercicio shadows the field of the same name, which is why the export
                    // call uses this.id_exercicio.
                    int id_compra = Integer.parseInt(((String) mdlListagemRPNCD.getCellAt(i, 12).getData()).trim());
                    int id_exercicio = Integer.parseInt(((String) mdlListagemRPNCD.getCellAt(i, 1).getData()).split("/")[1].trim());
                    String id_orgao = Util.quotarStr(orgao);
                    String sql = "select CODIGO_SYRIRIA  from COMPRA_SYRIRIA\n"
                            + "where \n"
                            + "id_compra = " + id_compra
                            + " and id_exercicio = " + id_exercicio
                            + " and id_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getString("CODIGO_SYRIRIA") != null && !"".equals(rs.getString("CODIGO_SYRIRIA"))) {
                                codigo = rs.getString("CODIGO_SYRIRIA");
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
                // Several empenhos can share one code, and each code is exported once. Example:
                // three complete empenhos with codes X, X, Y give codigos_gerar [X, Y]. A pending
                // empenho is listed even when another empenho with its code is complete.
                if (pendente) {
                    empenhos_pendentes.add(empenho);
                } else if (!codigos_gerar.contains(codigo)) {
                    codigos_gerar.add(codigo);
                }
            }
        }

        String msg_processos = "Os seguintes empenhos estão pendentes:";
        for (String empenho : empenhos_pendentes) {
            msg_processos += "\n" + empenho.replace("'", "");
        }

        String processos = "";
        if (empenhos_pendentes.size() > 0) {
            Util.mensagemAlerta(msg_processos);

        }

        // Only the distinct codes are handed over. The export uses the dialog's exercise, not any
        // exercise parsed from a row.
        ExportarRPNContratacaoDireta exportarRegistroPrecoNaoCD = new ExportarRPNContratacaoDireta(acesso, txtCaminho.getText(), codigos_gerar, orgao, this.id_exercicio);
        exportarRegistroPrecoNaoCD.exportarUnico();
        mdlListagemRPNCD.fireTableDataChanged();
        Util.mensagemInformacao("Arquivo gerado!");
    }

    private void gerarAjuste() throws Exception {
        // Checks the ticked ajuste rows. Column 2 (contract) decides the path. Without a contract,
        // the empenho is checked through AJUSTE_EMPENHO, LICITACAO_ATA_CONTRATADO and
        // AJUSTE_EMPENHO_CONTRATANTE. With one, the contract's fields, publication and
        // responsibles are checked.
        int qtd = mdlListagemAjuste.getRowCount();
        List<String> empenhos_pendentes = new ArrayList<>();
        List<String> empenhos_gerar = new ArrayList<>();
        List<String> ids_contratos = new ArrayList<>();
        List<String[]> ids_empenhos = new ArrayList<>();
        for (int i = 0; i < qtd; i++) {
            boolean pendente = false;
            // Column 1 holds the "id/exercicio" text built by CONCAT in preencherListagemAjuste,
            // e.g. "15/9" gives "15" and "9". The split runs for every row, ticked or not. A value
            // without "/" throws ArrayIndexOutOfBoundsException and aborts the whole export.
            String id_empenho = ((String) mdlListagemAjuste.getCellAt(i, 1).getData()).split("/")[0];
            String exercicio = ((String) mdlListagemAjuste.getCellAt(i, 1).getData()).split("/")[1];
            String id_orgao = Util.quotarStr(orgao);
            String empenho = (String) mdlListagemAjuste.getCellAt(i, 1).getData();
            boolean exportar = (Boolean) mdlListagemAjuste.getCellAt(i, 0).getData();
            if (exportar) {
                // The tick is cleared before the checks, so the row ends unticked whatever the
                // outcome.
                mdlListagemAjuste.setValueAt(false, i, 0);
                //Validar empenho
                if (mdlListagemAjuste.getCellAt(i, 2).getData() == null) {
                    // COALESCE takes the process code first and falls back to the COMPRA_SYRIRIA
                    // code, so CODIGO_SYRIRIA is null only when neither exists. The inner joins on
                    // fornecedor and compra drop the row when either is missing, which also leaves
                    // the empenho pending.
                    String sql = "select distinct A.ID_EMPENHO,A.EXERCICIO_EMPENHO,E.ID_COMPRA,F.NOME,E.DATA,E.VALOR,COALESCE(P.CODIGO_SYRIRIA,ca.CODIGO_SYRIRIA) as CODIGO_SYRIRIA from AJUSTE_EMPENHO A\n"
                            + "\n"
                            + " inner join contabil_empenho e on e.id_empenho = a.id_empenho and e.id_exercicio = a.exercicio_empenho\n"
                            + " inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and e.id_orgao = f.id_orgao \n"
                            + " left join licitacao_processo p on p.processo = e.id_processo \n"
                            + " inner join compra c on c.id_compra = e.id_compra and e.id_exercicio = c.id_exercicio\n"
                            + "\n"
                            + " left join COMPRA_SYRIRIA ca on ca.ID_COMPRA = c.id_compra and ca.ID_EXERCICIO = C.id_exercicio where \n"
                            + " A.ID_EMPENHO = "+id_empenho+" and A.EXERCICIO_EMPENHO = "+exercicio+" and E.ID_orgao = "+id_orgao+" and e.tipo_despesa = 'EMO'";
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
                    
                    // At least one LICITACAO_ATA_CONTRATADO row is required for the empenho; its
                    // columns are not checked.
                    sql = "select id_responsavel from LICITACAO_ATA_CONTRATADO\n"
                            + " where \n"
                            + " ID_EMPENHO = " + id_empenho + " and"
                            + " ID_EXERCICIO = " + exercicio + " and"
                            + " ID_orgao = " + id_orgao;
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (!rs.next()) {
                            pendente = true;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // Linked through CONTABIL_EMPENHO.ID_REGEMPENHO, at least one
                    // AJUSTE_EMPENHO_CONTRATANTE row is required.
                    sql = "SELECT A.CPF, A.NOME, A.EMAIL_PROFISSIONAL, A.EMAIL_PESSOAL, A.ASSINOU_CONTRATO "
                            + "FROM AJUSTE_EMPENHO_CONTRATANTE A "
                            + "INNER JOIN CONTABIL_EMPENHO C ON C.ID_REGEMPENHO = A.ID_EMPENHO "
                            + "WHERE C.ID_EMPENHO = " + id_empenho + " AND C.ID_ORGAO = " + id_orgao + " AND C.ID_EXERCICIO = " + exercicio + " AND C.TIPO_DESPESA IN ('EMO')";
                    try {
                        ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
                        if (!rs.next()) {
                            pendente = true;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    String sql = "select distinct E.ID_EMPENHO,E.ID_EXERCICIO,E.ID_COMPRA,F.NOME,E.DATA,E.VALOR,COALESCE(P.CODIGO_SYRIRIA,ca.CODIGO_SYRIRIA) as CODIGO_SYRIRIA from CONTABIL_EMPENHO E\n"
                            + "\n"
                            + " inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and e.id_orgao = f.id_orgao \n"
                            + " left join licitacao_processo p on p.processo = e.id_processo \n"
                            + " inner join compra c on c.id_compra = e.id_compra and e.id_exercicio = c.id_exercicio\n"
                            + "\n"
                            + " left join COMPRA_SYRIRIA ca on ca.ID_COMPRA = c.id_compra and ca.ID_EXERCICIO = C.id_exercicio where \n"
                            + " E.ID_EMPENHO = " + id_empenho + " "
                            + "and E.ID_EXERCICIO = "+exercicio+" and E.ID_orgao = "+id_orgao+" and e.tipo_despesa = 'EMO'";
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
                    // Only the first contract row joined to the empenho is examined. Flags in
                    // contabil_contrato use "Sim", not the "S" used by the process tables.
                    sql = "select C.ID_CONTRATO,C.DT_VIGENCIA,C.DT_VIGENCIA_TERMINO,C.QUANTIDADE,C.UNIDADE_MEDIDA,C.VEICULO_PUBLICACAO,C.POSSUI_GESTOR,C.GESTOR_CPF,C.GESTOR_CARGO,C.EXIGENCIA_GARANTIA,C.VALOR_GARANTIA,C.PORCENTAGEM_GARANTIA,C.EXIGENCIA_PENAL,C.CLAUSULA_PENAL,C.ELEMENTO_ECONOMICO,C.CLAUSULA_FINANCEIRA from contabil_contrato c\n"
                            + "\n"
                            + " inner join contabil_empenho e on e.id_contrato = c.id_contrato and e.id_orgao = c.id_orgao where \n"
                            + " E.ID_EMPENHO = " + id_empenho + " "
                            + "and E.ID_EXERCICIO = " + exercicio + " and E.ID_orgao = " + id_orgao + " and e.tipo_despesa = 'EMO'";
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
                            if (rs.getString("VEICULO_PUBLICACAO") == null || "".equals(rs.getString("VEICULO_PUBLICACAO"))) {
                                pendente = true;
                            } else {
                                if ("Sim".equals(rs.getString("VEICULO_PUBLICACAO"))) {
                                    // "Sim" in VEICULO_PUBLICACAO needs at least one
                                    // CONTABIL_PUBLICACAO_AJUSTE row for the contract and órgão.
                                    sql = "select * from CONTABIL_PUBLICACAO_AJUSTE \n"
                                            + "where ID_CONTRATO = " + Util.quotarStr(rs.getString("ID_CONTRATO")) + "\n"
                                            + "and ID_ORGAO = " + id_orgao;
                                    ResultSet rs_veic = transacao.createEddyStatement().executeQuery(sql);
                                    if (!rs_veic.next()) {
                                        pendente = true;
                                    }
                                }
                            }
                            if (rs.getString("POSSUI_GESTOR") == null || "".equals(rs.getString("POSSUI_GESTOR"))) {
                                pendente = true;
                            } else {
                                if ("Sim".equals(rs.getString("POSSUI_GESTOR"))) {
                                    if (rs.getString("GESTOR_CPF") == null || "".equals(rs.getString("GESTOR_CPF"))) {
                                        pendente = true;
                                    }
                                    if (rs.getString("GESTOR_CARGO") == null || "".equals(rs.getString("GESTOR_CARGO"))) {
                                        pendente = true;
                                    }
                                }
                            }
                            if (rs.getString("EXIGENCIA_GARANTIA") == null || "".equals(rs.getString("EXIGENCIA_GARANTIA"))) {
                                pendente = true;
                            } else {
                                if ("Sim".equals(rs.getString("EXIGENCIA_GARANTIA"))) {
                                    if (rs.getString("VALOR_GARANTIA") == null || "".equals(rs.getString("VALOR_GARANTIA"))) {
                                        pendente = true;
                                    }
                                    if (rs.getString("PORCENTAGEM_GARANTIA") == null || "".equals(rs.getString("PORCENTAGEM_GARANTIA"))) {
                                        pendente = true;
                                    }
                                }
                            }
                            if (rs.getString("EXIGENCIA_PENAL") == null || "".equals(rs.getString("EXIGENCIA_PENAL"))) {
                                pendente = true;
                            } else {
                                if ("Sim".equals(rs.getString("EXIGENCIA_PENAL"))) {
                                    if (rs.getString("CLAUSULA_PENAL") == null || "".equals(rs.getString("CLAUSULA_PENAL"))) {
                                        pendente = true;
                                    }
                                }
                            }
                            if (rs.getString("ELEMENTO_ECONOMICO") == null || "".equals(rs.getString("ELEMENTO_ECONOMICO"))) {
                                pendente = true;
                            }
                            if (rs.getString("CLAUSULA_FINANCEIRA") == null || "".equals(rs.getString("CLAUSULA_FINANCEIRA"))) {
                                pendente = true;
                            }
                            // The contract needs both a TIPO 'CO' row and a TIPO 'CE' row in
                            // CONTABIL_CONTRATO_RESP. Either one missing makes the empenho
                            // pending.
                            sql = "select * from CONTABIL_CONTRATO_RESP \n"
                                    + "where ID_CONTRATO = " + Util.quotarStr(rs.getString("ID_CONTRATO")) + "\n"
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
                                    + "where ID_CONTRATO = " + Util.quotarStr(rs.getString("ID_CONTRATO")) + "\n"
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
                    empenhos_pendentes.add(empenho);
                } else {
                    empenhos_gerar.add(empenho);
                    // Contract-less empenhos go out as [id, exercicio] pairs. Contracted ones go
                    // out only by contract id, added once even when several empenhos of the same
                    // contract are ticked.
                    if (mdlListagemAjuste.getCellAt(i, 2).getData() == null) {
                        //Empenho sem contrato
                        String[] empenho_exercicio = new String[2];
                        empenho_exercicio[0] = id_empenho;
                        empenho_exercicio[1] = exercicio;
                        ids_empenhos.add(empenho_exercicio);
                    } else {
                        //empenho com contrato
                        if (!ids_contratos.contains((String) mdlListagemAjuste.getCellAt(i, 2).getData())) {
                            ids_contratos.add((String) mdlListagemAjuste.getCellAt(i, 2).getData());
                        }
                    }
                }
            }
        }
        String msg_empenhos = "Os seguintes empenhos estão pendentes:";
        for (String empenho : empenhos_pendentes) {
            msg_empenhos += "\n" + empenho.replace("'", "");
        }
        String empenhos = "";
        int i = 1;
        for (String empenho : empenhos_gerar) {
            if (i != empenhos_gerar.size()) {
                empenhos += empenho + ",";
            } else {
                empenhos += empenho;
            }
            i++;
        }
        if (empenhos_pendentes.size() > 0) {
            Util.mensagemAlerta(msg_empenhos);
        }
        boolean substituir = false;
        // The && means the question is asked only while chkEnviados is ticked. Otherwise
        // substituir stays false and no code is replaced.
        if (mnuAjuste.chkEnviados.isSelected() && Util.confirmado("Deseja substituir os códigos de ajustes?")) {
            substituir = true;
        }
        ExportarAjuste exportarAjuste = new ExportarAjuste(acesso, txtCaminho.getText(), ids_contratos, ids_empenhos, orgao, id_exercicio, substituir, utilizarPregaoPresencial);
        exportarAjuste.exportarUnico();
        mdlListagemAjuste.fireTableDataChanged();
        Util.mensagemInformacao("Arquivo gerado!");
    }

    private void gerarEmpenho() throws Exception {
        // This type has no pending check. Every ticked row goes out as [id, exercicio, contrato],
        // the first two split from the "id/exercicio" text of column 1.
        int qtd = mdlListagemEmp.getRowCount();
        List<String[]> ids_empenhos = new ArrayList<>();
        for (int i = 0; i < qtd; i++) {
            boolean pendente = false;
            boolean exportar = (Boolean) mdlListagemEmp.getCellAt(i, 0).getData();
            if (exportar) {
                // Unlike the other generators, the split runs only for ticked rows.
                mdlListagemEmp.setValueAt(false, i, 0);
                String[] empenho = new String[3];
                empenho[0] = ((String) mdlListagemEmp.getCellAt(i, 1).getData()).split("/")[0];
                empenho[1] = ((String) mdlListagemEmp.getCellAt(i, 1).getData()).split("/")[1];
                empenho[2] = (String) mdlListagemEmp.getCellAt(i, 2).getData();
                ids_empenhos.add(empenho);
            }
        }
        // The null arguments leave the other export inputs unused; only ids_empenhos is filled.
        ExportarEmpenho exportarEmpenho = new ExportarEmpenho(acesso, txtCaminho.getText(), null, orgao, id_exercicio, null, ids_empenhos);
        exportarEmpenho.exportarUnico();
        mdlListagemEmp.fireTableDataChanged();
        Util.mensagemInformacao("Arquivo gerado!");
    }

    private void iniciarListagemRPN() {
        // Builds a fresh model and JTable each time the type is chosen. The column order must
        // match the cell indexes written by preencherListagemRPN and read by the checks.
        mdlListagemRPN = new EddyTableModel();
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Exportar");
        c.setAlign(0);
        mdlListagemRPN.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Processo");
        c.setAlign(0);
        mdlListagemRPN.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Licitação");
        c.setAlign(4);
        mdlListagemRPN.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Modalidade");
        c.setAlign(2);
        mdlListagemRPN.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Cód. Licitação");
        c.setAlign(2);
        mdlListagemRPN.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Objeto");
        c.setAlign(2);
        mdlListagemRPN.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Dt. Homologação");
        c.setAlign(2);
        mdlListagemRPN.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("id_modalidade");
        c.setAlign(2);
        mdlListagemRPN.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("id_exercicio");
        c.setAlign(2);
        mdlListagemRPN.addColumn(c);

        tblListagem = new JTable();
        tblListagem.setModel(mdlListagemRPN);
        // One width per model column, nine in all. A column added without a width here makes the
        // loop below throw ArrayIndexOutOfBoundsException.
        int[] tamanhoColunas = {20, 70, 70, 120, 80, 200, 70, 10, 10};
        for (int i = 0; i < tblListagem.getColumnModel().getColumnCount(); i++) {
            tblListagem.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblListagem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
        //Customizar a coluna do checkbox
        tblListagem.getColumnModel().getColumn(0).setCellRenderer(tblListagem.getDefaultRenderer(Boolean.class));
        tblListagem.getColumnModel().getColumn(0).setCellEditor(tblListagem.getDefaultEditor(Boolean.class));

        //Esconder colunas sem necessidade de uso
        tblListagem.removeColumn(tblListagem.getColumnModel().getColumn(8));
        tblListagem.removeColumn(tblListagem.getColumnModel().getColumn(7));
    }

    private void iniciarListagemEmp() {//listgem porEmpenho

        mdlListagemEmp = new EddyTableModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Exportar");
        c.setAlign(SwingConstants.CENTER);
        mdlListagemEmp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Empenho");
        c.setAlign(SwingConstants.CENTER);
        mdlListagemEmp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Contrato");
        c.setAlign(SwingConstants.RIGHT);
        mdlListagemEmp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Processo");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemEmp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Fornecedor");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemEmp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Dt. Empenho");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemEmp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Objeto");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemEmp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Código de Ajuste");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemEmp.addColumn(c);

        tblListagem = new javax.swing.JTable();
        tblListagem.setModel(mdlListagemEmp);

        // Eight widths for the eight model columns; the loop below needs one per column.
        int tamanhoColunas[] = {20, 70, 70, 70, 120, 70, 200, 50};

        for (int i = 0; i < tblListagem.getColumnModel().getColumnCount(); i++) {
            tblListagem.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblListagem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        tblListagem.getColumnModel().getColumn(0).setCellRenderer(tblListagem.getDefaultRenderer(Boolean.class));
        tblListagem.getColumnModel().getColumn(0).setCellEditor(tblListagem.getDefaultEditor(Boolean.class
        ));

    }

    private void iniciarListagemAjuste() {

        // A null Contrato (column 2) is how the generator, the pending checks and btnVerificar
        // tell contract-less empenhos apart.
        mdlListagemAjuste = new EddyTableModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Exportar");
        c.setAlign(SwingConstants.CENTER);
        mdlListagemAjuste.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Empenho");
        c.setAlign(SwingConstants.CENTER);
        mdlListagemAjuste.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Contrato");
        c.setAlign(SwingConstants.RIGHT);
        mdlListagemAjuste.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Processo");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemAjuste.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Fornecedor");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemAjuste.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Dt de Ass. Cont.");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemAjuste.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Dt. Empenho");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemAjuste.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Objeto");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemAjuste.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Código de Ajuste");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemAjuste.addColumn(c);

        tblListagem = new javax.swing.JTable();
        tblListagem.setModel(mdlListagemAjuste);

        // Nine widths for the nine model columns; the loop below needs one per column.
        int tamanhoColunas[] = {20, 70, 70, 70, 120, 50, 70, 200, 50};

        for (int i = 0; i < tblListagem.getColumnModel().getColumnCount(); i++) {
            tblListagem.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblListagem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        tblListagem.getColumnModel().getColumn(0).setCellRenderer(tblListagem.getDefaultRenderer(Boolean.class));
        tblListagem.getColumnModel().getColumn(0).setCellEditor(tblListagem.getDefaultEditor(Boolean.class
        ));

    }

    private void iniciarListagemRPNCD() {

        // Columns 8 to 12 are hidden from the view but carry the process key and id_compra used by
        // the checks and by btnVerificar.
        mdlListagemRPNCD = new EddyTableModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Exportar");
        c.setAlign(SwingConstants.CENTER);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Empenho");
        c.setAlign(SwingConstants.CENTER);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Dt. Empenho");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Processo");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Modalidade");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Fornecedor");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Objeto");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Código da Licitação");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("id_processo");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("id_modalidade");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("id_exercicio");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("id_orgao");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("id_compra");
        c.setAlign(SwingConstants.LEFT);
        mdlListagemRPNCD.addColumn(c);

        tblListagem = new javax.swing.JTable();
        tblListagem.setModel(mdlListagemRPNCD);

        // Thirteen widths, one per model column, including the five columns hidden below.
        int tamanhoColunas[] = {20, 70, 70, 70, 120, 120, 120, 50, 10, 10, 10, 10, 10};

        for (int i = 0; i < tblListagem.getColumnModel().getColumnCount(); i++) {
            tblListagem.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblListagem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        tblListagem.getColumnModel().getColumn(0).setCellRenderer(tblListagem.getDefaultRenderer(Boolean.class));
        tblListagem.getColumnModel().getColumn(0).setCellEditor(tblListagem.getDefaultEditor(Boolean.class
        ));
        //esconde colunas
        tblListagem.removeColumn(tblListagem.getColumnModel().getColumn(12));
        tblListagem.removeColumn(tblListagem.getColumnModel().getColumn(11));
        tblListagem.removeColumn(tblListagem.getColumnModel().getColumn(10));
        tblListagem.removeColumn(tblListagem.getColumnModel().getColumn(9));
        tblListagem.removeColumn(tblListagem.getColumnModel().getColumn(8));

    }

    private void fechar() {
        // The transaction is closed before the panel is detached. getParent() must be non-null, so
        // the panel has to be inside a container when this runs. The callback is optional.
        finalizarTransacao();
        getParent().remove(this);
        if (callback != null) {
            callback.acao();
        }
    }

    private void preencherListagemRPN(boolean combo, String where) {
        mdlListagemRPN.clearRows();
        // Lists the órgão's processes outside modalities 5 and 6, which the direct-contracting
        // listing covers, and whose participante is not 'S'. A null participante also fails <> in
        // SQL, so those processes are left out. combo true restricts the list to the dialog's
        // exercise. The where string is appended as is, so it must be empty or start with " AND".
        String sql = "select p.processo,p.id_processo,p.CODIGO_SYRIRIA,p.objeto,m.nome,p.dt_homologacao,p.id_exercicio,p.id_modalidade from licitacao_processo  p\n"
                + "inner join licitacao_modalidade m on m.id_modalidade = p.id_modalidade\n"
                + "where p.id_modalidade not in (5,6) and p.participante <> 'S'"
                + (combo ? " and id_exercicio = " + this.id_exercicio : "")
                + " and id_orgao = " + Util.quotarStr(this.orgao) + where;
        try {
            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                EddyTableModel.Row r = mdlListagemRPN.addRow();
                r.setCellData(0, false);
                r.setCellData(1, rs.getString(1));//processo
                r.setCellData(2, rs.getString(2));//id processo     
                r.setCellData(3, rs.getString(5));//modalidade     
                r.setCellData(4, rs.getString(3));//codigo syriria  
                r.setCellData(5, rs.getString(4));//objeto  
                r.setCellData(6, Util.parseSqlToBrDate(rs.getDate(6)));//data homologacao   
                r.setCellData(7, rs.getString(7));//exercicio   
                r.setCellData(8, rs.getString(8));//id modalidade   
                r.getCell(0).setEditable(true);
            }
            // Closes the statement behind the result set once all rows are read.
            rs.getStatement().close();
        } catch (SQLException ex) {
            // The failing query is echoed to standard output before the error dialog.
            System.out.println(sql);
            Util.erro("Falha ao preencher listagem.", ex);
        }
        mdlListagemRPN.fireTableDataChanged();
    }

    private boolean usarEmailLicitacao() {
        // Returns true only when the first non-null UTILIZAR_EMAIL_LICITACAO among the rows for
        // the exercise is "S". No row, only nulls or an SQLException give false.
        try {
            String sql = "SELECT UTILIZAR_EMAIL_LICITACAO FROM COMPRA_PARAMETRO WHERE ID_EXERCICIO = " + this.id_exercicio;
            ResultSet qry = transacao.createEddyStatement().executeQuery(sql);
            while (qry.next()) {
                if (null != qry.getString(1)) {
                    return qry.getString(1).equals("S");
                }
            }

        } catch (SQLException ex) {
            Util.erro("Erro a pesquisar parâmetro", ex);
        }
        return false;
    }

    private void preencherListagemRPNCD(boolean combo, String where) {
        mdlListagemRPNCD.clearRows();
        // Only empenhos of modalities 5 and 6 that have a purchase are listed. licitacao_processo
        // is left-joined by process text, so the process columns are null when nothing matches.
        // The where string must be empty or start with " AND".
        String sql = "select DISTINCT CONCAT(e.id_empenho, '/' , e.id_exercicio),e.[data],e.id_processo,lm.nome,f.nome,lp.objeto,lp.CODIGO_SYRIRIA,e.id_empenho,e.id_exercicio,e.valor,lp.id_processo,lp.id_modalidade,lp.id_exercicio,lp.id_orgao,e.id_compra\n"
                + "from contabil_empenho e\n"
                + "inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and f.id_orgao = e.id_orgao\n"
                + "inner join licitacao_modalidade lm on lm.id_modalidade = e.id_modalidade\n"
                + "left join licitacao_processo lp on lp.processo = e.id_processo\n"
                + "inner join compra c on c.id_compra = e.id_compra and c.id_exercicio = e.id_exercicio \n"
                + "where e.tipo_despesa = 'EMO'\n"
                + (combo ? " and e.id_exercicio = " + this.id_exercicio : "")
                + "\n and E.id_orgao = " + Util.quotarStr(this.orgao)
                + "\n and e.id_modalidade in (5,6)\n and c.id_compra is not null\n" + where
                + " order by e.id_empenho,e.id_exercicio";

        // With no compra_parametro row for the exercise and órgão, or a failing query, vlUfesp
        // stays 0. The threshold is then 0, so every empenho with a non-negative value is listed.
        double vlUfesp = 0;
        String sql_ufesp = "select valor_ufesp from compra_parametro where id_exercicio = " + id_exercicio + " and id_orgao = " + Util.quotarStr(orgao) + "\n";
        try {
            ResultSet rs_ufesp = transacao.createEddyStatement().executeQuery(sql_ufesp);
            if (rs_ufesp.next()) {
                vlUfesp = rs_ufesp.getDouble(1);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
        }

        // valor minimo: 250 UFESPs
        vlUfesp = vlUfesp * 250;
        try {
            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                // Column 10 is e.valor. Example: valor_ufesp 30.00 gives a floor of 7500.00. An
                // empenho of 7499.99 is skipped and one of 7500.00 is listed.
                if (rs.getDouble(10) >= vlUfesp) {
                    EddyTableModel.Row r = mdlListagemRPNCD.addRow();
                    r.setCellData(0, false);
                    r.setCellData(1, rs.getString(1));//empenho
                    r.setCellData(2, Util.parseSqlToBrDate(rs.getDate(2)));//data
                    r.setCellData(3, rs.getString(3));//processo
                    r.setCellData(4, rs.getString(4));//modalidade
                    r.setCellData(5, rs.getString(5));//nome
                    r.setCellData(6, rs.getString(6));//objeto
                    r.setCellData(7, rs.getString(7));//codigo

                    //ids para exportação xml (colunas 8 a 12, ocultas)
                    r.setCellData(8, rs.getString(11));
                    r.setCellData(9, rs.getString(12));
                    r.setCellData(10, rs.getString(13));
                    r.setCellData(11, rs.getString(14));
                    r.setCellData(12, rs.getString(15));

                    r.getCell(0).setEditable(true);
                }

            }
            rs.getStatement().close();
        } catch (SQLException ex) {
            System.out.println(sql);
            Util.erro("Falha ao preencher listagem.", ex);
        }
        mdlListagemRPNCD.fireTableDataChanged();
    }

    private void preencherListagemAjuste(boolean combo, String where, boolean enviados) {
        mdlListagemAjuste.clearRows();
        // With enviados, this lists empenhos that have a codigo_ajuste or whose contract has any
        // empenho with one. Without it, it lists empenhos that have none and whose contract has
        // none. The empenhos of one contract therefore always appear in the same list: once one of
        // them has a code, all of them move to the sent list. Contract-less empenhos depend only
        // on their own code. Modalities 9, 10 and 11 are left out.
        String sql = "select DISTINCT CONCAT(e.id_empenho, '/' , e.id_exercicio),e.id_contrato,e.id_processo,f.nome,c.DT_ASSINATURA,e.[data],c.objeto,e.codigo_ajuste,e.id_empenho\n"
                + "from contabil_empenho e\n"
                + "inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and f.id_orgao = e.id_orgao\n"
                + "left join contabil_contrato c on c.id_contrato = e.id_contrato and c.id_orgao = e.id_orgao\n"
                + "where e.tipo_despesa = 'EMO'" + (combo ? " and e.id_exercicio = " + this.id_exercicio : "")
                + (enviados ? " and ((e.codigo_ajuste is not null and e.codigo_ajuste <> '') or "
                        + "(select count(id_empenho) from contabil_empenho where id_contrato = c.id_contrato and id_orgao = c.id_orgao and id_contrato is not null and (codigo_ajuste is not null and codigo_ajuste <> '') ) > 0) "
                        : "  and ((e.codigo_ajuste is null or e.codigo_ajuste = '') and (select count(id_empenho) from contabil_empenho where id_contrato = c.id_contrato  and id_orgao = c.id_orgao and id_contrato is not null and (codigo_ajuste is not null and codigo_ajuste <> '') ) = 0) ")
                + " and E.id_orgao = " + Util.quotarStr(this.orgao) + " and e.id_modalidade not in (9,10,11)"
                + where + " order by e.id_empenho";

        try {
            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                EddyTableModel.Row r = mdlListagemAjuste.addRow();
                r.setCellData(0, false);
                r.setCellData(1, rs.getString(1));
                r.setCellData(2, rs.getString(2));
                r.setCellData(3, rs.getString(3));
                r.setCellData(4, rs.getString(4));
                r.setCellData(5, Util.parseSqlToBrDate(rs.getDate(5)));
                r.setCellData(6, Util.parseSqlToBrDate(rs.getDate(6)));
                r.setCellData(7, rs.getString(7));
                r.setCellData(8, rs.getString(8));

                r.getCell(0).setEditable(true);
            }
            rs.getStatement().close();
        } catch (SQLException ex) {
            System.out.println(sql);
            Util.erro("Falha ao preencher listagem.", ex);
        }
        mdlListagemAjuste.fireTableDataChanged();
    }

    private void preencherListagemEmpenho(boolean combo, String where, boolean enviados) {
        mdlListagemEmp.clearRows();

        // The inner join on contabil_contrato keeps only empenhos that have a contract. enviados
        // picks ENVIADO_FASE_IV = 'S' or anything else, null included. The subquery also requires
        // some coded empenho whose contract id equals the first 8 characters of this contract's
        // id.
        String sql = "select DISTINCT CONCAT(e.id_empenho, '/' , e.id_exercicio),e.id_contrato,e.id_processo,f.nome,e.[data],c.objeto,e.codigo_ajuste,e.id_empenho,e.ENVIADO_FASE_IV\n"
                + "from contabil_empenho e\n"
                + "inner join fornecedor f on f.id_fornecedor = e.id_fornecedor and f.id_orgao = e.id_orgao\n"
                + "inner join contabil_contrato c on c.id_contrato = e.id_contrato and c.id_orgao = e.id_orgao\n"
                + "left join compra co on co.id_compra = e.id_compra and co.id_exercicio = e.id_exercicio and co.id_orgao = e.id_orgao\n"
                + "left join rcms r on r.id_rcms = co.id_rcms and r.id_exercicio = co.id_exercicio and r.id_orgao = co.id_orgao\n"
                + "where e.tipo_despesa = 'EMO'" + (combo ? " and e.id_exercicio = " + this.id_exercicio : "")
                + (enviados ? " AND E.ENVIADO_FASE_IV = 'S' " : " AND (E.ENVIADO_FASE_IV <> 'S' or E.ENVIADO_FASE_IV is null)")
                + " and E.id_orgao = " + Util.quotarStr(this.orgao)
                + " and e.id_modalidade not in (9,10,11)"
                + "and ((select count(id_empenho) from contabil_empenho where ID_CONTRATO  = SUBSTRING(c.ID_CONTRATO,1,8) and id_orgao = c.id_orgao and id_contrato is not null and (codigo_ajuste is not null and codigo_ajuste <> '') ) > 0)"
                + where + " order by e.id_empenho";

        try {
            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);

            while (rs.next()) {
                EddyTableModel.Row r = mdlListagemEmp.addRow();
                r.setCellData(0, false);
                r.setCellData(1, rs.getString(1));
                r.setCellData(2, rs.getString(2));
                r.setCellData(3, rs.getString(3));
                r.setCellData(4, rs.getString(4));
                r.setCellData(5, Util.parseSqlToBrDate(rs.getDate(5)));
                r.setCellData(6, rs.getString(6));
                r.setCellData(7, rs.getString(7));
                // Only the sent list can hold ENVIADO_FASE_IV 'S', so only that list shows red
                // rows.
                if ("S".equals(rs.getString(9))) {
                    r.setRowForeground(Color.RED);//alterar cor
                }
                r.getCell(0).setEditable(true);
            }
            rs.getStatement().close();
        } catch (SQLException ex) {
            System.out.println(sql);
            Util.erro("Falha ao preencher listagem.", ex);
        }
        mdlListagemEmp.fireTableDataChanged();
    }

    private void finalizarTransacao() {
        // A failure to close is only printed.
        try {
            transacao.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // This is a fallback for a panel collected without fechar having run. After fechar it runs
        // the close a second time.
        finalizarTransacao();
        super.finalize();
    }

    private void initComponents() {

        pnlTopo1 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JSeparator();
        pnlCentro = new javax.swing.JPanel();
        txtFiltrar = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        scrListagem = new javax.swing.JScrollPane();
        btnFiltrar = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        lblCaminho = new javax.swing.JLabel();
        txtCaminho = new javax.swing.JTextField();
        btnProcurar = new javax.swing.JButton();
        btnImportar = new javax.swing.JButton();
        scrFiltro = new javax.swing.JScrollPane();
        btnVerificar = new javax.swing.JButton();
        btnMostrarPendentes = new javax.swing.JButton();
        btnMostrarCompletos = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        pnlTopo1.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo1.setPreferredSize(new java.awt.Dimension(100, 23));

        jLabel9.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(0, 102, 0));
        jLabel9.setText("Controle Fase IV");

        jSeparator7.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator7.setForeground(new java.awt.Color(0, 102, 0));

        org.jdesktop.layout.GroupLayout pnlTopo1Layout = new org.jdesktop.layout.GroupLayout(pnlTopo1);
        pnlTopo1.setLayout(pnlTopo1Layout);
        pnlTopo1Layout.setHorizontalGroup(
            pnlTopo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 914, Short.MAX_VALUE)
            .add(pnlTopo1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel9)
                .addContainerGap(813, Short.MAX_VALUE))
        );
        pnlTopo1Layout.setVerticalGroup(
            pnlTopo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlTopo1Layout.createSequentialGroup()
                .add(jLabel9)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo1, java.awt.BorderLayout.NORTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));

        txtFiltrar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // The item order fixes the indexes 1 to 4 that every handler in this class tests with
        // getSelectedIndex(). Inserting or reordering an item changes which listing, generator,
        // filter menu and check each branch runs. Index 0 is the placeholder.
        txtFiltrar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Selecione o tipo de arquivo...", "Registro Preço Não", "Ajuste", "Registro Preço Não Cont. Dir.", "Empenhos" }));
        txtFiltrar.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtFiltrarItemStateChanged(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel6.setText("Tipo:");

        btnFiltrar.setBackground(new java.awt.Color(204, 204, 204));
        btnFiltrar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnFiltrar.setMnemonic('F');
        btnFiltrar.setText("Filtrar");
        btnFiltrar.setMaximumSize(new java.awt.Dimension(90, 25));
        btnFiltrar.setMinimumSize(new java.awt.Dimension(90, 25));
        btnFiltrar.setPreferredSize(new java.awt.Dimension(110, 25));
        btnFiltrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFiltrarActionPerformed(evt);
            }
        });

        btnFechar.setBackground(new java.awt.Color(204, 204, 204));
        btnFechar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnFechar.setMnemonic('F');
        btnFechar.setText("Fechar");
        btnFechar.setMaximumSize(new java.awt.Dimension(90, 25));
        btnFechar.setMinimumSize(new java.awt.Dimension(90, 25));
        btnFechar.setPreferredSize(new java.awt.Dimension(110, 25));
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        lblCaminho.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblCaminho.setText("Informe Caminho e Nome do arquivo:");

        txtCaminho.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N

        btnProcurar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnProcurar.setText("Navegar");
        btnProcurar.setMaximumSize(new java.awt.Dimension(59, 24));
        btnProcurar.setMinimumSize(new java.awt.Dimension(59, 24));
        btnProcurar.setPreferredSize(new java.awt.Dimension(59, 24));
        btnProcurar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcurarActionPerformed(evt);
            }
        });

        btnImportar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnImportar.setText("Exportar");
        btnImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportarActionPerformed(evt);
            }
        });

        scrFiltro.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrFiltro.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        btnVerificar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnVerificar.setText("Verificar Informações");
        btnVerificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVerificarActionPerformed(evt);
            }
        });

        btnMostrarPendentes.setBackground(new java.awt.Color(204, 204, 204));
        btnMostrarPendentes.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnMostrarPendentes.setMnemonic('F');
        btnMostrarPendentes.setText("Mostrar somente pendentes");
        btnMostrarPendentes.setMaximumSize(new java.awt.Dimension(90, 25));
        btnMostrarPendentes.setMinimumSize(new java.awt.Dimension(90, 25));
        btnMostrarPendentes.setPreferredSize(new java.awt.Dimension(110, 25));
        btnMostrarPendentes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMostrarPendentesActionPerformed(evt);
            }
        });

        btnMostrarCompletos.setBackground(new java.awt.Color(204, 204, 204));
        btnMostrarCompletos.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnMostrarCompletos.setMnemonic('F');
        btnMostrarCompletos.setText("Mostrar somente completos");
        btnMostrarCompletos.setMaximumSize(new java.awt.Dimension(90, 25));
        btnMostrarCompletos.setMinimumSize(new java.awt.Dimension(90, 25));
        btnMostrarCompletos.setPreferredSize(new java.awt.Dimension(110, 25));
        btnMostrarCompletos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMostrarCompletosActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(btnMostrarCompletos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 224, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnFechar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(jLabel6)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, btnFiltrar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, txtFiltrar, 0, 224, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, scrFiltro)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, btnMostrarPendentes, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(lblCaminho)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCaminho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 250, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(btnProcurar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 67, Short.MAX_VALUE)
                                        .add(btnVerificar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnImportar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 97, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(scrListagem))))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblCaminho)
                    .add(jLabel6))
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCaminho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtFiltrar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnImportar)
                    .add(btnProcurar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnVerificar))
                .add(8, 8, 8)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(scrFiltro, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 457, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnFiltrar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnMostrarPendentes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnMostrarCompletos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 5, Short.MAX_VALUE))
                    .add(scrListagem))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnFechar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        add(pnlCentro, java.awt.BorderLayout.CENTER);
    }

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {
        // Same path as the F12 hotkey.
        eventoF12();
    }

    private void btnFiltrarActionPerformed(java.awt.event.ActionEvent evt) {

        // Each branch refills its listing with combo false, so the exercise restriction comes only
        // from the menu's rbExercicio. Without it, all exercises are listed.
        if (txtFiltrar.getSelectedIndex() == 1) {

            String where = "";

            if (mnuRPN.rbData.isSelected()) {
                // Both dates must be filled, with the mask removed, for the date clause to apply;
                // a single date is ignored. For this type a process matches when either its
                // homologation date or its cancellation date falls in the range.
                if (!Util.desmascarar(mnuRPN.txtDataVcto1.getMask(), mnuRPN.txtDataVcto1.getText()).trim().isEmpty() && !Util.desmascarar(mnuRPN.txtDataVcto2.getMask(), mnuRPN.txtDataVcto2.getText()).trim().isEmpty()) {
                    where += " AND (P.DT_HOMOLOGACAO BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuRPN.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuRPN.txtDataVcto2.getText())) + " OR  P.dt_cancela BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuRPN.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuRPN.txtDataVcto2.getText())) + " ) ";
                }
            }

            if (mnuRPN.rbExercicio.isSelected()) {
                where += " AND P.ID_EXERCICIO = " + mnuRPN.spiAno1.getValue();
            }

            // Index 0 of the modality combo means no modality filter. The selected Valor must hold
            // an Integer.
            if (mnuRPN.txtModalidadeTipo.getSelectedIndex() > 0) {
                int id_modalidade = 0;
                id_modalidade = (Integer) ((Valor) mnuRPN.txtModalidadeTipo.getSelectedItem()).getValor();
                if (id_modalidade > 0) {
                    where += " AND P.ID_MODALIDADE = " + id_modalidade;
                }

            }

            // The emptiness test uses the unmasked text, but the comparison uses the text as
            // typed.
            if (!Util.desmascarar(mnuRPN.txtNumero20.getMask(), mnuRPN.txtNumero20.getText()).trim().isEmpty()) {
                where += " AND P.PROCESSO = " + Util.quotarStr(mnuRPN.txtNumero20.getText());
            }

            preencherListagemRPN(false, where);
        }

        if (txtFiltrar.getSelectedIndex() == 2) {

            String where = "";

            if (mnuAjuste.rbData.isSelected()) {
                if (!Util.desmascarar(mnuAjuste.txtDataVcto1.getMask(), mnuAjuste.txtDataVcto1.getText()).trim().isEmpty() && !Util.desmascarar(mnuAjuste.txtDataVcto2.getMask(), mnuAjuste.txtDataVcto2.getText()).trim().isEmpty()) {

                    where += " AND (E.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuAjuste.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuAjuste.txtDataVcto2.getText())) + " ) ";
                }
            }

            if (mnuAjuste.rbExercicio.isSelected()) {
                where += " AND E.ID_EXERCICIO = " + mnuAjuste.spiAno1.getValue();
            }

            if (mnuAjuste.txtModalidadeTipo.getSelectedIndex() > 0) {
                int id_modalidade = 0;
                id_modalidade = (Integer) ((Valor) mnuAjuste.txtModalidadeTipo.getSelectedItem()).getValor();
                if (id_modalidade > 0) {
                    where += " AND E.ID_MODALIDADE = " + id_modalidade;
                }
            }

            if (!Util.desmascarar(mnuAjuste.txtNumero20.getMask(), mnuAjuste.txtNumero20.getText()).trim().isEmpty()) {
                where += " AND E.id_processo = " + Util.quotarStr(mnuAjuste.txtNumero20.getText());
            }

            if (!Util.desmascarar(mnuAjuste.txtContrato.getMask(), mnuAjuste.txtContrato.getText()).trim().isEmpty()) {
                where += " AND E.id_contrato = " + Util.quotarStr(Util.desmascarar(mnuAjuste.txtContrato.getMask(), mnuAjuste.txtContrato.getText()).trim());
            }

            if (!Util.desmascarar(mnuAjuste.txtEmpenho.getMask(), mnuAjuste.txtEmpenho.getText()).trim().isEmpty()) {
                where += " AND E.ID_EMPENHO = " + Util.quotarStr(Util.desmascarar(mnuAjuste.txtEmpenho.getMask(), mnuAjuste.txtEmpenho.getText()).trim());
            }

            if (!Util.desmascarar(mnuAjuste.txtFornecedor.getMask(), mnuAjuste.txtFornecedor.getText()).trim().isEmpty()) {
                // single quotes are doubled so the name cannot break out of the SQL literal
                where += " AND F.NOME LIKE '%" + Util.desmascarar(mnuAjuste.txtFornecedor.getMask(), mnuAjuste.txtFornecedor.getText()).trim().replace("'", "''") + "%'";
            }

            preencherListagemAjuste(false, where, mnuAjuste.chkEnviados.isSelected());
        }

        if (txtFiltrar.getSelectedIndex() == 3) {

            String where = "";

            if (mnuRPNCD.rbData.isSelected()) {
                if (!Util.desmascarar(mnuRPNCD.txtDataVcto1.getMask(), mnuRPNCD.txtDataVcto1.getText()).trim().isEmpty() && !Util.desmascarar(mnuRPNCD.txtDataVcto2.getMask(), mnuRPNCD.txtDataVcto2.getText()).trim().isEmpty()) {

                    where += " AND (E.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuRPNCD.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuRPNCD.txtDataVcto2.getText())) + " ) ";
                }
            }

            if (mnuRPNCD.rbExercicio.isSelected()) {
                where += " AND E.ID_EXERCICIO = " + mnuRPNCD.spiAno1.getValue();
            }

            if (mnuRPNCD.txtModalidadeTipo.getSelectedIndex() > 0) {
                int id_modalidade = 0;
                id_modalidade = (Integer) ((Valor) mnuRPNCD.txtModalidadeTipo.getSelectedItem()).getValor();
                if (id_modalidade > 0) {
                    where += " AND E.ID_MODALIDADE = " + id_modalidade;
                }
            } else {
                // no modality chosen: restrict to modalities 5 and 6
                where += " AND E.ID_MODALIDADE in(5,6)";
            }

            if (!Util.desmascarar(mnuRPNCD.txtEmpenho.getMask(), mnuRPNCD.txtEmpenho.getText()).trim().isEmpty()) {
                where += " AND E.ID_EMPENHO = " + Util.quotarStr(Util.desmascarar(mnuRPNCD.txtEmpenho.getMask(), mnuRPNCD.txtEmpenho.getText()).trim());
            }

            preencherListagemRPNCD(false, where);
        }

        if (txtFiltrar.getSelectedIndex() == 4) {

            String where = "";

            if (mnuEmp.rbData.isSelected()) {
                if (!Util.desmascarar(mnuEmp.txtDataVcto1.getMask(), mnuEmp.txtDataVcto1.getText()).trim().isEmpty() && !Util.desmascarar(mnuEmp.txtDataVcto2.getMask(), mnuEmp.txtDataVcto2.getText()).trim().isEmpty()) {
                    where += " AND (E.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(mnuEmp.txtDataVcto1.getText())) + " AND "
                            + Util.quotarStr(Util.brToJavaDate(mnuEmp.txtDataVcto2.getText())) + " ) ";
                }
            }

            if (mnuEmp.rbExercicio.isSelected()) {
                where += " AND E.ID_EXERCICIO = " + mnuEmp.spiAno1.getValue();
            }

            if (!Util.desmascarar(mnuEmp.txtContrato.getMask(), mnuEmp.txtContrato.getText()).trim().isEmpty()) {
                where += " AND E.id_contrato = " + Util.quotarStr(Util.desmascarar(mnuEmp.txtContrato.getMask(), mnuEmp.txtContrato.getText()).trim());
            }

            if (!Util.desmascarar(mnuEmp.txtEmpenho.getMask(), mnuEmp.txtEmpenho.getText()).trim().isEmpty()) {
                where += " AND E.ID_EMPENHO = " + Util.quotarStr(Util.desmascarar(mnuEmp.txtEmpenho.getMask(), mnuEmp.txtEmpenho.getText()).trim());
            }
            
            // R is the rcms table left-joined in preencherListagemEmpenho. Empenhos without an
            // rcms row have a null COMPRA_DIRETA and are dropped by this clause.
            if(mnuEmp.chkCompraDireta.isSelected()) 
                where += " AND R.COMPRA_DIRETA = 'S' ";

            preencherListagemEmpenho(false, where, mnuEmp.chkEnviados.isSelected());

        }

        // Re-enables the buttons that the pending and complete views disable.
        btnMostrarCompletos.setEnabled(true);
        btnMostrarPendentes.setEnabled(true);
        btnImportar.setEnabled(true);
    }

   private void btnProcurarActionPerformed(java.awt.event.ActionEvent evt) {
        //METODO PARA CHAMAR O CAMINHO DO FILECHOOSER
        if (txtFiltrar.getSelectedIndex() > 0) {
            JFileChooser arquivo = new JFileChooser();

            if (arquivo.showSaveDialog(arquivo) == JFileChooser.APPROVE_OPTION) {
                //SETANDO O CAMINHO DA PASTA
                String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();
                // Any path that already contains ".xml" is kept as typed. For example, "saida"
                // becomes "saida.xml", while "a.xml.bak" is left alone.
                if (!cam.contains(".xml")) {
                    cam += ".xml";
                }
                txtCaminho.setText(cam);
            }
        } else {
            Util.mensagemAlerta("Selecione primeiramente o item");
        }
    }

    private void btnImportarActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtFiltrar.getSelectedIndex() == 1) {
            try {
                if (!"".equals(txtCaminho.getText())) {
                    gerarRegistroPrecoNao();
                } else {
                    Util.mensagemAlerta("Selecione um caminho!");
                }
            } catch (Exception ex) {
                // Any exception from a generator, including a parse failure on a single row, ends
                // up here as an alert and a log entry.
                Util.mensagemAlerta(ex.getMessage());
                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (txtFiltrar.getSelectedIndex() == 2) {
            try {
                if (!"".equals(txtCaminho.getText())) {
                    gerarAjuste();
                } else {
                    Util.mensagemAlerta("Selecione um caminho!");
                }
            } catch (Exception ex) {
                Util.mensagemAlerta(ex.getMessage());
                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
         if (txtFiltrar.getSelectedIndex() == 3) {
            try {
                if (!"".equals(txtCaminho.getText())) {
                    gerarRegistroPrecoNaoCD();
                } else {
                    Util.mensagemAlerta("Selecione um caminho!");
                }
            } catch (Exception ex) {
                Util.mensagemAlerta(ex.getMessage());
                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
            }
        }        

        if (txtFiltrar.getSelectedIndex() == 4) {
            try {
                if (!"".equals(txtCaminho.getText())) {
                    gerarEmpenho();
                } else {
                    Util.mensagemAlerta("Selecione um caminho!");
                }
            } catch (Exception ex) {
                Util.mensagemAlerta(ex.getMessage());
                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
            }
        }         

        // The path is cleared after every click, whether the export ran, failed or was refused for
        // an empty path. A path must be chosen again before the next export.
        txtCaminho.setText("");
    }

    private void txtFiltrarItemStateChanged(ItemEvent evt) {
        // 1 is ItemEvent.SELECTED. The DESELECTED event for the previous item is ignored, so each
        // choice rebuilds the listing once.
        if (evt.getStateChange() == 1) {
            evt.getItem();

            //CASO POR SELECIONAR A PRIMEIRA OPÇÃO
            if (txtFiltrar.getSelectedIndex() == 0) {
                // Index 0 empties both the listing and the filter area.
                scrListagem.getViewport().remove(tblListagem);
                scrFiltro.getViewport().removeAll();
            }
            if (txtFiltrar.getSelectedIndex() == 1) {
                // Each choice builds a new model, table and filter menu, so ticks and filter
                // inputs from a previous visit are lost. The menu field for a type is set only
                // here, and btnFiltrar reads only the menu matching the current index.
                iniciarListagemRPN();
                preencherListagemRPN(true, "");
                scrListagem.getViewport().removeAll();
                scrListagem.getViewport().add(tblListagem);
                this.mnuRPN = new ControleMnuRPN(acesso, id_exercicio);
                scrFiltro.getViewport().removeAll();
                scrFiltro.getViewport().add(mnuRPN);
                btnMostrarCompletos.setVisible(true);
                btnMostrarPendentes.setVisible(true);
                btnVerificar.setVisible(true);
            }
            if (txtFiltrar.getSelectedIndex() == 2) {
                iniciarListagemAjuste();
                preencherListagemAjuste(true, "", false);
                scrListagem.getViewport().removeAll();
                scrListagem.getViewport().add(tblListagem);
                this.mnuAjuste = new ControleMnuAjuste(acesso, id_exercicio);
                scrFiltro.getViewport().removeAll();
                scrFiltro.getViewport().add(mnuAjuste);
                btnMostrarCompletos.setVisible(true);
                btnMostrarPendentes.setVisible(true);
                btnVerificar.setVisible(true);
            }
            if (txtFiltrar.getSelectedIndex() == 3) {
                iniciarListagemRPNCD();
                preencherListagemRPNCD(true, "");
                scrListagem.getViewport().removeAll();
                scrListagem.getViewport().add(tblListagem);
                this.mnuRPNCD = new ControleMnuRPNCD(acesso, id_exercicio);
                scrFiltro.getViewport().removeAll();
                scrFiltro.getViewport().add(mnuRPNCD);
                btnMostrarCompletos.setVisible(true);
                btnMostrarPendentes.setVisible(true);                
                btnVerificar.setVisible(true);
            }

            if (txtFiltrar.getSelectedIndex() == 4) {
                iniciarListagemEmp();
                preencherListagemEmpenho(true, "", false);
                scrListagem.getViewport().removeAll();
                scrListagem.getViewport().add(tblListagem);
                this.mnuEmp = new ControleMnuEmpenho(acesso, id_exercicio);
                scrFiltro.getViewport().removeAll();
                scrFiltro.getViewport().add(mnuEmp);
                // The view and Verificar handlers have no branch for index 4, so their buttons are
                // hidden for this type.
                btnMostrarCompletos.setVisible(false);
                btnMostrarPendentes.setVisible(false);                
                btnVerificar.setVisible(false);
            }
        }
    }

    private void btnVerificarActionPerformed(java.awt.event.ActionEvent evt) {
        //CASO SELECIONOU REGISTRO DE PRECO
        if (txtFiltrar.getSelectedIndex() == 1) {
            // getSelectedRow() is a view index, and it is used directly as the model row. This
            // holds while the table has no row sorter, and none is set in this class.
            if (tblListagem.getSelectedRow() == -1) {
                Util.mensagemAlerta("Selecione um item!");
                return;
            }
            // The key is passed in this order: quoted id_processo, id_modalidade, exercise, quoted
            // órgão. The values come from model columns 2, 8 and 7.
            String[] chave = new String[4];
            chave[0] = Util.quotarStr((String) mdlListagemRPN.getCellAt(tblListagem.getSelectedRow(), 2).getData());
            chave[1] = (String) mdlListagemRPN.getCellAt(tblListagem.getSelectedRow(), 8).getData();
            chave[2] = (String) mdlListagemRPN.getCellAt(tblListagem.getSelectedRow(), 7).getData();
            //FILTRO PRA PEGAR O ORGAO
            chave[3] = Util.quotarStr(orgao);
            PrestacaoContaCad cad = new PrestacaoContaCad(acesso, chave, orgao, id_exercicio);
            JFrame dlg = new JFrame();
            dlg.setTitle("Alteração Prestação de Contas");
            dlg.setSize(730, 630);
            Dimension Dimensao = dlg.getToolkit().getScreenSize();
            int LarguraDialog = (int) (Dimensao.getWidth() - dlg.getSize().getWidth()) / 2;
            int AlturaDialog = (int) (Dimensao.getHeight() - dlg.getSize().getHeight()) / 2;
            dlg.setLocation(LarguraDialog, AlturaDialog);

            Callback callback_prestacao = new Callback() {
                //METODO PARA FECHAR O DIALOG
                @Override
                public void acao() {
                    dlg.dispose();
                }
            };

            cad.setCallback(callback_prestacao);
            dlg.setContentPane(cad);
            dlg.setVisible(true);
            dlg.setLocationRelativeTo(null);
        }
        //CASO SELECIONOU UM AJUSTE
        if (txtFiltrar.getSelectedIndex() == 2) {
            if (tblListagem.getSelectedRow() == -1) {
                Util.mensagemAlerta("Selecione um item!");
                return;
            }

            //CASO TENHA CONTRATO ABRE O CONTRATOCAD
            //CASO NAO, ABRE O AJUSTE
            if (mdlListagemAjuste.getCellAt(tblListagem.getSelectedRow(), 2).getData() != null) {

                String id_contrato = (String) mdlListagemAjuste.getCellAt(tblListagem.getSelectedRow(), 2).getData();                
                JFrame dlg = new JFrame();
                dlg.setTitle("Alteração de Contrato");
                dlg.setSize(1040, 630);
                Dimension Dimensao = dlg.getToolkit().getScreenSize();
                int LarguraDialog = (int) (Dimensao.getWidth() - dlg.getSize().getWidth()) / 2;
                int AlturaDialog = (int) (Dimensao.getHeight() - dlg.getSize().getHeight()) / 2;
                dlg.setLocation(LarguraDialog, AlturaDialog);

                Callback callback = new Callback() {
                    //METODO PARA FECHAR O DIALOG
                    @Override
                    public void acao() {
                        dlg.dispose();
                    }
                };

                // The contract editor works on this dialog's transaction and gets a savepoint
                // taken just before it opens. If the savepoint fails, sav is null and the editor
                // still opens.
                Savepoint sav = null;
                String[] chave;
                JPanel cad;

                chave = new String[2];
                chave[0] = Util.quotarStr(id_contrato);                
                chave[1] = Util.quotarStr(orgao);
                try {
                    sav = transacao.setSavepoint();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
             
                boolean somenteLeitura = false;
                ContratoCad pnl = new ContratoCad(acesso, chave, orgao, transacao, sav, false, usuario, id_exercicio, validarHomologa, somenteLeitura);
                pnl.setCallback(callback);

                pnl.setBtnIncluir(false);
                pnl.setSistemaLicitacao(true);
                pnl.setEmaisLicitacao(usarEmailLicitacao());
                pnl.mostraBotoesCadEmail();
                pnl.preencherEmail();

                cad = pnl;
                dlg.setContentPane(cad);
                dlg.setVisible(true);

            } else {
                AjusteEmpenhoCad cad;

                // The contract-less editor gets acesso.getEddyConexao() instead of this dialog's
                // transaction, along with the "id/exercicio" text of column 1.
                cad = new AjusteEmpenhoCad(acesso, acesso.getEddyConexao(), orgao, id_exercicio, (String) mdlListagemAjuste.getCellAt(tblListagem.getSelectedRow(), 1).getData());
                cad.setVisible(true);
                cad.setLocationRelativeTo(null); // colocar no centro da tela. 
                cad.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

            }
        }
        //PARTE PARA O CONTRATO CD REGISTRO DE PRECO
        if (txtFiltrar.getSelectedIndex() == 3) {
            if (tblListagem.getSelectedRow() == -1) {
                Util.mensagemAlerta("Selecione um item!");
                return;
            }
            //COM DADOS NAS COLUNAS 3 E 8 ABRE A PRESTACAO DE CONTAS, SENAO A COMPRA SYRIRIA
            if (mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 3).getData() != null && !((String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 3).getData()).isEmpty()
                    && mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 8).getData() != null) {

                String[] chave = new String[4];
                chave[0] = Util.quotarStr((String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 8).getData());
                chave[1] = (String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 9).getData();
                chave[2] = (String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 10).getData();
                //FILTRO PRA PEGAR O ORGAO
                chave[3] = Util.quotarStr(orgao);

                PrestacaoContaCad cad = new PrestacaoContaCad(acesso, chave, orgao, id_exercicio);
                JFrame dlg = new JFrame();
                dlg.setTitle("Alteração Prestação de Contas");
                dlg.setSize(730, 630);
                Dimension Dimensao = dlg.getToolkit().getScreenSize();
                int LarguraDialog = (int) (Dimensao.getWidth() - dlg.getSize().getWidth()) / 2;
                int AlturaDialog = (int) (Dimensao.getHeight() - dlg.getSize().getHeight()) / 2;
                dlg.setLocation(LarguraDialog, AlturaDialog);

                Callback callback_prestacao = new Callback() {
                    //METODO PARA FECHAR O DIALOG
                    @Override
                    public void acao() {
                        dlg.dispose();
                    }
                };

                cad.setCallback(callback_prestacao);
                dlg.setContentPane(cad);
                dlg.setVisible(true);
                dlg.setLocationRelativeTo(null);
            } else {
                String[] chave = new String[3];
                // The key is id_compra as stored, the exercise parsed from column 1 and the quoted
                // órgão. The exercise is also passed separately as an int.
                chave[0] = (String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 12).getData();
                chave[1] = ((String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 1).getData()).split("/")[1];
                chave[2] = Util.quotarStr(orgao);

                CompraSyriria cad = new CompraSyriria(acesso, acesso.getEddyConexao(), chave,orgao, Integer.parseInt(((String)mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 1).getData()).split("/")[1]), null, usuario, true);
                JFrame dlg = new JFrame();
                dlg.setTitle("Compra Syriria");
                dlg.setSize(1400, 800);
                Dimension Dimensao = dlg.getToolkit().getScreenSize();
                int LarguraDialog = (int) (Dimensao.getWidth() - dlg.getSize().getWidth()) / 2;
                int AlturaDialog = (int) (Dimensao.getHeight() - dlg.getSize().getHeight()) / 2;
                dlg.setLocation(LarguraDialog, AlturaDialog);

                Callback callback_compra = new Callback() {
                    //METODO PARA FECHAR O DIALOG
                    @Override
                    public void acao() {
                        dlg.dispose();
                    }
                };

                cad.setCallback(callback_compra);
                dlg.setContentPane(cad);
                dlg.setVisible(true);
                dlg.setLocationRelativeTo(null);
            }
        }
    }   

    private void btnMostrarPendentesActionPerformed(java.awt.event.ActionEvent evt) {
        // Keeps only the rows that have pendencies. Export and both view buttons are disabled here
        // and stay so until the next Filtrar, so a filled list can be narrowed only once.
        // Cancelling the 500-row question re-enables them.
        this.btnImportar.setEnabled(false);
        this.btnMostrarCompletos.setEnabled(false);
        this.btnMostrarPendentes.setEnabled(false);
        if (txtFiltrar.getSelectedIndex() == 1) {
            int qtd = this.mdlListagemRPN.getRowCount();
            // Each row costs at least fifteen queries here, so 500 rows mean at least 7,500 round
            // trips to the database.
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
                // Red marks only pendencies found in LICITACAO_PROCESSO. Rows pending only for
                // other tables are kept but keep their normal color.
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
            // As in the process listing, the index advances only past a kept, pending row.
            // Removing a complete row lets the next one slide into the same index, and qtd is
            // lowered to match.
            for (int Linha_Atual = 0; Linha_Atual < qtd; ) {
                boolean pendente = false;
                String id_empenho = ((String)mdlListagemAjuste.getCellAt(Linha_Atual, 1).getData()).split("/")[0];
                String exercicio = ((String)mdlListagemAjuste.getCellAt(Linha_Atual, 1).getData()).split("/")[1];
                String id_orgao = Util.quotarStr(this.orgao);
                // true when the row has no contract. It selects the same two paths as gerarAjuste.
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
                // Kept rows advance the index. A complete row is removed and the next one takes
                // its place.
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
            // Same removal loop as the other types: the index advances only past kept rows.
            for (int Linha_Atual = 0; Linha_Atual < qtd; ) {
                boolean pendencia_processo = false;
                boolean pendente = false;
                // A process in column 3 and a process key in column 8 select the process checks.
                // Otherwise only the purchase code is checked, further down.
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
                            // The ratification fields set pendente but not pendencia_processo. A
                            // row pending only for them is kept but not painted red.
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

    /**
     * Ação para o botão mostrar completos: para cada linha da listagem
     * selecionada consulta os registros relacionados e remove as linhas
     * que têm pendências.
     * @param evt evento do botão
     */
    private void btnMostrarCompletosActionPerformed(ActionEvent evt) {
        // Only the two view buttons are disabled here; export stays enabled. Both stay off until
        // the next Filtrar unless the 500-row question is cancelled.
        btnMostrarPendentes.setEnabled(false);
        btnMostrarCompletos.setEnabled(false);

        if (txtFiltrar.getSelectedIndex() == 1) {

            int qtd = mdlListagemRPN.getRowCount();

            // Each row runs at least fifteen queries, so large lists get a confirmation first.
            if (qtd > 500) {
                if (!Util.confirmado("A listagem para verificação de pendência está com mais de 500 Registros e pode causar lentidão. Continuar?")) {
                    btnMostrarCompletos.setEnabled(true);
                    btnMostrarPendentes.setEnabled(true);
                    return;
                }
            }

            // Complete rows are kept and pending rows removed, the opposite of
            // btnMostrarPendentes. Rows are not colored here.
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

                                if (rs1.getString("ADEQUACAO") == null || rs1.getString("ADEQUACAO").equals("")) {

                                    pendente = true;

                                }
                                if (rs1.getString("ESTIMATIVA") == null || rs1.getString("ESTIMATIVA").equals("")) {

                                    pendente = true;

                                }
                            }
                            if (rs1.getString("ESPECIE_DESPESA").equals("Art. 17")) {

                                if (rs1.getString("META") == null || rs1.getString("META").equals("")) {

                                    pendente = true;

                                }
                                if (rs1.getString("MEDIDA") == null || rs1.getString("MEDIDA").equals("")) {

                                    pendente = true;

                                }
                                if (rs1.getString("PREVISAO") == null || rs1.getString("PREVISAO").equals("")) {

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

                // Removing a row shifts the next row into index i, so i is decremented and the
                // loop's i++ returns to the same index. qtd shrinks so the bound keeps matching
                // the row count. Example: with rows A, B, C and A pending, A is removed at 0, i
                // goes to -1 and then 0, and B is checked next at index 0.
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

                // Same removal step as for processes. i and qtd drop together, so the row that
                // shifts into index i is checked next.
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

                // Same split as in gerarRegistroPrecoNaoCD, tested the other way round: without a
                // process, only the COMPRA_SYRIRIA code decides.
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

                                    if (rs1.getString("ADEQUACAO") == null || rs1.getString("ADEQUACAO").equals("")) {

                                        pendente = true;

                                    }
                                    if (rs1.getString("ESTIMATIVA") == null || rs1.getString("ESTIMATIVA").equals("")) {

                                        pendente = true;

                                    }
                                }
                                if (rs1.getString("ESPECIE_DESPESA").equals("Art. 17")) {

                                    if (rs1.getString("META") == null || rs1.getString("META").equals("")) {

                                        pendente = true;

                                    }
                                    if (rs1.getString("MEDIDA") == null || rs1.getString("MEDIDA").equals("")) {

                                        pendente = true;

                                    }
                                    if (rs1.getString("PREVISAO") == null || rs1.getString("PREVISAO").equals("")) {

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

                    // Only modality 6 gets the credentialing check. Its rules are the same as in
                    // gerarRegistroPrecoNaoCD.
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
                                        // rs1 is reassigned to the edital result. The
                                        // credentialing row is not read again after this point.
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

                // A pending row is removed, and i steps back so the row that moved into its index
                // is checked next.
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
