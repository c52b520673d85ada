/*
 * Immutable data class of login state fields, implementing UIState; with no arguments every flag
 * is false and every string is empty.
 */
package com.selrarix.slim.ui.login

import com.selrarix.slim.ui.core.UIState

data class LoginUIState(
    val loading: Boolean = false,
    val error: String = "",
    val username: String = "",
    val loginSuccessful: Boolean = false,
    val serverUrl: String = "",
    val changingServerUrl: Boolean = false,
    val changingAppMode: Boolean = false,
) : UIState
