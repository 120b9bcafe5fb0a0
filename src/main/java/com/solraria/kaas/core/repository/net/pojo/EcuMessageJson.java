/*
 * Read-only shape of one message received from the server. Gson fills the four fields by
 * reflection, using the JSON keys named in @SerializedName. The getters expose them, and there are
 * no setters or constructor arguments, so values arrive only through deserialization.
 */
package com.solraria.kaas.core.repository.net.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class EcuMessageJson {
    @Keep
    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    /**
     * Primitive longs, so if the id or serial_number key is absent the field stays 0 rather than
     * null.
     */
    @Keep
    @SerializedName("id")
    private long id;

    @Keep
    @SerializedName("serial_number")
    private long serialNumber;

    @Keep
    @SerializedName("encoded_message")
    private String encodedMessage;

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public final String getEncodedMessage() {
        return encodedMessage;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final long getId() {
        return id;
    }
}
