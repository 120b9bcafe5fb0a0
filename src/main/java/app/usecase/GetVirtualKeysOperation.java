package app.usecase;

import bh.a0_2;
import bh.g_2;
import bh.w_2;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.logging.Plop;

import java.util.ArrayList;
import java.util.List;

import app.ble.BleClient;
import app.ble.BleDevice;
import app.client.EcuMessageRepository;
import app.client.VirtualKeyRepository;
import entity.AuthMode;
import logger.Logger;
import app.manager.VirtualKeyManager;
import repository.CacheRepository;
import sdk.InjectionTarget.TargetSessionFactory;
import app.security.SecurityController;
import session.ClientFactory;
import app.virtualkey.VirtualKey;

/**
 * Fetches all the available virtual keys.
 * <p>
 * The signature of each fetched key is verified before the keys are returned.
 */
public class GetVirtualKeysOperation extends SessionAwareOperation<List<VirtualKey>, Object> {

    /**
     * Returns every virtual key whose signature verifies; one invalid signature fails the whole
     * list.
     */
    private final VirtualKeyRepository keyRepository;

    private final EcuMessageRepository ecuRepository;

    private final SecurityController keyHolder;

    private final Logger signer;

    private final VirtualKeyManager virtualKeyRepository;

    private final BleClient connectionManager;

    private final ClientFactory sessionState;

    private AuthMode selectedKey;

    public GetVirtualKeysOperation(CacheRepository cacheRepository,
                                   TargetSessionFactory sessionFactory,
                                   SecurityController keyHolder,
                                   ClientFactory sessionState,
                                   Logger signer,
                                   VirtualKeyRepository keyRepository,
                                   EcuMessageRepository ecuRepository,
                                   CloseSession closeSession,
                                   VirtualKeyManager virtualKeyRepository,
                                   BleClient connectionManager) {
        super(cacheRepository, closeSession);
        this.keyHolder = keyHolder;
        this.sessionState = sessionState;
        this.signer = signer;
        this.keyRepository = keyRepository;
        this.ecuRepository = ecuRepository;
        this.virtualKeyRepository = virtualKeyRepository;
        this.connectionManager = connectionManager;
    }

    @Override
    protected final String getTag() {
        return "GetVirtualKeys";
    }

    @Override
    protected final g_2<List<VirtualKey>> buildMaybe(Object input) {

        // Checks the session before any repository call, so a closed session never reaches the
        // network.
        if (!sessionState.isInState(ClientFactory.State.SESSION_OPEN)) {
            return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return virtualKeyRepository
                .getSelectedVirtualKey()
                .K(GetVirtualKeysOperation::recoverWithEmptyKey)
                .y(this::rememberSelectedKey)
                .y(this::filterEcuKeys)
                .A(GetVirtualKeysOperation::toIterable)
                .L(new VirtualKeyVerifier(sessionState, keyHolder))
                .z0()
                .y(this::resolveKeys)
                .E(signer::log)
                .V();
    }

    private static Iterable<AuthMode> toIterable(List<AuthMode> keys) {
        return keys;
    }

    // Without a selected key the operation goes on with an empty one
    private static a0_2<AuthMode> recoverWithEmptyKey(Throwable throwable) {

        return w_2.D(new AuthMode());
    }

    private a0_2<List<AuthMode>> resolveKeys(List<AuthMode> keys) {
        return virtualKeyRepository.getSelectedVirtualKey()
                .E(key -> GetVirtualKeysOperation.keepKeys(keys, key))
                .K(throwable -> handleKeyError(keys, throwable));
    }

    /**
     * The key argument is unused; this only passes the list through.
     */
    private static List<AuthMode> keepKeys(List<AuthMode> keys, AuthMode authMode) {
        return keys;
    }

    private a0_2<List<AuthMode>> rememberSelectedKey(AuthMode key) {
        // The empty recovery key has no device address, so it never overwrites an earlier
        // selection.
        if (key.getDeviceAddress() != null) {
            selectedKey = key;
        }
        return keyRepository.getVirtualKeys().K();
    }

    private a0_2<List<AuthMode>> handleKeyError(List<AuthMode> keys, Throwable throwable) {
        // A selected key that is gone drops the BLE link to its device; the list is returned
        // either way.
        if (throwable instanceof VirtualKeyException) {
            Plop.w("Virtual key selected is no more available.");

            if (selectedKey != null && selectedKey.getDeviceAddress() != null) {
                BleDevice bleDevice = connectionManager.getDevice(selectedKey.getDeviceAddress());
                if (bleDevice != null) {
                    Plop.w("KaaS SDK will be disconnected from KaaS Device as the selected key is no more available.");
                    bleDevice.disconnect();
                }
            }
        }
        return w_2.D(keys);
    }

    /**
     * Collects distinct, non-empty vehicle ids. ECU messages are fetched for them, but the keys
     * are returned unchanged.
     */
    private a0_2<List<AuthMode>> filterEcuKeys(List<AuthMode> results) {

        final List<String> ecuIds = new ArrayList<>();

        for (AuthMode key : results) {
            if (!ecuIds.contains(key.getVehicleId()) && key.getVehicleId() != null && key.getVehicleId().length() != 0) {
                ecuIds.add(key.getVehicleId());
            }
        }

        // With no vehicle ids the ECU fetch is skipped.
        if (ecuIds.size() == 0) {
            return w_2.D(results);
        }

        return ecuRepository.getEcuMessages(ecuIds).E(messages -> keepEcuResult(results, messages));
    }

    private static List<AuthMode> keepEcuResult(List<AuthMode> results, List messages) {
        return results;
    }
}
