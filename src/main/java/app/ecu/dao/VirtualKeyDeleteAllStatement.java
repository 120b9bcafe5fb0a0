/*
 * Holds the reusable statement that removes every virtual_key row, acquired by deleteAll.
 */
package app.ecu.dao;

import androidx.room.RoomDatabase;

final class VirtualKeyDeleteAllStatement extends androidx.room.SharedSQLiteStatement {

    VirtualKeyDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM virtual_key";
    }
}
