/*
 * Supplies comparison, equality, hashing, zone lookup and conversion to other date types for
 * instants built on two abstract inputs, getMillis and getChronology. Every conversion passes the
 * same millis, and the zone-aware ones also pass getZone, which reads the zone from the
 * chronology, so subclasses need only those two methods.
 */
package time.base;

import java.util.Date;

import formats.DateTimeFormats;

import org.joda.convert.ToString;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.MutableDateTime;
import org.joda.time.ReadableInstant;
import org.joda.time.field.FieldUtils;

public abstract class AbstractInstant implements ReadableInstant {

    /**
     * A null instant is read by DateTimeUtils as the current time.
     */
    @Override
    public boolean isBefore(ReadableInstant instant) {
        return isBefore(DateTimeUtils.getInstantMillis(instant));
    }

    /**
     * Orders by millis alone, so two instants at the same moment in different chronologies compare
     * as 0 even though equals returns false for them; a null argument throws from the getMillis
     * call.
     */
    @Override
    public int compareTo(ReadableInstant instant) {
        if (this == instant) {
            return 0;
        }
        long otherValue = instant.getMillis();
        long thisValue = getMillis();
        if (thisValue == otherValue) {
            return 0;
        }
        if (thisValue < otherValue) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object readableInstant) {
        // must be equal chronology and millis
        if (this == readableInstant) {
            return true;
        }
        if (readableInstant instanceof ReadableInstant == false) {
            return false;
        }
        ReadableInstant other = (ReadableInstant) readableInstant;
        return (getMillis() == other.getMillis() && FieldUtils.equals(getChronology(), other.getChronology()));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit millis into an int by XOR-ing its high and low halves, then adds the
        // chronology hash, matching the two values equals compares.
        return ((int) (getMillis() ^ (getMillis() >>> 32))) + getChronology().hashCode();
    }

    protected AbstractInstant() {
        super();
    }

    public DateTime toDateTime() {
        return new DateTime(getMillis(), getZone());
    }

    @Override
    public Instant toInstant() {
        return new Instant(getMillis());
    }

    public DateTimeZone getZone() {
        return getChronology().getZone();
    }

    public boolean isBefore(long instant) {
        return getMillis() < instant;
    }


    public Date toDate() {
        return new Date(getMillis());
    }

    public MutableDateTime toMutableDateTime() {
        return new MutableDateTime(getMillis(), getZone());
    }

    @Override
    @ToString
    public String toString() {
        return DateTimeFormats.defaultFormatter().f(this);
    }
}
