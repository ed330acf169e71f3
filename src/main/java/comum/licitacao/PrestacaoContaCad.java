/*
 * Builds an edit form for one LICITACAO_PROCESSO row from the CAMPOS table. Each entry becomes a
 * label and a field named after its column, which is how the ModeloCadastro base class matches
 * fields to columns when reading and writing. The constructor lays out the fields, registers the
 * panel as root and loads the row for the given key. Save runs the base class aplicar, which
 * writes an UPDATE because a key is present. Close and F12 roll back and close any open
 * transaction, then fire the optional callback.
 */
package comum.licitacao;

import componente.Acesso;
import componente.Callback;
import componente.EddyFormattedTextField;
import componente.Util;
import eddydata.modelo.ModeloCadastro;
import java.awt.BorderLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Dados de prestação de contas (Syriria) de um processo licitatório: os campos de LICITACAO_PROCESSO que o
 * Controle Fase IV exige. Chave {'id_processo', id_modalidade, id_exercicio, 'id_orgao'}.
 */
public class PrestacaoContaCad extends ModeloCadastro {

    /**
     * The callback is optional and is only fired when the screen closes.
     */
    private Callback callback;
    /**
     * This panel holds every column field, and it is the root the base class scans by component
     * name.
     */
    private final JPanel pnlCorpo = new JPanel();

    // coluna, rótulo, máscara (null = texto livre)
    private static final String[][] CAMPOS = {
        {"PROCESSO", "Processo", null},
        {"ANO_LICITACAO", "Ano da licitação", null},
        {"PROCESSO_ANO", "Ano do processo", null},
        {"CODIGO_SYRIRIA", "Código Syriria", null},
        {"TIPO_OBJETO", "Tipo do objeto", null},
        {"OBJETO_LICITACAO", "Objeto da licitação", null},
        {"TIPO_NATUREZA", "Natureza", null},
        {"OBJETO", "Objeto", null},
        {"JUSTIFICATIVA", "Justificativa", null},
        {"DT_PUBL_RAT", "Publicação/ratificação", "##/##/####"},
        {"TIPO_LICITACAO", "Tipo de licitação", null},
        {"PERMISSAO_SUBCONTRATACAO", "Subcontratação (S/N)", null},
        {"BENEFICIO_LC", "Benefício LC 123 (S/N)", null},
        {"PARTICIPANTE", "Órgãos participantes (S/N)", null},
        {"VL_ESTIMADO", "Valor estimado", null},
        {"SITUACAO_PROCEDIMENTO", "Situação do procedimento", null},
        {"SITUACAO_DESCRICAO_OUTROS", "Descrição da situação (outros)", null},
        {"ID_COMISSAO_SYRIRIA", "Comissão", null},
        {"RATIFICACAO", "Ratificação (S/N)", null},
        {"DT_RATIFICACAO", "Data da ratificação", "##/##/####"},
        {"FUNDAMENTO_LEGAL", "Fundamento legal", null},
        {"JUSTIFICATIVA_DIRETA", "Justificativa (contratação direta)", null},
        {"CONTRATACAO", "Contratação", null},};

    public PrestacaoContaCad(Acesso acesso, String[] chave, String orgao, int id_exercicio) {
        // The key values are SQL literals paired with these four columns by position in the WHERE
        // clause, so text keys must already be quoted.
        super(acesso, "LICITACAO_PROCESSO", new String[]{"ID_PROCESSO", "ID_MODALIDADE", "ID_EXERCICIO", "ID_ORGAO"}, chave);
        initComponents();
        // setRoot must run before inserirValoresCampos; otherwise the base class has no container
        // and no field gets filled.
        setRoot(pnlCorpo);
        inserirValoresCampos();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initComponents() {
        GroupLayout layout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup rotulos = layout.createParallelGroup();
        GroupLayout.ParallelGroup campos = layout.createParallelGroup();
        GroupLayout.SequentialGroup linhas = layout.createSequentialGroup();
        for (String[] c : CAMPOS) {
            JLabel lbl = new JLabel(c[1] + ":");
            JComponent txt;
            // A mask (here only the two date columns) gives a formatted field; a null mask gives a
            // plain 40-column text field.
            if (c[2] != null) {
                EddyFormattedTextField f = new EddyFormattedTextField();
                f.setMask(c[2]);
                txt = f;
            } else {
                txt = new JTextField(40);
            }
            // The name must equal the column name exactly, or the column is neither loaded nor
            // saved.
            txt.setName(c[0]);
            // This cast works only while PROCESSO keeps a null mask, which makes it a JTextField.
            if (c[0].equals("PROCESSO"))
                ((JTextField) txt).setEditable(false);
            rotulos.addComponent(lbl);
            campos.addComponent(txt);
            // Each baseline row aligns a label with its field, and the horizontal groups put all
            // labels in one column and all fields in the next.
            linhas.addGroup(layout.createBaselineGroup(false, false).addComponent(lbl).addComponent(txt));
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(rotulos).addGroup(campos));
        layout.setVerticalGroup(linhas);

        JButton btnSalvar = new JButton("Salvar");
        btnSalvar.addActionListener(e -> salvarDados());
        JButton btnFechar = new JButton("Fechar");
        btnFechar.addActionListener(e -> sair());
        JPanel pnlBotoes = new JPanel();
        pnlBotoes.add(btnSalvar);
        pnlBotoes.add(btnFechar);
        setLayout(new BorderLayout());
        // The 23 rows sit in a scroll pane, with the buttons fixed below them.
        add(new JScrollPane(pnlCorpo), BorderLayout.CENTER);
        add(pnlBotoes, BorderLayout.SOUTH);
    }

    private void salvarDados() {
        // aplicar stores the failure text, which getUltimaMsgErro reads back for the alert.
        if (aplicar())
            Util.mensagemInformacao("Dados gravados.");
        else
            Util.mensagemAlerta("Falha ao gravar: " + getUltimaMsgErro());
    }

    private void sair() {
        // Closing runs before the callback, so the callback sees the transaction already rolled
        // back and closed.
        fechar();
        if (callback != null)
            callback.acao();
    }

    @Override
    protected void eventoF12() {
        // F12 closes the screen exactly like the Close button.
        sair();
    }
}
