/*
 * Reads diagnostic trouble codes once from the vehicle bound to the selected virtual key. The
 * build step rejects a closed session, then fetches the selected key and resolves the Bluetooth
 * connection for the key's device name. It picks a diagnostics source by the key's vehicle model:
 * the protocol source serves RABBIT and the unsupported-source type serves MOUSE. The chosen
 * source's single result becomes the operation's result; if no source matches, the result is an
 * IllegalArgumentException error.
 */
package app.usecase;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.solraria.kaas.library.exception.SessionClosedException;

import java.util.Arrays;
import java.util.List;

import app.model.dto.AuthMode;

import app.operation.SessionTarget.TargetSessionFactory;

import prefs.store.ClientFactory;

import app.cache.CacheRepository;

import app.ble.BleClient;
import app.ble.Connection;

import app.virtualkey.VehicleDataItem;

import app.manager.VirtualKeyManager;

import app.ecu.model.VehicleModel;

import app.diagnostics.DiagnosticsSource;
import app.diagnostics.ProtocolDiagnosticsSource;
import app.diagnostics.UnsupportedDiagnosticsSource;

/**
 * This use case provides the operation for discovering the vehicle data of the
 * selected {@link AuthMode} upon a single request.
 */
public class DiscoverVehicleDataUseCase
        extends SessionAwareOperation<List<VehicleDataItem>, Object> {

    private final ClientFactory sessionStore;
    private final BleClient bluetoothRegistry;
    private final VirtualKeyManager deviceManager;
    /**
     * The two sources are combined into a list only at build time, primary first, and that order
     * is the search order in resolveDiscovery.
     */
    private final DiagnosticsSource primaryImplementation;
    private final DiagnosticsSource secondaryImplementation;

    DiscoverVehicleDataUseCase(CacheRepository cacheRepository,
                               TargetSessionFactory sessionFactory,
                               ClientFactory sessionStore,
                               BleClient bluetoothRegistry,
                               VirtualKeyManager deviceManager,
                               DiagnosticsSource primaryImplementation,
                               DiagnosticsSource secondaryImplementation) {
        super(cacheRepository);
        this.sessionStore = sessionStore;
        this.bluetoothRegistry = bluetoothRegistry;
        this.deviceManager = deviceManager;
        this.primaryImplementation = primaryImplementation;
        this.secondaryImplementation = secondaryImplementation;
    }

    @Override
    public final Single<List<VehicleDataItem>> buildSingle(
            Object discoverVehicleDataRequest) {
        if (!sessionStore.isSet(ClientFactory.Key.SESSION_OPEN)) {
            return Single.error(
                    new SessionClosedException(
                            "SDK session is closed, call KAAS#openSession() first"));
        }
        // flatMap keeps the chain a single value, so a failure to get the selected key becomes the
        // operation's error.
        return deviceManager.getSelectedVirtualKey()
                .flatMap(key ->
                        resolveDiscovery(bluetoothRegistry,
                                Arrays.asList(primaryImplementation,
                                        secondaryImplementation), key));
    }

    /**
     * Returns the first source in list order whose type fits the key's model. For example, a
     * RABBIT key with a protocol source in either position gets that source's reading. Any other
     * model, or a list without the fitting type, falls through to the error.
     */
    private static SingleSource<List<VehicleDataItem>> resolveDiscovery(BleClient registry,
                                                                        List<DiagnosticsSource> implementations,
                                                                        AuthMode selectedVehicleVirtualKey) {
        // The connection is resolved before the model is checked, so the lookup happens even when
        // no source ends up matching.
        Connection connection = registry.getDevice(selectedVehicleVirtualKey.getBluetoothName())
                .getConnection();
        for (DiagnosticsSource implementation : implementations) {
            if (implementation instanceof ProtocolDiagnosticsSource
                    && selectedVehicleVirtualKey.getModel() == VehicleModel.RABBIT) {
                return implementation.readTroubleCodes(connection);
            } else if (implementation instanceof UnsupportedDiagnosticsSource
                    && selectedVehicleVirtualKey.getModel() == VehicleModel.MOUSE) {
                return implementation.readTroubleCodes(connection);
            }
        }
        return Single.error(
                new IllegalArgumentException("Implementation not available"));
    }

    @Override
    protected final String getTag() {
        return "DiscoverVehicleData";
    }
}
