/*
 * Contract for sending log text, suspending, and crash reports as a Job.
 */
package com.selrarix.hatchlib

import kotlinx.coroutines.Job
import org.json.JSONObject

interface IHatchRepository {
    suspend fun log(text: String)
    fun logCrash(crash: JSONObject): Job
}
