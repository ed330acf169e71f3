/*
 * Main window of the contabilidade module, fixed to one Acesso, órgão, exercício and user for the
 * whole session. main reads contabil.properties through configuracao, opens the connection and
 * builds the frame on the Swing thread. Each menu entry is added through item, which takes a
 * factory that builds the screen and is given fecharTela as its Callback. A panel replaces
 * whatever screen is in pnlTela, and its callback clears it again. A window is only made visible.
 * The RCMS, OF and código de aplicação entries share one builder each for the new and "Alterar"
 * forms, and differ only in the key array passed to it.
 */
package contabil;

import comum.cadastro.EntidadePartidoCad;
import comum.licitacao.Siconfi;
import componente.Acesso;
import componente.Callback;
import contabil.receita.syriria.siconfi.DlImportarReceitaSyririaSiconfiXls;
import contabil.receita.syriria.siconfi.ReceitaSyririaSiconfiCad;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.Function;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A janela principal: um item de menu para cada tela, aberta com o Acesso, órgão, exercício e usuário da sessão. */
public class Principal extends JFrame {

    private final Acesso acesso;
    private final String orgao;
    private final int exercicio;
    private final String usuario;
    private final JPanel pnlTela = new JPanel(new BorderLayout());

    /** contabil.properties, com cada chave sobreposta pela propriedade de sistema de mesmo nome. */
    public static Properties configuracao() {
        Properties p = new Properties();
        // The file is read as UTF-8, so accented values are not garbled. A read failure becomes an
        // IllegalStateException and stops start-up.
        try (InputStream in = Principal.class.getResourceAsStream("/contabil.properties")) {
            p.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("contabil.properties ilegível", e);
        }
        // Only keys already in the file can be overridden. For example, -Dexercicio given at
        // launch replaces the file's exercicio, while a system property missing from the file is
        // ignored.
        for (String k : p.stringPropertyNames()) {
            p.setProperty(k, System.getProperty(k, p.getProperty(k)));
        }
        return p;
    }

