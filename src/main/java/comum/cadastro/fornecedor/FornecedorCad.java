/*
 * Provides a Swing form that creates, edits or just shows one supplier (FORNECEDOR row) of one
 * organ. Saving of the bound fields goes through ModeloCadastro.aplicar, while this class
 * validates in salvar, adds key and flag columns in camposExtrasInserir and camposExtrasSalvar,
 * and commits the subpanels in aposInserir and aposAlterar. Four grids (CEI, president data,
 * contacts, invoice barcodes) write straight to their own tables and need a stored supplier id.
 * Leaving the main tab or saving some grid rows therefore inserts a new supplier first. Leaving
 * the CNPJ field can query the Receita Federal and prefill address and CNAE data.
 */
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
import comum.Funcao;
import java.sql.SQLException;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import componente.EddyLinkLabel;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.sql.Types;
import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableModel.Row;
import java.sql.PreparedStatement;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.ScrollPaneConstants;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import eddydata.modelo.janela.DlgProgresso;
import org.json.JSONException;
import javax.swing.SwingConstants;

public class FornecedorCad extends ModeloCadastro {
    /**
     * Key of the record on screen. Index 0 is ID_FORNECEDOR as text; index 1 is ID_ORGAO, which
     * camposExtrasInserir stores already wrapped in quotes, so the queries here append it without
     * quoting it again. It stays null until a key exists, so every grid method that reads index 0
     * assumes the supplier has been stored.
     */
    private String[] chave_primaria_valor;

    /**
     * Set by cpfCadastrado when the typed document equals the organ's own CNPJ read from
     * CONTABIL_ORGAO. While it is true, verificarIdentificacaoFornecedor lets the document through
     * even when other FORNECEDOR rows of the organ already carry it.
     */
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
    /**
     * Document kind chosen by selecionarMascara from the person type: 1 means CPF, 2 means CNPJ
     * and -1 means any other type. It holds 0 until a mask has been applied. The validators, the
     * save buttons and the Receita Federal lookup all branch on this value.
     */
    private byte pessoa;
    /**
     * When true, salvar also requires DDD, address, number, district, CEP, city and UF, checks the
     * PIS rules and the phone, and verificarIdentificacaoFornecedor adds a duplicate search. The
     * shorter constructors pass true.
     */
    private boolean campos_complementares;
    /**
     * Blocks selecionarMascara while the form is being built, so that combo events raised while
     * filling combos or loading stored values do not re-mask the document before the constructor
     * applies the mask once itself.
     */
    private boolean iniciando = true;
    private int competencia;
    private GruposAtividade gruposAtividade;
    private FornecedorCnae fornecedorCnae;
    private FornecedorContaBancaria fornecedorContaBancaria;
    private Penalidades penalidades;
    private Documentos documentos;
    /**
     * Read-only mode: the bottom buttons are hidden, the subpanels are built in consulta mode and
     * aplicar refuses to save.
     */
    private boolean consulta;
    private String usuario = "";
    /**
     * When true together with campos_complementares, salvar requires a PIS that is filled and
     * passes validarPis.
     */
    private boolean pasep;
    /**
     * True after a successful Receita Federal lookup for the current CNPJ. It decides whether the
     * looked-up CNAE activities reach fornecedorCnae and are saved, and which missing-CNAE test
     * the save buttons use. novoRegistro and a lookup with no result set it back to false.
     */
    private boolean receitaFederal = false;
    /**
     * Activities from the last lookup, kept so that abaAlternada can hand them to fornecedorCnae
     * once the new supplier has an id.
     */
    private List<ConsultaCnjp.Atividade> atividadeSecundaria = new ArrayList<>();
    private ConsultaCnjp.Atividade atividadePrincipal;
    /**
     * Last lookup result, or null when the lookup failed. The save buttons read its main activity
     * when receitaFederal is true.
     */
    ConsultaCnjp.FornecedorConsultado fornecedorConsultado;
    /**
     * Read from COMPRA_PARAMETRO by cpfSocioObrigatorio. When true, salvar requires the partner
     * document for person type index 0, a CPF for the administrator of a legal entity, and a
     * filled, valid personal e-mail.
     */
    private boolean cpfSocioObrigatorio;
    /**
     * ID_FORNECEDOR produced by camposExtrasInserir. aposInserir passes it to the new-record
     * callback.
     */
    private int nova_chave;
    private String id_orgao;

    public boolean unico() {
        return true;
    }

    /**
     * Notification for screens that open this form only to create a supplier: aposInserir calls
     * acao with the generated id once the insert has run.
     */
    public abstract static class Callback {

        public abstract void acao(int id_credor, String nome);
    }

