/*
 * Turns a GetRtcSyncJsonResponse into an EcuMessageResult by passing the response's message JSON
 * through EcuMessageModel.toModel and then the static ChannelMapper.map. It also keeps an
 * EcuMessageModel and a ChannelMapper, and writes both to a parcel in a fixed order that the
 * parcel constructor reads back. The conversion calls static methods only, so the stored fields do
 * not affect its result.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;

import app.client.EcuMessageResult;

import app.model.dto.EcuMessageDto;

import app.ecu.model.FileEntry;

import app.model.convert.ChannelMapper;

/**
 * This is a bridge between {@link GetRtcSyncJsonResponse} and {@link EcuMessageResult} model.
 */
public class RtcSyncModel implements Parcelable
{
    /**
     * Rebuilds an instance through the protected parcel constructor, which reads the two fields
     * back in write order.
     */
    public static final Parcelable.Creator<RtcSyncModel> CREATOR = new Parcelable.Creator<RtcSyncModel>() {
        @Override
        public RtcSyncModel createFromParcel ( final Parcel source)
        {
            return new RtcSyncModel(source);
        }

        @Override
        public RtcSyncModel[] newArray (final int size)
        {
            return new RtcSyncModel[size];
        }
    };
    @NonNull
    private final EcuMessageModel ecuMessageModel;
    @NonNull
    private final ChannelMapper syncRepository;

    /**
     * Constructor.
     *
     * @param ecuMessageModel Ecu message model.
     * @param syncRepository  Channel mapper.
     */
    public RtcSyncModel (
            @NonNull final EcuMessageModel ecuMessageModel,
            @NonNull final ChannelMapper syncRepository )
    {
        this.ecuMessageModel = ecuMessageModel;
        this.syncRepository = syncRepository;
    }

    /**
     * Converts provided json response to RTC synchronization object.
     * @param source Source data.
     * @return Converted destination data.
     */
    @Nullable
    public EcuMessageResult toRtcSync (@Nullable final GetRtcSyncJsonResponse source)
    {
        EcuMessageResult  entry =  null;

        // A null response skips all mapping and returns null.
        if (source != null) {
            EcuMessageJson ecuMessageJson = source.getEcuMessageJson();
            // fileEntry is null when the response holds no message JSON, and that null is passed
            // straight on to ChannelMapper.map.
            FileEntry fileEntry = EcuMessageModel.toModel(ecuMessageJson);
            EcuMessageDto ecuMessageDtoModel = ChannelMapper.map(fileEntry);
            entry = new EcuMessageResult(ecuMessageDtoModel);
        }
        return entry;
    }

    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        // The write order (model first, then mapper) is a contract with the parcel constructor,
        // and swapping either side would read each value into the wrong field.
        dest.writeParcelable(this.ecuMessageModel, flags);
        dest.writeParcelable(this.syncRepository, flags);
    }

    protected RtcSyncModel (final Parcel in)
    {
        // Reads in the same order that writeToParcel used, with each type's own class loader.
        this.ecuMessageModel = in.readParcelable(EcuMessageModel.class.getClassLoader());
        this.syncRepository = in.readParcelable(ChannelMapper.class.getClassLoader());
    }
}