    public Principal(Acesso acesso, String orgao, int exercicio, String usuario) {
        super("Contabilidade - Órgão " + orgao + " - Exercício " + exercicio + " - " + usuario);
        this.acesso = acesso;
        this.orgao = orgao;
        this.exercicio = exercicio;
        this.usuario = usuario;
        // Closing this frame ends the program, along with any windows opened from the menus.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JMenuBar barra = new JMenuBar();
        JMenu cadastros = new JMenu("Cadastros");
        item(cadastros, "Siconfi", cb -> new Siconfi(acesso, cb, usuario, "CONTABIL", true, exercicio));
        item(cadastros, "Reserva de dotação", cb -> new comum.cadastro.reservadotacao2.ReservaDotacao2(acesso, cb, exercicio, orgao, usuario));
        // sem unidade: todas as fichas com cota; os usuários de suporte podem créditos desiguais; mês corrente, cota anual
        item(cadastros, "Manutenção de cotas", cb -> {
            // matches needs the whole login to equal one of the three names, so a login such as
            // "ADMIN2" gets no extra rights.
            comum.rcms.CreditoCotaCad cad = new comum.rcms.CreditoCotaCad(acesso, null, usuario, "", usuario.matches("ADMIN|SUPERVISOR|EDDYDATA"),
                    orgao, exercicio, java.time.LocalDate.now().getMonthValue(), false, true);
            cad.setCallback(cb);
            return cad;
        });
        item(cadastros, "Requisição (RCMS)", cb -> rcms(null, cb));
        item(cadastros, "Alterar requisição (RCMS)", cb -> {
            // A cancelled dialog or any input that is not all digits returns null, which item
            // treats as a cancelled screen. The key is number, exercício and the quoted órgão.
            String numero = javax.swing.JOptionPane.showInputDialog(this, "Número da RCMS:");
            return numero == null || !numero.trim().matches("\\d+") ? null
                    : rcms(new String[]{numero.trim(), String.valueOf(exercicio), componente.Util.quotarStr(orgao)}, cb);
        });
        item(cadastros, "Ordem de fornecimento", cb -> ordemFornecimento(null, cb));
        item(cadastros, "Alterar ordem de fornecimento", cb -> {
            String numero = javax.swing.JOptionPane.showInputDialog(this, "Número da ordem de fornecimento:");
            return numero == null || !numero.trim().matches("\\d+") ? null
                    : ordemFornecimento(new String[]{numero.trim(), String.valueOf(exercicio), componente.Util.quotarStr(orgao)}, cb);
        });
        item(cadastros, "Contratos", cb -> new comum.cadastro.Contrato(acesso, cb, orgao, false, usuario, exercicio, false, false));
        item(cadastros, "Convênios", cb -> new comum.cadastro.Convenio(acesso, cb, orgao, exercicio, usuario));
        item(cadastros, "Fornecedores", cb -> {
            comum.cadastro.fornecedor.FornecedorCad cad = new comum.cadastro.fornecedor.FornecedorCad(acesso, orgao,
                    comum.Funcao.getCompetenciaHoje(acesso), usuario);
            cad.setCallback(cb);
            return cad;
        });
        item(cadastros, "Entidades/Partidos", cb -> {
            EntidadePartidoCad cad = new EntidadePartidoCad(acesso, null, exercicio, orgao);
            cad.setCallback(cb);
            return cad;
        });
        item(cadastros, "De-Para Receita Syriria/Siconfi", cb -> {
            ReceitaSyririaSiconfiCad cad = new ReceitaSyririaSiconfiCad(acesso, null, exercicio);
            cad.setCallback(cb);
            return cad;
        });
        item(cadastros, "Importar De-Para Receita Syriria/Siconfi", cb -> new DlImportarReceitaSyririaSiconfiXls(acesso, exercicio));
        item(cadastros, "Conciliação de banco", cb -> new comum.DlgConciliacaoBanco(acesso, this, orgao, exercicio, "", "", usuario));
        // competência: o mês corrente
        item(cadastros, "Fichas de despesa", cb -> new comum.cadastro.FichaDespesa(cb, acesso, orgao, exercicio, "",
                java.time.LocalDate.now().getMonthValue(), usuario));
        // a sessão não tem portaria: ID_PORTARIA fica nulo
        item(cadastros, "Subelementos", cb -> new comum.cadastro.Subelemento(cb, acesso, null, exercicio));
        item(cadastros, "Desdobramento de subelementos", cb -> new comum.cadastro.Desdobrasub(cb, acesso, null, exercicio, orgao));
        item(cadastros, "Execução de contrato", cb -> {
            comum.cadastro.ExecucaoCad exec = new comum.cadastro.ExecucaoCad(acesso, orgao, null, usuario, exercicio);
            exec.setTitle("Execução de contrato");
            exec.setSize(1100, 750);
            exec.setLocationRelativeTo(this);
            return exec;
        });
        item(cadastros, "Códigos de aplicação", cb -> codigoAplicacao(null, cb));
        item(cadastros, "Alterar código de aplicação", cb -> {
            String codigo = javax.swing.JOptionPane.showInputDialog(this, "Código de aplicação:");
            // Blank input cancels. Otherwise the typed code is passed through Util.desmascarar
            // with "." and quoted, to form the single-element key.
            return codigo == null || codigo.trim().isEmpty() ? null
                    : codigoAplicacao(new String[]{componente.Util.quotarStr(componente.Util.desmascarar(".", codigo.trim()))}, cb);
        });
        barra.add(cadastros);
        JMenu receitas = new JMenu("Receitas");
        item(receitas, "Fichas de receita", cb -> {
            comum.cadastro.FichaReceita fichas = new comum.cadastro.FichaReceita(cb, acesso, orgao, exercicio, "", true,
                    comum.Funcao.getCompetenciaHoje(acesso), usuario);
            fichas.exibirMenuOrcamento();
            return fichas;
        });
        item(receitas, "Modelo SIOPS", cb -> {
            comum.cadastro.ModeloSiops siops = new comum.cadastro.ModeloSiops(cb, acesso, true, exercicio);
            siops.setIdOrgao(orgao);
            return siops;
        });
        item(receitas, "Pesquisar ficha de receita", cb -> new comum.PesquisarReceita(acesso, cb, exercicio, orgao));
        barra.add(receitas);
        JMenu abertura = new JMenu("Abertura");
        item(abertura, "Abertura de exercício", cb -> new comum.contabil.abertura.DlgAbertura(acesso, exercicio, orgao, usuario));
        item(abertura, "Importar orçamento", cb -> new comum.contabil.abertura.DlgImportarOrcamento(this, true, acesso, exercicio, orgao, ""));
        barra.add(abertura);
        JMenu menuSyriria = new JMenu("Syriria");
        item(menuSyriria, "Controle Fase IV", cb -> new syriria.xml.DlgControleFaseIV(acesso, cb, exercicio, orgao, usuario, false, false));
        barra.add(menuSyriria);
        setJMenuBar(barra);
        getContentPane().add(pnlTela, BorderLayout.CENTER);
        setSize(1000, 700);
        setLocationRelativeTo(null);
        setExtendedState(MAXIMIZED_BOTH);
    }