    /**
     * Reports whether the selected person type requires a document, from
     * FORNECEDOR_TIPO.OBRIGATORIO. A type without a row gives false, and only the value S gives
     * true. The item id is the ID_TIPO loaded by preencherTipoPessoa, so a type must be selected
     * before this is called.
     */
    private boolean CPFCNPJobrigatorio() {
        String chave = ((CampoValor) txtTipo.getSelectedItem()).getId();
        String sql = "select OBRIGATORIO from FORNECEDOR_TIPO where ID_TIPO = " + chave;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (!qry.next()) {
            return false;
        }
        return qry.getString(1).equals("S");
    }
    /**
     * Loads the cpf_socio_obrigatorio flag for this organ and the current year. Date.getYear
     * counts years from 1900, so adding 1900 gives the calendar year used as ID_EXERCICIO. When no
     * parameter row exists the flag becomes false, and only S makes it true. The constructors call
     * it after acesso and id_orgao are assigned because the query needs both.
     */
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
    /**
     * Checks the partner document. The digits may form either a valid CPF or a valid CNPJ. It
     * refuses only when both validators fail, the person type at index 0 is selected and the
     * partner document is mandatory. So with the partner rule off, a blank or malformed value
     * passes. On refusal it warns and returns false; otherwise it returns true.
     */
    private boolean verificarIdentificacaoSocio() {
        boolean out = true, aux;
        // Removes spaces, dots, hyphens, slashes and backslashes so that both validators see
        // digits only.
        String val = Util.desmascarar(" .-/\\", txtCPFCNPJSOCIO.getText());

        // Both validators run on the same digits; the value is accepted if either of them agrees.
        out = Util.cpfValido(val);
        aux = Util.cnpjValido(val);

        //Não foi informado nenhum CPF ou CNPJ válido
        if (out == false && aux == false && txtTipo.getSelectedIndex() == 0  && cpfSocioObrigatorio) {
            JOptionPane.showMessageDialog(this, "CPF/CNPJ do sócio inválido!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Checks the supplier document according to pessoa: CPF rules for 1, CNPJ rules through
     * cgcValido for 2, and no format rule for any other kind. Without campos_complementares, the
     * format result is returned as it is. With it, a failed format returns false, and a passing
     * format is followed by a search for the same CPF_CNPJ in this organ. Any match is refused
     * unless the cnpj_orgao flag is set.
     */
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
        // Only the complementary mode goes on to the duplicate search; the plain mode stops here
        // with the format result.
        if (campos_complementares) {
            if (!out) {
                return false;
            }
        } else {
            return out;
        }
        // Unlike cpfCadastrado, this count does not filter on INATIVO, so inactive suppliers also
        // block the document here.
        String sql = "select count(*) from FORNECEDOR where CPF_CNPJ = " + Util.quotarStr(val) + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
        // When editing, the record's own row is left out so that saving it unchanged does not find
        // itself.
        if (!isInsercao()) {
            sql += " and ID_FORNECEDOR <> " + chave_primaria_valor[0];
        }
        Vector<Object[]> v = acesso.getVector(sql);
        if (((Integer) v.get(0)[0]).intValue() != 0) {
            // A match is tolerated only when cpfCadastrado has already recognised the document as
            // the organ's own CNPJ.
            if (!cnpj_orgao) {
                Util.mensagemAlerta("A identificação digitada já está sendo utilizada em outro cadastro!");
                return false;
            }
        }
        return true;
    }
    /**
     * Tells whether another active supplier of this organ uses the document. The organ's own CNPJ
     * is never reported as taken; it sets the cnpj_orgao field instead. The search runs only when
     * the selected type makes the document mandatory; otherwise the answer is false. verificaId
     * leaves the record itself out while editing. Passing false counts it too, and the focus-lost
     * handler relies on that for its update question.
     */
    private boolean cpfCadastrado(String cpf, boolean verificaId) {
        // Removes dots, hyphens, slashes and backslashes, then quotes the value for SQL. The
        // comparison below strips the quotes again, so the organ CNPJ matches only if it is stored
        // as bare digits.
        cpf = Util.quotarStr(Util.desmascarar(".-/\\", cpf));
        //não considera cadastrado o CPF/CNPJ digitado que coincida com o CNPJ do órgão
        //campo CNPJ da CONTABIL_ORGAO
        String sqlOrgao = "SELECT CNPJ\n"
                + "FROM CONTABIL_ORGAO\n"
                + "WHERE ID_ORGAO = " + id_orgao;
        // This local string shadows the boolean field of the same name; the field is reached below
        // through this.cnpj_orgao.
        String cnpj_orgao = "";
        // Reads the organ CNPJ on its own transaction, which try-with-resources closes. A failure
        // is only logged and leaves the string empty, so no document is then treated as the
        // organ's.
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
        // Example: typing the organ's CNPJ with punctuation gives the same bare digits after
        // unmasking, so the method returns false and raises the flag.
        if (cpf.replace("'", "").equals(cnpj_orgao)) {
            this.cnpj_orgao = true;
            return false;
        }
        // The duplicate rule depends on the person type; for types without a mandatory document,
        // repeats are allowed.
        if (CPFCNPJobrigatorio()) {
            String ext = "";
            if (!isInsercao()) {
                ext = " AND ID_FORNECEDOR <> " + chave_primaria_valor[0];
            }
            // Only rows whose INATIVO is not S count, so a document held by an inactive supplier
            // can be used again through this check.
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
    /**
     * Checks an 11-digit PIS by its last digit. Hyphens, dots, spaces and slashes are removed
     * first. The first ten digits are weighted 3,2,9,8,7,6,5,4,3,2, and the expected digit is 11
     * minus the sum mod 11, with 10 or 11 becoming 0. Example: 1234567890 weighs to 231, 231 mod
     * 11 is 0, so 11 maps to 0 and 12345678900 passes. Any other length fails, and a non-digit
     * makes Integer.parseInt throw.
     */
    private boolean validarPis(String pis) {
        pis = pis.replace("-", "").replace(".", "").replace(" ", "").replace("/", "");

        if (pis.length() == 11) {
            // Weights for the first ten digits, in order; the eleventh digit is the check digit.
            int[] aux = {3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
            int total = 0;
            int resto = 0;

            for (int i = 0; i < 10; i++) {
                total += Integer.parseInt("" + pis.charAt(i)) * aux[i];
            }

            resto = 11 - (total % 11);
            // Sums with remainder 0 or 1 give 11 or 10 here, and both map to check digit 0.
            resto = (resto == 10 || resto == 11) ? 0 : resto;

            if (resto != Integer.parseInt("" + pis.charAt(10))) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
    /**
     * Requires the whole text to match. The local part is letters, digits, underscores or hyphens,
     * optionally in dot-separated pieces. After @ come one or more domain labels, each followed by
     * a dot, and then a final label of 2 to 7 letters. A domain without any dot, or a last label
     * that is one letter long or contains digits, fails.
     */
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

    /**
     * Decides insert versus update from the current key. With no key it is an insert. With a key,
     * it queries FORNECEDOR for that id and organ, and it is an insert only when the row is
     * missing. salvar's duplicate checks, the tab listener, the grid initializers and the
     * permitirCadastro methods all rely on this answer, and each call with a key costs one query.
     */
    @Override
    public boolean isInsercao() {
        boolean insercao = true;

        if (getChaveValor() == null) {
            insercao = true;

        } else {
            String chave[] = getChaveValor();
            // chave[0] goes through Util.extrairInteiro, while chave[1] is appended as stored,
            // since the key keeps the organ already quoted.
            String sql = "SELECT ID_FORNECEDOR FROM FORNECEDOR WHERE ID_ORGAO = " + chave[1] + " AND ID_FORNECEDOR = " + Util.extrairInteiro(chave[0]);
            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                insercao = false;
            }

        }

        return insercao;
    }
    /**
     * Validates the form before it is stored, both for the save buttons and before the tab
     * listener or a grid row forces an insert. The chained checks stop at the first one that
     * applies and show its message. The partner and administrator checks after the chain run in
     * every case. When all pass, it may still ask questions: an empty phone asks for confirmation
     * and returns that answer, and a type-index-1 FORNECEDOR entry is asked about municipal
     * service.
     */
    public boolean salvar() {
        boolean out = true;
        // Index -1 means no person type is selected, which the CPF/CNPJ helpers below cannot work
        // with.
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
            out = false;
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
        // Independent of the chain above: for type index 0 with the partner rule on, a blank
        // partner field also fails.
        if((txtTipo.getSelectedIndex() == 0) && (cpfSocioObrigatorio) && (txtCPFCNPJSOCIO.getText().trim().equals(""))){
            Util.mensagemAlerta("É necessário digitar um Cód./CPF/CNPJ para o sócio!");
            out = false;
        }

        String tipo_pessoa = Util.extrairStr(txtTipo.getSelectedItem()); // sem tipo escolhido: a recusa acima, sem NPE
        tipo_pessoa = tipo_pessoa.toUpperCase();
        // Detects a legal-entity type with the same substring test that selecionarMascara uses for
        // the CNPJ mask. Such suppliers need an administrator CPF when the partner rule is on.
        if(tipo_pessoa.contains("JUR") && tipo_pessoa.contains("DICA") && tipo_pessoa.contains("PESSOA")){
            String cpf_admin = Util.desmascarar(txtAdministrador.getMask(), txtAdministrador.getText()).trim();
            if(cpf_admin.equals("")&&cpfSocioObrigatorio){
                Util.mensagemAlerta("Informe o cpf do administrador!");
                out = false;
            }
        }

        if (out) {
            // Parentheses, hyphens and spaces are removed before the check for 6 to 9 digits.
            String telefone = Util.desmascarar("()- ", txtFone.getText());
            if (campos_complementares && telefone.length() != 0 && !Util.gramaticaConfere("[0-9]{6,9}", telefone)) {
                Util.mensagemAlerta("O telefone digitado é inválido!");
            } else if (campos_complementares && telefone.length() == 0) {
                // Returns the user's answer at once, so a supplier saved without a phone skips the
                // municipal-servant question below.
                return Util.confirmado("O campo telefone é um opcional para o envio ao TCE. Se ele não for preenchido, não será enviado!\nTem certeza de que deseja salvá-lo em branco?");
            }


            //pessoa física: pergunta se o fornecedor é servidor municipal e ajusta INSS, IRRF e servidor
            if ((txtTipo.getSelectedIndex() == 1)) {
                // Only the FORNECEDOR entry (index 0) is asked; a CREDOR keeps its boxes as they
                // are. Yes clears INSS and IRRF and marks servant; no checks INSS and IRRF and
                // leaves servant untouched.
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

    /**
     * Supplies the key columns for a new row. gerarChave produces the next ID_FORNECEDOR within
     * this organ. The key is stored in ModeloCadastro as [id, quoted organ], mirrored in
     * chave_primaria_valor and shown in txtCodigo, so isInsercao, aposInserir and the grids can
     * use it right after the insert. Returns two pairs: ID_ORGAO and ID_FORNECEDOR.
     */
    protected CampoValor[] camposExtrasInserir() {
        CampoValor[] out = null;
        out = new CampoValor[2];
        out[0] = new CampoValor();
        out[0].setCampoValor("ID_ORGAO", id_orgao);
        // The key generation is limited to rows of this organ by the filter passed as the third
        // argument.
        nova_chave = acesso.gerarChave("FORNECEDOR", "ID_FORNECEDOR", "ID_ORGAO = " + Util.quotarStr(id_orgao));
        // The organ is quoted here once, which is why later SQL appends chave_primaria_valor[1]
        // without quoting it again.
        super.setChaveValor(new String[]{nova_chave + "", Util.quotarStr(id_orgao)});
        chave_primaria_valor = super.getChaveValor();
        txtCodigo.setText(chave_primaria_valor[0]);
        out[1] = new CampoValor();
        out[1].setCampoValor("ID_FORNECEDOR", Integer.toString(nova_chave));
        return out;
    }

    private JCheckBox chkAutarquia;
    private JCheckBox chkAutorizado;
    private JCheckBox chkContaConfirmada;
    private JCheckBox chkContaMultipla;
    private JCheckBox chkContaPoupanca;
    private JCheckBox chkDirf;
    private JCheckBox chkEnviarEmail;
    private JCheckBox chkFolha;
    private JCheckBox chkGastoFixo;
    private JCheckBox chkInativo;
    private JCheckBox chkSimplesN;
    private JPanel pnlCorpo;
    private EddyNumericField txtCompetencia;
    private EddyFormattedTextField txtDtInclusao;
    private JComboBox txtGPS;
    private JComboBox txtporte;

    /**
     * Campos da tabela 'FORNECEDOR' que não vêm diretamente dos componentes
     * ligados ao cadastro (caixas de seleção e porte).
     */
    protected CampoValor[] camposExtrasSalvar() {
        // Each checkbox becomes S or N in its column, and the porte combo is split over
        // classificacao_porte and TERCEIRO_SETOR.
        CampoValor[] out = null;


        {
            // Seventeen slots, not filled in column order (classificacao_porte is slot 8,
            // TERCEIRO_SETOR slot 4). A new column needs slot 17 and a larger array; an unfilled
            // slot would remain null.
            out = new CampoValor[17];

            out[0] = new CampoValor();
            // Stamps the value of Funcao.getCompetenciaHoje as the change competence on every
            // save.
            out[0].setCampoValor("COMP_ALTERACAO", Funcao.getCompetenciaHoje(acesso) + "");

            String autorizado = chkAutorizado.isSelected() ? "S" : "N";
            out[1] = new CampoValor();
            out[1].setCampoValor("AUTORIZADO", autorizado);

            String inss = chkInss.isSelected() ? "S" : "N";
            out[2] = new CampoValor();
            out[2].setCampoValor("INSS", inss);

            String irrf = chkIrrf.isSelected() ? "S" : "N";
            out[3] = new CampoValor();
            out[3].setCampoValor("IRRF", irrf);

            int porte = 0;

            // o índice 5 (Terceiro Setor) é gravado em TERCEIRO_SETOR, não no porte
            if (txtporte.getSelectedIndex() != 5) {
                // Other indexes are stored as they are: blank 0, MEI 1, ME 2, EPP 3, Outros 4, the
                // same as the ids in preencherPorteFornecedor. Example: choosing EPP stores 3 with
                // TERCEIRO_SETOR N, while Terceiro Setor stores 0 with S.
                porte = txtporte.getSelectedIndex();
            }

            out[8] = new CampoValor();
            out[8].setCampoValor("classificacao_porte", porte + "");

            // Pairs with the index test above; aoExibirAlterar reads this S with porte 0 back as
            // index 5.
            String terceiro = txtporte.getSelectedIndex() == 5 ? "S" : "N";
            out[4] = new CampoValor();
            out[4].setCampoValor("TERCEIRO_SETOR", terceiro);

            String poupanca = chkContaPoupanca.isSelected() ? "S" : "N";
            out[5] = new CampoValor();
            out[5].setCampoValor("CONTA_POUPANCA", poupanca);

            String inativo = chkInativo.isSelected() ? "S" : "N";
            out[6] = new CampoValor();
            out[6].setCampoValor("INATIVO", inativo);

            String contaConfirmada = chkContaConfirmada.isSelected() ? "S" : "N";
            out[7] = new CampoValor();
            out[7].setCampoValor("CONTA_CONFIRMADA", contaConfirmada);

            String servidor = chkServidor.isSelected() ? "S" : "N";
            out[9] = new CampoValor();
            out[9].setCampoValor("SERVIDOR", servidor);
            
            String autarquia = chkAutarquia.isSelected() ? "S" : "N";
            out[10] = new CampoValor();
            out[10].setCampoValor("AUTARQUIA", autarquia);
            
            String simples = chkSimplesN.isSelected() ? "S" : "N";
            out[11] = new CampoValor();
            out[11].setCampoValor("SIMPLES_NACIONAL", simples);

            String gastosFixos = chkGastoFixo.isSelected() ? "S" : "N";
            out[12] = new CampoValor();
            out[12].setCampoValor("GASTO_FIXO", gastosFixos);
            
            String ContaMultipla = chkContaMultipla.isSelected() ? "S" : "N";
            out[13] = new CampoValor();
            out[13].setCampoValor("MULTIPLAS_CONTAS", ContaMultipla);
            
            String enviarEmail = chkEnviarEmail.isSelected() ? "S" : "N";
            out[14] = new CampoValor();
            out[14].setCampoValor("ENVIAR_EMAIL", enviarEmail);
            
            // Inverted, because the box reads "Não mostrar na DIRF": checked stores MOSTRAR_DIRF N
            // and unchecked stores S. aoExibirAlterar and the edit constructor invert it back.
            String mostrar_dirf = chkDirf.isSelected() ? "N" : "S";
            out[15] = new CampoValor();
            out[15].setCampoValor("MOSTRAR_DIRF", mostrar_dirf);
            
            String folha_pagamento = chkFolha.isSelected() ? "S" : "N";
            out[16] = new CampoValor();
            out[16].setCampoValor("FOLHA_PAGAMENTO", folha_pagamento);
        }
 
        return out;
    }

    /**
     * Fills the five combo boxes. acesso must already be set, because the person types are read
     * from FORNECEDOR_TIPO.
     */
    private void preencherCombo() {
        preencherTipoPessoa();
        preencherUF();
        preencherTipoFornecedor();
        preencherGPS();
        preencherPorteFornecedor();
    }

    /**
     * Runs after a successful insert. It notifies the new-record callback with the generated id
     * and the organ, refreshes the code field from the stored key, and then commits the subpanels
     * through salvarDadosComplementares. The permitirCadastro methods also call it straight after
     * their own insert.
     */
    protected void aposInserir() {
        if (callbackNovoRegistro != null) {
            callbackNovoRegistro.acao(nova_chave, id_orgao);
        }
        txtCodigo.setText(getChaveValor()[0]);
        salvarDadosComplementares();
    }

    protected void aposAlterar() {
        salvarDadosComplementares();
    }

    /**
     * Grava os dados complementares do fornecedor no banco em uma mesma
     * transação: Documentos, Grupos de atividades, Penalidades e CNAE.
     */
    private void salvarDadosComplementares() {
        // Uses one connection from acesso for the four subpanels, so they commit together or are
        // rolled back together. Any exception triggers a rollback, an error dialog through
        // Util.erro, and the connection is still closed in finally.
        EddyConnection c = acesso.getEddyConexao();

        try {
            documentos.salvar(c);
            gruposAtividade.salvar(c);
            penalidades.salvar(c);
            fornecedorCnae.salvar(c);
            // Only after a lookup: the looked-up activities are saved for the id shown in
            // txtCodigo, which therefore has to parse as an integer.
            if (receitaFederal) {
                fornecedorCnae.salvarAtualizarCnae(Integer.parseInt(txtCodigo.getText()), c);
            }


            c.commit();
        } catch (Exception ex) {

            try {
                c.rollback();
            } catch (SQLException ex1) {
                Logger.getLogger(FornecedorCad.class.getName()).log(Level.SEVERE, null, ex1);
                System.out.println(ex1);
            }

            Util.erro("Falha ao salvar dados complementares.", ex);

        } finally {
            try {
                c.close();
            } catch (SQLException ex) {
                Logger.getLogger(FornecedorCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Carrega dados do fornecedor.
     */
    private void aoExibirAlterar() {
        txtCodigo.setText(chave_primaria_valor[0]);
        // Reads the flag and porte columns that camposExtrasSalvar writes, since those are not
        // carried by the bound components. The code assumes qry.next finds the row for this key.
        String sql = "select "
                + "INSS, IRRF, TERCEIRO_SETOR, CONTA_POUPANCA, "
                + "MEI, CLASSIFICACAO_PORTE, MOSTRAR_DIRF from FORNECEDOR where ID_FORNECEDOR = "
                + chave_primaria_valor[0] + " and ID_ORGAO = " + chave_primaria_valor[1];
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        chkInss.setSelected(qry.getString(1).equals("S"));
        chkIrrf.setSelected(qry.getString(2).equals("S"));
        chkContaPoupanca.setSelected(qry.getString(4).equals("S"));
        chkDirf.setSelected(qry.getString(7).equals("N"));

        // Rebuilds the porte index from the stored columns. TERCEIRO_SETOR S with porte 0 gives
        // index 5. MEI S or porte 1 gives 1, and porte 2, 3 and 4 give the same index. Example:
        // MEI N with porte 3 selects EPP. Porte 0 without TERCEIRO_SETOR leaves the combo as it
        // was.
        if (qry.getString(3).equals("S") && qry.getInt(6) == 0) {
            txtporte.setSelectedIndex(5);

        } else if (qry.getString(5).equals("S") || qry.getInt(6) == 1) {
            txtporte.setSelectedIndex(1);

        } else if (qry.getInt(6) == 2) {
            txtporte.setSelectedIndex(2);

        } else if (qry.getInt(6) == 3) {
            txtporte.setSelectedIndex(3);

        } else if (qry.getInt(6) == 4) {
            txtporte.setSelectedIndex(4);
        }

        txtCompetencia.setText(competencia + "");
    }

    private void aoExibirInserir() {
        txtCompetencia.setText(competencia + "");
    }

    /**
     * Loads the person types ordered by ID_TIPO, so each combo index follows the id order. The
     * index tests for 0, 1 and 9 in salvar and txtTipoActionPerformed therefore depend on the
     * table contents.
     */
    private void preencherTipoPessoa() {
        String sql = "SELECT ID_TIPO, NOME FROM FORNECEDOR_TIPO ORDER BY 1";
        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);
        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            // Each item carries ID_TIPO as its id, which CPFCNPJobrigatorio reads back with getId.
            txtTipo.addItem(new CampoValor(lin[1].toString(), lin[0].toString()));
        }
    }
   
    /**
     * The 27 state abbreviations, each used as both text and id. txtCPFCNPJFocusLost compares the
     * lookup's state with the item text.
     */
    private String[] UFs = {"AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG",
        "MS", "MT", "PA", "PB", "PE", "PI", "PR", "RJ", "RN", "RS", "RO", "RR", "SC", "SE", "SP", "TO"};
    private Callback callbackNovoRegistro;

    /**
     * Resets the form for another insert after a save-and-new. It clears the fields under pnlCorpo
     * and drops the key, so isInsercao becomes true. It also forgets any lookup, clears the
     * document and CNAE panels, restamps today's inclusion date and shows the competence again.
     */
    private void novoRegistro() {
        Util.limparCampos(pnlCorpo);

        txtTipo.requestFocus();
        // With a null key, isInsercao reports an insert without querying, and the next save
        // generates a fresh id.
        super.setChaveValor(null);
        receitaFederal = false;
        chkServidor.setSelected(false);
        documentos.limpar();
        txtDtInclusao.setText(Util.hoje());
        fornecedorCnae.limpar();
        aoExibirInserir();
    }

    /**
     * The blank item comes first, so index 0 means no state; salvar rejects it in complementary
     * mode.
     */
    private void preencherUF() {
        txtUF.addItem(new CampoValor("", ""));
        for (int i = 0; i < UFs.length; i++) {
            txtUF.addItem(new CampoValor(UFs[i], UFs[i]));
        }
    }

    /**
     * Index 0 is FORNECEDOR with id N, and index 1 is CREDOR with id S. The edit constructor maps
     * the stored CREDOR column back to these indexes, and salvar gives index 0 the PIS and servant
     * rules.
     */
    private void preencherTipoFornecedor() {
        txtTipoFornecedor.addItem(new CampoValor("FORNECEDOR", "N"));
        txtTipoFornecedor.addItem(new CampoValor("CREDOR", "S"));
    }

    /**
     * The order is fixed: camposExtrasSalvar stores the index itself as classificacao_porte and
     * treats index 5 as the third sector. The ids repeat the indexes, and the blank item has a
     * null id.
     */
    private void preencherPorteFornecedor() {
        txtporte.addItem(new CampoValor("", (String) null));
        txtporte.addItem(new CampoValor("MEI", "1"));
        txtporte.addItem(new CampoValor("ME", "2"));
        txtporte.addItem(new CampoValor("EPP", "3"));
        txtporte.addItem(new CampoValor("Outros", "4"));
        txtporte.addItem(new CampoValor("Terceiro Setor", "5"));
    }

    /**
     * A blank item with a null id comes first, followed by the payment codes, each with its
     * four-digit code as id.
     */
    private void preencherGPS() {
        txtGPS.addItem(new CampoValor("", (String) null));
        txtGPS.addItem(new CampoValor("1007 - Contribuinte Individual - Recolhimento Mensal - NIT/PIS/PASEP", "1007"));
        txtGPS.addItem(new CampoValor("1104 - Contribuinte Individual - Recolhimento Trimestral NIT/PIS/PASEP ", "1104"));
        txtGPS.addItem(new CampoValor("1120 - Contribuinte Individual - Recolhimento Mensal - Com dedução de 45 % (Lei nº 9.876/99) - NIT/PIS/PASEP", "1120"));
        txtGPS.addItem(new CampoValor("1147 - Contribuinte Individual - Recolhimento Trimestral - Com dedução de 45 % (Lei nº 9.876/99) - NIT/PIS/PASEP", "1147"));
        txtGPS.addItem(new CampoValor("1163 - Contribuinte Individual (autônomo que não presta serviço à empresa) ? Opção: Aposentadoria apenas por idade (art. 80 da LC 123 de 14/12/2006) ? Recolhimento Mensal ? NIT/PIS/PASEP", "1163"));
        txtGPS.addItem(new CampoValor("1180 - Contribuinte Individual (autônomo que não presta serviço à empresa) ? Opção: Aposentadoria apenas por idade (art. 80 da LC 123 de 14/12/2006) ? Recolhimento Trimestral? NIT/PIS/PASEP", "1180"));
        txtGPS.addItem(new CampoValor("1201 - GRC Trabalhador Pessoa Física (Contribuinte Individual, Facultativo, Empregado Doméstico, Segurado Especial) ? DEBCAD (Preenchimento exclusivo pela Previdência Social)", "1201"));
        txtGPS.addItem(new CampoValor("1406 - Facultativo Mensal -NIT/PIS/PASEP", "1406"));
        txtGPS.addItem(new CampoValor("1457 - Facultativo Trimestral -NIT/PIS/PASEP", "1457"));
        txtGPS.addItem(new CampoValor("1473 - Facultativo ? Opção: Aposentadoria apenas por idade (art. 80 da LC 123 de 14/12/2006) ? Recolhimento Mensal ? NIT/PIS/PASEP", "1473"));
        txtGPS.addItem(new CampoValor("1490 - Facultativo ? Opção: Aposentadoria apenas por idade (art. 80 da LC 123 de 14/12/2006) ? Recolhimento Trimestral ? NIT/PIS/PASEP", "1490"));
        txtGPS.addItem(new CampoValor("1503 - Segurado Especial Mensal -NIT/PIS/PASEP", "1503"));
        txtGPS.addItem(new CampoValor("1554 - Segurado Especial Trimestral -NIT/PIS/PASEP", "1554"));
        txtGPS.addItem(new CampoValor("1600 - Empregado Doméstico Mensal -NIT/PIS/PASEP", "1600"));
        txtGPS.addItem(new CampoValor("1651 - Empregado Doméstico Trimestral -NIT/PIS/PASEP ? (que recebe até um salário mínimo)", "1651"));
        txtGPS.addItem(new CampoValor("1708 - Reclamatória Trabalhista - NIT/PIS/PASEP", "1708"));
        txtGPS.addItem(new CampoValor("2003 - Empresas Optantes pelo Simples CNPJ/MF", "2003"));
        txtGPS.addItem(new CampoValor("2011 - Empresas Optantes pelo Simples - CNPJ - Recolhimento sobre aquisição de produto rural do Produtor Rural Pessoa Física", "2011"));
        txtGPS.addItem(new CampoValor("2020 - Empresas Optantes pelo Simples - CNPJ - Recolhimento sobre contratação de Transportador Rodoviário Autônomo", "2020"));
        txtGPS.addItem(new CampoValor("2100 - Empresas em Geral CNPJ/MF ", "2100"));
        txtGPS.addItem(new CampoValor("2119 - Empresas em Geral CNPJ/MF ? Recolhimento exclusivo para Outras Entidades ou Fundos (SESC, SESI, SENAI, etc.) ", "2119"));
        txtGPS.addItem(new CampoValor("2127 - Cooperativa de trabalho ? CNPJ ? Contribuição descontada do cooperado ? Lei 10.666/2003", "2127"));
        txtGPS.addItem(new CampoValor("2208 - Empresas em Geral CEI", "2208"));
        txtGPS.addItem(new CampoValor("2305 - Filantrópicas com Isenção ? CNPJ", "2305"));
        txtGPS.addItem(new CampoValor("2321 - Filantrópicas com Isenção ? CEI", "2321"));
        txtGPS.addItem(new CampoValor("2402 - Órgãos do Poder Público?CNPJ", "2402"));
        txtGPS.addItem(new CampoValor("2409 - Órgãos do Poder Público ? CEI", "2409"));
        txtGPS.addItem(new CampoValor("2437 - Órgãos do Poder Público - CNPJ ? Recolhimento sobre Aquisição de Produto Rural do Produtor Rural Pessoa Física.", "2437"));
        txtGPS.addItem(new CampoValor("2445 - Órgãos do Poder Público - CNPJ Recolhimento sobre Contr. de Transporte", "2445"));
        txtGPS.addItem(new CampoValor("2500 - Receita Bruta de Espetáculos Desportivos ? CNPJ", "2500"));
        txtGPS.addItem(new CampoValor("2607 - Comercialização da Produção Rural ? CNPJ", "2607"));
        txtGPS.addItem(new CampoValor("2631 - Contribuição Retida sobre a NF/Fatura da Empresa Prestadora de Serviço ? CNPJ", "2631"));
        txtGPS.addItem(new CampoValor("2640 - Contribuição Retida sobre NF/Fatura da Prestadora de Serviço ? CNPJ ? Uso Exclusivo do Órgão do Poder Público ? Administração Direta, Autarquia e Fundação Federal, Estadual, do Distrito Federal ou Municipal (contratante do serviço).", "2640"));
        txtGPS.addItem(new CampoValor("2658 - Contribuição Retida sobre a NF/Fatura da Empresa Prestadora de Serviço ? CEI", "2658"));
        txtGPS.addItem(new CampoValor("2682 - Contribuição Retida sobre NF/Fatura da Prestadora de Serviço ? CEI (Uso Exclusivo do Órgão do Poder Público ? Administração Direta, Autarquia e Fundação Federal, Estadual, do Distrito Federal ou Municipal (contratante do serviço)).", "2682"));
        txtGPS.addItem(new CampoValor("2704 - Comercialização da Produção Rural ? CEI", "2704"));
        txtGPS.addItem(new CampoValor("2801 - Reclamatória Trabalhista ? CEI", "2801"));
        txtGPS.addItem(new CampoValor("2909 - Reclamatória Trabalhista ? CNPJ", "2909"));
    }

    /**
     * Sets the document mask and pessoa from the selected type, then puts back the digits that
     * were typed. Text containing JUR, DICA and PESSOA gets the 14-digit CNPJ mask and pessoa 2.
     * Text containing F, SICA and PESSOA gets the 11-digit CPF mask and pessoa 1. Anything else
     * gets 18 free digits and pessoa -1. Example: upper-cased PESSOA JURIDICA passes the first
     * test. It does nothing while iniciando is set or no type is selected.
     */
    private void selecionarMascara() {

        if (iniciando) {
            return;
        }

        // Read before the mask changes, because a new mask would reformat or cut the current text.
        String old_val = Util.desmascarar(txtCPFCNPJ.getMask(),
                txtCPFCNPJ.getText()).trim();

        if (txtTipo.getSelectedItem() == null) {
            return;
        }


        // The substring tests read getValor of the item; upper-casing lets them match the text in
        // any letter case.
        String val = ((CampoValor) txtTipo.getSelectedItem()).getValor();

        val = val.toUpperCase();
        // The legal-entity test runs first, so text that passed both tests would get the CNPJ
        // mask.
        if (val.contains("JUR") && val.contains("DICA") && val.contains("PESSOA")) {
            txtCPFCNPJ.setMask("##.###.###/####-##");
            pessoa = 2;
        } else if (val.contains("F") && val.contains("SICA") && val.contains("PESSOA")) {
            txtCPFCNPJ.setMask("###.###.###-##");
            pessoa = 1;
        } else {
            // Tipo sem documento definido: máscara genérica de 18 dígitos
            StringBuilder mask = new StringBuilder(18);
            StringBuilder texto = new StringBuilder(18);
            for (int i = 1; i <= 18; i++) {
                mask.append("#");
                texto.append("0");
            }
            txtCPFCNPJ.setMask(null);
            txtCPFCNPJ.setMask(mask.toString());
            pessoa = -1;
            if (!campos_complementares) {
                txtCPFCNPJ.setText(texto.toString());
            }
        }

        // Restores the unmasked digits under the new mask, so switching type keeps what was typed
        // as far as the mask allows.
        txtCPFCNPJ.setText(old_val);

    }

    /**
     * New-record form with the complementary fields required and the PASEP rule off.
     */
    public FornecedorCad(Acesso a, String id_orgao, int competencia, String usuario) {
        this(a, id_orgao, competencia, true, usuario, false);
    }

    /**
     * Builds the form for inserting. It creates the components and adds upper-casing to name,
     * trade name, address, district and city. It then builds writable subpanels, the combos and
     * the grids, and registers the tab listener. acesso and id_orgao are assigned before
     * preencherCombo and the grids because those query the database, and iniciando is cleared
     * first so events from the type combo reach selecionarMascara.
     */
    public FornecedorCad(Acesso a, String id_orgao, int competencia, boolean campos_complementares, String usuario, boolean pasep) {
        super(a, "FORNECEDOR", new String[]{"ID_FORNECEDOR", "ID_ORGAO"}, null);

        initComponents();

        // Upper-cases the name as the user types. keyTyped fires before the character is in the
        // field, so the change is deferred with invokeLater until after it is inserted. The caret
        // is moved back only if replacing the text moved it.
        txtNome.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        // Same deferred upper-casing for the trade name.
        txtFantasia.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        // Same deferred upper-casing for the address.
        txtEndereco.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        // Same deferred upper-casing for the district.
        txtBairro.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        // Same deferred upper-casing for the city.
        txtCidade.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        campo.setText(campo.getText().toUpperCase());
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });

        // The subpanels are built writable (last argument false). They get a supplier id only
        // after the record is first inserted, in abaAlternada.
        gruposAtividade = new GruposAtividade(a, id_orgao, false);
        documentos = new Documentos(a, id_orgao, false);
        penalidades = new Penalidades(a, id_orgao, false);
        fornecedorCnae = new FornecedorCnae(a, id_orgao, false);
        fornecedorContaBancaria = new FornecedorContaBancaria(a, id_orgao, false);

        // Added after the tabs created in initComponents, so index 0 stays the main data tab that
        // abaAlternada tests.
        jTabbedPane1.add("Grupos de atividades",
                gruposAtividade
        );
        jTabbedPane1.add("Documentos",
                documentos
        );
        jTabbedPane1.add("Penalidades",
                penalidades
        );
        jTabbedPane1.add("Cnae",
                fornecedorCnae
        );
        jTabbedPane1.add("Outras contas",
                fornecedorContaBancaria
        );

        setRoot(pnlCorpo);
        this.id_orgao = id_orgao;
        this.usuario = usuario;
        this.acesso = a;
        this.competencia = competencia;
        // Cleared before the combos are filled so that, for a new record, choosing a type applies
        // the document mask at once.
        this.iniciando = false;

        // Must follow the assignment of acesso, because the person types come from the database.
        preencherCombo();

        aoExibirInserir();

        this.campos_complementares = campos_complementares;

        // For a new supplier, the contacts and barcode initializers each open a blank row, since
        // isInsercao is true without a key.
        iniciarTabelaCEI();
        iniciarTabelaDadosPresidente();
        iniciarTabelaDadosComplementares();
        iniciarTabelaDadosComplementares();
        iniciarTabelaCodBarrFatura();
        jTabbedPane1.addChangeListener(e -> abaAlternada()); // ir às outras abas grava antes o fornecedor novo

        // The inclusion date of a new record is today's date; the field itself is read-only.
        txtDtInclusao.setText(Util.hoje());

        this.pasep = pasep;
        
        // Runs last so that acesso and id_orgao are in place for the parameter query.
        cpfSocioObrigatorio();
    }

    /**
     * New-record form opened by another screen to create a supplier. The save-and-new button is
     * disabled, and the callback receives the new id after the insert. campos_complementares is
     * reassigned because the delegated constructor fixes it to true, and the partner rule is then
     * read again.
     */
    public FornecedorCad(Acesso acesso, Callback callbackNovoRegistro, String id_orgao, int competencia, boolean campos_complementares, String usuario) {
        this(acesso, id_orgao, competencia, usuario);
        this.callbackNovoRegistro = callbackNovoRegistro;
        this.btnIncluir.setEnabled(false);
        this.campos_complementares = campos_complementares;
        this.usuario = usuario;
        cpfSocioObrigatorio();
    }

    /**
     * Edit form with the complementary fields required and writable subpanels.
     */
    public FornecedorCad(Acesso a, String[] chaves, String id_orgao, int competencia, String usuario) {
        this(a, chaves, id_orgao, competencia, true, false, usuario);
        cpfSocioObrigatorio();
    }

    /**
     * Builds the form for an existing supplier identified by chaves (id, organ). The subpanels get
     * the supplier id at once. inserirValoresCampos loads the bound fields, and then the
     * checkboxes, porte and supplier kind are read one column at a time. iniciando stays true
     * during loading so the stored document is not reformatted; it is cleared just before
     * selecionarMascara applies the mask once. Any failure while loading is reported in a single
     * error dialog.
     */
    public FornecedorCad(Acesso a, String[] chaves, String id_orgao, int competencia, boolean campos_complementares, boolean consulta, String usuario) {
        super(a, "FORNECEDOR", new String[]{"ID_FORNECEDOR", "ID_ORGAO"}, chaves);

        initComponents();
        gruposAtividade = new GruposAtividade(a, id_orgao, consulta);
        fornecedorCnae = new FornecedorCnae(a, id_orgao, consulta);
        fornecedorContaBancaria = new FornecedorContaBancaria(a, id_orgao, consulta);
        documentos = new Documentos(a, id_orgao, consulta);
        penalidades = new Penalidades(a, id_orgao, consulta);

        jTabbedPane1.add("Grupos de atividades",
                gruposAtividade
        );
        jTabbedPane1.add("CNAE",
                fornecedorCnae
        );
        jTabbedPane1.add("Documentos",
                documentos
        );
        jTabbedPane1.add("Penalidades",
                penalidades
        );
        jTabbedPane1.add("Outras contas",
                fornecedorContaBancaria
        );

        // new Integer(chaves[0]) requires the id to be numeric text; otherwise construction fails
        // with an exception before the try block.
        this.documentos.setId_fornecedor(new Integer(chaves[0]));
        this.penalidades.setId_fornecedor(new Integer(chaves[0]));
        this.gruposAtividade.setId_fornecedor(new Integer(chaves[0]));
        this.fornecedorCnae.setId_fornecedor(new Integer(chaves[0]));
        this.fornecedorContaBancaria.setId_fornecedor(new Integer(chaves[0]));

        setRoot(pnlCorpo);
        this.id_orgao = id_orgao;
        this.competencia = competencia;
        this.consulta = consulta;
        this.usuario = usuario;

        // In read-only mode the bottom bar with the save and cancel buttons is hidden.
        if (consulta) {
            pnlBaixo.setVisible(false);
        }

        this.acesso = a;
        this.chave_primaria_valor = chaves;

        iniciarTabelaDadosPresidente();

        try {
            preencherCombo();
            inserirValoresCampos();
            aoExibirAlterar();

            // The authorised box comes from Funcao.isFornecedorAutorizado rather than from reading
            // a column here.
            this.chkAutorizado.setSelected(
                    Funcao.isFornecedorAutorizado(
                            acesso,
                            Integer.parseInt(chave_primaria_valor[0]),
                            id_orgao
                    )
            );

            // Each flag below is read by its own single-value query on the key, and its box is
            // checked only when the value equals S.
            this.chkInativo.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select INATIVO from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkServidor.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select SERVIDOR from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkAutarquia.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select AUTARQUIA from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkContaConfirmada.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select CONTA_CONFIRMADA from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkSimplesN.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select SIMPLES_NACIONAL from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkGastoFixo.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select GASTO_FIXO from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkContaMultipla.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select MULTIPLAS_CONTAS from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            this.chkEnviarEmail.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select ENVIAR_EMAIL from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            // MOSTRAR_DIRF is inverted: a stored N checks the "do not show" box.
            this.chkDirf.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select MOSTRAR_DIRF from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("N"));
            this.chkFolha.setSelected(Util.extrairStr(this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select FOLHA_PAGAMENTO from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1])).equals("S"));
            // CREDOR S selects CREDOR (index 1) and N selects FORNECEDOR (index 0); null or any
            // other value leaves the combo unchanged.
            String tipoPessoa = this.acesso.getPrimeiroValorStr(
                    this.acesso.getEddyConexao(),
                    "select CREDOR from FORNECEDOR " + "where ID_FORNECEDOR = " + this.chave_primaria_valor[0]
                    + " and ID_ORGAO = " + this.chave_primaria_valor[1]);
            if (tipoPessoa != null) {
                if (tipoPessoa.equals("S")) {
                    txtTipoFornecedor.setSelectedIndex(1);
                } else if (tipoPessoa.equals("N")) {
                    txtTipoFornecedor.setSelectedIndex(0);
                }
            }

            // Cleared only now, so the combo events raised while filling and loading did not run
            // selecionarMascara on the stored document.
            iniciando = false;
            // Assigned before selecionarMascara, which reads it in its generic-mask branch.
            this.campos_complementares = campos_complementares;
            selecionarMascara();
            // Each grid is built and then filled for this supplier; the fill queries need
            // chave_primaria_valor, which was assigned above.
            iniciarTabelaDadosComplementares();
            preencherGridDadosComp();
            iniciarTabelaCodBarrFatura();
            iniciarTabelaCEI();
            preencherGridCEI();
            iniciarTabelaDadosPresidente();
            preencherGridDadosPresidente();

            // The foundation date is shown only for the Terceiro Setor porte (index 5).
            if (txtporte.getSelectedIndex() == 5) {
                txtDtFundacao.setVisible(true);
                jLabelDtFundacao.setVisible(true);
            } else {
                jLabelDtFundacao.setVisible(false);
                txtDtFundacao.setVisible(false);
            }

        } catch (Exception ex) {
            Util.erro("Falha ao preencher valores. Erro: " + ex.getMessage(), "ERRO");
        }
        cpfSocioObrigatorio();
        preencherGridCodBarrFat();
    }

    /**
     * Saves through ModeloCadastro unless the form is read-only. On SQL Server the explicit
     * ID_FORNECEDOR value from camposExtrasInserir requires IDENTITY_INSERT to be on for the
     * table. The finally block turns it off on every path, including the read-only early return.
     */
    @Override
    public boolean aplicar() {

        try {
            if (acesso.isSqlServer()) {
                acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR ON", false);
            }
            // The read-only check comes after IDENTITY_INSERT is switched on; finally still
            // switches it off.
            if (consulta) {
                return false;
            }
            return super.aplicar();
        } finally {
            if (acesso.isSqlServer()) {
                acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR OFF", false);
            }
        }
    }

    /**
     * Runs on every tab change. Leaving the main tab (index 0) while the supplier is not stored
     * validates it with salvar and inserts it, so the subpanels and grids on the other tabs have
     * an id for their rows. The id then goes to each subpanel, together with the looked-up CNAE
     * activities when they came from the Receita Federal.
     */
    private void abaAlternada() {

        // isInsercao queries the database once a key exists, so this runs a query on each tab
        // change of a key-holding form.
        if (jTabbedPane1.getSelectedIndex() != 0 && isInsercao()) {
            if (salvar()) {
                if (acesso.isSqlServer()) {
                    acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR ON", false);
                }
                if (super.aplicar()) {
                    if (acesso.isSqlServer()) {
                        acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR OFF", false);
                    }
                    int id_fornecedor = new Integer(super.getChaveValor()[0]);
                    this.documentos.setId_fornecedor(id_fornecedor);
                    this.gruposAtividade.setId_fornecedor(id_fornecedor);
                    this.penalidades.setId_fornecedor(id_fornecedor);
                    if (receitaFederal) {
                        fornecedorCnae.setAtividadeSecundaria(atividadeSecundaria);
                        fornecedorCnae.setAtividadePrincipal(atividadePrincipal);
                    }
                    this.fornecedorCnae.setId_fornecedor(id_fornecedor);
                    this.fornecedorContaBancaria.setId_fornecedor(id_fornecedor);
                }

            } else {
                // Returns to the main tab when validation fails. This fires the listener again,
                // now at index 0, where it does nothing.
                jTabbedPane1.setSelectedIndex(0);
            }
        }
    }

    /**
     * Hides the form and detaches it from its container so that it disappears from the screen that
     * held it.
     */
    private void dispose() {

        setVisible(false);

        if (this.getParent() != null) {
            this.getParent().remove(this);
        }
    }

    /**
     * Runs the close callback, if one is set, before detaching, so the caller can react while the
     * form is still attached.
     */
    @Override
    public void fechar() {

        if (this.getCallback() != null) {
            getCallback().acao();
        }

        this.dispose();
    }

    public componente.Callback getCallback() {
        return callback;
    }

    /**
     * Callback that fechar runs before the form is detached.
     */
    public void setCallback(componente.Callback callback) {
        this.callback = callback;
    }

    /**
     * Moves focus to the next component when Enter is pressed. The cast assumes that the top-level
     * ancestor is a Window, and some component has to own focus.
     */
    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) this.getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Function-key hooks: F12 cancels, F7 saves and closes, F3 saves and starts a new record, each
     * by calling the matching button handler.
     */
    protected void eventoF12() {
        btnCancelarActionPerformed(null);
    }

    protected void eventoF7() {
        btnSalvarActionPerformed(null);
    }

    protected void eventoF3() {
        btnIncluirActionPerformed(null);
    }

    /**
     * Base SELECTs for the grids without a WHERE clause; the fill methods append the organ and
     * supplier filters. In each one, the last selected column is the key named in the matching key
     * array, and the grid defines one column fewer than the SELECT.
     */
    private String gridCEI_sql = "SELECT C.CEI, C.ATIVO, c.ID_CEI \n"
            + "from FORNECEDOR_CEI C";

    private String gridDadosComp_sql = "select fd.complemento, fd.tipo, fd.id_dados   \n"
            + "from fornecedor_dados_complementares fd";

    private String gridCodBarrFat_sql = "SELECT fc.COD_BARRA_FAT, fc.ORIGEM, fc.id \n"
            + " FROM FORNECEDOR_COD_BARRA_FAT fc";

    private String gridDadosPresidente_sql = "SELECT CPF, PRESIDENTE, INICIO_MANDADATO, FIM_MANDADATO, ID_PRESIDENTE FROM FORNECEDOR_DADOS_PRESIDENTE \n";
    /**
     * Key column names passed to ModeloAbstratoBusca.preencherGrid, which fills the matching
     * keyVal vector.
     */
    private String[] keyCEI = new String[]{"ID_CEI"};
    private String[] keyDadosComp = new String[]{"id_dados"};

    private JButton btnIncluir;
    private JLabel jLabelDtFundacao;
    private JTabbedPane jTabbedPane1;

    private JPanel pnlBaixo;
    private EddyFormattedTextField txtDtFundacao;
    protected JTextField txtFantasia;
  private String[] keyCodBarrFat = {"id"};
  private String[] keyDadosPresidente = {"ID_PRESIDENTE"};
  // model's
  private EddyTableModel eddyModel;
  private EddyTableModel eddyModelDadosComp;
  private EddyTableModel eddyModelCodBarrFatura;
  private EddyTableModel eddyModelDadosPresidente;
  // tabelas
  private JTable tblCEI;
  private JTable tblDadosPresidente;
  private JTable tblDadosComplementares;
  private JTable tblCodBarrFatura;
  // vector com os valores a serem utilizados na key da grid
  private Vector keyValCEI = new Vector();
  /**
   * Per-grid row keys, kept as String arrays at the same index as the grid row. Saves insert or
   * replace keys at the edited row's index, and removals delete at the selected index, so every
   * row operation must keep the vector and the grid aligned.
   */
  private Vector keyValDadosComp = new Vector();
  private Vector keyValCodBarrFat = new Vector();
  private Vector keyValDadosPresidente = new Vector();
  //componentes editores da grid
  private final JComboBox editorAtivo = new JComboBox();
  /**
   * Shared cell editors. Each is bound to one grid column by the grid initializers, and the
   * alterar methods copy the row's values into them before editing.
   */
  private final JComboBox editorTipoDadosC = new JComboBox();
  private final JComboBox editorOrigemCodBarr = new JComboBox();
  private final JTextField editorCEI = new JTextField();
  private final JTextField editorDadosComp = new JTextField();
  private final JTextField editorCodBarrFat = new JTextField();
  private final EddyFormattedTextField editorCpfPresidente = new EddyFormattedTextField();
  private final JTextField editorPresidente = new JTextField();
  private final EddyFormattedTextField editorInicioMandadato = new EddyFormattedTextField();
  private final EddyFormattedTextField editorFimMandato = new EddyFormattedTextField();
  /**
   * Model index of the row being inserted or edited in each grid; a refill sets it to -1 for no
   * row.
   */
  private int posicaoEdicao = -1;
  private int posicaoEdicaoDadosComp = -1;
  private int posicaoEdicaoCodBarrFat = -1;
  private int posicaoEdicaoDadosPresidente = -1;
  /**
   * One status for all four grids. The grids' insert, edit, save and cancel paths write it, so an
   * action in one grid changes what the key handlers and cancel methods of the others see. Cancel
   * and remove decide between dropping and restoring a row from it.
   */
  private StatusGrid statusGrid;
  /**
   * Copy of a row's cells taken when an edit starts; cancel and remove restore from it. All grids
   * share this one copy.
   */
  private EddyTableModel.Row linhaAntiga;
  private JButton btnCancelar;
  private JButton btnSalvar;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel19;
  private JLabel jLabel20;
  private JLabel jLabel21;
  private JLabel jLabel22;
  private JLabel jLabel23;
  private JLabel jLabel24;
  private JLabel jLabel25;
  private JLabel jLabel26;
  private JLabel jLabel27;
  private JLabel jLabel28;
  private JLabel jLabel29;
  private JLabel jLabel30;
  private JLabel jLabel31;
  private JLabel jLabel32;
  private JLabel jLabel33;
  private JLabel jLabel34;
  private JLabel jLabel35;
  private JLabel jLabel36;
  private JLabel jLabel37;
  private JLabel jLabel38;
  private JLabel jLabel39;
  private JLabel jLabel40;
  private JLabel jLabel41;
  private JLabel jLabel42;
  private JLabel jLabel43;
  private JLabel jLabel44;
  private JLabel jLabel45;
  private JPanel jPanel2;
  private JPanel jPannelCodBarra;
  private JPanel jPannelDadosComplementares;
  private JPanel jPannelDadosPresidente;
  private JScrollPane jScrollPane2;
  private JScrollPane jScrollPane3;
  private JScrollPane jScrollPane4;
  public EddyLinkLabel labAjuda1;
  public EddyLinkLabel lblAlterar;
  public EddyLinkLabel lblAlterarCodBarFat;
  public EddyLinkLabel lblAlterarDadosComp;
  public EddyLinkLabel lblAlterarDadosPresidente;
  private JLabel lblCPFCNPJ;
  private JLabel lblCPFCNPJ1;
  private JLabel lblCPFCNPJ2;
  public EddyLinkLabel lblCancelar;
  public EddyLinkLabel lblCancelarCodBarFat;
  public EddyLinkLabel lblCancelarDadosComp;
  public EddyLinkLabel lblCancelarDadosPresidente;
  public EddyLinkLabel lblInserir;
  public EddyLinkLabel lblInserirCodBarFat;
  public EddyLinkLabel lblInserirDadosComp;
  public EddyLinkLabel lblInserirDadosPresidente;
  public EddyLinkLabel lblRemover;
  public EddyLinkLabel lblRemoverCodBarFat;
  public EddyLinkLabel lblRemoverDadosComp;
  public EddyLinkLabel lblRemoverDadosPresidente;
  public EddyLinkLabel lblSalvar;
  public EddyLinkLabel lblSalvarCodBarFat;
  public EddyLinkLabel lblSalvarDadosComp;
  public EddyLinkLabel lblSalvarDadosPresidente;
  private JScrollPane scrlCodBarFat;
  private JScrollPane scrlDadosComp;
  private JScrollPane scrlDadosPresidente;
  private JScrollPane scrlRetencao;
  EddyFormattedTextField txtAgencia;
  EddyNumericField txtCodBanco;
  JTextField txtConta;
  protected JTextField txtFax;
  protected JTextArea txtHistorico1;
  JTextArea txtHistorico2;
  protected JTextField txtInscEstadual;
  protected JTextField txtInscInss;
  protected JTextField txtInscMunicipal;
  protected JTextField txtSalario;
  protected JTextField txtUrl;

  /**
   * INSERCAO means a new row is open, ALTERACAO means an existing row is open, and NAVEGACAO means
   * no row is being edited.
   */
  enum StatusGrid
  {

    INSERCAO, ALTERACAO, NAVEGACAO;
  }

  /**
   * Creates the CEI table and its two-column model (number and active flag), attaches a text
   * editor and a combo editor, and routes key presses to teclaPrecionada. Each call builds a new
   * table and model and puts them in the scroll pane, so the edit constructor can rebuild it
   * before preencherGridCEI.
   */
  private void iniciarTabelaCEI()
  {
    alterarStatusGrid(StatusGrid.NAVEGACAO);
    tblCEI = new JTable();
    tblCEI.setFont(new Font("Dialog", 0, 11));
    tblCEI.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    scrlRetencao.setViewportView(tblCEI);
    // cria o table model
    eddyModel = new EddyTableModel();
    // adiciona colunas
    EddyTableModel.Column c = new EddyTableModel.Column();
    c.setColumn("CEI");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.VARCHAR);
    eddyModel.addColumn(c);
    c = new EddyTableModel.Column();
    c.setColumn("Ativo");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.VARCHAR);
    eddyModel.addColumn(c);
    tblCEI.setModel(eddyModel);
    // Preferred width for each column index; the array needs one entry per model column.
    int tamanhoColunas[] =
    {
      150, 90
    };
    // seta os cell renders, e o tamanho das colunas
    for (int i = 0; i < tblCEI.getColumnModel().getColumnCount(); i++)
    {
      tblCEI.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
      tblCEI.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
    }
    // seta os cell editors de cada coluna
    tblCEI.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(editorCEI));
    tblCEI.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(editorAtivo));
    // seta os tamanhos corretamente dos componentes da tabela uma vez que caso
    // contrário os mesmos ficam menor.
    editorCEI.setFont(tblCEI.getFont());
    editorAtivo.setFont(tblCEI.getFont());
    preencherComboCEI();
    // Key presses in the table drive insert, save, cancel, remove and edit without the link
    // labels.
    tblCEI.addKeyListener(new KeyAdapter()
    {

      @Override
      public void keyPressed(KeyEvent e)
      {
        teclaPrecionada(e);
      }
    });
  }

  /**
   * Display text SIM and NÃO with ids S and N. salvarCEI stores the id, and aposPreencherGrid
   * turns stored values back into this text.
   */
  private void preencherComboCEI()
  {
    editorAtivo.removeAllItems();
    CampoValor cv = new CampoValor("SIM", "S");
    editorAtivo.addItem(cv);
    cv = new CampoValor("NÃO", "N");
    editorAtivo.addItem(cv);
  }

  /**
   * Creates the president table with CPF, name, term start and term end, using a masked editor for
   * the CPF and for each dd/mm/yyyy date. The model is set on the table again after columns are
   * added; the last setModel makes the table build all four columns before the width and editor
   * loop reads them.
   */
  private void iniciarTabelaDadosPresidente()
  {
    tblDadosPresidente = new JTable();
    tblDadosPresidente.setFont(new Font("Dialog", 0, 11));
    tblDadosPresidente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    scrlDadosPresidente.setViewportView(tblDadosPresidente);
    // cria o table model
    eddyModelDadosPresidente = new EddyTableModel();
    tblDadosPresidente.setModel(eddyModelDadosPresidente);
    // adiciona colunas
    EddyTableModel.Column c = new EddyTableModel.Column();
    c.setColumn("CPF");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.VARCHAR);
    eddyModelDadosPresidente.addColumn(c);
    c = new EddyTableModel.Column();
    c.setColumn("Presidente");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.VARCHAR);
    eddyModelDadosPresidente.addColumn(c);
    tblDadosPresidente.setModel(eddyModelDadosPresidente);
    c = new EddyTableModel.Column();
    c.setColumn("Inicio do Mandato");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.DATE);
    eddyModelDadosPresidente.addColumn(c);
    tblDadosPresidente.setModel(eddyModelDadosPresidente);
    c = new EddyTableModel.Column();
    c.setColumn("Fim do Mandadato");
    c.setAlign(JLabel.LEFT);
    c.setDataType(Types.DATE);
    eddyModelDadosPresidente.addColumn(c);
    // After the fourth column, this setModel is the one the width loop and editor assignments
    // below depend on.
    tblDadosPresidente.setModel(eddyModelDadosPresidente);
    int tamanhoColunas[] =
    {
      72, 300, 70, 70
    };
    // seta os cell renders, e o tamanho das colunas
    for (int i = 0; i < tblDadosPresidente.getColumnModel().getColumnCount(); i++)
    {
      tblDadosPresidente.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
      tblDadosPresidente.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
    }
    // seta os cell editors de cada coluna
    tblDadosPresidente.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(editorCpfPresidente));
    tblDadosPresidente.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(editorPresidente));
    tblDadosPresidente.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(editorInicioMandadato));
    tblDadosPresidente.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(editorFimMandato));
    // The date editors use dd/mm/yyyy, which is the text salvarDadosPresidente parses and
    // preencherGridDadosPresidente produces.
    editorInicioMandadato.setMask("##/##/####");
    editorFimMandato.setMask("##/##/####");
    editorCpfPresidente.setMask("###.###.###-##");
    // seta os tamanhos corretamente dos componentes da tabela uma vez que caso
    // contrário os mesmos ficam menor.
    editorCpfPresidente.setFont(tblDadosPresidente.getFont());
    editorPresidente.setFont(tblDadosPresidente.getFont());
    editorInicioMandadato.setFont(tblDadosPresidente.getFont());
    editorFimMandato.setFont(tblDadosPresidente.getFont());
    tblDadosPresidente.addKeyListener(new KeyAdapter()
    {

      @Override
      public void keyPressed(KeyEvent e)
      {
        teclaPrecionadaPresidente(e);
      }
    });
    if (isInsercao() == true)
    {
    }
  }

  /**
   * Reloads the president rows for this supplier. The grid's buttons are enabled only for the
   * Terceiro Setor porte (index 5); otherwise all five are disabled. Keys are reloaded only when
   * rows exist. Each term date, delivered as yyyy-mm-dd text, is then rewritten as dd/mm/yyyy, so
   * every date cell must be non-null and at least ten characters long.
   */
  private void preencherGridDadosPresidente()
  {
    // For the third sector the grid opens in navigation, enabling insert, edit and remove.
    if (txtporte.getSelectedIndex() == 5)
    {
      StatusGrid statusGrid = this.statusGrid;
      this.statusGrid = StatusGrid.NAVEGACAO;
      alterarStatusGridDadosPresidente(this.statusGrid);
    }
    else
    {
      lblCancelarDadosPresidente.setEnabled(false);
      lblInserirDadosPresidente.setEnabled(false);
      lblAlterarDadosPresidente.setEnabled(false);
      lblRemoverDadosPresidente.setEnabled(false);
      lblSalvarDadosPresidente.setEnabled(false);
      jPannelDadosPresidente.enable(false);
    }
    eddyModelDadosPresidente.clearRows();
    posicaoEdicaoDadosPresidente = -1;
    // Reads chave_primaria_valor[0], so this is only called for a stored supplier.
    String sql = gridDadosPresidente_sql + "\n" + "where ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND\n" + "  ID_FORNECEDOR = " + chave_primaria_valor[0];
    Vector qry = acesso.getVector(sql);
    if (qry.size() > 0)
    {
      keyValDadosPresidente = new Vector();
      ModeloAbstratoBusca.preencherGrid(acesso, eddyModelDadosPresidente, sql, keyDadosPresidente, keyValDadosPresidente);
    }
    // converte as datas do mandato de aaaa-mm-dd para dd/mm/aaaa
    for (int j = 0; j < tblDadosPresidente.getRowCount(); j++)
    {
      // Columns 2 and 3 hold the term dates; the other columns are left as loaded.
      EddyTableModel.Row row = eddyModelDadosPresidente.getRow(j);
      for (int i = 0; i < row.getCellCount(); i++)
      {
        if (i == 2 || i == 3)
        {
          // Characters 8-9 are the day, 5-6 the month and 0-3 the year, so text shaped yyyy-mm-dd
          // becomes dd/mm/yyyy.
          String data = row.getCell(i).getData().toString().substring(8, 10) + "/" + row.getCell(i).getData().toString().substring(5, 7) + "/" + row.getCell(i).getData().toString().substring(0, 4);

          row.getCell(i).setData(data);
        }
      }
    }
  }

  /**
   * While a row is open (INSERCAO or ALTERACAO), only save and cancel are enabled. NAVEGACAO or
   * null reverses this and enables insert, edit and remove instead.
   */
  private void alterarStatusGridDadosPresidente(StatusGrid status)
  {
    if (status != StatusGrid.NAVEGACAO && status != null)
    {
      lblSalvarDadosPresidente.setEnabled(true);
      lblCancelarDadosPresidente.setEnabled(true);
      // bloqueia os botões de navegacao
      lblInserirDadosPresidente.setEnabled(false);
      lblRemoverDadosPresidente.setEnabled(false);
      lblAlterarDadosPresidente.setEnabled(false);
    }
    else
    {
      lblSalvarDadosPresidente.setEnabled(false);
      lblCancelarDadosPresidente.setEnabled(false);
      // libera os botões de navegacao
      lblInserirDadosPresidente.setEnabled(true);
      lblRemoverDadosPresidente.setEnabled(true);
      lblAlterarDadosPresidente.setEnabled(true);
    }
  }

  /**
   * Reloads the CEI rows for this supplier and puts the shared status in NAVEGACAO with no row
   * under edit. The key vector is replaced only when rows exist; aposPreencherGrid then shows S
   * and N as SIM and NÃO.
   */
  private void preencherGridCEI()
  {
    eddyModel.clearRows();
    StatusGrid statusGrid = this.statusGrid;
    this.statusGrid = StatusGrid.NAVEGACAO;
    posicaoEdicao = -1;
    String sql = gridCEI_sql + "\n" + "where c.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND c.ID_FORNECEDOR = " + chave_primaria_valor[0];
    Vector qry = acesso.getVector(sql);
    if (qry.size() > 0)
    {
      keyValCEI = new Vector();
      ModeloAbstratoBusca.preencherGrid(acesso, eddyModel, sql, keyCEI, keyValCEI);
    }
    aposPreencherGrid();
  }

  /**
   * Every value other than S, including an empty one, shows as NÃO. fireTableDataChanged repaints
   * all rows after the in-place changes.
   */
  private void aposPreencherGrid()
  {
    for (int i = 0; i < eddyModel.getRowCount(); i++)
    {
      String val = Util.extrairStr(eddyModel.getCellAt(i, 1).getData());
      String out;
      if (val.equals("S"))
      {
        out = "SIM";
      }
      else
      {
        out = "NÃO";
      }
      eddyModel.setValueAt(out, i, 1);
    }
    eddyModel.fireTableDataChanged();
  }

  /**
   * Keyboard driver for the CEI grid, tested in order. Down on the last row while navigating opens
   * a new row. Up or Down on the row under edit saves it. Escape cancels an open row. Delete
   * removes the selected row. Any other key except Tab, arrows and Escape starts editing the
   * selected row.
   */
  private void teclaPrecionada(KeyEvent evt)
  {
    // Example: with 3 rows and row 2 selected, 3 equals 2 + 1, so Down appends row 3 instead of
    // moving.
    if (evt.getKeyCode() == KeyEvent.VK_DOWN && eddyModel.getRowCount() == tblCEI.getSelectedRow() + 1 && (statusGrid == StatusGrid.NAVEGACAO))
    {
      // permite qe ao apertar a seta para baixo na última linha seja
      // incluída uma nova linha
      inserirCEI();
    }
    else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && posicaoEdicao == tblCEI.getSelectedRow())
    {
      // seta para cima ou baixo na linha em edição salva a edição
      salvarCEI();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO)
    {
      // apenas permite cancelar a edicao caso a grid nao esteja em
      // navegacao
      cancelarCEI();
    }
    else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModel.getRowCount() > 0)
    {
      // ao clicar na tecla delete verifica se existe dados na grid para
      // então excluir a linha selecionada
      removerCEI();
    }
    else if (statusGrid == StatusGrid.NAVEGACAO && eddyModel.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT)
    {
      // ao clicar em alguma tecla e tiver dados na grid, inicia a "ação"
      // de altercao da linha selecionada
      alterarCEI();
    }
  }

  /**
   * Same key rules as teclaPrecionada, for the president grid. Down past the last row calls
   * iniciarDadosPresidente, which only opens a row for the Terceiro Setor porte.
   */
  private void teclaPrecionadaPresidente(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_DOWN && eddyModelDadosPresidente.getRowCount() == tblDadosPresidente.getSelectedRow() + 1 && (statusGrid == StatusGrid.NAVEGACAO))
    {
      // permite qe ao apertar a seta para baixo na última linha seja
      // incluída uma nova linha
      iniciarDadosPresidente();
    }
    else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && posicaoEdicaoDadosPresidente == tblDadosPresidente.getSelectedRow())
    {
      // seta para cima ou baixo na linha em edição salva a edição
      salvarDadosPresidente();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO)
    {
      // apenas permite cancelar a edicao caso a grid nao esteja em
      // navegacao
      cancelarDadosPresidente();
    }
    else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModelDadosPresidente.getRowCount() > 0)
    {
      // ao clicar na tecla delete verifica se existe dados na grid para
      // então excluir a linha selecionada
      removerDadosPresidente();
    }
    else if (statusGrid == StatusGrid.NAVEGACAO && eddyModelDadosPresidente.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT)
    {
      // ao clicar em alguma tecla e tiver dados na grid, inicia a "ação"
      // de altercao da linha selecionada
      alterarDadosPresidente();
    }
  } 

        /**
         * Appends an editable row at the end, first cancelling any open row. It selects the new
         * row, marks it for editing and switches to INSERCAO. Nothing reaches the database until
         * salvarCEI runs.
         */
        private void inserirCEI()
    {
        if (statusGrid != StatusGrid.NAVEGACAO)
        {
            cancelarCEI();
        }
        
        EddyTableModel.Row row = eddyModel.addRow();
        // The new row is always last, so its index is the row count minus one.
        posicaoEdicao = eddyModel.getRowCount() - 1;
        eddyModel.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
        row.setRowEditable(true);
        row.setRowForeground(CorTabela.CorInsercao);
        
        tblCEI.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
        tblCEI.setEditingRow(posicaoEdicao);
        alterarStatusGrid(StatusGrid.INSERCAO);
        editorCEI.requestFocus();
        tblCEI.requestFocus();
    }

    /**
     * Stores the open CEI row. permitirCadastroCEI first makes sure the supplier exists. The
     * active flag and the number are then validated, the number being at most 25 characters.
     * INSERCAO inserts with a key from gerarChave and records it at the row's index; ALTERACAO
     * updates by the stored key. Finally the row is locked and the grid returns to NAVEGACAO.
     */
    private void salvarCEI()
    {      
       if (!permitirCadastroCEI()) {
            return;
        }  
       
               try
        {
            // Stopping the active editor commits the typed text to the model; without it, the
            // values read below would be the ones before typing.
            if (tblCEI.getCellEditor() != null)
            {
                tblCEI.getCellEditor().stopCellEditing();
            }
        }
        catch (Exception e)
        {
            System.out.println("Erro ->" + e);
        }
        
        if (editorAtivo.getSelectedIndex() == -1)
        {
            JOptionPane.showMessageDialog(this, "Selecione se a CEI esta ativa ou não.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0)).equals(""))
        {
            JOptionPane.showMessageDialog(this, "Informe o número do CEI.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        String sql = null;
        // The combo's id, S or N, is stored rather than its display text.
        String ativo = ((CampoValor) editorAtivo.getSelectedItem()).getId();
        String cei = Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0));
        if (cei.length() > 25) {
            Util.mensagemAlerta("Tamanho do campo CEI aceita somente 25 characteres ");
            return;
        }
         // On SQL Server the explicit ID_CEI requires IDENTITY_INSERT on FORNECEDOR_CEI until the
         // statement has run.
         if (acesso.isSqlServer())
        {
            acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR_CEI ON", false);
        }
           
        if (statusGrid == StatusGrid.INSERCAO)
        {        
            // gerarChave gets an empty filter, so the key is produced over the whole
            // FORNECEDOR_CEI table rather than per supplier.
            int id_cei = acesso.gerarChave("FORNECEDOR_CEI","ID_CEI" ,""); 
             sql = "INSERT INTO FORNECEDOR_CEI (ID_CEI, ID_FORNECEDOR, ID_ORGAO, CEI, ATIVO) VALUES (" +  id_cei + ", " +
                    Integer.parseInt(chave_primaria_valor[0]) + ", " + Util.quotarStr(id_orgao)+ ", " +
                    Util.quotarStr(cei) + ", " + Util.quotarStr(ativo) + ")";
            System.out.println("SQL para inserir: " + sql);
            String[] chave = new String[keyCEI.length];
            chave[0] = id_cei+"";         
            // Added at the row's index so that keyValCEI stays aligned with the grid rows.
            keyValCEI.add(posicaoEdicao, chave);            
        }
        else if (statusGrid == StatusGrid.ALTERACAO)
        {
            String[] chave = (String[]) keyValCEI.get(posicaoEdicao);
            sql = "update FORNECEDOR_CEI SET ATIVO = " + Util.quotarStr(ativo) + ", CEI = " + Util.quotarStr(cei) +
                    " WHERE ID_CEI = "+ chave[0]; 
            keyValCEI.set(posicaoEdicao, chave);
            System.out.println("SQL para alterar: " + sql);
        }
        
        if (!acesso.executarSQL(sql))
        {
            Util.erro("Falha ao salvar retenção.", acesso.getUltimaMensagem());
        }
         if (acesso.isSqlServer())
        {
            acesso.executarSQLDireto("SET IDENTITY_INSERT FORNECEDOR_CEI OFF", false);
        }
        
        // Restores normal colours and locks the row now that it is saved.
        EddyTableModel.Row row = eddyModel.getRow(posicaoEdicao);
        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);
        eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
      
        /**
     * Inicializa o grid de dados complementares
     */
    private void iniciarTabelaDadosComplementares()
    {
        // Builds the contacts grid (value and Telefone/Email type) with its text and combo editors
        // and key handler, after setting the shared status to NAVEGACAO. For a new supplier it
        // opens a first blank row at once.
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        tblDadosComplementares = new JTable();    
         // Configurações da tabela
        tblDadosComplementares.setFont(new java.awt.Font("Dialog", 0, 11));
        tblDadosComplementares.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrlDadosComp.setViewportView(tblDadosComplementares);//colocar na tela
        // Configurações do modelo
        eddyModelDadosComp = new EddyTableModel();
        
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Dados");
        c.setAlign(2);
        c.setDataType(Types.VARCHAR);
        eddyModelDadosComp.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Email/Telefone");
        c.setAlign(2);
        c.setDataType(Types.VARCHAR); 
        eddyModelDadosComp.addColumn(c);
        
        tblDadosComplementares.setModel(eddyModelDadosComp);
        
        int[] tamanhoColunas =
        {   200,150
        };

        for (int i = 0; i < tblDadosComplementares.getColumnModel().getColumnCount(); i++)
        {
            tblDadosComplementares.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());            
            tblDadosComplementares.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);           
        }
        
        // Configurações dos editores
        tblDadosComplementares.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(editorDadosComp));    
        tblDadosComplementares.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(editorTipoDadosC));
        
        editorDadosComp.setFont(tblDadosComplementares.getFont());
        editorTipoDadosC.setFont(tblDadosComplementares.getFont());

        preencherComboDadosComplementares();
        
        tblDadosComplementares.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                teclaPrecionadaDadosComp(e);
            }
        });
        
        // isInsercao is true here without a key, so a new supplier sees an editable contacts row
        // when the tab opens.
        if (isInsercao()){
            inserirDadosCompl();
        }
    }
    
     /**
      * Telefone has id T and Email has id E. alterarDadosComp selects the item by the first letter
      * of the shown text, which equals these ids.
      */
     private void preencherComboDadosComplementares(){
        editorTipoDadosC.removeAllItems();
        CampoValor cv = new CampoValor("Telefone", "T");
        editorTipoDadosC.addItem(cv);
        cv = new CampoValor("Email", "E");
        editorTipoDadosC.addItem(cv);
    }
   
    /**
     * Preenche o grid de dados complementares
     */
    private void preencherGridDadosComp()
    {
        eddyModelDadosComp.clearRows();
        StatusGrid statusGrid = this.statusGrid;
        this.statusGrid = StatusGrid.NAVEGACAO;
        posicaoEdicaoDadosComp = -1;        
        // Filtered by organ and supplier; reads chave_primaria_valor[0], so it only runs for a
        // stored supplier.
        String sql = gridDadosComp_sql +
            "\nwhere fd.ID_ORGAO = " + Util.quotarStr(id_orgao) + " AND fd.ID_FORNECEDOR = " + chave_primaria_valor[0];
        Vector qry = acesso.getVector(sql);
        if (qry.size() > 0)
        {
            keyValDadosComp = new Vector();
            ModeloAbstratoBusca.preencherGrid(acesso, eddyModelDadosComp, sql, keyDadosComp, keyValDadosComp);
        }
        aposPreencherGridDadosComp();
    }
    
    /**
     * Troca o código do tipo pela descrição após o preenchimento do grid de dados complementares
     */
    private void aposPreencherGridDadosComp()
    {
        // Stored E shows as Email; any other type, including T, shows as Telefone.
        for (int i = 0; i < eddyModelDadosComp.getRowCount(); i++)
        {
            String val = Util.extrairStr(eddyModelDadosComp.getCellAt(i, 1).getData());
            String out;
            if(val.equals("E")){
                 out = "Email";
             } else{
                 out = "Telefone";
           }
            eddyModelDadosComp.setValueAt(out, i, 1);
        }
        eddyModelDadosComp.fireTableDataChanged();
    }
    
    /**
     * Insere uma nova linha no grid de dados complementares
     */
    private void inserirDadosCompl()
    {
        // Same pattern as inserirCEI for the contacts grid: an open row is cancelled before the
        // new blank row is appended and opened.
        if (statusGrid != StatusGrid.NAVEGACAO)
        {
            cancelarDadosComp();
        }
        
        EddyTableModel.Row row = eddyModelDadosComp.addRow();
        posicaoEdicaoDadosComp = eddyModelDadosComp.getRowCount() - 1;
        eddyModelDadosComp.fireTableRowsInserted(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
        row.setRowEditable(true);
        row.setRowForeground(CorTabela.CorInsercao);
        
        tblDadosComplementares.setRowSelectionInterval(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
        tblDadosComplementares.setEditingRow(posicaoEdicaoDadosComp);
        alterarStatusGrid(StatusGrid.INSERCAO);
        editorDadosComp.requestFocus();
        tblDadosComplementares.requestFocus();
    }
    
    /**
     * Salva a alteração ou inserção de um dado complementar
     */
    private void salvarDadosComp()
    {
        // No supplier insert is forced here, so chave_primaria_valor must already hold a stored id
        // when a contact is saved.
        try
        {
            if (tblDadosComplementares.getCellEditor() != null)
            {
                tblDadosComplementares.getCellEditor().stopCellEditing();                
            }
        }
        catch (Exception e)
        {
            System.out.println("Erro ->" + e);
        }
        
        if (editorTipoDadosC.getSelectedIndex() == -1)
        {
            JOptionPane.showMessageDialog(this, "Selecione se é email ou telefone.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (Util.extrairStr(eddyModelDadosComp.getValueAt(posicaoEdicaoDadosComp, 0)).equals(""))
        {
            JOptionPane.showMessageDialog(this, "Informe o email ou telefone.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String sql = null;
        // The combo's id, T or E, is what gets stored in the tipo column.
        String tipo = ((CampoValor) editorTipoDadosC.getSelectedItem()).getId();
        String complemento = Util.extrairStr(eddyModelDadosComp.getValueAt(posicaoEdicaoDadosComp, 0));
        if (complemento.length() > 25) {
            Util.mensagemAlerta("Tamanho do campo dados aceita somente 25 characteres ");
            return;
        }
        if (acesso.isSqlServer())
        {
            acesso.executarSQLDireto("SET IDENTITY_INSERT fornecedor_dados_complementares ON", false);
        }
        
        if (posicaoEdicaoDadosComp >= keyValDadosComp.size()) // linha ainda sem chave: inclusão (statusGrid é das quatro grades)
        {
 
            // Example: with two stored contacts keyValDadosComp has size 2, so a new row at index
            // 2 is inserted and its key is added at index 2.
            int id_dados = acesso.gerarChave("fornecedor_dados_complementares","id_dados" ,"");
            sql = "INSERT INTO fornecedor_dados_complementares (id_dados, ID_FORNECEDOR, ID_ORGAO, complemento, tipo) VALUES (" +  id_dados + ", " +
                    Integer.parseInt(chave_primaria_valor[0]) + ", " + Util.quotarStr(id_orgao)+ ", " +
                    Util.quotarStr(complemento) + ", " + Util.quotarStr(tipo) + ")";
            System.out.println("SQL para inserir: " + sql);
            String[] chave = new String[keyDadosComp.length];
            chave[0] = id_dados+"";        
            keyValDadosComp.add(posicaoEdicaoDadosComp, chave);
            
        }
        else if (statusGrid == StatusGrid.ALTERACAO)
        {
            // The key is read by the row index, so edits of a stored row update the same id_dados.
            String[] chave = (String[]) keyValDadosComp.get(posicaoEdicaoDadosComp);
            sql = "update fornecedor_dados_complementares SET tipo = " + Util.quotarStr(tipo) + ", complemento = " + Util.quotarStr(complemento) +
                    " WHERE id_dados = "+ chave[0]; 
            keyValDadosComp.set(posicaoEdicaoDadosComp, chave);
            System.out.println("SQL para alterar: " + sql);
        }
        
        if (!acesso.executarSQL(sql))
        {
            Util.erro("Falha ao salvar retenção.", acesso.getUltimaMensagem());
        }
         if (acesso.isSqlServer())
        {
            acesso.executarSQLDireto("SET IDENTITY_INSERT fornecedor_dados_complementares OFF", false);
        }
        
        EddyTableModel.Row row = eddyModelDadosComp.getRow(posicaoEdicaoDadosComp);
        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);
        eddyModelDadosComp.fireTableRowsUpdated(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
        
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
    
    /**
     * Cancela a alteração ou inserção de um dado complementar
     */
    private void cancelarDadosComp()
    {
        // editCellAt(-1, -1) stops any active cell editor before the row is dropped or restored.
        // An inserted row is dropped, and an edited row gets its copied values back.
        tblDadosComplementares.editCellAt(-1, -1);

        if (statusGrid != StatusGrid.ALTERACAO)
        {
            eddyModelDadosComp.removeRow(posicaoEdicaoDadosComp);
        }
        else
        {            
            EddyTableModel.Row row = eddyModelDadosComp.getRow(posicaoEdicaoDadosComp);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++)
            {
                row.setCellData(i, linhaAntiga.getCell(i).getData());  
            }

            eddyModelDadosComp.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModelDadosComp.fireTableRowsUpdated(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
        }
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        
        // When the grid becomes empty, a fresh blank row is opened so the grid always offers a
        // line to type into.
        if (eddyModelDadosComp.getRowCount() == 0) {
            inserirDadosCompl();
        }
    }

    /**
     * Coloca o dado complementar selecionado em edição
     */
    private void alterarDadosComp()
    {
        // Opens the selected contact for editing. It copies its cells into linhaAntiga, preloads
        // the editors from the row, colours it and switches to ALTERACAO. With no selection it
        // only warns.
        if (tblDadosComplementares.getSelectedRow() != -1)
        {            
            EddyTableModel.Row row = eddyModelDadosComp.getRow(posicaoEdicaoDadosComp = tblDadosComplementares.getSelectedRow());
            // Salva a linha antiga
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++)
            {
                linhaAntiga.setCellData(i, row.getCell(i).getData());  
            }

            // The type is picked by the first letter of the shown text: Email gives E and Telefone
            // gives T, the ids of the combo items.
            Util.selecionarItemCombo(Util.extrairStr(eddyModelDadosComp.getValueAt(posicaoEdicaoDadosComp, 1)).substring(0, 1), editorTipoDadosC);
            editorDadosComp.setText(Util.extrairStr(eddyModelDadosComp.getValueAt(posicaoEdicaoDadosComp, 0)));
            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);     
            tblDadosComplementares.setEditingRow(posicaoEdicaoDadosComp);
            alterarStatusGrid(StatusGrid.ALTERACAO);
            tblDadosComplementares.requestFocus();
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }
    
     /**
     * Remove um item do grid de dados complementares
     */
    private void removerDadosComp()
    {
        // Removes the selected contact. While navigating, it asks for confirmation and deletes the
        // stored row by key, and the key leaves keyValDadosComp only if the delete succeeded.
        // During an open insert or edit there is no database call: the row under edit is dropped
        // (insert) or restored from its copy (edit).
        if (tblDadosComplementares.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
        else       
        {
            if (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO)
            {            
                final String[] opcoes = {"Sim", "Não"};
                if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) != 0)
                {
                    return;
                }
                                               
                // The selected row becomes the position used both for the key lookup and for the
                // row removal below.
                String[] chave = (String[]) keyValDadosComp.get(posicaoEdicaoDadosComp = tblDadosComplementares.getSelectedRow());
                String sql = "DELETE FROM fornecedor_dados_complementares WHERE id_dados = " + chave[0];
               
                System.out.println("SQL para remover retencao: " + sql);
                
                if (acesso.executarSQL(sql))
                {
                    keyValDadosComp.remove(posicaoEdicaoDadosComp);
                    
                }
                else
                {
                    Util.erro("Falha ao remover: ", acesso.getUltimaMensagem());
                }
            
            }
        
       
            
            // From here the grid row is handled for both paths, using posicaoEdicaoDadosComp and
            // the shared status.
            tblDadosComplementares.editCellAt(-1, -1);

                if (statusGrid != StatusGrid.ALTERACAO)
                {
                   eddyModelDadosComp.removeRow(posicaoEdicaoDadosComp);
                }
                else
                {            
                    EddyTableModel.Row row = eddyModelDadosComp.getRow(posicaoEdicaoDadosComp);
                    for (int i = 0; i < linhaAntiga.getCellCount(); i++)
                    {
                        row.setCellData(i, linhaAntiga.getCell(i).getData());  
                    }

                    eddyModelDadosComp.fireTableDataChanged();
                    row.setRowEditable(false);
                    row.setRowForeground(null);
                    eddyModelDadosComp.fireTableRowsUpdated(posicaoEdicaoDadosComp, posicaoEdicaoDadosComp);
                }
                alterarStatusGrid(StatusGrid.NAVEGACAO);

                
            }   
    }  
    
    /**
     * Teclas de atalho para o grid de dados complementares
     */
    private void teclaPrecionadaDadosComp(KeyEvent evt)
    {
        // Same key rules as the CEI grid, applied to the contacts grid and its methods.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN && eddyModelDadosComp.getRowCount() == this.tblDadosComplementares.getSelectedRow() + 1 && statusGrid == StatusGrid.NAVEGACAO)
        {
            // Insere mais uma linha na tabela de dados complementares
            inserirDadosCompl();
        }
        else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && this.posicaoEdicaoDadosComp == tblDadosComplementares.getSelectedRow())
        {
            salvarDadosComp();
        }
        else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO)
        {
            cancelarDadosComp();
        }
        else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModelDadosComp.getRowCount() > 0)
        {
            removerDadosComp();
        }
        else if (statusGrid == StatusGrid.NAVEGACAO && eddyModelDadosComp.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB &&
                evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN &&
                evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT &&
                evt.getKeyCode() != KeyEvent.VK_RIGHT)
        {
            alterarDadosComp();
        }
    }

    /**
     * Saves the open president row through prepared statements and commits on acesso's connection.
     * It first makes sure the supplier exists and accepts only a Terceiro Setor supplier with a
     * filled CPF that passes Util.cpfValido; the term dates are parsed from dd/mm/yyyy. After an
     * insert, the new key is stored at the row's index. An invalid CPF only warns, and other
     * exceptions are printed and end the method.
     */
    private void salvarDadosPresidente() {
        try {
            if (!permitirCadastroDadosPresidente()) {
                return;
            }
            // Stops the CPF column's editor so that a CPF still being typed reaches the model
            // before it is read.
            tblDadosPresidente.getCellEditor(0, 0).stopCellEditing();

            if (txtporte.getSelectedIndex() != 5) {
                JOptionPane.showMessageDialog(this, "É aceito apenas dados do presidente para Fornecedores do Terceiro Setor ", "Atenção", JOptionPane.WARNING_MESSAGE);
                return;
            }

            if (Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 0)).equals("")) {
                JOptionPane.showMessageDialog(this, "Informe o CPF do presidente.", "Atenção", JOptionPane.WARNING_MESSAGE);
                return;
            }

            String sql = null;
            String cpf = Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 0));
            String nomePresidente = Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 1));
            String inicioMandadato = Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 2));
            String fimMandadato = Util.extrairStr(eddyModelDadosPresidente.getValueAt(posicaoEdicaoDadosPresidente, 3));

            // An invalid CPF leaves the row open, so the user can correct it and save again.
            if (Util.cpfValido(cpf)) {
                if (statusGrid == StatusGrid.INSERCAO) {

                    sql = "INSERT INTO FORNECEDOR_DADOS_PRESIDENTE "
                            + " ( CPF, PRESIDENTE, INICIO_MANDADATO, FIM_MANDADATO, ID_FORNECEDOR, ID_ORGAO) \n"
                            + "VALUES (?,?,?,?,?,?)";

                    try {
                        // Parameters bind the text and dates, so quotes in the name need no
                        // escaping.
                        PreparedStatement ps = acesso.getEddyConexao().prepareStatement(sql);
                        ps.setString(1, cpf);
                        ps.setString(2, nomePresidente);
                        ps.setDate(3, Util.parseBrStrToSqlDate(inicioMandadato));
                        ps.setDate(4, Util.parseBrStrToSqlDate(fimMandadato));
                        ps.setInt(5, Util.extrairInteiro(chave_primaria_valor[0]));
                        ps.setString(6, id_orgao);
                        ps.executeUpdate();
                        acesso.getEddyConexao().commit();
                    } catch (SQLException ex) {
                        System.out.println("Erro -> " + ex);
                        Util.erro("Falha ao salvar dados do presidente.", ex.getMessage());
                        return;
                    }

                    String[] chave = new String[keyDadosPresidente.length];
                    // The key is taken as MAX(ID_PRESIDENTE) over the whole table right after the
                    // commit, on the premise that the row just inserted is the newest one.
                    chave[0] = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT MAX(ID_PRESIDENTE) FROM FORNECEDOR_DADOS_PRESIDENTE");
                    keyValDadosPresidente.add(posicaoEdicaoDadosPresidente, chave);

                } else if (statusGrid == StatusGrid.ALTERACAO) {
                    String[] chave = (String[]) keyValDadosPresidente.get(posicaoEdicaoDadosPresidente);
                    sql = "update FORNECEDOR_DADOS_PRESIDENTE SET "
                            + "CPF = ?, PRESIDENTE = ?"
                            + ", inicio_mandadato = ?"
                            + ", fim_mandadato = ?"
                            + " WHERE id_presidente = ?";
                    try {
                        PreparedStatement ps = acesso.getEddyConexao().prepareStatement(sql);
                        ps.setObject(1, Util.desmascarar("###.###.###-##", cpf));
                        ps.setString(2, nomePresidente);
                        ps.setDate(3, Util.parseBrStrToSqlDate(inicioMandadato));
                        ps.setDate(4, Util.parseBrStrToSqlDate(fimMandadato));
                        ps.setInt(5, Util.extrairInteiro(chave[0]));
                        ps.executeUpdate();
                        ps.close();
                        acesso.getEddyConexao().commit();
                    } catch (SQLException ex) {
                        Util.erro("Falha ao salvar dados do presidente.", ex.getMessage());
                    }
                    keyValDadosPresidente.set(posicaoEdicaoDadosPresidente, chave);
                    System.out.println("SQL para alterar: " + sql);
                }
                Row row = eddyModelDadosPresidente.getRow(posicaoEdicaoDadosPresidente);
                row.setRowEditable(false);
                row.setRowBackground(null);
                row.setRowForeground(null);
                eddyModelDadosPresidente.fireTableRowsUpdated(posicaoEdicaoDadosPresidente, posicaoEdicaoDadosPresidente);
                // alterarStatusGrid resets the shared status and the CEI and contacts buttons; the
                // president buttons then follow the new NAVEGACAO status.
                alterarStatusGrid(StatusGrid.NAVEGACAO);
                alterarStatusGridDadosPresidente(statusGrid);
            } else {
                Util.mensagemAlerta("CPF INVALIDO!!");
            }
        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    /**
     * Ao clicar no botão alterar da grade de CEI.
     */
    private void alterarCEI() {
        // With no selected row it only warns; otherwise the selected row becomes the edit
        // position.
        if (tblCEI.getSelectedRow() != -1) {
            Row row = eddyModel.getRow(posicaoEdicao = tblCEI.getSelectedRow());
            linhaAntiga = new Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }

            // The combo is picked by the first letter of the shown text: SIM gives S and NÃO gives
            // N, the ids of the combo items.
            Util.selecionarItemCombo(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 1)).substring(0, 1), editorAtivo);
            editorCEI.setText(Util.extrairStr(eddyModel.getValueAt(posicaoEdicao, 0)));

            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);
            tblCEI.setEditingRow(posicaoEdicao);
            alterarStatusGrid(StatusGrid.ALTERACAO);
            tblCEI.requestFocus();
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Opens the selected president row for editing. The date cells are copied as their displayed
     * dd/mm/yyyy text, so a cancel restores them in the same form. It sets the shared status
     * directly and updates only the president buttons.
     */
    private void alterarDadosPresidente() {
        if (tblDadosPresidente.getSelectedRow() != -1) {
            Row row = eddyModelDadosPresidente.getRow(posicaoEdicaoDadosPresidente = tblDadosPresidente.getSelectedRow());
            linhaAntiga = new Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                //se for para alterar as datas tem que vir convertida
                if (i == 2 || i == 3) {
                    String data = row.getCell(i).getData().toString();
                    linhaAntiga.setCellData(i, data);
                } else {
                    linhaAntiga.setCellData(i, row.getCell(i).getData());
                }
            }
            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);
            tblDadosPresidente.setEditingRow(posicaoEdicaoDadosPresidente);
            // Set directly rather than through alterarStatusGrid, so the CEI and contacts buttons
            // are left as they were.
            statusGrid = StatusGrid.ALTERACAO;
            alterarStatusGridDadosPresidente(statusGrid);

            tblDadosPresidente.requestFocus();
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Ao clicar no botão cancelar da grade de CEI.
     */
    private void cancelarCEI() {
        tblCEI.editCellAt(-1, -1);
        // An inserted row is removed, and an edited one gets its copied values back; unlike the
        // contacts and barcode grids, no blank row is reopened when the grid empties.
        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModel.removeRow(posicaoEdicao);
        } else {
            Row row = eddyModel.getRow(posicaoEdicao);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            eddyModel.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }

    /**
     * Ao clicar no botão remover da grade de CEI.
     */
    private void removerCEI() {

        if (tblCEI.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            // Only a row shown in navigation exists in the database, so only then is confirmation
            // asked and the stored key deleted; keyValCEI loses the key only if the delete
            // succeeded.
            if (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO) {
                String[] opcoes = {"Sim", "Não"};
                if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) != 0) {
                    return;
                }

                String[] chave = (String[]) keyValCEI.get(posicaoEdicao = tblCEI.getSelectedRow());
                String sql = "DELETE FROM FORNECEDOR_CEI WHERE ID_CEI = " + chave[0];
                System.out.println("SQL para remover retencao: " + sql);
                if (acesso.executarSQL(sql)) {
                    keyValCEI.remove(posicaoEdicao);
                } else {
                    Util.erro("Falha ao remover: ", acesso.getUltimaMensagem());
                }
            }

            // Then the grid row itself is dropped or, during an edit, restored from its copy.
            tblCEI.editCellAt(-1, -1);
            if (statusGrid != StatusGrid.ALTERACAO) {
                eddyModel.removeRow(posicaoEdicao);
            } else {
                Row row = eddyModel.getRow(posicaoEdicao);
                for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                    row.setCellData(i, linhaAntiga.getCell(i).getData());
                }
                eddyModel.fireTableDataChanged();
                row.setRowEditable(false);
                row.setRowForeground(null);
                eddyModel.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
            }
            alterarStatusGrid(StatusGrid.NAVEGACAO);

        }
    }

    /**
     * Same flow as removerCEI for the president grid: it deletes by ID_PRESIDENTE when navigating,
     * then drops or restores the row and returns both button sets to navigation.
     */
    private void removerDadosPresidente() {
        if (tblDadosPresidente.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            if (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO) {
                String[] opcoes = {"Sim", "Não"};
                if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) != 0) {
                    return;
                }

                String[] chave = (String[]) keyValDadosPresidente.get(posicaoEdicaoDadosPresidente = tblDadosPresidente.getSelectedRow());
                String sql = "DELETE FROM FORNECEDOR_DADOS_PRESIDENTE WHERE ID_PRESIDENTE = " + chave[0];
                System.out.println("SQL para remover dados presidente: " + sql);
                if (acesso.executarSQL(sql)) {
                    keyValDadosPresidente.remove(posicaoEdicaoDadosPresidente);
                } else {
                    Util.erro("Falha ao remover: ", acesso.getUltimaMensagem());
                }
            }

            tblDadosPresidente.editCellAt(-1, -1);
            if (statusGrid != StatusGrid.ALTERACAO) {
                eddyModelDadosPresidente.removeRow(posicaoEdicaoDadosPresidente);
            } else {
                Row row = eddyModelDadosPresidente.getRow(posicaoEdicaoDadosPresidente);
                for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                    row.setCellData(i, linhaAntiga.getCell(i).getData());
                }
                eddyModelDadosPresidente.fireTableDataChanged();
                row.setRowEditable(false);
                row.setRowForeground(null);
                eddyModelDadosPresidente.fireTableRowsUpdated(posicaoEdicaoDadosPresidente, posicaoEdicaoDadosPresidente);
            }
            alterarStatusGrid(StatusGrid.NAVEGACAO);
            alterarStatusGridDadosPresidente(StatusGrid.NAVEGACAO);
        }
    }

    /**
     * Opens a new president row only for the Terceiro Setor porte (index 5); for any other porte
     * it only warns. The row is appended last, marked for editing, and the president buttons
     * switch to the open-row state.
     */
    private void iniciarDadosPresidente() {
        if (txtporte.getSelectedIndex() == 5) {
            Row row = eddyModelDadosPresidente.addRow();
            posicaoEdicaoDadosPresidente = eddyModelDadosPresidente.getRowCount() - 1;
            eddyModelDadosPresidente.fireTableRowsInserted(posicaoEdicaoDadosPresidente, posicaoEdicaoDadosPresidente);
            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorInsercao);
            tblDadosPresidente.setEditingRow(posicaoEdicaoDadosPresidente);
            alterarStatusGrid(StatusGrid.INSERCAO);
            editorCpfPresidente.requestFocus();
            tblDadosPresidente.requestFocus();
            alterarStatusGridDadosPresidente(statusGrid);
        } else {
            JOptionPane.showMessageDialog(this, " E permitido inserção de dados do presidente apenas de fornecedor do terceiro setor!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Discards an inserted president row or restores an edited one from its copy, then enables the
     * president navigation buttons again.
     */
    private void cancelarDadosPresidente() {
        tblDadosPresidente.editCellAt(-1, -1);
        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModelDadosPresidente.removeRow(posicaoEdicaoDadosPresidente);
        } else {
            Row row = eddyModelDadosPresidente.getRow(posicaoEdicaoDadosPresidente);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            eddyModelDadosPresidente.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModelDadosPresidente.fireTableRowsUpdated(posicaoEdicaoDadosPresidente, posicaoEdicaoDadosPresidente);
        }
        alterarStatusGridDadosPresidente(StatusGrid.NAVEGACAO);
    }

    // Em um cadastro novo, grava o fornecedor antes de permitir itens na grade.
    private boolean permitirCadastroCEI() {
        // For a stored supplier it returns true at once. For a new one it validates with salvar,
        // runs the insert SQL built by ModeloCadastro and then aposInserir. The result is true
        // only when the porte is Terceiro Setor (index 5), so for any other porte the CEI row
        // stays open after the supplier insert.
        if (isInsercao()) {
            if (salvar()) {

                // The insert is run directly here rather than through aplicar, so the
                // IDENTITY_INSERT handling of aplicar does not wrap it.
                String sql = getSqlInsercao();

                acesso.executarSQL(sql);
                aposInserir();
                txtNumero.setEditable(false);
                txtNumero.setFocusable(false);

                // Index 5 of the porte combo is Terceiro Setor, as filled by
                // preencherPorteFornecedor.
                if (txtporte.getSelectedIndex() == 5) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        }
        return true;
    }

    // Em um cadastro novo, grava o fornecedor antes de permitir itens na grade.
    private boolean permitirCadastroDadosPresidente() {
        // Same gate as permitirCadastroCEI, used before saving president rows.
        if (isInsercao()) {
            if (salvar()) {

                String sql = getSqlInsercao();

                acesso.executarSQL(sql);
                aposInserir();
                txtNumero.setEditable(false);
                txtNumero.setFocusable(false);

                if (txtporte.getSelectedIndex() == 5) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the shared status and toggles the CEI and contacts buttons together. An open row
     * enables only cancel and save; navigation enables insert, edit and remove.
     */
    private void alterarStatusGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
        switch (statusGrid) {
            case ALTERACAO:
            case INSERCAO:
                lblAlterar.setEnabled(false);
                lblInserir.setEnabled(false);
                lblCancelar.setEnabled(true);
                lblRemover.setEnabled(false);
                lblSalvar.setEnabled(true);
                lblAlterarDadosComp.setEnabled(false);
                lblInserirDadosComp.setEnabled(false);
                lblCancelarDadosComp.setEnabled(true);
                lblRemoverDadosComp.setEnabled(false);
                lblSalvarDadosComp.setEnabled(true);
                break;

            case NAVEGACAO:
                lblAlterar.setEnabled(true);
                lblInserir.setEnabled(true);
                lblCancelar.setEnabled(false);
                lblRemover.setEnabled(true);
                lblSalvar.setEnabled(false);
                lblAlterarDadosComp.setEnabled(true);
                lblInserirDadosComp.setEnabled(true);
                lblCancelarDadosComp.setEnabled(false);
                lblRemoverDadosComp.setEnabled(true);
                lblSalvarDadosComp.setEnabled(false);
                break;
        }
    }

    /**
     * Same as alterarStatusGrid for the barcode buttons; it writes the same shared status field.
     */
    private void alterarStatusCodBarraGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
        switch (statusGrid) {
            case ALTERACAO:
            case INSERCAO:
                lblAlterarCodBarFat.setEnabled(false);
                lblInserirCodBarFat.setEnabled(false);
                lblCancelarCodBarFat.setEnabled(true);
                lblRemoverCodBarFat.setEnabled(false);
                lblSalvarCodBarFat.setEnabled(true);
                break;

            case NAVEGACAO:
                lblAlterarCodBarFat.setEnabled(true);
                lblInserirCodBarFat.setEnabled(true);
                lblCancelarCodBarFat.setEnabled(false);
                lblRemoverCodBarFat.setEnabled(true);
                lblSalvarCodBarFat.setEnabled(false);
                break;
        }
    }

    /**
     * Gives callers the tab pane that holds the main form, the grids and the subpanels.
     */
    public JTabbedPane getJTabbedPane() {
        return jTabbedPane1;
    }

    /**
     * Creates and lays out all components: the main data panel inside a scroll pane as tab 0,
     * followed by the CEI, president, contacts and barcode tabs; the constructors add the subpanel
     * tabs after these. The names given to input components mirror FORNECEDOR column names such as
     * CPF_CNPJ, and most inputs forward key presses to a handler that moves focus on Enter.
     */
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        pnlCorpo = new JPanel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        txtNome = new JTextField();
        txtCodigo = new EddyNumericField();
        txtTipo = new JComboBox<>();
        jLabel24 = new JLabel();
        lblCPFCNPJ = new JLabel();
        txtCPFCNPJSOCIO = new EddyFormattedTextField();
        txtDDD = new EddyFormattedTextField();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        txtEndereco = new JTextField();
        txtBairro = new JTextField();
        jLabel22 = new JLabel();
        jLabel25 = new JLabel();
        txtCidade = new JTextField();
        jLabel27 = new JLabel();
        txtCodBanco = new EddyNumericField();
        jLabel28 = new JLabel();
        txtAgencia = new EddyFormattedTextField();
        txtConta = new JTextField();
        jLabel29 = new JLabel();
        jLabel31 = new JLabel();
        txtTipoFornecedor = new JComboBox<>();
        chkAutorizado = new JCheckBox();
        jLabel32 = new JLabel();
        txtFantasia = new JTextField();
        jLabel33 = new JLabel();
        chkInss = new JCheckBox();
        chkIrrf = new JCheckBox();
        jLabel36 = new JLabel();
        txtUrl = new JTextField();
        jLabel37 = new JLabel();
        txtEmail = new JTextField();
        jLabel38 = new JLabel();
        txtInscMunicipal = new JTextField();
        jLabel39 = new JLabel();
        txtInscEstadual = new JTextField();
        txtFone = new JTextField();
        txtFax = new JTextField();
        jLabel40 = new JLabel();
        txtCompetencia = new EddyNumericField();
        jLabel41 = new JLabel();
        jScrollPane3 = new JScrollPane();
        txtHistorico1 = new JTextArea();
        jScrollPane4 = new JScrollPane();
        txtHistorico2 = new JTextArea();
        jLabel42 = new JLabel();
        jLabel43 = new JLabel();
        txtInscInss = new JTextField();
        jLabel35 = new JLabel();
        txtGPS = new JComboBox<>();
        jLabel21 = new JLabel();
        txtNumero = new EddyNumericField();
        jLabel23 = new JLabel();
        txtCEP = new EddyFormattedTextField();
        jLabel26 = new JLabel();
        txtUF = new JComboBox<>();
        jLabel34 = new JLabel();
        txtPis = new JTextField();
        jLabel30 = new JLabel();
        txtSalario = new JTextField();
        chkContaPoupanca = new JCheckBox();
        chkInativo = new JCheckBox();
        txtDtInclusao = new EddyFormattedTextField();
        jLabel17 = new JLabel();
        chkContaConfirmada = new JCheckBox();
        chkServidor = new JCheckBox();
        chkAutarquia = new JCheckBox();
        chkSimplesN = new JCheckBox();
        chkGastoFixo = new JCheckBox();
        pnlBaixo = new JPanel();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        labAjuda1 = new EddyLinkLabel();
        chkContaMultipla = new JCheckBox();
        chkEnviarEmail = new JCheckBox();
        txtDtFundacao = new EddyFormattedTextField();
        jLabelDtFundacao = new JLabel();
        jLabel44 = new JLabel();
        txtporte = new JComboBox<>();
        chkDirf = new JCheckBox();
        lblCPFCNPJ1 = new JLabel();
        txtCPFCNPJ = new EddyFormattedTextField();
        lblCPFCNPJ2 = new JLabel();
        txtEmailPessoal = new JTextField();
        jLabel45 = new JLabel();
        txtAdministrador = new EddyFormattedTextField();
        chkFolha = new JCheckBox();
        jPanel2 = new JPanel();
        scrlRetencao = new JScrollPane();
        lblRemover = new EddyLinkLabel();
        lblCancelar = new EddyLinkLabel();
        lblSalvar = new EddyLinkLabel();
        lblAlterar = new EddyLinkLabel();
        lblInserir = new EddyLinkLabel();
        jPannelDadosPresidente = new JPanel();
        scrlDadosPresidente = new JScrollPane();
        lblRemoverDadosPresidente = new EddyLinkLabel();
        lblCancelarDadosPresidente = new EddyLinkLabel();
        lblSalvarDadosPresidente = new EddyLinkLabel();
        lblAlterarDadosPresidente = new EddyLinkLabel();
        lblInserirDadosPresidente = new EddyLinkLabel();
        jPannelDadosComplementares = new JPanel();
        scrlDadosComp = new JScrollPane();
        lblRemoverDadosComp = new EddyLinkLabel();
        lblCancelarDadosComp = new EddyLinkLabel();
        lblSalvarDadosComp = new EddyLinkLabel();
        lblAlterarDadosComp = new EddyLinkLabel();
        lblInserirDadosComp = new EddyLinkLabel();
        jPannelCodBarra = new JPanel();
        scrlCodBarFat = new JScrollPane();
        lblRemoverCodBarFat = new EddyLinkLabel();
        lblCancelarCodBarFat = new EddyLinkLabel();
        lblSalvarCodBarFat = new EddyLinkLabel();
        lblAlterarCodBarFat = new EddyLinkLabel();
        lblInserirCodBarFat = new EddyLinkLabel();

        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(860, 700));
        // Focus that lands on the form itself is passed on to the person-type combo.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setMinimumSize(new Dimension(132, 50));

        jScrollPane2.setBackground(new Color(255, 255, 255));
        jScrollPane2.setBorder(null);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setToolTipText("");

        pnlCorpo.setBackground(new Color(255, 255, 255));
        pnlCorpo.setPreferredSize(new Dimension(828, 730));

        jLabel15.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel15.setText("Código:");

        jLabel16.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel16.setForeground(new Color(255, 0, 0));
        jLabel16.setText("Nome/Razão social:");

        txtNome.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtNome.setForeground(new Color(255, 0, 0));
        txtNome.setMaximumSize(new Dimension(500, 28));
        // The component name mirrors the FORNECEDOR column it represents.
        txtNome.setName("NOME"); // NOI18N
        txtNome.setPreferredSize(new Dimension(69, 21));
        txtNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });

        txtCodigo.setEditable(false);
        txtCodigo.setDecimalFormat("");
        txtCodigo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodigo.setIntegerOnly(true);
        txtCodigo.setName(""); // NOI18N
        txtCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });

        txtTipo.setBackground(new Color(255, 255, 251));
        txtTipo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtTipo.setMaximumSize(new Dimension(500, 28));
        txtTipo.setName("ID_TIPO"); // NOI18N
        // Changing the type reapplies the document mask and enables or disables the partner field.
        txtTipo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtTipoActionPerformed(evt);
            }
        });
        txtTipo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTipoKeyPressed(evt);
            }
        });

        jLabel24.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel24.setText("Tipo de pessoa:");

        lblCPFCNPJ.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblCPFCNPJ.setText("CPF/CNPJ:");

        txtCPFCNPJSOCIO.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // The partner field starts with the CPF mask and keeps it; verificarIdentificacaoSocio
        // still accepts a valid CNPJ in its digits.
        txtCPFCNPJSOCIO.setMask("###.###.###-##");
        txtCPFCNPJSOCIO.setName("CPF_CNPJ_SOCIO"); // NOI18N
        txtCPFCNPJSOCIO.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtCPFCNPJSOCIOFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCPFCNPJSOCIOFocusLost(evt);
            }
        });
        txtCPFCNPJSOCIO.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCPFCNPJSOCIOKeyPressed(evt);
            }
        });

        txtDDD.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // The mask is removed again in salvar before the two-digit check.
        txtDDD.setMask("(##)");
        txtDDD.setName("FONE_DDD"); // NOI18N
        txtDDD.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDDDKeyPressed(evt);
            }
        });

        jLabel18.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel18.setText("DDD:");

        jLabel19.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel19.setText("Fone:");

        jLabel20.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel20.setText("Endereço:");

        txtEndereco.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtEndereco.setMaximumSize(new Dimension(500, 28));
        txtEndereco.setName("ENDERECO"); // NOI18N
        txtEndereco.setPreferredSize(new Dimension(69, 21));
        txtEndereco.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEnderecoKeyPressed(evt);
            }
        });

        txtBairro.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtBairro.setMaximumSize(new Dimension(500, 28));
        txtBairro.setName("BAIRRO"); // NOI18N
        txtBairro.setPreferredSize(new Dimension(69, 21));
        txtBairro.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtBairroKeyPressed(evt);
            }
        });

        jLabel22.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel22.setText("Bairro:");

        jLabel25.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel25.setText("Cidade:");

        txtCidade.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCidade.setMaximumSize(new Dimension(500, 28));
        txtCidade.setName("CIDADE"); // NOI18N
        txtCidade.setPreferredSize(new Dimension(69, 21));
        txtCidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCidadeKeyPressed(evt);
            }
        });

        jLabel27.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel27.setText("Banco No.:");

        txtCodBanco.setDecimalFormat("");
        txtCodBanco.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodBanco.setIntegerOnly(true);
        txtCodBanco.setName("FEBRABAN"); // NOI18N
        txtCodBanco.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodBancoKeyPressed(evt);
            }
        });

        jLabel28.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel28.setText("Agência:");

        txtAgencia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtAgencia.setName("BANCO_AGENCIA"); // NOI18N
        txtAgencia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtAgenciaKeyPressed(evt);
            }
        });

        txtConta.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtConta.setName("BANCO_CONTA"); // NOI18N
        txtConta.setPreferredSize(new Dimension(69, 21));
        txtConta.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtContaKeyPressed(evt);
            }
        });

        jLabel29.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel29.setText("Conta:");

        jLabel31.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel31.setText("Tipo:");

        txtTipoFornecedor.setBackground(new Color(255, 255, 251));
        txtTipoFornecedor.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtTipoFornecedor.setName("CREDOR"); // NOI18N
        txtTipoFornecedor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTipoFornecedorKeyPressed(evt);
            }
        });

        chkAutorizado.setBackground(new Color(255, 255, 255));
        chkAutorizado.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkAutorizado.setText("Autorizado");
        chkAutorizado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAutorizado.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkAutorizadoKeyPressed(evt);
            }
        });

        jLabel32.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel32.setText("Fantasia:");

        txtFantasia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtFantasia.setMaximumSize(new Dimension(500, 28));
        txtFantasia.setName("FANTASIA"); // NOI18N
        txtFantasia.setPreferredSize(new Dimension(69, 21));
        txtFantasia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFantasiaKeyPressed(evt);
            }
        });

        jLabel33.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel33.setText("Fax:");

        chkInss.setBackground(new Color(254, 254, 254));
        chkInss.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkInss.setText("INSS");
        chkInss.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkInss.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkInssKeyPressed(evt);
            }
        });

        chkIrrf.setBackground(new Color(254, 254, 254));
        chkIrrf.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkIrrf.setText("IRRF");
        chkIrrf.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIrrf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkIrrfKeyPressed(evt);
            }
        });

        jLabel36.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel36.setText("E-mail Profissional:");

        txtUrl.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtUrl.setName("URL"); // NOI18N
        txtUrl.setPreferredSize(new Dimension(69, 21));
        txtUrl.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtUrlKeyPressed(evt);
            }
        });

        jLabel37.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel37.setText("Home-page:");

        txtEmail.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtEmail.setName("E_MAIL"); // NOI18N
        txtEmail.setPreferredSize(new Dimension(69, 21));
        txtEmail.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });

        jLabel38.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel38.setText("Insc. Municipal:");

        txtInscMunicipal.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtInscMunicipal.setName("INS_MUNICIPAL"); // NOI18N
        txtInscMunicipal.setPreferredSize(new Dimension(69, 21));
        txtInscMunicipal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtInscMunicipalActionPerformed(evt);
            }
        });
        txtInscMunicipal.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtInscMunicipalFocusGained(evt);
            }
        });
        txtInscMunicipal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtInscMunicipalKeyPressed(evt);
            }
        });

        jLabel39.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel39.setText("Insc. Estadual:");

        txtInscEstadual.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtInscEstadual.setName("INS_ESTADUAL"); // NOI18N
        txtInscEstadual.setPreferredSize(new Dimension(69, 21));
        txtInscEstadual.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtInscEstadualKeyPressed(evt);
            }
        });

        txtFone.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtFone.setName("FONE"); // NOI18N
        txtFone.setPreferredSize(new Dimension(69, 21));
        txtFone.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFoneKeyPressed(evt);
            }
        });

        txtFax.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtFax.setName("FAX"); // NOI18N
        txtFax.setPreferredSize(new Dimension(69, 21));
        txtFax.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFaxKeyPressed(evt);
            }
        });

        jLabel40.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel40.setText("Competência:");

        txtCompetencia.setDecimalFormat("");
        txtCompetencia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCompetencia.setIntegerOnly(true);
        txtCompetencia.setName("COMP_CADASTRO"); // NOI18N
        txtCompetencia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCompetenciaKeyPressed(evt);
            }
        });

        jLabel41.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel41.setText("Finalidade:");

        txtHistorico1.setColumns(20);
        txtHistorico1.setFont(new Font("Courier", 0, 11)); // NOI18N
        txtHistorico1.setLineWrap(true);
        txtHistorico1.setRows(5);
        txtHistorico1.setFocusAccelerator('\t');
        txtHistorico1.setMaximumSize(new Dimension(700, 28));
        txtHistorico1.setName("FINALIDADE"); // NOI18N
        txtHistorico1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtHistorico1FocusGained(evt);
            }
        });
        jScrollPane3.setViewportView(txtHistorico1);

        txtHistorico2.setColumns(20);
        txtHistorico2.setFont(new Font("Courier", 0, 11)); // NOI18N
        txtHistorico2.setLineWrap(true);
        txtHistorico2.setRows(5);
        txtHistorico2.setFocusAccelerator('\t');
        txtHistorico2.setMaximumSize(new Dimension(500, 28));
        txtHistorico2.setName("ATIVIDADE"); // NOI18N
        txtHistorico2.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtHistorico2FocusGained(evt);
            }
        });
        txtHistorico2.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtHistorico2KeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(txtHistorico2);

        jLabel42.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel42.setText("Atividade:");

        jLabel43.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel43.setText("Insc. INSS:");

        txtInscInss.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtInscInss.setName("INS_INSS"); // NOI18N
        txtInscInss.setPreferredSize(new Dimension(69, 21));
        txtInscInss.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtInscInssKeyPressed(evt);
            }
        });

        jLabel35.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel35.setText("Cód. GPS:");

        txtGPS.setBackground(new Color(255, 255, 251));
        txtGPS.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtGPS.setMaximumSize(new Dimension(700, 28));
        txtGPS.setName("COD_GPS"); // NOI18N
        txtGPS.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtGPSKeyPressed(evt);
            }
        });

        jLabel21.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel21.setText("Número:");

        txtNumero.setDecimalFormat("");
        txtNumero.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtNumero.setIntegerOnly(true);
        txtNumero.setName("NUMERO"); // NOI18N
        txtNumero.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });

        jLabel23.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel23.setText("CEP:");

        txtCEP.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // salvar checks the CEP against this exact masked shape.
        txtCEP.setMask("#####-###");
        txtCEP.setName("CEP"); // NOI18N
        txtCEP.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCEPKeyPressed(evt);
            }
        });

        jLabel26.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel26.setText("UF:");

        txtUF.setBackground(new Color(255, 255, 251));
        txtUF.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtUF.setName("ESTADO"); // NOI18N
        txtUF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtUFActionPerformed(evt);
            }
        });
        txtUF.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtUFKeyPressed(evt);
            }
        });

        jLabel34.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel34.setText("PIS:");

        txtPis.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtPis.setName("PIS"); // NOI18N
        txtPis.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPisKeyPressed(evt);
            }
        });

        jLabel30.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel30.setText("Renda/Salário:");

        txtSalario.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtSalario.setName("SALARIO"); // NOI18N
        txtSalario.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSalarioKeyPressed(evt);
            }
        });

        chkContaPoupanca.setBackground(new Color(254, 254, 254));
        chkContaPoupanca.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkContaPoupanca.setText("Poupança");
        chkContaPoupanca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkContaPoupanca.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkContaPoupancaKeyPressed(evt);
            }
        });

        chkInativo.setBackground(new Color(255, 255, 255));
        chkInativo.setFont(new Font("Dialog", 1, 11)); // NOI18N
        chkInativo.setText("Inativo");
        chkInativo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkInativo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkInativoKeyPressed(evt);
            }
        });

        // Read-only inclusion date that the constructors and novoRegistro fill with today.
        txtDtInclusao.setEditable(false);
        txtDtInclusao.setForeground(new Color(0, 0, 255));
        txtDtInclusao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtDtInclusao.setMask("##/##/####");
        txtDtInclusao.setName("DT_INCLUSAO"); // NOI18N

        jLabel17.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel17.setText("Data de Inclusão:");

        chkContaConfirmada.setBackground(new Color(254, 254, 254));
        chkContaConfirmada.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkContaConfirmada.setText("Conta bancária confirmada");
        chkContaConfirmada.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkContaConfirmada.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkContaConfirmadaKeyPressed(evt);
            }
        });

        chkServidor.setBackground(new Color(255, 255, 255));
        chkServidor.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkServidor.setText("Servidor Municipal");
        chkServidor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkServidor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkServidorKeyPressed(evt);
            }
        });

        chkAutarquia.setBackground(new Color(255, 255, 255));
        chkAutarquia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkAutarquia.setText("Mod. de Despesa 91");
        chkAutarquia.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAutarquia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkAutarquiaKeyPressed(evt);
            }
        });

        chkSimplesN.setBackground(new Color(254, 254, 254));
        chkSimplesN.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkSimplesN.setText("Simples Nacional");
        chkSimplesN.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        chkGastoFixo.setBackground(new Color(255, 255, 255));
        chkGastoFixo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkGastoFixo.setText("Gasto fixo");
        chkGastoFixo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        pnlBaixo.setBackground(new Color(255, 255, 255));

        btnSalvar.setBackground(new Color(250, 250, 250));
        btnSalvar.setFont(new Font("Dialog", 0, 10)); // NOI18N
        btnSalvar.setIcon(new ImageIcon(getClass().getResource("/img/save.png"))); // NOI18N
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("F7-Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(250, 250, 250));
        btnCancelar.setFont(new Font("Dialog", 0, 10)); // NOI18N
        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/img/action_delete.png"))); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setToolTipText("F12 Cancelar & Fechar");
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(250, 250, 250));
        btnIncluir.setFont(new Font("Dialog", 0, 10)); // NOI18N
        btnIncluir.setIcon(new ImageIcon(getClass().getResource("/img/save_new.png"))); // NOI18N
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("F3-Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });
        btnIncluir.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                btnIncluirKeyPressed(evt);
            }
        });

        labAjuda1.setBackground(new Color(255, 255, 255));
        labAjuda1.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_16.png"))); // NOI18N
        labAjuda1.setText("Ajuda");
        labAjuda1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labAjuda1.setName(""); // NOI18N
        labAjuda1.setOpaque(false);
        labAjuda1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                labAjuda1MouseClicked(evt);
            }
        });

        // Bottom bar with save-and-new, save-and-close, cancel and the help link; the edit
        // constructor hides it in read-only mode.
        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(btnIncluir, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(btnSalvar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                .add(347, 347, 347)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(btnIncluir)
            .add(btnSalvar)
            .add(btnCancelar)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(3, 3, 3)
                .add(labAjuda1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        chkContaMultipla.setBackground(new Color(254, 254, 254));
        chkContaMultipla.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkContaMultipla.setText("Contas Múltiplas");
        chkContaMultipla.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkContaMultipla.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkContaMultiplaKeyPressed(evt);
            }
        });

        chkEnviarEmail.setBackground(new Color(254, 254, 254));
        chkEnviarEmail.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkEnviarEmail.setText("Aviso de liquidação");
        chkEnviarEmail.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        txtDtFundacao.setForeground(new Color(0, 0, 255));
        txtDtFundacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtDtFundacao.setMask("##/##/####");
        txtDtFundacao.setName("DT_FUNDACAO"); // NOI18N

        jLabelDtFundacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabelDtFundacao.setText("Data de Fundação ");

        jLabel44.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel44.setText("Classificação de Porte:");

        txtporte.setBackground(new Color(255, 255, 251));
        txtporte.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtporte.setName(""); // NOI18N
        txtporte.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtporteActionPerformed(evt);
            }
        });
        txtporte.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtporteKeyPressed(evt);
            }
        });

        chkDirf.setBackground(new Color(254, 254, 254));
        chkDirf.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkDirf.setText("Não mostrar na DIRF");
        chkDirf.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkDirf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkDirfKeyPressed(evt);
            }
        });

        lblCPFCNPJ1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblCPFCNPJ1.setText("Sócio (CPF):");

        txtCPFCNPJ.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // Starts with 18 free digits; selecionarMascara replaces the mask once a person type is
        // chosen.
        txtCPFCNPJ.setMask("##################");
        txtCPFCNPJ.setName("CPF_CNPJ"); // NOI18N
        // Losing focus runs the duplicate check and, for a complete CNPJ, the Receita Federal
        // lookup.
        txtCPFCNPJ.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCPFCNPJFocusLost(evt);
            }
        });
        txtCPFCNPJ.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCPFCNPJKeyPressed(evt);
            }
        });

        lblCPFCNPJ2.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblCPFCNPJ2.setText("Administrador (CPF):");

        txtEmailPessoal.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtEmailPessoal.setName("E_MAIL_PESSOAL"); // NOI18N
        txtEmailPessoal.setPreferredSize(new Dimension(69, 21));
        txtEmailPessoal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEmailPessoalKeyPressed(evt);
            }
        });

        jLabel45.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel45.setText("E-mail Pessoal:");

        txtAdministrador.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtAdministrador.setMask("###.###.###-##");
        txtAdministrador.setName("ADMINISTRADOR"); // NOI18N
        txtAdministrador.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtAdministradorFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtAdministradorFocusLost(evt);
            }
        });
        txtAdministrador.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent evt) {
                txtAdministradorMouseExited(evt);
            }
        });
        txtAdministrador.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtAdministradorKeyPressed(evt);
            }
        });

        chkFolha.setBackground(new Color(254, 254, 254));
        chkFolha.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkFolha.setText("Folha de Pagamento");
        chkFolha.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkFolha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chkFolhaKeyPressed(evt);
            }
        });

        // The layout places labels in one column and inputs in a second, with the checkboxes on
        // the right of the identification rows.
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jScrollPane3)
                        .add(10, 10, 10)
                        .add(jScrollPane4)
                        .add(90, 90, 90))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlBaixo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel41)
                                .add(418, 418, 418)
                                .add(jLabel42)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel15)
                            .add(jLabel32)
                            .add(jLabel19)
                            .add(jLabel20)
                            .add(jLabel22)
                            .add(jLabel25)
                            .add(jLabel39)
                            .add(jLabel38)
                            .add(jLabel36)
                            .add(jLabel35)
                            .add(jLabel27)
                            .add(jLabel24)
                            .add(lblCPFCNPJ)
                            .add(jLabel16)
                            .add(lblCPFCNPJ1)))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel45))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(lblCPFCNPJ2)))
                .add(30, 30, 30)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(GroupLayout.TRAILING, txtFantasia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                .add(30, 30, 30)
                                .add(jLabel17)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtDtInclusao, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel40)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtCompetencia, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                            .add(txtTipo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txtNome, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .add(txtCPFCNPJ, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                        .add(52, 52, 52)
                                        .add(txtTipoFornecedor, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE))
                                    .add(jLabel31)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtFone, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel33)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtFax, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel18)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtDDD, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                            .add(txtCPFCNPJSOCIO, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txtAdministrador, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(chkContaMultipla)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(chkDirf)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(chkServidor)
                                            .add(chkInativo)
                                            .add(chkAutorizado)
                                            .add(chkAutarquia, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                        .add(29, 29, 29)
                                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(chkInss, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                            .add(chkGastoFixo)
                                            .add(chkSimplesN)
                                            .add(chkIrrf, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                            .add(chkEnviarEmail, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)))
                                    .add(chkFolha))
                                .add(0, 0, Short.MAX_VALUE))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtGPS, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel37)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtUrl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodBanco, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel28)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtAgencia, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel29)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtConta, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkContaPoupanca)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkContaConfirmada))
                            .add(txtCidade, GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE)
                            .add(txtBairro, GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtInscMunicipal, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel30))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtInscEstadual, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel43)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(txtInscInss, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(txtSalario, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jLabel44)
                                    .add(txtEndereco, GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(pnlCorpoLayout.createSequentialGroup()
                                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(pnlCorpoLayout.createSequentialGroup()
                                                    .add(24, 24, 24)
                                                    .add(jLabel26))
                                                .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                                                    .add(18, 18, 18)
                                                    .add(jLabel23))
                                                .add(GroupLayout.LEADING, jLabel21)
                                                .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                                                    .add(22, 22, 22)
                                                    .add(jLabel34)))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(txtNumero, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                                .add(txtCEP, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                                .add(txtPis, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                                .add(txtUF, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)))
                                        .add(pnlCorpoLayout.createSequentialGroup()
                                            .add(jLabelDtFundacao)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(txtDtFundacao, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)))
                                    .add(txtporte, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .add(txtEmailPessoal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(91, 91, 91))))
        );
        pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(11, 11, 11)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel17)
                                .add(txtDtInclusao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel40)
                                .add(txtCompetencia, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(chkAutorizado))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel15))))
                    .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(chkGastoFixo)))
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtTipo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(7, 7, 7)
                                .add(jLabel24)))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel31)
                                .add(txtTipoFornecedor, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(txtCPFCNPJ, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(lblCPFCNPJ)))
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(22, 22, 22)
                                .add(lblCPFCNPJ1))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(txtCPFCNPJSOCIO, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtAdministrador, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .add(lblCPFCNPJ2))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtNome, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel16))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(chkInativo))
                            .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkSimplesN)))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkIrrf)
                            .add(chkServidor))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkInss)
                            .add(chkAutarquia))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkEnviarEmail)
                            .add(chkContaMultipla))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(chkDirf)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(chkFolha)))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtFantasia, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel32)))
                .add(5, 5, 5)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtFone, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel33)
                        .add(txtFax, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel18)
                        .add(txtDDD, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel44)
                        .add(txtporte, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel19)))
                .add(4, 4, 4)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabelDtFundacao)
                        .add(txtDtFundacao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .add(txtEndereco, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel20)))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtBairro, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel22)))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel25))
                            .add(txtCidade, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtInscEstadual, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel43)
                                .add(txtInscInss, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel39)))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtInscMunicipal, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel30)
                                .add(txtSalario, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel38)))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtEmail, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel37)
                                .add(txtUrl, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(jLabel36))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel21)
                            .add(txtNumero, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel23)
                            .add(txtCEP, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel26)
                            .add(txtUF, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel34)
                            .add(txtPis, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(jLabel45))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtEmailPessoal, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .add(11, 11, 11)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel35))
                    .add(txtGPS, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtCodBanco, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel28)
                        .add(txtAgencia, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel29)
                        .add(txtConta, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(chkContaPoupanca, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .add(chkContaConfirmada, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel27)))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel42)
                    .add(jLabel41))
                .add(6, 6, 6)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE)
                    .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(26, 26, 26))
        );

        jScrollPane2.setViewportView(pnlCorpo);

        // This is tab index 0; abaAlternada treats any other index as leaving the main data.
        jTabbedPane1.addTab("Dados do fornecedor", jScrollPane2);

        jPanel2.setBackground(new Color(255, 255, 255));

        lblRemover.setBackground(new Color(255, 255, 255));
        lblRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemover.setToolTipText("Remover");
        lblRemover.setName(""); // NOI18N
        lblRemover.setOpaque(false);
        lblRemover.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverMouseClicked(evt);
            }
        });

        lblCancelar.setBackground(new Color(255, 255, 255));
        lblCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelar.setToolTipText("Cancelar");
        lblCancelar.setName(""); // NOI18N
        lblCancelar.setOpaque(false);
        lblCancelar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarMouseClicked(evt);
            }
        });

        lblSalvar.setBackground(new Color(255, 255, 255));
        lblSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvar.setToolTipText("Salvar");
        lblSalvar.setName(""); // NOI18N
        lblSalvar.setOpaque(false);
        lblSalvar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarMouseClicked(evt);
            }
        });

        lblAlterar.setBackground(new Color(255, 255, 255));
        lblAlterar.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterar.setToolTipText("Alterar");
        lblAlterar.setName(""); // NOI18N
        lblAlterar.setOpaque(false);
        lblAlterar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarMouseClicked(evt);
            }
        });

        lblInserir.setBackground(new Color(255, 255, 255));
        lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserir.setToolTipText("Incluir");
        lblInserir.setName(""); // NOI18N
        lblInserir.setOpaque(false);
        lblInserir.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirMouseClicked(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrlRetencao, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 731, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlRetencao, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(89, Short.MAX_VALUE))
        );

        // The CEI grid's buttons are enabled and disabled by alterarStatusGrid.
        jTabbedPane1.addTab("CEI", jPanel2);

        jPannelDadosPresidente.setBackground(new Color(255, 255, 255));

        lblRemoverDadosPresidente.setBackground(new Color(255, 255, 255));
        lblRemoverDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemoverDadosPresidente.setToolTipText("Remover");
        lblRemoverDadosPresidente.setName(""); // NOI18N
        lblRemoverDadosPresidente.setOpaque(false);
        lblRemoverDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverDadosPresidenteMouseClicked(evt);
            }
        });

        lblCancelarDadosPresidente.setBackground(new Color(255, 255, 255));
        lblCancelarDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelarDadosPresidente.setToolTipText("Cancelar");
        lblCancelarDadosPresidente.setName(""); // NOI18N
        lblCancelarDadosPresidente.setOpaque(false);
        lblCancelarDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarDadosPresidenteMouseClicked(evt);
            }
        });

        lblSalvarDadosPresidente.setBackground(new Color(255, 255, 255));
        lblSalvarDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvarDadosPresidente.setToolTipText("Salvar");
        lblSalvarDadosPresidente.setName(""); // NOI18N
        lblSalvarDadosPresidente.setOpaque(false);
        lblSalvarDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarDadosPresidenteMouseClicked(evt);
            }
        });

        lblAlterarDadosPresidente.setBackground(new Color(255, 255, 255));
        lblAlterarDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterarDadosPresidente.setToolTipText("Alterar");
        lblAlterarDadosPresidente.setName(""); // NOI18N
        lblAlterarDadosPresidente.setOpaque(false);
        lblAlterarDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarDadosPresidenteMouseClicked(evt);
            }
        });

        lblInserirDadosPresidente.setBackground(new Color(255, 255, 255));
        lblInserirDadosPresidente.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserirDadosPresidente.setToolTipText("Incluir");
        lblInserirDadosPresidente.setName(""); // NOI18N
        lblInserirDadosPresidente.setOpaque(false);
        lblInserirDadosPresidente.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirDadosPresidenteMouseClicked(evt);
            }
        });

        GroupLayout jPanelSegundoLayout = new GroupLayout(jPannelDadosPresidente);
        jPannelDadosPresidente.setLayout(jPanelSegundoLayout);
        jPanelSegundoLayout.setHorizontalGroup(jPanelSegundoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelSegundoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSegundoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrlDadosPresidente, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
                    .add(jPanelSegundoLayout.createSequentialGroup()
                        .add(lblInserirDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemoverDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 731, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelSegundoLayout.setVerticalGroup(jPanelSegundoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelSegundoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSegundoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanelSegundoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblAlterarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelarDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemoverDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lblInserirDadosPresidente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlDadosPresidente, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(89, Short.MAX_VALUE))
        );

        // This grid is usable only for Terceiro Setor suppliers; preencherGridDadosPresidente and
        // iniciarDadosPresidente enforce that.
        jTabbedPane1.addTab("3º Setor - Dados do Presidente", jPannelDadosPresidente);

        jPannelDadosComplementares.setBackground(new Color(255, 255, 255));

        lblRemoverDadosComp.setBackground(new Color(255, 255, 255));
        lblRemoverDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemoverDadosComp.setToolTipText("Remover");
        lblRemoverDadosComp.setName(""); // NOI18N
        lblRemoverDadosComp.setOpaque(false);
        lblRemoverDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverDadosCompMouseClicked(evt);
            }
        });

        lblCancelarDadosComp.setBackground(new Color(255, 255, 255));
        lblCancelarDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelarDadosComp.setToolTipText("Cancelar");
        lblCancelarDadosComp.setName(""); // NOI18N
        lblCancelarDadosComp.setOpaque(false);
        lblCancelarDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarDadosCompMouseClicked(evt);
            }
        });

        lblSalvarDadosComp.setBackground(new Color(255, 255, 255));
        lblSalvarDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvarDadosComp.setToolTipText("Salvar");
        lblSalvarDadosComp.setName(""); // NOI18N
        lblSalvarDadosComp.setOpaque(false);
        lblSalvarDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarDadosCompMouseClicked(evt);
            }
        });

        lblAlterarDadosComp.setBackground(new Color(255, 255, 255));
        lblAlterarDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterarDadosComp.setToolTipText("Alterar");
        lblAlterarDadosComp.setName(""); // NOI18N
        lblAlterarDadosComp.setOpaque(false);
        lblAlterarDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarDadosCompMouseClicked(evt);
            }
        });

        lblInserirDadosComp.setBackground(new Color(255, 255, 255));
        lblInserirDadosComp.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserirDadosComp.setToolTipText("Incluir");
        lblInserirDadosComp.setName(""); // NOI18N
        lblInserirDadosComp.setOpaque(false);
        lblInserirDadosComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirDadosCompMouseClicked(evt);
            }
        });

        GroupLayout jPanelTerceiroLayout = new GroupLayout(jPannelDadosComplementares);
        jPannelDadosComplementares.setLayout(jPanelTerceiroLayout);
        jPanelTerceiroLayout.setHorizontalGroup(jPanelTerceiroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelTerceiroLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTerceiroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrlDadosComp, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
                    .add(jPanelTerceiroLayout.createSequentialGroup()
                        .add(lblInserirDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemoverDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 731, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelTerceiroLayout.setVerticalGroup(jPanelTerceiroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelTerceiroLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTerceiroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanelTerceiroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblAlterarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelarDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemoverDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lblInserirDadosComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlDadosComp, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(89, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Dados Complementares", jPannelDadosComplementares);

        jPannelCodBarra.setBackground(new Color(255, 255, 255));

        lblRemoverCodBarFat.setBackground(new Color(255, 255, 255));
        lblRemoverCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemoverCodBarFat.setToolTipText("Remover");
        lblRemoverCodBarFat.setName(""); // NOI18N
        lblRemoverCodBarFat.setOpaque(false);
        lblRemoverCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverCodBarFatMouseClicked(evt);
            }
        });

        lblCancelarCodBarFat.setBackground(new Color(255, 255, 255));
        lblCancelarCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelarCodBarFat.setToolTipText("Cancelar");
        lblCancelarCodBarFat.setName(""); // NOI18N
        lblCancelarCodBarFat.setOpaque(false);
        lblCancelarCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarCodBarFatMouseClicked(evt);
            }
        });

        lblSalvarCodBarFat.setBackground(new Color(255, 255, 255));
        lblSalvarCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvarCodBarFat.setToolTipText("Salvar");
        lblSalvarCodBarFat.setName(""); // NOI18N
        lblSalvarCodBarFat.setOpaque(false);
        lblSalvarCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarCodBarFatMouseClicked(evt);
            }
        });

        lblAlterarCodBarFat.setBackground(new Color(255, 255, 255));
        lblAlterarCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterarCodBarFat.setToolTipText("Alterar");
        lblAlterarCodBarFat.setName(""); // NOI18N
        lblAlterarCodBarFat.setOpaque(false);
        lblAlterarCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarCodBarFatMouseClicked(evt);
            }
        });

        lblInserirCodBarFat.setBackground(new Color(255, 255, 255));
        lblInserirCodBarFat.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserirCodBarFat.setToolTipText("Incluir");
        lblInserirCodBarFat.setName(""); // NOI18N
        lblInserirCodBarFat.setOpaque(false);
        lblInserirCodBarFat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirCodBarFatMouseClicked(evt);
            }
        });

        GroupLayout jPannelCodBarraLayout = new GroupLayout(jPannelCodBarra);
        jPannelCodBarra.setLayout(jPannelCodBarraLayout);
        jPannelCodBarraLayout.setHorizontalGroup(jPannelCodBarraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPannelCodBarraLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPannelCodBarraLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrlCodBarFat, GroupLayout.DEFAULT_SIZE, 1426, Short.MAX_VALUE)
                    .add(jPannelCodBarraLayout.createSequentialGroup()
                        .add(lblInserirCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblAlterarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSalvarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblCancelarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRemoverCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 1322, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPannelCodBarraLayout.setVerticalGroup(jPannelCodBarraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPannelCodBarraLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPannelCodBarraLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPannelCodBarraLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblAlterarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblSalvarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblCancelarCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblRemoverCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lblInserirCodBarFat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlCodBarFat, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(187, Short.MAX_VALUE))
        );

        // The barcode buttons are driven by alterarStatusCodBarraGrid rather than by
        // alterarStatusGrid.
        jTabbedPane1.addTab("Cod. Barra Fatura", jPannelCodBarra);

        // The tab pane fills the form, so every tab resizes with it.
        add(jTabbedPane1, BorderLayout.CENTER);
    }

    private void formFocusGained(FocusEvent evt) {
        txtTipo.requestFocus();  // define o foco do cursor no iniciar o form
    }

    /**
     * The plain key handlers below all move focus to the next field when Enter is pressed.
     */
    private void txtNomeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodigoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Reapplies the document mask and enables the partner field only for the person type at index
     * 0.
     */
    private void txtTipoActionPerformed(ActionEvent evt) {
        selecionarMascara();
        if (txtTipo.getSelectedIndex() == 0) {
            txtCPFCNPJSOCIO.setEnabled(true);
        } else {
            txtCPFCNPJSOCIO.setEnabled(false);
        }

        // Type index 9 shows a notice about how contracting for that type is classified.
        if (txtTipo.getSelectedIndex() == 9) {
            Util.mensagemAlerta("O tipo de contratação vinculado a fornecedores do tipo 10 - INTERNACIONAL sempre será considerado como 14 - INTERNACIONAL");
        }

    }

    private void txtTipoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCPFCNPJSOCIOFocusLost(FocusEvent evt) {
    }

    private void txtCPFCNPJSOCIOKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDDDKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtEnderecoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtBairroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCidadeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodBancoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtAgenciaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtContaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTipoFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkAutorizadoKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void txtFantasiaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkInssKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void chkIrrfKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void txtUrlKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtEmailKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtInscMunicipalActionPerformed(ActionEvent evt) {
    }

    /**
     * Scrolls the main panel so that the field receiving focus is visible.
     */
    private void txtInscMunicipalFocusGained(FocusEvent evt) {
        pnlCorpo.scrollRectToVisible(txtInscMunicipal.getBounds());
    }

    private void txtInscMunicipalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtInscEstadualKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFoneKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFaxKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCompetenciaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtHistorico1FocusGained(FocusEvent evt) {
        // rola o painel para deixar o campo visível
        pnlCorpo.scrollRectToVisible(jScrollPane3.getBounds());
    }

    private void txtHistorico2FocusGained(FocusEvent evt) {

    }

    private void txtHistorico2KeyPressed(KeyEvent evt) {

    }

    private void txtInscInssKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void txtGPSKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void txtNumeroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCEPKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtUFActionPerformed(ActionEvent evt) {
        
    }

    private void txtUFKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtPisKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSalarioKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void chkContaPoupancaKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void chkInativoKeyPressed(KeyEvent evt) {
        proximoFoco();
    }

    private void chkContaConfirmadaKeyPressed(KeyEvent evt) {
    }

    private void chkServidorKeyPressed(KeyEvent evt) {
    }

    private void chkAutarquiaKeyPressed(KeyEvent evt) {
    }

    /**
     * Save and close. When no CNAE is listed, or a lookup result lacks a main activity, the user
     * must confirm before saving. The form closes only if aplicar succeeds, and exceptions are
     * shown in an error dialog.
     */
    private void btnSalvarActionPerformed(ActionEvent evt) {
        try {
            // When receitaFederal is true the lookup result is the reference; otherwise the
            // panel's CNAE count is.
            if ((!receitaFederal && fornecedorCnae.getQtdCnae() == 0) || (receitaFederal && fornecedorConsultado.getAtividadePrincipal() == null)) {
                if (Util.confirmado("ATENCÃO, o campo código cnae não foi preenchido. deseja continuar?")) {
                    if (aplicar()) {
                        fechar();
                    }
                }
            } else if (aplicar()) {
                fechar();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Util.mensagemErro(ex.toString());
        }
    }

    /**
     * Closes the form first and then rolls back acesso's connection, discarding its uncommitted
     * changes; a rollback failure is shown as an error.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
        try {
            acesso.getEddyConexao().rollback(); /* desfaz as alteraçoes */
        } catch (SQLException ex) {
            Util.mensagemErro(ex.toString());
        }
    }

    /**
     * Save and new. The missing-CNAE confirmation applies only to CNPJ suppliers (pessoa 2), and a
     * successful save resets the form through novoRegistro.
     */
    private void btnIncluirActionPerformed(ActionEvent evt) {   
        if ((pessoa == 2 && !receitaFederal && fornecedorCnae.getQtdCnae() == 0) || (pessoa == 2 && receitaFederal && fornecedorConsultado.getAtividadePrincipal() == null)) {
            if (Util.confirmado("ATENCÃO, o campo código cnae não foi preenchido. deseja continuar?")) {
                if (aplicar()) {
                    novoRegistro();
                }
            }
        } else if (aplicar()) {
            novoRegistro();
        }
    }

    /**
     * Enter on the save-and-new button saves without the CNAE prompt. On failure it shows
     * ModeloCadastro's last error message, if there is one.
     */
    private void btnIncluirKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (aplicar()) {
                novoRegistro();
            } else {
                if (this.getUltimaMsgErro()!= null){
                    Util.erro("Falha ao salvar.", this.getUltimaMsgErro());
                }
            }
        }
    }

    /**
     * Opens the online help page for this form through Util.abrirURL.
     */
    private void labAjuda1MouseClicked(MouseEvent evt) {
        Util.abrirURL("http://ajuda.example/helpwiki/index.php/Comum/Cadastro de Fornecedores/Credores");
    }

    private void chkContaMultiplaKeyPressed(KeyEvent evt) {
    }

    private void txtporteActionPerformed(ActionEvent evt) {
        
    }

    private void txtporteKeyPressed(KeyEvent evt) {
    }

    private void chkDirfKeyPressed(KeyEvent evt) {
    }

    /**
     * Each grid's link labels call its remove, cancel, save, edit and insert methods.
     */
    private void lblRemoverMouseClicked(MouseEvent evt) {
        removerCEI();
    }

    private void lblCancelarMouseClicked(MouseEvent evt) {
        cancelarCEI();
    }

    private void lblSalvarMouseClicked(MouseEvent evt) {
        salvarCEI();
    }

    private void lblAlterarMouseClicked(MouseEvent evt) {
        alterarCEI();
    }

    private void lblInserirMouseClicked(MouseEvent evt) {
        inserirCEI();
    }

    private void lblRemoverDadosPresidenteMouseClicked(MouseEvent evt) {
        removerDadosPresidente();
    }

    private void lblCancelarDadosPresidenteMouseClicked(MouseEvent evt) {
        cancelarDadosPresidente();
    }

    private void lblSalvarDadosPresidenteMouseClicked(MouseEvent evt) {
        salvarDadosPresidente();
    }

    private void lblAlterarDadosPresidenteMouseClicked(MouseEvent evt) {
        alterarDadosPresidente();
    }

    private void lblInserirDadosPresidenteMouseClicked(MouseEvent evt) {
        iniciarDadosPresidente();
    }

    private void lblRemoverDadosCompMouseClicked(MouseEvent evt) {
        removerDadosComp();
    }

    private void lblCancelarDadosCompMouseClicked(MouseEvent evt) {
        cancelarDadosComp();
    }

    private void lblSalvarDadosCompMouseClicked(MouseEvent evt) {
        salvarDadosComp();
    }

    private void lblAlterarDadosCompMouseClicked(MouseEvent evt) {
        alterarDadosComp();
    }

    private void lblInserirDadosCompMouseClicked(MouseEvent evt) {
        inserirDadosCompl();
    }

    /**
     * Runs when the document field loses focus. It copies the document into a blank partner field
     * and warns when a new supplier reuses a document. For a CNPJ on an existing record it asks
     * before a refresh from the Receita Federal. A complete CNPJ is then looked up under a
     * progress dialog: data found fills non-blank values, selects the UF and loads the CNAE
     * activities into fornecedorCnae, while no result clears the address fields and reports it.
     */
    private void txtCPFCNPJFocusLost(FocusEvent evt) {
        // copia o cpf/cnpj para o do sócio se este estiver em branco
        if (txtCPFCNPJ.getText() != null) {
            if (txtCPFCNPJSOCIO.getText().equals("")) {
                txtCPFCNPJSOCIO.setText(txtCPFCNPJ.getText());
            }
        }
        // For a new supplier the duplicate warning ends the handler, so no lookup runs for a
        // document that is taken.
        if ((pessoa <= 3) && cpfCadastrado(txtCPFCNPJ.getText(), true) && isInsercao()) {
            JOptionPane.showMessageDialog(this, "O CPF/CNPJ digitado já foi utilizado em outro cadastro!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // On an existing record the check counts the record itself (verificaId false), so the
        // question appears for its own CNPJ, and declining skips the lookup.
        if (pessoa == 2 && cpfCadastrado(txtCPFCNPJ.getText(), false) && !isInsercao()) {
            if (!Util.confirmado("O CPF/CNPJ digitado já foi utilizado em outro cadastro! Deseja atualizar os dados do fornecedor de acordo com a Receita Federal?")) {
                return;
            }
        }

        // Example: a value with 12 digits after removing punctuation stops with "CNPJ
        // incompleto!", while 14 digits go on to the lookup.
        String cpfCnpj = txtCPFCNPJ.getText().replaceAll("/", "").replaceAll("-", "").replaceAll("\\.", "").trim();
        if (pessoa == 2 && !cpfCnpj.isEmpty()) {
            if (cpfCnpj.length() < 14) {
                Util.mensagemInformacao("CNPJ incompleto!");
                return;
            }
            // The lookup runs on the current thread, so the form waits for it; the progress dialog
            // is shown meanwhile.
            ConsultaCnjp consultaCnpjReceita = new ConsultaCnjp();
            try {
                DlgProgresso dlg = new DlgProgresso((Window) this.getTopLevelAncestor());
                dlg.getLabel().setText("Consultando site da Receita Federal... Aguarde...");
                dlg.setIndeterminado(true);
                dlg.setVisible(true);
                // Painting the dialog explicitly makes its message visible before the lookup call
                // takes over the thread.
                dlg.update(dlg.getGraphics());
                try {
                    fornecedorConsultado = consultaCnpjReceita.consulta(cpfCnpj);                    
                } catch (JSONException e) {
                    // A JSON failure is handled like a supplier that was not found.
                    System.out.println("Erro -> " + e);
                    fornecedorConsultado = null;
                } finally {
                    dlg.dispose();
                }
                // Each field is overwritten only when the lookup returned a non-blank value, so
                // data typed by the user survives blank answers.
                if (fornecedorConsultado != null) {
                    if (!fornecedorConsultado.getNome().trim().equals("")) {
                        txtNome.setText(fornecedorConsultado.getNome());
                    }
                    if (!fornecedorConsultado.getFantasia().trim().equals("")) {
                        txtFantasia.setText(fornecedorConsultado.getFantasia());
                    }
                    // Dots and hyphens are removed so that the CEP mask places the digits itself.
                    String cep = fornecedorConsultado.getCep().replace(".", "").replace("-", "");
                    if (!cep.trim().equals("")) {
                        txtCEP.setText(cep);
                    }
                    if (!fornecedorConsultado.getLogradouro().trim().equals("")) {
                        txtEndereco.setText(fornecedorConsultado.getLogradouro());
                    }
                    if (!fornecedorConsultado.getMunicipio().trim().equals("")) {
                        txtCidade.setText(fornecedorConsultado.getMunicipio());
                    }
                    if (!fornecedorConsultado.getBairro().trim().equals("")) {
                        txtBairro.setText(fornecedorConsultado.getBairro());
                    }
                    if (!fornecedorConsultado.getEmail().trim().equals("")) {
                        txtEmail.setText(fornecedorConsultado.getEmail());
                    }
                    // Parentheses and hyphens are removed before the phone is put in the field.
                    String telefone = fornecedorConsultado.getTelefone().replace("(", "").replace(")", "").replace("-", "");
                    if (!telefone.trim().equals("")) {
                        txtFone.setText(fornecedorConsultado.getTelefone().replace("(", "").replace(")", "").replace("-", ""));
                    }
                    // A number of 0 or below is taken as absent and leaves the field as it was.
                    if (fornecedorConsultado.getNumero() > 0) {
                        txtNumero.setText(fornecedorConsultado.getNumero() + "");
                    }
                    if (fornecedorConsultado.getAtividadePrincipal() != null) {
                        txtHistorico2.setText(fornecedorConsultado.getAtividadePrincipal().getText());
                    }


                    // Selects the UF item whose text equals the returned state; with no match, the
                    // selection is left unchanged.
                    for (int i = 0; i < txtUF.getItemCount(); i++) {
                        if (((CampoValor) txtUF.getItemAt(i)).getCampo().equals(fornecedorConsultado.getUf())) {
                            txtUF.setSelectedIndex(i);
                        }
                    }
                    // Marks the data as coming from the lookup, which changes the CNAE checks on
                    // save and makes salvarDadosComplementares store these activities.
                    receitaFederal = true;
                    atividadeSecundaria = fornecedorConsultado.getAtividadeSecundaria();
                    atividadePrincipal = fornecedorConsultado.getAtividadePrincipal();

                    // A new supplier's CNAE list is cleared first so that only the looked-up
                    // activities remain; an existing supplier's list is not cleared before
                    // inserirCnae.
                    if (isInsercao()) {
                        fornecedorCnae.limpar();
                    }
                    fornecedorCnae.setAtividadePrincipal(atividadePrincipal);
                    fornecedorCnae.setAtividadeSecundaria(atividadeSecundaria);
                    fornecedorCnae.inserirCnae();
                } else {
                    // No result clears the lookup-filled fields so that data from a previous CNPJ
                    // does not stay behind.
                    txtNome.setText("");
                    txtFantasia.setText("");
                    txtCEP.setText("");
                    txtEndereco.setText("");
                    txtCidade.setText("");
                    txtBairro.setText("");
                    txtEmail.setText("");
                    txtFone.setText("");
                    txtNumero.setText("");
                    txtHistorico2.setText("");
                    receitaFederal = false;
                    Util.mensagemInformacao("Fornecedor não encontrado no Cadastro da Receita Federal!");
                }
                dlg.dispose();

            } catch (Exception e) {
                System.out.println("Erro -> " + e);
            }
        }
    }

    private void txtCPFCNPJKeyPressed(KeyEvent evt) {
    }

    private void txtEmailPessoalKeyPressed(KeyEvent evt) {
    }

    private void lblRemoverCodBarFatMouseClicked(MouseEvent evt) {
        removerCodBarrFatura();
    }

    private void lblCancelarCodBarFatMouseClicked(MouseEvent evt) {
        cancelarCodBarrFatura();
    }

    private void lblSalvarCodBarFatMouseClicked(MouseEvent evt) {
        salvarCodBarrFatura();
    }

    private void lblAlterarCodBarFatMouseClicked(MouseEvent evt) {
        alterarCodBarrFatura();
    }

    private void lblInserirCodBarFatMouseClicked(MouseEvent evt) {
        inserirCodBarrFatura();
    }

    private void txtAdministradorMouseExited(MouseEvent evt) {
        
    }

    private void txtAdministradorFocusLost(FocusEvent evt) {
    }

    private void txtAdministradorKeyPressed(KeyEvent evt) {
    }

    private void chkFolhaKeyPressed(KeyEvent evt) {
    }

    /**
     * Puts the caret at the start so that masked input fills from the first position.
     */
    private void txtCPFCNPJSOCIOFocusGained(FocusEvent evt) {
         txtCPFCNPJSOCIO.setCaretPosition(0);
    }

    /**
     * Same caret placement for the administrator CPF field.
     */
    private void txtAdministradorFocusGained(FocusEvent evt) {
         txtAdministrador.setCaretPosition(0);
    }
	/**
	 * Builds the invoice barcode grid (code and origin) with its text and combo editors, after
	 * setting the shared status to NAVEGACAO through the barcode buttons. For a new supplier it
	 * opens a first blank row.
	 */
	private void iniciarTabelaCodBarrFatura() {
		alterarStatusCodBarraGrid( StatusGrid.NAVEGACAO );
		tblCodBarrFatura = new JTable();

		// Opções para exibicao na tabela
		tblCodBarrFatura.setFont( new Font( "Dialog", 0, 11 ) );
		tblCodBarrFatura.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		scrlCodBarFat.setViewportView( tblCodBarrFatura );


		// Define objetos da model e das colunas
		eddyModelCodBarrFatura = new EddyTableModel();
		EddyTableModel.Column c = new EddyTableModel.Column();
		c.setColumn( "Cod. Barra" );
		c.setAlign( SwingConstants.LEFT );
		c.setDataType( Types.VARCHAR );
		eddyModelCodBarrFatura.addColumn( c );
		c = new EddyTableModel.Column();
		c.setColumn( "Origem" );
		c.setAlign( SwingConstants.LEFT );
		c.setDataType( Types.VARCHAR );
		eddyModelCodBarrFatura.addColumn( c );

		// Define modelo para a tabela e colunas
		tblCodBarrFatura.setModel( eddyModelCodBarrFatura );
		int[] tamanhoColunas = { 200, 150 };
		for ( int i = 0; i < tblCodBarrFatura.getColumnModel().getColumnCount(); i++ ){
			tblCodBarrFatura.getColumnModel().getColumn( i ).setCellRenderer( new EddyTableCellRenderer() );
			tblCodBarrFatura.getColumnModel().getColumn( i ).setPreferredWidth( tamanhoColunas[ i ] );
		}
		// Define campos de editção
		tblCodBarrFatura.getColumnModel().getColumn( 0 ).setCellEditor( new javax.swing.DefaultCellEditor( editorCodBarrFat ) );
		tblCodBarrFatura.getColumnModel().getColumn( 1 ).setCellEditor( new DefaultCellEditor( editorOrigemCodBarr ) );

		// Define dados aos compoentes de edicao
		editorCodBarrFat.setFont( tblCodBarrFatura.getFont() );
		editorOrigemCodBarr.setFont( tblCodBarrFatura.getFont() );
		preencherComboOrigemCodBarr();

		tblCodBarrFatura.addKeyListener( new KeyAdapter(){
			@Override
			public void keyPressed( KeyEvent e ){
			}
		});

		// Insere um primeiro item se esta na ionsercao
		if (isInsercao()){
			inserirCodBarrFatura();
		}
	}

	private void preencherComboOrigemCodBarr(){
		editorOrigemCodBarr.removeAllItems();
		CampoValor cv = new CampoValor("Correio", "C");
		editorOrigemCodBarr.addItem(cv);
		cv = new CampoValor("Internet", "I");
		editorOrigemCodBarr.addItem(cv);
		cv = new CampoValor("Email", "E");
		editorOrigemCodBarr.addItem(cv);
	}

	/**
	 * Reloads the barcodes for this supplier in NAVEGACAO with no row under edit. The key vector
	 * is replaced only when rows exist, and the stored origin codes are then shown as text.
	 */
	private void preencherGridCodBarrFat() {
		eddyModelCodBarrFatura.clearRows();
		StatusGrid tmp = statusGrid;
		statusGrid = StatusGrid.NAVEGACAO;
		posicaoEdicaoCodBarrFat = -1;

		// Executa a pesquisa
		String sql = gridCodBarrFat_sql +
		"\n where fc.ID_ORGAO = " + Util.quotarStr(id_orgao) +
		" AND fc.ID_FORNECEDOR = " +  chave_primaria_valor[0];
		Vector qry = acesso.getVector( sql );

		// Executa a query (carrega o resultado na model
		if ( qry.size() > 0 ){
			keyValCodBarrFat = new Vector();
			ModeloAbstratoBusca.preencherGrid(acesso, eddyModelCodBarrFatura, sql, keyCodBarrFat, keyValCodBarrFat);
		}
		aposPreencherGridCodBarrFat();
	}

	private void aposPreencherGridCodBarrFat(){
		// Troca o codigo da origem pela descricao exibida na grid
		String val;
		for ( int i = 0; i < eddyModelCodBarrFatura.getRowCount(); i++ ){
			String out;
			val = Util.extrairStr( eddyModelCodBarrFatura.getCellAt( i, 1 ).getData() );
			if ( val.equals( "E" ) ){out = "Email";} else if ( val.equals( "I" ) ){out = "Internet";} else{out = "Correio";}
			eddyModelCodBarrFatura.setValueAt( out, i, 1 );
		}
		eddyModelCodBarrFatura.fireTableDataChanged();

	}

	/**
	 * Same pattern as inserirCEI for barcodes: an open row is cancelled, and a new editable row is
	 * appended last and opened.
	 */
	private void inserirCodBarrFatura() {
		if ( statusGrid != StatusGrid.NAVEGACAO ){
			cancelarCodBarrFatura();
		}
		EddyTableModel.Row row = eddyModelCodBarrFatura.addRow();
		posicaoEdicaoCodBarrFat = eddyModelCodBarrFatura.getRowCount() - 1;
		eddyModelCodBarrFatura.fireTableRowsInserted( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );
		row.setRowEditable( true );
		row.setRowForeground( CorTabela.CorInsercao );
		tblCodBarrFatura.setRowSelectionInterval( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );
		tblCodBarrFatura.setEditingRow( posicaoEdicaoCodBarrFat );
		// Acoes para habilitar
		alterarStatusCodBarraGrid( StatusGrid.INSERCAO );
		editorCodBarrFat.requestFocus();
		tblCodBarrFatura.requestFocus();
	}
	/**
	 * Stores the open barcode row. It checks the origin and the code, at most 25 characters. It
	 * inserts with a generated ID when the row has no key yet, or updates by key and organ in
	 * ALTERACAO, then locks the row and returns to NAVEGACAO. Like salvarDadosComp, it needs a
	 * stored supplier id.
	 */
	private void salvarCodBarrFatura() {
		// Encerra a edicao da celula para que o valor digitado chegue a model
		try{
			if ( tblCodBarrFatura.getCellEditor() != null ){
				tblCodBarrFatura.getCellEditor().stopCellEditing();
			}
		}
		catch ( Exception e ){
			System.out.println( "Erro ->" + e );
		}
		// Valida campos
		if ( editorOrigemCodBarr.getSelectedIndex() == -1 ){ Util.mensagemAlerta( "Selecione a origem da fatura!" ); return; }
		if ( Util.extrairStr( eddyModelCodBarrFatura.getValueAt( posicaoEdicaoCodBarrFat, 0 ) ).equals( "" ) ){ Util.mensagemAlerta( "Informe a origem da fatura!" ); return; }
		String sql = null;
		// Coleta dados ( sempre necessario apos a validacao )
		String origem = ( ( CampoValor ) ( editorOrigemCodBarr.getSelectedItem() ) ).getId();
		String codBarraFat = Util.extrairStr( eddyModelCodBarrFatura.getValueAt( posicaoEdicaoCodBarrFat, 0 ) );

		// Verifica se extrapolou o tamanho do campo
		if(codBarraFat.length() > 25){
			Util.mensagemAlerta( "Tamanho do campo dados aceita somente 25 characteres " );
			return;
		}

		// Montar sql de acordo com o status ( inserir ou alterar )
		if ( posicaoEdicaoCodBarrFat >= keyValCodBarrFat.size() ){ // linha ainda sem chave: inclusão (statusGrid é das quatro grades)
			// Example: one stored barcode gives keyValCodBarrFat size 1, so a new row at index 1
			// is inserted and its key added at index 1.
			int id_dados = acesso.gerarChave("FORNECEDOR_COD_BARRA_FAT", "ID", "");
			sql = "INSERT INTO FORNECEDOR_COD_BARRA_FAT (ID, ID_ORGAO, ID_FORNECEDOR, COD_BARRA_FAT, ORIGEM) VALUES (" + id_dados + ", " +
			Util.quotarStr(id_orgao) + ", " + Integer.parseInt( chave_primaria_valor[0] ) + ", " +
			Util.quotarStr(codBarraFat) + ", " + Util.quotarStr(origem)+")";

			System.out.println("SQL para inserir: "+sql);
			String[] chave = new String[keyCodBarrFat.length];
			chave[0] =  id_dados+"";
			keyValCodBarrFat.add( posicaoEdicaoCodBarrFat, chave );
		}
		else if ( statusGrid == StatusGrid.ALTERACAO ){
			// The key at the row's index identifies the stored barcode; the organ filter is added
			// to the update as well.
			String[] chave = (String[]) keyValCodBarrFat.get( posicaoEdicaoCodBarrFat );
			sql = "UPDATE FORNECEDOR_COD_BARRA_FAT SET "
				+ "COD_BARRA_FAT = " + Util.quotarStr( codBarraFat )+ ", "
				+ "ORIGEM = " + Util.quotarStr( origem )
				+ "\n WHERE ID = "+chave [0] 
				+ "\n AND ID_ORGAO = "+Util.quotarStr(id_orgao);
			keyValCodBarrFat.set( posicaoEdicaoCodBarrFat, chave );
			System.out.println("SQL para alterar: "+sql);
		}

		// Executa o sql
		if ( !acesso.executarSQL( sql ) ){
			Util.erro( "Falha ao salvar retenção.", acesso.getUltimaMensagem() );
		}

		// Desabilitar linha que foi acabada de inserir
		EddyTableModel.Row row = eddyModelCodBarrFatura.getRow( posicaoEdicaoCodBarrFat );
		row.setRowEditable( false );
		row.setRowBackground( null );
		row.setRowForeground( null );
		eddyModelCodBarrFatura.fireTableRowsUpdated( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );

		// Gerenciar estilos de incercao e alteracao
		alterarStatusCodBarraGrid( StatusGrid.NAVEGACAO );
	}

	/**
	 * Stops any active cell editor, then drops an inserted row or restores an edited one from its
	 * copy.
	 */
	private void cancelarCodBarrFatura() {
		tblCodBarrFatura.editCellAt( -1, -1 );
		if ( statusGrid != StatusGrid.ALTERACAO ){
			eddyModelCodBarrFatura.removeRow( posicaoEdicaoCodBarrFat );
		}
		else{
			EddyTableModel.Row row = eddyModelCodBarrFatura.getRow( posicaoEdicaoCodBarrFat );
			// Retorna os dados da linha antiga pra edicao
			for ( int i = 0; i < linhaAntiga.getCellCount(); i++ ){
				row.setCellData( i, linhaAntiga.getCell( i ).getData() );
			}
			eddyModelCodBarrFatura.fireTableDataChanged();
			// Libera a linha da edicao
			row.setRowEditable( false );
			row.setRowForeground( null );
			eddyModelCodBarrFatura.fireTableRowsUpdated( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );
		}
		alterarStatusCodBarraGrid( StatusGrid.NAVEGACAO );
		// Se nao restou nenhuma linha, insere outra pra ficar pronto pra incercao
		if(eddyModelCodBarrFatura.getRowCount() == 0){
			inserirCodBarrFatura();
		}

	}

	private void alterarCodBarrFatura() {
		// Opens the selected barcode for editing after copying its cells for cancel. Example: a
		// row showing Internet selects origin I, because the combo is picked by the first letter.
		if ( tblCodBarrFatura.getSelectedRow() != -1 ){
			EddyTableModel.Row row = eddyModelCodBarrFatura.getRow( posicaoEdicaoCodBarrFat = tblCodBarrFatura.getSelectedRow() );
			// Copiar linha antiga
			linhaAntiga = new EddyTableModel.Row( row.getCellCount() );
			for ( int i = 0; i < row.getCellCount(); i++ ){
				linhaAntiga.setCellData( i, row.getCell( i ).getData() );
			}
			// Seleciona a origem no combo pela primeira letra da descricao exibida
			Util.selecionarItemCombo(Util.extrairStr( eddyModelCodBarrFatura.getValueAt( posicaoEdicaoCodBarrFat, 1 ) ).substring(0, 1) , editorOrigemCodBarr);
			editorCodBarrFat.setText(Util.extrairStr( eddyModelCodBarrFatura.getValueAt( posicaoEdicaoCodBarrFat, 0 ) ));

			row.setRowEditable( true );
			row.setRowForeground( CorTabela.CorAlteracao );
			tblCodBarrFatura.setEditingRow( posicaoEdicaoCodBarrFat );
			// Acoes para dabilitar
			alterarStatusCodBarraGrid( StatusGrid.ALTERACAO );
			tblCodBarrFatura.requestFocus();
		}
		else{
			Util.mensagemAlerta( "Selecione um item!" );
		}
	}

	private void removerCodBarrFatura() {
		// Valida atributos
		if ( tblCodBarrFatura.getSelectedRow() == -1 ){
			Util.mensagemAlerta( "Selecione um item!" );
			return;
		}

		// Pergunta so' se estiver salvo no banco de dados
		if ( statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO ){
			// Validar
			String[] opcoes = { "Sim", "Não" };
			// Only JOptionPane.YES_OPTION, the first button Sim, goes on to the delete.
			if ( JOptionPane.showOptionDialog( this, "Deseja remover o item selecionado?", "Confirmação",
											  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[ 0 ] ) != JOptionPane.YES_OPTION ){
				return;
			}
			// Deletar registro
			String[] chave = (String[]) keyValCodBarrFat.get( posicaoEdicaoCodBarrFat = tblCodBarrFatura.getSelectedRow() );
			String sql = "DELETE FROM FORNECEDOR_COD_BARRA_FAT WHERE ID = " + chave[ 0 ];
			System.out.println( "SQL para remover retencao: " + sql );
			if ( acesso.executarSQL( sql ) ){
				// The key leaves keyValCodBarrFat only after a successful delete, keeping it
				// aligned with the grid.
				keyValCodBarrFat.remove( posicaoEdicaoCodBarrFat );
			}
			else{
				Util.erro( "Falha ao remover: ", acesso.getUltimaMensagem() );
			}
		}

		// Remove o item
		tblCodBarrFatura.editCellAt( -1, -1 );
		// An inserted or navigated row is dropped from the grid; during an edit the row is
		// restored from its copy instead.
		if ( statusGrid != StatusGrid.ALTERACAO ){
			eddyModelCodBarrFatura.removeRow( posicaoEdicaoCodBarrFat );
		}
		else{
			EddyTableModel.Row row = eddyModelCodBarrFatura.getRow( posicaoEdicaoCodBarrFat );
			for ( int i = 0; i < linhaAntiga.getCellCount(); i++ ){
				row.setCellData( i, linhaAntiga.getCell( i ).getData() );
			}
			eddyModelCodBarrFatura.fireTableDataChanged();
			row.setRowEditable( false );
			row.setRowForeground( null );
			eddyModelCodBarrFatura.fireTableRowsUpdated( posicaoEdicaoCodBarrFat, posicaoEdicaoCodBarrFat );
		}

		alterarStatusCodBarraGrid( StatusGrid.NAVEGACAO );

	}

	//<editor-fold defaultstate="collapsed" desc="Teclas de atalho">
	private void teclaPrecionadaCodBarrFat(KeyEvent evt) {
		// Seta para baixo na ultima linha - Inserir
		if ( evt.getKeyCode() == KeyEvent.VK_DOWN && eddyModel.getRowCount() == tblCEI.getSelectedRow() + 1 && statusGrid == StatusGrid.NAVEGACAO ){
			inserirCodBarrFatura();
		}
		// Salvar ao navegar pra CIMA ou BAIXO
		else if ( (evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP ) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && posicaoEdicao == tblCEI.getSelectedRow() ){
			salvarDadosComp();
		}
		// Escape - Cancelar dados complementares
		else if ( evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO ){
			cancelarDadosComp();
		}
		// DEL - Remover dados complementares
		else if ( statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModel.getRowCount() > 0 ){
			removerDadosComp();
		}
		// Demais teclas entram em modo de edicao automaticamente
		else if ( statusGrid == StatusGrid.NAVEGACAO && eddyModel.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT ){
			alterarDadosComp();
		}
	}

	// </editor-fold>
	// </editor-fold>

}
