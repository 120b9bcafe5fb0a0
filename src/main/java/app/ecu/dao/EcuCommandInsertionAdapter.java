/*
 * Binds a KeyValuePair's key and value, in that order, to an INSERT OR REPLACE on ecu_command,
 * with null fields bound as SQL NULL. On a uniqueness conflict the existing row is removed and the
 * new one is written.
 */
package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.KeyValuePair;

final class EcuCommandInsertionAdapter extends androidx.room.EntityInsertionAdapter<KeyValuePair> {

    EcuCommandInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `ecu_command` (`shared_device_id`,`encoded_command`) VALUES (?,?)";
    }

    @Override
    public final void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final KeyValuePair value) {
        if (value.getKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getValue());
        }
    }
}
