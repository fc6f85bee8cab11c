package app.di

import dralalio.launcher.R

/**
 * Fills the app-integrations sheet the features screen opens: its title and what it is about.
 * The integrations it lists are not part of this code base.
 */
class AppIntegrationsPrefsBuilder(val settingsHost: Session) : (SelectionSheet<Any>.SheetBuilder) -> Unit {
    override fun invoke(sheet: SelectionSheet<Any>.SheetBuilder) {
        sheet.setTitleRes(R.string.pref_app_integrations)
        sheet.addMessage(sheet.context.getText(R.string.pref_app_integrations_summary), false)
    }
}
