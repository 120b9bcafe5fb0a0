/*
 * Maps VehicleRecord objects to and from the virtual_key table through Room. The constructor
 * builds an insertion adapter, a deletion adapter, an update adapter and a shared delete-all
 * statement over the same database. Each write method runs its adapter inside its own transaction,
 * so one failing record rolls back the whole call. Every read goes through readVirtualKey, which
 * turns the current cursor row into a record; dates are stored as epoch milliseconds and the
 * online flag as 1 or 0. getAllObservable re-runs its query whenever the table changes, and upsert
 * places its deletes and inserts inside one outer transaction.
 */
package app.ecu.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import converter.Converters;
import app.ecu.model.VehicleRecord;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** Dao Impl that works with the virtual key entity. */
public final class VirtualKeyDaoImpl extends VirtualKeyDao {

    private final Converters converters = new Converters();

    private final RoomDatabase database;

    /**
     * Writes all nineteen columns with INSERT OR REPLACE; it is defined inline in the constructor.
     */
    private final androidx.room.EntityInsertionAdapter<VehicleRecord> insertionAdapter;

    private final androidx.room.EntityDeletionOrUpdateAdapter<VehicleRecord> deletionAdapter;

    /**
     * Rewrites all nineteen columns of the row matched by id and online flag.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<VehicleRecord> updateAdapter;

    /**
     * Shared DELETE of every row, acquired and released around each deleteAll call.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    /**
     * All helpers are created over the database passed in here, so their statements run against
     * that database and inside the transactions this class begins on it.
     */
    public VirtualKeyDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertionAdapter = new androidx.room.EntityInsertionAdapter<VehicleRecord>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 19 follow this column list in order, and each bind call below
                // must use the same position. Adding a column therefore means changing both the
                // list and the indexes.
                return "INSERT OR REPLACE INTO `virtual_key` (`id`,`shared_device_id`,`bluetooth_name`,`ecu_message_version`,`vk_version`,`serial_number`,`validity_start_date`,`validity_end_date`,`interval_start_date`,`interval_end_date`,`flag_client_device_public_key_online`,`client_device_actions_allowed`,`client_device_number_of_actions_allowed`,`shared_device_public_key`,`shared_device_module_type`,`signature_middleware`,`service_uuid`,`device_filter_key`,`slotId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override public final void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final VehicleRecord value) {
                // Null text fields bind SQL NULL rather than a string. Positions 1 to 3 put the
                // vin, model and serial into id, shared_device_id and bluetooth_name.
                if (value.getVin() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVin());
                }
                if (value.getModel() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getModel());
                }
                if (value.getSerial() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSerial());
                }
                // Start time, end time and file size are primitive longs, so they bind directly to
                // positions 4 to 6 with no null branch.
                stmt.bindLong(4, value.getStartTime());
                stmt.bindLong(5, value.getEndTime());
                stmt.bindLong(6, value.getFileSize());
                // Each of the four dates is stored as its epoch milliseconds from getTime, or as
                // NULL when the date is absent; for example, new Date(1500) is written as 1500.
                final Date startDate = value.getStartDate();
                final Long _tmp;
                _tmp = startDate == null ? null : startDate.getTime();
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                final Date endDate = value.getEndDate();
                final Long _tmp_1;
                _tmp_1 = endDate == null ? null : endDate.getTime();
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                final Date updatedDate = value.getUpdatedDate();
                final Long _tmp_2;
                _tmp_2 = updatedDate == null ? null : updatedDate.getTime();
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                final Date expiryDate = value.getExpiryDate();
                final Long _tmp_3;
                _tmp_3 = expiryDate == null ? null : expiryDate.getTime();
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_3);
                }
                // The active flag is stored as an integer, 1 for true and 0 for false, which is
                // how the query methods compare it.
                final int _tmp_4;
                _tmp_4 = value.isActive() ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
                if (value.getLabel() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLabel());
                }
                // Retry count is a primitive and always binds; it fills
                // client_device_number_of_actions_allowed.
                stmt.bindLong(13, value.getRetryCount());
                if (value.getCode() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCode());
                }
                if (value.getDetail() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDetail());
                }
                if (value.getNotes() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getNotes());
                }
                if (value.getHash() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getHash());
                }
                if (value.getSignature() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSignature());
                }
                // Priority is a nullable Integer, so null binds SQL NULL and any other value binds
                // as a long into slotId.
                if (value.getPriority() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getPriority());
                }
            }
        }
        ;
        // Deletion matches rows on id and online flag only, not on the other columns.
        deletionAdapter = new VirtualKeyDeletionAdapter(database);
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<VehicleRecord>(database) {
            @Override
            public String createQuery() {
                // SET positions 1 to 19 mirror the insert column list, and positions 20 and 21
                // fill the WHERE clause. UPDATE OR ABORT makes a constraint violation stop the
                // statement with an exception, and the transaction in update then rolls back.
                return "UPDATE OR ABORT `virtual_key` SET `id` = ?,`shared_device_id` = ?,`bluetooth_name` = ?,`ecu_message_version` = ?,`vk_version` = ?,`serial_number` = ?,`validity_start_date` = ?,`validity_end_date` = ?,`interval_start_date` = ?,`interval_end_date` = ?,`flag_client_device_public_key_online` = ?,`client_device_actions_allowed` = ?,`client_device_number_of_actions_allowed` = ?,`shared_device_public_key` = ?,`shared_device_module_type` = ?,`signature_middleware` = ?,`service_uuid` = ?,`device_filter_key` = ?,`slotId` = ? WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
            }

            @Override public final void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final VehicleRecord value) {
                if (value.getVin() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVin());
                }
                if (value.getModel() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getModel());
                }
                if (value.getSerial() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSerial());
                }
                stmt.bindLong(4, value.getStartTime());
                stmt.bindLong(5, value.getEndTime());
                stmt.bindLong(6, value.getFileSize());
                final Date startDate = value.getStartDate();
                final Long _tmp;
                _tmp = startDate == null ? null : startDate.getTime();
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                final Date endDate = value.getEndDate();
                final Long _tmp_1;
                _tmp_1 = endDate == null ? null : endDate.getTime();
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                final Date updatedDate = value.getUpdatedDate();
                final Long _tmp_2;
                _tmp_2 = updatedDate == null ? null : updatedDate.getTime();
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                final Date expiryDate = value.getExpiryDate();
                final Long _tmp_3;
                _tmp_3 = expiryDate == null ? null : expiryDate.getTime();
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_3);
                }
                final int _tmp_4;
                _tmp_4 = value.isActive() ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
                if (value.getLabel() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLabel());
                }
                stmt.bindLong(13, value.getRetryCount());
                if (value.getCode() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCode());
                }
                if (value.getDetail() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDetail());
                }
                if (value.getNotes() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getNotes());
                }
                if (value.getHash() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getHash());
                }
                if (value.getSignature() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSignature());
                }
                if (value.getPriority() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getPriority());
                }
                // The WHERE values come from the same record as the SET values, so the matched row
                // is the one whose stored id and flag already equal the record's. A record with
                // isActive true, for instance, never touches a row stored with flag 0.
                if (value.getVin() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getVin());
                }
                final int _tmp_5;
                _tmp_5 = value.isActive() ? 1 : 0;
                stmt.bindLong(21, _tmp_5);
            }
        }
        ;
        // The delete-all statement is compiled lazily and shared across calls rather than rebuilt
        // for each one.
        deleteAllStatement = new VirtualKeyDeleteAllStatement(database);
    }

    /**
     * Builds one record from the cursor's current row without moving the cursor, so callers must
     * position it first. Columns are found by name, which lets the same reader serve any SELECT *
     * on virtual_key. A name that is not found gives index -1, its setter is skipped, and that
     * field keeps whatever the new record had.
     */
    private static VehicleRecord readVirtualKey(Cursor cursor) {
        final int columnIndexOfNotes = cursor.getColumnIndex("id");
        final int columnIndexOfMfoid = cursor.getColumnIndex("shared_device_id");
        final int columnIndexOfBserial = cursor.getColumnIndex("bluetooth_name");
        final int columnIndexOfHversion = cursor.getColumnIndex("ecu_message_version");
        final int columnIndexOfFversion = cursor.getColumnIndex("vk_version");
        final int columnIndexOfSerial = cursor.getColumnIndex("serial_number");
        final int columnIndexOfConfig = cursor.getColumnIndex("validity_start_date");
        final int columnIndexOfSlevel = cursor.getColumnIndex("validity_end_date");
        final int columnIndexOfSignIndex = cursor.getColumnIndex("interval_start_date");
        final int columnIndexOfSignerCommonName = cursor.getColumnIndex("interval_end_date");
        final int columnIndexOfActive = cursor.getColumnIndex("flag_client_device_public_key_online");
        final int columnIndexOfIv = cursor.getColumnIndex("client_device_actions_allowed");
        final int columnIndexOfCertSubjectDN = cursor.getColumnIndex("client_device_number_of_actions_allowed");
        final int columnIndexOfSah1 = cursor.getColumnIndex("shared_device_public_key");
        final int columnIndexOfSah2 = cursor.getColumnIndex("shared_device_module_type");
        final int columnIndexOfSigh = cursor.getColumnIndex("signature_middleware");
        final int columnIndexOfSigm2 = cursor.getColumnIndex("service_uuid");
        final int columnIndexOfSigpk = cursor.getColumnIndex("device_filter_key");
        final int columnIndexOfKeyIdentifier = cursor.getColumnIndex("slotId");
        final VehicleRecord _result = new VehicleRecord();
        // id fills the vin, shared_device_id the model and bluetooth_name the serial, the reverse
        // of the insert bindings.
        if (columnIndexOfNotes != -1) {
            final String _tmpNotes;
            _tmpNotes = cursor.getString(columnIndexOfNotes);
            _result.setVin(_tmpNotes);
        }
        if (columnIndexOfMfoid != -1) {
            final String _tmpMfoid;
            _tmpMfoid = cursor.getString(columnIndexOfMfoid);
            _result.setModel(_tmpMfoid);
        }
        if (columnIndexOfBserial != -1) {
            final String _tmpBserial;
            _tmpBserial = cursor.getString(columnIndexOfBserial);
            _result.setSerial(_tmpBserial);
        }
        // The three primitive long columns are read with getLong into start time, end time and
        // file size.
        if (columnIndexOfHversion != -1) {
            final long _tmpHversion;
            _tmpHversion = cursor.getLong(columnIndexOfHversion);
            _result.setStartTime(_tmpHversion);
        }
        if (columnIndexOfFversion != -1) {
            final long _tmpFversion;
            _tmpFversion = cursor.getLong(columnIndexOfFversion);
            _result.setEndTime(_tmpFversion);
        }
        if (columnIndexOfSerial != -1) {
            final long _tmpSerial;
            _tmpSerial = cursor.getLong(columnIndexOfSerial);
            _result.setFileSize(_tmpSerial);
        }
        // Nullable date columns are checked with isNull first, so a NULL column yields a null
        // Date, while a stored 1500 becomes new Date(1500).
        if (columnIndexOfConfig != -1) {
            final Long _tmpConfig;
            if (cursor.isNull(columnIndexOfConfig)) {
                _tmpConfig = null;
            } else {
                _tmpConfig = cursor.getLong(columnIndexOfConfig);
            }
            final Date _tmpConfig1;
            _tmpConfig1 = _tmpConfig == null ? null : new Date(_tmpConfig);
            _result.setStartDate(_tmpConfig1);
        }
        if (columnIndexOfSlevel != -1) {
            final Long _tmpSlevel;
            if (cursor.isNull(columnIndexOfSlevel)) {
                _tmpSlevel = null;
            } else {
                _tmpSlevel = cursor.getLong(columnIndexOfSlevel);
            }
            final Date _tmpSlevel1;
            _tmpSlevel1 = _tmpSlevel == null ? null : new Date(_tmpSlevel);
            _result.setEndDate(_tmpSlevel1);
        }
        if (columnIndexOfSignIndex != -1) {
            final Long _tmpSignIndex;
            if (cursor.isNull(columnIndexOfSignIndex)) {
                _tmpSignIndex = null;
            } else {
                _tmpSignIndex = cursor.getLong(columnIndexOfSignIndex);
            }
            final Date _tmpSignIndex1;
            _tmpSignIndex1 = _tmpSignIndex == null ? null : new Date(_tmpSignIndex);
            _result.setUpdatedDate(_tmpSignIndex1);
        }
        if (columnIndexOfSignerCommonName != -1) {
            final Long _tmpSignerCommonName;
            if (cursor.isNull(columnIndexOfSignerCommonName)) {
                _tmpSignerCommonName = null;
            } else {
                _tmpSignerCommonName = cursor.getLong(columnIndexOfSignerCommonName);
            }
            final Date _tmpSignerCommonName1;
            _tmpSignerCommonName1 = _tmpSignerCommonName == null ? null : new Date(_tmpSignerCommonName);
            _result.setExpiryDate(_tmpSignerCommonName1);
        }
        // Any nonzero stored integer reads back as true, so 1 gives true and 0 gives false.
        if (columnIndexOfActive != -1) {
            final boolean _tmpActive;
            final int _tmp;
            _tmp = cursor.getInt(columnIndexOfActive);
            _tmpActive = _tmp != 0;
            _result.setActive(_tmpActive);
        }
        if (columnIndexOfIv != -1) {
            final String _tmpIv;
            _tmpIv = cursor.getString(columnIndexOfIv);
            _result.setLabel(_tmpIv);
        }
        if (columnIndexOfCertSubjectDN != -1) {
            final int _tmpCertSubjectDN;
            _tmpCertSubjectDN = cursor.getInt(columnIndexOfCertSubjectDN);
            _result.setRetryCount(_tmpCertSubjectDN);
        }
        if (columnIndexOfSah1 != -1) {
            final String _tmpSah1;
            _tmpSah1 = cursor.getString(columnIndexOfSah1);
            _result.setCode(_tmpSah1);
        }
        if (columnIndexOfSah2 != -1) {
            final String _tmpSah2;
            _tmpSah2 = cursor.getString(columnIndexOfSah2);
            _result.setDetail(_tmpSah2);
        }
        if (columnIndexOfSigh != -1) {
            final String _tmpSigh;
            _tmpSigh = cursor.getString(columnIndexOfSigh);
            _result.setNotes(_tmpSigh);
        }
        if (columnIndexOfSigm2 != -1) {
            final String _tmpSigm2;
            _tmpSigm2 = cursor.getString(columnIndexOfSigm2);
            _result.setHash(_tmpSigm2);
        }
        if (columnIndexOfSigpk != -1) {
            final String _tmpSigpk;
            _tmpSigpk = cursor.getString(columnIndexOfSigpk);
            _result.setSignature(_tmpSigpk);
        }
        // slotId keeps its nullability: NULL becomes a null priority instead of a number.
        if (columnIndexOfKeyIdentifier != -1) {
            final Integer _tmpKeyIdentifier;
            if (cursor.isNull(columnIndexOfKeyIdentifier)) {
                _tmpKeyIdentifier = null;
            } else {
                _tmpKeyIdentifier = cursor.getInt(columnIndexOfKeyIdentifier);
            }
            _result.setPriority(_tmpKeyIdentifier);
        }
        return _result;
    }

    /**
     * Replaces conflicting rows. All records of one call are written in a single transaction, so
     * if the third of five fails, none of the five are kept.
     */
    @Override
    public void insert(final VehicleRecord... value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every row whose id equals vin, in cursor order, or an empty list when none match.
     */
    @Override
    public List<VehicleRecord> getById(final String vin) {
        final String _sql = "SELECT * FROM virtual_key WHERE id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null vin binds SQL NULL, and id = NULL is never true, so getById(null) returns an
        // empty list.
        if(vin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vin);
        }
        database.assertNotSuspendingTransaction();
        // Runs the pooled one-argument query without copying the cursor. The cursor and the
        // statement are both released in finally, even if reading a row throws.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final List<VehicleRecord> _result = new ArrayList<VehicleRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final VehicleRecord _item;
                _item = readVirtualKey(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Each record updates the row matched by its own id and flag. A record that matches no row
     * changes nothing and raises no error, and the whole batch commits or rolls back together.
     */
    @Override
    public void update(final VehicleRecord... value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction begins and released in finally
        // after it ends, so it stays reusable even when the delete throws.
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

    /**
     * Emits the whole table as a list and emits again whenever Room reports a change to
     * virtual_key, re-running the query each time.
     */
    @Override
    public Flowable<List<VehicleRecord>> getAllObservable() {
        final String _sql = "SELECT * FROM virtual_key";
        // The pooled statement is acquired once and reused by every re-run of the Callable, so it
        // cannot be released after a single query.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, false, new String[] {
                "virtual_key"
            }, new Callable<List<VehicleRecord>>() {
            @Override
            public List<VehicleRecord> call() throws Exception {
                // Unlike the one-shot reads, this body closes only the cursor and leaves the
                // statement for the next emission.
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    final List<VehicleRecord> _result = new ArrayList<VehicleRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final VehicleRecord _item;
                        _item = readVirtualKey(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement goes back to the pool only when the garbage collector finalizes the
            // Callable itself.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the first row whose id and online flag both match, or null when there is none; LIMIT
     * 1 keeps at most one row in the cursor.
     */
    @Override
    public VehicleRecord getByIdAndFlag(final String vin, final boolean isActive) {
        final String _sql = "SELECT * FROM virtual_key WHERE id = ? AND flag_client_device_public_key_online = ? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if(vin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vin);
        }
        _argIndex = 2;
        final int _tmp;
        // The flag is compared as 1 or 0, matching how the adapters store it.
        _tmp = isActive ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final VehicleRecord _result;
            // moveToFirst is false on an empty result, and that is the case that yields null.
            if(_cursor.moveToFirst()) {
                _result = readVirtualKey(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Wraps the inherited delete-then-insert sequence in one outer transaction, so the
     * transactions opened by delete and insert commit or roll back together. With delete [A] and
     * insert [A, B], the table ends with A's new contents and B; if inserting B throws, A's
     * deletion is undone as well.
     */
    @Override
    public void upsert(final List<VehicleRecord> delete, final List<VehicleRecord> insert) {
        database.beginTransaction();
        try {
            super.upsert(delete, insert);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes each record's row by id and online flag alone and ignores the other field values. A
     * record whose flag differs from the stored row removes nothing.
     */
    @Override
    public void delete(final VehicleRecord... record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
