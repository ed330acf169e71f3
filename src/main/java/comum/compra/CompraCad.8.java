package comum.compra;

import componente.Acesso;
import componente.Callback;
import componente.EddyConnection;
import componente.EddyLinkLabel;
import componente.Util;
import comum.DlgBuscaPrecatorio;
import comum.Funcao;
import comum.cadastro.ConvenioCad;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import eddydata.sql.CampoValor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import relatorio.RptOrdem;

public class CompraCad extends ModeloCadastro {

    private ModeloCadastro.TipoOperacao operacao;
    public Acesso acesso;
    private boolean iniciando = true;
    private int id_compra;
    private boolean temporario = false;
    private int competencia;
    public String id_orgao;
    public int id_exercicio;
    private String login;
    private String rodape;
    private DlgBuscaPrecatorio.Precatorio precatorio;
    private boolean fichaPreenchida;
    private boolean utilizarCondPgto;
    private boolean modelo2OF;
    private boolean prazoPgto;
    private OFImportarLicitacao ofImportarLicitacao;
    private CampoValor campoId_prazo_entrega;
    private CampoValor campoId_prazo_pgto;

    private class Valor extends eddydata.sql.Valor {

        private String despesa;

        public String getDespesa() {
            return despesa;
        }

        public void setDespesa(String despesa) {
            this.despesa = despesa;
        }

        public Valor(Object valor, String alias) {
            super(valor, alias);
        }

        public Valor() {
        }
    }
    private EddyTableModel eddyModel;
    private ModeloTeclas modeloTeclas;
    private EddyTableModel.Row linhaEdicao;
    public EddyLinkLabel lblPrazoEntr;
    public EddyLinkLabel lblPrazoPagto;
    private javax.swing.JTabbedPane tabPrincipal;
    private componente.EddyFormattedTextField txtAta;
    private componente.EddyNumericField txtCodFornecedor;
    private componente.EddyFormattedTextField txtContrato;
    private componente.EddyFormattedTextField txtConvenio;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JComboBox txtFicha;
    private componente.EddyFormattedTextField txtLicitacao;
    private javax.swing.JComboBox txtModalidade;
    private componente.EddyNumericField txtNumero;
    private javax.swing.JLabel txtPrecatorio;
    private javax.swing.JTextField txtProcesso;
    private componente.EddyNumericField txtRcms;
    private javax.swing.JComboBox txtSubelemento;

