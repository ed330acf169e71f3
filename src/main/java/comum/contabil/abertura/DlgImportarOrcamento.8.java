package comum.contabil.abertura;
import componente.EddyConnection;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgImportarOrcamento extends HotkeyDialog
{
    private EddyConnection transacao;
    private int exercicio;
    private String orgao;

    private static String sqlTexto(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }
    
public void importarDesdobSubElem(DlgProgresso dlg)    {
        String sql_cont = 
"SELECT coalesce(count(id_regdespesa),0) as cont\n"
+ "FROM CONTABIL_DESPESA cd \n"
+ "WHERE cd.ID_EXERCICIO = "+exercicio+" \n"
+ "AND cd.NIVEL=5\n"
+ "AND (SELECT COALESCE(COUNT(cds.id_despesa),0) FROM CONTABIL_DESPESA cds \n"
+ "WHERE substring(cds.ID_DESPESA FROM 1 FOR 8)=cd.ID_DESPESA AND cds.ID_EXERCICIO=cd.ID_EXERCICIO AND cds.NIVEL=6) =0";
        try {
          ResultSet qry_cont = transacao.createStatement().executeQuery(sql_cont);
          int cont = 0;
          if(qry_cont.next()) cont = qry_cont.getInt(1);
          qry_cont.getStatement().close();
          if(cont>0)  {
              dlg.getLabel().setText("Importando Desdobramento do sub-elemento...");
              dlg.setVisible(true);
              dlg.setMaxProgress(cont);
              String id_portaria = "303";
              String sql_port = "SELECT ID_PORTARIA \n"
                            + "FROM EXERCICIO e \n"
                            + "WHERE e.ID_EXERCICIO = " + exercicio;
              ResultSet qry_port = transacao.createStatement().executeQuery(sql_port);
              if(qry_port.next() && qry_port.getString(1) != null)
                  id_portaria = qry_port.getString(1);
              qry_port.getStatement().close();
              String sql = "SELECT id_regdespesa, id_despesa, id_finalidade, id_parente, id_parente_2, \n"
                      + "nome, ativo, discriminacao, id_contrapartida, id_contrapartida_resto, \n"
                      + "ID_DESPESA_SIOPE, id_exercicio,  id_portaria, id_regdespesa14, \n"
                      + "id_regplano, id_vpdadianta, material, nivel \n"
                      + "FROM CONTABIL_DESPESA cd \n"
                      + "WHERE cd.ID_EXERCICIO = "+exercicio+" \n"
                      + "AND cd.NIVEL=5\n"
                      + "AND (SELECT COALESCE(COUNT(cds.id_despesa),0) FROM CONTABIL_DESPESA cds \n"
                      + "WHERE substring(cds.ID_DESPESA FROM 1 FOR 8)=cd.ID_DESPESA AND cds.ID_EXERCICIO=cd.ID_EXERCICIO AND cds.NIVEL=6)=0 \n"
                      + "order by id_despesa";
              ResultSet qry = transacao.createStatement().executeQuery(sql);
              int i = 1;
              while (qry.next()) {
                    dlg.setProgress(i);

                  int novo_reg = gerarId(transacao, "ID_REGDESPESA", "CONTABIL_DESPESA");
                  String sql_parente =  "select max(cd.id_regdespesa) \n"
                                      + "from contabil_despesa cd \n"
                                      + "where cd.id_exercicio = "+exercicio+" \n"
                                      + "and cd.nivel = 4 \n"
                                      + "and substring(cd.id_despesa FROM 1 FOR 6) = '"+sqlTexto(qry.getString(2).substring(0, 6))+"'";
                  int id_parente = 0;
                  ResultSet qry_parente = transacao.createStatement().executeQuery(sql_parente);
                  if(qry_parente.next())
                      id_parente = qry_parente.getInt(1);
                  qry_parente.getStatement().close();
                  String discriminacao = "CRIACAO AUTOMATICA";
                  String nome = "CRIACAO AUTOMATICA - Nome não encontrado";
                  if(qry.getString(8) != null) {
                      if(qry.getString(8).length()>=479)
                         discriminacao = String.valueOf("CRIACAO AUTOMATICA - " + qry.getString(8).trim()).substring(0, 500).replaceAll("'", "");
                      else
                         discriminacao = "CRIACAO AUTOMATICA - " + qry.getString(8).trim().replaceAll("'", "");
                  }                  
                  if(qry.getString(6) != null)
                      nome = qry.getString(6).trim().replaceAll("'", "''");
                  String sql_insert = "INSERT INTO contabil_despesa \n"
                                    + "  (\n"
                                    + "\tid_despesa\n"
                                    + "\t, id_parente\n"
                                    + "\t, id_portaria\n"
                                    + "\t, nome\n"
                                    + "\t, nivel\n"
                                    + "\t, discriminacao\n"
                                    + "\t, ativo\n"
                                    + "\t, material\n"
                                    + "\t, id_regplano\n"
                                    + "\t, id_parente_2\n"
                                    + "\t, id_contrapartida\n"
                                    + "\t, id_contrapartida_resto\n"
                                    + "\t, id_exercicio\n"
                                    + " , ID_REGDESPESA \n"
                                    + "  )\n"
                                    + "VALUES (\n"
                                    + "'" + sqlTexto(qry.getString(2)) + "001' \n"
                                    + "\t," + id_parente + " \n"
                                    + "\t, '" + sqlTexto(id_portaria) + "' \n"
                                    + "\t, '" + nome + "' \n"
                                    + "\t, 6 \n"
                                    + "\t, '" + discriminacao  + "' \n"
                                    + "\t, 'S' \n"
                                    + "\t, 'N' \n"
                                    + "\t, 0 \n"
                                    + "\t, " + qry.getInt(1) + "\n"
                                    + "\t, 0 \n"
                                    + "\t, 0 \n"
                                    + "\t, " + exercicio + "\n"
                                    + " , " + novo_reg + "\n"
                                    + " )";
                transacao.createStatement().executeUpdate(sql_insert);
                i++; 
                System.out.println(i);
              }
                
              transacao.commit();
              qry.getStatement().close(); 
              dlg.setVisible(false);
          }
        } catch (SQLException ex) {
            Util.mensagemErro("Falha ao criar desdobramento do sub elemento. Erro.: " + ex);
            dlg.setVisible(false);
            try {
                transacao.rollback();
            } catch (SQLException ex1) {
                Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.SEVERE, null, ex1);
            }
        } 
        
}
public void atualizarFichaReceita(DlgProgresso dlg) throws SQLException
{
    int qtde_atualizado = 0;
    String sql_cont = "SELECT COUNT(ID_LANCTO)\n"
                    + "FROM (\n"
                    + "SELECT substring(cr_emp.ID_RECEITA FROM 1 FOR 10) AS receita_empenho, \n"
                    + "substring(cr_clr.ID_RECEITA FROM 1 FOR 10) AS receita_lancto,\n"
                    + "clr.ID_LANCTO, clr.TIPO, clr.ID_FICHA, clr.ID_EXERCICIO AS exercicio_lancto, \n"
                    + "ce.ID_EXERCICIO AS exercicio_emp\n"
                    + "FROM CONTABIL_LANCTO_RECEITA clr \n"
                    + "INNER JOIN CONTABIL_EMPENHO ce ON ce.ID_REGEMPENHO=clr.ID_REGEMPENHO\n"
                    + "INNER JOIN CONTABIL_RETENCAO ret ON ret.ID_REGEMPENHO=ce.ID_REGEMPENHO\n"
                    + "INNER JOIN CONTABIL_FICHA_RECEITA frec_emp ON frec_emp.ID_EXERCICIO=ce.ID_EXERCICIO  \n"      
                    + "  AND frec_emp.ID_ORGAO=clr.ID_ORGAO AND frec_emp.ID_FICHA=ret.ID_EXTRA  \n"
                    + "INNER JOIN CONTABIL_FICHA_RECEITA frec_clr ON frec_clr.ID_EXERCICIO=clr.ID_EXERCICIO \n"
                    + "  AND frec_clr.ID_ORGAO=clr.ID_ORGAO AND frec_clr.ID_FICHA=clr.ID_FICHA\n"
                    + "  INNER JOIN CONTABIL_RECEITA cr_emp ON cr_emp.ID_REGRECEITA=frec_emp.ID_REGRECEITA\n"
                    + "INNER JOIN CONTABIL_RECEITA cr_clr ON cr_clr.ID_REGRECEITA=frec_clr.ID_REGRECEITA\n"
                    + "WHERE clr.ID_EXERCICIO = "+exercicio+" \n"
                    + "AND clr.ID_ORGAO='"+sqlTexto(orgao)+"'\n"
                    + "AND TIPO = 'REO'\n"
                    + "AND (ce.ID_EXERCICIO<>clr.ID_EXERCICIO))\n"
                    + "WHERE receita_empenho <> receita_lancto  ";
    try {
        ResultSet qry_cont = transacao.createStatement().executeQuery(sql_cont);
        int cont = 0;
        if(qry_cont.next()) cont = qry_cont.getInt(1);
        qry_cont.getStatement().close();
        dlg.setMaxProgress(cont);
        String sql = "SELECT receita_empenho, receita_lancto, ID_LANCTO, TIPO, ID_FICHA,\n"
                   + "exercicio_lancto, exercicio_emp \n"
                   + "FROM (\n"
                   + "SELECT substring(cr_emp.ID_RECEITA FROM 1 FOR 10) AS receita_empenho, \n"
                   + "substring(cr_clr.ID_RECEITA FROM 1 FOR 10) AS receita_lancto,\n"
                   + "clr.ID_LANCTO, clr.TIPO, clr.ID_FICHA, clr.ID_EXERCICIO AS exercicio_lancto, \n"
                   + "ce.ID_EXERCICIO AS exercicio_emp\n"
                   + "FROM CONTABIL_LANCTO_RECEITA clr \n"
                   + "INNER JOIN CONTABIL_EMPENHO ce ON ce.ID_REGEMPENHO=clr.ID_REGEMPENHO\n"
                   + "INNER JOIN CONTABIL_RETENCAO ret ON ret.ID_REGEMPENHO=ce.ID_REGEMPENHO\n" 
                   + "INNER JOIN CONTABIL_FICHA_RECEITA frec_emp ON frec_emp.ID_EXERCICIO=ce.ID_EXERCICIO  \n"      
                   + "  AND frec_emp.ID_ORGAO=clr.ID_ORGAO AND frec_emp.ID_FICHA=ret.ID_EXTRA  \n"  
                   + "INNER JOIN CONTABIL_FICHA_RECEITA frec_clr ON frec_clr.ID_EXERCICIO=clr.ID_EXERCICIO \n"
                   + "  AND frec_clr.ID_ORGAO=clr.ID_ORGAO AND frec_clr.ID_FICHA=clr.ID_FICHA\n"
                   + "  INNER JOIN CONTABIL_RECEITA cr_emp ON cr_emp.ID_REGRECEITA=frec_emp.ID_REGRECEITA\n"
                   + "INNER JOIN CONTABIL_RECEITA cr_clr ON cr_clr.ID_REGRECEITA=frec_clr.ID_REGRECEITA\n"
                   + "WHERE clr.ID_EXERCICIO = "+exercicio+" \n"
                   + "AND clr.ID_ORGAO='"+sqlTexto(orgao)+"'\n"
                   + "AND TIPO = 'REO'\n"
                   + "AND (ce.ID_EXERCICIO<>clr.ID_EXERCICIO))\n"
                   + "WHERE receita_empenho <> receita_lancto \n"
                   + "ORDER BY id_lancto";     
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        int i = 0;
        int anoBusca = 0;
        dlg.setTitle("Atualizando fichas em receitas orçamentárias...");
        dlg.setVisible(true);
        while(qry.next())
        {
            
            i++;
            dlg.setProgress(i);
            if (qry.getInt(7) <= 2017) {
                anoBusca = 2018;
            }
            else {
                anoBusca = qry.getInt(6);
            }

            String sql_dePara = "SELECT substring(cr_atual.ID_RECEITA FROM 1 FOR 10) AS ide_receita\n"
                      + "FROM contabil_receita_anterior cra \n"
                      + "INNER JOIN contabil_receita cr_atual ON cr_atual.ID_REGRECEITA=cra.ID_REGRECEITA\n"
                      + "WHERE substring(cra.ID_RECEITA FROM 1 FOR 10) = '"+sqlTexto(qry.getString(1))+"'\n"
                      + "AND cra.ID_EXERCICIO = "+anoBusca;
            ResultSet qry_dePara = transacao.createStatement().executeQuery(sql_dePara);
            String receitaBusca = "";
            int subst = 0;
            if(qry_dePara.next()) {
                if(qry.getInt(7) <= 2017) {
                    receitaBusca = qry_dePara.getString(1) + qry.getString(1).substring(qry.getString(1).length() - 1);
                    subst = 11;
                }
                else {
                    receitaBusca = qry_dePara.getString(1);
                    subst = 10;
                }
            }
            if((receitaBusca).equals(""))
                {
                receitaBusca = qry.getString(1);
                subst = 10;
                }

            String sql_ficha =   "SELECT DISTINCT cfr.ID_EXERCICIO, cfr.ID_ORGAO, cfr.ID_FICHA\n"
                               + "FROM CONTABIL_FICHA_RECEITA cfr \n"
                               + "INNER JOIN CONTABIL_RECEITA cr ON cr.ID_REGRECEITA=cfr.ID_REGRECEITA\n"
                               + "WHERE cfr.ID_EXERCICIO="+qry.getInt(6)+" \n"
                               + "AND cfr.ID_ORGAO='"+sqlTexto(orgao)+"' \n"
                               + "AND substring(cr.ID_RECEITA FROM 1 FOR "+subst+") = '"+sqlTexto(receitaBusca)+"'";
            ResultSet qry_ficha = transacao.createStatement().executeQuery(sql_ficha);
            if(qry_ficha.next())
            {
                if(qry_ficha.getInt(3)!=qry.getInt(5)) {
                    String sql_update = "UPDATE CONTABIL_LANCTO_RECEITA \n"
                                      + "SET ID_FICHA = "+qry_ficha.getInt(3)+" \n"
                                      + "WHERE ID_LANCTO = "+qry.getInt(3)+" \n"
                                      + "AND TIPO = '"+sqlTexto(qry.getString(4))+"'";

                    transacao.createStatement().executeUpdate(sql_update);
                    qtde_atualizado++;
                }
            }
            
            qry_dePara.getStatement().close();
            qry_ficha.getStatement().close();
        }
        qry.getStatement().close();
        transacao.commit();
        System.out.println("Qtde de registros atualizados: " + qtde_atualizado);
        dlg.setVisible(false);
    } catch (SQLException ex) {
        transacao.rollback();
        Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.SEVERE, null, ex);
    }

}
    
    
    

    private void initComponents() {

        jPanel1 = new JPanel();
        btnImportar = new JButton();
        btnCancelar = new JButton();
        jSeparator1 = new JSeparator();
        ckFichaDespesa = new JCheckBox();
        ckFichaReceita = new JCheckBox();
        jLabel1 = new JLabel();
        txtExercicio = new JComboBox<>();
        ckLegislacao = new JCheckBox();
        ckDespesa = new JCheckBox();
        ckReceita = new JCheckBox();
        ckFichaDespesaAtu = new JCheckBox();
        ckFichaReceitaAtu = new JCheckBox();
        ckDespesaAtu = new JCheckBox();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Importar");

        btnImportar.setBackground(new Color(250, 250, 250));
        btnImportar.setText("Importar");
        btnImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(250, 250, 250));
        btnCancelar.setText("Fechar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnImportar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator1)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .add(1, 1, 1)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnCancelar)
                    .add(btnImportar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        ckFichaDespesa.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckFichaDespesa.setText("Ficha de despesa");
        ckFichaDespesa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckFichaReceita.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckFichaReceita.setText("Ficha de receita");
        ckFichaReceita.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel1.setText("Exercício:");

        txtExercicio.setBackground(new Color(250, 250, 250));
        txtExercicio.setFont(new Font("Dialog", 0, 11)); // NOI18N

        ckLegislacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckLegislacao.setText("Legislação da receita");
        ckLegislacao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckDespesa.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckDespesa.setText("Despesas orçamentárias");
        ckDespesa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckReceita.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckReceita.setText("Receitas orçamentárias");
        ckReceita.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckFichaDespesaAtu.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckFichaDespesaAtu.setText("Ficha de Despesa - Atualização");
        ckFichaDespesaAtu.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckFichaReceitaAtu.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckFichaReceitaAtu.setText("Ficha de receita - Atualização");
        ckFichaReceitaAtu.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ckDespesaAtu.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckDespesaAtu.setText("Despesas orçamentárias - Atualização");
        ckDespesaAtu.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(jLabel1)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtExercicio, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                            .add(ckLegislacao)
                            .add(ckReceita))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(ckDespesa)
                            .add(ckFichaDespesa)
                            .add(ckFichaReceita))
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(ckFichaDespesaAtu)
                            .add(ckFichaReceitaAtu)
                            .add(ckDespesaAtu))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(ckReceita)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ckDespesa)
                    .add(ckDespesaAtu))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(ckFichaDespesa)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ckFichaReceita))
                    .add(layout.createSequentialGroup()
                        .add(ckFichaDespesaAtu)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ckFichaReceitaAtu)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ckLegislacao)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txtExercicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }    

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btnImportarActionPerformed(ActionEvent evt) {
         try {
            importar();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            Logger.getLogger(DlgImportarOrcamento.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private JButton btnCancelar;
    private JButton btnImportar;
    private JCheckBox ckDespesa;
    private JCheckBox ckDespesaAtu;
    private JCheckBox ckFichaDespesa;
    private JCheckBox ckFichaDespesaAtu;
    private JCheckBox ckFichaReceita;
    private JCheckBox ckFichaReceitaAtu;
    private JCheckBox ckLegislacao;
    private JCheckBox ckReceita;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JComboBox txtExercicio;

}
