package com.selrarix.slim.data.models

import java.time.Instant

/**
 * Data holder; equals, hashCode and copy cover all three fields.
 */
data class User(val ID: String,
                val Email: String,
                val CreatedAt: Instant)
