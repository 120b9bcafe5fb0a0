/*
 * Reply holding one virtual key under "virtualKey", shaped like the create and update replies,
 * plus the inherited status fields.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import com.google.gson.annotations.SerializedName;

public class RevokeVirtualKeyJsonResponse extends BaseResponse {
    @Keep
    @SerializedName("virtualKey")
    private VirtualKeyJson virtualKeysJson;

    public VirtualKeyJson getVirtualKey() {
        return virtualKeysJson;
    }
}
