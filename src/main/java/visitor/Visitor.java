/*
 * Declares visit, which receives each value as a plain Object.
 */
package visitor;

// Посетитель значений, которые ему передаёт Visitable.
public interface Visitor {

    void visit(Object value);
}
