/*
 * Room entity for the patrons table, keyed by id.
 */
package com.selrarix.slim.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "patrons")
data class Patron(@PrimaryKey val id: String,
                  val name: String,
                  val email: String) {
    /**
     * Word after the last space, or an empty string when the name has no space.
     */
    val lastName: String get() {
        return if (name.contains(' ')) {
            name.split(" ").last()
        } else {
            ""
        }
    }
}
