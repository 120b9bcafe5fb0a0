/*
 * Reads and writes virtual keys for the key repositories. List reads come back as a stream or as
 * deferred Singles, and writes run at once on the caller's thread. storeVirtualKeys hands both the
 * removal and the save to a single DAO call.
 */
package local;

import android.os.Parcel;

import java.util.List;

import app.client.RepositoryDatabaseHolder;
import app.ecu.model.VehicleRecord;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The virtual-key store on the repository database's virtual_key table (its Room DAO). The DAO is
 * looked up in RepositoryDatabaseHolder on each call, so a parcelled copy reaches the same table.
 */
public final class VirtualKeyDao implements VirtualKeyLocalStore {

    public VirtualKeyDao() {
    }

    private static app.ecu.dao.VirtualKeyDao dao() {
        return RepositoryDatabaseHolder.INSTANCE.getRepositoryDatabase().ecuMessageDao();
    }

    @Override
    public void saveVirtualKey(VehicleRecord virtualKey) {
        dao().insert(virtualKey);
    }

    @Override
    public Flowable<List<VehicleRecord>> virtualKeys() {
        return dao().getAllObservable();
    }

    @Override
    public void storeVirtualKeys(List<VehicleRecord> toRemove, List<VehicleRecord> toSave) {
        dao().upsert(toRemove, toSave);
    }

    @Override
    public Single<List<VehicleRecord>> virtualKeysFor(String id) {
        // fromCallable defers the query to subscription, so each subscribe reads the table afresh.
        return Single.fromCallable(() -> dao().getById(id));
    }

    @Override
    public void removeVirtualKey(List<VehicleRecord> virtualKeys) {
        // The list is turned into an array for the DAO's delete parameter.
        dao().delete(virtualKeys.toArray(new VehicleRecord[0]));
    }

    @Override
    public Single<VehicleRecord> virtualKey(String id, boolean active) {
        // If the DAO returns null, fromCallable signals an error rather than emitting, since a
        // Single cannot emit null.
        return Single.fromCallable(() -> dao().getByIdAndFlag(id, active));
    }

    @Override
    public void clear() {
        dao().deleteAll();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<VirtualKeyDao> CREATOR = new Creator<VirtualKeyDao>() {
        @Override
        public VirtualKeyDao createFromParcel(Parcel source) {
            return new VirtualKeyDao();
        }

        @Override
        public VirtualKeyDao[] newArray(int size) {
            return new VirtualKeyDao[size];
        }
    };
}
