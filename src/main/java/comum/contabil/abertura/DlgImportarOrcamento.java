/*
 * Copies an organ's budget structure from an earlier exercise into the current one, and applies
 * fixed corrections to the expense and revenue classification tables for particular exercises. The
 * Importar button runs importar, which calls the steps that match the ticked checkboxes. The ficha
 * and legislation copies read from the exercise chosen in the combo box; the revenue and expense
 * tree copies read from exercicio minus one. Most work runs on the transacao connection opened in
 * the constructor and closed by fechar or finalize, but several steps open extra connections from
 * acesso and commit them on their own, so a later failure does not undo those steps. Ficha imports
 * first load the source rows into FichaDespesa or FichaReceita objects. They then upsert each one,
 * after its program, project, resource and unit rows exist.
 */
package comum.contabil.abertura;

import componente.Acesso;
import componente.EddyConnection;
import componente.HotkeyDialog;
import componente.Util;

import entidades.ficha.FichaDespesa;
import entidades.ficha.Programa;
import entidades.ficha.Projeto;
import java.awt.Frame;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import entidades.ficha.FichaReceita;
import comum.Funcao;
import eddydata.modelo.janela.DlgProgresso;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import componente.EddyStatement;
import componente.EddyDataSource;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.WindowConstants;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog that imports the budget (orcamento) data for an exercise and organ:
 * revenues, expenses, expense and revenue sheets and legislation.
 */
public class DlgImportarOrcamento extends HotkeyDialog {

    /**
     * Shared connection opened by the constructor through acesso.novaTransacao. Most methods read
     * and write through it and commit or roll it back themselves; fechar and finalize close it.
     */
    private EddyConnection transacao;
    private Acesso acesso;
    /**
     * Revenue codes that getReceita2019 could not resolve, each with its ficha number.
     * importarFichasReceita resets the list and shows it as one alert after its loop.
     */
    private List<String> receitasNaoEncontradas;
    /**
     * Expense codes that getDespesa could not resolve. importarFichasDespesa resets the list per
     * run and lists it in one alert at the end.
     */
    private List<String> despesasNaoEncontradas;
	// VARIAVEIS DE INSTANCIA
	private int exercicio;
    /**
     * Organ code written into every ficha, project, unit and legislation row, and used to filter
     * the source rows. The target exercise is kept in exercicio, which also sets the default
     * source year and the revenue level searched.
     */
    private String orgao;
    /**
     * Month/year value passed in by the caller. It appears on the exercise-2020 progress labels
     * and gates removerReceitas.
     */
    private String mesAno;
    private JButton btnCancelar;
    private JButton btnImportar;
    /**
     * importar reads each checkbox to pick one step. The steps always run in the same fixed order,
     * whatever combination is ticked.
     */
    private JCheckBox ckDespesa;
    private JCheckBox ckDespesaAtu;
    private JCheckBox ckFichaDespesa;
    private JCheckBox ckFichaDespesaAtu;
    private JCheckBox ckFichaReceita;
    private JCheckBox ckFichaReceitaAtu;
    private JCheckBox ckLegislacao;
    private JCheckBox ckReceita;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    /**
     * Source exercise for the ficha and legislation copies. preencherExercicios fills it with
     * earlier exercises only and leaves it unselected, so importar will not run until the user
     * picks one.
     */
    private JComboBox txtExercicio;

    /**
     * Cria uma nova instancia de <code>DlgImportarOrcamento</code>
     */
    public DlgImportarOrcamento(Frame parent, boolean modal, Acesso acesso, int exercicio, String orgao, String mesAno) {
        super(parent, modal);
        // Must run before preencherExercicios, because that method adds items to the combo box
        // created here.
        initComponents();
        this.exercicio = exercicio;
        this.orgao = orgao;
        this.acesso = acesso;
        // The transaction is opened before the exercise list is filled, because
        // preencherExercicios runs its query on it.
        this.transacao = acesso.novaTransacao();
        this.mesAno = mesAno;
        try {
            preencherExercicios();
        } catch (SQLException ex) {
            // If the exercises cannot be listed, construction fails with an unchecked exception
            // instead of showing an empty combo box.
            throw new RuntimeException(ex);

        }
        centralizar();
        // Each ficha import replaces these lists. The initial empty lists matter only to methods
        // that read them before any import has run.
        receitasNaoEncontradas = new ArrayList<>();
        despesasNaoEncontradas = new ArrayList<>();
    }

    /**
     * Disposes the window before closing the shared transaction. A failure to close therefore
     * surfaces as an unchecked exception after the dialog is already gone.
     */
    private void fechar() {
        dispose();
        try {
            transacao.close();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

 
    /**
     * Maps a function code to the registry key of its level-1 row. When the code is absent it
     * shows an error dialog and returns -1 without throwing.
     */
    private int getFuncao(EddyConnection transacao, String id_funcao) throws SQLException {
        String sql = "select ID_REGFUNCAO from CONTABIL_FUNCAO where ID_FUNCAO = " + Util.quotarStr(id_funcao) + " and NIVEL = 1";
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        try {
            if (qry.next()) {
                return qry.getInt(1);
            } else {
                Util.erro("Classificação da função '" + id_funcao + "' não encontrada. Operação cancelada.", "");
                return -1;
            }
        } finally {
            // Closing the statement also closes its result set, so the finally block releases both
            // on either return path.
            qry.getStatement().close();
        }

    }

    /**
     * Upserts the ficha's program for the given exercise. A count on program code, function key
     * and exercise chooses between an INSERT and an UPDATE, both built from the same column list.
     */
    private void importarPrograma(EddyConnection transacao, FichaDespesa ficha, int id_exercicio) throws SQLException {
        Programa p = ficha.getPrograma();
        List dados = new ArrayList(3);
        int id_regfuncao;
        // The function key is kept in id_regfuncao as the column pair is built, so the count query
        // and the update condition use exactly the value being written.
        String val_campo[] = new String[]{"ID_REGFUNCAO", Util.parseSqlInt(id_regfuncao = getFuncao(transacao, p.getId_funcao()))};
        dados.add(val_campo);
        val_campo = new String[]{"ID_PROGRAMA", Util.parseSqlStr(p.getId_programa())};
        dados.add(val_campo);
        val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(id_exercicio)};
        dados.add(val_campo);
        val_campo = new String[]{"NOME", Util.parseSqlStr(p.getNome())};
        dados.add(val_campo);
        String sql = "select count(*) from CONTABIL_PROGRAMA where ID_PROGRAMA = " + Util.quotarStr(p.getId_programa())
                + " and ID_REGFUNCAO = " + id_regfuncao
                + " and ID_EXERCICIO = " + id_exercicio;
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        qry.next();
        // A count of zero means insert. Any other count updates every matching row with the same
        // values.
        if (qry.getInt(1) == 0) {
            sql = Util.montarInsert(dados, "CONTABIL_PROGRAMA");
        } else {
            String cond = "ID_PROGRAMA = " + Util.quotarStr(p.getId_programa())
                    + " and ID_REGFUNCAO = " + id_regfuncao
                    + " and ID_EXERCICIO = " + id_exercicio;
            sql = Util.montarUpdate(dados, "CONTABIL_PROGRAMA", cond);
        }
        // The count statement is closed before the write statement is created, so each step keeps
        // only one statement open.
        qry.getStatement().close();
        Statement s = transacao.createStatement();
        s.executeUpdate(sql);
        s.close();
    }

    /**
     * Upserts the ficha's project, keyed by project code, organ and exercise. Unlike programs,
     * projects are scoped to the organ passed in; importarFichasDespesa supplies it from the orgao
     * field.
     */
    private void importarProjeto(EddyConnection transacao, FichaDespesa ficha, int id_exercicio, String id_orgao) throws SQLException {
        Projeto p = ficha.getProjeto();
        ArrayList dados = new ArrayList(3);
        String val_campo[] = new String[]{"ID_PROJETO", Util.parseSqlStr(p.getId_projeto())};
        dados.add(val_campo);
        val_campo = new String[]{"NOME", Util.parseSqlStr(p.getNome())};
        dados.add(val_campo);
        val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(id_exercicio)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(id_orgao)};
        dados.add(val_campo);
        String sql = "select count(*) from CONTABIL_PROJETO where ID_PROJETO = " + Util.quotarStr(p.getId_projeto())
                + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " and ID_EXERCICIO = " + id_exercicio;
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        qry.next();
        if (qry.getInt(1) == 0) {
            sql = Util.montarInsert(dados, "CONTABIL_PROJETO");
        } else {
            String cond = "ID_PROJETO = " + Util.quotarStr(p.getId_projeto())
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " and ID_EXERCICIO = " + id_exercicio;
            sql = Util.montarUpdate(dados, "CONTABIL_PROJETO", cond);
        }
        qry.getStatement().close();
        Statement s = transacao.createStatement();
        s.executeUpdate(sql);
        s.close();

    }

    /**
     * Makes sure a resource code exists before a ficha refers to it. Existing rows are left
     * untouched. A new row is named after the organ, and its COMP_CADASTRO is "01" joined to the
     * digits of the target exercise.
     */
    private void importarRecurso(EddyConnection transacao, String id_recurso) throws SQLException {
        String sql = "select count(*) from CONTABIL_RECURSO where ID_RECURSO = " + Util.quotarStr(id_recurso);
        ResultSet rs = transacao.createStatement().executeQuery(sql);
        rs.next();
        if (rs.getInt(1) == 0) {
            sql = "insert into CONTABIL_RECURSO (ID_RECURSO, NOME, COMP_CADASTRO) values ("
                    + Util.quotarStr(id_recurso) + ", "
                    + Util.quotarStr("Importado do órgão " + orgao) + ", " + "01" + exercicio + ")";
            Statement s = transacao.createStatement();
            s.executeUpdate(sql);
            s.close();
        }
        rs.getStatement().close();
    }

    /**
     * Looks up the level-4 registry key of an expense code in the target exercise. When no row
     * exists, the code goes into despesasNaoEncontradas and 0 is returned; importarFichasDespesa
     * reads 0 as not found.
     */
    private int getDespesa(EddyConnection transacao, String id_despesa) throws SQLException {
        String sql = "select ID_REGDESPESA from CONTABIL_DESPESA \n"
                + "where ID_DESPESA = " + Util.quotarStr(id_despesa) + "\n"
                + "and NIVEL = 4\n"
                + "and ID_EXERCICIO = " + exercicio;
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        try {
            if (qry.next()) {
                return qry.getInt(1);
            } else {
                despesasNaoEncontradas.add(id_despesa);
                return 0;
            }
        } finally {
            qry.getStatement().close();
        }
    }

    // Grava primeiro a unidade parente (tipo "U") e depois a unidade executora (tipo "E").
    private void importarUnidade(EddyConnection transacao, String id_unidade, int id_exercicio,
            String nome, String id_parente, String nome_parente, String atuacao, String legislacao, String id_tribunal) throws SQLException {
        // The parent unit row is keyed only by unit code and exercise, and ID_PARENTE attaches it
        // to the organ itself. The columns are queued first and written once ID_TRIBUNAL has been
        // decided.
        ArrayList dados = new ArrayList(3);
        String val_campo[] = new String[]{"ID_UNIDADE", Util.parseSqlStr(id_parente)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_PARENTE", Util.parseSqlStr(orgao)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(id_exercicio)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(orgao)};
        dados.add(val_campo);
        val_campo = new String[]{"NOME", Util.parseSqlStr(nome_parente)};
        dados.add(val_campo);
        val_campo = new String[]{"TIPO_UNIDADE", Util.parseSqlStr("U")};
        dados.add(val_campo);
        val_campo = new String[]{"ATUACAO", Util.parseSqlStr(atuacao)};
        dados.add(val_campo);
        val_campo = new String[]{"LEGISLACAO", Util.parseSqlStr(legislacao)};
        dados.add(val_campo);
        // ID_TRIBUNAL for the parent is taken from the same unit in the previous exercise. If that
        // row does not exist, the column is left out: an update keeps the stored value, and an
        // insert leaves it to the column's default.
        int ano_anterior = id_exercicio - 1;
        String sql = "select ID_TRIBUNAL from CONTABIL_UNIDADE"
                + " where ID_UNIDADE = " + Util.quotarStr(id_parente)
                + " and ID_EXERCICIO = " + ano_anterior;
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        // Only the first row of the previous exercise is read, because the query is filtered by
        // unit code and exercise alone.
        if (qry.next()) {
            val_campo = new String[]{"ID_TRIBUNAL", Util.parseSqlInt(qry.getString("ID_TRIBUNAL"))};
            dados.add(val_campo);
        }
        qry.getStatement().close();
        sql = "select count(*) from CONTABIL_UNIDADE where ID_UNIDADE = " + Util.quotarStr(id_parente)
                + " and ID_EXERCICIO = " + id_exercicio;
        qry = transacao.createStatement().executeQuery(sql);
        qry.next();
        if (qry.getInt(1) == 0) {
            sql = Util.montarInsert(dados, "CONTABIL_UNIDADE");
        } else {
            String cond = "ID_UNIDADE = " + Util.quotarStr(id_parente)
                    + " and ID_EXERCICIO = " + id_exercicio;
            sql = Util.montarUpdate(dados, "CONTABIL_UNIDADE", cond);
        }
        qry.getStatement().close();
        Statement s = transacao.createStatement();
        s.executeUpdate(sql);
        s.close();
        // The executing unit is written second and points at the parent just upserted. Its
        // ID_TRIBUNAL comes from the ficha, not from the previous exercise.
        dados = new ArrayList(3);
        val_campo = new String[]{"ID_UNIDADE", Util.parseSqlStr(id_unidade)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_PARENTE", Util.parseSqlStr(id_parente)};
        dados.add(val_campo);
        val_campo = new String[]{"TIPO_UNIDADE", Util.parseSqlStr("E")};
        dados.add(val_campo);
        val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(id_exercicio)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(orgao)};
        dados.add(val_campo);
        val_campo = new String[]{"NOME", Util.parseSqlStr(nome)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_TRIBUNAL", Util.parseSqlInt(id_tribunal)};
        dados.add(val_campo);
        val_campo = new String[]{"ATUACAO", Util.parseSqlStr(atuacao)};
        dados.add(val_campo);
        val_campo = new String[]{"LEGISLACAO", Util.parseSqlStr(legislacao)};
        dados.add(val_campo);
        sql = "select count(*) from CONTABIL_UNIDADE where ID_UNIDADE = " + Util.quotarStr(id_unidade)
                + " and ID_EXERCICIO = " + id_exercicio;
        qry = transacao.createStatement().executeQuery(sql);
        qry.next();
        if (qry.getInt(1) == 0) {
            sql = Util.montarInsert(dados, "CONTABIL_UNIDADE");
        } else {
            String cond = "ID_UNIDADE = " + Util.quotarStr(id_unidade)
                    + " and ID_EXERCICIO = " + id_exercicio;
            sql = Util.montarUpdate(dados, "CONTABIL_UNIDADE", cond);
        }
        qry.getStatement().close();
        s = transacao.createStatement();
        s.executeUpdate(sql);
        s.close();

    }

    /**
     * Writes each prepared expense ficha into the target exercise. It first upserts the program,
     * project and unit and inserts missing resource codes, so those values exist before the ficha
     * row is written. When existemFichas is true every ficha is written with UPDATE, so in update
     * mode a ficha that is not already stored produces no new row.
     */
    private void importarFichasDespesa(List<FichaDespesa> fichas, boolean existemFichas) throws SQLException {
        // Reset on every run, so the closing alert lists only the codes missed by this batch.
        despesasNaoEncontradas = new ArrayList<String>();
        for (FichaDespesa f : fichas) {
            // Program and project are upserted under the ficha's own exercise, which
            // exportarFichaDespesa has already set to the target exercise.
            importarPrograma(transacao, f, f.getId_exercicio());
            importarProjeto(transacao, f, f.getId_exercicio(), orgao);
            ArrayList dados = new ArrayList(15);
            String val_campo[] = new String[]{"CONSORCIO", Util.parseSqlStr(f.getConsorcio())};
            dados.add(val_campo);
            val_campo = new String[]{"CONTROLAR_COTA", Util.parseSqlStr(f.getControlarCota())};
            dados.add(val_campo);

            val_campo = new String[]{"CONVENIO", Util.parseSqlStr(f.getConvenio())};
            dados.add(val_campo);

            val_campo = new String[]{"ENSINO", Util.parseSqlInt(f.getEnsino())};
            dados.add(val_campo);

            val_campo = new String[]{"ID_SUBFUNCAO_SIOPE", Util.parseSqlStr(f.getId_subfuncao_siope())};
            dados.add(val_campo);

            val_campo = new String[]{"ID_SUBCLA_SIOPE", Util.parseSqlStr(f.getId_subcla_siope())};
            dados.add(val_campo);

            // Both the aplicação code and the recurso code are registered in CONTABIL_RECURSO
            // before the ficha refers to them.
            importarRecurso(transacao, f.getId_aplicacao());
            val_campo = new String[]{"ID_APLICACAO", Util.parseSqlStr(f.getId_aplicacao())};
            dados.add(val_campo);

            val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(f.getId_exercicio())};
            dados.add(val_campo);

            val_campo = new String[]{"ID_FICHA", Util.parseSqlInt(f.getId_ficha())};
            dados.add(val_campo);

            val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(orgao)};
            dados.add(val_campo);

            val_campo = new String[]{"ID_PROGRAMA", Util.parseSqlStr(f.getPrograma().getId_programa())};
            dados.add(val_campo);

            val_campo = new String[]{"ID_PROJETO", Util.parseSqlStr(f.getProjeto().getId_projeto())};
            dados.add(val_campo);

            importarRecurso(transacao, f.getId_recurso());
            val_campo = new String[]{"ID_RECURSO", Util.parseSqlStr(f.getId_recurso())};
            dados.add(val_campo);

            // When the expense code has no level-4 row, ID_REGDESPESA is left out: an insert
            // leaves it unset and an update keeps the current value. When it is found, the lookup
            // runs a second time to obtain the value written.
            if (getDespesa(transacao, f.getId_despesa()) != 0) {

                val_campo = new String[]{"ID_REGDESPESA", Util.parseSqlInt(getDespesa(transacao, f.getId_despesa()))};

                dados.add(val_campo);


            }
            // The function key is queried again here rather than reused from importarPrograma;
            // both calls resolve the same function code.
            val_campo = new String[]{"ID_REGFUNCAO", Util.parseSqlInt(getFuncao(transacao, f.getPrograma().getId_funcao()))};
            dados.add(val_campo);

            val_campo = new String[]{"ID_UNIDADE", Util.parseSqlStr(f.getId_unidade())};
            dados.add(val_campo);

            // The unit is upserted before the ficha is written, so the unit row already exists
            // when the ficha INSERT runs.
            importarUnidade(transacao, f.getId_unidade(), f.getId_exercicio(), f.getUnidade_nome(),
                    f.getId_unidade_parente(), f.getNome_parente(), f.getCampo_atuacao(), f.getLegislacao(),
                    f.getId_tribunal());

            val_campo = new String[]{"SAUDE", Util.parseSqlInt(f.getSaude())};
            dados.add(val_campo);

            val_campo = new String[]{"TIPO_FICHA", Util.parseSqlStr(f.getTipo_ficha())};
            dados.add(val_campo);

            // Amounts are appended with Java's double-to-text conversion and no quotes. 1500.5
            // becomes the literal 1500.5, while values of ten million or more come out in E
            // notation, such as 1.0E7.
            val_campo = new String[]{"VL_COTA", f.getVl_cota() + ""};
            dados.add(val_campo);

            val_campo = new String[]{"VL_ORCADA", f.getVl_orcada() + ""};
            dados.add(val_campo);

            val_campo = new String[]{"FONTE_RECURSO_SICONFI", Util.quotarStr(f.getFonte_recurso_siconfi())};
            dados.add(val_campo);

            String sql = "select count(*) from CONTABIL_FICHA_DESPESA where ID_FICHA = "
                    + f.getId_ficha() + " and ID_ORGAO = "
                    + Util.quotarStr(orgao) + " and ID_EXERCICIO = "
                    + f.getId_exercicio();
            ResultSet qry = transacao.createStatement().executeQuery(sql);
            qry.next();
            // A ficha is inserted only when it is absent and the run is not an update. After a
            // confirmed re-import the old rows were deleted first, so that path inserts every
            // ficha.
            if (qry.getInt(1) == 0 && !existemFichas) {
                sql = Util.montarInsert(dados, "CONTABIL_FICHA_DESPESA");
            } else {
                String cond = "ID_FICHA = " + f.getId_ficha()
                        + " and ID_ORGAO = " + Util.quotarStr(orgao)
                        + " and ID_EXERCICIO = " + f.getId_exercicio();
                sql = Util.montarUpdate(dados, "CONTABIL_FICHA_DESPESA", cond);
            }
            qry.getStatement().close();
            Statement s = transacao.createStatement();
            s.executeUpdate(sql);
            s.close();

        }
        // One alert lists every code that getDespesa could not resolve, one per line.
        if (!despesasNaoEncontradas.isEmpty()) {
            StringBuilder mensagem = new StringBuilder();
            for (String r : despesasNaoEncontradas) {
                mensagem.append(r + "\n");
            }
            Util.mensagemAlerta("Despeas não encontradas.\n" + mensagem.toString());
        }
    }

    /**
     * Resolves a revenue code to its registry key at the deepest level the exercise uses: level 7
     * for 2018 and later, level 6 for 2017 and earlier. A miss shows an error dialog and returns
     * -1, which the caller then writes as ID_REGRECEITA.
     */
    private int getReceita(EddyConnection transacao, String id_receita) throws SQLException {
        String sql = "select ID_REGRECEITA from CONTABIL_RECEITA \n"
                + "where ID_RECEITA = " + Util.quotarStr(id_receita) + "\n"
                + "and NIVEL = " + ((exercicio > 2017) ? "7" : "6") + "\n"
                + "and ID_EXERCICIO = " + exercicio;
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        try {
            if (qry.next()) {
                return qry.getInt(1);
            } else {
                Util.erro("Classificação da receita '" + id_receita + "' não encontrada. Operação cancelada.", "");
                return -1;
            }
        } finally {
            qry.getStatement().close();
        }
    }

    /**
     * Same lookup as getReceita, but a miss is recorded instead of reported at once, and 0 is
     * returned. The recorded text is the first ten characters of the code plus "000", followed by
     * the ficha number. A code shorter than ten characters makes subSequence throw.
     */
    private int getReceita2019(EddyConnection transacao, String id_receita, int idFicha) throws SQLException {
        String sql = "select ID_REGRECEITA from CONTABIL_RECEITA \n"
                + "where ID_RECEITA = " + Util.quotarStr(id_receita) + "\n"
                + "and NIVEL = " + ((exercicio > 2017) ? "7" : "6") + "\n"
                + "and ID_EXERCICIO = " + exercicio;
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        try {
            if (qry.next()) {
                return qry.getInt(1);
            } else {
                // For code 12345678901 on ficha 7, the recorded entry reads "1234567890000 - Ficha
                // 7".
                receitasNaoEncontradas.add(id_receita.subSequence(0, 10) + "000" + " - Ficha " + idFicha);
                return 0;
            }
        } finally {
            qry.getStatement().close();
        }
    }


