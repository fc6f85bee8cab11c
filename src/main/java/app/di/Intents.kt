package app.di

import android.content.Intent

/**
 * Makes the intent start in a new task of its own that returns to the home screen when it
 * finishes (the default of [ColorUtils.addTaskFlagsOrDefault]).
 */
fun Intent.addTaskFlagsOrDefault(): Intent = ColorUtils.addTaskFlagsOrDefault(this, true, 0)
