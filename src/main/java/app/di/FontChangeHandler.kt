package app.di

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FontChangeHandler(
    private val owner: FontProvider
) {

    /**
     * Does nothing when the font type is already the system font, so a restart happens only on an actual change.
     */
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        val newMode = owner.getFontType()
        if (newMode == FontProvider.TYPE_SYSTEM) return

        Analytics.logEvent(owner.eventLogger, "font_changed")
        // Runs on the owner's scope with a 300 ms delay before the setting is saved and the app
        // restarts.
        owner.scope.launch {
            delay(300L)
            owner.setFontType(FontProvider.TYPE_SYSTEM)
            owner.restartApp()
        }
    }
}
