package comum;

import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;

public class Contabilizacao2021  {
        
    // retenções
    public static void escriturarRetencao( EddyConnection transacao, LanctoEscriturar lancto, int conta_debito, int conta_credito, 
            int mes, String sgbd, boolean teste ) throws Exception { 
        
        String tipo;
        ResultSet qry;
        String sql;
        int id_debito = 0, id_credito = 0;

        if ( lancto.evento.equals( "EME" ) || lancto.evento.equals( "EEA" ) || lancto.evento.equals( "SEE" ) || lancto.evento.equals( "SEA" ) )
            sql = "select coalesce(fh.ID_REGPLANO, p.ID_REGPLANO), SUM(r.VALOR), fh.TIPO_FICHA, pe.ID_PLANO as PLANO_EXTRA, r.ID_CONTRATO, coalesce(fh.ID_FORNECEDOR, e.id_fornecedor ) as id_fornecedor, PE.id_regplano, fh.id_recurso as aplicacao_extra, fo.id_aplicacao as aplicacao_orcamentaria, re.id_receita, fo.id_ficha as ID_FICHA, ex.id_regplano as conta_ficha\n" +
                "from CONTABIL_RETENCAO r \n" +
                "inner join CONTABIL_FICHA_EXTRA fh on fh.ID_EXTRA = r.ID_EXTRA and fh.ID_EXERCICIO = r.ID_EXERCICIO \n" +
                "and fh.ID_ORGAO = r.ID_ORGAO and fh.TIPO_FICHA = r.TIPO_FICHA\n" +
                "left join CONTABIL_FICHA_RECEITA fo on fo.ID_FICHA = fh.ID_EXTRA and fo.ID_EXERCICIO = fh.ID_EXERCICIO and fo.ID_ORGAO = fh.ID_ORGAO\n" +
                "left join CONTABIL_RECEITA re on re.ID_REGRECEITA = fo.ID_REGRECEITA\n" +
                "left join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = re.ID_REGPLANO\n" +
                "left join CONTABIL_PLANO_CONTA pe on pe.ID_REGPLANO = fh.ID_REGPLANO\n" +
                "left join contabil_empenho e on e.id_regempenho = r.id_regempenho\n" +
                "left join contabil_ficha_extra ex on ex.id_extra = e.id_extra and ex.id_exercicio = e.id_exercicio and ex.id_orgao = e.id_orgao and ex.tipo_ficha = e.tipo_ficha \n" +
                "where r.ID_REGEMPENHO = " + lancto.id_lancto + "\n" +
                "group by 1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12";
        else {
            sql = "select coalesce(fh.ID_REGPLANO, p.ID_REGPLANO), SUM(r.VALOR), fh.TIPO_FICHA, pe.ID_PLANO as PLANO_EXTRA, r.ID_CONTRATO, coalesce( fh.ID_FORNECEDOR, e.id_fornecedor ) as id_fornecedor , PE.id_regplano, fh.id_recurso as aplicacao_extra, fo.id_aplicacao as aplicacao_orcamentaria, re.id_receita, fo.id_ficha as ID_FICHA\n" +
                "from CONTABIL_RETENCAO r \n" +
                "inner join CONTABIL_FICHA_EXTRA fh on fh.ID_EXTRA = r.ID_EXTRA and fh.ID_EXERCICIO = r.ID_EXERCICIO \n" +
                "and fh.ID_ORGAO = r.ID_ORGAO and fh.TIPO_FICHA = r.TIPO_FICHA\n" +
                "left join CONTABIL_FICHA_RECEITA fo on fo.ID_FICHA = fh.ID_EXTRA and fo.ID_EXERCICIO = fh.ID_EXERCICIO and fo.ID_ORGAO = fh.ID_ORGAO\n" +
                "left join CONTABIL_RECEITA re on re.ID_REGRECEITA = fo.ID_REGRECEITA\n" +
                "left join CONTABIL_PLANO_CONTA p on p.ID_REGPLANO = re.ID_REGPLANO\n" +
                "left join CONTABIL_PLANO_CONTA pe on pe.ID_REGPLANO = fh.ID_REGPLANO\n" +
                "left join CONTABIL_CONTRATO c on c.ID_CONTRATO = r.ID_CONTRATO and c.ID_ORGAO = r.ID_ORGAO\n" +
                "left join contabil_empenho e on e.id_regempenho = r.id_regempenho\n" +
                "where r.ID_LIQUIDACAO = " + lancto.id_lancto + "\n" +
                "group by 1, 3, 4, 5, 6, 7, 8, 9, 10, 11";

        }

        try {

            tipo = "RET";
            if ( lancto.tipo_evento.equals( "LRP" ) || lancto.tipo_evento.equals( "LRA" ) ) {
                tipo = "RER";
            }
            else {
                if ( lancto.tipo_evento.equals( "LRP" ) || lancto.tipo_evento.equals( "LRA" ) || lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEA" ) || lancto.tipo_evento.equals( "SEE" ) || lancto.tipo_evento.equals( "EEA" ) || lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "PRA" ) ) {
                    tipo = "RER";
                }
                else if ( lancto.evento.equals( "LEA" ) || lancto.evento.equals( "PLA" ) )
                    tipo = "RTA";
            }

            qry = transacao.createStatement().executeQuery( sql );

            int conte = 0;
            double valor_retencao = lancto.vl_retencao;
            String contrato = lancto.id_contrato;
            int fornecedor = lancto.id_fornecedor;
            String tipoAux = "", id_recurso_original = lancto.id_aplicacao;
            int fornecedorAux = 0;
            EddyStatement stmtAux = transacao.createEddyStatement();
            ResultSet rs = null;
            String where, evento_concomitante;
            
            while ( qry.next() ) {

                conte += 1;

                lancto.id_receita = qry.getString( "ID_RECEITA" );

                if ( tipo.equals( "ERO" ) )
                    tipo = tipoAux;

                lancto.vl_retencao = qry.getDouble( 2 );
                lancto.id_contrato = qry.getString( 5 );
                lancto.id_rubrica = tipo;
                if ( qry.getInt( 6 ) > 0 ) {
                    fornecedorAux = lancto.id_fornecedor;
                    lancto.id_fornecedor = qry.getInt( 6 );
                    lancto.id_fornecedor_extra = qry.getInt( 6 );
                }

                String tipo_ficha = qry.getString( 3 );

                if ( lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "EEA" ) || lancto.tipo_evento.equals( "SEE" ) || lancto.tipo_evento.equals( "EMA" ) || lancto.tipo_evento.equals( "SEA" ) ) {

                    conta_credito = qry.getInt( "id_regplano" );

                    if ( lancto.id_credito == 0 )
                        lancto.id_credito = conta_credito;

                }

                if ( tipo_ficha.equals( "O" ) && ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEA" ) || lancto.tipo_evento.equals( "SEE") || lancto.tipo_evento.equals( "EEA" ) ) && lancto.id_origem != null && lancto.id_origem.equals("S") ) {
                    tipoAux = tipo;
                    tipo = "ERO";
                }

                String id_rec_temp = lancto.id_recurso,
                        id_apl_temp = lancto.id_aplicacao;
                
                if ( tipo_ficha.equals( "E" ) && qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) && ( lancto.tipo_evento.equals( "LEO" ) || lancto.tipo_evento.equals( "LRP" ) ) ) {
                    lancto.tipo = "RCO";
                    lancto.tipoFicha = tipo_ficha;
                    concomitante( transacao, lancto, true, sgbd );
                }
                else if ( tipo_ficha.equals( "E" ) && qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) && ( lancto.tipo_evento.equals( "LOA" ) || lancto.tipo_evento.equals( "LRA" ) ) ) {
                    lancto.tipo = "RCA";
                    lancto.tipoFicha = tipo_ficha;
                    concomitante( transacao, lancto, true, sgbd );
                }

