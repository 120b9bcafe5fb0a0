/*
 * Supplies field lookup, equality, hashing and text form for periods, with size, indexOf and
 * getFieldType all delegating to getPeriodType, so the period type fixes which fields exist and
 * their index order.
 */
package time.base;

import formats.PeriodFormats;

import org.joda.convert.ToString;
import org.joda.time.DurationFieldType;
import org.joda.time.ReadablePeriod;

public abstract class AbstractPeriod implements ReadablePeriod {

    @Override
    public int get(DurationFieldType fieldType) {
        int index = indexOf(fieldType);
        // A field the period type lacks reads as 0 rather than throwing.
        if (index == -1) {
            return 0;
        }
        return getValue(index);
    }

    @Override
    public boolean equals(Object period) {
        if (this == period) {
            return true;
        }
        if (period instanceof ReadablePeriod == false) {
            return false;
        }
        ReadablePeriod other = (ReadablePeriod) period;
        // Equality compares only field count, field types and values index by index; the period
        // type objects are never compared, so periods whose types list the same fields with equal
        // values are equal.
        if (size() != other.size()) {
            return false;
        }
        for (int i = 0, isize = size(); i < isize; i++) {
            if (getValue(i) != other.getValue(i) || getFieldType(i) != other.getFieldType(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seed 17 and multiplier 27 mix each value and field type hash in index order.
        int total = 17;
        for (int i = 0, isize = size(); i < isize; i++) {
            total = 27 * total + getValue(i);
            total = 27 * total + getFieldType(i).hashCode();
        }
        return total;
    }

    protected AbstractPeriod() {
        super();
    }

    @Override
    public DurationFieldType getFieldType(int index) {
        return getPeriodType().getFieldType(index);
    }

    /**
     * Gets the number of fields that this period supports.
     *
     * @return the number of fields supported
     */
    @Override
    public int size() {
        return getPeriodType().size();
    }

    /**
     * Gets the index of the field in the period.
     *
     * @param type the type to check
     * @return the index, or -1 if not found
     */
    public int indexOf(DurationFieldType type) {
        return getPeriodType().indexOf(type);
    }


    @Override
    @ToString
    public String toString() {
        return PeriodFormats.defaultFormatter().e(this);
    }
}
