package app.client;

import android.os.Parcelable;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

public interface RtcSyncRepository extends Parcelable {
    /**
     * The result comes wrapped in a Single.
     */
    Single<EcuMessageResult> getRtcSync(RtcSyncJsonRequest request);
}
