/*
 * Runs an RTC sync request by asking the holder for its sync repository on each call and returning
 * that call's Single result unchanged. The holder is the only state, so it is the single value
 * written to and read from an Android Parcel.
 */
package app.repository5;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import app.client.EcuMessageResult;

import repository.RtcSyncRepositoryHolder;

public class RtcSyncRepository implements app.client.RtcSyncRepository {
    private final RtcSyncRepositoryHolder api;

    public RtcSyncRepository(RtcSyncRepositoryHolder api) {
        this.api = api;
    }

    @Override
    public Single<EcuMessageResult> getRtcSync(RtcSyncJsonRequest rtcSyncJsonRequest) {
        return api.rtcSyncRepository().rtcSync(rtcSyncJsonRequest);
    }

    protected RtcSyncRepository(Parcel in) {
        // Reads the holder that writeToParcel wrote, so the two must stay in step if fields are
        // added.
        this.api = in.readParcelable(RtcSyncRepositoryHolder.class.getClassLoader());
    }

    public static final Parcelable.Creator<RtcSyncRepository> CREATOR = new Parcelable.Creator<RtcSyncRepository>() {
        @Override
        public RtcSyncRepository createFromParcel(Parcel source) {
            return new RtcSyncRepository(source);
        }

        @Override
        public RtcSyncRepository[] newArray(int size) {
            return new RtcSyncRepository[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.api, flags);
    }
}
