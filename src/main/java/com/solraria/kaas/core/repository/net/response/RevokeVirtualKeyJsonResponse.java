package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import dd.c_2;

/**
 * Body of the revoke call, holding the affected key under "virtualKey".
 */
public class RevokeVirtualKeyJsonResponse extends BaseResponse {
    @Keep
    @c_2("virtualKey")
    private VirtualKeyJson virtualKeysJson;

    public VirtualKeyJson getVirtualKey() {
        return virtualKeysJson;
    }
}
