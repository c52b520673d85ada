/*
 * Persists app settings in a private SharedPreferences file named "LocalStorage": the app mode,
 * server URL, auth token, a media type list stored as JSON array text, and an email and password
 * passed through EncryptionHelper. All reads and writes go through the three small helpers at the
 * bottom, and writes use apply(), so later reads on the same prefs see the new value at once while
 * the disk write happens in the background. Two LiveData values mirror the mode and the media
 * types: init seeds them from the stored values, and the matching setters update them with
 * postValue. The first credential write creates and stores a random UUID string key, and
 * credential reads return "" until both that key and the encrypted value exist.
 */
package com.selrarix.slim.data.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selrarix.slim.util.EncryptionHelper
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.UUID
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import org.json.JSONArray

/**
 * enc is used only by the credential helpers getAndDecrypt and encryptAndSet.
 */
class LocalStorage(context: Context, private val enc: EncryptionHelper) : LocalStorageInterface {
    private var sharedPrefs: SharedPreferences = context.getSharedPreferences("LocalStorage", Context.MODE_PRIVATE)

    // KEYS
    private val keyAppMode = "app_mode"
    private val keyServerUrl = "server_url"
    private val keyAuthToken = "auth_token"
    /**
     * One key under this entry encrypts both the email and the password, and clearCredentials
     * leaves it in place, so the next save reuses it.
     */
    private val keyHoldKey = "hold_enckey"
    private val keyHoldUN = "hold_encun"
    private val keyHoldPW = "hold_encpw"
    private val keyMediaTypes = "media_types"

    /**
     * Only this class writes the mutable holder, and callers get the read-only view below.
     */
    private val pOnlineModeLiveData = MutableLiveData<Boolean>()
    private val onlineModeLiveData: LiveData<Boolean>
        get() = pOnlineModeLiveData

    private val pMediaTypesLiveData = MutableLiveData<List<String>>()
    private val mediaTypesLiveData: LiveData<List<String>>
        get() = pMediaTypesLiveData

    /**
     * postValue queues the value for the main thread, so right after construction the LiveData's
     * value can still be null.
     */
    init {
        pOnlineModeLiveData.postValue(inOnlineMode())
        initMediaTypes()
    }

    // LiveData
    override fun liveOnlineMode(): LiveData<Boolean> { return onlineModeLiveData }

    // App Mode
    override fun appModeSet(): Boolean { return optPrefString(keyAppMode, "").isNotBlank() }
    /**
     * With the mode unset or holding any other string, both checks are false. For example, ""
     * matches neither "local" nor "online".
     */
    override fun inLocalMode(): Boolean { return optPrefString(keyAppMode, "") == AppModeLocal }
    override fun inOnlineMode(): Boolean { return optPrefString(keyAppMode, "") == AppModeOnline }

    override fun setAppToLocalMode() {
        setPrefString(keyAppMode, AppModeLocal)
        // postValue lets the mode setters run off the main thread, but observers see false only
        // after it is dispatched.
        pOnlineModeLiveData.postValue(false)
    }
    override fun setAppToOnlineMode() {
        setPrefString(keyAppMode, AppModeOnline)
        pOnlineModeLiveData.postValue(true)
    }

    // Supported Media Types
    private fun initMediaTypes() {
        pMediaTypesLiveData.postValue(getMediaTypes())
    }
    override fun loadMediaTypes(): LiveData<List<String>> {
        // The check also passes when init's post has not been dispatched yet, so a second post of
        // the same stored list is queued.
        if (pMediaTypesLiveData.value == null) {
            initMediaTypes()
        }
        return mediaTypesLiveData
    }
    override fun getMediaTypes(): List<String> {
        // Read from the prefs, which hold what was stored at once: a value posted by init or
        // setMediaTypes may not have been dispatched yet.
        // A missing key defaults to "[]", which parses to an empty list; a stored string that is
        // not a JSON array throws JSONException.
        val mtArr = JSONArray(optPrefString(keyMediaTypes, "[]"))
        val ret = mutableListOf<String>()
        if (mtArr.length() > 0) {
            for (i in 0 until mtArr.length()) {
                ret.add(mtArr.getString(i))
            }
        }
        return ret
    }
    override fun setMediaTypes(types: List<String>) {
        // Each element goes in as a JSON string, so getMediaTypes reads the list back in the same
        // order. An empty list is stored as "[]".
        val json = JSONArray()
        types.forEach {
            json.put(it)
        }
        setPrefString(keyMediaTypes, json.toString())
        // Observers get the caller's list object, not a copy parsed back from the prefs.
        pMediaTypesLiveData.postValue(types)
    }

    // Server URL
    override fun setServerUrl(url: String) { setPrefString(keyServerUrl, url) }
    /**
     * Returns "" if no URL has been saved.
     */
    override fun getServerUrl(): String { return optPrefString(keyServerUrl, "") }

    // Auth Token
    override fun setToken(token: String) { setPrefString(keyAuthToken, token) }
    /**
     * Returns "" if no token has been saved.
     */
    override fun getToken(): String { return optPrefString(keyAuthToken, "") }

    // Credential Save
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns "" when no key has been generated or nothing is stored under spKey. Otherwise it
     * returns the result of enc.decrypt, and any crypto exception passes to the caller.
     */
    private fun getAndDecrypt(spKey: String): String {
        var ret = ""
        val key = optPrefString(keyHoldKey)
        if (key.isNotBlank()) {
            val encStr = optPrefString(spKey)
            if (encStr.isNotBlank()) {
                ret = enc.decrypt(key, encStr)
            }
        }
        return ret
    }
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * saveCredentials calls this twice in a row. The first call may create the key, and the second
     * reads it back because apply() makes it visible at once, so both values share one key.
     */
    private fun encryptAndSet(spKey: String, v: String) {
        var key = optPrefString(keyHoldKey)
        if (key.isBlank())  {
            key = UUID.randomUUID().toString()
            setPrefString(keyHoldKey, key)
        }
        setPrefString(spKey, enc.encrypt(key, v))
    }
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun getSavedEmail(): String { return getAndDecrypt(keyHoldUN) }
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun getSavedPassword(): String { return getAndDecrypt(keyHoldPW) }
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun saveCredentials(email: String, pw: String) {
        encryptAndSet(keyHoldUN, email)
        encryptAndSet(keyHoldPW, pw)
    }
    /**
     * Removes only the encrypted values. Afterwards both getters return "" because the stored
     * strings are blank, even though the key remains.
     */
    override fun clearCredentials() {
        clearPref(keyHoldUN)
        clearPref(keyHoldPW)
    }

    // Basic Shared Pref Methods
    private fun optPrefString(key: String, defaultValue: String = ""): String { return sharedPrefs.getString(key, defaultValue) ?: "" }
    /**
     * apply() does not report write failures.
     */
    private fun setPrefString(key: String, value: String) { sharedPrefs.edit().putString(key, value).apply() }
    private fun clearPref(key: String) { sharedPrefs.edit().remove(key).apply() }

    /**
     * These are the only values the mode checks compare against and the only values the mode
     * setters write.
     */
    companion object {
        const val AppModeLocal = "local"
        const val AppModeOnline = "online"
    }
}
