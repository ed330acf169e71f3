/*
 * Shows the revenue fichas of one orgao and exercicio in a grouped, filterable table and hosts the
 * actions on them: insert and edit through FichaReceitaCad, delete with renumbering, a printed
 * listing, import from a PPA, reordering by receita code, and copying id_siops onto revenue
 * launches. The constructor runs the base query into qry before the first search, because busca
 * reads the filter column's type from qry's metadata. preencherGrid runs the SQL that busca builds
 * and stores each row's key values in chave_primaria_valor. remover and alterar look those values
 * up by the selected row, so the grid is refilled after every change.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CallbackMatriz;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyLinkLabel;
import componente.EddyStatement;
import componente.HotkeyPanel;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.painter.MattePainter;

import relatorio.RptListaFichaReceita;

/**
 * Panel that swaps between its grid and a FichaReceitaCad form. eventoF3, F4, F5 and F12 call the
 * same actions as the four icons whose tooltips name those keys. qry, the table and
 * chave_primaria_valor are shared state, and preencherGrid rebuilds all three together.
 */
public class FichaReceita extends HotkeyPanel {

    /**
     * initComponents must run first, because the lines below use pnlOrcamento, the combos, the
     * checkbox and the table that it creates. login must not be null, since equals is called on
     * it.
     */
    public FichaReceita(Callback callback, Acesso acesso, String Orgao, int id_exercicio, String Portaria, boolean administrador, int competencia, String login) {
        initComponents();
        this.acesso = acesso;
        this.callback = callback;
        this.id_orgao = Orgao;
        this.id_exercicio = id_exercicio;
        this.portaria = Portaria;
        this.administrador = administrador;
        this.competencia = competencia;
        this.login = login;

        // Keeps the PPA import, inactive checkbox, print and reorder options hidden until
        // exibirMenuOrcamento is called.
        pnlOrcamento.setVisible(false);

        // Runs the unfiltered base query once so that qry exists before the first busca. The GROUP
        // BY list repeats every non-aggregated column of grid_sql and has to stay in step with the
        // list that busca appends.
        String sql = prepararCondicoesSql(grid_sql);
        qry = acesso.getQuery(sql + " GROUP BY F.ID_FICHA, R.ID_RECEITA, R.NOME, F.VL_ORCADA, F.ID_APLICACAO + ' ' + RE.NOME, F.ID_EXERCICIO, F.ID_ORGAO, F.TIPO_FICHA, F.ENSINO, F.SAUDE, F.ID_APLICACAO, F.FONTE_RECURSO_SICONFI, cs.descricao, cs.id_bloco");

        // Fills the combos while iniciando is still true. JComboBox selects the first item it
        // receives and fires its listener, so without the flag txtOrdenarActionPerformed would
        // start an extra search. The first PPA item fires txtPpa's listener in the same way, which
        // fills txtAno.
        preencherCombosBox();
        // Both combos are at index 0 now, so the first search has no value filter, lists only
        // active fichas and orders by ID_FICHA.
        preencherGrid();
        // Only these three logins can enable Mostrar Inativos and see the SIOPS update controls.
        // For every other user the checkbox stays unchecked, so busca always adds the active-only
        // condition.
        if (login.equals("ADMIN") || login.equals("SUPERVISOR") || login.equals("EDDYDATA")){
            chkInativo.setEnabled(true);
            labUpdateSiops.setVisible(true);
            txtQntLantos.setVisible(true);
        }else {
            labUpdateSiops.setVisible(false);
            txtQntLantos.setVisible(false);
            chkInativo.setEnabled(false);
        }
        // From here on, a change in the ordering combo re-runs the search.
        iniciando = false;

    }

    /**
     * Shows pnlOrcamento, which the constructor hides: the PPA import, the inactive checkbox, the
     * listing print and the reorder link.
     */
    public void exibirMenuOrcamento(){
        this.pnlOrcamento.setVisible(true);
    }

    /**
     * Copies id_siops from contabil_ficha_receita_siops onto the revenue launches of the current
     * orgao and exercicio that have none, matching each launch to its ficha by id_ficha. Each
     * update is committed separately, so an exception part way through leaves the earlier rows
     * saved and is only printed to the console.
     */
    private void preencherCampoSiops(){

        // The start time is printed here and again at the end, so the console shows how long the
        // run took.
        Date dataInicial = new Date();
        System.out.println("Data Inicial "+dataInicial.toString());
        int i = 0;
        int idLancto = 0;
        int idSiops = 0;
        String sqlUpdate = "";

        // A ficha linked to several SIOPS ids yields one pair per id for each of its launches.
        // Such a launch is updated once per pair and keeps whichever value is read last.
        String sql = "select distinct lr.id_lancto, rs.id_siops from contabil_ficha_receita_siops rs\n" +
                "inner join contabil_ficha_receita fr on rs.id_ficha_receita = fr.id_ficha\n" +
                "inner join CONTABIL_LANCTO_RECEITA lr on lr.id_ficha = fr.id_ficha\n" +
                "where lr.id_siops is null\n" +
                "and lr.id_orgao =  "+ Util.quotarStr(id_orgao)+ "\n" +
                "and lr.id_exercicio = "+id_exercicio;
        EddyConnection c = acesso.getEddyConexao();

        try {
        EddyDataSource.Query qry = acesso.newQuery(sql);


            // progress is a single dialog created with the panel and shown again on every run. Its
            // minimum is 0 and its maximum is the cap computed below.
            progress.update(progress.getGraphics());
            progress.setMinProgress(0);
            progress.setVisible(true);

            // progresso is the cap taken from txtQntLantos. A value of 0, or one above the number
            // of pending pairs, means update all of them. Example: with 500 pairs, a cap of 100
            // updates 100 rows, while a cap of 0 or 800 becomes 500.
            if (progresso == 0 || progresso > qry.getRowCount()){
                progresso = qry.getRowCount();
            }

            progress.setMaxProgress(progresso);

                // Stops at the last row or when i reaches the cap. i is both the progress value
                // and the count of rows updated so far.
                while (qry.next() && i < progresso) {

                    progress.setProgress(i);
                    idLancto = qry.getInt(1);
                    idSiops = qry.getInt(2);

                    // Both ids are ints read from the query, so they go into the statement
                    // unquoted.
                    sqlUpdate = "update contabil_lancto_receita lr set lr.id_siops = "+ idSiops+" where lr.id_lancto = "+idLancto;
                    System.out.println("Atualizando lançamentos : "+idLancto);

                    acesso.executarUpdate(c, sqlUpdate);
                    i++;

                    // Committing inside the loop makes each launch's update durable as soon as it
                    // runs, instead of at the end.
                    acesso.getEddyConexao().commit();
            }

            
                // Reached only when the loop finishes without an exception. The success message
                // and the dispose of the dialog happen here.
                Util.mensagemInformacao("Lançamentos atualizadas com Sucesso!");
                progress.dispose();

                Date dataFinal = new Date();
                System.out.println("Data Inicial "+dataInicial.toString());
                System.out.println("Data Final "+dataFinal.toString());

                i = 0;
            

        }catch (Exception e) {
            // Any failure, including one in the initial query, ends up here and is printed. Rows
            // committed before it stay updated.
            System.out.println("Erro -> " + e);
        }


    }
    /**
     * Formata os valores exibidos no grid.
     */
    private class FormatarValores implements CallbackMatriz {

