/*
 * Forwards RTC sync requests straight to the REST API, with no caching or local state, as the
 * RtcSyncApi implementation.
 */
package repository;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import app.client.EcuMessageResult;

public final class OnlineRtcSyncRepository implements RtcSyncApi {
    private final RestApi api;

    public OnlineRtcSyncRepository(RestApi api) {
        this.api = api;
    }

    @Override
    public Single<EcuMessageResult> rtcSync(RtcSyncJsonRequest rtcSyncJsonRequest) {
        return api.getRtcSync(rtcSyncJsonRequest);
    }
}
