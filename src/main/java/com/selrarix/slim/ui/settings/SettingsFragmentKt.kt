@file:JvmName("SettingsFragmentKt")

package com.selrarix.slim.ui.settings

import com.selrarix.slim.data.RepositoryInterface
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val settingsFragmentModules = listOf(
    module {
        // Koin builds the view model with the registered RepositoryInterface.
        viewModel { SettingsViewModel(get<RepositoryInterface>()) }
    },
)
