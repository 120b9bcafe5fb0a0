package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.VehicleRecord;

/**
 * Deletes match on both id and online flag. A record is removed only if its in-memory flag equals
 * the stored one.
 */
final class VirtualKeyDeletionAdapter extends p0.a_2<VehicleRecord> {

    VirtualKeyDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String d() {
        return "DELETE FROM `virtual_key` WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
    }

    @Override
    public final void g(final s0.f_2 stmt, final VehicleRecord value) {
        if (value.getVin() == null) {
            stmt.v0(1);
        } else {
            stmt.v(1, value.getVin());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.X(2, _tmp);
    }
}
