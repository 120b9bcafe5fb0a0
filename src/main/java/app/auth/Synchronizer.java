/*
 * Contract for synchronizing a SyncRequest, reporting the outcome through an RxJava Single, with a
 * separate reset step.
 */
package app.auth;

import io.reactivex.Single;

import app.ble.SyncRequest;

public interface Synchronizer {
    Single<SyncResult> synchronize(final SyncRequest request);
    void reset();

    enum SyncResult {
        SUCCESSFUL,
        SYNCHRONIZATION_FAILED,
        AUTHENTICATION_FAILED,
        ERROR_UNKNOWN;

        /**
         * Only SUCCESSFUL counts; every failure value returns false.
         */
        public boolean isSuccessful() { return equals(SUCCESSFUL); }
    }
}
