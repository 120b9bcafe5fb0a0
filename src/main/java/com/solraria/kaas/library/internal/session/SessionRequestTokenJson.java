package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import json.JsonName;

/**
 * Each key is given by JsonName and the field is marked Keep, so shrinking or renaming fields does
 * not change the serialized keys.
 */
@SuppressWarnings({"unused"})
public class SessionRequestTokenJson {
    @JsonName("phoneBrand")
    @Keep
    public String phoneBrand;

    @JsonName("phoneModel")
    @Keep
    public String phoneModel;

    @JsonName("phoneOS")
    @Keep
    public String phoneOS;

    @JsonName("phoneOSVersion")
    @Keep
    public String phoneOSVersion;

    @JsonName("phoneUniqueIdentifier")
    @Keep
    public String phoneUniqueIdentifier;

    @JsonName("pushProviderToken")
    @Keep
    public String pushProviderToken;

    @JsonName("offlinePublicKey")
    @Keep
    public String offlinePublicKey;

    @JsonName("onlinePublicKey")
    @Keep
    public String onlinePublicKey;

    // Boxed types let these stay null instead of defaulting to false or 0.
    @JsonName("runWithAdminRights")
    @Keep
    public Boolean runWithAdminRights;

    @JsonName("runOnSimulator")
    @Keep
    public Boolean runOnSimulator;

    @JsonName("sdkVersion")
    @Keep
    public String sdkVersion;

    @JsonName("version")
    @Keep
    public Integer version;
}
