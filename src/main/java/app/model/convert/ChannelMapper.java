/*
 * Converts FileEntry records into EcuMessageDto objects by copying position, name, size and path.
 * mapAll runs each entry through the static map and drops null results. The class is Parcelable
 * but holds no fields, so parceling writes and reads nothing.
 */
package app.model.convert;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ecu.model.FileEntry;

import app.model.dto.EcuMessageDto;

public class ChannelMapper implements Parcelable {
    public static final Creator<ChannelMapper> CREATOR = new Creator<ChannelMapper>() {
        @Override
        public ChannelMapper createFromParcel(Parcel in) {
            return new ChannelMapper(in);
        }

        @Override
        public ChannelMapper[] newArray(int size) {
            return new ChannelMapper[size];
        }
    };
    public ChannelMapper() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    protected ChannelMapper(Parcel in) {
    }

    /**
     * A null entry yields no output element, so the result can be shorter than the input; order
     * follows the collection's iteration order.
     */
    public List<EcuMessageDto> mapAll(Collection<FileEntry> files) {
        List<EcuMessageDto> newFiles = new ArrayList<>();
        for (FileEntry fileEntry : files) {
            EcuMessageDto newFileEntry = map(fileEntry);
            if (newFileEntry != null) {
                newFiles.add(newFileEntry);
            }
        }
        return newFiles;
    }

    /**
     * Returns null for a null entry.
     */
    public static EcuMessageDto map(FileEntry fileEntry) {
        EcuMessageDto newFileEntry = null;
        if (fileEntry != null) {
            newFileEntry = new EcuMessageDto();
            newFileEntry.setPosition(fileEntry.getPosition());
            newFileEntry.setName(fileEntry.getName());
            newFileEntry.setSize(fileEntry.getSize());
            newFileEntry.setPath(fileEntry.getPath());
        }
        return newFileEntry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
