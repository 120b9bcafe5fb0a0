/*
 * Reply holding a single ECU message under "ecu_message", the same key that
 * GetEcuMessagesJsonResponse reads as a list.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

import com.google.gson.annotations.SerializedName;

public class GetRtcSyncJsonResponse extends BaseResponse {
    @Keep
    @SerializedName("ecu_message")
    private EcuMessageJson ecuMessageJson;

    public EcuMessageJson getEcuMessageJson() {
        return ecuMessageJson;
    }
}
