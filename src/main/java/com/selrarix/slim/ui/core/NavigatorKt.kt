@file:JvmName("NavigatorKt")

package com.selrarix.slim.ui.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Passes each item through unchanged, logging it at debug level on collection.
 */
fun <T> Flow<T>.logEach(tag: String? = "") = onEach { Timber.tag(tag ?: "").d("Event: $it") }
