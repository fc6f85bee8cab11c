package app.di

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Process
import android.os.UserHandle
import com.google.common.collect.Multimap
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The activity as LauncherApps hands it to the launcher, for this process's user. */
fun launcherActivity(activity: ActivityInfo): LauncherActivityInfo {
    val internal = ReflectionHelpers.callConstructor(
        Class.forName("android.content.pm.LauncherActivityInfoInternal"),
        ClassParameter.from(ActivityInfo::class.java, activity),
        ClassParameter.from(Class.forName("android.content.pm.IncrementalStatesInfo"), null),
        ClassParameter.from(UserHandle::class.java, Process.myUserHandle()))
    return ReflectionHelpers.callConstructor(LauncherActivityInfo::class.java,
        ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()),
        ClassParameter.from(internal.javaClass, internal))
}

/** Installs an app with one launcher activity, [label], where the system lists it: the package manager and LauncherApps. */
fun installLauncherApp(component: ComponentName, label: String) {
    val app = RuntimeEnvironment.getApplication()
    val application = ApplicationInfo().apply { packageName = component.packageName; name = label }
    val activity = ActivityInfo().apply {
        packageName = component.packageName
        name = component.className
        nonLocalizedLabel = label
        applicationInfo = application
        exported = true
    }
    val pm = shadowOf(app.packageManager)
    pm.installPackage(PackageInfo().apply { packageName = component.packageName; applicationInfo = application })
    pm.addOrUpdateActivity(activity)
    pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), launcherActivity(activity))
}

/** Uninstalls the activity: the package manager and LauncherApps no longer list it. */
fun removeLauncherApp(component: ComponentName) {
    shadowOf(RuntimeEnvironment.getApplication().packageManager).removeActivity(component)
    ReflectionHelpers.getStaticField<Multimap<UserHandle, LauncherActivityInfo>>(ShadowLauncherApps::class.java, "activityList")
        .entries().removeIf { it.value.componentName == component }
}

/** Tells the launcher's LauncherApps callbacks that the package changed, as the system does after an update. */
fun notifyPackageChanged(packageName: String) {
    ReflectionHelpers.getStaticField<List<android.util.Pair<LauncherApps.Callback, android.os.Handler>>>(ShadowLauncherApps::class.java, "callbacks")
        .forEach { it.first.onPackageChanged(packageName, Process.myUserHandle()) }
}

/** A shortcut of the installed package, with a green icon. */
fun appShortcut(packageName: String, id: String, label: String): android.content.pm.ShortcutInfo {
    val icon = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.GREEN) }
    return android.content.pm.ShortcutInfo.Builder(RuntimeEnvironment.getApplication().createPackageContext(packageName, 0), id)
        .setShortLabel(label).setIntent(Intent(Intent.ACTION_VIEW)).setIcon(android.graphics.drawable.Icon.createWithBitmap(icon)).build()
}

/** Adds a dynamic shortcut of the installed package to what LauncherApps lists. */
fun addAppShortcut(packageName: String, id: String, label: String) {
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps::class.java)).addDynamicShortcut(appShortcut(packageName, id, label))
}

/** The intent Android hands the default launcher when an app asks to pin [shortcut] (the system's request, which takes any answer). */
fun pinShortcutIntent(shortcut: android.content.pm.ShortcutInfo?): Intent {
    val inner = Class.forName("android.content.pm.IPinItemRequest")
    val answers = java.lang.reflect.Proxy.newProxyInstance(inner.classLoader, arrayOf(inner)) { _, method, _ ->
        when (method.name) {
            "getShortcutInfo" -> shortcut
            "isValid", "accept" -> true
            else -> null
        }
    }
    val request = ReflectionHelpers.callConstructor(LauncherApps.PinItemRequest::class.java,
        ClassParameter.from(inner, answers), ClassParameter.from(Int::class.javaPrimitiveType, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT))
    return Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT).putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request)
}

/** LauncherApps whose startShortcut (which Robolectric does not run) notes the shortcut started. */
@Implements(LauncherApps::class)
class StartingLauncherApps : ShadowLauncherApps() {
    @Implementation
    override fun startShortcut(packageName: String, shortcutId: String, sourceBounds: android.graphics.Rect?,
                               startActivityOptions: android.os.Bundle?, user: UserHandle) {
        started += "$packageName/$shortcutId"
    }

    companion object {
        val started = mutableListOf<String>()
    }
}
