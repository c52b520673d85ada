/*
 * Data-layer contract the UI uses for loans, media, patrons, users and events. Most methods take
 * one of three shapes: load calls return LiveData to observe, refresh, update and similar calls
 * suspend and report through a then callback, and plain getters return a value directly. Mode,
 * credential and server URL methods hold the settings the other calls depend on.
 */
package com.selrarix.slim.data

import androidx.lifecycle.LiveData
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.User
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface RepositoryInterface {

    /**
     * Results come back through then rather than as return values, with the nullable Exception
     * carrying any failure.
     */
    suspend fun login(email: String, password: String, then: (Exception?) -> Unit)
    suspend fun checkAuth(then: (Exception?) -> Unit)
    suspend fun loadLoans(): LiveData<List<Loan>>
    suspend fun loadActiveLoansForMedia(mediaId: String): LiveData<List<Loan>>
    suspend fun refreshAllLoans(then: (List<Loan>, Exception?) -> Unit)
    suspend fun loadLoan(id: String): LiveData<Loan>
    /**
     * Unlike the refreshAll calls, the single-record refresh methods are not suspend and their
     * callback carries neither result nor error, so a caller learns only that the refresh
     * finished, not whether it succeeded.
     */
    fun refreshLoan(id: String, then: () -> Unit)
    suspend fun updateLoan(loan: Loan, then: (Loan?, Exception?) -> Unit)
    suspend fun checkIn(media: Media, patron: Patron, then: (Loan?, Exception?) -> Unit)
    suspend fun checkOut(media: Media, patron: Patron, then: (Loan?, Exception?) -> Unit)
    suspend fun refreshAllMedia(then: (List<Media>, Exception?) -> Unit)
    suspend fun loadMedia(id: String): LiveData<Media>
    fun refreshMedia(id: String, then: () -> Unit)
    suspend fun updateMedia(media: Media, then: (Media?, Exception?) -> Unit)
    suspend fun lookup(mediaType: String, identifier: String, then: (List<Media>, Exception?) -> Unit)
    suspend fun loadListOfMedia(ids: List<String>): LiveData<List<Media>>
    suspend fun loadAllMedia(): LiveData<List<Media>>
    suspend fun loadPatron(id: String): LiveData<Patron>
    fun refreshPatron(id: String, then: () -> Unit)
    suspend fun updatePatron(patron: Patron, then: (Patron?, Exception?) -> Unit)
    suspend fun loadListOfPatrons(ids: List<String>): LiveData<List<Patron>>
    suspend fun loadPatrons(): LiveData<List<Patron>>
    suspend fun refreshAllPatrons(then: (List<Patron>, Exception?) -> Unit)
    suspend fun loadAllUsers(): LiveData<List<User>>
    suspend fun loadListOfUsers(ids: List<String>): LiveData<List<User>>
    fun refreshUser(id: String, then: () -> Unit)
    fun refreshAllUsers(then: (List<User>, Exception?) -> Unit)
    /**
     * Mode is switched by the two argument-free setters and read either synchronously or, through
     * loadOnlineMode, as LiveData to observe.
     */
    fun loadOnlineMode(): LiveData<Boolean>
    fun setOnlineMode()
    fun setLocalMode()
    fun inLocalMode(): Boolean
    fun inOnlineMode(): Boolean
    fun appModeSet(): Boolean
    /**
     * Declared to throw JCA key, cipher and padding exceptions, so Java callers must handle them
     * and implementations may run a cipher when storing or reading credentials; getSavedEmail and
     * getSavedPassword carry the same list.
     */
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun saveCredentials(email: String, pw: String)
    fun getServerUrl(): String
    /**
     * Unlike the synchronous getServerUrl, this suspends and reports an exception through then, so
     * a new URL can fail to be set.
     */
    suspend fun setServerUrl(url: String, then: (Exception?) -> Unit)
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun getSavedEmail(): String
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun getSavedPassword(): String
    fun getAuthToken(): String
    suspend fun getLoan(id: String, then: (Loan?, Exception?) -> Unit)
    /**
     * Media types are offered three ways: LiveData to observe, a suspend refresh with a callback,
     * and a synchronous list from getMediaTypes.
     */
    fun loadMediaTypes(): LiveData<List<String>>
    suspend fun refreshMediaTypes(then: (List<String>, Exception?) -> Unit)
    suspend fun getPatron(id: String, then: (Patron?, Exception?) -> Unit)
    fun getMediaTypes(): List<String>
    suspend fun refreshEvents(then: (Exception?) -> Unit)
    suspend fun loadEvents(): LiveData<List<Event>>
    suspend fun refreshAllEvents(then: (List<Event>, Exception?) -> Unit)
    /**
     * The callback carries no error, so a caller cannot tell from it whether any part of the
     * refresh failed.
     */
    suspend fun refreshAllData(then: () -> Unit)

    /**
     * Single shared instances, so callers can compare them by identity; their stack traces are
     * fixed when the companion is initialised, not where they are later used.
     */
    companion object {
        val offlineException: Exception = Exception("App is Offline")
        val invalidServerException: Exception = Exception("Server URL is Invalid")
    }
}
