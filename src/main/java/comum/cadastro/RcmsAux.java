package comum.cadastro;

/** Uma RCMS (número e exercício) ligada a um contrato. */
public class RcmsAux {

    private final int id;
    private final int exercicio;

    public RcmsAux(int id, int exercicio) {
        this.id = id;
        this.exercicio = exercicio;
    }

    public int getId() {
        return id;
    }

    public int getExercicio() {
        return exercicio;
    }
}
