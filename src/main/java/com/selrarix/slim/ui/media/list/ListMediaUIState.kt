/*
 * Holds the media list's loading flag and items, defaulting to false and empty.
 */
package com.selrarix.slim.ui.media.list

import com.selrarix.slim.data.models.Media
import com.selrarix.slim.ui.core.UIState

data class ListMediaUIState(
    val loading: Boolean = false,
    val media: List<Media> = listOf()
): UIState
