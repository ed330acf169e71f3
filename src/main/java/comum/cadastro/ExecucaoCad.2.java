package comum.cadastro;

import componente.Acesso;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.Valor;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

public class ExecucaoCad extends JFrame {

    private Acesso acesso;
    private String id_orgao;
    private int idExercicio;
    private EddyTableModel mdlExecucao;
    private JComboBox cbSituacaoAjuste;
    private JTable tblExecucao;

    private void iniciarTabelaExecucao() {
        //obtém o model da tabela
        mdlExecucao = (EddyTableModel) tblExecucao.getModel();
        //adiciona as colunas

        EddyTableModel.Column c;
        c = new EddyTableModel.Column();
        c.setColumn("Data");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Situação do Ajuste");
        c.setAlign(2);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Regime");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Objeto");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Pactuado");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Obra");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Forma Recebimento");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Recebimento");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Termo");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Vistoria");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Inexecucao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Motivo");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Motivo aceito");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Motivo inexecucao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Sancao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Prestacao Servico");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Empresa Contratada");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Cessao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Tipo Controle");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Medicao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Numero Medicao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Data Medicao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Percentual Medicao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Supressao Obra");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Motivo paralisacao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Codigo execucao");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Número de Execução");
        c.setAlign(0);
        mdlExecucao.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Empenho");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Documento");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("CORPO_TECNICO");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("PREPOSTO");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("FISCAL");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("DATA_PROCESSO");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Número da medição");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Enviado Fase IV");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Contrato");
        c.setAlign(0);
        mdlExecucao.addColumn(c);

        //seta o renderer e o tamanho de cada coluna
        EddyTableCellRenderer cr = new EddyTableCellRenderer();

        int[] t = {30, 10, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 
            30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 
            30, 30, 30, 30,30,30};
        for (int i = 0; i < tblExecucao.getColumnModel().getColumnCount(); i++) {
            tblExecucao.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblExecucao.getColumn(tblExecucao.getColumnName(i)).setPreferredWidth(t[i]);
        }

        //seta o tipo das colunas
        tblExecucao.getColumnModel().getColumn(34).setCellRenderer(tblExecucao.getDefaultRenderer(Boolean.class));
        tblExecucao.getColumnModel().getColumn(34).setCellEditor(tblExecucao.getDefaultEditor(Boolean.class));

        ocultaColunas();
        preencherTabelaExecucao();
    }

    private void ocultaColunas(){
        //oculta as colunas do modelo
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(35));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(32));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(31));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(30));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(29));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(28));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(25));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(24));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(23));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(22));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(21));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(20));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(19));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(18));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(17));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(16));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(15));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(14));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(13));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(12));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(11));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(10));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(9));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(8));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(7));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(6));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(5));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(4));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(3));
        tblExecucao.removeColumn(tblExecucao.getColumnModel().getColumn(2));

    }

    private void preencherTabelaExecucao() {

        ResultSet rs;

        try {

            if (mdlExecucao != null) {
                mdlExecucao.clearRows();
            }

            String sql = "SELECT DISTINCT e.ID_EXECUCAO, e.SITUACAO, e.DATA_ENTREGA, \n"
                    + "e.REGIME, e.OBJETO_DECORRENTE, e.CRONOGRAMA, e.OBRA_PARALISADA, \n"
                    + "e.FORMA_RECEBIMENTO, e.DATA_RECEBIMENTO, e.TERMO, e.VISTORIA, \n"
                    + "e.INEXECUCAO, e.MOTIVO, e.MOTIVO_ACEITO, e.MOTIVO_INEXECUCAO, \n"
                    + "e.SANCAO, e.PRESTACAO_SERVICO, e.EMPRESA_CONTRATADA, e.CESSAO, \n"
                    + "e.TIPO_CONTROLE, e.MEDICAO, e.NUMERO_MEDICAO, e.DATA_MEDICAO, \n"
                    + "e.PERCENTUAL_MEDICAO, e.SUPRESSAO_OBRA, e.MOTIVO_PARALISACAO, \n"
                    + "e.NUMERO, e.ID_EMPENHO, e.ARQUIVO_EXPORTADO, e.VALOR_DOCUMENTO, \n"
                    + "e.CORPO_TECNICO, e.PREPOSTO, e.FISCAL, e.DATA_PROCESSO,e.ID_CONTRATO \n"
                    + "from CONTABIL_CONTRATO_EXEC E \n where e.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and e.id_exercicio = " + idExercicio;

            rs = acesso.createEddyStatement().executeQuery(sql);

            while (rs.next()) {

                String situacao = "";
                if (rs.getString("SITUACAO") != null) {
                    for (int i = 0; i < cbSituacaoAjuste.getItemCount(); i++) {
                        if (((Valor) cbSituacaoAjuste.getItemAt(i)).getValor().equals(rs.getString("SITUACAO"))) {
                            situacao = ((Valor) cbSituacaoAjuste.getItemAt(i)).getAlias();
                        }
                    }
                }

                EddyTableModel.Row r = mdlExecucao.addRow();
                r.setCellData(0, Util.parseSqlToBrDate(rs.getDate("DATA_ENTREGA")));
                r.setCellData(1, situacao);
                r.setCellData(2, rs.getString("REGIME"));
                r.setCellData(3, rs.getString("OBJETO_DECORRENTE"));
                r.setCellData(4, rs.getString("CRONOGRAMA"));
                r.setCellData(5, rs.getString("OBRA_PARALISADA"));
                r.setCellData(6, rs.getString("FORMA_RECEBIMENTO"));
                r.setCellData(7, Util.parseSqlToBrDate(rs.getDate("DATA_RECEBIMENTO")));
                r.setCellData(8, rs.getString("TERMO"));
                r.setCellData(9, rs.getString("VISTORIA"));
                r.setCellData(10, rs.getString("INEXECUCAO"));
                r.setCellData(11, rs.getString("MOTIVO"));
                r.setCellData(12, rs.getString("MOTIVO_ACEITO"));
                r.setCellData(13, rs.getString("MOTIVO_INEXECUCAO"));
                r.setCellData(14, rs.getString("SANCAO"));
                r.setCellData(15, rs.getString("PRESTACAO_SERVICO"));
                r.setCellData(16, rs.getString("EMPRESA_CONTRATADA"));
                r.setCellData(17, rs.getString("CESSAO"));
                r.setCellData(18, rs.getString("TIPO_CONTROLE"));
                r.setCellData(19, rs.getString("MEDICAO"));
                r.setCellData(20, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(21, Util.parseSqlToBrDate(rs.getDate("DATA_MEDICAO")));
                r.setCellData(22, Util.extrairStr(rs.getDouble("PERCENTUAL_MEDICAO")));
                r.setCellData(23, rs.getString("SUPRESSAO_OBRA"));
                r.setCellData(24, rs.getString("MOTIVO_PARALISACAO"));
                r.setCellData(25, rs.getString("ID_EXECUCAO"));
                r.setCellData(26, rs.getString("NUMERO"));
                r.setCellData(27, rs.getInt("ID_EMPENHO"));
                r.setCellData(28, rs.getDouble("VALOR_DOCUMENTO"));
                r.setCellData(29, rs.getString("CORPO_TECNICO"));
                r.setCellData(30, rs.getString("PREPOSTO"));
                r.setCellData(31, rs.getString("FISCAL"));
                r.setCellData(32, Util.parseSqlToBrDate(rs.getDate("DATA_PROCESSO")));
                r.setCellData(33, rs.getString("NUMERO_MEDICAO"));
                r.setCellData(34, rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S"));
                r.setCellData(35, rs.getString("ID_CONTRATO"));
                r.getCell(34).setEditable(true);
                r.setRowForeground(rs.getString("ARQUIVO_EXPORTADO") != null && rs.getString("ARQUIVO_EXPORTADO").equals("S")
                        ? new Color(54, 79, 193) : Color.BLACK);
                mdlExecucao.fireTableDataChanged();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

}
