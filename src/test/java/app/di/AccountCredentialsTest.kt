package app.di

import org.robolectric.RuntimeEnvironment
import dralalio.launcher.backend.BackendServer
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.VeException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountCredentialsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
    private val server = BackendServer()

    /** The dialogs the account opens: only which dialog was asked for is kept. */
    private val shown = mutableListOf<Any?>()
    private val dialogs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ShortcutRepository2::class.java)) { _, method, args ->
        if (method.name == "createItem") shown.add(args[2])
        null
    } as ShortcutRepository2

    private fun repository(accountId: String): AccountRepository {
        // the backend's address setting points the client at the local stand-in
        prefs.edit().putString(HttpApiClient.KEY_BACKEND_URL, server.baseUrl()).commit()
        return AccountRepository(accountId, prefs, HttpApiClient(app, Json, ClientPolicy { false }), dialogs)
    }

    @After
    fun stopKoin() {
        server.stop()
        GlobalContext.stopKoin()
    }

    @Test
    fun credentialsRoundTripConflictAndReLogin() = runBlocking {
        val repo = repository("acc-1")
        assertNull(LoadCredentials(repo)())

        ValidateAccount(repo, Credentials("token-a"))()
        assertEquals("token-a", ReadCredentials(repo)()!!.value)
        // the same value is set again; another value is refused while one is set
        ValidateAccount(repo, Credentials("token-a"))()
        try {
            ValidateAccount(repo, Credentials("token-b"))()
            fail()
        } catch (e: VeException) {
            assertEquals(4, e.code)
        }
        assertEquals("token-a", LoadCredentials(repo)()!!.value)

        // an expired login drops the credentials and asks the user to log in again
        PromptReLogin(repo)()
        assertNull(LoadCredentials(repo)())
        assertTrue(prefs.getBoolean("dralalio.launcher.key.ASK_USER_TO_LOG_IN_AGAIN", false))
    }

    @Test
    fun signInStoresTheCredentialsAndExpiryPromptsANewSignIn() = runBlocking {
        server.register("ann@example.org", "secret")
        val repo = repository("ann@example.org")
        val session = SessionRepository(repo)
        val handler = LoginExpiryHandler(AnalyticsSource(), session, dialogs, repo, prefs)
        suspend fun signIn(password: String) = StoreAuthenticationResponse(repo,
            HttpRequest("/api/account/login", mapOf("mail" to repo.accountId, "password" to password)))()

        // refused credentials store nothing
        try {
            signIn("wrong")
            fail()
        } catch (e: HttpException) {
            assertEquals(401, e.statusCode)
        }
        assertNull(LookupCredentials(repo.accountId, repo)())

        val answer = signIn("secret")
        assertEquals(answer.token, LookupCredentials(repo.accountId, repo)()!!.value)
        assertEquals("ann@example.org", answer.mail)
        assertTrue(session.getSessionState().signedIn)
        assertFalse(session.getSessionState().expired)
        assertFalse(handler.isFlagEnabled(SessionEventType.NIAGARALD_LOGIN_AGAIN))

        // an expired login raises the alert; its click opens the account's sign-in dialog
        PromptReLogin(repo)()
        assertTrue(handler.isFlagEnabled(SessionEventType.NIAGARALD_LOGIN_AGAIN))
        val alert = handler.createDialog(SessionEventType.NIAGARALD_LOGIN_AGAIN, AlertDialogModel.Builder(app))
        alert.onClick.invoke(null, null)
        assertTrue(shown.single() is AccountLoginCallback)
    }
}
