/*
 * Keeps ECU messages in the repository database through a DAO fetched from
 * RepositoryDatabaseHolder on each call. Because the store has no state, an unparcelled copy
 * reaches the same table.
 */
package local;

import android.os.Parcel;

import java.util.List;

import app.client.RepositoryDatabaseHolder;
import app.ecu.dao.VirtualKeyDao2;
import app.ecu.model.FileEntry;
import io.reactivex.Flowable;

/** The ECU-message store on the repository database's ecu_message table (its Room DAO). */
public final class EcuMessageDao implements EcuMessageLocalStore {

    public EcuMessageDao() {
    }

    private static VirtualKeyDao2 dao() {
        return RepositoryDatabaseHolder.INSTANCE.getRepositoryDatabase().virtualKeyDao();
    }

    @Override
    public Flowable<List<FileEntry>> messages() {
        return dao().getAll();
    }

    @Override
    public Flowable<List<FileEntry>> messagesFor(String sharedDeviceId) {
        return dao().getBySharedDeviceId(sharedDeviceId);
    }

    @Override
    public void insertMessages(List<FileEntry> messages) {
        // The list is copied into an array for the DAO's insert; an empty list gives an empty
        // array.
        dao().insert(messages.toArray(new FileEntry[0]));
    }

    @Override
    public void saveMessages(List<FileEntry> messages) {
        // This is the same DAO insert that insertMessages makes, so the two calls behave alike.
        dao().insert(messages.toArray(new FileEntry[0]));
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

    /**
     * Unparcelling just makes a new instance, which looks the DAO up again on its next call.
     */
    public static final Creator<EcuMessageDao> CREATOR = new Creator<EcuMessageDao>() {
        @Override
        public EcuMessageDao createFromParcel(Parcel source) {
            return new EcuMessageDao();
        }

        @Override
        public EcuMessageDao[] newArray(int size) {
            return new EcuMessageDao[size];
        }
    };
}
