package comum;

/** Funções de negócio que as telas compartilham (saldos, cotas, consultas e cadastros auxiliares). */
public class Funcao {

    public static double[] getOrcadaDespesaRcms(componente.Acesso acesso, String orgao, int exercicio, int ficha, String data, Integer idRcms, boolean b, int idReservaItem) {
        // com reserva de dotação: o que resta da própria reserva não pesa contra a RCMS que a consome
        double[] d = getOrcadaDespesaRcms(acesso, orgao, exercicio, ficha, data, idRcms);
        d[1] -= componente.Util.extrairDouble(acesso.getVector("SELECT COALESCE(SUM(VALOR - COALESCE(VL_EMPENHADO, 0)), 0) FROM CONTABIL_RESERVA2_ITEM"
                + " WHERE ATIVO = 'S' AND DATA_ESTORNO IS NULL AND ID_RESERVA_ITEM = " + idReservaItem).get(0)[0]);
        return d;
    }

    public enum StatusRCMS {
        AUTORIZADA, EXCLUIDA, NAO_AUTORIZADA
    }

    /** EXCLUIDA = 'S', AUTORIZADO = 'S' ou não autorizada. */
    public static StatusRCMS getStatusRCMS(componente.Acesso acesso, String orgao, int exercicio, int idRcms) {
        java.util.Vector<Object[]> v = acesso.getVector("SELECT EXCLUIDA, AUTORIZADO FROM RCMS WHERE ID_RCMS = " + idRcms
                + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio);
        if (!v.isEmpty() && "S".equals(v.get(0)[0])) {
            return StatusRCMS.EXCLUIDA;
        }
        return !v.isEmpty() && "S".equals(v.get(0)[1]) ? StatusRCMS.AUTORIZADA : StatusRCMS.NAO_AUTORIZADA;
    }

    /** Se o convênio está ligado à ficha (CONTABIL_CONVENIO_FICHA). */
    public static boolean isConvenioDaFicha(componente.EddyConnection c, String id_convenio, String orgao, int exercicio, int ficha) {
        return primeiroValor(c, "SELECT FIRST 1 1 FROM CONTABIL_CONVENIO_FICHA WHERE ID_CONVENIO = " + componente.Util.quotarStr(id_convenio)
                + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio + " AND ID_FICHA = " + ficha) != null;
    }

