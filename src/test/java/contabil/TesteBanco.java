/*
 * Gives tests one shared Firebird database and a way to answer modal JOptionPane messages from
 * outside the EDT, plus helpers to find and click Swing components. The first call to acesso or
 * conexao runs criarBanco, which creates the database file, loads the schema script through
 * comandos and sets url last, so every later call returns at once. A daemon thread, started when
 * the class loads, scans showing modal dialogs every 50 ms and hands each JOptionPane to atender.
 * atender records the pane's text in MENSAGENS and presses the button chosen by responder, typing
 * digitado first when the pane asks for input. MENSAGENS, VISTOS and respondedor are only touched
 * inside methods synchronized on the class.
 */
package contabil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.firebirdsql.management.FBMaintenanceManager;
import org.firebirdsql.management.FBManager;
import org.firebirdsql.management.MaintenanceManager;

/**
 * Test helper: one fresh Firebird database per JVM run, built from banco/contabil.sql, and
 * answering of modal messages (JOptionPane) from outside the EDT.
 */
public final class TesteBanco {

    /**
     * url also serves as the "database ready" flag: it stays null until criarBanco has finished,
     * and it is assigned after usuario and senha.
     */
    private static String url, usuario, senha;

    private TesteBanco() {
    }

    /** A new Acesso on this run's test database (created from the schema on the first call). */
    public static componente.Acesso acesso() {
        try {
            // This is a cheap no-op after the first successful call, so each call only opens a new
            // Acesso.
            criarBanco();
            return new componente.Acesso(url, usuario, senha);
        } catch (Exception e) {
            throw new RuntimeException("Falha ao abrir o banco de teste: " + e.getMessage(), e);
        }
    }

    /** A plain JDBC connection on the test database (autocommit), for preparing and checking rows. */
    public static Connection conexao() throws SQLException {
        criarBanco();
        return DriverManager.getConnection(url, usuario, senha);
    }

