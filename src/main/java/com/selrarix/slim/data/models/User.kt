/*
 * Room entity for the users table: an id key, an email and a creation Instant.
 */
package com.selrarix.slim.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(tableName = "users")
data class User(@PrimaryKey val id: String,
                val email: String,
                val createdAt: Instant)
