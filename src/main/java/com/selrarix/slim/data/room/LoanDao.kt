/*
 * Room access to the loans table, mostly keyed by loan id, with LiveData queries for observers and
 * nullable single reads for one-off lookups.
 */
package com.selrarix.slim.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrarix.slim.data.models.Loan

@Dao
interface LoanDao {
    @Query("SELECT * FROM loans")
    fun loadAll(): LiveData<List<Loan>>

    /**
     * Open loans for one media item are those with status active, overdue, bill or hold; lowercase
     * or is the same SQL operator.
     */
    @Query("SELECT * FROM loans WHERE MediaId = :mediaId AND (Status = 'active' or Status = 'overdue' OR Status = 'bill' OR Status = 'hold')")
    fun loadActiveForMedia(mediaId: String): LiveData<List<Loan>>

    @Query("SELECT * FROM loans WHERE Id = :id LIMIT 1")
    fun load(id: String): LiveData<Loan>

    /**
     * Null when no loan has this id.
     */
    @Query("SELECT * FROM loans WHERE Id = :id LIMIT 1")
    fun get(id: String): Loan?

    @Query("SELECT * FROM loans WHERE MediaId = :mediaId and PatronId = :patronId LIMIT 1")
    fun find(mediaId: String, patronId: String): Loan?

    @Delete
    fun delete(loan: Loan)

    /**
     * Saving a loan whose id already exists replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(loan: Loan)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(loans: List<Loan>)

    @Query("DELETE from loans")
    fun clearAll()
}
