@file:JvmName("LoginFragmentKt")

package com.selrarix.slim.ui.login

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val loginFragmentModules: List<Module> = listOf(
    module {
        viewModel {
            // get() resolves the single constructor dependency from the loaded Koin modules.
            LoginViewModel(
                get(),
            )
        }
    })
