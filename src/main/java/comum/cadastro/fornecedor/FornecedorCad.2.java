package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyConnection;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class FornecedorCad extends ModeloCadastro {

    private Acesso acesso;
    private int competencia;
    private GruposAtividade gruposAtividade;
    private FornecedorCnae fornecedorCnae;
    private Penalidades penalidades;
    private Documentos documentos;

    private boolean receitaFederal = false;
    private int nova_chave;
    private String id_orgao;

    public static abstract class Callback {

        public abstract void acao(int chave, String idOrgao);
    }

    private JCheckBox chkAutarquia;
    private JCheckBox chkAutorizado;
    private JCheckBox chkContaConfirmada;
    private JCheckBox chkContaMultipla;
    private JCheckBox chkContaPoupanca;
    private JCheckBox chkDirf;
    private JCheckBox chkEnviarEmail;
    private JCheckBox chkFolha;
    private JCheckBox chkGastoFixo;
    private JCheckBox chkInativo;
    private JCheckBox chkInss;
    private JCheckBox chkIrrf;
    private JCheckBox chkServidor;
    private JCheckBox chkSimplesN;
    private JPanel pnlCorpo;
    protected EddyNumericField txtCodigo;
    private EddyNumericField txtCompetencia;
    private EddyFormattedTextField txtDtInclusao;
    private JComboBox txtGPS;
    protected JComboBox txtTipo;
    private JComboBox txtTipoFornecedor;
    protected JComboBox txtUF;
    private JComboBox txtporte;

    /**
     * Campos da tabela 'FORNECEDOR' que não vêm diretamente dos componentes
     * ligados ao cadastro (caixas de seleção e porte).
     */
    protected CampoValor[] camposExtrasSalvar() {
        CampoValor[] out = null;


        {
            out = new CampoValor[17];

            out[0] = new CampoValor();
            out[0].setCampoValor("COMP_ALTERACAO", Funcao.getCompetenciaHoje(acesso) + "");

            String autorizado = chkAutorizado.isSelected() ? "S" : "N";
            out[1] = new CampoValor();
            out[1].setCampoValor("AUTORIZADO", autorizado);

            String inss = chkInss.isSelected() ? "S" : "N";
            out[2] = new CampoValor();
            out[2].setCampoValor("INSS", inss);

            String irrf = chkIrrf.isSelected() ? "S" : "N";
            out[3] = new CampoValor();
            out[3].setCampoValor("IRRF", irrf);

            int porte = 0;

            // o índice 5 (Terceiro Setor) é gravado em TERCEIRO_SETOR, não no porte
            if (txtporte.getSelectedIndex() != 5) {
                porte = txtporte.getSelectedIndex();
            }

            out[8] = new CampoValor();
            out[8].setCampoValor("classificacao_porte", porte + "");

            String terceiro = txtporte.getSelectedIndex() == 5 ? "S" : "N";
            out[4] = new CampoValor();
            out[4].setCampoValor("TERCEIRO_SETOR", terceiro);

            String poupanca = chkContaPoupanca.isSelected() ? "S" : "N";
            out[5] = new CampoValor();
            out[5].setCampoValor("CONTA_POUPANCA", poupanca);

            String inativo = chkInativo.isSelected() ? "S" : "N";
            out[6] = new CampoValor();
            out[6].setCampoValor("INATIVO", inativo);

            String contaConfirmada = chkContaConfirmada.isSelected() ? "S" : "N";
            out[7] = new CampoValor();
            out[7].setCampoValor("CONTA_CONFIRMADA", contaConfirmada);

            String servidor = chkServidor.isSelected() ? "S" : "N";
            out[9] = new CampoValor();
            out[9].setCampoValor("SERVIDOR", servidor);
            
            String autarquia = chkAutarquia.isSelected() ? "S" : "N";
            out[10] = new CampoValor();
            out[10].setCampoValor("AUTARQUIA", autarquia);
            
            String simples = chkSimplesN.isSelected() ? "S" : "N";
            out[11] = new CampoValor();
            out[11].setCampoValor("SIMPLES_NACIONAL", simples);

            String gastosFixos = chkGastoFixo.isSelected() ? "S" : "N";
            out[12] = new CampoValor();
            out[12].setCampoValor("GASTO_FIXO", gastosFixos);
            
            String ContaMultipla = chkContaMultipla.isSelected() ? "S" : "N";
            out[13] = new CampoValor();
            out[13].setCampoValor("MULTIPLAS_CONTAS", ContaMultipla);
            
            String enviarEmail = chkEnviarEmail.isSelected() ? "S" : "N";
            out[14] = new CampoValor();
            out[14].setCampoValor("ENVIAR_EMAIL", enviarEmail);
            
            String mostrar_dirf = chkDirf.isSelected() ? "N" : "S";
            out[15] = new CampoValor();
            out[15].setCampoValor("MOSTRAR_DIRF", mostrar_dirf);
            
            String folha_pagamento = chkFolha.isSelected() ? "S" : "N";
            out[16] = new CampoValor();
            out[16].setCampoValor("FOLHA_PAGAMENTO", folha_pagamento);
        }
 
        return out;
    }

    private void preencherCombo() {
        preencherTipoPessoa();
        preencherUF();
        preencherTipoFornecedor();
        preencherGPS();
        preencherPorteFornecedor();
    }

    protected void aposInserir() {
        if (callbackNovoRegistro != null) {
            callbackNovoRegistro.acao(nova_chave, id_orgao);
        }
        txtCodigo.setText(getChaveValor()[0]);
        salvarDadosComplementares();
    }

    protected void aposAlterar() {
        salvarDadosComplementares();
    }

    /**
     * Grava os dados complementares do fornecedor no banco em uma mesma
     * transação: Documentos, Grupos de atividades, Penalidades e CNAE.
     */
    private void salvarDadosComplementares() {
        EddyConnection c = acesso.getEddyConexao();

        try {
            documentos.salvar(c);
            gruposAtividade.salvar(c);
            penalidades.salvar(c);
            fornecedorCnae.salvar(c);
            if (receitaFederal) {
                fornecedorCnae.salvarAtualizarCnae(Integer.parseInt(txtCodigo.getText()), c);
            }


            c.commit();
        } catch (Exception ex) {

            try {
                c.rollback();
            } catch (SQLException ex1) {
                Logger.getLogger(FornecedorCad.class.getName()).log(Level.SEVERE, null, ex1);
                System.out.println(ex1);
            }

            Util.erro("Falha ao salvar dados complementares.", ex);

        } finally {
            try {
                c.close();
            } catch (SQLException ex) {
                Logger.getLogger(FornecedorCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Carrega dados do fornecedor.
     */
    private void aoExibirAlterar() {
        txtCodigo.setText(chave_primaria_valor[0]);
        String sql = "select "
                + "INSS, IRRF, TERCEIRO_SETOR, CONTA_POUPANCA, "
                + "MEI, CLASSIFICACAO_PORTE, MOSTRAR_DIRF from FORNECEDOR where ID_FORNECEDOR = "
                + chave_primaria_valor[0] + " and ID_ORGAO = " + chave_primaria_valor[1];
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        chkInss.setSelected(qry.getString(1).equals("S"));
        chkIrrf.setSelected(qry.getString(2).equals("S"));
        chkContaPoupanca.setSelected(qry.getString(4).equals("S"));
        chkDirf.setSelected(qry.getString(7).equals("N"));

        if (qry.getString(3).equals("S") && qry.getInt(6) == 0) {
            txtporte.setSelectedIndex(5);

        } else if (qry.getString(5).equals("S") || qry.getInt(6) == 1) {
            txtporte.setSelectedIndex(1);

        } else if (qry.getInt(6) == 2) {
            txtporte.setSelectedIndex(2);

        } else if (qry.getInt(6) == 3) {
            txtporte.setSelectedIndex(3);

        } else if (qry.getInt(6) == 4) {
            txtporte.setSelectedIndex(4);
        }

        txtCompetencia.setText(competencia + "");
    }

    private void aoExibirInserir() {
        txtCompetencia.setText(competencia + "");
    }

    private void preencherTipoPessoa() {
        String sql = "SELECT ID_TIPO, NOME FROM FORNECEDOR_TIPO ORDER BY 1";
        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);
        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            txtTipo.addItem(new CampoValor(lin[1].toString(), lin[0].toString()));
        }
    }
   
    private String[] UFs = {"AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG",
        "MS", "MT", "PA", "PB", "PE", "PI", "PR", "RJ", "RN", "RS", "RO", "RR", "SC", "SE", "SP", "TO"};
    private Callback callbackNovoRegistro;
    private String[] chave_primaria_valor;

    private void novoRegistro() {
        Util.limparCampos(pnlCorpo);

        txtTipo.requestFocus();
        super.setChaveValor(null);
        documentos.limpar();
        txtDtInclusao.setText(Util.hoje());
        fornecedorCnae.limpar();
        aoExibirInserir();
    }

    private void preencherUF() {
        txtUF.addItem(new CampoValor("", ""));
        for (int i = 0; i < UFs.length; i++) {
            txtUF.addItem(new CampoValor(UFs[i], UFs[i]));
        }
    }

    private void preencherTipoFornecedor() {
        txtTipoFornecedor.addItem(new CampoValor("FORNECEDOR", "N"));
        txtTipoFornecedor.addItem(new CampoValor("CREDOR", "S"));
    }

    private void preencherPorteFornecedor() {
        txtporte.addItem(new CampoValor("", (String) null));
        txtporte.addItem(new CampoValor("MEI", "1"));
        txtporte.addItem(new CampoValor("ME", "2"));
        txtporte.addItem(new CampoValor("EPP", "3"));
        txtporte.addItem(new CampoValor("Outros", "4"));
        txtporte.addItem(new CampoValor("Terceiro Setor", "5"));
    }

    private void preencherGPS() {
        txtGPS.addItem(new CampoValor("", (String) null));
        txtGPS.addItem(new CampoValor("1007 - Contribuinte Individual - Recolhimento Mensal - NIT/PIS/PASEP", "1007"));
        txtGPS.addItem(new CampoValor("1104 - Contribuinte Individual - Recolhimento Trimestral NIT/PIS/PASEP ", "1104"));
        txtGPS.addItem(new CampoValor("1120 - Contribuinte Individual - Recolhimento Mensal - Com dedução de 45 % (Lei nº 9.876/99) - NIT/PIS/PASEP", "1120"));
        txtGPS.addItem(new CampoValor("1147 - Contribuinte Individual - Recolhimento Trimestral - Com dedução de 45 % (Lei nº 9.876/99) - NIT/PIS/PASEP", "1147"));
        txtGPS.addItem(new CampoValor("1163 - Contribuinte Individual (autônomo que não presta serviço à empresa) ? Opção: Aposentadoria apenas por idade (art. 80 da LC 123 de 14/12/2006) ? Recolhimento Mensal ? NIT/PIS/PASEP", "1163"));
        txtGPS.addItem(new CampoValor("1180 - Contribuinte Individual (autônomo que não presta serviço à empresa) ? Opção: Aposentadoria apenas por idade (art. 80 da LC 123 de 14/12/2006) ? Recolhimento Trimestral? NIT/PIS/PASEP", "1180"));
        txtGPS.addItem(new CampoValor("1201 - GRC Trabalhador Pessoa Física (Contribuinte Individual, Facultativo, Empregado Doméstico, Segurado Especial) ? DEBCAD (Preenchimento exclusivo pela Previdência Social)", "1201"));
        txtGPS.addItem(new CampoValor("1406 - Facultativo Mensal -NIT/PIS/PASEP", "1406"));
        txtGPS.addItem(new CampoValor("1457 - Facultativo Trimestral -NIT/PIS/PASEP", "1457"));
        txtGPS.addItem(new CampoValor("1473 - Facultativo ? Opção: Aposentadoria apenas por idade (art. 80 da LC 123 de 14/12/2006) ? Recolhimento Mensal ? NIT/PIS/PASEP", "1473"));
        txtGPS.addItem(new CampoValor("1490 - Facultativo ? Opção: Aposentadoria apenas por idade (art. 80 da LC 123 de 14/12/2006) ? Recolhimento Trimestral ? NIT/PIS/PASEP", "1490"));
        txtGPS.addItem(new CampoValor("1503 - Segurado Especial Mensal -NIT/PIS/PASEP", "1503"));
        txtGPS.addItem(new CampoValor("1554 - Segurado Especial Trimestral -NIT/PIS/PASEP", "1554"));
        txtGPS.addItem(new CampoValor("1600 - Empregado Doméstico Mensal -NIT/PIS/PASEP", "1600"));
        txtGPS.addItem(new CampoValor("1651 - Empregado Doméstico Trimestral -NIT/PIS/PASEP ? (que recebe até um salário mínimo)", "1651"));
        txtGPS.addItem(new CampoValor("1708 - Reclamatória Trabalhista - NIT/PIS/PASEP", "1708"));
        txtGPS.addItem(new CampoValor("2003 - Empresas Optantes pelo Simples CNPJ/MF", "2003"));
        txtGPS.addItem(new CampoValor("2011 - Empresas Optantes pelo Simples - CNPJ - Recolhimento sobre aquisição de produto rural do Produtor Rural Pessoa Física", "2011"));
        txtGPS.addItem(new CampoValor("2020 - Empresas Optantes pelo Simples - CNPJ - Recolhimento sobre contratação de Transportador Rodoviário Autônomo", "2020"));
        txtGPS.addItem(new CampoValor("2100 - Empresas em Geral CNPJ/MF ", "2100"));
        txtGPS.addItem(new CampoValor("2119 - Empresas em Geral CNPJ/MF ? Recolhimento exclusivo para Outras Entidades ou Fundos (SESC, SESI, SENAI, etc.) ", "2119"));
        txtGPS.addItem(new CampoValor("2127 - Cooperativa de trabalho ? CNPJ ? Contribuição descontada do cooperado ? Lei 10.666/2003", "2127"));
        txtGPS.addItem(new CampoValor("2208 - Empresas em Geral CEI", "2208"));
        txtGPS.addItem(new CampoValor("2305 - Filantrópicas com Isenção ? CNPJ", "2305"));
        txtGPS.addItem(new CampoValor("2321 - Filantrópicas com Isenção ? CEI", "2321"));
        txtGPS.addItem(new CampoValor("2402 - Órgãos do Poder Público?CNPJ", "2402"));
        txtGPS.addItem(new CampoValor("2409 - Órgãos do Poder Público ? CEI", "2409"));
        txtGPS.addItem(new CampoValor("2437 - Órgãos do Poder Público - CNPJ ? Recolhimento sobre Aquisição de Produto Rural do Produtor Rural Pessoa Física.", "2437"));
        txtGPS.addItem(new CampoValor("2445 - Órgãos do Poder Público - CNPJ Recolhimento sobre Contr. de Transporte", "2445"));
        txtGPS.addItem(new CampoValor("2500 - Receita Bruta de Espetáculos Desportivos ? CNPJ", "2500"));
        txtGPS.addItem(new CampoValor("2607 - Comercialização da Produção Rural ? CNPJ", "2607"));
        txtGPS.addItem(new CampoValor("2631 - Contribuição Retida sobre a NF/Fatura da Empresa Prestadora de Serviço ? CNPJ", "2631"));
        txtGPS.addItem(new CampoValor("2640 - Contribuição Retida sobre NF/Fatura da Prestadora de Serviço ? CNPJ ? Uso Exclusivo do Órgão do Poder Público ? Administração Direta, Autarquia e Fundação Federal, Estadual, do Distrito Federal ou Municipal (contratante do serviço).", "2640"));
        txtGPS.addItem(new CampoValor("2658 - Contribuição Retida sobre a NF/Fatura da Empresa Prestadora de Serviço ? CEI", "2658"));
        txtGPS.addItem(new CampoValor("2682 - Contribuição Retida sobre NF/Fatura da Prestadora de Serviço ? CEI (Uso Exclusivo do Órgão do Poder Público ? Administração Direta, Autarquia e Fundação Federal, Estadual, do Distrito Federal ou Municipal (contratante do serviço)).", "2682"));
        txtGPS.addItem(new CampoValor("2704 - Comercialização da Produção Rural ? CEI", "2704"));
        txtGPS.addItem(new CampoValor("2801 - Reclamatória Trabalhista ? CEI", "2801"));
        txtGPS.addItem(new CampoValor("2909 - Reclamatória Trabalhista ? CNPJ", "2909"));
    }
}
