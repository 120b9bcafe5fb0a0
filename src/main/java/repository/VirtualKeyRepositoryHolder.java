/*
 * Parcelable carrier of a virtual key local store and a RestApi, from which callers pick an
 * offline or an online VirtualKeyRepository backed by the same store. Fields are written and read
 * in the order store then api, so writeToParcel and the Parcel constructor must change together.
 */
package repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import local.VirtualKeyLocalStore;

public class VirtualKeyRepositoryHolder implements Parcelable {
    private final VirtualKeyLocalStore localStore;
    private final RestApi api;

    public VirtualKeyRepositoryHolder(VirtualKeyLocalStore localStore, RestApi api) {
        this.localStore = localStore;
        this.api = api;
    }

    /**
     * Returns a new repository that supports lookups and clear, but throws on create, update and
     * revoke.
     */
    public VirtualKeyRepository offlineRepository() {
        return new OfflineVirtualKeyRepository(localStore);
    }

    /**
     * Returns a new repository that supports the server calls and the key stream, but throws on
     * clear and single lookups.
     */
    public VirtualKeyRepository onlineRepository() {
        return new OnlineVirtualKeyRepository(api, localStore);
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
    protected VirtualKeyRepositoryHolder(Parcel in) {
        this.localStore = in.readParcelable(VirtualKeyLocalStore.class.getClassLoader());
        this.api = in.readParcelable(RestApi.class.getClassLoader());
    }

    /**
     * Android uses this static field to rebuild holders from a Parcel.
     */
    public static final Creator<VirtualKeyRepositoryHolder> CREATOR = new Creator<VirtualKeyRepositoryHolder>() {
        @Override
        public VirtualKeyRepositoryHolder createFromParcel(Parcel source) {
            return new VirtualKeyRepositoryHolder(source);
        }

        @Override
        public VirtualKeyRepositoryHolder[] newArray(int size) {
            return new VirtualKeyRepositoryHolder[size];
        }
    };
}
