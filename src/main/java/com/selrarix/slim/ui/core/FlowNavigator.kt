/*
 * Queues navigation requests as events in an unbounded channel and exposes them as a flow that is
 * drained in send order. The navigate and back calls never suspend.
 */
package com.selrarix.slim.ui.core

import androidx.navigation.NavDirections
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

// Default implementation of our Navigator interface using a flow to communicate events
class FlowNavigator : Navigator {
    private val _navEvents = Channel<NavigationEvents>(Channel.UNLIMITED)
    /**
     * receiveAsFlow shares the channel, so each event goes to only one collector, even with
     * several collecting.
     */
    override val navigation: Flow<NavigationEvents> = _navEvents.receiveAsFlow()

    override fun navigateTo(destination: Int, args: Map<String, String>) {
        // With unlimited capacity, trySend fails only once the channel is closed or cancelled.
        _navEvents.trySend(NavigationEvents.NavTo(destination, args))
    }

    override fun navigateTo(directions: NavDirections) {
        _navEvents.trySend(NavigationEvents.NavToDirection(directions))
    }

    override fun goBack() {
        _navEvents.trySend(NavigationEvents.GoBack)
    }
}
