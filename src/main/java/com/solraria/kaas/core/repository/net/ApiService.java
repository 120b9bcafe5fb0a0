/*
 * Declares the HTTP endpoints as a Retrofit interface, whose implementation RestApiClient obtains
 * from Retrofit.create. Every method returns a Single of the raw Response, so a non-2xx status
 * arrives as a normal emission that ApiErrorMapper later turns into an error. Only transport
 * failures make the Single fail. Paths that start with a slash are resolved from the host root and
 * drop any path in the base URL, while the other paths are appended to the base URL.
 */
package com.solraria.kaas.core.repository.net;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.BaseResponse;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.ServerTimeJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;

import java.util.List;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface ApiService
{
    @GET("mobilevkapi/1/servertime")
    Single<Response<ServerTimeJsonResponse>> getServerTime();

    @GET("mobilevkapi/1/middlewarepublickey")
    Single<Response<GetMiddlewarePublicKeyJsonResponse>> getMiddlewarePublicKey();

    /**
     * A List query value is sent as one repeated parameter per element; for example, ids a and b
     * give sharedDevices=a&sharedDevices=b.
     */
    @GET("/1/syncgateway/ecumessages/mobile")
    Single<Response<GetEcuMessagesJsonResponse>> getEcuMessagesByDevices(@Query(
            "sharedDevices") List<String> sharedDevicesId);

    /**
     * The id is URL-encoded into the path segment, so a slash inside it cannot add extra segments.
     */
    @GET("syncgateway/v1/syncgateway/ecumessages/shareddevice/{shared_device_id}")
    Single<Response<GetEcuMessagesJsonResponse>> getEcuMessagesForDevice(@Path(
            "shared_device_id") String sharedDeviceId);

    @POST("/1/syncgateway/ecumessages/mobile")
    Single<Response<BaseResponse>> sendEcuCommands(@Body EcuCommandJsonRequest request);

    @PUT("mobilevkapi/1/clientdevices")
    Single<Response<BaseResponse>> updateClientDevice(@Body UpdateClientDeviceJsonRequest request);

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null requestId or
     * functionCode is simply not sent.
     */
    @GET("/1/syncgateway/ecumessages/rtc/sync")
    Single<Response<GetRtcSyncJsonResponse>> getRtcSync(@Query(
            "sharedDeviceId") final String sharedDeviceId,
                                                @Query("requestId") final String requestId,
                                                @Query("functionCode") final Integer functionCode);

    @GET("mobilevkapi/1/virtualkeys")
    Single<Response<GetVirtualKeysJsonResponse>> getVirtualKeys();

    @POST("mobilevkapi/1/virtualkeys")
    Single<Response<CreateVirtualKeyJsonResponse>> createVirtualKey(@Body CreateVirtualKeyJsonRequest request);

    /**
     * RestApiClient fills virtual_key_id with the request's integrator id, and sends the same
     * request object as the JSON body.
     */
    @PUT("mobilevkapi/1/virtualkeys/{virtual_key_id}")
    Single<Response<UpdateVirtualKeyJsonResponse>> updateVirtualKey(@Path("virtual_key_id") String virtualKeyId,
                                                            @Body UpdateVirtualKeyJsonRequest request);

    @POST("mobilevkapi/1/virtualkeys/{virtual_key_id}/revoke")
    Single<Response<RevokeVirtualKeyJsonResponse>> revokeVirtualKey(@Path(
            "virtual_key_id") String virtualKeyId);

}
