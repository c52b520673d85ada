/*
 * Edit-screen state that starts loading, with patron and error null until supplied.
 */
package com.selrarix.slim.ui.patrons.edit

import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.core.UIState

data class EditPatronUIState(
    val loading: Boolean = true,
    val patron: Patron? = null,
    val error: Exception? = null
) : UIState
