/*
 * Reads diagnostic data from the connected vehicle for the ids held in a UniqueLongList. It
 * resolves the selected virtual key, passes it through DeviceLookup.lookup, then gets the BLE
 * device by id. The device's connection and the request go to whichever of the two diagnostics
 * sources matches the vehicle model, and that source's Single becomes the result.
 */
package app.usecase;

import app.ble.BleClient;
import app.ble.Connection;
import app.ble.BleDevice;
import app.cache.CacheRepository;
import app.diagnostics.DiagnosticsSource;
import app.diagnostics.ProtocolDiagnosticsSource;
import app.diagnostics.UnsupportedDiagnosticsSource;
import app.ecu.model.VehicleModel;
import app.lookup.DeviceLookup;
import app.manager.VirtualKeyManager;
import app.model.dto.AuthMode;
import app.operation.SessionTarget.TargetSessionFactory;
import app.virtualkey.UniqueLongList;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

public class ReadVehicleData extends SessionAwareOperation<Object, ReadVehicleData.Params> {
    private final BleClient connectionManager;
    private final VirtualKeyManager vehicleRepository;

    /**
     * The model a source serves is decided by its runtime type in readFromImplementation, not by
     * which of these two fields holds it.
     */
    private final DiagnosticsSource rabbitImplementation;
    private final DiagnosticsSource mouseImplementation;

    ReadVehicleData(CacheRepository cacheRepository,
                       TargetSessionFactory sessionFactory,
                       BleClient connectionManager,
                       VirtualKeyManager vehicleRepository,
                       DiagnosticsSource rabbitImplementation,
                       DiagnosticsSource mouseImplementation) {
        super(cacheRepository);
        this.connectionManager = connectionManager;
        this.vehicleRepository = vehicleRepository;
        this.rabbitImplementation = rabbitImplementation;
        this.mouseImplementation = mouseImplementation;
    }

    @Override
    public final Single<Object> buildSingle(Params params) {
        // The source list is rebuilt on each call in this fixed order, so when both sources could
        // match, the one in the first field wins.
        return vehicleRepository.getSelectedVirtualKey()
                .flatMap(DeviceLookup.lookup(connectionManager))
                .flatMap(readFromImplementation(connectionManager, params.synthesisRequest,
                        Arrays.asList(rabbitImplementation, mouseImplementation)));
    }

    private static Function<AuthMode, SingleSource<?>> readFromImplementation(final BleClient connectionManager,
                                                                 final UniqueLongList request,
                                                                 final List<DiagnosticsSource> implementation) {
        return authMode -> {
            final BleDevice device = connectionManager.getDevice(authMode.getDeviceId());

            // An exception thrown inside the flatMap function makes RxJava end the Single with it;
            // the caller of buildSingle does not see a throw.
            if (device == null) {
                throw new KaaSBleException("No active connection or device not scanned");
            }

            final Connection connection = device.getConnection();

            // the first source matching the vehicle model handles the request
            for (DiagnosticsSource diagnosticsSource : implementation) {
                // Example: with a ProtocolDiagnosticsSource and an UnsupportedDiagnosticsSource, a
                // RABBIT key is served by the first and a MOUSE key by the second. If both fields
                // held ProtocolDiagnosticsSource instances, a MOUSE key would match neither.
                if (diagnosticsSource instanceof ProtocolDiagnosticsSource && VehicleModel.RABBIT == authMode.getVehicleModel()) {
                    return diagnosticsSource.readWithRequest(connection, request);
                }
                if (diagnosticsSource instanceof UnsupportedDiagnosticsSource && VehicleModel.MOUSE == authMode.getVehicleModel()) {
                    return diagnosticsSource.readWithRequest(connection, request);
                }
            }

            // Reached for any other vehicle model, or when no source has the type its model needs.
            // The failure is emitted as an error Single, not thrown.
            return Single.error(new IllegalArgumentException("Implementation not available"));
        };
    }

    @Override
    protected final String getTag() {
        return "ReadVehicleData";
    }

    /**
     * Wraps the requested ids and is created only through of, since the constructor is private.
     * The list is passed on to the diagnostics source as given.
     */
    public static final class Params {

        private final UniqueLongList synthesisRequest;

        private Params(UniqueLongList synthesisRequest) {
            this.synthesisRequest = synthesisRequest;
        }

        public static Params of(UniqueLongList synthesisRequest) {
            return new Params(synthesisRequest);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "synthesisRequest=" + synthesisRequest + '}';
        }
    }
}
