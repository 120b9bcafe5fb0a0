/*
 * Abstract Room database for the cache, with one DAO accessor per table that the _Impl subclass
 * supplies, and two schema migrations that take effect only when passed to the database builder.
 */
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
     * Rebuilds ecu_message by rename, create, copy and drop, because SQLite's ALTER TABLE cannot
     * change column constraints in place; renaming first frees the name, and an old row with a
     * null serial_number would make the copy fail against the new NOT NULL column.
     */
    public static final androidx.room.migration.Migration MIGRATION_7_8 = new androidx.room.migration.Migration(7, 8) {
        @Override
        public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE ecu_message RENAME TO temp_ecu_message");
            database.execSQL("CREATE TABLE ecu_message(id INTEGER PRIMARY KEY NOT NULL, shared_device_id TEXT, serial_number INTEGER NOT NULL, encoded_message TEXT)");
            database.execSQL("INSERT INTO ecu_message(id, shared_device_id, serial_number, encoded_message) SELECT id, shared_device_id, serial_number, encoded_message FROM temp_ecu_message");
            database.execSQL("DROP TABLE temp_ecu_message");
        }
    };

    /**
     * Existing virtual_key rows get NULL in both new nullable columns.
     */
    public static final androidx.room.migration.Migration MIGRATION_8_9 = new androidx.room.migration.Migration(8, 9) {
        @Override
        public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE virtual_key ADD COLUMN interval_start_date INTEGER");
            database.execSQL("ALTER TABLE virtual_key ADD COLUMN interval_end_date INTEGER");
        }
    };
}