    private void cancelar() {
        try {
            getTransacao().rollback();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        fechar();
    }

    private String getIdRecurso() {
        try {
            Valor cv = (Valor) txtFicha.getSelectedItem();
            if (cv == null) {
                return null;
            }
            String id_ficha = cv.getValor().toString();
            String sql = "SELECT ID_RECURSO"
                    + " FROM CONTABIL_FICHA_DESPESA"
                    + " WHERE ID_FICHA = " + id_ficha
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "AND ID_EXERCICIO = " + id_exercicio;
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            try {
                if (!rs.next()) {
                    return null;
                }
                return rs.getString(1);
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private void novoConvenio() {
        ConvenioCad.Callback callback = new ConvenioCad.Callback() {
            @Override
            public void acao(String[] chaveNovoRegistro) {
                if (chaveNovoRegistro == null) {
                    // Nenhum foi cadastrado
                } else {
                    txtConvenio.setText(Util.desmascarar("'/", chaveNovoRegistro[0]));
                }
            }
        };
        Funcao.cadastrarConvenio(acesso, id_orgao, callback, getIdRecurso(), competencia, id_exercicio);
    }

    public void antesInserir() {
        String id_contrato = txtContrato.getText();
        if (id_contrato.length() != 0) {
            txtContrato.setName("ID_CONTRATO");
        } else {
            txtContrato.setName(null);
        }
    }

    public void antesAlterar() {
        antesInserir();
    }

    private void imprimirCompra() throws ParseException, SQLException {
        String sql = " SELECT C.ID_COMPRA, C.DATA, C.VENCIMENTO, C.ID_FICHA, C.TIPO_COMPRA, "
                + "\nC.ID_MODALIDADE, D.ID_DESPESA, D.NOME, S.ID_DESPESA, S.NOME, "
                + "\nF.ID_FORNECEDOR, F.NOME, F.ENDERECO, F.BAIRRO, F.CIDADE, F.ESTADO, "
                + "\nF.CPF_CNPJ, U.ID_UNIDADE, U.NOME, E.ID_UNIDADE, E.NOME, "
                + "\nIC.QUANTIDADE, IC.UNIDADE, IC.ID_MATERIAL, case when M.ID_MATERIAL "
                + "\nis null then IC.DESCRICAO else M.NOME end as DESCRICAO, "
                + "\nIC.VL_UNITARIO, IC.VALOR, F.ID_TIPO, C.VL_DESCONTO, C.OPERADOR, C.ID_RCMS, "
                + "\nC.ID_PROCESSO, C.ID_LICITACAO, "
                + "\nC.VL_IPI, F.NUMERO, F.CEP, F.FONE_DDD, F.FONE, DE.NOME, R.OBSERVACAO, "
                + "\n  coalesce( concat(c.id_prazo,  '-', cp.descricao), r.prazo)  as prazo, "
                + "\nC.NUMERO_IMPRESSO, C.ID_EXERCICIO, F.FAX, C.ID_CONTRATO, ES.LOCAL_ENTREGA, C.ATA_REGISTRO, "
                + "\nC.OBSERVACAO as OBSERVACAO2, F.FEBRABAN, F.BANCO_AGENCIA, F.BANCO_CONTA, F.E_MAIL, "
                + "\nM.DESCRICAO as DESCRICAO_DETALHADA, PREV_PGTO, R.PLACA_VEICULO, PR.ID_PROJETO, PR.NOME AS PROJETO"
                + "\nFROM COMPRA C "
                + "\nINNER JOIN COMPRA_ITEM IC ON IC.ID_COMPRA = C.ID_COMPRA AND "
                + "\nIC.ID_ORGAO = C.ID_ORGAO AND IC.ID_EXERCICIO = C.ID_EXERCICIO "
                + "\nINNER JOIN CONTABIL_FICHA_DESPESA FH ON FH.ID_FICHA = C.ID_FICHA "
                + "\nAND FH.ID_ORGAO = C.ID_ORGAO AND FH.ID_EXERCICIO = C.ID_EXERCICIO "
                + "\nLEFT JOIN CONTABIL_DESPESA D ON  D.ID_REGDESPESA = FH.ID_REGDESPESA "
                + "\nLEFT JOIN CONTABIL_DESPESA S ON  S.ID_REGDESPESA = C.ID_SUBELEMENTO "
                + "\nLEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = C.ID_FORNECEDOR AND F.ID_ORGAO = C.ID_ORGAO "
                + "\nLEFT JOIN CONTABIL_UNIDADE E ON  E.ID_UNIDADE = FH.ID_UNIDADE AND E.ID_EXERCICIO = FH.ID_EXERCICIO "
                + "\nLEFT JOIN CONTABIL_UNIDADE U ON  U.ID_UNIDADE = E.ID_PARENTE AND U.ID_EXERCICIO = E.ID_EXERCICIO "
                + "\nLEFT JOIN RCMS R ON R.ID_RCMS = C.ID_RCMS AND R.ID_ORGAO = C.ID_ORGAO AND R.ID_EXERCICIO = C.ID_EXERCICIO "
                + "\nLEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = IC.ID_MATERIAL "
                + "\nLEFT JOIN ESTOQUE_DESTINO DE ON DE.ID_DESTINO = R.ID_DESTINO "
                + "\nLEFT JOIN ESTOQUE ES ON ES.ID_ESTOQUE = R.ID_ESTOQUE "
                + "\nLEFT JOIN CONTABIL_CONTRATO_PRAZO CP ON CP.ID_PRAZO = C.ID_PRAZO AND CP.ID_ORGAO = C.ID_ORGAO "
                + "\nLEFT JOIN CONTABIL_PROJETO PR ON PR.ID_PROJETO = FH.ID_PROJETO AND PR.ID_ORGAO = FH.ID_ORGAO AND PR.ID_EXERCICIO = FH.ID_EXERCICIO ";
        sql += "\nWHERE C.ID_COMPRA = " + this.getId_compra() + " AND C.ID_EXERCICIO = " + id_exercicio
                + " AND C.ID_ORGAO = " + Util.quotarStr(id_orgao);
        sql += "\nORDER BY IC.DESCRICAO";
        RptOrdem rpt = new RptOrdem(
                acesso,
                false,
                sql,
                id_exercicio,
                id_orgao,
                login,
                rodape,
                getTopLevelAncestor(),
                utilizarCondPgto,
                false,
                modelo2OF,
                prazoPgto);
        rpt.setExibirProgresso(false);
        rpt.exibirRelatorio();
    }

    @Override
    public void preencherCampos(boolean travarRegistro) {
        if (!temporario) {
            txtNumero.setText(super.getValor()[0]);
        }
        id_compra = Integer.parseInt(super.getValor()[0]);
        operacao = TipoOperacao.alteracao;
        iniciando = false;
        CampoValor tmp = super.addCampoInterno("ID_SUBELEMENTO", 4, null);
        super.preencherCampos(travarRegistro);
        if (tmp.getValor() != null) {
            selecionarItemCombo(txtSubelemento, tmp.getValor().toString());
        }
        super.removerCampoInterno(tmp);
        fichaPreenchida = txtFicha.getSelectedIndex() != -1;
        txtCodFornecedorFocusLost(null);
        txtSubelementoActionPerformed(null);
        existeRcms();
        selecionarChecks();
        txtRcms.setEditable(false);
        preencherTabelaItem();
        txtDescontoFocusLost(null);
        txtIpiFocusLost(null);
        exibirTotal();
        preencherPrecatorio();
        preencherPrazo();
    }

    private void preencherPrazo() {
        if (campoId_prazo_entrega.getValor() != null) {

            String sql = "select ID_PRAZO || ' - ' || DESCRICAO from CONTABIL_CONTRATO_PRAZO where ID_PRAZO = " + campoId_prazo_entrega.getValor() + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
            String descricao = acesso.getPrimeiroValorStr(getTransacao(), sql);
            if (descricao == null) {
                descricao = "Sem descrição";
            }
            lblPrazoEntr.setText(descricao);

        } else {
            lblPrazoEntr.setText("Alterar Prazo de Entrega");
        }

        if (campoId_prazo_pgto.getValor() != null) {
            lblPrazoPagto.setText(campoId_prazo_pgto.getValor() + " Dias após a entrega");

        } else {
            lblPrazoPagto.setText("Alterar Prazo de Pagamento");
        }
    }

    private boolean isFornecedorPenalizado() {
        try {
            EddyConnection c = getTransacao();
            int id_fornecedor = Integer.parseInt(txtCodFornecedor.getText());
            boolean out = false;
            String sql = "select P.MOTIVO, F.NOME, F.ID_FORNECEDOR from FORNECEDOR F"
                    + "\ninner join FORNECEDOR_PENALIDADE P on P.ID_FORNECEDOR = F.ID_FORNECEDOR and \tP.ID_ORGAO = F.ID_ORGAO"
                    + "\nwhere F.ID_FORNECEDOR = " + id_fornecedor + " and P.DT_VENCIMENTO >= " + Util.parseSqlDate(txtData.getText(), acesso.getSgbd()) + " and F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and P.BLOQUEIO_EMPENHO = 'S'"
                    + "\norder by 3, 2";
            StringBuilder sb = new StringBuilder();
            Integer last = null;
            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                int id = rs.getInt(3);
                String nome = rs.getString(2);
                String motivo = rs.getString(1);
                if (last == null || !last.equals(id)) {
                    sb.append("* ").append(id).append(" - ").append(nome).append(":\n");
                    last = id;
                }
                sb.append("    - ").append(motivo).append("\n");
            }
            if( sb.length() != 0 ) {
                out = true;
                Util.mensagemAlerta("O(s) fornecedor(es) abaixo está(ão) penalizado(s):\n\n" + sb);
            }
            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar penalidades dos fornecedores.", ex);
            return false;
        }
    }

    private boolean isPrecatorio() {
        String elemento = getElementoDaFicha();
        if (elemento.equals("91")) {
            return !getSubelemento().equals("99");
        }
        return false;
    }

    private void exibirPrecatorio() {
        if (precatorio == null) {
            txtPrecatorio.setText("");
        } else {
            String sql = "select NUM_ACAO, NUM_PRECATORIO, HISTORICO from CONTABIL_PRECATORIO"
                    + " where NUM_ACAO = " + Util.quotarStr(precatorio.num_acao)
                    + " and NUM_PRECATORIO = " + Util.quotarStr(precatorio.num_precatorio)
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
            Vector<Object[]> v = acesso.getVector(sql);
            if (!v.isEmpty()) {
                txtPrecatorio.setText("Precatório: " + v.get(0)[0] + ", " + v.get(0)[1] + " - " + v.get(0)[2]);
            } else {
                txtPrecatorio.setText("");
            }
        }
    }

    private boolean ataExiste() {
        try {
            String id_ata = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
            String sql = "SELECT ID_ATAREGISTRO FROM LICITACAO_ATAREGISTRO "
                    + "WHERE ID_ATAREGISTRO = " + Util.quotarStr(id_ata.substring(0, 8))
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao)
                    + " AND ID_PRAZO IS NOT NULL";

            ResultSet rs = getTransacao().createStatement().executeQuery(sql);

            if (!rs.next() || rs.getString("ID_ATAREGISTRO") == null) {
                Util.mensagemAlerta("Ata não existe!");
                return false;
            }
            rs.getStatement().close();

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            Util.mensagemAlerta("Erro ao verificar existência da Ata de Registro.\nFormato incorreto.");

            return false;
        }
    }

    private boolean verificaItensAta() {
        if (eddyModel.getRowCount() > 0) {

            List<String[]> materiais_ata = new ArrayList<>();
            List<String[]> materiais_of = new ArrayList<>();

            String sql = "SELECT ID_MATERIAL, SERVICO"
                    + "\nFROM LICITACAO_ATAREGISTRO_ITEM"
                    + "\nWHERE ID_ATAREGISTRO = " + Util.quotarStr(Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim())
                    + "\nAND ID_ORGAO = " + Util.quotarStr(id_orgao);

            try {
                ResultSet rs = acesso.getQuery(sql);

                while (rs.next()) {
                    String[] material_ata = new String[2];
                    material_ata[0] = rs.getString("ID_MATERIAL");
                    material_ata[1] = rs.getString("SERVICO");
                    materiais_ata.add(material_ata);
                }
            } catch (Exception ex) {
                Util.mensagemErro("Erro ao verificar materiais da Ata");
                ex.printStackTrace();
            }

            for (int i = 0; i < eddyModel.getRowCount(); i++) {
                String[] material_of = new String[2];
                material_of[0] = eddyModel.getRow(i).getCell(1).getData() != null ? eddyModel.getRow(i).getCell(1).getData().toString() : null;
                material_of[1] = eddyModel.getRow(i).getCell(3).getData() != null ? eddyModel.getRow(i).getCell(3).getData().toString() : null;
                materiais_of.add(material_of);
            }

            for (int i = 0; i < materiais_of.size(); i++) {
                if (((materiais_of.get(i)[0] != null && materiais_ata.get(i)[0] != null) && !materiais_of.get(i)[0].equals(materiais_ata.get(i)[0]))
                        || ((materiais_of.get(i)[1] != null && materiais_ata.get(i)[1] != null) && !materiais_of.get(i)[1].equals(materiais_ata.get(i)[1]))) {
                    Util.mensagemAlerta("Os itens inclusos nesta OF não pertencem a ata, verifique!");
                    return false;
                }
            }
        }
        return true;
    }

    private void adicionaAbaImportacaoLicitacao() {

        Integer id_modalidade = null;

        if (txtModalidade.getSelectedItem() != null) {
            id_modalidade = (Integer) ((Valor) txtModalidade.getSelectedItem()).getValor();
        }

        boolean aba_adicionada = ofImportarLicitacao != null;

        //aba de importacao de OF da licitacao
        ofImportarLicitacao = new OFImportarLicitacao(
                this,
                new Callback() {
            @Override
            public void acao() {
                tabPrincipal.setSelectedIndex(0);
                modeloTeclas.setStatusTabela(StatusTabela.NAVEGACAO);
            }
        },
                Util.getMes(Util.parseBrStrToDate(txtData.getText())));

        if (!aba_adicionada) {
            tabPrincipal.add("Importar Licitação", ofImportarLicitacao);
        } else {
            tabPrincipal.setComponentAt(2, ofImportarLicitacao);
        }

        if (id_modalidade != null
                && txtFicha.getSelectedItem() != null
                && txtSubelemento.getSelectedItem() != null) {
            ofImportarLicitacao.setProcesso(
                    Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText()),
                    txtProcesso.getText(),
                    Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim(),
                    Util.extrairInteiro(txtCodFornecedor.getText()),
                    Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim(),
                    id_modalidade);
        }
    }

    public void importarItens(List<Material> materiais) {
        if (eddyModel.getRow(0).getCell(1).getData() == null || eddyModel.getRow(0).getCell(1).getData().toString().isEmpty()) {
            eddyModel.removeRow(0);
            eddyModel.fireTableDataChanged();
        }

        //materiais presentes na tabela -> 0 IDMaterial | 1 quantidade | 2 linha da tabela
        List<String[]> materiais_presentes_na_tabela = new ArrayList<>();

        if (eddyModel.getRowCount() > 0) {
            for (int i = 0; i < eddyModel.getRowCount(); i++) {
                if (eddyModel.getRow(i).getCell(1).getData() != null) {
                    String[] dados_material = new String[3];
                    dados_material[0] = eddyModel.getRow(i).getCell(1).getData().toString().replace(".", "").trim();
                    dados_material[1] = eddyModel.getRow(i).getCell(0).getData().toString();
                    dados_material[2] = String.valueOf(i);
                    materiais_presentes_na_tabela.add(dados_material);
                }
            }
        }

        for (Material m : materiais) {
            float quantidade = m.getQuantidade();
            boolean inserir = true;
            int linha = 0;
            for (String[] material : materiais_presentes_na_tabela) {
                if (material[0].equals(m.getIdMaterial())) {
                    quantidade += Util.parseBrStrToDouble(material[1]);
                    linha = Util.extrairInteiro(material[2]);
                    inserir = false;
                }
            }

            if (inserir) {
                modeloTeclas.setStatusTabela(StatusTabela.INSERCAO);
                EddyTableModel.Row r = eddyModel.addRow();
                r.setCellData(0, Util.parseSqlToBrFloat(quantidade));
                r.setCellData(1, m.getIdMaterial());
                r.setCellData(2, m.getUnidade());
                r.setCellData(3, m.getDescricao());
                r.setCellData(4, Util.parseSqlToBrFloat(m.getValorUnitario()));
                r.setCellData(5, Util.parseSqlToBrFloat(m.getValorUnitario() * quantidade));
                linhaEdicao = r;
            } else {
                modeloTeclas.setStatusTabela(StatusTabela.ALTERACAO);
                linhaEdicao = eddyModel.getRow(linha);
                eddyModel.getRow(linha).setCellData(0, Util.parseSqlToBrFloat(quantidade));
                eddyModel.getRow(linha).setCellData(4, Util.parseSqlToBrFloat(m.getValorUnitario()));
                eddyModel.getRow(linha).setCellData(5, Util.parseSqlToBrFloat(m.getValorUnitario() * quantidade));
            }

            eddyModel.fireTableDataChanged();

            modeloTeclas.invocarSalvar();
        }

        eddyModel.fireTableDataChanged();
    }
}
