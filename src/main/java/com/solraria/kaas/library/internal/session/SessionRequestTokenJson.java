/*
 * Plain Gson data holder in which each public field maps to the JSON key named in its
 * @SerializedName, and @Keep stops code shrinking from removing or renaming the fields. Boolean
 * and Integer are boxed, so a field left null is left out of the JSON under Gson's default
 * settings instead of being written as false or 0.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class SessionRequestTokenJson {
    @SerializedName("phoneBrand")
    @Keep
    public String phoneBrand;

    @SerializedName("phoneModel")
    @Keep
    public String phoneModel;

    @SerializedName("phoneOS")
    @Keep
    public String phoneOS;

    @SerializedName("phoneOSVersion")
    @Keep
    public String phoneOSVersion;

    @SerializedName("phoneUniqueIdentifier")
    @Keep
    public String phoneUniqueIdentifier;

    @SerializedName("pushProviderToken")
    @Keep
    public String pushProviderToken;

    @SerializedName("offlinePublicKey")
    @Keep
    public String offlinePublicKey;

    @SerializedName("onlinePublicKey")
    @Keep
    public String onlinePublicKey;

    @SerializedName("runWithAdminRights")
    @Keep
    public Boolean runWithAdminRights;

    @SerializedName("runOnSimulator")
    @Keep
    public Boolean runOnSimulator;

    @SerializedName("sdkVersion")
    @Keep
    public String sdkVersion;

    @SerializedName("version")
    @Keep
    public Integer version;
}
