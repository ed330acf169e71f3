package comum.rcms;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    private List<Fornecedor> fornecedores = new LinkedList<>();
    String id_orgao;
    int id_exercicio;
    private int id_estoque;
    boolean usarFichaDespesa;
    private boolean iniciando = true;
    private RCMSImportarLicitacao importarLicitacao;
    RCMSItens itens;
    RCMSCotacao cotacao;
    private JComboBox comboFinalidade;
    private JComboBox comboSiops;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel lblMensagemImportarLicitacao;
    private JLabel lblMensagemRcms;
    private JLabel lblSiops;
    private JPanel pnlImportarLicitacao;
    private JTabbedPane tabPrincipal;
    public EddyFormattedTextField txtAta;
    public EddyFormattedTextField txtContrato;
    private EddyFormattedTextField txtConvenio;
    private EddyFormattedTextField txtData;
    private JComboBox txtFicha;
    private JComboBox txtModalidade;
    public JTextField txtProcesso;
    private EddyNumericField txtSaldoFicha;

    private boolean isConvenioAtivo() {
        String id = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
        String sql = "SELECT ATIVO \n"
                + "FROM CONTABIL_CONVENIO WHERE ID_CONVENIO = " + Util.quotarStr(id) + "\n"
                + "AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry_ult = acesso.newQuery(sql);
        qry_ult.next();

        if (qry_ult.getString("ATIVO").equals("S")) {
            return true;
        }

        return false;
    }
    
    private boolean convenioVigente() {
        String id = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText());
        
        //verifica vigencia principal ou de aditivo, assim que detectada a vigencia da primeira nega à segunda
        
        String sql = "SELECT MAX (DT_PRAZO_FINAL)  as DT_PRAZO_FINAL \n" +
                     "FROM CONTABIL_CONVENIO_ADIT \n" +
                     "WHERE ID_CONVENIO = "+ Util.quotarStr(id) +"\n" +
                     "AND ID_ORGAO = "+ Util.quotarStr(id_orgao);
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
                
        if(qry.next() && qry.getString("DT_PRAZO_FINAL") != "" 
                && Util.extrairDate(qry.getString("DT_PRAZO_FINAL"), acesso.getSgbd()) != null 
                && !Util.extrairDate(qry.getString("DT_PRAZO_FINAL"), acesso.getSgbd()).before(new Date()) ) {
            return true;
        }
        
        sql = "SELECT DT_VIGENCIA_FINAL, DT_PRORROGA_FINAL \n" +
                "FROM CONTABIL_CONVENIO \n" +
                "WHERE ID_CONVENIO = "+ Util.quotarStr(id) +"\n" +
                "AND ID_ORGAO = "+ Util.quotarStr(id_orgao);
        qry = acesso.newQuery(sql);
        qry.next();
        
        if(qry.getString("DT_VIGENCIA_FINAL") != "" 
                && Util.extrairDate(qry.getString("DT_VIGENCIA_FINAL"), acesso.getSgbd()) != null) {
            if(!Util.extrairDate(qry.getString("DT_VIGENCIA_FINAL"), acesso.getSgbd()).before(new Date())) {
                return true;
            }
            else if(qry.getString("DT_PRORROGA_FINAL") != "" 
                    && Util.extrairDate(qry.getString("DT_PRORROGA_FINAL"), acesso.getSgbd()) != null 
                    && !Util.extrairDate(qry.getString("DT_PRORROGA_FINAL"), acesso.getSgbd()).before(new Date())) {
                return true;
            }
                return false;
        }
        else {
        Util.erro("Falha ao verificar a vigencia do convênio", new Exception());
    }
 
        return false;
    }

    private void iniciarTabLicitacao() {
        importarLicitacao = new RCMSImportarLicitacao(acesso, id_orgao, id_exercicio, usarFichaDespesa, obterSaldosFicha, new Callback() {

            @Override
            public void acao() {
                itens.preencherTabelaItem();
                cotacao.atualizarCotacao();
                tabPrincipal.setSelectedIndex(1);
            }
        }, this);
        pnlImportarLicitacao.add(importarLicitacao, BorderLayout.CENTER);
    }

    private void exibirMensagemRcms(String mensagem) {
        lblMensagemRcms.setText(mensagem);
        jPanel3.setVisible(true);
    }

    private void limparMensagemRcms() {
        jPanel3.setVisible(false);
        lblMensagemRcms.setText("");
    }

    private void exibirImportarLicitacao() {
        if (iniciando || salvarRCMS()) {
            if (!salvar()) {
                jPanel2.setVisible(true);
                lblMensagemImportarLicitacao.setText("Há inconsistência na RCMS!");
                importarLicitacao.clearAndDisable();
            } else if (txtProcesso.getText().trim().isEmpty()) {
                jPanel2.setVisible(true);
                lblMensagemImportarLicitacao.setText("Nenhuma licitação/processo digitado!");
                importarLicitacao.clearAndDisable();
            } else {
                String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
                if (contrato.isEmpty()) {
                    contrato = null;
                }
                String processo = txtProcesso.getText();
                String processo2 = processo.substring(0, processo.length() - 4) + "/" + processo.substring(processo.length() - 4);

                String sql = "select count(1) from LICITACAO_PROCESSO where PROCESSO = " + Util.quotarStr(processo) + " or PROCESSO = " + Util.quotarStr(processo2);
                if (acesso.getPrimeiroValorInt(acesso.getEddyConexao(), sql) == 0) {
                    jPanel2.setVisible(true);
                    lblMensagemImportarLicitacao.setText("O processo digitado não existe!");
                    importarLicitacao.clearAndDisable();
                } else {
                    jPanel2.setVisible(false);
                    lblMensagemImportarLicitacao.setText("");
                    int id_fornecedor = 0;
                    if (fornecedores != null && !fornecedores.isEmpty() && fornecedores.get(0) != null) {
                        id_fornecedor = fornecedores.get(0).getId_fornecedor();
                    }

                    String ata = null;
                    if (!txtAta.getText().trim().equals("/")) {
                        ata = Util.desmascarar(txtAta.getMask(), txtAta.getText());
                    }

                    importarLicitacao.setProcesso(getId_rcms(), id_estoque, processo, contrato, id_fornecedor, ata, txtModalidade.getSelectedIndex());
                }
            }
        } else {
            tabPrincipal.setSelectedIndex(0);
        }
    }

    public String getOrgao() {
        return id_orgao;
    }

    public int getExercicio() {
        return id_exercicio;
    }

    public int getFicha() {
        return Integer.parseInt(((CampoValor) txtFicha.getSelectedItem()).getId());
    }

    public String getData() {
        return txtData.getText();
    }

    public Double getSaldoFicha() {
        try {
            return txtSaldoFicha.getDoubleValue();
        } catch (ParseException ex) {
            return new Double(0.0);
        }
    }
    public boolean Alteracao() {
        return !isInsercao();
    }
    private void preencherFinadidadeFundebObn() {
        String sql = "SELECT ID_FINALIDADE, CODIGO, ABREV FROM CONTABIL_FINALIDADE_OBN FD";
        Vector v = acesso.getMatrizPura(sql);
        Iterator iter = v.iterator();
        Object[] lin;
        while (iter.hasNext()) {
            lin = (Object[]) iter.next();
            comboFinalidade.addItem(new CampoValor(lin[1].toString() + " - " + lin[2].toString(), lin[0].toString()));
        }
    }
    private boolean verificaFundeb() {
        if (txtFicha.getSelectedIndex() == -1) {
            return false;
        }
        EddyConnection c = acesso.novaTransacao();
        try {
            String sql = "select ID_APLICACAO\n"
                    + "from CONTABIL_FICHA_DESPESA d\n"
                    + "where d.ID_EXERCICIO = " + this.id_exercicio
                    + "\nAND d.ID_ORGAO = " + Util.quotarStr(this.id_orgao)
                    + "\nand d.ID_FICHA = " + new Integer(((CampoValor) txtFicha.getSelectedItem()).getId());

            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                String recurso = rs.getString("ID_APLICACAO");
                if (//aplicacao fundeb
                        recurso.startsWith("02260")
                        || recurso.startsWith("02261")
                        || recurso.startsWith("02262")
                        || recurso.startsWith("02263")
                        || recurso.startsWith("02264")
                        || recurso.startsWith("02265")
                        || recurso.startsWith("05260")
                        || recurso.startsWith("05261")
                        || recurso.startsWith("05262")
                        || recurso.startsWith("05263")
                        || recurso.startsWith("05264")
                        || recurso.startsWith("05265")) {
                    return true;
                } else {
                    return false; //fonte não permitida
                }
            } else {
                return false;
            }
        } catch (NumberFormatException ex) {
            Util.erro("Falha ao validar Fundeb!", ex);
            return true;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar Fundeb!", ex);
            return true;
        } finally {
            try {
                c.close();
            } catch (SQLException ex) {
                Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    private int verificaFichaDeConvenio(String ficha) {
        int retorno = 0;
        try {
            String sql = "SELECT D.CONVENIO, R.VINCULO_CONVENIO \n"
                    + " FROM CONTABIL_FICHA_DESPESA D\n"
                    + " INNER JOIN CONTABIL_RECURSO R ON R.ID_RECURSO = D.ID_APLICACAO\n"
                    + " WHERE D.ID_FICHA = " + Integer.parseInt(ficha.trim())
                    + "\n AND D.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + "\n AND D.ID_EXERCICIO = " + this.id_exercicio;
            EddyConnection c = acesso.getEddyConexao();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                if (rs.getString("CONVENIO") != null && rs.getString("CONVENIO").equals("S") && rs.getString("VINCULO_CONVENIO") != null && rs.getString("VINCULO_CONVENIO").equals("S")) {
                    retorno = 1;
                } else if (rs.getString("CONVENIO") != null && rs.getString("CONVENIO").equals("S") && (rs.getString("VINCULO_CONVENIO") == null || !rs.getString("VINCULO_CONVENIO").equals("S"))) {
                    retorno = 2;
                } else if (!(rs.getString("CONVENIO") != null && rs.getString("CONVENIO").equals("S")) && rs.getString("VINCULO_CONVENIO") != null && rs.getString("VINCULO_CONVENIO").equals("S")) {
                    retorno = 3;
                }
            }
        } catch (SQLException ex) {
            Util.erro("Erro ao verificar ficha: ", ex);
        }
        return retorno;
    }
    private boolean verificaFichaVinculadaConvenio(String ficha) {

        try {
            String sql = "SELECT CF.ID_FICHA FROM CONTABIL_CONVENIO_FICHA CF\n"
                    + " INNER JOIN CONTABIL_CONVENIO CC ON CC.ID_CONVENIO = CF.ID_CONVENIO AND CC.ID_ORGAO = CF.ID_ORGAO\n"
                    + " WHERE CF.ID_FICHA = " + Integer.parseInt(ficha.trim())
                    + "\n AND CF.ID_EXERCICIO = " + this.id_exercicio
                    + "\n AND CF.ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + "\n AND CC.ATIVO = 'S'";
            EddyConnection c = acesso.getEddyConexao();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            if (rs.next()) {
                rs.getInt("ID_FICHA");
                return true;
            }
        } catch (SQLException ex) {
            Util.erro("Erro ao verificar ficha: ", ex);
        }
        return false;

    }

    private void mostrarSiops(String ficha) {
        String sql = "select f.id_funcao \n"
                + "from contabil_funcao sf \n"
                + "inner join contabil_funcao f on f.id_regfuncao = sf.id_parente \n"
                + "inner join contabil_programa p on p.id_regfuncao = sf.id_regfuncao\n"
                + "inner join contabil_ficha_despesa fd on fd.id_exercicio = p.id_exercicio "
                + "\nand fd.id_programa = p.id_programa \nand fd.id_regfuncao = p.id_regfuncao\n"
                + "where fd.id_ficha = " + Integer.parseInt(ficha.trim())
                + "\nand fd.id_orgao = " + Util.quotarStr(id_orgao)
                + "\nand fd.id_exercicio = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            if (qry.getString("ID_FUNCAO").equals("10")) {
                lblSiops.setVisible(true);
                comboSiops.setVisible(true);
            } else {
                lblSiops.setVisible(false);
                comboSiops.setVisible(false);
            }
        }
    }
    
    private int[] getSiopsFicha(String id_ficha) {
        String sql = "select cfs.id_siops from contabil_ficha_siops cfs\n"
                + "inner join contabil_ficha_despesa cfd on cfd.id_ficha = cfs.id_ficha_despesa \n"
                + "where cfd.id_ficha = " + Integer.parseInt(id_ficha.trim())
                + "\nand cfd.id_orgao = " + Util.quotarStr(id_orgao)
                + "\nand cfd.id_exercicio = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        int tam = qry.getRowCount();
        int i = 0;

        int[] blocos = new int[tam];

        while (qry.next()) {
            blocos[i] = (qry.getInt("id_siops"));
            i++;
        }

        return blocos;
    }
    
    private boolean verificarSaldoItensProcesso() {

        boolean fichaMaterial = this.verificaFichaMaterial();
        for (int i = 0; i < this.itens.eddyModel.getRowCount(); i++) {
                            String codMaterial = Util.extrairStr(this.itens.eddyModel.getCellAt(i, 1).getData()).replace(".", "");
                            double qtd = Util.parseBrStrToDouble(this.itens.eddyModel.getValueAt(i, 0).toString());
                            // Verifica o saldo dos itens do RCMS
                            if ((this.contratoPossuiItensImportacao() && fichaMaterial
                                    && !this.verificarItemImportacao(codMaterial, qtd))) {
                                return true;
                            }
                        }
        return false;
    }

    private void preencherSiopsDinamico(int[] blocos) {
        comboSiops.removeAllItems();
        if (blocos.length == 0) {
            lblSiops.setVisible(false);
            comboSiops.setVisible(false);
        } else {
        comboSiops.addItem((CampoValor) null);
        for (int i = 0; i < blocos.length; i++) {
            String sql = "select ID_SIOPS, DESCRICAO from CONTABIL_SIOPS where nivel > 0 \n"
                    + "and ID_EXERCICIO =  " + this.id_exercicio
                    + "\nand ID_SIOPS = " + blocos[i];
            EddyDataSource.Query qry = acesso.newQuery(sql);
            System.out.println("SQL SIOPS: " + sql);
            while (qry.next()) {
                comboSiops.addItem(new CampoValor(qry.getString("DESCRICAO"), qry.getString("ID_SIOPS")));
            }
            lblSiops.setVisible(true);
            comboSiops.setVisible(true);
        }
        }
    }
    
    private void preencherSiops() {
        String sql = "select ID_SIOPS, DESCRICAO from CONTABIL_SIOPS where nivel > 0 and ID_EXERCICIO =  " + this.id_exercicio;
        EddyConnection c = null;
        try {
            c = acesso.novaTransacao();
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                comboSiops.addItem(new CampoValor(rs.getString("DESCRICAO"), rs.getString("ID_SIOPS")));
            }
        } catch (SQLException e) {
        } finally {
            try {
                c.close();
            } catch (SQLException e) {
            }
        }
    }
}
