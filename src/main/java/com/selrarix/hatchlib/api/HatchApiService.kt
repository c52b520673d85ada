/*
 * Retrofit declarations for the two POST endpoints; each sends the key in the X-Api-Key header,
 * puts the group into the path and reads the response body as a String.
 */
package com.selrarix.hatchlib.api

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface HatchApiService {
    @Headers("Content-Type: application/json","Accept: application/json" )
    @POST("/logs/{group}")
    fun log(@Header("X-Api-Key") key: String, @Path("group") group: String, @Body crash: RequestBody): Call<String>

    @Headers("Content-Type: application/json","Accept: application/json" )
    @POST("/crashes/{group}")
    fun logCrash(@Header("X-Api-Key") key: String, @Path("group") group: String, @Body crash: RequestBody): Call<String>
}
