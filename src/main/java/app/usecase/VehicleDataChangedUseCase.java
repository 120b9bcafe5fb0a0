/*
 * Streams continuous diagnostic readings from the vehicle of the selected virtual key. The build
 * step rejects a closed session, then turns the selected key into a Flowable. It flat-maps that
 * key through a VehicleDataChangedMapper, which calls back into resolveImplementation with the
 * primary and secondary sources in that order. findImplementation resolves the Bluetooth
 * connection for the key's device name and returns the reading stream of the first source whose
 * type fits the key's vehicle model. When none fits, it returns an IllegalArgumentException error
 * stream.
 */
package app.usecase;

import io.reactivex.Flowable;

import com.solraria.kaas.library.exception.SessionClosedException;

import java.util.Arrays;
import java.util.List;

import app.model.dto.AuthMode;

import app.operation.Operation;
import app.operation.SessionTarget.TargetSessionFactory;

import prefs.store.ClientFactory;

import app.cache.CacheRepository;

import app.ble.BleClient;
import app.ble.Connection;

import org.reactivestreams.Publisher;

import app.virtualkey.Placeholder;

import app.manager.VirtualKeyManager;

import app.ecu.model.VehicleModel;

import app.diagnostics.DiagnosticsSource;
import app.diagnostics.ProtocolDiagnosticsSource;
import app.diagnostics.UnsupportedDiagnosticsSource;

/**
 * This use case provides the operation for reading the vehicle data of the selected
 * {@link AuthMode} in a continuous stream.
 */
public class VehicleDataChangedUseCase extends SessionAwareOperation<Object, VehicleDataChangedUseCase.VehicleDataChangedParams> {

    private final ClientFactory sessionStore;
    private final BleClient registry;
    private final VirtualKeyManager deviceManager;
    private final DiagnosticsSource primaryImplementation;
    private final DiagnosticsSource secondaryImplementation;

    VehicleDataChangedUseCase(CacheRepository cacheRepository,
                              TargetSessionFactory sessionFactory,
                              ClientFactory sessionStore,
                              BleClient registry,
                              VirtualKeyManager deviceManager,
                              DiagnosticsSource primaryImplementation,
                              DiagnosticsSource secondaryImplementation) {
        super(cacheRepository);
        this.sessionStore = sessionStore;
        this.registry = registry;
        this.deviceManager = deviceManager;
        this.primaryImplementation = primaryImplementation;
        this.secondaryImplementation = secondaryImplementation;
    }

    /**
     * Carries no state: of accepts a placeholder, but the instance holds nothing, so toString
     * prints a fixed text.
     */
    public static final class VehicleDataChangedParams {

        private VehicleDataChangedParams(Placeholder placeholder) {
        }

        public static VehicleDataChangedParams of(Placeholder placeholder) {
            return new VehicleDataChangedParams(placeholder);
        }

        @Override
        public final String toString() {
            final StringBuilder sb = new StringBuilder("Params{");
            sb.append("synthesisChangedRequest=").append((Object) null);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public final Flowable<Object> buildMaybe(
            VehicleDataChangedParams synthesisChangedParams) {
        if (!sessionStore.isSet(ClientFactory.Key.SESSION_OPEN)) {
            return Flowable.error(
                    new SessionClosedException(
                            "SDK session is closed, call KAAS#openSession() first"));
        }
        // The selected key is a single value, so the resulting stream follows exactly one
        // diagnostics source, and its emissions pass through untyped as Object.
        return deviceManager.getSelectedVirtualKey()
                .toFlowable()
                .flatMap(
                        new VehicleDataChangedMapper(registry,
                                Arrays.asList(
                                        primaryImplementation,
                                        secondaryImplementation), null));
    }

    @Override
    public Operation createSingle(VehicleDataChangedParams synthesisChangedParams) {
        return super.createSingle(synthesisChangedParams);
    }

    @Override
    protected final String getTag() {
        return "VehicleDataChanged";
    }

    /**
     * Static entry point called by the mapper; it only forwards to findImplementation, which stays
     * private.
     */
    public static Publisher resolveImplementation(
            BleClient registry,
            List<DiagnosticsSource> implementations,
            Placeholder synthesisChangedParams,
            AuthMode selectedVirtualKey) {
        return findImplementation(registry, implementations, synthesisChangedParams,
                selectedVirtualKey);

    }

    /**
     * The search runs in list order and stops at the first match. A MOUSE key takes the
     * unsupported-source type wherever it sits, and a RABBIT key takes the protocol source. Any
     * other model, or a list lacking the fitting type, ends with the error stream.
     */
    private static Publisher findImplementation(BleClient registry,
                                                List<DiagnosticsSource> implementations,
                                                Placeholder synthesisChangedParams,
                                                AuthMode virtualKey) {
        // The connection is looked up by the key's Bluetooth name before any source is chosen, so
        // the lookup happens even when the result is the error.
        Connection bleConnection = registry.getDevice(virtualKey.getBluetoothName())
                .getConnection();
        for (DiagnosticsSource implementation : implementations) {
            if (implementation instanceof ProtocolDiagnosticsSource
                    && virtualKey.getModel() == VehicleModel.RABBIT) {
                return implementation.readDiagnostics(bleConnection,
                        synthesisChangedParams);
            } else if (implementation instanceof UnsupportedDiagnosticsSource
                    && virtualKey.getModel() == VehicleModel.MOUSE) {
                return implementation.readDiagnostics(bleConnection,
                        synthesisChangedParams);
            }
        }
        return Flowable.error(
                new IllegalArgumentException("Implementation not available"));
    }
}