    /** Um item que cria a tela; um painel é mostrado aqui e seu Callback o retira, uma janela é aberta. */
    private void item(JMenu menu, String texto, Function<Callback, Component> tela) {
        JMenuItem item = new JMenuItem(texto);
        item.addActionListener(e -> {
            // The factory runs on each click, so every click builds a new screen.
            Component c = tela.apply(this::fecharTela);
            if (c == null) {
                return; // a tela foi cancelada antes de abrir
            } else if (c instanceof Window) {
                c.setVisible(true);
            } else {
                // The current panel is removed first, so pnlTela holds at most one screen.
                fecharTela();
                pnlTela.add(c, BorderLayout.CENTER);
                pnlTela.revalidate();
                pnlTela.repaint();
            }
        });
        menu.add(item);
    }

    /**
     * RCMS no primeiro estoque cadastrado, pela ficha de despesa, impressa ao salvar; cota anual; sem unidade: todas as fichas;
     * limite de dispensa por subelemento; reserva de dotação.
     */
    private Component rcms(String[] chave, Callback cb) {
        // Also decides setPodeDesbloquear below, so only those logins may unblock.
        boolean administrador = usuario.matches("ADMIN|SUPERVISOR|EDDYDATA");
        // The first estoque by id. The same lookup is repeated in ordemFornecimento.
        int estoque = componente.Util.extrairInteiro(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT MIN(ID_ESTOQUE) FROM ESTOQUE"));
        comum.rcms.RCMSCad cad = new comum.rcms.RCMSCad(acesso, chave, orgao, exercicio, estoque, true, true, "", usuario, "", administrador, false, "", "",
                true, comum.Funcao.getCompetenciaHoje(acesso), true, false, false, false, "", false, false, false, false, false, false, true, false, false, 0);
        // These setters run after the constructor and before the screen is shown.
        cad.setVerificarSaldoContrato(true);
        cad.setLimiteDispensaSubelemento(true);
        cad.setValidarReserva(true);
        cad.setPodeDesbloquear(administrador);
        cad.setCallback(cb);
        return cad;
    }

    /** OF (nova, ou a da chave): imprime ao salvar, importa RCMS, cota anual; o estoque é o primeiro cadastrado e a UFESP a dos parâmetros de compra. */
    private Component ordemFornecimento(String[] chave, Callback cb) {
        comum.compra.CompraCad cad = new comum.compra.CompraCad(acesso, chave, false, comum.Funcao.getCompetenciaHoje(acesso), orgao, exercicio, "",
                true, usuario, true, false, java.time.LocalDate.now().getMonthValue(), false, true,
                componente.Util.extrairInteiro(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT MIN(ID_ESTOQUE) FROM ESTOQUE")), "",
                false, 0, false, false, false, true, false);
        // The UFESP value is read for this órgão and exercício from COMPRA_PARAMETRO.
        cad.setValorUfesp(componente.Util.extrairDouble(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT VALOR_UFESP FROM COMPRA_PARAMETRO WHERE ID_ORGAO = "
                + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio)));
        cad.setCallback(cb);
        return cad;
    }

    private Component codigoAplicacao(String[] chave, Callback cb) {
        comum.cadastro.CodigoAplicacaoCad cad = new comum.cadastro.CodigoAplicacaoCad(acesso, chave, orgao, exercicio, null,
                comum.Funcao.getCompetenciaHoje(acesso), usuario, true);
        cad.setCallback(cb);
        return cad;
    }

    private void fecharTela() {
        pnlTela.removeAll();
        pnlTela.revalidate();
        pnlTela.repaint();
    }

    /** A tela aberta agora no painel da janela, ou null. */
    public Component getTela() {
        // Index 0 is enough, because fecharTela always empties the panel before a new screen is
        // added.
        return pnlTela.getComponentCount() == 0 ? null : pnlTela.getComponent(0);
    }

    public static void main(String[] args) {
        Properties p = configuracao();
        Acesso acesso = new Acesso(p.getProperty("banco.url"), p.getProperty("banco.usuario"), p.getProperty("banco.senha"));
        // Opens the connection on the main thread before any window is built.
        acesso.getEddyConexao();
        // The frame is built on the Swing event thread. A missing or non-numeric exercicio
        // property makes Integer.parseInt throw there, and no window appears.
        SwingUtilities.invokeLater(() -> new Principal(acesso, p.getProperty("id_orgao"),
                Integer.parseInt(p.getProperty("exercicio")), p.getProperty("usuario")).setVisible(true));
    }
}
