package app.di

import com.google.android.material.slider.Slider

/** Resizes the popup's widget as the user moves the resize slider. */
class ResizeChangeListener(private val holder: QuickReplyViewHolder, private val resizer: WidgetResizer) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            resizer.resize(value)
            // The popup follows the widget's new size with an animated move.
            holder.animateReposition = true
        }
    }
}
