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
import app.di.ShortcutRepository2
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
import android.util.AttributeSet
import android.util.Xml
import app.AppDrawerView
import app.di.Analytics
import app.di.PackChangeRegistry
import app.di.SelectionSheet
import app.di.ShapeSettings
import app.di.SingleDependencySource
import app.di.installLauncherApp
import dralalio.launcher.ui.HomeActivity
import java.io.StringReader
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApplyIconPackActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    private fun start(packageName: String?) = Robolectric.buildActivity(
        ApplyIconPackActivity::class.java,
        Intent(app, ApplyIconPackActivity::class.java).apply { packageName?.let { putExtra("packageName", it) } }
    ).setup().get()

    /** Lets the assistant's background steps run until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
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
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "test.pack"
            applicationInfo = ApplicationInfo().apply { packageName = "test.pack"; nonLocalizedLabel = "Test Pack" }
        })
        val activity = start("test.pack")
        val dialogs = koin.get<ShortcutRepository2>()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        // the confirmation names the pack; nothing is selected before it is answered
        val manager = koin.get<IconPackManager>()
        assertNull(manager.getIconPackPackage())
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        buttons(window).single { it.text.toString() == app.getString(dralalio.launcher.R.string.button_apply) }.performClick()
        idleUntil { activity.isFinishing }

        assertEquals("test.pack", manager.getIconPackPackage())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(dialogs.current)
    }

    @Test
    fun withoutAnInstalledPackTheActivityClosesWithAnError() {
        val missing = start("not.installed")
        idleUntil { missing.isFinishing }
        assertTrue(missing.isFinishing)
        assertEquals(app.getString(dralalio.launcher.R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        assertNull(koin.get<IconPackManager>().getIconPackPackage())

        // no package named: it closes at once
        assertTrue(start(null).isFinishing)
    }

    /** The parser of an XML text, as a pack's res/xml file hands it. */
    private class StringXml(text: String, private val p: XmlPullParser = XmlPullParserFactory.newInstance()
        .newPullParser().apply { setInput(StringReader(text)) }) :
        XmlResourceParser, XmlPullParser by p, AttributeSet by Xml.asAttributeSet(p) {
        override fun getAttributeCount() = p.attributeCount
        override fun getAttributeName(index: Int): String = p.getAttributeName(index)
        override fun getAttributeValue(index: Int): String = p.getAttributeValue(index)
        override fun getAttributeValue(namespace: String?, name: String?): String? = p.getAttributeValue(namespace, name)
        override fun getAttributeNamespace(index: Int): String = p.getAttributeNamespace(index)
        override fun getPositionDescription(): String = p.positionDescription
        override fun close() {}
    }

    @Test
    fun applyingAPackReplacesTheIconsOfTheAppsItListsAndReportsTheOthers() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "test.pack"
            applicationInfo = ApplicationInfo().apply { packageName = "test.pack"; nonLocalizedLabel = "Test Pack" }
        })
        installLauncherApp(ComponentName("a.b", "a.b.Main"), "Camera")
        installLauncherApp(ComponentName("c.d", "c.d.Main"), "Clock")
        // the pack lists Camera only: its appfilter.xml and a red drawable
        @Suppress("DEPRECATION")
        val packRes = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getIdentifier(name: String, defType: String, defPackage: String) = when {
                defPackage == "test.pack" && defType == "xml" && name == "appfilter" -> 1
                defPackage == "test.pack" && defType == "drawable" && name == "ab_icon" -> 2
                else -> 0
            }
            override fun getXml(id: Int): XmlResourceParser =
                StringXml("""<resources><item component="ComponentInfo{a.b/a.b.Main}" drawable="ab_icon"/></resources>""")
            override fun getDrawableForDensity(id: Int, density: Int, theme: Theme?): Drawable = ColorDrawable(Color.RED)
        }
        val context = object : ContextWrapper(app) {
            override fun createPackageContext(packageName: String, flags: Int): Context =
                if (packageName == "test.pack") object : ContextWrapper(app) { override fun getResources() = packRes }
                else throw PackageManager.NameNotFoundException(packageName)
        }
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        loadKoinModules(module {
            single { IconPackManager(context, prefs, ShapeSettings(app, prefs), SingleDependencySource(prefs), Analytics(), PackChangeRegistry()) }
        })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.onWindowFocusChanged(true)
        fun icon(label: String) = home.findViewById<AppDrawerView>(dralalio.launcher.R.id.app_drawer)!!.apps.single { it.label == label }.icon

        start("test.pack")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        buttons(ShadowDialog.getLatestDialog().window!!.decorView)
            .single { it.text.toString() == app.getString(dralalio.launcher.R.string.button_apply) }.performClick()

        // the replacement ran: the app the pack lists shows the pack's icon, the other keeps its own;
        // then the missing-icons step names the one app the pack lacks
        val dialogs = koin.get<ShortcutRepository2>()
        var sheet: SelectionSheet<*>? = null
        idleUntil { sheet = dialogs.current as? SelectionSheet<*>; sheet?.buildResult()?.title != null }
        assertEquals("1 app has no icon in this pack", sheet!!.buildResult().title.toString())
        assertEquals(Color.RED, (icon("Camera") as ColorDrawable).color)
        assertTrue(icon("Clock") !is ColorDrawable)
        assertEquals("test.pack", koin.get<IconPackManager>().getIconPackPackage())
    }
}
