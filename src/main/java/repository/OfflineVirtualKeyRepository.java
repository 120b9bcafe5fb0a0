package repository;

import bh.g_2;
import bh.w_2;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import java.util.List;

import app.ecu.model.VehicleRecord;
import store.VirtualKeyLocalStore;

/**
 * Serves reads and clearing from the local store only; operations that need the server throw
 * instead.
 */
final class OfflineVirtualKeyRepository implements VirtualKeyRepository {

    private final VirtualKeyLocalStore localStore;

    OfflineVirtualKeyRepository(VirtualKeyLocalStore localStore) {
        this.localStore = localStore;
    }

    @Override
    public w_2<VehicleRecord> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyReq) {
        // Updates need the server, so this is available only in the online repository.
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public void clear() {
        localStore.clear();
    }

    @Override
    public w_2<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyReq) {
        // Revocation needs the server, so this is available only in the online repository.
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public w_2<VehicleRecord> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyReq) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public w_2<VehicleRecord> virtualKey(String vin, boolean active) {
        // The answer comes only from local data, so a key that was never synced is not found.
        return localStore.virtualKey(vin, active);
    }

    @Override
    public w_2<List<VehicleRecord>> virtualKeysFor(String vin) {
        return localStore.virtualKeysFor(vin);
    }

    @Override
    public g_2<List<VehicleRecord>> virtualKeys() {
        return localStore.virtualKeys();
    }
}
