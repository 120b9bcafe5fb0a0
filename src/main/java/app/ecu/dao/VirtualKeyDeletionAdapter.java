/*
 * Binds a record's vin and active flag to a DELETE keyed on id and
 * flag_client_device_public_key_online, with the flag as 1 or 0. A null vin binds SQL NULL, which
 * matches no row.
 */
package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.VehicleRecord;

final class VirtualKeyDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<VehicleRecord> {

    VirtualKeyDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `virtual_key` WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
    }

    @Override
    public final void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final VehicleRecord value) {
        if (value.getVin() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getVin());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(2, _tmp);
    }
}
