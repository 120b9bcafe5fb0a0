package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import json.JsonName;

@SuppressWarnings({"unused"})
public class SessionResponseTokenJson {
    // Keys come from JsonName, not field names, so renaming a field is harmless but changing a
    // JsonName value changes the wire format.
    @JsonName("version")
    @Keep
    public Integer version;

    @JsonName("accountId")
    @Keep
    public String accountId;

    @JsonName("clientDeviceId")
    @Keep
    public String clientDeviceId;

    @JsonName("clearTextMessage")
    @Keep
    public SessionResponseBodyJson clearTextMessage;

    @JsonName("encryptedMessage")
    @Keep
    public String encryptedMessage;

    @JsonName("seed")
    @Keep
    public String seed;

    @JsonName("backendPublicKey")
    @Keep
    public String backendPublicKey;

    @JsonName("signature")
    @Keep
    public String signature;

    @JsonName("backendPublicKeySignature")
    @Keep
    public String backendPublicKeySignature;

    // Non-static inner class: every instance is tied to an enclosing SessionResponseTokenJson,
    // which whatever creates it must supply.
    public class SessionResponseBodyJson {
        @JsonName("url")
        @Keep
        public String url;

        @JsonName("apiKey")
        @Keep
        public String apiKey;

        @JsonName("secretKey")
        @Keep
        public String secretKey;
    }
}
