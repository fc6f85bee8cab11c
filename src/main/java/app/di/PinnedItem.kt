package app.di

import android.content.Context
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.ByteArrayOutputStream

/**
 * A shortcut pinned to the launcher as the Shortcut table keeps it: its [row] (a LauncherApps
 * shortcut, which the system unpins when it is deleted: flag 0x200), its profile's serial, the sort
 * key of its label, its long label and its icon as PNG bytes (null without one).
 */
class PinnedItem(
    @JvmField val row: ShortcutRow,
    @JvmField val userSerial: Long,
    @JvmField val labelKey: String,
    @JvmField val longLabel: String?,
    @JvmField val icon: ByteArray?
) {
    companion object {
        @JvmStatic
        fun of(context: Context, info: ShortcutInfo, shortcutHost: ShortcutHost, users: ShapeSettings): PinnedItem {
            val label = (info.shortLabel ?: info.longLabel ?: info.id).toString()
            val row = ShortcutRow(0, info.`package`, info.activity?.className ?: "", System.currentTimeMillis(), info.id, "",
                label, null, 0x200, 0, 0, null)
            val drawable = shortcutHost.getShortcutIcon(info, context.resources.displayMetrics.densityDpi)
            val icon = drawable?.let {
                val size = context.resources.getDimensionPixelSize(android.R.dimen.app_icon_size)
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                it.setBounds(0, 0, size, size)
                it.draw(Canvas(bitmap))
                ByteArrayOutputStream().also { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }.toByteArray()
            }
            return PinnedItem(row, users.getSerial(info.userHandle), ItemHolder.makeLabelKey(context, label, false, 2),
                info.longLabel?.toString(), icon)
        }
    }
}
