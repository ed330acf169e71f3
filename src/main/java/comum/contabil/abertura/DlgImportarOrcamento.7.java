package comum.contabil.abertura;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.HotkeyDialog;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.janela.DlgProgresso;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DlgImportarOrcamento extends HotkeyDialog {

    private EddyConnection transacao;
    private Acesso acesso;
    private int exercicio;
    private String orgao;
    private String mesAno;

    public void importarReceitas (DlgProgresso dlg, boolean atualizacao) throws Exception{
        
        if(this.exercicio >= 2020 && atualizacao){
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
    
    private void inserirReceita(EddyConnection c, int exercicio, Integer id_parente, int parente_anterior) throws SQLException {
        String sql_insert = "insert into CONTABIL_RECEITA (ID_RECEITA, ID_PARENTE, NOME, NIVEL, DISCRIMINACAO, ATIVO, ID_REGPLANO, COMPETENCIA, ID_EXERCICIO) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        String sql = "select * from CONTABIL_RECEITA where ID_REGRECEITA = " + parente_anterior;
        ResultSet rs = c.createStatement().executeQuery(sql);
        Integer novo_reg = null;
        

        if (rs.next()) {
            PreparedStatement ps = c.prepareStatement(sql_insert);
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
    
    private int gerarId(EddyConnection c, String campo, String tabela) throws SQLException {
        String sql = "SELECT IDENT_CURRENT ('" + tabela + "') AS Current_Identity";
        ResultSet rs = c.createStatement().executeQuery(sql);
        rs.next();
        return rs.getInt(1) + 1;
    }
    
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
    
    @Override
    protected void finalize() throws Throwable{
        transacao.close();
        super.finalize();
    }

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
                
        dlg.setMaxProgress(7);
        dlg.setVisible(true);
        dlg.setProgress(6);
        dlg.setProgress(7);
        dlg.setVisible(false);
        }
    }

    private void importarNovasReceitas(String[] receitas, String[] nomes, String discriminacoes[], EddyConnection transacao, int nivel, String[] receitaAnterior) {

        String sqlInsert = "INSERT INTO CONTABIL_RECEITA (ID_RECEITA, ID_PARENTE, ID_PORTARIA, NOME, NIVEL, DISCRIMINACAO, ATIVO, ID_EXERCICIO) VALUES (?, ?, ?, ?, ?, ?, ?, ?);";
        String portaria = "387";
        if (this.exercicio == 2021) {
            String sqlConsulta = "SELECT COUNT(1) FROM CONTABIL_PORTARIA WHERE ID_PORTARIA = 374";

            if (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sqlConsulta) == 0) {
                acesso.executarUpdate(acesso.getEddyConexao(), "INSERT INTO CONTABIL_PORTARIA (ID_PORTARIA, NOME) VALUES('374', 'Portaria STN');");
            }
            portaria = "374";
        }
        int i = 0;
        for (String s : receitas) {
            if (s == null || s.equals("")) {
                continue;
            }
            
            try {
                if (existeReceitaDespesa(s, transacao, this.exercicio, nivel, false)) {
                    continue;
                }
                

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
                if (idParente == null || idParente.equals("null")) {
                    idParente = "0";
                }

                String nome = nomes[i];
                String idReceita = Util.Texto.strZeroDireita(receita, 11);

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
                i = i + 1;
            } catch (Exception e) {
                System.out.println("Receita " + s);
                e.printStackTrace();
            }
        }
    }

    private void atualizarFichasReceitaDePara(Map deParaRec, int exercicio) {
        String sql = "SELECT r.ID_RECEITA, r.ID_REGRECEITA, f.ID_FICHA, f.ID_ORGAO, f.ID_EXERCICIO \n" +
                        "FROM CONTABIL_FICHA_RECEITA f \n" +
                        "INNER JOIN CONTABIL_RECEITA r on r.ID_REGRECEITA = f.ID_REGRECEITA\n" +
                        "WHERE f.ID_ORGAO = " + Util.quotarStr(orgao) + "AND f.ID_EXERCICIO = " + exercicio;
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            while (qry.next()) {
                Object id_receita = deParaRec.get(qry.getString("ID_RECEITA").substring(0, 8));
                if (id_receita == null || id_receita.equals("")) {
                    continue;
                }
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
                    if (acesso.executarSQLDireto(update)) {
                        System.out.println("Ficha Receita Atualizada - " + id_receita);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void alterarNomesReceitas(String[] receitas, String[] nomes, String[] discriminacoes, EddyConnection transacao, int nivel) {
        int i = 0;
        for (String s : receitas) {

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
                    
                    if(exercicio == 2022){
                        update = "UPDATE CONTABIL_RECEITA SET NOME = " + Util.quotarStr(nomes[i]) + " WHERE ID_REGRECEITA = " + idRegreceita;
                    }
                
                    if (acesso.executarSQLDireto(update)) {
                        System.out.println("Receita Atualizada - " + s);
                    }
                    i = i + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void inserirAteUltimoNivel(EddyConnection transacao) {
        String sql = "SELECT * FROM CONTABIL_RECEITA cr \n"
                + "WHERE cr.NIVEL < 6 AND CR.ID_EXERCICIO = \n"+ this.exercicio
                + "AND (SELECT FIRST 1 cr2.ID_REGRECEITA  FROM CONTABIL_RECEITA cr2 WHERE CR2.ID_PARENTE = CR.ID_REGRECEITA) IS NULL";

        try {
            ResultSet rs = transacao.createStatement().executeQuery(sql);
            Statement ss = null;
            while (rs.next()) {
                int nivel = rs.getInt("NIVEL");
                if(nivel <= 3){
                    continue;
                }
                while (nivel < 7) {
                    nivel = nivel + 1;
                    try {
                        String idParente = Funcao.getParenteReceita(rs.getString("ID_RECEITA"), nivel, this.exercicio, transacao);
                        if (idParente.trim().isEmpty()) {
                            break;
                        }
                    
                        String id_receita = Util.quotarStr(rs.getString("ID_RECEITA"));
                    
                        if (nivel == 7) {
                            id_receita = Util.quotarStr(rs.getString("ID_RECEITA").substring(0, 8) + "001");
                        }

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
            transacao.commit();
            rs.getStatement().close();
            if (ss != null) {
                ss.close();
            }

        } catch (SQLException ex) {
            Logger.getLogger(DlgAbertura.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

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
                idParente = Funcao.getParenteReceita(receita, nivel, this.exercicio, transacao);
            } catch (Exception ex) {
                System.out.println("Verifique a receita " + Util.quotarStr(rs.getString("nome")) + "  -   idRegreceita: " + rs.getString("id_regreceita"));
                continue;
            }

            if (idParente == null || idParente.equals("")) {
                continue;
            }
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

    private boolean existeReceitaDespesa(String codigo, EddyConnection transacao, int exercicio, int nivel, boolean despRec) {
        String tabela = "CONTABIL_RECEITA";
        String campo = "ID_RECEITA";

        if (despRec) {
            tabela = "CONTABIL_DESPESA";
            campo = "ID_DESPESA";
        }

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
}
