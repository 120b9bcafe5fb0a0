package com.solraria.kaas.core.repository.net;

import android.os.Parcelable;

import io.reactivex.Single;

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
    Single<VehicleRecord> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest);
    /**
     * Update virtual key in backend.
     *
     * @param updateVirtualKeyRequest values to update
     * @return Success virtual key updated
     */
    Single<VehicleRecord> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyRequest);

    /**
     * Revokes a virtual key.
     *
     * @param revokeVirtualKeyJsonRequest the revoke request
     * @return revoke virtual key response
     */
    Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest);

    /**
     * Get ECU message from backend
     * @param messageId ecu message id
     * @return ECU message list
     */
    Single<List<FileEntry>> getEcuMessages(String messageId);

    /**
     * Get ECU messages from backend
     * @param messageId ecu message ids
     * @return ECU message list
     */
    Single<List<FileEntry>> getEcuMessages(List<String> messageId);

    /**
     * Get middleware public key from backend
     */
    Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey();

    /**
     * Get the server time
     * @return the server time
     */
    Single<Long> getServerTime();

    /**
     * Get the RTC sync data from the backend
     * @param rtcSessionId rtc sync request
     * @return rtc sync result
     */
    Single<EcuMessageResult> getRtcSync(RtcSyncJsonRequest rtcSessionId);


    /**
     * Sends multiple ECU commands to the backend
     * @param ecuCommandJsonRequest values to send
     * @return Server reponse
     */
    Single<Boolean> sendEcuCommands(EcuCommandJsonRequest ecuCommandJsonRequest);

    /**
     * Get all virtual keys from backend
     *
     * @return virtual key list
     */
    Single<List<VehicleRecord>> getVirtualKeys();

    /**
     * update client device information
     *
     * @param updateClientDeviceJsonRequest values to send
     * @return operation status
     */
    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest);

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
