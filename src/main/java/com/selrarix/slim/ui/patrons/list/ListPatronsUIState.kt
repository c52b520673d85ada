/*
 * Patron list state, idle and empty by default; the view model replaces it through copy.
 */
package com.selrarix.slim.ui.patrons.list

import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.core.UIState

data class ListPatronsUIState(
    val loading: Boolean = false,
    val patrons: List<Patron> = listOf(),
) : UIState
