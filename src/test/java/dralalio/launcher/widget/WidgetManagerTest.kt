/*
 * Robolectric tests that install two fake widget providers, open the launcher's widget picker
 * through the custom widget click listener, pick a row and check the result on HomeActivity. When
 * binding is allowed, the chosen provider's host view appears in the custom widget frame, and a
 * second pick replaces it. When binding is refused, a system bind request is started for the
 * chosen provider, carrying the widget area's id. Koin's global context, from which pick resolves
 * the Session, is stopped after each test.
 */
package dralalio.launcher.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.appwidget.AppWidgetHostView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.CustomWidgetClickListener
import app.di.Session
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    /**
     * Registers a provider with the shadow AppWidgetManager; the label sets both the class name
     * and the shown label, so "Weather" gives test.Weather.
     */
    private fun install(label: String): AppWidgetProviderInfo = AppWidgetProviderInfo().apply {
        provider = ComponentName(app.packageName, "test.$label")
        minWidth = 100
        minHeight = 100
        initialLayout = android.R.layout.simple_list_item_1
        providerInfo = ActivityInfo().apply {
            packageName = app.packageName
            name = "test.$label"
            nonLocalizedLabel = label
            applicationInfo = app.applicationInfo
        }
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(this)
    }

    /** Opens the picker from the home-widget sheet's custom widget row, as the settings do, and picks [label]. */
    private fun pick(home: HomeActivity, label: String): Session {
        val session = GlobalContext.get().get<Session>()
        CustomWidgetClickListener(session.customWidgetHost.state.customWidget, session, false).invoke(home, null)
        // Runs pending main-thread work, such as showing the picker dialog, before the dialog's
        // views are searched.
        shadowOf(Looper.getMainLooper()).idle()
        // Depth-first search that returns the first RecyclerView in the tree, or null when there
        // is none.
        fun rows(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rows(group.getChildAt(it)) } }
        val list = rows(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // The list has no child rows until it is measured and laid out; a 4000-pixel height leaves
        // room for both rows to be bound.
        list.measure(0, 0)
        list.layout(0, 0, 480, 4000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.widget_title)!!.text.toString() }
        // The picker lists the providers sorted by label.
        assertEquals(listOf("Calendar", "Weather"), titles)
        // Row positions follow the sorted titles, so the index of the label's title is the row to
        // click.
        list.getChildAt(titles.indexOf(label)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return session
    }

    @Test
    fun aWidgetPickedFromTheHomeWidgetSheetShowsOnTheHomeScreen() {
        install("Calendar")
        val weather = install("Weather")
        // The user has let the launcher bind widgets (as the default home app asks once).
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val session = pick(home, "Weather")

        // The first child of the frame must be the host view made for the picked provider.
        val shown = home.customWidgetFrame.getChildAt(0) as AppWidgetHostView
        assertEquals(weather.provider, shown.appWidgetInfo.provider)
        // The sheet now offers to edit the widget it names; another pick takes its place.
        assertEquals("Weather", session.customWidgetHost.state.customWidget!!.label)
        pick(home, "Calendar")
        assertEquals("Calendar", session.customWidgetHost.state.customWidget!!.label)
        // A single child shows that the second pick removed the first host view instead of adding
        // a second one.
        assertEquals(1, home.customWidgetFrame.childCount)
    }

    @Test
    fun aWidgetTheSystemWillNotBindYetIsAskedFor() {
        install("Calendar")
        val weather = install("Weather")
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(false)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        pick(home, "Weather")

        val request = shadowOf(app).nextStartedActivity
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, request.action)
        assertEquals(weather.provider, request.getParcelableExtra<ComponentName>(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER))
        // The area keeps the id the system is asked to bind.
        assertEquals(home.widgetArea.widgetId.value, request.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -2))
    }
}
