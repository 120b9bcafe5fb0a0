package request;

import app.codec.LongListWriter;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for the current values of vehicle-data items, sent over Bluetooth by ServiceClient.write:
 * the item ids, written by LongListWriter as one array of numbers, and how many seconds the car may
 * take per item.
 */
@JsonSerialize(using = LongListWriter.class)
public class GetVehicleDataRequest {
    private final int timeoutPerItem;
    private final List<Long> values;

    public GetVehicleDataRequest(int timeoutPerItem) {
        this(timeoutPerItem, new ArrayList<>());
    }

    public GetVehicleDataRequest(int timeoutPerItem, List<Long> values) {
        this.timeoutPerItem = timeoutPerItem;
        this.values = values;
    }

    public void addId(Long id) {
        values.add(id);
    }

    public List<Long> getValues() {
        return values;
    }

    public List<Long> items() {
        return values;
    }

    public int timeoutPerItem() {
        return timeoutPerItem;
    }
}
