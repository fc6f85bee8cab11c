/*
 * Exercises HttpApiClient against a local MockWebServer that replays its queued responses in
 * order. It checks how each of these reaches the caller: a success body, an error body, an error
 * status, an unreachable server and an outdated-client policy. Each client call takes the next
 * queued response, so the assertions must run in the same order as the enqueue calls.
 */
package app.di

import android.content.Context
import org.robolectric.RuntimeEnvironment
import dralalio.launcher.util.ClientIsOutdatedException
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.ServerCannotBeReachedException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpApiClientTest {
    @After
    fun stopKoin() {
        GlobalContext.stopKoin()
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs the block and returns the throwable if it is an E, and rethrows any other throwable
     * unchanged. A block that returns normally fails the test. The trailing throw is there because
     * fail is a Java void method, so the compiler needs it to see that the function's end is
     * unreachable.
     */
    private inline fun <reified E : Throwable> assertThrows(block: () -> Unit): E {
        try { block() } catch (e: Throwable) { if (e is E) return e; throw e }
        fail("expected ${E::class.java.simpleName}"); throw AssertionError()
    }

    @Test
    fun mapsBodiesStatusesAndConnectionFailures() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("\"fine\""))
        server.enqueue(MockResponse().setResponseCode(409).setBody("taken"))
        server.enqueue(MockResponse().setResponseCode(503))
        server.start()
        // The policy lambda returns false here, so requests go out; the client built below with
        // true throws from sendRequest instead.
        val client = HttpApiClient(context, Json, ClientPolicy { false })
        val url = server.url("/api/account").toString()
        fun get() = Request.Builder().url(url).build()

        // a 2xx body goes to the decoder; the interceptor replaces the User-Agent
        assertEquals("fine", client.executeDeserialized(get(), String.serializer()))
        assertTrue(server.takeRequest().getHeader("User-Agent")!!.startsWith("NL/"))
        // an error body goes to the error mapper
        assertEquals("error:taken", client.executeWithFallback(get(), { "ok:$it" }, { "error:$it" }))
        // an error status without a fallback becomes HttpException
        assertEquals(503, assertThrows<HttpException> { client.fetchString(get()) { it } }.statusCode)
        // a token-signed post needs the protector's native function, which is not here
        assertThrows<UnsatisfiedLinkError> { client.post(url, "x", String.serializer(), "dev", null, true) }
        // Three requests reached the server, one per queued response: the signed post threw before
        // sending anything, so it adds none.
        assertEquals(3, server.requestCount)
        server.shutdown()

        // After shutdown the port refuses connections, and the client reports that failure as
        // ServerCannotBeReachedException.
        assertThrows<ServerCannotBeReachedException> { client.fetchString(get()) { it } }
        // an outdated client never sends anything
        val outdated = HttpApiClient(context, Json, ClientPolicy { true })
        assertThrows<ClientIsOutdatedException> { outdated.sendRequest(get()) }
    }
}
