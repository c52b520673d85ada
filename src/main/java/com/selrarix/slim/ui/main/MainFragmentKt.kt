@file:JvmName("MainFragmentKt")

package com.selrarix.slim.ui.main

import com.selrarix.slim.data.RepositoryInterface
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Main Fragment Modules (for Koin)
 */
val mainFragmentModules: List<Module> = listOf(module {
    viewModel {
        // RepositoryInterface must be registered in another loaded module, or creating this view
        // model fails.
        MainViewModel(get<RepositoryInterface>())
    }
})
