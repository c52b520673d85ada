package com.selrarix.slim.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

/**
 * returned is non-null, so even an open loan must carry some Instant; status tells open from
 * returned ("active" until it is checked in).
 */
@Entity(tableName = "loans")
data class Loan(
    @PrimaryKey val id: String,
    val patronID: String,
    val mediaID: String,
    val createdAt: Instant,
    val returned: Instant,
    val status: String = "active"
) {
}
