package repository;

import bh.w_2;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import app.client.EcuMessageResult;

/**
 * Real-time-clock sync request that yields a single ECU message result.
 */
public interface RtcSyncApi {
    w_2<EcuMessageResult> rtcSync(final RtcSyncJsonRequest rtcSyncJsonRequest);
}
