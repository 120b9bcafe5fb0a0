package com.solraria.kaas.core.repository.net;

import android.os.Parcelable;

import bh.w_2;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import java.util.List;

import app.client.EcuMessageResult;

import app.ecu.model.FileEntry;
import app.ecu.model.VehicleRecord;

/**
 * Interface that represents a service capable of performing the work necessary to fulfill the SDK requirements through the network.
 *
 */
public interface RestApi extends Parcelable
{
    /**
     * These header names must match the literals the signing interceptor writes.
     */
    String HEADER_AUTH_API = "x-kaas-apikey";
    String HEADER_AUTH_SIGNATURE = "x-kaas-signature";
    String HEADER_SIGNATURE_TYPE = "x-kaas-signature-type";

    /**
     * Create a virtual key in the backend
     * @param createVirtualKeyJsonRequest creation request
     * @return the created virtual key
     */
    w_2<VehicleRecord> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest);
    /**
     * Update virtual key in backend.
     *
     * @param updateVirtualKeyRequest values to update
     * @return Success virtual key updated
     */
    w_2<VehicleRecord> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyRequest);

    /**
     * Revokes a virtual key.
     *
     * @param revokeVirtualKeyJsonRequest the revoke request
     * @return revoke virtual key response
     */
    w_2<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest);

    /**
     * Get ECU message from backend
     * @param messageId ecu message id
     * @return ECU message list
     */
    w_2<List<FileEntry>> getEcuMessages(String messageId);

    /**
     * Get ECU messages from backend
     * @param messageId ecu message ids
     * @return ECU message list
     */
    w_2<List<FileEntry>> getEcuMessages(List<String> messageId);

    /**
     * Get middleware public key from backend
     */
    w_2<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey();

    /**
     * Get the server time
     * @return the server time
     */
    w_2<Long> getServerTime();

    /**
     * Get the RTC sync data from the backend
     * @param rtcSessionId rtc sync request
     * @return rtc sync result
     */
    w_2<EcuMessageResult> getRtcSync(RtcSyncJsonRequest rtcSessionId);


    /**
     * Sends multiple ECU commands to the backend
     * @param ecuCommandJsonRequest values to send
     * @return Server reponse
     */
    w_2<Boolean> sendEcuCommands(EcuCommandJsonRequest ecuCommandJsonRequest);

    /**
     * Get all virtual keys from backend
     *
     * @return virtual key list
     */
    w_2<List<VehicleRecord>> getVirtualKeys();

    /**
     * update client device information
     *
     * @param updateClientDeviceJsonRequest values to send
     * @return operation status
     */
    w_2<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest);

    /**
     * Sets the host that later calls are sent to, so call this before any request.
     */
    void baseUrl(String baseUrl);

    /**
     * Supplies the key and secret used to sign requests; with either missing or empty, requests go
     * out unsigned.
     */
    void setAuthentication(String key, String secret);
}
