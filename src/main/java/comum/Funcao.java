package comum;

/** Funções de negócio que as telas compartilham (saldos, cotas, consultas e cadastros auxiliares). */
public class Funcao {
}
