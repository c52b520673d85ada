package com.selrarix.slim.util

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Extension function for [Map] that converts a [Map] of Strings into a [Bundle]
 *
 * Allows converting without having to specify each parameter manually
 */
fun Map<String, String>.toBundle(): Bundle {
    return bundleOf(*this.toList().toTypedArray())
}

/**
 * Extension function for [Bundle] that converts into a [Map] of Strings
 *
 * Allows converting without having to specify each parameter manually
 *
 * Note: Does not preserve non-String data
 */
fun Bundle.toStringMap(): Map<String, String> {
    return this.keySet().mapNotNull{ key ->
        val value = this.getString(key)
        if (value != null) {
            Pair(key, value)
        } else {
            null
        }
    }.toMap()
}

/**
 * Just a simple extension function to get a value from a map, or return some default value if not there
 */
fun Map<String, String>.getOr(key: String, default: String = ""): String {
    return this[key] ?: default
}