    //<editor-fold defaultstate="collapsed" desc="Método ImportarFichasReceita">
    private void importarFichasReceita(List<FichaReceita> fichas, boolean existemFichas) throws SQLException {
        // Writes the prepared revenue fichas under the target exercise and organ. Columns are
        // queued in a fixed order because the update path removes two of them by position. From
        // 2019 on, a missing classification becomes 0 plus a collected warning; before 2019 it
        // becomes -1 after an error dialog.
        receitasNaoEncontradas = new ArrayList<>();
        for (FichaReceita f : fichas) {
            ArrayList dados = new ArrayList(15);
            String[] val_campo = {"ENSINO", Util.parseSqlInt(f.getEnsino())};
            dados.add(val_campo);
            // Both resource codes are inserted into CONTABIL_RECURSO when missing, before the
            // ficha refers to them.
            this.importarRecurso(transacao, f.getId_aplicacao());
            val_campo = new String[]{"ID_APLICACAO", Util.parseSqlStr(f.getId_aplicacao())};
            dados.add(val_campo);
            val_campo = new String[]{"ID_FICHA", Util.parseSqlInt(f.getId_ficha())};
            dados.add(val_campo);
            // ID_REGRECEITA must stay at index 3 and VL_ORCADA at index 7, because the update
            // branch removes entries by those positions.
            if (exercicio >= 2019) {
                val_campo = new String[]{"ID_REGRECEITA", Util.parseSqlInt(getReceita2019(transacao, f.getId_receita(), f.getId_ficha()))};
                dados.add(val_campo);
            } else {
                val_campo = new String[]{"ID_REGRECEITA", Util.parseSqlInt(getReceita(transacao, f.getId_receita()))};
                dados.add(val_campo);
            }
            val_campo = new String[]{"ID_RECURSO", Util.parseSqlStr(f.getId_recurso())};
            dados.add(val_campo);
            this.importarRecurso(transacao, f.getId_recurso());
            val_campo = new String[]{"SAUDE", Util.parseSqlInt(f.getSaude())};
            dados.add(val_campo);
            val_campo = new String[]{"TIPO_FICHA", Util.parseSqlStr(f.getTipo_ficha())};
            dados.add(val_campo);
            val_campo = new String[]{"VL_ORCADA", f.getVl_orcada() + ""};
            dados.add(val_campo);
            val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(exercicio)};
            dados.add(val_campo);
            val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(orgao)};
            dados.add(val_campo);
            val_campo = new String[]{"FONTE_RECURSO_SICONFI", Util.parseSqlStr(f.getFonte_recurso_siconfi())};
            dados.add(val_campo);
            val_campo = new String[]{"CONVENIO", Util.parseSqlStr(f.getConvenio())};
            dados.add(val_campo);
            val_campo = new String[]{"REDUTOR", Util.parseSqlStr(f.getRedutor())};
            dados.add(val_campo);
            val_campo = new String[]{"IS_ATIVO", Util.parseSqlStr(f.getIs_ativo())};
            dados.add(val_campo);
            val_campo = new String[]{"ARTIGO_162", Util.parseSqlStr(f.getArtigo_162())};
            dados.add(val_campo);
            val_campo = new String[]{"RETENCAO", Util.parseSqlStr(f.getRetencao())};
            dados.add(val_campo);
            val_campo = new String[]{"EXIGE_CREDOR", Util.parseSqlStr(f.getExige_credor())};
            dados.add(val_campo);
            val_campo = new String[]{"ID_CONVENIO", Util.parseSqlStr(f.getId_convenio())};
            dados.add(val_campo);
            val_campo = new String[]{"IS_SIOPE", Util.parseSqlStr(f.getIs_siope())};
            dados.add(val_campo);
            val_campo = new String[]{"IS_SIOPS", Util.parseSqlStr(f.getIs_siops())};
            dados.add(val_campo);

            String sql = "select count(*) from CONTABIL_FICHA_RECEITA where ID_FICHA = " + f.getId_ficha() + " and ID_ORGAO = " + Util.quotarStr(orgao) + " and ID_EXERCICIO = " + exercicio;
            ResultSet qry = transacao.createStatement().executeQuery(sql);
            qry.next();
            // A ficha is inserted only when it is absent and the run is not an update. In an
            // update run a ficha that does not exist is not created.
            if (qry.getInt(1)== 0 && !existemFichas) { //Insert
                sql = Util.montarInsert(dados, "CONTABIL_FICHA_RECEITA");
            } else {
                String cond = "ID_FICHA = " + f.getId_ficha() + " and ID_ORGAO = " + Util.quotarStr(orgao) + " and ID_EXERCICIO = " + exercicio;
                // Index 7 is removed before index 3, so the first removal does not shift the
                // second. With the order ENSINO, ID_APLICACAO, ID_FICHA, ID_REGRECEITA,
                // ID_RECURSO, SAUDE, TIPO_FICHA, VL_ORCADA, this drops VL_ORCADA first and then
                // ID_REGRECEITA, so an update keeps the budgeted amount already stored.
                dados.remove(7);//Exclui o valor orçado
                dados.remove(3);//exclui dependência de regreceita
                // The classification is looked up again and appended at the end, so an update
                // still rewrites ID_REGRECEITA. A miss here adds a second entry for the same code
                // to receitasNaoEncontradas.
                if (exercicio >= 2019) {
                    val_campo = new String[]{"ID_REGRECEITA", Util.parseSqlInt(getReceita2019(transacao, f.getId_receita(), f.getId_ficha()))};
                    dados.add(val_campo);//Inclui dependência de regreceita 2019
                } else {
                    val_campo = new String[]{"ID_REGRECEITA", Util.parseSqlInt(getReceita(transacao, f.getId_receita()))};
                    dados.add(val_campo);//Inclui dependência de regreceita 
                }
                sql = Util.montarUpdate(dados, "CONTABIL_FICHA_RECEITA", cond);
            }
            qry.getStatement().close();
            Statement s = transacao.createStatement();
            try {
                s.executeUpdate(sql);
            } catch (SQLException ex) {
                // Prints the failing statement and rethrows, so the caller's rollback still runs.
                System.out.println(sql);
                throw ex;
            }
            s.close();
        }
        // Shows every collected revenue miss in one alert after all fichas have been written.
        if (!receitasNaoEncontradas.isEmpty()) {
            StringBuilder mensagem = new StringBuilder();
            for (String r : receitasNaoEncontradas) {
                mensagem.append(r + "\n");
            }
            Util.mensagemAlerta("Receitas não encontradas.\n" + mensagem.toString());
        }
    }
    //</editor-fold>  

    //<editor-fold defaultstate="collapsed" desc="Método ExportarFichasReceita">
    private void exportarFichasReceita(List<FichaReceita> fichas) throws SQLException {
        // Loads the revenue fichas of the source exercise for this organ into the given list; it
        // reads data and writes nothing to the database. The user chooses between all fichas and
        // only those that have revenue entries in the source exercise.
        ResultSet rs;
        // With nothing selected in the combo box, the source defaults to the exercise just before
        // the target.
        int idExercicio = txtExercicio.getSelectedItem() == null ? exercicio - 1 : Util.extrairInteiro(txtExercicio.getSelectedItem());
        String sql = "";
        
        if (Util.confirmado("Deseja realizar a importação somente das fichas de receita\n"
                + "com movimento no exercício anterior?")) {
            // DISTINCT is needed because the join with CONTABIL_LANCTO_RECEITA returns one row per
            // entry. The revenue code comes from CONTABIL_RECEITA_ANTERIOR when a mapping exists
            // for the following exercise; otherwise the source code is kept.
            sql = "SELECT DISTINCT FR.ID_FICHA, FR.TIPO_FICHA, FR.ID_RECURSO as RECURSO, FR.ID_APLICACAO as APLICACAO, COALESCE (ra.ID_RECEITA, REC.ID_RECEITA) AS ID_RECEITA, \n"
                    + "FR.VL_ORCADA, FR.ENSINO, FR.SAUDE, FR.FONTE_RECURSO_SICONFI, FR.REDUTOR, FR.CONVENIO, FR.IS_ATIVO, FR.ARTIGO_162,\n"
                    + "FR.RETENCAO, FR.EXIGE_CREDOR, FR.ID_CONVENIO, FR.IS_SIOPS, FR.IS_SIOPE from CONTABIL_FICHA_RECEITA FR\n"
                    + "INNER JOIN CONTABIL_RECEITA REC on REC.ID_REGRECEITA = FR.ID_REGRECEITA\n"
                    + "INNER JOIN CONTABIL_LANCTO_RECEITA LR ON LR.ID_FICHA = FR.ID_FICHA AND LR.ID_EXERCICIO = FR.ID_EXERCICIO AND LR.ID_ORGAO = FR.ID_ORGAO\n"
                    + "LEFT JOIN CONTABIL_RECEITA_ANTERIOR a ON a.ID_RECEITA = rec.ID_RECEITA AND a.ID_EXERCICIO = fr.ID_EXERCICIO + 1 \n"
                    + "LEFT JOIN CONTABIL_RECEITA ra ON ra.ID_REGRECEITA = a.ID_REGRECEITA AND a.ID_EXERCICIO = ra.ID_EXERCICIO \n"
                    + "WHERE FR.ID_EXERCICIO = " + idExercicio + " AND FR.ID_ORGAO = " + Util.quotarStr(orgao);
        } else {
            sql = "SELECT FR.ID_FICHA, FR.TIPO_FICHA, FR.ID_RECURSO as RECURSO, FR.ID_APLICACAO as APLICACAO, COALESCE (ra.ID_RECEITA, REC.ID_RECEITA) AS ID_RECEITA, FR.VL_ORCADA, FR.ENSINO, FR.SAUDE, FR.FONTE_RECURSO_SICONFI, FR.REDUTOR, FR.CONVENIO, FR.IS_ATIVO, FR.ARTIGO_162, FR.RETENCAO, FR.EXIGE_CREDOR, FR.ID_CONVENIO, FR.IS_SIOPS, FR.IS_SIOPE from CONTABIL_FICHA_RECEITA FR\n"
                    + "INNER JOIN CONTABIL_RECEITA REC on REC.ID_REGRECEITA = FR.ID_REGRECEITA\n"
                    + "LEFT JOIN CONTABIL_RECEITA_ANTERIOR a ON a.ID_RECEITA = rec.ID_RECEITA AND a.ID_EXERCICIO = fr.ID_EXERCICIO + 1 \n"
                    + "LEFT JOIN contabil_receita ra ON ra.ID_REGRECEITA = a.ID_REGRECEITA AND a.ID_EXERCICIO = ra.ID_EXERCICIO  where FR.ID_EXERCICIO = " + idExercicio + " and FR.ID_ORGAO = " + Util.quotarStr(orgao);
        }
        System.out.println("SQL para buscar as fichas de receita: \n" + sql);
        rs = transacao.createStatement().executeQuery(sql);
        
        while (rs.next()) {
            FichaReceita ficha = new FichaReceita();
            ficha.setId_ficha(rs.getInt("ID_FICHA"));
            ficha.setTipo_ficha(rs.getString("TIPO_FICHA"));
            ficha.setId_recurso(rs.getString("RECURSO"));
            ficha.setId_aplicacao(rs.getString("APLICACAO"));
            // ID_RECEITA already holds the mapped code, which getReceita or getReceita2019 later
            // resolves in the target exercise.
            ficha.setId_receita(rs.getString("ID_RECEITA"));
            ficha.setVl_orcada(rs.getDouble("VL_ORCADA"));
            ficha.setEnsino(rs.getInt("ENSINO"));
            ficha.setSaude(rs.getInt("SAUDE"));
            ficha.setFonte_recurso_siconfi(rs.getString("FONTE_RECURSO_SICONFI"));
            ficha.setRedutor(rs.getString("REDUTOR"));
            ficha.setConvenio(rs.getString("CONVENIO"));
            ficha.setIs_ativo(rs.getString("IS_ATIVO"));
            ficha.setArtigo_162(rs.getString("ARTIGO_162"));
            ficha.setRetencao(rs.getString("RETENCAO"));
            ficha.setExige_credor(rs.getString("EXIGE_CREDOR"));
            ficha.setId_convenio(rs.getString("ID_CONVENIO"));
            ficha.setIs_siope(rs.getString("IS_SIOPE"));
            ficha.setIs_siops(rs.getString("IS_SIOPS"));
            fichas.add(ficha);
        }

        rs.getStatement().close();
    }
    //</editor-fold>  

    //<editor-fold defaultstate="collapsed" desc="Método ExportarFichasDespesa">  
    private void exportarFichaDespesa(List<FichaDespesa> fichas) throws SQLException {
        // Loads the expense fichas of the source exercise, with their program, function, expense,
        // project and unit data, into the given list. The inner joins drop any ficha whose
        // program, function, expense, project, unit or parent unit row is missing.
        ResultSet rs;
        int idExercicio = txtExercicio.getSelectedItem() == null ? exercicio - 1 : Util.extrairInteiro(txtExercicio.getSelectedItem());
        String sql;
        if (Util.confirmado("Deseja realizar a importação somente das fichas de despesa\n"
                + "com movimento no exercício anterior?")) {
            // With the movement option, the join with CONTABIL_EMPENHO keeps only fichas that have
            // commitments in the source exercise, and DISTINCT collapses the one row per
            // commitment.
            sql = "select DISTINCT FD.ID_FICHA, PR.ID_PROGRAMA, F.ID_FUNCAO, PR.NOME as PROGRAMA, FD.ID_UNIDADE, FD.ID_RECURSO, D.ID_DESPESA, FD.ID_PROJETO, PJ.NOME as PROJETO, \n"
                    + "FD.ID_APLICACAO, FD.VL_ORCADA, FD.TIPO_FICHA, FD.CONVENIO, FD.CONSORCIO, FD.CONTROLAR_COTA, FD.ID_EXERCICIO, FD.VL_COTA, FD.ENSINO, FD.SAUDE, \n"
                    + "U.NOME as NOME_UNIDADE, UP.ID_UNIDADE as ID_UNIDADE_PARENTE, UP.NOME as UNIDADE_PARENTE, U.ATUACAO, U.LEGISLACAO, U.ID_TRIBUNAL, \n"
                    + "FD.FONTE_RECURSO_SICONFI,FD.ID_SUBFUNCAO_SIOPE, FD.ID_SUBCLA_SIOPE FROM CONTABIL_FICHA_DESPESA FD \n"
                    + "INNER JOIN CONTABIL_PROGRAMA PR ON PR.ID_PROGRAMA = FD.ID_PROGRAMA AND PR.ID_REGFUNCAO = FD.ID_REGFUNCAO AND FD.ID_EXERCICIO = PR.ID_EXERCICIO \n"
                    + "INNER JOIN CONTABIL_EMPENHO CE ON CE.ID_FICHA = FD.ID_FICHA AND CE.ID_EXERCICIO = FD.ID_EXERCICIO AND CE.ID_ORGAO = FD.ID_ORGAO \n"
                    + "inner join CONTABIL_FUNCAO F on F.ID_REGFUNCAO = FD.ID_REGFUNCAO \n"
                    + "inner join CONTABIL_DESPESA D on D.ID_REGDESPESA = FD.ID_REGDESPESA \n"
                    + "inner join CONTABIL_PROJETO PJ on PJ.ID_PROJETO = FD.ID_PROJETO and PJ.ID_EXERCICIO = FD.ID_EXERCICIO and PJ.ID_ORGAO = FD.ID_ORGAO \n"
                    + "inner join CONTABIL_UNIDADE U on U.ID_UNIDADE = FD.ID_UNIDADE and U.ID_EXERCICIO = FD.ID_EXERCICIO \n"
                    + "inner join CONTABIL_UNIDADE UP on UP.ID_UNIDADE = U.ID_PARENTE and UP.ID_EXERCICIO = U.ID_EXERCICIO \n"
                    + "where FD.ID_ORGAO = " + Util.quotarStr(orgao) + " and FD.ID_EXERCICIO = " + idExercicio;
        } else {
            sql = "select FD.ID_FICHA, PR.ID_PROGRAMA, F.ID_FUNCAO, PR.NOME as PROGRAMA, FD.ID_UNIDADE, FD.ID_RECURSO, D.ID_DESPESA, FD.ID_PROJETO, PJ.NOME as PROJETO, FD.ID_APLICACAO, FD.VL_ORCADA, FD.TIPO_FICHA, FD.CONVENIO, FD.CONSORCIO, FD.CONTROLAR_COTA, FD.ID_EXERCICIO, FD.VL_COTA, FD.ENSINO, FD.SAUDE, U.NOME as NOME_UNIDADE, UP.ID_UNIDADE as ID_UNIDADE_PARENTE, UP.NOME as UNIDADE_PARENTE, U.ATUACAO, U.LEGISLACAO, U.ID_TRIBUNAL, FD.FONTE_RECURSO_SICONFI,FD.ID_SUBFUNCAO_SIOPE, FD.ID_SUBCLA_SIOPE from CONTABIL_FICHA_DESPESA FD\n"
                    + "inner join CONTABIL_PROGRAMA PR on PR.ID_PROGRAMA = FD.ID_PROGRAMA and PR.ID_REGFUNCAO = FD.ID_REGFUNCAO and FD.ID_EXERCICIO = PR.ID_EXERCICIO\n"
                    + "inner join CONTABIL_FUNCAO F on F.ID_REGFUNCAO = FD.ID_REGFUNCAO\n"
                    + "inner join CONTABIL_DESPESA D on D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                    + "inner join CONTABIL_PROJETO PJ on PJ.ID_PROJETO = FD.ID_PROJETO and PJ.ID_EXERCICIO = FD.ID_EXERCICIO and PJ.ID_ORGAO = FD.ID_ORGAO\n"
                    + "inner join CONTABIL_UNIDADE U on U.ID_UNIDADE = FD.ID_UNIDADE and U.ID_EXERCICIO = FD.ID_EXERCICIO\n"
                    + "inner join CONTABIL_UNIDADE UP on UP.ID_UNIDADE = U.ID_PARENTE and UP.ID_EXERCICIO = U.ID_EXERCICIO\n"
                    + "where FD.ID_ORGAO = " + Util.quotarStr(orgao) + " and FD.ID_EXERCICIO = " + idExercicio;
        }
        System.out.println("SQL para buscar as fichas de despesa: \n" + sql);
        rs = transacao.createStatement().executeQuery(sql);
        int i = 0;

        while (rs.next()) {
            Programa programa = new Programa();
            Projeto projeto = new Projeto();
            FichaDespesa ficha = new FichaDespesa();                        
            ficha.setId_ficha(rs.getInt("ID_FICHA"));
            programa.setId_funcao(rs.getString("ID_FUNCAO"));
            programa.setId_programa(rs.getString("ID_PROGRAMA"));
            programa.setNome(rs.getString("PROGRAMA"));
            ficha.setPrograma(programa);
            ficha.setId_unidade(rs.getString("ID_UNIDADE"));
            ficha.setUnidade_nome(rs.getString("NOME_UNIDADE"));
            ficha.setId_despesa(rs.getString("ID_DESPESA"));
            projeto.setId_projeto(rs.getString("ID_PROJETO"));
            projeto.setNome(rs.getString("PROJETO"));
            ficha.setProjeto(projeto);
            ficha.setId_aplicacao(rs.getString("ID_APLICACAO"));
            ficha.setId_recurso(rs.getString("ID_RECURSO"));
            ficha.setVl_orcada(rs.getDouble("VL_ORCADA"));
            ficha.setTipo_ficha(rs.getString("TIPO_FICHA"));
            ficha.setConvenio(rs.getString("CONVENIO"));
            ficha.setConsorcio(rs.getString("CONSORCIO"));
            ficha.setControlarCota(rs.getString("CONTROLAR_COTA"));
            ficha.setVl_cota(rs.getDouble("VL_COTA"));
            ficha.setEnsino(rs.getInt("ENSINO"));
            ficha.setSaude(rs.getInt("SAUDE"));
            // Set to the target exercise rather than the source FD.ID_EXERCICIO, so every upsert
            // in importarFichasDespesa writes into exercicio.
            ficha.setId_exercicio(exercicio);
            ficha.setId_unidade_parente(rs.getString("ID_UNIDADE_PARENTE"));
            ficha.setNome_parente(rs.getString("UNIDADE_PARENTE"));
            ficha.setCampo_atuacao(rs.getString("ATUACAO"));
            ficha.setLegislacao(rs.getString("LEGISLACAO"));
            ficha.setId_tribunal(rs.getString("ID_TRIBUNAL"));
            ficha.setFonte_recurso_siconfi(rs.getString("FONTE_RECURSO_SICONFI"));
            ficha.setId_subfuncao_siope(rs.getString("ID_SUBFUNCAO_SIOPE"));
            ficha.setId_subcla_siope(rs.getString("ID_SUBCLA_SIOPE"));
            fichas.add(ficha);
        }

        rs.getStatement().close();
    }
    //</editor-fold>  

    //<editor-fold defaultstate="collapsed" desc="Método AtualizarClassificacaoFichaReceita">
    /*Método utilizado para atualizar a classificação das fichas de receita:
     grava somente ficha, regra de classificação (ID_REGRECEITA), tipo, exercício e órgão,
     sem completar os demais dados da ficha.
     */
    private void atualizarClassificacaoFichaRec(List<FichaReceita> fichas) throws SQLException {
        // There is no existemFichas flag here: the row count alone chooses between insert and
        // update.
        for (FichaReceita f : fichas) {
            ArrayList dados = new ArrayList(15);
            String[] val_campo = {"ID_FICHA", Util.parseSqlInt(f.getId_ficha())};            
            dados.add(val_campo);          
            // The classification lookup uses the same year split as importarFichasReceita. From
            // 2019 on, a miss becomes 0 plus a collected warning.
            if (exercicio >= 2019) {
                val_campo = new String[]{"ID_REGRECEITA", Util.parseSqlInt(getReceita2019(transacao, f.getId_receita(), f.getId_ficha()))};
                dados.add(val_campo);
            } else {
                val_campo = new String[]{"ID_REGRECEITA", Util.parseSqlInt(getReceita(transacao, f.getId_receita()))};
                dados.add(val_campo);
            }            
            val_campo = new String[]{"TIPO_FICHA", Util.parseSqlStr(f.getTipo_ficha())};
            dados.add(val_campo);            
            val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(exercicio)};
            dados.add(val_campo);
            val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(orgao)};
            dados.add(val_campo);

            String sql = "select count(*) from CONTABIL_FICHA_RECEITA where ID_FICHA = " + f.getId_ficha() + 
                    " and ID_ORGAO = " + Util.quotarStr(orgao) + " and ID_EXERCICIO = " + exercicio;
            ResultSet qry = transacao.createStatement().executeQuery(sql);
            qry.next();
            if (qry.getInt(1)== 0) { //Executar Insert
                sql = Util.montarInsert(dados, "CONTABIL_FICHA_RECEITA");
            } else { //Executar update
                String cond = "ID_FICHA = " + f.getId_ficha() + " and ID_ORGAO = " + Util.quotarStr(orgao) + " and ID_EXERCICIO = " + exercicio;
                sql = Util.montarUpdate(dados, "CONTABIL_FICHA_RECEITA", cond);
            }
            qry.getStatement().close();
            Statement s = transacao.createStatement();
            try {
                s.executeUpdate(sql);
            } catch (SQLException ex) {
                System.out.println(sql);
                throw ex;
            }
            s.close();
        }
        if (!receitasNaoEncontradas.isEmpty()) {
            StringBuilder mensagem = new StringBuilder();
            for (String r : receitasNaoEncontradas) {
                mensagem.append(r + "\n");
            }
            Util.mensagemAlerta("Receitas não encontradas.\n" + mensagem.toString());
        }
    }
    //</editor-fold>  

	private void importar() throws SQLException{
		// The steps run in this order: revenue tree, expense tree, expense tree update, expense
		// fichas, revenue fichas, the two ficha update variants, then legislation.
		boolean verificar = false;
		// Without a source exercise, the method only shows a warning and runs no step.
		if(txtExercicio.getSelectedIndex() == -1){
			Util.mensagemAlerta("Selecione um exercício!");
		} else {
			if(ckReceita.isSelected()){
				// The revenue tree is copied on the connection from acesso.getEddyConexao rather
				// than on transacao, and importarReceita commits that connection itself.
				importarReceita(acesso.getEddyConexao(), exercicio, orgao, false);
			}
			if(ckDespesa.isSelected()){
				// Each expense and ficha step commits or rolls back on its own, so a failure in a
				// later step does not undo an earlier one.
				importarDespesas(false);
			}
			if(ckDespesaAtu.isSelected()){
				importarDespesas(true);
			}
			if(ckFichaDespesa.isSelected()){
				importarFichasDespesas(false);
			}
			if(ckFichaReceita.isSelected()){
				importarFichasReceitas(false);
			}
			if(ckFichaDespesaAtu.isSelected()){
				importarFichasDespesas(true);
			}
			if(ckFichaReceitaAtu.isSelected()){
				importarFichasReceitas(true);
			}
			// Legislation is copied only when the target exercise has none for this organ, so
			// running the import twice does not duplicate it.
			if(ckLegislacao.isSelected()){
				String sql = "select count(*) from ORCAMENTO_LEGISLACAO"
						+ " where ID_EXERCICIO = " + exercicio
						+ " and ID_ORGAO = " +  Util.quotarStr(orgao);
				ResultSet rs = transacao.createStatement().executeQuery(sql);
				rs.next();
				if(rs.getInt(1) == 0){
					// The source is the selected exercise parsed as an integer. The check at the
					// top guarantees a selection exists here.
					importarLegislacao(Integer.parseInt(txtExercicio.getSelectedItem().toString()), orgao);
				}
			}
			// Commits the work still pending on transacao, mainly the legislation inserts.
			transacao.commit();
			Util.mensagemInformacao("Dados importados!");
		}
	}

