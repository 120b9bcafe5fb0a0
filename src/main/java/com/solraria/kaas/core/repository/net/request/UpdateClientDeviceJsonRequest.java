package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import dd.c_2;

/**
 * Body carrying the push id for the client device.
 */
public class UpdateClientDeviceJsonRequest {

    @Keep
    @c_2("pushId")
    private final String pushId;


    private UpdateClientDeviceJsonRequest(Builder builder) {
        this.pushId = builder.pushId;
    }

    public String getPushId() {
        return pushId;
    }

    public static class Builder {
        private String pushId;

        /**
         * The push id is stored unchecked, so null is allowed.
         */
        public Builder(String pushId) {
            this.pushId = pushId;
        }


        public UpdateClientDeviceJsonRequest build() {
            return new UpdateClientDeviceJsonRequest(this);
        }
    }
}
