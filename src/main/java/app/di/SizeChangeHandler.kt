package app.di

import androidx.recyclerview.widget.RecyclerView

/**
 * Follows a size slider of the look settings ([slider] numbers it; 2 is the icon size): each step
 * ticks when haptic feedback is on, and the screen notes that the home screen needs a refresh. The
 * slider itself stores the value.
 */
class SizeChangeHandler(val owner: LookScreen, val slider: Int) : SeekBarPreference.Host {
    override fun onInteraction(view: RecyclerView.ViewHolder, value: Number) {
        owner.shouldRefresh = true
        if (owner.sharedPreferences.getBoolean("dralalio.launcher.key.ALLOW_HAPTIC_FEEDBACK", true)) {
            owner.themePrefs.performHapticFeedback()
        }
    }
}
