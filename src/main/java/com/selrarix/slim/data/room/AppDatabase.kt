/*
 * Room database over five entity tables, with one DAO per table and one lazily built instance for
 * the process; the first getDatabase call builds it along with the Moshi that the converters wrap.
 */
package com.selrarix.slim.data.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.User
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

@Database(entities = [Event::class, Loan::class, Media::class, Patron::class, User::class], version = 10, exportSchema = false)
@TypeConverters(RoomConverters::class)
abstract class AppDatabase: RoomDatabase() {
    abstract fun eventDao(): EventDao
    abstract fun loanDao(): LoanDao
    abstract fun mediaDao(): MediaDao
    abstract fun patronDao(): PatronDao
    abstract fun userDao(): UserDao

    companion object {
        /**
         * Volatile so the instance written under the lock is seen by threads that read it on the
         * fast path without locking.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(ctx: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock: another thread may have built it while this one
                // waited.
                INSTANCE?.let { return it }
                // UnixDateConverter comes first, so it handles Instant ahead of the reflective
                // Kotlin factory that addLast keeps behind every other adapter.
                val moshi = Moshi.Builder()
                    .add(UnixDateConverter())
                    .addLast(KotlinJsonAdapterFactory())
                    .build()
                val roomConverter = RoomConverters(moshi)
                val inst = Room.databaseBuilder(ctx, AppDatabase::class.java, "app-database.db")
                    .addTypeConverter(roomConverter)
                    .build()
                INSTANCE = inst
                inst
            }
        }
    }
}
