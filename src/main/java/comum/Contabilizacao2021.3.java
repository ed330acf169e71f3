package comum;

import componente.EddyConnection;
import componente.Util;
import java.sql.ResultSet;
import java.sql.Statement;

public class Contabilizacao2021 {

    public static void processarAjustePrevisaoInicialDespesa(EddyConnection transacao, LanctoEscriturar lancto, int tipo, int id_exercicio, String id_orgao, String sgbd) throws Exception{

        Statement stmt = transacao.createEddyStatement();

        String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO, PC.ID_PLANO\n"+
                     "FROM CONTABIL_EVENTO E \n"+
                     "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n"+
                     "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n"+
                     "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n"+
                     "WHERE E.ID_EXERCICIO = "+id_exercicio+" and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

        ResultSet qry = stmt.executeQuery(sql);

        int debito = 0;
        int credito = 0;
        double valor = 0;

        while(qry.next()){

            // tipo 0 inverte débito e crédito do evento; tipo 1 usa o evento como cadastrado
            if(tipo == 0){
                credito = qry.getInt(1);
                debito = qry.getInt(2);
            }else if(tipo == 1){
                debito = qry.getInt(1);
                credito = qry.getInt(2);
            }

            if(lancto.valor < 0){
                valor = lancto.valor * -1;
            }else {
                valor = lancto.valor;
            }

            if(debito == 0){
                throw new RuntimeException("Plano de contas do crédito não encontrado."+Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
            }else if(credito == 0){
                throw new RuntimeException("Plano de contas do débito não encontrado."+Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
            }else{
                processarRazao(transacao, id_orgao,lancto.mes, id_exercicio, credito, true, valor);
                processarRazao(transacao, id_orgao, lancto.mes,id_exercicio, debito, false, valor);
                processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, valor, lancto.data, lancto, sgbd);
            }
        }
    }


    public static void processarTransferencia2013(EddyConnection transacao, LanctoEscriturar lancto, char tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd) throws Exception {

        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        Statement stmt = transacao.createEddyStatement();

        String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO\n" +
            "FROM CONTABIL_EVENTO E \n" +
            "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
            "WHERE E.ID_EXERCICIO = " + id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

        ResultSet qry = stmt.executeQuery(sql);

        int i = 0;

        while (qry.next()) {

            int debito;
            int credito;

            i++;

            if (lancto.valor >= 0) {
                debito = qry.getInt(1);
                credito = qry.getInt(2);
            } else {
                credito = qry.getInt(1);
                debito = qry.getInt(2);
                lancto.valor = lancto.valor * -1;
            }

            if (debito == 0) {
                throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
            } else if (credito == 0) {
                throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
            } else {
                processarRazao(transacao, id_orgao, mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao, mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, mes, sgbd);

            }
        }
        if (i == 0){
            throw new RuntimeException("Evento não cadastrado - "+lancto.evento);
        }
    }


    public static void escriturarCredito(EddyConnection transacao, LanctoEscriturar lancto, char tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd) throws Exception {

        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        Statement stmt = transacao.createEddyStatement();

        String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO\n" +
            "FROM CONTABIL_EVENTO E \n" +
            "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
            "WHERE E.ID_EXERCICIO = " + id_exercicio + " and E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);

        ResultSet qry = stmt.executeQuery(sql);

        while (qry.next()) {

            int debito;
            int credito;

            if (lancto.valor >= 0) {
                debito = qry.getInt(1);
                credito = qry.getInt(2);
            } else {
                credito = qry.getInt(1);
                debito = qry.getInt(2);
                lancto.valor = lancto.valor * -1;
            }

            if (debito == 0) {
                throw new RuntimeException("Plano de contas do crédito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(1), id_exercicio));
            } else if (credito == 0) {
                throw new RuntimeException("Plano de contas do débito não encontrado." + Funcao.getPlanoConta(transacao, qry.getInt(2), id_exercicio));
            } else {
                processarRazao(transacao, id_orgao, mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao, mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao, id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
            }
        }
    }


    public static void processarFixacaoDespesa(EddyConnection transacao, LanctoEscriturar lancto, char tipo, double val_anterior, char state, int id_exercicio, String id_orgao, String sgbd) {
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;

        switch (tipo) {

            case 'I': {

                debito_v = new String[]{"193110102","192110000"};
                credito_v = new String[]{"293110101", "292110000"};
                break;
            }
            case 'A': {
                debito_v = new String[]{"193110102"};
                credito_v = new String[]{"293110102"};
                break;
            }
            case 'E': {
                credito_v = new String[]{"293110101"};
                debito_v = new String[]{"193110102"};
                break;
            }
            case 'R': {
                debito_v = new String[]{"193110102"};
                credito_v = new String[]{"293110101"};
                break;
            }
            default: {
                throw new RuntimeException("Tipo de fixação desconhecido: " + tipo);
            }
        }

        switch (state) {
            case 'I':
            case 'A':
            case 'E': {
                for (int i = 0; i < credito_v.length; i++) {

                    String debito__;
                    String credito__;

                    if (lancto.valor >= 0) {
                        debito__ = debito_v[i];
                        credito__ = credito_v[i];
                    } else {
                        // Inverte
                        credito__ = debito_v[i];
                        debito__ = credito_v[i];
                        lancto.valor = lancto.valor * -1;
                    }

                    int debito = Funcao.getIdPlanoConta(transacao, debito__, id_exercicio);
                    int credito = Funcao.getIdPlanoConta(transacao, credito__, id_exercicio);

                    if (debito == -1) {
                        throw new RuntimeException("Plano de contas do crédito não encontrado: " + debito__);
                    } else if (credito == -1) {
                        throw new RuntimeException("Plano de contas do débito não encontrado: " + credito__);
                    } else {
                        lancto.id_exercicio_ficha = id_exercicio;
                        processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
                        processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
                        processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
                    }
                }
                break;
            }
            default: {
                throw new RuntimeException("Tipo de previsão desconhecido: " + state);
                }
            }
        }



    public static void processarDisponibilidade(EddyConnection transacao, LanctoEscriturar lancto, char tipo,int id_exercicio, String id_orgao, String sgbd) {


        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;

        switch (tipo) {
            case '1': {
                debito_v = new String[]{"721130000"};
                credito_v = new String[]{"821130300"};
                break;
            }
            case '2': {
                debito_v = new String[]{"721110000"};
                credito_v = new String[]{"821110000"};
                break;
            }
            case '3': {
                debito_v = new String[]{"721110000"};
                credito_v = new String[]{"821120000"};
                break;
            }
            default: {
                throw new RuntimeException("Tipo desconhecido: " + tipo);
            }
        }

        for (int i = 0; i < credito_v.length; i++) {

            String debito__;
            String credito__;

            if (lancto.valor >= 0) {
                debito__ = debito_v[i];
                credito__ = credito_v[i];
            } else {
                // Inverte
                credito__ = debito_v[i];
                debito__ = credito_v[i];
                lancto.valor = lancto.valor * -1;
            }

            int debito = Funcao.getIdPlanoConta(transacao, debito__, id_exercicio);
            int credito = Funcao.getIdPlanoConta(transacao, credito__, id_exercicio);

            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado: " + debito__);
            } else if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado: " + credito__);
            } else {
                processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
            }
        }
    }

    public static void processarDisponibilidadeABE(EddyConnection transacao, LanctoEscriturar lancto, String tipo, int id_exercicio, String id_orgao, String sgbd) {


        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;

        if(lancto.id_origem.startsWith("23711")){
            debito_v  = new String[]{"237110100"};
            credito_v = new String[]{"237110200"};
        }else if(lancto.id_origem.startsWith("23712")){
            debito_v  = new String[]{"237120100"};
            credito_v = new String[]{"237120200"};
        }else if(lancto.id_origem.startsWith("23714")){
            debito_v  = new String[]{"237140100"};
            credito_v = new String[]{"237140200"};
        }else if(lancto.id_origem.startsWith("23713")){
            debito_v  = new String[]{"237130100"};
            credito_v = new String[]{"237130200"};
        }else if(lancto.id_origem.startsWith("23715")){
            debito_v  = new String[]{"237150100"};
            credito_v = new String[]{"237150200"};
        }else {
            throw new RuntimeException("Conta não prevista : "+lancto.id_origem);
        }

        for (int i = 0; i < credito_v.length; i++) {

            String debito__;
            String credito__;

            if(tipo.equals("C")){
                debito__  = debito_v[i];
                credito__ = credito_v[i];
            }else{
                // Inverte
                credito__ = debito_v[i];
                debito__  = credito_v[i];
            }

            int debito = Funcao.getIdPlanoConta(transacao, debito__, id_exercicio);
            int credito = Funcao.getIdPlanoConta(transacao, credito__, id_exercicio);

            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado: " + debito__);
            } else if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado: " + credito__);
            } else {

                processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
            }
        }
    }

    public static void processarFechamentoResto(EddyConnection transacao, LanctoEscriturar lancto,  char tipo, int id_exercicio, String id_orgao, String sgbd) {
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));

        String[] debito_v;
        String[] credito_v;

        switch (tipo) {

            case 'N': {
                debito_v = new String[]{"531200000"};
                credito_v = new String[]{"531100000"};
                break;
            }

            case 'P': {
                debito_v = new String[]{"532200000"};
                credito_v = new String[]{"532100000"};
                break;
            }

            default: {
                throw new RuntimeException("Tipo desconhecido: " + tipo);
            }
        }

        for (int i = 0; i < credito_v.length; i++) {

            String debito__;
            String credito__;

            if (lancto.valor >= 0) {
                debito__ = debito_v[i];
                credito__ = credito_v[i];
            } else {
                // Inverte
                credito__ = debito_v[i];
                debito__ = credito_v[i];
                lancto.valor = lancto.valor * -1;
            }

            int debito = Funcao.getIdPlanoConta(transacao, debito__, id_exercicio);
            int credito = Funcao.getIdPlanoConta(transacao, credito__, id_exercicio);

            if (debito == -1) {
                throw new RuntimeException("Plano de contas do crédito não encontrado: " + debito__);
            } else if (credito == -1) {
                throw new RuntimeException("Plano de contas do débito não encontrado: " + credito__);
            } else {

                processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
                processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
                processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, sgbd);
            }
        }
    }

    public static void processarFechamentoPagtoResto(EddyConnection transacao, LanctoEscriturar lancto, int id_exercicio, String id_orgao,String conta_credito,String conta_debito,int mes, String sgbd){

        int debito = Funcao.getIdPlanoConta(transacao, conta_debito, id_exercicio);
        int credito = Funcao.getIdPlanoConta(transacao, conta_credito, id_exercicio);

        if (debito == -1) {
            throw new RuntimeException("Plano de contas do crédito não encontrado: " + conta_debito);
        } else if (credito == -1) {
            throw new RuntimeException("Plano de contas do débito não encontrado: " + conta_credito);
        } else {

            processarRazao(transacao, id_orgao,mes, id_exercicio, credito, true, lancto.valor);
            processarRazao(transacao, id_orgao,mes, id_exercicio, debito, false, lancto.valor);
            processarDiario(transacao, id_orgao,id_exercicio, lancto.id_lancto, lancto.tipo_evento, credito, debito, lancto.valor, lancto.data, lancto, mes, sgbd);
        }
    }


    public static void processarQuitacaoConvenio(EddyConnection transacao, LanctoEscriturar lancto, char tipo, int id_exercicio, String id_orgao, String sgbd) throws Exception{


        Statement stmt = null;
        int id_debito = 0;
        int id_credito = 0;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        boolean entrou = false;

        try{

            stmt = transacao.createStatement();

            String sql = "SELECT I.ID_DEBITO, I.ID_CREDITO, I.ID_EVENTO, PD.ID_PLANO AS DEBITO, PC.ID_PLANO AS CREDITO\n" +
                "FROM CONTABIL_EVENTO E \n" +
                "INNER JOIN CONTABIL_EVENTO_ITEM I ON I.ID_EVENTO = E.ID_EVENTO AND I.TIPO_EVENTO = E.TIPO_EVENTO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = I.ID_DEBITO\n" +
                "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = I.ID_CREDITO\n" +
                "WHERE E.ID_EXERCICIO = "+lancto.id_exercicio+"\n" +
                "AND E.TIPO_EVENTO = " + Util.quotarStr(lancto.evento);
            ResultSet qry = stmt.executeQuery(sql);

            double valor   = 0;
            double vl_lancto = lancto.valor;

            int i =0;

            while(qry.next()){

                entrou = true;

                if(lancto.evento.equals("QUF") && lancto.valor < 0){
                    id_debito  = qry.getInt(2);
                    id_credito = qry.getInt(1);
                }else{
                    id_debito  = qry.getInt(1);
                    id_credito = qry.getInt(2);
                }

                valor = lancto.valor >= 0 ? vl_lancto : vl_lancto * -1;


                if(qry.getString("DEBITO").startsWith("3") && Util.getAno(lancto.dt_previsao) < 2015){
                   continue;
                }

                if(qry.getString("CREDITO").startsWith("4") && Util.getAno(lancto.dt_previsao) < 2015){
                    continue;
                }

                if(id_debito == 0){
                    throw new RuntimeException("Plano de contas do débito não encontrado: "+id_debito+". Lançamento: "+retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }else if(id_credito == 0){
                    throw new RuntimeException("Plano de contas do crédito não encontrado: "+id_credito+". Lançamento: "+retornaErro(transacao, lancto.id_regempenho, lancto.tipo_evento));
                }else{

                    try{
                        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_debito, false, valor);
                        processarRazao(transacao, lancto.id_orgao, mes, lancto.id_exercicio, id_credito, true, valor);
                        processarDiario(transacao, lancto.id_orgao, lancto.id_exercicio, lancto.id_lancto, lancto.tipo_evento, id_credito, id_debito, valor, lancto.data, lancto, sgbd);
                        i++;

                    }catch(RuntimeException str){
                        throw str;
                    }
                }
            }

            if(i == 0 && !entrou){
                throw new RuntimeException("Não foi encontrado evento para o Lançamento - nº convênio: "+lancto.id_convenio+" - evento : "+lancto.evento);
            }

        }finally{
            if(stmt != null)
               stmt.close();
        }
    }

}
