package app

import dralalio.launcher.R

/**
 * The theme the app's activities set: the launcher has one DayNight theme, which follows the
 * system's or the dark-mode setting's night mode by itself.
 */
object ThemeProvider {
    fun themeResId(): Int = R.style.Theme_Launcher
}
