package app.di

import dralalio.launcher.backend.model.common.account.AuthenticationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Signs the account in with the backend and keeps what it answers: the token as the account's
 * credentials and the session's expiry beside it; a sign-in also answers the ask to log in again.
 */
class AccountStore(private val repo: AccountRepository, val api: NetworkApi) {
    private fun expiryKey() = "dralalio.launcher.key.SESSION_EXPIRES_AT.${repo.accountId}"

    /** When the stored session expires, in epoch seconds (0 when none is known). */
    fun expiresAt(): Long = repo.prefs.getLong(expiryKey(), 0L)

    /** Posts the request; the backend's errors come out as the ServerConnectionException family. */
    suspend fun save(request: HttpRequest, deserializer: DeserializationStrategy<AuthenticationResponse>): AuthenticationResponse {
        val body = JsonObject(request.fields.mapValues { JsonPrimitive(it.value) })
        val response = withContext(Dispatchers.IO) {
            api.postAndDecode(api.baseUrl + request.path, body, JsonObject.serializer(), deserializer, null, null, false)
        }
        repo.prefs.edit().putLong(expiryKey(), response.expiresAt).apply()
        ValidateAccount(repo, Credentials(response.token))()
        PreferenceWriter.putBoolean(repo.prefs, "dralalio.launcher.key.ASK_USER_TO_LOG_IN_AGAIN", false)
        return response
    }
}