                if ( ( ( lancto.tipo_evento.equals( "LRP" ) || lancto.tipo_evento.equals( "LRA" ) ) && lancto.evento.equals( "LRN" ) && ( lancto.vl_retencao > 0 || lancto.vl_retencao < 0 ) && tipo_ficha.equals( "O" ) )
                        || ( ( lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "PRA" ) ) && ( lancto.vl_retencao > 0 || lancto.vl_retencao < 0 ) && tipo_ficha.equals( "O" ) ) ) {

                    where = " WHERE E.TIPO_EVENTO in ('RED')";
                    evento_concomitante = "RED";

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "RED", lancto.historico, evento_concomitante,
                            transacao, lancto, true, sgbd );

                    stmtAux.close();

                }

                if ( ( ( lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "PRA" ) ) && lancto.evento.equals( "PLR" ) && lancto.vl_retencao != 0 && tipo_ficha.equals( "E" ) )
                        || ( ( lancto.tipo_evento.equals( "PLO" ) || lancto.tipo_evento.equals( "PLA" ) ) && lancto.vl_retencao != 0 && tipo_ficha.equals( "E" ) ) ) {

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    where = " WHERE E.TIPO_EVENTO in ('REL')";
                    evento_concomitante = "REL";

                    boolean remover = lancto.vl_retencao > 0;
                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "REL", lancto.historico, evento_concomitante,
                            transacao, lancto, remover, sgbd );

                    stmtAux.close();

                }

                if ( lancto.tipo_evento.equals( "PLR" ) && tipo.equals( "RER" ) && lancto.vl_retencao > 0 && tipo_ficha.equals( "E" ) ) {

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    where = " WHERE E.TIPO_EVENTO in ('PER')";
                    evento_concomitante = "PER";

                    lancto.id_fornecedor = fornecedorAux;
                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "PER", lancto.historico, evento_concomitante,
                            transacao, lancto, true, sgbd );

                    stmtAux.close();

                }

                if ( lancto.tipo_evento.equals( "PLR" ) && tipo.equals( "RER" ) && lancto.vl_retencao > 0 && tipo_ficha.equals( "O" ) ) {

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    where = " WHERE E.TIPO_EVENTO in ('IPR')";
                    evento_concomitante = "IPR";

                    lancto.id_fornecedor = fornecedorAux;
                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "PER", lancto.historico, evento_concomitante,
                            transacao, lancto, true, sgbd );

                    stmtAux.close();

                }

                if ( lancto.tipo_evento.equals( "PRA" ) && ( lancto.evento.equals( "PLR" ) || lancto.tipo.equals( "RET" ) || tipo.equals( "RER" ) ) && lancto.vl_retencao < 0 ) {

                    stmtAux = transacao.createEddyStatement();
                    rs = null;

                    where = " WHERE E.TIPO_EVENTO in ('IPR')";
                    evento_concomitante = "IPR";

                    processarConcomitante( stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes,
                            lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.vl_retencao, "PRA", lancto.historico, evento_concomitante,
                            transacao, lancto, true, sgbd );

                    stmtAux.close();

                }

                if ( tipo_ficha.equals( "E" ) && qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) && ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEA" ) || lancto.tipo_evento.equals( "SEE" ) || lancto.tipo_evento.equals( "EEA" ) ) && "S".equals( lancto.id_origem ) ) {

                    lancto.tipo = "COS";
                    lancto.tipoFicha = tipo_ficha;
                    lancto.id_fornecedor2 = fornecedorAux;

                    if ( lancto.tipo_evento.equals( "EEA" ) ) {
                        lancto.id_credito = qry.getInt( 1 );

                        int fornecAux = lancto.id_fornecedor;
                        lancto.id_fornecedor = lancto.id_fornecedor2;
                        lancto.id_fornecedor2 = fornecAux;
                    }

                    concomitante( transacao, lancto, true, sgbd );

                }

                if ( tipo_ficha.equals( "E" ) && tipo.equals( "RER" ) && ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "EEA" ) )
                        && ( Funcao.getPlanoConta( transacao, qry.getInt( 1 ), lancto.id_exercicio ).startsWith( "113810800" )
                        || Funcao.getPlanoConta( transacao, qry.getInt( 1 ), lancto.id_exercicio ).startsWith( "113810900" ) ) ) {

                    tipoAux = tipo;
                    tipo = "RSF";

                }

                if ( tipo_ficha.equals( "E" ) && tipo.equals( "RER" ) && ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEE" ) || lancto.tipo_evento.equals( "EEA" ) || lancto.tipo_evento.equals( "SEA" ) ) && qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) ) {
                    lancto.id_fornecedor = fornecedor;
                    continue;
                }

                if ( ( tipo_ficha.equals( "O" ) ) && ( tipo.equals( "RET" ) || tipo.equals( "RTA" ) ) && !lancto.tipo_evento.equals( "PRA" ) ) {

                    escriturarConcomitanteRetencaoOrcamentaria( transacao, lancto, id_credito, mes, sgbd, "RED" );

                }

                if ( tipo_ficha.equals( "O" ) && tipo.equals( "RER" ) && !lancto.tipo_evento.equals( "PLR" ) ) {

                    if ( lancto.id_origem == null || lancto.id_origem.equals( "N" ) ) {

                        lancto.id_aplicacao2 = qry.getString( "aplicacao_extra" ) == null ? qry.getString( "aplicacao_orcamentaria" ) : qry.getString( "aplicacao_extra" );
                        lancto.id_recurso2 = lancto.id_aplicacao2.substring( 0, 2 ) + "0000000";

                        tipoAux = tipo;
                        tipo = "IPC";

                    }

                }

                if ( ( lancto.tipo_evento.equals( "LRP" ) && tipo.equals( "RER" ) ) || ( lancto.tipo_evento.equals( "LEO" ) && tipo.equals( "RET" ) ) ||
                        ( lancto.tipo_evento.equals( "LOA" ) && tipo.equals( "RTA" ) ) || ( lancto.tipo_evento.equals( "LRA" ) && tipo.equals( "RER" ) ) ||
                        ( lancto.tipo_evento.equals( "EME" ) && tipo.equals( "ERO" ) ) || ( lancto.tipo_evento.equals( "EME" ) && tipo.equals( "IPC" ) ) ||
                        ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "ERO" ) ) || ( lancto.tipo_evento.equals( "PLR" ) && tipo.equals( "IPC" ) ) ||
                        ( lancto.tipo_evento.equals( "PRA" ) && tipo.equals( "IPC" ) ) || ( lancto.tipo_evento.equals( "PLR" ) && tipo.equals( "RER" ) ) ||
                        ( lancto.tipo_evento.equals( "PRA" ) && tipo.equals( "RER" ) ) || ( lancto.tipo_evento.equals( "PLO" ) && tipo.equals( "RET" ) ) ||
                        ( lancto.tipo_evento.equals( "PRA" ) && tipo.equals( "RET" ) ) || ( lancto.tipo_evento.equals( "PLA" ) && tipo.equals( "RET" ) ) ||
                        ( lancto.tipo_evento.equals( "PLA" ) && tipo.equals( "RTA" ) ) || ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "IPC" ) )

                ) {

                    lancto.id_aplicacao2 = qry.getString( "aplicacao_extra" ) == null ? qry.getString( "aplicacao_orcamentaria" ) : qry.getString( "aplicacao_extra" );
                    lancto.id_recurso2 = lancto.id_aplicacao2.substring( 0, 2 ) + "0000000";

                    if ( ( qry.getInt( 6 ) > 0 ) && ( lancto.id_fornecedor2 == null ) && ( qry.getString( 5 ) == null ) ) {
                        lancto.id_fornecedor2 = qry.getInt( 6 );
                    }
                    else if ( ( lancto.id_fornecedor2 == null ) && ( qry.getString( 5 ) != null ) ) {

                        lancto.id_fornecedor2 = Funcao.getIdFornecedorContrato( transacao, lancto.id_contrato );

                    }

                    lancto.id_ficha_variacao = qry.getInt( "ID_FICHA" );

                    concomitanteIpc011( transacao, lancto, sgbd, mes, qry.getInt( 1 ), lancto.vl_retencao, qry.getString( 3 ) );

                }

                lancto.id_recurso = id_rec_temp;
                lancto.id_aplicacao = id_apl_temp;

                if ( lancto.tipo_evento.equals( "PRA" ) && ( lancto.evento.equals( "PLR" ) || lancto.tipo.equals( "RET" ) ) && !tipo.equals( "RER" ) && lancto.vl_retencao < 0 ) {

                    lancto.vl_retencao = valor_retencao;
                    lancto.id_contrato = contrato;
                    lancto.id_fornecedor = fornecedor;
                    continue;

                }

                double valor = lancto.vl_retencao >= 0 ? lancto.vl_retencao : lancto.vl_retencao * -1;

                sql = "SELECT \n" +
                        "   I.ID_DEBITO\n" +
                        "   ,I.ID_CREDITO\n" +
                        "   ,PD.ID_PLANO\n" +
                        "   ,PC.ID_PLANO\n" +
                        "FROM CONTABIL_EVENTO E (NOLOCK)\n" +
                        "INNER JOIN CONTABIL_EVENTO_ITEM I (NOLOCK)\n" +
                        "   ON I.ID_EVENTO = E.ID_EVENTO \n" +
                        "       AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                        "INNER JOIN CONTABIL_PLANO_CONTA PD (NOLOCK)\n" +
                        "   ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                        "INNER JOIN CONTABIL_PLANO_CONTA PC (NOLOCK)\n" +
                        "   ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                        "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
                        "   and E.TIPO_EVENTO = " + Util.quotarStr( tipo );

                ResultSet qry_evento = transacao.createEddyStatement().executeQuery( sql, false );

                while ( qry_evento.next() ) {

                    if ( ( ( qry_evento.getString( 3 ).equals( "895510000" ) || qry_evento.getString( 4 ).equals( "895510000" ) ) && ( qry.getString( 3 ).equals( "O" ) || !qry.getString( 4 ).substring( 0, 4 ).equals( "2188" ) ) && !tipo.equals( "ERO" ) && !tipo.equals( "RSF" ) )
                            || ( ( ( qry_evento.getString( 3 ).equals( "821130200" ) || qry_evento.getString( 4 ).equals( "821130200" ) ) && qry.getString( 3 ).equals( "O" ) && !tipo.equals( "ERO" ) && !tipo.equals( "IPC" ) ) ) ) {
                        continue;
                    }

                    if ( ( qry_evento.getString( 3 ).equals( "821130200" ) || qry_evento.getString( 4 ).equals( "821130200" ) ) && lancto.id_recurso == null ) {
                        lancto.id_recurso = lancto.id_recurso_origem.substring( 0, 2 ) + "0000000";
                        lancto.id_aplicacao = lancto.id_recurso_origem;
                    }
                    else {
                        lancto.id_recurso = id_recurso_original.substring( 0, 2 ) + "0000000";
                        lancto.id_aplicacao = id_recurso_original;
                    }

                    lancto.tipo = tipo;

                    if ( qry.getString( 3 ).equals( "O" ) )
                        concomitante( transacao, lancto, false, sgbd );

                    // débito e crédito do evento ficam invertidos para os demais tipos de evento
                    if ( ( !lancto.tipo_evento.equals( "EME" ) && !lancto.tipo_evento.equals( "SEE" ) ) && ( !lancto.tipo_evento.equals( "LOA" ) && !lancto.tipo_evento.equals( "PLA" ) && !lancto.tipo_evento.equals( "LEO" ) && !lancto.tipo_evento.equals( "LRP" ) && !lancto.tipo_evento.equals( "LRN" ) && !lancto.tipo_evento.equals( "PLR" )  && !lancto.tipo_evento.equals( "PLO" ) ) ) {
                        id_debito = qry_evento.getInt( 2 );
                        id_credito = qry_evento.getInt( 1 );
                    }
                    else {

                        id_debito = qry_evento.getInt( 1 );
                        id_credito = qry_evento.getInt( 2 );
                    }

                    if ( ( ( qry_evento.getInt( 3 ) == 0 ) && ( qry_evento.getInt( 4 ) == 0 ) ) || ( qry_evento.getInt( 3 ) == 0 && Funcao.getPlanoConta( transacao, qry_evento.getInt( 2 ), lancto.id_exercicio).equals( "111110100" ) ) || ( qry_evento.getInt( 4 ) == 0 && Funcao.getPlanoConta( transacao, qry_evento.getInt( 1 ), lancto.id_exercicio).equals( "111110100" ) ) ) {

                        int contaFicha = qry.getInt( 1 );

                        if ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "ERO" ) && lancto.evento.equals( "EEA" ) ) {
                            contaFicha = qry.getInt( "conta_ficha" );
                        }

                        if ( ( ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEE" ) ) || ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "ERO" ) ) ) || ( lancto.tipo_evento.equals( "LEO" ) || lancto.tipo_evento.equals( "LRP" ) || lancto.tipo_evento.equals( "LRN" ) || lancto.tipo_evento.equals( "PLR" ) || lancto.tipo_evento.equals( "PLO" ) || lancto.tipo_evento.equals( "PLA" )  || lancto.tipo_evento.equals( "PRA" ) ) ) {

                            id_debito = conta_credito;
                            boolean trocaCredito = true;

                            if ( Funcao.getPlanoConta( transacao, qry_evento.getInt( 2 ), lancto.id_exercicio).equals( "111110100" ) ) {
                                trocaCredito = false;
                            }

                            if ( lancto.tipo_evento.equals( "LRP" ) ) {
                                id_credito = trocaCredito ? qry.getInt( 7 ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "LRN" ) ) {
                                id_credito = trocaCredito ? Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "PLR" ) ) {
                                id_debito = Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio );
                                id_credito = trocaCredito ? conta_credito : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "PLO" ) ) {
                                id_debito = Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio );
                                id_credito = trocaCredito ? qry.getInt( 7 ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "PLA" ) ) {
                                id_credito = Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio );
                                id_debito = qry_evento.getInt( 1 );
                            }
                            else if ( lancto.tipo_evento.equals( "EME" ) || lancto.tipo_evento.equals( "SEE" ) ) {

                                id_debito = conta_debito;
                                id_credito = qry.getInt( 1 );

                                id_credito = trocaCredito ? qry.getInt( 1 ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }
                            else if ( lancto.tipo_evento.equals( "EEA" ) && tipo.equals( "ERO" ) && lancto.evento.equals( "EEA" ) && lancto.vl_retencao < 0 ) {
                                id_debito = qry_evento.getInt( 2 );
                                id_credito = contaFicha;
                            }
                            else {
                                id_credito = trocaCredito ? qry.getInt( 1 ) : Funcao.getIdPlanoConta( transacao, "111110100", lancto.id_exercicio );
                            }

                        }
                        else {

                            id_credito = conta_debito;
                            if ( !lancto.tipo_evento.equals( "LRP" ) && !lancto.tipo_evento.equals( "LRN" ) && !lancto.tipo_evento.equals( "PLR" ) ) {

                                if ( Funcao.getPlanoConta( transacao, qry_evento.getInt( 1 ), lancto.id_exercicio).equals( "111110100" )
                                        && ( lancto.tipo_evento.equals( "LOA" ) || lancto.tipo_evento.equals( "PLA" ) ) && tipo.equals( "RTA" ) && lancto.vl_retencao < 0 )
                                    id_debito = qry_evento.getInt( 1 );
                            } else
                                id_debito = Funcao.getContaResto( transacao, lancto.id_despesa, lancto.id_exercicio );

                        }

                    }


                    if ( lancto.tipo.equals( "RSF" ) && qry_evento.getInt( 4 ) == 0 ) {

                        if ( lancto.tipo_evento.equals( "EEA" ) )
                            id_debito = qry.getInt( 1 );
                        else
                            id_credito = qry.getInt( 1 );
                    }

                    if ( id_debito != 0 && id_debito != -1 ) {
                        if ( id_credito != 0 && id_credito != -1 ) {

                            if ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "213" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "2188" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "1138" ) ) {

                                lancto.id_fornecedor2 = lancto.id_fornecedor;
                                lancto.id_fornecedor = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "211" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "213" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "211" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "2188" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "1138" ) ) {

                                lancto.id_fornecedor2 = lancto.id_fornecedor;
                                lancto.id_fornecedor = fornecedor;

                            }

                            else
                            if ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "2189" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "2189" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "2188" ) ) {

                                lancto.id_fornecedor2 = fornecedor;

                            }
                            else
                            if ( Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "11241" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "21" ) ||
                                        ( Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "11241" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "21" ) ) ) {
                                lancto.id_fornecedor2 = lancto.id_fornecedor;
                                lancto.id_fornecedor = Funcao.getIdFornecedorContrato( transacao, lancto.id_contrato );

                            }
                            else if ( Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "2188" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "2188" ) ) {
                                lancto.id_fornecedor2 = fornecedorAux;

                            } else if ( ( Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "411210301" ) || Funcao.getPlanoConta( transacao, conta_credito, lancto.id_exercicio).startsWith( "218810199" ) ) && Funcao.getPlanoConta( transacao, conta_debito, lancto.id_exercicio).startsWith( "218810113" ) ) {

                                lancto.id_fornecedor = fornecedor;

                            }
                            else if ( Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "111110100" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "213" ) && !lancto.tipo_evento.equals( "LOA") && !lancto.tipo_evento.equals( "PLA")|| Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "111110100" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "213" ) && ( lancto.tipo_evento.equals( "LOA") || lancto.tipo_evento.equals( "PLA") )) {

                                lancto.id_fornecedor = fornecedor;

                            }
                            else if ( Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "111110100" ) && Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "218" ) || Funcao.getPlanoConta( transacao, id_debito, lancto.id_exercicio).startsWith( "111110100" ) && Funcao.getPlanoConta( transacao, id_credito, lancto.id_exercicio).startsWith( "218" ) ) {

                                lancto.id_fornecedor = fornecedor;

                            }
                            else {

                                lancto.id_fornecedor2 = null;

                            }

                            String id_rec = lancto.id_recurso,
                                    id_apl = lancto.id_aplicacao;

                            if ( ( lancto.tipo.equals( "ERO" ) || lancto.tipo.equals( "IPE" ) || lancto.tipo.equals( "RCA" ) || lancto.tipo.equals( "RCO" ) || lancto.tipo.equals( "ERO" ) || lancto.tipo.equals( "REL" ) ) && ( qry_evento.getString( 3 ).equals( "821130200" ) || qry_evento.getString( 4 ).equals("821130200" ) ) ) {

                                lancto.id_recurso = "19000000";
                                lancto.id_aplicacao = "191900000";

                            }

                            processarRazao( transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor );
                            processarRazao( transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor );

                            processarDiario( transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, tipo, id_credito, id_debito, valor, lancto.data, lancto, sgbd );

                            lancto.id_recurso = id_rec;
                            lancto.id_aplicacao = id_apl;

                        }
                        else
                            throw new RuntimeException( "RETENÇÃO: Plano de contas do débito não encontrado." + Funcao.getPlanoConta( transacao, qry.getInt( 2 ), lancto.id_exercicio) );
                    }
                    else
                        throw new RuntimeException( "RETENÇÃO: Plano de contas do crédito não encontrado." + Funcao.getPlanoConta( transacao, qry.getInt( 1 ), lancto.id_exercicio) );

                }
                qry_evento.getStatement().close();
                lancto.vl_retencao = valor_retencao;
                lancto.id_contrato = contrato;
                lancto.id_fornecedor = fornecedor;

            }

            if (conte == 0)
               throw new RuntimeException( "Verifique se o evento " + lancto.evento + " esta cadastrado! Id: " + lancto.id_lancto );

            qry.getStatement().close();

        }
        catch ( Exception e ) {
            throw new RuntimeException( e );
        }

    }

    
}
