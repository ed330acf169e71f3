package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyFormattedTextField;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FornecedorCad extends ModeloCadastro {

    private Acesso acesso;
    private componente.Callback callback;

    private byte pessoa;
    private boolean campos_complementares;

    private boolean iniciando = true;

    private int competencia;

    private GruposAtividade gruposAtividade;
    private FornecedorCnae fornecedorCnae;
    private FornecedorContaBancaria fornecedorContaBancaria;
    private Penalidades penalidades;
    private Documentos documentos;

    private boolean consulta;

    private String usuario = "";

    private boolean pasep;

    private boolean receitaFederal = false;

    private List<ConsultaCnjp.Atividade> atividadeSecundaria = new ArrayList<>();
    private ConsultaCnjp.Atividade atividadePrincipal;

    private boolean cpfSocioObrigatorio;
    public static abstract class Callback {

        public abstract void acao(int id, String nome);
    }
    
    private String id_orgao;

    private Callback callbackNovoRegistro;

    private String[] chave_primaria_valor;

    private void selecionarMascara() {

        if (iniciando) {
            return;
        }

        String old_val = Util.desmascarar(txtCPFCNPJ.getMask(),
                txtCPFCNPJ.getText()).trim();

        if (txtTipo.getSelectedItem() == null) {
            return;
        }


        String val = ((CampoValor) txtTipo.getSelectedItem()).getValor();

        val = val.toUpperCase();
        if (val.contains("JUR") && val.contains("DICA") && val.contains("PESSOA")) {
            txtCPFCNPJ.setMask("##.###.###/####-##");
            pessoa = 2;
        } else if (val.contains("F") && val.contains("SICA") && val.contains("PESSOA")) {
            txtCPFCNPJ.setMask("###.###.###-##");
            pessoa = 1;
        } else {
            // Tipo sem documento definido: máscara genérica de 18 dígitos
            StringBuilder mask = new StringBuilder(18);
            StringBuilder texto = new StringBuilder(18);
            for (int i = 1; i <= 18; i++) {
                mask.append("#");
                texto.append("0");
            }
            txtCPFCNPJ.setMask(null);
            txtCPFCNPJ.setMask(mask.toString());
            pessoa = -1;
            if (!campos_complementares) {
                txtCPFCNPJ.setText(texto.toString());
            }
        }

        txtCPFCNPJ.setText(old_val);

    }

    public FornecedorCad(Acesso a, String id_orgao, int competencia, String usuario) {
        this(a, id_orgao, competencia, true, usuario, false);
    }

    public FornecedorCad(Acesso a, String id_orgao, int competencia, boolean campos_complementares, String usuario, boolean pasep) {
        super(a, "FORNECEDOR", new String[]{"ID_FORNECEDOR", "ID_ORGAO"}, null);

        initComponents();

        txtNome.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        txtFantasia.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        txtEndereco.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        txtBairro.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        txtCidade.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });

        gruposAtividade = new GruposAtividade(a, id_orgao, false);
        documentos = new Documentos(a, id_orgao, false);
        penalidades = new Penalidades(a, id_orgao, false);
        fornecedorCnae = new FornecedorCnae(a, id_orgao, false);
        fornecedorContaBancaria = new FornecedorContaBancaria(a, id_orgao, false);

        jTabbedPane1.add("Grupos de atividades",
                gruposAtividade
        );
        jTabbedPane1.add("Documentos",
                documentos
        );
        jTabbedPane1.add("Penalidades",
                penalidades
        );
        jTabbedPane1.add("Cnae",
                fornecedorCnae
        );
        jTabbedPane1.add("Outras contas",
                fornecedorContaBancaria
        );

        setRoot(pnlCorpo);
        this.id_orgao = id_orgao;
        this.usuario = usuario;
        this.acesso = a;
        this.competencia = competencia;
        this.iniciando = false;

        preencherCombo();

        aoExibirInserir();

        this.campos_complementares = campos_complementares;

        iniciarTabelaCEI();
        iniciarTabelaDadosPresidente();
        iniciarTabelaDadosComplementares();
        iniciarTabelaDadosComplementares();

        txtDtInclusao.setText(Util.hoje());

        this.pasep = pasep;
        
        cpfSocioObrigatorio();
    }

    public FornecedorCad(Acesso acesso, Callback callbackNovoRegistro, String id_orgao, int competencia, boolean campos_complementares, String usuario) {
        this(acesso, id_orgao, competencia, usuario);
        this.callbackNovoRegistro = callbackNovoRegistro;
        this.btnIncluir.setEnabled(false);
        this.campos_complementares = campos_complementares;
        this.usuario = usuario;
        cpfSocioObrigatorio();
    }

    private boolean cnpj_orgao = false;

    public FornecedorCad(Acesso a, String[] chaves, String id_orgao, int competencia, String usuario) {
        this(a, chaves, id_orgao, competencia, true, false, usuario);
        cpfSocioObrigatorio();
    }

    public FornecedorCad(Acesso a, String[] chaves, String id_orgao, int competencia, boolean campos_complementares, boolean consulta, String usuario) {
        super(a, "FORNECEDOR", new String[]{"ID_FORNECEDOR", "ID_ORGAO"}, chaves);

        initComponents();
        gruposAtividade = new GruposAtividade(a, id_orgao, consulta);
        fornecedorCnae = new FornecedorCnae(a, id_orgao, consulta);
        fornecedorContaBancaria = new FornecedorContaBancaria(a, id_orgao, consulta);
        documentos = new Documentos(a, id_orgao, consulta);
        penalidades = new Penalidades(a, id_orgao, consulta);

        jTabbedPane1.add("Grupos de atividades",
                gruposAtividade
        );
        jTabbedPane1.add("CNAE",
                fornecedorCnae
        );
        jTabbedPane1.add("Documentos",
                documentos
        );
        jTabbedPane1.add("Penalidades",
                penalidades
        );
        jTabbedPane1.add("Outras contas",
                fornecedorContaBancaria
        );

        this.documentos.setId_fornecedor(new Integer(chaves[0]));
        this.penalidades.setId_fornecedor(new Integer(chaves[0]));
        this.gruposAtividade.setId_fornecedor(new Integer(chaves[0]));
        this.fornecedorCnae.setId_fornecedor(new Integer(chaves[0]));
        this.fornecedorContaBancaria.setId_fornecedor(new Integer(chaves[0]));

        setRoot(pnlCorpo);
        this.id_orgao = id_orgao;
        this.competencia = competencia;
        this.consulta = consulta;
        this.usuario = usuario;

        if (consulta) {
            pnlBaixo.setVisible(false);
        }

        this.acesso = a;
        this.chave_primaria_valor = chaves;

        iniciarTabelaDadosPresidente();

        try {
            preencherCombo();
            inserirValoresCampos();
            aoExibirAlterar();

            this.chkAutorizado.setSelected(
                    Funcao.isFornecedorAutorizado(
                            acesso,
                            Integer.parseInt(chave_primaria_valor[0]),
                            id_orgao
                    )
            );

            this.chkInativo.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select INATIVO from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkServidor.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select SERVIDOR from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkAutarquia.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select AUTARQUIA from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkContaConfirmada.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select CONTA_CONFIRMADA from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkSimplesN.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select SIMPLES_NACIONAL from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkGastoFixo.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select GASTO_FIXO from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkContaMultipla.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select MULTIPLAS_CONTAS from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkEnviarEmail.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select ENVIAR_EMAIL from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkDirf.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select MOSTRAR_DIRF from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("N"));
            this.chkFolha.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select FOLHA_PAGAMENTO from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            String tipoPessoa = this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select CREDOR from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1]);
            if (tipoPessoa != null) {
                if (tipoPessoa.equals("S")) {
                    txtTipoFornecedor.setSelectedIndex(1);
                } else if (tipoPessoa.equals("N")) {
                    txtTipoFornecedor.setSelectedIndex(0);
                }
            }

            iniciando = false;
            this.campos_complementares = campos_complementares;
            selecionarMascara();
            iniciarTabelaDadosComplementares();
            preencherGridDadosComp();
            iniciarTabelaCodBarrFatura();
            iniciarTabelaCEI();
            preencherGridCEI();
            iniciarTabelaDadosPresidente();
            preencherGridDadosPresidente();

            if (txtporte.getSelectedIndex() == 5) {
                txtDtFundacao.setVisible(true);
                jLabelDtFundacao.setVisible(true);
            } else {
                jLabelDtFundacao.setVisible(false);
                txtDtFundacao.setVisible(false);
            }

        } catch (Exception ex) {
            Util.erro("Falha ao preencher valores. Erro: " + ex.getMessage(), "ERRO");
        }
        cpfSocioObrigatorio();
        preencherGridCodBarrFat();
    }

    @Override
    public boolean aplicar() {

        try {
            if (acesso.isSqlServer()) {
                acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR ON", false);
            }
            if (consulta) {
                return false;
            }
            return super.aplicar();
        } finally {
            if (acesso.isSqlServer()) {
                acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR OFF", false);
            }
        }
    }

    private void abaAlternada() {

        if (jTabbedPane1.getSelectedIndex() != 0 && isInsercao()) {
            if (salvar()) {
                if (acesso.isSqlServer()) {
                    acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR ON", false);
                }
                if (super.aplicar()) {
                    if (acesso.isSqlServer()) {
                        acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR OFF", false);
                    }
                    int id_fornecedor = new Integer(super.getChaveValor()[0]);
                    this.documentos.setId_fornecedor(id_fornecedor);
                    this.gruposAtividade.setId_fornecedor(id_fornecedor);
                    this.penalidades.setId_fornecedor(id_fornecedor);
                    if (receitaFederal) {
                        fornecedorCnae.setAtividadeSecundaria(atividadeSecundaria);
                        fornecedorCnae.setAtividadePrincipal(atividadePrincipal);
                    }
                    this.fornecedorCnae.setId_fornecedor(id_fornecedor);
                    this.fornecedorContaBancaria.setId_fornecedor(id_fornecedor);
                }

            } else {
                jTabbedPane1.setSelectedIndex(0);
            }
        }
    }

    private void dispose() {

        setVisible(false);

        if (this.getParent() != null) {
            this.getParent().remove(this);
        }
    }

    @Override
    public void fechar() {

        if (this.getCallback() != null) {
            getCallback().acao();
        }

        this.dispose();
    }

    public componente.Callback getCallback() {
        return callback;
    }

    public void setCallback(componente.Callback callback) {
        this.callback = callback;
    }

    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) this.getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    protected void eventoF12() {
        btnCancelarActionPerformed(null);
    }

    protected void eventoF7() {
        btnSalvarActionPerformed(null);
    }

    protected void eventoF3() {
        btnIncluirActionPerformed(null);
    }

    private String gridCEI_sql = "SELECT C.CEI, C.ATIVO, c.ID_CEI \n"
            + "from FORNECEDOR_CEI C";

    private String gridDadosComp_sql = "select fd.complemento, fd.tipo, fd.id_dados   \n"
            + "from fornecedor_dados_complementares fd";

    private String gridCodBarrFat_sql = "SELECT fc.COD_BARRA_FAT, fc.ORIGEM, fc.id \n"
            + " FROM FORNECEDOR_COD_BARRA_FAT fc";

    private String gridDadosPresidente_sql = "SELECT CPF, PRESIDENTE, INICIO_MANDADATO, FIM_MANDADATO, ID_PRESIDENTE FROM FORNECEDOR_DADOS_PRESIDENTE \n";
    private String[] keyCEI = new String[]{"ID_CEI"};
    private String[] keyDadosComp = new String[]{"id_dados"};

    private JButton btnIncluir;
    private JCheckBox chkAutarquia;
    private JCheckBox chkAutorizado;
    private JCheckBox chkContaConfirmada;
    private JCheckBox chkContaMultipla;
    private JCheckBox chkDirf;
    private JCheckBox chkEnviarEmail;
    private JCheckBox chkFolha;
    private JCheckBox chkGastoFixo;
    private JCheckBox chkInativo;
    private JCheckBox chkServidor;
    private JCheckBox chkSimplesN;
    private JLabel jLabelDtFundacao;
    private JTabbedPane jTabbedPane1;

    private JPanel pnlBaixo;

    private JPanel pnlCorpo;
    protected JTextField txtBairro;
    protected EddyFormattedTextField txtCPFCNPJ;
    protected JTextField txtCidade;
    private EddyFormattedTextField txtDtFundacao;
    private EddyFormattedTextField txtDtInclusao;
    protected JTextField txtEndereco;
    protected JTextField txtFantasia;
    protected JTextField txtNome;
    protected JComboBox txtTipo;
    private JComboBox txtTipoFornecedor;
    private JComboBox txtporte;


}
