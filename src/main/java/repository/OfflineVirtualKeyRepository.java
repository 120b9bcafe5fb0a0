/*
 * Read-only virtual key repository over the local store: lookups, the key stream and clear
 * delegate to it, while create, update and revoke throw UnsupportedOperationException. Writes
 * therefore have to go through the online variant.
 */
package repository;

import io.reactivex.Flowable;
import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import java.util.List;

import app.ecu.model.VehicleRecord;
import local.VirtualKeyLocalStore;

final class OfflineVirtualKeyRepository implements VirtualKeyRepository {

    private final VirtualKeyLocalStore localStore;

    OfflineVirtualKeyRepository(VirtualKeyLocalStore localStore) {
        this.localStore = localStore;
    }

    @Override
    public Single<VehicleRecord> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyReq) {
        // Throws at call time instead of returning an error Single, so the exception reaches the
        // caller directly and no onError handler sees it.
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public void clear() {
        localStore.clear();
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyReq) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<VehicleRecord> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyReq) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<VehicleRecord> virtualKey(String vin, boolean active) {
        return localStore.virtualKey(vin, active);
    }

    @Override
    public Single<List<VehicleRecord>> virtualKeysFor(String vin) {
        return localStore.virtualKeysFor(vin);
    }

    @Override
    public Flowable<List<VehicleRecord>> virtualKeys() {
        return localStore.virtualKeys();
    }
}
