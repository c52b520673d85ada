/*
 * Shows the home screen: a list of recent events plus buttons that lead to the patrons, catalog,
 * lookup and settings screens. The Koin module builds MainViewModel from the registered
 * repository, and the fragment observes that view model's state through the view's lifecycle. Each
 * state update sets the refresh spinner, may show an error dialog, and pushes the event, user,
 * patron and media lists into one adapter. If the online mode changes after the first state, the
 * fragment leaves the screen. Tapping a row opens a loan, media edit or patron edit screen, chosen
 * by the event type and given the event's media or patron id.
 */
package com.selrarix.slim.ui.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrarix.slim.R
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.databinding.FragmentMainBinding
import com.selrarix.slim.ui.adapters.EventListAdapter
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import com.selrarix.slim.ui.media.edit.EditMediaViewModel
import com.selrarix.slim.ui.media.loan.LoanMediaViewModel
import com.selrarix.slim.ui.patrons.edit.EditPatronViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Main Fragment Modules (for Koin)
 */
val mainFragmentModules: List<Module> = listOf(module {
    // Each view model gets the repository from Koin; the list is exposed through featureModules
    // below.
    viewModel {
        MainViewModel(get<RepositoryInterface>())
    }
})

/**
 * The Main Fragment
 */
class MainFragment: BCWFragment<MainUIState, MainViewModel>(
    R.layout.fragment_main), KoinComponent {
    override val binding by viewBinding(FragmentMainBinding::bind)
    override val viewModel: MainViewModel by viewModel()
    override val featureModules: List<Module> = mainFragmentModules
    // This is the last online mode seen. setOnlineMode stays false until the first state arrives,
    // so that first state only records the mode.
    private var onlineMode = false
    private var setOnlineMode = false
    // The adapter is a field, so it outlives a destroyed view and is attached to the new list in
    // onViewCreated.
    private var eventAdapter = EventListAdapter()
    // The dialog is kept so a new error replaces it instead of stacking, and so onDestroyView can
    // dismiss it.
    private var dialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set listeners
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refreshEvents() }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, before
        // binding is touched.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { l ->
            onStateChanged(l)
        }
        binding.actionBar.rightAction2.setOnClickListener {
            viewModel.navigateTo(R.id.main_to_settings)
        }
        // Set up Lists
        eventAdapter.onRowClick = { onRowClick(it) }
        binding.apply {
            list.adapter = eventAdapter
            list.layoutManager = LinearLayoutManager(requireContext())
            patrons.setOnClickListener {
                viewModel.navigateTo(R.id.main_to_patrons)
            }
            catalog.setOnClickListener {
                viewModel.navigateTo(R.id.main_to_media)
            }
            lookup.setOnClickListener {
                viewModel.navigateTo(R.id.main_to_lookup)
            }
        }
    }

    // For example, a first state with onlineMode true takes the else branch and records true. A
    // later state with false finds the flag set and the modes different, so it stores false and
    // goes back.
    private fun onStateChanged(state: MainUIState) {
        // If we change offline/online modes exit out of this window, once: every later state would
        // go back again, past the start screen
        if(setOnlineMode && onlineMode != state.onlineMode) {
            onlineMode = state.onlineMode
            viewModel.goBack()
        } else {
            // On Screen Entry set the flag for online mode state
            setOnlineMode = true
            onlineMode = state.onlineMode
        }
        binding.swipeRefreshLayout.isRefreshing = state.loading
        // The offline exception raises no dialog. Any other error dismisses the previous dialog
        // before showing its own message.
        if(state.error != null && state.error != RepositoryInterface.offlineException) {
            dialog?.dismiss()
            dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.error)
                .setMessage(state.error.message ?: "Unknown error occurred")
                .setCancelable(true)
                // OK, back or a tap outside clears the error, so later states don't show it again.
                .setPositiveButton("OK") { _, _ -> viewModel.clearError() }
                .setOnCancelListener { viewModel.clearError() }
                .show()
        }
        // All four lists are passed on every state, including states that only change loading or
        // error.
        eventAdapter.apply {
            updateEventList(state.events)
            updateUserList(state.users)
            updatePatronList(state.patrons)
            updateMediaList(state.media)
        }
    }

    override fun onDestroyView() {
        // The dialog goes with the view; the error it showed stays in the state for the next one.
        dialog?.dismiss()
        super.onDestroyView()
    }

    fun onRowClick(event: Event) {
        // An eventType not listed here falls through, and the tap does nothing.
        when(event.eventType) {
            "check_out" -> {
                // A check-out event opens the loan screen for that event's media.
                viewModel.navigateTo(R.id.action_mainFragment_to_loanMediaFragment,
                    LoanMediaViewModel.args(event.mediaID))
            }
            "withdraw",
            "catalog",
            "update_media",
            "check_in" -> {
                viewModel.navigateTo(R.id.action_mainFragment_to_editMediaFragment,
                    EditMediaViewModel.args(event.mediaID))
            }
            "add_patron",
            "update_patron" -> {
                viewModel.navigateTo(R.id.action_mainFragment_to_editPatronFragment,
                    EditPatronViewModel.args(event.patronID))
            }
        }
    }
}
