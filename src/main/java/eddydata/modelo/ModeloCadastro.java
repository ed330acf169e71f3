package eddydata.modelo;

import componente.Acesso;
import componente.EddyConnection;
import componente.HotkeyPanel;
import componente.Util;
import eddydata.sql.CampoValor;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Base dos cadastros: liga os campos da tela (pelo nome do componente, setName("COLUNA")) às colunas de uma tabela.
 * Dois estilos: (Acesso, tabela, colunas da chave, valores da chave) com aplicar() e seus ganchos; e (Acesso) com
 * setTabela, getChavePrimaria().addCampo, addContainer, addCampoInterno e gerarSqlInsercao/gerarSqlAlteracao na
 * transação de getTransacao(). Os valores de chave são literais SQL prontos (textos já entre aspas).
 */
public class ModeloCadastro extends HotkeyPanel {

    public enum TipoOperacao {
        insercao, alteracao, consulta
    }

    /** As colunas da chave primária do estilo (Acesso). */
    public static class ChavePrimaria {

        private final List<CampoValor> campos = new ArrayList<>();

        public void addCampo(String campo, int tipo, Object valor) {
            campos.add(new CampoValor(campo, tipo, valor));
        }
    }

    protected Acesso acesso;
    private String tabela;
    private String[] chavePrimaria;
    private String[] chaveValor;
    private final ChavePrimaria chave = new ChavePrimaria();
    private final List<JPanel> containers = new ArrayList<>();
    private final List<CampoValor> camposInternos = new ArrayList<>();
    private final List<String[]> camposExtras = new ArrayList<>();
    private EddyConnection transacao;
    private String ultimaMsgErro;

    public ModeloCadastro(Acesso acesso) {
        this.acesso = acesso;
    }

    public ModeloCadastro(Acesso acesso, String tabela, String[] chavePrimaria, String[] chaveValor) {
        this.acesso = acesso;
        this.tabela = tabela;
        this.chavePrimaria = chavePrimaria;
        this.chaveValor = chaveValor;
    }

    public Acesso getAcesso() {
        return acesso;
    }

    // ---- estilo (Acesso, tabela, chave, valores) ----

    public void setRoot(JPanel root) {
        containers.clear();
        containers.add(root);
    }

    public boolean isInsercao() {
        return getChaveValor() == null;
    }

    public String[] getChaveValor() {
        return chaveValor;
    }

    public void setChaveValor(String[] chaveValor) {
        this.chaveValor = chaveValor;
    }

    public String getUltimaMsgErro() {
        return ultimaMsgErro;
    }

    private String where() {
        List<String> itens = new ArrayList<>();
        if (chavePrimaria != null) {
            for (int i = 0; i < chavePrimaria.length; i++) {
                itens.add(chavePrimaria[i] + " = " + chaveValor[i]);
            }
        } else {
            for (int i = 0; i < chave.campos.size(); i++) {
                CampoValor c = chave.campos.get(i);
                String v = getValor()[i];
                boolean texto = c.getTipo() == Types.VARCHAR || c.getTipo() == Types.CHAR;
                itens.add(c.getCampo() + " = " + (texto && !v.startsWith("'") ? Util.quotarStr(v) : v));
            }
        }
        return String.join(" AND ", itens);
    }

    /** Preenche os campos da tela com a linha da chave. */
    public void inserirValoresCampos() {
        try (Statement st = acesso.getEddyConexao().createStatement();
                ResultSet rs = st.executeQuery("SELECT * FROM " + tabela + " WHERE " + where())) {
            if (rs.next()) {
                for (JPanel p : containers) {
                    Util.inserirCampos_valores(p, rs);
                }
                for (CampoValor c : camposInternos) {
                    c.setValor(rs.getObject(c.getCampo()));
                }
            }
        } catch (SQLException e) {
            Util.erro("Falha ao ler o registro.", e);
        }
    }

