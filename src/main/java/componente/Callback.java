/*
 * A single no-argument action; with one abstract method it can be written as a lambda.
 */
package componente;

public interface Callback {

    void acao();
}
