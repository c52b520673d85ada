/*
 * Starts dependency injection and picks the logging backend for the whole app when the process
 * starts.
 */
package com.selrarix.slim

import android.app.Application
import com.selrarix.hatchlib.IHatchRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import timber.log.Timber

class BCWApplication : Application(), KoinComponent {

    /**
     * Resolved lazily by Koin on first read; that read happens in the release branch after
     * startKoin, and reading it any earlier would fail because no Koin context exists yet.
     */
    private val hatchRepo: IHatchRepository by inject()

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BCWApplication)
            fragmentFactory()
            modules(appModules)
        }
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree(hatchRepo))
        }
    }
}
