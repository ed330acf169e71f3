package comum.rcms;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import relatorio.RptRCMS;

public class RCMSCad extends ModeloCadastro {
    
    Acesso acesso;
    private String[] chaveRcms;
    private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();
    private Callback callback;
    String id_orgao;
    int id_exercicio;
    private int id_estoque;
    boolean usarFichaDespesa;
    boolean somenteLeitura;
    private String id_usuario;
    private String rodape;
    private String assinatura;
    private String cargo;
    private String mensagem;
    private boolean administrador;
    private boolean iniciando = true;
    private boolean verificarLicitaContrato;
    RCMSCotacao cotacao;
    
    private boolean prazoPgto;
    private boolean validarAdiantamento;
    boolean usuarioReserva = false;
    
    private int ult_destino = -1;


    private void imprimirRcms() throws SQLException {
        String sql = "SELECT DISTINCT R.ID_RCMS, R.DATA, R.PRAZO, R.ID_FICHA, NULL AS NULO, R.ID_MODALIDADE, D.ID_DESPESA, D.NOME, S.ID_DESPESA, S.NOME,\n"
                + "NULL as ID_APLICACAO, R.OBSERVACAO, R.ID_DESTINO, R.REQUERENTE, R.ID_ESTOQUE, U.ID_UNIDADE, U.NOME, E.ID_UNIDADE, E.NOME, \n"
                + "IR.QUANTIDADE, IR.UNIDADE, IR.ID_MATERIAL, IR.DESCRICAO, IR.ID_REGRCMS, R.ID_ORGAO, R.ID_EXERCICIO, R.ID_PROCESSO, R.ID_LICITACAO, R.ATA_REGISTRO, R.USUARIO, R.BLOQUEADO, R.PLACA_VEICULO, R.ID_CONTRATO, EM.DESCRICAO, R.TIPO_RCMS, PR.ID_PROJETO ||' '|| PR.NOME, COMPRA_DIRETA\n"
                + "FROM RCMS R\n"
                + "LEFT JOIN RCMS_ITEM IR ON IR.ID_RCMS = R.ID_RCMS AND IR.ID_ORGAO = R.ID_ORGAO AND IR.ID_EXERCICIO = R.ID_EXERCICIO\n"
                + "LEFT JOIN RCMS_FORNECE_ITEM FR ON FR.ID_REGRCMS = IR.ID_REGRCMS\n"
                + "LEFT JOIN CONTABIL_FICHA_DESPESA FH ON FH.ID_FICHA = R.ID_FICHA AND FH.ID_ORGAO = R.ID_ORGAO AND FH.ID_EXERCICIO = R.ID_EXERCICIO\n"
                + "LEFT JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FH.ID_REGDESPESA\n"
                + "LEFT JOIN CONTABIL_DESPESA S ON S.ID_REGDESPESA = R.ID_SUBELEMENTO\n"
                + "LEFT JOIN CONTABIL_UNIDADE E ON E.ID_UNIDADE = FH.ID_UNIDADE AND E.ID_EXERCICIO = FH.ID_EXERCICIO\n"
                + "LEFT JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = E.ID_PARENTE AND U.ID_EXERCICIO = E.ID_EXERCICIO\n"
                + "LEFT JOIN ESTOQUE_MATERIAL EM ON IR.ID_MATERIAL = EM.ID_MATERIAL\n"
                + "LEFT JOIN CONTABIL_PROJETO PR ON PR.ID_PROJETO = FH.ID_PROJETO AND PR.ID_EXERCICIO = FH.ID_EXERCICIO AND PR.ID_ORGAO = FH.ID_ORGAO\n";
        sql += "\nWHERE R.ID_RCMS = " + this.getId_rcms() + " AND R.ID_EXERCICIO = " + id_exercicio + " AND R.ID_ORGAO = " + Util.quotarStr(id_orgao);
        sql += "\nORDER BY IR.ID_REGRCMS";

        RptRCMS rpt = new RptRCMS(acesso, false, sql, id_exercicio, id_orgao, rodape, id_usuario, usarFichaDespesa, assinatura, cargo, mensagem, this.prazoPgto, false);
        rpt.emitirRelatorio();
    }

    private JButton btnAdicionarFornecedor;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JButton btnSalvarSomente;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkAutorizado;
    public JComboBox comboReserva;
    private JButton jButton1;
    private EddyNumericField txtCodDestino;
    public EddyFormattedTextField txtContrato;
    private JTextField txtDestino;
    private JComboBox txtFicha;
    public EddyFormattedTextField txtLicitacao;
    private JComboBox txtModalidade;
    private JComboBox txtPrazo;
    public JTextField txtProcesso;
    public JComboBox txtSubelemento;

