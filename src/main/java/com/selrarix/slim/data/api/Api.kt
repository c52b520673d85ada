/*
 * Wraps a Retrofit service for the slim server behind callback methods, each of which builds a
 * call on the caller's thread, runs it blocking on a new thread, and reports the outcome through
 * the `then` callback on that background thread. All requests share one OkHttp client whose
 * interceptor reads the token from `storage` on every request, so a token saved by `login` applies
 * to the next request without rebuilding anything. The server URL is also read from `storage` on
 * each call through `getService`, so it must hold a usable base URL before any method here is
 * called. Callers that touch UI state need to switch threads themselves inside `then`.
 */
package com.selrarix.slim.data.api

import android.content.Context

import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.LoginRequest
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.User
import com.selrarix.slim.data.room.UnixDateConverter
import com.selrarix.slim.data.storage.LocalStorageInterface
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Every override has the same three outcomes: a 2xx response passes the decoded body (or the
 * argument itself in a few update methods) with a null exception; any other status passes an empty
 * list or null plus an `Exception` whose message is the server's error body text; a thrown
 * exception, such as a timeout or decoding failure, is passed through unchanged. An empty list
 * therefore means failure only when the exception is non-null.
 */
class Api(context: Context, private val storage: LocalStorageInterface): ApiInterface {
    /**
     * BASIC logs only the request line and the response status, time and size, so headers such as
     * the bearer token and bodies are not written to the log.
     */
    private val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
    /**
     * Built once per `Api` instance and reused by every Retrofit service that `getService` builds,
     * so timeouts and interceptors survive a server URL change. With redirects off, a 3xx reply
     * such as 302 is not followed; `isSuccessful` only covers 200 to 299, so it lands in the error
     * branch of the calling method.
     */
    private val okHttpClient = OkHttpClient().newBuilder()
        .readTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .followRedirects(false)
        .addInterceptor(logging)
        // Attach the stored token to every request
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .addHeader("Authorization", "Bearer ${storage.getToken()}")
                .build())
        }
        .build()
    /**
     * Cached service, paired with `serverURL`, which records the base URL it was built for; the
     * empty start value only matters alongside the null check.
     */
    private var service: ApiService? = null
    private var serverURL: String = ""

    /**
     * Builds the Retrofit service for the server URL in storage, and builds it again when that URL
     * has changed since. Later calls for the same URL return the same instance.
     */
    private fun getService(): ApiService {
        // Read again on every call, so the URL comparison below decides whether the cached service
        // can be reused.
        val url = storage.getServerUrl()
        // Retrofit rejects a base URL that does not end in "/" or cannot be parsed, and because
        // each public method calls `getService()` before its `try`, such an exception reaches the
        // caller directly instead of the callback.
        if(service == null || url != serverURL) {
            serverURL = url
            // The date converter is added first so its adapters win over the reflective Kotlin
            // factory, which `addLast` keeps as the fallback for any other model type.
            val m = Moshi.Builder()
                .add(UnixDateConverter())
                .addLast(KotlinJsonAdapterFactory())
                .build()
            // Converter factories are tried in the order added, so plain string and primitive
            // bodies go through the scalars converter and everything else through Moshi.
            service = Retrofit.Builder()
                .baseUrl(serverURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(m))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(okHttpClient)
                .build()
                .create(ApiService::class.java)
            return service!!
        } else {
            return service!!
        }
    }

    /**
     * Validity is judged only by the status code; the body of a failed check is not read, so every
     * non-2xx reply gives the same "Token is Invalid" message.
     */
    override fun checkToken(then: (Exception?) -> Unit) {
        val request = getService().checkToken()
        thread {
            try {
                val res = request.execute()
                if(res.isSuccessful) {
                    then(null)
                } else {
                    then(Exception("Token is Invalid"))
                }
            } catch(e: Exception) {
                then(e)
            }
        }
    }

    /**
     * Checks that the stored URL answers the version endpoint with `name` exactly "slim api". A
     * 2xx reply whose name is anything else, or whose body is empty, gets the same "Not a valid
     * slim API" error.
     */
    override fun tryServerUrl(then: (Exception?) -> Unit) {
        val request = getService().version()
        thread {
            try {
                val res = request.execute()
                if(res.isSuccessful) {
                    res.body()?.let {
                        if(it.name != "slim api") {
                            then(Exception("Not a valid slim API"))
                        } else {
                            then(null)
                        }
                    } ?: then(Exception("Not a valid slim API"))
                } else {
                    then(Exception("Error hitting API"))
                }
            } catch(e: Exception) {
                then(e)
            }
        }
    }

    /**
     * The Authorization header is still added here, carrying whatever token storage holds before
     * login.
     */
    override fun login(email: String, password: String, then: (Exception?) -> Unit) {
        val request = getService().login(LoginRequest(email, password))
        thread {
            try {
                val res = request.execute()
                if(res.isSuccessful) {
                    res.body()?.let {
                        // The token is saved before the blank check, so a blank token from the
                        // server still replaces the stored one even though the callback then
                        // reports an error.
                        storage.setToken(it.token)
                        if(it.token.isBlank()) {
                            then(Exception("Invalid login token returned"))
                        } else {
                            then(null)
                        }
                    }
                } else {
                    // `string()` reads the whole error body, so the server's own message, for
                    // example a wrong-password text, becomes the exception message; without an
                    // error body the generic text is used.
                    then(Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(e)
            }
        }
    }

    /**
     * On failure the callback gets an empty list together with the exception, never a partial
     * list.
     */
    override fun getAllEvents(then: (List<Event>, Exception?) -> Unit) {
        val req = getService().getAllEvents()
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(listOf(), Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(listOf(), e)
            }
        }
    }

    /**
     * The id is passed straight to the service; which events count as "since" it is decided by the
     * server endpoint.
     */
    override fun getEventsSince(id: String, then: (List<Event>, Exception?) -> Unit) {
        val req = getService().getEventsSince(id)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(listOf(), Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(listOf(), e)
            }
        }
    }

    /**
     * Same outcome mapping as `getAllEvents`, with `Media` items.
     */
    override fun getAllMedia(then: (List<Media>, Exception?) -> Unit) {
        val req = getService().getAllMedia()
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(listOf(), Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(listOf(), e)
            }
        }
    }

    /**
     * Failure gives a null `Media` with the exception, so a null first argument always comes with
     * a non-null exception.
     */
    override fun getMedia(id: String, then: (Media?, Exception?) -> Unit) {
        val req = getService().getMedia(id)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    /**
     * The callback gets the `Media` decoded from the response, not the `media` argument, so values
     * the server sets on create reach the caller only through this result.
     */
    override fun createMedia(media: Media, then: (Media?, Exception?) -> Unit) {
        val req = getService().createMedia(media)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    override fun updateMedia(media: Media, then: (Media?, Exception?) -> Unit) {
        // The ID goes both in the path and inside the body, so `media.id` must already be set.
        val req = getService().updateMedia(media.id, media)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    // As with create, the decoded response is handed back rather than the
                    // argument.
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    /**
     * Types arrive as plain strings; a failure gives an empty list plus the exception.
     */
    override fun getMediaTypes(then: (List<String>, Exception?) -> Unit) {
        val req = getService().getMediaTypes()
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(listOf(), Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(listOf(), e)
            }
        }
    }

    /**
     * Same outcome mapping as the other list calls, with `Patron` items.
     */
    override fun getAllPatrons(then: (List<Patron>, Exception?) -> Unit) {
        val req = getService().getAllPatrons()
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(listOf(), Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(listOf(), e)
            }
        }
    }

    /**
     * Failure gives a null patron with the exception.
     */
    override fun getPatron(id: String, then: (Patron?, Exception?) -> Unit) {
        val req = getService().getPatron(id)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    /**
     * The created patron comes from the response body, not from the `patron` argument.
     */
    override fun createPatron(patron: Patron, then: (Patron?, Exception?) -> Unit) {
        val req = getService().createPatron(patron)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    override fun updatePatron(patron: Patron, then: (Patron?, Exception?) -> Unit) {
        val req = getService().updatePatron(patron.id, patron)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    // Unlike `updateMedia` and `updateUser`, success hands back the `patron`
                    // argument itself; the response body is never read, so any change the server
                    // made is not reflected.
                    then(patron, null)
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    /**
     * Same outcome mapping as the other list calls, with `User` items.
     */
    override fun getAllUsers(then: (List<User>, Exception?) -> Unit) {
        val req = getService().getAllUsers()
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(listOf(), Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(listOf(), e)
            }
        }
    }

    /**
     * Failure gives a null user with the exception.
     */
    override fun getUser(id: String, then: (User?, Exception?) -> Unit) {
        val req = getService().getUser(id)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    /**
     * The created user comes from the response body, not from the `user` argument.
     */
    override fun createUser(user: User, then: (User?, Exception?) -> Unit) {
        val req = getService().createUser(user)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    override fun updateUser(user: User, then: (User?, Exception?) -> Unit) {
        // `user.id` is used for the path and the whole `user` for the body, and the result is the
        // decoded response.
        val req = getService().updateUser(user.id, user)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    /**
     * Both arguments are forwarded as given to the service's lookup call; the matches come back as
     * `Media` items, with an empty list on failure.
     */
    override fun lookup(mediaType: String, identifier: String, then: (List<Media>, Exception?) -> Unit) {
        val req = getService().lookup(mediaType, identifier)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(listOf(), Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(listOf(), e)
            }
        }
    }

    /**
     * Same outcome mapping as the other list calls, with `Loan` items.
     */
    override fun getAllLoans(then: (List<Loan>, Exception?) -> Unit) {
        val req = getService().getAllLoans()
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(listOf(), Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(listOf(), e)
            }
        }
    }

    /**
     * Failure gives a null loan with the exception.
     */
    override fun getLoan(id: String, then: (Loan?, Exception?) -> Unit) {
        val req = getService().getLoan(id)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    /**
     * The created loan comes from the response body, not from the `loan` argument.
     */
    override fun createLoan(loan: Loan, then: (Loan?, Exception?) -> Unit) {
        val req = getService().createLoan(loan)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    res.body()?.let { then(it, null) }
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    override fun updateLoan(loan: Loan, then: (Loan?, Exception?) -> Unit) {
        val req = getService().updateLoan(loan.id, loan)
        thread {
            try {
                val res = req.execute()
                if(res.isSuccessful) {
                    // As in `updatePatron`, success returns the `loan` argument unchanged and
                    // ignores the response body.
                    then(loan, null)
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }

    /**
     * Returning a loan sends a delete for `loan.id`. On success the callback gets back the same
     * `loan` object.
     */
    override fun returnLoan(loan: Loan, then: (Loan?, Exception?) -> Unit) {
        val req = getService().deleteLoan(loan.id)
        thread {
            try {
                // Only the status matters here; any body in the delete response is not read.
                val res = req.execute()
                if(res.isSuccessful) {
                    then(loan, null)
                } else {
                    then(null, Exception(res.errorBody()?.string() ?: "An error occurred"))
                }
            } catch(e: Exception) {
                then(null, e)
            }
        }
    }
}
