/*
 * Registers the app's dependencies with Koin so that types are resolved by what is requested
 * rather than built by hand. Storage, the API client, the repository, the encryption helper and
 * the Hatch repository and API are singletons. The database is a factory, and each screen fragment
 * is registered for Koin's fragment DSL.
 */
package com.selrarix.slim

import com.selrarix.hatchlib.HatchRepository
import com.selrarix.hatchlib.IHatchRepository
import com.selrarix.hatchlib.api.HatchApi
import com.selrarix.hatchlib.api.IHatchApi
import com.selrarix.slim.data.Repository
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.api.Api
import com.selrarix.slim.data.api.ApiInterface
import com.selrarix.slim.data.room.AppDatabase
import com.selrarix.slim.data.storage.LocalStorage
import com.selrarix.slim.data.storage.LocalStorageInterface
import com.selrarix.slim.ui.login.LoginFragment
import com.selrarix.slim.ui.lookup.LookupFragment
import com.selrarix.slim.ui.main.MainFragment
import com.selrarix.slim.ui.media.edit.EditMediaFragment
import com.selrarix.slim.ui.media.list.ListMediaFragment
import com.selrarix.slim.ui.media.loan.LoanMediaFragment
import com.selrarix.slim.ui.patrons.edit.EditPatronFragment
import com.selrarix.slim.ui.patrons.list.ListPatronsFragment
import com.selrarix.slim.ui.settings.SettingsFragment
import com.selrarix.slim.util.EncryptionHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.dsl.fragment
import org.koin.dsl.module

/**
 * Koin resolves each get() by type only when an instance is first requested, so the order of
 * declarations here does not matter.
 */
val appModules = module {
    single<LocalStorageInterface> {
        LocalStorage(get(), get())
    }
    single<ApiInterface> {
        // androidContext() throws unless a context was supplied when Koin started.
        Api(androidContext(), get())
    }
    single<RepositoryInterface> {
        // All three arguments come from bindings by type in this same module.
        Repository(get(), get(), get())
    }
    single {
        EncryptionHelper()
    }
    // Being a factory, every request calls getDatabase again instead of caching a result in Koin.
    factory {
        AppDatabase.getDatabase(get())
    }
    // These registrations only take effect when the activity uses Koin's fragment factory.
    fragment {
        LoginFragment()
    }
    fragment {
        MainFragment()
    }
    fragment {
        SettingsFragment()
    }
    fragment {
        ListPatronsFragment()
    }
    fragment {
        EditPatronFragment()
    }
    fragment {
        ListMediaFragment()
    }
    fragment {
        EditMediaFragment()
    }
    fragment {
        LoanMediaFragment()
    }
    fragment {
        LookupFragment()
    }
    single<IHatchRepository> {
        HatchRepository(get())
    }
    single<IHatchApi> {
        // Base URL, client id and API key of the remote service
        HatchApi(
            "https://api.example",
            "YOUR_CLIENT_ID",
            "YOUR_API_KEY"
        )
    }
}
