package syriria.xml;
import syriria.rpncontratacaodireta.xml.ExportarRPNContratacaoDireta;

import componente.Acesso;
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
import javax.swing.JTextField;

public class DlgControleFaseIV extends HotkeyPanel {

    private EddyTableModel mdlListagemRPNCD;
    private EddyConnection transacao;
    private Acesso acesso;
    private String orgao;
    private int id_exercicio;
    private JTextField txtCaminho;

    private void gerarRegistroPrecoNaoCD() throws Exception {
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
                if (mdlListagemRPNCD.getCellAt(i, 3).getData() != null
                        && !((String) mdlListagemRPNCD.getCellAt(i, 3).getData()).trim().isEmpty()
                        && mdlListagemRPNCD.getCellAt(i, 8).getData() != null) {
                    String id_processo = Util.quotarStr((String) mdlListagemRPNCD.getCellAt(i, 8).getData());
                    int id_modalidade = Integer.parseInt((String) mdlListagemRPNCD.getCellAt(i, 9).getData());
                    int exercicio = Integer.parseInt((String) mdlListagemRPNCD.getCellAt(i, 10).getData());
                    String id_orgao = Util.quotarStr(orgao);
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

        ExportarRPNContratacaoDireta exportarRegistroPrecoNaoCD = new ExportarRPNContratacaoDireta(acesso, txtCaminho.getText(), codigos_gerar, orgao, this.id_exercicio);
        exportarRegistroPrecoNaoCD.exportarUnico();
        mdlListagemRPNCD.fireTableDataChanged();
        Util.mensagemInformacao("Arquivo gerado!");
    }

}
