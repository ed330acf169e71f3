package comum.rcms;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class RCMSCad extends ModeloCadastro
{
    Acesso acesso;
    private List<Fornecedor> fornecedores = new LinkedList();
    String id_orgao;
    int id_exercicio;
    boolean usarFichaDespesa;
    private String id_usuario;
    private boolean administrador;
    private boolean bloquearRcmsDataOf;
    private boolean verificarDadosProcesso;
    private boolean verificarLicitaContrato;
    Boolean verificarSaldoContrato;
    RCMSItens itens;
    private String ult_convenio = "";
    RCMSCotacao cotacao;
    private boolean bloquearPrazo;
    private boolean validarAdiantamento;
    private boolean validarFinalidadeFundeb;
    private boolean validarReserva;
    private boolean obrigatoriedadeEmail;
    private boolean sugerirCompraDireta = true;
    boolean usuarioReserva = false;
    private boolean podeSalvar = false;
    private JCheckBox chkAdiantamento;
    private JCheckBox chkCompraDireta;
    private JCheckBox chkLicitacao;
    private JComboBox comboFinalidade;
    public JComboBox comboReserva;
    private EddyNumericField txtCodDestino;
    private EddyNumericField txtCodFicha;
    public EddyFormattedTextField txtContrato;
    private EddyFormattedTextField txtConvenio;
    private EddyFormattedTextField txtData;
    public JTextField txtEmail;
    private JComboBox txtFicha;
    public EddyFormattedTextField txtLicitacao;
    private JComboBox txtModalidade;
    private JComboBox txtPlaca;
    private JComboBox txtPrazo;
    public JTextField txtProcesso;
    private JTextField txtRequerente;
    public EddyNumericField txtSaldoCota;
    public JComboBox txtSubelemento;
    private JComboBox txtTipo;
    
    protected boolean salvar()
    {
        calcularSaldo();
        
        if (!usuarioReserva) verificaUsuarioReserva();
        
        boolean out = true;
        boolean convenioObrigatorio = false;
        boolean exigeModalidade = false;
        boolean contratoDigitado = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().length() == 0 ? false : true;
        
        String convenio = Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()).trim();
        String contrato = Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim();
        String id_contrato_licitacao = buscarContratoLicitacao();
        
        // Ficha de Despesa
        if(usarFichaDespesa && txtFicha.isVisible() && ( getSaldoFicha() - (this.isInsercao()? getVlRcms() : 0 ) )  < 0 ) {
            Util.mensagemAlerta("Saldo da ficha insuficiente para salvar a requisição!");
            out = false;
            
        }else if(!Util.isDate(txtData.getText(), acesso.getSgbd()))
        {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma data válida!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        }else if(!isDataValida()){
            out = false;
        }else if(bloquearRcmsDataOf && isDataCompraMenor()){
            out = false;
        }else if(this.txtModalidade.getSelectedIndex() == -1)
        {
            Util.mensagemAlerta("Selecione uma modalidade!");
            out = false;
        }else if((exigeModalidade = this.exigirModalidade()) ? Util.desmascarar("/", this.txtLicitacao.getText()).trim().length() == 0 : false) {
            Util.mensagemAlerta("Digite uma licitação!");
            out = false;
        }else if(this.usarFichaDespesa ? (exigeModalidade ? !this.isLicitacaoExiste() : false) : false){
            Util.mensagemAlerta("A licitação digitada não está cadastrada!");
            out = false;
        }else if(exigeModalidade ? this.txtProcesso.getText().trim().length() == 0 : false){
            Util.mensagemAlerta("Digite um processo!");
            out = false;
        // Validação do processo
        }else if( txtProcesso.getText().trim().length() != 0 && !((CampoValor) txtModalidade.getSelectedItem()).getId().equals("5") && verificaProcesso() )
        {
            Util.mensagemAlerta("Processo inválido!");
            return false;
        }else if(this.usarFichaDespesa ? txtFicha.getSelectedIndex() == -1 : false) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma ficha de despesa para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        }else if(this.usarFichaDespesa ? txtSubelemento.getSelectedIndex() == -1 : false) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma subelemento para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Convênio digitado
        }else if(!usarFichaDespesa && convenio.length() != 0 && !isConvenioExiste()){
            JOptionPane.showMessageDialog(this, "Convênio digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Convênio selecionado
        }else if(usarFichaDespesa && convenio.isEmpty() && isFichaConvenio()) {
            Util.mensagemAlerta("Ficha de convênio sem vínculo no cadastro! Contate o setor de convênios.");
            out = false;
            
        }else if(!convenio.isEmpty() && !ult_convenio.equals(convenio) && !isConvenioAtivo()){
            Util.mensagemAlerta("O convênio da ficha não está ativo. Contate o setor de convênios.");
            out = false;
            
        }else if(!convenio.isEmpty() && !ult_convenio.equals(convenio) && !convenioVigente()){
            Util.mensagemAlerta("O convênio da ficha não está vigente. Contate o setor de convênios.");
            out = false;
            
        // Valida Contrato digitado
        }else if (contratoDigitado && !isContratoExiste()){
            JOptionPane.showMessageDialog(this, "Contrato digitado não existe!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Verifica Data de Vencimento do Contrato digitado
        }else if(verificarSaldoContrato && contratoDigitado && !Funcao.isContratoNaoVencido(acesso, new Date(), Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim(), id_orgao) ) {
            JOptionPane.showMessageDialog(this, "Contrato digitado está vencido! Verifique se não há aditamentos!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Tipo da RCMS
        }else if(this.txtTipo.getSelectedIndex() == -1) {
            Util.mensagemAlerta("É necessário selecionar um tipo para a RCMS!");
            out = false;
            
        // Valida Requerente
        }else if(this.txtRequerente.getText().length() == 0){
            JOptionPane.showMessageDialog(this, "É necessário digitar o requerente para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        }else if(this.txtRequerente.getText().length() < 10){
            JOptionPane.showMessageDialog(this, "O requerente digitado deve ter mais caracteres!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Prazo
        }else if(!bloquearPrazo && (txtPrazo.getSelectedItem() == null || !(txtPrazo.getSelectedItem() instanceof CampoValor) && txtPrazo.getSelectedItem().toString().length() == 0)){
            JOptionPane.showMessageDialog(this, "É necessário digitar um prazo para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        
        // Valida Destino
        }else if(txtCodDestino.getText().length() == 0){
            JOptionPane.showMessageDialog(this, "É necessário selecionar um destino para a requisição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
            
        // Valida Estoque
        }else if(getIdEstoque() == -1){
            Util.mensagemAlerta("O usuário não está vinculado a um estoque.");
            out = false;
            
        // Valida Convênio obrigatório
        }else if(usarFichaDespesa && (convenioObrigatorio = isConvenioObrigatorio()) && convenio.length() == 0){
            Util.mensagemAlerta("Recurso da ficha exige cadastro de convênio ou fornecedor de terceiro setor. Contate a divisão de orçamento.");
            out = false;
        
        // Valida Fornecedor com Convênio
        }else if(usarFichaDespesa && convenioObrigatorio && !isConvenioDaFicha() ){
            Util.mensagemAlerta("O convênio digitado não pertence a ficha selecionada!");
            out = false;
        
        // Valida Modalidade com campo Contrato digitado
        }else if( isModalidadeContrato() && contrato.length() == 0) {
            Util.mensagemAlerta("A modalidade selecionada exige contrato!");
            out = false;
            
        // Valida Contrato digitado com Contrato obrigatório
        }else if(usarFichaDespesa && !contratoDigitado && isFichaExigeContrato() ) {
            Util.mensagemAlerta("A ficha selecionada exige um contrato!");
            out = false;
        
        // Fornecedores
        }else if(!fornecedoresValidosFicha()) {
            out = false;
            
        // Exige dados de processo em processo Licitatório
        }else if(verificarDadosProcesso && !((CampoValor)txtModalidade.getSelectedItem()).getValor().equals("DISPENSA DE LICITAÇÃO") && 
                    (!verificarAta() ||!verificarLicitacao() || !isAtaVencida() )) {
            out = false;
            
        // Fornecedor pertencente ao Contrato
        }else if(contratoDigitado && !fornecedoresContratoValido(contrato) ){
            out = false;
            
        // Verifica validade do Contrato
        }else if(contratoDigitado && !verificarPrazoContrato(contrato) ) {
            out = false;
        
        }else if(!fornecedoresSemFiliaisNaMesmaRcms()) {
            out = false;
        
        // Valida contrato para Compra direta com valor a partir de 80 mil
        }else if(!chkLicitacao.isSelected() && getVlRcms() >= 80000.00 && contrato.length() == 0 && this.usarFichaDespesa &&
                (this.getSubelemento().substring(4, 6).equals("30") || 
                 this.getSubelemento().substring(4, 6).equals("32") || 
                 this.getSubelemento().substring(4, 6).equals("35") || 
                 this.getSubelemento().substring(4, 6).equals("36") || 
                 this.getSubelemento().substring(4, 6).equals("37") || 
                 this.getSubelemento().substring(4, 6).equals("38") || 
                 this.getSubelemento().substring(4, 6).equals("39") || 
                 this.getSubelemento().substring(4, 6).equals("49") || 
                 this.getSubelemento().substring(4, 6).equals("51") || 
                 this.getSubelemento().substring(4, 6).equals("52") || 
                 this.getSubelemento().substring(4, 6).equals("21") ) ) {
        
            if(new Integer(((CampoValor) txtModalidade.getSelectedItem()).getId()).intValue() == 5 || 
                    (new Integer(((CampoValor) txtModalidade.getSelectedItem()).getId()).intValue() == 6) ) {
                Util.mensagemAlerta("O valor da RCMS exige um contrato.");
                out = false;
            }
            
        // Valida contrato preenchido com Subelemento de Mantença
        }else if(contrato.length() == 0 && usarFichaDespesa && (this.getSubelemento().equals("33903910") || 
                                                                this.getSubelemento().equals("33903969") || 
                                                                this.getSubelemento().equals("33903616") || 
                                                                this.getSubelemento().equals("33903615")) ) {
            if( !Util.confirmado("Número do contrato não digitado. Confirma?") )
                out = false;
            
        // Verifica Saldo da Ficha
        }else if(usarFichaDespesa && isFichaSemSaldo()) {
            try {
                if ((this.comboReserva.getItemCount() == 0) || ((this.comboReserva.getItemCount() > 0) && (!usuarioReserva))) {
                    this.inconsistencia(acesso.getEddyConexao());
                    Util.mensagemAlerta("Saldo da ficha insuficiente! Outro usuário usou o saldo antes de você salvar a RCMS.");
                    out = false;
                }
            }
            catch (SQLException ex)
            {
                throw new RuntimeException(ex);
            }
            
        }else if(!this.isInsercao() && !todosMateriaisPertencemAoSubelemento()){
            out = false;
            
        // Verifica se a modalidade se enquadra ao valor total do Item e subelemento
        }else if(usarFichaDespesa && !fornecedores.isEmpty() && !Funcao.isModalidadeCorreta(acesso, getElementoDaFicha(), getDespesaDaFicha(), Integer.parseInt(((CampoValor)this.txtModalidade.getSelectedItem()).getId()), getFornecedorSeForUnico(), Util.desmascarar(txtConvenio.getMask(), txtConvenio.getText()), 
                                        Util.desmascarar(txtContrato.getMask(), txtContrato.getText()), id_orgao)) {
            out = false;
      
        // RCMS onde o fornecedor é participante de contrato de licitação
        }else if( !this.isInsercao() && !isFornecedorPertenceContratoLicitacao() ){
            out = false;
            
        // RCMS onde o fornecedor é participante de contrato de dispensa
        }else if( !this.isInsercao() && !isFornecedorPertenceContratoDispensa() ){
            out = false;
            
        // Saldo de Contrato
        }else if( verificarSaldoContrato && !this.saldoContrato() ){
            Util.mensagemAlerta("O total requisitado ultrapassa o valor total do contrato");
            out = false;
            
        // Saldo de Convênio
        }else if( verificarSaldoContrato && !this.saldoConvenio() ){
            Util.mensagemAlerta("O total requisitado ultrapassa o valor total do convênio.\nVerifique com a Divisão de Gestão Orçamentária se existem aditamentos para o convênio");
            if(!administrador)
                out = false;
            
        // Valida Tipo de Contratação x Tipo de Despesa
        }else if( usarFichaDespesa && !this.tipoContratoDespesa() ){
            Util.mensagemAlerta("A ficha informada não é compatível com a contratação informada no contrato.\nVerifique na divisão de compras se a contratação informada é válida.");
            out = false;
            
        // Valida numero de contrato para Licitação
        }else if(verificarLicitaContrato && !id_contrato_licitacao.isEmpty()){
            
            Util.mensagemAlerta("Foi informado o número da licitação, mas não o número do contrato. Contrato: " + Util.mascarar("####/####-########", id_contrato_licitacao));
            out = false;
            
        }else if(!verificarItensProcesso()){
            out = false;
            
        // Valida penalidades do fornecedor
        }else if(algumFornecedorPenalizado()) {
            out = false;
            
        // Valida processo de dispensa digitado
        }else if(this.isProcessoDispensa()) {
            Util.mensagemAlerta("O processo digitado é de Dispensa de Licitação e não pode ser usado diretamente.");
            out = false;
            
        // Valida Frota
        }else if(!verificarFrota()){
            out = false;
            
        // Valida fornecedor como Gasto Fixo quando este está vinculado a esta ficha
        }else if(usarFichaDespesa && !isFornecedorFichaGastoFixo()){
            Util.mensagemAlerta("A ficha exige que o fornecedor esteja marcado como gasto fixo");
            out = false;
            
        // Valida ficha para Terceiro Setor
        }else if(!txtCodFicha.getText().equals("") && isFichaTerceiroSetor() && !isFornecedorTerceiroSetor()){
            Util.mensagemAlerta("Essa ficha precisa de um fornecedor do terceiro setor!");
            out = false;
            
        // Verifica o recurso de convênio da ficha
        }else if(usarFichaDespesa && !isRecursoConvenio(false, true)){
            out = false;
            
        // Verifica se possui ficha para vínculo com convênio
        }else if(usarFichaDespesa && !verificaFichaConvenio()){
            out = false;
            
        // Verifica campo de placa quando o subelemento for de manutenção de veiculo
        }else if(txtPlaca.isVisible() && getSubelemento() != null && getSubelemento().equals("33903969002") && (txtPlaca.getSelectedItem() ==  null || txtPlaca.getSelectedItem() == "") ) {
            Util.mensagemAlerta("É necessário selecionar um veículo");

            out = false;
        // Valida finalidade FUNDEB
        }else if(validarFinalidadeFundeb && comboFinalidade.getSelectedIndex() == -1 && verificaFundeb()) {
            Util.mensagemAlerta("Selecione uma finalidade Fundeb!");
            out = false;
            
        // Valida Reserva
        }else if(validarReserva && mensagemReserva() && !validaReserva()) {
            out = false;
        }
            
        if(usarFichaDespesa && out && isFichaAtiva())  {
            Util.mensagemAlerta("A ficha não está ativa, contate a divisão de orçamento");
            out = false;
            
        }
        
        if(usarFichaDespesa && out && isRecursoAtivo()) {
            Util.mensagemAlerta("O Recurso da ficha não está ativo, contate a divisão de orçamento");
            out = false;
            
        }
        
        // Valida Saldo das Cotas
        try {
            if(txtSaldoCota.isVisible() && txtSaldoCota.getDoubleValue() < 0 && (!usuarioReserva || (usuarioReserva && comboReserva.getSelectedIndex() <= 0))) {
                Util.mensagemAlerta("Saldo de cota insuficiente");
                out = false;
            }
        }
        catch (ParseException ex) {
            Util.mensagemAlerta("Erro ao verificar saldo da cota");
            System.out.println("Erro: " + ex);
            out = false;
        }
        
        // Valida se Usuário de reserva possui saldo para emitir a RCMS
        if(out && isInsercao() && usuarioReserva && comboReserva.getSelectedIndex() > 0 && !Funcao.temSaldoReserva(acesso, Integer.parseInt(((CampoValor)comboReserva.getSelectedItem()).getId()), id_orgao, id_exercicio)) {
          Util.mensagemAlerta("O valor da RCMS e do total empenhado ultrapassa o valor da reserva");
          out = false;
        }
            
        if( out == true ) {
            this.verificarLimiteDispensa();
            
            if(usarFichaDespesa) {
                if( validarAdiantamento && !verificaAdiantamento() ) {
                    return false;
                } else if (validarAdiantamento && chkAdiantamento.isSelected() && !fornecedores.isEmpty() && !isPessoaFisica(false)){
                    Util.mensagemAlerta("Foi selecionado fornecedor Pessoa Juridica e marcada a opção de adiantamento,\nde acordo com a Lei de Adiantamentos, somente poderá ser concedido adiantamento a Pessoa\nFísica, favor verificar.");
                    out = false;
                } else if (validarAdiantamento && isDespesaVpd() && !fornecedores.isEmpty() && !isPessoaFisica(false)) {
                    Util.mensagemAlerta("Foi selecionado fornecedor Pessoa Juridica e o subelemento selecionado é de uso exclusivo para adiantamento,\nde acordo com a Lei de Adiantamentos, somente poderá ser concedido adiantamento a Pessoa\nFísica, favor verificar.");
                    out = false;
                } else if( validarAdiantamento && isAdiantamentoInvalido() ){
                    out = false;
                }
            }
        }
            
        if(out) {
            
            String modalidade = ((CampoValor) txtModalidade.getSelectedItem()).getId();
            if(chkCompraDireta.isSelected()) {
                 if(!modalidade.equals("5") && 
                    !Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().equals("") ) {
                    Util.mensagemAlerta("A RCMS não se trata de COMPRA DIRETA. O campo deve ser marcado se a requisição \n estiver na modalidade de DISPENSA DE LICITAÇÃO e não houver CONTRATO DIGITADO");
                    out = false;
                 }
        
            }else if(sugerirCompraDireta){
                
                if(modalidade.equals("5") && Util.desmascarar(txtContrato.getMask(), txtContrato.getText()).trim().equals("") ) {
                    if(Util.confirmado("A requisição tem como modalidade DISPENSA DE LICITAÇÃO e o campo CONTRATO em branco. Deseja "
                            + "marcar a requisição como COMPRA DIRETA?")){
                        chkCompraDireta.setSelected(true);
                    }
                }
                
                sugerirCompraDireta = false;
            }
        }
        
        // Valida as cotações dos itens dos fornecedores
        cotacao.exibirItensFornecedores(itens.getOrdemItens()); 
        
        if(this.cotacao.itensFornecedores.size() > 0 && !this.excluiCotacaoIndevida( itens.getOrdemItens(), this.cotacao.itensFornecedores, false) ) {
            out = false;
        }
            
        // Valida ficha do Orçamento impositivo
        if(this.fichaOrcamentoImpositivo( Util.extrairInteiro(this.txtCodFicha.getText()) ) && !Util.confirmado("Ficha do Orçamento impositivo, Confirma a Despesa? ")) {
            out = false;
            
        }else if(this.obrigatoriedadeEmail && this.txtEmail.getText().isEmpty()){
            Util.mensagemAlerta("Informe o E-mail para o recebimento da OF.");
            out = false;
        }
        
        podeSalvar = out;
        return out;
    }
    //VERIFICA SE O USUARIO RCMS PODE LIBERAR RESERVA AUTOMATICAMENTE
    private void verificaUsuarioReserva() {



        if (id_usuario.equals("ADMIN")) {

            usuarioReserva = true;

        } else {

            String sql = "SELECT U.ID_USUARIO, U.LOGIN, US.ID_PERFIL FROM USUARIO_SISTEMA US \n" +
                    " INNER JOIN USUARIO U ON U.ID_USUARIO = US.ID_USUARIO \n" +
                    " INNER JOIN RCMS_PARAMETRO RP ON US.ID_PERFIL = RP.ID_PERFIL_RESERVA \n" +
                    " WHERE (US.DT_EXPIRA >  GETDATE() OR US.DT_EXPIRA IS NULL) \n" +
                    " AND RP.ID_ORGAO = " + Util.quotarStr(id_orgao) + "\n" +
                    " AND RP.ID_EXERCICIO = " + id_exercicio + "\n" +
                    " AND RP.LIBERAR_RESERVA_AUTO = 'S'\n" +
                    " AND U.LOGIN = " + Util.quotarStr(id_usuario);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                usuarioReserva = true;
            }

        }
    }
}
