package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.KeyValuePair;

/**
 * Deletes only rows whose key and command both match. A null field is bound as NULL, and "= NULL"
 * never matches in SQL, so such a pair deletes nothing.
 */
final class EcuCommandDeletionAdapter extends p0.a_2<KeyValuePair> {

    EcuCommandDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String d() {
        return "DELETE FROM `ecu_command` WHERE `shared_device_id` = ? AND `encoded_command` = ?";
    }

    @Override
    public final void g(final s0.f_2 stmt, final KeyValuePair value) {
        if (value.getKey() == null) {
            stmt.v0(1);
        } else {
            stmt.v(1, value.getKey());
        }
        if (value.getValue() == null) {
            stmt.v0(2);
        } else {
            stmt.v(2, value.getValue());
        }
    }
}
