/*
 * Holds a project code and a name as two unchecked strings, read and written through getters and
 * setters.
 */
package entidades.ficha;

/** Projeto/atividade da ficha de despesa. */
public class Projeto {

    private String id_projeto;
    private String nome;

    public String getId_projeto() {
        return id_projeto;
    }

    public void setId_projeto(String id_projeto) {
        this.id_projeto = id_projeto;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
