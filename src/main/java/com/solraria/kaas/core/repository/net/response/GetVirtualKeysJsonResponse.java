/*
 * Reply listing virtual keys from the plural "virtualKeys" array, unlike the single "virtualKey"
 * read by the create, update and revoke replies.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVirtualKeysJsonResponse extends BaseResponse {
    @Keep
    @SerializedName("virtualKeys")
    private List<VirtualKeyJson> virtualKeysJsons;

    public List<VirtualKeyJson> getVirtualKeys() {
        return virtualKeysJsons;
    }
}
