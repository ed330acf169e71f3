package comum.contabil.abertura;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DlgImportarOrcamento extends HotkeyDialog {

    private EddyConnection transacao;
    private Acesso acesso;
    private int exercicio;

    public void atualizarDespesasAnexoII(int idExercicio, DlgProgresso dlg, String mesAno) throws SQLException, Exception {
        if (idExercicio == 2021) {
            String idDespesaExcluida = "33909800";
            String sqlDelete = "update contabil_despesa set id_parente = null where "
                    + "substring(id_despesa from 1 for 8) in (" + Util.quotarStr(idDespesaExcluida) + ") and id_exercicio = " + exercicio + ";";
            EddyConnection c = acesso.getEddyConexao();
            try {
                c.createStatement().executeUpdate(sqlDelete);
            } catch (Exception ex) {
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
                    c.close();
                }
            }

            try {
                c = acesso.getEddyConexao();
                String sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = 2021 \n"
                        + "AND ID_DESPESA LIKE '339032%' \n"
                        + "AND nivel = 3";

                ResultSet rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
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
                        this.incluirDespesaNivel(5, 3, 6, "339032", c);
                    }
                }

                sql = "SELECT count(*) FROM CONTABIL_DESPESA  \n"
                        + "WHERE ID_EXERCICIO = 2021 \n"
                        + "AND ID_DESPESA LIKE '339032%' \n"
                        + "AND nivel = 6";

                rs = transacao.createStatement().executeQuery(sql);
                if (rs.next()) {
                    if (rs.getInt(1) == 0) {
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
}
