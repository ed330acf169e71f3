/*
 * Holds three strings for a programme: a function code, a programme code and a name, each with a
 * getter and a setter and no checks.
 */
package entidades.ficha;

/** Programa da ficha de despesa: a função e o programa. */
public class Programa {

    private String id_funcao;
    private String id_programa;
    private String nome;

    public String getId_funcao() {
        return id_funcao;
    }

    public void setId_funcao(String id_funcao) {
        this.id_funcao = id_funcao;
    }

    public String getId_programa() {
        return id_programa;
    }

    public void setId_programa(String id_programa) {
        this.id_programa = id_programa;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
