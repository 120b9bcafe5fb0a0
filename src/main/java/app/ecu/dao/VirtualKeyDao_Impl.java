/*
 * Implements the FileEntry data access over a Room database by pairing each write with a statement
 * adapter built in the constructor, and each read with an Rx Flowable. Writes run synchronously,
 * each in its own transaction that commits only when no exception escapes. Reads acquire a pooled
 * query and bind its arguments once. They then hand a callable to RxRoom, which reruns it when the
 * ecu_message table is invalidated. Rows map to FileEntry by column name, so a column missing from
 * the result leaves its field unset.
 */
package app.ecu.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import app.ecu.model.FileEntry;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class VirtualKeyDao_Impl implements VirtualKeyDao2 {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<FileEntry> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<FileEntry> deleteAdapter;

  private final SharedSQLiteStatement clearAdapter;

  public VirtualKeyDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new InsertStatement(__db);
    this.deleteAdapter = new DeleteStatement(__db);
    this.clearAdapter = new DeleteAllStatement(__db);
  }

  @Override
  public final void deleteAll() {
    // Fails fast if the calling thread is inside a suspending transaction, where this blocking
    // write must not run.
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it goes back
    // for reuse even when the delete throws.
    SupportSQLiteStatement _stmt = clearAdapter.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Only marking success commits; if executeUpdateDelete throws, endTransaction rolls the
      // delete back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      clearAdapter.release(_stmt);
    }
  }

  @Override
  public final void delete(FileEntry... fileEntry) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handleMultiple runs the bound delete once per entry; an empty array deletes nothing but
      // still opens and commits a transaction.
      this.deleteAdapter.handleMultiple(fileEntry);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final void insert(FileEntry... fileEntry) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All entries share one transaction, so a failure on any of them rolls back the whole batch.
      this.insertAdapter.insert(fileEntry);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final Flowable<List<FileEntry>> getAll() {
    final String _sql = "SELECT * FROM ecu_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag marks the query as not run in a transaction; the table array tells RxRoom
    // which invalidations re-run the callable.
    return RxRoom.createFlowable(this.database, false, new String[]{"ecu_message"},new Callable<List<FileEntry>>() {
      @Override
      public final List<FileEntry> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // getCount presizes the list; an empty table yields an empty list, not null.
          final List<FileEntry> _result = new ArrayList<FileEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            FileEntry _item;
            // Indices are looked up by name on every row; -1 means the column is absent and that
            // field is not set.
            final int _cursorIndexOfId = _cursor.getColumnIndex("id");
            final int _cursorIndexOfSharedDeviceId = _cursor.getColumnIndex("shared_device_id");
            final int _cursorIndexOfSerialNumber = _cursor.getColumnIndex("serial_number");
            final int _cursorIndexOfPath = _cursor.getColumnIndex("encoded_message");
            _item = new FileEntry();
            if (_cursorIndexOfId != -1) {
              _item.setPosition(_cursor.getLong(_cursorIndexOfId));
            }
            if (_cursorIndexOfSharedDeviceId != -1) {
              _item.setName(_cursor.getString(_cursorIndexOfSharedDeviceId));
            }
            if (_cursorIndexOfSerialNumber != -1) {
              _item.setSize(_cursor.getLong(_cursorIndexOfSerialNumber));
            }
            if (_cursorIndexOfPath != -1) {
              _item.setPath(_cursor.getString(_cursorIndexOfPath));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected
      @Override
      protected final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Flowable<List<FileEntry>> getBySharedDeviceId(String deviceId) {
    final String _sql = "SELECT * FROM ecu_message WHERE shared_device_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound once at creation, so every re-emission uses the same deviceId; a null id binds NULL,
    // and "= NULL" never matches, so that Flowable emits empty lists.
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return RxRoom.createFlowable(this.database, false, new String[]{"ecu_message"},new Callable<List<FileEntry>>() {
      @Override
      public final List<FileEntry> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final List<FileEntry> _result = new ArrayList<FileEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            FileEntry _item;
            final int _cursorIndexOfId = _cursor.getColumnIndex("id");
            final int _cursorIndexOfSharedDeviceId = _cursor.getColumnIndex("shared_device_id");
            final int _cursorIndexOfSerialNumber = _cursor.getColumnIndex("serial_number");
            final int _cursorIndexOfPath = _cursor.getColumnIndex("encoded_message");
            _item = new FileEntry();
            // For example, a row with id 5, shared_device_id dev, serial_number 9 and
            // encoded_message msg becomes a FileEntry with position 5, name dev, size 9 and path
            // msg.
            if (_cursorIndexOfId != -1) {
              _item.setPosition(_cursor.getLong(_cursorIndexOfId));
            }
            if (_cursorIndexOfSharedDeviceId != -1) {
              _item.setName(_cursor.getString(_cursorIndexOfSharedDeviceId));
            }
            if (_cursorIndexOfSerialNumber != -1) {
              _item.setSize(_cursor.getLong(_cursorIndexOfSerialNumber));
            }
            if (_cursorIndexOfPath != -1) {
              _item.setPath(_cursor.getString(_cursorIndexOfPath));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected
      @Override
      protected final void finalize() {
        _statement.release();
      }
    });
  }
}
