/*
 * Declares the Room operations on the virtual_key table: lookup by id, lookup by id and online
 * flag, insert that replaces on conflict, update, delete, clearing the table, and a Flowable of
 * all rows.
 */
package app.ecu.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import app.ecu.model.VehicleRecord;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public abstract class VirtualKeyDao {

    @Transaction
    public void upsert(List<VehicleRecord> delete, List<VehicleRecord> insert) {
        if (delete != null)
            delete(delete.toArray(new VehicleRecord[delete.size()]));

        if (insert != null)
            insert(insert.toArray(new VehicleRecord[insert.size()]));
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(VehicleRecord... records);

    @Query("SELECT * FROM virtual_key WHERE id = :vin")
    public abstract List<VehicleRecord> getById(String vin);

    @Update
    public abstract void update(VehicleRecord... record);

    @Delete
    public abstract void delete(VehicleRecord... record);

    @Query("DELETE FROM virtual_key")
    public abstract void deleteAll();

    @Query("SELECT * FROM virtual_key")
    public abstract Flowable<List<VehicleRecord>> getAllObservable();

    @Query("SELECT * FROM virtual_key WHERE id = :vin AND flag_client_device_public_key_online = :isActive LIMIT 1")
    public abstract VehicleRecord getByIdAndFlag(String vin, boolean isActive);
}
