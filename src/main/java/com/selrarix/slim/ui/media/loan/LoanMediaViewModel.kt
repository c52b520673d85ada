/*
 * Holds the state for a loan screen built around one media item, whose id comes in through
 * onStart's arguments. onStart registers three repository sources: the item, all patrons and the
 * item's active loans. Each source updates only its own field of the UI state whenever it emits.
 * checkInFrom and checkOutTo send the current item to the repository and then either store the
 * error or go back.
 */
package com.selrarix.slim.ui.media.loan

import androidx.lifecycle.viewModelScope
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.core.BCWViewModel
import java.time.Instant
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The initial state carries a placeholder Media with empty fields until the media source emits, so
 * a check-in or check-out made earlier sends that placeholder.
 */
class LoanMediaViewModel(private val repo: RepositoryInterface): BCWViewModel<LoanMediaUIState>(LoanMediaUIState(media= Media("", "", "", "", -1, -1, "", "", "", Instant.MIN, Instant.MIN))) {
    companion object {
        const val ID = "id"
        /**
         * The returned map is what onStart expects, with the id under the ID key.
         */
        fun args(id: String): Map<String, String> {
            return mapOf(ID to id)
        }
    }

    override suspend fun onStart(arguments: Map<String, String>?) {
        // A null arguments map and a missing key both give null, which leads to the error state.
        val id = arguments?.getOrElse(ID) { null }
        if (id != null) {
            // Get Media
            initStateSources(id)
        } else {
            itemError()
        }
    }

    private suspend fun initStateSources(id: String) {
        val media = repo.loadMedia(id)
        addUIStateSource(media) {
            // Any emitted value that is not a Media, null included, sets the error state.
            if (it is Media) {
                setState(uiState.copy(media = it))
            } else {
                itemError()
            }
        }
        val patrons = repo.loadPatrons()
        addUIStateSource(patrons) {
            if (it is List<*>) {
                // Elements that are not Patron are dropped, and a value that is not a list leaves
                // the earlier patrons unchanged.
                setState(uiState.copy(patrons = it.filterIsInstance<Patron>()))
            }
        }
        val loans = repo.loadActiveLoansForMedia(id)
        addUIStateSource(loans) {
            Timber.d("ADDUISTATESOURCE: $it")
            if (it is List<*>) {
                setState(uiState.copy(loans = it.filterIsInstance<Loan>()))
            }
        }

    }

    fun checkInFrom(from: Patron) {
        // loading is set before the repository call starts.
        updateState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                // On error the state keeps the exception; on success, including a change stored on
                // this device only (offlineException), the screen navigates back.
                repo.checkIn(uiState.media, from) { l, e ->
                    if (e != null && e != RepositoryInterface.offlineException) {
                        updateState(uiState.copy(error = e))
                    } else {
                        goBack()
                    }
                }
            }
        }
    }

    fun checkOutTo(to: Patron) {
        updateState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                repo.checkOut(uiState.media, to) { l, e ->
                    if (e != null && e != RepositoryInterface.offlineException) {
                        updateState(uiState.copy(error = e))
                    } else {
                        goBack()
                    }
                }
            }
        }
    }

    private fun itemError() {
        setState(uiState.copy(error = Exception("Couldn't find requested item")))
    }
}
