package app.di

import android.content.SharedPreferences

/** Keeps each account's credentials in the app's preferences, under a key of that account. */
object CredentialsStorage {
    /** Where credentials are kept: the preferences they are stored in. */
    interface Provider {
        val prefs: SharedPreferences
    }

    fun keyOf(accountId: String) = "dralalio.launcher.key.CREDENTIALS.$accountId"

    fun load(accountId: String, prefs: SharedPreferences): Credentials? =
        prefs.getString(keyOf(accountId), null)?.let { Credentials(it) }

    /** Saves the credentials, or removes them when null. */
    fun save(accountId: String, prefs: SharedPreferences, credentials: Credentials?) {
        val editor = prefs.edit()
        if (credentials == null) editor.remove(keyOf(accountId)) else editor.putString(keyOf(accountId), credentials.value)
        editor.apply()
    }
}
