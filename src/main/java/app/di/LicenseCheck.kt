package app.di

import android.content.Context
import android.content.SharedPreferences
import java.security.PublicKey
import java.util.UUID

/** What the purchase login says of this install, and the key its tokens are checked with. */
object LicenseCheck {
    /**
     * The backend's public key for purchase tokens. It is not part of this source, so no token
     * passes the check and no verification grants Pro here.
     */
    @JvmField
    val verificationKey: PublicKey? = null

    private const val KEY_CLIENT_ID = "dralalio.launcher.key.CLIENT_ID"

    /** This install's client id, made once and kept in [prefs]. */
    @JvmStatic
    fun create(context: Context, prefs: SharedPreferences): LoginContext {
        var clientId = prefs.getString(KEY_CLIENT_ID, null)
        if (clientId == null) {
            clientId = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply()
        }
        return LoginContext(clientId)
    }

    class LoginContext(@JvmField val clientId: String)
}
