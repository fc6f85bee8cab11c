package app.di

import android.widget.ImageView
import androidx.lifecycle.LiveData

/**
 * Where a widget's preview is shown (WidgetPreviewLoader): the widget it is for ([widget]) and
 * the view its preview is drawn in ([previewView]). WidgetPreviewHolder, a widget picker row, is one.
 */
interface WidgetPreviewTarget {
    val widget: LiveData<WidgetItem>

    fun previewView(): ImageView
}
