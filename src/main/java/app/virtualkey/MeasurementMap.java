/*
 * Keeps one response list per vehicle data item in a hash map; putting the same item again
 * replaces its earlier list, and getMap hands out the live map itself.
 */
package app.virtualkey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementMap {

    private Map<VehicleDataItem, List<Response>> map = new HashMap<>();

    public void put(VehicleDataItem detailBinding, List<Response> responseList) {
        map.put(detailBinding, responseList);
    }

    public Map<VehicleDataItem, List<Response>> getMap() {
        return map;
    }
}