        /**
         * Called by acesso.getMatriz for each shown cell. Null or empty values become a single
         * space. Column 0, the ficha number, is padded to three digits, so 7 becomes 007 and 1234
         * stays 1234. That column must therefore hold integer text, since a blank would not parse.
         */
        public Object Callback(ResultSet query, int col, Object val) {
            
            if(val == null || val.toString().length() == 0) val = new String(" ");
            
            Object out = val;
            
            switch (col) {
                case 0:
                    DecimalFormat format = new DecimalFormat();
                    format.applyPattern("000");
                    out = format.format(Integer.parseInt(val.toString()));
                    break;
            }

            return out;
        }
    }

    /**
     * The Buscar button and the ordering combo both land here. It refills the grid with the
     * current filter field, value, inactive choice and order.
     */
    private void buscar() {
        preencherGrid();
    }
    /**
     * Table that remover deletes from. Its WHERE clause is built from chave_primaria.
     */
    private String tabela = "CONTABIL_FICHA_RECEITA";
    /**
     * Campos a serem exibidos no gridview.
     */
    private String[] grid_colunas = {"Ficha N.º", "Cód. receita", "Descrição receita", "Orçada", "Recurso", "Grp PASEP", "SICONFI", "Bloco SIOPS"};
    /**
     * Comando sql para a busca, este é o comando principal.
     */
    private String grid_sql = "SELECT F.ID_FICHA, R.ID_RECEITA, R.NOME as RECEITA, F.VL_ORCADA, F.ID_APLICACAO + ' ' + RE.NOME AS RECURSO, COUNT(DISTINCT CGRI.ID_GRUPO_RECEITA) AS GRP_PASEP,"
            + " F.FONTE_RECURSO_SICONFI, (CASE WHEN CAST(SUBSTRING(F.ID_APLICACAO, 3,3) as INT) BETWEEN 300 AND 399 THEN  cs.id_bloco + ' - ' + cs.descricao ELSE '' END), F.ID_EXERCICIO, F.ID_ORGAO, F.TIPO_FICHA, F.ENSINO, F.SAUDE, F.ID_APLICACAO\n"
            + "FROM CONTABIL_FICHA_RECEITA F\n"
            + "LEFT JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = F.ID_REGRECEITA\n"
            + "LEFT JOIN contabil_siops cs ON SUBSTRING(R.id_RECEITA,1,7) = SUBSTRING(Cs.id_BLOCO,1,7)\n"
            + "LEFT JOIN CONTABIL_GRUPO_RECEITA GR on GR.ID_EXERCICIO = F.ID_EXERCICIO and GR.ID_ORGAO = F.ID_ORGAO\n"

            // Traz os itens de grupo de receita nos quais o código se encaixa, seja pela própria receita
            // ou por uma receita cujo código, até o nível do item, é prefixo do código (ignora as sub-alíneas).
            // Exemplo: 41110501 - FPM
            + "LEFT JOIN CONTABIL_GRUPO_RECEITA_ITENS CGRI ON CGRI.ID_GRUPO_RECEITA = GR.ID_GRUPO_RECEITA and\n"
            + " (CGRI.ID_REGRECEITA = R.ID_REGRECEITA OR CGRI.ID_REGRECEITA IN (SELECT CR2.ID_REGRECEITA FROM CONTABIL_RECEITA CR2 WHERE\n"
            + " R.ID_RECEITA like SUBSTRING(CR2.ID_RECEITA, 1, CGRI.NIVEL) + '%'))\n"
            + "LEFT JOIN CONTABIL_RECURSO RE ON RE.ID_RECURSO = F.ID_APLICACAO";
    /**
     * Outras colunas a serem buscadas e que NÃO serão exibidas.
     */
    private String[] grid_colunas_extras = new String[0];
    /**
     * Largura de cada coluna.
     */
    private int[] grid_colunas_tamanho = {75, 120, 450, 100, 350, 50, 50, 350};
    /**
     * Opções do combo filtrar.
     */
    private String[] filtrar_nomes = grid_colunas;
    /**
     * Colunas de busca.
     */
    private String[] filtrar_campos = {"ID_FICHA", "ID_RECEITA", "R.NOME", "VL_ORCADA", "ID_APLICACAO", "CGRI.ID_GRUPO_RECEITA", "FONTE_RECURSO_SICONFI"};
    /**
     * Opções do combo ordenar.
     */
    private String[] ordenar_nomes = filtrar_nomes;
    /**
     * Colunas de ordenação.
     */
    private String[] ordenar_campos = filtrar_campos;
    /**
     * Chave primária da tabela.
     */
    private String[] chave_primaria = {"ID_EXERCICIO", "ID_ORGAO", "ID_FICHA"};
    /**
     * connection, aqui deve-se manter a mesma conexão aberta para que seja
     * possível manter a query viva.
     */
    private Acesso acesso;
    /**
     * statement, manter vivo.
     */
    private ResultSet qry;
    /**
     * Callback é executado ao fechar a janela.
     */
    private Callback callback;
    /**
     * Chave primária dos resultados da pesquisa.
     */
    private Vector chave_primaria_valor;
    /**
     * Nao executar alguns metodos durante a criacao da tela.
     */
    private boolean iniciando = true;
    /**
     * Exercicio aberto na prefeitura.
     */
    private int id_exercicio;
    /**
     * Prefeitura aberta.
     */
    private String id_orgao;
    /**
     * Portaria.
     */
    private String portaria;
    /**
     * Usuário é um administrador?
     */
    private boolean administrador;
    
    /**
     * Function-key handlers. Each one calls the same action as the icon whose tooltip shows that
     * key.
     */
    public void eventoF3() {
        inserir();
    }

    public void eventoF4() {
        alterar();
    }

    public void eventoF5() {
        remover();
    }

    public void eventoF12() {
        fechar();
    }

