/*
 * Emits the list of virtual keys, but only while the session is open. It reads the selected key
 * and stores it when it has a device address. It then loads the key list, requests ECU messages
 * for the distinct vehicle ids, and verifies each key's signature. Afterwards it reads the
 * selected key again. If that read fails with VirtualKeyException, the BLE device of the stored
 * selection is disconnected. One invalid signature fails the whole list.
 */
package app.usecase;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.logging.Plop;

import java.util.ArrayList;
import java.util.List;

import app.ble.BleClient;
import app.ble.BleDevice;
import app.client.EcuMessageRepository;
import app.client.VirtualKeyRepository;
import app.model.dto.AuthMode;
import app.mapper.Logger;
import app.manager.VirtualKeyManager;
import app.cache.CacheRepository;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;
import prefs.store.ClientFactory;
import app.virtualkey.VirtualKey;

/**
 * Fetches all the available virtual keys.
 * <p>
 * The signature of each fetched key is verified before the keys are returned.
 */
public class GetVirtualKeysOperation extends SessionAwareOperation<List<VirtualKey>, Object> {

    private final VirtualKeyRepository keyRepository;

    private final EcuMessageRepository ecuRepository;

    private final SecurityController keyHolder;

    private final Logger signer;

    private final VirtualKeyManager virtualKeyRepository;

    private final BleClient connectionManager;

    private final ClientFactory sessionState;

    /**
     * Shared between rememberSelectedKey and handleKeyError across the two reads. It is set only
     * for keys with an address and is never cleared, so a value from an earlier run stays.
     */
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
    protected final Flowable<List<VirtualKey>> buildMaybe(Object input) {

        // Checked when the stream is built, not when it is subscribed.
        if (!sessionState.isInState(ClientFactory.State.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return virtualKeyRepository
                .getSelectedVirtualKey()
                .onErrorResumeNext(GetVirtualKeysOperation::recoverWithEmptyKey)
                .flatMap(this::rememberSelectedKey)
                .flatMap(this::filterEcuKeys)
                .flattenAsFlowable(GetVirtualKeysOperation::toIterable)
                .flatMap(new VirtualKeyVerifier(sessionState, keyHolder))
                .toList()
                .flatMap(this::resolveKeys)
                .map(signer::log)
                .toFlowable();
    }

    private static Iterable<AuthMode> toIterable(List<AuthMode> keys) {
        return keys;
    }

    // Without a selected key the operation goes on with an empty one
    private static SingleSource<AuthMode> recoverWithEmptyKey(Throwable throwable) {

        // An AuthMode from the no-arg constructor; rememberSelectedKey stores it only if its
        // device address is non-null.
        return Single.just(new AuthMode());
    }

    /**
     * Reads the selection a second time after verification. On success the list passes on
     * unchanged; on any error handleKeyError still returns it.
     */
    private SingleSource<List<AuthMode>> resolveKeys(List<AuthMode> keys) {
        return virtualKeyRepository.getSelectedVirtualKey()
                .map(key -> GetVirtualKeysOperation.keepKeys(keys, key))
                .onErrorResumeNext(throwable -> handleKeyError(keys, throwable));
    }

    private static List<AuthMode> keepKeys(List<AuthMode> keys, AuthMode authMode) {
        return keys;
    }

    private SingleSource<List<AuthMode>> rememberSelectedKey(AuthMode key) {
        if (key.getDeviceAddress() != null) {
            selectedKey = key;
        }
        // Takes the first list the repository emits; an empty source ends with
        // NoSuchElementException.
        return keyRepository.getVirtualKeys().firstOrError();
    }

    private SingleSource<List<AuthMode>> handleKeyError(List<AuthMode> keys, Throwable throwable) {
        if (throwable instanceof VirtualKeyException) {
            Plop.w("Virtual key selected is no more available.");

            // Uses the selection stored by rememberSelectedKey, since the fresh read has just
            // failed.
            if (selectedKey != null && selectedKey.getDeviceAddress() != null) {
                BleDevice bleDevice = connectionManager.getDevice(selectedKey.getDeviceAddress());
                if (bleDevice != null) {
                    Plop.w("KaaS SDK will be disconnected from KaaS Device as the selected key is no more available.");
                    bleDevice.disconnect();
                }
            }
        }
        // Errors of any type end in the unchanged list; only VirtualKeyException triggers the
        // disconnect.
        return Single.just(keys);
    }

    private SingleSource<List<AuthMode>> filterEcuKeys(List<AuthMode> results) {

        // Collects distinct non-empty vehicle ids: for keys with ids "A", "A", null and "", the
        // list is ["A"].
        final List<String> ecuIds = new ArrayList<>();

        for (AuthMode key : results) {
            if (!ecuIds.contains(key.getVehicleId()) && key.getVehicleId() != null && key.getVehicleId().length() != 0) {
                ecuIds.add(key.getVehicleId());
            }
        }

        // With no vehicle ids the ECU request is skipped and the keys pass straight on.
        if (ecuIds.size() == 0) {
            return Single.just(results);
        }

        // The ECU messages are only awaited and then dropped; the keys are returned unchanged, but
        // an ECU error fails the operation.
        return ecuRepository.getEcuMessages(ecuIds).map(messages -> keepEcuResult(results, messages));
    }

    private static List<AuthMode> keepEcuResult(List<AuthMode> results, List messages) {
        return results;
    }
}
