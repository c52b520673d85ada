/*
 * Holds screen state with a required Media, patron and loan lists that default to empty, loading
 * false and no error.
 */
package com.selrarix.slim.ui.media.loan

import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.core.UIState

data class LoanMediaUIState(
    val loading: Boolean = false,
    val media: Media,
    val patrons: List<Patron> = listOf(),
    val loans: List<Loan> = listOf(),
    val error: Exception? = null
) : UIState
