/*
 * Loads stored credentials from the repository's account id and preferences, read on each call.
 */
package app.di

class LoadCredentials(private val repo: AccountRepository) {
    suspend operator fun invoke() =
        CredentialsStorage.load(repo.accountId, repo.prefs)
}
