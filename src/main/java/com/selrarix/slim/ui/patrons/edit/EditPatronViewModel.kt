package com.selrarix.slim.ui.patrons.edit

import androidx.lifecycle.viewModelScope
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.core.BCWViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class EditPatronViewModel(
    private val repo: RepositoryInterface
) : BCWViewModel<EditPatronUIState>(EditPatronUIState()) {
    override suspend fun onStart(arguments: Map<String, String>?) {
        // A missing map or missing key both become "", which means a new patron.
        val id = arguments?.getOrDefault(ID, "") ?: ""
        if (id.isBlank()) {
            // No id given: start editing a new, empty patron
            updateState(uiState.copy(loading = false, patron = Patron("", "", "")))
            return
        }
        addUIStateSource(repo.loadPatron(id)) {
            // Emissions that are not a Patron are ignored, so the state is left unchanged.
            if (it is Patron) {
                updateState(uiState.copy(loading = false, patron = it, error = null))
            }
        }
    }

    fun savePatron(p: Patron) {
        updateState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                // On failure, clear loading and show the error so the user can retry. On success,
                // including a save stored on this device only (offlineException), leave the screen
                // without resetting loading.
                repo.updatePatron(p) { _, err ->
                    if(err != null && err != RepositoryInterface.offlineException) {
                        updateState(uiState.copy(loading = false, error = err))
                    } else {
                        goBack()
                    }
                }
            }
        }
    }

    companion object {
        const val ID = "ID"
        /**
         * Builds the arguments onStart reads under the ID key.
         */
        fun args(id: String): Map<String, String> {
            return mapOf(ID to id)
        }
    }
}