    /**
     * Remove registro do grid
     */
    private void remover() {
        // verificar se item esta selecionado.
        if (tblPrincipal.getSelectedRow() == -1) {
            // With nothing selected the method warns and returns without touching the database.
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String[] opcoes = {"Sim", "Não"};

        // Option 0 is Sim, so only that choice deletes. Closing the dialog or choosing Não does
        // nothing.
        if (JOptionPane.showOptionDialog(
                this,
                "Deseja remover o item selecionado?",
                "Confirmação",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                opcoes,
                opcoes[0]) == 0) {

            String val = "";

            // Comando DELETE.
            String[] chave = (String[]) chave_primaria_valor.get(tblPrincipal.getSelectedRow());

            // Pairs each name in chave_primaria with the value at the same position in the row's
            // key array, joined by AND. Example: values 2024, X and 5 give ID_EXERCICIO = 2024 AND
            // ID_ORGAO = X AND ID_FICHA = 5. Values are appended exactly as stored in
            // chave_primaria_valor. The selected row index is used directly as the index into that
            // vector, so both must come from the same preencherGrid call.
            for (int i = 0; i < chave_primaria.length; i++) {
                if (val.equals("")) {
                    val = chave_primaria[i] + " = " + chave[i];
                } else {
                    val += " AND " + chave_primaria[i] + " = " + chave[i];
                }
            }

            val = "DELETE FROM " + tabela + " WHERE " + val;

            System.out.println("SQL da exclusao: " + Util.quotarStr(val));

            // Executar comando no banco.
            if (!acesso.executarSQL(val)) {
                // When the DELETE fails the method returns here, before any renumbering, and the
                // grid is left as it was.
                JOptionPane.showMessageDialog(this, "Falha ao remover item. Verifique se há dependências.", "Erro", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // chave[2] is ID_FICHA. Renumbering starts at the next number so that the fichas above
            // the removed one shift down and close the gap. Example: after removing 5, ficha 6
            // becomes 5, 7 becomes 6, and so on. The grid is refilled afterwards so that rows and
            // keys match again.
            renumerar(Integer.parseInt(chave[2])+1);
            // Grid view.
            preencherGrid();
        }
    }

    /**
     * Appends " WHERE " and the orgao and exercicio condition to sql. busca calls it with an empty
     * string and then joins further conditions with AND, which relies on this WHERE being present.
     */
    private String prepararCondicoesSql(String sql) {
        // Montar WHERE.
        String condicoes = condicoesSqlGrid();
        if (condicoes.length() > 0) {
            condicoes = sql + " WHERE " + condicoes;
        } else {
            condicoes = sql;
        }

        return condicoes;
    }

    /**
     * Opens FichaReceitaCad in place of the grid: pnlPrincipal is hidden and the form is added to
     * this panel. The form's callback refills the grid. id_exercicio is passed as text.
     */
    private void inserir() {
        FichaReceitaCad jan = new FichaReceitaCad(this, new Callback() {
            public void acao() {
                preencherGrid();
            }
        }, acesso, id_orgao, id_exercicio + "", portaria, competencia, login);
        pnlPrincipal.setVisible(false);
        add(jan);
        jan.setVisible(true);
        jan.requestFocus();
    }

    private void alterar() {
        // Works like inserir, but also passes the selected row's key values so that the form opens
        // that ficha. Without a selection it only warns.
        if (tblPrincipal.getSelectedRow() != -1) {
            String[] chave = (String[]) chave_primaria_valor.get(tblPrincipal.getSelectedRow());
            String sql = "SELECT * FROM contabil_retencao\n"
                    + "WHERE id_exercicio = 2020\n"
                    + "and id_extra = " + tblPrincipal.getSelectedRow();

            FichaReceitaCad jan = new FichaReceitaCad(this, new Callback() {
                public void acao() {
                    preencherGrid();
                }
            }, acesso, chave, id_orgao, id_exercicio + "", portaria, competencia, login);
            pnlPrincipal.setVisible(false);
            add(jan);
            jan.setVisible(true);
            jan.requestFocus();
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Turns each PPA into a CampoValor labelled "first year - fourth year", with ID_PPA as its id.
     * preencherAno and importarFichaPpa read that id back from the selected item.
     */
    private void preencherPPA() {
        String sql = "SELECT ID_PPA, ANO1, ANO4 FROM PPA";
        Vector matriz = acesso.getMatrizPura(sql);
        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            CampoValor cv = new CampoValor(lin[1] + " - " + lin[2], lin[0].toString());
            txtPpa.addItem(cv);
        }
    }

    private void preencherAno() {            
            // Expects a PPA to be selected. It reads the id of the selected CampoValor and loads
            // that PPA's four years.
            String id_ppa = ((CampoValor) txtPpa.getSelectedItem()).getId();
            String sql = "SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = "+id_ppa;
            
            java.sql.ResultSet qry_ano = acesso.getQuery(sql);
            
            
            try{
                // Replaces txtAno's items with ANO1 to ANO4 in order. importarFichaPpa relies on
                // this order when it maps index 0 to 3 onto DIRETA1 to DIRETA4. If no row matches,
                // txtAno is left empty.
                this.txtAno.removeAllItems();
                if (qry_ano.next()){
                    
                    this.txtAno.addItem(qry_ano.getString(1));
                    this.txtAno.addItem(qry_ano.getString(2));
                    this.txtAno.addItem(qry_ano.getString(3));
                    this.txtAno.addItem(qry_ano.getString(4));
                    
                }
            }catch(Exception e){
                System.out.println("Falha ao obter PPA. "+e);
            }
            
    }

    /**
     * Preencher filtros com opções do sql.
     */
    private void preencherCombosBox() {
        // Both combos get one item per entry of filtrar_campos, which has seven entries, labelled
        // with the first seven grid titles. Bloco SIOPS is therefore not offered, and a combo
        // index is also the index into filtrar_campos and ordenar_campos.
        int i;
        // Filtrar.
        for (i = 0; i < filtrar_campos.length; ++i) {
            txtFiltrar.addItem(filtrar_nomes[i]);
        }

        // Ordenar.
        for (i = 0; i < ordenar_campos.length; ++i) {
            txtOrdenar.addItem(ordenar_nomes[i]);
        }
        
        //Combo PPA
        preencherPPA();
    }

    /**
     * Preenchr Grid.
     */
    private void preencherGrid() {
        // Replaces qry with the result of the current search, so the next busca reads column types
        // from this result.
        qry = acesso.getQuery(busca());

        // Obter chave primária da busca.
        chave_primaria_valor = new Vector();

        // Reads the first grid_colunas.length columns as display values, formatted by
        // FormatarValores. It also fills chave_primaria_valor with one String array of key values
        // per row, in chave_primaria order, for remover and alterar.
        Vector dados = acesso.getMatriz(qry, grid_colunas.length, new FormatarValores(),
                grid_colunas_extras.length, chave_primaria, chave_primaria_valor, false);

        // Clears the table, fills it, then applies the widths from grid_colunas_tamanho and the
        // alignment based on qry.
        Util.limparGrid(tblPrincipal);
        Util.preencherGrid(tblPrincipal, grid_colunas, grid_colunas_extras, dados);
        Util.ajustarTamanhoColunas(grid_colunas_tamanho, tblPrincipal);
        Util.alinharColunas(tblPrincipal, grid_colunas.length, qry);
    }

    /**
     * Retornar as condições do sql para o grid.
     */
    private String condicoesSqlGrid() {
        // Never empty. It limits the search to this panel's orgao, quoted, and its exercicio. F is
        // the alias of CONTABIL_FICHA_RECEITA in grid_sql.
        return "F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND F.ID_EXERCICIO = " + id_exercicio;
    }

    /**
     * Montar query para a busca.
     */
    private String busca() {

        // Text from the search box. An empty value means no value filter, and for the Grp PASEP
        // field no HAVING either.
        Object valor = txtBuscar.getText();


        String cSelecionado, cSelecionadoType;
        int tipo;
        String condicao;

        // Monta comando sql.
        String out = grid_sql;
        // condicoes_primarias is " WHERE " plus the orgao and exercicio condition, so every
        // condition added later starts with AND.
        String condicoes_primarias = prepararCondicoesSql("");
        out += condicoes_primarias;

        try {
            // Everything below, including GROUP BY and ORDER BY, is added only when a filter field
            // is selected. The constructor's combo fill leaves index 0 selected.
            if (txtFiltrar.getSelectedIndex() != -1) {
                cSelecionado = filtrar_campos[txtFiltrar.getSelectedIndex()];
                cSelecionadoType = cSelecionado;
                tipo = -1;
                
                // Maps the filter field to the result column whose type is looked up. R.NOME is
                // aliased RECEITA in grid_sql, and the group id only appears as the count
                // GRP_PASEP. The other field names match their result columns directly.
                if (cSelecionadoType.equals("R.NOME")){
                    cSelecionadoType = "RECEITA";
                }
                if ("CGRI.ID_GRUPO_RECEITA".equals(cSelecionadoType)){
                    cSelecionadoType = "grp_pasep";
                }
                
                // qry holds the previous search's result, so the type comes from those columns. If
                // qry is null, only the active-only condition is added.
                if (qry != null) {
                    tipo = qry.getMetaData().getColumnType(qry.findColumn(cSelecionadoType));    
                    // Ajustar valores.
                    if (!valor.toString().isEmpty() ) {
                        if (condicoes_primarias.length() == 0) {
                            out += " WHERE ";
                        }
                        
                        
                        

                        String fim = "";

                        if (tipo == Types.VARCHAR || tipo == Types.CHAR) {
                            condicao = " LIKE ";
                            fim = "%";
                        } else {
                            condicao = " = ";
                        }
                        // Unless Mostrar Inativos is checked, only fichas whose IS_ATIVO is 'S' or
                        // null are listed.
                        if (!this.chkInativo.isSelected()){
                                out += "\n"+""
                                    + " AND (F.IS_ATIVO = 'S' or F.IS_ATIVO is null)  \n";
                                    }
                        
                        // Index 5 is the Grp PASEP count. Being an aggregate it cannot go in
                        // WHERE, so it is applied as HAVING after GROUP BY.
                        if (txtFiltrar.getSelectedIndex() != 5){
                                out += " and "+ cSelecionado + condicao + Util.formatarValor(tipo, valor+fim); 
                        }
                        
                    }else {
                        if (condicoes_primarias.length() == 0){
                            out += " WHERE ";
                        }
                        if (!this.chkInativo.isSelected()){
                                out += "\n"+""
                                    + "AND (F.IS_ATIVO = 'S' or F.IS_ATIVO is null)\n";
                                    }
                        
                                 
                        
                        
                    }
                }else {
                    if (!this.chkInativo.isSelected()){
                        out += "\n"+"and (F.IS_ATIVO = 'S' or F.IS_ATIVO is null) \n";
                    }
                }
                // Must list the same non-aggregated columns as grid_sql, like the list in the
                // constructor. Otherwise the grouped SELECT no longer matches.
                out += " GROUP BY F.ID_FICHA, R.ID_RECEITA, R.NOME, F.VL_ORCADA, F.ID_APLICACAO + ' ' + RE.NOME, F.ID_EXERCICIO, F.ID_ORGAO, F.TIPO_FICHA, F.ENSINO, F.SAUDE, F.ID_APLICACAO, F.FONTE_RECURSO_SICONFI, cs.descricao, cs.id_bloco";
                
                // Example: Grp PASEP with value 2 keeps fichas that fall in exactly two receita
                // groups. Util.extrairInteiro turns the typed text into that number.
                if (txtFiltrar.getSelectedIndex() == 5 && !valor.toString().isEmpty()){
                    out += " HAVING COUNT(DISTINCT CGRI.ID_GRUPO_RECEITA) = "+Util.extrairInteiro(valor);
                }
                
                // Orders by the field at the ordering combo's index. Choosing Descrição receita
                // sorts by R.NOME.
                if (txtOrdenar.getSelectedIndex() != -1) {
                    out += " ORDER BY " + ordenar_campos[txtOrdenar.getSelectedIndex()];
                }
            }

            // Alterar visualizacao da pesquisa.
            System.out.println("SQL da busca: '" + out + "'");
           

            return out;
        } catch (Exception e) {
            // Any failure, such as findColumn not finding the column, shows the message and
            // returns an empty string to preencherGrid.
            JOptionPane.showMessageDialog(this, "Erro ao gerar busca. Mensagem: '" + e + "'.", "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }

    /**
     * Fechar janela.
     */
    private void fechar() {
        // Detaches this panel from its parent first, then runs the callback given to the
        // constructor, if any.
        getParent().remove(this);
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Puts the table back into pnlCentro, pnlCentro into pnlPrincipal and pnlPrincipal into this
     * panel's center, then shows it again after inserir or alterar has hidden it.
     */
    public void exibirPanel(){
        pnlCentro.getContentContainer().add(jScrollPane1, BorderLayout.CENTER);
        pnlPrincipal.add(pnlCentro, BorderLayout.CENTER);
        add(pnlPrincipal, BorderLayout.CENTER);
        pnlPrincipal.setVisible(true);
    }
    private void imprimirListaFichaReceita() {

        RptListaFichaReceita rpt = null;

        // Listing of the current orgao and exercicio. The last two arguments are passed as empty
        // strings.
        rpt = new RptListaFichaReceita(acesso, this.id_orgao, this.id_exercicio+"", "", "");
        rpt.exibirRelatorio();

    }
    
    private void importarFichaPpa() {
        
        // Blocks the import while any revenue launch exists for this exercicio. The count does not
        // filter by orgao.
        String sql_ = "select count(*) \n" +
                    "from CONTABIL_LANCTO_RECEITA \n" +
                    "where ID_EXERCICIO = "+id_exercicio;
        
        Vector m = acesso.getVector(sql_);
        Object[] it = (Object[]) m.get(0);
        if (Util.extrairInteiro(it[0]) > 0) {
            Util.mensagemAlerta("Existe receitas lançadas nesse exercício, reordenação não pode ser feita.");
            return;
        }
        
        // Only administrators reach the PPA choice and the confirmation dialog.
        if (administrador) {

            if (this.txtPpa.getSelectedItem() == null) {
                JOptionPane.showMessageDialog(this, "Selecione um PPA!", "Atenção", JOptionPane.WARNING_MESSAGE);
                return;
            }

            String[] opcoes = {"Sim", "Não"};

            if (JOptionPane.showOptionDialog(
                    this,
                    "Atenção, não faça a importação se as fichas já foram utilizadas no exercício corrente.\n"
                    + "Deseja importar os fichas de receita?",
                    "Confirmação",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    opcoes,
                    opcoes[0]) == 0) {

                // Id of the PPA chosen in txtPpa, as set by preencherPPA.
                String id_ppa = ((CampoValor) this.txtPpa.getSelectedItem()).getId();

                // Reads each revenue source of the PPA with its four yearly amounts, DIRETA1 to
                // DIRETA4, ordered by receita code, so the new fichas are numbered in code order.
                String sql = "SELECT F.ID_REGRECEITA, F.DIRETA1, F.DIRETA2, F.DIRETA3, F.DIRETA4  FROM PPA_FONTE F INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = F.ID_REGRECEITA WHERE F.ID_PPA = " + id_ppa + " ORDER BY R.ID_RECEITA ";
                System.out.println(sql);
                
                Vector matriz = acesso.getVector(sql);
                
                try{
                int num_ficha = 1;    
                int idx;

                // Maps txtAno's index to the amount column in the row. Index 0 uses item[1]
                // (DIRETA1), 1 uses DIRETA2, 2 uses DIRETA3, and any other index, including -1
                // when txtAno is empty, uses DIRETA4. Example: picking the second year makes
                // VL_ORCADA come from DIRETA2.
                if (this.txtAno.getSelectedIndex() == 0){
                    idx = 1;
                }else if (this.txtAno.getSelectedIndex() == 1) {
                    idx = 2;
                }else if (this.txtAno.getSelectedIndex() == 2) {
                    idx = 3;
                }else {
                    idx = 4;
                }
                
                    for (int i = 0; i < matriz.size(); i++) {
                        Object[] item = (Object[]) matriz.get(i);
                        // Inserts ficha num_ficha with TIPO_FICHA '0'. Row values are written with
                        // toString, so a null amount throws and is reported by the catch below.
                        String insert = "INSERT INTO CONTABIL_FICHA_RECEITA (ID_EXERCICIO, ID_ORGAO, ID_FICHA, ID_REGRECEITA, VL_ORCADA, TIPO_FICHA)\n"
                            + "VALUES (" + id_exercicio + ", " + Util.quotarStr(id_orgao) + ", " + num_ficha + ", " + item[0].toString() + ", " + item[idx].toString() + ", '0')";
                        // Stops at the first failed INSERT. Fichas inserted before it remain.
                        if (!acesso.executarSQL(insert)) {
                            JOptionPane.showMessageDialog(this, "Falha ao importar a ficha " + num_ficha + " do PPA.", "Erro", JOptionPane.ERROR_MESSAGE);
                            break;
                        }
                        num_ficha++;
                    }
                } catch (Exception e) {
                    System.out.println("Falha ao importar fichas do ppa. "+e);
                    JOptionPane.showMessageDialog(this, "Falha ao importar fichas do ppa. Mensagem: '" + e + "'.", "Erro", JOptionPane.ERROR_MESSAGE);
                }
                // Grid view.
                preencherGrid();
            }
        } else {
            // Non-administrators get only this alert.
            Util.mensagemAlerta("Para fazer a importação do PPA você precisa ter permissões de administrador.");
        }
    }
    
    private void renumerar(int ficha) 
    {
        // Recursive shift down. If ficha number n exists it becomes n-1, then n+1 is tried, and
        // the method stops at the first missing number. Example: with 6, 7 and 8 present, 6
        // becomes 5, 7 becomes 6, 8 becomes 7, and 9 is absent. Each UPDATE runs on its own,
        // without a shared transaction.
        String sql = "ID_EXERCICIO = " + this.id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND ID_FICHA = " + ficha;
        int num = acesso.nItens("CONTABIL_FICHA_RECEITA", sql);
        if (num == 0)
            return;
        
        sql = "UPDATE CONTABIL_FICHA_RECEITA SET ID_FICHA = "+(ficha-1)+" WHERE ID_ORGAO = "+ Util.quotarStr(id_orgao)+" AND ID_EXERCICIO = "+id_exercicio+" AND ID_FICHA = " + ficha;
        acesso.executarSQL(sql);
        
        renumerar(ficha+1);
    }
    
    private void reordenarFichas(){
        
        // Same guard as the import: any revenue launch in this exercicio, in any orgao, blocks
        // reordering.
        String sql_ = "select count(*) \n" +
                    "from CONTABIL_LANCTO_RECEITA \n" +
                    "where ID_EXERCICIO = "+id_exercicio;
        
        Vector m = acesso.getVector(sql_);
        Object[] it = (Object[]) m.get(0);
        if (Util.extrairInteiro(it[0]) > 0) {
            Util.mensagemAlerta("Existe receitas lançadas nesse exercício, reordenação não pode ser feita.");
            return;
        }
        // Only administrators can reorder. The confirmation warns that fichas will be renumbered
        // by receita code.
        if (administrador) {

            String[] opcoes = {"Sim", "Não"};

            if (JOptionPane.showOptionDialog(
                    null,
                    "Atenção, não faça a reordenação se as fichas já foram utilizadas no exercício corrente.\n"
                    + "As fichas serão renumaradas pela sub-alínea. Deseja Continuar?",
                    "Confirmação",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    opcoes,
                    opcoes[0]) == 0) {
                
                // Progress dialog shown before the work starts. Its maximum is set once the fichas
                // are counted.
                final DlgProgresso dlg = new DlgProgresso(null);
                dlg.setTitle("Renumerar");
                dlg.getLabel().setText("Preparando...");
                dlg.setVisible(true);
                dlg.getLabel().setText("Renumerando fichas...");
                // All renumbering runs in one transaction from acesso.novaTransacao. It is
                // committed only after every row is done, and any SQLException rolls all of it
                // back.
                EddyConnection transacao = acesso.novaTransacao();
                try {
                    EddyStatement s = transacao.createEddyStatement();
                    // First moves every ficha of this orgao and exercicio up by 1000000, so that
                    // the new numbers 1 to n never collide with an old number still waiting to be
                    // renumbered. Example: old ficha 3 becomes 1000003 before any ficha is given
                    // number 1.
                    String sql = "UPDATE CONTABIL_FICHA_RECEITA SET ID_FICHA = ID_FICHA + 1000000 WHERE ID_ORGAO = "+Util.quotarStr(id_orgao)+" AND ID_EXERCICIO = "+id_exercicio;
                    s.executeUpdate(sql);
                    s.close();
                    
                    // Counts the fichas that have a matching receita, to size the progress bar.
                    // Because of the inner join, fichas without a receita are not renumbered and
                    // keep their shifted number.
                    sql = "SELECT count(*) FD FROM CONTABIL_FICHA_RECEITA FD INNER JOIN CONTABIL_RECEITA D ON D.ID_REGRECEITA = FD.ID_REGRECEITA "
                                    + "WHERE FD.ID_EXERCICIO = "+id_exercicio+" AND FD.ID_ORGAO = "+Util.quotarStr(id_orgao);
                    ResultSet rsf = transacao.createEddyStatement().executeQuery(sql);
                    rsf.next();
                    dlg.setMaxProgress(rsf.getInt(1));
                    rsf.getStatement().close();
                    
                    // Lists those fichas ordered by receita code. Each one receives its position
                    // in this order as its new number.
                    sql = "SELECT FD.ID_FICHA, FD.ID_ORGAO FROM CONTABIL_FICHA_RECEITA FD INNER JOIN CONTABIL_RECEITA D ON D.ID_REGRECEITA = FD.ID_REGRECEITA "
                                    + "WHERE FD.ID_EXERCICIO = "+id_exercicio+" AND FD.ID_ORGAO = "+Util.quotarStr(id_orgao)+" ORDER BY D.ID_RECEITA";
                    
                    rsf = transacao.createEddyStatement().executeQuery(sql);
                    
                    int i=0;
                    // Each row gets ID_FICHA i+1, located by its shifted number and its orgao.
                    // Example: the third row read becomes ficha 3.
                    while (rsf.next())
                    {
                        s = transacao.createEddyStatement();
                        dlg.setProgress(dlg.getProgress()+1);
                        sql = "UPDATE CONTABIL_FICHA_RECEITA SET ID_FICHA = "+(i+1)
                                + " WHERE ID_FICHA = "+rsf.getInt(1)+" AND ID_ORGAO = "+Util.quotarStr(rsf.getString(2))+" AND ID_EXERCICIO = "+id_exercicio;
                        
                        s.executeUpdate(sql);
                        s.close();
                        i++;
                    }
                    
                    // The commit comes before dispose, so the dialog closes only once all numbers
                    // are saved.
                    transacao.commit();
                    dlg.dispose();
                    
                } catch (SQLException ex) {
                    // A failed rollback is rethrown unchecked. Otherwise the error is shown
                    // through Util.erro.
                    try {
                        transacao.rollback();
                    } catch (SQLException ex1) {
                        throw new RuntimeException(ex1);
                    }
                    Util.erro("Falha ao renumerar fichas.", ex);
                } finally
                {
                    // The transaction is closed whether the renumbering succeeded or failed.
                    try {
                        transacao.close();
                    } catch (SQLException ex) {
                        throw new RuntimeException(ex);
                    }
                }
                
            }
        }
        else
            Util.mensagemAlerta("Para reordenar as fichas você precisa ter permissões de administrador.");
        
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox chkInativo;
    private JButton jButton2;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel3;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JXTitledPanel jXTitledPanel1;
    private JLabel labAlterar1;
    private JLabel labExcluir1;
    private EddyLinkLabel labImprimir;
    private EddyLinkLabel labImprimir1;
    private JLabel labIncluir1;
    private JLabel labSair1;
    private EddyLinkLabel labUpdateSiops;
    private EddyLinkLabel lblImportarPPA;
    private JLabel lblAno;
    private JLabel lblPpa;
    private JXTitledPanel pnlCentro;
    private JPanel pnlOrcamento;
    private JPanel pnlPrincipal;
    private JTable tblPrincipal;
    private JComboBox txtAno;
    private JTextField txtBuscar;
    private JComboBox txtFiltrar;
    private JComboBox txtOrdenar;
    private JComboBox txtPpa;
    /**
     * Optional cap on how many launches the SIOPS update changes, read when the update is
     * confirmed. It is visible only to the three logins checked in the constructor.
     */
    private JTextField txtQntLantos;
    /**
     * Passed unchanged to FichaReceitaCad by inserir and alterar.
     */
    private int competencia;
    /**
     * Decides in the constructor who sees the inactive and SIOPS controls. It is also passed to
     * FichaReceitaCad.
     */
    private String login;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {

        // Builds the screen. The west column holds ordering, the search fields, pnlOrcamento and
        // the SIOPS row. The center holds pnlCentro with the table and, below it, the four action
        // icons.
        jPanel1 = new JPanel();
        jPanel7 = new JPanel();
        jXTitledPanel1 = new JXTitledPanel();
        jLabel2 = new JLabel();
        txtFiltrar = new JComboBox<>();
        jLabel3 = new JLabel();
        txtBuscar = new JTextField();
        jButton2 = new JButton();
        jLabel4 = new JLabel();
        txtOrdenar = new JComboBox<>();
        jPanel8 = new JPanel();
        jLabel5 = new JLabel();
        pnlOrcamento = new JPanel();
        lblImportarPPA = new EddyLinkLabel();
        jPanel10 = new JPanel();
        jLabel10 = new JLabel();
        txtAno = new JComboBox<>();
        lblAno = new JLabel();
        lblPpa = new JLabel();
        txtPpa = new JComboBox<>();
        jPanel9 = new JPanel();
        jLabel7 = new JLabel();
        chkInativo = new JCheckBox();
        labImprimir = new EddyLinkLabel();
        labImprimir1 = new EddyLinkLabel();
        txtQntLantos = new JTextField();
        labUpdateSiops = new EddyLinkLabel();
        pnlPrincipal = new JPanel();
        pnlCentro = new JXTitledPanel();
        jPanel3 = new JPanel();
        labIncluir1 = new JLabel();
        labAlterar1 = new JLabel();
        labExcluir1 = new JLabel();
        labSair1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tblPrincipal = new JTable();

        setLayout(new BorderLayout());

        // Fixes the west column at roughly 156 to 161 pixels wide while letting it stretch
        // vertically.
        jPanel1.setMaximumSize(new Dimension(156, 32767));
        jPanel1.setMinimumSize(new Dimension(156, 10));
        jPanel1.setPreferredSize(new Dimension(161, 150));
        jPanel1.setLayout(new BorderLayout());

        jPanel7.setBackground(new Color(255, 255, 255));
        jPanel7.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 3));
        jPanel7.setOpaque(false);
        jPanel7.setLayout(new BorderLayout());

        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jXTitledPanel1.setTitle("Opções");
        jXTitledPanel1.setTitlePainter(new MattePainter(new GradientPaint(0, 0, new Color(51, 153, 0), 1, 0, new Color(51, 255, 51)), true));

        jLabel2.setText("Filtrar por:");

        txtFiltrar.setBackground(new Color(250, 250, 250));
        txtFiltrar.setFont(new Font("Dialog", 0, 11));

        jLabel3.setText("Busca:");

        txtBuscar.setFont(new Font("Dialog", 0, 11));
        txtBuscar.setPreferredSize(new Dimension(69, 21));

        jButton2.setBackground(new Color(250, 250, 250));
        jButton2.setMnemonic('B');
        jButton2.setText("Buscar");
        // The Buscar button re-runs the search with the current combos and text.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel4.setText("Ordenar por:");

        txtOrdenar.setBackground(new Color(250, 250, 250));
        txtOrdenar.setFont(new Font("Dialog", 0, 11));
        // Changing the order re-runs the search only after construction, because of the iniciando
        // check in the handler.
        txtOrdenar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtOrdenarActionPerformed(evt);
            }
        });

        jPanel8.setBackground(new Color(230, 225, 216));

        jLabel5.setFont(new Font("Arial", 1, 11));
        jLabel5.setText(" Pesquisar");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jLabel5)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel5, -1, 25, Short.MAX_VALUE)
        );

        lblImportarPPA.setText("Importar");
        lblImportarPPA.setFont(new Font("Dialog", 0, 11));
        lblImportarPPA.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblImportarPPAMouseClicked(evt);
            }
        });

        jPanel10.setBackground(new Color(230, 225, 216));

        jLabel10.setFont(new Font("Arial", 1, 11));
        jLabel10.setText(" Opções");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jLabel10)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel10, -1, 25, Short.MAX_VALUE)
        );

        txtAno.setBackground(new Color(250, 250, 250));
        txtAno.setFont(new Font("Dialog", 0, 11));

        lblAno.setText("Ano");

        lblPpa.setText("PPA:");

        txtPpa.setBackground(new Color(250, 250, 250));
        txtPpa.setFont(new Font("Dialog", 0, 11));
        // Each change of PPA reloads txtAno with that PPA's four years.
        txtPpa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPpaActionPerformed(evt);
            }
        });

        jPanel9.setBackground(new Color(230, 225, 216));

        jLabel7.setFont(new Font("Arial", 1, 11));
        jLabel7.setText(" Importar PPA");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jLabel7)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel7, -1, 25, Short.MAX_VALUE)
        );

        chkInativo.setFont(new Font("Dialog", 0, 11));
        chkInativo.setText("Mostrar Inativos");
        // Toggling the checkbox refills the grid with or without inactive fichas.
        chkInativo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkInativoActionPerformed(evt);
            }
        });

        labImprimir.setText("Imprimir listagem receitas");
        labImprimir.setFont(new Font("Dialog", 0, 9));
        // The print link runs the listing report for this orgao and exercicio.
        labImprimir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labImprimirMouseClicked(evt);
            }
        });

        labImprimir1.setText("<html>Reordenar fichas pela <br>classificação</html>");
        labImprimir1.setFont(new Font("Dialog", 0, 9));
        // The reorder link starts reordenarFichas, which checks for launches and administrator
        // rights itself.
        labImprimir1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labImprimir1MouseClicked(evt);
            }
        });

        GroupLayout pnlOrcamentoLayout = new GroupLayout(pnlOrcamento);
        pnlOrcamento.setLayout(pnlOrcamentoLayout);
        // Vertical order inside pnlOrcamento: the Importar PPA header, PPA and year combos, the
        // Importar link, the Opções header, the inactive checkbox, the print link and the reorder
        // link.
        pnlOrcamentoLayout.setHorizontalGroup(pnlOrcamentoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10, -1, -1, Short.MAX_VALUE)
            .add(jPanel9, -1, -1, Short.MAX_VALUE)
            .add(pnlOrcamentoLayout.createSequentialGroup()
                .add(chkInativo)
                .add(0, 0, Short.MAX_VALUE))
            .add(pnlOrcamentoLayout.createSequentialGroup()
                .add(pnlOrcamentoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlOrcamentoLayout.createSequentialGroup()
                        .add(pnlOrcamentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblPpa)
                            .add(lblAno))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlOrcamentoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, txtPpa, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                            .add(lblImportarPPA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(txtAno, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(labImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(labImprimir1))
                .addContainerGap())
        );
        pnlOrcamentoLayout.setVerticalGroup(pnlOrcamentoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlOrcamentoLayout.createSequentialGroup()
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlOrcamentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblPpa)
                    .add(txtPpa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlOrcamentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblAno)
                    .add(txtAno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblImportarPPA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkInativo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labImprimir, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labImprimir1)
                .addContainerGap())
        );

        txtQntLantos.setFont(new Font("SansSerif", 0, 12));
        txtQntLantos.setName("DIGITO_AGENCIA");
        txtQntLantos.setPreferredSize(new Dimension(69, 21));
        txtQntLantos.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
            	txtQntLantosFocusGained(evt);
            }
        });

        labUpdateSiops.setText("Update SIOPS");
        labUpdateSiops.setDoubleBuffered(true);
        labUpdateSiops.setFont(new Font("Dialog", 1, 11));
        // Clicking Update SIOPS asks for confirmation and then runs preencherCampoSiops with the
        // cap from txtQntLantos.
        labUpdateSiops.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labUpdateSiopsMouseClicked(evt);
            }
        });

        GroupLayout jXTitledPanel1Layout = new GroupLayout(jXTitledPanel1.getContentContainer());
        jXTitledPanel1.getContentContainer().setLayout(jXTitledPanel1Layout);
        jXTitledPanel1Layout.setHorizontalGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jXTitledPanel1Layout.createSequentialGroup()
                .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlOrcamento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jXTitledPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(2, jLabel4, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                            .add(jLabel2)
                            .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txtFiltrar, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                            .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jButton2)
                                .add(txtBuscar, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
                            .add(txtOrdenar, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)))
                    .add(2, jXTitledPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(labUpdateSiops, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(txtQntLantos, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Top to bottom: the ordering combo, the Pesquisar header, the filter combo, the search
        // text, the Buscar button, pnlOrcamento, and the SIOPS row at the bottom.
        jXTitledPanel1Layout.setVerticalGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtOrdenar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtFiltrar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlOrcamento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtQntLantos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labUpdateSiops, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel7.add(jXTitledPanel1, BorderLayout.CENTER);

        jPanel1.add(jPanel7, BorderLayout.CENTER);

        // The whole options column sits at WEST, so hiding pnlPrincipal leaves it visible beside
        // the form.
        add(jPanel1, BorderLayout.WEST);

        pnlPrincipal.setBackground(new Color(255, 255, 255));
        pnlPrincipal.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 3));
        pnlPrincipal.setLayout(new BorderLayout());

        pnlCentro.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        pnlCentro.setFont(new Font("Dialog", 0, 11));
        pnlCentro.setTitle("Fichas de Receita");
        pnlCentro.setTitlePainter(new MattePainter(new GradientPaint(0, 0, new Color(51, 153, 0), 1, 0, new Color(51, 153, 0)), true));
        pnlCentro.setTitleFont(new Font("Dialog", 1, 11));
        pnlCentro.getContentContainer().setLayout(new BorderLayout());

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setPreferredSize(new Dimension(100, 35));

        labIncluir1.setBackground(new Color(255, 255, 255));
        labIncluir1.setHorizontalAlignment(SwingConstants.CENTER);
        // Icons are loaded from /img on the classpath, so each image file must be present there.
        labIncluir1.setIcon(new ImageIcon(getClass().getResource("/img/incluir_24.png")));
        labIncluir1.setToolTipText("Incluir - F3");
        labIncluir1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labIncluir1MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labIncluir1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                labIncluir1MouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                labIncluir1MousePressed(evt);
            }
        });

        labAlterar1.setBackground(new Color(255, 255, 255));
        labAlterar1.setHorizontalAlignment(SwingConstants.CENTER);
        labAlterar1.setIcon(new ImageIcon(getClass().getResource("/img/alterar_24.png")));
        labAlterar1.setToolTipText("Alterar - F4");
        labAlterar1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labAlterar1MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labAlterar1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                labAlterar1MouseExited(evt);
            }
        });

        labExcluir1.setBackground(new Color(255, 255, 255));
        labExcluir1.setHorizontalAlignment(SwingConstants.CENTER);
        labExcluir1.setIcon(new ImageIcon(getClass().getResource("/img/excluir_24.png")));
        labExcluir1.setToolTipText("Remover - F5");
        labExcluir1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labExcluir1MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labExcluir1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                labExcluir1MouseExited(evt);
            }
        });

        labSair1.setBackground(new Color(255, 255, 255));
        labSair1.setHorizontalAlignment(SwingConstants.CENTER);
        labSair1.setIcon(new ImageIcon(getClass().getResource("/img/fechar_24.png")));
        labSair1.setToolTipText("Fechar - F12");
        labSair1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labSair1MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labSair1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                labSair1MouseExited(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(labIncluir1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labAlterar1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labExcluir1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labSair1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(262, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE, false)
                    .add(labSair1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .add(labAlterar1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .add(labIncluir1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .add(labExcluir1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The row of action icons sits below the table inside pnlCentro.
        pnlCentro.getContentContainer().add(jPanel3, BorderLayout.SOUTH);

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(212, 208, 200)));

        tblPrincipal.setFont(new Font("Dialog", 0, 10));
        tblPrincipal.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblPrincipal.setSelectionBackground(new Color(78, 138, 254));
        jScrollPane1.setViewportView(tblPrincipal);

        pnlCentro.getContentContainer().add(jScrollPane1, BorderLayout.CENTER);

        pnlPrincipal.add(pnlCentro, BorderLayout.CENTER);

        // exibirPanel repeats these three additions to restore the grid after a form has been
        // shown.
        add(pnlPrincipal, BorderLayout.CENTER);
    }

    private void labImprimir1MouseClicked(MouseEvent evt) {
        reordenarFichas();
    }

    private void txtPpaActionPerformed(ActionEvent evt) {
        preencherAno();
    }

    private void lblImportarPPAMouseClicked(MouseEvent evt) {
      // The import runs only while the link is enabled.
      if (lblImportarPPA.isEnabled()) {
         importarFichaPpa();
     }
    }

    private void labImprimirMouseClicked(MouseEvent evt) {
        imprimirListaFichaReceita();
    }

    /**
     * The hover handlers of the four icons toggle the border with Util.flipBorder on enter and
     * exit.
     */
    private void labSair1MouseExited(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), false);
    }

    private void labSair1MouseEntered(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), true);
    }

    private void labSair1MouseClicked(MouseEvent evt) {
        fechar();
    }

    private void labExcluir1MouseExited(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), false);
    }

    private void labExcluir1MouseEntered(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), true);
    }

    private void labExcluir1MouseClicked(MouseEvent evt) {
        remover();
    }

    private void labAlterar1MouseExited(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), false);
    }

    private void labAlterar1MouseEntered(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), true);
    }

    private void labAlterar1MouseClicked(MouseEvent evt) {
        alterar();
    }

    private void labIncluir1MousePressed(MouseEvent evt) {
    }

    private void labIncluir1MouseExited(MouseEvent evt) {
        Util.flipBorder((JComponent) evt.getSource(), false);

    }

    private void labIncluir1MouseEntered(MouseEvent evt) {

        Util.flipBorder((JComponent) evt.getSource(), true);

    }

    private void labIncluir1MouseClicked(MouseEvent evt) {
        inserir();
    }

    /**
     * Ignores the selection events fired while the constructor fills the combos.
     */
    private void txtOrdenarActionPerformed(ActionEvent evt) {
        if (!iniciando) {
            buscar();
        }
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        buscar();
    }

    private void chkInativoActionPerformed(ActionEvent evt) {
        preencherGrid();

    }

    private void txtQntLantosFocusGained(FocusEvent evt) {
    }

    /**
     * An empty text box leaves progresso unchanged, so the previous cap, or 0 for all rows,
     * applies. Util.extrairInteiro turns the typed text into the cap.
     */
    private void labUpdateSiopsMouseClicked(MouseEvent evt) {
        txtQntLantos.setEditable(true);
        txtQntLantos.setVisible(true);
        boolean confirmacao = Util.confirmado("Deseja preencher os lançamentos com os Blocos do SIOPS correspondentes às Fichas?");
                if (confirmacao){
                        // Quantidade máxima de lançamentos a atualizar; vazio atualiza todos.
                        if (!txtQntLantos.getText().equals("")){
                            progresso = Util.extrairInteiro(txtQntLantos.getText());
                        }
                        preencherCampoSiops();
            }

    }
    /**
     * One progress dialog is created with the panel, with no owner, and reused by every SIOPS run.
     */
    private DlgProgresso progress = new DlgProgresso(null);
    /**
     * Cap for preencherCampoSiops, where 0 means all rows. It is set from txtQntLantos and
     * replaced by the row count when it is 0 or too large, and it keeps its value between runs.
     */
    int progresso = 0;
}
