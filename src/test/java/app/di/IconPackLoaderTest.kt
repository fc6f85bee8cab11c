/*
 * Checks that IconPackLoader reads an icon pack's appfilter and drawable XML through a
 * PackResources whose Resources subclass serves files from strings. The pack helper maps each file
 * name to an identifier and getXml maps it back, recording every parser it hands out. The tests
 * pin down which appfilter entries survive, how drawable items group under category titles, and
 * which defaults apply when a file or value is missing. The last assertion of the first test
 * checks that every parser handed out was closed.
 */
package app.di

import android.content.res.Resources
import android.content.res.XmlResourceParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IconPackLoaderTest {

    @After
    fun stopKoin() {
        GlobalContext.stopKoin()
    }

    /** The parsers the packs handed out. */
    private val opened = mutableListOf<StringXml>()

    /** An icon pack whose res/xml holds the given files; any other file is missing (and not in assets). */
    private fun pack(vararg files: Pair<String, String>): PackResources {
        val app = RuntimeEnvironment.getApplication().resources
        val names = files.map { it.first }
        @Suppress("DEPRECATION")
        val res = object : Resources(app.assets, app.displayMetrics, app.configuration) {
            // Identifiers are 1-based so that 0 keeps its meaning of "not found". A name absent
            // from the list gives indexOf -1, plus 1 is 0, and any other type or package also
            // gives 0.
            override fun getIdentifier(name: String, defType: String, defPackage: String) =
                if (defType == "xml" && defPackage == "test.pack") names.indexOf(name) + 1 else 0
            // Inverts getIdentifier: id 1 reads files[0]. Each parser is added to opened so the
            // close check at the end of a test can see it.
            override fun getXml(id: Int): XmlResourceParser = StringXml(files[id - 1].second).also { opened += it }
        }
        return PackResources(res, "test.pack")
    }

    @Test
    fun parsesAppFilterAndDrawableCategories() = runBlocking {
        val pack = pack(
            "appfilter" to """<resources>
                <iconback img1="back1" img2="back2"/><iconmask img="mask"/><iconupon img1="upon"/>
                <scale factor="0.8"/>
                <item component="ComponentInfo{a.b/a.b.Main}" drawable="ab_icon"/>
                <item component="ComponentInfo{c.d/c.d.Main}" drawable="Upper"/>
                <item component="ComponentInfo{e.f/e.f.Main}" drawable=""/>
                <item drawable="orphan"/>
                <item component="ComponentInfo{g.h/g.h.Main}" drawable="_g"/>
            </resources>""",
            "drawable" to """<resources>
                <category title="Apps"/><item drawable="ab_icon"/><item drawable="gh"/>
                <category title="Empty"/>
                <category title="Games"/><item drawable="game"/><item/>
            </resources>""")

        val filter = IconPackLoader.parseAppFilter(pack)
        // Only the a.b and g.h entries survive. The c.d entry with drawable "Upper", the e.f entry
        // with an empty drawable and the item with no component are all dropped.
        assertEquals(mapOf("ComponentInfo{a.b/a.b.Main}" to "ab_icon", "ComponentInfo{g.h/g.h.Main}" to "_g"),
            HashMap(filter.componentMap))
        // Both img1 and img2 of iconback are kept, in attribute order.
        assertEquals(listOf("back1", "back2"), filter.config.iconBacks)
        assertEquals("mask", filter.config.iconMask)
        assertEquals("upon", filter.config.iconUpon)
        assertEquals(0.8f, filter.config.iconScale, 0f)

        val cats = IconPackLoader.loadCategories(pack).categories
        // The "Empty" category has no items and is left out, and the Games item with no drawable
        // attribute is skipped.
        assertEquals(listOf("Apps", "Games"), cats.map { it.name })
        assertEquals(listOf(listOf("ab_icon", "gh"), listOf("game")), cats.map { c -> c.items.map { it.name } })
        // each file read is closed
        assertEquals(listOf(true, true), opened.map { it.closed })
    }

    @Test
    fun packWithoutCategoriesOrFilterFile() = runBlocking {
        val pack = pack("drawable" to """<resources><item drawable="one"/><item drawable="two"/></resources>""")

        val cats = IconPackLoader.loadCategories(pack).categories
        // The file has no category element, so all its items land in one category whose name is
        // null.
        assertEquals(1, cats.size)
        assertNull(cats[0].name)
        assertEquals(listOf("one", "two"), cats[0].items.map { it.name })

        // no appfilter.xml in res/xml nor in assets: an empty filter at the default scale
        val filter = IconPackLoader.parseAppFilter(pack)
        assertTrue(filter.componentMap.isEmpty())
        assertEquals(1.0f, filter.config.iconScale, 0f)
        assertTrue(filter.config.iconBacks.isEmpty())
    }

    @Test
    fun unreadableScaleFallsBackToOne() {
        // The result is 1.0, not the 0.5 given first, so an unparseable factor does not leave the
        // earlier value in place.
        val pack = pack("appfilter" to """<resources><scale factor="0.5"/><scale factor="big"/></resources>""")
        assertEquals(1.0f, IconPackLoader.parseAppFilter(pack).config.iconScale, 0f)
    }
}
