/*
 * Timber tree that reports each log except VERBOSE and DEBUG to logCrash as one JSON object.
 */
package com.selrarix.slim

import android.util.Log
import com.selrarix.hatchlib.IHatchRepository
import org.json.JSONObject
import timber.log.Timber

class CrashReportingTree(private val hatch: IHatchRepository) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.VERBOSE, Log.DEBUG -> return
            else -> hatch.logCrash(JSONObject().apply {
                put("priority", priority)
                put("tag", tag)
                put("message", message)
                // Without a throwable this is null, and org.json's put with a null value removes
                // the key, so the object then has no stackTrace entry.
                put("stackTrace", t?.let { Log.getStackTraceString(it) })
            })
        }
    }
}
