package app.codec;

import app.vehicle.GetVehicleDataRequest;

import f7.e_2;

import m7.x_2;

import z7.l0_2;

/**
 * Custom writer that writes the request's list of longs as an array of numbers.
 */
public class LongListWriter extends l0_2<GetVehicleDataRequest> {
    /**
     * Passing null leaves the type for the superclass to handle; use the typed constructor where
     * the type is known.
     */
    public LongListWriter() {
        this(null);
    }

    @Override
    public void f(GetVehicleDataRequest value,
                  e_2 gen,
                  x_2 provider) {
        // The element count is passed before any element is written. getValues() is read twice, so
        // it must return the same list both times.
        gen.J1(value.getValues().size());
        for (Long longValue : value.getValues()) {
            gen.s1(longValue);
        }
        gen.j1();
    }

    public LongListWriter(Class<GetVehicleDataRequest> type) {
        super(type);
    }
}
