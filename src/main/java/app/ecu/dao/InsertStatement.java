/*
 * Room insertion adapter that writes a FileEntry into ecu_message with INSERT OR REPLACE, so a row
 * that conflicts on a key is replaced rather than causing an error.
 */
package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.FileEntry;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

final class InsertStatement extends EntityInsertionAdapter<FileEntry> {
  @Override
  public void bind(SupportSQLiteStatement statement, FileEntry entity) {
    // Binding order must match the column list: position to id, name to shared_device_id, size to
    // serial_number, path to encoded_message, with null strings bound as SQL NULL.
    statement.bindLong(1, entity.getPosition());
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    statement.bindLong(3, entity.getSize());
    if (entity.getPath() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getPath());
    }
  }

  InsertStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "INSERT OR REPLACE INTO `ecu_message` (`id`,`shared_device_id`,`serial_number`,`encoded_message`) VALUES (?,?,?,?)";
    return _query;
  }
}
