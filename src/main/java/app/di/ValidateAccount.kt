/*
 * Sets the given credentials when none are current or the current ones have the same value, and
 * throws VeException when the values differ.
 */
package app.di

import dralalio.launcher.util.VeException

class ValidateAccount(private val repo: AccountRepository, private val credentials: Credentials) {
    suspend operator fun invoke() {
        val current = repo.currentCredentials()
        // Credentials with a different value are already set
        if (current != null && credentials.value != current.value) {
            throw VeException(4, null)
        }
        repo.setCredentials(credentials)
    }
}
