package contabil;

import comum.cadastro.EntidadePartidoCad;
import comum.licitacao.Siconfi;
import componente.Acesso;
import componente.Callback;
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
        try (InputStream in = Principal.class.getResourceAsStream("/contabil.properties")) {
            p.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("contabil.properties ilegível", e);
        }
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
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JMenuBar barra = new JMenuBar();
        JMenu cadastros = new JMenu("Cadastros");
        item(cadastros, "Siconfi", cb -> new Siconfi(acesso, cb, usuario, "CONTABIL", true, exercicio));
        item(cadastros, "Entidades/Partidos", cb -> {
            EntidadePartidoCad cad = new EntidadePartidoCad(acesso, null, exercicio, orgao);
            cad.setCallback(cb);
            return cad;
        });
        barra.add(cadastros);
        setJMenuBar(barra);
        getContentPane().add(pnlTela, BorderLayout.CENTER);
        setSize(1000, 700);
        setLocationRelativeTo(null);
    }

    /** Um item que cria a tela; um painel é mostrado aqui e seu Callback o retira, uma janela é aberta. */
    private void item(JMenu menu, String texto, Function<Callback, Component> tela) {
        JMenuItem item = new JMenuItem(texto);
        item.addActionListener(e -> {
            Component c = tela.apply(this::fecharTela);
            if (c instanceof Window) {
                c.setVisible(true);
            } else {
                fecharTela();
                pnlTela.add(c, BorderLayout.CENTER);
                pnlTela.revalidate();
                pnlTela.repaint();
            }
        });
        menu.add(item);
    }

    private void fecharTela() {
        pnlTela.removeAll();
        pnlTela.revalidate();
        pnlTela.repaint();
    }

    /** A tela aberta agora no painel da janela, ou null. */
    public Component getTela() {
        return pnlTela.getComponentCount() == 0 ? null : pnlTela.getComponent(0);
    }

    public static void main(String[] args) {
        Properties p = configuracao();
        Acesso acesso = new Acesso(p.getProperty("banco.url"), p.getProperty("banco.usuario"), p.getProperty("banco.senha"));
        acesso.getEddyConexao();
        SwingUtilities.invokeLater(() -> new Principal(acesso, p.getProperty("id_orgao"),
                Integer.parseInt(p.getProperty("exercicio")), p.getProperty("usuario")).setVisible(true));
    }
}
