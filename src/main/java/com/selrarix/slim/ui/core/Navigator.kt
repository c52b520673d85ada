package com.selrarix.slim.ui.core

import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.Flow

interface Navigator {
    val navigation: Flow<NavigationEvents>

    /**
     * Args default to an empty map, so plain destination ids need none.
     */
    fun navigateTo(destination: Int, args: Map<String, String> = mapOf())
    fun navigateTo(directions: NavDirections)
    fun goBack()
}
