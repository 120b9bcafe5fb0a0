/*
 * Request body for creating a virtual key. The caller passes the required values to the Builder
 * constructor, and build() hands the Builder to the private constructor, which copies every
 * Builder field into a final field. Gson then serializes those fields under the snake_case keys in
 * @SerializedName. The request has no getters, so its values leave the object only through
 * serialization.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class CreateVirtualKeyJsonRequest {
    /**
     * Java name id, JSON key integrator_id; it takes the Builder constructor's first argument.
     */
    @Keep
    @SerializedName("integrator_id")
    private final String id;
    @Keep
    @SerializedName("shared_device_id")
    private final String sharedDeviceId;

    @Keep
    @SerializedName("validity_start_date")
    private final DateTime validityStartDate;
    @Keep
    @SerializedName("validity_end_date")
    private final DateTime validityEndDate;

    /**
     * Boxed Long and Boolean, unlike the primitives in VirtualKeyJson, so a null from the caller
     * reaches serialization unchanged instead of turning into 0 or false.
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
     * Private so that instances come only from Builder.build(). It reads the Builder's private
     * fields directly, which is allowed because Builder is nested in this class. The Builder's
     * clientDevice names are paired with the request's accessDevice names.
     */
    private CreateVirtualKeyJsonRequest(Builder builder) {
        this.id = builder.id;
        this.sharedDeviceId = builder.sharedDeviceId;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.clientDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.clientDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagClientDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }

    /**
     * Gathers the values before build(). Each build() call creates a new request from the
     * Builder's fields as they are at that moment.
     */
    public static class Builder {
        private String id;
        private final String sharedDeviceId;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        private final Long clientDeviceNumberOfActionsAllowed;
        private final String clientDeviceActionsAllowed;
        private final Boolean flagClientDevicePublicKeyOnline;
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        /**
         * Does no null or range checks, so every argument is carried into the request as given.
         * For example, new Builder("i1", "d1", start, end, 3L, "open", true).build() serializes
         * integrator_id "i1", shared_device_id "d1", client_device_number_of_actions_allowed 3,
         * client_device_actions_allowed "open" and client_device_public_key_online_flag true.
         */
        public Builder(String id, String sharedDeviceId,
                       DateTime validityStartDate, DateTime validityEndDate,
                       Long clientDeviceNumberOfActionsAllowed, String clientDeviceActionsAllowed,
                       Boolean flagClientDevicePublicKeyOnline
                       ) {
            this.id = id;
            this.sharedDeviceId = sharedDeviceId;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;

            this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
            this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
            this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;


        }


        /**
         * Returns a new request on each call; the request holds the same DateTime references as
         * the Builder, which is harmless because Joda DateTime is immutable.
         */
        public CreateVirtualKeyJsonRequest build() {

            return new CreateVirtualKeyJsonRequest(this);

        }
    }
}
