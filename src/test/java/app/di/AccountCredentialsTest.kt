package app.di

import org.robolectric.RuntimeEnvironment
import dralalio.launcher.util.VeException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
    @After
    fun stopKoin() {
        GlobalContext.stopKoin()
    }

    @Test
    fun credentialsRoundTripConflictAndReLogin() = runBlocking {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("account", 0)
        val repo = AccountRepository("acc-1", prefs)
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
}
