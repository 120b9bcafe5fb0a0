/*
 * Request body that sends a client device's push id under the JSON key "pushId". The Builder takes
 * the id in its constructor, and build() copies it into a new request whose value getPushId
 * returns.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class UpdateClientDeviceJsonRequest {

    @Keep
    @SerializedName("pushId")
    private final String pushId;


    private UpdateClientDeviceJsonRequest(Builder builder) {
        this.pushId = builder.pushId;
    }

    public String getPushId() {
        return pushId;
    }

    public static class Builder {
        private String pushId;

        public Builder(String pushId) {
            this.pushId = pushId;
        }


        public UpdateClientDeviceJsonRequest build() {
            return new UpdateClientDeviceJsonRequest(this);
        }
    }
}
