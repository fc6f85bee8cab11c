/*
 * Opens the changelog sheet in a real HostActivity through DialogManagerImpl and checks what it
 * shows and what its rows do. show() sorts the entries with ChangelogComparator and builds a
 * ChangelogDialog with one generated colour per entry, against a SettingsComponent whose
 * createComponent throws. It then opens the sheet, idles the main looper and returns the host's
 * newest window. Tests read the visible texts of each item view and click rows, then look at the
 * next window or the next started activity.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.Maxr1998.modernpreferences.PreferenceScreen
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManagerImpl
import dralalio.launcher.dialog.HostActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangelogDialogTest {
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    /**
     * Dispatchers.Main.immediate runs the manager's work on Robolectric's main looper, which the
     * tests drive with idle(). tearDown cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val manager = DialogManagerImpl(host, scope, DisplayScale(host)).also { it.attach(host) }
    private val prefs = host.getSharedPreferences("changelog", Context.MODE_PRIVATE)
    /**
     * Only the key and tag are real: createComponent and PurchaseUi.createPromo throw, and the
     * LlmClient is an empty object.
     */
    private val screen = object : SettingsComponent(Payload(host, prefs, object : LlmClient {}, object : PurchaseUi { override fun createPromo(compact: Boolean, anchor: PromoAnchor) = throw UnsupportedOperationException() },
        RemoteConfigManager(), Session(prefs), manager, Analytics()), "KEY_SCREEN_ADVANCED") {
        override fun createComponent(host: SettingsActivity, params: PreferenceScreen.Builder): PreferenceScreen = throw UnsupportedOperationException()
        override fun getTag() = "pref_screen_advanced"
    }

    @After
    fun tearDown() {
        scope.cancel()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * Collects the text of every visible TextView, depth first; hidden TextViews and other views
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun show(): SheetState<ChangelogEntry> {
        // As the Advanced screen's changelog row does it: the entries newest first, one colour each.
        val entries = CollectionUtils.sorted(ChangelogEntries.create(null), ChangelogComparator<Any>())
        val dialog = ChangelogDialog(entries, GradientColorGenerator(entries.size), screen, View(host))
        manager.openSheet(dialog as (SelectionSheet<ChangelogEntry>.SheetBuilder) -> Unit)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is read back as the last window the host holds, so the looper must be idle
        // first for the sheet to be there.
        return host.windows.last() as SheetState<ChangelogEntry>
    }

    @Test
    fun sheetListsTheVersionsNewestFirstAndAnEntryOpensItsDialog() {
        val window = show()
        saveShot("changelog")
        assertEquals(listOf(listOf(host.getString(R.string.changelog_dialog_message)),
            listOf("Version 1.7.8"), listOf("Version 1.7.0"), listOf("Version 1.6.0"), listOf("Full changelog")),
            window.itemViews.map { texts(it) })

        window.itemViews[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts((host.windows.last() as TitledDialogWindow).view)
        assertEquals(listOf("Version 1.7.0", host.getString(R.string.changelog_170_message), host.getString(R.string.button_okay)), shown)
    }

    @Test
    fun theLastTileOpensTheFullChangelog() {
        show().itemViews.last().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(host.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(host.getString(R.string.changelog_url), opened.dataString)
    }
}
