package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyStatement;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    String id_orgao;
    int id_exercicio;
    boolean usarFichaDespesa;
    private ArrayList<String> vplacas = new ArrayList<>();
    private boolean inserirPlaca;
    private boolean bloquearPrazo;
    private String ult_processo;
    private int id_ficha = 0;

    public JComboBox comboReserva;
    private JComboBox txtFicha, txtPlaca, txtPrazo;
    public JTextField txtProcesso;
    public EddyFormattedTextField txtContrato;

    private boolean fichaOrcamentoImpositivo(int id_ficha) {
        boolean orcamentoImpositivo = false;
        String sql = "SELECT COUNT(1) as contador FROM CONTABIL_FICHA_DESPESA D\n"
                + "WHERE D.ID_FICHA = " + id_ficha + "\n"
                + "AND D.ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND D.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND D.IMPOSITIVO IS NOT NULL";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (qry.getInt("contador") > 0) {
                orcamentoImpositivo = true;
            }
        }
        return orcamentoImpositivo;

    }

    private void reservaParcial() {

        if (comboReserva.getSelectedIndex() == -1 || comboReserva.getSelectedIndex() == 0) {
            return;
        } else {

            EddyConnection c = acesso.novaConexao();
            try {

                boolean valida = true;
                boolean desativar = false;
                String fichaDesat = "";
                String idProcesso = txtProcesso.getText().trim();
                String sql = "SELECT R.DT_ADJUDICA, I.VL_ADJUDICA, I.ID_RESERVA_ITEM, I.ID_FICHA, I.ATIVO, I.ADITAMENTO, I.VALOR\n"
                        + " FROM CONTABIL_RESERVA2 R\n"
                        + " INNER JOIN CONTABIL_RESERVA2_ITEM I ON I.ID_RESERVA = R.ID_RESERVA\n"
                        + " WHERE R.PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                        + " AND R.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + " AND R.ID_EXERCICIO = " + id_exercicio + "\n"
                        + " AND I.ID_RESERVA_ITEM = " + Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId()) + "\n"
                        + " AND I.ATIVO = 'S' AND I.DATA_ESTORNO IS NULL";
                Vector vector = acesso.getMatrizPura(sql);
                if (vector.isEmpty()) {
                    return;
                }
                for (Object v : vector) {
                    Date dt_adjudica;
                    Object[] lin = (Object[]) v;

                    int id_reserva_item = Util.extrairInteiro(lin[2]);
                    int id_ficha = Util.extrairInteiro(lin[3]);
                    double valorReserva = Util.extrairDouble(lin[6]);
                    if (lin[0] != null) {
                        dt_adjudica = Util.extrairDate(lin[0], acesso.getSgbd());
                    } else {
                        dt_adjudica = null;
                    }

                    String sql_total = " SELECT R.ID_FICHA, SUM(RFI.VALOR) FROM RCMS R  \n"
                            + " LEFT JOIN RCMS_FORNECE_ITEM RFI ON RFI.ID_RCMS = R.ID_RCMS  \n"
                            + " AND RFI.ID_EXERCICIO = R.ID_EXERCICIO AND RFI.ID_ORGAO = R.ID_ORGAO  \n"
                            + " WHERE RFI.VENCEDOR = 'S'  \n"
                            + " AND R.ID_EXERCICIO = " + id_exercicio + " \n"
                            + " AND R.ID_ORGAO = " + Util.quotarStr(id_orgao) + " \n"
                            + " AND R.ID_PROCESSO = " + Util.quotarStr(idProcesso) + " \n"
                            + " AND (R.EXCLUIDA = 'N' OR (R.EXCLUIDA = 'S' AND R.ID_RCMS < 0)) \n"
                            + " AND R.ID_FICHA = " + id_ficha + " \n"
                            + " AND R.ID_RESERVA_ITEM = " + id_reserva_item + " \n"
                            + " GROUP BY R.ID_FICHA ";
                    Vector vector2 = acesso.getMatrizPura(sql_total);
                    if (vector2.isEmpty()) {
                        continue;
                    }
                    Object[] linha2;

                    double totalRCMS = 0;
                    String ficha = "";

                    String[] opcoes = {"Sim", "Não"};

                    if (vector2.size() == 1) {

                        linha2 = (Object[]) vector2.get(0);

                        totalRCMS = Util.extrairDouble(linha2[1]);
                        ficha = Util.extrairStr(linha2[0]);

                    }

                    if (valida) {  // verificar se a data está preenchida
                        //caso a reserva de dotação não seja proveniente de um aditamento e a ficha não for terceiro setor
                        String aditamento = Util.extrairStr(lin[5]);

                        if (totalRCMS > valorReserva) {
                            Util.mensagemAlerta("Valor total de RCMS da ficha " + ficha + ": R$ " + Util.parseSqlToBrFloat(totalRCMS) + " ultrapassa o valor da reserva R$ " + Util.parseSqlToBrFloat(valorReserva) + ". Verifique!");
                            return;
                        } else if (lin[0] == null && aditamento.equals("N") && !verificarTerceiroSetor(id_ficha)) {
                            Util.mensagemErro("Data adjudica da reserva de dotação não preenchida! Verifique");
                            return;
                        }

                        if (JOptionPane.showOptionDialog(this, "Esta RCMS é a última requisição do processo " + idProcesso + " para essa ficha?", "Desativar reserva",
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {
                            if (JOptionPane.showOptionDialog(this, "Confirma desativação da reserva relacionada a essa ficha?", "Confirmação",
                                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {
                                desativar = true;
                            } else {
                                desativar = false;
                            }
                        }

                        valida = false;
                    }

                    Object[] valor = (Object[]) vector2.get(0);
                    double total_ficha = Util.extrairDouble(valor[1]);
                    String sql_update = " UPDATE CONTABIL_RESERVA2_ITEM  \n"
                            + " SET VL_ADJUDICA = " + total_ficha;

                    if (desativar) {
                        if (lin[0] != null) {
                            int mesAdjudica = Util.getMes(Util.extrairDate(lin[0], acesso.getSgbd()));
                            int mesContabilizacao = Util.getMes(new Date());
                            if (mesAdjudica != mesContabilizacao) {
                                Util.mensagemAlerta("As transações no setor público devem ser reconhecidas "
                                        + "e registradas integralmente no momento em que ocorrerem.");
                            }
                        }

                        sql_update += "\n , ATIVO = 'N'\n"
                                + ", DT_CONTABILIZACAO = " + Util.parseSqlDate(new Date());

                        if (fichaDesat.equals("")) {
                            fichaDesat += id_ficha;
                        } else {
                            fichaDesat += ", " + id_ficha;
                        }
                    }
                    sql_update += " \n WHERE ID_RESERVA_ITEM = " + id_reserva_item + " \n"
                            + " AND ID_EXERCICIO = " + id_exercicio + " \n"
                            + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                    EddyStatement s = c.createEddyStatement();

                    try {
                        s.executeUpdate(sql_update);
                        c.commit();
                    } finally {
                        s.close();
                    }

                }
                if (!fichaDesat.equals("")) {
                    Util.mensagemInformacao("Reserva desativada para a ficha: " + fichaDesat);
                }
            } catch (Exception ex) {
                Util.erro("Falha ao atualizar reserva!", ex.getMessage());
            } finally {
                try {
                    c.close();
                } catch (SQLException ignore) {
                }
            }
        }
    }

    private boolean verificarTerceiroSetor(int id_ficha) {
        String sql = "SELECT * FROM CONTABIL_FICHA_DESPESA\n"
                + "WHERE TERCEIRO_SETOR = 'S'\n"
                + "AND ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND ID_FICHA = " + id_ficha;
        Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean verificaProcesso() {
        // VERIFICAR SE O PROCESSO EXISTE NA TABELA DE PROCESSOS
        String sql = "SELECT COUNT(*) \n"
                + "FROM LICITACAO_PROCESSO LP\n"
                + "WHERE LP.PROCESSO = " + Util.quotarStr(txtProcesso.getText());
        Vector v = acesso.getMatrizPura(sql);
        Object[] l = (Object[]) v.get(0);
        Integer count = (Integer) l[0];
        if (count > 0) {
            return false;
        } else if (verificaContrato()) {
            return false;
        }
        return true;
    }

    private boolean verificaContrato() {
        boolean retorno = false;
        String sql = "SELECT C.ID_CONTRATACAO FROM CONTABIL_CONTRATO C\n"
                + " WHERE C.ID_CONTRATO = " + Util.quotarStr(txtContrato.getText().replaceAll("[^,0-9]", ""));
        EddyDataSource.Query qry = acesso.newQuery(sql);
        while (qry.next()) {
            retorno = (qry.getString(1).equals("4") || qry.getString(1).equals("97") || qry.getString(1).equals("98"));
        }
        return retorno;
    }

    private boolean verificarFrota() {
        try {

            // verificar se o veículo está cadastrado no setor de frota
            String veiculo = txtPlaca.getSelectedIndex() > 0 ? ((CampoValor) txtPlaca.getSelectedItem()).getValor() : null;
            int id_veiculo = txtPlaca.getSelectedIndex() > 0 ? Util.extrairInteiro(((CampoValor) (txtPlaca.getSelectedItem())).getCampo()) : 0;

            if (!inserirPlaca) {
                return true;
            }

            if (!usarFichaDespesa) {
                return true;
            }

            String sub = getSubelemento();

            if ((sub.equals("33903039") || sub.equals("33903620")
                    || sub.equals("33903919") || sub.equals("33913039")
                    || sub.equals("33913919") || sub.equals("33913620"))
                    || (id_exercicio >= 2013 && (sub.equals("33903039001")
                    || sub.equals("33903620001") || sub.equals("33903919001")
                    || sub.equals("33913039001") || sub.equals("33913620001")))) {

                if (veiculo == null || veiculo.trim().isEmpty()) {
                    Util.mensagemAlerta("É necessário informar a placa do veículo!");
                    return false;
                }

                vplacas.clear();

                if (veiculo.split("-")[0].trim().length() >= 7) {
                    vplacas.add(veiculo.split("-")[0].trim());
                } else {
                    vplacas.add(veiculo.split(" ")[0]);
                }

                for (String placa : vplacas) {

                    if (isVeiculoBaixado(id_veiculo)) {
                        Util.mensagemAlerta("Veículo selecionado foi baixado no sistema de Frotas!");
                        return false;
                    }

                    String sql = "SELECT COUNT(*)\n"
                            + "FROM FROTA_VEICULO V\n"
                            + "LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.PLACA = V.NUMERO_PATRIMONIO\n"
                            + "WHERE replace(upper(V.PLACA), '-', '') = " + Util.quotarStr(Util.desmascarar("-/\\.", placa)).toUpperCase() + "\n"
                            + "AND (V.TERCEIRO = 1 OR V.NUMERO_PATRIMONIO IS NOT NULL)\n"
                            + "AND (V.BAIXADO IS NULL OR V.BAIXADO = 0)\n";

                    if (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) == 0) {
                        Util.mensagemAlerta("O veículo digitado (" + placa + ") não está cadastrado no setor de Frotas!");
                        return false;
                    }
                }

            } else {

                if (veiculo == null || sub.equals("33903969002") || veiculo.trim().isEmpty()) {
                    return true;
                } else {
                    Util.mensagemAlerta("Não é possível inserir o veículo! Verifique o Subelemento.");
                    return false;
                }
            }

            return true;

        } catch (Exception ex) {
            Util.erro("Falha ao verificar frota.", ex);
            return false;
        }
    }

    private boolean isVeiculoBaixado(int id_veiculo) {
        try {
            String sql = "SELECT baixado\n"
                    + "FROM FROTA_VEICULO V\n"
                    + "LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.PLACA = V.NUMERO_PATRIMONIO\n"
                    + "WHERE id = " + id_veiculo;
            return (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) == 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private boolean verificarPrazoContrato(String id_contrato) {
        if (id_contrato.length() > 8) {
            id_contrato = id_contrato.substring(0, 8);
        }
        String sql = "select ID_PRAZO from CONTABIL_CONTRATO where ID_ORGAO = " + Util.quotarStr(id_orgao) + ""
                + " and substring(ID_CONTRATO from 1 for 8) = " + Util.quotarStr(id_contrato) + ""
                + " and ID_PRAZO IS NOT NULL";
        String id_prazo = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        if (id_prazo == null) {
            Util.mensagemAlerta("O contrato digitado não possui prazo em seu cadastro! Contate o setor de compras.");
            return false;
        } else {
            if (!(txtPrazo.getSelectedItem() instanceof CampoValor)) {
                return true;
            }
            CampoValor cv = (CampoValor) txtPrazo.getSelectedItem();
            if (!bloquearPrazo && !cv.getId().equals(String.valueOf(id_prazo))) {
                Util.mensagemAlerta("O prazo selecionado é diferente do prazo do contrato!");
                return false;
            }
        }
        return true;
    }

    private boolean isProcessoDispensa() {
        String processo__ = txtProcesso.getText().trim();
        if (processo__.isEmpty()) {
            return false;
        }
        if (ult_processo != null && processo__.equals(ult_processo)) {
            return false;
        }
        String sql = "select ID_PROCESSO_DISP from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        String processo = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        if (processo != null && processo.equals(processo__)) {
            return true;
        }
        return false;
    }

    private boolean isRecursoAtivo() {
        String idFicha = ((CampoValor) ((CampoValor) txtFicha.getSelectedItem())).getId();
        String sql = "SELECT R.IS_ATIVO \n"
                + "from CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_RECURSO R ON FD.ID_APLICACAO = R.ID_RECURSO \n"
                + "where FD.ID_FICHA = " + idFicha + "\n"
                + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao);
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1) == null || !qry.getString(1).equals("N")) {
                    return false;
                }
                return true;
            }
            return true;
        } catch (Exception ex) {
            Util.erro("Falha ao salvar: ", ex);
        }
        return true;
    }

    private boolean isFichaAtiva() {
        String idFicha = ((CampoValor) ((CampoValor) txtFicha.getSelectedItem())).getId();
        String sql = "SELECT FD.IS_ATIVO \n"
                + "from CONTABIL_FICHA_DESPESA FD\n"
                + "where FD.ID_FICHA = " + idFicha + "\n"
                + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao);
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1) == null || !qry.getString(1).equals("N")) {
                    return false;
                }
                return true;
            }
            return true;
        } catch (Exception ex) {
            Util.erro("Falha ao salvar: ", ex);
        }
        return true;
    }
}
