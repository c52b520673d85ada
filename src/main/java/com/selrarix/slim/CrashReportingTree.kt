package com.selrarix.slim

import android.util.Log
import com.selrarix.hatchlib.IHatchRepository
import timber.log.Timber

/**
 * Planted only in release builds, from the application's onCreate.
 */
class CrashReportingTree(private val hatch: IHatchRepository) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Timber.e(t, message)
        when (priority) {
            Log.VERBOSE, Log.DEBUG -> return
            else -> return
        }
    }
}
