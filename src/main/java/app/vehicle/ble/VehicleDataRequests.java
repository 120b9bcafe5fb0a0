/*
 * Builds the byte frames sent to the vehicle and supplies the RxJava operators that select, unwrap
 * and decode its replies. Replies are recognized by the command byte at index 1 and decoded from
 * index 2 onward, mirroring the request layout. The shared mapper serializes request payloads and
 * parses each reply type.
 */
package app.vehicle.ble;

import app.ble.BleUtils;
import app.ble.DescriptorUuids;

import app.gatt.GattChannel;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.reactivex.Observable;

import request.GetVehicleDataRequest;
import request.SubscribeVehicleDataRequest;

import response.DiscoverResponse;
import response.GetVehicleDataResponse;
import response.VehicleDataSubscriptionResponse;

import vehicledata.VehicleDataMapper;

class VehicleDataRequests {
    static byte[] buildGetValuesRequest(VehicleDataMapper mapper, GetVehicleDataRequest request) {
        byte[] requestContent = mapper.serializeGetRequest(request);
        byte[] requestData = new byte[requestContent.length + 2];
        // The limit counts the header too, so a payload may be at most 242 bytes; a 243-byte
        // payload makes a 245-byte frame and throws before anything is copied.
        validateSize(requestData);
        // Two header bytes: 0x01 and the command, then the encoded request
        requestData[0] = 0x01;
        requestData[1] = RequestCommand.GET_VALUES.getValue();
        System.arraycopy(requestContent, 0, requestData, 2, requestContent.length);
        return requestData;
    }

    static byte[] buildSubscribeRequest(VehicleDataMapper mapper, SubscribeVehicleDataRequest request) {
        byte[] requestContent = mapper.serializeSubscribeRequest(request);
        byte[] requestData = new byte[requestContent.length + 2];
        validateSize(requestData);
        requestData[0] = 0x01;
        requestData[1] = RequestCommand.SUBSCRIBE.getValue();
        System.arraycopy(requestContent, 0, requestData, 2, requestContent.length);
        return requestData;
    }

    static byte[] buildDiscoverRequest() {
        byte[] data = new byte[2];
        data[0] = 0x01;
        data[1] = RequestCommand.DISCOVER.getValue();
        return data;
    }

    static void validateSize(byte[] requestData) {
        if (requestData.length > 244) {
            throw new VehicleDataException("Request is exceeding the max MTU size");
        }
    }

    static Observable<byte[]> observeResponses(GattChannel client) {
        // Each notification source emits inner observables of byte arrays; flatMap merges them
        // into one flat stream of raw reply frames.
        return client.notifications(DescriptorUuids.secondUuid)
                .flatMap(notifications -> notifications);
    }

    static Consumer<VehicleDataSubscriptionResponse> statusChecker() {
        return response -> {
            // An empty status collection passes; the first nonzero status stops the scan and fails
            // the stream, because an exception thrown in a doOnNext consumer becomes an error
            // signal.
            boolean isStatusNotOk = false;
            for (int i = 0; i < response.statuses().size(); i++) {
                int key = response.statuses().keyAt(i);
                int statusValue = response.statuses().get(key);
                if (statusValue != 0) {
                    isStatusNotOk = true;
                    break;
                }
            }
            if (isStatusNotOk) {
                throw new VehicleDataException("Some items are not available");
            }
        };
    }

    static Predicate<byte[]> matchCommand(RequestCommand command) {
        return response -> isCommandResponse(command, response);
    }

    private static boolean isCommandResponse(RequestCommand command, byte[] response) {
        // A reply shorter than two bytes throws ArrayIndexOutOfBoundsException here, which fails
        // the stream instead of being filtered out.
        byte commandByte = response[1];
        return commandByte == command.getValue();
    }

    static Function<byte[], byte[]> payloadUnwrapper() {
        // Offset 2 skips the header, so decoders see only the payload.
        return response -> BleUtils.copyFrom(2, response);
    }

    static Function<byte[], DiscoverResponse> discoverDecoder(VehicleDataMapper mapper) {
        // Method references bind the caller's mapper, so decoding uses the same instance that
        // built the request.
        return mapper::parseDiscoverResponse;
    }

    static Function<byte[], GetVehicleDataResponse> valuesDecoder(VehicleDataMapper mapper) {
        return mapper::parseGetResponse;
    }

    static Function<byte[], VehicleDataSubscriptionResponse> subscribeDecoder(VehicleDataMapper mapper) {
        return mapper::parseSubscribeResponse;
    }
}
