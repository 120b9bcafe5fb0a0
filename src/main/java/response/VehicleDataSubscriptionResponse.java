package response;

import android.util.SparseIntArray;

import java.util.Map;

/**
 * The car's answer to a subscription: a status per item id (0 when the item can be followed).
 */
public class VehicleDataSubscriptionResponse {
    private final SparseIntArray statuses = new SparseIntArray();

    public VehicleDataSubscriptionResponse(Map<Integer, Integer>[] maps) {
        for (Map<Integer, Integer> map : maps) {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                statuses.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public SparseIntArray statuses() {
        return statuses;
    }
}
