/*
 * Stores pending ECU commands through the repository database's command DAO. Each method fetches
 * the DAO from RepositoryDatabaseHolder when it is called rather than keeping it. That lets the
 * store be a Parcelable with no fields: it writes nothing to the parcel, and the creator simply
 * builds a new instance.
 */
package local;

import android.os.Parcel;

import java.util.List;

import app.client.RepositoryDatabaseHolder;
import app.ecu.model.KeyValuePair;
import io.reactivex.Single;

/** The ECU-command store on the repository database's ecu_command table (its Room DAO). */
public final class EcuCommandDao implements EcuCommandStore {

    public EcuCommandDao() {
    }

    private static app.ecu.dao.EcuCommandDao dao() {
        return RepositoryDatabaseHolder.INSTANCE.getRepositoryDatabase().ecuCommandDao();
    }

    @Override
    public void replaceCommands(KeyValuePair... commands) {
        dao().insert(commands);
    }

    @Override
    public Single<List<KeyValuePair>> pendingCommands() {
        // The query runs only when the Single is subscribed, on the subscribing thread, not when
        // pendingCommands is called.
        return Single.fromCallable(() -> dao().getAll());
    }

    @Override
    public void removeCommands(KeyValuePair... commands) {
        dao().delete(commands);
    }

    @Override
    public void clearPending() {
        dao().deleteAll();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<EcuCommandDao> CREATOR = new Creator<EcuCommandDao>() {
        @Override
        public EcuCommandDao createFromParcel(Parcel source) {
            return new EcuCommandDao();
        }

        @Override
        public EcuCommandDao[] newArray(int size) {
            return new EcuCommandDao[size];
        }
    };
}
