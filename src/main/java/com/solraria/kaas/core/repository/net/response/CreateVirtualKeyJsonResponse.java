package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import dd.c_2;

/**
 * Body of the create call; the base class supplies the code and message accessors.
 */
public class CreateVirtualKeyJsonResponse extends BaseResponse {
    @Keep
    @c_2("virtualKey")
    private VirtualKeyJson virtualKeysJson;

    /**
     * Null when the response carried no "virtualKey" entry.
     */
    public VirtualKeyJson getVirtualKey() {
        return virtualKeysJson;
    }
}
