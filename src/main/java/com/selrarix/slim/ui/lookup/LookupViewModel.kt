/*
 * Drives a media lookup screen through one UI state held by the base view model. Starting
 * subscribes to the repository's media types, which limit the type a lookup may use. A lookup sets
 * loading, calls the repository and writes results or an error back through its callback, and
 * library changes save an adjusted copy of the media the same way.
 */
package com.selrarix.slim.ui.lookup

import androidx.lifecycle.viewModelScope
import com.selrarix.hatchlib.IHatchRepository
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.ui.core.BCWViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Looks up media by identifier and adds it to the library
 */
class LookupViewModel(private val repo: RepositoryInterface) :
    BCWViewModel<LookupUIState>(LookupUIState()),
    KoinComponent {
    private val hatch: IHatchRepository by inject()
    /**
     * Identifiers are recorded before the lookup runs and are never removed, so a failed lookup
     * also blocks a retry of the same identifier.
     */
    private val lookedUp = mutableListOf<String>()

    override suspend fun onStart(arguments: Map<String, String>?) {
        addUIStateSource(repo.loadMediaTypes()) {
            // Values that aren't a list leave state unchanged, and elements that aren't strings
            // are dropped, so ["Book", 3] yields ["Book"].
            if (it is List<*>) {
                updateState(uiState.copy(mediaTypes = it.filterIsInstance<String>()))
            }
        }
    }

    fun setLookupMediaType(mediaType: String) {
        // A type outside the loaded list is ignored, leaving the current mediaType in place.
        if (uiState.mediaTypes.contains(mediaType)) {
            updateState(uiState.copy(mediaType = mediaType))
        }
    }

    fun doLookup(identifier: String) {
        // Each identifier is looked up at most once per view model. A repeat returns before
        // loading is set, so the state stays as it was.
        if (lookedUp.contains(identifier)) {
            return
        }
        lookedUp.add(identifier)

        updateState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                // The media type is read when the coroutine runs, not when doLookup was called.
                repo.lookup(uiState.mediaType, identifier) { results, error ->
                    updateState(uiState.copy(loading = false, results = results, error = error))
                }
            }
        }
    }

    fun addToLibrary(media: Media) {
        changeCopies(media, 1)
    }

    fun withdrawFromLibrary(media: Media) {
        // One withdrawn copy lowers both count and stock.
        changeCopies(media, -1)
    }

    private fun changeCopies(media: Media, by: Int) {
        updateState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                // Both fields move by the same step, so count 3 and stock 2 with by = 1 become 4
                // and 3.
                val updatedMedia = media.copy(count = media.count + by, stock = media.stock + by)
                repo.updateMedia(updatedMedia) { _, error ->
                    updateState(uiState.copy(loading = false, error = error))
                }
            }
        }
    }
}
