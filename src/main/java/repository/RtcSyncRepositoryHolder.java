/*
 * Parcelable wrapper around a RestApi that hands out an OnlineRtcSyncRepository on request. Only
 * the api is parceled: writeToParcel writes it, the Parcel constructor reads it back, and CREATOR
 * lets Android rebuild the holder.
 */
package repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

public class RtcSyncRepositoryHolder implements Parcelable {
    private final RestApi api;

    public RtcSyncRepositoryHolder(RestApi api) {
        this.api = api;
    }

    /**
     * Each call returns a new repository that shares this holder's api.
     */
    public final OnlineRtcSyncRepository rtcSyncRepository() {
        return new OnlineRtcSyncRepository(api);
    }

    protected RtcSyncRepositoryHolder(Parcel in) {
        this.api = in.readParcelable(RestApi.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.api, flags);
    }

    /**
     * Android uses this static field to rebuild holders from a Parcel.
     */
    public static final Creator<RtcSyncRepositoryHolder> CREATOR = new Creator<RtcSyncRepositoryHolder>() {
        @Override
        public RtcSyncRepositoryHolder createFromParcel(Parcel source) {
            return new RtcSyncRepositoryHolder(source);
        }

        @Override
        public RtcSyncRepositoryHolder[] newArray(int size) {
            return new RtcSyncRepositoryHolder[size];
        }
    };
}
