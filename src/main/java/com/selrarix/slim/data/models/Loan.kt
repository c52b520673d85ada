package com.selrarix.slim.data.models

import java.time.Instant

/**
 * ReturnedAt is non-null, so even an open loan must carry some Instant.
 */
data class Loan(
    val ID: String,
    val PatronID: String,
    val MediaID: String,
    val CreatedAt: Instant,
    val ReturnedAt: Instant
) {
}
