package com.pelronix.carambola.utils

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5Padding with the caller's key: its UTF-8 bytes, cut or zero-padded to 16, are both
 * the AES key and the IV, so callers' keys of any length work. The cipher text travels as Base64
 * without line breaks.
 */
class Crypto {

    fun encrypt(text: String, key: String): String {
        val aCipher = getCipher(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(aCipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decrypt(text: String, key: String): String {
        val aCipher = getCipher(Cipher.DECRYPT_MODE, key)
        return String(aCipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    private fun getCipher(mode: Int, key: String): Cipher {
        val aKeyBytes = key.toByteArray(Charsets.UTF_8).copyOf(16)
        val aCipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        aCipher.init(mode, SecretKeySpec(aKeyBytes, "AES"), IvParameterSpec(aKeyBytes, 0, 16))
        return aCipher
    }
}
