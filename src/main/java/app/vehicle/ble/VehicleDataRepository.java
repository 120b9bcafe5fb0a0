/*
 * Runs request and reply exchanges with a vehicle over a GATT channel. Each call encodes a
 * request, writes it to one characteristic and listens for a reply with the same command byte on
 * another characteristic's notifications. Zip runs both at once, pairs the write result with the
 * first matching reply and keeps only the reply. Replies lose their header and are decoded by one
 * mapper shared by all calls. Subscribing adds a phase that streams decoded notifications once the
 * subscription is acknowledged.
 */
package app.vehicle.ble;

import ble.connection.ServiceClient;

import app.ble.DescriptorUuids;
import app.ble.WriteRetryPolicy;

import app.gatt.GattChannel;

import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import request.GetVehicleDataRequest;
import request.SubscribeVehicleDataRequest;

import response.DiscoverResponse;
import response.GetVehicleDataResponse;
import response.VehicleDataSubscriptionResponse;

import tracing.Injection;

import vehicledata.VehicleDataMapper;

public class VehicleDataRepository implements ServiceClient {
    private final GattChannel client;
    private final VehicleDataMapper requestEncoder;

    public VehicleDataRepository(GattChannel client) {
        this.client = client;
        this.requestEncoder = new VehicleDataMapper();
    }

    @Override
    public Single<GetVehicleDataResponse> write(GetVehicleDataRequest request) {
        // An oversized request throws here, directly from this method, before any Single is
        // returned.
        byte[] getRequest = VehicleDataRequests.buildGetValuesRequest(requestEncoder, request);
        // The reply timeout scales with the request: 2 seconds per item for 5 items allows 10
        // seconds. It counts only replies that pass the command filter, and it applies to each of
        // them.
        return Observable.zip(
                        client.write(DescriptorUuids.thirdUuid, getRequest)
                                .retryWhen(WriteRetryPolicy.writeRetryPolicy(2, 2, 10))
                                .toObservable()
                                .doOnNext(Injection.traceCommand(RequestCommand.GET_VALUES, true)),
                        VehicleDataRequests.observeResponses(client)
                                .filter(VehicleDataRequests.matchCommand(RequestCommand.GET_VALUES))
                                .doOnNext(Injection.traceCommand(RequestCommand.GET_VALUES, false))
                                .timeout(request.timeoutPerItem() * request.items().size(), TimeUnit.SECONDS),
                        (written, response) -> response)
                .map(VehicleDataRequests.payloadUnwrapper())
                .map(VehicleDataRequests.valuesDecoder(requestEncoder))
                .doOnNext(Injection.logResponse(RequestCommand.GET_VALUES))
                .doOnError(Injection.handleError(RequestCommand.GET_VALUES))
                .firstOrError();
    }

    /**
     * Emits each value notification after a confirmed subscription; with DROP, notifications that
     * arrive while the subscriber has no outstanding demand are discarded.
     */
    @Override
    public Flowable<GetVehicleDataResponse> subscribeCharacteristic(SubscribeVehicleDataRequest request) {
        byte[] subscribeRequest = VehicleDataRequests.buildSubscribeRequest(requestEncoder, request);
        // The acknowledgement must arrive within 3 seconds, and statusChecker then fails the
        // stream if any requested item reports a nonzero status.
        return Observable.zip(
                        client.write(DescriptorUuids.thirdUuid, subscribeRequest)
                                .retryWhen(WriteRetryPolicy.writeRetryPolicy(2, 2, 10))
                                .toObservable()
                                .doOnNext(Injection.traceCommand(RequestCommand.SUBSCRIBE, true)),
                        VehicleDataRequests.observeResponses(client)
                                .filter(VehicleDataRequests.matchCommand(RequestCommand.SUBSCRIBE))
                                .doOnNext(Injection.traceCommand(RequestCommand.SUBSCRIBE, false))
                                .timeout(3L, TimeUnit.SECONDS),
                        (written, response) -> response)
                .map(VehicleDataRequests.payloadUnwrapper())
                .map(VehicleDataRequests.subscribeDecoder(requestEncoder))
                .doOnNext(VehicleDataRequests.statusChecker())
                .flatMap(this::mapStatus)
                .filter(VehicleDataRequests.matchCommand(RequestCommand.NOTIFICATION))
                .doOnNext(Injection.traceCommand(RequestCommand.NOTIFICATION, false))
                .map(VehicleDataRequests.payloadUnwrapper())
                .map(VehicleDataRequests.valuesDecoder(requestEncoder))
                .doOnNext(Injection.logResponse(RequestCommand.NOTIFICATION))
                .doOnError(Injection.handleError(RequestCommand.NOTIFICATION))
                .toFlowable(BackpressureStrategy.DROP);
    }

    /**
     * Ignores the acknowledgement and opens a new subscription to the notification stream, where
     * the later filter keeps only NOTIFICATION frames; no timeout applies to this phase.
     */
    private ObservableSource<byte[]> mapStatus(VehicleDataSubscriptionResponse status) {
        return VehicleDataRequests.observeResponses(client);
    }

    @Override
    public Single<DiscoverResponse> events() {
        // The discover frame is only the two header bytes, so it never reaches the size check.
        byte[] discoverRequest = VehicleDataRequests.buildDiscoverRequest();
        return Observable.zip(
                        client.write(DescriptorUuids.thirdUuid, discoverRequest)
                                .retryWhen(WriteRetryPolicy.writeRetryPolicy(2, 2, 10))
                                .toObservable()
                                .doOnNext(Injection.traceCommand(RequestCommand.DISCOVER, true)),
                        VehicleDataRequests.observeResponses(client)
                                .filter(VehicleDataRequests.matchCommand(RequestCommand.DISCOVER))
                                .doOnNext(Injection.traceCommand(RequestCommand.DISCOVER, false))
                                .timeout(3L, TimeUnit.SECONDS),
                        (written, resp) -> resp)
                .map(VehicleDataRequests.payloadUnwrapper())
                .map(VehicleDataRequests.discoverDecoder(requestEncoder))
                .doOnNext(Injection.logStatus())
                .doOnError(Injection.handleError(RequestCommand.DISCOVER))
                .firstOrError();
    }
}
