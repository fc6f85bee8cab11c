/*
 * Reads an icon pack's XML into memory: a drawable catalogue grouped into categories, and an
 * appfilter that maps component names to drawables and carries icon-shaping settings. Both parsers
 * first look for a compiled xml resource in the pack, fall back to an asset file of the same name,
 * and close the parser when they finish. Category parsing is a flow run on the Default dispatcher,
 * which loadCategories collects into a CachedIconPack, while parseAppFilter runs on the caller's
 * thread. Failures are logged or swallowed, and keep whatever was read before them.
 */
package app.di

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.ArrayMap
import android.util.Xml
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object IconPackLoader {

    // Resolves "@<id>" or "@<type>/<name>" references; anything else is returned unchanged
    private fun resolveString(pack: PackResources, str: String): String {
        val res = pack.resources
        val packageName = pack.packageName
        try {
            if (str.startsWith("@")) {
                val reference = str.substring(1)
                try {
                    // A numeric reference is used directly as a resource id; a non-numeric one
                    // throws NumberFormatException and falls to a type/name lookup, so
                    // "@string/title" looks up name "title" of type "string" in the pack's
                    // package.
                    return res.getString(Integer.parseInt(reference))
                } catch (_: NumberFormatException) {
                    val pieces = reference.split('/').dropLastWhile { it.isEmpty() }.toTypedArray()
                    // With no '/' the check throws IllegalStateException, which the outer catch
                    // swallows so the raw string is returned.
                    check(pieces.size >= 2)
                    return res.getString(res.getIdentifier(pieces[1], pieces[0], packageName))
                } catch (_: Resources.NotFoundException) {
                    val pieces = reference.split('/').dropLastWhile { it.isEmpty() }.toTypedArray()
                    check(pieces.size >= 2)
                    return res.getString(res.getIdentifier(pieces[1], pieces[0], packageName))
                }
            }
        } catch (_: Exception) {
        }
        // Reached for plain strings and for any reference that could not be resolved.
        return str
    }

    /**
     * Emits one Category per <category> tag that gathered at least one item. If the file has no
     * category tag, its items form a single untitled category.
     */
    @Suppress("DEPRECATION", "ClassName")
    internal fun loadCategoriesFlow(pack: PackResources) = flow {
        // One ItemHolder is shared by every DrawableItem of this load.
        val itemHolder = ItemHolder()
        var items = mutableListOf<DrawableItem>()
        var parser: XmlPullParser? = null
        try {
            val packageName = pack.packageName
            val res = pack.resources
            try {
                val id = res.getIdentifier("drawable", "xml", packageName)
                parser = if (id != 0) {
                    res.getXml(id)
                } else {
                    @SuppressLint("DiscouragedApi") val factory = XmlPullParserFactory.newInstance()
                    factory.newPullParser().also { p ->
                        p.setInput(res.assets.open("drawable.xml"), Xml.Encoding.UTF_8.toString())
                    }
                }
            } catch (_: PackageManager.NameNotFoundException) {
            } catch (_: FileNotFoundException) {
                // A missing drawable.xml asset is reported rather than merely logged.
                reportException(
                    FileNotFoundException("File drawable could not be found for package $packageName"),
                    null
                )
            } catch (e: IOException) {
                logError(e)
            } catch (e: XmlPullParserException) {
                logError(e)
            }
            // If neither source opened, the flow completes without emitting.
            val p = parser ?: return@flow
            var cat: Category? = null
            while (p.next() != XmlPullParser.END_DOCUMENT) {
                if (p.eventType != XmlPullParser.START_TAG) continue
                when (p.name) {
                    "category" -> {
                        // A category is emitted only when the next one starts, because its item
                        // list keeps growing until then; empty categories are dropped.
                        if (cat != null && cat.items.isNotEmpty()) emit(cat)
                        val title = p.getAttributeValue(null, "title")
                        // A fresh list keeps the new category's items out of the list held by the
                        // category just emitted.
                        items = mutableListOf()
                        cat = Category(resolveString(pack, title), items)
                    }
                    "item" -> {
                        val drawable = p.getAttributeValue(null, "drawable")
                        if (drawable != null) {
                            items.add(DrawableItem(itemHolder, drawable))
                        }
                    }
                }
            }
            // The last category has no following tag to trigger its emit, so it is emitted here.
            if (cat != null) {
                if (cat.items.isNotEmpty()) emit(cat)
            } else if (items.isNotEmpty()) emit(Category(null, items))
        } catch (e: CancellationException) {
            // Rethrown so that cancellation by the collector ends the flow instead of being logged
            // and swallowed.
            throw e
        } catch (e: Exception) {
            logError(e)
        } finally {
            // Closing the parser closes the resource file or asset stream it reads.
            (parser as? AutoCloseable)?.close()
        }
    }.flowOn(Dispatchers.Default)

    /**
     * Suspends until the whole drawable list has been parsed on the Default dispatcher.
     */
    internal suspend fun loadCategories(pack: PackResources): CachedIconPack {
        val categories = mutableListOf<Category>()
        loadCategoriesFlow(pack).collect { categories.add(it) }
        return CachedIconPack(pack, categories)
    }

    /**
     * A later iconmask, iconupon or scale tag overrides an earlier one. Iconback values accumulate
     * from every attribute of every iconback tag, and a repeated component keeps its last
     * drawable.
     */
    internal fun parseAppFilter(pack: PackResources): AppFilter {
        val parser = pack.openXml("appfilter")
        val iconBacks = ArrayList<String>()
        val map = ArrayMap<String, String>(512)
        var iconUpon: String? = null
        var iconMask: String? = null
        var iconScale = 1.0f
        try {
            // The condition doubles as a null guard: if openXml returned null, the loop never runs
            // and an empty filter is built.
            while (parser != null) {
                if (parser.next() == XmlPullParser.END_DOCUMENT) break
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name ?: continue) {
                    "iconback" -> for (i in 0 until parser.attributeCount) {
                        iconBacks.add(parser.getAttributeValue(i))
                    }
                    "iconmask" -> {
                        iconMask = parser.readImageAttr
                    }
                    "iconupon" -> {
                        iconUpon = parser.readImageAttr
                    }
                    "item" -> {
                        val component = parser.getAttributeValue(null, "component")
                            ?: continue
                        val drawable = parser.getAttributeValue(null, "drawable")
                        // Only names that start with a lowercase ASCII letter, or with '_'
                        // followed by more characters, are kept. For example, "ic_phone" is kept,
                        // while "Phone" and "_" are dropped.
                        if (!drawable.isNullOrEmpty() && (drawable[0] in 'a'..'z' || drawable[0] == '_' && drawable.length > 1))
                            map[component] = drawable
                    }
                    "scale" -> {
                        // a scale tag without a usable factor resets the scale to 1.0
                        if (parser.attributeCount <= 0) {
                            iconScale = 1.0f
                            continue
                        }
                        // The "factor" attribute is preferred, otherwise the first attribute is
                        // used. For example, <scale factor="0.8"/> gives 0.8f, and a non-numeric
                        // value falls back to 1.0f.
                        var factor = parser.getAttributeValue(null, "factor")
                        if (factor == null) {
                            factor = parser.getAttributeValue(0)
                        }
                        try {
                            iconScale = factor.toFloat()
                        } catch (_: NumberFormatException) {
                            iconScale = 1.0f
                        }
                    }
                }
            }
        } catch (e: XmlPullParserException) {
        } catch (e: Exception) {
            logError(e)
        } finally {
            (parser as? AutoCloseable)?.close()
        }
        val data = IconConfig(pack, iconBacks, iconUpon, iconMask, iconScale)
        return AppFilter(map, pack, data)
    }

    /**
     * Prefers the "img" attribute, falls back to the first attribute, and gives null for a tag
     * without attributes.
     */
    internal val XmlPullParser.readImageAttr: String?
        get() =
            if (attributeCount <= 0) null
            else getAttributeValue(null, "img") ?: getAttributeValue(0)

    /**
     * Returns null when neither res/xml/<filename> nor assets/<filename>.xml opens. The caller
     * owns a returned parser and must close it, which also closes its stream.
     */
    @SuppressLint("DiscouragedApi")
    internal fun PackResources.openXml(filename: String): XmlPullParser? {
        val packageName = this.packageName
        val res = this.resources
        try {
            val id = res.getIdentifier(filename, "xml", packageName)
            return if (id != 0) res.getXml(id) else {
                XmlPullParserFactory.newInstance().newPullParser().also { parser ->
                    parser.setInput(
                        res.assets.open("$filename.xml"),
                        Xml.Encoding.UTF_8.toString()
                    )
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: FileNotFoundException) {
            // A missing asset is reported, while I/O and parse errors are only logged and a
            // missing package is ignored.
            reportException(
                FileNotFoundException("File $filename could not be found for package $packageName"),
                null
            )
        } catch (e: IOException) {
            logError(e)
        } catch (e: XmlPullParserException) {
            logError(e)
        }
        return null
    }
}
