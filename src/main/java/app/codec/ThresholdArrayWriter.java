/*
 * Writes a SubscribeVehicleDataRequest's params by walking them by index. For each entry it emits
 * the int key, then only the non-null fields of the CarComposerPresenter stored under that key,
 * using the short names c, h, l and p. countFields must agree with the conditional writes in f,
 * because its result goes to A2 before those fields are written.
 */
package app.codec;

import app.vehicle.CarComposerPresenter;
import app.vehicle.SubscribeVehicleDataRequest;

import f7.e_2;

import m7.x_2;

import z7.l0_2;

/**
 * Custom writer that writes each entry of the request's sparse array of
 * {@link CarComposerPresenter} objects as a one-field object keyed by the entry's int key.
 * null-valued parameters are omitted.
 */
public class ThresholdArrayWriter extends l0_2<SubscribeVehicleDataRequest> {
    public ThresholdArrayWriter() {
        this(null);
    }

    /**
     * Repeats the same four non-null checks that f uses to choose what to write, so a probe with
     * only onChange and period set gives 2; a null probe throws NullPointerException.
     */
    private static int countFields(CarComposerPresenter probe) {
        int count = 0;
        if (probe.getOnChange() != null) {
            count++;
        }
        if (probe.getHighThreshold() != null) {
            count++;
        }
        if (probe.getLowThreshold() != null) {
            count++;
        }
        if (probe.getPeriod() != null) {
            count++;
        }
        return count;
    }

    @Override
    public void f(SubscribeVehicleDataRequest value,
                  e_2 gen,
                  x_2 provider) {
        int len = value.getParams().size();
        gen.J1(len);
        for (int ix = 0; ix < len; ix++) {
            Integer key = value.getParams().keyAt(ix);
            CarComposerPresenter probe = value.getParams().get(key);
            // The generator must actually be a c8.c_2, or this cast throws ClassCastException.
            c8.c_2 cbor = ((c8.c_2) gen);
            cbor.A2(1);
            gen.l1(key);
            cbor.A2(countFields(probe));
            if (probe.getOnChange() != null) {
                gen.h1("c", probe.getOnChange());
            }
            if (probe.getHighThreshold() != null) {
                gen.x1("h", probe.getHighThreshold());
            }
            if (probe.getLowThreshold() != null) {
                gen.x1("l", probe.getLowThreshold());
            }
            if (probe.getPeriod() != null) {
                gen.x1("p", probe.getPeriod());
            }
            // There are two k1 calls per entry, one for each A2 call made above for the same
            // entry.
            gen.k1();
            gen.k1();
        }
        gen.j1();
    }

    public ThresholdArrayWriter(Class<SubscribeVehicleDataRequest> type) {
        super(type);
    }
}
