package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManagerImpl
import dralalio.launcher.dialog.HostActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopAppsRecapDialogTest {
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val manager = DialogManagerImpl(host, scope, DisplayScale(host)).also { it.insert(host) }
    private val settings = Robolectric.buildActivity(SettingsActivity::class.java).get().apply { setTheme(R.style.Theme_Launcher) }
    private val prefs = host.getSharedPreferences("recap", Context.MODE_PRIVATE)
    private val alerts = AnalyticsSource()
    private val tips = YearlyTipManager(RemoteConfigManager(), prefs, alerts, TipDependencies(host, prefs, alerts))
    private val env = CustomWidgetConfig.Environment(host, ShapeSettings(host, prefs), CoroutineScope(Job()))

    @After
    fun tearDown() {
        scope.cancel()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    private inner class App(label: String) : CustomWidgetConfig(AppKey("p.$label", Process.myUserHandle()),
        ItemId(label.length.toLong(), 0), label, null, 0, ColorStyle.DEFAULT, 0, env) {
        override fun loadIcon(context: Context): Drawable? = null
        override fun onClick(host: AppContext2, view: View?, source: ViewItem, extras: Bundle?) {}
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun show(links: RemoteConfig, vararg usage: TopAppsData.AppUsage): SheetState<CustomWidgetConfig> {
        val dialog = TopAppsRecapDialog(2025, TopAppsData(host, links), settings, usage.toList(), tips)
        manager.observeItems(dialog as (SelectionSheet<CustomWidgetConfig>.SheetBuilder) -> Unit)
        shadowOf(Looper.getMainLooper()).idle()
        return host.windows.last() as SheetState<CustomWidgetConfig>
    }

    @Test
    fun recapListsTheTopAppsInOrderWithCountsAndOkayMarksItSeen() {
        val window = show(RemoteConfig(),
            TopAppsData.AppUsage(App("Mail"), 42, 95 * 60_000L),
            TopAppsData.AppUsage(App("Maps"), 7, 35 * 60_000L))
        saveShot("top-apps-recap")
        val rows = window.itemViews.map { texts(it) }
        // Header, two numbered tiles in the given order, then only an okay button (no recap link).
        assertEquals(listOf("1. Mail", "opened 42 times, about 1 h"), rows[1])
        assertEquals(listOf("2. Maps", "opened 7 times, about 35 min"), rows[2])
        assertEquals(listOf(host.getString(R.string.button_okay)), rows[3])
        assertEquals(4, rows.size)

        window.itemViews[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(0L, prefs.getLong("dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME", 0L))
    }

    @Test
    fun aRecapLinkAddsTheArticleWithReadAndCancel() {
        val links = object : RemoteConfig() {
            override fun getLink(key: String): String? = if (key == "recap_link") "https://example.com/recap" else null
        }
        val window = show(links, TopAppsData.AppUsage(App("Mail"), 1, 60 * 60_000L))
        val rows = window.itemViews.map { texts(it) }
        assertEquals(listOf("1. Mail", "opened 1 times, about 1 h"), rows[1])
        assertEquals(listOf("Read how everyone used their phone in 2025."), rows[2])
        assertEquals(listOf("Read the article"), rows[3])
        assertEquals(listOf(host.getString(R.string.button_cancel)), rows[4])

        window.itemViews[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(host.application).nextStartedActivity
        assertEquals("https://example.com/recap", opened.dataString)
        assertNull(manager.current)
    }
}
