package syriria.xml;

import syriria.ajuste.xml.ExportarAjuste;
import syriria.empenho.xml.ExportarEmpenho;

import componente.Acesso;
import componente.EddyConnection;
import componente.HotkeyPanel;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DlgControleFaseIV extends HotkeyPanel {

    private boolean utilizarPregaoPresencial;
    private String orgao;
    private int id_exercicio;
    private EddyTableModel mdlListagemEmp;
    private EddyTableModel mdlListagemAjuste;
    private Acesso acesso;
    private EddyConnection transacao;
    private JTextField txtCaminho;
    private ControleMnuAjuste mnuAjuste;

    private void gerarAjuste() throws Exception {
        int qtd = mdlListagemAjuste.getRowCount();
        List<String> empenhos_pendentes = new ArrayList<>();
        List<String> empenhos_gerar = new ArrayList<>();
        List<String> ids_contratos = new ArrayList<>();
        List<String[]> ids_empenhos = new ArrayList<>();
        for (int i = 0; i < qtd; i++) {
            boolean pendente = false;
            String id_empenho = ((String) mdlListagemAjuste.getCellAt(i, 1).getData()).split("/")[0];
            String exercicio = ((String) mdlListagemAjuste.getCellAt(i, 1).getData()).split("/")[1];
            String id_orgao = Util.quotarStr(orgao);
            String empenho = (String) mdlListagemAjuste.getCellAt(i, 1).getData();
            boolean exportar = (Boolean) mdlListagemAjuste.getCellAt(i, 0).getData();
            if (exportar) {
                mdlListagemAjuste.setValueAt(false, i, 0);
                //Validar empenho
                if (mdlListagemAjuste.getCellAt(i, 2).getData() == null) {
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
        if (mnuAjuste.chkEnviados.isSelected() && Util.confirmado("Deseja substituir os códigos de ajustes?")) {
            substituir = true;
        }
        ExportarAjuste exportarAjuste = new ExportarAjuste(acesso, txtCaminho.getText(), ids_contratos, ids_empenhos, orgao, id_exercicio, substituir, utilizarPregaoPresencial);
        exportarAjuste.exportarUnico();
        mdlListagemAjuste.fireTableDataChanged();
        Util.mensagemInformacao("Arquivo gerado!");
    }

    private void gerarEmpenho() throws Exception {
        int qtd = mdlListagemEmp.getRowCount();
        List<String[]> ids_empenhos = new ArrayList<>();
        for (int i = 0; i < qtd; i++) {
            boolean pendente = false;
            boolean exportar = (Boolean) mdlListagemEmp.getCellAt(i, 0).getData();
            if (exportar) {
                mdlListagemEmp.setValueAt(false, i, 0);
                String[] empenho = new String[3];
                empenho[0] = ((String) mdlListagemEmp.getCellAt(i, 1).getData()).split("/")[0];
                empenho[1] = ((String) mdlListagemEmp.getCellAt(i, 1).getData()).split("/")[1];
                empenho[2] = (String) mdlListagemEmp.getCellAt(i, 2).getData();
                ids_empenhos.add(empenho);
            }
        }
        ExportarEmpenho exportarEmpenho = new ExportarEmpenho(acesso, txtCaminho.getText(), null, orgao, id_exercicio, null, ids_empenhos);
        exportarEmpenho.exportarUnico();
        mdlListagemEmp.fireTableDataChanged();
        Util.mensagemInformacao("Arquivo gerado!");
    }

    private EddyTableModel mdlListagemRPN;


    private void iniciarListagemRPN() {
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



    private JTable tblListagem;

}
