/*
 * Room access to the events table: the LiveData queries are re-run and re-emitted when the table
 * changes, while the plain ones run once on the calling thread.
 */
package com.selrarix.slim.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrarix.slim.data.models.Event

@Dao
interface EventDao{
    @Query("SELECT * FROM events")
    fun loadAll(): LiveData<List<Event>>

    /**
     * Newest first by Time, at most 500 rows.
     */
    @Query("SELECT * FROM events ORDER BY `Time` DESC LIMIT 500")
    fun loadLatest(): LiveData<List<Event>>

    @Query("SELECT * FROM events WHERE Id = :id LIMIT 1")
    fun load(id: String): LiveData<Event>

    /**
     * Most recent event for the loan, or null when it has none.
     */
    @Query("SELECT * FROM events WHERE LoanId = :loanId ORDER BY `Time` DESC LIMIT 1")
    fun getLatestForLoan(loanId: String): Event?

    @Delete
    fun delete(event: Event)

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(event: Event)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(events: List<Event>)

    @Query("SELECT * FROM events ORDER BY `Time` DESC LIMIT 1")
    fun getLatest(): Event?

    @Query("SELECT * FROM events")
    fun getAllEvents(): List<Event>

    @Query("DELETE FROM events")
    fun clearAll()
}