    /**
     * Synchronized so that threads arriving together create only one database. If creation fails,
     * url stays null, so the next call tries again with a new file path.
     */
    private static synchronized void criarBanco() {
        if (url != null) {
            return;
        }
        try {
            // Credentials come from the application's own configuration, under the banco.usuario
            // and banco.senha keys.
            Properties cfg = Principal.configuracao();
            String u = cfg.getProperty("banco.usuario"), s = cfg.getProperty("banco.senha");
            // The path is unique per process and millisecond, e.g. pid 4242 at millisecond 123456
            // gives /tmp/contabil_teste_4242_123456.fdb. The path is the server's own file path,
            // and the server is on localhost.
            String caminho = "/tmp/contabil_teste_" + ProcessHandle.current().pid() + "_" + System.currentTimeMillis() + ".fdb";
            FBManager fb = new FBManager();
            fb.setServer("localhost");
            fb.setPort(3050);
            fb.setDefaultCharacterSet("UTF8");
            // Forced writes off skips synchronous disk writes, which a throwaway database does not
            // need.
            fb.setForceWrite(false);
            fb.start();
            fb.createDatabase(caminho, u, s);
            // The hook is registered right after creation, so the file is dropped at exit even if
            // loading the schema below fails.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> apagar(fb, caminho, u, s)));
            String endereco = "jdbc:firebirdsql://localhost:3050/" + caminho + "?charSet=UTF-8";
            String sql;
            // A missing resource makes getResourceAsStream return null, and readAllBytes then
            // throws; the catch below wraps that error.
            try (InputStream in = TesteBanco.class.getResourceAsStream("/banco/contabil.sql")) {
                sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            try (Connection c = DriverManager.getConnection(endereco, u, s); Statement st = c.createStatement()) {
                // Each command is committed on its own, so it is in force before the next one
                // runs.
                c.setAutoCommit(false);
                for (String comando : comandos(sql)) {
                    // The script's own COMMIT or COMMIT WORK lines are not executed, since the
                    // commit after every command already covers them.
                    if (!comando.matches("(?is)COMMIT(\\s+WORK)?")) {
                        st.execute(comando);
                    }
                    c.commit();
                }
            }
            // url is written last because other threads treat a non-null url as proof that the
            // schema is loaded.
            usuario = u;
            senha = s;
            url = endereco;
        } catch (Exception e) {
            throw new RuntimeException("Falha ao criar o banco de teste: " + e.getMessage(), e);
        }
    }

    /**
     * Runs on the shutdown-hook thread. A failure is only printed, so exit is never blocked.
     */
    private static void apagar(FBManager fb, String caminho, String u, String s) {
        try {
            // connections still open at exit would block the drop: force the database to single-user first
            FBMaintenanceManager mm = new FBMaintenanceManager();
            mm.setServerName("localhost");
            mm.setPortNumber(3050);
            mm.setUser(u);
            mm.setPassword(s);
            mm.setDatabase(caminho);
            mm.shutdownDatabase(MaintenanceManager.OPERATION_MODE_SINGLE, MaintenanceManager.SHUTDOWNEX_FORCE, 0);
            fb.dropDatabase(caminho, u, s);
            fb.stop();
        } catch (Exception e) {
            System.err.println("Banco de teste " + caminho + " não foi apagado: " + e);
        }
    }

    /**
     * Matches a whole statement such as "SET TERM ^" and captures the new terminator.
     */
    private static final Pattern SET_TERM = Pattern.compile("(?is)SET\\s+TERM\\s+(\\S+)\\s*");
    /**
     * These commands are understood only by isql, not by the server, so they are dropped. Each is
     * matched at the start of the statement, e.g. "SET SQL DIALECT 3".
     */
    private static final Pattern ISQL = Pattern.compile(
            "(?is)(SET\\s+(SQL\\s+DIALECT|NAMES|AUTODDL|BAIL|ECHO|LIST|WARNINGS|HEADING|COUNT|STATS|PLAN|TIME)|INPUT|OUTPUT|SHOW)\\b.*");

    /** Statements of an isql script: comments dropped, SET TERM honoured, isql-only commands skipped. */
    static List<String> comandos(String script) {
        // The script is scanned one character at a time. Quotes and comments are handled before
        // the terminator test, so a terminator inside them never splits a statement.
        List<String> lista = new ArrayList<>();
        String term = ";";
        StringBuilder atual = new StringBuilder();
        int n = script.length();
        for (int i = 0; i < n; i++) {
            char ch = script.charAt(i);
            if (ch == '\'' || ch == '"') {
                int fim = script.indexOf(ch, i + 1);
                // A doubled quote is an escaped quote. For 'it''s', the first search stops at the
                // quote after "it"; the next character is also a quote, so the search restarts two
                // characters later and finds the real closing quote.
                while (fim >= 0 && fim + 1 < n && script.charAt(fim + 1) == ch) {
                    fim = script.indexOf(ch, fim + 2);
                }
                // An unclosed quote takes the rest of the script.
                fim = fim < 0 ? n - 1 : fim;
                atual.append(script, i, fim + 1);
                i = fim;
            } else if (script.startsWith("--", i)) {
                int fim = script.indexOf('\n', i);
                // i stops just before the newline, so the loop's i++ lands on it and the newline
                // is kept as whitespace. With no newline, the scan ends.
                i = fim < 0 ? n : fim - 1;
            } else if (script.startsWith("/*", i)) {
                int fim = script.indexOf("*/", i + 2);
                i = fim < 0 ? n : fim + 1;
                atual.append(' ');
            } else if (script.startsWith(term, i)) {
                String comando = atual.toString().trim();
                atual.setLength(0);
                // This skips the rest of a multi-character terminator.
                i += term.length() - 1;
                Matcher m = SET_TERM.matcher(comando);
                // SET TERM only changes the terminator and is never emitted. For "SET TERM ^ ;"
                // the statement is "SET TERM ^", so term becomes "^", and a later "SET TERM ; ^"
                // switches it back.
                if (m.matches()) {
                    term = m.group(1);
                } else if (!comando.isEmpty() && !ISQL.matcher(comando).matches()) {
                    lista.add(comando);
                }
            } else {
                atual.append(ch);
            }
        }
        // Trailing text with no terminator still counts as a statement.
        String resto = atual.toString().trim();
        if (!resto.isEmpty() && !ISQL.matcher(resto).matches()) {
            lista.add(resto);
        }
        return lista;
    }

    // ---- modal messages answered from outside ----

    private static final List<String> MENSAGENS = new ArrayList<>();
    /**
     * Holds each pane's state: 0 means seen once and not pressed yet; any other value is the time
     * it was pressed. Weak keys let closed panes be collected.
     */
    private static final Map<JOptionPane, Long> VISTOS = new WeakHashMap<>();
    /**
     * resposta and digitado are volatile because test threads write them while the responder
     * thread reads them.
     */
    private static volatile String resposta;
    private static Thread respondedor;

    static {
        iniciarRespondedor(); // answers from the first use of this class on
    }

    /** Which button to press on the next messages ("OK", "Sim", "Não", ...); null: "Sim" on questions, else "OK". */
    public static void responder(String botao) {
        // The choice stays in force for every later message until it is changed.
        resposta = botao;
    }

    private static volatile String digitado;

    /** What to type into the next input messages (JOptionPane.showInputDialog) before pressing the button. */
    public static void digitar(String texto) {
        // The text stays in force until it is changed. It is used only when the pane wants input
        // and holds a text field.
        digitado = texto;
    }

    public static synchronized List<String> mensagens() {
        // Returns a copy, so callers can iterate without holding the class lock while the
        // responder adds to the list.
        return new ArrayList<>(MENSAGENS);
    }

    public static synchronized void limparMensagens() {
        MENSAGENS.clear();
    }

    /** Waits up to 15 s for a message containing trecho; AssertionError otherwise. */
    public static void esperarMensagem(String trecho) {
        // Messages recorded before this call also match, so tests call limparMensagens first.
        long limite = System.currentTimeMillis() + 15000;
        while (true) {
            for (String m : mensagens()) {
                if (m.contains(trecho)) {
                    return;
                }
            }
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("Nenhuma mensagem contém \"" + trecho + "\"; mensagens: " + mensagens());
            }
            dormir(50);
        }
    }

