/*
 * Implements the diagnostics contract with every operation failing. Each method returns an
 * already-failed stream carrying UnsupportedOperationException, so callers see the error when they
 * subscribe, not as a thrown exception.
 */
package app.diagnostics;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import app.ble.Connection;

import app.virtualkey.MeasurementMap;
import app.virtualkey.Placeholder;
import app.virtualkey.UniqueLongList;
import app.virtualkey.VehicleDataItem;

public final class UnsupportedDiagnosticsSource implements DiagnosticsSource {

    @Override
    public Flowable<MeasurementMap> readDiagnostics(Connection input, Placeholder type) {
        // Arguments are ignored, including null, and nothing touches the connection.
        return Flowable.error(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public Single<List<VehicleDataItem>> readTroubleCodes(Connection input) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public Single<MeasurementMap> readWithRequest(Connection input, UniqueLongList items) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

}
