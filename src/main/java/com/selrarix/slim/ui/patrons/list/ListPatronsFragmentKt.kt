@file:JvmName("ListPatronsFragmentKt")

package com.selrarix.slim.ui.patrons.list

import com.selrarix.slim.data.RepositoryInterface
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val listPatronsFragmentModules = listOf(
    module {
        // get() fails at creation if no module binds RepositoryInterface.
        viewModel { ListPatronsViewModel(get<RepositoryInterface>()) }
    }
)
