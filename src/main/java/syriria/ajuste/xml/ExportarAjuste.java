/*
 * Builds ajuste XML documents from contract and commitment (empenho) records in the accounting
 * database and writes them to disk in ISO-8859-1. exportar handles one contract or one empenho: a
 * preencherDados method reads and validates the records, fills documentoAjuste and stores the
 * assigned ajuste code back in contabil_empenho, then prepararXstream sets up the XML mapping and
 * the document is serialized. exportarUnico loops over lists of empenhos and contracts instead,
 * pointing the shared id fields at each item before calling the Unico variants. Those variants
 * append items to aa_geral and array_extra so the output can be split into files of at most 50
 * items.
 */
package syriria.ajuste.xml;

import syriria.empenho.xml.Empenho;
import syriria.empenho.xml.ExportarEmpenho;
import syriria.xml.Attribute;
import syriria.xml.AttributeConverter;
import syriria.xml.Descritor;

import com.thoughtworks.xstream.XStream;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import comum.DlgCodigosEntidades;
import comum.Funcao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Holds the database access, the output path and the current selection for one export run.
 * aa_geral, gerouEmpenho and valido build up across calls and no method here clears them, so reuse
 * an instance only if that carried-over state is wanted. Most queries are built by string
 * concatenation with Util.quotarStr around text values, and several fill methods read the id
 * fields directly instead of taking parameters, which ties their results to the order in which
 * those fields are set.
 */
public class ExportarAjuste 
{
    /**
     * Created by prepararXstream. Both export methods call it after the data is gathered and
     * before the first toXML call; serializing without it would fail on a null field.
     */
    private XStream xStream;
    private String caminho;
    private Acesso acesso;
    /**
     * Root object that gets serialized. The single-item fill methods replace it with a fresh
     * document holding one ArrayAjuste, while exportarUnico creates it once and swaps only its
     * array for each output file.
     */
    private DocumentoAjuste documentoAjuste;
    private String id_orgao;
    /**
     * Set only by the list constructor and read only by exportarUnico; each array holds the
     * empenho id at index 0 and its exercise, copied into id_ano, at index 1.
     */
    private List<String[]> ids_empenhos;
    private List<String> ids_contratos;
    /**
     * Current contract id. exportar uses null versus non-null to choose between the empenho and
     * contract paths, and atualizarCodigoAjuste uses it to decide between updating all empenhos of
     * a contract or only one empenho. exportarUnico overwrites it for each contract in its list.
     */
    private String id_contrato;
    /**
     * Exercise year as an int. It fills the descriptor year, prefixes every generated ajuste code
     * and selects the code generator: a single generator before 2021 and a per-year generator from
     * 2021 on. The empenho queries filter by the id_ano string instead.
     */
    private int id_exercicio;
    private String id_empenho;
    private String id_ano;
    /**
     * Set by preencherDadosContrato when the contract already has coded empenhos and each of them
     * was exported through ExportarEmpenho; exportar then returns without writing an ajuste file
     * because documentoAjuste was not built.
     */
    boolean gerouEmpenho = false;
    /**
     * When true, stored codigo_ajuste values are ignored and a new code is drawn from the
     * generator; when false, an existing code is reused or, on the single contract path, the work
     * is handed to per-empenho exports.
     */
    boolean substituirAjuste;
    /**
     * Newline-separated list of the file paths written by exportarUnico, main file first and then
     * each side file, for the caller to read after the run.
     */
    public String nome_arquivos;
    /**
     * Cleared on validation failures, usually right before an exception is thrown. getNumerosLote
     * clears it without throwing, so a caller should check isValido after a run even when no
     * exception came back.
     */
    private boolean valido = true;    
    /**
     * One of the three conditions, with modality 7 and an existing negotiation record, that switch
     * getNumerosLote to its negotiation-based lot query.
     */
    private final boolean utilizarPregaoPresencial;
    
    /**
     * Items for the main file of exportarUnico; the Unico fill methods add here until it holds 50
     * items.
     */
    List<ArrayAjuste> aa_geral = new ArrayList();
    /**
     * Descriptor shared by every file exportarUnico writes, so all batches carry the same entity,
     * municipality and creation time.
     */
    Descritor descritor_geral = new Descritor();
    /**
     * Overflow after the first 50 items; exportarUnico drains it 50 at a time into extra numbered
     * files until it is empty.
     */
    List<ArrayAjuste> array_extra = new ArrayList();
    
    /**
     * Callers read this after an export to learn whether a validation step failed, including
     * failures in getNumerosLote that raise no exception.
     */
    public boolean isValido() {
        return valido;
    }

    public void setValido(boolean valido) {
        this.valido = valido;
    }
    
    /**
     * Constructor for exportar. Passing id_contrato as null exports the empenho id_empenho of
     * exercise id_ano; a non-empty id_contrato selects the contract path, where a non-empty
     * id_empenho limits any per-empenho export to that one empenho.
     */
    public ExportarAjuste(Acesso acesso, String caminho, String id_contrato,
            String id_empenho, String id_ano, String id_orgao, int id_exercicio, 
            boolean substituirAjuste, boolean utilizarPregaoPresencial)
    {
        this.acesso = acesso;
        this.caminho = caminho;
        this.id_contrato = id_contrato;                
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.id_empenho = id_empenho;
        this.id_ano = id_ano;
        this.substituirAjuste = substituirAjuste;
        this.utilizarPregaoPresencial = utilizarPregaoPresencial;
    }
    
    /**
     * Constructor for exportarUnico. id_contrato, id_empenho and id_ano stay null here and are set
     * from the lists item by item; both lists must be non-null because exportarUnico iterates them
     * directly.
     */
    public ExportarAjuste(Acesso acesso, String caminho, List<String> ids_contrato,
            List<String[]> ids_empenho, String id_orgao, int id_exercicio, boolean substituirAjuste,
            boolean utilizarPregaoPresencial)
    {
        this.acesso = acesso;
        this.caminho = caminho;        
        this.ids_contratos = ids_contrato;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        this.ids_empenhos = ids_empenho;
        this.substituirAjuste = substituirAjuste;
        this.utilizarPregaoPresencial = utilizarPregaoPresencial;
    }      
   
    /**
     * Writes every listed empenho and contract into one or more ajuste files. It loads the organ's
     * tribunal and SIAFI codes into descritor_geral, fills aa_geral and array_extra through the
     * Unico methods, serializes the first 50 items to caminho and then drains array_extra into
     * numbered side files. An IOException on the main file is printed and rethrown; on a side file
     * it is only printed and the loop moves on to the next batch.
     */
    public void exportarUnico() throws Exception
    {
        String entidade = "";
        String id_municipio = "";
        // When the organ has no row, entidade and id_municipio stay empty strings and the
        // descriptor is filled with those empty values rather than failing.
        String sql = "select ID_TRIBUNAL, ID_SIAFI\n" +
                     "FROM CONTABIL_ORGAO where ID_ORGAO = " + Util.quotarStr(this.id_orgao);
        
        ResultSet rsOrgao = acesso.createEddyStatement().executeQuery(sql);
        if (rsOrgao.next())
        {
            entidade = rsOrgao.getString("ID_TRIBUNAL");
            id_municipio = rsOrgao.getString("ID_SIAFI");
        }
        // Closing through getStatement releases the statement that createEddyStatement made just
        // for this query.
        rsOrgao.getStatement().close();
                                  
        descritor_geral.setAnoExercicio(Util.extrairStr(id_exercicio));
        descritor_geral.setTipoDocumento("AJUSTE");
        descritor_geral.setEntidade(entidade);
        descritor_geral.setMunicipio(id_municipio);
        descritor_geral.setDataCriacao(Util.parseDateToXML(new Date()));            
                    
        documentoAjuste = new DocumentoAjuste(id_exercicio);
        documentoAjuste.setDescritor(descritor_geral);
        
        // Empenhos are processed before contracts on purpose of the shared state: id_contrato is
        // still null during this loop, so atualizarCodigoAjuste inside preencherDadosEmpenhoUnico
        // updates the single empenho by id. Swapping the two loops would leave id_contrato set and
        // make each empenho update a whole contract instead.
        for(String[] id_empenho : ids_empenhos)
        {
            // The fields are repointed before each call because the fill method and the helpers it
            // calls, verificarCodigo, trazerCodigo and atualizarCodigoAjuste, read them directly
            // instead of taking parameters.
            this.id_empenho = id_empenho[0];
            this.id_ano = id_empenho[1];            
            this.preencherDadosEmpenhoUnico();
        }
        
        for(String id_contrato : ids_contratos)
        {
            this.id_contrato = id_contrato;
            this.preencherDadosContratoUnico();
        }
        
        // Only aa_geral goes into the first file; any item beyond the fiftieth is waiting in
        // array_extra for the side files written below.
        documentoAjuste.setArray(aa_geral);
                
        prepararXstream();
        
        File arquivo = new File(caminho);
        
        FileOutputStream gravar = null;
            try 
            {
                gravar = new FileOutputStream(arquivo);                
                // The XML declaration is prepended by hand and names ISO-8859-1, the same charset
                // used for getBytes below; writing the bytes in another charset would make
                // accented text disagree with the declared encoding.
                String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + xStream.toXML(documentoAjuste);              
                // XStream writes each lot object inside an ns3:Lote element, the alias set in
                // prepararXstream; deleting the opening and closing tag lines leaves the lot
                // number elements directly inside their parent. The pattern includes the trailing
                // newline, so only tags standing on their own line are removed.
                xml = xml.replaceAll("<ns3:Lote>\n", "").replaceAll("</ns3:Lote>\n", "");
                gravar.write(xml.getBytes("ISO-8859-1"));
                gravar.close();
            } 
            catch (IOException ex) 
            {                                   
                ex.printStackTrace();
                throw ex;
            }         
            // Appends the main file path; the side files below are appended in the order they are
            // written.
            nome_arquivos +=  caminho + "\n";
            // ajustes além dos 50 primeiros são gravados em arquivos adicionais, 50 por arquivo
            if(!array_extra.isEmpty())
            {
                // Side files are numbered from 2, the main file counting as the first. With 120
                // items, aa_geral holds 50 and array_extra 70: the loop writes 50 items to the
                // _arquivo_2 file, then the remaining 20 to the _arquivo_3 file, and stops once
                // array_extra is empty.
                int count = 2;
                while(!array_extra.isEmpty())                
                {
                    // The head of array_extra, up to 50 items, is copied into a new list because
                    // documentoAjuste keeps this list after the removals below, and a plain
                    // subList view does not survive structural changes to its backing list.
                    List<ArrayAjuste> lista_atual = new ArrayList(array_extra.subList(0, array_extra.size() > 50 ? 50 : array_extra.size()));                                        
                    // Only the array changes; the descriptor and the rest of documentoAjuste are
                    // reused for every side file, so all of them share one creation time.
                    documentoAjuste.setArray(lista_atual);
                    // String.replace removes every occurrence of .xml in the path, not only the
                    // extension, before the suffix and a new extension are added; for
                    // C:\saida\ajuste.xml the first side file is C:\saida\ajuste_arquivo_2.xml.
                    arquivo = new File(caminho.replace(".xml", "").concat("_arquivo_" + count) + ".xml");
                    count++;
                    nome_arquivos += arquivo + "\n";
                    try
                    {                        
                        gravar = new FileOutputStream(arquivo);                                    
                        String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + xStream.toXML(documentoAjuste);                                      
                        xml = xml.replaceAll("<ns3:Lote>\n", "").replaceAll("</ns3:Lote>\n", "");
                        gravar.write(xml.getBytes("ISO-8859-1"));
                        gravar.close();
                        setValido(valido);
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }                       
                    // Removes the same head items that were copied above, at most 50, so the next
                    // pass starts with the next batch; the size check ends the loop early on the
                    // last, shorter batch.
                    for(int i = 0; i < 50; i++)
                    {
                        if(array_extra.size() <= 0)
                            break;
                        array_extra.remove(0);
                    }                                                      
                }
            }       
                                             
    }
    
    /**
     * Exports one item chosen by the constructor fields: with id_contrato null and id_empenho set
     * it builds a commitment ajuste, and with a non-empty id_contrato it builds a contract ajuste
     * unless that path passed the work to ExportarEmpenho. The document is then serialized to
     * caminho; unlike exportarUnico, an IOException here is printed and not rethrown.
     */
    public void exportar() throws Exception
    {                    
        if(this.id_contrato == null && this.id_empenho != null)
        {
            this.preencherDadosEmpenho();
        }
        else if(!this.id_contrato.equals(""))
        {
            this.preencherDadosContrato();
            // gerouEmpenho means the per-empenho files were already written and documentoAjuste
            // was never built, so there is nothing left to serialize.
            if(gerouEmpenho)
                return;            
        }
        
        prepararXstream();
        
        File arquivo = new File(caminho);
        
        FileOutputStream gravar = null;
        try 
        {
            gravar = new FileOutputStream(arquivo);                
            // Same header, charset and ns3:Lote removal as exportarUnico, so single and batch
            // files share one layout.
            String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + xStream.toXML(documentoAjuste);              
            xml = xml.replaceAll("<ns3:Lote>\n", "").replaceAll("</ns3:Lote>\n", "");
            gravar.write(xml.getBytes("ISO-8859-1"));
            gravar.close();
        } 
        catch (IOException ex) 
        {                                   
                ex.printStackTrace();
        }                                  
    }
    
