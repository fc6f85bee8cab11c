/*
 * Clears the repository's credentials, then stores a true preference flag asking the user to log
 * in again.
 */
package app.di

class PromptReLogin(private val repo: AccountRepository) {
    suspend operator fun invoke() {
        repo.setCredentials(null)
        PreferenceWriter.putBoolean(
            repo.prefs,
            "dralalio.launcher.key.ASK_USER_TO_LOG_IN_AGAIN",
            true,
        )
    }
}