    /**
     * Salva a RCMS.
     */
    @Override
    public synchronized boolean aplicar() {
        txtContratoFocusLost(null);
        txtAtaFocusLost(null);

        if (super.aplicar()) {
            salvarFornecedores();
            if (isServico()) {
                cotacao.processarServicoFornecedor();

            }

            if (!chkAutorizado.isSelected()) {
                Util.mensagemInformacao("A RCMS não foi autorizada para compra, ou seja, ela não será visualizada no setor de compras para\n" +
                                                "importação.");
            }


            if (usuarioReserva && comboReserva.getSelectedIndex()>0 && getVlTotalRcmsAtual()>0) {
               reservaParcial();

            }
            return true;
        }
        return false;
  
    }

    public void setSomenteLeitura(boolean somenteLeitura) {

        boolean b;
        if (this.administrador) {
            b = true;
            this.somenteLeitura = false;
        } else {
            this.somenteLeitura = somenteLeitura;
            b = (!this.somenteLeitura);
        }

        btnAdicionarFornecedor.setEnabled(b);
        btnIncluir.setEnabled(b);
        btnSalvar.setEnabled(b);
        btnSalvarSomente.setEnabled(b);
        jButton1.setEnabled(b);
    }

    /**
     * Método retorna o elemento vindo da ficha de despesa.
     */
    private String getElementoDaFicha() {
        if (txtFicha.getSelectedItem() == null) {
            return null;
        }
        String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        String sql = "SELECT SUBSTRING(D.ID_DESPESA FROM 5 FOR 2) AS COD_DESPESA FROM CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "WHERE FD.ID_FICHA = " + id_ficha + " AND FD.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND FD.ID_EXERCICIO = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            return qry.getString(1);
        }

