/*
 * checkState lets an operation refuse to start a second time.
 */
package app.operation;

/**
 * One run of a car-key use case over its Rx source S: run() hands out the source, enqueue()
 * subscribes with a callback, await() blocks for the single value. Each runs once.
 */
public interface Operation<T, S> {

    enum State { PENDING, RUNNING, COMPLETED }

    S run();

    void enqueue(Callback<T> callback);

    T await();

    /** An operation that has been started, or has ended, can't be run again. */
    default void checkState(State state) {
        // Only PENDING passes. RUNNING throws "Operation already running" and COMPLETED throws
        // "Operation already completed".
        if (state != State.PENDING) {
            throw new IllegalStateException("Operation already " + state.name().toLowerCase());
        }
    }
}
