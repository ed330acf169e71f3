/*
 * Holds one contracting-side person of an acknowledgement term: CPF, name, two e-mail addresses
 * and the assinouContrato value, all as text. Only the name has a getter, so it is the one value
 * other code can read back through a method.
 */
package syriria.ajuste.xml;

public class TermoCienciaContratante {

    private String cpf;
    private String nome;
    private String emailProfissional;
    private String emailPessoal;
    private String assinouContrato;

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }

    public void setEmailProfissional(String emailProfissional) {
        this.emailProfissional = emailProfissional;
    }

    public void setEmailPessoal(String emailPessoal) {
        this.emailPessoal = emailPessoal;
    }

    public void setAssinouContrato(String assinouContrato) {
        this.assinouContrato = assinouContrato;
    }
}
