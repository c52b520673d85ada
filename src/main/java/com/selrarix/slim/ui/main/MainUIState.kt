/*
 * Holds one snapshot of the main screen: a loading flag, the lists of events, users, patrons and
 * media, whether online mode is on, and any error. Every field has a default, so an empty state
 * needs no arguments.
 */
package com.selrarix.slim.ui.main

import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.User
import com.selrarix.slim.ui.core.UIState

data class MainUIState(
    val loading: Boolean = false,
    val events: List<Event> = listOf(),
    val users: List<User> = listOf(),
    val patrons: List<Patron> = listOf(),
    val media: List<Media> = listOf(),
    val onlineMode: Boolean = false,
    val error: Exception? = null
): UIState
