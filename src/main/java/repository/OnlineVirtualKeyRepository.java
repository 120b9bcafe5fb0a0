/*
 * Virtual key repository that calls the REST API and mirrors the results into the local store.
 * create and update save the returned record on success; revoke removes the matching local records
 * after the server responds; virtualKeys reconciles the server list with the first local snapshot
 * and then streams the store. clear, virtualKey and virtualKeysFor throw
 * UnsupportedOperationException at call time, so those reads go through the offline variant.
 */
package repository;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import java.util.ArrayList;
import java.util.List;

import app.ecu.model.VehicleRecord;
import local.VirtualKeyLocalStore;

public final class OnlineVirtualKeyRepository implements VirtualKeyRepository {

    private final RestApi api;
    private final VirtualKeyLocalStore localStore;

    public OnlineVirtualKeyRepository(RestApi api, VirtualKeyLocalStore localStore) {
        this.api = api;
        this.localStore = localStore;
    }

    @Override
    public Single<VehicleRecord> updateVirtualKey(final UpdateVirtualKeyJsonRequest updateVirtualKeyReq) {
        // The save runs only on success, so a failed update leaves the store as it was.
        return api.updateVirtualKey(updateVirtualKeyReq).doOnSuccess(localStore::saveVirtualKey);
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyReq) {
        // Local removal waits for the server response; if the API call fails, nothing is removed.
        return api.revokeVirtualKey(revokeVirtualKeyReq).flatMap(revokeVirtualKeyResp -> revokeAndRefresh(revokeVirtualKeyReq, revokeVirtualKeyResp));
    }

    @Override
    public Single<VehicleRecord> createVirtualKey(final CreateVirtualKeyJsonRequest createVirtualKeyReq) {
        return api.createVirtualKey(createVirtualKeyReq).doOnSuccess(localStore::saveVirtualKey);
    }

    @Override
    public Single<VehicleRecord> virtualKey(final String vin, boolean active) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<List<VehicleRecord>> virtualKeysFor(String vin) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Flowable<List<VehicleRecord>> virtualKeys() {
        // The merged list is dropped after mergeVirtualKeys has written to the store; subscribers
        // get the store's own stream, which reflects those writes, subscribed on the io scheduler.
        return Single.zip(
                api.getVirtualKeys(),
                localStore.virtualKeys().firstOrError(),
                this::mergeVirtualKeys
        )
                .toFlowable()
                .flatMap(virtualKeys -> localStore.virtualKeys())
                .subscribeOn(Schedulers.io());

    }

    // Merge with cached one and overwrite with latest data from API
    private List<VehicleRecord> mergeVirtualKeys(List<VehicleRecord> latestVehicleRecords, List<VehicleRecord> latestToRemove) {
        // Local records with no matching remote record are collected for removal. Example: local
        // (A, active) and (B, inactive) against remote (A, active) and (C, active) put only (B,
        // inactive) in toRemove.
        List<VehicleRecord> toRemove = new ArrayList<>();

        for (VehicleRecord toRemoveRecord : latestToRemove) {
            boolean exists = false;
            for (VehicleRecord latestVehicleRecord : latestVehicleRecords) {
                // A match needs both the same VIN and the same active flag; getVin() must be
                // non-null on the remote record, or equals throws.
                if (latestVehicleRecord.getVin().equals(toRemoveRecord.getVin())
                        && latestVehicleRecord.isActive() == toRemoveRecord.isActive()) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                toRemove.add(toRemoveRecord);
            }
        }
        //Remove ones where API have no data
        localStore.storeVirtualKeys(toRemove, latestVehicleRecords);
        // Returns the remote list, not what the store now holds.
        return latestVehicleRecords;
    }

    // Remove the revoked keys from the local store and pass the response on
    private SingleSource<RevokeVirtualKeyJsonResponse> revokeAndRefresh(RevokeVirtualKeyJsonRequest revokeVirtualKeyReq,
                                     RevokeVirtualKeyJsonResponse revokeVirtualKeyResp) {
        // The lookup uses the request's getId(); if it errors, the revoke Single errors even
        // though the server has already answered.
        return localStore.virtualKeysFor(revokeVirtualKeyReq.getId())
                .doOnSuccess(localStore::removeVirtualKey)
                .map(records -> revokeVirtualKeyResp);
    }

}
