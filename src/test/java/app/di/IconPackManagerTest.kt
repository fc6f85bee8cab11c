/*
 * Drives IconPackManager against a pack faked in several parts. Shadow package installs supply the
 * label and version. A ContextWrapper gives a package context only for "test.pack", whose
 * resources serve XML from strings and solid-colour drawables by name. The tests cover listing and
 * selecting a pack, loading its appfilter, rendering an app icon through the icon provider, and
 * redrawing home rows when a pack is applied. They also cover reloads on preference and wallpaper
 * changes, clearing the selection, icon reshaping and sizing, and dropping a custom icon after an
 * uninstall. Some tests build the manager by hand and others take objects from the global Koin
 * context, which tearDown stops after each test.
 */
package app.di

import android.content.ComponentName
import android.content.Context
import app.AppDrawerView
import app.LauncherModel
import dralalio.launcher.ui.HomeActivity
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.Looper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconPackManagerTest {

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }


    /** Runs a suspend call off the main thread while the main looper (Dispatchers.Main) keeps running. */
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> await(block: suspend () -> T): T {
        // The block runs on the IO dispatcher. Meanwhile the loop keeps idling Robolectric's main
        // looper, which only runs queued work when idled. Without this, a block that switches to
        // Dispatchers.Main would never finish.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted rethrows the block's exception, so a failing load fails the test here.
        return job.getCompleted()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("icon_test", Context.MODE_PRIVATE)

    /** The resources of the installed pack "test.pack": its res/xml files and solid-colour drawables. */
    @Suppress("DEPRECATION")
    private fun packResources(xml: Map<String, String>, drawables: Map<String, Int>) =
        object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            val xmlNames = xml.keys.toList()
            val drawableNames = drawables.keys.toList()
            // The two kinds get separate identifier ranges: XML files get 1-based indexes and
            // drawables get 1000 plus their index, so 0 stays "not found". For example, drawables
            // mapOf("ab_icon" to RED) gives ab_icon the id 1000 and any other drawable name 0.
            override fun getIdentifier(name: String, defType: String, defPackage: String) = when {
                defPackage != "test.pack" -> 0
                defType == "xml" -> xmlNames.indexOf(name) + 1
                defType == "drawable" -> drawableNames.indexOf(name).let { if (it < 0) 0 else 1000 + it }
                else -> 0
            }
            // Undoes the numbering above: XML id 1 reads the first file, and drawable id 1000 the
            // first colour.
            override fun getXml(id: Int): XmlResourceParser = StringXml(xml.getValue(xmlNames[id - 1]))
            // Every density gets the same ColorDrawable, so a rendered pixel can be compared
            // directly with the configured colour.
            override fun getDrawableForDensity(id: Int, density: Int, theme: Theme?): Drawable =
                ColorDrawable(drawables.getValue(drawableNames[id - 1000]))
        }

    /**
     * Registers a package with the shadow package manager, with version code 7 and the given
     * label; getIconPackInfo later reports both.
     */
    private fun install(packageName: String, label: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            longVersionCode = 7
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
            }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    private fun manager(packRes: Resources, prefs: android.content.SharedPreferences = this.prefs): IconPackManager {
        // Only "test.pack" gets a package context, and its resources are the fake above. Any other
        // name throws NameNotFoundException as an absent package does, and getIconPackFromCache
        // turns that into null.
        val context = object : ContextWrapper(app) {
            override fun createPackageContext(packageName: String, flags: Int): Context =
                if (packageName == "test.pack") object : ContextWrapper(app) {
                    override fun getResources() = packRes
                } else throw PackageManager.NameNotFoundException(packageName)
        }
        // The settings objects are built from the same preferences, so values a test writes into
        // prefs before calling manager are visible to it.
        return IconPackManager(context, prefs, ShapeSettings(context, prefs), ThemeSettings(prefs),
            Analytics(), PackChangeRegistry())
    }

    /**
     * Builds a launcher activity whose package and class form the component an appfilter item
     * names, such as a.b/a.b.Main.
     */
    private fun activity(packageName: String, className: String): LauncherActivityInfo =
        launcherActivity(ActivityInfo().apply {
            this.packageName = packageName
            name = className
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })

    /**
     * One usable entry, and one whose component text has no package/class pair; only the first
     * survives, as a.b to ab_icon.
     */
    private val appFilter = """<resources>
        <item component="ComponentInfo{a.b/a.b.Main}" drawable="ab_icon"/>
        <item component="ComponentInfo{broken}" drawable="lost"/>
    </resources>"""

    @Test
    fun installedPackIsListedSelectedAndDrawsTheAppIcon() {
        install("test.pack", "Test Pack")
        val manager = manager(packResources(mapOf("appfilter" to appFilter), mapOf("ab_icon" to Color.RED)))

        val info = manager.getIconPackInfo("test.pack", app.packageManager)!!
        assertEquals("Test Pack", info.label)
        assertEquals(7L, info.version)
        // supportsAutoReplace is true for this package and false for the package installed in the
        // missing-packs test.
        assertTrue(info.supportsAutoReplace)

        manager.setIconPack(info)
        assertEquals("test.pack", manager.getIconPackPackage())
        val loaded = await { manager.loadIconPack() }!!
        // drawableByPackage is keyed by package alone: ComponentInfo{a.b/a.b.Main} becomes a.b.
        assertEquals(mapOf("a.b" to "ab_icon"), loaded.drawableByPackage)

        // the home list renders the app's row icon from the selected pack
        val result = manager.getIconProvider()
            .getActivityIcon(activity("a.b", "a.b.Main"), manager.loadCurrentIconPack(), null, false)!!
        val bitmap = BitmapFactory.decodeByteArray(result.bytes, 0, result.bytes.size)
        // The provider returns encoded bytes plus a colour. A red middle pixel shows the pack's
        // ab_icon drawable was drawn, and the reported colour matches it.
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        assertEquals(Color.RED, result.color)
    }

    @Test
    fun applyingAPackRedrawsTheHomeRowsWithItsIconAndUnlistedAppsKeepTheirOwn() {
        install("test.pack", "Test Pack")
        for ((packageName, label) in listOf("a.b" to "Camera", "c.d" to "Clock")) {
            installLauncherApp(ComponentName(packageName, "$packageName.Main"), label)
        }
        val packRes = packResources(mapOf("appfilter" to appFilter), mapOf("ab_icon" to Color.RED))
        // Uses the default shared-preferences file (package name plus "_preferences") rather than
        // the test file; the reload test below writes its keys to the same file.
        val manager = manager(packRes, app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE))
        // Replaces the Koin singleton, so HomeActivity receives this manager with the fake pack
        // context.
        loadKoinModules(module { single { manager } })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.onWindowFocusChanged(true)
        // the middle of the icon the row draws (the one its App row stores)
        fun icon(label: String) = (home.findViewById<AppDrawerView>(dralalio.launcher.R.id.app_drawer)!!.apps.single { it.label == label }.icon
            as BitmapIconDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

        // applying the pack reloads the list: the app it lists gets its icon, the other keeps its own
        manager.setIconPack(manager.getIconPackInfo("test.pack", app.packageManager))
        // Idling runs the queued main-thread work, so the rows hold their reloaded icons when they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.RED, icon("Camera"))
        // c.d has no appfilter entry, so Clock keeps an icon of its own that is not red.
        assertNotEquals(Color.RED, icon("Clock"))
    }

    @Test
    fun aPackThatFollowsTheWallpaperOrTheDarkModeIsReloadedWhenTheyChange() {
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        val koin = GlobalContext.get()
        val manager = koin.get<IconPackManager>()
        // The view model is requested only so that Koin creates it before the preference edits;
        // the returned instance is not used.
        koin.get<IconPackViewModel>()
        var resets = 0
        // Counts onPackReset calls across the two preference edits and the wallpaper broadcast.
        manager.reloadListener = object : IconPackManager.ReloadListener { override fun onPackReset() { resets++ } }
        // this pack is in both default lists
        prefs.edit().putString("dralalio.launcher.key.ICON_PACK_PACKAGE", "com.iconcrafter.pix.material.you.dark").commit()
        prefs.edit().putString("dralalio.launcher.key.DARK_BACKGROUND_MODE", "dark").commit()
        assertEquals(1, resets)
        // The broadcast receiver runs only once the main looper is idled, and that brings the
        // count from 1 to 2.
        app.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_WALLPAPER_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, resets)
    }

    @Test
    fun missingPacksAreNotListedAndClearingTheSelectionDropsThePack() {
        install("ginlemon.iconpackstudio.exported", "Studio export")
        val manager = manager(packResources(mapOf("appfilter" to appFilter), emptyMap()))

        // A package the shadow manager does not know yields no info at all.
        assertNull(manager.getIconPackInfo("not.installed", app.packageManager))
        assertFalse(manager.getIconPackInfo("ginlemon.iconpackstudio.exported", app.packageManager)!!.supportsAutoReplace)

        // An IconPackInfo built directly is enough to select the pack, and loading works because
        // only test.pack has a package context, whatever is installed.
        manager.setIconPack(IconPackInfo("test.pack", "Test Pack", 1, true))
        assertNotNull(await { manager.loadIconPack() })
        // Passing null clears the stored package, and a later load returns null rather than the
        // previous pack.
        manager.setIconPack(null)
        assertNull(manager.getIconPackPackage())
        assertNull(await { manager.loadIconPack() })
        // a pack whose package context cannot be made is no pack
        assertNull(manager.getIconPackFromCache("not.installed"))
    }

    @Test
    fun legacyIconsAreReshapedOnWhiteAndProfileIconsKeepTheirBitmap() {
        // The shape is stored before the manager exists; updateAdaptiveShape(false) then applies
        // the stored shape to the provider.
        prefs.edit().putInt("dralalio.launcher.key.ICON_SHAPE", 2).commit()
        val manager = manager(packResources(emptyMap(), emptyMap()))
        manager.updateAdaptiveShape(false)
        val provider = manager.getIconProvider()

        val shaped = provider.getBadgedIcon(ColorDrawable(Color.BLUE), Process.myUserHandle(), true, false)
        val bitmap = BitmapFactory.decodeByteArray(shaped.bytes, 0, shaped.bytes.size)
        // circle shape: the corner is cut away, the middle shows the icon inset on the white background
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
        assertEquals(Color.BLUE, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        // A point one twelfth of the height down from the top lies inside the circle but outside
        // the inset icon, so it shows the white background.
        assertEquals(Color.WHITE, bitmap.getPixel(bitmap.width / 2, bitmap.height / 12))

        // a non-square icon keeps its ratio, centred: a wide one leaves the top clear, a tall one the left side
        fun drawn(width: Int, height: Int) = provider.getBadgedIcon(BitmapDrawable(app.resources,
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }),
            Process.myUserHandle(), false, false).bytes.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // A 40x20 bitmap fitted into a square keeps its 2:1 ratio, leaving transparent bands above
        // and below; the 20x40 one leaves bands at the sides.
        drawn(40, 20).let { assertEquals(0, Color.alpha(it.getPixel(it.width / 2, 0))) }
        drawn(20, 40).let { assertEquals(0, Color.alpha(it.getPixel(0, it.height / 2))) }
        // the large size kind is larger than the normal one
        fun sized(kind: Int) = View(app).apply { layoutParams = ViewGroup.LayoutParams(0, 0); manager.applyIconSize(this, kind) }.layoutParams.width
        // applyIconSize writes the size into the view's layout params, so the width is read back
        // after the call for kinds 2 and 4.
        assertTrue(sized(4) > sized(2))
    }

    @Test
    fun anUninstalledAppMarkedForItLosesItsCustomIcon() {
        installLauncherApp(ComponentName("a.b", "a.b.Main"), "Camera")
        val koin = GlobalContext.get()
        val store = koin.get<CustomIconStore>()
        val rows = koin.get<dralalio.launcher.savesystem.Database>().dataStore()
        // loadApps runs once before findOne, which then reads the app's row from the data store.
        val model = LauncherModel(app, koin.get(), store).apply { loadApps() }
        // Sets flag bit 0x20000 on the stored row and writes it back; the custom icon is set only
        // after this.
        rows.insertRow(rows.findOne("a.b", "a.b.Main", 0).apply { flags = flags or 0x20000 })
        val item = model.loadApps().single().app
        store.setIcon(item, PackResources(app.resources, ""), DrawableItem(null, "pick"))

        koin.get<IconPackViewModel>().onPackagesChanged(emptySet(), emptySet(), setOf(item))
        // Removal finishes asynchronously, so the loop idles the main looper and polls for up to
        // 5000 ms before the final assertion.
        val end = System.currentTimeMillis() + 5000
        while (store.getIcon(item) != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNull(store.getIcon(item))
    }
}
