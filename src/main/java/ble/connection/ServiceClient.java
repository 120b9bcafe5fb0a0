/*
 * Declares the asynchronous calls for vehicle data: events yields one discovery response, write
 * yields one response per get-data request, and subscribeCharacteristic yields a stream of
 * responses for a subscription request.
 */
package ble.connection;

import io.reactivex.Flowable;
import io.reactivex.Single;
import request.GetVehicleDataRequest;
import request.SubscribeVehicleDataRequest;
import response.DiscoverResponse;
import response.GetVehicleDataResponse;

/**
 * Client for vehicle data requests and subscriptions.
 */
public interface ServiceClient {

    Single<DiscoverResponse> events();

    Single<GetVehicleDataResponse> write(GetVehicleDataRequest request);

    Flowable<GetVehicleDataResponse> subscribeCharacteristic(SubscribeVehicleDataRequest request);
}
