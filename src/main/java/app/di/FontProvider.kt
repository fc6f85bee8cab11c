package app.di

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The launcher's font setting (FONT_TYPE): the launcher's own font (0, the default), the system
 * font (3) or a custom font file (any other type, CUSTOM_FONT_FILE_NAME). A change takes effect
 * when the launcher restarts.
 */
class FontProvider(
    val context: Context,
    val prefs: SharedPreferences,
    @JvmField val eventLogger: Analytics,
    @JvmField val scope: CoroutineScope,
    val dialogManager: DialogManager
) {
    fun getFontType(): Int = prefs.getInt(KEY_FONT_TYPE, TYPE_DEFAULT)

    /** Written at once: the restart that follows reads it. */
    fun setFontType(type: Int) {
        prefs.edit().putInt(KEY_FONT_TYPE, type).commit()
    }

    /** Starts the home screen afresh (a new task in place of the old one), so it draws with the new font. */
    fun restartApp() {
        context.startActivity(Intent(context, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** The font row's summary: the font in use, a custom file by its name (and "hybrid" when that mode is on). */
    fun currentFontSummary(): String = when (getFontType()) {
        TYPE_DEFAULT -> context.getString(R.string.font_default)
        TYPE_SYSTEM -> context.getString(R.string.font_system)
        else -> {
            val name = prefs.getString(KEY_CUSTOM_FILE, null) ?: context.getString(R.string.font_default)
            if (prefs.getBoolean(KEY_CUSTOM_HYBRID, false)) context.getString(R.string.font_custom_hybrid, name) else name
        }
    }

    /** Opens the font choice. */
    fun setFont(setting: FontSetting) {
        dialogManager.openSheet(setting)
    }

    companion object {
        const val KEY_FONT_TYPE = "dralalio.launcher.key.FONT_TYPE"
        const val KEY_CUSTOM_FILE = "dralalio.launcher.key.CUSTOM_FONT_FILE_NAME"
        const val KEY_CUSTOM_HYBRID = "dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE"
        const val TYPE_DEFAULT = 0
        const val TYPE_SYSTEM = 3
    }
}
