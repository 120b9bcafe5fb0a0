package app.diagnostics;

import bh.g_2;
import bh.w_2;

import java.util.List;

import app.ble.DiagnosticsTarget;

import app.virtualkey.MeasurementMap;
import app.virtualkey.Placeholder;
import app.virtualkey.UniqueLongList;
import app.virtualkey.VehicleDataItem;

/**
 * Targets are passed as DiagnosticsTarget; implementations may expect a particular concrete type.
 */
public interface DiagnosticsSource {
    g_2<MeasurementMap> readDiagnostics(DiagnosticsTarget target, Placeholder placeholder);
    w_2<List<VehicleDataItem>> readTroubleCodes(DiagnosticsTarget target);
    w_2<MeasurementMap> readWithRequest(DiagnosticsTarget target, UniqueLongList uniqueLongList);
}