        return null;

    }
    
    /**
     * Método retorna o ID_DESPESA vindo da ficha de despesa.
     */
    private String getDespesaDaFicha() {
        if (txtFicha.getSelectedItem() == null) {
            return null;
        }
        String id_ficha = ((CampoValor) txtFicha.getSelectedItem()).getId();
        String sql = "SELECT D.ID_DESPESA AS COD_DESPESA FROM CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "WHERE FD.ID_FICHA = " + id_ficha + " AND FD.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND FD.ID_EXERCICIO = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            return qry.getString(1);
        }

        return null;

    }

    /**
     * Método retorna o código da modalidade e do elemento da ficha de despesa passada
     */
    private String getModalidadeElementoDaFicha(int id_ficha) {
        String sql = "SELECT SUBSTRING(D.ID_DESPESA FROM 3 FOR 4) AS COD_DESPESA FROM CONTABIL_FICHA_DESPESA FD\n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = FD.ID_REGDESPESA\n"
                + "WHERE FD.ID_FICHA = " + id_ficha + " AND FD.ID_ORGAO = " + Util.quotarStr(id_orgao)
                + "AND FD.ID_EXERCICIO = " + id_exercicio;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next()) {
            return qry.getString(1);
        }

        return null;

    }

    /**
     * Para o elemento 39, verifica se os fornecedores são pessoa física quando há adiantamento,
     * ou pessoa jurídica quando não há; caso contrário, alerta e retorna true.
     */
    private boolean isAdiantamentoInvalido() {
        int elementoStr = Integer.parseInt(getElementoDaFicha());
        if (validarAdiantamento && chkAdiantamento.isSelected() && elementoStr == 39) {
            for (Fornecedor f : this.fornecedores) {
                if (f.getCnpjCpf().length() != 11) {
                    Util.mensagemAlerta("Fornecedor não é pessoa física!");
                    return true;
                }
            }
        } else if (validarAdiantamento && !chkAdiantamento.isSelected() && elementoStr == 39) {
            for (Fornecedor f : this.fornecedores) {
                if (f.getCnpjCpf().length() != 14) {
                    Util.mensagemAlerta("Fornecedor não é pessoa jurídica!");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @return o ID_DESPESA do subelemento selecionado em txtSubelemento.
     */
    private String getSubelemento() {
        CampoValor cv = (CampoValor) txtSubelemento.getSelectedItem();
        if (cv == null) {
            return null;
        } else {
            String sql = "SELECT ID_DESPESA FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = " + cv.getId();
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                return qry.getString(1);
            }
        }
        return null;
    }

    public void antesInserir() {

        String id_contrato = txtContrato.getText();
        if (id_contrato.length() != 0) {
            txtContrato.setName("ID_CONTRATO");
        } else {
            txtContrato.setName(null);
        }

        if (txtPrazo.getSelectedItem() instanceof CampoValor) {
            CampoValor cv = (CampoValor) txtPrazo.getSelectedItem();
            String sql = "update COMPRA set ID_PRAZO = " + cv.getId() + " where ID_RCMS = " + this.getId_rcms()
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            acesso.executarSQL(sql);
        }
    }

    public void antesAlterar() {
        antesInserir();
    }

    private void validarDesbloqueio() {

        String sql = "select ID_PROCESSO_DISP from RCMS_PARAMETRO where ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        String processo_ = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);
        if (processo_ != null && processo_.equals(txtProcesso.getText().trim())) {
            txtProcesso.setText("");
        }
    }

    private String buscarDestino(int id_destino) {
        String sql = " SELECT D.NOME FROM ESTOQUE_DESTINO D ";
        if (id_estoque == 1) {
            sql += "WHERE D.ID_DESTINO = " + id_destino;
        } else {
            sql += " INNER JOIN ESTOQUE_DESTINO_ALMOXARIFADO DA ON DA.ID_DESTINO = D.ID_DESTINO "
                    + " WHERE " + (!iniciando ? "DA.ID_ESTOQUE = " + id_estoque + " AND " : "") + "D.ID_DESTINO = " + id_destino;
        }
        final Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            return null;
        } else {

            return Util.extrairStr(((Object[]) v.get(0))[0]);

        }
    }

    /**
     * Traz uma lista com destinos baseados em parâmetros. Retorna código e nome do destino em um array de String, ou null.
     * Caso haja destinos semelhantes pergunta ao usuário qual entre eles ele deseja utilizar.
     * 
     * @param nome
     *            parte do nome do destino desejado.
     * @return ary[0]=código, ary[1]=nome[i]; ou null.
     */
    public String[] buscarDestino_(String nome) {

        String sql = " SELECT D.ID_DESTINO, D.NOME FROM ESTOQUE_DESTINO D "
                + " INNER JOIN ESTOQUE_DESTINO_ALMOXARIFADO DA ON DA.ID_DESTINO = D.ID_DESTINO "
                + " WHERE DA.ID_ESTOQUE = " + id_estoque + " AND UPPER(D.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY D.NOME";

        final Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1) {

            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                @Override
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                    RCMSCad.this.txtDestino.requestFocus();
                }

            };
            DlgLista lista = new DlgLista((Frame) getTopLevelAncestor(), true, mdl, callback, "Destinos similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[] { Util.extrairStr(lin[0]), Util.extrairStr(lin[1]) };
        }
        return null;
    }

    private void buscarDestino(String nome) {

        String[] destino = buscarDestino_(nome);

        if (destino != null) {
            txtCodDestino.setText(destino[0]);
            ult_destino = Integer.parseInt(destino[0]);
            txtDestino.setText(destino[1]);
        } else {
            txtCodDestino.setText("");
            txtDestino.setText("");
        }

    }




    private void atualizarTotalEmpReserva() {
        
     
        int id_reserva_item =getId_reserva_item();

        
        if (id_reserva_item > 0) {
            String sql = "select distinct  i.id_ficha, i.id_reserva, e.valor as valorEmpenho, e.vl_original , r2.processo, rc.id_reserva_item\n" +
            "from contabil_reserva2 r2\n" +
            "inner join contabil_empenho e on e.id_processo = r2.processo\n" +
            "inner join contabil_reserva2_item i on i.id_reserva = r2.id_reserva and e.id_ficha = i.id_ficha\n" +
            "inner join compra c on c.id_compra = e.id_compra and c.id_exercicio = e.id_exercicio and c.id_orgao = e.id_orgao\n" +
            "inner join rcms rc on rc.id_exercicio = c.id_exercicio and rc.id_orgao = c.id_orgao and rc.id_rcms = c.id_rcms\n" +
            "where  e.id_exercicio = "+id_exercicio+" and e.tipo_despesa = 'EMO' and e.id_orgao = "+id_orgao+" \n" +
            "and e.numero = 0 and rc.id_reserva_item is not null and rc.id_reserva_item = "+id_reserva_item+"\n" +
            "order by rc.id_reserva_item ";
            
                    int id_reserva_item_aux = 0;
                    double vl_empenho = 0;
                    String processo = "";
                    
                    
                           
                    EddyDataSource.Query qry = acesso.newQuery(sql);
                    System.out.println(sql);
                    
                    int cont = 0;
                    while (qry.next() && cont <= qry.getRowCount()) {
                   
                           Connection c = null;
                           c= acesso.novaConexao();
                           
                        if (id_reserva_item_aux != qry.getInt("id_reserva_item") && id_reserva_item_aux != 0) {
                        id_reserva_item =id_reserva_item_aux;
                        }
                        else {
                           // Soma os empenhos das linhas consecutivas do mesmo item de reserva
                           id_reserva_item = qry.getInt("id_reserva_item");
                            while (id_reserva_item == qry.getInt("id_reserva_item") && cont < qry.getRowCount()) {
                                vl_empenho = vl_empenho + qry.getDouble("valorEmpenho");
                              cont++;
                                qry.next();
                            }
                        }

                        
                        String sql_update = "update contabil_reserva2_item set vl_empenhado = "+vl_empenho+" \n" +
                        "where id_reserva_item = "+id_reserva_item;
                        try {
                            System.out.println(sql_update);
                            System.out.println("Valor ->"+vl_empenho);
                            c.createStatement().executeUpdate(sql_update);
                            c.close();
                            id_reserva_item_aux = qry.getInt("id_reserva_item");
                            vl_empenho = qry.getDouble("valorEmpenho");
                            
                        cont++;
                        } catch (Exception ex) {
                            System.out.println("Erro  -> "+ex+" no ID reserva ->"+processo);
                        }
                    }
        }
    }


    private void positivarIdRcms() {

        int novaChave = 0;

        if (acesso.isSqlServer()) {
            String gen = "SEQUENCE_RCMS_" + id_orgao + "_" + id_exercicio;
            // Obtém o próximo valor na generator.

            novaChave = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), gen);

        } else {
            String gen = "GEN_RCMS_" + id_orgao + "_" + id_exercicio;
            // Obtém o próximo valor na generator.        
            novaChave = Acesso.generatorFirebird(acesso.getEddyConexao(), gen);
        }


        if (novaChave <= 0) {
            novaChave = 1;
        }

        if (novaChave <= 0) {
            novaChave = 1;
        }

        // Marca a RCMS como não excluída e grava a nova chave.
        String sql = "update RCMS set EXCLUIDA = 'N', ID_RCMS = " + novaChave + " where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = " + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1];
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar nova identificação da RCMS.", acesso.getUltimaMensagem());
        } else {
            setId_rcms(null);
            setId_rcms(novaChave);
        }

        sql = "UPDATE RCMS_ITEM set ID_RCMS = " + novaChave + " where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = " + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1];
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar Item da RCMS.", acesso.getUltimaMensagem());
        }

        sql = "UPDATE RCMS_FORNECE_ITEM set ID_RCMS = " + novaChave + " where ID_RCMS = " + chaveRcms[0] + " and ID_ORGAO = " + chaveRcms[2] + " and ID_EXERCICIO = " + chaveRcms[1];
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar Item da Cotação da RCMS.", acesso.getUltimaMensagem());
        }
    }

    private boolean isFornecedorPertenceContratoLicitacao() {

        if (!verificarLicitaContrato) {
            return true;
        }


        String id_contrato = Util.desmascarar(txtContrato.getMask(),txtContrato.getText());
        String id_licitacao = Util.desmascarar(txtLicitacao.getMask(),txtLicitacao.getText());

        String id_modalidade = ((CampoValor) txtModalidade.getSelectedItem()).getId();

        if (id_contrato.trim().length() == 0 || id_modalidade.equals("5") || id_modalidade.equals("9")) {
            return true;
        } else {
            Integer id_fornecedor = null;

            if (id_contrato.trim().length() > 8) {
                id_contrato = id_contrato.substring(0, 8);
            }

            String sql = "select ID_FORNECEDOR \n"
                    + "from CONTABIL_CONTRATO \n"
                    + "where ID_CONTRATO = " + Util.quotarStr(id_contrato) + "\n"
                    + "and ID_LICITACAO = " + Util.quotarStr(id_licitacao) + "\n"
                    + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and ID_MODALIDADE = " + id_modalidade;


            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                id_fornecedor = qry.getInt(1);
            } else {
                Util.mensagemAlerta("Fornecedor digitado não pertence a licitação/contrato!");
                try {
                    inconsistencia(acesso.getEddyConexao());
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
                return false;
            }


            boolean out = false;
            for (Fornecedor f : this.fornecedores) {
                if (id_fornecedor.intValue() == f.getId_fornecedor()) {
                    out = true;
                    break;
                }
            }

            if (!out) {
                Util.mensagemAlerta("O fornecedor informado para a RCMS não pertence ao contrato/licitação!");
                try {
                    inconsistencia(acesso.getEddyConexao());
                } catch (SQLException ex) {
                    Logger.getLogger(RCMSCad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            return out;
        }
    }
}
