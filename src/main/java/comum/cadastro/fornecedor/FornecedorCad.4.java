package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Types;
import java.util.Vector;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FornecedorCad extends ModeloCadastro
{

  private Acesso acesso;
  private String id_orgao;
  private String[] chave_primaria_valor;
  // sql's
  private String gridCEI_sql = "SELECT C.CEI, C.ATIVO, c.ID_CEI \n" + "from FORNECEDOR_CEI C";
  private String gridDadosPresidente_sql = "SELECT CPF, PRESIDENTE, INICIO_MANDADATO, FIM_MANDADATO, ID_PRESIDENTE FROM FORNECEDOR_DADOS_PRESIDENTE \n";
  // key da grid, ou seja o nome do campo que PERMITE identificar de forma
  // única a linha selecionada
  private String[] keyCEI = {"ID_CEI"};
  private String[] keyCodBarrFat = {"id"};
  private String[] keyDadosPresidente = {"ID_PRESIDENTE"};
  // model's
  private EddyTableModel eddyModel;
  private EddyTableModel eddyModelDadosComp;
  private EddyTableModel eddyModelCodBarrFatura;
  private EddyTableModel eddyModelDadosPresidente;
  // tabelas
  private JTable tblCEI;
  private JTable tblDadosPresidente;
  private JTable tblDadosComplementares;
  private JTable tblCodBarrFatura;
  // vector com os valores a serem utilizados na key da grid
  private Vector keyValCEI = new Vector();
  private Vector keyValDadosComp = new Vector();
  private Vector keyValCodBarrFat = new Vector();
  private Vector keyValDadosPresidente = new Vector();
  //componentes editores da grid
  private final JComboBox editorAtivo = new JComboBox();
  private final JComboBox editorTipoDadosC = new JComboBox();
  private final JComboBox editorOrigemCodBarr = new JComboBox();
  private final JTextField editorCEI = new JTextField();
  private final JTextField editorDadosComp = new JTextField();
  private final JTextField editorCodBarrFat = new JTextField();
  private final EddyFormattedTextField editorCpfPresidente = new EddyFormattedTextField();
  private final JTextField editorPresidente = new JTextField();
  private final EddyFormattedTextField editorInicioMandadato = new EddyFormattedTextField();
  private final EddyFormattedTextField editorFimMandato = new EddyFormattedTextField();
  private int posicaoEdicao = -1;
  private int posicaoEdicaoDadosComp = -1;
  private int posicaoEdicaoCodBarrFat = -1;
  private int posicaoEdicaoDadosPresidente = -1;
  private StatusGrid statusGrid;
  private EddyTableModel.Row linhaAntiga;
  private JButton btnCancelar;
  private JButton btnIncluir;
  private JButton btnSalvar;
  private JCheckBox chkAutarquia;
  private JCheckBox chkAutorizado;
  private JCheckBox chkContaConfirmada;
  private JCheckBox chkContaMultipla;
  private JCheckBox chkContaPoupanca;
  private JCheckBox chkDirf;
  private JCheckBox chkEnviarEmail;
  private JCheckBox chkFolha;
  private JCheckBox chkGastoFixo;
  private JCheckBox chkInativo;
  private JCheckBox chkInss;
  private JCheckBox chkIrrf;
  private JCheckBox chkServidor;
  private JCheckBox chkSimplesN;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel19;
  private JLabel jLabel20;
  private JLabel jLabel21;
  private JLabel jLabel22;
  private JLabel jLabel23;
  private JLabel jLabel24;
  private JLabel jLabel25;
  private JLabel jLabel26;
  private JLabel jLabel27;
  private JLabel jLabel28;
  private JLabel jLabel29;
  private JLabel jLabel30;
  private JLabel jLabel31;
  private JLabel jLabel32;
  private JLabel jLabel33;
  private JLabel jLabel34;
  private JLabel jLabel35;
  private JLabel jLabel36;
  private JLabel jLabel37;
  private JLabel jLabel38;
  private JLabel jLabel39;
  private JLabel jLabel40;
  private JLabel jLabel41;
  private JLabel jLabel42;
  private JLabel jLabel43;
  private JLabel jLabel44;
  private JLabel jLabel45;
  private JLabel jLabelDtFundacao;
  private JPanel jPanel2;
  private JPanel jPannelCodBarra;
  private JPanel jPannelDadosComplementares;
  private JPanel jPannelDadosPresidente;
  private JScrollPane jScrollPane2;
  private JScrollPane jScrollPane3;
  private JScrollPane jScrollPane4;
  private JTabbedPane jTabbedPane1;
  public EddyLinkLabel labAjuda1;
  public EddyLinkLabel lblAlterar;
  public EddyLinkLabel lblAlterarCodBarFat;
  public EddyLinkLabel lblAlterarDadosComp;
  public EddyLinkLabel lblAlterarDadosPresidente;
  private JLabel lblCPFCNPJ;
  private JLabel lblCPFCNPJ1;
  private JLabel lblCPFCNPJ2;
  public EddyLinkLabel lblCancelar;
  public EddyLinkLabel lblCancelarCodBarFat;
  public EddyLinkLabel lblCancelarDadosComp;
  public EddyLinkLabel lblCancelarDadosPresidente;
  public EddyLinkLabel lblInserir;
  public EddyLinkLabel lblInserirCodBarFat;
  public EddyLinkLabel lblInserirDadosComp;
  public EddyLinkLabel lblInserirDadosPresidente;
  public EddyLinkLabel lblRemover;
  public EddyLinkLabel lblRemoverCodBarFat;
  public EddyLinkLabel lblRemoverDadosComp;
  public EddyLinkLabel lblRemoverDadosPresidente;
  public EddyLinkLabel lblSalvar;
  public EddyLinkLabel lblSalvarCodBarFat;
  public EddyLinkLabel lblSalvarDadosComp;
  public EddyLinkLabel lblSalvarDadosPresidente;
  private JPanel pnlBaixo;
  private JPanel pnlCorpo;
  private JScrollPane scrlCodBarFat;
  private JScrollPane scrlDadosComp;
  private JScrollPane scrlDadosPresidente;
  private JScrollPane scrlRetencao;
  EddyFormattedTextField txtAdministrador;
  EddyFormattedTextField txtAgencia;
  protected JTextField txtBairro;
  protected EddyFormattedTextField txtCEP;
  protected EddyFormattedTextField txtCPFCNPJ;
  protected EddyFormattedTextField txtCPFCNPJSOCIO;
  protected JTextField txtCidade;
  EddyNumericField txtCodBanco;
  protected EddyNumericField txtCodigo;
  private EddyNumericField txtCompetencia;
  JTextField txtConta;
  EddyFormattedTextField txtDDD;
  private EddyFormattedTextField txtDtFundacao;
  private EddyFormattedTextField txtDtInclusao;
  protected JTextField txtEmail;
  protected JTextField txtEmailPessoal;
  protected JTextField txtEndereco;
  protected JTextField txtFantasia;
  protected JTextField txtFax;
  protected JTextField txtFone;
  private JComboBox txtGPS;
  protected JTextArea txtHistorico1;
  JTextArea txtHistorico2;
  protected JTextField txtInscEstadual;
  protected JTextField txtInscInss;
  protected JTextField txtInscMunicipal;
  protected JTextField txtNome;
  protected EddyNumericField txtNumero;
  private JTextField txtPis;
  protected JTextField txtSalario;
  protected JComboBox txtTipo;
  private JComboBox txtTipoFornecedor;
  protected JComboBox txtUF;
  protected JTextField txtUrl;
  private JComboBox txtporte;

  enum StatusGrid
  {

    INSERCAO, ALTERACAO, NAVEGACAO;
  }

  private void iniciarTabelaCEI()
  {
    alterarStatusGrid(StatusGrid.NAVEGACAO);
    tblCEI = new JTable();
    tblCEI.setFont(new Font("Dialog", 0, 11));
    tblCEI.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    scrlRetencao.setViewportView(tblCEI);
    // cria o table model
    eddyModel = new EddyTableModel();
    // adiciona colunas
    EddyTableModel.Column c = new EddyTableModel.Column();
    c.setColumn("CEI");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.VARCHAR);
    eddyModel.addColumn(c);
    c = new EddyTableModel.Column();
    c.setColumn("Ativo");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.VARCHAR);
    eddyModel.addColumn(c);
    tblCEI.setModel(eddyModel);
    int tamanhoColunas[] =
    {
      150, 90
    };
    // seta os cell renders, e o tamanho das colunas
    for (int i = 0; i < tblCEI.getColumnModel().getColumnCount(); i++)
    {
      tblCEI.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
      tblCEI.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
    }
    // seta os cell editors de cada coluna
    tblCEI.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(editorCEI));
    tblCEI.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(editorAtivo));
    // seta os tamanhos corretamente dos componentes da tabela uma vez que caso
    // contrário os mesmos ficam menor.
    editorCEI.setFont(tblCEI.getFont());
    editorAtivo.setFont(tblCEI.getFont());
    preencherComboCEI();
    tblCEI.addKeyListener(new KeyAdapter()
    {

      @Override
      public void keyPressed(KeyEvent e)
      {
        teclaPrecionada(e);
      }
    });
  }

  private void preencherComboCEI()
  {
    editorAtivo.removeAllItems();
    CampoValor cv = new CampoValor("SIM", "S");
    editorAtivo.addItem(cv);
    cv = new CampoValor("NÃO", "N");
    editorAtivo.addItem(cv);
  }

  private void iniciarTabelaDadosPresidente()
  {
    tblDadosPresidente = new JTable();
    tblDadosPresidente.setFont(new Font("Dialog", 0, 11));
    tblDadosPresidente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    scrlDadosPresidente.setViewportView(tblDadosPresidente);
    // cria o table model
    eddyModelDadosPresidente = new EddyTableModel();
    tblDadosPresidente.setModel(eddyModelDadosPresidente);
    // adiciona colunas
    EddyTableModel.Column c = new EddyTableModel.Column();
    c.setColumn("CPF");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.VARCHAR);
    eddyModelDadosPresidente.addColumn(c);
    c = new EddyTableModel.Column();
    c.setColumn("Presidente");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.VARCHAR);
    eddyModelDadosPresidente.addColumn(c);
    tblDadosPresidente.setModel(eddyModelDadosPresidente);
    c = new EddyTableModel.Column();
    c.setColumn("Inicio do Mandato");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.DATE);
    eddyModelDadosPresidente.addColumn(c);
    tblDadosPresidente.setModel(eddyModelDadosPresidente);
    c = new EddyTableModel.Column();
    c.setColumn("Fim do Mandadato");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.DATE);
    eddyModelDadosPresidente.addColumn(c);
    tblDadosPresidente.setModel(eddyModelDadosPresidente);
    int tamanhoColunas[] =
    {
      72, 300, 70, 70
    };
    // seta os cell renders, e o tamanho das colunas
    for (int i = 0; i < tblDadosPresidente.getColumnModel().getColumnCount(); i++)
    {
      tblDadosPresidente.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
      tblDadosPresidente.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
    }
    // seta os cell editors de cada coluna
    tblDadosPresidente.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(editorCpfPresidente));
    tblDadosPresidente.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(editorPresidente));
    tblDadosPresidente.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(editorInicioMandadato));
    tblDadosPresidente.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(editorFimMandato));
    editorInicioMandadato.setMask("##/##/####");
    editorFimMandato.setMask("##/##/####");
    editorCpfPresidente.setMask("###.###.###-##");
    // seta os tamanhos corretamente dos componentes da tabela uma vez que caso
    // contrário os mesmos ficam menor.
    editorCpfPresidente.setFont(tblDadosPresidente.getFont());
    editorPresidente.setFont(tblDadosPresidente.getFont());
    editorInicioMandadato.setFont(tblDadosPresidente.getFont());
    editorFimMandato.setFont(tblDadosPresidente.getFont());
    tblDadosPresidente.addKeyListener(new KeyAdapter()
    {

      @Override
      public void keyPressed(KeyEvent e)
      {
        teclaPrecionadaPresidente(e);
      }
    });
    if (isInsercao() == true)
    {
    }
  }

  private void preencherGridDadosPresidente()
  {
    if (txtporte.getSelectedIndex() == 5)
    {
      StatusGrid statusGrid = this.statusGrid;
      this.statusGrid = StatusGrid.NAVEGACAO;
      alterarStatusGridDadosPresidente(this.statusGrid);
    }
    else
    {
      lblCancelarDadosPresidente.setEnabled(false);
      lblInserirDadosPresidente.setEnabled(false);
      lblAlterarDadosPresidente.setEnabled(false);
      lblRemoverDadosPresidente.setEnabled(false);
      lblSalvarDadosPresidente.setEnabled(false);
      jPannelDadosPresidente.enable(false);
    }
    eddyModelDadosPresidente.clearRows();
    posicaoEdicaoDadosPresidente = -1;
    String sql = gridDadosPresidente_sql + "\n" + "where --ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND\n" + "  ID_FORNECEDOR = " + chave_primaria_valor[0];
    Vector qry = acesso.getVector(sql);
    if (qry.size() > 0)
    {
      keyValDadosPresidente = new Vector();
      ModeloAbstratoBusca.preencherGrid(acesso, eddyModelDadosPresidente, sql, keyDadosPresidente, keyValDadosPresidente);
    }
    // converte as datas do mandato de aaaa-mm-dd para dd/mm/aaaa
    for (int j = 0; j < tblDadosPresidente.getRowCount(); j++)
    {
      EddyTableModel.Row row = eddyModelDadosPresidente.getRow(j);
      for (int i = 0; i < row.getCellCount(); i++)
      {
        if (i == 2 || i == 3)
        {
          String data = row.getCell(i).getData().toString().substring(8, 10) + "/" + row.getCell(i).getData().toString().substring(5, 7) + "/" + row.getCell(i).getData().toString().substring(0, 4);

          row.getCell(i).setData(data);
        }
      }
    }
  }

  private void alterarStatusGridDadosPresidente(StatusGrid status)
  {
    if (status != StatusGrid.NAVEGACAO && status != null)
    {
      lblSalvarDadosPresidente.setEnabled(true);
      lblCancelarDadosPresidente.setEnabled(true);
      // bloqueia os botões de navegacao
      lblInserirDadosPresidente.setEnabled(false);
      lblRemoverDadosPresidente.setEnabled(false);
      lblAlterarDadosPresidente.setEnabled(false);
    }
    else
    {
      lblSalvarDadosPresidente.setEnabled(false);
      lblCancelarDadosPresidente.setEnabled(false);
      // libera os botões de navegacao
      lblInserirDadosPresidente.setEnabled(true);
      lblRemoverDadosPresidente.setEnabled(true);
      lblAlterarDadosPresidente.setEnabled(true);
    }
  }

  private void preencherGridCEI()
  {
    eddyModel.clearRows();
    StatusGrid statusGrid = this.statusGrid;
    this.statusGrid = StatusGrid.NAVEGACAO;
    posicaoEdicao = -1;
    String sql = gridCEI_sql + "\n" + "where c.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND c.ID_FORNECEDOR = " + chave_primaria_valor[0];
    Vector qry = acesso.getVector(sql);
    if (qry.size() > 0)
    {
      keyValCEI = new Vector();
      ModeloAbstratoBusca.preencherGrid(acesso, eddyModel, sql, keyCEI, keyValCEI);
    }
    aposPreencherGrid();
  }

  private void aposPreencherGrid()
  {
    for (int i = 0; i < eddyModel.getRowCount(); i++)
    {
      String val = Util.extrairStr(eddyModel.getCellAt(i, 1).getData());
      String out;
      if (val.equals("S"))
      {
        out = "SIM";
      }
      else
      {
        out = "NÃO";
      }
      eddyModel.setValueAt(out, i, 1);
    }
    eddyModel.fireTableDataChanged();
  }

  private void teclaPrecionada(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_DOWN && eddyModel.getRowCount() == tblCEI.getSelectedRow() + 1 && (statusGrid == StatusGrid.NAVEGACAO))
    {
      // permite qe ao apertar a seta para baixo na última linha seja
      // incluída uma nova linha
      inserirCEI();
    }
    else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && posicaoEdicao == tblCEI.getSelectedRow())
    {
      // seta para cima ou baixo na linha em edição salva a edição
      salvarCEI();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO)
    {
      // apenas permite cancelar a edicao caso a grid nao esteja em
      // navegacao
      cancelarCEI();
    }
    else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModel.getRowCount() > 0)
    {
      // ao clicar na tecla delete verifica se existe dados na grid para
      // então excluir a linha selecionada
      removerCEI();
    }
    else if (statusGrid == StatusGrid.NAVEGACAO && eddyModel.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT)
    {
      // ao clicar em alguma tecla e tiver dados na grid, inicia a "ação"
      // de altercao da linha selecionada
      alterarCEI();
    }
  }

  private void teclaPrecionadaPresidente(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_DOWN && eddyModelDadosPresidente.getRowCount() == tblDadosPresidente.getSelectedRow() + 1 && (statusGrid == StatusGrid.NAVEGACAO))
    {
      // permite qe ao apertar a seta para baixo na última linha seja
      // incluída uma nova linha
      iniciarDadosPresidente();
    }
    else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && posicaoEdicaoDadosPresidente == tblDadosPresidente.getSelectedRow())
    {
      // seta para cima ou baixo na linha em edição salva a edição
      salvarDadosPresidente();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO)
    {
      // apenas permite cancelar a edicao caso a grid nao esteja em
      // navegacao
      cancelarDadosPresidente();
    }
    else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModelDadosPresidente.getRowCount() > 0)
    {
      // ao clicar na tecla delete verifica se existe dados na grid para
      // então excluir a linha selecionada
      removerDadosPresidente();
    }
    else if (statusGrid == StatusGrid.NAVEGACAO && eddyModelDadosPresidente.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT)
    {
      // ao clicar em alguma tecla e tiver dados na grid, inicia a "ação"
      // de altercao da linha selecionada
      alterarDadosPresidente();
    }
  }
}
