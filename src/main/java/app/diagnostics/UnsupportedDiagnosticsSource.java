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
 * Every call fails at subscription with UnsupportedOperationException instead of throwing at call
 * time.
 */
public final class UnsupportedDiagnosticsSource implements DiagnosticsSource {

    @Override
    public g_2<MeasurementMap> readDiagnostics(DiagnosticsTarget input, Placeholder type) {
        return g_2.H(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public w_2<List<VehicleDataItem>> readTroubleCodes(DiagnosticsTarget input) {
        return w_2.v(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public w_2<MeasurementMap> readWithRequest(DiagnosticsTarget input, UniqueLongList items) {
        return w_2.v(new UnsupportedOperationException("Not implemented"));
    }

}
