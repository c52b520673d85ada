/*
 * Settings screen that renders each SettingsUIState from its view model and sends switch toggles
 * and button clicks back to it. State arrives through uiStateLiveData into onStateChanged. There
 * it shows a non-cancelable loading dialog when loading turns on, and a confirmation dialog while
 * the current online mode differs from the starting one. It then sets the switch to match. Both
 * dialogs share the single dialog field, so showing one dismisses the other.
 */
package com.selrarix.slim.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.selrarix.slim.R
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.databinding.FragmentSettingsBinding
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.dsl.module

/**
 * Koin definitions that build SettingsViewModel from a RepositoryInterface; the fragment exposes
 * them as featureModules.
 */
val settingsFragmentModules = listOf(
    module {
        viewModel { SettingsViewModel(get<RepositoryInterface>()) }
    },
)

class SettingsFragment : BCWFragment<SettingsUIState, SettingsViewModel>(
    R.layout.fragment_settings
), KoinComponent {
    override val viewModel: SettingsViewModel by viewModel()
    // Loading flag of the last rendered state, so the loading dialog reacts only to changes in
    // loading.
    private var wasLoading: Boolean = false
    override val binding: FragmentSettingsBinding by viewBinding(FragmentSettingsBinding::bind)

    private var dialog: AlertDialog? = null
    override val featureModules = settingsFragmentModules
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::onStateChanged)

        // Setting isChecked in onStateChanged also fires this listener whenever the value actually
        // changes.
        binding.appModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAppModeSwitch(isChecked)
        }
        binding.refreshAllData.setOnClickListener {
            viewModel.refreshAllData()
        }
        binding.saveSettings.setOnClickListener {
            viewModel.goBack()
        }
    }

    override fun onDestroyView() {
        // The dialog goes with the view; a new view shows it again from the state.
        dialog?.dismiss()
        wasLoading = false
        super.onDestroyView()
    }

    fun onStateChanged(state: SettingsUIState) {
        if (state.loading) {
            // For loading states true, true, false, the dialog is shown on the first, left alone
            // on the second and dismissed on the third.
            if (!wasLoading) {
                dialog?.dismiss()
                dialog = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.loading)
                    .setMessage("Please Wait...")
                    .setCancelable(false)
                    .show()
            }
        } else {
            if (wasLoading) {
                dialog?.dismiss()
            }
        }
        wasLoading = state.loading

        // Ask for confirmation while the selected mode differs from the one the screen started with
        if (state.currentOnlineMode != state.startingOnlineMode) {
            dialog?.dismiss()
            // Cancel restores the starting mode, which makes both modes equal so this dialog stops
            // coming back. Until then it is rebuilt on every state emitted while the modes differ.
            dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.warning)
                .setMessage(getString(R.string.change_online_mode_warning))
                .setPositiveButton(getString(R.string.ok)) { dialog, i ->
                    viewModel.goBack()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, i ->
                    viewModel.setAppModeSwitch(state.startingOnlineMode)
                }
                .show()
        }

        if (state.currentOnlineMode) {
            binding.appModeSwitch.isChecked = true
            binding.appModeSwitch.text = getString(R.string.connect_to_server)
        } else {
            binding.appModeSwitch.isChecked = false
            binding.appModeSwitch.text = getString(R.string.local_only_mode)
        }
    }
}
