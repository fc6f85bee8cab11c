package app.di

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/** The list controller's primary screen: the home screen. */
fun ListScreenController.primaryScreen(): ScreenHost = getHost()

/** The secondary screen: the one shown over the home screen, the home screen while none is. */
fun ListScreenController.secondaryScreen(): ScreenState = getCurrentScreen() ?: getHost()

/** The resumed activity, an empty reference while none is resumed. */
fun ActivityHub.activityReference(): WeakReference<Activity> = lifecycleCallbacks.resumedActivity ?: WeakReference(null)

/**
 * An activity lays out its columns when it is created: after a change of the two-column setting
 * the resumed one is recreated, the others follow when they are created again.
 */
fun ActivityHub.applyLayoutChange(scope: CoroutineScope) {
    scope.launch { activityReference().get()?.recreate() }
}
