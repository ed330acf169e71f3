package comum;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;

public class Contabilizacao2021 {

    public static void escriturarTransferencia(EddyConnection transacao, LanctoEscriturar lancto, boolean remover,
            String sgdb) throws Exception {
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        String sqlTeste = "";

        EddyStatement stmt = null;

        try {

            stmt = transacao.createEddyStatement();
            String id_evento = "";

            // o evento depende do orgao de origem, de destino e do orgao do lancamento
            switch (Integer.parseInt(lancto.evento)) { // evento ou tipo_evento
                case 1:
                    if (lancto.id_origem.substring(0, 2).equals(lancto.id_destino.substring(0, 2))) {
                        id_evento = "TRF";
                    } else {
                        if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                            id_evento = "TIP";
                        } else { // TRANSFERENCIA ENTRE ÓRGÃOS
                            id_evento = "TIA";
                        }
                    }
                    break;
                case 2:
                    // VERIFICAR SE É DEVOLUÇÃO DE RECURSO

                    if (lancto.incorporar.equals("DEVOLU\u00c7\u00c3O") || lancto.incorporar.equals("ESTORNODUO")) {
                        if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                            id_evento = "DRP";
                        } else {
                            id_evento = "DRC";
                        }

                    } else { // TRANSFERENCIA DE RECURSO
                        if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                            id_evento = "TDP";
                        } else {
                            id_evento = "TDC";
                        }
                    }
                    break;
                case 3:
                    if (lancto.id_orgao.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                        id_evento = "TPI";
                    } else { // TRANSFERENCIA ENTRE ÓRGÃOS
                        id_evento = "TRP";
                    }
                    break;
                case 4:
                    id_evento = "TRI";
                    break;
                case 5:
                    if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                        id_evento = "TIP";
                    } else { // TRANSFERENCIA ENTRE ÓRGÃOS
                        id_evento = "TIA";
                    }
                    break;
                case 6:
                    if (lancto.id_origem.substring(0, 2).equals(lancto.id_orgao.substring(0, 2))) {
                        id_evento = "TIP";
                    } else { // TRANSFERENCIA ENTRE ÓRGÃOS
                        if (lancto.incorporar.equals("INCORPORA\u00c7\u00c3O")) {
                            id_evento = "TRD";
                        } else {
                            id_evento = "TIA";
                        }
                    }
                    break;
                default:
                    // Tipo de lancamento desconhecido
                    throw new RuntimeException("Tipo de lan\u00e7amento desconhecido.");
            }

            // condicao que verifica se o tipo de transferencia é reforco
            if (lancto.reforco.equals("S")) {
                id_evento = "TRR";
            }

            String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, PD.ID_PLANO, PC.ID_PLANO\n" +
                    "FROM CONTABIL_EVENTO E \n" +
                    "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"
                    +
                    "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                    "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                    "WHERE E.ID_EXERCICIO = " + lancto.id_exercicio + " and E.TIPO_EVENTO = "
                    + Util.quotarStr(id_evento);

            ResultSet qry = stmt.executeQuery(sql, false);

            int id_credito;
            int id_debito;
            int i = 0;
            double valor = lancto.valor;
            // O While serve para nos casos em que ele acha mais de 1 evento correspondente
            // ao mesmo tipo de conta
            while (qry.next()) {
                boolean passou = false;
                double valor_aplicacao;
                if (lancto.incorporar.equals("ESTORNODUO")) {
                    id_debito = qry.getInt(4) == 0 ? lancto.id_plano_origem : qry.getInt(2);
                    id_credito = qry.getInt(3) == 0 ? lancto.id_plano_destino : qry.getInt(1);
                } else {
                    id_debito = qry.getInt(3) == 0 ? lancto.id_plano_destino : qry.getInt(1);
                    id_credito = qry.getInt(4) == 0 ? lancto.id_plano_origem : qry.getInt(2);
                }

                if (id_debito == 0) {
                    throw new RuntimeException(
                            "Plano de contas do d\u00e9bito n\u00e3o encontrado: " + id_debito + ". Lan\u00e7amento: " + lancto.id_lancto);
                }

                if (id_credito == 0) {
                    throw new RuntimeException(
                            "Plano de contas do cr\u00e9dito n\u00e3o encontrado: " + id_credito + ". Lan\u00e7amento: " + lancto.id_lancto);
                }

                if (lancto.reforco.equals("S")) {
                    // usa as tabelas CONTABIL_TRANSF_RECURSO E CONTABIL_TRANSF_RECURSO_ITEM

                    int id_transf_recurso = 0;

                    if (lancto.id_detalhe > 0) {
                        id_transf_recurso = lancto.id_detalhe;
                    } else {
                        id_transf_recurso = getTransferenciaRecurso(transacao, lancto);
                    }

                    if (id_transf_recurso > 0) {
                        // valor bruto, valor liquido (bruto menos retencao) e retencao por recurso
                        String sql2 = "";
                        sql2 += "SELECT T.ID_RECURSO, T.ID_TRANSFERE, T.ID_CONTA_ORIGEM, T.ID_CONTA_DESTINO, SUM(T.VALOR_BRUTO) AS VL_BRUTO, SUM(T.VALOR_LIQUIDO) AS VL_LIQUIDO, SUM(T.VALOR_RETENCAO) AS VL_RETENCAO FROM\n";
                        sql2 += "(\tSELECT L.ID_LIQUIDACAO, L.ID_REGEMPENHO, COALESCE(P.ID_RECURSO, OI.ID_RECURSO, D.ID_APLICACAO) AS ID_RECURSO, TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO,\n";
                        sql2 += "\t\tSUM(TRI.VALOR) AS VALOR_BRUTO,\n\n";
                        sql2 += "\t\t(SUM(TRI.VALOR) - (SELECT COALESCE(SUM(R.VALOR), 0.00) FROM CONTABIL_RETENCAO R\n";
                        sql2 += "\t\tWHERE R.ID_REGEMPENHO = L.ID_REGEMPENHO\n";
                        sql2 += "\t\tAND R.ID_LIQUIDACAO IS NULL)) AS VALOR_LIQUIDO,\n\n";
                        sql2 += "\t\t(SELECT COALESCE(SUM(R.VALOR), 0.00) FROM CONTABIL_RETENCAO R\n";
                        sql2 += "\t\tWHERE R.ID_REGEMPENHO = L.ID_REGEMPENHO\n";
                        sql2 += "\t\tAND R.ID_LIQUIDACAO IS NULL) AS VALOR_RETENCAO\n\n";
                        sql2 += "\tFROM CONTABIL_TRANSF_RECURSO TR\n";
                        sql2 += "\tINNER JOIN CONTABIL_TRANSF_RECURSO_ITEM TRI ON TR.ID_TRANSFERE = TRI.ID_TRANSFERE\n";
                        sql2 += "\tINNER JOIN CONTABIL_EMPENHO E ON TRI.ID_REGEMPENHO = E.ID_REGEMPENHO\n";
                        sql2 += "\tLEFT JOIN CONTABIL_ORDEM_PAGTO OP ON TR.ID_ORDEM = OP.ID_ORDEM AND TR.ID_EXERCICIO = OP.ID_EXERCICIO AND TR.ID_ORGAO = OP.ID_ORGAO\n";
                        sql2 += "\tLEFT JOIN CONTABIL_ORDEM_ITEM OI ON OP.ID_ORDEM = OI.ID_ORDEM AND OP.ID_EXERCICIO = OI.ID_EXERCICIO AND OP.ID_ORGAO = OI.ID_ORGAO AND OI.ID_REGEMPENHO = TRI.ID_REGEMPENHO\n";
                        sql2 += "\tLEFT JOIN CONTABIL_LIQUIDACAO L ON E.ID_REGEMPENHO = L.ID_REGEMPENHO AND L.ID_LIQUIDACAO = \n";
                        sql2 += "\t(SELECT MAX(CL.ID_LIQUIDACAO) FROM CONTABIL_LIQUIDACAO CL WHERE CL.ID_REGEMPENHO = E.ID_REGEMPENHO)\n";
                        sql2 += "\tINNER JOIN CONTABIL_FICHA_DESPESA D ON D.ID_FICHA = E.ID_FICHA AND D.ID_EXERCICIO = E.ID_EXERCICIO AND E.ID_ORGAO = D.ID_ORGAO\n";
                        sql2 += "\tAND TR.ID_ORGAO = TRI.ID_ORGAO AND TR.ID_EXERCICIO = TRI.ID_EXERCICIO\n";
                        sql2 += "   LEFT JOIN CONTABIL_PAGAMENTO P ON P.ID_REGEMPENHO = E.ID_REGEMPENHO AND P.ID_PAGTO = \n";
                        sql2 += "   (SELECT MAX(CP.ID_PAGTO) FROM CONTABIL_PAGAMENTO CP WHERE CP.ID_REGEMPENHO = E.ID_REGEMPENHO)\n";
                        sql2 += "   WHERE TR.ID_EXERCICIO = " + lancto.id_exercicio + "\n";
                        sql2 += "\tAND TR.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n";
                        sql2 += "\tAND TR.ID_TRANSFERE = " + id_transf_recurso + "\n";
                        sql2 += "\tGROUP BY L.ID_LIQUIDACAO, L.ID_REGEMPENHO, COALESCE(P.ID_RECURSO, OI.ID_RECURSO, D.ID_APLICACAO), TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO\n";
                        sql2 += ") AS T\n";
                        sql2 += "GROUP BY T.ID_RECURSO, T.ID_TRANSFERE, T.ID_CONTA_ORIGEM, T.ID_CONTA_DESTINO";

                        try {

                            ResultSet qry2 = transacao.createEddyStatement().executeQuery(sql2, false);
                            sqlTeste = sql2;
                            double totalConferencia = 0;

                            // conferindo valor total do lancamento com o soma do valor por item de transferencia
                            while (qry2.next()) {
                                totalConferencia += qry2.getDouble("VL_BRUTO");
                            }

                            totalConferencia = ajustarCasasDecimais(totalConferencia, 2);

                            if (totalConferencia != lancto.valor) {
                                System.out.println("Verificar transfer\u00eancia " + lancto.id_lancto + " Total Confer\u00eancia = " + totalConferencia + "   Total lancto: " + lancto.valor);
                            }

                            // retornando ao inicio
                            qry2 = transacao.createEddyStatement().executeQuery(sql2, false);

                            while (qry2.next()) {
                                LanctoEscriturar lanctoAux = new LanctoEscriturar();
                                LanctoEscriturar lanctoAut = new LanctoEscriturar();
                                LanctoEscriturar lanctoReten = new LanctoEscriturar();

                                lanctoAux = (LanctoEscriturar) lancto.clone();
                                lanctoAut = (LanctoEscriturar) lancto.clone();
                                lanctoReten = (LanctoEscriturar) lancto.clone();

                                // Manutencao concomitante de domicilio bancário (unificando recursos):
                                lanctoAux.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000";
                                lanctoAux.id_aplicacao = qry2.getString("ID_RECURSO");

                                valor_aplicacao = qry2.getDouble("VL_BRUTO");

                                if ((Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao2)
                                        || Funcao.acionarConcomitanteDomicilio(transacao, lanctoAux.id_aplicacao))
                                        && !lanctoAux.id_aplicacao.substring(1, 9).equals(lancto.id_aplicacao2.substring(1, 9)
                                        )) {
                                    // Subtitui GF da conta origem para GF da conta destino
                                    if (lanctoAux.id_aplicacao.startsWith("9")) {
                                        lanctoAux.id_aplicacao2 = "9" + lancto.id_aplicacao2.substring(1, 9);
                                    }

                                    concomitanteDomicilio(transacao, sgdb, valor_aplicacao, lanctoAux, lanctoAux.id_aplicacao, lanctoAux.id_aplicacao2, id_credito, id_debito);

                                }

                                // Atualização automática dos registros
                                // atualizando LanctoEscriturar para POPULAR RAZAO
                                lanctoAut.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000"; // -- >pega a aplicação origem
                                lanctoAut.id_aplicacao = qry2.getString("ID_RECURSO");
                                lanctoAut.id_recurso2 = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000"; // -- >pega a aplicação destino
                                lanctoAut.id_aplicacao2 = qry2.getString("ID_RECURSO");
                                lanctoAut.valor = qry2.getDouble("VL_LIQUIDO");

                                processarRazao(transacao, lanctoAut.id_orgao, mes, lanctoAut.id_exercicio, id_debito, false, lanctoAut.valor);
                                processarRazao(transacao, lanctoAut.id_orgao, mes, lanctoAut.id_exercicio, id_credito, true, lanctoAut.valor);
                                processarDiario(transacao, lanctoAut.id_orgao, lanctoAut.id_exercicio, lanctoAut.id_lancto, lanctoAut.tipo_evento,
                                        id_credito, id_debito, lanctoAut.valor, lanctoAut.data, lanctoAut, sgdb);

                                if (qry2.getDouble("VL_RETENCAO") > 0) {
                                    // atualizando LanctoEscriturar para POPULAR RAZAO
                                    lanctoReten.id_recurso = qry2.getString("ID_RECURSO").substring(0, 2) + "0000000"; // -- >pega a aplicação origem
                                    lanctoReten.id_aplicacao = qry2.getString("ID_RECURSO");
                                    lanctoReten.id_recurso2 = lancto.id_aplicacao3.substring(0, 2) + "000000"; // -- >pega a aplicação destino de retencao
                                    lanctoReten.id_aplicacao2 = lancto.id_aplicacao3;
                                    lanctoReten.valor = qry2.getDouble("VL_RETENCAO");
                                    lanctoReten.transferencia_manual = "S";

                                    processarRazao(transacao, lanctoReten.id_orgao, mes, lanctoReten.id_exercicio, id_debito, false, lanctoReten.valor);
                                    processarRazao(transacao, lanctoReten.id_orgao, mes, lanctoReten.id_exercicio, id_credito, true, lanctoReten.valor);
                                    processarDiario(transacao, lanctoReten.id_orgao, lanctoReten.id_exercicio, lanctoReten.id_lancto, lanctoReten.tipo_evento,
                                            id_credito, id_debito, lanctoReten.valor, lanctoReten.data, lanctoReten, sgdb);
                                }
                                i++;
                                passou = true;
                            }
                            qry2.getStatement().close();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }

                }

                if (!passou) {
                    // Atualização automática dos registros
                    LanctoEscriturar lanctoAux = lancto;

                    String sql3 = "SELECT \n" +
                            "   TB.ID_TRANSFERE,\n" +
                            "   TA.ID_APLIC_ORIGEM1,\n" +
                            "   TA.VL_APLIC_ORIGEM1,\n" +
                            "   TA.ID_APLIC_ORIGEM2,\n" +
                            "   TA.VL_APLIC_ORIGEM2,\n" +
                            "   TA.ID_APLIC_ORIGEM3,\n" +
                            "   TA.VL_APLIC_ORIGEM3,\n" +
                            "   TA.ID_APLIC_ORIGEM4,\n" +
                            "   TA.VL_APLIC_ORIGEM4,\n" +
                            "   TA.ID_APLIC_ORIGEM5,\n" +
                            "   TA.VL_APLIC_ORIGEM5,\n" +
                            "   TA.ID_APLIC_ORIGEM6,\n" +
                            "   TA.VL_APLIC_ORIGEM6,\n" +
                            "   TA.ID_APLIC_DESTINO1,\n" +
                            "   TA.VL_APLIC_DESTINO1,\n" +
                            "   TA.ID_APLIC_DESTINO2,\n" +
                            "   TA.VL_APLIC_DESTINO2,\n" +
                            "   TA.ID_APLIC_DESTINO3,\n" +
                            "   TA.VL_APLIC_DESTINO3,\n" +
                            "   TA.ID_APLIC_DESTINO4,\n" +
                            "   TA.VL_APLIC_DESTINO4,\n" +
                            "   TA.ID_APLIC_DESTINO5,\n" +
                            "   TA.VL_APLIC_DESTINO5,\n" +
                            "   TA.ID_APLIC_DESTINO6,\n" +
                            "   TA.VL_APLIC_DESTINO6\n" +
                            "FROM CONTABIL_TRANSF_BANCARIA TB (nolock)\n" +
                            "INNER JOIN CONTABIL_TRANSF_BANCARIA_APLICACAO TA (nolock)\n" +
                            "   ON TA.ID_TRANSFERE = TB.ID_TRANSFERE\n" +
                            "       AND TA.ID_ORGAO = TB.ID_ORGAO \n" +
                            "       AND TA.ID_EXERCICIO = TB.ID_EXERCICIO\n" +
                            "WHERE TB.ID_EXERCICIO = " + lancto.id_exercicio + "\n" +
                            "   AND TB.ID_ORGAO = " + Util.quotarStr(lancto.id_orgao) + "\n" +
                            "   AND TB.ID_TRANSFERE = " + lancto.id_lancto;
                    try {
                        sqlTeste = sql3;
                        ResultSet qry3
                                = transacao.createEddyStatement().executeQuery(sql3, false);

                        double valor_aplic_manual = 0;
                        String aplic_manual = "";
                        double valor_aplic_manual2 = 0;
                        String aplic_manual2 = "";

                        if (qry3.next()) {
                            for (int j = 1; j <= 6; j++) {
                                aplic_manual = qry3.getString("ID_APLIC_ORIGEM" + j);
                                valor_aplic_manual = qry3.getDouble("VL_APLIC_ORIGEM" + j);

                                aplic_manual2 = qry3.getString("ID_APLIC_DESTINO" + j);
                                valor_aplic_manual2 = qry3.getDouble("VL_APLIC_DESTINO" + j);

                                // processa apenas os pares de aplicacao preenchidos
                                if (valor_aplic_manual > 0 && !aplic_manual.equals("") && valor_aplic_manual2 > 0 && !aplic_manual2.equals("")) {
                                    lanctoAux.id_recurso = aplic_manual.substring(0, 2) + "0000000";
                                    lanctoAux.id_aplicacao = aplic_manual;
                                    lanctoAux.id_recurso2 = aplic_manual2.substring(0, 2) + "0000000";
                                    lanctoAux.id_aplicacao2 = aplic_manual2;
                                    lanctoAux.transferencia_manual = "S";

                                    if ((Funcao.acionarConcomitanteDomicilio(transacao, lancto.id_aplicacao2)
                                            || Funcao.acionarConcomitanteDomicilio(transacao, lanctoAux.id_aplicacao))
                                            && !lanctoAux.id_aplicacao.substring(1, 9).equals(lancto.id_aplicacao2.substring(1, 9)
                                            )) {

                                        concomitanteDomicilio(transacao, sgdb, valor_aplic_manual, lancto, lanctoAux.id_aplicacao2, lanctoAux.id_aplicacao, id_credito, id_debito);

                                    }

                                    processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio, id_debito, false, valor_aplic_manual);
                                    processarRazao(transacao, lanctoAux.id_orgao, mes, lanctoAux.id_exercicio, id_credito, true, valor_aplic_manual);
                                    processarDiario(transacao, lanctoAux.id_orgao, lanctoAux.id_exercicio, lanctoAux.id_lancto, lanctoAux.tipo_evento,
                                            id_credito, id_debito, valor_aplic_manual, lanctoAux.data, lancto, sgdb);
                                    i++;
                                    passou = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        System.out.println(sqlTeste);
                        throw new RuntimeException(e);
                    }
                }

                if (!passou) {
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                    processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                    processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento,
                            id_credito, id_debito, valor, lancto.data, lancto, sgdb);
                    i++;
                }
            }
            if (i == 0) {
                throw new RuntimeException("Evento n\u00e3o encontrado." + lancto.id_lancto + " Conta: " + lancto.id_ficha);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    private static int getTransferenciaRecurso(EddyConnection transacao, LanctoEscriturar lancamento) {
        String sql = "SELECT \n"
                + "   TR.ID_TRANSFERE\n"
                + "   ,TR.ID_CONTA_ORIGEM\n"
                + "   ,TR.ID_CONTA_DESTINO\n"
                + "   ,TR.DATA\n"
                + "   ,SUM(TRI.VALOR)\n"
                + "FROM CONTABIL_TRANSF_RECURSO TR (nolock)\n"
                + "INNER JOIN CONTABIL_TRANSF_RECURSO_ITEM TRI (nolock)\n"
                + "   ON TR.ID_TRANSFERE = TRI.ID_TRANSFERE\n"
                + "       AND TR.ID_ORGAO = TRI.ID_ORGAO \n"
                + "       AND TR.ID_EXERCICIO = TRI.ID_EXERCICIO\n"
                + "WHERE TR.ID_EXERCICIO = " + lancamento.id_exercicio + "\n"
                + "   AND TR.ID_ORGAO = " + Util.quotarStr(lancamento.id_orgao) + "\n"
                + "   AND TR.DATA = " + Util.parseSqlDate(lancamento.data, transacao.getSgbd()) + "\n"
                + "   AND TR.ID_CONTA_ORIGEM = " + lancamento.id_conta_origem + "\n"
                + "   AND TR.ID_CONTA_DESTINO = " + lancamento.id_conta_destino + "\n"
                + "GROUP BY TR.ID_TRANSFERE, TR.ID_CONTA_ORIGEM, TR.ID_CONTA_DESTINO, TR.DATA\n"
                + "HAVING SUM(TRI.VALOR) = " + lancamento.valor;

        try {
            int id_transferencia;

            ResultSet qry = transacao.createEddyStatement().executeQuery(sql, false);

            if (qry.next()) {
                id_transferencia = qry.getInt("ID_TRANSFERE");
            } else {
                id_transferencia = 0;
            }
            qry.getStatement().close();

            return id_transferencia;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
