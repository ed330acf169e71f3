package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.EddyTableModel.Row;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class FornecedorCad extends ModeloCadastro {

    private Acesso acesso;
    private String[] chave_primaria_valor;
    private String[] keyDadosPresidente = {"ID_PRESIDENTE"};
    private EddyTableModel eddyModel;
    private EddyTableModel eddyModelDadosPresidente;
    private JTable tblCEI;
    private JTable tblDadosPresidente;
    private Vector keyValCEI = new Vector();
    private Vector keyValDadosPresidente = new Vector();
    private final JComboBox editorAtivo = new JComboBox();
    private final JTextField editorCEI = new javax.swing.JTextField();
    private final EddyFormattedTextField editorCpfPresidente = new EddyFormattedTextField();
    private int posicaoEdicao = -1;
    private int posicaoEdicaoDadosPresidente = -1;
    private StatusGrid statusGrid;
    private Row linhaAntiga;
    private JTabbedPane jTabbedPane1;
    public EddyLinkLabel lblAlterar;
    public EddyLinkLabel lblAlterarCodBarFat;
    public EddyLinkLabel lblAlterarDadosComp;
    public EddyLinkLabel lblCancelar;
    public EddyLinkLabel lblCancelarCodBarFat;
    public EddyLinkLabel lblCancelarDadosComp;
    public EddyLinkLabel lblInserir;
    public EddyLinkLabel lblInserirCodBarFat;
    public EddyLinkLabel lblInserirDadosComp;
    public EddyLinkLabel lblRemover;
    public EddyLinkLabel lblRemoverCodBarFat;
    public EddyLinkLabel lblRemoverDadosComp;
    public EddyLinkLabel lblSalvar;
    public EddyLinkLabel lblSalvarCodBarFat;
    public EddyLinkLabel lblSalvarDadosComp;
    protected EddyNumericField txtNumero;
    private JComboBox txtporte;

    enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    }

    private void salvarDadosPresidente() {
        try {
            if (!permitirCadastroDadosPresidente()) {
                return;
            }
            tblDadosPresidente.getCellEditor(0, 0).stopCellEditing();

            if (txtporte.getSelectedIndex() != 5) {
                JOptionPane.showMessageDialog(this, "É aceito apenas dados do presidente para Fornecedores do Terceiro Setor ", "Atenção", JOptionPane.WARNING_MESSAGE);
                return;
            }

            if (Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 0)).equals("")) {
                JOptionPane.showMessageDialog(this, "Informe o CPF do presidente.", "Atenção", JOptionPane.WARNING_MESSAGE);
                return;
            }

            String sql = null;
            String cpf = Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 0));
            String nomePresidente = Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 1));
            String inicioMandadato = Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 2));
            String fimMandadato = Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 3));

            if (Util.cpfValido(cpf)) {
                if (statusGrid == StatusGrid.INSERCAO) {

                    sql = "INSERT INTO FORNECEDOR_DADOS_PRESIDENTE "
                            + " ( CPF, PRESIDENTE, INICIO_MANDADATO, FIM_MANDADATO, ID_FORNECEDOR, ID_ORGAO) \n"
                            + "VALUES (?,?,?,?,?,?)";

                    try {
                        PreparedStatement ps = acesso.getEddyConexao().prepareStatement(sql);
                        ps.setString(1, cpf);
                        ps.setString(2, nomePresidente);
                        ps.setDate(3, Util.parseBrStrToSqlDate(inicioMandadato));
                        ps.setDate(4, Util.parseBrStrToSqlDate(fimMandadato));
                        ps.setInt(5, Util.extrairInteiro(chave_primaria_valor[0]));
                        ps.setString(6, chave_primaria_valor[1]);
                        ps.executeUpdate();
                        acesso.getEddyConexao().commit();
                    } catch (SQLException ex) {
                        System.out.println("Erro -> " + ex);
                    }

                    String[] chave = new String[keyDadosPresidente.length];
                    keyValDadosPresidente.add(posicaoEdicaoDadosPresidente, chave);

                } else if (statusGrid == StatusGrid.ALTERACAO) {
                    String[] chave = (String[]) keyValDadosPresidente.get(posicaoEdicaoDadosPresidente);
                    sql = "update FORNECEDOR_DADOS_PRESIDENTE SET "
                            + "CPF = ?, PRESIDENTE = ?"
                            + ", inicio_mandadato = ?"
                            + ", fim_mandadato = ?"
                            + " WHERE id_presidente = ?";
                    try {
                        PreparedStatement ps = acesso.getEddyConexao().prepareStatement(sql);
                        ps.setObject(1, Util.desmascarar("###.###.###-##", cpf));
                        ps.setString(2, nomePresidente);
                        ps.setDate(3, Util.parseBrStrToSqlDate(inicioMandadato));
                        ps.setDate(4, Util.parseBrStrToSqlDate(fimMandadato));
                        ps.setInt(5, Util.extrairInteiro(chave[0]));
                        ps.executeUpdate();
                        ps.close();
                        acesso.getEddyConexao().commit();
                    } catch (SQLException ex) {
                        Util.erro("Falha ao salvar dados do presidente.", ex.getMessage());
                    }
                    keyValDadosPresidente.set(posicaoEdicaoDadosPresidente, chave);
                    System.out.println("SQL para alterar: " + sql);
                }
                Row row = eddyModelDadosPresidente.getRow(posicaoEdicaoDadosPresidente);
                row.setRowEditable(false);
                row.setRowBackground(null);
                row.setRowForeground(null);
                eddyModelDadosPresidente.fireTableRowsUpdated(posicaoEdicaoDadosPresidente, posicaoEdicaoDadosPresidente);
                alterarStatusGrid(StatusGrid.NAVEGACAO);
                alterarStatusGridDadosPresidente(statusGrid);
            } else {
                Util.mensagemAlerta("CPF INVALIDO!!");
            }
        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    /**
     * Ao clicar no botão alterar da grade de CEI.
     */
    private void alterarCEI() {
        if (tblCEI.getSelectedRow() != -1) {
            Row row = eddyModel.getRow(posicaoEdicao = tblCEI.getSelectedRow());
            linhaAntiga = new Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }

            Util.selecionarItemCombo(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 1)).substring(0, 1), editorAtivo);
            editorCEI.setText(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0)));

            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);
            tblCEI.setEditingRow(posicaoEdicao);
            alterarStatusGrid(StatusGrid.ALTERACAO);
            tblCEI.requestFocus();
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void alterarDadosPresidente() {
        if (tblDadosPresidente.getSelectedRow() != -1) {
            Row row = eddyModelDadosPresidente.getRow(posicaoEdicaoDadosPresidente = tblDadosPresidente.getSelectedRow());
            linhaAntiga = new Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                //se for para alterar as datas tem que vir convertida
                if (i == 2 || i == 3) {
                    String data = row.getCell(i).getData().toString().substring(0, 4)
                            + "/" + row.getCell(i).getData().toString().substring(5, 7)
                            + "/" + row.getCell(i).getData().toString().substring(8, 10);
                    linhaAntiga.setCellData(i, data);
                } else {
                    linhaAntiga.setCellData(i, row.getCell(i).getData());
                }
            }
            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);
            tblDadosPresidente.setEditingRow(posicaoEdicaoDadosPresidente);
            statusGrid = StatusGrid.ALTERACAO;
            alterarStatusGridDadosPresidente(statusGrid);

            tblDadosPresidente.requestFocus();
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Ao clicar no botão cancelar da grade de CEI.
     */
    private void cancelarCEI() {
        tblCEI.editCellAt(-1, -1);
        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModel.removeRow(posicaoEdicao);
        } else {
            Row row = eddyModel.getRow(posicaoEdicao);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            eddyModel.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }

    /**
     * Ao clicar no botão remover da grade de CEI.
     */
    private void removerCEI() {

        if (tblCEI.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            if (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO) {
                String[] opcoes = {"Sim", "Não"};
                if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) != 0) {
                    return;
                }

                String[] chave = (String[]) keyValCEI.get(posicaoEdicao = tblCEI.getSelectedRow());
                String sql = "DELETE FROM FORNECEDOR_CEI WHERE ID_CEI = " + chave[0];
                System.out.println("SQL para remover retencao: " + sql);
                if (acesso.executarSQL(sql)) {
                    keyValCEI.remove(posicaoEdicao);
                } else {
                    Util.erro("Falha ao remover: ", acesso.getUltimaMensagem());
                }
            }

            tblCEI.editCellAt(-1, -1);
            if (statusGrid != StatusGrid.ALTERACAO) {
                eddyModel.removeRow(posicaoEdicao);
            } else {
                Row row = eddyModel.getRow(posicaoEdicao);
                for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                    row.setCellData(i, linhaAntiga.getCell(i).getData());
                }
                eddyModel.fireTableDataChanged();
                row.setRowEditable(false);
                row.setRowForeground(null);
                eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
            }
            alterarStatusGrid(StatusGrid.NAVEGACAO);

        }
    }

    private void removerDadosPresidente() {
        if (tblDadosPresidente.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            String[] opcoes = {"Sim", "Não"};
            if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) != 0) {
                return;
            }

            String[] chave = (String[]) keyValDadosPresidente.get(posicaoEdicaoDadosPresidente = tblDadosPresidente.getSelectedRow());
            String sql = "DELETE FROM FORNECEDOR_DADOS_PRESIDENTE WHERE ID_PRESIDENTE = " + chave[0];
            System.out.println("SQL para remover dados presidente: " + sql);
            if (acesso.executarSQL(sql)) {
                keyValDadosPresidente.remove(posicaoEdicaoDadosPresidente);
            } else {
                Util.erro("Falha ao remover: ", acesso.getUltimaMensagem());
            }

            tblDadosPresidente.editCellAt(-1, -1);
            if (statusGrid != StatusGrid.ALTERACAO) {
                eddyModelDadosPresidente.removeRow(posicaoEdicaoDadosPresidente);
            } else {
                Row row = eddyModelDadosPresidente.getRow(posicaoEdicaoDadosPresidente);
                for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                    row.setCellData(i, linhaAntiga.getCell(i).getData());
                }
                eddyModelDadosPresidente.fireTableDataChanged();
                row.setRowEditable(false);
                row.setRowForeground(null);
                eddyModelDadosPresidente.fireTableRowsUpdated(posicaoEdicaoDadosPresidente, posicaoEdicaoDadosPresidente);
            }
            alterarStatusGrid(StatusGrid.NAVEGACAO);
        }
    }

    private void iniciarDadosPresidente() {
        if (txtporte.getSelectedIndex() == 5) {
            Row row = eddyModelDadosPresidente.addRow();
            posicaoEdicaoDadosPresidente = eddyModelDadosPresidente.getRowCount() - 1;
            eddyModelDadosPresidente.fireTableRowsInserted(posicaoEdicaoDadosPresidente, posicaoEdicaoDadosPresidente);
            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorInsercao);
            tblDadosPresidente.setEditingRow(posicaoEdicaoDadosPresidente);
            alterarStatusGrid(StatusGrid.INSERCAO);
            editorCpfPresidente.requestFocus();
            tblDadosPresidente.requestFocus();
            alterarStatusGridDadosPresidente(statusGrid);
        } else {
            JOptionPane.showMessageDialog(this, " E permitido inserção de dados do presidente apenas de fornecedor do terceiro setor!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void cancelarDadosPresidente() {
        tblDadosPresidente.editCellAt(-1, -1);
        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModelDadosPresidente.removeRow(posicaoEdicaoDadosPresidente);
        } else {
            Row row = eddyModelDadosPresidente.getRow(posicaoEdicaoDadosPresidente);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            eddyModelDadosPresidente.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModelDadosPresidente.fireTableRowsUpdated(posicaoEdicaoDadosPresidente, posicaoEdicaoDadosPresidente);
        }
        alterarStatusGridDadosPresidente(StatusGrid.NAVEGACAO);
    }

    // Em um cadastro novo, grava o fornecedor antes de permitir itens na grade.
    private boolean permitirCadastroCEI() {
        if (isInsercao()) {
            if (salvar()) {

                String sql = getSqlInsercao();

                acesso.executarSQL(sql);
                aposInserir();
                txtNumero.setEditable(false);
                txtNumero.setFocusable(false);
                acesso.executarSQL(sql);
                aposInserir();
                txtNumero.setEditable(false);
                txtNumero.setFocusable(false);

                if (txtporte.getSelectedIndex() == 5) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        }
        return true;
    }

    // Em um cadastro novo, grava o fornecedor antes de permitir itens na grade.
    private boolean permitirCadastroDadosPresidente() {
        if (isInsercao()) {
            if (salvar()) {

                String sql = getSqlInsercao();

                acesso.executarSQL(sql);
                aposInserir();
                txtNumero.setEditable(false);
                txtNumero.setFocusable(false);

                if (txtporte.getSelectedIndex() == 5) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        }
        return true;
    }

    private void alterarStatusGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
        switch (statusGrid) {
            case ALTERACAO:
            case INSERCAO:
                lblAlterar.setEnabled(false);
                lblInserir.setEnabled(false);
                lblCancelar.setEnabled(true);
                lblRemover.setEnabled(false);
                lblSalvar.setEnabled(true);
                lblAlterarDadosComp.setEnabled(false);
                lblInserirDadosComp.setEnabled(false);
                lblCancelarDadosComp.setEnabled(true);
                lblRemoverDadosComp.setEnabled(false);
                lblSalvarDadosComp.setEnabled(true);
                break;

            case NAVEGACAO:
                lblAlterar.setEnabled(true);
                lblInserir.setEnabled(true);
                lblCancelar.setEnabled(false);
                lblRemover.setEnabled(true);
                lblSalvar.setEnabled(false);
                lblAlterarDadosComp.setEnabled(true);
                lblInserirDadosComp.setEnabled(true);
                lblCancelarDadosComp.setEnabled(false);
                lblRemoverDadosComp.setEnabled(true);
                lblSalvarDadosComp.setEnabled(false);
                break;
        }
    }

    private void alterarStatusCodBarraGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
        switch (statusGrid) {
            case ALTERACAO:
            case INSERCAO:
                lblAlterarCodBarFat.setEnabled(false);
                lblInserirCodBarFat.setEnabled(false);
                lblCancelarCodBarFat.setEnabled(true);
                lblRemoverCodBarFat.setEnabled(false);
                lblSalvarCodBarFat.setEnabled(true);
                break;

            case NAVEGACAO:
                lblAlterarCodBarFat.setEnabled(true);
                lblInserirCodBarFat.setEnabled(true);
                lblCancelarCodBarFat.setEnabled(false);
                lblRemoverCodBarFat.setEnabled(true);
                lblSalvarCodBarFat.setEnabled(false);
                break;
        }
    }

    public JTabbedPane getJTabbedPane() {
        return jTabbedPane1;
    }

}
