/*
 * Delivers an operation's outcome: either one value on success or the error.
 */
package app.operation;

/** The result of an enqueued Operation. */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(Throwable error);
}
