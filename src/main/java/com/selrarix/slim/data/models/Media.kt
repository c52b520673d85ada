package com.selrarix.slim.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

/**
 * count and stock are plain Ints, and no range or relation between them is checked here.
 */
@Entity(tableName = "media")
data class Media(
    @PrimaryKey val id: String,
    val name: String,
    val mediaType: String,
    val identifier: String,
    val count: Int,
    val stock: Int,
    val thumbnail: String,
    val authors: String,
    val tags: String,
    val createdAt: Instant,
    val updatedAt: Instant
)
