package eddydata.sql;

/** Campo de um cadastro sem componente na tela (chave ou campo interno), com seu tipo java.sql.Types. */
public class CampoValor {

    private final String campo;
    private final int tipo;
    private Object valor;

    public CampoValor(String campo, int tipo, Object valor) {
        this.campo = campo;
        this.tipo = tipo;
        this.valor = valor;
    }

    public String getCampo() {
        return campo;
    }

    public int getTipo() {
        return tipo;
    }

    public Object getValor() {
        return valor;
    }

    public void setValor(Object valor) {
        this.valor = valor;
    }
}
