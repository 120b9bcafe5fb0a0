/*
 * Copies the key and value of command bodies into new key/value pairs, one at a time or across a
 * collection, and meets Android's Parcelable contract without carrying any state.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ecu.model.KeyValuePair;

import app.model.dto.CommandBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecordMapper implements Parcelable {

    public static final Creator<RecordMapper> CREATOR = new Creator<RecordMapper>() {
        @Override
        public RecordMapper createFromParcel(Parcel in) {
            return new RecordMapper(in);
        }

        @Override
        public RecordMapper[] newArray(int size) {
            return new RecordMapper[size];
        }
    };

    public RecordMapper() {
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing, so a parcelled
     * mapper comes back as a fresh instance that behaves identically.
     */
    protected RecordMapper(Parcel in) {
    }


    /**
     * Maps elements in iteration order and drops null results, so a null entry is skipped rather
     * than added. An empty collection yields an empty list, and a null collection throws
     * NullPointerException from the loop.
     */
    public List<KeyValuePair> mapAll(Collection<CommandBody> commands) {
        List<KeyValuePair> recordModelList = new ArrayList<>();
        for (CommandBody command : commands) {
            KeyValuePair recordModel = map(command);
            if (recordModel != null) {
                recordModelList.add(recordModel);
            }
        }
        return recordModelList;
    }

    /**
     * Returns null for a null command; otherwise returns a new pair that holds only the command's
     * key and value.
     */
    public KeyValuePair map(CommandBody command) {
        KeyValuePair recordModel = null;
        if (command != null) {
            recordModel = new KeyValuePair();
            recordModel.setKey(command.getKey());
            recordModel.setValue(command.getValue());
        }
        return recordModel;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


}
