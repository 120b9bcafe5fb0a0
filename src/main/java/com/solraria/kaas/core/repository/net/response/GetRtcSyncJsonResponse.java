package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

import dd.c_2;

/**
 * Same "ecu_message" key as the list response, but here it holds a single object.
 */
public class GetRtcSyncJsonResponse extends BaseResponse {
    @Keep
    @c_2("ecu_message")
    private EcuMessageJson ecuMessageJson;

    public EcuMessageJson getEcuMessageJson() {
        return ecuMessageJson;
    }
}