/**
 * Entry point for one expense-ficha run. If the target already has fichas, a fresh import asks for
 * confirmation and then deletes them all for this exercise and organ; an update run keeps them and
 * forces updates. Any SQLException rolls back transacao and is rethrown as an unchecked exception.
 */
public void importarFichasDespesas(boolean atualizacao) {
	try {
		boolean existemFichas = false;
		String sql = "select count(*) from CONTABIL_FICHA_DESPESA "
				+ "where ID_EXERCICIO = " + exercicio
				+ " and ID_ORGAO = " +  Util.quotarStr(orgao);
		ResultSet rs = transacao.createStatement().executeQuery(sql);
		rs.next();
		if (rs.getInt(1) != 0) {
				if (!atualizacao) {
					if (!Util.confirmado("Já existem fichas de despesas "
						+ "cadastradas nesse exercício! \n"
						+ "Tem certeza que deseja importar as fichas novamente?")) {
						// Declining leaves the stored fichas untouched and commits nothing.
						return ;
					} else {
						// The delete runs on transacao and is committed only together with the new
						// rows, so a failure during the import rolls it back as well.
						transacao.createStatement().executeUpdate("DELETE FROM CONTABIL_FICHA_DESPESA WHERE ID_EXERCICIO = " + exercicio
							+ " and id_orgao = " + Util.quotarStr(orgao));
					}
				} else {
						existemFichas = true;
					}
			}
			List<FichaDespesa> fichasDespesa = new LinkedList<FichaDespesa>();
			exportarFichaDespesa(fichasDespesa);
			importarFichasDespesa(fichasDespesa, existemFichas);
			transacao.commit();
		} catch (SQLException ex) {
			ex.printStackTrace();
			try {
				transacao.rollback();
			} catch (SQLException ex1) {
				ex1.printStackTrace();
			}
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Revenue counterpart of importarFichasDespesas: same confirmation, delete and update rules,
	 * and the same rollback and rethrow on SQLException.
	 */
	public void importarFichasReceitas(boolean atualizacao) {
		try {
			boolean existemFichas = false;
			String sql = "select count(*) from CONTABIL_FICHA_RECEITA "
					+ "where ID_EXERCICIO = " + exercicio
					+ " and ID_ORGAO = " +  Util.quotarStr(orgao);
			ResultSet rs = transacao.createStatement().executeQuery(sql);
			rs.next();
			if (rs.getInt(1) != 0) {
				if (!atualizacao) {
					if (!Util.confirmado("Já existem fichas de receita "
					+ "cadastradas nesse exercício! \n"
					+ "Tem certeza que deseja importar as fichas novamente?")) {
						return ;
					} else {
						transacao.createStatement().executeUpdate("DELETE FROM CONTABIL_FICHA_RECEITA WHERE ID_EXERCICIO = " + exercicio
							+ " and id_orgao = " + Util.quotarStr(orgao));
					}
				} else {
						existemFichas = true;
					}
			}
			List<FichaReceita> fichasReceita = new LinkedList<FichaReceita>();
			exportarFichasReceita(fichasReceita);
			importarFichasReceita(fichasReceita, existemFichas);
			transacao.commit();
			// After the commit, ficha classifications are remapped through the de-para map of
			// NovasReceitas2022Nivel0 for the target exercise. Each remapping runs through
			// acesso.executarSQLDireto, and the method prints its own errors instead of throwing.
			NovasReceitas2022Nivel0 rec =  new NovasReceitas2022Nivel0();
			atualizarFichasReceitaDePara(rec.getMapDepara2022(), exercicio);
		} catch (SQLException ex) {
			ex.printStackTrace();
			try {
				transacao.rollback();
			} catch (SQLException ex1) {
				ex1.printStackTrace();
			}
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Applies the revenue table changes for exercise 2022 and does nothing for any other exercise.
	 * Levels are inserted from 0 to 6 in order, because each insert looks up its parent among the
	 * rows already present. The renames, the fill-down to the last level and the de-para links run
	 * after the tree is complete.
	 */
	private void importarNovasReceitasAnexo(EddyConnection transacao, int exercicio, DlgProgresso dlg, String mesAno) throws SQLException{
		if(exercicio == 2022) {
			NovasReceitas2022Nivel0 rec = new NovasReceitas2022Nivel0();
			//Deleta as receitas removidas
			deletarReceitasExcluidas(rec.getReceitasExcluidas());
			// The progress values are not cumulative: several steps set the same value, and the
			// bar reaches 10 only after the fill-down.
			dlg.setMaxProgress(10);
			importarNovasReceitas(rec.getReceitas0(), rec.getNomes0(), rec.getDiscriminacoes0(), transacao, 0, null);
			dlg.setProgress(1);
			NovasReceitas2022Nivel1 rec1 = new NovasReceitas2022Nivel1();
			importarNovasReceitas(rec1.getReceitas1(), rec1.getNomes1(), rec1.getDiscriminacoes1(), transacao, 1, null);
			dlg.setProgress(1);
			NovasReceitas2022Nivel2 rec2 = new NovasReceitas2022Nivel2();
			importarNovasReceitas(rec2.getReceitas2(), rec2.getNomes2(), rec2.getDiscriminacoes2(), transacao, 2, null);
			dlg.setProgress(1);
			NovasReceitas2022Nivel3 rec3 = new NovasReceitas2022Nivel3();
			importarNovasReceitas(rec3.getReceitas3(), rec3.getNomes3(), rec3.getDiscriminacoes3(), transacao, 3, null);		
			dlg.setProgress(2);
			NovasReceitas2022Nivel4 rec4 = new NovasReceitas2022Nivel4();
			importarNovasReceitas(rec4.getReceitas4(), rec4.getNomes4(), rec4.getDiscriminacoes4(), transacao, 4, null);				
			dlg.setProgress(3);
			NovasReceitas2022Nivel5 rec5 = new NovasReceitas2022Nivel5();
			importarNovasReceitas(rec5.getReceitas5(), rec5.getNomes5(), rec5.getDiscriminacoes5(), transacao, 5, null);
			dlg.setProgress(4);
			NovasReceitas2022Nivel6 rec6 = new NovasReceitas2022Nivel6();
			importarNovasReceitas(rec6.getReceitas6(), rec6.getNomes6(), rec6.getDiscriminacoes6(), transacao, 6, null);				
			dlg.setProgress(5);
			AteracaoReceitas2022 alterar = new AteracaoReceitas2022();
			dlg.setProgress(6);
			alterarNomesReceitas(alterar.getReceitaAlterada3(), alterar.getNomeReceitaAlterada3(), alterar.getDiscriminacoesReceitaAlterada3(), transacao, 3);
			dlg.setProgress(7);
			alterarNomesReceitas(alterar.getReceitaAlterada4(), alterar.getNomeReceitaAlterada4(), alterar.getDiscriminacoesReceitaAlterada4(), transacao, 4);
			dlg.setProgress(8);
			alterarNomesReceitas(alterar.getReceitaAlterada5(), alterar.getNomeReceitaAlterada5(), alterar.getDiscriminacoesReceitaAlterada5(), transacao, 5);
			dlg.setProgress(9);
			// Runs after the renames, so the rows it copies take the updated names of their
			// leaves.
			inserirAteUltimoNivel(transacao);
			dlg.setProgress(10);
			NovasReceitas2022Nivel0 novasReceitas = new NovasReceitas2022Nivel0();
			inserirDeParaReceita(novasReceitas.getMapDepara2022());
		}
	}		

	/**
	 * Inserts one link from an earlier revenue code to a current registry key into
	 * CONTABIL_RECEITA_ANTERIOR, on the given connection; the caller commits. A failure is only
	 * printed.
	 */
	private void alimentarDeParaReceita(int exercicio, int idRegReceita, String receita, Connection transacao) {
		String sqlInsercao = "INSERT INTO CONTABIL_RECEITA_ANTERIOR\n"
				+ "(ID_RECEITA, ID_REGRECEITA, ID_EXERCICIO)\n"
				+ "VALUES("
				+ Util.quotarStr(receita) +", "
				+ idRegReceita + ", "
				+ exercicio + ");";
		try {
			transacao.createStatement().executeUpdate(sqlInsercao);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * For each old-to-new code pair in the map, links the old code to the deepest current row
	 * whose code starts with the new code. Each pair uses its own new transaction, committed only
	 * when a row is found, so a failing pair is logged as a warning and the loop continues.
	 */
	private void inserirDeParaReceita(Map<String, String> dePara) {
		for (String anterior : dePara.keySet()) {
			String atual = dePara.get(anterior);
			// Rows at level 6 or deeper are ordered deepest first. For new code 11121000, if rows
			// at levels 6 and 7 both match 11121000%, the level-7 row is the one linked.
			String sql = "SELECT ID_REGRECEITA FROM CONTABIL_RECEITA\n"
					+ "WHERE ID_EXERCICIO = " + exercicio + "\n"
					+ "AND ID_RECEITA LIKE " + Util.quotarStr(atual + '%') + "\n"
					+ "AND NIVEL >= 6\n"
					+ "ORDER BY NIVEL DESC";
			try (Connection c = acesso.novaTransacao();
					Statement stm = c.createStatement();
					ResultSet rs = stm.executeQuery(sql);) {
				if (rs.next()) {
					alimentarDeParaReceita(exercicio, rs.getInt(1), anterior, c);
					c.commit();
				}
			} catch (Exception e) {
				Logger.getLogger(DlgImportarOrcamento.class.getName())
						.log(Level.WARNING, 
								"Falha ao obter id_regreceita da receita anterior {0}!\n{1}", 
								new Object[]{anterior, e.getMessage()});
			}
		}
	}

	/**
	 * For each listed code, deletes every revenue row of the target exercise whose first eight
	 * characters match. It then deletes rows at level 2 or deeper that are left with ID_PARENTE 0.
	 * Each code is committed separately; after a failure the pending work is rolled back, the
	 * commit still runs, and the loop moves on to the next code.
	 */
	private void deletarReceitasExcluidas(String[] excluidas){
		for(String s: excluidas){
			String sql = "delete from contabil_receita "
					+ "where id_exercicio = " + exercicio + " and substring(id_receita from 1 for 8) =";
			 // Only the first eight characters of each entry are used. A shorter entry makes
			 // substring throw here, before the try block is entered.
			 sql += Util.quotarStr(s.substring(0, 8)) + ";";					
			try {
				transacao.createStatement().executeUpdate(sql);
				sql = "delete FROM CONTABIL_RECEITA WHERE NIVEL >= 2 AND ID_PARENTE = 0 and id_exercicio = " + exercicio;
				transacao.createStatement().executeUpdate(sql);
			} catch (Exception ex) {
				System.out.println("Receita - " + s);
				ex.printStackTrace();
				try {
					transacao.rollback();
				} catch (SQLException ex1) {
					ex1.printStackTrace();
				}
			}
			try {
				transacao.commit();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}		
	}

	/**
	 * Inserts the listed expense codes at one level, skipping codes already present at that level
	 * and codes whose parent lookup throws. The progress bar counts inserted rows only. A single
	 * commit at the end saves the batch; an SQLException stops the loop and is only printed, so
	 * the commit is never reached.
	 */
	private void inserirNovasDespesas(List<NovasDespesas2020.Despesa> despesas, EddyConnection transacao, int exercicio, int nivel, DlgProgresso dlg){		
		String sql_insert = "insert into CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_PARENTE, NOME, NIVEL, DISCRIMINACAO, ATIVO, ID_EXERCICIO) values (?, ?, ?, ?, ?, ?, ?, ?)";
		try {
			int i = 0;
			dlg.setMaxProgress(despesas.size());
			for(NovasDespesas2020.Despesa d : despesas){
				if(existeReceitaDespesa(d.getIdDespesa(), transacao, exercicio, nivel, true)){
					continue;
				}
				// The key is the table's current identity value plus one, and it is written
				// explicitly.
				int novo_reg = gerarId(transacao, "ID_REGDESPESA", "CONTABIL_DESPESA");
				String idParente;
				try {
					idParente = Funcao.getParenteDespesa(d.getIdDespesa(), nivel, exercicio, transacao);
				} catch (Exception ex) {
					ex.printStackTrace();
					continue;
				}
				PreparedStatement ps = transacao.prepareStatement(sql_insert);
				// The description is cut to 500 characters and the name to 150 before binding.
				String discriminacao = (d.getEspecificacao().length() > 500) ?  d.getEspecificacao().substring(0, 500) : d.getEspecificacao();
				String nome = (d.nome.length() > 150) ? d.nome.substring(0, 150) : d.nome;
				ps.setInt(1, novo_reg);
				ps.setString(2, d.getIdDespesa());
				ps.setInt(3, Util.extrairInteiro(idParente));
				ps.setString(4, nome);
				ps.setInt(5, nivel);
				ps.setString(6, discriminacao);
				ps.setString(7, "S");
				ps.setInt(8, exercicio);
				ps.execute();		
				i++;
				dlg.setProgress(i);
				
			}
			transacao.commit();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}	
	}

	/**
	 * Entry point for the expense tree; it does nothing before exercise 2020. An update run calls
	 * atualizarDespesasAnexoII. A first import copies the previous exercise's tree, re-points
	 * sub-element parents, removes excluded codes and renames one code. Any exception is printed
	 * and rethrown unchecked.
	 */
	public void importarDespesas(boolean atualizacao) {
		try {
			if (exercicio >= 2020) {
				if (atualizacao) {
					DlgProgresso dlg = new DlgProgresso(this);
					dlg.setTitle("Importação");
					if (exercicio == 2020) {
						dlg.getLabel().setText("Atualização das despesas de "
							+ exercicio + " Mês/Ano: "
							+ mesAno + " Anexo II - V12 ...");
					} else if (exercicio == 2021) {
						dlg.getLabel().setText("Atualização das despesas de "
							+ exercicio + " Anexo II Auxiliares - V0 ...");
					} else {
						dlg.getLabel().setText("Atualização das despesas de "
							+ exercicio + " Anexo II - Tabelas de "
							+ "Escrituracão Contábil Auxiliares "
							+ exercicio + "- V ...");						
					}
					// update(getGraphics()) paints the dialog at once, before the long work below
					// keeps the current thread busy.
					dlg.setVisible(true);
					dlg.update(dlg.getGraphics());
					dlg.setMaxProgress(5);
					atualizarDespesasAnexoII(exercicio, dlg, mesAno);
					dlg.setVisible(false);					
				} else {
					//Importação inicial
					DlgProgresso dlg = new DlgProgresso(this);
					dlg.setTitle("Importação");
					dlg.getLabel().setText("Importando despesas de "
						+ exercicio + "...");
					dlg.setVisible(true);
					dlg.update(dlg.getGraphics());
					dlg.setMaxProgress(5);
					dlg.setProgress(1);
					importarDespesa(acesso.getEddyConexao(), exercicio, orgao);
					dlg.setProgress(2);
					// Must follow the copy, because it re-points ID_PARENTE_2 values that the copy
					// carried over from the previous exercise.
					atualizarSubelemento(acesso.getEddyConexao(), exercicio);
					dlg.setProgress(3);					
					// Runs on the target exercise after the copy. It clears this organ's ficha
					// links and the parent references of the excluded codes, then deletes those
					// codes.
					apagarDespesasExcluidas(exercicio, orgao);
					dlg.setProgress(4);
					dlg.setProgress(5);
					altearNomesDespesas();
					dlg.setVisible(false);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

    /**
     * Applies fixed changes to the expense table of the target exercise. There is one path for
     * 2021 and two for 2022, chosen by a confirmation; any other exercise changes nothing.
     */
    public void atualizarDespesasAnexoII(int idExercicio, DlgProgresso dlg, String mesAno) throws SQLException, Exception {
        if (idExercicio == 2021) {
            // The excluded code is first detached from its parent link, then from fichas, and only
            // then deleted. Each step runs on a connection from acesso rather than on transacao.
            String idDespesaExcluida = "33909800";
            String sqlDelete = "update contabil_despesa set id_parente = null where "
                    + "substring(id_despesa from 1 for 8) in (" + Util.quotarStr(idDespesaExcluida) + ") and id_exercicio = " + exercicio + ";";
            EddyConnection c = acesso.getEddyConexao();
            try {
                c.createStatement().executeUpdate(sqlDelete);
            } catch (Exception ex) {
                // A failing step is only printed, so the steps after it still run.
                ex.printStackTrace();
            }

            // apagar vinculo da ficha de despesa de plano com o registro da despesa que será excluído
            sqlDelete = "update contabil_ficha_despesa set id_regdespesa = null where "
                    + "id_exercicio = " + exercicio + " and "
                    + "id_regdespesa in (select  id_regdespesa from contabil_despesa d "
                    + "where substring(id_despesa from 1 for 8) in (" + Util.quotarStr(idDespesaExcluida) + ") and "
                    + "id_exercicio = " + exercicio + ");";
            c = acesso.getEddyConexao();
            try {
                c.createStatement().executeUpdate(sqlDelete);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            sqlDelete = "delete from contabil_despesa where substring(id_despesa from 1 for 8) in ("
                    + Util.quotarStr(idDespesaExcluida) + ") and id_exercicio = " + exercicio + ";";
            try {
                c.createStatement().executeUpdate(sqlDelete);
                c.commit();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (c != null) {
                    // This connection is closed here; the additions that follow take a new one
                    // from acesso.
                    c.close();
                }
            }

            try {
                c = acesso.getEddyConexao();
                // Each check copies one level of the code from the previous exercise, and only
                // when the target has no row at that level, so a rerun adds nothing twice. Levels
                // go from 3 upward, so each parent level exists before its children look it up.
                String sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = 2021 \n"
                        + "AND ID_DESPESA LIKE '339032%' \n"
                        + "AND nivel = 3";

                ResultSet rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        // New level-3 rows are attached to the level-2 row that shares their first
                        // four characters.
                        this.incluirDespesaNivel(3, 2, 4, "339032", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = 2021 \n"
                        + "AND ID_DESPESA LIKE '339032%' \n"
                        + "AND nivel = 4";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        // New level-4 rows are attached to the level-3 row that shares their first
                        // six characters.
                        this.incluirDespesaNivel(4, 3, 6, "339032", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = 2021 \n"
                        + "AND ID_DESPESA LIKE '339032%' \n"
                        + "AND nivel = 5";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        // New level-5 rows are attached to the level-4 row that shares their first
                        // six characters.
                        this.incluirDespesaNivel(5, 4, 6, "339032", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = 2021 \n"
                        + "AND ID_DESPESA LIKE '339032%' \n"
                        + "AND nivel = 6";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        // New level-6 rows are attached to the level-4 row that shares their first
                        // six characters, and their ID_PARENTE_2 points at the level-5 row that
                        // shares the first eight.
                        this.incluirDespesaNivel(6, 4, 6, "339032", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = 2021 \n"
                        + "AND ID_DESPESA LIKE '339048%' \n"
                        + "AND nivel = 6";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        this.incluirDespesaNivel(6, 4, 6, "339048", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = 2021 \n"
                        + "AND ID_DESPESA LIKE '335039%' \n"
                        + "AND nivel = 6";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        this.incluirDespesaNivel(6, 4, 6, "335039", c);
                    }
                }

                //=============ATUALIZANDO O ID_REGPLANO DA CONTABIL_DESPESA NIVEL 6
                sql = "SELECT ID_DESPESA\n"
                        + "FROM CONTABIL_DESPESA\n"
                        + "WHERE ID_EXERCICIO = " + idExercicio + "\n"
                        + "AND NIVEL = 6\n"
                        + "AND ID_REGPLANO IS NULL";

                // For each level-6 code without a plan account, finds the plan code that the same
                // code used in the previous exercise, then the level-6 plan row with that code in
                // the target exercise. Rows with no match at either step keep a null account.
                rs = transacao.createStatement().executeQuery(sql);
                List<String> despesas = new ArrayList<>();
                while (rs.next()) {
                    despesas.add(Util.quotarStr(rs.getString("ID_DESPESA")));
                }

                for (int i = 0; i < despesas.size(); i++) {
                    sql = "SELECT P.ID_PLANO\n"
                            + "FROM CONTABIL_DESPESA D\n"
                            + "INNER JOIN CONTABIL_PLANO_CONTA P ON P.ID_REGPLANO = D.ID_REGPLANO\n"
                            + "WHERE D.ID_EXERCICIO = " + (idExercicio - 1) + "\n"
                            + "AND D.ID_DESPESA = " + despesas.get(i) + "\n"
                            + "AND D.NIVEL = 6";

                    rs = transacao.createStatement().executeQuery(sql);
                    if (rs.next()) {
                        sql = "SELECT ID_REGPLANO\n"
                                + "FROM CONTABIL_PLANO_CONTA\n"
                                + "WHERE ID_EXERCICIO = " + idExercicio + "\n"
                                + "AND ID_PLANO = " + Util.quotarStr(rs.getInt("ID_PLANO")) + "\n"
                                + "AND NIVEL = 6";
                        rs = transacao.createStatement().executeQuery(sql);
                        if (rs.next()) {
                            sql = "UPDATE CONTABIL_DESPESA\n"
                                    + "SET ID_REGPLANO = " + rs.getInt("ID_REGPLANO") + "\n"
                                    + "WHERE ID_EXERCICIO = " + idExercicio + "\n"
                                    + "AND ID_DESPESA = " + despesas.get(i) + "\n"
                                    + "AND NIVEL = 6";
                            transacao.createStatement().executeUpdate(sql);
                            // Each update is committed on its own, as soon as it runs.
                            transacao.commit();
                        }
                    }
                }

            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } else if (exercicio == 2022)
        {
            // Condicional para atualizar somente o sub-elemento 339032
            if (Util.confirmado("Deseja atualizar somente o sub-elemento 339032?")) {
                EddyConnection c = acesso.getEddyConexao();
                // IDENTITY_INSERT lets incluirDespesaNivel write its own ID_REGDESPESA values. It
                // is switched off again after the inserts.
                c.createEddyStatement().execute("SET IDENTITY_INSERT CONTABIL_DESPESA ON", false);
                c.commit();

                String sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                        + "AND ID_DESPESA LIKE '339032%' \n"
                        + "AND nivel = 3";

                ResultSet rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        this.incluirDespesaNivel(3, 2, 4, "339032", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                        + "AND ID_DESPESA LIKE '339032%' \n"
                        + "AND nivel = 4";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        this.incluirDespesaNivel(4, 3, 6, "339032", c);
                    }
                }

                // From level 5 down, the four sub-element codes are checked one at a time with
                // eight-character prefixes, so one code already present does not stop another from
                // being copied.
                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                        + "AND ID_DESPESA LIKE '33903202%' \n"
                        + "AND nivel = 5";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        this.incluirDespesaNivel(5, 4, 6, "33903202", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                        + "AND ID_DESPESA LIKE '33903203%' \n"
                        + "AND nivel = 5";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        this.incluirDespesaNivel(5, 4, 6, "33903203", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                        + "AND ID_DESPESA LIKE '33903204%' \n"
                        + "AND nivel = 5";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        this.incluirDespesaNivel(5, 4, 6, "33903204", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = " + exercicio + "\n"
                        + "AND ID_DESPESA LIKE '33903299%' \n"
                        + "AND nivel = 5";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
                        this.incluirDespesaNivel(5, 4, 6, "33903299", c);
                    }
                }

                c.createEddyStatement().execute("SET IDENTITY_INSERT CONTABIL_DESPESA OFF", false);
                c.commit();
            } else {

                // Ready-quoted, comma-separated list of eight-character codes, placed verbatim
                // into the IN clauses below.
                String idDespesaExcluida = "'31900521', '31900522', '31900523', '31900525', '31900527', '31900529', '31900530', '31900554', '31900561', '31900598', '33503904', '33903975', '44503904'";
                String sqlDelete = "update contabil_despesa set id_parente = null where "
                        + "substring(id_despesa from 1 for 8) in (" + idDespesaExcluida + ") and id_exercicio = " + exercicio + ";";
                EddyConnection c = acesso.getEddyConexao();
                try {
                    c.createEddyStatement().executeUpdate(sqlDelete);
                } catch (SQLException ex) {
                    Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.WARNING, "Falha ao desvincular parentes\n{0}", ex.getMessage());
                }

                // apagar vinculo da ficha de despesa de plano com o registro da despesa que será excluído
                sqlDelete = "update contabil_ficha_despesa set id_regdespesa = null where "
                        + "id_exercicio = " + exercicio + " and "
                        + "id_regdespesa in (select  id_regdespesa from contabil_despesa d "
                        + "where substring(id_despesa from 1 for 8) in (" + idDespesaExcluida + ") and "
                        + "id_exercicio = " + exercicio + ");";
                c = acesso.getEddyConexao();
                try {
                    c.createEddyStatement().executeUpdate(sqlDelete);
                } catch (SQLException ex) {
                    Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.WARNING, "Falha ao desvincular parentes\n{0}", ex.getMessage());
                }

                sqlDelete = "delete from contabil_despesa where substring(id_despesa from 1 for 8) in ("
                        + idDespesaExcluida + ") and id_exercicio = " + exercicio + ";";
                try {
                    c.createEddyStatement().executeUpdate(sqlDelete);
                    c.commit();
                } catch (SQLException ex) {
                    Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.WARNING, "Falha ao desvincular parentes\n{0}", ex.getMessage());
                }

                EddyStatement stm = c.createEddyStatement();
                // ID_REGDESPESA is not in the column list, so the key comes from the column's own
                // identity. IDENTITY_INSERT is not switched on in this path.
                PreparedStatement ps = c.prepareStatement("INSERT INTO contabil_despesa (\n"
                        + "id_despesa,\n"
                        + "id_parente,\n"
                        + "nome,\n"
                        + "nivel,\n"
                        + "discriminacao,\n"
                        + "ativo,\n"
                        + "id_exercicio\n"
                        + ") VALUES (?, ?, ?, ?, ?, ?, ?)");

                //============ Inclusão de novas despesas (Orçamento de 2022)
                incluirNovaDespesa(ps, "33508500", getIdParente(stm, 2, "3350"), "CONTRATO DE GESTÃO", 3, "Despesas orçamentárias decorrentes de transferências às organizações sociais ou outras entidades privadas sem fins lucrativos para execução de serviços no âmbito do contrato de gestão firmado com o Poder Público.");
                c.commit();
                // Each new code is added at levels 3, 4 and 5 in that order. Each level finds its
                // parent by prefix: four characters at level 2, six at level 3 and all eight at
                // level 4. A missing parent throws from getIdParente and stops the rest of the
                // list, while the rows already inserted stay committed.
                incluirNovaDespesa(ps, "33508500", getIdParente(stm, 3, "335085"), "CONTRATO DE GESTÃO", 4, "Despesas orçamentárias decorrentes de transferências às organizações sociais ou outras entidades privadas sem fins lucrativos para execução de serviços no âmbito do contrato de gestão firmado com o Poder Público.");
                c.commit();
                incluirNovaDespesa(ps, "33508500", getIdParente(stm, 4, "33508500"), "CONTRATO DE GESTÃO", 5, "Despesas orçamentárias decorrentes de transferências às organizações sociais ou outras entidades privadas sem fins lucrativos para execução de serviços no âmbito do contrato de gestão firmado com o Poder Público.");
                c.commit();
                incluirNovaDespesa(ps, "33901000", getIdParente(stm, 2, "3390"), "SEGURO DESEMPREGO E ABONO SALARIAL", 3, "Despesas orçamentárias com pagamento do seguro-desemprego e do abono de que tratam o inciso II do art. 7oe o § 3odo art. 239 da Constituição Federal, respectivamente");
                c.commit();
                incluirNovaDespesa(ps, "33901000", getIdParente(stm, 3, "339010"), "SEGURO DESEMPREGO E ABONO SALARIAL", 4, "Despesas orçamentárias com pagamento do seguro-desemprego e do abono de que tratam o inciso II do art. 7oe o § 3odo art. 239 da Constituição Federal, respectivamente");
                c.commit();
                incluirNovaDespesa(ps, "33901000", getIdParente(stm, 4, "33901000"), "SEGURO DESEMPREGO E ABONO SALARIAL", 5, "Despesas orçamentárias com pagamento do seguro-desemprego e do abono de que tratam o inciso II do art. 7oe o § 3odo art. 239 da Constituição Federal, respectivamente");
                c.commit();
                // This code is added only at level 5, under the level-4 row of its element that
                // already exists.
                incluirNovaDespesa(ps, "33903942", getIdParente(stm, 4, "339039"), "AUXÍLIO ALIMENTAÇÃO", 5, "Registra o valor das despesas realizadas com auxílio alimentação aos empregados na forma de bilhete ou cartão magnético.");
                c.commit();
                incluirNovaDespesa(ps, "33906200", getIdParente(stm, 2, "3390"), "AQUISIÇÃO DE PRODUTOS PARA REVENDA", 3, "Despesas orçamentárias com a aquisição de bens destinados à venda futura.");
                c.commit();
                incluirNovaDespesa(ps, "33906200", getIdParente(stm, 3, "339062"), "AQUISIÇÃO DE PRODUTOS PARA REVENDA", 4, "Despesas orçamentárias com a aquisição de bens destinados à venda futura.");
                c.commit();
                incluirNovaDespesa(ps, "33906200", getIdParente(stm, 4, "33906200"), "AQUISIÇÃO DE PRODUTOS PARA REVENDA", 5, "Despesas orçamentárias com a aquisição de bens destinados à venda futura.");
                c.commit();
                incluirNovaDespesa(ps, "33908600", getIdParente(stm, 2, "3390"), "COMPENSAÇÕES A REGIMES DE PREVIDÊNCIA", 3, "Despesas orçamentárias com compensações financeiras para os regimes de previdência, incluindo militares, conforme previsto no art. 201, §9º e §9º-A e com a compensação ao Fundo do Regime Geral de Previdência Social - FRGPS em virtude de desonerações, como a prevista no inciso IV do art. 9º da Lei nº 12.546, de 14 de dezembro de 2011, que estabelece a necessidade de a União compensar o valor correspondente à estimativa de renúncia previdenciária decorrente dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "33908600", getIdParente(stm, 3, "339086"), "COMPENSAÇÕES A REGIMES DE PREVIDÊNCIA", 4, "Despesas orçamentárias com compensações financeiras para os regimes de previdência, incluindo militares, conforme previsto no art. 201, §9º e §9º-A e com a compensação ao Fundo do Regime Geral de Previdência Social - FRGPS em virtude de desonerações, como a prevista no inciso IV do art. 9º da Lei nº 12.546, de 14 de dezembro de 2011, que estabelece a necessidade de a União compensar o valor correspondente à estimativa de renúncia previdenciária decorrente dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "33908600", getIdParente(stm, 4, "33908600"), "COMPENSAÇÕES A REGIMES DE PREVIDÊNCIA", 5, "Despesas orçamentárias com compensações financeiras para os regimes de previdência, incluindo militares, conforme previsto no art. 201, §9º e §9º-A e com a compensação ao Fundo do Regime Geral de Previdência Social - FRGPS em virtude de desonerações, como a prevista no inciso IV do art. 9º da Lei nº 12.546, de 14 de dezembro de 2011, que estabelece a necessidade de a União compensar o valor correspondente à estimativa de renúncia previdenciária decorrente dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "33909600", getIdParente(stm, 2, "3390"), "RESSARCIMENTO DE DESPESAS DE PESSOAL REQUISITADO", 3, "Despesas orçamentárias com ressarcimento das despesas realizadas pelo órgão ou entidade de origem quando o servidor pertencer a outras esferas de governo ou a empresas estatais não-dependentes e optar pela remuneração do cargo efetivo, nos termos das normas vigentes.");
                c.commit();
                incluirNovaDespesa(ps, "33909600", getIdParente(stm, 3, "339096"), "RESSARCIMENTO DE DESPESAS DE PESSOAL REQUISITADO", 4, "Despesas orçamentárias com ressarcimento das despesas realizadas pelo órgão ou entidade de origem quando o servidor pertencer a outras esferas de governo ou a empresas estatais não-dependentes e optar pela remuneração do cargo efetivo, nos termos das normas vigentes.");
                c.commit();
                incluirNovaDespesa(ps, "33909600", getIdParente(stm, 4, "33909600"), "RESSARCIMENTO DE DESPESAS DE PESSOAL REQUISITADO", 5, "Despesas orçamentárias com ressarcimento das despesas realizadas pelo órgão ou entidade de origem quando o servidor pertencer a outras esferas de governo ou a empresas estatais não-dependentes e optar pela remuneração do cargo efetivo, nos termos das normas vigentes.");
                c.commit();
                incluirNovaDespesa(ps, "33911800", getIdParente(stm, 2, "3391"), "AUXÍLIO FINANCEIRO A ESTUDANTES", 3, "Despesas orçamentárias com ajuda financeira concedida pelo Estado a estudantes comprovadamente carentes, e concessão de auxílio para o desenvolvimento de estudos e pesquisas de natureza científica, realizadas por pessoas físicas na condição de estudante, observado o disposto no art. 26 da Lei Complementar no101/2000.");
                c.commit();
                incluirNovaDespesa(ps, "33911800", getIdParente(stm, 3, "339118"), "AUXÍLIO FINANCEIRO A ESTUDANTES", 4, "Despesas orçamentárias com ajuda financeira concedida pelo Estado a estudantes comprovadamente carentes, e concessão de auxílio para o desenvolvimento de estudos e pesquisas de natureza científica, realizadas por pessoas físicas na condição de estudante, observado o disposto no art. 26 da Lei Complementar no101/2000.");
                c.commit();
                incluirNovaDespesa(ps, "33911800", getIdParente(stm, 4, "33911800"), "AUXÍLIO FINANCEIRO A ESTUDANTES", 5, "Despesas orçamentárias com ajuda financeira concedida pelo Estado a estudantes comprovadamente carentes, e concessão de auxílio para o desenvolvimento de estudos e pesquisas de natureza científica, realizadas por pessoas físicas na condição de estudante, observado o disposto no art. 26 da Lei Complementar no101/2000.");
                c.commit();
                incluirNovaDespesa(ps, "33913400", getIdParente(stm, 2, "3391"), "OUTRAS DESPESAS DE PESSOAL DECORRENTES DE CONTRATOS DE TERCEIRIZAÇÃO - OP. INTRAORÇAMENTÁRIAS", 3, "Despesas orçamentárias relativas a salários e demais encargos de agentes terceirizados contratados em substituição de mão de obra de servidores ou empregados públicos, bem como quaisquer outras formas de remuneração por contratação de serviços de mão de obra terceirizada, de acordo com o art. 18, § 1o, da Lei Complementar no101, de 2000, computadas para fins de limites da despesa total com pessoal previstos no art. 19 dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "33913400", getIdParente(stm, 3, "339134"), "OUTRAS DESPESAS DE PESSOAL DECORRENTES DE CONTRATOS DE TERCEIRIZAÇÃO - OP. INTRAORÇAMENTÁRIAS", 4, "Despesas orçamentárias relativas a salários e demais encargos de agentes terceirizados contratados em substituição de mão de obra de servidores ou empregados públicos, bem como quaisquer outras formas de remuneração por contratação de serviços de mão de obra terceirizada, de acordo com o art. 18, § 1o, da Lei Complementar no101, de 2000, computadas para fins de limites da despesa total com pessoal previstos no art. 19 dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "33913400", getIdParente(stm, 4, "33913400"), "OUTRAS DESPESAS DE PESSOAL DECORRENTES DE CONTRATOS DE TERCEIRIZAÇÃO - OP. INTRAORÇAMENTÁRIAS", 5, "Despesas orçamentárias relativas a salários e demais encargos de agentes terceirizados contratados em substituição de mão de obra de servidores ou empregados públicos, bem como quaisquer outras formas de remuneração por contratação de serviços de mão de obra terceirizada, de acordo com o art. 18, § 1o, da Lei Complementar no101, de 2000, computadas para fins de limites da despesa total com pessoal previstos no art. 19 dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "33918600", getIdParente(stm, 2, "3391"), "COMPENSAÇÕES A REGIMES DE PREVIDÊNCIA", 3, "Despesas orçamentárias com compensações financeiras para os regimes de previdência, incluindo militares, conforme previsto no art. 201, §9º e §9º-A e com a compensação ao Fundo do Regime Geral de Previdência Social - FRGPS em virtude de desonerações, como a prevista no inciso IV do art. 9º da Lei nº 12.546, de 14 de dezembro de 2011, que estabelece a necessidade de a União compensar o valor correspondente à estimativa de renúncia previdenciária decorrente dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "33918600", getIdParente(stm, 3, "339186"), "COMPENSAÇÕES A REGIMES DE PREVIDÊNCIA", 4, "Despesas orçamentárias com compensações financeiras para os regimes de previdência, incluindo militares, conforme previsto no art. 201, §9º e §9º-A e com a compensação ao Fundo do Regime Geral de Previdência Social - FRGPS em virtude de desonerações, como a prevista no inciso IV do art. 9º da Lei nº 12.546, de 14 de dezembro de 2011, que estabelece a necessidade de a União compensar o valor correspondente à estimativa de renúncia previdenciária decorrente dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "33918600", getIdParente(stm, 4, "33918600"), "COMPENSAÇÕES A REGIMES DE PREVIDÊNCIA", 5, "Despesas orçamentárias com compensações financeiras para os regimes de previdência, incluindo militares, conforme previsto no art. 201, §9º e §9º-A e com a compensação ao Fundo do Regime Geral de Previdência Social - FRGPS em virtude de desonerações, como a prevista no inciso IV do art. 9º da Lei nº 12.546, de 14 de dezembro de 2011, que estabelece a necessidade de a União compensar o valor correspondente à estimativa de renúncia previdenciária decorrente dessa Lei.");
                c.commit();
                incluirNovaDespesa(ps, "44909500", getIdParente(stm, 2, "4490"), "INDENIZAÇÃO PELA EXECUÇÃO DE TRABALHOS DE CAMPO", 3, "Despesas orçamentárias com indenizações devidas aos servidores que se afastarem de seu local de trabalho, sem direito à percepção de diárias, para execução de trabalhos de campo, tais como os de campanha de combate e controle de endemias; marcação, inspeção e manutenção de marcos decisórios; topografia, pesquisa, saneamento básico, inspeção e fiscalização de fronteiras internacionais.");
                c.commit();
                incluirNovaDespesa(ps, "44909500", getIdParente(stm, 3, "449095"), "INDENIZAÇÃO PELA EXECUÇÃO DE TRABALHOS DE CAMPO", 4, "Despesas orçamentárias com indenizações devidas aos servidores que se afastarem de seu local de trabalho, sem direito à percepção de diárias, para execução de trabalhos de campo, tais como os de campanha de combate e controle de endemias; marcação, inspeção e manutenção de marcos decisórios; topografia, pesquisa, saneamento básico, inspeção e fiscalização de fronteiras internacionais.");
                c.commit();
                incluirNovaDespesa(ps, "44909500", getIdParente(stm, 4, "44909500"), "INDENIZAÇÃO PELA EXECUÇÃO DE TRABALHOS DE CAMPO", 5, "Despesas orçamentárias com indenizações devidas aos servidores que se afastarem de seu local de trabalho, sem direito à percepção de diárias, para execução de trabalhos de campo, tais como os de campanha de combate e controle de endemias; marcação, inspeção e manutenção de marcos decisórios; topografia, pesquisa, saneamento básico, inspeção e fiscalização de fronteiras internacionais.");
                c.commit();
                incluirNovaDespesa(ps, "45902700", getIdParente(stm, 2, "4590"), "ENCARGOS PELA HONRA DE AVAIS, GARANTIAS, SEGUROS E SIMILARES", 3, "Despesas orçamentárias que a administração é compelida a realizar em decorrência da honra de avais, garantias, seguros, fianças e similares concedidos.");
                c.commit();
                incluirNovaDespesa(ps, "45902700", getIdParente(stm, 3, "459027"), "ENCARGOS PELA HONRA DE AVAIS, GARANTIAS, SEGUROS E SIMILARES", 4, "Despesas orçamentárias que a administração é compelida a realizar em decorrência da honra de avais, garantias, seguros, fianças e similares concedidos.");
                c.commit();
                incluirNovaDespesa(ps, "45902700", getIdParente(stm, 4, "45902700"), "ENCARGOS PELA HONRA DE AVAIS, GARANTIAS, SEGUROS E SIMILARES", 5, "Despesas orçamentárias que a administração é compelida a realizar em decorrência da honra de avais, garantias, seguros, fianças e similares concedidos.");
                c.commit();

                ps.close();
                stm.close();
                c.close();
            }
        }
    }

    /**
     * Applies the revenue changes on transacao and commits them. Only exercise 2022 changes
     * anything.
     */
    public void atualizarReceitasAnexoII(int idExercicio, DlgProgresso dlg, String mesAno) throws SQLException, Exception {
        importarNovasReceitasAnexo(transacao, idExercicio, dlg, mesAno);
        transacao.commit();
    }

	/******************************************************************************/
	/**
	 * Editar Receitas
	 * 
	 * Metodo realiza a inclusao da nova receita ao cadastro. Com base em um
	 * preenchimento por completo da receita de forma errada - nao terminada
	 * ate o nivel 6 - exemplo 3.7.1.9 -- sera necessario preencher todo o seu
	 * caminho na estrutura apropriada
	 * 
	 * Com base nisso, o metodo ira criar toda a estrutura, colocando todos os
	 * dados necessarios do seu parente. A excessao para ser adicionado aqui eh
	 * que seja a criacao de uma receita que exista algum valor acima (seja no
	 * nivel 1, nivel 2, nivel 3, ..., nivel6), o nouveau receita precisa estar 
	 * incluso em um parente que exista.
	 * 
	 */
	private void insercaoReceita(String conta, String nome) throws SQLException {
		// The query is completed with the code being probed. ORDER BY NIVEL DESC puts the deepest
		// row for that code first.
		final String sql = "select * from CONTABIL_RECEITA where ID_EXERCICIO = " + exercicio + 
				" AND ID_RECEITA = ";
		// aux starts as the full code. Its tail is zeroed step by step until an existing ancestor
		// row is found.
		String aux = conta;
		// The number of trailing digits zeroed after each miss runs 4, 5, 7, 8, 9, 10. After the
		// sixth miss corte reaches 11, and the method stops without inserting anything.
		int corte=4;
		boolean executado = false;

		while (!executado) {			

			// CONSULTA SQL
			ResultSet rs = transacao.createStatement().executeQuery(sql + Util.quotarStr(aux) + " ORDER BY NIVEL DESC");
			// VERIFICA SE ENCONTROU
			if(rs.next()) {
				// ############# INSERCAO ###############

				// ID_PARENTE
				int parente = rs.getInt("ID_REGRECEITA"); 
				// Creates one row for every level from just below the ancestor down to level 6,
				// each under the row created before it. Every new row takes the given name and the
				// ancestor's description, status and plan account.
				for(int i = rs.getInt("NIVEL") + 1; i<7; i++) {
					// INSERCAO DADOS
					String sql_insert = "insert into CONTABIL_RECEITA (ID_RECEITA, ID_PARENTE, NOME, NIVEL, " +
							"DISCRIMINACAO, ATIVO, ID_REGPLANO, COMPETENCIA, ID_EXERCICIO) values " +
							"(?, ?, ?, ?, ?, ?, ?, ?, ?)";
					PreparedStatement ps = transacao.prepareStatement(sql_insert);

					// ID_RECEITA
					String receita = "";
					if(i >= 4) {
						// From level 4 on, the prefix is two characters longer than the level
						// number: levels 4, 5 and 6 take 6, 7 and 8 characters, while levels 1 to
						// 3 take 2, 3 and 4. The prefix is then zero-filled to the full length of
						// the code.
						receita = Util.Texto.strZeroDireita(conta.substring(0, i + 2), conta.length());						
					} else {
						receita = Util.Texto.strZeroDireita(conta.substring(0, i + 1), conta.length());
					}				
					ps.setString(1, receita);

					// ID_PARENTE
					ps.setInt(2, parente);

					// NOME
					ps.setString(3, nome);

					// NIVEL
					ps.setString(4, i+"");

					// DISCRIMINACAO
					ps.setString(5, rs.getString("DISCRIMINACAO"));

					// ATIVO
					ps.setString(6, rs.getString("ATIVO"));

					// PLANO DE CONTAS
					if(rs.getInt("ID_REGPLANO") > 0) {
						// The ancestor's plan account is translated to the matching level-6
						// account of the target exercise.
						ps.setInt(7, getPlanoContaAtual(transacao, rs.getInt("ID_REGPLANO")));						
					} else {
						ps.setObject(7, null);
					}

					// COMPETENCIA
					ps.setString(8, "1");

					// EXERCICIO ATUAL
					ps.setInt(9, exercicio);

					// EXECUCAO
					ps.executeUpdate();
					ps.close();
					// Each level is committed before its key is read back, and that key becomes
					// the parent of the next level.
					transacao.commit();

					// SELECIONANDO O ID DA RECEITA, POR NIVEL JA QUE E AUTO-INCREMENT
					ResultSet rs2 = transacao.createStatement().executeQuery("SELECT ID_REGRECEITA AS ID from CONTABIL_RECEITA WHERE ID_EXERCICIO = " + exercicio +
							"\nAND ID_RECEITA = " + Util.quotarStr(receita) + "\nAND NIVEL = " + i);
					rs2.next();
					parente = rs2.getInt("ID");
				}

				// #######################################

				executado = true;
				break;
			}
			else {
				// Substituicao conforme o numero solicitado.
				aux = aux.substring(0, aux.length() - corte);
				// For a missing 11-digit code 12345678901, the next probes are 12345670000 and
				// then 12345600000.
				aux = Util.Texto.strZeroDireita(aux, aux.length() + corte);
				
				// CONTABILIZANDO A QUANTIDADE DE DIGITOS
				if(corte == 5) {
					corte++;
				}
				corte++; // 1 ou 2
				
				// CASO EXPLODA A QUANTIDADE E AINDA TENHA ERRO
				if(corte == 11) {
					executado = true;
					break;
				}
			}
		}		
	}

	/******************************************************************************/
	/**
	 * Editar Despesa
	 * 
	 * Metodo realiza a inclusao da nova despesa ao cadastro. Com base em um
	 * preenchimento por completo da despesa de forma errada - nao terminada
	 * ate o nivel 4 - levando em consideracao que seja o nivel correto, foi 
	 * disponibilizada abaixo as medidas para realizacao do cadastro. 
	 * 
	 * Com base nisso, o metodo ira criar toda a estrutura, colocando todos os
	 * dados necessarios do seu parente. A excessao para ser adicionado aqui eh
	 * que seja a criacao de uma despesa que exista algum valor acima (seja no
	 * nivel 1, nivel 2, nivel 3, ..., nivel4), o nouveau despesa precisa estar 
	 * incluso em um parente que exista.
	 * 
	 */
	private void insercaoDespesa(String conta, String nome) throws SQLException {
		// The selected columns are those copied from the ancestor into every new level. The code
		// condition is added for each probe.
		final String sql = "SELECT ID_REGDESPESA AS ID, NIVEL, ID_PORTARIA, \n" +
				"DISCRIMINACAO, ATIVO, MATERIAL, ID_REGPLANO, ID_CONTRAPARTIDA, \n" +
				"ID_VPDADIANTA, ID_FINALIDADE, ID_REGDESPESA14, ID_CONTRAPARTIDA_RESTO, \n" +
				"ID_DESPESA_SIOPE, ID_DESPESA_SIOPS, ID_CONTRATACAO FROM CONTABIL_DESPESA WHERE ID_EXERCICIO = " + exercicio;
		boolean executado = false;
		String aux = conta;
		// The number of trailing digits zeroed after each miss runs 2, 4, 6, then 7. When corte
		// reaches 8, the method stops without inserting anything.
		int corte = 2;

		while (!executado) {			

			// CONSULTA SQL
			ResultSet rs = transacao.createStatement().executeQuery(sql + " AND " + "ID_DESPESA = " + Util.quotarStr(aux));
			// VERIFICA SE ENCONTROU
			if(rs.next()) {
				// ############# INSERCAO ###############
				
				// INSERCAO NO BD - BASE DA CONSULTA
				String insert = "INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_PARENTE, " +
						"ID_PORTARIA, \nNOME, NIVEL, DISCRIMINACAO, ATIVO, MATERIAL, ID_REGPLANO, " +
						"ID_CONTRAPARTIDA, \nID_VPDADIANTA, ID_FINALIDADE, ID_EXERCICIO, " +
						"ID_REGDESPESA14, ID_CONTRAPARTIDA_RESTO, \nID_DESPESA_SIOPE, ID_DESPESA_SIOPS, " +
						"ID_CONTRATACAO) VALUES \n";

				// ID_PARENTE
				String parente = rs.getString("ID");

				// ADICIONA UMA DESPESA COM BASE NOS NIVEIS DISPONIVEIS NA USABILIDADE 
				for(int i = rs.getInt("NIVEL") + 1; i<5; i++) {
					// INSERCAO DADOS
					// ID_DESPESA + ID_PARENTE + ID_PORTARIA
					String despesa = "";
					// PEGA O PARENTE CORRETO
					if(i >= 2) {
						// New rows go down to level 4. Level 1 takes 2 characters of the code,
						// level 2 takes 4, and levels 3 and 4 both take 6, zero-filled to the full
						// length; for 12345678 at level 3 this gives 12345600.
						despesa = Util.Texto.strZeroDireita(conta.substring(0,i + (i % 2 == 0 ? 2 : 3)), conta.length());
					} else {
						despesa = Util.Texto.strZeroDireita(conta.substring(0,i + 1), conta.length());
					}	
						
					// BUILDER DA SQL
					String values =	"((SELECT MAX(d.ID_REGDESPESA)+1 FROM CONTABIL_DESPESA d)," +
							 		 Util.quotarStr(despesa)+ 
							 		 "," + 
							 		 parente + 
					 				 "," + ((rs.getObject("ID_PORTARIA") == null) ? "NULL" : Util.quotarStr(rs.getString("ID_PORTARIA"))) + 
					 				 "," + Util.quotarStr(nome) + 
					 				 "," + i + 
					 				 "," + Util.quotarStr(rs.getString("DISCRIMINACAO")) +
					 				 ",'S'," + Util.quotarStr(rs.getString("MATERIAL")) + 
					 				 "," + rs.getString("ID_REGPLANO") + 
					 				 "," + rs.getString("ID_CONTRAPARTIDA") + 
					 				 "," + rs.getString("ID_VPDADIANTA") + 
					 				 "," + rs.getString("ID_FINALIDADE") + 
					 				 "," + exercicio + 
					 				 "," + rs.getString("ID_REGDESPESA14") + 
					 				 "," + rs.getString("ID_CONTRAPARTIDA_RESTO") + 
					 				 "," + rs.getString("ID_DESPESA_SIOPE") + 
					 				 "," + rs.getString("ID_DESPESA_SIOPS") + 
					 				 "," + rs.getString("ID_CONTRATACAO") + ");";
					
					// INSERSAO NO BANCO
					transacao.createStatement().executeUpdate(insert + values);
					// The key is computed inside the INSERT as the table's maximum plus one.
					// Columns read with getString are concatenated as they are, so a null value
					// becomes the SQL keyword NULL.
					transacao.commit();

					// SELECIONANDO O ID DA DESPESA INSERIDA, POR NIVEL
					ResultSet rs2 = transacao.createStatement().executeQuery("SELECT ID_REGDESPESA AS ID from CONTABIL_DESPESA WHERE ID_EXERCICIO = " + exercicio +
							"\nAND ID_DESPESA = " + Util.quotarStr(despesa) + "\nAND NIVEL = " + i);
					rs2.next();
					parente = rs2.getString("ID");
				}

				// #######################################

				// ENCERRA A EXECUCAO
				executado = true;
				break;
			}
			else {
				// Substituicao conforme o numero solicitado.
				aux = aux.substring(0, aux.length() - corte);
				aux = Util.Texto.strZeroDireita(aux, aux.length() + corte);
				
				// CONTABILIZANDO A QUANTIDADE DE DIGITOS
				if(corte < 6) {
					corte += 2; // 2 ou 4					
				} else {
					corte += 1;
				}
				
				// CASO EXPLODA A QUANTIDADE E AINDA TENHA ERRO
				if(corte == 8) {
					executado = true;
					break;
				}
			}
		}		
	}

	/******************************************************************************/
	/**
	 * 
	 * Realiza a alteracao da nomenclatura das contas
	 */
	private void alteracaoNomeclatura(DlgProgresso dlg, String nome, String despesa, String tipo) throws SQLException {
		// CASO NAO SEJA REALMENTE O TIPO, NAO FACA!
		if(!(tipo.equals("D") || tipo.equals("R"))) {
			return;
		}	
		
		// Renames every row of one expense code (D) or revenue code (R) in the target exercise, at
		// all levels, then commits and advances the progress bar by one.
		String sql = "UPDATE " + ( (tipo.equals("D")) ? "CONTABIL_DESPESA" : "CONTABIL_RECEITA") + " SET NOME = " + Util.quotarStr(nome) +
				" WHERE ID_" + ((tipo.equals("D")) ? "DESPESA" : "RECEITA") + " = " + Util.quotarStr(despesa) + " AND ID_EXERCICIO = " + exercicio;
		transacao.createStatement().executeUpdate(sql);
		transacao.commit();
		
		// AUMENTA O PROGRESSO DA BARRA
		dlg.setProgress(dlg.getProgress() + 1);
		dlg.update(dlg.getGraphics());
	}

	/******************************************************************************/
	/******************************************************************************/
	/**
	 * Metodo realiza a delecao da despesa e da receita, proporcionando ao usuario um
	 * numero representativo de despesas e receitas que ele possui de diferencas com base
	 * na nova tabela que sera inserida.
	 */
	private void remocaoDespesaReceita(DlgProgresso dlg, String codigo, String tipo) throws SQLException {
		// CASO NAO SEJA REALMENTE O TIPO, NAO FACA!
		if(!(tipo.equals("D") || tipo.equals("R"))) {
			return;
		}	
		
		// ID QUE NAO EXISTE MAIS
		String idExcluida = codigo;
		
		// TIPO
		String alvo = (tipo.equals("D")) ? "despesa" : "receita";
		
		// ATUALIZA OS PARENTES PARA NULOS, CASO OS PARENTES
		// NAO TENHAM SIDO ATUALIZADOS
		String sqlDelete = "update " +
				"contabil_" + alvo + " " +
				"set id_parente = null " +
				"where substring(id_" + alvo + " from 1 for " + ((tipo.equals("D")) ? 8 : 11 ) + ") " +
				"in (" + Util.quotarStr(idExcluida) + ") " +
				"and id_exercicio = " + exercicio + ";";
		// A EXECUCAO E LOCAL, INDEPENDENTE DA EXECUCAO PRINCIPAL
		EddyConnection c = acesso.getEddyConexao();
		// Expense codes are matched on their first 8 characters and revenue codes on their first
		// 11. The three steps detach the parent links, detach fichas and delete; each step prints
		// a failure and lets the next one run.
		try {			
			c.createStatement().executeUpdate(sqlDelete);	
		} catch (Exception ex) {
			// CASO JA TENHA SIDO RODADO ESSA ATUALIZACAO
			ex.printStackTrace();
		}
		
		// ATUALIZA SQL
		sqlDelete = "update " +
				"contabil_ficha_" + alvo + " " +
				"set id_reg" + alvo + " = null " +
				"where id_exercicio = " + exercicio + " " +
				"and id_reg" + alvo + " in (select " +
				" id_reg" + alvo + " from contabil_" + alvo + " d " +
				"where substring(id_" + alvo + " from 1 for " + ((tipo.equals("D")) ? 8 : 11 ) + ") " +
				"in (" + Util.quotarStr(idExcluida) + ") " +
				"and id_exercicio = " + exercicio + ");";
		
		// RE-INICIALIZA A CONEXAO
		c = acesso.getEddyConexao();
		// A new connection from acesso is taken for the ficha update and the delete. Only the
		// delete is followed by a commit, and that connection is closed afterwards.
		try {			
			c.createStatement().executeUpdate(sqlDelete);	
		} catch (Exception ex) {
			// CASO JA TENHA SIDO RODADO ESSA ATUALIZACAO
			ex.printStackTrace();
		}
		
		// REMOVE AS CONTAS EXCLUIDAS
		sqlDelete = "delete from contabil_" + alvo + " where substring(id_" + alvo + " from 1 for " + ((tipo.equals("D")) ? 8 : 11 ) + ") in (" + Util.quotarStr(idExcluida) + ") and id_exercicio = " + exercicio + ";";
		
		try {
			c.createStatement().executeUpdate(sqlDelete);
			c.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			c.close();
		}		
		
		// The progress value is set to its current value, so the bar does not advance here; only
		// the repaint happens.
		dlg.setProgress(dlg.getProgress());
		// ATUALIZA A BARRA DE PROGRESSO
		dlg.update(dlg.getGraphics());
	}

	/******************************************************************************/
	/**
	 * 
	 * Inclui uma nova despesa no ID_EXERCICIO selecionado
	 */
	private void incluirNovaDespesa(PreparedStatement ps, String idDepesa, Integer idParente, String nome, Integer nivel, String discriminacao) throws SQLException {
		// Binds the seven columns of the caller's INSERT in order and runs it; ATIVO is always 'S'
		// and the exercise is the target one. idParente comes from getIdParente, which throws
		// rather than returning null. The caller commits.
		ps.setString(1, idDepesa);
		ps.setInt(2, idParente);
		ps.setString(3, nome);
		ps.setInt(4, nivel);
		ps.setString(5, discriminacao);
		ps.setString(6, "S");   // ATIVO
		ps.setInt(7, exercicio);
			
		// EXECUCAO SQL
		ps.executeUpdate();			
	}

	/**
	 * 
	 * Obtem o parente da despesa a ser cadastrada
	 */
	private Integer getIdParente(EddyStatement stm, Integer nivel, String idDespesa) throws SQLException, RuntimeException {
		// Returns the key of a row at the given level in the target exercise whose code starts
		// with the given prefix. With no match it throws a RuntimeException naming the code and
		// level. The query has no ORDER BY, so with several matches the database's row order
		// decides which key is returned.
		String sql = "SELECT id_regdespesa FROM contabil_despesa\n" +
						"WHERE id_exercicio = " + exercicio + "\n" +
						"AND nivel = " + nivel + "\n" + 
						"AND id_despesa LIKE " + Util.quotarStr(idDespesa + "%");
		ResultSet rs = stm.executeQuery(sql);
		if (rs.next())
			return rs.getInt(1);
		
		throw new RuntimeException("Parente não localizado para a despesa " + idDespesa + " no nível " + nivel);
	}

	/**
	 * Incluir Despesas de Nivel N
	 * ================================================= 
	 */
	private boolean incluirDespesaNivel(int nivel, int nivelPar, int subst, String despesa, EddyConnection c) throws SQLException {
		// Copies the previous exercise's rows at one level, whose code starts with the given
		// prefix, into the target exercise with a single INSERT ... SELECT. It returns true
		// whenever it completes.
		boolean out = true;
		// The new key is the table maximum plus one. The parent is the highest key at level
		// nivelPar in the target exercise whose first subst characters match. The plan,
		// counterpart and remainder accounts are carried over by finding the same ID_PLANO in the
		// target exercise.
		String sql = 
			"INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_PARENTE, ID_PORTARIA, \n" +
			"NOME, NIVEL, DISCRIMINACAO, ATIVO, MATERIAL, ID_REGPLANO, ID_PARENTE_2, ID_CONTRAPARTIDA, \n" +
			"ID_VPDADIANTA, ID_FINALIDADE, ID_EXERCICIO, ID_REGDESPESA14, ID_CONTRAPARTIDA_RESTO, \n" +
			"ID_DESPESA_SIOPE, ID_DESPESA_SIOPS, ID_CONTRATACAO)\n" +
			"SELECT (SELECT MAX(d.ID_REGDESPESA)+1 FROM CONTABIL_DESPESA d), despesa, \n" +
			"(SELECT MAX(d.ID_REGDESPESA) FROM CONTABIL_DESPESA d WHERE substring(d.ID_DESPESA, 1, "+subst+") \n" +
			"= substring(despesa, 1, "+subst+") AND nivel = " + nivelPar + " AND id_exercicio = " +
			exercicio + ")  AS id_parente,\n" +
			"id_portaria, NOME, NIVEL, DISCRIMINACAO, ATIVO, MATERIAL, \n" +
			"(SELECT max(ID_REGPLANO) FROM CONTABIL_PLANO_CONTA cpc WHERE cpc.ID_EXERCICIO = " + exercicio + " \n" +
						"AND cpc.ID_PLANO = PlanoConta) AS idPlanoConta, \n";
		
		// Only level-6 rows get an ID_PARENTE_2, pointing at the level-5 row that shares their
		// first eight characters; every other level writes 0.
		if( nivel == 6 ) 
			sql += 
			"(SELECT MAX(d.ID_REGDESPESA) FROM CONTABIL_DESPESA d WHERE substring(d.ID_DESPESA FROM 1 FOR 8) \n" +
			"= substring(despesa, 1, 8) AND nivel = 5 AND id_exercicio = " + exercicio + ") AS id_parente2, \n" ;
		else
			sql += "0, \n";  
		
		// The inner select joins the plan table three times, so each account key can be turned
		// into its plan code. The LEFT JOINs keep rows whose accounts are missing.
		sql += 
			"(SELECT max(ID_REGPLANO) FROM CONTABIL_PLANO_CONTA cpc WHERE cpc.ID_EXERCICIO = " + exercicio + " \n" +
			"AND cpc.ID_PLANO = contraPart) AS idContraPart, \n" +
			"ID_VPDADIANTA, ID_FINALIDADE, " + exercicio + ", ID_REGDESPESA14, \n" +
			"(SELECT max(ID_REGPLANO) FROM CONTABIL_PLANO_CONTA cpc WHERE cpc.ID_EXERCICIO = " + exercicio + " \n" +
			"AND cpc.ID_PLANO = contraPartResto) AS idContraPartResto, \n" +
			"ID_DESPESA_SIOPE, ID_DESPESA_SIOPS, ID_CONTRATACAO  FROM ( \n" +
			"SELECT ID_DESPESA AS despesa, ID_PORTARIA, cd.NOME, cd.NIVEL, cd.DISCRIMINACAO, cd.ATIVO, MATERIAL, \n" +
			"cd.ID_REGPLANO, ID_PARENTE_2, ID_CONTRAPARTIDA, ID_VPDADIANTA, ID_FINALIDADE, cd.ID_EXERCICIO, \n" +
			"ID_REGDESPESA14, ID_CONTRAPARTIDA_RESTO, ID_DESPESA_SIOPE, ID_DESPESA_SIOPS, ID_CONTRATACAO,\n" +
			"COALESCE(planoConta.ID_PLANO, '') AS PlanoConta, COALESCE(contraPart.ID_PLANO, '') AS contraPart,\n" +
			"COALESCE(contraPartResto.ID_PLANO, '') AS contraPartResto\n" +
			"FROM CONTABIL_DESPESA cd \n" +
			"LEFT JOIN CONTABIL_PLANO_CONTA planoConta ON planoConta.ID_REGPLANO=cd.ID_REGPLANO\n" +
			"LEFT JOIN CONTABIL_PLANO_CONTA contraPart ON contraPart.ID_REGPLANO=cd.ID_CONTRAPARTIDA\n" +
			"LEFT JOIN CONTABIL_PLANO_CONTA contraPartResto ON contraPartResto.ID_REGPLANO=cd.ID_CONTRAPARTIDA_RESTO\n" +
			"WHERE cd.ID_EXERCICIO = " + (exercicio -1) + " \n" +
			"AND cd.ID_DESPESA LIKE " + Util.quotarStr(despesa + "%") + " \n" +
			"AND cd.NIVEL = " + nivel + "\n" +
			") AS a\n" +
			"ORDER BY despesa, NIVEL";

		// Commits on the connection it was given, not on transacao.
		c.createEddyStatement().executeUpdate(sql, false);
		c.commit();
		
		return out;
	}

	/**
	 * Ajuste de Parentes
	 * ==========================
	 */
	private void ajustarParentes(DlgProgresso dlg) throws SQLException {
		
		// Counts the rows of the target exercise whose ID_PARENTE points at no existing row; the
		// count sizes the progress bar.
		String sql_qtde = "SELECT count(cd.id_regdespesa)\n" +
				"from contabil_despesa cd \n" +
				"left join contabil_despesa par on par.id_regdespesa=cd.id_parente\n" +
				"where cd.id_exercicio = " + exercicio + " \n" +
				"and par.id_regdespesa is null";
		
		ResultSet rs_qtde = transacao.createStatement().executeQuery(sql_qtde);
		int qtde = 0;
		if (rs_qtde.next())
			qtde = rs_qtde.getInt(1);
		rs_qtde.getStatement().close();
		
		// The same orphan rows, in code and level order, with the key and code needed to find a
		// parent.
		String sql = "SELECT par.id_regdespesa, cd.id_parente, cd.id_regdespesa, cd.id_despesa, cd.nivel \n" +
				"from contabil_despesa cd \n" +
				"left join contabil_despesa par on par.id_regdespesa=cd.id_parente\n" +
				"where cd.id_exercicio = " + exercicio + " \n" +
				"and par.id_regdespesa is null \n" + 
				"order by id_despesa, nivel";
		
		ResultSet rs = transacao.createStatement().executeQuery(sql);
		dlg.setMaxProgress(qtde);
		
		while(rs.next()){
			// The parent is searched one level up. A row at level 5 or above matches on the first
			// 6 characters, and a level-6 row on the first 8; so a level-6 row coded 12345678001
			// is attached to the level-5 row starting with 12345678.
			int nivel = rs.getInt(5) -1;
			
			int subst;
			if(nivel <=4)
				subst = 6;
			else
				subst = 8;
			
			String sql_consulta = "select cd.id_regdespesa \n" + 
					"from contabil_despesa cd \n" + 
					"where cd.id_exercicio = " + exercicio + " \n" + 
					"and nivel = " + nivel + " \n" + 
					"and substring(id_despesa from 1 for "+ subst +") like " + Util.quotarStr(rs.getString(4).substring(0, subst));
			
			ResultSet rs_consulta = transacao.createStatement().executeQuery(sql_consulta);
			
			if(rs_consulta.next()){
				// Each re-parenting runs in its own new transaction and is committed at once. A
				// match whose key is 0 is skipped.
				EddyConnection c = acesso.novaTransacao();
				
				if (rs_consulta.getInt(1) > 0){
					String sql_update = "update contabil_despesa \n" +
							"set id_parente = " + rs_consulta.getInt(1) + " \n" +
							"where id_regdespesa = " + rs.getInt(3); 
					c.createStatement().executeUpdate(sql_update);
				}
				
				c.commit();
				c.close();							
			}

		}
		
		// Second pass: any code that appears with more than one name across levels 3 and 4 gets
		// its level-4 name overwritten with the level-3 name.
		sql = "SELECT ID_DESPESA FROM (\n" + 
				"SELECT COUNT(ID_DESPESA) AS qtde, ID_DESPESA FROM (\n" + 
				"SELECT ID_DESPESA, NOME\n" + 
				"FROM CONTABIL_DESPESA cd \n" + 
				"WHERE cd.ID_EXERCICIO = " + exercicio + " \n" + 
				"AND NIVEL IN (3,4) \n" + 
				"GROUP BY ID_DESPESA, NOME\n" + 
				"ORDER BY ID_DESPESA)\n" + 
				"GROUP BY ID_DESPESA)\n" + 
				"WHERE qtde > 1\n" + 
				"ORDER BY ID_DESPESA";
		
		rs = transacao.createStatement().executeQuery(sql);
		
		while (rs.next()) {
			// Each rename also uses its own transaction, committed and closed right away.
			EddyConnection c = acesso.novaTransacao();
			String sql_update = "UPDATE CONTABIL_DESPESA SET nome = \n" +
					"(SELECT nome FROM CONTABIL_DESPESA cd \n" +
							"WHERE cd.ID_DESPESA=" + Util.quotarStr(rs.getString(1)) + " \n" +
							"AND NIVEL = 3 \n" +
							"AND ID_EXERCICIO="  + exercicio + ")\n" +
							"WHERE ID_DESPESA = " + Util.quotarStr(rs.getString(1)) + " \n" +
					"AND NIVEL = 4 \n" +
					"AND ID_EXERCICIO = " + exercicio;
			c.createStatement().executeUpdate(sql_update);
			c.commit();
			c.close();		
		}		
	}

    private void removerReceitas(DlgProgresso dlg, EddyConnection transacao) throws SQLException {
        // Runs only for one fixed mesAno value. It marks each listed revenue code of the target
        // exercise as inactive, with a fixed description, instead of deleting it.
        if (mesAno.equals("042020")) {
            List receitasExcluidasv12 = new ArrayList();
            receitasExcluidasv12.add(11220000);
            receitasExcluidasv12.add(11220100);
            receitasExcluidasv12.add(11220110);
            receitasExcluidasv12.add(11220111);
            receitasExcluidasv12.add(11220112);
            receitasExcluidasv12.add(11220113);
            receitasExcluidasv12.add(11220114);
            receitasExcluidasv12.add(11220115);
            receitasExcluidasv12.add(11220116);
            receitasExcluidasv12.add(11220117);
            receitasExcluidasv12.add(11220118);
            receitasExcluidasv12.add(11220119);
            receitasExcluidasv12.add(17180800);
            receitasExcluidasv12.add(17180810);
            receitasExcluidasv12.add(17180811);
            receitasExcluidasv12.add(17681000);
            receitasExcluidasv12.add(17681010);
            receitasExcluidasv12.add(17681011);
            receitasExcluidasv12.add(17781000);
            receitasExcluidasv12.add(17781010);
            receitasExcluidasv12.add(17781011);
            receitasExcluidasv12.add(24180800);
            receitasExcluidasv12.add(24180810);
            receitasExcluidasv12.add(24180811);
            receitasExcluidasv12.add(24681000);
            receitasExcluidasv12.add(24681010);
            receitasExcluidasv12.add(24681011);
            receitasExcluidasv12.add(71220000);
            receitasExcluidasv12.add(71220100);
            receitasExcluidasv12.add(71220110);
            receitasExcluidasv12.add(71220111);
            receitasExcluidasv12.add(71220112);
            receitasExcluidasv12.add(71220113);
            receitasExcluidasv12.add(71220114);
            receitasExcluidasv12.add(71220115);
            receitasExcluidasv12.add(71220116);
            receitasExcluidasv12.add(71220117);
            receitasExcluidasv12.add(71220118);
            receitasExcluidasv12.add(71220119);
            String sql;
            try {
                for (Object r : receitasExcluidasv12) {
                    // Codes are compared on their first eight characters, and only the first
                    // matching row of each code is updated.
                    sql = "SELECT ID_REGRECEITA \n"
                            + "FROM CONTABIL_RECEITA cr \n"
                            + "WHERE ID_EXERCICIO = " + exercicio + " \n"
                            + "AND substring(ID_RECEITA FROM 1 FOR 8) = '" + r.toString() + "' ";

                    ResultSet rs = acesso.getQuery(sql);

                    if (rs.next()) {
                        String sql_update = "UPDATE CONTABIL_RECEITA \n"
                                + "SET ATIVO = 'N' , \n"
                                + "DISCRIMINACAO = 'RECEITA EXCLUIDA A PARTIR DO ANEXO II - 2020 - v12'\n"
                                + "WHERE ID_REGRECEITA = " + rs.getInt(1);

                        try (Statement ss = transacao.createStatement()) {
                            ss.executeUpdate(sql_update);
                        }
                    }
                    rs.getStatement().close();
                }
                transacao.commit();
            } catch (SQLException ex) {
                // Any SQLException rolls back every update made in the loop.
                transacao.rollback();
            }
        }
    }

    /**
     * Renames one fixed expense code and sets its description in the target exercise.
     */
    private void altearNomesDespesas() {
        String idDespesa = "'31909601'";
        String nome = "'PESSOAL REQUISITADO DE OUTROS ÓRGÃOS DA MESMA ADMINISTRAÇÃO'";
        String discriminacao = "'Registra o valor das despesas com pessoal requisitado de outros órgãos da mesma administração.'";
        // The text after -- is an SQL line comment, so the level filter does not apply and every
        // row whose first eight characters match is updated.
        String sqlConsulta = "SELECT ID_REGDESPESA FROM CONTABIL_DESPESA D "
                + "WHERE SUBSTRING(D.ID_DESPESA from 1 for 8) = " + idDespesa + " AND D.ID_EXERCICIO = " + exercicio + "-- AND D.NIVEL = 4";
        ResultSet rs = acesso.getQuery(sqlConsulta);

        try {
            // The updates run on a connection from acesso and are committed together after the
            // loop. An SQLException is only printed.
            EddyConnection c = acesso.getEddyConexao();
            while (rs.next()) {
                int idRegdespesa = rs.getInt("ID_REGDESPESA");

                String sqlUpdate = "UPDATE CONTABIL_DESPESA SET NOME = " + nome + " ,DISCRIMINACAO = " + discriminacao + " WHERE ID_REGDESPESA = " + idRegdespesa;

                c.createStatement().executeUpdate(sqlUpdate);
            }
            c.commit();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Removes the codes listed by DespesasExcluidas2020 from the target exercise with three direct
     * statements. First this organ's fichas drop their link to those rows, then the rows drop
     * their own parent link, and then they are deleted for every organ.
     */
    private void apagarDespesasExcluidas(int exercicio, String orgao) {
        DespesasExcluidas2020 excluidas = new DespesasExcluidas2020();
        // getDespesasExcluidas is placed inside IN (...), so it must return a ready, quoted,
        // comma-separated list.
        String sqlConsulta = "(SELECT ID_FICHA FROM CONTABIL_FICHA_DESPESA D\n"
                + "INNER JOIN CONTABIL_DESPESA DE ON DE.ID_REGDESPESA = D.ID_REGDESPESA AND DE.ID_EXERCICIO = D.ID_EXERCICIO\n"
                + "WHERE D.ID_EXERCICIO = " + exercicio + " AND D.ID_ORGAO = " + Util.quotarStr(orgao) + "\n"
                + "AND SUBSTRING(DE.ID_DESPESA FROM 1 FOR 8) IN (" + excluidas.getDespesasExcluidas() + "))";
        String sqlUpdate = "UPDATE CONTABIL_FICHA_DESPESA SET ID_REGDESPESA = null WHERE ID_FICHA IN " + sqlConsulta + " AND ID_EXERCICIO = " + exercicio;
        acesso.executarSQLDireto(sqlUpdate);

        sqlUpdate = "update contabil_despesa  d\n"
                + "set d.id_parente = null\n"
                + "where d.id_exercicio = " + exercicio + "\n"
                + "and substring(d.id_despesa from 1 for 8) in (" + excluidas.getDespesasExcluidas() + ");";
        acesso.executarSQLDireto(sqlUpdate);

        sqlUpdate = "delete from contabil_despesa where substring(id_despesa from 1 for 8) in (" + excluidas.getDespesasExcluidas() + ") and id_exercicio = " + exercicio + ";";
        acesso.executarSQLDireto(sqlUpdate);
    }

    /**
     * Lists only exercises before the target, newest first, as text items.
     */
    private void preencherExercicios() throws SQLException {
        String sql = "select ID_EXERCICIO from EXERCICIO where id_exercicio < " + exercicio + " order by 1 desc";

        ResultSet rs = transacao.createStatement().executeQuery(sql);

        while (rs.next()) {
            txtExercicio.addItem(rs.getString(1));
        }

        rs.getStatement().close();
        // Clears the selection, so the user must choose a source exercise before importar will
        // run.
        txtExercicio.setSelectedIndex(-1);

    }

    /**
     * Copies the legislation rows of the given exercise and organ into the target exercise, giving
     * each copy a new ID_LEGISLACAO.
     */
    private void importarLegislacao(int id_exercicio, String id_orgao) throws SQLException {
        String sql = "select ID_LEGISLACAO, ID_EXERCICIO, ID_ORGAO, DESCRICAO, LEGISLACAO \n"
                + "from ORCAMENTO_LEGISLACAO \n"
                + "where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;

        ResultSet qry = transacao.createStatement().executeQuery(sql);

        while (qry.next()) {
            ArrayList dados = new ArrayList(3);
            String[] val_campo;

            // The key is the table-wide maximum plus one, read again for every row on transacao,
            // so each insert counts toward the next key.
            sql = "select max(ID_LEGISLACAO) + 1 from ORCAMENTO_LEGISLACAO";

            ResultSet qry_ = transacao.createStatement().executeQuery(sql);

            qry_.next();
            val_campo = new String[]{"ID_LEGISLACAO", Util.parseSqlStr(qry_.getInt(1))};
            dados.add(val_campo);
            qry_.getStatement().close();

            val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(exercicio)};
            dados.add(val_campo);

            val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(id_orgao)};
            dados.add(val_campo);

            val_campo = new String[]{"DESCRICAO", Util.parseSqlStr(qry.getString("DESCRICAO"))};
            dados.add(val_campo);

            val_campo = new String[]{"LEGISLACAO", Util.parseSqlStr(qry.getString("LEGISLACAO"))};
            dados.add(val_campo);

            sql = Util.montarInsert(dados, "ORCAMENTO_LEGISLACAO");

            Statement s = transacao.createStatement();
            s.executeUpdate(sql);
            s.close();
        }
        qry.getStatement().close();
    }

    /**
     * Copies the whole expense tree of the previous exercise into the target exercise. The root
     * row with code '0' is copied first without a parent, then each level-0 row starts a recursive
     * copy of its subtree through inserirDespesa. Plan, counterpart and advance accounts are
     * translated to the target exercise by getPlanoContaAtual.
     */
    public void importarDespesa(EddyConnection c, int exercicio, String id_orgao) throws SQLException {
        int ano_anterior = exercicio - 1;
        String sql = "select coalesce(count(ID_REGDESPESA), 0) from CONTABIL_DESPESA where ID_EXERCICIO = " + exercicio;

        ResultSet rs = c.createStatement().executeQuery(sql);

        rs.next();
        int contador = rs.getInt(1);

        // If the target exercise already has any expense row, nothing is copied.
        if (contador > 0) {
            return;
        }

        // IDENTITY_INSERT is switched on so the keys from gerarId can be written explicitly. It is
        // switched off after the level-0 loop.
        c.createEddyStatement().execute("SET IDENTITY_INSERT CONTABIL_DESPESA ON", false);
        rs.getStatement().close();

        String sql_insert = "insert into CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_PARENTE, "
                + "NOME, NIVEL, DISCRIMINACAO, ATIVO, ID_REGPLANO, ID_EXERCICIO, ID_CONTRAPARTIDA, ID_VPDADIANTA, "
                + "ID_PARENTE_2, MATERIAL) "
                + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        sql = "select * from CONTABIL_DESPESA where ID_DESPESA = '0' and ID_EXERCICIO = " + ano_anterior;
        rs = c.createStatement().executeQuery(sql);
        if (rs.next()) {
            PreparedStatement ps = c.prepareStatement(sql_insert);

            // The new key is the table's current identity value plus one.
            int novo_reg = gerarId(c, "ID_REGDESPESA", "CONTABIL_DESPESA");

            ps.setInt(1, novo_reg);
            ps.setString(2, rs.getString("ID_DESPESA"));
            ps.setObject(3, null); // ID_PARENTE
            ps.setString(4, rs.getString("NOME"));
            ps.setString(5, rs.getString("NIVEL"));
            ps.setString(6, rs.getString("DISCRIMINACAO"));
            ps.setString(7, rs.getString("ATIVO"));

            if (rs.getInt("ID_REGPLANO") > 0) {
                ps.setInt(8, getPlanoContaAtual(c, rs.getInt("ID_REGPLANO")));
            } else {
                ps.setObject(8, null);
            }

            ps.setInt(9, exercicio);

            if (rs.getInt("ID_CONTRAPARTIDA") > 0) {
                ps.setInt(10, getPlanoContaAtual(c, rs.getInt("ID_CONTRAPARTIDA")));
            } else {
                ps.setObject(10, null);
            }

            if (rs.getInt("ID_VPDADIANTA") > 0) {
                ps.setInt(11, getPlanoContaAtual(c, rs.getInt("ID_VPDADIANTA")));
            } else {
                ps.setObject(11, null);
            }

            // ID_PARENTE_2 is copied with its old key; atualizarSubelemento later points it at the
            // matching row of the target exercise.
            ps.setInt(12, rs.getInt("ID_PARENTE_2"));
            ps.setString(13, rs.getString("MATERIAL"));

            ps.executeUpdate();
            ps.close();
        }
        rs.getStatement().close();
        rs = c.createStatement().executeQuery(sql);
        rs.getStatement().close();

        // Level-0 rows in code order, each the root of one recursive copy.
        sql = "select * from CONTABIL_DESPESA where NIVEL = 0 and ID_EXERCICIO = " + ano_anterior + " order by ID_DESPESA";
        rs = c.createStatement().executeQuery(sql);

        while (rs.next()) {
            // Level-0 rows are copied with parent 0, not under the new root row.
            inserirDespesa(c, exercicio, 0, rs.getInt("ID_REGDESPESA"));
        }
        c.createEddyStatement().execute("SET IDENTITY_INSERT CONTABIL_DESPESA OFF", false);
        rs.getStatement().close();
        c.commit();
    }

    /**
     * Copies one row of the previous exercise, given by its old key, under the given new parent,
     * then copies its children depth-first with the new key as their parent. A row whose first
     * eight characters are listed by DespesasExcluidas2020 is not copied. None of its descendants
     * are copied either, because the recursion stops when no row was inserted.
     */
    private void inserirDespesa(EddyConnection c, int exercicio, Integer id_parente,
            int parente_anterior) throws SQLException {
        String sql_insert = "insert into CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_PARENTE, "
                + "NOME, NIVEL, DISCRIMINACAO, ATIVO, ID_REGPLANO, ID_EXERCICIO, ID_CONTRAPARTIDA, ID_VPDADIANTA, "
                + "ID_PARENTE_2, MATERIAL) "
                + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        DespesasExcluidas2020 excluidas = new DespesasExcluidas2020();

        String sql = "select * from CONTABIL_DESPESA where ID_REGDESPESA = " + parente_anterior + " AND SUBSTRING(ID_DESPESA FROM 1 FOR 8) NOT IN (" + excluidas.getDespesasExcluidas() + ")";
        ResultSet rs = c.createStatement().executeQuery(sql);

        Integer novo_reg = null;

        if (rs.next()) {
            PreparedStatement ps = c.prepareStatement(sql_insert);

            novo_reg = gerarId(c, "ID_REGDESPESA", "CONTABIL_DESPESA");

            ps.setInt(1, novo_reg);
            ps.setString(2, rs.getString("ID_DESPESA"));

            // A null parent writes SQL NULL; the callers in this class always pass a number.
            if (id_parente == null) {
                ps.setObject(3, null);
            } else {
                ps.setInt(3, id_parente);
            }

            ps.setString(4, rs.getString("NOME"));
            ps.setString(5, rs.getString("NIVEL"));
            ps.setString(6, rs.getString("DISCRIMINACAO"));
            ps.setString(7, rs.getString("ATIVO"));

            if (rs.getInt("ID_REGPLANO") > 0) {
                ps.setInt(8, getPlanoContaAtual(c, rs.getInt("ID_REGPLANO")));
            } else {
                ps.setObject(8, null);
            }

            ps.setInt(9, exercicio);

            if (rs.getInt("ID_CONTRAPARTIDA") > 0) {
                ps.setInt(10, getPlanoContaAtual(c, rs.getInt("ID_CONTRAPARTIDA")));
            } else {
                ps.setObject(10, null);
            }

            if (rs.getInt("ID_VPDADIANTA") > 0) {
                ps.setInt(11, getPlanoContaAtual(c, rs.getInt("ID_VPDADIANTA")));
            } else {
                ps.setObject(11, null);
            }

            ps.setInt(12, rs.getInt("ID_PARENTE_2"));
            ps.setString(13, rs.getString("MATERIAL"));

            ps.executeUpdate();
            ps.close();
        }
        rs.getStatement().close();

        if (novo_reg == null) {
            return;
        }

        // Children are found through the old key, so the source tree's structure is rebuilt one
        // level at a time.
        sql = "select * from CONTABIL_DESPESA where ID_PARENTE = " + parente_anterior;
        rs = c.createStatement().executeQuery(sql);

        while (rs.next()) {
            if (rs.getString("ID_DESPESA").startsWith("339032")) {
                System.out.println("xxx");
            }
            inserirDespesa(c, exercicio, novo_reg, rs.getInt("ID_REGDESPESA"));
        }

        rs.getStatement().close();
    }

    /**
     * Re-points ID_PARENTE_2 for rows of the target exercise. For each row whose ID_PARENTE_2
     * refers to a level-5 row, possibly one from the previous exercise, it takes that row's code
     * and looks for a target-exercise level-5 row whose code starts with it. Rows without a match
     * keep their old value, and one commit at the end saves the batch.
     */
    private void atualizarSubelemento(EddyConnection c, int exercicio) throws SQLException {
        String id_plano_anterior = "";

        String sql = "select r1.ID_DESPESA, r.ID_REGDESPESA \n"
                + "from CONTABIL_DESPESA r\n"
                + "inner join CONTABIL_DESPESA r1 on r1.ID_REGDESPESA = r.ID_PARENTE_2\n"
                + "where r1.NIVEL = 5 and r.ID_EXERCICIO = " + exercicio;

        ResultSet rs = c.createStatement().executeQuery(sql);

        while (rs.next()) {
            sql = "select ID_REGDESPESA from CONTABIL_DESPESA where nivel = 5 and ID_EXERCICIO = " + exercicio + " and ID_DESPESA like " + Util.quotarStr(rs.getString(1) + "%");
            ResultSet rs1 = c.createStatement().executeQuery(sql);

            if (rs1.next()) {
                // Only the first match returned is used.
                String sql_update = "UPDATE CONTABIL_DESPESA SET ID_PARENTE_2 = " + rs1.getString(1) + "\n"
                        + "where ID_REGDESPESA = " + rs.getString(2);

                Statement stmt = c.createStatement();
                stmt.executeUpdate(sql_update);
                stmt.close();
            }

            rs1.getStatement().close();

        }
        rs.getStatement().close();
        c.commit();
    }

    /**
     * Copies the previous exercise's revenue tree into the target exercise, unless the target
     * already has any revenue row. The walk mirrors importarDespesa. The insert leaves
     * ID_REGRECEITA out, so the table itself assigns the keys.
     */
    public void importarReceita(EddyConnection c, int exercicio, String id_orgao, boolean atualizacao) throws SQLException {
        int ano_anterior = exercicio - 1;
        String sql = "select coalesce(count(ID_REGRECEITA), 0) from CONTABIL_RECEITA where ID_EXERCICIO = " + exercicio;

        ResultSet rs = c.createStatement().executeQuery(sql);

        rs.next();
        int contador = rs.getInt(1);

        if (contador > 0) {
            return;
        }

        rs.getStatement().close();

        String sql_insert = "insert into CONTABIL_RECEITA ("
                + " ID_RECEITA, ID_PARENTE, NOME, NIVEL, "
                + "DISCRIMINACAO, ATIVO, ID_REGPLANO, COMPETENCIA, ID_EXERCICIO) "
                + "values (?, ?, ?, ?, ?, ?, ?, ?, ?)";

        sql = "select * from CONTABIL_RECEITA where ID_RECEITA = '0' and ID_EXERCICIO = " + ano_anterior;
        rs = c.createStatement().executeQuery(sql);
        if (rs.next()) {
            PreparedStatement ps = c.prepareStatement(sql_insert);

            ps.setString(1, rs.getString("ID_RECEITA"));
            ps.setObject(2, null); // ID_PARENTE
            ps.setString(3, rs.getString("NOME"));
            ps.setString(4, rs.getString("NIVEL"));
            ps.setString(5, rs.getString("DISCRIMINACAO"));
            ps.setString(6, rs.getString("ATIVO"));

            if (rs.getInt("ID_REGPLANO") > 0) {
                ps.setInt(7, getPlanoContaAtual(c, rs.getInt("ID_REGPLANO")));
            } else {
                ps.setObject(7, null);
            }

            // The root row's COMPETENCIA gets the target exercise, while every row copied by
            // inserirReceita gets '1'.
            ps.setInt(8, exercicio);
            ps.setInt(9, exercicio);

            ps.executeUpdate();
            ps.close();
        }
        rs.getStatement().close();
        rs = c.createStatement().executeQuery(sql);
        rs.getStatement().close();

        sql = "select * from CONTABIL_RECEITA where NIVEL = 0 and ID_EXERCICIO = " + ano_anterior + " order by ID_RECEITA";
        rs = c.createStatement().executeQuery(sql);

        while (rs.next()) {
            // Level-0 rows are copied with parent 0 and recurse through inserirReceita.
            inserirReceita(c, exercicio, 0, rs.getInt("ID_REGRECEITA"));
        }
        rs.getStatement().close();
        c.commit();
    }

    /**
     * Copies the ODS records on the shared transaction; any failure is only printed. The private
     * overload commits and then closes the connection it receives, which here is transacao itself.
     */
    public void importarCadastroODS() {
        try {
            importarCadastroODS(transacao, exercicio, orgao);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies every PPA_ODS row of the previous exercise into the target exercise with a new
     * generated id. It then copies each of that row's PPA_META_ODS goals under the new id.
     */
    private void importarCadastroODS(EddyConnection c, int exercicio, String id_orgao) throws SQLException {

        String sqlODS = "SELECT * FROM PPA_ODS WHERE ID_EXERCICIO = " + (exercicio - 1);
        String sqlInsertODS = "INSERT INTO PPA_ODS "
                + "(ID, COD_ODS, DESCRICAO, ID_EXERCICIO) VALUES (?, ?, ?, ?)";

        ResultSet rs = c.createStatement().executeQuery(sqlODS);

        while (rs.next()) {
            PreparedStatement psODS = c.prepareStatement(sqlInsertODS);

            String sqlInsertMetaODS = "INSERT INTO PPA_META_ODS "
                    + "(ID, COD_META_ODS, DESCRICAO, ID_ODS) VALUES (?, ?, ?, ?);";

            // Every id is drawn from its generator through a separate new transaction from acesso.
            int idODS = Acesso.generatorFirebird(acesso.novaTransacao(), "GEN_PPA_ODS");
            int codODS = rs.getInt("COD_ODS");
            String descricao = rs.getString("DESCRICAO");

            psODS.setInt(1, idODS);
            psODS.setInt(2, codODS);
            psODS.setString(3, descricao);
            psODS.setInt(4, exercicio);
            psODS.executeUpdate();
            psODS.close();

            String sqlMetaODS = "SELECT * FROM PPA_META_ODS WHERE ID_ODS = " + rs.getInt("ID");

            ResultSet rsMetaOds = c.createStatement().executeQuery(sqlMetaODS);

            while (rsMetaOds.next()) {
                PreparedStatement psMetaODS = c.prepareStatement(sqlInsertMetaODS);
                int idMetaODS = Acesso.generatorFirebird(acesso.novaTransacao(), "GEN_PPA_META_ODS");

                psMetaODS.setInt(1, idMetaODS);
                psMetaODS.setInt(2, rsMetaOds.getInt("COD_META_ODS"));
                psMetaODS.setString(3, rsMetaOds.getString("DESCRICAO"));
                psMetaODS.setInt(4, idODS);
                psMetaODS.executeUpdate();
                psMetaODS.close();
            }

        }
        c.commit();
        c.close();
    }

    /**
     * Runs the revenue update only when the target exercise is 2020 or later and atualizacao is
     * true; otherwise it does nothing.
     */
    public void importarReceitas (DlgProgresso dlg, boolean atualizacao) throws Exception{
        
        if(this.exercicio >= 2020 && atualizacao){
            // The dialog passed in is replaced with a new progress dialog owned by this window.
            dlg = new DlgProgresso(this);
            dlg.setTitle("Atualização");
            if(exercicio == 2020){
                dlg.getLabel().setText("Atualizando receitas de " + this.exercicio + " Mês/Ano: "+ this.mesAno + " Anexo II - V12 ...");
            }else{
                dlg.getLabel().setText("Atualizando receitas de " + this.exercicio + " Anexo II Auxiliares - V0 ...");
            }

            dlg.setVisible(true);
            dlg.update(dlg.getGraphics());
            
            dlg.setMaxProgress(5);

            atualizarReceitasAnexoII(this.exercicio, dlg, this.mesAno);
            
            dlg.setVisible(false);
        }
    }

    /**
     * Revenue counterpart of inserirDespesa, without any exclusion list: copies one row under the
     * new parent, then recurses into its children in code order.
     */
    private void inserirReceita(EddyConnection c, int exercicio, Integer id_parente, int parente_anterior) throws SQLException {
        String sql_insert = "insert into CONTABIL_RECEITA (ID_RECEITA, ID_PARENTE, NOME, NIVEL, DISCRIMINACAO, ATIVO, ID_REGPLANO, COMPETENCIA, ID_EXERCICIO) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        String sql = "select * from CONTABIL_RECEITA where ID_REGRECEITA = " + parente_anterior;
        ResultSet rs = c.createStatement().executeQuery(sql);
        Integer novo_reg = null;
        

        if (rs.next()) {
            PreparedStatement ps = c.prepareStatement(sql_insert);
            // The insert leaves ID_REGRECEITA to the table. The key passed to the children as
            // their parent is the current identity plus one, read before the insert runs.
            novo_reg = gerarId(c, "ID_REGRECEITA", "CONTABIL_RECEITA");
            ps.setString(1, rs.getString("ID_RECEITA"));
            if (id_parente == null) {
                ps.setObject(2, null);
            } else {
                ps.setInt(2, id_parente);
            }
            ps.setString(3, rs.getString("NOME"));
            ps.setString(4, rs.getString("NIVEL"));
            ps.setString(5, rs.getString("DISCRIMINACAO"));
            ps.setString(6, rs.getString("ATIVO"));

            /*
             * busca o novo id do plano se houver
             */
            if (rs.getInt("ID_REGPLANO") > 0) {
                ps.setInt(7, this.getPlanoContaAtual(c, rs.getInt("ID_REGPLANO")));
            } else {
                ps.setObject(7, null);
            }

            ps.setString(8, "1");
            ps.setInt(9, exercicio);
            ps.executeUpdate();
            ps.close();
        }
        rs.getStatement().close();

        if (novo_reg == null) {
            return;
        }

        sql = "select * from CONTABIL_RECEITA where ID_PARENTE = " + parente_anterior + " ORDER BY ID_RECEITA";
        rs = c.createStatement().executeQuery(sql);
        while (rs.next()) {
            this.inserirReceita(c, exercicio, novo_reg, rs.getInt("ID_REGRECEITA"));
        }
        rs.getStatement().close();
    }

    /**
     * Returns the key the next identity insert is expected to take. campo does not enter the
     * query.
     */
    private int gerarId(EddyConnection c, String campo, String tabela) throws SQLException {
        // IDENT_CURRENT gives the last identity value generated for the named table; the method
        // adds one.
        String sql = "SELECT IDENT_CURRENT ('" + tabela + "') AS Current_Identity";
        ResultSet rs = c.createStatement().executeQuery(sql);
        rs.next();
        return rs.getInt(1) + 1;
    }

    /**
     * Translates a plan account key to the target exercise. It reads the account's ID_PLANO, then
     * returns the first level-6 account of the target exercise whose code starts with that value,
     * or 0 when there is none.
     */
    private int getPlanoContaAtual(EddyConnection c, int id) throws SQLException {
        String id_plano_anterior = "", sql;
        int id_plano_atual = 0;
        ResultSet rs;
        
        sql = "select ID_PLANO from CONTABIL_PLANO_CONTA where ID_REGPLANO = " + id;
        rs = c.createStatement().executeQuery(sql);
        if (rs.next()) {
            id_plano_anterior = rs.getString(1);
        }
        rs.getStatement().close();
        
        sql = "select ID_REGPLANO from CONTABIL_PLANO_CONTA where nivel = 6 and ID_EXERCICIO = " + exercicio + " and ID_PLANO like " + Util.quotarStr(id_plano_anterior + "%");
        rs = c.createStatement().executeQuery(sql);
        if (rs.next()) {
            id_plano_atual = rs.getInt(1);
        }
        
        return id_plano_atual;
    }

    /**
     * Closes the shared transaction when the dialog is finalized, covering windows closed without
     * going through fechar.
     */
    @Override
    protected void finalize() throws Throwable{
        transacao.close();
        super.finalize();
    }

    /**
     * For exercise 2020 it detaches this organ's fichas from the listed revenue codes, clears
     * those rows' parent links and deletes them, printing any failure. receitasAnteriores is
     * placed inside IN (...), so it must already be a quoted, comma-separated list.
     */
    private void alteracaoReceitas(boolean executarAlteracao, EddyConnection transacao, String receitasAnteriores, DlgProgresso dlg){
        if(executarAlteracao){
                if(exercicio == 2020){      
                    String sqlUpdateFichas = "UPDATE CONTABIL_FICHA_RECEITA SET ID_REGRECEITA = NULL WHERE ID_FICHA IN (SELECT fh.ID_FICHA FROM contabil_receita r \n" +
                        "INNER JOIN CONTABIL_FICHA_RECEITA fh ON fh.ID_REGRECEITA = r.ID_REGRECEITA AND fh.ID_EXERCICIO = r.ID_EXERCICIO\n" +
                        "WHERE r.ID_EXERCICIO = " + exercicio +"AND substring (r.ID_RECEITA FROM 1 FOR 8) IN (" + receitasAnteriores + ")) AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + Util.quotarStr(orgao);
                    try {
                        EddyConnection c = transacao ;
                        c.createStatement().executeUpdate(sqlUpdateFichas);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    
                    
                    String sqlUpdateParente = "UPDATE CONTABIL_RECEITA SET ID_PARENTE = NULL WHERE ID_EXERCICIO = " + exercicio + "\n" 
                        + "AND substring (ID_RECEITA FROM 1 FOR 8) IN (" + receitasAnteriores + ")";
                    try {
                        EddyConnection c = transacao;
                        c.createStatement().executeUpdate(sqlUpdateParente);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    
                    String sqlDeleteReceitas = "DELETE FROM contabil_receita WHERE ID_EXERCICIO = " + exercicio + "\n"
                        + "AND substring (ID_RECEITA FROM 1 FOR 8) IN (" + receitasAnteriores + ")";
                    try {
                        EddyConnection c = acesso.getEddyConexao() ;
                        c.createStatement().executeUpdate(sqlDeleteReceitas);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }                        
                
        // Whenever executarAlteracao is true, the progress dialog is shown, set to its end value
        // and hidden again, whatever the exercise.
        dlg.setMaxProgress(7);
        dlg.setVisible(true);
        dlg.setProgress(6);
        dlg.setProgress(7);
        dlg.setVisible(false);
        }
    }

    /**
     * Inserts one level of new revenue codes under the parent key returned by
     * Funcao.getParenteReceita. Empty entries, codes already present and codes with no parent
     * above level 0 are skipped. Each insert runs on the given connection without a commit, which
     * is left to the caller.
     */
    private void importarNovasReceitas(String[] receitas, String[] nomes, String discriminacoes[], EddyConnection transacao, int nivel, String[] receitaAnterior) {

        String sqlInsert = "INSERT INTO CONTABIL_RECEITA (ID_RECEITA, ID_PARENTE, ID_PORTARIA, NOME, NIVEL, DISCRIMINACAO, ATIVO, ID_EXERCICIO) VALUES (?, ?, ?, ?, ?, ?, ?, ?);";
        // Portaria 387 is the default. For 2021, row 374 is created in CONTABIL_PORTARIA if
        // missing and used instead.
        String portaria = "387";
        if (this.exercicio == 2021) {
            String sqlConsulta = "SELECT COUNT(1) FROM CONTABIL_PORTARIA WHERE ID_PORTARIA = 374";

            if (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sqlConsulta) == 0) {
                acesso.executarUpdate(acesso.getEddyConexao(), "INSERT INTO CONTABIL_PORTARIA (ID_PORTARIA, NOME) VALUES('374', 'Portaria STN');");
            }
            portaria = "374";
        }
        int i = -1;
        for (String s : receitas) {
            i = i + 1; // o nome é o da posição do código, inserido ou não
            if (s == null || s.equals("")) {
                continue;
            }
            
            try {
                if (existeReceitaDespesa(s, transacao, this.exercicio, nivel, false)) {
                    continue;
                }
                

                // Quotes are removed from the code before the parent lookup and the insert.
                String receita = s.replace("'", "");
                String idParente = "";
                try {
                    idParente = Funcao.getParenteReceita(receita, nivel, this.exercicio, transacao);
                    if (idParente == null && nivel > 0) {
                        continue;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;

                }
                // Level-0 codes may have no parent; they are stored with ID_PARENTE 0.
                if (idParente == null || idParente.equals("null")) {
                    idParente = "0";
                }

                String nome = nomes[i];
                // The stored code is zero-filled to 11 characters by strZeroDireita.
                String idReceita = Util.Texto.strZeroDireita(receita, 11);

                // Names longer than 150 characters are cut to fit.
                if (nome.length() > 150) {
                    nome = nome.substring(0, 150);
                }

                PreparedStatement ps = transacao.prepareStatement(sqlInsert);
                ps.setString(1, idReceita);
                ps.setInt(2, Util.extrairInteiro(idParente));
                ps.setString(3, portaria);
                ps.setString(4, nome);
                ps.setInt(5, nivel);
                ps.setString(6, "");
                ps.setString(7, "S");
                ps.setInt(8, this.exercicio);
                ps.execute();
            } catch (Exception e) {
                System.out.println("Receita " + s);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reassigns the classification of this organ's revenue fichas in the given exercise through
     * the de-para map. The map is keyed by the first eight characters of a ficha's current code,
     * and its value is the new eight-character code. Any exception ends the whole loop and is only
     * printed.
     */
    private void atualizarFichasReceitaDePara(Map deParaRec, int exercicio) {
        String sql = "SELECT r.ID_RECEITA, r.ID_REGRECEITA, f.ID_FICHA, f.ID_ORGAO, f.ID_EXERCICIO \n" +
                        "FROM CONTABIL_FICHA_RECEITA f \n" +
                        "INNER JOIN CONTABIL_RECEITA r on r.ID_REGRECEITA = f.ID_REGRECEITA\n" +
                        "WHERE f.ID_ORGAO = " + Util.quotarStr(orgao) + "AND f.ID_EXERCICIO = " + exercicio;
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            while (qry.next()) {
                // A code shorter than eight characters makes substring throw, which ends the loop
                // through the outer catch.
                Object id_receita = deParaRec.get(qry.getString("ID_RECEITA").substring(0, 8));
                if (id_receita == null || id_receita.equals("")) {
                    continue;
                }
                // The new code is tried with both the 000 and 001 suffixes, and the first row
                // returned is used.
                String sql1 = "SELECT r.ID_REGRECEITA \n" +
                                "FROM CONTABIL_RECEITA r \n" +
                                "WHERE (r.ID_RECEITA = " + Util.quotarStr(id_receita.toString() + "000") + " OR r.ID_RECEITA = " + Util.quotarStr(id_receita.toString() + "001") + ")" +
                                "AND r.ID_EXERCICIO = " + exercicio;
                EddyDataSource.Query qry1 = acesso.newQuery(sql1);
                if (qry1.next()) {
                    String update = "UPDATE CONTABIL_FICHA_RECEITA SET ID_REGRECEITA = " + qry1.getString("ID_REGRECEITA")
                            + " WHERE ID_FICHA = " + qry.getString("ID_FICHA")
                            + " AND ID_ORGAO = " + Util.quotarStr(qry.getString("ID_ORGAO"))
                            + " AND ID_EXERCICIO = " + qry.getString("ID_EXERCICIO");
                    // The update runs through acesso.executarSQLDireto rather than on transacao.
                    if (acesso.executarSQLDireto(update)) {
                        System.out.println("Ficha Receita Atualizada - " + id_receita);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Renames the revenue rows at one level whose first eight characters match each listed code.
     * Names are taken by position, so nomes must line up with receitas.
     */
    private void alterarNomesReceitas(String[] receitas, String[] nomes, String[] discriminacoes, EddyConnection transacao, int nivel) {
        int i = -1;
        for (String s : receitas) {
            i = i + 1; // o nome é o da posição do código, achado ou não

            String sql = "SELECT R.ID_REGRECEITA "
                    + "FROM CONTABIL_RECEITA R "
                    + "WHERE SUBSTRING(R.ID_RECEITA FROM 1 FOR 8) = " + Util.quotarStr(s)
                    + " AND R.ID_EXERCICIO = " + this.exercicio
                    + " AND R.NIVEL = " + nivel;

            try {
                ResultSet rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    int idRegreceita = rs.getInt(1);
                    String update = "UPDATE CONTABIL_RECEITA SET NOME = " + Util.quotarStr(nomes[i]) + ", "
                            + "DISCRIMINACAO = '-' WHERE ID_REGRECEITA = " + idRegreceita;
                    
                    // For 2022 only NOME changes and the description is kept; for other exercises
                    // DISCRIMINACAO is also reset to '-'.
                    if(exercicio == 2022){
                        update = "UPDATE CONTABIL_RECEITA SET NOME = " + Util.quotarStr(nomes[i]) + " WHERE ID_REGRECEITA = " + idRegreceita;
                    }
                
                    if (acesso.executarSQLDireto(update)) {
                        System.out.println("Receita Atualizada - " + s);
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Extends revenue leaves of the target exercise down to level 7. A leaf is a row below level 6
     * that no other row names as its parent.
     */
    private void inserirAteUltimoNivel(EddyConnection transacao) {
        String sql = "SELECT * FROM CONTABIL_RECEITA cr \n"
                + "WHERE cr.NIVEL < 6 AND CR.ID_EXERCICIO = \n"+ this.exercicio
                + "AND (SELECT FIRST 1 cr2.ID_REGRECEITA  FROM CONTABIL_RECEITA cr2 WHERE CR2.ID_PARENTE = CR.ID_REGRECEITA) IS NULL";

        try {
            ResultSet rs = transacao.createStatement().executeQuery(sql);
            Statement ss = null;
            while (rs.next()) {
                int nivel = rs.getInt("NIVEL");
                // Only leaves at levels 4 and 5 are extended; shallower leaves are left alone.
                if(nivel <= 3){
                    continue;
                }
                // nivel is raised before each insert, so a level-4 leaf gets rows at levels 5, 6
                // and 7 and a level-5 leaf gets 6 and 7. Each new row goes under the parent that
                // getParenteReceita returns for its level, and an empty parent ends that leaf's
                // chain.
                while (nivel < 7) {
                    nivel = nivel + 1;
                    try {
                        String idParente = Funcao.getParenteReceita(rs.getString("ID_RECEITA"), nivel, this.exercicio, transacao);
                        if (idParente.trim().isEmpty()) {
                            break;
                        }
                    
                        String id_receita = Util.quotarStr(rs.getString("ID_RECEITA"));
                    
                        // At level 7 the code becomes its first eight characters plus 001; the
                        // other levels reuse the leaf's code.
                        if (nivel == 7) {
                            id_receita = Util.quotarStr(rs.getString("ID_RECEITA").substring(0, 8) + "001");
                        }

                        // A null ID_PORTARIA and a zero ID_REGRECEITA14 are concatenated as the
                        // Java text null, which the database reads as SQL NULL. DEDUCAO defaults
                        // to 'N'.
                        sql = "INSERT INTO contabil_receita\n"
                                + "(\n"
                                + "ID_RECEITA\n"
                                + ",ID_PARENTE\n"
                                + ",ID_PORTARIA\n"
                                + ",NOME\n"
                                + ",NIVEL\n"
                                + ",DISCRIMINACAO\n"
                                + ",ATIVO\n"
                                + ",ID_REGPLANO\n"
                                + ",COMPETENCIA\n"
                                + ",ID_EXERCICIO\n"
                                + ",ID_REGRECEITA14\n"
                                + ",DEDUCAO\n"
                                + ",ID_RECEITA_SIOPE\n"
                                + ")\n"
                                + "VALUES( "
                                + id_receita + ", "
                                + idParente + ", "
                                + (rs.getString("ID_PORTARIA") != null ? Util.quotarStr(rs.getString("ID_PORTARIA")) : null) + ", "
                                + Util.quotarStr(rs.getString("NOME")) + ", "
                                + nivel + ", "
                                + Util.quotarStr(rs.getString("DISCRIMINACAO")) + ", 'S', "
                                + rs.getInt("ID_REGPLANO") + ", "
                                + Util.quotarStr(rs.getString("COMPETENCIA")) + ", "
                                + this.exercicio + ", "
                                + (rs.getInt("ID_REGRECEITA14") != 0 ? rs.getInt("ID_REGRECEITA14") : null) + ", "
                                + (rs.getString("DEDUCAO") != null ? Util.quotarStr(rs.getString("DEDUCAO")) : "'N'") + ", "
                                + Util.quotarStr(rs.getString("ID_RECEITA_SIOPE"))
                                + "\n"
                                + ")";
                        ss = transacao.createStatement();
                        ss.executeUpdate(sql);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        System.out.println("Verifique a receita " + Util.quotarStr(rs.getString("nome")) + "  -   idRegreceita: " + rs.getString("id_regreceita"));
                    }
                }
            }
            // One commit after all leaves are processed. Single inserts that fail are printed and
            // skipped.
            transacao.commit();
            rs.getStatement().close();
            if (ss != null) {
                ss.close();
            }

        } catch (SQLException ex) {
            Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Copies the previous exercise's level-7 revenue rows into the target exercise. Keys come from
     * acesso.gerarChave, parents from getParenteReceita and plan accounts from getRegplano. Rows
     * without a code or without a parent are skipped, and nothing is committed here.
     */
    private void ultimoNivelReceita(int exercicioAnterior, EddyConnection transacao, DlgProgresso dlg) throws Exception {
        String sql = "SELECT R.*, P.id_plano\n"
                + "FROM contabil_receita R\n"
                + "LEFT JOIN contabil_plano_conta P on P.id_regplano = R.id_regplano\n"
                + "WHERE R.id_exercicio = " + exercicioAnterior + "\n"
                + "AND R.nivel = 7\n"
                + "ORDER BY R.nivel, R.id_receita ";

        ResultSet rs = transacao.createStatement().executeQuery(sql);

        int progresso = 0;
        dlg.setProgress(progresso);
        while (rs.next()) {

            String ativo = rs.getString("ATIVO");
            if (ativo != null && ativo.trim().isEmpty()) {
                ativo = Util.quotarStr(ativo);
            } else {
                ativo = "'S'";
            }
            progresso = progresso + 1;
            dlg.setProgress(progresso);
            int nivel = rs.getInt("NIVEL");
            int idReg = acesso.gerarChave("CONTABIL_RECEITA", "ID_REGRECEITA", "");
            if (rs.getString("ID_RECEITA") == null || rs.getString("ID_RECEITA").trim().isEmpty()) {

                System.out.println("Verifique a receita " + Util.quotarStr(rs.getString("nome")) + "  -   idRegreceita: " + rs.getString("id_regreceita"));

                continue;
            }

            String idParente = null;
            String receita = rs.getString("ID_RECEITA");
            try {
                // A failed parent lookup prints the revenue's name and key, and the row is
                // skipped.
                idParente = Funcao.getParenteReceita(receita, nivel, this.exercicio, transacao);
            } catch (Exception ex) {
                System.out.println("Verifique a receita " + Util.quotarStr(rs.getString("nome")) + "  -   idRegreceita: " + rs.getString("id_regreceita"));
                continue;
            }

            if (idParente == null || idParente.equals("")) {
                continue;
            }
            // A plan account of 0 is written as SQL NULL.
            int regplano = this.getRegplano(rs.getString("ID_PLANO"), transacao);
            sql = "INSERT INTO contabil_receita\n"
                    + "(\n"
                    + "ID_REGRECEITA\n"
                    + ",ID_RECEITA\n"
                    + ",ID_PARENTE\n"
                    + ",ID_PORTARIA\n"
                    + ",NOME\n"
                    + ",NIVEL\n"
                    + ",DISCRIMINACAO\n"
                    + ",ATIVO\n"
                    + ",ID_REGPLANO\n"
                    + ",COMPETENCIA\n"
                    + ",ID_EXERCICIO\n"
                    + ",ID_REGRECEITA14\n"
                    + ",ID_RECEITA_SIOPE\n"
                    + ")\n"
                    + "\n"
                    + "VALUES(\n "
                    + idReg + ", "
                    + Util.quotarStr(receita) + ", "
                    + idParente + ", "
                    + (rs.getString("ID_PORTARIA") != null ? Util.quotarStr(rs.getString("ID_PORTARIA")) : null) + ", "
                    + Util.quotarStr(rs.getString("NOME")) + ", "
                    + nivel + ", "
                    + Util.quotarStr(rs.getString("DISCRIMINACAO")) + ", "
                    + ativo + ", "
                    + (regplano != 0 ? regplano : null) + ", "
                    + Util.quotarStr(rs.getString("COMPETENCIA")) + ", "
                    + this.exercicio + ", "
                    + (rs.getInt("ID_REGRECEITA14") != 0 ? rs.getInt("ID_REGRECEITA14") : null) + ", "
                    + Util.quotarStr(rs.getString("ID_RECEITA_SIOPE"))
                    + "\n"
                    + ")";
            Statement ss = transacao.createStatement();
            ss.executeUpdate(sql);
        }
    }

    /**
     * Finds the target-exercise plan account for a plan code. It first asks
     * Funcao.getIdPlanoConta; when that returns 0 or -1, it falls back to the level-6 row with
     * that code, and returns 0 for a null or empty code or when nothing matches.
     */
    private int getRegplano(String idPlano, EddyConnection transacao) throws Exception {
        Integer regplano = Funcao.getIdPlanoConta(acesso, idPlano, exercicio);
        if (regplano == 0 || regplano == -1) {
            if (idPlano == null || idPlano.equals("")) {
                return 0;
            }

            String sql = "select p.id_regplano \n"
                    + "from contabil_plano_conta p \n"
                    + "where p.id_plano = " + Util.quotarStr(idPlano) + "\n"
                    + "and p.id_exercicio = " + this.exercicio + "\n"
                    + "and p.nivel = 6";

            Statement s = transacao.createStatement();
            ResultSet rs = s.executeQuery(sql);

            if (rs.next()) {
                return rs.getInt(1);
            } else {
                return 0;
            }
        }
        return regplano;
    }

    /**
     * Reports whether the target table already has a row at the given level whose code begins with
     * codigo. despRec selects the expense table instead of the revenue table. An SQL error is
     * logged and counts as not found.
     */
    private boolean existeReceitaDespesa(String codigo, EddyConnection transacao, int exercicio, int nivel, boolean despRec) {
        String tabela = "CONTABIL_RECEITA";
        String campo = "ID_RECEITA";

        if (despRec) {
            tabela = "CONTABIL_DESPESA";
            campo = "ID_DESPESA";
        }

        // The prefix length is the trimmed length of codigo, so for 3390 the test is
        // SUBSTRING(ID_DESPESA FROM 1 FOR 4) = '3390'.
        String sqlConsulta = "SELECT COUNT(1) FROM " + tabela + " WHERE ID_EXERCICIO = " + exercicio + " AND NIVEL = " + nivel + " AND "
                + " SUBSTRING (" + campo + " FROM 1 FOR " + codigo.trim().length() + ") = " + Util.quotarStr(codigo);
        try {
            ResultSet qry = transacao.createStatement().executeQuery(sqlConsulta);
            if (qry.next() && qry.getInt(1) > 0) {
                return true;
            }
        } catch (SQLException ex) {
            Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return false;
    }

    /**
     * Doubles single quotes for embedding in a quoted SQL literal. Null stays null.
     */
    private static String sqlTexto(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }

/**
 * Gives every level-5 expense row of the target exercise that has no level-6 child a level-6 child
 * of its own. The child's code is the level-5 code plus 001. All inserts are committed together,
 * and any SQLException shows an error and rolls the batch back.
 */
public void importarDesdobSubElem(DlgProgresso dlg)    {
        // A level-5 row counts as childless when no level-6 row's first eight characters equal its
        // code. A count of zero skips the whole step.
        String sql_cont = 
"SELECT coalesce(count(id_regdespesa),0) as cont\n"
+ "FROM CONTABIL_DESPESA cd \n"
+ "WHERE cd.ID_EXERCICIO = "+exercicio+" \n"
+ "AND cd.NIVEL=5\n"
+ "AND (SELECT COALESCE(COUNT(cds.id_despesa),0) FROM CONTABIL_DESPESA cds \n"
+ "WHERE substring(cds.ID_DESPESA FROM 1 FOR 8)=cd.ID_DESPESA AND cds.ID_EXERCICIO=cd.ID_EXERCICIO AND cds.NIVEL=6) =0";
        try {
          ResultSet qry_cont = transacao.createStatement().executeQuery(sql_cont);
          int cont = 0;
          if(qry_cont.next()) cont = qry_cont.getInt(1);
          qry_cont.getStatement().close();
          if(cont>0)  {
              dlg.getLabel().setText("Importando Desdobramento do sub-elemento...");
              dlg.setVisible(true);
              dlg.setMaxProgress(cont);
              // Portaria 303 is used unless the target's EXERCICIO row names one.
              String id_portaria = "303";
              String sql_port = "SELECT ID_PORTARIA \n"
                            + "FROM EXERCICIO e \n"
                            + "WHERE e.ID_EXERCICIO = " + exercicio;
              ResultSet qry_port = transacao.createStatement().executeQuery(sql_port);
              if(qry_port.next() && qry_port.getString(1) != null)
                  id_portaria = qry_port.getString(1);
              qry_port.getStatement().close();
              String sql = "SELECT id_regdespesa, id_despesa, id_finalidade, id_parente, id_parente_2, \n"
                      + "nome, ativo, discriminacao, id_contrapartida, id_contrapartida_resto, \n"
                      + "ID_DESPESA_SIOPE, id_exercicio,  id_portaria, id_regdespesa14, \n"
                      + "id_regplano, id_vpdadianta, material, nivel \n"
                      + "FROM CONTABIL_DESPESA cd \n"
                      + "WHERE cd.ID_EXERCICIO = "+exercicio+" \n"
                      + "AND cd.NIVEL=5\n"
                      + "AND (SELECT COALESCE(COUNT(cds.id_despesa),0) FROM CONTABIL_DESPESA cds \n"
                      + "WHERE substring(cds.ID_DESPESA FROM 1 FOR 8)=cd.ID_DESPESA AND cds.ID_EXERCICIO=cd.ID_EXERCICIO AND cds.NIVEL=6)=0 \n"
                      + "order by id_despesa";
              ResultSet qry = transacao.createStatement().executeQuery(sql);
              int i = 1;
              while (qry.next()) {
                    dlg.setProgress(i);

                  int novo_reg = gerarId(transacao, "ID_REGDESPESA", "CONTABIL_DESPESA");
                  // The new row's parent is the highest level-4 key sharing the first six
                  // characters; when there is none, 0 is written.
                  String sql_parente =  "select max(cd.id_regdespesa) \n"
                                      + "from contabil_despesa cd \n"
                                      + "where cd.id_exercicio = "+exercicio+" \n"
                                      + "and cd.nivel = 4 \n"
                                      + "and substring(cd.id_despesa FROM 1 FOR 6) = '"+sqlTexto(qry.getString(2).substring(0, 6))+"'";
                  int id_parente = 0;
                  ResultSet qry_parente = transacao.createStatement().executeQuery(sql_parente);
                  if(qry_parente.next())
                      id_parente = qry_parente.getInt(1);
                  qry_parente.getStatement().close();
                  String discriminacao = "CRIACAO AUTOMATICA";
                  String nome = "CRIACAO AUTOMATICA - Nome não encontrado";
                  if(qry.getString(8) != null) {
                      // A description of 479 characters or more is cut so that, with the
                      // 21-character prefix, the result is 500 characters long. Quotes are removed
                      // from the description but doubled in the name.
                      if(qry.getString(8).length()>=479)
                         discriminacao = String.valueOf("CRIACAO AUTOMATICA - " + qry.getString(8).trim()).substring(0, 500).replaceAll("'", "");
                      else
                         discriminacao = "CRIACAO AUTOMATICA - " + qry.getString(8).trim().replaceAll("'", "");
                  }                  
                  if(qry.getString(6) != null)
                      nome = qry.getString(6).trim().replaceAll("'", "''");
                  // The new row is active and not material. Its ID_PARENTE_2 points at the level-5
                  // row, and its plan and counterpart accounts are 0.
                  String sql_insert = "INSERT INTO contabil_despesa \n"
                                    + "  (\n"
                                    + "\tid_despesa\n"
                                    + "\t, id_parente\n"
                                    + "\t, id_portaria\n"
                                    + "\t, nome\n"
                                    + "\t, nivel\n"
                                    + "\t, discriminacao\n"
                                    + "\t, ativo\n"
                                    + "\t, material\n"
                                    + "\t, id_regplano\n"
                                    + "\t, id_parente_2\n"
                                    + "\t, id_contrapartida\n"
                                    + "\t, id_contrapartida_resto\n"
                                    + "\t, id_exercicio\n"
                                    + " , ID_REGDESPESA \n"
                                    + "  )\n"
                                    + "VALUES (\n"
                                    + "'" + sqlTexto(qry.getString(2)) + "001' \n"
                                    + "\t," + id_parente + " \n"
                                    + "\t, '" + sqlTexto(id_portaria) + "' \n"
                                    + "\t, '" + nome + "' \n"
                                    + "\t, 6 \n"
                                    + "\t, '" + discriminacao  + "' \n"
                                    + "\t, 'S' \n"
                                    + "\t, 'N' \n"
                                    + "\t, 0 \n"
                                    + "\t, " + qry.getInt(1) + "\n"
                                    + "\t, 0 \n"
                                    + "\t, 0 \n"
                                    + "\t, " + exercicio + "\n"
                                    + " , " + novo_reg + "\n"
                                    + " )";
                transacao.createStatement().executeUpdate(sql_insert);
                i++; 
                System.out.println(i);
              }
                
              // All inserts are committed together once the loop ends.
              transacao.commit();
              qry.getStatement().close(); 
              dlg.setVisible(false);
          }
        } catch (SQLException ex) {
            Util.mensagemErro("Falha ao criar desdobramento do sub elemento. Erro.: " + ex);
            dlg.setVisible(false);
            try {
                transacao.rollback();
            } catch (SQLException ex1) {
                Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.SEVERE, null, ex1);
            }
        } 
        
}

/**
 * Moves this organ's REO revenue entries of the target exercise to the correct ficha when they
 * belong to a commitment from another exercise. It selects entries whose commitment's retention
 * ficha has a different revenue code (first ten characters) than the entry's own ficha. The whole
 * batch is committed at once or rolled back on SQLException.
 */
public void atualizarFichaReceita(DlgProgresso dlg) throws SQLException
{
    int qtde_atualizado = 0;
    // The count query repeats the main query's conditions, only to size the progress bar.
    String sql_cont = "SELECT COUNT(ID_LANCTO)\n"
                    + "FROM (\n"
                    + "SELECT substring(cr_emp.ID_RECEITA FROM 1 FOR 10) AS receita_empenho, \n"
                    + "substring(cr_clr.ID_RECEITA FROM 1 FOR 10) AS receita_lancto,\n"
                    + "clr.ID_LANCTO, clr.TIPO, clr.ID_FICHA, clr.ID_EXERCICIO AS exercicio_lancto, \n"
                    + "ce.ID_EXERCICIO AS exercicio_emp\n"
                    + "FROM CONTABIL_LANCTO_RECEITA clr \n"
                    + "INNER JOIN CONTABIL_EMPENHO ce ON ce.ID_REGEMPENHO=clr.ID_REGEMPENHO\n"
                    + "INNER JOIN CONTABIL_RETENCAO ret ON ret.ID_REGEMPENHO=ce.ID_REGEMPENHO\n"
                    + "INNER JOIN CONTABIL_FICHA_RECEITA frec_emp ON frec_emp.ID_EXERCICIO=ce.ID_EXERCICIO  \n"      
                    + "  AND frec_emp.ID_ORGAO=clr.ID_ORGAO AND frec_emp.ID_FICHA=ret.ID_EXTRA  \n"
                    + "INNER JOIN CONTABIL_FICHA_RECEITA frec_clr ON frec_clr.ID_EXERCICIO=clr.ID_EXERCICIO \n"
                    + "  AND frec_clr.ID_ORGAO=clr.ID_ORGAO AND frec_clr.ID_FICHA=clr.ID_FICHA\n"
                    + "  INNER JOIN CONTABIL_RECEITA cr_emp ON cr_emp.ID_REGRECEITA=frec_emp.ID_REGRECEITA\n"
                    + "INNER JOIN CONTABIL_RECEITA cr_clr ON cr_clr.ID_REGRECEITA=frec_clr.ID_REGRECEITA\n"
                    + "WHERE clr.ID_EXERCICIO = "+exercicio+" \n"
                    + "AND clr.ID_ORGAO='"+sqlTexto(orgao)+"'\n"
                    + "AND TIPO = 'REO'\n"
                    + "AND (ce.ID_EXERCICIO<>clr.ID_EXERCICIO))\n"
                    + "WHERE receita_empenho <> receita_lancto  ";
    try {
        ResultSet qry_cont = transacao.createStatement().executeQuery(sql_cont);
        int cont = 0;
        if(qry_cont.next()) cont = qry_cont.getInt(1);
        qry_cont.getStatement().close();
        dlg.setMaxProgress(cont);
        String sql = "SELECT receita_empenho, receita_lancto, ID_LANCTO, TIPO, ID_FICHA,\n"
                   + "exercicio_lancto, exercicio_emp \n"
                   + "FROM (\n"
                   + "SELECT substring(cr_emp.ID_RECEITA FROM 1 FOR 10) AS receita_empenho, \n"
                   + "substring(cr_clr.ID_RECEITA FROM 1 FOR 10) AS receita_lancto,\n"
                   + "clr.ID_LANCTO, clr.TIPO, clr.ID_FICHA, clr.ID_EXERCICIO AS exercicio_lancto, \n"
                   + "ce.ID_EXERCICIO AS exercicio_emp\n"
                   + "FROM CONTABIL_LANCTO_RECEITA clr \n"
                   + "INNER JOIN CONTABIL_EMPENHO ce ON ce.ID_REGEMPENHO=clr.ID_REGEMPENHO\n"
                   + "INNER JOIN CONTABIL_RETENCAO ret ON ret.ID_REGEMPENHO=ce.ID_REGEMPENHO\n" 
                   + "INNER JOIN CONTABIL_FICHA_RECEITA frec_emp ON frec_emp.ID_EXERCICIO=ce.ID_EXERCICIO  \n"      
                   + "  AND frec_emp.ID_ORGAO=clr.ID_ORGAO AND frec_emp.ID_FICHA=ret.ID_EXTRA  \n"  
                   + "INNER JOIN CONTABIL_FICHA_RECEITA frec_clr ON frec_clr.ID_EXERCICIO=clr.ID_EXERCICIO \n"
                   + "  AND frec_clr.ID_ORGAO=clr.ID_ORGAO AND frec_clr.ID_FICHA=clr.ID_FICHA\n"
                   + "  INNER JOIN CONTABIL_RECEITA cr_emp ON cr_emp.ID_REGRECEITA=frec_emp.ID_REGRECEITA\n"
                   + "INNER JOIN CONTABIL_RECEITA cr_clr ON cr_clr.ID_REGRECEITA=frec_clr.ID_REGRECEITA\n"
                   + "WHERE clr.ID_EXERCICIO = "+exercicio+" \n"
                   + "AND clr.ID_ORGAO='"+sqlTexto(orgao)+"'\n"
                   + "AND TIPO = 'REO'\n"
                   + "AND (ce.ID_EXERCICIO<>clr.ID_EXERCICIO))\n"
                   + "WHERE receita_empenho <> receita_lancto \n"
                   + "ORDER BY id_lancto";     
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        int i = 0;
        int anoBusca = 0;
        dlg.setTitle("Atualizando fichas em receitas orçamentárias...");
        dlg.setVisible(true);
        while(qry.next())
        {
            
            i++;
            dlg.setProgress(i);
            // Commitments from 2017 or earlier are mapped through the 2018 de-para; later ones
            // through the de-para of the entry's exercise.
            if (qry.getInt(7) <= 2017) {
                anoBusca = 2018;
            }
            else {
                anoBusca = qry.getInt(6);
            }

            String sql_dePara = "SELECT substring(cr_atual.ID_RECEITA FROM 1 FOR 10) AS ide_receita\n"
                      + "FROM contabil_receita_anterior cra \n"
                      + "INNER JOIN contabil_receita cr_atual ON cr_atual.ID_REGRECEITA=cra.ID_REGRECEITA\n"
                      + "WHERE substring(cra.ID_RECEITA FROM 1 FOR 10) = '"+sqlTexto(qry.getString(1))+"'\n"
                      + "AND cra.ID_EXERCICIO = "+anoBusca;
            ResultSet qry_dePara = transacao.createStatement().executeQuery(sql_dePara);
            String receitaBusca = "";
            int subst = 0;
            if(qry_dePara.next()) {
                if(qry.getInt(7) <= 2017) {
                    // For a commitment from 2017 or earlier, the mapped ten-character code gets
                    // the last character of the old code appended, and 11 characters are compared.
                    // Code 1234567890 mapped to 9876543210 searches for 98765432100.
                    receitaBusca = qry_dePara.getString(1) + qry.getString(1).substring(qry.getString(1).length() - 1);
                    subst = 11;
                }
                else {
                    receitaBusca = qry_dePara.getString(1);
                    subst = 10;
                }
            }
            // With no mapping, the commitment's own ten-character code is searched.
            if((receitaBusca).equals(""))
                {
                receitaBusca = qry.getString(1);
                subst = 10;
                }

            // Finds a ficha of this organ in the entry's exercise whose revenue code matches on
            // the chosen prefix length; the first ficha returned is used.
            String sql_ficha =   "SELECT DISTINCT cfr.ID_EXERCICIO, cfr.ID_ORGAO, cfr.ID_FICHA\n"
                               + "FROM CONTABIL_FICHA_RECEITA cfr \n"
                               + "INNER JOIN CONTABIL_RECEITA cr ON cr.ID_REGRECEITA=cfr.ID_REGRECEITA\n"
                               + "WHERE cfr.ID_EXERCICIO="+qry.getInt(6)+" \n"
                               + "AND cfr.ID_ORGAO='"+sqlTexto(orgao)+"' \n"
                               + "AND substring(cr.ID_RECEITA FROM 1 FOR "+subst+") = '"+sqlTexto(receitaBusca)+"'";
            ResultSet qry_ficha = transacao.createStatement().executeQuery(sql_ficha);
            if(qry_ficha.next())
            {
                // The entry is moved only when the ficha found differs from its current one.
                // qtde_atualizado counts the moves.
                if(qry_ficha.getInt(3)!=qry.getInt(5)) {
                    String sql_update = "UPDATE CONTABIL_LANCTO_RECEITA \n"
                                      + "SET ID_FICHA = "+qry_ficha.getInt(3)+" \n"
                                      + "WHERE ID_LANCTO = "+qry.getInt(3)+" \n"
                                      + "AND TIPO = '"+sqlTexto(qry.getString(4))+"'";

                    transacao.createStatement().executeUpdate(sql_update);
                    qtde_atualizado++;
                }
            }
            
            qry_dePara.getStatement().close();
            qry_ficha.getStatement().close();
        }
        qry.getStatement().close();
        // One commit covers every moved entry.
        transacao.commit();
        System.out.println("Qtde de registros atualizados: " + qtde_atualizado);
        dlg.setVisible(false);
    } catch (SQLException ex) {
        transacao.rollback();
        Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.SEVERE, null, ex);
    }

}

    /**
     * Builds the checkbox grid, the exercise combo box and the button bar; no checkbox starts
     * selected.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        btnImportar = new JButton();
        btnCancelar = new JButton();
        jSeparator1 = new JSeparator();
        ckFichaDespesa = new JCheckBox();
        ckFichaReceita = new JCheckBox();
        jLabel1 = new JLabel();
        txtExercicio = new JComboBox<>();
        ckLegislacao = new JCheckBox();
        ckDespesa = new JCheckBox();
        ckReceita = new JCheckBox();
        ckFichaDespesaAtu = new JCheckBox();
        ckFichaReceitaAtu = new JCheckBox();
        ckDespesaAtu = new JCheckBox();

        // Closing the window only disposes it and does not close transacao. The Fechar button goes
        // through fechar, which does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Importar");

        btnImportar.setBackground(new Color(250, 250, 250));
        btnImportar.setText("Importar");
        btnImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(250, 250, 250));
        btnCancelar.setText("Fechar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnImportar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator1)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .add(1, 1, 1)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnCancelar)
                    .add(btnImportar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        ckFichaDespesa.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckFichaDespesa.setText("Ficha de despesa");
        ckFichaDespesa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckFichaReceita.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckFichaReceita.setText("Ficha de receita");
        ckFichaReceita.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel1.setText("Exercício:");

        txtExercicio.setBackground(new Color(250, 250, 250));
        txtExercicio.setFont(new Font("Dialog", 0, 11)); // NOI18N

        ckLegislacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckLegislacao.setText("Legislação da receita");
        ckLegislacao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckDespesa.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckDespesa.setText("Despesas orçamentárias");
        ckDespesa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckReceita.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckReceita.setText("Receitas orçamentárias");
        ckReceita.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckFichaDespesaAtu.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckFichaDespesaAtu.setText("Ficha de Despesa - Atualização");
        ckFichaDespesaAtu.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckFichaReceitaAtu.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckFichaReceitaAtu.setText("Ficha de receita - Atualização");
        ckFichaReceitaAtu.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckDespesaAtu.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckDespesaAtu.setText("Despesas orçamentárias - Atualização");
        ckDespesaAtu.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(jLabel1)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtExercicio, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                            .add(ckLegislacao)
                            .add(ckReceita))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(ckDespesa)
                            .add(ckFichaDespesa)
                            .add(ckFichaReceita))
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(ckFichaDespesaAtu)
                            .add(ckFichaReceitaAtu)
                            .add(ckDespesaAtu))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(ckReceita)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ckDespesa)
                    .add(ckDespesaAtu))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(ckFichaDespesa)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ckFichaReceita))
                    .add(layout.createSequentialGroup()
                        .add(ckFichaDespesaAtu)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ckFichaReceitaAtu)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ckLegislacao)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txtExercicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }    

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btnImportarActionPerformed(ActionEvent evt) {
         try {
            // SQL errors from importar are only printed, and other exceptions are logged. The
            // ficha and expense steps turn their SQL errors into unchecked exceptions, which land
            // in the second catch.
            importar();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
