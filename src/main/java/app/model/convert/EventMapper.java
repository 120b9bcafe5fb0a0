/*
 * Copies VehicleRecord data into AuthMode objects. mapAll runs each record through map and drops
 * null results. map copies plain fields as they are and wraps the four date values in Joda
 * DateTime. Like the other converters, it is Parcelable but carries no state.
 */
package app.model.convert;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

import app.ecu.model.VehicleRecord;

import app.model.dto.AuthMode;

public class EventMapper implements Parcelable {
    public static final Creator<EventMapper> CREATOR = new Creator<EventMapper>() {
        @Override
        public EventMapper createFromParcel(Parcel in) {
            return new EventMapper(in);
        }

        @Override
        public EventMapper[] newArray(int size) {
            return new EventMapper[size];
        }
    };
    public EventMapper() {
    }

    protected EventMapper(Parcel in) {
    }

    /**
     * Null records are skipped, so the result may be shorter than the input; order follows the
     * collection's iteration order.
     */
    public List<AuthMode> mapAll(Collection<VehicleRecord> events) {
        List<AuthMode> newEvents = new ArrayList<>();
        for (VehicleRecord event : events) {
            AuthMode newEvent = map(event);
            if (newEvent != null) {
                newEvents.add(newEvent);
            }
        }
        return newEvents;
    }

    /**
     * Returns null for a null record; otherwise every field is set except dates that are null.
     */
    public AuthMode map(VehicleRecord event) {
        AuthMode newEvent = null;
        if (event != null) {
            newEvent = new AuthMode();
            newEvent.setVin(event.getVin());
            newEvent.setLabel(event.getLabel());
            newEvent.setRetryCount(event.getRetryCount());
            newEvent.setSerial(event.getSerial());
            // Start and end times are copied as they are, unlike the date fields below.
            newEvent.setStartTime(event.getStartTime());
            newEvent.setActive(event.isActive());
            newEvent.setFileSize(event.getFileSize());
            newEvent.setModel(event.getModel());
            newEvent.setDetail(event.getDetail());
            newEvent.setCode(event.getCode());
            // Each date is wrapped only when non-null, because Joda's DateTime treats a null
            // instant as the current time; a null source date therefore leaves the AuthMode date
            // unset.
            if (event.getEndDate() != null) {
                newEvent.setEndDate(new DateTime(event.getEndDate()));
            }
            if (event.getStartDate() != null) {
                newEvent.setStartDate(new DateTime(event.getStartDate()));
            }
            if (event.getExpiryDate() != null) {
                newEvent.setExpiryDate(new DateTime(event.getExpiryDate()));
            }
            if (event.getUpdatedDate() != null) {
                newEvent.setUpdatedDate(new DateTime(event.getUpdatedDate()));
            }
            newEvent.setNotes(event.getNotes());
            newEvent.setEndTime(event.getEndTime());
            newEvent.setPriority(event.getPriority());
            newEvent.setSignature(event.getSignature());
            newEvent.setHash(event.getHash());
        }
        return newEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
