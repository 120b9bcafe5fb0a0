/*
 * Adapts a selected key to the diagnostics stream: apply casts its input to AuthMode and delegates
 * to VehicleDataChangedUseCase.resolveImplementation, passing the stored BLE client and source
 * list and a null placeholder.
 */
package app.usecase;

import io.reactivex.functions.Function;

import java.util.List;

import app.model.dto.AuthMode;

import app.ble.BleClient;

import app.virtualkey.Placeholder;

public final class VehicleDataChangedMapper implements Function {
    public final BleClient registry;
    public final List implementations;

    public VehicleDataChangedMapper(BleClient bleClient, List list, Placeholder placeholder) {
        registry = bleClient;
        implementations = list;
    }

    @Override
    public final Object apply(Object obj) {
        return VehicleDataChangedUseCase.resolveImplementation(registry, implementations, null, (AuthMode) obj);
    }
}
