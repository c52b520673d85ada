package com.selrarix.slim.data.models

import java.time.Instant

/**
 * Count and Stock are plain Ints, and no range or relation between them is checked here.
 */
data class Media(
    val ID: String,
    val Name: String,
    val MediaType: String,
    val Identifier: String,
    val Count: Int,
    val Stock: Int,
    val Thumbnail: String,
    val Authors: String,
    val Tags: String,
    val CreatedAt: Instant,
    val UpdatedAt: Instant
)
