package app.di

import android.app.Activity
import de.Maxr1998.modernpreferences.PreferencesAdapter
import de.Maxr1998.modernpreferences.preferences.TwoStatePreference

/**
 * The status bar switch of the look settings ([titleRes] names it): the window the settings show
 * in takes the new state at once through [options], and the change is logged.
 */
class StatusBarListener(
    val owner: SettingsComponent,
    val titleRes: Int,
    val flags: Int,
    val options: StatusBarOptions
) : TwoStatePreference.OnCheckedChangeListener {
    override fun onCheckedChanged(preference: TwoStatePreference, holder: PreferencesAdapter.ViewHolder?, checked: Boolean): Boolean {
        (holder?.itemView?.context as? Activity)?.window?.let { options.apply(it, checked) }
        Analytics.logEvent(owner.eventLogger, if (checked) "pref_hide_status_bar_on" else "pref_hide_status_bar_off")
        return true
    }
}
