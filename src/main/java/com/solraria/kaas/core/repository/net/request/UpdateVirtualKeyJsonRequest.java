/*
 * Request body for updating a virtual key, built through a Builder and serialized by Gson under
 * the keys in @SerializedName. The Builder has two constructors that differ only in the type of
 * the integrator id, Long or String. Both store it as a String, so integrator_id is always
 * serialized as text. build() passes the Builder to the private constructor, which copies its
 * fields, and getIntegratorId is the only getter.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class UpdateVirtualKeyJsonRequest {

    /**
     * Java name version but JSON key vk_version; it is a boxed Integer, so a null version passes
     * through as null.
     */
    @Keep
    @SerializedName("vk_version")
    private final Integer version;

    @Keep
    @SerializedName("integrator_id")
    private final String integratorId;
    @Keep
    @SerializedName("shared_device_id")
    private final Long sharedDeviceId;
    @Keep
    @SerializedName("validity_start_date")
    private final DateTime validityStartDate;
    @Keep
    @SerializedName("validity_end_date")
    private final DateTime validityEndDate;

    /**
     * As in CreateVirtualKeyJsonRequest and VirtualKeyJson, the accessDevice Java names map to
     * client_device JSON keys.
     */
    @Keep
    @SerializedName("client_device_number_of_actions_allowed")
    private final Long accessDeviceNumberOfActionsAllowed;
    @Keep
    @SerializedName("client_device_actions_allowed")
    private final String accessDeviceActionsAllowed;
    @Keep
    @SerializedName("client_device_public_key_online_flag")
    private final Boolean flagAccessDevicePublicKeyOnline;

    @Keep
    @SerializedName("csm_freeze_security_counter_flag")
    private final Boolean  csmFreezeSecurityCounterFlag;
    @Keep
    @SerializedName("csm_increment_security_counter_flag")
    private final Boolean  csmIncrementSecurityCounterFlag;
    @Keep
    @SerializedName("csm_client_data")
    private final String  csmClientData;
    @Keep
    @SerializedName("csm_client_security_data")
    private final String  csmClientSecurityData;

    @Keep
    @SerializedName("csm_client_security_code")
    private final String csmClientSecurityCode;


    /**
     * Private, so requests are created only through Builder.build().
     */
    private UpdateVirtualKeyJsonRequest(Builder builder) {
        this.version = builder.version;
        this.integratorId = builder.integratorId;
        this.sharedDeviceId = null;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.accessDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.accessDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagAccessDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }

    public static class Builder {
        private Integer version;

        private final String integratorId;

        private final DateTime validityStartDate;

        private final DateTime validityEndDate;
        private final Long accessDeviceNumberOfActionsAllowed;
        private final String accessDeviceActionsAllowed;
        private final Boolean flagAccessDevicePublicKeyOnline;
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        /**
         * Converts the Long id with String.valueOf, so 42L is stored as "42". The remaining
         * arguments come in the same order as in the String overload: version, start, end, action
         * count, actions, flag.
         */
        public Builder(Long integratorId,
                       Integer version, DateTime validityStartDate, DateTime validityEndDate,
                       Long accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed,
                       Boolean flagAccessDevicePublicKeyOnline) {
            this.integratorId = String.valueOf(integratorId);
            this.version = version;

            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;

            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Stores the String id as given. Because the two overloads differ only in the first
         * parameter type, calling with a bare null first argument is ambiguous and will not
         * compile, so a null id must be cast to Long or String.
         */
        public Builder(String integratorId, Integer version, DateTime validityStartDate, DateTime validityEndDate, Long accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed, Boolean flagAccessDevicePublicKeyOnline) {
            this.integratorId = integratorId;
            this.version = version;

            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;

            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Creates a new request on each call from the Builder's current fields.
         */
        public UpdateVirtualKeyJsonRequest build() {
            return new UpdateVirtualKeyJsonRequest(this);
        }
    }

    /**
     * Returns the id as either Builder constructor stored it, always as a String.
     */
    public String getIntegratorId() {
        return integratorId;
    }
}
