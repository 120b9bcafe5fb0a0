/*
 * Parcelable carrier of a local message store and a RestApi, from which callers pick an offline or
 * an online EcuMessageRepository; both kinds are backed by the same local store. Fields are
 * written and read in the order store then api, and the two sides must stay in step.
 */
package repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import local.EcuMessageLocalStore;

public class EcuMessageRepositoryHolder implements Parcelable {
    private final EcuMessageLocalStore localStore;
    private final RestApi api;

    public EcuMessageRepositoryHolder(EcuMessageLocalStore localStore, RestApi api) {
        this.localStore = localStore;
        this.api = api;
    }

    /**
     * Each call returns a new repository that reads only from the local store.
     */
    public EcuMessageRepository offlineMessages() {
        return new OfflineEcuMessageRepository(localStore);
    }

    /**
     * Each call returns a new repository that combines API results with the same local store.
     */
    public final EcuMessageRepository onlineMessages() {
        return new OnlineEcuMessageRepository(api, localStore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.localStore, flags);
        dest.writeParcelable(this.api, flags);
    }

    /**
     * Reads in the same order writeToParcel wrote: store first, then api.
     */
    protected EcuMessageRepositoryHolder(Parcel in) {
        this.localStore = in.readParcelable(EcuMessageLocalStore.class.getClassLoader());
        this.api = in.readParcelable(RestApi.class.getClassLoader());
    }

    /**
     * Android uses this static field to rebuild holders from a Parcel.
     */
    public static final Creator<EcuMessageRepositoryHolder> CREATOR = new Creator<EcuMessageRepositoryHolder>() {
        @Override
        public EcuMessageRepositoryHolder createFromParcel(Parcel source) {
            return new EcuMessageRepositoryHolder(source);
        }

        @Override
        public EcuMessageRepositoryHolder[] newArray(int size) {
            return new EcuMessageRepositoryHolder[size];
        }
    };
}
