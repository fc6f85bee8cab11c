package app.di

import android.content.SharedPreferences
import app.EventBus

/**
 * The account's session as its alerts see it: whether the user is asked to sign in again after an
 * expired login, and whether the signed-in session has run past its expiry. Tells its listeners
 * when the account's stored session (its credentials or their expiry) changes.
 */
class SessionRepository(private val account: AccountRepository) : SharedPreferences.OnSharedPreferenceChangeListener {
    private val listeners = EventBus()

    init {
        account.prefs.registerOnSharedPreferenceChangeListener(this)
    }

    fun addListener(listener: EventBus.SessionListener) = listeners.register(listener)

    /** Tells [listener] the session's events too (the custom-icon model checks its pack again on each). */
    fun addListener(listener: LlmClient.SessionListener) = listeners.register(EventBus.SessionListener(listener::onSessionEvent))

    fun needsLoginAgain(): Boolean =
        account.prefs.getBoolean("dralalio.launcher.key.ASK_USER_TO_LOG_IN_AGAIN", false)

    fun getSessionState(): SessionState {
        // The lookup LookupCredentials runs, without suspending: LoginExpiryHandler checks its flags synchronously.
        val signedIn = Credentials.find(account.accountId, account) != null
        val expiresAt = account.store.expiresAt()
        return SessionState(signedIn, signedIn && expiresAt != 0L && System.currentTimeMillis() / 1000 >= expiresAt)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        if (key == CredentialsStorage.keyOf(account.accountId) || key == "dralalio.launcher.key.SESSION_EXPIRES_AT.${account.accountId}") {
            listeners.post(SessionEvent(key))
        }
    }
}

/** The session's state: signed in or not, and whether its sign-in has expired. */
class SessionState(@JvmField val signedIn: Boolean, @JvmField val expired: Boolean)
