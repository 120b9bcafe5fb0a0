/*
 * Room deletion adapter that removes the ecu_message row whose id equals a FileEntry's position,
 * binding that one value into the query's single placeholder.
 */
package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.FileEntry;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

final class DeleteStatement extends EntityDeletionOrUpdateAdapter<FileEntry> {
  @Override
  public void bind(SupportSQLiteStatement statement, FileEntry entity) {
    // Only the position is bound, so the other fields of the entity play no part in which row is
    // deleted.
    statement.bindLong(1, entity.getPosition());
  }

  DeleteStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM `ecu_message` WHERE `id` = ?";
    return _query;
  }
}
