/*
 * Lists an organ's contracts in a searchable grid and opens a ContratoCad form to add or edit one.
 * Each constructor wires a grid calculator that colours rows near their end date, a display filter
 * for the contract-number column, and the ContratoMnu submenu, then loads the grid. SQL text for
 * the listing, filters and ordering is supplied through the protected overrides; getSql and
 * getChaveSelecao adjust what the base class produced. Removal is allowed only when the contract's
 * start month is not closed and no linked records are found.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.EddyConnection;
import componente.Util;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

public class Contrato extends ModeloAbstratoBusca
{

    private Callback callback;
    private Acesso acesso;
    private String id_orgao;
    private boolean licitacao;
    private String usuario;
    private int idExercicio;
    private boolean validarDtHomologa;
    /**
     * Appended to every grid WHERE clause, so only rows without a parent contract are listed;
     * possuiAditivoVencido looks up the rows that point to a contract through ID_PARENTE.
     */
    String sqlCondExtra = " AND C.ID_PARENTE is NULL";
    /**
     * Read by the grid calculator, so it must be assigned before the first preencherGrid call that
     * runs the calculator.
     */
    private final ContratoMnu mnu;
    private boolean validaDiretoria;
    private boolean emailsLicitacao;
    private boolean somenteLeitura;
/**
 * Set only by the second constructor; when true, alterar opens the form read-only.
 */
