package app.di

import android.widget.ImageView
import androidx.lifecycle.LiveData

/**
 * Where a widget's preview is shown (WidgetPreviewLoader): the widget it is for ([valueHolder])
 * and the view its preview is drawn in ([wrap]). WidgetPreviewHolder, a widget picker row, is one.
 */
interface ScopeSource {
    val valueHolder: LiveData<WidgetItem>

    fun wrap(): ImageView
}
