/*
 * Selects the active virtual key and returns it mapped to the public VirtualKey type. After the
 * session-open check, it takes the new key id from the request, preferring a full VirtualKey over
 * a bare id, and compares it with the stored selected id. A different id, when one was already
 * selected, runs the disconnect operation first. The key is then loaded from the repository,
 * checked for a Bluetooth name and shared device id, stored as selected, and mapped.
 */
package app.usecase;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;

import java.util.List;

import app.model.dto.AuthMode;

import app.operation.Operation;
import app.operation.SessionTarget.TargetSessionFactory;

import app.client.VirtualKeyRepository;

import app.mapper.Logger;

import prefs.store.ClientFactory;

import app.cache.CacheRepository;

import app.virtualkey.SelectVirtualKeyRequest;
import app.virtualkey.VirtualKey;

/**
 * This use case provides the operation for selecting the active Vehicle {@link AuthMode}.
 */
public class SelectVirtualKeyUseCase extends SessionAwareOperation<VirtualKey, SelectVirtualKeyRequest> {

    private final ClientFactory sessionStore;
    private final VirtualKeyRepository virtualKeyRepository;
    private final Logger virtualKeyMapper;
    private final DisconnectVehicle keyChecker;

    public SelectVirtualKeyUseCase(CacheRepository cacheRepository,
                                   TargetSessionFactory sessionFactory,
                                   ClientFactory sessionStore,
                                   Logger virtualKeyMapper,
                                   VirtualKeyRepository virtualKeyRepository,
                                   DisconnectVehicle keyChecker) {
        super(cacheRepository);
        this.sessionStore = sessionStore;
        this.virtualKeyRepository = virtualKeyRepository;
        this.virtualKeyMapper = virtualKeyMapper;
        this.keyChecker = keyChecker;
    }

    @Override
    protected final Single<VirtualKey> buildSingle(SelectVirtualKeyRequest selectVirtualKeyRequest) {
        if (!sessionStore.isSet(ClientFactory.Key.SESSION_OPEN)) {
            return Single.error(
                    new SessionClosedException(
                            "SDK session is closed, call KAAS#openSession() first"));
        }
        // "0" marks that no key has been selected yet, both as this default and in checkKeyMatch.
        String oldVirtualKeyId =
                sessionStore.getOrDefault(ClientFactory.Key.SELECTED_VIRTUAL_KEY_ID, "0");
        String newVirtualKeyId;
        VirtualKey newVirtualKey = selectVirtualKeyRequest.getVirtualKey();
        if (newVirtualKey != null) {
            newVirtualKeyId = selectVirtualKeyRequest.getVirtualKey().getId();
        } else if (selectVirtualKeyRequest.getVirtualKeyId() != null) {
            newVirtualKeyId = selectVirtualKeyRequest.getVirtualKeyId();
        } else {
            // Returned as an error Single rather than thrown, so the caller's stream receives it.
            return Single.error(new IllegalArgumentException("No valid VirtualKey or VirtualKeyId provided"));
        }
        // The order matters. The old selection may be disconnected before the new key is loaded,
        // and the id is stored only after validation, so a missing or inconsistent key leaves the
        // earlier selection in place. Because errors from the check resume with true, a failed
        // disconnect never stops the selection.
        return Single.just(newVirtualKeyId)
                .flatMap(newVirtualKeyIdReturned -> checkKeyMatch(oldVirtualKeyId, newVirtualKeyIdReturned))
                .onErrorResumeNext(Single.just(true)) // continue with the selection even if the check fails
                .flatMap(keyChecked -> loadVirtualKey(newVirtualKeyId, keyChecked))
                .map(SelectVirtualKeyUseCase::requireValidKey)
                .doOnSuccess(this::selectKey)
                .map(virtualKeyMapper::map);
    }


    /**
     * Example: a stored "0", or a stored "7" with a new "7", returns true without disconnecting. A
     * stored "7" with a new "9" runs the disconnect operation with a null parameter.
     */
    private SingleSource<Boolean> checkKeyMatch(String oldVirtualKeyId, String newVirtualKeyId) {

        //If no key was selected yet or the new one is the SAME, nothing is disconnected
        if(oldVirtualKeyId.equals("0") || newVirtualKeyId.equals(oldVirtualKeyId))
            return Single.just(true);

        //If new Key is different from the older one -->DisconnectVehicle, Key will be set in doOnSuccess()
        return keyChecker.buildSingle(null);
    }

    private SingleSource<List<AuthMode>> loadVirtualKey(String newVirtualKeyId, Boolean keyChecked) {
        return virtualKeyRepository.getVirtualKeysFor(newVirtualKeyId);
    }

    /**
     * Checks if the loaded {@link AuthMode} is valid for usage.
     * Otherwise throws a {@link VirtualKeyException} with the reason why it is not valid.
     */
    private static AuthMode requireValidKey(List<AuthMode> virtualKeys) throws VirtualKeyException {
        // An empty list means the id is unknown; when several keys come back, only the first is
        // used.
        if (virtualKeys.isEmpty()) {
            throw new VirtualKeyException("The VirtualKey requested does not exists");
        }
        AuthMode virtualKey = virtualKeys.get(0);
        // Both values must be non-empty, and TextUtils treats null and empty strings alike.
        if (TextUtils.isEmpty(virtualKey.getBluetoothName()) || TextUtils.isEmpty(virtualKey.getSharedDeviceId())) {
            throw new VirtualKeyException("VirtualKey not consistent (missing bluetoothName and SharedDeviceId).");
        }
        return virtualKey;
    }

    /**
     * Stores the id of the selected Vehicle's {@link AuthMode}.
     */
    private void selectKey(AuthMode virtualKey) {
        // The stored id comes from the loaded key rather than from the request.
        sessionStore.put(ClientFactory.Key.SELECTED_VIRTUAL_KEY_ID, virtualKey.getId());
    }

    @Override
    public Operation createStream(SelectVirtualKeyRequest selectVirtualKeyRequest) {
        return super.createStream(selectVirtualKeyRequest);
    }

    @Override
    protected final String getTag() {
        return "SelectVirtualKey";
    }
}
