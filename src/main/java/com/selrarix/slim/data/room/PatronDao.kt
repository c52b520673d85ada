/*
 * Room access to the patrons table by id: observable LiveData reads, one-off nullable reads,
 * replacing saves and a full wipe.
 */
package com.selrarix.slim.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrarix.slim.data.models.Patron

@Dao
interface PatronDao {
    @Query("SELECT * FROM patrons")
    fun loadAll(): LiveData<List<Patron>>

    /**
     * Each id becomes its own bound parameter; ids with no patron are simply missing from the
     * result.
     */
    @Query("SELECT * FROM patrons WHERE Id in (:ids)")
    fun loadList(ids: List<String>): LiveData<List<Patron>>

    @Query("SELECT * FROM patrons WHERE Id = :id LIMIT 1")
    fun load(id: String): LiveData<Patron>

    @Query("SELECT * FROM patrons WHERE Id = :id LIMIT 1")
    fun get(id: String): Patron?

    @Delete
    fun delete(patron: Patron)

    /**
     * An existing patron with the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(patron: Patron)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(patrons: List<Patron>)

    @Query("DELETE from patrons")
    fun clearAll()
}
