package app.client;

import android.os.Parcelable;

import app.model.AuthMode;

import bh.g_2;
import bh.w_2;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;

import java.util.List;

public interface VirtualKeyRepository extends Parcelable {

    /**
     * Single-shot calls return w_2, while getVirtualKeys returns a g_2 stream.
     */
    w_2<AuthMode> setKeyActive(String keyId, boolean isActive);
    w_2<List<AuthMode>> getVirtualKeysFor(String modelId);
    w_2<AuthMode> createVirtualKey(CreateVirtualKeyJsonRequest cmd);
    g_2<List<AuthMode>> getVirtualKeys();
    void clear();
    /**
     * A revoke ends in one of two RevokeResult values.
     */
    w_2<RevokeResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest cmd);
    w_2<AuthMode> updateVirtualKey(UpdateVirtualKeyJsonRequest cmd);
}
