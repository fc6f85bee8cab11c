package app.di

import android.util.Base64
import org.json.JSONObject
import java.util.Date

/**
 * A JSON web token read without checking it: its header, its claims and the signed part with its
 * signature. A token that is not three base64url parts with JSON header and claims throws.
 */
class JwtToken(@JvmField val raw: String) {
    @JvmField val header: JSONObject
    @JvmField val claims: Claims
    @JvmField val signedPart: String
    @JvmField val signature: ByteArray

    init {
        val parts = raw.split(".")
        require(parts.size == 3) { "a JWT has three parts, this one ${parts.size}" }
        header = JSONObject(String(decode(parts[0]), Charsets.UTF_8))
        claims = Claims(JSONObject(String(decode(parts[1]), Charsets.UTF_8)))
        signedPart = parts[0] + "." + parts[1]
        signature = decode(parts[2])
    }

    class Claims(@JvmField val json: JSONObject) {
        /** "exp", seconds since the epoch. */
        val expiration: Date? get() = dateOf("exp")

        /** "iat", seconds since the epoch. */
        val issuedAt: Date? get() = dateOf("iat")

        val audience: String? get() = json.optString("aud").ifEmpty { null }

        private fun dateOf(name: String): Date? =
            if (json.has(name)) Date(json.getLong(name) * 1000L) else null
    }

    private companion object {
        fun decode(part: String): ByteArray = Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
