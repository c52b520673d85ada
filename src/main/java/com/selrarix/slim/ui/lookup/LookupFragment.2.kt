package com.selrarix.slim.ui.lookup

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val lookupFragmentModules = listOf(
    module {
        // Koin resolves this constructor argument from its graph, so a matching definition must be
        // registered.
        viewModel { LookupViewModel(get()) }
    }
)
