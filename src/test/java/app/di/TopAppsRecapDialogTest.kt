/*
 * Tests TopAppsRecapDialog shown as a sheet by a DialogManagerImpl attached to a HostActivity. The
 * sheet lists numbered apps with launch counts and rounded times, can add an article link from
 * remote config, and records the tip as seen when OK is clicked. The first two tests build the
 * dialog directly from given usage. The third uses the app's Koin graph. It installs three apps
 * and feeds usage stats and launch records. It then opens the settings recap row and builds a
 * YearlyTipManager whose alert leads back to the recap. After each test the scope is cancelled and
 * Koin is stopped.
 */
package app.di

import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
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
import dralalio.launcher.savesystem.Database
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopAppsRecapDialogTest {
    /**
     * Built and set up first, because the manager attaches to it and shown sheets are read from
     * its windows.
     */
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    /**
     * Main.immediate runs the manager's work inline when already on the main thread. tearDown
     * cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * attach(host) registers the activity with the manager.
     */
    private val manager = DialogManagerImpl(host, scope, DisplayScale(host)).also { it.attach(host) }
    /**
     * Created but not set up, and given the app theme. It is passed to the dialog.
     */
    private val settings = Robolectric.buildActivity(SettingsActivity::class.java).get().apply { setTheme(R.style.Theme_Launcher) }
    /**
     * A preferences file shared by the tip manager, the shape settings and the tests' reads.
     */
    private val prefs = host.getSharedPreferences("recap", Context.MODE_PRIVATE)
    private val alerts = AnalyticsSource()
    private val tips = YearlyTipManager(RemoteConfigManager(), prefs, alerts, TipDependencies(host, prefs, alerts))
    /**
     * Each test App item is built with this environment.
     */
    private val env = ListItem.Environment(host, ShapeSettings(host, prefs), CoroutineScope(Job()))

    @After
    fun tearDown() {
        scope.cancel()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * An app item whose package is "p." plus the label. The first part of its id is the label's
     * length, e.g. 4 for Mail.
     */
    private inner class App(label: String) : ListItem(AppKey("p.$label", Process.myUserHandle()),
        ItemId(label.length.toLong(), 0), label, null, 0, ColorStyle.DEFAULT, 0, env) {
        /**
         * No icon is loaded, so rows show only text.
         */
        override fun loadIcon(context: Context): Drawable? = null
        override fun onClick(host: ItemHost, view: View?, source: ViewItem, extras: Bundle?) {}
    }

    /**
     * Only VISIBLE TextViews count, so each row is compared by the texts it shows.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds the recap for 2025 from the given usage and opens it through the manager. It idles
     * until the sheet is added, then returns the host's newest window.
     */
    @Suppress("UNCHECKED_CAST")
    private fun show(links: RemoteConfig, vararg usage: TopAppsData.AppUsage): SheetState<ListItem> {
        val dialog = TopAppsRecapDialog(2025, TopAppsData(host, links), settings, usage.toList(), tips)
        // openSheet takes a builder function, so the dialog is cast to that type.
        manager.openSheet(dialog as (SelectionSheet<ListItem>.SheetBuilder) -> Unit)
        shadowOf(Looper.getMainLooper()).idle()
        return host.windows.last() as SheetState<ListItem>
    }

    @Test
    fun recapListsTheTopAppsInOrderWithCountsAndOkayMarksItSeen() {
        // Mail is opened 42 times for 95 minutes and Maps 7 times for 35 minutes.
        val window = show(RemoteConfig(),
            TopAppsData.AppUsage(App("Mail"), 42, 95 * 60_000L),
            TopAppsData.AppUsage(App("Maps"), 7, 35 * 60_000L))
        // With no view given, this draws the newest dialog's window.
        saveShot("top-apps-recap")
        val rows = window.itemViews.map { texts(it) }
        // Header, two numbered tiles in the given order, then only an okay button (no recap link).
        assertEquals(listOf("1. Mail", "opened 42 times, about 1 h"), rows[1])
        // Times are shown in hours from an hour up, e.g. 95 min reads "about 1 h", while 35 min
        // stays "35 min".
        assertEquals(listOf("2. Maps", "opened 7 times, about 35 min"), rows[2])
        assertEquals(listOf(host.getString(R.string.button_okay)), rows[3])
        assertEquals(4, rows.size)

        // Row 3 is the okay button. Clicking it stores the time the tip was shown, so the value is
        // no longer 0.
        window.itemViews[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(0L, prefs.getLong("dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME", 0L))
    }

    @Test
    fun aRecapLinkAddsTheArticleWithReadAndCancel() {
        // Remote config that answers only recap_link; every other key gets null.
        val links = object : RemoteConfig() {
            override fun getLink(key: String): String? = if (key == "recap_link") "https://example.com/recap" else null
        }
        // 60 minutes shows as "about 1 h"; one launch reads "opened 1 times".
        val window = show(links, TopAppsData.AppUsage(App("Mail"), 1, 60 * 60_000L))
        val rows = window.itemViews.map { texts(it) }
        assertEquals(listOf("1. Mail", "opened 1 times, about 1 h"), rows[1])
        // With a link, the article text, "Read the article" and Cancel follow the tiles in place
        // of OK.
        assertEquals(listOf("Read how everyone used their phone in 2025."), rows[2])
        assertEquals(listOf("Read the article"), rows[3])
        assertEquals(listOf(host.getString(R.string.button_cancel)), rows[4])

        // Row 3, "Read the article", starts ACTION_VIEW on the link and closes the sheet.
        window.itemViews[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(host.application).nextStartedActivity
        assertEquals("https://example.com/recap", opened.dataString)
        assertNull(manager.current)
    }

    @Test
    fun theSettingsRecapRowListsTheYearsMostUsedAppsAndTheAlertOpensIt() {
        // The app's own graph; the remote start date (the test's own config) has passed for a user of long standing.
        val koin = GlobalContext.get()
        // The app's DialogManager, not the one built by this test.
        val dialogs = koin.get<DialogManager>()
        // commit writes synchronously, so the first start time of 1000 is in place before any tip
        // manager reads it.
        val appPrefs = koin.get<SharedPreferences>().apply { edit().putLong("dralalio.launcher.key.FIRST_START_TIME", 1000L).commit() }
        val remote = object : RemoteConfigManager() {
            override fun getLong(key: String): Long? = if (key == "show_yearly_usage_stats_start_date") 1000L else null
        }
        // Replaces the graph's YearlyTipManager with one over this remote config; its other
        // arguments come from the graph.
        loadKoinModules(module { single { YearlyTipManager(remote, get(), get(), get()) } })
        // Foreground minutes per label: Notes 95, Mail 40, Maps 5.
        val minutes = mapOf("Notes" to 95, "Mail" to 40, "Maps" to 5)
        // Installs each label as package p.<label> with activity p.<label>.Main.
        minutes.keys.forEach { installLauncherApp(ComponentName("p.$it", "p.$it.Main"), it) }
        // The settings activity is created after the three apps are installed.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Clicks the usage row and idles. It reads the sheet's rows, header included, then presses
        // back and idles again so no dialog is left for the next step.
        fun recap(): List<List<String>> {
            val page = controller.get().currentPage
            page.recyclerView.findViewHolderForAdapterPosition(page.adapter.currentScreen.indexOf("KEY_USAGE_STATS"))!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return (dialogs.current!!.window as SheetState<*>).itemViews.map { texts(it) }.also { ShadowDialog.getLatestDialog().onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
        }
        // No use in the year: the alert is not raised and the recap lists no app (its header and OK only).
        assertNull(dialogs.current)
        // Two rows: the header and OK.
        assertEquals(2, recap().size)

        // The year's foreground time (usage stats) and launches (launch table) of the three apps.
        val year = koin.get<YearlyTipManager>().statsYear
        // Midnight of 1 January of the tip manager's stats year, in local time.
        val begin = Calendar.getInstance().apply { set(year, Calendar.JANUARY, 1); CoroutineUtils.startOfDay(this) }.timeInMillis
        val launches = mapOf("Notes" to 2, "Mail" to 1, "Maps" to 3)
        // Incremented after each launch, so every launch record gets its own time after begin.
        var date = begin
        // One pass per data-store row. Stripping "p." gives the label that keys both maps.
        for (row in koin.get<Database>().dataStore().rows) {
            val label = row.packageName.removePrefix("p.")
            // One usage entry per package, dated within the year. Its foreground time is minutes ×
            // 60000, e.g. 95 × 60000 = 5700000 for Notes.
            shadowOf(host.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(row.packageName).setFirstTimeStamp(begin + 1000).setLastTimeStamp(begin + 2000)
                    .setTotalTimeInForeground(minutes.getValue(label) * 60_000L).build())
            // The recap orders apps by foreground time, not launches: Maps has the most launches
            // (3) but comes last with 5 min.
            repeat(launches.getValue(label)) { koin.get<Database>().launchDao().record(date++, row.id.toLong(), 0, 1) }
        }
        // The most used first, with their launches and times.
        assertEquals(listOf(listOf("1. Notes", "opened 2 times, about 1 h"), listOf("2. Mail", "opened 1 times, about 40 min"),
            listOf("3. Maps", "opened 3 times, about 5 min"), listOf(host.getString(R.string.button_okay))), recap().drop(1))

        // At the next start the alert is raised; its button opens the settings with the recap, whose OK marks the tip seen.
        YearlyTipManager(remote, appPrefs, koin.get(), koin.get())
        // Idling lets the new tip manager raise its alert.
        shadowOf(Looper.getMainLooper()).idle()
        val alert = dialogs.current!!.window as TitledDialogWindow
        // The alert's title is the yearly-stats string formatted with the stats year; trim drops
        // surrounding whitespace.
        assertEquals(host.getString(R.string.pref_yearly_usage_stats, year), alert.content.fullTitle.toString().trim())
        val okay = ArrayList<View>().also { alert.view.findViewsWithText(it, host.getString(R.string.button_okay), View.FIND_VIEWS_WITH_TEXT) }
        // The alert's OK starts the settings screen with an intent. The test reads that intent
        // below.
        okay.single().performClick()
        // The first settings activity is finished before the next one is built from the started
        // intent.
        controller.pause().stop().destroy()
        Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(host.application).nextStartedActivity).setup()
        // Idling lets that settings activity open the recap sheet. Its last row, OK, is clicked
        // next.
        shadowOf(Looper.getMainLooper()).idle()
        (dialogs.current!!.window as SheetState<*>).itemViews.last().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tip is marked seen: its shown time is no longer 0.
        assertNotEquals(0L, appPrefs.getLong("dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME", 0L))
        // The recap closed, so the manager holds no dialog.
        assertNull(dialogs.current)
    }
}
