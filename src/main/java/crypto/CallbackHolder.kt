/*
 * Hashes and MACs strings by their UTF-8 bytes; hmacSha256 is hmac with the algorithm name fixed.
 */
package crypto

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Hashes for request signatures.
 */
object CallbackHolder {

    /** The SHA-256 of the UTF-8 text, as lower-case hex. */
    fun sha256Hex(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        // %02x pads each byte to two hex digits, so the 32-byte digest always gives 64 characters.
        return digest.joinToString("") { String.format("%02x", it) }
    }

    fun hmacSha256(data: String, key: ByteArray): ByteArray = hmac(data, "HmacSHA256", key)

    fun hmac(data: String, algorithm: String, key: ByteArray): ByteArray {
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(key, algorithm))
        return mac.doFinal(data.toByteArray(Charsets.UTF_8))
    }
}
