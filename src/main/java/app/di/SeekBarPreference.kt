package app.di

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import dralalio.launcher.R

import de.Maxr1998.modernpreferences.Preference
import de.Maxr1998.modernpreferences.PreferencesAdapter
import de.Maxr1998.modernpreferences.views.ModernSeekBar

/**
 * A preference with a slider to enter a value.
 *
 * @param key the preference to back the mutable state of this component
 * @property host the handler for state changes
 * @property maxValue the maximum of the seek bar
 * @property minValue the minimum of the seek bar, defaults to 0
 * @property defaultValue the initial display progress of the seek bar, defaults to minimum
 * @property step the step size of the progress
 * @property formatter a function that will be called when the progress is being updated to format and show the value
 * in a text view
 */
class SeekBarPreference(key: String) : Preference(key) {

    /** Mutable callback instance that will be called when the component state changes. */
    var host: Host? = null

    /** The maximum of the seek bar. Can't be less than [minValue]. */
    var maxValue: Int = 0

    /** The minimum of the seek bar, defaults to 0. */
    var minValue: Int = 0

    /** The current value of the seek bar. */
    var value: Int = 0

    /** The initial display progress of the seekbar, defaults to [minValue]. Must be between [minValue] and [maxValue]. */
    var defaultValue: Int? = null

    /** The steps between displayed and real seekbar value. */
    var step: Int = 1

    /**
     * A function that will be called when the progress is being updated to format and show the value in a text view.
     *
     * Defaults to the plain string of the value.
     */
    var formatter: (Int) -> String = Int::toString

    /** @suppress */
    override fun bindViews(holder: PreferencesAdapter.ViewHolder) {
        super.bindViews(holder)
        loadValue()

        val container = holder.itemView as ViewGroup
        // Background and child clipping are cleared so the inflated seek bar can draw outside its
        // bounds.
        container.background = null
        container.clipChildren = false

        holder.title.updateLayoutParams<ConstraintLayout.LayoutParams> {
            goneBottomMargin = 0
            // 40 dp converted to pixels with the screen density, for example 40 * 2.0 = 80 px.
            bottomMargin =
                (40 * holder.itemView.resources.displayMetrics.density).toInt()
        }
        holder.iconFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        holder.summary?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = 0
        }

        // The seek bar is inflated once and then kept as the tag of the space view
        val space = holder.widget as Space
        val seekBar = space.let { view ->
            when (val tag = view.tag) {
                is ModernSeekBar -> tag
                else -> LayoutInflater.from(view.context)
                    .inflate(R.layout.map_preference_widget_seekbar, holder.itemView as ViewGroup)
                    .findViewById<ModernSeekBar>(android.R.id.progress)!!
            }
        }
        val seekBarText = when (val tag = seekBar.tag) {
            is TextView -> tag
            else -> holder.itemView.findViewById<TextView>(R.id.progress_text)!!
        }

        seekBar.isEnabled = enabled
        // The seek bar works in step units from zero, so the maximum is converted the same way as
        // the value.
        seekBar.max = maxValue.toProgress()
        seekBar.progress = value.toProgress()
        seekBar.hasTickMarks = false
        // Without a default value no default mark is set on the seek bar.
        defaultValue?.toProgress()?.let { seekBar.default = it }
        seekBar.setOnSeekBarChangeListener(SeekBarChangeListener { progress, committed ->
            if (committed) {
                // Persist the value
                run {
                    // Writes the stored value field, which the non-user branch keeps current;
                    // progress is not read here.
                    commitInt(value)
                }
            } else {
                // Update the value
                val newValue = progress * step + minValue
                host?.onInteraction(holder, newValue)
                value = newValue
                seekBarText.text = formatter(newValue)
            }
        })
        // Stored on the space so a rebind reuses this seek bar instead of inflating another one
        // into the item view.
        space.tag = seekBar

        seekBarText.isEnabled = enabled
        seekBarText.text = formatter(value)
        // The text view is cached on the seek bar, letting a rebind skip the lookup by id.
        seekBar.tag = seekBarText
    }

    /** @suppress */
    override fun getWidgetLayoutResource(): Int = R.layout.map_preference_widget_seekbar_stub

    /** @suppress */
    fun loadValue() {
        // Checked before loading so a bad range fails here rather than producing negative or
        // out-of-range progress.
        if (minValue > maxValue) {
            throw IllegalStateException("Minimum value can't be greater than maximum!")
        }
        defaultValue?.let { default ->
            if (default > maxValue || minValue > default) {
                throw IllegalStateException("Default value must be in between min and max!")
            }
        }

        // Falls back to minValue when no default is given; also used when there are no shared
        // preferences.
        val defValue = defaultValue ?: minValue
        value = getInt(defValue)
    }

    /**
     * Integer division rounds toward zero: with minValue 10 and step 5, value 27 becomes progress
     * 3, shown back as 25.
     */
    fun Int.toProgress() = (this - minValue) / step

    /** Callback interface implemented by the host. */
    interface Host {
        /**
         * @param view the component view that was interacted with
         * @param value the new value of the component
         */
        fun onInteraction(view: RecyclerView.ViewHolder, value: Number)
    }

}
