/*
 * Declares the Room operations on the ecu_command table: inserting pairs and replacing conflicting
 * rows, deleting given pairs, clearing the table, and reading every row.
 */
package app.ecu.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.ecu.model.KeyValuePair;

import java.util.List;

@Dao
public interface EcuCommandDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(KeyValuePair... records);

    @Delete
    void delete(KeyValuePair... record);

    @Query("DELETE FROM ecu_command")
    void deleteAll();

    @Query("SELECT * FROM ecu_command")
    List<KeyValuePair> getAll();
}
