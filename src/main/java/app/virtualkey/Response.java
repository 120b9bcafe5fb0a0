/*
 * Mutable holder pairing a payload of type T with a Unit status, a timestamp and an attempt count,
 * each filled through its setter.
 */
package app.virtualkey;

import org.joda.time.DateTime;

public class Response<T> {

    private T data;
    private Unit status;
    private DateTime timestamp;
    /**
     * Starts at zero, while data, status and timestamp stay null until set; setAttempts can still
     * store null here.
     */
    private Integer attempts = 0;

    public Integer getAttempts() {
        return attempts;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public Unit getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public void setAttempts(final Integer attempts) {
        this.attempts = attempts;
    }

    public void setTimestamp(final DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(Unit status) {
        this.status = status;
    }

    public void setData(final T data) {
        this.data = data;
    }

}
