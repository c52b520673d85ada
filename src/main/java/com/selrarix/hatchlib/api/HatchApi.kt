/*
 * Sends log text and crash JSON to a remote service through Retrofit on one OkHttp client. The
 * Retrofit service is built on first use and cached, so both send methods share it. Each send
 * turns its payload into a JSON request body and builds the call with the stored key and group. It
 * then runs the call on a new thread so the caller returns at once.
 */
package com.selrarix.hatchlib.api

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class HatchApi(private var url: String, private var group: String, private var key: String) : IHatchApi {
    /**
     * Cached Retrofit proxy; null until getService first runs.
     */
    private var service	: HatchApiService? = null

    /** Setting logging level to BODY will log everything; the API key header is redacted */
    private val logging = HttpLoggingInterceptor().apply{
        level = HttpLoggingInterceptor.Level.BODY
        redactHeader("X-Api-Key")
    }

    /**
     * Each timeout is 30 seconds; redirects are not followed, so a 3xx response comes back as is.
     */
    private val okHttpClient = OkHttpClient()
            .newBuilder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .followRedirects(false)
            .addInterceptor(logging)
            .build()

    /**
     * Returns the cached service or builds one from url; the scalars converter is added first, so
     * Retrofit tries it before Moshi for types it handles, such as the String responses.
     */
    private fun getService(): HatchApiService  {
        var service = this.service
        if (service != null) { return service }
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        service = Retrofit.Builder().baseUrl(url)
			    .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(okHttpClient)
                .build()
                .create(HatchApiService::class.java)
        this.service = service
        return service
    }

    override fun logCrash(crash: JSONObject) {
            val rawJson = crash.toString()
            val requestBody = rawJson.toRequestBody("application/json".toMediaTypeOrNull())
            val request = this.getService().logCrash(this.key, this.group, requestBody)
	    // execute blocks, so it runs on its own thread rather than the caller's.
	    thread {
		    try {
			val response = request.execute()
			if (response.isSuccessful) {
				val body = response.body()
			}
		} catch (e: Exception) {
		}
	    }
    }

    override fun log(text: String) {
            // Wraps the text in an object under the key text, so "hi" is sent as {"text":"hi"}.
            val paramObject = JSONObject()
            paramObject.put("text", text)
            val rawJson = paramObject.toString()
            val requestBody = rawJson.toRequestBody("application/json".toMediaTypeOrNull())
            val request = this.getService().log(this.key, this.group, requestBody)
	    thread {
		    try {
			val response = request.execute()
			if (response.isSuccessful) {
				val body = response.body()
			}
		} catch (e: Exception) {
		}
	    }
    }
}
