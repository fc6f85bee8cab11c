package app.di

import android.content.Intent

/**
 * Makes the intent start in a new task of its own; with [taskOnHome] that task returns to the home
 * screen when it finishes. Same flags as [ColorUtils.addTaskFlagsOrDefault].
 */
fun Intent.addTaskFlags(taskOnHome: Boolean): Intent = ColorUtils.addTaskFlagsOrDefault(this, taskOnHome, 0)
