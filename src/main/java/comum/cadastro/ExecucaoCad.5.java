package comum.cadastro;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.Valor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExecucaoCad extends JFrame {

    private Acesso acesso;
    private String id_orgao;

    private EddyConnection transacao;
    private EddyTableModel mdlExecucao;
    private EddyTableModel mdlResponsavel;
    private EddyTableModel mdlResponsavelMed;

    private boolean execucaoSalva = false;

    private double valor_empenho = 0;

    private JComboBox cbCessao;
    private JComboBox cbEmpresaContratada;
    private JComboBox cbFormaRecebimento;
    private JComboBox cbInexecucao;
    private JComboBox cbMedicao;
    private JComboBox cbObjetoDecorrente;
    private JComboBox cbObraPublica;
    private JComboBox cbPrestacaoServico;
    private JComboBox cbRegime;
    private JComboBox cbRespAreaTIRecebimento;
    private JComboBox cbSancao;
    private JComboBox cbSituacaoAjuste;
    private JComboBox cbTermoAssinado;
    private JComboBox cbTipoControle;
    private JComboBox cbVistoria;
    private JTable tblExecucao;
    private JTable tblResponsavel;
    private JTable tblResponsavelMed;
    private JTextField txtCargoServidor;
    private JTextField txtCargoServidorMed;
    private EddyFormattedTextField txtCpfServidor;
    private EddyFormattedTextField txtCpfServidorMed;
    private JTextField txtEmpenho;
    private JTextField txtExercicio;
    private JTextArea txtMotivoInexecucao;
    private JTextField txtNomeServidor;
    private JTextField txtNomeServidorMed;
    private JTextField txtPercentualMedicao;
    private EddyNumericField txtValorDocumento;

    enum StatusGrid {
        INSERCAO, ALTERACAO, NAVEGACAO
    }

    public boolean validaEmail(String email) {
        Pattern p = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@([\\w-]+\\.)+[a-zA-Z]{2,7}$");
        Matcher m = p.matcher(email);

        if (m.find()) {
            return true;
        }
        return false;
    }

    private String verificaSaldoEmpenho(int id_empenho, double valor_documento, Integer id_execucao) {
        String mensagem = "";
        String sql = "SELECT E.VALOR + COALESCE(A.VALOR, 0) AS VALOR_EMPENHO, SUM(X.VALOR_DOCUMENTO) AS TOTAL_EXECUTADO \n"
                + "FROM CONTABIL_EMPENHO E \n"
                + "    INNER JOIN CONTABIL_CONTRATO_EXEC X ON X.ID_EMPENHO = E.ID_EMPENHO \n"
                + "        AND X.ID_ORGAO = E.ID_ORGAO \n"
                + "        AND X.ID_CONTRATO = E.ID_CONTRATO \n"
                + "    LEFT JOIN CONTABIL_EMPENHO A ON A.ID_EMPENHO = E.ID_EMPENHO \n"
                + "        AND A.ID_EXERCICIO = E.ID_EXERCICIO \n"
                + "        AND A.ID_ORGAO = E.ID_ORGAO \n"
                + "        AND A.TIPO_DESPESA = 'EOA' \n"
                + "WHERE E.ID_EMPENHO = " + id_empenho + "\n"
                + "    AND E.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" + (id_execucao != null ? "    AND ID_EXECUCAO != " + id_execucao + "\n" : "")
                + "    AND E.TIPO_DESPESA = 'EMO' \n"
                + "GROUP BY 1";

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            double total_executado = qry.getDouble("TOTAL_EXECUTADO");
            double valor_empenho = qry.getDouble("VALOR_EMPENHO");
            if (valor_empenho < total_executado) {
                mensagem = "O total executado é maior do que o valor do empenho.\n"
                        + "Valor do empenho: R$ " + Util.parseSqlToBrFloat(valor_empenho) + "\n"
                        + "Total executado: R$" + Util.parseSqlToBrFloat(total_executado);
            } else if ((total_executado + valor_documento) > valor_empenho) {
                mensagem = "A execução irá ultrapassar o total já executado do empenho.\n"
                        + "Valor do empenho: R$ " + Util.parseSqlToBrFloat(valor_empenho) + "\n"
                        + "Total executado até o momento: R$" + Util.parseSqlToBrFloat(total_executado) + "\n"
                        + "Soma: R$" + Util.parseSqlToBrFloat(total_executado + valor_documento);
            }
        } else {
            double valor_empenho = comum.Funcao.getVlEmpenho(acesso, id_empenho, id_orgao, Integer.parseInt(txtExercicio.getText()), null);
            if ((valor_documento) > valor_empenho) {
                mensagem = "Valor da nota fiscal é maior do que o valor do empenho.\n"
                        + "Valor do empenho: R$ " + Util.parseSqlToBrFloat(valor_empenho);
            }
        }

        return mensagem;
    }

    private void preencherCombos() {
        preencherSimNao();
        preencherRegimeExecucao();
        preencherInexecucao();
        preencherFormaRecebimento();
        preencherSituacaoAjusteExecucao();
    }

    private void removerExecucao() {
        if (tblExecucao.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        EddyTableModel.Row r = mdlExecucao.getRow(tblExecucao.getSelectedRow());
        String id_execucao = Util.extrairStr(r.getCell(25).getData());
        if (!id_execucao.equals("")) {
            try {
                String sql = "delete from CONTABIL_EXECUCAO_RESP_MED \n"
                        + "where ID_EXECUCAO = " + id_execucao;
                Statement s = transacao.createEddyStatement();
                s.executeUpdate(sql);
                sql = "delete from CONTABIL_EXECUCAO_RESP \n"
                        + "where ID_EXECUCAO = " + id_execucao;
                s = transacao.createEddyStatement();
                s.executeUpdate(sql);

                sql = "delete from CONTABIL_CONTRATO_EXEC \n"
                        + "where ID_EXECUCAO = " + id_execucao;
                s = transacao.createEddyStatement();
                s.executeUpdate(sql);
            } catch (Exception ex) {
                System.out.println("Falha ao remover execucao");
            }
        }
        mdlExecucao.removeRow(tblExecucao.getSelectedRow());
    }

    private void calculaPorcentagem() {
        double porcentagem = valor_empenho != 0 ? Util.truncarValor(Util.parseBrStrToDouble(txtValorDocumento.getText()) / valor_empenho * 100, 4) : 0;
        txtPercentualMedicao.setText(Util.parseSqlToBrFloat(porcentagem));
    }

    private void validaFormataPercentual(JTextField field) {
        String valor = field.getText();
        double num = -1;

        if (valor.contains(",")) {//faz a troca do caracter pela regex
            valor = valor.replaceAll(",", ".");
            if (contaCaracteres(valor) > 1) {
                JOptionPane.showMessageDialog(this, "Verifique o valor informado no campo\n"
                        + "Percentual executado nessa medição", "Atenção", JOptionPane.WARNING_MESSAGE);
                field.setText("");
            } else {
                try {
                    num = Double.parseDouble(valor);
                } catch (ArithmeticException ex) {
                    System.out.println(ex.getStackTrace());
                }

                if (num < 0 || num > 100) {
                    JOptionPane.showMessageDialog(this, "Verifique o valor informado no campo\n"
                            + "Percentual executado nessa medição\n o valor deve estar entre 0 e 100.", "Atenção",
                            JOptionPane.WARNING_MESSAGE);
                    field.setText("");
                } else {
                    field.setText(String.valueOf(num));
                }
            }
        }
    }

    private void iniciarTabelaResponsavel() {

        mdlResponsavel = (EddyTableModel) tblResponsavel.getModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("CPF");
        c.setAlign(2);
        mdlResponsavel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Nome");
        c.setAlign(2);
        mdlResponsavel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Cargo");
        c.setAlign(2);
        mdlResponsavel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Área TI");
        c.setAlign(2);
        mdlResponsavel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("EXECUCAO");
        c.setAlign(4);
        mdlResponsavel.addColumn(c);

        EddyTableCellRenderer cr = new EddyTableCellRenderer();

        int[] t = new int[]{100, 50, 50, 30, 20};

        for (int i = 0; i < tblResponsavel.getColumnModel().getColumnCount(); i++) {
            tblResponsavel.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblResponsavel.getColumn(tblResponsavel.getColumnName(i)).setPreferredWidth(t[i]);
        }
    }

    private void inserirResponsavel() {

        if (txtCpfServidor.getText().trim().equals("") || txtNomeServidor.getText().trim().equals("") || txtCargoServidor.getText().trim().equals("")) {
            Util.mensagemAlerta("Informe todos campos!");
        } else {

            if (cbRespAreaTIRecebimento.isVisible() && cbRespAreaTIRecebimento.getSelectedIndex() == -1) {
                Util.mensagemAlerta("Informe se o responsável é da Área de TI");
                return;
            }

            String cpf = txtCpfServidor.getText();
            String nome = txtNomeServidor.getText();
            String cargo = txtCargoServidor.getText();
            String areaTI = null;

            if (cbRespAreaTIRecebimento.getSelectedIndex() != -1) {
                areaTI = (String) ((Valor) cbRespAreaTIRecebimento.getSelectedItem()).getValor();
            }

            EddyTableModel.Row r = mdlResponsavel.addRow();

            r.setCellData(0, cpf);
            r.setCellData(1, nome);
            r.setCellData(2, cargo);
            r.setCellData(3, areaTI);
            r.setCellData(4, null);
            mdlResponsavel.fireTableDataChanged();
        }
    }

    private Integer obterIdExecucaoPorNumero(int numero) {
        String sql = null;

        try {
            // o empenho entra na consulta apenas como número
            sql = "select id_execucao from contabil_contrato_exec  "
                    + "where id_empenho = " + Long.parseLong(txtEmpenho.getText().trim())
                    + " and id_orgao = " + Util.quotarStr(id_orgao) + " and numero = " + numero;
            ResultSet rs = transacao.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                return rs.getInt("id_execucao");
            } else {
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.getStackTrace() + "\n" + sql);
            return null;
        }
    }

    private void salvarResponsaveis(String id_execucao) {
        try {

            String sql = "DELETE FROM CONTABIL_EXECUCAO_RESP WHERE ID_EXECUCAO = " + id_execucao;
            Statement s = transacao.createStatement();
            s.executeUpdate(sql);

            String id_exec = id_execucao;

            for (int i = 0; i < mdlResponsavel.getRowCount(); i++) {
                EddyTableModel.Row r = mdlResponsavel.getRow(i);
                String cpf = Util.extrairStr(r.getCell(0).getData());
                String nome = Util.extrairStr(r.getCell(1).getData());
                String cargo = Util.extrairStr(r.getCell(2).getData());
                String areaTI = Util.extrairStr(r.getCell(3).getData());

                if (id_exec.startsWith("Nº: ")) {
                    id_exec = Util.extrairStr(obterIdExecucaoPorNumero(Util.extrairInteiro(id_exec.substring("Nº: ".length(), id_exec.length()))));
                }

                int id_responsavel = acesso.gerarChave("CONTABIL_EXECUCAO_RESP", "ID_RESPONSAVEL", "");

                mdlResponsavel.fireTableDataChanged();
                sql = "INSERT INTO CONTABIL_EXECUCAO_RESP (ID_RESPONSAVEL, ID_EXECUCAO, CPF, NOME, \n"
                        + "CARGO, AREA_TI) values("
                        + id_responsavel + ", " + id_exec + ", " + Util.quotarStr(cpf) + ", " + Util.quotarStr(nome)
                        + "," + Util.quotarStr(cargo) + ", " + Util.quotarStr(areaTI) + ")";

                s = transacao.createStatement();
                s.executeUpdate(sql);
                transacao.commit();
                s.close();

            }
        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao inserir responsável");
            ex.printStackTrace();
        }

    }

    private void removerResponsavel() {
        if (tblResponsavel.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        mdlResponsavel.removeRow(tblResponsavel.getSelectedRow());
    }

    private void iniciarTabelaResponsavelMed() {

        mdlResponsavelMed = (EddyTableModel) tblResponsavelMed.getModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("CPF");
        c.setAlign(2);
        mdlResponsavelMed.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Nome");
        c.setAlign(2);
        mdlResponsavelMed.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Cargo");
        c.setAlign(2);
        mdlResponsavelMed.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Área TI");
        c.setAlign(2);
        mdlResponsavelMed.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("EXECUCAO");
        c.setAlign(4);
        mdlResponsavelMed.addColumn(c);

        EddyTableCellRenderer cr = new EddyTableCellRenderer();

        int[] t = new int[]{100, 50, 50, 30, 20};

        for (int i = 0; i < tblResponsavelMed.getColumnModel().getColumnCount(); i++) {
            tblResponsavelMed.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblResponsavelMed.getColumn(tblResponsavelMed.getColumnName(i)).setPreferredWidth(t[i]);
        }
    }

    private void inserirResponsavelMed() {

        if (txtCpfServidorMed.getText().trim().equals("") || txtNomeServidorMed.getText().trim().equals("") || txtCargoServidorMed.getText().trim().equals("")) {
            Util.mensagemAlerta("Informe todos campos!");
        } else {

            if (cbRespAreaTIRecebimento.isVisible() && cbRespAreaTIRecebimento.getSelectedIndex() == -1) {
                Util.mensagemAlerta("Informe se o responsável é da Área de TI");
                return;
            }

            String cpf = txtCpfServidorMed.getText();
            String nome = txtNomeServidorMed.getText();
            String cargo = txtCargoServidorMed.getText();
            String areaTI = null;
            if (cbRespAreaTIRecebimento.getSelectedIndex() != -1) {
                areaTI = (String) ((Valor) cbRespAreaTIRecebimento.getSelectedItem()).getValor();
            }

            EddyTableModel.Row r = mdlResponsavelMed.addRow();

            r.setCellData(0, cpf);
            r.setCellData(1, nome);
            r.setCellData(2, cargo);
            r.setCellData(3, areaTI);
            r.setCellData(4, null);
            mdlResponsavelMed.fireTableDataChanged();
        }
    }

    private void salvarResponsaveisMed(String id_execucao) {
        try {

            String sql = "DELETE FROM CONTABIL_EXECUCAO_RESP_MED WHERE ID_EXECUCAO = " + id_execucao;
            Statement s = transacao.createStatement();
            s.executeUpdate(sql);

            String id_exec = id_execucao;

            for (int i = 0; i < mdlResponsavelMed.getRowCount(); i++) {
                EddyTableModel.Row r = mdlResponsavelMed.getRow(i);
                String cpf = Util.extrairStr(r.getCell(0).getData());
                String nome = Util.extrairStr(r.getCell(1).getData());
                String cargo = Util.extrairStr(r.getCell(2).getData());
                String areaTI = Util.extrairStr(r.getCell(3).getData());

                if (id_exec.startsWith("Nº: ")) {
                    id_exec = Util.extrairStr(obterIdExecucaoPorNumero(Util.extrairInteiro(id_exec.substring("Nº: ".length(), id_exec.length()))));
                }

                int id_responsavel = acesso.gerarChave("CONTABIL_EXECUCAO_RESP_MED", "ID_RESPONSAVEL", "");

                sql = "INSERT INTO CONTABIL_EXECUCAO_RESP_MED (ID_RESPONSAVEL, ID_EXECUCAO, CPF, NOME, \n"
                        + "CARGO, AREA_TI) VALUES("
                        + id_responsavel + ", " + id_exec + ", " + Util.quotarStr(cpf) + ", " + Util.quotarStr(nome)
                        + "," + Util.quotarStr(cargo) + ", " + Util.quotarStr(areaTI) + ")";

                s = transacao.createStatement();
                s.executeUpdate(sql);
                transacao.commit();
                s.close();

            }
        } catch (SQLException ex) {
            Util.mensagemErro("Erro ao salvar responsáveis pela medição");
            ex.printStackTrace();
        }

    }

    private void removerResponsavelMed() {
        if (tblResponsavelMed.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        mdlResponsavelMed.removeRow(tblResponsavelMed.getSelectedRow());
    }

    private boolean mesEncerrado(Date dt) {
        int ano_dt = Util.getAno(dt);
        int mes_dt = Util.getMes(dt);

        if (comum.Funcao.mesEncerradoContabil(acesso.novaConexao(), id_orgao, ano_dt, mes_dt)) {
            return true;
        }

        return false;
    }

    private int verificaAbaExecucao() {
        int existeCampos = 0;
        if (!execucaoSalva) {
            if (cbSituacaoAjuste.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
            if (cbObjetoDecorrente.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbRegime.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbObraPublica.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
            if (cbFormaRecebimento.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbTermoAssinado.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbVistoria.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbInexecucao.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
            if (cbSancao.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
            if (!txtMotivoInexecucao.getText().equals("")) {
                existeCampos = 1;
            }
            if (cbPrestacaoServico.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbEmpresaContratada.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbCessao.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbTipoControle.getSelectedIndex() > 0) {
                existeCampos = 1;
            }
            if (cbMedicao.getSelectedIndex() != -1) {
                existeCampos = 1;
            }
        } else {
            existeCampos = 0;
        }
        return existeCampos;
    }

}
