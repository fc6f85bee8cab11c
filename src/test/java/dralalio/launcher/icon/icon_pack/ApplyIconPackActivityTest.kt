/*
 * Runs ApplyIconPackActivity and the home screen's change-icon flow under Robolectric with a fake
 * icon pack. start launches the activity with an optional packageName extra. installPack registers
 * the pack with the shadow package manager, gives it fake Resources that serve its XML from
 * strings and its drawables as red or blue colours, and rebinds IconPackManager in Koin to a
 * context that can open the pack. Tests press real dialog buttons and rows found by their text and
 * pump the main looper with idleUntil. They read results through Koin, WorkManager and the centre
 * pixel of each app's icon on a HomeActivity.
 */
package dralalio.launcher.icon.icon_pack

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.di.IconPackManager
import app.di.StringXml
import app.di.DialogManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.AppDrawerView
import app.di.Analytics
import app.di.BitmapIconDrawable
import app.di.PackChangeRegistry
import app.di.SelectionSheet
import app.di.ShapeSettings
import app.di.ThemeSettings
import app.di.installLauncherApp
import app.di.CustomIconSearchItem
import app.di.CustomIconStore
import app.di.DrawableItem
import app.di.PackResources
import androidx.recyclerview.widget.RecyclerView
import app.di.IconItemView
import app.di.LauncherKoin
import app.di.ListScreenController
import app.di.ViewHolder
import android.widget.ImageView
import android.widget.TextView
import androidx.work.WorkManager
import org.robolectric.shadows.ShadowPackageManager
import dralalio.launcher.ui.HomeActivity
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApplyIconPackActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads whichever global Koin is running, including one started again
     * inside a test.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    /**
     * The extra is added only for a non-null name; setup drives the activity through create, start
     * and resume.
     */
    private fun start(packageName: String?) = Robolectric.buildActivity(
        ApplyIconPackActivity::class.java,
        Intent(app, ApplyIconPackActivity::class.java).apply { packageName?.let { putExtra("packageName", it) } }
    ).setup().get()

    /** Lets the assistant's background steps run until [done] (up to some 15 s on a busy machine). */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 1500 rounds of idling the main looper, then sleeping 10 ms. On timeout it returns
        // silently, so the next assertion reports the failure.
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPackAppliedFromItsAppIsSelectedOnceTheUserConfirms() {
        // Here the pack is only a package with a label; nothing else of it is faked.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "test.pack"
            applicationInfo = ApplicationInfo().apply { packageName = "test.pack"; nonLocalizedLabel = "Test Pack" }
        })
        val activity = start("test.pack")
        val dialogs = koin.get<DialogManager>()
        // Waits for the confirmation dialog to be showing.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        // the confirmation names the pack; nothing is selected before it is answered
        val manager = koin.get<IconPackManager>()
        assertNull(manager.getIconPackPackage())
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        // single fails unless exactly one button carries the apply label.
        buttons(window).single { it.text.toString() == app.getString(dralalio.launcher.R.string.button_apply) }.performClick()
        idleUntil { activity.isFinishing }

        assertEquals("test.pack", manager.getIconPackPackage())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(dialogs.current)
    }

    @Test
    fun withoutAnInstalledPackTheActivityClosesWithAnError() {
        val missing = start("not.installed")
        // An unknown package still finishes the activity once the background steps run, showing
        // the generic error toast.
        idleUntil { missing.isFinishing }
        assertTrue(missing.isFinishing)
        assertEquals(app.getString(dralalio.launcher.R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        assertNull(koin.get<IconPackManager>().getIconPackPackage())

        // no package named: it closes at once
        assertTrue(start(null).isFinishing)
    }

    /**
     * Installs the icon pack "test.pack" with the appfilter.xml [appfilter] and the drawable.xml
     * [drawables]: its drawable "camera_retro" (and the appfilter's "ab_icon") is red, any other blue.
     */
    private fun installPack(appfilter: String, drawables: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "test.pack"
            applicationInfo = ApplicationInfo().apply { packageName = "test.pack"; nonLocalizedLabel = "Test Pack" }
        })
        // Fake resource ids are a name's position in this list plus one: appfilter 1, drawable 2,
        // ab_icon 3, camera_retro 4, camera 5. Unknown names and other packages get 0; for
        // example, getIdentifier of camera_retro in test.pack gives 3 + 1 = 4.
        val ids = listOf("xml/appfilter", "xml/drawable", "drawable/ab_icon", "drawable/camera_retro", "drawable/camera")
        @Suppress("DEPRECATION")
        val packRes = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getIdentifier(name: String, defType: String, defPackage: String) =
                if (defPackage == "test.pack") ids.indexOf("$defType/$name") + 1 else 0
            // Id 1 serves the appfilter string; any other id serves the drawables string.
            override fun getXml(id: Int): XmlResourceParser = StringXml(if (id == 1) appfilter else drawables)
            // Ids 3 and 4 (ab_icon and camera_retro) are red; camera and every other id are blue.
            override fun getDrawableForDensity(id: Int, density: Int, theme: Theme?): Drawable =
                ColorDrawable(if (id == 3 || id == 4) Color.RED else Color.BLUE)
        }
        // the pack list finds the pack by its appfilter; the icons come from the pack's context
        ShadowPackageManager.resources["test.pack"] = packRes
        val context = object : ContextWrapper(app) {
            // Only test.pack resolves; any other name throws NameNotFoundException.
            override fun createPackageContext(packageName: String, flags: Int): Context =
                if (packageName == "test.pack") object : ContextWrapper(app) { override fun getResources() = packRes }
                else throw PackageManager.NameNotFoundException(packageName)
        }
        // The package name plus _preferences is the file that default shared preferences use.
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        // Rebinds IconPackManager in the running graph to one built on the pack-aware context.
        loadKoinModules(module {
            single { IconPackManager(context, prefs, ShapeSettings(app, prefs), ThemeSettings(prefs), Analytics(), PackChangeRegistry()) }
        })
    }

    /**
     * Focus is reported as the system would once the window shows.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { it.onWindowFocusChanged(true) }

    /** The middle of the icon the app's home row draws. */
    private fun icon(home: HomeActivity, label: String) =
        (home.findViewById<AppDrawerView>(dralalio.launcher.R.id.app_drawer)!!.apps.single { it.label == label }.icon as BitmapIconDrawable)
            .bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    fun applyingAPackReplacesTheIconsOfTheAppsItListsAndReportsTheOthers() {
        installLauncherApp(ComponentName("a.b", "a.b.Main"), "Camera")
        installLauncherApp(ComponentName("c.d", "c.d.Main"), "Clock")
        // the pack lists Camera only
        installPack("""<resources><item component="ComponentInfo{a.b/a.b.Main}" drawable="ab_icon"/></resources>""", "<resources/>")
        val home = home()

        start("test.pack")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        buttons(ShadowDialog.getLatestDialog().window!!.decorView)
            .single { it.text.toString() == app.getString(dralalio.launcher.R.string.button_apply) }.performClick()

        // the replacement ran: the app the pack lists shows the pack's icon, the other keeps its own;
        // then the missing-icons step names the one app the pack lacks
        val dialogs = koin.get<DialogManager>()
        var sheet: SelectionSheet<*>? = null
        // The sheet arrives in the background, so this waits until the current dialog is a
        // SelectionSheet whose built title is set.
        idleUntil { sheet = dialogs.current as? SelectionSheet<*>; sheet?.buildResult()?.title != null }
        // Of the two apps only Clock is missing from the appfilter, hence the count of 1.
        assertEquals("1 app has no icon in this pack", sheet!!.buildResult().title.toString())
        assertEquals(Color.RED, icon(home, "Camera"))
        assertTrue(icon(home, "Clock") != Color.RED)
        assertEquals("test.pack", koin.get<IconPackManager>().getIconPackPackage())
    }

    /** The row of the latest dialog that shows [text]. */
    private fun dialogRow(text: String): View {
        // Finds the first TextView whose text matches exactly, then climbs through its parents to
        // the first one that has a click listener.
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        var row = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        return row
    }

    @Test
    fun anIconPickedInThePacksGridFromAnAppsOptionsShowsOnItsRowAndAfterARestart() {
        installLauncherApp(ComponentName("a.b", "a.b.Main"), "Camera")
        // The pack's drawable list holds camera (blue) and camera_retro (red), so the grid has two
        // icons.
        installPack("<resources/>", """<resources><item drawable="camera"/><item drawable="camera_retro"/></resources>""")
        val home = home()
        val list = home.findViewById<AppDrawerView>(dralalio.launcher.R.id.app_drawer)!!
        // RecyclerView makes view holders only once laid out; 0 measure specs are UNSPECIFIED, and
        // the layout gives it a 480 x 2000 area.
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        // A long press on the Camera row opens the app's options dialog.
        list.findViewHolderForAdapterPosition(list.apps.indexOfFirst { it.label == "Camera" })!!.itemView.performLongClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        // the app's options lead to the installed packs, the pack to its grid of icons
        dialogRow(app.getString(dralalio.launcher.R.string.app_options_change_icon)).performClick()
        val dialogs = koin.get<DialogManager>()
        // First waits until the current sheet is the icon-pack list, then until its dialog is
        // showing.
        idleUntil { (dialogs.current as? SelectionSheet<*>)?.buildResult()?.title == app.getString(dralalio.launcher.R.string.pref_icon_pack) }
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialogRow("Test Pack").performClick()
        val screens = koin.get<ListScreenController>()
        // The IconItemViews of the current screen if it is a CustomIconSearchItem, otherwise an
        // empty list.
        fun grid() = (screens.currentScreen as? CustomIconSearchItem)?.items.orEmpty().filterIsInstance<IconItemView>()
        idleUntil { grid().size == 2 }
        // Clicks the red icon with a no-op callback and throwaway holder and view.
        grid().single { it.icon.name == "camera_retro" }.handleClick({ _, _ -> }, ViewHolder(View(app)), View(app))

        // the pick shows on the app's row, its upload is queued, and a restarted app still shows it
        idleUntil { icon(home, "Camera") == Color.RED }
        assertEquals(Color.RED, icon(home, "Camera"))
        // Exactly one unique upload work is queued under this name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("CustomIconUploadWork.OneTime").get().size)
        // A fresh graph and a freshly created HomeActivity still show red, so the pick survives a
        // restart; installPack runs again because the new graph has no pack-aware IconPackManager.
        GlobalContext.stopKoin()
        LauncherKoin(app)
        installPack("<resources/>", "<resources/>")
        assertEquals(Color.RED, icon(home(), "Camera"))
    }

    @Test
    fun anIconTheAppHadUnderAPackIsATileOfItsOptionsThatNamesThePackAndGivesTheIconBack() {
        installLauncherApp(ComponentName("a.b", "a.b.Main"), "Camera")
        installPack("<resources/>", "<resources/>")
        val home = home()
        val list = home.findViewById<AppDrawerView>(dralalio.launcher.R.id.app_drawer)!!
        // an icon picked under the pack, which is not the selected one: the assistant can bring it back
        koin.get<CustomIconStore>().setIcon(list.apps.single { it.label == "Camera" }.app,
            PackResources(app.resources, "test.pack"), DrawableItem(null, "camera_retro"))
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        list.findViewHolderForAdapterPosition(list.apps.indexOfFirst { it.label == "Camera" })!!.itemView.performLongClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialogRow(app.getString(dralalio.launcher.R.string.app_options_change_icon)).performClick()

        // the sheet's row holds the icon: a long press names its pack, a tap makes it the app's icon
        fun tile() = ShadowDialog.getLatestDialog()?.window?.decorView
            ?.findViewById<RecyclerView>(dralalio.launcher.R.id.recycler_view)?.getChildAt(0)
        // The tile is the first child of the options sheet's recycler view; this waits until its
        // image is the red drawable.
        idleUntil { (tile()?.findViewById<ImageView>(dralalio.launcher.R.id.icon_image_view)?.drawable as? ColorDrawable)?.color == Color.RED }
        // A long press is handled and toasts the label of the pack the icon came from.
        assertTrue(tile()!!.performLongClick())
        assertEquals("Test Pack", ShadowToast.getTextOfLatestToast())
        // Before the tap the home icon is still not red.
        assertTrue(icon(home, "Camera") != Color.RED)
        // The tap makes the stored icon the app's icon, which the home row then shows.
        tile()!!.performClick()
        idleUntil { icon(home, "Camera") == Color.RED }
        assertEquals(Color.RED, icon(home, "Camera"))
    }
}
