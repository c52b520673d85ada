/*
 * Transport contract for sending log text and crash JSON.
 */
package com.selrarix.hatchlib.api

import org.json.JSONObject

interface IHatchApi {
    fun log(text: String)
    fun logCrash(crash: JSONObject)
}
