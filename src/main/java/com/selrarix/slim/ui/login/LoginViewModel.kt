/*
 * Drives the login screen through an app-mode choice, a server URL step and credential login, all
 * backed by the repository. The initial state comes from the repository: the URL step opens only
 * in online mode with a blank URL, and the mode step opens when no mode has been stored. Each
 * async action sets loading, launches in viewModelScope, and then either clears loading or
 * navigates to main from the repository callback.
 */
package com.selrarix.slim.ui.login

import androidx.lifecycle.viewModelScope
import com.selrarix.slim.R
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.ui.core.BCWViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginViewModel(private val repo: RepositoryInterface) :
    BCWViewModel<LoginUIState>(
        LoginUIState(
            serverUrl = repo.getServerUrl(),
            changingServerUrl = repo.getServerUrl().isBlank() && repo.inOnlineMode(),
            changingAppMode = !repo.appModeSet()
        )
    ) {
    /**
     * With a saved URL in online mode, a stored token may let the user skip the form; local mode
     * needs no login, so it goes straight to main.
     */
    override suspend fun onStart(arguments: Map<String, String>?) {
        if (!uiState.serverUrl.isBlank() && repo.inOnlineMode()) {
            checkAuthToken()
        } else if (repo.inLocalMode()) {
            navigateTo(R.id.login_to_main)
        }
    }

    private fun checkAuthToken() {
        // A blank token leaves the form showing without ever setting loading.
        if (!repo.getAuthToken().isBlank()) {
            updateState(uiState.copy(loading = true))
            viewModelScope.launch {
                coroutineScope {
                    repo.checkAuth {
                        // A non-null callback value keeps the user on the form, so only loading is
                        // cleared.
                        if (it != null) {
                            updateState(uiState.copy(loading = false))
                        } else {
                            navigateTo(R.id.login_to_main)
                        }
                    }
                }
            }
        }
    }

    fun changeAppMode() {
        updateState(uiState.copy(changingAppMode = true))
    }

    fun setAppToLocalMode() {
        repo.setLocalMode()
        navigateTo(R.id.login_to_main)
    }

    fun setAppToOnlineMode() {
        repo.setOnlineMode()
        // Loading is reset here too, and the mode step closes so the URL step shows next.
        updateState(uiState.copy(loading = false, changingServerUrl = true, changingAppMode = false))
    }

    fun doSetServer(url: String) {
        updateState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                repo.setServerUrl(url) { err ->
                    if (err != null) {
                        updateState(uiState.copy(
                            loading = false,
                            error = err.message ?: "Unable to set server url to '$url'"
                        ))
                    } else {
                        updateState(uiState.copy(
                            loading = false,
                            serverUrl = url,
                            changingServerUrl = false
                        ))
                    }
                }
            }
        }
    }

    fun doLogin(email: String, password: String) {
        updateState(uiState.copy(loading = true))
        viewModelScope.launch {
            coroutineScope {
                repo.login(email, password) { err ->
                    if (err != null) {
                        // Only the failure path is logged; success clears loading and then leaves
                        // the screen.
                        Timber.d("Login Error: ${err.message ?: "Unknown Error"}")
                        updateState(uiState.copy(
                            loading = false,
                            error = err.message ?: "Login failed."
                        ))
                    } else {
                        updateState(uiState.copy(
                            loading = false,
                        ))
                        navigateTo(R.id.login_to_main)
                    }
                }
            }
        }
    }

    fun clearError() {
        // The error field holds an empty string, not null, when no error is shown.
        updateState(uiState.copy(error = ""))
    }
}
