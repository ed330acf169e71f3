package comum;
import componente.EddyConnection;
import componente.EddyStatement;
import componente.Util;
import java.sql.ResultSet;

public class Contabilizacao2022 {

    public static void concomitante(EddyConnection transacao, LanctoEscriturar lancto, boolean remover, String sgbd) throws Exception {
        EddyStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String where = null;
        int id_debito = 0;
        int id_credito = 0;
        int mes = Util.getMes(Util.parseBrStrToDate(lancto.data));
        String despesa = lancto.id_despesa==null ? "" : lancto.id_despesa;
        int id_regemp = lancto.id_regempenho;
        int id_ficha = lancto.id_ficha;
        double vl_concomitante = lancto.valor;
        String tipo_evento = lancto.tipo_evento;
        String historico = lancto.historico;
        String evento_concomitante = "";

        stmt = transacao.createEddyStatement();
        try {
            if ((lancto.tipo_evento.equals("LRP") || lancto.tipo_evento.equals("LRA") || lancto.tipo_evento.equals("LRN") || 
                lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA") || lancto.tipo_evento.equals("LEO") || 
                lancto.tipo_evento.equals("LOA")) && (lancto.id_rubrica == null || !lancto.id_rubrica.equals("RET") && !lancto.id_rubrica.equals("RER")) ||
                lancto.tipo_evento.equals("PLA") || lancto.tipo_evento.equals("PLO") || lancto.tipo_evento.equals("PLR") || lancto.evento.equals("LPA")) {
                concomitanteContrato(transacao, lancto, remover, sgbd);
            }
            if (lancto.incorporar.equals("S")) {
                where = " where E.TIPO_EVENTO = 'INC' and E.ID_REGPLANO = " + lancto.id_regplano;
            }
            if (despesa.equals("45906101")) {
                where = " where E.TIPO_EVENTO = 'INC' and E.ID_REGPLANO = " + lancto.id_regplano;
                evento_concomitante = "INC";
            }

            if (lancto.id_despesa != null && lancto.id_convenio != null && lancto.tipo_convenio==9 && (lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA"))) {
                String condicao = "\nwhere ";
                if(where!=null) {
                    condicao = "\nand ";
                }   
                if (lancto.convenio != null && lancto.convenio.equals("F")){
                    if(where==null)
                        where = "";

                    where += condicao + " E.TIPO_EVENTO in ('COC')";
                    evento_concomitante = "COC";
                    processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
                }
            }
            
            String id_aplicacao_original = lancto.id_aplicacao;
            
            String idAplicacaoAux = getDisponibilidadeRecurso(transacao, lancto.id_aplicacao);
            if ((lancto.evento.equals("EMO") || lancto.evento.equals("EOA") || lancto.evento.equals("EMP") || lancto.evento.equals("EPA")) && idAplicacaoAux != null){
                EddyStatement stmtAux = transacao.createEddyStatement();
                rs = null;
                where = " WHERE E.TIPO_EVENTO in ('CDR')";
                evento_concomitante = "CDR";
                if (!lancto.evento.equals("EOA") && !lancto.evento.equals("EPA")) {
                    lancto.id_aplicacao2 = lancto.id_aplicacao;
                    lancto.id_recurso2 = lancto.id_aplicacao.substring(0, 2) + "000000";
                    lancto.id_aplicacao = idAplicacaoAux;
                    lancto.id_recurso = idAplicacaoAux.substring(0, 2) + "000000";
                } else {
                    lancto.id_aplicacao2 = idAplicacaoAux;
                    lancto.id_recurso2 = idAplicacaoAux.substring(0, 2) + "000000";
                    lancto.id_aplicacao = id_aplicacao_original;
                    lancto.id_recurso = id_aplicacao_original.substring(0, 2) + "000000";                    
                    lancto.id_aplicacao3 = lancto.id_aplicacao;
                    lancto.id_recurso3 = lancto.id_aplicacao.substring(0, 2) + "000000";
                }
                processarConcomitante(stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.valor, "CDR", lancto.historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }

            if ((lancto.evento.equals("EDP") || lancto.evento.equals("EMD") || lancto.evento.equals("EMA") || lancto.evento.equals("EDA")) && idAplicacaoAux != null){
                EddyStatement stmtAux = transacao.createEddyStatement();
                rs = null;
                where = " WHERE E.TIPO_EVENTO in ('CDR')";
                evento_concomitante = "CDR";
                if (!lancto.evento.equals("EDA") && !lancto.evento.equals("EMA")) {
                    lancto.id_aplicacao2 = lancto.id_aplicacao;
                    lancto.id_recurso2 = lancto.id_aplicacao.substring(0, 2) + "000000";
                    lancto.id_aplicacao = idAplicacaoAux;
                    lancto.id_recurso = idAplicacaoAux.substring(0, 2) + "000000";
                } else {
                    lancto.id_aplicacao2 = idAplicacaoAux;
                    lancto.id_recurso2 = idAplicacaoAux.substring(0, 2) + "000000";
                    lancto.id_aplicacao = id_aplicacao_original;
                    lancto.id_recurso = id_aplicacao_original.substring(0, 2) + "000000";                    
                    lancto.id_aplicacao3 = id_aplicacao_original;
                    lancto.id_recurso3 = id_aplicacao_original.substring(0, 2) + "000000";
                }
                processarConcomitante(stmtAux, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, lancto.id_despesa, lancto.id_regempenho, lancto.id_ficha, lancto.valor, "CDR", lancto.historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            
            if ((lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) && lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("") && (lancto.tipo_convenio==2 || lancto.tipo_convenio==3 || lancto.tipo_convenio==1 || lancto.tipo_convenio==94)) {
                where = " where E.TIPO_EVENTO = 'COV'";
                evento_concomitante = "COV";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            
            if ((lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) && lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("") && lancto.tipo_convenio == 7) {
                where = " where E.TIPO_EVENTO = 'LCT'";
                evento_concomitante = "LCT";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            
            if ((lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) && lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("") && lancto.tipo_convenio==8) {
                where = " where E.TIPO_EVENTO = 'LTF'";
                evento_concomitante = "LTF";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            
            if ((lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) && lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("") && lancto.tipo_convenio==10) {
                where = " where E.TIPO_EVENTO = 'LCO'";
                evento_concomitante = "LCO";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
                              
            if ((lancto.tipo_evento.equals("PGR") || lancto.tipo_evento.equals("PRA") || lancto.tipo_evento.equals("PGO") || lancto.tipo_evento.equals("POA")) && lancto.id_despesa != null && lancto.id_convenio != null && !lancto.id_convenio.equals("") && lancto.tipo_convenio == 11) {
                where = " where E.TIPO_EVENTO = 'LCG'";
                evento_concomitante = "LCG";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            
            if (lancto.id_receita != null && !lancto.id_receita.equals("") && (lancto.id_receita.substring(0, 3).equals("171") || lancto.id_receita.substring(0, 3).equals("172") || lancto.id_receita.substring(0, 3).equals("241") || lancto.id_receita.substring(0, 3).equals("242")) && lancto.id_convenio != null && !lancto.id_convenio.equals("") && !lancto.fichaReceitaRedutora && (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA")) && lancto.tipo_convenio == 91) {
                where = " where E.TIPO_EVENTO = 'CON'";
                evento_concomitante = "CON";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
                       
            if (lancto.id_receita != null && !lancto.id_receita.equals("") && (lancto.id_receita.substring(0, 3).equals("171") || lancto.id_receita.substring(0, 3).equals("172") || lancto.id_receita.substring(0, 3).equals("241") || lancto.id_receita.substring(0, 3).equals("242")) && lancto.id_convenio != null && !lancto.id_convenio.equals("") && !lancto.fichaReceitaRedutora && (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA")) && (lancto.tipo_convenio == 4 || lancto.tipo_convenio == 5 || lancto.tipo_convenio == 6)) {
                where = " where E.TIPO_EVENTO = 'ASR'";
                evento_concomitante = "ASR";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
                        
            if (lancto.id_receita != null && !lancto.id_receita.equals("") && lancto.id_receita.startsWith("11") && (lancto.id_receita.substring(7, 8).equals("3") || lancto.id_receita.substring(7, 8).equals("4") || lancto.id_receita.substring(7, 8).equals("9")) && (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA"))) {
                where = " where E.TIPO_EVENTO = 'ADA'";
                evento_concomitante = "ADA";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }            
                         
            if (lancto.id_receita != null && !lancto.id_receita.equals("") && (lancto.id_receita.startsWith("12") || lancto.id_receita.startsWith("13") || lancto.id_receita.startsWith("16") || lancto.id_receita.startsWith("19") || lancto.id_receita.startsWith("22") || lancto.id_receita.startsWith("23")) && (lancto.id_receita.substring(7, 8).equals("3") || lancto.id_receita.substring(7, 8).equals("4") || lancto.id_receita.substring(7, 8).equals("9")) && (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA"))) {
                where = " where E.TIPO_EVENTO = 'ADN'";
                evento_concomitante = "ADN";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
                        
            /* concomitante para adiantamentos */
            if (lancto.adiantamento != null && lancto.adiantamento.equals("S") && lancto.tipo_evento.equals("PGO") || lancto.adiantamento != null && lancto.adiantamento.equals("S") && lancto.tipo_evento.equals("POA") && lancto.tipo.equals("S")) {
                where = " where E.TIPO_EVENTO = 'ADI'";
                lancto.historico = "ADIANTAMENTO - VALOR CONCEDIDO";
                evento_concomitante = "ADI";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }

            /* Repasse de educacao */
            /* Nao contabiliza o mesmo vl cada vez que eh efetuada uma aplicacao da mesma FR */
            if ((lancto.aplicacao_liquidacao == 5 || lancto.aplicacao_liquidacao == 25) && (lancto.tipo_evento.equals("REO") || lancto.tipo_evento.equals("ROA") || lancto.tipo_evento.equals("ROC")) && lancto.id_receita_contabilizar != null && (!lancto.id_receita_contabilizar.substring(0, 2).equals("15") || lancto.fichaReceitaRedutora)) {
                where = " where E.TIPO_EVENTO = 'RPE'";
                vl_concomitante = (lancto.vl_original > 0 ? lancto.vl_original : lancto.vl_original)* lancto.aplicacao_liquidacao / 100;
                if (vl_concomitante >= 0) {
                    vl_concomitante = Util.truncarValor(vl_concomitante + 0.005d, 2);
                } else {
                    vl_concomitante = Util.truncarValor(vl_concomitante - 0.005d, 2);
                }
                if (lancto.tipo_evento.equals("REO")) {
                    tipo_evento = "RPE";
                    evento_concomitante = "RPE";
                } else {
                    tipo_evento = "RPA";
                    evento_concomitante = "RPA";
                }
                lancto.historico = "REPASSES DECENDIAIS VINCULADOS A EDUCAÇÃO - RECEITA " + lancto.id_receita;
                String aplicacaoAux = lancto.id_aplicacao;
                lancto.id_aplicacao = "012000000";
                if(!lancto.contabilizouRPE){
                   processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
                }
                lancto.contabilizouRPE = true;
                lancto.id_aplicacao = aplicacaoAux;
            }
            
            /* Rendimentos de convenio */
            if((lancto.tipo_evento.equals("REO")||lancto.tipo_evento.equals("ROA")) && lancto.id_convenio.length()>0 && (lancto.id_receita.substring(0, 4).equals("1325")||lancto.id_receita.substring(0, 4).equals("1321")) && !lancto.fichaReceitaRedutora && lancto.tipo_convenio==91){
                where = " where E.TIPO_EVENTO = 'COR'";
                lancto.historico = "RENDIMENTOS DE CONVENIO";
                evento_concomitante = "COR";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            
            if((lancto.tipo_evento.equals("REO")||lancto.tipo_evento.equals("ROA")) && lancto.id_convenio.length()>0 && (lancto.id_receita.substring(0, 4).equals("1325")||lancto.id_receita.substring(0, 4).equals("1321")) && !lancto.fichaReceitaRedutora && (lancto.tipo_convenio==4||lancto.tipo_convenio==5||lancto.tipo_convenio==6)){
                where = " where E.TIPO_EVENTO = 'SAR'";
                lancto.historico = "RENDIMENTOS DE CONVENIO";
                evento_concomitante = "SAR";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            /* Filtragem feita por tipo de Convenio*/
            if((lancto.tipo_evento.equals("REO")||lancto.tipo_evento.equals("ROA")) && lancto.id_convenio.length()>0 && (lancto.id_receita.substring(0, 4).equals("1325")||lancto.id_receita.substring(0, 4).equals("1321")) && !lancto.fichaReceitaRedutora && (lancto.tipo_convenio==4||lancto.tipo_convenio==5||lancto.tipo_convenio==6||lancto.tipo_convenio==91)){
                switch(lancto.tipo_convenio) {
                case 4: if (lancto.conv_origem != null) {
                    if (lancto.conv_origem.equals("U")) {
                        where = " where E.TIPO_EVENTO = 'AAU'";
                        evento_concomitante = "AAU";
                        break;
                    }
                    where = " where E.TIPO_EVENTO = 'ARE'";
                    evento_concomitante = "ARE";
                }
                break;
                    case 5: if (lancto.conv_origem != null) {
                        if (lancto.conv_origem.equals("U")) {
                            where = " where E.TIPO_EVENTO = 'SRU'";
                            evento_concomitante = "SRU";
                            break;
                        }
                        where = " where E.TIPO_EVENTO = 'AAE'";
                        evento_concomitante = "AAE";
                    }
                    break;
                    case 6: if (lancto.conv_origem != null) {
                        if (lancto.conv_origem.equals("U")) {
                            where = " where E.TIPO_EVENTO = 'CAU'";
                            evento_concomitante = "CAU";
                            break;
                        }
                        where = " where E.TIPO_EVENTO = 'SRE'";
                        evento_concomitante = "SRE";
                    }
                    break;
                    case 91:if (lancto.conv_origem != null) {
                        if (lancto.conv_origem.equals("U")) {
                            where = " where E.TIPO_EVENTO = 'OCR'";
                            evento_concomitante = "OCR";
                            break;
                        }
                        where = " where E.TIPO_EVENTO = 'ACE'";
                        evento_concomitante = "ACE";
                    }
                    break;
                }
                lancto.historico = "RENDIMENTOS DE CONVENIO";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            if (((lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA")) && (lancto.id_origem == null || lancto.id_origem.equals("N")) && !lancto.tipo.equals("ERO"))&&(lancto.id_rubrica.startsWith("218810102"))) {
                throw new RuntimeException("Empenho extra de salario familia ou maternidade sem origem " + Funcao.getIdEmpenhoPeloPagto(transacao, lancto.id_lancto));
            }

            if ((lancto.tipo_evento.equals("PGE") || lancto.tipo_evento.equals("PEA")) && lancto.id_origem != null && lancto.id_origem.equals("S") && !lancto.tipo.equals("ERO") && !lancto.tipo.equals("")) {
                where = " where E.TIPO_EVENTO = 'COS'";
                lancto.historico = "PAGTO RETENÇÃO";
                vl_concomitante = (lancto.valor < 0.0 ? lancto.valor + lancto.vl_retencao : lancto.valor - lancto.vl_retencao);
                evento_concomitante = "COS";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }
            
            /*Operacao deve ser contabiizada concomitante no lancamento de Extra*/
           if ((lancto.tipo_evento.equals("EME") || lancto.tipo_evento.equals("SEE") || lancto.tipo_evento.equals("EEA") || lancto.tipo_evento.equals("SEA")) && lancto.id_origem != null && lancto.id_origem.equals("S") && !lancto.tipo.equals("ERO")) {
                where = " where E.TIPO_EVENTO = 'COS'";
                if ((lancto.tipo_evento.equals("EEA")) || (lancto.tipo_evento.equals("SEA"))) {
                    lancto.historico = "ANULAÇÃO RETENÇÃO - EXTRA";
                } else {
                    lancto.historico = "RETENÇÃO - EXTRA";
                }
                vl_concomitante = lancto.vl_retencao >= 0 ? lancto.vl_retencao : lancto.vl_retencao * -1;
                evento_concomitante = "COS";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
                try {
                    concomitanteIpc011(transacao,lancto,sgbd,mes,lancto.id_credito,vl_concomitante,lancto.tipoFicha);
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
           }

           
            /* Estorno de reserva */               
            if ((lancto.evento.equals("EPA"))) {
                where = " where E.TIPO_EVENTO = 'RDA'";
                lancto.historico = "ESTORNO DE RESERVA";
                vl_concomitante = lancto.valor;
                evento_concomitante = "RDA";
                processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
            }

            /* Concomitante para contratos de cessão */   
            if (lancto.contratoCessao != null) {
                if (lancto.contratoCessao.equals("S")) {
                    int idContratacao = Funcao.getIdContratacaoPeloContrato(transacao, lancto.id_contrato, lancto.id_orgao);
                    lancto.idContratacao = idContratacao;
                    lancto.historico = " CONTRATO DE CESSÃO ";
                    vl_concomitante = lancto.valor;
                    if(idContratacao == 94) {
                        where = " where E.TIPO_EVENTO = 'RCA'";
                        evento_concomitante = "RCA";
                    }else {
                        where = " where E.TIPO_EVENTO = 'RCC'";
                        evento_concomitante = "RCC";
                    }
                    processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
                }
            }
            /* Retencao na liquidacao e no pagamento de fichas extra */
            if ((lancto.tipo_evento.equals("LEO") && lancto.tipo.equals("RCO") && lancto.tipoFicha.equals("E")) || 
                (lancto.tipo_evento.equals("PLO") && lancto.tipo.equals("RCO") && lancto.tipoFicha.equals("E")) ||
                (lancto.tipo_evento.equals("LRP") && lancto.tipo.equals("RCO") && lancto.tipoFicha.equals("E")) || 
                (lancto.tipo_evento.equals("LRA") && lancto.tipo.equals("RCA") && lancto.tipoFicha.equals("E")) ||
                (lancto.tipo_evento.equals("PLA") && lancto.tipo.equals("RCA") && lancto.tipoFicha.equals("E")) ||
                (lancto.tipo_evento.equals("LOA") && lancto.tipo.equals("RCA") && lancto.tipoFicha.equals("E"))) {
                     where = " where E.TIPO_EVENTO = 'RCO'";
                     lancto.historico = "Retenção ";
                     vl_concomitante = lancto.vl_retencao;
                     evento_concomitante = lancto.tipo;
                     processarConcomitante(stmt, rs, sql, where, id_debito, id_credito, lancto.id_regplano, mes, despesa, id_regemp, id_ficha, vl_concomitante, tipo_evento, historico, evento_concomitante, transacao, lancto, remover, sgbd);
                 }
        } finally {
            if(stmt != null)
                stmt.close(); 
        }        
    }

}
