package app.di

import android.content.Intent
import android.content.pm.LauncherApps
import org.koin.java.KoinJavaComponent

/**
 * A request Android hands the launcher in [intent]; with [accept] the launcher takes it without
 * asking the user again.
 */
class IntentRequest(
    @JvmField val intent: Intent,
    @JvmField val accept: Boolean,
    @JvmField val host: HostComponent
) {
    /**
     * Pins the shortcut of a pin request: the item to store, or null when the intent holds no
     * valid request with a shortcut, or the request is not taken.
     */
    fun pin(): PinnedItem? {
        val context = host.context.context
        val request = context.getSystemService(LauncherApps::class.java)!!.getPinItemRequest(intent) ?: return null
        if (request.requestType != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT || !request.isValid) return null
        val info = request.shortcutInfo ?: return null
        if (!accept || !request.accept()) return null
        return PinnedItem.of(context, info, KoinJavaComponent.get(ShortcutHost::class.java), KoinJavaComponent.get(ShapeSettings::class.java))
    }
}
