package app.di

import de.Maxr1998.modernpreferences.PreferencesAdapter
import de.Maxr1998.modernpreferences.preferences.TwoStatePreference

/**
 * The lock-screen action switch of the features screen: [decide] tells whether the new state is
 * taken (true) or the switch stays as it was while a permission is asked for (false). The row's
 * title and summary resources are kept with it.
 */
class LockScreenSwitchListener(
    val screen: SettingsComponent,
    val titleRes: Int,
    val summaryRes: Int,
    private val decide: (Boolean) -> Boolean,
) : TwoStatePreference.OnCheckedChangeListener {
    override fun onCheckedChanged(preference: TwoStatePreference, holder: PreferencesAdapter.ViewHolder?, checked: Boolean): Boolean =
        decide(checked)
}
