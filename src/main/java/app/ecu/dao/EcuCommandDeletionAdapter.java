/*
 * Binds a KeyValuePair's key and value to a DELETE that must match both shared_device_id and
 * encoded_command. A null key or value binds SQL NULL, which an equality test never matches, so
 * such a pair deletes no row.
 */
package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.KeyValuePair;

final class EcuCommandDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<KeyValuePair> {

    EcuCommandDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `ecu_command` WHERE `shared_device_id` = ? AND `encoded_command` = ?";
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
