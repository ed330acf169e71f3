package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    String id_orgao;
    int id_exercicio;
    boolean usarFichaDespesa;
    private boolean inserindo;
    Boolean verificarSaldoContrato;
    public boolean limiteDispensaSubelemento;

    interface CallbackBloquearRcms {

        void bloquearRcms(boolean b, boolean update);
    }
    private JCheckBox chkAdiantamento;
    private EddyFormattedTextField txtConvenio;
    private EddyFormattedTextField txtData;
    private JTextField txtDestino;
    private JComboBox txtModalidade;
    public JTextField txtProcesso;
    public JComboBox txtSubelemento;

    ItemFornecedor.ObterSaldos obterSaldosConvenio = new ItemFornecedor.ObterSaldos() {

        @Override
        public double[] obter() {
            double[] saida = new double[2];
            if (verificarSaldoContrato) {
                String idConvenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
                if (idConvenio.trim().length() == 0) {
                    return new double[]{Double.MAX_VALUE, 0d};
                }

                String conta = "";
                EddyConnection transacao = acesso.getEddyConexao();

                if (id_exercicio >= 2017) {
                    conta = Funcao.getListaContaCorrente(transacao, "17", id_exercicio);
                } else {
                    conta = "'631990000', '632910100'";
                }

                double vlEmpenhado = 0;
                double vlRcmsAberto = 0;
                double vlConvenio = 0;

                // valor empenhado no convênio
                String sql = "select sum(VL_EMPENHO) as VL_EMPENHO from (select distinct\n"
                        + "	E.ID_EMPENHO || '/' || E.ID_EXERCICIO as NUM_EMPENHO,\n"
                        + "	E.DATA,\n"
                        + "    E.VALOR + coalesce((select SUM(E__.VALOR) from CONTABIL_EMPENHO E__ where E__.ID_EMPENHO = E.ID_EMPENHO and E__.NUMERO = E.NUMERO\n"
                        + "    	and E__.ID_ORGAO = E.ID_ORGAO and E__.ID_EXERCICIO = E.ID_EXERCICIO\n"
                        + "        and (E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA = 'EOA')), 0) +\n"
                        + "        coalesce((             select sum(V.VALOR)\n"
                        + "             from CONTABIL_VARIACAO V\n"
                        + "             LEFT JOIN CONTABIL_EVENTO ev on ev.ID_FICHA = v.ID_FICHA and ev.ID_EXERCICIO = v.ID_EXERCICIO\n"
                        + "             LEFT JOIN CONTABIL_EVENTO_ITEM EI on EI.ID_EVENTO = ev.ID_EVENTO and EI.TIPO_EVENTO = ev.TIPO_EVENTO\n"
                        + "             LEFT JOIN CONTABIL_PLANO_CONTA PD ON PD.ID_REGPLANO = EI.ID_DEBITO\n"
                        + "             LEFT JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = EI.ID_CREDITO\n"
                        + "             where ((PD.id_plano in (" + conta + ") or  PC.id_plano in (" + conta + ") )"
                        + "             or (PD.id_plano in ( '195920000', '195910000') or  PC.id_plano in ( '195920000', '195910000') ))\n"
                        + "             AND V.ID_EMPENHO = E.ID_EMPENHO \n"
                        + "             and V.ANO = E.ID_EXERCICIO and V.ID_ORGAO = E.ID_ORGAO\n"
                        + "             ), 0) as VL_EMPENHO,\n"
                        + "(select first 1 P.DATA from CONTABIL_PAGAMENTO P\n"
                        + "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                        + "	where \n"
                        + "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n"
                        + "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n"
                        + "    E__.ID_EMPENHO = E.ID_EMPENHO and P.ANULACAO = 'N' order by P.ID_PAGTO desc) as DT_PAGTO,\n"
                        + "	(select sum(P.VALOR) from CONTABIL_PAGAMENTO P\n"
                        + "	inner join CONTABIL_EMPENHO E__ on E__.ID_REGEMPENHO = P.ID_REGEMPENHO\n"
                        + "	where \n"
                        + "    	(E.TIPO_DESPESA = 'EMO' and E__.TIPO_DESPESA in ('EMO', 'SEO', 'EMR', 'SER'))\n"
                        + "    and E__.ID_EXERCICIO = E.ID_EXERCICIO and E__.ID_ORGAO = E.ID_ORGAO and \n"
                        + "    E__.ID_EMPENHO = E.ID_EMPENHO) as VL_PAGO     \n"
                        + "from CONTABIL_CONVENIO C\n"
                        + "left join CONTABIL_EMPENHO E on E.ID_CONVENIO  = C.ID_CONVENIO and\n"
                        + "	E.ID_ORGAO = C.ID_ORGAO and E.TIPO_DESPESA in ('EMO')\n"
                        + "where C.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and C.ID_CONVENIO = " + Util.quotarStr(idConvenio) + " --order by 1, 2\n"
                        + " )";

                EddyDataSource.Query qry = acesso.newQuery(sql);

                qry.next();

                vlEmpenhado = qry.getDouble(1);

                sql = "select SUM(COALESCE(C.VL_CONTRAPARTIDA, 0)) + SUM(COALESCE(C.VL_TRANSF, 0))\n"
                        + "from CONTABIL_CONVENIO_ADIT c\n"
                        + "where (ID_CONVENIO = " + Util.quotarStr(idConvenio) + "\n"
                        + ") and ID_ORGAO = " + Util.quotarStr(id_orgao);

                qry = acesso.newQuery(sql);
                qry.next();
                vlConvenio = qry.getDouble(1);

                sql = "select COALESCE(VALOR, 0), COALESCE(VALOR_CONTRA, 0), COALESCE(VALOR_CONVENENTE, 0) \n"
                        + "from CONTABIL_CONVENIO where ID_CONVENIO = " + Util.quotarStr(idConvenio) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);

                qry = acesso.newQuery(sql);
                qry.next();

                vlConvenio += qry.getDouble(1);
                vlConvenio += qry.getDouble(2);

                sql = "SELECT SUM(VALOR) \n"
                        + "FROM CONTABIL_CONVENIO_REAJUSTE \n"
                        + "WHERE ID_CONVENIO = " + Util.quotarStr(idConvenio) + "\n"
                        + "    and ID_ORGAO = " + Util.quotarStr(id_orgao);

                qry = acesso.newQuery(sql);
                if (qry.next()) {
                    vlConvenio += qry.getDouble(1);
                }

                sql = "SELECT SUM(VALOR) \n"
                        + "FROM contabil_convenio_estorno \n"
                        + "WHERE ID_CONVENIO = " + Util.quotarStr(idConvenio) + "\n"
                        + "    and ID_ORGAO = " + Util.quotarStr(id_orgao);

                qry = acesso.newQuery(sql);
                if (qry.next()) {
                    vlConvenio -= qry.getDouble(1);
                }

                // valor vencedor da própria RCMS
                if (inserindo) {
                    sql = "select sum(RFI.VALOR) \n"
                            + "from RCMS_FORNECE_ITEM RFI\n"
                            + "inner join RCMS R on R.ID_RCMS = RFI.ID_RCMS and R.ID_ORGAO = RFI.ID_ORGAO and R.ID_EXERCICIO = RFI.ID_EXERCICIO\n"
                            + "where RFI.VENCEDOR = 'S' and RFI.ID_RCMS = " + getId_rcms() + "\n"
                            + "and RFI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                            + "and RFI.ID_EXERCICIO = " + id_exercicio;

                    qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        vlRcmsAberto = qry.getDouble(1);
                    }
                }

                // RCMS em aberto vinculadas ao convênio
                sql = "select sum(RFI.VALOR) \n"
                        + "from RCMS_FORNECE_ITEM RFI\n"
                        + "inner join RCMS R on R.ID_RCMS = RFI.ID_RCMS and R.ID_ORGAO = RFI.ID_ORGAO and R.ID_EXERCICIO = RFI.ID_EXERCICIO\n"
                        + "where R.EXCLUIDA = 'N' and r.BAIXA = 'N' and RFI.VENCEDOR = 'S' \n"
                        + "and R.ID_CONVENIO = " + Util.quotarStr(idConvenio) + "\n"
                        + "and RFI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + "and RFI.ID_EXERCICIO = " + id_exercicio;

                qry = acesso.newQuery(sql);
                if (qry.next()) {
                    vlRcmsAberto += qry.getDouble(1);
                }

                saida = new double[]{vlConvenio + 0.005, vlEmpenhado + vlRcmsAberto};
            } else {
                saida = new double[]{Double.MAX_VALUE, 0d};
            }
            return saida;
        }
    };

    ItemFornecedor.ObterSaldos obterSaldosLimiteDispensa = new ItemFornecedor.ObterSaldos() {

        private HashSet<String> subs = new HashSet<String>(Arrays.asList("339030", "339130", "339032", "339036",
                "339039", "339139", "449052", "449152")
        );

        @Override
        public double[] obter() {

            String id_processo = txtProcesso.getText().trim();
            boolean adiantamento = chkAdiantamento.isSelected();
            boolean acoesJudiciais = ((txtDestino.getText().toUpperCase().indexOf("JUDICIAIS") != -1)
                    && (txtDestino.getText().toUpperCase().replaceAll("Ç", "C").replaceAll("Õ", "O").indexOf("ACOES") != -1))
                    || (txtDestino.getText().toUpperCase().indexOf("JUDICIAL") != -1)
                    && (txtDestino.getText().toUpperCase().replaceAll("Ç", "C").replaceAll("Ã", "A").indexOf("ACAO") != -1);

            if (usarFichaDespesa && limiteDispensaSubelemento && id_processo.isEmpty()
                    && !adiantamento && !acoesJudiciais) {

                int id_modalidade = Integer.parseInt(((CampoValor) txtModalidade.getSelectedItem()).getId());
                // soma das RCMS do subelemento frente ao limite de dispensa
                switch (id_modalidade) {
                    case 5:
                    case 6:
                        String subelemento = getSubelemento().substring(0, 6);
                        ((CampoValor) txtSubelemento.getSelectedItem()).getId();

                        if (!subs.contains(subelemento)) {
                            break;
                        }

                        String sql_id_processo_disp = "(select first 1 ID_PROCESSO_DISP from RCMS_PARAMETRO "
                                + "where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio + ")";

                        String sql_rcms = ("select SUM(RFI.VALOR) from RCMS R\n"
                                + "left join RCMS_FORNECE_ITEM RFI on RFI.ID_RCMS = R.ID_RCMS and RFI.ID_EXERCICIO = R.ID_EXERCICIO and RFI.ID_ORGAO = R.ID_ORGAO\n"
                                + "left join contabil_despesa d on d.id_regdespesa = r.id_subelemento \n"
                                + "where RFI.VENCEDOR = 'S' and d.ID_DESPESA like (" + Util.quotarStr(txtSubelemento.getSelectedItem().toString().replace(".", "").substring(0,8) + "%")
                                + ") and R.ID_EXERCICIO = " + id_exercicio + " and R.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and (R.EXCLUIDA = 'N' or R.ID_RCMS = " + getId_rcms()
                                + ") and R.DATA <= " + Util.parseSqlDate(txtData.getText(), acesso.getSgbd())
                                + " and R.ID_MODALIDADE in (5, 6, 9) and (R.ID_PROCESSO = " + sql_id_processo_disp
                                + " or R.ID_PROCESSO is null or trim(R.ID_PROCESSO) = '')");

                        String sql_limite_dispensa = "select first 1 LIMITE_DISPENSA from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
                        String sql = "select (" + sql_rcms + ") as VL_RCMS_ABERTO, (" + sql_limite_dispensa + ") as LIMITE_DISPENSA "
                                + (!acesso.getSgbd().equals("sqlserver") ? "from RDB$DATABASE" : "");

                        Vector<Object[]> v = acesso.getVector(sql);
                        double vl_rcms = Util.extrairDouble(v.get(0)[0]);
                        double vl_limite_dispensa = Util.extrairDouble(v.get(0)[1]);
                        return new double[]{Util.truncarValor(vl_limite_dispensa, 2), Util.truncarValor(vl_rcms, 2)};
                }
            }

            return new double[]{Double.MAX_VALUE, 0d};

        }
    };

    CallbackBloquearRcms callbackBloquearRcms = new CallbackBloquearRcms() {
        @Override
        public void bloquearRcms(boolean b, boolean update) {
            setBloqueado(b, update, false);
        }
    };

    public RCMSCad(Acesso acesso, String[] chave, String id_orgao, int id_exercicio, int id_estoque, boolean usarFichaDespesa, boolean salvarImprimir, String rodape, String id_usuario, String id_unidade, boolean administrador, boolean saldoSub, String assinatura, String cargo, boolean cotaAnual, int competencia, boolean bloquearRcmsAoImprimir, String mensagem, boolean bloquearRcmsDataOF, boolean inserirPlaca, boolean verificarLicitaContrato, boolean verificarItensLicitacao, boolean naoVerificardDataContrato, boolean prazoPgto, boolean arredondarItens, boolean naoVerificarAta, boolean bloquearPrazo, int idSiops) {
        this(acesso, chave, id_orgao, id_exercicio, id_estoque, usarFichaDespesa, salvarImprimir, rodape, id_usuario, id_unidade, administrador, saldoSub, assinatura, cargo, cotaAnual, competencia, true, bloquearRcmsAoImprimir, false, false, mensagem, bloquearRcmsDataOF, inserirPlaca, verificarLicitaContrato, verificarItensLicitacao, naoVerificardDataContrato, prazoPgto, arredondarItens, naoVerificarAta, bloquearPrazo, idSiops);
    }

}
