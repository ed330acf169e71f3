/*
 * Shows a non-resizable dialog that hosts a FichaReceitaSiopsPanel built from the caller's access
 * object and exercise, ficha, órgão and receita values. The generated initComponents lays out an
 * empty white body panel. The constructor then adds the hosted panel to the same centre slot,
 * hides the body, resizes the window and centres it. The panel gets a callback whose only action
 * is to dispose this dialog, so the panel decides when the dialog closes.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.HotkeyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class DlgFichaReceitaSiops extends HotkeyDialog
{

    private Acesso acesso;
    private int id_exercicio;
    private int idFicha;
    private String id_orgao;
    private String id_receita;

    public DlgFichaReceitaSiops(Acesso acesso, int id_exercicio, int idFicha, String id_orgao, String id_receita)
    {
        // Must run first because it creates pnlCorpo, which is hidden further down.
        initComponents();
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.idFicha = idFicha;

        // The callback's only effect is dispose(), so the panel can close the dialog without
        // holding a reference to it.
        FichaReceitaSiopsPanel panel = new FichaReceitaSiopsPanel(new Callback()
        {
            @Override
            public void acao()
            {
                dispose();
            }
        }, acesso, id_exercicio, idFicha, id_orgao, id_receita);

        add(panel, BorderLayout.CENTER);

        // Replaces the 552x267 size set in initComponents.
        setSize(400, 285);
        pnlCorpo.setVisible(false);
        // Runs after setSize, so centring uses the final 400x285 size.
        centralizar();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        buttonGroup1 = new ButtonGroup();
        pnlCorpo = new JPanel();

        // Closing the window releases the dialog just as the panel's callback does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro bloco siops");
        setResizable(false);

        pnlCorpo.setBackground(new Color(255, 255, 255));
        pnlCorpo.setFocusable(false);

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 536, Short.MAX_VALUE)
        );
        pnlCorpoLayout.setVerticalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 228, Short.MAX_VALUE)
        );

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        setSize(new Dimension(552, 267));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JPanel pnlCorpo;
    // End of variables declaration//GEN-END:variables
}
