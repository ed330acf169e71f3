/*
 * Holds a CPF and a job title as unchecked strings, each set by its own setter.
 */
package syriria.ajuste.xml;

public class GestorDoContratoSim {

    private String cpf;
    private String cargo;

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }
}
