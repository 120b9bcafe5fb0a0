/*
 * Request body for an RTC sync call with three camelCase JSON keys: rtcRequest, sharedDeviceId and
 * functionCode. The request id and the shared device id are required Builder constructor
 * arguments. functionCode is optional and is set through the chainable setFunctionCode before
 * build() copies all three into the final fields.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RtcSyncJsonRequest {
    /**
     * The Java name rtcRequestId serializes as "rtcRequest", not "rtcRequestId".
     */
    @Keep
    @SerializedName("rtcRequest")
    private final String rtcRequestId;
    @Keep
    @SerializedName("sharedDeviceId")
    private final String sharedDeviceId;
    @Keep
    @SerializedName("functionCode")
    private final Integer functionCode;


    private RtcSyncJsonRequest(Builder builder) {
        this.rtcRequestId = builder.rtcRequestId;
        this.sharedDeviceId = builder.sharedDeviceId;
        this.functionCode = builder.functionCode;
    }
    public Integer getFunctionCode() {
        return functionCode;
    }

    public String getRtcRequestId() {
        return rtcRequestId;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public static class Builder {
        private final String rtcRequestId;
        private final String sharedDeviceId;
        private Integer functionCode;

        public Builder(String rtcRequestId, String sharedDeviceId) {
            this.rtcRequestId = rtcRequestId;
            this.sharedDeviceId = sharedDeviceId;
        }

        public RtcSyncJsonRequest build() {
            return new RtcSyncJsonRequest(this);
        }

        /**
         * Returns the Builder itself so calls chain, for example new Builder("r1",
         * "d1").setFunctionCode(2).build(). Without this call functionCode stays null, and Gson's
         * default settings leave a null field out of the JSON.
         */
        public Builder setFunctionCode(Integer functionCode) {
            this.functionCode = functionCode;
            return this;
        }
    }
}
