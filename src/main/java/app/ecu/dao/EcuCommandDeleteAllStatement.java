/*
 * Holds the reusable statement that removes every ecu_command row for the delete-all path.
 */
package app.ecu.dao;

import androidx.room.RoomDatabase;

final class EcuCommandDeleteAllStatement extends androidx.room.SharedSQLiteStatement {

    EcuCommandDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ecu_command";
    }
}
