package com.selrarix.slim.ui.media.list

import androidx.lifecycle.viewModelScope
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.ui.core.BCWViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ListMediaViewModel(private val repo: RepositoryInterface) : BCWViewModel<ListMediaUIState>(
    ListMediaUIState()
) {
    override suspend fun onStart(arguments: Map<String, String>?) {
        addUIStateSource(repo.loadAllMedia()) { response ->
            if (response is List<*>) {
                setState(
                    uiState.copy(
                        loading = false,
                        media = response.filterIsInstance<Media>()
                    )
                )
            }
        }
    }

    fun refreshMedia() {
        // This is set before launching, and the callback or a later media response clears it.
        setState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                // Both callback arguments are ignored, and any call clears loading, on the main
                // thread, so the copy can't undo the media that the source set in between.
                repo.refreshAllMedia { _, _ ->
                    viewModelScope.launch { setState(uiState.copy(loading = false)) }
                }
            }
        }
    }
}
