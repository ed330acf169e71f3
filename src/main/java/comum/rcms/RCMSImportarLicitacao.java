/*
 * Loads the items of a bidding process, contract or price-registration record into a checkbox
 * table so the user can pick items and quantities, then writes the picked items into a requisition
 * inside one database transaction. setProcesso must run first: it stores id_rcms and id_estoque,
 * picks one of several SQL queries from the contract, record and lot flags, and works out each
 * row's available balance. The radio buttons and the two selection links only change column 0 and
 * the row values in the shared model. importar then walks the checked rows, validates quantity,
 * balance and budget, inserts requisition items, commits, and afterwards runs the collected
 * supplier-quotation inserts. clearAndDisable empties the table and blocks importing until
 * setProcesso is called again.
 */
package comum.rcms;

import componente.Acesso;
import componente.Callback;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.Util;

import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

class RCMSImportarLicitacao extends JPanel {

	/**
	 * Fixed at construction; every query and insert in this class is filtered or keyed by this
	 * organ and exercise.
	 */
	private final String id_orgao;
	private final int id_exercicio;
	/**
	 * Stock id written by setProcesso and used to match and insert RCMS_ITEM rows in importar.
	 */
	private int id_estoque;
	/**
	 * Requisition id written by setProcesso and reset to null by clearAndDisable; importar reads
	 * it for every insert and lookup.
	 */
	private Integer id_rcms;
	/**
	 * When true, importar reads the budget balances once through obterSaldos and checks each row's
	 * total against them.
	 */
	private final boolean usarFichaDespesa;
	private final Acesso acesso;
	/**
	 * Model behind tblItens; it keeps all ten columns, including column 9, which is removed only
	 * from the view.
	 */
	private DefaultTableModel mdl;
	private final ItemFornecedor.ObterSaldos obterSaldos;
	private final Callback refreshCallback;
	/**
	 * Owning form; this panel reads its licitação text field, usarFichaDespesa, getSaldoFicha, the
	 * visibility of txtCota and getId_rcms.
	 */
	private final RCMSCad rcms;
	private List<String> ids_material = new ArrayList<String>();
	/**
	 * Chooses the supplier path in importar: when true, each row's supplier id is replaced by the
	 * id_fornecedor field instead of being linked through RCMS_FORNECEDOR.
	 */
	private boolean temContratoAta;
	/**
	 * Read only by importar; inside setProcesso a parameter with the same name shadows it, so
	 * setId_fornecedor is the only way to set it.
	 */
	private int id_fornecedor;
	/**
	 * Set by setProcesso to the modalidade argument plus one, which is the form compared against
	 * stored ID_MODALIDADE values.
	 */
	private int id_modalidade;

