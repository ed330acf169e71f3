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

public class DlgImportarOrcamento extends HotkeyDialog {

    private EddyConnection transacao;
    private Acesso acesso;
    private List<String> receitasNaoEncontradas;
    private List<String> despesasNaoEncontradas;
    private int exercicio;
    private String orgao;
    private String mesAno;
    private JButton btnCancelar;
    private JButton btnImportar;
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
    private JComboBox txtExercicio;

    /**
     * Cria uma nova instancia de <code>DlgImportarOrcamento</code>
     */
    public DlgImportarOrcamento(Frame parent, boolean modal, Acesso acesso, int exercicio, String orgao, String mesAno) {
        super(parent, modal);
        initComponents();
        this.exercicio = exercicio;
        this.orgao = orgao;
        this.acesso = acesso;
        this.transacao = acesso.novaTransacao();
        this.mesAno = mesAno;
        try {
            preencherExercicios();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);

        }
        centralizar();
        receitasNaoEncontradas = new ArrayList<>();
        despesasNaoEncontradas = new ArrayList<>();
    }

    private void fechar() {
        dispose();
        try {
            transacao.close();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

 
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
            qry.getStatement().close();
        }

    }

    private void importarPrograma(EddyConnection transacao, FichaDespesa ficha, int id_exercicio) throws SQLException {
        Programa p = ficha.getPrograma();
        List dados = new ArrayList(3);
        int id_regfuncao;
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
        if (qry.getInt(1) == 0) {
            sql = Util.montarInsert(dados, "CONTABIL_PROGRAMA");
        } else {
            String cond = "ID_PROGRAMA = " + Util.quotarStr(p.getId_programa())
                    + " and ID_REGFUNCAO = " + id_regfuncao
                    + " and ID_EXERCICIO = " + id_exercicio;
            sql = Util.montarUpdate(dados, "CONTABIL_PROGRAMA", cond);
        }
        qry.getStatement().close();
        Statement s = transacao.createStatement();
        s.executeUpdate(sql);
        s.close();
    }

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
        int ano_anterior = id_exercicio - 1;
        String sql = "select ID_TRIBUNAL from CONTABIL_UNIDADE"
                + " where ID_UNIDADE = " + Util.quotarStr(id_parente)
                + " and ID_EXERCICIO = " + ano_anterior;
        ResultSet qry = transacao.createStatement().executeQuery(sql);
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

    private void importarFichasDespesa(List<FichaDespesa> fichas, boolean existemFichas) throws SQLException {
        despesasNaoEncontradas = new ArrayList<String>();
        for (FichaDespesa f : fichas) {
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

            if (getDespesa(transacao, f.getId_despesa()) != 0) {

                val_campo = new String[]{"ID_REGDESPESA", Util.parseSqlInt(getDespesa(transacao, f.getId_despesa()))};

                dados.add(val_campo);


            }
            val_campo = new String[]{"ID_REGFUNCAO", Util.parseSqlInt(getFuncao(transacao, f.getPrograma().getId_funcao()))};
            dados.add(val_campo);

            val_campo = new String[]{"ID_UNIDADE", Util.parseSqlStr(f.getId_unidade())};
            dados.add(val_campo);

            importarUnidade(transacao, f.getId_unidade(), f.getId_exercicio(), f.getUnidade_nome(),
                    f.getId_unidade_parente(), f.getNome_parente(), f.getCampo_atuacao(), f.getLegislacao(),
                    f.getId_tribunal());

            val_campo = new String[]{"SAUDE", Util.parseSqlInt(f.getSaude())};
            dados.add(val_campo);

            val_campo = new String[]{"TIPO_FICHA", Util.parseSqlStr(f.getTipo_ficha())};
            dados.add(val_campo);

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
        if (!despesasNaoEncontradas.isEmpty()) {
            StringBuilder mensagem = new StringBuilder();
            for (String r : despesasNaoEncontradas) {
                mensagem.append(r + "\n");
            }
            Util.mensagemAlerta("Despeas não encontradas.\n" + mensagem.toString());
        }
    }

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
                receitasNaoEncontradas.add(id_receita.subSequence(0, 10) + "000" + " - Ficha " + idFicha);
                return 0;
            }
        } finally {
            qry.getStatement().close();
        }
    }

}
