package response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One reading of a vehicle-data item as the car sends it (CBOR, one-letter keys as in the
 * requests): its value, the attempts it took, its time in seconds and its status.
 */
public class VehicleDataEntry {
    @JsonProperty("d")
    private String data;
    @JsonProperty("a")
    private Integer attempts;
    @JsonProperty("t")
    private Long timestamp;
    @JsonProperty("s")
    private Integer status;

    /** The value as text (a number or flag that the car sends is read as its text). */
    public String getData() {
        return data;
    }

    public Integer getAttempts() {
        return attempts;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getStatus() {
        return status;
    }
}
