package app.di

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import org.koin.java.KoinJavaComponent

/** Marks a row's drawable with the app it stands for: the app's icon as a badge in its bottom-end corner. */
class IconDecorator(private val context: Context) {
    /**
     * [drawable] with the icon of [packageName] (for [key]'s user, with that profile's badge) in its
     * corner; as it is when the app is [owner] itself or is not installed.
     */
    fun wrapDrawable(drawable: Drawable, key: AppKey, packageName: String, owner: PackageKey?): Drawable {
        if (owner != null && owner.packageName == packageName) {
            return drawable
        }
        val pm = context.packageManager
        val icon = try {
            pm.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            return drawable
        }
        val badge = if (key.user != null) pm.getUserBadgedIcon(icon, key.user) else icon
        val size = maxOf(drawable.intrinsicWidth, 2) / 2
        return LayerDrawable(arrayOf(drawable, badge)).apply {
            setLayerSize(1, size, size)
            setLayerGravity(1, Gravity.BOTTOM or Gravity.END)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): IconDecorator = IconDecorator(KoinJavaComponent.get(Context::class.java))
    }
}
