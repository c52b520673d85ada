/*
 * Screen state for editing media; it starts out loading, with no media, no media types and no
 * error.
 */
package com.selrarix.slim.ui.media.edit

import com.selrarix.slim.data.models.Media
import com.selrarix.slim.ui.core.UIState

data class
EditMediaUIState(
    val loading: Boolean = true,
    val media: Media? = null,
    val mediaTypes: List<String> = listOf(),
    val error: Exception? = null
) : UIState
