package app.ecu.dao;

import androidx.room.RoomDatabase;

import p0.e_2;

/**
 * No WHERE clause: every row of ecu_message is removed.
 */
final class DeleteAllStatement extends e_2 {
  DeleteAllStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String d() {
    final String _query = "DELETE FROM ecu_message";
    return _query;
  }
}
