package app.di

/** The login an account holds: the value the backend issued for it at sign-in. */
data class Credentials(val value: String) {
    companion object {
        /** The credentials stored for the account named [name] in [provider], or null. */
        fun find(name: String, provider: CredentialsStorage.Provider): Credentials? =
            CredentialsStorage.load(name, provider.prefs)
    }
}