    /**
     * The null check under the lock keeps it to a single responder thread.
     */
    private static synchronized void iniciarRespondedor() {
        if (respondedor != null) {
            return;
        }
        respondedor = new Thread(() -> {
            while (true) {
                try {
                    for (Window w : Window.getWindows()) {
                        // Only visible modal JDialogs are searched for panes.
                        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                            List<JOptionPane> paineis = new ArrayList<>();
                            coletar(w, JOptionPane.class, paineis);
                            for (JOptionPane p : paineis) {
                                atender(p);
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    // a window changed while being read: look again next time
                }
                dormir(50);
            }
        }, "TesteBanco-respondedor");
        // A daemon thread does not keep the JVM alive after the tests finish.
        respondedor.setDaemon(true);
        respondedor.start();
    }

    private static synchronized void atender(JOptionPane p) {
        Long ultimo = VISTOS.get(p);
        if (ultimo == null) {
            VISTOS.put(p, 0L); // read and pressed on the next pass: a pane shown off the EDT resets its value on its own shown event
            return;
        } else if (ultimo == 0L) {
            // The text is recorded only once, on the second sighting, just before the first press.
            MENSAGENS.add(texto(p.getMessage()));
        } else if (System.currentTimeMillis() - ultimo < 1000) {
            return; // pressed already, still closing
        }
        VISTOS.put(p, System.currentTimeMillis());
        List<AbstractButton> botoes = new ArrayList<>();
        coletar(p, AbstractButton.class, botoes);
        // Only JButtons are kept as candidates to press.
        botoes.removeIf(b -> !(b instanceof javax.swing.JButton));
        if (botoes.isEmpty()) {
            return;
        }
        String quero = resposta;
        if (quero == null) {
            // With no explicit choice, "Sim" is pressed if such a button exists, otherwise "OK".
            quero = botoes.stream().anyMatch(b -> "Sim".equals(b.getText())) ? "Sim" : "OK";
        }
        // If no button has the wanted text, the first button is pressed.
        AbstractButton alvo = botoes.get(0);
        for (AbstractButton b : botoes) {
            if (quero.equals(b.getText())) {
                alvo = b;
                break;
            }
        }
        AbstractButton clicar = alvo;
        List<javax.swing.JTextField> entradas = new ArrayList<>();
        coletar(p, javax.swing.JTextField.class, entradas);
        // The volatile value is read once, so the EDT task uses the text that was current at this
        // moment.
        String texto = digitado;
        // The typing and the click run on the EDT. doClick(0) presses the button without a visible
        // delay.
        SwingUtilities.invokeLater(() -> {
            if (p.getWantsInput() && texto != null && !entradas.isEmpty()) {
                entradas.get(0).setText(texto);
            }
            clicar.doClick(0);
        });
    }

    /**
     * Turns a pane message into text: array elements are flattened recursively and joined by
     * newlines; any other component yields the text of the labels and text components inside it;
     * anything else goes through String.valueOf.
     */
    private static String texto(Object msg) {
        if (msg instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (Object[]) msg) {
                sb.append(sb.length() > 0 ? "\n" : "").append(texto(o));
            }
            return sb.toString();
        }
        if (msg instanceof Component && !(msg instanceof JLabel) && !(msg instanceof JTextComponent)) {
            List<Component> partes = new ArrayList<>();
            coletar((Component) msg, Component.class, partes);
            StringBuilder sb = new StringBuilder();
            for (Component c : partes) {
                if (c instanceof JLabel || c instanceof JTextComponent) {
                    sb.append(sb.length() > 0 ? "\n" : "").append(texto(c));
                }
            }
            return sb.toString();
        }
        if (msg instanceof JLabel) {
            return ((JLabel) msg).getText();
        }
        if (msg instanceof JTextComponent) {
            return ((JTextComponent) msg).getText();
        }
        return String.valueOf(msg);
    }

    /**
     * Walks the tree depth-first, listing a parent before its children and children in
     * getComponents order, so "first" in the helpers below means first in that walk.
     */
    private static <T> void coletar(Component c, Class<T> tipo, List<T> saida) {
        if (tipo.isInstance(c)) {
            saida.add(tipo.cast(c));
        }
        if (c instanceof Container) {
            for (Component filho : ((Container) c).getComponents()) {
                coletar(filho, tipo, saida);
            }
        }
    }

    private static void dormir(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller see the interrupt; the sleep simply
            // ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** Clicks the main window's menu item with that text, as a user would. */
    public static void menu(javax.swing.JFrame janela, String texto) {
        // Only the components of the menu bar's menus are searched, and every bar element is cast
        // to JMenu. The first item whose text matches exactly is clicked on the caller's thread.
        List<javax.swing.JMenuItem> itens = new ArrayList<>();
        for (javax.swing.MenuElement m : janela.getJMenuBar().getSubElements()) {
            for (Component c : ((javax.swing.JMenu) m).getMenuComponents()) {
                coletar(c, javax.swing.JMenuItem.class, itens);
            }
        }
        itens.stream().filter(i -> texto.equals(i.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("menu sem " + texto)).doClick();
    }

    /** Clicks the showing button or link label (mouse click) with that text inside raiz. */
    public static void clicar(Container raiz, String texto) {
        // Uses the first match in walk order. A label gets a MOUSE_CLICKED event with one click at
        // (1,1), dispatched straight to it, so its mouse listeners run.
        List<JComponent> cs = new ArrayList<>();
        coletar(raiz, JComponent.class, cs);
        for (JComponent c : cs) {
            if (c instanceof AbstractButton && texto.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return;
            }
            if (c instanceof JLabel && texto.equals(((JLabel) c).getText())) {
                c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 1, 1, 1, false));
                return;
            }
        }
        throw new AssertionError("sem botão " + texto);
    }

    /** The component bound to that column (setName) inside raiz. */
    public static Component campo(Container raiz, String nome) {
        List<Component> cs = new ArrayList<>();
        coletar(raiz, Component.class, cs);
        // Matches the name given with setName, not the visible text.
        return cs.stream().filter(c -> nome.equals(c.getName())).findFirst()
                .orElseThrow(() -> new AssertionError("sem campo " + nome));
    }

    /** Every component of that class inside raiz, in layout order. */
    public static <T> List<T> todos(Container raiz, Class<T> tipo) {
        List<T> cs = new ArrayList<>();
        coletar(raiz, tipo, cs);
        return cs;
    }

    /** The first component of that class inside raiz. */
    public static <T> T achar(Container raiz, Class<T> tipo) {
        List<T> cs = todos(raiz, tipo);
        if (cs.isEmpty()) {
            throw new AssertionError("sem " + tipo.getSimpleName());
        }
        return cs.get(0);
    }

    /** The report shown now in a JasperViewer window (relatorio.Relatorio.exibirRelatorio), waiting up to 10 s. */
    public static net.sf.jasperreports.engine.JasperPrint relatorioAberto() {
        // Makes 200 passes 50 ms apart, about 10 s. Private fields of the viewer classes are read
        // by reflection to reach the JasperPrint.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof net.sf.jasperreports.view.JasperViewer) {
                    try {
                        java.lang.reflect.Field f = net.sf.jasperreports.view.JasperViewer.class.getDeclaredField("viewer");
                        f.setAccessible(true);
                        Object viewer = f.get(w);
                        java.lang.reflect.Field c = net.sf.jasperreports.swing.JRViewer.class.getDeclaredField("viewerContext");
                        c.setAccessible(true);
                        net.sf.jasperreports.engine.JasperPrint p = ((net.sf.jasperreports.swing.JRViewerController) c.get(viewer)).getJasperPrint();
                        // The viewer is disposed so a later call does not find the same report
                        // again.
                        w.dispose();
                        return p;
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            dormir(50);
        }
        throw new AssertionError("nenhum relatório aberto");
    }

    /** Runs r on the EDT and waits; its exception is rethrown (checked ones wrapped in RuntimeException). */
    public static void naEdt(Runnable r) {
        // invokeAndWait cannot be called from the EDT itself, so on the EDT r runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so the test sees r's own exception instead of
            // InvocationTargetException.
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) {
                throw (RuntimeException) c;
            }
            if (c instanceof Error) {
                throw (Error) c;
            }
            throw new RuntimeException(c);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
}
