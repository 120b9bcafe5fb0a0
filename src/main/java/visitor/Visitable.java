/*
 * Declares the single accept method through which an object meets a Visitor.
 */
package visitor;

// Что-то, что принимает посетителя (iterate.ValueWrapper передаёт ему своё значение).
public interface Visitable {

    void accept(Visitor visitor);
}
