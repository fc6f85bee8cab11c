@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di

import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

internal class ShortcutLabelLambda(val launcher: Launcher, val item: ListItem, continuation: Continuation<in ShortcutLabelLambda>?):
    SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>?, Any?> {
    var label = 0

    /**
     * Steps: 0 fills the list and loads item shortcuts, 1 continues to package shortcuts, 2
     * finishes by adding labels.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // The shared list is emptied first so results from an earlier item never leak in.
                launcher.shortcuts.clear()
                val item = item
                if (item is LauncherShortcut && item.isViewAction) {
                    launcher.clearShortcuts()
                    // flag 0x80 also adds the item's own label
                    if (item.flags and 0x80 != 0) launcher.addTaskFlags(item.label)
                    // View actions return early and skip both loads and the application label.
                    return launcher.shortcuts
                } else if (item is AppShortcut) {
                    val component = item.info.componentName
                    launcher.logger.elementNames(component)?.let {
                        launcher.addComponentTaskFlags(it, component.packageName, component.className, false)
                    }
                    val installFlags = item.installFlags
                    // Each mask adds its category only when that bit is set; zero skips all
                    // checks.
                    if (installFlags != 0L) {
                        launcher.createMap(installFlags, 64L, ":BROWSER")
                        launcher.createMap(installFlags, 16384L, ":CALENDAR")
                        launcher.createMap(installFlags, 256L, ":CAMERA")
                        launcher.createMap(installFlags, 32768L, ":CLOCK")
                        launcher.createMap(installFlags, 2048L, ":CONTACTS")
                        launcher.createMap(installFlags, 8192L, ":EMAIL")
                        launcher.createMap(installFlags, 512L, ":GALLERY")
                        launcher.createMap(installFlags, 1024L, ":PHONE")
                        launcher.createMap(installFlags, 4096L, ":SMS")
                    }
                }

                // Set before loading so a suspended load resumes into the fall-through to the
                // package load.
                label = 1
                if (launcher.loadShortcuts(item, this) == coroutineSuspended) return coroutineSuspended
            }
            // After the item load resumes, control falls through to the package load below.
            1 -> result.throwOnFailure()
            2 -> {
                result.throwOnFailure()
                return doAfterLoad(item, launcher)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Set before the package load so its resume reaches the finishing step.
        label = 2
        if (launcher.loadPackageShortcuts(item.componentName.packageName, this) == coroutineSuspended) return coroutineSuspended
        return doAfterLoad(item, launcher)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ShortcutLabelLambda(launcher, item, completion as Continuation<ShortcutLabelLambda>) as Continuation<Unit>

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>?): Any? =
        ShortcutLabelLambda(launcher, item, p2 as Continuation<ShortcutLabelLambda>?).invokeSuspend(Result.success(Unit))

    private fun doAfterLoad(item: ListItem, launcher: Launcher): ArrayList<OtherShortcutInfo> {
        val label = item.label
        val context = launcher.context
        val pkg = item.componentName.packageName
        val packageManager = context.packageManager
        val appLabel: CharSequence? = try {
            val applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
            // A fixed non-localized label wins over loading the localized one.
            applicationInfo.nonLocalizedLabel ?: applicationInfo.loadLabel(packageManager)
        }
        catch (e: PackageManager.NameNotFoundException) {
            // A missing package is logged and treated as having no label, so only the item label
            // is added.
            e.logError()
            null
        }
        // The application label is added only when present and different from the item label, so
        // the same text is not added twice.
        if (appLabel != null && label != appLabel) launcher.addTaskFlags(appLabel)
        launcher.addTaskFlags(label)
        return launcher.shortcuts
    }
}
