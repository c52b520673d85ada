package com.selrarix.slim.ui.media.list

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val listMediaFragmentModules = listOf(
    module {
        // Koin resolves the repository argument from another loaded module.
        viewModel { ListMediaViewModel(get()) }
    }
)
