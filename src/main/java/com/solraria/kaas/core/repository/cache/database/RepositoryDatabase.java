package com.solraria.kaas.core.repository.cache.database;

import androidx.room.RoomDatabase;

import app.ecu.dao.EcuCommandDao;
import app.ecu.dao.VirtualKeyDao;
import app.ecu.dao.VirtualKeyDao2;

/**
 * Room database of the repository cache.
 */
public abstract class RepositoryDatabase extends RoomDatabase {

    public abstract VirtualKeyDao ecuMessageDao();

    public abstract VirtualKeyDao2 virtualKeyDao();

    public abstract EcuCommandDao ecuCommandDao();

    /**
     * SQLite cannot change an existing table's constraints in place. So the table is renamed,
     * rebuilt, refilled by explicit column list, and the copy dropped.
     */
    public static final q0.a_2 MIGRATION_7_8 = new q0.a_2(7, 8) {
        @Override
        public final void a(s0.b_2 database) {
            database.u("ALTER TABLE ecu_message RENAME TO temp_ecu_message");
            // This definition must match the ecu_message schema that RepositoryDatabase_Impl
            // creates and validates, or opening the database fails.
            database.u("CREATE TABLE ecu_message(id INTEGER PRIMARY KEY NOT NULL, shared_device_id TEXT, serial_number INTEGER NOT NULL, encoded_message TEXT)");
            database.u("INSERT INTO ecu_message(id, shared_device_id, serial_number, encoded_message) SELECT id, shared_device_id, serial_number, encoded_message FROM temp_ecu_message");
            database.u("DROP TABLE temp_ecu_message");
        }
    };

    public static final q0.a_2 MIGRATION_8_9 = new q0.a_2(8, 9) {
        @Override
        public final void a(s0.b_2 database) {
            // The columns are nullable with no default, so existing rows get NULL. That matches
            // the non-NOT NULL entries in validation.
            database.u("ALTER TABLE virtual_key ADD COLUMN interval_start_date INTEGER");
            database.u("ALTER TABLE virtual_key ADD COLUMN interval_end_date INTEGER");
        }
    };
}
