/*
 * Predicate implementation whose test returns true on every call, with no state.
 */
package app.predicate;

public class AlwaysTrue implements Predicate{
    @Override
    public boolean test() {
        return true;
    }
}
