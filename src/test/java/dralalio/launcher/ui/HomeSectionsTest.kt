package dralalio.launcher.ui

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.LauncherKoin
import app.di.installLauncherApp
import dralalio.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home screen's sections under the home widget and at the top of its list, with three apps installed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeSectionsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun installApps() {
        installLauncherApp(ComponentName("com.example.notes", "com.example.notes.Main"), "Notes")
        installLauncherApp(ComponentName("com.example.maps", "com.example.maps.Main"), "Maps")
        installLauncherApp(ComponentName("com.example.music", "com.example.music.Main"), "Music")
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    /** Taps the clickable view of the latest dialog that shows [text]. */
    private fun tap(text: String) {
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        var row = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
    }

    private fun favorites(home: HomeActivity): List<String>? = home.findViewById<ViewGroup>(R.id.favorites)!!
        .takeIf { it.visibility == View.VISIBLE }?.let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }

    /** Picks [apps] (a tap on a picked one takes it back) on the favourites page, reached from the home widget's sheet. */
    private fun pickFavorites(home: HomeActivity, vararg apps: String) {
        home.findViewById<View>(R.id.home_widget)!!.performLongClick()
        idle()
        tap(home.getString(R.string.app_options_edit_favorites))
        apps.forEach { tap(it) }
        tap(home.getString(R.string.button_apply))
    }

    @Test
    fun favouritesPickedFromTheHomeWidgetSheetShowUnderItInTheirOrderAndStay() {
        val home = start()
        assertEquals(null, favorites(home))
        pickFavorites(home, "Notes", "Maps")
        assertEquals(listOf("Notes", "Maps"), favorites(home))

        GlobalContext.stopKoin()
        LauncherKoin(app)
        val restarted = start()
        assertEquals(listOf("Notes", "Maps"), favorites(restarted))
        // The labels switch leaves their icons only.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putBoolean("dralalio.launcher.key.HIDE_DESKTOP_LABELS", true).commit()
        assertEquals(listOf("", ""), favorites(restarted))

        pickFavorites(restarted, "Notes", "Maps")
        assertEquals(null, favorites(restarted))
    }
}
