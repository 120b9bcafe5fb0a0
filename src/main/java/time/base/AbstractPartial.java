/*
 * Supplies comparison, equality and hashing for partial date-times whose fields are reached by
 * index through size, getValue and getChronology, and derives each field type by asking the
 * subclass for the field under its own chronology.
 */
package time.base;

import org.joda.time.Chronology;
import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.ReadablePartial;
import org.joda.time.field.FieldUtils;

public abstract class AbstractPartial implements ReadablePartial, Comparable<ReadablePartial> {

    public int compareTo(ReadablePartial partial) {
        if (this == partial) {
            return 0;
        }
        // Partials are comparable only with the same field types in the same order; any mismatch
        // in count or type throws ClassCastException before any value is read.
        if (size() != partial.size()) {
            throw new ClassCastException("ReadablePartial objects must have matching field types");
        }
        for (int i = 0, isize = size(); i < isize; i++) {
            if (getFieldType(i) != partial.getFieldType(i)) {
                throw new ClassCastException("ReadablePartial objects must have matching field types");
            }
        }
        // Values are compared from index 0 upward, so earlier fields weigh more: values 2020,5
        // against 2020,7 return -1 at index 1. Chronology is not compared here.
        for (int i = 0, isize = size(); i < isize; i++) {
            if (getValue(i) > partial.getValue(i)) {
                return 1;
            }
            if (getValue(i) < partial.getValue(i)) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object partial) {
        if (this == partial) {
            return true;
        }
        if (partial instanceof ReadablePartial == false) {
            return false;
        }
        ReadablePartial other = (ReadablePartial) partial;
        if (size() != other.size()) {
            return false;
        }
        for (int i = 0, isize = size(); i < isize; i++) {
            if (getValue(i) != other.getValue(i) || getFieldType(i) != other.getFieldType(i)) {
                return false;
            }
        }
        // Sizes, field types and values all match at this point, so the chronologies decide.
        return FieldUtils.equals(getChronology(), other.getChronology());
    }

    @Override
    public int hashCode() {
        int total = 157;
        for (int i = 0, isize = size(); i < isize; i++) {
            total = 23 * total + getValue(i);
            total = 23 * total + getFieldType(i).hashCode();
        }
        return total + getChronology().hashCode();
    }

    protected AbstractPartial() {
        super();
    }

    @Override
    public DateTimeFieldType getFieldType(int index) {
        return getField(index, getChronology()).getType();
    }

    protected abstract DateTimeField getField(int index, Chronology chronology);

}
