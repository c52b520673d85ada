package com.selrarix.slim.ui.media.edit

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin supplies the RepositoryInterface to EditMediaViewModel through get().
 */
val editMediaFragmentModules = listOf<Module>(
    module {
        viewModel { EditMediaViewModel(get()) }
    })
