/*
 * Declares a single no-argument boolean check that implementations answer through test.
 */
package app.predicate;

public interface Predicate {

    boolean test();

}
