package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.FileEntry;

import p0.a_2;

import s0.f_2;

/**
 * Only the id is bound, so name, size and path are ignored when deleting.
 */
final class DeleteStatement extends a_2<FileEntry> {
  @Override
  public void g(f_2 statement, FileEntry entity) {
    // An entity whose id is absent from the table deletes nothing.
    statement.X(1, entity.getPosition());
  }

  DeleteStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String d() {
    final String _query = "DELETE FROM `ecu_message` WHERE `id` = ?";
    return _query;
  }
}
