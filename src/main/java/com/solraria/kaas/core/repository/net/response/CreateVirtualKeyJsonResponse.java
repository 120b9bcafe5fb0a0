/*
 * Reply holding one virtual key under the JSON key "virtualKey", plus the status and message
 * fields inherited from BaseResponse.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import com.google.gson.annotations.SerializedName;

public class CreateVirtualKeyJsonResponse extends BaseResponse {
    @Keep
    @SerializedName("virtualKey")
    private VirtualKeyJson virtualKeysJson;

    public VirtualKeyJson getVirtualKey() {
        return virtualKeysJson;
    }
}
