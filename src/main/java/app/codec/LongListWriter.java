/*
 * Jackson serializer that writes a GetVehicleDataRequest as a bare JSON array built from its
 * values list, one number per element in list order; no other request state is written.
 */
package app.codec;

import request.GetVehicleDataRequest;

import com.fasterxml.jackson.core.JsonGenerator;

import com.fasterxml.jackson.databind.SerializerProvider;

import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Custom writer that writes the request's list of longs as an array of numbers.
 */
public class LongListWriter extends StdSerializer<GetVehicleDataRequest> {
    /**
     * Chains to the Class constructor with a null handled type.
     */
    public LongListWriter() {
        this(null);
    }

    @Override
    public void serialize(GetVehicleDataRequest value,
                  JsonGenerator gen,
                  SerializerProvider provider) throws IOException {
        // Passes the request as the array's current value and the list size as the element count,
        // so values [3, 7] come out as [3,7].
        gen.writeStartArray(value, value.getValues().size());
        for (Long longValue : value.getValues()) {
            // Each Long is unboxed to call writeNumber(long), so list elements must be non-null.
            gen.writeNumber(longValue);
        }
        gen.writeEndArray();
    }

    public LongListWriter(Class<GetVehicleDataRequest> type) {
        super(type);
    }
}
