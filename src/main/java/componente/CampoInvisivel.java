package componente;

/** Campo sem tela que leva um valor (campo extra) para o INSERT/UPDATE de um cadastro. */
public class CampoInvisivel extends java.awt.Component {

    private String info;

    public CampoInvisivel() {
        setVisible(false);
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
