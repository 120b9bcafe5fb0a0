/*
 * Collects Long values in insertion order, silently skipping any already present; the duplicate
 * check scans the whole list.
 */
package app.virtualkey;

import java.util.ArrayList;
import java.util.List;

public class UniqueLongList {

    private List<Long> values = new ArrayList<>();

    public void add(Long value) {
        if (values.contains(value)) {
            return;
        }
        values.add(value);
    }

    public List<Long> getValues() {
        return values;
    }
}
