/*
 * Declares a navigation contract that delivers events through a flow, plus a helper that
 * debug-logs each flow element.
 */
package com.selrarix.slim.ui.core

import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * A null tag becomes empty, and elements pass through unchanged.
 */
fun <T> Flow<T>.logEach(tag: String? = "") = onEach { Timber.tag(tag ?: "").d("Event: $it") }

interface Navigator {
    val navigation: Flow<NavigationEvents>

    fun navigateTo(destination: Int, args: Map<String, String> = mapOf())
    fun navigateTo(directions: NavDirections)
    fun goBack()
}
