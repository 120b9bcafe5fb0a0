/*
 * Holds one outgoing command for the server as two Gson-serialized strings, the encoded message
 * text and the shared device id. It has no value-taking constructor, so the setters fill it after
 * it is created.
 */
package com.solraria.kaas.core.repository.net.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class EcuCommandJson {
    @Keep
    @SerializedName("encoded_message")
    private String encodedCommand;

    @Keep
    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    public final void setEncodedCommand(String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }

    public final void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }
}
