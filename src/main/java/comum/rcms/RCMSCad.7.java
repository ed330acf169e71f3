package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyStatement;
import componente.Util;

import comum.DlgBuscaPrecatorio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.Conjunto;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro {

    Acesso acesso;
    String id_orgao;
    private List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();
    private String[] chave_valor;
    private DlgBuscaPrecatorio.Precatorio precatorio;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkAutorizado;
    private JCheckBox chkCompraDireta;
    private JCheckBox chkCotacao;
    private JCheckBox chkLicitacao;
    private JCheckBox chkReforco;
    private JCheckBox chkServico;
    public EddyFormattedTextField txtAta;
    public EddyFormattedTextField txtContrato;
    private EddyFormattedTextField txtData;
    private JComboBox txtFicha;
    public EddyFormattedTextField txtLicitacao;
    private JComboBox txtMetasFisicas;
    private JComboBox txtModalidade;
    private JComboBox txtPlaca;
    private JComboBox txtPrazo;
    public JTextField txtProcesso;

    private boolean isContratoExiste() {
        String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText());
        String sql = "SELECT COUNT(ID_CONTRATO) FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getInt(1) != 0;
        }
        return false;
    }

    private boolean isAtaExiste() {
        String id_ata = Util.desmascarar("####/####", txtAta.getText());
        String sql = "SELECT COUNT(ID_ATAREGISTRO) FROM LICITACAO_ATAREGISTRO WHERE ID_ATAREGISTRO = "
                + Util.quotarStr(id_ata) + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getInt(1) != 0;
        }
        return false;
    }

    private boolean isAtaVencida() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());

        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0) {
            return true;
        } else {
            if (idAtaDigitada.length() == 0) {
                return true;
            }
            if (idProcesso.trim().length() == 0) {
                Util.mensagemAlerta("Digite um processo!");
                return false;
            }
        }

        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");

        String sql = "select ID_ATAREGISTRO \n"
                + "from LICITACAO_ATAREGISTRO \n"
                + "where ID_PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_ATAREGISTRO = " + Util.quotarStr(idAtaDigitada) + "\n"
                + "and TERMINO >= " + Util.quotarStr(Util.brToJavaDate(sd.format(new Date())));

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        } else {
            Util.mensagemAlerta("ATA Vencida!");
            return false;
        }
    }

    private boolean verificarAta() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());

        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0 && idAtaDigitada.length() == 0) {
            return true;
        } else {
            if (idProcesso.trim().length() == 0) {
                Util.mensagemAlerta("Digite um processo!");
                return false;
            }

            if (idLicitacao.trim().length() == 0) {
                Util.mensagemAlerta("Digite uma licitação!");
                return false;
            }
        }

        if (idAtaDigitada.trim().length() != 0) {
            String sql = "select ID_ATAREGISTRO \n"
                    + "from LICITACAO_ATAREGISTRO \n"
                    + "where ID_PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                    + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                    + "and ID_ATAREGISTRO = " + Util.quotarStr(idAtaDigitada);

            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                return true;
            } else {
                Util.mensagemAlerta("O processo da ata não é o mesmo do processo selecionado!");
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean verificarLicitacao() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());

        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0 && idAtaDigitada.length() == 0) {
            return true;
        } else {
            if (idProcesso.trim().length() == 0) {
                return false;
            }

            if (idLicitacao.trim().length() == 0) {
                return false;
            }
        }

        String sql = "select ID_PROCESSO \n"
                + "from LICITACAO_PROCESSO \n"
                + "where PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_PROCESSO = " + Util.quotarStr(idLicitacao);

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        } else {
            Util.mensagemAlerta("A licitação não pertence ao processo informado!");
            return false;
        }
    }
    int id_exercicio;
    private boolean bloqueado;

    protected CampoValor[] camposExtrasSalvar() {
        CampoValor[] out = new CampoValor[15];

        String reforco = chkReforco.isSelected() ? "S" : "N";
        out[0] = new CampoValor(reforco, "REFORCO");

        String autorizado = chkAutorizado.isSelected() ? "S" : "N";
        out[1] = new CampoValor(autorizado, "AUTORIZADO_COMPRA");

        String adianta = chkAdiantamento.isSelected() ? "S" : "N";
        out[2] = new CampoValor(adianta, "ADIANTAMENTO");

        String servico = chkServico.isSelected() ? "S" : "N";
        out[3] = new CampoValor(servico, "SERVICO");

        out[4] = new CampoValor(!bloquearPrazo ? txtPrazo.getSelectedItem().toString() : null, "PRAZO");

        if (txtMetasFisicas.getSelectedItem() != null && txtMetasFisicas.getSelectedItem().toString().trim().length() > 0) {
            String metasFisicas = Util.extrairStr(txtMetasFisicas.getSelectedItem()).substring(0, 4);
            out[12] = new CampoValor(metasFisicas, "METAS");
        }

        // Limpar o campo do prazo (ID_PRAZO), se vier nulo.
        if ((!(txtPrazo.getSelectedItem() instanceof CampoValor)) && (!isInsercao())) {
            String sql = "update RCMS set ID_PRAZO = null where ID_RCMS = " + getId_rcms() + " and ID_EXERCICIO = " + id_exercicio + " and ID_ORGAO = " + Util.quotarStr(id_orgao);
            acesso.executarSQL(sql);
        }

        out[5] = new CampoValor(bloqueado ? "S" : "N", "BLOQUEADO");

        StringBuilder sb = new StringBuilder();
        for (String placa : vplacas) {
            sb.append(placa);
        }

        out[6] = new CampoValor(sb.toString(), "PLACA_VEICULO");
        
        String cotacao = chkCotacao.isSelected() ? "S" : "N";
        out[7] = new CampoValor(cotacao, "COTACAO");

        String licitacao = chkLicitacao.isSelected() ? "S" : "N";
        out[8] = new CampoValor(licitacao, "RCMS_LICITACAO");

        String compra_direta = chkCompraDireta.isSelected() ? "S" : "N";
        out[9] = new CampoValor(compra_direta, "COMPRA_DIRETA");

        String id_veiculo = txtPlaca.getSelectedIndex() > 0 ? ((CampoValor) txtPlaca.getSelectedItem()).getCampo() : null;
        out[10] = new CampoValor(id_veiculo, "ID_VEICULO");

        if (precatorio != null) {
            out[11] = new CampoValor(precatorio.num_acao, "NUM_ACAO");
            out[12] = new CampoValor(precatorio.num_precatorio, "NUM_PRECATORIO");
        } else if (chave_valor != null) {
            acesso.executarSQLbd("update RCMS set "
                    + "NUM_ACAO = null, NUM_PRECATORIO = null where ID_RCMS = " + getId_rcms() + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio);
        }
        String covid = chkCovid.isSelected() ? "S" : "N";
        out[14] = new CampoValor(covid, "COVID");

        return out;
    }
    private boolean administrador;
    private boolean dataServidor;

    private boolean isDataValida() {
        if (administrador) {
            return true;
        }

        java.util.Date horarioServidor = eddydata.sql.Funcao.getHorarioServidor(acesso);
        java.util.Date data = Util.parseBrStrToDate(txtData.getText());
        int anoServ = Util.getAno(horarioServidor),
                ano = Util.getAno(data),
                mesServ = Util.getMes(horarioServidor),
                mes = Util.getMes(data);

        if (dataServidor && anoServ != ano) {
            Util.mensagemAlerta("O ano deve ser obrigatoriamente " + anoServ + ".");
            return false;
        }

        if ((mesServ != mes) && (!administrador) && (dataServidor)) {
            Util.mensagemAlerta("O mês deve ser obrigatoriamente " + Util.getNomeMes((byte) mesServ) + ".");
            return false;
        }

        return true;
    }

    private boolean isFichaConvenio() {
        CampoValor cv = (CampoValor) txtFicha.getSelectedItem();
        int id_ficha = Integer.parseInt(cv.getId());

        String sql = "select CONVENIO from CONTABIL_FICHA_DESPESA where ID_FICHA = " + id_ficha +
                " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
        String convenio = acesso.getPrimeiroValorStr(acesso.getEddyConexao(), sql);

        return convenio != null && convenio.equals("S");
    }

    private boolean exigirModalidade() {
        CampoValor cv = (CampoValor) txtModalidade.getSelectedItem();

        if (cv == null || cv.getId() == null) {
            return false;
        }

        int id_modalidade = Integer.parseInt(cv.getId());
        return Funcao.modalidadeExigeLicitacao(acesso.getEddyConexao(), id_modalidade);
    }

    private boolean isModalidadeContrato() {
        Object modalidade = txtModalidade.getSelectedItem();

        if (modalidade != null) {
            CampoValor cv = (CampoValor) modalidade;
            int id_modalidade = Integer.parseInt(cv.getId());
            return Funcao.modalidadeExigeContrato(acesso.getEddyConexao(), id_modalidade);
        }

        return false;
    }

    private boolean isLicitacaoExiste() {
        String id_processo = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
        String id_modalidade = ((CampoValor) txtModalidade.getSelectedItem()).getId();
        String sql = "select count(*) from LICITACAO_PROCESSO where ID_PROCESSO = " + Util.quotarStr(id_processo)
                + " and ID_MODALIDADE = " + id_modalidade +
                " and ID_ORGAO = " + Util.quotarStr(id_orgao);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        return qry.getInt(1) != 0;
    }
    private boolean bloquearPrazo;

    private boolean fornecedoresSemFiliaisNaMesmaRcms() {
        try {
            EddyConnection c = acesso.getEddyConexao();

            Conjunto conjunto = new Conjunto();
            boolean out = true;

            for (Fornecedor f : fornecedores) {
                conjunto.addElemento(String.valueOf(f.getId_fornecedor()));
            }

            if (conjunto.size() != 0) {

                String sql = "select count(1), substring(CPF_CNPJ from 1 for 8) as CNPJ from FORNECEDOR F\n"
                        + "where F.ID_TIPO = 1 /* pessoa jurídica */ and F.ID_ORGAO = " + Util.quotarStr(id_orgao) + "and F.ID_FORNECEDOR in " + conjunto + "\n"
                        + "group by substring(CPF_CNPJ from 1 for 8)";

                ResultSet rs = c.createEddyStatement().executeQuery(sql);

                while (rs.next()) {
                    if (rs.getInt(1) > 1) {
                        Util.mensagemAlerta("Há filiais na mesma RCMS!");
                        out = false;
                    }
                }

                rs.getStatement().close();
            }

            if (!out) {
                inconsistenciaFornecedores(c);
            }

            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar fornecedores.", ex);
            return false;
        }
    }

    private boolean algumFornecedorPenalizado() {
        try {
            EddyConnection c = acesso.getEddyConexao();
            Conjunto conjunto = new Conjunto();
            boolean out = false;

            for (Fornecedor f : fornecedores) {
                conjunto.addElemento(String.valueOf(f.getId_fornecedor()));
            }

            if (conjunto.size() == 0) {
                return false;
            }

            String sql = "select P.MOTIVO, F.NOME, F.ID_FORNECEDOR from FORNECEDOR F\n"
                    + "inner join FORNECEDOR_PENALIDADE P on P.ID_FORNECEDOR = F.ID_FORNECEDOR and \tP.ID_ORGAO = F.ID_ORGAO\n"
                    + "where F.ID_FORNECEDOR in " + conjunto + " "
                    + "and P.DT_VENCIMENTO >= " + Util.parseSqlDate(txtData.getText(), acesso.getSgbd()) + " "
                    + "and F.ID_ORGAO = " + Util.quotarStr(id_orgao) + " and P.BLOQUEIO_EMPENHO = 'S'\n"
                    + "order by 3, 2";

            StringBuilder sb = new StringBuilder();
            Integer last = null;

            ResultSet rs = c.createEddyStatement().executeQuery(sql);
            while (rs.next()) {
                int id = rs.getInt(3);
                String nome = rs.getString(2), motivo = rs.getString(1);

                if (last == null || !last.equals(id)) {
                    sb.append("* ").append(id).append(" - ").append(nome).append(":\n");
                    last = id;
                }

                sb.append("    - ").append(motivo).append("\n");
            }
            rs.getStatement().close();

            if (sb.length() != 0) {
                out = true;
                Util.mensagemAlerta("O(s) fornecedor(es) abaixo está(ão) penalizado(s):\n\n" + sb);
            }

            if (out) {
                inconsistenciaFornecedores(c);
            }

            return out;
        } catch (SQLException ex) {
            Util.erro("Falha ao validar penalidades dos fornecedores.", ex);
            return false;
        }
    }
    private Integer id_rcms = null;
    private boolean edicaoSomente;

    private void inconsistencia(EddyConnection c) throws SQLException {
        if (edicaoSomente) {
            return;
        }

        if (!isInsercao()) {
            String sql = "update RCMS set AUTORIZADO_COMPRA = 'N' where ID_RCMS = " + id_rcms
                    + " and ID_ORGAO = " + Util.quotarStr(id_orgao) + " and ID_EXERCICIO = " + id_exercicio;
            EddyStatement s = c.createEddyStatement();

            try {
                s.executeUpdate(sql);
                c.commit();
            } finally {
                s.close();
            }
        }

        chkAutorizado.setSelected(false);
    }

    private void inconsistenciaFornecedores(EddyConnection c) throws SQLException {
        inconsistencia(c);
        Util.mensagemAlerta("A RCMS não será autorizada para compra enquanto houver inconsistência(s) "
                + "no(s) fornecedore(s).");
    }
    private String id_unidade;
    private JCheckBox chkCovid;
    
    private ArrayList<String> vplacas = new ArrayList<String>();

    private void preencherVeiculos() {
        String sql = "SELECT DISTINCT V.ID, V.PLACA, concat(v.modelo, case when v.numero_patrimonio is null then '' else concat(' - ', v.numero_patrimonio) end) \n"
                + "FROM FROTA_VEICULO V \n"
                + "    LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.PLACA = V.NUMERO_PATRIMONIO \n"
                + "    LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR \n"
                + "    LEFT JOIN PATRIMONIO_SETOR SP ON SP.ID_SETOR = S.ID_PARENTE \n"
                + "    LEFT JOIN CONTABIL_UNIDADE U ON U.ID_UNIDADE = SP.ID_UNIDADE\n"
                + "        AND U.ID_EXERCICIO = SP.ID_EXERCICIO \n"
                + "        AND U.ID_ORGAO = SP.ID_ORGAO \n"
                + "WHERE ((V.BAIXADO IS NULL OR V.BAIXADO = 0) \n"
                + (id_unidade != null && !id_unidade.isEmpty() ? "AND ((U.ID_UNIDADE = " + Util.quotarStr(id_unidade) + ") OR U.ID_UNIDADE is null) \n" : "")
                + " OR (V.PLACA = 'OFICINA' AND V.MODELO = ' OFICINA / ALMOXARIFADO'))\n"
                + "ORDER BY V.PLACA, 3";

        Vector<Object[]> v = acesso.getVector(sql, false);
        txtPlaca.removeAllItems();
        CampoValor cv = new CampoValor();
        txtPlaca.addItem(cv); // Primeiro item vazio: nenhum veículo selecionado.

        for (Object[] row : v) {
            cv = new CampoValor(row[1] + " - " + row[2], row[0].toString());
            txtPlaca.addItem(cv);
        }
    }
}
