/*
 * Contract for virtual keys: server-side create, update and revoke, a lookup of one record by a
 * string key and active flag, a list for one VIN, a stream of all keys, and clear. The online and
 * offline implementations each support only part of it and throw UnsupportedOperationException for
 * the rest.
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

public interface VirtualKeyRepository {
    Single<VehicleRecord> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyReq);

    void clear();

    Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyReq);

    Single<VehicleRecord> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyReq);

    Single<VehicleRecord> virtualKey(String id, boolean active);

    Single<List<VehicleRecord>> virtualKeysFor(String vin);

    Flowable<List<VehicleRecord>> virtualKeys();
}
