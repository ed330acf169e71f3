package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    String id_orgao;
    int id_exercicio;
    public EddyFormattedTextField txtContrato;
    public EddyFormattedTextField txtCodSubelemento;
    public JComboBox txtSubelemento;
    private RCMSImportarLicitacao importarLicitacao;
    private EddyNumericField txtCodFicha;
    private EddyFormattedTextField txtConvenio;
    private EddyFormattedTextField txtData;
    private JComboBox txtFicha;
    private EddyNumericField txtSaldoFicha;
    /**
     * Chave no formato (Id da RCMS, Id de Exercício, Id do Órgão)
     */
    private String[] chaveRcms;
    private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();

    private boolean isRecursoConvenio(boolean preencherConvenio, boolean emitirAlerta) {
        String idFicha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        boolean recursoVinculoConv = false;
        String sql = "SELECT R.VINCULO_CONVENIO \n"
                + "from CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_RECURSO R ON FD.ID_APLICACAO = R.ID_RECURSO \n"
                + "where FD.ID_FICHA = " + idFicha + "\n"
                + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao);

        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1).equals("S")) {
                    recursoVinculoConv = true;
                }
            }
            sql = "SELECT C.ID_CONVENIO \n"
                    + "from CONTABIL_FICHA_DESPESA FD\n"
                    + "INNER JOIN CONTABIL_CONVENIO C ON C.ID_APLICACAO = FD.ID_APLICACAO \n"
                    + "AND C.ID_EXERCICIO = FD.ID_EXERCICIO AND C.ID_ORGAO = FD.ID_ORGAO\n"
                    + "INNER JOIN CONTABIL_RECURSO R ON R.ID_RECURSO =  FD.ID_APLICACAO\n"
                    + "where FD.ID_FICHA = " + idFicha + "\n"
                    + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                    + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "AND C.ATIVO = 'S' \n"
                    + "AND R.VINCULO_CONVENIO = 'S'\n"
                    + "UNION \n"
                    + "SELECT C.ID_CONVENIO \n"
                    + "from CONTABIL_FICHA_DESPESA FD\n"
                    + "INNER JOIN CONTABIL_CONVENIO C ON C.ID_RECURSO_CONTRA = FD.ID_APLICACAO \n"
                    + "AND C.ID_EXERCICIO = FD.ID_EXERCICIO AND C.ID_ORGAO = FD.ID_ORGAO\n"
                    + "INNER JOIN CONTABIL_RECURSO R ON R.ID_RECURSO =  FD.ID_APLICACAO\n"
                    + "where FD.ID_FICHA = " + idFicha + "\n"
                    + "and FD.ID_EXERCICIO = " + id_exercicio + "\n"
                    + "and FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "AND C.ATIVO = 'S' \n"
                    + "AND R.VINCULO_CONVENIO = 'S'\n"
                    + "UNION \n"
                    + "select ID_CONVENIO \n"
                    + "from CONTABIL_CONVENIO_FICHA \n"
                    + "where ID_FICHA = " + idFicha + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and ID_EXERCICIO = " + id_exercicio;
            Vector matriz = acesso.getMatrizPura(sql, false);
            if (matriz.size() > 1) {
                Util.mensagemAlerta("Recurso com mais de um convênio vinculado. Favor contactar o Setor de Convênios");
                return false;
            }

            qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1) != null) {
                    if (preencherConvenio) {
                        txtConvenio.setText(qry.getString(1));
                    }
                    return true;
                } else {
                    if (!Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty() && emitirAlerta && recursoVinculoConv) {
                        Util.mensagemAlerta("Não foi encontrado nenhum convênio com a aplicação da ficha");
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                if (!txtConvenio.getText().trim().isEmpty() && emitirAlerta && recursoVinculoConv) {
                    Util.mensagemAlerta("Não foi encontrado nenhum convênio com a aplicação da ficha");
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception ex) {
            Util.erro("Falha ao salvar: ", ex);
            return false;
        }
    }

    private boolean verificaFichaConvenio() {
        String idFicha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        Integer retornoFichaDeConvenio = verificaFichaDeConvenio(idFicha);

        if (retornoFichaDeConvenio == 1 && !verificaFichaVinculadaConvenio(idFicha)) {
            Util.mensagemAlerta("Ficha de convênio, porém, não foi econtrado nenhum convênio vinculado a essa ficha. Favor contactar o setor de convênios");
            return false;
        } else {
            if (retornoFichaDeConvenio == 2) {
                Util.mensagemAlerta("Ficha de convênio, porém, recurso não está vinculado a convênio. Favor contactar o setor de convênios");
                return false;
            } else if (retornoFichaDeConvenio == 3) {
                Util.mensagemAlerta("O recurso da ficha está vinculado a convenio, porém, a ficha não está vinculada a convênio. Favor contactar o setor de convênios.");
                return false;
            } else if (verificaFichaVinculadaConvenio(idFicha) && retornoFichaDeConvenio != 1) {
                Util.mensagemAlerta("Ficha vinculada no cadastro de convênio, porém, não está vinculada no recurso e no cadastro da ficha. Favor contactar o setor de convênios.");
                return false;
            } else {
                return true;
            }
        }        
    }

    private boolean isFornecedorFichaGastoFixo() {
        String sql;
        EddyDataSource.Query qry;

        sql = "select GASTO_FIXO\n"
                + "from CONTABIL_FICHA_DESPESA f\n"
                + "where f.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and f.ID_FICHA = " + Util.quotarStr(txtCodFicha.getText());

        qry = acesso.newQuery(sql);

        if (qry.next()) {
            if (qry.getString(1).equals("S")) {
                for (int i = 0; i < fornecedores.size(); i++) {
                    Fornecedor objF = fornecedores.get(i);

                    sql = "select GASTO_FIXO\n"
                            + "from fornecedor f\n"
                            + "where f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "and f.ID_FORNECEDOR = " + Util.quotarStr(objF.getId_fornecedor());

                    qry = acesso.newQuery(sql);

                    if (qry.next()) {
                        if (qry.getString(1) != null) {
                            if (qry.getString(1).equals("N")) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    private boolean isFichaTerceiroSetor() {
        String sql;
        EddyDataSource.Query qry;

        sql = "select TERCEIRO_SETOR\n"
                + "from CONTABIL_FICHA_DESPESA f\n"
                + "where f.ID_EXERCICIO = " + id_exercicio + "\n"
                + "and f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and f.ID_FICHA = " + Util.quotarStr(txtCodFicha.getText());

        qry = acesso.newQuery(sql);

        if (qry.next()) {
            if (qry.getString(1).equals("S")) {
                return true;
            }
        }
        return false;
    }

    private boolean isFornecedorTerceiroSetor() {
        String sql;
        EddyDataSource.Query qry;

        for (int i = 0; i < fornecedores.size(); i++) {
            Fornecedor objF = fornecedores.get(i);

            sql = "select TERCEIRO_SETOR\n"
                    + "from fornecedor f\n"
                    + "where f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and f.ID_FORNECEDOR = " + Util.quotarStr(objF.getId_fornecedor());

            qry = acesso.newQuery(sql);

            if (qry.next()) {
                if (!qry.getString(1).equals("S") || qry.getString(1).equals("")) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isPessoaFisica(boolean servidor) {
        String sql;
        EddyDataSource.Query qry;

        Fornecedor objF = fornecedores.get(0);
        String and = "";
        if (servidor) {
            and = "\nand f.SERVIDOR = 'S'";
        }
        sql = "select count(1) \n"
                + "from fornecedor f\n"
                + "where f.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and f.ID_FORNECEDOR = " + Util.quotarStr(objF.getId_fornecedor())
                + and
                + "\nand ID_TIPO = 2";
        qry = acesso.newQuery(sql);

        if (qry.next()) {
            if (qry.getInt(1) > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isDespesaVpd() {
        Object subelemento = txtSubelemento.getSelectedItem();
        if (subelemento != null) {
            String sql = "select count(1)\n"
                    + "from CONTABIL_DESPESA d\n"
                    + "where d.ID_REGDESPESA = " + ((CampoValor) subelemento).getId() + "\n"
                    + "AND (D.ID_VPDADIANTA IS NOT NULL and D.ID_VPDADIANTA <> '0')";
            if (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) > 0) {
                return true;
            }
        }
        return false;
    }

    private void verificarLimiteDispensa() {
        double s[] = obterSaldosLimiteDispensa.obter();
        boolean ok = (s[0] - s[1]) >= 0;
        setBloqueado(!ok, true, false);
        if (!ok) {
            Util.mensagemAlerta("Valor total supera o limite de dispensa, "
                    + "mas, no entanto, a RCMS será salva e bloqueada para análise da Divisão de Compras.");
        }
    }

    private boolean isFichaExigeContrato() {
        String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        String sql = "select D.ID_DESPESA from CONTABIL_FICHA_DESPESA FD\n"
                + "inner join CONTABIL_DESPESA D on D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "where fd.ID_FICHA = " + id_ficha
                + " and fd.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " and fd.ID_EXERCICIO = " + id_exercicio;
        String despesa = Util.extrairStr(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql));
        String despesa_contrato = despesa;
        if (despesa.length() > 6) {
            despesa = despesa.substring(0, 6);
        }
        return (despesa.equals("469071") || despesa.equals("469073") || despesa.equals("459066")) || despesa.equals("329021")
               || (despesa_contrato.equals("33903910") || despesa_contrato.equals("33903969") || despesa_contrato.equals("33903615"));

    }

    /* Método para validar se o tipo de contratação no cadastro de contrato
     *  corresponde realmente com a despesa.
     */
    private boolean tipoContratoDespesa() {
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
        String idDesdobramento = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
        boolean out = true;
        boolean isMaterial = false;
        if (id_contrato.trim().length() == 0) {
            return true;
        } else {
            String sql = "select ID_CONTRATACAO \n"
                    + "from CONTABIL_CONTRATO \n"
                    + "where ID_CONTRATO = " + Util.quotarStr(id_contrato)
                    + "\nand ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                int id_contratacao = qry.getInt(1);
                if (id_contratacao == 99) {
                    return true;
                } else {
                    isMaterial = verificaFichaMaterial();
                    String id_elemento = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).substring(4, 6);
                    String cod_despesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).substring(4, 8);
                    String cod_despesa_init = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).substring(0, 6);

                    if ((id_elemento.equals("30") || id_elemento.equals("31") || id_elemento.equals("52")
                            || ((id_elemento.equals("32")) && (!isServico()) && isMaterial))
                            && id_contratacao == 1) {
                        out = true;
                    } else if (2 == id_contratacao && "40".equals(id_elemento)) {
                        if ("4001".equals(cod_despesa)) {
                            out = false;
                        } else {
                            out = true;
                        }
                    } else if ((id_elemento.equals("31") || ((id_elemento.equals("32")) && (!isMaterial) && isServico())
                            || id_elemento.equals("35") || (id_elemento.equals("36") && !cod_despesa.equals("3610"))
                            || id_elemento.equals("49") || (id_elemento.equals("39") && !cod_despesa.equals("3910") && !cod_despesa.equals("3911") && !cod_despesa.equals("3912") && !cod_despesa.equals("3914") && !cod_despesa.equals("3969"))
                            || cod_despesa_init.equals("449151"))
                            && (id_contratacao == 2 || id_contratacao == 6)) {
                        out = true;
                    } else if ((id_elemento.equals("32") && !isMaterial) || (id_contratacao == 4 && cod_despesa.equals("4001"))) {
                        out = true;
                    } else if ((cod_despesa.equals("3610") || cod_despesa.equals("3910") || cod_despesa.equals("3911")
                            || cod_despesa.equals("3912") || cod_despesa.equals("3914") || cod_despesa.equals("3615") || cod_despesa.equals("3616") || id_elemento.equals("37"))
                            && id_contratacao == 4) {
                        out = true;
                    } else if ((cod_despesa.equals("5191") || cod_despesa.equals("5192") || cod_despesa.equals("5193") || cod_despesa.equals("5199"))
                            && id_contratacao == 3) {
                        out = true;
                    } else if ((id_elemento.equals("21") || id_elemento.equals("71") || id_elemento.equals("72") || id_elemento.equals("73") || id_elemento.equals("74") || id_elemento.equals("75") || id_elemento.equals("77"))
                            && id_contratacao == 97) {
                        out = true;
                    } else if (((cod_despesa.equals("3969") && id_contratacao == 96))) {
                        out = true;
                    } else if (id_elemento.equals("66") && id_contratacao == 98) {
                        out = true;
                    } else if (id_elemento.equals("34") && id_contratacao == 95) {
                        out = true;
                    } else if (id_elemento.equals("92") && (id_contratacao == 1 || id_contratacao == 2 || id_contratacao == 3 || id_contratacao == 4 || id_contratacao == 95)) {
                        out = true;
                    } else if (id_elemento.equals("91")) {
                        out = true;
                    } else if (((id_contratacao == 13 && isServico()) || (id_contratacao == 13 && isMaterial))) {
                        out = true;
                    } else if (id_contratacao == 93
                            && (Funcao.getIdContratacaoPeloDesdobramento(
                                            acesso.getEddyConexao(), idDesdobramento, id_exercicio)
                                    == 1
                            || Funcao.getIdContratacaoPeloDesdobramento(
                                            acesso.getEddyConexao(), idDesdobramento, id_exercicio)
                                    == 4)) {
                        out = true;
                    } else if (id_contratacao
                            == Funcao.getIdContratacaoPeloDesdobramento(
                                    acesso.getEddyConexao(), idDesdobramento, id_exercicio)) {
                        out = true;
                    } else if (id_contratacao == 1
                            && (cod_despesa_init.equals("449051") || cod_despesa_init.equals("449151"))) {
                        out = true;
                    } else if (id_contratacao == 92
                            && (Funcao.getIdContratacaoPeloDesdobramento(
                                            acesso.getEddyConexao(), idDesdobramento, id_exercicio)
                                    == 2
                            || Funcao.getIdContratacaoPeloDesdobramento(
                                            acesso.getEddyConexao(), idDesdobramento, id_exercicio)
                                    == 4)) {
                        out = true;
                    } else {
                        out = false;
                    }
                }
            } else {
                return true;
            }
            return out;
        }
    }

    public boolean verificaFichaMaterial() {
        boolean isMaterial = false;
        String sql = "SELECT MATERIAL \n"
                + "FROM CONTABIL_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_DESPESA = " + Util.quotarStr(Util.desmascarar(txtCodSubelemento.getMask(),
                        txtCodSubelemento.getText()));
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (qry.getString(1).equals("S")) {
                isMaterial = true;
            }
        }
        importarLicitacao.lblImportar.setVisible(isMaterial);
        return isMaterial;
    }

    private boolean isFichaSemSaldo() {
        double vl = 0;
        try {
            if (!isInsercao()) {
                ResultSet rs = acesso.createEddyStatement().executeQuery("select DATA as data from RCMS "
                        + "where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = "
                        + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1]);
                if (rs.next()) {
                    Date dtAnterior = rs.getDate("data");
                    Date dt = Util.parseBrStrToDate(txtData.getText());
                    if (dt.getTime() < dtAnterior.getTime()) {
                        vl = getVlRcms();
                    } else {
                        vl = 0.0;
                    }
                }
            } else {
                vl = 0.0;
            }
        } catch (SQLException ex) {
            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
        }
        return (Util.parseBrStrToDouble(txtSaldoFicha.getText()) - vl) < 0;
    }

    double getVlRcms() {
        return Funcao.getCalculoTotalRcms(acesso.getEddyConexao(),
                Integer.valueOf(this.getId_rcms()), id_orgao, id_exercicio);
    }

    private boolean isConvenioObrigatorio() {
        boolean terceiro = possuiTerceiroFornecedorVencedor();
        CampoValor cv = (CampoValor) txtFicha.getSelectedItem();
        if (cv == null){
            return terceiro;
        }   
        String sql = "SELECT CONVENIO FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + cv.getId() 
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) 
                + " AND ID_EXERCICIO = " + id_exercicio;
        Vector v = acesso.getMatrizPura(sql);        
        String convenio = Util.extrairStr(((Object[]) v.get(0))[0]);
        return convenio.equals("S") || terceiro;
    }
}
