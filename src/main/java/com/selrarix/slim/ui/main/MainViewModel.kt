package com.selrarix.slim.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.selrarix.hatchlib.IHatchRepository
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.User
import com.selrarix.slim.ui.core.BCWViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Suppress("unused")
class MainViewModel(private val repo: RepositoryInterface)
    : BCWViewModel<MainUIState>(MainUIState(onlineMode = repo.inOnlineMode())), KoinComponent {
    private val hatch : IHatchRepository by inject()

    override suspend fun onStart(arguments: Map<String, String>?) {
        addUIStateSource(repo.loadEvents()) {
            if(it is List<*>) {
                // Items that aren't Events are dropped rather than failing a cast.
                val events = it.filterIsInstance<Event>()
                setState(uiState.copy(events = events))
                loadSubData(events)
            }
        }
        addUIStateSource(repo.loadOnlineMode()) {
            if(it is Boolean) {
                setState(uiState.copy(onlineMode = it))
            }
        }
        refreshEvents()
    }

    fun refreshEvents() {
        // Returns while a refresh is in flight so repeated calls don't start overlapping
        // refreshes.
        if(uiState.loading) {
            return
        }
        // Loading is set before launching, so a second call made before the coroutine runs already
        // sees it. Both copies are made and set on the main thread: a copy posted from elsewhere
        // would land later and undo what the sources set in between (events, media, users).
        setState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                repo.refreshEvents { e ->
                    viewModelScope.launch { setState(uiState.copy(loading=false, error = e)) }
                }
                // Media types are fetched only when none are held yet, and the result callback is
                // ignored.
                if(repo.getMediaTypes().isEmpty()) {
                    repo.refreshMediaTypes { _,_ -> }
                }
            }
        }
    }

    // The sources of the last loadSubData: an earlier event list's sources would go on emitting
    // their shorter lists over these, so they are removed first.
    private var subDataSources = listOf<LiveData<*>>()

    // This will be called after the initial event load and any time the events are refreshed
    private fun loadSubData(events: List<Event>) {
        viewModelScope.launch {
            coroutineScope {
                subDataSources.forEach { removeStateSource(it) }
                // IDs are deduplicated before loading, so three events sharing one media ID
                // request that ID once.
                val media = repo.loadListOfMedia(events.map { it.mediaID }.distinct())
                val patrons = repo.loadListOfPatrons(events.map { it.patronID }.distinct())
                val users = repo.loadListOfUsers(events.map { it.userID }.distinct())
                subDataSources = listOf(media, patrons, users)
                addUIStateSource(media) {
                    if(it is List<*>) {
                        setState(uiState.copy(media = it.filterIsInstance<Media>()))
                    }
                }
                addUIStateSource(patrons) {
                    if(it is List<*>) {
                        setState(uiState.copy(patrons = it.filterIsInstance<Patron>()))
                    }
                }
                addUIStateSource(users) {
                    if(it is List<*>) {
                        setState(uiState.copy(users = it.filterIsInstance<User>()))
                    }
                }
            }
        }
    }

    fun clearError() {
        setState(uiState.copy(error = null))
    }

    fun log(text: String) {
        viewModelScope.launch {
            coroutineScope {
                hatch.log(text)
            }
        }
    }
}
