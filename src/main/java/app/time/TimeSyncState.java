/*
 * Five outcomes of a clock sync attempt; SYNCHRONIZED is returned only once the car has accepted
 * the time.
 */
package app.time;

/**
 * Outcome of the car's clock synchronisation before the ECU messages and the secure session.
 * The two NEEDED_BUT_* states stop the connection's synchronisation.
 */
public enum TimeSyncState {
    SYNCHRONIZED,
    NOT_NEEDED,
    SKIPPED,
    NEEDED_BUT_NO_INTERNET_CONNECTION,
    NEEDED_BUT_BAD_INTERNET_CONNECTION
}
