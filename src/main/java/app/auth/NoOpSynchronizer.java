/*
 * Synchronizer that does no work: each synchronize call emits SUCCESSFUL at once and reset does
 * nothing.
 */
package app.auth;

import io.reactivex.Single;

import app.ble.SyncRequest;

public class NoOpSynchronizer implements Synchronizer {
    @Override
    public Single<SyncResult> synchronize(final SyncRequest request) {
        return Single.just(SyncResult.SUCCESSFUL);
    }

    @Override
    public void reset() {
        return;
    }
}
