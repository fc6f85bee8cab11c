/*
 * Tests the account's credential handling under Robolectric against a BackendServer that each test
 * starts and stops. It covers stored credentials, re-login prompts, the sign-in form, and the
 * alert raised by an upload refused with 401. Every AccountRepository comes from repository(),
 * which first writes the server's base URL into the app's default shared preferences so
 * HttpApiClient sends its requests there. The dialogs proxy records the third argument of each
 * openDialog call in shown, so tests can check which dialog was asked for without drawing it.
 * show() and signIn() then build and drive the recorded dialogs by hand.
 */
package app.di

import android.os.Looper
import android.os.Process
import androidx.work.ListenableWorker
import dralalio.launcher.icon.icon_pack.custom_icon.uploadWorker
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
    /**
     * Every DialogManager call ends up here. openDialog also records args[2]; methods returning a
     * primitive boolean answer false and all other methods answer null.
     */
    private val dialogs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogManager::class.java)) { _, method, args ->
        if (method.name == "openDialog") shown.add(args[2])
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as DialogManager

    /**
     * commit() writes synchronously, so the URL setting is in place before the client is built.
     * The ClientPolicy lambda answers false to every query.
     */
    private fun repository(accountId: String): AccountRepository {
        // the backend's address setting points the client at the local stand-in
        prefs.edit().putString(HttpApiClient.KEY_BACKEND_URL, server.baseUrl()).commit()
        return AccountRepository(accountId, prefs, HttpApiClient(app, Json, ClientPolicy { false }), dialogs)
    }

    /**
     * Runs after each test: it stops the server and the Koin context that the tests read through
     * GlobalContext, so the next test's application can start a fresh graph.
     */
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
        // Besides clearing the credentials, PromptReLogin sets this boolean in the same
        // preferences file the repository was built with.
        assertTrue(prefs.getBoolean("dralalio.launcher.key.ASK_USER_TO_LOG_IN_AGAIN", false))
    }

    @Test
    fun signInStoresTheCredentialsAndExpiryPromptsANewSignIn() = runBlocking {
        server.register("ann@example.org", "secret")
        val repo = repository("ann@example.org")
        val session = SessionRepository(repo)
        val handler = LoginExpiryHandler(AnalyticsSource(), session, dialogs, repo, prefs)
        // A local helper, so both attempts send the same request body and differ only in the
        // password.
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
        // The alert is built from a fresh AlertDialogModel.Builder, and its onClick is invoked
        // with nulls because no real dialog or view takes part. The proxy must then hold exactly
        // one opened dialog, an AccountLoginCallback.
        val alert = handler.createDialog(SessionEventType.NIAGARALD_LOGIN_AGAIN, AlertDialogModel.Builder(app))
        alert.onClick.invoke(null, null)
        assertTrue(shown.single() is AccountLoginCallback)
    }

    /**
     * Dialogs built by show() inflate their views through this wrapper, so they use the app's
     * Theme_Launcher.
     */
    private val themed = ContextThemeWrapper(app, R.style.Theme_Launcher)
    /**
     * A minimal DialogRequest used as the host for every dialog the tests build. Its lifecycle is
     * pinned to RESUMED through createUnsafe, which skips the main-thread checks, and its
     * completion is ignored.
     */
    private val host = object : DialogRequest {
        private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        override fun priority(): DialogPriority = DialogPriority.NORMAL
        override fun complete(result: DialogResult<out DialogScope>) = Unit
        override val environment = themed
    }

    /** Shows the dialog that [builder] fills, as the dialog manager's host would. */
    @Suppress("UNCHECKED_CAST")
    private fun show(builder: Any?): TitledDialogWindow = runBlocking {
        // builder is whatever the proxy recorded. It is cast to the ViewDsl builder that
        // TitledDialog takes, so a recorded value of another type fails here with
        // ClassCastException.
        TitledDialog(themed, DialogResult.DialogOptions(dialogs, DisplayScale(themed)), false, builder as (ViewDsl) -> Unit).buildContent(host)
    } as TitledDialogWindow

    /**
     * Searches the view tree depth first for the first Button whose text equals text. Both sides
     * are compared as strings, so a Spanned and a String match; the result is null when no button
     * matches.
     */
    private fun button(view: View, text: CharSequence): Button? =
        if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else (view as? Button)?.takeIf { it.text.toString() == text.toString() }

    /** Taps the form's sign-in button and waits for the next dialog the account opens. */
    private fun signIn(form: TitledDialogWindow): Any? {
        // Counting shown before the click tells the loop when a new dialog has been asked for.
        // Until then the main looper is idled every 5 ms, for at most 10 seconds. After the
        // deadline the latest earlier entry is returned, and the caller's assertions reject it.
        val before = shown.size
        button(form.view, app.getText(R.string.niagarald_login_button))!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (shown.size == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return shown.last()
    }

    @Test
    fun signInFormRefusesAnEmptyPasswordAndSignsInWithAnEnteredOne() {
        server.register("ann@example.org", "secret")
        val repo = repository("ann@example.org")

        // An empty password: the form opens again with the error under its field.
        val again = show(signIn(show(AccountLoginCallback(repo))))
        val field = again.view.requireViewById<TextInputLayout>(R.id.edit_text_input_layout)
        assertEquals("Enter the Password first.", field.helperText.toString())
        assertNull(runBlocking { LookupCredentials(repo.accountId, repo)() })

        // The entered password signs in against the backend stand-in.
        again.view.requireViewById<EditText>(R.id.edit_text).setText("secret")
        assertTrue(signIn(again) is LoginSuccessAction)
        assertTrue(runBlocking { LookupCredentials(repo.accountId, repo)() } != null)
    }

    @Test
    fun anUploadRefusedAsUnauthorisedShowsTheSignInAlertWhoseButtonOpensTheSignInPrompt() {
        // The app's own graph (LoginExpiryHandler is made at start and the alert bus is read), its
        // client to the stand-in under the test's own policy: the signed-out upload is refused (401).
        prefs.edit().putString(HttpApiClient.KEY_BACKEND_URL, server.baseUrl()).commit()
        // loadKoinModules replaces the graph's NetworkApi single, so the worker's requests reach
        // this test's server.
        loadKoinModules(module { single<NetworkApi> { HttpApiClient(app, Json, ClientPolicy { false }) } })
        val koin = GlobalContext.get()
        val manager = koin.get<DialogManager>()
        assertNull(manager.getCurrent())
        // One custom-icon row gives the worker an upload to make; its values only need to form a
        // valid ItemEntry.
        koin.get<CustomIconStore>().insertRow(ItemEntry(0L, AppKey("a.b", Process.myUserHandle()), "camera", "test.pack", "camera", "", "test.pack", 0, 0L))

        // After the worker reports failure, idling the main looper lets whatever it posted there
        // run before the dialog manager's getCurrent() is read.
        assertEquals(ListenableWorker.Result.failure(), runBlocking { uploadWorker(app).doWork() })
        shadowOf(Looper.getMainLooper()).idle()
        val alert = runBlocking { manager.getCurrent()!!.buildContent(host) } as TitledDialogWindow
        // The title carries the alert's icon before its text.
        assertEquals(app.getString(R.string.niagarald_force_sign_out_error_title), alert.content.fullTitle.toString().trim())
        // Tapping the alert's OK button makes the sign-in prompt the current dialog, which is read
        // back the same way as the alert.
        button(alert.view, app.getText(R.string.button_okay))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prompt = runBlocking { manager.getCurrent()!!.buildContent(host) } as TitledDialogWindow
        assertEquals(app.getString(R.string.niagarald_login_dialog_title), prompt.content.fullTitle.toString().trim())
    }
}