    private ResultSet estrutura() {
        return acesso.getQuery("SELECT * FROM " + tabela + " WHERE 1 = 0");
    }

    /** Os pares {COLUNA, literal} da tela, dos campos extras e dos campos internos. */
    private List<String[]> camposValores() throws SQLException {
        ResultSet rs = estrutura();
        List<String[]> out = new ArrayList<>();
        for (JPanel p : containers) {
            sobrepor(out, Util.obterCampos_valores(p, rs, acesso.getSgbd()));
        }
        ResultSetMetaData md = rs.getMetaData();
        List<String[]> extras = new ArrayList<>();
        for (String[] e : camposExtras) {
            for (int i = 1; i <= md.getColumnCount(); i++) {
                if (md.getColumnName(i).equalsIgnoreCase(e[0])) {
                    extras.add(new String[]{e[0], Util.literalSql(e[1], md.getColumnType(i), false)});
                }
            }
        }
        for (CampoValor c : camposInternos) {
            extras.add(new String[]{c.getCampo(), Util.literalSql(c.getValor(), c.getTipo(), false)});
        }
        sobrepor(out, extras);
        rs.getStatement().close();
        return out;
    }

    private static void sobrepor(List<String[]> out, List<String[]> novos) {
        for (String[] n : novos) {
            out.removeIf(o -> o[0].equalsIgnoreCase(n[0]));
            out.add(n);
        }
    }

    private void adicionarExtras(componente.CampoValor[] extras) {
        if (extras != null) {
            for (componente.CampoValor c : extras) {
                if (c == null) {
                    continue; // posições que o cadastro deixou vazias no vetor
                }
                camposExtras.add(new String[]{c.getCampo(), c.getValor()});
            }
        }
    }

    public void limparCamposInvisiveis() {
        camposExtras.clear();
    }

    /** Valida, grava a inserção ou a alteração e chama os ganchos; a falha fica em getUltimaMsgErro(). */
    public boolean aplicar() {
        ultimaMsgErro = null;
        if (!salvar() || !unico()) {
            return false;
        }
        boolean insercao = isInsercao();
        limparCamposInvisiveis();
        if (insercao) {
            adicionarExtras(camposExtrasInserir());
        }
        adicionarExtras(camposExtrasSalvar());
        if (insercao) {
            antesInserir();
        } else {
            antesAlterar();
        }
        try {
            List<String[]> cv = camposValores();
            String sql = insercao ? Util.montarInsert(cv, tabela) : Util.montarUpdate(cv, tabela, where());
            if (!acesso.executarSQL(sql)) {
                ultimaMsgErro = acesso.getUltimaMensagem();
                return false;
            }
            if (insercao) {
                String[] nova = new String[chavePrimaria.length];
                for (int i = 0; i < nova.length; i++) {
                    for (String[] c : cv) {
                        if (c[0].equalsIgnoreCase(chavePrimaria[i])) {
                            nova[i] = c[1];
                        }
                    }
                }
                chaveValor = nova;
                aposInserir();
            } else {
                aposAlterar();
            }
            return true;
        } catch (SQLException e) {
            ultimaMsgErro = e.getMessage();
            return false;
        } finally {
            limparCamposInvisiveis();
        }
    }

    protected boolean salvar() {
        return true;
    }

    /** O item (eddydata.sql.Valor) escolhido no combo, ou null. */
    public eddydata.sql.Valor extrairValorItemSelecionadoCombo(javax.swing.JComboBox combo) {
        return (eddydata.sql.Valor) combo.getSelectedItem();
    }

    /** Escolhe no combo o item cujo valor é o dado; nenhum se não houver. */
    public static void selecionarItemCombo(javax.swing.JComboBox combo, Object valor) {
        Util.selecionarItemCombo(Util.extrairStr(valor), combo);
    }

    /** Deixa o cadastro só para consulta; a subclasse esconde o que grava. */
    public void somenteConsulta() {
    }

    /** Põe o foco no primeiro campo; a subclasse escolhe qual. */
    public void obterFocoPadrao() {
    }

