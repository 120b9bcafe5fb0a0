/*
 * Room shared statement whose SQL clears every row from ecu_message in one update.
 */
package app.ecu.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

final class DeleteAllStatement extends SharedSQLiteStatement {
  DeleteAllStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM ecu_message";
    return _query;
  }
}
