package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgProgresso;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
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
    
    String id_orgao;
    private String id_unidade;
    int id_exercicio;
    private int id_estoque;
    boolean usarFichaDespesa;
    private boolean salvarImprimir;
    private String id_usuario;
    private String rodape, assinatura;
    public static int ppa;
    private String cargo;
    private String mensagem ;
    private boolean administrador ;
    private boolean bloquearRcmsDataOf;
    private boolean usandoFichaDespesa = false;
    private boolean cotaMensal;
    private boolean cotaAnual;
    private boolean iniciando = true;    
    boolean exibirSaldo = true;    
    private boolean inserindo;
    private int competencia;
    private boolean exibirFichaGastoFixo;
     private boolean bloquearRcmsAoImprimir;
     boolean itemOrdenarNome;

     private boolean dataServidor;
     private boolean inserirPlaca;
     private boolean verificarLicitaContrato;
    private boolean verificarItensLicitacao;
    RCMSItens itens;
    RCMSCotacao cotacao;
   private Boolean naoVerificardDataContrato;
   private boolean arredondarItens;
   private boolean iniciado = false;
   private boolean naoVerificarAta;
   private boolean bloquearPrazo;

   private boolean desabilitaPesquisaFornecedor;

   private int idFichaAnterior= 0;
   private int id_ficha= 0;
   
   private final List<String[]> cotacoes;
   private final List<String[]> itens_salvos;

   public int mes_original;

    private JButton btnAdicionarFornecedor;
    private JButton btnSalvarSomente;
    private JCheckBox chkPassado;
    private JCheckBox chkServico;
    public JComboBox comboReserva;
    private JLabel jLabel27;
    private JPanel jPanel1;
    private JLabel lbPlaca;
    private JPanel pnlCorpo;
    private JPanel pnlCotacao;
    private JPanel pnlDespesa;
    private JPanel pnlImportarLicitacao;
    private JPanel pnlItens;
    private JPanel pnlLabelDespesa;
    private JPanel pnlSaldo;
    private JTabbedPane tabPrincipal;
    private EddyNumericField txtCodFicha;
    public EddyFormattedTextField txtCodSubelemento;
    public EddyFormattedTextField txtContrato;
    private EddyFormattedTextField txtConvenio;
    private EddyFormattedTextField txtData;
    private JComboBox txtFicha;
    private JTextField txtNumero;
    private JComboBox txtPlaca;

    /** Creates new form RCMSCad */
    public RCMSCad(Acesso acesso, String[] chave, String id_orgao, int id_exercicio, int id_estoque,
                   boolean usar_ficha_despesa, boolean salvar_imprimir, String rodape, String id_usuario,
                   String id_unidade, boolean administrador, boolean cotaMensal, String assinatura, String cargo,
                   boolean cotaAnual, int competencia, boolean exibirFichaGastoFixo, boolean bloquearRcmsAoImprimir,
                   boolean itemOrdenarNome, boolean dataServidor, String mensagem, boolean bloquearRcmsDataOf, boolean inserirPlaca, 
                   boolean verificar_licita_contrato, boolean verificar_itens_licitacao, boolean naoVerificardDataContrato, boolean prazo_pgto, boolean arredondarItens, boolean nao_verificar_ata, boolean bloquear_prazo, int idSiops) {
        super(acesso, "RCMS", new String[]{"ID_RCMS", "ID_EXERCICIO", "ID_ORGAO"}, null);
        this.acesso = acesso;
        this.chaveRcms = chave;
     
        
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.id_estoque = id_estoque;
        this.id_unidade = id_unidade;
        this.usarFichaDespesa = usar_ficha_despesa;
        this.salvarImprimir = salvar_imprimir;
        this.administrador = administrador;
        this.cotaMensal = cotaMensal;
        this.rodape = rodape;
        this.assinatura = assinatura;
        this.cargo = cargo;
        this.mensagem=mensagem;
        this.id_usuario = id_usuario;
        this.cotaAnual = cotaAnual;
        this.competencia = competencia;
        this.exibirFichaGastoFixo = exibirFichaGastoFixo;
        this.bloquearRcmsAoImprimir = bloquearRcmsAoImprimir;
        this.bloquearRcmsDataOf = bloquearRcmsDataOf;
        this.itemOrdenarNome = itemOrdenarNome;
        this.dataServidor = dataServidor;
        this.inserirPlaca = inserirPlaca;
        this.verificarLicitaContrato=verificar_licita_contrato;
        this.verificarItensLicitacao=verificar_itens_licitacao;
        this.naoVerificardDataContrato=naoVerificardDataContrato;
        this.arredondarItens=arredondarItens;
        this.naoVerificarAta=nao_verificar_ata;
        this.bloquearPrazo=bloquear_prazo;
        final String[] chave_ = chave;
        final boolean usarFichaDespesa_ = usar_ficha_despesa;

        // monta o formulário numa thread enquanto um diálogo de progresso modal é exibido
        DlgProgresso dlg = new DlgProgresso((Frame)getTopLevelAncestor(), true){

            @Override

            public void setVisible(boolean b) {

                if (b){

                    new Thread(){

                        @Override

                        public void run() {

                            try {
                                    initComponents();

                                   if(id_exercicio< 2013){
                                        txtCodSubelemento.setMask("#.#.##.##.##");
                                    }else{
                                     txtCodSubelemento.setMask("#.#.##.##.##.###");  
                                    }

                                if (usarFichaDespesa_) {
                                    tabPrincipal.setEnabledAt(3, false);
                                    txtConvenio.setEditable(false);
                                }
                                if (dataServidor) {
                                    txtData.setEditable(false);
                                }

                                setChaveValor(chave_);
                                btnSalvarSomente.setVisible(false);
                                setRoot(pnlCorpo);
                                preencherCombos();
                                lbPlaca.setVisible(inserirPlaca);
                                txtPlaca.setVisible(inserirPlaca);
                                itens = new RCMSItens(RCMSCad.this, acesso);
                                itens.setVerificarItensLicitacao(verificarItensLicitacao);
                                pnlItens.add(itens, BorderLayout.CENTER);
                                cotacao = new RCMSCotacao(RCMSCad.this, arredondarItens);
                                cotacao.setVerificarSaldo(usarFichaDespesa_);                        
                                cotacao.setIsInsercao(isInsercao());
                                verificaUsuarioReserva();
                                pnlCotacao.add(cotacao, BorderLayout.CENTER);
                                //Pega o PPA do exercício atual.
                                String sql = "select ID_PPA from PPA \n" +
                                        "where ANO1 = "+ id_exercicio +" or ANO2 = "+ id_exercicio +" or ANO3 = "+ id_exercicio +" or ANO4 = "+ id_exercicio +"";
                                ResultSet rs;
                                try {
                                    rs = acesso.createEddyStatement().executeQuery(sql);
                                    rs.next();
                                    ppa = rs.getInt(1);
                                    rs.getStatement().close();
                                } catch (SQLException ex) {
                                    throw new RuntimeException(ex);
                                }

                                if (isInsercao()) {
                                    novoRegistro();
                                    setData();
                                    chkPassado.setVisible(false);
                                } else {
 
                                    inserirValoresCampos();
                                    iniciando = false;
                                    
                                    String maskContrato= txtContrato.getMask();
                                    txtContrato.setMask(null);

                                    String id_contrato = txtContrato.getText().trim();

                                    txtContrato.setText("");
                                    txtContrato.setMask(maskContrato);
                                    txtContrato.setText(id_contrato);
                                    
                                    usandoFichaDespesa = txtFicha.getSelectedIndex() !=-1;
                                    itens.preencherTabelaItem();
                                    exibirFornecedores();

                                    cotacao.atualizarCotacao();
                                    txtNumero.setText(chave_[0]);

                                    chkServicoActionPerformed(null);
                                   if (usarFichaDespesa_) {
                                        String ficha=((CampoValor) txtFicha.getSelectedItem()).getId();
                                        id_ficha=Integer.parseInt(txtCodFicha.getText());
                                        idFichaAnterior= Util.extrairInteiro(ficha);

                                       mostrarSiops(ficha);
                                    }

                                }

                                inserindo = isInsercao();
                                iniciando = false;
                                chkServico.setVisible(!usarFichaDespesa_);
                                
                                if (!isInsercao()){
                                    calcularSaldo();
                                        //guarda o mês da data do registro.
                                        mes_original = Util.getMes(Util.parseBrStrToDate(txtData.getText()));
                                }

                            showFichaDespesa(usarFichaDespesa_);

                            }finally {

                                 RCMSCad.this.setVisible(false);

                                 RCMSCad.this.setVisible(true);

                                dispose();

                            }

                        }

                    }.start();

                }

                super.setVisible(b);

            }

        };

            dlg.getLabel().setText("Obtendo informações...");
            dlg.setIndeterminado(true);
            dlg.setVisible(true);  //modal aqui
            iniciado = true;
            jLabel27.setVisible(false);
            comboReserva.setVisible(false);
        //Pega os dados salvos anteriormente.
        cotacoes = getCotacoes();
        itens_salvos= getItens();
    }

    private List<String[]> getCotacoes() {
        List<String[]> cotacoes_encontradas= new ArrayList<>();
        if (getId_rcms()>0) {
            List<Integer> ids_regrcms = new ArrayList<>();
            String sql = "SELECT ID_REGRCMS \n" +
                    "FROM RCMS_ITEM \n" +
                    "WHERE ID_RCMS = " + getId_rcms() + "\n" +
                    " AND ID_EXERCICIO = " + id_exercicio + "\n" +
                    " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            EddyDataSource.Query qry= acesso.newQuery(sql);
            while (qry.next()) {
                ids_regrcms.add(qry.getInt("ID_REGRCMS"));
            }
            //busca as cotações de cada item
            if (!ids_regrcms.isEmpty()) {
                for (int id_regrcms : ids_regrcms) {
                    sql = "SELECT ID_FORNECEDOR, VALOR, VENCEDOR, ID_COMPRA \n" +
                            "FROM RCMS_FORNECE_ITEM \n" +
                            "WHERE ID_REGRCMS = " + id_regrcms + "\n" +
                            " AND ID_EXERCICIO = " + id_exercicio + "\n" +
                            " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                            " AND ID_RCMS = " + getId_rcms();

                     qry = acesso.newQuery(sql);
                    while (qry.next()) {
                        cotacoes_encontradas.add(new String[]{
                                id_regrcms + "",
                                qry.getString("ID_FORNECEDOR"),
                                qry.getString("VALOR"),
                                qry.getString("VENCEDOR"),
                                qry.getString("ID_COMPRA"),
                        });
                    }
                }
            }
        }
        return cotacoes_encontradas;
    }

     private List<String[]> getItens() {
        List<String[]> itens_encontrados= new ArrayList<>();
        if (getId_rcms()>0) {
            String sql = "SELECT ID_REGRCMS, QUANTIDADE, ID_MATERIAL, UNIDADE,DESCRICAO,ID_RCMS,ID_EXERCICIO,ID_ORGAO,ID_ESTOQUE \n" +
                    "FROM RCMS_ITEM WHERE \n" +
                    " ID_EXERCICIO = " + id_exercicio + "\n" +
                    " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                    " AND ID_RCMS = " + getId_rcms();
            EddyDataSource.Query qry= acesso.newQuery(sql);
            while (qry.next()) {
                itens_encontrados.add(new String[]{
                    qry.getString("ID_REGRCMS"),
                    Util.extrairStr(qry.getDouble("QUANTIDADE")),
                    qry.getString("ID_MATERIAL"),
                    qry.getString("UNIDADE"),
                    qry.getString("DESCRICAO"),
                    qry.getString("ID_RCMS"),
                    qry.getString("ID_EXERCICIO"),
                    qry.getString("ID_ORGAO"),
                    qry.getString("ID_ESTOQUE")
                });
            }
        }
        return itens_encontrados;
    }

    public boolean isDesabilitaPesquisaFornecedor() {
        return desabilitaPesquisaFornecedor;
    }

    public void setDesabilitaPesquisaFornecedor(boolean desabilitaPesquisaFornecedor) {
        this.desabilitaPesquisaFornecedor = desabilitaPesquisaFornecedor;
    }
    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    public static boolean getPerfil(Acesso ac, int id) {
        String sql = "SELECT NOME FROM USUARIO_PERFIL\n"
                + "WHERE ID_PERFIL = " + id;
        EddyDataSource.Query qry = ac.newQuery(sql);
        if (qry.next()) {
            if (qry.getString(1).equals("ADIANTAMENTO")) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

 /**
     *
     * Ao precionar F1 é alterada a aba para a primeira
     */
    protected void eventoF1() {
        tabPrincipal.setSelectedIndex(0);
    }

    /**
     *
     * Ao precionar F2 é alterada a aba para a segunda
     */
    protected void eventoF2() {
        tabPrincipal.setSelectedIndex(1);
    }

    /**
     *
     * Ao precionar F3 é alterada a aba para a terceira
     */
    protected void eventoF3() {
        tabPrincipal.setSelectedIndex(2);
    }

    protected void eventoF4() {
        if(pnlImportarLicitacao.isVisible()){
            tabPrincipal.setSelectedIndex(3);
        }
    }

    protected void eventoF5() {
        if (btnAdicionarFornecedor.isVisible() && btnAdicionarFornecedor.isEnabled() && tabPrincipal.getSelectedIndex() == 0) {
            btnAdicionarFornecedorActionPerformed(null);
        }
    }

    public void setExibirSaldo(boolean exibirSaldo) {
        this.exibirSaldo = exibirSaldo;
    }
    
  
    private String cache_estoque = null;
    int getIdEstoque() {
        int idEstoqueItem = 0;
        if (cache_estoque != null) {
            return Integer.parseInt(cache_estoque);
        } else if (isInsercao()) {
            cache_estoque = id_estoque+"";
            return id_estoque;
        } else {
            String sql = "SELECT FIRST 1 ID_ESTOQUE FROM RCMS_ITEM WHERE ID_RCMS = "+chaveRcms[0]+" AND ID_EXERCICIO = "+chaveRcms[1]+" AND ID_ORGAO = "+chaveRcms[2]+" AND ID_ESTOQUE IS NOT NULL";
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                cache_estoque = qry.getInt(1)+"";
                idEstoqueItem = qry.getInt(1);
            }
        }
        if (idEstoqueItem <= 0) {
            cache_estoque = id_estoque+"";
            idEstoqueItem = id_estoque;
        }
        return idEstoqueItem;
    }

    @Override
    public void setChaveValor(String[] chave) {
        super.setChaveValor(chave);

        if (chave != null) {
            setId_rcms(Integer.parseInt(chave[0]));
            atualizarMensagem();
        } else {
            setId_rcms(null);
        }
    }

     private void showFichaDespesa(boolean b) {
        jPanel1.setVisible(b);
        pnlDespesa.setVisible(b);
        pnlLabelDespesa.setVisible(b);
        pnlSaldo.setVisible(b);
       
    }
}
