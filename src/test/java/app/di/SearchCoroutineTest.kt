/*
 * Runs the search coroutine under Robolectric against in-memory app and shortcut lists plus Sesame
 * shortcuts, and checks the order and style number of each row it returns. Each test calls search,
 * which wraps plain labels in Item instances, builds a SearchContext around them and runs the
 * coroutine block to completion with runBlocking. The Sesame shortcuts are set on SesameFrontend
 * itself, so teardown clears them and stops Koin before the next test. Rows are compared as
 * "name/style" strings, and the query row, which has no item, shows as "<query>".
 */
package app.di

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SearchCoroutineTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Shared by every Item; its scope has its own Job, which no test cancels.
     */
    private val env = ListItem.Environment(app,
        ShapeSettings(app, app.getSharedPreferences("t", Context.MODE_PRIVATE)), CoroutineScope(Job()))
    /**
     * Gives each Item a distinct ItemId. It counts up across every search within one test.
     */
    private var nextId = 1L

    /** A plain item of the lists searched (an app or a shortcut of the launcher). */
    private inner class Item(label: String) : ListItem(AppKey("p.$label", Process.myUserHandle()),
        ItemId(nextId++, 0), label, null, 0, ColorStyle.DEFAULT, 0, env) {
        /**
         * Icons play no part in ranking, so none is loaded.
         */
        override fun loadIcon(context: Context): Drawable? = null
        /**
         * Search rows are only listed here, except the Sesame row, whose own onClick is driven in
         * aSesameResultOpensItsComponentWhenTapped.
         */
        override fun onClick(host: ItemHost, view: View?, source: ViewItem, extras: Bundle?) {}
    }

    @Before
    fun setUp() {
        // Puts a Database into the global Koin container, which search reads through GlobalContext
        // when it builds the ShortcutIconFactory.
        loadKoinModules(module { single { Database(app) } })
    }

    @After
    fun tearDown() {
        // Without this reset, shortcuts set by one test would show up in the next test's results.
        SesameFrontend.setShortcuts(emptyList())
        GlobalContext.stopKoin()
    }

    /**
     * Searches query over the given labels and returns the rows in result order; cancelled makes
     * the run start in an already-cancelled scope.
     */
    private fun search(query: String, apps: List<String>, shortcuts: List<String> = emptyList(),
                       sesameOff: Boolean = false, cancelled: Boolean = false, keywords: Map<String, String> = emptyMap()): List<SearchResultItem> {
        // The lists are mapped once, so every getApps or getShortcuts call returns the same Item
        // instances. getKeywords yields zero or one keyword, looked up by the item's name.
        val items = object : SearchContext.Items {
            val a = apps.map { Item(it) }
            val s = shortcuts.map { Item(it) }
            override fun getApps() = a
            override fun getShortcuts() = s
            override fun getKeywords(item: ListItem) = listOfNotNull(keywords[item.name])
        }
        val icons = ShortcutIconFactory(app, GlobalContext.get().get(), env.host)
        val context = SearchContext(Locale.ROOT, query, { items }, SesameSearch(SesameShortcutOpener(app), env, icons),
            ResultStyle(1, 2, 3), sesameOff)
        // SearchContext's search is run as a suspend block with a CoroutineScope receiver; the
        // cast is unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        val block = SearchCoroutine(context, query, null, null) as suspend CoroutineScope.() -> List<SearchResultItem>
        // With cancelled set, the Job is cancelled before the block runs, so the block starts
        // inside a dead scope.
        val scope = CoroutineScope(Job().apply { if (cancelled) cancel() })
        // The block gets scope as its receiver, so the cancelled Job there is the one it sees, not
        // runBlocking's own.
        return runBlocking { scope.block() }
    }

    private fun List<SearchResultItem>.rows() = map { (it.item?.name ?: "<${it.query}>") + "/" + it.style }

    @Test
    fun matchingAppsComeFirstThenShortcutsThenSesame() {
        SesameFrontend.setShortcuts(listOf(
            SesameShortcut("contact", "com.contacts", null, "Carla", null),
            SesameShortcut("quickSearch", "com.web", null, "Search the web", null),
            SesameShortcut("contact", "com.contacts", null, "Bob", null)))

        // A keyword (a shortcut's label of the app) that starts with the query ranks as a word of the name.
        val rows = search("ca", apps = listOf("Maps", "Camera", "Calculator", "Phone", "Google Calendar"),
            shortcuts = listOf("Call mom", "Timer"), keywords = mapOf("Phone" to "Call log", "Maps" to "Navigate"))

        // For "ca": Calculator and Camera start with it, "Google Calendar" has a word that does,
        // and Phone counts through its keyword "Call log". Maps, Timer and the Sesame contact Bob
        // don't match. The first app takes style 2 and the others style 1; then come the shortcut
        // hit (style 3) and the Sesame rows.
        assertEquals(listOf("<ca>/0", "Calculator/2", "Camera/1", "Google Calendar/1", "Phone/1", "Call mom/3",
            "Carla/1", "Search the web/1"), rows.rows())
        // The quick-search Sesame entry comes last, as a styled shortcut row.
        assertTrue(rows.last() is StyledShortcutItem)
        // With no app hit, the first Sesame result takes the top style past the shortcut hits.
        assertEquals(listOf("<ca>/0", "Call mom/3", "Carla/2", "Search the web/1"),
            search("ca", apps = listOf("Maps"), shortcuts = listOf("Call mom")).rows())
    }

    @Test
    fun aSesameResultOpensItsComponentWhenTapped() {
        SesameFrontend.setShortcuts(listOf(SesameShortcut("appComponent", "com.maps", "com.maps/.Main", "Maps home", null)))
        // With no apps, the only row holding a SesameShortcutItem comes from the single
        // appComponent shortcut.
        val row = search("maps", emptyList()).single { it.item is SesameShortcutItem }

        // The click passes a bare host and view item with a null view and null extras, so the
        // launch depends only on the shortcut's component.
        row.item!!.onClick(object : ItemHost(CoroutineScope(Job())) {}, null, object : ViewItem(0, 0L) {
            override fun bindView(viewHolder: ViewHolder) {}
        }, null)

        // "com.maps/.Main" is the short form; the started intent carries the class name expanded
        // with the package.
        assertEquals(ComponentName("com.maps", "com.maps.Main"),
            Shadows.shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun shortQueriesSkipQuickSearchAndSesameOffMatchesInsideWords() {
        SesameFrontend.setShortcuts(listOf(SesameShortcut("quickSearch", "com.web", null, "Search the web", null)))
        // One letter is too short for the quick-search row, and "Bitmap" has no word starting with
        // "m".
        assertEquals(listOf("<m>/0", "Maps/2"), search("m", listOf("Maps", "Bitmap")).rows())

        // With Sesame off, a match inside a word counts, so "Bitmap" follows with style 1.
        assertEquals(listOf("<map>/0", "Maps/2", "Bitmap/1"),
            search("map", listOf("Maps", "Bitmap"), sesameOff = true).rows())
        // A cancelled run returns no rows at all, not even the query row.
        assertEquals(emptyList<String>(), search("map", listOf("Maps"), cancelled = true).rows())
    }
}
