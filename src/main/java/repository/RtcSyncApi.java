/*
 * Contract for one RTC sync call: a request goes in and a single EcuMessageResult comes out.
 */
package repository;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import app.client.EcuMessageResult;

public interface RtcSyncApi {
    Single<EcuMessageResult> rtcSync(final RtcSyncJsonRequest rtcSyncJsonRequest);
}
