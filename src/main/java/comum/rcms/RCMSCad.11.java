package comum.rcms;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.Conjunto;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    public static int ppa;
    Acesso acesso;
    private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();
    private Stack fornecedoresARemover = new Stack();
    private Integer id_rcms = null;
    String id_orgao;
    int id_exercicio;
    boolean usarFichaDespesa;
    boolean somenteLeitura;
    private String mensagem;
    // caso o sub-elemento seja de serviço
    private Set<String> subelementoServico = new HashSet<String>();
    private boolean inserindo;
    Boolean verificarSaldoContrato;
    public boolean limiteDispensaSubelemento;
    RCMSCotacao cotacao;
    private boolean validarAdiantamento;
    private boolean pesquisarFornecedor;
    private int id_ficha = 0;
    public JComboBox comboReserva;
    private EddyFormattedTextField txtData;
    private EddyFormattedTextField txtConvenio;
    private EddyNumericField txtCodFicha;
    public EddyFormattedTextField txtCodSubelemento;
    public JComboBox txtSubelemento;
    private JComboBox txtFicha;
    private JComboBox txtMetasFisicas;
    private JTextField txtRecurso;
    private JTextField txtUnidade;
    private JTextField txtAplicacaoFicha;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkServico;

    private void exibirItensFicha() {
        txtRecurso.setText(null);
        txtUnidade.setText(null);
        txtAplicacaoFicha.setText(null);
        if (txtFicha.getSelectedItem() != null) {
            String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
            String sql = "SELECT FD.ID_RECURSO, R.NOME, FD.ID_UNIDADE || ' - ' || U.NOME AS UNIDADE,  "
                    + "FD.ID_APLICACAO || ' ' || AP.NOME FROM CONTABIL_FICHA_DESPESA FD\n"
                    + "INNER JOIN CONTABIL_RECURSO R ON R.ID_RECURSO = FD.ID_RECURSO\n"
                    + "INNER JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = FD.ID_UNIDADE AND U.ID_ORGAO = FD.ID_ORGAO AND U.ID_EXERCICIO = FD.ID_EXERCICIO\n"
                    + "INNER JOIN CONTABIL_RECURSO AP ON AP.ID_RECURSO = FD.ID_APLICACAO\n"
                    + "WHERE FD.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND FD.ID_EXERCICIO = " + id_exercicio + " AND FD.ID_FICHA = " + id_ficha;
            Vector v = acesso.getMatrizPura(sql);
            if (v.isEmpty()) {
                return;
            }
            Object[] l = (Object[]) v.get(0);

            txtRecurso.setText(Util.extrairStr(l[0]) + " " + Util.extrairStr(l[1]));
            txtUnidade.setText(Util.mascarar("##.##.##*", Util.extrairStr(l[2])));
            txtAplicacaoFicha.setText(Util.extrairStr(l[3]));

            calcularSaldo();

            sql = "select ID_CONVENIO from CONTABIL_CONVENIO_FICHA where "
                    + "ID_FICHA = " + id_ficha + " and "
                    + "ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            String id_convenio = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
            if (id_convenio == null) {
                txtConvenio.setText("");
            }

            isRecursoConvenio(true, true);
        }
    }

    private synchronized boolean salvarRCMS() {
        if (isInsercao()) {
            if (salvar()) {
                if (aplicar()) {
                    return true;
                }
                fechar();
                Util.erro("Falha ao inserir RCMS.", getUltimaMsgErro());
                return false;
            }
            return false;
        }
        return true;
    }

    private Fornecedor adicionarFornecedor() {
        if (!salvarRCMS()) {
            return null;
        }
        final Fornecedor f = new Fornecedor(acesso, id_orgao, getId_rcms(), id_exercicio);
        // com ficha de despesa e sem adiantamento, restringe o tipo de pessoa conforme o elemento da ficha
        if (!chkAdiantamento.isSelected() && usarFichaDespesa) {
            String elementoStr = getElementoDaFicha();
            if (elementoStr != null) {
                int elemento = Integer.parseInt(elementoStr);
                if (elemento == 30 || elemento == 39 || elemento == 52) {
                    f.setSomentePessoaJuridica(true);
                } else if (elemento == 36) {
                    f.setSomentePessoaFisica(true);
                }
            }
        } else {
            f.setSomentePessoaJuridica(false);
            if (validarAdiantamento && chkAdiantamento.isSelected()) {
                f.setSomentePessoaFisica(true);
            }
        }
        Fornecedor.Callback aposRemoverFisicamente = new Fornecedor.Callback() {

            @Override
            public void acao(int id_fornecedor) {
                fornecedoresARemover.push(id_fornecedor);
            }
        };
        Callback aposRemover = new Callback() {

            @Override
            public void acao() {
                fornecedores.remove(f);
            }
        };
        f.setAposRemover(aposRemover);
        f.setAposRemoverFisicamente(aposRemoverFisicamente);
        f.setSomenteLeitura(somenteLeitura);
        f.setPesquisaFornecedor(pesquisarFornecedor);
        fornecedores.add(f);
        if (getParent() != null) {
            f.obterFocoNoCPFCNPJ();
        }
        return f;
    }

    /**
     * Remove todos os antigos e mantem apenas o novo.
     */
    private void removerAntigosFornecedores(int id_fornecedor) {
        String sql = "DELETE FROM RCMS_FORNECEDOR WHERE ID_FORNECEDOR <> " + id_fornecedor
                + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " AND ID_RCMS = " + getId_rcms();
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao remover fornecedor.", acesso.getUltimaMensagem());
        }
        cotacao.atualizarCotacao();
        cotacao.reprocessarVencedores();
    }

    private void removerFornecedores() {
        boolean reprocessarVencedor = !fornecedoresARemover.isEmpty();
        while (!fornecedoresARemover.isEmpty()) {
            int id_fornecedor = Util.extrairInteiro(fornecedoresARemover.pop());
            String sql = "DELETE FROM RCMS_FORNECEDOR WHERE ID_FORNECEDOR = " + id_fornecedor
                    + " AND ID_EXERCICIO = " + id_exercicio + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " AND ID_RCMS = " + getId_rcms();
            if (!acesso.executarSQL(sql)) {
                Util.erro("Falha ao remover fornecedor.", acesso.getUltimaMensagem());
            }
            cotacao.atualizarCotacao();
        }
        if (reprocessarVencedor) {
            cotacao.reprocessarVencedores();
        }
    }

    private boolean semFornecedor() {
        String c = "ID_RCMS = " + getId_rcms()
                + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                + " AND ID_EXERCICIO = " + id_exercicio;
        return acesso.nItens("RCMS_FORNECEDOR", c) == 0;
    }

    public int getId_rcms() {
        return id_rcms == null ? 0 : id_rcms;
    }

    public void setId_rcms(Integer id_rcms) {
        this.id_rcms = id_rcms;
    }

    public int getId_reserva_item() {
        if (comboReserva.getSelectedIndex() > 0) {
            return Integer.parseInt(((CampoValor) comboReserva.getSelectedItem()).getId());
        }
        return 0;
    }

    private boolean fornecedoresContratoValido(String id_contrato) {
        if (id_rcms == null || fornecedores.isEmpty()) {
            return true;
        }
        try {
            EddyConnection c = acesso.getEddyConexao();
            boolean out = true;
            // 1) Obter os dados dos fornecedores
            Conjunto conj = new Conjunto();
            for (Fornecedor f : fornecedores) {
                conj.addElemento(f.getId_fornecedor() + "");
            }
            String sql = "select F.ID_FORNECEDOR, F.ID_TIPO from FORNECEDOR F\n"
                    + "where F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and F.ID_FORNECEDOR in " + conj;
            // 2) caso encontre um fornecedor diferente do que está contido no contrato, cancelar
            // 3) validar o tipo de fornecedor conforme a ficha de despesa selecionada:
            // 30, 39 e 52 exigem pessoa jurídica e 36 pessoa física; para outros elementos não há restrição
            Set<Integer> forn = new HashSet<Integer>();
            Set<Integer> tipos = new HashSet<Integer>();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            try {
                while (rs.next()) {
                    forn.add(rs.getInt(1));
                    tipos.add(rs.getInt(2));
                }
            } finally {
                rs.getStatement().close();
            }

            sql = "select F.ID_FORNECEDOR from CONTABIL_CONTRATO C\n"
                    + "inner join FORNECEDOR F on F.ID_FORNECEDOR = C.ID_FORNECEDOR and F.ID_ORGAo = C.ID_ORGAO\n"
                    + "where C.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and C.ID_CONTRATO = " + Util.quotarStr(id_contrato);
            rs = c.createEddyStatement().executeQuery(sql);

            try {
                if (rs.next()) {
                    if (!forn.contains(rs.getInt(1))) {
                        Util.mensagemAlerta("O fornecedor infomado nesta RCMS não é o mesmo informado no contrato!");
                        out = false;
                    }

                } else {
                    Util.mensagemAlerta("O contrato selecionado não está vinculado a nenhum fornecedor!");
                    out = false;
                }
            } finally {
                rs.getStatement().close();
            }

            String elementoStr = getElementoDaFicha();
            if (elementoStr != null) {
                int elemento = Integer.parseInt(elementoStr);
                if (elemento == 30 || elemento == 39 || elemento == 52) {
                    if (tipos.contains(2) && !chkAdiantamento.isSelected()) {
                        Util.mensagemAlerta("A ficha de despesa da RCMS só permite fornecedores de Pessoa Jurídica!");
                        out = false;
                    }
                } else if (elemento == 36 && tipos.contains(1)) {
                    Util.mensagemAlerta("A ficha de despesa da RCMS só permite fornecedores de Pessoa Física!");
                    out = false;
                }
            }
            if (!out) {
                inconsistenciaFornecedores(c);
            }
            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar fornecedor do contrato.", ex);
        }
        return false;
    }

    /**
     * Valida o tipo de cada fornecedor conforme o elemento da ficha de despesa.
     */
    private boolean fornecedoresValidosFicha() {
        if (!usarFichaDespesa || id_rcms == null || fornecedores.isEmpty()) {
            return true;
        }
        try {
            EddyConnection c = acesso.getEddyConexao();
            boolean out = true;

            String elementoStr = getElementoDaFicha();
            int elemento = elementoStr == null ? 0 : Integer.parseInt(elementoStr);

            for (Fornecedor f : fornecedores) {
                String sql = "select f.ID_TIPO, f.NOME from FORNECEDOR F\n"
                        + "where F.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                        + "and F.ID_FORNECEDOR = " + f.getId_fornecedor();
                ResultSet rs = c.createEddyStatement().executeQuery(sql);

                if (rs.next()) {
                    if (elementoStr != null) {
                        if (elemento == 39 || elemento == 52) {
                            if (rs.getInt(1) == 2) {
                                if (!chkAdiantamento.isSelected()) {
                                    Util.mensagemAlerta("A Ficha de Despesa é de Pessoa Jurídica/Bem Permanente "
                                            + "e o fornecedor '" + rs.getString(2) + "' dever ser também pessoa jurídica.");
                                    out = false;
                                }
                            }
                        } else if (elemento == 36 && rs.getInt(1) == 1) {
                            Util.mensagemAlerta("A Ficha de Despesa é de pessoa física e o fornecedor '" + rs.getString(2) + "' dever ser também pessoa física.");
                            out = false;
                        }
                    }
                }
                rs.getStatement().close();
            }
            if (!out) {
                inconsistenciaFornecedores(c);
            }
            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar fornecedores.", ex);
        }
        return false;
    }

    public void setVerificarSaldoContrato(Boolean verificarSaldoContrato) {
        this.verificarSaldoContrato = verificarSaldoContrato;
    }

    public boolean isLimiteDispensaSubelemento() {
        return limiteDispensaSubelemento;
    }

    public void setLimiteDispensaSubelemento(boolean limiteDispensaSubelemento) {
        this.limiteDispensaSubelemento = limiteDispensaSubelemento;
    }

    private Integer getFornecedorSeForUnico() {
        if (fornecedores.size() == 1) {
            return fornecedores.get(0).getId_fornecedor();
        }
        return null;
    }

    private boolean verificaData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String data1 = Util.parseSqlDate(txtData.getText()).replace("-", "").replace("'", "");
        String data2 = Util.parseSqlDate(Util.hoje()).replace("-", "").replace("'", "");
        Date dataInformada;
        Date dataHoje;
        try {
            dataInformada = new Date(format.parse(data1).getTime());
            dataHoje = new Date(format.parse(data2).getTime());
            if (inserindo && dataInformada.before(dataHoje)) {
                String mensagem = "A data informada é menor que a data de hoje. \n"
                        + "Isso pode causar problemas nos saldos envolvidos em todo o processo!\n"
                        + "Deseja continuar?";
                int resposta = JOptionPane.showConfirmDialog(null, mensagem, "Atenção!", JOptionPane.YES_NO_OPTION);
                if (resposta == JOptionPane.YES_OPTION) {
                    return true;
                }
                return false;
            }

        } catch (ParseException ex) {
            Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
            return true;
        }
        return true;
    }

    private void preencherMetasFisicas() {
        if (!txtCodFicha.getText().replace(".", "").trim().equals("")) {
            txtMetasFisicas.removeAllItems();
            if (txtCodFicha.getText() != null) {
                int ficha = Util.extrairInteiro(txtCodFicha.getText());
                String sql = "select distinct i.id_indicador, i.nome  \n"
                        + "from ppa_indicador i \n"
                        + "inner join ppa_meta m on i.id_meta = m.id_meta and i.id_ppa = m.id_ppa \n"
                        + "inner join ppa_lei l on l.id_lei = i.id_lei \n"
                        + "inner join ppa_projeto pr on Pr.ID_PROJETO = I.ID_PROJETO AND Pr.ID_PPA = I.ID_PPA AND Pr.ID_ORGAO = I.ID_ORGAO \n"
                        + "inner join ppa_programa p on p.id_ppa = m.id_ppa and p.id_programa = m.id_programa \n"
                        + "inner join contabil_ficha_despesa cf on cf.id_programa = p.id_programa \n"
                        + "inner join ppa_acao pa on pa.id_projeto = i.id_projeto and pa.id_ppa = i.id_ppa and pa.id_meta = i.id_meta and cf.id_projeto = pa.id_projeto \n"
                        + "inner join ppa pp on pp.id_ppa = i.id_ppa \n"
                        + "where (i.prev_ano1 <> '0' or i.prev_ano2 <> '0' or i.prev_ano3 <> '0' or i.prev_ano4 <> '0') \n"
                        + "and (pp.ano1 = " + id_exercicio
                        + " or pp.ano2 = " + id_exercicio
                        + " or pp.ano3 = " + id_exercicio
                        + " or pp.ano4 = " + id_exercicio + ")\n"
                        + "and cf.id_ficha = " + ficha + "\n"
                        + "and cf.id_exercicio = " + id_exercicio + "\n"
                        + "and i.id_orgao = " + id_orgao + "\n"
                        + "and p.id_ppa = " + ppa;

                Vector<Object[]> v = acesso.getVector(sql);

                txtMetasFisicas.addItem(" ");

                for (Object[] o : v) {
                    int id_indicador = Util.extrairInteiro(o[0]);
                    String nome = Util.extrairStr(o[1]);

                    CampoValor cv = new CampoValor(id_indicador + " - " + nome, String.valueOf(id_indicador));
                    txtMetasFisicas.addItem(cv);
                }
            }
        }
    }

    interface CallbackBloquearRcms {

        void bloquearRcms(boolean bloquear, boolean alerta);
    }

    enum StatusTabela {

        INSERCAO, ALTERACAO, NAVEGACAO
    };

    private boolean todosMateriaisPertencemAoSubelemento() {
        String despesa = Util.desmascarar(txtCodSubelemento.getMask(), txtCodSubelemento.getText());

        if (usarFichaDespesa && !isServico()) {
            String sql = "select ID_MATERIAL from RCMS_ITEM where ID_RCMS = " + getId_rcms()
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            Vector<Object[]> v = acesso.getVector(sql);
            boolean saida = true;
            boolean dosubelemento;
            int id_regdespesa = Integer.parseInt(((CampoValor) txtSubelemento.getSelectedItem()).getId());
            StringBuffer sb = new StringBuffer();
            int count = 0;
            for (Object[] lin : v) {
                String id_material = Util.extrairStr(lin[0]);
                if (id_exercicio < 2013) {
                    dosubelemento = Funcao.isMaterialSubelemento(acesso, getIdEstoque(), id_material, id_regdespesa);
                } else {
                    String id_despesa = Util.desmascarar(".", txtCodSubelemento.getText()).substring(0, 8);
                    dosubelemento = Funcao.isMaterialSubelemento2013(acesso.novaTransacao(), getIdEstoque(), id_material, id_despesa);
                }
                saida &= dosubelemento;
                if (!dosubelemento) {
                    String extra;
                    if (++count == 12) {
                        count = 0;
                        extra = "\n";
                    } else {
                        extra = "";
                    }
                    String cod_material = id_material;
                    if (cod_material.length() == 0) {
                        cod_material = "Serviço";
                    } else {
                        cod_material = Util.mascarar("###.####", id_material);
                    }
                    if (sb.length() == 0) {
                        sb.append(cod_material).append(extra);
                    } else {
                        sb.append("; ").append(cod_material).append(extra);
                    }
                }
            }

            if (!saida) {
                String msg = "O(s) material(is) abaixo não pertence(m) ao sub-elemento selecionado:\n" + sb;
                Util.mensagemAlerta(msg);
                return false;
            }
            return true;
        } else if (usarFichaDespesa && isServico()) {
            String sql = "select ID_MATERIAL from RCMS_ITEM where ID_RCMS = " + getId_rcms()
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (!qry.getString(1).equals("") && !(despesa.substring(0, 6).equals("449051")
                        || despesa.substring(0, 6).equals("449151"))) {
                    Util.mensagemAlerta("Materiais não compativeis com o sub-elemento selecionado. Ou material não pertence ao almoxarifado cadastrado! Verifique!");
                    return false;
                }
                return true;
            }

        }
        return true;
    }

    boolean isServico() {
        if (usarFichaDespesa) {
            return subelementoServico.contains(getSubelemento());
        }
        return chkServico.isSelected();
    }

    int getIdSubelemento() {
        CampoValor cv = (CampoValor) txtSubelemento.getSelectedItem();
        if (cv == null) {
            return 0;
        }
        return Integer.parseInt(cv.getId());
    }

}
