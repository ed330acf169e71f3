package comum.contabil.abertura;

import componente.Acesso;
import componente.EddyConnection;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;

public class DlgImportarOrcamento extends HotkeyDialog {

    private EddyConnection transacao;
    private Acesso acesso;
    private int exercicio;
    private String orgao;
    private String mesAno;
    private JComboBox txtExercicio;

    private void removerReceitas(DlgProgresso dlg, EddyConnection transacao) throws SQLException {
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
                transacao.rollback();
            }
        }
    }

    private void altearNomesDespesas() {
        String idDespesa = "'31909601'";
        String nome = "'PESSOAL REQUISITADO DE OUTROS ÓRGÃOS DA MESMA ADMINISTRAÇÃO'";
        String discriminacao = "'Registra o valor das despesas com pessoal requisitado de outros órgãos da mesma administração.'";
        String sqlConsulta = "SELECT ID_REGDESPESA FROM CONTABIL_DESPESA D "
                + "WHERE SUBSTRING(D.ID_DESPESA from 1 for 8) = " + idDespesa + " AND D.ID_EXERCICIO = " + exercicio + "-- AND D.NIVEL = 4";
        ResultSet rs = acesso.getQuery(sqlConsulta);

        try {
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

    private void apagarDespesasExcluidas(int exercicio, String orgao) {
        DespesasExcluidas2020 excluidas = new DespesasExcluidas2020();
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

    private void preencherExercicios() throws SQLException {
        String sql = "select ID_EXERCICIO from EXERCICIO where id_exercicio < " + exercicio + " order by 1 desc";

        ResultSet rs = transacao.createStatement().executeQuery(sql);

        while (rs.next()) {
            txtExercicio.addItem(rs.getString(1));
        }

        rs.getStatement().close();
        txtExercicio.setSelectedIndex(-1);

    }

    private void importarLegislacao(int id_exercicio, String id_orgao) throws SQLException {
        String sql = "select ID_LEGISLACAO, ID_EXERCICIO, ID_ORGAO, DESCRICAO, LEGISLACAO \n"
                + "from ORCAMENTO_LEGISLACAO \n"
                + "where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;

        ResultSet qry = transacao.createStatement().executeQuery(sql);

        while (qry.next()) {
            ArrayList dados = new ArrayList(3);
            String[] val_campo;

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

    public void importarDespesa(EddyConnection c, int exercicio, String id_orgao) throws SQLException {
        int ano_anterior = exercicio - 1;
        String sql = "select coalesce(count(ID_REGDESPESA), 0) from CONTABIL_DESPESA where ID_EXERCICIO = " + exercicio;

        ResultSet rs = c.createStatement().executeQuery(sql);

        rs.next();
        int contador = rs.getInt(1);

        if (contador > 0) {
            return;
        }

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

            ps.setInt(12, rs.getInt("ID_PARENTE_2"));
            ps.setString(13, rs.getString("MATERIAL"));

            ps.executeUpdate();
            ps.close();
        }
        rs.getStatement().close();
        rs = c.createStatement().executeQuery(sql);
        rs.getStatement().close();

        sql = "select * from CONTABIL_DESPESA where NIVEL = 0 and ID_EXERCICIO = " + ano_anterior + " order by ID_DESPESA";
        rs = c.createStatement().executeQuery(sql);

        while (rs.next()) {
            inserirDespesa(c, exercicio, 0, rs.getInt("ID_REGDESPESA"));
        }
        c.createEddyStatement().execute("SET IDENTITY_INSERT CONTABIL_DESPESA OFF", false);
        rs.getStatement().close();
        c.commit();
    }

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
            inserirReceita(c, exercicio, 0, rs.getInt("ID_REGRECEITA"));
        }
        rs.getStatement().close();
        c.commit();
    }

    public void importarCadastroODS() {
        try {
            importarCadastroODS(transacao, exercicio, orgao);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void importarCadastroODS(EddyConnection c, int exercicio, String id_orgao) throws SQLException {

        String sqlODS = "SELECT * FROM PPA_ODS WHERE ID_EXERCICIO = " + (exercicio - 1);
        String sqlInsertODS = "INSERT INTO PPA_ODS "
                + "(ID, COD_ODS, DESCRICAO, ID_EXERCICIO) VALUES (?, ?, ?, ?)";

        ResultSet rs = c.createStatement().executeQuery(sqlODS);

        while (rs.next()) {
            PreparedStatement psODS = c.prepareStatement(sqlInsertODS);

            String sqlInsertMetaODS = "INSERT INTO PPA_META_ODS "
                    + "(ID, COD_META_ODS, DESCRICAO, ID_ODS) VALUES (?, ?, ?, ?);";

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

}
