package comum.contabil.abertura;

import componente.Acesso;
import componente.EddyConnection;
import componente.HotkeyDialog;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.janela.DlgProgresso;

import entidades.ficha.FichaDespesa;
import entidades.ficha.FichaReceita;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Dialog that imports the budget (orcamento) data for an exercise and organ:
 * revenues, expenses, expense and revenue sheets and legislation.
 */
public class DlgImportarOrcamento extends HotkeyDialog {

	private EddyConnection transacao;
	private Acesso acesso;
	private int exercicio;
	private String orgao;
	private String mesAno;
	private JCheckBox ckDespesa;
	private JCheckBox ckFichaDespesa;
	private JCheckBox ckFichaDespesaAtu;
	private JCheckBox ckFichaReceita;
	private JCheckBox ckFichaReceitaAtu;
	private JCheckBox ckLegislacao;
	private JCheckBox ckReceita;
	private JComboBox txtExercicio;
	
	private void importar() throws SQLException{
		boolean verificar = false;
		if(txtExercicio.getSelectedIndex() == -1){
			Util.mensagemAlerta("Selecione um exercício!");
		} else {
			if(ckReceita.isSelected()){
				importarReceita(acesso.getEddyConexao(), exercicio, orgao, false);
			}
			if(ckDespesa.isSelected()){
				importarDespesas(false);
			}
			if(ckFichaDespesa.isSelected()){
				importarFichasDespesas(false);
			}
			if(ckFichaReceita.isSelected()){
				importarFichasReceitas(false);
			}
			if(ckFichaDespesaAtu.isSelected()){
				importarFichasDespesas(true);
			}
			if(ckFichaReceitaAtu.isSelected()){
				importarFichasReceitas(true);
			}
			if(ckLegislacao.isSelected()){
				String sql = "select count(*) from ORCAMENTO_LEGISLACAO"
						+ " where ID_EXERCICIO = " + exercicio
						+ " and ID_ORGAO = " +  Util.quotarStr(orgao);
				ResultSet rs = transacao.createStatement().executeQuery(sql);
				rs.next();
				if(rs.getInt(1) == 0){
					importarLegislacao(Integer.parseInt(txtExercicio.getSelectedItem().toString()), orgao);
				}
			}
			transacao.commit();
			Util.mensagemInformacao("Dados importados!");
		}
	}
	
public void importarFichasDespesas(boolean atualizacao) {
	try {
		boolean existemFichas = false;
		String sql = "select count(*) from CONTABIL_FICHA_DESPESA "
				+ "where ID_EXERCICIO = " + exercicio
				+ " and ID_ORGAO = " +  Util.quotarStr(orgao);
		ResultSet rs = transacao.createStatement().executeQuery(sql);
		rs.next();
		if (rs.getInt(1) != 0) {
				if (!atualizacao) {
					if (!Util.confirmado("Já existem fichas de despesas "
						+ "cadastradas nesse exercício! \n"
						+ "Tem certeza que deseja importar as fichas novamente?")) {
						return ;
					} else {
						acesso.executarSQLDireto("DELETE FROM CONTABIL_FICHA_DESPESA WHERE ID_EXERCICIO = " + exercicio
							+ " and id_orgao = " + Util.quotarStr(orgao));
					}
				} else {
						existemFichas = true;
					}
			}
			List<FichaDespesa> fichasDespesa = new LinkedList<FichaDespesa>();
			exportarFichaDespesa(fichasDespesa);
			importarFichasDespesa(fichasDespesa, existemFichas);
			transacao.commit();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	
	public void importarFichasReceitas(boolean atualizacao) {
		try {
			boolean existemFichas = false;
			String sql = "select count(*) from CONTABIL_FICHA_RECEITA "
					+ "where ID_EXERCICIO = " + exercicio
					+ " and ID_ORGAO = " +  Util.quotarStr(orgao);
			ResultSet rs = transacao.createStatement().executeQuery(sql);
			rs.next();
			if (rs.getInt(1) != 0) {
				if (!atualizacao) {
					if (!Util.confirmado("Já existem fichas de receita "
					+ "cadastradas nesse exercício! \n"
					+ "Tem certeza que deseja importar as fichas novamente?")) {
						return ;
					} else {
						acesso.executarSQLDireto("DELETE FROM CONTABIL_FICHA_RECEITA WHERE ID_EXERCICIO = " + exercicio
							+ " and id_orgao = " + Util.quotarStr(orgao));
					}
				} else {
						existemFichas = true;
					}
			}
			List<FichaReceita> fichasReceita = new LinkedList<FichaReceita>();
			exportarFichasReceita(fichasReceita);
			importarFichasReceita(fichasReceita, existemFichas);
			transacao.commit();
			NovasReceitas2022Nivel0 rec =  new NovasReceitas2022Nivel0();
			atualizarFichasReceitaDePara(rec.getMapDepara2022(), exercicio);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	
	private void importarNovasReceitasAnexo(EddyConnection transacao, int exercicio, DlgProgresso dlg, String mesAno) throws SQLException{
		if(exercicio == 2022) {
			NovasReceitas2022Nivel0 rec = new NovasReceitas2022Nivel0();
			//Deleta as receitas removidas
			deletarReceitasExcluidas(rec.getReceitasExcluidas());
			dlg.setMaxProgress(10);
			importarNovasReceitas(rec.getReceitas0(), rec.getNomes0(), rec.getDiscriminacoes0(), transacao, 0, null);
			dlg.setProgress(1);
			NovasReceitas2022Nivel1 rec1 = new NovasReceitas2022Nivel1();
			importarNovasReceitas(rec1.getReceitas1(), rec1.getNomes1(), rec1.getDiscriminacoes1(), transacao, 1, null);
			dlg.setProgress(1);
			NovasReceitas2022Nivel2 rec2 = new NovasReceitas2022Nivel2();
			importarNovasReceitas(rec2.getReceitas2(), rec2.getNomes2(), rec2.getDiscriminacoes2(), transacao, 2, null);
			dlg.setProgress(1);
			NovasReceitas2022Nivel3 rec3 = new NovasReceitas2022Nivel3();
			importarNovasReceitas(rec3.getReceitas3(), rec3.getNomes3(), rec3.getDiscriminacoes3(), transacao, 3, null);		
			dlg.setProgress(2);
			NovasReceitas2022Nivel4 rec4 = new NovasReceitas2022Nivel4();
			importarNovasReceitas(rec4.getReceitas4(), rec4.getNomes4(), rec4.getDiscriminacoes4(), transacao, 4, null);				
			dlg.setProgress(3);
			NovasReceitas2022Nivel5 rec5 = new NovasReceitas2022Nivel5();
			importarNovasReceitas(rec5.getReceitas5(), rec5.getNomes5(), rec5.getDiscriminacoes5(), transacao, 5, null);
			dlg.setProgress(4);
			NovasReceitas2022Nivel6 rec6 = new NovasReceitas2022Nivel6();
			importarNovasReceitas(rec6.getReceitas6(), rec6.getNomes6(), rec6.getDiscriminacoes6(), transacao, 6, null);				
			dlg.setProgress(5);
			AteracaoReceitas2022 alterar = new AteracaoReceitas2022();
			dlg.setProgress(6);
			alterarNomesReceitas(alterar.getReceitaAlterada3(), alterar.getNomeReceitaAlterada3(), alterar.getDiscriminacoesReceitaAlterada3(), transacao, 3);
			dlg.setProgress(7);
			alterarNomesReceitas(alterar.getReceitaAlterada4(), alterar.getNomeReceitaAlterada4(), alterar.getDiscriminacoesReceitaAlterada4(), transacao, 4);
			dlg.setProgress(8);
			alterarNomesReceitas(alterar.getReceitaAlterada5(), alterar.getNomeReceitaAlterada5(), alterar.getDiscriminacoesReceitaAlterada5(), transacao, 5);
			dlg.setProgress(9);
			inserirAteUltimoNivel(transacao);
			dlg.setProgress(10);
			NovasReceitas2022Nivel0 novasReceitas = new NovasReceitas2022Nivel0();
			inserirDeParaReceita(novasReceitas.getMapDepara2022());
		}
	}		
	
	private void alimentarDeParaReceita(int exercicio, int idRegReceita, String receita, Connection transacao) {
		String sqlInsercao = "INSERT INTO CONTABIL_RECEITA_ANTERIOR\n"
				+ "(ID_RECEITA, ID_REGRECEITA, ID_EXERCICIO)\n"
				+ "VALUES("
				+ Util.quotarStr(receita) +", "
				+ idRegReceita + ", "
				+ exercicio + ");";
		try {
			transacao.createStatement().executeUpdate(sqlInsercao);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	
	private void inserirDeParaReceita(Map<String, String> dePara) {
		for (String anterior : dePara.keySet()) {
			String atual = dePara.get(anterior);
			String sql = "SELECT ID_REGRECEITA FROM CONTABIL_RECEITA\n"
					+ "WHERE ID_EXERCICIO = " + exercicio + "\n"
					+ "AND ID_RECEITA LIKE " + Util.quotarStr(atual + '%') + "\n"
					+ "AND NIVEL >= 6\n"
					+ "ORDER BY NIVEL DESC";
			try (Connection c = acesso.novaTransacao();
					Statement stm = c.createStatement();
					ResultSet rs = stm.executeQuery(sql);) {
				if (rs.next()) {
					alimentarDeParaReceita(exercicio, rs.getInt(1), anterior, c);
					c.commit();
				}
			} catch (Exception e) {
				Logger.getLogger(DlgImportarOrcamento.class.getName())
						.log(Level.WARNING, 
								"Falha ao obter id_regreceita da receita anterior {0}!\n{1}", 
								new Object[]{anterior, e.getMessage()});
			}
		}
	}
	
	private void deletarReceitasExcluidas(String[] excluidas){
		for(String s: excluidas){
			String sql = "delete from contabil_receita "
					+ "where id_exercicio = " + exercicio + " and substring(id_receita from 1 for 8) =";
			 sql += Util.quotarStr(s.substring(0, 8)) + ";";					
			try {
				transacao.createStatement().executeUpdate(sql);
				sql = "delete FROM CONTABIL_RECEITA WHERE NIVEL >= 2 AND ID_PARENTE = 0 and id_exercicio = " + exercicio;
				transacao.createStatement().executeUpdate(sql);
			} catch (Exception ex) {
				System.out.println("Receita - " + s);
				ex.printStackTrace();
				try {
					transacao.rollback();
				} catch (SQLException ex1) {
					ex1.printStackTrace();
				}
			}
			try {
				transacao.commit();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}		
	}
	
	private void inserirNovasDespesas(List<NovasDespesas2020.Despesa> despesas, EddyConnection transacao, int exercicio, int nivel, DlgProgresso dlg){		
		String sql_insert = "insert into CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_PARENTE, NOME, NIVEL, DISCRIMINACAO, ATIVO, ID_EXERCICIO) values (?, ?, ?, ?, ?, ?, ?, ?)";
		try {
			int i = 0;
			dlg.setMaxProgress(despesas.size());
			for(NovasDespesas2020.Despesa d : despesas){
				if(existeReceitaDespesa(d.getIdDespesa(), transacao, exercicio, nivel, true)){
					continue;
				}
				int novo_reg = gerarId(transacao, "ID_REGDESPESA", "CONTABIL_DESPESA");
				String idParente;
				try {
					idParente = Funcao.getParenteDespesa(d.getIdDespesa(), nivel, exercicio, transacao);
				} catch (Exception ex) {
					ex.printStackTrace();
					continue;
				}
				PreparedStatement ps = transacao.prepareStatement(sql_insert);
				String discriminacao = (d.getEspecificacao().length() > 500) ?  d.getEspecificacao().substring(0, 500) : d.getEspecificacao();
				String nome = (d.nome.length() > 150) ? d.nome.substring(0, 150) : d.nome;
				ps.setInt(1, novo_reg);
				ps.setString(2, d.getIdDespesa());
				ps.setInt(3, Util.extrairInteiro(idParente));
				ps.setString(4, nome);
				ps.setInt(5, nivel);
				ps.setString(6, discriminacao);
				ps.setString(7, "S");
				ps.setInt(8, exercicio);
				ps.execute();		
				i++;
				dlg.setProgress(i);
				
			}
			transacao.commit();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}	
	}
	
	public void importarDespesas(boolean atualizacao) {
		try {
			if (exercicio >= 2020) {
				if (atualizacao) {
					DlgProgresso dlg = new DlgProgresso(this);
					dlg.setTitle("Importação");
					if (exercicio == 2020) {
						dlg.getLabel().setText("Atualização das despesas de "
							+ exercicio + " Mês/Ano: "
							+ mesAno + " Anexo II - V12 ...");
					} else if (exercicio == 2021) {
						dlg.getLabel().setText("Atualização das despesas de "
							+ exercicio + " Anexo II Auxiliares - V0 ...");
					} else {
						dlg.getLabel().setText("Atualização das despesas de "
							+ exercicio + " Anexo II - Tabelas de "
							+ "Escrituracão Contábil Auxiliares "
							+ exercicio + "- V ...");						
					}
					dlg.setVisible(true);
					dlg.update(dlg.getGraphics());
					dlg.setMaxProgress(5);
					atualizarDespesasAnexoII(exercicio, dlg, mesAno);
					dlg.setVisible(false);					
				} else {
					//Importação inicial
					DlgProgresso dlg = new DlgProgresso(this);
					dlg.setTitle("Importação");
					dlg.getLabel().setText("Importando despesas de "
						+ exercicio + "...");
					dlg.setVisible(true);
					dlg.update(dlg.getGraphics());
					dlg.setMaxProgress(5);
					dlg.setProgress(1);
					importarDespesa(acesso.getEddyConexao(), exercicio, orgao);
					dlg.setProgress(2);
					atualizarSubelemento(acesso.getEddyConexao(), exercicio);
					dlg.setProgress(3);					
					apagarDespesasExcluidas(exercicio, orgao);
					dlg.setProgress(4);
					dlg.setProgress(5);
					altearNomesDespesas();
					dlg.setVisible(false);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
