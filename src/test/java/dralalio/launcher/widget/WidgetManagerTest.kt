package dralalio.launcher.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = WidgetManager(app, null, null, null, null, null, null, null, null, null, null)

    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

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

    @Test
    fun anInstalledProviderShowsInThePickerAndOnceAddedHasAHostView() {
        install("Weather")
        install("Calendar")
        val items = manager.loadWidgetItems()
        // Sorted by label.
        assertEquals(listOf("Calendar", "Weather"), items.map { it.label })

        // The user has let the launcher bind widgets (as the default home app asks once).
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true)
        val id = manager.addWidget(items[1].appWidgetInfo)
        val view = manager.createView(id)
        assertNotNull(view)
        assertEquals(items[1].appWidgetInfo.provider, view!!.appWidgetInfo.provider)
    }

    @Test
    fun aProviderTheSystemWillNotBindIsNotAdded() {
        val info = install("Clock")
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(false)
        assertEquals(-1, manager.addWidget(info))
        assertNull(manager.createView(-1))
    }
}
