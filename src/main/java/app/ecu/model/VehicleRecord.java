/*
 * Mutable data holder for one vehicle record: text fields for identity and content, several Date
 * fields, start and end times as longs, and a flag, counters and a priority. Each field has a
 * plain getter and setter with no validation and no cross-field checks, so nothing keeps startDate
 * before endDate or the long times in step with the Date fields. Until they are set, object fields
 * read as null, numbers as 0 and active as false.
 */
package app.ecu.model;

import java.util.Date;

/**
 * Holds the data of a vehicle record.
 */

public final class VehicleRecord {
    private String signature;
    private String hash;
    private String code;
    private String label;
    private String detail;
    private String notes;
    private String model;
    /**
     * Each Date field holds the caller's object itself: setters store the reference and getters
     * return it, so changing a Date obtained from a getter also changes this record.
     */
    private Date startDate;
    private Date endDate;
    private Date expiryDate;
    /**
     * startTime and endTime are stored apart from startDate and endDate, and neither pair's
     * setters touch the other pair, so a caller that reads both must set both.
     */
    private long startTime;
    private long endTime;
    private Date updatedDate;
    private String vin;
    private String serial;
    private boolean active;
    /**
     * retryCount and fileSize start at 0, and their setters accept negative values.
     */
    private int retryCount;
    private long fileSize;
    /**
     * Unlike the other numeric fields this is a boxed Integer, so it can be null, which is also
     * its value until setPriority is called; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer priority;

    public String getSerial() {
        return serial;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLabel() {
        return label;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setLabel(String lbl) {
        this.label = lbl;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getModel() {
        return model;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getCode() {
        return code;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getDetail() {
        return detail;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getNotes() {
        return notes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHash() {
        return hash;
    }

    public String getSignature() {
        return signature;
    }
}
