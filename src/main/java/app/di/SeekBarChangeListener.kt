package app.di

import android.widget.SeekBar

/**
 * Hands a seek bar's changes to one callback: every progress change arrives with
 * committed = false, and the final progress arrives once more with committed = true when the user
 * lets go, which is when SeekBarPreference stores the value.
 */
class SeekBarChangeListener(
    private val onChange: (progress: Int, committed: Boolean) -> Unit,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        onChange(progress, false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Nothing to report until the progress changes.
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        onChange(seekBar.progress, true)
    }
}
