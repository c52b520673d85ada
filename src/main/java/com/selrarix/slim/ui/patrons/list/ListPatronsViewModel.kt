package com.selrarix.slim.ui.patrons.list

import androidx.lifecycle.viewModelScope
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.core.BCWViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ListPatronsViewModel(
    val repo: RepositoryInterface,
) : BCWViewModel<ListPatronsUIState>(ListPatronsUIState()) {
    override suspend fun onStart(arguments: Map<String, String>?) {
        repo.loadPatrons().also {
            addUIStateSource(it) { newData ->
                when (newData) {
                    is List<*> -> {
                        // Drops any element that is not a Patron, so an untyped list is accepted
                        // without a cast failure.
                        val patrons = newData.filterIsInstance<Patron>()
                        setState(uiState.copy(patrons = patrons))
                    }

                    else -> {} // No-op
                }
            }
        }
    }

    fun refreshPatrons() {
        setState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                // Loading is cleared whenever this callback runs, whatever its two arguments
                // carry. The copy is made and set on the main thread, so it can't undo the
                // patrons that the source set in between.
                repo.refreshAllPatrons { _, _ ->
                    viewModelScope.launch { setState(uiState.copy(loading = false)) }
                }
            }
        }
    }
}
