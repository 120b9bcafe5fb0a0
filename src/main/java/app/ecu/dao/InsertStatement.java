package app.ecu.dao;

import androidx.room.RoomDatabase;

import app.ecu.model.FileEntry;

import p0.b_2;

import s0.f_2;

final class InsertStatement extends b_2<FileEntry> {
  @Override
  public void g(f_2 statement, FileEntry entity) {
    statement.X(1, entity.getPosition());
    // Nullable string fields choose v0 or v, while long fields always use X.
    if (entity.getName() == null) {
      statement.v0(2);
    } else {
      statement.v(2, entity.getName());
    }
    statement.X(3, entity.getSize());
    if (entity.getPath() == null) {
      statement.v0(4);
    } else {
      statement.v(4, entity.getPath());
    }
  }

  InsertStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String d() {
    // A conflicting key replaces the existing row instead of failing the insert.
    final String _query = "INSERT OR REPLACE INTO `ecu_message` (`id`,`shared_device_id`,`serial_number`,`encoded_message`) VALUES (?,?,?,?)";
    return _query;
  }
}
