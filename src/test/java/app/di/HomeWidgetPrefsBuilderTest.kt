/*
 * Builds the home-widget selection sheet from HomeWidgetPrefsBuilder with a session whose licence
 * is not Pro, then checks its rows and what tapping them does. Collaborators the sheet does not
 * act on are dynamic proxies or empty objects, the purchase UI records the anchor of each promo
 * opened, and all state goes through one preference file. The content is built directly with
 * buildContent against a host whose lifecycle is already resumed, and taps go to the item views of
 * the returned SheetState.
 */
package app.di

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class HomeWidgetPrefsBuilderTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Launcher)
    private val prefs = context.getSharedPreferences("home_widget_test", Context.MODE_PRIVATE)

    /**
     * Every proxied method returns false when its return type is primitive boolean and null
     * otherwise.
     */
    private fun <T> stub(type: Class<T>): T = type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ ->
        if (m.returnType == java.lang.Boolean.TYPE) false else null
    })

    private val manager = stub(DialogManager::class.java)

    /** The real Pro state over the billing stand-in, which owns nothing: not Pro. */
    private val repository = PurchaseRepository(prefs)
    private val licence = BillingViewModel(repository, CoroutineScope(SupervisorJob() + Dispatchers.IO), prefs, context,
        Analytics(), Flags(repository), stub(BillingSource::class.java))

    /** The purchase UI: records which anchors opened the purchase screen. */
    private val opened = mutableListOf<PromoAnchor>()
    private val purchaseUi = object : PurchaseUi {
        // Each promo's action appends its anchor, so opened lists anchors in tap order.
        override fun createPromo(compact: Boolean, anchor: PromoAnchor) = PurchaseUi.Promo("Get Pro", "More for the home widget", anchor) { opened += anchor }
    }

    private val widgetHost = object : CustomWidgetHost {
        override val state = CustomWidgetHost.State(null)
        override fun editCustomWidget(current: ListItem?, fromSettings: Boolean) = Unit
        override fun moveHomeWidget(fromSettings: Boolean) = Unit
        override fun editFavorites() = Unit
    }

    private val host = object : DialogRequest {
        // createUnsafe skips the main-thread check, and the state is set to RESUMED at once so the
        // host counts as active.
        private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        override fun priority(): DialogPriority = DialogPriority.NORMAL
        override fun complete(result: DialogResult<out DialogScope>) = Unit
        override val environment = this@HomeWidgetPrefsBuilderTest.context
    }

    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    @Test
    fun sheetListsItsRowsAndGatesWeatherAndBatteryOnPro() {
        // Weather is stored as on before the sheet is built.
        prefs.edit().putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true).commit()
        val session = Session(prefs, manager, licence, widgetHost, WidgetState(), MediaPlayerState { false }, purchaseUi)
        @Suppress("UNCHECKED_CAST")
        val sheet = SelectionSheet<Any>(context, DialogResult.DialogOptions(manager, DisplayScale(context)),
            HomeWidgetPrefsBuilder(false, session) as (SelectionSheet<Any>.SheetBuilder) -> Unit)
        @Suppress("UNCHECKED_CAST")
        val window = runBlocking { sheet.buildContent(host) } as SheetState<Any>
        // Only selectable rows are kept, so other item kinds do not shift the ids compared below.
        val rows = window.items.filterIsInstance<SheetItems.SelectableItem>()
        assertEquals(listOf("KEY_WEATHER", "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", "KEY_WIDGETS", "KEY_MOVE_HOME_WIDGET",
            "dralalio.launcher.key.SHOW_CLOCK", "dralalio.launcher.key.SHOW_MEDIA_PLAYER", "dralalio.launcher.key.SHOW_BATTERY",
            "KEY_EDIT_FAVORITES", "KEY_SETTINGS_BUTTON", "KEY_PRO"), rows.map { it.id })
        // The last row takes its title from the purchase UI's promo.
        assertEquals("Get Pro", rows.last().title.toString())
        // A stored weather flag shows off without Pro.
        assertEquals("Location, Units", rows[0].subtitle.toString())
        assertFalse(rows[0].checked)

        // The id is looked up in the full item list, whose positions match itemViews; an unknown
        // id gives -1 from indexOfFirst.
        fun tap(key: String) = window.itemViews[window.items.indexOfFirst { (it as? SheetItems.SelectableItem)?.id == key }].performClick()
        tap("KEY_WEATHER")
        tap("dralalio.launcher.key.SHOW_BATTERY")
        // Both gated rows opened the purchase screen, weather first.
        assertEquals(listOf(PromoAnchor.WEATHER, PromoAnchor.BATTERY), opened)
        // The stored weather flag is left as it was, and battery gets no key at all.
        assertTrue(prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false))
        assertFalse(prefs.contains("dralalio.launcher.key.SHOW_BATTERY"))

        // A free row does its job: the clock switch hides the clock.
        tap("dralalio.launcher.key.SHOW_CLOCK")
        // Read with a default of true, so false proves the tap stored false.
        assertFalse(prefs.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true))
    }
}
