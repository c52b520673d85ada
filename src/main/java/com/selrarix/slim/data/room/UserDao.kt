/*
 * Room access to the users table by id, with observable LiveData reads, one-off nullable reads,
 * replacing saves and clear to empty the table.
 */
package com.selrarix.slim.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrarix.slim.data.models.User

@Dao
interface UserDao {
    @Query("SELECT * FROM users")
    fun loadAll(): LiveData<List<User>>

    /**
     * Each id is bound separately; ids with no user are left out of the result.
     */
    @Query("SELECT * FROM users WHERE Id in (:ids)")
    fun loadList(ids: List<String>): LiveData<List<User>>

    @Query("SELECT * FROM users WHERE Id = :id LIMIT 1")
    fun load(id: String): LiveData<User>

    /**
     * Null when no user has this id.
     */
    @Query("SELECT * FROM users WHERE Id = :id LIMIT 1")
    fun get(id: String): User?

    @Delete
    fun delete(user: User)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(user: User)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(users: List<User>)

    @Query("DELETE from users")
    fun clear()
}
