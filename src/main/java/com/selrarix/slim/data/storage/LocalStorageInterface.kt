/*
 * Declares the storage contract that LocalStorage implements, covering app mode, media types,
 * server URL, auth token and saved credentials. Only the credential getters and saveCredentials
 * declare checked crypto exceptions, which Java callers must handle.
 */
package com.selrarix.slim.data.storage

import androidx.lifecycle.LiveData
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface LocalStorageInterface {
    /**
     * Emits true or false whenever the mode is set to online or local.
     */
    fun liveOnlineMode(): LiveData<Boolean>
    fun appModeSet(): Boolean
    fun inLocalMode(): Boolean
    fun inOnlineMode(): Boolean
    fun setAppToLocalMode()
    fun setAppToOnlineMode()
    /**
     * Returns an observable list that follows later setMediaTypes calls, while getMediaTypes gives
     * a one-time read of the stored list.
     */
    fun loadMediaTypes(): LiveData<List<String>>
    fun getMediaTypes(): List<String>
    fun setMediaTypes(types: List<String>)
    fun setServerUrl(url: String)
    fun getServerUrl(): String
    fun setToken(token: String)
    fun getToken(): String
    /**
     * Returns "" when nothing has been saved.
     */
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
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun saveCredentials(email: String, pw: String)
    /**
     * Declares no exceptions, unlike saveCredentials, because clearing only removes entries and
     * does not decrypt anything.
     */
    fun clearCredentials()
}
