/*
 * Immutable lookup-screen state implementing UIState, holding loading status, selected and
 * available media types, results, and any error.
 */
package com.selrarix.slim.ui.lookup

import com.selrarix.slim.data.models.Media
import com.selrarix.slim.ui.core.UIState

/**
 * Default construction is an idle, empty state with "book" selected and no error.
 */
data class LookupUIState(
    val loading: Boolean = false,
    val mediaType: String = "book",
    val mediaTypes: List<String> = emptyList(),
    val results: List<Media> = emptyList(),
    val error: Exception? = null
) : UIState
