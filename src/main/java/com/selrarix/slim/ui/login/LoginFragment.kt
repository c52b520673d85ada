/*
 * Shows a login screen whose four panels (loading, mode choice, server URL, login form) switch
 * according to a LoginUIState pushed by LoginViewModel. Clicks and keyboard Done actions call
 * view-model methods, and each new state comes back through onStateChanged. That method picks the
 * one panel to show, shows an error dialog and fills in the email field. A Koin module builds the
 * view model and is passed to the base class as featureModules.
 */
package com.selrarix.slim.ui.login

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.selrarix.slim.R
import com.selrarix.slim.databinding.FragmentLoginBinding
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * LoginViewModel takes one constructor argument, which get() resolves from the Koin graph when the
 * view model is created.
 */
val loginFragmentModules: List<Module> = listOf(
    module {
        viewModel {
            LoginViewModel(
                get(),
            )
        }
    })

class LoginFragment : BCWFragment<LoginUIState, LoginViewModel>(R.layout.fragment_login) {
    override val binding: FragmentLoginBinding by viewBinding { FragmentLoginBinding.bind(it) }
    override val viewModel: LoginViewModel by viewModel()
    override val featureModules: List<Module> = loginFragmentModules

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is never touched without a view. A new lambda each time, as a view left for main while
        // it was still being created keeps its observer.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { onStateChanged(it) }

        binding.saveServerUrl.setOnClickListener {
            saveServerUrl()
        }

        // Pressing Done in the URL field saves the URL, just as the save button does.
        binding.serverUrl.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    saveServerUrl()
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard still does its default
            // handling after the save.
            false
        }

        binding.saveServerUrl.setOnClickListener {
            saveServerUrl()
        }

        // The login button and Done on the password field both read the current email and password
        // text at the moment of the action.
        binding.login.setOnClickListener {
            doLogin()
        }
        binding.password.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    doLogin()
                }
            }
            false
        }

        binding.changeServerUrl.setOnClickListener {
            viewModel.changeAppMode()
        }

        binding.localMode.setOnClickListener {
            viewModel.setAppToLocalMode()
        }

        binding.serverMode.setOnClickListener {
            viewModel.setAppToOnlineMode()
        }

        binding.switchToLocal.setOnClickListener {
            viewModel.setAppToLocalMode()
        }
    }

    fun onStateChanged(state: LoginUIState) {
        // Set only when the state's URL changes, so a typed URL stays while it is checked.
        if (binding.serverUrl.tag != state.serverUrl) {
            binding.serverUrl.setText(state.serverUrl)
            binding.serverUrl.tag = state.serverUrl
        }
        // Only one of the wrappers is shown at a time
        val visibleWrapper = if (state.loading) {
            binding.loadingWrapper
        } else if (state.changingAppMode) {
            binding.selectModeWrapper
        } else if (state.serverUrl.isBlank() || state.changingServerUrl) {
            binding.serverWrapper
        } else {
            binding.loginWrapper
        }
        for (w in listOf(
            binding.loadingWrapper,
            binding.loginWrapper,
            binding.selectModeWrapper,
            binding.serverWrapper,
        )) {
            if (w == visibleWrapper) {
                w.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so hidden panels take no layout space.
                w.visibility = View.GONE
            }
        }

        // A dialog is built for every state whose error is non-empty; OK, back or a tap outside
        // calls clearError.
        if (state.error != "") {
            // An empty string means there is no error; any other text opens a new dialog with that
            // message.
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.sorry)
            builder.setMessage(state.error)
            builder.setPositiveButton("OK") { dialog, _id ->
                viewModel.clearError()
            }
            builder.setOnCancelListener { viewModel.clearError() }
            builder.show()
        }
        // A blank username leaves the email field alone, so text the user typed is not cleared.
        state.username.let {
            if (it.isNotBlank()) {
                binding.email.setText(it)
            }
        }
    }

    private fun saveServerUrl() {
        val url = binding.serverUrl.text.toString()
        if (!url.startsWith("http")) {
            viewModel.doSetServer("https://$url")
        } else {
            viewModel.doSetServer(url)
        }
    }

    // The raw field text is sent as it is, without trimming.
    private fun doLogin() {
        viewModel.doLogin(
            binding.email.text.toString(),
            binding.password.text.toString(),
        )
    }
}
