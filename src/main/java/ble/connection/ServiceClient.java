package ble.connection;

import bh.g_2;
import bh.w_2;
import request.GetVehicleDataRequest;
import request.SubscribeVehicleDataRequest;
import response.DiscoverResponse;
import response.GetVehicleDataResponse;

/**
 * Client for vehicle data requests and subscriptions.
 */
public interface ServiceClient {

    /**
     * Emits one DiscoverResponse per subscription.
     */
    w_2<DiscoverResponse> events();

    /**
     * Sends the request and emits its single response.
     */
    w_2<GetVehicleDataResponse> write(GetVehicleDataRequest request);

    /**
     * Emits a response for each update of the subscribed data.
     */
    g_2<GetVehicleDataResponse> subscribeCharacteristic(SubscribeVehicleDataRequest request);
}
