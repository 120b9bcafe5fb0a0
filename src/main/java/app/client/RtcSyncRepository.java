package app.client;

import android.os.Parcelable;

import bh.w_2;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

public interface RtcSyncRepository extends Parcelable {
    /**
     * The result comes wrapped in w_2.
     */
    w_2<EcuMessageResult> getRtcSync(RtcSyncJsonRequest request);
}
