/*
 * Declares the contract for reading vehicle diagnostics from a connection: a stream of measurement
 * maps, a one-shot list of trouble codes, and a one-shot read of chosen ids.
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

public interface DiagnosticsSource {
    Flowable<MeasurementMap> readDiagnostics(Connection target, Placeholder placeholder);
    Single<List<VehicleDataItem>> readTroubleCodes(Connection target);
    Single<MeasurementMap> readWithRequest(Connection target, UniqueLongList uniqueLongList);
}