    /**
     * Builds a one-item document for id_contrato, or hands the work to per-empenho exports. It
     * reads the contract with its bidding process and supplier, validates documents, names and the
     * required tabs, gathers EMO empenhos, publications and one contracting and one contracted
     * responsible, then draws a new ajuste code and stores it on the contract's empenhos.
     * Validation failures set valido to false and throw with a message for the user.
     */
    private void preencherDadosContrato() throws Exception
    {
        String entidade = "";
        String id_municipio = "";
        String sql = "select ID_TRIBUNAL, ID_SIAFI \n" +
                     "from CONTABIL_ORGAO where ID_ORGAO = " + Util.quotarStr(this.id_orgao);
        ResultSet rsOrgao = this.acesso.createEddyStatement().executeQuery(sql);
        if(rsOrgao.next())
        {
            entidade = rsOrgao.getString("ID_TRIBUNAL");
            id_municipio = rsOrgao.getString("ID_SIAFI");
        }
        rsOrgao.getStatement().close();
                                  
        Descritor descritor = new Descritor();
        descritor.setAnoExercicio(Util.extrairStr(this.id_exercicio));
        descritor.setTipoDocumento("AJUSTE");
        descritor.setEntidade(entidade);
        descritor.setMunicipio(id_municipio);
        descritor.setDataCriacao(Util.parseDateToXML(new Date()));                    
                    
        // The process join matches on process id, modality, organ and process number, and the
        // supplier join on supplier and organ; a contract lacking either match returns no row and
        // ends in the process-not-found alert further down.
        sql = "select c.ID_PROCESSO, c.ID_CONTRATO, c.ID_ORGAO, c.VALOR, c.OBJETO, \n" +
              "   c.POSSUI_GESTOR, c.GESTOR_CPF, c.GESTOR_CARGO, c.DT_INICIO, \n" +
              "   c.DT_TERMINO, c.EXIGENCIA_GARANTIA, c.CLAUSULA_GARANTIA, \n" +
              "   c.VALOR_GARANTIA, c.PORCENTAGEM_GARANTIA, c.EXIGENCIA_PENAL, \n" +
              "   c.CLAUSULA_PENAL, c.VALOR_CALCAO, c.CLAUSULA_FINANCEIRA, \n" +
              "   c.ELEMENTO_ECONOMICO, p.CODIGO_SYRIRIA, c.DT_VIGENCIA, \n" +
              "   c.DT_VIGENCIA_TERMINO,c.QUANTIDADE, c.UNIDADE_MEDIDA, f.CPF_CNPJ, \n" +
              "   f.NOME, f.ID_TIPO, f.ID_FORNECEDOR, c.ID_LICITACAO, c.ID_MODALIDADE, \n" +
              "   c.VEICULO_PUBLICACAO, P.PARTICIPANTE \n" +
              "FROM CONTABIL_CONTRATO C \n" +
              "    INNER JOIN LICITACAO_PROCESSO P ON P.ID_PROCESSO = C.ID_LICITACAO \n" +
              "        AND P.ID_MODALIDADE = C.ID_MODALIDADE \n" + 
              "        AND P.ID_ORGAO = C.ID_ORGAO \n" +
              "     and p.processo = c.id_processo\n" +
              "    INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = C.ID_FORNECEDOR \n" +
              "        AND C.ID_ORGAO = F.ID_ORGAO \n" +
              "WHERE C.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
              "    AND C.ID_CONTRATO = " + Util.quotarStr(id_contrato);
        
        // With substituirAjuste false and at least one empenho of this contract already carrying a
        // codigo_ajuste, no contract ajuste is built: each selected empenho is exported by
        // ExportarEmpenho into its own file, named by lotePathGenerator inside caminho's folder.
        if(!substituirAjuste && this.verificarCodigoContrato() != 0)
        {
            this.gerouEmpenho = true;
            List<String> empenhos = new ArrayList();
            // An explicit id_empenho restricts the export to that empenho; otherwise the query
            // picks the contract's empenhos that still lack a code or are not yet flagged as sent
            // in ENVIADO_FASE_IV.
            if(this.id_empenho != null && !this.id_empenho.isEmpty())
                empenhos.add(id_empenho);
            else
            {
                // Contract ids are compared on the first 8 characters of ID_CONTRATO, the same key
                // used by verificarCodigoContrato and atualizarCodigoAjuste, so empenhos whose
                // ID_CONTRATO has extra characters after those 8 still match.
                sql = "select id_empenho from contabil_empenho where substring(ID_CONTRATO FROM 1 FOR 8) = " +
                    Util.quotarStr(this.id_contrato) + " and (codigo_ajuste is null or ENVIADO_FASE_IV is null or ENVIADO_FASE_IV = 'N')";

                ResultSet rs = acesso.getEddyConexao().createStatement().executeQuery(sql);
                while(rs.next())
                    empenhos.add(rs.getString(1));    
            }                                    
                        
            for(String emp : empenhos)
            {                
                ExportarEmpenho exportarDocumentoEmpenho = new ExportarEmpenho(this.acesso,
                        this.lotePathGenerator(emp, "Empenho", ""), this.id_contrato, this.id_orgao, this.id_exercicio, emp);
                exportarDocumentoEmpenho.exportar();                
            } 
        }        
        else
        {
            ResultSet rs = this.acesso.getEddyConexao().createStatement().executeQuery(sql);        
            if(rs.next())
            {
                ArrayAjuste aa = new ArrayAjuste();
                // A process with participating organs needs the managing municipality and entity
                // supplied by the user. The final array lets the anonymous callback pass both
                // codes out of the dialog; when either code is still null after setVisible
                // returns, the export stops with valido false.
                if(Util.extrairStr(rs.getString("PARTICIPANTE")).trim().equals("S"))
                {
                    final String[] codigos = new String[2];                                
                    Util.mensagemInformacao("Esse Ajuste pertence um Processo que possui órgãos participantes, "
                            + "é necessário indicar o órgão e entidade gerenciador");
                    DlgCodigosEntidades.Callback callback = new DlgCodigosEntidades.Callback()
                    {
                        @Override
                        public void acao(String codigo_cidade, String codigo_entidade)
                        {
                            codigos[0] = codigo_cidade;
                            codigos[1] = codigo_entidade;
                        }
                    };
                    DlgCodigosEntidades dlg = new DlgCodigosEntidades(null, callback);
                    dlg.setVisible(true);
                    if(codigos[0] == null || codigos[1] == null)
                    {
                        valido = false;
                        throw new Exception("É necessário selecionar a entidade");
                    }
                    LicitacaoProprioOrgaoNao lpon = new LicitacaoProprioOrgaoNao();
                    lpon.setMunicipio(codigos[0]);
                    lpon.setEntidade(codigos[1]);
                    aa.setLicitacaoProprioOrgaoNao(lpon);
                }
                else                
                    aa.setLicitacaoProprioOrgaoSim("S");
                aa.setCodigoLicitacao(rs.getString("CODIGO_SYRIRIA"));
                ContratoSyriria contrato = new ContratoSyriria();  
                int id_ajuste;
                // Exercises before 2021 draw from the single GEN_AJUSTE generator; later ones use
                // a generator named after the year, for example GEN_AJUSTE_2023 for exercise 2023.
                if(this.id_exercicio < 2021)
                    id_ajuste = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "GEN_AJUSTE");
                else
                    id_ajuste = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "GEN_AJUSTE_"+id_exercicio);
                // The code is the exercise year followed by the generator value passed through
                // Util.Texto.strZero with width 9. It is always a new code on this path, because
                // this branch is reached only when substituting or when no empenho of the contract
                // has a code yet.
                String codigoAjuste = id_exercicio + Util.Texto.strZero(id_ajuste, 9);
                contrato.setCodigoAjuste(codigoAjuste);                
                // getNumerosLote looks for this supplier's winning lot orders first and falls back
                // to any quoted lots; a failure inside it clears valido but does not stop this
                // method.
                List<NumeroLote> lotes = this.getNumerosLote(rs.getString("ID_LICITACAO"), 
                        rs.getInt("ID_MODALIDADE"), rs.getInt("ID_FORNECEDOR"), true, rs.getString("ID_PROCESSO"));
                contrato.setLotes(lotes);
                contrato.setNumContrato(this.id_contrato);
                // anoContrato is everything from index 4 on, so an id such as 00122023 gives 2023;
                // an id shorter than 4 characters makes substring throw
                // StringIndexOutOfBoundsException.
                contrato.setAnoContrato(this.id_contrato.substring(4));                                                
                contrato.setValorContrato(Util.parseDoubleToXML(rs.getDouble("VALOR")));
                contrato.setObjetoContrato(rs.getString("OBJETO"));
                contrato.setQuantidade(rs.getString("QUANTIDADE"));
                contrato.setUnidadeMedida(rs.getString("UNIDADE_MEDIDA"));
                // Every non-digit is stripped before validation, so a formatted document like
                // 12.345.678-9 is checked and exported as 123456789.
                String cpfCnpj = rs.getString("CPF_CNPJ").replaceAll("[^0-9]", "");
                // Only ID_TIPO 1 and 2 are validated; below they map to CNPJ and CPF respectively,
                // and any other type is exported unchecked as OutroDoc.
                if(!UtilSyriria.validarCpfCnpj(cpfCnpj) && (rs.getInt("ID_TIPO") == 1 || rs.getInt("ID_TIPO") == 2))
                {
                    valido = false;
                    throw new Exception("O Documento do contrato é inválido: " + cpfCnpj);
                }
                if(rs.getInt("ID_TIPO") == 1)
                    contrato.setCnpj(cpfCnpj);
                else if(rs.getInt("ID_TIPO") == 2)
                    contrato.setCpf(cpfCnpj);
                else
                    contrato.setOutroDoc(cpfCnpj);
                contrato.setNomeRazaoSocial(rs.getString("NOME"));
                // A missing supplier name, or one shorter than 3 characters, stops the export; the
                // message carries the supplier id so the record can be found.
                if(contrato.getNomeRazaoSocial() == null ||
                   contrato.getNomeRazaoSocial().length() < 3)
                {
                    valido = false;
                    throw new Exception("A razão social deve ter no mínimo 3 caracteres. Fornecedor Id. " + rs.getString("ID_FORNECEDOR"));
                }
                // A blank financial clause is left out of the XML, though the Financeiro tab check
                // further down still flags it.
                if(rs.getString("CLAUSULA_FINANCEIRA") != null && 
                        !rs.getString("CLAUSULA_FINANCEIRA").trim().equals(""))
                    contrato.setClausulasFinanceira(rs.getString("CLAUSULA_FINANCEIRA"));                                                
                ClassificacaoEconomica ce = new ClassificacaoEconomica();
                ce.setCodigoClassificacaoEconomica(rs.getString("ELEMENTO_ECONOMICO"));
                // The economic classification is written with the fixed type "2" and the
                // contract's ELEMENTO_ECONOMICO as its code.
                ce.setTipoClassificacaoEconomica("2");
                contrato.setClassificacaoEconomica(ce);
                // The guarantee, penal clause and manager blocks share one rule: a value starting
                // with S yields the detailed Sim element, while null or any other value yields the
                // matching Nao element holding "N", so exactly one element of each pair is set.
                if(rs.getString("EXIGENCIA_GARANTIA") != null)
                {
                    if(rs.getString("EXIGENCIA_GARANTIA").startsWith("S"))
                    {
                        ExigenciaGarantiaSim egs = new ExigenciaGarantiaSim();
                        egs.setValor(Util.parseDoubleToXML(rs.getDouble("VALOR_GARANTIA")));
                        egs.setPercentual((Util.parseDoubleToXML(rs.getDouble("PORCENTAGEM_GARANTIA"))));
                        egs.setClausula(rs.getString("CLAUSULA_GARANTIA"));
                        contrato.setExigenciaGarantiaSim(egs);
                    }                    
                    else
                        contrato.setExigenciaGarantiaNao("N");
                }
                else
                {
                    contrato.setExigenciaGarantiaNao("N");
                }
                if(rs.getString("EXIGENCIA_PENAL") != null)
                {
                    if(rs.getString("EXIGENCIA_PENAL").startsWith("S"))
                    {
                        contrato.setClausulasPenaisSim(rs.getString("CLAUSULA_PENAL"));
                    }
                    else
                        contrato.setClausulasPenaisNao("N");
                }
                else
                {
                    contrato.setClausulasPenaisNao("N");
                }                                
                if(rs.getString("POSSUI_GESTOR") != null)
                {
                    if(rs.getString("POSSUI_GESTOR").startsWith("S"))
                    {
                        GestorDoContratoSim gcs = new GestorDoContratoSim();
                        // The manager CPF is optional: a blank value leaves it unset, but a
                        // non-blank value must pass UtilSyriria.validarCpfCnpj or the export
                        // stops.
                        if(rs.getString("GESTOR_CPF") != null &&
                                !rs.getString("GESTOR_CPF").trim().equals(""))
                        {
                            String cpfCnpj1 = rs.getString("GESTOR_CPF").replaceAll("[^0-9]", "");
                            if(!UtilSyriria.validarCpfCnpj(cpfCnpj1))
                                throw new Exception("O Documento do gestor é inválido: " + cpfCnpj1);
                            gcs.setCpf(cpfCnpj1);
                        }                        
                        // The job title is cut to its first 50 characters and then trimmed, so a
                        // 60-character title loses its last 10 characters.
                        if(rs.getString("GESTOR_CARGO").length() > 50)
                            gcs.setCargo(rs.getString("GESTOR_CARGO").substring(0,50).trim());
                        else
                            gcs.setCargo(rs.getString("GESTOR_CARGO").trim());
                        contrato.setGestorDoContratoSim(gcs);
                    }                    
                    else
                        contrato.setGestorDoContratoNao("N");
                }
                else
                {
                    contrato.setGestorDoContratoNao("N");
                }   
                
                // Tab problems are collected instead of thrown at once; slots 0 to 2 receive
                // messages, and the joined text is thrown only after the contracted responsible is
                // read, so a missing responsible is reported before any tab message.
                String[] abasNaoPreenchidas = new String[5];
                if(rs.getDate("DT_VIGENCIA") == null ||
                   rs.getDate("DT_VIGENCIA_TERMINO") == null ||
                   rs.getString("QUANTIDADE") == null ||
                   rs.getString("QUANTIDADE").equals("") ||
                   rs.getString("UNIDADE_MEDIDA") == null ||
                   rs.getString("UNIDADE_MEDIDA").equals("") ||
                   rs.getString("POSSUI_GESTOR") == null ||
                   (rs.getString("POSSUI_GESTOR").equals("Sim") &&
                   (rs.getString("GESTOR_CPF") == null ||
                   rs.getString("GESTOR_CPF").equals("") ||
                   rs.getString("GESTOR_CARGO") == null ||
                   rs.getString("GESTOR_CARGO").equals(""))))
                {
                    valido = false;
                    abasNaoPreenchidas[0] = "A aba 'Dados do Contrato' não teve todos os dados necessários preenchidos";
                    
                }
                if(rs.getString("EXIGENCIA_GARANTIA") == null ||
                   rs.getString("EXIGENCIA_GARANTIA").equals("") ||
                   (rs.getString("EXIGENCIA_GARANTIA").equals("Sim") &&
                   rs.getString("VALOR_GARANTIA") == null &&
                   rs.getString("PORCENTAGEM_GARANTIA") == null &&
                   rs.getString("CLAUSULA_GARANTIA") == null) &&
                   (rs.getString("EXIGENCIA_PENAL") != null && 
                   rs.getString("EXIGENCIA_PENAL").equals("Sim") &&
                   (rs.getString("CLAUSULA_PENAL") == null || 
                   rs.getString("CLAUSULA_PENAL").equals(""))))
                {
                    valido = false;
                    abasNaoPreenchidas[1] = "A aba 'Garantias' não teve todos os dados necessários preenchidos";
                    
                }
                // The Financeiro tab requires both an economic element and a financial clause;
                // either one null or empty flags it.
                if(rs.getString("ELEMENTO_ECONOMICO") == null ||
                   rs.getString("ELEMENTO_ECONOMICO").equals("") ||
                   rs.getString("CLAUSULA_FINANCEIRA") == null ||
                   rs.getString("CLAUSULA_FINANCEIRA").equals(""))
                {
                    valido = false;
                    abasNaoPreenchidas[2] = "A aba 'Financeiro' não teve todos os dados necessários preenchidos";
                    
                }
                // Dates pass through Util.parseDateToXML on this path, whereas the empenho paths
                // copy the DATA column as a raw string.
                VigenciaPorData vigenciaPorData = new VigenciaPorData();
                vigenciaPorData.setInicioVigenciaDt(Util.parseDateToXML(rs.getDate("DT_VIGENCIA")));
                vigenciaPorData.setFimVigenciaDt(Util.parseDateToXML(rs.getDate("DT_VIGENCIA_TERMINO")));                
                contrato.setAssinaturaDt(Util.parseDateToXML(rs.getDate("DT_INICIO")));
                contrato.setVigenciaPorData(vigenciaPorData);
   
                // Lists only EMO empenhos whose ID_CONTRATO equals this contract id exactly;
                // DISTINCT collapses rows repeated by the expense-card join.
                sql = "select distinct e.ID_EMPENHO, e.DATA, e.VALOR, f.ID_RECURSO \n" +
                      "from CONTABIL_EMPENHO E \n" +
                      "    inner join CONTABIL_FICHA_DESPESA f on f.ID_FICHA = e.ID_FICHA \n" +
                      "        and f.id_orgao = e.id_orgao \n" +
                      "        and f.id_exercicio = e.id_exercicio \n" +
                      "where e.ID_CONTRATO = " + Util.quotarStr(this.id_contrato) + "\n" +
                      "and e.tipo_despesa = 'EMO' \n" +
                      "and e.ID_ORGAO = " + Util.quotarStr(this.id_orgao);

                List<Empenho> empenhos = new ArrayList();
                ResultSet rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql);            
                Empenho e;            
                while(rs2.next())
                {
                    e = new Empenho();
                    e.setNumNotaEmpenho(rs2.getString("ID_EMPENHO"));
                    e.setNotaEmpenhoDt(Util.parseDateToXML(rs2.getDate("DATA")));
                    e.setNotaEmpenhoValor(Util.parseDoubleToXML(rs2.getDouble("VALOR")));
                    // getRecurso returns 0 for a blank resource id, and 0 leaves FonteRecursos
                    // unset instead of writing a zero into the XML.
                    int recurso = this.getRecurso(rs2.getString("ID_RECURSO"));
                    if(recurso != 0)
                        e.setFonteRecursos(recurso);
                    empenhos.add(e);
                }
                rs2.getStatement().close();
                contrato.setEmpenhos(empenhos);       

                sql = "select v.VEICULO, v.DATA, \n" +
                      "v.DESCRICAO, v.ATOS_OFICIAIS\n" +
                      "from CONTABIL_PUBLICACAO_AJUSTE V\n" + 
                      "where v.ID_CONTRATO = " + Util.quotarStr(this.id_contrato) + "\n" +
                      "and v.ID_ORGAO = " + Util.quotarStr(this.id_orgao);

