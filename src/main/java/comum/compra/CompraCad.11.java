package comum.compra;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JTextField;

public class CompraCad extends ModeloCadastro {

    public Acesso acesso;
    public String id_orgao;
    private boolean verificarDadosProcesso;
    private EddyTableModel eddyModel;
    private EddyTableModel.Row linhaEdicao;
    private EddyFormattedTextField txtAta;
    private EddyFormattedTextField txtContrato;
    private EddyFormattedTextField txtLicitacao;
    private JTextField txtProcesso;

    private boolean contratoExiste() {
        try {
            String id_contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
            final String sql = "SELECT COUNT(ID_CONTRATO) "
                    + "FROM CONTABIL_CONTRATO "
                    + "WHERE ID_CONTRATO = " + Util.quotarStr(id_contrato)
                    + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
            final ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            if (rs.getInt(1) == 0) {
                Util.mensagemAlerta("Contrato não existe!");
                return false;
            } else {
                rs.getStatement().close();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Util.mensagemErro("Erro ao verificar existência do contrato");
            return false;
        }
    }

    private boolean isAtaVencida() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0) {
            return true;
        }
        if (idAtaDigitada.length() == 0) {
            return true;
        }
        if (idProcesso.trim().length() == 0) {
            Util.mensagemAlerta("Digite um processo!");
            return false;
        }
        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
        String sql = "select ID_ATAREGISTRO \n"
                + "from LICITACAO_ATAREGISTRO \n"
                + "where ID_PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_ATAREGISTRO = " + Long.parseLong(idAtaDigitada) + "\n"
                + "and TERMINO >= " + Util.quotarStr(Util.brToJavaDate(sd.format(new Date())));
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        }
        Util.mensagemAlerta("ATA Vencida!");
        return false;
    }

    private boolean verificarAta() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0 && idAtaDigitada.length() == 0) {
            return true;
        }
        if (idProcesso.trim().length() == 0) {
            Util.mensagemAlerta("Digite um processo!");
            return false;
        }
        if (idLicitacao.trim().length() == 0) {
            Util.mensagemAlerta("Digite uma licitação!");
            return false;
        }
        if (idAtaDigitada.trim().length() == 0) {
            return true;
        }
        String sql = "select ID_ATAREGISTRO \n"
                + "from LICITACAO_ATAREGISTRO \n"
                + "where ID_PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_ATAREGISTRO = " + Long.parseLong(idAtaDigitada);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        }
        Util.mensagemAlerta("O processo da ata não é o mesmo do processo selecionado!");
        return false;
    }

    private boolean verificarLicitacao() {
        String idAtaDigitada = Util.desmascarar(txtAta.getMask(), txtAta.getText()).trim();
        String idProcesso = txtProcesso.getText().trim();
        String idLicitacao = Util.desmascarar(txtLicitacao.getMask(), txtLicitacao.getText());
        if (idProcesso.trim().length() == 0 && idLicitacao.trim().length() == 0 && idAtaDigitada.length() == 0) {
            return true;
        }
        if (idProcesso.trim().length() == 0) {
            return false;
        }
        if (idLicitacao.trim().length() == 0) {
            return false;
        }
        String sql = "select ID_PROCESSO \n"
                + "from LICITACAO_PROCESSO \n"
                + "where PROCESSO = " + Util.quotarStr(idProcesso) + "\n"
                + "and ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n"
                + "and ID_PROCESSO = " + Long.parseLong(idLicitacao.trim());
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return true;
        }
        Util.mensagemAlerta("A licitação não pertence ao processo informado!");
        return false;
    }

    private boolean itemCadastrado(String item) {
        linhaEdicao.setCellData(1, "");
        try {
            for (int i = 0; i < eddyModel.getRowCount(); i++) {
                String idItem = Util.extrairStr(eddyModel.getCellAt(i, 1).getData());
                if (idItem.equals(item)) {
                    return true;
                }
            }
            return false;
        } finally {
            linhaEdicao.setCellData(1, item);
        }
    }

    /**
     * @param verificarDadosProcesso the verificarDadosProcesso to set
     */
    public void setVerificarDadosProcesso(boolean verificarDadosProcesso) {
        this.verificarDadosProcesso = verificarDadosProcesso;
    }
}
