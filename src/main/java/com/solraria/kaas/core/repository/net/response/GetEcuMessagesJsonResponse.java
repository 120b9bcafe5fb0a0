/*
 * Reply whose "ecu_message" array is parsed into a list of ECU messages; the list stays null when
 * the key is absent, because Gson leaves the field unset.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEcuMessagesJsonResponse extends BaseResponse {
    @Keep
    @SerializedName("ecu_message")
    private List<EcuMessageJson> ecuMessages;

    public List<EcuMessageJson> getEcuMessages() {
        return ecuMessages;
    }
}
