/*
 * Common base for Gson-parsed server replies. Subclasses add their payload fields, and the two
 * getters here combine pairs of alternate status and text fields into one value each.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @Keep
    @SerializedName("code")
    Integer code;

    @Keep
    @SerializedName("error")
    String error;

    @Keep
    @SerializedName("errorId")
    Integer errorId;

    @Keep
    @SerializedName("message")
    String message;

    /**
     * Prefers code, falls back to errorId, and returns -1 only when both are absent, so
     * {"errorId":7} gives 7.
     */
    public Integer getCode() {
        if (code == null && errorId == null) {
            return -1;
        }

        return code != null ? code : errorId;
    }

    /**
     * The text follows the same order: message, then error, then the fixed "Unknown error".
     */
    public String getMessage() {
        if (message == null && error == null) {
            return "Unknown error";
        }

        return message != null ? message : error;
    }
}
