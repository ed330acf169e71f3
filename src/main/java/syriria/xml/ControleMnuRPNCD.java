package syriria.xml;

import componente.Acesso;
import componente.EddyFormattedTextField;

/** Painel de filtros de "Registro Preço Não Cont. Dir." do Controle Fase IV: o de ControleMnuRPN, por empenho. */
public class ControleMnuRPNCD extends ControleMnuRPN {

    public EddyFormattedTextField txtEmpenho;

    public ControleMnuRPNCD(Acesso acesso, int id_exercicio) {
        super(acesso, id_exercicio, "Dt. Empenho", "Empenho:", "ID_EMPENHO");
        txtEmpenho = txtNumero20;
    }
}
