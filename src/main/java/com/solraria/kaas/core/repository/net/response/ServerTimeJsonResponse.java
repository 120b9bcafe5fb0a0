package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import dd.c_2;

/**
 * The server time is kept as the raw string; no parsing happens here.
 */
public class ServerTimeJsonResponse extends BaseResponse {
    @Keep
    @c_2("timestamp")
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

}
