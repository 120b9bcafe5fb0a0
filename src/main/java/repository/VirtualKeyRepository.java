package repository;

import bh.g_2;
import bh.w_2;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import java.util.List;

import app.ecu.model.VehicleRecord;

/**
 * Shared contract for the online and offline virtual-key repositories; each implementation throws
 * UnsupportedOperationException for the calls it cannot serve.
 */
public interface VirtualKeyRepository {
    w_2<VehicleRecord> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyReq);

    void clear();

    w_2<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyReq);

    w_2<VehicleRecord> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyReq);

    /**
     * Looks up one key by identifier and active state, since a single vehicle may hold more than
     * one key.
     */
    w_2<VehicleRecord> virtualKey(String id, boolean active);

    w_2<List<VehicleRecord>> virtualKeysFor(String vin);

    /**
     * A stream rather than a single value, so callers keep receiving changes to the store.
     */
    g_2<List<VehicleRecord>> virtualKeys();
}
