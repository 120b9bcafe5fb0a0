/*
 * Runs the ecu_command operations against one RoomDatabase, using three helpers built once in the
 * constructor: an insertion adapter, a deletion adapter and a shared delete-all statement. Each
 * write checks that it is not inside a suspending transaction and then runs in its own
 * transaction. That transaction is marked successful only after the work completes, so an
 * exception rolls back every row of that call. getAll instead runs a pooled query and maps each
 * cursor row to a KeyValuePair.
 */
package app.ecu.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.ecu.model.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/** Dao Impl that works with the ecu command entity. */
public final class EcuCommandDaoImpl implements EcuCommandDao {

    private final RoomDatabase database;

    private final androidx.room.EntityInsertionAdapter<KeyValuePair> insertionAdapter;

    private final androidx.room.EntityDeletionOrUpdateAdapter<KeyValuePair> deletionAdapter;

    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public EcuCommandDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EcuCommandInsertionAdapter(database);
        deletionAdapter = new EcuCommandDeletionAdapter(database);
        deleteAllStatement = new EcuCommandDeleteAllStatement(database);
    }

    @Override
    public void insert(final KeyValuePair... value) {
        // setTransactionSuccessful is reached only after every record is written, so a failure on,
        // say, the second of three pairs leaves none of the three stored.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final KeyValuePair... value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, after
        // the transaction ends, so the next call can reuse the compiled DELETE even if this one
        // throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<KeyValuePair> getAll() {
        final String _sql = "SELECT * FROM ecu_command";
        // The pooled query takes zero arguments and must be released once the cursor is closed,
        // which the finally block does.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            List<KeyValuePair> _result = new ArrayList<KeyValuePair>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                // An index of -1 means the column is absent; the matching setter is then skipped
                // and that field of the pair stays unset.
                final int columnIndexOfKey = _cursor.getColumnIndex("shared_device_id");
                final int columnIndexOfValue = _cursor.getColumnIndex("encoded_command");

                final KeyValuePair pair = new KeyValuePair();

                if(columnIndexOfKey != -1) {
                    String key = _cursor.getString(columnIndexOfKey);
                    pair.setKey(key);
                }

                if(columnIndexOfValue != -1) {
                    String value = _cursor.getString(columnIndexOfValue);
                    pair.setValue(value);
                }

                _result.add(pair);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
