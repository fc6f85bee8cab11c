package app.di

import dralalio.launcher.R

/**
 * Fills the notifications sheet the features screen opens: the notification dots switch, which the
 * notification listener reads (on by default) before it counts an app's badge.
 */
class NotificationPrefsBuilder(val settingsHost: Session) : (SelectionSheet<Any>.SheetBuilder) -> Unit {
    override fun invoke(sheet: SelectionSheet<Any>.SheetBuilder) {
        sheet.setTitleRes(R.string.notifications)
        val prefs = settingsHost.preferences
        val dotsOn = prefs.getBoolean(KEY_NOTIFICATION_DOTS, true)
        SelectionSheet.SheetBuilder.addSwitch(sheet, KEY_NOTIFICATION_DOTS, R.string.pref_notification_previews, null,
            R.string.notification_onboarding_title, null, sheet.createDrawableProvider(R.drawable.ic_message_24dp),
            { _: Any?, _: Any? -> prefs.edit().putBoolean(KEY_NOTIFICATION_DOTS, !prefs.getBoolean(KEY_NOTIFICATION_DOTS, true)).apply() },
            dotsOn, 20, null)
    }

    companion object {
        const val KEY_NOTIFICATION_DOTS = "dralalio.launcher.key.NOTIFICATION_DOTS"
    }
}
