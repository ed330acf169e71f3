package syriria.xml;

import componente.Acesso;
import componente.Callback;
import componente.EddyConnection;
import componente.HotkeyPanel;
import componente.Util;

import comum.cadastro.AjusteEmpenhoCad;
import comum.cadastro.ContratoCad;
import comum.compra.CompraSyriria;
import comum.licitacao.PrestacaoContaCad;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DlgControleFaseIV extends HotkeyPanel {

   private Callback callback;
   private EddyConnection transacao;
   private EddyTableModel mdlListagemRPN;
   private EddyTableModel mdlListagemAjuste;
   private EddyTableModel mdlListagemRPNCD;
   private Acesso acesso;
   private JTable tblListagem;
   private String orgao;
   private int id_exercicio;
   private ControleMnuRPN mnuRPN;
   private ControleMnuAjuste mnuAjuste;
   private String usuario;
   private boolean validarHomologa;
    private ControleMnuRPNCD mnuRPNCD;
   private ControleMnuEmpenho mnuEmp;
   private JButton btnMostrarCompletos;
   private JButton btnMostrarPendentes;
   private JButton btnVerificar;
   private JScrollPane scrFiltro;
   private JScrollPane scrListagem;
   private JTextField txtCaminho;
   private JComboBox txtFiltrar;

   private void btnProcurarActionPerformed(java.awt.event.ActionEvent evt) {
        //METODO PARA CHAMAR O CAMINHO DO FILECHOOSER
        if (txtFiltrar.getSelectedIndex() > 0) {
            JFileChooser arquivo = new JFileChooser();

            if (arquivo.showSaveDialog(arquivo) == JFileChooser.APPROVE_OPTION) {
                //SETANDO O CAMINHO DA PASTA
                String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();
                if (!cam.contains(".xml")) {
                    cam += ".xml";
                }
                txtCaminho.setText(cam);
            }
        } else {
            Util.mensagemAlerta("Selecione primeiramente o item");
        }
    }

    private void btnImportarActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtFiltrar.getSelectedIndex() == 1) {
            try {
                if (!"".equals(txtCaminho.getText())) {
                    gerarRegistroPrecoNao();
                } else {
                    Util.mensagemAlerta("Selecione um caminho!");
                }
            } catch (Exception ex) {
                Util.mensagemAlerta(ex.getMessage());
                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (txtFiltrar.getSelectedIndex() == 2) {
            try {
                if (!"".equals(txtCaminho.getText())) {
                    gerarAjuste();
                } else {
                    Util.mensagemAlerta("Selecione um caminho!");
                }
            } catch (Exception ex) {
                Util.mensagemAlerta(ex.getMessage());
                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
         if (txtFiltrar.getSelectedIndex() == 3) {
            try {
                if (!"".equals(txtCaminho.getText())) {
                    gerarRegistroPrecoNaoCD();
                } else {
                    Util.mensagemAlerta("Selecione um caminho!");
                }
            } catch (Exception ex) {
                Util.mensagemAlerta(ex.getMessage());
                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
            }
        }        

        if (txtFiltrar.getSelectedIndex() == 4) {
            try {
                if (!"".equals(txtCaminho.getText())) {
                    gerarEmpenho();
                } else {
                    Util.mensagemAlerta("Selecione um caminho!");
                }
            } catch (Exception ex) {
                Util.mensagemAlerta(ex.getMessage());
                Logger.getLogger(DlgControleFaseIV.class.getName()).log(Level.SEVERE, null, ex);
            }
        }         

        txtCaminho.setText("");
    }

    private void txtFiltrarItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == 1) {
            evt.getItem();

            //CASO POR SELECIONAR A PRIMEIRA OPÇÃO
            if (txtFiltrar.getSelectedIndex() == 0) {
                scrListagem.getViewport().remove(tblListagem);
                scrFiltro.getViewport().removeAll();
            }
            if (txtFiltrar.getSelectedIndex() == 1) {
                iniciarListagemRPN();
                preencherListagemRPN(true, "");
                scrListagem.getViewport().removeAll();
                scrListagem.getViewport().add(tblListagem);
                this.mnuRPN = new ControleMnuRPN(acesso, id_exercicio);
                scrFiltro.getViewport().removeAll();
                scrFiltro.getViewport().add(mnuRPN);
                btnMostrarCompletos.setVisible(true);
                btnMostrarPendentes.setVisible(true);
                btnVerificar.setVisible(true);
            }
            if (txtFiltrar.getSelectedIndex() == 2) {
                iniciarListagemAjuste();
                preencherListagemAjuste(true, "", false);
                scrListagem.getViewport().removeAll();
                scrListagem.getViewport().add(tblListagem);
                this.mnuAjuste = new ControleMnuAjuste(acesso, id_exercicio);
                scrFiltro.getViewport().removeAll();
                scrFiltro.getViewport().add(mnuAjuste);
                btnMostrarCompletos.setVisible(true);
                btnMostrarPendentes.setVisible(true);
                btnVerificar.setVisible(true);
            }
            if (txtFiltrar.getSelectedIndex() == 3) {
                iniciarListagemRPNCD();
                preencherListagemRPNCD(true, "");
                scrListagem.getViewport().removeAll();
                scrListagem.getViewport().add(tblListagem);
                this.mnuRPNCD = new ControleMnuRPNCD(acesso, id_exercicio);
                scrFiltro.getViewport().removeAll();
                scrFiltro.getViewport().add(mnuRPNCD);
                btnMostrarCompletos.setVisible(true);
                btnMostrarPendentes.setVisible(true);                
                btnVerificar.setVisible(true);
            }

            if (txtFiltrar.getSelectedIndex() == 4) {
                iniciarListagemEmp();
                preencherListagemEmpenho(true, "", false);
                scrListagem.getViewport().removeAll();
                scrListagem.getViewport().add(tblListagem);
                this.mnuEmp = new ControleMnuEmpenho(acesso, id_exercicio);
                scrFiltro.getViewport().removeAll();
                scrFiltro.getViewport().add(mnuEmp);
                btnMostrarCompletos.setVisible(false);
                btnMostrarPendentes.setVisible(false);                
                btnVerificar.setVisible(false);
            }
        }
    }

    private void btnVerificarActionPerformed(java.awt.event.ActionEvent evt) {
        //CASO SELECIONOU REGISTRO DE PRECO
        if (txtFiltrar.getSelectedIndex() == 1) {
            if (tblListagem.getSelectedRow() == -1) {
                Util.mensagemAlerta("Selecione um item!");
                return;
            }
            String[] chave = new String[4];
            chave[0] = Util.quotarStr((String) mdlListagemRPN.getCellAt(tblListagem.getSelectedRow(), 2).getData());
            chave[1] = (String) mdlListagemRPN.getCellAt(tblListagem.getSelectedRow(), 8).getData();
            chave[2] = (String) mdlListagemRPN.getCellAt(tblListagem.getSelectedRow(), 7).getData();
            //FILTRO PRA PEGAR O ORGAO
            chave[3] = Util.quotarStr(orgao);
            PrestacaoContaCad cad = new PrestacaoContaCad(acesso, chave, orgao, id_exercicio);
            JFrame dlg = new JFrame();
            dlg.setTitle("Alteração Prestação de Contas");
            dlg.setSize(730, 630);
            Dimension Dimensao = dlg.getToolkit().getScreenSize();
            int LarguraDialog = (int) (Dimensao.getWidth() - dlg.getSize().getWidth()) / 2;
            int AlturaDialog = (int) (Dimensao.getHeight() - dlg.getSize().getHeight()) / 2;
            dlg.setLocation(LarguraDialog, AlturaDialog);

            Callback callback_prestacao = new Callback() {
                //METODO PARA FECHAR O DIALOG
                @Override
                public void acao() {
                    dlg.dispose();
                }
            };

            cad.setCallback(callback_prestacao);
            dlg.setContentPane(cad);
            dlg.setVisible(true);
            dlg.setLocationRelativeTo(null);
        }
        //CASO SELECIONOU UM AJUSTE
        if (txtFiltrar.getSelectedIndex() == 2) {
            if (tblListagem.getSelectedRow() == -1) {
                Util.mensagemAlerta("Selecione um item!");
                return;
            }

            //CASO TENHA CONTRATO ABRE O CONTRATOCAD
            //CASO NAO, ABRE O AJUSTE
            if (mdlListagemAjuste.getCellAt(tblListagem.getSelectedRow(), 2).getData() != null) {

                String id_contrato = (String) mdlListagemAjuste.getCellAt(tblListagem.getSelectedRow(), 2).getData();                
                JFrame dlg = new JFrame();
                dlg.setTitle("Alteração de Contrato");
                dlg.setSize(1040, 630);
                Dimension Dimensao = dlg.getToolkit().getScreenSize();
                int LarguraDialog = (int) (Dimensao.getWidth() - dlg.getSize().getWidth()) / 2;
                int AlturaDialog = (int) (Dimensao.getHeight() - dlg.getSize().getHeight()) / 2;
                dlg.setLocation(LarguraDialog, AlturaDialog);

                Callback callback = new Callback() {
                    //METODO PARA FECHAR O DIALOG
                    @Override
                    public void acao() {
                        dlg.dispose();
                    }
                };

                Savepoint sav = null;
                String[] chave;
                JPanel cad;

                chave = new String[2];
                chave[0] = Util.quotarStr(id_contrato);                
                chave[1] = Util.quotarStr(orgao);
                try {
                    sav = transacao.setSavepoint();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
             
                boolean somenteLeitura = false;
                ContratoCad pnl = new ContratoCad(acesso, chave, orgao, transacao, sav, false, usuario, id_exercicio, validarHomologa, somenteLeitura);
                pnl.setCallback(callback);

                pnl.setBtnIncluir(false);
                pnl.setSistemaLicitacao(true);
                pnl.setEmaisLicitacao(usarEmailLicitacao());
                pnl.mostraBotoesCadEmail();
                pnl.preencherEmail();

                cad = pnl;
                dlg.setContentPane(cad);
                dlg.setVisible(true);

            } else {
                AjusteEmpenhoCad cad;

                cad = new AjusteEmpenhoCad(acesso, acesso.getEddyConexao(), orgao, id_exercicio, (String) mdlListagemAjuste.getCellAt(tblListagem.getSelectedRow(), 1).getData());
                cad.setVisible(true);
                cad.setLocationRelativeTo(null); // colocar no centro da tela. 
                cad.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

            }
        }
        //PARTE PARA O CONTRATO CD REGISTRO DE PRECO
        if (txtFiltrar.getSelectedIndex() == 3) {
            if (tblListagem.getSelectedRow() == -1) {
                Util.mensagemAlerta("Selecione um item!");
                return;
            }
            //COM DADOS NAS COLUNAS 3 E 8 ABRE A PRESTACAO DE CONTAS, SENAO A COMPRA SYRIRIA
            if (mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 3).getData() != null && !((String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 3).getData()).isEmpty()
                    && mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 8).getData() != null) {

                String[] chave = new String[4];
                chave[0] = Util.quotarStr((String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 8).getData());
                chave[1] = (String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 9).getData();
                chave[2] = (String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 10).getData();
                //FILTRO PRA PEGAR O ORGAO
                chave[3] = Util.quotarStr(orgao);

                PrestacaoContaCad cad = new PrestacaoContaCad(acesso, chave, orgao, id_exercicio);
                JFrame dlg = new JFrame();
                dlg.setTitle("Alteração Prestação de Contas");
                dlg.setSize(730, 630);
                Dimension Dimensao = dlg.getToolkit().getScreenSize();
                int LarguraDialog = (int) (Dimensao.getWidth() - dlg.getSize().getWidth()) / 2;
                int AlturaDialog = (int) (Dimensao.getHeight() - dlg.getSize().getHeight()) / 2;
                dlg.setLocation(LarguraDialog, AlturaDialog);

                Callback callback_prestacao = new Callback() {
                    //METODO PARA FECHAR O DIALOG
                    @Override
                    public void acao() {
                        dlg.dispose();
                    }
                };

                cad.setCallback(callback_prestacao);
                dlg.setContentPane(cad);
                dlg.setVisible(true);
                dlg.setLocationRelativeTo(null);
            } else {
                String[] chave = new String[3];
                chave[0] = (String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 12).getData();
                chave[1] = ((String) mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 1).getData()).split("/")[1];
                chave[2] = Util.quotarStr(orgao);

                CompraSyriria cad = new CompraSyriria(acesso, acesso.getEddyConexao(), chave,orgao, Integer.parseInt(((String)mdlListagemRPNCD.getCellAt(tblListagem.getSelectedRow(), 1).getData()).split("/")[1]), null, usuario, true);
                JFrame dlg = new JFrame();
                dlg.setTitle("Compra Syriria");
                dlg.setSize(1400, 800);
                Dimension Dimensao = dlg.getToolkit().getScreenSize();
                int LarguraDialog = (int) (Dimensao.getWidth() - dlg.getSize().getWidth()) / 2;
                int AlturaDialog = (int) (Dimensao.getHeight() - dlg.getSize().getHeight()) / 2;
                dlg.setLocation(LarguraDialog, AlturaDialog);

                Callback callback_compra = new Callback() {
                    //METODO PARA FECHAR O DIALOG
                    @Override
                    public void acao() {
                        dlg.dispose();
                    }
                };

                cad.setCallback(callback_compra);
                dlg.setContentPane(cad);
                dlg.setVisible(true);
                dlg.setLocationRelativeTo(null);
            }
        }
    }   
}
