/*
 * Immutable state for the settings screen, rendered by SettingsFragment.
 */
package com.selrarix.slim.ui.settings

import com.selrarix.slim.ui.core.UIState

data class SettingsUIState(
    val loading: Boolean = false,
    val startingOnlineMode: Boolean = false,
    val currentOnlineMode: Boolean = false
) : UIState
