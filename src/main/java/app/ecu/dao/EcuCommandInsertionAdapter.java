package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.KeyValuePair;

/**
 * Binds the key to shared_device_id and the value to encoded_command. A row with a conflicting key
 * is replaced, and null fields are stored as NULL.
 */
final class EcuCommandInsertionAdapter extends p0.b_2<KeyValuePair> {

    EcuCommandInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String d() {
        return "INSERT OR REPLACE INTO `ecu_command` (`shared_device_id`,`encoded_command`) VALUES (?,?)";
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
