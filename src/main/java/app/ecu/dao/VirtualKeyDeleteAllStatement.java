package app.ecu.dao;

import androidx.room.RoomDatabase;

/**
 * A shared statement that clears the whole virtual_key table.
 */
final class VirtualKeyDeleteAllStatement extends p0.e_2 {

    VirtualKeyDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String d() {
        return "DELETE FROM virtual_key";
    }
}
