package comum.rcms;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.EddyStatement;
import componente.Util;

import comum.DlgBuscaPrecatorio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    private boolean mudando_valor;
    String id_orgao;
    int id_exercicio;
    boolean usarFichaDespesa;
    private boolean verificarDadosProcesso;
    private boolean iniciado = false;
    private boolean validarAdiantamento;
    private boolean pesquisarFornecedor;
    private boolean validarFinalidadeFundeb;
    private boolean validarReserva;
    private boolean validarDotacaoAtiva;
    boolean usuarioReserva = false;
    private DlgBuscaPrecatorio.Precatorio precatorio;

    private int ult_ficha = -1;
    private JButton btnAdicionarFornecedor;
    private JButton btnPesquisar;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkPassado;
    private JCheckBox chkServico;
    private JComboBox comboFinalidade;
    public JComboBox comboReserva;
    private JButton jButton1;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel lblPeriodo;
    private JPanel pnlFornecedores;
    private JTabbedPane tabPrincipal;
    private JTextField txtAplicacaoFicha;
    private EddyNumericField txtCodFicha;
    public EddyFormattedTextField txtCodSubelemento;
    public EddyFormattedTextField txtContrato;
    private EddyFormattedTextField txtConvenio;
    private JComboBox txtFicha;
    public EddyFormattedTextField txtLicitacao;
    private JComboBox txtModalidade;
    private JComboBox txtPrazo;
    private JLabel txtPrecatorio;
    public JTextField txtProcesso;
    private JTextField txtRecurso;
    public JComboBox txtSubelemento;
    private JTextField txtUnidade;

    private void txtFichaActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtFicha.getSelectedItem() != null) {
            
            if (!mudando_valor) {
                String ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
                int ficha_ = Integer.parseInt(ficha);
                if (ficha_ != ult_ficha) {
                    ult_ficha = ficha_;
                    txtCodFicha.setText(ficha);
                    exibirItensFicha();
                    preencherSiopsDinamico(getSiopsFicha(ficha));

                    preencherSubelemento();

                    String modalidadeElemento = getModalidadeElementoDaFicha(ficha_);

                    String despesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());

                    if ((modalidadeElemento.substring(0, 2).equals("90")) || (modalidadeElemento.substring(0, 2).equals("91"))) {
                            if ((modalidadeElemento.substring(2, 4).equals("30")) || (modalidadeElemento.substring(2, 4).equals("32")) || (modalidadeElemento.substring(2, 4).equals("52")) || (despesa.substring(0, 6).equals("449051")) || (despesa.substring(0, 6).equals("449151"))) {
                                if (usarFichaDespesa) {
                                    tabPrincipal.setEnabledAt(3, true);
                                }
                            } else {
                                tabPrincipal.setEnabledAt(3, false);
                            }
                        } else {
                            tabPrincipal.setEnabledAt(3, false);
                    }

                    if (iniciado) {
                        isRecursoConvenio(true, true);
                    }
                }
            }

            calcularSaldo();
            
            if (verificaFundeb()) {
                jLabel26.setVisible(true);
                comboFinalidade.setVisible(true);
            } else {
                jLabel26.setVisible(false);
                comboFinalidade.setVisible(false);
            }
            preencherReserva(false);
        } else {
            if (usarFichaDespesa) {
                tabPrincipal.setEnabledAt(3, false);
            }
            txtSubelemento.removeAllItems();
            txtCodFicha.setText("");

        }
    }

    private void txtSubelementoFocusLost(java.awt.event.FocusEvent evt) {

        if (validarAdiantamento && chkAdiantamento.isSelected()) {
            Object subelemento = txtSubelemento.getSelectedItem();

            if (subelemento != null && !isDespesaVpd()) {
                Util.mensagemAlerta("O subelemento selecionado não é de uso exclusivo para adiantamento, por favor verifique");
            }
        }
    }

    private void chkAdiantamentoMouseReleased(java.awt.event.MouseEvent evt) {

        setAdiantamento(true);
    }

    private void txtPeriodoKeyPressed(java.awt.event.KeyEvent evt) {

        proximoFoco(evt.getKeyChar());
    }

    private void chkServicoActionPerformed(java.awt.event.ActionEvent evt) {

        if (chkServico.isSelected()) {
            lblPeriodo.setText("Prazo de execução:");
        } else {
            lblPeriodo.setText("Período de consumo:");
        }
    }

    private void chkCotacaoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtProcessoFocusLost(java.awt.event.FocusEvent evt) {

        preencherReserva(false);
    }

    private void chkLicitacaoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void comboSiopsActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtConvenioInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
    }

    private void chkCompraDiretaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtCodSubelementoFocusLost(java.awt.event.FocusEvent evt) {

        mensagemDescontoCAP();

        if (!txtCodFicha.getText().equals("")) {
            preencherMetasFisicas();
        }
    }

    private void txtFichaMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void txtFichaFocusLost(java.awt.event.FocusEvent evt) {

        verificaFichaOrcamentoCrianca();
        String cpf_cnpj = "";

        String tipoFornecedor = "";

        EddyConnection c = acesso.getEddyConexao();

        try {
            if (!Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {
                String sql = "SELECT CPF_CNPJ , c.tipo_fornecedor "
                        + " FROM CONTABIL_CONVENIO_FICHA F\n"
                        + "INNER JOIN CONTABIL_CONVENIO C ON C.ID_CONVENIO = F.ID_CONVENIO \n"
                        + "WHERE F.ID_CONVENIO = " + Long.parseLong(txtConvenio.getText().replaceAll("/", "").trim())
                        + "\nAND F.ID_FICHA= " + Integer.parseInt(txtCodFicha.getText().trim())
                        + "\nAND F.ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + "\nAND C.ID_ORGAO = " + Util.quotarStr(id_orgao);

                EddyStatement s = c.createEddyStatement();
                ResultSet rs = s.executeQuery(sql);

                if (rs.next()) {
                    cpf_cnpj = rs.getString("CPF_CNPJ");
                    tipoFornecedor = rs.getString("tipo_fornecedor");
                }
            } else {
                txtContrato.setEditable(true);

                if (txtContrato.getText().replace("/", "").replace("-", "").trim().isEmpty()) {
                    txtContrato.setMask("####/####-########");
                    pnlFornecedores.removeAll();
                    pnlFornecedores.repaint();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NumberFormatException ex) {
            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
        }

        if ("F".equals(tipoFornecedor)
                && !Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()
                && !txtContrato.getText().replaceAll("/", "").replaceAll("-", "").trim().isEmpty()) {

            String[] opcoes = new String[]{"Conênio", "Contrato"};

            String msg = "A ficha de despesa é de convênio concedido e foi informado o número de contrato. Irformar qual deverá permanecer:";

            int opc = JOptionPane.showOptionDialog(null, msg, "Confirmação",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);

            if (opc != 0) {
                txtConvenio.setValue("");
                txtFicha.setSelectedIndex(-1);
                txtCodFicha.setText("");
                txtRecurso.setText("");
                txtAplicacaoFicha.setText("");
                txtUnidade.setText("");

                txtContrato.setEditable(true);

                return;
            } else {
                txtContrato.setValue("");
                txtLicitacao.setValue("");
                txtProcesso.setText("");

                txtModalidade.setEnabled(true);
            }
        }

        if ("F".equals(tipoFornecedor) && !Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {

            txtContrato.setEditable(false);

            btnAdicionarFornecedor.setEnabled(false);
            btnPesquisar.setEnabled(false);
            jButton1.setEnabled(false);

        } else {
            btnAdicionarFornecedor.setEnabled(true);
            btnPesquisar.setEnabled(true);
            jButton1.setEnabled(true);
        }

        if (!Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim().isEmpty()) {
            preencherFornecedorConvenio(cpf_cnpj, tipoFornecedor);
        }
    }

    private void comboReservaActionPerformed(java.awt.event.ActionEvent evt) {

        getId_reserva_item();
    }

    private void comboReservaMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void labPrecatorioMouseClicked(java.awt.event.MouseEvent evt) {

        DlgBuscaPrecatorio dlgBuscaPrecatorio = new DlgBuscaPrecatorio((java.awt.Window) this.getTopLevelAncestor(), acesso.getEddyConexao(), id_orgao, new DlgBuscaPrecatorio.Callback() {
            @Override
            public void acao(DlgBuscaPrecatorio.Precatorio precatorio) {
                RCMSCad.this.precatorio = precatorio;
                RCMSCad.this.exibirPrecatorio();
            }
        }, null, "Busca de precatórios");
        dlgBuscaPrecatorio.setVisible(true);
    }

    private void txtMetasFisicasActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtMetasFisicasFocusGained(java.awt.event.FocusEvent evt) {

        preencherMetasFisicas();
    }

    private void txtCodFichaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtPlacaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtEmailFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void chkPassadoActionPerformed(java.awt.event.ActionEvent evt) {

        boolean respostaMarcar = chkPassado.isSelected() && Util.confirmado("Deseja marcar que está enviado para o fornecedor?");

        if (!respostaMarcar) {
            chkPassado.setSelected(false);
        } else if (respostaMarcar && getId_rcms() != 0) {
            acesso.executarSQLDireto("UPDATE COMPRA SET PASSADO_FORNE = 'S' "
                    + "WHERE ID_RCMS = " + getId_rcms() + " "
                    + "AND ID_EXERCICIO = " + id_exercicio + " "
                    + "AND ID_ORGAO = " + Util.quotarStr(id_orgao));
        }
    }

    /**
     * Define se devem ser verificados os dados do processo.
     *
     * @param verificarDadosProcesso
     */
    public void setVerificarDadosProcesso(boolean verificarDadosProcesso) {
        this.verificarDadosProcesso = verificarDadosProcesso;
    }

    /**
     * Define se o subelemento deve ser validado para adiantamento.
     *
     * @param validarAdiantamento
     */
    public void setValidarAdiantamento(boolean validarAdiantamento) {
        this.validarAdiantamento = validarAdiantamento;

        // Em alteração, reaplica o adiantamento sem limpar o fornecedor e recarrega os campos
        if (this.Alteracao()) {
            this.setAdiantamento(false);
            super.inserirValoresCampos();
        }
    }

    /**
     * @param pesquisa
     */
    public void setPesquisaFornecedor(boolean pesquisa) {
        pesquisarFornecedor = pesquisa;
    }

    /**
     * @param validarFinalidadeFundeb
     */
    public void setValidarFinalidadeFundeb(boolean validarFinalidadeFundeb) {
        this.validarFinalidadeFundeb = validarFinalidadeFundeb;
    }

    /**
     * @param validarReserva
     */
    public void setValidarReserva(boolean validarReserva) {
        this.validarReserva = validarReserva;

        if (validarReserva) {
            jLabel27.setVisible(true);
            comboReserva.setVisible(true);
        }

        if (!isInsercao()) {
            calcularSaldo();
        }

    }

    /**
     * @param validarDotacaoAtiva
     */
    public void setValidarDotacaoAtiva(boolean validarDotacaoAtiva) {
        this.validarDotacaoAtiva = validarDotacaoAtiva;
    }

    public double getVlTotalRcmsAtual() {
        double valor = 0;

        String sql = "SELECT sum(f.valor) "
                + "FROM RCMS_FORNECE_ITEM f\n"
                + "inner join rcms r on r.id_rcms = f.id_rcms\n"
                + "WHERE f.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "\nAND f.ID_EXERCICIO = " + id_exercicio
                + "\nAND f.VENCEDOR = 'S'\n"
                + "and r.id_rcms = " + this.getId_rcms();

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            valor = qry.getDouble(1);
        }
        return valor;
    }

    private boolean validaReserva() {
        boolean out = true;

        EddyConnection c = acesso.novaConexao();
        if (comboReserva.getSelectedIndex() != -1 && comboReserva.getSelectedIndex() != 0) {
            try {
                String sql = "select \n"
                        + "   R.DT_ADJUDICA, \n"
                        + "   R.VL_ADJUDICA, \n"
                        + "   I.VL_ADJUDICA, \n"
                        + "   I.VL_EMPENHADO, \n"
                        + "   R.ATIVO, \n"
                        + "   I.ADITAMENTO, \n"
                        + "   I.VALOR \n"
                        + "from CONTABIL_RESERVA2 R\n"
                        + "inner join CONTABIL_RESERVA2_ITEM I \n"
                        + "   on I.ID_RESERVA = R.ID_RESERVA\n"
                        + "where I.ID_RESERVA_ITEM = " + Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId());

                Vector v = acesso.getMatrizPura(sql);
                for (Object v1 : v) {
                    Object[] lin = (Object[]) v1;
                    if (!Util.extrairStr(lin[5]).equals("S")
                            && this.getDataAdjudicacao() == null) {
                        Util.mensagemAlerta("Data de homologação do processo não esta preenchida. Favor verificar");
                        comboReserva.setSelectedIndex(0);
                        out = false;
                    }

                    if (Util.extrairDouble(lin[2]) <= 0 && !usuarioReserva) {
                        Util.mensagemAlerta("Valor adjudica da ficha não esta preenchido. Favor verificar");
                        comboReserva.setSelectedIndex(0);
                        out = false;
                    }

                    double vlTotRcmsReserva = Funcao.getVlTotalRcmsReserva(acesso, id_orgao, id_exercicio, Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId()));
                    if (!usuarioReserva) {
                        if (Util.extrairDouble(lin[3]) + vlTotRcmsReserva > Util.extrairDouble(lin[2])) {
                            Util.mensagemAlerta("Valor empenhado não pode ser maior que o valor adjudicado.");
                            comboReserva.setSelectedIndex(0);
                            out = false;
                        } else if (validarDotacaoAtiva && lin[4].equals("S")) {
                            Util.mensagemAlerta("Reserva 2 ativa, favor verificar.");
                            comboReserva.setSelectedIndex(0);
                            out = false;
                        }
                    } else {
                        if (Util.extrairDouble(lin[3]) + vlTotRcmsReserva > Util.extrairDouble(lin[6])) { // lin[6] = valor do item da reserva
                            Util.mensagemAlerta("O valor da RCMS e do total empenhado ultrapassa o valor da reserva");
                            comboReserva.setSelectedIndex(0);
                            out = false;
                        }

                    }

                }
            } catch (Exception ex) {
                Util.erro("Falha ao validar Reserva!", ex);
            } finally {
                try {
                    c.close();
                } catch (SQLException e) {
                }
            }
            return out;
        }

        return true;

    }

    private void exibirPrecatorio() {
        if (precatorio == null) {
            txtPrecatorio.setText("");
        } else {
            String sql = "SELECT NUM_ACAO, NUM_PRECATORIO, HISTORICO FROM CONTABIL_PRECATORIO "
                    + "WHERE  NUM_ACAO = " + Util.quotarStr(precatorio.num_acao)
                    + " AND NUM_PRECATORIO = " + Util.quotarStr(precatorio.num_precatorio)
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            Vector<Object[]> v = acesso.getVector(sql);
            if (!v.isEmpty()) {
                txtPrecatorio.setText("Precatório: " + v.get(0)[0] + ", " + v.get(0)[1] + " - " + v.get(0)[2]);
            } else {
                txtPrecatorio.setText("");
            }
        }
    }
    
    private Date getDataAdjudicacao() {
        if (!txtProcesso.getText().trim().isEmpty()) {
            try {
                String sql = "SELECT LP.ID_EXERCICIO, LP.DT_HOMOLOGACAO\n"
                        + "FROM LICITACAO_PROCESSO LP\n"
                        + "WHERE LP.PROCESSO = " + Util.quotarStr(txtProcesso.getText());

                EddyConnection c = acesso.novaConexao();
                try {
                    ResultSet rs = c.createEddyStatement().executeQuery(sql);
                    if (!rs.next()) {
                        return null;
                    }

                    return rs.getDate("DT_HOMOLOGACAO");
                } finally {
                    try {
                        c.close();
                    } catch (SQLException e) {
                    }
                }

            } catch (SQLException ex) {
                Util.mensagemErro("Falha ao consultar adjudicacao do processo!");
            }
        }
        return null;
    }
    
    private void preencherReserva(boolean alteracao) {
        if (!validarReserva && !alteracao) {
            return;
        }

        verificaUsuarioReserva();
        jLabel27.setVisible(true);
        comboReserva.setVisible(true);
        int cont = 0;
        int contador = 0;
        comboReserva.removeAllItems();
        comboReserva.addItem(new CampoValor());
        if (!txtProcesso.getText().trim().isEmpty() && txtFicha.getSelectedIndex() != -1) {
            String sql = "select I.ID_RESERVA_ITEM, I.DATA, I.VL_ADJUDICA, I.VL_EMPENHADO, I.VALOR\n"
                    + " from CONTABIL_RESERVA2 R\n"
                    + " inner join CONTABIL_RESERVA2_ITEM I on I.ID_RESERVA = R.ID_RESERVA\n"
                    + " where R.ID_EXERCICIO = " + this.id_exercicio + "\n"
                    + " and R.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + " and R.PROCESSO = " + Util.quotarStr(txtProcesso.getText()) + "\n"
                    + " and I.ID_FICHA = " + Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId()) + "\n"
                    + " and R.DT_CANCELAMENTO IS NULL\n"
                    + " and I.DATA_ESTORNO IS NULL";
            Vector v = acesso.getMatrizPura(sql);
            for (Object v1 : v) {
                Object[] lin = (Object[]) v1;

                Util.extrairDouble(lin[3].toString());
                double vlAdjudica = Util.extrairDouble(lin[2].toString());

                if (vlAdjudica > 0 || usuarioReserva) {
                    contador++;
                    if (!usuarioReserva) {
                        comboReserva.addItem(new CampoValor(Util.parseSqlToBrDate(lin[1].toString()) + " - " + Util.parseSqlToBrFloat(lin[2].toString()), lin[0].toString()));
                    } else {
                        comboReserva.addItem(new CampoValor(Util.parseSqlToBrDate(lin[1].toString()) + " - " + Util.parseSqlToBrFloat(lin[4].toString()), lin[0].toString()));
                    }
                } else {
                    if (!usuarioReserva) {
                        cont++;
                        Util.mensagemAlerta("Valor adjudica na reserva igual a zero. Reveja a reserva.");
                    }
                }
            }

            //DEIXA JÁ SELECIONADA A RESERVA QUANDO FOR USUARIO DA RESERVA E HOUVER APENAS UMA RESERVA LISTADA
            if (comboReserva.getItemCount() == 2 && usuarioReserva) {
                comboReserva.setSelectedIndex(1);
            }

            if (!usuarioReserva) {
                comboReserva.setEnabled(false);
            }
            if (v.size() == cont || contador == 0) {
                jLabel27.setVisible(false);
                comboReserva.setVisible(false);
            }
        }
    }
    
    private boolean mensagemReserva() {
        //VERIFICA SE O USUARIO SELECIONOU A RESERVA NO CAMPO DE RESERVA
        if ((comboReserva.getItemCount() > 0 && comboReserva.getSelectedIndex() == -1)
                || (comboReserva.getItemCount() == 2 && comboReserva.getSelectedIndex() == 0)) {
            Util.mensagemInformacao("Foi encontrado reserva para esse processo e ficha, \n"
                    + "selecione a reserva ou deixe em branco caso essa RCMS não seja referente a reserva");
        }
        return true;
    }

    private boolean prazoInformado() {
        if (txtPrazo.getSelectedIndex() == 0
                && Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Prazo inválido! Selecione outro prazo de pagamento!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }
    
}
