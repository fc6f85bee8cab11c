package app.di

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream

/**
 * Draws the newest dialog's window, else the given view (with the newest dialog's window over it when [dialogOver]),
 * with real pixels into target/NAME.png (the start command's and the dialogs' screenshots).
 */
@JvmOverloads
fun saveShot(name: String, view: View? = null, dialogOver: Boolean = false) {
    val dialog = if (view == null || dialogOver) ShadowDialog.getLatestDialog().window!!.decorView else null
    val root = view ?: dialog!!
    if (root.width == 0) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    root.draw(canvas)
    if (dialog != null && dialog !== root) dialog.draw(canvas)
    FileOutputStream("target/$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
