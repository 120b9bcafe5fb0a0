package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import dd.c_2;

/**
 * Body of the update call, holding the updated key under "virtualKey".
 */
public class UpdateVirtualKeyJsonResponse extends BaseResponse {
    @Keep
    @c_2("virtualKey")
    private VirtualKeyJson virtualKeysJson;

    public VirtualKeyJson getVirtualKey() {
        return virtualKeysJson;
    }
}
