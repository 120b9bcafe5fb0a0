/*
 * A Room database for the three cache tables ecu_message, virtual_key and ecu_command.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops and validates these tables
 * at schema version 10, then passes it to the configured SQLite helper factory. Each table is
 * described three times, in the CREATE statements, in onValidateSchema and in the identity hash,
 * and all three must agree with the entity classes. The invalidation tracker watches the same
 * three tables, and each DAO is built lazily once per database instance and then reused.
 */
package com.solraria.kaas.core.repository.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.ecu.dao.EcuCommandDao;
import app.ecu.dao.EcuCommandDaoImpl;
import app.ecu.dao.VirtualKeyDao;
import app.ecu.dao.VirtualKeyDao2;
import app.ecu.dao.VirtualKeyDaoImpl;
import app.ecu.dao.VirtualKeyDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RepositoryDatabase_Impl extends RepositoryDatabase {
  /**
   * Cached DAO instances are volatile, so a DAO published by one thread under the lock is seen
   * fully constructed by threads that take the unlocked fast path in the getters below.
   */
  private volatile VirtualKeyDao ecuMessageDao;

  private volatile VirtualKeyDao2 virtualKeyDao;

  private volatile EcuCommandDao ecuCommandDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 10 is the schema version the file is opened or migrated to. The two trailing
    // strings are the identity hash, which is also stored in room_master_table, and the legacy
    // hash; RoomOpenHelper compares them on open to detect a schema that differs from this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_message` (`id` INTEGER NOT NULL, `shared_device_id` TEXT, `serial_number` INTEGER NOT NULL, `encoded_message` TEXT, PRIMARY KEY(`id`))");
        // The primary key spans id and flag_client_device_public_key_online, so one id can be
        // stored twice, once with flag 0 and once with flag 1, as two distinct rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `virtual_key` (`id` TEXT NOT NULL, `shared_device_id` TEXT, `bluetooth_name` TEXT, `ecu_message_version` INTEGER NOT NULL, `vk_version` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `validity_start_date` INTEGER, `validity_end_date` INTEGER, `interval_start_date` INTEGER, `interval_end_date` INTEGER, `flag_client_device_public_key_online` INTEGER NOT NULL, `client_device_actions_allowed` TEXT, `client_device_number_of_actions_allowed` INTEGER NOT NULL, `shared_device_public_key` TEXT, `shared_device_module_type` TEXT, `signature_middleware` TEXT, `service_uuid` TEXT, `device_filter_key` TEXT, `slotId` INTEGER, PRIMARY KEY(`id`, `flag_client_device_public_key_online`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_command` (`shared_device_id` TEXT NOT NULL, `encoded_command` TEXT NOT NULL, PRIMARY KEY(`shared_device_id`, `encoded_command`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single fixed-id row instead of adding one, so the table
        // always holds exactly one hash entry.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f40b9e3de457443eb15aa069ef76a852')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. The tables are dropped before the callbacks'
        // onDestructiveMigration, and createAllTables then rebuilds the schema afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `ecu_message`");
        _db.execSQL("DROP TABLE IF EXISTS `virtual_key`");
        _db.execSQL("DROP TABLE IF EXISTS `ecu_command`");
        // The callback list may be null when no callbacks were supplied, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs once, after createAllTables, when the file is first created, and not on later
        // opens.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The tracker's bookkeeping is set up on this connection before user onOpen callbacks run,
        // so writes made inside those callbacks are already observed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers from the file before migration SQL runs.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Validation builds an expected TableInfo for each table and compares it with what
        // TableInfo.read finds in the file, returning at the first mismatch. The map capacities
        // equal the column counts of 4, 19 and 2.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsEcuMessage = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        // The Column arguments are name, declared type, the not-null flag and primary-key
        // position, where 0 means not part of the key and 1 and 2 give the order inside a
        // composite key; every column here has a null default.
        _columnsEcuMessage.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEcuMessage.put("shared_device_id", new androidx.room.util.TableInfo.Column("shared_device_id", "TEXT", false, 0, null, 1));
        _columnsEcuMessage.put("serial_number", new androidx.room.util.TableInfo.Column("serial_number", "INTEGER", true, 0, null, 1));
        _columnsEcuMessage.put("encoded_message", new androidx.room.util.TableInfo.Column("encoded_message", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysEcuMessage = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesEcuMessage = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoEcuMessage = new androidx.room.util.TableInfo("ecu_message", _columnsEcuMessage, _foreignKeysEcuMessage, _indicesEcuMessage);
        final androidx.room.util.TableInfo _existingEcuMessage = androidx.room.util.TableInfo.read(_db, "ecu_message");
        // Equality covers columns, foreign keys and indices. For example, a migration that left
        // serial_number nullable fails here, and Room refuses to open with a message showing the
        // expected and found schemas.
        if (!_infoEcuMessage.equals(_existingEcuMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ecu_message(com.solraria.kaas.core.repository.entity.EcuMessageEntity).\n"
                  + " Expected:\n" + _infoEcuMessage + "\n"
                  + " Found:\n" + _existingEcuMessage);
        }
        // These 19 columns must match the virtual_key CREATE TABLE column by column, including the
        // two interval columns added by MIGRATION_8_9.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsVirtualKey = new HashMap<String, androidx.room.util.TableInfo.Column>(19);
        _columnsVirtualKey.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsVirtualKey.put("shared_device_id", new androidx.room.util.TableInfo.Column("shared_device_id", "TEXT", false, 0, null, 1));
        _columnsVirtualKey.put("bluetooth_name", new androidx.room.util.TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, 1));
        _columnsVirtualKey.put("ecu_message_version", new androidx.room.util.TableInfo.Column("ecu_message_version", "INTEGER", true, 0, null, 1));
        _columnsVirtualKey.put("vk_version", new androidx.room.util.TableInfo.Column("vk_version", "INTEGER", true, 0, null, 1));
        _columnsVirtualKey.put("serial_number", new androidx.room.util.TableInfo.Column("serial_number", "INTEGER", true, 0, null, 1));
        _columnsVirtualKey.put("validity_start_date", new androidx.room.util.TableInfo.Column("validity_start_date", "INTEGER", false, 0, null, 1));
        _columnsVirtualKey.put("validity_end_date", new androidx.room.util.TableInfo.Column("validity_end_date", "INTEGER", false, 0, null, 1));
        _columnsVirtualKey.put("interval_start_date", new androidx.room.util.TableInfo.Column("interval_start_date", "INTEGER", false, 0, null, 1));
        _columnsVirtualKey.put("interval_end_date", new androidx.room.util.TableInfo.Column("interval_end_date", "INTEGER", false, 0, null, 1));
        // Position 2 makes this column the second part of the composite key, in step with PRIMARY
        // KEY(`id`, `flag_client_device_public_key_online`) in createAllTables.
        _columnsVirtualKey.put("flag_client_device_public_key_online", new androidx.room.util.TableInfo.Column("flag_client_device_public_key_online", "INTEGER", true, 2, null, 1));
        _columnsVirtualKey.put("client_device_actions_allowed", new androidx.room.util.TableInfo.Column("client_device_actions_allowed", "TEXT", false, 0, null, 1));
        _columnsVirtualKey.put("client_device_number_of_actions_allowed", new androidx.room.util.TableInfo.Column("client_device_number_of_actions_allowed", "INTEGER", true, 0, null, 1));
        _columnsVirtualKey.put("shared_device_public_key", new androidx.room.util.TableInfo.Column("shared_device_public_key", "TEXT", false, 0, null, 1));
        _columnsVirtualKey.put("shared_device_module_type", new androidx.room.util.TableInfo.Column("shared_device_module_type", "TEXT", false, 0, null, 1));
        _columnsVirtualKey.put("signature_middleware", new androidx.room.util.TableInfo.Column("signature_middleware", "TEXT", false, 0, null, 1));
        _columnsVirtualKey.put("service_uuid", new androidx.room.util.TableInfo.Column("service_uuid", "TEXT", false, 0, null, 1));
        _columnsVirtualKey.put("device_filter_key", new androidx.room.util.TableInfo.Column("device_filter_key", "TEXT", false, 0, null, 1));
        _columnsVirtualKey.put("slotId", new androidx.room.util.TableInfo.Column("slotId", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysVirtualKey = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesVirtualKey = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoVirtualKey = new androidx.room.util.TableInfo("virtual_key", _columnsVirtualKey, _foreignKeysVirtualKey, _indicesVirtualKey);
        final androidx.room.util.TableInfo _existingVirtualKey = androidx.room.util.TableInfo.read(_db, "virtual_key");
        if (!_infoVirtualKey.equals(_existingVirtualKey)) {
          return new RoomOpenHelper.ValidationResult(false, "virtual_key(com.solraria.kaas.core.repository.entity.VirtualKeyEntity).\n"
                  + " Expected:\n" + _infoVirtualKey + "\n"
                  + " Found:\n" + _existingVirtualKey);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsEcuCommand = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        // Both columns are non-null key parts, so there is one row per distinct pair of device id
        // and encoded command, and inserting the same pair twice conflicts.
        _columnsEcuCommand.put("shared_device_id", new androidx.room.util.TableInfo.Column("shared_device_id", "TEXT", true, 1, null, 1));
        _columnsEcuCommand.put("encoded_command", new androidx.room.util.TableInfo.Column("encoded_command", "TEXT", true, 2, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysEcuCommand = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesEcuCommand = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoEcuCommand = new androidx.room.util.TableInfo("ecu_command", _columnsEcuCommand, _foreignKeysEcuCommand, _indicesEcuCommand);
        final androidx.room.util.TableInfo _existingEcuCommand = androidx.room.util.TableInfo.read(_db, "ecu_command");
        if (!_infoEcuCommand.equals(_existingEcuCommand)) {
          return new RoomOpenHelper.ValidationResult(false, "ecu_command(com.solraria.kaas.core.repository.entity.EcuCommandEntity).\n"
                  + " Expected:\n" + _infoEcuCommand + "\n"
                  + " Found:\n" + _existingEcuCommand);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f40b9e3de457443eb15aa069ef76a852", "2b6a521dc29ff247da6a9cc40241a171");
    // The configured name selects the database file. The helper is only built here; the file is
    // opened lazily, and at that point the callback above creates, migrates or validates it.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, and setTransactionSuccessful is reached only if
      // every DELETE succeeds.
      super.beginTransaction();
      // Only rows are removed; the tables and room_master_table stay, so nothing is recreated or
      // revalidated afterwards.
      _db.execSQL("DELETE FROM `ecu_message`");
      _db.execSQL("DELETE FROM `virtual_key`");
      _db.execSQL("DELETE FROM `ecu_command`");
      super.setTransactionSuccessful();
    } finally {
      // Because this is in finally, it commits when the transaction was marked successful and
      // otherwise rolls back, so a failing DELETE leaves all three tables untouched.
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for writes to these three tables. The empty maps mean there are
    // no FTS shadow tables and no views to map onto base tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ecu_message","virtual_key","ecu_command");
  }

  @Override
  public VirtualKeyDao ecuMessageDao() {
    // Double-checked lazy creation: after the first call, the unlocked read returns the cached
    // DAO, and the re-check under the lock stops two threads that both saw null from creating two
    // instances.
    if (ecuMessageDao != null) {
      return ecuMessageDao;
    } else {
      synchronized(this) {
        if(ecuMessageDao == null) {
          ecuMessageDao = new VirtualKeyDaoImpl(this);
        }
        return ecuMessageDao;
      }
    }
  }

  @Override
  public VirtualKeyDao2 virtualKeyDao() {
    // Same double-checked pattern as ecuMessageDao(); VirtualKeyDao_Impl is built at most once per
    // database.
    if (virtualKeyDao != null) {
      return virtualKeyDao;
    } else {
      synchronized(this) {
        if(virtualKeyDao == null) {
          virtualKeyDao = new VirtualKeyDao_Impl(this);
        }
        return virtualKeyDao;
      }
    }
  }

  @Override
  public EcuCommandDao ecuCommandDao() {
    // Same double-checked pattern; EcuCommandDaoImpl is built at most once per database.
    if (ecuCommandDao != null) {
      return ecuCommandDao;
    } else {
      synchronized(this) {
        if(ecuCommandDao == null) {
          ecuCommandDao = new EcuCommandDaoImpl(this);
        }
        return ecuCommandDao;
      }
    }
  }
}
