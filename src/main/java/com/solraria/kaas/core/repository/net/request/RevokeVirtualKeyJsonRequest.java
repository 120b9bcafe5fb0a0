/*
 * Request body for revoking a virtual key, carrying only the key's id under the JSON key "id". The
 * Builder takes the id in its constructor, and build() copies it into a new immutable request that
 * getId reads back.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RevokeVirtualKeyJsonRequest {
    @Keep
    @SerializedName("id")
    private final String id;

    public String getId() {
        return id;
    }

    private RevokeVirtualKeyJsonRequest(Builder builder) {
        this.id = builder.id;
    }

    public static class Builder {
        private final String id;

        public Builder(String id) {
            this.id = id;
        }

        public RevokeVirtualKeyJsonRequest build() {
            return new RevokeVirtualKeyJsonRequest(this);
        }
    }
}
