package comum.rcms;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;
import comum.cadastro.ConvenioCad;

import eddydata.modelo.ModeloCadastro;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    private String[] chaveRcms;
    private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();
    private Callback callback;
    String id_orgao;
    int id_exercicio;
    boolean usarFichaDespesa;
    private boolean bloqueado;
    private boolean podeDesbloquear; // pode desbloquear uma RCMS independente do valor total
    private boolean administrador;
    private boolean usandoFichaDespesa = false;
    private boolean cotaMensal;
    private boolean cotaAnual;
    private boolean iniciando = true; // para previnir alguns comportamentos
    private boolean inserindo;
    private int competencia;
    private boolean bloquearRcmsAoImprimir; // define se uma RCMS pode ser editada depois que ela é impressa
    RCMSItens itens;
    private String ult_processo;
    private boolean edicaoSomente;
    private String ult_convenio = "";
    private ArrayList<String> vplacas = new ArrayList<String>();
    RCMSCotacao cotacao;
    private boolean bloquearPrazo;
    private int id_ficha = 0;

    enum StatusTabela {

        INSERCAO, ALTERACAO, NAVEGACAO
    }
    private String ult_data = null;

    private String ult_destino_str = ""; // utilizado para diferenciar mudança de destino

    private int ult_destino = -1;

    private int ult_ficha = -1;
    private JButton btnCancelar;
    private JButton btnDesbloquear;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JButton btnSalvarSomente;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkAutorizado;
    private JCheckBox chkCompraDireta;
    private JCheckBox chkCotacao;
    private JCheckBox chkCovid;
    private JCheckBox chkLicitacao;
    private JCheckBox chkPassado;
    private JCheckBox chkReforco;
    private JCheckBox chkServico;
    public JComboBox comboReserva;
    private JComboBox comboSiops;
    private JLabel lblCota1;
    private JLabel lblCota2;
    private JLabel lblSiops;
    private JPanel pnlCorpo;
    private JPanel pnlFornecedores;
    private JTabbedPane tabPrincipal;
    private EddyNumericField txtCodFicha;
    private EddyFormattedTextField txtConvenio;
    EddyNumericField txtCota;
    private EddyFormattedTextField txtData;
    private JComboBox txtFicha;
    private JComboBox txtMetasFisicas;
    private JLabel txtMsg;
    private EddyNumericField txtOrcada;
    private JComboBox txtPlaca;
    private JComboBox txtPrazo;
    private JLabel txtPrecatorio;
    public JTextField txtProcesso;
    public EddyNumericField txtSaldoCota;
    private EddyNumericField txtSaldoFicha;
    public JComboBox txtSubelemento;

    @Override
    public void inserirValoresCampos() {
        super.inserirValoresCampos();

        String sql = "SELECT \n"
                + "   ID_SUBELEMENTO, \n"
                + "   REFORCO, \n"
                + "   AUTORIZADO_COMPRA, \n"
                + "   AUTORIZADO, \n"
                + "   ADIANTAMENTO, \n"
                + "   SERVICO, \n"
                + "   PRAZO, \n"
                + "   BLOQUEADO, \n"
                + "   PLACA_VEICULO, \n"
                + "   DATA_AUTORIZACAO, \n"
                + "   COTACAO, \n"
                + "   ID_RESERVA_ITEM, \n"
                + "   RCMS_LICITACAO , \n"
                + "   COMPRA_DIRETA, \n"
                + "   NUM_ACAO, \n"
                + "   NUM_PRECATORIO, \n"
                + "   METAS, \n"
                + "   ID_VEICULO, \n"
                + "   COVID \n"
                + "FROM RCMS WHERE ID_RCMS = " + chaveRcms[0] + "\n"
                + "   AND ID_EXERCICIO = " + chaveRcms[1] + "\n"
                + "   AND ID_ORGAO = " + chaveRcms[2];
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        Util.selecionarItemCombo(qry.getString("ID_SUBELEMENTO"), txtSubelemento);

        if (Util.isInteger(txtCodFicha.getText())) {
            ult_ficha = Integer.parseInt(txtCodFicha.getText());
        }

        if (qry.getObject("NUM_ACAO") != null) {
            txtPrecatorio.setText("Precatório: " + qry.getString("NUM_ACAO") + " - " + qry.getString("NUM_PRECATORIO"));
        }

        ult_processo = txtProcesso.getText();
        txtCodDestinoFocusLost(null);
        ult_convenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim();

        chkReforco.setSelected(qry.getString("REFORCO").equals("S"));
        chkAutorizado.setSelected(!qry.getString("AUTORIZADO_COMPRA").equals("N"));
        chkAutorizado.setEnabled(!qry.getString("AUTORIZADO").equals("S"));
        chkAdiantamento.setSelected(qry.getString("ADIANTAMENTO").equals("S"));
        chkServico.setSelected(qry.getString("SERVICO").equals("S"));
        chkCotacao.setSelected(qry.getString("COTACAO").equals("S"));
        chkLicitacao.setSelected(qry.getString("RCMS_LICITACAO").equals("S"));
        chkCompraDireta.setSelected(qry.getString("COMPRA_DIRETA").equals("S"));
        chkCovid.setSelected(qry.getString("COVID").equals("S"));

        preencherMetasFisicas();

        String metas = Util.extrairStr(qry.getInt("METAS"));
        Util.selecionarItemCombo(metas, txtMetasFisicas);

        if (qry.getString(4).equals("S")) {
            String dataTexto = Util.parseSqlToBrDate(qry.getString(10));
            chkAutorizado.setText("Autorizado para compra em " + dataTexto);
        }

        // imputa os dados do campo prazo se estiver dentro na lista de itens,
        // caso esteja fora, o valor do prazo é lançada dentro do campo de texto
        String prazo = qry.getString("PRAZO");
        if (txtPrazo.getSelectedIndex() == -1) {
            txtPrazo.setEditable(true); // habilita edição
            txtPrazo.setSelectedItem(prazo);
        }

        preencherReserva(true);

        CampoValor cv = new CampoValor();
        cv.setCampo(Util.extrairStr(qry.getInt("ID_RESERVA_ITEM")));
        comboReserva.setSelectedItem(cv);

        comboReserva.getItemCount();

        setBloqueado(Util.extrairStr(qry.getString("BLOQUEADO")).equals("S"), false, false);

        String placa_veiculo = qry.getString("PLACA_VEICULO");
        int id_veiculo = qry.getInt("ID_VEICULO");
        String valor_veiculo = "";

        if (placa_veiculo.toUpperCase().equals("SEM PLACA") && id_veiculo <= 0) {
            return;
        }

        try {
            sql
                    = "select v.id \n"
                    + "from FROTA_VEICULO V\n"
                    + "left join PATRIMONIO_TOMBAMENTO T on T.PLACA = V.NUMERO_PATRIMONIO \n"
                    + "   and (V.TERCEIRO = 1 or V.NUMERO_PATRIMONIO is not null)\n"
                    + "   and (V.BAIXADO IS NULL OR V.BAIXADO = 0)\n"
                    + "where " + (!placa_veiculo.equals("SEM PLACA") ? "V.PLACA = " + Util.quotarStr(placa_veiculo) : "V.ID = " + id_veiculo);
            
            if (!placa_veiculo.isEmpty()) {
                valor_veiculo = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
            }
        } catch (Exception ex) {
            System.out.println("Erro ao selecionar informações do veículo\n" + ex.getMessage());
        }

        for (int i = 0; i < txtPlaca.getItemCount(); i++) {
            if (((CampoValor) txtPlaca.getItemAt(i)).getCampo().equals(String.valueOf(id_veiculo))) {
                txtPlaca.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Busca meta(s) física vinculada a ficha e (ou) a meta-processo salva na
     * rcms.
     */
    private void selecionarMetasFisicas(int idFicha) {
        int meta = 0;
        String sql = "SELECT METAS\n"
                + "FROM CONTABIL_FICHA_DESPESA \n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND ID_FICHA = " + idFicha;
        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next() && qry.getInt("METAS") > 0) {
            meta = qry.getInt("METAS");
        }

        if (meta > 0) {

            for (int i = 0; i < txtMetasFisicas.getItemCount(); i++) {
                if (txtMetasFisicas.getItemAt(i).equals(" ")) {
                    continue;
                }

                CampoValor cv = (CampoValor) txtMetasFisicas.getItemAt(i);
                if (cv != null && cv.getCampo().equals(Util.extrairStr(meta))) {
                    txtMetasFisicas.setSelectedIndex(i);
                    txtMetasFisicas.setEnabled(false);
                    return;
                }

            }
        } else {
            txtMetasFisicas.setSelectedIndex(-1);
            txtMetasFisicas.setEnabled(true);
        }
    }

    public void setPodeDesbloquear(boolean b) {
        this.podeDesbloquear = b;

        if (bloqueado && b) {
            btnDesbloquear.setVisible(true);
        }
    }

    private void setBloqueado(boolean b, boolean update, boolean mensagem) {
        bloqueado = b;

        if (b == true) {
            bloqueado = b;
            if (podeDesbloquear) {
                btnDesbloquear.setVisible(true);
            }

            if (update) {
                exibirMensagemRcms("Valor total supera o limite de dispensa, mas, no entanto, a RCMS será "
                        + "salva e bloqueada para análise da Divisão de Compras");
                String sql = "update RCMS set BLOQUEADO = 'S' where ID_RCMS = "
                        + getId_rcms() + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + " and ID_EXERCICIO = " + id_exercicio;
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao bloquear RCMS.", acesso.getUltimaMensagem());
                }
            } else {
                exibirMensagemRcms("Valor total supera o limite de dispensa. "
                        + "A RCMS está bloqueada para análise da Divisão de Compras");
            }
        } else {
            btnDesbloquear.setVisible(false); // ocultar botão, caso esteja visivel
            limparMensagemRcms();

            if (update) {
                String sql = "update RCMS set BLOQUEADO = 'N' where ID_RCMS = "
                        + getId_rcms() + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                        + " and ID_EXERCICIO = " + id_exercicio;
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao desbloquear RCMS.", acesso.getUltimaMensagem());
                } else if (mensagem) {
                    Util.mensagemInformacao("Requisição desbloqueada com sucesso");
                }
            }
        }
    }

    private void preencherCombos() {
        this.preencherModalidade();
        this.preencherFichaDespesa();
        this.preencherTipo();
        this.preencherFinadidadeFundebObn();
        this.preencherSiops();
        if (!bloquearPrazo) {
            preencherPrazo();
        }

        try {
            this.preencherVeiculos();
        } catch (Exception e) {
        }
    }

    /**
     * Indica se a requisição possui itens inseridos.
     */
    public boolean possuiItens() {
        if (isInsercao()) {
            return false;
        }
        String c = "ID_RCMS = " + this.chaveRcms[0] + " AND ID_EXERCICIO = " + this.chaveRcms[1] + " AND ID_ORGAO = " + this.chaveRcms[2];
        return (acesso.nItens("RCMS_ITEM", c) != 0);
    }

    private String getIdAplicacao() {
        CampoValor cv = (CampoValor) txtFicha.getSelectedItem();
        if (cv == null) {
            return null;
        }
        String id_ficha = cv.getId();
        String sql = "SELECT ID_APLICACAO FROM CONTABIL_FICHA_DESPESA "
                + "WHERE ID_FICHA = " + id_ficha
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND ID_EXERCICIO = " + id_exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getString(1);
        }
        return null;
    }

    private void novoConvenio() {
        ConvenioCad.Callback callback = new ConvenioCad.Callback() {

            @Override
            public void acao(String[] chaveNovoRegistro) {
                if (chaveNovoRegistro != null) {
                    txtConvenio.setText(Util.desmascarar("'/", chaveNovoRegistro[0]));
                }
            }
        };

        Funcao.cadastrarConvenio(acesso, id_orgao, callback, this.getIdAplicacao(), competencia, id_exercicio);
    }

    public void setModoEdicaoSomente(boolean b) {
        this.edicaoSomente = b;
        if (b) {
            btnIncluir.setVisible(false);
            btnSalvar.setVisible(false);
            btnCancelar.setVisible(false);
            btnSalvarSomente.setVisible(true);
        } else {
            btnIncluir.setVisible(true);
            btnSalvar.setVisible(true);
            btnCancelar.setVisible(true);
            btnSalvarSomente.setVisible(false);
        }
        showFichaDespesa(usarFichaDespesa = usandoFichaDespesa);
    }

    private boolean isRcmsImpressa() {
        String sql = "select IMPRESSO from RCMS where ID_RCMS = " + this.getId_rcms()
                + " and ID_EXERCICIO = " + id_exercicio + " and ID_ORGAO = "
                + Util.quotarStr(id_orgao);
        Vector<Object[]> v = acesso.getVector(sql);
        return Util.extrairStr(v.get(0)[0]).equals("S");
    }

    private void atualizarMensagem() {

        Funcao.StatusRCMS s = Funcao.getStatusRCMS(acesso, id_orgao, id_exercicio, getId_rcms());
        String msg = null;

        switch (s) {
            case AUTORIZADA: {
                String sql
                        = "SELECT ID_COMPRA FROM RCMS_FORNECE_ITEM "
                        + "WHERE VENCEDOR = 'S'"
                        + "AND ID_RCMS = " + chaveRcms[0] + " "
                        + "AND ID_EXERCICIO = " + chaveRcms[1] + " "
                        + "AND ID_ORGAO = " + chaveRcms[2] + "\n"
                        + "GROUP BY ID_COMPRA\n"
                        + "ORDER BY ID_COMPRA";
                Vector v = acesso.getMatrizPura(sql);
                String ofs = null;
                for (int i = 0; i < v.size(); i++) {
                    Object[] l = (Object[]) v.get(i);
                    if (ofs == null) {
                        if (l[0] != null) {
                            ofs = l[0].toString();
                        }
                    } else {
                        if (l[0] != null) {
                            ofs += ", " + l[0].toString();
                        }
                    }
                }

                if (ofs != null) {
                    msg = "RCMS AUTORIZADA. OF(s): " + ofs;
                } else {
                    msg = "RCMS AUTORIZADA";
                }
                setSomenteLeitura(true);
                chkPassado.setVisible(true);
                break;
            }

            case EXCLUIDA:
                msg = "RCMS EXCLUÍDA";
                setSomenteLeitura(true);
                chkPassado.setVisible(false);
                break;

            case NAO_AUTORIZADA:
                msg = "RCMS AGUARDANDO AUTORIZAÇÃO";
                chkPassado.setVisible(false);
                setSomenteLeitura(false);
                break;
        }
        txtMsg.setText(msg);

        if (bloquearRcmsAoImprimir && this.isRcmsImpressa() && !administrador) {
            Util.mensagemInformacao("A RCMS foi impressa e não será possível alterá-la!");
            setSomenteLeitura(true);
        }
    }

    private void setData() {
        String sql = "";

        if (acesso.getSgbd().equals("sqlserver") || acesso.getSgbd().equals("postgresql")) {
            sql = "select current_timestamp";
        } else if (acesso.getSgbd().equals("firebird")) {
            sql = "SELECT CURRENT_TIMESTAMP AS AGORA FROM RDB$DATABASE";
        }

        Vector v = new Vector();
        acesso.getMatrizPura(sql, v);

        Object[] lin = (Object[]) v.get(0);

        txtData.setText(Util.parseSqlToBrDate(lin[0]));
    }

    void calcularSaldo() {

        if (iniciando) {
            return;
        }

        if (!Util.isDate(txtData.getText(), acesso.getSgbd())) {
            txtOrcada.setValue(0L);
            txtCota.setValue(0L);
            txtSaldoCota.setValue(0L);
            txtSaldoFicha.setValue(0L);
            return;
        }

        double vlTotalGeral = this.getVlRcms();
        cotacao.txtTotalGeral.setValue(vlTotalGeral);

        // CASO A FICHA DE DESPESA ESTEJA VAZIA OU A DATA Ñ TENHA SIDO INFORMADA   
        // A FUNÇÃO RETORNA DA FUNÇÃO
        if (txtFicha.getSelectedItem() == null || txtData.getText().equals("  /  /    ")) {
            return;
        }

        // CALCULO TOTAL ORÇADO COM DESCONTO OS EMPENHOS E RESERVAS
        double[] total = new double[2];
        int id_ficha = Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId());

        total = Funcao.getOrcadaDespesaRcms(acesso, id_orgao, id_exercicio, id_ficha,
                Util.parseSqlToBrDate(new Date()), Integer.valueOf(this.getId_rcms()), true);

        txtOrcada.setValue(total[0]);

        double saldoDotacao = total[0] - total[1] - vlTotalGeral;

        // VERIFICA SE O SUBELEMENTO É DE GASTO FIXO, QUE NÃO TEM CONTROLE DE COTA
        Object subelemento = txtSubelemento.getSelectedItem();
        boolean subelemento_gastofixo;
        if (subelemento != null) {
            String sql = "select ID_DESPESA from CONTABIL_DESPESA where ID_REGDESPESA = " + ((CampoValor) subelemento).getId();
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            String sub = qry.getString(1);
            if (sub.equals("33903001")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903607")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903615")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903910")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903911")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903941")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903943")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903944")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903947")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903953")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903958")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903969")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903972")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903981")) {
                subelemento_gastofixo = true;
            } else if (sub.equals("33903990")) {
                subelemento_gastofixo = true;
            } else {
                subelemento_gastofixo = false;
            }
        } else {
            subelemento_gastofixo = false;
        }

        String sql = "SELECT CONTROLAR_COTA FROM CONTABIL_FICHA_DESPESA WHERE ID_FICHA = " + id_ficha + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        if (qry.getString(1).equals("S") && !subelemento_gastofixo) {
            if (!lblCota1.isVisible()) {
                lblCota1.setVisible(true);
                lblCota2.setVisible(true);
                txtCota.setVisible(true);
                txtSaldoCota.setVisible(true);
            }
            if (cotaMensal || cotaAnual) {
                // TOTAL COTA
                total = Funcao.getCotaRcms(acesso.getEddyConexao(), id_orgao, id_exercicio,
                        id_ficha, Util.getMes(Util.parseBrStrToDate(txtData.getText())), cotaAnual,
                        this.getId_rcms(), acesso.getSgbd());

            } else {
                total = Funcao.getOrcadaDespesaRcms(acesso, id_orgao, id_exercicio, id_ficha,
                        Util.parseSqlToBrDate(new Date()), Integer.valueOf(this.getId_rcms()), false);
            }
        } else {
            if (lblCota1.isVisible()) {
                lblCota1.setVisible(false);
                lblCota2.setVisible(false);
                txtCota.setVisible(false);
                txtSaldoCota.setVisible(false);
            }
        }

        txtCota.setValue(total[0]);
        double saldoCota = Util.truncarValor(total[0] - total[1] + 0.00005, 4) - vlTotalGeral;
        txtSaldoCota.setValue(saldoCota);
        txtSaldoFicha.setValue(saldoDotacao);
        atualizaSaldoFichaCotacoes(saldoDotacao);
    }

    private void atualizaSaldoFichaCotacoes(double saldo) {
        if (cotacao != null) {
            cotacao.atualizaSaldoFichaCotacoes(saldo);
        }
    }

    private void limparFornecedores() {
        while (!fornecedores.isEmpty()) {
            Fornecedor f = fornecedores.get(0);
            fornecedores.remove(f);
        }
        pnlFornecedores.removeAll();
    }

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    private void novoRegistro() {
        txtPrecatorio.setText("");
        this.inserindo = true;
        setChaveValor(null);
        tabPrincipal.setSelectedIndex(0);
        limparFornecedores();
        Util.limparCampos(pnlCorpo);
        txtData.requestFocus();
        txtFicha.setEnabled(true);
        txtSubelemento.setEnabled(true);
        txtCodFicha.setEditable(true);
        txtData.requestFocus();
        lblSiops.setVisible(false);
        comboSiops.setVisible(false);
        itens.limpar();
        chkAutorizado.setSelected(true);
        this.itens.alterarStatusTabela(StatusTabela.NAVEGACAO);
        ult_destino_str = ""; // limpa valor do destino
        ult_destino = -1;
        ult_ficha = -1;
        ult_data = null;
        ult_processo = null;
        ult_convenio = "";
        setData();
        bloqueado = false;
        txtPrazo.setEditable(false);

        limparMensagemRcms();

        this.vplacas.clear();
    }
}
