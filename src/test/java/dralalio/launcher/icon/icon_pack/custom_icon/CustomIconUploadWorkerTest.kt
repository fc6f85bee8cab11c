/*
 * Checks that CustomIconUploadWorker's doWork sends a stored custom icon pick to the backend only
 * once the account holds a session. The test writes the BackendServer's base URL into the app's
 * preferences and loads Koin definitions for NetworkApi and AccountRepository. It then stores one
 * icon pick for a list item through CustomIconStore and runs a fresh worker before and after
 * signing in. uploadWorker builds parameters that carry only an id, empty input and an executor.
 */
package dralalio.launcher.icon.icon_pack.custom_icon

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di.*
import dralalio.launcher.backend.BackendServer
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import kotlinx.serialization.json.Json
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** doWork is called directly, so the parameters' WorkManager parts are left out. */
@Suppress("UNCHECKED_CAST")
private fun <T> none(): T = null as T

/**
 * Each call makes a new worker with a random id and its own single-thread executor; the last four
 * of the twelve WorkerParameters arguments are null, cast through none().
 */
fun uploadWorker(context: Context) = CustomIconUploadWorker(context, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
    WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), Dispatchers.IO, none(), none(), none(), none()))

@RunWith(RobolectricTestRunner::class)
class CustomIconUploadWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    // The file is named after the package plus _preferences, the file the app's default
    // preferences use, so the backend URL key written below lands there.
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
    private val server = BackendServer()

    // Koin's context is global, so it is stopped here for the next test's application to start it
    // again, after the server is shut down.
    @After
    fun tearDown() {
        server.stop()
        GlobalContext.stopKoin()
    }

    @Test
    fun uploadsThePicksUnderTheSignedInAccountsSession() = runBlocking {
        // the backend address setting points the client at the local stand-in; this build's expiry
        // blocks the app's own client, so a current one takes its place
        prefs.edit().putString(HttpApiClient.KEY_BACKEND_URL, server.baseUrl()).commit()
        // AccountRepository takes its two remaining dependencies from Koin through get(), so it is
        // resolved lazily against whatever these modules and the app provide.
        loadKoinModules(module {
            single<NetworkApi> { HttpApiClient(app, Json, ClientPolicy { false }) }
            single { AccountRepository("ann@example.org", prefs, get(), get()) }
        })
        val koin = GlobalContext.get()
        // An anonymous ListItem with package a.b and item id 5 gives CustomIconStore a key to
        // store the pick under; its icon loading and click handling do nothing.
        val item = object : ListItem(AppKey("a.b", Process.myUserHandle()), ItemId(5, 0), "Camera",
            null, 0, ColorStyle.DEFAULT, 0, ListItem.Environment(app, ShapeSettings(app, prefs), CoroutineScope(Job()))) {
            override fun loadIcon(context: Context): Drawable? = null
            override fun onClick(host: ItemHost, view: View?, source: ViewItem, extras: Bundle?) {}
        }
        // Stores the camera_retro drawable of the test.pack icon pack as this item's custom icon,
        // giving the worker a pick to upload.
        koin.get<CustomIconStore>().setIcon(item, PackResources(app.resources, "test.pack"), DrawableItem(koin.get(), "camera_retro"))

        // signed out, the backend refuses the upload (401) and it is not retried
        assertEquals(ListenableWorker.Result.failure(), uploadWorker(app).doWork())
        val repo = koin.get<AccountRepository>()
        // The account is registered on the server with a password, then a login response is
        // replayed through StoreAuthenticationResponse so the repository holds a session.
        server.register(repo.accountId, "secret")
        StoreAuthenticationResponse(repo, HttpRequest("/api/account/login", mapOf("mail" to repo.accountId, "password" to "secret")))()
        // A new worker runs the same pick again and now succeeds under the stored session.
        assertEquals(ListenableWorker.Result.success(), uploadWorker(app).doWork())
    }
}
