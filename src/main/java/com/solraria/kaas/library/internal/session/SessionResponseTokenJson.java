/*
 * Gson data holder for a session response in which each field maps to the same-named JSON key, and
 * @Keep stops shrinking from removing or renaming the fields. Keys missing from the parsed JSON
 * leave their fields null, and version is a boxed Integer so that it can be null too.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class SessionResponseTokenJson {
    @SerializedName("version")
    @Keep
    public Integer version;

    @SerializedName("accountId")
    @Keep
    public String accountId;

    @SerializedName("clientDeviceId")
    @Keep
    public String clientDeviceId;

    @SerializedName("clearTextMessage")
    @Keep
    public SessionResponseBodyJson clearTextMessage;

    @SerializedName("encryptedMessage")
    @Keep
    public String encryptedMessage;

    @SerializedName("seed")
    @Keep
    public String seed;

    @SerializedName("backendPublicKey")
    @Keep
    public String backendPublicKey;

    @SerializedName("signature")
    @Keep
    public String signature;

    @SerializedName("backendPublicKeySignature")
    @Keep
    public String backendPublicKeySignature;

    // Shape of the object held in clearTextMessage, whose three string keys map the same way as
    // the outer fields.
    public class SessionResponseBodyJson {
        @SerializedName("url")
        @Keep
        public String url;

        @SerializedName("apiKey")
        @Keep
        public String apiKey;

        @SerializedName("secretKey")
        @Keep
        public String secretKey;
    }
}