    /** Se o contrato (ou um de seus aditamentos, ID_CONTRATO que começa por ele) vigora na data: DT_TERMINO não anterior a ela. */
    public static boolean isContratoNaoVencido(componente.Acesso acesso, java.util.Date data, String contrato, String orgao) {
        return primeiroValor(acesso.getEddyConexao(), "SELECT FIRST 1 1 FROM CONTABIL_CONTRATO WHERE ID_CONTRATO LIKE " + componente.Util.quotarStr(contrato + "%")
                + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND (DT_TERMINO IS NULL OR DT_TERMINO >= " + componente.Util.parseSqlDate(data) + ")") != null;
    }

    /** O valor das RCMS não excluídas ligadas ao item de reserva: soma dos itens vencedores. */
    public static double getVlTotalRcmsReserva(componente.Acesso acesso, String orgao, int exercicio, int idReservaItem) {
        return componente.Util.extrairDouble(acesso.getVector("SELECT COALESCE(SUM(FI.VALOR), 0) FROM RCMS R\n"
                + "INNER JOIN RCMS_FORNECE_ITEM FI ON FI.ID_RCMS = R.ID_RCMS AND FI.ID_EXERCICIO = R.ID_EXERCICIO AND FI.ID_ORGAO = R.ID_ORGAO AND FI.VENCEDOR = 'S'\n"
                + "WHERE R.EXCLUIDA = 'N' AND R.ID_RESERVA_ITEM = " + idReservaItem + " AND R.ID_ORGAO = " + componente.Util.quotarStr(orgao)
                + " AND R.ID_EXERCICIO = " + exercicio).get(0)[0]);
    }

    /** Se o valor do item de reserva cobre o já empenhado mais as RCMS ligadas a ele. */
    public static boolean temSaldoReserva(componente.Acesso acesso, int idReservaItem, String orgao, int exercicio) {
        java.util.Vector<Object[]> v = acesso.getVector("SELECT VALOR, VL_EMPENHADO FROM CONTABIL_RESERVA2_ITEM WHERE ID_RESERVA_ITEM = " + idReservaItem);
        if (v.isEmpty()) {
            return false;
        }
        return componente.Util.extrairDouble(v.get(0)[0]) >= componente.Util.extrairDouble(v.get(0)[1]) + getVlTotalRcmsReserva(acesso, orgao, exercicio, idReservaItem);
    }

    public static boolean isMaterialSubelemento(componente.Acesso acesso, int id_estoque, String id_material, int id_regdespesa) {
        return isMaterialSubelemento(acesso.getEddyConexao(), id_estoque, id_material, id_regdespesa);
    }

    public static String buscarNomeFornecedor(componente.Acesso acesso, String orgao, int id_fornecedor) {
        return buscarNomeFornecedor(acesso.getEddyConexao(), orgao, id_fornecedor);
    }

    public static String[] buscarFornecedor(componente.Acesso acesso, String orgao, String nome, String descricao, boolean somenteCNPJ) {
        return buscarFornecedor(acesso.getEddyConexao(), orgao, nome, descricao);
    }

    /**
     * Os fornecedores do órgão cujo nome começa por nome (e que atendem à condição extra, se houver): um só é devolvido direto,
     * vários vão a uma lista para o usuário escolher; {id, nome, CPF/CNPJ} do escolhido, ou null.
     */
    public static String[] buscarFornecedorRcms(java.awt.Frame dono, componente.EddyConnection c, String orgao, String nome, String titulo, String condicao, int exercicio) {
        final java.util.List<String[]> achados = new java.util.ArrayList<>();
        String sql = "SELECT ID_FORNECEDOR, NOME, CPF_CNPJ FROM FORNECEDOR WHERE ID_ORGAO = " + componente.Util.quotarStr(orgao)
                + " AND UPPER(NOME) LIKE " + componente.Util.quotarStr(componente.Util.extrairStr(nome).trim().toUpperCase() + "%")
                + (condicao == null || condicao.isEmpty() ? "" : " AND " + condicao) + " ORDER BY NOME";
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                achados.add(new String[]{rs.getString(1), componente.Util.extrairStr(rs.getString(2)).trim(), componente.Util.extrairStr(rs.getString(3))});
            }
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
        if (achados.size() <= 1) {
            return achados.isEmpty() ? null : achados.get(0);
        }
        componente.EddyListModel mdl = new componente.EddyListModel();
        for (String[] f : achados) {
            mdl.addElement(f[0] + " - " + f[1] + " - " + f[2]);
        }
        final String[][] escolhido = new String[1][];
        new eddydata.modelo.janela.DlgLista(dono, true, mdl, i -> escolhido[0] = i == -1 ? null : achados.get(i), titulo).setVisible(true);
        return escolhido[0];
    }

    /** A data (dd/MM/yyyy) da última OF não excluída do exercício, ou null se não houver. */
    public static String getUltimaDataCompra(componente.EddyConnection c, String orgao, int exercicio) {
        Object d = primeiroValor(c, "SELECT MAX(DATA) FROM COMPRA WHERE EXCLUIDA = 'N' AND ID_COMPRA > 0 AND ID_ORGAO = "
                + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio);
        return d == null ? null : componente.Util.parseSqlToBrDate(d);
    }

    /** Se a modalidade pede licitação e processo (LICITACAO_MODALIDADE.EXIGE_LICITACAO = 'S'). */
    public static boolean modalidadeExigeLicitacao(componente.EddyConnection c, int id_modalidade) {
        return "S".equals(primeiroValor(c, "SELECT EXIGE_LICITACAO FROM LICITACAO_MODALIDADE WHERE ID_MODALIDADE = " + id_modalidade));
    }

    /** Se a modalidade pede contrato (LICITACAO_MODALIDADE.EXIGE_CONTRATO = 'S'). */
    public static boolean modalidadeExigeContrato(componente.EddyConnection c, int id_modalidade) {
        return "S".equals(primeiroValor(c, "SELECT EXIGE_CONTRATO FROM LICITACAO_MODALIDADE WHERE ID_MODALIDADE = " + id_modalidade));
    }

