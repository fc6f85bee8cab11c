package app.di

import android.content.SharedPreferences

/**
 * The signed-in account: its id (the mail it signs in with), the preferences its credentials are
 * kept in, the store that signs it in with the backend and the dialogs its sign-in is shown in.
 */
class AccountRepository(
    val accountId: String,
    override val prefs: SharedPreferences,
    api: NetworkApi,
    @JvmField val loginClient: ShortcutRepository2,
) : CredentialsStorage.Provider {
    val store = AccountStore(this, api)

    suspend fun currentCredentials(): Credentials? = CredentialsStorage.load(accountId, prefs)

    suspend fun setCredentials(credentials: Credentials?) {
        CredentialsStorage.save(accountId, prefs, credentials)
    }
}
