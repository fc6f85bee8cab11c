package app.di

import android.content.Context
import android.widget.TextView

/** A purchase sheet that can show a Pro offer's countdown: its context, and [Holder], the view showing the time left. */
interface CountdownHost {
    val context: Context

    interface Holder {
        val timerText: TextView
    }
}
