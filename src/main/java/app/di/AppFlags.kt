package app.di

import android.content.pm.ApplicationInfo
import java.security.Signature

/** The checks a purchase token from the backend must pass before the app trusts it, and the app flags an app row takes. */
object AppFlags {
    /**
     * Throws unless [token] is RS256-signed with the backend's key and, when it names an audience,
     * is issued to this client.
     */
    @JvmStatic
    fun validateToken(token: JwtToken, context: LicenseCheck.LoginContext) {
        val alg = token.header.optString("alg")
        if (alg != "RS256") throw SecurityException("token algorithm $alg is not accepted")
        val key = LicenseCheck.verificationKey ?: throw SecurityException("no key to check the token with")
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(key)
        verifier.update(token.signedPart.toByteArray(Charsets.US_ASCII))
        if (!verifier.verify(token.signature)) throw SecurityException("token signature does not match")
        val audience = token.claims.audience
        if (audience != null && audience != context.clientId) {
            throw SecurityException("token was issued to another client")
        }
    }

    /** Whether the app is suspended (its row is flagged 128 and drawn grey). */
    @JvmStatic
    fun isHidden(info: ApplicationInfo): Boolean = info.flags and ApplicationInfo.FLAG_SUSPENDED != 0

    /** Whether [token] has no expiry or its expiry has passed. */
    @JvmStatic
    fun isExpired(token: JwtToken): Boolean {
        val expiration = token.claims.expiration ?: return true
        return expiration.time <= System.currentTimeMillis()
    }
}
