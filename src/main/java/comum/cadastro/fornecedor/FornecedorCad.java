package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.EddyStatement;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class FornecedorCad extends ModeloCadastro {
    private String[] chave_primaria_valor;

    private boolean cnpj_orgao = false;
    private JCheckBox chkInss;
    private JCheckBox chkIrrf;
    private JCheckBox chkServidor;
    EddyFormattedTextField txtAdministrador;
    protected JTextField txtBairro;
    protected EddyFormattedTextField txtCEP;
    protected EddyFormattedTextField txtCPFCNPJ;
    protected EddyFormattedTextField txtCPFCNPJSOCIO;
    protected JTextField txtCidade;
    protected EddyNumericField txtCodigo;
    EddyFormattedTextField txtDDD;
    protected JTextField txtEmail;
    protected JTextField txtEmailPessoal;
    protected JTextField txtEndereco;
    protected JTextField txtFone;
    protected JTextField txtNome;
    protected EddyNumericField txtNumero;
    private JTextField txtPis;
    protected JComboBox txtTipo;
    private JComboBox txtTipoFornecedor;
    protected JComboBox txtUF;
    private Acesso acesso;
    private componente.Callback callback;
    private byte pessoa;
    private boolean campos_complementares;
    private boolean iniciando = true;
    private int competencia;
    private GruposAtividade gruposAtividade;
    private FornecedorCnae fornecedorCnae;
    private FornecedorContaBancaria fornecedorContaBancaria;
    private Penalidades penalidades;
    private Documentos documentos;
    private boolean consulta;
    private String usuario = "";
    private boolean pasep;
    private boolean receitaFederal = false;
    private List<ConsultaCnjp.Atividade> atividadeSecundaria = new ArrayList<>();
    private ConsultaCnjp.Atividade atividadePrincipal;
    ConsultaCnjp.FornecedorConsultado fornecedorConsultado;
    private boolean cpfSocioObrigatorio;
    private int nova_chave;
    private String id_orgao;

    public boolean unico() {
        return true;
    }

    public abstract static class Callback {

        public abstract void acao(int id_credor, String nome);
    }

    private boolean CPFCNPJobrigatorio() {
        String chave = ((CampoValor) txtTipo.getSelectedItem()).getId();
        String sql = "select OBRIGATORIO from FORNECEDOR_TIPO where ID_TIPO = " + chave;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (!qry.next()) {
            return false;
        }
        return qry.getString(1).equals("S");
    }
    private void cpfSocioObrigatorio() {
        Date data = new Date();
        int exercicio = data.getYear();
        String sql = "SELECT cpf_socio_obrigatorio \n" +
                " FROM COMPRA_PARAMETRO \n" +
                " WHERE ID_ORGAO = " + id_orgao + "\n" +
                " AND ID_EXERCICIO = " + (exercicio + 1900);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (!qry.next()) {
            cpfSocioObrigatorio = false;
        } else {
            cpfSocioObrigatorio = qry.getString(1).equals("S");
        }
    }
    private boolean verificarIdentificacaoSocio() {
        boolean out = true, aux;
        String val = Util.desmascarar(" .-/\\", txtCPFCNPJSOCIO.getText());

        out = Util.cpfValido(val);
        aux = Util.cnpjValido(val);

        //Não foi informado nenhum CPF ou CNPJ válido
        if (out == false && aux == false && txtTipo.getSelectedIndex() == 0  && cpfSocioObrigatorio) {
            JOptionPane.showMessageDialog(this, "CPF/CNPJ do sócio inválido!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    private boolean verificarIdentificacaoFornecedor() {
        boolean out;
        String val = Util.desmascarar(" .-/\\", txtCPFCNPJ.getText());
        if (pessoa == 1) {
            out = Util.cpfValido(val);
            if (!out) {
                JOptionPane.showMessageDialog(this, "CPF inválido!", "Atenção", JOptionPane.WARNING_MESSAGE);
            }
        } else if (pessoa == 2) {
            out = Util.cgcValido(val);
            if (!out) {
                JOptionPane.showMessageDialog(this, "CNPJ inválido!", "Atenção", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            out = true;
        }
        if (campos_complementares) {
            if (!out) {
                return false;
            }
        } else {
            return out;
        }
        String sql = "select count(*) from FORNECEDOR where CPF_CNPJ = " + Util.quotarStr(val) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
        if (!isInsercao()) {
            sql += " and ID_FORNECEDOR <> " + chave_primaria_valor[0];
        }
        Vector<Object[]> v = acesso.getVector(sql);
        if (((Integer) v.get(0)[0]).intValue() != 0) {
            if (!cnpj_orgao) {
                Util.mensagemAlerta("A identificação digitada já está sendo utilizada em outro cadastro!");
                return false;
            }
        }
        return true;
    }
    private boolean cpfCadastrado(String cpf, boolean verificaId) {
        cpf = Util.quotarStr(Util.desmascarar(".-/\\", cpf));
        //não considera cadastrado o CPF/CNPJ digitado que coincida com o CNPJ do órgão
        //campo CNPJ da CONTABIL_ORGAO
        String sqlOrgao = "SELECT CNPJ\n"
                + "FROM CONTABIL_ORGAO\n"
                + "WHERE ID_ORGAO = " + id_orgao;
        String cnpj_orgao = "";
        try (
                EddyConnection c = acesso.novaTransacao();
                EddyStatement stm = c.createEddyStatement();
                ResultSet rs = stm.executeQuery(sqlOrgao);
        ) {
            if (rs.next()) {
                cnpj_orgao = rs.getString(1);
            }
        } catch (Exception e) {
            Logger.getLogger(FornecedorCad.class.getName()).log(Level.WARNING, "Falha ao validar CNPJ próprio do órgão.\n{0}", e.getMessage());
        }
        if (cpf.replace("'", "").equals(cnpj_orgao)) {
            this.cnpj_orgao = true;
            return false;
        }
        if (CPFCNPJobrigatorio()) {
            String ext = "";
            if (!isInsercao()) {
                ext = " AND ID_FORNECEDOR <> " + chave_primaria_valor[0];
            }
            String where = "ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND CPF_CNPJ = " + cpf + " AND INATIVO <> 'S'";
            if (verificaId) {
                where += ext;
            }
            int n = acesso.nItens("FORNECEDOR", where);
            boolean retorno = (n != 0);
            return retorno;
        }
        return false;
    }
    private boolean validarPis(String pis) {
        pis = pis.replace("-", "").replace(".", "").replace(" ", "").replace("/", "");

        if (pis.length() == 11) {
            int[] aux = {3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
            int total = 0;
            int resto = 0;

            for (int i = 0; i < 10; i++) {
                total += Integer.parseInt("" + pis.charAt(i)) * aux[i];
            }

            resto = 11 - (total % 11);
            resto = (resto == 10 || resto == 11) ? 0 : resto;

            if (resto != Integer.parseInt("" + pis.charAt(10))) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
    public boolean validarEmail(String email) {
        //verifica se email tem formato válido
        //padrão digito/letras@digito/letras.tamanho
        Pattern p = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@([\\w-]+\\.)+[a-zA-Z]{2,7}$");
        Matcher m = p.matcher(email);
        if (m.find()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInsercao() {
        boolean insercao = true;

        if (getChaveValor() == null) {
            insercao = true;

        } else {
            String chave[] = getChaveValor();
            String sql = "SELECT ID_FORNECEDOR FROM FORNECEDOR WHERE ID_ORGAO = " + chave[1] + " AND ID_FORNECEDOR = " + Util.extrairInteiro(chave[0]);
            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                insercao = false;
            }

        }

        return insercao;
    }
    public boolean salvar() {
        boolean out = true;
        if (txtTipo.getSelectedIndex() == -1) {
            Util.mensagemAlerta("É necessário selecionar um tipo de pessoa!");
            out = false;
        } else if (!verificarIdentificacaoFornecedor()) {
            out = false;
        } else if (!verificarIdentificacaoSocio()) {
            out = false;
        } else if ((pessoa <= 3) && cpfCadastrado(txtCPFCNPJ.getText(), true)) {
            Util.mensagemAlerta("O CPF/CNPJ digitado já foi utilizado em outro cadastro!");
            out = false;
        } else if (campos_complementares && !Util.gramaticaConfere("[0-9]{2}", Util.desmascarar(txtDDD.getMask(), txtDDD.getText()))) {
            Util.mensagemAlerta("O DDD digitado é inválido!");
        } else if (campos_complementares && txtEndereco.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um endereço!");
            out = false;
        } else if (campos_complementares && txtNumero.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar o número do endereço!");
            out = false;
        } else if (campos_complementares && txtBairro.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um bairro!");
            out = false;
        } else if (campos_complementares && !Util.gramaticaConfere("[0-9]{5}-[0-9]{3}", txtCEP.getText())) {
            Util.mensagemAlerta("O CEP digitado não é válido");
            out = false;
        } else if (campos_complementares && txtCidade.getText().length() < 3) {
            Util.mensagemAlerta("É necessário digitar uma cidade com no mínimo 3 caracteres!");
            out = false;
        } else if (campos_complementares && txtUF.getSelectedIndex() == 0) {
            Util.mensagemAlerta("É necessário selecionar uma UF!");
            out = false;
        } else if (pasep && campos_complementares && ((txtPis.getText().trim().length() == 0) || (!validarPis(txtPis.getText())))) {
            Util.mensagemAlerta("PIS Inválido!");
            out = false;
        } else if (campos_complementares && pessoa == 1 && txtPis.getText().trim().length() == 0 && txtTipoFornecedor.getSelectedIndex() == 0 && (!usuario.equals("SUPERVISOR")) && (!usuario.equals("EDDYDATA"))) {
            Util.mensagemAlerta("É necessário digitar o PIS para o fornecedor!");
            out = false;
        } else if (txtCPFCNPJ.getText().trim().isEmpty()) {
            Util.mensagemAlerta("É necessário digitar um Cód./CPF/CNPJ para o fornecedor!");
            out = false;
        } else if (fornecedorCnae.verificaCNAEPrincipal() && fornecedorCnae.getQtdCnae() > 0) {
            Util.mensagemAlerta("Atenção, favor selecionar o CNAE principal do fornecedor!");
            out = false;
        } else if (txtTipo.getSelectedIndex() != 1 && chkServidor.isSelected()) {
            Util.mensagemAlerta("Atenção, Você clicou em servidor municipal e o tipo pessoa do fornecedor deve ser PESSOA FÍSICA!");
            out = false;
        } else if (!txtEmail.getText().trim().isEmpty() && !validarEmail(txtEmail.getText().toString())) {
            Util.mensagemAlerta("Atenção, favor digitar um e-mail válido!");
        } else if ((!txtEmailPessoal.getText().trim().isEmpty() && validarEmail(txtEmailPessoal.getText().toString())) || !cpfSocioObrigatorio) {
            if (txtNome.getText().trim().length() > 100) {//tamanho da coluna
                Util.mensagemAlerta("Nome/Razão social excede o tamanho máximo!");
                out = false;
            }
        } else {
            Util.mensagemAlerta("Atenção, favor digitar um e-mail pessoal válido!");
            out = false;
        }
        if((txtTipo.getSelectedIndex() == 0) && (cpfSocioObrigatorio) && (txtCPFCNPJSOCIO.getText().trim().equals(""))){
            Util.mensagemAlerta("É necessário digitar um Cód./CPF/CNPJ para o sócio!");
            out = false;
        }

        String tipo_pessoa = ((CampoValor) txtTipo.getSelectedItem()).getValor();
        tipo_pessoa = tipo_pessoa.toUpperCase();
        if(tipo_pessoa.contains("JUR") && tipo_pessoa.contains("DICA") && tipo_pessoa.contains("PESSOA")){
            String cpf_admin = Util.desmascarar(txtAdministrador.getMask(), txtAdministrador.getText()).trim();
            if(cpf_admin.equals("")&&cpfSocioObrigatorio){
                Util.mensagemAlerta("Informe o cpf do administrador!");
                out = false;
            }
        }

        if (out) {
            String telefone = Util.desmascarar("()- ", txtFone.getText());
            if (campos_complementares && telefone.length() != 0 && !Util.gramaticaConfere("[0-9]{6,9}", telefone)) {
                Util.mensagemAlerta("O telefone digitado é inválido!");
            } else if (campos_complementares && telefone.length() == 0) {
                return Util.confirmado("O campo telefone é um opcional para o envio ao TCE. Se ele não for preenchido, não será enviado!\nTem certeza de que deseja salvá-lo em branco?");
            }


            //pessoa física: pergunta se o fornecedor é servidor municipal e ajusta INSS, IRRF e servidor
            if ((txtTipo.getSelectedIndex() == 1)) {
                if (txtTipoFornecedor.getSelectedIndex() == 0) {
                    if (Util.confirmado("O Credor/Fornecedor é um servidor municipal?")) {
                        chkInss.setSelected(false);
                        chkIrrf.setSelected(false);
                        chkServidor.setSelected(true);
                    } else {
                        chkInss.setSelected(true);
                        chkIrrf.setSelected(true);
                    }
                }
            }
        }

        return out;
    }

    protected CampoValor[] camposExtrasInserir() {
        CampoValor[] out = null;
        out = new CampoValor[2];
        out[0] = new CampoValor();
        out[0].setCampoValor("ID_ORGAO", id_orgao);
        nova_chave = acesso.gerarChave("FORNECEDOR", "ID_FORNECEDOR", "ID_ORGAO = " + Util.quotarStr(id_orgao));
        super.setChaveValor(new String[]{nova_chave + "", Util.quotarStr(id_orgao)});
        chave_primaria_valor = super.getChaveValor();
        txtCodigo.setText(chave_primaria_valor[0]);
        out[1] = new CampoValor();
        out[1].setCampoValor("ID_FORNECEDOR", Integer.toString(nova_chave));
        return out;
    }

}
