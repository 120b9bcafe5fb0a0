/*
 * Reply exposing the server's "timestamp" field as the raw string, with no parsing or format check
 * here.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class ServerTimeJsonResponse extends BaseResponse {
    @Keep
    @SerializedName("timestamp")
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

}
