/*
 * Finds credentials by the name and provider fixed at construction, on each call.
 */
package app.di

class LookupCredentials(private val name: String, private val provider: CredentialsStorage.Provider) {
    suspend operator fun invoke() =
        Credentials.find(name, provider)
}
