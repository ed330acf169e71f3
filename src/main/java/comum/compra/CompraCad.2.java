package comum.compra;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;
import comum.DlgBuscaPrecatorio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CompraCad extends ModeloCadastro {

    private TipoOperacao operacao;

    public Acesso acesso;

    private boolean iniciando = true;
    /**
     * para validar inserção do primeiro item.
     */
    private boolean inserindoPrimeiroItem;

    private boolean temporario = false;

    public String id_orgao;

    public int id_exercicio;

    private boolean importarRCMS_OF;
    
    private boolean bloquearMes;
    
    private int mes;

    private DlgBuscaPrecatorio.Precatorio precatorio;

    private boolean fichaPreenchida;
    
    private Date dataRcms;
    
    private class Valor extends eddydata.sql.Valor {

        private String despesa;

        public String getDespesa() {
            return despesa;
        }

        public void setDespesa(String despesa) {
            this.despesa = despesa;
        }

        public Valor(Object valor, String alias) {
            super(valor, alias);
        }

        public Valor() {
        }

    }

    private EddyTableModel eddyModel;

    private List<String[]> chaveValorItem = new ArrayList<String[]>();
    private ModeloTeclas modeloTeclas;
    private JCheckBox chkAdiantamento;
    private JLabel lblDataRcms;
    public EddyLinkLabel lblPrazoEntr;
    private JLabel lblRequisitante;
    private JPanel pnlCorpo;
    private EddyFormattedTextField txtCodSubelemento;
    private EddyFormattedTextField txtContrato;
    private EddyNumericField txtCota;
    private EddyFormattedTextField txtData;
    private EddyNumericField txtDesconto;
    private JTextField txtDocumento;
    private EddyFormattedTextField txtLicitacao;
    private JComboBox txtModalidade;
    private EddyNumericField txtOrcada;
    private EddyNumericField txtRcms;
    private EddyNumericField txtSaldoCota;
    private EddyNumericField txtSaldoFicha;
    private EddyNumericField txtTotal;
    private EddyFormattedTextField txtVencimento;

    /* metodos a serem sobrecarregados */
    @Override
    public void novoRegistro() {
        fichaPreenchida = false;
        String ult_doc = txtDocumento.getText();
        super.setValor(null);
        operacao = TipoOperacao.insercao;
        iniciando = true;
        Util.limparCampos(pnlCorpo);
        iniciando = false;
        txtData.setEditable(true);
        txtData.setFocusable(true);
        txtRcms.requestFocus();
        txtTotal.setText("");
        txtDesconto.setValue(0L);
        lblRequisitante.setText("");
        lblDataRcms.setText("nenhuma");
        eddyModel.clearRows(true);
        chaveValorItem.clear();
        modeloTeclas.setStatusTabela(inserirItem(true));
        inserindoPrimeiroItem = true;
        temporario = false;
        txtRcms.setEditable(importarRCMS_OF);
        txtOrcada.setValue(0L);
        txtSaldoCota.setValue(0L);
        txtSaldoFicha.setValue(0L);
        txtCota.setValue(0L);
        txtDocumento.setText(ult_doc);
        txtRcms.requestFocus();
        super.novaTransacao();
        txtData.setText(getDataCompra());
        precatorio = null;
        lblPrazoEntr.setText("");
    }

    /**
     * Verifica se o número da requisição é válido.
     */
    private boolean existeRcms() {
        precatorio = new DlgBuscaPrecatorio.Precatorio();
        try {
            if (txtRcms.getText().length() == 0) {
                return false;
            }
            String sql = "SELECT R.DATA, R.REQUERENTE, R.AUTORIZADO, R.BAIXA, R.NUM_ACAO, R.NUM_PRECATORIO\n"
                    + "FROM RCMS R\n"
                    + "WHERE R.ID_ORGAO = ?"
                    + " AND R.ID_EXERCICIO = ?\n"
                    + "AND R.ID_RCMS = ?";
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            ps.setString(1, id_orgao);
            ps.setInt(2, id_exercicio);
            ps.setLong(3, Long.parseLong(txtRcms.getText().trim()));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                lblRequisitante.setText("Requisitante: " + Util.extrairStr(rs.getString(2)));
                lblDataRcms.setText(Util.parseSqlToBrDate(rs.getDate(1)));
                dataRcms = rs.getDate(1);
                precatorio.num_acao = rs.getString(5);
                precatorio.num_precatorio = rs.getString(6);
                if (Util.extrairStr(rs.getString(3)).equals("N") && getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
                    JOptionPane.showMessageDialog(this, "RCMS não foi autorizada!", "Atenção", JOptionPane.WARNING_MESSAGE);
                    txtRcms.setText("");
                    lblRequisitante.setText("");
                    lblDataRcms.setText("nenhuma");
                    return false;
                }
                if (Util.extrairStr(rs.getString(4)).equals("S") && getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
                    JOptionPane.showMessageDialog(this, "RCMS já foi importada!", "Atenção", JOptionPane.WARNING_MESSAGE);
                    txtRcms.setText("");
                    lblRequisitante.setText("");
                    lblDataRcms.setText("nenhuma");
                    return false;
                }
            } else {
                Util.mensagemAlerta("RCMS não existe!");
                txtRcms.setText("");
                return false;
            }
            return true;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * certifica se contem data no campo, se a data é válida e se é superior a
     * última data de compra.
     */
    private boolean isDataValida() {
        if (bloquearMes && Util.getMes(txtData.getText(), acesso.getSgbd()) != mes) {
            Util.mensagemAlerta("O mês da OF deve ser obrigatoriamente " + Util.getNomeMes((byte) mes) + "!");
            return false;
        }
        Date data;
        // se data inválida
        try {
            data = Util.parseBrStrToDate(txtData.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Data digitada inválida!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // primeiro, verifica se foi digitada alguma coisa no vencimento
        String tmp = Util.desmascarar(txtVencimento.getMask(), txtVencimento.getText()).trim();
        if (tmp.length() == 0) {
            // não digitaram nada, então não testamos
        } else {
            try {
                // data informada é inválida, então nem conseguiu parsear
                Util.parseBrStrToDate(txtVencimento.getText());
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "Vencimento digitado inválido!", "Atenção", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // valida data de compra com a última data de compra
        if (getOperacao() == ModeloCadastro.TipoOperacao.insercao) {
            tmp = Funcao.getUltimaDataCompra(getTransacao(), id_orgao, id_exercicio);
            Date ultima_data;
            if (tmp == null) {
                ultima_data = null;
            } else {
                ultima_data = Util.parseBrStrToDate(tmp);
            }
            if (ultima_data != null && ultima_data.getTime() > data.getTime()) {
                JOptionPane.showMessageDialog(null, "Data inferior à útima data de compra: " + Util.parseSqlToBrDate(ultima_data),
                        "Atenção", JOptionPane.WARNING_MESSAGE);
                return false;
            } else if (dataRcms != null && ultima_data != null && dataRcms.getTime() > ultima_data.getTime()) {
                JOptionPane.showMessageDialog(null, "Data da requisição superior a da última compra: "
                        + Util.parseSqlToBrDate(dataRcms), "Atenção", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    private boolean exigirModalidade() {
        Valor cv = (Valor) txtModalidade.getSelectedItem();
        if (cv == null || cv.getValor() == null) {
            return false;
        }
        int id_modalidade = Integer.parseInt(cv.getValor().toString());
        return Funcao.modalidadeExigeLicitacao(getTransacao(), id_modalidade);
    }

    /**
     * Se o campo estiver vazio ou se não houver objeto selecionado na caixa de
     * modalidade o método retorna falso de acordo com o método
     * Funcao.modalidadeExigeContrato
     */
    private boolean isModalidadeContrato() {
        Object modalidade = txtModalidade.getSelectedItem();
        if (modalidade != null) {
            Valor cv = (Valor) modalidade;
            int id_modalidade = Integer.parseInt(cv.getValor().toString());
            return Funcao.modalidadeExigeContrato(getTransacao(), id_modalidade);
        }
        return false;
    }

    private boolean getTipoFornecedor(final int id) {
        try {
            boolean out = true;
            // Pega o tipo de fornecedor
            String sql = "select f.ID_TIPO from FORNECEDOR F\n"
                    + "where F.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and F.ID_FORNECEDOR = " + id;
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            if (rs.next()) {
                // Compara tipo de ficha com tipo de fornecedor
                String elementoStr = getElementoDaFicha();
                // testa se o elemento é 39 ou 52
                if (elementoStr != null) {
                    int elemento = Integer.parseInt(elementoStr);
                    if ((elemento == 39 || elemento == 52) && !chkAdiantamento.isSelected()) {
                        if (rs.getInt(1) == 2) {
                            Util.mensagemAlerta("A Ficha de Despesa é de Pessoa Jurídica/Bem Permanente e o fornecedor dever ser também pessoa jurídica.");
                            out = false;
                        }
                    } else if (elemento == 36) {
                        if (rs.getInt(1) == 1) {
                            Util.mensagemAlerta("A Ficha de Despesa é de pessoa física e o fornecedor dever ser também pessoa física.");
                            out = false;
                        }
                    }
                }
            }
            rs.getStatement().close();
            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar fornecedores.", ex);
            return false;
        }
    }

    /**
     * retorna true quando o tipo de contratação do contrato informado é
     * aplicável para o tipo de despesa informada.
     */
    private boolean tipoContratoDespesa() {
        String id_contrato = Util.desmascarar(txtContrato.getMask(),
                txtContrato.getText());
        boolean out = true; // flag para saber se é válida ou não
        boolean isMaterial = false;
        /*
         * caso não seja informado o código de contrato é o mesmo que informar o tipo de 'Sem Contrato'
         */
        if (id_contrato.trim().length() == 0) {
            return true;
        }

        String sql = "select ID_CONTRATACAO \n"
                + "from CONTABIL_CONTRATO \n"
                + "where ID_CONTRATO = " + Util.quotarStr(id_contrato) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            int id_contratacao = qry.getInt(1);
            String id_elemento = Util.desmascarar(txtCodSubelemento.getMask(),
                    txtCodSubelemento.getText()).substring(4, 6);
            String cod_despesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()).substring(4, 8);
            String cod_despesa2 = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
            String idDesdobramento = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());
            sql = "SELECT MATERIAL \n"
                    + "FROM CONTABIL_DESPESA WHERE ID_EXERCICIO = " + id_exercicio + " and ID_DESPESA = "
                    + Util.quotarStr(Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText()));
            qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (qry.getString(1).equals("S")) {
                    isMaterial = true;
                }
            }
            if ((id_elemento.equals("30") || id_elemento.equals("52")
                    || (id_elemento.equals("32") && !isServico() && isMaterial))
                    && id_contratacao == 1) {
                /*
                 * tipo de despesa de material, tipo de contratação do contrato tem que ser do tipo
                 * CONTRATO DE FORNECIMENTO primeiro nível de verificação
                 */
                out = true;
            } else if (((id_elemento.equals("31")
                    || (id_elemento.equals("32") && !isMaterial && isServico()))
                    || id_elemento.equals("35") || (id_elemento.equals("36") && !cod_despesa.equals("3610"))
                    || id_elemento.equals("49")
                    || (id_elemento.equals("39") && !(cod_despesa.equals("3910") || cod_despesa.equals("3911") || cod_despesa.equals("3912") || cod_despesa.equals("3914") || cod_despesa.equals("3969"))))
                    && (id_contratacao == 2 || id_contratacao == 6)
                    || (id_elemento.equals("32") && !isMaterial)) {
                /*
                 * tipo de despesa de prestação de serviço tipo de contratação tem que ser do tipo
                 * PRESTAÇÃO DE SERVIÇO primeiro nível de verificação
                 */
                out = true;
            } else if ((cod_despesa.equals("3610") || cod_despesa.equals("3910") || cod_despesa.equals("3911")
                    || cod_despesa.equals("3912") || cod_despesa.equals("3914")
                    || cod_despesa.equals("3615") || cod_despesa.equals("3616") || id_elemento.equals("37"))
                    && id_contratacao == 4) {
                /* tipo de despesa de locação de software tipo de contratação tem que ser do tipo LOCAÇÃO */
                out = true;
            } else if ((cod_despesa.equals("5191") || cod_despesa.equals("5192") || cod_despesa.equals("5193")
                    || cod_despesa.equals("5199")) && id_contratacao == 3) {
                /*
                 * tipo de despesa de OBRAS E INSTALAÇÕES tipo de contratação tem que ser do tipo EXECUÇÃO DE OBRA
                 * INDIRETA
                 */
                out = true;
            } else if ((id_elemento.equals("21") || id_elemento.equals("71") || id_elemento.equals("72") || id_elemento.equals("73")
                    || id_elemento.equals("74") || id_elemento.equals("75") || id_elemento.equals("77"))
                    && id_contratacao == 97) {
                /*
                 * Diárias Se o elemento for 21 ou 71 ou 72 ou 73 ou 74 ou 75 ou 77 tipo de contratação, no contrato,
                 * tem que ser DIÁRIA
                 */
                out = true;
            } else if (cod_despesa.equals("3969") && id_contratacao == 96) {
                /*
                 * DESPESA COM TECNOLOGIA DA INFORMAÇÃO Se o desdobramento for 3969 a contratação tem que ser
                 * LICENÇA DE SOFTWARE
                 */
                out = true;
            } else if (id_elemento.equals("66") && id_contratacao == 98) {
                /*
                 * ASSINATURA DE PERIÓDICOS Se o elemento for 66... a contratação tem que ser ASSINATURA DE
                 * PERIÓDICOS
                 */
                out = true;
            } else if (id_elemento.equals("34") && id_contratacao == 95
                    || id_elemento.equals("16") && cod_despesa2.startsWith("3190")
                    && id_contratacao == 95) {
                /*
                 * 1ºNÍVEL Se o elemento for 34...16 tipo de contratação, no contrato, tem que ser SEGURO
                 */
                out = true;
            } else if ( id_elemento.equals("92") && (id_contratacao == 1 
                    || id_contratacao == 2 || id_contratacao == 3 ||
                    id_contratacao == 4 || id_contratacao == 95)) {
                out = true;
            } else if (id_contratacao == 93 && 
                       (Funcao.getIdContratacaoPeloDesdobramento(acesso.getEddyConexao(), idDesdobramento, id_exercicio) == 1 || 
                       Funcao.getIdContratacaoPeloDesdobramento(acesso.getEddyConexao(), idDesdobramento, id_exercicio) == 4)) {
                out = true;
            
            } else if ( id_elemento.equals("91") ) {
                out = true;
            } else if ((id_contratacao == 13 && isServico()) || (id_contratacao == 13 && isMaterial)) {
                out = true;
            } else {
                out = false;
            }
        }
        return out;
    }

    /**
     * estuda se é uma modalidade que exige contrato/licitação e verifica se o
     * fornecedor em questão pertence a este contrato e a licitação.
     */
    private boolean isFornecedorPertenceContratoLicitacao(int id_fornecedor) {
        String id_contrato = Util.desmascarar(txtContrato.getMask(),
                txtContrato.getText());
        String id_licitacao = Util.desmascarar(txtLicitacao.getMask(),
                txtLicitacao.getText());
        Integer id_modalidade = (Integer) ((Valor) txtModalidade.getSelectedItem()).getValor();
        if (id_contrato.trim().length() == 0 || id_modalidade == 5 || id_modalidade == 9) {
            return true;
        }
        Integer id_forn_contrato = null;
        if (id_contrato.trim().length() > 8) {
            id_contrato = id_contrato.substring(0, 8);
        }
        String sql = "select ID_FORNECEDOR \n"
                + "from CONTABIL_CONTRATO \n"
                + "where ID_CONTRATO = " + Util.quotarStr(id_contrato) + "\n"
                + "and ID_LICITACAO = " + Util.quotarStr(id_licitacao) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_MODALIDADE = " + id_modalidade;
        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            id_forn_contrato = qry.getInt(1);
            return id_forn_contrato == id_fornecedor;
        }
        return false;
    }

}
