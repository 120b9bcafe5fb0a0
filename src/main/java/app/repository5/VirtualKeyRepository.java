/*
 * Manages virtual keys over an offline and an online repository reached through one holder,
 * converting raw VehicleRecord results to AuthMode with the EventMapper. Lookups by key or vehicle
 * and activation changes go to the offline repository, while the full key list, creation, update
 * and revocation go to the online one. Only the full list has a fallback: a
 * NetworkConnectionException switches it to the offline list, and any other error is passed on.
 * The holder, the mapper and the EmptyModel are written to a Parcel in a fixed order and read back
 * in the same order.
 */
package app.repository5;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.logging.Plop;

import java.util.List;

import app.client.RevokeResult;

import app.model.dto.AuthMode;

import app.model.convert.EmptyModel;
import app.model.convert.EventMapper;

import repository.VirtualKeyRepositoryHolder;

import app.ecu.model.VehicleRecord;

public class VirtualKeyRepository implements app.client.VirtualKeyRepository {
    private final VirtualKeyRepositoryHolder api;
    private final EventMapper keyStore;
    private final EmptyModel cache;

    public VirtualKeyRepository(VirtualKeyRepositoryHolder api, EventMapper keyStore, EmptyModel cache) {
        this.api = api;
        this.keyStore = keyStore;
        this.cache = cache;
    }

    @Override
    public Single<AuthMode> setKeyActive(String keyId, boolean active) {
        // fromCallable defers getting the offline repository until subscription.
        return Single
                .fromCallable(api::offlineRepository)
                .flatMap(fetchVirtualKeyAsync(keyId, active))
                .map(keyStore::map);
    }

    @Override
    public Single<List<AuthMode>> getVirtualKeysFor(String vehicleId) {
        // Uses the same deferred offline lookup as setKeyActive, but fetches every key of the
        // vehicle and converts the list with mapAll.
        return Single
                .fromCallable(api::offlineRepository)
                .flatMap(getVirtualKeysForVehicle(vehicleId))
                .map(keyStore::mapAll);
    }

    @Override
    public Flowable<List<AuthMode>> getVirtualKeys() {
        // Unlike the other reads, this starts from the online repository and recovers through
        // errorHandler.
        return Flowable.fromCallable(api::onlineRepository)
                .flatMap(repository.VirtualKeyRepository::virtualKeys)
                .onErrorResumeNext(errorHandler())
                .map(keyStore::mapAll);
    }

    @Override
    public Single<AuthMode> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        // Single.just calls api.onlineRepository() when this method runs, not at subscription;
        // update and revoke behave the same way.
        return Single.just(api.onlineRepository())
                .flatMap(createVirtualKeyAsync(request))
                .map(keyStore::map);
    }

    @Override
    public Single<AuthMode> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        return Single.just(api.onlineRepository())
                .flatMap(updateVirtualKeyAsync(request))
                .map(keyStore::map);
    }

    @Override
    public Single<RevokeResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        return Single.just(api.onlineRepository())
                .flatMap(revokeVirtualKeyAsync(request))
                .map(VirtualKeyRepository::mapRevokeResponse);
    }

    private static RevokeResult mapRevokeResponse(RevokeVirtualKeyJsonResponse response) {
        // The response content is ignored: any emitted response counts as SUCCESSFUL, and a failed
        // revoke reaches the subscriber as an error because map is never reached.
        return RevokeResult.SUCCESSFUL;
    }

    @Override
    public void clear() {
        // Clears only the offline repository.
        api.offlineRepository().clear();
    }

    private Function<repository.VirtualKeyRepository, SingleSource<VehicleRecord>> fetchVirtualKeyAsync(String keyId, boolean active) {
        // Used by setKeyActive; keyId and active are passed straight through to the offline
        // repository.
        return offlineRepository -> offlineRepository.virtualKey(keyId, active);
    }

    private Function<repository.VirtualKeyRepository, SingleSource<List<VehicleRecord>>> getVirtualKeysForVehicle(String vehicleId) {
        return offlineRepository -> offlineRepository.virtualKeysFor(vehicleId);
    }

    private Function<repository.VirtualKeyRepository, SingleSource<VehicleRecord>> updateVirtualKeyAsync(UpdateVirtualKeyJsonRequest request) {
        return offlineRepository -> offlineRepository.updateVirtualKey(request);
    }

    private Function<repository.VirtualKeyRepository, SingleSource<RevokeVirtualKeyJsonResponse>> revokeVirtualKeyAsync(RevokeVirtualKeyJsonRequest request) {
        return offlineRepository -> offlineRepository.revokeVirtualKey(request);
    }

    private Function<Throwable, Publisher<? extends List<VehicleRecord>>> errorHandler() {
        return this::errorHandlerResult;
    }

    private Function<repository.VirtualKeyRepository, SingleSource<VehicleRecord>> createVirtualKeyAsync(CreateVirtualKeyJsonRequest request) {
        return offlineRepository -> offlineRepository.createVirtualKey(request);
    }

    // On a network failure the offline virtual keys are used instead
    private Publisher<List<VehicleRecord>> errorHandlerResult(Throwable error) {
        // Every error goes to Plop.w first, including errors that are then passed on.
        Plop.w(error);
        if (error instanceof NetworkConnectionException) {
            // The fallback is the offline repository's full key list, emitted as a stream.
            return api.offlineRepository().virtualKeys();
        }
        return Flowable.error(error);
    }

    protected VirtualKeyRepository(Parcel in) {
        // Reads api, keyStore and cache in the order writeToParcel writes them, so adding a field
        // means changing both places in step.
        this.api = in.readParcelable(VirtualKeyRepositoryHolder.class.getClassLoader());
        this.keyStore = in.readParcelable(EventMapper.class.getClassLoader());
        this.cache = in.readParcelable(EmptyModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<VirtualKeyRepository> CREATOR = new Parcelable.Creator<VirtualKeyRepository>() {
        @Override
        public VirtualKeyRepository createFromParcel(Parcel source) {
            return new VirtualKeyRepository(source);
        }

        @Override
        public VirtualKeyRepository[] newArray(int size) {
            return new VirtualKeyRepository[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.api, flags);
        dest.writeParcelable(this.keyStore, flags);
        dest.writeParcelable(this.cache, flags);
    }
}
