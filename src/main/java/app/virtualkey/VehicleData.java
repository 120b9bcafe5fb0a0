/*
 * Models one parsed vehicle-data reading as a set of typed measurements. Measurement holds a value
 * with its time, unit and error code, and the typed subclasses only fix the value type. Each named
 * reading class copies time, unit and error from a source Measurement. Scalar and location
 * readings also take the source value, whereas tire pressure and the door, lock and window status
 * readings discard it and start from fixed-size lists of placeholder entries that callers fill
 * slot by slot through setters. The outer object holds one public field per reading plus a generic
 * list, and toString prints them all as an indented tree.
 */
package app.virtualkey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class VehicleData {

    /**
     * NOT_AVAILABLE is the state every slot of a new DoorsCloseStatus holds until one of its
     * setters writes that slot.
     */
    public enum DoorState {
        CLOSED,
        OPEN,
        NOT_AVAILABLE
    }

    /**
     * NOT_AVAILABLE fills all seven slots of a new DoorsLockStatus before any setter runs.
     */
    public enum LockState {
        LOCKED,
        UNLOCKED,
        NOT_AVAILABLE
    }

    /**
     * NOT_AVAILABLE fills all six slots of a new WindowsCloseStatus before any setter runs.
     */
    public enum WindowState {
        CLOSED,
        OPEN,
        NOT_AVAILABLE
    }

    /**
     * Its fields are final, but a list value can still be changed in place, which the tire and
     * status readings rely on for their slot setters.
     */
    public static class Measurement<T> {
        /**
         * Package-private, so the reading classes below read a source measurement's fields
         * directly rather than through the getters.
         */
        final T value;
        /**
         * Primitive int, so the boxed Integer errors that several subclass constructors accept are
         * unboxed on the way in, and a null one throws NullPointerException.
         */
        final int error;
        final DateTime time;
        final Unit unit;

        public Measurement(T value, DateTime time, Unit unit, int error) {
            this.value = value;
            this.error = error;
            this.time = time;
            this.unit = unit;
        }

        public T getValue() {
            return value;
        }

        public int getError() {
            return error;
        }

        public DateTime getTime() {
            return time;
        }

        public Unit getUnit() {
            return unit;
        }

        /**
         * The double-tab indents and the newline before the closing brace let this block nest
         * under a one-tab field line in VehicleData.toString; a null value or time prints as null.
         */
        @Override
        public String toString() {
            return "{" +
                    "\n\t\tvalue=" + value +
                    ",\n\t\ttime=" + time +
                    ",\n\t\tunit=" + unit +
                    ",\n\t\terror=" + error +
                    ",\n" +
                    '}';
        }
    }

    /**
     * The error arrives as a boxed Integer and is unboxed for the base constructor, so null
     * throws; the getValue override only narrows the declared return type and adds no behaviour.
     */
    public static class FloatMeasurement extends Measurement<Float> {
        public FloatMeasurement(Float value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        @Override
        public Float getValue() {
            return super.getValue();
        }
    }

    /**
     * Same pattern as FloatMeasurement, with a Long value and a boxed error that must not be null.
     */
    public static class LongMeasurement extends Measurement<Long> {
        public LongMeasurement(Long value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        @Override
        public Long getValue() {
            return super.getValue();
        }
    }

    /**
     * Same pattern as FloatMeasurement, with an Integer value and a boxed error that must not be
     * null.
     */
    public static class IntegerMeasurement extends Measurement<Integer> {
        public IntegerMeasurement(Integer value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        @Override
        public Integer getValue() {
            return super.getValue();
        }
    }

    /**
     * Takes a primitive error, so no unboxing happens here; the list is stored as given, not
     * copied.
     */
    public static class FloatListMeasurement extends Measurement<List<Float>> {
        public FloatListMeasurement(List<Float> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    /**
     * Stores the given list of door states as is; DoorsCloseStatus supplies its own seven-slot
     * list instead of a caller's.
     */
    public static class DoorStatusListMeasurement extends Measurement<List<DoorState>> {
        public DoorStatusListMeasurement(List<DoorState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class LockStatusListMeasurement extends Measurement<List<LockState>> {
        public LockStatusListMeasurement(List<LockState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class WindowStatusListMeasurement extends Measurement<List<WindowState>> {
        public WindowStatusListMeasurement(List<WindowState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    /**
     * Takes a primitive error and a boxed value, which may be null since it is stored without
     * unboxing.
     */
    public static class BooleanMeasurement extends Measurement<Boolean> {
        public BooleanMeasurement(Boolean value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    /**
     * Boxed Integer error, unboxed like FloatMeasurement's, so a null error throws here as well.
     */
    public static class StringMeasurement extends Measurement<String> {
        public StringMeasurement(String value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }
    }

    // Define all of the parsed data fields
    public TirePressure tirePressure;
    public Odometer odometer;
    public FuelLevel fuelLevel;
    public GasLevel gasLevel;
    public StateOfCharge stateOfCharge;
    public BatteryVoltage batteryVoltage;
    public BatteryCapacity batteryCapacity;
    public RemainingEngineOilLife remainingEngineOilLife;
    public GpsLocation gpsLocation;
    public VehicleSpeed vehicleSpeed;
    public EngineSpeed engineSpeed;
    public CoolantTemperature coolantTemperature;
    public TransmissionPosition transmissionPosition;
    public IgnitionStatus ignitionStatus;
    public DoorsCloseStatus doorsCloseStatus;
    public DoorsLockStatus doorsLockStatus;
    public WindowsCloseStatus windowsCloseStatus;

    /**
     * Unlike the typed fields above, which stay null until assigned, this list starts empty; its
     * raw Measurement type lets values of any type be added.
     */
    public List<Measurement> generic = new ArrayList<>();

    /**
     * Accepts a raw Measurement of any value type and keeps only its time, unit and error; the
     * value always starts as a new four-slot placeholder list.
     */
    public static class TirePressure extends FloatListMeasurement {
        // Four values, each -1 until set
        public TirePressure(Measurement measurement) {
            // Arrays.asList gives a fixed-size list: set works, but add or remove throws
            // UnsupportedOperationException, so the length stays four. Each construction builds a
            // new list, so instances never share slots.
            super(Arrays.asList(-1f, -1f, -1f, -1f), measurement.time, measurement.unit, measurement.error);
        }

        /**
         * Writes slot 0 in place; the list accepts null, so a null pressure replaces the -1
         * placeholder.
         */
        public void setValue0(Float value) {
            this.value.set(0, value);
        }

        public void setValue1(Float value) {
            this.value.set(1, value);
        }

        public void setValue2(Float value) {
            this.value.set(2, value);
        }

        public void setValue3(Float value) {
            this.value.set(3, value);
        }

        /** The wheel names the vehicle-data use case sets slots 0 to 3 under. */
        public void setFrontLeft(Float value) {
            setValue0(value);
        }

        public void setFrontRight(Float value) {
            setValue1(value);
        }

        /**
         * Example: setRearLeft(2.4f) on a new instance writes index 2, so getValue then returns
         * [-1.0, -1.0, 2.4, -1.0].
         */
        public void setRearLeft(Float value) {
            setValue2(value);
        }

        public void setRearRight(Float value) {
            setValue3(value);
        }

    }

    /**
     * Like the other scalar readings below, it copies all four fields of the source, so a null
     * source throws NullPointerException at the first field access.
     */
    public static class Odometer extends FloatMeasurement {
        public Odometer(Measurement<Float> response) {
            super(response.value, response.time, response.unit, response.error);
        }
    }

    public static class FuelLevel extends FloatMeasurement {
        public FuelLevel(Measurement<Float> response) {
            super(response.value, response.time, response.unit, response.error);
        }
    }

    public static class GasLevel extends FloatMeasurement {
        public GasLevel(Measurement<Float> response) {
            super(response.value, response.time, response.unit, response.error);
        }
    }

    public static class StateOfCharge extends FloatMeasurement {
        public StateOfCharge(Measurement<Float> response) {
            super(response.value, response.time, response.unit, response.error);
        }
    }

    public static class BatteryVoltage extends FloatMeasurement {
        public BatteryVoltage(Measurement<Float> response) {
            super(response.value, response.time, response.unit, response.error);
        }
    }

    public static class BatteryCapacity extends FloatMeasurement {
        public BatteryCapacity(Measurement<Float> response) {
            super(response.value, response.time, response.unit, response.error);
        }
    }

    public static class RemainingEngineOilLife extends FloatMeasurement {
        public RemainingEngineOilLife(Measurement<Float> response) {
            super(response.value, response.time, response.unit, response.error);
        }
    }

    /**
     * Keeps the source's list object itself, so later changes to that list show up here too; its
     * length is not checked.
     */
    public static class GpsLocation extends FloatListMeasurement {
        public GpsLocation(Measurement<List<Float>> response) {
            super(response.value, response.time, response.unit, response.error);
        }
    }

    public static class VehicleSpeed extends FloatMeasurement {
        public VehicleSpeed(Measurement<Float> value) {
            super(value.value, value.time, value.unit, value.error);
        }
    }

    public static class EngineSpeed extends FloatMeasurement {
        public EngineSpeed(Measurement<Float> value) {
            super(value.value, value.time, value.unit, value.error);
        }
    }

    public static class CoolantTemperature extends FloatMeasurement {
        public CoolantTemperature(Measurement<Float> value) {
            super(value.value, value.time, value.unit, value.error);
        }
    }

    /**
     * The integer code is passed through as received; no range check or mapping to named positions
     * happens here.
     */
    public static class TransmissionPosition extends IntegerMeasurement {
        public TransmissionPosition(Measurement<Integer> value) {
            super(value.value, value.time, value.unit, value.error);
        }
    }

    public static class IgnitionStatus extends IntegerMeasurement {
        public IgnitionStatus(Measurement<Integer> value) {
            super(value.value, value.time, value.unit, value.error);
        }
    }

    /**
     * Ignores the source value and starts all seven slots at NOT_AVAILABLE in a fixed-size list,
     * so slots 0 to 6 can be set but the length cannot change.
     */
    public static class DoorsCloseStatus extends DoorStatusListMeasurement {
        public DoorsCloseStatus(Measurement measurement) {
            super(
                Arrays.asList(
                    DoorState.NOT_AVAILABLE,
                    DoorState.NOT_AVAILABLE,
                    DoorState.NOT_AVAILABLE,
                    DoorState.NOT_AVAILABLE,
                    DoorState.NOT_AVAILABLE,
                    DoorState.NOT_AVAILABLE,
                    DoorState.NOT_AVAILABLE
                ),
                measurement.time,
                measurement.unit,
                measurement.error
            );
        }

        /**
         * Each setter writes one slot in place, and untouched slots keep NOT_AVAILABLE.
         */
        public void setState0(DoorState value) { this.value.set(0, value); }
        public void setState1(DoorState value) { this.value.set(1, value); }
        public void setState2(DoorState value) { this.value.set(2, value); }
        public void setState3(DoorState value) { this.value.set(3, value); }
        public void setState4(DoorState value) { this.value.set(4, value); }
        public void setState5(DoorState value) { this.value.set(5, value); }
        public void setState6(DoorState value) { this.value.set(6, value); }

        /** The names the vehicle-data use case sets the slots under (bit i of the reading). */
        public void setBit0State(DoorState value) { setState0(value); }
        /**
         * Example: setBit3State(OPEN) on a new instance calls setState3, leaving slot 3 OPEN and
         * the other six NOT_AVAILABLE.
         */
        public void setBit1State(DoorState value) { setState1(value); }
        public void setBit2State(DoorState value) { setState2(value); }
        public void setBit3State(DoorState value) { setState3(value); }
        public void setBit4State(DoorState value) { setState4(value); }
        public void setBit5State(DoorState value) { setState5(value); }
        public void setBit6State(DoorState value) { setState6(value); }
    }

    /**
     * Same seven-slot layout as DoorsCloseStatus, filled with LockState.NOT_AVAILABLE and set slot
     * by slot.
     */
    public static class DoorsLockStatus extends LockStatusListMeasurement {
        public DoorsLockStatus(Measurement measurement) {
            super(
                Arrays.asList(
                    LockState.NOT_AVAILABLE,
                    LockState.NOT_AVAILABLE,
                    LockState.NOT_AVAILABLE,
                    LockState.NOT_AVAILABLE,
                    LockState.NOT_AVAILABLE,
                    LockState.NOT_AVAILABLE,
                    LockState.NOT_AVAILABLE
                ),
                measurement.time,
                measurement.unit,
                measurement.error
            );
        }

        /**
         * Writes go into the list that getValue returns, so a caller already holding that list
         * sees each update at once.
         */
        public void setState0(LockState value) { this.value.set(0, value); }
        public void setState1(LockState value) { this.value.set(1, value); }
        public void setState2(LockState value) { this.value.set(2, value); }
        public void setState3(LockState value) { this.value.set(3, value); }
        public void setState4(LockState value) { this.value.set(4, value); }
        public void setState5(LockState value) { this.value.set(5, value); }
        public void setState6(LockState value) { this.value.set(6, value); }

        /** The names the vehicle-data use case sets the slots under (bit i of the reading). */
        public void setBit0State(LockState value) { setState0(value); }
        public void setBit1State(LockState value) { setState1(value); }
        public void setBit2State(LockState value) { setState2(value); }
        public void setBit3State(LockState value) { setState3(value); }
        public void setBit4State(LockState value) { setState4(value); }
        public void setBit5State(LockState value) { setState5(value); }
        public void setBit6State(LockState value) { setState6(value); }
    }

    /**
     * Has six slots, one fewer than the door lists, so there is no setState6 or setBit6State;
     * writing index 6 would throw IndexOutOfBoundsException.
     */
    public static class WindowsCloseStatus extends WindowStatusListMeasurement {
        public WindowsCloseStatus(Measurement measurement) {
            super(
                Arrays.asList(
                    WindowState.NOT_AVAILABLE,
                    WindowState.NOT_AVAILABLE,
                    WindowState.NOT_AVAILABLE,
                    WindowState.NOT_AVAILABLE,
                    WindowState.NOT_AVAILABLE,
                    WindowState.NOT_AVAILABLE
                ),
                measurement.time,
                measurement.unit,
                measurement.error
            );
        }

        public void setState0(WindowState value) { this.value.set(0, value); }
        public void setState1(WindowState value) { this.value.set(1, value); }
        public void setState2(WindowState value) { this.value.set(2, value); }
        public void setState3(WindowState value) { this.value.set(3, value); }
        public void setState4(WindowState value) { this.value.set(4, value); }
        public void setState5(WindowState value) { this.value.set(5, value); }

        /** The names the vehicle-data use case sets the slots under (bit i of the reading). */
        public void setBit0State(WindowState value) { setState0(value); }
        /**
         * Example: setBit5State(CLOSED) on a new instance writes the last slot, index 5, and
         * leaves slots 0 to 4 NOT_AVAILABLE.
         */
        public void setBit1State(WindowState value) { setState1(value); }
        public void setBit2State(WindowState value) { setState2(value); }
        public void setBit3State(WindowState value) { setState3(value); }
        public void setBit4State(WindowState value) { setState4(value); }
        public void setBit5State(WindowState value) { setState5(value); }
    }

    /**
     * Each field line is one tab deep and nested measurements add two; a reading never assigned
     * prints as, for example, tirePressure=null, and generic prints through the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "VehicleDataResponse{" +
                "\n\ttirePressure=" + tirePressure +
                "\n\todometer=" + odometer +
                "\n\tfuelLevel=" + fuelLevel +
                "\n\tgasLevel=" + gasLevel +
                "\n\tstateOfCharge=" + stateOfCharge +
                "\n\tbatteryVoltage=" + batteryVoltage +
                "\n\tbatteryCapacity=" + batteryCapacity +
                "\n\tremainingEngineOilLife=" + remainingEngineOilLife +
                "\n\tgpsLocation=" + gpsLocation +
                "\n\tvehicleSpeed=" + vehicleSpeed +
                "\n\tengineSpeed=" + engineSpeed +
                "\n\tcoolantTemperature=" + coolantTemperature +
                "\n\ttransmissionPosition=" + transmissionPosition +
                "\n\tignitionStatus=" + ignitionStatus +
                "\n\tdoorsCloseStatus=" + doorsCloseStatus +
                "\n\tdoorsLockStatus=" + doorsLockStatus +
                "\n\twindowsCloseStatus=" + windowsCloseStatus +
                "\n\tgeneric=" + generic +
                "\n" +
                '}';
    }
}
