/*
 * Retrofit declaration of the server's REST endpoints; each method returns an unexecuted Call that
 * the caller must execute or enqueue. Paths start with a slash, so Retrofit resolves them against
 * the host root of the base URL and drops any path the base URL carries.
 */
package com.selrarix.slim.data.api

import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.LoginRequest
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.TokenResponse
import com.selrarix.slim.data.models.User
import com.selrarix.slim.data.models.VersionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @POST("/api/v1.0/auth")
    fun login(@Body request: LoginRequest): Call<TokenResponse>

    @GET("/api/v1.0/loans")
    fun getAllLoans(): Call<List<Loan>>

    @GET("/api/v1.0/loans/{id}")
    fun getLoan(@Path("id") id: String): Call<Loan>

    @PUT("/api/v1.0/loans/{id}")
    fun updateLoan(@Path("id") id: String, @Body loan: Loan): Call<Loan>

    @POST("/api/v1.0/loans")
    fun createLoan (@Body loan: Loan): Call<Loan>

    @DELETE("/api/v1.0/loans/{id}")
    fun deleteLoan(@Path("id") id: String): Call<String>

    @GET("/api/v1.0/media")
    fun getAllMedia(): Call<List<Media>>

    @GET("/api/v1.0/media/{id}")
    fun getMedia(@Path("id") id: String): Call<Media>

    @PUT("/api/v1.0/media/{id}")
    fun updateMedia(@Path("id") id: String, @Body media: Media): Call<Media>

    @POST("/api/v1.0/media")
    fun createMedia (@Body media: Media): Call<Media>

    /**
     * Retrofit URL-encodes both path values by default, so an identifier containing a slash stays
     * a single segment.
     */
    @GET("/api/v1.0/lookup/{mediatype}/{identifier}")
    fun lookup(@Path("mediatype") mediaType: String, @Path("identifier") identifier: String): Call<List<Media>>

    @GET("/api/v1.0/patrons")
    fun getAllPatrons(): Call<List<Patron>>

    @GET("/api/v1.0/patrons/{id}")
    fun getPatron(@Path("id") id: String): Call<Patron>

    @PUT("/api/v1.0/patrons/{id}")
    fun updatePatron(@Path("id") id: String, @Body patron: Patron): Call<Patron>

    @POST("/api/v1.0/patrons")
    fun createPatron (@Body patron: Patron): Call<Patron>

    @GET("/api/v1.0/users")
    fun getAllUsers(): Call<List<User>>

    @GET("/api/v1.0/users/{id}")
    fun getUser(@Path("id") id: String): Call<User>

    @PUT("/api/v1.0/users/{id}")
    fun updateUser(@Path("id") id: String, @Body user: User): Call<User>

    @POST("/api/v1.0/users")
    fun createUser (@Body user: User): Call<User>

    @GET("/api/v1.0/checktoken")
    fun checkToken(): Call<String>

    @GET("/api/v1.0/mediatypes")
    fun getMediaTypes(): Call<List<String>>

    /**
     * The only path without the v1.0 prefix; it returns a VersionResponse.
     */
    @GET("/api/v")
    fun version(): Call<VersionResponse>

    /**
     * Same path as getAllEvents, told apart only by the since query, which Retrofit would leave
     * out only for a null value that the non-null type rules out.
     */
    @GET("/api/v1.0/events")
    fun getEventsSince(@Query("since") since: String): Call<List<Event>>

    @GET("/api/v1.0/events")
    fun getAllEvents(): Call<List<Event>>

    /**
     * The path strings above are literals, so changing this constant changes no request path.
     */
    companion object {
        const val version = "1.0"
    }
}
