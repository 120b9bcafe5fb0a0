package response;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

/**
 * The car's answer with vehicle-data values (ServiceClient.write and subscribeCharacteristic): the
 * decoded maps of item id to its entries, keyed by item id.
 */
public class GetVehicleDataResponse {
    private final SparseArray<List<VehicleDataEntry>> items = new SparseArray<>();

    public GetVehicleDataResponse(Map<Long, List<VehicleDataEntry>>[] maps) {
        for (Map<Long, List<VehicleDataEntry>> map : maps) {
            for (Map.Entry<Long, List<VehicleDataEntry>> entry : map.entrySet()) {
                items.put(entry.getKey().intValue(), entry.getValue());
            }
        }
    }

    public SparseArray<List<VehicleDataEntry>> getItems() {
        return items;
    }
}
