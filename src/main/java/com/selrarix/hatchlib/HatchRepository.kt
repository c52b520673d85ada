/*
 * Adapts an IHatchApi to the repository contract, sending crash reports from a background
 * coroutine on the IO dispatcher and passing log text straight to the API.
 */
package com.selrarix.hatchlib

import com.selrarix.hatchlib.api.IHatchApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HatchRepository(private val api: IHatchApi) : IHatchRepository {
    /**
     * The returned Job completes once api.logCrash returns.
     */
    override fun logCrash(crash: JSONObject): Job {
        return GlobalScope.launch(Dispatchers.Default) { // launch a new  coroutine in background
            withContext(Dispatchers.IO) {
                api.logCrash(crash)
            }
        }
    }

    override suspend fun log(text: String) {
        api.log(text)
    }
}