    /** Chamado depois de gravar, antes da confirmação. */
    protected void aposSalvarRegistro() throws Exception {
    }

    /** Grava o registro (estilo (Acesso)); a subclasse o implementa. */
    protected void salvarRegistro(boolean inserirNovo) {
    }

    /** Chamados pela subclasse antes e depois do commit da gravação. */
    protected void aposSalvarRegistroAntesCommit() {
    }

    protected void aposSalvarRegistroDepoisCommit() {
    }

    /** Se o registro não repete outro; a subclasse avisa o usuário. */
    public boolean unico() {
        return true;
    }

    /** O INSERT do registro da tela, com os campos extras de inserção e de gravação, sem executá-lo. */
    public String getSqlInsercao() {
        limparCamposInvisiveis();
        adicionarExtras(camposExtrasInserir());
        adicionarExtras(camposExtrasSalvar());
        try {
            return Util.montarInsert(camposValores(), tabela);
        } catch (SQLException e) {
            ultimaMsgErro = e.getMessage();
            return null;
        } finally {
            limparCamposInvisiveis();
        }
    }

    /** O UPDATE do registro da tela, com os campos extras de gravação, sem executá-lo. */
    public String getSqlAlteracao() {
        limparCamposInvisiveis();
        adicionarExtras(camposExtrasSalvar());
        try {
            return Util.montarUpdate(camposValores(), tabela, where());
        } catch (SQLException e) {
            ultimaMsgErro = e.getMessage();
            return null;
        } finally {
            limparCamposInvisiveis();
        }
    }

    /** Passa o foco ao próximo campo quando a tecla do evento atual é Enter. */
    protected void proximoFoco() {
        java.awt.AWTEvent e = java.awt.EventQueue.getCurrentEvent();
        if (e instanceof java.awt.event.KeyEvent && ((java.awt.event.KeyEvent) e).getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
        }
    }

    protected void antesInserir() {
    }

    protected void aposInserir() {
    }

    protected void antesAlterar() {
    }

    protected void aposAlterar() {
    }

    protected componente.CampoValor[] camposExtrasInserir() {
        return null;
    }

    protected componente.CampoValor[] camposExtrasSalvar() {
        return null;
    }

    // ---- estilo (Acesso) ----

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public ChavePrimaria getChavePrimaria() {
        return chave;
    }

    public void setValor(String[] valor) {
        chaveValor = valor;
    }

    public String[] getValor() {
        return chaveValor;
    }

    public void addContainer(JPanel p) {
        containers.add(p);
    }

    public CampoValor addCampoInterno(String campo, int tipo, Object valor) {
        CampoValor c = new CampoValor(campo, tipo, valor);
        camposInternos.add(c);
        return c;
    }

    public void removerCampoInterno(CampoValor c) {
        camposInternos.remove(c);
    }

    public void preencherCampos(boolean travarRegistro) {
        inserirValoresCampos();
    }

    public String gerarSqlInsercao() {
        try {
            return Util.montarInsert(camposValores(), tabela);
        } catch (SQLException e) {
            throw new RuntimeException(e); // CompraCad a chama fora de try
        }
    }

    public String gerarSqlAlteracao() throws SQLException {
        return Util.montarUpdate(camposValores(), tabela, where());
    }

    public EddyConnection getTransacao() {
        if (transacao == null) {
            transacao = acesso.novaTransacao();
        }
        return transacao;
    }

    /** Desfaz o que não foi confirmado e segue na mesma conexão, que a tela pode ter passado às suas partes. */
    public void novaTransacao() {
        try {
            getTransacao().rollback();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void fecharTransacao() {
        if (transacao != null) {
            try {
                transacao.rollback();
                transacao.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            transacao = null;
        }
    }

    /** Encerra o cadastro: desfaz o que a transação não confirmou e a fecha. */
    public void fechar() {
        fecharTransacao();
    }
}
