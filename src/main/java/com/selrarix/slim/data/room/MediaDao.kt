/*
 * Room access to the media table by id, observable through LiveData or read once, with replacing
 * saves and a full wipe.
 */
package com.selrarix.slim.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrarix.slim.data.models.Media

@Dao
interface MediaDao {
    @Query("SELECT * FROM media")
    fun loadAll(): LiveData<List<Media>>

    /**
     * Room binds each id as its own parameter; an empty list matches no rows.
     */
    @Query("SELECT * FROM media WHERE Id in (:ids)")
    fun loadList(ids: List<String>): LiveData<List<Media>>

    @Query("SELECT * FROM media WHERE Id = :id LIMIT 1")
    fun load(id: String): LiveData<Media>

    /**
     * Null when no item has this id.
     */
    @Query("SELECT * FROM media WHERE Id = :id LIMIT 1")
    fun get(id: String): Media?

    @Delete
    fun delete(media: Media)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(media: Media)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(media: List<Media>)

    @Query("DELETE from media")
    fun clearAll()
}
