/*
 * Shows a live countdown to the offer end time, rewriting the holder's text once per second and
 * returning after zero is displayed.
 */
package app.di

import dralalio.launcher.R
import java.text.DecimalFormat
import kotlinx.coroutines.delay

/**
 * Updates the offer countdown text once per second until it reaches zero.
 */
suspend fun countdownCoroutine(
    offerEndTimeMillis: Long,
    holder: CountdownHost.Holder,
    host: CountdownHost
) {
    val twoDigits = DecimalFormat("00")

    // Every 100 ticks the remaining time is recomputed from the clock.
    while (true) {
        // Resynced from the clock every 100 ticks to undo delay drift; an end time already past
        // clamps to 0.
        var totalSecs: Long = ((offerEndTimeMillis - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
        var count = 0

        while (count < 100) {
            val seconds = totalSecs % 60
            val minutes = (totalSecs / 60) % 60
            val hours = (totalSecs / 3600).let { it % 24 }
            val days = totalSecs / (3600 * 24)

            // Past three days, days and hours are shown separately: 4 days 5 hours gives "04:05",
            // while 2 days 5 hours gives "53".
            val dayField = if(days > 3) "${twoDigits.format(days)}:${twoDigits.format(hours)}" else twoDigits.format(
                days * 24 + hours
            )

            holder.timerText.text = host.context.getString(
                R.string.purchase_pro_offer_ends_in,
                "${dayField}:${twoDigits.format(minutes)}:${twoDigits.format(seconds)}"
            )

            // Checked after the text update so "00:00:00" is shown before returning.
            if (totalSecs == 0L) return
            delay(1000)
            --totalSecs
            ++count
        }
    }
}
