/*
 * Supplies equality, hashing, text form, bounds validation and period conversion for intervals
 * from three abstract inputs: start millis, end millis and chronology. checkInterval is the bounds
 * check subclasses can call before storing a start and end.
 */
package time.base;

import formats.DateTimeFormats;

import org.joda.time.Period;
import org.joda.time.ReadableInterval;
import org.joda.time.field.FieldUtils;

public abstract class AbstractInterval implements ReadableInterval {


    @Override
    public boolean equals(Object readableInterval) {
        if (this == readableInterval) {
            return true;
        }

        if (readableInterval instanceof ReadableInterval == false) {
            return false;
        }

        ReadableInterval other = (ReadableInterval) readableInterval;
        return
                getStartMillis() == other.getStartMillis() &&
                        getEndMillis() == other.getEndMillis() &&
                        FieldUtils.equals(getChronology(), other.getChronology());
    }

    @Override
    public int hashCode() {
        long start = getStartMillis();
        long end = getEndMillis();
        int result = 97;
        // Each millis value is folded to an int by XOR-ing its halves, then mixed in with seed 97
        // and multiplier 31.
        result = 31 * result + ((int) (start ^ (start >>> 32)));
        result = 31 * result + ((int) (end ^ (end >>> 32)));
        result = 31 * result + getChronology().hashCode();
        return result;
    }

    @Override
    public String toString() {
        org.joda.time.format.a_2 dtf = DateTimeFormats.defaultFormatter().p(getChronology());
        // Output is start and end, each written through the chronology-bound formatter, joined by
        // a slash; 48 is only the initial buffer capacity.
        StringBuffer buf = new StringBuffer(48);
        dtf.l(buf, getStartMillis());
        buf.append('/');
        dtf.l(buf, getEndMillis());
        return buf.toString();
    }

    protected AbstractInterval() {
        super();
    }

    /**
     * Validate the start and end
     *
     * @param start the start instant
     * @param end   the end instant
     * @throws IllegalArgumentException if the end is before the start
     */
    protected void checkInterval(long start, long end) {
        // Equal bounds pass, giving a zero-length interval; start 1000 with end 999 throws.
        if (end < start) {
            throw new IllegalArgumentException("The end instant must be greater than the start instant");
        }
    }

    public Period toPeriod() {
        return new Period(getStartMillis(), getEndMillis(), getChronology());
    }

}