    /** A modalidade escolhida deve ser a do contrato informado (CONTABIL_CONTRATO.ID_MODALIDADE); avisa quando não é. */
    public static boolean isModalidadeCorreta(componente.Acesso acesso, String elemento, String despesa, int id_modalidade, Integer id_fornecedor,
            String convenio, String contrato, String orgao) {
        if (contrato == null || contrato.trim().isEmpty()) {
            return true;
        }
        Object m = primeiroValor(acesso.getEddyConexao(), "SELECT ID_MODALIDADE FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = "
                + componente.Util.quotarStr(contrato.trim()) + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao));
        if (m != null && componente.Util.extrairInteiro(m) != id_modalidade) {
            componente.Util.mensagemAlerta("A modalidade não é a do contrato " + contrato.trim() + ".");
            return false;
        }
        return true;
    }

    /** Se o CPF (11 dígitos) ou CNPJ (14) do fornecedor do órgão é válido. */
    public static boolean isCpfCnpjFornecedorValido(int id_fornecedor, String orgao, componente.Acesso acesso) {
        return componente.Util.cgcValido(componente.Util.extrairStr(primeiroValor(acesso.getEddyConexao(), "SELECT CPF_CNPJ FROM FORNECEDOR WHERE ID_FORNECEDOR = "
                + id_fornecedor + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao))));
    }

    /** Se o material tem saldo no estoque e seu grupo está ligado ao subelemento ID_REGDESPESA (ESTOQUE_GRUPO_SUBELEMENTO). */
    public static boolean isMaterialSubelemento(componente.EddyConnection c, int id_estoque, String id_material, int id_regdespesa) {
        return primeiroValor(c, "SELECT FIRST 1 1 FROM ESTOQUE_MATERIAL M JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL"
                + " JOIN ESTOQUE_GRUPO_SUBELEMENTO G ON G.ID_GRUPO = M.ID_GRUPO WHERE M.ID_MATERIAL = " + componente.Util.quotarStr(id_material)
                + " AND S.ID_ESTOQUE = " + id_estoque + " AND G.ID_REGDESPESA = " + id_regdespesa) != null;
    }

    /** Como isMaterialSubelemento, a partir de 2013 pelo código do subelemento (os 8 primeiros dígitos de ID_DESPESA). */
    public static boolean isMaterialSubelemento2013(componente.EddyConnection c, int id_estoque, String id_material, String id_despesa) {
        return primeiroValor(c, "SELECT FIRST 1 1 FROM ESTOQUE_MATERIAL M JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL"
                + " JOIN ESTOQUE_GRUPO_SUBELEMENTO G ON G.ID_GRUPO = M.ID_GRUPO JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = G.ID_REGDESPESA"
                + " WHERE M.ID_MATERIAL = " + componente.Util.quotarStr(id_material) + " AND S.ID_ESTOQUE = " + id_estoque
                + " AND D.ID_DESPESA LIKE " + componente.Util.quotarStr(id_despesa + "%")) != null;
    }

    public static double[] getOrcadaDespesaCompra(componente.EddyConnection c, String orgao, int exercicio, int ficha) {
        return getOrcadaDespesaCompra(c, orgao, exercicio, ficha, "CURRENT_DATE");
    }

    /** {dotação da ficha (VL_ORCADA), valor das OFs não excluídas da ficha até a data (literal SQL)}. */
    public static double[] getOrcadaDespesaCompra(componente.EddyConnection c, String orgao, int exercicio, int ficha, String dataSql) {
        String filtro = " WHERE ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio + " AND ID_FICHA = " + ficha;
        return new double[]{componente.Util.extrairDouble(primeiroValor(c, "SELECT COALESCE(SUM(VL_ORCADA), 0) FROM CONTABIL_FICHA_DESPESA" + filtro)),
            componente.Util.extrairDouble(primeiroValor(c, "SELECT COALESCE(SUM(I.VALOR), 0) FROM COMPRA_ITEM I JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA"
                + " AND C.ID_EXERCICIO = I.ID_EXERCICIO AND C.ID_ORGAO = I.ID_ORGAO WHERE C.EXCLUIDA = 'N' AND C.ID_ORGAO = " + componente.Util.quotarStr(orgao)
                + " AND C.ID_EXERCICIO = " + exercicio + " AND C.ID_FICHA = " + ficha + " AND C.DATA <= " + dataSql))};
    }

    /** {cota da ficha até o mês (ou no mês), valor já empenhado}, como para a RCMS. */
    public static double[] getCotaCompra(componente.EddyConnection c, String orgao, int exercicio, int ficha, int mes, boolean anual, String sgbd) {
        return getCotaRcms(c, orgao, exercicio, ficha, mes, anual, null, sgbd);
    }

    /** Valor das RCMS da ficha em aberto até a data (literal SQL): não excluídas, não baixadas, sem OF; itens vencedores. */
    public static double getVlRcmsAberto(java.sql.Connection c, String orgao, int exercicio, int ficha, String dataSql, boolean b, String id_contrato) {
        return componente.Util.extrairDouble(primeiroValor(c, "SELECT COALESCE(SUM(FI.VALOR), 0) FROM RCMS R\n"
                + "INNER JOIN RCMS_FORNECE_ITEM FI ON FI.ID_RCMS = R.ID_RCMS AND FI.ID_EXERCICIO = R.ID_EXERCICIO AND FI.ID_ORGAO = R.ID_ORGAO AND FI.VENCEDOR = 'S'\n"
                + "WHERE R.ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND R.ID_EXERCICIO = " + exercicio + " AND R.EXCLUIDA = 'N'"
                + " AND COALESCE(R.BAIXA, 'N') <> 'S' AND R.ID_FICHA = " + ficha + " AND R.DATA <= " + dataSql + "\n"
                + "AND NOT EXISTS (SELECT 1 FROM COMPRA CO WHERE CO.ID_RCMS = R.ID_RCMS AND CO.ID_EXERCICIO = R.ID_EXERCICIO AND CO.ID_ORGAO = R.ID_ORGAO)"));
    }

    /** O nome do fornecedor do órgão, ou null. */
    public static String buscarNomeFornecedor(componente.EddyConnection c, String orgao, int id_fornecedor) {
        Object n = primeiroValor(c, "SELECT NOME FROM FORNECEDOR WHERE ID_FORNECEDOR = " + id_fornecedor + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao));
        return n == null ? null : n.toString().trim();
    }

    /** Lista os fornecedores do órgão cujo nome começa por nome para o usuário escolher; {id, nome} do escolhido, ou null. */
    public static String[] buscarFornecedor(componente.EddyConnection c, String orgao, String nome, String descricao) {
        java.util.List<String> itens = new java.util.ArrayList<>();
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery("SELECT ID_FORNECEDOR, NOME FROM FORNECEDOR WHERE ID_ORGAO = "
                + componente.Util.quotarStr(orgao) + " AND UPPER(NOME) LIKE " + componente.Util.quotarStr(componente.Util.extrairStr(nome).toUpperCase() + "%") + " ORDER BY NOME")) {
            while (rs.next()) {
                itens.add(rs.getInt(1) + " - " + rs.getString(2).trim());
            }
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
        if (itens.isEmpty()) {
            componente.Util.mensagemAlerta("Nenhum fornecedor encontrado.");
            return null;
        }
        Object s = javax.swing.JOptionPane.showInputDialog(null, "Fornecedor:", descricao, javax.swing.JOptionPane.PLAIN_MESSAGE, null, itens.toArray(), itens.get(0));
        return s == null ? null : s.toString().split(" - ", 2);
    }

    /** Se o subelemento (código de despesa) é de obras e instalações (elemento 51). */
    public static boolean isCodigoDespesaObra(String id_despesa) {
        String d = componente.Util.desmascarar(".", componente.Util.extrairStr(id_despesa));
        return d.length() >= 6 && d.substring(4, 6).equals("51");
    }

    /** Abre o cadastro do fornecedor numa janela modal, para o usuário alterá-lo (por exemplo autorizá-lo). */
    public static void alterarCadastroFornecedor(componente.Acesso acesso, int id_fornecedor, String orgao, int competencia, String login) {
        javax.swing.JDialog dlg = new javax.swing.JDialog((java.awt.Frame) null, "Fornecedor", true);
        comum.cadastro.fornecedor.FornecedorCad cad = new comum.cadastro.fornecedor.FornecedorCad(acesso,
                new String[]{String.valueOf(id_fornecedor), componente.Util.quotarStr(orgao)}, orgao, competencia, login);
        cad.setCallback(dlg::dispose);
        dlg.setContentPane(cad);
        dlg.setSize(1000, 700);
        dlg.setLocationRelativeTo(null);
        dlg.setVisible(true);
    }

    /**
     * O ID_REGRECEITA (texto) da receita do nível anterior de que a receita, no nível dado, descende, ou null.
     * Dígitos do código em cada nível: 1, 2, 3, 4, 6, 7, 8 e 11 (o nível 7 é o detalhamento).
     */
    public static String getParenteReceita(String receita, int nivel, int exercicio, componente.EddyConnection c) {
        return getParente("CONTABIL_RECEITA", "ID_REGRECEITA", "ID_RECEITA", new int[]{1, 2, 3, 4, 6, 7, 8, 11}, receita, nivel, exercicio, c);
    }

    /** O ID_REGDESPESA (texto) da despesa do nível anterior de que a despesa descende, ou null; dígitos por nível: 1, 2, 4, 6, 6, 8. */
    public static String getParenteDespesa(String despesa, int nivel, int exercicio, componente.EddyConnection c) {
        return getParente("CONTABIL_DESPESA", "ID_REGDESPESA", "ID_DESPESA", new int[]{1, 2, 4, 6, 6, 8}, despesa, nivel, exercicio, c);
    }

    private static String getParente(String tabela, String id, String codigo, int[] digitos, String valor, int nivel, int exercicio, componente.EddyConnection c) {
        if (nivel <= 0 || nivel > digitos.length) {
            return null;
        }
        String prefixo = valor.trim().substring(0, Math.min(digitos[nivel - 1], valor.trim().length()));
        Object o = primeiroValor(c, "SELECT FIRST 1 " + id + " FROM " + tabela + " WHERE ID_EXERCICIO = " + exercicio + " AND NIVEL = " + (nivel - 1)
                + " AND SUBSTRING(" + codigo + " FROM 1 FOR " + prefixo.length() + ") = " + componente.Util.quotarStr(prefixo)
                + " ORDER BY " + id + " DESC");
        return o == null ? null : o.toString();
    }

    /** Se o e-mail tem a forma nome@dominio.ext; vazio (ou nulo) vale quando vazioValido. */
    public static boolean emailValido(String email, boolean vazioValido) {
        if (email == null || email.trim().isEmpty())
            return vazioValido;
        return email.trim().matches("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static double[] getOrcadaDespesaRcms(componente.Acesso acesso, String orgao, int exercicio, int ficha, String data, Integer idRcms, boolean b) {
        return getOrcadaDespesaRcms(acesso, orgao, exercicio, ficha, data, idRcms);
    }

    /**
     * {cota da ficha, valor já empenhado}: a cota é VL_COTA da ficha mais os créditos (VALOR, ID_FICHA) e as reduções
     * (VALOR_ANULADO, negativo, ID_FICHA1) de CONTABIL_CREDITO_COTA; anual soma até o mês, senão só o mês.
     */
    public static double[] getCotaRcms(java.sql.Connection c, String orgao, int exercicio, int ficha, int mes, boolean anual, Integer idRcms, String sgbd) {
        String meses = "EXTRACT(MONTH FROM DATA) " + (anual ? "<= " : "= ") + mes;
        String filtro = " WHERE ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio;
        String sql = "SELECT (SELECT COALESCE(SUM(VL_COTA), 0) FROM CONTABIL_FICHA_DESPESA" + filtro + " AND ID_FICHA = " + ficha + "),\n"
                + "(SELECT COALESCE(SUM(VALOR), 0) FROM CONTABIL_CREDITO_COTA" + filtro + " AND ID_FICHA = " + ficha + " AND " + meses + "),\n"
                + "(SELECT COALESCE(SUM(VALOR_ANULADO), 0) FROM CONTABIL_CREDITO_COTA" + filtro + " AND ID_FICHA1 = " + ficha + " AND " + meses + "),\n"
                + "(SELECT COALESCE(SUM(VALOR), 0) FROM CONTABIL_EMPENHO" + filtro + " AND ID_FICHA = " + ficha + " AND " + meses + ")\n"
                + "FROM RDB$DATABASE";
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return new double[]{rs.getDouble(1) + rs.getDouble(2) + rs.getDouble(3), rs.getDouble(4)};
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** O total da RCMS: os valores dos fornecedores vencedores de seus itens (RCMS_FORNECE_ITEM). */
    public static double getCalculoTotalRcms(java.sql.Connection c, Integer idRcms, String orgao, int exercicio) {
        String sql = "SELECT COALESCE(SUM(VALOR), 0) FROM RCMS_FORNECE_ITEM WHERE VENCEDOR = 'S' AND ID_RCMS = " + idRcms
                + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio;
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getDouble(1);
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** O valor do empenho (EMO) com suas anulações (EOA), até a data dd/MM/yyyy quando dada. */
    public static double getVlEmpenho(componente.Acesso acesso, int idEmpenho, String orgao, int exercicio, String data) {
        return componente.Util.extrairDouble(acesso.getVector("SELECT SUM(VALOR) FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho
                + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio
                + " AND TIPO_DESPESA IN ('EMO', 'EOA')" + (data == null ? "" : " AND DATA <= " + componente.Util.parseSqlDate(data))).get(0)[0]);
    }

    /** Valor das RCMS em aberto (não excluídas e sem OF) do contrato: soma dos itens vencedores; ficha null = todas. */
    public static double getVlRcmsAberto(java.sql.Connection c, String orgao, Integer exercicio, Integer ficha, String id_contrato) {
        String sql = "SELECT COALESCE(SUM(FI.VALOR), 0) FROM RCMS R\n"
                + "INNER JOIN RCMS_FORNECE_ITEM FI ON FI.ID_RCMS = R.ID_RCMS AND FI.ID_EXERCICIO = R.ID_EXERCICIO AND FI.ID_ORGAO = R.ID_ORGAO AND FI.VENCEDOR = 'S'\n"
                + "WHERE R.ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND R.ID_EXERCICIO = " + exercicio + " AND R.EXCLUIDA = 'N'\n"
                + "AND R.ID_CONTRATO LIKE " + componente.Util.quotarStr(id_contrato + "%") + (ficha == null ? "" : " AND R.ID_FICHA = " + ficha) + "\n"
                + "AND NOT EXISTS (SELECT 1 FROM COMPRA CO WHERE CO.ID_RCMS = R.ID_RCMS AND CO.ID_EXERCICIO = R.ID_EXERCICIO AND CO.ID_ORGAO = R.ID_ORGAO)";
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getDouble(1) : 0;
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** Abre o cadastro de um novo convênio (aplicação id_recurso) numa janela; o callback recebe a chave do convênio gravado. */
    public static void cadastrarConvenio(componente.Acesso acesso, String orgao, comum.cadastro.ConvenioCad.Callback callback, String id_recurso, int competencia, int exercicio) {
        javax.swing.JDialog dlg = new javax.swing.JDialog((java.awt.Frame) null, "Novo convênio", true);
        comum.cadastro.ConvenioCad cad = new comum.cadastro.ConvenioCad(acesso, null, orgao, exercicio, "");
        cad.setIdAplicacao(id_recurso);
        cad.setCallbackNovoRegistro(callback);
        cad.setCallback(dlg::dispose);
        dlg.setContentPane(cad);
        dlg.setSize(700, 520);
        dlg.setLocationRelativeTo(null);
        dlg.setVisible(true);
    }

    /** O primeiro valor da consulta na conexão dada, ou null. */
    private static Object primeiroValor(java.sql.Connection c, String sql) {
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e.getMessage() + "\n" + sql, e);
        }
    }

    /** O código (ID_PLANO) da conta do plano ID_REGPLANO no exercício, ou "". */
    public static String getPlanoConta(componente.EddyConnection c, int id_regplano, int exercicio) {
        return componente.Util.extrairStr(primeiroValor(c, "SELECT ID_PLANO FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO = " + id_regplano
                + " AND ID_EXERCICIO = " + exercicio));
    }

    /** O ID_REGPLANO da conta de código id_plano no exercício, ou -1. */
    public static int getIdPlanoConta(componente.EddyConnection c, String id_plano, int exercicio) {
        Object id = primeiroValor(c, "SELECT ID_REGPLANO FROM CONTABIL_PLANO_CONTA WHERE ID_PLANO = "
                + componente.Util.quotarStr(id_plano) + " AND ID_EXERCICIO = " + exercicio);
        return id == null ? -1 : componente.Util.extrairInteiro(id);
    }

    public static int getIdPlanoConta(componente.Acesso acesso, String id_plano, int exercicio) {
        return getIdPlanoConta(acesso.getEddyConexao(), id_plano, exercicio);
    }

    public static String getNomeConta(componente.EddyConnection c, int id_regplano) {
        return componente.Util.extrairStr(primeiroValor(c, "SELECT NOME FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO = " + id_regplano));
    }

    /** A contrapartida de restos a pagar (ID_CONTRAPARTIDA_RESTO) do desdobramento da despesa no exercício. */
    public static int getContaResto(componente.EddyConnection c, String id_despesa, int exercicio) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_CONTRAPARTIDA_RESTO FROM CONTABIL_DESPESA WHERE ID_DESPESA = "
                + componente.Util.quotarStr(id_despesa) + " AND ID_EXERCICIO = " + exercicio));
    }

    /** A conta (ID_REGPLANO) da ficha extra-orçamentária. */
    public static int getIdPlanoExtra(componente.EddyConnection c, int id_extra, int exercicio, String orgao) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_REGPLANO FROM CONTABIL_FICHA_EXTRA WHERE ID_EXTRA = " + id_extra
                + " AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao)));
    }

    /** As contas (ID_PLANO) do plano do exercício com a conta corrente dada. */
    public static java.util.List<String> getContasContaCorrente(componente.EddyConnection c, String contaCorrente, int exercicio) {
        java.util.List<String> contas = new java.util.ArrayList<>();
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery("SELECT ID_PLANO FROM CONTABIL_PLANO_CONTA WHERE CONTA_CORRENTE = "
                + componente.Util.quotarStr(contaCorrente) + " AND ID_EXERCICIO = " + exercicio + " ORDER BY ID_PLANO")) {
            while (rs.next()) {
                contas.add(rs.getString(1));
            }
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
        return contas;
    }

    /** Se a aplicação pede o lançamento concomitante de domicílio bancário (CONTABIL_RECURSO.DOMICILIO_BANCARIO, 'S' quando vazio). */
    public static boolean acionarConcomitanteDomicilio(componente.EddyConnection c, String id_aplicacao) {
        return "S".equals(primeiroValor(c, "SELECT COALESCE(DOMICILIO_BANCARIO, 'S') FROM CONTABIL_RECURSO WHERE ID_RECURSO = "
                + componente.Util.quotarStr(id_aplicacao)));
    }

    public static int getIdContratacaoPeloContrato(componente.EddyConnection c, String id_contrato, String id_orgao) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_CONTRATACAO FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = "
                + componente.Util.quotarStr(id_contrato) + " AND ID_ORGAO = " + componente.Util.quotarStr(id_orgao)));
    }

    /** O tipo de contratação do desdobramento de subelemento (CONTABIL_DESPESA.ID_CONTRATACAO). */
    public static int getIdContratacaoPeloDesdobramento(componente.EddyConnection c, String id_despesa, int exercicio) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_CONTRATACAO FROM CONTABIL_DESPESA WHERE ID_DESPESA = "
                + componente.Util.quotarStr(id_despesa) + " AND ID_EXERCICIO = " + exercicio));
    }

    public static int getIdFornecedorContrato(componente.EddyConnection c, String id_contrato) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_FORNECEDOR FROM CONTABIL_CONTRATO WHERE ID_CONTRATO = "
                + componente.Util.quotarStr(id_contrato)));
    }

    /** O número do empenho (ID_EMPENHO) do registro de empenho. */
    public static int getIdEmpenhoPeloRegempenho(componente.EddyConnection c, int id_regempenho) throws java.sql.SQLException {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT ID_EMPENHO FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = " + id_regempenho));
    }

    /** O número do empenho do pagamento. */
    public static int getIdEmpenhoPeloPagto(componente.EddyConnection c, int id_pagto) {
        return componente.Util.extrairInteiro(primeiroValor(c, "SELECT E.ID_EMPENHO FROM CONTABIL_PAGAMENTO P JOIN CONTABIL_EMPENHO E"
                + " ON E.ID_REGEMPENHO = P.ID_REGEMPENHO WHERE P.ID_PAGTO = " + id_pagto));
    }

    /** O valor do pagamento. */
    public static double getVlPago(componente.EddyConnection c, int id_pagto) {
        return componente.Util.extrairDouble(primeiroValor(c, "SELECT VALOR FROM CONTABIL_PAGAMENTO WHERE ID_PAGTO = " + id_pagto));
    }

    /** Se o fornecedor do órgão está marcado como autorizado (FORNECEDOR.AUTORIZADO = 'S'). */
    public static boolean isFornecedorAutorizado(componente.Acesso acesso, int idFornecedor, String orgao) {
        return "S".equals(acesso.getPrimeiroValorStr(acesso.getEddyConexao(), "SELECT AUTORIZADO FROM FORNECEDOR WHERE ID_FORNECEDOR = "
                + idFornecedor + " AND ID_ORGAO = " + componente.Util.quotarStr(orgao)));
    }

    /** As contas (ID_PLANO) do plano do exercício com a conta corrente dada, como lista SQL entre aspas ('' se nenhuma). */
    public static String getListaContaCorrente(componente.EddyConnection c, String contaCorrente, int exercicio) {
        java.util.List<String> contas = getContasContaCorrente(c, contaCorrente, exercicio);
        contas.replaceAll(componente.Util::quotarStr);
        return contas.isEmpty() ? "''" : String.join(", ", contas);
    }

    /** A competência (aaaamm) da data de hoje no servidor. */
    public static int getCompetenciaHoje(componente.Acesso acesso) {
        java.util.Date hoje = (java.util.Date) acesso.getVector("SELECT CURRENT_DATE FROM RDB$DATABASE").get(0)[0];
        return componente.Util.getAno(hoje) * 100 + componente.Util.getMes(hoje);
    }

    /**
     * {dotação da ficha (VL_ORCADA), valor já usado até a data dd/MM/yyyy}: empenhos do exercício e reservas de dotação
     * (CONTABIL_RESERVA2_ITEM) ativas e não estornadas, no que ainda não foi empenhado.
     */
    public static double[] getOrcadaDespesaRcms(componente.Acesso acesso, String orgao, int exercicio, int ficha, String data, Integer idRcms) {
        String dt = componente.Util.parseSqlDate(data);
        String filtro = " WHERE ID_ORGAO = " + componente.Util.quotarStr(orgao) + " AND ID_EXERCICIO = " + exercicio + " AND ID_FICHA = " + ficha;
        Object[] l = acesso.getVector("SELECT (SELECT COALESCE(SUM(VL_ORCADA), 0) FROM CONTABIL_FICHA_DESPESA" + filtro + "),\n"
                + "(SELECT COALESCE(SUM(VALOR), 0) FROM CONTABIL_EMPENHO" + filtro + " AND DATA <= " + dt + "),\n"
                + "(SELECT COALESCE(SUM(VALOR - COALESCE(VL_EMPENHADO, 0)), 0) FROM CONTABIL_RESERVA2_ITEM" + filtro
                + " AND ATIVO = 'S' AND DATA <= " + dt + " AND (DATA_ESTORNO IS NULL OR DATA_ESTORNO > " + dt + "))\n"
                + "FROM RDB$DATABASE").get(0);
        return new double[]{componente.Util.extrairDouble(l[0]), componente.Util.extrairDouble(l[1]) + componente.Util.extrairDouble(l[2])};
    }

    /** O próximo id da tabela: o maior valor da coluna mais um (na conexão dada). */
    public static int getMaxId(componente.EddyConnection c, String tabela, String coluna) {
        try (java.sql.Statement st = c.createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT COALESCE(MAX(" + coluna + "), 0) + 1 FROM " + tabela)) {
            rs.next();
            return rs.getInt(1);
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** As fontes de recurso SICONFI do exercício (CONTABIL_SICONFI) no combo: texto "1.500.0000 - nome", id o código sem pontos. */
    public static void preencherSiconfi(javax.swing.JComboBox combo, componente.Acesso acesso, int exercicio) {
        combo.removeAllItems();
        for (Object[] l : acesso.getVector("SELECT ID_SICONFI, SICONFI FROM CONTABIL_SICONFI WHERE EXERCICIO = " + exercicio + " ORDER BY ID_SICONFI")) {
            String id = componente.Util.desmascarar(".", componente.Util.extrairStr(l[0]));
            combo.addItem(new componente.CampoValor(componente.Util.mascarar("#.###.####", id) + " - " + componente.Util.extrairStr(l[1]), id));
        }
        combo.setSelectedIndex(-1);
    }

    /** Se o mês do exercício está encerrado na contabilidade do órgão (linha em CONTABIL_ENCERRAMENTO). */
    public static boolean mesEncerradoContabil(componente.Acesso acesso, String orgao, int exercicio, int mes) {
        return mesEncerradoContabil(acesso.getEddyConexao(), orgao, exercicio, mes);
    }

    public static boolean mesEncerradoContabil(java.sql.Connection c, String orgao, int exercicio, int mes) {
        try (java.sql.PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM CONTABIL_ENCERRAMENTO WHERE ID_ORGAO = ? AND ID_EXERCICIO = ? AND MES = ?")) {
            ps.setString(1, orgao);
            ps.setInt(2, exercicio);
            ps.setInt(3, mes);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getInt(1) > 0;
            }
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** O código atual (CONTABIL_RECEITA do exercício) de uma receita de código anterior, via CONTABIL_RECEITA_ANTERIOR; sem de-para, o próprio código. */
    public static String getDeParaReceita(String idReceita, int exercicio, java.sql.Connection c) throws java.sql.SQLException {
        try (java.sql.PreparedStatement ps = c.prepareStatement("SELECT R.ID_RECEITA FROM CONTABIL_RECEITA_ANTERIOR A\n"
                + "INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = A.ID_REGRECEITA AND R.ID_EXERCICIO = A.ID_EXERCICIO\n"
                + "WHERE A.ID_RECEITA = ? AND A.ID_EXERCICIO = ?")) {
            ps.setString(1, idReceita);
            ps.setInt(2, exercicio);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : idReceita;
            }
        }
    }
}
