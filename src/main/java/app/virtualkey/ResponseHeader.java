/*
 * Carries a response's header metadata (timestamps, error code, counters and identifiers) through
 * getters only; nothing here assigns the fields, so each starts as null.
 */
package app.virtualkey;

import org.joda.time.DateTime;

public class ResponseHeader {
    private DateTime sentTime;
    private DateTime receivedTime;
    private Integer errorCode;
    private Long mileage;
    private String label;
    private Long revision;
    private String serialNumber;
    private Boolean valid;

    public String getLabel() {
        return label;
    }

    public Long getRevision() {
        return revision;
    }

    /**
     * A boxed Boolean, so a caller must handle null before using it as a condition or unboxing it.
     */
    public Boolean getValid() {
        return valid;
    }

    public Long getMileage() {
        return mileage;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public DateTime getSentTime() {
        return sentTime;
    }

    public DateTime getReceivedTime() {
        return receivedTime;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
