package app.di

import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.launch

/**
 * The font choice sheet: the font in use, then the system font (FontChangeHandler) or the
 * launcher's own font; either restarts the launcher when it changes the font.
 */
class FontSetting(val provider: FontProvider) : (SelectionSheet<Int>.SheetBuilder) -> Unit {
    override fun invoke(builder: SelectionSheet<Int>.SheetBuilder) {
        builder.setTitleRes(R.string.pref_font)
        builder.addMessage(provider.currentFontSummary(), false)
        builder.addPositiveButton(builder.context.getText(R.string.font_system), null) { view: View ->
            provider.scope.launch { FontChangeHandler(provider)(this, view) }
        }
        builder.addNegativeButton(R.string.font_default) { _: View ->
            if (provider.getFontType() != FontProvider.TYPE_DEFAULT) {
                provider.setFontType(FontProvider.TYPE_DEFAULT)
                provider.restartApp()
            }
        }
    }
}
