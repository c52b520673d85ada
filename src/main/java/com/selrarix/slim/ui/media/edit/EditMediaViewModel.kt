package com.selrarix.slim.ui.media.edit

import androidx.lifecycle.viewModelScope
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.ui.core.BCWViewModel
import java.time.Instant
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * This is the implementation of a BCWViewModel. It takes in
 * an "args" map that may contain the ID key:value pair
 */
class
EditMediaViewModel(
    private val repo: RepositoryInterface
) : BCWViewModel<EditMediaUIState>(EditMediaUIState())
{
    companion object
    {
        const val ID = "ID"

        // Builds the argument map that onStart reads the ID from.
        fun args(id: String) : Map<String, String>
        {
            return mapOf(ID to id)
        }
    }

    override suspend fun onStart(arguments: Map<String, String>?)
    {
        // A null map, an absent key or a blank ID all mean editing new, empty media.
        val id = arguments?.getOrDefault(ID, "") ?: ""
        if(id.isBlank()) {
            updateState(uiState.copy(
                loading = false,
                media = Media("", "", "", "", 0,
                0, "", "", "",
                Instant.now(), Instant.now()),
                mediaTypes = repo.getMediaTypes()))
        } else {
            // Only Media emissions update the state, and they clear any earlier error.
            addUIStateSource(repo.loadMedia(id)) { state ->
                if (state is Media) {
                    updateState(uiState.copy(loading = false, media = state, error = null,
                        mediaTypes = repo.getMediaTypes()))
                }
            }
        }
    }


    fun saveMedia(m: Media) {
        // Success, including a save stored on this device only (offlineException), leaves loading
        // set and navigates back, while failure clears loading and stores the error. A new save
        // clears the error of the last one.
        updateState(uiState.copy(loading = true, error = null))
        viewModelScope.launch {
            coroutineScope {
                repo.updateMedia(m)  { media, err ->
                    if(err == null || err == RepositoryInterface.offlineException) {
                        goBack()
                    } else {
                        updateState(uiState.copy(loading = false, error = err))
                    }
                }
            }
        }
    }
}
