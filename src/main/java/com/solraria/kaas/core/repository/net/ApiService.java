package com.solraria.kaas.core.repository.net;

import bh.w_2;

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

import mn.s_2;

import qn.a_2;
import qn.f_2;
import qn.o_2;
import qn.p_2;
import qn.t_2;

/**
 * Paths starting with "/" resolve against the host root and ignore any path in the base URL, while
 * the others are appended to it.
 */
interface ApiService
{
    @f_2("mobilevkapi/1/servertime")
    w_2<s_2<ServerTimeJsonResponse>> getServerTime();

    @f_2("mobilevkapi/1/middlewarepublickey")
    w_2<s_2<GetMiddlewarePublicKeyJsonResponse>> getMiddlewarePublicKey();

    @f_2("/1/syncgateway/ecumessages/mobile")
    w_2<s_2<GetEcuMessagesJsonResponse>> getEcuMessagesByDevices(@t_2(
            "sharedDevices") List<String> sharedDevicesId);

    @f_2("syncgateway/v1/syncgateway/ecumessages/shareddevice/{shared_device_id}")
    w_2<s_2<GetEcuMessagesJsonResponse>> getEcuMessagesForDevice(@qn.s_2(
            "shared_device_id") String sharedDeviceId);

    @o_2("/1/syncgateway/ecumessages/mobile")
    w_2<s_2<BaseResponse>> sendEcuCommands(@a_2 EcuCommandJsonRequest request);

    @p_2("mobilevkapi/1/clientdevices")
    w_2<s_2<BaseResponse>> updateClientDevice(@a_2 UpdateClientDeviceJsonRequest request);

    @f_2("/1/syncgateway/ecumessages/rtc/sync")
    w_2<s_2<GetRtcSyncJsonResponse>> getRtcSync(@t_2(
            "sharedDeviceId") final String sharedDeviceId,
                                                @t_2("requestId") final String requestId,
                                                @t_2("functionCode") final Integer functionCode);

    @f_2("mobilevkapi/1/virtualkeys")
    w_2<s_2<GetVirtualKeysJsonResponse>> getVirtualKeys();

    @o_2("mobilevkapi/1/virtualkeys")
    w_2<s_2<CreateVirtualKeyJsonResponse>> createVirtualKey(@a_2 CreateVirtualKeyJsonRequest request);

    @p_2("mobilevkapi/1/virtualkeys/{virtual_key_id}")
    w_2<s_2<UpdateVirtualKeyJsonResponse>> updateVirtualKey(@qn.s_2("virtual_key_id") String virtualKeyId,
                                                            @a_2 UpdateVirtualKeyJsonRequest request);

    @o_2("mobilevkapi/1/virtualkeys/{virtual_key_id}/revoke")
    w_2<s_2<RevokeVirtualKeyJsonResponse>> revokeVirtualKey(@qn.s_2(
            "virtual_key_id") String virtualKeyId);

}