                List<PublicacaoExtratoContrato> publicacoes = new ArrayList();
                rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql);
                PublicacaoExtratoContrato pec;
                while(rs2.next())
                {
                    pec = new PublicacaoExtratoContrato();
                    pec.setVeiculoPublicacao(rs2.getString("VEICULO"));
                    pec.setPublicacaoData(Util.parseDateToXML(rs2.getDate("DATA")));
                    // Blank description and official-act fields are omitted from the publication
                    // element rather than exported empty.
                    if(rs2.getString("DESCRICAO") != null &&
                       !rs2.getString("DESCRICAO").trim().equals(""))
                        pec.setPublicacaoDescr(rs2.getString("DESCRICAO"));
                    if(rs2.getString("ATOS_OFICIAIS") != null &&
                       !rs2.getString("ATOS_OFICIAIS").trim().equals(""))
                        pec.setPublicacaoOficial(rs2.getString("ATOS_OFICIAIS"));
                    publicacoes.add(pec);
                }
                rs2.getStatement().close();            
                contrato.setPublicacaoExtrato(publicacoes);

                // Both responsible types live in CONTABIL_CONTRATO_RESP: TIPO 'CE' selects the
                // contracting side here and 'CO' the contracted side below. Only the first row of
                // each query is read, so further responsibles of the same type are not exported.
                sql = "select r.CPF, r.NOME, r.EMAIL_PROFISSIONAL, r.EMAIL_PESSOAL, \n" +
                      "r.ASSINOU_CONTRATO\n" +
                      "from CONTABIL_CONTRATO_RESP R\n" +
                      "where r.ID_CONTRATO = " + Util.quotarStr(this.id_contrato) + "\n" +
                      "and r.ID_ORGAO = " + Util.quotarStr(this.id_orgao) + "\n" +
                      "and r.TIPO = 'CE'";

                List<TermoCienciaContratante> contratantes = new ArrayList();
                rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql);
                if(rs2.next())
                {
                    TermoCienciaContratante contratante = new TermoCienciaContratante();
                    // The CPF is optional, but when present it must validate; the name is
                    // mandatory with at least 3 characters, and the message names the contract.
                    if(rs2.getString("CPF") != null &&
                       !rs2.getString("CPF").trim().equals(""))
                    {
                        String cpfCnpj1 = rs2.getString("CPF").replaceAll("[^0-9]", "");                    
                        if(!UtilSyriria.validarCpfCnpj(cpfCnpj1))
                        {
                            valido = false;
                            throw new Exception("O Documento no termo de ciencia é inválido: " + cpfCnpj1);
                        }
                        contratante.setCpf(cpfCnpj1);
                    }                
                    if(rs2.getString("NOME") != null &&
                       !rs2.getString("NOME").trim().equals(""))
                        contratante.setNome(rs2.getString("NOME"));
                    if(contratante.getNome() == null ||
                       contratante.getNome().length() < 3)
                    {
                        valido = false;
                        throw new Exception("O nome do contratante responsável deve ter no mínimo 3 caracteres. Contrato " 
                            + this.id_contrato);
                    }                
                    String email_pessoal = rs2.getString("EMAIL_PESSOAL");
                    String email_profissional = rs2.getString("EMAIL_PROFISSIONAL");
                    if((email_pessoal != null && email_pessoal.trim().equals("")) &&
                       !Funcao.emailValido(email_pessoal, true))
                    {
                        valido = false;
                        throw new Exception("e-mails inválidos encontrados");
                    }
                    if((email_profissional != null && email_profissional.trim().equals("")) &&
                       !Funcao.emailValido(email_profissional, true))
                    {
                        valido = false;
                        throw new Exception("e-mails inválidos encontrados");
                    }                
                    // Emails are trimmed and written only when non-blank; ASSINOU_CONTRATO keeps
                    // only its first character, so a stored Sim is exported as S.
                    if(email_profissional != null &&
                       !email_profissional.trim().equals(""))
                        contratante.setEmailProfissional(email_profissional.trim());
                    if(email_pessoal != null &&
                       !email_pessoal.trim().equals(""))
                        contratante.setEmailPessoal(email_pessoal.trim());                             
                    if(rs2.getString("ASSINOU_CONTRATO") != null &&
                       !rs2.getString("ASSINOU_CONTRATO").trim().equals(""))
                        contratante.setAssinouContrato(rs2.getString("ASSINOU_CONTRATO").substring(0, 1));                                                                                                            
                    contratantes.add(contratante);
                }
                else
                {
                    // Without a contracting responsible the export stops here; the tab messages
                    // gathered earlier are not reported in this case.
                    valido = false;
                    throw new Exception("A aba 'Responsáveis' não teve nenhum responsável por parte de contratante cadastrado");
                }
                rs2.getStatement().close();
                contrato.setContratantes(contratantes);
                
                sql = "select r.CPF, r.NOME, r.EMAIL_PROFISSIONAL, r.EMAIL_PESSOAL, \n" +
                      "r.ASSINOU_CONTRATO\n" +
                      "from CONTABIL_CONTRATO_RESP R\n" +
                      "where r.ID_CONTRATO = " + Util.quotarStr(this.id_contrato) + "\n" +
                      "and r.ID_ORGAO = " + Util.quotarStr(this.id_orgao) + "\n" +
                      "and r.TIPO = 'CO'";
                List<TermoCienciaContratado> contratados = new ArrayList();
                rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql);
                if(rs2.next())
                {
                    TermoCienciaContratado contratado = new TermoCienciaContratado();
                    if(rs2.getString("CPF") != null &&
                       !rs2.getString("CPF").trim().equals(""))
                    {
                        String cpfCnpj1 = rs2.getString("CPF").replaceAll("[^0-9]", "");
                        if(!UtilSyriria.validarCpfCnpj(cpfCnpj1))
                        {
                            valido = false;
                            throw new Exception("O Documento no termo de ciencia do contratado é inválido: " + cpfCnpj1);
                        }                    
                        contratado.setCpf(cpfCnpj1);
                    }
                    String email_pessoal = rs2.getString("EMAIL_PESSOAL");
                    String email_profissional = rs2.getString("EMAIL_PROFISSIONAL");
                    if(((email_pessoal != null && !email_pessoal.trim().equals("")) &&
                       !Funcao.emailValido(email_pessoal, true)) ||
                       !Funcao.emailValido(email_profissional, true))
                    {
                        valido = false;
                        throw new Exception("e-mails inválidos encontrados");
                    }
                    if(rs2.getString("NOME") != null &&
                       !rs2.getString("NOME").trim().equals(""))
                        contratado.setNome(rs2.getString("NOME"));
                    if(email_profissional != null &&
                       !email_profissional.trim().equals(""))
                        contratado.setEmailProfissional(email_profissional.trim());
                    if(email_pessoal != null &&
                       !email_pessoal.trim().equals(""))
                        contratado.setEmailPessoal(email_pessoal.trim());
                    if(rs2.getString("ASSINOU_CONTRATO") != null &&
                       !rs2.getString("ASSINOU_CONTRATO").trim().equals(""))
                        contratado.setAssinouContrato(rs2.getString("ASSINOU_CONTRATO").substring(0, 1));
                    contratados.add(contratado);
                    
                    // Joins the gathered tab messages one per line and throws them only now, after
                    // both responsibles passed their own checks.
                    String mensagemErro = "";
                    for(String erro : abasNaoPreenchidas)
                    {
                        if(erro != null && !erro.equals(""))
                            mensagemErro += erro + "\n";
                    }
                    if(!mensagemErro.equals(""))
                        throw new Exception(mensagemErro);
                }
                else
                {
                    valido = false;
                    throw new Exception("A aba 'Responsáveis' não teve nenhum responsável por parte de contratado cadastrado");
                }
                rs2.getStatement().close();
                contrato.setContratados(contratados);
                aa.setContrato(contrato);

                // A fresh document is built with this contract's descriptor and a single item,
                // replacing whatever an earlier call had left in documentoAjuste.
                documentoAjuste = new DocumentoAjuste(this.id_exercicio);
                documentoAjuste.setDescritor(descritor);
                List<ArrayAjuste> aaa = new ArrayList();
                aaa.add(aa);
                documentoAjuste.setArray(aaa);
                
                // Writes the new code to every empenho of the contract and flags them as sent; on
                // a later export without substitution verificarCodigoContrato finds that code and
                // the per-empenho route is taken instead.
                this.atualizarCodigoAjuste(codigoAjuste);
            }
            else
            {
                // No exception is thrown here; only valido and the alert report the missing row,
                // and documentoAjuste is left as it was.
                valido = false;
                Util.mensagemAlerta("Erro, processo não encontrado!");
            }
        }
    }
    
    /**
     * Batch variant of preencherDadosContrato used by exportarUnico: the same contract query and
     * validations, but it relies on descritor_geral, never hands work to ExportarEmpenho, and
     * appends the finished item to aa_geral or array_extra instead of building a document. When
     * substituirAjuste is false and the contract already has a code, that code is reused.
     */
    private void preencherDadosContratoUnico() throws Exception
    {       
        String sql = "select c.ID_PROCESSO, c.ID_CONTRATO, c.ID_ORGAO, c.VALOR, c.OBJETO, \n" +
          "   c.POSSUI_GESTOR, c.GESTOR_CPF, c.GESTOR_CARGO, c.DT_INICIO, \n" +
          "   c.DT_TERMINO, c.EXIGENCIA_GARANTIA, c.CLAUSULA_GARANTIA, \n" +
          "   c.VALOR_GARANTIA, c.PORCENTAGEM_GARANTIA, c.EXIGENCIA_PENAL, \n" +
          "   c.CLAUSULA_PENAL, c.VALOR_CALCAO, c.CLAUSULA_FINANCEIRA, \n" +
          "   c.ELEMENTO_ECONOMICO, p.CODIGO_SYRIRIA, c.DT_VIGENCIA, \n" +
          "   c.DT_VIGENCIA_TERMINO,c.QUANTIDADE, c.UNIDADE_MEDIDA, f.CPF_CNPJ, \n" +
          "   f.NOME, f.ID_TIPO, f.ID_FORNECEDOR, c.ID_LICITACAO, c.ID_MODALIDADE, \n" +
          "   c.VEICULO_PUBLICACAO, P.PARTICIPANTE \n" +
          "FROM CONTABIL_CONTRATO C \n" +
          "    INNER JOIN LICITACAO_PROCESSO P ON P.ID_PROCESSO = C.ID_LICITACAO \n" +
          "        AND P.ID_MODALIDADE = C.ID_MODALIDADE \n" + 
          "        AND P.ID_ORGAO = C.ID_ORGAO \n" +
          "     and p.processo = c.id_processo\n" +
          "    INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = C.ID_FORNECEDOR \n" +
          "        AND C.ID_ORGAO = F.ID_ORGAO \n" +
          "WHERE C.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
          "    AND C.ID_CONTRATO = " + Util.quotarStr(id_contrato);

        ResultSet rs = this.acesso.getEddyConexao().createStatement().executeQuery(sql);        
        if(rs.next())
        {
            ArrayAjuste aa = new ArrayAjuste();
            if(Util.extrairStr(rs.getString("PARTICIPANTE")).trim().equals("S"))
            {
                final String[] codigos = new String[2];                                
                Util.mensagemInformacao("Esse Ajuste pertence um Processo que possui órgãos participantes, "
                        + "é necessário indicar o órgão e entidade gerenciador");
                DlgCodigosEntidades.Callback callback = new DlgCodigosEntidades.Callback()
                {
                    @Override
                    public void acao(String codigo_cidade, String codigo_entidade)
                    {
                        codigos[0] = codigo_cidade;
                        codigos[1] = codigo_entidade;
                    }
                };
                DlgCodigosEntidades dlg = new DlgCodigosEntidades(null, callback);
                dlg.setVisible(true);
                if(codigos[0] == null || codigos[1] == null)
                {
                    valido = false;
                    throw new Exception("É necessário selecionar a entidade");
                }
                LicitacaoProprioOrgaoNao lpon = new LicitacaoProprioOrgaoNao();
                lpon.setMunicipio(codigos[0]);
                lpon.setEntidade(codigos[1]);
                aa.setLicitacaoProprioOrgaoNao(lpon);
            }
            else                
                aa.setLicitacaoProprioOrgaoSim("S");
            aa.setCodigoLicitacao(rs.getString("CODIGO_SYRIRIA"));
            ContratoSyriria contrato = new ContratoSyriria();  
            String codigoAjuste;
            // A new code is drawn when substituting or when no empenho of the contract has a code;
            // otherwise trazerCodigoContrato returns the stored one. For example, substituirAjuste
            // false and a count of 2 reuses the code, while a count of 0 generates one.
            if(substituirAjuste || (!this.substituirAjuste && this.verificarCodigoContrato() == 0))
            {
                int id_ajuste;
                if(this.id_exercicio < 2021)
                    id_ajuste = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "GEN_AJUSTE");
                else
                    id_ajuste = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "GEN_AJUSTE_"+id_exercicio);                                    
                codigoAjuste = id_exercicio + Util.Texto.strZero(id_ajuste, 9);
            }
            else            
                codigoAjuste = this.trazerCodigoContrato();
            contrato.setCodigoAjuste(codigoAjuste);
            List<NumeroLote> lotes = this.getNumerosLote(rs.getString("ID_LICITACAO"), 
                    rs.getInt("ID_MODALIDADE"), rs.getInt("ID_FORNECEDOR"), true, rs.getString("ID_PROCESSO"));
            contrato.setLotes(lotes);
            contrato.setNumContrato(this.id_contrato);
            contrato.setAnoContrato(this.id_contrato.substring(4));                                                
            contrato.setValorContrato(Util.parseDoubleToXML(rs.getDouble("VALOR")));
            contrato.setObjetoContrato(rs.getString("OBJETO"));
            contrato.setQuantidade(rs.getString("QUANTIDADE"));
            contrato.setUnidadeMedida(rs.getString("UNIDADE_MEDIDA"));
            // Same document rules as the single path: digits only, validated for ID_TIPO 1 and 2,
            // and any other type exported as OutroDoc.
            String cpfCnpj = rs.getString("CPF_CNPJ").replaceAll("[^0-9]", "");
            if(!UtilSyriria.validarCpfCnpj(cpfCnpj) && (rs.getInt("ID_TIPO") == 1 || rs.getInt("ID_TIPO") == 2))
            {
                valido = false;
                throw new Exception("O Documento do contrato é inválido: " + cpfCnpj);
            }
            if(rs.getInt("ID_TIPO") == 1)
                contrato.setCnpj(cpfCnpj);
            else if(rs.getInt("ID_TIPO") == 2)
                contrato.setCpf(cpfCnpj);
            else
                contrato.setOutroDoc(cpfCnpj);
            contrato.setNomeRazaoSocial(rs.getString("NOME"));
            if(contrato.getNomeRazaoSocial() == null ||
               contrato.getNomeRazaoSocial().length() < 3)
            {
                valido = false;
                throw new Exception("A razão social deve ter no mínimo 3 caracteres. Fornecedor Id. " + rs.getString("ID_FORNECEDOR"));
            }
            if(rs.getString("CLAUSULA_FINANCEIRA") != null && 
                    !rs.getString("CLAUSULA_FINANCEIRA").trim().equals(""))
                contrato.setClausulasFinanceira(rs.getString("CLAUSULA_FINANCEIRA"));                                                
            ClassificacaoEconomica ce = new ClassificacaoEconomica();
            ce.setCodigoClassificacaoEconomica(rs.getString("ELEMENTO_ECONOMICO"));
            ce.setTipoClassificacaoEconomica("2");
            contrato.setClassificacaoEconomica(ce);
            if(rs.getString("EXIGENCIA_GARANTIA") != null)
            {
                if(rs.getString("EXIGENCIA_GARANTIA").startsWith("S"))
                {
                    ExigenciaGarantiaSim egs = new ExigenciaGarantiaSim();
                    egs.setValor(Util.parseDoubleToXML(rs.getDouble("VALOR_GARANTIA")));
                    egs.setPercentual((Util.parseDoubleToXML(rs.getDouble("PORCENTAGEM_GARANTIA"))));
                    egs.setClausula(rs.getString("CLAUSULA_GARANTIA"));
                    contrato.setExigenciaGarantiaSim(egs);
                }                    
                else
                    contrato.setExigenciaGarantiaNao("N");
            }
            else
            {
                contrato.setExigenciaGarantiaNao("N");
            }
            if(rs.getString("EXIGENCIA_PENAL") != null)
            {
                if(rs.getString("EXIGENCIA_PENAL").startsWith("S"))
                {
                    contrato.setClausulasPenaisSim(rs.getString("CLAUSULA_PENAL"));
                }
                else
                    contrato.setClausulasPenaisNao("N");
            }
            else
            {
                contrato.setClausulasPenaisNao("N");
            }                                
            if(rs.getString("POSSUI_GESTOR") != null)
            {
                if(rs.getString("POSSUI_GESTOR").startsWith("S"))
                {
                    GestorDoContratoSim gcs = new GestorDoContratoSim();
                    if(rs.getString("GESTOR_CPF") != null &&
                            !rs.getString("GESTOR_CPF").trim().equals(""))
                    {
                        String cpfCnpj1 = rs.getString("GESTOR_CPF").replaceAll("[^0-9]", "");
                        if(!UtilSyriria.validarCpfCnpj(cpfCnpj1))
                            throw new Exception("O Documento do gestor é inválido: " + cpfCnpj1);
                        gcs.setCpf(cpfCnpj1);
                    }                        
                    if(rs.getString("GESTOR_CARGO").length() > 50)
                        gcs.setCargo(rs.getString("GESTOR_CARGO").substring(0,50).trim());
                    else
                        gcs.setCargo(rs.getString("GESTOR_CARGO").trim());
                    contrato.setGestorDoContratoSim(gcs);
                }                    
                else
                    contrato.setGestorDoContratoNao("N");
            }
            else
            {
                contrato.setGestorDoContratoNao("N");
            }   
                
            // The tab checks mirror the single path, and their messages are thrown together only
            // after the contracted responsible has been read.
            String[] abasNaoPreenchidas = new String[5];
            if(rs.getDate("DT_VIGENCIA") == null ||
               rs.getDate("DT_VIGENCIA_TERMINO") == null ||
               rs.getString("QUANTIDADE") == null ||
               rs.getString("QUANTIDADE").equals("") ||
               rs.getString("UNIDADE_MEDIDA") == null ||
               rs.getString("UNIDADE_MEDIDA").equals("") ||
               rs.getString("POSSUI_GESTOR") == null ||
               (rs.getString("POSSUI_GESTOR").equals("Sim") &&
               (rs.getString("GESTOR_CPF") == null ||
               rs.getString("GESTOR_CPF").equals("") ||
               rs.getString("GESTOR_CARGO") == null ||
               rs.getString("GESTOR_CARGO").equals(""))))
            {
                valido = false;
                abasNaoPreenchidas[0] = "A aba 'Dados do Contrato' não teve todos os dados necessários preenchidos";
                    
            }
            if(rs.getString("EXIGENCIA_GARANTIA") == null ||
               rs.getString("EXIGENCIA_GARANTIA").equals("") ||
               (rs.getString("EXIGENCIA_GARANTIA").equals("Sim") &&
               rs.getString("VALOR_GARANTIA") == null &&
               rs.getString("PORCENTAGEM_GARANTIA") == null &&
               rs.getString("CLAUSULA_GARANTIA") == null) &&
               (rs.getString("EXIGENCIA_PENAL") != null && 
               rs.getString("EXIGENCIA_PENAL").equals("Sim") &&
               (rs.getString("CLAUSULA_PENAL") == null || 
               rs.getString("CLAUSULA_PENAL").equals(""))))
            {
                valido = false;
                abasNaoPreenchidas[1] = "A aba 'Garantias' não teve todos os dados necessários preenchidos";
                    
            }
            if(rs.getString("ELEMENTO_ECONOMICO") == null ||
               rs.getString("ELEMENTO_ECONOMICO").equals("") ||
               rs.getString("CLAUSULA_FINANCEIRA") == null ||
               rs.getString("CLAUSULA_FINANCEIRA").equals(""))
            {
                valido = false;
                abasNaoPreenchidas[2] = "A aba 'Financeiro' não teve todos os dados necessários preenchidos";
                    
            }
            VigenciaPorData vigenciaPorData = new VigenciaPorData();
            vigenciaPorData.setInicioVigenciaDt(Util.parseDateToXML(rs.getDate("DT_VIGENCIA")));
            vigenciaPorData.setFimVigenciaDt(Util.parseDateToXML(rs.getDate("DT_VIGENCIA_TERMINO")));                
            contrato.setAssinaturaDt(Util.parseDateToXML(rs.getDate("DT_INICIO")));
            contrato.setVigenciaPorData(vigenciaPorData);
   
            sql = "select distinct e.ID_EMPENHO, e.DATA, e.VALOR, f.ID_RECURSO \n" +
                  "from CONTABIL_EMPENHO E \n" +
                  "    inner join CONTABIL_FICHA_DESPESA f on f.ID_FICHA = e.ID_FICHA \n" +
                  "        and f.id_orgao = e.id_orgao \n" +
                  "        and f.id_exercicio = e.id_exercicio \n" +
                  "where e.ID_CONTRATO = " + Util.quotarStr(this.id_contrato) + "\n" +
                  "and e.tipo_despesa = 'EMO' \n" +
                  "and e.ID_ORGAO = " + Util.quotarStr(this.id_orgao);

            List<Empenho> empenhos = new ArrayList();
            ResultSet rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql);            
            Empenho e;            
            while(rs2.next())
            {
                e = new Empenho();
                e.setNumNotaEmpenho(rs2.getString("ID_EMPENHO"));
                e.setNotaEmpenhoDt(Util.parseDateToXML(rs2.getDate("DATA")));
                e.setNotaEmpenhoValor(Util.parseDoubleToXML(rs2.getDouble("VALOR")));
                int recurso = this.getRecurso(rs2.getString("ID_RECURSO"));
                if(recurso != 0)
                    e.setFonteRecursos(recurso);
                empenhos.add(e);
            }
            rs2.getStatement().close();
            contrato.setEmpenhos(empenhos);       

            sql = "select v.VEICULO, v.DATA, \n" +
                  "v.DESCRICAO, v.ATOS_OFICIAIS\n" +
                  "from CONTABIL_PUBLICACAO_AJUSTE V\n" + 
                  "where v.ID_CONTRATO = " + Util.quotarStr(this.id_contrato) + "\n" +
                  "and v.ID_ORGAO = " + Util.quotarStr(this.id_orgao);

            List<PublicacaoExtratoContrato> publicacoes = new ArrayList();
            rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql);
            PublicacaoExtratoContrato pec;
            while(rs2.next())
            {
                pec = new PublicacaoExtratoContrato();
                pec.setVeiculoPublicacao(rs2.getString("VEICULO"));
                pec.setPublicacaoData(Util.parseDateToXML(rs2.getDate("DATA")));
                if(rs2.getString("DESCRICAO") != null &&
                   !rs2.getString("DESCRICAO").trim().equals(""))
                    pec.setPublicacaoDescr(rs2.getString("DESCRICAO"));
                if(rs2.getString("ATOS_OFICIAIS") != null &&
                   !rs2.getString("ATOS_OFICIAIS").trim().equals(""))
                    pec.setPublicacaoOficial(rs2.getString("ATOS_OFICIAIS"));
                publicacoes.add(pec);
            }
            rs2.getStatement().close();            
            contrato.setPublicacaoExtrato(publicacoes);

            // As on the single path, only the first CE row and the first CO row are read, each
            // with its own CPF, name and email checks.
            sql = "select r.CPF, r.NOME, r.EMAIL_PROFISSIONAL, r.EMAIL_PESSOAL, \n" +
                  "r.ASSINOU_CONTRATO\n" +
                  "from CONTABIL_CONTRATO_RESP R\n" +
                  "where r.ID_CONTRATO = " + Util.quotarStr(this.id_contrato) + "\n" +
                  "and r.ID_ORGAO = " + Util.quotarStr(this.id_orgao) + "\n" +
                  "and r.TIPO = 'CE'";

            List<TermoCienciaContratante> contratantes = new ArrayList();
            rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql);
            if(rs2.next())
            {
                TermoCienciaContratante contratante = new TermoCienciaContratante();
                if(rs2.getString("CPF") != null &&
                   !rs2.getString("CPF").trim().equals(""))
                {
                    String cpfCnpj1 = rs2.getString("CPF").replaceAll("[^0-9]", "");                    
                    if(!UtilSyriria.validarCpfCnpj(cpfCnpj1))
                    {
                        valido = false;
                        throw new Exception("O Documento no termo de ciencia é inválido: " + cpfCnpj1);
                    }
                    contratante.setCpf(cpfCnpj1);
                }                
                if(rs2.getString("NOME") != null &&
                   !rs2.getString("NOME").trim().equals(""))
                    contratante.setNome(rs2.getString("NOME"));
                if(contratante.getNome() == null ||
                   contratante.getNome().length() < 3)
                {
                    valido = false;
                    throw new Exception("O nome do contratante responsável deve ter no mínimo 3 caracteres. Contrato " 
                        + this.id_contrato);
                }                
                String email_pessoal = rs2.getString("EMAIL_PESSOAL");
                String email_profissional = rs2.getString("EMAIL_PROFISSIONAL");
                if((email_pessoal != null && email_pessoal.trim().equals("")) &&
                   !Funcao.emailValido(email_pessoal, true))
                {
                    valido = false;
                    throw new Exception("e-mails inválidos encontrados");
                }
                if((email_profissional != null && email_profissional.trim().equals("")) &&
                   !Funcao.emailValido(email_profissional, true))
                {
                    valido = false;
                    throw new Exception("e-mails inválidos encontrados");
                }                
                if(email_profissional != null &&
                   !email_profissional.trim().equals(""))
                    contratante.setEmailProfissional(email_profissional.trim());
                if(email_pessoal != null &&
                   !email_pessoal.trim().equals(""))
                    contratante.setEmailPessoal(email_pessoal.trim());                             
                if(rs2.getString("ASSINOU_CONTRATO") != null &&
                   !rs2.getString("ASSINOU_CONTRATO").trim().equals(""))
                    contratante.setAssinouContrato(rs2.getString("ASSINOU_CONTRATO").substring(0, 1));                                                                                                            
                contratantes.add(contratante);
            }
            else
            {
                valido = false;
                throw new Exception("A aba 'Responsáveis' não teve nenhum responsável por parte de contratante cadastrado");
            }
            rs2.getStatement().close();
            contrato.setContratantes(contratantes);
                
            sql = "select r.CPF, r.NOME, r.EMAIL_PROFISSIONAL, r.EMAIL_PESSOAL, \n" +
                  "r.ASSINOU_CONTRATO\n" +
                  "from CONTABIL_CONTRATO_RESP R\n" +
                  "where r.ID_CONTRATO = " + Util.quotarStr(this.id_contrato) + "\n" +
                  "and r.ID_ORGAO = " + Util.quotarStr(this.id_orgao) + "\n" +
                  "and r.TIPO = 'CO'";
            List<TermoCienciaContratado> contratados = new ArrayList();
            rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql);
            if(rs2.next())
            {
                TermoCienciaContratado contratado = new TermoCienciaContratado();
                if(rs2.getString("CPF") != null &&
                   !rs2.getString("CPF").trim().equals(""))
                {
                    String cpfCnpj1 = rs2.getString("CPF").replaceAll("[^0-9]", "");
                    if(!UtilSyriria.validarCpfCnpj(cpfCnpj1))
                    {
                        valido = false;
                        throw new Exception("O Documento no termo de ciencia do contratado é inválido: " + cpfCnpj1);
                    }                    
                    contratado.setCpf(cpfCnpj1);
                }
                String email_pessoal = rs2.getString("EMAIL_PESSOAL");
                String email_profissional = rs2.getString("EMAIL_PROFISSIONAL");
                if(((email_pessoal != null && !email_pessoal.trim().equals("")) &&
                    !Funcao.emailValido(email_pessoal, true)) ||
                    !Funcao.emailValido(email_profissional, true))
                {
                    valido = false;
                    throw new Exception("e-mails inválidos encontrados");
                }
                if(rs2.getString("NOME") != null &&
                   !rs2.getString("NOME").trim().equals(""))                        
                    contratado.setNome(rs2.getString("NOME"));
                if(email_profissional != null &&
                   !email_profissional.trim().equals(""))
                    contratado.setEmailProfissional(email_profissional.trim());
                if(email_pessoal != null &&
                   !email_pessoal.trim().equals(""))
                    contratado.setEmailPessoal(email_pessoal.trim());
                if(rs2.getString("ASSINOU_CONTRATO") != null &&
                   !rs2.getString("ASSINOU_CONTRATO").trim().equals(""))
                    contratado.setAssinouContrato(rs2.getString("ASSINOU_CONTRATO").substring(0, 1));
                contratados.add(contratado);
                    
                String mensagemErro = "";
                for(String erro : abasNaoPreenchidas)
                {
                    if(erro != null && !erro.equals(""))
                        mensagemErro += erro + "\n";
                }
                if(!mensagemErro.equals(""))
                    throw new Exception(mensagemErro);
            }
            else
            {
                valido = false;
                throw new Exception("A aba 'Responsáveis' não teve nenhum responsável por parte de contratado cadastrado");
            }
            rs2.getStatement().close();
            contrato.setContratados(contratados);
            aa.setContrato(contrato);

            // os 50 primeiros vão para o arquivo principal, os demais para arquivos extras
            if(aa_geral.size() < 50)
                aa_geral.add(aa);
            else                
                array_extra.add(aa);
                
            // Commits the code for this contract's empenhos right away, inside the batch, so
            // contracts processed earlier keep their codes even if a later item throws.
            this.atualizarCodigoAjuste(codigoAjuste);
        } 
        else
        {
            valido = false;
            Util.mensagemAlerta("Erro, processo não encontrado!");
        }  
    }
    
    /**
     * Turns an expense card's resource id into the FonteRecursos number. Null or blank gives 0;
     * otherwise every '0' and '9' character is removed and the rest goes to Util.extrairInteiro,
     * so "01900" becomes "1" before that call.
     */
    public static int getRecurso(String recurso)
    {
        if(recurso == null || recurso.trim().isEmpty())
            return 0;
        return Util.extrairInteiro(recurso.replaceAll("0", "").replaceAll("9", "").trim());
    }
    
    /**
     * Builds a one-item document for empenho id_empenho of exercise id_ano. It requires a linked
     * purchase, derives lot numbers from the purchase items, reuses or draws the ajuste code and
     * stores it, then reads the contracted and contracting responsibles with email and CPF checks.
     * SQLExceptions in the responsible queries are logged and skipped, while other exceptions are
     * printed and rethrown by the outer catch.
     */
    private void preencherDadosEmpenho() throws Exception
    {
        // id_ano is concatenated into several queries without quotes, so an empty value would
        // leave the comparison without a right-hand side; it is rejected before any query runs.
        if(this.id_ano.equals(""))
        {
            valido = false;
            throw new Exception("Informe o campo do exercício");
        }
        try
        {
            String entidade = "";
            String id_municipio = "";
            String sql = "select ID_TRIBUNAL, ID_SIAFI\n" +
                         "FROM CONTABIL_ORGAO where ID_ORGAO = " + Util.quotarStr(this.id_orgao);
        
            ResultSet rsOrgao = acesso.createEddyStatement().executeQuery(sql);
            if(rsOrgao.next())
            {
                entidade = rsOrgao.getString("ID_TRIBUNAL");
                id_municipio = rsOrgao.getString("ID_SIAFI");
            }
            rsOrgao.getStatement().close();
                                  
            Descritor descritor = new Descritor();
            descritor.setAnoExercicio(Util.extrairStr(this.id_exercicio));
            descritor.setTipoDocumento("AJUSTE");
            descritor.setEntidade(entidade);
            descritor.setMunicipio(id_municipio);
            descritor.setDataCriacao(Util.parseDateToXML(new Date()));            
            
            // Left joins keep the empenho even without a bidding process, supplier or purchase.
            // CODIGO_SYRIRIA comes from the process when one is joined, otherwise from the
            // purchase's COMPRA_SYRIRIA row. The empenho id and exercise are concatenated
            // unquoted, so they must be numeric literals.
            sql = "SELECT ce.ID_REGEMPENHO, ce.ID_EMPENHO, ce.ID_CONTRATO, \n" +
                  "   ce.ID_ATAREGISTRO, f.CPF_CNPJ, f.administrador, \n" +
                  "   f.e_mail_pessoal, f.e_mail, f.nome, \n" +
                  "   coalesce(lp.codigo_syriria, CA.CODIGO_SYRIRIA) AS CODIGO_SYRIRIA, \n" +
                  "   lp.id_modalidade, ce.id_licitacao, ce.data, ce.valor, \n" +
                  "   ce.ID_ORGAO, ce.id_compra, f.id_fornecedor, \n" +
                  "   lp.id_processo, lp.processo, ce.id_exercicio, lp.PARTICIPANTE \n" +
                  "FROM CONTABIL_EMPENHO CE \n" +
                  "LEFT JOIN LICITACAO_ATAREGISTRO lar ON ce.ID_ORGAO = lar.ID_ORGAO \n" +
                  "    AND ce.ID_ATAREGISTRO = lar.ID_ATAREGISTRO \n" +
                  "    AND ce.ID_LICITACAO IS NOT NULL \n" +
                  "    and ce.ID_ATAREGISTRO IS NOT NULL \n" +
                  "LEFT JOIN LICITACAO_PROCESSO lp ON ce.ID_ORGAO = lp.ID_ORGAO \n" +
                  "    AND ce.ID_LICITACAO = lp.ID_PROCESSO \n" +
                  "    AND lp.CODIGO_SYRIRIA IS NOT NULL \n" +
                  "    AND ce.id_modalidade = lp.id_modalidade \n" +
                  "LEFT JOIN FORNECEDOR f ON ce.id_fornecedor = f.id_fornecedor \n" +
                  "    AND f.ID_ORGAO = ce.ID_ORGAO \n" +
                  "LEFT JOIN COMPRA CO ON CO.ID_COMPRA = CE.ID_COMPRA \n" +
                  "    AND CO.ID_EXERCICIO = CE.ID_EXERCICIO \n" +
                  "    AND CO.ID_ORGAO = CE.ID_ORGAO \n" +
                  "LEFT JOIN COMPRA_SYRIRIA CA ON CA.ID_COMPRA = CO.ID_COMPRA \n" +
                  "    AND CA.ID_ORGAO = CO.ID_ORGAO \n" +
                  "    AND CA.ID_EXERCICIO = CO.ID_EXERCICIO \n" +
                  "WHERE ce.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                  "    AND ce.ID_EXERCICIO = " + this.id_ano + "\n" +
                  "    AND ce.TIPO_DESPESA = 'EMO'\n" +
                  "    AND ce.ID_EMPENHO = " + this.id_empenho;
            System.out.println("preenchimento de dados do empenho:\n" + sql);
            ResultSet rs = acesso.getEddyConexao().createStatement().executeQuery(sql);
                        
            if(rs.next())
            {
                // Every later lot query is keyed on id_compra, so an empenho without a purchase
                // stops here with valido false.
                if((rs.getString("id_compra") == null || rs.getString("id_compra").trim().equals("")))
                {
                    valido = false;
                    throw new Exception("!INCONSISTÊNCIA! - Não há compra vinculada ao Empenho " + this.id_empenho);
                }
                List<NumeroDosLotes> lotes = new ArrayList();
                List<Empenho> empenhos = new ArrayList();
                List<TermoCienciaContratado> contratados = new ArrayList();
                List<TermoCienciaContratante> contratantes = new ArrayList();
                NumeroDosLotes nl;
                Empenho e;
                NotaEmpenhoDocSimilar nota = new NotaEmpenhoDocSimilar();
                int i = 1;
                
                List<String> materiais_comprados = new ArrayList();
                List<String> servicos_contratados = new ArrayList();
                
                // When ID_ATAREGISTRO is set, only lots whose item was actually bought in this
                // purchase are counted; the two lists hold the purchase's material ids and, for
                // items without a material, their descriptions.
                boolean isAta = rs.getString("ID_ATAREGISTRO") != null &&
                        !rs.getString("ID_ATAREGISTRO").trim().equals("");
                
                if(isAta)
                {
                    String sql_itens_ata = "SELECT DISTINCT ID_MATERIAL, DESCRICAO\n" +
                        "FROM COMPRA_ITEM\n" +
                        "WHERE ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                        "    AND ID_EXERCICIO = " + this.id_ano + "\n" +
                        "    AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                    ResultSet rs3 = acesso.getQuery(sql_itens_ata);
                    while(rs3.next())
                    {
                        if(rs3.getString("ID_MATERIAL") != null)
                        {
                            materiais_comprados.add(rs3.getString("ID_MATERIAL"));
                        }
                        else if(rs3.getString("DESCRICAO") != null && 
                                !rs3.getString("DESCRICAO").isEmpty())
                        {
                            servicos_contratados.add(rs3.getString("DESCRICAO"));
                        }
                    }
                    rs3.close();
                }
                
                if(rs.getString("ID_ATAREGISTRO") == null && rs.getString("id_compra") == null && rs.getString("ID_PROCESSO") != null)
                {
                    String sql2 = "select lpi.ordem, lpi.id_material, lpi.descricao\n" +
                                "from licitacao_pregao_negociacao lpn\n" +
                                "inner join licitacao_processo_item lpi on lpn.id_processo_item = lpi.id_processo_item \n" +
                                "inner join fornecedor f on lpn.id_fornecedor = f.id_fornecedor and lpn.id_orgao = f.id_orgao\n" +
                                "inner join licitacao_cotacao lc on (lc.id_processo_item = lpi.id_processo_item and lc.id_fornecedor = lpn.id_fornecedor and lc.id_orgao = lpn.id_orgao)\n" +
                                "where lpi.id_processo = " + Util.quotarStr(rs.getString("ID_PROCESSO")) + "\n" +
                                "and lpi.id_modalidade = " + rs.getString("ID_MODALIDADE") + "\n" +
                                "and f.id_fornecedor = " + rs.getString("id_fornecedor") + "\n" +
                                "and lpi.id_orgao = " + Util.quotarStr(id_orgao) +
                                "\nand lpn.status = 3  order by 1";
                    ResultSet rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql2); 
            
                    while(rs2.next())
                    {
                        if(isAta)
                        {
                            if(((rs2.getString("id_material") != null && materiais_comprados.contains(rs2.getString("id_material")))
                                || 
                               (rs2.getString("descricao") != null && !rs2.getString("descricao").isEmpty() && servicos_contratados.contains(rs2.getString("descricao"))))
                                )
                            {                                
                                nl = new NumeroDosLotes();
                                    nl.setLotes(rs2.getString("ORDEM"));
                                    lotes.add(nl);
                            }
                        }
                        else
                        {
                            nl = new NumeroDosLotes();
                            nl.setLotes(rs2.getString("ORDEM").equals("N") || rs2.getString("ORDEM").equals("n") ? String.valueOf(i++) : rs2.getString("ORDEM"));
                            lotes.add(nl);
                        }
                    }
                    rs2.getStatement().close(); 
                }
                else
                {
                    if(rs.getString("id_compra") != null)
                    {
                        // Probes whether the purchase's bidding process has any lot rows; SELECT
                        // FIRST 1 stops at the first match. A failing probe is only printed and
                        // leaves tem_lotes false, so the item-based query below is used.
                        boolean tem_lotes = false;
                        String sql_lotes = "SELECT FIRST 1 LPL.ID_LOTE_ITEM \n" +
                             "FROM LICITACAO_PROCESSO_LOTE LPL \n" +
                             "    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO_ITEM = LPL.ID_PROCESSO_ITEM \n" +
                             "    INNER JOIN LICITACAO_PROCESSO LP ON LP.ID_PROCESSO = LPI.ID_PROCESSO \n" +
                             "        AND LP.ID_ORGAO = LPI.ID_ORGAO \n" +
                             "        AND LP.ID_EXERCICIO = LPI.ID_EXERCICIO \n" +
                             "    INNER JOIN COMPRA C ON C.ID_LICITACAO = LP.ID_PROCESSO \n" +
                             "        AND C.ID_ORGAO = LP.ID_ORGAO \n" +
                             "        AND C.ID_MODALIDADE = LP.ID_MODALIDADE \n" +
                             "WHERE C.ID_COMPRA =" + rs.getInt("id_compra") + "\n" +
                             "    AND C.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                             "    AND C.ID_EXERCICIO = " + id_ano;
                        try
                        {
                            ResultSet rsTemLotes = acesso.getQuery(sql_lotes);
                            if(rsTemLotes.next())
                                tem_lotes = true;
                            rsTemLotes.close();
                        }
                        catch(Exception ex)
                        {
                            System.out.println("Erro ao verificar lotes");
                            ex.printStackTrace();
                        }                      
                        String sql2;
                        // Without lots, each purchase item takes its order from a process item
                        // matched by material id, or by description when the process item has
                        // none, or else from the item linked through COMPRA_LOTES; 'N' marks an
                        // item with no order. With lots, items are joined through
                        // LICITACAO_PROCESSO_LOTE on material and description and only lot rows
                        // are kept.
                        if(!tem_lotes)
                        {
                            sql2 = "SELECT DISTINCT COALESCE(CAST(LPI.ORDEM AS VARCHAR(3)), CAST(I2.ORDEM AS VARCHAR(3)), 'N') AS ORDEM,\n" +
                                "                    COALESCE(LPI.QUANTIDADE, I2.QUANTIDADE) AS QUANTIDADE, CI.ID_MATERIAL,\n" +
                                "                    CI.DESCRICAO, ci.id_itemcompra \n" +
                                "FROM COMPRA_ITEM CI\n" +
                                "    LEFT JOIN LICITACAO_PROCESSO_ITEM LPI ON (LPI.ID_MATERIAL IS NOT NULL AND LPI.ID_MATERIAL = CI.ID_MATERIAL        OR (LPI.ID_MATERIAL IS NULL AND CI.DESCRICAO = LPI.DESCRICAO))\n" +
                                "        AND LPI.ID_PROCESSO = " + Util.quotarStr(rs.getString("id_processo")) + "\n" +
                                "    LEFT JOIN COMPRA_LOTES L ON L.ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                                "\t\tAND L.ID_ORGAO = CI.ID_ORGAO \n" +
                                "\t\tAND L.ID_EXERCICIO = CI.ID_EXERCICIO\n" +
                                "         AND L.ID_ITEMCOMPRA = CI.ID_ITEMCOMPRA\n" +
                                "    LEFT JOIN LICITACAO_PROCESSO_ITEM I2 ON I2.ID_PROCESSO_ITEM = L.ID_PROCESSO_ITEM\n" +
                                "WHERE CI.ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                                "    AND CI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                                "    AND CI.ID_EXERCICIO = " + id_ano + "\n" +
                                "ORDER BY CI.ID_ITEMCOMPRA";
                        }
                        else
                        {
                            sql2 = "SELECT DISTINCT COALESCE(LPI.ORDEM, 'N') AS ORDEM, \n" +
                                "                    COALESCE(LPI.QUANTIDADE, I2.QUANTIDADE) AS QUANTIDADE, CI.ID_MATERIAL, \n" +
                                "                    CI.DESCRICAO \n" +
                                "FROM COMPRA_ITEM CI \n" +
                                "\tINNER JOIN COMPRA C ON C.ID_COMPRA = CI.ID_COMPRA \n" +
                                "\t\tAND C.ID_ORGAO = CI.ID_ORGAO \n" +
                                "\t\tAND C.ID_EXERCICIO = CI.ID_EXERCICIO \n" +
                                "\tINNER JOIN LICITACAO_PROCESSO LP ON LP.ID_PROCESSO = C.ID_LICITACAO \n" +
                                "\t\tAND LP.ID_ORGAO = C.ID_ORGAO \n" +
                                "\t\tAND LP.ID_MODALIDADE = C.ID_MODALIDADE \n" +
                                "    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO = LP.ID_PROCESSO \n" +
                                "    \tAND LPI.ID_ORGAO = LP.ID_ORGAO \n" +
                                "    \tAND LPI.ID_EXERCICIO = LP.ID_EXERCICIO \n" +
                                "\tINNER JOIN LICITACAO_PROCESSO_LOTE LPL ON LPL.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
                                "\t\tAND LPL.ID_MATERIAL = CI.ID_MATERIAL \n" +
                                "\t\tAND LPL.DESCRICAO = CI.DESCRICAO \n" +
                                "\t\tAND LPL.ID_LOTE_ITEM IS NOT NULL \n" +
                                "    LEFT JOIN COMPRA_LOTES L ON L.ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                                "\t\tAND L.ID_ORGAO = CI.ID_ORGAO \n" +
                                "\t\tAND L.ID_EXERCICIO = CI.ID_EXERCICIO\n" +
                                "         AND L.ID_ITEMCOMPRA = CI.ID_ITEMCOMPRA\n" +
                                "    LEFT JOIN LICITACAO_PROCESSO_ITEM I2 ON I2.ID_PROCESSO_ITEM = L.ID_PROCESSO_ITEM\n" +
                                "WHERE CI.ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                                "    AND CI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                                "    AND CI.ID_EXERCICIO = " + id_ano + "\n" +
                                "ORDER BY CI.ID_ITEMCOMPRA";
                        }
                        ResultSet rs2 = acesso.getQuery(sql2);
                        // i numbers the items that have no order: orders 3, N, N become lots 3, 1,
                        // 2.
                        i = 1;
                        boolean adicionar_proximo = true;
                        String id_material_anterior = "";
                        String lote_anterior = "";
                        while(rs2.next())
                        {
                            // With lots, several items can share one order, and a run of
                            // consecutive rows with the same ORDEM adds that lot once. Rows are
                            // ordered by purchase item, so only adjacent repeats are skipped.
                            if(tem_lotes && lote_anterior.equals(rs2.getString("ORDEM")))
                                continue;
                            lote_anterior = rs2.getString("ORDEM");
                            double valor_comprado = 0;
                            double valor_anterior = 0;
                            // valor_comprado sums this purchase's quantity of the material;
                            // valor_anterior sums the quantities of earlier purchases, with a
                            // lower ID_COMPRA, of the same bidding process. COALESCE makes both 0
                            // when nothing matches.
                            String sql_valor_comprado = "SELECT COALESCE(SUM(QUANTIDADE), 0.0) AS VALOR_COMPRADO\n" +
                                "FROM COMPRA_ITEM \n" +
                                "WHERE ID_COMPRA = " + rs.getInt("ID_COMPRA") + 
                                "    AND ID_ORGAO = " + Util.quotarStr(id_orgao) + 
                                "    AND ID_EXERCICIO = " + rs.getInt("ID_EXERCICIO") + 
                                "    AND ID_MATERIAL = " + Util.quotarStr(rs2.getString("ID_MATERIAL"));
                            ResultSet rs_valor_comprado = acesso.getQuery(sql_valor_comprado);
                            if(rs_valor_comprado.next())
                                valor_comprado = rs_valor_comprado.getDouble("VALOR_COMPRADO");
                            rs_valor_comprado.close();

                            String sql_valor_anterior = "SELECT COALESCE(SUM(CI.QUANTIDADE), 0.0) AS VALOR_ANTERIOR\n" +
                                    "FROM COMPRA C\n" +
                                    "    INNER JOIN COMPRA_ITEM CI ON C.ID_COMPRA = CI.ID_COMPRA\n" +
                                    "        AND C.ID_EXERCICIO = CI.ID_EXERCICIO\n" +
                                    "\t   AND C.ID_ORGAO = CI.ID_ORGAO\n" +
                                    "WHERE C.ID_LICITACAO = " + Util.quotarStr(rs.getString("ID_PROCESSO")) + 
                                    "    AND C.ID_PROCESSO = " + Util.quotarStr(rs.getString("PROCESSO")) + 
                                    "    AND CI.ID_MATERIAL = " + Util.quotarStr(rs2.getString("ID_MATERIAL")) + 
                                    "    AND C.ID_COMPRA < " + rs.getInt("ID_COMPRA");

                            ResultSet rs_valor_anterior = acesso.getQuery(sql_valor_anterior);
                            if(rs_valor_anterior.next())
                                valor_anterior = rs_valor_anterior.getDouble("VALOR_ANTERIOR");
                            rs_valor_anterior.close();

                            // After a row whose process quantity falls outside the range from
                            // valor_anterior, excluded, to valor_anterior plus valor_comprado, the
                            // next row with the same material id, or the same description when
                            // there is none, is skipped once and the flag resets. Example:
                            // quantity 100, bought 30, earlier 50 gives 100 above 80, so the
                            // following row for that material adds no lot; quantity 70 with the
                            // same figures changes nothing.
                            if(!adicionar_proximo && (rs2.getString("id_material") == null || 
                                rs2.getString("id_material").equals(id_material_anterior)) &&
                                (rs2.getString("id_material") != null || 
                                rs2.getString("DESCRICAO").equals(id_material_anterior)))
                            {
                                adicionar_proximo = true;
                            }
                            else
                            {
                                // For empenhos with ID_ATAREGISTRO a lot is added only when its
                                // material or description was bought in this purchase; other
                                // empenhos add a lot for every row that reaches this point.
                                if(isAta)
                                {
                                    if(((rs2.getString("id_material") != null && materiais_comprados.contains(rs2.getString("id_material")))
                                    || 
                                    (rs2.getString("descricao") != null && !rs2.getString("descricao").isEmpty() && servicos_contratados.contains(rs2.getString("descricao"))))
                                        )
                                    {                                      
                                        nl = new NumeroDosLotes();
                                        nl.setLotes(rs2.getString("ORDEM").equals("N") || rs2.getString("ORDEM").equals("n") ? String.valueOf(i++) : rs2.getString("ORDEM"));
                                        lotes.add(nl);                         
                                    }
                                }
                                else
                                {
                                    nl = new NumeroDosLotes();
                                    nl.setLotes(rs2.getString("ORDEM").equals("N") || rs2.getString("ORDEM").equals("n") ? String.valueOf(i++) : rs2.getString("ORDEM"));
                                    lotes.add(nl);
                                }                                
                            }

                            // This check runs for skipped rows too, so a skipped row can arm the
                            // skip again for the row after it.
                            if(rs2.getDouble("QUANTIDADE") > (valor_comprado + valor_anterior) ||
                               rs2.getDouble("QUANTIDADE") <= valor_anterior)
                            {
                                adicionar_proximo = false;
                                id_material_anterior = 
                                    rs2.getString("ID_MATERIAL") != null ? 
                                    rs2.getString("ID_MATERIAL") : rs2.getString("DESCRICAO");
                            }
                        }
                        rs2.close();  
                    }
                }
                
                // Date and value are copied as the driver returns them as strings, without the XML
                // formatting that the contract path applies.
                e = new Empenho();
                e.setNumNotaEmpenho(rs.getString("ID_EMPENHO"));
                e.setNotaEmpenhoDt(rs.getString("DATA"));
                e.setNotaEmpenhoValor(rs.getString("VALOR"));                    
                empenhos.add(e);
                nota.setLotes(lotes);
                nota.setEmpenhos(empenhos);
                // The supplier document type follows its digit count: 11 digits go to CPF, 14 to
                // CNPJ and any other length to OutroDoc, with no validation on this path.
                String numDoc = rs.getString("CPF_CNPJ").replaceAll("[^0-9]", "");
                if(numDoc.length() == 11)
                    nota.setCpf(numDoc);
                else if(numDoc.length() == 14)
                    nota.setCnpj(numDoc);
                else
                    nota.setOutroDoc(numDoc);
                nota.setNomeRazaoSocial(rs.getString("NOME"));
                String codigoAjuste;
                // A stored code is reused unless substituirAjuste is set; verificarCodigo also
                // returns 0 on a query error, which leads to a new code as well.
                if(this.verificarCodigo() != 0 && !substituirAjuste)
                    codigoAjuste = this.trazerCodigo();
                else
                {
                    int id_ajuste;
                    if(id_exercicio < 2021)
                        id_ajuste = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "GEN_AJUSTE");
                    else
                        id_ajuste = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "GEN_AJUSTE_"+id_exercicio);     
                    codigoAjuste = id_exercicio + Util.Texto.strZero(id_ajuste, 9);
                }                
                nota.setCodigoAjuste(codigoAjuste);
                // The code is written and committed here, before the responsible checks below, so
                // an exception raised by those checks does not undo it.
                this.atualizarCodigoAjuste(codigoAjuste);
                                
                try
                {
                    // Contracted parties come from the registration record when ID_ATAREGISTRO is
                    // non-blank, otherwise from LICITACAO_ATA_CONTRATADO rows tied directly to the
                    // empenho id.
                    String sql3 = rs.getString("ID_ATAREGISTRO") != null &&
                            !rs.getString("ID_ATAREGISTRO").trim().equals("") ?
                            "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                            "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                            "FROM LICITACAO_ATA_CONTRATADO\n" +
                            "WHERE ID_ATAREGISTRO = " + Util.quotarStr(rs.getString("ID_ATAREGISTRO")) + "\n" +
                            "AND ID_ORGAO = " + Util.quotarStr(id_orgao) :
                            "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                            "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                            "FROM LICITACAO_ATA_CONTRATADO\n" +
                            "WHERE ID_EMPENHO = " + rs.getInt("ID_EMPENHO") + "\n" +
                            "AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                    EddyDataSource.Query qry = acesso.newQuery(sql3);
                    
                    // At least one contracted party is required; the message names ID_ATAREGISTRO
                    // even on the route that looked up by empenho id.
                    if(qry.getRowCount() <= 0)
                    {
                        valido = false;
                        throw new Exception("!INCONSISTÊNCIA! - Não há contratado vinculado a ata de registro " + rs.getString("ID_ATAREGISTRO"));
                    }
                    
                    while(qry.next())
                    {
                        TermoCienciaContratado contratado = new TermoCienciaContratado();
                        if(qry.getString("ASSINOU_CONTRATO") != null)
                            contratado.setAssinouContrato(qry.getString("ASSINOU_CONTRATO"));
                        else
                            contratado.setAssinouContrato("N");
                        String email_pessoal = qry.getString("EMAIL_PESSOAL");
                        String email_profissional = qry.getString("EMAIL_PROFISSIONAL");  
                        // Both emails must pass Funcao.emailValido with its second argument true;
                        // a single failing row stops the whole export.
                        if(Funcao.emailValido(email_pessoal, true) && Funcao.emailValido(email_profissional, true))
                        {
                            contratado.setEmailPessoal(email_pessoal.trim());
                            contratado.setEmailProfissional(email_profissional.trim());
                            contratado.setNome(qry.getString("NOME"));
                            String cpf = qry.getString("CPF").replaceAll("[^0-9]", "");
                            // The CPF must pass Util.cpfValido and must not equal either of the
                            // two repeated-digit values listed, which are rejected explicitly.
                            if(!Util.cpfValido(cpf) || "11111111111".equals(cpf) || "99999999999".equals(cpf))
                            {
                              valido = false;
                              throw new Exception("CPF no termo de ciencia do contratado é inválido: " + cpf);
                            }
                            contratado.setCpf(cpf);
                            contratados.add(contratado);
                        }
                        else
                        {
                            valido = false;
                            throw new Exception("e-mails inválidos encontrados");
                        }
                    }
                }
                catch (SQLException ex)
                {
                    // Only SQLException lands here: a failed query keeps the list as gathered so
                    // far, while the validation exceptions thrown above propagate to the outer
                    // catch.
                    Logger.getLogger(ExportarAjuste.class.getName()).log(Level.SEVERE, null, ex);
                }
                nota.setContratados(contratados);
                
                try
                {
                    // Contracting parties are merged by UNION, which drops duplicate rows, from
                    // CONTABIL_EMPENHO_CONTRATANTE by empenho, from AJUSTE_EMPENHO_CONTRATANTE
                    // and, when ID_ATAREGISTRO is set, from rows tied to that record.
                    // ID_REGEMPENHO is quoted in the first query and read as a number in the
                    // second.
                    String sql3 = "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                            "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                            "FROM CONTABIL_EMPENHO_CONTRATANTE\n" +
                            "WHERE ID_EMPENHO = " + Util.quotarStr(rs.getString("ID_REGEMPENHO")) + "\n" +
                            "AND ID_EXERCICIO = " + this.id_ano + "\n" +
                            "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                            "UNION\n" +
                            "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                            "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                            "FROM AJUSTE_EMPENHO_CONTRATANTE\n" +
                            "WHERE ID_EMPENHO = " + rs.getInt("ID_REGEMPENHO") + "\n" +
                            "AND ID_EXERCICIO = " + this.id_ano + "\n" +
                            "AND ID_ORGAO = " + Util.quotarStr(id_orgao) +
                                    
                            (rs.getString("ID_ATAREGISTRO") != null ? 
                                    "UNION\n" +
                                    "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                                    "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                                    "FROM CONTABIL_EMPENHO_CONTRATANTE\n" +
                                    "WHERE ID_ATAREGISTRO = " + Util.quotarStr(rs.getString("ID_ATAREGISTRO")) + "\n" +
                                    "AND ID_EXERCICIO = " + this.id_ano + "\n" +
                                    "AND ID_ORGAO = " + Util.quotarStr(id_orgao) : "");
                    EddyDataSource.Query qry = acesso.newQuery(sql3);                    
                    if(qry.getRowCount()> 0)
                    {
                        while(qry.next())
                        {
                            TermoCienciaContratante contratante = new TermoCienciaContratante();
                            contratante.setAssinouContrato(qry.getString("ASSINOU_CONTRATO") != null ? 
                                qry.getString("ASSINOU_CONTRATO") : "N");
                            String email_pessoal = qry.getString("EMAIL_PESSOAL");
                            String email_profissional = qry.getString("EMAIL_PROFISSIONAL");  
                            if(Funcao.emailValido(email_pessoal, true) && Funcao.emailValido(email_profissional, true))
                            {
                                contratante.setEmailPessoal(email_pessoal.trim());
                                contratante.setEmailProfissional(email_profissional.trim());
                                contratante.setNome(qry.getString("NOME"));
                                String cpf = qry.getString("CPF").replaceAll("[^0-9]", "");
                                if(!Util.cpfValido(cpf) || "11111111111".equals(cpf) || "99999999999".equals(cpf))
                                {
                                  valido = false;
                                  throw new Exception("CPF no termo de ciencia do contratante é inválido: " + cpf);
                                }
                                contratante.setCpf(cpf);
                                contratantes.add(contratante);
                            }
                            else
                            {
                                valido = false;
                                throw new Exception("e-mails inválidos encontrados");
                            }
                        }
                    }
                    else
                    {
                        // With no contracting party tied to this empenho, rows with a null
                        // ID_EMPENHO for the exercise and organ act as a default set; when none
                        // exist either, the export stops.
                        sql3 = "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                                "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                                "FROM CONTABIL_EMPENHO_CONTRATANTE\n" +
                                "WHERE ID_EMPENHO IS NULL " +
                                "    AND ID_EXERCICIO = " + rs.getInt("ID_EXERCICIO") + "\n" +
                                "    AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                        EddyDataSource.Query qry2 = acesso.newQuery(sql3);                    

                        if(qry2.getRowCount() <= 0)
                        {
                            valido = false;
                            throw new Exception("!INCONSISTÊNCIA! - Não há contratante vinculado ao Empenho " + this.id_empenho);
                        }
                        while(qry2.next())
                        {
                            TermoCienciaContratante contratante = new TermoCienciaContratante();
                            if(qry2.getString("ASSINOU_CONTRATO") != null)
                                contratante.setAssinouContrato(qry2.getString("ASSINOU_CONTRATO"));
                            else
                                contratante.setAssinouContrato("N");
                            String email_pessoal = qry2.getString("EMAIL_PESSOAL");
                            String email_profissional = qry2.getString("EMAIL_PROFISSIONAL");  
                            if(Funcao.emailValido(email_pessoal, true) && Funcao.emailValido(email_profissional, true))
                            {
                                contratante.setEmailPessoal(email_pessoal.trim());
                                contratante.setEmailProfissional(email_profissional.trim());
                                contratante.setNome(qry2.getString("NOME"));
                                String cpf = qry2.getString("CPF").replaceAll("[^0-9]", "");
                                if(!Util.cpfValido(cpf) || "11111111111".equals(cpf) || "99999999999".equals(cpf))
                                {
                                  throw new Exception("CPF no termo de ciencia do contratante é inválido: " + cpf);
                                }
                                contratante.setCpf(cpf);
                                contratantes.add(contratante);
                            }
                            else
                            {
                              valido = false;
                              throw new Exception("e-mails inválidos encontrados");
                            }
                        }
                    }
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(ExportarAjuste.class.getName()).log(Level.SEVERE, null, ex);
                }
                nota.setContratantes(contratantes);  
                
                // Same participant dialog as the contract path; the chosen codes are stored only
                // in this item.
                ArrayAjuste aa = new ArrayAjuste();
                if(Util.extrairStr(rs.getString("PARTICIPANTE")).trim().equals("S"))
                {
                   final String[] codigos = new String[2];                                
                   Util.mensagemInformacao("Esse Ajuste pertence um Processo que possui órgãos participantes, "
                            + "é necessário indicar o órgão e entidade gerenciador");
                    DlgCodigosEntidades.Callback callback = new DlgCodigosEntidades.Callback()
                    {
                        @Override
                        public void acao(String codigo_cidade, String codigo_entidade)
                        {
                            codigos[0] = codigo_cidade;
                            codigos[1] = codigo_entidade;
                        }
                    };
                    DlgCodigosEntidades dlg = new DlgCodigosEntidades(null, callback);
                    dlg.setVisible(true);
                    if(codigos[0] == null || codigos[1] == null)
                    {
                        valido = false;
                        throw new Exception("É necessário selecionar a entidade");
                    }
                    LicitacaoProprioOrgaoNao lpon = new LicitacaoProprioOrgaoNao();
                    lpon.setMunicipio(codigos[0]);
                    lpon.setEntidade(codigos[1]);
                    aa.setLicitacaoProprioOrgaoNao(lpon);
                }
                else                
                    aa.setLicitacaoProprioOrgaoSim("S");
                                    
                aa.setCodigoLicitacao(rs.getString("CODIGO_SYRIRIA"));                
                aa.setNotaEmpenhoDocSimilar(nota);
                // The document is assigned last, so documentoAjuste stays unchanged when any step
                // above throws.
                documentoAjuste = new DocumentoAjuste(this.id_exercicio);
                documentoAjuste.setDescritor(descritor);
                List<ArrayAjuste> aaa = new ArrayList();
                aaa.add(aa);
                documentoAjuste.setArray(aaa);
            }
            // When no empenho matches, only this close runs and documentoAjuste keeps its previous
            // value.
            rs.getStatement().close();
        }
        catch(Exception ex)
        {
            // Prints the stack trace and rethrows, so the caller still receives the failure.
            ex.printStackTrace();
            throw ex;
        }        
    }
    
    /**
     * Batch variant of preencherDadosEmpenho driven by exportarUnico: the same query, lot rules,
     * code handling and responsible checks, but no descriptor query, and the finished item is
     * appended to aa_geral until it holds 50, then to array_extra.
     */
    private void preencherDadosEmpenhoUnico() throws Exception
    {
        if(this.id_ano.equals(""))
        {
            valido = false;
            throw new Exception("Informe o campo do exercício");
        }
        try
        {            
            String sql = "SELECT ce.ID_REGEMPENHO, ce.ID_EMPENHO, ce.ID_CONTRATO, \n" +
                  "   ce.ID_ATAREGISTRO, f.CPF_CNPJ, f.administrador, \n" +
                  "   f.e_mail_pessoal, f.e_mail, f.nome, \n" +
                  "   coalesce(lp.codigo_syriria, CA.CODIGO_SYRIRIA) AS CODIGO_SYRIRIA, \n" +
                  "   lp.id_modalidade, ce.id_licitacao, ce.data, ce.valor, \n" +
                  "   ce.ID_ORGAO, ce.id_compra, f.id_fornecedor, \n" +
                  "   lp.id_processo, lp.processo, ce.id_exercicio, lp.PARTICIPANTE \n" +
                  "FROM CONTABIL_EMPENHO CE \n" +
                  "LEFT JOIN LICITACAO_ATAREGISTRO lar ON ce.ID_ORGAO = lar.ID_ORGAO \n" +
                  "    AND ce.ID_ATAREGISTRO = lar.ID_ATAREGISTRO \n" +
                  "    AND ce.ID_LICITACAO IS NOT NULL \n" +
                  "    and ce.ID_ATAREGISTRO IS NOT NULL \n" +
                  "LEFT JOIN LICITACAO_PROCESSO lp ON ce.ID_ORGAO = lp.ID_ORGAO \n" +
                  "    AND ce.ID_LICITACAO = lp.ID_PROCESSO \n" +
                  "    AND lp.CODIGO_SYRIRIA IS NOT NULL \n" +
                  "    AND ce.id_modalidade = lp.id_modalidade \n" +
                  "LEFT JOIN FORNECEDOR f ON ce.id_fornecedor = f.id_fornecedor \n" +
                  "    AND f.ID_ORGAO = ce.ID_ORGAO \n" +
                  "LEFT JOIN COMPRA CO ON CO.ID_COMPRA = CE.ID_COMPRA \n" +
                  "    AND CO.ID_EXERCICIO = CE.ID_EXERCICIO \n" +
                  "    AND CO.ID_ORGAO = CE.ID_ORGAO \n" +
                  "LEFT JOIN COMPRA_SYRIRIA CA ON CA.ID_COMPRA = CO.ID_COMPRA \n" +
                  "    AND CA.ID_ORGAO = CO.ID_ORGAO \n" +
                  "    AND CA.ID_EXERCICIO = CO.ID_EXERCICIO \n" +
                  "WHERE ce.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                  "    AND ce.ID_EXERCICIO = " + this.id_ano + "\n" +
                  "    AND ce.TIPO_DESPESA = 'EMO'\n" +
                  "    AND ce.ID_EMPENHO = " + this.id_empenho;
            // The full SQL is printed to standard output before it runs, which shows the exact
            // empenho and exercise used.
            System.out.println("preenchimento de dados do empenho:\n" + sql);
            ResultSet rs = acesso.getEddyConexao().createStatement().executeQuery(sql);                        
            if(rs.next())
            {
                if((rs.getString("id_compra") == null || rs.getString("id_compra").trim().equals("")))
                {
                    valido = false;
                    throw new Exception("!INCONSISTÊNCIA! - Não há compra vinculada ao Empenho " + this.id_empenho);
                }
                List<NumeroDosLotes> lotes = new ArrayList();
                List<Empenho> empenhos = new ArrayList();
                List<TermoCienciaContratado> contratados = new ArrayList();
                List<TermoCienciaContratante> contratantes = new ArrayList();
                NumeroDosLotes nl;
                Empenho e;
                NotaEmpenhoDocSimilar nota = new NotaEmpenhoDocSimilar();
                int i = 1;
                
                List<String> materiais_comprados = new ArrayList();
                List<String> servicos_contratados = new ArrayList();
                
                boolean isAta = rs.getString("ID_ATAREGISTRO") != null &&
                        !rs.getString("ID_ATAREGISTRO").trim().equals("");
                
                if(isAta)
                {
                    String sql_itens_ata = "SELECT DISTINCT ID_MATERIAL, DESCRICAO\n" +
                        "FROM COMPRA_ITEM\n" +
                        "WHERE ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                        "    AND ID_EXERCICIO = " + this.id_ano + "\n" +
                        "    AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                    ResultSet rs3 = acesso.getQuery(sql_itens_ata);
                    while(rs3.next())
                    {
                        if(rs3.getString("ID_MATERIAL") != null)
                        {
                            materiais_comprados.add(rs3.getString("ID_MATERIAL"));
                        }
                        else if(rs3.getString("DESCRICAO") != null && 
                                !rs3.getString("DESCRICAO").isEmpty())
                        {
                            servicos_contratados.add(rs3.getString("DESCRICAO"));
                        }
                    }
                    rs3.close();
                }
                
                if(rs.getString("ID_ATAREGISTRO") == null && rs.getString("id_compra") == null && rs.getString("ID_PROCESSO") != null)
                {
                    String sql2 = "select lpi.ordem, lpi.id_material, lpi.descricao\n" +
                                "from licitacao_pregao_negociacao lpn\n" +
                                "inner join licitacao_processo_item lpi on lpn.id_processo_item = lpi.id_processo_item \n" +
                                "inner join fornecedor f on lpn.id_fornecedor = f.id_fornecedor and lpn.id_orgao = f.id_orgao\n" +
                                "inner join licitacao_cotacao lc on (lc.id_processo_item = lpi.id_processo_item and lc.id_fornecedor = lpn.id_fornecedor and lc.id_orgao = lpn.id_orgao)\n" +
                                "where lpi.id_processo = " + Util.quotarStr(rs.getString("ID_PROCESSO")) + "\n" +
                                "and lpi.id_modalidade = " + rs.getString("ID_MODALIDADE") + "\n" +
                                "and f.id_fornecedor = " + rs.getString("id_fornecedor") + "\n" +
                                "and lpi.id_orgao = " + Util.quotarStr(id_orgao) +
                                "\nand lpn.status = 3  order by 1";
                    ResultSet rs2 = acesso.getEddyConexao().createStatement().executeQuery(sql2); 
            
                    while(rs2.next())
                    {
                        if(isAta)
                        {
                            if(((rs2.getString("id_material") != null && materiais_comprados.contains(rs2.getString("id_material")))
                                || 
                               (rs2.getString("descricao") != null && !rs2.getString("descricao").isEmpty() && servicos_contratados.contains(rs2.getString("descricao"))))
                                )
                            {                                
                                nl = new NumeroDosLotes();
                                    nl.setLotes(rs2.getString("ORDEM"));
                                    lotes.add(nl);
                            }
                        }
                        else
                        {
                            nl = new NumeroDosLotes();
                            nl.setLotes(rs2.getString("ORDEM").equals("N") || rs2.getString("ORDEM").equals("n") ? String.valueOf(i++) : rs2.getString("ORDEM"));
                            lotes.add(nl);
                        }
                    }
                    rs2.getStatement().close(); 
                }
                else
                {
                    if(rs.getString("id_compra") != null)
                    {
                        boolean tem_lotes = false;
                        String sql_lotes = "SELECT FIRST 1 LPL.ID_LOTE_ITEM \n" +
                             "FROM LICITACAO_PROCESSO_LOTE LPL \n" +
                             "    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO_ITEM = LPL.ID_PROCESSO_ITEM \n" +
                             "    INNER JOIN LICITACAO_PROCESSO LP ON LP.ID_PROCESSO = LPI.ID_PROCESSO \n" +
                             "        AND LP.ID_ORGAO = LPI.ID_ORGAO \n" +
                             "        AND LP.ID_EXERCICIO = LPI.ID_EXERCICIO \n" +
                             "    INNER JOIN COMPRA C ON C.ID_LICITACAO = LP.ID_PROCESSO \n" +
                             "        AND C.ID_ORGAO = LP.ID_ORGAO \n" +
                             "        AND C.ID_MODALIDADE = LP.ID_MODALIDADE \n" +
                             "WHERE C.ID_COMPRA =" + rs.getInt("id_compra") + "\n" +
                             "    AND C.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                             "    AND C.ID_EXERCICIO = " + id_ano;
                        try
                        {
                            ResultSet rsTemLotes = acesso.getQuery(sql_lotes);
                            if(rsTemLotes.next())
                                tem_lotes = true;
                            rsTemLotes.close();
                        }
                        catch(Exception ex)
                        {
                            System.out.println("Erro ao verificar lotes");
                            ex.printStackTrace();
                        }                      
                        String sql2;
                        if(!tem_lotes)
                        {
                            sql2 = "SELECT DISTINCT COALESCE(CAST(LPI.ORDEM AS VARCHAR(3)), CAST(I2.ORDEM AS VARCHAR(3)), 'N') AS ORDEM,\n" +
                                "                    COALESCE(LPI.QUANTIDADE, I2.QUANTIDADE) AS QUANTIDADE, CI.ID_MATERIAL,\n" +
                                "                    CI.DESCRICAO, ci.id_itemcompra \n" +
                                "FROM COMPRA_ITEM CI\n" +
                                "    LEFT JOIN LICITACAO_PROCESSO_ITEM LPI ON (LPI.ID_MATERIAL IS NOT NULL AND LPI.ID_MATERIAL = CI.ID_MATERIAL        OR (LPI.ID_MATERIAL IS NULL AND CI.DESCRICAO = LPI.DESCRICAO))\n" +
                                "        AND LPI.ID_PROCESSO = " + Util.quotarStr(rs.getString("id_processo")) + "\n" +
                                "    LEFT JOIN COMPRA_LOTES L ON L.ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                                "\t\tAND L.ID_ORGAO = CI.ID_ORGAO \n" +
                                "\t\tAND L.ID_EXERCICIO = CI.ID_EXERCICIO\n" +
                                "         AND L.ID_ITEMCOMPRA = CI.ID_ITEMCOMPRA\n" +
                                "    LEFT JOIN LICITACAO_PROCESSO_ITEM I2 ON I2.ID_PROCESSO_ITEM = L.ID_PROCESSO_ITEM\n" +
                                "WHERE CI.ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                                "    AND CI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                                "    AND CI.ID_EXERCICIO = " + id_ano + "\n" +
                                "ORDER BY CI.ID_ITEMCOMPRA";
                        }
                        else
                        {
                            sql2 = "SELECT DISTINCT COALESCE(LPI.ORDEM, 'N') AS ORDEM, \n" +
                                "                    COALESCE(LPI.QUANTIDADE, I2.QUANTIDADE) AS QUANTIDADE, CI.ID_MATERIAL, \n" +
                                "                    CI.DESCRICAO \n" +
                                "FROM COMPRA_ITEM CI \n" +
                                "\tINNER JOIN COMPRA C ON C.ID_COMPRA = CI.ID_COMPRA \n" +
                                "\t\tAND C.ID_ORGAO = CI.ID_ORGAO \n" +
                                "\t\tAND C.ID_EXERCICIO = CI.ID_EXERCICIO \n" +
                                "\tINNER JOIN LICITACAO_PROCESSO LP ON LP.ID_PROCESSO = C.ID_LICITACAO \n" +
                                "\t\tAND LP.ID_ORGAO = C.ID_ORGAO \n" +
                                "\t\tAND LP.ID_MODALIDADE = C.ID_MODALIDADE \n" +
                                "    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO = LP.ID_PROCESSO \n" +
                                "    \tAND LPI.ID_ORGAO = LP.ID_ORGAO \n" +
                                "    \tAND LPI.ID_EXERCICIO = LP.ID_EXERCICIO \n" +
                                "\tINNER JOIN LICITACAO_PROCESSO_LOTE LPL ON LPL.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
                                "\t\tAND LPL.ID_MATERIAL = CI.ID_MATERIAL \n" +
                                "\t\tAND LPL.DESCRICAO = CI.DESCRICAO \n" +
                                "\t\tAND LPL.ID_LOTE_ITEM IS NOT NULL \n" +
                                "    LEFT JOIN COMPRA_LOTES L ON L.ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                                "\t\tAND L.ID_ORGAO = CI.ID_ORGAO \n" +
                                "\t\tAND L.ID_EXERCICIO = CI.ID_EXERCICIO\n" +
                                "         AND L.ID_ITEMCOMPRA = CI.ID_ITEMCOMPRA\n" +
                                "    LEFT JOIN LICITACAO_PROCESSO_ITEM I2 ON I2.ID_PROCESSO_ITEM = L.ID_PROCESSO_ITEM\n" +
                                "WHERE CI.ID_COMPRA = " + rs.getInt("id_compra") + "\n" +
                                "    AND CI.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                                "    AND CI.ID_EXERCICIO = " + id_ano + "\n" +
                                "ORDER BY CI.ID_ITEMCOMPRA";
                        }
                        ResultSet rs2 = acesso.getQuery(sql2);
                        i = 1;
                        boolean adicionar_proximo = true;
                        String id_material_anterior = "";
                        String lote_anterior = "";
                        // Same lot loop as the single path: adjacent duplicate orders are skipped
                        // when lots exist, and the quantity range arms a one-row skip for the same
                        // material.
                        while(rs2.next())
                        {
                            if(tem_lotes && lote_anterior.equals(rs2.getString("ORDEM")))
                                continue;
                            lote_anterior = rs2.getString("ORDEM");
                            double valor_comprado = 0;
                            double valor_anterior = 0;
                            String sql_valor_comprado = "SELECT COALESCE(SUM(QUANTIDADE), 0.0) AS VALOR_COMPRADO\n" +
                                "FROM COMPRA_ITEM \n" +
                                "WHERE ID_COMPRA = " + rs.getInt("ID_COMPRA") + 
                                "    AND ID_ORGAO = " + Util.quotarStr(id_orgao) + 
                                "    AND ID_EXERCICIO = " + rs.getInt("ID_EXERCICIO") + 
                                "    AND ID_MATERIAL = " + Util.quotarStr(rs2.getString("ID_MATERIAL"));
                            ResultSet rs_valor_comprado = acesso.getQuery(sql_valor_comprado);
                            if(rs_valor_comprado.next())
                                valor_comprado = rs_valor_comprado.getDouble("VALOR_COMPRADO");
                            rs_valor_comprado.close();

                            String sql_valor_anterior = "SELECT COALESCE(SUM(CI.QUANTIDADE), 0.0) AS VALOR_ANTERIOR\n" +
                                    "FROM COMPRA C\n" +
                                    "    INNER JOIN COMPRA_ITEM CI ON C.ID_COMPRA = CI.ID_COMPRA\n" +
                                    "        AND C.ID_EXERCICIO = CI.ID_EXERCICIO\n" +
                                    "\t   AND C.ID_ORGAO = CI.ID_ORGAO\n" +
                                    "WHERE C.ID_LICITACAO = " + Util.quotarStr(rs.getString("ID_PROCESSO")) + 
                                    "    AND C.ID_PROCESSO = " + Util.quotarStr(rs.getString("PROCESSO")) + 
                                    "    AND CI.ID_MATERIAL = " + Util.quotarStr(rs2.getString("ID_MATERIAL")) + 
                                    "    AND C.ID_COMPRA < " + rs.getInt("ID_COMPRA");

                            ResultSet rs_valor_anterior = acesso.getQuery(sql_valor_anterior);
                            if(rs_valor_anterior.next())
                                valor_anterior = rs_valor_anterior.getDouble("VALOR_ANTERIOR");
                            rs_valor_anterior.close();

                            if(!adicionar_proximo && (rs2.getString("id_material") == null || 
                                rs2.getString("id_material").equals(id_material_anterior)) &&
                                (rs2.getString("id_material") != null || 
                                rs2.getString("DESCRICAO").equals(id_material_anterior)))
                            {
                                adicionar_proximo = true;
                            }
                            else
                            {
                                if(isAta)
                                {
                                    if(((rs2.getString("id_material") != null && materiais_comprados.contains(rs2.getString("id_material")))
                                    || 
                                    (rs2.getString("descricao") != null && !rs2.getString("descricao").isEmpty() && servicos_contratados.contains(rs2.getString("descricao"))))
                                        )
                                    {                                      
                                        nl = new NumeroDosLotes();
                                        nl.setLotes(rs2.getString("ORDEM").equals("N") || rs2.getString("ORDEM").equals("n") ? String.valueOf(i++) : rs2.getString("ORDEM"));
                                        lotes.add(nl);                         
                                    }
                                }
                                else
                                {
                                    nl = new NumeroDosLotes();
                                    nl.setLotes(rs2.getString("ORDEM").equals("N") || rs2.getString("ORDEM").equals("n") ? String.valueOf(i++) : rs2.getString("ORDEM"));
                                    lotes.add(nl);
                                }                                
                            }

                            if(rs2.getDouble("QUANTIDADE") > (valor_comprado + valor_anterior) ||
                               rs2.getDouble("QUANTIDADE") <= valor_anterior)
                            {
                                adicionar_proximo = false;
                                id_material_anterior = 
                                    rs2.getString("ID_MATERIAL") != null ? 
                                    rs2.getString("ID_MATERIAL") : rs2.getString("DESCRICAO");
                            }
                        }
                        rs2.close();  
                    }
                
                }
                
                e = new Empenho();
                e.setNumNotaEmpenho(rs.getString("ID_EMPENHO"));
                e.setNotaEmpenhoDt(rs.getString("DATA"));
                e.setNotaEmpenhoValor(rs.getString("VALOR"));                    
                empenhos.add(e);
                nota.setLotes(lotes);
                nota.setEmpenhos(empenhos);
                String numDoc = rs.getString("CPF_CNPJ").replaceAll("[^0-9]", "");
                if(numDoc.length() == 11)
                    nota.setCpf(numDoc);
                else if(numDoc.length() == 14)
                    nota.setCnpj(numDoc);
                else
                    nota.setOutroDoc(numDoc);
                nota.setNomeRazaoSocial(rs.getString("NOME"));
                String codigoAjuste;
                if(this.verificarCodigo() != 0 && !substituirAjuste)
                    codigoAjuste = this.trazerCodigo();
                else
                {
                    int id_ajuste;
                    if(id_exercicio < 2021)
                        id_ajuste = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "GEN_AJUSTE");
                    else                     
                        id_ajuste = Acesso.sequenciadorSqlServer(acesso.getEddyConexao(), "GEN_AJUSTE_"+id_exercicio);                                                        
                    codigoAjuste = id_exercicio + Util.Texto.strZero(id_ajuste, 9);
                }                
                nota.setCodigoAjuste(codigoAjuste);
                // As on the single path, the code is committed before the responsibles are
                // checked, so in a batch the items handled earlier stay coded if a later item
                // throws.
                this.atualizarCodigoAjuste(codigoAjuste);
                                
                try
                {
                    String sql3 = rs.getString("ID_ATAREGISTRO") != null &&
                            !rs.getString("ID_ATAREGISTRO").trim().equals("") ?
                            "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                            "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                            "FROM LICITACAO_ATA_CONTRATADO\n" +
                            "WHERE ID_ATAREGISTRO = " + Util.quotarStr(rs.getString("ID_ATAREGISTRO")) + "\n" +
                            "AND ID_ORGAO = " + Util.quotarStr(id_orgao) :
                            "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                            "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                            "FROM LICITACAO_ATA_CONTRATADO\n" +
                            "WHERE ID_EMPENHO = " + rs.getInt("ID_EMPENHO") + "\n" +
                            "AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                    EddyDataSource.Query qry = acesso.newQuery(sql3);
                    
                    if(qry.getRowCount() <= 0)
                    {
                        valido = false;
                        throw new Exception("!INCONSISTÊNCIA! - Não há contratado vinculado a ata de registro " + rs.getString("ID_ATAREGISTRO"));
                    }
                    
                    while(qry.next())
                    {
                        TermoCienciaContratado contratado = new TermoCienciaContratado();
                        if(qry.getString("ASSINOU_CONTRATO") != null)
                            contratado.setAssinouContrato(qry.getString("ASSINOU_CONTRATO"));
                        else
                            contratado.setAssinouContrato("N");
                        String email_pessoal = qry.getString("EMAIL_PESSOAL");
                        String email_profissional = qry.getString("EMAIL_PROFISSIONAL");  
                        if(Funcao.emailValido(email_pessoal, true) && Funcao.emailValido(email_profissional, true))
                        {
                            contratado.setEmailPessoal(email_pessoal.trim());
                            contratado.setEmailProfissional(email_profissional.trim());
                            contratado.setNome(qry.getString("NOME"));
                            String cpf = qry.getString("CPF").replaceAll("[^0-9]", "");
                            if(!Util.cpfValido(cpf) || "11111111111".equals(cpf) || "99999999999".equals(cpf))
                            {
                              valido = false;
                              throw new Exception("CPF no termo de ciencia do contratado é inválido: " + cpf);
                            }
                            contratado.setCpf(cpf);
                            contratados.add(contratado);
                        }
                        else
                        {
                            valido = false;
                            throw new Exception("e-mails inválidos encontrados");
                        }
                    }
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(ExportarAjuste.class.getName()).log(Level.SEVERE, null, ex);
                }
                nota.setContratados(contratados);
                
                try
                {
                    String sql3 = "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                            "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                            "FROM CONTABIL_EMPENHO_CONTRATANTE\n" +
                            "WHERE ID_EMPENHO = " + Util.quotarStr(rs.getString("ID_REGEMPENHO")) + "\n" +
                            "AND ID_EXERCICIO = " + this.id_ano + "\n" +
                            "AND ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                            "UNION\n" +
                            "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                            "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                            "FROM AJUSTE_EMPENHO_CONTRATANTE\n" +
                            "WHERE ID_EMPENHO = " + rs.getInt("ID_REGEMPENHO") + "\n" +
                            "AND ID_EXERCICIO = " + this.id_ano + "\n" +
                            "AND ID_ORGAO = " + Util.quotarStr(id_orgao) +
                                    
                            (rs.getString("ID_ATAREGISTRO") != null ? 
                                    "UNION\n" +
                                    "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                                    "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                                    "FROM CONTABIL_EMPENHO_CONTRATANTE\n" +
                                    "WHERE ID_ATAREGISTRO = " + Util.quotarStr(rs.getString("ID_ATAREGISTRO")) + "\n" +
                                    "AND ID_EXERCICIO = " + this.id_ano + "\n" +
                                    "AND ID_ORGAO = " + Util.quotarStr(id_orgao) : "");
                    EddyDataSource.Query qry = acesso.newQuery(sql3);                    
                    if(qry.getRowCount()> 0)
                    {
                        while(qry.next())
                        {
                            TermoCienciaContratante contratante = new TermoCienciaContratante();
                            contratante.setAssinouContrato(qry.getString("ASSINOU_CONTRATO") != null ? 
                                qry.getString("ASSINOU_CONTRATO") : "N");
                            String email_pessoal = qry.getString("EMAIL_PESSOAL");
                            String email_profissional = qry.getString("EMAIL_PROFISSIONAL");  
                            if(Funcao.emailValido(email_pessoal, true) && Funcao.emailValido(email_profissional, true))
                            {
                                contratante.setEmailPessoal(email_pessoal.trim());
                                contratante.setEmailProfissional(email_profissional.trim());
                                contratante.setNome(qry.getString("NOME"));
                                String cpf = qry.getString("CPF").replaceAll("[^0-9]", "");
                                if(!Util.cpfValido(cpf) || "11111111111".equals(cpf) || "99999999999".equals(cpf))
                                {
                                  valido = false;
                                  throw new Exception("CPF no termo de ciencia do contratante é inválido: " + cpf);
                                }
                                contratante.setCpf(cpf);
                                contratantes.add(contratante);
                            }
                            else
                            {
                                valido = false;
                                throw new Exception("e-mails inválidos encontrados");
                            }
                        }
                    }
                    else
                    {
                        sql3 = "SELECT ASSINOU_CONTRATO, EMAIL_PESSOAL,\n" +
                                "EMAIL_PROFISSIONAL, NOME, CPF\n" +
                                "FROM CONTABIL_EMPENHO_CONTRATANTE\n" +
                                "WHERE ID_EMPENHO IS NULL " +
                                "    AND ID_EXERCICIO = " + rs.getInt("ID_EXERCICIO") + "\n" +
                                "    AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                        EddyDataSource.Query qry2 = acesso.newQuery(sql3);                    

                        if(qry2.getRowCount() <= 0)
                        {
                            valido = false;
                            throw new Exception("!INCONSISTÊNCIA! - Não há contratante vinculado ao Empenho " + this.id_empenho);
                        }
                        while(qry2.next())
                        {
                            TermoCienciaContratante contratante = new TermoCienciaContratante();
                            if(qry2.getString("ASSINOU_CONTRATO") != null)
                                contratante.setAssinouContrato(qry2.getString("ASSINOU_CONTRATO"));
                            else
                                contratante.setAssinouContrato("N");
                            String email_pessoal = qry2.getString("EMAIL_PESSOAL");
                            String email_profissional = qry2.getString("EMAIL_PROFISSIONAL");  
                            if(Funcao.emailValido(email_pessoal, true) && Funcao.emailValido(email_profissional, true))
                            {
                                contratante.setEmailPessoal(email_pessoal.trim());
                                contratante.setEmailProfissional(email_profissional.trim());
                                contratante.setNome(qry2.getString("NOME"));
                                String cpf = qry2.getString("CPF").replaceAll("[^0-9]", "");
                                if(!Util.cpfValido(cpf) || "11111111111".equals(cpf) || "99999999999".equals(cpf))
                                {
                                  throw new Exception("CPF no termo de ciencia do contratante é inválido: " + cpf);
                                }
                                contratante.setCpf(cpf);
                                contratantes.add(contratante);
                            }
                            else
                            {
                              valido = false;
                              throw new Exception("e-mails inválidos encontrados");
                            }
                        }
                    }
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(ExportarAjuste.class.getName()).log(Level.SEVERE, null, ex);
                }
                nota.setContratantes(contratantes);  
                
                ArrayAjuste aa = new ArrayAjuste();
                if(Util.extrairStr(rs.getString("PARTICIPANTE")).trim().equals("S"))
                {
                   final String[] codigos = new String[2];                                
                   Util.mensagemInformacao("Esse Ajuste pertence um Processo que possui órgãos participantes, "
                            + "é necessário indicar o órgão e entidade gerenciador");
                    DlgCodigosEntidades.Callback callback = new DlgCodigosEntidades.Callback()
                    {
                        @Override
                        public void acao(String codigo_cidade, String codigo_entidade)
                        {
                            codigos[0] = codigo_cidade;
                            codigos[1] = codigo_entidade;
                        }
                    };
                    DlgCodigosEntidades dlg = new DlgCodigosEntidades(null, callback);
                    dlg.setVisible(true);
                    if(codigos[0] == null || codigos[1] == null)
                    {
                        valido = false;
                        throw new Exception("É necessário selecionar a entidade");
                    }
                    LicitacaoProprioOrgaoNao lpon = new LicitacaoProprioOrgaoNao();
                    lpon.setMunicipio(codigos[0]);
                    lpon.setEntidade(codigos[1]);
                    aa.setLicitacaoProprioOrgaoNao(lpon);
                }
                else                
                    aa.setLicitacaoProprioOrgaoSim("S");
                                                    
                aa.setCodigoLicitacao(rs.getString("CODIGO_SYRIRIA"));  
                aa.setNotaEmpenhoDocSimilar(nota);
                // Empenhos fill aa_geral before any contract does, because exportarUnico runs its
                // empenho loop first, so overflow into array_extra falls on the contracts when the
                // total passes 50.
                if(aa_geral.size() < 50)
                    aa_geral.add(aa);
                else                
                    array_extra.add(aa);
            }
            rs.getStatement().close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            throw ex;
        }        
    }
    
    /**
     * Builds a path in caminho's folder named tipo_chave plus sufixo plus .xml: caminho
     * C:\dados\ajuste.xml, chave 123, tipo Empenho and an empty sufixo give
     * C:\dados\Empenho_123.xml. Spaces in the folder become underscores; cutting at lastIndexOf of
     * the original string still lines up because each space is replaced by one character. Without
     * a usable separator the user is warned and only the bare file name is returned.
     */
    private String lotePathGenerator(String chave, String tipo, String sufixo)
    {        
        String path = "";        
        if(caminho.length() > 3 && caminho.contains("\\"))
            path = caminho.replace(" ", "_").substring(0, caminho.lastIndexOf("\\") + 1);
        else if(caminho.length() > 6 && caminho.contains("/"))
            path = caminho.replace(" ", "_").substring(0, caminho.lastIndexOf("/") + 1);
        else
        {
            System.out.println("Não foi possivel setar um diretório válido para gerar os arquivos em lote.");
            JOptionPane.showMessageDialog(null, "Não foi possível setar um diretório válido \n"
                    + "para gerar os arquivos em lote.", "Atenção", JOptionPane.WARNING_MESSAGE);            
        }        
        return path += tipo + "_" + chave + sufixo + ".xml";                
    }
    
    /**
     * Counts this empenho's non-null codigo_ajuste values, since COUNT of a column skips nulls,
     * filtered by organ, id_exercicio and type EMO; 0 means no code yet. A query error is logged
     * and also yields 0.
     */
    private int verificarCodigo()
    {
        int valor = 0;
        try 
        {
            String sql = "select count(codigo_ajuste) as contador from contabil_empenho where id_empenho = " + Util.quotarStr(this.id_empenho) +
                    " and id_orgao = " + Util.quotarStr(this.id_orgao) + " and id_exercicio = " + Util.quotarStr(this.id_exercicio) + 
                    " and tipo_despesa = 'EMO'";
            ResultSet rs = this.acesso.getEddyConexao().createStatement().executeQuery(sql);
            rs.next();
            valor = Integer.parseInt(rs.getString(1));
            rs.getStatement().close();            
        } 
        catch (SQLException ex)
        {
            Logger.getLogger(ExportarAjuste.class.getName()).log(Level.SEVERE, null, ex);
        }
        return valor;
    }
    
    /**
     * Counts coded empenhos whose ID_CONTRATO starts with the 8-character contract id; the query
     * has no organ filter, so empenhos of any organ with that prefix are counted.
     */
    private int verificarCodigoContrato()
    {
        int valor = 0;
        try 
        {
            String sql = "select count(codigo_ajuste) as contador from contabil_empenho where codigo_ajuste is not null and substring(ID_CONTRATO FROM 1 FOR 8) = " + 
                    Util.quotarStr(this.id_contrato);
            ResultSet rs = this.acesso.getEddyConexao().createStatement().executeQuery(sql);
            rs.next();
            valor = Integer.parseInt(rs.getString(1));
            rs.getStatement().close();
        } 
        catch (SQLException ex) 
        {
            Logger.getLogger(ExportarAjuste.class.getName()).log(Level.SEVERE, null, ex);
        }
        return valor;
    }
    
    /**
     * Returns this empenho's stored code, called only after verificarCodigo found one. When no row
     * exists, reading the column fails with an SQLException that is logged, and the empty string
     * is returned.
     */
    private String trazerCodigo()
    {
        String valor = "";
        try 
        {
            String sql = "select codigo_ajuste as contador from contabil_empenho where id_empenho = " + Util.quotarStr(this.id_empenho) +
                    " and id_orgao = " + Util.quotarStr(this.id_orgao) + " and id_exercicio = " + Util.quotarStr(this.id_exercicio) + 
                    " and tipo_despesa = 'EMO'";
            ResultSet rs = this.acesso.getEddyConexao().createStatement().executeQuery(sql);
            rs.next();
            valor = rs.getString(1);
            rs.getStatement().close();
        } 
        catch (SQLException ex)
        {
            Logger.getLogger(ExportarAjuste.class.getName()).log(Level.SEVERE, null, ex);
        }
        return valor;
    }
    
    /**
     * Returns the code of the first EMO empenho whose ID_CONTRATO equals id_contrato exactly
     * within the organ; which row comes first is left to the database.
     */
    private String trazerCodigoContrato()
    {
        String valor = "";
        try 
        {
            String sql = "select codigo_ajuste as contador from contabil_empenho where id_contrato = " + Util.quotarStr(this.id_contrato) +
                    " and id_orgao = " + Util.quotarStr(this.id_orgao) + 
                    " and tipo_despesa = 'EMO'";
            ResultSet rs = this.acesso.getEddyConexao().createStatement().executeQuery(sql);
            rs.next();
            valor = rs.getString(1);
            rs.getStatement().close();
        } 
        catch (SQLException ex) 
        {
            Logger.getLogger(ExportarAjuste.class.getName()).log(Level.SEVERE, null, ex);
        }
        return valor;
    }
    
    /**
     * Stores the code: with id_contrato set, on every empenho whose first 8 ID_CONTRATO characters
     * match; otherwise on the one EMO empenho of id_ano in the organ. Both forms also set
     * ENVIADO_FASE_IV to S, which removes those rows from the pending list queried in
     * preencherDadosContrato. The commit makes it permanent at once, and failures are only
     * printed.
     */
    private void atualizarCodigoAjuste(String codigo_ajuste)
    {
        try 
        {     
            String sql = "";
            if(this.id_contrato != null)
                sql = "update contabil_empenho set codigo_ajuste = " + Util.quotarStr(codigo_ajuste) + 
                    ", ENVIADO_FASE_IV = 'S' where substring(ID_CONTRATO FROM 1 FOR 8) = " + Util.quotarStr(this.id_contrato);
            else
                sql = "update contabil_empenho set codigo_ajuste = " + Util.quotarStr(codigo_ajuste) + 
                    ", ENVIADO_FASE_IV = 'S' where id_empenho = " + Util.quotarStr(this.id_empenho) +
                    " and tipo_despesa = 'EMO' and\nid_orgao = " + Util.quotarStr(this.id_orgao) + 
                    " and id_exercicio = " + Util.quotarStr(this.id_ano);
            this.acesso.createEddyStatement().executeUpdate(sql);
            this.acesso.getEddyConexao().commit();
        } 
        catch (SQLException ex) 
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Lists the lot orders a supplier holds in a bidding process. For modality 7 with
     * utilizarPregaoPresencial and a negotiation record it reads negotiated items with status 3;
     * otherwise it reads quoted items, limited to VENCEDOR = 2 when vencedor is true. If that
     * winner query finds nothing and the modality is not 7, it calls itself once with vencedor
     * false, which cannot recurse again. Any exception clears valido and returns the lots read so
     * far.
     */
    private List<NumeroLote> getNumerosLote(String id_processo, int id_modalidade,
                            int id_fornecedor, boolean vencedor, String processo) 
    {
        List<NumeroLote> lotes = new ArrayList();        
        try 
        {
            // The process exercise filters both queries; getExercicioProcesso returns 0 when the
            // process row is missing, and the queries then filter on exercise 0.
            int exercicio = getExercicioProcesso(id_processo, id_modalidade, this.id_orgao, processo);
            String sql;
            if(id_modalidade == 7 && this.utilizarPregaoPresencial && temJulgamento(id_processo, exercicio, id_modalidade, this.id_orgao))
            {
                sql = "SELECT DISTINCT LPI.ORDEM \n" +
                    "FROM LICITACAO_PREGAO_NEGOCIACAO LPN \n" +
                    "    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPN.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
                    "    INNER JOIN FORNECEDOR F ON LPN.ID_FORNECEDOR = F.ID_FORNECEDOR \n" +
                    "        AND LPN.ID_ORGAO = F.ID_ORGAO \n" +
                    "    INNER JOIN LICITACAO_COTACAO LC ON LC.ID_PROCESSO_ITEM = LPI.ID_PROCESSO_ITEM \n" +
                    "        AND LC.ID_FORNECEDOR = LPN.ID_FORNECEDOR \n" +
                    "        AND LC.ID_ORGAO = LPN.ID_ORGAO \n" +
                    "WHERE LPI.ID_PROCESSO = " + id_processo + "\n" +
                    "    AND LPI.ID_MODALIDADE = " + id_modalidade + "\n" +
                    "    AND LPI.ID_EXERCICIO = " + exercicio + "\n" +
                    "    AND LPI.ID_ORGAO = " + Util.quotarStr(this.id_orgao) + "\n" +
                    "    AND F.ID_FORNECEDOR = " + id_fornecedor + "\n" +
                    "    AND LPN.STATUS = 3 \n" +
                    "ORDER BY LPI.ORDEM";
            }
            else
            {
                sql = "SELECT LPI.ORDEM \n" +
                      "FROM LICITACAO_COTACAO LC \n" + 
                      "    INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = LC.ID_FORNECEDOR \n" +
                      "        AND LC.ID_ORGAO = F.ID_ORGAO \n" +
                      "    INNER JOIN LICITACAO_PROCESSO_ITEM LPI ON LPI.ID_PROCESSO_ITEM = LC.ID_PROCESSO_ITEM \n" +
                      "WHERE LC.ID_PROCESSO = " + id_processo + "\n" +
                      "    AND LC.ID_MODALIDADE = " + id_modalidade + "\n" +
                      "    AND LC.ID_EXERCICIO = " + exercicio + "\n" +
                      "    AND LC.ID_ORGAO = " + Util.quotarStr(this.id_orgao) + "\n" +
                      "    AND F.ID_FORNECEDOR = " + id_fornecedor + "\n" +
                      (vencedor ? "    AND LC.VENCEDOR = 2 " : "") +
                      "ORDER BY LPI.ORDEM";
            }
                      
            ResultSet rs = this.acesso.createEddyStatement().executeQuery(sql);
            while(rs.next())
            {
                NumeroLote nl = new NumeroLote();
                nl.setLote(rs.getString("ORDEM"));
                lotes.add(nl);
            }
            rs.getStatement().close();
            if(lotes.isEmpty() && vencedor && id_modalidade != 7)
                lotes.addAll(this.getNumerosLote(id_processo, id_modalidade, id_fornecedor, false, processo));
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();            
            this.valido = false;
        }        
        return lotes;
    }    

    /**
     * True when at least one negotiation row exists for an item of the process in that exercise,
     * modality and organ; qry.next reports whether a first row exists.
     */
    private boolean temJulgamento(String id_processo, int id_exercicio, int id_modalidade, String id_orgao) 
    {
        String sql = "SELECT 1 \n" +
                     "FROM LICITACAO_PREGAO_NEGOCIACAO N \n" +
                     "    INNER JOIN LICITACAO_PROCESSO_ITEM I ON I.ID_PROCESSO_ITEM = N.ID_PROCESSO_ITEM \n" +
                     "    INNER JOIN LICITACAO_PROCESSO P ON P.ID_PROCESSO = I.ID_PROCESSO \n" +
                     "        AND P.ID_ORGAO = I.ID_ORGAO \n" +
                     "        AND P.ID_EXERCICIO = I.ID_EXERCICIO \n" +
                     "        AND P.ID_MODALIDADE = I.ID_MODALIDADE \n" +
                     "WHERE P.ID_PROCESSO = " + Util.quotarStr(id_processo) + "\n" +
                     "    AND P.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                     "    AND P.ID_MODALIDADE = " + id_modalidade +
                     "    AND P.ID_EXERCICIO = " + id_exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        return qry.next();
    }

    /**
     * Looks up the exercise of a bidding process by id, modality, organ and process number;
     * returns 0 when no row matches.
     */
    private int getExercicioProcesso(String id_processo, int id_modalidade, String id_orgao, String processo) 
    {
        String sql = "SELECT ID_EXERCICIO \n" +
                     "FROM LICITACAO_PROCESSO \n" +
                     "WHERE ID_PROCESSO = " + Util.quotarStr(id_processo) + "\n" +
                     "    AND ID_MODALIDADE = " + id_modalidade + "\n" +
                     "    AND ID_ORGAO = " + Util.quotarStr(id_orgao) + 
                     "    AND PROCESSO = " + Util.quotarStr(processo);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if(qry.next())
            return qry.getInt("ID_EXERCICIO");
        return 0;
    }
   
    /**
     * Configures how the object tree is written. Each alias gives a class or field the namespaced
     * element name used in the ajuste layout, with ns1, ns2 and ns3 prefixes, and each implicit
     * collection writes its list items straight into the parent without an element for the list
     * itself. A new XStream is created on every call, so no setting carries over from an earlier
     * export.
     */
    public void prepararXstream()
    {
        xStream = new XStream();
        xStream.alias("ns3:Ajuste", DocumentoAjuste.class);
        // Namespace declarations and the schema location are fields of type Attribute;
        // useAttributeFor writes them as attributes of the root element, and the aliasAttribute
        // calls below rename fields such as xmlns_ns1 to xmlns:ns1, a name no Java field can have.
        xStream.useAttributeFor("xmlns_ns1", Attribute.class);
        xStream.useAttributeFor("xmlns_ns2", Attribute.class);
        xStream.useAttributeFor("xmlns_ns3", Attribute.class);
        xStream.useAttributeFor("xmlns_xsi", Attribute.class);
        xStream.useAttributeFor("xsi_schemaLocation", Attribute.class);
        xStream.aliasAttribute("xmlns:ns1", "xmlns_ns1"); 
        xStream.aliasAttribute("xmlns:ns2", "xmlns_ns2");
        xStream.aliasAttribute("xmlns:ns3", "xmlns_ns3");
        xStream.aliasAttribute("xmlns:xsi", "xmlns_xsi");
        xStream.aliasAttribute("xsi:schemaLocation", "xsi_schemaLocation");
        xStream.aliasField("ns3:Descritor", DocumentoAjuste.class, "descritor");  
        // The item list is implicit, so each ArrayAjuste appears directly under ns3:Ajuste, one
        // per item.
        xStream.addImplicitCollection(DocumentoAjuste.class, "array");
        // Lot objects are aliased to ns3:Lote, the wrapper element that the export methods remove
        // from the text after serialization.
        xStream.alias("ns3:Lote", NumeroDosLotes.class);
        xStream.aliasField("ns3:NumeroDosLotes", NumeroDosLotes.class, "lotes");        
        xStream.aliasField("ns3:NotaEmpenhoDocSimilar", ArrayAjuste.class, "notaEmpenhoDocSimilar");
        xStream.aliasField("ns3:CodigoAjuste", NotaEmpenhoDocSimilar.class, "codigoAjuste");
        xStream.aliasField("ns3:CodigoAjuste", NotaEmpenhoDocSimilar.class, "codigoAjuste");
        xStream.aliasField("ns3:NomeRazaoSocial", NotaEmpenhoDocSimilar.class, "nomeRazaoSocial");
        // Element names are set per class, so the same name such as ns3:CNPJ serves both the
        // commitment element and the contract element.
        xStream.aliasField("ns3:CNPJ", NotaEmpenhoDocSimilar.class, "cnpj");
        xStream.aliasField("ns3:CPF", NotaEmpenhoDocSimilar.class, "cpf");        
        xStream.aliasField("ns3:OutroDoc", NotaEmpenhoDocSimilar.class, "OutroDoc");
        xStream.addImplicitCollection(NotaEmpenhoDocSimilar.class, "empenhos");
        xStream.addImplicitCollection(NotaEmpenhoDocSimilar.class, "contratantes");
        xStream.addImplicitCollection(NotaEmpenhoDocSimilar.class, "lotes");
        xStream.addImplicitCollection(NotaEmpenhoDocSimilar.class, "contratados");        
        // Descriptor fields carry the ns2 prefix, while items use ns3 and shared details use ns1.
        xStream.aliasField("ns2:AnoExercicio", Descritor.class, "anoExercicio"); 
        xStream.aliasField("ns2:TipoDocumento", Descritor.class, "tipoDocumento");
        xStream.aliasField("ns2:Entidade", Descritor.class, "entidade");
        xStream.aliasField("ns2:Municipio", Descritor.class, "municipio");
        xStream.aliasField("ns2:DataCriacaoXML", Descritor.class, "dataCriacao"); 
        
        xStream.alias("ns3:ArrayAjuste", ArrayAjuste.class);
        xStream.aliasField("ns3:LicitacaoProprioOrgaoSim", ArrayAjuste.class, "licitacaoProprioOrgaoSim");
        xStream.aliasField("ns3:LicitacaoProprioOrgaoNao", ArrayAjuste.class, "licitacaoProprioOrgaoNao");
        xStream.aliasField("ns3:CodigoLicitacao", ArrayAjuste.class, "codigoLicitacao");
        xStream.aliasField("ns3:Contrato", ArrayAjuste.class, "contrato");
        // The managing municipality and entity chosen in the participant dialog are written with
        // the ns1 prefix inside ns3:LicitacaoProprioOrgaoNao.
        xStream.aliasField("ns1:Municipio", LicitacaoProprioOrgaoNao.class, "municipio");
        xStream.aliasField("ns1:Entidade", LicitacaoProprioOrgaoNao.class, "entidade");
        xStream.aliasField("ns3:CodigoAjuste", ContratoSyriria.class, "codigoAjuste");
        xStream.aliasField("ns3:NumContrato", ContratoSyriria.class, "numContrato");
        xStream.aliasField("ns3:AnoContrato", ContratoSyriria.class, "anoContrato");
        xStream.aliasField("ns3:IdentificacaoAjusteFls", ContratoSyriria.class, "identificacaoAjusteFls");
        xStream.aliasField("ns3:ValorContrato", ContratoSyriria.class, "valorContrato");
        xStream.aliasField("ns3:ObjetoContrato", ContratoSyriria.class, "objetoContrato");
        xStream.aliasField("ns3:Quantidade", ContratoSyriria.class, "quantidade");
        xStream.aliasField("ns3:UnidadeMedida", ContratoSyriria.class, "unidadeMedida");
        xStream.aliasField("ns3:CNPJ", ContratoSyriria.class, "cnpj");
        xStream.aliasField("ns3:CPF", ContratoSyriria.class, "cpf");        
        xStream.aliasField("ns3:OutroDoc", ContratoSyriria.class, "outroDoc");
        xStream.aliasField("ns3:NomeRazaoSocial", ContratoSyriria.class, "nomeRazaoSocial");                
        xStream.aliasField("ns3:ClausulasFinanceira", ContratoSyriria.class, "clausulasFinanceira"); 
        xStream.aliasField("ns3:ExigenciaGarantiaNao", ContratoSyriria.class, "exigenciaGarantiaNao"); 
        xStream.aliasField("ns3:ExigenciaGarantiaSim", ContratoSyriria.class, "exigenciaGarantiaSim"); 
        xStream.aliasField("ns3:ClausulasPenaisNao", ContratoSyriria.class, "clausulasPenaisNao");
        xStream.aliasField("ns3:ClausulasPenaisSim", ContratoSyriria.class, "clausulasPenaisSim");
        xStream.aliasField("ns3:GestorDoContratoNao", ContratoSyriria.class, "gestorDoContratoNao");
        xStream.aliasField("ns3:GestorDoContratoSim", ContratoSyriria.class, "gestorDoContratoSim");
        xStream.aliasField("ns3:TermoCienciaNotificacaoFls", ContratoSyriria.class, "termoCienciaNotificacaoFls");
        xStream.aliasField("ns3:CadastroResponsavelFls", ContratoSyriria.class, "cadastroResponsavelFls");
        xStream.aliasField("ns3:ClassificacaoEconomica", ContratoSyriria.class, "classificacaoEconomica");               
        xStream.aliasField("ns3:VigenciaPorData", ContratoSyriria.class, "vigenciaPorData");
        xStream.aliasField("ns3:AssinaturaDt", ContratoSyriria.class, "assinaturaDt");
        xStream.aliasField("ns3:InicioVigenciaDt", VigenciaPorData.class, "inicioVigenciaDt");
        xStream.aliasField("ns3:FimVigenciaDt", VigenciaPorData.class, "fimVigenciaDt");
        // The contract's lists are implicit too, so each empenho, publication, responsible and lot
        // appears directly inside ns3:Contrato.
        xStream.addImplicitCollection(ContratoSyriria.class, "empenhos");
        xStream.addImplicitCollection(ContratoSyriria.class, "publicacaoExtrato");
        xStream.addImplicitCollection(ContratoSyriria.class, "contratantes");
        xStream.addImplicitCollection(ContratoSyriria.class, "lotes");
        xStream.addImplicitCollection(ContratoSyriria.class, "contratados");
        
        // The contract path's lot class also uses ns3:Lote, so the same text removal applies to
        // both lot classes.
        xStream.alias("ns3:Lote", NumeroLote.class);
        xStream.aliasField("ns3:NumeroLotes", NumeroLote.class, "lote");        
        // Each empenho of a contract or commitment becomes an ns3:NotaEmpenho element with ns1
        // children.
        xStream.alias("ns3:NotaEmpenho", Empenho.class);
        xStream.aliasField("ns1:NumNotaEmpenho", Empenho.class, "numNotaEmpenho");
        xStream.aliasField("ns1:NotaEmpenhoDt", Empenho.class, "notaEmpenhoDt");
        xStream.aliasField("ns1:NotaEmpenhoValor", Empenho.class, "notaEmpenhoValor");
        xStream.aliasField("ns1:FonteRecursos", Empenho.class, "fonteRecursos");
        xStream.aliasField("ns1:TipoClassificacaoEconomica", ClassificacaoEconomica.class, "tipoClassificacaoEconomica");
        xStream.aliasField("ns1:CodigoClassificacaoEconomica", ClassificacaoEconomica.class, "codigoClassificacaoEconomica");
        // Guarantee value, percentage and clause get the element names used inside
        // ns3:ExigenciaGarantiaSim.
        xStream.aliasField("ns3:ValorGarantia", ExigenciaGarantiaSim.class, "valor");
        xStream.aliasField("ns3:ValorGarantiaPercentualContrato", ExigenciaGarantiaSim.class, "percentual");
        xStream.aliasField("ns3:ClausulasGarantia", ExigenciaGarantiaSim.class, "clausula");
        xStream.aliasField("ns3:GestorCPF", GestorDoContratoSim.class, "cpf");
        xStream.aliasField("ns3:GestorCargo", GestorDoContratoSim.class, "cargo");
        
        // Each publication of the contract extract becomes its own element with ns1 children.
        xStream.alias("ns3:PublicacaoExtratoContrato", PublicacaoExtratoContrato.class);
        xStream.aliasField("ns1:VeiculoPublicacao", PublicacaoExtratoContrato.class, "veiculoPublicacao");
        xStream.aliasField("ns1:PublicacaoData", PublicacaoExtratoContrato.class, "publicacaoData");
        xStream.aliasField("ns1:PublicacaoDescr", PublicacaoExtratoContrato.class, "publicacaoDescr");
        xStream.aliasField("ns1:PublicacaoOficial", PublicacaoExtratoContrato.class, "publicacaoOficial");
        
        // Contracting and contracted responsibles get different element names but the same ns1
        // child names.
        xStream.alias("ns3:TermoCienciaContratantes", TermoCienciaContratante.class);
        xStream.aliasField("ns1:CPF", TermoCienciaContratante.class, "cpf");        
        xStream.aliasField("ns1:Nome", TermoCienciaContratante.class, "nome");
        xStream.aliasField("ns1:EmailProfissional", TermoCienciaContratante.class, "emailProfissional");
        xStream.aliasField("ns1:EmailPessoal", TermoCienciaContratante.class, "emailPessoal");
        xStream.aliasField("ns1:AssinouContrato", TermoCienciaContratante.class, "assinouContrato");
        
        xStream.alias("ns3:TermoCienciaContratados", TermoCienciaContratado.class);
        xStream.aliasField("ns1:CPF", TermoCienciaContratado.class, "cpf");        
        xStream.aliasField("ns1:Nome", TermoCienciaContratado.class, "nome");
        xStream.aliasField("ns1:EmailProfissional", TermoCienciaContratado.class, "emailProfissional");
        xStream.aliasField("ns1:EmailPessoal", TermoCienciaContratado.class, "emailPessoal");
        xStream.aliasField("ns1:AssinouContrato", TermoCienciaContratado.class, "assinouContrato");
        
        // The AttributeConverter is registered after the aliases so XStream can use it for the
        // Attribute values declared above.
        xStream.registerConverter(new AttributeConverter());
    }
    
   /**
    * Returns a fixed label that does not depend on the document's content.
    */
   @Override
    public String toString()
    {
        return "Documento Ajuste";
    }
    
}