private boolean executar;

    /**
     * Builds the full listing with include, edit and delete available. The steps run in a fixed
     * order: the calculator and filter are registered, then the submenu is created, and the grid
     * is filled last because the calculator reads mnu.
     */
    public Contrato(Acesso acesso, Callback callback, String id_orgao, boolean licitacao, String usuario, int idExercicio, boolean validarDtHomologa, boolean somenteLeitura)
    {
        super(acesso, "Contratos");

        this.acesso = acesso;
        this.callback = callback;
        this.id_orgao = id_orgao;
        this.licitacao = licitacao;
        this.usuario = usuario;
        this.idExercicio = idExercicio;
        this.validarDtHomologa = validarDtHomologa;
        this.somenteLeitura = somenteLeitura;
         

        // Runs over the loaded rows and repaints a row when its end date (the DATA extra column)
        // is 45 days away or less, the submenu's show-addenda box is off, and possuiAditivoVencido
        // reports true for that contract.
        setCalcularGrid(new CalcularGrid()
        {  

            public void calcular(EddyTableModel etm, List list)
            {  
                  
            
                for (int i = 0; i < etm.getRowCount(); i++)
                {
                    
                    // 45l keeps the millisecond sum in long arithmetic: 45*24*60*60*1000 is
                    // 3,888,000,000, which is larger than the int maximum of 2,147,483,647.
                    Date dtVencimento = Util.extrairDate(super.getExtraSqlData(i, "DATA"), acesso.getSgbd());
                    
 
                    // destaca contratos que vencem em até 45 dias e cujos aditivos também estão vencidos
                    if (dtVencimento != null && System.currentTimeMillis() + (45l * 24 * 60 * 60 * 1000) >= dtVencimento.getTime() && !mnu.getCkMostrarAditivo().isSelected()
                        && possuiAditivoVencido(Util.extrairStr(super.getExtraSqlData(i, "ID_CONTRATO2"))))
                    {
                        // The row-updated event makes the table repaint the new background.
                        eddyModel.getRow(i).setRowBackground(new Color(153, 153, 0)); 
                        eddyModel.fireTableRowsUpdated(i, i);
                    }
                }
            }
        });
        // Changes only how column 0 is displayed. Values longer than 8 characters keep just the
        // part after the 8th character, so a 12-character value shows its last 4 characters before
        // masking; shorter values are masked whole.
        super.addExternalFilter(new EddyTableModel.ExternalFilter()
        {
            public Object filter(EddyTableModel eddyModel, Object val, int row, int col)
            {
                if (col == 0)
                {
                    if (val.toString().length() > 8)
                    {
                        return Util.mascarar("####/####", val.toString().substring(8, val.toString().length()));
                    }
                    else
                    {
                        return Util.mascarar("####/####", val.toString());
                    }
                }
                return val;
            }
        });

        // Created after the calculator is registered; the calculator does not run until
        // preencherGrid below.
        mnu = new ContratoMnu(this, acesso, id_orgao, "", "Sistemas Exemplo S.A.");
        super.addSubmenu(mnu);
        mnu.setVisible(true);
        preencherGrid();
    }

    /**
     * Same set-up as the first constructor, plus the executar flag. Include and delete are hidden
     * and disabled, and the edit button is relabelled, so the only action left is opening an
     * existing contract.
     */
    public Contrato(Acesso acesso, Callback callback, String id_orgao, boolean licitacao, String usuario, int idExercicio, boolean validarDtHomologa, boolean somenteLeitura, boolean executar)
    {
        super(acesso, "Contratos");

        this.acesso = acesso;
        this.callback = callback;
        this.id_orgao = id_orgao;
        this.licitacao = licitacao;
        this.usuario = usuario;
        this.idExercicio = idExercicio;
        this.validarDtHomologa = validarDtHomologa;
        this.somenteLeitura = somenteLeitura;
        this.executar = executar;
         super.lblExcluir.setEnabled(false);
        super.lblExcluir.setVisible(false);
        super.lblIncluir.setEnabled(false);
        super.lblIncluir.setVisible(false);
        super.lblAlterar.setText("Lançar");

        // Identical to the calculator in the other constructor: 45-day window, addenda checkbox
        // and possuiAditivoVencido decide the highlight.
        setCalcularGrid(new CalcularGrid()
        {  

            public void calcular(EddyTableModel etm, List list)
            {   
                
                      
                for (int i = 0; i < etm.getRowCount(); i++)
                {
                    
                    Date dtVencimento = Util.extrairDate(super.getExtraSqlData(i, "DATA"), acesso.getSgbd());
                    
 
                    // destaca contratos que vencem em até 45 dias e cujos aditivos também estão vencidos
                    if (dtVencimento != null && System.currentTimeMillis() + (45l * 24 * 60 * 60 * 1000) >= dtVencimento.getTime() && !mnu.getCkMostrarAditivo().isSelected()
                        && possuiAditivoVencido(Util.extrairStr(super.getExtraSqlData(i, "ID_CONTRATO2"))))
                    {
                        eddyModel.getRow(i).setRowBackground(new Color(153, 153, 0)); 
                        eddyModel.fireTableRowsUpdated(i, i);
                    }
                }
            }
        });
        // Identical to the display filter in the other constructor.
        super.addExternalFilter(new EddyTableModel.ExternalFilter()
        {
            public Object filter(EddyTableModel eddyModel, Object val, int row, int col)
            {
                if (col == 0)
                {
                    if (val.toString().length() > 8)
                    {
                        return Util.mascarar("####/####", val.toString().substring(8, val.toString().length()));
                    }
                    else
                    {
                        return Util.mascarar("####/####", val.toString());
                    }
                }
                return val;
            }
        });

        mnu = new ContratoMnu(this, acesso, id_orgao, "", "Sistemas Exemplo S.A.");
        super.addSubmenu(mnu);
        mnu.setVisible(true);
        preencherGrid();
    }
 

    /**
     * The organ id is quoted with Util.quotarStr. Rows whose object is the literal 'não informado'
     * are left out.
     */
    protected String condicoesSqlGrid()
    {  
        return "C.ID_ORGAO = " + Util.quotarStr(id_orgao) + sqlCondExtra +"  and C.objeto <> 'não informado'";
    }

    protected String getOrderGroupBy()
    {
        return null;
    }

    /**
     * Opens an empty ContratoCad (null key). The listing's menu and grid stay hidden until the
     * form's callback removes it, restores them and reloads the grid.
     */
    protected void inserir()
    {
        final Contrato self = this;
        final ContratoCad cad = new ContratoCad(acesso, null, id_orgao, null, null, licitacao, usuario, idExercicio, validarDtHomologa, somenteLeitura);
        cad.setCallback(new Callback()
        {
            @Override
            public void acao()
            {
                remove(cad);
                pnlMenuPrincipal.setVisible(true);

                exibirGrid(true);
                exibirMenuPadrao(true);
                preencherGrid();
            }
        });

        exibirMenuPadrao(true);
        super.pnlMenuPrincipal.setVisible(false);
        exibirGrid(false);
        // These flags are copied when the form is opened, so setValidaDiretoria and
        // setEmailsLicitacao must be called before this point to have any effect.
        cad.setValidaDiretoria(validaDiretoria);
        cad.setEmaisLicitacao(emailsLicitacao);
        cad.mostraBotoesCadEmail();
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    /**
     * Uses the key from getChaveSelecao, so choosing an addendum row opens its parent contract. A
     * warning is shown instead when no row is selected.
     */
    protected void alterar()
    {
        String[] chave = getChaveSelecao();
        if (chave == null)
        {
            JOptionPane.showMessageDialog(Contrato.this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
        else
        {
            final Contrato self = this;
            final ContratoCad cad; 
            
            // In launch mode the form is always opened read-only, whatever somenteLeitura holds.
            if(executar){
                cad = new ContratoCad(acesso, chave, id_orgao, null, null, licitacao, usuario, idExercicio, validarDtHomologa, true);
            }else{
                cad = new ContratoCad(acesso, chave, id_orgao, null, null, licitacao, usuario, idExercicio, validarDtHomologa, somenteLeitura);
            }
                cad.setEmaisLicitacao(emailsLicitacao);
            cad.setCallback(new Callback()
            {
                @Override
                public void acao()
                {
                    remove(cad);
                    pnlMenuPrincipal.setVisible(true);

                    exibirGrid(true);
                    exibirMenuPadrao(true);
                    preencherGrid();
                }
            });

            exibirMenuPadrao(true);
            super.pnlMenuPrincipal.setVisible(false);
            exibirGrid(false);
            cad.setValidaDiretoria(validaDiretoria);
            cad.setEmaisLicitacao(emailsLicitacao);
            // Unlike inserir, an existing contract also loads its e-mails and guarantee type
            // before the form is shown.
            cad.preencherEmail();
            cad.preencherTipoFianca();
            cad.mostraBotoesCadEmail();
            add(cad);
            cad.setVisible(true);
            cad.requestFocus();
        }
    }

    protected String getTabela()
    {
        return "CONTABIL_CONTRATO";
    }

    /**
     * Seven headings, matching the first seven columns of getGridSql and the seven widths in
     * getGridColunasTamanho.
     */
    protected String[] getGridColunas()
    {
        return new String[]{"Contrato N.", "Data Ass.", "Data Término", "Fornecedor/Credor", "Objeto", "Valor", "Adt"};
    }

    protected String getGridSql()
    {
        // ADITIVO is 'N' when the contract id has at most 8 characters and 'S' otherwise. It is
        // grid column 6, which getChaveSelecao reads. DATA and ID_CONTRATO2 are extra columns read
        // by the grid calculator.
        return "SELECT C.ID_CONTRATO, C.DT_INICIO, C.DT_TERMINO, F.NOME, C.OBJETO, C.VALOR, CASE WHEN LEN(C.ID_CONTRATO) <= 8 THEN 'N' ELSE 'S' END AS ADITIVO, C.ANO, C.ID_ORGAO, c.DT_TERMINO as DATA, C.ID_CONTRATO AS ID_CONTRATO2\n"
            + "FROM CONTABIL_CONTRATO C\n"
            + "LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = C.ID_FORNECEDOR AND F.ID_ORGAO = C.ID_ORGAO";
    }

    protected String[] getGridColunasExtras()
    {
        return null;
    }

    protected int[] getGridColunasTamanho()
    {
        return new int[]
            {
                130, 150, 150, 350, 370, 110, 30
            };
    }

    protected String[] getFiltrarNomes()
    {
        return new String[]{"Contrato N.", "Data Ass.", "Data Término", "Fornecedor/Credor", "Objeto", "Valor", "Processo", "Aditivo", "Vcto <=(dias)"};
    }

    protected String[] getFiltrarCampos()
    {
        // Parallel to getFiltrarNomes and getFiltrarTipo by index. Index 7 (id length) and index 8
        // (days until end) have their comparisons rewritten in getSql.
        return new String[]{"C.ID_CONTRATO", "C.DT_INICIO", "C.DT_TERMINO", "F.NOME", "C.OBJETO", "C.VALOR", "C.ID_PROCESSO", "CHAR_LENGTH(C.ID_CONTRATO)", "DATEDIFF(DAY FROM CURRENT_DATE TO C.DT_TERMINO)"};
    }

    /**
     * One type code per filter field, in the same order as getFiltrarCampos.
     */
    protected int[] getFiltrarTipo()
    {
        return new int[]
            {
                12, 91, 91, 12, 12, 2, 12, 16, 4
            };
    }

    /**
     * Ordering reuses the filter lists, so the indexes tested in getSql refer to the same nine
     * entries.
     */
    protected String[] getOrdenarNomes()
    {
        return getFiltrarNomes();
    }

    protected String[] getOrdenarCampos()
    {
        return getFiltrarCampos();
    }

    /**
     * The order matters: chave[0] is treated as the contract id by getChaveSelecao, remover and
     * mesEncerrado.
     */
    protected String[] getChavePrimaria()
    {
        return new String[]
            {
                "ID_CONTRATO", "ID_ORGAO"
            };
    }

    /**
     * Returns null when no row is selected. For an addendum row (column 6 is 'S'), the quoted key
     * is cut down to the opening quote plus its first 8 characters and the quote is closed again,
     * so the key points to the parent contract.
     */
    @Override
    public String[] getChaveSelecao()
    {
        if (getTabelaListagem().getSelectedRow() < 0)
        {
            return null;
        }
        String[] chaveAux = super.getChaveSelecao();
        if (super.getEddyTableModel().getValueAt(getTabelaListagem().getSelectedRow(), 6).toString().equals("N"))
        {
            return chaveAux;
        }
        else
        {
            chaveAux[0] = chaveAux[0].substring(0, 9) + "'";
            return chaveAux;
        }
    }
 

    @Override
    protected String getSql()
    {
        String sql = super.getSql();
        // Index 1 (start date) replaces the base ordering with start date and then the contract id
        // read as a number after its '/' is removed. This applies even when the search box is
        // empty.
        if (txtFiltrar.getSelectedIndex() == 1)
        {
            String[] sqlAux = sql.split("ORDER BY");
            return sqlAux[0] + " ORDER BY C.DT_INICIO, CAST(REPLACE(C.ID_CONTRATO, '/', '') as int) ASC";
        }
        // Both rewrites require the base SQL to contain ORDER BY and to end its WHERE part with
        // the comparison built from the typed text.
        if (txtFiltrar.getSelectedIndex() >= 7 && txtBuscar.getText().length() != 0)
        {
            if (txtFiltrar.getSelectedIndex() == 7)
            {
                String[] sqlAux = sql.split("ORDER BY");
                String aux = "<=8";

                if (txtBuscar.getText().toUpperCase().equals("S"))
                {
                    aux = ">8";
                }
                // Drops the typed text plus 5 trailing characters of the base comparison and
                // appends a length test. For example, "S" gives CHAR_LENGTH(C.ID_CONTRATO) >8, and
                // anything else gives <=8.
                return sqlAux[0].substring(0, sqlAux[0].length() - txtBuscar.getText().length() - 5) + aux + " ORDER BY " + sqlAux[1];
            }

            String[] sqlAux = sql.split("ORDER BY");
            String dias = txtBuscar.getText().trim();
            // Input that is not a whole number leaves the base SQL unchanged.
            if (!dias.matches("\\d+"))
            {
                return sql;
            }
            // Drops the typed text plus 3 characters and appends a symmetric range. For example,
            // "30" selects contracts ending from 30 days ago up to 30 days from today.
            return sqlAux[0].substring(0, sqlAux[0].length() - txtBuscar.getText().length() - 3) + " BETWEEN -" + dias + " AND " + dias + " ORDER BY " + sqlAux[1];
        }
        return sql;
    }

    /**
     * For the addenda filter with text entered, only S or N (any case) loads the grid; other
     * values only show an alert.
     */
    @Override
    public void preencherGrid()
    {
        if (txtFiltrar.getSelectedIndex() == 7 && txtBuscar.getText().length() > 0)
        {
            if (!txtBuscar.getText().toUpperCase().equals("S") && !txtBuscar.getText().toUpperCase().equals("N"))
            {
                Util.mensagemAlerta("Nesse filtro são permitidos apenas os valores 'S' ou 'N'");
            }
            else
            {
                super.preencherGrid();
            }
        }
        else
        {
            super.preencherGrid();
        }
    }

    /**
     * Uses its own transaction and collects one line for each record that references the contract:
     * commitments, patrimonial variations, revenue entries, purchase orders, responsible people
     * and RCMS. It returns true when nothing is found; otherwise it shows the list and returns
     * false. Any exception is rethrown as RuntimeException after the connection is closed.
     */
    static boolean podeRemoverComMensagem(Acesso acesso, String id_contrato, String id_orgao)
    {
        try
        {
            EddyConnection c = acesso.novaTransacao();
            List<String> relacoes = new ArrayList<>();

            try
            {
                String sql = "select ID_EMPENHO, NUMERO, ID_EXERCICIO, TIPO_DESPESA from CONTABIL_EMPENHO where ID_CONTRATO = "
                    + Util.quotarStr(id_contrato) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                ResultSet rs;
                rs = c.createEddyStatement().executeQuery(sql);
                while (rs.next())
                {
                    // The number is included only when it is non-zero.
                    relacoes.add(" - Empenho: " + rs.getString(1) + "; " + (rs.getInt(2) != 0 ? ("Número: " + rs.getString(2) + "; ") : "") + "Exercício: " + rs.getString(3) + "; Tipo: " + rs.getString(4));
                }

                sql = "select ID_VARIACAO from CONTABIL_VARIACAO where ID_CONTRATO = " + Util.quotarStr(id_contrato) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                rs = c.createEddyStatement().executeQuery(sql);
                while (rs.next())
                {
                    relacoes.add(" - Variação Patrimonial: " + rs.getString(1));
                }
                rs.getStatement().close();

                sql = "select ID_LANCTO, TIPO from CONTABIL_LANCTO_RECEITA where ID_CONTRATO = " + Util.quotarStr(id_contrato) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                rs = c.createEddyStatement().executeQuery(sql);
                while (rs.next())
                {
                    relacoes.add(" - Receita: " + rs.getString(1) + "; Tipo: " + rs.getString(2));
                }
                rs.getStatement().close();

                sql = "select ID_COMPRA || '/' || ID_EXERCICIO from COMPRA where ID_CONTRATO = " + Util.quotarStr(id_contrato) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                rs = c.createEddyStatement().executeQuery(sql);
                while (rs.next())
                {
                    relacoes.add(" - OF: " + rs.getString(1));
                }
                rs.getStatement().close();

                sql = "select NOME from CONTABIL_CONTRATO_RESP where ID_CONTRATO = " + Util.quotarStr(id_contrato) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                rs = c.createEddyStatement().executeQuery(sql);
                while (rs.next())
                {
                    relacoes.add(" - RESPONSÁVEL: " + rs.getString(1));
                }
                rs.getStatement().close();

                // RCMS rows are collected first, so their results are read before any delete runs
                // on the same connection.
                sql = "select ID_RCMS || '/' || ID_EXERCICIO, ID_RCMS, ID_EXERCICIO from RCMS where ID_CONTRATO = " + Util.quotarStr(id_contrato) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                rs = c.createEddyStatement().executeQuery(sql);
                List<RcmsAux> listaRcms = new ArrayList<>();
                while (rs.next())
                {
                    listaRcms.add(new RcmsAux(rs.getInt("ID_RCMS"), rs.getInt("ID_EXERCICIO")));
                }

                if (listaRcms.size() > 0)
                {
                    Statement s = c.createEddyStatement();
                    String[] tabelas =
                    {
                        "RCMS_FORNECEDOR", "RCMS"
                    };

                    for (RcmsAux item : listaRcms)
                    {
                        // RCMS com id negativo são apagadas em vez de impedir a remoção
                        if (item.getId() < 0)
                        {
                            // Rows are deleted from RCMS_FORNECEDOR before RCMS, with a commit
                            // after each statement. A contract whose only RCMS links have negative
                            // ids can therefore still be removed.
                            for (int i = 0; i < tabelas.length; i++)
                            {
                                sql = "delete from " + tabelas[i] + " where ID_RCMS = " + item.getId()
                                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + item.getExercicio();
                                s = c.createEddyStatement();
                                s.executeUpdate(sql);
                                c.commit();
                            }
                        }
                        else
                        {
                            relacoes.add(" - RCMS: " + item.getId() + "/" + item.getExercicio());
                        }
                    }
                }

                // No remaining links means removal may go ahead.
                if (relacoes.isEmpty())
                {
                    return true;
                }

                StringBuilder sb = new StringBuilder();
                sb.append("O contrato/aditivo não pode ser removido por possuir vínculo(s) com o(s) registro(s) abaixo:\n\n");
                for (String s : relacoes)
                {
                    sb.append(s).append("\n");
                }
                Util.mensagemAlerta(sb.toString());
                return false;
            }
            finally
            {
                c.close();
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * A closed month blocks removal before any link lookup. The quotes are stripped from the key
     * because podeRemoverComMensagem quotes the id again.
     */
    protected boolean remover(String[] chave)
    {
        if (!mesEncerrado(chave))
        {
            return podeRemoverComMensagem(acesso, Util.desmascarar("'", chave[0]), id_orgao);
        }
        return false;
    }

    protected void aoFechar()
    {
        if (callback != null)
        {
            callback.acao();
        }
    }

    @Override
    protected void antesRemover(String[] chave)
    {
    }

    protected void aposRemover(String[] chave)
    {
    }

    /**
     * Reads the contract's start date and asks comum.Funcao whether that month is closed in
     * accounting. It alerts and returns true if so. chave[0] goes into the SQL as it is, already
     * quoted by the key logic.
     */
    private boolean mesEncerrado(String[] chave)
    {
        EddyConnection c = acesso.novaTransacao();
        try
        {
            try
            {
                // If the contract row is not found, year 1900 and month -1 are what gets checked.
                int ano = 1900;
                int mes = -1;
                String sql = "select DT_INICIO from CONTABIL_CONTRATO where ID_CONTRATO = " + chave[0] + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
                ResultSet rs = c.createEddyStatement().executeQuery(sql);
                if (rs.next())
                {
                    ano = Util.getAno(rs.getDate(1));
                    mes = Util.getMes(rs.getDate(1));
                }

                if (!comum.Funcao.mesEncerradoContabil(c, id_orgao, ano, mes))
                {
                    return false;
                }

                Util.mensagemAlerta("Mês encerrado!");
                return true;
            }
            finally
            {
                c.close();
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Looks up the latest end date among rows whose ID_PARENTE is this contract, after removing
     * spaces from the id. It uses the shared connection from getEddyConexao rather than a new
     * transaction.
     */
    private boolean possuiAditivoVencido(String contrato)
    {
        EddyConnection c = acesso.getEddyConexao();

        try
        {
            String sql = "SELECT max(A.DT_TERMINO)\n"
                + "FROM CONTABIL_CONTRATO A\n"
                + "WHERE A.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "AND A.ID_PARENTE = " + contrato.replace(" ", "");
            ResultSet rs = c.createEddyStatement().executeQuery(sql);

            if (!rs.next())
            {
                return false;
            }

            Date d = rs.getDate(1);
            // A null maximum, which is what MAX returns when no addendum rows match, also counts
            // as true, as does an end date within the same 45-day window the calculator uses.
            if (d == null || System.currentTimeMillis() + (45l * 24 * 60 * 60 * 1000) >= d.getTime())
            {
                return true;
            }
            return false;
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }

    }

    /**
     * Copied into ContratoCad when inserir or alterar opens the form.
     */
    public void setValidaDiretoria(boolean validaDiretoria)
    {
        this.validaDiretoria = validaDiretoria;
    }

    public boolean isEmailsLicitacao()
    {
        return emailsLicitacao;
    }

    /**
     * Copied into ContratoCad when inserir or alterar opens the form.
     */
    public void setEmailsLicitacao(boolean emailsLicitacao)
    {
        this.emailsLicitacao = emailsLicitacao;
    }
}