	/**
	 * initComponents must run before anything else, because the model, the column removal and the
	 * editors all need the table it builds.
	 */
	RCMSImportarLicitacao(Acesso acesso, final String id_orgao, final int id_exercicio, boolean usarFichaDespesa, ItemFornecedor.ObterSaldos obterSaldos, Callback refreshCallback, RCMSCad rcms) {
		initComponents();

		mdl = (DefaultTableModel) tblItens.getModel();
		this.acesso = acesso;
		this.id_orgao = id_orgao;
		this.id_exercicio = id_exercicio;
		this.usarFichaDespesa = usarFichaDespesa;
		this.obterSaldos = obterSaldos;
		this.refreshCallback = refreshCallback;
		this.rcms = rcms;
		// Hides ID_PROCESSO_ITEM from the view only. The model still holds it at index 9, which
		// importar reads. This must run after initComponents, which sets properties on that
		// column.
		tblItens.removeColumn(tblItens.getColumnModel().getColumn(9));

		// On an update event for column 1, each changed row's column 7 becomes column 4 times
		// column 6, but only when both values are non-null.
		mdl.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				if (e.getColumn() == 1) {
					for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
						Double quantidade = (Double) mdl.getValueAt(row, 4);
						Double valorUnitario = (Double) mdl.getValueAt(row, 6);
						if (quantidade != null && valorUnitario != null) {
							mdl.setValueAt(quantidade * valorUnitario, row, 7);
						}
					}
				}
			}
		});

		// View indices 6 and 7 still point to unit value and total value, because only the last
		// column was removed.
		Util.addOnColumnEddyDoubleEditor(tblItens.getFont(), tblItens.getColumnModel().getColumn(6));
		Util.addOnColumnEddyDoubleEditor(tblItens.getFont(), tblItens.getColumnModel().getColumn(7));
	}

	/**
	 * Builds the table model, the radio buttons, the link labels and the layout. The model's
	 * column classes and editable flags are set here.
	 */
	private void initComponents() {

		buttonGroup1 = new javax.swing.ButtonGroup();
		jScrollPane1 = new javax.swing.JScrollPane();
		tblItens = new javax.swing.JTable();
		jRadioButton1 = new javax.swing.JRadioButton();
		jRadioButton2 = new javax.swing.JRadioButton();
		lblImportar = new componente.EddyLinkLabel();
		lblSelecionarTudo = new componente.EddyLinkLabel();
		lblInverter = new componente.EddyLinkLabel();

		tblItens.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		tblItens.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {

		},
				new String[] { "Importar", "Cód. item", "Cód. material", "Descrição", "Qtd.", "Saldo disponível", "Valor unit.", "Valor total", "Fornecedor",
						"ID_PROCESSO_ITEM" }) {
			// Declared class for each of the ten model columns, in header order; JTable uses these
			// to pick renderers and editors.
			Class[] types = new Class[] { java.lang.Boolean.class, java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,
					java.lang.Integer.class, java.lang.Double.class, java.lang.Double.class, java.lang.String.class, java.lang.Integer.class };
			// Only column 0 (the import checkbox) and column 4 (the quantity text) can be edited
			// by the user.
			boolean[] canEdit = new boolean[] { true, false, false, false, true, false, false, false, false, false };

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});
		jScrollPane1.setViewportView(tblItens);
		if (tblItens.getColumnModel().getColumnCount() > 0) {
			tblItens.getColumnModel().getColumn(0).setPreferredWidth(50);
			tblItens.getColumnModel().getColumn(1).setPreferredWidth(70);
			tblItens.getColumnModel().getColumn(2).setPreferredWidth(70);
			tblItens.getColumnModel().getColumn(4).setPreferredWidth(150);
			tblItens.getColumnModel().getColumn(5).setPreferredWidth(80);
			tblItens.getColumnModel().getColumn(6).setPreferredWidth(80);
			tblItens.getColumnModel().getColumn(7).setPreferredWidth(150);
			// Column 9 still exists at this point; the constructor removes it from the view
			// afterwards.
			tblItens.getColumnModel().getColumn(9).setResizable(false);
		}

		// Both radio buttons share one ButtonGroup, so selecting one clears the other; selective
		// import is the initial choice.
		buttonGroup1.add(jRadioButton1);
		jRadioButton1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jRadioButton1.setText("Importar tudo");
		jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioButton1ActionPerformed(evt);
			}
		});

		buttonGroup1.add(jRadioButton2);
		jRadioButton2.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jRadioButton2.setSelected(true);
		jRadioButton2.setText("Importação seletiva");
		jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioButton2ActionPerformed(evt);
			}
		});

		lblImportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/save.png"))); // NOI18N
		lblImportar.setText("Importar registros selecionados");
		lblImportar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblImportar.setName(""); // NOI18N
		lblImportar.setOpaque(false);
		lblImportar.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblImportarMouseClicked(evt);
			}
		});

		lblSelecionarTudo.setText("Selecionar tudo");
		lblSelecionarTudo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblSelecionarTudo.setName(""); // NOI18N
		lblSelecionarTudo.setOpaque(false);
		lblSelecionarTudo.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblSelecionarTudoMouseClicked(evt);
			}
		});

		lblInverter.setText("Inverter seleção");
		lblInverter.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblInverter.setName(""); // NOI18N
		lblInverter.setOpaque(false);
		lblInverter.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblInverterMouseClicked(evt);
			}
		});

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup().addComponent(jRadioButton1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
										jRadioButton2)).addGroup(
										layout.createSequentialGroup().addComponent(lblImportar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 238, Short.MAX_VALUE).addComponent(
												lblInverter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lblSelecionarTudo, javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jRadioButton1).addComponent(jRadioButton2))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
								layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(lblImportar, javax.swing.GroupLayout.PREFERRED_SIZE, 16,
										javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(lblSelecionarTudo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(lblInverter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
	}

	/**
	 * Importing starts only after the user confirms the dialog; if they decline, nothing is
	 * changed.
	 */
	private void lblImportarMouseClicked(MouseEvent evt) {
		if (Util.confirmado("Tem certeza que deseja importar os itens da Licitação?")) {
			importar();
		}
	}

	/**
	 * Select-all mode: checks every row, rewrites the quantity text in the format produced by
	 * parseSqlToBrFloat, and sets column 7 to quantity times unit value, then locks the table and
	 * the selection links. The rows are edited through the data vector, so no TableModelEvent is
	 * raised here and the column-1 listener does not run.
	 */
	private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		tblItens.setEnabled(false);
		for (int i = 0; i < mdl.getRowCount(); i++) {
			Vector row = (Vector) mdl.getDataVector().get(i);
			row.set(0, true);
			double qtd = Util.parseBrStrToDouble(Util.extrairStr(row.get(4))); // a coluna guarda o texto da quantidade
			double valorUnitario = (Double) row.get(6);
			// For example, a quantity text that parses to 2.5 with a unit value of 4.0 gives a
			// total of 10.0 in column 7.
			row.set(4, Util.parseSqlToBrFloat(Double.valueOf(qtd)));
			row.set(7, qtd * valorUnitario);
			
		}
		lblInverter.setEnabled(false);
		lblSelecionarTudo.setEnabled(false);
	}

	/**
	 * Selective mode: unlocks the table and both selection links. It keeps whatever checkboxes and
	 * quantities the rows already have.
	 */
	private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		tblItens.setEnabled(true);
		lblInverter.setEnabled(true);
		lblSelecionarTudo.setEnabled(true);
	}

	/**
	 * The checkboxes are set straight in the data vector, which raises no event, so
	 * fireTableDataChanged is needed for the view to repaint.
	 */
	private void lblSelecionarTudoMouseClicked(java.awt.event.MouseEvent evt) {
		for (int i = 0; i < mdl.getRowCount(); i++) {
			Vector row = (Vector) mdl.getDataVector().get(i);
			row.set(0, true);
		}
		mdl.fireTableDataChanged();
	}

	/**
	 * A null checkbox counts as false, so it becomes true; every row is flipped, and then the view
	 * is notified once.
	 */
	private void lblInverterMouseClicked(java.awt.event.MouseEvent evt) {
		for (int i = 0; i < mdl.getRowCount(); i++) {
			Vector row = (Vector) mdl.getDataVector().get(i);
			Boolean b = (Boolean) row.get(0);
			if (b == null)
				b = false;
			row.set(0, !b);
		}
		mdl.fireTableDataChanged();
	}

	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JRadioButton jRadioButton1;
	private javax.swing.JRadioButton jRadioButton2;
	private javax.swing.JScrollPane jScrollPane1;
	public componente.EddyLinkLabel lblImportar;
	public componente.EddyLinkLabel lblInverter;
	public componente.EddyLinkLabel lblSelecionarTudo;
	private javax.swing.JTable tblItens;

	/**
	 * Resets the panel with no process loaded. The rows are cleared through the data vector, so no
	 * change event is sent from here, and importing stays disabled until setProcesso enables it
	 * again.
	 */
	void clearAndDisable() {
		id_rcms = null;
		mdl.getDataVector().clear();
		tblItens.setEnabled(false);
		lblImportar.setEnabled(false);
	}

	/**
	 * Every database step for the checked rows runs on one transaction c. Any validation failure
	 * shows an alert, rolls back the whole import and returns, and the finally block still closes
	 * c. Rows with a quantity of zero pass the checks but insert nothing. The supplier-quotation
	 * inserts are only collected during the loop; they run one by one after the commit, through
	 * acesso.getEddyConexao() rather than c, so a failure there reports an error and moves on to
	 * the next insert.
	 */
	private void importar() {
		try {
			float saldoTotalLicitacao = 0f;
			EddyConnection c = acesso.novaTransacao();
			// Read once before the loop: index 0 is checked against the cota and index 1 against
			// the dotação. Both are reduced after each accepted row, so later rows see the running
			// balance.
			double[] saldosFicha = usarFichaDespesa ? obterSaldos.obter() : null;
			List<String> inserts_cotacao = new ArrayList<String>();
			try {
				for (int i = 0; i < mdl.getRowCount(); i++) {
					Vector row = (Vector) mdl.getDataVector().get(i);
					// Unboxes column 0, so a row whose checkbox is still null would throw here and
					// land in the outer catch.
					if (((Boolean) row.get(0)).booleanValue()) {
						Fornecedor f;
						// Without a contract or record, the row's supplier is added to the
						// requisition with VENCEDOR 'N', unless a RCMS_FORNECEDOR row already
						// exists; this keeps one link per supplier.
						if (!temContratoAta) {
							f = (Fornecedor) row.get(8);
							String sql = "select count(1) from RCMS_FORNECEDOR where ID_FORNECEDOR = " + f.id_fornecedor + " and ID_ORGAO = "
								+ Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio + " and ID_RCMS = " + id_rcms;
							if (acesso.getPrimeiroValorInt(c, sql).intValue() == 0) {
								sql = "insert into RCMS_FORNECEDOR (ID_EXERCICIO, ID_ORGAO, ID_RCMS, ID_FORNECEDOR, VENCEDOR) values (?, ?, ?, ?, ?)";
								PreparedStatement ps = c.prepareStatement(sql);
								ps.setInt(1, id_exercicio);
								ps.setString(2, id_orgao);
								ps.setInt(3, id_rcms);
								ps.setInt(4, f.id_fornecedor);
								ps.setString(5, "N");
								ps.executeUpdate();
								ps.close();
							}
						}	else {
							// Contract or record path: the Fornecedor object stored in the row is
							// changed in place to the id set through setId_fornecedor.
							f = (Fornecedor) row.get(8);
							f.id_fornecedor = id_fornecedor;	
						}

						Material m = (Material) row.get(2);
						// Column 4 and column 5 hold Brazilian-formatted text. Each is parsed to a
						// double, then passed through String.valueOf and parsed again to a float.
						float quantidade = Float.parseFloat(String.valueOf(Util.parseBrStrToDouble(Util.extrairStr(row.get(4)))));
						float saldoDisponivel = Float.parseFloat(String.valueOf(Util.parseBrStrToDouble(Util.extrairStr(row.get(5)))));
						int id_processo_item;

						// The checks run in order: a negative quantity first, then a quantity
						// above the row's balance, then the ficha total. Each one stops the whole
						// import.
						if (quantidade < 0) {
							Util.mensagemAlerta("A quantidade é digitada é inválida!");
							c.rollback();
							return;
						}

						if (quantidade > saldoDisponivel) {
							Util.mensagemAlerta("A quantidade é maior que o saldo disponível!");
							c.rollback();
							return;
						}

						float total_ja_cotado = 0;
						String sql = "SELECT SUM(VALOR) AS TOTAL FROM RCMS_FORNECE_ITEM WHERE ID_RCMS = " + id_rcms + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + 
								" AND ID_EXERCICIO = " + id_exercicio + " AND VENCEDOR = 'S'";
						ResultSet rs = c.createStatement().executeQuery(sql);
						if (rs.next()) {
							total_ja_cotado = rs.getFloat("TOTAL");
						}

						float valor_unitario = Float.parseFloat(Util.extrairStr((row.get(6))));
						// This is reassigned for each row, not summed, so the ficha check compares
						// one row's quantity times unit value against rcms.getSaldoFicha().
						saldoTotalLicitacao = quantidade * valor_unitario;

						if (rcms.usarFichaDespesa) {
							if (rcms.getSaldoFicha() < saldoTotalLicitacao) {
								Util.mensagemAlerta("O valor total da(s) licitação é maior que o saldo disponível na ficha!");
								c.rollback();
								return;
							}
						}

						// Reads the hidden model column 9, which setProcesso filled from
						// ID_PROCESSO_ITEM.
						id_processo_item = Integer.parseInt(row.get(9).toString());

						if (quantidade != 0) {
							// Looks for an item already on this requisition with the same material
							// and stock; only the first row returned is used.
							sql = "SELECT DISTINCT ID_REGRCMS, QUANTIDADE\n" + 
									"FROM RCMS_ITEM\n" + 
									"WHERE ID_RCMS = " + id_rcms + "\n" + 
									"AND ID_EXERCICIO = " + id_exercicio + "\n" + 
									"AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" + 
									"AND ID_MATERIAL = " + Util.quotarStr(m.id_material) + "\n" +
									"AND ID_ESTOQUE = " + id_estoque; 

							ResultSet rsRegRcms = c.createStatement().executeQuery(sql);
							if (rsRegRcms.next()) {
								int id_regrcms = rsRegRcms.getInt("ID_REGRCMS");
								double qtd = rsRegRcms.getDouble("QUANTIDADE");
								// The existing quantity is added after the balance check above, so
								// the merged total is what gets inserted and priced. For example,
								// an existing 3 plus a chosen 2 becomes one item of 5.
								quantidade += qtd;
								//Caso encontre um registro com material igual nessa rcms, exclui a cotação e o item e soma a quantidade
								sql = "DELETE FROM RCMS_FORNECE_ITEM WHERE ID_REGRCMS = " + id_regrcms;
								Statement s = c.createStatement();
								s.executeUpdate(sql);

								s.close();

								sql = "DELETE FROM RCMS_ITEM WHERE ID_REGRCMS = " + id_regrcms;
								s = c.createStatement();
								s.executeUpdate(sql);
								s.close();
							}
							
							sql = "INSERT INTO RCMS_ITEM (ID_REGRCMS, QUANTIDADE, UNIDADE, DESCRICAO, ID_RCMS, ID_EXERCICIO, ID_ORGAO, ID_MATERIAL, ID_ESTOQUE, ID_PROCESSO_ITEM)" + 
									" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
							PreparedStatement ps = c.prepareStatement(sql);
							// The new item gets a fresh key from gerarChave, and the collected
							// quotation insert uses that same key.
							int id_regrcms = acesso.gerarChave("RCMS_ITEM", "ID_REGRCMS", null);
							ps.setInt(1, id_regrcms);
							ps.setDouble(2, quantidade);
							// The unit is cut to its first three characters, so "UNID" is stored
							// as "UNI"; a null unit would throw here.
							ps.setString(3, m.unidade.length() > 3 ? m.unidade.substring(0, 3) : m.unidade);
							ps.setString(4, m.descricao);
							ps.setInt(5, id_rcms);
							ps.setInt(6, id_exercicio);
							ps.setString(7, id_orgao);
							ps.setString(8, m.id_material);
							ps.setInt(9, id_estoque);
							ps.setInt(10, id_processo_item);
							ps.executeUpdate();
							ps.close();

							// Example: quantity 3 with unit value 1.33333 gives 3.99999; adding
							// the margin gives 4.00004, which is truncated to 4.0000.
							double valorUnitario = (Double) row.get(6);
							//Soma uma margem de 0.00005 antes de truncar em 4 casas decimais
							double total = Util.truncarValor(((quantidade * valorUnitario) + 0.00005), 4);
							if (usarFichaDespesa) {
								// The cota is checked only while the form shows txtCota; the
								// dotação is always checked when ficha control is on.
								if (total > saldosFicha[0] && rcms.txtCota.isVisible()) {
									Util.mensagemAlerta("Cota insuficiente para a importação!");
									c.rollback();
									return;
								}
								if (total > saldosFicha[1]) {
									Util.mensagemAlerta("Dotação insuficiente para a importação!");
									c.rollback();
									return;
								}
								// Example: a cota of 100 and two rows of 60 each. The first row
								// leaves 40, the second fails, and the rollback also undoes the
								// first row.
								saldosFicha[0] -= total;
								saldosFicha[1] -= total;
							}

							// The quotation is marked as the winner (VENCEDOR 'S') and carries the
							// truncated total as VALOR; the text is only queued here and runs
							// after the commit.
							sql = "INSERT INTO RCMS_FORNECE_ITEM (ID_REGRCMS, ID_EXERCICIO, ID_ORGAO, ID_RCMS, ID_FORNECEDOR, VALOR, VENCEDOR) VALUES " +
									"(" + id_regrcms + ", " + id_exercicio + ", " + Util.quotarStr(id_orgao) + ", " + id_rcms + ", " + f.id_fornecedor + ", " + total + ", 'S')";

							inserts_cotacao.add(sql);
						}					
					}	
				}

				// Commits the supplier links, deletions and items; the queued quotation inserts
				// are not part of this commit.
				c.commit();

				for (String insert : inserts_cotacao) {
					try {
						acesso.getEddyConexao().createStatement().execute(insert);
					} catch (Exception ex) {
						Util.mensagemErro("Erro ao inserir cotação de fornecedor");
						ex.printStackTrace();
					}
				}

				Util.mensagemInformacao("Importação realizada com sucesso!");
				// Runs only after a successful commit, so the owning form can reload its data.
				refreshCallback.acao();
			} finally {
				c.close();
			}
		}
		catch (Exception ex) {
			Util.erro("Falha ao importar licitação.", ex);
		}
	}
	
	/**
	 * Value stored in model column 8; toString supplies the text the table shows, and
	 * id_fornecedor is the key importar writes.
	 */
	private class Fornecedor {

		String exibicao;
		int id_fornecedor;

		public String toString() {
			return exibicao;
		}
	}

	/**
	 * Value stored in model column 2. exibicao is the masked material code, or null for rows
	 * without one; the other fields feed the RCMS_ITEM insert.
	 */
	private class Material {

		String exibicao;
		String id_material;
		String unidade;
		String descricao;

		public String toString() {
			return exibicao;
		}
	}
	
	/**
	 * Loads the table for one requisition. The first steps reset the material list, enable
	 * importing, clear the rows and store id_rcms and id_estoque. It then reads the credenciamento
	 * flag and the year, builds the quantity subqueries, picks the main query and fills one row
	 * for each result row. Any failure while querying shows "Falha ao obter itens da licitação."
	 * and leaves whatever rows were already added.
	 */
	void setProcesso(int id_rcms, int id_estoque, String processo, String contrato, int id_fornecedor, String ata, int modalidade) {
		ids_material = new ArrayList<>();
		lblImportar.setEnabled(true);
		mdl.getDataVector().clear();
		this.id_rcms = id_rcms;
		this.id_estoque = id_estoque;
		
		// The licitação number is read unmasked from the owning form; it filters the
		// credenciamento lookup and the lowest-price query.
		String licitacao = Util.desmascarar(rcms.txtLicitacao.getMask(), rcms.txtLicitacao.getText());
		boolean credenciamento = false;
		
		String sql_credenciamento = "select credenciamento from licitacao_processo where processo = "+Util.quotarStr(processo)+" and id_processo = "+Util.quotarStr(licitacao);
		// Uses its own short connection, closed by try-with-resources. An SQL error is only
		// logged, and credenciamento stays false.
		try (Connection c1 = acesso.novaTransacao()) {
			ResultSet rs_credenciamento = c1.createStatement().executeQuery(sql_credenciamento);
			if (rs_credenciamento.next()) {
				credenciamento = Util.extrairStr(rs_credenciamento.getString(1)).equals("S");
			}
		} catch (SQLException ex) {
			Logger.getLogger(RCMSImportarLicitacao.class.getName()).log(Level.SEVERE, null, ex);
		}

		// A licitação or contract of eight or more characters gives everything after its fourth
		// character, and the contract wins when both qualify. The result is used below as the
		// exercise filter in the lowest-price query, and stays empty otherwise.
		String ano = "";
		if (licitacao != null && licitacao.length() >= 8) {
			ano = licitacao.substring(4);
		}
		
		if (contrato != null && contrato.length() >= 8) {
			ano = contrato.substring(4);
		}

		try {
			Connection c = acesso.novaTransacao();
			try {
				
				// Lot detection is done with the shifted modality. When it is true, the subqueries
				// and the main query take material ids and quantities from LICITACAO_PROCESSO_LOTE
				// (alias LPL) instead of the item table.
				boolean temLotes = temLotes(processo, modalidade + 1);
				// Empty when there is no contract; otherwise the join adds alias CO, which the
				// modality-7 query refers to.
				String joinContrato = contrato != null ? 
						"    INNER JOIN CONTABIL_CONTRATO CO ON CO.ID_CONTRATO = " + Util.quotarStr(contrato) + "\n" +
						"         AND CO.ID_ORGAO = F.ID_ORGAO \n" 
					: "";
				
				// Correlated subquery for the quantity already used under the record: purchased
				// quantities under that record, where a negative unit price counts the quantity as
				// negative, plus the quantities of winning items on non-deleted, open requisitions
				// tied to the same record. The outer query must provide aliases A and LPI, or LPL
				// when there are lots.
				String sqlQtdUtilizadaAta = 
						"((SELECT COALESCE(SUM(CASE WHEN (CI.VL_UNITARIO < 0) THEN CI.QUANTIDADE * -1 ELSE CI.QUANTIDADE END), 0) \n" +
						"      FROM COMPRA_ITEM CI \n" +
						"          INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n" +
						"              AND CI.ID_ORGAO = C.ID_ORGAO \n" +
						"              AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n" +
						"              AND CI.ID_MATERIAL = "+ (temLotes ? "LPL" : "LPI") +".ID_MATERIAL) \n" +
						"      WHERE C.ID_PROCESSO = A.ID_PROCESSO \n" +
						"          AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
						"          AND C.ID_COMPRA > 0 \n" +
						"          AND A.ID_ATAREGISTRO = C.ATA_REGISTRO \n" +
						"          AND A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + ") \n" +
						"+ (SELECT DISTINCT(COALESCE((SELECT SUM(RI.QUANTIDADE) \n" +
						"                                 FROM RCMS R \n" +
						"                                     INNER JOIN RCMS_ITEM RI ON RI.ID_RCMS = R.ID_RCMS \n" +
						"                                         AND RI.ID_ORGAO = R.ID_ORGAO \n" +
						"                                         AND RI.ID_EXERCICIO = R.ID_EXERCICIO \n" +
						"                                         AND (RI.ID_PROCESSO_ITEM IS NULL OR RI.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM) \n" +
						"                                     INNER JOIN RCMS_FORNECE_ITEM RFI ON RFI.ID_RCMS = R.ID_RCMS \n" +
						"                                         AND RFI.ID_ORGAO = R.ID_ORGAO \n" +
						"                                         AND RFI.ID_EXERCICIO = R.ID_EXERCICIO \n" +
						"                                         AND RFI.VENCEDOR = 'S' \n" +
						"                                         AND RFI.ID_REGRCMS = RI.ID_REGRCMS \n" +
						"                                 WHERE R.ID_PROCESSO = A.ID_PROCESSO \n" +
						"                                     AND R.ATA_REGISTRO = A.ID_ATAREGISTRO \n" +
						"                                     AND R.EXCLUIDA = 'N' \n" +
						"                                     AND RI.ID_MATERIAL = "+ (temLotes ? "LPL" : "LPI") +".ID_MATERIAL \n" +
						"                                     AND R.BAIXA = 'N'), 0)) AS QTD_REQUISITADA \n" +
						"       FROM LICITACAO_PROCESSO LP \n" +
						"       WHERE LP.PROCESSO = A.ID_PROCESSO \n" +
						"           AND LP.ID_ORGAO = A.ID_ORGAO))";
				
				// Built in two halves: the first if opens the expression and the second closes it,
				// so both branches must keep the same ata test to balance the parentheses.
				String sqlQtdeJaComprado;
				
				if (ata != null) {
					// Record variant: sums purchased quantities for the process, keeping only
					// purchases with no 'EOA' empenho through the LEFT JOIN with a null check. It
					// needs outer aliases M and A, and the record filter and closing parenthesis
					// are added below.
					sqlQtdeJaComprado = "(SELECT SUM(CI.QUANTIDADE) \n" +
							"FROM COMPRA_ITEM CI \n" +
							"    INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n" +
							"        AND CI.ID_ORGAO = C.ID_ORGAO \n" +
							"        AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n" +
							"        AND CI.ID_MATERIAL = M.ID_MATERIAL) \n" +
							"    LEFT JOIN CONTABIL_EMPENHO E ON E.ID_COMPRA = C.ID_COMPRA  \n" +
							"        AND E.ID_ORGAO = C.ID_ORGAO \n" +
							"        AND E.ID_EXERCICIO = C.ID_EXERCICIO \n" +
							"        AND E.TIPO_DESPESA = 'EOA' \n" +
							"WHERE C.ID_PROCESSO = A.ID_PROCESSO \n" +
							"    AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
							"    AND E.ID_REGEMPENHO IS NULL \n";
				} else {
					// Contract variant: purchases under the contract with no 'EOA' empenho,
					// coalesced to 0. It needs outer aliases CO and PI, and the requisition half
					// is added below.
					sqlQtdeJaComprado = "(COALESCE((SELECT SUM(CI.QUANTIDADE) \n" +
							"            FROM COMPRA_ITEM CI " +
							"                INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n" +
							"                    AND CI.ID_ORGAO = C.ID_ORGAO \n" +
							"                    AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n" +
							"                    AND CI.ID_MATERIAL = PI.ID_MATERIAL) \n" +
							"                LEFT JOIN CONTABIL_EMPENHO E ON E.ID_COMPRA = C.ID_COMPRA  \n" +
							"                    AND E.ID_ORGAO = C.ID_ORGAO \n" +
							"                    AND E.ID_EXERCICIO = C.ID_EXERCICIO \n" +
							"                    AND E.TIPO_DESPESA = 'EOA' \n" +
							"            WHERE CO.ID_CONTRATO = C.ID_CONTRATO \n" +
							"                AND CO.ID_ORGAO = C.ID_ORGAO \n" +
							"                AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
							"                AND C.ID_COMPRA > 0 \n" +
							"                AND E.ID_REGEMPENHO IS NULL \n" +
							"                AND CO.ID_CONTRATO = " + Util.quotarStr(contrato) + "), 0)\n";	
				}
				
				if (ata != null) {
					sqlQtdeJaComprado += " AND A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + ") \n";
				} else {
					// Adds the quantities on other open, non-deleted requisitions of the same
					// contract, leaving out the form's current requisition through
					// rcms.getId_rcms().
					sqlQtdeJaComprado += "+ COALESCE((SELECT SUM(RI.QUANTIDADE) \n" +
							"        FROM RCMS R \n" +
							"            INNER JOIN RCMS_ITEM RI ON RI.ID_RCMS = R.ID_RCMS \n" +
							"                AND RI.ID_ORGAO = R.ID_ORGAO \n" +
							"                AND RI.ID_EXERCICIO = R.ID_EXERCICIO \n" +
							"        WHERE R.ID_CONTRATO = CO.ID_CONTRATO \n" +
							"            AND R.ID_ORGAO = CO.ID_ORGAO \n" +
							"            AND R.EXCLUIDA = 'N' \n" +
							"            AND RI.ID_MATERIAL = "+ (temLotes ? "LPL" : "PI") +".ID_MATERIAL\n" +
							"            AND R.ID_RCMS <> " + rcms.getId_rcms() + "\n" +
							"            AND R.BAIXA = 'N'),0 ))";
				}
				
				id_modalidade = modalidade + 1;
				// For shifted modality 7, temJulgamento is called only because of the &&
				// short-circuit. In that case the price and supplier come from pregão negotiations
				// with status 3, and the original quantity includes additive quantities from any
				// contract id whose first eight characters match. Otherwise winning quotations are
				// used, with LC.VENCEDOR = 2 unless the process is a credenciamento. The whole
				// ternary is in parentheses, so the contract filter and the material/order sort
				// are appended to both branches.
				String sql = (id_modalidade == 7 && temJulgamento(contrato) ? 
						"SELECT DISTINCT " + (temLotes ? "LPL" : "PI") +
							".QUANTIDADE  + COALESCE((SELECT SUM(A.QTD_ADITIVADA) \n" +
							"                                 FROM CONTABIL_CONTRATO_ADITIVOS A\n" +
							"                                 WHERE SUBSTRING(A.ID_CONTRATO FROM 1 FOR 8) = CO.ID_CONTRATO\n" +
							"                                     AND A.ID_PROCESSO_ITEM = PI.ID_PROCESSO_ITEM\n" +
							"                                     AND A.ID_ORGAO = CO.ID_ORGAO\n" +
							"                                     AND A.ID_EXERCICIO = PI.ID_EXERCICIO\n" +
							"                                     AND A.ID_PROCESSO = PI.ID_PROCESSO\n" +
							"                                     AND A.ID_MODALIDADE = PI.ID_MODALIDADE), 0) AS QTD_ORIGINAL, " + 
							sqlQtdeJaComprado + " AS QTD_UTILIZADA, \n" + 
							"(COALESCE((SELECT SUM(CI.QUANTIDADE) \n" +
							"            FROM COMPRA_ITEM CI \n" +
							"                INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n" +
							"                    AND CI.ID_ORGAO = C.ID_ORGAO \n" +
							"                    AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n" +
							"                    AND CI.ID_MATERIAL = PI.ID_MATERIAL) \n" +
							"            WHERE CO.ID_CONTRATO = C.ID_CONTRATO \n" +
							"                AND CO.ID_ORGAO = C.ID_ORGAO \n" +
							"                AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
							"                AND C.ID_COMPRA > 0 \n" +
							"                AND CO.ID_CONTRATO = " + Util.quotarStr(contrato) + "), 0)) AS QTD_COMPRADA, \n" +
							(temLotes ? "LPL" : "PI") + ".ID_MATERIAL, CASE WHEN M.ID_MATERIAL IS NULL THEN PI.DESCRICAO ELSE M.NOME END AS DESCRICAO, \n" +
							"     LPN.VALOR_UNITARIO AS VL_UNITARIO, F.NOME, F.ID_FORNECEDOR, \n" +
							"     CASE WHEN PI.ID_MATERIAL IS NOT NULL THEN M.UNIDADE ELSE PI.UNIDADE END AS UNIDADE, \n" +
							"     PI.ID_PROCESSO_ITEM, PI.ORDEM \n" +
							"FROM LICITACAO_PROCESSO LP \n" +
							"INNER JOIN LICITACAO_COTACAO LC ON LC.ID_PROCESSO = LP.ID_PROCESSO \n" +
							"    AND LC.ID_MODALIDADE = LP.ID_MODALIDADE \n" +
							"    AND LC.ID_EXERCICIO = LP.ID_EXERCICIO \n" +
							"    AND LC.ID_ORGAO = LP.ID_ORGAO \n" +
							"INNER JOIN LICITACAO_PROCESSO_ITEM PI ON PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM \n" +
							(temLotes ? "INNER JOIN LICITACAO_PROCESSO_LOTE LPL ON LPL.ID_PROCESSO_ITEM = PI.ID_PROCESSO_ITEM \n" : "") +
							"INNER JOIN LICITACAO_PREGAO_NEGOCIACAO LPN ON lpn.id_processo_item = pi.id_processo_item \n" +
							"LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = " + (temLotes ? "LPL" : "PI") + ".ID_MATERIAL \n" + 
							"INNER JOIN FORNECEDOR F ON lpn.ID_FORNECEDOR = F.ID_FORNECEDOR \n" +
							"    AND lpn.ID_ORGAO = F.ID_ORGAO \n" +
							joinContrato +
							"WHERE LP.PROCESSO = " + Util.quotarStr(processo) + "\n" +
							"    AND LPN.STATUS = 3 \n" +
							"    AND LPN.id_fornecedor  = CO.id_fornecedor \n" +
							"    AND LP.ID_ORGAO = " + Util.quotarStr(id_orgao)
					
					: "SELECT PI.QUANTIDADE AS QTD_ORIGINAL, " + sqlQtdeJaComprado + " AS QTD_UTILIZADA, \n" +
							"(COALESCE((SELECT SUM(CI.QUANTIDADE) \n" +
							"            FROM COMPRA_ITEM CI \n" +
							"                INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n" +
							"                    AND CI.ID_ORGAO = C.ID_ORGAO \n" +
							"                    AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n" +
							"                    AND CI.ID_MATERIAL = PI.ID_MATERIAL) \n" +
							"            WHERE CO.ID_CONTRATO = C.ID_CONTRATO \n" +
							"                AND CO.ID_ORGAO = C.ID_ORGAO \n" +
							"                AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
							"                AND C.ID_COMPRA > 0 \n" +
							"                AND CO.ID_CONTRATO = " + Util.quotarStr(contrato) + "), 0)) AS QTD_COMPRADA, \n" +
							"       PI.ID_MATERIAL, CASE WHEN M.ID_MATERIAL IS NULL THEN PI.DESCRICAO ELSE M.NOME END AS DESCRICAO, \n" +
							"     LC.VL_UNITARIO AS VL_UNITARIO, F.NOME, LC.ID_FORNECEDOR, CASE WHEN PI.ID_MATERIAL IS NOT NULL THEN M.UNIDADE ELSE PI.UNIDADE END AS UNIDADE, \n" +
							"     PI.ID_PROCESSO_ITEM, PI.ORDEM \n" +
							"FROM LICITACAO_PROCESSO LP \n" +
							"INNER JOIN LICITACAO_COTACAO LC ON LC.ID_PROCESSO = LP.ID_PROCESSO \n" +
							"    AND LC.ID_MODALIDADE = LP.ID_MODALIDADE \n" +
							"    AND LC.ID_EXERCICIO = LP.ID_EXERCICIO \n" +
							"    AND LC.ID_ORGAO = LP.ID_ORGAO \n" +
							"INNER JOIN LICITACAO_PROCESSO_ITEM PI ON PI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM \n" +
							"LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = PI.ID_MATERIAL \n" + 
							"INNER JOIN CONTABIL_CONTRATO CO ON CO.ID_PROCESSO = LP.PROCESSO \n" +
							"    AND CO.ID_ORGAO = LP.ID_ORGAO \n" +
							"    AND CO.ID_FORNECEDOR = LC.ID_FORNECEDOR \n" +
							"INNER JOIN FORNECEDOR F ON CO.ID_FORNECEDOR = F.ID_FORNECEDOR \n" +
							"    AND CO.ID_ORGAO = F.ID_ORGAO \n" +
							"WHERE LP.PROCESSO = " + Util.quotarStr(processo) + "\n" +
							(!credenciamento ? "    AND LC.VENCEDOR = 2 \n" : "") +
							"    AND LP.ID_ORGAO = " + Util.quotarStr(id_orgao)) +
							"\n    AND CO.ID_CONTRATO = " + Util.quotarStr(contrato) +"     order by pi.id_material,pi.ordem";
				
				// Record overrides: modalidade 6 is the same case as shifted modality 7 and reads
				// prices from the record items joined to negotiations. Other modalities use
				// winning quotations. Both filter on the supplier parameter and sort by material
				// (column 4) and then original quantity.
				if (ata != null) {
					if (modalidade == 6) {
						sql = " SELECT DISTINCT ARI.QUANTIDADE AS QTD_ORIGINAL, \n" +
								sqlQtdUtilizadaAta + " AS QTD_UTILIZADA, \n" +
								"(SELECT COALESCE(SUM(CASE WHEN (CI.VL_UNITARIO < 0) THEN CI.QUANTIDADE * -1 ELSE CI.QUANTIDADE END), 0) \n" +
								"      FROM COMPRA_ITEM CI \n" +
								"          INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n" +
								"              AND CI.ID_ORGAO = C.ID_ORGAO \n" +
								"              AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n" +
								"              AND CI.ID_MATERIAL = "+ (temLotes ? "LPL" : "LPI") +".ID_MATERIAL) \n" +
								"      WHERE C.ID_PROCESSO = A.ID_PROCESSO \n" +
								"          AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
								"          AND C.ID_COMPRA > 0 \n" +
								"          AND A.ID_ATAREGISTRO = C.ATA_REGISTRO \n" +
								"          AND A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + ") AS QTD_COMPRADA, \n" +
								"M.ID_MATERIAL, CASE WHEN M.ID_MATERIAL IS NULL THEN LPI.DESCRICAO ELSE M.NOME END AS DESCRICAO, \n" +
								"ARI.VALOR AS VL_UNITARIO, F.NOME, \n" +
								"A.ID_FORNECEDOR, LPI.UNIDADE, LPI.ID_PROCESSO_ITEM \n" +
								"    FROM LICITACAO_PROCESSO LP \n" +
								"        INNER JOIN LICITACAO_ATAREGISTRO A ON A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + "\n" +
								"        INNER JOIN LICITACAO_ATAREGISTRO_ITEM ARI ON A.ID_ATAREGISTRO = ARI.ID_ATAREGISTRO\n" +
								"            AND A.ID_ORGAO = ARI.ID_ORGAO\n" +
								"            AND A.ID_EXERCICIO = ARI.ID_EXERCICIO\n" +
								"        INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO = LP.ID_PROCESSO\n" +
								"            AND LPI.ID_EXERCICIO = LP.ID_EXERCICIO \n" +
								"            AND LPI.ID_ORGAO = LP.ID_ORGAO \n" +
								"            AND LPI.ID_MODALIDADE = LP.ID_MODALIDADE\n" +
								"            AND LPI.ID_MATERIAL = ARI.ID_MATERIAL\n" +
								"            AND ((LPI.CRITERIO != 1 AND LPI.CRITERIO != 2 AND LPI.COTA = 0) OR LPI.QUANTIDADE = ARI.QUANTIDADE)\n" +
								"        INNER JOIN LICITACAO_PREGAO_NEGOCIACAO LPN ON LPN.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
								"            AND LPN.ID_FORNECEDOR = a.ID_FORNECEDOR \n" +
								"            AND LPN.ID_ORGAO = lpi.ID_ORGAO \n" +
								"        LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = LPI.ID_MATERIAL \n" +
								"        INNER JOIN FORNECEDOR F ON a.ID_FORNECEDOR = F.ID_FORNECEDOR \n" +
								"            AND a.ID_ORGAO = F.ID_ORGAO \n" +
								"WHERE LP.PROCESSO = " + Util.quotarStr(processo) + "\n" +
								"    AND LPN.STATUS = 3 \n" +
								"    AND F.ID_FORNECEDOR = " + id_fornecedor  + "\n" +
								"    AND LP.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
								"ORDER BY 4, 1";


					} else {
						sql = "SELECT DISTINCT ARI.QUANTIDADE AS QTD_ORIGINAL,\n" +
								sqlQtdeJaComprado + " AS QTD_UTILIZADA, \n" +
								"(SELECT COALESCE(SUM(CASE WHEN (CI.VL_UNITARIO < 0) THEN CI.QUANTIDADE * -1 ELSE CI.QUANTIDADE END), 0) \n" +
								"      FROM COMPRA_ITEM CI \n" +
								"          INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n" +
								"              AND CI.ID_ORGAO = C.ID_ORGAO \n" +
								"              AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n" +
								"              AND CI.ID_MATERIAL = "+ (temLotes ? "LPL" : "LPI") +".ID_MATERIAL) \n" +
								"      WHERE C.ID_PROCESSO = A.ID_PROCESSO \n" +
								"          AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
								"          AND C.ID_COMPRA > 0 \n" +
								"          AND A.ID_ATAREGISTRO = C.ATA_REGISTRO \n" +
								"          AND A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + ") AS QTD_COMPRADA, \n" +
								"M.ID_MATERIAL, CASE WHEN M.ID_MATERIAL IS NULL THEN LPI.DESCRICAO ELSE M.NOME END AS DESCRICAO, \n" +
								"ARI.VALOR AS VL_UNITARIO, F.NOME, A.ID_FORNECEDOR, LPI.UNIDADE, LPI.ID_PROCESSO_ITEM \n" +
								"FROM LICITACAO_PROCESSO LP \n" +
								"    INNER JOIN LICITACAO_COTACAO LC ON LC.ID_PROCESSO = LP.ID_PROCESSO \n" +
								"        AND LC.ID_MODALIDADE = LP.ID_MODALIDADE \n" +
								"        AND LC.ID_EXERCICIO = LP.ID_EXERCICIO \n" +
								"        AND LC.ID_ORGAO = LP.ID_ORGAO \n" +
								"    INNER JOIN LICITACAO_ATAREGISTRO A ON A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + "\n" +
								"    INNER JOIN LICITACAO_ATAREGISTRO_ITEM ARI ON A.ID_ATAREGISTRO = ARI.ID_ATAREGISTRO\n" +
								"        AND A.ID_ORGAO = ARI.ID_ORGAO\n" +
								"        AND A.ID_EXERCICIO = ARI.ID_EXERCICIO\n" +
								"    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO = LP.ID_PROCESSO \n" +
								"        AND LPI.ID_EXERCICIO = LP.ID_EXERCICIO \n" +
								"        AND LC.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
								"        AND LPI.ID_MATERIAL = ARI.ID_MATERIAL\n" +
								"    LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = LPI.ID_MATERIAL \n" +
								"    INNER JOIN FORNECEDOR F ON a.ID_FORNECEDOR = F.ID_FORNECEDOR \n" +
								"        AND a.ID_ORGAO = F.ID_ORGAO \n" +
								"WHERE LP.PROCESSO = " + Util.quotarStr(processo) + "\n" +
								"    AND LC.VENCEDOR = 2 \n" +
								"    AND f.id_fornecedor = " + id_fornecedor + "\n" +
								"    AND LP.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
								"ORDER BY 4, 1";
					}
				}

				// Checked last, so for a record with lots this query replaces any record query
				// chosen above; it sorts by LPL.ID_MATERIAL, which is column 3.
				if (ata != null && temLotes) {
					sql = "SELECT LPL.QUANTIDADE AS QTD_ORIGINAL, \n" +
							sqlQtdUtilizadaAta + " AS QTD_UTILIZADA, LPL.ID_MATERIAL, \n" +
							"(SELECT COALESCE(SUM(CASE WHEN (CI.VL_UNITARIO < 0) THEN CI.QUANTIDADE * -1 ELSE CI.QUANTIDADE END), 0) \n" +
							"      FROM COMPRA_ITEM CI \n" +
							"          INNER JOIN COMPRA C ON (CI.ID_COMPRA = C.ID_COMPRA \n" +
							"              AND CI.ID_ORGAO = C.ID_ORGAO \n" +
							"              AND CI.ID_EXERCICIO = C.ID_EXERCICIO \n" +
							"              AND CI.ID_MATERIAL = "+ (temLotes ? "LPL" : "LPI") +".ID_MATERIAL) \n" +
							"      WHERE C.ID_PROCESSO = A.ID_PROCESSO \n" +
							"          AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
							"          AND C.ID_COMPRA > 0 \n" +
							"          AND A.ID_ATAREGISTRO = C.ATA_REGISTRO \n" +
							"          AND A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + ") AS QTD_COMPRADA, \n" +
							"CASE WHEN LPL.ID_MATERIAL IS NULL THEN LPL.DESCRICAO ELSE M.NOME END AS DESCRICAO, \n" +
							"LPL.VL_UNITARIO, F.NOME, A.ID_FORNECEDOR, LPI.UNIDADE, LPI.ID_PROCESSO_ITEM \n" +
							"FROM LICITACAO_PROCESSO LP \n" +
							"    INNER JOIN LICITACAO_ATAREGISTRO A ON A.ID_ATAREGISTRO = " + Util.quotarStr(ata) + "\n" +
							"        AND A.ID_PROCESSO = LP.PROCESSO \n" +
							"    INNER JOIN LICITACAO_ATAREGISTRO_ITEM ARI ON A.ID_ATAREGISTRO = ARI.ID_ATAREGISTRO \n" +
							"        AND A.ID_ORGAO = ARI.ID_ORGAO \n" +
							"        AND A.ID_EXERCICIO = ARI.ID_EXERCICIO \n" +
							"    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO = LP.ID_PROCESSO \n" +
							"        AND LPI.ID_EXERCICIO = LP.ID_EXERCICIO \n" +
							"        AND LPI.ID_ORGAO = LP.ID_ORGAO \n" +
							"        AND LPI.ID_MODALIDADE = LP.ID_MODALIDADE \n" +
							"    INNER JOIN LICITACAO_PROCESSO_LOTE LPL ON LPL.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
							"        AND LPL.ID_MATERIAL = ARI.ID_MATERIAL \n" +
							"        AND LPL.QUANTIDADE = ARI.QUANTIDADE \n" +
							"    INNER JOIN LICITACAO_PREGAO_NEGOCIACAO LPN ON LPN.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
							"        AND LPN.ID_FORNECEDOR = A.ID_FORNECEDOR \n" +
							"        AND LPN.ID_ORGAO = LPI.ID_ORGAO \n" +
							"    LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = LPL.ID_MATERIAL \n" +
							"    INNER JOIN FORNECEDOR F ON A.ID_FORNECEDOR = F.ID_FORNECEDOR \n" +
							"        AND A.ID_ORGAO = F.ID_ORGAO \n" +
							"WHERE LP.PROCESSO = " + Util.quotarStr(processo) + "\n" +
							"    AND LPN.STATUS = 3 \n" +
							"    AND F.ID_FORNECEDOR = " + id_fornecedor  + "\n" +
							"    AND LP.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
							"ORDER BY 3, 1";
				}

				List<String> materiais_sem_vinculo = ata != null ? getMateriaisSemVinculo(processo, ata) : null;
				// State carried between result rows. Every query sorts by material, so rows of the
				// same material arrive in a block, and qtd_proximo passes the excess use of one
				// row into the next row of that block.
				String id_material_anterior = "";
				boolean somar_compra = false;
				double qtd_proximo = 0;
				double qtd_utilizada_anterior = 0;
				boolean is_servico = false;

				ResultSet rs = c.createStatement().executeQuery(sql);
				while (rs.next()) {
					// For each row, takes the negotiated unit value of this supplier and material
					// in the licitação; the first row in supplier name and item order wins, and 0
					// means none was found.
					String sqlMenorPreco = "SELECT lpn.VALOR_UNITARIO AS MENOR_VALOR \n" +
						"FROM LICITACAO_PREGAO_NEGOCIACAO LPN \n" +
						"    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON lpn.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
						"    INNER JOIN FORNECEDOR F ON lpn.ID_FORNECEDOR = F.ID_FORNECEDOR \n" +
						"        AND lpn.ID_ORGAO = F.ID_ORGAO \n" +
						"    INNER JOIN LICITACAO_COTACAO LC ON (LC.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
						"        AND LC.ID_FORNECEDOR = LPN.ID_FORNECEDOR \n" +
						"        AND LC.ID_ORGAO = lpn.ID_ORGAO) \n" +
						"    INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = LPI.ID_MATERIAL\n" +
						"WHERE LPI.ID_PROCESSO = " + Util.quotarStr(licitacao) + "\n" +
						"    AND LPI.ID_MODALIDADE = " + (modalidade + 1) + "\n" +
						"    AND LPI.ID_eXERCICIO = " + ano + "\n" +
						"    AND LPI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
						"    AND LPN.ID_FORNECEDOR = " + id_fornecedor  + "\n" +
						"    AND LPN.STATUS = 3 \n" +
						"    AND LPI.ID_MATERIAL = " + rs.getString("ID_MATERIAL") + "\n" +
						"ORDER BY F.NOME,LPI.ORDEM";

					ResultSet rsMenorValor = acesso.createEddyStatement().executeQuery(sqlMenorPreco);
					double menorValorItem = 0;
					if (rsMenorValor.next()) {
						menorValorItem = rsMenorValor.getDouble("MENOR_VALOR");
					}

					Vector row = new Vector();
					row.add(false);
					// Column 1 receives the item order numbers from getOrdens, joined with "/".
					String ordens = getOrdens(processo, id_orgao, id_exercicio, id_fornecedor, joinContrato, rs.getString("id_material"));
					row.add(ordens);

					double saldoItem;
					double qtdOriginal = rs.getDouble("QTD_ORIGINAL");
					double qtdCompra = rs.getDouble("QTD_COMPRADA");
					double qtdUtilizada = rs.getDouble("QTD_UTILIZADA");
					double percentualAjustado = 0;
					
					// The contract's quantity-adjustment percentage, 0 when it is null; the same
					// query runs again for every result row.
					sql = "select COALESCE(VL_AJUSTE_QTD_ITEM, 0)\n" + 
							"from CONTABIL_CONTRATO\n" + 
							"where (ID_CONTRATO = "+Util.quotarStr(contrato)+"\n" + 
							") and ID_ORGAO = " + Util.quotarStr(id_orgao);
					EddyDataSource.Query qry = acesso.newQuery(sql);
					if (qry.next()) {
						percentualAjustado = qry.getDouble(1);
					}

					// is_servico still holds the previous row's flag here, so a previous row
					// without a material is matched by description instead of code.
					if (id_material_anterior.equals(is_servico ? rs.getString("DESCRICAO") : rs.getString("ID_MATERIAL"))) {
						// Same material as the previous row: the adjustment is not applied, the
						// carried excess is taken off, and so is the absolute change in used
						// quantity. Example: the previous row had original 10 and used 15, leaving
						// a carry of 5; this row has original 20 and the same used 15, so the
						// balance is 20 - 5 = 15.
						saldoItem = qtdOriginal - qtd_proximo;
						if (qtd_utilizada_anterior != qtdUtilizada) {
							double diferenca = qtdUtilizada - qtd_utilizada_anterior;
							saldoItem -= (diferenca < 0) ? diferenca * -1 : diferenca;
						}
					} else {
						//Saldo = quantidade original acrescida do percentual de ajuste do contrato, menos a quantidade utilizada
						saldoItem = qtdOriginal * (1 + percentualAjustado/100) - qtdUtilizada;
					}			

					qtd_utilizada_anterior = qtdUtilizada;
					id_material_anterior = rs.getString("ID_MATERIAL") != null ? rs.getString("ID_MATERIAL") : rs.getString("DESCRICAO");
					is_servico = (rs.getString("ID_MATERIAL") == null);

					// A negative balance is shown as 0, and used minus original is carried to the
					// next row; for example, original 10 and used 15 carry 5. Any other balance
					// resets the carry.
					if (saldoItem < 0) {
						qtd_proximo = qtdUtilizada - qtdOriginal;
						saldoItem = 0;
					} else if (saldoItem == 0) {
						qtd_proximo = 0;
					} else {
						qtd_proximo = 0;
					}

					// Truncated, not rounded, to two decimals before it is shown and priced; 3.339
					// becomes 3.33.
					saldoItem = Util.truncarValor(saldoItem, 2);
					
					ids_material.add(rs.getString("ID_MATERIAL"));

					Material material = new Material();
					material.exibicao = rs.getString("ID_MATERIAL") == null ? null : Util.mascarar("###.####", rs.getString("ID_MATERIAL"));
					material.id_material = rs.getString("ID_MATERIAL");
					material.unidade = rs.getString("UNIDADE");
					material.descricao = rs.getString("DESCRICAO");
					row.add(material);
					row.add(rs.getString("DESCRICAO") != null ? rs.getString("DESCRICAO").trim() : "");
					// Column 4 starts as the original quantity, not the balance, in the text form
					// produced by parseSqlToBrFloat; importar later checks it against column 5.
					String qnt = Util.parseSqlToBrFloat(Util.extrairStr(qtdOriginal));
					row.add(qnt);
					row.add(Util.parseSqlToBrFloat(Double.valueOf(saldoItem)));
					// With a record, or when no negotiated price was found, the query's own
					// VL_UNITARIO is used.
					if (menorValorItem == 0 || ata != null) {
						menorValorItem = rs.getDouble("VL_UNITARIO");
					}
					row.add(menorValorItem);
					// The initial total is unit value times balance; Importar tudo later
					// recomputes it as unit value times quantity.
					row.add(menorValorItem * saldoItem);

					Fornecedor fornecedor = new Fornecedor();
					fornecedor.exibicao = rs.getString("NOME").trim();
					fornecedor.id_fornecedor = rs.getInt("ID_FORNECEDOR");
					row.add(fornecedor);
					// Hidden model column 9, read back by importar as the item's ID_PROCESSO_ITEM.
					row.add(rs.getInt("ID_PROCESSO_ITEM"));
					mdl.addRow(row);
					
				}
				tblItens.setEnabled(true);
			} finally {
				c.close();
			}
		} catch (Exception ex) {
			Util.erro("Falha ao obter itens da licitação.", ex);
		}
	}
	
	
	/**
	 * Returns the trimmed material code, or the description when the code is null, for each
	 * distinct winning item on a non-deleted, open requisition of this process and record whose
	 * item has no ID_PROCESSO_ITEM. It returns an empty list when none match.
	 */
	private List<String> getMateriaisSemVinculo(String processo, String ata) {
		List<String> materiais = new ArrayList();
		String sql = "SELECT DISTINCT COALESCE(RI.ID_MATERIAL, RI.DESCRICAO) AS ITEM_ATA \n" +
				"FROM RCMS R \n" +
				"\tINNER JOIN LICITACAO_PROCESSO P ON P.ID_PROCESSO = R.ID_LICITACAO \n" +
				"\t\tAND P.ID_ORGAO = R.ID_ORGAO \n" +
				"\t\tAND P.ID_EXERCICIO = R.ID_EXERCICIO \n" +
				"\t\tAND P.ID_MODALIDADE = R.ID_MODALIDADE \n" +
				"\tINNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO = P.ID_PROCESSO \n" +
				"\t\tAND LPI.ID_ORGAO = P.ID_ORGAO \n" +
				"\t\tAND LPI.ID_MODALIDADE = P.ID_MODALIDADE \n" +
				"\t\tAND LPI.ID_EXERCICIO = P.ID_EXERCICIO \n" +
				"\tINNER JOIN RCMS_ITEM RI ON RI.ID_RCMS = R.ID_RCMS \n" +
				"    \tAND RI.ID_ORGAO = R.ID_ORGAO \n" +
				"        AND RI.ID_EXERCICIO = R.ID_EXERCICIO \n" +
				"        AND RI.ID_MATERIAL = LPI.ID_MATERIAL \n" +
				"    INNER JOIN RCMS_FORNECE_ITEM RFI ON RFI.ID_RCMS = R.ID_RCMS \n" +
				"        AND RFI.ID_ORGAO = R.ID_ORGAO \n" +
				"        AND RFI.ID_EXERCICIO = R.ID_EXERCICIO \n" +
				"        AND RFI.VENCEDOR = 'S' \n" +
				"        AND RFI.ID_REGRCMS = RI.ID_REGRCMS \n" +
				"WHERE R.ID_PROCESSO = " + Util.quotarStr(processo) + "\n" +
				"    AND R.ATA_REGISTRO = " + Util.quotarStr(ata) + "\n" +
				"    AND R.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
				"    AND R.EXCLUIDA = 'N' \n" +
				"    AND RI.ID_MATERIAL = LPI.ID_MATERIAL \n" +
				"    AND R.BAIXA = 'N' \n" +
				"    AND RI.ID_PROCESSO_ITEM IS NULL";
		
		EddyDataSource.Query qry = acesso.newQuery(sql);
		while (qry.next()) {
			materiais.add(qry.getString("ITEM_ATA").trim());
		}
		return materiais;
	}
	
	private double getQuantidadeAditivada(String contrato, String id_material) {
		double result = 0;
		try {
			String sql = "select sum(h.qtd_aditivada) \n" +
					"from contabil_aditivo_hist h\n" +
					"inner join licitacao_processo_item i on i.id_processo_item = h.id_processo_item\n" +
					"where h.id_aditivo like " + Util.quotarStr(contrato + "%") + "\n" +
					"and i.id_material = " + Util.quotarStr(id_material);
			ResultSet rs = acesso.createEddyStatement().executeQuery(sql);
			if (rs.next()) {
				result = rs.getDouble(1);
			}
			rs.close();
		} catch (Exception ex) {
			
		}
		return result;
	}
	
	/**
	 * Joins the ORDEM values of the process's winning quotation items (VENCEDOR = 2) for one
	 * material, separated by "/"; for example, orders 3 and 7 give "3/7". The trailing slash is
	 * removed. The result is empty when no rows match or when any exception occurs, because the
	 * catch swallows it. The SQL only uses processo, idOrgao and idMaterial.
	 */
	private String getOrdens(String processo, String idOrgao, int idExercicio, int idFornecedor, String joinContrato, String idMaterial) {
		StringBuilder ordens = new StringBuilder(); 
		String ordem = "";
		try {
			String sql = "SELECT LPI.ORDEM " +
					"FROM LICITACAO_PROCESSO_ITEM LPI " +
					"    INNER JOIN LICITACAO_COTACAO LC ON LC.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
					"        AND LC.ID_ORGAO = LPI.ID_ORGAO \n" +
					"    INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = LC.ID_FORNECEDOR \n" +
					"        AND LC.ID_ORGAO = F.ID_ORGAO \n" +
					"    INNER JOIN LICITACAO_PROCESSO LP ON LP.ID_PROCESSO = LPI.ID_PROCESSO \n" +
					"        AND LP.ID_ORGAO = LPI.ID_ORGAO \n" +
					"        AND LP.ID_EXERCICIO = LPI.ID_EXERCICIO \n" +
					"        AND LP.ID_MODALIDADE = LPI.ID_MODALIDADE \n" +
					"WHERE LP.PROCESSO = " + Util.quotarStr(processo) + "\n" +
					"    AND LPI.ID_ORGAO = " + Util.quotarStr(idOrgao) + "\n" +
					"    AND LC.VENCEDOR = 2\n" +
					"    AND LPI.ID_MATERIAL = " + Util.quotarStr(idMaterial);
			
			ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

			while (rs.next()) {
				ordens.append(rs.getString(1)); ordens.append("/");
			}
			// Only a non-empty builder is cut, so a material with no items never calls substring
			// with -1.
			if (!ordens.toString().equals("")) {
				ordem = ordens.toString().substring(0, ordens.toString().length() - 1);
			}
			
			rs.close();
		} catch (Exception ex) {
			
		}
		return ordem;
	}
	
	private double getQuantidadeUtilizada(String id_material, String processo) {
		double result = 0;

		try {
			String sql = "SELECT (ARI.QUANTIDADE -\n" +
					"(SELECT SUM(CI.QUANTIDADE) FROM COMPRA_ITEM CI INNER JOIN COMPRA C ON (CI.ID_COMPRA=C.ID_COMPRA \n" +
					"AND CI.ID_ORGAO = C.ID_ORGAO \n" +
					"AND CI.ID_EXERCICIO = C.ID_EXERCICIO AND CI.ID_MATERIAL = ARI.ID_MATERIAL)\n" +
					"WHERE C.ID_PROCESSO = AR.ID_PROCESSO AND (C.EXCLUIDA IS NULL OR C.EXCLUIDA = 'N') \n" +
					"AND AR.ID_PROCESSO = "+processo+")) AS SALDO, ARI.QUANTIDADE \n" +
					"FROM LICITACAO_ATAREGISTRO_ITEM ARI\n" +
					"INNER JOIN LICITACAO_ATAREGISTRO AR ON (ARI.ID_ATAREGISTRO=AR.ID_ATAREGISTRO \n" +
					"AND ARI.ID_ORGAO=AR.ID_ORGAO AND ARI.ID_EXERCICIO=AR.ID_EXERCICIO)\n" +
					"WHERE AR.ID_PROCESSO = "+processo+" AND ARI.ID_MATERIAL= "+id_material+"\n" +
					"AND AR.ID_EXERCICIO = "+ id_exercicio + " AND AR.ID_ORGAO = " + Util.quotarStr(id_orgao);

			ResultSet rs = acesso.createEddyStatement().executeQuery(sql);

			if (rs.next()) {
				result = rs.getDouble(1);
			}
			
			rs.close();
		} catch (Exception ex) {
			Util.mensagemErro("Erro ao verificar quantidade utilizada");
			ex.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Returns true when at least one lot row exists for the process, the shifted modality and the
	 * organ in the exercise from getExercicioProcesso; that exercise is 0 when the process is not
	 * found, and then nothing matches. An exception shows an error dialog with an empty message
	 * and returns false.
	 */
	private boolean temLotes(String processo, int id_modalidade) {
		boolean tem_lotes = false;
		String sql = "SELECT FIRST 1 1 \n" +
				"FROM LICITACAO_PROCESSO_LOTE LPL \n" +
				"    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO_ITEM = LPL.ID_PROCESSO_ITEM \n" +
				"    INNER JOIN LICITACAO_PROCESSO LP ON LP.ID_PROCESSO = LPI.ID_PROCESSO \n" +
				"        AND LP.ID_ORGAO = LPI.ID_ORGAO \n" + 
				"        AND LP.ID_EXERCICIO = LPI.ID_EXERCICIO \n" + 
				"        AND LP.ID_MODALIDADE = LPI.ID_MODALIDADE \n" +
				"WHERE LP.PROCESSO = " + Util.quotarStr(processo) + "\n" +
				"    AND LP.ID_MODALIDADE = " + id_modalidade + "\n" +
				"    AND LP.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
				"    AND LP.ID_EXERCICIO = " + getExercicioProcesso(processo, id_modalidade, id_orgao);
		
		try {
			EddyDataSource.Query qry = acesso.newQuery(sql);
			if (qry.next()) {
				tem_lotes = true;
			}
		} catch (Exception ex) {
			Util.mensagemErro("");
			ex.printStackTrace();
		}
		return tem_lotes;
	}
	
	/**
	 * Returns true when any pregão negotiation row exists for the licitação linked to this
	 * contract and organ; setProcesso uses it to choose the negotiation-based query for shifted
	 * modality 7.
	 */
	private boolean temJulgamento(String id_contrato) {
		String sql = "SELECT 1 \n" +
				"FROM LICITACAO_PREGAO_NEGOCIACAO N \n" +
				"    INNER JOIN LICITACAO_PROCESSO_ITEM I ON I.ID_PROCESSO_ITEM = N.ID_PROCESSO_ITEM \n" +
				"    INNER JOIN LICITACAO_PROCESSO P ON P.ID_PROCESSO = I.ID_PROCESSO \n" +
				"        AND P.ID_ORGAO = I.ID_ORGAO \n" +
				"        AND P.ID_EXERCICIO = I.ID_EXERCICIO \n" +
				"        AND P.ID_MODALIDADE = I.ID_MODALIDADE \n" +
				"    INNER JOIN CONTABIL_CONTRATO C ON C.ID_LICITACAO = P.ID_PROCESSO \n" +
				"        AND C.ID_PROCESSO = P.PROCESSO \n" +
				"        AND C.ID_ORGAO = P.ID_ORGAO \n" +
				"        AND C.ID_MODALIDADE = P.ID_MODALIDADE \n" +
				"WHERE C.ID_CONTRATO = " + Util.quotarStr(id_contrato) + "\n" +
				"    AND C.ID_ORGAO = " + Util.quotarStr(id_orgao);
		
		EddyDataSource.Query qry = acesso.newQuery(sql);
		
		return qry.next();		 
	}
	
	/**
	 * Returns the exercise of the first matching process, or 0 when none is found; temLotes places
	 * this value directly in its SQL.
	 */
	private int getExercicioProcesso(String processo, int id_modalidade, String id_orgao) {
		String sql = "SELECT ID_EXERCICIO \n" +
				"FROM LICITACAO_PROCESSO \n" +
				"WHERE PROCESSO = " + Util.quotarStr(processo) + "\n" +
				"    AND ID_MODALIDADE = " + id_modalidade + "\n" +
				"    AND ID_ORGAO = " + Util.quotarStr(id_orgao);
		EddyDataSource.Query qry = acesso.newQuery(sql);
		if (qry.next()) {
			return qry.getInt("ID_EXERCICIO");
		}
		
		return 0;
	}

	/**
	 * Read through importar's supplier choice; the caller sets it to say whether the loaded items
	 * come from a contract or record.
	 */
	public boolean isTemContratoAta() {
		return temContratoAta;
	}

	public void setTemContratoAta(boolean temContratoAta) {
		this.temContratoAta = temContratoAta;
	}
	
	public int getId_fornecedor() {
		return id_fornecedor;
	}

	/**
	 * Sets the supplier id that importar writes into every row's Fornecedor when temContratoAta is
	 * true, so it must be set before importing.
	 */
	public void setId_fornecedor(int id_fornecedor) {
		this.id_fornecedor = id_fornecedor;
	}
}
