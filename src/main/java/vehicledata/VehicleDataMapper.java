/*
 * Converts vehicle-data requests to CBOR bytes and CBOR payloads back into response objects, all
 * through one Jackson ObjectMapper backed by a CBORFactory. Serialize methods encode a request
 * object directly; parse methods decode the payload into a raw generic shape, a list of longs or
 * an array of maps, and wrap it in the matching response type. Every Jackson failure is rethrown
 * as VehicleDataException with the cause attached.
 */
package vehicledata;

import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import request.GetVehicleDataRequest;
import request.SubscribeVehicleDataRequest;

import response.DiscoverResponse;
import response.GetVehicleDataResponse;
import response.VehicleDataEntry;
import response.VehicleDataSubscriptionResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class VehicleDataMapper {

    /**
     * Configured only in the constructor and then reused by every method.
     */
    private final ObjectMapper mapper;

    public VehicleDataMapper() {
        mapper = new ObjectMapper(new CBORFactory());
        // Null fields of request objects are left out of the encoded map instead of being written
        // as CBOR nulls.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    public DiscoverResponse parseDiscoverResponse(final byte[] payload) {
        try {
            // The anonymous subclass keeps List<Long> at runtime so Jackson decodes a CBOR array
            // of integers into Long values.
            TypeReference<List<Long>> typeReference = new TypeReference<>() {
            };
            List<Long> response = mapper.readValue(payload, typeReference);
            return new DiscoverResponse(response);
        } catch (IOException re) {
            throw new VehicleDataException(
                    "Impossible to parse response from DiscoverVehicleDataResponse", re);
        }
    }

    public byte[] serializeGetRequest(final GetVehicleDataRequest request) {
        byte[] bytes;
        try {
            // JsonProcessingException extends IOException, so this narrower catch covers what
            // writeValueAsBytes can throw.
            bytes = mapper.writeValueAsBytes(request);
        } catch (JsonProcessingException re) {
            throw new VehicleDataException("Impossible to parse request from GetVehicleDataRequest",
                    re);
        }
        return bytes;
    }

    public GetVehicleDataResponse parseGetResponse(final byte[] payload) {
        try {
            // Expects a top-level CBOR array whose elements are maps from numeric keys to lists of
            // entries; Jackson converts each map key to Long.
            TypeReference<Map<Long, List<VehicleDataEntry>>[]> typeReference = new TypeReference<>() {
            };
            Map<Long, List<VehicleDataEntry>>[] response = mapper.readValue(payload, typeReference);
            return new GetVehicleDataResponse(response);
        } catch (IOException re) {
            throw new VehicleDataException(
                    "Impossible to parse response from GetVehicleDataResponse", re);
        }
    }


    public byte[] serializeSubscribeRequest(final SubscribeVehicleDataRequest request) {
        byte[] bytes;
        try {
            bytes = mapper.writeValueAsBytes(request);
        } catch (JsonProcessingException re) {
            throw new VehicleDataException(
                    "Impossible to parse request from SubscribeVehicleDataRequest", re);
        }
        return bytes;
    }

    public VehicleDataSubscriptionResponse parseSubscribeResponse(final byte[] payload) {
        try {
            // Expects a CBOR array of maps whose keys and values both decode to Integer.
            TypeReference<Map<Integer, Integer>[]> typeReference = new TypeReference<>() {
            };
            Map<Integer, Integer>[] response = mapper.readValue(payload, typeReference);
            return new VehicleDataSubscriptionResponse(response);
        } catch (IOException re) {
            throw new VehicleDataException(
                    "Impossible to parse response from VehicleDataSubscriptionResponse", re);
        }
    }
}
