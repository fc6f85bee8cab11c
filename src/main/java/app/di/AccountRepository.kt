package app.di

import android.content.SharedPreferences

/** The signed-in account: its id and the preferences its credentials are kept in. */
class AccountRepository(val accountId: String, val prefs: SharedPreferences) {
    suspend fun currentCredentials(): Credentials? = CredentialsStorage.load(accountId, prefs)

    suspend fun setCredentials(credentials: Credentials?) {
        CredentialsStorage.save(accountId, prefs, credentials)
    }
}
