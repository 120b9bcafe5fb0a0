/*
 * Reply carrying a public key and its signature as two strings, read from "public_key" and
 * "public_key_signature"; neither value is decoded or checked here.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class GetMiddlewarePublicKeyJsonResponse extends BaseResponse {
    @Keep
    @SerializedName("public_key")
    private String publicKey;

    @Keep
    @SerializedName("public_key_signature")
    private String publicKeySignature;

    public String getPublicKey() {
        return publicKey;
    }

    public String getPublicKeySignature() {
        return publicKeySignature;
    }
}
