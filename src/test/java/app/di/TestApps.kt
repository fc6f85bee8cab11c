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

/** Adds a dynamic shortcut of the installed package to what LauncherApps lists. */
fun addAppShortcut(packageName: String, id: String, label: String) {
    val app = RuntimeEnvironment.getApplication()
    val info = android.content.pm.ShortcutInfo.Builder(app.createPackageContext(packageName, 0), id)
        .setShortLabel(label).setIntent(Intent(Intent.ACTION_VIEW)).build()
    shadowOf(app.getSystemService(LauncherApps::class.java)).addDynamicShortcut(info)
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
