/*
 * Models the events a Navigator emits: an id with string args, generated directions, or a back
 * step.
 */
package com.selrarix.slim.ui.core

import androidx.navigation.NavDirections

sealed class NavigationEvents {
    data class NavTo(val id: Int, val args: Map<String, String>) : NavigationEvents()
    data class NavToDirection(val directions: NavDirections) : NavigationEvents()
    object GoBack : NavigationEvents()

    /**
     * Prints just the class name, such as NavTo, so logs omit the fields.
     */
    override fun toString(): String {
        return this::class.simpleName ?: this::class.toString()
    }
}
