package app.ecu.dao;

import androidx.room.RoomDatabase;

/**
 * Clears every row of the ecu_command table in a single statement.
 */
final class EcuCommandDeleteAllStatement extends p0.e_2 {

    EcuCommandDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String d() {
        return "DELETE FROM ecu_command";
    }
}
