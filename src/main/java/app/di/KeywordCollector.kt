package app.di

import android.content.ComponentName
import android.content.Context
import android.os.UserManager
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation

/**
 * Builds the search keywords of an item (ShortcutLabelLambda runs the steps): its labels, the names
 * in its component, its category tags, the labels of its app's shortcuts (as ShortcutHost lists
 * them) and of the shortcuts pinned to the launcher for its package.
 */
class KeywordCollector(
    @JvmField val context: Context,
    private val shortcutHost: ShortcutHost,
    private val database: Database,
    private val users: ShapeSettings
) {
    /** The keywords found so far for the item at hand. */
    @JvmField
    val keywords = ArrayList<Keyword>()

    @JvmField
    val components = Components()

    /** The item's keywords, each once. */
    fun keywordsOf(item: ListItem): List<String> {
        @Suppress("UNCHECKED_CAST")
        val steps = ShortcutLabelLambda(this, item, null) as suspend CoroutineScope.() -> List<Keyword>
        return runBlocking(block = steps).map { it.text }
    }

    fun clearKeywords() = keywords.clear()

    /** Adds text as a keyword, unless it is blank or there already. */
    fun addKeyword(text: CharSequence?) {
        val keyword = text?.toString()?.trim()
        if (!keyword.isNullOrEmpty() && keywords.none { it.text == keyword }) {
            keywords.add(Keyword(keyword))
        }
    }

    /** Adds the names found in a component (of packageName's className); the flag is for shortcut components. */
    fun addComponentNames(names: List<String>, packageName: String, className: String, isShortcut: Boolean) {
        names.forEach { addKeyword(it) }
    }

    /** Adds tag when the category flags hold the bit of mask. */
    fun addCategoryTag(flags: Long, mask: Long, tag: String) {
        if (flags and mask != 0L) addKeyword(tag)
    }

    /** Adds the labels of the shortcuts of the item's app; the work does not suspend. */
    fun loadShortcuts(item: ListItem, continuation: Continuation<*>): Any? {
        val user = item.key.user
        if (item is AppShortcut && user != null) {
            for (entry in shortcutHost.getShortcuts(item.key.packageName, user)) {
                addKeyword(entry.info.shortLabel)
                addKeyword(entry.info.longLabel)
            }
        }
        return Unit
    }

    /** Adds the labels of the shortcuts pinned to the launcher for the package; the work does not suspend. */
    fun loadPackageShortcuts(packageName: String, continuation: Continuation<*>): Any? {
        for (user in context.getSystemService(UserManager::class.java)!!.userProfiles) {
            database.shortcutDao().rows(users.getSerial(user)).filter { it.packageName == packageName }.forEach { addKeyword(it.label) }
        }
        return Unit
    }

    /** The names in a component: the words of its package name after the top-level domain ("com"). */
    class Components {
        fun elementNames(component: ComponentName): List<String>? =
            component.packageName.split('.').drop(1).filter { it.isNotEmpty() }.ifEmpty { null }
    }
}

/** A keyword of an item, as the search matches it. */
class Keyword(@JvmField val text: String)

/** Reports the error to the log. */
fun Throwable.logError() = ErrorReporter.report(this, null)
