/*
 * Builds the search keyword list for a ListItem in a KeywordCollector and returns that collector's
 * keywords list. State 0 clears the list and handles two item kinds. A view-action
 * LauncherShortcut returns at once. An AppShortcut gets component names and category tags. Then
 * the item's shortcuts are loaded. The package's shortcuts load next, and doAfterLoad adds the app
 * and item labels last. The label field marks where a resume re-enters: 1 after loadShortcuts
 * suspended, 2 after loadPackageShortcuts suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di

import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

internal class ShortcutLabelLambda(val launcher: KeywordCollector, val item: ListItem, continuation: Continuation<in ShortcutLabelLambda>?):
    SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>?, Any?> {
    var label = 0

    /**
     * Steps: 0 fills the list and loads item keywords, 1 continues to package keywords, 2
     * finishes by adding labels.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                launcher.keywords.clear()
                val item = item
                // This early return skips both loads and doAfterLoad.
                if (item is LauncherShortcut && item.isViewAction) {
                    launcher.clearKeywords()
                    // flag 0x80 also adds the item's own label
                    if (item.flags and 0x80 != 0) launcher.addKeyword(item.label)
                    return launcher.keywords
                } else if (item is AppShortcut) {
                    val component = item.info.componentName
                    // A null result from elementNames adds no component names.
                    launcher.components.elementNames(component)?.let {
                        launcher.addComponentNames(it, component.packageName, component.className, false)
                    }
                    val installFlags = item.installFlags
                    // Each call below pairs a bit mask with a tag. Zero flags skip all nine
                    // checks.
                    if (installFlags != 0L) {
                        launcher.addCategoryTag(installFlags, 64L, ":BROWSER")
                        launcher.addCategoryTag(installFlags, 16384L, ":CALENDAR")
                        launcher.addCategoryTag(installFlags, 256L, ":CAMERA")
                        launcher.addCategoryTag(installFlags, 32768L, ":CLOCK")
                        launcher.addCategoryTag(installFlags, 2048L, ":CONTACTS")
                        launcher.addCategoryTag(installFlags, 8192L, ":EMAIL")
                        launcher.addCategoryTag(installFlags, 512L, ":GALLERY")
                        launcher.addCategoryTag(installFlags, 1024L, ":PHONE")
                        launcher.addCategoryTag(installFlags, 4096L, ":SMS")
                    }
                }

                // Set before the call so a resume enters state 1, which falls through to the
                // package load instead of redoing state 0.
                label = 1
                if (launcher.loadShortcuts(item, this) == coroutineSuspended) return coroutineSuspended
            }
            1 -> result.throwOnFailure()
            2 -> {
                result.throwOnFailure()
                // Resume after loadPackageShortcuts suspended; it finishes the same way as the
                // direct path below.
                return doAfterLoad(item, launcher)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached both from state 0 when loadShortcuts returned without suspending and from state
        // 1.
        label = 2
        if (launcher.loadPackageShortcuts(item.componentName.packageName, this) == coroutineSuspended) return coroutineSuspended
        return doAfterLoad(item, launcher)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ShortcutLabelLambda(launcher, item, completion as Continuation<ShortcutLabelLambda>) as Continuation<Unit>

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>?): Any? =
        ShortcutLabelLambda(launcher, item, p2 as Continuation<ShortcutLabelLambda>?).invokeSuspend(Result.success(Unit))

    private fun doAfterLoad(item: ListItem, launcher: KeywordCollector): ArrayList<Keyword> {
        val label = item.label
        val context = launcher.context
        val pkg = item.componentName.packageName
        val packageManager = context.packageManager
        // nonLocalizedLabel is preferred. A package that isn't found is logged and yields null, so
        // only the item label is added.
        val appLabel: CharSequence? = try {
            val applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
            applicationInfo.nonLocalizedLabel ?: applicationInfo.loadLabel(packageManager)
        }
        catch (e: PackageManager.NameNotFoundException) {
            e.logError()
            null
        }
        // The app label goes first and only when it differs from the item label. For example, item
        // "Compose" in app "Mail" adds "Mail" then "Compose", while an item labelled like its app
        // is added once.
        if (appLabel != null && label != appLabel) launcher.addKeyword(appLabel)
        launcher.addKeyword(label)
        return launcher.keywords
    }
}
