/*
 * Declares the virtual key operations as reactive calls that carry AuthMode values. It extends
 * Parcelable, so an implementation can be written to and read from an Android Parcel.
 */
package app.client;

import android.os.Parcelable;

import app.model.dto.AuthMode;

import io.reactivex.Flowable;
import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;

import java.util.List;

public interface VirtualKeyRepository extends Parcelable {

    /**
     * Single-shot calls return a Single, while getVirtualKeys returns a Flowable stream.
     */
    Single<AuthMode> setKeyActive(String keyId, boolean isActive);
    Single<List<AuthMode>> getVirtualKeysFor(String modelId);
    Single<AuthMode> createVirtualKey(CreateVirtualKeyJsonRequest cmd);
    Flowable<List<AuthMode>> getVirtualKeys();
    void clear();
    /**
     * Revocation reports only SUCCESSFUL or UNKNOWN_ERROR through RevokeResult instead of
     * returning an AuthMode.
     */
    Single<RevokeResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest cmd);
    Single<AuthMode> updateVirtualKey(UpdateVirtualKeyJsonRequest cmd);
}
