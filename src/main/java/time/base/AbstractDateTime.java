/*
 * Adds day-of-week and month-of-year getters to the instant base, each asking the chronology's
 * fields with the current millis, and keeps the instant's text form.
 */
package time.base;

import org.joda.convert.ToString;
import org.joda.time.ReadableDateTime;

public abstract class AbstractDateTime extends AbstractInstant implements ReadableDateTime {
    protected AbstractDateTime() {
    }

    public int getDayOfWeek() {
        return getChronology().I().c(getMillis());
    }

    public int getMonthOfYear() {
        return getChronology().N().c(getMillis());
    }

    @Override
    @ToString
    public String toString() {
        return super.toString();
    }

}
