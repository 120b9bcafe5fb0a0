/*
 * Converts network ecu message JSON objects into FileEntry records, one at a time or as a list,
 * through two static methods. toModels calls toModel for each element and keeps only the non-null
 * results. The Parcelable part holds no fields, so a parcel round trip writes and reads nothing.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

import app.ecu.model.FileEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EcuMessageModel implements Parcelable {

    public static List<FileEntry> toModels(final Collection<EcuMessageJson> source) {
        List<FileEntry> entries = new ArrayList<>();
        // A null collection gives an empty, mutable list rather than null, so callers can iterate
        // the result without a null check.
        if (source == null) {
            return entries;
        }
        for (EcuMessageJson it : source) {
            FileEntry entry = toModel(it);
            // toModel returns null only for a null element, so null elements in the source are
            // dropped and the result can be shorter than the input.
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    @Nullable
    public static FileEntry toModel(@Nullable final EcuMessageJson source) {
        FileEntry fileEntry = null;
        if (source != null) {
            fileEntry = new FileEntry();
            // Fields are copied as written: id becomes position, shared device id becomes name,
            // serial number becomes size, and encoded message becomes path.
            fileEntry.setPosition(source.getId());
            fileEntry.setName(source.getSharedDeviceId());
            fileEntry.setSize(source.getSerialNumber());
            fileEntry.setPath(source.getEncodedMessage());
        }
        return fileEntry;
    }

    public EcuMessageModel() {
    }

    protected EcuMessageModel(final Parcel in) {
    }

    public static final Parcelable.Creator<EcuMessageModel> CREATOR = new Parcelable.Creator<EcuMessageModel>() {
        @Override
        public EcuMessageModel createFromParcel(Parcel in) {
            return new EcuMessageModel(in);
        }

        @Override
        public EcuMessageModel[] newArray(int size) {
            return new EcuMessageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, which matches the parcel constructor that reads nothing.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
