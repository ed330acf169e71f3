package comum;

import componente.Acesso;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.Util;
import java.sql.SQLException;

public class Contabilizacao2022 {

    public static class LanctoAbertura {

        public String data;
        public String especie;
        public int id_regplano;
        public int id_lancto;
        public int conta;
        public String tipo;
        public double valor;
        public int id_ficha;
        public String id_aplicacao;
        public String previsao_especie;
        public String id_receita;
    }

    public static void processarTransferencia(EddyConnection transacao, LanctoEscriturar lancto, char tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd) {
        String[] debito_v;
        String[] credito_v;
        String conta_debito;
        String conta_credito;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        if (lancto.tipo_evento.equals("PTC") || lancto.tipo_evento.equals("PCA")) {
            switch (tipo) {
                case 'A':
                    conta_debito = "193110332";
                    conta_credito = "293110310";
                    break;
                case 'I':
                    conta_debito = "193110331";
                    conta_credito = "293110310";
                    break;
                case 'E':
                    conta_debito = "193110339";
                    conta_credito = "293110310";
                    break;
                default:
                    throw new RuntimeException("Tipo de fixação desconhecido: " + tipo);
            }
        } else {
            switch (tipo) {
                case 'A':
                    conta_debito = "193110210";
                    conta_credito = "293110212";
                    break;
                case 'I':
                    conta_debito = "193110210";
                    conta_credito = "293110211";
                    break;
                case 'E':
                    conta_debito = "193110210";
                    conta_credito = "293110219";
                    break;
                default:
                    throw new RuntimeException("Tipo de fixação desconhecido: " + tipo);
            }
        }
        debito_v = new String[]{conta_debito};
        credito_v = new String[]{conta_credito};
        switch (state) {
            case 'A':
                lancto.valor -= val_anterior;
                break;
            case 'I':
                break;
            case 'E':
                lancto.valor *= -1d;
                break;
            default:
                throw new RuntimeException("Tipo de previsão desconhecido: " + state);
        }
        for (int i = 0; i < credito_v.length; i++) {
            int debito = Funcao.getIdPlanoConta(transacao, debito_v[i], id_exercicio);
            int credito = Funcao.getIdPlanoConta(transacao, credito_v[i], id_exercicio);
            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
            }
            if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
            }
            Contabilizacao2022.processarRazao(transacao, id_orgao, mes, id_exercicio, credito, true, lancto.valor);
            Contabilizacao2022.processarRazao(transacao, id_orgao, mes, id_exercicio, debito, false, lancto.valor);
            Contabilizacao2022.processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
        }
    }

    public static void processarMovimentoAvulso(EddyConnection transacao, LanctoEscriturar lancto, int id_exercicio, String id_orgao, String sgbd) {
        String[] debito_v;
        String[] credito_v;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        String conta_debito = "111120100";
        String conta_credito = "111110000";
        // 'D' debita a primeira conta e credita a segunda; 'R' faz o inverso
        switch (lancto.previsao_especie.charAt(0)) {
            case 'D':
                debito_v = new String[]{conta_debito};
                credito_v = new String[]{conta_credito};
                break;
            case 'R':
                debito_v = new String[]{conta_credito};
                credito_v = new String[]{conta_debito};
                break;
            default:
                throw new RuntimeException("Espécie desconhecida");
        }
        for (int i = 0; i < credito_v.length; i++) {
            int debito = Funcao.getIdPlanoConta(transacao, debito_v[i], id_exercicio);
            int credito = Funcao.getIdPlanoConta(transacao, credito_v[i], id_exercicio);
            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
            }
            if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
            }
            Contabilizacao2022.processarRazao(transacao, id_orgao, mes, id_exercicio, credito, true, lancto.valor);
            Contabilizacao2022.processarRazao(transacao, id_orgao, mes, id_exercicio, debito, false, lancto.valor);
            Contabilizacao2022.processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
        }
    }

    /**
     * Processa saldo anterior
     */
    public static void processarSaldoAnterior(Acesso acesso, LanctoAbertura lancto, double val_anterior, char state, int exercicio, String orgao) {
        int debito, credito, mes = 1;
        String[] debito_v;
        String[] credito_v;
        debito_v = new String[]{"193290100"};
        credito_v = new String[]{"293200000"};
        switch (state) {
            case 'A':
                lancto.valor -= val_anterior;
                break;
            case 'I':
                break;
            case 'E':
                lancto.valor *= -1d;
                break;
            default:
                throw new RuntimeException("Tipo de previsão desconhecido: " + state);
        }
        String sql = "SELECT \n   ID_REGPLANO \n"
                + "FROM CONTABIL_CONTA_PLANO (nolock)\n"
                + "WHERE ID_CONTA = " + lancto.conta + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(orgao) + "\n"
                + "AND ID_EXERCICIO = " + exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql, false);
        if (!qry.next()) {
            throw new RuntimeException("Conta não existe.");
        }
        final int id_regplano_conta = qry.getInt(1);

        Contabilizacao2022.processarRazao(acesso, orgao, mes, exercicio, id_regplano_conta, false, lancto.valor);
        Contabilizacao2022.processarDiario(acesso, orgao, exercicio, lancto.id_lancto, "TRS", -1, id_regplano_conta, lancto.valor, "01/01/" + exercicio);

        debito = Funcao.getIdPlanoConta(acesso, debito_v[0], exercicio);
        if (debito == -1) {
            throw new RuntimeException("Plano de contas do débito não encontrado.");
        }
        Contabilizacao2022.processarRazao(acesso, orgao, mes, exercicio, debito, false, lancto.valor);
        Contabilizacao2022.processarDiario(acesso, orgao, exercicio, lancto.id_lancto, "TRS", -1, debito, lancto.valor, "01/01/" + exercicio);
        credito = Funcao.getIdPlanoConta(acesso, credito_v[0], exercicio);
        if (credito == -1) {
            throw new RuntimeException("Plano de contas do crédito não encontrado.");
        }
        Contabilizacao2022.processarRazao(acesso, orgao, mes, exercicio, credito, true, lancto.valor);
        Contabilizacao2022.processarDiario(acesso, orgao, exercicio, lancto.id_lancto, "TRS", credito, -1, lancto.valor, "01/01/" + exercicio);
    }

    public static void processarPrevisaoTransferencia(Acesso acesso, LanctoAbertura lancto, char tipo, double val_anterior, char state, boolean receber, String previdencia, int exercicio, String orgao) {
        int debito, credito, mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;
        if (receber) {
            if (previdencia.equals("N")) {
                debito_v = new String[]{"193110210"};
                credito_v = new String[]{"293110211"};
            } else {
                debito_v = new String[]{"193110410"};
                credito_v = new String[]{"293110411"};
            }
        } else {
            switch (tipo) {
                case 'A':
                    if (previdencia.equals("N")) {
                        debito_v = new String[]{"193110332"};
                        credito_v = new String[]{"293110212"};
                    } else {
                        debito_v = new String[]{"193110532"};
                        credito_v = new String[]{"293110412"};
                    }
                    break;
                case 'I':
                    if (previdencia.equals("N")) {
                        debito_v = new String[]{"193110331"};
                        credito_v = new String[]{"293110310"};
                    } else {
                        debito_v = new String[]{"193110531"};
                        credito_v = new String[]{"293110510"};
                    }
                    break;
                case 'R':
                    if (previdencia.equals("N")) {
                        debito_v = new String[]{"193110339"};
                        credito_v = new String[]{"293110219"};
                    } else {
                        debito_v = new String[]{"193110539"};
                        credito_v = new String[]{"293110419"};
                    }
                    break;
                default:
                    throw new RuntimeException("Tipo de previsão desconhecido: " + tipo);
            }
        }

        switch (state) {
            case 'A':
                lancto.valor -= val_anterior;
                break;
            case 'I':
                break;
            case 'E':
                lancto.valor *= -1d;
                break;
            default:
                throw new RuntimeException("Tipo de previsão desconhecido: " + state);
        }
        for (int i = 0; i < credito_v.length; i++) {
            debito = Funcao.getIdPlanoConta(acesso, debito_v[i], exercicio);
            credito = Funcao.getIdPlanoConta(acesso, credito_v[i], exercicio);
            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado." + debito_v[i]);
            }
            if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado." + credito_v[i]);
            }
            Contabilizacao2022.processarRazao(acesso, orgao, mes, exercicio, credito, true, lancto.valor);
            Contabilizacao2022.processarRazao(acesso, orgao, mes, exercicio, debito, false, lancto.valor);
            Contabilizacao2022.processarDiario(acesso, orgao, exercicio, lancto.id_lancto, lancto.tipo, credito, debito, lancto.valor, lancto.data);
        }
    }

    private static boolean isCaixaAberto(Acesso acesso, String data, String id_orgao, int id_exercicio) {
        String sql = "SELECT COUNT(1) AS QTDE \n FROM CONTABIL_CAIXA (nolock)\n"
                + "WHERE ID_EXERCICIO = " + id_exercicio + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + " AND DATA = " + Util.parseSqlDate(data, acesso.getSgbd());
        int qtde = 0;
        EddyDataSource.Query qry = acesso.newQuery(sql, false);
        if (qry.next()) {
            qtde = qry.getInt(1);
        }

        //Cria o caixa do dia automaticamente.
        if (qtde == 0) {
            sql = "INSERT INTO CONTABIL_CAIXA (ID_CAIXA, ID_EXERCICIO, ID_ORGAO, DATA, FECHADO)"
                    + "VALUES (0,"
                    + id_exercicio + ", "
                    + Util.quotarStr(id_orgao) + ", "
                    + Util.parseSqlDate(data, acesso.getSgbd()) + ", "
                    + "'S')";
            if (!acesso.executarSQLDireto(sql)) {
                throw new RuntimeException("Falha ao abrir caixa para o órgão de destino. " + acesso.getUltimaMensagem());
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Deprecated
    public static void atualizarCaixa(Acesso acesso, String data, String tipo, String id_orgao, int id_exercicio) throws Exception {
        EddyConnection trans = acesso.novaTransacao();
        try {
            atualizarCaixa(trans, data, tipo, id_orgao, id_exercicio, acesso.getSgbd());
        } finally {
            try {
                trans.commit();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            try {
                trans.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

        }

    }
}
