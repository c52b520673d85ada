/*
 * Holds the settings screen state, switching the repository between online and local mode and
 * running a full data refresh behind a loading flag.
 */
package com.selrarix.slim.ui.settings

import androidx.lifecycle.viewModelScope
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.ui.core.BCWViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * Both mode fields read repo.inOnlineMode() at construction, so they differ only after
 * setAppModeSwitch changes the mode.
 */
class SettingsViewModel(private val repo: RepositoryInterface) :
    BCWViewModel<SettingsUIState>(SettingsUIState(currentOnlineMode = repo.inOnlineMode(),
        startingOnlineMode = repo.inOnlineMode())), KoinComponent {

    override suspend fun onStart(arguments: Map<String, String>?) {
    }

    fun setAppModeSwitch(on: Boolean) {
        if (on) {
            repo.setOnlineMode()
        } else {
            repo.setLocalMode()
        }
        // The repository switches first, so the state records the mode just applied.
        updateState(uiState.copy(currentOnlineMode = on))
    }

    fun refreshAllData() {
        // Set on the main thread, so the callback's copy can't replace it before it is shown.
        setState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                repo.refreshAllData {
                    // Clearing loading is relaunched in viewModelScope and copies uiState as it is
                    // then, keeping changes made during the refresh.
                    viewModelScope.launch { setState(uiState.copy(loading = false)) }
                }
            }
        }
    }
}
