/*
 * Encrypts and decrypts strings with AES/CBC under a key derived from a passphrase. Both
 * directions SHA-1 hash the passphrase, Base64-encode it and stretch it with PBKDF2 and a fixed
 * salt, so one passphrase always yields one key. encrypt returns the Base64 ciphertext and Base64
 * IV joined by a space, which decrypt splits apart.
 */
package com.selrarix.slim.util

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.KeySpec
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class EncryptionHelper {
    private var base64Mode: Int = Base64.DEFAULT
    private var keylength = 128
    private var iterationCount = 1
    private var algorithm = "AES/CBC/PKCS5Padding"
    private var keyAlgorithm = "AES"
    private var secretKeyType = "PBKDF2WithHmacSHA1"
    private var digestAlgorithm = "SHA1"
    private var secureRandomAlgorithm = "SHA1PRNG"
    private var secureRandom = SecureRandom.getInstance(secureRandomAlgorithm)

    @Throws(Exception::class)
    fun encrypt(key: String, data: String): String {
        // A new random 16-byte IV each call, matching the AES block size, so equal inputs give
        // different outputs.
        val iv = ByteArray(16)
        secureRandom.nextBytes(iv)
        val keyHash = hashTheKey(key)
        val secretKey: SecretKey = getSecretKey(keyHash)
        val dataBytes = data.toByteArray(Charsets.UTF_8)
        val cipher: Cipher = Cipher.getInstance(algorithm)
        val ivParameterSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec, secureRandom)
        val ivStr = Base64.encodeToString(iv, base64Mode)

        return Base64.encodeToString(cipher.doFinal(dataBytes), base64Mode) + " " + ivStr
    }

    @Throws(Exception::class)
    fun decrypt(key: String, data: String): String {
        // Base64.DEFAULT output has no spaces, so the single space separates the parts, and decode
        // skips the line breaks DEFAULT adds.
        val bits = data.split(" ")
        // Input without a separator yields an empty string rather than throwing.
        if (bits.size < 2) {
            return ""
        }
        val keyHash = hashTheKey(key)
        val secretKey: SecretKey = getSecretKey(keyHash)
        val dataBytes = Base64.decode(bits[0], base64Mode)
        val iv = Base64.decode(bits[1], base64Mode)
        if (iv.size != 16) {
            // Not a properly formatted string
            return ""
        }
        val ivParameterSpec = IvParameterSpec(iv)
        val cipher: Cipher = Cipher.getInstance(algorithm)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec, secureRandom)
        val dataBytesDecrypted = cipher.doFinal(dataBytes)
        return String(dataBytesDecrypted, Charsets.UTF_8)
    }

    @Throws(Exception::class)
    private fun getSecretKey(key: CharArray): SecretKey {
        val factory = SecretKeyFactory.getInstance(secretKeyType)
        val spec: KeySpec = PBEKeySpec(
            key, "some_salt".toByteArray(Charsets.UTF_8), iterationCount, keylength
        )
        val tmp = factory.generateSecret(spec)
        // With keylength 128, PBKDF2 yields 16 bytes of AES key material.
        return SecretKeySpec(tmp.encoded, algorithm)
    }

    @Throws(Exception::class)
    private fun hashTheKey(key: String): CharArray {
        val messageDigest = MessageDigest.getInstance(digestAlgorithm)
        messageDigest.update(key.toByteArray(Charsets.UTF_8))
        // The digest's Base64 text, without '=' padding, becomes the PBKDF2 password.
        val newKey = Base64.encodeToString(messageDigest.digest(), Base64.NO_PADDING)
        return newKey.toCharArray()
    }
}
