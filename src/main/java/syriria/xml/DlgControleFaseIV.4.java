package syriria.xml;
import componente.Callback;
import componente.EddyConnection;
import componente.HotkeyPanel;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class DlgControleFaseIV extends HotkeyPanel {

    private String orgao;
    private int id_exercicio;
    private Callback callback;
    private EddyTableModel mdlListagemRPN;
    private EddyTableModel mdlListagemEmp;
    private EddyTableModel mdlListagemAjuste;
    private EddyTableModel mdlListagemRPNCD;
    private EddyConnection transacao;
    private javax.swing.JTable tblListagem;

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
        finalizarTransacao();
        getParent().remove(this);
        if (callback != null) {
            callback.acao();
        }
    }

    private void preencherListagemRPN(boolean combo, String where) {
        mdlListagemRPN.clearRows();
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
            rs.getStatement().close();
        } catch (SQLException ex) {
            System.out.println(sql);
            Util.erro("Falha ao preencher listagem.", ex);
        }
        mdlListagemRPN.fireTableDataChanged();
    }

    private boolean usarEmailLicitacao() {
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
        try {
            transacao.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        finalizarTransacao();
        super.finalize();
    }

}
